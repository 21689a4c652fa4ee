package com.huawei.netopen.module.ont.devicelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.homenetwork.setting.activity.MyFragmentV2Test;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.R;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.SdkConfig;

/**
 * The device list the gateway module names, read through the cloud: its terminal tabs show the
 * gateway's online device, its offline device and the device on its black list; in Chinese
 * (chosen on the Me tab) each tab reads its title above its count.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceTabsScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
        Map<String, Object> tablet = new LinkedHashMap<>();
        tablet.put("MAC", "AA:BB:CC:00:00:03");
        tablet.put("IP", "127.0.0.5");
        tablet.put("Name", "tablet");
        tablet.put("ConnectInterface", "SSID1");
        tablet.put("OnlineStatus", "Online");
        tablet.put("Black", "1");
        session.gateway().addLanDevice(tablet);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void onlineOfflineAndBlockedDevicesAreOnTheirTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleFactory.getOntModule().getDeviceListClass());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        View screen = list.getWindow().getDecorView();
        list.findViewById(R.id.ll_device_model).performClick();
        list.findViewById(R.id.ll_online_terminal_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "laptop") != null);

        list.findViewById(R.id.ll_offline_terminal_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "phone") != null);

        list.findViewById(R.id.ll_blocklist_device).performClick();
        GatewayScreenWait.await(session, () -> findText(screen, "tablet") != null);
    }

    @Test
    public void chineseTabsShowTheirTitles() {
        SdkConfig sdk = ModuleFactory.getSDKService().getMobileSDKInitialCache();
        Locale locale = sdk.getLocale();
        String languageType = AppSharedPreferences.getString("LanguageType");
        try {
            MyFragmentV2Test.chooseLanguage(RuntimeEnvironment.getApplication()
                .getString(com.huawei.netopen.common.R.string.chinese_simplified));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleFactory.getOntModule().getDeviceListClass());
            DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
            list.findViewById(R.id.ll_device_model).performClick();
            assertEquals("在线", ((TextView) list.findViewById(R.id.tv_online_terminal_list_tab_title)).getText().toString());
            assertEquals("离线", ((TextView) list.findViewById(R.id.tv_offline_terminal_list_tab_title)).getText().toString());
            assertEquals("黑名单", ((TextView) list.findViewById(R.id.tv_blocklist_device_title)).getText().toString());
        } finally {
            sdk.setLocale(locale);
            AppSharedPreferences.setString("LanguageType", languageType);
        }
    }

    @Test
    public void swipingFromGatewaysOntoTheTerminalTabsSearchesTerminals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleFactory.getOntModule().getDeviceListClass());
        intent.putExtra("deviceType", "gateway");
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_typed_ap_pager);
        // the terminal tabs are the last three: online, offline, black list
        pager.setCurrentItem(pager.getAdapter().getCount() - 3);
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewById(com.huawei.netopen.common.R.id.iv_top_right).performClick();
        assertEquals("STA", shadowOf(list).getNextStartedActivity().getStringExtra("searchType"));
    }

    /** The shown text view in the tree that reads exactly the text, or null (a list is scrolled to find it). */
    private static TextView findText(View view, String text) {
        return GatewayScreenWait.findText(view, text);
    }
}
