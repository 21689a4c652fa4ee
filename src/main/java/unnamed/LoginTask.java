/*
 * Runs one login exchange: builds auth parameters from the current token, posts them to an
 * endpoint chosen by app type, and on success stores the returned thirdToken and clientId both in
 * shared preferences and in the cached user info before reporting success to the callback. Errors
 * from the request go to the callback's exception method unchanged. Dependencies arrive through
 * assisted injection, with the request helper, token handle and callback picked by name.
 */
package unnamed;

import dagger.assisted.AssistedInject;
import javax.inject.Named;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;

public class LoginTask implements Runnable {

    private final BaseSharedPreferences sharedPreferences;

    private final LoginParamsBuilder loginPacketBuilder;

    private final UserSdkCache userInfoHolder;

    private final LoginService requestHelper;

    private final TokenHandle tokenHandle;

    private final Callback<AppAuthResult> callback;

    private final SdkConfig appTypeProvider;

    @AssistedInject
    public LoginTask(BaseSharedPreferences sharedPreferences, LoginParamsBuilder loginPacketBuilder, UserSdkCache userInfoHolder,
                     @Named("helper") LoginService requestHelper, @Named("getTokenHandle") TokenHandle tokenHandle,
                     @Named("callback") Callback<AppAuthResult> callback, SdkConfig appTypeProvider) {
        this.sharedPreferences = sharedPreferences;
        this.loginPacketBuilder = loginPacketBuilder;
        this.userInfoHolder = userInfoHolder;
        this.requestHelper = requestHelper;
        this.tokenHandle = tokenHandle;
        this.callback = callback;
        this.appTypeProvider = appTypeProvider;

    }

    @Override
    public void run() {
        // The token is read when run executes, not at construction, so a token refreshed between
        // the two is the one sent.
        JSONObject authParams = loginPacketBuilder.buildAuthCodeParams(tokenHandle.getToken().getToken());
        String url;

        // Only the GENERIC app type uses the consumer login path; every other type, including a
        // null from getAppType, falls to the third-account path.
        if (AppType.GENERIC.equals(appTypeProvider.getAppType())) {
            url = "rest/app/consumer/v1/user/action/login";
        } else {
            url = "rest/omapp/omuser/v1/user/thirdaccount/login";
        }

        requestHelper.sendRequest(url, HttpMethod.POST, authParams, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String token = ParamUtils.getParameter(result, "thirdToken");
                String clientId = ParamUtils.getParameter(result, "clientId");

                // Preferences are written before the in-memory user info, so the new token and
                // clientId are already persisted if a later step throws.
                sharedPreferences.setString("token", token);
                sharedPreferences.setString("clientId", clientId);

                userInfoHolder.getUserInfo().setToken(token);
                userInfoHolder.getUserInfo().setClientId(clientId);

                // The result only flags success; the token and clientId are not copied into it.
                AppAuthResult authResult = new AppAuthResult();
                authResult.setSuccess(true);
                callback.handle(authResult);
            }

            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }
        });
    }
}
