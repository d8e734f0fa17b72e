/*
 * Drives the app's RRU link under Robolectric against a StandInRru that TestRig starts. Each test
 * opens RRUConfigActivity from the home screen's connect button, or drives TcpHostClient and
 * UdpBoardCast directly. It then checks toasts, the wait dialog and the discoveries, logins and
 * heartbeats the rru counts. The fields hold what tearDown must undo: both activity controllers,
 * the rru and the TestScheduler. Tests that need exact timing call useClock before opening the
 * screen and move time with advance. The others wait on a condition with TestRig.waitUntil, under
 * a limit.
 */
package com.syralix.teamtalk.rru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.utils.HexUtil;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.protocol.listener.OnConnectChangeListener;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.main.HollyMainActivity;
import com.syralix.teamtalk.view.rru.RRUConfigActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRru;

/**
 * The link to the RRU from the home screen: discovery, login, heartbeat, reconnect and closing,
 * against the stand-in RRU.
 */
@RunWith(RobolectricTestRunner.class)
public class RruLinkTest {

    private StandInRru rru;
    private ActivityController<HollyMainActivity> home;
    private ActivityController<RRUConfigActivity> screen;
    /** The app's Rx timers (retry window, broadcast delay) run on this clock where a test sets it. */
    private TestScheduler clock;

    @After
    public void tearDown() {
        // The screen is skipped when it is already destroyed, because
        // backLeavesThePageThenTheScreenAndClosesTheLink destroys it itself.
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        if (rru != null) rru.stop();
        // These run last, after the activities and the rru are gone. RxJavaPlugins.reset drops
        // useClock's handler, so the next test gets real Rx schedulers.
        TestRig.resetLink();
        RxJavaPlugins.reset();
    }

    private void useClock() {
        clock = new TestScheduler();
        // Every later request for the computation scheduler gets the clock, so advance only drives
        // timers created after this call; that is why tests call it before openFromHome.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /** Moves the app's timers on, a second at a time, letting the main looper and the link work. */
    private void advance(double seconds) {
        // Steps whole seconds, then any remainder. advance(24.5) rounds to 24500 ms: 24 steps of
        // 1000 and one of 500. Each step is followed by 60 of idling, so work a timer triggers
        // runs before the clock moves on.
        for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 1000) {
            clock.advanceTimeBy(Math.min(ms, 1000), TimeUnit.MILLISECONDS);
            TestRig.idleFor(60);
        }
    }

