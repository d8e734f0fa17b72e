/*
 * Offers a reset-to-defaults action. The yes button sends the reset request at once, and the reply
 * is shown as a toast: reset success for 0 and reset failure otherwise. There is no initial query,
 * so initView and initData stay empty and only the reply handler is registered.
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
import com.syralix.teamtalk.protocol.pro.Pro_Set_Default_Setting;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

/**
 * 恢复出厂设置
 */
public class ResetDataSettingView extends BaseView {
    @BindView(R.id.btn_reset_no)
    public Button btn_reset_no;
    @BindView(R.id.btn_reset_yes)
    public Button btn_reset_yes;

    public ResetDataSettingView(Context context) {
        super(context);
    }

    public ResetDataSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetDataSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_reset_data_setting;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initMessenger() {
        Messenger.getDefault().register(this, "Pro_Set_Default_Setting", Integer.class, result -> {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Posted to the UI thread through the Activity context, so context must be
                        // an Activity.
                        ToastUtils.showShort(context.getResources().getString(result == 0 ? R.string.reset_success : R.string.reset_failed));
                    }
                });

        });
    }


    @OnClick({R.id.btn_reset_no, R.id.btn_reset_yes})
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // This only changes which button looks selected; nothing is sent and no request is
            // cancelled.
            case R.id.btn_reset_no: {
                btn_reset_no.setSelected(true);
                btn_reset_yes.setSelected(false);
                break;
            }
            case R.id.btn_reset_yes: {
                // Each tap sends a new request, and the selected state of the yes button is left
                // unchanged.
                TcpHostClient.getInstance().send(new Pro_Set_Default_Setting());
                break;
            }
            default:
                break;
        }
    }
}
