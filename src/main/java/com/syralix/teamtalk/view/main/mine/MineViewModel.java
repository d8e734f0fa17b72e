/*
 * View model behind the "mine" screen: it holds the observable fields the layout binds to
 * (language, app version, device title and SSID, privacy text, upgrade tip, loading flag) and
 * drives app and device firmware update checks. onCreate loads the language list, builds the
 * privacy text, creates the download and firmware managers and registers Messenger listeners. The
 * managers later report results by sending messages under the tag constants, and each listener
 * hops to the UI thread to show a dialog, the progress popup or a toast. onResume runs a
 * background network check that can start quiet update checks, and onDestroy unregisters every
 * listener keyed to the context, which must be an Activity (a HollyAboutActivity in onResume).
 */
package com.syralix.teamtalk.view.main.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syralix.hollylib.http.http.NetworkUtil;
import com.syralix.hollylib.mvvm.base.BaseViewModel;
import com.syralix.hollylib.mvvm.binding.command.BindingAction;
import com.syralix.hollylib.mvvm.binding.command.BindingCommand;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.LocalManageUtil;
import com.syralix.hollylib.utils.SPUtils;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollylib.utils.manager.ThreadPoolManager;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.util.TeamTalkUtils;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.json.Client;
import com.syralix.teamtalk.view.main.HollyAboutActivity;
import com.syralix.teamtalk.view.main.mine.app.AppDownloadManager;
import com.syralix.teamtalk.view.main.mine.app.UpgradeConstants;
import com.syralix.teamtalk.view.main.mine.upgrade.firmware.FirmwareUpgradeManager;
import com.syralix.teamtalk.view.main.mine.widget.PopProgressView;
import com.syralix.teamtalk.view.main.splash.PrivateProtocolActivity;
import com.syralix.teamtalk.view.rru.settings.adapter.SettingsPopCommonAdapter;
import com.syralix.teamtalk.widget.spinner.HorizontalDividerItemDecoration;
import com.syralix.teamtalk.widget.spinner.PopFullScreenView;
import com.syralix.teamtalk.wifi.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

