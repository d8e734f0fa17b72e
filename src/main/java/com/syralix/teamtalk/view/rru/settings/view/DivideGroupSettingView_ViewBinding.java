/*
 * Connects the divide-group setting view to its layout. It looks up the three buttons, stores them
 * in the view's fields, and routes their clicks to onWidgetClick through debouncing listeners. It
 * keeps its own references to the clicked views, so unbind can detach the listeners and clear both
 * those references and the view's fields.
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

public class DivideGroupSettingView_ViewBinding implements Unbinder {
    public DivideGroupSettingView target;

    public View viewSecondGroup;

    public View viewThirdGroup;

    public View viewSaveDivideGroup;

    @UiThread
    public DivideGroupSettingView_ViewBinding(DivideGroupSettingView target) {
        // The view itself serves as the root in which the buttons are searched for.
        this(target, target);
    }

    @UiThread
    public DivideGroupSettingView_ViewBinding(final DivideGroupSettingView target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the layout has no view with this id, and the cast that follows fails
        // if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_second_group, "field 'btn_second_group' and method 'onWidgetClick'");
        target.btn_second_group = Utils.castView(view, R.id.btn_second_group, "field 'btn_second_group'", Button.class);
        viewSecondGroup = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another within
        // the same main-thread frame, so a double tap calls onWidgetClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onWidgetClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_third_group, "field 'btn_third_group' and method 'onWidgetClick'");
        target.btn_third_group = Utils.castView(view, R.id.btn_third_group, "field 'btn_third_group'", Button.class);
        viewThirdGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onWidgetClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_divide_group, "field 'btn_save_divide_group' and method 'onWidgetClick'");
        target.btn_save_divide_group = Utils.castView(view, R.id.btn_save_divide_group, "field 'btn_save_divide_group'", Button.class);
        viewSaveDivideGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onWidgetClick(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DivideGroupSettingView target = this.target;
        // A second call to unbind throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_second_group = null;
        target.btn_third_group = null;
        target.btn_save_divide_group = null;

        // The listeners are removed so the buttons stop holding references back to the view's
        // click handler after unbinding.
        viewSecondGroup.setOnClickListener(null);
        viewSecondGroup = null;
        viewThirdGroup.setOnClickListener(null);
        viewThirdGroup = null;
        viewSaveDivideGroup.setOnClickListener(null);
        viewSaveDivideGroup = null;
    }
}
