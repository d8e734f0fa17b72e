/*
 * Shows the Wi-Fi password currently set on the host and lets the user send a new one over the TCP
 * link. initData asks the host for the current settings, and the Pro_Get_Wifi_Param reply,
 * delivered through Messenger, stores wifiSwitch and fills the current-password label. The save
 * button sends a Pro_Set_Wifi_Param only after that reply has arrived and only for a long enough
 * password. The Pro_Set_Wifi_Param reply shows a success or failure toast. While the user types, a
 * text watcher keeps the field to letters and digits.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Wifi_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Wifi_Param;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

import java.util.regex.Pattern;

public class WiFiSettingView extends BaseView {
    @BindView(R.id.tv_cur_password_content)
    public TextView tv_cur_password_content;
    @BindView(R.id.edit_new_password_content)
    public EditText edit_new_password_content;
    @BindView(R.id.btn_save_wifi_setting)
    public Button btn_save_wifi_setting;
    /**
     * Holds -1 until the host's reply replaces it; the reply's value is sent back unchanged as the
     * channel of the set request.
     */
    public byte wifiSwitch = -1;

    public WiFiSettingView(Context context) {
        super(context);
    }

    public WiFiSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WiFiSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wifi_setting;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        initListeners();
    }

    private void initListeners() {
        btn_save_wifi_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = edit_new_password_content.getText().toString();
                // The text watcher never lets the field hold more than eight characters, so
                // together with this check only passwords of exactly eight letters or digits are
                // sent.
                if (TextUtils.isEmpty(pwd) || pwd.trim().length() < 8) {
                    ToastUtils.showWarning(getResources().getString(R.string.pwd_modify_tip));
                    return;
                }
                // Without a Pro_Get_Wifi_Param reply there is no value to send back, so nothing
                // is sent.
                if (wifiSwitch == -1) {
                    return;
                }
                // The field holds only ASCII letters and digits, so each character becomes one
                // byte and the password is eight bytes long.
                byte[] pwdBytes = pwd.getBytes();
                Pro_Set_Wifi_Param param = new Pro_Set_Wifi_Param();
                param.setWifiChannel(wifiSwitch);
                param.setPassword(pwdBytes);
                Log.d("无线通话", " ==========set wifi password, length = " + pwd.length());
                TcpHostClient.getInstance().send(param);
            }
        });

        edit_new_password_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = edit_new_password_content.getText().toString();
                // keep letters and digits only, at most 8 of them
                String str = Pattern.compile("[^a-zA-Z0-9]").matcher(editable).replaceAll("").trim();
                // For example, pasting "abc1234567" filters to ten characters, so the field is cut
                // to "abc12345", the cursor moves to the end and the length warning is shown.
                if (str.length() > 8) {
                    String newStr = str.substring(0, 8);
                    edit_new_password_content.setText(newStr);
                    edit_new_password_content.setSelection(newStr.length());
                    ToastUtils.showWarning(getResources().getString(R.string.pwd_modify_tip));
                } else {
                    // For example, "ab#c" becomes "abc". setText calls this method again, but on
                    // that pass the text already equals the filtered string, so neither branch
                    // changes it and the calls stop.
                    if (!editable.equals(str)) {
                        ToastUtils.showWarning(getResources().getString(R.string.only_numbers_letters));
                        edit_new_password_content.setText(str);
                        edit_new_password_content.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // Asks the host for the current settings; the reply is handled in initMessenger.
        TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initMessenger() {
        // The reply may arrive off the main thread, so the label is set through runOnUiThread.
        // trim removes padding bytes of value U+0020 or below, including NULs, from the end of the
        // fixed-size field.
        Messenger.getDefault().register(this, "Pro_Get_Wifi_Param", Pro_Get_Wifi_Param.class, param -> {
            this.wifiSwitch = param.getWifiSwitch();
            String pwd = new String(param.getPwdBytes()).trim();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_cur_password_content.setText(pwd);
                }
            });
        });
        // A result of 0 counts as success. The label is then filled from the edit field as it
        // reads when the reply arrives, not from the bytes that were sent.
        Messenger.getDefault().register(this, "Pro_Set_Wifi_Param", Integer.class, integer -> ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showMessage(integer == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                if (integer == 0) {
                    tv_cur_password_content.setText(edit_new_password_content.getText().toString());
                }
            }
        }));
    }
}
