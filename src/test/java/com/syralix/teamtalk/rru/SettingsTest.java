/*
 * Exercises the settings menu of the RRU screen. Each test opens the screen with PocketTest.open
 * and taps a menu row to get the newest PopupWindow. It edits that popup, taps OK and expects a
 * toast. It then checks the value PocketTest.rru recorded, often reopening the popup to see the
 * value read back. State lives in PocketTest's static fields, and stopRru closes them after each
 * test through PocketTest.close. send changes the device over TcpHostClient directly, so tests can
 * check that the page follows changes it did not make.
 */
package com.syralix.teamtalk.rru;

import static com.syralix.teamtalk.rru.PocketTest.activity;
import static com.syralix.teamtalk.rru.PocketTest.expectToast;
import static com.syralix.teamtalk.rru.PocketTest.open;
import static com.syralix.teamtalk.rru.PocketTest.row;
import static com.syralix.teamtalk.rru.PocketTest.string;
import static com.syralix.teamtalk.rru.PocketTest.tap;
import static com.syralix.teamtalk.rru.PocketTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.switchbtn.SwitchView;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The settings page of the RRU screen against the stand-in RRU (master, resistance on, cable 0,
 * gains 1, order 0, Wi-Fi "12345678", Chinese).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void stopRru() {
        PocketTest.close();
    }

    /** Changes the stand-in through the link, as another phone would. */
    private static void send(Protocol request, BooleanSupplier applied) {
        // Returns only once applied holds, up to 5000, then idles 200 so the app can handle what
        // the link reports back.
        TcpHostClient.getInstance().send(request);
        TestRig.waitUntil("the stand-in changed", applied, 5000);
        TestRig.idleFor(200);
    }

    /** Taps a row of the settings menu and returns the popup it opened. */
    private static View menu(int item) {
        // Menu rows as these tests use them: 0 master/slave, 1 two-wire, 2 four-wire, 3 Wi-Fi
        // password, 4 language, 5 restore.
        tap(row(activity.findViewById(R.id.rl_set_menu), item));
        return popup();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails if the newest popup is closed. A row tapped inside a popup opens another popup,
        // which becomes the newest, so choose(popup(), n) works on the nested list.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static View item(View popup, int position) {
        return row(popup.findViewById(R.id.rv_pop_items), position);
    }

    /** In a list popup: the row that shows selected. */
    private static int selected(View popup) {
        RecyclerView list = popup.findViewById(R.id.rv_pop_items);
        // The first selected row wins; the result is -1 when no row shows selected.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(list, i).findViewById(R.id.tv_group_title).isSelected()) return i;
        }
        return -1;
    }

    /** In a list popup: taps the row, then OK. */
    private static void choose(View popup, int position) {
        // Tapping the row only marks it; the choice takes effect on OK.
        tap(item(popup, position).findViewById(R.id.tv_group_title));
        tap(popup.findViewById(R.id.iv_pop_ok));
    }

    /** In the two- or four-wire popup: the value shown in the row. */
    private static String value(View popup, int position) {
        return text(item(popup, position), R.id.tv_arrow_text);
    }

    private static String role() {
        // Row 0's role text, master or slave, follows the mode the page reads from the device.
        return text(row(activity.findViewById(R.id.rl_set_menu), 0), R.id.tv_master_or_slave);
    }

    @Test
    public void pageReadsTheDeviceSettings() throws Exception {
        open(0, -1);
        Pro_Set_Ms_Mode mode = new Pro_Set_Ms_Mode();
        mode.setMsMode((byte) 1);
        send(mode, () -> PocketTest.rru.getMode() == 1);
        Pro_Set_Language language = new Pro_Set_Language();
        language.setLanguage((byte) 1);
        send(language, () -> PocketTest.rru.getLanguage() == 1);
        PocketTest.showPage(2);
        TestRig.waitUntil("the mode", () -> string(R.string.slave_device).equals(role()), 5000);
        assertEquals(1, DataUtil.getDeviceMode());
        View fourWire = menu(2);
        // Gains show as the index minus 18 in dB, so the default gain 1 gives -17 dB; order 0
        // reads Normal.
        assertEquals("-17 dB", value(fourWire, 1));
        assertEquals("Normal", value(fourWire, 2));
        // Closed so that the next menu call's popup is the newest one.
        tap(fourWire.findViewById(R.id.iv_pop_close));
        assertEquals(1, selected(menu(4)));
        // The field starts with the password the device reports, not empty.
        assertEquals("12345678", ((EditText) menu(3).findViewById(R.id.edit_new_password_content)).getText().toString());
    }

    @Test
    public void masterSlaveSendsTheModeAndShowsItsReading() throws Exception {
        open(0, 2);
        View pop = menu(0);
        // Row 0 selected means master, the device's starting mode. Choosing row 1 makes it slave,
        // which is 1 on the device and in DataUtil.
        assertEquals(0, selected(pop));
        choose(pop, 1);
        expectToast(R.string.set_success);
        assertEquals(1, PocketTest.rru.getMode());
        TestRig.waitUntil("the mode read back", () -> string(R.string.slave_device).equals(role()), 5000);
        assertEquals(1, DataUtil.getDeviceMode());
    }

    @Test
    public void twoWireAutoNullsAndSendsItsEdits() throws Exception {
        open(0, 2);
        TestRig.idleFor(300);
        View pop = menu(1);
        assertEquals("0 m", value(pop, 2));
        // The auto-null button on row 0 sends at once, with its own toast, without OK.
        tap(item(pop, 0).findViewById(R.id.btn_auto_clear));
        expectToast(R.string.set_success);
        assertEquals(1, PocketTest.rru.getAutoNulls());

        tap(item(pop, 2));
        choose(popup(), 2);
        // Cable lengths step 100 m per index, so index 2 shows 200 m.
        assertEquals("200 m", value(pop, 2));
        tap(item(pop, 3));
        choose(popup(), 5);
        tap(item(pop, 4));
        choose(popup(), 6);
        // Index 6 shows -12 dB, the same index minus 18 as the four-wire gains.
        assertEquals("-12 dB", value(pop, 4));
        tap(pop.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.set_success);
        // OK sends resistance, cable and the two gains. Resistance stays 1 from the device; the
        // rest are the choices 2, 5 and 6.
        assertArrayEquals(new int[]{1, 2, 5, 6}, PocketTest.rru.getTwoWire());

        // read back: the popup shows the device's values; the switch turns resistance off and
        // stays off through a later edit
        TestRig.idleFor(300);
        pop = menu(1);
        // Index 5, read back from the device, shows -13 dB.
        assertEquals("-13 dB", value(pop, 3));
        SwitchView resistance = item(pop, 1).findViewById(R.id.switch_View);
        assertTrue(resistance.isOpened());
        tap(resistance);
        tap(item(pop, 4));
        choose(popup(), 7);
        tap(pop.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.set_success);
        // Switching resistance off gives 0 in the next send. That send still carries the earlier
        // cable and first gain, plus the new 7.
        assertArrayEquals(new int[]{0, 2, 5, 7}, PocketTest.rru.getTwoWire());
    }

    @Test
    public void fourWireSendsItsEdits() throws Exception {
        open(0, 2);
        TestRig.idleFor(300);
        View pop = menu(2);
        tap(item(pop, 0));
        choose(popup(), 3);
        tap(item(pop, 1));
        choose(popup(), 4);
        tap(item(pop, 2));
        choose(popup(), 1);
        // Order index 1 reads Reversed.
        assertEquals("Reversed", value(pop, 2));
        tap(pop.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.set_success);
        assertArrayEquals(new int[]{3, 4, 1}, PocketTest.rru.getFourWire());

        // a set reply makes the page read the values again; the open popup shows them
        View shown = menu(2);
        assertEquals("-14 dB", value(shown, 1));
        Pro_Set_4Wire_Param param = new Pro_Set_4Wire_Param();
        param.setOutputGain((byte) 7);
        TcpHostClient.getInstance().send(param);
        // Gain 7 shows as -11 dB (7 - 18) in the popup opened before the send, not in a new one.
        TestRig.waitUntil("the popup refreshed", () -> "-11 dB".equals(value(shown, 1)), 5000);
    }

    @Test
    public void wifiPasswordIsSentAndReadBack() throws Exception {
        open(0, 2);
        TestRig.idleFor(300);
        View pop = menu(3);
        // The network name shown is the one the phone joined: HLD_ plus the device id.
        assertEquals("HLD_" + standin.StandInRru.DEVICE_ID, text(pop, R.id.tv_wifi_name));
        ((EditText) pop.findViewById(R.id.edit_new_password_content)).setText("pass1234");
        tap(pop.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.set_success);
        assertEquals("pass1234", PocketTest.rru.getWifiPassword());
        // Saving the password also records a Wi-Fi switch value of 1 on the device.
        assertEquals(1, PocketTest.rru.getWifiSwitch());
        TestRig.idleFor(300);
        // read back: the device's new password, under the same network name
        pop = menu(3);
        assertEquals("HLD_" + standin.StandInRru.DEVICE_ID, text(pop, R.id.tv_wifi_name));
        assertEquals("pass1234", ((EditText) pop.findViewById(R.id.edit_new_password_content)).getText().toString());
    }

    /** Letters and digits only, at most 8 while typing, exactly 8 to send. */
    @Test
    public void wifiPasswordTakesEightLettersOrDigits() throws Exception {
        open(0, 2);
        TestRig.idleFor(300);
        View pop = menu(3);
        EditText password = pop.findViewById(R.id.edit_new_password_content);
        password.setText("ab c#12");
        expectToast(R.string.only_numbers_letters);
        // The space and the # are dropped with a toast, so "ab c#12" keeps "abc12".
        assertEquals("abc12", password.getText().toString());
        password.setText("abcd123456");
        expectToast(R.string.pwd_modify_tip);
        // Ten characters are cut to the first eight, with the length tip.
        assertEquals("abcd1234", password.getText().toString());
        password.setText("abc1234");
        tap(pop.findViewById(R.id.iv_pop_ok));
        // Seven characters are refused on OK: the tip shows, the popup stays open, and after
        // idling the device still has 12345678.
        expectToast(R.string.pwd_modify_tip);
        assertTrue(popup().isShown());
        TestRig.idleFor(300);
        assertEquals("12345678", PocketTest.rru.getWifiPassword());
    }

    @Test
    public void languageIsSentAndReadBack() throws Exception {
        open(0, 2);
        TestRig.idleFor(300);
        View pop = menu(4);
        assertEquals(0, selected(pop));
        choose(pop, 1);
        expectToast(R.string.set_success);
        assertEquals(1, PocketTest.rru.getLanguage());
        TestRig.idleFor(300);
        // Reopened after idling, the popup marks the language read back from the device.
        assertEquals(1, selected(menu(4)));
    }

    @Test
    public void restoreGroupingAndFactoryReset() throws Exception {
        open(0, 2);
        Pro_Set_Quick_Grp three = new Pro_Set_Quick_Grp();
        three.setQuickGrp((byte) 1);
        // Quick group 1 is set through the link first, so the restore has something to undo.
        send(three, () -> PocketTest.rru.getQuickGroup() == 1);
        View pop = menu(5);
        tap(item(pop, 0));
        tap(pop.findViewById(R.id.iv_pop_ok));
        View sure = popup();
        assertEquals(string(R.string.sure_restore_grouping_tip), text(sure, R.id.tv_content));
        // Restore grouping needs a second, confirming popup; only that popup's OK sends.
        tap(sure.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.set_success);
        assertEquals(0, PocketTest.rru.getQuickGroup());
        assertArrayEquals(new int[]{1, 0, 0}, PocketTest.rru.getPackGroups(2));
        // The confirming popup closes after its OK.
        assertFalse(sure.isShown());

        Pro_Set_Ms_Mode slave = new Pro_Set_Ms_Mode();
        slave.setMsMode((byte) 1);
        // The mode is set to slave through the link, so the factory reset has a mode to undo; send
        // returns once the role row shows slave.
        send(slave, () -> string(R.string.slave_device).equals(role()));
        pop = menu(5);
        tap(item(pop, 1));
        tap(pop.findViewById(R.id.iv_pop_ok));
        sure = popup();
        assertEquals(string(R.string.sure_restore_factory_tip), text(sure, R.id.tv_content));
        tap(sure.findViewById(R.id.iv_pop_ok));
        expectToast(R.string.reset_success);
        // Factory reset takes the mode back to 0 on the device, in the role row and in DataUtil.
        assertEquals(0, PocketTest.rru.getMode());
        assertEquals(string(R.string.master_device), role());
        assertEquals(0, DataUtil.getDeviceMode());
    }
}
