/*
 * Builds the upgrade-preparation packet, which tells the device the file's total length and chunk
 * count, and reads the device's one-byte status from its reply. The chunk count uses
 * Pro_Upgrade_File_Send.CHUNK_SIZE, so it matches the number of chunks the send loop produces.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.utils.HexUtil;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * 升级准备
 */
public class Pro_Upgrade_Request extends Protocol {
    public static final String requestLogTag = "TcpUpgradeClient";

    public byte[] deviceId = new byte[12];
    public int packetIndex;
    public int totalLen;
    public byte upgradeStatus;

    public Pro_Upgrade_Request() {
    }

    @Override
    public byte getCommand() {
        return UPGRADE_REQUEST;
    }

    @Override
    public void parsePayload(byte[] payload) {
        // A null payload leaves upgradeStatus unchanged.
        if (payload != null) {
            this.upgradeStatus = payload[0];
            Log.d(requestLogTag, "Pro_Upgrade_Request receiveData suc: " + this.upgradeStatus);
        }
    }

    @Override
    public byte[] buildBody() {
        byte[] lenArray = NumberUtil.intToBytes(this.totalLen);
        // Divides rounding up: 20000 bytes gives (20000 + 7167) / 7168 = 3 chunks, and 0 bytes
        // gives 0.
        byte[] countArray = NumberUtil.intToBytes((this.totalLen + Pro_Upgrade_File_Send.CHUNK_SIZE - 1) / Pro_Upgrade_File_Send.CHUNK_SIZE);
        // Payload order: a flag byte of 1, the total length, the chunk count, then a 32-byte field
        // copied from a new array.
        this.payload = new byte[lenArray.length + countArray.length + 33];
        this.payload[0] = 1;
        System.arraycopy(lenArray, 0, this.payload, 1, lenArray.length);
        System.arraycopy(countArray, 0, this.payload, 1 + lenArray.length, countArray.length);
        byte[] md5Array = new byte[32];
        System.arraycopy(md5Array, 0, this.payload, 1 + lenArray.length + countArray.length, 32);

        // deviceId is used as the header, so setHeader must be called before building.
        byte[] bytes = this.encodeHip(this.deviceId);
        Log.e(requestLogTag, "sendData: " + HexUtil.bytesToHex(bytes));
        return bytes;
    }

    public byte[] getHeader() {
        return this.deviceId;
    }

    public int getPacketIndex() {
        return this.packetIndex;
    }

    public int getTotalLength() {
        return this.totalLen;
    }

    public void setHeader(byte[] header) {
        this.deviceId = header;
    }

    public void setPacketIndex(int packetIndex) {
        this.packetIndex = packetIndex;
    }

    public void setTotalLength(int totalLength) {
        Log.d(requestLogTag, "Pro_Upgrade_Request setTotallen: " + totalLength);
        this.totalLen = totalLength;
    }
}
