/*
 * Binds the three group views of the grouping layout to groupA, groupB and groupC and clears them
 * again. unbind nulls the three fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class Group2Fragment_ViewBinding implements Unbinder {
    public Group2Fragment target;

    @UiThread
    public Group2Fragment_ViewBinding(Group2Fragment group2Fragment, View view) {
        this.target = group2Fragment;
        // Each lookup throws if the id is missing or the view is not a GroupNoInfoView, so a
        // layout without all three groups fails while binding.
        group2Fragment.groupA = Utils.findRequiredViewAsType(view, R.id.group_info_a, "field 'groupA'", GroupNoInfoView.class);
        group2Fragment.groupB = Utils.findRequiredViewAsType(view, R.id.group_info_b, "field 'groupB'", GroupNoInfoView.class);
        group2Fragment.groupC = Utils.findRequiredViewAsType(view, R.id.group_info_c, "field 'groupC'", GroupNoInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Group2Fragment group2Fragment = this.target;
        if (group2Fragment != null) {
            this.target = null;
            group2Fragment.groupA = null;
            group2Fragment.groupB = null;
            group2Fragment.groupC = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
