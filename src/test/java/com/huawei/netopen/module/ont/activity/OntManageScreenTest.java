package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;
import com.huawei.netopen.module.ont.entry.DetailContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The gateway page the gateway module opens shows the gateway's name and state as the gateway
 * reports them (through the cloud), and its restart, once confirmed, reaches the gateway; its
 * scheduled restart is kept by the gateway, and the name given on it shows in the gateway's details.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntManageScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The gateway page as the gateway module opens it, once it shows the gateway's name. */
    private OntManageActivity openGatewayPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getOntModule().gotoOntManageActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        OntManageActivity page = Robolectric.buildActivity(OntManageActivity.class, started).setup().get();
        TextView name = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_ont_name);
        GatewayScreenWait.await(session, () -> "Home gateway".contentEquals(name.getText()));
        return page;
    }

    @Test
    public void gatewayStateIsShownAndConfirmedRestartReachesTheGateway() {
        OntManageActivity page = openGatewayPage();
        TextView state = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_ont_online_state);
        assertEquals(page.getString(R.string.online), state.getText().toString());

        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_restart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> session.gateway().getReceivedCommands().contains("HG_COMMAND_REBOOT"));
        assertTrue(!confirm.isShowing());
    }

    /** Switches a page without a schedule on, which asks for the days first, and ticks Monday. */
    private static Dialog switchOnForMonday(ScheduleRestartActivity schedule) {
        SwitchCompat enable = schedule.findViewById(com.huawei.netopen.module.ont.R.id.restart_master);
        enable.setPressed(true);
        enable.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(com.huawei.netopen.module.ont.R.id.mon_box).performClick();
        return editor;
    }

    @Test
    public void scheduledRestartIsKeptByTheGatewayAndShownWhenThePageOpensAgain() {
        OntManageActivity page = openGatewayPage();
        ScheduleRestartActivity schedule = openSchedule(page);
        // with no schedule yet, switching it on asks for the days and the time first
        Dialog editor = switchOnForMonday(schedule);
        ViewGroup picker = editor.findViewById(com.huawei.netopen.module.ont.R.id.setting_time);
        ((NumberPicker) picker.getChildAt(0)).setValue(3);
        editor.findViewById(R.id.positive_btn).performClick();
        // shown at all, not the latest: a toast of other work (an earlier test's) may follow it
        GatewayScreenWait.await(session, () -> ShadowToast.showedToast(page.getString(R.string.setting_succeed)));
        schedule.finish();

        ScheduleRestartActivity again = openSchedule(page);
        TextView time = again.findViewById(com.huawei.netopen.module.ont.R.id.setting_time);
        GatewayScreenWait.await(session, () -> "03:00".contentEquals(time.getText()));
        TextView days = again.findViewById(com.huawei.netopen.module.ont.R.id.tv_week_day);
        assertEquals(again.getString(R.string.mon), days.getText().toString());
        assertTrue(days.isShown());
        assertTrue(((SwitchCompat) again.findViewById(com.huawei.netopen.module.ont.R.id.restart_master)).isChecked());
    }

    @Test
    public void scheduleJustSetUpIsSwitchedOffWithoutAskingForTheDaysAgain() {
        OntManageActivity page = openGatewayPage();
        ScheduleRestartActivity schedule = openSchedule(page);
        Dialog editor = switchOnForMonday(schedule);
        editor.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> ShadowToast.showedToast(page.getString(R.string.setting_succeed)));
        ShadowToast.reset();

        // a tap presses the switch again: the dialog's window took the first press away
        SwitchCompat enable = schedule.findViewById(com.huawei.netopen.module.ont.R.id.restart_master);
        enable.setPressed(true);
        enable.performClick();
        assertTrue(editor == ShadowDialog.getLatestDialog());
        GatewayScreenWait.await(session, () -> ShadowToast.showedToast(page.getString(R.string.setting_succeed)));
        schedule.finish();

        ScheduleRestartActivity again = openSchedule(page);
        TextView days = again.findViewById(com.huawei.netopen.module.ont.R.id.tv_week_day);
        GatewayScreenWait.await(session, () -> again.getString(R.string.mon).contentEquals(days.getText()));
        assertTrue(!((SwitchCompat) again.findViewById(com.huawei.netopen.module.ont.R.id.restart_master)).isChecked());
    }

    @Test
    public void gatewaySpeedIsItsDevicesTogetherAndFollowsThem() {
        OntManageActivity page = openGatewayPage();
        TextView down = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_download_speed);
        TextView unit = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_download_unit);
        // the laptop and the camera are online, each downloading 860 kbit/s
        GatewayScreenWait.await(session, () -> "1.72".contentEquals(down.getText()));
        assertEquals(page.getString(R.string.uint_Mbps), unit.getText().toString());

        Map<String, Object> tablet = new LinkedHashMap<>();
        tablet.put("MAC", "AA:BB:CC:00:00:0D");
        tablet.put("IP", "127.0.0.13");
        tablet.put("Name", "tablet");
        tablet.put("ConnectInterface", "SSID1");
        tablet.put("OnlineStatus", "Online");
        session.gateway().addLanDevice(tablet);
        GatewayScreenWait.await(session, () -> "2.58".contentEquals(down.getText()));
    }

    @Test
    public void ipv6SwitchedOffAndOnIsKeptByTheGateway() {
        for (boolean on : new boolean[] {false, true}) {
            OntManageActivity page = openGatewayPage();
            View row = page.findViewById(com.huawei.netopen.module.ont.R.id.rl_ipv6_control);
            CompoundButton ipv6 = page.findViewById(com.huawei.netopen.module.ont.R.id.sv_ipv6_control);
            GatewayScreenWait.await(session, () -> row.isShown() && ipv6.isChecked() != on);
            int sent = Collections.frequency(session.gateway().getReceivedCommands(), "SET_LAN_IPV6_ENABLE");
            ipv6.setPressed(true);
            ipv6.performClick();
            GatewayScreenWait.await(session,
                () -> Collections.frequency(session.gateway().getReceivedCommands(), "SET_LAN_IPV6_ENABLE") > sent);
            page.finish();
        }
        OntManageActivity again = openGatewayPage();
        CompoundButton ipv6 = again.findViewById(com.huawei.netopen.module.ont.R.id.sv_ipv6_control);
        GatewayScreenWait.await(session, ipv6::isShown);
        assertTrue(ipv6.isChecked());
    }

    @Test
    public void bandSwitchShowsBothRadiosOnAndKeeps5GhzSwitchedOffThenOn() {
        OntManageActivity page = openGatewayPage();
        for (boolean on : new boolean[] {false, true}) {
            page.findViewById(com.huawei.netopen.module.ont.R.id.rl_ChannelSwitch).performClick();
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(FrequencySwitchActivity.class.getName(), started.getComponent().getClassName());
            FrequencySwitchActivity bands = Robolectric.buildActivity(FrequencySwitchActivity.class, started).setup().get();
            CompoundButton band24 = bands.findViewById(com.huawei.netopen.module.ont.R.id.sBtnFrequencyChannel);
            CompoundButton band5 = bands.findViewById(com.huawei.netopen.module.ont.R.id.sBtnFrequencyChannel5G);
            GatewayScreenWait.await(session, () -> band24.isShown() && band5.isShown() && band5.isChecked() != on);
            assertTrue(band24.isChecked());
            assertTrue(!bands.findViewById(com.huawei.netopen.module.ont.R.id.sBtnFrequencyChannel6G).isShown());
            band5.performClick();
            if (!on) {
                ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            }
            GatewayScreenWait.await(session, () -> session.gateway().isRadioOn("5G") == on);
            bands.finish();
        }
    }

    private static ScheduleRestartActivity openSchedule(OntManageActivity page) {
        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_schedule_restart).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ScheduleRestartActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScheduleRestartActivity.class, started).setup().get();
    }

    @Test
    public void gatewayRowOfTheDeviceListOpensDetailsWithTheNameGivenOnTheGatewayPage() {
        OntManageActivity page = openGatewayPage();
        page.findViewById(com.huawei.netopen.module.ont.R.id.ll_ont_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Attic gateway");
        rename.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> "Attic gateway".equals(session.gateway().getOntName()));

        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class,
            new Intent(page, DeviceListActivity.class)).setup().get();
        View[] row = new View[1];
        GatewayScreenWait.await(session,
            () -> (row[0] = GatewayScreenWait.findRow(devices.getWindow().getDecorView(), "Attic gateway")) != null);
        row[0].performClick();
        Intent started = shadowOf(devices).getNextStartedActivity();
        assertEquals(OntDetailActivity.class.getName(), started.getComponent().getClassName());
        OntDetailActivity details = Robolectric.buildActivity(OntDetailActivity.class, started).setup().get();
        ListView list = details.findViewById(com.huawei.netopen.module.ont.R.id.lv_ont_list_content);
        GatewayScreenWait.await(session, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        DetailContent nameRow = (DetailContent) list.getAdapter().getItem(0);
        assertEquals(details.getString(R.string.device_name_new), nameRow.getTitle());
        assertEquals("Attic gateway", nameRow.getValue());
    }
}
