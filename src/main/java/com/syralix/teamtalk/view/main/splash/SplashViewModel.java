/*
 * View model for the splash screen that adds nothing to BaseViewModel and only passes its context
 * on.
 */
package com.syralix.teamtalk.view.main.splash;

import android.content.Context;

import com.syralix.hollylib.mvvm.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {
    public SplashViewModel(Context context) {
        super(context);
    }
}
