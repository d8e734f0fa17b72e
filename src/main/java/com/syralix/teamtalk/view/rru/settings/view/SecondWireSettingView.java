/*
 * Lets the user view and change a device's two-wire line settings: a resistance on/off pair, cable
 * compensation, input gain and output gain, plus an auto-null command and a save button. initData
 * asks for the current values over the shared TCP client. The reply handler registered in
 * initMessenger fills the four byte fields and updates the selectors on the UI thread. Taps on the
 * selectors and resistance buttons change only those fields and the display, and nothing reaches
 * the device until Save sends all four in one message. The set and auto-null replies show a
 * success or failure toast.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_AutoNull;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_Param;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

import java.util.ArrayList;
import java.util.Arrays;

public class SecondWireSettingView extends BaseView
{
  @BindView(R.id.btn_auto_clear)
  public Button btn_auto_clear;

  @BindView(R.id.btn_resistance_on)
  public Button btn_resistance_on;

  @BindView(R.id.btn_resistance_off)
  public Button btn_resistance_off;
  @BindView(R.id.line_length_switch)
  public SettingMenuItemView line_length_switch;
  @BindView(R.id.input_gain)
  public SettingMenuItemView input_gain;
  @BindView(R.id.output_gain)
  public SettingMenuItemView output_gain;

  @BindView(R.id.btn_save_second_wire)
  public Button btn_save_second_wire;

  /**
   * Each setting holds -1 until the device reply or a user tap sets it, and Save sends whatever
   * value is held at that moment.
   */
  public byte resistance = -1;
  public byte cableLength = -1;
  public byte inputGain = -1;
  public byte outputGain = -1;

  public SecondWireSettingView(Context context)
  {
    super(context);
  }

  public SecondWireSettingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SecondWireSettingView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.view_second_wire_setting;
  }

  @Override
  public void initView(View view)
  {
    // The same string arrays supply the options here and the bounds used later when a device reply
    // is applied.
    String[] line_lengths = context.getResources().getStringArray(R.array.array_line_length);
    String[] gains = context.getResources().getStringArray(R.array.array_gain);

    // The starting position is -1, and the real selection arrives later through setData, from the
    // reply handler or a tap.
    line_length_switch.bind(context.getString(R.string.cable_compresation), new ArrayList<String>(Arrays.asList(line_lengths)), -1);
    input_gain.bind(context.getString(R.string.input_gain), Arrays.asList(gains), -1);
    output_gain.bind(context.getString(R.string.output_gain), Arrays.asList(gains), -1);

    // Listeners are attached after bind, but SettingMenuItemView reads its listener only when
    // clicked, so either order works.
    bindMenuListeners();
  }

  /**
   * Keeps the two resistance buttons opposite in their selected state.
   */
  private void setResistanceOnAndOff(boolean isOn)
  {
    btn_resistance_on.setSelected(isOn);
    btn_resistance_off.setSelected(!isOn);
  }

  private void bindMenuListeners()
  {
    line_length_switch.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        line_length_switch.setData(position);
        // The list position is the value sent to the device, and positions above 127 wrap when
        // cast, e.g. 200 becomes -56.
        cableLength = (byte) position;
        Log.d("无线通话", "position = " + position);
      }
    });
    input_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        input_gain.setData(position);
        inputGain = (byte) position;
        Log.d("无线通话", "position = " + position);
      }
    });
    output_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        output_gain.setData(position);
        outputGain = (byte) position;
        Log.d("无线通话", "position = " + position);
      }
    });
  }


  @Override
  public void initData()
  {
    TcpHostClient.getInstance().send(
        new Pro_Get_2Wire_Param()
    );
  }

  @Override
  public void initMessenger()
  {
    // The reply carries all four settings, and they overwrite the fields even if the user changed
    // some before it arrived.
    Messenger.getDefault().register(this, "Pro_Get_2Wire_Param", Pro_Get_2Wire_Param.class, (reply) ->
    {
      resistance = reply.getResistance();
      cableLength = reply.getCableLength();
      inputGain = reply.getInputGain();
      outputGain = reply.getOutputGain();
      // The arrays are reloaded only to count the options, so that device values out of range can
      // be skipped.
      ArrayList<String> line_lengths = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.array_line_length)));
      ArrayList<String> gains = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.array_gain)));

      Log.d("无线通话", "resistance = " + resistance + ",cableLength=" + cableLength + ",inputGain=" + inputGain + ",outputGain=" + outputGain);

      ((Activity) context).runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          // This runs on the UI thread through the Activity, so context must be an Activity. Only
          // a value of 1 selects on; 0, -1 or any other value selects off.
          setResistanceOnAndOff(resistance == 1);
          // E.g. cableLength 2 with five options selects the third entry, while -1 or 5 leaves the
          // selector unchanged.
          if (cableLength >= 0 && cableLength < line_lengths.size())
          {
            line_length_switch.setData(cableLength);
          }
          if (inputGain >= 0 && inputGain < gains.size())
          {
            input_gain.setData(inputGain);
          }

          if (outputGain >= 0 && outputGain < gains.size())
          {
            output_gain.setData(outputGain);
          }
        }
      });
    });

    // The set reply is a status code: 0 shows the success toast, and any other value shows the
    // failure toast.
    Messenger.getDefault().register(this, "Pro_Set_2Wire_Param", Integer.class,
        new BindingConsumer<Integer>()
        {
          @Override
          public void call(Integer d)
          {
            ((Activity) context).runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                ToastUtils.show(d == 0 ? getResources().getString(R.string.set_success)
                    : getResources().getString(R.string.set_failed));
              }
            });
          }
        });

    // Auto-null replies use the same status codes and toasts as the save reply.
    Messenger.getDefault().register(this, "Pro_Set_2Wire_AutoNull", Integer.class,
        new BindingConsumer<Integer>()
        {
          @Override
          public void call(Integer d)
          {
            ((Activity) context).runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                ToastUtils.show(d == 0 ? getResources().getString(R.string.set_success)
                    : getResources().getString(R.string.set_failed));
              }
            });
          }
        });
  }

  @OnClick(
      {
          R.id.btn_auto_clear, R.id.btn_resistance_on, R.id.btn_resistance_off, R.id.btn_save_second_wire
      })
  public void onWidgetClick(View view)
  {
    switch (view.getId())
    {
      case R.id.btn_auto_clear:
        // Auto-null is sent at once and carries none of this view's settings.
        TcpHostClient.getInstance().send(new Pro_Set_2Wire_AutoNull());
        break;
      case R.id.btn_resistance_on:
        // Resistance changes stay local until Save is pressed.
        resistance = 1;
        setResistanceOnAndOff(true);
        break;
      case R.id.btn_resistance_off:
        resistance = 0;
        setResistanceOnAndOff(false);
        break;
      case R.id.btn_save_second_wire:
        // Packs the four current field values, including any still at -1, into one set request.
        Pro_Set_2Wire_Param pro_set_2Wire_param = new Pro_Set_2Wire_Param();
        pro_set_2Wire_param.setResistance(resistance);
        pro_set_2Wire_param.setCableLength(cableLength);
        pro_set_2Wire_param.setInputGain(inputGain);
        pro_set_2Wire_param.setOutputGain(outputGain);
        TcpHostClient.getInstance().send(pro_set_2Wire_param);
        break;
    }
  }
}
