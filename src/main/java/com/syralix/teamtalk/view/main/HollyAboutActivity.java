/*
 * Screen routed at /app/about that hosts a MineFragment and keeps it informed of Wi-Fi state.
 * initCreate finds or adds the fragment, then creates a NetworkHelper with this activity and wires
 * the back button. onNetWorkChanged decides whether a network name containing "HLD_" is in use,
 * saves its short form through DataUtil and passes the state to the fragment. The back key reaches
 * the default handling only when the fragment's canGoBack returns true, and onDestroy unregisters
 * the helper.
 */
package com.syralix.teamtalk.view.main;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollylib.utils.FragmentUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.main.mine.MineFragment;
import com.syralix.teamtalk.wifi.NetWorkChangReceiver;
import com.syralix.teamtalk.wifi.NetworkHelper;
import com.syralix.teamtalk.wifi.WifiAdmin;

@Route(path = "/app/about")
public class HollyAboutActivity extends BaseActivity implements NetWorkChangReceiver.OnNetWorkChanged {
    public MineFragment mineFragment;
    public NetworkHelper networkHelper;
    public String lastSsid;

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // The fragment must exist before network callbacks arrive, because onNetWorkChanged
        // forwards to it. After a recreate (the language switch) the manager has restored it.
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.rel_about_content);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            FragmentUtils.add(getSupportFragmentManager(), mineFragment, R.id.rel_about_content);
        }

        initNetworkAndBack();
    }

    /**
     * 网络监听，返回按钮事件监听
     */
    private void initNetworkAndBack() {
        networkHelper = new NetworkHelper(this, this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNetWorkChanged(NetworkInfo info) {
        // Starts empty so that a null info falls through to "unknown" below.
        String extraInfo = "";
        if (info != null) {
            extraInfo = info.getExtraInfo();
        }
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = "unknown";
        }
        boolean connected = false;
        // The SSID, with its quotes stripped, is tested alongside the extra info; "HLD_" in either
        // one counts as connected.
        String ssid = WifiAdmin.getWifiSsid().replace("\"", "");
        if (ssid.contains("HLD_") || extraInfo.contains("HLD_")) {
            connected = true;
        }
        // The SSID wins when it matches; otherwise a matching extra info is kept as is, and
        // anything else becomes null. For example, SSID "home" with extra info "\"HLD_X2\"" is
        // connected, and the quoted extra info is unquoted in the save below.
        if (ssid.contains("HLD_")) {
            extraInfo = ssid;
        } else if (!extraInfo.contains("HLD_")) {
            extraInfo = null;
        }
        if (connected && !TextUtils.isEmpty(extraInfo)) {
            // Saves the text after "HLD_" up to the next underscore, without quotes, for example
            // "HLD_ABC" gives "ABC"; a name ending in "HLD_" has no second element and throws.
            DataUtil.setSsid(extraInfo.substring(extraInfo.indexOf("HLD_")).replace("\"", "").split("_")[1].trim());
            lastSsid = extraInfo;
        }
        HollyLogUtils.log("无线通话", "HollyAboutActivity onWifiInfo ssid::" + extraInfo);
        // isAdded keeps updates from reaching the fragment before it is attached or after it is
        // detached.
        if (mineFragment != null && mineFragment.isAdded()) {
            mineFragment.setConnectState(connected, extraInfo);
        }
    }

    /**
     * 回收网络监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkHelper != null) {
            // Stops network callbacks from reaching this destroyed activity and its fragment.
            networkHelper.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the screen open, so back leaves only
            // once the fragment reports that it can go back.
            if (mineFragment.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_holly_about;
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
