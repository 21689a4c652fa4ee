package com.huawei.netopen.homenetwork.ont.guestnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The guest network page shows the guest Wi-Fi the gateway keeps; switched on and renamed there
 * (confirmed), the gateway's guest Wi-Fi is on and carries the new name; once on, the device on the
 * guest SSID (and not the one on the home Wi-Fi) is listed as its visitor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuestNetworkScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void guestWifiIsShownSwitchedOnAndRenamedOnTheGateway() {
        Map<String, Object> visitor = new LinkedHashMap<>();
        visitor.put("MAC", "AA:BB:CC:00:00:44");
        visitor.put("IP", "127.0.0.44");
        visitor.put("Name", "visitor");
        visitor.put("ConnectInterface", "SSID4");
        visitor.put("OnlineStatus", "Online");
        session.gateway().addLanDevice(visitor);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkVisitorShowActivity.start(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        NetworkVisitorShowActivity page = Robolectric.buildActivity(NetworkVisitorShowActivity.class, started)
            .setup().get();
        EditTextWithClear ssid = page.findViewById(R.id.edit_create_guest_network_ssid);
        GatewayScreenWait.await(session, () -> ssid != null && "Home-Guest".equals(ssid.getInputText()));

        CompoundButton guestSwitch = page.findViewById(R.id.open_guest_network);
        if (!guestSwitch.isChecked()) {
            guestSwitch.performClick();
        }
        GatewayScreenWait.await(session, () -> "1".equals(session.gateway().getGuestWifi().get("Enable")));
        TextView visitorCount = page.findViewById(R.id.tv_connect_device_num);
        GatewayScreenWait.await(session, () -> "1".equals(visitorCount.getText().toString()));

        ssid.getEdtInput().setText("Visitors");
        page.findViewById(R.id.iv_top_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> "Visitors".equals(session.gateway().getGuestWifi().get("SSID")));
        assertEquals("1", session.gateway().getGuestWifi().get("Enable"));
    }
}
