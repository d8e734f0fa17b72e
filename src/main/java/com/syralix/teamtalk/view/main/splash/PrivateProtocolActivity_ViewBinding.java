/*
 * Binds the three @BindView fields of PrivateProtocolActivity to views in its layout and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if an id is missing or its view has another type, so the layout
 * must contain all three.
 */
package com.syralix.teamtalk.view.main.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class PrivateProtocolActivity_ViewBinding implements Unbinder {
  public PrivateProtocolActivity target;

  @UiThread
  public PrivateProtocolActivity_ViewBinding(PrivateProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateProtocolActivity_ViewBinding(PrivateProtocolActivity target, View source) {
    this.target = target;

    target.tv_private_content = Utils.findRequiredViewAsType(source, R.id.tv_private_content, "field 'tv_private_content'", TextView.class);
    target.tv_private_title = Utils.findRequiredViewAsType(source, R.id.tv_private_title, "field 'tv_private_title'", TextView.class);
    target.iv_private_back = Utils.findRequiredViewAsType(source, R.id.iv_private_back, "field 'iv_private_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateProtocolActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_private_content = null;
    target.tv_private_title = null;
    target.iv_private_back = null;
  }
}
