/*
 * Handles the heartbeat reply by taking the first character of the bit string ConvertUtils builds
 * from the first payload byte. That character is parsed as an int and sent through Messenger under
 * KEY_HEART; an empty payload sends nothing.
 */
package com.syralix.teamtalk.protocol.pro;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ConvertUtils;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Heart extends Protocol {
    public static final String KEY_HEART = "Pro_Heart";
    public int heartbeatState = -1;

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 1) {
            return;
        }
        int state = Integer.parseInt(String.valueOf(ConvertUtils.bytesToBitString(new byte[]{data[0]}).charAt(0)));

        Messenger.getDefault().send(state, KEY_HEART);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return HEART;
    }
}
