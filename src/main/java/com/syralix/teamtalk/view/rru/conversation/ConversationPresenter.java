/*
 * Drives the pack list screen. It asks the host over TCP for all packs and turns each JSON reply
 * into rows for the view. It then changes those rows for selection, rename and batch edits, and
 * sends set or reset requests back. Replies arrive as Messenger messages registered in
 * resetPresenter, and each handler switches to the UI thread through the context cast to Activity.
 * Set and reset replies show a toast and ask for the full list again, which rebuilds the rows.
 * resetPresenter must run before the other calls, and release drops its registrations.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syralix.hollylib.mvp.base.BasePresenter;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_All_Pp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Given_Bp_info;
import com.syralix.teamtalk.protocol.pro.Pro_Reset_Given_Bp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Set_All_Pp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Given_Bp_info;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.json.BPItem;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.BpGroupBean;

import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter<V extends ConversationMvpContract.ConversationMvpView> extends BasePresenter<V> implements ConversationMvpContract.ConversationMvpPresenter<V> {

    /**
     * Must be an Activity: every reply handler casts it to run work on the UI thread.
     */
    public Context context;

    /**
     * Rows for the view: content rows of type 1 followed by one title row of type 0. The same list
     * object is handed to the view and returned by the edit methods.
     */
    public List<BPItem> items = new ArrayList<>();
    /**
     * All beans from the latest list reply, in received order. saveGroupBeans slices it by fixed
     * index ranges.
     */
    public List<BpBean> bpBeans = new ArrayList<>();
    /**
     * Last single-pack reply; null until one arrives.
     */
    public BpBean bpBean;
    /**
     * Stays -1 until resetPresenter reads the stored cascade state.
     */
    public int cascadedState = -1;

    public ConversationPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void resetPresenter() {
        // cascadedState is read again on every reset, so the branch choice in the list handler
        // follows the cascade state at reset time.
        cascadedState = DataUtil.getCascadedState();
        // With no connection nothing is sent, and the rows stay as they are until a later request
        // gets a reply.
        if (TcpHostClient.getInstance().isConnected()) {
            Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
            TcpHostClient.getInstance().send(pro_get_all_pp_info);
        }

        // Each reply clears and rebuilds both lists, so the rows always match the latest pack list
        // received and never stack up across refreshes. It does so on the UI thread, which also
        // reads and edits these lists.
        Messenger.getDefault().register(this, "Pro_Get_All_Pp_Info", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String json) {
                ((Activity) context).runOnUiThread(() -> {
                items.clear();
                bpBeans.clear();

                // The parsed beans are the same objects later placed in rows, so edits made
                // through a row's bean also change bpBeans.
                List<BpBean> bpBeanList = new Gson().fromJson(json, new TypeToken<List<BpBean>>(){}.getType());
                bpBeans.addAll(bpBeanList);
                Log.i("无线通话", "收到腰包列表通知:: " + new Gson().toJson(bpBeans));
                // Read on every reply, while cascadedState is only read at reset.
                int deviceMode = DataUtil.getDeviceMode();
                // With cascadedState not 1 and deviceMode 0, rows 0 to 9 are built; otherwise rows
                // up to index 19. The start is 10 only when cascadedState is not 1 and deviceMode
                // is not 0, and then the rows run from 10 to 19.
                if (cascadedState != 1 && deviceMode == 0) {
                    buildItems(10, bpBeanList, cascadedState != 1 && deviceMode != 0 ? 10 : 0);
                } else {
                    buildItems(20, bpBeanList, cascadedState != 1 && deviceMode != 0 ? 10 : 0);
                }

                // The view gets the live items list, not a copy.
                getMvpView().showBpList(items);
                });
            }
        });

        Messenger.getDefault().register(this, "PRO_GET_GIVEN_BP_INFO", BpBean.class, data -> {
            // Stored before the UI hop, so getCurrentBp returns it even before the view shows it.
            bpBean = data;
            ((Activity) context).runOnUiThread(() -> {
                        Log.i("无线通话", "register Pro_Get_Given_Bp_info:: ");
                getMvpView().showBpInfo(data);
            });

        });

        Messenger.getDefault().register(this, "Pro_Set_All_Pp_Info", Integer.class, integer -> ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result code of 0 means success and anything else means failure. The list is
                // then asked for again so the rows reflect the device after the batch save.
                getMvpView().showToast(context.getResources().getString(integer == 0 ? R.string.set_success : R.string.set_failed));
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));

        // Reply to saveBp, handled the same way as the batch reply.
        Messenger.getDefault().register(this, "Pro_Set_Given_Bp_info", Integer.class, integer -> ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMvpView().showToast(context.getResources().getString(integer == 0 ? R.string.set_success : R.string.set_failed));
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));

        Messenger.getDefault().register(this, "Pro_Reset_Given_Bp_Info", Integer.class, integer -> ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reply to resetBp, with reset wording for the toast.
                getMvpView().showToast(context.getResources().getString(integer == 0 ? R.string.reset_success : R.string.reset_failed));
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));
    }

    @Override
    public BpBean getCurrentBp() {
        // Never returns null: before any single-pack reply it hands back an empty bean.
        return bpBean == null ? new BpBean() : bpBean;
    }

    @Override
    public List<BPItem> getItems() {
        return items;
    }

    @Override
    public void resetBp(int ppId) {
        Pro_Reset_Given_Bp_Info pro_reset_given_bp_info = new Pro_Reset_Given_Bp_Info();
        byte[] bytes = new byte[1];
        // The pack id is sent as one byte, so ids above 127 wrap to negative byte values.
        bytes[0] = (byte) ppId;
        pro_reset_given_bp_info.setBpInfo(bytes);
        TcpHostClient.getInstance().send(pro_reset_given_bp_info);
    }

    @Override
    public List<BPItem> renameItem(int position, String ppName, boolean isEditState, boolean isBatchState) {
        // No list reply has been received yet, so there is nothing to rename.
        if (items.size() == 0) {
            return items;
        }
        // Clears selection and edit flags on every content row first, so only the renamed row ends
        // up with the given edit state.
        updateAllItems(false, isBatchState);

        // position must index a content row, because the title row has a null contentItem.
        BPItem bpItem = items.get(position);
        BpBean bpBean = bpItem.contentItem.bpBean;
        // This bean is shared with bpBeans, so the new name is also in the list saveGroupBeans
        // sends.
        bpBean.setPpName(ppName);

        // Builds a new row rather than changing the old one, with selection off and the position
        // field set to the list index.
        BPItem item = new BPItem(1, null, new BPItem.ContentItem(bpItem.contentItem.title, bpBean, position, false, isEditState, isBatchState));
        items.set(position, item);

        return items;
    }

    @Override
    public List<BPItem> updateAllItems(boolean isSelected, boolean isBatchState) {
        for (int i = 0; i < items.size(); i++) {
            BPItem bpItem = items.get(i);
            // Title rows are kept as they are.
            if (bpItem.type == 0) {
                items.set(i, bpItem);
            } else {
                // Each content row is rebuilt with the given selection and batch flags, edit state
                // cleared and its position field set to the list index i.
                BPItem item = new BPItem(1, null, new BPItem.ContentItem(bpItem.contentItem.title, bpItem.contentItem.bpBean, i, isSelected, false, isBatchState));
                items.set(i, item);
            }
        }
        return items;
    }

    @Override
    public List<BPItem> toggleSelect(int position, boolean isBatchState) {
        if (items.size() == 0) {
            return items;
        }
        BPItem bpItem = items.get(position);
        // Flips only the selection and keeps the row's edit state.
        BPItem item = new BPItem(1, null, new BPItem.ContentItem(bpItem.contentItem.title, bpItem.contentItem.bpBean, position, !bpItem.contentItem.isSelected, bpItem.contentItem.isEditState, isBatchState));
        items.set(position, item);

        return items;
    }

    @Override
    public List<String> getListenOptions() {
        List<String> names = new ArrayList<>();
        // Order is announce first, then talk/listen.
        names.add(context.getString(R.string.announce));
        names.add(context.getResources().getString(R.string.talk_listen));
        return names;
    }

    @Override
    public void saveGroupBeans(List<BpGroupBean> groupBeans) {
        // The save only runs when exactly 40 beans are held: 0–9 the master's packs, 10–19 the
        // slave's, 20–39 the rest.
        if (bpBeans.size() != 40) {
            return;
        }
        int deviceMode = DataUtil.getDeviceMode();
        // subList views backed by bpBeans, so they show the beans of the latest reply.
        List<BpBean> firstTen = bpBeans.subList(0, 10);
        List<BpBean> secondTen = bpBeans.subList(10, 20);
        List<BpBean> lastTwenty = bpBeans.subList(20, 40);
        List<BpBean> bpBeanList = new ArrayList<>();
        // Which fixed block is sent unchanged depends on the modes: the master's ten go first, or
        // the slave's ten go after the edited rows, so the list order matches the device layout.
        if (cascadedState == 0 && deviceMode == 1) {
            bpBeanList.addAll(firstTen);
        }

        // Stops before the last row, which buildItems always makes the title row.
        for (int i = 0; i < items.size() - 1; i++) {
            BPItem item = items.get(i);
            if (item.contentItem != null && item.contentItem.isSelected) {
                // The view is given a 1-based position.
                getMvpView().updatePosition(i + 1);
                List<BpGroupBean> bpGroupBeans = item.contentItem.bpBean.getGroupBeans();
                for (int k = 0; k < bpGroupBeans.size(); k++) {
                    BpGroupBean bpGroupBean = bpGroupBeans.get(k);
                    // Behaviour is copied by index k, so groupBeans needs at least as many entries
                    // as this pack has groups.
                    bpGroupBean.setBehavior(groupBeans.get(k).getBehavior());
                    bpGroupBeans.set(k, bpGroupBean);
                }
                item.contentItem.bpBean.setGroupBeans(bpGroupBeans);
                bpBeanList.add(item.contentItem.bpBean);
            } else {
                if (item.contentItem != null) {
                    bpBeanList.add(item.contentItem.bpBean);
                }
            }
        }
        if (cascadedState == 0 && deviceMode == 0) {
            bpBeanList.addAll(secondTen);
        }
        // The total comes to 40 in each of three cases. With cascadedState 0 and deviceMode 0 it
        // is 10 rows plus secondTen plus lastTwenty. With cascadedState 0 and deviceMode 1 it is
        // firstTen plus 10 rows plus lastTwenty. With cascadedState 1 it is 20 rows plus
        // lastTwenty.
        bpBeanList.addAll(lastTwenty);
        Pro_Set_All_Pp_Info pro_set_all_pp_info = new Pro_Set_All_Pp_Info();
        pro_set_all_pp_info.setPpInfo(bpBeanList);
        TcpHostClient.getInstance().send(pro_set_all_pp_info);
    }

    @Override
    public void requestBpInfo(int position) {
        Pro_Get_Given_Bp_info pro_get_given_bp_info = new Pro_Get_Given_Bp_info();
        byte[] bytes = new byte[1];
        // The value is sent as a one-byte pack id. The reply arrives on the PRO_GET_GIVEN_BP_INFO
        // handler.
        bytes[0] = (byte) position;
        pro_get_given_bp_info.setPpIdBytes(bytes);
        TcpHostClient.getInstance().send(pro_get_given_bp_info);
    }

    @Override
    public void saveBp(BpBean bp) {
        Pro_Set_Given_Bp_info pro_set_given_bp_info = new Pro_Set_Given_Bp_info();
        byte[] bytes = new byte[1];
        bytes[0] = (byte) bp.getPpId();
        pro_set_given_bp_info.setBpId(bytes);
        // Index (flag) 0 is always sent together with the name and the group data.
        pro_set_given_bp_info.setBpIndex((byte) 0);
        // The name is encoded with the platform default charset.
        pro_set_given_bp_info.setBpName(bp.getPpName().getBytes());

        for (int i = 0; i < bp.getGroupBeans().size(); i++) {
            BpGroupBean groupBean = bp.getGroupBeans().get(i);
            // Slots are numbered from 1. Behaviour and group number are each cut to one byte.
            pro_set_given_bp_info.setBpSlot(i + 1, new byte[]{(byte) groupBean.getBehavior()}, new byte[]{(byte) groupBean.getGrpNo()}, bp.getGroupBeans().get(i).getGrpName().getBytes());
        }

        TcpHostClient.getInstance().send(pro_set_given_bp_info);
    }

    @Override
    public void release() {
        // Removes every subscription resetPresenter made under this presenter.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(V view) {
        super.onAttach(view);
    }

    /**
     * Appends rows for indices start to count - 1 to items, which the caller has already cleared.
     * bpBeanList must hold at least count beans.
     */
    private void buildItems(int count, List<BpBean> bpBeanList, int start) {
        for (int i = start; i < count; i++) {
            // indices 8/18 hold the two-wire and 9/19 the four-wire settings; the rest are numbered packs
            if (i < 8) {
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.rru_pocket) + (i + 1), bpBeanList.get(i), i, false, false, false)));
            } else if (i == 8 || i == 18) {
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.two_wire_settings), bpBeanList.get(i), i, false, false, false)));
            } else if (i == 9 || i == 19) {
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.four_wire_settings), bpBeanList.get(i), i, false, false, false)));
            } else {
                // Indices 10 to 17 continue the numbering after the first eight: i = 10 gives pack
                // 9, and i = 17 gives pack 16.
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.rru_pocket) + (i - 1), bpBeanList.get(i), i, false, false, false)));
            }
        }

        // The title row always comes last, which saveGroupBeans relies on when it skips the final
        // row.
        items.add(new BPItem(0, new BPItem.TitleItem(context.getResources().getString(R.string.multiple_choice)), null));
    }
}
