package com.huawei.netopen.module.ont.devicelist;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device list the gateway module names, read through the cloud: its terminal tabs show the
 * gateway's online device, its offline device and the device on its black list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceTabsScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
        Map<String, Object> tablet = new LinkedHashMap<>();
        tablet.put("MAC", "AA:BB:CC:00:00:03");
        tablet.put("IP", "127.0.0.5");
        tablet.put("Name", "tablet");
        tablet.put("ConnectInterface", "SSID1");
        tablet.put("OnlineStatus", "Online");
        tablet.put("Black", "1");
        session.gateway().addLanDevice(tablet);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void onlineOfflineAndBlockedDevicesAreOnTheirTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleFactory.getOntModule().getDeviceListClass());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        View screen = list.getWindow().getDecorView();
        list.findViewById(R.id.ll_device_model).performClick();
        list.findViewById(R.id.ll_online_terminal_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "laptop") != null);

        list.findViewById(R.id.ll_offline_terminal_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "phone") != null);

        list.findViewById(R.id.ll_blocklist_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "tablet") != null);
    }

    /** The shown text view in the tree that reads exactly the text, or null (a list is scrolled to find it). */
    private static TextView findText(View view, String text) {
        return GatewayScreenWait.findText(view, text);
    }
}
