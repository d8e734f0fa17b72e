/*
 * Attaches the three views of a settings menu row to an RRUSettingRecyclerViewAdapter.ViewHolder:
 * the title text, the icon and the master-or-slave label. The constructor looks each one up by id
 * and throws if it is missing or of the wrong class. unbind nulls all three and clears target, so
 * a second unbind throws.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class RRUSettingRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RRUSettingRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public RRUSettingRecyclerViewAdapter$ViewHolder_ViewBinding(RRUSettingRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_setting_context = Utils.findRequiredViewAsType(source, R.id.tv_setting_context, "field 'tv_setting_context'", TextView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSetting'", ImageView.class);
        target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_master_or_slave, "field 'tvMs'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RRUSettingRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later call fail at the null check.
        this.target = null;

        target.tv_setting_context = null;
        target.ivSetting = null;
        target.tvMs = null;
    }
}
