/*
 * Binds and clears HomeFragment's four view fields. The constructor looks up each field by id in
 * the given root view and requires it to exist with the stated type, so a layout that lacks one
 * fails when binding. unbind nulls the fields and its own target, after which
 * HomeFragment.updateConnectState skips the update through its null check. A second unbind throws.
 */
package com.syralix.teamtalk.view.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", Button.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFae = Utils.findRequiredViewAsType(source, R.id.iv_fae, "field 'ivFae'", ImageView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnConnect = null;
    target.ivAbout = null;
    target.ivFae = null;
    target.ivDevice = null;
  }
}
