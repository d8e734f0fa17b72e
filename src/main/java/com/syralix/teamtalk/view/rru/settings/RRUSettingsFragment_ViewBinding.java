/*
 * Attaches the settings menu RecyclerView of an RRUSettingsFragment to its rl_set_menu field,
 * throwing if the view is absent or is not a RecyclerView. unbind nulls that field, and a second
 * unbind throws because target was cleared by the first.
 */
package com.syralix.teamtalk.view.rru.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class RRUSettingsFragment_ViewBinding implements Unbinder {
    public RRUSettingsFragment target;

    @UiThread
    public RRUSettingsFragment_ViewBinding(RRUSettingsFragment target, View source) {
        this.target = target;

        target.rl_set_menu = Utils.findRequiredViewAsType(source, R.id.rl_set_menu, "field 'rl_set_menu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RRUSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_set_menu = null;
    }
}
