/*
 * Pairs the view and presenter interfaces for the BP key screen. The view shows toasts, the BP
 * list and one BP's details, and adopts a position chosen by the presenter; the presenter edits,
 * selects and saves BPs and their group behaviors.
 */
package com.syralix.teamtalk.view.rru.conversation;

import com.syralix.hollylib.mvp.base.IMvpPresenter;
import com.syralix.hollylib.mvp.base.IMvpView;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.List;

public class ConversationMvpContract {
    public interface ConversationMvpView extends IMvpView {
        void showToast(String content);

        void showBpList(List<BPItem> list);

        void showBpInfo(BpBean bpBean);

        void updatePosition(int position);
    }

    public interface ConversationMvpPresenter<V extends IMvpView> extends IMvpPresenter<V> {
        List<BPItem> renameItem(int position, String ppName, boolean isEditState, boolean isBatchState);

        /**
         * ConversationFragment passes the returned list straight to its list adapter, so each call
         * must return every item to show.
         */
        List<BPItem> toggleSelect(int position, boolean isBatchState);

        List<BPItem> updateAllItems(boolean isSelected, boolean isBatchState);

        List<BPItem> getItems();

        List<String> getListenOptions();

        BpBean getCurrentBp();

        void requestBpInfo(int position);

        void resetBp(int ppId);

        void saveGroupBeans(List<BpGroupBean> list);

        void saveBp(BpBean bpBean);

        void resetPresenter();

        void release();
    }
}
