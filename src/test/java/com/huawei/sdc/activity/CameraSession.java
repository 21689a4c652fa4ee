package com.huawei.sdc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.homenetwork.setting.activity.MyFragmentV2Test;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A user signed in with account and password who chose Chinese on the Me tab, the phone on the
 * gateway's Wi-Fi (the cloud relays each gateway command), and the way to the gateway's camera the app gives: the device list, the
 * camera's page, its camera entry. stop() closes the screens it opened.
 */
final class CameraSession {
    final CloudStandIns standIns;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The app's language before the session, set again at stop(). */
    private final String language;

    /** The SDK's language before the session, set again at stop() (later tests expect it back). */
    private final Locale sdkLocale;

    private CameraSession(CloudStandIns standIns, String language, Locale sdkLocale) {
        this.standIns = standIns;
        this.language = language;
        this.sdkLocale = sdkLocale;
    }

    static CameraSession start() throws Exception {
        String language = AppSharedPreferences.getString("LanguageType");
        Locale sdkLocale = ModuleFactory.getSDKService().getMobileSDKInitialCache().getLocale();
        CloudStandIns standIns = CloudStandIns.startOnGatewayWifi();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo phone = ShadowWifiInfo.newInstance();
        shadowOf(phone).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setConnectionInfo(phone);
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        CloudStandIns.signIn("alice", "s3cret!");
        // the user chooses Chinese on the Me tab: the camera pages are offered in it only
        // (the home it reopens in that language is not this session's page)
        shadowOf(MyFragmentV2Test.chooseLanguage(RuntimeEnvironment.getApplication().getString(
            com.huawei.netopen.common.R.string.chinese_simplified))).getNextStartedActivity();
        // the home page found that the platform serves the gateway's storage (its cloud feature),
        // which the camera entry of a user signed in to the cloud needs
        AppSharedPreferences.setBoolean("supportFttrStorage", true);
        return new CameraSession(standIns, language, sdkLocale);
    }

    void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        AppSharedPreferences.setBoolean("supportFttrStorage", false);
        AppSharedPreferences.setString("LanguageType", language);
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setLocale(sdkLocale);
        standIns.stop();
    }

    /** Opens the page the intent names, as the system does, and keeps it to close at stop(). */
    <T extends Activity> T open(Class<T> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(page, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Clicks the view and opens the page it starts. */
    <T extends Activity> T next(Activity from, int viewId, Class<T> page) {
        from.findViewById(viewId).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(page, started[0]);
    }

    /**
     * The camera's live page from the device list: the camera's row, then the camera entry of its
     * page; waits until the live page tells the camera is ready to play.
     */
    NVR8VideoPreviewChannelActivity openLivePage() {
        DeviceListActivity list = open(DeviceListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            ModuleFactory.getOntModule().getDeviceListClass()));
        list.findViewById(com.huawei.netopen.module.ont.R.id.ll_online_terminal_device).performClick();
        View screen = list.getWindow().getDecorView();
        await(() -> GatewayScreenWait.findRow(screen, "camera") != null);
        GatewayScreenWait.findRow(screen, "camera").performClick();
        StaDetailActivity device = open(StaDetailActivity.class, shadowOf(list).getNextStartedActivity());
        View cameraEntry = device.findViewById(com.huawei.netopen.module.ont.R.id.ll_camera_manage);
        await(cameraEntry::isShown);

        NVR8VideoPreviewChannelActivity live = next(device, com.huawei.netopen.module.ont.R.id.ll_camera_manage,
            NVR8VideoPreviewChannelActivity.class);
        TextView state = live.findViewById(com.huawei.sdc.R.id.tv_live_err);
        await(() -> "摄像机上线准备完成".contentEquals(state.getText()));
        return live;
    }

    /**
     * Runs the app, its clock going on, until the condition holds (30 s at most); a failure names
     * what the gateway received.
     */
    void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        boolean reached = condition.getAsBoolean();
        while (!reached && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            reached = condition.getAsBoolean();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("not reached in time; gateway got " + standIns.gateway.getReceivedCommands(), reached);
    }
}
