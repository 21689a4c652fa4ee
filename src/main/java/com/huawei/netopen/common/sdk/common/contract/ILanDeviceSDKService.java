package com.huawei.netopen.common.sdk.common.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.List;
import java.util.Map;

public interface ILanDeviceSDKService {
    /**
     * 获取VIP终端列表
     *
     * @param sessionId         session id
     * @param  resultCallback     接口响应结果
     */
    void getVipSta(String sessionId, Callback<List<String>> resultCallback);

    /**
     * 设置VIP终端列表
     *
     * @param sessionId         session id
     * @param  strings            vip sta
     * @param  resultCallback           接口响应结果
     */
    void setVipSta(String sessionId, List<String> strings, Callback<SetVipSTAResult> resultCallback);

    /**
     * Looks up system information for the access points named in apIds and returns one
     * APSystemInfo list through the callback. This contract gives no meaning to a null or empty
     * apIds. The rule that an empty list means all APs is stated only for getSpecifiedAPList, so
     * callers should not assume it carries over here. The result is a List rather than a Map keyed
     * by AP id. A caller that needs to pair entries with the ids it passed must match them itself,
     * and should not rely on the list order or length following apIds.
     */
    void getAPSystemInfo(String sessionId,List<String> apIds,Callback<List<APSystemInfo>> callback);

    /**
     * 设置AP机顶盒接口
     *
     * @param sessionId         session id
     * @param  ropSetApStbList    端口参数集合
     * @param  resultCallback     接口响应结果
     */
    void setApStbPort(String sessionId,List<ApStbModel> ropSetApStbList,Callback<BaseResult> resultCallback);

    /**
     * 所有型号AP接口端口的查询
     *
     * @param sessionId         session id
     * @param  resultCallback     接口响应结果
     */
    void getAllApStbPort(String sessionId,Callback<List<ApStbModel>> resultCallback);

    /**
     * 支持层叠型号AP接口端口的查询
     *
     * @param sessionId         session id
     * @param  resultCallback     接口响应结果
     */
    void getValidApStbPort(String sessionId,Callback<List<ApStbModel>> resultCallback);

    /**
     * 设备重启
     *
     * @param sessionId    session id
     * @param apId         AP id
     * @param  resultCallback   接口响应结果
     */
    void rebootAp(String sessionId, String apId, final Callback<RebootApResult> resultCallback);

    /**
     * 查询表1，获取终端基本信息
     *
     * @param sessionId       session id
     * @param  resultCallback   接口响应结果
     */
    void queryLanDeviceListEx(String sessionId, final Callback<List<LanDevice>> resultCallback);

    /**
     * 重命名终端
     *
     * @param sessionId       session id
     * @param landevice       landevice
     * @param  resultCallback   接口响应结果
     */
    void renameLanDevice(String sessionId, LanDevice landevice, final Callback<RenameLanDeviceResult> resultCallback);

    /**
     * 根据mac地址slt 设备图表数据
     *
     * @param sessionId       session id
     * @param deviceIds       deviceIds
     * @param  resultCallback   接口响应结果
     */
    void getDeviceTraffic(String sessionId, List<String> deviceIds, final Callback<Map<String, LanDeviceTraffic>> resultCallback);

    /**
     * 获取查询接口列表 如果AP id 为空，默认查询所有；反之，查询提供AP id的接口列表
     *
     * @param sessionId       session id
     * @param apIds           AP id集合
     * @param resultCallback    接口响应结果
     */
    void getSpecifiedAPList(String sessionId, List<String> apIds, Callback<List<WirelessAccessPoint>> resultCallback);

    /**
     * 获取查询接口列表 如果AP id 为空，默认查询所有；反之，查询提供AP id的接口列表
     *
     * @param sessionId       session id
     * @param ifExtendRange  是否列出扩容AP
     * @param apIds           AP id集合
     * @param resultCallback    接口响应结果
     */
    void getSpecifiedAPList(String sessionId, boolean ifExtendRange, List<String> apIds, Callback<List<WirelessAccessPoint>> resultCallback);

