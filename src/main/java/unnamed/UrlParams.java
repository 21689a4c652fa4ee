/*
 * Splits sensitive parameters out of a URL query and normalises URL paths. SENSITIVE_KEYS is
 * filled once, in lower case, by the static block. extractParams parses the query with parseQuery,
 * moves every key found in that set into a map, and rebuilds the URL from the rest with
 * appendQuery. normalizePath is independent of this: it strips path parameters with
 * stripSemicolonParams, URL-decodes the result, then resolves "." and ".." segments.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * URL 处理工具
 *
 */
public final class UrlParams
{
    private static final String TAG = "era";

    private static final int MAX_RETRIES = 2;

    private static final int CONNECT_ATTEMPTS = 2;

    private static final int MAX_REDIRECTS = 3;

    private static final Set<String> SENSITIVE_KEYS = new HashSet<String>();

    static
    {
        Set<String> defaultKeys = new HashSet<>();
        defaultKeys.add("manageraccount");
        defaultKeys.add("newpasswordkey");
        defaultKeys.add("telIMEI");
        defaultKeys.add("ver");
        defaultKeys.add("phoneMac");
        defaultKeys.add("authCode");
        defaultKeys.add("password");
        defaultKeys.add("RpcMethod");
        defaultKeys.add("Plugin_Name");
        defaultKeys.add("Parameter");
        defaultKeys.add("bindingParam");
        defaultKeys.add("repsw");
        defaultKeys.add("securityCode");
        defaultKeys.add("tenantId");
        defaultKeys.add("account");
        defaultKeys.add("clientId");
        defaultKeys.add("token");
        defaultKeys.add("username");
        defaultKeys.add("acct_type");
        defaultKeys.add("oldpassword");
        defaultKeys.add("psw");
        defaultKeys.add("email");
        defaultKeys.add("phone");
        defaultKeys.add("emailSecurityCode");
        defaultKeys.add("phoneSecurityCode");
        defaultKeys.add("sessionID");
        defaultKeys.add("emailSessionID");
        defaultKeys.add("phoneSessionID");
        defaultKeys.add("checkCode");
        defaultKeys.add("bindType");
        defaultKeys.add("PPPoEAccount");
        defaultKeys.add("ontSecurityCode");
        defaultKeys.add("feedbackContent");
        defaultKeys.add("emailAddr");
        defaultKeys.add("userPhone");
        defaultKeys.add("uploadOntLog");
        for (String key : defaultKeys)
        {
            // Keys are stored lower-cased with Locale.ENGLISH so the lookup in extractParams
            // ignores case; "TOKEN" and "Token" both match "token".
            SENSITIVE_KEYS.add(key.toLowerCase(Locale.ENGLISH));
        }
    }

    private UrlParams()
    {
    }

