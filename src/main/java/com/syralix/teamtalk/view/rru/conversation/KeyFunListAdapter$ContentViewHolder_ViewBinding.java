/*
 * Binds the two views of one KeyFunListAdapter row to its holder and clears them again. The
 * constructor finds tv_bp_name and item_content inside the given row view and stores them as
 * tvName and relItem. unbind nulls both fields and the stored target, so a second call finds no
 * target and throws IllegalStateException.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class KeyFunListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    public KeyFunListAdapter.ContentViewHolder target;

    @UiThread
    public KeyFunListAdapter$ContentViewHolder_ViewBinding(KeyFunListAdapter.ContentViewHolder contentViewHolder, View view) {
        this.target = contentViewHolder;
        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type, so a wrong row layout fails here, at bind time.
        contentViewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_bp_name, "field 'tvName'", TextView.class);
        contentViewHolder.relItem = Utils.findRequiredViewAsType(view, R.id.item_content, "field 'relItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyFunListAdapter.ContentViewHolder contentViewHolder = this.target;
        if (contentViewHolder != null) {
            this.target = null;
            contentViewHolder.tvName = null;
            contentViewHolder.relItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
