/*
 * Handles the nasPluginService call that page JavaScript makes, reading cmdType and appName from
 * its JSON argument. One command opens the carrier login page. While OntAbilityModel's cloud token
 * and host switch is on, list and usage queries for one app name go to the parent's cloud methods.
 * Every other command gets its path and body from parent helpers, is posted through
 * PluginHttpClient, and the result or a mapped error code goes back through the callback.
 */
package com.huawei.fttr.module.nas.ui.appservice.cloudDisk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SessionController;
import unnamed.LogUtils;
import unnamed.DisposableManager;
import unnamed.ActivityPageLauncher;
import unnamed.JsResponseCallback;
import unnamed.OntAbilityModel;

public class NasPluginJsApi extends CommonCloudDiskJsApi {


    public static final String TAG = "CloudDiskJsApi";


    /**
     * The same activity also goes to the superclass. This copy is what the login page launcher
     * receives.
     */
    public Activity activity2;


    public NasPluginJsApi(SessionController dwvWeb, Activity activity) {
        super(dwvWeb, activity);
        this.activity2 = activity;
    }

    @JavascriptInterface
    public void nasPluginService(Object paraObj, JsResponseCallback responseCallback) {
        // paraObj must be a JSONObject. Any other type throws ClassCastException, which the
        // JSONException handler below does not catch.
        JSONObject object = (JSONObject) paraObj;
        // The start time is captured by both lambdas and by the catch block, so each logged
        // duration covers the whole request.
        long start = System.currentTimeMillis();
        try {
            String cmdType = object.getString("cmdType");
            // The login command returns before appName is read, so its argument needs no appName
            // key.
            if (cmdType.equals("goToCarrierLogin")) {
                ActivityPageLauncher.getInstance().openPage(activity2, false);
                return;
            }
            String appName = object.getString("appName");
            // 开关开启时，网盘列表和容量查询走云端接口
            if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
                if ("cloudbaidu".equals(appName)) {
                    if ("list".equals(cmdType)) {
                        getCloudDiskList(paraObj, responseCallback);
                        return;
                    } else if ("queryCloudUsageInfo".equals(cmdType)) {
                        handleGetCloudDiskQuota(paraObj, responseCallback);
                        return;
                    }
                }
            }

            JSONObject jsonObject = getParaObject(object, cmdType, appName);
            String finalCmdType = cmdType;
            String cmdPath = buildCmdPath(finalCmdType, appName);

            // On success the result is passed to the page unchanged.
            Disposable disposable = PluginHttpClient.getInstance().postForJsonResult(cmdPath, jsonObject)
                    .subscribe(result -> {
                        long end = System.currentTimeMillis();
                        LogUtils.logVerbose(TAG, "sendNasPluginService success, spendTime is " + (end - start) + ", finalCmdType is" + finalCmdType);
                        responseCallback.complete(result);
                    }, e -> {
                        long end = System.currentTimeMillis();
                        LogUtils.logInfoThrowable(TAG, "sendNasPluginService error, sppendTime is " + (end - start) + ", finalCmdType is" + finalCmdType, e);
                        // Only the cause is tested, not e itself. A wrapped refused connection,
                        // TLS handshake failure or socket timeout yields code 404. Anything else
                        // yields -1, including those same exceptions when they are not wrapped.
                        Throwable cause = e.getCause();
                        if (cause instanceof ConnectException || cause instanceof SSLHandshakeException
                                || cause instanceof SocketTimeoutException) {
                            responseCallback.complete(buildErrorResponse(404));
                        } else {
                            responseCallback.complete(buildErrorResponse(-1));
                        }
                    });

            // The subscription is handed to DisposableManager instead of being kept by this
            // object.
            DisposableManager.getInstance().add(disposable);

        } catch (JSONException e) {
            // A missing cmdType or appName key ends here and gets code -1, and no request is sent.
            long end = System.currentTimeMillis();
            LogUtils.logInfoThrowable(TAG, "JSONException error: sppendTime is " + (end - start), e);
            responseCallback.complete(buildErrorResponse(-1));
        }
    }

}
