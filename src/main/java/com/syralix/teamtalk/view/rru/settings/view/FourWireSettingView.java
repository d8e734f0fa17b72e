/*
 * Shows the four-wire input and output gain choices, fetches the current values from the host over
 * TCP and sends the chosen values back on save. initData sends a get request, and the reply
 * handler registered in initMessenger stores both gains in inputGain and outputGain and selects
 * them in the menus. Item clicks overwrite the same two fields, and the save button builds a set
 * request from whatever they hold at that moment. The set reply is shown as a success or failure
 * toast. Both reply handlers cast context to Activity to reach the UI thread, so the view must be
 * created with an Activity context.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 四线设置
 */
public class FourWireSettingView extends BaseView {


    @BindView(R.id.four_wire_input_gain)
    public SettingMenuItemView four_wire_input_gain;

    @BindView(R.id.four_wire_output_gain)
    public SettingMenuItemView four_wire_output_gain;

    @BindView(R.id.btn_save_four_wire)
    public Button btn_save_four_wire;

    public FourWireSettingView(Context context) {
        super(context);
    }

    public FourWireSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FourWireSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_four_wire_setting;
    }

    /**
     * Current gain indices shared by the reply handler, the menu listeners and the save button;
     * they hold -1 until a reply or a click sets them.
     */
    public byte inputGain=-1;
    public byte outputGain=-1;

    private void setupListeners() {
        btn_save_four_wire.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh request from the latest values of the two gain fields.
                Pro_Set_4Wire_Param pro_set_4Wire_param = new Pro_Set_4Wire_Param();
                pro_set_4Wire_param.setInputGain(inputGain);
                pro_set_4Wire_param.setOutputGain(outputGain);
                TcpHostClient.getInstance().send(pro_set_4Wire_param);
            }
        });
        four_wire_input_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                four_wire_input_gain.setData(position);
                // Narrowing cast: menu positions above 127 wrap to negative bytes, for example 200
                // becomes -56.
                inputGain= (byte) position;
                Log.d("无线通话","position = "+position);
            }
        });

        four_wire_output_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               four_wire_output_gain.setData(position);
                outputGain= (byte) position;
                Log.d("无线通话","position = "+position);
            }
        });

    }

    @Override
    public void initView(View view) {
        // Both menus use the same gain string array, so a gain value is an index into that array.
        String[] arrayGain = context.getResources().getStringArray(R.array.array_gain);
        four_wire_input_gain.bind(context.getString(R.string.input_gain), new ArrayList<>(Arrays.asList(arrayGain)), -1);
        four_wire_output_gain.bind(context.getString(R.string.output_gain), new ArrayList<>(Arrays.asList(arrayGain)), -1);
        setupListeners();
    }

    @Override
    public void initData() {
        TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
    }

    @Override
    public void initMessenger() {
        Messenger.getDefault().register(this, "Pro_Get_4Wire_Param", Pro_Get_4Wire_Param.class, data -> {
                FourWireSettingView.this.inputGain=data.getInputGain();
                FourWireSettingView.this.outputGain=data.getOutputGain();
                // The list is rebuilt only so its size can be used in the range checks below.
                final ArrayList<String> arrayGain = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.array_gain)));
                Log.d("无线通话","========="+"inputGain="+inputGain+",outputGain="+outputGain);
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // only select gains that exist in the list
                        if(inputGain>=0&&inputGain<arrayGain.size()){
                            four_wire_input_gain.setData(inputGain);
                        }
                        // With a four-item array, a reply of input 2 and output 7 selects item 2
                        // in the input menu and leaves the output menu unchanged, though
                        // outputGain still holds 7.
                        if(outputGain>=0&&outputGain<arrayGain.size()){
                            four_wire_output_gain.setData(outputGain);
                        }
                    }
                });
        });

        // A set reply of 0 means success, and any other integer shows the failure toast.
        Messenger.getDefault().register(this, "Pro_Set_4Wire_Param", Integer.class, result -> {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtils.showShort(result == 0 ? getResources().getString(R.string.set_success) : getResources().getString(R.string.set_failed));
                    }
                });
        });

    }
}
