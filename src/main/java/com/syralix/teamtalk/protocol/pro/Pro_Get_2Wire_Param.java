/*
 * Parses the two-wire parameter reply into status, resistance, cable length, and input and output
 * gains. It then publishes this object through Messenger under KEY_2WIRE_PARAM, so subscribers
 * read the fields or getters. The request carries no payload; buildBody only returns encode().
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_2Wire_Param extends Protocol {

    public static final String KEY_2WIRE_PARAM = "Pro_Get_2Wire_Param";
    public byte inputGain;
    public byte outputGain;
    public byte resistance;
    public byte cableLength;

    @Override
    public void parsePayload(byte[] data) {
        // Needs five bytes; a shorter or null payload leaves every field untouched and sends
        // nothing.
        if (data == null || data.length < 5) {
            return;
        }
        status = data[0];
        resistance = data[1];

        cableLength = data[2];

        inputGain = data[3];

        outputGain = data[4];

        Messenger.getDefault().send(this, KEY_2WIRE_PARAM);

        // Cable length is logged unsigned, so a raw byte of -56 prints as 200; the other bytes
        // print signed.
        Log.i("无线通话", "Pro_Get_2Wire_Param statusCode::" + status
                + ",,"
                + "resistence::" + resistance
                + ",,"
                + "cableLenght::" + ((short) cableLength & 0xff)
                + ",,"
                + "inputGain::" + inputGain
                + ",,"
                + "outputGain::" + outputGain);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_2WIRE_PARAM;
    }

    public byte getCableLength() {
        return cableLength;
    }

    public byte getInputGain() {
        return inputGain;
    }

    public byte getOutputGain() {
        return outputGain;
    }

    public byte getResistance() {
        return resistance;
    }

    /**
     * Setters change only the local fields; buildBody does not send them.
     */
    public void setCableLength(byte cableLength) {
        this.cableLength = cableLength;
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }

    public void setResistance(byte resistance) {
        this.resistance = resistance;
    }
}
