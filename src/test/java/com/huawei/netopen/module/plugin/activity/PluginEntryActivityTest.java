package com.huawei.netopen.module.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * A plug-in opened from the tool grid's plug-in entry: the SDK makes its web view, the page loads,
 * and the page can retitle the screen and close it through the app's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PluginEntryActivityTest {
    private static final String ENTRY = "/data/plugins/com.huawei.ifield.experience.app/dist/index.html";

    @Test
    public void pluginPageLoadsAndCallsTheApp() throws Exception {
        // The extras the tool grid puts on a plug-in item's click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginEntryActivity.class);
        intent.putExtra("URL", "file://" + ENTRY);
        intent.putExtra("entry", ENTRY);
        intent.putExtra("title", "Experience assurance");
        intent.putExtra("name", "PLUGIN_KEY_VIP_EXPERIENCE");
        PluginEntryActivity entry = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = entry.findViewById(com.huawei.netopen.module.plugin.R.id.fl_content_container);
        assertEquals(1, container.getChildCount());
        HwWebView webView = (HwWebView) container.getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith("file://" + ENTRY));
        TextView title = entry.findViewById(com.huawei.netopen.module.plugin.R.id.include_top_title)
            .findViewById(com.huawei.netopen.common.R.id.topdefault_centertitle);
        assertEquals("Experience assurance", title.getText().toString());

        Object bridge = shadowOf(webView).getJavascriptInterface("AppJSBridge");
        assertNotNull(bridge);
        bridge.getClass().getMethod("setTitleBar", String.class, String.class).invoke(bridge, "VIP devices", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP devices", title.getText().toString());

        bridge.getClass().getMethod("doAction", String.class, String.class).invoke(bridge, "exit", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void homeReportGetsTheWholeFamilyName() {
        AppSharedPreferences.setString("familyName", "Smith & Jones");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginEntryActivity.class);
        intent.putExtra("URL", "file://" + ENTRY);
        intent.putExtra("name", "HOME_REPORT_PLUGIN_NAME");
        PluginEntryActivity entry = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = entry.findViewById(com.huawei.netopen.module.plugin.R.id.fl_content_container);
        String loaded = shadowOf((HwWebView) container.getChildAt(0)).getLastLoadedUrl();
        assertEquals(loaded, "Smith & Jones", Uri.parse(loaded).getQueryParameter("familyName"));
    }

    @Test
    public void backOnAnItemWithoutAPageDoesNotCrash() {
        // an item with no URL: the SDK makes no web view for it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginEntryActivity.class);
        intent.putExtra("title", "Experience assurance");
        intent.putExtra("name", "PLUGIN_KEY_VIP_EXPERIENCE");
        PluginEntryActivity entry = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        ViewGroup container = entry.findViewById(com.huawei.netopen.module.plugin.R.id.fl_content_container);
        assertEquals(0, container.getChildCount());

        entry.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
