/*
 * Builds and rewrites request URLs for an SDK from a SdkConfig, keeps a persisted list of trusted
 * hosts, and reads error codes out of JSON responses. The trusted hosts live in shared preferences
 * as one "##"-joined string, loaded once in the constructor and kept in step by addTrustedUrl.
 * Host extraction backs addTrustedUrl, replaceHost and switchHost, and switchHost swaps the
 * configured host with a backup address. Relative paths are resolved against buildBaseUrl, which
 * always uses https.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import javax.inject.Inject;

/**
 * sdk 域名管理<br>
 *
 */
@Keep
public class SdkUrlManager {
    /**
     * header cookie key
     */
    public static final String COOKIE_KEY = "COOKIE";

    private static final String TAG = "jta";

    @VisibleForTesting
    protected static final String QUERY_SEPARATOR = "?";

    @VisibleForTesting
    protected static final String HTTPS_SCHEME = "https";

    private static final String TRUSTED_URL_KEY = "TRUSTED_URL";

    private final BaseSharedPreferences prefs;

    private final SdkConfig config;

    private final List<String> trustedUrls;

    /**
     * 构造函数
     *
     * @param baseSharedPreferences baseSharedPreferences
     * @param mobileSDKInitialCache mobileSDKInitialCache
     */
    @Inject
    public SdkUrlManager(
            @NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull SdkConfig mobileSDKInitialCache) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        prefs = baseSharedPreferences;
        config = mobileSDKInitialCache;
        trustedUrls = new ArrayList<>();
        // The persisted form is hosts joined by "##"; an empty or missing value leaves the list
        // empty.
        String url = baseSharedPreferences.getString(TRUSTED_URL_KEY);
        if (SdkStringUtils.isNotEmpty(url)) {
            trustedUrls.addAll(Arrays.asList(url.split("##")));
        }
    }

    /**
     * 获取错误码
     *
     * @param jsonObj 通用错误码
     * @return 错误码结果
     */
    public static String getErrCode(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        // "-99999" is the sentinel returned when neither errCode nor error_code is present.
        return getErrCodeOrDefault(jsonObj, "-99999");
    }

    @Nullable
    public static String getErrCodeOrDefault(@NonNull JSONObject jsonObj, @Nullable String defaultErrCode) {
        // "errCode" wins when both keys exist; "error_code" is accepted but logs a warning.
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        } else if (jsonObj.containsKey("errCode")) {
            return ParamUtils.getStringOrEmpty(jsonObj, "errCode");
        } else if (jsonObj.containsKey("error_code")) {
            SensitiveLogger.warn(TAG,
                    String.format(
                            Locale.ENGLISH,
                            "Found \"%s\" instead of \"%s\", which is not comply to the original open API convention.",
                            "error_code",
                            "errCode"));
            return ParamUtils.getStringOrEmpty(jsonObj, "error_code");
        } else {
            return defaultErrCode;
        }
    }

    public static String getExceptionId(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        } else {
            return jsonObj.containsKey("exceptionId")
                   ? ParamUtils.getStringOrEmpty(jsonObj, "exceptionId") : "-99999";
        }
    }

    /**
     * 获取 errCode 或 exceptionId
     *
     * @param jsonObj 通用错误码
     * @return 错误码结果
     */
    public static String getResponseErrorCode(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        } else {
            String exceptionId = getExceptionId(jsonObj);
            String errCode = getErrCode(jsonObj);
            // An exceptionId other than the sentinel takes precedence; otherwise errCode is
            // returned, which may itself be the sentinel.
            return !exceptionId.equals("-99999") ? exceptionId : errCode;
        }
    }

    private String extractHost(String url) {
        String[] ret = url.split(":");
        String host = "";
        if (ret.length >= 3) {
            host = ret[1].replace(File.separator + File.separator, "");
        } else if (ret.length == 2) {
            host = ret[1].replaceFirst("^/+", "").split("[/?#]")[0];
        }

        if (SdkStringUtils.isEmpty(host)) {
            host = config.getHost();
        }

        return host;
    }

    public void addTrustedUrl(String url) {
        // Hosts are stored, not full URLs, and a host already in the list is not appended again.
        // Preferences are updated before the in-memory list.
        if (!SdkStringUtils.isEmpty(url)) {
            String ip = extractHost(url);
            if (!SdkStringUtils.isEmpty(ip) && !trustedUrls.contains(ip)) {
                String trustedUrl = prefs.getString(TRUSTED_URL_KEY);
                prefs.setString(TRUSTED_URL_KEY, trustedUrl + ("##") + ip);
                trustedUrls.add(ip);
            }
        }
    }

    public String getJwt() {
        return prefs.getString("JWT");
    }

    @Keep
    public SdkConfig getConfig() {
        return config;
    }

    public String buildBaseUrl() {
        String port = config.getPort() != 0 ? ":" + config.getPort() : "";
        return HTTPS_SCHEME + "://" + this.config.getHost() + port + "/";
    }

    public String getSdkConfigProperty(String key) {
        // Reads the "sdkConfig" asset afresh on every call. Returns "" when the asset can't be
        // read, and null when it loads but lacks the key.
        try (InputStream configIn = config.getAppContext().getAssets().open("sdkConfig")) {
            Properties prop = new Properties();
            prop.load(configIn);
            return prop.getProperty(key);
        } catch (IOException e) {
            SensitiveLogger.debug(TAG, "getProperty IOException");
        }
        return "";
    }

    /**
     * Get Sdk Version
     *
     * @return sdk version
     */
    public String getSdkVersion() {
        return getSdkConfigProperty("sdkVersion");
    }

    public List<String> getTrustedUrls() {
        // Returns a copy, so callers can't change the internal list.
        List<String> copiedList = new ArrayList<>();
        copiedList.addAll(trustedUrls);
        return copiedList;
    }

    public String buildUrl(String path, JSONObject bodyOrQuery) {
        try {
            if (path.endsWith(QUERY_SEPARATOR)) {
                String url = path.startsWith(HTTPS_SCHEME) ? path : this.buildBaseUrl() + path;
                return url + ParamUtils.encodeParams(ParamUtils.toStringMap(bodyOrQuery), "UTF-8");
            } else {
                path = path.startsWith(HTTPS_SCHEME) ? path : this.buildBaseUrl() + path;
                return path.contains(QUERY_SEPARATOR)
                       ? path
                       : path + QUERY_SEPARATOR + ParamUtils.encodeParams(ParamUtils.toStringMap(bodyOrQuery), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            SensitiveLogger.errorWithThrowable(TAG, "getUrl failed", e);
            return "";
        }
    }

    /**
     * Has Alternate Address
     *
     * @return has Alternate Address result
     */
    public boolean hasAlternateAddress() {
        return SdkStringUtils.isNotEmpty(this.config.getXconnectBackupServerIp())
                || SdkStringUtils.isNotEmpty(config.getBackupServerIp());
    }

    /**
     * Relative URL to Absolute URL.
     *
     * @param url relative_url, e.g. /family/authenticate.
     * @return absolute_url, e.g. https://a.b:c/family/authenticate.
     */
    public String toAbsoluteUrl(String url) {
        // Any string starting with "https" counts as absolute and is returned unchanged.
        return url.startsWith(HTTPS_SCHEME) ? url : this.buildBaseUrl() + url;
    }

    /**
     * @param url 地址
     * @return value
     */
    public String replaceHost(String url) {
        // String.replace swaps every occurrence of the host text in the URL. It prefers the
        // xconnect backup address and otherwise uses the plain backup address.
        String host = extractHost(url);
        return SdkStringUtils.isNotEmpty(this.config.getXconnectBackupServerIp())
                ? url.replace(host, this.config.getXconnectBackupServerIp())
                : url.replace(host, this.config.getBackupServerIp());
    }

    /**
     * Switch Host
     *
     * @param domain domain
     */
    public synchronized void switchHost(String domain) {
        // Acts only when the domain's host differs from the configured one. The xconnect backup is
        // preferred when set: the root path moves to it and the old host is stored as that backup
        // via prefs; otherwise the plain backup is used the same way. Synchronized so that two
        // switches cannot interleave.
        String currentIp = extractHost(domain);
        if (!currentIp.equalsIgnoreCase(config.getHost())) {
            String xconnectIp = this.config.getXconnectBackupServerIp();
            String backupIp = this.config.getBackupServerIp();
            String tempIp = this.config.getHost();
            String rootPath = xconnectIp;
            if (SdkStringUtils.isNotEmpty(xconnectIp)) {
                this.config.setRootPath(xconnectIp);
                this.config.setXconnectBackupServerIp(this.prefs, tempIp);
            } else {
                this.config.setRootPath(backupIp);
                this.config.setBackupServerIp(this.prefs, tempIp);
                rootPath = backupIp;
            }
            this.config.setRootPath(rootPath);
        }
    }
}
