/*
 * Serves the WifiApi calls by passing each request, with its device id and result Callback, to one
 * of seven injected delegates, and always hands the shared controllerDelegateService over as the
 * last argument. Most public methods first build an AspectJ join point from a static signature
 * prepared once in the static initializer, then pass it to a matching *Quietly wrapper that runs a
 * private invoke* body inside a catch. Each invoke* body first checks through SdkInitializedAspect
 * that the SDK is initialized and only then delegates, so that check also runs inside the
 * wrapper's catch. Exceptions that FailedInQuietAspect treats as in scope are logged and delivered
 * to the callback, and all others are rethrown. queryGlobalWiFiDetailInfo and queryWiFiInfoAll
 * skip all of this and call their delegate directly.
 */
package unnamed;

import androidx.annotation.NonNull;
import org.aspectj.runtime.internal.Conversions;

import unnamed.SdkInitializedAspect;

import unnamed.FailedInQuietAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalPortalResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsStateResult;

import java.util.List;
import java.util.Map;

/**
 * Each traced WifiApi method is made of four pieces that share one name: a StaticPart field, its
 * setup in initJoinPointSignatures, a *Quietly wrapper and a private static invoke* body. Adding
 * or renaming a traced method means keeping all four in step. The two untraced query methods check
 * their callback and call the delegate in place.
 */
