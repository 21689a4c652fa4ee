/*
 * Contract a Provider implementation fulfils for the app's UI layer. It hands out UIActivity
 * subclasses for the screens callers open, reports local network state through
 * judgeIsConnectOntWifi, fills a plugin menu list, maps a tool id to a background value and opens
 * the AP install position screen with a scene Bundle. It also clears chat history.
 */
package unnamed;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.support.Provider;

import java.util.List;

public interface AppUiProvider extends Provider {
    LocalNetworkInfo judgeIsConnectOntWifi();

    /**
     * Each of these getters returns a class, not an instance, so the caller decides how and when
     * the screen is launched.
     */
    Class<? extends UIActivity> getDeviceClass();

    Class<? extends UIActivity> getStaClass();

    Class<? extends UIActivity> getWiFiSettingClass();

    Class<? extends UIActivity> getAccountClass();

    Class<? extends UIActivity> getJsBridgeWebViewClass();

    Class<? extends UIActivity> getTopologyActivityClass();

    Class<? extends UIActivity> getFaultDialognosisClass();

    Class<? extends UIActivity> getPluginWebViewClass();

    Class<? extends UIActivity> getPluginEntryClass();

    Class<? extends UIActivity> getWeFttrWiFiSettingClass();

    Class<? extends UIActivity> getMyFragmentClass();

    Class<? extends UIActivity> getMyFamilyClass();

    Class<? extends UIActivity> getApInstallPositionClass();

    void setPluginFunMenu(RecyclerView menuPopwindowsListView, List<ToolItem> tempData, Callback<ToolItem> callBack);

    /**
     * Returns an int per tool id; the interface fixes no range or default.
     */
    int getToolsBackground(String id);

    void gotoApInstallPositionActivity(UIActivity context, Bundle sceneBundle);

    void deleteCopilotChatHistory();
}
