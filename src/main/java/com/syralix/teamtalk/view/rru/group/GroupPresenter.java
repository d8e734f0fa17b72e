/*
 * Sends group queries over TcpHostClient and hands the matching GroupBpBean replies back to the
 * view. subscribe registers a consumer under the key "Pro_Get_Grp_Name", and requestGroup sends a
 * Pro_Get_Grp_Name packet carrying the group number. GroupFragment calls subscribe in initCreate,
 * before any tap can send a request.
 */
package com.syralix.teamtalk.view.rru.group;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syralix.hollylib.mvp.base.BasePresenter;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Grp_Name;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.view.json.GroupBpBean;

import java.util.ArrayList;
import java.util.List;

public class GroupPresenter<V extends GroupMvpContract.GroupMvpView> extends BasePresenter<V>
        implements GroupMvpContract.GroupMvpPresenter<V> {
    public Context context;
    public List<String> groupingItems = new ArrayList<>();
    public List<String> deviceNames = new ArrayList<>();

    public GroupPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe() {
        Messenger.getDefault().register(this, "Pro_Get_Grp_Name", GroupBpBean.class, new BindingConsumer<GroupBpBean>() {
            @Override
            public void call(GroupBpBean groupBpBean) {
                Log.i("无线通话", "收到GroupBpBean通知:: " + groupBpBean.getGrpName());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().showBpList(groupBpBean);
                    }
                });
            }
        });
    }

    @Override
    public List<String> resetNames() {
        // Returns the same shared list each time, now emptied.
        deviceNames.clear();
        return deviceNames;
    }

    @Override
    public void requestGroup(int groupID) {
        Pro_Get_Grp_Name pro = new Pro_Get_Grp_Name();
        // The ID is sent as a single byte, so only 0 to 255 pass unchanged; 256 would go out as 0.
        pro.setGrpNoBytes(new byte[]{(byte) (groupID)});
       TcpHostClient.getInstance().send(pro);
    }

    @Override
    public List<String> getGroupingItems(int count) {
        // The shared list is cleared and refilled on every call, always with three entries: the
        // grouping label followed by 1, 2 and 3. Callers holding an earlier returned list see it
        // change.
        groupingItems.clear();
        for (int i = 0; i < 3; i++) {
            groupingItems.add(context.getResources().getString(R.string.rru_grouping) + (i + 1));
        }
        return groupingItems;
    }
}
