/*
 * Handles an offline SDC alarm push. In a Simplified Chinese environment it finds the camera named
 * in the push among the cached SDC devices of the push's gateway. When that camera is online, it
 * opens the camera alarm page through the SDC/NAS linkage provider; otherwise it shows an offline
 * toast. Other languages fall back to the default offline handler, and a push without parameters
 * is dropped after logging.
 */
package com.huawei.netopen.module.sdcnaslinkage;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.dataservice.sdc.SdcDeviceManager;
import com.huawei.netopen.common.dataservice.sdc.SdcStatusItem;
import com.huawei.netopen.common.message.OfflineMessageParam;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.support.ModuleManager;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import unnamed.DefaultOfflineHandler;
import unnamed.DeviceUpdateCallback;
import unnamed.OfflineHandler;

/**
 * sdc告警转发类
 */
public final class SdcAlarmForwarder implements OfflineHandler {

    private SdcAlarmForwarder() {

    }

    /**
     * Returns the single instance held by SingletonHolder, which the JVM creates on first access
     * to that holder class.
     */
    public static SdcAlarmForwarder getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Compares MAC strings with every colon removed, so "AA:BB:CC:DD:EE:FF" matches
     * "AABBCCDDEEFF"; a null side is passed on unchanged.
     */
    private static boolean isSameMac(String mac1, String mac2) {
        if (mac1 != null) {
            mac1 = mac1.replace(":", "");
        }
        if (mac2 != null) {
            mac2 = mac2.replace(":", "");
        }
        return StringUtils.equals(mac1, mac2);
    }

    @Override
    public void handle(UIActivity uiActivity, OfflineMessageParam offlineMessageParam) {
        if (!MessageLanguageUtil.isSimplifiedChinese()) {
            Logger.info("SdcAlarmForward", "not zh environment");
            DefaultOfflineHandler.getInstance().handle(uiActivity, offlineMessageParam);
            return;
        }
        String pushParam = offlineMessageParam.getPushParam();
        if (com.huawei.netopen.common.utils.tools.StringUtils.isEmpty(pushParam)) {
            Logger.info("SdcAlarmForward", "pushParam is empty");
            return;
        }
        // Requests a refresh of the gateway's camera list. The lookup below reads the cache map
        // and falls back to an empty list when the gateway has no entry.
        SdcDeviceManager.getInstance().forceUpdate(offlineMessageParam.getGatewayMac(), new DeviceUpdateCallback());
        List<SdcStatusItem> sdcStatusItemList =
                SdcDeviceManager.getInstance().getSdcCacheMap().getOrDefault(offlineMessageParam.getGatewayMac(),
                        Collections.emptyList());
        String cameraMac = JsonUtil.parseObject(pushParam).getString("cameraMac");
        Optional<SdcStatusItem> sdcStatusItem =
                sdcStatusItemList.stream().filter(item -> isSameMac(item.getMac(), cameraMac)).findFirst();
        // A camera missing from the list and one with onlineFlag 0 both count as offline.
        if (!sdcStatusItem.isPresent() || sdcStatusItem.get().getOnlineFlag() == 0) {
            ToastUtil.show(uiActivity, R.string.sdc_offline_tips);
            return;
        }
        ((SdcNasLinkageProvider) ModuleManager.getInstance().getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName()))
                .jumpCameraAlarmPage(uiActivity, offlineMessageParam.getGatewayMac(), pushParam);
    }

    private static class SingletonHolder {
        private static final SdcAlarmForwarder instance = new SdcAlarmForwarder();
    }
}
