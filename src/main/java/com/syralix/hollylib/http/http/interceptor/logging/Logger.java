/*
 * Pluggable log sink for the interceptor. DEFAULT_LOGGER ignores the tag and hands the priority
 * and message to OkHttp's platform logger, with no throwable.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {


    Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void log(int priority, String tag, String msg) {
            /**
             * OkHttp okhttp3.internal.platform
             */
            Platform.get().log(priority,msg,null);
        }
    };


    void log(int priority,String tag, String msg);
}
