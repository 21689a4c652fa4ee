/*
 * Declares the session operations of a client: backup and server addresses, certificate trust and
 * a listener for untrusted certificates, network and forced-update checks, login state, login and
 * logout, app authentication, and lookup of typed service objects. Operations that take a Callback
 * return void and report through it, typed to their result, while addresses, certificates, the SSL
 * context and service lookups return directly.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;

public interface UserSessionService {
    String getBackupServerIp();

    List<HwCertificate> getTrustedCertificates();

    void trustCertificates(X509Certificate[] x509Certificates);

    void trustServerCertificate(HwCertificate hwCertificate);

    /**
     * Paired with getUntrustCallback, though nothing in the interface requires that method to
     * return the listener registered here.
     */
    void registerUntrustServerNotifyCallback(CertificateListener listener);

    CertificateListener getUntrustCallback();

    void setBackupServerIp(String serverIp);

    void checkNetworkState(Callback<Boolean> callback);

    void resetSession();

    void checkForceUpdate(Callback<IsNeedForceUpdateResult> callback);

    void checkLoginStatus(Callback<IsLoginedResult> callback);

    void closing(Callback<ClosingResult> callback);

    /**
     * Deprecated, so every call to it draws a compiler warning.
     */
    @Deprecated
    void setCertCheckEnabled(boolean isEnabled);

    void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> callback);

    void isNeedAppForceUpdate(IsNeedForceUpdateParam isNeedForceUpdateParam,
                              Callback<IsNeedForceUpdateResult> callback);

    /**
     * The ? super wildcard accepts a callback for IsLoginedResult or any supertype, such as
     * Callback<Object>; login uses the same form for LoginInfo, while the other methods demand the
     * exact result type.
     */
    void isLogined(IsLoginedParam isLoginedParam, Callback<? super IsLoginedResult> callback);

    void login(LoginParam loginParam, Callback<? super LoginInfo> challengeLoginResult);

    void logout(Callback<LogoutResult> logoutResultCallback);

    void authenticateApp(AppAuthParam appAuthParam, TokenHandle tokenHandle, Callback<AppAuthResult> callback);

    String getServerAddress();

    SSLContext getSslContextNear();

    <T extends ApiCall> T getService(Class<T> clazz);
}
