/*
 * Client-side service that checks arguments, builds JSON request bodies and sends them to REST
 * paths for gateway, account, push-message, public-key and multi-factor login operations, with the
 * outcome returned through a Callback. Most public methods first reject bad arguments with code
 * "-5" on the callback. They then send one request whose listener turns the JSON reply into a
 * result and calls handle, or forwards the ActionException to exception. Two static fields are
 * shared by all instances: connectionSuccessSent suppresses repeated SUCCESS connection reports,
 * and currentSearchAnswered is replaced on each gateway search so the result and a 2-second
 * timeout answer only once between them. Multi-factor login also stores a parsed login bean and
 * refreshes the family list, and the public-key query writes or clears three shared-preference
 * entries.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UnbindAccountBaseResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.inject.Inject;

/**
 * Every instance field is a final dependency; the only mutable state is the two static fields, so
 * it is shared by every instance and every caller.
 */
public class UserSdkService {
    /**
     * Log tag passed to every SensitiveLogger call in this class.
     */
    private static final String TAG = "skd";

    /**
     * Request field that carries AccountType.getValue() in unbindAccount.
     */
    private static final String ACCOUNT_TYPE_KEY = "accountType";

    /**
     * Reply field whose string value is parsed into FttxMessageModel items.
     */
    private static final String MSG_LIST_KEY = "msgList";

    /**
     * Reply field holding the config array, parsed into VendorPushConfig items by
     * queryVendorPushConfig and into PushSwitchInfo items by PushSwitchListener.
     */
    private static final String CONFIG_LIST_KEY = "configList";

    // 查询消息条数，默认为 100
    private static final int MAX_LIMIT = 100;

    /**
     * Compared by calling equals on this constant, so a null status from ConnectStatusParam simply
     * counts as not SUCCESS.
     */
    private static final String SUCCESS_STATUS = "SUCCESS";

    // 本次搜索是否已回调结果 true表示已回调（结果、异常或超时）；false表示尚未回调
    // 每次搜索新建，由本次搜索的结果回调与超时任务共享
    private static AtomicBoolean currentSearchAnswered = new AtomicBoolean(false);

    // 是否已上报过SUCCESS连接状态
    private static boolean connectionSuccessSent = false;

    /**
     * Only used for the current user id when the family list is refreshed after a multi-factor
     * check.
     */
    @NonNull
    private final UserSdkCache userCache;

    /**
     * Carries every HTTP request this class sends and delivers the reply to the Response.Listener
     * passed with it.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Builds the bodies for app info, MFA and OM-message requests, converts push registration ids,
     * and supplies the preference key names for the stored public key.
     */
    @NonNull
    private final UserWrapper userWrapper;

    /**
     * Its local-login flag is set to false once a multi-factor login finishes, whether the family
     * refresh succeeds or fails.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;

    /**
     * Runs the nearby-gateway search and supplies the app info whose type picks the statistics
     * path.
     */
    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;

    /**
     * Parses the check-mfa reply into a LoginBean and converts it to the LoginInfo handed to the
     * caller.
     */
    @NonNull
    private final LoginBeanManager loginBeanUtil;

    /**
     * Refreshes the family list after a passed multi-factor check; the login result reaches the
     * caller only after this refresh answers.
     */
    @NonNull
    private final FamilyGatewayHelper userGatewayHelper;

    /**
     * Receives the LoginBean parsed from a passed multi-factor check, before the family list is
     * refreshed.
     */
    @NonNull
    private final InitParamCache nceFanServiceSDKUtil;

    /**
     * Holds the public key, its version and timestamp, plus the encrypted extra push id read
     * during push registration.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Only decrypt is used, on the stored extra push id in registerPushInfo.
     */
    @NonNull
    private final TaskType aesEncryptionAndDecryptionUtil;

