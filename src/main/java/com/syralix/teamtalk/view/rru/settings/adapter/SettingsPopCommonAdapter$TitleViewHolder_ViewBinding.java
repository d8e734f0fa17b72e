/*
 * Binds the title text view of a settings popup row into the holder's tvTitle field and clears
 * that field again on unbind. The lookup fails if the row has no view with the group title id.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class SettingsPopCommonAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public SettingsPopCommonAdapter.TitleViewHolder target;

    @UiThread
    public SettingsPopCommonAdapter$TitleViewHolder_ViewBinding(SettingsPopCommonAdapter.TitleViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsPopCommonAdapter.TitleViewHolder target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
