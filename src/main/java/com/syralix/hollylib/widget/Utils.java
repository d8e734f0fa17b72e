/*
 * Static helpers for Android views: conversions between px, dp and sp from the context's display
 * metrics, screen size through a cached window manager, null-tolerant collection checks,
 * file-extension tests, and a rounded-rectangle bitmap with centered white text. The only shared
 * state is the cached WindowManager, which getDisplayMetrics, getScreenWidth and getScreenHeight
 * reach through getWindowManager.
 */
package com.syralix.hollylib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

import java.util.Collection;

public class Utils {
    /**
     * Filled from the context of the first getWindowManager call and reused for all later calls.
     */
    public static WindowManager windowManager;
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel for positive input: at density 3, 10.2dp gives 30.6 + 0.5 =
        // 31.1, then 31.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics from the window manager, not from the context's
        // resources as getDensity does.
        getWindowManager(context).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int pxToDp(Context context, float pxValue) {
        float density =getDensity(context);
        // At density 2, 45 px gives 22.5 + 0.5 = 23 dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so these results differ from the dp ones
        // when the font size is changed.
        final float fontScale = getScaledDensity(context);
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int)(getScaledDensity(context) * sp + 0.5f);
    }

    public static boolean isGifFile(String path) {
        // The match ignores case, because getFileExtension lowercases its result.
        return "gif".equals(getFileExtension(path));
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int sizeOf(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static String getFileExtension(String path) {
        if (!TextUtils.isEmpty(path)) {
            int dotIndex = path.lastIndexOf('.');
            // dotIndex > 0 rejects names that start with their only dot, and the length check
            // rejects a trailing dot: "a.GIF" gives "gif", while ".gif" and "a." give "".
            if (dotIndex > 0 && dotIndex + 1 < path.length()) {
                String extension = path.substring(dotIndex + 1);
                if (!TextUtils.isEmpty(extension)) {
                    return extension.toLowerCase();
                }
            }
        }
        return "";
    }



    public static Bitmap createRoundedTextBitmap(Context context, int widthDp, int heightDp, int cornerDp,
                                                 String text, int textSizeDp, @ColorRes int colorRes) {
        final int width = dpToPx(context, widthDp);
        final int height = dpToPx(context, heightDp);
        final int cornerRadius = dpToPx(context, cornerDp);
        // Bitmap.createBitmap throws IllegalArgumentException if a converted width or height is
        // zero or less.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(colorRes));
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        paint.setColor(Color.WHITE);
        // Text size is converted with density, not scaledDensity, so the user's font scale does
        // not change it.
        paint.setTextSize(Utils.dpToPx(context, textSizeDp));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text vertically. For a 40 px box with top -30 and bottom 8: (40 + 0 - 8 +
        // 30) / 2 = 31.
        float baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, paint);
        return bitmap;
    }

    public static Drawable createRoundedTextDrawable(Context context, int widthDp, int heightDp, int cornerDp,
                                                 String text, int textSizeDp, @ColorRes int colorRes) {
        final Bitmap bitmap = createRoundedTextBitmap(context, widthDp, heightDp, cornerDp, text, textSizeDp, colorRes);
        // Wraps the rounded text bitmap created by the method above.
        return new BitmapDrawable(bitmap);
    }
}
