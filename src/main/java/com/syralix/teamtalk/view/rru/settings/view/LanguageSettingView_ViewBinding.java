/*
 * Binds the three buttons of LanguageSettingView by id, routes each button's clicks to
 * onWidgetClick, and undoes both on unbind. The found views are kept in cnView, enView and
 * saveView so that unbind can detach their listeners after the target's fields have been cleared.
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

public class LanguageSettingView_ViewBinding implements Unbinder {
  public LanguageSettingView target;

  /**
   * Held apart from the target's field because unbind nulls that field before it removes this
   * view's listener.
   */
  public View cnView;

  public View enView;

  public View saveView;

  @UiThread
  public LanguageSettingView_ViewBinding(LanguageSettingView target) {
    this(target, target);
  }

  @UiThread
  public LanguageSettingView_ViewBinding(final LanguageSettingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_language_cn, "field 'btn_language_cn' and method 'onWidgetClick'");
    target.btn_language_cn = Utils.castView(view, R.id.btn_language_cn, "field 'btn_language_cn'", Button.class);
    cnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on save sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language_en, "field 'btn_language_en' and method 'onWidgetClick'");
    target.btn_language_en = Utils.castView(view, R.id.btn_language_en, "field 'btn_language_en'", Button.class);
    enView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_language_setting, "field 'btn_save_language_setting' and method 'onWidgetClick'");
    target.btn_save_language_setting = Utils.castView(view, R.id.btn_save_language_setting, "field 'btn_save_language_setting'", Button.class);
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
    LanguageSettingView target = this.target;
    // A second call throws, since the views below have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_language_cn = null;
    target.btn_language_en = null;
    target.btn_save_language_setting = null;

    cnView.setOnClickListener(null);
    cnView = null;
    enView.setOnClickListener(null);
    enView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
