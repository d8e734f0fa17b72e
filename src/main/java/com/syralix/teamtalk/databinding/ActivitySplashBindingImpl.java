/*
 * Maps the splash layout so logoImage can be reached, and keeps the view model without ever
 * rebinding. No flag is kept, hasPendingBindings is always false, and invalidateAll and
 * executeBindings do nothing.
 */
package com.syralix.teamtalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.main.splash.SplashViewModel;

/**
 * Concrete binding of activity_splash; the layout binds no expression, so there is nothing to
 * execute.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The logo has an id but no binding expression, so it is found by id and given slot 1;
        // mapBindings puts the root in slot 0, hence the size of 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_image, 1);
    }

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SplashViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Only stores the model; nothing in the layout reads it, so no property change or rebind is
     * requested.
     */
    @Override
    public void setViewModel(@Nullable SplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
    }
}
