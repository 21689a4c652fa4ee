package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import java.io.IOException;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Helper class containing various utility methods for HTTP connections and URL manipulation.
 * This class provides functionality for:
 * <ul>
 *   <li>Creating and managing HTTP connections</li>
 *   <li>IPv6 address processing</li>
 *   <li>Device identification</li>
 *   <li>Response code validation</li>
 * </ul>
 */
public class HttpConnector {

    /** Default connection timeout in milliseconds */
    @VisibleForTesting
    protected static final int DEFAULT_CONNECT_TIMEOUT = 5000;

    /** Default read timeout in milliseconds */
    @VisibleForTesting
    protected static final int DEFAULT_READ_TIMEOUT = 20000;

    /** Log tag */
    private static final String TAG = "kn1";

    /** Number of random bits for device ID generation */
    private static final int RANDOM_BITS = 130;

    /** Radix for random string conversion */
    private static final int RANDOM_RADIX = 32;

    /** Maximum length of a full IPv6 address */
    private static final int IPV6_MAX_LENGTH = 39;

    /** Number of groups in an IPv6 address */
    private static final int IPV6_GROUP_COUNT = 8;

    /** Length of each IPv6 group */
    private static final int IPV6_GROUP_LENGTH = 4;

    /** Length of a full IPv6 address without colons */
    private static final int IPV6_HEX_LENGTH = 32;

    /** Index indicating element not found */
    private static final int NOT_FOUND = -1;

    /** IPv6 address separator */
    private static final String SEPARATOR = ":";

    /**
     * Runs over the one-character-per-group marker string built in compressIpv6, so a match is two
     * or more consecutive zero groups. A single zero group stays as "0".
     */
    private static final Pattern ZERO_RUN_PATTERN = Pattern.compile("0{2,}");

    /**
     * Lower bound in milliseconds, shared by the connect and read timeouts.
     */
    private static final int MIN_CONNECT_TIMEOUT = 1000;

    /** Lowest HTTP status code treated as success */
    private static final int SUCCESS_CODE_MIN = 200;

    /** Highest HTTP status code treated as success */
    private static final int SUCCESS_CODE_MAX = 299;

    /** HTTP status code for a permanent redirect */
    private static final int MOVED_PERMANENTLY = 301;

    /**
     * isSuccessResponse accepts a 301 as success on a URL containing this path.
     */
    private static final String LOGIN_PATH = "rest/omapp/omuser/v1/user/action/login";

    @NonNull
    private final BaseSharedPreferences preferences;
    @NonNull
    private final HostnameAllowlistVerifier hostnameVerifier;
    @NonNull
    private final CertificateManagerHolder sslCertificateManager;
    @NonNull
    private final SslSocketMetaFactory customSslSocketMetaFactory;
    private final SdkUrlManager sslConfig;

    @Inject
    @Keep
    public HttpConnector(@NonNull final BaseSharedPreferences preferences, @NonNull
    final HostnameAllowlistVerifier hostnameVerifier, @NonNull
                         final CertificateManagerHolder sslCertificateManager,
                         @NonNull final SslSocketMetaFactory customSslSocketMetaFactory, final SdkUrlManager sslConfig) {

        // sslConfig is the only dependency allowed to be null. It is passed as is to the socket
        // factory.
        if (preferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }

        if (hostnameVerifier == null) {
            throw new IllegalArgumentException("hwHostnameVerifier is marked non-null but is null");
        }

        if (sslCertificateManager == null) {
            throw new IllegalArgumentException("sslCertificateManager is marked non-null but is null");
        }

        if (customSslSocketMetaFactory == null) {
            throw new IllegalArgumentException("customSslSocketMetaFactory is marked non-null but is null");
        }

        this.preferences = preferences;
        this.hostnameVerifier = hostnameVerifier;
        this.sslCertificateManager = sslCertificateManager;
        this.customSslSocketMetaFactory = customSslSocketMetaFactory;
        this.sslConfig = sslConfig;
    }

