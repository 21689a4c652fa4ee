package com.huawei.netopen.homenetwork.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.huawei.netopen.common.entity.NetToolGroupContent;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.module.apconfig.activity.ShadowGifMovie;
import com.huawei.netopen.module.home.activity.NetManageActivity;
import com.huawei.netopen.module.ont.activity.OntDetailActivity;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;
import com.huawei.netopen.module.ont.entry.DetailContent;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HomeCardManager;

/**
 * The home of an account whose gateway is bound: its family and network card with the gateway's
 * name, the network page the card opens, the page's "more" list of the tools its grid leaves out,
 * its device count, which opens the device list, and the switcher between the account's families.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class HomeNetworkPageTest {
    private CloudStandIns standIns;

    private ServiceController<WebsocketService> service;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Maple Street");
        standIns.gateway.setOntName("Oak gateway");
        CloudStandIns.signIn("alice", "s3cret!");
        // the network page binds the SDK's push service, which the system would create
        service = NetworkPage.bindPushService();
    }

    @After
    public void stop() {
        // closed, the home's pages stop calling back into later screens
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
        service.destroy();
        standIns.stop();
    }

    private LinkHomeNetworkActivity openNetworkPage() throws Exception {
        return openNetworkPage("");
    }

    /** Opens the home and, once its gateway card shows the text, by the card the network page. */
    private LinkHomeNetworkActivity openNetworkPage(String cardText) throws Exception {
        screens.add(Robolectric.buildActivity(LinkHomeMainActivity.class).setup());
        LinkHomeMainActivity home = (LinkHomeMainActivity) screens.get(0).get();
        TextView familyName = home.findViewById(R.id.tv_ont_home_name);
        GridView cards = home.findViewById(R.id.family_module_card);
        assertTrue(CloudStandIns.runUntil(() -> "Maple Street".equals(familyName.getText().toString())
            && cards.getAdapter() != null && cards.getAdapter().getCount() > 0
            && (cardText.isEmpty() || texts(cards.getAdapter().getView(0, null, cards)).contains(cardText))));

        cards.getAdapter().getView(0, null, cards).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(LinkHomeNetworkActivity.class.getName(), next[0].getComponent().getClassName());

        screens.add(Robolectric.buildActivity(LinkHomeNetworkActivity.class, next[0]).setup());
        return (LinkHomeNetworkActivity) screens.get(1).get();
    }

    @Test
    public void homeShowsTheFamilyAndItsCardOpensTheNetworkPage() throws Exception {
        LinkHomeNetworkActivity network = openNetworkPage();
        // the home's card shows the name the user gave the gateway
        GridView cards = screens.get(0).get().findViewById(R.id.family_module_card);
        assertTrue(CloudStandIns.runUntil(() -> texts(cards.getAdapter().getView(0, null, cards)).contains("Oak gateway")));
        TextView networkFamily = network.findViewById(R.id.home_name);
        String shown = HomeCardManager.getInstance().maskAccount("Maple Street");
        assertTrue(CloudStandIns.runUntil(() -> shown.equals(networkFamily.getText().toString())));
    }

    @Test
    public void messageButtonOpensTheMessageTypesWithTheFamilysMessages() throws Exception {
        standIns.cloud.addEventMessage(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()), "GATEWAY_ONLINE",
            "Gateway online", "The gateway is back online");
        LinkHomeNetworkActivity network = openNetworkPage();
        network.findViewById(R.id.message_button).performClick();
        Intent started = shadowOf(network).getNextStartedActivity();
        assertEquals(MessageTypeActivity.class.getName(), started.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(MessageTypeActivity.class, started).setup());
        View types = screens.get(2).get().getWindow().getDecorView();
        String system = network.getString(com.huawei.linkhome.R.string.system_notification);
        assertTrue(CloudStandIns.runUntil(() -> texts(types).contains(system)
            && texts(types).toString().contains("back online")));
    }

    @Test
    public void onlineGatewayShowsItsWifiQualityOnTheCardAndTheNetworkPage() throws Exception {
        String good = RuntimeEnvironment.getApplication().getString(R.string.view_network_status_string_nice);
        LinkHomeNetworkActivity network = openNetworkPage(good);
        assertTrue(CloudStandIns.runUntil(() -> texts(network.getWindow().getDecorView()).contains(good)));
    }

    @Test
    public void busyWifiIsOptimisedFromTheNetworkPageOntoTheQuietestChannel() throws Exception {
        standIns.gateway.setChannelUsage("2.4G", 6, 70);
        standIns.gateway.setChannelUsage("2.4G", 1, 40);
        standIns.gateway.setChannelUsage("2.4G", 11, 20);
        standIns.gateway.setChannelUsage("5G", 36, 70);
        String bad = RuntimeEnvironment.getApplication().getString(R.string.view_network_status_string_bad);
        LinkHomeNetworkActivity network = openNetworkPage();
        assertTrue(CloudStandIns.runUntil(() -> texts(network.getWindow().getDecorView()).contains(bad)));

        network.networkStatusView.performClick();
        String tip = network.getString(R.string.main_net_optimize_tip);
        android.app.Dialog[] ask = new android.app.Dialog[1];
        assertTrue(CloudStandIns.runUntil(() -> (ask[0] = ShadowDialog.getShownDialogs().stream()
            .filter(dialog -> dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(tip))
            .findFirst().orElse(null)) != null));
        ask[0].findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        // the gateway moves its 2.4 GHz radio to the quietest channel; the page then shows it good
        String good = network.getString(R.string.view_network_status_string_nice);
        assertTrue(CloudStandIns.runUntil(() -> texts(network.getWindow().getDecorView()).contains(good)));
        assertEquals("11", standIns.gateway.getWifi("1").get("Channel"));
    }

    @Test
    public void publishedPlugInIsInstalledFromTheNetworkPageAndItsToolOpensItsPage() throws Exception {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream entries = new java.util.zip.ZipOutputStream(zip)) {
            entries.putNextEntry(new java.util.zip.ZipEntry("dist/index.html"));
            entries.write("<html>parental control</html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            entries.closeEntry();
        }
        String plugIn = "com.huawei.ifield.parentControl.app";
        standIns.cloud.publishPlugin(plugIn, "Parental control", "1.0.1", zip.toByteArray());
        LinkHomeNetworkActivity network = openNetworkPage();

        // the page offers the plug-ins' download (alice's prompt to bind a phone may show before or
        // after it); the user allows it once
        android.app.Dialog[] offer = new android.app.Dialog[1];
        assertTrue(CloudStandIns.runUntil(() -> (offer[0] = ShadowDialog.getShownDialogs().stream()
            .filter(dialog -> dialog instanceof AppMessageDialog && dialog.isShowing()).findFirst().orElse(null)) != null));
        offer[0].findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(network).getNextStartedActivity()) != null));
        screens.add(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
            .asSubclass(android.app.Activity.class), next[0]).setup());
        java.io.File page = new java.io.File(com.huawei.netopen.common.sdk.ModuleFactory.getSDKService()
            .getPluginManager().getPluginPath(plugIn), "dist/index.html");
        assertTrue(CloudStandIns.runUntil(page::isFile));

        // the grid's tool opens the installed page
        Intent open = NetworkPage.tap(network, network.getString(com.huawei.linkhome.R.string.menu_parent_control));
        assertEquals(PluginWebViewActivity.class.getName(), open.getComponent().getClassName());
        String url = String.valueOf(open.getStringExtra("url"));
        assertEquals(url, "file://" + page.getPath(), url.split("\\?")[0]);
    }

    @Test
    public void moreAppsOffersInGroupsTheToolsTheGridLeavesOut() throws Exception {
        LinkHomeNetworkActivity network = openNetworkPage();
        // the user's first tap on the page opens the entry
        Intent more = NetworkPage.tap(network, network.getString(com.huawei.netopen.module.home.R.string.network_more_apps));
        screens.add(Robolectric.buildActivity(NetManageActivity.class, more).setup());
        NetManageActivity page = (NetManageActivity) screens.get(2).get();
        ListView groups = page.findViewById(com.huawei.netopen.module.home.R.id.list_view_plugin);
        Set<String> tools = new HashSet<>();
        Set<String> groupNames = new HashSet<>();
        View diagnosis = null;
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            NetToolGroupContent group = (NetToolGroupContent) groups.getAdapter().getItem(i);
            groupNames.add(group.getGroupName());
            GridView grid = groups.getAdapter().getView(i, null, groups).findViewById(com.huawei.netopen.module.home.R.id.net_group_list);
            for (int j = 0; j < group.getToolList().size(); j++) {
                tools.add(group.getToolList().get(j).getName());
                if ("PLUGIN_KEY_VIP_EXPERIENCE".equals(group.getToolList().get(j).getName())) {
                    diagnosis = grid.getAdapter().getView(j, null, grid).findViewById(R.id.manage_plugin_item);
                }
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("NETWORK_ACCELERATION", "PLUGIN_KEY_VIP_EXPERIENCE", "WIFI_SIMULATION",
            "ONT_DETAILS", "AP_DETAIL", "STA_DETAIL")), tools);
        assertTrue(groupNames.contains(page.getString(com.huawei.netopen.module.home.R.string.plugin_group_network_status)));

        // the network diagnosis and speed test opens its plug-in page
        diagnosis.performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(PluginWebViewActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void deviceCountOpensTheDeviceListWhoseRowOpensTheDevice() throws Exception {
        LinkHomeNetworkActivity network = openNetworkPage();
        network.findViewById(R.id.tv_sta_device_online).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(network).getNextStartedActivity()) != null));
        assertEquals(DeviceListActivity.class.getName(), next[0].getComponent().getClassName());

        screens.add(Robolectric.buildActivity(DeviceListActivity.class, next[0]).setup());
        DeviceListActivity devices = (DeviceListActivity) screens.get(2).get();
        View[] laptop = new View[1];
        assertTrue(CloudStandIns.runUntil(() -> (laptop[0] = GatewayScreenWait.findRow(devices.getWindow().getDecorView(), "laptop")) != null));
        laptop[0].performClick();
        Intent detail = shadowOf(devices).getNextStartedActivity();
        assertEquals(StaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AABBCC000001", detail.getStringExtra("translate_mac"));
    }

    @Test
    public void gatewayDetailsFromTheMoreListAndTheGatewaysRowListTheGateway() throws Exception {
        LinkHomeNetworkActivity network = openNetworkPage();
        Intent more = NetworkPage.tap(network, network.getString(com.huawei.netopen.module.home.R.string.network_more_apps));
        screens.add(Robolectric.buildActivity(NetManageActivity.class, more).setup());
        NetManageActivity page = (NetManageActivity) screens.get(2).get();
        ListView groups = page.findViewById(com.huawei.netopen.module.home.R.id.list_view_plugin);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            NetToolGroupContent group = (NetToolGroupContent) groups.getAdapter().getItem(i);
            GridView grid = groups.getAdapter().getView(i, null, groups).findViewById(com.huawei.netopen.module.home.R.id.net_group_list);
            for (int j = 0; j < group.getToolList().size(); j++) {
                if ("ONT_DETAILS".equals(group.getToolList().get(j).getName())) {
                    grid.getAdapter().getView(j, null, grid).findViewById(R.id.manage_plugin_item).performClick();
                }
            }
        }
        assertListsTheGateway(page);

        network.findViewById(R.id.tv_sta_device_online).performClick();
        screens.add(Robolectric.buildActivity(DeviceListActivity.class, shadowOf(network).getNextStartedActivity()).setup());
        DeviceListActivity devices = (DeviceListActivity) screens.get(4).get();
        View[] gatewayRow = new View[1];
        assertTrue(CloudStandIns.runUntil(() -> (gatewayRow[0] = GatewayScreenWait.findRow(devices.getWindow().getDecorView(), "Oak gateway")) != null));
        gatewayRow[0].performClick();
        assertListsTheGateway(devices);
    }

    /** Opens the gateway details the screen started and checks the gateway's model, version and load. */
    private void assertListsTheGateway(android.app.Activity from) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(OntDetailActivity.class.getName(), next[0].getComponent().getClassName());
        screens.add(Robolectric.buildActivity(OntDetailActivity.class, next[0]).setup());
        OntDetailActivity details = (OntDetailActivity) screens.get(screens.size() - 1).get();
        ListView list = details.findViewById(com.huawei.netopen.module.ont.R.id.lv_ont_list_content);
        assertTrue(CloudStandIns.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DetailContent row = (DetailContent) list.getAdapter().getItem(i);
            rows.put(row.getTitle(), row.getValue());
        }
        assertEquals("StandInGateway", rows.get(details.getString(com.huawei.netopen.common.R.string.device_model)));
        assertEquals("V1.0.0", rows.get(details.getString(com.huawei.netopen.module.ont.R.string.software_version)));
        assertEquals("23%", rows.get(details.getString(com.huawei.netopen.module.ont.R.string.cpu_usage)));
    }

    /** The texts of the shown text views in the tree. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** How many views in the tree carry the id. */
    private static int count(View view, int id) {
        int found = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }

    /**
     * The home with a second family, its name shown, and the family switcher opened from it.
     */
    private LinkHomeMainActivity openFamilySwitcher() throws Exception {
        standIns.cloud.addFamily("alice", "00E0FC0000B2", "Oak Avenue");
        screens.add(Robolectric.buildActivity(LinkHomeMainActivity.class).setup());
        LinkHomeMainActivity home = (LinkHomeMainActivity) screens.get(0).get();
        TextView familyName = home.findViewById(R.id.tv_ont_home_name);
        assertTrue(CloudStandIns.runUntil(() -> familyName.getText().length() > 0));

        home.findViewById(R.id.ll_ont).performClick();
        return home;
    }

    @Test
    public void familySwitcherListsTheFamiliesAndOpensTheirManagement() throws Exception {
        LinkHomeMainActivity home = openFamilySwitcher();
        TextView familyName = home.findViewById(R.id.tv_ont_home_name);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
            .getContentView();
        // two families, then the footer with their management
        assertEquals(3, list.getAdapter().getCount());
        int shownAsCurrent = 0;
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.list_popup_content)).getText().toString();
            assertTrue(name, name.equals(HomeCardManager.getInstance().maskAccount("Maple Street"))
                || name.equals(HomeCardManager.getInstance().maskAccount("Oak Avenue")));
            if (row.findViewById(R.id.iv_popup_content).getVisibility() == View.VISIBLE) {
                shownAsCurrent++;
                assertEquals(familyName.getText().toString(), name);
            }
        }
        assertEquals(1, shownAsCurrent);
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_manage_family).performClick();
        assertEquals(MyFamilyV2Activity.class.getName(),
            shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void familySwitcherDimsTheHomeOnlyWhileItIsOpen() throws Exception {
        LinkHomeMainActivity home = openFamilySwitcher();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, home.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void recreatedHomeShowsOneFamilyList() throws Exception {
        ActivityController<LinkHomeMainActivity> controller = Robolectric.buildActivity(LinkHomeMainActivity.class).setup();
        screens.add(controller);
        TextView familyName = controller.get().findViewById(R.id.tv_ont_home_name);
        assertTrue(CloudStandIns.runUntil(() -> familyName.getText().length() > 0));

        // a configuration change: the restored home list is the only one, not one under a new one
        controller.recreate();
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof LinkHomeOntListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    @Test
    public void homeListViewMadeAgainHoldsItsContentOnce() throws Exception {
        ActivityController<LinkHomeMainActivity> controller = Robolectric.buildActivity(LinkHomeMainActivity.class).setup();
        screens.add(controller);
        TextView familyName = controller.get().findViewById(R.id.tv_ont_home_name);
        assertTrue(CloudStandIns.runUntil(() -> familyName.getText().length() > 0));

        // the list's view destroyed and made again, as on its return from the back stack
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.fr_fragment);
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        TextView shownName = list.requireView().findViewById(R.id.tv_ont_home_name);
        assertTrue(CloudStandIns.runUntil(() -> shownName.getText().length() > 0));
        assertEquals(1, count(list.requireView(), R.id.family_module_card));
    }
}
