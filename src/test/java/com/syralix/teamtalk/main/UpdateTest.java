/*
 * Checks the About screen's app update and firmware update end to end. startServer copies the
 * stubs folder to a temp directory, rewrites the port inside each copied file, serves it with
 * python3's http.server on a free port and points AppDownloadManager and FirmwareUpgradeManager at
 * it. openAboutOnTheDevice instead starts the StandInRru, joins the device Wi-Fi and waits until
 * the device's version V1S00 shows. Progress is followed through the latest popup's content text
 * and through toasts, polled with TestRig.waitUntil. close stops the server and the RRU, then
 * reuses ScreensTest.close for the screens, the shared FILES folder and the served copy.
 */
package com.syralix.teamtalk.main;

import static com.syralix.teamtalk.main.ScreensTest.openAbout;
import static com.syralix.teamtalk.main.ScreensTest.popup;
import static com.syralix.teamtalk.main.ScreensTest.popupText;
import static com.syralix.teamtalk.main.ScreensTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.databinding.FragmentMeBindingImpl;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.main.HollyAboutActivity;
import com.syralix.teamtalk.view.main.mine.MineViewModel;
import com.syralix.teamtalk.view.main.mine.app.AppDownloadManager;
import com.syralix.teamtalk.view.main.mine.upgrade.firmware.FirmwareUpgradeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import standin.StandInRru;

