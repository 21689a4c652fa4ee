package com.huawei.netopen.homenetwork.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
        return start(new HomeGatewayStandIn(), false, 0);
    }

    /**
     * As start, with the phone on the gateway's Wi-Fi: the gateway listens where the app looks for
     * it on the LAN (the Wi-Fi's gateway address, its local port) and its certificate is trusted.
     */
    public static CloudStandIns startOnGatewayWifi() throws Exception {
        return startOnGatewayWifi(true);
    }

    /**
     * As startOnGatewayWifi; with trustGateway false the gateway's certificate is not trusted yet
     * (the app asks the user when it first meets it).
     */
    public static CloudStandIns startOnGatewayWifi(boolean trustGateway) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // the name a phone's Wi-Fi network gives (the shadow leaves it unset)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        return start(new HomeGatewayStandIn(), trustGateway, HomeGatewayStandIn.DEFAULT_PORT);
    }

    private static CloudStandIns start(HomeGatewayStandIn gateway, boolean trustGateway, int gatewayPort)
        throws Exception {
        CloudPlatformStandIn cloud = new CloudPlatformStandIn(gateway);
        // trusted before they listen: what the app asks them (even on its own, at start) never
        // meets a certificate it does not know, which would open the trust dialog; and before the
        // guide is done, whose start-up requests (the privacy statement's) would build the TLS
        // context on their thread while the trust rebuilds it on this one
        ModuleFactory.getSDKService().trustServerCertificate(new HwCertificate(trustGateway
            ? new X509Certificate[] {cloud.getCertificate(), gateway.getCertificate()}
            : new X509Certificate[] {cloud.getCertificate()}, "127.0.0.1"));
        AppSharedPreferences.setBoolean("isSelectedArea", true);
        AppSharedPreferences.setBoolean("isGuided", true);
        listen(() -> gateway.start(gatewayPort));
        listen(() -> cloud.start(CloudPlatformStandIn.DEFAULT_PORT));
        return new CloudStandIns(gateway, cloud);
    }

    private interface Listening {
        void start() throws IOException;
    }

    /** Starts a stand-in on its port, waiting while another run still holds the port. */
    private static void listen(Listening listening) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                listening.start();
                return;
            } catch (IOException e) {
                if (attempt >= 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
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
     * The app's sign-out has ended: the platform has its logout, and its answer let go of the session
     * kept on the phone (left running past a test, it would end the session of whoever signs in next).
     */
    public static boolean signedOut(CloudPlatformStandIn cloud) {
        return cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/logout")
            && AppSharedPreferences.getString("token").isEmpty();
    }

    /**
     * As idleUntil, with the main looper's clock going on as time passes, so animations and
     * delayed steps on the way also run.
     */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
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
