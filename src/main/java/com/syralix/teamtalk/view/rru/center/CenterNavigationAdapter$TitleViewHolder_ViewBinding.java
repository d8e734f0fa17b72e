/*
 * Fills a TitleViewHolder's icon and title fields from its item view and nulls them on unbind; a
 * missing or wrongly typed view throws during the lookup, and a second unbind throws because the
 * target is already cleared.
 */
package com.syralix.teamtalk.view.rru.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class CenterNavigationAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public CenterNavigationAdapter.TitleViewHolder target;

    @UiThread
    public CenterNavigationAdapter$TitleViewHolder_ViewBinding(CenterNavigationAdapter.TitleViewHolder target, View source) {
        this.target = target;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_nav_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterNavigationAdapter.TitleViewHolder target = this.target;
        if (target != null) {
            // The target reference is dropped before the fields, so this binding no longer reaches
            // the holder or its views.
            this.target = null;
            target.ivIcon = null;
            target.tvTitle = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
