/*
 * Parses the language reply, a status byte and a language byte, and sends only the language byte
 * through Messenger under KEY_LANGUAGE; requests carry no payload. Payloads under two bytes are
 * ignored.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_Language extends Protocol {

    public static final String KEY_LANGUAGE = "Pro_Get_Language";
    public byte language;

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        status = data[0];
        language = data[1];
        Messenger.getDefault().send(language, KEY_LANGUAGE);
        Log.i("无线通话", "Pro_Get_Language statusCode::" + status + "," + "language::" + language);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_LANGUAGE;
    }
}
