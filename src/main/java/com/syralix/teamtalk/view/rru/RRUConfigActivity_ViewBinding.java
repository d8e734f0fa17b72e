/*
 * Connects RRUConfigActivity's four view fields to the views with the matching ids, and clears
 * them again on unbind.
 */
package com.syralix.teamtalk.view.rru;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.rru.center.CenterNavigationView;

public class RRUConfigActivity_ViewBinding implements Unbinder {
    public RRUConfigActivity target;

    @UiThread
    public RRUConfigActivity_ViewBinding(RRUConfigActivity target) {
        // Without an explicit root view, the lookup runs over the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RRUConfigActivity_ViewBinding(RRUConfigActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type, so the layout must contain all four views.
        target.centerNavigationView = Utils.findRequiredViewAsType(source, R.id.rru_center_nav, "field 'centerNavigationView'", CenterNavigationView.class);
        target.relContent = Utils.findRequiredViewAsType(source, R.id.rel_rru_content, "field 'relContent'", RelativeLayout.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RRUConfigActivity target = this.target;
        // A binding can be released only once; a second unbind finds the target already null and
        // throws.
        if (target != null) {
            this.target = null;
            target.centerNavigationView = null;
            target.relContent = null;
            target.tvBack = null;
            target.tvTitle = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
