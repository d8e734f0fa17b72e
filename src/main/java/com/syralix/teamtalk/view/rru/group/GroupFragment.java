/*
 * Lists the named groups twice, once for the master device and once for the slave, and asks the
 * device for the members of a tapped group. A tap records which list and name were chosen and
 * sends the group number through GroupPresenter. The reply comes back through showBpList, which
 * opens GroupBpListBottomDialog with those recorded values. initCreate fixes the order: presenter
 * attached, lists built, subscription made, listeners set.
 */
package com.syralix.teamtalk.view.rru.group;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.view.json.GroupBpBean;
import com.syralix.teamtalk.widget.spinner.HorizontalDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class GroupFragment extends BaseFragment implements GroupMvpContract.GroupMvpView {

    @BindView(R.id.rv_groups_list_master)
    public RecyclerView masterGroups;
    @BindView(R.id.rv_groups_list_slave)
    public RecyclerView slaveGroups;

    public GroupsListRecyclerViewAdapter masterAdapter;
    public GroupsListRecyclerViewAdapter slaveAdapter;
    public String[] groupNames;
    public boolean isMaster;
    public String selectedName;

    @BindView(R.id.tv_master_title)
    public TextView tvMaster;
    @BindView(R.id.tv_slave_title)
    public TextView tvSlave;

    public int cascadedState;
    public int role;

    public GroupPresenter<GroupMvpContract.GroupMvpView> presenter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_grouping;
    }


    /**
     * Both lists use the same names from array_groups_list. With cascaded state 0, only one list
     * and its title are visible: role 0 shows the master side and any other role shows the slave
     * side. Any other cascaded state shows both lists.
     */
    private void initLists() {
        groupNames = getActivity().getResources().getStringArray(R.array.array_groups_list);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(RecyclerView.VERTICAL);
        masterGroups.setLayoutManager(manager1);
        masterGroups.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ResourcesUtils.getColorValue(R.color.color_eff6fe))
                .build());
        masterAdapter = new GroupsListRecyclerViewAdapter(getActivity(), Arrays.asList(groupNames));
        masterGroups.setAdapter(masterAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(RecyclerView.VERTICAL);
        slaveGroups.setLayoutManager(manager2);
        slaveGroups.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ResourcesUtils.getColorValue(R.color.color_eff6fe))
                .build());
        slaveAdapter = new GroupsListRecyclerViewAdapter(getActivity(), Arrays.asList(groupNames));
        slaveGroups.setAdapter(slaveAdapter);
        cascadedState = DataUtil.getCascadedState();
        role = DataUtil.getDeviceMode();
        if (cascadedState == 0) {
            masterGroups.setVisibility(role == 0 ? View.VISIBLE : View.GONE);
            tvMaster.setVisibility(role == 0 ? View.VISIBLE : View.GONE);
            slaveGroups.setVisibility(role == 0 ? View.GONE : View.VISIBLE);
            tvSlave.setVisibility(role == 0 ? View.GONE : View.VISIBLE);
        } else {
            masterGroups.setVisibility(View.VISIBLE);
            slaveGroups.setVisibility(View.VISIBLE);
            tvMaster.setVisibility(View.VISIBLE);
            tvSlave.setVisibility(View.VISIBLE);
        }
    }

    private void subscribePresenter() {
        presenter.subscribe();
    }

    private void setListeners() {
        masterAdapter.setMenuListener(new GroupsListRecyclerViewAdapter.OnMenuItemClick() {
            @Override
            public void onMenuItemClick(View view, int position) {
                // Positions are zero-based and group IDs one-based, so the first row requests
                // group 1.
                presenter.requestGroup(position + 1);
                // isMaster and selectedName stay until the next tap, and showBpList reads them
                // when the reply arrives.
                isMaster = true;
                selectedName = getActivity().getResources().getString(R.string.master_device) +  " " + groupNames[position];
            }
        });
        slaveAdapter.setMenuListener(new GroupsListRecyclerViewAdapter.OnMenuItemClick() {
            @Override
            public void onMenuItemClick(View view, int position) {
                isMaster = false;
                presenter.requestGroup(position + 1);
                selectedName = getActivity().getResources().getString(R.string.slave_device) +  " " + groupNames[position];

            }
        });
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // The activity is passed as context because GroupPresenter casts it to Activity to post
        // replies on the UI thread.
        presenter = new GroupPresenter<>(getActivity());
        presenter.attachView(this);
        initLists();
        subscribePresenter();
        // setListeners must follow initLists, which creates the adapters it uses.
        setListeners();
    }


    @Override
    public void showBpList(GroupBpBean groupBpBean) {
        // A reply can arrive after the fragment has left its activity; without this check the
        // getActivity() calls below would return null.
        if(getActivity() == null)
            return;
        List<Integer> bps = groupBpBean.getBps();
        // An empty member list only shows a toast and opens no dialog.
        if (bps.size() == 0) {
            ToastUtils.showShortRes(R.string.empty);
        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            GroupBpListBottomDialog dialog = new GroupBpListBottomDialog();
            dialog.show(fm, "fragment_bottom_dialog_bps");
            // Passes the side and label recorded by the last tap together with the reply's values.
            dialog.setData(isMaster,selectedName, bps);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page drops the presenter's reply handler; the next visit subscribes anew.
        Messenger.getDefault().unregister(presenter);
    }

}
