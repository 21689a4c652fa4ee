package com.huawei.netopen.homenetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.AppType;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import unnamed.ConfigManager;
import unnamed.SdkComponent;
import unnamed.SdkConfig;
import unnamed.StringUtil;
import unnamed.TaskType;

/**
 * The app's state for the legacy gateway pages: the user is logged in to the cloud stand-in with
 * the gateway stand-in bound to a family and chosen as the current gateway, so gateway commands go
 * through the cloud to the gateway.
 */
public final class BoundGatewaySession {
    private final HomeGatewayStandIn gateway;

    private final CloudPlatformStandIn cloud;

    private final SdkComponent sdk;

    private BoundGatewaySession(HomeGatewayStandIn gateway, CloudPlatformStandIn cloud, SdkComponent sdk) {
        this.gateway = gateway;
        this.cloud = cloud;
        this.sdk = sdk;
    }

    public static BoundGatewaySession start() throws Exception {
        HomeGatewayStandIn gateway = startGateway();
        CloudPlatformStandIn cloud = new CloudPlatformStandIn(gateway).start(0);
        Context context = RuntimeEnvironment.getApplication();
        SdkConfig config = new SdkConfig();
        config.setAppContext(context);
        config.setAppType(AppType.GENERIC);
        config.setRootPath("127.0.0.1");
        config.setPort(cloud.getPort());
        // the user trusted both servers' certificates before (the app's trust dialog keeps them)
        new BaseSharedPreferences(new TaskType(config), config).setString(BaseSharedPreferences.HTTPS_CERTIFICATE_KEY,
            StringUtil.serialize(new Certificate[] {cloud.getCertificate(), gateway.getCertificate()}));
        // the phone is on the gateway's Wi-Fi
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ConfigManager.getInstance();
        SdkComponent sdk = new SdkComponent(config);
        ConfigManager.getInstance().setConfig(sdk);
        BoundGatewaySession session = new BoundGatewaySession(gateway, cloud, sdk);
        session.logInAndBind();
        AppSharedPreferences.setString("mac", gateway.getMac());
        AppSharedPreferences.setString("last_cloud_mac", gateway.getMac());
        return session;
    }

    public HomeGatewayStandIn gateway() {
        return gateway;
    }

    public CloudPlatformStandIn cloud() {
        return cloud;
    }

    public <T> T service(Class<T> type) {
        return sdk.getServiceRegistry().getService(type);
    }

    public void stop() {
        cloud.stop();
        gateway.stop();
    }

    /** Runs the main looper until the condition holds, failing after 30 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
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

    /** Registers and logs in a user with plain requests to the cloud and binds the gateway. */
    private void logInAndBind() throws Exception {
        JSONObject account = new JSONObject();
        account.put("account", "alice");
        account.put("password", "s3cret!");
        cloudCall("rest/app/consumer/v1/user", account, null);
        JSONObject login = cloudCall("rest/app/consumer/v1/user/action/login", account, null);
        JSONObject family = new JSONObject();
        family.put("mac", gateway.getMac());
        family.put("familyName", "Home");
        assertEquals("0", cloudCall("rest/app/family/v1/hosting/family", family, login.getString("token"))
            .getString("errCode"));
        BaseSharedPreferences preferences = service(BaseSharedPreferences.class);
        preferences.setString("token", login.getString("token"));
        preferences.setString("clientId", login.getString("clientId"));
    }

    private JSONObject cloudCall(String path, JSONObject body, String token) throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("cloud", cloud.getCertificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(
            "https://127.0.0.1:" + cloud.getPort() + "/" + path).openConnection();
        connection.setSSLSocketFactory(tls.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The gateway's local port can be held for a moment by another run on this machine. */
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
}
