/*
 * buildBody sends msMode as the whole body, so setMsMode must run first or a 0 goes out. The reply
 * status is cast to int with sign extension, so a reply byte of 0xFF reaches listeners as -1.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * A one-byte mode with command 0x3A. Status replies go out to KEY_SET_MS_MODE listeners.
 */
public class Pro_Set_Ms_Mode extends Protocol {
    public static final String KEY_SET_MS_MODE = "Pro_Set_Ms_Mode";
    public byte msMode;

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Messenger.getDefault().send((int) status, KEY_SET_MS_MODE);
        Log.i("无线通话", "Pro_Set_Ms_Mode statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        joinPayload(new byte[]{msMode});
        return encode();
    }

    public void setMsMode(byte msMode) {
        this.msMode = msMode;
    }

    @Override
    public byte getCommand() {
        return SET_MS_MODE;
    }
}