public class MineViewModel extends BaseViewModel {
  public static final String LOG_TAG = "MineViewModel";
  /**
   * Each tag is a Messenger key that a listener in registerMessages subscribes to.
   */
  public static final String VERSION_REFRESH_TAG = "TAG_version_refresh";
  public static final String DOWNLOAD_START_TAG = "TAG_download_start";
  public static final String DOWNLOADING_TAG = "TAG_downloading";
  public static final String DOWNLOAD_SUCCESS_TAG = "TAG_download_success";
  public static final String DOWNLOAD_CHECK_TAG = "TAG_download_check";
  public static final String LANGUAGE_CHANGE_TAG = "TAG_Language_Change";
  public static final String UPGRADE_SUCCESS_TAG = "TAG_upgrade_success";
  public static final String UPGRADE_FAIL_TAG = "TAG_upgrade_fail";
  /**
   * Index 0 is Chinese and 1 is English, matching the order loadLanguages puts into languages and
   * the value read from SPUtils.
   */
  public final ObservableField<Integer> languageIndex = new ObservableField<>(0);
  public final ObservableField<String> languageName = new ObservableField<>("中文");
  public final ObservableField<String> versionText = new ObservableField<>("");
  public final ObservableField<String> deviceVersion = new ObservableField<>("");
  public final ObservableBoolean upgradeTipVisible = new ObservableBoolean(false);//是否显示升级提示
  /**
   * Field initializers run after super(context), so this relies on the superclass constructor
   * having already set context.
   */
  public final ObservableField<String> titleText = new ObservableField<>(context.getResources().getString(R.string.device_unknown));
  public final ObservableBoolean loadingVisible = new ObservableBoolean(false);
  public final ObservableField<String> ssidText = new ObservableField<String>("");//名称
  public final ObservableField<CharSequence> privacyText = new ObservableField<>("");
  public List<String> languages = new ArrayList<>();
  public AppDownloadManager downloadManager;
  public FirmwareUpgradeManager firmwareManager;
  public PopProgressView progressView;
  /**
   * -1 means no percentage shown yet; the downloading listener uses it to skip repeated values,
   * and it is reset to -1 on each start and on success.
   */
  public int progress = -1;
  /**
   * Set from the activity in onResume and from setDeviceConnected; checkFirmwareVersion lets it
   * override the cached device id.
   */
  public String connectedSsid;//连接wifi名称
  /**
   * Opens a bottom popup listing languages with the current one preselected; on OK it stores the
   * choice and broadcasts LANGUAGE_CHANGE_TAG, whose listener saves the locale and recreates the
   * activity.
   */
  public final BindingCommand languageCommand = new BindingCommand<>(new BindingAction() {
    @Override
    public void call() {
      PopFullScreenView popup = new PopFullScreenView.Builder(context).setLayout(R.layout.pop_setting_common_list).setTitle(R.string.language_setting).build();
      RecyclerView listView = popup.findView(R.id.rv_pop_items);
      SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(context, languages, languageIndex.get());
      listView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(ResourcesUtils.getColorValue(R.color.color_eff6fe)).build());
      listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      listView.setAdapter(adapter);
      popup.setOnClickListener(R.id.iv_pop_ok, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          languageIndex.set(adapter.getSelectedPosition());
          // Index 0 maps to Chinese and any other index to English.
          languageName.set(adapter.getSelectedPosition() == 0 ? "中文" : "English");
          Messenger.getDefault().send(adapter.getSelectedPosition(), LANGUAGE_CHANGE_TAG);
          popup.dismiss();
        }
      });
      popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  });
  /**
   * Type 100 is the app check, which in checkVersion always goes through the network branch;
   * checkCommand below passes 10 for the device firmware check.
   */
  public final BindingCommand upgradeCommand = new BindingCommand<>(new BindingAction() {
    @Override
    public void call() {
      checkVersion(100);
    }
  });
  public final BindingCommand checkCommand = new BindingCommand<>(new BindingAction() {
    @Override
    public void call() {
      checkVersion(10);
    }
  });
  public final BindingCommand contactCommand = new BindingCommand<>(new BindingAction() {
    @Override
    public void call() {
      ARouter.getInstance().build("/app/contactus").navigation();
    }
  });

  public MineViewModel(Context context) {
    super(context);
  }

  //版本更新比较（设备）
  private void checkFirmwareVersion(boolean isInitiative) {
    String upgradeJson = DataUtil.getUpgradeInfo();
    HollyLogUtils.info(LOG_TAG, "未连接到设备WIFI,通过历史设备记录比较版本 isInitiative--> " + isInitiative + ",,,upgrade json:" + upgradeJson);
    if (!TextUtils.isEmpty(upgradeJson)) {
      List<Client> clientList = new Gson().fromJson(upgradeJson, new TypeToken<List<Client>>() {}.getType());
      for (int i = 0; i < clientList.size(); i++) {
        String curSsid = new String(clientList.get(i).getDeviceId()).trim();
        HollyLogUtils.info(LOG_TAG, "checkFirmwareVersion: 上一次连接的ssid:" + connectedSsid + ",本地缓存的ssid:" + curSsid);
        // When connectedSsid is set and differs from the cached id, it replaces it, so each entry
        // then resolves the model from connectedSsid.
        if (!TextUtils.isEmpty(connectedSsid) && !connectedSsid.equalsIgnoreCase(curSsid))
          curSsid = connectedSsid;
        String mode = Protocol.getModelName(DataUtil.getDeviceType(curSsid)).toUpperCase();
        firmwareManager.checkFirmwareVersion(mode, isInitiative);
      }
    } else {
      // With no cached record, only a user-started check gets feedback: the loading shown by
      // checkVersion is closed and a toast appears; the automatic check stays silent.
      if (isInitiative) {
        dismissLoading();
        ToastUtils.show(context.getResources().getString(R.string.no_connect_device));
      }
    }
  }

  //协议说明
  private CharSequence buildPrivacyText(String str, String... content) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    ssb.append(str);
    for (int i = 0; i < content.length; i++) {
      // The click handler needs an effectively final copy, since the loop variable i changes.
      int index = i;
      if (str.contains(content[i])) {
        ssb.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            Intent intent = new Intent(context, PrivateProtocolActivity.class);
            intent.putExtra("PRIVATE_INTENT", content[index]);
            context.startActivity(intent);
          }
        }, str.indexOf(content[i]), str.indexOf(content[i]) + content[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.transparent30)), str.indexOf(content[i]), str.indexOf(content[i]) + content[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }
    return ssb;
  }

  private void loadLanguages() {
    // Clearing first keeps the list at two entries if this runs again.
    languages.clear();
    languages.add("中文");
    languages.add("English");
    int language = SPUtils.getInstance().getLanguage();
    languageIndex.set(language);
    languageName.set(language == 0 ? "中文" : "English");
  }

  /**
   * Both managers must exist before any update listener or check runs. The SSID has its double
   * quotes stripped; when it contains "HLD_", UDP broadcasting is started so device clients can be
   * found.
   */
  private void initManagers() {
    downloadManager = new AppDownloadManager(context);
    firmwareManager = new FirmwareUpgradeManager(context);
    String curSsid = WifiAdmin.getWifiSsid().replace("\"", "");
    if (!TextUtils.isEmpty(curSsid) && curSsid.contains("HLD_")) {
      UdpBoardCast.getInstance().start(false);
      UdpBoardCast.getInstance().setStopped(false);
    }
  }

  /**
   * All listeners are registered against context, so the single unregister(context) in onDestroy
   * removes every one of them.
   */
  private void registerMessages() {
    Messenger.getDefault().register(context, LANGUAGE_CHANGE_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer index) {
        // The language is saved before recreate so the rebuilt activity loads the new locale;
        // "lang" is then sent with no payload.
        LocalManageUtil.saveLanguage(context, index);
        ((Activity) context).recreate();
        Messenger.getDefault().sendNoMsg("lang");
      }
    });
    //版本检查结束通知(app,PUSH 设备) 101:app 102:app 105:app 204 设备 201:设备 208:push
    Messenger.getDefault().register(context, DOWNLOAD_CHECK_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer code) {
        HollyLogUtils.info(LOG_TAG, "版本检测通知类型：：" + code);
        // Loading is closed for every code, including ones the switch below does not handle.
        dismissLoading();
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            switch (code) {
              case UpgradeConstants.CODE_NO_UPDATE:
                //已是最新版本，无需更新
                ToastUtils.showText(context.getResources().getString(R.string.app_latest_version));
                break;
              // Both the app and device "new version" codes fall through to the same dialog, which
              // picks its text and OK action from the code.
              case UpgradeConstants.CODE_NEW_VERSION:
                //发现新版本，是否要更新？
              case UpgradeConstants.CODE_DEVICE_NEW_VERSION:
                //设备：发现新版本，是否要更新
                showUpgradeDialog(code);
                break;
              case UpgradeConstants.CODE_NEW_VERSION_PROMPT:
                MineViewModel.this.upgradeTipVisible.set(true);
                break;
              // Firmware is ready: the progress popup is shown in that state, and its confirm
              // button triggers updateFirmware in showProgress.
              case UpgradeConstants.CODE_FIRMWARE_READY:
                loadingVisible.set(true);
                showProgress(code, "");
                break;
              case UpgradeConstants.CODE_DEVICE_NO_UPDATE:
                //已是最新版本，无需更新
                ToastUtils.showText(context.getResources().getString(R.string.device_latest_version));
                if (progressView != null && progressView.isShowing())
                  progressView.dismissPopup();
                break;
              case UpgradeConstants.CODE_DEVICE_NEW_VERSION_PROMPT:
                loadingVisible.set(true);
                break;
              // No local update: the tip shown is the device network message, since showNetworkTip
              // treats type 10 as the device case.
              case UpgradeConstants.CODE_NO_LOCAL_UPDATE:
                showNetworkTip(10);
                break;
            }
          }
        });
      }
    });
    //开始上传/下载
    Messenger.getDefault().register(context, DOWNLOAD_START_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer code) {
        // Resetting to -1 makes sure the first percentage after a new start always updates the
        // bar.
        progress = -1;
        HollyLogUtils.info(LOG_TAG, "开始上传/下载 类型:: " + code);
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (code == UpgradeConstants.CODE_DOWNLOAD_START) {
              showProgress(code, "");
            } else if (code == UpgradeConstants.CODE_FIRMWARE_DOWNLOAD_START) {
              showProgress(code, "");
            }
          }
        });
      }
    });
    //app下载进度、设备下载进度
    Messenger.getDefault().register(context, DOWNLOADING_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer percent) {
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            HollyLogUtils.debug(LOG_TAG, "下载/上传进度 progress:: " + String.valueOf(percent));
            if (progressView != null) {
              // Updates only while the popup is visible and the value changed; for 40, 40, 41 the
              // bar is set twice, to 40 and then 41.
              if (progressView.isShowing() && progress != percent) {
                progressView.setProgress(percent);
                progress = percent;
              }
            }
          }
        });
      }
    });
    //app 下载安装包成功
    Messenger.getDefault().register(context, DOWNLOAD_SUCCESS_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer code) {
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The popup is reset to 0 and closed before the install dialog; the code passed on
            // decides the dialog, with CODE_DOWNLOAD_SUCCESS giving the install prompt.
            if (progressView != null) {
              if (progressView.isShowing()) {
                progressView.setProgress(0);
                progress = -1;
                progressView.dismissPopup();
              }
            }
            showUpgradeDialog(code);
          }
        });
      }
    });
    //设备固件升级成功
    Messenger.getDefault().register(context, UPGRADE_SUCCESS_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer code) {
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // CODE_UPLOAD_SUCCESS is the final state; any other code is formatted into the
            // uploading text as the first argument, next to the client count, e.g. 2 with 3
            // clients.
            if (code == UpgradeConstants.CODE_UPLOAD_SUCCESS) {
              showProgress(code, "");
              loadingVisible.set(false);
            } else {
              showProgress(code, String.format(context.getResources().getString(R.string.uploading_firmware), code, firmwareManager.getClientCount()));
            }
          }
        });
      }
    });
    //设备固件升级失败
    Messenger.getDefault().register(context, UPGRADE_FAIL_TAG, Integer.class, new BindingConsumer<Integer>() {
      @Override
      public void call(Integer code) {
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // On failure the popup and loading are closed first; error codes not listed below
            // close them without a toast.
            if (progressView != null && progressView.isShowing()) {
              progressView.dismissPopup();
            }
            dismissLoading();
            switch (code) {
              case UpgradeConstants.ERROR_UPGRADE_FAILED:
              case UpgradeConstants.ERROR_DEVICE_MISMATCH:
              case UpgradeConstants.ERROR_CODE_904:
                ToastUtils.showText(context.getResources().getString(R.string.upgrade_error_common));
                break;
              case UpgradeConstants.ERROR_DOWNLOAD_FAILED:
                ToastUtils.showText(context.getResources().getString(R.string.upgrade_error));
                break;
              case UpgradeConstants.ERROR_NOT_SUPPORTED:
                ToastUtils.showText(context.getResources().getString(R.string.upgrade_no_support));
                break;
            }
          }
        });
      }
    });
    //设备刷新设备版本信息
    Messenger.getDefault().register(context, VERSION_REFRESH_TAG, new BindingAction() {
      @Override
      public void call() {
        ((Activity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The SSID is read again at refresh time, so the version reflects the network the
            // phone is on now.
            String curSsid = WifiAdmin.getWifiSsid().replace("\"", "");
            updateDeviceVersion(curSsid);
          }
        });
      }
    });
  }

  //版本更新比较（APP&设备）
  private void showUpgradeDialog(int state) {
    PopFullScreenView popup = new PopFullScreenView.Builder(context)
        .setLayout(R.layout.view_mine_single_settings)
        .build();
    TextView content = popup.findView(R.id.tv_content);
    TextView title = popup.findView(R.id.tv_pop_title);
    switch (state) {
      case UpgradeConstants.CODE_NEW_VERSION:
        title.setText(context.getString(R.string.tips));
        content.setText(context.getString(R.string.app_need_update));
        // The upgrade tip turns on as soon as a new app version is offered and is cleared only
        // when the user accepts the download.
        upgradeTipVisible.set(true);
        break;
      case UpgradeConstants.CODE_DOWNLOAD_SUCCESS:
        title.setText(context.getString(R.string.tips));
        content.setText(context.getString(R.string.app_need_install));
        break;
      case UpgradeConstants.CODE_DEVICE_NEW_VERSION:
        title.setText(context.getString(R.string.device_update));
        content.setText(context.getString(R.string.device_need_update));
        loadingVisible.set(true);
        break;
    }
    popup.setOnClickListener(R.id.iv_pop_ok, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (state == UpgradeConstants.CODE_NEW_VERSION) {//是否要升级APP
          upgradeTipVisible.set(false);
          downloadManager.downloadApk();
        } else if (state == UpgradeConstants.CODE_DOWNLOAD_SUCCESS) {//是否要安装APP
          downloadManager.installApk();
        } else if (state == UpgradeConstants.CODE_DEVICE_NEW_VERSION) {
          firmwareManager.downloadFirmware();
        }
        popup.dismiss();
      }
    });
    popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  //app下载升级 | 设备升级文件包下载&重启
  private void showProgress(int type, String message) {
    if (progressView == null) {
      progressView = new PopProgressView(context, new PopProgressView.OnCustomDialogListener() {
        @Override
        public void onConfirm(int type) {
          if (type == UpgradeConstants.CODE_DOWNLOAD_START) {//取消app更新
            downloadManager.cancelDownload();
            progressView.dismissPopup();
          } else if (type == UpgradeConstants.CODE_FIRMWARE_DOWNLOAD_START) {//取消设备更新
            firmwareManager.cancelDownload();
            progressView.dismissPopup();
          } else if (type == UpgradeConstants.CODE_FIRMWARE_READY) {//重启/升级
            String curSsid = WifiAdmin.getWifiSsid().replace("\"", "");
            if (curSsid.contains("HLD_")) {
              String mode = Protocol.getModelName(DataUtil.getDeviceType(curSsid)).toUpperCase();
              firmwareManager.updateFirmware(mode, curSsid);
            } else {
              ToastUtils.show(context.getResources().getString(R.string.need_to_connect_device));
            }
          } else {
            progressView.dismissPopup();
          }
        }
      });
    }
    // Showing only when hidden, then updating the state, lets repeated calls relabel the same
    // popup without opening it twice.
    if (!progressView.isShowing())
      progressView.showAtBottom();
    progressView.updateForState(type, message);
  }

  //没连接到设备或者网络异常
  private void showNetworkTip(int type) {
    PopFullScreenView popup = new PopFullScreenView.Builder(context)
        .setLayout(R.layout.view_mine_single_settings)
        .setTitle(R.string.tips)
        .build();
    TextView content = popup.findView(R.id.tv_content);
    ImageView ok = popup.findView(R.id.iv_pop_ok);
    ok.setVisibility(View.INVISIBLE);
    content.setText(type == 10 ? context.getString(R.string.device_check_net) : context.getString(R.string.app_check_net));
    popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  //检查版本更新
  private void checkVersion(int type) {
    String curSsid = WifiAdmin.getWifiSsid().replace("\"", "");
    if (curSsid.contains("HLD_") && type == 10) {
      if (TextUtils.isEmpty(deviceVersion.get())) {
        UdpBoardCast.getInstance().start(false);
        UdpBoardCast.getInstance().setStopped(false);
      }
      HollyLogUtils.info(LOG_TAG, "连接到设备WIFI,本地版本比较：" + curSsid);
      String mode = Protocol.getModelName(DataUtil.getDeviceType(curSsid)).toUpperCase();
      firmwareManager.checkLocalVersion(mode, true);
    } else {
      showLoading(context.getResources().getString(R.string.wating));
      ThreadPoolManager.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          // Stops before any UI work if the context is gone.
          if (context == null)
            return;
          final int networkState = NetworkUtil.getNetworkState(context);
          ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (networkState != NetworkUtil.NETWORK_OK) {
                dismissLoading();
                showNetworkTip(type);
              } else {
                if (type == 100) {
                  downloadManager.checkUpdate(true);
                } else if (type == 10) {
                  checkFirmwareVersion(true);
                }
              }
            }
          });
        }
      });
    }
  }

  //刷新设备版本信息
  private void updateDeviceVersion(String ssid) {
    if (loadingVisible != null)
      loadingVisible.set(false);
    if (!TextUtils.isEmpty(ssid) && ssid.contains("HLD_")) {
      ArrayList<Client> clientList = UdpBoardCast.getInstance().getClients();
      String mode = Protocol.getModelName(DataUtil.getDeviceType(ssid)).toUpperCase();
      if (clientList.size() > 0) {
        Client device = clientList.get(0);
        HollyLogUtils.info(LOG_TAG, "updateDeviceVersion device size::  " + clientList.size());
        deviceVersion.set(device.getDeviceVersion());
      }
      firmwareManager.checkLocalVersion(mode, false);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    loadLanguages();
    versionText.set("V" + TeamTalkUtils.getVersionName());
    privacyText.set(buildPrivacyText(context.getResources().getString(R.string.mine_private_title), context.getResources().getString(R.string.private_policy_title), context.getResources().getString(R.string.user_agreement_title)));
    initManagers();
    registerMessages();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The context must be a HollyAboutActivity here; its lastSsid becomes the SSID label and the
    // override used by checkFirmwareVersion.
    connectedSsid = ((HollyAboutActivity) context).lastSsid;
    HollyLogUtils.debug(LOG_TAG, "onResume MY_SSID:: " + connectedSsid);
    ssidText.set(connectedSsid);
    String curSsid = WifiAdmin.getWifiSsid().replace("\"", "");
    // On a device network only the title changes, and no update checks run from here.
    if (curSsid.contains("HLD_")) {
      titleText.set(context.getResources().getString(R.string.home_title));
    } else {
      ThreadPoolManager.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          final int networkState = NetworkUtil.getNetworkState(context);
          // Skips the checks if the manager is not created yet or the context is gone.
          if (context == null || downloadManager == null) {
            return;
          }
          ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (networkState == NetworkUtil.NETWORK_OK) {
                downloadManager.checkUpdate(false);
                // The firmware check does not start while a transfer is shown.
                if (isProgressHidden()) {
                  checkFirmwareVersion(false);
                }
              }
            }
          });
        }
      });
    }
  }

  /**
   * True when no popup has been created yet or the existing one is closed.
   */
  public boolean isProgressHidden() {
    return progressView == null || !progressView.isShowing();
  }

  /**
   * Updates the title and SSID labels. On disconnect connectedSsid is left unchanged, so it still
   * overrides the cached device id in checkFirmwareVersion.
   */
  public void setDeviceConnected(boolean isConnected, String ssid) {
    if (isConnected) {
      connectedSsid = ssid;
      titleText.set(context.getResources().getString(R.string.home_title));
      ssidText.set(ssid);
    } else {
      titleText.set(context.getResources().getString(R.string.device_unknown));
      ssidText.set("");
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes every listener registered against this context in registerMessages.
    Messenger.getDefault().unregister(context);
  }
}
