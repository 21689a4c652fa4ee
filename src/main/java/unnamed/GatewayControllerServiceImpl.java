/*
 * Turns gateway management calls into JSON command packets, posts them for a gateway MAC, and
 * converts the JSON replies into result objects handed to the caller's Callback. Each public
 * operation follows the same path. It checks its inputs and reports error code "-5" through
 * callback.exception when a check fails. It then builds a packet with cmdWrapper, or with
 * gatewayExpansionWrapper in one case, wraps it in a POST Request tagged with the MAC, attaches a
 * listener lambda and calls sendRequest. processResult later passes the reply to that listener.
 * Query methods parse fields such as List, NodeList, DevList or Enable, while most set methods
 * report success without reading the reply body.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTemperatureData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTrafficStats;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceUpgradeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SafeBoxDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupRebootOnuResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupUrlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LANNativeVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.SetLanNativeVlanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.DeleteVlanIsolateInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.RelationVlanInfor;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.SetOrAddPortVlanInfoResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

/**
 * Extends BaseDelegateService, which provides sendRequest, getRequestConfig and getServiceConfig.
 * The gateway operations all return void and deliver their outcome only through the supplied
 * Callback, so callers must not expect a synchronous result.
 */
public class GatewayControllerServiceImpl extends BaseDelegateService implements GatewayControllerService
{
    /**
     * The fully qualified class name serves two purposes: getName returns it as the service name,
     * and SensitiveLogger uses it as the log tag.
     */
    private static final String LOG_TAG = GatewayControllerServiceImpl.class.getName();
    /**
     * Response field read in two different ways: queryCmdEnableStatus reads it as a string and
     * compares it to enabledValue, and queryIPv6SwitchStatus reads it as an int.
     */
    private static final String enableKey = "Enable";
    /**
     * This exact string is the only value that means enabled in queryCmdEnableStatus; any other
     * text, including an empty or missing field, yields success false.
     */
    private static final String enabledValue = "1";
    /**
     * Map key used by queryTrafficStats when the reply's List is not a keyed object. The whole
     * flat list is then filed under this single port name.
     */
    private static final String defaultLanKey = "LAN1";

