package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshTopoResult;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;

/**
 * 向gateway发起请求所用到的API
 * 
 */
public interface GatewayApi extends ApiCall {
    /**
     * 获取gateway时长
     * 
     * @param gwSn
     * @param cb
     */
    public void getGatewayTimeDuration(String gwSn, Callback<GatewayTimeDurationInfo> cb);

    /**
     * 配置PPPoE账号
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void setPppoeAccount(String gwSn, PPPoEAccount reqObj, Callback<SetPPPoEAccountResult> cb);

    /**
     * 查询网关配置状态
     * 
     * @param gwSn
     * @param isCheckStefPkg
     * @param cb
     *            Callback<GetGatewayConfigStatusResult>
     */
    public void getGatewayConfigStatus(final String gwSn, final boolean isCheckStefPkg,
            Callback<GetGatewayConfigStatusResult> cb);

    /**
     * 查询WLAN无线设置
     * 
     * @param gwSn
     * @param reqParam
     * @param cb
     *            Callback<SetWlanRadioInfoParam>
     */
    public void queryWlanRadioSettings(final String gwSn, final GetWlanRadioInfoParam reqParam,
            Callback<SetWlanRadioInfoParam> cb);

    /**
     * 获取疑似蹭网终端
     * 
     * @param sn
     * @param cb
     *            Callback<List<SuspectedRubbingLanDevice>>
     */
    public void getSuspectedRubbingLanDevices(final String sn, final Callback<List<SuspectedRubbingLanDevice>> cb);

    /**
     * 获取Cpu信息
     * 
     * @param gwSn
     * @param cb
     */
    public void getCpuInfo(final String gwSn, final Callback<CpuInfo> cb);

    /**
     * 查询端口映射
     * 
     * @param sn
     * @param cb
     *            Callback<List<PortMappingInfo>>
     */
    public void getPortMappingList(final String sn, final Callback<List<PortMappingInfo>> cb);

    /**
     * 统一命令请求
     * 
     * @param sn
     * @param param
     * @param cb
     *            Callback<String>
     */
    public void cmdUnifyRequest(final String sn, final String param, final Callback<String> cb);

    /**
     * 添加端口映射
     * 
     * @param sn
     * @param reqObj
     * @param cb
     *            Callback<AddPortMappingResult>
     */
    public void addPortMapping(final String sn, final SinglePortMapping reqObj, final Callback<AddPortMappingResult> cb);

    /**
     * 获取系统内存
     * 
     * @param gwSn
     * @param cb
     */
    public void getMemoryInfo(String gwSn, Callback<MemoryInfo> cb);

    /**
     * 删除端口映射
     * 
     * @param sn
     * @param reqObj
     * @param cb
     */
    public void deletePortMapping(String sn, PortMappingSwitchInfo reqObj, Callback<DeletePortMappingResult> cb);

    /**
     * 获取EAI信息
     * 
     * @param gwSn
     * @param cb
     *            EaiInfo
     */
    public void getEaiInfo(final String gwSn, final Callback<EaiInfo> cb);

    /**
     * 获取网关下的所有Lan信息
     * 
     * @param gwSn
     * @param cb
     *            Callback<List<LanInfo>>
     */
    public void getGatewayLanInfo(final String gwSn, Callback<List<LanInfo>> cb);

    /**
     * 获取网关名称
     * 
     * @param gwSn
     * @param cb
     *            Callback<String>
     */
    public void getGatewayName(final String gwSn, final Callback<String> cb);

    /**
     * 获取网关上下行流量
     * 
     * @param gwSn
     * @param cb
     *            Callback<GatewayTraffic>
     */
    public void getGatewayTraffic(final String gwSn, Callback<GatewayTraffic> cb);

    /**
     * 获取家庭网关的在线速率
     * 
     * @param sn
     * @param indexList
     * @param cb
     */
    public void getLanEdgeOntInfo(final String sn, final List<Integer> indexList,
            Callback<List<LanEdgeOntInfo>> cb);

    /**
     * 获取家庭网关的在线速率(优化接口)
     * 
     * @param gatewaySn
     * @param timeRangeCode
     * @param indexes
     * @param cb
     */
    public void getLanEdgeOntInfoOptimize(String gatewaySn, String timeRangeCode, List<Integer> indexes,
                                          Callback<List<LanEdgeOntInfo>> cb);

    /**
     * 获取指示灯状态
     * 
     * @param gwSn
     * @param cb
     */
    public void getLedStatus(final String gwSn, final Callback<LedInfo> cb);

    /**
     * 获取端口信息列表
     * 
     * @param gwSn
     * @param cb
     */
    public void getPortProperty(final String gwSn, final Callback<PortProperty> cb);

    /**
     * 获取网关定时重启的时间
     * 
     * @param gwSn
     * @param callback
     *            ScheduledRestartInfo
     */
    public void getScheduledRestart(final String gwSn, Callback<ScheduledRestartInfo> callback);

    /**
     * 获取系统基本信息和硬件信息
     * 
     * @param gwSn
     * @param cb
     */
    public void getSystemInfo(final String gwSn, final Callback<SystemInfo> cb);

    /**
     * 获取上联信息
     * 
     * @param gwSn
     * @param cb
     *            UpLinkInfo
     */
    public void getUplinkInfo(final String gwSn, Callback<UpLinkInfo> cb);

