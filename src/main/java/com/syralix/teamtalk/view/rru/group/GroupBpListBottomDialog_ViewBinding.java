/*
 * Fills the dialog's bpsList, tvTitle and ivClose fields from the views with ids rv_activated_bps,
 * tv_title and iv_close in the source view. unbind nulls them again. Setting target to null first
 * makes unbind one-shot, so a repeat call throws IllegalStateException.
 * GroupBpListBottomDialog.onDestroyView is where that single unbind happens.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class GroupBpListBottomDialog_ViewBinding implements Unbinder {
    public GroupBpListBottomDialog target;

    @UiThread
    public GroupBpListBottomDialog_ViewBinding(GroupBpListBottomDialog target, View source) {
        this.target = target;

        target.bpsList = Utils.findRequiredViewAsType(source, R.id.rv_activated_bps, "field 'bpsList'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupBpListBottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bpsList = null;
        target.tvTitle = null;
        target.ivClose = null;
    }
}
