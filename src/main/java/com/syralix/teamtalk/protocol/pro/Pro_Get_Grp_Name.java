/*
 * Requests a group by its 4-byte number and decodes the reply into the group's name and the
 * indexes of the PPs assigned to it. The reply is a status byte, a 16-byte name and an 8-byte
 * assignment bitmap. The bitmap becomes a string of '0' and '1' characters whose positions serve
 * as PP indexes. Which positions count depends on DataUtil's cascade state and device mode, and
 * the result is sent as a GroupBpBean through Messenger under KEY_GRP_NAME.
 */
package com.syralix.teamtalk.protocol.pro;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ConvertUtils;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.json.GroupBpBean;

import java.util.ArrayList;
import java.util.List;

public class Pro_Get_Grp_Name extends Protocol {

    public static final String KEY_GRP_NAME = "Pro_Get_Grp_Name";
    public byte[] grpNoBytes = new byte[4];
    public byte[] grpNameBytes = new byte[16];
    public byte[] bpInfoBytes = new byte[8];

    @Override
    public void parsePayload(byte[] data) {
        // Needs 1 + 16 + 8 = 25 bytes; the group number is not read from the reply.
        if (data == null || data.length < 1 + grpNameBytes.length + bpInfoBytes.length) {
            return;
        }
        status = data[0];

        System.arraycopy(data, 1, grpNameBytes, 0, grpNameBytes.length);
        System.arraycopy(data, 1 + grpNameBytes.length, bpInfoBytes, 0, bpInfoBytes.length);

        Log.i("无线通话", "Pro_Get_Grp_Name statusCode::" + status
                + ","
                + ","
                + ","
                + "groupName::" + new String(grpNameBytes).trim()
                + ","
                + ","
                + "bpInfo::" + ConvertUtils.bytesToBitString(bpInfoBytes));

        String bpStr = ConvertUtils.bytesToBitString(bpInfoBytes);
        // The empty-string filter drops the leading empty element that split("") yields on older
        // Java versions.
        String[] splitBits = bpStr.split("");
        List<String> bits = new ArrayList<>();
        for (String s : splitBits) {
            if (!TextUtils.isEmpty(s)) {
                bits.add(s);
            }
        }

        List<Integer> assignBps = new ArrayList<>();

        int link = DataUtil.getCascadedState();
        int hostMode = DataUtil.getDeviceMode();
        // When not cascaded, mode 0 reads bits 0–9 as indexes 0–9, and any other mode reads bits
        // 10–19 as indexes 10–19; when cascaded, bits 0–19 map to indexes 0–19 directly. For
        // example, with bits 12 and 15 set, mode 1 gives [12, 15], while mode 0 gives an empty
        // list for the same bitmap.
        if (link == 0) {
            if (hostMode == 0) {// 只取前十个腰包
                List<String> bps = bits.subList(0, 10);
                for (int i = 0; i < bps.size(); i++) {
                    String assign = bps.get(i);
                    if (Integer.parseInt(assign) == 1) {
                        assignBps.add(i);
                    }
                }
            } else {
                List<String> bps = bits.subList(10, 20);
                for (int i = 0; i < bps.size(); i++) {
                    String assign = bps.get(i);
                    if (Integer.parseInt(assign) == 1) {
                        assignBps.add(i + 10);
                    }
                }
            }
        } else {
            List<String> bps = bits.subList(0, 20);
            for (int i = 0; i < bps.size(); i++) {
                String assign = bps.get(i);
                if (Integer.parseInt(assign) == 1) {
                    assignBps.add(i);
                }
            }
        }

        GroupBpBean groupBpBean = new GroupBpBean();
        groupBpBean.setGrpName(new String(grpNameBytes).trim());
        groupBpBean.setBps(assignBps);
        Messenger.getDefault().send(groupBpBean, KEY_GRP_NAME);
        Log.i("无线通话", "组包含腰包list::" + assignBps.toString());
    }

    @Override
    public byte[] buildBody() {
        joinPayload(grpNoBytes);
        return encode();
    }

    public void setGrpNoBytes(byte[] grpNoBytes) {
        System.arraycopy(grpNoBytes, 0, this.grpNoBytes, 0, grpNoBytes.length);
    }

    @Override
    public byte getCommand() {
        return GET_GRP_NAME;
    }
}
