/*
 * Builds the device settings screen and keeps its values in step with the device over the TCP
 * client. initCreate sets up the menu list, registers one Messenger handler per protocol reply
 * name and then sends five Get requests. Get replies are cached in fields that each popup reads to
 * preselect its list, and the two-wire and four-wire sub-popups edit those cached objects in
 * place. The OK button of each top-level popup builds a Set command from the selection or from the
 * cached values. Set replies show a success or failure toast, and most of them send a fresh Get;
 * all handlers are unregistered in onDestroyView.
 */
package com.syralix.teamtalk.view.rru.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Wifi_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_AutoNull;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Default_Setting;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Wifi_Param;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.view.rru.settings.adapter.PopSettingListAdapter;
import com.syralix.teamtalk.view.rru.settings.adapter.RRUSettingRecyclerViewAdapter;
import com.syralix.teamtalk.view.rru.settings.adapter.SettingsPopCommonAdapter;
import com.syralix.teamtalk.view.rru.settings.adapter.SettingsPopRestoreAdapter;
import com.syralix.teamtalk.widget.spinner.HorizontalDividerItemDecoration;
import com.syralix.teamtalk.widget.spinner.PopFullScreenView;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类的介绍：RRU 设置界面
 */
public class RRUSettingsFragment extends BaseFragment {
    /**
     * Bound by ButterKnife from fragment_settings through the base fragment, so it must not be
     * touched before initCreate runs.
     */
    @BindView(R.id.rl_set_menu)
    public RecyclerView rl_set_menu;

