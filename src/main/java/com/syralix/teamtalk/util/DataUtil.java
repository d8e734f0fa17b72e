/*
 * Holds shared device and settings values. Static fields give the log tag and the default device
 * key, and most getters and setters read and write named entries through the SPUtils singleton, so
 * each pair shares its stored value across calls. getDeviceType parses the type digit out of a
 * Wi-Fi SSID, and getRootPath resolves and creates a folder under the app's external files
 * directory.
 */
package com.syralix.teamtalk.util;

import android.text.TextUtils;
import android.util.Log;

import com.syralix.hollylib.BaseApplication;
import com.syralix.hollylib.utils.FileUtils;
import com.syralix.hollylib.utils.SPUtils;
import com.syralix.teamtalk.util.log.HollyLogUtils;

import java.io.IOException;
import java.util.Objects;

public class DataUtil {

  /**
   * Log tag used by both the HollyLogUtils and android Log calls in this class.
   */
  public static final String TAG = "无线通话";

  /**
   * Public and mutable; getDeviceKeyBytes reads it on each call, so reassigning it changes the
   * bytes returned.
   */
  public static String deviceKey = "HLD_6104E04";

  public static final String DISCONNECT = "disconnect";

  public static final String LANG_KEY = "lang";

  public static String cachedName = "";

  /**
   * Returns the digit after the "HLD_" prefix, or -1 for an empty SSID, one without "HLD_" in
   * any case, or one without a digit right after it. With "HLD_6104E04", split[1] is "6104E04"
   * and the result is 6.
   */
  public static int getDeviceType(String connectWifi) {
    if (TextUtils.isEmpty(connectWifi)) {
      HollyLogUtils.log(TAG, "getDeviceType ssid is null");
      return -1;
    }
    if (!connectWifi.toUpperCase().contains("HLD_")) {
      HollyLogUtils.log(TAG, "connect wifi is not the device ssid");
      return -1;
    }
    // Splits once at the first "HLD_" in any case, wherever it stands.
    String[] split = connectWifi.toUpperCase().split("HLD_", 2);
    return split[1].isEmpty() ? -1 : Character.digit(split[1].charAt(0), 10);
  }

  /**
   * Reads 0 until setDeviceMode has stored a value under the same key.
   */
  public static int getDeviceMode() {
    return SPUtils.getInstance().getInt("device_mode", 0);
  }

  public static void setDeviceMode(int mode) {
    SPUtils.getInstance().putInt("device_mode", mode);
  }

  public static void setCascadedState(int state) {
    SPUtils.getInstance().putInt("cascaded_state", state);
  }

  /**
   * Like the device mode, this defaults to 0 until setCascadedState stores a value.
   */
  public static int getCascadedState() {
    return SPUtils.getInstance().getInt("cascaded_state", 0);
  }

  public static byte[] getDeviceKeyBytes() {
    // Encodes with the platform default charset.
    return deviceKey.getBytes();
  }

  public static void setSsid(String ssid) {
    SPUtils.getInstance().putString("ssid", ssid);
  }

  public static String getSsid() {
    return SPUtils.getInstance().getString("ssid", "");
  }

  public static String getRootPath(String dirs) {
    String path = null;
    try {
      // getExternalFilesDir yields null when shared storage is unavailable, and requireNonNull
      // turns that into a NullPointerException; an IOException while resolving the canonical path
      // leaves path null.
      path = Objects.requireNonNull(BaseApplication.getInstance().getExternalFilesDir(dirs)).getCanonicalPath();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A failure to create the directory is only logged, and the path is returned anyway.
    if (!FileUtils.ensureDir(path)) {
      Log.d(TAG, "getRootPath fail");
    }
    return path;
  }

  public static void setUpgradeInfo(String info) {
    SPUtils.getInstance().putString("upgradeInfo", info);
  }

  public static String getUpgradeInfo() {
    return SPUtils.getInstance().getString("upgradeInfo");
  }

  public static String getCachedName() {
    return cachedName;
  }

  public static boolean isPrivacyPolicyAccepted() {
    return SPUtils.getInstance().getBoolean("privatePolicy", false);
  }

  public static boolean isDefaultMode() {
    return SPUtils.getInstance().getMode() == 0;
  }

  public static void setPrivacyPolicyAccepted(boolean isAccepted) {
    SPUtils.getInstance().putBoolean("privatePolicy", isAccepted);
  }

  /**
   * Whether the language chosen in the app is Chinese (SPUtils language 0).
   */
  public static boolean isChinese() {
    return SPUtils.getInstance().getLanguage() == 0;
  }

}
