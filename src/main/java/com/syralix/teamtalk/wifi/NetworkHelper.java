/*
 * Registers a NetWorkChangReceiver as soon as it is constructed, for Wi-Fi radio state, Wi-Fi
 * network state, scan results and connectivity broadcasts, and routes them to the caller's
 * listener. It also answers on-demand questions about the active network. The registered flag
 * pairs the constructor with unregister, so the receiver is released at most once.
 */
package com.syralix.teamtalk.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;

public class NetworkHelper {


    public Context context;

    /**
     * 网络监听器
     */
    public NetWorkChangReceiver networkReceiver;
    /**
     * 是否注册过广播接收器
     */
    public boolean registered = false;

    /**
     * 未链接网络
     */
    public final String noneName = "NONE";

    /**
     * 手机移动网络
     */
    public final String mobileName = "MOBILE";

    /**
     * 无线网络
     */
    public final String wifiName = "WIFI";

    /*
     * 构造方法
     */
    public NetworkHelper(Context context, NetWorkChangReceiver.OnNetWorkChanged listener) {

        super();
        this.context = context;

        // 初始化网络监听器
        IntentFilter filter = new IntentFilter();
        // These two literals are the values of WifiManager.WIFI_STATE_CHANGED_ACTION and
        // NETWORK_STATE_CHANGED_ACTION, which the receiver compares against.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetWorkChangReceiver();
        networkReceiver.setListener(listener);
        // The receiver is registered on the given context, so unregister on this same helper is
        // what releases it.
        context.registerReceiver(networkReceiver, filter);
        registered = true;
    }


    /*
     * 销毁对象
     */
    public void unregister() {
        // A second call does nothing, because the first call cleared the flag.
        if (registered) {
            context.unregisterReceiver(networkReceiver);
            registered = false;
        }
    }

    /**
     * 获取网络状态
     */
    public String getNetworkType() {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // Only availability is checked, not connection. Any other transport type, a missing
            // active network or a null context all yield NONE.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return wifiName;
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return mobileName;
                }
            }
        }
        return noneName;
    }

    /**
     * 判断当前网络是否已经连接
     *
     * @return true已连接，false未连接
     */
    private boolean isNetworkConnected() {
        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Unlike getNetworkType, this requires the active network to be connected, not just
        // available.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Ping 检测网络是否可用
     */
    public boolean isNetworkReachable() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Blocks the calling thread until the three pings end. Only exit code 0 counts as
            // reachable; an IOException or an interruption returns false.
            Process process = runtime.exec("ping -c 3 www.baidu.com");
            int waitFor = process.waitFor();
            // Destroying the finished process also closes its streams.
            process.destroy();
            Log.i("Avalible", "Process:" + waitFor);
            return waitFor == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

}
