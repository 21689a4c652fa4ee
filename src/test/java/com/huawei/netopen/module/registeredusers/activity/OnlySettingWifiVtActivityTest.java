package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.module.registeredusers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.PreferenceStore;

/**
 * Setting up a new gateway, the Wi-Fi step: its SSID read without login, a new Wi-Fi name and
 * password and the web password set in one command, the phone joins the new Wi-Fi, and a
 * logged-in user goes on to the gateway's registration check.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnlySettingWifiVtActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.gateway.setWaitingForConfiguration(true);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
        BaseApplication.getInstance().setGoLocalLogin(false);
        BaseApplication.getInstance().setGoRegister(false);
        BaseApplication.getInstance().setUserWebPassword(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        BaseApplication.getInstance().setGateWayConfigStatus(null);
        standIns.stop();
    }

    private OnlySettingWifiVtActivity openWifiStep(String ssid, String wifiPassword, String webPassword)
        throws InterruptedException {
        OnlySettingWifiVtActivity screen = Robolectric.buildActivity(OnlySettingWifiVtActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), OnlySettingWifiVtActivity.class)).setup().get();
        assertTrue(CloudStandIns.runUntil(() -> standIns.gateway.getReceivedCommands().contains("GET_WIFI_INFO_ALL")
            && !ShadowDialog.getLatestDialog().isShowing()));
        ((EditText) screen.findViewById(R.id.et_wifi_name)).setText(ssid);
        ((EditText) screen.findViewById(R.id.et_wifi_pazz)).setText(wifiPassword);
        ((EditText) screen.findViewById(R.id.et_web_pw)).setText(webPassword);
        screen.findViewById(R.id.tv_completed).performClick();
        return screen;
    }

    /**
     * The success screen the Wi-Fi step starts, once it has sent the user to the Wi-Fi settings and
     * the phone is on the given network.
     */
    private static ActivityController<OnlySettingWifiSuccessVtActivity> openSuccessAfterSettings(Intent start,
        String ssid) throws InterruptedException {
        ActivityController<OnlySettingWifiSuccessVtActivity> success =
            Robolectric.buildActivity(OnlySettingWifiSuccessVtActivity.class, start).setup();
        Intent[] settings = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (settings[0] = shadowOf(success.get()).getNextStartedActivity()) != null));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings[0].getAction());
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ssid);
        shadowOf((WifiManager) success.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        return success;
    }

    @Test
    public void newWifiAndWebPasswordAreSetAndThePhoneJoinsTheNewWifi() throws Exception {
        OnlySettingWifiVtActivity screen = openWifiStep("home-net", "wifi-pass1", "Web-pass1");
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(OnlySettingWifiSuccessVtActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("home-net", standIns.gateway.getWifi("1").get("SSID"));
        assertEquals("wifi-pass1", standIns.gateway.getWifi("1").get("PWD"));
        assertEquals("Web-pass1", standIns.gateway.getAdminPassword());
        assertFalse(standIns.gateway.isWaitingForConfiguration());

        // the success screen sends the user to the Wi-Fi settings; back from there on the new Wi-Fi
        ActivityController<OnlySettingWifiSuccessVtActivity> success = openSuccessAfterSettings(next[0], "home-net");
        success.pause().resume();
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(success.get()).getNextStartedActivity()) != null));
        assertEquals(OnlyConnectWifiSuccessVtActivity.class.getName(), next[0].getComponent().getClassName());

        // a logged-in user's set-up goes on to the registration check
        OnlyConnectWifiSuccessVtActivity connected =
            Robolectric.buildActivity(OnlyConnectWifiSuccessVtActivity.class, next[0]).setup().get();
        connected.findViewById(R.id.tv_next).performClick();
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(),
            shadowOf(connected).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void successScreenLeftBeforeItsCheckOpensNothingAfterwards() throws Exception {
        OnlySettingWifiVtActivity screen = openWifiStep("home-net", "wifi-pass1", "Web-pass1");
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        ActivityController<OnlySettingWifiSuccessVtActivity> success = openSuccessAfterSettings(next[0], "home-net");

        // back from the Wi-Fi settings, the user leaves the screen before its check runs
        success.pause().resume();
        success.get().findViewById(com.huawei.netopen.R.id.iv_top_left).performClick();
        success.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(success.get()).getNextStartedActivity());
    }

    @Test
    public void aNewWifiNameIsNotTakenForAPasswordOnlyChange() throws Exception {
        // the gateway's 2.4G Wi-Fi is Home-2.4G; the user names it home-net
        OnlySettingWifiVtActivity screen = openWifiStep("home-net", "wifi-pass1", "Web-pass1");
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertFalse(next[0].getBooleanExtra("onlyResetPassword", true));
    }

    @Test
    public void webPasswordOfOneKindOfCharacterIsRefusedAndNothingIsSent() throws Exception {
        OnlySettingWifiVtActivity screen = openWifiStep("home-net", "wifi-pass1", "webpassword");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.register_wifi_pw_rule), ShadowToast.getTextOfLatestToast());
        assertFalse(standIns.gateway.getReceivedCommands().contains("SET_WEBPWD_WIFI_INFO"));
    }

    @Test
    public void setUpStepIsKeptUnderTheAccountSignedInNow() {
        for (String account : new String[] {"first-user", "second-user"}) {
            AppSharedPreferences.setString("userAccount", account);
            Robolectric.buildActivity(OnlyConnectWifiSuccessVtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlyConnectWifiSuccessVtActivity.class)).setup();
            assertEquals("install_ap", AppSharedPreferences.getString("register_step" + account));
        }
    }

    @Test
    public void firstVersionSetUpStepIsKeptUnderTheAccountSignedInNow() {
        for (String account : new String[] {"first-user", "second-user"}) {
            PreferenceStore.putString("userAccount", account);
            Robolectric.buildActivity(com.huawei.netopen.homenetwork.versiontwo.OnlyConnectWifiSuccessVtActivity.class).setup();
            assertEquals("install_ap", PreferenceStore.get("register_step" + account));
        }
    }
}
