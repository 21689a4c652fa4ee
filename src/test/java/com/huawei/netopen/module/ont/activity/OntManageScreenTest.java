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

    @Test
    public void scheduledRestartIsKeptByTheGatewayAndShownWhenThePageOpensAgain() {
        OntManageActivity page = openGatewayPage();
        ScheduleRestartActivity schedule = openSchedule(page);
        // with no schedule yet, switching it on asks for the days and the time first
        SwitchCompat enable = schedule.findViewById(com.huawei.netopen.module.ont.R.id.restart_master);
        enable.setPressed(true);
        enable.performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(com.huawei.netopen.module.ont.R.id.mon_box).performClick();
        ViewGroup picker = editor.findViewById(com.huawei.netopen.module.ont.R.id.setting_time);
        ((NumberPicker) picker.getChildAt(0)).setValue(3);
        editor.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> page.getString(R.string.setting_succeed).equals(ShadowToast.getTextOfLatestToast()));
        schedule.finish();

        ScheduleRestartActivity again = openSchedule(page);
        TextView time = again.findViewById(com.huawei.netopen.module.ont.R.id.setting_time);
        GatewayScreenWait.await(session, () -> "03:00".contentEquals(time.getText()));
        TextView days = again.findViewById(com.huawei.netopen.module.ont.R.id.tv_week_day);
        assertEquals(again.getString(R.string.mon), days.getText().toString());
        assertTrue(days.isShown());
        assertTrue(((SwitchCompat) again.findViewById(com.huawei.netopen.module.ont.R.id.restart_master)).isChecked());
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