    /**
     * 获取WLAN信息
     * 
     * @param gwSn
     * @param param
     * @param cb
     *            Callback<List<WlanRadioInfo>>
     */
    public void getWlanRadioInfo(final String gwSn, final GetWlanRadioInfoParam param,
            final Callback<List<WlanRadioInfo>> cb);

    /**
     * 获取别名信息
     * 
     * @param sn
     * @param cb
     *            Callback<String>
     */
    public void getGatewayDescription(final String sn, Callback<String> cb);

    /**
     * 获取系统基本信息和硬件信息
     * 
     * @param gwSn
     * @param needHardWareInfo
     * @param cb
     */
    public void getSystemInfoDetail(final String gwSn, boolean needHardWareInfo, final Callback<SystemInfo> cb);

    /**
     * 获取上网信息
     * 
     * @param gwSn
     * @param wanId
     * @param needHardWareInfo
     * @param cb
     *            InternetWanInfo
     */
    public void getInternetWanInfo(final String gwSn, final String wanId, final boolean needHardWareInfo,
            Callback<InternetWanInfo> cb);

    /**
     * 启动域名连通性检测
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void startIpPingDiagnostics(String gwSn, IpPingDiagnosticsInfo reqObj, Callback<StartIpPingDiagnosticsResult> cb);

    /**
     * 获取域名连通性测试的结果
     * 
     * @param gwSn
     * @param cb
     */
    public void getIpPingDiagnosticsResult(String gwSn, Callback<IpPingDiagnosticsResult> cb);

    /**
     * 查询当前所有广域网基础信息
     * 
     * @param gwSn
     * @param cb
     */
    public void queryAllWanBasicInfo(String gwSn, Callback<List<WanBasicInfo>> cb);

    /**
     * 查询单个广域网接口详细信息
     * 
     * @param gwSn
     * @param wanName
     * @param cb
     */
    public void queryWanDetailInfoByName(String gwSn, String wanName, Callback<WanDetailInfo> cb);

    /**
     * 网关重启
     * 
     * @param gwSn
     * @param cb
     */
    public void reboot(final String gwSn, final Callback<RebootResult> cb);

    /**
     * 网关重命名
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void rename(final String gwSn, final String reqObj, final Callback<RenameResult> cb);

    /**
     * 网关重置
     * 
     * @param gwSn
     * @param cb
     * @deprecated
     */
    @Deprecated
    public void factoryReset(final String gwSn, final Callback<FactoryResetResult> cb);

    /**
     * 网关增值业务开启或关闭
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void setGatewayAcsStart(final String gwSn, final SetGatewayAcsStartParam reqObj,
            final Callback<SetGatewayAcsStartResult> cb);

    /**
     * 设置网关配置状态
     * 
     * @param gwSn
     * @param isCheckStefPkg
     * @param reqObj
     * @param cb
     *            Callback<SetGatewayConfigStatusResult>
     */
    public void setGatewayConfigStatus(final String gwSn, final boolean isCheckStefPkg,
            final SetGatewayConfigStatusParam reqObj, Callback<SetGatewayConfigStatusResult> cb);

    /**
     * 修改上网信息
     * 
     * @param gwSn
     * @param isOldPassword
     * @param reqObj
     * @param cb
     *            SetInternetWanInfoResult
     */
    public void setInternetWanInfo(final String gwSn, final boolean isOldPassword, final InternetWanInfo reqObj,
            final Callback<SetInternetWanInfoResult> cb);

    /**
     * 配置LED灯
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void setLedStatus(final String gwSn, final LedInfo reqObj, final Callback<SetLedStatusResult> cb);

    /**
     * 配置端口信息
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void setPortProperty(final String gwSn, final PortProperty reqObj, final Callback<BaseResult> cb);

    /**
     * 设置网关定时重启的时间
     * 
     * @param gwSn
     * @param adRequest
     * @param callback
     */
    public void setScheduledRestart(final String gwSn, final ScheduledRestartInfo adRequest, Callback<BaseResult> callback);

    /**
     * 设置WLAN信息
     * 
     * @param gwSn
     * @param reqObj
     * @param cb
     */
    public void setWlanRadioInfo(final String gwSn, final SetWlanRadioInfoParam reqObj,
            final Callback<SetWlanRadioInfoResult> cb);

    /**
     * 启动wifi智能优化
     * 
     * @param gwSn
     * @param reqParam
     * @param cb
     */
    public void startWifiOptimizationV2(final String gwSn, final WifiOptimizationParam reqParam,
                                        final Callback<BaseResult> cb);

    /**
     * 刷新网关拓扑
     * 
     * @param gatewaySn
     * @param callback
     *            Callback<RefreshTopoResult>
     */
    public void refreshTopology(final String gatewaySn, final Callback<RefreshTopoResult> callback);

    /**
     * 获取网关速率
     * 
     * @param gatewaySn
     * @param callback
     */
    public void getGatewaySpeed(final String gatewaySn, final Callback<GatewaySpeed> callback);

    /**
     * 配置含端口映射的开关
     * 
     * @param sn
     * @param spm
     * @param callback
     */
    public void setPortMappingSwitch(String sn, PortMappingSwitchInfo spm, Callback<SetPortMappingSwitchResult> callback);

    /**
     * Reads the PPPoE account of the WAN connection named wanName on the gateway identified by sn.
     * Like every method in this interface, it returns nothing; the result or failure arrives
     * through callback. The account type is the same one setPppoeAccount takes.
     */
    public void getPppoeAccount(final String sn, String wanName, Callback<PPPoEAccount> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
