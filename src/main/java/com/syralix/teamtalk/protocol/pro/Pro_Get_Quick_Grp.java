/*
 * Parses the quick group reply, a status byte then one quickGrp byte, and publishes just that byte
 * through Messenger under KEY_QUICK_GRP. A payload under two bytes changes nothing, and the
 * request body is only encode().
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_Quick_Grp extends Protocol {

    public static final String KEY_QUICK_GRP = "Pro_Get_Quick_Grp";
    public byte quickGrp;

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        status = data[0];
        quickGrp = data[1];
        Messenger.getDefault().send(quickGrp, KEY_QUICK_GRP);
        Log.i("无线通话", "Pro_Get_Quick_Grp statusCode::" + status + "," + "," + "quickGrp" + quickGrp);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_QUICK_GRP;
    }
}
