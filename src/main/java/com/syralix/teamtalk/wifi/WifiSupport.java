/*
 * Looks up, builds, saves and removes WifiManager network configurations. SSIDs and passwords are
 * stored wrapped in double quotes, so lookups compare against the quoted form.
 */
package com.syralix.teamtalk.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Saved Wi-Fi configurations, as WifiAdmin joins and forgets networks below Android 10.
 * Cipher types are those of WifiAdmin.createWifiConfiguration: 1 open, 2 WEP, 3 WPA.
 */
public class WifiSupport {

    public static WifiConfiguration findExistingConfig(String ssid, Context context) {
        for (WifiConfiguration config : wifiManager(context).getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    /** The cipher type of a scan result's capabilities, such as "[WPA2-PSK-CCMP][ESS]". */
    public static int getCipherType(String capabilities) {
        // WPA is tested first: "[WPA2-PSK-CCMP][ESS]" gives 3, "[WEP][ESS]" gives 2 and "[ESS]"
        // gives 1.
        if (capabilities.contains("WPA")) {
            return 3;
        }
        return capabilities.contains("WEP") ? 2 : 1;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, int cipherType) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // Any type other than 3 or 2 is built as an open network.
        if (cipherType == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            if (cipherType == 2) {
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            }
            // WEP also uses key management NONE, with its key in slot 0.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Saves the configuration and connects to it. */
    public static boolean addNetwork(WifiConfiguration config, Context context) {
        int networkId = wifiManager(context).addNetwork(config);
        // A rejected add returns -1, and then enableNetwork is not called; enabling with true asks
        // the system to connect to this network.
        return networkId != -1 && wifiManager(context).enableNetwork(networkId, true);
    }

    public static boolean forgetNetwork(WifiConfiguration config, Context context) {
        // Needs the id of a saved configuration, such as one from findExistingConfig; one newly
        // built by createWifiConfig has no id yet.
        return wifiManager(context).removeNetwork(config.networkId);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
