package com.huawei.netopen.module.vpnserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.home.ui.NetworkPage;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;

import java.net.BindException;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import unnamed.VpnServerModule;

/**
 * The storage VPN to the gateway, started as the home starts it when the phone is away from the
 * gateway's Wi-Fi: the profile is built from what the gateway gives through the cloud (its outside
 * address, NOTIFY_STUN_INFO, and the IPsec account, START_NAS), the VPN service connects with it,
 * and stopping the VPN disconnects; with the home open, a change of the phone's network stops it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VpnConnectTest {
    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    private VpnStateService stateService;

    @Before
    public void setUp() throws Exception {
        gateway = new HomeGatewayStandIn().start(0);
        cloud = startCloud(gateway);
        cloud.addAccount("alice", "s3cret!");
        cloud.addFamily("alice", gateway.getMac(), "Home");
        // the user accepted the server's certificate in the app's trust dialog and logs in from
        // outside the home (a remote login)
        ModuleFactory.getSDKService().trustServerCertificate(
            new HwCertificate(new X509Certificate[] {cloud.getCertificate()}, "127.0.0.1"));
        AtomicReference<Object> answer = new AtomicReference<>();
        LoginParam param = new LoginParam();
        param.setAccount("alice");
        param.setPassword("s3cret!");
        ModuleFactory.getSDKService().login(param, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo info) {
                answer.set(info);
            }

            @Override
            public void exception(ActionException e) {
                answer.set(e);
            }
        });
        idleUntil(() -> answer.get() != null);
        assertTrue("signed in: " + answer.get(), answer.get() instanceof LoginInfo);
        LoginUtil.setLocalLoginFlag(false);
        AppSharedPreferences.setString("mac", gateway.getMac());
        // the home is on top, no storage page (their state outlives the pages of earlier tests)
        LinkHomeServiceHelper.getInstance().setNasActivityOnTop(false);
        // the user has granted the app the VPN permission; the system binds the VPN state service
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        stateService = Robolectric.setupService(VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class),
            stateService.onBind(new Intent(app, VpnStateService.class)));
    }

    @After
    public void tearDown() {
        ModuleFactory.getVpnServerModule().stopVpn();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVpnService.reset();
        cloud.stop();
        gateway.stop();
    }

    @Test
    public void connectsWithTheGatewaysProfileAndDisconnects() {
        VpnServerModule vpn = ModuleFactory.getVpnServerModule();
        AtomicReference<Object> started = new AtomicReference<>();

        vpn.initVpn("linkhome", null);
        vpn.startVpnConnect(new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                started.set(result);
            }

            @Override
            public void exception(ActionException e) {
                started.set(e);
            }
        });
        idleUntil(() -> stateService.getState() == VpnStateService.State.CONNECTED || started.get() instanceof ActionException);

        assertEquals(Boolean.TRUE, started.get());
        assertEquals(VpnStateService.State.CONNECTED, stateService.getState());
        assertTrue(vpn.isConnectVpn());
        assertTrue(gateway.getReceivedCommands().contains("NOTIFY_STUN_INFO"));
        Map<String, String> account = gateway.getIpsecAccount();
        VpnProfile profile = stateService.getConnectedProfile();
        assertEquals("127.0.0.1", profile.getGateway());
        assertEquals(Integer.valueOf(4500), profile.getPort());
        assertEquals(account.get("UserName"), profile.getUsername());
        assertEquals(account.get("ServerID"), profile.getRemoteId());

        vpn.stopVpn();
        idleUntil(() -> stateService.getState() == VpnStateService.State.DISABLED);

        assertFalse(vpn.isConnectVpn());
        assertFalse(vpn.judgeIfConnected());
    }

    @Test
    public void networkChangeStopsTheVpnWhileTheHomeIsOpen() {
        // the system creates the manifest's providers when the process starts (Robolectric does not)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.huawei.linkhome.androidx-startup");
        // the phone's shared storage, which the storage's own monitor looks at when the app comes to the front
        ShadowEnvironment.addExternalDir("sdcard");
        ServiceController<WebsocketService> push = NetworkPage.bindPushService();
        ActivityController<LinkHomeMainActivity> home = Robolectric.buildActivity(LinkHomeMainActivity.class).setup();
        try {
            // the home watches the phone's networks while the app is in front; the phone is on Wi-Fi
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback watch = null;
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                if (callback instanceof NetWorkManager) {
                    watch = callback;
                }
            }
            assertTrue("the home watches no network", watch != null);
            watch.onCapabilitiesChanged(ShadowNetwork.newInstance(1), validated(NetworkCapabilities.TRANSPORT_WIFI));
            VpnServerModule vpn = ModuleFactory.getVpnServerModule();
            vpn.initVpn("linkhome", null);
            vpn.startVpnConnect();
            idleUntil(() -> stateService.getState() == VpnStateService.State.CONNECTED);

            // the phone leaves the Wi-Fi for its mobile network
            watch.onCapabilitiesChanged(ShadowNetwork.newInstance(2), validated(NetworkCapabilities.TRANSPORT_CELLULAR));
            idleUntil(() -> stateService.getState() == VpnStateService.State.DISABLED);
            assertFalse(vpn.isConnectVpn());
        } finally {
            home.pause().stop().destroy();
            // the app goes to the background: the home stops watching
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
            push.destroy();
        }
    }

    private static NetworkCapabilities validated(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return capabilities;
    }

    @Test
    public void gatewayOutsideTheFamilyGivesTheErrorAndNoConnection() {
        // another gateway is chosen, which the cloud does not relay to for this account, and no
        // account of it was kept from an earlier connection
        AppSharedPreferences.setString("mac", "00E0FC0000AA");
        AppSharedPreferences.putHashMapData("IPSEC_MAP_INFO", new HashMap<>());
        VpnServerModule vpn = ModuleFactory.getVpnServerModule();
        AtomicReference<Object> started = new AtomicReference<>();

        vpn.initVpn("linkhome", null);
        vpn.startVpnConnect(new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                started.set(result);
            }

            @Override
            public void exception(ActionException e) {
                started.set(e);
            }
        });
        idleUntil(() -> started.get() != null);

        assertTrue(String.valueOf(started.get()), started.get() instanceof ActionException);
        assertEquals(VpnStateService.State.DISABLED, stateService.getState());
        assertFalse(gateway.getReceivedCommands().contains("START_NAS"));
    }

    /** The app reaches the cloud at its fixed port; another run on this machine may hold it for a while. */
    private static CloudPlatformStandIn startCloud(HomeGatewayStandIn gateway) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (true) {
            try {
                return new CloudPlatformStandIn(gateway).start(CloudPlatformStandIn.DEFAULT_PORT);
            } catch (BindException e) {
                if (System.nanoTime() > end) {
                    gateway.stop();
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    private static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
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
