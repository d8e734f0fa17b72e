/*
 * Gathers stateless helpers: numeric comparison of dotted version strings, dp-to-pixel conversion,
 * file name and directory helpers, and package version and debug flag lookups. It also offers a
 * one-shot layout size callback, checks for location services and an upgrade test folder, and a
 * window brightness setter. Platform state comes from the BaseApplication singleton, except in
 * isLocationEnabled and setMaxBrightness, which use the Context or Activity passed in.
 */
package com.syralix.teamtalk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.syralix.hollylib.BaseApplication;
import com.syralix.hollylib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeamTalkUtils {

  /**
   * Compares part by part as integers and returns a negative, zero or positive value. For "1.2.3"
   * against "1.10", the second parts give 2 - 10 = -8. When all shared parts match, the string
   * with more parts is greater, so "1.2" against "1.2.0" gives -1. A non-numeric part throws
   * NumberFormatException.
   */
  public static int compareVersions(String version1, String version2) {
    // The -1 limit keeps trailing empty parts, which the loop reads as 0.
    String[] versionArr1 = version1.split("\\.", -1);
    String[] versionArr2 = version2.split("\\.", -1);

    int version1Length = versionArr1.length;
    int version2Length = versionArr2.length;
    int length = Math.min(version1Length, version2Length);

    for (int i = 0; i < length; i++) {
      // 版本号每一位的数值
      int v1 = "".equals(versionArr1[i]) ? 0 : Integer.parseInt(versionArr1[i]);
      int v2 = "".equals(versionArr2[i]) ? 0 : Integer.parseInt(versionArr2[i]);

      if (v1 != v2) {
        return v1 - v2;
      }
    }
    return version1Length - version2Length;
  }

  public static int dpToPx(Context context, float dipValue) {
    final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
    // 2.75 gives 27.5 + 0.5, so 28.
    return (int) (dipValue * scale + 0.5f);
  }

  /**
   * Checks if a file extension is present and if so removes it.
   */
  public static String stripExtension(String name) {
    if (name != null && name.length() > 0) {
      // Cuts at the last dot only, so "a.b.txt" becomes "a.b" and ".hidden" becomes empty; a name
      // with no dot comes back unchanged.
      int dot = name.lastIndexOf('.');
      if (dot > -1 && dot < name.length()) {
        return name.substring(0, dot);
      }
    }
    return name;
  }

  public static String getLastSegment(String value) {
    if (TextUtils.isEmpty(value)) {
      return "";
    }
    // split drops trailing empty strings, so "file.tar.gz" gives "gz" and "abc." gives "abc".
    String[] split = value.split("\\.");
    return split[split.length - 1];
  }

  public static List<String> listFileNames(String dirPath) {
    File dir = new File(dirPath);

    // 获取目录中的文件列表
    File[] files = dir.listFiles();

    // listFiles returns null when the path is not a readable directory; an empty directory gives
    // an empty list instead.
    if (files == null) {
      Log.e("error", "空目录");
      return null;
    }

    List<String> fileNames = new ArrayList<>();
    // 遍历文件列表
    for (int i = 0; i < files.length; i++) {
      String fileName = files[i].getName();
      fileNames.add(fileName);
    }

    return fileNames;
  }

  public synchronized static int getVersionCode() {
    int vc = 0;
    try {
      Context context = BaseApplication.getInstance();
      PackageManager pm = context.getPackageManager();
      vc = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return vc;
  }

  public static String getVersionName() {
    try {
      PackageManager pm = BaseApplication.getInstance().getPackageManager();
      PackageInfo pi = pm.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
      return pi.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static void addLayoutListener(final View view, final OnViewListener viewListener) {
    view.getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Removing the listener first makes the callback fire once, on the first layout
                // pass, when width and height have been measured.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (viewListener != null) {
                  viewListener.onSizeChanged(view.getWidth(), view.getHeight());
                }
              }
            });
  }

  public interface OnViewListener {
    public void onSizeChanged(int w, int h);
  }

  public static boolean isDebuggable() {
    boolean debuggable = false;
    try {
      ApplicationInfo appinfo = BaseApplication.getInstance().getApplicationInfo();
      debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (Exception e) {
    }
    return debuggable;
  }

  public static boolean isLocationEnabled(Context context) {
    int locationMode = Settings.Secure.LOCATION_MODE_OFF;
    try {
      // A missing setting counts as disabled.
      locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      return false;
    }

    return locationMode != Settings.Secure.LOCATION_MODE_OFF;
  }

  public static boolean hasUpgradeTestDir() {
    boolean result;
    try {
      // An empty dirs argument resolves to the external files root, so this looks for an
      // upgrade_test folder there; any exception yields false.
      result = FileUtils.exists(DataUtil.getRootPath("") + File.separator + "upgrade_test/");
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    return result;
  }

  public static void setMaxBrightness(Activity activity) {
    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
    // 1f is full brightness for this window only, and it takes effect once written back through
    // setAttributes.
    layoutParams.screenBrightness = 1f;
    activity.getWindow().setAttributes(layoutParams);
  }

}
