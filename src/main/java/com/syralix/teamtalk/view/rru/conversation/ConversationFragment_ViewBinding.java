/*
 * Connects ConversationFragment to its layout. The constructor looks up eight views by id and
 * stores them in the fragment's fields, then sets click listeners on five more views, all
 * forwarding to the fragment's onClick. unbind undoes this by clearing those fields and listeners,
 * and may be called only once per binding.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralix.teamtalk.R;

public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ConversationFragment target;

    public View relCurBpView;

    public View tvCancelView;

    public View tvOkView;

    public View btnSetView;

    public View btnResetView;

    @UiThread
    public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.tvBpName = Utils.findRequiredViewAsType(source, R.id.cs_bp_name, "field 'tvBpName'", TextView.class);
        target.tvBpState = Utils.findRequiredViewAsType(source, R.id.cs_bp_state, "field 'tvBpState'", TextView.class);
        target.rvBpList = Utils.findRequiredViewAsType(source, R.id.rv_cs_bps_list, "field 'rvBpList'", RecyclerView.class);
        target.linKeys = Utils.findRequiredViewAsType(source, R.id.lin_cs_keys, "field 'linKeys'", LinearLayout.class);
        target.relBottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom_multiple, "field 'relBottom'", LinearLayout.class);
        target.keyA = Utils.findRequiredViewAsType(source, R.id.key_view_a, "field 'keyA'", BpKeyFunctionView.class);
        target.keyB = Utils.findRequiredViewAsType(source, R.id.key_view_b, "field 'keyB'", BpKeyFunctionView.class);
        target.keyC = Utils.findRequiredViewAsType(source, R.id.key_view_c, "field 'keyC'", BpKeyFunctionView.class);
        // Only the view is needed here, because onClick picks the action by view id.
        relCurBpView = Utils.findRequiredView(source, R.id.rel_cur_bp, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // run its re-enable step after the first, so a fast double tap reaches onClick once.
        relCurBpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        tvOkView = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        tvOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnSetView = Utils.findRequiredView(source, R.id.btn_set, "method 'onClick'");
        btnSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        btnResetView = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
        btnResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first because the field is cleared before the fragment's fields are.
        ConversationFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBpName = null;
        target.tvBpState = null;
        target.rvBpList = null;
        target.linKeys = null;
        target.relBottom = null;
        target.keyA = null;
        target.keyB = null;
        target.keyC = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // this binding's callbacks and, through them, the fragment.
        relCurBpView.setOnClickListener(null);
        relCurBpView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        btnSetView.setOnClickListener(null);
        btnSetView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
    }
}
