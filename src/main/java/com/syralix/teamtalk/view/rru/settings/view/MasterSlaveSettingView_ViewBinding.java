/*
 * Looks up the master, slave and save buttons of MasterSlaveSettingView by id, assigns them to the
 * target's fields and sends all their clicks to onWidgetClick. unbind reverses this in order: it
 * clears the target reference, nulls the target's fields, then detaches and drops the stored
 * views.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class MasterSlaveSettingView_ViewBinding implements Unbinder {
  public MasterSlaveSettingView target;

  /**
   * These three references survive the nulling of the target's fields, so their listeners can
   * still be removed.
   */
  public View masterView;

  public View slaveView;

  public View saveView;

  @UiThread
  public MasterSlaveSettingView_ViewBinding(MasterSlaveSettingView target) {
    this(target, target);
  }

  @UiThread
  public MasterSlaveSettingView_ViewBinding(final MasterSlaveSettingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_master_setting, "field 'btn_master_setting' and method 'onWidgetClick'");
    target.btn_master_setting = Utils.castView(view, R.id.btn_master_setting, "field 'btn_master_setting'", Button.class);
    masterView = view;
    // Debounced so that a burst of taps counts as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_slave_setting, "field 'btn_slave_setting' and method 'onWidgetClick'");
    target.btn_slave_setting = Utils.castView(view, R.id.btn_slave_setting, "field 'btn_slave_setting'", Button.class);
    slaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_master_slave, "field 'btn_save_master_slave' and method 'onWidgetClick'");
    target.btn_save_master_slave = Utils.castView(view, R.id.btn_save_master_slave, "field 'btn_save_master_slave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterSlaveSettingView target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_master_setting = null;
    target.btn_slave_setting = null;
    target.btn_save_master_slave = null;

    // Removing the listeners stops clicks from reaching the old target's onWidgetClick after
    // unbind.
    masterView.setOnClickListener(null);
    masterView = null;
    slaveView.setOnClickListener(null);
    slaveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
