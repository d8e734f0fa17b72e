/*
 * Holds an APK's name and latest version as plain strings, exposed both as public fields and
 * through getters and setters.
 */
package com.syralix.teamtalk.view.json;

public class ApkInfo
{
	public String apkName;
	public String lastversion;

	public String getApkName() {
		return apkName;
	}

	public String getLastVersion() {
		return lastversion;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}


	public void setLastVersion(String lastVersion) {
		this.lastversion = lastVersion;
	}




}
