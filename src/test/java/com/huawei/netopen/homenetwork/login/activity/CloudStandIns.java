package com.huawei.netopen.homenetwork.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.function.BooleanSupplier;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;

/**
 * The cloud platform and home gateway stand-ins, on the port the app's settings name, with the
 * platform's certificate trusted the way the app's trust dialog records it when the user accepts.
 */
public final class CloudStandIns {
    public final HomeGatewayStandIn gateway;

    public final CloudPlatformStandIn cloud;

    private CloudStandIns(HomeGatewayStandIn gateway, CloudPlatformStandIn cloud) {
        this.gateway = gateway;
        this.cloud = cloud;
    }

    /**
     * Starts both; waits for the platform's port while another run still holds it. The app state
     * is that of a user who has set up the server and accepted the privacy statement.
     */
    public static CloudStandIns start() throws Exception {
        HomeGatewayStandIn gateway = new HomeGatewayStandIn().start(0);
        CloudPlatformStandIn cloud = null;
        for (int attempt = 0; cloud == null; attempt++) {
            try {
                cloud = new CloudPlatformStandIn(gateway).start(CloudPlatformStandIn.DEFAULT_PORT);
            } catch (IOException e) {
                if (attempt >= 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        AppSharedPreferences.setBoolean("isSelectedArea", true);
        AppSharedPreferences.setBoolean("isGuided", true);
        ModuleFactory.getSDKService().trustServerCertificate(
            new HwCertificate(new X509Certificate[] {cloud.getCertificate()}, "127.0.0.1"));
        return new CloudStandIns(gateway, cloud);
    }

    /**
     * Signs in on the login screen with account and password, and waits for it to open the home.
     */
    public static void signIn(String account, String password) throws InterruptedException {
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", RestUtil.LoginType.ACCOUNT.getValue());
        LoginActivityV6 activity = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pass_word)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        activity.findViewById(R.id.button_login).performClick();
        if (!idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null)) {
            throw new AssertionError("login did not open the home");
        }
    }

    public void stop() {
        cloud.stop();
        gateway.stop();
    }

    /**
     * Runs the main looper until the condition holds (the app's replies arrive on other threads).
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
