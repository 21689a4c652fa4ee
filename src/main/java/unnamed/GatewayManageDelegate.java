/*
 * Runs gateway management operations as asynchronous POST requests addressed by the gateway MAC.
 * Each operation first validates its arguments and, if they are invalid, calls callback.exception
 * with code "-5" without sending anything. Otherwise it builds a JSON packet with
 * GatewayManagePacketBuilder and wraps it in a Request to the service's configured URL, tagged
 * with the MAC and an operation name. It then attaches a listener that turns the response into the
 * callback's result type and passes the request to requestService.sendRequest. Some write
 * operations report an analytics event before sending, and the system-info query also sets header
 * fields through RequestHeaderBuilderHelper.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class GatewayManageDelegate {
    /**
     * Log tag used only for the uplink parsing failure.
     */
    private static final String TAG = "tt4";

    /**
     * Parses WAN detail and uplink responses; used by getWanDetailInfo and queryUplinkInfo.
     */
    @NonNull
    private final WanInfoParser helper;

    /**
     * Builds the request body for every operation from the MAC and any operation arguments.
     */
    @NonNull
    private final GatewayManagePacketBuilder wrapper;

    /**
     * Used only by sendSystemInfoQuery, to set request-type and experience-type header fields.
     */
    @NonNull
    private final RequestHeaderBuilderHelper requestHeaderBuilderHelper;

    @Inject
    @Keep
    public GatewayManageDelegate(@NonNull WanInfoParser helper, @NonNull GatewayManagePacketBuilder wrapper, @NonNull RequestHeaderBuilderHelper requestHeaderBuilderHelper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (requestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException("minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.requestHeaderBuilderHelper = requestHeaderBuilderHelper;
    }

    public void getWanDetailInfo(String apMac, String wanId, Callback<WanDetailInfo> callback, BaseDelegateService requestService) {
        // Both the MAC and the WAN id must be non-empty. The rejection carries only the code,
        // without the ResultCodeMessages text that reboot adds.
        if (SdkStringUtils.isEmpty(apMac) || SdkStringUtils.isEmpty(wanId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = this.wrapper.queryWanDetailInfoByNamePacket(apMac, wanId);
        Request request = new Request<>(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryWanDetailInfoByName");

        request.setListener(response -> {
            // Field extraction is delegated to WanInfoParser, and its result goes to the callback
            // as returned.
            WanDetailInfo wanDetailInfo = this.helper.parseWanDetailInfo(response);
            callback.handle(wanDetailInfo);
        });
        requestService.sendRequest(request);

    }


    public void reboot(String apMac, Callback<RebootResult> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject jsonObject = this.wrapper.rebootPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("reboot");

        // The event is reported when the request is dispatched, so it is counted even if the
        // reboot later fails.
        Analytics.getInstance().reportEvent("HG_COMMAND_REBOOT");
        request.setListener(response -> {
            // Success is set to true without inspecting the response, so any response handed to
            // the listener counts as a completed reboot.
            RebootResult result = new RebootResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void rename(String apMac, String newName, Callback<RenameResult> callback, BaseDelegateService requestService) {
        // Both the MAC and the new name must be non-empty; the name goes to the packet builder
        // unchanged.
        if (SdkStringUtils.isEmpty(apMac) || SdkStringUtils.isEmpty(newName)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        JSONObject jsonObject = this.wrapper.renamePacket(apMac, newName);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("rename");
        Analytics.getInstance().reportEvent("SET_ONT_NAME");
        request.setListener(response -> {
            RenameResult result = new RenameResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void setLedStatus(String apMac, LedInfo ledInfo, Callback<SetLedStatusResult> callback, BaseDelegateService requestService) {
        // The LED status is required as well, because its getValue() is what the packet carries.
        if (SdkStringUtils.isEmpty(apMac) || ledInfo == null || ledInfo.getLedStatus() == null) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject jsonObject = this.wrapper.setLedStatusPacket(apMac, ledInfo.getLedStatus().getValue());
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("setLedStatus");
        Analytics.getInstance().reportEvent("SET_LED_STATUS");
        request.setListener(response -> {
            SetLedStatusResult result = new SetLedStatusResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void setScheduledRestart(String apMac, ScheduledRestartInfo restartInfo, Callback<BaseResult> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.setScheduledRestartPacket(apMac, restartInfo);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("setScheduledRestart");

        request.setListener(response -> {
            BaseResult result = new BaseResult();
            // fastjson's getIntValue gives 0 for a missing key, so success needs both codes to be
            // zero or absent. For example, {"errCode":0} succeeds, while
            // {"errCode":0,"errorCode":1} fails.
            result.setSuccess((response.getIntValue("errCode") == 0) && (response.getIntValue("errorCode") == 0));
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void factoryReset(String apMac, Callback<FactoryResetResult> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject jsonObject = this.wrapper.factoryResetPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("factoryReset");

        request.setListener(response -> {
            FactoryResetResult result = new FactoryResetResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void getScheduledRestart(String apMac, Callback<ScheduledRestartInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = this.wrapper.getScheduledRestartPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("getScheduledRestart");

        request.setListener(response -> {
            ScheduledRestartInfo result = new ScheduledRestartInfo();
            // Enable, ForceActive and ForceFlow are read as ints (0 when absent), and Day and Time
            // as strings defaulting to empty.
            result.setEnable(response.getIntValue("Enable"));
            result.setDay(ParamUtils.getStringOrEmpty(response, "Day"));
            result.setTime(ParamUtils.getStringOrEmpty(response, "Time"));
            result.setForceActive(response.getIntValue("ForceActive"));
            result.setForceFlow(response.getIntValue("ForceFlow"));
            callback.handle(result);
        });
        requestService.sendRequest(request);

    }


    public void queryAllWanBasicInfo(String apMac, Callback<List<WanBasicInfo>> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryAllWanBasicInfoPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryAllWanBasicInfo");

        request.setListener(response -> {
            List<WanBasicInfo> result = new ArrayList<>();
            // Description holds several WAN entries separated by "/". Each non-empty entry becomes
            // one WanBasicInfo whose index is the text before its first '_'.
            String str = ParamUtils.getParameter(response, "Description");
            String[] descriArray = str.split("/");
            for (String desc : descriArray) {
                if (SdkStringUtils.isNotEmpty(desc)) {
                    // For example, "1_INTERNET/2_VOIP" splits into "1_INTERNET" and "2_VOIP". This
                    // gives indexes parsed from "1" and "2", each with the full entry as its
                    // description. Empty pieces such as those from "//" are skipped.
                    String index = desc.substring(0, desc.indexOf('_'));
                    WanBasicInfo wanbasic = new WanBasicInfo();
                    wanbasic.setIndex(SdkStringUtils.parseInt(index));
                    wanbasic.setWanDescription(desc);
                    result.add(wanbasic);
                }
            }
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void queryCpuPercent(String apMac, Callback<CpuInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryCpuPercentPacket(apMac);

        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryCpuPercent");
        request.setListener(response -> {
            CpuInfo result = new CpuInfo();
            // Percent is copied as the parameter text, with no numeric conversion.
            result.setPercent(ParamUtils.getParameter(response, "Percent"));
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }

    public void getGatewayName(String apMac, Callback<String> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryGatewayNamePacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("getGatewayName");

        request.setListener(response -> {
            // The alias is preferred. When DevAliasName is empty, the Name parameter is returned
            // instead, so an alias of "Home" wins over any Name.
            String name = ParamUtils.getStringOrEmpty(response, "DevAliasName");
            String name2 = SdkStringUtils.isEmpty(name) ? ParamUtils.getParameter(response, "Name") : name;
            callback.handle(name2);
        });
        requestService.sendRequest(request);

    }

    public void queryGatewayTimeDuration(String apMac, Callback<GatewayTimeDurationInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryGatewayTimeDurationPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryGatewayTimeDuration");

        request.setListener(response -> {
            GatewayTimeDurationInfo result = new GatewayTimeDurationInfo();
            // Each duration is read with getIntValue, so a missing field becomes 0 rather than an
            // error.
            result.setSysDuration(response.getIntValue("SYSDuration"));
            result.setPPPoEDuration(response.getIntValue("PPPoEDuration"));
            result.setPonDuration(response.getIntValue("PONDuration"));
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void queryLedStatus(String apMac, Callback<LedInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryLedStatusPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryLedStatus");

        request.setListener(response -> {
            LedInfo result = new LedInfo();
            // The LEDStatus text is mapped to an enum value by LedStatus.getLedStatus.
            result.setLedStatus(LedStatus.getLedStatus(ParamUtils.getParameter(response, "LEDStatus")));
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void queryMemoryPercent(String apMac, Callback<MemoryInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryMemoryPercentPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryMemoryPercent");

        request.setListener(response -> {
            MemoryInfo result = new MemoryInfo();
            // Same handling as queryCpuPercent: the Percent text is stored unconverted.
            result.setPercent(ParamUtils.getParameter(response, "Percent"));
            callback.handle(result);
        });
        requestService.sendRequest(request);
    }


    public void querySystemInfo(String apMac, Callback<SystemInfo> callback, BaseDelegateService requestService) {
        // Always sends the non-cached variant (isCache false).
        sendSystemInfoQuery(apMac, callback, requestService, false);
    }


    public void sendSystemInfoQuery(String apMac, Callback<SystemInfo> callback, BaseDelegateService requestService, boolean isCache) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.querySystemInfoPacket(apMac);
        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("querySystemInfo");

        // Unlike the other operations, this request also carries a function code.
        request.setFunc("QUERY_SYSTEM_INFO");

        // Both header adjustments must run before sendRequest. isCache selects the request type
        // written into the header.
        this.requestHeaderBuilderHelper.applyRequestType(isCache, request.getHeader());
        this.requestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        request.setListener(response -> {
            // The response is turned back into text and bound to SystemInfo with fastjson's
            // JSON.parseObject, so SystemInfo's fields are filled by name from the response keys.
            callback.handle(JSON.parseObject(response.toString(), SystemInfo.class));
        });
        requestService.sendRequest(request);
    }


    public void queryUplinkInfo(String apMac, Callback<UpLinkInfo> callback, BaseDelegateService requestService) {
        if (SdkStringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = this.wrapper.queryUplinkInfoPacket(apMac);

        Request request = new Request(requestService, Request.Method.POST, requestService.getServerConfig().getUrl(), jsonObject, callback).withMac(apMac).withName("queryUplinkInfo");

        request.setListener(response -> {
            // A fastjson2 JSONException thrown while parsing is reported to the callback as code
            // "-7" instead of escaping the listener.
            try {
                callback.handle(this.helper.parseUpLinkInfo(response));
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackGetUplinkInfo failed");
                callback.exception(new ActionException("-7", "callbackGetUplinkInfo failed"));
            }
        });
        requestService.sendRequest(request);

    }
}