    /**
     * Last mode reported by a Pro_Get_Ms_Mode reply, stored as an int. It stays 0 on a fresh
     * instance until that reply arrives, and it preselects the row in the master/slave popup.
     */
    private int masterSlaveMode;
    /**
     * Last value from a Pro_Get_Language reply, used only to preselect a row in the language
     * popup; it is 0 until the reply arrives.
     */
    private int language;
    /**
     * Reply object from Pro_Get_2Wire_Param. The sub-popups change its fields in place, and the
     * outer OK reads them back to build the Set command. It is null until the first reply, and
     * each later reply replaces the whole object, so edits that were not yet sent give way to the
     * device values.
     */
    private Pro_Get_2Wire_Param twoWireParam;
    /**
     * Same role as twoWireParam for the four-wire settings: null until replied, edited in place by
     * the sub-popups and read when the outer OK is pressed.
     */
    private Pro_Get_4Wire_Param fourWireParam;
    /**
     * Kept only so the Wi-Fi OK handler can copy its getWifiSwitch value into the Set command.
     * While it is null, OK sends nothing.
     */
    private Pro_Get_Wifi_Param wifiParam;
    /**
     * Password decoded from the last Wi-Fi reply, used to prefill the edit box.
     */
    private String wifiPassword;
    private RRUSettingRecyclerViewAdapter settingAdapter;
    /**
     * Null until the two-wire popup first opens, and it then keeps the adapter of the popup opened
     * most recently. The Get reply handler pushes new values to it only when it is set.
     */
    private PopSettingListAdapter twoWireAdapter;
    /**
     * Same lifecycle as twoWireAdapter, for the four-wire popup.
     */
    private PopSettingListAdapter fourWireAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // Without an activity there is no context for the adapter or popups, so the fragment stays
        // empty and sends no requests.
        if (getActivity() == null) {
            return;
        }
        // masterSlaveMode is normally still 0 here; the real role comes later through
        // setDeviceRole in the Ms_Mode handler.
        settingAdapter = new RRUSettingRecyclerViewAdapter(getActivity(), masterSlaveMode);
        rl_set_menu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rl_set_menu.setAdapter(settingAdapter);
        // Must run after settingAdapter is assigned, because it sets the listener on that adapter.
        bindMenuItemClicks();
        // The handlers are registered before the requests go out, so no fast reply is missed.
        observeMessages();
        requestAllSettings();
    }

    /**
     * Sends the five Get requests one after another without waiting between them. Each reply is
     * handled by its own registered callback and writes only its own field, so the order in which
     * replies arrive does not matter.
     */
    private void requestAllSettings() {
        TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
        TcpHostClient.getInstance().send(new Pro_Get_2Wire_Param());
        TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
        TcpHostClient.getInstance().send(new Pro_Get_Language());
        TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
    }

    private void observeMessages() {
        // Keyed by the protocol name with the Byte payload type. The field and DataUtil are
        // updated on the calling thread, and only the adapter update is posted to the UI thread.
        Messenger.getDefault().register(this, "Pro_Get_Ms_Mode", Byte.class, data -> {
            masterSlaveMode = data;
            DataUtil.setDeviceMode(masterSlaveMode);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (settingAdapter != null) {
                        settingAdapter.setDeviceRole(data);
                    }
                });
            }
        });
        // A result of 0 counts as success; any other value shows the failure toast. A re-read of
        // the mode is requested only on success, and its reply then refreshes the role shown in
        // the menu.
        Messenger.getDefault().register(this, "Pro_Set_Ms_Mode", Integer.class, data -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                    if (data == 0) {
                        TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
                    }
                });
            }
        });
        // Stores the reply before any UI work so that a popup opened later preselects from it. An
        // open two-wire popup is refreshed on the UI thread.
        Messenger.getDefault().register(this, "Pro_Get_2Wire_Param", Pro_Get_2Wire_Param.class, data -> {
            twoWireParam = data;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (twoWireAdapter != null) {
                        twoWireAdapter.setTwoWireParam(data);
                    }
                });
            }
        });
        // Unlike the master/slave case, the re-read is sent whatever the result, so the cached
        // values and an open popup go back to what the device reports.
        Messenger.getDefault().register(this, "Pro_Set_2Wire_Param", Integer.class, data -> {
            TcpHostClient.getInstance().send(new Pro_Get_2Wire_Param());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                });
            }
        });
        // Auto-null carries no parameters back, so only the toast is shown and nothing is re-read.
        Messenger.getDefault().register(this, "Pro_Set_2Wire_AutoNull", Integer.class, data -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                });
            }
        });
        // Mirror of the two-wire Get handler for the four-wire parameters and fourWireAdapter.
        Messenger.getDefault().register(this, "Pro_Get_4Wire_Param", Pro_Get_4Wire_Param.class, data -> {
            fourWireParam = data;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (fourWireAdapter != null) {
                        fourWireAdapter.setFourWireParam(data);
                    }
                });
            }
        });
        Messenger.getDefault().register(this, "Pro_Set_4Wire_Param", Integer.class, data -> {
            TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                });
            }
        });
        // Runs on the delivering thread and touches no views. String.trim drops leading and
        // trailing characters up to U+0020, so NUL padding in the byte buffer is removed; for
        // example, the bytes of "abcd1234" followed by NULs decode to "abcd1234".
        Messenger.getDefault().register(this, "Pro_Get_Wifi_Param", Pro_Get_Wifi_Param.class, data -> {
            wifiParam = data;
            wifiPassword = new String(data.getPwdBytes()).trim();
        });
        // The Wi-Fi parameters are re-read whatever the result, which refreshes wifiParam and
        // wifiPassword for the next time the popup opens.
        Messenger.getDefault().register(this, "Pro_Set_Wifi_Param", Integer.class, data -> {
            TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                });
            }
        });
        // Byte is unboxed and widened into the int field; there is no UI refresh because the
        // language popup reads the field each time it opens.
        Messenger.getDefault().register(this, "Pro_Get_Language", Byte.class, data -> {
            language = data;
        });
        Messenger.getDefault().register(this, "Pro_Set_Language", Integer.class, data -> {
            TcpHostClient.getInstance().send(new Pro_Get_Language());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(getActivity().getResources().getString(data == 0 ? R.string.set_success : R.string.set_failed));
                });
            }
        });
        // On success the role is reset locally to 0 in both the menu adapter and DataUtil, with no
        // Get request. The masterSlaveMode field keeps its old value until a later Ms_Mode reply.
        // The local reset runs only when settingAdapter exists, because both calls share one
        // condition.
        Messenger.getDefault().register(this, "Pro_Set_Default_Setting", Integer.class, data -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(getActivity().getResources().getString(data == 0 ? R.string.reset_success : R.string.reset_failed));
                    if (settingAdapter != null && data == 0) {
                        settingAdapter.setDeviceRole((byte) 0);
                        DataUtil.setDeviceMode((byte) 0);
                    }
                });
            }
        });
        // Reply to the restore-grouping choice of the reset popup; only a toast, with no re-read.
        Messenger.getDefault().register(this, "Pro_Set_Quick_Grp", Integer.class, data -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showMessage(getActivity().getResources().getString(data == 0 ? R.string.set_success : R.string.set_failed));
                });
            }
        });
    }

    /**
     * Maps the fixed menu row positions 0 to 5 to their popups; any other position falls through
     * the switch and does nothing.
     */
    private void bindMenuItemClicks() {
        settingAdapter.setMenuItemClickListener(((view, position) -> {
            switch (position) {
                case 0:
                    //主从设置
                    showMasterSlaveSettings();
                    break;
                case 1:
                    //两线设置
                    showTwoWireSettings();
                    break;
                case 2:
                    //四线设置
                    showFourWireSettings();
                    break;
                case 3:
                    // Wi-Fi password change.
                    showWifiSettings();
                    break;
                case 4:
                    //语言设置
                    showLanguageSettings();
                    break;
                case 5:
                    //恢复出厂设置
                    showResetFactoryDialog();
                    break;
            }
        }));
    }

    // ===================================主从设置======================================================

    private void showMasterSlaveSettings() {
        if (getActivity() == null) {
            return;
        }
        // Every popup in this class follows the same pattern: build a PopFullScreenView, find its
        // list, attach an adapter, a divider and a vertical layout manager, and show it anchored
        // to the activity's decor view at the bottom.
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.pop_setting_common_list)
                .setTitle(R.string.master_slave_setting)
                .build();
        RecyclerView rvPopItems = pop.findViewById(R.id.rv_pop_items);

        String[] stringArray = getActivity().getResources().getStringArray(R.array.setting_master_slave);
        // The current mode is passed as the preselected index, so the mode value must match a row
        // index in setting_master_slave.
        SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(stringArray), masterSlaveMode);
        rvPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
        rvPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPopItems.setAdapter(adapter);
        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            Pro_Set_Ms_Mode masterSlave = new Pro_Set_Ms_Mode();
            // The selected row index, cast to byte, is the value sent, so the order of entries in
            // the string array decides the protocol value; the third row, for example, sends 2.
            // The result arrives in the Pro_Set_Ms_Mode handler.
            masterSlave.setMsMode((byte) adapter.getSelectedPosition());
            TcpHostClient.getInstance().send(masterSlave);
            pop.dismiss();
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // ===================================两线设置======================================================

    private void showTwoWireSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.pop_setting_common_list)
                .setTitle(R.string.two_wire_settings)
                .build();
        RecyclerView rvPopItems = pop.findViewById(R.id.rv_pop_items);
        String[] stringArray = getActivity().getResources().getStringArray(R.array.setting_two_wires);
        // The true flag sets the adapter up in its two-wire form; the four-wire popup passes
        // false.
        twoWireAdapter = new PopSettingListAdapter(getActivity(), Arrays.asList(stringArray), true);
        // May pass null when no reply has arrived yet; the Get handler fills the adapter later
        // through the same setter.
        twoWireAdapter.setTwoWireParam(twoWireParam);
        rvPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
        rvPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPopItems.setAdapter(twoWireAdapter);

        // Only the resistance switch is read from the adapter here. The other three values come
        // from the cached twoWireParam that the sub-popups edited. If no reply has been cached,
        // nothing is sent but the popup still closes.
        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            if (twoWireParam!=null){
                Pro_Set_2Wire_Param param = new Pro_Set_2Wire_Param();
                // The switch state maps true to 1 and false to 0.
                param.setResistance(twoWireAdapter.getSwitchState() ? (byte) 1 : (byte) 0);
                param.setCableLength(twoWireParam.getCableLength());
                param.setInputGain(twoWireParam.getInputGain());
                param.setOutputGain(twoWireParam.getOutputGain());
                TcpHostClient.getInstance().send(param);
            }
            pop.dismiss();
        });
        // Each row opens its own sub-popup whose OK only updates the cached object and this list;
        // nothing goes to the device until the outer OK.
        twoWireAdapter.setItemClickListener(new PopSettingListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int itemPosition) {
                if (getActivity()==null){
                    return;
                }
                switch (itemPosition) {
                    case 0:
                        // 线材补偿
                        PopFullScreenView lengthPop = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.cable_compresation)
                                .build();
                        RecyclerView rvLinePopItems = lengthPop.findViewById(R.id.rv_pop_items);
                        String[] lines = getActivity().getResources().getStringArray(R.array.array_line_length);
                        // Cable length is used directly as the preselected row index in
                        // array_line_length, and 0 is used when nothing is cached.
                        SettingsPopCommonAdapter adapterLine = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(lines), twoWireParam!=null?twoWireParam.getCableLength():0);
                        rvLinePopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        rvLinePopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvLinePopItems.setAdapter(adapterLine);
                        lengthPop.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if (twoWireParam!=null){
                                // The selected row index becomes the stored cable-length value;
                                // the list is refreshed so the outer popup shows the pending
                                // choice.
                                twoWireParam.setCableLength((byte) adapterLine.getSelectedPosition());
                                twoWireAdapter.setTwoWireParam(twoWireParam);
                            }
                            lengthPop.dismiss();
                        });
                        lengthPop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 1:
                        // 输入增益
                        PopFullScreenView pop1 = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.input_gain)
                                .build();
                        RecyclerView inputList = pop1.findViewById(R.id.rv_pop_items);
                        // Input and output gain share array_gain, so a gain value is the index of
                        // its entry in that array.
                        String[] inputArray = getActivity().getResources().getStringArray(R.array.array_gain);
                        SettingsPopCommonAdapter adapterInput = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(inputArray), twoWireParam!=null?twoWireParam.getInputGain():0);
                        inputList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        inputList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        inputList.setAdapter(adapterInput);

                        pop1.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if (twoWireParam!=null){
                                // Changes only the cached object; it is sent later by the outer OK
                                // together with the other two-wire fields.
                                twoWireParam.setInputGain((byte) adapterInput.getSelectedPosition());
                                twoWireAdapter.setTwoWireParam(twoWireParam);
                            }
                            pop1.dismiss();
                        });
                        pop1.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 2:
                        // 输出增益
                        PopFullScreenView outPop = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.output_gain)
                                .build();
                        RecyclerView rvOutPopItems = outPop.findViewById(R.id.rv_pop_items);
                        String[] arrayGain = getActivity().getResources().getStringArray(R.array.array_gain);
                        SettingsPopCommonAdapter adapterOut = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(arrayGain), twoWireParam!=null?twoWireParam.getOutputGain():0);
                        rvOutPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        rvOutPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvOutPopItems.setAdapter(adapterOut);

                        outPop.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if(twoWireParam!=null){
                                // Same in-place edit as the input gain, but for the output gain
                                // field.
                                twoWireParam.setOutputGain((byte) adapterOut.getSelectedPosition());
                                twoWireAdapter.setTwoWireParam(twoWireParam);
                            }
                            outPop.dismiss();
                        });
                        outPop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                }
            }

            @Override
            public void onAutoClearClick() {
                // Sent at once, outside the OK flow and without the cached parameters; the reply
                // goes to the Pro_Set_2Wire_AutoNull handler.
                TcpHostClient.getInstance().send(new Pro_Set_2Wire_AutoNull());
            }
        });

        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // =========================================四线设置=====================================

    private void showFourWireSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.pop_setting_common_list)
                .setTitle(R.string.four_wire_settings)
                .build();
        RecyclerView rvPopItems = pop.findViewById(R.id.rv_pop_items);
        String[] stringArray = getActivity().getResources().getStringArray(R.array.setting_four_wires);
        fourWireAdapter = new PopSettingListAdapter(getActivity(), Arrays.asList(stringArray), false);
        fourWireAdapter.setFourWireParam(fourWireParam);
        rvPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
        rvPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPopItems.setAdapter(fourWireAdapter);

        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            // Changes made in the sub-popups are sent only here.
            if (fourWireParam!=null){
                Pro_Set_4Wire_Param param = new Pro_Set_4Wire_Param();
                // Sends the three cached four-wire values as they are after any sub-popup edits.
                param.setInputGain(fourWireParam.getInputGain());
                param.setOutputGain(fourWireParam.getOutputGain());
                param.setOrderSwitch(fourWireParam.getOrderSwitch());
                TcpHostClient.getInstance().send(param);
            }
            pop.dismiss();
        });

        fourWireAdapter.setItemClickListener(new PopSettingListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int itemPosition) {
                if (getActivity()==null){
                    return;
                }
                switch (itemPosition) {
                    case 0:
                        PopFullScreenView pop1 = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.input_gain)
                                .build();
                        RecyclerView inputList = pop1.findViewById(R.id.rv_pop_items);
                        String[] inputArray = getActivity().getResources().getStringArray(R.array.array_gain);
                        // Preselects by the cached input gain, or row 0 when no four-wire reply
                        // has arrived yet.
                        SettingsPopCommonAdapter adapterInput = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(inputArray), fourWireParam!=null?fourWireParam.getInputGain():0);
                        inputList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        inputList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        inputList.setAdapter(adapterInput);

                        pop1.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if (fourWireParam!=null){
                                // The row index is narrowed to byte and stored as the input gain;
                                // the four-wire list then shows the pending value.
                                fourWireParam.setInputGain((byte)adapterInput.getSelectedPosition());
                                fourWireAdapter.setFourWireParam(fourWireParam);
                            }
                            pop1.dismiss();
                        });
                        pop1.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 1:
                        PopFullScreenView outPop = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.output_gain)
                                .build();
                        RecyclerView rvOutPopItems = outPop.findViewById(R.id.rv_pop_items);
                        String[] arrayGain = getActivity().getResources().getStringArray(R.array.array_gain);
                        SettingsPopCommonAdapter adapterOut = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(arrayGain), fourWireParam!=null?fourWireParam.getOutputGain():0);
                        rvOutPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        rvOutPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvOutPopItems.setAdapter(adapterOut);

                        outPop.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if (fourWireParam!=null){
                                // Same in-place edit as the input gain, for the output gain field.
                                fourWireParam.setOutputGain((byte)adapterOut.getSelectedPosition());
                                fourWireAdapter.setFourWireParam(fourWireParam);
                            }
                            outPop.dismiss();
                        });
                        outPop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 2:
                        // 设置信号线序
                        PopFullScreenView lineSequencePop = new PopFullScreenView.Builder(getActivity())
                                .setLayout(R.layout.pop_setting_common_list)
                                .setTitle(R.string.line_sequence_switch)
                                .build();
                        RecyclerView rvSequenceItemList = lineSequencePop.findViewById(R.id.rv_pop_items);
                        String[] arraySwitch = getActivity().getResources().getStringArray(R.array.array_order_switch);
                        // The order-switch value is an index into array_order_switch, both for
                        // preselection and when it is stored back.
                        SettingsPopCommonAdapter adapterSequence = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(arraySwitch), fourWireParam!=null?fourWireParam.getOrderSwitch():0);
                        rvSequenceItemList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
                        rvSequenceItemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvSequenceItemList.setAdapter(adapterSequence);

                        lineSequencePop.setOnOkClickListener(R.id.iv_pop_ok, view1 -> {
                            if (fourWireParam!=null){
                                fourWireParam.setOrderSwitch((byte)adapterSequence.getSelectedPosition());
                                fourWireAdapter.setFourWireParam(fourWireParam);
                            }
                            lineSequencePop.dismiss();
                        });
                        lineSequencePop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                }
            }

            // The four-wire list has no auto-clear action, so this callback does nothing.
            @Override
            public void onAutoClearClick() {

            }
        });

        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showLanguageSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.pop_setting_common_list)
                .setTitle(R.string.language_setting)
                .build();
        RecyclerView rvPopItems = pop.findViewById(R.id.rv_pop_items);
        String[] stringArray = getActivity().getResources().getStringArray(R.array.setting_languages);
        // The cached language doubles as the preselected row index in setting_languages.
        SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(stringArray), language);
        rvPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
        rvPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPopItems.setAdapter(adapter);
        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            Pro_Set_Language languageSetting = new Pro_Set_Language();
            // As with the master/slave mode, the row index becomes the language byte sent; the
            // reply handler re-reads the language to refresh the cached value.
            languageSetting.setLanguage((byte) adapter.getSelectedPosition());
            TcpHostClient.getInstance().send(languageSetting);
            pop.dismiss();
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showResetFactoryDialog() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.pop_setting_common_list)
                .setTitle(R.string.reset_factory)
                .build();
        // This popup is shown before its list is filled, unlike the others; the adapter is
        // attached straight afterwards on the same thread.
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView rvPopItems = pop.findViewById(R.id.rv_pop_items);
        String[] stringArray = getActivity().getResources().getStringArray(R.array.setting_restore_factory);
        // Starts with -1 as the selected position. If OK is pressed without a choice, the
        // confirmation shows the factory-reset title and text, and confirming sends nothing.
        SettingsPopRestoreAdapter adapter = new SettingsPopRestoreAdapter(getActivity(), Arrays.asList(stringArray), -1);
        rvPopItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).setColor(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
        rvPopItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPopItems.setAdapter(adapter);
        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            // A second popup asks for confirmation. The title and message depend on the choice:
            // row 0 means restore grouping and any other value means factory reset.
            PopFullScreenView sure = new PopFullScreenView.Builder(getActivity())
                    .setLayout(R.layout.view_mine_single_settings)
                    .setTitle(adapter.getSelectedPosition() == 0 ? R.string.restore_grouping_setting : R.string.reset)
                    .build();
            ImageView iv_pop_ok = sure.findViewById(R.id.iv_pop_ok);
            TextView tv_content = sure.findViewById(R.id.tv_content);
            if (adapter.getSelectedPosition() == 0) {
                tv_content.setText(R.string.sure_restore_grouping_tip);
            } else {
                tv_content.setText(R.string.sure_restore_factory_tip);
            }
            iv_pop_ok.setOnClickListener(v -> {
                // Row 0 sends Pro_Set_Quick_Grp with 0 and row 1 sends Pro_Set_Default_Setting.
                // Any other position sends nothing, yet both popups still close.
                if (adapter.getSelectedPosition() == 0) {
                    Pro_Set_Quick_Grp quickGrp = new Pro_Set_Quick_Grp();
                    quickGrp.setQuickGrp((byte) 0);
                    TcpHostClient.getInstance().send(quickGrp);
                } else if (adapter.getSelectedPosition() == 1) {
                    TcpHostClient.getInstance().send(new Pro_Set_Default_Setting());
                }
                sure.dismiss();
                // 关闭 选择恢复出厂设置类型的弹窗
                pop.dismiss();
            });
            sure.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
    }

    /**
     * 修改 wifi 密码
     */
    private void showWifiSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayout(R.layout.view_wifi_settings)
                .setTitle(R.string.wifi_settings)
                .build();
        // The shown name is "HLD_" followed by the SSID that DataUtil holds; it cannot be edited
        // here.
        TextView tvWifiName = pop.findViewById(R.id.tv_wifi_name);
        EditText etContent = pop.findViewById(R.id.edit_new_password_content);
        tvWifiName.setText("HLD" + "_" + DataUtil.getSsid());
        // The prefill is set before the watcher is attached, so the loaded password is not
        // filtered until the user edits it.
        etContent.setText(wifiPassword);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Reads the whole current text rather than the changed range, strips every
                // character outside ASCII letters and digits and trims the rest. For example,
                // "ab-c12" becomes "abc12".
                String text = etContent.getText().toString();
                Pattern pat = Pattern.compile("[^a-zA-Z0-9]");
                Matcher mat = pat.matcher(text);
                String cleaned = mat.replaceAll("").trim();
                // Longer than 8 after cleaning is cut to 8 and the length tip is shown. For
                // example, "abc-12345678" cleans to the 11 characters "abc12345678" and becomes
                // "abc12345". setText fires this watcher again, but the nested call sees clean
                // text of at most 8 characters and changes nothing.
                if (cleaned.length() > 8) {
                    String shortened = cleaned.substring(0, 8);
                    etContent.setText(shortened);
                    etContent.setSelection(shortened.length());
                    ToastUtils.showWarning(getResources().getString(R.string.pwd_modify_tip));
                    return;
                }
                // Reached only when the cleaned text has 8 characters or fewer. If characters were
                // removed, the text is replaced and the cursor is moved to the end. The re-entrant
                // call then finds the text already clean, which stops the recursion.
                if (!text.equals(cleaned)) {
                    ToastUtils.showWarning(getResources().getString(R.string.only_numbers_letters));
                    etContent.setText(cleaned);
                    etContent.setSelection(cleaned.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        pop.setOnOkClickListener(R.id.iv_pop_ok, view -> {
            String content = etContent.getText().toString();
            // Exactly 8 characters are required after trimming; for example, "abc123" has 6 and is
            // rejected, and the popup stays open.
            if (TextUtils.isEmpty(content) || content.trim().length() != 8) {
                ToastUtils.showWarning(getResources().getString(R.string.pwd_modify_tip));
                return;
            }
            if (wifiParam!=null){
                Pro_Set_Wifi_Param param = new Pro_Set_Wifi_Param();
                // The channel field takes the cached getWifiSwitch value unchanged, so only the
                // password differs from what the device reported.
                param.setWifiChannel(wifiParam.getWifiSwitch());
                // String.getBytes uses the platform default charset. Text typed through the
                // watcher is ASCII letters and digits, so each character gives one byte and eight
                // characters give 8 bytes.
                param.setPassword(content.getBytes());
                TcpHostClient.getInstance().send(param);
            }
            pop.dismiss();
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations made in initCreate, which runs per view. Without this, a
        // recreated view would register the handlers again, and replies would keep reaching a
        // fragment whose view is gone.
        Messenger.getDefault().unregister(this);
    }

}
