/*
 * Requests one PP's details by id and decodes the reply into a BpBean with three groups. Callers
 * set the 4-byte id with setPpIdBytes before buildBody, which joins the id as the payload and then
 * encodes. parsePayload reads status, id, link and name, decodes each 24-byte group block with
 * getGrpInfo, and sends the finished BpBean, not this object, through Messenger under
 * KEY_GIVEN_BP_INFO.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class Pro_Get_Given_Bp_info extends Protocol {

    public static final String KEY_GIVEN_BP_INFO = "PRO_GET_GIVEN_BP_INFO";

    public byte[] ppIdBytes = new byte[4];
    public byte[] ppNameBytes = new byte[16];
    public byte[] grpInfo1Bytes = new byte[24];
    public byte[] grpInfo2Bytes = new byte[24];
    public byte[] grpInfo3Bytes = new byte[24];
    public byte[] grpInfo4Bytes = new byte[24];
    /**
     * Starts as 0xff, i.e. -1, and keeps that value until a reply is parsed.
     */
    public byte ppLink = (byte) 0xff;

    /**
     * Copies into the fixed 4-byte array. A longer input makes arraycopy throw
     * IndexOutOfBoundsException, and a shorter one overwrites only the leading bytes and keeps the
     * rest.
     */
    public void setPpIdBytes(byte[] ppIdBytes) {
        System.arraycopy(ppIdBytes, 0, this.ppIdBytes, 0, ppIdBytes.length);
    }

    @Override
    public void parsePayload(byte[] data) {
        // The minimum is 4 + 16 + 2 + 48 + 24 = 94 bytes, exactly the end of the third group block
        // that starts at offset 70; shorter input changes nothing and sends nothing.
        if (data == null || data.length < ppIdBytes.length + ppNameBytes.length + 2 + 48 + grpInfo3Bytes.length) {
            return;
        }
        this.status = data[0];
        // The reply's id overwrites ppIdBytes, so a later buildBody requests the id just received.
        System.arraycopy(data, 1, ppIdBytes, 0, ppIdBytes.length);

        final int ppId = NumberUtil.bytesToInt(ppIdBytes, 0);
        ppLink = data[ppIdBytes.length + 1];

        System.arraycopy(data, ppIdBytes.length + 2, ppNameBytes, 0, ppNameBytes.length);

        // Name starts at offset 6, in the default charset (UTF-8) as in Pro_Get_All_Pp_Info; zero
        // bytes are dropped anywhere, not trimmed.
        String ppName = new String(ppNameBytes).replace("\0", "");


        Log.i("无线通话", "Pro_Get_Given_Bp_info statusCode::" + status + "," + "ppLink::" + ppLink + ",ppid::" + ppId + ",ppName::" + ppName);
        final List<BpGroupBean> groupBeans = new ArrayList<>();
        // 组1
        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2, grpInfo1Bytes, 0, grpInfo1Bytes.length);
        Log.i("无线通话", "-------grpInfo1---------");
        BpGroupBean g1 = getGrpInfo(grpInfo1Bytes);
        groupBeans.add(g1);

        // Group blocks begin at offsets 22, 46 and 70, 24 bytes apart.
        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2 + 24, grpInfo2Bytes, 0, grpInfo2Bytes.length);
        Log.i("无线通话", "-------grpInfo2---------");
        BpGroupBean g2 = getGrpInfo(grpInfo2Bytes);
        groupBeans.add(g2);

        System.arraycopy(data, ppIdBytes.length + ppNameBytes.length + 2 + 48, grpInfo3Bytes, 0, grpInfo3Bytes.length);
        Log.i("无线通话", "-------grpInfo3---------");
        BpGroupBean g3 = getGrpInfo(grpInfo3Bytes);
        groupBeans.add(g3);

        BpBean bpBean = new BpBean();
        bpBean.setPpName(ppName);
        bpBean.setPpId(ppId);
        bpBean.setPpLink(ppLink);
        bpBean.setGroupBeans(groupBeans);
        Messenger.getDefault().send(bpBean, KEY_GIVEN_BP_INFO);
    }

    /**
     * Same block layout as the all-PP reply: behavior, group number, then a 16-byte name; a group
     * is assigned only when its number is above zero.
     */
    private BpGroupBean getGrpInfo(byte[] data) {
        BpGroupBean bpGroupBean;
        byte[] behaviorBytes = new byte[4];
        System.arraycopy(data, 0, behaviorBytes, 0, behaviorBytes.length);
        int behavior = NumberUtil.bytesToInt(behaviorBytes, 0);

        byte[] grpNoBytes = new byte[4];
        System.arraycopy(data, behaviorBytes.length, grpNoBytes, 0, grpNoBytes.length);
        int grpNo = NumberUtil.bytesToInt(grpNoBytes, 0);

        byte[] grpNameBytes = new byte[16];
        System.arraycopy(data, 4 + grpNoBytes.length, grpNameBytes, 0, grpNameBytes.length);
        String grpName = new String(grpNameBytes).trim();
        Log.i("无线通话", "Pro_Get_Given_Bp_info getGrpInfo be::" + behavior + ","
                + "grpNos::" + grpNo + ","
                + "grpName::" + grpName);
        bpGroupBean = new BpGroupBean.BpGroupBeanBuilder()
                .behavior(behavior)
                .grpNo(grpNo)
                .grpName(grpName)
                .isAssign(grpNo > 0)
                .build();
        return bpGroupBean;
    }

    @Override
    public byte[] buildBody() {
        joinPayload(ppIdBytes);
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_GIVEN_BP_INFO;
    }
}
