/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions, which no registry here serves: only the
 * members the app calls. It asks the activity for the permissions through its activity-result
 * registry and emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits once: true when every permission is granted, at once if they already are.
     */
    public Observable<Boolean> request(String... permissions) {
        PublishSubject<Boolean> result = PublishSubject.create();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("RxPermissions#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> grants) -> {
                    launcher[0].unregister();
                    result.onNext(grants.size() == permissions.length && !grants.containsValue(false));
                    result.onComplete();
                });
        return result.doOnSubscribe(disposable -> launcher[0].launch(permissions));
    }
}
