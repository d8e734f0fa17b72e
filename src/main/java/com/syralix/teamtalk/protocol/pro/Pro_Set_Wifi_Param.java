package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

/**
 * Command 0x41. The body puts the channel byte first, then a 16-byte password.
 */
public class Pro_Set_Wifi_Param extends Protocol {
    public static final String KEY_SET_WIFI_PARAM = "Pro_Set_Wifi_Param";
    public byte[] password = new byte[16];
    public byte wifiChannel;

    @Override
    public void parsePayload(byte[] bytes) {
        this.status = bytes[0];
        Messenger.getDefault().send((int) this.status, KEY_SET_WIFI_PARAM);
        Log.i("无线通话", "Prp_Set_Wifi_Param statusCode::" + this.status);
    }

    @Override
    public byte[] buildBody() {
        // The channel comes before the password on the wire, unlike the field order above.
        this.joinPayload(new byte[]{wifiChannel}, password);
        return encode();
    }

    public void setPassword(byte[] password) {
        // Passwords over 16 bytes throw. Shorter ones keep leftover bytes from earlier values.
        System.arraycopy(password, 0, this.password, 0, password.length);
    }

    public void setWifiChannel(byte wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    @Override
    public byte getCommand() {
        return SET_WIFI_PARAM;
    }
}
