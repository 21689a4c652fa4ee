/*
 * Binds, registers, replaces and renames a user's home gateways and keeps the cached login's
 * family list in step, sending each REST call through xcAdapter and answering through Callback
 * objects. The public entry points that take a LoginGatewayResultInner stop with an exception when
 * its login failed, then pick a security code: empty for an ONT local token, otherwise the result
 * of getGatewayDescription, or empty again if that call fails. Creating a family chains
 * sendCreateFamilyRequest, createFamilyAndBind and refreshFamilyList, which falls back to
 * refreshFamilyBean; both parse into the LoginBean held by UserSdkCache. Preferences supply the
 * account name and receive the admin account and the new MAC.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

public class FamilyGatewayHelper {
    private static final String TAG = "old";

    /**
     * Raw udpStatus values read in queryOntRegisterStatus; only code 2 maps to NORMAL, and the
     * other five map to NOT_REGISTER.
     */
    private static final String UDP_STATUS_CODE_0 = "0";

    private static final String UDP_STATUS_CODE_1 = "1";

    private static final String UDP_STATUS_CODE_2 = "2";

    private static final String UDP_STATUS_CODE_3 = "3";

    private static final String UDP_STATUS_CODE_4 = "4";

    private static final String UDP_STATUS_CODE_5 = "5";

    /**
     * Shared log messages used by bindGateway, registerAndBindGateway and replaceGateway.
     */
    public static final String LOG_LOCAL_TOKEN_ONT = "LocalTokenType ONT";

    public static final String LOG_ONT_SECURITY_CODE_ERROR = "GetOntSecurityCode exception";

    public static final String LOG_CHECK_PASSWORD_FAILED = "checkGatewayPassword failed";

    /**
     * Builds the JSON bodies for the bind, simple bind and replace requests.
     */
    @NonNull
    private final FamilyGatewayRequestBuilder userGatewayWrapper;

    /**
     * Source of the cached LoginBean that simpleBindGateway, createFamilyAndBind and
     * replaceGatewayDevice read and change; only createFamilyAndBind saves it back.
     */
    @NonNull
    private final UserSdkCache userSDKCache;

    /**
     * Supplies the account name for default family names and receives TEMP_MAC and LOCAL_USER_NAME
     * before bind and replace requests.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Builds the combined registration and bind body in registerConsumer.
     */
    @NonNull
    private final UserWrapper userWrapper;

    /**
     * Used only by setGatewayNickname, to turn its path into an absolute URL.
     */
    @NonNull
    private final SdkUrlManager restUtil;

    /**
     * Sends every REST request of this class and delivers either the JSON response or an
     * ActionException to a Response.Listener.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Used only by replaceGateway; the other entry points take their controller service as an
     * argument.
     */
    @NonNull
    private final BaseControllerService baseControllerService;

    @Inject
    @Keep
    public FamilyGatewayHelper(@NonNull final FamilyGatewayRequestBuilder userGatewayWrapper,
                          @NonNull final UserSdkCache userSDKCache,
                          @NonNull final BaseSharedPreferences baseSharedPreferences,
                          @NonNull final UserWrapper userWrapper,
                          @NonNull final SdkUrlManager restUtil,
                          @NonNull final XcAdapter xcAdapter,
                          @NonNull final BaseControllerService baseControllerService) {
        if (userGatewayWrapper == null) {
            throw new IllegalArgumentException("userGatewayWrapper is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (baseControllerService == null) {
            throw new IllegalArgumentException("baseControllerService is marked non-null but is null");
        }
        this.userGatewayWrapper = userGatewayWrapper;
        this.userSDKCache = userSDKCache;
        this.baseSharedPreferences = baseSharedPreferences;
        this.userWrapper = userWrapper;
        this.restUtil = restUtil;
        this.xcAdapter = xcAdapter;
        this.baseControllerService = baseControllerService;
    }

    /**
     * 解析用户的家庭信息，保存用户已绑定的家庭列表
     *
     * @param bean 用户登录信息
     * @param familyList
     *            家庭列表
     */
    private void parseFamilyMapOfBean(LoginBean bean, JSONArray familyList) {
        // LinkedHashMap keeps families in response order, which getBindedGateways later follows; a
        // repeated familyID replaces the earlier bean but keeps its first position.
        Map<String, FamilyBean> familyMap = new LinkedHashMap<>();
        if (familyList.size() > 0) {
            for (int i = 0; i < familyList.size(); i++) {
                // A JSONException skips only the family being read; the remaining elements are
                // still parsed.
                try {
                    JSONObject family = familyList.getJSONObject(i);
                    FamilyBean fb = new FamilyBean();
                    fb.setFamilyId(ParamUtils.getParameter(family, "familyID"));
                    fb.setFamilyName(ParamUtils.getParameter(family, "familyName"));
                    fb.setState(
                            GatewayInfo.ServiceState.createServiceState(
                                    ParamUtils.getParameter(family, "state")));
                    fb.setAdminAccountId(ParamUtils.getParameter(family, "adminAccountId"));
                    fb.setAdminAccount(ParamUtils.getParameter(family, "adminAccount"));
                    fb.setMac(ParamUtils.getParameter(family, "mac"));
                    familyMap.put(fb.getFamilyId(), fb);
                    // Only element 0 can fill an empty familyId: with no current family and the
                    // list [A, B], familyId becomes A's ID, and if element 0 fails to parse it
                    // stays empty.
                    if (SdkStringUtils.isEmpty(bean.getFamilyId()) && i == 0) {
                        bean.setFamilyId(ParamUtils.getParameter(family, "familyID"));
                    }
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "parseFamilyMapOfBean is fail");
                }
            }
        }
        // The map is replaced even when nothing was parsed, so an empty familyList clears every
        // earlier binding from the bean.
        bean.setBindFamilyMap(familyMap);
    }

    /**
     * 请求家庭列表
     *
     * @param bean 用户登录信息
     */
    private void refreshFamilyBean(final LoginBean bean, final Callback<BaseResult> callback) {
        // Requests the familylst endpoint, which refreshFamilyList uses as its fallback for most
        // errors.
        xcAdapter.sendRequest(
                "rest/app/family/v1/familylst",
                HttpMethod.GET,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            JSONArray familyList = data.getJSONArray("familyList");
                            // A missing familyList or a parse error leaves the bean's map as it
                            // was, yet the callback still receives success.
                            if (familyList != null) {
                                parseFamilyMapOfBean(bean, familyList);
                            }
                        } catch (JSONException e) {
                            SensitiveLogger.error(TAG, "refreshFamilyBean failed");
                        }
                        BaseResult result = new BaseResult();
                        result.setSuccess(true);
                        callback.handle(result);
                    }

                    @Override
                    public void onError(ActionException e) {
                        SensitiveLogger.errorWithThrowable(TAG, "refreshFamilyBeanOld failed", e);
                        // Errors here go straight to the callback, with no further fallback.
                        callback.exception(e);
                    }
                });
    }

    /**
     * 创建家庭发送请求
     *
     * @param params
     *            参数
     */
    private void sendCreateFamilyRequest(
            final BindGatewayParam param,
            JSONObject params,
            final Callback<BindGatewayResult> callback) {
        // Posts the create-family request; on success the bind result reaches callback only after
        // createFamilyAndBind has refreshed the family list.
        xcAdapter.sendRequest(
                "rest/app/family/v1/hosting/family",
                HttpMethod.POST,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Read with getStringOrEmpty; createFamilyAndBind stores whatever comes
                        // back as the bean's familyId.
                        String familyId = ParamUtils.getStringOrEmpty(data, "createFamilyID");
                        createFamilyAndBind(param.getDeviceMac(), familyId, callback);
                    }

                    @Override
                    public void onError(ActionException e) {
                        SensitiveLogger.errorWithThrowable(TAG, "sendCreateFamilyRequest failed", e);
                        callback.exception(e);
                    }
                });
    }

    /**
     * 查询boss注册状态
     *
     * @param deviceId 注册状态查询结果
     * @param callback 回调
     */
    public void queryOntRegisterStatus(JSONObject deviceId,
                                              final Callback<ONTRegisterStatus> callback) {
        // The value is read from the response object passed as deviceId, and switching on it
        // requires a non-null string.
        String udpStatusOriginal = ParamUtils.getParameter(deviceId, "udpStatus");
        UdpStatus udpStatus;
        // Example: "2" gives NORMAL, "4" gives NOT_REGISTER, and an unlisted value such as "9" is
        // logged and also treated as NOT_REGISTER.
        switch (udpStatusOriginal) {
            case UDP_STATUS_CODE_2:
                udpStatus = UdpStatus.NORMAL;
                break;
            case UDP_STATUS_CODE_0:
            case UDP_STATUS_CODE_1:
            case UDP_STATUS_CODE_3:
            case UDP_STATUS_CODE_4:
            case UDP_STATUS_CODE_5:
                udpStatus = UdpStatus.NOT_REGISTER;
                break;
            default:
                SensitiveLogger.errorFormat(TAG, "Unknown udpStatus: %s", udpStatusOriginal);
                udpStatus = UdpStatus.NOT_REGISTER;
                break;
        }

        String responseMac = ParamUtils.getParameter(deviceId, "MAC");
        // An empty MAC overrides the udpStatus mapping, so status "2" with no MAC is reported as
        // NOT_EXIST.
        if (SdkStringUtils.isEmpty(responseMac)) {
            udpStatus = UdpStatus.NOT_EXIST;
        }

        ONTRegisterStatus ontRegisterStatus = new ONTRegisterStatus();
        ontRegisterStatus.setMac(responseMac);
        ontRegisterStatus.setUdpStatus(udpStatus);
        // The callback runs before this method returns; no request is sent.
        callback.handle(ontRegisterStatus);
    }

    /**
     * 获取已绑定的网关
     * 
     * @return 返回用户绑定的列表
     */
    public List<UserBindedGateway> getBindedGateways(final LoginBean bean) {
        // Always returns a new list that is empty, not null, when the bean has no family map.
        List<UserBindedGateway> gatewayInfos = new ArrayList<>();
        Map<String, FamilyBean> bindFamilyMap = bean.getBindFamilyMap();
        if (bindFamilyMap == null || bindFamilyMap.isEmpty()) {
            return gatewayInfos;
        }
        for (Map.Entry<String, FamilyBean> entry : bindFamilyMap.entrySet()) {
            FamilyBean familyBean = entry.getValue();
            UserBindedGateway gateway = new UserBindedGateway();
            // Each family becomes one gateway, with its MAC used as the device ID and its family
            // name as the nickname.
            gateway.setDeviceId(familyBean.getMac());
            gateway.setGatewayNickname(familyBean.getFamilyName());
            gateway.setManagerAccount(familyBean.getAdminAccount());
            gateway.setServiceState(familyBean.getState());
            gatewayInfos.add(gateway);
        }
        return gatewayInfos;
    }

    /**
     * 注册
     */
    public void simpleBindGateway(
            LoginGatewayResultInner loginGatewayResultInner,
            final SimpleBindGatewayParam param,
            final Callback<SimpleBindGatewayResult> callback, BaseControllerService controllerService) {
        // Read before the login check and captured for bindFamilyOnOnt, so the request uses the
        // bean cached when this method started.
        final LoginBean bean = userSDKCache.getLoginBean();

        // 未成功登录 则直接跳出
        if (!loginGatewayResultInner.isSuccess()) {
            // The caller receives an exception on this path.
            SensitiveLogger.error(TAG, "loginAssignedGateway failed");
            // A failed login ends here, before any security code is fetched or request sent.
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }

        // With an ONT local token the description call is skipped and an empty security code is
        // sent.
        if (LocalTokenManager.LocalTokenType.ONT == loginGatewayResultInner.getLocalTokenType()) {
            SensitiveLogger.info(TAG, "LocalTokenType.ONT");
            bindFamilyOnOnt(param, bean, callback, "");
            return;
        }
        // Otherwise the code comes from getGatewayDescription on the supplied controller service;
        // a failure is only logged and binding proceeds with an empty code, so this call does not
        // by itself fail the bind.
        controllerService.getGatewayDescription(loginGatewayResultInner.getLocalToken(), new Callback<String>() {

            @Override
            public void handle(String ontSecurityCode) {
                bindFamilyOnOnt(param, bean, callback, ontSecurityCode);
            }

            @Override
            public void exception(ActionException ex) {
                SensitiveLogger.infoWithThrowable(TAG, "simpleBindGateway failed", ex);
                bindFamilyOnOnt(param, bean, callback,  "");
            }
        });
    }

    /**
     * 新绑定接口
     */
    public void bindGateway(
            LoginGatewayResultInner loginGatewayResultInner,
            final BindGatewayParam param,
            final Callback<BindGatewayResult> callback, BaseControllerService controllerService) {
        // 未成功登录 则直接跳出
        if (!loginGatewayResultInner.isSuccess()) {
            // The caller gets an exception when login has failed.
            SensitiveLogger.error(TAG, LOG_CHECK_PASSWORD_FAILED);
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }
        // Follows the same login check and security-code steps as simpleBindGateway, ending in
        // bindGatewayWithToken.
        if (LocalTokenManager.LocalTokenType.ONT == loginGatewayResultInner.getLocalTokenType()) {
            SensitiveLogger.info(TAG, LOG_LOCAL_TOKEN_ONT);
            bindGatewayWithToken(param, "", callback);
            return;
        }
        // A failure to get the code is logged and the bind still goes ahead with an empty code.
        controllerService.getGatewayDescription(loginGatewayResultInner.getLocalToken(), new Callback<String>() {
            @Override
            public void handle(String ontSecurityCode) {
                bindGatewayWithToken(param, ontSecurityCode, callback);
            }

            @Override
            public void exception(ActionException ex) {
                SensitiveLogger.infoWithThrowable(TAG, LOG_ONT_SECURITY_CODE_ERROR, ex);
                bindGatewayWithToken(param, "", callback);
            }
        });
    }

    /**
     * 注册初始化
     */
    public void registerAndBindGateway(LoginGatewayResultInner loginGatewayResultInner,
                                              final RegisterParam registerParam,
                                              final BindGatewayParam bindParam,
                                              final Callback<BindGatewayResult> callback, BaseControllerService controllerService) {
        // Registration follows the same login check and security-code steps, ending in
        // registerConsumer with both parameter objects.
        if (!loginGatewayResultInner.isSuccess()) {
            // The caller gets an exception when login has failed.
            SensitiveLogger.error(TAG, LOG_CHECK_PASSWORD_FAILED);
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }
        if (LocalTokenManager.LocalTokenType.ONT == loginGatewayResultInner.getLocalTokenType()) {
            SensitiveLogger.info(TAG, LOG_LOCAL_TOKEN_ONT);
            registerConsumer(registerParam, bindParam, callback, "");
            return;
        }
        controllerService.getGatewayDescription(loginGatewayResultInner.getLocalToken(), new Callback<String>() {

            @Override
            public void handle(String ontSecurityCode) {
                registerConsumer(registerParam, bindParam, callback, ontSecurityCode);
            }

            @Override
            public void exception(ActionException ex) {
                SensitiveLogger.infoWithThrowable(TAG, LOG_ONT_SECURITY_CODE_ERROR, ex);
                registerConsumer(registerParam, bindParam, callback, "");
            }
        });
    }

    /**
     * Unlike the other entry points, fetches the security code through the injected
     * baseControllerService rather than a passed-in one.
     */
    public void replaceGateway(
            LoginGatewayResultInner loginGatewayResultInner,
            final String deviceMac,
            final ReplaceGatewayParam param,
            final FamilyBean familyBean,
            final Callback<ReplaceGatewayResult> callback) {
        // 未成功登录 直接return
        if (!loginGatewayResultInner.isSuccess()) {
            // The caller gets an exception when login has failed.
            SensitiveLogger.error(TAG, LOG_CHECK_PASSWORD_FAILED);
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }
        if (LocalTokenManager.LocalTokenType.ONT == loginGatewayResultInner.getLocalTokenType()) {
            SensitiveLogger.info(TAG, LOG_LOCAL_TOKEN_ONT);
            prepareReplaceGateway(deviceMac, param, familyBean, callback, "");
            return;
        }
        // The fetched description is passed on as prepareReplaceGateway's ontSecurityCode, the
        // role it has in the other entry points.
        baseControllerService.getGatewayDescription(loginGatewayResultInner.getLocalToken(), new Callback<String>() {
            @Override
            public void handle(String deviceName) {
                prepareReplaceGateway(deviceMac, param, familyBean, callback, deviceName);
            }

            @Override
            public void exception(ActionException exception) {
                SensitiveLogger.infoWithThrowable(TAG, LOG_ONT_SECURITY_CODE_ERROR, exception);
                prepareReplaceGateway(deviceMac, param, familyBean, callback, "");
            }
        });
    }

    private void prepareReplaceGateway(final String deviceId,
                                              final ReplaceGatewayParam param,
                                              final FamilyBean familyBean,
                                              final Callback<ReplaceGatewayResult> callback, String ontSecurityCode) {
        // Stores the new MAC and the admin account before the replace request, so both remain in
        // preferences even if that request fails; a null admin account is stored as an empty
        // string.
        baseSharedPreferences.setString(
                "TEMP_MAC", param.getDeviceMac());
        baseSharedPreferences.setString(
                "LOCAL_USER_NAME",
                param.getGatewayAdminAccount() == null ? "" : param.getGatewayAdminAccount());
        // 保存后开始换绑
        replaceGatewayDevice(deviceId, param, familyBean, callback, ontSecurityCode);
    }

    /**
     * 刷新家庭信息
     */
    public void refreshFamilyList(
            final LoginBean bean,
            final Callback<BaseResult> callback) {
        // Tries familylstNew first; a success is parsed into the bean exactly as refreshFamilyBean
        // does it.
        xcAdapter.sendRequest(
                "rest/app/family/v1/familylstNew",
                HttpMethod.GET,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            JSONArray familyList = data.getJSONArray("familyList");
                            if (familyList != null) {
                                parseFamilyMapOfBean(bean, familyList);
                            }
                        } catch (JSONException e) {
                            SensitiveLogger.error(TAG, "refreshFamilyBean failed");
                        }
                        BaseResult result = new BaseResult();
                        result.setSuccess(true);
                        callback.handle(result);
                    }

                    @Override
                    public void onError(ActionException e) {
                        SensitiveLogger.errorWithThrowable(TAG, "refreshFamilyBean failed", e);
                        String code = e.getErrorCode();
                        // Error codes "-2" and "-3" go straight to the callback; any other code,
                        // null included, falls back to the familylst endpoint, whose own outcome
                        // then reaches the callback.
                        if (!TextUtils.equals(code, "-2") && !TextUtils.equals(code, "-3")) {
                            SensitiveLogger.error(TAG, "refreshFamilyBeanOld");
                            refreshFamilyBean(bean, callback);
                        } else {
                            callback.exception(e);
                        }
                    }
                });
    }

    public void createFamilyAndBind(
            final String deviceId,
            final String familyId,
            final Callback<BindGatewayResult> callback) {
        // The familyId is set before refreshing, and parseFamilyMapOfBean fills it from the first
        // family only when SdkStringUtils.isEmpty reports it empty.
        final LoginBean bean = userSDKCache.getLoginBean();
        bean.setFamilyId(familyId);
        refreshFamilyList(
                bean,
                new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult result) {
                        // The bean is saved back to the cache only after a successful refresh; on
                        // error the familyId set above is changed in memory but not saved here.
                        userSDKCache.saveLoginBean(bean);
                        BindGatewayResult bindResult = new BindGatewayResult();
                        bindResult.setDeviceId(deviceId);
                        // The device ID reported is the MAC given to sendCreateFamilyRequest, not
                        // a value returned by the server.
                        bindResult.setSuccess(true);
                        callback.handle(bindResult);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    /**
     * 带上密码绑定
     *
     * @param param 参数
     * @param callback 回调
     */
    public void bindGatewayWithToken(
            final BindGatewayParam param,
            final String ontSecurityCode,
            final Callback<BindGatewayResult> callback) {
        // Stores the admin account, or an empty string when it is null, before the request body is
        // built.
        baseSharedPreferences.setString(
                "LOCAL_USER_NAME",
                param.getGatewayAdminAccount() == null ? "" : param.getGatewayAdminAccount());
        String familyName = param.getGatewayNickName();
        // Default family name: with account "user1" and no nickname, the family is named "user1's
        // gateway".
        if (SdkStringUtils.isEmpty(familyName)) {
            familyName = baseSharedPreferences.getString("account") + "'s gateway";
        }
        // The security code passed in is empty when the ONT path was taken or fetching the
        // description failed.
        sendCreateFamilyRequest(param,
                userGatewayWrapper.buildBindParams(param, ontSecurityCode, familyName),
                callback);
    }

    /**
     * 无密码绑定
     * 
     * @param param 参数
     * @param callback 回调
     */
    public void bindGatewayWithoutToken(
            final BindGatewayParam param, final Callback<BindGatewayResult> callback) {
        // Uses the same default name as bindGatewayWithToken, but passes null as the security code
        // and stores no admin account.
        String familyName = param.getGatewayNickName();
        if (SdkStringUtils.isEmpty(familyName)) {
            familyName = baseSharedPreferences.getString("account") + "'s gateway";
        }
        sendCreateFamilyRequest(param,
                userGatewayWrapper.buildBindParams(param, null, familyName),
                callback);
    }

    /**
     * 注册
     * 
     * @param params 注册参数
     * @param param 绑定参数
     * @param callback 回调
     * @param ontSecurityCode 网关安全码
     */
    public void registerConsumer(
            final RegisterParam params,
            final BindGatewayParam param,
            final Callback<BindGatewayResult> callback,
            final String ontSecurityCode) {
        // One body carries the registration data, the bind data and the security code;
        // BindGatewayListener reports the bind MAC as the device ID on success.
        JSONObject requestParam = userWrapper.buildRegisterParams(
                params, param, ontSecurityCode);
        xcAdapter.sendRequest(
                "rest/app/consumer/v1/user?",
                HttpMethod.POST,
                requestParam,
                new BindGatewayListener(param, callback));
    }

    protected void replaceGatewayDevice(
            final String deviceId,
            final ReplaceGatewayParam param,
            final FamilyBean familyBean,
            final Callback<ReplaceGatewayResult> callback,
            final String ontSecurityCode) {
        // deviceId is the gateway being replaced and param.getDeviceMac() the new one.
        JSONObject requestParam =
                userGatewayWrapper.buildReplaceParams(deviceId, param, familyBean, ontSecurityCode);
        xcAdapter.sendRequest(
                "rest/app/family/v1/ont/action/replace",
                HttpMethod.PUT,
                requestParam,
                new Response.Listener<JSONObject>() {
                    // On success, first swaps the old device ID for the new MAC in the cached
                    // LoginBean, then returns that new MAC as the result's device ID.
                    @Override
                    public void onSuccess(JSONObject data) {
                        // 换绑成功
                        userSDKCache.getLoginBean().replaceDeviceId(deviceId, param.getDeviceMac());
                        ReplaceGatewayResult result = new ReplaceGatewayResult();
                        result.setSuccess(true);
                        result.setNewDeviceId(param.getDeviceMac());
                        callback.handle(result);
                    }

                    @Override
                    public void onError(ActionException e) {
                        SensitiveLogger.errorWithThrowable(TAG, "", e);
                        callback.exception(e);
                    }
                });
    }

    public void bindFamilyOnOnt(
            final SimpleBindGatewayParam param,
            final LoginBean bean,
            final Callback<SimpleBindGatewayResult> callback,
            final String ontSecurityCode) {

        // The body combines the simple bind parameters, the cached bean and the security code;
        // only success or failure of the response is used, not its content.
        JSONObject requestParam = userGatewayWrapper.buildSimpleBindParams(param, bean, ontSecurityCode);
        xcAdapter.sendRequest(
                "rest/app/family/v1/family-ont/bind",
                HttpMethod.POST,
                requestParam,
                new SimpleBindListener(callback));
    }

    /**
     * 设置网关名称
     */
    public void setGatewayNickname(
            final String deviceId,
            final String gatewayNickname,
            final Callback<SetGatewayNicknameResult> callback) {
        // The deviceId argument is sent as the familyID field and the nickname as familyName.
        JSONObject params = new JSONObject();
        params.put("familyID", deviceId);
        params.put("familyName", gatewayNickname);
        // This call converts its path with restUtil before sending, whereas the other requests
        // here pass relative paths to xcAdapter.
        String url = restUtil.toAbsoluteUrl("rest/app/family/v1/name");
        xcAdapter.sendRequest(url,
                HttpMethod.PUT, params,new SetNicknameListener(callback));
    }

    /**
     * Ignores the response body and reports only success; errors are logged and then forwarded.
     */
    private static class SimpleBindListener implements Response.Listener<JSONObject> {
        private final Callback<SimpleBindGatewayResult> callback;

        public SimpleBindListener(Callback<SimpleBindGatewayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            SimpleBindGatewayResult result = new SimpleBindGatewayResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "", exception);
            callback.exception(exception);
        }
    }

    /**
     * Reports the bind parameter's MAC as the device ID; errors are forwarded without logging.
     */
    private static class BindGatewayListener implements Response.Listener<JSONObject> {
        private final BindGatewayParam param;
        private final Callback<BindGatewayResult> callback;

        public BindGatewayListener(BindGatewayParam param,
                                   Callback<BindGatewayResult> callback) {
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            BindGatewayResult result = new BindGatewayResult();
            result.setDeviceId(param.getDeviceMac());
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }

    /**
     * Success carries no data from the response; errors are forwarded unchanged and not logged.
     */
    private static class SetNicknameListener implements Response.Listener<JSONObject> {
        private final Callback<SetGatewayNicknameResult> callback;

        public SetNicknameListener(Callback<SetGatewayNicknameResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            SetGatewayNicknameResult result = new SetGatewayNicknameResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }
}
