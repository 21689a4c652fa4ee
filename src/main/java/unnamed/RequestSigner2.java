/*
 * Signs outgoing HTTP requests with an HMAC-SHA256 scheme, but only when the gateway reports app
 * offload. sign first adds any missing date and Host headers and an empty body. It then builds a
 * canonical request from the method, encoded path, sorted query, signed headers and payload hash,
 * and hashes that into a string-to-sign together with the timestamp. That string is HMACed with
 * the app secret and written as the Authorization header. The injected config supplies the keys
 * and request URL. sign mutates the request's header map in place, and the headers must be added
 * before the signed names are collected.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * 请求签名
 *
 */
@Keep
public class RequestSigner2
{
    private static final String TAG = "qh3";

    private static final String ALGORITHM_NAME = "SDK-HMAC-SHA256";

    private static final String CONTENT_SHA256_HEADER = "x-sdk-content-sha256";

    private static final String DATE_HEADER = "X-Sdk-Date";

    private static final String AUTHORIZATION_HEADER = "Authorization";

    private static final String HMAC_ALGORITHM = "HmacSHA256";

    private static final String HOST_HEADER = "Host";

    private static final String ENCODING = "UTF-8";

    private static final String HEX_FORMAT = "%02x";

    /**
     * Produces compact UTC timestamps: eight date digits, a literal T, six time digits and a
     * literal Z. The English locale keeps the digits ASCII.
     */
    private static final String DATE_PATTERN = "yyyyMMdd'T'HHmmss'Z'";

    private static final String UTC_ZONE = "UTC";

    private static final String SLASH = "/";

    /**
     * Split limit for a query pair, so only the first '=' separates key from value: "a=b=c" gives
     * key a and value "b=c".
     */
    private static final int KEY_VALUE_PARTS = 2;

    /**
     * Separates the lines of the canonical request and the string-to-sign; it comes from the
     * running platform rather than being a fixed character.
     */
    private static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Header names left out of the signature; they are compared against lowercased header names,
     * so these entries must stay lowercase.
     */
    private static final List<String> UNSIGNED_HEADERS = Collections
            .unmodifiableList(Arrays.asList("x-hw-appkey", "x-hw-id", "x-hw-token", "cookie"));

    /**
     * Methods whose null body is replaced by an empty string before hashing.
     */
    private static final List<HttpMethod> BODY_METHODS = Collections
            .unmodifiableList(Arrays.asList(HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE));

    /**
     * Matches the four sequences that uriEncode rewrites after URLEncoder runs: '+', '*', '%7E'
     * and '%2F'. Each is quoted so none acts as a regex operator.
     */
    private static final Pattern ENCODED_CHARS_PATTERN = Pattern
            .compile(Pattern.quote("+") + "|" + Pattern.quote("*") + "|" + Pattern.quote("%7E") + "|"
                    + Pattern.quote("%2F"));

    /**
     * Source of gateway info: the offload flag, app key, secret, and the request URL used for the
     * Host header, the path and the query.
     */
    @NonNull
    private final SdkConfig cache;

