/*
 * Holds one Wi-Fi entry for display, with the signal level kept as a string; entries can be
 * serialised and sorted by level.
 */
package com.syralix.teamtalk.wifi;

import java.io.Serializable;

public class WifiBean implements Comparable<WifiBean>, Serializable {

    public String wifiName;// wifi的名称
    public String level;// wifi的信号强度
    public int state;// 是否连接
    public String password;// wifi的连接密码
    public String capabilities;// wifi的加密方式

    public String getCapabilities() {
        return capabilities;
    }

    public String getLevel() {
        return level;
    }

    public String getPassword() {
        return password;
    }

    public int getState() {
        return state;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    @Override
    public String toString() {
        // The password appears in this text without quotes.
        return "WifiBean{" +
                "wifiName='" + wifiName + '\'' +
                ", level='" + level + '\'' +
                ", state=" + state +
                ", password=" + password +
                ", capabilities='" + capabilities + '\'' +
                '}';
    }

    @Override
    public int compareTo(WifiBean wifiBean) {
        // Both levels must parse as integers, or NumberFormatException is thrown. Order is
        // ascending: "-70" against "-40" gives -30, so the weaker signal sorts first.
        return Integer.parseInt(getLevel()) - Integer.parseInt(wifiBean.getLevel());
    }

}
