/*
 * Checks a server for a newer app build, downloads the APK and starts its installation, reporting
 * each outcome as an integer code posted on the Messenger bus with a string token. checkUpdate
 * fetches an update descriptor into the cache directory, and processUpdateTxt parses it as JSON,
 * compares its version with the installed one and stores the APK name. downloadApk and installApk
 * both depend on that name, so they act only after a successful check. The showResult flag decides
 * whether failures and no-update results are reported or stay silent.
 */
package com.syralix.teamtalk.view.main.mine.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syralix.hollylib.http.http.DownLoadManager;
import com.syralix.hollylib.http.http.download.ProgressCallBack;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.FileUtils;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.TeamTalkUtils;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.json.ApkInfo;
import com.syralix.teamtalk.view.json.AppUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppDownloadManager {
    /**
     * Target folder for downloaded APKs; checkUpdate and downloadApk each create it if it is
     * absent.
     */
    public static final String UPGRADE_DIR = DataUtil.getRootPath("") + "/upgrade/app";
    public static final String LOG_TAG = "MineViewModel";
    public static final String UPDATE_FILE_NAME = "app_update.txt";
    /**
     * Debuggable builds use the test update path and release builds the production one;
     * checkUpdate and downloadApk both append to it.
     */
    public static String UPDATE_BASE_URL = TeamTalkUtils.isDebuggable() ? "http://203.0.113.10/talk_update_test/" : "http://203.0.113.10//talk_update/";
    public Context context;
    /**
     * Set from the parsed descriptor and read by downloadApk and installApk; it stays null until a
     * check has parsed one.
     */
    public String apkName;

    public AppDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * 检查是否有新版本，showResult: true,给用户显示结果;false:实时监听，是否有新的新版本
     *
     */
    public void checkUpdate(boolean showResult) {
        FileUtils.createOrExistsDir(UPGRADE_DIR);
        // The descriptor is saved in the cache directory, not UPGRADE_DIR, and onSuccess reads it
        // back from that same path.
        DownLoadManager.getInstance().load(UPDATE_BASE_URL + "/update.txt", new ProgressCallBack(context.getCacheDir().getAbsolutePath(), UPDATE_FILE_NAME) {
            @Override
            public void progress(long bytesRead, long contentLength) {
            }

            @Override
            public void onSuccess(Object response) {
                HollyLogUtils.info(LOG_TAG, "checkUpdateInfo onSuccess: ");
                File file = new File(context.getCacheDir().getAbsolutePath(), UPDATE_FILE_NAME);
                processUpdateTxt(file, showResult);
            }

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.error(LOG_TAG, "checkUpdateInfo onError: ");
                // Background checks, where showResult is false, fail silently.
                if (showResult)
                    Messenger.getDefault().send(UpgradeConstants.ERROR_DOWNLOAD_FAILED, "TAG_upgrade_fail");
            }

        });
    }

    public void cancelDownload() {
        DownLoadManager.getInstance().cancel();
    }

    private void processUpdateTxt(File file, boolean showResult) {
        HollyLogUtils.debug(LOG_TAG, "getUpdateTxt: " + file.getAbsolutePath());
        // With showResult false a missing file is not reported here; opening it then throws, and
        // the catch returns without posting anything.
        if (!file.exists() && showResult) {
            Messenger.getDefault().send(UpgradeConstants.ERROR_UPGRADE_FAILED, "TAG_upgrade_fail");
            return;
        }
        String result = "";
        try (InputStream stream = new FileInputStream(file)) {
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            if (showResult) {
                Messenger.getDefault().send(UpgradeConstants.ERROR_UPGRADE_FAILED, "TAG_upgrade_fail");
            }
            return;
        }
        // Empty text, JSON that fails to parse and a descriptor with no Android entry are all
        // reported as no update.
        if (TextUtils.isEmpty(result)) {
            if (showResult) {
                Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
            }
            return;
        }
        AppUpdateInfo updateInfo = parseUpdateInfo(result);
        if (updateInfo == null) {
            if (showResult) {
                Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
            }
            return;
        }
        ApkInfo apkInfo = updateInfo.getAndroid();
        if (apkInfo == null) {
            if (showResult) {
                Messenger.getDefault().send(UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
            }
            return;
        }
        apkName = apkInfo.getApkName();
        //Get version code
        int networkVersionCode = Integer.parseInt(apkInfo.getLastVersion());
        int versionCode = TeamTalkUtils.getVersionCode();
        boolean isNewVersion = networkVersionCode > versionCode;
        HollyLogUtils.debug(LOG_TAG, "App version isNewVersion: " + isNewVersion);
        // Background checks post only the prompt code, and only for a newer version; user checks
        // post either CODE_NEW_VERSION or CODE_NO_UPDATE.
        if (!showResult) {
            if (isNewVersion)
                Messenger.getDefault().send(UpgradeConstants.CODE_NEW_VERSION_PROMPT, "TAG_download_check");
        } else if (showResult)
            Messenger.getDefault().send(isNewVersion ? UpgradeConstants.CODE_NEW_VERSION : UpgradeConstants.CODE_NO_UPDATE, "TAG_download_check");
    }

    /**
     * Returns null when Gson throws on malformed text, and the caller treats null as no update.
     */
    private AppUpdateInfo parseUpdateInfo(String result) {
        AppUpdateInfo updateInfo = null;
        try {
            Gson gson = new Gson();
            updateInfo = gson.fromJson(result, AppUpdateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateInfo;
    }

    public void downloadApk() {
        FileUtils.createOrExistsDir(UPGRADE_DIR);
        HollyLogUtils.info(LOG_TAG, "downLoadApk downloadName: " + apkName);
        // Without a name from an earlier check, nothing is downloaded and no code is posted.
        if (TextUtils.isEmpty(apkName)) {
            return;
        }
        DownLoadManager.getInstance().load(UPDATE_BASE_URL + "/apk/" + apkName, new ProgressCallBack(UPGRADE_DIR, apkName) {
            @Override
            public void progress(long bytesRead, long contentLength) {
                // Percentage of bytes received, computed in integer arithmetic: 512 of 2048 bytes
                // gives 25.
                Messenger.getDefault().send((int) (bytesRead * 100 / contentLength), "TAG_downloading");
            }

            @Override
            public void onSuccess(Object response) {
                HollyLogUtils.info(LOG_TAG, "downLoadApk onSuccess: ");
                Messenger.getDefault().send(UpgradeConstants.CODE_DOWNLOAD_SUCCESS, "TAG_download_success");
            }

            @Override
            public void onStart() {
                super.onStart();
                HollyLogUtils.info(LOG_TAG, "downLoadApk onStart: ");
                Messenger.getDefault().send(UpgradeConstants.CODE_DOWNLOAD_START, "TAG_download_start");
            }

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.error(LOG_TAG, "downLoadApk onError: ");
                Messenger.getDefault().send(UpgradeConstants.ERROR_DOWNLOAD_FAILED, "TAG_upgrade_fail");
            }
        });
    }


    public void installApk() {
        // Same path that downloadApk wrote to; if the file is absent the call does nothing.
        File file = new File(UPGRADE_DIR + "/" + apkName);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file URI cannot be shared with another app, so the file goes through
        // the FileProvider authority with a temporary read grant; older versions use the plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.syralix.teamtalk.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
