/*
 * Shows three collapsible groups, A, B and C, and loads the entries of a group when its header
 * opens it. On creation the fragment builds a presenter, attaches itself as its view, reads the
 * cascade state and device mode once, subscribes, and then wires the headers. A click on an
 * expanded header collapses that group. Otherwise the click stores the group number (1 to 3) in
 * selectedGroup, shows a loading indicator and requests that group. The presenter's reply arrives
 * in showBpList, which hides the indicator and passes the list to the view that selectedGroup
 * names.
 */
package com.syralix.teamtalk.view.rru.group;

import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.json.GroupBpBean;

import java.util.List;

public class Group2Fragment extends BaseFragment implements GroupMvpContract.GroupMvpView {
    @BindView(R.id.group_info_a)
    public GroupNoInfoView groupA;
    @BindView(R.id.group_info_b)
    public GroupNoInfoView groupB;
    @BindView(R.id.group_info_c)
    public GroupNoInfoView groupC;
    public int cascadedState;
    public int deviceMode;
    /**
     * Only header clicks change this, and showBpList uses it to route each reply. If two headers
     * are opened before a reply arrives, the reply goes to the group clicked last.
     */
    public int selectedGroup = 1;
    public GroupPresenter<GroupMvpContract.GroupMvpView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grouping2;
    }

    /**
     * The cascade state and device mode are read once here and passed to every group when it
     * shows data.
     */
    private void loadData() {
        cascadedState = DataUtil.getCascadedState();
        deviceMode = DataUtil.getDeviceMode();
        presenter.subscribe();
    }

    private void initEmpty() {
    }

    private void bindHeaderClicks() {
        this.groupA.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View view) {
                Log.i("无线通话", "groupA isExpand: " + groupA.isExpanded());
                if (groupA.isExpanded()) {
                    groupA.setHide();
                    return;
                }
                selectedGroup = 1;
                presenter.requestGroup(1);
                showLoading("");
            }
        });
        this.groupB.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View view) {
                if (groupB.isExpanded()) {
                    groupB.setHide();
                    return;
                }
                selectedGroup = 2;
                Group2Fragment.this.showLoading("");
                presenter.requestGroup(2);
            }
        });
        this.groupC.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View view) {
                if (groupC.isExpanded()) {
                    groupC.setHide();
                    return;
                }
                selectedGroup = 3;
                Group2Fragment.this.showLoading("");
                presenter.requestGroup(3);
            }
        });
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        presenter = new GroupPresenter<>(getActivity());
        // The presenter is created and attached before loadData calls subscribe and before any
        // header click can call requestGroup.
        this.presenter.attachView(this);
        initEmpty();
        loadData();
        bindHeaderClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showBpList(GroupBpBean bean) {
        // A reply that arrives while the fragment has no activity is dropped, and the loading
        // indicator is not hidden by it.
        if (getActivity() != null) {
            List<Integer> bps = bean.getBps();
            hideLoading();
            // An empty list shows a toast and leaves every group collapsed; the loading indicator
            // has already been hidden.
            if (bps.size() == 0) {
                ToastUtils.show(R.string.empty);
                return;
            }
            // A selectedGroup outside 1 to 3 would match no branch, and the list would not be
            // shown.
            if (this.selectedGroup == 1) {
                this.groupA.showBps(bps, this.cascadedState, this.deviceMode);
            } else if (this.selectedGroup == 2) {
                this.groupB.showBps(bps, this.cascadedState, this.deviceMode);
            } else if (this.selectedGroup == 3) {
                this.groupC.showBps(bps, this.cascadedState, this.deviceMode);
            }
        }
    }
}
