/*
 * Parses the device version reply: a status byte, then 12 version bytes decoded with the default
 * charset and trimmed, which removes zero padding at either end. Only the version string is sent
 * through Messenger under KEY_DEV_VERSION.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_Dev_Version extends Protocol {
    public static final String KEY_DEV_VERSION = "Pro_Get_Dev_Version";
    public byte[] versionBytes = new byte[12];

    @Override
    public void parsePayload(byte[] data) {
        // Payloads under 13 bytes are ignored.
        if (data == null || data.length < 1 + versionBytes.length) {
            return;
        }
        status = data[0];
        System.arraycopy(data, 1, versionBytes, 0, versionBytes.length);
        String ver = new String(versionBytes).trim();
        Messenger.getDefault().send(ver, KEY_DEV_VERSION);
        Log.i("无线通话", "Pro_Get_Dev_Version statusCode::" + status + "," + "," + "," + "devVersion" + ver);
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_DEV_VERSION;
    }
}