    /**
     * Injected constructor; each dependency is checked in turn and the first null one throws
     * IllegalArgumentException before any field is assigned.
     */
    @Keep
    @Inject
    public UserSdkService(@NonNull final UserSdkCache userCache, @NonNull final XcAdapter xcAdapter,
            @NonNull final UserWrapper userWrapper, @NonNull final LocalTokenManager localTokenManager,
            @NonNull final BaseUserDelegateService baseUserDelegateService,
            @NonNull final LoginBeanManager loginBeanUtil, @NonNull final FamilyGatewayHelper userGatewayHelper,
            @NonNull final InitParamCache nceFanServiceSDKUtil, @NonNull final BaseSharedPreferences baseSharedPreferences,
            @NonNull final TaskType aesEncryptionAndDecryptionUtil) {
        if (userCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (baseUserDelegateService == null) {
            throw new IllegalArgumentException("baseUserDelegateService is marked non-null but is null");
        }
        if (loginBeanUtil == null) {
            throw new IllegalArgumentException("loginBeanUtil is marked non-null but is null");
        }
        if (userGatewayHelper == null) {
            throw new IllegalArgumentException("userGatewayHelper is marked non-null but is null");
        }
        if (nceFanServiceSDKUtil == null) {
            throw new IllegalArgumentException("nceFanServiceSDKUtil is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (aesEncryptionAndDecryptionUtil == null) {
            throw new IllegalArgumentException("aesEncryptionAndDecryptionUtil is marked non-null but is null");
        }
        this.userCache = userCache;
        this.xcAdapter = xcAdapter;
        this.userWrapper = userWrapper;
        this.localTokenManager = localTokenManager;
        this.baseUserDelegateService = baseUserDelegateService;
        this.loginBeanUtil = loginBeanUtil;
        this.userGatewayHelper = userGatewayHelper;
        this.nceFanServiceSDKUtil = nceFanServiceSDKUtil;
        this.baseSharedPreferences = baseSharedPreferences;
        this.aesEncryptionAndDecryptionUtil = aesEncryptionAndDecryptionUtil;
    }

    /**
     * Replaces the shared flag instead of clearing it, so callbacks still held by an older search
     * keep their own flag and can neither answer nor block the new search. It must run before
     * SearchTimeoutTask and SearchResultCallback are built, because both capture
     * currentSearchAnswered in their field initializers.
     */
    private void resetQueryFlag() {
        currentSearchAnswered = new AtomicBoolean(false);
    }

    /**
     * 发送用户连接状态
     *
     * @param connectStatusParam 连接状态参数
     * @param callback 回调接口
     */
    public void sendConnectStatus(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback) {
        // A null parameter fails with code "-5" and leaves connectionSuccessSent untouched.
        if (connectStatusParam == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // After one SUCCESS report has gone out, later SUCCESS reports get a successful BaseResult
        // at once and no request is sent.
        if (connectionSuccessSent && SUCCESS_STATUS.equals(connectStatusParam.getStatus())) {
            callback.handle(new BaseResult(true));
            return;
        }
        // The flag is set before the reply arrives, so a second SUCCESS call made while the first
        // is in flight is also answered locally; ConnectStatusListener clears it if that request
        // fails. Example: SUCCESS sets true and sends, SUCCESS again returns at once, any other
        // status sets false and sends, then SUCCESS sends again.
        connectionSuccessSent = SUCCESS_STATUS.equals(connectStatusParam.getStatus());
        // The parameter object is serialized to a JSON string and parsed back into a JSONObject to
        // form the PUT body.
        xcAdapter.sendRequest("rest/consumerapp/1.0/smarthome/smartgateway/connection/status", HttpMethod.PUT,
                JsonParser.parseObject(com.alibaba.fastjson2.JSON.toJSONString(connectStatusParam)),
                new ConnectStatusListener(connectStatusParam, callback));
    }

    /**
     * Reports the status-update reply; when a SUCCESS report fails, it clears the static flag so
     * the next SUCCESS report is sent again instead of being answered locally.
     */
    protected static class ConnectStatusListener implements Response.Listener<JSONObject> {

        private final ConnectStatusParam connectStatusParam;

        private final Callback<BaseResult> callback;

        public ConnectStatusListener(ConnectStatusParam connectStatusParam, Callback<BaseResult> callback) {
            this.connectStatusParam = connectStatusParam;
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            SensitiveLogger.infoFormat(TAG, "sendIpsecConnStatus success:%s", connectStatusParam.getStatus());
            callback.handle(new BaseResult(true));
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "sendIpsecConnStatus failed", exception);
            // SUCCESS状态发送失败后，重置标记，以便下次重新发送
            if (SUCCESS_STATUS.equals(connectStatusParam.getStatus())) {
                connectionSuccessSent = false;
            }
            callback.exception(exception);
        }
    }

    /**
     * 设置定时重启任务
     *
     * @param gatewayRebootTask 重启任务
     * @param callback 回调接口
     */
    public void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback) {
        // A null task or an empty MAC fails with code "-5"; enable and cron are sent as given,
        // with no check on cron.
        if (gatewayRebootTask == null || SdkStringUtils.isEmpty(gatewayRebootTask.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The body has three fields, mac, enable and cron; the reply content is ignored and only
        // success or error is reported.
        JSONObject params = new JSONObject();
        params.put("mac", gatewayRebootTask.getMac());
        params.put("enable", gatewayRebootTask.isEnable());
        params.put("cron", gatewayRebootTask.getCron());
        xcAdapter.sendRequest("rest/consumerapp/1.0/gateway-devices/gateway/reboot/task", HttpMethod.PUT, params,
                new SetRebootTaskListener(callback));
    }

    /**
     * Ignores the reply body and reports an HwAuthResult marked successful; errors are logged with
     * the exception and passed on unchanged.
     */
    private static class SetRebootTaskListener implements Response.Listener<JSONObject> {
        private final Callback<HwAuthResult> callback;

        public SetRebootTaskListener(Callback<HwAuthResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            HwAuthResult result = new HwAuthResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "setGatewayRebootTask error", exception);
            callback.exception(exception);
        }
    }

    /**
     * 解绑第三方平台登录的账号
     *
     * @param accountType 账号类型
     * @param callback 回调接口
     */
    public void unbindAccount(AccountType accountType, Callback<UnbindAccountBaseResult> callback) {
        // The account type is checked with isAnyEmptyValue before getValue is read; a rejected one
        // yields code "-5" and nothing is sent.
        if (HttpConnector.isAnyEmptyValue(accountType)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = new JSONObject();
        // A JSONException while storing the value is reported as code "-5" and no request is sent.
        try {
            params.put(ACCOUNT_TYPE_KEY, accountType.getValue());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "unbindAccount param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        xcAdapter.sendRequest("rest/app/consumer/third-platform-user/action/unbind", HttpMethod.POST, params,
                new UnbindAccountListener(callback));
    }

    /**
     * Used by unbindGateways; the reply body is ignored and an UnbindGatewayResult marked
     * successful is returned.
     */
    private static class UnbindGatewayListener implements Response.Listener<JSONObject> {
        private final Callback<UnbindGatewayResult> callback;

        public UnbindGatewayListener(Callback<UnbindGatewayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            UnbindGatewayResult result = new UnbindGatewayResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "unbindGateways error", exception);
            callback.exception(exception);
        }
    }

    /**
     * Used by unbindAccount; the reply body is ignored and an UnbindAccountBaseResult marked
     * successful is returned.
     */
    private static class UnbindAccountListener implements Response.Listener<JSONObject> {
        private final Callback<UnbindAccountBaseResult> callback;

        public UnbindAccountListener(Callback<UnbindAccountBaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            UnbindAccountBaseResult result = new UnbindAccountBaseResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "unbindAccount error", exception);
            callback.exception(exception);
        }
    }

    /**
     * 获取定时重启任务信息
     *
     * @param mac 家庭网关MAC地址
     * @param callback 回调接口
     */
    public void queryGatewayRebootTask(String mac, Callback<GatewayRebootTask> callback) {
        // An empty MAC fails with code "-5" before any request.
        if (SdkStringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The query is a POST whose body holds only the MAC.
        JSONObject params = new JSONObject();
        params.put("mac", mac);
        xcAdapter.sendRequest("rest/consumerapp/1.0/gateway-devices/gateway/reboot/task/query", HttpMethod.POST,
                params, new GatewayRebootTaskListener(callback));
    }

    /**
     * Turns the reply into exactly one GatewayRebootTask; a missing, empty or unreadable task list
     * still counts as success and returns a blank task instead of an error.
     */
    protected static class GatewayRebootTaskListener implements Response.Listener<JSONObject> {
        private final Callback<GatewayRebootTask> callback;

        public GatewayRebootTaskListener(Callback<GatewayRebootTask> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            GatewayRebootTask gatewayRebootTask = new GatewayRebootTask();
            try {
                // Only the first entry of taskList is read; any further entries are ignored.
                JSONArray taskList = object.getJSONArray("taskList");
                if (null != taskList && !taskList.isEmpty()) {
                    // The cast expects each entry to be a JSON object; a missing mac or cron
                    // becomes an empty string and a missing enable reads as false.
                    JSONObject calls = (JSONObject) taskList.get(0);
                    gatewayRebootTask.setMac(ParamUtils.getStringOrEmpty(calls, "mac"));
                    gatewayRebootTask.setEnable(calls.getBooleanValue("enable"));
                    gatewayRebootTask.setCron(ParamUtils.getStringOrEmpty(calls, "cron"));
                    // Returning here means the blank fallback below runs only when the list is
                    // null, empty or fails to parse.
                    callback.handle(gatewayRebootTask);
                    return;
                }
            } catch (JSONException e) {
                // The JSONException is only logged and falls through to the blank task, so the
                // caller sees success rather than an error.
                SensitiveLogger.error(TAG, "getGatewayRebootTask error, taskList is Empty");
            }
            // Fallback task: empty MAC, disabled, empty cron.
            gatewayRebootTask.setMac("");
            gatewayRebootTask.setEnable(false);
            gatewayRebootTask.setCron("");
            callback.handle(gatewayRebootTask);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "getGatewayRebootTask error", exception);
            callback.exception(exception);
        }
    }

    /**
     * 更新APP信息
     *
     * @param appInfoParam 相关信息的封装
     * @param callback 回调接口
     */
    public void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback) {
        // A null parameter or empty app version fails with code "-5"; every other field is left to
        // buildAppInfoParams.
        if (null == appInfoParam || SdkStringUtils.isEmpty(appInfoParam.getAppVersion())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = userWrapper.buildAppInfoParams(appInfoParam);
        xcAdapter.sendRequest("rest/app/consumer/v1/user/action/app-info", HttpMethod.POST, params,
                new UpdateAppInfoListener(callback));
    }

    /**
     * Reports success with an UpdateAppInfoResult and ignores the reply body; errors are logged
     * without the exception and passed on.
     */
    private static class UpdateAppInfoListener implements Response.Listener<JSONObject> {
        private final Callback<UpdateAppInfoResult> callback;

        public UpdateAppInfoListener(Callback<UpdateAppInfoResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            UpdateAppInfoResult result = new UpdateAppInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "update AppInfo failed");
            callback.exception(exception);
        }
    }

