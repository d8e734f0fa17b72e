package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * The body is resistance, cable length, input gain, output gain, one byte each in this order. The
 * device reads fields by position.
 */
public class Pro_Set_2Wire_Param extends Protocol {
    public static final String KEY_SET_2WIRE_PARAM = "Pro_Set_2Wire_Param";
    public byte resistance;
    public byte cableLength;
    public byte inputGain;
    public byte outputGain;

    @Override
    public void parsePayload(byte[] bytes) {
        // The status is the first reply byte, sent signed as an int to KEY_SET_2WIRE_PARAM
        // listeners.
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, KEY_SET_2WIRE_PARAM);
        Log.i("无线通话", "Pro_Set_2Wire_Param statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        // Reordering these arguments changes the wire layout.
        joinPayload(new byte[]{resistance}, new byte[]{cableLength}, new byte[]{inputGain}, new byte[]{outputGain});
        return encode();
    }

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

    @Override
    public byte getCommand() {
        return SET_2WIRE_PARAM;
    }
}
