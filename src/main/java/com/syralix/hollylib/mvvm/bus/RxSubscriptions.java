package com.syralix.hollylib.mvvm.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the app's running subscriptions, so a screen can stop one it started.
 */
public class RxSubscriptions {

    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable disposable) {
        subscriptions.add(disposable);
    }

    /** Removes the subscription and disposes it. */
    public static void remove(Disposable disposable) {
        subscriptions.remove(disposable);
    }
}
