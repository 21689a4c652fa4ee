/*
 * Manages user accounts over REST calls: registration, third-party login and binding, account
 * binding, finding, changing, setting and checking passwords, renaming the account and nickname,
 * and querying user info and the family list. Most public methods check their input, fail through
 * the callback when it is missing, build a JSON body with userWrapper or commonWrapper, and send
 * it through xcAdapter with a listener that turns the reply into a result object. Automatic
 * registration differs: it first logs into a gateway through baseControllerService, reads the
 * gateway description and then posts the registration with that value as the security code. State
 * is shared through the stored "token" and "clientId" preferences and the cached LoginBean in
 * userSdkCache. modifyPassword, loginWithThirdParty and the family-list listener update that
 * state, and parseBindOnts fills the bean's family-to-ONT map.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Built by injection; every collaborator passed to the constructor is required, and the nested
 * listeners reach the outer fields they need (helper, userSdkCache) through the enclosing
 * instance.
 */
public class UserAccountService {
    /**
     * the log tag
     */
    private static final String TAG = "fkd";

    /**
     * Turns the user-info reply into a UserInfo inside UserInfoListener.
     */
    @NonNull
    private final UserInfoParser helper;

    /**
     * Builds the request bodies for registration, password and account changes, and decides and
     * performs encryption of sensitive values such as account, security code and password.
     */
    @NonNull
    private final UserWrapper userWrapper;

    /**
     * Used only by doRegister, to parse the registration reply into a LoginBean and then derive
     * the LoginInfo handed to the caller.
     */
    @NonNull
    private final LoginBeanManager loginBeanUtil;

    /**
     * Sends every REST request in this class; replies come back through a Response.Listener with
     * onSuccess or onError.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Holds the "token" and "clientId" values that bindAccount reads and modifyPassword
     * overwrites, plus the timestamp verifyPassword reads when encryption is on.
     */
    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    /**
     * Supplies the cached LoginBean; it may return null, so every use here checks for null first.
     */
    @NonNull
    private final UserSdkCache userSdkCache;

    /**
     * Used only in setUserAccount to turn the relative path into an absolute URL before sending.
     */
    @NonNull
    private final SdkUrlManager restUtil;

    /**
     * Supplies the base parameters for the nickname body and the header map for verifyPassword.
     */
    @NonNull
    private final CommonWrapper commonWrapper;

    @Inject
    protected LocalTokenManager tokenManager;

    /**
     * Receives the LoginBean parsed from a successful registration reply, before the caller's
     * callback runs.
     */
    @NonNull
    private final InitParamCache nceFanServiceSdkUtil;

    /**
     * Takes over a third-party login reply that carries no domain, completing the login and
     * answering the callback.
     */
    @NonNull
    private final LoginService nceFanAppServiceSdkHelper;

    @NonNull
    private final GatewayAuthManager localGatewayControllerDelegate;

    /**
     * Drives the automatic registration path: gateway login from register, then gateway
     * description lookup in AutoRegisterCallback.
     */
    @NonNull
    private final BaseControllerService baseControllerService;

