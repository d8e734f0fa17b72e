/*
 * Looks up the pocket screen's list, bottom bar, check box and batch-operation label by id and
 * stores them in the fragment's fields. It also routes clicks on four views (check box, batch
 * operation, OK, cancel) to the fragment's single onViewClick. Those four views are kept here so
 * unbind can detach their listeners and clear every field it set, after which the binding cannot
 * be used again.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;

public class PocketFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a second unbind call is detected.
     */
    public PocketFragment target;

    public View viewCheck;

    public View viewBatchOperation;

    public View viewOk;

    public View viewCancel;

    @UiThread
    public PocketFragment_ViewBinding(final PocketFragment target, View source) {
        this.target = target;

        target.pocketList = Utils.findRequiredViewAsType(source, R.id.rv_pockets_list, "field 'pocketList'", RecyclerView.class);
        target.relBottomCheck = Utils.findRequiredViewAsType(source, R.id.rel_bottom_check_all, "field 'relBottomCheck'", RelativeLayout.class);
        View view;
        // The check box is both stored in a fragment field and given a click listener; the view is
        // kept in viewCheck so unbind can remove that listener later.
        view = Utils.findRequiredView(source, R.id.cb_check, "field 'hookCheckBox' and method 'onViewClick'");
        target.hookCheckBox = Utils.castView(view, R.id.cb_check, "field 'hookCheckBox'", HookCheckBox.class);
        viewCheck = view;
        // The debouncing listener drops clicks that follow in quick succession, so a fast double
        // tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_batch_operation, "field 'tvOperation' and method 'onViewClick'");
        target.tvOperation = Utils.castView(view, R.id.tv_batch_operation, "field 'tvOperation'", TextView.class);
        viewBatchOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // OK and cancel get only a listener and no field; because all four views share
        // onViewClick, the fragment must tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PocketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pocketList = null;
        target.relBottomCheck = null;
        target.hookCheckBox = null;
        target.tvOperation = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // inner listener classes after unbinding.
        viewCheck.setOnClickListener(null);
        viewCheck = null;
        viewBatchOperation.setOnClickListener(null);
        viewBatchOperation = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }

}
