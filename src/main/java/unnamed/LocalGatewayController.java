package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetRefreshTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshAccessTokenResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

import java.util.List;
import java.util.Map;

/**
 * The SDK's calls on the gateway in the local network: login and logout, its password, tokens and
 * registration. Every call is asynchronous and reports through its callback.
 */
public interface LocalGatewayController extends ApiCall {
    void judgeLocalNetwork(String gatewaySN, Callback<LocalNetworkInfo> callback);

    void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    void isLocalLogin(String mac, Callback<LoginGatewayResult> callback);

    void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPasswordResult> callback);

    void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam, Callback<ModifyGatewayPasswordResult> callback);

    void logoutGateway(Callback<LogoutGatewayResult> callback);

    String getName();

    String getDescription();

    void triggerRegisterPlatform(String deviceId, Callback<TriggerRegisterPlatformResult> callback);

    void checkNfcParam(String deviceId, String randomNum, Callback<CheckGatewayPasswordResult> callback);

    void getRefreshToken(String deviceId, Callback<GetRefreshTokenResult> callback);

    void refreshAccessToken(String deviceId, Callback<RefreshAccessTokenResult> callback);
}
