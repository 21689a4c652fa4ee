/*
 * Sends access-point configuration and query commands to a controller: each operation validates
 * its arguments, asks ApCommandBuilder for a JSON packet, wraps it in a POST Request to the
 * configured URL and lets the response listener turn the reply into a result for the caller's
 * Callback. Most command methods first build an AspectJ join point from a static part prepared
 * once in the static initializer. They then run their body through a Quietly wrapper that logs
 * failures and routes in-scope throwables to the callback. getPortVlanIsolates and setApVlanPorts
 * skip this path and run directly. Every Impl body calls the TraceAspect entry hook before
 * validating.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.LotApInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.ApNativeVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanIsolateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.SetOrAddApNativeVlanInfoResult;

import java.util.List;

/**
 * The injected collaborators are final; the only other state is the static join point table,
 * filled once at class initialization.
 */
public class ApDeviceControllerService implements ApConfigService{
    /**
     * Static parts for the wrapped methods, assigned once by initJoinPoints from the static
     * initializer; Factory.makeJP reads them on each call, so class initialization must finish
     * before any public method runs, which the JVM ensures.
     */
    private static JoinPoint.StaticPart getApLedStatusMethod;
    private static JoinPoint.StaticPart setApLedStatusMethod;
    private static JoinPoint.StaticPart queryApChannelMethod;
    /**
     * Recorded as queryApNativeVlanInfo; getApNativeVlans uses it.
     */
    private static JoinPoint.StaticPart queryApNativeVlanInfoMethod;
    /**
     * Recorded as queryLotApInfo with the parameter name vlanList; getLotApInfos uses it.
     */
    private static JoinPoint.StaticPart queryLotApInfoMethod;
    /**
     * Recorded as setOrAddLotApInfo; setOrAddApNativeVlan uses it.
     */
    private static JoinPoint.StaticPart setOrAddLotApInfoMethod;
    /**
     * Recorded as queryVlanIsolationEnable with two parameters; getApCount uses it, so logs and
     * shouldHandle see that name.
     */
    private static JoinPoint.StaticPart queryVlanIsolationEnableMethod;
    /**
     * Recorded as setVlanIsolationEnable taking an int; setApRadioMode uses it.
     */
    private static JoinPoint.StaticPart setVlanIsolationEnableMethod;
    private static JoinPoint.StaticPart setApChannelMethod;

    /**
     * Parses replies for the channel and LED queries only; the other queries parse the List field
     * with JsonParser directly.
     */
    @NonNull
    private final ApInfoParser helper;

    
    /**
     * Supplies the request URL through getConfig, is passed as the first Request constructor
     * argument and sends every request built here.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;
    
    /**
     * Builds the JSON packet for each command; most builders take the command string and deviceId
     * first, followed by the operation's payload.
     */
    @NonNull
    private final ApCommandBuilder apManageWrapper;

    
    /**
     * Adds the experience type to a request header; only the lot AP query and set and the two port
     * VLAN isolate requests call it.
     */
    @NonNull
    private final RequestHeaderBuilderHelper requestHeaderBuilderHelper;

