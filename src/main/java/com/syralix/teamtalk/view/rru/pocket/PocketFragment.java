/*
 * Screen listing BP entries. Tapping a row opens BottomDialogFragment to edit that entry's groups,
 * and a batch mode lets several rows be checked and grouped together. PocketPresenter owns the
 * list: each presenter call returns the updated items, which are pushed into PocketsListAdapter,
 * and the presenter reports back through showItems and showMessage. The bottom bar, the all-check
 * box and the batch button share visible and enabled state, and resetBottomBar restores it after
 * every dialog result or cancel.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.List;

public class PocketFragment extends BaseFragment implements PocketMvpContract.PocketMvpView {
    @BindView(R.id.rv_pockets_list)
    public RecyclerView pocketList;
    @BindView(R.id.cb_check)
    public HookCheckBox hookCheckBox;
    @BindView(R.id.tv_batch_operation)
    public TextView tvOperation;
    @BindView(R.id.rel_bottom_check_all)
    public RelativeLayout relBottomCheck;

    public PocketPresenter<PocketMvpContract.PocketMvpView> presenter;
    public PocketsListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pocket;
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pocketList.setLayoutManager(layoutManager);
        // The adapter starts from the list the presenter returns here, before loadData fills it.
        adapter = new PocketsListAdapter(getActivity(), presenter.renameItem(1, "", false, false));
        pocketList.setAdapter(adapter);
    }

    private void loadData() {
        //用于初始化数据
        presenter.init();
        // The wait dialog is dismissed in showItems once the presenter delivers the list.
        showWaitDialog(getString(R.string.wating));
    }

    /**
     * Leaves batch mode: re-enables the batch button, unticks the all-check box, hides the bar and
     * turns check mode off in the presenter.
     */
    private void resetBottomBar() {
        tvOperation.setEnabled(true);
        tvOperation.setAlpha(1f);
        hookCheckBox.setChecked(false);
        relBottomCheck.setVisibility(View.INVISIBLE);
        adapter.replaceItems(presenter.updateAllItems(false, false));
    }

    private void setItemListener() {
        adapter.setItemClickListener(new PocketsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onNameEdit(int position, String content, boolean showEdit) {
                adapter.replaceItems(presenter.renameItem(position, content, showEdit, false));
            }

            @Override
            public void onItemClick(int position, String content, boolean showCheckBox) {
                // Outside batch mode a tap first leaves check mode, then opens the group dialog
                // for that row's bean with the row title as the group name. The row is looked up
                // in the returned list, so position must index that same list.
                if (!showCheckBox) {
                    //显示设置分组页面
                    List<BPItem> listData = presenter.updateAllItems(false, false);
                    adapter.replaceItems(listData);
                    showBottomDialog(false, listData.get(position).contentItem.bpBean, listData.get(position).contentItem.title);
                } else {
                    //根据选中数量同步全选状态
                    int checkNum = 0;
                    List<BPItem> listData = presenter.toggleSelect(position, true);
                    adapter.replaceItems(listData);
                    // Only rows with a content item count; any other rows are skipped.
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).contentItem != null) {
                            if (listData.get(i).contentItem.isSelected) {
                                checkNum++;
                            }
                        }
                    }
                    // The all-check box is ticked only when the count reaches the full number for
                    // the list length; for example, an 11-row list needs 10 selected, and any
                    // other length needs 20.
                    hookCheckBox.setChecked(listData.size() == 11 ? 10 == checkNum : 20 == checkNum);
                }
            }
        });
    }

    @Override
    public void showItems(List<BPItem> items) {
        adapter.replaceItems(items);
        dismissWaitDialog();
        // The batch button is made visible only once at least one item arrives; an empty list
        // leaves it as the layout set it.
        if (items.size() > 0) {
            tvOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initCreate(View rootView) {
        super.initCreate(rootView);
        // Order matters: the presenter must exist before initList asks it for data, and the
        // adapter must exist before setItemListener and loadData use it.
        presenter = new PocketPresenter<>(getActivity());
        presenter.attachView(this);
        initList();
        setItemListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.unbindViews();
        }
        if (presenter != null) {
            presenter.unregister();
            presenter.detachView();
        }
    }

    @OnClick({R.id.cb_check, R.id.tv_batch_operation, R.id.tv_cancel, R.id.tv_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cb_check:
                // Applies the box's new state to every row while staying in check mode.
                adapter.replaceItems(presenter.updateAllItems(hookCheckBox.isChecked(), true));
                break;
            case R.id.tv_batch_operation:
                // Showing the bar disables the button, dims it to 0.2 and turns on check mode with
                // nothing selected; hiding the bar undoes all three.
                if (relBottomCheck.getVisibility() == View.VISIBLE) {
                    view.setEnabled(true);
                    view.setAlpha(1.0f);
                    relBottomCheck.setVisibility(View.INVISIBLE);
                    adapter.replaceItems(presenter.updateAllItems(false, false));
                } else {
                    view.setEnabled(false);
                    view.setAlpha(0.2f);
                    relBottomCheck.setVisibility(View.VISIBLE);
                    adapter.replaceItems(presenter.updateAllItems(false, true));
                }
                break;

            case R.id.tv_cancel:
                resetBottomBar();
                break;
            case R.id.tv_ok:
                // Batch confirm needs at least one selected row; otherwise a toast is shown and no
                // dialog opens.
                boolean hasChoose = false;
                List<BPItem> listData = presenter.getItems();
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).contentItem != null) {
                        if (listData.get(i).contentItem.isSelected) {
                            hasChoose = true;
                            break;
                        }
                    }
                }
                if (!hasChoose) {
                    ToastUtils.showShortRes(R.string.choose_bps);
                    break;
                }
                // New mode passes no bean, because the dialog builds the group lists itself.
                showBottomDialog(true, null, "");
                break;
            default:
                break;
        }
    }

    /**
     * The listener captures newMode and bean, so each result goes back to the entry the dialog was
     * opened for.
     */
    public void showBottomDialog(boolean newMode, BpBean bean, String groupName) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        BottomDialogFragment bottomDialog = new BottomDialogFragment();
        bottomDialog.show(fragmentManager, "fragment_bottom_dialog");
        bottomDialog.setData(newMode, bean, groupName, new BottomDialogFragment.OnGroupSelectListener() {
            @Override
            public void onConfirm(List<BpGroupBean> groupBeans) {
                // Edit mode writes the new groups into the bean before sending it, so the
                // presenter receives the edited object.
                if (!newMode) {
                    bean.setGroupBeans(groupBeans);
                    presenter.setBpInfo(bean);
                } else {
                    presenter.saveAll(groupBeans);
                }
                //复位
                resetBottomBar();
            }

            @Override
            public void onReset(List<BpGroupBean> groupBeans) {
                if (!newMode) {
                    // Edit-mode reset gets null for groupBeans and resets by the bean's ppId
                    // instead.
                    presenter.resetBpInfo(bean.getPpId());
                } else {
                    presenter.saveAll(groupBeans);
                }
                //复位
                resetBottomBar();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showBpInfo(BpBean bpBean) {

    }
}
