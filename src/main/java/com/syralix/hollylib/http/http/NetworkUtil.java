package com.syralix.hollylib.http.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public class NetworkUtil {

    public static final int NETWORK_OK = 1;
    public static final int NETWORK_NONE = 0;

    /**
     * NETWORK_OK when the system reports an active, connected network, else NETWORK_NONE. It
     * contacts no host.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? NETWORK_OK : NETWORK_NONE;
    }
}
