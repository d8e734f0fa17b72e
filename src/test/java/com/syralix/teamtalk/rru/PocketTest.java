/*
 * Drives the belt-pack page of RRUConfigActivity against a StandInRru over the TcpHostClient link.
 * It checks both what the screen shows and what the device ends up storing through getPackGroups
 * and getPackBehaviors. Static fields hold the running device, the activity controller and the
 * activity, so the static helpers can be used by GroupTest too. open() must run before any helper
 * that reads activity, and close() after, which is why every test here and in GroupTest ends with
 * it. Actions are clicks followed by idling the main looper; results that come over the link are
 * awaited under a timeout.
 */
package com.syralix.teamtalk.rru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Given_Bp_info;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.rru.RRUConfigActivity;
import com.syralix.teamtalk.view.rru.pocket.BottomDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRru;

/**
 * The belt-pack page of the RRU screen against the stand-in RRU; its helpers serve the group and
 * settings tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketTest {

    /**
     * Set by open() and stopped by close(); the other two fields are set and cleared in the same
     * pair.
     */
    static StandInRru rru;
    static ActivityController<RRUConfigActivity> screen;
    static RRUConfigActivity activity;

    @After
    public void stopRru() {
        close();
    }

    /**
     * Ends a test: the screen is closed (so its presenters stop listening, and a later test's link
     * is not answered by them), then the stand-in stops.
     */
    static void close() {
        try {
            // The lifecycle runs in reverse order inside try, so rru.stop() and the clearing of
            // activity still happen if tearing down the screen throws.
            screen.pause().stop().destroy();
        } finally {
            rru.stop();
            // Cleared so that a helper called after close() throws NullPointerException instead of
            // acting on a destroyed screen.
            activity = null;
        }
    }

    /** Opens the RRU screen against a fresh stand-in (with the given cascade state), then a page (-1: none). */
    static void open(int cascade, int page) throws Exception {
        // The device is started and its cascade state set before the activity is built, so the
        // first login already meets that state. The Wi-Fi name has the same "HLD_" + id form as a
        // discovered device id.
        rru = TestRig.startRru();
        rru.setCascadeState(cascade);
        TestRig.joinWifi("HLD_" + StandInRru.DEVICE_ID);
        DataUtil.setSsid(StandInRru.DEVICE_ID); // the login account, also shown by the Wi-Fi popup
        screen = Robolectric.buildActivity(RRUConfigActivity.class).setup();
        activity = screen.get();
        // Setup is ready only once the device has counted a login and the client reports a
        // connection; the wait lasts up to 15000.
        TestRig.waitUntil("login", () -> rru.getLogins() > 0 && TcpHostClient.getInstance().isConnected(), 15000);
        // The cascade state the app holds is read from the device after login, so it is awaited
        // before any page is shown.
        TestRig.waitUntil("the cascade state", () -> DataUtil.getCascadedState() == cascade, 5000);
        if (page >= 0) showPage(page);
    }

    /** Taps the page's row in the side list. */
    static void showPage(int page) {
        // The page number is the row position in rv_center_nav; for example 0 is the pack page and
        // 1 the group page.
        tap(row(activity.findViewById(R.id.rv_center_nav), page));
        TestRig.idleFor(100);
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife lets the next click through). */
    static void tap(View view) {
        // performClick() returns true only when a click listener ran, so tapping a view with no
        // handler fails the test.
        assertTrue(view.performClick());
        TestRig.idleFor(20);
    }

    /** Back: closes the page shown. */
    static void back() {
        tap(activity.findViewById(R.id.tv_back));
        TestRig.idleFor(100);
    }

    /** The list's row at this adapter position, laid out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // A 480 by 6000 layout gives every row a view holder. Without it,
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String string(int id, Object... args) {
        return activity.getString(id, args);
    }

    /** Waits for the toast of this string, then forgets the toasts shown. */
    static void expectToast(int id) {
        // reset() clears the toasts recorded so far, so a later expectToast for the same string
        // cannot pass on this toast.
        TestRig.waitUntil("toast " + string(id), () -> ShadowToast.showedToast(string(id)), 5000);
        ShadowToast.reset();
    }

    static <T extends Fragment> T dialog(Class<T> type) {
        TestRig.idleFor(50);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded() skips a dialog that was dismissed but is still listed; the method returns
            // null when none is shown.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    private RecyclerView packs() {
        return activity.findViewById(R.id.rv_pockets_list);
    }

    private void waitForPacks(int rows) {
        // packs() can be null until the page has been inflated, so it is checked before the
        // adapter is read.
        TestRig.waitUntil(rows + " rows", () -> packs() != null && packs().getAdapter().getItemCount() == rows, 5000);
    }

    private String packRow(int position) {
        View row = row(packs(), position);
        // Header rows have tv_pocket_title and show just that. Pack rows give "label/name", for
        // example "<pack> 1/PP1".
        return row.findViewById(R.id.tv_pocket_title) != null ? text(row, R.id.tv_pocket_title)
                : text(row, R.id.tv_pocket_content) + "/" + text(row, R.id.tv_item_name);
    }

    @Test
    public void packListLoadsTheMasterPacksAndWires() throws Exception {
        open(0, 0);
        // 11 rows: the master header, packs 1 to 8, then the two-wire and four-wire rows.
        waitForPacks(11);
        assertEquals(string(R.string.master_device), packRow(0));
        assertEquals(string(R.string.rru_pocket) + " 1/PP1", packRow(1));
        assertEquals(string(R.string.rru_pocket) + " 8/PP8", packRow(8));
        assertEquals(string(R.string.two_wire_settings) + "/PP9", packRow(9));
        assertEquals(string(R.string.four_wire_settings) + "/PP10", packRow(10));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_batch_operation).getVisibility());
    }

    @Test
    public void tappedPackShowsSavesItsGroupsAndResets() throws Exception {
        open(0, 0);
        waitForPacks(11);
        // Row 2 is pack 2, which is index 1 in the device's lists, hence getPackGroups(1).
        tap(row(packs(), 2));
        BottomDialogFragment dialog = dialog(BottomDialogFragment.class);
        assertEquals(string(R.string.grouping_setting) + " " + string(R.string.rru_pocket) + " 2", dialog.tvName.getText().toString());
        assertEquals(string(R.string.link_status, string(R.string.connected)), dialog.tvLinkStatus.getText().toString());
        // the device's default: key B in group 2, behavior 1; Set without a change keeps it
        assertEquals(0, dialog.aKey.getCurItemPosition());
        assertEquals(1, dialog.bKey.getCurItemPosition());
        assertEquals(1, dialog.bBehavior.getCurItemPosition());
        tap(dialog.btnSetting);
        expectToast(R.string.set_success);
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(1));
        assertArrayEquals(new int[]{0, 1, 0}, rru.getPackBehaviors(1));

        // Gives the list time to be read again after the save before the row is tapped a second
        // time.
        TestRig.idleFor(300);
        tap(row(packs(), 2));
        dialog = dialog(BottomDialogFragment.class);
        // Each iv_right tap moves a picker one place, so C goes from 0 to group 3 and its behavior
        // from 0 to 1.
        tap(dialog.cKey.findViewById(R.id.iv_right));
        tap(dialog.cBehavior.findViewById(R.id.iv_right));
        tap(dialog.btnSetting);
        expectToast(R.string.set_success);
        assertArrayEquals(new int[]{0, 2, 3}, rru.getPackGroups(1));
        assertArrayEquals(new int[]{0, 1, 1}, rru.getPackBehaviors(1));

        // the list is read again: the dialog shows the device's new groups
        TestRig.idleFor(300);
        tap(row(packs(), 2));
        dialog = dialog(BottomDialogFragment.class);
        assertEquals(1, dialog.cKey.getCurItemPosition());
        // Reset brings back {0,2,0} and behaviors {0,1,0}, the values the pack had at the start.
        tap(dialog.btnReset);
        expectToast(R.string.reset_success);
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(1));
        assertArrayEquals(new int[]{0, 1, 0}, rru.getPackBehaviors(1));
    }

    /** Behavior 2 (set by another phone), which the pager shows as page 1, outlives a Set without a change. */
    @Test
    public void setWithoutAChangeKeepsBehaviorTwo() throws Exception {
        open(0, 0);
        waitForPacks(11);
        // Sent on the app's own link as another phone would send it: slot 2, which lands in the
        // middle entry, gets group 2 and behavior 2.
        Pro_Set_Given_Bp_info other = new Pro_Set_Given_Bp_info();
        other.setBpId(new byte[]{1});
        other.setBpName("PP2".getBytes());
        other.setBpSlot(2, new byte[]{2}, new byte[]{2}, "Group2".getBytes());
        TcpHostClient.getInstance().send(other);
        expectToast(R.string.set_success);
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackBehaviors(1));
        TestRig.idleFor(300);
        tap(row(packs(), 2));
        BottomDialogFragment dialog = dialog(BottomDialogFragment.class);
        // Behavior 2 shows at position 1, the same as behavior 1. The Set below must therefore
        // keep the device's 2 rather than write back 1.
        assertEquals(1, dialog.bBehavior.getCurItemPosition());
        tap(dialog.btnSetting);
        expectToast(R.string.set_success);
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackBehaviors(1));
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(1));
    }

    @Test
    public void batchSavesTheChosenGroupsForTheCheckedPacks() throws Exception {
        open(0, 0);
        waitForPacks(11);
        View bar = activity.findViewById(R.id.rel_bottom_check_all);
        tap(activity.findViewById(R.id.tv_batch_operation));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With batch mode on and no pack checked, OK only gives the choose_bps toast.
        tap(activity.findViewById(R.id.tv_ok));
        expectToast(R.string.choose_bps);

        HookCheckBox all = activity.findViewById(R.id.cb_check);
        // The first tap checks every row down to the last (position 10), and the second unchecks
        // them again.
        tap(all);
        assertTrue(((HookCheckBox) row(packs(), 10).findViewById(R.id.cb_check)).isChecked());
        tap(all);
        // In batch mode a row tap toggles that row's box instead of opening the pack dialog.
        tap(row(packs(), 2));
        tap(row(packs(), 3));
        assertTrue(((HookCheckBox) row(packs(), 2).findViewById(R.id.cb_check)).isChecked());
        assertFalse(((HookCheckBox) row(packs(), 4).findViewById(R.id.cb_check)).isChecked());
        tap(activity.findViewById(R.id.tv_ok));
        BottomDialogFragment dialog = dialog(BottomDialogFragment.class);
        // The batch dialog starts with key A at position 1 (group 1), unlike a single pack's
        // dialog, which starts from the device's values.
        assertEquals(1, dialog.aKey.getCurItemPosition());
        tap(dialog.cKey.findViewById(R.id.iv_right));
        tap(dialog.btnSetting);
        expectToast(R.string.set_success);
        // Packs 2 and 3 (indices 1 and 2) get all three keys from the dialog, so B drops to 0.
        // Unchecked indices 0 and 3 keep their starting groups.
        assertArrayEquals(new int[]{1, 0, 3}, rru.getPackGroups(1));
        assertArrayEquals(new int[]{1, 0, 3}, rru.getPackGroups(2));
        assertArrayEquals(new int[]{1, 0, 0}, rru.getPackGroups(0));
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(3));
        assertEquals(View.INVISIBLE, bar.getVisibility());

        tap(activity.findViewById(R.id.tv_batch_operation));
        // Cancel hides the bar and every row's check box without saving.
        tap(activity.findViewById(R.id.tv_cancel));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, row(packs(), 1).findViewById(R.id.cb_check).getVisibility());
    }

    @Test
    public void renameShowsTheNewNameOrTheTip() throws Exception {
        open(0, 0);
        waitForPacks(11);
        // Tapping the name area switches the row to its edit field.
        tap(row(packs(), 2).findViewById(R.id.lin_name_show));
        EditText name = row(packs(), 2).findViewById(R.id.et_name);
        assertEquals(View.VISIBLE, row(packs(), 2).findViewById(R.id.lin_edit_show).getVisibility());
        // A name of spaces only is refused with the tip toast.
        name.setText("   ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        expectToast(R.string.pp_name_modify_tip);
        name.setText("Stage left");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The row shows the new name, and the edit field is hidden again.
        assertEquals(string(R.string.rru_pocket) + " 2/Stage left", packRow(2));
        assertEquals(View.INVISIBLE, row(packs(), 2).findViewById(R.id.lin_edit_show).getVisibility());
    }

    /** Rows by cascade state and device mode; each reopening of the page asks the device again. */
    @Test
    public void packRowsFollowTheCascadeStateAndTheDeviceMode() throws Exception {
        open(1, 0);
        // 22 rows: the master block of 11, then a slave block of 11 that starts with its header.
        waitForPacks(22);
        assertEquals(string(R.string.slave_device), packRow(11));
        // The slave half numbers its packs from 9, and its names follow device index 10 onward, so
        // pack 9 is PP11 and the four-wire row is PP20.
        assertEquals(string(R.string.rru_pocket) + " 9/PP11", packRow(12));
        assertEquals(string(R.string.four_wire_settings) + "/PP20", packRow(21));

        // slave without cascade: the slave half only, saved back into its place among the 40
        rru.setCascadeState(0);
        TestRig.waitUntil("cascade 0", () -> DataUtil.getCascadedState() == 0, 5000);
        // Mode 1 is set locally, then the page is closed and opened again so it asks the device
        // for its packs under the new state.
        DataUtil.setDeviceMode(1);
        back();
        showPage(0);
        waitForPacks(11);
        assertEquals(string(R.string.slave_device), packRow(0));
        assertEquals(string(R.string.rru_pocket) + " 9/PP11", packRow(1));
        tap(activity.findViewById(R.id.tv_batch_operation));
        tap(row(packs(), 2));
        tap(activity.findViewById(R.id.tv_ok));
        tap(dialog(BottomDialogFragment.class).btnReset);
        expectToast(R.string.set_success);
        // Row 2 is pack 10, device index 11. Only that index changes, to {1,0,0}; index 1 in the
        // master half and index 13 nearby keep {0,2,0}.
        assertArrayEquals(new int[]{1, 0, 0}, rru.getPackGroups(11));
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(1));
        assertArrayEquals(new int[]{0, 2, 0}, rru.getPackGroups(13));
    }
}
