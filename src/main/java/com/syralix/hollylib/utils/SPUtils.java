package com.syralix.hollylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralix.hollylib.BaseApplication;

import java.util.Locale;

/**
 * The app's saved settings, in one SharedPreferences file of the application.
 */
public class SPUtils {

    private static SPUtils instance;

    /** The application's file, looked up each time (Android keeps it loaded). */
    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("hollylib_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * "" when nothing is stored.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * The brand mode; 0 (the default brand) when nothing is stored.
     */
    public int getMode() {
        return getInt("mode", 0);
    }

    /**
     * The chosen language, 0 = Chinese, 1 = English. Until one is chosen, 0 when the system
     * language is Chinese and 1 otherwise.
     */
    public int getLanguage() {
        return getInt("language", "zh".equals(Locale.getDefault().getLanguage()) ? 0 : 1);
    }
}
