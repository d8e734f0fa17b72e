/*
 * Holds the flag and 12-byte info for an upgrade-complete message, and reads a one-byte status
 * from the reply. buildBody fills payload with the flag followed by 32 zero bytes. It then returns
 * encodeHip applied to upgradeInfo rather than encode.
 */
package com.syralix.teamtalk.protocol.pro;

import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.util.log.HollyLogUtils;

public class Pro_Upgrade_Complete extends Protocol {
    public byte[] upgradeInfo = new byte[12];
    public byte upgradeFlag;
    public byte upgradeStatus;

    public byte[] getUpgradeInfo() {
        return upgradeInfo;
    }

    public byte getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeInfo(byte[] upgradeInfo) {
        // Stores the caller's array itself, so later changes to that array show up here.
        this.upgradeInfo = upgradeInfo;
    }

    public void setUpgradeFlag(byte upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    @Override
    public void parsePayload(byte[] bytes) {
        // A null reply is skipped, but an empty one throws.
        if (bytes != null) {
            this.upgradeStatus = bytes[0];
            HollyLogUtils.d("TcpUpgradeClient", "Pro_Upgrade_Complete status: " + upgradeStatus);
        }
    }

    @Override
    public byte[] buildBody() {
        payload = new byte[33];
        payload[0] = upgradeFlag;
        System.arraycopy(new byte[32], 0, payload, 1, 32);
        return encodeHip(upgradeInfo);
    }

    @Override
    public byte getCommand() {
        return UPGRADE_COMPLETE;
    }
}
