/*
 * Parses the mode reply: status in byte 0, mode in byte 1. Only the mode byte is sent through
 * Messenger under KEY_MS_MODE; shorter payloads are ignored, and buildBody adds no payload before
 * encode().
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_Ms_Mode extends Protocol {

    public static final String KEY_MS_MODE = "Pro_Get_Ms_Mode";
    public byte mode;

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        status = data[0];
        mode = data[1];

        Messenger.getDefault().send(mode, KEY_MS_MODE);
        Log.i("无线通话", "Pro_Get_Ms_Mode statusCode::" + status + "," + "," + "mode::" + mode);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_MS_MODE;
    }
}
