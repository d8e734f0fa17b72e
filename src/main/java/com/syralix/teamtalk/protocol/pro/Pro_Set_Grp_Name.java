/*
 * Sends a 4-byte group number followed by a 16-byte group name, 20 bytes in all. The first reply
 * byte is only stored in status and logged; nothing is sent to Messenger.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Set_Grp_Name extends Protocol {
    public byte[] grpNo = new byte[4];
    public byte[] grpName = new byte[16];

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Log.i("无线通话", "Pro_Set_Grp_Name statusCode::" + status);
    }

    @Override
    public byte[] buildBody() {
        joinPayload(grpNo, grpName);
        return encode();
    }

    public void setGrpName(byte[] grpName) {
        // Names over 16 bytes throw.
        System.arraycopy(grpName, 0, this.grpName, 0, grpName.length);
    }

    public void setGrpNo(byte[] grpNo) {
        System.arraycopy(grpNo, 0, this.grpNo, 0, grpNo.length);
    }


    @Override
    public byte getCommand() {
        return SET_GRP_NAME;
    }
}