    /** The phone joins the device's Wi-Fi, the user opens the home screen and taps connect. */
    private RRUConfigActivity openFromHome() {
        // The network name is the device id with the HLD_ prefix;
        // connectFromHomeLogsInWithTheWifiName expects the login account to be the id alone.
        TestRig.joinWifi("HLD_" + StandInRru.DEVICE_ID);
        Context app = RuntimeEnvironment.getApplication();
        // the system's (sticky) connectivity broadcast for the joined network
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        home = Robolectric.buildActivity(HollyMainActivity.class).setup();
        TestRig.idleFor(100);
        home.get().homeFragment.btnConnect.performClick();
        // Robolectric records the started activity without launching it, so the screen is built
        // from that same intent.
        Intent rruIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RRUConfigActivity.class.getName(), rruIntent.getComponent().getClassName());
        screen = Robolectric.buildActivity(RRUConfigActivity.class, rruIntent).setup();
        return screen.get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void connectFromHomeLogsInWithTheWifiName() throws Exception {
        rru = TestRig.startRru();
        RRUConfigActivity activity = openFromHome();
        TestRig.idleFor(50);
        RecyclerView list = activity.centerNavigationView.recyclerView;
        // Checked only 50 after opening: the list already holds its three rows, the first being
        // the pocket page, and the wait dialog is still up.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.rru_pocket_setting),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_nav_title)).getText().toString());
        assertTrue(activity.waitDialog.isShowing());

        String connected = activity.getString(R.string.device_connect_success);
        TestRig.waitUntil("the connected toast", () -> connected.equals(toast()), 10000);
        assertFalse(activity.waitDialog.isShowing());
        assertEquals(1, rru.getLogins());
        assertEquals(StandInRru.DEVICE_ID, rru.getLastAccount());
        // the login's account, password and token are not written to the log
        String login = HexUtil.toHexString(Arrays.copyOf(StandInRru.DEVICE_ID.getBytes(), 40));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.toUpperCase().contains(login.toUpperCase())));
    }

    @Test
    public void theConnectListenerHearsTheLinkEstablished() throws Exception {
        rru = TestRig.startRru();
        List<String> heard = new CopyOnWriteArrayList<>();
        // Registered before start so the first event cannot be missed. The list is copy-on-write
        // because the test reads it while callbacks add to it.
        TcpHostClient.getInstance().setConnectChangeListener(new OnConnectChangeListener() {
            @Override
            public void onConnected() {
                heard.add("connected");
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        });
        TcpHostClient.getInstance().start();
        TestRig.waitUntil("the link", () -> !heard.isEmpty(), 10000);
        assertEquals(List.of("connected"), heard);
    }

    @Test
    public void discoveryWorksAgainAfterTheBroadcasterIsDestroyed() throws Exception {
        rru = TestRig.startRru();
        // Destroy, then start on the same singleton: the instance must work again after destroy,
        // with one discovery reaching the rru within 5000.
        UdpBoardCast.getInstance().destroy();
        UdpBoardCast.getInstance().start(false);
        TestRig.waitUntil("a discovery", () -> rru.getDiscoveries() == 1, 5000);
    }

    @Test
    public void withNoDeviceTheConnectFailsAfter25Seconds() throws Exception {
        useClock();
        TestRig.startRru().stop();
        RRUConfigActivity activity = openFromHome();
        String failed = activity.getString(R.string.connect_fail_retry);
        // The virtual clock makes the 25-second edge exact. At 24.5 the dialog is still up with no
        // failure toast; the next 0.5 reaches 25 and shows it.
        advance(24.5);
        assertTrue(activity.waitDialog.isShowing());
        assertFalse(failed.equals(toast()));
        advance(0.5);
        assertEquals(failed, toast());
        assertFalse(activity.waitDialog.isShowing());
    }

    @Test
    public void heartbeatsCarryTheCascadeState() throws Exception {
        rru = TestRig.startRru();
        openFromHome();
        // Waits for the login so heartbeats are flowing. Setting 1 and then 0 shows that DataUtil
        // follows each heartbeat, not just the first.
        TestRig.waitUntil("the login", () -> rru.getLogins() == 1, 10000);
        rru.setCascadeState(1);
        TestRig.waitUntil("cascade state 1", () -> DataUtil.getCascadedState() == 1, 10000);
        rru.setCascadeState(0);
        TestRig.waitUntil("cascade state 0", () -> DataUtil.getCascadedState() == 0, 10000);
    }

    /** Drops the link by stopping the stand-in; waits until the app has started its reconnect window. */
    private void dropLink(RRUConfigActivity activity) {
        // Compared by identity: the presenter's timer becomes a new Disposable when the reconnect
        // window starts.
        Disposable before = activity.mPresenter.timer;
        rru.stop();
        TestRig.waitUntil("the reconnect window", () -> activity.mPresenter.timer != before, 10000);
    }

    @Test
    public void aDroppedLinkIsFoundAgainOrReportedLost() throws Exception {
        useClock();
        rru = TestRig.startRru();
        RRUConfigActivity activity = openFromHome();
        advance(0.5);
        String connected = activity.getString(R.string.device_connect_success);
        TestRig.waitUntil("the login", () -> connected.equals(toast()), 10000);

        dropLink(activity);
        rru.start();
        // Counted after the rru is back, so exactly one new discovery must come during the 1.5
        // seconds of advance.
        int discoveries = rru.getDiscoveries();
        advance(1.5);
        TestRig.waitUntil("the second login", () -> rru.getLogins() == 2 && TcpHostClient.getInstance().isConnected(), 10000);
        assertEquals(discoveries + 1, rru.getDiscoveries());

        dropLink(activity);
        // 50 seconds spans two 25-second windows, so any window still pending from the first
        // search would have fired by now.
        advance(50);
        // "connected", then "lost", and no "failed" from the first search's window
        assertEquals(activity.getString(R.string.disconnect_retry), toast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, rru.getLogins());
    }

    @Test
    public void backLeavesThePageThenTheScreenAndClosesTheLink() throws Exception {
        rru = TestRig.startRru();
        RRUConfigActivity activity = openFromHome();
        TestRig.waitUntil("the login", () -> TcpHostClient.getInstance().isConnected(), 10000);
        activity.centerNavigationView.recyclerView.getChildAt(2).performClick();
        TestRig.idleFor(100);
        assertEquals(activity.getString(R.string.parameters_setting), activity.tvTitle.getText().toString());
        assertTrue(activity.settingsFragment.isAdded());

        // The screen's own back arrow only pops the page: the fragment goes, the title and
        // navigation return, and the activity stays.
        activity.tvBack.performClick();
        TestRig.idleFor(100);
        assertFalse(activity.settingsFragment.isAdded());
        assertEquals(activity.getString(R.string.rru_settings), activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.centerNavigationView.getVisibility());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        TestRig.waitUntil("the link closed", () -> !TcpHostClient.getInstance().isConnected(), 10000);
        // Idles 300 to let anything in flight land, then takes the counts. The 1500 that follow
        // must add no heartbeat or discovery, and logins stay at 1, so nothing restarts after
        // closing.
        TestRig.idleFor(300);
        int heartbeats = rru.getHeartbeats();
        int discoveries = rru.getDiscoveries();
        TestRig.idleFor(1500);
        assertEquals(heartbeats, rru.getHeartbeats());
        assertEquals(discoveries, rru.getDiscoveries());
        assertEquals(1, rru.getLogins());
    }
}
