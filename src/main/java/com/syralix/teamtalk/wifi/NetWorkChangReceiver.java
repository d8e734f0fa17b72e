/*
 * Turns system Wi-Fi and connectivity broadcasts into calls on one OnNetWorkChanged listener.
 * Scan-result broadcasts are only logged. Wi-Fi radio state goes to onWifiEnabled or
 * onWifiDisabled. A Wi-Fi network-state broadcast in the CONNECTED state passes its NetworkInfo to
 * onNetWorkChanged. A connectivity broadcast passes the active NetworkInfo to onNetWorkChanged,
 * then calls onWifiConnected or onMobileConnected only when the connected type differs from
 * currentNetworkName. Each listener call sits in its own try block, so an exception from it is
 * caught and dropped, including the NullPointerException when no listener is set.
 */
package com.syralix.teamtalk.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {

    public static final String TAG = "NetWorkChangReceiver";

    /*
     * 网络监听器
     */
    public OnNetWorkChanged listener;

    /**
     * 手机移动网络
     */
    public final String mobileName = "MOBILE";

    /**
     * 无线网络
     */
    public final String wifiName = "WIFI";

    /**
     * Type last reported through onWifiConnected or onMobileConnected. It starts
     * empty, so the first WIFI or MOBILE connection always fires. It is not reset on disconnect,
     * so only a change of type fires again.
     */
    public String currentNetworkName = "";


    public NetWorkChangReceiver() {
        super();
    }

    /**
     * Can be called before or after registration; a broadcast that arrives while the listener is
     * still null reaches no callback.
     */
    public void setListener(OnNetWorkChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            // The flag only goes to the log; the scan results themselves are never read here.
            boolean update = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            Log.i("无线通话", "扫描成功" + update);
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // States other than DISABLED and ENABLED fall to default and do nothing, including the
            // transitional states and the 0 used when the extra is missing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    try {
                        listener.onWifiDisabled();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    try {
                        listener.onWifiEnabled();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A broadcast without the NetworkInfo extra is dropped, and the method returns before
            // the connectivity check below, which this action could not match anyway.
            if (info == null) return;
            Log.d(TAG, "info:" + info.toString());
            if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                Log.i(TAG, "WIFI监听：断开连接");
            } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                Log.i(TAG, "WIFI监听：已连接");
                try {
                    // NetworkHelper registers for both this broadcast and the connectivity one, so
                    // a single Wi-Fi connection can reach onNetWorkChanged twice.
                    listener.onNetWorkChanged(info);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                Log.i(TAG, "WIFI监听：正在连接");
            }
        }

        // This is a separate if rather than part of the chain. onNetWorkChanged fires on every
        // connectivity broadcast, before the same-type check below.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            try {
                // getActiveNetworkInfo returns null when there is no default network, so the
                // listener can receive null here.
                listener.onNetWorkChanged(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                // Only a connected, available network can fire a type callback; otherwise the loss
                // is logged and currentNetworkName keeps its old value.
                if (NetworkInfo.State.CONNECTED == activeNetInfo.getState() && activeNetInfo.isAvailable()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String networkName = toNetworkName(activeNetInfo.getType());
                        // Example: WIFI followed by WIFI returns here with no callback; WIFI
                        // followed by MOBILE sets the field to MOBILE and calls onMobileConnected.
                        if (currentNetworkName.equals(networkName)) return;
                        currentNetworkName = networkName;
                        // These case labels compile because mobileName and wifiName are final
                        // fields with constant initialisers, which Java treats as constant
                        // expressions.
                        switch (currentNetworkName) {
                            case wifiName:
                                try {
                                    listener.onWifiConnected();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                                break;
                            case mobileName:
                                try {
                                    listener.onMobileConnected();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                                break;
                        }
                    }
                } else {
                    // For a type other than Wi-Fi or mobile, the name is empty, so the log line
                    // shows only the suffix.
                    Log.i("无线通话", toNetworkName(activeNetInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Only Wi-Fi and mobile get a name; every other type, such as Ethernet, maps to an empty
     * string.
     */
    private String toNetworkName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return mobileName;
            case ConnectivityManager.TYPE_WIFI:
                return wifiName;
        }
        return "";
    }

    /**
     * 网络监听接口
     */
    public static abstract interface OnNetWorkChanged {
        /**
         * Receives either the Wi-Fi broadcast's NetworkInfo or the active network's info, which
         * may be null.
         */
        public abstract void onNetWorkChanged(NetworkInfo info);

        public abstract void onWifiEnabled();

        public abstract void onWifiDisabled();

        public abstract void onWifiConnected();

        public abstract void onWifiDisconnected();

        public abstract void onMobileConnected();

        public abstract void onMobileDisconnected();

        public abstract void onNetworkUnavailable();
    }
}
