package com.huawei.netopen.module.wifimanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Wi-Fi timer page the Wi-Fi module names: a timer saved there goes to the gateway and is what
 * the page shows when opened again; the same open and close time is refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiTimerScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private WifiTimerSwitchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
            ModuleFactory.getWifiManagertModule().getWifiSwitchClass());
        WifiTimerSwitchActivity page = Robolectric.buildActivity(WifiTimerSwitchActivity.class, intent).setup().get();
        View save = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.btn_save);
        GatewayScreenWait.await(session, save::isEnabled);
        return page;
    }

    private static HourAndMinutePicker picker(WifiTimerSwitchActivity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void savedTimerIsShownWhenThePageOpensAgain() {
        WifiTimerSwitchActivity page = open();
        ((CompoundButton) page.findViewById(com.huawei.netopen.module.wifimanager.R.id.sb_wifi_timer)).setChecked(true);
        picker(page, com.huawei.netopen.module.wifimanager.R.id.wifi_close_time).setTime("22:30");
        picker(page, com.huawei.netopen.module.wifimanager.R.id.wifi_open_time).setTime("06:45");
        page.findViewById(com.huawei.netopen.module.wifimanager.R.id.btn_save).performClick();
        // a timer that leaves the Wi-Fi on too briefly is confirmed first
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing() && notice.findViewById(R.id.positive_btn) != null) {
            notice.findViewById(R.id.positive_btn).performClick();
        }
        GatewayScreenWait.await(session, page::isFinishing);
        assertTrue(session.gateway().getReceivedCommands().contains("SET_HG_WIFI_TIMER"));

        WifiTimerSwitchActivity again = open();
        assertTrue(((CompoundButton) again.findViewById(com.huawei.netopen.module.wifimanager.R.id.sb_wifi_timer))
            .isChecked());
        assertEquals("22:30", picker(again, com.huawei.netopen.module.wifimanager.R.id.wifi_close_time).getTime());
        assertEquals("06:45", picker(again, com.huawei.netopen.module.wifimanager.R.id.wifi_open_time).getTime());
    }

    @Test
    public void sameOpenAndCloseTimeIsRefusedBeforeSending() {
        WifiTimerSwitchActivity page = open();
        picker(page, com.huawei.netopen.module.wifimanager.R.id.wifi_close_time).setTime("07:00");
        picker(page, com.huawei.netopen.module.wifimanager.R.id.wifi_open_time).setTime("07:00");
        page.findViewById(com.huawei.netopen.module.wifimanager.R.id.btn_save).performClick();

        assertEquals(page.getString(R.string.time_can_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(session.gateway().getReceivedCommands().contains("SET_HG_WIFI_TIMER"));
    }
}
