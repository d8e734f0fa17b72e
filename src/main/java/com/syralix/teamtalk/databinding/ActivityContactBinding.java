package com.syralix.teamtalk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syralix.teamtalk.view.main.mine.contact.ContactUsViewModel;

/**
 * Binding for the activity_contact and activity_contact_en layouts, which bind the same four
 * commands of ContactUsViewModel.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {

    @Bindable
    public ContactUsViewModel mViewModel;

    public ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ContactUsViewModel viewModel);
}