    @Inject
    @Keep
    public ApDeviceControllerService(@NonNull ApInfoParser helper, @NonNull ControllerDelegateService controllerDelegateService,
        @NonNull ApCommandBuilder apManageWrapper, @NonNull RequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        // @NonNull is not checked at run time, so each dependency is tested here in parameter
        // order; the first null aborts construction with IllegalArgumentException before any field
        // is assigned.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (controllerDelegateService == null) {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        }
        if (apManageWrapper == null) {
            throw new IllegalArgumentException("apManageWrapper is marked non-null but is null");
        }
        // The message names the parameter minifttoCacheRequestHeaderBuilderHelper, although the
        // value is stored in requestHeaderBuilderHelper.
        if (minifttoCacheRequestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException("minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        }
        this.helper = helper;
        this.controllerDelegateService = controllerDelegateService;
        this.apManageWrapper = apManageWrapper;
        this.requestHeaderBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
    }

    @Override
    public String getDescription() {
        return "ApDevice Controller Service.";
    }

    @Override
    public String getName() {
        // Returns the fully qualified name, unnamed.ApDeviceControllerService, read from the class
        // so it follows a rename or move.
        return ApDeviceControllerService.class.getName();
    }

    /**
     * Sets a radio's channel on an AP; setApChannelImpl rejects an empty deviceId, a null
     * apChannelInfo or one without a radio type, and success is reported without reading the
     * reply.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setApChannel(String deviceId, ApChannelInfo apChannelInfo, Callback<BaseResult> callback) {
        // The join point is passed twice, as a JoinPoint and cast to ProceedingJoinPoint; the
        // wrapper reads the signature and arguments from the cast one and hands it on to the body
        // for tracing.
        JoinPoint joinPoint = Factory.makeJP(setApChannelMethod, this, this, new Object[]{deviceId, apChannelInfo, callback});
        setApChannelQuietly(this, deviceId, apChannelInfo, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Queries channel information for one AP radio; deviceId and param must be non-empty, as must
     * param's AP MAC and radio type, and ApInfoParser.parseApChannelInfos reads the reply.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryApChannel(String deviceId, QueryApChannelInfoParam param, Callback<List<ApChannelInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryApChannelMethod, this, this, new Object[]{deviceId, param, callback});
        queryApChannelQuietly(this, deviceId, param, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sets an AP's LED state; an UN_SUPPORT status is rejected with ActionException -5 just like
     * empty input, and an analytics event is recorded for requests that pass validation.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setApLedStatus(String deviceId, ApLedInfo apLedInfo, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setApLedStatusMethod, this, this, new Object[]{deviceId, apLedInfo, callback});
        setApLedStatusQuietly(this, deviceId, apLedInfo, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads LED state for the APs in macList; an empty deviceId or macList is rejected, and the
     * packet comes from buildPortVlanIsolatePacket under the GET_AP_LED command.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getApLedStatus(String deviceId, List<String> macList, Callback<List<ApLedInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getApLedStatusMethod, this, this, new Object[]{deviceId, macList, callback});
        getApLedStatusQuietly(this, deviceId, macList, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends GET_VLAN_ISOLATION_ENABLE and gives the callback the reply's Enable field as an
     * Integer, 0 when that field is empty; the queryVlanIsolationEnable join point and wrapper
     * carry the call.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getApCount(String deviceId, Callback<Integer> callback) {
        // This makeJP overload takes the two arguments directly instead of an Object[], so the
        // join point's args are deviceId and callback.
        JoinPoint joinPoint = Factory.makeJP(queryVlanIsolationEnableMethod, this, this, deviceId, callback);
        queryVlanIsolationEnableQuietly(this, deviceId, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends SET_VLAN_ISOLATION_ENABLE with apCount as the builder's third value; only deviceId is
     * validated, so any int, 0 or negative included, reaches the packet builder.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setApRadioMode(String deviceId, int apCount, Callback<BaseResult> callback) {
        // Conversions.intObject boxes apCount into an Integer for the argument array.
        JoinPoint joinPoint = Factory.makeJP(setVlanIsolationEnableMethod, this, this,
                new Object[]{deviceId, Conversions.intObject(apCount), callback});
        setVlanIsolationEnableQuietly(this, deviceId, apCount, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Queries native VLAN information for the listed APs; only deviceId is checked, so a null or
     * empty macList goes to the packet builder as given.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getApNativeVlans(String deviceId, List<String> macList, Callback<List<ApNativeVlanInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryApNativeVlanInfoMethod, this, this, new Object[]{deviceId, macList, callback});
        queryApNativeVlanInfoQuietly(this, deviceId, macList, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Queries lot AP information for the given VLAN IDs; only deviceId is checked, and this
     * request carries the experience type header.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getLotApInfos(String deviceId, List<String> vlanIds, Callback<List<LotApInfo>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryLotApInfoMethod, this, this, new Object[]{deviceId, vlanIds, callback});
        queryLotApInfoQuietly(this, deviceId, vlanIds, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sets or adds a native VLAN entry from apInfo; deviceId and apInfo must be non-empty, and any
     * reply reaching the listener yields a result with success true.
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setOrAddApNativeVlan(String deviceId, LotApInfo apInfo, Callback<SetOrAddApNativeVlanInfoResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(setOrAddLotApInfoMethod, this, this, new Object[]{deviceId, apInfo, callback});
        setOrAddLotApInfoQuietly(this, deviceId, apInfo, callback, joinPoint, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Queries port VLAN isolation for vlanIds without a join point or Quietly wrapper, so an
     * exception thrown while building or sending propagates to the caller instead of reaching
     * callback.
     */
    @Override
    public void getPortVlanIsolates(String deviceId, List<Integer> vlanIds,
        Callback<List<PortVlanIsolateInfo>> callback) {
        // Only deviceId is checked; vlanIds goes to buildVlanIdListPacket as given, null or empty
        // included. On rejection the callback gets ActionException -5 and nothing is sent.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = apManageWrapper.buildVlanIdListPacket("GET_PORT_VLAN_ISOLATE", deviceId, vlanIds);
        Request request = new Request<>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("queryPortVlanIsolate");
        // The header is set on the built request before sendRequest, so the experience type
        // travels with it.
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());
        // Reads the reply's List field as a JSON string and parses it into PortVlanIsolateInfo
        // objects for the callback.
        request.setListener(response -> {
                List<PortVlanIsolateInfo> vapInfos = JsonParser.parseList(
                    ParamUtils.getStringOrEmpty(response, "List"), PortVlanIsolateInfo.class);
                callback.handle(vapInfos);
            }
        );
        // Sending comes last, after the header and listener are attached, so the reply finds the
        // listener in place.
        controllerDelegateService.sendRequest(request);
    }

    /**
     * Enables or disables isolation for vlanIds, also outside the Quietly path; unlike
     * getPortVlanIsolates an empty vlanIds is rejected here, and enable is forwarded without a
     * range check.
     */
    @Override
    public void setApVlanPorts(String deviceId, List<Integer> vlanIds, int enable, Callback<BaseResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId) || HttpConnector.isAnyEmptyValue(vlanIds)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = apManageWrapper.buildVlanIsolatePacket("SET_PORT_VLAN_ISOLATE", deviceId, vlanIds, enable);
        Request request = new Request<>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("setPortVlanIsolate");
        requestHeaderBuilderHelper.applyExperienceType(request.getHeader());
        // The reply body is not read; reaching the listener is taken as success.
        request.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        controllerDelegateService.sendRequest(request);
    }

