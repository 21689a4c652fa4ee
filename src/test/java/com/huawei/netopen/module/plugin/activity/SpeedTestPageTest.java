package com.huawei.netopen.module.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.hms.petalspeed.speedtest.SpeedTestRunTest;
import com.huawei.hms.petalspeed.speedtest.common.SpeedPreferencesManager;
import com.huawei.hms.petalspeed.speedtest.common.grs.GrsManager;
import com.huawei.hms.petalspeed.standin.SpeedNodeStandIn;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.DWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The speed test as its plug-in page runs it: the page, in the plug-in web view, asks the app for
 * the best speed-test server and starts the test through the JS bridge; the app measures against
 * the speed-node stand-in and streams ping, download and upload events back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = SpeedTestRunTest.ShadowUidTraffic.class)
public class SpeedTestPageTest {
    private static final long DOWNLOAD_RATE = 4L * 1024 * 1024;

    private static final Pattern CALLBACK = Pattern.compile("^window\\[\"([^\"]+)\"\\]\\((.*)\\.data\\);");

    private SpeedNodeStandIn node;

    private DWebView webView;

    private Object pageBridge;

    private final List<JSONObject> events = new ArrayList<>();

    @Before
    public void openThePage() throws Exception {
        node = new SpeedNodeStandIn(DOWNLOAD_RATE, DOWNLOAD_RATE / 2);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("speedSdk", Context.MODE_PRIVATE).edit()
            .putString(GrsManager.KEY_SPEED_TEST_URL, node.getBaseUrl()).commit();
        // Finishing the guide starts the speed-test service.
        AppSharedPreferences.setBoolean("isGuided", true);
        // The kit holds the settings of the first application of the process; an earlier test's
        // may still be the one it reads.
        SpeedPreferencesManager.getInstance().preferences.edit()
            .putString(GrsManager.KEY_SPEED_TEST_URL, node.getBaseUrl()).commit();
        // A token fetch an earlier application of the run started (against its own settings) is not this test's.
        com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager.getInstance(app).accessTokenFuture = null;

        Intent intent = new Intent(app, PluginWebViewActivity.class);
        intent.putExtra("name", "speedTest");
        intent.putExtra("url", "file:///data/plugins/com.huawei.ifield.speedtest.app/dist/index.html");
        PluginWebViewActivity activity = Robolectric.buildActivity(PluginWebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(com.huawei.netopen.module.plugin.R.id.dwv_web);
        pageBridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull(pageBridge);
    }

    @After
    public void stop() throws Exception {
        node.close();
    }

    private void callFromPage(String method, String argsJson) throws Exception {
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        JSONObject ret = JSON.parseObject((String) call.invoke(pageBridge, method, argsJson));
        assertEquals(0, ret.getIntValue("code"));
    }

    /** Runs the main looper until the page's callback got an answer matching the condition. */
    private JSONObject awaitAnswer(String callback, java.util.function.Predicate<JSONObject> done) throws Exception {
        String last = null;
        long deadline = System.currentTimeMillis() + 90_000;
        while (System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // One task at a time: two answers evaluated in one idle would leave only the last readable.
            while (true) {
                String script = shadowOf(webView).getLastEvaluatedJavascript();
                if (script != null && !script.equals(last)) {
                    last = script;
                    Matcher m = CALLBACK.matcher(script);
                    if (m.find() && callback.equals(m.group(1))) {
                        JSONObject answer = JSON.parseObject(m.group(2)).getJSONObject("data");
                        events.add(answer);
                        if (done.test(answer)) {
                            return answer;
                        }
                    }
                }
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer on " + callback + "; got " + events);
    }

    @Test
    public void pageRunsASpeedTestAgainstTheNodeAndKeepsItInTheHistory() throws Exception {
        callFromPage("getSpeedTestHostList", "{\"data\":{},\"_dscbstub\":\"hosts\"}");
        JSONObject hosts = awaitAnswer("hosts", a -> true);
        assertEquals(0, hosts.getIntValue("errorCode"));
        String serverId = JSON.parseArray(hosts.getString("serverList")).getJSONObject(0).getString("id");
        assertEquals(SpeedNodeStandIn.NODE_ID, serverId);

        callFromPage("startSpeedTest", "{\"data\":{\"serverId\":\"" + serverId + "\"},\"_dscbstub\":\"speed\"}");
        JSONObject uploadDone = awaitAnswer("speed", a -> "upload".equals(a.getJSONObject("data").getString("source"))
            && "complete".equals(a.getJSONObject("data").getString("action")));

        JSONObject download = null;
        boolean pinged = false;
        for (JSONObject event : events) {
            JSONObject data = event.getJSONObject("data");
            if (data != null && "complete".equals(data.getString("action"))) {
                pinged |= "ping".equals(data.getString("source"));
                if ("download".equals(data.getString("source"))) {
                    download = data.getJSONObject("result");
                }
            }
        }
        assertTrue(pinged);
        assertNotNull(download);
        // 4 MiB/s is 33.6 Mbit/s; what the page is told follows from the bytes the node sent.
        assertEquals(node.getBytesSent(), download.getLongValue("allByte"), node.getBytesSent() * 0.1);
        double mbps = download.getDoubleValue("speedValue");
        assertTrue("download " + mbps, mbps > 33.6 * 0.7 && mbps < 33.6 * 1.5);
        double upload = uploadDone.getJSONObject("data").getJSONObject("result").getDoubleValue("speedValue");

        // The page keeps the run in the history and reads it back.
        callFromPage("saveResult", "{\"data\":{\"saveType\":\"speed\",\"download\":" + mbps + ",\"upload\":"
            + upload + "},\"_dscbstub\":\"save\"}");
        assertEquals("0", awaitAnswer("save", a -> true).getString("errorCode"));
        callFromPage("getAllResultList", "{\"data\":{\"saveType\":\"speed\"},\"_dscbstub\":\"history\"}");
        JSONObject history = awaitAnswer("history", a -> true);
        assertEquals(mbps, history.getJSONArray("data").getJSONObject(history.getJSONArray("data").size() - 1)
            .getDoubleValue("download"), 0.0001);
    }
}