    /**
     * Each dependency is checked in parameter order and the first null one raises
     * IllegalArgumentException naming it; fields are assigned only after all checks pass.
     * tokenManager is not a parameter and is filled by field injection after construction.
     */
    @Inject
    @Keep
    public UserAccountService(@NonNull UserInfoParser helper,
                              @NonNull UserWrapper userWrapper,
                              @NonNull LoginBeanManager loginBeanUtil,
                              @NonNull XcAdapter xcAdapter,
                              @NonNull BaseSharedPreferences baseSharedPreferences,
                              @NonNull UserSdkCache userSDKCache,
                              @NonNull SdkUrlManager restUtil,
                              @NonNull CommonWrapper commonWrapper,
                              @NonNull InitParamCache nceFanServiceSDKUtil,
                              @NonNull LoginService nceFanAppServiceSDKHelper,
                              @NonNull GatewayAuthManager localGatewayControllerDelegate,
                              @NonNull BaseControllerService baseControllerService) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (loginBeanUtil == null) {
            throw new IllegalArgumentException("loginBeanUtil is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (commonWrapper == null) {
            throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
        }
        if (nceFanServiceSDKUtil == null) {
            throw new IllegalArgumentException("nceFanServiceSDKUtil is marked non-null but is null");
        }
        if (nceFanAppServiceSDKHelper == null) {
            throw new IllegalArgumentException("nceFanAppServiceSDKHelper is marked non-null but is null");
        }
        if (localGatewayControllerDelegate == null) {
            throw new IllegalArgumentException("localGatewayControllerDelegate is marked non-null but is null");
        }
        if (baseControllerService == null) {
            throw new IllegalArgumentException("baseControllerService is marked non-null but is null");
        }
        this.helper = helper;
        this.userWrapper = userWrapper;
        this.loginBeanUtil = loginBeanUtil;
        this.xcAdapter = xcAdapter;
        this.sharedPreferences = baseSharedPreferences;
        this.userSdkCache = userSDKCache;
        this.restUtil = restUtil;
        this.commonWrapper = commonWrapper;
        this.nceFanServiceSdkUtil = nceFanServiceSDKUtil;
        this.nceFanAppServiceSdkHelper = nceFanAppServiceSDKHelper;
        this.localGatewayControllerDelegate = localGatewayControllerDelegate;
        this.baseControllerService = baseControllerService;
    }

    /**
     * cash family onts
     *
     * @param familyId  familyID
     * @param ontMap    parsedOntMap
     * @param ontsArray ontsArray
     */
    private void cacheFamilyOnts(String familyId, Map<String, List<ONTBean>> ontMap, JSONArray ontsArray) {
        // Reuses the family's existing list when present, so repeated calls for the same family ID
        // append to one list instead of replacing it.
        List<ONTBean> onts = ontMap.get(familyId);
        if (onts == null) {
            onts = new ArrayList<>();
            ontMap.put(familyId, onts);
        }
        // Each ONT entry becomes an ONTBean holding the family ID, mac, model and
        // serviceManageState, the last stored as the online value; fields are read with
        // getStringOrEmpty.
        for (int j = 0; j < ontsArray.size(); j++) {
            try {
                JSONObject ontObj = ontsArray.getJSONObject(j);
                // Null entries in the ONT array are skipped without adding a bean.
                if (null != ontObj) {
                    ONTBean ont = new ONTBean();
                    ont.setFamilyId(familyId);
                    ont.setMac(ParamUtils.getStringOrEmpty(ontObj, "mac"));
                    ont.setModel(ParamUtils.getStringOrEmpty(ontObj, "model"));
                    ont.setOnline(ParamUtils.getStringOrEmpty(ontObj, "serviceManageState"));
                    onts.add(ont);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "cashFamilyOnts failed");
            }
        }
    }

