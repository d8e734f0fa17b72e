/*
 * Shows the device's version string. initData sends a version request over the shared TCP client,
 * and the String reply handler registered in initMessenger writes the result into tvVersion on the
 * UI thread. The generated binding fills tvVersion, and nothing else in the view needs setting up.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Dev_Version;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;

public class SettingInformationView extends BaseView
{
  @BindView(R.id.tv_version)
  public TextView tvVersion;

  @Override
  public int getLayoutId()
  {
    return R.layout.view_setting_informatica;
  }

  public SettingInformationView(Context context)
  {
    super(context);
  }

  public SettingInformationView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SettingInformationView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Left empty because the only widget is bound by annotation and filled by the reply.
   */
  @Override
  public void initView(View view)
  {

  }

  @Override
  public void initData()
  {
    TcpHostClient.getInstance().send(new Pro_Get_Dev_Version());
  }

  @Override
  public void initMessenger()
  {
    Messenger.getDefault().register(this, "Pro_Get_Dev_Version", String.class, new BindingConsumer<String>()
    {
      // The version is posted to the UI thread through the Activity, so context must be an
      // Activity or the cast throws.
      @Override
      public void call(String version)
      {
        ((Activity) context).runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            tvVersion.setText(version);
          }
        });
      }
    });
  }
}
