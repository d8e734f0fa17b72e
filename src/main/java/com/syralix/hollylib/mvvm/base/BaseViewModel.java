package com.syralix.hollylib.mvvm.base;

import android.app.Activity;
import android.content.Context;

import com.syralix.hollylib.widget.dialog.EasyWaitDialog;

/**
 * View model of an MVVM screen: it gets the screen's lifecycle calls and can show a wait dialog
 * on the screen, from any thread.
 */
public class BaseViewModel {

    public Context context;
    private EasyWaitDialog waitDialog;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        dismissLoading();
    }

    public void showLoading(String text) {
        ((Activity) context).runOnUiThread(() -> {
            if (waitDialog == null) {
                waitDialog = new EasyWaitDialog(context);
            }
            waitDialog.setText(text);
            waitDialog.showDialog();
        });
    }

    public void dismissLoading() {
        ((Activity) context).runOnUiThread(() -> {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismissDialog();
            }
        });
    }
}
