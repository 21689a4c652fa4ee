/*
 * Handles local sign-in to a gateway and the tokens that come from it: login, password and NFC
 * checks, admin password changes, and fetching, refreshing and clearing tokens. Each public method
 * checks its inputs, reports failures through the caller's Callback, sends a JSON command through
 * the passed delegate service, and handles the reply in a ResponseListener lambda. Replies persist
 * tokens in both BaseSharedPreferences and LocalTokenManager, the state these methods share, so a
 * value written by one method is read by another. Login and password checks funnel through
 * loginGateway, which hands the work to a factory-built callback.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.entity.RefreshTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetRefreshTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshAccessTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import javax.inject.Inject;

/**
 * 网关本地登录与Token管理
 */
public class GatewayAuthManager
{
    private static final String TAG = "pn6";

    /**
     * Holds the app context used for the network-type check and receives the admin password on
     * every login attempt.
     */
    @NonNull
    private final SdkConfig mobileSdkInitialCache;

    @NonNull
    private final GatewayNetworkUtils networkUtils;

    /**
     * Keeps access tokens per device, refresh tokens per MAC, and the local-login flag that
     * several methods reset.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;

    /**
     * Plain key-value store shared across methods; keys such as local_token and LOCAL_USER_NAME
     * are written in one method and read in another.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Runs the gateway search for judgeLocalNetwork and dispatches the login callback for
     * loginGateway.
     */
    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;

    /**
     * Builds the listener that turns a gateway search result into a LocalNetworkInfo for the
     * caller.
     */
    @NonNull
    private final LocalNetworkRequestApi judgeLocalNetworkCallbackFactory;

    @NonNull
    private final LoginAssignedGatewayCallbackFactory loginAssignedGatewayCallbackFactory;

