package unnamed;

import android.app.Application;
import android.content.Context;

import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;

import java.io.InputStream;
import java.security.KeyStore;

import okhttp3.OkHttpClient;

/**
 * What the storage module needs from the app it runs in, reached through ModuleFacade. The method
 * names are those ModuleFacade calls; each comment gives the ModuleFacade entry it serves.
 */
public interface HttpEnvironment {
    /** ModuleFacade.logout: ends the storage session. */
    void clear();

    /** ModuleFacade.applyBuilderConfig: settings of the app for an HTTP client being built. */
    void configureClient(OkHttpClient.Builder builder);

    /** ModuleFacade.getThumbDiskInfo: the share holding a disk's files. */
    ShareConnectionInfo createConnection(boolean isShare, String ssdSn, boolean isNeighbor);

    /** ModuleFacade.getHttpRequestFor: a request to the given URL of the storage service. */
    ApiRequest createRequest(String requestUrl);

    /** ModuleFacade.decrypt. */
    String decrypt(String data);

    /** ModuleFacade.encrypt. */
    String encrypt(String data);

    /** ModuleFacade.getSessionToken: the token of the storage session. */
    String getAppId();

    /** ModuleFacade.getApplication. */
    Application getApplication();

    /** ModuleFacade.getSmbLoginPassword. */
    String getBaseUrl();

    /** ModuleFacade.getCertificates. */
    InputStream[] getCertificates(int cerType);

    /** ModuleFacade.getContext. */
    Context getContext();

    /** ModuleFacade.getHttpRequest: a request to the storage service's command path. */
    ApiRequest getDefaultRequest();

    /** ModuleFacade.getSmbPassword. */
    String getLanguage();

    /** ModuleFacade.getAcByAccessType: the credentials for the shares. */
    AuthContext getRequestBuilder(boolean isNeighbor);

    /** ModuleFacade.getSmbAccountName. */
    String getServerUrl();

    /** ModuleFacade.getAccessToken: the name this phone gives in requests (devName). */
    String getToken();

    /** ModuleFacade.getSmbLoginAccountName. */
    String getUserName();

    /** ModuleFacade.getLogLevel. */
    int getVersion();

    /** ModuleFacade.isSafeUrl. */
    boolean hasKey(String url);

    /** ModuleFacade.isLoggedIn. */
    boolean isDebug();

    /** ModuleFacade.addTrustedCertificate. */
    void loadKeyStore(KeyStore keyStore, int index);

    /** ModuleFacade.logException. */
    void logError(String tag, String msg, Throwable throwable);

    /** ModuleFacade.logInfo. */
    void putString(String tag, String msg);

    /** ModuleFacade.setIpAddress: the gateway's LAN address. */
    void remove(String ipAddress);

    /** ModuleFacade.logWarning. */
    void saveKey(String tag, String msg);

    /** ModuleFacade.processResponse: reads a reply body into a BaseResponse. */
    void saveResponse(String body, BaseResponse baseResponse);

    /** ModuleFacade.addCertificates. */
    void setCertificates(InputStream[] inputStreams, int cerType);

    /** ModuleFacade.applyOkHttpClient. */
    void setHttpClient(OkHttpClient client);

    /** ModuleFacade.updateToken: a new session token. */
    void setToken(String newToken);

    /** ModuleFacade.logVerbose. */
    void storeCredential(String tag, String msg);

    /** ModuleFacade.logDebug. */
    void updateValue(String tag, String msg);

    /** ModuleFacade.logError. */
    void writeValue(String tag, String msg);
}
