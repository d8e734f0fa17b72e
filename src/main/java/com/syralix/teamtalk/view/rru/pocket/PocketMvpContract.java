/*
 * Declares the view and presenter contracts for the pocket list screen: the presenter asks the
 * device for data and edits the row list, and the view displays rows, single-pocket details and
 * short messages.
 */
package com.syralix.teamtalk.view.rru.pocket;

import com.syralix.hollylib.mvp.base.IMvpPresenter;
import com.syralix.hollylib.mvp.base.IMvpView;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.List;

public class PocketMvpContract {
    public interface PocketMvpView extends IMvpView{
        void showItems(List<BPItem> items);
        void showMessage(String s);
        void showBpInfo(BpBean bpBean);
    }
    public interface PocketMvpPresenter<V extends IMvpView>extends IMvpPresenter<V>{
        void init();
        void requestBpInfo(int position);
        /**
         * Each list-returning edit call hands back the presenter's own row list after changing it,
         * so the view can pass it straight to its adapter.
         */
        List<BPItem> renameItem(int position,String name,boolean isEditState,boolean isBatchState);
        List<BPItem> getItems();
        void saveAll(List<BpGroupBean> groups);
        List<String> getListenOptions();
        void setBpInfo(BpBean currentBp);
        List<BPItem> toggleSelect(int position,boolean isBatchState);
        /**
         * The first flag is the selected value written to every content row; the second is passed
         * through as each row's batch state.
         */
        List<BPItem> updateAllItems(boolean isSelected,boolean isBatchState);
        BpBean getCurrentBp();
        void unregister();
        void resetBpInfo(int index);
    }
}
