/*
 * Binds the two text views of a restore option row, the title and the tip, into the holder and
 * clears both on unbind. Both lookups are required, so a row layout missing either id fails at
 * bind time.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class SettingsPopRestoreAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public SettingsPopRestoreAdapter.TitleViewHolder target;

    @UiThread
    public SettingsPopRestoreAdapter$TitleViewHolder_ViewBinding(SettingsPopRestoreAdapter.TitleViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_restore_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_text, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsPopRestoreAdapter.TitleViewHolder target = this.target;
        // A second call to unbind throws here, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
    }
}
