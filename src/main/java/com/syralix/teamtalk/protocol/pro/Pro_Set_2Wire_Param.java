package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * The body is mode, level, gain, threshold, one byte each in this order. The device reads fields
 * by position.
 */
public class Pro_Set_2Wire_Param extends Protocol {
    public static final String TAG5 = "Pro_Set_2Wire_Param";
    public byte mode;
    public byte level;
    public byte gain;
    public byte threshold;

    @Override
    public void parsePayload(byte[] bytes) {
        // The status is the first reply byte, sent signed as an int to TAG5 listeners.
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, TAG5);
        Log.i("无线通话", "Pro_Set_2Wire_Param statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        // Reordering these arguments changes the wire layout.
        joinPayload(new byte[]{mode}, new byte[]{level}, new byte[]{gain}, new byte[]{threshold});
        return encode();
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setGain(byte gain) {
        this.gain = gain;
    }

    public void setThreshold(byte threshold) {
        this.threshold = threshold;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public byte getCommand() {
        return (byte) 0x3D;
    }
}
