package com.syralix.teamtalk.protocol.pro;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * A request with no body, command 0x47. The reply status is broadcast to KEY_DEFAULT_SETTING
 * listeners.
 */
public class Pro_Set_Default_Setting extends Protocol {
    public static final String KEY_DEFAULT_SETTING = "Pro_Set_Default_Setting";

    @Override
    public void parsePayload(byte[] bytes) {
        // Needs a non-empty reply.
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, KEY_DEFAULT_SETTING);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return SET_DEFAULT_SETTING;
    }
}
