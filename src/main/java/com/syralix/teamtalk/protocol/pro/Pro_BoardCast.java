/*
 * Decodes a device broadcast into raw byte fields plus derived strings for IP address, device id
 * and version. parsePayload fills every field in one pass from fixed offsets, and the getters
 * expose the results; before a successful parse the strings are null and the arrays all zero.
 * buildBody adds no payload and returns whatever encode produces.
 */
package com.syralix.teamtalk.protocol.pro;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.teamtalk.protocol.Protocol;

/**
 * Device broadcast (command 48). Layout: type, mode, 8-byte id, 16-byte ip, 16-byte version, then
 * one logo byte, 43 bytes in all.
 */
public class Pro_BoardCast extends Protocol {

    public static final String TAG = "无线通话";

    public byte deviceType;
    public byte deviceMode;
    public byte[] deviceIdBytes = new byte[8];
    public byte[] ipBytes = new byte[16];
    public byte[] versionBytes = new byte[16];
    public byte devLogo;

    public String deviceId;
    public String ip;
    public String deviceVersion;

    @Override
    public void parsePayload(byte[] data) {
        // Minimum length is 2 + 8 + 16 + 16 + 1 = 43; shorter input leaves every field unchanged.
        if (data == null || data.length < 2 + deviceIdBytes.length + ipBytes.length + versionBytes.length + 1) {
            Log.w(TAG, "receiveData:: payload too short");
            return;
        }
        deviceType = data[0];
        deviceMode = data[1];

        // The id occupies offsets 2–9 and the IP offsets 10–25; the version (26–41) is copied
        // later, after the id and IP strings are set.
        System.arraycopy(data, 2, deviceIdBytes, 0, deviceIdBytes.length);
        System.arraycopy(data, 2 + deviceIdBytes.length, ipBytes, 0, ipBytes.length);

        // Each text field is rebuilt by dropping every zero byte wherever it sits and casting each
        // remaining byte to a char, so padding in the middle of a field vanishes too.
        String ip = "";
        for (int i = 0; i < ipBytes.length; i++) {
            if (ipBytes[i] != 0x00) {
                ip += (char) ipBytes[i];
            }
        }

        String id = "";
        for (int i = 0; i < deviceIdBytes.length; i++) {
            if (deviceIdBytes[i] != 0x00) {
                id += (char) deviceIdBytes[i];
            }
        }
        this.ip = ip;
        // A non-empty id gets the "HLD_" prefix, e.g. bytes '0','0','7' followed by five zeros
        // give "HLD_007"; an all-zero id stays the empty string with no prefix.
        if (!TextUtils.isEmpty(id)) {
            this.deviceId = "HLD_" + id;
        } else {
            this.deviceId = id;
        }

        System.arraycopy(data, 2 + deviceIdBytes.length + ipBytes.length, versionBytes, 0, versionBytes.length);
        String version = "";
        for (int i = 0; i < versionBytes.length; i++) {
            if (versionBytes[i] != 0x00) {
                version += (char) versionBytes[i];
            }
        }
        this.deviceVersion = version;

        // The last byte sits at offset 43 - 1 = 42, just after the version field.
        devLogo = data[2 + deviceIdBytes.length + ipBytes.length + versionBytes.length];

        // Logs the local id, without the prefix.
        Log.d(TAG, "receiveData:: ip: " + ip
                + ",deviceType:" + deviceType
                + ",id:" + id
                + ",deviceMode:" + deviceMode
                + ",version:" + deviceVersion
                + ",devLogo:" + devLogo);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return 48;
    }

    /**
     * The getters return the live arrays, so a caller's changes show up in this object.
     */
    public byte[] getDeviceIdBytes() {
        return deviceIdBytes;
    }

    public byte[] getIpBytes() {
        return ipBytes;
    }

    public byte getDevLogo() {
        return devLogo;
    }

    public byte getDeviceMode() {
        return deviceMode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getVersion() {
        return deviceVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }
}
