/*
 * Wires the two buttons of ResetDataSettingView to its fields and sends their clicks to
 * onWidgetClick, then undoes that wiring on unbind. The constructor looks up each button by id
 * under the source view and stores it in the target's field. It also keeps its own reference to
 * each button for removing the listener later, and attaches a debouncing click listener. unbind
 * may run only once: it clears the target's fields, detaches both listeners and drops its
 * references.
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

public class ResetDataSettingView_ViewBinding implements Unbinder
{
  public ResetDataSettingView target;

  public View resetNoView;

  public View resetYesView;

  @UiThread
  public ResetDataSettingView_ViewBinding(ResetDataSettingView target)
  {
    // The view is its own root, so ids are searched among its descendants.
    this(target, target);
  }

  @UiThread
  public ResetDataSettingView_ViewBinding(final ResetDataSettingView target, View source)
  {
    this.target = target;

    View view;
    // If the layout lacks the id, this throws IllegalStateException, and the message names this
    // field and method.
    view = Utils.findRequiredView(source, R.id.btn_reset_no, "field 'btn_reset_no' and method 'onWidgetClick'");
    target.btn_reset_no = Utils.castView(view, R.id.btn_reset_no, "field 'btn_reset_no'", Button.class);
    resetNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_yes, "field 'btn_reset_yes' and method 'onWidgetClick'");
    target.btn_reset_yes = Utils.castView(view, R.id.btn_reset_yes, "field 'btn_reset_yes'", Button.class);
    resetYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ResetDataSettingView target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_reset_no = null;
    target.btn_reset_yes = null;

    resetNoView.setOnClickListener(null);
    resetNoView = null;
    resetYesView.setOnClickListener(null);
    resetYesView = null;
  }
}
