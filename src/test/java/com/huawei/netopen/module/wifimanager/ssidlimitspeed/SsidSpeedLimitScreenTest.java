package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.HomeGatewayStandIn;

/**
 * Speed limits set on two Wi-Fis (SSIDs) from the SSID limit list go to the gateway, the list
 * shows them when opened again, and the SSIDs stay switched on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SsidSpeedLimitScreenTest {
    private static final String SSID = "Home-2.4G";

    private BoundGatewaySession session;

    private HomeGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        // signed in to the cloud, which relays each gateway command
        session = BoundGatewaySession.start();
        gateway = session.gateway();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void limitsSetOnTwoSsidsAreListedAndBothStayOn() {
        SsidLimitSpeedActivity list = Robolectric.buildActivity(SsidLimitSpeedActivity.class, new Intent()).setup().get();
        idleUntil(() -> list.findViewById(com.huawei.netopen.common.R.id.empty_btn) != null
            && list.findViewById(com.huawei.netopen.common.R.id.empty_btn).isShown());
        setLimit(list, com.huawei.netopen.common.R.id.empty_btn, SSID);

        assertTrue(gateway.getReceivedCommands().contains("SET_WIFI_INFO"));
        SsidLimitSpeedActivity again = Robolectric.buildActivity(SsidLimitSpeedActivity.class, new Intent()).setup().get();
        idleUntil(() -> findText(again.getWindow().getDecorView(), SSID) != null);
        assertFalse(findText(again.getWindow().getDecorView(), "Home-5G") != null);
        setLimit(again, com.huawei.netopen.module.wifimanager.R.id.add_ssid_config, "Home-5G");

        // the gateway holds each SSID switched on, as the app sent it (in the sense its features give)
        assertEquals("1", gateway.getWifi("1").get("Enable"));
        assertEquals("1", gateway.getWifi("5").get("Enable"));
        SsidLimitSpeedActivity last = Robolectric.buildActivity(SsidLimitSpeedActivity.class, new Intent()).setup().get();
        idleUntil(() -> findText(last.getWindow().getDecorView(), SSID) != null
            && findText(last.getWindow().getDecorView(), "Home-5G") != null);
    }

    /** From the SSID limit list's add button: chooses the SSID and saves an up and down limit. */
    private static void setLimit(SsidLimitSpeedActivity list, int addButton, String ssid) {
        list.findViewById(addButton).performClick();
        Intent choose = shadowOf(list).getNextStartedActivity();
        assertNotNull(choose);
        SelectSsidActivity select = Robolectric.buildActivity(SelectSsidActivity.class, choose).setup().get();
        idleUntil(() -> findText(select.getWindow().getDecorView(), ssid) != null);
        findText(select.getWindow().getDecorView(), ssid).performClick();
        select.findViewById(com.huawei.netopen.module.wifimanager.R.id.ssid_next_step).performClick();
        Intent configure = shadowOf(select).getNextStartedActivity();
        assertNotNull(configure);
        SsidLimitSpeedConfigActivity config = Robolectric.buildActivity(SsidLimitSpeedConfigActivity.class, configure)
            .setup().get();
        EditText upload = config.findViewById(com.huawei.netopen.module.wifimanager.R.id.upload_input);
        idleUntil(() -> String.valueOf(upload.getHint()).startsWith("Enter a number from 1 "));
        // deleting the first digit of 10 leaves 0, below the range, so the field empties again
        upload.setText("10");
        upload.setSelection(1);
        upload.getText().delete(0, 1);
        assertEquals("", upload.getText().toString());
        upload.setText("10");
        // a pasted number too large for an int is out of range too, so the last valid value comes back
        upload.setText("99999999999");
        assertEquals("10", upload.getText().toString());
        ((EditText) config.findViewById(com.huawei.netopen.module.wifimanager.R.id.download_input)).setText("20");

        config.findViewById(com.huawei.netopen.common.R.id.iv_top_right).performClick();
        idleUntil(config::isFinishing);
    }

    /** The shown text view in the tree that reads exactly the text, or null. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
