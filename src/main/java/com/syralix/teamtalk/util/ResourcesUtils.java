/*
 * Wraps lookups of strings, integers, dimensions, drawables, colours, assets and fonts. Each call
 * takes the Resources or AssetManager from the BaseApplication singleton, so callers need no
 * Context. Every method is a one-line pass-through, so an unknown id throws the platform's
 * Resources.NotFoundException.
 */
package com.syralix.teamtalk.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.syralix.hollylib.BaseApplication;

public final class ResourcesUtils {

    public static Resources getResourcesInstance() {
        return BaseApplication.getInstance().getResources();
    }

    public static String getStringValue(int resourcesId) {
        return BaseApplication.getInstance().getResources().getString(resourcesId);
    }

    public static int getIntegerValue(int resourcesId) {
        return BaseApplication.getInstance().getResources().getInteger(resourcesId);
    }

    public static float getDimensionValue(int resourcesId) {
        return BaseApplication.getInstance().getResources().getDimension(resourcesId);
    }

    public static Drawable getDrawableResource(int resourcesId) {
        // The one-argument form loads the drawable without applying any theme.
        return BaseApplication.getInstance().getResources().getDrawable(resourcesId);
    }

    public static int getColorValue(int resourcesId) {
        return BaseApplication.getInstance().getResources().getColor(resourcesId);
    }

    public static AssetManager getAssetManager() {
        return BaseApplication.getInstance().getAssets();
    }

    public static Typeface createTypeface(String typeFace) {
        // typeFace is a path relative to the assets folder, such as a font file name.
        return Typeface.createFromAsset(getAssetManager(), typeFace);
    }

}
