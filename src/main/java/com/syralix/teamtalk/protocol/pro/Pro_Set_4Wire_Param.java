package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * Three one-byte channel values, sent A, B, C. The order is fixed by position, not by which setter
 * ran first.
 */
public class Pro_Set_4Wire_Param extends Protocol {
    public static final String TAG6 = "Pro_Set_4Wire_Param";
    public byte channelA;
    public byte channelB;
    public byte channelC;

    @Override
    public void parsePayload(byte[] bytes) {
        // An empty reply array fails here. Only byte 0 is read.
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, TAG6);
        Log.i("无线通话", "Pro_Set_4Wire_Param statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        // A 3-byte body. Unset channels go out as 0.
        joinPayload(new byte[]{channelA}, new byte[]{channelB}, new byte[]{channelC});
        return encode();
    }

    public void setChannelA(byte channelA) {
        this.channelA = channelA;
    }

    public void setChannelC(byte channelC) {
        this.channelC = channelC;
    }

    public void setChannelB(byte channelB) {
        this.channelB = channelB;
    }

    @Override
    public byte getCommand() {
        return (byte) 0x3F;
    }
}
