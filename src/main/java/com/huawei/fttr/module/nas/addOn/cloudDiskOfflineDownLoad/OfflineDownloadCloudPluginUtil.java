/*
 * Static helpers that walk the user through signing a cloud drive account into the ONT's offline
 * download plugin, then open the plugin's web page; only cloud type 6 is wired up.
 * loginWithLoadingDialog shows a dialog and, depending on OntAbilityModel, either fetches the
 * account token and host (checkTokenAndLogin) or asks the plugin for its login status
 * (isLoginCloud). A logged-out status opens an OAuth authorize page, and the code that page yields
 * is later posted back through syncTokenToNasPlugin. Other calls fetch task counts, list signed-in
 * users and log out. State is shared through static fields: the loading dialog that the handlers
 * dismiss, the cached task counts, and a CompositeDisposable kept beside the app-wide
 * DisposableManager.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.AccountCardViewHolder;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import unnamed.CloudDiskApi;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.UrlWhiteList;

public class OfflineDownloadCloudPluginUtil {
    public static final String TAG = OfflineDownloadCloudPluginUtil.class.getSimpleName();

    /**
     * Sent as redirect_uri in the authorize URL built by isLoginCloud; the uri given to
     * syncTokenToNasPlugin is sent back as redirect_uri beside the code.
     */
    public static final String REDIRECT_URI = "https://127.0.0.1:8443/test";

    public static final String SET_CREDENTIAL_PATH = "/cloudbaidu/setCredential";

    public static final String GET_GLOBAL_INFO_PATH = "/aria2/getGlobalInfo";

    /**
     * Maps a cloud type to the path segment that logoutCloud formats into /<segment>/loginOut; a
     * type with no entry yields the segment null.
     */
    public static final Map<Integer, String> CLOUD_NAMES = new HashMap<Integer, String>() {
        {
            put(6, "cloudbaidu");
        }
    };

    public static final String ERROR_CODE = "errorCode";

    /**
     * Lower end of the inclusive 90–99 range that parseCloudToken and getPluginStatus read as
     * logged out; 90 and 99 count as logged out, 100 does not.
     */
    public static final int CLOUD_LOGOUT_MIN_STATUS = 90;

    public static final int CLOUD_LOGOUT_MAX_STATUS = 99;

    public static final String RESPONSE = "response";

    public static final String STATUS_CODE = "statusCode";

    public static final Integer SUCCESS_STATUS = 200;

    /**
     * Holds only the credential-sync requests from syncTokenToNasPlugin; every other request goes
     * to DisposableManager, so clearDisposables cancels only those syncs.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /// ont处于下载中的任务数
    public static int downloadingNum = -1;

    /// ont下载成功的任务数
    public static int downloadedNum = -1;

    /**
     * Assigned only by loginWithLoadingDialog, on the UI thread; every login handler calls
     * isShowing on it through getLoadingDialog, so it must be assigned before any handler runs.
     */
    public static Dialog loadingDialog;

    /**
     * isLoginCloud
     *
     * @param context context
     */
    public static void loginCloud(Context context, boolean startActivity) {
        // Goes straight to the plugin status check with token checking on, and does not show the
        // loading dialog.
        isLoginCloud(context, startActivity);
    }

    /**
     * 获取云账号token
     *
     * @param callBack  回调
     * @param cloudType 云账号类型
     */
    public static void getCloudToken(ICommonLinkHomeService.Callback<Map<String, String>> callBack, int cloudType) {
        // Replies are parsed by parseCloudToken, so a logged-out or incomplete account arrives as
        // an empty map rather than an exception; transport errors arrive as NasActionException
        // with code -1.
        Disposable disposable = CloudDiskApi.getCloudTokenAndHost(cloudType)
                .subscribe(jsonObj -> {
                    Map<String, String> tokenMap = parseCloudToken(cloudType, jsonObj.toString());
                    callBack.handle(tokenMap);
                }, throwable -> {
                    LogUtils.logInfo(TAG, "getCloudToken throwable:" + throwable.getMessage());
                    callBack.exception(new NasActionException("-1", throwable.getMessage()));
                });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * 解析云平台Token
     *
     * @param cloudType 云平台类型
     * @param jsonStr   json字符串
     * @return 返回Account Token 和Host
     */
    public static Map<String, String> parseCloudToken(int cloudType, String jsonStr) {
        JSONObject jsonObject = FastJsonUtils.parseJsonObject(jsonStr);
        JSONObject responseJson = FastJsonUtils.getJsonObject(jsonObject, RESPONSE);
        JSONArray cloudJsonArr = FastJsonUtils.getJsonArray(responseJson, "cloudList");
        Map<String, String> res = new HashMap<>();
        if (cloudJsonArr == null || cloudJsonArr.isEmpty()) {
            LogUtils.logInfo(TAG, "parseCloudToken cloudList is null or empty");
            return res;
        }
        // Only the first cloudList entry whose type matches is examined, because every branch
        // after the type check returns. Example: [{type:6,status:95}] gives an empty map, since 95
        // is in the logout range, while [{type:6,status:0,token:t,host:h}] gives {token=t,
        // host=h}.
        for (int i = 0; i < cloudJsonArr.size(); i++) {
            JSONObject cloudJsonObject = cloudJsonArr.getJSONObject(i);
            int type = FastJsonUtils.getInt(cloudJsonObject, "type");
            if (cloudType != type) {
                continue;
            }
            int status = FastJsonUtils.getInt(cloudJsonObject, "status");
            if (status >= CLOUD_LOGOUT_MIN_STATUS && status <= CLOUD_LOGOUT_MAX_STATUS) {
                LogUtils.logInfo(TAG, "parseCloudToken cloud is logout, status=" + status);
                return res;
            }
            String token = FastJsonUtils.getString(cloudJsonObject, "token");
            String host = FastJsonUtils.getString(cloudJsonObject, "host");
            // Token and host are both required; having one without the other returns an empty map,
            // not a partial one.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(host)) {
                return res;
            }
            res.put("token", token);
            res.put("host", host);
            return res;
        }
        return res;
    }

    /**
     * 登录离线下载框架
     *
     * @param context context
     */
    public static void loginToPlugin(Context context, boolean startActivity) {
        checkTokenAndLogin(context, startActivity);
    }

    /**
     * Asks for at most 100 entries from offset 0 but keeps only the two counters. optInt turns a
     * missing field into 0, so the starting value of -1 remains only until the first successful
     * reply.
     */
    public static void refreshGlobalInfo(int cloudType, int taskType) {
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject();
            jsonObj.put("type", cloudType);
            jsonObj.put("taskType", taskType);
            jsonObj.put("limit", 100);
            jsonObj.put("offset", 0);
            Disposable disposable = PluginHttpClient.getInstance()
                    .postForJsonResult(GET_GLOBAL_INFO_PATH, jsonObj).subscribe(response -> {
                        downloadedNum = response.optInt("downloadedNum");
                        downloadingNum = response.optInt("downloadingNum");
                        LogUtils.logVerbose(TAG, "getGlobalInfo success");
                    }, throwable -> {
                        LogUtils.logInfo(TAG, "getGlobalInfo error, error is " + throwable.getMessage());
                    });
            DisposableManager.getInstance().add(disposable);
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "JSONException is :" + e);
        }
    }

    /**
     * Reports false when statusCode is not 200 (a missing one reads as 0) or errorCode is
     * non-zero, and true only when both checks pass; a transport failure calls exception with null
     * rather than a NasActionException.
     */
    public static void logoutCloud(int cloudType, ICommonLinkHomeService.Callback<Boolean> callback) {
        Disposable disposable = PluginHttpClient.getInstance()
                .postForJsonResult(String.format("/%s/loginOut", CLOUD_NAMES.get(cloudType)),
                        new org.json.JSONObject())
                .subscribe(response -> {
                    int statusCode = response.optInt(STATUS_CODE);
                    if (statusCode != SUCCESS_STATUS) {
                        LogUtils.logInfo(TAG, "getOnlineUser error " + statusCode);
                        callback.handle(false);
                        return;
                    }
                    int errorCode = response.optInt(ERROR_CODE);
                    if (errorCode != 0) {
                        LogUtils.logInfo(TAG, "loginOut error " + errorCode);
                        callback.handle(false);
                        return;
                    }
                    callback.handle(true);
                }, e -> {
                    LogUtils.logErrorThrowable(TAG, "loginOut failed, jsonObj is not a JSONObject", e);
                    callback.exception(null);
                });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * CompositeDisposable.clear disposes the held requests but, unlike dispose, leaves the
     * container usable for later adds.
     */
    public static void clearDisposables() {
        disposables.clear();
    }

    /**
     * 获取已登录账号列表
     *
     * @param callBack 回调
     */
    public static void getOnlineUser(AccountCardViewHolder.AccountListListener callBack) {
        // Every failure path gives the listener an empty list, so the caller sees an error the
        // same way as having no signed-in accounts.
        Disposable disposable = PluginHttpClient.getInstance()
                .postForJsonResult("/getOnlineUser", new org.json.JSONObject())
                .subscribe(response -> {
                    int statusCode = response.optInt(STATUS_CODE);
                    if (statusCode != SUCCESS_STATUS) {
                        LogUtils.logInfo(TAG, "getOnlineUser error " + statusCode);
                        callBack.onLoaded(new ArrayList<>());
                        return;
                    }
                    int errorCode = response.optInt(ERROR_CODE);
                    if (errorCode != 0) {
                        LogUtils.logInfo(TAG, "getOnlineUser error " + errorCode);
                        callBack.onLoaded(new ArrayList<>());
                        return;
                    }
                    org.json.JSONObject responseData = response.getJSONObject(RESPONSE);
                    org.json.JSONArray usersData = responseData.getJSONArray("users");
                    ArrayList<AccountCardViewHolder.AccountInfo> accountInfoList = new ArrayList<>();
                    // cloudType falls back to 0 through optInt, whereas getString throws when
                    // userName or userIcon is missing, which stops the parse for the whole list.
                    for (int i = 0; i < usersData.length(); i++) {
                        org.json.JSONObject user = usersData.getJSONObject(i);
                        int cloudType = user.optInt("cloudType");
                        String userName = user.getString("userName");
                        String userIcon = user.getString("userIcon");
                        accountInfoList.add(new AccountCardViewHolder.AccountInfo(cloudType, userName, userIcon));
                    }
                    callBack.onLoaded(accountInfoList);
                }, e -> {
                    LogUtils.logErrorThrowable(TAG, "getOnlineUser failed, jsonObj is not a JSONObject", e);
                    callBack.onLoaded(new ArrayList<>());
                });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Posts the authorization code and redirect uri to the plugin's setCredential path; an empty
     * code is only logged, with no toast and no request.
     */
    public static void syncTokenToNasPlugin(Activity activity, String code, String uri, boolean startActivity) {
        if (TextUtils.isEmpty(code)) {
            LogUtils.logInfo(TAG, "syncTokenToNasPlugin user info is null");
            return;
        }
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("code", code);
            data.put("redirect_uri", uri);
            Disposable disposable = PluginHttpClient.getInstance().postForJsonResult(SET_CREDENTIAL_PATH, data)
                    .subscribe(response -> {
                        int statusCode = response.optInt(STATUS_CODE);
                        if (statusCode == SUCCESS_STATUS) {
                            LogUtils.logVerbose(TAG, "syncCodeToNasPlugin success, url is "
                                    + BaseStringUtils.maskFileName(SET_CREDENTIAL_PATH));
                            // When IP filtering is supported, the token and host from this reply
                            // go to the plugin page. Otherwise the page opens with
                            // buildBatchOperationUrl(true), whatever startActivity is.
                            if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", response.optString("token"));
                                map.put("host", response.optString("host"));
                                PluginWebViewActivity.actionStartWithToken(activity,
                                        OntAbilityModel.getInstance().buildBatchOperationUrl(startActivity), map);
                            } else {
                                PluginWebViewActivity.actionStart(activity,
                                        OntAbilityModel.getInstance().buildBatchOperationUrl(true));
                            }
                            // The calling activity closes only on success; after a failure it
                            // stays open behind the toast.
                            activity.finish();
                        } else {
                            LogUtils.logInfo(TAG, "syncCodeToNasPlugin error, url is "
                                    + BaseStringUtils.maskFileName(SET_CREDENTIAL_PATH));
                            NasToastUtil.showToast(R.string.nas_login_baidu_cloud_failed);
                        }
                    }, throwable -> {
                        LogUtils.logInfo(TAG, "syncTokenToNasPlugin failed, url is " +
                                BaseStringUtils.maskFileName(SET_CREDENTIAL_PATH) + "error is " + throwable.getMessage());
                        NasToastUtil.showToast(R.string.nas_login_baidu_cloud_failed);
                    });
            // Kept in this class's own composite rather than DisposableManager, so
            // clearDisposables can cancel a pending credential sync.
            disposables.add(disposable);
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "sync code failed, JSONException is :" + e);
            NasToastUtil.showToast(R.string.nas_login_baidu_cloud_failed);
        }
    }

    public static Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Dialog creation is posted to the UI thread, but the token or status request starts right
     * after on the caller's thread. With token/host query enabled, login starts from the token;
     * otherwise it starts from the plugin status with tokenCheck on.
     */
    public static void loginWithLoadingDialog(Context context, boolean startActivity) {
        NasThreadUtil.runOnUiThread(() -> {
            loadingDialog = StorageDialogUtil.createLoadingDialog(context,
                    context.getString(com.huawei.fttr.module.nas.R.string.nas_loading));
            loadingDialog.show();
        });
        if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
            checkTokenAndLogin(context, startActivity);
        } else {
            isLoginCloud(context, startActivity);
        }
    }

    /**
     * Type 6 is the only key in CLOUD_NAMES. An empty token map falls back to the plugin status
     * check, which may open the authorize page. A non-empty map opens the plugin page
     * directly.
     */
    public static void checkTokenAndLogin(Context context, boolean startActivity) {
        getCloudToken(new ICommonLinkHomeService.Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss();
                }
                if (map.isEmpty()) {
                    LogUtils.logInfo(TAG, "checkTokenAndLogin map is null, try to login.");
                    // tokenCheck=false stops isLoginCloud from calling loginToPlugin on a login
                    // success, which would lead back here in a loop; it opens the plugin page
                    // without a token instead.
                    isLoginCloud(context, startActivity, false);
                } else {
                    PluginWebViewActivity.actionStartWithToken(context,
                            OntAbilityModel.getInstance().buildBatchOperationUrl(startActivity), map);
                }
            }

            @Override
            public void exception(NasActionException exception) {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss();
                }
                NasToastUtil.showToast(R.string.nas_get_cloud_login_msg_failed);
                LogUtils.logErrorThrowable(TAG, "checkTokenAndLogin error:", exception);
            }
        }, 6);
    }

    /**
     * The public entry keeps tokenCheck on, so a logged-in status with the token feature enabled
     * still goes through the token fetch.
     */
    public static void isLoginCloud(Context context, boolean startActivity) {
        isLoginCloud(context, startActivity, true);
    }

    /**
     * Outcomes: "login success" opens the plugin page, through the token path when tokenCheck and
     * the feature allow it. Any other non-empty value is an appKey and opens the authorize page.
     * An empty value only dismisses the dialog.
     */
    private static void isLoginCloud(Context context, boolean startActivity, boolean tokenCheck) {
        getPluginStatus(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String clientId) {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss();
                }
                if ("login success".equals(clientId)) {
                    if (tokenCheck && OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
                        loginToPlugin(context, startActivity);
                    } else {
                        PluginWebViewActivity.actionStart(context,
                                OntAbilityModel.getInstance().buildBatchOperationUrl(startActivity));
                    }
                } else {
                    if (!TextUtils.isEmpty(clientId)) {
                        // The appKey from getPluginStatus serves as the OAuth client_id; a code
                        // response is requested for REDIRECT_URI with basic and netdisk scope, and
                        // the URL is added to UrlWhiteList before it is opened.
                        String openApiUrl = "https://openapi.baidu.com"
                                + "/oauth/2.0/authorize?response_type=code&client_id="
                                + clientId + "&redirect_uri=" + REDIRECT_URI
                                + "&scope=basic,netdisk&state=STATE&display=mobile&login_type=sms";
                        UrlWhiteList.addUrl(openApiUrl);
                        PluginWebViewActivity.actionStartForEdit(context, openApiUrl, startActivity);
                    }
                }
            }

            @Override
            public void exception(NasActionException exception) {
                if (getLoadingDialog().isShowing()) {
                    getLoadingDialog().dismiss();
                }
                NasToastUtil.showToast(R.string.nas_get_cloud_login_msg_failed);
                LogUtils.logInfo(TAG, "isLoginCloud failed " + exception);
            }
        }, 6);
    }

    public static void getPluginStatus(ICommonLinkHomeService.Callback<String> callback, int cloudType) {
        CloudDiskApi.getPluginStatus(cloudType).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                // A non-success response is handled here without the callback: the dialog is
                // dismissed and a toast shown, and neither handle nor exception is called.
                if (!response.isSuccess()) {
                    if (getLoadingDialog().isShowing()) {
                        getLoadingDialog().dismiss();
                    }
                    NasToastUtil.showToast(com.huawei.fttr.module.nas.R.string.nas_get_cloud_login_msg_failed);
                    LogUtils.logInfo(TAG, "getPluginStatus failed, errorCode is " + response.errorCode);
                    return;
                }
                JSONObject respData = FastJsonUtils.parseJsonObject(response.data);
                int status = respData.getIntValue("status");
                String clientId = respData.getString("appKey");
                // Example: status 95 with appKey k passes k, which tells the caller to authorize;
                // status 0 passes the sentinel "login success". A missing status reads as 0
                // through getIntValue and so counts as logged in.
                if (status >= CLOUD_LOGOUT_MIN_STATUS && status <= CLOUD_LOGOUT_MAX_STATUS) {
                    callback.handle(clientId);
                } else {
                    callback.handle("login success");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Transport errors become a NasActionException with code -1, which isLoginCloud
                // turns into a toast.
                callback.exception(new NasActionException("-1", e.getMessage()));
            }
        });
    }

    /**
     * Returns -1 until refreshGlobalInfo has succeeded once; the value is a cached snapshot, not a
     * fresh query.
     */
    public static int getDownloadingNum() {
        return downloadingNum;
    }

    /**
     * Cached in the same way as getDownloadingNum; refreshGlobalInfo writes both counters from the
     * same reply.
     */
    public static int getDownloadedNum() {
        return downloadedNum;
    }

    public static String getTag() {
        return TAG;
    }
}
