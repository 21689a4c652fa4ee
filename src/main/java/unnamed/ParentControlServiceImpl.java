/*
 * Sends parental-control and adolescent-mode commands for a router to its controller and returns
 * the results through SDK callbacks. Template and attached-control operations go straight to
 * ParentControlDelegate, with the shared ControllerDelegateService passed along. Each of the other
 * methods checks its arguments first, then builds a JSON body with CommandPacketBuilder and wraps
 * it in a POST Request to the controller's request URL. It then sets a listener that turns the
 * response into a result object, and hands the Request to controllerDelegateService.sendRequest.
 * When validation fails, the callback gets an ActionException and no request is built.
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
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetRewardTimeResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import lombok.NonNull;

public class ParentControlServiceImpl implements ParentControlService {

    /**
     * Only this exact string in the response's Enable field makes queryAdolescentModeStatus report
     * success; "0", any other value or a missing field all give false.
     */
    private static final String ENABLED_VALUE = "1";

    /**
     * Name of the response field that queryAdolescentModeStatus reads the adolescent-mode state
     * from.
     */
    private static final String ENABLE_KEY = "Enable";

    /**
     * Used by every method. It supplies the controller request URL, owns each Request, sends it,
     * and is passed as the last argument of each delegate call.
     */
    private final ControllerDelegateService controllerDelegateService;

    /**
     * Builds the JSON command bodies. The builder method depends on what a command carries: a
     * station MAC, only the device, a whole InternetControlConfig, or a reward time.
     */
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Receives the template and attached-control calls unchanged, plus controllerDelegateService.
     */
    private final ParentControlDelegate parentControlDelegate;

    @Keep
    @Inject
    public ParentControlServiceImpl(@NonNull ParentControlDelegate parentControlDelegate,
        @NonNull ControllerDelegateService controllerDelegateService, @NonNull CommandPacketBuilder cmdWrapper) {
        this.parentControlDelegate = parentControlDelegate;
        this.controllerDelegateService = controllerDelegateService;
        this.cmdWrapper = cmdWrapper;
    }

    @Override
    @FailedInQuiet
    @Traced
    public void getAttachParentControlList(String deviceId, Callback<List<AttachParentControl>> callback) {
        // Delegated with no local validation; any argument checks happen in the delegate.
        parentControlDelegate.getAttachParentControlList(deviceId, callback, controllerDelegateService);
    }

    /**
     * 添加设备到儿童上网
     */
    @Override
    @FailedInQuiet
    @Traced
    public void addDeviceToInternetControl(String deviceId, String mac, Callback<InternetControlConfig> callback) {
        // Empty or missing deviceId or mac ends the call with error "-5". No request is created,
        // so the listener never runs.
        if (HttpConnector.isAnyEmptyValue(deviceId, mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The command carries both the router's deviceId and the station's mac, so the controller
        // can tell which attached device to add.
        JSONObject body = cmdWrapper.buildMacCommand("ADD_NEWPARENTALCTRL_BY_DEV", deviceId, mac);
        // withMac receives the router deviceId, not the station mac. The name labels the request.
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService
            .getControllerInfo()
            .getRequestUrl(),
            body, callback).withMac(deviceId).withName("addDeviceToInternetControl");
        // The whole response object is parsed into InternetControlConfig. The listener must be
        // attached before sendRequest so it is in place when the reply is handled.
        p.setListener(response -> callback
            .handle(JsonParser.parseObject(response.toString(), InternetControlConfig.class)));
        controllerDelegateService.sendRequest(p);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setAttachParentControl(String deviceId, AttachParentControl attachParentControl, Callback<SetAttachParentControlResult> callback) {
        parentControlDelegate.setAttachParentControl(deviceId, attachParentControl, callback, controllerDelegateService);
    }

    /**
     * Fixed human-readable label for this service.
     */
    public String getServiceDisplayName() {
        return "Parent Control Service";
    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteInternetControlConfig(String deviceId, String mac, Callback<DeleteInternetControlConfigResult> callback) {
        // Same guard as the other per-device commands: both ids must be non-empty, or the callback
        // gets "-5".
        if (HttpConnector.isAnyEmptyValue(deviceId, mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = cmdWrapper.buildMacCommand("DELETE_NEWPARENTALCTRL_BY_DEV", deviceId, mac);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService
            .getControllerInfo()
            .getRequestUrl(),
            body, callback).withMac(deviceId).withName("deleteInternetControlConfig");
        // The response body is not read. Whenever this listener runs, success is reported as true.
        p.setListener(response -> {
            DeleteInternetControlConfigResult result = new DeleteInternetControlConfigResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerDelegateService.sendRequest(p);

    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteParentControlTemplateList(String deviceId, List<String> templateList, Callback<DeletParentControlTemplateListResult> callback) {
        // Passes the whole template name list to the delegate; an empty or null list is left for
        // it to handle.
        parentControlDelegate.deleteParentControlTemplateList(deviceId, templateList, callback, controllerDelegateService);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void getDeviceOnlineTimeStatistics(String deviceId, String mac, Callback<DeviceOnlineTimeInfo> callback) {
        // Rejects an empty router id or station MAC before any command is built.
        if (HttpConnector.isAnyEmptyValue(deviceId, mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = cmdWrapper.buildMacCommand("GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV", deviceId, mac);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getControllerInfo().getRequestUrl(), body, callback).withMac(deviceId).withName("getDeviceOnlineTimeStatistics");
        // The entire response is mapped onto DeviceOnlineTimeInfo; fields absent from the reply
        // stay at the object's defaults.
        p.setListener(
            response -> callback.handle(JsonParser.parseObject(response.toString(), DeviceOnlineTimeInfo.class)));
        controllerDelegateService.sendRequest(p);

    }

    @Override
    @FailedInQuiet
    @Traced
    public void getDeviceTrafficStatistics(String deviceId, String mac, Callback<DeviceTrafficInfo> callback) {
        // Both ids are required; otherwise the callback gets "-5".
        if (HttpConnector.isAnyEmptyValue(deviceId, mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = cmdWrapper.buildMacCommand("GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV", deviceId, mac);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService
            .getControllerInfo()
            .getRequestUrl(),
            body, callback)
            .withMac(deviceId)
            .withName("getDeviceTrafficStatistics");
        // The traffic figures come from parsing the complete response into DeviceTrafficInfo.
        p.setListener(response -> callback
            .handle(JsonParser.parseObject(response.toString(), DeviceTrafficInfo.class)));
        controllerDelegateService.sendRequest(p);

    }

    @Override
    @FailedInQuiet
    @Traced
    public void getInternetControlConfig(String deviceId, String mac, Callback<InternetControlConfig> callback) {

        // Reads one device's parental-control config; both ids are required.
        if (HttpConnector.isAnyEmptyValue(deviceId, mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Uses the same MAC-command builder as add and delete, but with the GET command, so the
        // reply should hold a full InternetControlConfig.
        JSONObject body = cmdWrapper.buildMacCommand("GET_NEWPARENTALCTRL_BY_DEV", deviceId, mac);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getControllerInfo().getRequestUrl(), body, callback).withMac(deviceId).withName("getInternetControlConfig");
        p.setListener(response -> callback
            .handle(JsonParser.parseObject(response.toString(), InternetControlConfig.class)));
        controllerDelegateService.sendRequest(p);

    }

    @Override
    @FailedInQuiet
    @Traced
    public void getInternetControlDeviceList(String deviceId, Callback<List<BaseInternetControlConfig>> callback) {
        // Only the router id is needed here. Unlike the other guards, the "-5" error also carries
        // the message "invalid parameter".
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        // The device-list query carries no station MAC, so the packet is built from the command
        // name and deviceId alone.
        JSONObject command = cmdWrapper.buildRepairPacket("GET_NEWPARENTALCTRL_DEVLIST", deviceId);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService
            .getControllerInfo()
            .getRequestUrl(),
            command, callback).withMac(deviceId).withName("getInternetControlDeviceList");
        p.setListener(response -> {
            List<BaseInternetControlConfig> deviceList = new ArrayList<>();
            try {
                // The device list is expected under the devList key of the response.
                JSONArray array = response.getJSONArray("devList");
                // A reply without devList is an error ("-6"). The return stops an empty list from
                // also being passed to handle.
                if (array == null) {
                    callback.exception(new ActionException("-6"));
                    return;
                }

                JSONObject object;
                // Entries for which getJSONObject returns null are skipped, so the result can be
                // shorter than the array. For example, three entries with one null give a list of
                // two.
                for (int i = 0; i < array.size(); i++) {
                    object = array.getJSONObject(i);
                    if (object != null) {
                        deviceList.add(new BaseInternetControlConfig(object));
                    }
                }
            } catch (JSONException e) {
                // The log line omits the response content. The return keeps handle from running
                // after the callback has already been given error "-7".
                SensitiveLogger
                    .error(ParentControlServiceImpl.class.getSimpleName(), "getInternetControlDeviceList parse json error");
                callback.exception(new ActionException("-7"));
                return;
            }
            // A present but empty devList yields a successful empty list.
            callback.handle(deviceList);
        });
        controllerDelegateService.sendRequest(p);
    }

    public String getName() {
        // Returns the fully qualified class name, unlike getServiceDisplayName's fixed label.
        return ParentControlServiceImpl.class.getName();
    }

    @Override
    @FailedInQuiet
    @Traced
    public void getParentControlTemplateDetailList(String deviceId, List<String> templateList, Callback<List<AttachParentControlTemplate>> callback) {
        parentControlDelegate.getParentControlTemplateDetailList(deviceId, templateList, callback, controllerDelegateService);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteAttachParentControlTemplate(String deviceId, String templateName, Callback<DeleteAttachParentControlTemplateResult> callback) {
        parentControlDelegate.deleteAttachParentControlTemplate(deviceId, templateName, callback, controllerDelegateService);
    }

    /**
     * 查询青少年模式状态
     *
     * @param deviceId 设备ID
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryAdolescentModeStatus(@NonNull String deviceId, @NonNull Callback<BaseResult> callback) {
        // Only the router id is validated; Lombok has already rejected null arguments before this
        // point.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject command = cmdWrapper.buildSimpleCommandPacket(
            "GET_ADOLESCENT_MODE", deviceId);
        // Sets a retry count of 0. Unlike the named requests, no withName label is attached.
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getControllerInfo().getRequestUrl(), command, callback)
            .withRetryCount(0).withMac(deviceId);
        p.setListener(response -> {
            BaseResult result = new BaseResult();
            // The success flag reports the mode state, not whether the request worked: "1" gives
            // true; "0", any other value, or a missing key (read as an empty string) gives false.
            result.setSuccess(ENABLED_VALUE
                .equals(ParamUtils.getStringOrEmpty(response, ENABLE_KEY)));
            callback.handle(result);
        });
        controllerDelegateService.sendRequest(p);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void getAttachParentControlTemplateList(String deviceId, Callback<List<AttachParentControlTemplate>> callback) {
        // Lists all attached templates for the router; validation is left to the delegate.
        parentControlDelegate.getAttachParentControlTemplateList(deviceId, callback, controllerDelegateService);

    }

    @Override
    @FailedInQuiet
    @Traced
    public void getParentControlTemplate(String deviceId, String templateName, Callback<AttachParentControlTemplate> callback) {
        // The service's getParentControlTemplate maps onto the delegate's
        // getAttachParentControlTemplate.
        parentControlDelegate.getAttachParentControlTemplate(deviceId, templateName, callback, controllerDelegateService);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setAttachParentControlTemplate(String deviceId, AttachParentControlTemplate template, Callback<SetAttachParentControlTemplateResult> callback) {
        parentControlDelegate.setAttachParentControlTemplate(deviceId, template, callback, controllerDelegateService);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void setInternetControlConfig(String deviceId, InternetControlConfig internetControlConfig, Callback<SetInternetControlConfigResult> callback) {
        // Checks the config object together with deviceId, so a null config gives error "-5".
        if (HttpConnector.isAnyEmptyValue(deviceId, internetControlConfig)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The config itself is turned into the command body, unlike the MAC-only commands above.
        JSONObject body = cmdWrapper.buildInternetControlPacket("SET_NEWPARENTALCTRL_BY_DEV", deviceId, internetControlConfig);
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getControllerInfo().getRequestUrl(),
            body, callback).withMac(deviceId).withName("setInternetControlConfig");
        // As with delete, the reply content is ignored and success is always reported true.
        p.setListener(response -> {
            SetInternetControlConfigResult result = new SetInternetControlConfigResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerDelegateService.sendRequest(p);
    }

    /**
     * 设置上网奖励时间
     *
     * @param deviceId 路由器设备ID
     * @param staMac 子设备mac地址
     * @param rewardTime 奖励时间
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setInternetControlRewardTime(@NonNull String deviceId, @NonNull String staMac,
        String rewardTime, Callback<SetRewardTimeResult> callback) {
        // Only deviceId and staMac are checked. rewardTime goes to the builder as given, even if
        // null or empty.
        if (HttpConnector.isAnyEmptyValue(deviceId, staMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = cmdWrapper.buildRewardTimePacket(
            "SET_NEWPARENTALCTRL_REWARD_TIME", deviceId, staMac, rewardTime);
        // Sets retry count 0 and no request name, like the adolescent-mode query.
        Request p = new Request(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getControllerInfo().getRequestUrl(), body, callback)
            .withRetryCount(0).withMac(deviceId);
        p.setListener(response -> {
            SetRewardTimeResult result = new SetRewardTimeResult();
            result.setSuccess(true);
            // mac and rewardTime come from the reply, not from the arguments. A missing field
            // becomes an empty string while success stays true.
            result.setMac(ParamUtils.getStringOrEmpty(response, "mac"));
            result.setRewardTime(ParamUtils.getStringOrEmpty(response, "rewardTime"));
            callback.handle(result);
        });
        controllerDelegateService.sendRequest(p);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl, Callback<DeleteAttachParentControlResult> callback) {
        // Removal of an attached control is handled entirely by the delegate.
        parentControlDelegate.deleteAttachParentControl(deviceId, attachParentControl, callback, controllerDelegateService);
    }
}
