/*
 * Converts between a gain of -18 to +18 and a 0 to 36 progress scale by an offset of 18, clamping
 * out-of-range values to the nearest end.
 */
package com.syralix.teamtalk.view.rru.settings.util;

public class GainDifUtil {
    // 将增益值转换为进度值
    public static int gainToProgress(int gain) {
        int progress = gain + 18;
        if (progress < 0) return 0;
        return Math.min(progress, 36);
    }
    
    // 进度值转换为显示的增益值
    public static String formatGain(int progress) {
        int gain = progress - 18;
        if (gain < -18) return "-18";
        // For example, progress 25 gives gain 7 and shows "+7", while zero and negative gains get
        // no sign.
        if (gain > 0 && gain <= 18) return "+" + gain;
        if (gain > 18) return "+18";
        return String.valueOf(gain);
    }

    // 进度值转换为实际增益值
    public static int clampGain(int progress) {
        int gain = progress - 18;
        if (gain < -18) return -18;
        if (gain > 18) return 18;
        return gain;
    }
}
