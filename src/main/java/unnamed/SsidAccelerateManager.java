/*
 * Turns Wi-Fi acceleration on and off per SSID by keeping one slice configuration, named
 * ssidSlice, on the gateway whose MAC is picked when the manager is built. Each public method
 * first queries all slice configs for that MAC and finds the named slice. It then adds, modifies
 * or deletes that slice through the SDK service, editing the queried object before sending it
 * back. enableSsid, disableSsid and querySsidEnabled report through the caller's callback.
 * modifySsidAccelerate runs with default CommonCallback instances and only logs a failed query.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.AddSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigParam;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.DeleteSliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.ModifySliceConfigResult;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceConfig;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceProperty;

import java.util.Collections;
import java.util.List;

/**
 * ssid加速管理类
 *
 */
public class SsidAccelerateManager {
    private static final String TAG = "w7e";

    private static final String SLICE_NAME = "ssidSlice";

    /**
     * Enabled-field value meaning on. isEnabled compares against it, and the add and enable paths
     * set it.
     */
    private static final String ENABLED_FLAG = "1";

    /**
     * Fixed at construction, so a later switch between local and cloud login needs a new manager.
     */
    private String mac;

    /**
     * 构造函数
     */
    public SsidAccelerateManager() {
        this.mac = LoginUtil.isLocalLogin() ? AppSharedPreferences.getString("LOCAL_ONT_MAC")
            : AppSharedPreferences.getString("last_cloud_mac");
    }

