package com.huawei.netopen.common.sdk.user.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;

import java.util.List;

/**
 * Parent-control templates and terminals attached to them. Most methods are keyed by gateway ID,
 * but setAttachParentControlTemplate is keyed by a uuid, so the two cannot be swapped. Template
 * IDs are Strings, and rewardTime is also passed as a String rather than a number. The detail and
 * delete calls take a List of terminal MACs and report on the whole list in one callback. The
 * online-time and traffic statistics calls take a single station MAC. addDeviceToInternetControl
 * reports the full InternetControlConfig, not a separate result object.
 * getInternetControlDeviceList returns the base config type, so its entries lack whatever only
 * InternetControlConfig carries.
 */
public interface IParentControllerSDKService {


    /**
     * 获取设备加入的家长控制列表
     *
     * @param gatewayId                         设备ID
     * @param getParentControlDeviceListCallback 返回设备加入的家长控制列表
     */
    void getInternetControlDeviceList(String gatewayId, Callback<List<BaseInternetControlConfig>>
            getParentControlDeviceListCallback);

    /**
     * 获取单个家长控制模板配置信息
     *
     * @param gatewayId                 设备ID
     * @param templateId                模板ID
     * @param getInternetControlConfigCallback 返回单个模板配置信息
     */
    void getInternetControlConfig(String gatewayId, String templateId, Callback<InternetControlConfig> getInternetControlConfigCallback);

    /**
     * 配置家长控制模板信息
     *
     * @param gatewayId           设备ID
     * @param templateConfig      模板配置信息
     * @param setTemplateCallback 返回配置结果
     */
    void setInternetControlConfig(String gatewayId, InternetControlConfig  templateConfig, Callback<SetInternetControlConfigResult> setTemplateCallback);

    /**
     * 删除家长控制模板
     *
     * @param gatewayId               设备ID
     * @param templateId              模板ID
     * @param deleteTemplateCallback  返回删除结果
     */
    void deleteInternetControlConfig(String gatewayId, String templateId, Callback<DeleteInternetControlConfigResult> deleteTemplateCallback);

    /**
     * 刷新家长控制模板剩余奖励时间
     *
     * @param gatewayId           设备ID
     * @param templateId         模板ID
     * @param rewardTime         奖励时间
     * @param getRewardTimeCallback 返回设置结果
     */
    void setInternetControlRewardTime(String gatewayId, String templateId, String rewardTime, Callback<SetRewardTimeResult> getRewardTimeCallback);

    /**
     * 设备加入家长控制模板
     *
     * @param gatewayId                       设备ID
     * @param templateId                      模板ID
     * @param addDeviceToInternetControlCallback 返回设备加入家长控制结果
     */
    void addDeviceToInternetControl(String gatewayId, String templateId, Callback<InternetControlConfig> addDeviceToInternetControlCallback);


    /**
     * 设置终端加入家长控制模板
     *
     * @param uuid                               设备UUID
     * @param templateConfig                     携带模板状态的终端信息
     * @param setAttachParentControlTemplateCallback 返回终端加入家长控制结果
     */
    void setAttachParentControlTemplate(String uuid, AttachParentControlTemplate templateConfig, Callback<SetAttachParentControlTemplateResult> setAttachParentControlTemplateCallback);

    /**
     * 获取终端加入家长控制模板明细
     *
     * @param gatewayId                                设备ID
     * @param macs                                     终端Mac地址
     * @param getAttachParentControlTemplateDetailCallback 返回终端加入家长控制的详细配置
     */
    void getParentControlTemplateDetailList(String gatewayId, List<String> macs,
            Callback<List<AttachParentControlTemplate>> getAttachParentControlTemplateDetailCallback);

    /**
     * 删除终端家长控制模板
     *
     * @param gatewayId                         设备ID
     * @param macs                              设备Mac地址
     * @param deleteParentControlTemplateCallback 返回终端删除家长控制结果
     */
    void deleteParentControlTemplateList(String gatewayId, List<String> macs, Callback<DeletParentControlTemplateListResult> deleteParentControlTemplateCallback);

    /**
     * 获取设备在线时长
     * 
     * @param gatewayId                      设备ID
     * @param staMac                         设备mac地址
     * @param getDeviceOnlineTimeInfoCallback 返回设备在线时长
     */
    void getDeviceOnlineTimeStatistics(String gatewayId, String staMac,
            Callback<DeviceOnlineTimeInfo> getDeviceOnlineTimeInfoCallback);

    /**
     * 获取设备上下载流量
     * 
     * @param gatewayId                       设备ID
     * @param staMac                          设备mac地址
     * @param getDeviceUpdownloadTrafficCallback 返回设备上下载流量
     */
    void getDeviceTrafficStatistics(String gatewayId, String staMac,
            Callback<DeviceTrafficInfo> getDeviceUpdownloadTrafficCallback);

    /**
     * Whether the adolescent mode of the gateway is on, as the result's status.
     */
    void queryAdolescentModeStatus(String gatewayId, Callback<BaseResult> callback);
}
