package com.huawei.netopen.module.devicehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.tools.ToolGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tool grid's link quality item: the page asks the bound gateway for its uplink optical module
 * and counts it as abnormal or normal from the readings the gateway reports.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkQualityScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static Map<String, Object> optics(String rxPower) {
        Map<String, Object> optics = new LinkedHashMap<>();
        optics.put("TXPower", "2.1");
        optics.put("RXPower", rxPower);
        optics.put("TXPowerMin", "0.5");
        optics.put("TXPowerMax", "5");
        optics.put("RXPowerMin", "-27");
        optics.put("RXPowerMax", "-8");
        optics.put("TransceiverTemperature", "45");
        optics.put("SupplyVottage", "3.3");
        optics.put("BiasCurrent", "12");
        return optics;
    }

    private LinkQualityActivity open() throws Exception {
        Intent intent = ToolGrid.tap("LINK_QUALITY");
        assertEquals(LinkQualityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LinkQualityActivity.class, intent).setup().get();
    }

    @Test
    public void weakReceivedLightCountsTheGatewayAsAbnormal() throws Exception {
        session.gateway().setOpticalModule(optics("-30"));
        LinkQualityActivity page = open();
        TextView abnormal = page.findViewById(R.id.abnormal_num);
        TextView normal = page.findViewById(R.id.normal_num);

        BoundGatewaySession.idleUntil(() -> "1".equals(abnormal.getText().toString()));

        assertTrue(session.gateway().getReceivedCommands().contains("GET_UPLINK_INFO"));
        assertEquals("0", normal.getText().toString());
    }

    @Test
    public void aGatewayWithoutOpticalUplinkHasNoLinkToCount() throws Exception {
        LinkQualityActivity page = open();
        TextView abnormal = page.findViewById(R.id.abnormal_num);
        TextView normal = page.findViewById(R.id.normal_num);

        BoundGatewaySession.idleUntil(() -> session.gateway().getReceivedCommands().contains("QUERY_SYSTEM_INFO")
            && session.gateway().getReceivedCommands().contains("GET_LAN_PON_PHYSICAL_INFO"));
        long settled = System.currentTimeMillis() + 500;
        BoundGatewaySession.idleUntil(() -> System.currentTimeMillis() > settled);

        assertFalse(session.gateway().getReceivedCommands().contains("GET_UPLINK_INFO"));
        assertEquals("0", abnormal.getText().toString());
        assertEquals("0", normal.getText().toString());
    }

    @Test
    public void anOpticalApWithWeakLightIsListedAsAbnormal() throws Exception {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", "AA:BB:CC:00:00:10");
        ap.put("IP", "127.0.0.10");
        ap.put("Name", "study AP");
        ap.put("ConnectInterface", "PON1");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        session.gateway().addLanDevice(ap);
        Map<String, Object> edge = new LinkedHashMap<>(optics("-30"));
        edge.put("Mac", "AABBCC000010");
        edge.put("PortIndex", 1);
        session.gateway().addEdgeOnt(edge);
        LinkQualityActivity page = open();
        TextView abnormal = page.findViewById(R.id.abnormal_num);

        BoundGatewaySession.idleUntil(() -> "1".equals(abnormal.getText().toString()));

        assertTrue(session.gateway().getReceivedCommands().contains("GET_LAN_EDGE_ONT_INFO"));
        assertEquals("study AP", unnamed.LinkQualityHolder.getInstance().getLinkQualityEntity().getAbnormalList().get(0).getApName());

        // the page's search finds the AP by its name among what the page loaded
        page.findViewById(com.huawei.netopen.common.R.id.iv_top_right).performClick();
        Intent searchIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchLinkQualityActivityV2.class.getName(), searchIntent.getComponent().getClassName());
        SearchLinkQualityActivityV2 search = Robolectric.buildActivity(SearchLinkQualityActivityV2.class, searchIntent)
            .setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("study");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // the abnormal header, the AP's type (the model a real AP reports) and the AP
        BoundGatewaySession.idleUntil(() -> results.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.et_search)).setText("kitchen");
        BoundGatewaySession.idleUntil(() -> search.findViewById(R.id.empty_search_tip).getVisibility() == View.VISIBLE);
    }

    private void addOpticalAp(String mac, String name, String rxPower) {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", mac);
        ap.put("IP", "127.0.0." + Integer.parseInt(mac.substring(mac.length() - 2), 16));
        ap.put("Name", name);
        ap.put("ConnectInterface", "PON1");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        session.gateway().addLanDevice(ap);
        Map<String, Object> edge = new LinkedHashMap<>(optics(rxPower));
        edge.put("Mac", mac.replace(":", ""));
        edge.put("PortIndex", 1);
        session.gateway().addEdgeOnt(edge);
    }

    /**
     * The whole check: the uplink, the gateway's LAN PON port and each optical AP behind it. A
     * failing laser on the LAN port makes the gateway abnormal though its uplink is fine; each AP
     * counts by its own light.
     */
    @Test
    public void fullCheckCountsTheGatewayWithItsLanPortAndEachAp() throws Exception {
        session.gateway().setOpticalModule(optics("-18"));
        Map<String, Object> port = new LinkedHashMap<>();
        port.put("PortIndex", "1");
        port.put("PortState", "ON");
        port.put("LaserState", "Fail");
        port.put("TxPower", "2.1");
        port.put("TxPowerMin", "0.5");
        port.put("TxPowerMax", "5");
        port.put("Temperature", "45");
        port.put("Vottage", "3.3");
        port.put("Current", "12");
        session.gateway().addLanPonPort(port);
        addOpticalAp("AA:BB:CC:00:00:21", "hall AP", "-18");
        addOpticalAp("AA:BB:CC:00:00:22", "attic AP", "-30");
        LinkQualityActivity page = open();
        TextView abnormal = page.findViewById(R.id.abnormal_num);
        TextView normal = page.findViewById(R.id.normal_num);

        BoundGatewaySession.idleUntil(() -> "2".equals(abnormal.getText().toString())
            && "1".equals(normal.getText().toString()));

        unnamed.LinkQualityHolder holder = unnamed.LinkQualityHolder.getInstance();
        assertTrue(holder.getLinkQualityEntity().isHaveOntOpticalData());
        assertTrue(holder.getLinkQualityEntity().getOntOpticalModule().getLanOpticalModule().get(0).isHaveAbnormalData());
        assertFalse(holder.getLinkQualityEntity().getOntOpticalModule().getOntOpticalModule().isHaveAbnormalData());
        assertEquals("hall AP", holder.getLinkQualityEntity().getNormalList().get(0).getApName());
        assertEquals("attic AP", holder.getLinkQualityEntity().getAbnormalList().get(0).getApName());
    }

    @Test
    public void readingsWithinRangeCountTheGatewayAsNormal() throws Exception {
        session.gateway().setOpticalModule(optics("-18"));
        LinkQualityActivity page = open();
        TextView abnormal = page.findViewById(R.id.abnormal_num);
        TextView normal = page.findViewById(R.id.normal_num);

        BoundGatewaySession.idleUntil(() -> "1".equals(normal.getText().toString()));

        assertEquals("0", abnormal.getText().toString());
    }
}
