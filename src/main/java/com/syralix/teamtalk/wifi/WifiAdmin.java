/*
 * Wraps WifiManager and ConnectivityManager to switch the Wi-Fi radio, scan, hold a Wi-Fi lock,
 * read the current connection and join a named network. Joining takes two routes. Below Android Q
 * it matches or adds a saved WifiConfiguration and enables it. From Q on, it issues a
 * NetworkRequest built from a WifiNetworkSpecifier, whose callback binds the process to the
 * network. Several fields hold state that other calls set: scanResults and configuredNetworks come
 * only from scan, wifiLock only from createWifiLock, and wifiInfo only from the constructor.
 * networkCallback is set by connectWithSpecifier and cleared by unregisterNetworkCallback.
 */
package com.syralix.teamtalk.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.syralix.hollylib.BaseApplication;

import java.util.Collections;
import java.util.List;

public class WifiAdmin {
    // 定义WifiManager对象
    public WifiManager wifiManager;
    // 定义WifiInfo对象
    public WifiInfo wifiInfo;
    // 扫描出的网络连接列表
    public List<ScanResult> scanResults;
    // 网络连接列表
    public List<WifiConfiguration> configuredNetworks;
    //连接管理者对象
    public ConnectivityManager connectivityManager;
    // 网络连接对象
    public ConnectivityManager.NetworkCallback networkCallback;
    // 定义一个WifiLock
    public WifiManager.WifiLock wifiLock;


