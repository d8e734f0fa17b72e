/*
 * Builds a request that sets one bp's id, index, name and group slots, and broadcasts the first
 * reply byte to KEY_SET_GIVEN_BP_INFO listeners. The setters fill the fixed fields. setBpSlot
 * builds a 24-byte slot through concat and replaces that slot's array. buildBody then joins all
 * seven pieces in field order.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * Command 0x35. The body is id (4) + index (1) + name (16) + four 24-byte group slots, 117 bytes.
 */
public class Pro_Set_Given_Bp_info extends Protocol {
    public static final String KEY_SET_GIVEN_BP_INFO = "Pro_Set_Given_Bp_info";
    public byte[] bpId = new byte[4];
    public byte bpIndex;
    public byte[] bpName = new byte[16];
    /**
     * A slot that is never replaced goes out as 24 zero bytes.
     */
    public byte[] bpGroup1 = new byte[6 * 4];
    public byte[] bpGroup2 = new byte[6 * 4];
    public byte[] bpGroup3 = new byte[6 * 4];
    public byte[] bpGroup4 = new byte[6 * 4];

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Log.i("无线通话", "Pro_Set_Given_Bp_info statusCode::" + this.status);
        Messenger.getDefault().send((int) this.status, KEY_SET_GIVEN_BP_INFO);
    }

    @Override
    public byte[] buildBody() {
        this.joinPayload(bpId, new byte[]{bpIndex}, bpName, bpGroup1, bpGroup2, bpGroup3, bpGroup4);
        return encode();
    }

    @Override
    public byte getCommand() {
        return SET_GIVEN_BP_INFO;
    }


    /**
     * Sums all lengths first, then copies each array in argument order at a running offset.
     */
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

    /**
     * @param slot 1 to 3 selects the group slot to fill; other values are ignored
     * @param id   id bytes
     */
    public void setBpSlot(int slot, byte[] id, byte[] group, byte[] name) {
        // id and group are each padded to 4 bytes and name to 16, and longer input throws. A
        // finished slot is therefore 4 + 4 + 16 = 24 bytes.
        byte[] bpID_byte = new byte[4];
        System.arraycopy(id, 0, bpID_byte, 0, id.length);

        byte[] IDGroup_byte = new byte[4];
        System.arraycopy(group, 0, IDGroup_byte, 0, group.length);

        byte[] bpName_byte = new byte[16];//16
        System.arraycopy(name, 0, bpName_byte, 0, name.length);
        switch (slot) {
            case 1:
                // The slot array is replaced, not copied into, so a reference taken earlier to
                // bpGroup1 keeps its old bytes.
                bpGroup1 = concat(bpID_byte, IDGroup_byte, bpName_byte);
                break;
            case 2:
                bpGroup2 = concat(bpID_byte, IDGroup_byte, bpName_byte);
                break;
            case 3:
                bpGroup3 = concat(bpID_byte, IDGroup_byte, bpName_byte);
                break;
        }
    }

    /**
     * Copies into the kept 4-byte buffer; longer input throws, and shorter input leaves earlier
     * trailing bytes in place.
     */
    public void setBpId(byte[] bpId) {
        System.arraycopy(bpId, 0, this.bpId, 0, bpId.length);
    }

    public void setBpIndex(byte bpIndex) {
        this.bpIndex = bpIndex;
    }

    public void setBpName(byte[] bpName) {
        System.arraycopy(bpName, 0, this.bpName, 0, bpName.length);
    }


}
