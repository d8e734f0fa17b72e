package com.syralix.teamtalk.view.rru.conversation;

import com.syralix.hollylib.mvp.base.IMvpPresenter;
import com.syralix.hollylib.mvp.base.IMvpView;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.List;

/**
 * Contract between the conversation screen and its presenter.
 */
public class ConversationMvpContract {
    public interface ConversationMvpView extends IMvpView {
        void showToast(String content);

        void showBpList(List<BPItem> list);

        void showBpInfo(BpBean bpBean);

        /**
         * The view applies its own offset to this value before storing it.
         */
        void updatePosition(int position);
    }

    public interface ConversationMvpPresenter<V extends IMvpView> extends IMvpPresenter<V> {
        List<BPItem> queryBps(int type, String query, boolean isSelected, boolean canModify);

        List<BPItem> queryBpsByIndex(int position, boolean canModify);

        List<BPItem> queryAllBps(boolean canModify, boolean isSelected);

        List<BPItem> getSelectedBps();

        List<String> getBpNames();

        BpBean getCurrentBp();

        void setCurrentPosition(int position);

        /**
         * The fragment passes a BP id here, not a list position.
         */
        void connectBp(int position);

        void saveGroupBeans(List<BpGroupBean> list);

        void saveBp(BpBean bpBean);

        /**
         * Called after the fragment resets its position to 1 and applies the offset.
         */
        void resetPresenter();

        void release();
    }
}
