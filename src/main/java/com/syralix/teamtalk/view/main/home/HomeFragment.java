/*
 * Home screen fragment that shows whether the phone is joined to the device's Wi-Fi and routes
 * taps to the connect, device, about and help screens. onResume reads the current SSID and calls
 * updateConnectState, which sets the connect button's selected flag and label. The click handler
 * later reads that flag to choose between the device screen and TeamTalkConnectActivity.
 * initCreate sets the mode-dependent device image and subscribes throttled click streams, whose
 * Disposables are released in onDestroy.
 */
package com.syralix.teamtalk.view.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.connect.TeamTalkConnectActivity;
import com.syralix.teamtalk.wifi.WifiAdmin;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.btn_connect)
    public Button btnConnect;
    @BindView(R.id.iv_about)
    public ImageView ivAbout;
    @BindView(R.id.iv_fae)
    public ImageView ivFae;
    @BindView(R.id.iv_device)
    public ImageView ivDevice;
    /**
     * Subscriptions created in initListener and kept so onDestroy can stop the click streams.
     */
    public Disposable aboutClickDisposable;
    public Disposable faeClickDisposable;
    public Disposable connectClickDisposable;
    /**
     * Help pages passed to the /app/fae route as its url extra: the Chinese one in default mode,
     * the English one otherwise.
     */
    public String englishHelpUrl="https://help.example/hc/en-us";
    public String chineseHelpUrl="https://docs.example/";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        ivDevice.setImageResource(DataUtil.isDefaultMode()? R.mipmap.ic_home_device:R.mipmap.ic_home_device_en);
        initListener();
    }

    /**
     * Public entry for callers outside the fragment, with the same effect as the check in
     * onResume.
     */
    public void setConnectState(boolean connectState, String connectSsid) {
        updateConnectState(connectState, connectSsid);
    }

    private void updateConnectState(boolean connectState, String connectSsid) {
        // Skips the update before the views are bound, after they are unbound, or while the
        // fragment is detached, since both the button and the activity's resources are needed.
        if (btnConnect!=null&&getActivity()!=null) {
            btnConnect.setSelected(connectState);
            // When connected, the label is device_connected formatted with the SSID; otherwise it
            // is home_connect.
            btnConnect.setText(connectState ? String.format(getActivity().getResources().getString(R.string.device_connected), connectSsid) : getActivity().getResources().getString(R.string.home_connect));
        }
    }

    private void initListener() {
        // throttleFirst passes the first tap and drops any further tap within 500 ms, so a double
        // tap opens only one screen.
        connectClickDisposable = RxView.clicks(btnConnect)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        // The selected flag holds the connection state that updateConnectState
                        // last set.
                        if (btnConnect.isSelected()) {
                            ARouter.getInstance().build("/app/rru").navigation(getActivity());
                        }else{
                            startActivity(new Intent(getActivity(),TeamTalkConnectActivity.class));
                        }
                    }
                });
        aboutClickDisposable = RxView.clicks(ivAbout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        ARouter.getInstance().build("/app/about").navigation(getActivity());
                    }
                });
        faeClickDisposable = RxView.clicks(ivFae)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        ARouter.getInstance().build("/app/fae").withString("url", DataUtil.isDefaultMode()?chineseHelpUrl:englishHelpUrl).navigation(getActivity());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aboutClickDisposable != null) {
            aboutClickDisposable.dispose();
        }
        if (faeClickDisposable != null) {
            faeClickDisposable.dispose();
        }
        if (connectClickDisposable != null) {
            connectClickDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reported SSID may be wrapped in double quotes, so they are stripped before the
        // prefix test; "HLD_01" in quotes becomes HLD_01.
        String ssid = WifiAdmin.getWifiSsid().replace("\"", "");
        HollyLogUtils.info("无线通话","首界面当前显示连接SSID:"+ssid);
        // An empty SSID leaves the button as it was instead of marking it disconnected.
        if (!TextUtils.isEmpty(ssid)) {
            // the device's hotspot SSID starts with "HLD_"
            updateConnectState(ssid.contains("HLD_"), ssid);
        }
    }
}
