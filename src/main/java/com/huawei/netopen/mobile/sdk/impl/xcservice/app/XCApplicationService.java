/*
 * Serves app management for the XC platform: it lists installed apps with their modules, fetches
 * app icons, and sends install, uninstall and upgrade requests. The public entry points
 * getAppList, getAppImages and installApp each build an AspectJ join point and pass it to a
 * "Quietly" wrapper. That wrapper runs a body which first checks that the SDK is initialized, and
 * turns in-scope exceptions into callback failures. List and icon requests go through XcAdapter
 * with anonymous listeners; each listener sets an ActionStatus field and then hands off to a
 * handle or notify method, which delivers to the callback only once that status is no longer NULL.
 * Plugin operations go through sendRequest, where the adapter gets the first chance to intercept
 * the request.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.app;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AbstractApplicationService;
import unnamed.AppRequestBuilder;
import unnamed.Aspect2;
import unnamed.FailedInQuietAspect;
import unnamed.ImageUrlHelper;
import javax.inject.Inject;
import unnamed.JsonParser;
import androidx.annotation.Keep;
import unnamed.ParamUtils;
import unnamed.SdkInitializedAspect;
import unnamed.SensitiveLogger;
import unnamed.SdkStringUtils;
import unnamed.Traced;
import unnamed.XcAdapter;

public class XCApplicationService extends AbstractApplicationService {
    /**
     * Static parts are built once in initJoinPoints; each public call combines one with its own
     * receiver and arguments to make a per-call JoinPoint.
     */
    private static JoinPoint.StaticPart queryAllAppListJoinPoint;
    private static JoinPoint.StaticPart queryAppImageListJoinPoint;
    private static JoinPoint.StaticPart installAppJoinPoint;

    static {
        // Runs at class initialization, so all three static parts are set before any entry point
        // can call Factory.makeJP with them.
        initJoinPoints();
    }

    private static final String logTag = XCApplicationService.class.getSimpleName();

    private final XcAdapter xcAdapter;
    /**
     * One status per query kind, shared by every call on this instance. NULL means no outcome has
     * been recorded yet, and the notify methods return without calling back while a status is
     * NULL.
     */
    private ActionStatus appImageListStatus = ActionStatus.NULL;
    private ActionStatus appListStatus = ActionStatus.NULL;

    @Inject
    @Keep
    public XCApplicationService(XcAdapter xcAdapter) {
        this.xcAdapter = xcAdapter;
    }

    /**
     * The flag z picks the key set: true reads appId, iconDigest and icon, while false reads
     * appID, imageAbstract and image. The result is empty when appList is missing, empty or
     * unparseable. Null array elements are skipped with a warning, so "[{...},null]" yields one
     * entry.
     */
    private List<AppImageInfo> parseAppImageList(JSONObject jSONObject, boolean z) {
        List<AppImageInfo> arrayList = new ArrayList<>();
        String appList = ParamUtils.getString(jSONObject, "appList");
        // appList holds a JSON string nested inside the object, so it needs a second parse rather
        // than a direct array read.
        if (!SdkStringUtils.isEmpty(appList)) {
            try {
                JSONArray array = JsonParser.parseArray(appList);
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jSONObject2 = array.getJSONObject(i);
                    if (jSONObject2 == null) {
                        SensitiveLogger.warn(logTag, "queryAppImageList--appList has null element");
                    } else {
                        AppImageInfo appImageInfo = new AppImageInfo();
                        appImageInfo.setAppId(ParamUtils.getString(jSONObject2, z ? "appId" : "appID"));
                        appImageInfo.setImageString(ParamUtils.getString(jSONObject2, z ? "iconDigest" : "imageAbstract"));
                        // The icon value is passed through ImageUrlHelper.decode before it is
                        // stored, rather than kept as the raw string.
                        appImageInfo.setImage(ImageUrlHelper.decode(ParamUtils.getString(jSONObject2, z ? "icon" : "image")));
                        arrayList.add(appImageInfo);
                    }
                }
            } catch (JSONException e) {
                // If an element fails partway through the loop, the entries already added stay in
                // the list and are still returned; if parseArray itself fails, the list is empty.
                SensitiveLogger.error(logTag, "getAppImageList is fail");
            }
        }
        return arrayList;
    }

    /**
     * Checks that the SDK is initialized and throws from there if it is not. Only then does it
     * reach the superclass installApp through superInstallApp, because a static method cannot call
     * super directly.
     */
    private static final void installAppBody(XCApplicationService xCApplicationService, String str, String str2, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        xCApplicationService.superInstallApp(str, str2, callback);
    }

    /**
     * Always returns null. A Throwable that FailedInQuietAspect does not claim is rethrown
     * unchanged; a claimed one is logged and reported to every Callback among the join point's
     * arguments.
     */
    private static final Object installAppQuietly(XCApplicationService xCApplicationService, String str, String str2, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            installAppBody(xCApplicationService, str, str2, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            // Whether a failure is absorbed depends on the aspect instance, the advised method's
            // signature and the concrete throwable.
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            // getArgs returns the arguments captured by makeJP, which is how the caller's callback
            // is found here.
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * A null response returns without calling the callback at all. A parse failure goes to
     * callback.exception. Otherwise apps are kept in module order, one copy for each module whose
     * id matches. For example, modules [A,B] and apps [B,C] give apps [B] and modules [A,B], and C
     * is dropped.
     */
    private void handleAppListResponse(JSONObject jSONObject, Callback<List<AppInfo>> callback, List<AppInfo> list, List<AppModule> list2) {
        if (jSONObject == null) {
            return;
        }
        List<AppInfo> appInfos;
        try {
            appInfos = parseAppList(jSONObject);
        } catch (ActionException e2) {
            SensitiveLogger.errorWithThrowable(logTag, "callbackQueryXcAllAppList", e2);
            callback.exception(e2);
            return;
        }
        // Modules are read from the same response object as the app list, so both lists describe
        // one server reply.
        List<AppModule> modules = AppRequestBuilder.parseAppModules(jSONObject);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator<AppModule> it = modules.iterator();
        while (it.hasNext()) {
            AppModule next = it.next();
            arrayList2.add(next);
            for (AppInfo appInfo : appInfos) {
                if (next.getAppId().equals(appInfo.getAppId())) {
                    arrayList.add(appInfo);
                }
            }
        }
        // The results are appended to the lists created by queryAllAppListBody, so one call's
        // results never mix with another's.
        list2.addAll(arrayList2);
        list.addAll(arrayList);
        // Each module copies its install and upgrade flags from the app with the same id. A module
        // with no matching app, such as A above, keeps the values it was parsed with.
        for (AppModule appModule : list2) {
            for (AppInfo appInfo2 : list) {
                if (appInfo2.getAppId().equals(appModule.getAppId())) {
                    appModule.setInstallStatus(appInfo2.isInstallStatus());
                    appModule.setNeedUpgrade(appInfo2.isNeedUpgrade());
                    // Stops at the first matching app, so any later duplicates cannot override the
                    // flags.
                    break;
                }
            }
        }
        // onSuccess has already set the status to NEED_UPDATE, so this call reaches
        // callback.handle.
        notifyAppListResult(list, list2, callback);
    }

    private void handleAppImageResponse(JSONObject jSONObject, List<AppImageInfo> list, Callback<List<AppImageInfo>> callback) {
        // Passing true selects the appId, iconDigest and icon keys used by the icon-list endpoint.
        list.addAll(parseAppImageList(jSONObject, true));
        notifyAppImageResult(list, callback);
    }

    /**
     * NULL returns silently, FAILURE reports ActionException "-6", and both NO_UPDATE and
     * NEED_UPDATE hand over the list, even when that list is empty.
     */
    private void notifyAppImageResult(List<AppImageInfo> list, Callback<List<AppImageInfo>> callback) {
        if (ActionStatus.NULL == this.appImageListStatus) {
            return;
        }
        if (ActionStatus.FAILURE != this.appImageListStatus) {
            SensitiveLogger.infoFormat(logTag, "allImgList--size: %s", String.valueOf(list.size()));
            callback.handle(list);
            return;
        }
        callback.exception(new ActionException("-6"));
    }

    /**
     * Same absorb-or-rethrow wrapper as the install path, here around the app-list body.
     */
    private static final Object queryAllAppListQuietly(XCApplicationService xCApplicationService, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryAllAppListBody(xCApplicationService, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    /**
     * Same status rules as notifyAppImageResult. On success it also caches the modules before
     * sorting and delivering the apps.
     */
    private void notifyAppListResult(List<AppInfo> list, List<AppModule> list2, Callback<List<AppInfo>> callback) {
        if (ActionStatus.NULL == this.appListStatus) {
            return;
        }
        if (ActionStatus.FAILURE != this.appListStatus) {
            SensitiveLogger.infoFormat(logTag, "allAppList--size: %s", String.valueOf(list.size()));
            // The cached modules already carry the install and upgrade flags merged in
            // handleAppListResponse.
            this.appRequestBuilder.cacheAppModules(list2);
            // Apps whose id is reported empty sort first and compare as equal among themselves.
            Collections.sort(list, (xCAppInfo, xCAppInfo2) -> {
                boolean firstEmpty = SdkStringUtils.isEmpty(xCAppInfo.getAppId());
                boolean secondEmpty = SdkStringUtils.isEmpty(xCAppInfo2.getAppId());
                if (firstEmpty || secondEmpty) {
                    return Boolean.compare(!firstEmpty, !secondEmpty);
                }
                return xCAppInfo.getAppId().compareTo(xCAppInfo2.getAppId());
            });
            callback.handle(list);
        } else {
            callback.exception(new ActionException("-6"));
        }
    }

    /**
     * Same wrapper again, around the icon-list body.
     */
    private static final Object queryAppImageListQuietly(XCApplicationService xCApplicationService, List list, Callback callback, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryAppImageListBody(xCApplicationService, list, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable th) {
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), th)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", th.getClass().getName());
                throw th;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", th);
            for (Object obj : proceedingJoinPoint.getArgs()) {
                if (obj instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, th, obj);
                }
            }
            return null;
        }
    }

    private static final void queryAppImageListBody(XCApplicationService xCApplicationService, List list, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // A null or empty id list fails with "-5" before any request is made, so this path never
        // reaches requestAppImageList's empty branch.
        if (list == null || list.isEmpty()) {
            callback.exception(new ActionException("-5"));
        } else {
            // A fresh result list per call means icons from separate requests do not accumulate
            // together.
            xCApplicationService.requestAppImageList(list, new ArrayList(), callback);
        }
    }

    /**
     * Resetting the status to NULL before sending keeps notify silent until a listener records
     * this request's outcome.
     */
    private void requestAppImageList(List<String> list, List<AppImageInfo> list2, Callback<List<AppImageInfo>> callback) {
        if (list.isEmpty()) {
            // Sets NO_UPDATE and returns without any callback or request.
            this.appImageListStatus = ActionStatus.NO_UPDATE;
            return;
        }
        this.appImageListStatus = ActionStatus.NULL;
        this.xcAdapter.request("rest/app/plugin/v1/app-icon-list/action/query", HttpMethod.POST, this.appRequestBuilder.buildAppIconListBody(list), new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jSONObject) {
                // The status has to be set before the handler runs, because notifyAppImageResult
                // ignores NULL.
                XCApplicationService.this.appImageListStatus = ActionStatus.NEED_UPDATE;
                XCApplicationService.this.handleAppImageResponse(jSONObject, list2, callback);
            }

            @Override
            public void onError(ActionException actionException) {
                // FAILURE makes notify report "-6"; the adapter's own exception is not passed on
                // to the caller.
                XCApplicationService.this.appImageListStatus = ActionStatus.FAILURE;
                XCApplicationService.this.notifyAppImageResult(list2, callback);
            }
        });
    }

    private static final void queryAllAppListBody(XCApplicationService xCApplicationService, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Fresh app and module lists per call, which handleAppListResponse then fills.
        xCApplicationService.requestAppList(callback, new ArrayList(), new ArrayList());
    }

    /**
     * Headers carry clientId and token from preferences and familyID from the current family info,
     * and appRequestBuilder supplies the request body.
     */
    private void requestAppList(Callback<List<AppInfo>> callback, List<AppInfo> list, List<AppModule> list2) {
        this.appListStatus = ActionStatus.NULL;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("clientId", this.preferences.getString("clientId"));
        hashMap.put("token", this.preferences.getString("token"));
        hashMap.put("familyID", this.networkHelper.getFamilyInfo().getFamilyId());
        this.xcAdapter.requestWithHeaders("rest/app/plugin/v1/app-list", HttpMethod.GET, this.appRequestBuilder.buildAppListBody(), new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jSONObject) {
                // Set before handling so that notifyAppListResult, reached at the end of
                // handleAppListResponse, will deliver.
                XCApplicationService.this.appListStatus = ActionStatus.NEED_UPDATE;
                XCApplicationService.this.handleAppListResponse(jSONObject, callback, list, list2);
            }

            @Override
            public void onError(ActionException actionException) {
                XCApplicationService.this.appListStatus = ActionStatus.FAILURE;
                XCApplicationService.this.notifyAppListResult(list, list2, callback);
            }
        }, hashMap);
    }

    /**
     * Each static part records a method signature, with parameter types and names given as
     * colon-joined strings in matching order.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("XCApplicationService.java", XCApplicationService.class);
        queryAllAppListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryAllAppList", "com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService", "com.huawei.netopen.mobile.sdk.Callback", "callback", "", "void"), 97);
        queryAppImageListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryAppImageList", "com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService", "java.util.List:com.huawei.netopen.mobile.sdk.Callback", "appIdList:callback", "", "void"), 108);
        installAppJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "installApp", "com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService", "java.lang.String:java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "appId:deviceId:callback", "", "void"), 297);
    }

    @Override
    @Traced
    @Aspect2
    public void getAppImages(List<String> list, Callback<List<AppImageInfo>> callback) {
        // The same JoinPoint object serves both as the plain join point and, cast, as the
        // ProceedingJoinPoint the wrapper reads its arguments and signature from.
        JoinPoint joinPoint = Factory.makeJP(queryAppImageListJoinPoint, this, this, list, callback);
        queryAppImageListQuietly(this, list, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void sendRequest(Request<?> request) {
        // If the adapter reports that it has handled the request, the superclass never sends it.
        if (!this.xcAdapter.interceptRequest(request)) {
            super.sendRequest(request);
        }
    }

    @Override
    @Traced
    @Aspect2
    public void getAppList(Callback<List<AppInfo>> callback) {
        // Built like getAppImages, but with the callback as the only captured argument.
        JoinPoint joinPoint = Factory.makeJP(queryAllAppListJoinPoint, this, this, callback);
        queryAllAppListQuietly(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @Traced
    @Aspect2
    public void installApp(String str, String str2, Callback<InstallAppResult> callback) {
        // Three arguments are packed into an Object[] because makeJP's single-value overloads take
        // at most two.
        JoinPoint joinPoint = Factory.makeJP(installAppJoinPoint, this, this, new Object[]{str, str2, callback});
        installAppQuietly(this, str, str2, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public String getServiceDisplayName() {
        return "XC Application Service";
    }

    @Override
    public String getName() {
        return XCApplicationService.class.getName();
    }

    @Override
    protected void sendInstallRequest(String str, String str2, Callback<InstallAppResult> callback) {
        // Install, uninstall and upgrade share one endpoint and differ only in the operation word
        // in the body and the value passed to withRetryCount.
        sendRequest(new Request<>(this, Request.Method.POST, "rest/app/plugin/v1/manuallyoperateplugin", this.appRequestBuilder.buildOperateBody(str, str2, "install"), callback).withRetryCount(3002));
    }

    @Override
    protected void sendUninstallRequest(String str, String str2, Callback<UnInstallAppResult> callback) {
        sendRequest(new Request<>(this, Request.Method.POST, "rest/app/plugin/v1/manuallyoperateplugin", this.appRequestBuilder.buildOperateBody(str, str2, "uninstall"), callback).withRetryCount(3004));
    }

    @Override
    protected void sendUpgradeRequest(String str, String str2, Callback<UpgradeAppResult> callback) {
        sendRequest(new Request<>(this, Request.Method.POST, "rest/app/plugin/v1/manuallyoperateplugin", this.appRequestBuilder.buildOperateBody(str, str2, "update"), callback).withRetryCount(3003));
    }

    /**
     * FAILURE and NEED_UPDATE are set by request listeners, NO_UPDATE by an empty icon request,
     * and NULL marks a request still pending.
     */
    private enum ActionStatus {
        FAILURE,
        NO_UPDATE,
        NULL,
        NEED_UPDATE
    }

    // Lets the static advised body reach the superclass installApp.
    private void superInstallApp(String str, String str2, Callback callback) {
        super.installApp(str, str2, callback);
    }
}