    /**
     * Packet builder used by every gateway operation except setIPv6SwitchStatus. The builder
     * method chosen decides the packet layout for each command name.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;
    @NonNull
    private final CommandPacketFactory gatewayExpansionWrapper;
    @NonNull
    private final RequestHeaderBuilderHelper requestHeaderBuilderHelper;

    @Inject
    @GeneratedCode
    public GatewayControllerServiceImpl(@NonNull CommandPacketBuilder cmdWrapper,
                                        @NonNull CommandPacketFactory gatewayExpansionWrapper,
                                        @NonNull RequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper)
    {
        // These checks repeat the @NonNull contract by hand, so a missing dependency fails at
        // construction with IllegalArgumentException instead of later with a NullPointerException
        // during a request.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        if (gatewayExpansionWrapper == null) {
            throw new IllegalArgumentException("gatewayExpansionWrapper is marked non-null but is null");
        }
        if (minifttoCacheRequestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException("minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
        this.gatewayExpansionWrapper = gatewayExpansionWrapper;
        // The third constructor parameter is stored under a shorter field name; both names refer
        // to the same helper.
        this.requestHeaderBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
    }//GatewayControllerServiceImpl()

    @Override
    public String getName()
    {
        // Returns the class name rather than a display label; getServiceDescription supplies the
        // readable text.
        return LOG_TAG;
    }//getName()

    @Override
    public String getServiceDescription()
    {
        return "Gateway Controller Service";
    }//getServiceDescription()

    /**
     * {@inheritDoc}
     *
     * @see GatewayControllerService#queryCmdEnableStatus
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryCmdEnableStatus(String deviceId, final String cmdType, final Callback<BaseResult> callback)
    {
        // An empty deviceId or cmdType is rejected before any packet is built: the callback gets
        // ActionException "-5" and no request is sent. The other methods repeat this pattern with
        // their own choice of checked arguments.
        if(HttpConnector.isAnyEmptyValue(deviceId, cmdType))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The caller's cmdType becomes the command name in the packet. This request goes to the
        // request-config URL, while most other operations post to the service-config URL.
        JSONObject requestPacket = cmdWrapper.buildSimpleCommandPacket(cmdType, deviceId);
        Request<BaseResult> request = new Request<>(this, Request.Method.POST, getRequestConfig().getUrl(), requestPacket, callback)
                .withMac(deviceId);
        // The listener must be attached before sendRequest, because processResult delivers the
        // reply only through the request's listener.
        request.setListener((JSONObject response) -> {
            BaseResult baseResult = new BaseResult();
            // Success depends only on the Enable field. For example, {"Enable":"1"} gives true,
            // while {"Enable":"0"} or a reply with no Enable field gives false, because the
            // missing field is read as empty text.
            baseResult.setSuccess(enabledValue.equals(
                    ParamUtils.getStringOrEmpty(response, enableKey)));

            callback.handle(baseResult);
        });
        sendRequest(request);
    }//queryCmdEnableStatus()

    @Override
    public void processResult(Request<?> request, JSONObject response, Callback<?> callback)
    {
        // Every request built in this class sets a listener before it is sent. The else branch
        // only logs and does not call the callback, so a request sent without a listener produces
        // no result here.
        if(request.getListener() != null)
        {
            request.deliverToListener(request.getListener(), response);
        }
        else
        {
            SensitiveLogger.error(LOG_TAG, "No listener, failed to process result for request");
        }
    }//processResult()

    /**
     * 查询保险柜上的IOT设备列表
     * <p>
     *
     * @param deviceId 网关mac地址
     * @param callback 结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryDevListInSafeBox(String deviceId, final Callback<List<SafeBoxDevInfo>> callback)
    {
        // Only deviceId is checked. A null callback is not guarded before callback.exception is
        // called.
        if(HttpConnector.isAnyEmptyValue(deviceId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildSimpleCommandPacket("GET_IOT_DEV_IN_SAFEBOX",
                deviceId);
        Request<List<SafeBoxDevInfo>> request = new Request<>(this, Request.Method.POST, getRequestConfig().getUrl(),
                requestPacket, callback).withMac(deviceId);
        request.setListener((JSONObject response) -> {
            // The List field is read as text and parsed into SafeBoxDevInfo objects. What an
            // absent List produces is decided by JsonParser.parseArray on empty text.
            List<SafeBoxDevInfo> devList = JsonParser.parseArray(
                    ParamUtils.getStringOrEmpty(response, "List"), SafeBoxDevInfo.class);
            callback.handle(devList);
        });
        sendRequest(request);
    }//queryDevListInSafeBox()

    /**
     * 查询流量统计
     * <p>
     *
     * @param deviceId 网关MAC
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryTrafficStats(@NonNull String deviceId, @NonNull final Callback<Map<String,
            List<DeviceTrafficStats>>> callback)
    {
        // Explicit null checks throw IllegalArgumentException straight to the caller. Only the
        // emptiness check after them routes an error through the callback.
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if(HttpConnector.isAnyEmptyValue(deviceId, callback))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildTrafficStatsPacket("GET_DEVICE_TRAFFIC_STATS",
                deviceId);

        // Unlike queryCmdEnableStatus, this request uses the service-config URL and carries a name
        // label that identifies it.
        Request<Map<String, List<DeviceTrafficStats>>> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("queryDeviceTrafficStats");

        request.setListener((JSONObject response) -> {
            Map<String, List<DeviceTrafficStats>> deviceTrafficStatsMap = new HashMap<>();
            try
            {
                // A keyed reply such as {"List":{"LAN1":[...],"LAN2":[...]}} produces a map with
                // two entries. Each value is turned back into text and parsed as a
                // DeviceTrafficStats array.
                JSONObject list = response.getJSONObject("List");
                if (list != null)
                {
                    for (String key : list.keySet())
                    {
                        deviceTrafficStatsMap.put(key, JsonParser.parseArray(list.get(key).toString(), DeviceTrafficStats.class));
                    }
                }
                else
                {
                    // When getJSONObject returns null, the List field is parsed as one flat array
                    // and stored under LAN1. For example, {"List":[a,b]} becomes {LAN1:[a,b]}, so
                    // callers always receive a map.
                    deviceTrafficStatsMap.put(defaultLanKey, JsonParser.parseArray(ParamUtils.getStringOrEmpty(response,
                            "List"), DeviceTrafficStats.class));
                }
                callback.handle(deviceTrafficStatsMap);
            }
            catch(JSONException | ClassCastException exception)
            {
                SensitiveLogger.error(LOG_TAG, "queryDeviceTrafficStats is error");
                callback.handle(Collections.emptyMap());
            }
        });
        sendRequest(request);
    }

    /**
     * 查询 PortVlan 信息
     *
     * @param deviceId   网关mac地址
     * @param portVlanList port list 数组
     * @param callback   结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryPortVlanInfor(@NonNull String deviceId, @NonNull List<String> portVlanList,
                                   @NonNull final Callback<List<PortVlanInfo>> callback) {
        // Null arguments throw immediately. An empty portVlanList is not rejected and is passed on
        // to the packet builder.
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (portVlanList == null) {
            throw new IllegalArgumentException("portVlanList is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(deviceId, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The list of ports goes into the packet together with the MAC. The command name is the
        // last argument for this builder, unlike the delete and HOUP builders, which take it
        // first.
        JSONObject requestPacket = cmdWrapper.buildVlanListPacket(deviceId,portVlanList,
                "GET_PORT_VLAN_INFO");

        Request<List<PortVlanInfo>> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("queryPortVlanInfor");
        // The header is changed after the Request is created but before sendRequest, so the
        // experience type travels with this request.
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        request.setListener(response -> {
            // The PortVlanInfo objects come from the reply's List field. The input port list is
            // only used to build the request and is not merged into the result.
            List<PortVlanInfo> list = JsonParser.parseArray(ParamUtils.getStringOrEmpty(response,
                            "List")
                    , PortVlanInfo.class);
            callback.handle(list);
        });
        sendRequest(request);
    }

    /**
     * 查询 LAN 口 NativeVlan 信息
     *
     * @param deviceId              网关mac地址
     * @param lanNativeVlanInfoList LANNativeVlanInfoList 数组
     * @param callback              结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryLanNativeVlan(@NonNull String deviceId, @NonNull List<LANNativeVlanInfo> lanNativeVlanInfoList,
                                   @NonNull final Callback<List<LANNativeVlanInfo>> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (lanNativeVlanInfoList == null) {
            throw new IllegalArgumentException("lanNativeVlanInfoList is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // After the null checks, only deviceId and callback are tested for emptiness. The VLAN
        // list is accepted even when it is empty.
        if (HttpConnector.isAnyEmptyValue(deviceId, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The caller's LANNativeVlanInfo list goes into the query packet, and the reply's List is
        // parsed back into new LANNativeVlanInfo objects rather than into the objects passed in.
        JSONObject requestPacket = cmdWrapper.buildNativeVlanPacket(deviceId, lanNativeVlanInfoList,
                "GET_LAN_NATIVE_VLAN");

        Request<List<LANNativeVlanInfo>> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("queryLANNativeVlanInfor");
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        request.setListener(response -> {
            List<LANNativeVlanInfo> list = JsonParser.parseArray(ParamUtils.getStringOrEmpty(response,
                    "List")
                    , LANNativeVlanInfo.class);
            callback.handle(list);
        });
        sendRequest(request);
    }

    /**
     * 设置/修改 PortVlan 信息
     *
     * @param deviceId  网关mac地址
     * @param portVlanInfo portVlanInfo object
     * @param callback  结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setPortVlanInfo(String deviceId, PortVlanInfo portVlanInfo,
                                final Callback<SetOrAddPortVlanInfoResult> callback) {
        // portVlanInfo is not checked here. Whether a null or incomplete object is accepted is
        // decided by buildPortVlanPacket.
        if (HttpConnector.isAnyEmptyValue(deviceId, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPacket = cmdWrapper.buildPortVlanPacket(deviceId, portVlanInfo,
                "SET_PORT_VLAN_INFO");

        Request<SetOrAddPortVlanInfoResult> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("setOrAddPortVlanInfor");
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        // Success is set as soon as a reply reaches the listener. The reply body is not inspected,
        // so any reply that gets this far counts as success.
        request.setListener(response -> {
            SetOrAddPortVlanInfoResult result = new SetOrAddPortVlanInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 设置/修改 LAN 口 NativeVlan 信息
     *
     * @param deviceId              网关mac地址
     * @param lanNativeVlanInfoList LANNativeVlanInfoList 数组
     * @param callback              结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setLanNativeVlan(String deviceId, List<LANNativeVlanInfo> lanNativeVlanInfoList,
                                 final Callback<SetLanNativeVlanInfoResult> callback) {
        // lanNativeVlanInfoList is not checked. The set packet is built with
        // buildNativeVlanListPacket, whereas the query uses buildNativeVlanPacket.
        if (HttpConnector.isAnyEmptyValue(deviceId, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPacket = cmdWrapper.buildNativeVlanListPacket(deviceId, lanNativeVlanInfoList,
                "SET_LAN_NATIVE_VLAN");

        Request<SetLanNativeVlanInfoResult> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("setOrAddLanNativeVlanInfor");
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        // As with setPortVlanInfo, any reply that reaches the listener is reported as success
        // without reading its fields.
        request.setListener(response -> {
            SetLanNativeVlanInfoResult result = new SetLanNativeVlanInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 删除 VLAN 隔离信息
     *
     * @param deviceId      网关mac地址
     * @param relationVlanInfor relationVlanInfor object
     * @param callback      结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void deleteVlanIsolate(String deviceId, RelationVlanInfor relationVlanInfor,
                                  final Callback<DeleteVlanIsolateInfoResult> callback) {
        // relationVlanInfor passes through unchecked. Unlike the other VLAN calls, this request
        // does not get the experience-type header.
        if (HttpConnector.isAnyEmptyValue(deviceId, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // This builder takes the command name first, then the MAC and the relation object.
        JSONObject requestPacket = cmdWrapper.buildVlanRelationPacket("DEL_VLAN_ISOLATE_INFO", deviceId,
                relationVlanInfor);

        Request<DeleteVlanIsolateInfoResult> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("deleteVlanIsolateInfo");

        request.setListener(response -> {
            DeleteVlanIsolateInfoResult result = new DeleteVlanIsolateInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 查询HOUP升级状态
     * <p>
     *
     * @param deviceId       网关mac地址
     * @param groupsMacList  设备MAC列表
     * @param callback       结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryUpgradeStatus(final String deviceId, final List<String> groupsMacList,
                                     final Callback<List<DeviceUpgradeStatus>> callback) {
        // Only the callback is checked, so an empty deviceId or groupsMacList still produces a
        // request.
        if (HttpConnector.isAnyEmptyValue(callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPacket = cmdWrapper.buildMacListPacketAlt("GET_HOUP_UPGRADE_STATUS", deviceId,
                groupsMacList);

        Request<List<DeviceUpgradeStatus>> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("queryHOUPUpgradeStatus");

        request.setListener(response -> {
            String nodeList = ParamUtils.getStringOrEmpty(response, "NodeList");
            // An empty NodeList is replaced with "[]", so the caller gets an empty list. For
            // example, a reply without NodeList yields [], while {"NodeList":"[{...}]"} yields one
            // DeviceUpgradeStatus.
            callback.handle(JsonParser.parseArray(SdkStringUtils.isEmpty(nodeList)?"[]":nodeList,
                    DeviceUpgradeStatus.class));
        });
        sendRequest(request);
    }

    /**
     * 设置HOUP升级指令
     * <p>
     *
     * @param deviceId      网关mac地址
     * @param groupsMacList 设备MAC列表
     * @param callback      结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setHoupUpgrade(final String deviceId, final List<String> groupsMacList,
                              final Callback<SetHoupUpgradeResult> callback) {
        // The MAC list and the callback are checked, but deviceId is not. An empty deviceId is
        // still sent with withMac.
        if (HttpConnector.isAnyEmptyValue(groupsMacList, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Uses buildMacListPacket; queryUpgradeStatus and rebootOnu use the Alt and B variants for
        // their commands.
        JSONObject requestPacket = cmdWrapper.buildMacListPacket("SET_HOUP_UPGRADE", deviceId,
                groupsMacList);

        Request<SetHoupUpgradeResult> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("setHoupUpgradeInfo");

        request.setListener(response -> {
            SetHoupUpgradeResult result = new SetHoupUpgradeResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 重启ONU
     * <p>
     *
     * @param deviceId        网关mac地址
     * @param groupsIdList    待重启ONU的设备列表
     * @param callback        结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void rebootOnu(String deviceId, List<String> groupsIdList,
                                final Callback<SetHoupRebootOnuResult> callback) {
        // Only the id list and the callback are checked, matching setHoupUpgrade. deviceId may be
        // empty.
        if (HttpConnector.isAnyEmptyValue(groupsIdList, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPacket = cmdWrapper.buildMacListPacketB("SET_HOUP_REBOOT_ONU", deviceId,
                groupsIdList);

        Request<SetHoupRebootOnuResult> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId).withName("setHOUPRebootOnuInfo");

        // Success is reported on any delivered reply without reading the reply body.
        request.setListener(response -> {
            SetHoupRebootOnuResult result = new SetHoupRebootOnuResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 设置HOUP服务器地址
     *
     * @param deviceId 网关 mac
     * @param houpUrl  服务器地址
     * @param callback 回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setHoupUrl(String deviceId, String houpUrl, final Callback<SetHoupUrlResult> callback) {
        // The check covers houpUrl and callback only. The URL is passed on as given, with no
        // format check in this method.
        if (HttpConnector.isAnyEmptyValue(houpUrl, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildHoupUrlPacket("SET_HOUP_URL", deviceId, houpUrl);

        Request<SetHoupUrlResult> request = new Request<>(this, Request.Method.POST, getServiceConfig().getUrl(),
                requestPacket, callback).withMac(deviceId).withName("setHOUPUrl");

        request.setListener(response -> {
            SetHoupUrlResult result = new SetHoupUrlResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        sendRequest(request);
    }

    /**
     * 查询当前用户的设备列表
     *
     * @param deviceId 网关mac地址
     * @param callback 结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryUserDeviceList(String deviceId, Callback<List<UserDevice>> callback) {
        // Only deviceId is checked, and the request uses the request-config URL like
        // queryCmdEnableStatus and queryGatewayTemperatureList.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildSimpleCommandPacket("GET_USER_DEVICE", deviceId);

        Request<List<UserDevice>> request = new Request<>(this, Request.Method.POST,
                getRequestConfig().getUrl(), requestPacket, callback).withMac(deviceId);

        request.setListener((JSONObject response) -> {
            List<UserDevice> devList = JsonParser.parseArray(ParamUtils.getStringOrEmpty(response, "List"),
                    UserDevice.class);
            callback.handle(devList);
        });
        sendRequest(request);
    }

    /**
     * 查询网关设备温度数据列表
     *
     * @param deviceId 网关mac地址
     * @param callback 结果回调
     */
    @Override
    public void queryGatewayTemperatureList(@NonNull String deviceId, @NonNull Callback<List<DeviceTemperatureData>> callback) {
        // Unlike its neighbours, this method has no @FailedInQuiet or @Traced. Null arguments
        // throw, and an empty deviceId is detected with SdkStringUtils.isEmpty instead of
        // HttpConnector.
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildSimpleCommandPacket("GET_DEVICE_TEMPERATURE_LIST", deviceId);

        Request<List<DeviceTemperatureData>> request = new Request<>(this, Request.Method.POST,
                getRequestConfig().getUrl(), requestPacket, callback).withMac(deviceId);
        // The temperature entries are read from the DevList field, not List, so a reply that uses
        // List yields whatever parseArray returns for empty text.
        request.setListener(response -> callback.handle(JsonParser.parseArray(ParamUtils.getStringOrEmpty(response, "DevList"),
                DeviceTemperatureData.class)));
        sendRequest(request);
    }