    // 构造器
    public WifiAdmin(Context context) {
        // 取得WifiManager对象
        wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 取得WifiInfo对象
        wifiInfo = wifiManager.getConnectionInfo();
        // WifiManager comes from the application context, while this manager comes from the
        // caller's context.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // 打开WIFI
    public void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            // setWifiEnabled is only attempted when the state differs, and its boolean result is
            // ignored.
            wifiManager.setWifiEnabled(true);
        }
    }

    // 关闭WIFI
    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 获取当前连接的wifi的ssid值
     */
    public static String getWifiSsid() {
        String wifiId = null;
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            wifiId = info.getSSID();
        }
        // The SSID from WifiInfo is kept only when it is non-empty and contains the "HLD_" marker.
        // Otherwise the connected active network's extra info replaces it. Example: an SSID
        // without the marker on a connected network becomes getExtraInfo's value. A null left at
        // the end becomes "unknown".
        if (TextUtils.isEmpty(wifiId)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                wifiId = networkInfo.getExtraInfo();
            }
        } else {
            if (wifiId != null && !wifiId.contains("HLD_")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    wifiId = networkInfo.getExtraInfo();
                }
            }
        }
        if (wifiId == null) {
            wifiId = "unknown";
        }
        Log.i("无线通话", "getWIFISSID wifiId:: " + wifiId);
        return wifiId;
    }


    /**
     * Description : 当前wifi是否已打开并连接
     */
    public static boolean isWifiConnected() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        // The Wi-Fi network's connection is queried only when the radio is fully enabled;
        // enabling, disabling and off all return false.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    // 检查当前WIFI状态
    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    // 锁定WifiLock
    public void acquireWifiLock() {
        // wifiLock is null until createWifiLock runs, so that call has to come first.
        wifiLock.acquire();
    }

    // 已锁定时再次获取WifiLock
    public void renewWifiLock() {
        // Acquires again only while the lock is already held. With the default reference counting,
        // each extra acquire needs its own release.
        if (wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    // 创建一个WifiLock
    public void createWifiLock() {
        wifiLock = wifiManager.createWifiLock("Test");
    }

    // 得到配置好的网络
    public List<WifiConfiguration> getConfiguredNetworks() {
        // Returns the list captured by the last scan, or null before any scan.
        return configuredNetworks;
    }

    // 指定配置好的网络进行连接
    public void connectConfiguredNetwork(int index) {
        // configuredNetworks must be filled by scan first. Passing true to enableNetwork also asks
        // the system to disable the other saved networks.
        if (index >= configuredNetworks.size()) {
            return;
        }
        wifiManager.enableNetwork(configuredNetworks.get(index).networkId, true);
    }

    // 执行扫描
    public void scan() {
        // startScan only requests a scan. The lists read right after it are whatever results and
        // saved networks the system already holds, not the outcome of this scan.
        wifiManager.startScan();
        // 得到扫描结果
        scanResults = wifiManager.getScanResults();
        // 得到配置好的网络连接
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    // 得到网络列表
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    // 查看扫描结果
    public StringBuilder getScanResultsString() {
        StringBuilder s = new StringBuilder();
        // Needs a prior scan. Entries are numbered from 1; for example, two results give
        // "Index_1:<first>\n" then "Index_2:<second>\n".
        for (int i = 0; i < scanResults.size(); i++) {
            s.append("Index_" + (i + 1) + ":");
            // 将ScanResult信息转换成一个字符串包
            // 其中把包括：BSSID、SSID、capabilities、frequency、level
            s.append((scanResults.get(i)).toString());
            s.append("\n");
        }
        return s;
    }

    // 添加一个网络并连接
    public void connectToNetwork(Context context, String wifiName, String wifiPwd, onWifiConnectCallBack callBack) {
        Log.i("无线通话", "添加一个网络并连接:" + wifiName);
        // Below Q the callback is never invoked; from Q on, all the work, including the callback,
        // goes to connectWithSpecifier.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // With Wi-Fi off the saved list is null: nothing matches and a config is added.
            List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration existingConfig : configured != null ? configured : Collections.<WifiConfiguration>emptyList()) {
                // Saved SSIDs are stored in double quotes, so wifiName Lab has to match the stored
                // value "Lab" with its quotes. The first match is enabled, and the method returns
                // without adding anything.
                if (existingConfig.SSID.equals("\"" + wifiName + "\"")) {
                    // 网络列表配置过，就直接连接
                    boolean succeed = wifiManager.enableNetwork(existingConfig.networkId, true);
                    Log.d("无线通话", "去添加网络,已配置过当前ssid，suc: " + succeed);
                    return;
                }
            }
            WifiConfiguration curConfig = WifiSupport.findExistingConfig(wifiName, BaseApplication.getInstance().getApplicationContext());

            if (curConfig == null) { //去配置
                // A new config is built only when WifiSupport finds none, with priority 10000 and
                // a cipher type taken from a fixed capability string. An existing config goes to
                // addNetwork unchanged.
                curConfig = WifiSupport.createWifiConfig(wifiName, wifiPwd, WifiSupport.getCipherType("[WPA2-PSK-CCMP][ESS][WPS]"));
                curConfig.priority = 10000;
            }
            boolean ret = WifiSupport.addNetwork(curConfig, BaseApplication.getInstance().getApplicationContext());
            Log.d("无线通话", "添加网络完成,新增配置：" + wifiName + "，，，是否成功" + ret);
            // A failed add is only logged; nothing further happens here, whether the add succeeded
            // or not.
            if (!ret) {
                Log.d("connect", "addNetwork: " + ret);
            }

        } else {
            connectWithSpecifier(context, wifiName, wifiPwd, callBack);
        }

    }

    // 使连接网络断开
    public void disconnectWifi() {
        // Reads a fresh WifiInfo rather than the field. Disabling its network id stops the system
        // from rejoining that network automatically, and then disconnect drops the link.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 确保连接存在后进行断开连接
        if (wifiInfo != null) {
            wifiManager.disableNetwork(wifiInfo.getNetworkId());
            wifiManager.disconnect();
        }

    }

    public void disableNetwork(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    public void unregisterNetworkCallback() {
        // networkCallback is cleared even when connectivityManager is null. connectWithSpecifier
        // calls this only when a callback exists.
        if (connectivityManager != null)
            connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    // 忘记一个网络
    public void saveNetworkConfig(String wifiName, String wifiPwd) {
        // Looks up or builds the config the same way connectToNetwork does, then hands it to
        // WifiSupport.forgetNetwork; the password only matters when no saved config is found.
        WifiConfiguration curConfig = WifiSupport.findExistingConfig(wifiName, BaseApplication.getInstance().getApplicationContext());

        if (curConfig == null) { // 去配置
            Log.d("无线通话", "wifiConfiguration  is null");
            curConfig = WifiSupport.createWifiConfig(wifiName, wifiPwd, WifiSupport.getCipherType("[WPA2-PSK-CCMP][ESS][WPS]"));
            curConfig.priority = 10000;
        }
        boolean ret = WifiSupport.forgetNetwork(curConfig, BaseApplication.getInstance().getApplicationContext());
        Log.d("无线通话", "忘记网络完成" + wifiName + "，，，是否成功：" + ret);
    }

    // 得到WifiInfo的所有信息包
    public String getWifiInfoString() {
        // These getters read the WifiInfo captured in the constructor, so they report the
        // connection as it was then. A null WifiInfo gives "NULL" or 0 here, but getSsid gives an
        // empty string.
        return (wifiInfo == null) ? "NULL" : wifiInfo.toString();
    }

    // 得到MAC地址
    public String getMacAddress() {
        return (wifiInfo == null) ? "NULL" : wifiInfo.getMacAddress();
    }

    // 得到接入点的BSSID
    public String getBssid() {
        return (wifiInfo == null) ? "NULL" : wifiInfo.getBSSID();
    }

    // 得到IP地址
    public int getIpAddress() {
        return (wifiInfo == null) ? 0 : wifiInfo.getIpAddress();
    }

    // 得到连接的ID
    public int getNetworkId() {
        return (wifiInfo == null) ? 0 : wifiInfo.getNetworkId();
    }

    // 得到连接的SSID
    public String getSsid() {
        return (wifiInfo == null) ? "" : wifiInfo.getSSID();
    }

    /**
     * 根据ssid查找已存在的wifi的信息
     *
     * @param SSID 和wifi的名称相同
     * @return 找到的配置，没有则为null
     */
    private WifiConfiguration findConfiguredNetwork(String SSID) {
        WifiConfiguration tempConfiguration = null;
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        // A null saved list is treated as empty and gives null. Otherwise the first entry whose
        // quoted SSID matches is returned.
        for (WifiConfiguration config : wifiConfigurations != null ? wifiConfigurations : Collections.<WifiConfiguration>emptyList()) {
            if (config.SSID.equals("\"" + SSID + "\"")) {
                tempConfiguration = config;
                break;
            }
        }
        return tempConfiguration;
    }

    public static abstract interface onWifiConnectCallBack {
        public abstract void onResult(boolean isConnect);
    }

    /**
     * type 1 builds an open network, 2 a WEP config with shared-key auth, and 3 a WPA-PSK config
     * with TKIP and CCMP. Any other value yields a config with only the quoted SSID set, and types
     * 2 and 3 also mark the SSID as hidden.
     */
    public WifiConfiguration createWifiConfiguration(String SSID, String pwd, int type) {
        WifiConfiguration tempConfiguration = new WifiConfiguration();//创建一个新的wifi的信息

        tempConfiguration.allowedAuthAlgorithms.clear();//清空wifi认证的规则
        tempConfiguration.allowedGroupCiphers.clear();//清空wifi组密码的规则
        tempConfiguration.allowedKeyManagement.clear();//清空吻合wifi管理算法的模式的规则
        tempConfiguration.allowedPairwiseCiphers.clear();//清空wifi配置凭证的密码算法的规则
        tempConfiguration.allowedProtocols.clear();//清空使能的security的规则
        tempConfiguration.SSID = "\"" + SSID + "\"";
        //判断是否已经存在当前名称的wifi的连接，如果存在就清除这个wifi的历史消息
        WifiConfiguration tempConfig = this.findConfiguredNetwork(SSID);
        // A saved network with the same SSID is removed right away, even though the returned
        // config is not added anywhere by this method.
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }

        /*无密码*/
        if (type == 1) {
            tempConfiguration.wepKeys[0] = "";
            tempConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            tempConfiguration.wepTxKeyIndex = 0;
        }

        /*wep加密*/
        if (type == 2) {
            tempConfiguration.hiddenSSID = true;
            tempConfiguration.wepKeys[0] = "\"" + pwd + "\"";
            tempConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            tempConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            tempConfiguration.wepTxKeyIndex = 0;
        }

        /*wpa加密*/
        if (type == 3) {
            // Text keys are wrapped in double quotes, the form WifiConfiguration expects for a
            // passphrase rather than a hex key.
            tempConfiguration.preSharedKey = "\"" + pwd + "\"";
            tempConfiguration.hiddenSSID = true;
            tempConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            tempConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            tempConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            tempConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            tempConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            tempConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return tempConfiguration;
    }

    /**
     * connectWithSpecifier
     * 通过WifiNetworkSpecifier请求连接wifi
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void connectWithSpecifier(Context context, String wifiName, String wifiPwd, onWifiConnectCallBack callBack) {
        // A null context or callback returns without notifying anyone.
        if (context == null || callBack == null) {
            Log.i("无线通话", "context == null || callBack == null");
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            Log.i("无线通话", "用户需要打开wifi开关");
            // With Wi-Fi off, the connectivity settings panel opens and the callback reports false
            // at once; nothing is retried here.
            Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
            context.startActivity(intent);
            callBack.onResult(false);
            return;
        }
        //按前缀匹配网络名
        PatternMatcher pm = new PatternMatcher(wifiName, PatternMatcher.PATTERN_PREFIX);
        // The SSID is matched as a prefix, so wifiName Lab also accepts Lab-5G, and the password
        // is applied only as a WPA2 passphrase.
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder().setSsidPattern(pm).setWpa2Passphrase(wifiPwd).build();
        // A request from an earlier call is released first; only one is kept.
        if (networkCallback != null) unregisterNetworkCallback();
        // Removing NET_CAPABILITY_INTERNET lets a Wi-Fi network with no internet access satisfy
        // the request.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(specifier).build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.i("无线通话", "onAvailable success");
                // From here on, this process's sockets go through the joined network until
                // bindProcessToNetwork is called again.
                connectivityManager.bindProcessToNetwork(network);//将当前进程绑定到该网络
                callBack.onResult(true);
            }

            @Override
            public void onUnavailable() {
                // 连接失败
                Log.i("无线通话", "onUnavailable fail");
                callBack.onResult(false);

            }
        };
        // The callback stays registered after it reports a result; only unregisterNetworkCallback,
        // or a later call to this method, releases it.
        connectivityManager.requestNetwork(request, networkCallback);

    }

}
