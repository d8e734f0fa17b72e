package com.syralix.hollylib.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava helpers.
 */
public class RxUtils {

    /** Works on an I/O thread and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
