/*
 * Launches the app's launcher activity and walks the user's path screen by screen, passing each
 * screen to show, which prints its visible texts and saves a numbered PNG. Before launch it reads
 * the start.* system properties, points the UDP broadcast host and the update URLs at this
 * machine, and may start an RRU through TestRig and join a Wi-Fi network. The run ends early at a
 * dialog over the splash, or when permissions are not granted. Otherwise it grants them, opens the
 * next screen, and taps one home button when start.open names it.
 */
package com.syralix.teamtalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.main.mine.app.AppDownloadManager;
import com.syralix.teamtalk.view.main.mine.upgrade.firmware.FirmwareUpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInRru;

/**
 * The README's start command, not a test: it launches the launcher activity under the manifest's
 * Application in Robolectric and follows the user's way from screen to screen, printing what each
 * screen shows and saving a screenshot of it in target/screens/. Options (-D...):
 * start.consent=true  consent to the privacy policy was given on an earlier start;
 * start.grant=true    the user grants the permissions when asked;
 * start.wifi=SSID     the phone is on this Wi-Fi; an HLD_ one also starts the stand-in RRU here;
 * start.open=connect|about|help  what the user taps on the home screen;
 * start.updates=URL   base URL of the stand-in update server (app update and firmware list),
 *                     http://127.0.0.1:8089 unless given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts saved screenshots; show increments it before use, so file names start at 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        String wifi = System.getProperty("start.wifi", "");
        // Only an SSID containing HLD_ starts an RRU, which is kept so the run's last step can
        // stop it.
        StandInRru rru = wifi.contains("HLD_") ? TestRig.startRru() : null;
        if (!wifi.isEmpty()) {
            TestRig.joinWifi(wifi);
        }
        // the device and update addresses point at this machine, whatever runs there
        UdpBoardCast.BROADCAST_HOST = "127.0.0.1";
        String updates = System.getProperty("start.updates", "http://127.0.0.1:8089");
        AppDownloadManager.UPDATE_BASE_URL = updates;
        // The firmware list URL is the base URL followed by /firmware/6801upgrade.json.
        FirmwareUpgradeManager.FIRMWARE_URL = updates + "/firmware/6801upgrade.json";
        // Boolean.getBoolean is true only when the property is "true", ignoring case; any other
        // value leaves consent unset.
        if (Boolean.getBoolean("start.consent")) {
            DataUtil.setPrivacyPolicyAccepted(true);
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume, so its views are laid out
        // before show draws them.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        show(splash);
        TestRig.idleFor(1800);
        // If a dialog is showing after the pause, it is captured over the splash and the run ends
        // there.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            show(splash, ShadowDialog.getLatestDialog());
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Ends here when nothing was requested or when granting was not asked for.
        if (request == null || !Boolean.getBoolean("start.grant")) {
            System.out.println("The app asks for the permissions; run with -Dstart.grant=true to grant them.");
            return;
        }
        // Grants the permissions in the shadow application first, then delivers an all-granted
        // result to the activity, as the system would after the user accepts.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TestRig.idleFor(300);
        Activity home = next(splash);
        String open = System.getProperty("start.open", "");
        // Maps start.open to a home-screen view id; any other value gives 0, and nothing is
        // tapped.
        int id = open.equals("connect") ? R.id.btn_connect : open.equals("about") ? R.id.iv_about : open.equals("help") ? R.id.iv_fae : 0;
        if (id != 0) {
            home.findViewById(id).performClick();
            TestRig.idleFor(300);
            Activity opened = next(home);
            if (rru != null && open.equals("connect")) {
                // With an RRU running, tapping connect is followed by a wait of up to 30 s for any
                // toast before the connected screen is captured.
                TestRig.waitUntil("the device-connected toast", () -> ShadowToast.getTextOfLatestToast() != null, 30000);
                TestRig.idleFor(500);
                show(opened);
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        if (rru != null) {
            rru.stop();
        }
    }

    /** Builds and shows the activity that the given one started last. */
    private Activity next(Activity from) throws ClassNotFoundException {
        // Takes the intent the activity started most recently, so each call moves one screen
        // forward.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        TestRig.idleFor(1000);
        show(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void show(Activity activity, Dialog... dialogs) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + (dialogs.length > 0 ? " with a dialog" : ""));
        printTexts(root);
        for (Dialog dialog : dialogs) {
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap is at least 1 by 1, because Bitmap.createBitmap rejects a zero width or
        // height, which a decor view has before it is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs) {
            View window = dialog.getWindow().getDecorView();
            // Each dialog is drawn over a translucent black wash, centred on the activity's
            // window.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // For example, the third capture is named 03-, then the activity's simple class name, then
        // .png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // Skips a hidden view and its whole subtree; Buttons are TextViews, so their labels print
        // too, depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
