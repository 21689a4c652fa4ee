package com.huawei.netopen.module.wifimanager.newwifioptimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.fttr.module.nas.ui.photomanage.PhotoBrowseTest;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The one-click Wi-Fi optimisation page the Wi-Fi module names: the scenario picked after pressing
 * optimise goes to the gateway, and the page shows the run the gateway then reports.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiOptimizeScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void pickedScenarioStartsTheOptimisationOnTheGateway() {
        readSystemInfo();
        ActivityController<WifiOptimizeActivity> screen = openOptimizeScreen();
        WifiOptimizeActivity page = screen.get();
        View optimize = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.btn_optimize);
        GatewayScreenWait.await(session, () -> optimize.getVisibility() == View.VISIBLE && optimize.isEnabled());

        optimize.performClick();
        GatewayScreenWait.await(session, () -> scenarioDialog() != null);
        Dialog scenarios = scenarioDialog();
        ListView list = scenarioList(scenarios);
        int highDensity = ScenarioType.HIGHDENSITY.ordinal();
        list.performItemClick(list.getAdapter().getView(highDensity, null, list), highDensity, highDensity);

        GatewayScreenWait.await(session, () -> session.gateway().getReceivedCommands().contains("SET_WLAN_RADIO_OPTIMIZE"));
        assertEquals("HighDensity", session.gateway().getOptimizeScenario());
        // the page follows the run the gateway reports: the button is locked while it optimises
        GatewayScreenWait.await(session, () -> !optimize.isEnabled()
            && page.getString(com.huawei.netopen.common.R.string.channel_optimizing).contentEquals(
                ((android.widget.TextView) optimize).getText()));
        // leaving the page stops its polling
        screen.pause().stop().destroy();
    }

    @Test
    public void radioRowsShowTransmitPowerAndBandwidth() {
        readSystemInfo();
        ActivityController<WifiOptimizeActivity> screen = openOptimizeScreen();
        androidx.recyclerview.widget.RecyclerView list = screen.get().findViewById(
            com.huawei.netopen.module.wifimanager.R.id.rv_optimize_device_list);
        // the 5 GHz radio's row: full power, 20 to 80 MHz wide
        GatewayScreenWait.await(session, () -> rowTexts(list).stream().anyMatch(
            text -> text.contains("Transmit power: 100%") && text.contains("Bandwidth: Auto20/40/80MHz")));
        screen.pause().stop().destroy();
    }

    @Test
    public void radioChannelSetByHandThenLeftToTheGatewayIsKept() {
        readSystemInfo();
        // 36 is busy, so the gateway choosing a 5 GHz channel takes 40
        session.gateway().setChannelUsage("5G", 36, 80);
        ActivityController<WifiOptimizeActivity> screen = openOptimizeScreen();
        ActivityController<WifiOptimizeISettingActivity> settings = open5gSettings(screen);
        WifiOptimizeISettingActivity page = settings.get();
        android.widget.TextView channel = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_channel);

        for (String choice : new String[] {"44", page.getString(com.huawei.netopen.common.R.string.auto)}) {
            chooseAndConfirm(page.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_channel), choice);
            String kept = "44".equals(choice) ? "44" : "40";
            GatewayScreenWait.await(session, () -> kept.contentEquals(channel.getText())
                && kept.equals(session.gateway().getWifi("5").get("Channel")));
        }

        // a fixed width, then back to the automatic one the list offers as the gateway names it
        android.widget.TextView bandwidth = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_bandwidth);
        for (String width : new String[] {"40MHz", "Auto20/40/80MHz"}) {
            chooseAndConfirm(page.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_bandwidth), width);
            String sent = "40MHz".equals(width) ? "40M" : "Auto20M40M80M";
            GatewayScreenWait.await(session, () -> width.contentEquals(bandwidth.getText())
                && sent.equals(session.gateway().getWifi("5").get("FrequencyWidth")));
        }
        // reopened, the list ticks the automatic width
        page.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_bandwidth).performClick();
        Dialog widths = scenarioDialog();
        View auto = shownRow(scenarioList(widths), "Auto20/40/80MHz");
        assertTrue(((android.widget.RadioButton) auto.findViewById(com.huawei.netopen.common.R.id.id_radio)).isChecked());
        widths.findViewById(com.huawei.netopen.common.R.id.negative_btn).performClick();
        settings.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    @Test
    public void bandwidthChangedOnAnAutomaticChannelLeavesTheChannelToTheGateway() {
        readSystemInfo();
        ActivityController<WifiOptimizeActivity> screen = openOptimizeScreen();
        ActivityController<WifiOptimizeISettingActivity> settings = open5gSettings(screen);
        WifiOptimizeISettingActivity page = settings.get();
        android.widget.TextView mode = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_channel_selection_mode);
        String auto = page.getString(com.huawei.netopen.common.R.string.auto);
        assertEquals(auto, mode.getText().toString());

        chooseAndConfirm(page.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_bandwidth), "40MHz");
        android.widget.TextView bandwidth = page.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_bandwidth);
        GatewayScreenWait.await(session, () -> "40MHz".contentEquals(bandwidth.getText()));
        assertEquals(auto, mode.getText().toString());
        settings.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** The optimisation list screen, opened as the Wi-Fi module names it. */
    private static ActivityController<WifiOptimizeActivity> openOptimizeScreen() {
        return Robolectric.buildActivity(WifiOptimizeActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ModuleFactory.getWifiManagertModule()
                .getWifiOptimizeActivityClass())).setup();
    }

    /** The settings page that a tap on the list's 5 GHz row opens. */
    private ActivityController<WifiOptimizeISettingActivity> open5gSettings(
        ActivityController<WifiOptimizeActivity> screen) {
        androidx.recyclerview.widget.RecyclerView list = screen.get().findViewById(
            com.huawei.netopen.module.wifimanager.R.id.rv_optimize_device_list);
        View[] row = new View[1];
        GatewayScreenWait.await(session, () -> (row[0] = rowOf(list, "5G")) != null);
        row[0].findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_ap_info).performClick();
        return Robolectric.buildActivity(
            WifiOptimizeISettingActivity.class, org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity())
            .setup();
    }

    /** Opens the entry's list of choices, presses the choice and confirms it. */
    private void chooseAndConfirm(View entry, String choice) {
        entry.performClick();
        pressChoice(choice);
        GatewayScreenWait.await(session, () -> confirmDialog() != null);
        confirmDialog().findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
    }

    /** A finger on the row of the shown list of choices that reads the choice. */
    private void pressChoice(String choice) {
        PhotoBrowseTest.press(shownRow(scenarioList(scenarioDialog()), choice), 50, false);
    }

    /** The row that reads the choice, among those the list opens showing. */
    private View shownRow(ListView choices, String choice) {
        java.util.List<Object> offered = new java.util.ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            offered.add(choices.getAdapter().getItem(i));
        }
        int at = offered.indexOf(choice);
        assertTrue(choice + " among " + offered, at >= 0);
        GatewayScreenWait.await(session, () -> choices.getChildCount() > at);
        return choices.getChildAt(at);
    }

    /** The shown row of the list whose radio type is the band, or null. */
    private static View rowOf(androidx.recyclerview.widget.RecyclerView list, String band) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView type = list.getChildAt(i).findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_radio_type);
            if (type != null && band.contentEquals(type.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown dialog that asks to confirm, without choices, or null. */
    private static Dialog confirmDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.huawei.netopen.common.R.id.positive_btn) != null
                && scenarioList(dialog) == null) {
                return dialog;
            }
        }
        return null;
    }

    /** The home has read the gateway's system info before its tools open. */
    private void readSystemInfo() {
        AtomicReference<Object> info = new AtomicReference<>();
        SystemInfoManager.getInstance().forceUpdate(new SdkCacheCaller.CallbackAdapter<SystemInfo>("home") {
            @Override
            public void handle(SystemInfo systemInfo, boolean fromCache, boolean isFinal) {
                info.set(systemInfo);
            }

            @Override
            public void exception(ActionException e) {
                info.set(e);
            }
        });
        GatewayScreenWait.await(session, () -> info.get() != null);
        assertTrue(String.valueOf(info.get()), info.get() instanceof SystemInfo);
    }

    /** The texts of the rows the list shows. */
    private static java.util.List<String> rowTexts(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown dialog that offers the scenarios, or null. */
    private static Dialog scenarioDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && scenarioList(dialog) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The shown list of choices of a dialog, or null. */
    private static ListView scenarioList(Dialog dialog) {
        ListView list = dialog.findViewById(com.huawei.netopen.common.R.id.lv_select_items);
        return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list : null;
    }

}
