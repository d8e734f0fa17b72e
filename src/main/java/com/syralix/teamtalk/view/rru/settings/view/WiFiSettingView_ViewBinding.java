/*
 * Butter Knife binding for WiFiSettingView: finds its label, edit field and save button by id in a
 * view tree, stores them in the view's fields, and clears them again on unbind.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class WiFiSettingView_ViewBinding implements Unbinder {
  public WiFiSettingView target;

  @UiThread
  public WiFiSettingView_ViewBinding(WiFiSettingView target) {
    // The view itself is used as the root, so the three ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public WiFiSettingView_ViewBinding(WiFiSettingView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each id and checks it is the expected widget type.
    target.tv_cur_password_content = Utils.findRequiredViewAsType(source, R.id.tv_cur_password_content, "field 'tv_cur_password_content'", TextView.class);
    target.edit_new_password_content = Utils.findRequiredViewAsType(source, R.id.edit_new_password_content, "field 'edit_new_password_content'", EditText.class);
    target.btn_save_wifi_setting = Utils.findRequiredViewAsType(source, R.id.btn_save_wifi_setting, "field 'btn_save_wifi_setting'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSettingView target = this.target;
    // unbind can run only once; a second call throws because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cur_password_content = null;
    target.edit_new_password_content = null;
    target.btn_save_wifi_setting = null;
  }
}
