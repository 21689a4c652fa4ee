package com.huawei.netopen.module.deviceinstall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.netopen.common.entity.OkcDeviceEntity;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.homenetwork.home.ui.NetworkPage;
import com.huawei.netopen.module.apconfig.activity.ShadowGifMovie;
import com.huawei.netopen.module.deviceinstall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The network page's device install entry: the installer picks the device type, and on the WPS guide
 * page "next" starts WPS on both bands of the bound gateway (which does not announce one-key
 * connection) and goes on to the waiting page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class DeviceInstallStepsTest {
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
    public void nextOnTheWpsGuideStartsWpsOnTheGatewayAndWaitsForTheDevice() throws Exception {
        // the network page's install entry finds the gateway's Wi-Fi ready and opens the chooser
        Intent chooser = NetworkPage.tapEntry(com.huawei.linkhome.R.string.menu_install_device);
        assertEquals(ChooseInstallDeviceType.class.getName(), chooser.getComponent().getClassName());
        ChooseInstallDeviceType choose = Robolectric.buildActivity(ChooseInstallDeviceType.class, chooser).setup().get();
        GridView types = choose.findViewById(R.id.gv_ap_type);
        int k562 = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("K562".equals(types.getAdapter().getItem(i))) {
                k562 = i;
            }
        }
        assertTrue("K562 is offered", k562 >= 0);
        types.performItemClick(null, k562, k562);
        Intent guideIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(StartApWpsActivity.class.getName(), guideIntent.getComponent().getClassName());

        StartApWpsActivity guide = Robolectric.buildActivity(StartApWpsActivity.class, guideIntent).setup().get();
        // the page reads the gateway's one-key-connection capability from its system info
        BoundGatewaySession.idleUntil(() -> !guide.okcCapability);
        AtomicReference<Intent> waiting = new AtomicReference<>();
        guide.findViewById(R.id.btn_next).performClick();

        BoundGatewaySession.idleUntil(() -> {
            Intent next = shadowOf(guide).getNextStartedActivity();
            if (next != null) {
                waiting.set(next);
            }
            return waiting.get() != null;
        });
        assertEquals(WaitingInstallationActivity.class.getName(), waiting.get().getComponent().getClassName());
        assertFalse(waiting.get().getBooleanExtra("okcCapability", true));
        assertEquals(2, session.gateway().getReceivedCommands().stream().filter("SET_WLAN_WPS_START"::equals).count());
    }

    @Test
    public void anApThatComesOnlineWhileWaitingIsTheInstalledDevice() throws Exception {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", "AA:BB:CC:00:00:20");
        ap.put("IP", "127.0.0.20");
        ap.put("Name", "new AP");
        ap.put("ConnectInterface", "LAN1");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        session.gateway().addLanDevice(ap);
        ActivityController<WaitingInstallationActivity> waiting = openWaitingPage();
        try {
            // the page polls the gateway's APs and shows the finished steps a moment before it
            // moves on: the main looper's clock is run along with the real one
            Intent done = null;
            for (int i = 0; i < 600 && done == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                done = shadowOf(waiting.get()).getNextStartedActivity();
            }
            assertNotNull("the install does not end", done);
            assertEquals(OkcInstalledListSuccessActivity.class.getName(), done.getComponent().getClassName());
            OkcDeviceEntity installed = done.getParcelableExtra("OkcDeviceEntity");
            assertEquals("AA:BB:CC:00:00:20", MacFormatter.formatMacAddress(installed.getOkcDeviceMac()).toUpperCase(Locale.ROOT));
            assertTrue(installed.isOnline());
        } finally {
            waiting.pause().stop().destroy();
        }
    }

    @Test
    public void theCountdownShowsTheMinutesLeftInAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ActivityController<WaitingInstallationActivity> waiting = openWaitingPage();
        try {
            TextView countdown = waiting.get().findViewById(R.id.tv_wps_show);
            BoundGatewaySession.idleUntil(() -> countdown.getText().length() > 0);
            // 240 s are left when the wait starts
            assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("0[34]:[0-5][0-9]"));
        } finally {
            waiting.pause().stop().destroy();
            TimeZone.setDefault(zone);
        }
    }

    /** The waiting page as a WA8021V5 install without one-key connection opens it. */
    private static ActivityController<WaitingInstallationActivity> openWaitingPage() {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        WaitingInstallationActivity.actionStart(guide, false, "WA8021V5");
        return Robolectric.buildActivity(WaitingInstallationActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
    }
}
