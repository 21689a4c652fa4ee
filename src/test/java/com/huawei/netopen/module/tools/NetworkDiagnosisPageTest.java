package com.huawei.netopen.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The network diagnosis a plug-in page of the tool grid runs through the app's JS bridge, against
 * the bound gateway: it reads the gateway's system information, lists its access points, reads
 * the Wi-Fi networks its radios hear next to the channels they work on, and measures a segment
 * of the home network (a bandwidth test) whose record the platform keeps in its history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkDiagnosisPageTest {
    private static final Pattern CALLBACK = Pattern.compile("^window\\[\"([^\"]+)\"\\]\\((.*)\\.data\\);");

    private BoundGatewaySession session;

    private DWebView webView;

    private Object pageBridge;

    @Before
    public void openThePage() throws Exception {
        session = BoundGatewaySession.start();
        Intent intent = ToolGrid.tap("PLUGIN_KEY_VIP_EXPERIENCE");
        assertEquals(PluginWebViewActivity.class.getName(), intent.getComponent().getClassName());
        PluginWebViewActivity page = Robolectric.buildActivity(PluginWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(com.huawei.netopen.module.plugin.R.id.dwv_web);
        pageBridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull(pageBridge);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Calls the app as the page's script does and waits for the answer in the page's callback. */
    private JSONObject callFromPage(String method, String callback) throws Exception {
        return callFromPage(method, new JSONObject(), callback);
    }

    private JSONObject callFromPage(String method, JSONObject data, String callback) throws Exception {
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        JSONObject args = new JSONObject();
        args.put("data", data);
        args.put("_dscbstub", callback);
        JSONObject ret = JSON.parseObject((String) call.invoke(pageBridge, method, args.toJSONString()));
        assertEquals(0, ret.getIntValue("code"));
        JSONObject[] answer = new JSONObject[1];
        BoundGatewaySession.idleUntil(() -> {
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            Matcher m = CALLBACK.matcher(script == null ? "" : script);
            if (m.find() && callback.equals(m.group(1))) {
                answer[0] = JSON.parseObject(m.group(2)).getJSONObject("data");
            }
            return answer[0] != null;
        });
        return answer[0];
    }

    private static Map<String, Object> neighbor(String ssid, String bssid, int channel, int rssi) {
        Map<String, Object> wifi = new LinkedHashMap<>();
        wifi.put("SSIDName", ssid);
        wifi.put("BSSID", bssid);
        wifi.put("NetworkType", "Infrastructure");
        wifi.put("Channel", channel);
        wifi.put("RSSI", rssi);
        wifi.put("Standard", "802.11n");
        return wifi;
    }

    @Test
    public void pageDiagnosesTheGatewayItsApsAndTheWifiAroundIt() throws Exception {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", "AA:BB:CC:00:00:31");
        ap.put("IP", "127.0.0.31");
        ap.put("Name", "garden AP");
        ap.put("ConnectInterface", "LAN1");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        session.gateway().addLanDevice(ap);
        session.gateway().addNeighborWifi(neighbor("next-door", "10:20:30:40:50:60", 6, -48));
        session.gateway().addNeighborWifi(neighbor("cafe-5G", "10:20:30:40:50:61", 149, -80));

        JSONObject system = callFromPage("getSystemInfoCache", "system");
        assertEquals("0", system.getString("errorCode"));
        assertEquals(session.gateway().getMac(), system.getJSONObject("data").getString("mac"));

        // the topology the page draws: the AP and the gigabit cable it hangs on
        JSONObject topo = callFromPage("getRealTopo", "topo");
        assertEquals(1000, topo.getJSONArray("APList").getJSONObject(0).getIntValue("uplinkMaxRate"));

        JSONObject aps = callFromPage("getSpecifiedAPList", "aps");
        assertEquals("0", aps.getString("errorCode"));
        JSONObject listed = aps.getJSONArray("apList").getJSONObject(0);
        assertEquals("garden AP", listed.getString("deviceName"));
        assertEquals("online", listed.getString("isOnline"));

        // the platform's limits the page rates signals by
        JSONObject thresholds = callFromPage("getCloudThresholdData", "thresholds");
        assertEquals("0", thresholds.getString("errorCode"));
        assertEquals(-75f, JSON.parseObject(thresholds.getString("data")).getFloatValue(
            "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR"), 0f);

        JSONObject wifi = callFromPage("getWlanNeighbor", "wifi");
        assertEquals("0", wifi.getString("errorCode"));
        assertTrue(session.gateway().getReceivedCommands().contains("GET_WLAN_NEIGHBOR"));
        JSONArray heard = wifi.getJSONArray("apWlanNeighborList");
        assertEquals(2, heard.size());
        assertEquals("next-door", heard.getJSONObject(0).getString("ssidName"));
        assertEquals(6, heard.getJSONObject(0).getIntValue("channel"));
        assertEquals(-48, heard.getJSONObject(0).getIntValue("rssi"));
        // the gateway's 2.4 GHz radio works on channel 6, the one the loud neighbour shares
        JSONObject band24 = wifi.getJSONArray("apTrafficInfoList").getJSONObject(0);
        assertEquals("2.4G", band24.getString("radioType"));
        assertEquals("6", band24.getString("currentChannel"));
    }

    /** Calls a method of the page's AppJSBridge object from the page's script thread. */
    private String callAppBridge(String method, String param, String onSuccess) throws Exception {
        Object appBridge = shadowOf(webView).getJavascriptInterface("AppJSBridge");
        Method call = appBridge.getClass().getMethod(method, String.class, String.class, String.class, String.class);
        Thread script = new Thread(() -> {
            try {
                call.invoke(appBridge, param, "", onSuccess, "onError");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        String prefix = "javascript: " + onSuccess + "(";
        BoundGatewaySession.idleUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith(prefix)
            || String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript: onError("));
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(prefix));
        return loaded.substring(prefix.length(), loaded.length() - 1);
    }

    /**
     * The page's bandwidth test of the segment between the gateway and an AP: the gateway runs it
     * as a task the page polls until it is finished, then reports the rates of that link; the
     * page keeps the run on the platform and finds it in the gateway's speed-test history.
     */
    @Test
    public void pageMeasuresTheLinkBetweenTheGatewayAndAnApAndKeepsItInTheHistory() throws Exception {
        String gatewayMac = session.gateway().getMac();
        session.gateway().setLinkRate("AA:BB:CC:00:00:32", 400, 200, 3);
        JSONObject config = callFromPage("getTestConfig", "config");
        assertEquals("0", config.getString("errorCode"));
        String seconds = config.getJSONObject("durationConfig").getString("durationToAp");
        assertEquals("10", seconds);
        JSONObject segment = new JSONObject();
        segment.put("index", 1);
        // TestRange AP_GATEWAY, by its index as the page sends it
        segment.put("testRange", 4);
        segment.put("sendDevMac", gatewayMac);
        segment.put("recvDevMac", "AABBCC000032");
        segment.put("downloadSwitch", "TRUE");
        segment.put("uploadSwitch", "TRUE");
        segment.put("downloadLatencySwitch", "TRUE");
        segment.put("duration", seconds);
        JSONObject start = new JSONObject();
        start.put("mac", gatewayMac);
        start.put("list", new JSONArray(segment));

        JSONObject started = callFromPage("startBandWidthTest", start, "start");
        assertEquals("0", started.getString("errorCode"));
        JSONObject query = new JSONObject();
        query.put("mac", gatewayMac);
        query.put("taskId", started.getString("taskId"));
        JSONObject running = callFromPage("getBandWidthResult", query, "running");
        assertEquals("TESTING", running.getJSONArray("speedList").getJSONObject(0).getString("downloadStatus"));
        JSONObject done = callFromPage("getBandWidthResult", query, "done").getJSONArray("speedList").getJSONObject(0);

        assertTrue(session.gateway().getReceivedCommands().contains("START_SEGMENT_SPEED"));
        assertEquals("AP_GATEWAY", done.getString("testRange"));
        assertEquals("FINISHED", done.getString("downloadStatus"));
        assertEquals("400", done.getString("downloadSpeed"));
        assertEquals("200", done.getString("uploadSpeed"));
        assertEquals("3", done.getString("downLoadLatency"));

        JSONObject subRecord = new JSONObject();
        subRecord.put("sourceDevice", gatewayMac);
        subRecord.put("targetDevice", "AABBCC000032");
        subRecord.put("range", done.getString("testRange"));
        subRecord.put("downloadAverageSpeed", done.getString("downloadSpeed"));
        subRecord.put("uploadAverageSpeed", done.getString("uploadSpeed"));
        JSONObject recordInfo = new JSONObject();
        recordInfo.put("dimension", "FAMILY");
        recordInfo.put("testType", "0");
        recordInfo.put("subRecordList", new JSONArray(subRecord));
        JSONObject record = new JSONObject();
        record.put("mac", gatewayMac);
        record.put("recordInfo", recordInfo);
        assertEquals("0", JSON.parseObject(callAppBridge("segmentSaveTestRecord", record.toJSONString(), "onSaved"))
            .getString("errCode"));
        JSONObject period = new JSONObject();
        period.put("mac", gatewayMac);
        period.put("startDate", String.valueOf(System.currentTimeMillis() - 3_600_000L));
        period.put("endDate", String.valueOf(System.currentTimeMillis() + 60_000L));
        period.put("limitCount", "10");
        period.put("offset", "0");
        JSONArray history = JSON.parseObject(callAppBridge("segmentGetTestHistoryRecord", period.toJSONString(),
            "onHistory")).getJSONArray("recordList");
        assertEquals(1, history.size());
        JSONObject listed = history.getJSONObject(0).getJSONArray("subRecordList").getJSONObject(0);
        assertEquals("AP_GATEWAY", listed.getString("range"));
        assertEquals("400", listed.getString("downloadAverageSpeed"));
    }
}
