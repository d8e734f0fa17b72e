/*
 * Attaches the title text view of a PocketsListAdapter.TitleViewHolder by its id and clears it
 * again on unbind; a second unbind throws because target is already null.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class PocketsListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public PocketsListAdapter.TitleViewHolder target;

    @UiThread
    public PocketsListAdapter$TitleViewHolder_ViewBinding(PocketsListAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Throws if tv_pocket_title is missing from source or is not a TextView.
        target.pocketTitle = Utils.findRequiredViewAsType(source, R.id.tv_pocket_title, "field 'pocketTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PocketsListAdapter.TitleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pocketTitle = null;
    }
}