/**
 * The app update and the firmware update of the About screen, against the stand-in update server
 * (Python's http.server serving stubs/update-server) and the stand-in RRU.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    private static final Path STUBS = Paths.get("stubs/update-server");
    /**
     * The stub firmware's name; its fifth part V2S00 is newer than the device's V1S00, which the
     * upload tests rely on.
     */
    private static final String FIRMWARE = "6801A_FW_T1_TX_V2S00";

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Each of these stays null until a test starts it; close skips the nulls.
     */
    private Process server;
    private Path served;
    private StandInRru rru;

    @Before
    public void pinFilesFolder() {
        // The same folder as ScreensTest, so the update folders, fixed when their classes load,
        // point to one place for both classes.
        ShadowEnvironment.setExternalStoragePublicDirectory(ScreensTest.FILES);
    }

    @After
    public void close() throws IOException {
        if (server != null) {
            server.destroy();
        }
        if (rru != null) {
            rru.stop();
        }
        ScreensTest.close(opened, ScreensTest.FILES, served);
    }

    /** Serves a copy of stubs/update-server on a free port, as the README's command does, and points the settings at it. */
    private void startServer() throws Exception {
        int port;
        // A free port is found by binding port 0 and closing that socket before python3 binds the
        // port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        served = Files.createTempDirectory("update-server");
        try (Stream<Path> files = Files.walk(STUBS)) {
            // The walk lists each folder before its contents, so createDirectories has run before
            // any file is written into it.
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = served.resolve(STUBS.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    // the firmware list names the file by the README's port
                    String text = new String(Files.readAllBytes(from), StandardCharsets.ISO_8859_1);
                    Files.write(to, text.replace("127.0.0.1:8089", "127.0.0.1:" + port).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        // Output is discarded and stderr folded into it, so the server never stalls on a full
        // pipe.
        server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1", "--directory", served.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        int at = port;
        // The server counts as ready once a TCP connect succeeds; until then waitUntil keeps
        // idling the main looper for up to five seconds.
        TestRig.waitUntil("the update server", () -> {
            try (Socket socket = new Socket("127.0.0.1", at)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }, 5000);
        // Set only after the server answers, so checks the About screen starts afterwards reach
        // it.
        AppDownloadManager.UPDATE_BASE_URL = "http://127.0.0.1:" + port;
        FirmwareUpgradeManager.FIRMWARE_URL = "http://127.0.0.1:" + port + "/firmware/6801upgrade.json";
    }

    private static boolean popupShows(HollyAboutActivity about, int text) {
        // True only when the latest popup is showing and its tv_content equals the given string; a
        // null popup gives false instead of throwing.
        return popup() != null && popup().isShowing() && about.getString(text).equals(popupText(R.id.tv_content));
    }

    private static void tap(int id) {
        // Clicks a view of the latest popup by id.
        popup().getContentView().findViewById(id).performClick();
    }

    /** The firmware file as the app keeps it for the device's model (6801A, logo 1: VENDOR). */
    private static void localFirmware(String name) throws IOException {
        File dir = new File(FirmwareUpgradeManager.FIRMWARE_DIR + "/6801A/VENDOR");
        dir.mkdirs();
        // Earlier files in the folder are deleted first, so the file copied next is the only one
        // there.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // The stub firmware's bytes are copied under the given name, so tests can change the
        // version in the name while the content stays the same.
        Files.copy(STUBS.resolve("firmware/" + FIRMWARE), new File(dir, name).toPath());
    }

    private HollyAboutActivity openAboutOnTheDevice() throws IOException {
        // startRru also drops link singletons left by earlier tests and points the app's UDP and
        // TCP settings at the new RRU.
        rru = TestRig.startRru();
        TestRig.joinWifi("HLD_3ABCDEF");
        HollyAboutActivity about = openAbout(opened);
        // The version row fills in only after the app has exchanged messages with the RRU, so this
        // wait marks the link as up.
        TestRig.waitUntil("the device's version", () -> "V1S00".contentEquals(rows(about).tvVersion.getText()), 5000);
        return about;
    }

    @Test
    public void appUpdateDownloadsAndInstalls() throws Exception {
        startServer();
        TestRig.joinWifi("Office");
        HollyAboutActivity about = openAbout(opened);
        FragmentMeBindingImpl rows = rows(about);
        // The newer-version tip comes from the background check alone, before any click.
        TestRig.waitUntil("the new-version tip", () -> rows.tvFvValue.getVisibility() == View.VISIBLE, 5000);

        rows.rlAppNext.performClick();
        TestRig.waitUntil("the update popup", () -> popupShows(about, R.string.app_need_update), 5000);
        tap(R.id.iv_pop_ok);
        TestRig.waitUntil("the install popup", () -> popupShows(about, R.string.app_need_install), 5000);
        // The tip is gone once the download has finished.
        assertEquals(View.GONE, rows.tvFvValue.getVisibility());
        File apk = new File(AppDownloadManager.UPGRADE_DIR, "TeamTalk-2.apk");
        // The downloaded apk must equal the stub byte for byte, which also shows the port rewrite
        // left it intact.
        assertArrayEquals(Files.readAllBytes(STUBS.resolve("apk/TeamTalk-2.apk")), Files.readAllBytes(apk.toPath()));

        tap(R.id.iv_pop_ok);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a FileProvider content URI with read permission granted,
        // rather than a file path.
        assertEquals("com.syralix.teamtalk.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void appUpdateComparesVersionCodesAndNeedsTheNetwork() throws Exception {
        startServer();
        // update.txt names this build's own versionCode (1): no newer version
        Files.write(served.resolve("update.txt"), "{\"AppName\":\"TeamTalk\",\"android\":{\"apkName\":\"TeamTalk-1.apk\",\"lastversion\":\"1\"}}".getBytes());
        TestRig.joinWifi("Office");
        HollyAboutActivity about = openAbout(opened);
        FragmentMeBindingImpl rows = rows(about);
        rows.rlAppNext.performClick();
        TestRig.waitUntil("the toast", () -> about.getString(R.string.app_latest_version).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.GONE, rows.tvFvValue.getVisibility());
        assertFalse(popup() != null && popup().isShowing());

        // With no active network the click shows the app_check_net tip without an ok button
        // instead of asking the server.
        shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rows.rlAppNext.performClick();
        TestRig.waitUntil("the network tip", () -> popupShows(about, R.string.app_check_net), 5000);
        assertEquals(View.INVISIBLE, popup().getContentView().findViewById(R.id.iv_pop_ok).getVisibility());
    }

    @Test
    public void firmwareUploadOnTheDeviceWiFi() throws Exception {
        localFirmware(FIRMWARE);
        HollyAboutActivity about = openAboutOnTheDevice();
        FragmentMeBindingImpl rows = rows(about);
        // A local firmware newer than the device's brings the tip without any server.
        TestRig.waitUntil("the new-firmware tip", () -> rows.tvLoading.getVisibility() == View.VISIBLE, 5000);

        rows.rlFvNext.performClick();
        assertTrue(popupShows(about, R.string.firmware_need_upload));
        tap(R.id.iv_pop_ok);
        // The upload runs over the link to the RRU and gets ten seconds; afterwards the RRU holds
        // exactly the stub's bytes.
        TestRig.waitUntil("the upload", () -> popupShows(about, R.string.upload_success), 10000);
        assertArrayEquals(Files.readAllBytes(STUBS.resolve("firmware/" + FIRMWARE)), rru.getFirmware());
        assertEquals(View.GONE, rows.tvLoading.getVisibility());
    }

    @Test
    public void firmwareFromTheServerOffTheDeviceWiFi() throws Exception {
        startServer();
        // the device answered a discovery before: the app keeps its reply
        DataUtil.setUpgradeInfo("[{\"deviceId\":\"HLD_3ABCDEF\",\"url\":\"127.0.0.1\",\"type\":3,\"devMode\":0,\"deviceVersion\":\"V1S00\"}]");
        TestRig.joinWifi("Office");
        HollyAboutActivity about = openAbout(opened);
        FragmentMeBindingImpl rows = rows(about);
        // the background check found the newer firmware
        TestRig.waitUntil("the new-firmware tip", () -> rows.tvLoading.getVisibility() == View.VISIBLE, 5000);

        rows.rlFvNext.performClick();
        TestRig.waitUntil("the offer", () -> popupShows(about, R.string.device_need_update), 5000);
        tap(R.id.iv_pop_ok);
        TestRig.waitUntil("the download", () -> popupShows(about, R.string.firmware_need_upload), 5000);
        // The download lands in the same model and logo folder that localFirmware writes to.
        File downloaded = new File(FirmwareUpgradeManager.FIRMWARE_DIR + "/6801A/VENDOR/" + FIRMWARE);
        assertArrayEquals(Files.readAllBytes(STUBS.resolve("firmware/" + FIRMWARE)), Files.readAllBytes(downloaded.toPath()));
        tap(R.id.iv_pop_ok);
        // Off the device Wi-Fi the upload is refused with a toast asking to connect to the device.
        assertEquals(about.getString(R.string.need_to_connect_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareVersionIsTheFifthPartOfTheFileName() throws Exception {
        // V1S00 in the name is the device's own version: nothing to upload, the tip asks for internet
        localFirmware("6801A_FW_T1_TX_V1S00");
        HollyAboutActivity about = openAboutOnTheDevice();
        FragmentMeBindingImpl rows = rows(about);
        rows.rlFvNext.performClick();
        assertTrue(popupShows(about, R.string.device_check_net));
        assertEquals(View.GONE, rows.tvLoading.getVisibility());

        // Only the name changes, to V1S01, one step above the device, and the next click offers
        // the upload.
        localFirmware("6801A_FW_T1_TX_V1S01");
        rows.rlFvNext.performClick();
        assertTrue(popupShows(about, R.string.firmware_need_upload));
    }

    @Test
    public void firmwareVersionOfAFourPartFileName() throws Exception {
        // the four-part form the code names, 61S1_FW_T1_V7S20: V1S01 is newer than the device's V1S00
        localFirmware("6801A_FW_T1_V1S01");
        HollyAboutActivity about = openAboutOnTheDevice();
        rows(about).rlFvNext.performClick();
        assertTrue(popupShows(about, R.string.firmware_need_upload));
    }

    @Test
    public void progressCodesDrawThePopup() throws Exception {
        startServer();
        TestRig.joinWifi("Office");
        HollyAboutActivity about = openAbout(opened);
        rows(about).rlAppNext.performClick();
        TestRig.waitUntil("the update popup", () -> popupShows(about, R.string.app_need_update), 5000);
        // the package comes from a server that takes the request and never answers
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Changed after the check found the new version, so only the package download goes to
            // this socket; its connection is accepted into the backlog but never read.
            AppDownloadManager.UPDATE_BASE_URL = "http://127.0.0.1:" + stalled.getLocalPort();
            tap(R.id.iv_pop_ok);
            TestRig.idleFor(50);
            assertEquals(about.getString(R.string.app_upgrade), popupText(R.id.tv_pop_title));
            assertTrue(popupShows(about, R.string.downloading_app));
            // While the download runs the About screen refuses back.
            assertFalse(about.mineFragment.canGoBack());
            // 103: the ok button cancels the running download
            assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.iv_pop_ok).getVisibility());
            tap(R.id.iv_pop_ok);
            assertFalse(popup().isShowing());
            // After the cancel the popup is closed and back is allowed again.
            assertTrue(about.mineFragment.canGoBack());
        }

        // The views of the latest popup are fetched once; every message sent below redraws these
        // same views.
        ProgressBar bar = popup().getContentView().findViewById(R.id.progressBar);
        View ok = popup().getContentView().findViewById(R.id.iv_pop_ok);
        View close = popup().getContentView().findViewById(R.id.iv_pop_close);
        // Each message is an int sent with a tag on the Messenger bus; idleFor after each lets the
        // main looper deliver it before the checks.
        Messenger.getDefault().send(203, MineViewModel.DOWNLOAD_START_TAG);
        Messenger.getDefault().send(42, MineViewModel.DOWNLOADING_TAG);
        TestRig.idleFor(50);
        assertEquals(about.getString(R.string.downloading_firmware), popupText(R.id.tv_content));
        // The int sent on DOWNLOADING_TAG becomes the bar's progress as it is, 42 here.
        assertEquals(42, bar.getProgress());
        assertEquals(View.VISIBLE, ok.getVisibility());
        Messenger.getDefault().send(204, MineViewModel.DOWNLOAD_CHECK_TAG);
        TestRig.idleFor(50);
        assertEquals(about.getString(R.string.firmware_need_upload), popupText(R.id.tv_content));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        Messenger.getDefault().send(206, MineViewModel.UPGRADE_SUCCESS_TAG);
        TestRig.idleFor(50);
        assertEquals(about.getString(R.string.upload_success), popupText(R.id.tv_content));
        assertEquals(View.GONE, ok.getVisibility());
        Messenger.getDefault().send(905, MineViewModel.UPGRADE_FAIL_TAG);
        TestRig.idleFor(50);
        // The fail tag with this code closes the popup and reports through a toast instead of
        // popup text.
        assertFalse(popup().isShowing());
        assertEquals(about.getString(R.string.upgrade_no_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareUploadSendsAChunkAgainWhenItsReplyIsLostAndFailsWhenNoneComes() throws Exception {
        localFirmware(FIRMWARE);
        HollyAboutActivity about = openAboutOnTheDevice();
        // the reply to the first chunk is lost
        rru.setUnansweredChunks(1);
        FragmentMeBindingImpl rows = rows(about);
        TestRig.waitUntil("the new-firmware tip", () -> rows.tvLoading.getVisibility() == View.VISIBLE, 5000);
        rows.rlFvNext.performClick();
        tap(R.id.iv_pop_ok);
        // One lost reply still ends in success, so the chunk was sent again, and the firmware the
        // RRU assembled matches the stub.
        TestRig.waitUntil("the upload", () -> popupShows(about, R.string.upload_success), 10000);
        assertArrayEquals(Files.readAllBytes(STUBS.resolve("firmware/" + FIRMWARE)), rru.getFirmware());

        // no chunk is answered: after the retries the upload fails, and the device is not told it is complete
        rru.setUnansweredChunks(Integer.MAX_VALUE);
        // Closing the success popup lets the firmware row be clicked again.
        tap(R.id.iv_pop_close);
        rows.rlFvNext.performClick();
        assertTrue(popupShows(about, R.string.firmware_need_upload));
        tap(R.id.iv_pop_ok);
        TestRig.waitUntil("the failure", () -> about.getString(R.string.upgrade_error_common).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Both counters still read one after two runs, so the failed run added neither a complete
        // frame nor an upgrade.
        assertEquals(1, rru.getCompleteFrames());
        assertEquals(1, rru.getUpgrades());
    }
}
