package com.huawei.netopen.module.ont.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.support.ModuleManager;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.HomeGatewayStandIn;
import unnamed.ConfigManager;
import unnamed.LocalGatewayController;
import unnamed.OntModule;
import unnamed.SdkComponent;
import unnamed.SdkConfig;
import unnamed.ServiceLocator;
import unnamed.StringUtil;

/**
 * The device list the gateway module opens shows the devices the gateway reports: the online one
 * on the online tab.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceListScreenTest {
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
    public void onlineDeviceOfTheGatewayIsListed() {
        OntModule ont = (OntModule) ModuleManager.getInstance().getProvider(ModuleName.ONT.getModuleName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ont.getDeviceListClass());

        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();

        idleUntil(() -> findText(screen.getWindow().getDecorView(), "laptop"));
        assertTrue(gateway.getReceivedCommands().contains("GET_LAN_NET_INFO_EX2"));
        View onlineTab = onlineTab(screen);
        assertTrue(findText(onlineTab, "laptop"));
        assertEquals(false, findText(onlineTab, "phone"));
    }

    @Test
    public void dividerOfAListResetWithoutExpandingDoesNotAddItsRowsAgain() {
        ExpandRecyclerViewAdapter<Row> adapter = new ExpandRecyclerViewAdapter<>(null, null);
        adapter.setRawItemList(Arrays.asList(new Row(), new Row()), true, false);
        // head, divider, two rows; the divider's holder is made while expanding is on
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
            adapter.getItemViewType(1));
        adapter.setRawItemList(Arrays.asList(new Row(), new Row()), false, false);
        adapter.onBindViewHolder(holder, 1, Collections.emptyList());

        holder.itemView.performClick();

        assertEquals(4, adapter.getItemCount());
    }

    private static final class Row extends ExpandableItem {
        private static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return null;
            }
        };

        Row() {
            super(FACTORY);
        }

        @Override
        public String getExpandableTypeName() {
            return "online";
        }
    }

    /** The online terminal tab's page. */
    private static View onlineTab(DeviceListActivity screen) {
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnlineTerminalDeviceListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no online terminal tab");
    }

    /** Whether a shown text view in the tree reads exactly the text (a list is scrolled to find it). */
    private static boolean findText(View view, String text) {
        return GatewayScreenWait.findText(view, text) != null;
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
