/*
 * Bottom-sheet dialog that edits the groups of one BP entry or, in new mode, of several selected
 * entries at once. The caller passes mode, bean, group name and a listener through setData before
 * the dialog is built. onCreateDialog then lays out the window, binds the views and fills six
 * BpGroupingSetting pagers, three for keys and three for behaviors, either from the bean's group
 * list or from fixed defaults. Both buttons read the pagers back into BpGroupBean lists and hand
 * them to OnGroupSelectListener, so each pager's page index is the only state carried from display
 * to confirm.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogFragment extends DialogFragment {


    @BindView(R.id.tv_key_title)
    public TextView keyTitle;
    @BindView(R.id.btn1)
    public Button btnSetting;
    @BindView(R.id.btn2)
    public Button btnReset;
    @BindView(R.id.tv_dialog_name)
    public TextView tvName;
    @BindView(R.id.tv_link_status)
    public TextView tvLinkStatus;

    /**
     * Group slots map by list index: entry 0 goes to the a pagers, 1 to b and 2 to c, both when
     * filling the views and when reading them back.
     */
    @BindView(R.id.bgs_key_a)
    public BpGroupingSetting aKey;
    @BindView(R.id.bgs_key_b)
    public BpGroupingSetting bKey;
    @BindView(R.id.bgs_key_c)
    public BpGroupingSetting cKey;
    @BindView(R.id.bgs_behavior_a)
    public BpGroupingSetting aBehavior;
    @BindView(R.id.bgs_behavior_b)
    public BpGroupingSetting bBehavior;
    @BindView(R.id.bgs_behavior_c)
    public BpGroupingSetting cBehavior;
    /**
     * The entry whose groups are edited; PocketFragment passes null in new mode, where the dialog
     * builds fresh lists instead.
     */
    public BpBean bean;

    public Unbinder unbinder;

    /**
     * Chooses both how the pagers are filled and what the two buttons send to the listener.
     */
    public boolean newMode;
    public String groupName;

    /**
     * Called after either button has closed the dialog; onReset gets null in edit mode and a
     * default list in new mode.
     */
    public interface OnGroupSelectListener {
        void onConfirm(List<BpGroupBean> groupBeans);

        void onReset(List<BpGroupBean> groupBeans);
    }

    public OnGroupSelectListener listener;

    /**
     * Must run before the dialog is created, since initDialogViews and the click handlers read all
     * four fields.
     */
    public void setData(boolean newMode, BpBean bean, String groupName, OnGroupSelectListener listener) {
        this.newMode = newMode;
        this.bean = bean;
        this.groupName = groupName;
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in initDialogViews, so this depends on onCreateDialog having
        // run; unbinding the same binding a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        Window window = null;
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_bottom);
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        // Anchors the window to the bottom of the screen at full width.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        initDialogViews(dialog);
        setClickListeners();
        return dialog;
    }

    private void initDialogViews(Dialog dialog) {
        // Binding happens before the activity check so the button fields are set even on the early
        // return, since setClickListeners dereferences them next.
        unbinder = ButterKnife.bind(this, dialog);
        if (getActivity() == null) {
            return;
        }
        if (!newMode) {
            // Only the first three group entries are shown. A key pager shows page 1 for any group
            // number above 0, and a behavior pager shows page 1 for any nonzero behavior; for
            // example grpNo 2 with behavior 3 gives pages 1 and 1.
            tvName.setText(String.format("%s %s", getActivity().getResources().getString(R.string.grouping_setting), groupName));
            List<BpGroupBean> groupBeans = bean.getGroupBeans();
            tvLinkStatus.setText(String.format(getActivity().getResources().getString(R.string.link_status), getActivity().getResources().getString(bean.getPpLink() == 0 ? R.string.not_connected : R.string.connected)));
            for (int i = 0; i < groupBeans.size(); i++) {
                BpGroupBean item = groupBeans.get(i);
                switch (i) {
                    case 0:
                        aKey.setCurItemPosition(item.getGrpNo() > 0 ? 1 : 0);
                        aBehavior.setCurItemPosition(item.getBehavior() == 0 ? 0 : 1);
                        break;
                    case 1:
                        bKey.setCurItemPosition(item.getGrpNo() > 0 ? 1 : 0);
                        bBehavior.setCurItemPosition(item.getBehavior() == 0 ? 0 : 1);
                        break;
                    case 2:
                        cKey.setCurItemPosition(item.getGrpNo() > 0 ? 1 : 0);
                        cBehavior.setCurItemPosition(item.getBehavior() == 0 ? 0 : 1);
                        break;
                    default:
                        break;
                }
            }
        }else {
            // New mode always shows the connected status and preselects slot a for key and
            // behavior, leaving b and c on page 0, which matches the defaults the reset button
            // sends.
            tvLinkStatus.setText(String.format(getActivity().getResources().getString(R.string.link_status), getActivity().getResources().getString(R.string.connected)));
            aKey.setCurItemPosition(1);
            aBehavior.setCurItemPosition(1);
            bKey.setCurItemPosition(0);
            bBehavior.setCurItemPosition(0);
            cKey.setCurItemPosition(0);
            cBehavior.setCurItemPosition(0);
        }

    }


    private void setClickListeners() {
        //接口调用
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                dismiss();

                // Edit mode changes the bean's own group objects in place. A selected key writes
                // slot number 1, 2 or 3; behavior page 0 writes 0, and page 1 keeps a nonzero
                // behavior (2 or 3 too) or writes 1; entries past index 2 pass through unchanged.
                if (!newMode) {
                    List<BpGroupBean> groupBeans = bean.getGroupBeans();
                    for (int i = 0; i < groupBeans.size(); i++) {
                        BpGroupBean item = groupBeans.get(i);
                        switch (i) {
                            case 0:
                                item.setGrpNo(aKey.getCurItemPosition() == 0 ? 0 : 1);
                                item.setBehavior(aBehavior.getCurItemPosition() == 0 ? 0 : Math.max(item.getBehavior(), 1));
                                break;
                            case 1:
                                item.setGrpNo(bKey.getCurItemPosition() == 0 ? 0 : 2);
                                item.setBehavior(bBehavior.getCurItemPosition() == 0 ? 0 : Math.max(item.getBehavior(), 1));
                                break;
                            case 2:
                                item.setGrpNo(cKey.getCurItemPosition() == 0 ? 0 : 3);
                                item.setBehavior(cBehavior.getCurItemPosition() == 0 ? 0 : Math.max(item.getBehavior(), 1));
                                break;
                            default:
                                break;
                        }
                        groupBeans.set(i, item);
                    }
                    listener.onConfirm(groupBeans);
                }  else {
                    List<BpGroupBean> groupBeans = new ArrayList<>();
                    // Builds four entries; index 3 matches no case, so the fourth keeps the
                    // builder's defaults.
                    for (int i = 0; i <= 3; i++) {
                        BpGroupBean item = new BpGroupBean.BpGroupBeanBuilder().build();
                        switch (i) {
                            case 0:
                                item.setGrpNo(aKey.getCurItemPosition() == 0 ? 0 : 1);
                                item.setBehavior(aBehavior.getCurItemPosition());
                                break;
                            case 1:
                                item.setGrpNo(bKey.getCurItemPosition() == 0 ? 0 : 2);
                                item.setBehavior(bBehavior.getCurItemPosition());
                                break;
                            case 2:
                                item.setGrpNo(cKey.getCurItemPosition() == 0 ? 0 : 3);
                                item.setBehavior(cBehavior.getCurItemPosition());
                                break;
                        }
                        groupBeans.add(item);
                    }
                    listener.onConfirm(groupBeans);
                }
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                dismiss();
                if (!newMode) {
                    listener.onReset(null);
                } else {
                    // New mode sends a fixed list: slot a with group 1 and behavior 1, slots b and
                    // c with 0, and a fourth entry with builder defaults.
                    List<BpGroupBean> groupBeans = new ArrayList<>();
                    for (int i = 0; i <= 3; i++) {
                        BpGroupBean item = new BpGroupBean.BpGroupBeanBuilder().build();
                        switch (i) {
                            case 0:
                                item.setGrpNo(1);
                                item.setBehavior(1);
                                break;
                            case 1:
                            case 2:
                                item.setGrpNo(0);
                                item.setBehavior(0);
                                break;
                        }
                        groupBeans.add(item);
                    }
                    listener.onReset(groupBeans);
                }
            }
        });
    }


}
