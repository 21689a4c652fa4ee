package unnamed;

import android.content.Context;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.support.Provider;

/**
 * What the gateway (ONT) module offers other modules: its screens (gateway, access points,
 * devices, device control, network report) and a few gateway actions.
 */
public interface OntModule extends Provider {
    Class<? extends UIActivity> getDeviceListClass();

    void gotoApListActivity(Context context);

    void gotoApSpeedLimitActivity(Context context);

    void gotoApManageActivity(Context context, String mac);

    void gotoApManageActivity(Context context, LanDevice lanDevice);

    void gotoStaManageActivity(Context context, String mac);

    Class<? extends UIActivity> getDevicesControlClass();

    void startRedial(UIActivity uiActivity, boolean isDeviceDetail);

    void gotoOntManageActivity(Context context);

    void gotoOntManageActivity(Context context, boolean isFromJump);

    Class<? extends UIActivity> getStaDetailClass();

    void gotoConnectedDeviceActivity(Context context);

    void gotoConnectedDeviceActivity(Context context, boolean isFromJump);

    void clearLogCollectTask();

    void gotoDeviceListSearchActivity(Context context, String searchType);

    Class<? extends UIActivity> getNetworkReportActivityClass();

    void gotoAccessOntManage(Context context);

    void gotoAccessApList(Context context);

    void gotoAccessDeviceList(Context context);
}
