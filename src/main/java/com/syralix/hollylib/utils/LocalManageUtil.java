package com.syralix.hollylib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.syralix.hollylib.BaseApplication;

import java.util.Locale;

/**
 * The language the user chose in the app (0 中文, 1 English), kept apart from the system's.
 */
public class LocalManageUtil {

    public static void saveLanguage(Context context, int language) {
        SPUtils.getInstance().putInt("language", language);
    }

    /**
     * A context whose resources are in the chosen language; the application's resources, which
     * toasts use, are switched too.
     */
    public static Context setLocale(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(SPUtils.getInstance().getLanguage() == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        Resources appResources = BaseApplication.getInstance().getResources();
        appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    public static Context applyLocale(Context context) {
        return setLocale(context);
    }
}
