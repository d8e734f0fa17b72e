/*
 * Lets the user choose master or slave mode with two toggle buttons, loads the current mode from
 * the host in initData and saves the choice on demand. The get reply selects btn_master_setting
 * for byte 0 and btn_slave_setting for any other value. The save branch turns the selected state
 * of these buttons back into 0 or 1. Like the get reply, the set reply is applied on the UI thread
 * via the Activity context, and it shows a success toast only for 0.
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
import com.syralix.teamtalk.protocol.pro.Pro_Get_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

/**
 * 主从模式设置
 */
public class MasterSlaveSettingView extends BaseView {

    @BindView(R.id.btn_master_setting)
    public Button btn_master_setting;

    @BindView(R.id.btn_slave_setting)
    public Button btn_slave_setting;

    @BindView(R.id.btn_save_master_slave)
    public Button btn_save_master_slave;

    public MasterSlaveSettingView(Context context) {
        super(context);
    }

    public MasterSlaveSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterSlaveSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_master_slave_setting;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
    }

    @Override
    public void initMessenger() {
        Messenger.getDefault().register(this, "Pro_Get_Ms_Mode", Byte.class, result -> {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a reply of 0 selects master, while 1 or 2 selects slave.
                        boolean isMaster = (result == 0);
                        btn_master_setting.setSelected(isMaster);
                        btn_slave_setting.setSelected(!isMaster);
                    }
                });
        });
        Messenger.getDefault().register(this, "Pro_Set_Ms_Mode", Integer.class, data -> {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(data == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                    }
                });
        });
    }

    /**
     * Master and slave clicks only flip the selection; nothing reaches the host until the save
     * button is pressed.
     */
    @OnClick({R.id.btn_master_setting, R.id.btn_slave_setting, R.id.btn_save_master_slave})
    public void onWidgetClick(View view) {
        // There is no default case, so an unknown id matches nothing and does nothing.
        switch (view.getId()) {
            case R.id.btn_master_setting: {
                btn_master_setting.setSelected(true);
                btn_slave_setting.setSelected(false);
                break;
            }
            case R.id.btn_slave_setting: {
                btn_master_setting.setSelected(false);
                btn_slave_setting.setSelected(true);
                break;
            }
            case R.id.btn_save_master_slave: {
                Pro_Set_Ms_Mode pro_set_ms_mode = new Pro_Set_Ms_Mode();
                // Maps the selection back to the byte the get reply uses: master is 0 and slave is
                // 1.
                if (btn_master_setting.isSelected()) {
                    pro_set_ms_mode.setMsMode((byte) 0);
                } else if (btn_slave_setting.isSelected()) {
                    pro_set_ms_mode.setMsMode((byte) 1);
                } else {
                    // Neither button is selected yet (no mode reply): nothing is sent.
                    break;
                }
                // Reached only when one of the two branches above has set a mode.
                TcpHostClient.getInstance().send(pro_set_ms_mode);
                break;
            }
        }
    }
}
