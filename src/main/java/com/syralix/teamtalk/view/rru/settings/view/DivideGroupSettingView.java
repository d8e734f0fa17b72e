/*
 * Lets the user choose between two quick-group options and save the choice to the host over TCP.
 * On setup the view asks the host for the current setting, and the reply arrives through the
 * messenger and selects one of the two buttons. Tapping a group button only changes the selection
 * locally. The save button sends the selected option, and the host's result appears as a toast.
 * Both messenger handlers switch to the UI thread through the Activity before they touch any
 * views.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Quick_Grp;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

public class DivideGroupSettingView extends BaseView {
    @BindView(R.id.btn_second_group)
    public Button btn_second_group;
    @BindView(R.id.btn_third_group)
    public Button btn_third_group;
    @BindView(R.id.btn_save_divide_group)
    public Button btn_save_divide_group;

    public DivideGroupSettingView(Context context) {
        super(context);
    }

    public DivideGroupSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideGroupSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_divide_group_setting;
    }

    @Override
    public void initView(View view) {
        // The request is sent once, here. The buttons change only when the reply reaches the
        // handler registered in initMessenger.
        TcpHostClient.getInstance().send(new Pro_Get_Quick_Grp());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initMessenger() {
        // The view's context must be an Activity, because both handlers cast it to reach
        // runOnUiThread.
        Messenger.getDefault().register(this, "Pro_Get_Quick_Grp", Byte.class, p ->
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply of 0 selects the second-group button, and any other value
                        // selects the third.
                        boolean b = (p == 0);
                        btn_second_group.setSelected(b);
                        btn_third_group.setSelected(!b);
                    }
                }));
        Messenger.getDefault().register(this, "Pro_Set_Quick_Grp", Integer.class, p ->
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 0 means success, and any other value shows the failure
                        // message.
                        final int message = (p == 0) ? R.string.set_success : R.string.set_failed;
                        String string = context.getResources().getString(message);
                        ToastUtils.showShort(string);
                    }
                }));
    }

    @OnClick({R.id.btn_second_group, R.id.btn_third_group, R.id.btn_save_divide_group})
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_second_group:
                btn_second_group.setSelected(true);
                btn_third_group.setSelected(false);
                break;
            case R.id.btn_third_group:
                btn_second_group.setSelected(false);
                btn_third_group.setSelected(true);
                break;
            case R.id.btn_save_divide_group:
                final Pro_Set_Quick_Grp pro = new Pro_Set_Quick_Grp();
                // The option codes match the get reply: 0 for the second-group button and 1 for
                // the third. If neither button is selected yet, nothing is sent.
                if (btn_second_group.isSelected()) {
                    pro.setQuickGrp((byte) 0);
                    TcpHostClient.getInstance().send(pro);
                } else if (btn_third_group.isSelected()) {
                    pro.setQuickGrp((byte) 1);
                    TcpHostClient.getInstance().send(pro);
                }
                break;
        }
    }
}
