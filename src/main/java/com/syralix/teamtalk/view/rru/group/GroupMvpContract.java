/*
 * Defines the two sides of the grouping screen. One is the presenter interface that GroupPresenter
 * implements, covering subscription, group requests and name-list helpers. The other is the view
 * interface that GroupFragment implements to receive a group's reply as a GroupBpBean.
 */
package com.syralix.teamtalk.view.rru.group;

import com.syralix.hollylib.mvp.base.IMvpPresenter;
import com.syralix.hollylib.mvp.base.IMvpView;
import com.syralix.teamtalk.view.json.GroupBpBean;

import java.util.List;

/**
 * 无线通话;
 */

public class GroupMvpContract {
    public interface GroupMvpPresenter<V extends IMvpView> extends IMvpPresenter<V> {
        void subscribe();

        List<String> resetNames();

        void requestGroup(int groupID);

        List<String> getGroupingItems(int count);
    }

    public interface GroupMvpView extends IMvpView {
        void showBpList(GroupBpBean groupBpBean);
    }
}
