/*
 * Serves as the gateway-control entry point behind GatewayApi. Each request names a gateway by
 * deviceId or token, and the answer comes back later through a Callback, never as a return value.
 * Most public methods build an AspectJ join point from a static part prepared once during class
 * initialization and pass it to a private ...Quietly wrapper. The wrapper runs a do... method and,
 * when FailedInQuietAspect accepts a throwable, logs it and reports it to the Callback argument
 * instead of throwing. Each do... method checks SDK initialization against that join point, then
 * either forwards to one injected delegate together with the shared controllerDelegateService, or
 * builds a command packet itself and posts it to the controller URL.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseControllerService implements GatewayApi {
    /**
     * Log tag, assigned in the static initializer after initStaticParts. It holds BaseDelegateService's
     * simple name, not this class's, so log lines from here carry that tag.
     */
    private static final String TAG;
    /**
     * One static part per wrapped public method. Each is a fixed description (kind, declaring
     * type, method name, parameter types and names, return type) built by initStaticParts and
     * paired with fresh per-call arguments in Factory.makeJP. Several describe a method name that
     * differs from the public method using them. FailedInQuietAspect.shouldHandle receives that
     * described signature, so any rule keyed on method names must use the described name.
     */
    private static JoinPoint.StaticPart queryWanDetailInfoByNamePointcut;
    /**
     * Used by setPppoeAccount, but its signature spells the method setPPPoEAccount, with the PPPoE
     * in upper case.
     */
    private static JoinPoint.StaticPart setPppoeAccountPointcut;
    private static JoinPoint.StaticPart getGatewayNamePointcut;
    private static JoinPoint.StaticPart getGatewaySpeedPointcut;
    /**
     * Used by getSuspectedRubbingLanDevices; the signature it carries names
     * querySuspectedRubbingLanDeviceList instead.
     */
    private static JoinPoint.StaticPart querySuspectedRubbingLanDeviceListPointcut;
    private static JoinPoint.StaticPart setGatewayAcsStartPointcut;
    /**
     * Used by startWifiOptimizationV2; the signature keeps that method name but calls the second
     * parameter optimizeParam.
     */
    private static JoinPoint.StaticPart startWifiOptimizationPointcut;
    /**
     * Used by refreshTopology; the signature it carries names refreshTopo.
     */
    private static JoinPoint.StaticPart refreshTopoPointcut;
    /**
     * Used by getGatewayDescription; the signature names queryOntSecurityCode, with the parameters
     * localToken and callback.
     */
    private static JoinPoint.StaticPart queryOntSecurityCodePointcut;
    private static JoinPoint.StaticPart startIpPingDiagnosticsPointcut;
    private static JoinPoint.StaticPart getIpPingDiagnosticsResultPointcut;
    /**
     * Used by getPortMappingList; the signature it carries names getPortMappingInfo.
     */
    private static JoinPoint.StaticPart getPortMappingInfoPointcut;
    private static JoinPoint.StaticPart addPortMappingPointcut;
    private static JoinPoint.StaticPart deletePortMappingPointcut;
    private static JoinPoint.StaticPart setPortMappingSwitchPointcut;
    /**
     * Used by getWlanRadioInfo, whose do-method ends in the delegate's getWlanRadioInfoList, not
     * in its getWlanRadioInfo.
     */
    private static JoinPoint.StaticPart getWlanRadioInfoPointcut;
    /**
     * Used by queryWlanRadioSettings; the signature names getWlanRadioAllInfo, and the do-method
     * behind it calls the delegate's getWlanRadioInfo. The two WLAN read paths therefore cross
     * over in naming.
     */
    private static JoinPoint.StaticPart getWlanRadioAllInfoPointcut;
    private static JoinPoint.StaticPart setWlanRadioInfoPointcut;
    private static JoinPoint.StaticPart getGatewayConfigStatusPointcut;
    private static JoinPoint.StaticPart setGatewayConfigStatusPointcut;
    private static JoinPoint.StaticPart getInternetWanInfoPointcut;
    private static JoinPoint.StaticPart setInternetWanInfoPointcut;
    private static JoinPoint.StaticPart getLanEdgeOntInfoPointcut;
    private static JoinPoint.StaticPart getLanEdgeOntInfoOptimizePointcut;
    /**
     * Used by setPortProperty; the signature calls the second parameter property rather than
     * portProperty.
     */
    private static JoinPoint.StaticPart setPortPropertyPointcut;
    private static JoinPoint.StaticPart getPortPropertyPointcut;
    private static JoinPoint.StaticPart getGatewayLanInfoPointcut;
    private static JoinPoint.StaticPart getEaiInfoPointcut;
    private static JoinPoint.StaticPart rebootPointcut;
    private static JoinPoint.StaticPart renamePointcut;
    private static JoinPoint.StaticPart getLedStatusPointcut;
    private static JoinPoint.StaticPart setLedStatusPointcut;
    private static JoinPoint.StaticPart getSystemInfoPointcut;
    private static JoinPoint.StaticPart factoryResetPointcut;
    private static JoinPoint.StaticPart getScheduledRestartPointcut;
    private static JoinPoint.StaticPart setScheduledRestartPointcut;
    private static JoinPoint.StaticPart getGatewayTimeDurationPointcut;
    /**
     * Used by getCpuInfo; the signature it carries names getCpuPercent.
     */
    private static JoinPoint.StaticPart getCpuPercentPointcut;
    /**
     * Used by getMemoryInfo; the signature it carries names getMemoryPercent.
     */
    private static JoinPoint.StaticPart getMemoryPercentPointcut;
    private static JoinPoint.StaticPart getGatewayTrafficPointcut;
    /**
     * Used by getPppoeAccount; the signature spells it getPPPoEAccount.
     */
    private static JoinPoint.StaticPart getPPPoEAccountPointcut;
    private static JoinPoint.StaticPart getUplinkInfoPointcut;
    private static JoinPoint.StaticPart queryAllWanBasicInfoPointcut;
    /**
     * Receives most single-gateway management calls. These are reboot, rename, factory reset,
     * name, LED read and write, CPU and memory, uplink, system info in both forms, WAN basic and
     * detail info, scheduled restart read and write, and time duration.
     */
    @NonNull
    private final GatewayManageDelegate gatewayManageDelegate;
    /**
     * Handles only the PPPoE account pair: setPppoeAccount and queryPppoeAccount.
     */
    @NonNull
    private final PppoeAccountService internetControllerDelegate;
    /**
     * Serves both WLAN reads and the WLAN write. getWlanRadioInfo is reached from
     * queryWlanRadioSettings, getWlanRadioInfoList from the public getWlanRadioInfo, and
     * setWlanRadioInfo from setWlanRadioInfo.
     */
    @NonNull
    private final WlanRadioController wlanRadioControllerDelegate;
    /**
     * Handles only getGatewaySpeed and getGatewayTraffic.
     */
    @NonNull
    private final GatewayQueryService gatewayTrafficControllerDelegate;
    /**
     * Handles starting an IP ping diagnostic and fetching its result. The two are separate calls,
     * so a caller polls getIpPingDiagnosticsResult after startIpPingDiagnostics.
     */
    @NonNull
    private final IpPingDelegate ipPingDelegate;
    /**
     * Shared by every path in this class. It is passed as the last argument to every delegate
     * call. It supplies the controller URL through getConfig() and performs sendRequest for the
     * packets built here. Each Request built here also receives it in its constructor.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;
    /**
     * Backs loginGateway and getGatewayDescription; the latter reaches its getOntSecurityCode with
     * a local token rather than a deviceId.
     */
    @NonNull
    private final GatewayAuthManager localGatewayControllerDelegate;
    /**
     * Receives the port-mapping list, add, delete and switch calls, the suspected rubbing LAN
     * device query and topology refresh. It also receives ACS start, both LAN edge ONT queries and
     * Wi-Fi optimization.
     */
    @NonNull
    private final GatewayApiService gatewayExpansionControllerDelegate;
    /**
     * Handles the four calls that take isNeedLogin: gateway config status get and set, and
     * Internet WAN info get and set.
     */
    @NonNull
    private final GatewayConfigDelegate hkCustomDelegate;
    /**
     * Builds the JSON packets for the requests this class sends itself: cmdUnifyRequest,
     * getEaiInfo, getGatewayLanInfo, getPortProperty and setPortProperty.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Inject constructor. Arguments are checked in declaration order, and the first null one
     * raises IllegalArgumentException naming it. No field is assigned unless all ten are non-null,
     * so a half-built instance never escapes. The messages use their own names for the first few,
     * not the parameter names, so search by message text rather than by parameter.
     */
    @Inject
    @Keep
    public BaseControllerService(@NonNull GatewayManageDelegate gatewayService, @NonNull PppoeAccountService pppoeAccountService, @NonNull WlanRadioController wlanRadioController, @NonNull GatewayQueryService gatewayQueryService, @NonNull IpPingDelegate ipPingDelegate, @NonNull ControllerDelegateService controllerDelegateService, @NonNull GatewayAuthManager gatewayAuthManager, @NonNull GatewayApiService gatewayApiService, @NonNull GatewayConfigDelegate hkCustomDelegate, @NonNull CommandPacketBuilder commandPacketBuilder) {
        if (gatewayService == null) {
            throw new IllegalArgumentException("gatewayManageControllerDelegate is marked non-null but is null");
        } else if (pppoeAccountService == null) {
            throw new IllegalArgumentException("internetControllerDelegate is marked non-null but is null");
        } else if (wlanRadioController == null) {
            throw new IllegalArgumentException("wlanRadioControllerDelegate is marked non-null but is null");
        } else if (gatewayQueryService == null) {
            throw new IllegalArgumentException("gatewayTrafficControllerDelegate is marked non-null but is null");
        } else if (ipPingDelegate == null) {
            throw new IllegalArgumentException("ipPingDelegate is marked non-null but is null");
        } else if (controllerDelegateService == null) {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        } else if (gatewayAuthManager == null) {
            throw new IllegalArgumentException("localGatewayControllerDelegate is marked non-null but is null");
        } else if (gatewayApiService == null) {
            throw new IllegalArgumentException("gatewayExpansionControllerDelegate is marked non-null but is null");
        } else if (hkCustomDelegate == null) {
            throw new IllegalArgumentException("hkCustomDelegate is marked non-null but is null");
        } else if (commandPacketBuilder != null) {
            this.gatewayManageDelegate = gatewayService;
            this.internetControllerDelegate = pppoeAccountService;
            this.wlanRadioControllerDelegate = wlanRadioController;
            this.gatewayTrafficControllerDelegate = gatewayQueryService;
            this.ipPingDelegate = ipPingDelegate;
            this.controllerDelegateService = controllerDelegateService;
            this.localGatewayControllerDelegate = gatewayAuthManager;
            this.gatewayExpansionControllerDelegate = gatewayApiService;
            this.hkCustomDelegate = hkCustomDelegate;
            this.cmdWrapper = commandPacketBuilder;
        } else {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
    }

    /**
     * Shows the pattern shared by the wrapped methods below. makeJP pairs the static part with
     * this object, as both this and target, and with the call's arguments. The same join point is
     * passed once as a JoinPoint and once cast to ProceedingJoinPoint, together with the aspect
     * instance. Here the request ends in gatewayManageDelegate.queryGatewayTimeDuration.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback) {
        // With exactly two arguments, the makeJP overload taking them directly is used; methods
        // with more arguments pack them into an Object[].
        JoinPoint joinPoint = Factory.makeJP(getGatewayTimeDurationPointcut, this, this, deviceId, callback);
        // The raw deviceId and callback are passed alongside the join point, so the do-method uses
        // them directly, while the wrapper reads callbacks back out of the join point's arguments
        // on failure.
        getGatewayTimeDurationQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in internetControllerDelegate.setPppoeAccount. The join point is described as
     * setPPPoEAccount, which is the name shouldHandle sees if anything on this path throws.
     */
    @Override
    @Traced
    @Aspect2
    public void setPppoeAccount(String deviceId, PPPoEAccount pppoEAccount, Callback<SetPPPoEAccountResult> callback) {
        // Three arguments need the Object[] form of makeJP; their order must match the static
        // part's parameter list deviceId:pppoEAccount:callback.
        JoinPoint joinPoint = Factory.makeJP(setPppoeAccountPointcut, this, this, new Object[]{deviceId, pppoEAccount, callback});
        setPPPoEAccountQuietly(this, deviceId, pppoEAccount, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in hkCustomDelegate.queryGatewayConfigStatus, with isNeedLogin forwarded unchanged to
     * decide whether the delegate logs in first.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayConfigStatus(String deviceId, boolean isNeedLogin, Callback<GetGatewayConfigStatusResult> callback) {
        // Conversions.booleanObject boxes isNeedLogin because join-point arguments are Objects;
        // the Quietly wrapper still receives the primitive copy.
        JoinPoint joinPoint = Factory.makeJP(getGatewayConfigStatusPointcut, this, this, new Object[]{deviceId, Conversions.booleanObject(isNeedLogin), callback});
        getGatewayConfigStatusQuietly(this, deviceId, isNeedLogin, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Not an interface override and not wrapped, so there is no join point, no SDK-initialization
     * check and no quiet handling. Any exception from the delegate reaches the caller directly.
     * loginFlag and the parameter object are handed on unchanged with the shared
     * controllerDelegateService.
     */
    public void loginGateway(String deviceId, LoginGatewayParam loginGatewayParam, boolean loginFlag, Callback<LoginGatewayResultInner> callback) {
        this.localGatewayControllerDelegate.loginGateway(deviceId, loginGatewayParam, loginFlag, callback, this.controllerDelegateService);
    }

    /**
     * The callback is typed for SetWlanRadioInfoParam even though this is a read: the current
     * radio settings come back in the same shape used to write them. The path runs through the
     * getWlanRadioAllInfo static part to wlanRadioControllerDelegate.getWlanRadioInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void queryWlanRadioSettings(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<SetWlanRadioInfoParam> callback) {
        JoinPoint joinPoint = Factory.makeJP(getWlanRadioAllInfoPointcut, this, this, new Object[]{deviceId, getWlanRadioInfoParam, callback});
        getWlanRadioAllInfoQuietly(this, deviceId, getWlanRadioInfoParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.getSuspectedRubbingLanDevices. The callback
     * receives a list of devices or, for an in-scope throwable, the failure.
     */
    @Override
    @Traced
    @Aspect2
    public void getSuspectedRubbingLanDevices(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback) {
        JoinPoint joinPoint = Factory.makeJP(querySuspectedRubbingLanDeviceListPointcut, this, this, deviceId, callback);
        querySuspectedRubbingLanDeviceListQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.queryCpuPercent; failures are matched against the
     * getCpuPercent signature, not getCpuInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void getCpuInfo(String deviceId, Callback<CpuInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getCpuPercentPointcut, this, this, deviceId, callback);
        getCpuPercentQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.getPortMappingInfo; the join point describes
     * getPortMappingInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void getPortMappingList(String deviceId, Callback<List<PortMappingInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getPortMappingInfoPointcut, this, this, deviceId, callback);
        getPortMappingInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends an arbitrary command object given as JSON text and returns the controller's whole
     * response as a string. It has no join point, no SDK-initialization check and no quiet
     * wrapper, so a throwable from packet building or sending propagates to the caller. For
     * example, an empty deviceId stops at the first check with ActionException "-5" and sends
     * nothing; text that JsonParser rejects gets the same code after an error log.
     */
    @Override
    public void cmdUnifyRequest(String deviceId, String requestJsonString, Callback<String> callback) {
        JSONObject requestJson;
        // Both values are checked in one call, and missing input here and unparseable JSON below
        // share the same error code, so a callback cannot tell the two apart by code.
        if (HttpConnector.isAnyEmptyValue(deviceId, requestJsonString)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        try {
            requestJson = JsonParser.parseJsonObject(requestJsonString);
        } catch (JSONException e) {
            // Logs a fixed message only, leaving out the request text and the exception detail.
            SensitiveLogger.error(TAG, "cmdUnifyRequest JSONException");
            callback.exception(new ActionException("-5"));
            return;
        }
        // Combines the deviceId and the parsed object into the outgoing packet; what gets added
        // around the caller's object is decided in CommandPacketBuilder.
        JSONObject packet = this.cmdWrapper.wrapParameterPacket(deviceId, requestJson);
        // POSTs to the controller URL read from the shared service's config at this moment. The
        // callback goes into the Request as well as into the listener below. withMac tags the
        // request with deviceId and withName labels it cmdUnifyRequest.
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getConfig().getControllerUrl(), packet, callback)
                .withMac(deviceId).withName("cmdUnifyRequest");
        // The listener hands back the response JSON in string form, with no field extraction or
        // type mapping, so the caller parses it.
        request.setListener(response -> {
            callback.handle(response.toString());
        });
        // The result reaches the caller only through the callback; this method returns nothing.
        this.controllerDelegateService.sendRequest(request);
    }

    @Override
    public String getDescription() {
        return "Base Controller Service.";
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.addPortMapping, with the single mapping passed
     * through as given.
     */
    @Override
    @Traced
    @Aspect2
    public void addPortMapping(String deviceId, SinglePortMapping singlePortMapping, Callback<AddPortMappingResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(addPortMappingPointcut, this, this, new Object[]{deviceId, singlePortMapping, callback});
        addPortMappingQuietly(this, deviceId, singlePortMapping, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.queryMemoryPercent; failures are matched against the
     * getMemoryPercent signature.
     */
    @Override
    @Traced
    @Aspect2
    public void getMemoryInfo(String deviceId, Callback<MemoryInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getMemoryPercentPointcut, this, this, deviceId, callback);
        getMemoryPercentQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Deletion takes a PortMappingSwitchInfo, the same type setPortMappingSwitch uses, and ends in
     * gatewayExpansionControllerDelegate.deletePortMapping.
     */
    @Override
    @Traced
    @Aspect2
    public void deletePortMapping(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback<DeletePortMappingResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(deletePortMappingPointcut, this, this, new Object[]{deviceId, portMappingSwitchInfo, callback});
        deletePortMappingQuietly(this, deviceId, portMappingSwitchInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * One of the few wrapped methods whose do-method builds and sends the request in this class;
     * see doGetEaiInfo for the empty-input check and response parsing.
     */
    @Override
    @Traced
    @Aspect2
    public void getEaiInfo(String deviceId, Callback<EaiInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getEaiInfoPointcut, this, this, deviceId, callback);
        getEaiInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Its do-method also sends the request from this class; it reports a list to the callback even
     * when the response holds no usable entries.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getGatewayLanInfoPointcut, this, this, deviceId, callback);
        getGatewayLanInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.getGatewayName; the callback receives the name as a plain
     * String.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayName(String deviceId, Callback<String> callback) {
        JoinPoint joinPoint = Factory.makeJP(getGatewayNamePointcut, this, this, deviceId, callback);
        getGatewayNameQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayTrafficControllerDelegate.getGatewayTraffic.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback) {
        JoinPoint joinPoint = Factory.makeJP(getGatewayTrafficPointcut, this, this, deviceId, callback);
        getGatewayTrafficQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The port index list is passed through untouched, as a raw List, to
     * gatewayExpansionControllerDelegate.getLanEdgeOntInfo; no copying or validation happens here.
     */
    @Override
    @Traced
    @Aspect2
    public void getLanEdgeOntInfo(String deviceId, List<Integer> portIndexArray, Callback<List<LanEdgeOntInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getLanEdgeOntInfoPointcut, this, this, new Object[]{deviceId, portIndexArray, callback});
        getLanEdgeOntInfoQuietly(this, deviceId, portIndexArray, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Four arguments, including apMac, go into the join point in the order of the static part,
     * deviceId:apMac:portIndexArray:callback. The call ends in the delegate's
     * getLanEdgeOntInfoOptimized, whose name ends in d.
     */
    @Override
    @Traced
    @Aspect2
    public void getLanEdgeOntInfoOptimize(String deviceId, String apMac, List<Integer> portIndexArray, Callback<List<LanEdgeOntInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getLanEdgeOntInfoOptimizePointcut, this, this, new Object[]{deviceId, apMac, portIndexArray, callback});
        getLanEdgeOntInfoOptimizeQuietly(this, deviceId, apMac, portIndexArray, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.queryLedStatus.
     */
    @Override
    @Traced
    @Aspect2
    public void getLedStatus(String deviceId, Callback<LedInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getLedStatusPointcut, this, this, deviceId, callback);
        getLedStatusQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Returns the fully qualified class name, package included, which differs from TAG: TAG uses
     * the simple name of a different class.
     */
    @Override
    public String getName() {
        return BaseControllerService.class.getName();
    }

    /**
     * Its do-method builds the request here and splits the multi-service port string into a list;
     * see doGetPortProperty.
     */
    @Override
    @Traced
    @Aspect2
    public void getPortProperty(String deviceId, Callback<PortProperty> callback) {
        JoinPoint joinPoint = Factory.makeJP(getPortPropertyPointcut, this, this, deviceId, callback);
        getPortPropertyQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.getScheduledRestart.
     */
    @Override
    @Traced
    @Aspect2
    public void getScheduledRestart(String deviceId, Callback<ScheduledRestartInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getScheduledRestartPointcut, this, this, deviceId, callback);
        getScheduledRestartQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wrapped counterpart of getSystemInfoDetail. It ends in gatewayManageDelegate.querySystemInfo
     * and has no isNeedLogin choice.
     */
    @Override
    @Traced
    @Aspect2
    public void getSystemInfo(String deviceId, Callback<SystemInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getSystemInfoPointcut, this, this, deviceId, callback);
        getSystemInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.queryUplinkInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getUplinkInfoPointcut, this, this, deviceId, callback);
        getUplinkInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in wlanRadioControllerDelegate.getWlanRadioInfoList and delivers a list of radios,
     * unlike queryWlanRadioSettings, which uses the same parameter type.
     */
    @Override
    @Traced
    @Aspect2
    public void getWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getWlanRadioInfoPointcut, this, this, new Object[]{deviceId, getWlanRadioInfoParam, callback});
        getWlanRadioInfoQuietly(this, deviceId, getWlanRadioInfoParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Takes a local token, not a deviceId, and ends in
     * localGatewayControllerDelegate.getOntSecurityCode. The callback receives a String, and the
     * join point describes queryOntSecurityCode.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewayDescription(String localToken, Callback<String> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryOntSecurityCodePointcut, this, this, localToken, callback);
        queryOntSecurityCodeQuietly(this, localToken, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unwrapped, like loginGateway: there is no SDK check or quiet handling. The delegate takes
     * its arguments in a different order, with isNeedLogin after controllerDelegateService.
     */
    @Override
    public void getSystemInfoDetail(String deviceId, boolean isNeedLogin, Callback<SystemInfo> callback) {
        this.gatewayManageDelegate.sendSystemInfoQuery(deviceId, callback, this.controllerDelegateService, isNeedLogin);
    }

    /**
     * Ends in hkCustomDelegate.queryInternetWanInfo with a fixed command constant and isNeedLogin.
     * The join point still records wanName among its arguments.
     */
    @Override
    @Traced
    @Aspect2
    public void getInternetWanInfo(String deviceId, String wanName, boolean isNeedLogin, Callback<InternetWanInfo> callback) {
        // Four arguments with a boxed boolean; their order must match
        // deviceId:wanName:isNeedLogin:callback in the static part.
        JoinPoint joinPoint = Factory.makeJP(getInternetWanInfoPointcut, this, this, new Object[]{deviceId, wanName, Conversions.booleanObject(isNeedLogin), callback});
        getInternetWanInfoQuietly(this, deviceId, wanName, isNeedLogin, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Starts a diagnostic through ipPingDelegate. The outcome is read later with
     * getIpPingDiagnosticsResult rather than through this callback's result type.
     */
    @Override
    @Traced
    @Aspect2
    public void startIpPingDiagnostics(String deviceId, IpPingDiagnosticsInfo pingDiagnosticsInfo, Callback<StartIpPingDiagnosticsResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(startIpPingDiagnosticsPointcut, this, this, new Object[]{deviceId, pingDiagnosticsInfo, callback});
        startIpPingDiagnosticsQuietly(this, deviceId, pingDiagnosticsInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in ipPingDelegate.getIpPingDiagnosticsResult. It is a separate request from the start
     * call, so it can be repeated.
     */
    @Override
    @Traced
    @Aspect2
    public void getIpPingDiagnosticsResult(String deviceId, Callback<IpPingDiagnosticsResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(getIpPingDiagnosticsResultPointcut, this, this, deviceId, callback);
        getIpPingDiagnosticsResultQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.queryAllWanBasicInfo; the callback receives a list of
     * WanBasicInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryAllWanBasicInfoPointcut, this, this, deviceId, callback);
        queryAllWanBasicInfoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.getWanDetailInfo, with wanName selecting which WAN to
     * describe.
     */
    @Override
    @Traced
    @Aspect2
    public void queryWanDetailInfoByName(String deviceId, String wanName, Callback<WanDetailInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryWanDetailInfoByNamePointcut, this, this, new Object[]{deviceId, wanName, callback});
        queryWanDetailInfoByNameQuietly(this, deviceId, wanName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.reboot.
     */
    @Override
    @Traced
    @Aspect2
    public void reboot(String deviceId, Callback<RebootResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(rebootPointcut, this, this, deviceId, callback);
        rebootQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.rename, with the new name passed through unchecked here.
     */
    @Override
    @Traced
    @Aspect2
    public void rename(String deviceId, String gatewayNewName, Callback<RenameResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(renamePointcut, this, this, new Object[]{deviceId, gatewayNewName, callback});
        renameQuietly(this, deviceId, gatewayNewName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Deprecated but still fully wired: the same join point, quiet wrapper and SDK check apply,
     * ending in gatewayManageDelegate.factoryReset.
     */
    @Override
    @Deprecated
    @Traced
    @Aspect2
    public void factoryReset(String deviceId, Callback<FactoryResetResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(factoryResetPointcut, this, this, deviceId, callback);
        factoryResetQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.setGatewayAcsStart.
     */
    @Override
    @Traced
    @Aspect2
    public void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback<SetGatewayAcsStartResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setGatewayAcsStartPointcut, this, this, new Object[]{deviceId, setGatewayAcsStartParam, callback});
        setGatewayAcsStartQuietly(this, deviceId, setGatewayAcsStartParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in hkCustomDelegate.setGatewayConfigStatus. Here isNeedLogin is the second argument,
     * before the parameter object, in the call, the join point and the static part alike.
     */
    @Override
    @Traced
    @Aspect2
    public void setGatewayConfigStatus(String deviceId, boolean isNeedLogin, SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback<SetGatewayConfigStatusResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setGatewayConfigStatusPointcut, this, this, new Object[]{deviceId, Conversions.booleanObject(isNeedLogin), setGatewayConfigStatusParam, callback});
        setGatewayConfigStatusQuietly(this, deviceId, isNeedLogin, setGatewayConfigStatusParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in hkCustomDelegate.setInternetWanInfo, with isNeedLogin in second position as in
     * setGatewayConfigStatus.
     */
    @Override
    @Traced
    @Aspect2
    public void setInternetWanInfo(String deviceId, boolean isNeedLogin, InternetWanInfo internetWanInfo, Callback<SetInternetWanInfoResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setInternetWanInfoPointcut, this, this, new Object[]{deviceId, Conversions.booleanObject(isNeedLogin), internetWanInfo, callback});
        setInternetWanInfoQuietly(this, deviceId, isNeedLogin, internetWanInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.setLedStatus.
     */
    @Override
    @Traced
    @Aspect2
    public void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setLedStatusPointcut, this, this, new Object[]{deviceId, ledInfo, callback});
        setLedStatusQuietly(this, deviceId, ledInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Its do-method builds the request here, and the callback gets a BaseResult marked successful
     * whenever the response listener runs; see doSetPortProperty.
     */
    @Override
    @Traced
    @Aspect2
    public void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setPortPropertyPointcut, this, this, new Object[]{deviceId, portProperty, callback});
        setPortPropertyQuietly(this, deviceId, portProperty, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayManageDelegate.setScheduledRestart; the callback receives a plain BaseResult.
     */
    @Override
    @Traced
    @Aspect2
    public void setScheduledRestart(String deviceId, ScheduledRestartInfo scheduledRestartInfo, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setScheduledRestartPointcut, this, this, new Object[]{deviceId, scheduledRestartInfo, callback});
        setScheduledRestartQuietly(this, deviceId, scheduledRestartInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in wlanRadioControllerDelegate.setWlanRadioInfo.
     */
    @Override
    @Traced
    @Aspect2
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setWlanRadioInfoPointcut, this, this, new Object[]{deviceId, setWlanRadioInfoParam, callback});
        setWlanRadioInfoQuietly(this, deviceId, setWlanRadioInfoParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.startWifiOptimization; the static part records
     * the parameter as optimizeParam.
     */
    @Override
    @Traced
    @Aspect2
    public void startWifiOptimizationV2(String deviceId, WifiOptimizationParam wifiOptimizationParam, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(startWifiOptimizationPointcut, this, this, new Object[]{deviceId, wifiOptimizationParam, callback});
        startWifiOptimizationQuietly(this, deviceId, wifiOptimizationParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.refreshTopo; the join point describes
     * refreshTopo.
     */
    @Override
    @Traced
    @Aspect2
    public void refreshTopology(String deviceId, Callback<RefreshTopoResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(refreshTopoPointcut, this, this, deviceId, callback);
        refreshTopoQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayTrafficControllerDelegate.getGatewaySpeed.
     */
    @Override
    @Traced
    @Aspect2
    public void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback) {
        JoinPoint joinPoint = Factory.makeJP(getGatewaySpeedPointcut, this, this, deviceId, callback);
        getGatewaySpeedQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in gatewayExpansionControllerDelegate.setPortMappingSwitch.
     */
    @Override
    @Traced
    @Aspect2
    public void setPortMappingSwitch(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback<SetPortMappingSwitchResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setPortMappingSwitchPointcut, this, this, new Object[]{deviceId, portMappingSwitchInfo, callback});
        setPortMappingSwitchQuietly(this, deviceId, portMappingSwitchInfo, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in internetControllerDelegate.queryPppoeAccount, with wanName choosing the WAN whose
     * account is read.
     */
    @Override
    @Traced
    @Aspect2
    public void getPppoeAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback) {
        JoinPoint joinPoint = Factory.makeJP(getPPPoEAccountPointcut, this, this, new Object[]{deviceId, wanName, callback});
        getPPPoEAccountQuietly(this, deviceId, wanName, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shows the shape shared by all the Quietly wrappers. The wrapper logs entry at debug level,
     * runs the do-method and returns null. On any Throwable it asks
     * FailedInQuietAspect.shouldHandle, given the aspect, the join point's MethodSignature and the
     * throwable, whether the failure is in scope. Out-of-scope throwables are rethrown unchanged
     * to the public method's caller. In-scope ones are logged with their stack and handed to
     * handleCallback for each Callback argument, and the public call then returns normally.
     */
    private static final Object queryOntSecurityCodeQuietly(BaseControllerService baseControllerService, String localToken, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // The ProceedingJoinPoint, not the plain JoinPoint parameter, is what the do-method
            // hands to the SDK-initialization check.
            doQueryOntSecurityCode(baseControllerService, localToken, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            // The cast to MethodSignature holds because every static part here is built with
            // makeMethodSig.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                // Rethrowing keeps the original throwable, so the caller sees the real type and
                // stack rather than a wrapper.
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            // Callbacks are found by scanning the join point's arguments rather than by using the
            // callback parameter; the argument declared as Callback is the one that matches.
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            // After the callback has been told, null ends the call as if it had succeeded, so the
            // failure is visible only through that callback.
            return null;
        }
    }

    /**
     * Same quiet pattern, guarding doDeletePortMapping; shouldHandle sees the deletePortMapping
     * signature with a PortMappingSwitchInfo parameter.
     */
    private static final Object deletePortMappingQuietly(BaseControllerService baseControllerService, String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doDeletePortMapping(baseControllerService, deviceId, portMappingSwitchInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for getSuspectedRubbingLanDevices; the signature shouldHandle receives
     * names querySuspectedRubbingLanDeviceList.
     */
    private static final Object querySuspectedRubbingLanDeviceListQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQuerySuspectedRubbingLanDeviceList(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for the deprecated factoryReset; an in-scope failure reaches the
     * FactoryResetResult callback through handleCallback.
     */
    private static final Object factoryResetQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doFactoryReset(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern; the join point's arguments are deviceId, wanName and callback, in that
     * order.
     */
    private static final Object queryWanDetailInfoByNameQuietly(BaseControllerService baseControllerService, String deviceId, String wanName, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryWanDetailInfoByName(baseControllerService, deviceId, wanName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doGetCpuPercent for the public getCpuInfo; shouldHandle sees getCpuPercent as the
     * method name.
     */
    private static final Object getCpuPercentQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetCpuPercent(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doReboot; a throwable the aspect rejects still reaches the caller
     * of reboot.
     */
    private static final Object rebootQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doReboot(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doGetEaiInfo, whose own empty-deviceId branch reports through the callback without
     * throwing, so that case never reaches this catch.
     */
    private static final Object getEaiInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetEaiInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doRefreshTopo for refreshTopology; the signature it checks against names refreshTopo.
     */
    private static final Object refreshTopoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doRefreshTopo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * The primitive isNeedLogin is forwarded to the do-method, while the join point holds its
     * boxed copy among the arguments scanned for callbacks.
     */
    private static final Object getGatewayConfigStatusQuietly(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayConfigStatus(baseControllerService, deviceId, isNeedLogin, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doRename; a Boolean or String argument never matches the Callback
     * scan, so only the callback is notified.
     */
    private static final Object renameQuietly(BaseControllerService baseControllerService, String deviceId, String gatewayNewName, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doRename(baseControllerService, deviceId, gatewayNewName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doGetGatewayLanInfo. JSON errors inside the response listener are already caught
     * there, so they never reach this catch.
     */
    private static final Object getGatewayLanInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayLanInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Builds every static part from one Factory tied to this class and file name. Each
     * makeMethodSig call spells out modifiers, declaring type, colon-separated parameter types and
     * names, an empty exception list and a void return. These strings are literals, not derived
     * from the real methods, so renaming a public method or parameter leaves its description
     * unchanged until it is edited here.
     */
    private static void initStaticParts() {
        // The file name and class given here become the declaring location reported by every join
        // point built from this factory.
        Factory factory = new Factory("BaseControllerService.java", BaseControllerService.class);
        // The order of assignments does not matter: each field is written once here and read only
        // by the single public method that uses it.
        rebootPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "reboot", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 126);
        renamePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "rename", "unnamed.BaseControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:gatewayNewName:callback", "", "void"), 133);
        // Named getMemoryPercent although the public method is getMemoryInfo; names in this block
        // follow the static-part field names rather than the interface.
        getMemoryPercentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMemoryPercent", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 197);
        getGatewayTrafficPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewayTraffic", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 204);
        getPPPoEAccountPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPPPoEAccount", "unnamed.BaseControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wanName:callback", "", "void"), 211);
        getUplinkInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUplinkInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 218);
        queryAllWanBasicInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryAllWanBasicInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 225);
        queryWanDetailInfoByNamePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryWanDetailInfoByName", "unnamed.BaseControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wanName:callback", "", "void"), 232);
        setPppoeAccountPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPPPoEAccount", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PPPoEAccount:com.huawei.netopen.mobile.sdk.Callback", "deviceId:pppoEAccount:callback", "", "void"), 254);
        getGatewayNamePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewayName", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 261);
        getGatewaySpeedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewaySpeed", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 268);
        querySuspectedRubbingLanDeviceListPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "querySuspectedRubbingLanDeviceList", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 276);
        getLedStatusPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLedStatus", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 140);
        setGatewayAcsStartPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setGatewayAcsStart", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:setGatewayAcsStartParam:callback", "", "void"), 285);
        // The parameter list names the second argument optimizeParam, while the public method
        // calls it wifiOptimizationParam.
        startWifiOptimizationPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startWifiOptimizationV2", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:optimizeParam:callback", "", "void"), 294);
        refreshTopoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "refreshTopo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 302);
        // The parameter names localToken:callback match getGatewayDescription, though the method
        // name recorded is queryOntSecurityCode.
        queryOntSecurityCodePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryOntSecurityCode", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "localToken:callback", "", "void"), 309);
        startIpPingDiagnosticsPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startIpPingDiagnostics", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ipPingDiagnosticsInfo:callback", "", "void"), 317);
        getIpPingDiagnosticsResultPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIpPingDiagnosticsResult", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 324);
        getPortMappingInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPortMappingInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 331);
        addPortMappingPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addPortMapping", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping:com.huawei.netopen.mobile.sdk.Callback", "deviceId:singlePortMapping:callback", "", "void"), 339);
        deletePortMappingPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deletePortMapping", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:portMappingSwitchInfo:callback", "", "void"), 348);
        setPortMappingSwitchPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortMappingSwitch", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:portMappingSwitchInfo:callback", "", "void"), 357);
        setLedStatusPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLedStatus", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ledInfo:callback", "", "void"), 147);
        getWlanRadioInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWlanRadioInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:getWlanRadioInfoParam:callback", "", "void"), 366);
        getWlanRadioAllInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWlanRadioAllInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:getWlanRadioInfoParam:callback", "", "void"), 375);
        setWlanRadioInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWlanRadioInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:setWlanRadioInfoParam:callback", "", "void"), 384);
        // Primitive parameters are written by their keyword, here boolean, while object parameters
        // use fully qualified class names.
        getGatewayConfigStatusPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewayConfigStatus", "unnamed.BaseControllerService", "java.lang.String:boolean:com.huawei.netopen.mobile.sdk.Callback", "deviceId:isNeedLogin:callback", "", "void"), 393);
        setGatewayConfigStatusPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setGatewayConfigStatus", "unnamed.BaseControllerService", "java.lang.String:boolean:com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:isNeedLogin:setGatewayConfigStatusParam:callback", "", "void"), 401);
        getInternetWanInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getInternetWanInfo", "unnamed.BaseControllerService", "java.lang.String:java.lang.String:boolean:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wanName:isNeedLogin:callback", "", "void"), 410);
        setInternetWanInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setInternetWanInfo", "unnamed.BaseControllerService", "java.lang.String:boolean:com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:isNeedLogin:internetWanInfo:callback", "", "void"), 418);
        // java.util.List appears without an element type because the signature strings carry
        // erased types only.
        getLanEdgeOntInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLanEdgeOntInfo", "unnamed.BaseControllerService", "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:portIndexArray:callback", "", "void"), 427);
        getLanEdgeOntInfoOptimizePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLanEdgeOntInfoOptimize", "unnamed.BaseControllerService", "java.lang.String:java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:apMac:portIndexArray:callback", "", "void"), 436);
        setPortPropertyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortProperty", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty:com.huawei.netopen.mobile.sdk.Callback", "deviceId:property:callback", "", "void"), 445);
        getSystemInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 154);
        getPortPropertyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPortProperty", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 471);
        getGatewayLanInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewayLanInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 503);
        getEaiInfoPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEaiInfo", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 538);
        factoryResetPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "factoryReset", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 162);
        getScheduledRestartPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getScheduledRestart", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 169);
        setScheduledRestartPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScheduledRestart", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:scheduledRestartInfo:callback", "", "void"), 176);
        getGatewayTimeDurationPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGatewayTimeDuration", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 183);
        getCpuPercentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCpuPercent", "unnamed.BaseControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 190);
    }

    /**
     * Guards doSetPortProperty; an empty deviceId or null property is answered through the
     * callback inside the do-method, not through this catch.
     */
    private static final Object setPortPropertyQuietly(BaseControllerService baseControllerService, String deviceId, PortProperty portProperty, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetPortProperty(baseControllerService, deviceId, portProperty, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for getLanEdgeOntInfoOptimize, carrying apMac and the raw port index list
     * through unchanged.
     */
    private static final Object getLanEdgeOntInfoOptimizeQuietly(BaseControllerService baseControllerService, String deviceId, String apMac, List list, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetLanEdgeOntInfoOptimize(baseControllerService, deviceId, apMac, list, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doSetScheduledRestart.
     */
    private static final Object setScheduledRestartQuietly(BaseControllerService baseControllerService, String deviceId, ScheduledRestartInfo scheduledRestartInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetScheduledRestart(baseControllerService, deviceId, scheduledRestartInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for getLanEdgeOntInfo; the list parameter is the caller's own list
     * object.
     */
    private static final Object getLanEdgeOntInfoQuietly(BaseControllerService baseControllerService, String deviceId, List list, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetLanEdgeOntInfo(baseControllerService, deviceId, list, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doSetWlanRadioInfo.
     */
    private static final Object setWlanRadioInfoQuietly(BaseControllerService baseControllerService, String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetWlanRadioInfo(baseControllerService, deviceId, setWlanRadioInfoParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetLedStatus.
     */
    private static final Object getLedStatusQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetLedStatus(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doStartIpPingDiagnostics; the signature lists the parameter as
     * ipPingDiagnosticsInfo.
     */
    private static final Object startIpPingDiagnosticsQuietly(BaseControllerService baseControllerService, String deviceId, IpPingDiagnosticsInfo ipPingDiagnosticsInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doStartIpPingDiagnostics(baseControllerService, deviceId, ipPingDiagnosticsInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doGetMemoryPercent for the public getMemoryInfo; shouldHandle sees getMemoryPercent.
     */
    private static final Object getMemoryPercentQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetMemoryPercent(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetGatewayTraffic.
     */
    private static final Object getGatewayTrafficQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayTraffic(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for setPppoeAccount; the signature examined spells setPPPoEAccount.
     */
    private static final Object setPPPoEAccountQuietly(BaseControllerService baseControllerService, String deviceId, PPPoEAccount pppoEAccount, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetPPPoEAccount(baseControllerService, deviceId, pppoEAccount, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Carries deviceId, wanName and the primitive isNeedLogin to the do-method in the same order
     * as the public method.
     */
    private static final Object getInternetWanInfoQuietly(BaseControllerService baseControllerService, String deviceId, String wanName, boolean isNeedLogin, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetInternetWanInfo(baseControllerService, deviceId, wanName, isNeedLogin, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doSetPortMappingSwitch.
     */
    private static final Object setPortMappingSwitchQuietly(BaseControllerService baseControllerService, String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetPortMappingSwitch(baseControllerService, deviceId, portMappingSwitchInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetIpPingDiagnosticsResult.
     */
    private static final Object getIpPingDiagnosticsResultQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetIpPingDiagnosticsResult(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetGatewayName.
     */
    private static final Object getGatewayNameQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayName(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doSetGatewayAcsStart.
     */
    private static final Object setGatewayAcsStartQuietly(BaseControllerService baseControllerService, String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetGatewayAcsStart(baseControllerService, deviceId, setGatewayAcsStartParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doQueryAllWanBasicInfo.
     */
    private static final Object queryAllWanBasicInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doQueryAllWanBasicInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doAddPortMapping.
     */
    private static final Object addPortMappingQuietly(BaseControllerService baseControllerService, String deviceId, SinglePortMapping singlePortMapping, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doAddPortMapping(baseControllerService, deviceId, singlePortMapping, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetGatewaySpeed.
     */
    private static final Object getGatewaySpeedQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewaySpeed(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Keeps isNeedLogin before the parameter object, matching the public setGatewayConfigStatus
     * and its static part.
     */
    private static final Object setGatewayConfigStatusQuietly(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetGatewayConfigStatus(baseControllerService, deviceId, isNeedLogin, setGatewayConfigStatusParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Keeps isNeedLogin before the InternetWanInfo, matching the public setInternetWanInfo.
     */
    private static final Object setInternetWanInfoQuietly(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, InternetWanInfo internetWanInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetInternetWanInfo(baseControllerService, deviceId, isNeedLogin, internetWanInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetGatewayTimeDuration.
     */
    private static final Object getGatewayTimeDurationQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetGatewayTimeDuration(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doSetLedStatus.
     */
    private static final Object setLedStatusQuietly(BaseControllerService baseControllerService, String deviceId, LedInfo ledInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doSetLedStatus(baseControllerService, deviceId, ledInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards doGetPPPoEAccount for getPppoeAccount; the signature spells getPPPoEAccount.
     */
    private static final Object getPPPoEAccountQuietly(BaseControllerService baseControllerService, String deviceId, String wanName, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetPPPoEAccount(baseControllerService, deviceId, wanName, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetSystemInfo; getSystemInfoDetail has no such wrapper.
     */
    private static final Object getSystemInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetSystemInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetUplinkInfo.
     */
    private static final Object getUplinkInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetUplinkInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards queryWlanRadioSettings, whose join point describes getWlanRadioAllInfo.
     */
    private static final Object getWlanRadioAllInfoQuietly(BaseControllerService baseControllerService, String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetWlanRadioAllInfo(baseControllerService, deviceId, getWlanRadioInfoParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for the public getWlanRadioInfo, which returns a list of radios.
     */
    private static final Object getWlanRadioInfoQuietly(BaseControllerService baseControllerService, String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetWlanRadioInfo(baseControllerService, deviceId, getWlanRadioInfoParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern for startWifiOptimizationV2.
     */
    private static final Object startWifiOptimizationQuietly(BaseControllerService baseControllerService, String deviceId, WifiOptimizationParam wifiOptimizationParam, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doStartWifiOptimization(baseControllerService, deviceId, wifiOptimizationParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Guards getPortMappingList, whose join point describes getPortMappingInfo.
     */
    private static final Object getPortMappingInfoQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetPortMappingInfo(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetPortProperty.
     */
    private static final Object getPortPropertyQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetPortProperty(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same quiet pattern around doGetScheduledRestart.
     */
    private static final Object getScheduledRestartQuietly(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            doGetScheduledRestart(baseControllerService, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Shows the pattern shared by the do-methods. The SDK-initialization check runs first against
     * the join point. If it throws, no delegate is called and the Quietly wrapper decides whether
     * the caller or the callback hears of it. Then all arguments plus the shared
     * controllerDelegateService go to the delegate.
     */
    private static final void doAddPortMapping(BaseControllerService baseControllerService, String deviceId, SinglePortMapping singlePortMapping, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.addPortMapping(deviceId, singlePortMapping, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryAllWanBasicInfo after the SDK check.
     */
    private static final void doQueryAllWanBasicInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryAllWanBasicInfo(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.getSuspectedRubbingLanDevices after the SDK
     * check.
     */
    private static final void doQuerySuspectedRubbingLanDeviceList(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.getSuspectedRubbingLanDevices(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.factoryReset after the SDK check.
     */
    private static final void doFactoryReset(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.factoryReset(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.getWanDetailInfo, with wanName in second position.
     */
    private static final void doQueryWanDetailInfoByName(BaseControllerService baseControllerService, String deviceId, String wanName, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.getWanDetailInfo(deviceId, wanName, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryCpuPercent after the SDK check.
     */
    private static final void doGetCpuPercent(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryCpuPercent(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.reboot after the SDK check.
     */
    private static final void doReboot(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.reboot(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Builds and sends the EAI query itself. The empty check runs only after the SDK check, so an
     * uninitialized SDK takes precedence over a missing deviceId.
     */
    private static final void doGetEaiInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // An empty deviceId is answered with ActionException "-5" through the callback and returns
        // without sending, so it never reaches the quiet wrapper's catch.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A simple command packet carries just the command name and deviceId, with no extra
        // parameters.
        JSONObject packet = baseControllerService.cmdWrapper.buildSimpleCommandPacket("GET_EAI_INFO", deviceId);
        // POSTs to the controller URL from the shared config, tagged with deviceId and named
        // getEaiInfo.
        Request request = new Request<>(baseControllerService.controllerDelegateService, Request.Method.POST, baseControllerService.controllerDelegateService.getConfig().getControllerUrl(), packet, callback)
                .withMac(deviceId).withName("getEaiInfo");
        // The EAIInfo field is read as text and then parsed a second time into EaiInfo, so the
        // field itself holds nested JSON. A missing field passes getStringOrEmpty's fallback on to
        // the parser.
        request.setListener(response -> callback.handle((EaiInfo) JsonParser.parseObject(ParamUtils.getStringOrEmpty(response, "EAIInfo"), EaiInfo.class)));
        // The callback is also given to the Request, while the listener above handles the parsed
        // success response.
        baseControllerService.controllerDelegateService.sendRequest(request);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.refreshTopo after the SDK check.
     */
    private static final void doRefreshTopo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.refreshTopo(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to hkCustomDelegate.queryGatewayConfigStatus, with isNeedLogin passed through.
     */
    private static final void doGetGatewayConfigStatus(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.hkCustomDelegate.queryGatewayConfigStatus(deviceId, isNeedLogin, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.rename, with the new name in second position.
     */
    private static final void doRename(BaseControllerService baseControllerService, String deviceId, String gatewayNewName, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.rename(deviceId, gatewayNewName, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Builds and sends the Ethernet info list query itself, after the SDK check and the
     * empty-deviceId check. The listener always calls handle with a list, so JSON trouble in the
     * response never reaches the callback as an exception.
     */
    private static final void doGetGatewayLanInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A simple command packet with the list command and deviceId.
        JSONObject packet = baseControllerService.cmdWrapper.buildSimpleCommandPacket("GET_ETHERNET_INFO_LIST", deviceId);
        Request request = new Request<>(baseControllerService.controllerDelegateService, Request.Method.POST, baseControllerService.controllerDelegateService.getConfig().getControllerUrl(), packet, callback)
                .withMac(deviceId).withName("getGatewayLanInfo");
        request.setListener(response -> {
            // Starts from an empty list, so the callback gets an empty list when nothing usable is
            // parsed.
            List list = new ArrayList<>();
            try {
                JSONArray jsonArray = response.getJSONArray("List");
                // A missing List key (null) or an empty array both leave the empty list in place;
                // only a non-empty array is converted.
                if (jsonArray != null && jsonArray.size() != 0) {
                    // SupportSmartMatch lets fastjson2 map response keys onto LanInfo fields even
                    // when their spelling, such as letter case, differs from the field names.
                    JSONReader.Feature[] features = {JSONReader.Feature.SupportSmartMatch};
                    list = jsonArray.toJavaList(LanInfo.class, features);
                }
            } catch (JSONException e) {
                // Conversion failure is only logged. If toJavaList throws, list keeps its empty
                // value and the callback still receives it.
                SensitiveLogger.error(BaseControllerService.TAG, "getGatewayLanInfo failed");
            }
            // Runs on every listener invocation, after success or a caught JSONException alike.
            callback.handle(list);
        });
        baseControllerService.controllerDelegateService.sendRequest(request);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.setGatewayAcsStart after the SDK check.
     */
    private static final void doSetGatewayAcsStart(BaseControllerService baseControllerService, String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.setGatewayAcsStart(deviceId, setGatewayAcsStartParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.getGatewayName after the SDK check.
     */
    private static final void doGetGatewayName(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.getGatewayName(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to hkCustomDelegate.setGatewayConfigStatus, keeping isNeedLogin before the
     * parameter object.
     */
    private static final void doSetGatewayConfigStatus(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.hkCustomDelegate.setGatewayConfigStatus(deviceId, isNeedLogin, setGatewayConfigStatusParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayTrafficControllerDelegate.getGatewaySpeed after the SDK check.
     */
    private static final void doGetGatewaySpeed(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayTrafficControllerDelegate.getGatewaySpeed(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to hkCustomDelegate.setInternetWanInfo, keeping isNeedLogin before the WAN object.
     */
    private static final void doSetInternetWanInfo(BaseControllerService baseControllerService, String deviceId, boolean isNeedLogin, InternetWanInfo internetWanInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.hkCustomDelegate.setInternetWanInfo(deviceId, isNeedLogin, internetWanInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryGatewayTimeDuration after the SDK check.
     */
    private static final void doGetGatewayTimeDuration(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryGatewayTimeDuration(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.setLedStatus after the SDK check.
     */
    private static final void doSetLedStatus(BaseControllerService baseControllerService, String deviceId, LedInfo ledInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.setLedStatus(deviceId, ledInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayTrafficControllerDelegate.getGatewayTraffic after the SDK check.
     */
    private static final void doGetGatewayTraffic(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayTrafficControllerDelegate.getGatewayTraffic(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to internetControllerDelegate.setPppoeAccount after the SDK check.
     */
    private static final void doSetPPPoEAccount(BaseControllerService baseControllerService, String deviceId, PPPoEAccount pppoEAccount, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.internetControllerDelegate.setPppoeAccount(deviceId, pppoEAccount, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to hkCustomDelegate.queryInternetWanInfo after the SDK check, passing isNeedLogin
     * through unchanged.
     */
    private static final void doGetInternetWanInfo(BaseControllerService baseControllerService, String deviceId, String wanName, boolean isNeedLogin, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The delegate's second argument is the command to send: the Internet WAN query.
        baseControllerService.hkCustomDelegate.queryInternetWanInfo(deviceId, CommandPacketBuilder.GET_INTERNET_WAN_INFO, isNeedLogin, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to ipPingDelegate.getIpPingDiagnosticsResult after the SDK check.
     */
    private static final void doGetIpPingDiagnosticsResult(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.ipPingDelegate.getIpPingDiagnosticsResult(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Builds and sends the port property write itself. Unlike the other packets built here, the
     * Request is tagged through setDeviceId and setName after construction rather than through
     * withMac and withName.
     */
    private static final void doSetPortProperty(BaseControllerService baseControllerService, String deviceId, PortProperty portProperty, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Both deviceId and the PortProperty must be non-empty; otherwise the callback gets
        // ActionException "-5" and nothing is sent.
        if (HttpConnector.isAnyEmptyValue(deviceId, portProperty)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The packet carries the command name, deviceId and the property object, which
        // CommandPacketBuilder turns into request fields.
        JSONObject packet = baseControllerService.cmdWrapper.buildPortPropertyPacket("SET_PORT_PROPERTY", deviceId, portProperty);
        Request request = new Request<>(baseControllerService.controllerDelegateService, Request.Method.POST, baseControllerService.controllerDelegateService.getConfig().getControllerUrl(), packet, callback);
        // The response body is not inspected: whenever the listener runs, the callback gets a new
        // BaseResult with success set to true.
        request.setListener(response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        // Set after the listener but before sendRequest; the device and name must be on the
        // request before it is sent.
        request.setDeviceId(deviceId);
        request.setName("setPortProperty");
        baseControllerService.controllerDelegateService.sendRequest(request);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.getLanEdgeOntInfoOptimized, with apMac before
     * the port index list.
     */
    private static final void doGetLanEdgeOntInfoOptimize(BaseControllerService baseControllerService, String deviceId, String apMac, List list, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.getLanEdgeOntInfoOptimized(deviceId, apMac, list, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.setScheduledRestart after the SDK check.
     */
    private static final void doSetScheduledRestart(BaseControllerService baseControllerService, String deviceId, ScheduledRestartInfo scheduledRestartInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.setScheduledRestart(deviceId, scheduledRestartInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.getLanEdgeOntInfo, passing the caller's port
     * index list itself.
     */
    private static final void doGetLanEdgeOntInfo(BaseControllerService baseControllerService, String deviceId, List list, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.getLanEdgeOntInfo(deviceId, list, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to wlanRadioControllerDelegate.setWlanRadioInfo after the SDK check.
     */
    private static final void doSetWlanRadioInfo(BaseControllerService baseControllerService, String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.wlanRadioControllerDelegate.setWlanRadioInfo(deviceId, setWlanRadioInfoParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryLedStatus after the SDK check.
     */
    private static final void doGetLedStatus(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryLedStatus(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to ipPingDelegate.startIpPingDiagnostics after the SDK check.
     */
    private static final void doStartIpPingDiagnostics(BaseControllerService baseControllerService, String deviceId, IpPingDiagnosticsInfo ipPingDiagnosticsInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.ipPingDelegate.startIpPingDiagnostics(deviceId, ipPingDiagnosticsInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryMemoryPercent after the SDK check.
     */
    private static final void doGetMemoryPercent(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryMemoryPercent(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards the local token, not a deviceId, to
     * localGatewayControllerDelegate.getOntSecurityCode after the SDK check.
     */
    private static final void doQueryOntSecurityCode(BaseControllerService baseControllerService, String localToken, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.localGatewayControllerDelegate.getOntSecurityCode(localToken, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.deletePortMapping after the SDK check.
     */
    private static final void doDeletePortMapping(BaseControllerService baseControllerService, String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.deletePortMapping(deviceId, portMappingSwitchInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to internetControllerDelegate.queryPppoeAccount, with wanName in second position.
     */
    private static final void doGetPPPoEAccount(BaseControllerService baseControllerService, String deviceId, String wanName, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.internetControllerDelegate.queryPppoeAccount(deviceId, wanName, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.querySystemInfo after the SDK check.
     */
    private static final void doGetSystemInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.querySystemInfo(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayManageDelegate.queryUplinkInfo after the SDK check.
     */
    private static final void doGetUplinkInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.queryUplinkInfo(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Serves queryWlanRadioSettings by calling the delegate's getWlanRadioInfo, the single-result
     * form.
     */
    private static final void doGetWlanRadioAllInfo(BaseControllerService baseControllerService, String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.wlanRadioControllerDelegate.getWlanRadioInfo(deviceId, getWlanRadioInfoParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Serves the public getWlanRadioInfo by calling the delegate's getWlanRadioInfoList, the list
     * form.
     */
    private static final void doGetWlanRadioInfo(BaseControllerService baseControllerService, String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.wlanRadioControllerDelegate.getWlanRadioInfoList(deviceId, getWlanRadioInfoParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.setPortMappingSwitch after the SDK check.
     */
    private static final void doSetPortMappingSwitch(BaseControllerService baseControllerService, String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.setPortMappingSwitch(deviceId, portMappingSwitchInfo, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.startWifiOptimization after the SDK check.
     */
    private static final void doStartWifiOptimization(BaseControllerService baseControllerService, String deviceId, WifiOptimizationParam wifiOptimizationParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.startWifiOptimization(deviceId, wifiOptimizationParam, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Forwards to gatewayExpansionControllerDelegate.getPortMappingInfo after the SDK check.
     */
    private static final void doGetPortMappingInfo(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayExpansionControllerDelegate.getPortMappingInfo(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    /**
     * Builds and sends the port property query itself and assembles a PortProperty from two
     * response fields. An empty deviceId is answered with ActionException "-5" and sends nothing.
     */
    private static final void doGetPortProperty(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A simple command packet with the port property command and deviceId.
        JSONObject packet = baseControllerService.cmdWrapper.buildSimpleCommandPacket("GET_PORT_PROPERTY", deviceId);
        Request request = new Request<>(baseControllerService.controllerDelegateService, Request.Method.POST, baseControllerService.controllerDelegateService.getConfig().getControllerUrl(), packet, callback)
                .withMac(deviceId).withName("getPortProperty");
        request.setListener(response -> {
            PortProperty property = new PortProperty();
            // A missing IPTVUpPort field becomes getStringOrEmpty's fallback instead of null.
            String iptvUpPort = ParamUtils.getStringOrEmpty(response, "IPTVUpPort");
            // The multi-service ports come back as one comma-separated string
            List list = Arrays.asList(ParamUtils.getStringOrEmpty(response, "MutiServicePort").split(","));
            // Both setters run on every response. For example, "1,2" becomes the list ["1", "2"].
            // A missing field becomes a one-element list holding an empty string, not an empty
            // list. Spaces are kept, so "1, 2" gives "1" and " 2". Arrays.asList makes the list
            // fixed-size, so code that later adds to or removes from it gets an
            // UnsupportedOperationException.
            property.setIptvUpPort(iptvUpPort);
            property.setMutiServicePort(list);
            callback.handle(property);
        });
        baseControllerService.controllerDelegateService.sendRequest(request);
    }

    /**
     * Forwards to gatewayManageDelegate.getScheduledRestart after the SDK check.
     */
    private static final void doGetScheduledRestart(BaseControllerService baseControllerService, String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        baseControllerService.gatewayManageDelegate.getScheduledRestart(deviceId, callback, baseControllerService.controllerDelegateService);
    }

    static {
        // initStaticParts runs first, so every static part exists before any instance can build a
        // join point. TAG is assigned afterwards, which is safe because initStaticParts does not
        // log.
        initStaticParts();
        TAG = BaseDelegateService.class.getSimpleName();
    }
}