    @Inject
    @Keep
    public RequestSigner2(@NonNull SdkConfig mobileSDKInitialCache)
    {
        // Checked explicitly because the annotation alone does not reject null at runtime.
        if (mobileSDKInitialCache == null)
        {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.cache = mobileSDKInitialCache;
    }

    /**
     * 签名
     *
     * @param request 请求
     */
    public <T> void sign(HttpRequest<T> request)
    {
        // Requests pass through unsigned unless gateway info exists and reports app offload; the
        // same happens when the key or secret is empty.
        if (cache.getGatewayInfo() == null || !cache.getGatewayInfo().isAppOffload())
        {
            SensitiveLogger.debug(TAG, "App offload is false.");
            return;
        }
        String appKey = cache.getGatewayInfo().getAppKey();
        String appSecret = cache.getGatewayInfo().getSecretKey();
        if (SdkStringUtils.isEmpty(appKey) || SdkStringUtils.isEmpty(appSecret))
        {
            SensitiveLogger.error(TAG, "appKey or secretKey is Empty.");
            return;
        }

        // 头部中的 SDK 时间戳用于签名
        String timestamp = getHeaderIgnoreCase(request.getHeader(), DATE_HEADER);
        // A date header already present under any casing is reused as the signing time. Otherwise
        // one is generated now in UTC and added to the map, so it ends up among the signed
        // headers.
        if (timestamp == null)
        {
            DateFormat dateFormatter = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
            dateFormatter.setTimeZone(TimeZone.getTimeZone(UTC_ZONE));
            timestamp = dateFormatter.format(new Date());
            request.getHeader().put(DATE_HEADER, timestamp);
        }

        // 填充空请求体数据
        fillEmptyBody(request);

        // 补充 Host
        addHostHeader(request.getHeader(), cache.getGatewayInfo().getRequestUrl(request));

        // 计算 content
        String payloadHash = getPayloadHash(request.getHeader(), request.getBody());

        // 从要传送的头部中移除不需要签名的头部，并签名
        String[] signedHeaders = getSignedHeaderNames(request.getHeader());
        // By this point the date, Host and body are in place. Header names were collected after
        // those additions and before the Authorization header is written, so Authorization itself
        // is not signed.
        String canonicalRequest = buildCanonicalRequest(request, signedHeaders, payloadHash);
        String stringToSign = buildStringToSign(canonicalRequest, timestamp);
        // The HMAC key is the UTF-8 bytes of the app secret; if Mac setup fails, the signature is
        // empty and the header ends with an empty Signature value.
        byte[] signature = hmac(stringToSign, appSecret.getBytes(StandardCharsets.UTF_8));

        // 把认证信息写到 head 中
        request.getHeader().put(AUTHORIZATION_HEADER, buildAuthorizationHeader(signedHeaders, signature, appKey));
        request.setContentType("application/json");
    }

    /**
     * GET bodies are always reset to empty; POST, PUT and DELETE get an empty body only when none
     * is set, so getPayloadHash does not hash null for these methods.
     */
    private <T> void fillEmptyBody(HttpRequest<T> request)
    {
        if (request.getMethod() == HttpMethod.GET)
        {
            request.setBody("");
        }
        if (BODY_METHODS.contains(request.getMethod()) && request.getBody() == null)
        {
            request.setBody("");
        }
    }

    /**
     * Adds Host only when no header matches it case-insensitively, using the host part of the
     * request URL; an existing Host value is kept as is.
     */
    private void addHostHeader(Map<String, String> headers, String url)
    {
        for (Entry<String, String> header : headers.entrySet())
        {
            if (HOST_HEADER.equalsIgnoreCase(header.getKey()))
            {
                return;
            }
        }

        headers.put(HOST_HEADER, extractHost(url));
    }

    /**
     * Produces, for example, "SDK-HMAC-SHA256 Access=key, SignedHeaders=host;x-sdk-date,
     * Signature=" followed by the lowercase hex signature.
     */
    private String buildAuthorizationHeader(String[] signedHeaders, byte[] signature, String appKey)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(ALGORITHM_NAME).append(' ');
        builder.append("Access=").append(appKey).append(", ");
        builder.append("SignedHeaders=").append(joinSignedHeaders(signedHeaders)).append(", ");
        builder.append("Signature=").append(toHex(signature));
        return builder.toString();
    }

    /**
     * A caller-supplied content hash header, matched in any casing, is used verbatim; otherwise
     * the body's SHA-256 is hex-encoded to 64 characters. The body must be non-null here.
     */
    private String getPayloadHash(Map<String, String> headers, String body)
    {
        String payloadHash = getHeaderIgnoreCase(headers, CONTENT_SHA256_HEADER);
        return payloadHash == null ? toHex(sha256(body)) : payloadHash;
    }

    private byte[] hmac(String stringToSign, byte[] key)
    {
        return computeHmacSha256(stringToSign.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * Lines in order: method, canonical URI, canonical query, canonical headers block, signed
     * header list, payload hash. The headers block already ends with a separator, so a blank line
     * follows it.
     */
    private <T> String buildCanonicalRequest(HttpRequest<T> request, String[] signedHeaders, String payloadHash)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(request.getMethod()).append(LINE_SEPARATOR);

        // canonical uri
        String canonicalUri = buildCanonicalUri(cache.getGatewayInfo().getRequestUrl(request));
        builder.append(canonicalUri).append(LINE_SEPARATOR);

        // canonical query string
        String canonicalQueryString = buildCanonicalQueryString(
                parseQueryParams(cache.getGatewayInfo().getRequestUrl(request)));
        builder.append(canonicalQueryString).append(LINE_SEPARATOR);

        // canonical headers
        String canonicalHeadersString = buildCanonicalHeaders(request.getHeaders(), signedHeaders);
        builder.append(canonicalHeadersString).append(LINE_SEPARATOR);

        // signed headers
        builder.append(joinSignedHeaders(signedHeaders)).append(LINE_SEPARATOR);

        // hashed request payload
        builder.append(payloadHash);

        return builder.toString();
    }

    private String buildStringToSign(String canonicalRequest, String signingDate)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(ALGORITHM_NAME).append(LINE_SEPARATOR);
        builder.append(signingDate).append(LINE_SEPARATOR);
        builder.append(toHex(sha256(canonicalRequest)));
        return builder.toString();
    }

