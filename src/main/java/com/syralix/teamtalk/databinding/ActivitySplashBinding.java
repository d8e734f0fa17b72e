/*
 * Declares the splash binding's parts: a non-null logoImage taken from the layout by id, and the
 * mViewModel variable, which subclasses set through setViewModel.
 */
package com.syralix.teamtalk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syralix.teamtalk.view.main.splash.SplashViewModel;

/**
 * Binding for the activity_splash layout: the logo view, and the splash view model as its
 * variable.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoImage;

    @Bindable
    public SplashViewModel mViewModel;

    /**
     * The local field count and the logo view are passed up from the implementation's mapped
     * bindings.
     */
    public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
    }

    public abstract void setViewModel(@Nullable SplashViewModel viewModel);
}
