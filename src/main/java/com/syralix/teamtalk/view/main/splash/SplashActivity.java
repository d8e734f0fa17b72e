/*
 * Entry screen that shows a logo and waits 1.5 seconds. It then either asks for privacy consent or
 * goes straight to the runtime permission request, and on a full grant routes to /app/home and
 * closes itself. The consent dialog appears only when consent has not been stored and
 * DataUtil.isDefaultMode() is true. Agreeing stores the flag and continues to permissions;
 * disagreeing stores false and finishes. The timer, the permission subscription and the dialogs are
 * held in fields so onDestroy can release them, and onRestart starts the timer again after the
 * activity has been stopped.
 */
package com.syralix.teamtalk.view.main.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.mvvm.base.BaseMvvmActivity;
import com.syralix.hollylib.mvvm.bus.RxSubscriptions;
import com.syralix.hollylib.utils.RxUtils;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.databinding.ActivitySplashBinding;
import com.syralix.teamtalk.util.DataUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/app/splash")
public class SplashActivity extends BaseMvvmActivity<ActivitySplashBinding, SplashViewModel> {

    /**
     * Delay in milliseconds before the consent or permission step begins.
     */
    public static final int SPLASH_DELAY_MS = 1500;
    public Disposable timerDisposable;
    public Disposable permissionDisposable;
    public PrivateProtocolDialog privacyDialog;
    public MaterialDialog permissionDialog;
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * activity layout
     */
    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        // isDefaultMode chooses between the two splash logos; the same flag decides whether the
        // consent dialog can appear.
        binding.logoImage.setImageResource(DataUtil.isDefaultMode() ? R.mipmap.ic_splash_moma_cn : R.mipmap.ic_splash_logo_en);
    }

    @Override
    public SplashViewModel initViewModel() {
        return new SplashViewModel(this);
    }

    public void startSplashTimer() {
        // A timer still pending from an earlier start is dropped, so only one runs the flow.
        if (timerDisposable != null) {
            RxSubscriptions.remove(timerDisposable);
        }
        // Emits once after the delay, and the transformer delivers it on the main thread, where
        // the dialog and navigation code must run.
        timerDisposable = Observable.timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS)
                .compose(RxUtils.ioToMainTransformer()) //线程调度
                .subscribe(aLong -> {
                    // For example, once consent has been stored as true, the dialog is skipped
                    // even in default mode.
                    if (!DataUtil.isPrivacyPolicyAccepted() && DataUtil.isDefaultMode()){
                        showPrivacyDialog();
                    } else {
                        askPermissions();
                    }
                });
        // Registered with RxSubscriptions so that onDestroy can remove it.
        RxSubscriptions.add(timerDisposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSplashTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field may still be null if the activity is destroyed before that step ran.
        if (timerDisposable != null) {
            RxSubscriptions.remove(timerDisposable);
        }
        if (permissionDisposable != null){
            permissionDisposable.dispose();
        }
        if (privacyDialog != null){
            privacyDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the activity, for example from the app settings page, reruns the whole
        // consent and permission flow after another 1.5 seconds.
        startSplashTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void askPermissions(){
        // RxPermissions emits one boolean for this request, and it is true only when all three
        // permissions are granted.
        permissionDisposable = new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        ARouter.getInstance().build("/app/home").navigation(SplashActivity.this);
                        // finish comes after navigation, so pressing back from home does not
                        // return to the splash.
                        finish();
                    } else {
                        // After any denial, the user may open the app settings or cancel, and
                        // cancel closes the splash.
                        permissionDialog = new MaterialDialog.Builder(this)
                                .positiveText(getString(R.string.tips_setting))
                                .positiveColor(getResources().getColor(R.color.color_4f98f7))
                                .negativeText(getString(R.string.tips_cancel))
                                .negativeColor(getResources().getColor(R.color.color_4f98f7))
                                .content(getString(R.string.missing_permissions))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Opening the settings leaves the splash in place;
                                        // onRestart retries the flow when the user comes back.
                                        openAppSettings(SplashActivity.this);
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).show();
                    }
                });
    }

    private void showPrivacyDialog(){
        // One dialog instance is reused, so repeated timer runs refill and reshow it instead of
        // stacking new dialogs.
        if(null == privacyDialog){
            privacyDialog = PrivateProtocolDialog.createInstance(SplashActivity.this);
        }
        privacyDialog.setTitleText(getResources().getString(R.string.private_dialog_title));
        // The two button labels, passed as keywords, become tappable links wherever they occur in
        // the content; tapping one opens PrivateProtocolActivity on that text.
        privacyDialog.setContentText(privacyDialog.createClickableText(getResources().getString(R.string.private_dialog_content)
                ,getResources().getString(R.string.private_policy_btn),getResources().getString(R.string.user_agreement_btn)));
        privacyDialog.setButtons(getResources().getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses itself after this listener returns, as setButtonAction does
                // for the confirm button.
                DataUtil.setPrivacyPolicyAccepted(true);
                askPermissions();
            }
        }, getResources().getString(R.string.no_agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.setPrivacyPolicyAccepted(false);
                finish();
            }
        });
        // Keeps show from being called on a dialog that an earlier timer run already displayed.
        if(!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    /**
     * 跳转去详情设置界面
     */
    public static  void openAppSettings(Context context) {
        // Targets this app's own details page through a package: URI, so the user can grant the
        // denied permissions there.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }
}
