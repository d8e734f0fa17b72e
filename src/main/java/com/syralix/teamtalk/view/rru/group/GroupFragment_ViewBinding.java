/*
 * Assigns GroupFragment's two RecyclerViews and two title TextViews from the views with ids
 * rv_groups_list_master, rv_groups_list_slave, tv_master_title and tv_slave_title in the source
 * view. unbind sets all four back to null. It drops target before clearing, so it works once and a
 * second call throws IllegalStateException. initLists reads every one of these fields, so they
 * must be filled before it runs.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class GroupFragment_ViewBinding implements Unbinder {
    public GroupFragment target;

    @UiThread
    public GroupFragment_ViewBinding(GroupFragment target, View source) {
        this.target = target;

        target.masterGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups_list_master, "field 'masterGroups'", RecyclerView.class);
        target.slaveGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups_list_slave, "field 'slaveGroups'", RecyclerView.class);
        target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master_title, "field 'tvMaster'", TextView.class);
        target.tvSlave = Utils.findRequiredViewAsType(source, R.id.tv_slave_title, "field 'tvSlave'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.masterGroups = null;
        target.slaveGroups = null;
        target.tvMaster = null;
        target.tvSlave = null;
    }
}
