/*
 * Parses the four-wire parameter reply (status, input gain, output gain and order switch, one byte
 * each) and publishes this object through Messenger under KEY_4WIRE_PARAM. Requests carry no
 * payload: buildBody returns encode() alone.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_4Wire_Param extends Protocol {

    public static final String KEY_4WIRE_PARAM = "Pro_Get_4Wire_Param";
    public byte inputGain;
    public byte outputGain;
    public byte orderSwitch;

    @Override
    public void parsePayload(byte[] data) {
        // With fewer than four bytes or null, nothing is stored, sent or logged.
        if (data == null || data.length < 4) {
            return;
        }
        status = data[0];
        inputGain = data[1];
        outputGain = data[2];
        orderSwitch = data[3];

        // Subscribers receive this same instance, so a later parse overwrites the values they
        // hold.
        Messenger.getDefault().send(this, KEY_4WIRE_PARAM);

        Log.i("无线通话", "Pro_Get_4Wire_Param statusCode::" + status
                + ",,"
                + "inputGain::" + inputGain
                + ",,"
                + "outputGain::" + outputGain
                + ",,"
                + "orderSwitch::" + orderSwitch);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_4WIRE_PARAM;
    }

    public byte getInputGain() {
        return inputGain;
    }

    public byte getOrderSwitch() {
        return orderSwitch;
    }

    public byte getOutputGain() {
        return outputGain;
    }

    /**
     * Setters change only the local fields; they are not part of the request body.
     */
    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOrderSwitch(byte orderSwitch) {
        this.orderSwitch = orderSwitch;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }
}
