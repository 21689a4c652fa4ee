package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.module.registeredusers.R;
import com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Setting up a new gateway whose web password is still to be set: the step after the phone joined
 * the new Wi-Fi; skipping it marks the gateway's set-up done, completing it sets the web password
 * on the gateway; both go on to the registration check.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetUserWebPasswordVtActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.gateway.setWaitingForConfiguration(true);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
        BaseApplication.getInstance().setGoLocalLogin(false);
        BaseApplication.getInstance().setGoRegister(false);
        BaseApplication.getInstance().setUserWebPassword(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        BaseApplication.getInstance().setGateWayConfigStatus(null);
        BaseApplication.getInstance().setUserWebPassword(false);
        standIns.stop();
    }

    @Test
    public void skippingTheWebPasswordMarksTheSetUpDoneOnTheGateway() throws Exception {
        OnlyConnectWifiSuccessVtActivity connected =
            Robolectric.buildActivity(OnlyConnectWifiSuccessVtActivity.class).setup().get();
        connected.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(connected).getNextStartedActivity();
        assertEquals(SetUserWebPasswordVtActivity.class.getName(), next.getComponent().getClassName());

        SetUserWebPasswordVtActivity webPassword =
            Robolectric.buildActivity(SetUserWebPasswordVtActivity.class, next).setup().get();
        webPassword.findViewById(R.id.tv_skip).performClick();
        Intent[] check = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (check[0] = shadowOf(webPassword).getNextStartedActivity()) != null));
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), check[0].getComponent().getClassName());
        assertTrue(standIns.gateway.getReceivedCommands().contains("SET_HG_CONFIG_STATUS"));
        assertFalse(standIns.gateway.isWaitingForConfiguration());
        assertEquals(GatewayConfigStatus.DONE.getValue(), BaseApplication.getInstance().getGatewayConfigStatus());
    }

    /**
     * A signed-in user: the web password set ends the gateway's set-up, and the registration check
     * goes on to making a family with the gateway, then the home.
     */
    @Test
    public void completingSetsTheWebPasswordOnTheGateway() throws Exception {
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        // the gateway found waiting for its set-up (the login cleared the one cached before); the
        // user's home still names a gateway bound earlier
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        AppSharedPreferences.setString("last_cloud_mac", "00:E0:FC:00:00:09");
        SetUserWebPasswordVtActivity webPassword =
            Robolectric.buildActivity(SetUserWebPasswordVtActivity.class).setup().get();
        // the screen loads the cloud's password rules first
        assertTrue(CloudStandIns.runUntil(() -> PasswordComplexCheck.checkPsdComplexValid("Web#Pa5word".toCharArray())));
        ((EditText) webPassword.findViewById(R.id.et_wifi_pazz)).setText("Web#Pa5word");
        webPassword.findViewById(R.id.tv_completed).performClick();
        Intent[] check = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (check[0] = shadowOf(webPassword).getNextStartedActivity()) != null));
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), check[0].getComponent().getClassName());
        assertEquals("Web#Pa5word", standIns.gateway.getAdminPassword());
        assertFalse(standIns.gateway.isWaitingForConfiguration());

        CheckGatewayRegisterStatusVtActivity registration =
            Robolectric.buildActivity(CheckGatewayRegisterStatusVtActivity.class, check[0]).setup().get();
        assertTrue(CloudStandIns.runUntil(() -> (check[0] = shadowOf(registration).getNextStartedActivity()) != null));
        assertEquals(CreateFamilyVtActivity.class.getName(), check[0].getComponent().getClassName());
        CreateFamilyVtActivity create = Robolectric.buildActivity(CreateFamilyVtActivity.class, check[0]).setup().get();
        ((EditText) create.findViewById(com.huawei.netopen.common.R.id.et_ont_account)).setText("useradmin");
        ((EditText) create.findViewById(com.huawei.netopen.common.R.id.et_ont_password)).setText("Web#Pa5word");
        create.findViewById(com.huawei.netopen.common.R.id.button_bind).performClick();
        assertTrue(CloudStandIns.runUntil(() -> (check[0] = shadowOf(create).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), check[0].getComponent().getClassName());
        assertEquals(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()), AppSharedPreferences.getString("familyID"));
    }
}
