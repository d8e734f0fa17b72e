/*
 * Lets the user pick between two language buttons, reads the current language from the host when
 * data is initialised and sends the choice back on save. The get reply selects btn_language_cn for
 * byte 0 and btn_language_en for any other value. The selected state of the two buttons is the
 * only record of the choice, and onWidgetClick reads it when saving. The set reply produces a
 * success toast for 0 and a failure toast otherwise; each reply is posted to the UI thread through
 * the Activity context.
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
import com.syralix.teamtalk.protocol.pro.Pro_Get_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Language;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

/**
 * 语言设置
 */
public class LanguageSettingView extends BaseView {

    @BindView(R.id.btn_language_cn)
    public Button btn_language_cn;

    @BindView(R.id.btn_language_en)
    public Button btn_language_en;

    @BindView(R.id.btn_save_language_setting)
    public Button btn_save_language_setting;

    public LanguageSettingView(Context context) {
        super(context);
    }

    public LanguageSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_language_setting;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // This only requests the value; the reply handler registered in initMessenger applies it.
        TcpHostClient.getInstance().send(new Pro_Get_Language());
    }

    @Override
    public void initMessenger() {
        Messenger.getDefault().register(this, "Pro_Get_Language", Byte.class, data -> {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one button ends up selected: a reply of 0 marks cn, while 1 or 5
                        // marks en.
                        boolean isZN = data == 0;
                        btn_language_cn.setSelected(isZN);
                        btn_language_en.setSelected(!isZN);
                    }
                });
        });
        Messenger.getDefault().register(this, "Pro_Set_Language", Integer.class, data -> {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(context.getResources().getString(data == 0 ? R.string.set_success : R.string.set_failed));
                    }
                });
        });
    }


    /**
     * The two language buttons act as a toggle, and their selection stays local until save is
     * pressed.
     */
    @OnClick({R.id.btn_language_cn, R.id.btn_language_en, R.id.btn_save_language_setting})
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.btn_language_cn: {
                btn_language_cn.setSelected(true);
                btn_language_en.setSelected(false);
                break;
            }
            case R.id.btn_language_en: {
                btn_language_cn.setSelected(false);
                btn_language_en.setSelected(true);
                break;
            }
            case R.id.btn_save_language_setting: {
                Pro_Set_Language pro_set_language = new Pro_Set_Language();
                // If neither button is selected, as before any get reply or click, nothing is sent
                // and no toast follows.
                if (btn_language_cn.isSelected()) {
                    pro_set_language.setLanguage((byte) 0);
                    TcpHostClient.getInstance().send(pro_set_language);
                } else if (btn_language_en.isSelected()) {
                    pro_set_language.setLanguage((byte) 1);
                    TcpHostClient.getInstance().send(pro_set_language);
                }
                break;
            }
            default:
                break;
        }
    }
}