    /**
     * Checks if the given address is an IPv6 address
     *
     * @param addressWithoutColon Input string
     * @return true if valid IPv6 address
     */
    private static boolean isIpv6Address(final String addressWithoutColon) {
        // Requires exactly eight colon-separated groups of at most four characters, with no
        // leading or trailing colon. Group characters are not checked for hex digits. The
        // 39-character full form must already have had its colons removed.
        if (addressWithoutColon.contains(SEPARATOR) && addressWithoutColon.length() < IPV6_MAX_LENGTH
                && !addressWithoutColon.startsWith(SEPARATOR) && !addressWithoutColon.endsWith(SEPARATOR)) {
            String[] ss = addressWithoutColon.split(SEPARATOR);
            int count = 0;
            for (String s : ss) {
                if (s.length() > IPV6_GROUP_LENGTH) {
                    return false;
                }
                count++;
            }
            if (count == IPV6_GROUP_COUNT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compresses an IPv6 address, removing repeated zeros
     *
     * @param originalIpAddr Original IPv6 address
     * @return Compressed IPv6 address
     */
    public static String compressIpv6(final String originalIpAddr) {
        // Null or empty input yields an empty string, never null.
        if (StringUtils.isNullOrEmpty(originalIpAddr)) return "";

        // A fully written 39-character address becomes 32 hex characters here. That fails
        // isIpv6Address, so it is split by position below.
        String ipAddr = removeColonsIfFull(originalIpAddr);
        boolean isIpv6 = isIpv6Address(ipAddr);
        String[] ipAddrSegs = new String[IPV6_GROUP_COUNT];
        if (!isIpv6) {
            // Anything that is neither eight colon groups nor exactly 32 characters is returned
            // unchanged.
            if (ipAddr.length() != IPV6_HEX_LENGTH) return ipAddr;
            for (int i = 0; i < IPV6_GROUP_COUNT; i++) {
                ipAddrSegs[i] = ipAddr.substring(i * IPV6_GROUP_LENGTH, (i + 1) * IPV6_GROUP_LENGTH);
            }
            for (int i = 0; i < IPV6_GROUP_COUNT; i++) {
                // Drops up to three leading zeros, so "0000" becomes "0" and "00ab" becomes "ab".
                // One zero always remains, which the zero check below relies on.
                ipAddrSegs[i] = ipAddrSegs[i].replaceAll("^0{1,3}", "");
            }
        } else {
            // Groups are used as written, so only a group spelled exactly "0" counts as zero. "00"
            // or "0000" in this branch is not compressed.
            ipAddrSegs = ipAddr.split(SEPARATOR);
        }
        // One character per group keeps each regex position in the marker string equal to a group
        // index in ipAddrSegs. It works on a copy so the real group values survive.
        String[] ipAddrSegsTemp = ipAddrSegs.clone();
        for (int i = 0; i < ipAddrSegsTemp.length; i++) {
            if (!"0".equals(ipAddrSegsTemp[i])) {
                ipAddrSegsTemp[i] = "-";
            }
        }
        // For groups 2001,db8,0,0,0,0,0,1 this gives "--00000-".
        String ipAddrSegsTempStr = joinWithSeparator("", ipAddrSegsTemp);
        return compressZeroRuns(ipAddrSegs, ipAddrSegsTempStr);
    }

    private static String compressZeroRuns(String[] ipAddrSegs, String ipAddrSegsTempStr) {
        Matcher matcher = ZERO_RUN_PATTERN.matcher(ipAddrSegsTempStr);
        String maxZeroRun = "";
        int start = -1;
        int end = -1;
        while (matcher.find()) {
            // Only a strictly longer run replaces the current one, so among runs of equal length
            // the first wins.
            if (maxZeroRun.length() < matcher.group().length()) {
                maxZeroRun = matcher.group();
                start = matcher.start();
                end = matcher.end();
            }
        }
        if (!maxZeroRun.isEmpty()) {
            for (int i = start; i < end; i++) {
                // Each zero group in the run becomes a colon. Joining then produces a run of
                // colons that replaceAll collapses: 2001,db8,0,0,0,0,0,1 ends as "2001:db8::1",
                // and a leading run gives "::1".
                ipAddrSegs[i] = SEPARATOR;
            }
        }
        return joinWithSeparator(SEPARATOR, ipAddrSegs)
                .replaceAll(":{2,}", "::");
    }

    /**
     * Converts a collection of objects to a JSON array of their metadata
     *
     * @param inis Collection of objects implementing MetadataProvider
     * @return JSON array of metadata, or empty array if collection is empty
     */
    public static JSONArray toMetadataJsonArray(final Collection<?> inis) {
        JSONArray ret = new JSONArray();

        // An empty collection gives an empty array. Elements that are not MetadataProvider,
        // including null elements, are skipped without error.
        if (ListUtils.isEmpty(inis)) return ret;

        for (Object obj : inis) {
            if (obj instanceof MetadataProvider) {
                ret.add(((MetadataProvider) obj).getMetadata());
            }
        }

        return ret;
    }

    /**
     * Returns the connection timeout if it is within the valid range, else the default
     *
     * @param connectTimeout Timeout value in milliseconds
     * @return Timeout value to use
     */
    private int clampConnectTimeout(final int connectTimeout) {
        // Values outside 1000–5000 ms fall back to the default, not to the nearest bound: 500 and
        // 8000 both become 5000.
        return connectTimeout >= MIN_CONNECT_TIMEOUT && connectTimeout <= DEFAULT_CONNECT_TIMEOUT ?
                connectTimeout : DEFAULT_CONNECT_TIMEOUT;
    }

    /**
     * Checks if an HTTP response code indicates success
     *
     * @param responseCode HTTP response code
     * @param urlPath      URL path to check
     * @return true if response code indicates success
     */
    public static boolean isSuccessResponse(final int responseCode, final String urlPath) {
        boolean isSuccessResponse = responseCode >= SUCCESS_CODE_MIN && responseCode <= SUCCESS_CODE_MAX;

        // Without a path, only 2xx counts as success.
        if (TextUtils.isEmpty(urlPath)) {
            return isSuccessResponse;
        }

        // A 301 is success only when the path contains the login path. Other redirects are
        // failures.
        return isSuccessResponse || (urlPath.contains(LOGIN_PATH) && responseCode == MOVED_PERMANENTLY);
    }

    /**
     * Checks if any of the provided values is empty or null
     *
     * @param values Values to check
     * @return true if any value is empty or null
     */
    public static boolean isAnyEmptyValue(Object... values) {
        // A null varargs array counts as empty. An empty one returns false.
        if (values == null) {
            return true;
        }

        for (Object value : values) {
            if (value == null) {
                return true;
            }

            if (value instanceof Collection) {
                if (((Collection) value).isEmpty()) {
                    return true;
                }

                continue;
            }

            if (value instanceof Map) {
                if (((Map) value).isEmpty()) {
                    return true;
                }

                continue;
            }

            if (value instanceof String) {
                if (((String) value).isEmpty()) {
                    return true;
                }

                continue;
            }

            // Array.getLength also covers primitive arrays. Values of any other type are never
            // considered empty.
            if (value.getClass().isArray()) {
                if (Array.getLength(value) <= 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks if any of the provided values is null or empty string
     *
     * @param params Values to check
     * @return true if any value is null or empty string
     */
    public static boolean isAnyNullOrEmptyString(Object... params) {
        // Only strings are tested for emptiness here. Empty collections, maps and arrays pass.
        if (params == null) {
            return true;
        } else {
            Object[] values = params;
            int length = params.length;

            for (int index = 0; index < length; ++index) {
                Object param = values[index];
                if (param == null) {
                    return true;
                }

                if (param instanceof String && ((String) param).isEmpty()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Joins array elements with separator
     *
     * @param separator Separator string
     * @param str       Array of strings to join
     * @return Joined string
     */
    private static String joinWithSeparator(final String separator, final String[] str) {
        // A null separator or array yields an empty string, as does an empty array.
        if (separator != null && str != null) {
            StringBuilder result = new StringBuilder();

            for (int i = 0; i < str.length; i++) {
                if (i != str.length - 1) {
                    result.append(str[i]).append(separator);
                } else {
                    result.append(str[i]);
                }
            }

            return result.toString();
        }
        return "";
    }

    /**
     * Removes colons from IPv6 address if it's fully expanded
     *
     * @param originalIpAddr Original IPv6 address
     * @return IPv6 address without colons, if applicable
     */
    private static String removeColonsIfFull(final String originalIpAddr) {
        // Exactly 39 characters with colons means eight four-digit groups plus seven colons. That
        // is the only form whose colons can be dropped without losing group boundaries.
        return originalIpAddr.contains(SEPARATOR) && originalIpAddr.length() == IPV6_MAX_LENGTH?
                originalIpAddr.replaceAll(SEPARATOR, ""):originalIpAddr;
    }

    /**
     * Gets or generates a device ID
     *
     * @return Device identifier
     */
    public String getDeviceId() {
        // The generated ID is not written back here, so while "telIMEI" is unset each call returns
        // a different value.
        String phoneId = this.preferences.getString("telIMEI");
        if (StringUtils.isNullOrEmpty(phoneId)) {
            SecureRandom random = SecureRandomFactory.create();
            // 130 random bits in base 32 give at most 26 characters. Leading zero digits are
            // dropped, so the result can be shorter.
            phoneId = new BigInteger(RANDOM_BITS, random).toString(RANDOM_RADIX);
        }

        return phoneId;
    }

    /**
     * Returns the read timeout if it is within the valid range, else the default
     *
     * @param readTimeout Timeout value in milliseconds
     * @return Timeout value to use
     */
    @VisibleForTesting
    protected int clampReadTimeout(final int readTimeout) {
        // The accepted range is 1000–20000 ms. Anything else becomes 20000.
        return readTimeout >= MIN_CONNECT_TIMEOUT && readTimeout <= DEFAULT_READ_TIMEOUT ? readTimeout : DEFAULT_READ_TIMEOUT;
    }

    /**
     * Sends each of the params as a request header of the connection; null params send none.
     */
    public void applyParams(@NonNull final HttpURLConnection connection, final Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            connection.setRequestProperty(param.getKey(), param.getValue());
        }
    }

    /**
     * The authority part of the URL (between "//" and the path), e.g. ":30110" for
     * "https://:30110/rest/x"; "" when the URL has none.
     */
    public String extractHost(final String url) {
        int start = url == null ? -1 : url.indexOf("//");
        if (start < 0) {
            return "";
        }
        int end = url.indexOf('/', start + 2);
        return end < 0 ? url.substring(start + 2) : url.substring(start + 2, end);
    }

    /**
     * Opens an HTTP connection with specified timeouts and security settings
     *
     * @param url            The URL to connect to
     * @param connectTimeout Connection timeout in milliseconds
     * @param readTimeout    Read timeout in milliseconds
     * @return Configured HttpURLConnection
     * @throws IOException if connection fails
     */
    public HttpURLConnection openConnection(@NonNull final URL url, final int connectTimeout, final int readTimeout)
            throws IOException {

        if (url == null) {
            throw new IllegalArgumentException("url is marked non-null but is null");
        }

        // A URL whose scheme does not yield an HttpURLConnection fails here with
        // ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(this.clampConnectTimeout(connectTimeout));
        connection.setReadTimeout(this.clampReadTimeout(readTimeout));
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // With this header set explicitly, HttpURLConnection does not decompress the body itself.
        // Readers must check Content-Encoding.
        connection.addRequestProperty("Accept-Encoding", "gzip");

        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sslContext = this.sslCertificateManager.getSslContext();
                if (sslContext != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(customSslSocketMetaFactory.createSocketFactory(sslContext.getSocketFactory(), sslConfig));
                } else {
                    // Without a custom context, the platform default socket factory stays in use
                    // and the connection is still returned.
                    SensitiveLogger.error("network error", "openConnection sslContext is null");
                }
            } catch (Exception exception) {
                // Any failure building the custom socket factory is logged and swallowed. The
                // hostname verifier below is applied either way.
                SensitiveLogger.errorWithThrowable("SSL error", "failed to load custom SSL context", exception);
            }

            ((HttpsURLConnection) connection).setHostnameVerifier(this.hostnameVerifier);
        }

        return connection;
    }
}
