package com.huawei.sdc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.sdc.R;
import com.huawei.sdc.ShadowToastWithoutText;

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

import java.net.BindException;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.HomeGatewayStandIn;
import unnamed.LocalGatewayController;
import unnamed.ServiceLocator;

/**
 * The camera's pages behind its live view, on the gateway's Wi-Fi (local login): its status, the
 * fall alarm, the storage settings and the switch to another storage of the gateway. Each setting
 * reaches the camera through the gateway (SDC_TRANSMISSION, ADD_SDC_NAS_STORAGE).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowToastWithoutText.class)
public class CameraSettingsTest {
    private HomeGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = startGateway();
        Context context = RuntimeEnvironment.getApplication();
        // the user accepted the gateway's certificate in the app's trust dialog
        ModuleFactory.getSDKService().trustServerCertificate(new HwCertificate(
            new X509Certificate[] {gateway.getCertificate()}, "127.0.0.1"));
        // the phone is on the gateway's Wi-Fi and logged in to the gateway with its admin account
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo phone = ShadowWifiInfo.newInstance();
        shadowOf(phone).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setConnectionInfo(phone);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        LoginGatewayParam admin = new LoginGatewayParam();
        admin.setGatewayAdminAccount("useradmin");
        admin.setGatewayAdminPassword(gateway.getAdminPassword());
        AtomicReference<Object> login = new AtomicReference<>();
        ServiceLocator.getInstance().getServiceRegistry().getService(LocalGatewayController.class)
            .loginGateway(admin, new Callback<LoginGatewayResult>() {
                @Override
                public void handle(LoginGatewayResult result) {
                    login.set(result);
                }

                @Override
                public void exception(ActionException e) {
                    login.set(e);
                }
            });
        idleUntil(() -> login.get() != null);
        assertTrue(String.valueOf(login.get()), login.get() instanceof LoginGatewayResult
            && ((LoginGatewayResult) login.get()).isSuccess());
        AppSharedPreferences.setString("mac", gateway.getMac());
        LoginUtil.setLocalLoginFlag(true);
    }

    @After
    public void tearDown() {
        LoginUtil.setLocalLoginFlag(false);
        gateway.stop();
    }

    @Test
    public void statusPageShowsWhatTheGatewayReportsOfTheCamera() {
        SDCStatusManagemenActivity status = openStatusPage();

        assertEquals("SDC-STANDIN", text(status, R.id.tv_device_type));
        assertEquals("127.0.0.4", text(status, R.id.tv_device_ip));
        assertEquals("关闭", text(status, R.id.days));
        assertEquals(View.VISIBLE, status.findViewById(R.id.fall_alarm_config).getVisibility());
        assertEquals("关闭", text(status, R.id.fall_alarm_set1));
        assertTrue(status.findViewById(R.id.stroage_set).isEnabled());
    }

    @Test
    public void fallAlarmSwitchedOnReachesTheCamera() {
        SDCStatusManagemenActivity status = openStatusPage();
        SDCFallAlarmSetActivity alarm = next(status, R.id.fall_alarm_set, SDCFallAlarmSetActivity.class);

        ((CompoundButton) alarm.findViewById(R.id.alarm_enable)).setChecked(true);
        alarm.findViewById(R.id.save_btn).performClick();

        idleUntil(() -> Integer.valueOf(1).equals(gateway.getCameraFallAlarm().get("enable")));
        assertEquals(3, gateway.getCameraFallAlarm().get("sensitivity"));
    }

    @Test
    public void storageSettingsTurnRecordingToTheGatewayOn() {
        SDCStroageSetActivity storage = next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);

        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(true);
        ((RadioButton) storage.findViewById(R.id.fifteen_days)).setChecked(true);
        storage.findViewById(R.id.save_btn).performClick();

        idleUntil(() -> Integer.valueOf(1).equals(gateway.getCamera().get("EnableNas")));
        Map<String, Object> camera = gateway.getCamera();
        assertEquals(15, camera.get("LimitPeriod"));
        assertEquals(210, camera.get("LimitSize"));
        assertEquals("STANDIN-SSD-0001", camera.get("BindSsdSn"));
    }

    @Test
    public void cameraSwitchedToAnotherStorageOfTheGateway() {
        SDCStroageSetActivity storage = next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);
        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(true);
        ((RadioButton) storage.findViewById(R.id.seven_days)).setChecked(true);
        SDCNasStorageSwitchActivity chooser = next(storage, R.id.ib_select_nas_path, SDCNasStorageSwitchActivity.class);
        RadioGroup storages = chooser.findViewById(R.id.rg_nas_storage_list);
        idleUntil(() -> storages.getChildCount() == 2);

        ((RadioButton) storages.getChildAt(1)).setChecked(true);
        chooser.findViewById(R.id.tv_submit_button).performClick();
        assertTrue(chooser.isFinishing());
        Intent chosen = shadowOf(chooser).getResultIntent();
        shadowOf(storage).receiveResult(shadowOf(storage).getNextStartedActivityForResult().intent,
            shadowOf(chooser).getResultCode(), chosen);
        storage.findViewById(R.id.save_btn).performClick();

        idleUntil(() -> "STANDIN-SSD-0002".equals(gateway.getCamera().get("BindSsdSn")));
        assertEquals("//127.0.0.1/backup", gateway.getCamera().get("StoragePath"));
        assertEquals(7, gateway.getCamera().get("LimitPeriod"));
    }

    /** The camera's status page, opened from its live view the way the device's page opens it. */
    private SDCStatusManagemenActivity openStatusPage() {
        Map<String, Object> camera = gateway.getCamera();
        LanDevice device = new LanDevice();
        device.setMac(String.valueOf(camera.get("Mac")));
        device.setIp(String.valueOf(camera.get("IP")));
        device.setName("door camera");
        device.setOnline(true);
        UIActivity host = Robolectric.buildActivity(StaDetailActivity.class, new Intent()).get();
        ((SdcNasLinkageProvider) ModuleManager.getInstance().getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName()))
            .jumpToCameraLivePage(host, device);
        NVR8VideoPreviewChannelActivity live = Robolectric.buildActivity(NVR8VideoPreviewChannelActivity.class,
            shadowOf(host).getNextStartedActivity()).setup().get();
        TextView play = live.findViewById(R.id.tv_vp_channel_again);
        idleUntil(() -> "确认播放".contentEquals(play.getText()));
        SDCStatusManagemenActivity status = next(live, R.id.rl_title_right, SDCStatusManagemenActivity.class);
        idleUntil(() -> "SDCSTANDIN0001".contentEquals(text(status, R.id.tv_device_sn))
            && "在线".contentEquals(text(status, R.id.tv_device_OnlineFlag))
            && ("开启".equals(text(status, R.id.fall_alarm_set1)) || "关闭".equals(text(status, R.id.fall_alarm_set1))));
        return status;
    }

    /** The app reaches the gateway at its fixed port; another run on this machine may hold it for a while. */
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

    /** Clicks the view and opens the page it starts. */
    private static <T extends Activity> T next(Activity from, int viewId, Class<T> page) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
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
