package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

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
 * 网关设备信息操作接口
 */
public interface GatewayController {

    /**
     * 获取系统信息
     *
     * @param gatewayId 网关设备ID
     * @param callback 回调
     */
    void getSystemInfo(String gatewayId, Callback<SystemInfo> callback);

    /**
     * 获取下联EDGERG设备信息。
     * @param gatewayId 网关设备 ID
     * @param ontIds 下联设备ONT ID
     * @param callback LanEdgeOnt 设备信息
     */
    void getLanEdgeOntInfo(String gatewayId, List<Integer> ontIds,
        Callback<List<LanEdgeOntInfo>> callback);

    /**
     * 获取下联EDGERG设备信息（优化版本）
     *
     * @param gatewayId 网关设备 ID
     * @param mac mac地址
     * @param ontIds 下联设备ONT ID
     * @param callback LanEdgeOnt 设备信息
     */
    void getLanEdgeOntInfoOptimize(String gatewayId, String mac,
        List<Integer> ontIds, Callback<List<LanEdgeOntInfo>> callback);

    /**
     * 获取下联 物理端口详情设备信息
     *
     * @param gatewayId 网关设备 ID
     * @param callback PortProperty 设备信息
     */
    void getPortProperty(String gatewayId, Callback<PortProperty> callback);

    /**
     * 设置下联 物理端口属性
     *
     * @param gatewayId 网关设备 ID
     * @param port 端口详情信息
     * @param callback 设置结果回调
     */
    void setPortProperty(String gatewayId, PortProperty port, Callback<BaseResult> callback);

    /**
     * 获取网关名称
     *
     * @param gatewayId 网关设备ID
     * @param callback 回调
     */
    void getGatewayName(String gatewayId, Callback<String> callback);

    /**
     * 网关重命名
     *
     * @param gatewayId 网关设备ID
     * @param newName 设备重命名新名称
     * @param callback 设备重命名回调{@link RenameResult}
     */
    void rename(String gatewayId, String newName, Callback<RenameResult> callback);

    /**
     * 下联 lan 口设备
     *
     * @param gatewayId 网关设备 ID
     * @param callback LanInfo 设备信息
     */
    void getGatewayLanInfo(String gatewayId, Callback<List<LanInfo>> callback);

    /**
     * 设置上行灯带状态。
     *
     * @param gatewayId 网关设备 ID
     * @param ledInfo 灯带状态信息
     * @param callback 设置上行灯带状态返回信息。
     */
    void setLedStatus(String gatewayId, LedInfo ledInfo,
        Callback<SetLedStatusResult> callback);

    /**
     * 获取上行灯带状态。
     *
     * @param gatewayId 网关设备ID
     * @param callback 获取上行灯带状态返回信息。
     */
    void getLedStatus(String gatewayId, Callback<LedInfo> callback);

    /**
     * 获取上行WAN口信息。
     *
     * @param gatewayId 网关设备ID
     * @param callback 获取上行WAN口信息。
     */
    void getUplinkInfo(String gatewayId, Callback<UpLinkInfo> callback);

    /***
     * 上行流量信息
     *
     * @param gatewayId 网关设备ID
     * @param  callback 上行流量信息
     */
    void getGatewayTraffic(String gatewayId, Callback<GatewayTraffic> callback);

    /**
     * 获取定时重启信息。
     *
     * @param gatewayId 网关设备 ID
     * @param callback 获取定时重启信息。
     */
    void getScheduledRestart(String gatewayId, Callback<ScheduledRestartInfo> callback);

    /**
     * 设置定时重启信息
     * @param gatewayId 网关设备 ID
     * @param restartInfo 定时重启信息
     * @param callback 设置定时重启回调
     */
    void setScheduledRestart(String gatewayId, ScheduledRestartInfo restartInfo,
        Callback<BaseResult> callback);

    /**
     * 获取EAI信息
     *
     * @param gatewayId 网关序列号
     * @param callback 回调
     */
    void getEaiInfo(String gatewayId, Callback<EaiInfo> callback);

    /**
     * 设置网关acs 使能开关
     *
     * @param gatewayId 网关设备ID
     * @param param 网关 acs 信息
     * @param callback 设置网关信息开关回调
     */
    void setGatewayAcsStart(String gatewayId, SetGatewayAcsStartParam param,
        Callback<SetGatewayAcsStartResult> callback);

    /**
     * 设置网关上报配置状态
     *
     * @param gatewayId 网关设备ID
     * @param reportEnable 上报使能开关
     * @param param 网关上报信息
     * @param callback 上报信息结果回调
     */
    void setGatewayConfigStatus(String gatewayId, boolean reportEnable,
        SetGatewayConfigStatusParam param, Callback<SetGatewayConfigStatusResult> callback);

    /**
     * 获取WLAN射频信息
     *
     * @param gatewayId 网关设备ID
     * @param param 获取WLAN射频信息参数
     * @param callback 获取WLAN射频信息结果回调
     */
    void getWlanRadioInfo(String gatewayId, GetWlanRadioInfoParam param,
        Callback<SetWlanRadioInfoParam> callback);

    /**
     * 设置WLAN射频信息
     *
     * @param gatewayId 网关设备ID
     * @param param 设置WLAN射频信息参数
     * @param callback 设置WLAN射频信息结果回调
     */
    void setWlanRadioInfo(String gatewayId, SetWlanRadioInfoParam param,
        Callback<SetWlanRadioInfoResult> callback);

    /**
     * 重启网关
     *
     * @param gatewayId 网关设备ID
     * @param callback 重启网关结果回调
     */
    void reboot(String gatewayId, Callback<RebootResult> callback);

    /**
     * 获取单个WAN口的详细信息
     *
     * @param gatewayId 网关设备ID
     * @param wanName wan口名称
     * @param callback 获取单个WAN口详细信息结果回调
     */
    void queryWanDetailInfoByName(String gatewayId, String wanName,
        Callback<WanDetailInfo> callback);

    /**
     * 查询所有WAN口基本信息。
     *
     * @param gatewayId 网关设备ID
     * @param callback 获取所有WAN口基本信息结果回调
     *
     */
    void queryAllWanBasicInfo(String gatewayId, Callback<List<WanBasicInfo>> callback);

    /**
     * 获取上网WAN口信息
     *
     * @param gatewayId 网关设备ID
     * @param callback 获取上网WAN口信息结果回调
     * @param isDetail 是否获取详细信息
     */
    void getInternetWanInfo(String gatewayId, boolean isDetail,
        Callback<InternetWanInfo> callback);

    /**
     * 设置上网wan口信息
     *
     * @param gatewayId 网关设备ID
     * @param isDetail 是否为详细信息
     * @param param 设置上网wan口参数
     * @param callback 设置上网wan口信息结果回调
     */
    void setInternetWanInfo(String gatewayId, boolean isDetail,
        InternetWanInfo param, Callback<SetInternetWanInfoResult> callback);

    /**
     * 配置wifi调优时间参数
     *
     * @param gatewayId 网关设备id
     * @param wifiOptimizationParam wifi调优时间参数
     * @param callback 设置wifi调优结果回调
     *
     */
    void startWifiOptimizationV2(String gatewayId, WifiOptimizationParam wifiOptimizationParam,
        Callback<BaseResult> callback);

    /**
     * 透传命令
     *
     * @param gatewayId 网关id
     * @param cmd 透传命令
     * @param callback 透传命令回调
     */
    void cmdUnifyRequest(String gatewayId, String cmd, Callback<String> callback);
}