    /**
     * 带宽限制
     *
     * @param sessionId       session id
     * @param deviceBandwidth bandwidth
     * @param  resultCallback   接口响应结果
     */
    void setLanDeviceBandWidthLimit(String sessionId, LanDeviceBandWidth deviceBandwidth, Callback<SetLanDeviceBandWidthLimitResult> resultCallback);

    /**
     * 查询mac地址带宽
     *
     * @param sessionId       session id
     * @param deviceBandwidth 终端对象
     * @param  resultCallback   接口响应结果
     */
    void getLanDeviceBandWidthLimit(String sessionId, LanDevice deviceBandwidth, Callback<LanDeviceBandWidth> resultCallback);

    /**
     * 将终端列入黑名单
     *
     * @param sessionId       session id
     * @param  deviceBandwidth  终端对象
     * @param  resultCallback   接口响应结果
     */
    void addLanDeviceToBlackList(String sessionId, LanDevice deviceBandwidth, Callback<AddLanDeviceToBlackListResult> resultCallback);

    /**
     * 移出黑名单
     *
     * @param sessionId       sessionId
     * @param  deviceBandwidth  终端对象
     * @param  resultCallback   接口响应结果
     */
    void deleteLanDeviceFromBlackList(String sessionId, LanDevice deviceBandwidth, Callback<DeleteLanDeviceFromBlackListResult> resultCallback);

    /**
     * 遍历查询AP流量信息
     *
     * @param sessionId       session id
     * @param apId            AP ID
     * @param  resultCallback   接口响应结果
     */
    void getApTrafficInfo(String sessionId, String apId, Callback<List<ApTrafficInfo>> resultCallback);

    /**
     * 查询终端对于应厂商信息接口
     *
     * @param sessionId       session id
     * @param  macs             mac地址
     * @param  resultCallback   接口响应结果
     */
    void queryLanDeviceManufacturingInfoList(String sessionId, List<String> macs, Callback<List<DeviceTypeInfo>> resultCallback);

    /**
     * 查询wifi终端
     *
     * @param sessionId       session id
     * @param  resultCallback   接口响应结果
     */
    void queryWifiDeviceList(String sessionId, Callback<List<WifiDevice>> resultCallback);

    /**
     * 获取优酷设备白名单
     *
     * @param sessionId       session id
     * @param  resultCallback   接口响应结果
     */
    void getOKCWhiteList(String sessionId, Callback<List<OKCWhiteInfo>> resultCallback);

    /**
     * 添加优酷白名单
     *
     * @param sessionId       session id
     * @param okcWhiteList      ok c白名单
     * @param  resultCallback   接口响应结果
     */
    void addOKCWhiteList(String sessionId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> resultCallback);

    /**
     * 优酷白名单移除
     *
     * @param sessionId       session id
     * @param  macs             mac地址
     * @param  resultCallback   接口响应结果
     */
    void deleteOKCList(String sessionId, String[] macs, Callback<OKCWhiteListResult> resultCallback);

    /**
     * 批量管理删除终端
     *
     * @param sessionId       session id
     * @param list            终端对象
     * @param  resultCallback   接口响应结果
     */
    void removeOfflineDevList(String sessionId, List<LanDevice> list, Callback<SetAttachParentControlResult> resultCallback);

    /**
     * 查询优酷终端列表
     *
     * @param sessionId       session id
     * @param  resultCallback   接口响应结果
     */
    void getOKCList(String sessionId, Callback<List<OKCDevInfo>> resultCallback);

    /**
     * 随心配中查询终端流量列表
     *
     * @param sessionId       session id
     * @param  resultCallback   接口响应结果
     */
    void getApLanInfo(String sessionId, Callback<List<ApLanInfo>> resultCallback);

    /**
     * 获取AP信道的相邻 WIFI 信息
     *
     * @param sessionId       session id
     * @param apChannelInfo   AP信道信息
     * @param  resultCallback   接口响应结果
     */
    void getApWlanNeighborInfo(String sessionId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> resultCallback);

    /**
     * 获取wlan硬件开关状态
     *
     * @param sessionId       session id
     * @param switchParam     wlan硬件开关状态请求参数
     * @param  resultCallback   接口响应结果
     */
    void getWlanHardwareSwitch(String sessionId, GetWlanHardwareSwitchParam switchParam, Callback<List<WlanHardwareSwitchInfo>> resultCallback);
}
