/*
 * Plain mutable bean for one network setting: netMaster, ip and gateway strings plus an int
 * uDhcpEnable, each public and also exposed through a getter and setter.
 */
package com.syralix.teamtalk.view.json;

public class NetConfigBean {

    public String netMaster;
    public int uDhcpEnable;
    public String ip;
    public String gateway;

    /**
     * Starts with all three strings null and uDhcpEnable at 0.
     */
    public NetConfigBean() {
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public String getNetMaster() {
        return netMaster;
    }

    public int getuDhcpEnable() {
        return uDhcpEnable;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetMaster(String netMaster) {
        this.netMaster = netMaster;
    }

    public void setuDhcpEnable(int uDhcpEnable) {
        this.uDhcpEnable = uDhcpEnable;
    }
}
