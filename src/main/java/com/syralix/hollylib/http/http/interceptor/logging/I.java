/*
 * Routes a priority-tagged message to a java.util.logging logger named after the tag. INFO
 * priority logs at INFO, and every other priority logs at WARNING.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import android.util.Log;

public class I {


    public I() {
        throw new UnsupportedOperationException();
    }


    public static void log(int priority, String tag, String msg) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        if (priority != Log.INFO) {
            logger.log(java.util.logging.Level.WARNING, msg);
        } else {
            logger.log(java.util.logging.Level.INFO, msg);
        }
    }
}
