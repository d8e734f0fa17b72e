/*
 * Lets the user pick one BP, or several in a batch mode, and assign behaviors to three keys shown
 * as BpKeyFunctionView. List taps and buttons go to ConversationPresenter, whose returned item
 * lists feed the adapter directly. The fragment implements the view callbacks showBpList,
 * showBpInfo and updatePosition for the attached presenter. position holds the 1-based BP number,
 * shifted by 10 in some device modes, and is what requestBpInfo receives. The visibility of
 * tvBpState doubles as the mode flag: visible means one BP is current, GONE means a multiple
 * selection confirmed with OK.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements
        ConversationMvpContract.ConversationMvpView {

    @BindView(R.id.cs_bp_name) public TextView tvBpName;

    @BindView(R.id.cs_bp_state) public TextView tvBpState;

    @BindView(R.id.rv_cs_bps_list) public RecyclerView rvBpList;

    @BindView(R.id.lin_cs_keys) public LinearLayout linKeys;

    @BindView(R.id.rel_bottom_multiple) public LinearLayout relBottom;

    @BindView(R.id.key_view_a) public BpKeyFunctionView keyA;

    @BindView(R.id.key_view_b) public BpKeyFunctionView keyB;

    @BindView(R.id.key_view_c) public BpKeyFunctionView keyC;


    public Context context;
    public CsBpsListAdapter bpsAdapter;
    public ConversationPresenter<ConversationMvpContract.ConversationMvpView> presenter;

    /**
     * Starts at 1 for the first BP; adjustPositionOffset and updatePosition may add 10 on top of
     * this.
     */
    public int position = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // The presenter is created and attached first. initList must come before bindListListener
        // because it creates bpsAdapter, and resetSelection runs last to set position and reset
        // the presenter.
        presenter = new ConversationPresenter<>(getActivity());
        presenter.attachView(this);
        initList();
        bindListListener();
        resetSelection();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // initList formats its texts through this context, so the fragment must be attached before
        // initCreate runs.
        this.context = context;
    }

    /**
     * A slave (device mode 1) outside a cascade (cascaded state 0) lists only packs 10 to 19, as
     * ConversationPresenter builds them, so positions are shifted by 10.
     */
    private void adjustPositionOffset() {
        int deviceMode = DataUtil.getDeviceMode();
        int cascadedState = DataUtil.getCascadedState();
        if (deviceMode == 1 && cascadedState == 0)
            position += 10;
    }

    private void initList() {
        // Until a BP is chosen, the header shows pocket 1 as not connected.
        tvBpName.setText(String.format("%s1",
                context.getResources().getString(R.string.rru_pocket)));
        tvBpState.setText(String.format(context.getResources().getString(R.string.link_status),
                context.getResources().getString(R.string.not_connected)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBpList.setLayoutManager(layoutManager);
        bpsAdapter = new CsBpsListAdapter(getActivity());
        rvBpList.setAdapter(bpsAdapter);
    }


    private void resetSelection() {
        // Returns to the first BP, which becomes 11 for a slave outside a cascade.
        position = 1;
        adjustPositionOffset();
        presenter.resetPresenter();
    }

    private void bindListListener() {
        bpsAdapter.setItemClickListener(new CsBpsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onContentClick(int index, boolean checked) {
                if (!checked) {
                    // For example, index 2 gives position 3, or 13 for a slave outside a cascade.
                    position = index + 1;
                    ConversationFragment.this.adjustPositionOffset();
                    // Clears every selection and the batch flag before the list hides. The
                    // returned list also supplies the title of the picked item, so its indices
                    // must match the adapter's.
                    List<BPItem> list = presenter.updateAllItems(false, false);
                    bpsAdapter.setItems(list);
                    rvBpList.setVisibility(View.GONE);
                    linKeys.setVisibility(View.VISIBLE);
                    tvBpState.setVisibility(View.VISIBLE);
                    presenter.requestBpInfo(position);
                    tvBpName.setText(list.get(index).contentItem.title);
                } else {
                    bpsAdapter.setItems(presenter.toggleSelect(index, true));
                }
            }

            @Override
            public void onTitleClick() {
                // A title tap turns the batch flag on and shows the bottom bar for a multiple
                // selection.
                bpsAdapter.setItems(presenter.updateAllItems(false, true));
                relBottom.setVisibility(View.VISIBLE);
            }
        });
    }

    private void toggleBpList() {
        // Closing the list drops any unconfirmed batch state. Opening it collapses all three keys
        // and shows the bottom bar again only when a multiple selection is current.
        if (rvBpList.getVisibility() == View.VISIBLE) {
            bpsAdapter.setItems(presenter.updateAllItems(false, false));
            relBottom.setVisibility(View.INVISIBLE);
            rvBpList.setVisibility(View.GONE);
            linKeys.setVisibility(View.VISIBLE);
        } else {
            if (tvBpState.getVisibility() == View.GONE)
                relBottom.setVisibility(View.VISIBLE);
            rvBpList.setVisibility(View.VISIBLE);
            linKeys.setVisibility(View.GONE);
            keyA.collapse();
            keyB.collapse();
            keyC.collapse();
            bpsAdapter.setItems(presenter.getItems());
        }
    }

    private void resetBehaviors() {
        // A visible state label means one BP is current, so reset goes through the presenter's
        // resetBp call; otherwise four default groups are saved for the multiple selection.
        if (tvBpState.getVisibility() != View.GONE) {
            BpBean bpBean = presenter.getCurrentBp();
            presenter.resetBp(bpBean.getPpId());
        } else {
            List<BpGroupBean> beanList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                BpGroupBean bpGroupBean = new BpGroupBean.BpGroupBeanBuilder().build();
                // The first three groups get behavior 3, and the fourth keeps the builder's
                // default.
                if (i == 0 || i == 1 || i == 2)
                    bpGroupBean.setBehavior(3);
                beanList.add(bpGroupBean);
            }
            presenter.saveGroupBeans(beanList);
        }
    }

    /**
     * In single mode, the current BP's own groups are edited in place: indices 0 to 2 take keys A
     * to C, any later group stays as it was, and the whole BP is saved with saveBp. With a
     * multiple selection, four fresh groups are built instead, the fourth keeping the builder
     * default, and passed to saveGroupBeans.
     */
    private void applyBehaviors() {
        if (tvBpState.getVisibility() != View.GONE) {
            BpBean bpBean = presenter.getCurrentBp();
            List<BpGroupBean> beanList = bpBean.getGroupBeans();
            for (int i = 0; i < beanList.size(); i++) {
                BpGroupBean bean = beanList.get(i);
                switch (i) {
                    case 0: {
                        bean.setBehavior(keyA.getBehaviorPosition());
                        break;
                    }
                    case 1: {
                        bean.setBehavior(keyB.getBehaviorPosition());
                        break;
                    }
                    case 2: {
                        bean.setBehavior(keyC.getBehaviorPosition());
                        break;
                    }
                }
                beanList.set(i, bean);
            }
            bpBean.setGroupBeans(beanList);
            presenter.saveBp(bpBean);
        } else {
            List<BpGroupBean> beanList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                BpGroupBean bpGroupBean = new BpGroupBean.BpGroupBeanBuilder().build();
                switch (i) {
                    case 0: {
                        bpGroupBean.setBehavior(keyA.getBehaviorPosition());
                        break;
                    }
                    case 1: {
                        bpGroupBean.setBehavior(keyB.getBehaviorPosition());
                        break;
                    }
                    case 2: {
                        bpGroupBean.setBehavior(keyC.getBehaviorPosition());
                        break;
                    }
                }
                beanList.add(bpGroupBean);
            }
            presenter.saveGroupBeans(beanList);
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(content);
    }

    @Override
    public void showBpList(List<BPItem> list) {
        // An empty list skips the info request, so the key views keep their previous selections.
        if (list.size() > 0)
            presenter.requestBpInfo(position);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showBpInfo(BpBean bpBean) {
        // Only the first three groups drive keys A to C. A BP with fewer groups leaves the
        // remaining keys showing their previous behavior, and a behavior outside the
        // group_behaviors range makes setSelectPosition throw.
        List<BpGroupBean> beanList = bpBean.getGroupBeans();
        for (int i = 0; i < beanList.size(); i++) {
            switch (i) {
                case 0: {
                    keyA.setSelectPosition(bpBean.getGroupBeans().get(0).getBehavior());
                    break;
                }
                case 1: {
                    keyB.setSelectPosition(bpBean.getGroupBeans().get(1).getBehavior());
                    break;
                }
                case 2: {
                    keyC.setSelectPosition(bpBean.getGroupBeans().get(2).getBehavior());
                    break;
                }
            }
        }
        int deviceMode = DataUtil.getDeviceMode();
        int cascadedState = DataUtil.getCascadedState();
        // For example, a slave outside a cascade at position 11 shows 9; in other modes position 5
        // shows 5 and position 19 shows 17.
        int index = position;
        // Shift the internal position back to the displayed number
        if (deviceMode == 1 && cascadedState == 0)
            index = position - 2;
        else if (index > 8)
            index = position - 2;

        tvBpName.setText(String.format("%s%d", context.getResources().getString(R.string.rru_pocket), index));
        // Making the label visible here returns the fragment to single mode after a multiple
        // selection.
        tvBpState.setVisibility(View.VISIBLE);
        tvBpState.setText(String.format(context.getResources().getString(R.string.link_status),
                context.getResources().getString(bpBean.getPpLink() == 0 ? R.string.not_connected : R.string.connected)));
    }

    @Override
    public void updatePosition(int position) {
        // Rebuilds the internal form of a position from the presenter. A slave outside a cascade
        // adds 10, so 3 becomes 13; otherwise only values above 8 add 10, so 9 becomes 19 and 8
        // stays 8.
        this.position = position;
        int deviceMode = DataUtil.getDeviceMode();
        int cascadedState = DataUtil.getCascadedState();
        if (deviceMode == 1 && cascadedState == 0)
            this.position += 10;
        else if (this.position > 8)
            this.position += 10;
    }

    @OnClick({R.id.rel_cur_bp, R.id.tv_cancel, R.id.tv_ok, R.id.btn_set, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_cur_bp: {
                this.toggleBpList();
                break;
            }
            case R.id.tv_cancel: {
                bpsAdapter.setItems(presenter.updateAllItems(false, false));
                // Cancel clears selections and the batch flag but leaves the list open.
                relBottom.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.tv_ok: {
                List<BPItem> list = presenter.getItems();
                boolean isSelected = false;
                // Looks for at least one selected item, skipping rows whose contentItem is null.
                for (int i = 0; i < list.size(); i++) {
                    BPItem item = list.get(i);
                    if (item.contentItem != null && item.contentItem.isSelected) {
                        isSelected = true;
                        break;
                    }
                }

                // With nothing chosen, a toast appears and selections are cleared; otherwise the
                // label is hidden to enter multiple mode. Either way the list closes and the keys
                // show.
                if (!isSelected) {
                    ToastUtils.showRes(R.string.no_choose_bps);
                    bpsAdapter.setItems(presenter.updateAllItems(false, false));
                } else {
                    tvBpName.setText(ResourcesUtils.getStringValue(R.string.multiple_choice));
                    tvBpState.setVisibility(View.GONE);
                }
                linKeys.setVisibility(View.VISIBLE);
                rvBpList.setVisibility(View.GONE);
                relBottom.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.btn_set: {
                this.applyBehaviors();
                break;
            }
            case R.id.btn_reset: {
                this.resetBehaviors();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is still null if initCreate never ran, hence the check.
        if (presenter != null)
            presenter.release();
    }
}
