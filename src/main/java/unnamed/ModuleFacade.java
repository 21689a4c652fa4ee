/*
 * A static pass-through layer that forwards session, account, certificate, HTTP client and logging
 * calls to one shared HttpEnvironment set through setModuleService. Every method other than
 * setModuleService checks that environment first. When it is absent, getters return null, an empty
 * string, false or -1, and void calls do nothing. The field is volatile, so a value set on one
 * thread is visible to calls made on other threads.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;

import java.io.InputStream;
import java.security.KeyStore;

import okhttp3.OkHttpClient;

/**
 * 封装外部调用接口
 *
 */
public class ModuleFacade {

    /**
     * Tag passed with this class's own warning messages.
     */
    public static final String TAG = "ModuleUtil";

    /**
     * Shared by all instances and static calls, and null until setModuleService runs.
     */
    public static volatile HttpEnvironment moduleService;

    /**
     * An instance method that writes the static field, so any instance replaces the environment
     * for every caller.
     */
    public void setModuleService(HttpEnvironment moduleService) {
        ModuleFacade.moduleService = moduleService;
    }

    /**
     * Forwards the address to the environment's remove method.
     */
    public static void setIpAddress(String ipAddress) {
        if (moduleService != null) {
            moduleService.remove(ipAddress);
        }
    }

    /**
     * Reads the token from the environment's getAppId, and returns null when no environment is
     * set.
     */
    public static String getSessionToken() {
        return moduleService != null ? moduleService.getAppId() : null;
    }

    public static ApiRequest getHttpRequest() {
        return moduleService != null ? moduleService.getDefaultRequest() : null;
    }

    public static void logout() {
        if (moduleService != null) {
            moduleService.clear();
        }
    }

    /**
     * Returns the environment's request builder for the neighbor or non-neighbor case, or null
     * when no environment is set.
     */
    public static AuthContext getAcByAccessType(boolean isNeighBor) {
        if (moduleService != null) {
            return moduleService.getRequestBuilder(isNeighBor);
        }
        logWarning(TAG, "getAcByAccessType,  moduleService is null");
        return null;
    }

    /**
     * The four SMB getters below each delegate to a different environment getter: server URL, base
     * URL, user name and language. Each returns an empty string rather than null when no
     * environment is set.
     */
    public static String getSmbAccountName() {
        if (moduleService != null) {
            return moduleService.getServerUrl();
        }
        logWarning(TAG, "getSmbAccountName,  moduleService is null");
        return "";
    }

    public static String getSmbLoginPassword() {
        if (moduleService != null) {
            return moduleService.getBaseUrl();
        }
        logWarning(TAG, "getSmbLoginPwd,  moduleService is null");
        return "";
    }

    public static String getSmbLoginAccountName() {
        if (moduleService != null) {
            return moduleService.getUserName();
        }
        logWarning(TAG, "getSmbLoginAccountName,  moduleService is null");
        return "";
    }

    public static String getSmbPassword() {
        if (moduleService != null) {
            return moduleService.getLanguage();
        }
        logWarning(TAG, "getSmbPwd,  moduleService is null");
        return "";
    }

    public static Context getContext() {
        return moduleService != null ? moduleService.getContext() : null;
    }

    public static Application getApplication() {
        if (moduleService != null) {
            return moduleService.getApplication();
        }
        logWarning(TAG, "getApplication,  moduleService is null");
        return null;
    }

    /**
     * Builds share connection info from the share flag, disk serial and neighbor flag, and returns
     * null when no environment is set.
     */
    public static ShareConnectionInfo getThumbDiskInfo(boolean isShare, String ssdSn, boolean isNeighbor) {
        if (moduleService != null) {
            return moduleService.createConnection(isShare, ssdSn, isNeighbor);
        }
        logWarning(TAG, "getThumbDiskInfo,  moduleService is null");
        return null;
    }

    /**
     * encrypt and decrypt return an empty string, not the input and not null, when no environment
     * is set. Callers therefore cannot tell that case apart from a genuinely empty result.
     */
    public static String encrypt(final String data) {
        if (moduleService != null) {
            return moduleService.encrypt(data);
        }
        logWarning(TAG, "encrypt,  moduleService is null");
        return "";
    }

    public static String decrypt(final String data) {
        if (moduleService != null) {
            return moduleService.decrypt(data);
        }
        logWarning(TAG, "decrypt,  moduleService is null");
        return "";
    }

    public static void processResponse(String body, BaseResponse baseResponse) {
        if (moduleService != null) {
            moduleService.saveResponse(body, baseResponse);
        }
    }

    /**
     * The log methods map to differently named environment calls: putString, logError, saveKey,
     * updateValue, writeValue and storeCredential. Each drops the message silently when no
     * environment is set.
     */
    public static void logInfo(String tag, String msg) {
        if (moduleService != null) {
            moduleService.putString(tag, msg);
        }
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        if (moduleService != null) {
            moduleService.logError(tag, msg, throwable);
        }
    }

    /**
     * The certificate and HTTP client calls hand the given KeyStore, builder, client or streams to
     * the environment, and do nothing when none is set.
     */
    public static void addTrustedCertificate(KeyStore keyStore, int index) {
        if (moduleService != null) {
            moduleService.loadKeyStore(keyStore, index);
        }
    }

    public static void applyBuilderConfig(okhttp3.OkHttpClient.Builder builder) {
        if (moduleService != null) {
            moduleService.configureClient(builder);
        }
    }

    public static void applyOkHttpClient(okhttp3.OkHttpClient client) {
        if (moduleService != null) {
            moduleService.setHttpClient(client);
        }
    }

    public static void addCertificates(InputStream[] inputStreams, int cerType) {
        if (moduleService != null) {
            moduleService.setCertificates(inputStreams, cerType);
        }
    }

    /**
     * Returns -1 when no environment is set. Otherwise it returns the environment's getVersion
     * value.
     */
    public static int getLogLevel() {
        return moduleService != null ? moduleService.getVersion() : -1;
    }

    public static void logWarning(String tag, String msg) {
        if (moduleService != null) {
            moduleService.saveKey(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (moduleService != null) {
            moduleService.updateValue(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (moduleService != null) {
            moduleService.writeValue(tag, msg);
        }
    }

    /**
     * Returns false when no environment is set, so every URL is rejected in that state.
     */
    public static boolean isSafeUrl(String url) {
        return moduleService != null ? moduleService.hasKey(url) : false;
    }

    public static String getAccessToken() {
        if (moduleService != null) {
            return moduleService.getToken();
        }
        return null;
    }

    public static void updateToken(String newToken) {
        if (moduleService != null) {
            moduleService.setToken(newToken);
        }
    }

    /**
     * Reports the environment's isDebug result, or false when no environment is set.
     */
    public static boolean isLoggedIn() {
        if (moduleService != null) {
            return moduleService.isDebug();
        }
        return false;
    }

    public static ApiRequest getHttpRequestFor(String requestUrl) {
        if (moduleService != null) {
            return moduleService.createRequest(requestUrl);
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when no environment is set, so callers that iterate the
     * result must check for null.
     */
    public static InputStream[] getCertificates(int cerType) {
        if (moduleService != null) {
            return moduleService.getCertificates(cerType);
        }
        return null;
    }

    public static void logVerbose(String tag, String msg) {
        if (moduleService != null) {
            moduleService.storeCredential(tag, msg);
        }
    }
}
