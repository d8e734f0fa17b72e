package com.syralix.hollylib.mvvm.binding.viewadapter.view;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.syralix.hollylib.mvvm.binding.command.BindingCommand;

import java.util.concurrent.TimeUnit;

/**
 * Binding adapters of any view.
 */
public class ViewAdapter {

    /** Clicks within this time after a click are dropped when isThrottleFirst is set. */
    public static final int CLICK_INTERVAL_SECONDS = 1;

    /**
     * Runs the command on each click of the view. The fourth binding attribute is set by no
     * layout of the app.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst, Object unused) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
        } else if (isThrottleFirst) {
            RxView.clicks(view).throttleFirst(CLICK_INTERVAL_SECONDS, TimeUnit.SECONDS).subscribe(click -> clickCommand.execute());
        } else {
            view.setOnClickListener(v -> clickCommand.execute());
        }
    }
}
