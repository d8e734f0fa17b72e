/*
 * Decodes a reply made of a status byte followed by fixed 117-byte records, one per PP, into
 * BpBean objects with three BpGroupBean groups each. parsePayload slices the records, getGivenBp
 * reads each record's id, link and name, and getGrpInfo decodes each 24-byte group block. The list
 * is serialized with Gson, and the JSON string, not the beans, is sent through Messenger under
 * KEY_ALL_PP_INFO.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.google.gson.Gson;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class Pro_Get_All_Pp_Info extends Protocol {

    public static final String KEY_ALL_PP_INFO = "Pro_Get_All_Pp_Info";

    public List<BpBean> bpBeans = new ArrayList<>();

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 1) {
            return;
        }
        status = data[0];
        // Integer division drops a trailing partial record. A 235-byte payload gives (235 - 1) /
        // 117 = 2 records, and a 200-byte one gives 1 and ignores the last 82 bytes. A payload
        // holding only the status byte gives 0 records and the JSON "[]".
        int count = (data.length - 1) / 117;
        for (int i = 0; i < count; i++) {
            byte[] bpBytes = new byte[117];
            System.arraycopy(data, i * 117 + 1, bpBytes, 0, 117);
            BpBean bp = getGivenBp(i, bpBytes);
            // Records are appended to the bpBeans field, which this method does not clear first.
            bpBeans.add(bp);
        }

        String bpsJson = new Gson().toJson(bpBeans);
        Messenger.getDefault().send(bpsJson, KEY_ALL_PP_INFO);

        Log.d("无线通话", "Pro_Get_All_Pp_Info statusCode::" + status
                + ",,"
                + "length::" + data.length
                + ",,"
                + "bpBeanList size:" + bpBeans.size()
                + ",,"
                + "bpBeanList:: " + new Gson().toJson(bpBeans));


    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_ALL_PP_INFO;
    }

    /**
     * Record layout: a 4-byte id at 0, the link byte at 4, a 16-byte name at 5, then groups at 21,
     * 45 and 69; bytes 93 to 116 are not read. The index is used only for logging.
     */
    private BpBean getGivenBp(int index, byte[] data) {

        BpBean bpBean = new BpBean();
        byte[] ppIdBytes = new byte[4];
        byte[] ppNameBytes = new byte[16];
        byte[] grpInfo1Bytes = new byte[24];
        byte[] grpInfo2Bytes = new byte[24];
        byte[] grpInfo3Bytes = new byte[24];

        System.arraycopy(data, 0, ppIdBytes, 0, 4);
        final int ppId = NumberUtil.bytesToInt(ppIdBytes, 0);
        final byte ppLink = data[4];
        System.arraycopy(data, 5, ppNameBytes, 0, 16);
        final String ppName = new String(ppNameBytes).trim();

        Log.i("无线通话", "Pro_Get_Given_Bp_info index::" + index + "," + "ppLink::" + ppLink + ",ppid::" + ppId + ",ppName::" + ppName);
        final List<BpGroupBean> groupBeans = new ArrayList<>();
        // 组1
        System.arraycopy(data, 21, grpInfo1Bytes, 0, 24);
        BpGroupBean g1 = getGrpInfo(grpInfo1Bytes);
        groupBeans.add(g1);

        System.arraycopy(data, 45, grpInfo2Bytes, 0, 24);
        BpGroupBean g2 = getGrpInfo(grpInfo2Bytes);
        groupBeans.add(g2);

        System.arraycopy(data, 69, grpInfo3Bytes, 0, 24);
        BpGroupBean g3 = getGrpInfo(grpInfo3Bytes);
        groupBeans.add(g3);

        bpBean.setPpName(ppName);
        bpBean.setPpId(ppId);
        bpBean.setPpLink(ppLink);
        bpBean.setGroupBeans(groupBeans);

        return bpBean;
    }

    /**
     * Group block layout: a 4-byte behavior, a 4-byte group number, then a 16-byte name trimmed of
     * leading and trailing whitespace and zero bytes. A group counts as assigned only when its
     * number is above zero.
     */
    private BpGroupBean getGrpInfo(byte[] data) {
        BpGroupBean bpGroupBean;
        byte[] behaviorBytes = new byte[4];
        System.arraycopy(data, 0, behaviorBytes, 0, 4);
        int behavior = NumberUtil.bytesToInt(behaviorBytes, 0);
        byte[] grpNoBytes = new byte[4];
        System.arraycopy(data, 4, grpNoBytes, 0, 4);
        int grpNo = NumberUtil.bytesToInt(grpNoBytes, 0);
        byte[] grpNameBytes = new byte[16];
        System.arraycopy(data, 8, grpNameBytes, 0, 16);
        String grpName = new String(grpNameBytes).trim();

        bpGroupBean = new BpGroupBean.BpGroupBeanBuilder()
                .behavior(behavior)
                .grpNo(grpNo)
                .grpName(grpName)
                .isAssign(grpNo > 0)
                .build();
        return bpGroupBean;
    }
}
