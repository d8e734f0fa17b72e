/*
 * Connects SecondWireSettingView's four buttons and three SettingMenuItemView selectors to its
 * fields, and sends clicks on the buttons to onWidgetClick. The constructor finds each id under
 * the source view and fails at once if one is missing or has the wrong type. For each button it
 * also keeps the view and attaches a debouncing listener. unbind undoes this exactly once: it
 * nulls every bound field on the target, detaches the four listeners and releases its own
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

public class SecondWireSettingView_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and nulled by unbind, which uses null here to detect a second call.
   */
  public SecondWireSettingView target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  public View autoClearView;

  public View resistanceOnView;

  public View resistanceOffView;

  public View saveView;

  @UiThread
  public SecondWireSettingView_ViewBinding(SecondWireSettingView target)
  {
    // The view is its own root when searching for ids.
    this(target, target);
  }

  @UiThread
  public SecondWireSettingView_ViewBinding(final SecondWireSettingView target, View source)
  {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_auto_clear, "field 'btn_auto_clear' and method 'onWidgetClick'");
    target.btn_auto_clear = Utils.castView(view, R.id.btn_auto_clear, "field 'btn_auto_clear'", Button.class);
    autoClearView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before passing the click to
    // onWidgetClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resistance_on, "field 'btn_resistance_on' and method 'onWidgetClick'");
    target.btn_resistance_on = Utils.castView(view, R.id.btn_resistance_on, "field 'btn_resistance_on'", Button.class);
    resistanceOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resistance_off, "field 'btn_resistance_off' and method 'onWidgetClick'");
    target.btn_resistance_off = Utils.castView(view, R.id.btn_resistance_off, "field 'btn_resistance_off'", Button.class);
    resistanceOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onWidgetClick(v);
      }
    });
    // The selectors get no click wiring here, because SecondWireSettingView attaches their item
    // listeners itself.
    target.line_length_switch = Utils.findRequiredViewAsType(source, R.id.line_length_switch, "field 'line_length_switch'", SettingMenuItemView.class);
    target.input_gain = Utils.findRequiredViewAsType(source, R.id.input_gain, "field 'input_gain'", SettingMenuItemView.class);
    target.output_gain = Utils.findRequiredViewAsType(source, R.id.output_gain, "field 'output_gain'", SettingMenuItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_second_wire, "field 'btn_save_second_wire' and method 'onWidgetClick'");
    target.btn_save_second_wire = Utils.castView(view, R.id.btn_save_second_wire, "field 'btn_save_second_wire'", Button.class);
    saveView = view;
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
    SecondWireSettingView target = this.target;
    // A second unbind call fails here rather than touching references that are already cleared.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_auto_clear = null;
    target.btn_resistance_on = null;
    target.btn_resistance_off = null;
    target.line_length_switch = null;
    target.input_gain = null;
    target.output_gain = null;
    target.btn_save_second_wire = null;

    // Removing the listeners stops the detached buttons from holding the target through the
    // anonymous listeners.
    autoClearView.setOnClickListener(null);
    autoClearView = null;
    resistanceOnView.setOnClickListener(null);
    resistanceOnView = null;
    resistanceOffView.setOnClickListener(null);
    resistanceOffView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
