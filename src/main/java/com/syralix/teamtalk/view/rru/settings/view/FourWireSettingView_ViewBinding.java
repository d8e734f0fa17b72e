/*
 * Connects the three widget fields of FourWireSettingView to views found by id, and clears them
 * again on unbind; the one-argument constructor searches the target view itself.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class FourWireSettingView_ViewBinding implements Unbinder {
  public FourWireSettingView target;

  @UiThread
  public FourWireSettingView_ViewBinding(FourWireSettingView target) {
    this(target, target);
  }

  @UiThread
  public FourWireSettingView_ViewBinding(FourWireSettingView target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not of the expected
    // type.
    target.four_wire_input_gain = Utils.findRequiredViewAsType(source, R.id.four_wire_input_gain, "field 'four_wire_input_gain'", SettingMenuItemView.class);
    target.four_wire_output_gain = Utils.findRequiredViewAsType(source, R.id.four_wire_output_gain, "field 'four_wire_output_gain'", SettingMenuItemView.class);
    target.btn_save_four_wire = Utils.findRequiredViewAsType(source, R.id.btn_save_four_wire, "field 'btn_save_four_wire'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourWireSettingView target = this.target;
    // A second unbind call throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.four_wire_input_gain = null;
    target.four_wire_output_gain = null;
    target.btn_save_four_wire = null;
  }
}
