/*
 * Sends a 4-byte bp info value as the whole request body. The first reply byte is stored in the
 * inherited status field and broadcast to KEY_RESET_GIVEN_BP_INFO listeners as a sign-extended
 * int.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Reset_Given_Bp_Info extends Protocol {
    public static final String KEY_RESET_GIVEN_BP_INFO = "Pro_Reset_Given_Bp_Info";
    public byte[] bpInfo = new byte[4];

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Log.i("无线通话", "Pro_Reset_Given_Bp_Info statusCode::" + status);
        Messenger.getDefault().send((int) this.status, KEY_RESET_GIVEN_BP_INFO);
    }

    @Override
    public byte[] buildBody() {
        joinPayload(bpInfo);
        return encode();
    }

    @Override
    public byte getCommand() {
        return RESET_GIVEN_BP_INFO;
    }

    /**
     * Input over 4 bytes throws; shorter input overwrites only the leading bytes of the kept
     * buffer.
     */
    public void setBpInfo(byte[] bpInfo) {
        System.arraycopy(bpInfo, 0, this.bpInfo, 0, bpInfo.length);
    }
}
