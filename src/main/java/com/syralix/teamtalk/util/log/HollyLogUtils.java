package com.syralix.teamtalk.util.log;

import android.util.Log;

/**
 * The app's log calls, all to logcat. The names come from different parts of the app; each maps
 * to a log priority.
 */
public class HollyLogUtils {

    public static void log(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    public static void logEvent(String tag, String msg) { println(Log.INFO, tag, msg); }

    public static void info(String tag, String msg) { println(Log.INFO, tag, msg); }

    public static void debug(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    public static void error(String tag, String msg) { println(Log.ERROR, tag, msg); }

    public static void d(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    public static void printLog(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    public static void writeLog(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    private static void println(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
