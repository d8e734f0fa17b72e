/*
 * Sets the inherited status field from the reply's first byte, then broadcasts and logs it. An
 * empty reply array throws before anything is sent. buildBody wraps quickGrp in a one-byte array
 * for joinPayload and returns the encoded frame.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * A one-byte quick group with command 0x43. The reply status goes out to KEY_SET_QUICK_GRP
 * listeners.
 */
public class Pro_Set_Quick_Grp extends Protocol {
    public static final String KEY_SET_QUICK_GRP = "Pro_Set_Quick_Grp";
    /**
     * Sent as 0 unless setQuickGrp runs first.
     */
    public byte quickGrp;

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Messenger.getDefault().send((int) status, KEY_SET_QUICK_GRP);
        Log.i("无线通话", "Pro_Set_Quick_Grp statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        this.joinPayload(new byte[]{this.quickGrp});
        return encode();
    }

    public void setQuickGrp(byte quickGrp) {
        this.quickGrp = quickGrp;
    }

    @Override
    public byte getCommand() {
        return SET_QUICK_GRP;
    }
}
