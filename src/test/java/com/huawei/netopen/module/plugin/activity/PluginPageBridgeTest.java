package com.huawei.netopen.module.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.dsbridge.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;

/**
 * A plug-in page in the plug-in web view calls the app through its AppJSBridge object: it asks for
 * the app's style and gets the answer in its callback, and asks the app to close the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PluginPageBridgeTest {
    private PluginWebViewActivity page;

    private DWebView webView;

    private Object appBridge;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginWebViewActivity.class);
        intent.putExtra("name", "PARENT_CONTROL");
        intent.putExtra("url", "file:///data/plugins/com.huawei.ifield.parentControl.app/dist/index.html");
        page = Robolectric.buildActivity(PluginWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(com.huawei.netopen.module.plugin.R.id.dwv_web);
        appBridge = shadowOf(webView).getJavascriptInterface("AppJSBridge");
        assertNotNull(appBridge);
    }

    /** Calls the bridge as the page's script does: on the web view's script thread, not the main one. */
    private void callFromPage(String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method call = appBridge.getClass().getMethod(method, types);
        Throwable[] failure = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                call.invoke(appBridge, args);
            } catch (ReflectiveOperationException e) {
                failure[0] = e.getCause() == null ? e : e.getCause();
            }
        });
        script.start();
        script.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageGetsTheAppStyleInItsCallback() throws Exception {
        open();
        callFromPage("getAppStyle", "onStyle");

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: onStyle("));
        String color = JSON.parseObject(script.substring("javascript: onStyle(".length(), script.length() - 1))
            .getString("backgroundColor");
        int theme = page.getColor(com.huawei.netopen.common.R.color.theme_color);
        assertEquals(theme & 0xFFFFFF, Integer.parseInt(color.substring(color.length() - 6), 16));
    }

    @Test
    public void pageClosesItself() throws Exception {
        open();
        assertFalse(page.isFinishing());
        callFromPage("doAction", "exit", "onExit");
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownActionIsRefused() throws Exception {
        open();
        callFromPage("doAction", "reboot", "onResult");
        assertFalse(page.isFinishing());
    }

    @Test
    public void unreadableRestRequestIsAnsweredWithAnError() throws Exception {
        open();
        callFromPage("rest", "{not json", "", "onOk", "onFail");

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: onFail("));
    }

    /** A call that names its group (its callback id) is answered in its callback too. */
    @Test
    public void callWithAGroupNameIsAnsweredInItsCallback() throws Exception {
        open();
        callFromPage("rest", "{not json", "call-1", "onOk", "onFail");

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: onFail("));
    }
}
