package com.huawei.netopen.module.deviceinstall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The network check before an AP is installed (the network page's install entry opens it when no
 * band is ready): it reports from the gateway's Wi-Fi whether a band
 * is on with a suitable encryption, lets the installer switch the Wi-Fi on from the check, and
 * goes on to the WPS guide once the network is ready.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class ApCheckNetWorkTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private ApCheckNetWorkActivity check(Intent intent) {
        ApCheckNetWorkActivity page = Robolectric.buildActivity(ApCheckNetWorkActivity.class, intent).setup().get();
        // the page shows a ready network until the answer comes; its refresh icon turns until then
        BoundGatewaySession.idleUntil(() -> session.gateway().getReceivedCommands().contains("GET_WIFI_INFO_ALL")
            && page.findViewById(R.id.Check_btnStart).getVisibility() == View.VISIBLE
            && page.findViewById(R.id.Check_imgWiFiNormal).getAnimation() == null);
        return page;
    }

    private static String text(ApCheckNetWorkActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aReadyNetworkLetsTheInstallGoOnToTheWpsGuide() {
        ApCheckNetWorkActivity page = check(null);

        assertEquals(page.getString(R.string.ap_install_check_wifi_enable), text(page, R.id.Check_txtWifiState));
        assertEquals(page.getString(R.string.ap_install_check_wifi_encrypt_match), text(page, R.id.Check_txtWifiPwd));
        View start = page.findViewById(R.id.Check_btnStart);
        assertTrue(start.isEnabled());
        start.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(StartApWpsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void radiosSwitchedOffAreReportedAndSwitchedOnFromTheCheck() {
        session.gateway().setRadioSwitch("2.4G", false);
        session.gateway().setRadioSwitch("5G", false);
        // the network page's install entry checks the gateway's Wi-Fi first and opens the check
        Intent opened = NetworkPage.tapEntry(com.huawei.linkhome.R.string.menu_install_device);
        assertEquals(ApCheckNetWorkActivity.class.getName(), opened.getComponent().getClassName());
        ApCheckNetWorkActivity page = check(opened);
        assertEquals(page.getString(R.string.ap_install_wifi_disable), text(page, R.id.Check_txtWifiState));
        View start = page.findViewById(R.id.Check_btnStart);
        assertFalse(start.isEnabled());

        page.findViewById(R.id.Check_txtStartWiFi).performClick();

        BoundGatewaySession.idleUntil(start::isEnabled);
        assertTrue(session.gateway().isRadioOn("2.4G"));
        assertTrue(session.gateway().isRadioOn("5G"));
        assertTrue(session.gateway().getReceivedCommands().contains("SET_WIFI_INFO"));
    }
}
