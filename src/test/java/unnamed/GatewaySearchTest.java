package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.BindException;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.HomeGatewayStandIn;

/**
 * The phone on a gateway's Wi-Fi finds that gateway: the search goes to the Wi-Fi's DHCP gateway
 * on the gateway's search port, and the gateway's answer is what the binding screens start from.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GatewaySearchTest {
    private HomeGatewayStandIn gateway;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // a gateway found by an earlier search is reused for a few seconds
        SearchGatewayDelegate.getInstance().setCurrentGateway(null);
    }

    @After
    public void tearDown() {
        SearchGatewayDelegate.getInstance().setCurrentGateway(null);
        if (gateway != null) {
            gateway.stop();
        }
    }

    @Test
    public void gatewayOfTheWifiIsFoundOnItsSearchPort() throws Exception {
        gateway = startGateway();
        trust(gateway);

        Outcome<SearchedUserGateway> found = search();

        assertNull(String.valueOf(found.error), found.error);
        assertEquals(gateway.getMac(), found.result.getDeviceMac());
        assertEquals("StandInGateway", found.result.getModel());
        assertEquals("Done", found.result.getInitConfigStatus());
        assertEquals("Connected", found.result.getPlatConnStatus());
        assertFalse(found.result.getChallengeCode().isEmpty());
        assertTrue(gateway.getReceivedCommands().contains("BIND_SEARCH"));
        assertEquals(HomeGatewayStandIn.DEFAULT_PORT, ServiceLocator.getInstance().getBaseSharedPreferences()
            .getInt(GatewayNetworkUtils.BIND_SEARCH_PORT_KEY, 0));
    }

    @Test
    public void noGatewayAnsweringReachesTheCallerAsAnError() {
        trust(null);

        Outcome<SearchedUserGateway> found = search();

        assertNotNull(found.error);
        assertEquals("-6", found.error.getErrorCode());
        assertNull(SearchGatewayDelegate.getInstance().getCurrentGateway());
    }

    /**
     * The user trusted the gateway's certificate before (the app's trust dialog keeps it); the SDK
     * reads the trusted certificates when it is made.
     */
    private static void trust(HomeGatewayStandIn gateway) {
        if (gateway != null) {
            ServiceLocator.getInstance().getBaseSharedPreferences().setString(
                BaseSharedPreferences.HTTPS_CERTIFICATE_KEY,
                StringUtil.serialize(new Certificate[] {gateway.getCertificate()}));
        }
        ConfigManager.getInstance().setConfig(new SdkComponent(
            ServiceLocator.getInstance().getServiceRegistry().getService(SdkConfig.class)));
    }

    private static Outcome<SearchedUserGateway> search() {
        Outcome<SearchedUserGateway> found = new Outcome<>();
        SearchGatewayDelegate.getInstance().searchGateway(RuntimeEnvironment.getApplication(), found);
        idleUntil(() -> found.done);
        return found;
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
