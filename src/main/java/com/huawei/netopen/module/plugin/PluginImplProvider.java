/*
 * Supplies the plugin module's screens and helpers to the rest of the app through AppUiProvider.
 * Most getters return an activity class for callers to launch, either from this module or fetched
 * from another module through ModuleFactory, and three return null. The other methods do small
 * jobs on request: binding a tool menu to a RecyclerView, mapping an icon key to a background,
 * starting the AP install position screen, clearing chat history and checking the ONT Wi-Fi
 * connection. No state is kept between calls.
 */
package com.huawei.netopen.module.plugin;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.module.plugin.activity.ApInstallPositionActivity;
import com.huawei.netopen.module.plugin.activity.FaultDiagnosisActivity;
import com.huawei.netopen.module.plugin.activity.JsBridgeWebViewActivity;
import com.huawei.netopen.module.plugin.activity.PluginEntryActivity;
import com.huawei.netopen.module.plugin.activity.PluginWebViewActivity;
import com.huawei.netopen.module.plugin.activity.TopologyActivity;
import com.huawei.netopen.module.plugin.contract.SonMenuType;

import java.util.List;

import unnamed.AppUiProvider;
import unnamed.CopilotChatHistoryStore;
import unnamed.ToolMenuAdapter;
import unnamed.WifiTestService;

public class PluginImplProvider implements AppUiProvider {
    @Override
    public String getId() {
        return ModuleName.PLUGIN.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getPluginEntryClass() {
        return PluginEntryActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getPluginWebViewClass() {
        return PluginWebViewActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getJsBridgeWebViewClass() {
        return JsBridgeWebViewActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getTopologyActivityClass() {
        return TopologyActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getMyFragmentClass() {
        // Like getAccountClass and getMyFamilyClass, this returns null, so callers get no class
        // for this screen and must handle null.
        return null;
    }

    @Override
    public Class<? extends UIActivity> getAccountClass() {
        return null;
    }

    /**
     * Device and station requests both resolve to the ONT module's device list class, so
     * getStaClass gives no separate station screen.
     */
    @Override
    public Class<? extends UIActivity> getDeviceClass() {
        return ModuleFactory.getOntModule().getDeviceListClass();
    }

    @Override
    public Class<? extends UIActivity> getStaClass() {
        return ModuleFactory.getOntModule().getDeviceListClass();
    }

    @Override
    public Class<? extends UIActivity> getMyFamilyClass() {
        return null;
    }

    @Override
    public Class<? extends UIActivity> getWiFiSettingClass() {
        return ModuleFactory.getWifiManagertModule().getWiFiSettingClass();
    }

    @Override
    public Class<? extends UIActivity> getWeFttrWiFiSettingClass() {
        return ModuleFactory.getWifiManagertModule().getWeFttrWiFiSettingClass();
    }

    @Override
    public Class<? extends UIActivity> getFaultDialognosisClass() {
        return FaultDiagnosisActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getApInstallPositionClass() {
        return ApInstallPositionActivity.class;
    }

    @Override
    public void setPluginFunMenu(RecyclerView recyclerView, List<ToolItem> list,
            Callback<ToolItem> onItemClick) {
        // Each call makes a new adapter that replaces any adapter already on the RecyclerView, and
        // the method reference forwards item clicks to onItemClick.handle.
        ToolMenuAdapter adapter = new ToolMenuAdapter(list);
        adapter.setOnItemClickListener(onItemClick::handle);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getToolsBackground(String icon) {
        return SonMenuType.getNewMenuBackground(icon);
    }

    @Override
    public void gotoApInstallPositionActivity(UIActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ApInstallPositionActivity.class);
        // The bundle becomes the intent extras, and ApInstallPositionActivity reads its page
        // address from the "url" extra, so callers must put it there.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void deleteCopilotChatHistory() {
        CopilotChatHistoryStore.getInstance().deleteChatHistory();
    }

    @Override
    public LocalNetworkInfo judgeIsConnectOntWifi() {
        // Delegates to the shared WifiTestService instance and returns the LocalNetworkInfo it
        // produces.
        return WifiTestService.getInstance().judgeOntWifiConnection();
    }

}