    /**
     * 获取网关IPv6开关信息
     *
     * @param deviceId 网关mac地址
     * @param callback 结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryIPv6SwitchStatus(String deviceId, Callback<Integer> callback) {
        // Only deviceId is checked before the GET_LAN_IPV6_ENABLE packet is built.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestPacket = cmdWrapper.buildSimpleCommandPacket("GET_LAN_IPV6_ENABLE", deviceId);

        Request<Integer> request = new Request<>(this, Request.Method.POST,
                getServiceConfig().getUrl(), requestPacket, callback).withMac(deviceId);

        request.setListener(response -> {
            // fastjson2 getIntValue returns 0 when Enable is missing or null, so a reply without
            // the field is reported as 0 rather than as an error.
            int enable = response.getIntValue(enableKey);
            callback.handle(enable);
        });
        sendRequest(request);
    }

    /**
     * 设置网关IPv6开关
     *
     * @param deviceId 网关mac地址
     * @param status   开关状态
     * @param callback 结果回调
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setIPv6SwitchStatus(String deviceId, int status, Callback<BaseResult> callback) {
        // The status value is not range-checked here and is passed unchanged to the packet
        // builder.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // This is the only method that builds its packet with gatewayExpansionWrapper; the command
        // name, MAC and status are all placed in the packet.
        JSONObject requestPacket = gatewayExpansionWrapper.buildSetEnablePacket("SET_LAN_IPV6_ENABLE", deviceId, status);

        Request<BaseResult> request = new Request<>(this, Request.Method.POST, getServiceConfig().getUrl(),
                requestPacket, callback).withMac(deviceId);
        // The analytics event is recorded when the request is built, before it is sent, so it
        // counts attempts whatever their outcome.
        Analytics.getInstance().record("SET_LAN_IPV6_ENABLE");
        request.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            // Success is reported on any delivered reply; the reply body is not read to confirm
            // the new switch state.
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        sendRequest(request);
    }
}
