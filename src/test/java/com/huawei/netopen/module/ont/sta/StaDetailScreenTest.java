package com.huawei.netopen.module.ont.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.DeviceLimitSpeedActivity;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * One device's page, opened from the device list through the gateway module: it shows the device
 * the gateway reports, and its rename, black-list switch and speed limit go to the gateway
 * (through the cloud).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StaDetailScreenTest {
    /** The laptop's MAC as the app holds it (the device list gives it without separators). */
    private static final String LAPTOP = "AABBCC000001";

    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private StaDetailActivity openLaptop() {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(),
            ModuleFactory.getOntModule().getDeviceListClass());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, listIntent).setup().get();
        ModuleFactory.getOntModule().gotoStaManageActivity(list, LAPTOP);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        StaDetailActivity page = Robolectric.buildActivity(StaDetailActivity.class, started).setup().get();
        TextView title = page.findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        try {
            GatewayScreenWait.await(session, () -> "laptop".contentEquals(title.getText()));
        } catch (AssertionError e) {
            throw new AssertionError("title " + title.getText() + "; " + e.getMessage(), e);
        }
        return page;
    }

    @Test
    public void renamedDeviceIsRenamedOnTheGateway() {
        StaDetailActivity page = openLaptop();

        page.findViewById(R.id.ll_sta_nickname).performClick();
        Dialog dialog = shownDialogWith(com.huawei.netopen.common.R.id.et_name);
        ((EditText) dialog.findViewById(com.huawei.netopen.common.R.id.et_name)).setText("work laptop");
        dialog.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        GatewayScreenWait.await(session,
            () -> "work laptop".equals(session.gateway().getLanDevice(LAPTOP).get("Name")));
        TextView title = page.findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        GatewayScreenWait.await(session, () -> "work laptop".contentEquals(title.getText()));
    }

    @Test
    public void blackListSwitchPutsTheDeviceOnTheGatewaysBlackList() {
        StaDetailActivity page = openLaptop();
        CompoundButton blackList = page.findViewById(R.id.switch_sta_join_blacklists);
        GatewayScreenWait.await(session, blackList::isEnabled);

        long now = SystemClock.uptimeMillis();
        blackList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        blackList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        GatewayScreenWait.await(session, () -> "1".equals(session.gateway().getLanDevice(LAPTOP).get("Black")));
        GatewayScreenWait.await(session, blackList::isChecked);
    }

    @Test
    public void customSpeedLimitTypedOnTheLimitPageIsKeptByTheGateway() {
        StaDetailActivity page = openLaptop();
        View limit = page.findViewById(R.id.ll_sta_limit);
        GatewayScreenWait.await(session, limit::isEnabled);
        TextView state = page.findViewById(R.id.tv_sta_limit_state);
        assertEquals(page.getString(com.huawei.netopen.common.R.string.limit_nolimit), state.getText().toString());

        limit.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        DeviceLimitSpeedActivity limitPage = Robolectric.buildActivity(DeviceLimitSpeedActivity.class, started)
            .setup().get();
        // a custom download limit typed in its dialog, a preset upload limit
        limitPage.findViewById(R.id.rb_ds_auto).performClick();
        Dialog custom = shownDialogWith(com.huawei.netopen.common.R.id.dialog_edit);
        ((EditText) custom.findViewById(com.huawei.netopen.common.R.id.dialog_edit)).setText("12");
        custom.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        limitPage.findViewById(R.id.rb_us_chat).performClick();
        limitPage.findViewById(com.huawei.netopen.common.R.id.iv_top_right).performClick();

        GatewayScreenWait.await(session, limitPage::isFinishing);
        // a gateway without per-user limits (as this one) takes the device's bandwidth limit
        assertTrue(session.gateway().getReceivedCommands().toString(),
            session.gateway().getReceivedCommands().contains("SET_ATTACH_DEVICE_BANDWIDTH"));
        StaDetailActivity again = openLaptop();
        TextView stateAgain = again.findViewById(R.id.tv_sta_limit_state);
        GatewayScreenWait.await(session, () -> again.getString(R.string.limit_rate_start).contentEquals(stateAgain.getText()));
        // the limit page opened again shows the limit the gateway kept: 12 Mbps as typed, not a preset
        again.findViewById(R.id.ll_sta_limit).performClick();
        DeviceLimitSpeedActivity limitAgain = Robolectric.buildActivity(DeviceLimitSpeedActivity.class,
            shadowOf(again).getNextStartedActivity()).setup().get();
        RadioButton customAgain = limitAgain.findViewById(R.id.rb_ds_auto);
        assertTrue(customAgain.getText().toString(), customAgain.isChecked());
        assertTrue(customAgain.getText().toString(), customAgain.getText().toString().contains("\u226412Mbps"));
    }

    @Test
    public void onlineOfflineMessagesSwitchedOnAreKeptByTheGateway() {
        StaDetailActivity page = openLaptop();
        CompoundButton messages = page.findViewById(R.id.on_off_msg_switch);
        GatewayScreenWait.await(session, () -> page.findViewById(R.id.ll_on_off_msg).isShown());

        messages.performClick();

        GatewayScreenWait.await(session, () -> session.gateway().getReceivedCommands().contains("SET_VIP_STA"));
        CompoundButton again = openLaptop().findViewById(R.id.on_off_msg_switch);
        GatewayScreenWait.await(session, again::isChecked);
    }

    @Test
    public void liveSpeedOfTheDeviceIsShownWithItsUnit() {
        StaDetailActivity page = openLaptop();
        TextView down = page.findViewById(R.id.tv_download_speed);
        TextView up = page.findViewById(R.id.tv_upload_speed);
        GatewayScreenWait.await(session, () -> "860.00".contentEquals(down.getText()));
        assertEquals("120.00", up.getText().toString());
        String kbps = page.getString(com.huawei.netopen.common.R.string.uint_Kbps);
        assertEquals(kbps, ((TextView) page.findViewById(R.id.tv_download_unit)).getText().toString());
        assertEquals(kbps, ((TextView) page.findViewById(R.id.tv_upload_unit)).getText().toString());
    }

    @Test
    public void mloDeviceWithoutRatesOnOneBandShowsTheOtherBand() {
        StaDetailActivity page = openLaptop();
        // linked on both bands, the 5G band reports no rates yet
        MloStaInfo mlo = new MloStaInfo();
        mlo.setMac(LAPTOP);
        mlo.setMlo2GTxRate("300");
        mlo.setMlo2GRxRate("40");
        LanDeviceManager.getInstance().getMloDeviceMap().put(LAPTOP, mlo);
        try {
            page.queryDeviceTrafficCallback(new LanDeviceTraffic());
        } finally {
            LanDeviceManager.getInstance().getMloDeviceMap().clear();
        }
        assertEquals("300.00", ((TextView) page.findViewById(R.id.tv_download_speed)).getText().toString());
        assertEquals("40.00", ((TextView) page.findViewById(R.id.tv_upload_speed)).getText().toString());
    }

    /** The last shown dialog that holds a view with the id. */
    private static Dialog shownDialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        assertNotNull(found);
        return found;
    }
}
