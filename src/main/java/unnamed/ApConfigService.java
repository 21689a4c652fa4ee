package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.LotApInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.ApNativeVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanIsolateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.SetOrAddApNativeVlanInfoResult;

import java.util.List;

/**
 * Ap接口
 *
 */
public interface ApConfigService extends ApiCall {
    /**
     * 获取挂载的AP数量
     *
     * @param gatewaySn 网关序列
     * @param callback  {@link Integer} 挂载的AP数量
     */
    void getApCount(String gatewaySn, Callback<Integer> callback);

    /**
     * 获取指定端口白名单所在的VLAN ID列表
     *
     * @param apMac    AP的MAC地址
     * @param lan      指定端口
     * @param callback {@link List<ApNativeVlanInfo>}
     */
    void getApNativeVlans(String apMac, List<String> lan, Callback<List<ApNativeVlanInfo>> callback);

    /**
     * 设置端口白名单所在的VLAN ID列表
     *
     * @param apMac      AP的MAC地址
     * @param vlanIdList 白名单所在的VLAN ID列表
     * @param vlanId     目的Vlan
     * @param callback   {@link BaseResult}
     */
    void setApVlanPorts(String apMac, List<Integer> vlanIdList, int vlanId, Callback<BaseResult> callback);

    /**
     * 获取AP指示灯信息
     *
     * @param apMac    AP 的MAC地址
     * @param callback {@link List<ApLedInfo>}
     */
    void getApLedStatus(String apMac, List<String> field, Callback<List<ApLedInfo>> callback);

    /**
     * 设置信道配置
     *
     * @param apMac           AP的MAC地址
     * @param queryInfoParams 配置信道数据
     * @param callback        调用接口回调 {@link BaseResult}
     */
    void setApChannel(String apMac, ApChannelInfo queryInfoParams, Callback<BaseResult> callback);

    /**
     * 查询信道信息
     *
     * @param apMac    AP的MAC地址
     * @param params   查询的模式和频率等信息 {@link QueryApChannelInfoParam}
     * @param callback {@link List<ApChannelInfo>}
     */
    void queryApChannel(String apMac, QueryApChannelInfoParam params, Callback<List<ApChannelInfo>> callback);

    /**
     * 设置AP指示灯信息
     *
     * @param apMac    AP的MAC地址
     * @param params   配置的指示灯信息 {@link ApLedInfo}
     * @param callback {@link BaseResult}
     */
    void setApLedStatus(String apMac, ApLedInfo params, Callback<BaseResult> callback);

    /**
     * 获取AP挂载信道信息
     *
     * @param ap       AP的MAC地址
     * @param callback LotApInfo list {@link List<LotApInfo>}
     */
    void getLotApInfos(String ap, List<String> field, Callback<List<LotApInfo>> callback);

    /**
     * 设置或新增AP的本征VLAN
     *
     * @param ap        AP的MAC地址
     * @param lotApInfo 条目参数信息 {@link LotApInfo}
     * @param callback  {@link SetOrAddApNativeVlanInfoResult}
     */
    void setOrAddApNativeVlan(String ap, LotApInfo lotApInfo, Callback<SetOrAddApNativeVlanInfoResult> callback);

    /**
     * 查询AP端口隔离信息
     *
     * @param apMac    AP的MAC地址
     * @param Vlan     VLAN ID列表
     * @param callback 调用接口回调数组 详见 {@link PortVlanIsolateInfo}
     */
    void getPortVlanIsolates(String apMac, List<Integer> Vlan, Callback<List<PortVlanIsolateInfo>> callback);

    /**
     * 设置AP的无线接口状态
     * @param apMac    AP的MAC地址
     * @param callback 调用接口回调数组 详见 {@link BaseResult}
     */
    void setApRadioMode(String apMac, int field, Callback<BaseResult> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
