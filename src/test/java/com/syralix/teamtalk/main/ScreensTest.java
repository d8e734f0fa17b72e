/*
 * Drives the home, help, connect-help, About, language and contact screens under Robolectric and
 * checks what they show and start. Each test opens screens through open, which records every
 * controller in opened, so the @After close can tear them all down and wipe the shared files
 * folder whatever the outcome. Before each test the public storage root is pinned to FILES and the
 * app-update, firmware-list and broadcast addresses point at the loopback, so the About screen's
 * background work finds nothing off this machine. The static helpers openAbout, rows, popup,
 * popupText and close are reused by UpdateTest, which shares FILES. Results are read through
 * shadows: the next started activity, the latest popup, the latest toast and the clipboard.
 */
package com.syralix.teamtalk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.databinding.ActivityContactBindingImpl;
import com.syralix.teamtalk.databinding.FragmentMeBindingImpl;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.connect.TeamTalkConnectActivity;
import com.syralix.teamtalk.view.main.HollyAboutActivity;
import com.syralix.teamtalk.view.main.HollyFaeActivity;
import com.syralix.teamtalk.view.main.HollyMainActivity;
import com.syralix.teamtalk.view.main.home.HomeFragment;
import com.syralix.teamtalk.view.main.mine.app.AppDownloadManager;
import com.syralix.teamtalk.view.main.mine.contact.ContactUsActivity;
import com.syralix.teamtalk.view.main.mine.upgrade.firmware.FirmwareUpgradeManager;
import com.syralix.teamtalk.view.main.splash.PrivateProtocolActivity;
import com.syralix.teamtalk.view.rru.RRUConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Home, help, connect help, About, the language switch and the contact screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // The update folders are fixed when their classes load, so every test gets the same files folder.
    static final Path FILES = Paths.get(System.getProperty("java.io.tmpdir"), "teamtalk-main-" + ProcessHandle.current().pid());

    /**
     * Every controller a test opened, in opening order; close walks it in that order, so a screen
     * opened from another is torn down after the one that started it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void noUpdateServer() {
        // Robolectric resets this per test, so it is set again each time; files the screens write
        // to public storage, such as the saved contact image, then land under FILES.
        ShadowEnvironment.setExternalStoragePublicDirectory(FILES);
        // the About screen's background checks and its device discovery stay on this machine
        AppDownloadManager.UPDATE_BASE_URL = "http://127.0.0.1:1";
        // Port 1 on the loopback for both update addresses; the firmware list keeps the same path
        // that UpdateTest's startServer uses, so only host and port differ between the two
        // classes.
        FirmwareUpgradeManager.FIRMWARE_URL = "http://127.0.0.1:1/firmware/6801upgrade.json";
        UdpBoardCast.BROADCAST_HOST = "127.0.0.1";
    }

    @After
    public void close() throws IOException {
        // FILES is the only folder here; UpdateTest calls the same helper with its served copy as
        // well.
        close(opened, FILES);
    }

    /** Closes the screens a test opened, so none hears the next test's messages, and deletes its files. */
    static void close(List<ActivityController<?>> opened, Path... folders) throws IOException {
        // setup in open leaves each screen resumed, so pause, stop and destroy follow the
        // lifecycle order from that state.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        for (Path folder : folders) {
            // Null entries are skipped: UpdateTest passes its served folder, which stays null in
            // tests that never start a server.
            if (folder != null && Files.exists(folder)) {
                try (Stream<Path> files = Files.walk(folder)) {
                    // Reverse order of the walked paths puts every file before the folder holding
                    // it, so each folder is already empty when its turn comes; the boolean from
                    // delete is ignored, so a file that cannot be deleted does not fail the test.
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }

    static <T extends Activity> ActivityController<T> open(List<ActivityController<?>> opened, Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen has its views and fragments ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** The About screen as the system leaves it: opened, then told the network state. */
    static HollyAboutActivity openAbout(List<ActivityController<?>> opened) {
        // No intent is given, so the screen opens with the default Robolectric builds for the
        // class.
        HollyAboutActivity about = open(opened, HollyAboutActivity.class, null).get();
        // The connectivity broadcast is what makes About read the current Wi-Fi, so the SSID set
        // by joinWifi reaches its rows; idleFor then lets the main looper deliver the work before
        // any check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestRig.idleFor(100);
        return about;
    }

    static FragmentMeBindingImpl rows(HollyAboutActivity about) {
        // The rows are fields of the generated FragmentMeBindingImpl, so the fragment's binding is
        // cast to it; the cast ties these tests to that generated class.
        return (FragmentMeBindingImpl) about.mineFragment.binding;
    }

    static PopupWindow popup() {
        // The popup most recently shown anywhere in the application, which may already be
        // dismissed or be null; callers that care check isShowing themselves.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText(int id) {
        // Finds the view by id in that popup's content and reads its text; a null popup or a
        // missing id throws instead of returning a value.
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheDeviceWiFiAndOpensTheOtherScreens() {
        // With this SSID the home button names the network and leads to RRUConfigActivity; later
        // the test switches to Office and expects the plain connect label instead.
        TestRig.joinWifi("HLD_3ABCDEF");
        ActivityController<HollyMainActivity> controller = open(opened, HollyMainActivity.class, null);
        HollyMainActivity main = controller.get();
        HomeFragment home = main.homeFragment;
        assertTrue(home.ivDevice.getDrawable() != null);
        assertEquals(main.getString(R.string.device_connected, "HLD_3ABCDEF"), home.btnConnect.getText().toString());
        home.btnConnect.performClick();
        assertEquals(RRUConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestRig.joinWifi("Office");
        // The new SSID is taken up through pause and resume of the home screen, not through a
        // broadcast as on About.
        controller.pause().resume();
        assertEquals(main.getString(R.string.home_connect), home.btnConnect.getText().toString());
        TestRig.idleFor(550);
        home.btnConnect.performClick();
        // The connect screen is built from the intent home actually started, so it gets whatever
        // extras home put on it; its Back finishes it.
        TeamTalkConnectActivity connect = open(opened, TeamTalkConnectActivity.class, shadowOf(main).getNextStartedActivity()).get();
        connect.findViewById(R.id.tv_back).performClick();
        assertTrue(connect.isFinishing());

        home.ivAbout.performClick();
        assertEquals(HollyAboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.ivFae.performClick();
        HollyFaeActivity help = open(opened, HollyFaeActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // The help screen loads the URL the home fragment keeps in chineseHelpUrl, read back from
        // the shadow of its WebView.
        assertEquals(home.chineseHelpUrl, shadowOf(help.webView).getLastLoadedUrl());
        // A host-lookup error on the main frame, followed by page finished, swaps the web view for
        // the no-internet tip; helpPageShowsWhenOnlyAnImageFails checks the opposite case.
        help.webViewClient.onReceivedError(help.webView, request(help.url, true), hostNotFound());
        help.webViewClient.onPageFinished(help.webView, help.url);
        assertEquals(View.VISIBLE, help.internetTipView.getVisibility());
        assertEquals(View.INVISIBLE, help.webView.getVisibility());

        // the second back within 2 s ends the process, so only the first is tried
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.toast_app_exit), ShadowToast.getTextOfLatestToast());
        // The first back only shows the exit toast; the screen is not finished.
        assertFalse(main.isFinishing());
    }

    /** The help page itself loaded, but one of its images could not be fetched. */
    @Test
    public void helpPageShowsWhenOnlyAnImageFails() {
        // The url extra picks the page; the help screen keeps it in url, which the test passes
        // back to onPageFinished.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HollyFaeActivity.class).putExtra("url", "https://docs.example/");
        HollyFaeActivity help = open(opened, HollyFaeActivity.class, intent).get();
        // isForMainFrame false marks this request as one of the page's parts, so the error leaves
        // the tip hidden and the page visible.
        help.webViewClient.onReceivedError(help.webView, request("https://cdn.docs.example/logo.png", false), hostNotFound());
        help.webViewClient.onPageFinished(help.webView, help.url);
        assertEquals(View.INVISIBLE, help.internetTipView.getVisibility());
        assertEquals(View.VISIBLE, help.webView.getVisibility());
    }

    /**
     * One fixed host-lookup error used by both help tests; only its code and description are read.
     */
    private static WebResourceError hostNotFound() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // A minimal request in which only the URL and the main-frame flag vary; the rest is a
        // plain GET with no redirect, gesture or headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void aboutShowsAppAndDeviceAndOpensThePrivacyTexts() {
        // On the device's Wi-Fi About shows the app version, the home title and the SSID; the last
        // part of the test moves to Office and expects the unknown-device title and an empty SSID.
        TestRig.joinWifi("HLD_3ABCDEF");
        HollyAboutActivity about = openAbout(opened);
        FragmentMeBindingImpl rows = rows(about);
        assertEquals("V1.0.0", rows.tvAppValue.getText().toString());
        assertEquals(about.getString(R.string.home_title), rows.tvTitle.getText().toString());
        assertEquals("HLD_3ABCDEF", rows.tvSsid.getText().toString());
        assertEquals("English", rows.tvLanguageValue.getText().toString());
        assertEquals(View.VISIBLE, rows.tvLink.getVisibility());

        Spanned privacy = (Spanned) rows.tvLink.getText();
        // The link text holds exactly two clickable spans, privacy policy first and user agreement
        // second, matched in that order against titles.
        ClickableSpan[] links = privacy.getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {about.getString(R.string.private_policy_title), about.getString(R.string.user_agreement_title)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(rows.tvLink);
            // Each span click starts PrivateProtocolActivity; building it from that intent and
            // reading its title shows which document the span asked for.
            PrivateProtocolActivity page = open(opened, PrivateProtocolActivity.class, shadowOf(about).getNextStartedActivity()).get();
            assertEquals(titles[i], page.tv_private_title.getText().toString());
        }

        TestRig.joinWifi("Office");
        // The already open About screen updates on a new connectivity broadcast; no resume is
        // needed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestRig.idleFor(100);
        assertEquals(about.getString(R.string.device_unknown), rows.tvTitle.getText().toString());
        assertEquals("", rows.tvSsid.getText().toString());
    }

    /** On a 360 dp screen the connect-help title stands right of Back, whole on one line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void connectHelpTitleFitsBesideBack() {
        // Native graphics gives real text measurement, so line count, ellipsis and widths reflect
        // the actual font on a 360 dp wide screen.
        TeamTalkConnectActivity connect = open(opened, TeamTalkConnectActivity.class, null).get();
        TestRig.idleFor(50);
        TextView back = connect.findViewById(R.id.tv_back);
        // The title is taken as the second child of Back's parent, so the check depends on that
        // order in the layout.
        TextView title = (TextView) ((ViewGroup) back.getParent()).getChildAt(1);
        assertEquals(connect.getString(R.string.main_connect_title), title.getText().toString());
        assertTrue(title.getLeft() >= back.getRight());
        assertEquals(1, title.getLineCount());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        // The first line's drawn width must fit within the content width, which is the view width
        // minus both total paddings, so no text is clipped even without an ellipsis.
        assertTrue(title.getLayout().getLineWidth(0) <= title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight());
    }

    @Test
    public void languageSwitchRedrawsAboutAndHomeInChinese() {
        ActivityController<HollyMainActivity> main = open(opened, HollyMainActivity.class, null);
        // Both screens are open at once so the single switch can be seen to redraw each of them.
        ActivityController<HollyAboutActivity> about = open(opened, HollyAboutActivity.class, null);
        rows(about.get()).rlLanguageNext.performClick();
        assertEquals(about.get().getString(R.string.language_setting), popupText(R.id.tv_pop_title));
        RecyclerView list = popup().getContentView().findViewById(R.id.rv_pop_items);
        // The popup's list is measured and laid out by hand at 480 by 800 so the RecyclerView
        // creates its row views; without a layout pass it has no children to count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        TextView chinese = list.getChildAt(0).findViewById(R.id.tv_group_title);
        assertEquals("中文", chinese.getText().toString());
        assertEquals("English", ((TextView) list.getChildAt(1).findViewById(R.id.tv_group_title)).getText().toString());
        // Picking Chinese only selects it; iv_pop_ok applies the choice, and idleFor lets both
        // screens be recreated before the checks.
        chinese.performClick();
        popup().getContentView().findViewById(R.id.iv_pop_ok).performClick();
        TestRig.idleFor(200);

        // both screens were recreated in Chinese, each with one fragment
        assertEquals(1, about.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
        // rows is read again after the switch rather than reused from before it.
        FragmentMeBindingImpl rows = rows(about.get());
        assertEquals("中文", rows.tvLanguageValue.getText().toString());
        assertEquals("查看隐私政策与用户协议", rows.tvLink.getText().toString());
        assertEquals("未连接设备", rows.tvTitle.getText().toString());
        assertEquals("连接设备", main.get().homeFragment.btnConnect.getText().toString());
    }

    @Test
    public void contactCommands() {
        HollyAboutActivity about = openAbout(opened);
        rows(about).rlContact.performClick();
        // the contact route is opened without a context, so from the application
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContactUsActivity contact = open(opened, ContactUsActivity.class, route).get();
        assertTrue(contact.findViewById(R.id.left_title) != null);
        // The first four entries of commandViews are, in order, mail, save image, copy the
        // Facebook address and copy the email address, as the checks after each click show.
        View[] commands = ((ActivityContactBindingImpl) contact.binding).commandViews;

        commands[0].performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Mail goes out as a SENDTO intent whose data is a mailto URI built from the email_address
        // string.
        assertEquals("mailto:" + contact.getString(R.string.email_address), mail.getDataString());

        commands[1].performClick();
        // The image is saved in a contact folder under the pictures root and handed to the media
        // scanner, which the shadow records.
        String saved = DataUtil.getRootPath(Environment.DIRECTORY_PICTURES) + "/contact/moma_contact.jpg";
        assertTrue(new File(saved).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        assertEquals(contact.getString(R.string.save_to_ablum_success), ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        commands[2].performClick();
        // Each copy command puts its string as the first item of the primary clip, so the second
        // copy replaces the first.
        assertEquals(contact.getString(R.string.facebook_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        commands[3].performClick();
        assertEquals(contact.getString(R.string.email_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(contact.getString(R.string.text_copy_ok), ShadowToast.getTextOfLatestToast());
        // Three toasts in total across the four commands, counted from the start of this test.
        assertEquals(3, ShadowToast.shownToastCount());

        // left_title acts as Back and finishes the contact screen.
        contact.findViewById(R.id.left_title).performClick();
        assertTrue(contact.isFinishing());
    }
}
