/*
 * Maintenance-app user operations: most public methods check their input, build a JSON packet and
 * send it through xcAdapter.request to a REST path, with a private listener that turns the
 * response into the callback's result or passes the error on. Bad input is reported as
 * ActionException "-5" before any request is sent, JSON build or parse failures as "-7", and auth
 * responses missing required fields as "-6". The login, agent entry/exit, refresh-token and
 * public-key listeners write session and key values into sharedPreferences, and modifyPassword
 * later reads token and clientId from there. checkOnt shares the responseHandled flag with
 * GatewayCallback and TimeoutTask, so only the first of the gateway answer or the timeout reaches
 * the caller.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicIpAddressInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.QueryMaintainAgentListParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.RefreshTokenParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.SendVerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantStatus;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.ThirdAuthParamMaintenance;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import javax.inject.Inject;

/**
 * Operations related to user services
 *
 */
public class MaintenanceUserService
        implements MaintenanceUserApi
{
    /**
     * The fully qualified class name; returned by getName and used as the log tag in every
     * SensitiveLogger call here.
     */
    private static final String TAG = MaintenanceUserService.class.getName();

    /**
     * Packet field names for the password change requests; modifyPasswordWithoutLogin writes the
     * old password under the same literal text rather than through this constant.
     */
    private static final String oldPasswordKey = "oldPassword";

    private static final String newPasswordKey = "newPassword";

    /**
     * base user service
     */
    @NonNull
    private final BaseUserDelegateService baseUserDelegate;

    /**
     * Holds the session values "token", "clientId", "refreshToken" and "refreshTokenTime", plus
     * the public key entries whose keys come from userWrapper; read by modifyPassword and written
     * by several listeners below.
     */
    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    /**
     * Sends every REST request in this class; each call passes a path, an HTTP method, a JSON
     * packet (null for the public IP query) and a Response.Listener that receives the outcome.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Decides whether sensitive fields are encrypted and encrypts them, builds the packets for OM
     * message and app-info requests, and supplies the preference keys for the cached public key
     * data.
     */
    @NonNull
    private final UserWrapper userWrapper;

    /**
     * reportUsedFunction forwards to this without any checks of its own.
     */
    @NonNull
    private final UserSdkService userExpansionDelegate;

    /**
     * LoginListener hands the login response to its callbackLogin to finish the login callback.
     */
    @NonNull
    private final MaintenanceAppServiceImpl maintenanceAppServiceSdk;

    /**
     * Package-visible so TimeoutTask can read and set it; checkOnt resets it to false, and
     * whichever of GatewayCallback or TimeoutTask runs first sets it true and is the only one that
     * reports to the caller. Overlapping checkOnt calls share this one flag.
     */
    boolean responseHandled = false;

    /**
     * Constructor
     */
    @Inject
    @Keep
    public MaintenanceUserService(@NonNull BaseUserDelegateService baseUserDelegateService,
            @NonNull BaseSharedPreferences baseSharedPreferences, @NonNull XcAdapter xcAdapter, @NonNull UserWrapper userWrapper,
            @NonNull UserSdkService userSdkService, @NonNull MaintenanceAppServiceImpl maintenanceAppServiceSDK)
    {
        // The non-null annotations do not stop a null at run time, so each argument is checked
        // here and a null throws IllegalArgumentException; the message for userSdkService names
        // the field userExpansionDelegate instead.
        if (baseUserDelegateService == null)
        {
            throw new IllegalArgumentException("baseUserDelegateService is marked non-null but is null");
        }
        if (baseSharedPreferences == null)
        {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (xcAdapter == null)
        {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userWrapper == null)
        {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (userSdkService == null)
        {
            throw new IllegalArgumentException("userExpansionDelegate is marked non-null but is null");
        }
        if (maintenanceAppServiceSDK == null)
        {
            throw new IllegalArgumentException("maintenanceAppServiceSDK is marked non-null but is null");
        }
        this.baseUserDelegate = baseUserDelegateService;
        this.sharedPreferences = baseSharedPreferences;
        this.xcAdapter = xcAdapter;
        this.userWrapper = userWrapper;
        this.userExpansionDelegate = userSdkService;
        maintenanceAppServiceSdk = maintenanceAppServiceSDK;
    }

    @Override
    public String getName()
    {
        return TAG;
    }

    @Override
    public String getDescription()
    {
        return "Maintenance User Service";
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void modifyPassword(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback)
    {
        // A null param is reported as "-5" and no request is sent.
        if (param == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The packet carries the token and clientId already saved in preferences by LoginListener,
        // validateAuthParams or RefreshTokenListener (which saves token only), so this call
        // belongs to a session set up by one of those.
        JSONObject packet = new JSONObject();
        packet.put("token", sharedPreferences.getString("token"));
        packet.put("clientId", sharedPreferences.getString("clientId"));
        // The encryption setting is read once, so the flag added to the packet and the form of
        // both password fields always agree.
        boolean needEncrypt = userWrapper.isEncryptionEnabled();
        if (needEncrypt)
        {
            userWrapper.addEncryptionFlag(packet);
        }
        packet.put(oldPasswordKey, needEncrypt ? userWrapper.encryptValue(param.getOldPassword()) : param.getOldPassword());
        packet.put(newPasswordKey, needEncrypt ? userWrapper.encryptValue(param.getPassword()) : param.getPassword());
        String url = "rest/omapp/omuser/v1/user/password";

        // On success the response body is ignored and the caller gets a ModifyPasswordResult with
        // success set to true.
        xcAdapter.request(url, HttpMethod.POST, packet, new ModifyPasswordListener(callback));

    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void modifyPasswordWithoutLogin(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback)
    {
        // Without a login there is no saved token, so the account identifies the user; a null
        // param or an empty account is reported as "-5".
        if (modifyPasswordParam == null || SdkStringUtils.isEmpty(modifyPasswordParam.getAccount()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = new JSONObject();
        boolean needEncrypt = userWrapper.isEncryptionEnabled();
        if (needEncrypt)
        {
            userWrapper.addEncryptionFlag(packet);
        }
        // When encryption is on, the account is encrypted as well as both passwords.
        packet.put("account", needEncrypt ? userWrapper.encryptValue(modifyPasswordParam.getAccount()) : modifyPasswordParam.getAccount());
        packet.put("oldPassword",
                needEncrypt ? userWrapper.encryptValue(modifyPasswordParam.getOldPassword()) : modifyPasswordParam.getOldPassword());
        packet.put(newPasswordKey,
                needEncrypt ? userWrapper.encryptValue(modifyPasswordParam.getPassword()) : modifyPasswordParam.getPassword());
        // The v2 path, unlike the v1 path used by modifyPassword, which sends token and clientId
        // instead of an account.
        String url = "rest/omapp/omuser/v2/user/password";

        xcAdapter.request(url, HttpMethod.POST, packet, new ModifyPasswordWithoutLoginListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void queryMaintainAgentList(QueryMaintainAgentListParam maintainAgentListParam, Callback<List<MaintainAgent>> callback)
    {
        // Null param gives "-5"; otherwise getSubTenantType must be set, because its value is read
        // unconditionally as queryAddCondition.
        if (maintainAgentListParam == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = new JSONObject();
        packet.put("pageSize", maintainAgentListParam.getPageSize());
        packet.put("pageNo", maintainAgentListParam.getPageNo());
        packet.put("tenantName", maintainAgentListParam.getTenantName());
        packet.put("queryAddCondition", maintainAgentListParam.getSubTenantType().getValue());
        String url = "rest/omapp/omuser/v1/tenant/sub-tenants";

        // QueryMaintainAgentListListener turns the "tenantList" array of the response into
        // MaintainAgent objects.
        xcAdapter.request(url, HttpMethod.GET, packet, new QueryMaintainAgentListListener(callback));
    }

    @Override
    public void enterMaintainAgent(String agentTenantId, Callback<MaintainAgent> callback)
    {
        // A null or empty agentTenantId is reported as "-5" without a request.
        if (SdkStringUtils.isEmpty(agentTenantId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = new JSONObject();
        packet.put("agentTenantId", agentTenantId);
        String url = "rest/omapp/omuser/v1/tenant/maintain-agent/entry";

        // On success MaintainAgentEntryListener replaces the saved token and clientId with those
        // in the response before returning the tenant.
        xcAdapter.request(url, HttpMethod.POST, packet, new MaintainAgentEntryListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void stopMaintainAgent(Callback<MaintainAgent> callback)
    {
        // Sends an empty packet; MaintainAgentExitListener saves the token and clientId returned,
        // just as entry does.
        JSONObject packet = new JSONObject();
        String url = "rest/omapp/omuser/v1/tenant/maintain-agent/exit";

        xcAdapter.request(url, HttpMethod.POST, packet, new MaintainAgentExitListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void queryOMMessage(QueryOMMessageParam omMessageParam, Callback<List<OMMessage>> callback)
    {
        // Null param gives "-5"; otherwise userWrapper builds the whole packet from it.
        if (omMessageParam == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = userWrapper.toOMMessageJson(omMessageParam);
        String url = "rest/omapp/omuser/v1/message-push/messages";

        xcAdapter.request(url, HttpMethod.GET, packet, new OMMessageListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback)
    {
        // A null param or an empty app version is reported as "-5".
        if (appInfoParam == null || SdkStringUtils.isEmpty(appInfoParam.getAppVersion()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = userWrapper.toAppInfoJson(appInfoParam);

        String url = "rest/omapp/omuser/v1/user/action/app-info";
        xcAdapter.request(url, HttpMethod.POST, packet, new UpdateAppInfoListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void checkOnt(Callback<List<SearchedUserGateway>> callback)
    {
        // The flag is reset before the timer is scheduled and before the gateway load starts, so a
        // true left by an earlier call cannot suppress this one. Example: gateways answer at 500
        // ms, GatewayCallback delivers and sets the flag, and at 2000 ms TimeoutTask sends nothing
        // and cancels the timer; with no answer by 2000 ms the caller gets "-2" and a later
        // gateway result is dropped.
        responseHandled = false;
        Timer timer = new Timer();
        // The timer is cancelled only inside TimeoutTask.run, so its thread lives for the full
        // 2000 ms even when the gateways answer sooner.
        timer.schedule(new TimeoutTask(this, callback, timer), 2000);
        loadGateways(new GatewayCallback(callback));
    }

    @Override
    public void loadGateways(Callback<List<SearchedUserGateway>> callback)
    {
        // Passed straight to baseUserDelegate; checkOnt wraps the callback before calling this.
        baseUserDelegate.loadGateways(callback);
    }

    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback)
    {
        baseUserDelegate.searchGateway(callback);
    }

    @Override
    public void getPublicKey(@NonNull Callback<PublicKeyInfo> callback)
    {
        // With no callback there is nowhere to report "-5", so a null callback throws instead.
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        JSONObject packet = new JSONObject();
        String url = "rest/omapp/v1/feature/pubkey";
        // PublicKeyListener caches the key, version and timestamp in preferences on success and
        // blanks all three on error.
        xcAdapter.request(url, HttpMethod.GET, packet, new PublicKeyListener(callback));
    }

    @Override
    @SdkInitialized
    @FailedInQuiet
    public void queryHomePublicIpAddr(Callback<PublicIpAddressInfo> callback)
    {
        // A GET with a null packet; PublicIpAddressListener reads the IPv4 and IPv6 fields of the
        // response.
        xcAdapter.request("rest/maintainapp/1.0/ont/homePublicIpAddr", HttpMethod.GET, null, new PublicIpAddressListener(callback));
    }

    @Override
    public void loginWithThirdAuth(ThirdAuthParamMaintenance param, @NonNull Callback<LoginInfo> callback)
    {
        // A null callback throws; a null param is reported as "-5".
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        if (param == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet;
        try
        {
            // The param is serialised to a JSON string and parsed back so that all its fields end
            // up in a mutable JSONObject; a JSONException here is logged and reported as "-5".
            packet = JsonParser.parseObject(JSON.toJSONString(param));
        } catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "thirdPartAuth param error");
            callback.exception(new ActionException("-5"));
            return;
        }
        // These two fields are put after serialisation, so they overwrite whatever the param
        // produced for the same keys; acctRole falls back to the family role value when the param
        // has none.
        packet.put("appType", "android");
        packet.put("acctRole", param.getAcctRole() != null ? param.getAcctRole().getValue() : AcctRole.ACCT_ROLE_FAMILY.getValue());
        String url = "rest/omapp/omuser/v1/oauth/authentication/login";

        // LoginListener saves the returned token and clientId before passing the response to
        // callbackLogin.
        xcAdapter.request(url, HttpMethod.POST, packet, new LoginListener(callback));
    }

    @Override
    public void sendVerificationCode(String clientId, Callback<SendVerifyCodeInfo> callback)
    {
        // TextUtils.isEmpty is true for both null and "", so either gives "-5".
        if (TextUtils.isEmpty(clientId))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = new JSONObject();
        packet.put("clientId", clientId);

        xcAdapter.request("rest/omapp/omuser/v1/user/multi-auth/verification-code", HttpMethod.POST, packet, new Response.Listener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject returnObj)
            {
                // The whole response object is mapped onto SendVerifyCodeInfo and passed to the
                // caller.
                SendVerifyCodeInfo sendVerifyCodeInfo = JsonParser.parse(returnObj.toString(), SendVerifyCodeInfo.class);
                callback.handle(sendVerifyCodeInfo);
            }

            @Override
            public void onError(ActionException e)
            {
                callback.exception(e);
            }
        });
    }

    @SdkInitialized
    @FailedInQuiet
    @Override
    public void signOMPrivateStatement(@NonNull PrivacyVersionInfo privacyVersionInfo, @NonNull Callback<BaseResult> callback)
    {
        // Both arguments are annotated non-null and throw when null; if
        // HttpConnector.isAnyEmptyValue reports the signed version or signed time as empty, the
        // result is "-5".
        if (privacyVersionInfo == null)
            throw new IllegalArgumentException("privacyVersionInfo is marked non-null but is null");
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        if (HttpConnector.isAnyEmptyValue(privacyVersionInfo.getSignedVersion(), privacyVersionInfo.getSignedTime()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        try
        {
            // createJsonPacket can throw JSONException, which is logged and reported as "-7"
            // without a request.
            xcAdapter.request("rest/omapp/omuser/v1/privacy/agreement", HttpMethod.POST, privacyVersionInfo.createJsonPacket(),
                    new SignPrivacyListener(callback));
        } catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "failed to signOMPrivateStatement, caused by json error");
            callback.exception(new ActionException("-7"));
        }

    }

    @SdkInitialized
    @FailedInQuiet
    @Override
    public void queryOMSignedPrivateStatementVersion(@NonNull Callback<PrivacyVersionInfo> callback)
    {
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        // Query, sign and cancel share one path and differ only in method: GET here, POST for
        // signing, DELETE for cancelling.
        xcAdapter.request("rest/omapp/omuser/v1/privacy/agreement", HttpMethod.GET, new JSONObject(), new PrivacyVersionListener(callback));
    }

    @SdkInitialized
    @FailedInQuiet
    @Override
    public void cancelOMSignedPrivateStatement(@NonNull Callback<BaseResult> callback)
    {
        if (callback == null)
            throw new IllegalArgumentException("callback is marked non-null but is null");
        xcAdapter.request("rest/omapp/omuser/v1/privacy/agreement", HttpMethod.DELETE, new JSONObject(), new CancelPrivacyListener(callback));
    }

    @SdkInitialized
    @FailedInQuiet
    @Override
    public void reportUsedFunction(JSONObject pack, Callback<BaseResult> callback)
    {
        userExpansionDelegate.reportFunctionStatistics(pack, callback);
    }

    @SdkInitialized
    @FailedInQuiet
    @Override
    public void refreshToken(RefreshTokenParam refreshTokenParam, Callback<Boolean> callback)
    {
        // refreshTokenParam must not be null, as it is read without a check; an empty clientId or
        // refresh token gives "-5".
        if (SdkStringUtils.isEmpty(refreshTokenParam.getClientId()) || SdkStringUtils.isEmpty(refreshTokenParam.getRefreshToken()))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        try
        {
            // The listener keeps the param so it can check isRenew when the response arrives; a
            // JSONException from createJsonPacket becomes "-7".
            xcAdapter.request("rest/omapp/omuser/v1/user/action/refresh-token", HttpMethod.POST, refreshTokenParam.createJsonPacket(),
                    new RefreshTokenListener(refreshTokenParam, callback));
        } catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "failed to send request, caused by json error");
            callback.exception(new ActionException("-7"));
        }
    }

    /**
     * Returns true when it has already reported failure, so callers must return at once on true. A
     * missing or empty clientId or token gives "-6" and nothing is saved; otherwise both are
     * written to preferences and it returns false.
     */
    private boolean validateAuthParams(JSONObject response, Callback<MaintainAgent> callback)
    {
        String clientId = ParamUtils.getStringOrEmpty(response, "clientId");
        String token = ParamUtils.getStringOrEmpty(response, "token");
        if (SdkStringUtils.isEmpty(clientId) || SdkStringUtils.isEmpty(token))
        {
            callback.exception(new ActionException("-6"));
            return true;
        }
        sharedPreferences.setString("token", token);
        sharedPreferences.setString("clientId", clientId);
        return false;
    }

    /**
     * Ignores the response body; success always yields a ModifyPasswordResult with success true.
     */
    private static class ModifyPasswordListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<ModifyPasswordResult> callback;

        public ModifyPasswordListener(Callback<ModifyPasswordResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            ModifyPasswordResult result = new ModifyPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    /**
     * Same handling as ModifyPasswordListener, used for the v2 password change that needs no
     * login.
     */
    private static class ModifyPasswordWithoutLoginListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<ModifyPasswordResult> callback;

        public ModifyPasswordWithoutLoginListener(Callback<ModifyPasswordResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            ModifyPasswordResult result = new ModifyPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    private static class QueryMaintainAgentListListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<List<MaintainAgent>> callback;

        public QueryMaintainAgentListListener(Callback<List<MaintainAgent>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            List<MaintainAgent> result = new ArrayList<>();
            try
            {
                // A missing or empty "tenantList" gives an empty list, not an error.
                JSONArray agentList = packet.getJSONArray("tenantList");
                if (agentList == null || agentList.size() == 0)
                {
                    callback.handle(result);
                    return;
                }
                for (int i = 0; i < agentList.size(); i++)
                {
                    MaintainAgent tmpAgent = new MaintainAgent();
                    JSONObject agentObj = agentList.getJSONObject(i);
                    tmpAgent.setTenantName(ParamUtils.getStringOrEmpty(agentObj, "tenantName"));
                    tmpAgent.setTenantId(ParamUtils.getStringOrEmpty(agentObj, "tenantId"));
                    // Only an exact match with ISP's value gives ISP; any other value, including a
                    // missing one read as empty, becomes MSP, so "tenantType":"X" maps to MSP.
                    tmpAgent.setTenantType(ParamUtils.getStringOrEmpty(agentObj, "tenantType").equals(TenantType.ISP.getValue())
                            ? TenantType.ISP : TenantType.MSP);
                    TenantStatus tenantStatus = new TenantStatus();
                    JSONObject statusObj = agentObj.getJSONObject("tenantStatus");
                    // The status is read from the key spelled "stauts", as the response uses it;
                    // getBooleanValue yields false when the key is absent, so the agent then
                    // counts as not authorised.
                    tenantStatus.setAuthorised(statusObj.getBooleanValue("stauts"));
                    tmpAgent.setTenantStatus(tenantStatus);
                    result.add(tmpAgent);
                }
            } catch (JSONException e)
            {
                // Any JSONException while reading discards the partial list and reports "-7"
                // instead.
                SensitiveLogger.error(TAG, "queryMaintainAgentList error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    private static class OMMessageListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<List<OMMessage>> callback;

        public OMMessageListener(Callback<List<OMMessage>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            List<OMMessage> result = new ArrayList<>();
            try
            {
                // A missing array gives an empty list; each entry's fields default to empty
                // strings when absent.
                JSONArray omMsgPushPlanList = packet.getJSONArray("omMsgPushPlanList");
                if (omMsgPushPlanList != null)
                {
                    for (int i = 0; i < omMsgPushPlanList.size(); i++)
                    {
                        OMMessage tmpMessage = new OMMessage();
                        JSONObject planObj = omMsgPushPlanList.getJSONObject(i);
                        tmpMessage.setEndTime(ParamUtils.getStringOrEmpty(planObj, "endTime"));
                        tmpMessage.setContent(ParamUtils.getStringOrEmpty(planObj, "content"));
                        String minSdk = ParamUtils.getStringOrEmpty(planObj, "minAndroidSdk");
                        // The SDK bounds are set only when present and non-empty, so otherwise
                        // OMMessage keeps whatever defaults it has.
                        if (SdkStringUtils.isNotEmpty(minSdk))
                        {
                            tmpMessage.setMinAndroidSdk(minSdk);
                        }
                        String maxSdk = ParamUtils.getStringOrEmpty(planObj, "maxAndroidSdk");
                        if (SdkStringUtils.isNotEmpty(maxSdk))
                        {
                            tmpMessage.setMaxAndroidSdk(maxSdk);
                        }
                        tmpMessage.setPlanId(ParamUtils.getStringOrEmpty(planObj, "planId"));
                        result.add(tmpMessage);
                    }
                }
            } catch (JSONException e)
            {
                // A JSONException drops the partial list and reports "-7".
                SensitiveLogger.error(TAG, "queryOMMessage error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "queryOMMessage error", e);
            callback.exception(e);
        }
    }

    private static class UpdateAppInfoListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<UpdateAppInfoResult> callback;

        public UpdateAppInfoListener(Callback<UpdateAppInfoResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            // The response body is not read; success always yields a result with success true.
            UpdateAppInfoResult updateAppInfoResult = new UpdateAppInfoResult();
            updateAppInfoResult.setSuccess(true);
            callback.handle(updateAppInfoResult);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "ActionException", e);
            callback.exception(e);
        }
    }

    /**
     * Non-static because it calls validateAuthParams, which writes to the outer sharedPreferences.
     */
    private class MaintainAgentEntryListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<MaintainAgent> callback;

        public MaintainAgentEntryListener(Callback<MaintainAgent> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            // The token and clientId are checked and saved first, so they stay saved even if the
            // tenant check below then reports "-6".
            if (validateAuthParams(packet, callback))
            {
                return;
            }
            String tenantName = ParamUtils.getStringOrEmpty(packet, "tenantName");
            String tenantId = ParamUtils.getStringOrEmpty(packet, "tenantId");
            // Entry also needs a non-empty tenantName and tenantId in the response, otherwise
            // "-6".
            if (SdkStringUtils.isEmpty(tenantName) || SdkStringUtils.isEmpty(tenantId))
            {
                callback.exception(new ActionException("-6"));
                return;
            }
            MaintainAgent result = new MaintainAgent();
            result.setTenantName(tenantName);
            result.setTenantId(tenantId);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    private class MaintainAgentExitListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<MaintainAgent> callback;

        public MaintainAgentExitListener(Callback<MaintainAgent> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            // Unlike entry, exit does not require the tenant fields; they may reach the caller as
            // empty strings.
            if (validateAuthParams(response, callback))
            {
                return;
            }
            MaintainAgent result = new MaintainAgent();
            result.setTenantName(ParamUtils.getStringOrEmpty(response, "tenantName"));
            result.setTenantId(ParamUtils.getStringOrEmpty(response, "tenantId"));
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    private class LoginListener
            implements Response.Listener<JSONObject>
    {
        @NonNull
        private final Callback<LoginInfo> callback;

        /**
         * Constructor
         *
         * @param callback Callback
         */
        public LoginListener(@NonNull Callback<LoginInfo> callback)
        {
            if (callback == null)
            {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        /**
         * On Success of Http Call; handles response
         *
         * @param packet response
         */
        @Override
        public void onSuccess(JSONObject packet)
        {
            // The new session values are saved before the packet is handed on, so they are already
            // in preferences when callbackLogin runs.
            sharedPreferences.setString("token", ParamUtils.getParameter(packet, "returnToken"));
            sharedPreferences.setString("clientId", ParamUtils.getParameter(packet, "returnClientId"));
            maintenanceAppServiceSdk.callbackLogin(packet, callback);
        }

        /**
         * On Error of Http Call; handles exception
         *
         * @param e Exception
         */
        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }

    /**
     * Wraps the caller's callback for checkOnt so that a gateway answer arriving after TimeoutTask
     * has fired is dropped.
     */
    private class GatewayCallback
            implements Callback<List<SearchedUserGateway>>
    {

        private final Callback<List<SearchedUserGateway>> callback;

        public GatewayCallback(Callback<List<SearchedUserGateway>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void handle(List<SearchedUserGateway> response)
        {
            // Delivers only if the timeout has not yet fired; the flag is set either way so that a
            // later TimeoutTask run reports nothing.
            if (!responseHandled)
            {
                callback.handle(response);
            }
            responseHandled = true;
        }

        @Override
        public void exception(ActionException exception)
        {
            // Same first-wins rule for errors: an error after the timeout is dropped.
            if (!responseHandled)
            {
                callback.exception(exception);
            }
            responseHandled = true;
        }
    }

    private class PublicKeyListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<PublicKeyInfo> callback;

        public PublicKeyListener(Callback<PublicKeyInfo> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            // The response is mapped onto PublicKeyInfo, and its three values are cached under
            // keys that userWrapper supplies.
            PublicKeyInfo publicKeyInfo = JsonParser.parse(packet.toString(), PublicKeyInfo.class);

            sharedPreferences.setString(userWrapper.getPubKeyKey(), publicKeyInfo.getPubKey());
            sharedPreferences.setString(userWrapper.getVersionKey(), publicKeyInfo.getVersion());
            // The timestamp is stored as the decimal string of its value.
            sharedPreferences.setString(userWrapper.getTimeStampKey(), String.valueOf(publicKeyInfo.getTimeStamp()));
            callback.handle(publicKeyInfo);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "queryPublicKeyFromHome failed", e);
            // On failure all three cached values are set to "", so no key from an earlier success
            // stays stored.
            sharedPreferences.setString(userWrapper.getPubKeyKey(), "");
            sharedPreferences.setString(userWrapper.getVersionKey(), "");
            sharedPreferences.setString(userWrapper.getTimeStampKey(), "");
            callback.exception(e);
        }
    }

    private class RefreshTokenListener
            implements Response.Listener<JSONObject>
    {
        private final Callback<Boolean> callback;

        private final RefreshTokenParam refreshTokenParam;

        public RefreshTokenListener(RefreshTokenParam refreshTokenParam, Callback<Boolean> callback)
        {
            this.refreshTokenParam = refreshTokenParam;
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject content)
        {
            // A new refresh token and the current time in milliseconds are saved only when the
            // param asked for renewal and the response holds a non-empty "refreshToken".
            if (refreshTokenParam.isRenew() && SdkStringUtils.isNotEmpty(ParamUtils.getStringOrEmpty(content, "refreshToken")))
            {
                SensitiveLogger.info(TAG, "refreshToken refreshed");
                sharedPreferences.setString("refreshToken", ParamUtils.getStringOrEmpty(content, "refreshToken"));
                sharedPreferences.setString("refreshTokenTime", String.valueOf(System.currentTimeMillis()));
            }
            // The access token always overwrites the saved token, with "" when the response lacks
            // "accessToken", and then the caller gets true.
            sharedPreferences.setString("token", ParamUtils.getStringOrEmpty(content, "accessToken"));
            callback.handle(true);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorFormat(TAG, "refresh Token error %s", e.toString());
            callback.exception(e);
        }
    }

    /**
     * The response body is ignored; success always yields BaseResult(true).
     */
    private static class SignPrivacyListener
            implements Response.Listener<JSONObject>
    {

        @NonNull
        private final Callback<BaseResult> callback;

        public SignPrivacyListener(@NonNull Callback<BaseResult> callback)
        {
            if (callback == null)
                throw new IllegalArgumentException("callback is marked non-null but is null");
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            callback.handle(new BaseResult(true));
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "failed to signOMPrivateStatement", e);
            callback.exception(e);
        }
    }

    private static class PrivacyVersionListener
            implements Response.Listener<JSONObject>
    {

        @NonNull
        private final Callback<PrivacyVersionInfo> callback;

        public PrivacyVersionListener(@NonNull Callback<PrivacyVersionInfo> callback)
        {
            if (callback == null)
                throw new IllegalArgumentException("callback is marked non-null but is null");
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            // The whole response is mapped onto PrivacyVersionInfo and passed on without further
            // checks.
            callback.handle(JsonParser.parse(packet.toString(), PrivacyVersionInfo.class));
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "failed to queryOMSignedPrivateStatementVersion", e);
            callback.exception(e);
        }
    }

    private static class CancelPrivacyListener
            implements Response.Listener<JSONObject>
    {

        @NonNull
        private final Callback<BaseResult> callback;

        public CancelPrivacyListener(@NonNull Callback<BaseResult> callback)
        {
            if (callback == null)
                throw new IllegalArgumentException("callback is marked non-null but is null");
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject packet)
        {
            // Cancelling reports success as BaseResult(true) without reading the response.
            callback.handle(new BaseResult(true));
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "failed to cancelOMSignedPrivateStatement", e);
            callback.exception(e);
        }
    }

    private static class PublicIpAddressListener
            implements Response.Listener<JSONObject>
    {

        private final Callback<PublicIpAddressInfo> callback;

        public PublicIpAddressListener(Callback<PublicIpAddressInfo> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            PublicIpAddressInfo publicIpAddressInfo = new PublicIpAddressInfo();
            // The response keys start with capitals as written here; a missing address comes back
            // as an empty string.
            publicIpAddressInfo.setOntPlatAddressIpv6(ParamUtils.getStringOrEmpty(response, "OntPlatAddressIpv6"));
            publicIpAddressInfo.setOntPlatAddressIpv4(ParamUtils.getStringOrEmpty(response, "OntPlatAddressIpv4"));
            callback.handle(publicIpAddressInfo);
        }

        @Override
        public void onError(ActionException e)
        {
            callback.exception(e);
        }
    }
}
