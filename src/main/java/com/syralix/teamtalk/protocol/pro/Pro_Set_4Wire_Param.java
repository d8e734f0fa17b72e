package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * Three one-byte values, sent as input gain, output gain, order switch. The order is fixed by
 * position, not by which setter ran first.
 */
public class Pro_Set_4Wire_Param extends Protocol {
    public static final String KEY_SET_4WIRE_PARAM = "Pro_Set_4Wire_Param";
    public byte inputGain;
    public byte outputGain;
    public byte orderSwitch;

    @Override
    public void parsePayload(byte[] bytes) {
        // An empty reply array fails here. Only byte 0 is read.
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, KEY_SET_4WIRE_PARAM);
        Log.i("无线通话", "Pro_Set_4Wire_Param statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        // A 3-byte body. Unset values go out as 0.
        joinPayload(new byte[]{inputGain}, new byte[]{outputGain}, new byte[]{orderSwitch});
        return encode();
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOrderSwitch(byte orderSwitch) {
        this.orderSwitch = orderSwitch;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }

    @Override
    public byte getCommand() {
        return SET_4WIRE_PARAM;
    }
}
