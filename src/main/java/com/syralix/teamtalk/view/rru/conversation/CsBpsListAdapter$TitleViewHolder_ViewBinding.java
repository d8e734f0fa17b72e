/*
 * Looks up the "more" text view by id in a title row and stores it in the holder. unbind clears
 * the field and throws if it is called a second time.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class CsBpsListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public CsBpsListAdapter.TitleViewHolder target;

  @UiThread
  public CsBpsListAdapter$TitleViewHolder_ViewBinding(CsBpsListAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_cs_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CsBpsListAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
  }
}