	/*AOP*/
    static {
        initJoinPoints();
    }

    /**
     * Body of setApChannel; the trace hook runs first, so calls rejected by validation are traced
     * as well.
     */
    private static final void setApChannelImpl(ApDeviceControllerService service, String deviceId, ApChannelInfo apChannelInfo,
Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        // The null test on apChannelInfo sits before getRadioType in the || chain, so a null
        // argument is reported through the callback instead of throwing NullPointerException.
        if (SdkStringUtils.isEmpty(deviceId) || apChannelInfo == null || apChannelInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = service.apManageWrapper.buildSetApChannelPacket(deviceId, apChannelInfo);
        // Built from the delegate, the configured URL, the packet and the callback; no experience
        // type header is added here.
        Request request = new Request<String>(service.controllerDelegateService, Request.Method.POST,
                service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback);
        request.withMac(deviceId);
        request.withName("setApChannel");
        // Success is reported without reading the response, so any reply that reaches the listener
        // counts as applied.
        request.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Every Quietly method has this shape: run the Impl body and, if it throws, ask
     * FailedInQuietAspect.shouldHandle whether the throwable is in scope for this signature. In
     * scope means log it and pass it to each Callback argument; otherwise it is rethrown
     * unchanged. The return value is null either way because the wrapped method is void.
     */
    private static final Object setApChannelQuietly(ApDeviceControllerService service, String deviceId, ApChannelInfo apChannelInfo,
                                                    Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect aspect,
                                                    ProceedingJoinPoint thisJoinPoint) {
        // Logged on every call, before the body runs, not only on failure.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // Both join point parameters refer to the object built in setApChannel; the body
            // receives it for the trace hook.
            setApChannelImpl(service, deviceId, apChannelInfo, callback, thisJoinPoint);
            return null;
        } catch (Throwable throwable) {
            // Rethrowing the caught Throwable compiles without a throws clause because the try
            // body throws no checked exceptions; the caller then sees the original throwable.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) thisJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            // The args here are deviceId, apChannelInfo and callback, so the callback receives the
            // throwable once; a null callback fails instanceof and nobody is told.
            for (Object arg : thisJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of queryApChannel. The first isAnyEmptyValue call must pass before param's getters run,
     * because || stops at the first true.
     */
    private static final void queryApChannelImpl(ApDeviceControllerService apDeviceControllerService, String deviceId, QueryApChannelInfoParam param,
        Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId, param) || HttpConnector.isAnyEmptyValue(param.getApMac(),
            param.getRadioType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // GET_AP_CHANNEL names the command inside the packet; the request name queryApChannel is
        // set separately on the Request.
        JSONObject packet = apDeviceControllerService.apManageWrapper.buildQueryApChannelPacket("GET_AP_CHANNEL", deviceId, param);
        Request request = new Request<JSONObject>(apDeviceControllerService.controllerDelegateService, Request.Method.POST,
                apDeviceControllerService.controllerDelegateService.getConfig().getRequestUrl(), packet, callback)
                .withMac(deviceId).withName("queryApChannel");
        // Parsing is delegated to ApInfoParser, and the resulting list goes to the callback as
        // returned.
        request.setListener(response -> {
            List<ApChannelInfo> vapInfos = apDeviceControllerService.helper.parseApChannelInfos(response);
            callback.handle(vapInfos);
        });
        apDeviceControllerService.controllerDelegateService.sendRequest(request);
    }


    /**
     * Same recovery as setApChannelQuietly, here for queryApChannelImpl; its args array holds
     * deviceId, param and callback.
     */
    private static final Object queryApChannelQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, QueryApChannelInfoParam param, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryApChannelImpl(apDeviceControllerService, deviceId, param, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            // shouldHandle receives the signature recorded for queryApChannel in initJoinPoints.
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setApLedStatus. The checks run in order: empty deviceId or apLedInfo, then empty
     * status or MAC, then a status of UN_SUPPORT; any hit reports -5 and stops.
     */
    private static final void setApLedStatusImpl(ApDeviceControllerService service, String deviceId, ApLedInfo apLedInfo, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId, apLedInfo) || HttpConnector.isAnyEmptyValue(apLedInfo.getLedStatus(), apLedInfo.getApMac()) || apLedInfo.getLedStatus() == LedStatus.UN_SUPPORT) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = service.apManageWrapper.buildSetApLedPacket("SET_AP_LED", deviceId, apLedInfo);
        Request request = new Request<String>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("setApLedStatus");
        // Recorded after validation and before sending, so the event counts every attempt that
        // passed the checks, whether or not the device later answers.
        Analytics.getInstance().recordEvent("SET_AP_LED");
        request.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps setApLedStatusImpl the same way; the analytics event is not recorded when the body
     * throws before reaching it.
     */
    private static final Object setApLedStatusQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, ApLedInfo apLedInfo, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            setApLedStatusImpl(apDeviceControllerService, deviceId, apLedInfo, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getApLedStatus; both deviceId and macList must be non-empty before a packet is
     * built.
     */
    private static final void getApLedStatusImpl(ApDeviceControllerService service, String deviceId, List macList, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId, macList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The LED query reuses buildPortVlanIsolatePacket, with GET_AP_LED selecting the command.
        JSONObject packet = service.apManageWrapper.buildPortVlanIsolatePacket("GET_AP_LED", deviceId, macList);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("getApLedStatus");
        request.setListener(response -> {
            // ApInfoParser.parseApLedInfos turns the reply into ApLedInfo objects for the
            // callback.
            List<ApLedInfo> vapInfos = service.helper.parseApLedInfos(response);
            callback.handle(vapInfos);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps getApLedStatusImpl; handleCallback finds the callback among the args deviceId, macList
     * and callback.
     */
    private static final Object getApLedStatusQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, List macList, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getApLedStatusImpl(apDeviceControllerService, deviceId, macList, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getApCount, recorded under the name queryVlanIsolationEnable.
     */
    private static final void queryVlanIsolationEnableImpl(ApDeviceControllerService service, String deviceId, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // buildRawPacket gets only the command and deviceId; this read carries no payload.
        JSONObject packet = service.apManageWrapper.buildRawPacket("GET_VLAN_ISOLATION_ENABLE", deviceId);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("queryVlanIsolationEnable");
        request.setListener(response -> {
            // An empty Enable value becomes "0", so the callback gets 0, while "1" gives 1. A
            // non-numeric value makes Integer.valueOf throw NumberFormatException inside the
            // listener.
            Integer enableStatus = Integer.valueOf(SdkStringUtils.isEmpty(ParamUtils.getStringOrEmpty(response, "Enable")) ? "0" : ParamUtils.getStringOrEmpty(response, "Enable"));
            callback.handle(enableStatus);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps queryVlanIsolationEnableImpl; the args array holds only deviceId and callback, from
     * the two-argument makeJP call.
     */
    private static final Object queryVlanIsolationEnableQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryVlanIsolationEnableImpl(apDeviceControllerService, deviceId, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setApRadioMode; apCount is sent as given once deviceId passes the check.
     */
    private static final void setVlanIsolationEnableImpl(ApDeviceControllerService service, String deviceId, int apCount, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = service.apManageWrapper.buildSetVlanIsolationEnablePacket("SET_VLAN_ISOLATION_ENABLE", deviceId, apCount);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("setVlanIsolationEnable");
        request.setListener(response -> {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps setVlanIsolationEnableImpl; apCount arrives as the primitive, while the join point
     * args hold the boxed value made by Conversions.intObject.
     */
    private static final Object setVlanIsolationEnableQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, int apCount, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect aspectOf, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            setVlanIsolationEnableImpl(apDeviceControllerService, deviceId, apCount, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspectOf, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspectOf, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getApNativeVlans. Only deviceId is validated; macList goes to buildMacListPacket
     * with GET_AP_NATIVE_VLAN_INFO_BY_AP.
     */
    private static final void queryApNativeVlanInfoImpl(ApDeviceControllerService service, String deviceId, List macList, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = service.apManageWrapper.buildMacListPacket("GET_AP_NATIVE_VLAN_INFO_BY_AP", deviceId, macList);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("queryApNativeVlanInfo");
        request.setListener(response -> {
            // The List field is parsed straight into ApNativeVlanInfo objects with JsonParser
            // rather than through ApInfoParser.
            List<ApNativeVlanInfo> vapInfos = JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "List"), ApNativeVlanInfo.class);
            callback.handle(vapInfos);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps queryApNativeVlanInfoImpl in the same catch, log and notify pattern.
     */
    private static final Object queryApNativeVlanInfoQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, List macList, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryApNativeVlanInfoImpl(apDeviceControllerService, deviceId, macList, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of getLotApInfos: GET_AP_NATIVE_VLAN_INFO with the VLAN list, answered as LotApInfo
     * objects.
     */
    private static final void queryLotApInfoImpl(ApDeviceControllerService service, String deviceId, List vlanIds, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = service.apManageWrapper.buildVlanListPacket("GET_AP_NATIVE_VLAN_INFO", deviceId, vlanIds);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("queryLotApInfo");
        // One of four requests that carry the experience type header; it is applied before the
        // listener is set and the request sent.
        service.requestHeaderBuilderHelper.applyExperienceType(request.getHeader());
        request.setListener(response -> {
            List<LotApInfo> vapInfos = JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "List"), LotApInfo.class);
            callback.handle(vapInfos);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps queryLotApInfoImpl; its recorded signature names the list parameter vlanList.
     */
    private static final Object queryLotApInfoQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, List vlanIds, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryLotApInfoImpl(apDeviceControllerService, deviceId, vlanIds, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Body of setOrAddApNativeVlan; deviceId and apInfo must both be non-empty.
     */
    private static final void setOrAddLotApInfoImpl(ApDeviceControllerService service, String deviceId, LotApInfo apInfo, Callback callback, JoinPoint joinPoint) {
        TraceAspect.aspectOf().onMethodEnter(joinPoint);
        if (HttpConnector.isAnyEmptyValue(deviceId, apInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The SET_AP_NATIVE_VLAN_INFO packet is built from the whole LotApInfo.
        JSONObject packet = service.apManageWrapper.buildSetLotApInfoPacket("SET_AP_NATIVE_VLAN_INFO", deviceId, apInfo);
        Request request = new Request<JSONObject>(service.controllerDelegateService, Request.Method.POST, service.controllerDelegateService.getConfig().getRequestUrl(), packet, callback).withMac(deviceId).withName("setOrAddLotApInfo");
        service.requestHeaderBuilderHelper.applyExperienceType(request.getHeader());
        request.setListener(response -> {
            // The result type is SetOrAddApNativeVlanInfoResult rather than BaseResult, but only
            // success is set and the reply is not read.
            SetOrAddApNativeVlanInfoResult setOrAddApNativeVlanInfoResult = new SetOrAddApNativeVlanInfoResult();
            setOrAddApNativeVlanInfoResult.setSuccess(true);
            callback.handle(setOrAddApNativeVlanInfoResult);
        });
        service.controllerDelegateService.sendRequest(request);
    }

    /**
     * Wraps setOrAddLotApInfoImpl in the same way as the other Quietly methods.
     */
    private static final Object setOrAddLotApInfoQuietly(ApDeviceControllerService apDeviceControllerService, String deviceId, LotApInfo apInfo, Callback callback, JoinPoint methodJoinPoint, FailedInQuietAspect failedInQuiet, ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            setOrAddLotApInfoImpl(apDeviceControllerService, deviceId, apInfo, callback, joinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuiet, (MethodSignature) joinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuiet, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Builds one static part per wrapped method. The names, type lists and parameter names passed
     * to makeMethodSig are what getSignature later returns, so these strings, not the Java method
     * names, are what shouldHandle and the trace hook receive; keep them in step with the
     * parameters when editing a method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ApDeviceControllerService.java", ApDeviceControllerService.class);
        // Type and parameter lists are colon-separated and line up one to one, three entries each
        // here.
        getApLedStatusMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getApLedStatus", "unnamed.ApDeviceControllerService", "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:macList:callback", "", "void"), 66);
        setApLedStatusMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setApLedStatus", "unnamed.ApDeviceControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:apLedInfo:callback", "", "void"), 88);
        queryApChannelMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryApChannel", "unnamed.ApDeviceControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:param:callback", "", "void"), 117);
        queryApNativeVlanInfoMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryApNativeVlanInfo", "unnamed.ApDeviceControllerService", "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:macList:callback", "", "void"), 141);
        queryLotApInfoMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryLotApInfo", "unnamed.ApDeviceControllerService", "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:vlanList:callback", "", "void"), 165);
        setOrAddLotApInfoMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOrAddLotApInfo", "unnamed.ApDeviceControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.LotApInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:lotApInfo:callback", "", "void"), 191);
        // Two entries, matching the two arguments given to makeJP in getApCount.
        queryVlanIsolationEnableMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryVlanIsolationEnable", "unnamed.ApDeviceControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 225);
        // The int type recorded here is why setApRadioMode boxes apCount; the parameter is
        // recorded under the name enable.
        setVlanIsolationEnableMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVlanIsolationEnable", "unnamed.ApDeviceControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:enable:callback", "", "void"), 257);
        setApChannelMethod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setApChannel", "unnamed.ApDeviceControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:apChannelInfo:callback", "", "void"), 283);
    }
}
