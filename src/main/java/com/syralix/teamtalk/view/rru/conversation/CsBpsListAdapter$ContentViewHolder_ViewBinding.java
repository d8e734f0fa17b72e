/*
 * Binds a content row's views into its holder: the name text and the hook checkbox are looked up
 * by id and stored in the holder's fields. unbind clears both fields and may run only once.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;

public class CsBpsListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  public CsBpsListAdapter.ContentViewHolder target;

  @UiThread
  public CsBpsListAdapter$ContentViewHolder_ViewBinding(CsBpsListAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if the row layout lacks the id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bp_name, "field 'tvName'", TextView.class);
    target.hookCb = Utils.findRequiredViewAsType(source, R.id.cb_bp_check, "field 'hookCb'", HookCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CsBpsListAdapter.ContentViewHolder target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.hookCb = null;
  }
}
