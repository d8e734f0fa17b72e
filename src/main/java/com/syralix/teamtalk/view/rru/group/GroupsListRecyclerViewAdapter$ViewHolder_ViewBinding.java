/*
 * Binds ViewHolder.tv_setting_context to the view with id tv_setting_context in the row view, and
 * clears it in unbind. After the first unbind target is null, so a second call throws
 * IllegalStateException. ViewHolder discards the Unbinder that ButterKnife.bind returns, so it
 * never calls unbind on this binding itself.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class GroupsListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GroupsListRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public GroupsListRecyclerViewAdapter$ViewHolder_ViewBinding(GroupsListRecyclerViewAdapter.ViewHolder target,
                                                                View source) {
        this.target = target;

        target.tv_setting_context = Utils.findRequiredViewAsType(source, R.id.tv_setting_context, "field 'tv_setting_context'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupsListRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_setting_context = null;
    }
}
