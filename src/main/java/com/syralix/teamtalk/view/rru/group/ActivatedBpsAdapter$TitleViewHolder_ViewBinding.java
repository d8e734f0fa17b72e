/*
 * Binds TitleViewHolder.tvTitle to the view with id tv_group_title inside the item view when
 * constructed, and clears that field again in unbind. The target reference is dropped on the first
 * unbind, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class ActivatedBpsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public ActivatedBpsAdapter.TitleViewHolder target;

    @UiThread
    public ActivatedBpsAdapter$TitleViewHolder_ViewBinding(ActivatedBpsAdapter.TitleViewHolder target,
                                                           View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivatedBpsAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
