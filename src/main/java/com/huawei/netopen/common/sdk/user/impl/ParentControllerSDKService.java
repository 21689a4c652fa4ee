/*
 * Adds internet-control and parent-control-template operations to the chain, extending
 * ConsumerAppSDKService and extended in turn by SmartHomeSDKService. Each method resolves
 * ParentControlService from the registered component's service repository on every call and
 * forwards its parameters and callback untouched, so validation, errors and results all come from
 * that service. Two key schemes are used: internet-control configs and statistics are addressed by
 * a device id plus a config id or a terminal MAC, while templates are addressed by a netUuid plus
 * template ids.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.huawei.netopen.common.sdk.user.contract.IParentControllerSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import unnamed.ParentControlService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;

import java.util.List;

/**
 * 家长控制相关接口
 * 
 */
public class ParentControllerSDKService extends ConsumerAppSDKService implements IParentControllerSDKService {
    
    /**
     * Puts the terminal identified by mac under internet control on the given device; the callback
     * receives an InternetControlConfig.
     */
    @Override
    public void addDeviceToInternetControl(String deviceId, String mac, Callback<InternetControlConfig> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .addDeviceToInternetControl(deviceId, mac, callback);
    }
    
    /**
     * The id parameter selects which internet-control config on the device is deleted.
     */
    @Override
    public void deleteInternetControlConfig(String deviceId, String id, Callback<DeleteInternetControlConfigResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .deleteInternetControlConfig(deviceId, id, callback);
    }
    
    /**
     * Batch delete: the whole templateIds list goes out as one request, so an empty list or
     * duplicate ids are handled by ParentControlService, not here.
     */
    @Override
    public void deleteParentControlTemplateList(String netUuid, List<String> templateIds,
            Callback<DeletParentControlTemplateListResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .deleteParentControlTemplateList(netUuid, templateIds, callback);
    }

    /**
     * Both statistics calls take the device id together with the terminal's MAC; they differ only
     * in whether online time or traffic comes back.
     */
    @Override
    public void getDeviceOnlineTimeStatistics(String deviceId, String deviceMac, Callback<DeviceOnlineTimeInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .getDeviceOnlineTimeStatistics(deviceId, deviceMac, callback);
    }
    
    @Override
    public void getDeviceTrafficStatistics(String deviceId, String deviceMac, Callback<DeviceTrafficInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .getDeviceTrafficStatistics(deviceId, deviceMac, callback);
    }
    
    @Override
    public void getInternetControlConfig(String deviceId, String id, Callback<InternetControlConfig> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .getInternetControlConfig(deviceId, id, callback);
    }
    
    /**
     * Returns BaseInternetControlConfig entries for the device, while fetching a single config as
     * InternetControlConfig goes through getInternetControlConfig with its id.
     */
    @Override
    public void getInternetControlDeviceList(String deviceId, Callback<List<BaseInternetControlConfig>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .getInternetControlDeviceList(deviceId, callback);
    }
    
    /**
     * Reads full template details for the listed ids under one netUuid.
     */
    @Override
    public void getParentControlTemplateDetailList(String netUuid, List<String> templateIds,
            Callback<List<AttachParentControlTemplate>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .getParentControlTemplateDetailList(netUuid, templateIds, callback);
    }
    
    /**
     * Takes the same AttachParentControlTemplate type that getParentControlTemplateDetailList
     * returns, so a fetched template can be edited and passed back here.
     */
    @Override
    public void setAttachParentControlTemplate(String netUuid, AttachParentControlTemplate template,
            Callback<SetAttachParentControlTemplateResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .setAttachParentControlTemplate(netUuid, template, callback);
    }

    @Override
    public void setInternetControlConfig(String deviceId, InternetControlConfig config, Callback<SetInternetControlConfigResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .setInternetControlConfig(deviceId, config, callback);
    }

    /**
     * reward is a String passed through unparsed, so any unit or format rule for it lives in
     * ParentControlService.
     */
    @Override
    public void setInternetControlRewardTime(String deviceId, String id, String reward, Callback<SetRewardTimeResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .setInternetControlRewardTime(deviceId, id, reward, callback);
    }

    /**
     * The status comes back as a plain BaseResult, so it must be read from that result rather than
     * from a dedicated type.
     */
    @Override
    public void queryAdolescentModeStatus(String deviceId, Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ParentControlService.class)
                .queryAdolescentModeStatus(deviceId, callback);
    }
}
