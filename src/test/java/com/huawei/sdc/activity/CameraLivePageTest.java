package com.huawei.sdc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.sdc.ShadowToastWithoutText;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;

/**
 * A camera's live view opened from the device's page through the camera module: the page asks the
 * gateway (SDC_TRANSMISSION) for the camera's RTSP token and the player gets the camera's address
 * with that token.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowToastWithoutText.class)
public class CameraLivePageTest {
    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    @Before
    public void setUp() throws Exception {
        gateway = startGateway();
        cloud = startCloud(gateway);
        Context context = RuntimeEnvironment.getApplication();
        BaseSharedPreferences preferences = ServiceLocator.getInstance().getBaseSharedPreferences();
        // the user accepted both servers' certificates in the app's trust dialog: the app's trust
        // is built when it starts, so a certificate written to the preferences afterwards is never
        // seen and the gateway's handshake fails (the page then waits for ever)
        ModuleFactory.getSDKService().trustServerCertificate(new HwCertificate(
            new X509Certificate[] {cloud.getCertificate(), gateway.getCertificate()}, "127.0.0.1"));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo phone = ShadowWifiInfo.newInstance();
        shadowOf(phone).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setConnectionInfo(phone);
        // the user is logged in to the cloud with the gateway bound to the family; camera commands go
        // through the gateway command channel
        cloud.addAccount("alice", "s3cret!");
        cloud.addFamily("alice", gateway.getMac(), "Home");
        JSONObject account = new JSONObject();
        account.put("account", "alice");
        account.put("password", "s3cret!");
        JSONObject login = cloudCall("rest/app/consumer/v1/user/action/login", account);
        preferences.setString("token", login.getString("token"));
        preferences.setString("clientId", login.getString("clientId"));
        AppSharedPreferences.setString("mac", gateway.getMac());
        AppSharedPreferences.setString("LOGIN_TYPE", "LOCAL_LOGIN");
        // the phone has not seen the camera before: no serial number cached for it
        PreferenceStore.saveSn(String.valueOf(gateway.getCamera().get("Mac")), "");
    }

    @After
    public void tearDown() {
        // the login state lives in the app's preferences cache, which outlives this test
        LoginUtil.setLocalLoginFlag(false);
        if (cloud != null) {
            cloud.stop();
        }
        gateway.stop();
    }

    /** The cloud's port, like the gateway's, can be held for a moment by another run on this machine. */
    private static CloudPlatformStandIn startCloud(HomeGatewayStandIn gateway) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (true) {
            try {
                return new CloudPlatformStandIn(gateway).start(CloudPlatformStandIn.DEFAULT_PORT);
            } catch (BindException e) {
                if (System.nanoTime() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    private JSONObject cloudCall(String path, JSONObject body) throws Exception {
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
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Opens the camera's page the way the device's page does, through the camera module. */
    private static NVR8VideoPreviewChannelActivity openLivePage(String mac, String ip) {
        LanDevice device = new LanDevice();
        device.setMac(mac);
        device.setIp(ip);
        device.setName("door camera");
        device.setOnline(true);
        UIActivity host = Robolectric.buildActivity(StaDetailActivity.class, new Intent()).get();
        SdcNasLinkageProvider provider = (SdcNasLinkageProvider) ModuleManager.getInstance()
            .getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());

        provider.jumpToCameraLivePage(host, device);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NVR8VideoPreviewChannelActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(NVR8VideoPreviewChannelActivity.class, opened).setup().get();
    }

    @Test
    public void liveViewPlaysTheAddressTheGatewayGives() {
        Map<String, Object> camera = gateway.getCamera();
        NVR8VideoPreviewChannelActivity page = openLivePage(String.valueOf(camera.get("Mac")),
            String.valueOf(camera.get("IP")));
        // the page learns the camera's serial number from the gateway, then offers to play
        TextView play = page.findViewById(com.huawei.sdc.R.id.tv_vp_channel_again);
        idleUntil(() -> "确认播放".contentEquals(play.getText()));
        play.performClick();
        idleUntil(() -> NVR8VideoPreviewChannelActivity.getVideoPlayer(page) != null
            && NVR8VideoPreviewChannelActivity.getVideoPlayer(page).getUrl() != null);

        HoloVideoPlayer player = NVR8VideoPreviewChannelActivity.getVideoPlayer(page);
        assertEquals(1, gateway.getRtspTokens().size());
        assertEquals("rtsp://" + camera.get("IP") + ":554/LiveMedia/ch1/Media1?token=" + gateway.getRtspTokens().get(0),
            player.getUrl());
        assertTrue(gateway.getReceivedCommands().contains("GET_SDC_STATUS"));
    }

    @Test
    public void cameraTheGatewayDoesNotKnowClosesThePage() {
        NVR8VideoPreviewChannelActivity page = openLivePage("AA:BB:CC:00:00:FF", "127.0.0.5");

        idleUntil(page::isFinishing);

        assertTrue(gateway.getRtspTokens().isEmpty());
        assertNull(NVR8VideoPreviewChannelActivity.getVideoPlayer(page));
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
