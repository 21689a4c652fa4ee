package com.huawei.netopen.common.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.JavascriptInterface;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * A page's call through the JS bridge reaches the bridge object's handler, and the answer goes
 * back to the page's callback; calls the bridge must refuse are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DWebViewBridgeTest {
    private DWebView webView;

    private Object pageBridge;

    /**
     * Bridge object of a page, as the app's bridges are written.
     */
    public static class DeviceBridge {
        Object lastArgs;

        @JavascriptInterface
        public void getDeviceName(Object args, CompletionHandler<JSONObject> handler) {
            lastArgs = args;
            JSONObject result = new JSONObject();
            result.put("name", "gateway-" + ((JSONObject) args).getString("mac"));
            handler.complete(result);
        }

        @JavascriptInterface
        public String getAppStyle(Object args) {
            return "#0A59F7";
        }

        public String notExposed(Object args) {
            return "secret";
        }
    }

    @Before
    public void setUp() {
        webView = new DWebView(RuntimeEnvironment.getApplication());
        pageBridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
    }

    private JSONObject callFromPage(String method, String argsJson) throws Exception {
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class);
        assertNotNull(call.getAnnotation(JavascriptInterface.class));
        return JSON.parseObject((String) call.invoke(pageBridge, method, argsJson));
    }

    @Test
    public void asyncCallReachesHandlerAndAnswersThePageCallback() throws Exception {
        DeviceBridge bridge = new DeviceBridge();
        webView.addJavascriptObject(bridge, "device");

        JSONObject ret = callFromPage("device.getDeviceName",
                "{\"data\":{\"mac\":\"AABBCCDDEEFF\"},\"_dscbstub\":\"dscb1\"}");

        assertEquals(0, ret.getIntValue("code"));
        assertEquals("AABBCCDDEEFF", ((JSONObject) bridge.lastArgs).getString("mac"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window[\"dscb1\"]("));
        assertTrue(script, script.contains("\"name\":\"gateway-AABBCCDDEEFF\""));
        assertTrue(script, script.contains("delete window[\"dscb1\"]"));
    }

    @Test
    public void syncCallReturnsTheValueAtOnce() throws Exception {
        webView.addJavascriptObject(new DeviceBridge(), null);

        JSONObject ret = callFromPage("getAppStyle", "{\"data\":null}");

        assertEquals(0, ret.getIntValue("code"));
        assertEquals("#0A59F7", ret.getString("data"));
    }

    @Test
    public void methodsNotMarkedForJsAndUnknownNamesAreRefused() throws Exception {
        webView.addJavascriptObject(new DeviceBridge(), "device");

        assertEquals(-1, callFromPage("device.notExposed", "{}").getIntValue("code"));
        assertEquals(-1, callFromPage("device.missing", "{}").getIntValue("code"));
        assertEquals(-1, callFromPage("other.getAppStyle", "{}").getIntValue("code"));
        assertEquals(-1, callFromPage("device.getAppStyle", "not json").getIntValue("code"));
    }

    @Test
    public void pageCanAskWhichNativeMethodsExist() throws Exception {
        webView.addJavascriptObject(new DeviceBridge(), "device");

        JSONObject async = callFromPage("_dsb.hasNativeMethod",
                "{\"data\":{\"name\":\"device.getDeviceName\",\"type\":\"asyn\"}}");
        JSONObject syncAsAsync = callFromPage("_dsb.hasNativeMethod",
                "{\"data\":{\"name\":\"device.getAppStyle\",\"type\":\"asyn\"}}");

        assertEquals(Boolean.TRUE, async.getBoolean("data"));
        assertEquals(Boolean.FALSE, syncAsAsync.getBoolean("data"));
    }
}