public class WiFiControllerService implements WifiApi {
    /**
     * Static join point parts, one per traced public method, each describing that method's
     * signature. All of them stay null until the static block runs initJoinPointSignatures. After
     * that they are only read: Factory.makeJP uses one on every call of the matching public
     * method.
     */
    private static JoinPoint.StaticPart getWifiInfoSignature;
    private static JoinPoint.StaticPart getWlanSsidInfoSignature;
    /**
     * Kept apart from getGuestWifiInfoSignature because getGuestWifiInfo is overloaded. This one
     * describes the three-argument form that takes a GetGuestWifiInfoParam, so shouldHandle sees
     * the real parameter list of the overload that was called.
     */
    private static JoinPoint.StaticPart getGuestWifiInfoWithParamSignature;
    private static JoinPoint.StaticPart getWifiTransmitPowerLevelSignature;
    private static JoinPoint.StaticPart setWifiTransmitPowerLevelSignature;
    private static JoinPoint.StaticPart getWifiTimerSignature;
    private static JoinPoint.StaticPart setWifiTimerSignature;
    private static JoinPoint.StaticPart enableWifiSignature;
    private static JoinPoint.StaticPart disableWifiSignature;
    private static JoinPoint.StaticPart getWifiStatusSignature;
    private static JoinPoint.StaticPart getWifiAdvInfoSignature;
    private static JoinPoint.StaticPart querySsidIndexFor5GSignature;
    private static JoinPoint.StaticPart getApWifiInfoSignature;
    private static JoinPoint.StaticPart queryGuestSsidIndexSignature;
    private static JoinPoint.StaticPart getMloInfoSignature;
    private static JoinPoint.StaticPart setMloInfoSignature;
    private static JoinPoint.StaticPart getWlanMloStaInfoSignature;
    private static JoinPoint.StaticPart setGlobalWiFiTaskSignature;
    private static JoinPoint.StaticPart queryGlobalWiFiTaskSignature;
    private static JoinPoint.StaticPart triggerWholeNetWifiChannelAutoSelectSignature;
    private static JoinPoint.StaticPart getWiFiInfoAllSignature;
    private static JoinPoint.StaticPart getWiFiPwdSignature;
    private static JoinPoint.StaticPart setWifiHardwareSwitchSignature;
    private static JoinPoint.StaticPart setWifiInfoSignature;
    private static JoinPoint.StaticPart getWiFiInfoAllWithoutLoginSignature;
    private static JoinPoint.StaticPart setWifiInfoWithoutLoginSignature;
    private static JoinPoint.StaticPart disableWifiWpsSignature;
    private static JoinPoint.StaticPart getWifiWpsStatusSignature;
    private static JoinPoint.StaticPart setWebpwdAndWifiInfoSignature;
    private static JoinPoint.StaticPart setWebUserPasswordSignature;
    private static JoinPoint.StaticPart setPortalGlobalSignature;
    private static JoinPoint.StaticPart getPortalGlobalSignature;
    private static JoinPoint.StaticPart setPortalLogoSignature;
    private static JoinPoint.StaticPart getPortalLogoSignature;
    private static JoinPoint.StaticPart setWifiInfoListSignature;
    private static JoinPoint.StaticPart getWifiHideStatusSignature;
    private static JoinPoint.StaticPart setWifiHideStatusSignature;
    private static JoinPoint.StaticPart enableWifiWpsSignature;
    private static JoinPoint.StaticPart setGuestWifiInfoSignature;
    private static JoinPoint.StaticPart getGuestWifiInfoSignature;
    /**
     * Used only by getApWifiInfo, which passes it the gateway id and an AP MAC.
     */
    @NonNull
    private final ApService apManageControllerDelegate;
    /**
     * Used only by triggerWholeNetWifiChannelAutoSelect.
     */
    @NonNull
    private final GatewayApiService expansionControllerService;
    /**
     * Handles three requests here: setWebpwdAndWifiInfo, setWebUserPassword and
     * setWifiInfoWithoutLogin, the first two with their isNeedLogin flag.
     */
    @NonNull
    private final GatewayConfigDelegate hkCustomDelegate;
    /**
     * Serves setGuestWifiInfo and both overloads of getGuestWifiInfo, which reach it through two
     * different methods, getGuestWifiInfo and getGuestWifiInfoWithParam.
     */
    @NonNull
    private final GuestWiFiControllerDelegate guestWiFiControllerDelegate;
    /**
     * Receives most requests in this class: SSID info and lists, enable, disable and status,
     * advanced info, whole-device queries and passwords, portal settings and logo, global Wi-Fi
     * tasks and details, MLO state and stations, and SSID index lookups. It also serves both
     * untraced query methods.
     */
    @NonNull
    private final WifiConfigController wiFiControllerDelegate;
    /**
     * Serves the hide-status, transmit-power, timer and radio-switch requests, each as a get and
     * set pair except the radio switch, which can only be set.
     */
    @NonNull
    private final WifiSettingsService wiFiExpansionDelegate;
    /**
     * Serves the three WPS requests, enable, disable and status query, each keyed by deviceId and
     * ssidIndex.
     */
    @NonNull
    private final WpsControllerDelegate wpsControllerDelegate;
    /**
     * Never called directly here. It is passed as the final argument of every delegate call, so
     * each delegate can reach the shared controller services.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;

    // The *Quietly wrappers run a body and, for exceptions the aspect considers in scope,
    // log them and hand them to every Callback among the join point's arguments instead of rethrowing.
    private static final Object invokeGetApWifiInfoQuietly(WiFiControllerService service, String deviceId,
            String apMac, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every entry, before the body runs, whether or not it later fails.
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // The body returns nothing and this wrapper returns null, so the public method
            // completes with no value and results reach the caller only through the callback.
            invokeGetApWifiInfo(service, deviceId, apMac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            // shouldHandle gets the MethodSignature of the proceeding join point together with the
            // throwable, so the signature built in initJoinPointSignatures is part of what it has
            // to decide with.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                // Rethrows the original throwable unchanged, so an out-of-scope failure reaches
                // the caller of the public method as if the wrapper were not there.
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            // The arguments come from the array stored when the public method built the join
            // point, so they are the objects the caller passed. A null callback fails the
            // instanceof test and is skipped, and then nobody is told of the failure. If there
            // were several Callback arguments, each one would be notified.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            // Reached only after the failure has been logged and handed to any callbacks, so the
            // caller sees a normal return.
            return null;
        }
    }

    /**
     * Runs invokeGetWifiWpsStatus under the same catch-and-report rule. The body receives the
     * primitive ssidIndex, while the callback notified on failure is looked up in the join point's
     * boxed argument array.
     */
    private static final Object invokeGetWifiWpsStatusQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiWpsStatus(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWlanMloStaInfo. The join point carries only deviceId and callback, so the loop
     * over arguments finds at most that one callback to notify.
     */
    private static final Object invokeGetWlanMloStaInfoQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWlanMloStaInfo(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWlanSsidInfo with the SSID list and MAC. Only the Callback among the four join
     * point arguments can receive a caught failure; the list and the MAC string are skipped by the
     * instanceof test.
     */
    private static final Object invokeGetWlanSsidInfoQuietly(WiFiControllerService service, String deviceId,
            List ssIdList, String mac, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWlanSsidInfo(service, deviceId, ssIdList, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeQueryGlobalWiFiTask, whose body throws IllegalArgumentException for a null
     * callback after the SDK check. That exception lands in this catch as well.
     */
    private static final Object invokeQueryGlobalWiFiTaskQuietly(WiFiControllerService service, String deviceId,
            String taskId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeQueryGlobalWiFiTask(service, deviceId, taskId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                // If shouldHandle rejects the IllegalArgumentException raised for a null callback,
                // it surfaces to the caller here. If it is accepted instead, the loop below finds
                // no Callback, so the failure is only logged.
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeQueryGuestSsidIndex. A caught failure goes to the JSONObject callback taken from
     * the join point's two-element argument array.
     */
    private static final Object invokeQueryGuestSsidIndexQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeQueryGuestSsidIndex(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeQuerySsidIndexFor5G. Of the join point arguments deviceId, mac and callback, only
     * the last can receive a reported failure.
     */
    private static final Object invokeQuerySsidIndexFor5GQuietly(WiFiControllerService service, String deviceId,
            String mac, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeQuerySsidIndexFor5G(service, deviceId, mac, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetGlobalWiFiTask, whose body, like the task query, checks the callback for null
     * only after the SDK check, so that IllegalArgumentException is also judged by shouldHandle
     * here.
     */
    private static final Object invokeSetGlobalWiFiTaskQuietly(WiFiControllerService service, String deviceId,
            PrivateNetworkOperateType privateNetworkOperateType, PrivateNetworkWiFiInfo privateNetworkWiFiInfo,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetGlobalWiFiTask(service, deviceId, privateNetworkOperateType, privateNetworkWiFiInfo, callback,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            // With a null callback, an in-scope exception is logged but reaches nobody, because no
            // argument passes the instanceof test.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeDisableWifiWps; a failure is reported to the DisableWifiWpsResult callback passed
     * by the caller.
     */
    private static final Object invokeDisableWifiWpsQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeDisableWifiWps(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetGuestWifiInfo. The GuestWifiInfo argument is skipped by the Callback scan;
     * only the callback can hear of a failure.
     */
    private static final Object invokeSetGuestWifiInfoQuietly(WiFiControllerService service, String deviceId,
            GuestWifiInfo guestWifiInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetGuestWifiInfo(service, deviceId, guestWifiInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeDisableWifi for the given SSID index under the catch-and-report rule.
     */
    private static final Object invokeDisableWifiQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeDisableWifi(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetMloInfo. A caught failure goes to the Boolean callback instead of a true or
     * false answer.
     */
    private static final Object invokeSetMloInfoQuietly(WiFiControllerService service, String deviceId,
            MloSwitchState mloSwitchState, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetMloInfo(service, deviceId, mloSwitchState, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeEnableWifiWps for the given SSID index under the catch-and-report rule.
     */
    private static final Object invokeEnableWifiWpsQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeEnableWifiWps(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetPortalGlobal. The GlobalPortalResult passed in is input here, not a Callback,
     * so the scan ignores it.
     */
    private static final Object invokeSetPortalGlobalQuietly(WiFiControllerService service, String deviceId,
            GlobalPortalResult globalPortalResult, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetPortalGlobal(service, deviceId, globalPortalResult, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeEnableWifi for the given SSID index under the catch-and-report rule.
     */
    private static final Object invokeEnableWifiQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeEnableWifi(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetPortalLogo, whose body calls the delegate's uploadPortalLogo.
     */
    private static final Object invokeSetPortalLogoQuietly(WiFiControllerService service, String deviceId,
            PortalLogoResult portalLogoResult, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetPortalLogo(service, deviceId, portalLogoResult, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Wraps the getGuestWifiInfo overload that takes a GetGuestWifiInfoParam. Its join point
     * carries getGuestWifiInfoWithParamSignature, so shouldHandle sees the three-parameter method.
     */
    private static final Object invokeGetGuestWifiInfoWithParamQuietly(WiFiControllerService service,
            String deviceId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetGuestWifiInfoWithParam(service, deviceId, getGuestWifiInfoParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiHardwareSwitch. Its join point holds enableState boxed by
     * Conversions.booleanObject, which the Callback scan skips.
     */
    private static final Object invokeSetWifiHardwareSwitchQuietly(WiFiControllerService service, String deviceId,
            String radioType, boolean enableState, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiHardwareSwitch(service, deviceId, radioType, enableState, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetMloInfo; a caught failure goes to the MloSwitchState callback.
     */
    private static final Object invokeGetMloInfoQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetMloInfo(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiHideStatus with the WifiHideInfo to apply.
     */
    private static final Object invokeSetWifiHideStatusQuietly(WiFiControllerService service, String deviceId,
            WifiHideInfo wifiHideInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiHideStatus(service, deviceId, wifiHideInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiInfoList. The list of WifiInfo is itself a join point argument, but it is
     * not a Callback, so it is never notified.
     */
    private static final Object invokeSetWifiInfoListQuietly(WiFiControllerService service, String deviceId,
            List wifiInfoList, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiInfoList(service, deviceId, wifiInfoList, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWebUserPassword. The isNeedLogin flag reaches the body as a primitive boolean,
     * and the join point holds a boxed copy.
     */
    private static final Object invokeSetWebUserPasswordQuietly(WiFiControllerService service, String deviceId,
            boolean isNeedLogin, SetWebUserPasswordParam setWebUserPasswordParam, Callback callback,
            JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWebUserPassword(service, deviceId, isNeedLogin, setWebUserPasswordParam, callback,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWebpwdAndWifiInfo, which has the same argument layout as the web-password
     * wrapper: deviceId, boolean flag, payload, callback.
     */
    private static final Object invokeSetWebpwdAndWifiInfoQuietly(WiFiControllerService service, String deviceId,
            boolean isNeedLogin, WebPwdAndWifiInfo webPwdAndWifiInfo, Callback callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWebpwdAndWifiInfo(service, deviceId, isNeedLogin, webPwdAndWifiInfo, callback,
                    proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetPortalLogo, which takes a PortalLogoResult as input and reports its result
     * through a callback of the same type.
     */
    private static final Object invokeGetPortalLogoQuietly(WiFiControllerService service, String deviceId,
            PortalLogoResult portalLogoResult, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetPortalLogo(service, deviceId, portalLogoResult, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetPortalGlobal; a caught failure goes to the GlobalPortalResult callback.
     */
    private static final Object invokeGetPortalGlobalQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetPortalGlobal(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeTriggerWholeNetWifiChannelAutoSelect, the only body that goes through
     * expansionControllerService.
     */
    private static final Object invokeTriggerWholeNetWifiChannelAutoSelectQuietly(WiFiControllerService service,
            String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeTriggerWholeNetWifiChannelAutoSelect(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWiFiInfoAllWithoutLogin under the catch-and-report rule.
     */
    private static final Object invokeGetWiFiInfoAllWithoutLoginQuietly(WiFiControllerService service,
            String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWiFiInfoAllWithoutLogin(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiHideStatus for one SSID index.
     */
    private static final Object invokeGetWifiHideStatusQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiHideStatus(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiInfo, the body behind getWifiInfo, for one SSID index.
     */
    private static final Object invokeGetWifiInfoQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiInfo(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiTransmitPowerLevel with the requested WifiTransmitPowerLevel.
     */
    private static final Object invokeSetWifiTransmitPowerLevelQuietly(WiFiControllerService service,
            String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiTransmitPowerLevel(service, deviceId, wifiTransmitPowerLevel, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWiFiInfoAll, the traced whole-device query. The untraced queryWiFiInfoAll has
     * no wrapper, so its failures are never routed to a callback.
     */
    private static final Object invokeGetWiFiInfoAllQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWiFiInfoAll(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiInfo for one SSID index and its new WifiInfo.
     */
    private static final Object invokeSetWifiInfoQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, WifiInfo wifiInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiInfo(service, deviceId, ssidIndex, wifiInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiInfoWithoutLogin. It matches the setWifiInfo wrapper argument for
     * argument, but its body goes to hkCustomDelegate.
     */
    private static final Object invokeSetWifiInfoWithoutLoginQuietly(WiFiControllerService service,
            String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiInfoWithoutLogin(service, deviceId, ssidIndex, wifiInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeSetWifiTimer with the WifiTimer to apply.
     */
    private static final Object invokeSetWifiTimerQuietly(WiFiControllerService service, String deviceId,
            WifiTimer wifiTimer, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeSetWifiTimer(service, deviceId, wifiTimer, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWiFiPwd; a caught failure goes to the WiFiInfoAll callback.
     */
    private static final Object invokeGetWiFiPwdQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWiFiPwd(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiTransmitPowerLevel under the catch-and-report rule.
     */
    private static final Object invokeGetWifiTransmitPowerLevelQuietly(WiFiControllerService service,
            String deviceId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiTransmitPowerLevel(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiAdvInfo. The WifiAdvancedInfo argument is input, while the callback of the
     * same type receives the result or the failure.
     */
    private static final Object invokeGetWifiAdvInfoQuietly(WiFiControllerService service, String deviceId,
            WifiAdvancedInfo wifiAdvancedInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiAdvInfo(service, deviceId, wifiAdvancedInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiStatus for the deprecated getWifiStatus.
     */
    private static final Object invokeGetWifiStatusQuietly(WiFiControllerService service, String deviceId,
            int ssidIndex, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiStatus(service, deviceId, ssidIndex, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Runs invokeGetWifiTimer under the catch-and-report rule.
     */
    private static final Object invokeGetWifiTimerQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetWifiTimer(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Wraps the two-argument getGuestWifiInfo. Its join point uses getGuestWifiInfoSignature, not
     * the WithParam one.
     */
    private static final Object invokeGetGuestWifiInfoQuietly(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        CallbackLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            invokeGetGuestWifiInfo(service, deviceId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                CallbackLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            CallbackLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Builds each StaticPart as a public, void method-execution join point that declares no
     * exceptions. Parameter types and names are given as colon-separated lists in declaration
     * order. Keep these lists in step with the real parameter lists, because the MethodSignature
     * that the wrappers pass to shouldHandle is built from them.
     */
    private static void initJoinPointSignatures() {
        // The Factory records this file name and class as the source location of every static part
        // it makes.
        Factory factory = new Factory("WiFiControllerService.java", WiFiControllerService.class);
        // The modifier string "1" is the public flag. The type list names deviceId, the int
        // ssidIndex and the callback, in the same order as the boxed array that getWifiInfo passes
        // to makeJP.
        getWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 102);
        getWlanSsidInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWlanSsidInfo", "unnamed.WiFiControllerService", "java.lang.String:java.util.List:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssIdList:mac:callback", "", "void"), 109);
        // Has the same method name as the last entry below; only the type list, which includes
        // GetGuestWifiInfoParam, tells the two getGuestWifiInfo overloads apart.
        getGuestWifiInfoWithParamSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGuestWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:getGuestWifiInfoParam:callback", "", "void"), 177);
        getWifiTransmitPowerLevelSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiTransmitPowerLevel", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 185);
        setWifiTransmitPowerLevelSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiTransmitPowerLevel", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wifiTransmitPowerLevel:callback", "", "void"), 193);
        getWifiTimerSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiTimer", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 201);
        setWifiTimerSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiTimer", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wifiTimer:callback", "", "void"), 208);
        enableWifiSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enableWifi", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 215);
        disableWifiSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "disableWifi", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 222);
        getWifiStatusSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiStatus", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 230);
        getWifiAdvInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiAdvInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiAdvancedInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wifiAdvancedInfo:callback", "", "void"), 238);
        querySsidIndexFor5GSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "querySsidIndexFor5G", "unnamed.WiFiControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:mac:callback", "", "void"), 245);
        getApWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getApWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:apMac:callback", "", "void"), 116);
        queryGuestSsidIndexSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryGuestSsidIndex", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 252);
        getMloInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMloInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 259);
        setMloInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMloInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState:com.huawei.netopen.mobile.sdk.Callback", "deviceId:mloSwitchState:callback", "", "void"), 266);
        getWlanMloStaInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWlanMloStaInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 273);
        // Lists four parameters, including the two private-network types, matching the
        // four-element array built in setGlobalWiFiTask.
        setGlobalWiFiTaskSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setGlobalWiFiTask", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType:com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:privateNetworkOperateType:privateNetworkWiFiInfo:callback", "", "void"), 280);
        queryGlobalWiFiTaskSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryGlobalWiFiTask", "unnamed.WiFiControllerService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:taskId:callback", "", "void"), 288);
        triggerWholeNetWifiChannelAutoSelectSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "triggerWholeNetWifiChannelAutoSelect", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 303);
        getWiFiInfoAllSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWiFiInfoAll", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 310);
        getWiFiPwdSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWiFiPwd", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 322);
        // The boolean parameter appears here as "boolean", while the join point array holds it
        // boxed through Conversions.booleanObject.
        setWifiHardwareSwitchSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiHardwareSwitch", "unnamed.WiFiControllerService", "java.lang.String:java.lang.String:boolean:com.huawei.netopen.mobile.sdk.Callback", "deviceId:radioType:enableState:callback", "", "void"), 330);
        setWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:wifiInfo:callback", "", "void"), 124);
        getWiFiInfoAllWithoutLoginSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWiFiInfoAllWithoutLogin", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 338);
        setWifiInfoWithoutLoginSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiInfoWithoutLogin", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:wifiInfo:callback", "", "void"), 346);
        disableWifiWpsSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "disableWifiWps", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 353);
        getWifiWpsStatusSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiWpsStatus", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 360);
        // The isNeedLogin flag is declared as a primitive boolean here, as in setWebUserPassword
        // below.
        setWebpwdAndWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWebpwdAndWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:boolean:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:isNeedLogin:webPwdAndWifiInfo:callback", "", "void"), 368);
        setWebUserPasswordSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWebUserPassword", "unnamed.WiFiControllerService", "java.lang.String:boolean:com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam:com.huawei.netopen.mobile.sdk.Callback", "deviceId:isNeedLogin:setWebUserPasswordParam:callback", "", "void"), 377);
        setPortalGlobalSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortalGlobal", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalPortalResult:com.huawei.netopen.mobile.sdk.Callback", "deviceId:globalPortalResult:callback", "", "void"), 386);
        getPortalGlobalSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPortalGlobal", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 393);
        setPortalLogoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortalLogo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult:com.huawei.netopen.mobile.sdk.Callback", "deviceId:portalLogoResult:callback", "", "void"), 400);
        getPortalLogoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPortalLogo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult:com.huawei.netopen.mobile.sdk.Callback", "deviceId:portalLogoResult:callback", "", "void"), 407);
        setWifiInfoListSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiInfoList", "unnamed.WiFiControllerService", "java.lang.String:java.util.List:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wifiInfoList:callback", "", "void"), 132);
        getWifiHideStatusSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getWifiHideStatus", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 139);
        setWifiHideStatusSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setWifiHideStatus", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:wifiHideInfo:callback", "", "void"), 147);
        enableWifiWpsSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enableWifiWps", "unnamed.WiFiControllerService", "java.lang.String:int:com.huawei.netopen.mobile.sdk.Callback", "deviceId:ssidIndex:callback", "", "void"), 154);
        setGuestWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setGuestWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo:com.huawei.netopen.mobile.sdk.Callback", "deviceId:guestWifiInfo:callback", "", "void"), 162);
        getGuestWifiInfoSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGuestWifiInfo", "unnamed.WiFiControllerService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "deviceId:callback", "", "void"), 169);
    }

    static {
        // Runs once when the class is initialized, before any instance can exist, so every
        // StaticPart is set before the first public call builds a join point from it.
        initJoinPointSignatures();
    }

    /**
     * Injected with all eight collaborators. It checks them in parameter order and throws
     * IllegalArgumentException naming the first null one. For example, with both hkCustomDelegate2
     * and wpsControllerDelegate2 null, the message names hkCustomDelegate. The fields are assigned
     * only after every check has passed.
     */
    @Inject
    @GeneratedCode
    public WiFiControllerService(@NonNull ApService apManageControllerDelegate2, @NonNull GatewayApiService expansionControllerService2, @NonNull GatewayConfigDelegate hkCustomDelegate2, @NonNull GuestWiFiControllerDelegate guestWiFiControllerDelegate2, @NonNull WifiConfigController wiFiControllerDelegate2, @NonNull WifiSettingsService wiFiExpansionDelegate2, @NonNull WpsControllerDelegate wpsControllerDelegate2, @NonNull ControllerDelegateService controllerDelegateService2) {
        if (apManageControllerDelegate2 == null) {
            throw new IllegalArgumentException("apManageControllerDelegate is marked non-null but is null");
        } else if (expansionControllerService2 == null) {
            throw new IllegalArgumentException("expansionControllerService is marked non-null but is null");
        } else if (hkCustomDelegate2 == null) {
            throw new IllegalArgumentException("hkCustomDelegate is marked non-null but is null");
        } else if (guestWiFiControllerDelegate2 == null) {
            throw new IllegalArgumentException("guestWiFiControllerDelegate is marked non-null but is null");
        } else if (wiFiControllerDelegate2 == null) {
            throw new IllegalArgumentException("wiFiControllerDelegate is marked non-null but is null");
        } else if (wiFiExpansionDelegate2 == null) {
            throw new IllegalArgumentException("wiFiExpansionDelegate is marked non-null but is null");
        } else if (wpsControllerDelegate2 == null) {
            throw new IllegalArgumentException("wpsControllerDelegate is marked non-null but is null");
        } else if (controllerDelegateService2 != null) {
            this.apManageControllerDelegate = apManageControllerDelegate2;
            this.expansionControllerService = expansionControllerService2;
            this.hkCustomDelegate = hkCustomDelegate2;
            this.guestWiFiControllerDelegate = guestWiFiControllerDelegate2;
            this.wiFiControllerDelegate = wiFiControllerDelegate2;
            this.wiFiExpansionDelegate = wiFiExpansionDelegate2;
            this.wpsControllerDelegate = wpsControllerDelegate2;
            this.controllerDelegateService = controllerDelegateService2;
        } else {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        }
    }

    /**
     * Body behind getWifiInfo. It checks SDK initialization against the same join point the
     * wrapper holds, then asks wiFiControllerDelegate to query the SSID at ssidIndex. Anything
     * either step throws goes to invokeGetWifiInfoQuietly, so a failed initialization check is
     * treated like a delegate failure.
     */
    private static final void invokeGetWifiInfo(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        // Comes before the delegate call, so that an uninitialized SDK stops the request before
        // any delegate work starts.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiInfo(deviceId, ssidIndex, callback, service.controllerDelegateService);
    }

    /**
     * ssidIndex is boxed with Conversions.intObject because join point arguments are stored as
     * Objects, and the array order must match getWifiInfoSignature. The join point is passed
     * twice, once as a JoinPoint and once cast to ProceedingJoinPoint, which relies on makeJP
     * returning an object of both types.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiInfo(String deviceId, int ssidIndex, Callback<WifiInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiInfoSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeGetWifiInfoQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiInfo: after the SDK check, forwards the SSID index and new WifiInfo to
     * wiFiControllerDelegate.setWifiInfo. It takes a raw Callback, so the SetWifiInfoResult type
     * is enforced only by the public signature.
     */
    private static final void invokeSetWifiInfo(WiFiControllerService service, String deviceId, int ssidIndex,
            WifiInfo wifiInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.setWifiInfo(deviceId, ssidIndex, wifiInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Builds a four-element argument array with ssidIndex boxed in second place, the same order as
     * setWifiInfoSignature.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiInfo(String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiInfoSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), wifiInfo, callback});
        invokeSetWifiInfoQuietly(this, deviceId, ssidIndex, wifiInfo, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiInfoList: after the SDK check, forwards the whole WifiInfo list in one
     * call to wiFiControllerDelegate.setWifiInfoList. The raw List parameter accepts any element
     * type at this level.
     */
    private static final void invokeSetWifiInfoList(WiFiControllerService service, String deviceId, List wifiInfoList,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.setWifiInfoList(deviceId, wifiInfoList, callback,
                service.controllerDelegateService);
    }

    /**
     * Applies several SSID settings in one request. The list goes into the join point unchanged,
     * as one argument.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiInfoList(String deviceId, List<WifiInfo> wifiInfoList, Callback<SetWifiInfoListResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiInfoListSignature, this, this,
                new Object[]{deviceId, wifiInfoList, callback});
        invokeSetWifiInfoListQuietly(this, deviceId, wifiInfoList, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiHideStatus: after the SDK check, asks
     * wiFiExpansionDelegate.queryWifiHideStatus for the SSID at ssidIndex.
     */
    private static final void invokeGetWifiHideStatus(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.queryWifiHideStatus(deviceId, ssidIndex, callback,
                service.controllerDelegateService);
    }

    /**
     * Reports through a WifiHideInfo callback whether the given SSID is hidden. ssidIndex is boxed
     * for the join point.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiHideStatus(String deviceId, int ssidIndex, Callback<WifiHideInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiHideStatusSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeGetWifiHideStatusQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiHideStatus. Unlike the getter, it takes no separate SSID index, only the
     * WifiHideInfo forwarded to wiFiExpansionDelegate.
     */
    private static final void invokeSetWifiHideStatus(WiFiControllerService service, String deviceId,
            WifiHideInfo wifiHideInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.setWifiHideStatus(deviceId, wifiHideInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Sends the hide setting to the device and reports a SetWifiHideStatusResult through the
     * callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo, Callback<SetWifiHideStatusResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiHideStatusSignature, this, this,
                new Object[]{deviceId, wifiHideInfo, callback});
        invokeSetWifiHideStatusQuietly(this, deviceId, wifiHideInfo, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind enableWifiWps: after the SDK check, forwards to
     * wpsControllerDelegate.enableWifiWps.
     */
    private static final void invokeEnableWifiWps(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wpsControllerDelegate.enableWifiWps(deviceId, ssidIndex, callback, service.controllerDelegateService);
    }

    /**
     * Starts WPS on one SSID index. The result or a caught failure reaches the EnableWifiWpsResult
     * callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void enableWifiWps(String deviceId, int ssidIndex, Callback<EnableWifiWpsResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(enableWifiWpsSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeEnableWifiWpsQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setGuestWifiInfo: after the SDK check, forwards the GuestWifiInfo to
     * guestWiFiControllerDelegate.
     */
    private static final void invokeSetGuestWifiInfo(WiFiControllerService service, String deviceId,
            GuestWifiInfo guestWifiInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.guestWiFiControllerDelegate.setGuestWifiInfo(deviceId, guestWifiInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Writes guest network settings and reports a SetGuestWifiInfoResult through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setGuestWifiInfoSignature, this, this,
                new Object[]{deviceId, guestWifiInfo, callback});
        invokeSetGuestWifiInfoQuietly(this, deviceId, guestWifiInfo, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind the two-argument getGuestWifiInfo. It calls the delegate's getGuestWifiInfo, not
     * the WithParam variant.
     */
    private static final void invokeGetGuestWifiInfo(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.guestWiFiControllerDelegate.getGuestWifiInfo(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Uses the two-value makeJP overload instead of an array, which still gives the argument order
     * deviceId then callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getGuestWifiInfoSignature, this, this, deviceId, callback);
        invokeGetGuestWifiInfoQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind the GetGuestWifiInfoParam overload: after the SDK check, calls
     * guestWiFiControllerDelegate.getGuestWifiInfoWithParam with the extra parameter.
     */
    private static final void invokeGetGuestWifiInfoWithParam(WiFiControllerService service, String deviceId,
            GetGuestWifiInfoParam getGuestWifiInfoParam, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.guestWiFiControllerDelegate.getGuestWifiInfoWithParam(deviceId, getGuestWifiInfoParam, callback,
                service.controllerDelegateService);
    }

    /**
     * This overload uses its own StaticPart, getGuestWifiInfoWithParamSignature, and its own
     * wrapper, so tracing and error handling can tell it apart from the two-argument form.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getGuestWifiInfo(String deviceId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getGuestWifiInfoWithParamSignature, this, this,
                new Object[]{deviceId, getGuestWifiInfoParam, callback});
        invokeGetGuestWifiInfoWithParamQuietly(this, deviceId, getGuestWifiInfoParam, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiTransmitPowerLevel: after the SDK check, calls
     * wiFiExpansionDelegate.queryTransmitPowerLevel.
     */
    private static final void invokeGetWifiTransmitPowerLevel(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.queryTransmitPowerLevel(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reads the current transmit power level. The join point carries only deviceId and callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiTransmitPowerLevelSignature, this, this, deviceId,
                callback);
        invokeGetWifiTransmitPowerLevelQuietly(this, deviceId, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiTransmitPowerLevel: after the SDK check, forwards the requested level to
     * wiFiExpansionDelegate.
     */
    private static final void invokeSetWifiTransmitPowerLevel(WiFiControllerService service, String deviceId,
            WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.setWifiTransmitPowerLevel(deviceId, wifiTransmitPowerLevel, callback,
                service.controllerDelegateService);
    }

    /**
     * Applies a WifiTransmitPowerLevel and reports a SetWifiTransmitPowerLevelResult through the
     * callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback<SetWifiTransmitPowerLevelResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiTransmitPowerLevelSignature, this, this,
                new Object[]{deviceId, wifiTransmitPowerLevel, callback});
        invokeSetWifiTransmitPowerLevelQuietly(this, deviceId, wifiTransmitPowerLevel, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiTimer: after the SDK check, calls wiFiExpansionDelegate.queryWifiTimer.
     */
    private static final void invokeGetWifiTimer(WiFiControllerService service, String deviceId, Callback callback,
            JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.queryWifiTimer(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reads the Wi-Fi timer settings. It uses the two-value makeJP overload.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiTimer(String deviceId, Callback<WifiTimer> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiTimerSignature, this, this, deviceId, callback);
        invokeGetWifiTimerQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiTimer: after the SDK check, forwards the WifiTimer to
     * wiFiExpansionDelegate.setWifiTimer.
     */
    private static final void invokeSetWifiTimer(WiFiControllerService service, String deviceId, WifiTimer wifiTimer,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.setWifiTimer(deviceId, wifiTimer, callback, service.controllerDelegateService);
    }

    /**
     * Applies a WifiTimer and reports a SetWifiTimerResult through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiTimer(String deviceId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiTimerSignature, this, this,
                new Object[]{deviceId, wifiTimer, callback});
        invokeSetWifiTimerQuietly(this, deviceId, wifiTimer, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind enableWifi: after the SDK check, calls wiFiControllerDelegate.enableWifi for the
     * given SSID index.
     */
    private static final void invokeEnableWifi(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.enableWifi(deviceId, ssidIndex, callback, service.controllerDelegateService);
    }

    /**
     * Turns one SSID on. ssidIndex is boxed for the join point.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(enableWifiSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeEnableWifiQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind disableWifi: after the SDK check, calls wiFiControllerDelegate.disableWifi.
     */
    private static final void invokeDisableWifi(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.disableWifi(deviceId, ssidIndex, callback, service.controllerDelegateService);
    }

    /**
     * Turns one SSID off. It mirrors enableWifi except for the delegate method and the result
     * type.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(disableWifiSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeDisableWifiQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiStatus: after the SDK check, calls
     * wiFiControllerDelegate.queryWifiStatus, a different delegate method from the one getWifiInfo
     * uses.
     */
    private static final void invokeGetWifiStatus(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiStatus(deviceId, ssidIndex, callback,
                service.controllerDelegateService);
    }

    @Override
    @AspectTracked
    @Deprecated
    @AspectMarker
    public void getWifiStatus(String deviceId, int ssidIndex, Callback<WifiInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiStatusSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeGetWifiStatusQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiAdvInfo: after the SDK check, passes the caller's WifiAdvancedInfo to
     * wiFiControllerDelegate.queryWifiAdvancedInfo.
     */
    private static final void invokeGetWifiAdvInfo(WiFiControllerService service, String deviceId,
            WifiAdvancedInfo wifiAdvancedInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiAdvancedInfo(deviceId, wifiAdvancedInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Takes a WifiAdvancedInfo as input and reports one of the same type through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiAdvInfo(String deviceId, WifiAdvancedInfo wifiAdvancedInfo, Callback<WifiAdvancedInfo> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiAdvInfoSignature, this, this,
                new Object[]{deviceId, wifiAdvancedInfo, callback});
        invokeGetWifiAdvInfoQuietly(this, deviceId, wifiAdvancedInfo, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind triggerWholeNetWifiChannelAutoSelect: after the SDK check, forwards to
     * expansionControllerService, the only use of that delegate.
     */
    private static final void invokeTriggerWholeNetWifiChannelAutoSelect(WiFiControllerService service,
            String deviceId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.expansionControllerService.triggerWholeNetWifiChannelAutoSelect(deviceId, callback,
                service.controllerDelegateService);
    }

    /**
     * Asks for automatic channel selection across the whole network and reports the result through
     * the callback. It uses the two-value makeJP overload.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void triggerWholeNetWifiChannelAutoSelect(String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(triggerWholeNetWifiChannelAutoSelectSignature, this, this,
                deviceId, callback);
        invokeTriggerWholeNetWifiChannelAutoSelectQuietly(this, deviceId, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Untraced: no join point, no SDK initialization check and no quiet handling. Exceptions from
     * the delegate reach the caller directly.
     */
    @Override
    public void queryGlobalWiFiDetailInfo(String taskId, List<String> apIDList, @NonNull Callback<List<PrivateNetworkWiFiInfo>> callback) {
        // Only the callback is checked. A null taskId or apIDList is passed on to
        // queryGlobalWifiDetails as it is.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        this.wiFiControllerDelegate.queryGlobalWifiDetails(taskId, apIDList, callback, this.controllerDelegateService);
    }

    /**
     * Untraced counterpart of getWiFiInfoAll that calls the delegate's queryWifiInfoAllNew instead
     * of queryWifiInfoAll. A null callback throws IllegalArgumentException to the caller instead
     * of being logged.
     */
    @Override
    public void queryWiFiInfoAll(String deviceId, @NonNull Callback<WiFiInfoAll> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        this.wiFiControllerDelegate.queryWifiInfoAllNew(deviceId, callback, this.controllerDelegateService);
    }

    /**
     * Body behind getWiFiInfoAll: after the SDK check, calls
     * wiFiControllerDelegate.queryWifiInfoAll.
     */
    private static final void invokeGetWiFiInfoAll(WiFiControllerService service, String deviceId, Callback callback,
            JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiInfoAll(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Traced whole-device query reporting a WiFiInfoAll. It differs from queryWiFiInfoAll in both
     * the delegate method and the error handling.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWiFiInfoAll(String deviceId, Callback<WiFiInfoAll> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWiFiInfoAllSignature, this, this, deviceId, callback);
        invokeGetWiFiInfoAllQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWiFiPwd: after the SDK check, calls
     * wiFiControllerDelegate.queryWifiPasswords.
     */
    private static final void invokeGetWiFiPwd(WiFiControllerService service, String deviceId, Callback callback,
            JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiPasswords(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reports the passwords through a WiFiInfoAll callback, the same result type as
     * getWiFiInfoAll.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWiFiPwd(String deviceId, Callback<WiFiInfoAll> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWiFiPwdSignature, this, this, deviceId, callback);
        invokeGetWiFiPwdQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiHardwareSwitch: after the SDK check, forwards radioType as a string and
     * the primitive enableState to wiFiExpansionDelegate.setWifiRadioSwitch.
     */
    private static final void invokeSetWifiHardwareSwitch(WiFiControllerService service, String deviceId,
            String radioType, boolean enableState, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiExpansionDelegate.setWifiRadioSwitch(deviceId, radioType, enableState, callback,
                service.controllerDelegateService);
    }

    /**
     * Switches one radio on or off. enableState is boxed with Conversions.booleanObject for the
     * join point.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiHardwareSwitch(String deviceId, String radioType, boolean enableState, Callback<SetWiFiRadioSwtichResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiHardwareSwitchSignature, this, this,
                new Object[]{deviceId, radioType, Conversions.booleanObject(enableState), callback});
        invokeSetWifiHardwareSwitchQuietly(this, deviceId, radioType, enableState, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWebpwdAndWifiInfo: after the SDK check, forwards the flag and combined
     * payload to hkCustomDelegate.
     */
    private static final void invokeSetWebpwdAndWifiInfo(WiFiControllerService service, String deviceId,
            boolean isNeedLogin, WebPwdAndWifiInfo webPwdAndWifiInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.hkCustomDelegate.setWebpwdAndWifiInfo(deviceId, isNeedLogin, webPwdAndWifiInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Sets the web password and Wi-Fi settings in one request. isNeedLogin is boxed in second
     * position, as setWebpwdAndWifiInfoSignature lists it.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWebpwdAndWifiInfo(String deviceId, boolean isNeedLogin, WebPwdAndWifiInfo webPwdAndWifiInfo, Callback<WebPwdAndWifiInfoResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWebpwdAndWifiInfoSignature, this, this,
                new Object[]{deviceId, Conversions.booleanObject(isNeedLogin), webPwdAndWifiInfo, callback});
        invokeSetWebpwdAndWifiInfoQuietly(this, deviceId, isNeedLogin, webPwdAndWifiInfo, callback,
                joinPointStaticPart, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWebUserPassword: after the SDK check, forwards to
     * hkCustomDelegate.setWebUserPassword.
     */
    private static final void invokeSetWebUserPassword(WiFiControllerService service, String deviceId,
            boolean isNeedLogin, SetWebUserPasswordParam setWebUserPasswordParam, Callback callback,
            JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.hkCustomDelegate.setWebUserPassword(deviceId, isNeedLogin, setWebUserPasswordParam, callback,
                service.controllerDelegateService);
    }

    /**
     * Same argument layout as setWebpwdAndWifiInfo, with a SetWebUserPasswordParam payload and a
     * SetWebUserPasswordResult callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWebUserPassword(String deviceId, boolean isNeedLogin, SetWebUserPasswordParam setWebUserPasswordParam, Callback<SetWebUserPasswordResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWebUserPasswordSignature, this, this,
                new Object[]{deviceId, Conversions.booleanObject(isNeedLogin), setWebUserPasswordParam, callback});
        invokeSetWebUserPasswordQuietly(this, deviceId, isNeedLogin, setWebUserPasswordParam, callback,
                joinPointStaticPart, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setPortalGlobal: after the SDK check, forwards the GlobalPortalResult to
     * wiFiControllerDelegate.setPortalGlobal.
     */
    private static final void invokeSetPortalGlobal(WiFiControllerService service, String deviceId,
            GlobalPortalResult globalPortalResult, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.setPortalGlobal(deviceId, globalPortalResult, callback,
                service.controllerDelegateService);
    }

    /**
     * Writes the global portal settings and reports a BaseResult through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setPortalGlobal(String deviceId, GlobalPortalResult globalPortalResult, Callback<BaseResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setPortalGlobalSignature, this, this,
                new Object[]{deviceId, globalPortalResult, callback});
        invokeSetPortalGlobalQuietly(this, deviceId, globalPortalResult, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getPortalGlobal: after the SDK check, calls
     * wiFiControllerDelegate.queryGlobalPortal.
     */
    private static final void invokeGetPortalGlobal(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryGlobalPortal(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reads the global portal settings as a GlobalPortalResult. It uses the two-value makeJP
     * overload.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getPortalGlobal(String deviceId, Callback<GlobalPortalResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getPortalGlobalSignature, this, this, deviceId, callback);
        invokeGetPortalGlobalQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setPortalLogo: after the SDK check, calls the delegate's uploadPortalLogo.
     */
    private static final void invokeSetPortalLogo(WiFiControllerService service, String deviceId,
            PortalLogoResult portalLogoResult, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.uploadPortalLogo(deviceId, portalLogoResult, callback,
                service.controllerDelegateService);
    }

    /**
     * Sends a PortalLogoResult and reports a BaseResult through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setPortalLogo(String deviceId, PortalLogoResult portalLogoResult, Callback<BaseResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setPortalLogoSignature, this, this,
                new Object[]{deviceId, portalLogoResult, callback});
        invokeSetPortalLogoQuietly(this, deviceId, portalLogoResult, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getPortalLogo: after the SDK check, passes the given PortalLogoResult to the
     * delegate's setPortalLogo method.
     */
    private static final void invokeGetPortalLogo(WiFiControllerService service, String deviceId,
            PortalLogoResult portalLogoResult, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.setPortalLogo(deviceId, portalLogoResult, callback,
                service.controllerDelegateService);
    }

    /**
     * Takes a PortalLogoResult as input and reports a PortalLogoResult through the callback. The
     * path goes through the delegate method traced at invokeGetPortalLogo.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getPortalLogo(String deviceId, PortalLogoResult portalLogoResult, Callback<PortalLogoResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getPortalLogoSignature, this, this,
                new Object[]{deviceId, portalLogoResult, callback});
        invokeGetPortalLogoQuietly(this, deviceId, portalLogoResult, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind queryGlobalWiFiTask. The SDK check comes first, so an uninitialized SDK is
     * reported before a null callback is.
     */
    private static final void invokeQueryGlobalWiFiTask(WiFiControllerService service, String deviceId,
            String taskId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Enforces the @NonNull on the public callback parameter. It runs inside the wrapper, so
        // its exception goes through shouldHandle rather than straight to the caller.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        service.wiFiControllerDelegate.queryGlobalWifiTask(deviceId, taskId, callback,
                service.controllerDelegateService);
    }

    /**
     * Looks up a global Wi-Fi task by taskId and reports a GlobalWiFiTaskResult through the
     * callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void queryGlobalWiFiTask(String deviceId, String taskId, @NonNull Callback<GlobalWiFiTaskResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(queryGlobalWiFiTaskSignature, this, this,
                new Object[]{deviceId, taskId, callback});
        invokeQueryGlobalWiFiTaskQuietly(this, deviceId, taskId, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setGlobalWiFiTask, with the same order as the task query: SDK check, then the
     * callback null check, then the delegate call.
     */
    private static final void invokeSetGlobalWiFiTask(WiFiControllerService service, String deviceId,
            PrivateNetworkOperateType privateNetworkOperateType, PrivateNetworkWiFiInfo privateNetworkWiFiInfo,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Throws inside the wrapper, so the @NonNull on the public callback is enforced through
        // FailedInQuietAspect's scope rules.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        service.wiFiControllerDelegate.setGlobalWifiTask(deviceId, privateNetworkOperateType, privateNetworkWiFiInfo,
                callback, service.controllerDelegateService);
    }

    /**
     * Starts a private-network Wi-Fi task of the given operation type and reports a
     * SetGlobalWiFiTaskResult through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setGlobalWiFiTask(String deviceId, PrivateNetworkOperateType privateNetworkOperateType, PrivateNetworkWiFiInfo privateNetworkWiFiInfo, @NonNull Callback<SetGlobalWiFiTaskResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setGlobalWiFiTaskSignature, this, this,
                new Object[]{deviceId, privateNetworkOperateType, privateNetworkWiFiInfo, callback});
        invokeSetGlobalWiFiTaskQuietly(this, deviceId, privateNetworkOperateType, privateNetworkWiFiInfo, callback,
                joinPointStaticPart, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getMloInfo: after the SDK check, calls wiFiControllerDelegate.getMloInfo.
     */
    private static final void invokeGetMloInfo(WiFiControllerService service, String deviceId, Callback callback,
            JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.getMloInfo(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reads the MLO switch state. The join point carries only deviceId and callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getMloInfo(String deviceId, Callback<MloSwitchState> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getMloInfoSignature, this, this, deviceId, callback);
        invokeGetMloInfoQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setMloInfo: after the SDK check, forwards the MloSwitchState to
     * wiFiControllerDelegate.setMloInfo.
     */
    private static final void invokeSetMloInfo(WiFiControllerService service, String deviceId,
            MloSwitchState mloSwitchState, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.setMloInfo(deviceId, mloSwitchState, callback,
                service.controllerDelegateService);
    }

    /**
     * Applies an MloSwitchState and reports a Boolean through the callback.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setMloInfo(String deviceId, MloSwitchState mloSwitchState, Callback<Boolean> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setMloInfoSignature, this, this,
                new Object[]{deviceId, mloSwitchState, callback});
        invokeSetMloInfoQuietly(this, deviceId, mloSwitchState, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWlanMloStaInfo: after the SDK check, calls
     * wiFiControllerDelegate.queryMloStaInfo.
     */
    private static final void invokeGetWlanMloStaInfo(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryMloStaInfo(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reports a list of MloStaInfo through the callback. It uses the two-value makeJP overload.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWlanMloStaInfo(String deviceId, Callback<List<MloStaInfo>> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWlanMloStaInfoSignature, this, this, deviceId, callback);
        invokeGetWlanMloStaInfoQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getWifiWpsStatus: after the SDK check, calls
     * wpsControllerDelegate.queryWifiWpsStatus.
     */
    private static final void invokeGetWifiWpsStatus(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wpsControllerDelegate.queryWifiWpsStatus(deviceId, ssidIndex, callback,
                service.controllerDelegateService);
    }

    /**
     * Reads the WPS state of one SSID index as a WifiWpsStateResult.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWifiWpsStatus(String deviceId, int ssidIndex, Callback<WifiWpsStateResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWifiWpsStatusSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeGetWifiWpsStatusQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind disableWifiWps: after the SDK check, calls wpsControllerDelegate.disableWifiWps.
     */
    private static final void invokeDisableWifiWps(WiFiControllerService service, String deviceId, int ssidIndex,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wpsControllerDelegate.disableWifiWps(deviceId, ssidIndex, callback, service.controllerDelegateService);
    }

    /**
     * Stops WPS on one SSID index, the counterpart of enableWifiWps.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void disableWifiWps(String deviceId, int ssidIndex, Callback<DisableWifiWpsResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(disableWifiWpsSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), callback});
        invokeDisableWifiWpsQuietly(this, deviceId, ssidIndex, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Same argument shape and result type as setWifiInfo, but traced with its own StaticPart and
     * routed through hkCustomDelegate instead of wiFiControllerDelegate.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void setWifiInfoWithoutLogin(String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(setWifiInfoWithoutLoginSignature, this, this,
                new Object[]{deviceId, Conversions.intObject(ssidIndex), wifiInfo, callback});
        invokeSetWifiInfoWithoutLoginQuietly(this, deviceId, ssidIndex, wifiInfo, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind setWifiInfoWithoutLogin: after the SDK check, calls
     * hkCustomDelegate.setWifiInfoWithoutLogin.
     */
    private static final void invokeSetWifiInfoWithoutLogin(WiFiControllerService service, String deviceId,
            int ssidIndex, WifiInfo wifiInfo, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.hkCustomDelegate.setWifiInfoWithoutLogin(deviceId, ssidIndex, wifiInfo, callback,
                service.controllerDelegateService);
    }

    /**
     * Body behind getWiFiInfoAllWithoutLogin: after the SDK check, calls
     * wiFiControllerDelegate.queryWifiInfoAllWithoutLogin.
     */
    private static final void invokeGetWiFiInfoAllWithoutLogin(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWifiInfoAllWithoutLogin(deviceId, callback,
                service.controllerDelegateService);
    }

    /**
     * Reports a WiFiInfoAll like getWiFiInfoAll, but through the WithoutLogin delegate method.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWiFiInfoAllWithoutLogin(String deviceId, Callback<WiFiInfoAll> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWiFiInfoAllWithoutLoginSignature, this, this, deviceId,
                callback);
        invokeGetWiFiInfoAllWithoutLoginQuietly(this, deviceId, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Looks up an SSID index by MAC and reports it through the callback as a String. The body is
     * invokeQuerySsidIndexFor5G, further down.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void querySsidIndexFor5G(String deviceId, String mac, Callback<String> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(querySsidIndexFor5GSignature, this, this,
                new Object[]{deviceId, mac, callback});
        invokeQuerySsidIndexFor5GQuietly(this, deviceId, mac, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind getApWifiInfo: after the SDK check, asks apManageControllerDelegate about the AP
     * with apMac under deviceId.
     */
    private static final void invokeGetApWifiInfo(WiFiControllerService service, String deviceId, String apMac,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.apManageControllerDelegate.queryApWifiInfo(deviceId, apMac, callback,
                service.controllerDelegateService);
    }

    /**
     * Reports a map from RadioType to RadioWifiInfo for one AP.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getApWifiInfo(String deviceId, String apMac, Callback<Map<RadioType, RadioWifiInfo>> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getApWifiInfoSignature, this, this,
                new Object[]{deviceId, apMac, callback});
        invokeGetApWifiInfoQuietly(this, deviceId, apMac, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind queryGuestSsidIndex: after the SDK check, calls
     * wiFiControllerDelegate.queryGuestSsidIndex.
     */
    private static final void invokeQueryGuestSsidIndex(WiFiControllerService service, String deviceId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryGuestSsidIndex(deviceId, callback, service.controllerDelegateService);
    }

    /**
     * Reports the guest SSID index through a fastjson2 JSONObject callback, not a typed result.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void queryGuestSsidIndex(String deviceId, Callback<JSONObject> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(queryGuestSsidIndexSignature, this, this, deviceId, callback);
        invokeQueryGuestSsidIndexQuietly(this, deviceId, callback, joinPointStaticPart, FailedInQuietAspect.getAspect(),
                (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Body behind querySsidIndexFor5G: after the SDK check, forwards deviceId and mac to the
     * delegate method of the same name.
     */
    private static final void invokeQuerySsidIndexFor5G(WiFiControllerService service, String deviceId, String mac,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.querySsidIndexFor5G(deviceId, mac, callback, service.controllerDelegateService);
    }

    /**
     * Body behind getWlanSsidInfo: after the SDK check, forwards the SSID list and MAC to
     * wiFiControllerDelegate.queryWlanSsid.
     */
    private static final void invokeGetWlanSsidInfo(WiFiControllerService service, String deviceId, List ssIdList,
            String mac, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        service.wiFiControllerDelegate.queryWlanSsid(deviceId, ssIdList, mac, callback,
                service.controllerDelegateService);
    }

    /**
     * Queries several SSIDs at once and reports a list of WifiInfo through the callback. The four
     * arguments go into the join point in declaration order.
     */
    @Override
    @AspectTracked
    @AspectMarker
    public void getWlanSsidInfo(String deviceId, List<String> ssIdList, String mac, Callback<List<WifiInfo>> callback) {
        JoinPoint joinPointStaticPart = Factory.makeJP(getWlanSsidInfoSignature, this, this,
                new Object[]{deviceId, ssIdList, mac, callback});
        invokeGetWlanSsidInfoQuietly(this, deviceId, ssIdList, mac, callback, joinPointStaticPart,
                FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPointStaticPart);
    }

    /**
     * Fixed label returned on every call, independent of the instance's state.
     */
    @Override
    public String getDisplayName() {
        return "WiFi Controller Service";
    }

    @Override
    public String getName() {
        // Returns the binary class name, for example "unnamed.WiFiControllerService", so a renamed
        // or moved class changes this value too.
        return WiFiControllerService.class.getName();
    }
}
