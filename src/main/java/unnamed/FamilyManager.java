/*
 * Runs family and gateway-sharing operations for the signed-in user and reports each outcome only
 * through the Callback it is given. Every public method first checks its input and rejects a bad
 * request with code "-5". Otherwise it either sends a REST request through xcAdapter, with a small
 * listener that turns the reply into a result, or hands the work to FamilyGatewayManager. Family
 * records for sharing, unsharing and quitting come from the user cache, so an id missing there is
 * reported as "016". Joining may first log into the gateway, and LoginGatewayCallback and
 * SecurityCodeCallback then finish the join.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;

import java.util.List;
import javax.inject.Inject;

public class FamilyManager {
    /**
     * Log tag, also used by LoginGatewayCallback and SecurityCodeCallback.
     */
    static final String TAG = "ukd";

    /**
     * Package-visible because LoginGatewayCallback and SecurityCodeCallback call helper.joinFamily
     * directly to finish a join that started here.
     */
    @NonNull
    final FamilyGatewayManager helper;

    @NonNull
    private final UserFamilyManageWrapper wrapper;

    @NonNull
    private final UserSdkCache userCache;

    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Package-visible so LoginGatewayCallback can query the gateway description with the local
     * token returned by a successful login.
     */
    @NonNull
    final BaseControllerService baseControllerService;

    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    /**
     * Each dependency is null-checked before any field is assigned, so a null argument throws
     * IllegalArgumentException naming that parameter and no instance is produced.
     */
    @Inject
    @Keep
    public FamilyManager(@NonNull final FamilyGatewayManager helper, @NonNull final UserFamilyManageWrapper wrapper,
            @NonNull final UserSdkCache userSDKCache, @NonNull final XcAdapter xcAdapter,
            @NonNull final BaseControllerService baseControllerService,
            @NonNull final BaseSharedPreferences baseSharedPreferences) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (baseControllerService == null) {
            throw new IllegalArgumentException("baseControllerService is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.userCache = userSDKCache;
        this.xcAdapter = xcAdapter;
        this.baseControllerService = baseControllerService;
        this.sharedPreferences = baseSharedPreferences;
    }

    /**
     * 根据本地令牌获取设备安全码，并通过安全码加入家庭
     *
     * @param localToken 本地令牌<br>
     * @param param    参数<br>
     * @param callback 回调<br>
     */
    private void querySecurityCodeAndJoin(String localToken, final JoinFamilyParam param, final Callback<JoinFamilyResult> callback) {
        // The String delivered on success is passed to helper.joinFamily as the device security
        // code, with the caller's callback, so the join result or error goes straight to the
        // caller.
        baseControllerService.getGatewayDescription(localToken, new Callback<String>() {
            @Override
            public void handle(String result) {
                SensitiveLogger.info(TAG, "queryOntSecurityCode success");
                helper.joinFamily(param, result, callback);
            }

            @Override
            public void exception(ActionException e) {
                // 获取安全码失败时，以空安全码加入家庭
                SensitiveLogger.infoWithThrowable(TAG, "GetOntSecurityCode exception", e);
                helper.joinFamily(param, "", callback);
            }
        });
    }

    /**
     * A share request is invalid when isAnyEmptyValue flags familyId or param, when the account
     * list is null, or when either the account type or the send type is outside PHONE and ACCOUNT;
     * for example, account type PHONE with send type null is invalid.
     */
    private boolean isInvalidShareRequest(String familyId, ShareGatewayParam param) {
        return HttpConnector.isAnyEmptyValue(new Object[]{familyId, param}) || (param.getAccountInfoList() == null)
                || ((AccountType.PHONE != param.getAccountType() && AccountType.ACCOUNT != param.getAccountType())
                || (SendType.PHONE != param.getSendType() && SendType.ACCOUNT != param.getSendType()));
    }

    private void loginAndJoinFamily(final JoinFamilyParam param, final LoginGatewayParam loginParam, final Callback<JoinFamilyResult> callback) {
        // LoginGatewayCallback receives this manager, the join parameters and the caller's
        // callback, so the join can continue once the login answers.
        baseControllerService.loginGateway(param.getDeviceMac(), loginParam, false, new LoginGatewayCallback(this, param, callback));
    }

    public void addFamilyMember(String familyId, CreateSubAccountParam param, Callback<CreateSubAccountResult> callback) {
        // Missing familyId, param, account or password is rejected with "-5" before the cache or
        // network is touched.
        if (SdkStringUtils.isEmpty(familyId) || param == null || SdkStringUtils.isEmpty(param.getAccount()) || SdkStringUtils.isEmpty(param.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The callback is handed to queryFamilyBean, and when it returns null this method stops
        // without calling the callback itself.
        FamilyBean family = wrapper.queryFamilyBean(familyId, callback);
        if (family == null) {
            return;
        }

        JSONObject body = wrapper.buildMemberJson(family, param);
        // The member body is posted, and CreateSubAccountListener reports plain success without
        // reading anything from the reply.
        xcAdapter.request("rest/app/family/member/v1/member", HttpMethod.POST, body, new CreateSubAccountListener(callback));
    }

    /**
     * 加入家庭
     *
     * @param param    参数<br>
     * @param callback 响应<br>
     */
    public void joinFamily(final JoinFamilyParam param, final Callback<JoinFamilyResult> callback) {
        // This runs before any validation, so the admin account is saved even when the checks
        // below reject the request.
        helper.saveAdminAccount(param);

        // Required fields depend on the bind type: TR369 needs only familyId and device MAC, while
        // any other type also needs the account and user-name type. For example, a TR369 request
        // with no account passes, but a non-TR369 request with no account fails with "-5".
        if ((SdkStringUtils.isEmpty(param.getFamilyId()) || SdkStringUtils.isEmpty(param.getDeviceMac()))
                && (BindGatewayType.TR369 == param.getBindType())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if ((SdkStringUtils.isEmpty(param.getFamilyId()) || SdkStringUtils.isEmpty(param.getAccount()) || SdkStringUtils.isEmpty(param.getDeviceMac())
                || (null == param.getUserNameTpye()))
                && (BindGatewayType.TR369 != param.getBindType())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // 如果缓存了localToken，先查询安全码再加入家庭
        String localToken = sharedPreferences.getString2("local_token");
        // A stored token takes precedence over the bind type, so even a TR369 join goes through
        // the description query when a token is cached.
        if (!SdkStringUtils.isEmpty(localToken)) {
            querySecurityCodeAndJoin(localToken, param, callback);
            return;
        }

        // TR369绑定方式不登录网关，直接加入家庭
        if (BindGatewayType.TR369 == param.getBindType()) {
            // TR369 joins pass null as the security code, unlike the empty string used when a code
            // query fails.
            helper.joinFamily(param, null, callback);
            return;
        }

        // Only the gateway admin account and password are copied into the login parameters.
        LoginGatewayParam loginParam = new LoginGatewayParam();
        loginParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        loginParam.setGatewayAdminPassword(param.getGatewayAdminPassword());
        loginAndJoinFamily(param, loginParam, callback);
    }

    /**
     * 查询家庭绑定信息
     *
     * @param ontId    ontId
     * @param callback 回调
     */
    public void queryFamilyBinding(String ontId, Callback<FamilyResigterInfo> callback) {
        if (SdkStringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The binding body built from ontId is sent with GET, and FamilyRegisterListener maps the
        // reply into a FamilyResigterInfo.
        JSONObject body = UserFamilyManageWrapper.buildBindingJson(ontId);
        xcAdapter.request("rest/app/family/v1/family-ont/bind", HttpMethod.GET, body, new FamilyRegisterListener(callback));
    }

    public void quitShareGateway(String familyId, Callback<QuitShareGatewayResult> callback) {
        if (SdkStringUtils.isEmpty(familyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The family is looked up in cached user info rather than on the server, so an id the
        // cache does not hold is reported as "016" with its looked-up message.
        FamilyBean family = userCache.getUserInfo().getFamilyBean(familyId);
        if (family == null) {
            callback.exception(new ActionException("016",
                    ResultCodeMessages.getMessage("016")));
            return;
        }

        JSONObject body = new JSONObject();
        // Only the family id from the cached record goes into the request body.
        body.put("familyID", family.getFamilyId());
        xcAdapter.request("rest/app/family/member/v1/action/quit", HttpMethod.POST, body, new QuitShareListener(callback));
    }

    public void shareGateway(String familyId, final ShareGatewayParam param, Callback<ShareGatewayResult> callback) {
        if (isInvalidShareRequest(familyId, param)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean family = userCache.getUserInfo().getFamilyBean(familyId);
        if (family == null) {
            callback.exception(new ActionException("016",
                    ResultCodeMessages.getMessage("016")));
            return;
        }

        // Each account becomes one object whose key names are kept exactly as written; account "x"
        // with comment "y" gives {"bindingParam":"x","nikeName":"y"}.
        JSONArray hwUserList = new JSONArray();

        for (ShareGatewayAccount info : param.getAccountInfoList()) {
            JSONObject user = new JSONObject();
            user.put("bindingParam", info.getAccount());
            user.put("nikeName", info.getComment());
            hwUserList.add(user);
        }

        // The original param, the cached family and the built user list are handed on, and the
        // outcome is reported through the caller's callback.
        helper.shareGateway(param, callback, family, hwUserList);
    }

    public void transferAdminRights(String familyId, TransferAdminRightsParam param, Callback<TransferAdminRightsResult> callback) {
        // Only familyId is checked here, and param goes to buildTransferJson as given.
        if (SdkStringUtils.isEmpty(familyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = wrapper.buildTransferJson(familyId, param);
        xcAdapter.request("rest/app/family/member/v1/admin/action/transfer", HttpMethod.POST, body, new TransferRightsListener(callback));
    }

    /**
     * 根据帐号将用户从当前网关的共享者移除
     *
     * @param familyId 家庭ID
     * @param param    参数<br>
     * @param callback 回调
     */
    public void unshareGateway(String familyId, final UnshareGatewayParam param, Callback<UnshareGatewayResult> callback) {
        if (SdkStringUtils.isEmpty(familyId) || param == null || param.getAccountList() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // 从本地获取与familyId对应的family对象
        FamilyBean family = userCache.getUserInfo().getFamilyBean(familyId);
        if (family == null) {
            callback.exception(new ActionException("016",
                    ResultCodeMessages.getMessage("016")));
            return;
        }

        // The current member list is fetched so that the account names in the request can be
        // mapped to account ids, and a fetch failure is passed straight to the caller.
        helper.getFamilyMembers(family.getFamilyId(), new Callback<List<MemberFullInfo>>() {
            @Override
            public void handle(List<MemberFullInfo> memberInfos) {
                JSONArray accountIdList = new JSONArray();

                // Empty names are skipped, and each remaining name is compared with every member's
                // userAccount, adding the accountId of every match. Names with no match add
                // nothing, and a name repeated in the request adds its id again. For example,
                // accounts ["a", "", "b"] with members a→1 and c→3 give [1].
                for (String account : param.getAccountList()) {
                    if (SdkStringUtils.isEmpty(account)) {
                        continue;
                    }
                    for (MemberInfo memberInfo : memberInfos) {
                        if (account.equals(memberInfo.getUserAccount())) {
                            accountIdList.add(memberInfo.getAccountId());
                        }
                    }
                }
                // The id list is sent even when nothing matched and it is empty.
                helper.unshareGateway(accountIdList, family.getFamilyId(), param.getLanguage(), callback);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Reports success with no data taken from the reply, and logs each error with the message
     * looked up for its code before forwarding it.
     */
    private static class TransferRightsListener implements Response.Listener<JSONObject> {
        private final Callback<TransferAdminRightsResult> callback;

        public TransferRightsListener(Callback<TransferAdminRightsResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            TransferAdminRightsResult result = new TransferAdminRightsResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, ResultCodeMessages.getMessage(e.getErrorCode()), e);
            callback.exception(e);
        }
    }

    /**
     * Maps the binding reply into a FamilyResigterInfo, and logs and forwards errors the same way
     * as TransferRightsListener.
     */
    private static class FamilyRegisterListener implements Response.Listener<JSONObject> {
        private final Callback<FamilyResigterInfo> callback;

        public FamilyRegisterListener(Callback<FamilyResigterInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            FamilyResigterInfo info = new FamilyResigterInfo();
            // The flag is true only for "true" in any letter case, and any other value, null
            // included, gives false.
            info.setJoinFamily("true".equalsIgnoreCase(ParamUtils.getParameter(jsonObject, "isJoinedFamily")));
            info.setFamilyId(ParamUtils.getParameter(jsonObject, "familyID"));
            info.setFamilyName(ParamUtils.getParameter(jsonObject, "familyName"));
            info.setCreatorAccount(ParamUtils.getParameter(jsonObject, "createAccount"));
            callback.handle(info);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, ResultCodeMessages.getMessage(e.getErrorCode()), e);
            callback.exception(e);
        }
    }

    /**
     * Reports a successful quit with no data read from the reply.
     */
    private static class QuitShareListener implements Response.Listener<JSONObject> {
        private final Callback<QuitShareGatewayResult> callback;

        public QuitShareListener(Callback<QuitShareGatewayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            QuitShareGatewayResult result = new QuitShareGatewayResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            // Logs fixed text rather than the message looked up for the error code.
            SensitiveLogger.errorWithThrowable(TAG, "quitShareGateway ActionException", e);
            callback.exception(e);
        }
    }

    /**
     * Reports a created sub-account as plain success.
     */
    private static class CreateSubAccountListener implements Response.Listener<JSONObject> {
        private final Callback<CreateSubAccountResult> callback;

        public CreateSubAccountListener(Callback<CreateSubAccountResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            CreateSubAccountResult result = new CreateSubAccountResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            // The error is forwarded without logging, unlike the other listeners.
            callback.exception(e);
        }
    }
}