    /**
     * 获取Json格式的参数数据
     * 
     * @param url
     *            源数据
     * @return Json格式的参数数据
     */
    private static JSONObject parseQuery(String url)
    {
        // If the character is absent or is the last one, there is no query text to parse.
        int queryIndex = url.indexOf(63);
        if (-1 == queryIndex || queryIndex == url.length() - 1)
        {
            return null;
        }

        String query = url.substring(queryIndex + 1);
        // split drops trailing empty strings, so a query of only "&" gives an empty array and null
        // is returned.
        String[] params = query.split("&");
        if (params.length == 0)
        {
            return null;
        }

        try
        {
            JSONObject response = new JSONObject();
            for (String param : params)
            {
                // Pairs without '=' get an empty value. For "k=a=b" the value is "a=b". For a
                // repeated key, the last value wins.
                String[] keyAndValue = param.split("=", 2);
                if (!param.isEmpty())
                {
                    String key = keyAndValue[0];
                    String value = keyAndValue.length >= 2 ? keyAndValue[1] : "";
                    // Keys and values are URL-decoded, so "a%20b=1" yields key "a b", and a "+"
                    // decodes to a space.
                    response.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
            return response;
        }
        catch (UnsupportedEncodingException e)
        {
            // The exception discards all pairs parsed so far and the result is null.
            SensitiveLogger.error(TAG, "getJsonFromUrl fail");
            return null;
        }
    }

    /**
     * 获取Url
     * 
     * @param baseUrl
     *            基础URL
     * @param params
     *            参数数据
     * @return 拼接URL
     */
    private static String appendQuery(String baseUrl, JSONObject params)
    {
        try
        {
            // Avoids doubling the separator when baseUrl already ends with "?".
            if (baseUrl.endsWith("?"))
            {
                return baseUrl + ParamUtils.encodeParams(ParamUtils.toStringMap(params), "UTF-8");
            }
            else
            {
                return baseUrl + "?" + ParamUtils.encodeParams(ParamUtils.toStringMap(params), "UTF-8");
            }
        }
        catch (UnsupportedEncodingException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "getUrl fail", e);
            // On encoding failure the bare baseUrl is returned and the remaining parameters are
            // dropped.
            return baseUrl;
        }
    }

    /**
     * 对path进行规范化处理，主要针对'.'和'..'的处理。
     * <p>
     * Note: This method <b>must not</b> be used with fully qualified URIs (
     * e.g.
     * with a scheme).
     * 
     * @param path
     *            Unnormalized path
     * @return Normalized path
     */
    public static String normalizePath(String path)
    {
        if (path == null)
        {
            return null;
        }

        // Resolve occurrences of "/../" in the normalized path
        // Rule A: Un-encode "%2E" which is "."
        // Rule B: Check "/."
        // Rule C: Check "/.."

        // Resolve occurrences of "xx/.."

        // Remove parameters data from the path
        String noParam = stripSemicolonParams(path);

        String rs;
        try
        {
            // Decoding runs after ';' parameters are stripped, so encoded dots such as "%2E%2E"
            // become ".." and are resolved below. A malformed escape makes URLDecoder throw
            // IllegalArgumentException, which propagates to the caller.
            rs = URLDecoder.decode(noParam, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "URL unsupported encoding exception %s", e);
            return "";
        }

        // Windows "\" replaced with "/"
        if (rs.indexOf('\\') >= 0)
        {
            rs = rs.replace('\\', '/');
        }
        boolean addedTrailingSlash = false;
        // A trailing "/." or "/.." gets a slash so that the loops below, which match only "/./"
        // and "/../", handle it; the flag removes that slash again at the end.
        if (rs.endsWith("/.") || rs.endsWith("/.."))
        {
            rs += "/";
            addedTrailingSlash = true;
        }
        for (int startIndex = 0;;)
        {
            startIndex = rs.indexOf("/./");
            if (startIndex < 0)
                break;
            // Removes "/." but keeps the following slash, so "/a/./b" becomes "/a" + "/b".
            rs = rs.substring(0, startIndex) + rs.substring(startIndex + 2);
        }
        for (int index = 0, startIndex = 0;;)
        {
            startIndex = rs.indexOf("/../");
            if (startIndex < 0)
                break;
            // Also reached after earlier steps climb past the root: "/a/../../x" becomes "/../x"
            // and returns null.
            if (startIndex == 0)
            {
                // Safe fallback. If the path starts with "../" then it is
                // invalid.
                return null;
            }
            // Drops the segment before ".." together with "/..". For "/a/b/../c", "/../" is at 4
            // and the slash before it at 2, giving "/a" + "/c" = "/a/c".
            index = rs.lastIndexOf('/', startIndex - 1);
            // A relative path like "a/../b" has no slash before "..", so the first segment and
            // its "/../" are dropped, giving "b".
            rs = index < 0 ? rs.substring(startIndex + 4) : rs.substring(0, index) + rs.substring(startIndex + 3);
        }
        // A lone "/" is returned as is even when the flag is set, so "/a/.." ends as "/". Longer
        // results lose the added slash, so "/a/b/." becomes "/a/b".
        if (rs.length() > 1)
        {
            String tempRs = rs;
            if (addedTrailingSlash)
            {
                tempRs = rs.substring(0, rs.length() - 1);
            }
            return tempRs;
        }
        else
        {
            return rs;
        }
    }

    /**
     * 提取敏感参数和非敏感参数
     * 
     * @param url
     *            URL
     * @param params
     *            原始参数集合
     * @return 结果
     */
    public static UrlWithParams extractParams(String url, Map<String, String> params)
    {
        // Same no-query test as parseQuery; the caller's url and params are returned unchanged.
        int queryIndex = url.indexOf(63);
        if (-1 == queryIndex || queryIndex == url.length() - 1)
        {
            return new UrlWithParams(url, params);
        }

        JSONObject jsonParams = parseQuery(url);
        if (jsonParams == null)
        {
            return new UrlWithParams(url, params);
        }

        Iterator<String> mapIterator = jsonParams.keySet().iterator();

        // 敏感参数集合
        Map<String, String> sensitiveParams = new HashMap<>();
        // Caller params are copied first, so a sensitive key that also appears in the query takes
        // the query's value.
        if (params != null)
        {
            sensitiveParams.putAll(params);
        }
        // 非敏感参数集合
        JSONObject unEncodeParams = new JSONObject();

        while (mapIterator.hasNext())
        {
            String key = mapIterator.next();
            // Query keys are lower-cased the same way; "Password=x" goes to the sensitive map
            // under its original spelling "Password".
            if (SENSITIVE_KEYS.contains(key.toLowerCase(Locale.ENGLISH)))
            {
                sensitiveParams.put(key, ParamUtils.getStringOrEmpty(jsonParams, key));
            }
            else
            {
                unEncodeParams.put(key, ParamUtils.getStringOrEmpty(jsonParams, key));
            }
        }

        // baseUrl keeps everything up to and including the query start, so only non-sensitive keys
        // reappear. "h/p?token=t&page=2" gives a URL carrying only page and a map holding token.
        String baseUrl = url.substring(0, queryIndex + 1);
        return new UrlWithParams(appendQuery(baseUrl, unEncodeParams), sensitiveParams);
    }

    /**
     * Strip path parameters (everything between ';' and the next '/' or the end
     * of the path - which ever is sooner).
     * 
     * @param path
     *            The path to strip path parameters from.
     * @return The stripped path
     */
    private static String stripSemicolonParams(String path)
    {
        // Trace: "/a;x=1/b;y" keeps "/a", jumps to the next '/', keeps "/b" up to the next ';',
        // finds no later '/' and returns "/a/b".
        int semicolonIndex = path.indexOf(';');
        if (semicolonIndex == -1)
        {
            return path;
        }

        StringBuilder sb = new StringBuilder(path.length());
        sb.append(path.substring(0, semicolonIndex));
        int slashIndex = semicolonIndex;
        for (;;)
        {
            // The search starts at the current ';', so text up to the next '/' is skipped; if no
            // '/' follows, the rest of the path is dropped.
            slashIndex = path.indexOf('/', slashIndex);
            if (slashIndex == -1)
            {
                break;
            }
            semicolonIndex = path.indexOf(';', slashIndex);
            if (semicolonIndex == -1)
            {
                sb.append(path.substring(slashIndex));
                break;
            }
            else
            {
                sb.append(path.substring(slashIndex, semicolonIndex));
                slashIndex = semicolonIndex;
            }
        }
        return sb.toString();
    }
}
