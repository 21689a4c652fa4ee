/*
 * Shared intent keys and helpers for the AP speed-limit screens. deleteApSpeedLimitConfigs asks
 * for confirmation, then hands the selected devices' MAC addresses to the view model. updateApList
 * keeps the list of limited APs in step after an add or an edit. updateLocalConfigs opens
 * LimitSpeedConfigActivity in edit mode for the selected APs, prefilling up and down rates from
 * the existing configs when exactly one AP is selected. Devices are matched by MAC string equality
 * throughout.
 */
package com.huawei.netopen.module.ont.util;

import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.apspeedlimit.ApSpeedLimitViewModel;
import com.huawei.netopen.module.ont.apspeedlimit.LimitSpeedConfigActivity;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;
import com.huawei.netopen.module.ont.apspeedlimit.model.SpeedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @desc 限速公用工具类
 */
public final class SpeedLimitUtil {
    /**
     * Intent extra keys; the receiving screen must read them with these same strings.
     */
    public static final String INTENT_PARAM_AP_LIST = "apList";

    /** 冒号符 */
    public static final String COLON_STR = ": ";

    public static final String INTENT_PARAM_ADD_DEVICE = "addDevice";

    public static final String PARAM_EDIT_MODE = "EDIT_MODE";

    /** 上传速率 */
    public static final String INTENT_PARAM_UP_SPEED = "upSpeed";

    /** 下载速率 */
    public static final String INTENT_PARAM_DOWN_SPEED = "downSpeed";

    /** 请求码 */
    public static final int REQUEST_CODE_SPEED_LIMIT_SEARCH = 100;

    private SpeedLimitUtil() {
    }

    /**
     * 删除选中已限速终端
     *
     * @param selectApList  选中的终端列表
     * @param activity  活动实例
     * @param apSpeedLimitViewModel  删除接口所属viewModel
     */
    public static void deleteApSpeedLimitConfigs(List<LanDevice> selectApList, Context activity,
                                                 ApSpeedLimitViewModel apSpeedLimitViewModel) {
        // An empty selection returns without showing a dialog.
        if (selectApList.isEmpty()) {
            return;
        }
        DialogUtil.showCommonDialogWithoutTitle(activity, activity.getString(R.string.confirm),
                activity.getString(R.string.delete_tip), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Runs only when the user confirms. The MAC list is built at that moment
                        // from selectApList, so changes made to the list while the dialog is open
                        // are included.
                        apSpeedLimitViewModel.deleteDevice(selectApList.stream().map(LanDevice::getMac)
                                .collect(Collectors.toList()));
                    }
                });
    }

    /**
     * Returns the data of the first config whose AP MAC equals the device's MAC, or null when none
     * matches or the list is empty.
     */
    private static LocalConfigEntity fillSingleSpeed(List<SpeedConfig> speedLimitUpDownConfigs, LanDevice landevice) {
        LocalConfigEntity localConfigEntity = null;
        for (SpeedConfig configEntity : speedLimitUpDownConfigs) {
            if (landevice.getMac().equals(configEntity.getData().getApDevice().getMac())) {
                localConfigEntity = configEntity.getData();
                break;
            }
        }
        return localConfigEntity;
    }

    /**
     * 更新list变量（已限速AP列表）
     *
     * @param apList       已限速AP列表
     * @param localConfig  局部配置实例
     * @param isAddDevice  限速类型（编辑/新增）
     */
    public static void updateApList(ArrayList<LanDevice> apList, LocalConfigEntity localConfig,
                                        boolean isAddDevice) {
        // Adding appends the config's device even if a device with the same MAC is already listed.
        if (isAddDevice) {
            apList.add(localConfig.getApDevice());
            return;
        }
        // Otherwise the first device with the config's MAC is removed, and nothing changes if none
        // matches. Breaking right after the remove avoids the ConcurrentModificationException the
        // for-each iterator would throw on its next step.
        for (LanDevice tempDevice : apList) {
            if (localConfig.getApDevice().getMac().equals(tempDevice.getMac())) {
                apList.remove(tempDevice);
                break;
            }
        }
    }

    /**
     * 客户端编辑设备限速宽带
     *
     * @param activity  活动实例
     * @param apList  已限速AP列表
     * @param speedLimitUpDownConfigs  上下限速率
     */
    public static void updateLocalConfigs(Context activity, ArrayList<LanDevice> apList,
                                          List<SpeedConfig> speedLimitUpDownConfigs) {
        // No activity is started for an empty list.
        if (apList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, LimitSpeedConfigActivity.class);
        intent.putExtra(SpeedLimitUtil.INTENT_PARAM_ADD_DEVICE, false);
        intent.putExtra(SpeedLimitUtil.INTENT_PARAM_AP_LIST, apList);
        // Rates are prefilled only for a single AP; with several APs these extras are left out. A
        // single AP with no matching config gets 0 for both rates.
        if (apList.size() == 1) {
            LocalConfigEntity localConfigEntity = fillSingleSpeed(speedLimitUpDownConfigs, apList.get(0));
            intent.putExtra(SpeedLimitUtil.INTENT_PARAM_UP_SPEED,
                    (localConfigEntity == null ? 0 : localConfigEntity.getUpRate()));
            intent.putExtra(SpeedLimitUtil.INTENT_PARAM_DOWN_SPEED,
                    localConfigEntity == null ? 0 : localConfigEntity.getDownRate());
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // this intent does not set, so the context must be an Activity.
        activity.startActivity(intent);
    }
}
