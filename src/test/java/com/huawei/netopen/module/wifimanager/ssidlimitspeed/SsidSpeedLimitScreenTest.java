package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.BindException;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.HomeGatewayStandIn;
import unnamed.ConfigManager;
import unnamed.LocalGatewayController;
import unnamed.SdkComponent;
import unnamed.SdkConfig;
import unnamed.ServiceLocator;
import unnamed.StringUtil;

/**
 * A speed limit set on one Wi-Fi (SSID) goes to the gateway and the SSID limit list shows it when
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SsidSpeedLimitScreenTest {
    private static final String SSID = "Home-2.4G";

    private HomeGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = startGateway();
        Context context = RuntimeEnvironment.getApplication();
        // the user trusted the gateway's certificate before (the app's trust dialog keeps it); the SDK
        // reads the trusted certificates when it is made
        ServiceLocator.getInstance().getBaseSharedPreferences().setString(BaseSharedPreferences.HTTPS_CERTIFICATE_KEY,
            StringUtil.serialize(new Certificate[] {gateway.getCertificate()}));
        ConfigManager.getInstance().setConfig(new SdkComponent(
            ServiceLocator.getInstance().getServiceRegistry().getService(SdkConfig.class)));
        // the phone is on the gateway's Wi-Fi and logged in to it locally
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        LoginGatewayParam admin = new LoginGatewayParam();
        admin.setGatewayAdminAccount("useradmin");
        admin.setGatewayAdminPassword("standin-admin");
        Outcome<LoginGatewayResult> login = new Outcome<>();
        ServiceLocator.getInstance().getServiceRegistry().getService(LocalGatewayController.class)
            .loginGateway(admin, login);
        idleUntil(() -> login.done);
        assertTrue(String.valueOf(login.error), login.result != null && login.result.isSuccess());
        AppSharedPreferences.setString("mac", gateway.getMac());
        AppSharedPreferences.setString("LOGIN_TYPE", "LOCAL_LOGIN");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void limitSetOnAnSsidIsListedWhenTheListOpensAgain() {
        SelectSsidActivity select = Robolectric.buildActivity(SelectSsidActivity.class, new Intent()).setup().get();
        idleUntil(() -> findText(select.getWindow().getDecorView(), SSID) != null);
        findText(select.getWindow().getDecorView(), SSID).performClick();
        select.findViewById(com.huawei.netopen.module.wifimanager.R.id.ssid_next_step).performClick();
        Intent configure = shadowOf(select).getNextStartedActivity();
        assertNotNull(configure);
        SsidLimitSpeedConfigActivity config = Robolectric.buildActivity(SsidLimitSpeedConfigActivity.class, configure)
            .setup().get();
        ((EditText) config.findViewById(com.huawei.netopen.module.wifimanager.R.id.upload_input)).setText("10");
        ((EditText) config.findViewById(com.huawei.netopen.module.wifimanager.R.id.download_input)).setText("20");

        config.findViewById(com.huawei.netopen.common.R.id.iv_top_right).performClick();
        idleUntil(config::isFinishing);

        assertTrue(gateway.getReceivedCommands().contains("SET_WIFI_INFO"));
        SsidLimitSpeedActivity list = Robolectric.buildActivity(SsidLimitSpeedActivity.class, new Intent()).setup().get();
        idleUntil(() -> findText(list.getWindow().getDecorView(), SSID) != null);
        assertFalse(findText(list.getWindow().getDecorView(), "Home-5G") != null);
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

    private static HomeGatewayStandIn startGateway() throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (true) {
            try {
                return new HomeGatewayStandIn().start(HomeGatewayStandIn.DEFAULT_PORT);
            } catch (BindException e) {
                if (System.nanoTime() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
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

    private static final class Outcome<T> implements Callback<T> {
        volatile T result;

        volatile ActionException error;

        volatile boolean done;

        @Override
        public void handle(T value) {
            result = value;
            done = true;
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
            done = true;
        }
    }
}
