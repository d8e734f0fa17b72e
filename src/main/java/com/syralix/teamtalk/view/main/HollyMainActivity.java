/*
 * Home screen routed at /app/home that hosts a HomeFragment, passes it Wi-Fi state and rebuilds
 * itself when the language changes. initCreate finds or adds the fragment, then creates a
 * NetworkHelper and subscribes recreate to the "lang" message. onNetWorkChanged applies the same
 * "HLD_" name test as the about screen, saves the short name through DataUtil and passes the state
 * to the fragment. Back presses go to a two-press exit check, and onDestroy releases both the
 * helper and the message subscription.
 */
package com.syralix.teamtalk.view.main;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.FragmentUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.main.home.HomeFragment;
import com.syralix.teamtalk.wifi.NetWorkChangReceiver;
import com.syralix.teamtalk.wifi.NetworkHelper;
import com.syralix.teamtalk.wifi.WifiAdmin;

@Route(path = "/app/home")
public class HollyMainActivity extends BaseActivity implements NetWorkChangReceiver.OnNetWorkChanged {
    public HomeFragment homeFragment;
    public NetworkHelper networkHelper;
    public String lastSsid;
    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 2000 ms.
     */
    public long lastBackPressTime = 0;

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // After a recreate (the language switch) the manager has restored the fragment already.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.rel_home_content);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            FragmentUtils.add(getSupportFragmentManager(), homeFragment, R.id.rel_home_content);
        }

        initNetworkAndMessenger();
    }

    /**
     * 网络监听，语言变更监听
     */
    private void initNetworkAndMessenger() {
        networkHelper = new NetworkHelper(this, this);
        // The subscription belongs to this instance and is dropped in onDestroy; recreate rebuilds
        // the screen with the new language's resources.
        Messenger.getDefault().register(this, "lang", this::recreate);
    }

    @Override
    public void onNetWorkChanged(NetworkInfo info) {
        String extraInfo = "";
        if (info != null) {
            extraInfo = info.getExtraInfo();
        }
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = "unknown";
        }
        boolean connected = false;
        String ssid = WifiAdmin.getWifiSsid().replace("\"", "");
        // A quoted SSID such as "\"HLD_R7_2\"" is unquoted to HLD_R7_2, counts as connected and
        // replaces the extra info; the saved short name is then R7.
        if (ssid.contains("HLD_") || extraInfo.contains("HLD_")) {
            connected = true;
        }
        if (ssid.contains("HLD_")) {
            extraInfo = ssid;
        } else if (!extraInfo.contains("HLD_")) {
            extraInfo = null;
        }

        if (connected && !TextUtils.isEmpty(extraInfo)) {
            // Keeps only the text after "HLD_" up to the next underscore, without quotes; throws if
            // nothing follows "HLD_".
            DataUtil.setSsid(extraInfo.substring(extraInfo.indexOf("HLD_")).replace("\"", "").split("_")[1].trim());
            lastSsid = extraInfo;
        }
        HollyLogUtils.log("无线通话", "HollyMainActivity onWifiInfo ssid::" + extraInfo);
        // Skips the update while the fragment is not attached.
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.setConnectState(connected, extraInfo);
        }
    }

    /**
     * 回收网络监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkHelper != null) {
            networkHelper.unregister();
        }
        // Stops a later "lang" message from recreating an activity that is already destroyed.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handler here; it only drives the exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // 两次返回间隔超过2秒时提示退出，2秒内再次返回则退出应用.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_app_exit), Toast.LENGTH_SHORT).show();
            // Only the toast branch updates the timestamp. A press at 10000 ms after one at 0
            // toasts and stores 10000; a press at 11500 is 1500 ms later and exits, and a gap of
            // exactly 2000 ms also exits.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // Calling System.exit after finish ends the whole process, not just this screen.
            System.exit(0);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_holly_main;
    }

    /**
     * These listener callbacks are left empty; only onNetWorkChanged updates the screen.
     */
    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onWifiDisabled() {
    }

    @Override
    public void onWifiConnected() {
    }

    @Override
    public void onWifiDisconnected() {
    }

    @Override
    public void onMobileConnected() {
    }

    @Override
    public void onMobileDisconnected() {
    }

    @Override
    public void onNetworkUnavailable() {
    }
}
