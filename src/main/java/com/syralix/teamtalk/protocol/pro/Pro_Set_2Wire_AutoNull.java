/*
 * buildBody adds no payload fields before encode. The first reply byte is kept in autoNull rather
 * than status, broadcast to KEY_2WIRE_AUTO_NULL listeners, then logged.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Set_2Wire_AutoNull extends Protocol {
    public static final String KEY_2WIRE_AUTO_NULL = "Pro_Set_2Wire_AutoNull";
    /**
     * Holds -1 until a reply has been parsed.
     */
    public byte autoNull = -1;

    @Override
    public void parsePayload(byte[] bytes) {
        autoNull = bytes[0];
        Messenger.getDefault().send((int) autoNull, KEY_2WIRE_AUTO_NULL);
        Log.i("无线通话", "Pro_Set_2Wire_AutoNull statusCode::" + autoNull);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return SET_2WIRE_AUTO_NULL;
    }
}