    /**
     * Builds the GET_REFRESH_TOKEN packet, which is the one command here not assembled inline.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Every dependency is checked at construction and a null one throws IllegalArgumentException
     * naming it, so a bad injection fails here rather than later inside a network callback.
     */
    @Inject
    @Keep
    public GatewayAuthManager (@NonNull final SdkConfig mobileSDKInitialCache, @NonNull final GatewayNetworkUtils networkUtils,
        @NonNull final LocalTokenManager localTokenManager, @NonNull final BaseSharedPreferences baseSharedPreferences,
        @NonNull final BaseUserDelegateService baseUserDelegateService,
        @NonNull final LocalNetworkRequestApi judgeLocalNetworkCallbackFactory,
        @NonNull final LoginAssignedGatewayCallbackFactory loginAssignedGatewayCallbackFactory,
        @NonNull CommandPacketBuilder cmdWrapper)
    {
        super();
        if (mobileSDKInitialCache == null)
        {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (networkUtils == null)
        {
            throw new IllegalArgumentException("networkUtils is marked non-null but is null");
        }
        if (localTokenManager == null)
        {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (baseSharedPreferences == null)
        {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (baseUserDelegateService == null)
        {
            throw new IllegalArgumentException("baseUserDelegateService is marked non-null but is null");
        }
        if (judgeLocalNetworkCallbackFactory == null)
        {
            throw new IllegalArgumentException("judgeLocalNetworkCallbackFactory is marked non-null but is null");
        }
        if (loginAssignedGatewayCallbackFactory == null)
        {
            throw new IllegalArgumentException("loginAssignedGatewayCallbackFactory is marked non-null but is null");
        }
        if (cmdWrapper == null)
        {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.mobileSdkInitialCache = mobileSDKInitialCache;
        this.networkUtils = networkUtils;
        this.localTokenManager = localTokenManager;
        this.baseSharedPreferences = baseSharedPreferences;
        this.baseUserDelegateService = baseUserDelegateService;
        this.judgeLocalNetworkCallbackFactory = judgeLocalNetworkCallbackFactory;
        this.loginAssignedGatewayCallbackFactory = loginAssignedGatewayCallbackFactory;
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Stores the access token twice: raw under local_token, and as a KERNAL entity keyed by
     * deviceId together with the user name saved by loginGatewayWithSavedAccount.
     * refreshAccessToken passes a MAC as deviceId.
     */
    private void saveAccessToken (JSONObject response, String deviceId)
    {
        String accessToken = ParamUtils.getParameter(response, "accessToken");
        String period = ParamUtils.getParameter(response, "accessTokenPeriod");
        baseSharedPreferences.setString("local_token", accessToken);
        LocalTokenEntity localTokenEntity = new LocalTokenEntity(accessToken, LocalTokenManager.LocalTokenType.KERNAL);
        localTokenEntity.setPeriod(period);
        String username = baseSharedPreferences.getString2("LOCAL_USER_NAME");
        localTokenManager.saveLocalTokenWithInfo(deviceId, localTokenEntity, username);
    }

    /**
     * The period is treated as seconds, since refreshAccessToken compares period * 1000 with
     * elapsed milliseconds. A missing or unparsable value falls back to 7776000 s, which is 90
     * days.
     */
    private void saveRefreshToken (JSONObject response, String mac)
    {
        String refreshToken = ParamUtils.getParameter(response, "refreshToken");
        String period = ParamUtils.getParameter(response, "refreshTokenPeriod");
        RefreshTokenEntity refreshTokenEntity = new RefreshTokenEntity(refreshToken,
            SdkStringUtils.parseLongOrDefault(period, 7776000L));
        localTokenManager.updateRefreshToken(mac, refreshTokenEntity);
    }

    /**
     * 校验手机中保存网关密码是否正确
     *
     * @param checkGatewayPasswordParam 校验网关密码参数(inner)
     * @param callback 校验网关密码回调
     * @param controllerDelegateService controllerDelegateService
     */
    public void checkGatewayPassword (CheckGatewayPasswordParam checkGatewayPasswordParam,
        Callback<CheckGatewayPasswordResult> callback, BaseDelegateService controllerDelegateService)
    {
        // A missing parameter object or an empty password is rejected with code -5 before any
        // login is tried.
        if (checkGatewayPasswordParam == null
            || SdkStringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminPassword()))
        {
            callback.exception(new ActionException("-5"));
        }
        else
        {
            // The password is verified by a full login with no target MAC and isRemember false.
            // Checking therefore has the same side effects as loginGateway: it caches the password
            // and clears the local-login flag.
            LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
            loginGatewayParam.setGatewayAdminAccount(checkGatewayPasswordParam.getGatewayAdminAccount());
            loginGatewayParam.setGatewayAdminPassword(checkGatewayPasswordParam.getGatewayAdminPassword());

            // Adapts the login result to a plain success flag for the caller.
            CheckPasswordCallback checkPasswordCallback = new CheckPasswordCallback(callback);
            this.loginGateway("", loginGatewayParam, false, checkPasswordCallback, controllerDelegateService);

        }
    }

    /**
     * NFC时检验密钥是否正确 获取token
     *
     * @param mac mac
     */
    public void checkNfcParam (final String mac, final String randomNfc,
        final Callback<CheckGatewayPasswordResult> callback, ControllerDelegateService controllerDelegateService)
    {
        // Both the MAC and the NFC random number are required; either one empty gives -5.
        if (HttpConnector.isAnyEmptyValue(new Object[] { mac, randomNfc }))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The command is serialised, Base64-encoded and sent in the Parameter field of the default
        // parameter set.
        JSONObject param = RequestBuilder.newParams();

        JSONObject cmd = new JSONObject();
        cmd.put("CmdType", "CHECK_NFC_PARAM");
        cmd.put("SequenceId", SequenceIds.next());
        cmd.put("RandomNum", randomNfc);
        param.put("Parameter", Base64Utils.encode(cmd.toString()));

        // On a reply the token is stored as a KERNAL local token and the local-login flag is set.
        // The token is keyed by the MAC saved in preferences, while the mac argument only keys the
        // check timestamp.
        ResponseListener dispatchCallback = responseJson -> {
            String token = ParamUtils.getParameter(responseJson, "Token");

            //NFC免密登录设置本地Token登录状态
            localTokenManager.setLocalLogin(true);
            baseSharedPreferences.setString("local_token", token);
            LocalTokenEntity localTokenEntity = new LocalTokenEntity(token, LocalTokenManager.LocalTokenType.KERNAL);
            String username = baseSharedPreferences.getString2("LOCAL_USER_NAME");
            localTokenManager.saveLocalTokenWithInfo(baseSharedPreferences.getString2("mac"), localTokenEntity,
                username);

            //store the NFC check time for this mac
            baseSharedPreferences.setString(mac, String.valueOf(System.currentTimeMillis()));

            CheckGatewayPasswordResult result = new CheckGatewayPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        };

        // Sent over TCP with an empty URL to port 27998. The listener set on the next line does
        // the success handling.
        Request request = new Request<>(controllerDelegateService, Request.Method.TCP, "", param,
            callback).withPort(27998)
            .withRetryCount(10002);
        request.setListener(dispatchCallback);

        controllerDelegateService.sendRequest(request);
    }

    /**
     * 发送GET_REFRESH_TOKEN指令，获取并保存refreshToken
     *
     * @param mac mac
     */
    public void getRefreshToken (final String mac, final Callback<GetRefreshTokenResult> callback,
        BaseDelegateService controllerDelegateService)
    {
        // 检查mac是否为空
        if (HttpConnector.isAnyEmptyValue(new Object[] { mac }))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Only the MAC is needed; the packet builder supplies the rest of the command.
        JSONObject param = cmdWrapper.buildAppIdPacket("GET_REFRESH_TOKEN", mac);

        // Saves the new refresh token under this MAC before reporting success, so a later
        // refreshAccessToken for the same MAC can find it.
        ResponseListener dispatchCallback = responseJson -> {
            saveRefreshToken(responseJson, mac);

            GetRefreshTokenResult result = new GetRefreshTokenResult();
            result.setSuccess(true);
            callback.handle(result);
        };

        // Unlike the other commands here, this one goes as a POST to the service base URL and is
        // tagged with the MAC.
        Request request = new Request<>(controllerDelegateService, Request.Method.POST,
            controllerDelegateService.getServiceConfig().getBaseUrl(), param, callback).withMac(mac);
        request.setListener(dispatchCallback);

        controllerDelegateService.sendRequest(request);
    }

    /**
     * 判断手机所处网络是否处于与手机绑定的网关下
     *
     * @param callback 本地网络信息回调
     * @param controllerDelegateService controllerDelegateService
     * @param gatewaySn 当前手机绑定的网关SN
     */
    public void judgeLocalNetwork (String gatewaySn, Callback<LocalNetworkInfo> callback,
        BaseDelegateService controllerDelegateService)
    {
        // An empty gateway SN gives -5 without touching the local-login flag.
        if (SdkStringUtils.isEmpty(gatewaySn))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // The local-login flag is cleared before any check, so it stays false when the phone is
        // found to be off the local network.
        localTokenManager.setLocalLogin(false);

        // 检查网络类型
        int networkType = networkUtils.getNetworkType(mobileSdkInitialCache.getAppContext());
        // Any network type other than 1 reports status NO at once and skips the gateway search.
        if (1 != networkType)
        {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }

        // 发起搜索网关，并回调判断是否为本地网络
        baseUserDelegateService.searchGateway(judgeLocalNetworkCallbackFactory
            .requestLocalNetworkInfo(gatewaySn, localNetworkInfo, callback, controllerDelegateService));

    }

    /**
     * 登录当前网络下搜索到的网关设备
     *
     * @param loginMac 指定登录的网关设备
     * @param loginGatewayParam 输入的请求参数
     * @param callback 调用方回调
     * @param controllerDelegateService controllerDelegateService
     */
    public void loginGateway (final String loginMac, final LoginGatewayParam loginGatewayParam,
        final boolean isRemember, final Callback<LoginGatewayResultInner> callback,
        final BaseDelegateService controllerDelegateService)
    {
        // Only a null parameter object is rejected here; password checks are left to the callers.
        if (loginGatewayParam == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The password is cached and the local-login flag cleared before dispatch, and any stored
        // BIND_SEARCH_PORT entry is dropped.
        mobileSdkInitialCache.setGatewayAdminPassword(loginGatewayParam.getGatewayAdminPassword());
        localTokenManager.setLocalLogin(false);
        baseSharedPreferences.remove("BIND_SEARCH_PORT");

        // 发起向指定网关登录并回调
        LoginAssignedGatewayCallback assignCallback = loginAssignedGatewayCallbackFactory.create(loginMac, callback,
            loginGatewayParam, controllerDelegateService);
        assignCallback.setRemember(isRemember);
        baseUserDelegateService.dispatch(assignCallback);
    }

    /**
     * 用已保存的账号在登录网关后保存账号登录网关
     *
     * @param loginGatewayWithSavedAccountParam 登录网关的请求参数(inner)
     * @param callback 登录网关的回调函数(outer)
     * @param controllerDelegateService controllerDelegateService
     */
    public void loginGatewayWithSavedAccount (LoginGatewayParam loginGatewayWithSavedAccountParam,
        final Callback<LoginGatewayResult> callback, BaseDelegateService controllerDelegateService)
    {
        // Rejects a missing parameter object or an empty password with -5 before anything is
        // saved.
        if (loginGatewayWithSavedAccountParam == null || SdkStringUtils.isEmpty(
            loginGatewayWithSavedAccountParam.getGatewayAdminPassword()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Saves the account name, or an empty string when null, under LOCAL_USER_NAME.
        // saveAccessToken and the NFC listener read it back when storing tokens.
        baseSharedPreferences.setString("LOCAL_USER_NAME",
            loginGatewayWithSavedAccountParam.getGatewayAdminAccount() == null ? ""
                : loginGatewayWithSavedAccountParam.getGatewayAdminAccount());
        // The login is remembered, and LoginResultCallback converts the inner result to the outer
        // LoginGatewayResult.
        this.loginGateway("", loginGatewayWithSavedAccountParam, true, new LoginResultCallback(callback),
            controllerDelegateService);

    }

    /**
     * 登出当前网关(设备)
     *
     * @param callback 退出登录回调
     */
    public void logoutGateway (Callback<LogoutGatewayResult> callback)
    {
        // Logout is purely local: tokens are cleared and success is reported synchronously, with
        // no request sent to the gateway.
        SensitiveLogger.info("", "logoutGateway begin");
        // 清除本地保存的Token
        localTokenManager.clearLocalTokens();
        LogoutGatewayResult result = new LogoutGatewayResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * 修改网关登录密码
     *
     * @param deviceId 网关devicId
     * @param param 参数
     * @param callback 回调
     * @param controllerDelegateService controllerDelegateService
     */
    public void modifyGatewayPassword (final String deviceId, ModifyGatewayPasswordParam param,
        final Callback<ModifyGatewayPasswordResult> callback, BaseDelegateService controllerDelegateService)
    {
        // Both old and new passwords must be non-empty; otherwise -5 is reported with its message
        // text.
        if (SdkStringUtils.isEmpty(param.getOldPassword()) || SdkStringUtils.isEmpty(param.getNewPassword()))
        {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        // Only devices whose stored local token is of type KERNAL support a password change; any
        // other type gives -8.
        LocalTokenEntity tokenEntity = localTokenManager.getLocalInfoEntity(deviceId);
        if (tokenEntity.getLocalTokenType() != LocalTokenManager.LocalTokenType.KERNAL)
        {
            callback.exception(new ActionException("-8", "not support"));
            return;
        }
        JSONObject param1 = RequestBuilder.buildModifyPassword(param.getOldPassword(), param.getNewPassword());
        // On success the raw local_token entry is removed, so later fallbacks to that key, as in
        // getOntSecurityCode, do not pick up the token from before the change.
        ResponseListener dispatchCallback = responseJson -> {
            baseSharedPreferences.remove("local_token");
            ModifyGatewayPasswordResult result = new ModifyGatewayPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        };

        // A TCP request to the base URL, tied to the device ID rather than to a MAC, with no port
        // override.
        Request request = new Request<ModifyGatewayPasswordResult>(controllerDelegateService, Request.Method.TCP,
            controllerDelegateService.getServiceConfig().getBaseUrl(), param1, callback);
        request.setDeviceId(deviceId);
        request.setListener(dispatchCallback);
        controllerDelegateService.sendRequest(request);
    }

    /**
     * 获取网关的SecurityCode
     *
     * @param localToken 参数
     * @param callback 回调
     * @param controllerDelegateService controllerDelegateService
     */
    public void getOntSecurityCode (String localToken, Callback<String> callback,
        BaseDelegateService controllerDelegateService)
    {
        //default params
        JSONObject param = RequestBuilder.newParams();
        JSONObject cmd = new JSONObject();
        cmd.put("SequenceId", SequenceIds.create());
        cmd.put("CmdType", "gatewayManager.getOntSecurityCode");
        param.put("Parameter", Base64Utils.encode(cmd.toString()));
        // An explicit token wins; an empty or null argument falls back to the stored local_token.
        param.put("Token", SdkStringUtils.isEmpty(localToken)?
            baseSharedPreferences.getString2("local_token"):
            localToken);
        param.put("RpcMethod", "SetPlug-inParameterValues");

        ResponseListener listener = response -> {
            callback.handle(ParamUtils.getStringOrEmpty(response, "SecurityCode"));
        };

        // Sent over TCP to port 27998 with retry count 10001. The listener passes the SecurityCode
        // field straight to the callback.
        Request request = new Request<>(controllerDelegateService, Request.Method.TCP,
            controllerDelegateService.getServiceConfig().getBaseUrl(), param, callback).withPort(27998)
            .withRetryCount(10001);
        request.setListener(listener);
        controllerDelegateService.sendRequest(request);
    }

    /**
     * 发送REFRESH_ACCESS_TOKEN指令，获取refreshAccessToken
     *
     * @param mac mac
     * @param callback 回调
     * @param controllerDelegateService controllerDelegateService
     */
    public void refreshAccessToken (final String mac, final Callback<RefreshAccessTokenResult> callback,
        BaseDelegateService controllerDelegateService)
    {
        // 检查mac是否为空
        if (HttpConnector.isAnyEmptyValue(new Object[] { mac }))
        {
            // An empty MAC gives -5; a missing or expired stored refresh token gives -10.
            callback.exception(new ActionException("-5"));
            return;
        }

        // The refresh token saved for this MAC by getRefreshToken or by an earlier refresh is the
        // only credential used.
        RefreshTokenEntity refreshTokenEntity = localTokenManager.getRefreshToken(mac);
        String refreshToken = refreshTokenEntity.getRefreshToken();

        if (HttpConnector.isAnyEmptyValue(new Object[] { refreshToken }))
        {
            callback.exception(new ActionException("-10"));
            SensitiveLogger.error(TAG, "oldRefreshToken is empty");
            return;
        }

        long refreshTokenPeriod = refreshTokenEntity.getPeriod();
        long timeStamp = refreshTokenEntity.getTimeStamp();

        // Expiry is strict. With a period of 7776000 s the limit is 7,776,000,000 ms: a token
        // stamped at 1,000 ms is still valid at 7,776,001,000 ms and expired one millisecond
        // later. An expired token is also deleted.
        if (System.currentTimeMillis() - timeStamp > refreshTokenPeriod * 1000)
        {
            localTokenManager.removeRefreshToken(mac);
            callback.exception(new ActionException("-10"));
            SensitiveLogger.error(TAG, "refreshToken overdue");
            return;
        }

        JSONObject param = RequestBuilder.newParams();
        JSONObject cmd = new JSONObject();
        cmd.put("CmdType", "REFRESH_ACCESS_TOKEN");
        cmd.put("SequenceId", SequenceIds.create());
        cmd.put("refreshToken", refreshToken);
        // The appId sent with the command is the value stored under telIMEI.
        cmd.put("appId", baseSharedPreferences.getString2("telIMEI"));
        param.put("Parameter", Base64Utils.encode(cmd.toString()));

        // Stores both the new access token and the rotated refresh token under this MAC, so the
        // next refresh uses the new refresh token and a fresh timestamp.
        ResponseListener dispatchCallback = responseJson -> {
            saveAccessToken(responseJson, mac);
            saveRefreshToken(responseJson, mac);

            RefreshAccessTokenResult result = new RefreshAccessTokenResult();
            result.setSuccess(true);
            callback.handle(result);
        };

        // Sent over TCP to port 27998 and tagged with the MAC.
        Request request = new Request<>(controllerDelegateService, Request.Method.TCP,
            controllerDelegateService.getServiceConfig().getBaseUrl(), param, callback).withPort(27998)
            .withMac(mac);
        request.setListener(dispatchCallback);

        controllerDelegateService.sendRequest(request);
    }

    /**
     * Converts the inner login result for loginGatewayWithSavedAccount, copying the success flag
     * and device ID and passing exceptions through unchanged.
     */
    private static class LoginResultCallback implements Callback<LoginGatewayResultInner>
    {
        private final Callback<LoginGatewayResult> callback;

        public LoginResultCallback (Callback<LoginGatewayResult> loginGatewayResult)
        {
            this.callback = loginGatewayResult;
        }

        @Override
        public void handle (LoginGatewayResultInner response)
        {
            LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
            loginGatewayResult.setSuccess(response.isSuccess());
            loginGatewayResult.setDeviceId(response.getDeviceId());
            callback.handle(loginGatewayResult);
        }

        @Override
        public void exception (ActionException e)
        {
            callback.exception(e);
        }
    }

    /**
     * Converts a login result into a password-check result. Only the success flag is kept and the
     * device ID is dropped; exceptions pass through unchanged.
     */
    private static class CheckPasswordCallback implements Callback<LoginGatewayResultInner>
    {
        private final Callback<CheckGatewayPasswordResult> callback;

        public CheckPasswordCallback (Callback<CheckGatewayPasswordResult> loginGatewayResult)
        {
            this.callback = loginGatewayResult;
        }

        @Override
        public void handle (LoginGatewayResultInner response)
        {
            CheckGatewayPasswordResult checkGatewayPasswordResult = new CheckGatewayPasswordResult();
            checkGatewayPasswordResult.setSuccess(response.isSuccess());
            callback.handle(checkGatewayPasswordResult);
        }

        @Override
        public void exception (ActionException e)
        {
            callback.exception(e);
        }
    }
}
