/*
 * Routes gateway operations of the GatewayController contract to a GatewayApi service obtained
 * fresh on each call. In most methods the choice of source is the same: when the build's app type
 * string equals the MAINTENANCE constant, the service comes from the provider of ConfigManager's
 * current config, and otherwise from the provider held by the ServiceLocator singleton. Nothing is
 * cached, so the app type, provider and service are looked up on every call, and a provider
 * swapped between two calls is used by the second one at once. Results reach the caller only
 * through the passed Callback, and this class adds no handling of its own around them.
 */
package unnamed;

import com.huawei.netopen.common.sdk.common.impl.ApDeviceSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;

import java.util.List;

/**
 * Forwards gateway calls to the maintenance-app provider or to the service locator's provider,
 * depending on the build's app type.
 */
public class ControllerServiceProxy extends ApDeviceSDKService implements GatewayController {

    /**
     * Sends a raw command string to the gateway named by the serial number; the reply arrives as a
     * String through the callback, passed on untouched by this class.
     */
    @Override
    public void cmdUnifyRequest(String deviceSerialNumber, String cmd, Callback<String> callback) {
        // The constant sits on the left of equals, so a null app type from BuildConfigHelper
        // compares false and the call falls through to the ServiceLocator branch instead of
        // throwing.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            // Maintenance builds resolve the provider from ConfigManager's current config at call
            // time, so the service used depends on which config is current at that moment.
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .cmdUnifyRequest(deviceSerialNumber, cmd, callback);
        } else {
            // All other builds, including one whose app type is null or any other value, use the
            // provider held by the ServiceLocator singleton.
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).cmdUnifyRequest(deviceSerialNumber,
                    cmd, callback);
        }
    }

    /**
     * Fetches EaiInfo for one gateway; the same two-way choice of provider applies, and both
     * branches pass the arguments through unchanged.
     */
    @Override
    public void getEaiInfo(String deviceSerialNumber, Callback<EaiInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getEaiInfo(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getEaiInfo(deviceSerialNumber,
                    callback);
        }
    }

    /**
     * Returns the gateway's LAN entries as a list through the callback; the list is whatever the
     * chosen GatewayApi delivers, since this method neither filters nor rebuilds it.
     */
    @Override
    public void getGatewayLanInfo(String deviceSerialNumber, Callback<List<LanInfo>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getGatewayLanInfo(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getGatewayLanInfo(
                    deviceSerialNumber, callback);
        }
    }

    /**
     * Reads the gateway's name; rename goes through the same routing, so both reach the same
     * service unless the current config or the locator's provider is swapped in between.
     */
    @Override
    public void getGatewayName(String deviceSerialNumber, Callback<String> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getGatewayName(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getGatewayName(deviceSerialNumber, callback);
        }
    }

    /**
     * Fetches GatewayTraffic for one gateway by serial number, routed like the other reads.
     */
    @Override
    public void getGatewayTraffic(String deviceSerialNumber, Callback<GatewayTraffic> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getGatewayTraffic(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getGatewayTraffic(
                    deviceSerialNumber, callback);
        }
    }

    /**
     * Offers a three-argument form; both branches call the provider's four-argument
     * getInternetWanInfo with null in the second position and forward needPort as given.
     */
    @Override
    public void getInternetWanInfo(String deviceSerialNumber, boolean needPort,
            Callback<InternetWanInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getInternetWanInfo(deviceSerialNumber, null, needPort, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getInternetWanInfo(
                    deviceSerialNumber, null, needPort, callback);
        }
    }

    /**
     * Passes the caller's port list straight through; an empty or null list reaches the GatewayApi
     * as it is, because nothing here checks it.
     */
    @Override
    public void getLanEdgeOntInfo(String deviceSerialNumber, List<Integer> foundPortList,
            Callback<List<LanEdgeOntInfo>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).getLanEdgeOntInfo(
                    deviceSerialNumber, foundPortList, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getLanEdgeOntInfo(deviceSerialNumber, foundPortList, callback);
        }
    }

    /**
     * Unlike the serial-number methods, this one addresses the gateway by gatewayUrl and udid,
     * which go unchanged, together with the port list, to the provider's method of the same name.
     */
    @Override
    public void getLanEdgeOntInfoOptimize(String gatewayUrl, String udid, List<Integer> ports,
            Callback<List<LanEdgeOntInfo>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getLanEdgeOntInfoOptimize(gatewayUrl, udid, ports, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .getLanEdgeOntInfoOptimize(gatewayUrl, udid, ports, callback);
        }
    }

    /**
     * Reads the LED state as a LedInfo, the same type that setLedStatus takes.
     */
    @Override
    public void getLedStatus(String deviceSerialNumber, Callback<LedInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .getLedStatus(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getLedStatus(deviceSerialNumber, callback);
        }
    }

    /**
     * Reads the port settings as a PortProperty, the type that setPortProperty writes back.
     */
    @Override
    public void getPortProperty(String deviceSerialNumber, Callback<PortProperty> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).getPortProperty(deviceSerialNumber, callback);
        } else{
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getPortProperty(deviceSerialNumber, callback);
        }
    }

    /**
     * Reads the scheduled restart settings; setScheduledRestart takes the same
     * ScheduledRestartInfo type.
     */
    @Override
    public void getScheduledRestart(String deviceSerialNumber, Callback<ScheduledRestartInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).getScheduledRestart(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getScheduledRestart(deviceSerialNumber, callback);
        }
    }

    /**
     * Fetches SystemInfo for the gateway through the provider chosen by app type.
     */
    @Override
    public void getSystemInfo(String deviceSerialNumber, Callback<SystemInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).getSystemInfo(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getSystemInfo(deviceSerialNumber, callback);
        }
    }

    /**
     * Fetches UpLinkInfo for the gateway through the provider chosen by app type.
     */
    @Override
    public void getUplinkInfo(String deviceSerialNumber, Callback<UpLinkInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).getUplinkInfo(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).getUplinkInfo(deviceSerialNumber, callback);
        }
    }

    /**
     * Maps onto the provider's queryWlanRadioSettings rather than a method of its own name; the
     * callback receives a SetWlanRadioInfoParam, the type that setWlanRadioInfo accepts, so a
     * value read here can be changed and sent back.
     */
    @Override
    public void getWlanRadioInfo(String deviceSerialNumber, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<SetWlanRadioInfoParam> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .queryWlanRadioSettings(deviceSerialNumber, getWlanRadioInfoParam, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .queryWlanRadioSettings(deviceSerialNumber, getWlanRadioInfoParam, callback);
        }
    }

    /**
     * Fetches a list of WanBasicInfo for the gateway with the given serial number.
     */
    @Override
    public void queryAllWanBasicInfo(String deviceSerialNumber, Callback<List<WanBasicInfo>> callback) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .queryAllWanBasicInfo(deviceSerialNumber, callback);
    }

    /**
     * Looks up one WAN's WanDetailInfo by the wanUrl string, which is forwarded unchanged
     * alongside the serial number.
     */
    @Override
    public void queryWanDetailInfoByName(String deviceSerialNumber,String wanUrl, Callback<WanDetailInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .queryWanDetailInfoByName(deviceSerialNumber, wanUrl, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .queryWanDetailInfoByName(deviceSerialNumber,wanUrl, callback);
        }
    }

    /**
     * Requests a reboot of the gateway; the RebootResult arrives through the callback.
     */
    @Override
    public void reboot(String deviceSerialNumber, Callback<RebootResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).reboot(deviceSerialNumber, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).reboot(deviceSerialNumber, callback);
        }
    }

    /**
     * Renames the gateway to newName; the string is not checked here, so an empty or null name
     * reaches the GatewayApi as given.
     */
    @Override
    public void rename(String deviceSerialNumber, String newName, Callback<RenameResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).rename(deviceSerialNumber, newName, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).rename(deviceSerialNumber, newName, callback);
        }
    }

    /**
     * Forwards the ACS start parameter object unchanged and reports a SetGatewayAcsStartResult.
     */
    @Override
    public void setGatewayAcsStart(String deviceSerialNumber,
                                   SetGatewayAcsStartParam setGatewayAcsStartParam,
                                   Callback<SetGatewayAcsStartResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .setGatewayAcsStart(deviceSerialNumber, setGatewayAcsStartParam, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .setGatewayAcsStart(deviceSerialNumber, setGatewayAcsStartParam, callback);
        }
    }

    /**
     * Forwards needPort and the config status parameters, in this same order, to the provider's
     * setGatewayConfigStatus.
     */
    @Override
    public void setGatewayConfigStatus(String deviceSerialNumber,
                                       boolean needPort,
                                       SetGatewayConfigStatusParam setGatewayConfigStatusParam,
                                       Callback<SetGatewayConfigStatusResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .setGatewayConfigStatus(deviceSerialNumber, needPort, setGatewayConfigStatusParam, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .setGatewayConfigStatus(deviceSerialNumber, needPort, setGatewayConfigStatusParam, callback);
        }
    }

    /**
     * Writes WAN settings; unlike getInternetWanInfo no null is inserted, and needPort plus the
     * InternetWanInfo object are forwarded in order.
     */
    @Override
    public void setInternetWanInfo(final String deviceSerialNumber, final boolean needPort, final InternetWanInfo
            internetWanInfo, Callback<SetInternetWanInfoResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .setInternetWanInfo(deviceSerialNumber, needPort, internetWanInfo, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).setInternetWanInfo(
                    deviceSerialNumber, needPort, internetWanInfo, callback);
        }
    }

    /**
     * Applies the given LedInfo and reports a SetLedStatusResult through the callback.
     */
    @Override
    public void setLedStatus(String deviceSerialNumber, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).setLedStatus(deviceSerialNumber, ledInfo, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .setLedStatus(deviceSerialNumber, ledInfo, callback);
        }

    }

    /**
     * Writes a PortProperty; the outcome comes back as a plain BaseResult.
     */
    @Override
    public void setPortProperty(String deviceSerialNumber, PortProperty portProperty, Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class).setPortProperty(deviceSerialNumber, portProperty, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .setPortProperty(deviceSerialNumber, portProperty, callback);
        }
    }

    /**
     * Writes the ScheduledRestartInfo and reports a BaseResult.
     */
    @Override
    public void setScheduledRestart(String deviceSerialNumber, ScheduledRestartInfo scheduledRestartInfo,
                                    Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .setScheduledRestart(deviceSerialNumber, scheduledRestartInfo, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class).setScheduledRestart(deviceSerialNumber, scheduledRestartInfo, callback);
        }
    }

    /**
     * Writes WLAN radio settings using the parameter type that getWlanRadioInfo returns.
     */
    @Override
    public void setWlanRadioInfo(String deviceSerialNumber, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .setWlanRadioInfo(deviceSerialNumber, setWlanRadioInfoParam, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .setWlanRadioInfo(deviceSerialNumber, setWlanRadioInfoParam, callback);
        }
    }

    /**
     * Starts Wi-Fi optimisation with the given parameters; the callback receives a BaseResult.
     */
    @Override
    public void startWifiOptimizationV2(String deviceSerialNumber, WifiOptimizationParam wifiOptimizationParam, Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getProvider().getService(GatewayApi.class)
                    .startWifiOptimizationV2(deviceSerialNumber, wifiOptimizationParam, callback);
        } else {
            ServiceLocator.getInstance().getProvider().getService(GatewayApi.class)
                    .startWifiOptimizationV2(deviceSerialNumber, wifiOptimizationParam, callback);
        }
    }
}
