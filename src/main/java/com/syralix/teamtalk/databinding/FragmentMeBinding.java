/*
 * Binds the fragment_me layout to a MineViewModel, holding six of its views and the current model.
 * Each bind and inflate overload resolves to the R.layout.fragment_me id, uses DataBindingUtil's
 * default component when none is given, and casts the result to this type. setViewModel is
 * abstract, so the concrete subclass decides how assigning a model marks the views for rebinding;
 * the getter only reads the field back.
 */
package com.syralix.teamtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.main.mine.MineViewModel;

public abstract class FragmentMeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAppNext;

    @NonNull
    public final ImageView ivFvNext;

    @NonNull
    public final ImageView ivLanguageNext;

    @NonNull
    public final TextView tvContact;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvLoading;

    /**
     * Read by getViewModel and assigned through the subclass's setViewModel, which also marks the
     * binding dirty; writing the field directly schedules no rebind.
     */
    @Bindable
    public MineViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks (8 in the
     * implementation shown); the six views are stored once, as the fields are final.
     */
    public FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView ivAppNext, ImageView ivFvNext, ImageView ivLanguageNext, TextView tvContact,
                             TextView tvLink, TextView tvLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAppNext = ivAppNext;
        this.ivFvNext = ivFvNext;
        this.ivLanguageNext = ivLanguageNext;
        this.tvContact = tvContact;
        this.tvLink = tvLink;
        this.tvLoading = tvLoading;
    }

    public abstract void setViewModel(@Nullable MineViewModel viewModel);

    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component, so any custom binding adapters come from DataBindingUtil's
     * global setting.
     */
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding for a view that was inflated from fragment_me, passing that layout id,
     * and casts the result to this type.
     */
    @Deprecated
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMeBinding) bind(component, view, R.layout.fragment_me);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot follow LayoutInflater.inflate: with attachToRoot true the new tree is
     * added to root, and root supplies layout params when given.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot,
                component);
    }

    /**
     * Passes a null root and false, so the returned tree is detached and has no parent layout
     * params.
     */
    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_me, null, false,
                component);
    }
}