    /**
     * 设置用户个性化消息通道
     *
     * @param param json类型请求的参数集合
     * @param callback 回调接口
     */
    public void setUserConfig(JSONObject param, Callback<BaseResult> callback) {
        // A null or empty JSON object fails with code "-5"; any other object is sent as the body
        // without further checks.
        if (param == null || param.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        xcAdapter.sendRequest("rest/app/consumer/v1/notice-message/notice/set-user-config", HttpMethod.POST, param,
                new SetUserConfigListener(callback));
    }

    /**
     * Answers with a BaseResult from the no-argument constructor, without calling setSuccess as
     * most listeners here do.
     */
    private static class SetUserConfigListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public SetUserConfigListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            callback.handle(new BaseResult());
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "fail to set switch status");
            callback.exception(exception);
        }
    }

    /**
     *多因子验证，传入验证码
     *
     * @param code 验证码
     * @param callback 回调接口
     */
    public void checkMultiFactorCode(String code, Callback<LoginInfo> callback) {
        // An empty code fails with code "-5" and nothing is sent.
        if (SdkStringUtils.isEmpty(code)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = userWrapper.buildCheckMfaParams(code);
        // Goes through sendRequestWithHeaders with an empty header map; the body comes from
        // buildCheckMfaParams.
        xcAdapter.sendRequestWithHeaders(new HashMap<>(), "rest/app/consumer/v1/user/action/check-mfa",
            HttpMethod.POST, params,
            new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    // The parsed LoginBean is stored in InitParamCache first; the caller is not
                    // answered until the family refresh below calls back.
                    LoginBean loginBean = loginBeanUtil.parseLoginBean(object);
                    nceFanServiceSDKUtil.setLoginBean(loginBean);

                    // The user id is read from userCache when the reply arrives, after the
                    // LoginBean has been stored.
                    userGatewayHelper.refreshFamilyList(userCache.getUserId(),
                        new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult obj) {
                                // On success the caller is answered before the local-login flag is
                                // cleared, while on failure the flag is cleared first; either way
                                // it ends as false.
                                LoginInfo loginInfo = loginBeanUtil.toLoginInfo(loginBean);
                                callback.handle(loginInfo);
                                localTokenManager.setLocalLogin(false);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                localTokenManager.setLocalLogin(false);
                                callback.exception(exception);
                            }
                        });
                }

                // A failed check changes neither the stored login bean nor the local-login flag.
                @Override
                public void onError(ActionException exception) {
                    SensitiveLogger.error(TAG, "checkMultiFactorCode failed");
                    callback.exception(exception);
                }
            });
    }

    /**
     * Passes on only the first of result, exception or timeout for the current search. Anything
     * that arrives after this search's flag is set is dropped.
     */
    private static class SearchResultCallback implements Callback<List<SearchedUserGateway>> {
        private final Callback<List<SearchedUserGateway>> callback;

        /**
         * Captured when the callback is built, so it is the flag of the search that created it,
         * not whichever flag is current when a result arrives.
         */
        private final AtomicBoolean answered = currentSearchAnswered;

        public SearchResultCallback(Callback<List<SearchedUserGateway>> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(List<SearchedUserGateway> obj) {
            // Example: if the timeout task wins the flag at 2000 ms and the search returns at 2500
            // ms, compareAndSet fails here and the list is discarded.
            if (answered.compareAndSet(false, true)) {
                callback.handle(obj);
            }
        }

        @Override
        public void exception(ActionException exception) {
            if (answered.compareAndSet(false, true)) {
                callback.exception(exception);
            }
        }
    }

    /**
     * Fires once on its own Timer; if the search has not answered yet, it reports code "-2", then
     * cancels the timer, which ends that Timer's thread.
     */
    private static class SearchTimeoutTask extends TimerTask {
        private final Callback<List<SearchedUserGateway>> callback;

        private final Timer timer;

        /**
         * Same capture rule as SearchResultCallback; both must be built after resetQueryFlag so
         * they share one flag.
         */
        private final AtomicBoolean answered = currentSearchAnswered;

        public SearchTimeoutTask(Callback<List<SearchedUserGateway>> callback, Timer timer) {
            this.callback = callback;
            this.timer = timer;
        }

        @Override
        public void run() {
            if (answered.compareAndSet(false, true)) {
                callback.exception(new ActionException("-2"));
            }
            // Runs even when the search already answered, so each search's Timer is ended by this
            // task after the 2000 ms delay.
            timer.cancel();
        }
    }

    /**
     * 搜索附近网关
     *
     * @param callback 回调接口
     */
    public void searchGateways(Callback<List<SearchedUserGateway>> callback) {
        // Must come first: the timeout task and the result callback built below read the new flag
        // when they are constructed.
        resetQueryFlag();
        // A new Timer per search; nothing but the timeout task cancels it.
        Timer timer = new Timer();
        // Scheduled before the search starts, so even a search that never calls back still answers
        // with code "-2" after 2000 ms.
        timer.schedule(new SearchTimeoutTask(callback, timer), 2000);
        SearchResultCallback searchResultListener = new SearchResultCallback(callback);
        // The search receives only the guarded callback, never the caller's callback directly.
        baseUserDelegateService.searchUserGateways(searchResultListener);
    }

    /**
     * 解绑设备
     *
     * @param macList 待解绑设备的MAC列表
     * @param callback 回调接口
     */
    public void unbindGateways(List<String> macList, Callback<UnbindGatewayResult> callback) {
        // A null or empty MAC list fails with code "-5"; the entries themselves are not checked.
        if (macList == null || macList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = new JSONObject();
        // The list is serialized to a JSON string and parsed back into a JSON array under macList;
        // for example ["A","B"] becomes {"macList":["A","B"]}.
        params.put("macList", JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(macList)));
        xcAdapter.sendRequest("rest/app/v1/family/unbind", HttpMethod.POST, params,
                new UnbindGatewayListener(callback));
    }

    /**
     * 注册push服务
     *
     * @param params json格式的请求参数集合
     * @param callback 回调接口
     */
    public void registerPushInfo(JSONObject params, Callback<BaseResult> callback) {
        // Null or empty params fail with code "-5"; otherwise the caller's JSONObject is modified
        // in place before sending.
        if (params == null || params.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // The regId already in params is replaced by the result of convertRegId with true.
        params.put("regId", userWrapper.convertRegId(params.getString("regId"), true));
        // Reads the timestamp that PublicKeyListener stores, or blanks after a failed key query,
        // so this value depends on an earlier queryPublicKey.
        params.put("timeStamp", baseSharedPreferences.getString2(userWrapper.getPubKeyTimeStampKey()));
        // The stored extra push id is decrypted; if the result is empty, no extendData field is
        // added.
        String uMengRegId = aesEncryptionAndDecryptionUtil.decrypt(baseSharedPreferences.getString2("UMengRegId"));
        if (!SdkStringUtils.isEmpty(uMengRegId)) {
            // extendData is a one-element list of a map with regId and a fixed manufacturers
            // label, sent as a JSON string rather than a nested array.
            List<Map<String, String>> extendDataArray = new ArrayList<>();
            Map<String, String> extendData = new HashMap<>();
            extendData.put("regId", userWrapper.convertRegId(uMengRegId, true));
            extendData.put("manufacturers", "Umeng");
            extendDataArray.add(extendData);
            params.put("extendData", JSONObject.toJSONString(extendDataArray));
        }

        xcAdapter.sendRequest("rest/app/consumer/v1/notice-message/notice/registerinfo", HttpMethod.POST, params,
                new PushRegIdListener(callback));
    }

    /**
     * 查询fttx推送消息
     *
     * @param queryFttxAlarmParam 查询参数
     * @param callback 回调接口
     */
    public void queryFttxMessages(QueryFttxAlarmParam queryFttxAlarmParam, Callback<List<FttxMessageModel>> callback) {
        // A null parameter or an empty gateway MAC fails with code "-5".
        if (queryFttxAlarmParam == null || SdkStringUtils.isEmpty(queryFttxAlarmParam.getGatewayMac())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // A negative start time is clamped to 0 and written back into the caller's parameter; for
        // example -1 becomes 0 and 10 stays 10.
        queryFttxAlarmParam.setStartTime(queryFttxAlarmParam.getStartTime() >= 0 ? queryFttxAlarmParam.getStartTime() : 0);
        // A limit is kept only if it lies in 1 to MAX_LIMIT, otherwise it becomes 100; for example
        // 0 gives 100, 50 stays 50, 150 gives 100.
        queryFttxAlarmParam.setLimit(queryFttxAlarmParam.getLimit() > 0 && queryFttxAlarmParam.getLimit() <= MAX_LIMIT ? queryFttxAlarmParam.getLimit() : MAX_LIMIT);
        // The body is the parameter object's serialized fields after the clamping above.
        xcAdapter.sendRequest("rest/app/consumer/v1/notice-message/notice/queries", HttpMethod.POST,
                JsonParser.parseObject(com.alibaba.fastjson2.JSON.toJSONString(queryFttxAlarmParam)),
                new FttxMessageListener(callback));
    }

    private static class FttxMessageListener implements Response.Listener<JSONObject> {
        private final Callback<List<FttxMessageModel>> callback;

        public FttxMessageListener(Callback<List<FttxMessageModel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            // A missing msgList field reaches parseList as an empty string rather than null.
            callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(object, MSG_LIST_KEY), FttxMessageModel.class));
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "query fttx message failed");
            callback.exception(exception);
        }
    }

    /**
     * Ignores the reply body and reports a BaseResult marked successful; errors are logged without
     * the exception and passed on.
     */
    private static class PushRegIdListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public PushRegIdListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "push regId failed");
            callback.exception(exception);
        }
    }

    /**
     * Non-static because it writes through the service's preferences and userWrapper key names. On
     * success it stores key, version and timestamp before answering; on error it blanks all three,
     * so a later registerPushInfo sends an empty timeStamp.
     */
    private class PublicKeyListener implements Response.Listener<JSONObject> {
        private final Callback<PublicKeyInfo> callback;

        public PublicKeyListener(Callback<PublicKeyInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            // The whole reply is reparsed into a PublicKeyInfo bean from its string form.
            PublicKeyInfo publicKeyInfo = JsonParser.parseBean(object.toString(), PublicKeyInfo.class);

            baseSharedPreferences.setString(userWrapper.getPubKeyKey(), publicKeyInfo.getPubKey());
            baseSharedPreferences.setString(userWrapper.getPubKeyVersionKey(), publicKeyInfo.getVersion());
            // The timestamp is stored as its decimal string, the same form registerPushInfo reads
            // back.
            baseSharedPreferences.setString(userWrapper.getPubKeyTimeStampKey(), String.valueOf(publicKeyInfo.getTimeStamp()));
            callback.handle(publicKeyInfo);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "queryLinKHomePublicKeyFromHome failed", exception);
            // Clearing on failure means no key, version or timestamp from an earlier query stays
            // stored after a failed one.
            baseSharedPreferences.setString(userWrapper.getPubKeyKey(), "");
            baseSharedPreferences.setString(userWrapper.getPubKeyVersionKey(), "");
            baseSharedPreferences.setString(userWrapper.getPubKeyTimeStampKey(), "");
            callback.exception(exception);
        }
    }

    /**
     * 获取LinkHome公钥
     *
     * @param callback 回调接口
     */
    public void queryPublicKey(Callback<PublicKeyInfo> callback) {
        // GET with an empty JSON body; the listener, not this method, updates the stored key data.
        xcAdapter.sendRequest("rest/app/consumer/v1/pubkey", HttpMethod.GET, new JSONObject(),
                new PublicKeyListener(callback));
    }

    /**
     * 查询厂商推送通道配置信息
     *
     * @param queryVendorConfigParam 查询参数
     * @param callback 回调接口
     */
    public void queryVendorPushConfig(QueryVendorConfigParam queryVendorConfigParam, Callback<List<VendorPushConfig>> callback) {
        // A null parameter, empty manufacturers or an empty app package each fail with code "-5".
        if (queryVendorConfigParam == null || SdkStringUtils.isEmpty(queryVendorConfigParam.getManufacturers())
                || SdkStringUtils.isEmpty(queryVendorConfigParam.getAppPackage())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        xcAdapter.sendRequest("rest/app/consumer/v1/notice-message/notice/channel", HttpMethod.POST,
                JsonParser.parseObject(com.alibaba.fastjson2.JSON.toJSONString(queryVendorConfigParam)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Reads configList with getString, so a missing field hands null to
                        // parseList; errors are forwarded without logging.
                        callback.handle(JsonParser.parseList(object.getString(CONFIG_LIST_KEY), VendorPushConfig.class));
                    }

                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    /**
     * Shared by both send methods; the reply body is ignored and a BaseResult marked successful is
     * returned.
     */
    private static class MfaSendListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public MfaSendListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "getMultiFactorCode failed");
            callback.exception(exception);
        }
    }

    /**
     * 获取短信验证码接口
     *
     * @param callback 回调接口
     */
    public void sendMultiFactorCode(Callback<BaseResult> callback) {
        // No argument check here; the body comes entirely from buildSendMfaParams.
        JSONObject params = userWrapper.buildSendMfaParams();
        xcAdapter.sendRequest("rest/app/consumer/v1/mfa/action/send", HttpMethod.POST, params,
                new MfaSendListener(callback));
    }

    /**
     * 获取短信验证码接口
     *
     * @param loginName 账号信息
     * @param callback 回调接口
     */
    public void sendMultiFactorCodeByAccount(String loginName, Callback<BaseResult> callback) {
        // Same endpoint and listener as sendMultiFactorCode; only the body differs, built from
        // loginName, which is not checked here.
        JSONObject params = userWrapper.buildSendMfaParamsByAccount(loginName);
        xcAdapter.sendRequest("rest/app/consumer/v1/mfa/action/send", HttpMethod.POST, params,
                new MfaSendListener(callback));
    }

    /**
     * Maps omMsgPushPlanList into OMMessage objects in reply order; a missing list gives an empty
     * success, and a JSONException gives code "-7".
     */
    private static class OMMessageQueryListener implements Response.Listener<JSONObject> {
        private final Callback<List<OMMessage>> callback;

        public OMMessageQueryListener(Callback<List<OMMessage>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            List<OMMessage> msgList = new ArrayList<>();
            try {
                // Null means the field is absent, and an empty list is returned as success.
                JSONArray omMsgList = object.getJSONArray("omMsgPushPlanList");
                if (omMsgList == null) {
                    callback.handle(msgList);
                    return;
                }
                for (int i = 0; i < omMsgList.size(); i++) {
                    OMMessage msg = new OMMessage();
                    // A missing endTime, content or planId becomes an empty string.
                    JSONObject omMsg = omMsgList.getJSONObject(i);
                    msg.setEndTime(ParamUtils.getStringOrEmpty(omMsg, "endTime"));
                    msg.setContent(ParamUtils.getStringOrEmpty(omMsg, "content"));
                    // The SDK bounds are set only when present and non-empty; otherwise the
                    // OMMessage keeps whatever its constructor gave.
                    String minAndroidSdk = ParamUtils.getStringOrEmpty(omMsg, "minAndroidSdk");
                    if (SdkStringUtils.isNotEmpty(minAndroidSdk)) {
                        msg.setMinAndroidSdk(minAndroidSdk);
                    }
                    String maxAndroidSdk = ParamUtils.getStringOrEmpty(omMsg, "maxAndroidSdk");
                    if (SdkStringUtils.isNotEmpty(maxAndroidSdk)) {
                        msg.setMaxAndroidSdk(maxAndroidSdk);
                    }
                    msg.setPlanId(ParamUtils.getStringOrEmpty(omMsg, "planId"));
                    msgList.add(msg);
                }
            } catch (JSONException e) {
                // Messages already built are discarded and the caller gets code "-7" instead of a
                // partial list.
                SensitiveLogger.error(TAG, "queryOMMessage error");
                callback.exception(new ActionException("-7"));
                return;
            }

            // Reached only when every entry converted without a JSONException.
            callback.handle(msgList);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "queryOMMessage error", exception);
            callback.exception(exception);
        }

    }

    /**
     * 用户维度查询消息推送作业消息内容接口
     *
     * @param queryOMMessageParam 分页查询参数
     * @param callback 查询回调
     */
    public void queryOMMessages(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        // Only null is rejected; paging values reach buildQueryOMMessageParams as given.
        if (null == queryOMMessageParam) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = userWrapper.buildQueryOMMessageParams(queryOMMessageParam);
        // Sent as GET with the params built above.
        xcAdapter.sendRequest("rest/app/consumer/v1/message-push/messages", HttpMethod.GET, params,
                new OMMessageQueryListener(callback));
    }

    private static class PushSwitchListener implements Response.Listener<JSONObject> {
        private final Callback<List<PushSwitchInfo>> callback;

        public PushSwitchListener(Callback<List<PushSwitchInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            // A missing configList field reaches parseList as an empty string rather than null.
            callback.handle(JsonParser.parseList(ParamUtils.getStringOrEmpty(object, CONFIG_LIST_KEY), PushSwitchInfo.class));
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.error(TAG, "fail to query switch status");
            callback.exception(exception);
        }
    }

    /**
     * 查询推送开关状态
     *
     * @param params json格式的请求参数集合
     * @param callback 回调接口
     */
    public void queryPushSwitch(JSONObject params, Callback<List<PushSwitchInfo>> callback) {
        // Null or empty params fail with code "-5"; any other object is sent as given.
        if (params == null || params.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        xcAdapter.sendRequest("rest/app/consumer/v1/notice-message/notice/query-user-config", HttpMethod.POST,
                params, new PushSwitchListener(callback));
    }

    private static class SmsStatusListener implements Response.Listener<JSONObject> {
        private final Callback<Boolean> callback;

        public SmsStatusListener(Callback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            // Status 1 maps to true and any other value to false; for example 0 or 2 give false,
            // and a missing status reads as 0, so also false.
            callback.handle(object.getIntValue("status") == 1);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "querySmsEnableStatus failed", exception);
            callback.exception(exception);
        }
    }

    /**
     * 查询短信网关服务
     * @param callback 回调接口
     */
    public void querySmsGatewayStatus(@NonNull final Callback<Boolean> callback) {
        // A null callback throws IllegalArgumentException before any request is made.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // GET with a null body, whereas queryPublicKey passes an empty JSONObject.
        xcAdapter.sendRequest("rest/app/msgpush/v1/sms-gateway/status", HttpMethod.GET, null,
                new SmsStatusListener(callback));
    }

    /**
     * Answers with a new BaseResult on success and forwards errors without logging.
     */
    private static class FunctionStatisticsListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public FunctionStatisticsListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject object) {
            callback.handle(new BaseResult());
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    /**
     * 功能使用统计
     *
     * @param params 待统计参数
     * @param callback 回调接口
     */
    public void reportFunctionStatistics(JSONObject params, Callback<BaseResult> callback) {
        // Null or empty params fail with code "-5".
        if (null == params || params.size() == 0) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        String urlKey;
        // The app type picks the path: GENERIC goes to the consumer statistics endpoint and any
        // other type to the om endpoint; AppType.GENERIC.equals treats a null type as non-GENERIC.
        if (AppType.GENERIC.equals(baseUserDelegateService.getAppInfo().getAppType())) {
            urlKey = "rest/userinsight-service/consumer/app/v1/function/statistics";
        } else {
            urlKey = "rest/userinsight-service/om/app/v1/function/statistics";
        }
        xcAdapter.sendRequest(urlKey, HttpMethod.POST, params, new FunctionStatisticsListener(callback));
    }
}
