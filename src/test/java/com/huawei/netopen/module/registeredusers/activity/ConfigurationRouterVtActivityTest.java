package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Setting up a new gateway on its Wi-Fi: its Internet connection first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConfigurationRouterVtActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void wanSettingsAreReadFromTheGateway() throws Exception {
        unnamed.SensitiveLogger.setEnabled(true);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        ConfigurationRouterVtActivity screen = Robolectric.buildActivity(ConfigurationRouterVtActivity.class).setup().get();
        CloudStandIns.runUntil(() -> false);
        System.out.println("DBG " + standIns.gateway.getReceivedCommands());
    }
}
