/*
 * Binds ContactUsViewModel's four click commands to the four command views of either contact
 * layout. The constructor collects views 1 to 4 from mapBindings, clears their binding tags and
 * forces a first rebind. setViewModel stores the model, marks it dirty and requests a rebind.
 * executeBindings then clears the flags and hands each view its command, or null when there is no
 * model.
 */
package com.syralix.teamtalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syralix.hollylib.mvvm.binding.viewadapter.view.ViewAdapter;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.view.main.mine.contact.ContactUsViewModel;

/**
 * Concrete binding of both contact layouts: slots 1 to 4 are the views of the customer-service,
 * save-picture, copy-Facebook and copy-e-mail commands.
 */
public class ActivityContactBindingImpl extends ActivityContactBinding {

    /**
     * Always four views, in the order executeBindings pairs them with contactCommand,
     * saveImageCommand, copyFacebookCommand and copyEmailCommand.
     */
    @NonNull
    public final View[] commandViews;
    // 0x1: view model, 0x2: full rebind
    public long mDirtyFlags = -1;

    public ActivityContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots: slot 0 is the root, and slots 1 to 4 are the tagged command views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    public ActivityContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        commandViews = new View[]{(View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4]};
        root.setTag(null);
        for (View view : commandViews) {
            view.setTag(null);
        }
        setRootTag(root);
        // Sets the full-rebind flag so the commands are bound on the first pass, even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ContactUsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContactUsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared before mViewModel is read, so a setViewModel that arrives during this
        // pass sets them again and gets its own rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ContactUsViewModel viewModel = mViewModel;
        ViewAdapter.onClickCommand(commandViews[0], viewModel == null ? null : viewModel.contactCommand, false, null);
        ViewAdapter.onClickCommand(commandViews[1], viewModel == null ? null : viewModel.saveImageCommand, false, null);
        ViewAdapter.onClickCommand(commandViews[2], viewModel == null ? null : viewModel.copyFacebookCommand, false, null);
        ViewAdapter.onClickCommand(commandViews[3], viewModel == null ? null : viewModel.copyEmailCommand, false, null);
    }
}
