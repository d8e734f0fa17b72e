/*
 * Binds and releases the single text view of a settings menu row. The constructor looks the view
 * up by id in the row and stores it on the holder, and unbind clears it again.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class SettingMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SettingMenuListAdapter.ViewHolder target;

    @UiThread
    public SettingMenuListAdapter$ViewHolder_ViewBinding(SettingMenuListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_setting_menu_list_content = Utils.findRequiredViewAsType(source, R.id.tv_setting_menu_list_content, "field 'tv_setting_menu_list_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingMenuListAdapter.ViewHolder target = this.target;
        // A second call to unbind finds the target already cleared and fails here, instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_setting_menu_list_content = null;
    }
}
