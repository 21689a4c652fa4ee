/*
 * Sends maintenance commands for a device to the controller server and turns each response into a
 * typed result for the caller's callback. Every operation first checks its inputs; when a check
 * fails, it passes ActionException "-5" to the callback and stops. Otherwise it builds a
 * JSONObject command, mostly with the PacketBuilder and once with the CommandPacketBuilder. It
 * wraps the command in a POST Request to the delegate's configured server URL, tagged with the
 * device id, attaches a handler that maps the response, and hands the request to the delegate to
 * send. The three injected collaborators are final and shared by all operations.
 */
package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.GatewayHistoryTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.GatewayHistoryTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.QueryGatewayHistoryTrafficConditionParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiInterfaceInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import lombok.NonNull;

public class MaintenanceControllerService implements MaintenanceService
{
    /**
     * Each null check throws IllegalArgumentException naming the parameter before any field is
     * assigned, so construction fails outright rather than producing a service with a missing
     * collaborator.
     */
    @Inject
    @Keep
    public MaintenanceControllerService(@NonNull ControllerDelegateService controllerDelegateService, @NonNull PacketBuilder maintenanceCmdWrapper, @NonNull CommandPacketBuilder cmdWrapper)
    {
        if (controllerDelegateService == null) {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        }
        if (maintenanceCmdWrapper == null) {
            throw new IllegalArgumentException("maintenanceCmdWrapper is marked non-null but is null");
        }
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.controllerDelegateService = controllerDelegateService;
        this.maintenanceCmdWrapper = maintenanceCmdWrapper;
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Both device id and alias must be non-empty. The handler ignores the response body and
     * reports success whenever it runs, so the result never carries data from the device.
     */
    @Override
    public void setDeviceAlias(String deviceId, String alias, Callback<BaseResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId, alias)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject buildSetRemarkCmd = this.maintenanceCmdWrapper.buildSetRemarkCmd(deviceId, alias);
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), buildSetRemarkCmd, callback).withDeviceId(deviceId);
        // The handler is attached before sendRequest so it is in place when the request goes out;
        // each method below follows the same build, attach, send order.
        request.setResponseHandler(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * A null condition object or an empty device id is rejected with "-5". The start and number
     * fields are sent as decimal strings, so start 0 and number 10 become "0" and "10".
     */
    @Traced
    @Override
    @FailedInQuiet
    public void getGatewayHistoryTraffic(String deviceId, QueryGatewayHistoryTrafficConditionParam queryGatewayHistoryTrafficConditionParam, Callback<GatewayHistoryTrafficInfo> callback) {
        if (SdkStringUtils.isEmpty(deviceId) || queryGatewayHistoryTrafficConditionParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject buildQueryGatewayHistoryTrafficCmd = this.maintenanceCmdWrapper.buildQueryGatewayHistoryTrafficCmd(deviceId, String.valueOf(queryGatewayHistoryTrafficConditionParam.getStart()), String.valueOf(queryGatewayHistoryTrafficConditionParam.getNumber()));
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), buildQueryGatewayHistoryTrafficCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            GatewayHistoryTrafficInfo baseTraffic = new GatewayHistoryTrafficInfo();
            // Traffic values come as "upstream/downstream".
            final String parameter = ParamUtils.getParameter(response, "TrafficBase");
            // A value such as "120/340" gives upstream 120 and downstream 340. With fewer than two
            // parts, for example "" or "5/" (split drops the trailing empty piece), the error is
            // logged, both totals keep their defaults, and parsing still goes on to the history.
            String[] baseParts = parameter.split("/");
            if (baseParts.length < 2) {
                SensitiveLogger.error(tag, "The length of base traffic array is less than two.");
            } else {
                int upstream = SdkStringUtils.toInt(baseParts[0]);
                int downstream = SdkStringUtils.toInt(baseParts[1]);
                baseTraffic.setUsTraffic(upstream);
                baseTraffic.setDsTraffic(downstream);
            }
            List<GatewayHistoryTraffic> arrayList = new ArrayList<>();
            final JSONArray arrayParameter = ParamUtils.getArrayParameter(response, "History");
            // Each History entry is an "up/down" string like the base value; a malformed entry is
            // logged and left out, so the list can be shorter than the History array.
            for (int i = 0; i < arrayParameter.size(); i++) {
                GatewayHistoryTraffic gatewayHistoryTraffic = new GatewayHistoryTraffic();
                String[] currentParts = ParamUtils.getStringAt(arrayParameter, i).split("/");
                if (currentParts.length < 2) {
                    SensitiveLogger.error(tag, "The length of current traffic array is less than two.");
                } else {
                    if (currentParts.length >= 2) {
                        int historyUpstream = SdkStringUtils.toInt(currentParts[0]);
                        int historyDownstream = SdkStringUtils.toInt(currentParts[1]);
                        gatewayHistoryTraffic.setUsHistoryTraffic(historyUpstream);
                        gatewayHistoryTraffic.setDsHistoryTraffic(historyDownstream);
                    }
                    arrayList.add(gatewayHistoryTraffic);
                }
            }
            // The list is set even when every entry was skipped, so callers receive an empty list
            // rather than none.
            baseTraffic.setGatewayHistoryTrafficList(arrayList);
            callback.handle(baseTraffic);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * This query is the only one built through the CommandPacketBuilder, using the fixed command
     * name GET_WLAN_INTF_INFO with the device id.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void getWifiInterfaceInfo(String deviceId, Callback<WifiInterfaceInfo> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject buildGetWifiInterfaceInfoCmd = this.cmdWrapper.buildCommand("GET_WLAN_INTF_INFO", deviceId);
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), buildGetWifiInterfaceInfoCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            WifiInterfaceInfo info = new WifiInterfaceInfo();
            final String parameter = ParamUtils.getParameter(response, "Enable");
            // Only the exact string "1" counts as enabled; "0", any other value or a missing
            // parameter gives false. Channel comes from fastjson's getIntValue, which yields 0
            // when the key is absent.
            info.setEnable("1".equals(parameter));
            info.setChannel(response.getIntValue("Channel"));
            callback.handle(info);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * Device id and password must both be non-empty; success is reported from the handler without
     * reading the response.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void setOntPasswdAuth(String deviceId, String password, Callback<BaseResult> callback) {
        if (SdkStringUtils.isEmpty(deviceId) || SdkStringUtils.isEmpty(password)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject setOntPasswdAuthCmd = this.maintenanceCmdWrapper.buildSetOntPasswdAuthCmd(deviceId, password);
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), setOntPasswdAuthCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * Device id, old MAC and new MAC must all be non-empty.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void startReplaceApTask(String deviceId, String oldMac, String newMac, Callback<ReplaceEdgeOntResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId, oldMac, newMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject startReplaceApTaskCmd = this.maintenanceCmdWrapper.buildStartReplaceApTaskCmd(deviceId, oldMac, newMac);
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), startReplaceApTaskCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            ReplaceEdgeOntResult replaceEdgeOntResult = new ReplaceEdgeOntResult();
            replaceEdgeOntResult.setSuccess(true);
            // The task id is kept as a string, while State is read with getIntValue and so becomes
            // 0 if the response omits it.
            replaceEdgeOntResult.setTaskId(ParamUtils.getStringOrEmpty(response, "TaskId"));
            replaceEdgeOntResult.setState(response.getIntValue("State"));
            callback.handle(replaceEdgeOntResult);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * A null task id list is rejected, but an empty list passes the check and is sent as is.
     */
    @Override
    public void queryReplaceApState(String deviceId, List<Integer> taskIdList, Callback<List<ReplaceEdgeOntInfo>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId) || taskIdList == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject queryReplaceApStateCmd = this.maintenanceCmdWrapper.buildQueryReplaceApStateCmd(deviceId, taskIdList);
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), queryReplaceApStateCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            List<ReplaceEdgeOntInfo> replaceEdgeOntInfoList = new ArrayList<>();
            try {
                JSONArray ontArray = response.getJSONArray("List");
                ReplaceEdgeOntInfo replaceEdgeOntInfo;
                // A missing or empty List array ends early with an empty result list handed to the
                // callback, which counts as success rather than an error.
                if (ontArray == null || ontArray.size() == 0) {
                    callback.handle(replaceEdgeOntInfoList);
                    return;
                }

                // Each array element becomes one ReplaceEdgeOntInfo holding the task id, both
                // MACs, State and CreateTime. The two integers are read by getIntValue and so
                // default to 0 when absent.
                for (int i = 0; i < ontArray.size(); i++) {
                    JSONObject onerObject = ontArray.getJSONObject(i);
                    replaceEdgeOntInfo = new ReplaceEdgeOntInfo();
                    replaceEdgeOntInfo.setTaskId(ParamUtils.getStringOrEmpty(onerObject, "TaskId"));
                    replaceEdgeOntInfo.setNewMac(ParamUtils.getStringOrEmpty(onerObject, "NewMac"));
                    replaceEdgeOntInfo.setOldMac(ParamUtils.getStringOrEmpty(onerObject, "OldMac"));
                    replaceEdgeOntInfo.setState(onerObject.getIntValue("State"));
                    replaceEdgeOntInfo.setCreateTime(onerObject.getIntValue("CreateTime"));
                    replaceEdgeOntInfoList.add(replaceEdgeOntInfo);
                }
            } catch (JSONException e) {
                // A JSONException anywhere in the parsing discards the entries collected so far
                // and reports ActionException "-7" instead, so the callback gets either the full
                // list or an error.
                SensitiveLogger.error(tag, "queryReplaceApState parse json error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(replaceEdgeOntInfoList);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * The domain and the getModifyPreconfig value are read from the parameter object and, together
     * with the device id, must be non-empty. The same two values are then passed to the command
     * builder.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void setPublicIpAddrForGateway(String deviceId, SetPublicIpAddrParam setPublicIpAddrParam, Callback<SetPublicIpAddrResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId, setPublicIpAddrParam.getDomain(), setPublicIpAddrParam.getModifyPreconfig())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject setPublicIpAddrCmd = this.maintenanceCmdWrapper.buildSetPublicIpAddrCmd(deviceId, setPublicIpAddrParam.getDomain(), setPublicIpAddrParam.getModifyPreconfig());
        ControllerDelegateService controllerDelegateService = this.controllerDelegateService;
        Request request = new Request(controllerDelegateService, Request.Method.POST, controllerDelegateService.getServerConfig().getUrl(), setPublicIpAddrCmd, callback).withDeviceId(deviceId);
        request.setResponseHandler(response -> {
            SetPublicIpAddrResult setPublicIpAddrResult = new SetPublicIpAddrResult();
            setPublicIpAddrResult.setSuccess(true);
            callback.handle(setPublicIpAddrResult);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * Returns the fully qualified class name, the same string used as the log tag.
     */
    @Override
    public String getName() {
        return tag;
    }

    @Override
    public String getServiceDescription() {
        return "Maintenance Controller Service";
    }

    /**
     * The Enable field is passed to the callback as an Integer without mapping; getIntValue makes
     * a missing field arrive as 0.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void queryIPv6SwitchStatus(String deviceId, Callback<Integer> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
        } else {
            Request request = new Request(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getServerConfig().getUrl(), this.maintenanceCmdWrapper.buildQueryIPv6SwitchStatusCmd(deviceId), callback).withDeviceId(deviceId);
            request.setResponseHandler(response -> {
                callback.handle(response.getIntValue("Enable"));
            });
            this.controllerDelegateService.sendRequest(request);
        }
    }

    /**
     * The status value is not checked here and goes to the command builder unchanged; only the
     * device id is validated.
     */
    @Traced
    @Override
    @FailedInQuiet
    public void setIPv6SwitchStatus(String deviceId, int status, Callback<BaseResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
        } else {
            Request request = new Request(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getServerConfig().getUrl(), this.maintenanceCmdWrapper.buildSetIPv6SwitchStatusCmd(deviceId, status), callback).withDeviceId(deviceId);
            request.setResponseHandler(response -> {
                BaseResult baseResult = new BaseResult();
                baseResult.setSuccess(true);
                callback.handle(baseResult);
            });
            this.controllerDelegateService.sendRequest(request);
        }
    }

    /**
     * Sends every request and supplies the server URL through getServerConfig.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;

    /**
     * Builds the commands for every operation except the Wi-Fi interface query.
     */
    @NonNull
    private final PacketBuilder maintenanceCmdWrapper;

    /**
     * Used only by getWifiInterfaceInfo.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Log tag for parse errors, and the value returned by getName.
     */
    private static final String tag = MaintenanceControllerService.class.getName();
}
