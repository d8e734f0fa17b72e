/*
 * Binds the item_language_country layout to a LanguageItemViewModel and keeps only that model,
 * exposing no view fields. Each bind and inflate overload resolves to the
 * R.layout.item_language_country id, uses DataBindingUtil's default component when none is given,
 * and casts the result. setViewModel is abstract, so the subclass handles dirty marking and
 * rebinding.
 */
package com.syralix.teamtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.main.mine.language.LanguageItemViewModel;

public abstract class ItemLanguageCountryBinding extends ViewDataBinding {

    /**
     * Assigned by the subclass's setViewModel, which also schedules the rebind; getViewModel
     * returns it.
     */
    @Bindable
    public LanguageItemViewModel mViewModel;

    /**
     * Passes the observable slot count through; the implementation shown tracks one slot, the
     * entity field.
     */
    public ItemLanguageCountryBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable LanguageItemViewModel viewModel);

    @Nullable
    public LanguageItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Resolves the binding for a row view already inflated from item_language_country, using the
     * default component.
     */
    public static ItemLanguageCountryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLanguageCountryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLanguageCountryBinding) bind(component, view, R.layout.item_language_country);
    }

    @NonNull
    public static ItemLanguageCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot follow LayoutInflater.inflate; list adapters commonly pass the parent
     * and false so the row takes the parent's layout params without being attached.
     */
    @NonNull
    public static ItemLanguageCountryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLanguageCountryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLanguageCountryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_language_country,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row gets no parent layout params.
     */
    @Deprecated
    @NonNull
    public static ItemLanguageCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemLanguageCountryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_language_country,
                null, false, component);
    }
}
