/*
 * Builds the login request from an 8-byte account, a 16-byte password and a 16-byte token, and
 * reads the one-byte login status from the reply. Callers fill the three buffers through the
 * setters, then call buildBody, which joins them in that order. parsePayload stores the status and
 * broadcasts it to KEY_LOGIN listeners.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.protocol.Protocol;

public class Pro_Login extends Protocol {
    public static final String KEY_LOGIN = "Pro_Login";
    public byte[] account = new byte[8];
    public byte[] password = new byte[16];
    public byte[] token = new byte[16];
    /**
     * Stays 0xFF, which reads as -1 once widened to int, until a reply is parsed; parsePayload
     * treats only 0 as success.
     */
    public byte loginStatus = (byte) 0xFF;

    @Override
    public void parsePayload(byte[] bytes) {
        loginStatus = bytes[0];
        if (loginStatus == 0) {
            Log.i("无线通话", "登录成功");
        } else {
            Log.i("无线通话", "登录失败:" + loginStatus);
        }
        Messenger.getDefault().send((int) loginStatus, KEY_LOGIN);
    }

    @Override
    public byte[] buildBody() {
        joinPayload(account, password, token);
        Log.d("无线通话", "Pro_Login sendData");
        return encode();
    }

    public void setAccount(byte[] account) {
        System.arraycopy(account, 0, this.account, 0, account.length);
    }

    public void setToken(byte[] token) {
        System.arraycopy(token, 0, this.token, 0, token.length);
    }

    public void setPassword(byte[] password) {
        System.arraycopy(password, 0, this.password, 0, password.length);
    }


    @Override
    public byte getCommand() {
        return LOGIN;
    }
}
