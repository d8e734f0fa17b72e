/*
 * Parses the Wi-Fi parameter reply (status, a switch byte and a 16-byte password) and publishes
 * this object through Messenger under KEY_WIFI_PARAM. Subscribers read the raw password bytes
 * through getPwdBytes.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Get_Wifi_Param extends Protocol {

    public static final String KEY_WIFI_PARAM = "Pro_Get_Wifi_Param";
    public byte wifiSwitch;
    public byte[] pwdBytes = new byte[16];

    @Override
    public void parsePayload(byte[] data) {
        if (data == null || data.length < 2 + pwdBytes.length) {
            return;
        }
        status = data[0];
        wifiSwitch = data[1];
        System.arraycopy(data, 2, pwdBytes, 0, pwdBytes.length);
        // The password string is rebuilt only for the log line, dropping zero bytes and casting
        // each other byte to a char.
        String pwd = "";
        for (int i = 0; i < pwdBytes.length; i++) {
            if (pwdBytes[i] != 0x00) {
                pwd += (char) pwdBytes[i];
            }
        }
        Messenger.getDefault().send(this, KEY_WIFI_PARAM);
        // the password itself is masked in the log
        Log.i("无线通话", "Pro_Get_Wifi_Param statusCode::" + status + "," + "wifiSwitch::" + wifiSwitch + ",pwd::" + (pwd.isEmpty() ? "" : "******"));
    }

    @Override
    public byte[] buildBody() {
        return encode();
    }

    @Override
    public byte getCommand() {
        return GET_WIFI_PARAM;
    }

    /**
     * Returns the live array, which the next parse overwrites in place.
     */
    public byte[] getPwdBytes() {
        return pwdBytes;
    }

    public byte getWifiSwitch() {
        return wifiSwitch;
    }
}
