/*
 * Drives the group page of RRUConfigActivity through PocketTest's shared helpers. Each test opens
 * the screen against a StandInRru with a chosen cascade state, taps a group row and reads the
 * GroupBpListBottomDialog that lists the group's packs. members() joins the dialog's title and row
 * labels, and packs() builds the expected labels from pack numbers, so each check compares one
 * comma-joined string. After every test, PocketTest.close() shuts the screen and the StandInRru.
 */
package com.syralix.teamtalk.rru;

import static com.syralix.teamtalk.rru.PocketTest.activity;
import static com.syralix.teamtalk.rru.PocketTest.expectToast;
import static com.syralix.teamtalk.rru.PocketTest.open;
import static com.syralix.teamtalk.rru.PocketTest.row;
import static com.syralix.teamtalk.rru.PocketTest.string;
import static com.syralix.teamtalk.rru.PocketTest.tap;
import static com.syralix.teamtalk.rru.PocketTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.rru.group.GroupBpListBottomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The group page of the RRU screen against the stand-in RRU, whose packs start in group 1 (even
 * ones) or group 2 (odd ones).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @After
    public void stopRru() {
        PocketTest.close();
    }

    private List<GroupBpListBottomDialog> dialogs() {
        // Lets the main looper run for 50 before the fragment manager is scanned, so a dialog
        // shown by the last tap is counted.
        TestRig.idleFor(50);
        List<GroupBpListBottomDialog> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupBpListBottomDialog) shown.add((GroupBpListBottomDialog) f);
        }
        return shown;
    }

    /** Taps a group and returns the one dialog that lists its packs: its title, then its rows. */
    private List<String> members(int list, int group) {
        // The row's tv_setting_context label takes the click; list is the id of the master or
        // slave group list.
        tap(row(activity.findViewById(list), group).findViewById(R.id.tv_setting_context));
        TestRig.waitUntil("the members", () -> !dialogs().isEmpty(), 5000);
        // Exactly one dialog: a second one would mean the tap opened the members list twice.
        assertEquals(1, dialogs().size());
        GroupBpListBottomDialog dialog = dialogs().get(0);
        List<String> shown = new ArrayList<>();
        // The title goes first, so joining with ", " gives "<device> Group A, <pack> 1, ..." to
        // match the label followed by packs(...).
        shown.add(dialog.tvTitle.getText().toString());
        for (int i = 0; i < dialog.adapter.getItemCount(); i++) {
            shown.add(text(row(dialog.bpsList, i), R.id.tv_group_title));
        }
        // The dialog is closed and the wait lasts until it is gone, so the next members() call
        // finds only its own dialog.
        tap(dialog.ivClose);
        TestRig.waitUntil("the dialog closed", () -> dialogs().isEmpty(), 5000);
        return shown;
    }

    private String packs(int... numbers) {
        StringBuilder s = new StringBuilder();
        for (int n : numbers) {
            // Codes: 0 is the two-wire label, any negative number the four-wire label, and n > 0
            // "<pack> n". For example packs(1, 0) gives ", <pack> 1, <two-wire>". The leading ", "
            // joins it onto the title.
            s.append(", ").append(n == 0 ? string(R.string.two_wire_settings) : n < 0 ? string(R.string.four_wire_settings)
                    : string(R.string.rru_pocket) + " " + n);
        }
        return s.toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void tappedGroupListsItsPacksOrTellsItIsEmpty() throws Exception {
        // Cascade 0 opens page 1 of the side list, the group page, which then shows only the
        // master list.
        open(0, 1);
        assertEquals(View.VISIBLE, visibility(R.id.rv_groups_list_master));
        assertEquals(View.GONE, visibility(R.id.rv_groups_list_slave));
        assertEquals(View.GONE, visibility(R.id.tv_slave_title));
        RecyclerView master = activity.findViewById(R.id.rv_groups_list_master);
        assertEquals("Group C", text(row(master, 2), R.id.tv_setting_context));

        // With no cascade, master Group A holds packs 1, 3, 5 and 7 and the two-wire line.
        assertEquals(string(R.string.master_device) + " Group A" + packs(1, 3, 5, 7, 0),
                String.join(", ", members(R.id.rv_groups_list_master, 0)));
        // Group C has no packs, so the tap shows the empty toast instead of a dialog.
        tap(row(master, 2).findViewById(R.id.tv_setting_context));
        expectToast(R.string.empty);
    }

    /** The member bits by cascade state and device mode; each reopening of the page subscribes once. */
    @Test
    public void membersFollowTheCascadeStateAndTheDeviceMode() throws Exception {
        // With cascade 1 both lists are shown, and each gives its own members for Group B.
        open(1, 1);
        assertEquals(View.VISIBLE, visibility(R.id.rv_groups_list_master));
        assertEquals(View.VISIBLE, visibility(R.id.rv_groups_list_slave));
        assertEquals(string(R.string.slave_device) + " Group B" + packs(10, 12, 14, 16, -1),
                String.join(", ", members(R.id.rv_groups_list_slave, 1)));
        assertEquals(string(R.string.master_device) + " Group B" + packs(2, 4, 6, 8, -1),
                String.join(", ", members(R.id.rv_groups_list_master, 1)));

        // The cascade is changed on the device, and the wait lasts until the app has read it back.
        // Mode 1 is then set locally, and the page is closed and reopened so it is built again
        // under the new state.
        PocketTest.rru.setCascadeState(0);
        TestRig.waitUntil("cascade 0", () -> DataUtil.getCascadedState() == 0, 5000);
        DataUtil.setDeviceMode(1);
        PocketTest.back();
        PocketTest.showPage(1);
        // In slave mode without cascade only the slave list stays, and its Group A holds packs 9
        // to 15 and the two-wire line.
        assertEquals(View.GONE, visibility(R.id.rv_groups_list_master));
        assertEquals(string(R.string.slave_device) + " Group A" + packs(9, 11, 13, 15, 0),
                String.join(", ", members(R.id.rv_groups_list_slave, 0)));
    }
}
