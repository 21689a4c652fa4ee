package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.delegate.GatewayPasswordService;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;

/**
 * The SDK's gateway services, taken from the SDK's graph as screens take them, against the gateway
 * stand-in (its local API, where the SDK always looks: the Wi-Fi's gateway address, port 27998)
 * and the cloud stand-in that relays gateway commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatewayServicesTest {
    private static final String ADMIN = "useradmin";

    private static final String ADMIN_PASSWORD = "standin-admin";

    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    private SdkComponent sdk;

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
        // the phone is on the gateway's Wi-Fi: its DHCP gateway is this machine
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ConfigManager.getInstance();
        sdk = new SdkComponent(config);
        ConfigManager.getInstance().setConfig(sdk);
    }

    @After
    public void tearDown() {
        cloud.stop();
        gateway.stop();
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

    private <T> T service(Class<T> type) {
        return sdk.getServiceRegistry().getService(type);
    }

    private static LoginGatewayParam admin(String password) {
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(ADMIN);
        param.setGatewayAdminPassword(password);
        return param;
    }

    private Outcome<LoginGatewayResult> loginLocally(String password) {
        Outcome<LoginGatewayResult> login = new Outcome<>();
        service(LocalGatewayController.class).loginGateway(admin(password), login);
        return await(login);
    }

    /**
     * The app's state after the user logged in to the cloud and bound the gateway to a family
     * (done here with plain requests to the cloud stand-in).
     */
    private void loggedInToTheCloudWithTheGatewayBound() throws Exception {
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
        } catch (IOException e) {
            throw new AssertionError("cloud stand-in refused " + path, e);
        }
    }

    @Test
    public void localLoginToTheGatewayOnTheWifi() {
        Outcome<LoginGatewayResult> login = loginLocally(ADMIN_PASSWORD);

        assertNull(String.valueOf(login.error), login.error);
        assertTrue(login.result.isSuccess());
        assertEquals(gateway.getMac(), login.result.getDeviceId());
        assertEquals(Arrays.asList("BIND_SEARCH", "CHECK_PASSWD_PARAM"), gateway.getReceivedCommands());
        assertTrue(service(BaseSharedPreferences.class).getString("local_token").length() > 0);
    }

    @Test
    public void changedGatewayPasswordIsTheOneTheNextLoginNeeds() {
        String deviceId = loginLocally(ADMIN_PASSWORD).result.getDeviceId();
        ModifyGatewayPasswordParam change = new ModifyGatewayPasswordParam();
        change.setOldPassword(ADMIN_PASSWORD);
        change.setNewPassword("n3w-admin");
        Outcome<ModifyGatewayPasswordResult> changed = new Outcome<>();

        service(LocalGatewayController.class).modifyGatewayPassword(deviceId, change, changed);

        assertNull(String.valueOf(await(changed).error), changed.error);
        Outcome<LoginGatewayResult> withOld = loginLocally(ADMIN_PASSWORD);
        assertEquals("1", withOld.error.getErrorCode());
        assertEquals("PASSWORD_ERROR", withOld.error.getErrorMessage());
        assertTrue(loginLocally("n3w-admin").result.isSuccess());
    }

    @Test
    public void thirdWrongPasswordLocksLoginAndTheCallbackGetsTheSecondsLeft() {
        for (int i = 0; i < 3; i++) {
            assertEquals("1", loginLocally("wrong").error.getErrorCode());
        }

        Outcome<LoginGatewayResult> locked = loginLocally(ADMIN_PASSWORD);

        assertEquals("-97", locked.error.getErrorCode());
        // the gateway reports the milliseconds left; the SDK rounds them up to seconds
        int seconds = Integer.parseInt(locked.error.getErrorMessage());
        assertTrue(String.valueOf(seconds), seconds > 50 && seconds <= 60);
    }

    @Test
    public void loginFailsWhenNoGatewayAnswersOnTheWifi() {
        gateway.stop();

        Outcome<LoginGatewayResult> login = loginLocally(ADMIN_PASSWORD);

        assertNull(login.result);
        assertEquals("-6", login.error.getErrorCode());
    }

    @Test
    public void forcedPasswordChangeGoesToTheGatewayBeforeLogin() {
        Outcome<String> wrongOld = new Outcome<>();
        GatewayPasswordService.getInstance().changePassword("127.0.0.1", "not-it", "n3w-admin", wrongOld.asChange());
        assertEquals("OLD_PASSWORD_ERROR", await(wrongOld).result);
        assertEquals(ADMIN_PASSWORD, gateway.getAdminPassword());

        Outcome<String> changed = new Outcome<>();
        GatewayPasswordService.getInstance().changePassword("127.0.0.1", ADMIN_PASSWORD, "n3w-admin",
            changed.asChange());
        assertEquals("ok", await(changed).result);
        assertEquals("n3w-admin", gateway.getAdminPassword());
    }

    @Test
    public void blackListedDeviceShowsInTheListReadThroughTheCloud() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        DeviceControllerApi devices = service(DeviceControllerApi.class);
        Outcome<List<LanDevice>> all = new Outcome<>();
        devices.queryLanDeviceListEx(gateway.getMac(), all);
        assertNull(String.valueOf(await(all).error), all.error);
        // the laptop, the phone and the camera
        assertEquals(3, all.result.size());
        LanDevice phone = all.result.get(1);
        assertEquals("phone", phone.getName());
        assertFalse(phone.isOnline());

        Outcome<AddLanDeviceToBlackListResult> added = new Outcome<>();
        devices.addLanDeviceToBlackList(gateway.getMac(), phone, added);
        assertNull(String.valueOf(await(added).error), added.error);

        Outcome<List<LanDevice>> blackList = new Outcome<>();
        devices.getLanDeviceBlackList(gateway.getMac(), blackList);
        assertNull(String.valueOf(await(blackList).error), blackList.error);
        assertEquals(1, blackList.result.size());
        assertEquals(phone.getMac(), blackList.result.get(0).getMac());
    }

    @Test
    public void guestWifiChangedThroughTheCloudIsWhatTheGatewayThenReports() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        WifiApi wifi = service(WifiApi.class);
        Outcome<GuestWifiInfo> before = new Outcome<>();
        wifi.getGuestWifiInfo(gateway.getMac(), before);
        assertNull(String.valueOf(await(before).error), before.error);
        assertFalse(before.result.isEnabled());

        GuestWifiInfo guest = before.result;
        guest.setSsid("Visitors");
        guest.setPassword("w3lcome!");
        guest.setEnabled(true);
        Outcome<SetGuestWifiInfoResult> set = new Outcome<>();
        wifi.setGuestWifiInfo(gateway.getMac(), guest, set);
        assertNull(String.valueOf(await(set).error), set.error);

        Outcome<GuestWifiInfo> after = new Outcome<>();
        wifi.getGuestWifiInfo(gateway.getMac(), after);
        assertEquals("Visitors", await(after).result.getSsid());
        assertEquals("w3lcome!", after.result.getPassword());
        assertTrue(after.result.isEnabled());
    }

    @Test
    public void parentalControlTemplateAppliedToADeviceIsListedByTheGateway() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        ParentControlService parental = service(ParentControlService.class);
        AttachParentControlTemplate homework = new AttachParentControlTemplate();
        homework.setTemplateName("homework");
        homework.setAliasName("Homework time");
        Outcome<SetAttachParentControlTemplateResult> saved = new Outcome<>();
        parental.setAttachParentControlTemplate(gateway.getMac(), homework, saved);
        assertNull(String.valueOf(await(saved).error), saved.error);

        AttachParentControl control = new AttachParentControl();
        control.setMac("AA:BB:CC:00:00:02");
        control.setTemplateName("homework");
        Outcome<SetAttachParentControlResult> attached = new Outcome<>();
        parental.setAttachParentControl(gateway.getMac(), control, attached);
        assertNull(String.valueOf(await(attached).error), attached.error);

        Outcome<List<AttachParentControl>> controls = new Outcome<>();
        parental.getAttachParentControlList(gateway.getMac(), controls);
        assertEquals(1, await(controls).result.size());
        assertEquals("homework", controls.result.get(0).getTemplateName());
        Outcome<AttachParentControlTemplate> template = new Outcome<>();
        parental.getParentControlTemplate(gateway.getMac(), "homework", template);
        assertEquals("Homework time", await(template).result.getAliasName());
    }

    @Test
    public void deviceSpeedLimitSetThroughTheCloudIsReadBack() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        SpeedLimitApi speedLimits = service(SpeedLimitApi.class);
        SpeedLimit limit = new SpeedLimit();
        limit.setMac("AA:BB:CC:00:00:01");
        limit.setUpLimitSpeed(512);
        limit.setDownLimitSpeed(2048);
        Outcome<SetStaSpeedLimitResult> set = new Outcome<>();
        speedLimits.setStaSpeedLimit(gateway.getMac(), limit, Collections.singletonList("AA:BB:CC:00:00:01"), set);
        assertNull(String.valueOf(await(set).error), set.error);

        Outcome<List<SpeedLimit>> read = new Outcome<>();
        speedLimits.queryStaSpeedLimit(gateway.getMac(), Collections.singletonList("AA:BB:CC:00:00:01"), read);
        assertEquals(1, await(read).result.size());
        assertEquals(2048, read.result.get(0).getDownLimitSpeed());
        Outcome<List<LanDevice>> devices = new Outcome<>();
        service(DeviceControllerApi.class).queryLanDeviceList(gateway.getMac(), devices);
        assertEquals(512, await(devices).result.get(0).getUpLimitSpeed());
    }

    @Test
    public void gatewayFailReasonOfARelayedCommandReachesTheCallback() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        LanDevice laptop = new LanDevice();
        laptop.setMac("AA:BB:CC:00:00:01");
        Outcome<SetAttachParentControlResult> removed = new Outcome<>();

        // the laptop is online: the gateway refuses to forget it
        service(DeviceControllerApi.class).removeOfflineDevList(gateway.getMac(), Collections.singletonList(laptop),
            removed);

        assertNull(await(removed).result);
        assertEquals("1", removed.error.getErrorCode());
        assertEquals("DEVICE_ONLINE_OR_NOT_EXIST", removed.error.getErrorMessage());
    }

    @Test
    public void featureListComesFromTheGatewayThroughTheCloud() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        Outcome<Map<String, DeviceFeature>> features = new Outcome<>();

        service(DeviceFeatureService.class).getFeatureList(gateway.getMac(),
            Arrays.asList("SUPPORT_GUEST_WIFI", "SUPPORT_LOG"), features);

        assertNull(String.valueOf(await(features).error), features.error);
        assertEquals(2, features.result.size());
        assertTrue(features.result.get("SUPPORT_GUEST_WIFI").hasFeature());
        assertFalse(features.result.get("SUPPORT_LOG").hasFeature());
        assertTrue(gateway.getReceivedCommands().contains("deviceFeatureService.getFeatureList"));
    }

    @Test
    public void gatewayPluginsWithoutPublishedUpdateNeedNoUpgrade() throws Exception {
        loggedInToTheCloudWithTheGatewayBound();
        Outcome<ISmarthomeEngineService.UpgradeType> upgrade = new Outcome<>();

        service(ISmarthomeEngineService.class).isOntNeedUpgrade(gateway.getMac(), upgrade);

        assertNull(String.valueOf(await(upgrade).error), upgrade.error);
        assertEquals(ISmarthomeEngineService.UpgradeType.NOTNEED, upgrade.result);
        assertTrue(cloud.getRequestedPaths().contains("GET rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate"));
    }

    @Test
    public void relayedCommandWithoutACloudSessionIsRefused() {
        Outcome<List<LanDevice>> all = new Outcome<>();

        service(DeviceControllerApi.class).queryLanDeviceListEx(gateway.getMac(), all);

        assertEquals("-2", await(all).error.getErrorCode());
        assertTrue(gateway.getReceivedCommands().isEmpty());
    }

    @Test
    public void emptyDeviceIdIsRefusedBeforeAnythingIsSent() {
        Outcome<Map<String, DeviceFeature>> features = new Outcome<>();

        service(DeviceFeatureService.class).getFeatureList("", null, features);

        assertEquals("-5", features.error.getErrorCode());
        assertTrue(cloud.getRequestedPaths().isEmpty());
    }

    /** Runs the main looper until the callback has an outcome or the time is up. */
    private static <T> Outcome<T> await(Outcome<T> outcome) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!outcome.done && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no outcome in time", outcome.done);
        return outcome;
    }

    /** A Callback that keeps what it was given. */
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

        /** As a password change callback: "ok", or the failure's reason. */
        @SuppressWarnings("unchecked")
        GatewayPasswordService.PasswordChangeCallback asChange() {
            return new GatewayPasswordService.PasswordChangeCallback() {
                @Override
                public void onSuccess() {
                    handle((T) "ok");
                }

                @Override
                public void onFailure(String reason) {
                    handle((T) reason);
                }
            };
        }
    }
}