    /**
     * Writes one line per signed header in the given sorted order: lowercased name, colon, trimmed
     * value. A name with no value in the map yields just "name:". The lookup uses the
     * original-case name.
     */
    private String buildCanonicalHeaders(Map<String, String> headers, String[] signedHeaders)
    {
        StringBuilder builder = new StringBuilder();
        for (String signedHeader : signedHeaders)
        {
            String headerName = signedHeader.toLowerCase(Locale.ENGLISH);
            String headerValue = headers.get(signedHeader);
            builder.append(headerName).append(':');
            if (headerValue != null)
            {
                builder.append(headerValue.trim());
            }
            builder.append(LINE_SEPARATOR);
        }

        return builder.toString();
    }

    /**
     * Encodes keys and values, sorts each key's values, and lets the TreeMap order the keys. For
     * example, query ?b=2&a=1&a=0 yields "a=0&a=1&b=2", and a key with an empty value gives
     * "key=".
     */
    private String buildCanonicalQueryString(Map<String, List<String>> parameters)
    {
        // 排序参数
        TreeMap<String, List<String>> sorted = new TreeMap<String, List<String>>();
        for (Entry<String, List<String>> param : parameters.entrySet())
        {
            String key = uriEncode(param.getKey(), false);
            List<String> value = param.getValue();
            List<String> values = new ArrayList<String>(value.size());
            for (String val : value)
            {
                values.add(uriEncode(val, false));
            }
            Collections.sort(values);
            sorted.put(key, values);
        }

        // 构建
        StringBuilder builder = new StringBuilder();
        for (Entry<String, List<String>> param : sorted.entrySet())
        {
            for (String val : param.getValue())
            {
                if (builder.length() > 0)
                {
                    builder.append('&');
                }
                builder.append(param.getKey());
                builder.append('=');
                builder.append(val);
            }
        }

        return builder.toString();
    }

    private String buildCanonicalUri(String path)
    {
        if (SdkStringUtils.isEmpty(path))
        {
            return SLASH;
        }

        String uri = uriEncode(extractPath(path), true);
        if (!uri.startsWith(SLASH))
        {
            uri = SLASH + uri;
        }

        if (!uri.endsWith(SLASH))
        {
            uri = uri + SLASH;
        }

        return uri;
    }

    /**
     * A linear case-insensitive scan that returns the first matching entry's value, or null when
     * nothing matches. When one name appears in several casings, which value wins depends on map
     * iteration order.
     */
    private String getHeaderIgnoreCase(Map<String, String> headers, String headerName)
    {
        for (Entry<String, String> header : headers.entrySet())
        {
            if (headerName.equalsIgnoreCase(header.getKey()))
            {
                return header.getValue();
            }
        }

        return null;
    }

    /**
     * Returns the host part of a parseable URL, which is null when the URL has none; an
     * unparseable URL is returned whole after logging.
     */
    private String extractHost(String requestUrl)
    {
        try
        {
            return new URI(requestUrl).getHost();
        }
        catch (URISyntaxException e)
        {
            SensitiveLogger.error(TAG, "get host failed.");
            return requestUrl;
        }
    }

    /**
     * Collects decoded query parameters, keeping repeated names as lists in order of appearance;
     * the fragment is cut first so text after '#' never reaches a value. Pairs with a blank key
     * are skipped, and a pair without '=' gets an empty value. If the encoding is unsupported, the
     * pairs read so far are returned.
     */
    private Map<String, List<String>> parseQueryParams(String path)
    {
        Map<String, List<String>> parameters = new Hashtable<String, List<String>>();

        // 移除 fragment
        int fragmentIndex = path.indexOf('#');
        if (fragmentIndex >= 0)
        {
            path = path.substring(0, fragmentIndex);
        }

        // 获取 query string
        int queryIndex = path.indexOf('?');
        if (queryIndex >= 0)
        {
            String queryString = path.substring(queryIndex + 1);

            try
            {
                // 解析参数
                String[] pairs = queryString.split("&");
                for (String pair : pairs)
                {
                    String[] kv = pair.split("=", KEY_VALUE_PARTS);
                    String key = kv[0];
                    String value = "";
                    if (kv.length > 1)
                    {
                        value = kv[1];
                    }

                    if (SdkStringUtils.isBlank(key))
                    {
                        continue;
                    }

                    key = URLDecoder.decode(key, ENCODING);
                    value = URLDecoder.decode(value, ENCODING);

                    // 处理相同参数名称的情况
                    List<String> paramArrays = parameters.get(key);
                    if (paramArrays == null)
                    {
                        paramArrays = new ArrayList<String>();
                        parameters.put(key, paramArrays);
                    }
                    paramArrays.add(value);
                }
            }
            catch (UnsupportedEncodingException ex)
            {
                SensitiveLogger.error(TAG, "get Query String Params failed.");
            }
        }

        return parameters;
    }

