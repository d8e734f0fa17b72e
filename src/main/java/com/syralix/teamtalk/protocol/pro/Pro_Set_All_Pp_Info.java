/*
 * Packs a list of BpBean entries into one fixed 4680-byte body and reports the reply status to
 * KEY_SET_ALL_PP_INFO listeners. setPpInfo lays out each bean as a 117-byte record and hands the
 * whole buffer to joinPayload. It builds the 24-byte group records with encodeGroup and joins
 * fields with concat. buildBody adds nothing itself, so setPpInfo must run before it.
 */
package com.syralix.teamtalk.protocol.pro;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.List;

public class Pro_Set_All_Pp_Info extends Protocol {
    public static final String KEY_SET_ALL_PP_INFO = "Pro_Set_All_Pp_Info";
    /**
     * Room for 40 records of 117 bytes. The buffer is reused, so records past the end of a shorter
     * later list remain from the earlier call.
     */
    public byte[] ppInfoBuffer = new byte[4 * 10 * 117];

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Log.i("无线通话", "Pro_Set_All_Pp_Info statusCode::" + this.status);
        Messenger.getDefault().send((int) this.status, KEY_SET_ALL_PP_INFO);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return SET_ALL_PP_INFO;
    }

    public byte[] concat(byte[]... bytes) {
        int totalLen = 0;
        for (int i = 0; i < bytes.length; i++) {
            totalLen += bytes[i].length;
        }
        byte[] newBytes = new byte[totalLen];
        int currLen = 0;
        for (int i = 0; i < bytes.length; i++) {
            System.arraycopy(bytes[i], 0, newBytes, currLen, bytes[i].length);
            currLen += bytes[i].length;
        }
        return newBytes;
    }


    public void setPpInfo(List<BpBean> list) {
        for (int i = 0; i < list.size(); i++) {
            BpBean bp = list.get(i);
            // Only the low byte of the id is kept, placed first in a 4-byte field; id 300 becomes
            // 44, 0, 0, 0.
            byte[] bpID = new byte[]{(byte) bp.getPpId()};
            byte[] bpID_byte = new byte[4];
            System.arraycopy(bpID, 0, bpID_byte, 0, bpID.length);
            byte PP_link = (byte) bp.getPpLink();

            byte[] bpName_byte = new byte[16];//16
            if (!TextUtils.isEmpty(bp.getPpName())) {
                // getBytes with no charset uses the platform default; names over 16 encoded bytes
                // throw, and shorter ones are zero-padded.
                byte[] bpName = bp.getPpName().getBytes();
                System.arraycopy(bpName, 0, bpName_byte, 0, bpName.length);
            }

            byte[] bpGroup_byte = new byte[4 * 24];//4*24
            if (bp.getGroupBeans() != null && bp.getGroupBeans().size() > 0) {
                for (int j = 0; j < bp.getGroupBeans().size(); j++) {
                    BpGroupBean bpGroupBean = bp.getGroupBeans().get(j);
                    byte[] bpGroup = encodeGroup(bpGroupBean);
                    // Group j lands at offset 24 * j, so a fifth group overflows the 96-byte field
                    // and throws.
                    System.arraycopy(bpGroup, 0, bpGroup_byte, bpGroup.length * j, bpGroup.length);
                }
            }
            // each entry: id (4) + link (1) + name (16) + groups (4*24)
            byte[] res = concat(bpID_byte, new byte[]{PP_link}, bpName_byte, bpGroup_byte);
            // Record i starts at 117 * i, so the third bean starts at 234; a 41st bean overflows
            // the buffer and throws.
            System.arraycopy(res, 0, ppInfoBuffer, res.length * i, res.length);
        }
        joinPayload(ppInfoBuffer);
    }

    /**
     * Builds a 24-byte group record: the behavior low byte in a 4-byte field, then the group
     * number low byte in a 4-byte field, then the 16-byte zero-padded name.
     */
    private byte[] encodeGroup(BpGroupBean bpGroupBean) {
        byte behavior = (byte) bpGroupBean.getBehavior();
        byte[] behaviorBytes = new byte[]{behavior};
        byte[] behavior_byte = new byte[4];
        System.arraycopy(behaviorBytes, 0, behavior_byte, 0, behaviorBytes.length);

        int groupNo = bpGroupBean.getGrpNo();
        byte[] groupNo_byte = new byte[]{(byte) groupNo};
        byte[] groupNo_bi = new byte[4];
        System.arraycopy(groupNo_byte, 0, groupNo_bi, 0, groupNo_byte.length);


        byte[] groupName_bi = new byte[16];//16
        if (!TextUtils.isEmpty(bpGroupBean.getGrpName())) {
            byte[] grpName = bpGroupBean.getGrpName().getBytes();
            System.arraycopy(grpName, 0, groupName_bi, 0, grpName.length);
        }


        byte[] res = concat(behavior_byte, groupNo_bi, groupName_bi);
        return res;
    }

}
