/*
 * Exposes gateway controller operations on top of the access-point methods it inherits: Wi-Fi
 * radio, ports, system info and name, reboot, uplink and EAI, WAN, traffic, scheduled restart,
 * LED, config status and LAN. Each method fetches IBaseControllerService from the registered
 * component's service repository on every call and passes on the gateway id, parameters and
 * callback. Nothing is stored between calls, and results or failures come back only through the
 * callback. The forwarding is one-to-one except where a method name differs or, for the WAN query,
 * an extra null argument is added.
 */
package com.huawei.netopen.common.sdk.common.impl;

import com.huawei.netopen.common.sdk.common.contract.IBaseControllerSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;

import java.util.List;

/**
 * <p>BaseControllerSDKService class.</p>
 *
 */
public class BaseControllerSDKService extends ApDeviceSDKService implements
    IBaseControllerSDKService {
    /**
     * This calls the service's getWlanRadioAllInfo, not a method with the same name. The callback
     * receives a SetWlanRadioInfoParam, the same type setWlanRadioInfo takes, so a value read here
     * has the shape the setter accepts.
     */
    @Override
    public void getWlanRadioInfo(String gatewayId, GetWlanRadioInfoParam wlanInfoParam,
            Callback<SetWlanRadioInfoParam> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .getWlanRadioAllInfo(gatewayId,wlanInfoParam,callback);
    }

    /**
     * The radio settings go to the service as given. The result type differs from the parameter
     * type returned by the read above.
     */
    @Override
    public void setWlanRadioInfo(String gatewayId, SetWlanRadioInfoParam wlanInfo,
            Callback<SetWlanRadioInfoResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .setWlanRadioInfo(gatewayId,wlanInfo,callback);
    }

    /**
     * Port properties are read and written with the same PortProperty type. The write reports only
     * a BaseResult.
     */
    @Override
    public void getPortProperty(String gatewayId, Callback<PortProperty> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getPortProperty(gatewayId, callback);
    }

    @Override
    public void setPortProperty(String gatewayId, PortProperty portInfo,
            Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setPortProperty(gatewayId,  portInfo, callback);
    }

    /**
     * System info and the gateway name are read-only queries. The callback receives the service's
     * object unchanged.
     */
    @Override
    public void getSystemInfo(String gatewayId, Callback<SystemInfo> callback) {

        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .getSystemInfo(gatewayId,callback);
    }

    @Override
    public void getGatewayName(String gatewayId, Callback<String> callback) {

        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .getGatewayName(gatewayId,callback);
    }

    /**
     * The new name is passed through without any check here. Length, blank or duplicate names are
     * left to the service.
     */
    @Override
    public void rename(String gatewayId, String name, Callback<RenameResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).rename(gatewayId, name, callback);
    }

    /**
     * The reboot request goes straight to the service with no confirmation or state check in this
     * class. The outcome is reported only through the RebootResult callback.
     */
    @Override
    public void reboot(String gatewayId, Callback<RebootResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).reboot(gatewayId, callback);
    }

    /**
     * Uplink and EAI details are fetched as separate calls, each with its own callback type.
     */
    @Override
    public void getUplinkInfo(String gatewayId, Callback<UpLinkInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .getUplinkInfo(gatewayId,callback);
    }

    @Override
    public void getEaiInfo(String gatewayId, Callback<EaiInfo> callback) {

        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class)
                .getEaiInfo(gatewayId,callback);
    }

    /**
     * The ACS start parameter object is passed through unchanged, and the service's result type is
     * handed to the callback.
     */
    @Override
    public void setGatewayAcsStart(String gatewayId, SetGatewayAcsStartParam gatewayAcsStartParam,
                                   Callback<SetGatewayAcsStartResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setGatewayAcsStart(gatewayId, gatewayAcsStartParam,callback);
    }

    /**
     * The service method takes one more argument between gatewayId and selectRelateService than
     * this facade exposes. It is always passed as null here, so callers cannot set it.
     */
    @Override
    public void getInternetWanInfo(String gatewayId, boolean selectRelateService,
            Callback<InternetWanInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getInternetWanInfo(gatewayId, null, selectRelateService, callback);
    }

    /**
     * Unlike the getter, the setter passes its arguments in the same order they arrive, with no
     * extra null.
     */
    @Override
    public void setInternetWanInfo(String gatewayId, boolean selectRelateService,
            InternetWanInfo info, Callback<SetInternetWanInfoResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setInternetWanInfo(gatewayId, selectRelateService, info, callback);
    }

    /**
     * Traffic figures come back in a GatewayTraffic object built by the service. No computation or
     * unit conversion happens here.
     */
    @Override
    public void getGatewayTraffic(String gatewayId, Callback<GatewayTraffic> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getGatewayTraffic(gatewayId, callback);
    }

    /**
     * Reading and writing the restart schedule share the ScheduledRestartInfo type, so a value
     * read here can be passed to setScheduledRestart.
     */
    @Override
    public void getScheduledRestart(String gatewayId,
            Callback<ScheduledRestartInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getScheduledRestart(gatewayId, callback);
    }

    @Override
    public void setScheduledRestart(String gatewayId,
            ScheduledRestartInfo scheduledRestartInfo,
            Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setScheduledRestart(gatewayId, scheduledRestartInfo,callback);
    }

    /**
     * LED state is read and written with the same LedInfo type. The setter's result is a
     * SetLedStatusResult rather than BaseResult.
     */
    @Override
    public void getLedStatus(String gatewayId, Callback<LedInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getLedStatus(gatewayId, callback);
    }

    @Override
    public void setLedStatus(String gatewayId, LedInfo ledStatusInfo,
            Callback<SetLedStatusResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setLedStatus(gatewayId,  ledStatusInfo, callback);
    }

    /**
     * selectRelateService and the status parameter go through in the order received, with nothing
     * checked or filled in here.
     */
    @Override
    public void setGatewayConfigStatus(String gatewayId, boolean selectRelateService, SetGatewayConfigStatusParam setGatewayConfigStatusParam,
            Callback<SetGatewayConfigStatusResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).setGatewayConfigStatus(gatewayId,selectRelateService,setGatewayConfigStatusParam,callback);
    }

    /**
     * The callback gets the list of LAN entries exactly as the service returns it.
     */
    @Override
    public void getGatewayLanInfo(String gatewayId, Callback<List<LanInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getGatewayLanInfo(gatewayId,callback);
    }

    /**
     * The EAI port list is passed as given. Empty or null lists are not handled here but left to
     * the service.
     */
    @Override
    public void getLanEdgeOntInfo(String gatewayId, List<Integer> eaiPorts,
            Callback<List<LanEdgeOntInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IBaseControllerService.class).getLanEdgeOntInfo(gatewayId, eaiPorts, callback);
    }


}
