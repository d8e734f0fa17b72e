/*
 * ButterKnife binding for BottomDialogFragment. The constructor fills each widget field of the
 * target from the source view, using the same IDs that the @BindView annotations name. unbind sets
 * every one of those fields back to null, so the fragment keeps no view references once its view
 * is destroyed.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class BottomDialogFragment_ViewBinding implements Unbinder {

  public BottomDialogFragment target;

  @UiThread
  public BottomDialogFragment_ViewBinding(BottomDialogFragment target, View source) {
    this.target = target;

    target.keyTitle = Utils.findRequiredViewAsType(source, R.id.tv_key_title, "field 'keyTitle'", TextView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btnSetting'", Button.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btnReset'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_name, "field 'tvName'", TextView.class);
    target.tvLinkStatus = Utils.findRequiredViewAsType(source, R.id.tv_link_status, "field 'tvLinkStatus'", TextView.class);
    target.aKey = Utils.findRequiredViewAsType(source, R.id.bgs_key_a, "field 'aKey'", BpGroupingSetting.class);
    target.bKey = Utils.findRequiredViewAsType(source, R.id.bgs_key_b, "field 'bKey'", BpGroupingSetting.class);
    target.cKey = Utils.findRequiredViewAsType(source, R.id.bgs_key_c, "field 'cKey'", BpGroupingSetting.class);
    target.aBehavior = Utils.findRequiredViewAsType(source, R.id.bgs_behavior_a, "field 'aBehavior'", BpGroupingSetting.class);
    target.bBehavior = Utils.findRequiredViewAsType(source, R.id.bgs_behavior_b, "field 'bBehavior'", BpGroupingSetting.class);
    target.cBehavior = Utils.findRequiredViewAsType(source, R.id.bgs_behavior_c, "field 'cBehavior'", BpGroupingSetting.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialogFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTitle = null;
    target.btnSetting = null;
    target.btnReset = null;
    target.tvName = null;
    target.tvLinkStatus = null;
    target.aKey = null;
    target.bKey = null;
    target.cKey = null;
    target.aBehavior = null;
    target.bBehavior = null;
    target.cBehavior = null;
  }
}
