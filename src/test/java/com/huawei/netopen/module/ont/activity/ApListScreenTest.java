package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.module.ont.aplist.ApItem;
import com.huawei.netopen.module.ont.aplist.OnlineApListFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The access point list the gateway module opens counts the APs the gateway reports; one AP's page,
 * opened through the module, restarts that AP on the gateway once confirmed (its details then give
 * the restart as the last offline reason) and renames it there,
 * opens its details (the channel of each radio that is on) and its set-top-box port configuration,
 * which its back arrow closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApListScreenTest {
    /** The AP's MAC as the app holds it (the device list gives it without separators). */
    private static final String AP_MAC = "AABBCC00000A";

    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", "AA:BB:CC:00:00:0A");
        ap.put("IP", "127.0.0.10");
        ap.put("Name", "hall AP");
        ap.put("ConnectInterface", "LAN1");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        ap.put("ApDeviceType", "WA8021V5");
        ap.put("SoftwareVersion", "V2.1.0");
        ap.put("HardwareVersion", "VER.B");
        session.gateway().addLanDevice(ap);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void apOfTheGatewayIsListedAndRestartedFromItsPage() {
        ApManageActivity page = openApPage(openApList());

        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_restart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session,
            () -> session.gateway().getLanDevice(AP_MAC).containsKey("RebootedAt"));

        // its details then name the restart as the reason it last went offline
        ApContentActivity details = openDetails(page);
        String title = details.getString(com.huawei.netopen.module.ont.R.string.last_offline_reason);
        GatewayScreenWait.await(session, () -> shownRows(details).containsKey(title));
        assertEquals("AP restarted", shownRows(details).get(title));
        details.finish();
    }

    @Test
    public void apRenamedOnItsPageIsRenamedOnTheGateway() {
        ApManageActivity page = openApPage(openApList());

        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_ap_device_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("stairs AP");
        dialog.findViewById(R.id.positive_btn).performClick();

        GatewayScreenWait.await(session, () -> "stairs AP".equals(session.gateway().getLanDevice(AP_MAC).get("Name")));
        GatewayScreenWait.await(session, () -> findText(page.getWindow().getDecorView(), "stairs AP") != null);
    }

    @Test
    public void apPageShowsBootTimeAndKeepsItsIndicatorSwitchedOffThenOn() {
        for (boolean on : new boolean[] {false, true}) {
            ApManageActivity page = openApPage(openApList());
            TextView bootTime = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_ap_power_on_time);
            GatewayScreenWait.await(session, () -> !bootTime.getText().toString().contains("--:--:--"));
            assertTrue(bootTime.getText().toString(), bootTime.getText().toString().startsWith(page.getString(R.string.boot_up_time)));
            CompoundButton led = page.findViewById(com.huawei.netopen.module.ont.R.id.sb_led_control);
            GatewayScreenWait.await(session, () -> led.isShown() && led.isEnabled() && led.isChecked() != on);
            int sent = Collections.frequency(session.gateway().getReceivedCommands(), "SET_AP_LED");
            led.performClick();
            GatewayScreenWait.await(session, () -> Collections.frequency(session.gateway().getReceivedCommands(), "SET_AP_LED") > sent);
            page.finish();
        }
        ApManageActivity again = openApPage(openApList());
        CompoundButton led = again.findViewById(com.huawei.netopen.module.ont.R.id.sb_led_control);
        GatewayScreenWait.await(session, () -> led.isShown() && led.isChecked());
    }

    @Test
    public void everyApCountedOnlineIsListed() {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("MAC", "AA:BB:CC:00:00:0B");
        ap.put("IP", "127.0.0.11");
        ap.put("Name", "attic AP");
        ap.put("ConnectInterface", "LAN2");
        ap.put("OnlineStatus", "Online");
        ap.put("IsAp", "1");
        session.gateway().addLanDevice(ap);
        ApListActivity list = openApList("2");
        androidx.fragment.app.Fragment online = null;
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            online = page instanceof OnlineApListFragment ? page : online;
        }
        RecyclerViewAdapter rows = (RecyclerViewAdapter) ((RecyclerView) online.getView()
            .findViewById(com.huawei.netopen.module.ont.R.id.lv_ap_list)).getAdapter();
        GatewayScreenWait.await(session, () -> apNames(rows).equals(new HashSet<>(Arrays.asList("hall AP", "attic AP"))));
    }

    @Test
    public void apDetailsFromItsPageShowTheChannelOfEachRadioThatIsOn() {
        session.gateway().setRadioSwitch("5G", false);
        ApManageActivity page = openApPage(openApList());

        ApContentActivity details = openDetails(page);
        GatewayScreenWait.await(session, () -> !shownRows(details).isEmpty());
        Map<String, String> shown = shownRows(details);
        assertEquals("6", shown.get(details.getString(com.huawei.netopen.module.ont.R.string.current_channel)));
        assertEquals("--", shown.get(details.getString(com.huawei.netopen.module.ont.R.string.current_channel_5g)));
        // the AP's versions and the time it came online, as the gateway keeps them
        assertEquals("V2.1.0", shown.get(details.getString(com.huawei.netopen.module.ont.R.string.software_version)));
        assertEquals("VER.B", shown.get(details.getString(com.huawei.netopen.module.ont.R.string.hardware_version)));
        long cameOnline = (Long) session.gateway().getLanDevice(AP_MAC).get("LastOnlineAt") / 1000 * 1000;
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(cameOnline),
            shown.get(details.getString(com.huawei.netopen.module.ont.R.string.last_online_time)));
    }

    @Test
    public void setTopBoxPortTickedOnTheApsPageIsKept() {
        ApManageActivity page = openApPage(openApList());
        View stbRow = page.findViewById(com.huawei.netopen.module.ont.R.id.rl_stb_configuration);
        GatewayScreenWait.await(session, stbRow::isShown);

        stbRow.performClick();
        Intent stb = shadowOf(page).getNextStartedActivity();
        StbConfigurationActivity ports = Robolectric.buildActivity(StbConfigurationActivity.class, stb).setup().get();
        GatewayScreenWait.await(session, () -> findText(ports.getWindow().getDecorView(), "LAN2") != null);
        ((View) findText(ports.getWindow().getDecorView(), "LAN2").getParent()).performClick();
        ports.findViewById(R.id.iv_top_right).performClick();
        GatewayScreenWait.await(session, () -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // shown at all, not the latest: a toast of other work (an earlier test's) may follow it
        GatewayScreenWait.await(session,
            () -> org.robolectric.shadows.ShadowToast.showedToast(ports.getString(R.string.setting_succeed)));

        StbConfigurationActivity again = Robolectric.buildActivity(StbConfigurationActivity.class, stb).setup().get();
        String used = "LAN2" + again.getString(com.huawei.netopen.module.ont.R.string.used_iptv_service);
        GatewayScreenWait.await(session, () -> findText(again.getWindow().getDecorView(), used) != null);
        View back = again.findViewById(R.id.iv_top_left);
        assertTrue("back arrow " + back.getWidth() + "x" + back.getHeight(), back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(again.isFinishing());
    }

    /** The names of the APs the list's rows hold. */
    private static Set<String> apNames(RecyclerViewAdapter rows) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getDataItem(i) instanceof ApItem) {
                names.add(((ApItem) rows.getDataItem(i)).getLanDevice().getName());
            }
        }
        return names;
    }

    @Test
    public void apConnectedDeviceListOutlivesRecreation() {
        Intent connected = new Intent().putExtra("apMac", AP_MAC);
        org.robolectric.android.controller.ActivityController<ApConnectDeviceActivity> screen =
            Robolectric.buildActivity(ApConnectDeviceActivity.class, connected).setup();
        screen.recreate();
        java.util.List<androidx.fragment.app.Fragment> shown = screen.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertEquals(AP_MAC, shown.get(0).requireArguments().getString("apMac"));
    }

    @Test
    public void apListOpenedAgainWithATabIndexShowsThatTab() {
        ApListActivity list = openApList();
        list.onNewIntent(new Intent().putExtra(ApListActivity.INDEX, 0));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) list.findViewById(
            com.huawei.netopen.module.ont.R.id.vp_typed_ap_pager)).getCurrentItem());
    }

    @Test
    public void apRunningReportOutlivesRecreation() {
        Intent report = new Intent().putExtra("apMac", AP_MAC);
        org.robolectric.android.controller.ActivityController<ApDataCountActivity> screen =
            Robolectric.buildActivity(ApDataCountActivity.class, report).setup();
        screen.recreate();
        for (androidx.fragment.app.Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            assertEquals(AP_MAC, page.requireArguments().getString("mac"));
        }
    }

    @Test
    public void gatewaysOfflineDeviceStaysCachedAfterTheConnectedDevicePageShowsOnlyOnlineOnes() {
        OntConnectDevActivity page = Robolectric.buildActivity(OntConnectDevActivity.class).setup().get();
        GatewayScreenWait.await(session, () -> findText(page.getWindow().getDecorView(), "laptop") != null);
        Set<String> cached = new HashSet<>();
        LanDeviceManager.getInstance().getCache().getOntStaList().forEach(device -> cached.add(device.getName()));
        assertTrue(cached.toString(), cached.contains("phone"));
    }

    private ApListActivity openApList() {
        return openApList("1");
    }

    /** The AP list the gateway module opens, once it counts the APs online. */
    private ApListActivity openApList(String online) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getOntModule().gotoApListActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        ApListActivity list = Robolectric.buildActivity(ApListActivity.class, started).setup().get();
        TextView onlineCount = list.findViewById(com.huawei.netopen.module.ont.R.id.tv_ap_list_online_tab_subtitle);
        GatewayScreenWait.await(session, () -> online.contentEquals(onlineCount.getText()));
        return list;
    }

    /** The AP's details, opened from its page's Device details. */
    private static ApContentActivity openDetails(ApManageActivity page) {
        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_device_info).performClick();
        return Robolectric.buildActivity(ApContentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The title and value of each row the details list holds (none before its adapter is set). */
    private static Map<String, String> shownRows(ApContentActivity details) {
        android.widget.ListAdapter rows = ((android.widget.ListView) details.findViewById(
            com.huawei.netopen.module.ont.R.id.lv_ap_list_content)).getAdapter();
        Map<String, String> shown = new LinkedHashMap<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            com.huawei.netopen.module.ont.entry.DetailContent row = (com.huawei.netopen.module.ont.entry.DetailContent) rows.getItem(i);
            shown.put(row.getTitle(), row.getValue());
        }
        return shown;
    }

    /** The AP's page, opened from the list's row through the gateway module once its device list holds the AP. */
    private ApManageActivity openApPage(ApListActivity list) {
        GatewayScreenWait.await(session, () -> LanDeviceManager.getInstance().getLanDeviceFromCache(AP_MAC) != null);
        ModuleFactory.getOntModule().gotoApManageActivity(list, AP_MAC);
        Intent manage = shadowOf(list).getNextStartedActivity();
        assertNotNull(manage);
        assertEquals(ApManageActivity.class.getName(), manage.getComponent().getClassName());
        ApManageActivity page = Robolectric.buildActivity(ApManageActivity.class, manage).setup().get();
        GatewayScreenWait.await(session, () -> findText(page.getWindow().getDecorView(), "hall AP") != null);
        return page;
    }

    /** The shown text view in the tree that reads exactly the text, or null. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
