package com.syralix.teamtalk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;


import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.protocol.tcp.TcpUpgradeClient;
import com.syralix.teamtalk.udp.UdpBoardCast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInRru;

/**
 * What the tests share: the stand-in RRU on this machine with the app's address settings pointed
 * at it, the phone's Wi-Fi network, and waiting for the app's own threads.
 */
public final class TestRig {

    /** Starts a stand-in RRU on free ports and points the app at it. */
    public static StandInRru startRru() throws IOException {
        resetLink();
        StandInRru rru = new StandInRru(0, 0, 0);
        rru.start();
        UdpBoardCast.BROADCAST_HOST = "127.0.0.1";
        UdpBoardCast.BROADCAST_PORT = rru.getUdpPort();
        TcpHostClient.HOST = "127.0.0.1";
        TcpHostClient.PORT = rru.getTcpPort();
        TcpUpgradeClient.UPGRADE_PORT = rru.getUpgradePort();
        return rru;
    }

    /** Drops the link singletons an earlier test left in this class loader. */
    public static void resetLink() {
        if (TcpHostClient.instance != null) {
            TcpHostClient.instance.stop();
            TcpHostClient.instance = null;
        }
        if (UdpBoardCast.instance != null) {
            UdpBoardCast.instance.destroy();
            UdpBoardCast.instance = null;
        }
    }

    /** The phone joins the Wi-Fi network of this name. */
    public static void joinWifi(String ssid) {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, letting the app's threads work. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
