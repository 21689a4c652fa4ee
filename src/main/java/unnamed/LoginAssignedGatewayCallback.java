package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

/**
 * Logs in to a gateway found by a search with its admin account: the gateway given by MAC, or,
 * with no MAC, the gateway that answered. The gateway checks the account (CHECK_PASSWD_PARAM) and
 * answers with a local token, which is kept as the gateway's kernel token; the session is then
 * local. A gateway the search did not find gives "-3".
 */
public class LoginAssignedGatewayCallback implements Callback<List<SearchedUserGateway>> {
    static final String CHECK_PASSWD_PARAM = "CHECK_PASSWD_PARAM";

    private static final String LOCAL_USER_NAME_KEY = "LOCAL_USER_NAME";

    private final LocalTokenManager localTokenManager;

    private final BaseSharedPreferences preferences;

    private final String loginMac;

    private final Callback<LoginGatewayResultInner> callback;

    private final LoginGatewayParam param;

    private final BaseDelegateService service;

    private boolean isRemember;

    public LoginAssignedGatewayCallback(LocalTokenManager localTokenManager, BaseSharedPreferences preferences,
        String loginMac, Callback<LoginGatewayResultInner> callback, LoginGatewayParam param,
        BaseDelegateService service) {
        this.localTokenManager = localTokenManager;
        this.preferences = preferences;
        this.loginMac = loginMac;
        this.callback = callback;
        this.param = param;
        this.service = service;
    }

    /**
     * Whether the account is kept as the one to log in with next time.
     */
    public void setRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }

    @Override
    public void handle(List<SearchedUserGateway> gateways) {
        SearchedUserGateway gateway = find(gateways);
        if (gateway == null) {
            callback.exception(new ActionException("-3"));
            return;
        }
        final String mac = gateway.getDeviceMac();
        JSONObject command = CommandPacketBuilder.newCommandObject(CHECK_PASSWD_PARAM);
        command.put("UserName", param.getGatewayAdminAccount());
        command.put("Password", param.getGatewayAdminPassword());
        JSONObject packet = RequestBuilder.newParams();
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        Request<LoginGatewayResultInner> request = new Request<>(service, Request.Method.TCP, "", packet, callback);
        request.setListener(reply -> {
            String token = ParamUtils.getStringOrEmpty(reply, "Token");
            localTokenManager.setLocalLogin(true);
            preferences.setString("local_token", token);
            String account = param.getGatewayAdminAccount();
            localTokenManager.saveLocalTokenWithInfo(mac,
                new LocalTokenEntity(token, LocalTokenManager.LocalTokenType.KERNAL), account);
            if (isRemember) {
                preferences.setString(LOCAL_USER_NAME_KEY, account);
            }
            LoginGatewayResultInner result = new LoginGatewayResultInner();
            result.setSuccess(true);
            result.setDeviceId(mac);
            result.setLocalToken(token);
            result.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
            callback.handle(result);
        });
        service.sendRequest(request);
    }

    @Override
    public void exception(ActionException exception) {
        callback.exception(exception);
    }

    private SearchedUserGateway find(List<SearchedUserGateway> gateways) {
        if (gateways == null) {
            return null;
        }
        for (SearchedUserGateway gateway : gateways) {
            if (gateway != null && (SdkStringUtils.isEmpty(loginMac) || loginMac.equalsIgnoreCase(gateway.getDeviceMac()))) {
                return gateway;
            }
        }
        return null;
    }
}
