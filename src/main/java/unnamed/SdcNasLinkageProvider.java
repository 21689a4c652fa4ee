package unnamed;

import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.sdcnaslinkage.SdcAlarmForwarder;
import com.huawei.sdc.activity.NVR8VideoPreviewChannelActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;

/**
 * The camera module as the home sees it: opens a camera's live view or one of its alarms, hands
 * the camera pages the home's gateway service and the VPN state, and routes camera alarms.
 */
public class SdcNasLinkageProvider implements com.huawei.netopen.common.contract.SdcNasLinkageProvider {
    @Override
    public String getId() {
        return ModuleName.SDC_NAS_LINKAGE.getModuleName();
    }

    /**
     * Opens the live view of the camera on the gateway's LAN.
     */
    @Override
    public void jumpToCameraLivePage(UIActivity activity, LanDevice extraLanDevice) {
        DiscoveredDeviceBean sdcItem = new DiscoveredDeviceBean();
        if (extraLanDevice != null) {
            sdcItem.setMAC(extraLanDevice.getMac());
            sdcItem.setIpv4_ip(extraLanDevice.getIp());
            sdcItem.setDevice_name(extraLanDevice.getName());
            sdcItem.setOnlineFlag(extraLanDevice.isOnline() ? 1 : 0);
        }
        Intent intent = new Intent(activity, NVR8VideoPreviewChannelActivity.class);
        intent.putExtra("sdc_item", sdcItem);
        intent.putExtra("CALLER", activity.getClass().getSimpleName());
        intent.putExtra("CACHED_SDC_CAMERA_INFO", AppSharedPreferences.getString("CACHED_SDC_CAMERA_INFO"));
        activity.startActivity(intent);
    }

    /**
     * Tells the camera pages the VPN state by its name.
     */
    @Override
    public void callBackVpnStateToSdc(String name) {
        SdcAlarmService.getInstance().notifyVpnState(name);
    }

    @Override
    public void setLogRecordIPSec() {
        CallbackLogger.setLogRecord(new IpsecLogRecord());
    }

    /**
     * Camera alarms (a fall, a movement the camera saw) open on the camera's alarm page.
     */
    @Override
    public void registerAlarmForwardInstance() {
        OfflineMessageHelper.registerHandler(StringConstants.SDC_FALLGROUND_EVENT, SdcAlarmForwarder.getInstance());
        OfflineMessageHelper.registerHandler(StringConstants.NOTIFY_WIFI_SENSE_SDC_DETECT,
                SdcAlarmForwarder.getInstance());
    }

    @Override
    public void registerLinkHomeService() {
        OntIpRequester.getInstance().setLinkHomeService(SdcAlarmService.getInstance());
    }

    /**
     * Opens the alarm of the gateway's camera; sourceID is the alarm as JSON text.
     */
    @Override
    public void jumpCameraAlarmPage(UIActivity activity, String deviceID, String sourceID) {
        Intent intent = new Intent(activity, NVR8VideoPreviewChannelActivity.class);
        intent.putExtra("alarmInfo", sourceID);
        intent.putExtra("CALLER", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }
}
