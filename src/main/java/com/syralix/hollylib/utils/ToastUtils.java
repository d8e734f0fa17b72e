package com.syralix.hollylib.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.syralix.hollylib.BaseApplication;

/**
 * Short toasts shown with the application context; call on the main thread. The callers use
 * several names for the same two jobs (a text, or a string resource).
 */
public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortRes(@StringRes int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) { showShort(text); }

    public static void showText(String text) { showShort(text); }

    public static void showMessage(String text) { showShort(text); }

    public static void showWarning(String text) { showShort(text); }

    public static void show(@StringRes int resId) { showShortRes(resId); }

    public static void showRes(@StringRes int resId) { showShortRes(resId); }

    public static void showToast(@StringRes int resId) { showShortRes(resId); }
}
