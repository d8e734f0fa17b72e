/*
 * Keeps the rows of the pocket list screen and exchanges pocket settings with the device over the
 * shared TCP client. init registers a Messenger handler for each reply and then asks for the full
 * pocket list; the list reply rebuilds bpBeans and items on the UI thread and shows them. Row
 * edits from the view (select, rename, select all) replace entries in items and return that same
 * list, and saveAll writes the edited beans back as one 40-entry list. Every set or reset reply
 * shows a message and asks for the list again, which rebuilds all rows and clears any selection.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syralix.hollylib.mvp.base.BasePresenter;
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

public class PocketPresenter<V extends PocketMvpContract.PocketMvpView>extends BasePresenter<V> implements PocketMvpContract.PocketMvpPresenter<V>{
    /**
     * Rows shown by the view: title rows (type 0, no content) and content rows (type 1) that each
     * wrap one bean from bpBeans, so edits to a row's bean also change bpBeans.
     */
    public List<BPItem> items = new ArrayList<>();
    /**
     * Full bean list from the last list reply; saveAll only sends when it holds exactly 40
     * entries.
     */
    public List<BpBean> bpBeans = new ArrayList<>();
    public Context context;
    public BpBean currentBp;
    /**
     * Stays -1 until init reads the stored cascade state.
     */
    public int cascadedState = -1;
    public PocketPresenter(Context context){
        this.context = context;
    }
    /**
     * Appends one row for each row number from start up to bps minus one, with rows 0 and 11 as
     * titles. With start 0 and bps 22: rows 1 to 8 use beans 0 to 7 labelled 1 to 8, rows 9 and 10
     * use beans 8 and 9 with the two-wire and four-wire labels, rows 12 to 19 use beans 10 to 17
     * labelled 9 to 16, and rows 20 and 21 use beans 18 and 19.
     */
    private void buildItems(int bps,List<BpBean> bpBeans,int start){
        for (int i = start; i < bps; i++) {
            if (i == 0){
                items.add(new BPItem(0,new BPItem.TitleItem(context.getResources().getString(R.string.master_device)),null));
            } else if(i <9) {
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.rru_pocket) + " " + i, bpBeans.get(i - 1), i, false, false, false)));
            } else if (i == 9 || i == 20){
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.two_wire_settings), bpBeans.get(i==9?i-1:i-2), i, false, false, false)));
            } else if (i==10 || i == 21){
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.four_wire_settings), bpBeans.get(i==10?i-1:i-2), i, false, false, false)));
            } else if (i ==11){
                items.add(new BPItem(0, new BPItem.TitleItem(context.getResources().getString(R.string.slave_device)), null));
            } else {
                items.add(new BPItem(1, null, new BPItem.ContentItem(context.getResources().getString(R.string.rru_pocket) + " " + (i - 3), bpBeans.get(i - 2), i - 1, false, false, false)));
            }
        }
    }
    @Override
    public void init() {
        // The cascade state is read once here and reused by saveAll, so both use the same layout.
        cascadedState = DataUtil.getCascadedState();
        // The reply listener clears both lists before filling them, so repeated replies replace
        // the rows instead of appending. It does so on the UI thread, which also reads and edits
        // these lists.
        Messenger.getDefault().register(this, "Pro_Get_All_Pp_Info", String.class, s -> ((Activity)context).runOnUiThread(() -> {
            items.clear();
            bpBeans.clear();
            // The reply must hold at least as many beans as the chosen layout reads (10 or 20), or
            // buildItems throws on a missing index.
            List<BpBean> beans = new Gson().fromJson(s,new TypeToken<List<BpBean>>(){}.getType());
            bpBeans.addAll(beans);
            Log.i("无线通话","收到腰包列表通知:: "+beans.size());
            int deviceMode = DataUtil.getDeviceMode();
            // Three layouts: not cascaded in mode 0 gives rows 0 to 10 (beans 0 to 9); cascaded
            // gives rows 0 to 21 (beans 0 to 19) in any mode; not cascaded in any other mode gives
            // rows 11 to 21 (slave title plus beans 10 to 19).
            int total = cascadedState!=1&&deviceMode == 0?11:22;
            int start = cascadedState == 1||deviceMode == 0?0:11;
            buildItems(total,beans,start);
            getMvpView().showItems(items);
        }));
        Messenger.getDefault().register(this,"PRO_GET_GIVEN_BP_INFO", BpBean.class,bpBean -> {
            // currentBp is set on the messaging thread before the hop to the UI thread, so
            // getCurrentBp can return it before showBpInfo runs.
            currentBp = bpBean;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMvpView().showBpInfo(bpBean);
                }
            });
        });
        Messenger.getDefault().register(this, "Pro_Set_All_Pp_Info", Integer.class, result -> ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result of 0 means success and any other value failure; the list is then asked
                // for again so the rows show the device's values.
                getMvpView().showMessage(context.getResources().getString(result == 0?R.string.set_success:R.string.set_failed));
                //重新请求新数据
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));
        Messenger.getDefault().register(this, "Pro_Set_Given_Bp_info", Integer.class, result -> ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMvpView().showMessage(context.getResources().getString(result == 0?R.string.set_success:R.string.set_failed));
                //重新请求新数据
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));
        Messenger.getDefault().register(this, "Pro_Reset_Given_Bp_Info",Integer.class,result -> ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMvpView().showMessage(context.getResources().getString(result == 0?R.string.reset_success:R.string.reset_failed));
                //重新请求新数据
                Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
                TcpHostClient.getInstance().send(pro_get_all_pp_info);
            }
        }));
        // The list is asked for once the handlers are registered, so a fast reply is not missed.
        if (TcpHostClient.getInstance().isConnected()) {
            Pro_Get_All_Pp_Info pro_get_all_pp_info = new Pro_Get_All_Pp_Info();
            TcpHostClient.getInstance().send(pro_get_all_pp_info);
        }
    }

    @Override
    public void requestBpInfo(int position) {
        Pro_Get_Given_Bp_info pro_get_given_bp_info = new Pro_Get_Given_Bp_info();
        // Only the low eight bits of position are sent, so row numbers up to 255 stay distinct.
        pro_get_given_bp_info.setPpIdBytes(new byte[]{(byte) position});
        TcpHostClient.getInstance().send(pro_get_given_bp_info);
    }

    @Override
    public List<BPItem> renameItem(int position, String name, boolean isEditState, boolean isBatchState) {
        if (items.size() ==0){
            return items;
        }
        // Clears selection and edit state on every content row first, so at most the renamed row
        // stays in edit mode.
        updateAllItems(false,isBatchState);
        // position must point at a content row; a title row has no contentItem.
        BPItem item = items.get(position);
        BpBean bpBean = item.contentItem.bpBean;
        // The name is set on the shared bean, so bpBeans and a later saveAll carry it.
        bpBean.setPpName(name);
        BPItem newItem = new BPItem(1,null,new BPItem.ContentItem(item.contentItem.title,bpBean,position,false,isEditState,isBatchState));
        items.set(position,newItem);
        return items;
    }

    @Override
    public List<BPItem> getItems() {
        return items;
    }

    @Override
    public void saveAll(List<BpGroupBean> groupBeansFinal) {
        // Only a full 40-bean list is written back; anything else, including no list reply yet,
        // sends nothing.
        if (bpBeans.size()!=40){
            return;
        }
        int deviceMode = DataUtil.getDeviceMode();
        List<BpBean> firstTen = bpBeans.subList(0,10);
        List<BpBean> secondTen = bpBeans.subList(10,20);
        List<BpBean> lastTwenty = bpBeans.subList(20,40);
        List<BpBean> result = new ArrayList<>();
        // The list sent back must keep all 40 slots in order. Beans that are not shown are copied
        // back unchanged around the edited rows: the first ten before them, or the second ten
        // after them, depending on cascade state and device mode, and the last twenty always.
        if (cascadedState == 0&&deviceMode == 1){
            result.addAll(firstTen);
        }
        // Content rows are added in row order, which matches bean order in each layout; title rows
        // are skipped.
        for (int i = 0; i < items.size(); i++) {
            BPItem item = items.get(i);
            if (item.contentItem!=null&&item.contentItem.isSelected){
                List<BpGroupBean> groupBeans = item.contentItem.bpBean.getGroupBeans();
                // Each selected bean takes group number and behavior from the entry at the same
                // index in groupBeansFinal, which must be at least as long; group names are kept.
                for (int j = 0; j < groupBeans.size(); j++) {
                    BpGroupBean bpGroupBean = groupBeans.get(j);
                    bpGroupBean.setGrpNo(groupBeansFinal.get(j).getGrpNo());
                    bpGroupBean.setBehavior(groupBeansFinal.get(j).getBehavior());
                    groupBeans.set(j,bpGroupBean);
                }
                item.contentItem.bpBean.setGroupBeans(groupBeans);
                result.add(item.contentItem.bpBean);
            } else if (item.contentItem!=null){
                result.add(item.contentItem.bpBean);
            }
        }
        // Example: in mode 0 without cascade the rows supply beans 0 to 9, so this adds 10 to 19
        // before 20 to 39; in mode 1 firstTen came first instead. When cascaded neither branch
        // runs, because the rows already supply beans 0 to 19.
        if (cascadedState == 0&&deviceMode == 0){
            result.addAll(secondTen);
        }
        result.addAll(lastTwenty);
        Pro_Set_All_Pp_Info pro_set_all_pp_info = new Pro_Set_All_Pp_Info();
        pro_set_all_pp_info.setPpInfo(result);
        TcpHostClient.getInstance().send(pro_set_all_pp_info);
    }

    @Override
    public List<String> getListenOptions() {
        List<String> listens = new ArrayList<>();
        listens.add(context.getString(R.string.no_talk_listener));
        listens.add(context.getResources().getString(R.string.talk_listen));
        return listens;
    }

    @Override
    public void setBpInfo(BpBean currentBp) {
        Pro_Set_Given_Bp_info pro_set_given_bp_info = new Pro_Set_Given_Bp_info();
        // Id, behavior and group number are each cut to one byte, and names are encoded with the
        // platform default charset because getBytes is called without one.
        pro_set_given_bp_info.setBpId(new byte[]{(byte) currentBp.getPpId()});
        pro_set_given_bp_info.setBpIndex((byte) 0);
        pro_set_given_bp_info.setBpName(currentBp.getPpName().getBytes());
        for (int i = 0; i < currentBp.getGroupBeans().size(); i++) {
            // Slots are numbered from 1, one per group bean in list order.
            pro_set_given_bp_info.setBpSlot(i + 1,
                    new byte[]{(byte) currentBp.getGroupBeans().get(i).getBehavior()}
                    ,new byte[]{(byte) currentBp.getGroupBeans().get(i).getGrpNo()},
                    currentBp.getGroupBeans().get(i).getGrpName().getBytes());
        }
        TcpHostClient.getInstance().send(pro_set_given_bp_info);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public List<BPItem> toggleSelect(int position,boolean isBatchState) {
        if (items.size() ==0){
            return items;
        }
        // Same precondition as renameItem: position must point at a content row.
        BPItem item = items.get(position);
        // Flips this row's selected state while keeping its edit flag. The batch state is taken
        // from the caller.
        BPItem newItem = new BPItem(1,null,new BPItem.ContentItem(item.contentItem.title,item.contentItem.bpBean,position,!item.contentItem.isSelected,item.contentItem.isEditState,isBatchState));
        items.set(position,newItem);
        return items;
    }

    @Override
    public List<BPItem> updateAllItems(boolean isSelected,boolean isBatchState) {
        for (int i = 0; i < items.size(); i++) {
            BPItem item = items.get(i);
            // Title rows are kept as they are; every content row is rebuilt with its list index as
            // position and edit mode turned off.
            if (item.type == 0){
                items.set(i,item);
            }else {
                items.set(i, new BPItem(1, null,new BPItem.ContentItem(item.contentItem.title,item.contentItem.bpBean,i,isSelected,false,isBatchState)));
            }
        }
        return items;
    }

    @Override
    public BpBean getCurrentBp() {
        // Before any single-pocket reply this returns a new empty bean on each call, and that bean
        // is not stored, so changes to it are not kept here.
        return currentBp == null?new BpBean():currentBp;
    }

    @Override
    public void unregister() {
        // Removes the handlers init registered for this presenter, after which replies no longer
        // touch items or the view.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void resetBpInfo(int index) {
        Pro_Reset_Given_Bp_Info pro_reset_given_bp_info = new Pro_Reset_Given_Bp_Info();
        // The index is sent as a single byte, like the ids in requestBpInfo and setBpInfo.
        pro_reset_given_bp_info.setBpInfo(new byte[]{(byte) index});
        TcpHostClient.getInstance().send(pro_reset_given_bp_info);
    }

    @Override
    public void onAttach(V v) {
        super.onAttach(v);
    }
}