    /**
     * Creates a new enabled slice holding only this SSID. The result's success flag is passed on;
     * errors are logged and passed on.
     */
    private void addSsidSlice(String ssid, Callback<Boolean> callback) {
        AddSliceConfigParam addSliceConfigParam = new AddSliceConfigParam();
        addSliceConfigParam.setEnabled(ENABLED_FLAG);
        addSliceConfigParam.setMac(mac);
        addSliceConfigParam.setName(SLICE_NAME);
        SliceProperty properties = new SliceProperty();
        properties.setSsidList(Collections.singletonList(ssid));
        addSliceConfigParam.setProperties(properties);
        ModuleFactory.getSDKService().addSliceConfig(addSliceConfigParam, new Callback<AddSliceConfigResult>() {
            @Override
            public void handle(AddSliceConfigResult addSliceConfigResult) {
                callback.handle(addSliceConfigResult.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "addSSidAccelerate failed", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Removes the whole slice by id; used when its last SSID is taken out.
     */
    private void deleteSsidSlice(String sliceId, Callback<Boolean> callback) {
        DeleteSliceConfigParam deleteSliceConfigParam = new DeleteSliceConfigParam();
        deleteSliceConfigParam.setMac(mac);
        deleteSliceConfigParam.setSliceIdList(Collections.singletonList(sliceId));
        ModuleFactory.getSDKService().deleteSliceConfig(deleteSliceConfigParam, new Callback<DeleteSliceConfigResult>() {
            @Override
            public void handle(DeleteSliceConfigResult deleteSliceConfigResult) {
                callback.handle(deleteSliceConfigResult.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "deleteSsidAccelerate failed", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Returns the first config named ssidSlice, or null if none matches. A null list throws
     * NullPointerException instead.
     */
    private SliceConfig findSsidSlice(@NonNull List<SliceConfig> sliceConfigs) {
        if (sliceConfigs == null) {
            throw new NullPointerException("sliceConfigs is marked non-null but is null");
        }
        for (SliceConfig sliceConfig : sliceConfigs) {
            if (SLICE_NAME.equals(sliceConfig.getName())) {
                return sliceConfig;
            }
        }
        return null;
    }

    /**
     * True only when the slice exists, is enabled, and its SSID list holds the SSID. A disabled
     * slice counts as not containing it.
     */
    private boolean containsSsid(String ssid, List<SliceConfig> sliceConfigs) {
        SliceConfig sliceConfig = findSsidSlice(sliceConfigs);
        if (sliceConfig != null && isEnabled(sliceConfig)) {
            SliceProperty sliceProperty = sliceConfig.getProperties();
            return sliceProperty != null && sliceProperty.getSsidList() != null && sliceProperty.getSsidList().contains(ssid);
        }
        return false;
    }

    private boolean isEnabled(SliceConfig sliceConfig) {
        return ENABLED_FLAG.equals(sliceConfig.getEnabled());
    }

    /**
     * Sends the edited config back with this manager's MAC set on it.
     */
    private void modifySsidSlice(SliceConfig sliceConfig, Callback<Boolean> callback) {
        sliceConfig.setMac(mac);
        ModuleFactory.getSDKService().modifySliceConfig(sliceConfig, new Callback<ModifySliceConfigResult>() {
            @Override
            public void handle(ModifySliceConfigResult modifySliceConfigResult) {
                callback.handle(modifySliceConfigResult.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "modifySsidAccelerate failed", e);
                callback.exception(e);
            }
        });
    }

    /**
     * 禁用ssid加速
     * @param ssid ssid
     * @param callback callback
     */
    public void disableSsid(String ssid, Callback<Boolean> callback) {
        // Absence counts as success. With no slice, no list, or the SSID not in the list, the
        // callback gets true and nothing is written.
        ModuleFactory.getSDKService().querySliceConfig(mac, new Callback<List<SliceConfig>>() {
            @Override
            public void handle(List<SliceConfig> sliceConfigs) {
                if (sliceConfigs == null || sliceConfigs.isEmpty()) {
                    callback.handle(true);
                    return;
                }
                SliceConfig sliceConfig = findSsidSlice(sliceConfigs);
                if (sliceConfig == null || sliceConfig.getProperties() == null
                    || sliceConfig.getProperties().getSsidList() == null) {
                    callback.handle(true);
                    return;
                }
                SliceProperty sliceProperty = sliceConfig.getProperties();
                if (!sliceConfig.getProperties().getSsidList().contains(ssid)) {
                    callback.handle(true);
                    return;
                }
                // A size of 1 here means the list holds only this SSID, so the slice is deleted
                // rather than left empty. Otherwise the SSID is removed from the queried list in
                // place and the slice is rewritten with its enabled flag unchanged.
                if (sliceProperty.getSsidList().size() <= 1) {
                    deleteSsidSlice(sliceConfig.getId(), callback);
                } else {
                    sliceConfig.getProperties().getSsidList().remove(ssid);
                    modifySsidSlice(sliceConfig, callback);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "enableSsidAccelerateStatus failed", e);
                callback.exception(e);
            }
        });
    }

    /**
     * 启用ssid加速
     * @param ssid 需要加速的ssid
     * @param callback callback
     */
    public void enableSsid(String ssid, Callback<Boolean> callback) {
        ModuleFactory.getSDKService().querySliceConfig(mac, new Callback<List<SliceConfig>>() {
            @Override
            public void handle(List<SliceConfig> sliceConfigs) {
                // A new slice is added whenever no usable one exists.
                if (sliceConfigs == null || sliceConfigs.isEmpty()) {
                    addSsidSlice(ssid, callback);
                    return;
                }
                SliceConfig sliceConfig = findSsidSlice(sliceConfigs);
                if (sliceConfig == null) {
                    addSsidSlice(ssid, callback);
                    return;
                }
                SliceProperty sliceProperty = sliceConfig.getProperties();
                if (sliceProperty == null || sliceProperty.getSsidList() == null) {
                    addSsidSlice(ssid, callback);
                    return;
                }
                // A new SSID goes to the front of the list; one already present is kept. The slice
                // is still rewritten with enabled set, which turns a disabled slice back on.
                if (!sliceProperty.getSsidList().contains(ssid)) {
                    sliceProperty.getSsidList().add(0, ssid);
                }
                sliceConfig.setEnabled(ENABLED_FLAG);
                modifySsidSlice(sliceConfig, callback);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "enableSsidAccelerateStatus failed", e);
                callback.exception(e);
            }
        });
    }

    /**
     * 修改加速配置
     * @param isWanDown wan是否断链
     * @param isOldSsidAccelerate 原始ssid是否被加速
     * @param oldSsid 修改前ssid名称
     * @param newSsid 修改后ssid名称
     */
    public void modifySsidAccelerate(final boolean isWanDown, final boolean isOldSsidAccelerate, final String oldSsid, final String newSsid) {
        ModuleFactory.getSDKService().querySliceConfig(mac, new Callback<List<SliceConfig>>() {
            @Override
            public void handle(List<SliceConfig> sliceConfigs) {
                // Without a usable slice, a new one is created for the new name only if the old
                // name was accelerated.
                if (sliceConfigs == null || sliceConfigs.isEmpty()) {
                    if (isOldSsidAccelerate) {
                        addSsidSlice(newSsid, new CommonCallbackUtil.CommonCallback<>());
                    }
                    return;
                }
                SliceConfig sliceConfig = findSsidSlice(sliceConfigs);
                if (sliceConfig == null || sliceConfig.getProperties() == null) {
                    if (isOldSsidAccelerate) {
                        addSsidSlice(newSsid, new CommonCallbackUtil.CommonCallback<>());
                    }
                    return;
                }
                SliceProperty sliceProperty = sliceConfig.getProperties();
                List<String> ssidList = sliceProperty.getSsidList();
                if (ssidList != null) {
                    // Deletes the slice when it holds at most one SSID, the old name was not
                    // accelerated, and the WAN is down.
                    if (ssidList.size() <= 1 && !isOldSsidAccelerate && isWanDown) {
                        deleteSsidSlice(sliceConfig.getId(), new CommonCallbackUtil.CommonCallback<>());
                        return;
                    }
                    // With the WAN up, the change applies only if the old name is listed.
                    if (!isWanDown && !ssidList.contains(oldSsid)) {
                        Logger.info(TAG, "not modify ssid config");
                        return;
                    }
                    if (isOldSsidAccelerate) {
                        sliceConfig.setEnabled(ENABLED_FLAG);
                    }
                    // The new name is appended unless the WAN is down and the old name was not
                    // accelerated; the old name is then removed, which does nothing if it is
                    // absent. Example: list [A, B], old A accelerated, new C, WAN up gives [A, B,
                    // C], then [B, C], sent enabled. With the WAN down and A not accelerated, the
                    // result is [B].
                    if (!isWanDown || isOldSsidAccelerate) {
                        ssidList.add(newSsid);
                    }
                    ssidList.remove(oldSsid);
                    sliceConfig.getProperties().setSsidList(ssidList);
                    modifySsidSlice(sliceConfig, new CommonCallbackUtil.CommonCallback<>());
                } else if (isOldSsidAccelerate) {
                    addSsidSlice(newSsid, new CommonCallbackUtil.CommonCallback<>());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "modifyAccelerate failed", e);
            }
        });
    }

    /**
     * 查询ssid是否在加速名单中
     * @param ssid ssid
     * @param callback callback
     */
    public void querySsidEnabled(String ssid, Callback<Boolean> callback) {
        ModuleFactory.getSDKService().querySliceConfig(mac, new Callback<List<SliceConfig>>() {
            @Override
            public void handle(List<SliceConfig> sliceConfigs) {
                // No configs means not accelerated; otherwise containsSsid decides.
                if (sliceConfigs == null || sliceConfigs.isEmpty()) {
                    callback.handle(false);
                    return;
                }
                callback.handle(containsSsid(ssid, sliceConfigs));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "querySsidAccelerateEnableStatus failed", e);
                callback.exception(e);
            }
        });
    }

}
