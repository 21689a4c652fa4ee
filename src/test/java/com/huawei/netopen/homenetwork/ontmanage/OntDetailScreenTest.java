package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.module.ont.entry.DetailContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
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
import unnamed.TaskType;
import unnamed.StringUtil;

/**
 * The gateway detail page asks the bound gateway (through the cloud) for its system info and
 * lists the load the gateway reports next to the name and address it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntDetailScreenTest {
    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    @Before
    public void setUp() throws Exception {
        gateway = startGateway();
        cloud = new CloudPlatformStandIn(gateway).start(0);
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
        // the user is logged in to the cloud with the gateway bound to a family (done with plain
        // requests to the cloud stand-in, which hands gateway commands on to the gateway)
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
        BaseSharedPreferences preferences = sdk.getServiceRegistry().getService(BaseSharedPreferences.class);
        preferences.setString("token", login.getString("token"));
        preferences.setString("clientId", login.getString("clientId"));
        AppSharedPreferences.setString("mac", gateway.getMac());
        AppSharedPreferences.setString("last_cloud_mac", gateway.getMac());
    }

    @After
    public void tearDown() {
        cloud.stop();
        gateway.stop();
    }

    @Test
    public void detailListShowsTheLoadTheGatewayReports() {
        Ont ont = new Ont();
        ont.setMac(gateway.getMac());
        ont.setName("Living room gateway");
        ont.setIp("192.168.100.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OntDetailActivity.class).putExtra("ont", ont);
        OntDetailActivity page = Robolectric.buildActivity(OntDetailActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_ont_list_content);

        idleUntil(() -> list.getAdapter() != null);

        Map<String, String> rows = rows(list.getAdapter());
        assertTrue(gateway.getReceivedCommands().contains("QUERY_SYSTEM_INFO"));
        assertEquals("23%", rows.get(page.getString(R.string.cpu_usage)));
        assertEquals("41%", rows.get(page.getString(R.string.memory_usage)));
        assertEquals("Living room gateway", rows.get(page.getString(R.string.device_name_new)));
        assertEquals("192.168.100.1", rows.get(page.getString(R.string.ip_address)));
    }

    private static Map<String, String> rows(ListAdapter adapter) {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            DetailContent row = (DetailContent) adapter.getItem(i);
            rows.put(row.getTitle(), row.getValue());
        }
        return rows;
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
}
