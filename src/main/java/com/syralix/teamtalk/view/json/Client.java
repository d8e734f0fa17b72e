/*
 * Holds a client's URL, int type, dev mode, device id and device version, all set through one
 * constructor and changeable through setters.
 */
package com.syralix.teamtalk.view.json;

public class Client {

    /**
     * This initial value is always replaced, because the only constructor assigns deviceId from
     * its argument, even when that argument is null.
     */
    public String deviceId = "HLD_1111111";
    public String url;
    public int type;
    public int devMode;
    public String deviceVersion;

    public Client(String url, int type, int devMode, String deviceId, String deviceVersion) {
        this.url = url;
        this.type = type;
        this.devMode = devMode;
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
    }
    public int getDevMode() {
        return devMode;
    }

    /**
     * Encodes the id with the platform default charset on each call and throws
     * NullPointerException when deviceId is null.
     */
    public byte[] getDeviceId() {
        return deviceId.getBytes();
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDevMode(int devMode) {
        this.devMode = devMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
