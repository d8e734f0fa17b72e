/*
 * Stores the reply status in the inherited status field before sending it, so readers of status
 * and bus listeners see the same value. buildBody hands the single language byte to joinPayload
 * and returns encode's result.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * A one-byte language code with command 0x45. The reply's first byte is broadcast to
 * KEY_SET_LANGUAGE listeners.
 */
public class Pro_Set_Language extends Protocol {
    public static final String KEY_SET_LANGUAGE = "Pro_Set_Language";
    /**
     * Defaults to 0 when setLanguage is not called before buildBody.
     */
    public byte language;

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, KEY_SET_LANGUAGE);
        Log.d("无线通话", "Pro_Set_Language statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        joinPayload(new byte[]{language});
        return encode();
    }

    public void setLanguage(byte language) {
        this.language = language;
    }

    @Override
    public byte getCommand() {
        return SET_LANGUAGE;
    }
}