    /**
     * register a userAccount
     *
     * @param registerParam registerParam
     * @param securityCode  securityCode
     * @param callback      callback
     */
    private void doRegister(final RegisterParam registerParam, final String securityCode,
                            final Callback<RegisterResult> callback) {
        // The body depends on the path: register's direct path passes a null security code and
        // gets a role-based body using acctRole's value, while AutoRegisterCallback passes the
        // gateway description string and gets the security-code body.
        JSONObject registerParams = null;
        if (securityCode == null) {
            registerParams = userWrapper.buildRoleRegisterBody(registerParam, registerParam.getAcctRole().getValue());
        } else {
            registerParams = userWrapper.buildRegisterBody(registerParam, securityCode);
        }
        // POSTs to the same path that queryUserInfo reads with GET.
        xcAdapter.sendRequest("rest/app/consumer/v1/user?", HttpMethod.POST, registerParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The new LoginBean is cached before the result is built, so the cache
                        // already holds it when the caller's handle runs.
                        LoginBean loginBean = loginBeanUtil.parseLoginBean(response);
                        nceFanServiceSdkUtil.cacheLoginBean(loginBean);
                        RegisterResult result = new RegisterResult();
                        result.setSuccess(true);
                        result.setLoginInfo(loginBeanUtil.toLoginInfo(loginBean));
                        callback.handle(result);
                    }

                    @Override
                    public void onError(ActionException e) {
                        // The message mapped from the error code is logged before the original
                        // exception is passed on unchanged.
                        SensitiveLogger.error(TAG, ResultCodeMessages.getMessage(e.getErrorCode()));
                        callback.exception(e);
                    }
                });
    }

    /**
     * binds the user to a third-party platform using the supplied parameters.
     *
     * @param param    thirdAuthParam
     * @param callback handle or exception
     */
    public void bindThirdAccount(ThirdAuthParam param, Callback<BaseResult> callback) {
        // A null parameter fails with code -5 and no request is sent.
        if (null == param) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject thirdPartAuthParam;
        try {
            // The parameter object is serialized to a JSON string and parsed back, so its bean
            // properties become the request body field for field.
            thirdPartAuthParam = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException e) {
            // A conversion failure is reported with the same code -5 as a null parameter.
            SensitiveLogger.error(TAG, "bindThirdAccount param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        xcAdapter.sendRequest("rest/app/consumer/third-platform-user/action/bind", HttpMethod.POST, thirdPartAuthParam,
                new BindThirdAccountListener(callback));
    }

    /**
     * binds the user's account with the supplied parameters.
     *
     * @param bindUserInfoParam bindUserInfoParam
     * @param callback          handle or exception
     */
    public void bindAccount(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback) {
        // Fails with code -5 and a message, without sending, when the parameter object itself is
        // null.
        if (bindUserInfoParam == null) {
            callback.exception(new ActionException("-5", "registerParam is empty!"));
            return;
        }
        BindType bindType = bindUserInfoParam.getBindType();
        String account = bindUserInfoParam.getAccount();
        String securityCode = bindUserInfoParam.getSecurityCode();
        String sessionID = bindUserInfoParam.getSessionId();

        // All four values must be non-empty; if any is empty the call fails with code -5 before a
        // body is built.
        if (HttpConnector.isAnyEmptyValue(bindType, account, securityCode, sessionID)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject bindAccountParam = new JSONObject();
        // Token and clientId come from shared preferences, the same keys modifyPassword rewrites,
        // so a bind after a password change uses the new credentials.
        bindAccountParam.put("token", sharedPreferences.getString2("token"));
        bindAccountParam.put("clientId", sharedPreferences.getString2("clientId"));
        bindAccountParam.put("bindType", bindType.getValue());

        boolean isEncryption = userWrapper.isEncryptionEnabled();
        // With encryption on, encryption info is added to the body and account and security code
        // are encrypted; bindType and sessionID are always sent as plain values.
        if (isEncryption) {
            userWrapper.addEncryptionInfo(bindAccountParam);
        }
        bindAccountParam.put("bindingParam", isEncryption ? userWrapper.encryptValue(account, true) : account);
        bindAccountParam.put("securityCode", isEncryption ? userWrapper.encryptValue(securityCode, true) : securityCode);
        bindAccountParam.put("sessionID", sessionID);
        xcAdapter.sendRequest("rest/app/consumer/v1/user/action/bind-account", HttpMethod.POST, bindAccountParam, new BindAccountListener(callback));
    }

    /**
     * find password
     *
     * @param findPwdParam findPwdParam
     * @param callback     callback
     */
    public void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback) {
        if (findPwdParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FindType findType = findPwdParam.getFindType();
        String account = findPwdParam.getAccount();
        String newPwd = findPwdParam.getNewPassword();
        String securityCode = findPwdParam.getSecurityCode();
        String sessionId = findPwdParam.getSessionId();

        // All five values must be non-empty; the body is then built by userWrapper from the whole
        // parameter object, not from the locals read here.
        if (HttpConnector.isAnyEmptyValue(findType, account, newPwd, securityCode, sessionId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject findPwdParams = userWrapper.buildFindPasswordBody(findPwdParam);
        xcAdapter.sendRequest("rest/app/consumer/v1/user/password/action/find", HttpMethod.POST, findPwdParams, new FindPasswordListener(callback));
    }

    /**
     * modify password
     *
     * @param modifyPwdParam modifyPwdParam
     * @param callback       callback
     */
    public void modifyPassword(ModifyPasswordParam modifyPwdParam, Callback<ModifyPasswordResult> callback) {
        if (modifyPwdParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String newPwd = modifyPwdParam.getPassword();
        String oldPwd = modifyPwdParam.getOldPassword();
        // Both the new and the old password must be non-empty, otherwise code -5 and no request.
        if (HttpConnector.isAnyEmptyValue(newPwd, oldPwd)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Old password first, new password second; the trailing null, null and true arguments are
        // passed as given to userWrapper.
        JSONObject modifyPwdParams = userWrapper.buildModifyPasswordBody(oldPwd, newPwd, null, null, true);
        xcAdapter.sendRequest("rest/app/consumer/v1/user/password", HttpMethod.POST, modifyPwdParams, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                ModifyPasswordResult result = new ModifyPasswordResult();
                // Despite the array's name it holds two values: index 0 is returnClientId and
                // index 1 is returnToken from the reply.
                Object[] clientIds = new Object[]{ParamUtils.getParameter(response, "returnClientId"),
                        ParamUtils.getParameter(response, "returnToken")};
                // If either value is missing, the stored credentials are left untouched and the
                // result asks the caller to log in again.
                if (HttpConnector.isAnyEmptyValue(clientIds)) {
                    SensitiveLogger.info(TAG, "modify need login");
                    result.setNeedLogin(true);
                } else {
                    // Otherwise the new clientId and token replace the stored ones in preferences
                    // and on the cached LoginBean, keeping both sources in step for later
                    // requests.
                    sharedPreferences.setString("clientId", (String) clientIds[0]);
                    sharedPreferences.setString("token", (String) clientIds[1]);
                    LoginBean loginBean = userSdkCache.getLoginBean();
                    if (loginBean != null) {
                        loginBean.setClientId((String) clientIds[0]);
                        loginBean.setToken((String) clientIds[1]);
                    }
                }
                // Success is set on both branches; only onError reports failure.
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * parses the bound ONTs of every family into the login bean
     *
     * @param familyID        familyID
     * @param loginBean       loginBean
     * @param familyListArray familyListArray
     */
    protected void parseBindOnts(String familyID, LoginBean loginBean, JSONArray familyListArray) {
        // A fresh map is built on every call and assigned to the bean at the end, so it replaces
        // the bean's previous ONT map completely.
        Map<String, List<ONTBean>> ontMap = new HashMap<>();
        // With an empty family array the bean's family ID is left as it was and only the empty map
        // is stored.
        if (familyListArray.size() > 0) {
            for (int i = 0; i < familyListArray.size(); i++) {
                try {
                    JSONObject familyInfo = familyListArray.getJSONObject(i);
                    // The bean is created each pass but filled and stored only on the branch for a
                    // family without an ONT list.
                    ONTBean ont = new ONTBean();
                    JSONArray ontsArray = familyInfo.getJSONArray("ontList");
                    // A family with ONTs delegates to cacheFamilyOnts keyed by its familyID; a
                    // family without them is treated as one ONT whose fields are read from the
                    // family object itself.
                    if (null != ontsArray && ontsArray.size() > 0) {
                        cacheFamilyOnts(ParamUtils.getStringOrEmpty(familyInfo, "familyID"), ontMap, ontsArray);
                    } else {
                        ont.setInitialConfig(ParamUtils.getParameter(familyInfo, "initialConfig"));
                        ont.setPppoeAccount(ParamUtils.getParameter(familyInfo, "PPPoEAccount"));
                        ont.setSn(ParamUtils.getParameter(familyInfo, "sn"));
                        ont.setModel(ParamUtils.getParameter(familyInfo, "model"));
                        ont.setLoid(ParamUtils.getParameter(familyInfo, "LOID"));
                        ont.setPlatformID(ParamUtils.getParameter(familyInfo, "PlatformID"));
                        ont.setVendor(ParamUtils.getParameter(familyInfo, "vendor"));
                        // The key is read exactly as "devict_type".
                        ont.setDeviceType(ParamUtils.getParameter(familyInfo, "devict_type"));
                        ont.setFamilyId(ParamUtils.getParameter(familyInfo, "familyID"));
                        ont.setMac(ParamUtils.getParameter(familyInfo, "mac"));
                        ont.setOntName(ParamUtils.getParameter(familyInfo, "ontName"));
                        // Only the string "1" marks an intelligent ONT; any other value or a
                        // missing key gives false.
                        ont.setIntellONT("1".equals(ParamUtils.getParameter(familyInfo, "isIntellONT")));

                        // Groups ONTs by family ID, the same way cacheFamilyOnts does, so both
                        // branches share one map.
                        List<ONTBean> onts = ontMap.get(ont.getFamilyId());
                        if (onts == null) {
                            onts = new ArrayList<>();
                            ontMap.put(ont.getFamilyId(), onts);
                        }
                        onts.add(ont);

                        // An empty caller ID is replaced only when the array holds exactly one
                        // family. Example: ID "" and a single family "F1" without ONTs sets "F1";
                        // two families, or one family with an ONT list, leave it empty.
                        if (SdkStringUtils.isEmpty(familyID) && 1 == familyListArray.size()) {
                            familyID = ont.getFamilyId();
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException drops the current family and the loop continues with the
                    // next.
                    SensitiveLogger.error(TAG, "parseOntMapOfBean failed");
                }
            }
            // The resolved ID, or an empty string when none was found, is written to the bean.
            if (!SdkStringUtils.isEmpty(familyID)) {
                loginBean.setFamilyId(familyID);
            } else {
                loginBean.setFamilyId("");
            }
        }
        loginBean.setBindONTMap(ontMap);
    }

    /**
     * query the family list
     *
     * @param callback callback
     */
    public void queryFamilyList(Callback<List<FamilyInfo>> callback) {
        // GET with no body; FamilyListListener parses the reply and updates the cached LoginBean.
        xcAdapter.sendRequest("rest/app/family/v1/familylstNew", HttpMethod.GET, null, new FamilyListListener(callback));
    }

    /**
     * get user information
     *
     * @param callback UserInfo
     */
    public void queryUserInfo(Callback<UserInfo> callback) {
        UserInfoListener userInfoListener = new UserInfoListener(callback);
        JSONObject jsonObject = null;
        // GET with no body on the path that doRegister POSTs to; the reply is parsed by
        // UserInfoListener through helper.
        xcAdapter.sendRequest("rest/app/consumer/v1/user?", HttpMethod.GET, jsonObject, userInfoListener);
    }

    /**
     * register a new user account
     *
     * @param registerParam registerParam
     * @param callback      callback
     */
    public void register(@NonNull RegisterParam registerParam, @NonNull Callback<RegisterResult> callback) {
        // Unlike the other public methods, a null parameter or callback throws
        // IllegalArgumentException instead of reporting through the callback.
        if (registerParam == null) {
            throw new IllegalArgumentException("registerParam is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // Both accountType and acctRole must be set, otherwise the callback gets code -5.
        if (registerParam.getAccountType() != null && registerParam.getAcctRole() != null) {
            // AUTO registration needs a gateway login parameter and a non-empty MAC; if either is
            // missing it fails with -5, otherwise the gateway login starts and
            // AutoRegisterCallback continues the flow.
            if (registerParam.getAccountType() == AccountType.AUTO) {
                if ((registerParam.getLoginGatewayParam() == null) || SdkStringUtils.isEmpty(registerParam.getMac())) {
                    callback.exception(new ActionException("-5"));
                } else {
                    AutoRegisterCallback autoRegisterCallback = new AutoRegisterCallback(registerParam, callback);
                    baseControllerService.loginGateway(registerParam.getMac(), registerParam.getLoginGatewayParam(), true, autoRegisterCallback);
                }
            } else {
                // Any other account type registers straight away; the null security code selects
                // the role-based body in doRegister.
                doRegister(registerParam, null, callback);
            }
        } else {
            callback.exception(new ActionException("-5"));
        }
    }

    /**
     * set user password
     *
     * @param modifyPwdParam modifyPwdParam
     * @param callback       callback
     */
    public void setPassword(ModifyPasswordParam modifyPwdParam, Callback<BaseResult> callback) {
        // Fails with -5 when the parameter or its password is missing; only the new password goes
        // into the body.
        if (modifyPwdParam == null || HttpConnector.isAnyEmptyValue(modifyPwdParam.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject modificationParams = userWrapper.buildUpdatePasswordBody(modifyPwdParam.getPassword());
        // PUTs to the path that modifyPassword POSTs to; the reply body is ignored and success is
        // reported for any non-error reply.
        xcAdapter.sendRequest("rest/app/consumer/v1/user/password", HttpMethod.PUT, modificationParams, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseResult result = new BaseResult();
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * set user account
     *
     * @param newUserAccount newUserAccount
     * @param callback       callback
     */
    public void setUserAccount(String newUserAccount, Callback<SetUserAccountResult> callback) {
        // An empty account fails with code -5 and a message before any body is built.
        if (SdkStringUtils.isEmpty(newUserAccount)) {
            callback.exception(new ActionException("-5", "newUserAccount is empty!"));
            return;
        }

        // The update body is tagged with the ACCOUNT account type value.
        JSONObject setUserNameParam = userWrapper.buildUpdateAccountBody(AccountType.ACCOUNT.getValue(), newUserAccount);
        // Unlike the other requests here, the path is first turned into an absolute URL by
        // restUtil.
        xcAdapter.sendRequest(restUtil.toAbsoluteUrl("rest/app/consumer/v1/user"), HttpMethod.PUT, setUserNameParam, new SetAccountListener(callback));
    }

    /**
     * set user nickname
     *
     * @param nickname nickname
     * @param callback callback
     */
    public void setUserNickname(String nickname, Callback<SetUserNicknameResult> callback) {
        // The body is commonWrapper's base parameters plus the nickname under "name".
        JSONObject updateNicknameParams = commonWrapper.createBaseParams();
        updateNicknameParams.put("name", nickname);

        xcAdapter.sendRequest("rest/app/consumer/v1/user/nickname", HttpMethod.PUT, updateNicknameParams, new SetNicknameListener(callback));
    }

    /**
     * login with third party
     *
     * @param thirdAuthParam third auth param
     * @param callback       callback
     */
    public void loginWithThirdParty(final ThirdAuthParam thirdAuthParam, final Callback<LoginInfo> callback) {
        if (null == thirdAuthParam) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject thirdPartAuthParam;
        try {
            // Serialized and parsed back exactly as in bindThirdAccount; a failure gives code -5
            // without sending.
            thirdPartAuthParam = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(thirdAuthParam));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "thirdPartAuth param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        // When a login bean is cached, the appId is set on it before the request, so the bean
        // carries it even if the request fails.
        LoginBean cachedBean = userSdkCache.getLoginBean();
        if (cachedBean != null) {
            cachedBean.setAppId(thirdAuthParam.getAppId());
        }
        xcAdapter.sendRequest("rest/app/consumer/third-platform-user/action/login", HttpMethod.POST, thirdPartAuthParam, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The cache is read again on success rather than reusing cachedBean, and account
                // type and appId are written to whichever bean is cached at that moment.
                LoginBean loginBean = userSdkCache.getLoginBean();
                if (loginBean != null) {
                    loginBean.setAccountType(AccountType.createAccountType(thirdAuthParam.getThirdPlatformAppType()));
                    loginBean.setAppId(thirdAuthParam.getAppId());
                }
                // A non-empty "domain" in the reply ends the call with a LoginInfo holding only
                // that domain; the login reply is not handed on for processing.
                if (response.containsKey("domain") && SdkStringUtils.isNotEmpty(ParamUtils.getStringOrEmpty(response, "domain"))) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setDomain(ParamUtils.getStringOrEmpty(response, "domain"));
                    callback.handle(loginInfo);
                } else {
                    // Without a domain, the reply goes to handleLoginResponse, which answers the
                    // callback; the flag is passed as false.
                    nceFanAppServiceSdkHelper.handleLoginResponse(response, callback, false);
                }
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * verify password
     *
     * @param verifyPasswordParam verifyPasswordParam
     * @param callback            callback
     */
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback) {
        // Fails with -5 when the parameter or its password is missing or empty.
        if (verifyPasswordParam == null || SdkStringUtils.isEmpty(verifyPasswordParam.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // These values travel as request headers through sendRequestWithHeaders; the GET itself
        // has no body.
        Map<String, String> params = commonWrapper.createBaseParamMap();
        boolean isEncrypt = userWrapper.isEncryptionEnabled();
        if (isEncrypt) {
            // With encryption on, "encryptType" and a "timeStamp" are added; the timestamp is read
            // from preferences under the key userWrapper names.
            params.put("encryptType", "ENCRYPT");
            params.put("timeStamp", sharedPreferences.getString2(userWrapper.getTimestampKey()));
        }
        // The password is encrypted only when encryption is on, matching the encryptType header.
        params.put("password", isEncrypt ? userWrapper.encryptValue(verifyPasswordParam.getPassword(), true) : verifyPasswordParam.getPassword());
        xcAdapter.sendRequestWithHeaders(params, "rest/app/consumer/v1/verify-password/action/check", HttpMethod.GET, null, new VerifyPasswordListener(callback));
    }

    /**
     * Carries the original parameters across the asynchronous chain: gateway login result, then
     * gateway description, then doRegister with that description as security code.
     */
    protected class AutoRegisterCallback implements Callback<LoginGatewayResultInner> {

        private final RegisterParam registerParam;

        private final Callback<RegisterResult> callback;

        public AutoRegisterCallback(RegisterParam registerParam, Callback<RegisterResult> callback) {
            this.registerParam = registerParam;
            this.callback = callback;
        }

        @Override
        public void handle(LoginGatewayResultInner loginGatewayResult) {
            // Only a successful gateway login goes on, using its local token to fetch the gateway
            // description.
            if (loginGatewayResult.isSuccess()) {
                baseControllerService.getGatewayDescription(loginGatewayResult.getLocalToken(), new Callback<String>() {
                    @Override
                    public void handle(String s) {
                        SensitiveLogger.info(TAG, "queryOntSecurityCode success");
                        // The non-null string makes doRegister build the security-code body
                        // instead of the role-based one.
                        doRegister(registerParam, s, callback);
                    }

                    @Override
                    public void exception(ActionException e) {
                        SensitiveLogger.errorWithThrowable(TAG, "failed to queryOntSecurityCode", e);
                        callback.exception(e);
                    }
                });
            } else {
                SensitiveLogger.error(TAG, "queryOntSecurityCode failed, loginGatewayResult is false");
                // An unsuccessful gateway login without an exception is reported to the caller as
                // code -1.
                callback.exception(new ActionException("-1"));
            }
        }

        @Override
        public void exception(ActionException e) {
            // A gateway login failure is logged with its cause and passed to the register caller
            // unchanged.
            SensitiveLogger.errorWithThrowable(TAG, "failed to loginAssignedGateway", e);
            callback.exception(e);
        }
    }

    /**
     * Ignores the reply body: any non-error reply yields a successful FindPasswordResult.
     */
    private static class FindPasswordListener implements Response.Listener<JSONObject> {
        private final Callback<FindPasswordResult> callback;

        public FindPasswordListener(Callback<FindPasswordResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            FindPasswordResult result = new FindPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }

    /**
     * Ignores the reply body: any non-error reply yields a successful BindUserInfoResult.
     */
    private static class BindAccountListener implements Response.Listener<JSONObject> {
        private final Callback<BindUserInfoResult> callback;

        public BindAccountListener(Callback<BindUserInfoResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            BindUserInfoResult result = new BindUserInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }

    /**
     * Ignores the reply body: any non-error reply yields a successful SetUserAccountResult.
     */
    private static class SetAccountListener implements Response.Listener<JSONObject> {
        private final Callback<SetUserAccountResult> callback;

        public SetAccountListener(Callback<SetUserAccountResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            SetUserAccountResult result = new SetUserAccountResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }

    /**
     * Not static because it uses the outer helper to parse the reply.
     */
    private class UserInfoListener implements Response.Listener<JSONObject> {
        private final Callback<UserInfo> callback;

        public UserInfoListener(Callback<UserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            UserInfo info = helper.parseUserInfo(response);
            callback.handle(info);
        }

        @Override
        public void onError(ActionException e) {
            // The mapped error message is logged before the exception is passed on.
            SensitiveLogger.error(TAG, ResultCodeMessages.getMessage(e.getErrorCode()));
            callback.exception(e);
        }
    }

    /**
     * Sets success whenever the request succeeds; the reply content is not read, so any rejection
     * reaches the caller only through onError.
     */
    private static class VerifyPasswordListener implements Response.Listener<JSONObject> {
        private final Callback<VerifyPasswordResult> callback;

        public VerifyPasswordListener(Callback<VerifyPasswordResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            VerifyPasswordResult result = new VerifyPasswordResult();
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
     * Ignores the reply body and logs failures with their cause before passing them on.
     */
    private static class SetNicknameListener implements Response.Listener<JSONObject> {
        private final Callback<SetUserNicknameResult> callback;

        public SetNicknameListener(Callback<SetUserNicknameResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            SetUserNicknameResult result = new SetUserNicknameResult();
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
     * Not static because it reads userSdkCache and calls parseBindOnts on the outer instance.
     */
    private class FamilyListListener implements Response.Listener<JSONObject> {
        private final Callback<List<FamilyInfo>> callback;

        public FamilyListListener(Callback<List<FamilyInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            LoginBean loginBeanTemp;
            // With no cached bean a new local LoginBean is used; the family ID and ONT map parsed
            // into it stay on that local bean and are not cached.
            if (userSdkCache.getLoginBean() == null) {
                loginBeanTemp = new LoginBean();
            } else {
                loginBeanTemp = userSdkCache.getLoginBean();
            }
            List<FamilyInfo> familyList = new ArrayList<>();
            try {
                JSONArray array = response.getJSONArray("familyList");
                // A reply without "familyList" clears the bean's family ID and ONT map and answers
                // with an empty list.
                if (array == null) {
                    loginBeanTemp.setFamilyId("");
                    loginBeanTemp.setBindONTMap(new HashMap<String, List<ONTBean>>());
                    callback.handle(familyList);
                    return;
                }
                // A family without ONTs gives one FamilyInfo; a family with N non-null ONTs gives
                // N copies, each with that ONT's mac, model and state. Example: family A with 2
                // ONTs and family B with none give 3 entries.
                if (array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject familyInfo = array.getJSONObject(i);
                        // Null entries in the family array are skipped.
                        if (familyInfo == null) {
                            continue;
                        }
                        JSONArray ontsArray = familyInfo.getJSONArray("ontList");
                        if (null == ontsArray || ontsArray.size() <= 0) {
                            familyList.add(new FamilyInfo(familyInfo));
                        } else {
                            for (int j = 0; j < ontsArray.size(); j++) {
                                JSONObject ontObj = ontsArray.getJSONObject(j);
                                if (null != ontObj) {
                                    FamilyInfo familyInfoItem = new FamilyInfo(familyInfo);
                                    familyInfoItem.setMac(ParamUtils.getStringOrEmpty(ontObj, "mac"));
                                    familyInfoItem.setModel(ParamUtils.getStringOrEmpty(ontObj, "model"));
                                    familyInfoItem.setState(ParamUtils.getStringOrEmpty(ontObj, "serviceManageState"));
                                    familyList.add(familyInfoItem);
                                }
                            }
                        }
                    }
                    // The family ID of the first list entry is offered to parseBindOnts as the
                    // default family for the bean.
                    parseBindOnts(familyList.get(0).getFamilyID(), loginBeanTemp, array);
                } else {
                    // An empty array clears the family ID, and parseBindOnts then stores an empty
                    // ONT map.
                    loginBeanTemp.setFamilyId("");
                    parseBindOnts("", loginBeanTemp, array);
                }
            } catch (JSONException e) {
                // On a parse error the whole reply is logged and the callback still gets whatever
                // entries were built before the error.
                SensitiveLogger.error(TAG, "parse query family info list error response: " + response);
            }
            callback.handle(familyList);
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }

    /**
     * Ignores the reply body, and logs failures with their cause before passing them to the
     * caller.
     */
    private static class BindThirdAccountListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public BindThirdAccountListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "bindThirdAccount error", e);
            callback.exception(e);
        }
    }
}
