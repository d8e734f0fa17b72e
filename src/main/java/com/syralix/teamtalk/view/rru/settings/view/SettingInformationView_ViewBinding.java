/*
 * Binds SettingInformationView's version TextView by id and clears that field on unbind, which may
 * run only once.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class SettingInformationView_ViewBinding implements Unbinder
{
  public SettingInformationView target;

  @UiThread
  public SettingInformationView_ViewBinding(SettingInformationView target)
  {
    this(target, target);
  }

  @UiThread
  public SettingInformationView_ViewBinding(SettingInformationView target, View source)
  {
    this.target = target;

    // Throws IllegalStateException if the layout lacks tv_version or if it is not a TextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SettingInformationView target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
  }
}
