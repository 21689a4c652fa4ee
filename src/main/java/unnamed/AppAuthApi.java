package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;

/**
 * Makes the task that logs in with an app auth code: the task gets the login service that sends
 * its request, the handle that supplies the code, and the callback for the result.
 */
public interface AppAuthApi {
    LoginTask authenticate(LoginService loginService, TokenHandle tokenHandle, Callback<AppAuthResult> callback);
}
