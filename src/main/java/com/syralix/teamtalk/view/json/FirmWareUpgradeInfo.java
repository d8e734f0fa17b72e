/*
 * Carries a device id, a version string and two URL strings as public fields with plain getters
 * and setters. None of the values is checked or transformed on the way in or out.
 */
package com.syralix.teamtalk.view.json;

public class FirmWareUpgradeInfo {
	public String deviceId;
	public String txVersion;
	public String Hollylandurl;
	public String MomaUrl;

	public String getDeviceId() {
		return deviceId;
	}

	public String getHollylandurl() {
		return Hollylandurl;
	}

	public String getMomaUrl() {
		return MomaUrl;
	}

	public String getTxVersion() {
		return txVersion;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setHollylandurl(String hollylandurl) {
		this.Hollylandurl = hollylandurl;
	}

	public void setMomaUrl(String momaUrl) {
		this.MomaUrl = momaUrl;
	}

	public void setTxVersion(String txVersion) {
		this.txVersion = txVersion;
	}
}
