package com.huawei.netopen.module.wifimanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.wifimanager.view.WiFiInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Wi-Fi settings page the Wi-Fi module names shows the gateway's Wi-Fi; a new name and
 * password of either band, once confirmed, are what the gateway then holds, and an empty password or one shorter
 * than the rule allows is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiSettingScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private WiFiInfoView openAndFind(String ssid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
            ModuleFactory.getWifiManagertModule().getWiFiSettingClass());
        WifiSettingNewActivity page = Robolectric.buildActivity(WifiSettingNewActivity.class, intent).setup().get();
        WiFiInfoView[] found = new WiFiInfoView[1];
        GatewayScreenWait.await(session, () -> (found[0] = find(page.getWindow().getDecorView(), ssid)) != null);
        return found[0];
    }

    private static WiFiInfoView find(View view, String ssid) {
        if (view instanceof WiFiInfoView && view.isShown()
            && ssid.equals(((WiFiInfoView) view).getSetWifiName().getInputText())) {
            return (WiFiInfoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WiFiInfoView found = find(((ViewGroup) view).getChildAt(i), ssid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a new name and password into the band's card and confirms the save. */
    private static void changeAndConfirm(WiFiInfoView wifi, String name, String password) {
        wifi.getSetWifiName().getEdtInput().requestFocus();
        wifi.getSetWifiName().setText(name);
        wifi.getSetWifiPwd().getEdtInput().requestFocus();
        wifi.getSetWifiPwd().setText(password);
        Dialog before = ShadowDialog.getLatestDialog();
        View confirm = wifi.getRootView().findViewById(R.id.iv_top_right);
        confirm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotSame(before, dialog);
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    @Test
    public void newNameAndPasswordAreWhatTheGatewayHolds() {
        changeAndConfirm(openAndFind("Home-2.4G"), "Attic-2.4G", "n3w-passw0rd!");

        GatewayScreenWait.await(session, () -> "Attic-2.4G".equals(session.gateway().getWifi("1").get("SSID")));
        assertEquals("n3w-passw0rd!", session.gateway().getWifi("1").get("PWD"));
        openAndFind("Attic-2.4G");

        // the 5 GHz card lies below the 2.4 GHz one: the page scrolls to it
        changeAndConfirm(openAndFind("Home-5G"), "Attic-5G", "n3w-passw0rd5!");

        GatewayScreenWait.await(session, () -> "Attic-5G".equals(session.gateway().getWifi("5").get("SSID")));
        assertEquals("n3w-passw0rd5!", session.gateway().getWifi("5").get("PWD"));
    }

    @Test
    public void hiddenSsidIsNoLongerAdvertisedByTheGateway() {
        openAndFind("Home-2.4G").findViewById(com.huawei.netopen.module.wifimanager.R.id.ssv_hide).performClick();

        GatewayScreenWait.await(session,
            () -> "FALSE".equals(session.gateway().getWifi("1").get("SSIDAdvertisementEnabled")));
        android.widget.CompoundButton hide = openAndFind("Home-2.4G").findViewById(
            com.huawei.netopen.module.wifimanager.R.id.ssv_hide);
        GatewayScreenWait.await(session, hide::isChecked);
    }

    @Test
    public void emptyOrTooShortPasswordIsRefusedBeforeAnythingIsSent() {
        WiFiInfoView wifi = openAndFind("Home-2.4G");
        wifi.getSetWifiPwd().getEdtInput().requestFocus();
        wifi.getSetWifiPwd().setText("short");
        Dialog before = ShadowDialog.getLatestDialog();
        wifi.getRootView().findViewById(R.id.iv_top_right).performClick();

        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(wifi.getContext().getString(R.string.netwokvisitor_psd_rule), ShadowToast.getTextOfLatestToast());

        wifi.getSetWifiPwd().setText("");
        wifi.getRootView().findViewById(R.id.iv_top_right).performClick();

        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(wifi.getContext().getString(R.string.pw_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(session.gateway().getReceivedCommands().contains("SET_WIFI_INFO"));
        assertEquals("standin-1", session.gateway().getWifi("1").get("PWD"));
    }
}