    /**
     * Keeps every header whose lowercased name is not in UNSIGNED_HEADERS and sorts the names
     * case-insensitively, e.g. Host, Cookie, X-Sdk-Date gives [Host, X-Sdk-Date]. Names keep their
     * original casing for later map lookups.
     */
    private String[] getSignedHeaderNames(Map<String, String> headers)
    {
        Map<String, String> signedHeaders = new HashMap<String, String>();
        for (Entry<String, String> header : headers.entrySet())
        {
            if (!UNSIGNED_HEADERS.contains(header.getKey().toLowerCase(Locale.ENGLISH)))
            {
                signedHeaders.put(header.getKey(), header.getValue());
            }
        }

        String[] headerNames = signedHeaders.keySet().toArray(new String[0]);
        Arrays.sort(headerNames, String.CASE_INSENSITIVE_ORDER);
        return headerNames;
    }

    /**
     * Joins lowercased names with ';', e.g. "host;x-sdk-date"; the same output feeds both the
     * canonical request and the Authorization header, so the two match.
     */
    private String joinSignedHeaders(String[] headers)
    {
        StringBuilder builder = new StringBuilder();
        for (String header : headers)
        {
            if (builder.length() > 0)
            {
                builder.append(';');
            }
            builder.append(header.toLowerCase(Locale.ENGLISH));
        }
        return builder.toString();
    }

    /**
     * Returns the URL's path without query or fragment, as decoded by URI; an unparseable URL is
     * returned whole.
     */
    private String extractPath(String requestUrl)
    {
        try
        {
            return new URI(requestUrl).getPath();
        }
        catch (URISyntaxException e)
        {
            SensitiveLogger.error(TAG, "parse Canonicalized Resource Path failed.");
            return requestUrl;
        }
    }

    /**
     * SHA-256 over the UTF-8 bytes; if the algorithm is unavailable it logs and returns an empty
     * array, which toHex turns into an empty string.
     */
    private byte[] sha256(String content)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(content.getBytes(StandardCharsets.UTF_8));
            return digest.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            SensitiveLogger.error(TAG, "hash data failed.");
            return new byte[0];
        }
    }

    /**
     * Both failure paths log and return an empty array instead of throwing, so callers get an
     * empty signature rather than an exception.
     */
    private byte[] computeHmacSha256(byte[] value, byte[] key)
    {
        try
        {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(key, HMAC_ALGORITHM));
            return mac.doFinal(value);
        }
        catch (InvalidKeyException e)
        {
            SensitiveLogger.error(TAG, "data sign failed.");
            return new byte[0];
        }
        catch (NoSuchAlgorithmException e)
        {
            SensitiveLogger.error(TAG, "data sign failed.");
            return new byte[0];
        }
    }

    private String toHex(byte[] value)
    {
        StringBuilder result = new StringBuilder();
        for (byte b : value)
        {
            // Each byte becomes two lowercase hex digits, negatives included; for example, -1
            // gives "ff".
            result.append(String.format(Locale.ROOT, HEX_FORMAT, b));
        }

        return result.toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Percent-encodes as URLEncoder does, then rewrites '+' to %20, '*' to %2A and %7E to '~', and
     * turns %2F back into '/' only when encodeSlash is set. For example, "a b*~" becomes
     * "a%20b%2A~". Null input gives an empty string.
     */
    private String uriEncode(String input, boolean encodeSlash)
    {
        if (input == null)
        {
            return "";
        }
        try
        {
            StringBuffer result = new StringBuffer();
            Matcher matcher = ENCODED_CHARS_PATTERN.matcher(URLEncoder.encode(input, ENCODING));
            while (matcher.find())
            {
                String match = matcher.group(0);
                if ("+".equals(match))
                {
                    match = "%20";
                }
                else if ("*".equals(match))
                {
                    match = "%2A";
                }
                else if ("%7E".equals(match))
                {
                    match = "~";
                }
                else if (encodeSlash && "%2F".equals(match))
                {
                    match = "/";
                }
                // Replacement texts contain no dollar sign or backslash, so appendReplacement
                // copies them literally.
                matcher.appendReplacement(result, match);
            }
            matcher.appendTail(result);
            return result.toString();
        }
        catch (UnsupportedEncodingException ex)
        {
            SensitiveLogger.error(TAG, "urlEncode data failed.");
            return "";
        }

    }
}
