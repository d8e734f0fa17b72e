/*
 * Bottom dialog that shows a title and the bp values of one group through ActivatedBpsAdapter.
 * onCreateDialog builds the views at once from title, isMaster and bpValues, so setData must have
 * filled them before it runs. onDestroyView then releases both the dialog's own ButterKnife
 * binding and the adapter's.
 */
package com.syralix.teamtalk.view.rru.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.widget.spinner.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GroupBpListBottomDialog extends DialogFragment {


    @BindView(R.id.rv_activated_bps)
    public RecyclerView bpsList;

    public ActivatedBpsAdapter adapter;
    public List<Integer> bpValues = new ArrayList<>();

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    public String title;
    public boolean isMaster;

    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in setupViews, which onCreateDialog always calls.
        unbinder.unbind();
        if(adapter != null)
            adapter.releaseUnbinder();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_group_list);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width docks the window to the bottom edge across the
        // full width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setupViews(dialog);
        return dialog;
    }


    private void setupViews(Dialog dialog) {
        // Binding uses the dialog as the view source, so the content view set in onCreateDialog
        // must already be in place for the ids tv_title, rv_activated_bps and iv_close to be
        // found.
        unbinder = ButterKnife.bind(this, dialog);
        tvTitle.setText(title);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        bpsList.setLayoutManager(manager);
        bpsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ResourcesUtils.getColorValue(R.color.color_eff6fe))
                .build());
        // isMaster decides which half of the values the adapter keeps when the device is cascaded.
        adapter = new ActivatedBpsAdapter(getActivity(), bpValues, isMaster);
        bpsList.setAdapter(adapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    /**
     * The list is kept by reference here; the adapter's constructor copies its contents later.
     */
    public void setData(boolean isMaster, String title, List<Integer> bpValues) {
        this.isMaster = isMaster;
        this.title = title;
        this.bpValues = bpValues;
    }



}
