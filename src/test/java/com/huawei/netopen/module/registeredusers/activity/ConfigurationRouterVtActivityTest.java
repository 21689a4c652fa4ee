package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.home.activity.OntBindSearchActivity;
import com.huawei.netopen.module.registeredusers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting up a new gateway from the phone on its Wi-Fi, first step, reached from the bind screen
 * that found the gateway waiting for its set-up: its Internet connection, read from the gateway
 * and set there; the Wi-Fi step opens next, and skipped, the gateway on the Internet passes the
 * registration check.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConfigurationRouterVtActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        // a new gateway, waiting for its set-up, set up by a logged-in user
        standIns.gateway.setWaitingForConfiguration(true);
        BaseApplication.getInstance().setGoLocalLogin(false);
        BaseApplication.getInstance().setGoRegister(false);
        BaseApplication.getInstance().setUserWebPassword(false);
        // the user lets the app see the Wi-Fi it is on (location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        BaseApplication.getInstance().setGateWayConfigStatus(null);
        standIns.stop();
    }

    /**
     * The bind screen, opened with the gateways the app's search found (as the home's bind entry
     * opens it), hands the gateway waiting for its set-up to this step.
     */
    private ConfigurationRouterVtActivity openFromBindScreen() throws InterruptedException {
        List<SearchedUserGateway> found = new ArrayList<>();
        ModuleFactory.getSDKService().searchGateway(new CommonCallbackUtil.CommonCallback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                found.addAll(gateways);
            }
        });
        assertTrue(CloudStandIns.idleUntil(() -> !found.isEmpty()));
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), OntBindSearchActivity.class);
        bind.putParcelableArrayListExtra("searchGatewayList", new ArrayList<>(found));
        OntBindSearchActivity search = Robolectric.buildActivity(OntBindSearchActivity.class, bind).setup().get();
        search.findViewById(com.huawei.netopen.module.home.R.id.ll_ont_bind_view).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ConfigurationRouterVtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GatewayConfigStatus.PENDING.getValue(), BaseApplication.getInstance().getGatewayConfigStatus());
        return Robolectric.buildActivity(ConfigurationRouterVtActivity.class, next).setup().get();
    }

    @Test
    public void broadbandAccountConnectsTheGatewayWhichRegistersWhenTheWifiStepIsSkipped() throws Exception {
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        ConfigurationRouterVtActivity screen = openFromBindScreen();
        TextView status = screen.findViewById(R.id.tv_description);
        String disconnected = screen.getString(com.huawei.netopen.common.R.string.register_network_disconnected);
        assertTrue(CloudStandIns.runUntil(() -> disconnected.contentEquals(status.getText())));

        ((CheckBox) screen.findViewById(R.id.cb_dial)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_broadband_account)).setText("home@isp");
        ((EditText) screen.findViewById(R.id.et_broadband_pw)).setText("isp-pass");
        screen.findViewById(R.id.tv_next).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(OnlySettingWifiVtActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(standIns.gateway.getReceivedCommands().contains("SET_INTERNET_WAN_INFO"));

        // the Wi-Fi step skipped, the registration check finds the gateway on the platform, in no
        // family yet: the user makes one
        OnlySettingWifiVtActivity wifi = Robolectric.buildActivity(OnlySettingWifiVtActivity.class, next[0]).setup().get();
        assertTrue(CloudStandIns.runUntil(() -> standIns.gateway.getReceivedCommands().contains("GET_WIFI_INFO_ALL")));
        wifi.findViewById(R.id.tv_skip).performClick();
        Intent check = shadowOf(wifi).getNextStartedActivity();
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), check.getComponent().getClassName());
        CheckGatewayRegisterStatusVtActivity registration =
            Robolectric.buildActivity(CheckGatewayRegisterStatusVtActivity.class, check).setup().get();
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(registration).getNextStartedActivity()) != null));
        assertEquals(com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity.class.getName(),
            next[0].getComponent().getClassName());
    }
}
