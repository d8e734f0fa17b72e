/*
 * Pairs an app name with an ApkInfo entry for the Android build; every field is public and can
 * also be reached through plain accessors.
 */
package com.syralix.teamtalk.view.json;

public class AppUpdateInfo {
    public ApkInfo android;
    public String AppName;

    public ApkInfo getAndroid() {
        return android;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAndroid(ApkInfo android) {
        this.android = android;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
