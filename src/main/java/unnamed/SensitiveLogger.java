/*
 * Masks secrets and personal data in log text, then writes it to Android logcat and to an optional
 * remote sink. A static initializer compiles two regexes per sensitive key into keyPatterns.
 * sanitize applies them, then masks IPv4-like and twelve-hex-digit runs. The logging methods
 * replace the given tag with the caller's simple class name and line number taken from the stack
 * trace. They write to logcat only while the static enabled flag is set, and hand the same text to
 * the sink subject to per-method checks. logRequest and logResponse reduce a network call to a
 * command summary or a trimmed URL path and log that at info level.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * message filtering and delivery
 * <p>
 * The data cleaning method is used to remove password or private information, IP and MAC from log messages.
 * <p>
 * Log method:
 * 1. filter log message by regex;
 * 2. replace TAG with the caller's class name and line number;
 * 3. pass the different log levels on to the registered log sink.
 */
public final class SensitiveLogger {

    /**
     * Destination for the remote copy of a message; while it is null nothing goes beyond logcat.
     * The logging methods copy it into a local before the null check.
     */
    private static RemoteLogSink logger;

    /**
     * Starts false, so until setEnabled(true) nothing reaches logcat and the debug methods do
     * nothing at all; error, info and warn still reach the sink either way.
     */
    private static boolean enabled;

    /**
     * Key names whose values get masked, matched case-sensitively by both String.contains and the
     * regexes, which is why case variants are listed one by one.
     */
    private static final Set<String> sensitiveKeys = new HashSet<>();

    /**
     * Message prefixes that make sanitize skip key masking and apply only the IP/MAC mask;
     * logRequest and logResponse put these prefixes in front of an already trimmed URL.
     */
    private static final Set<String> filterMessages = new HashSet<>();

    /**
     * Two regex shapes in which 'filterstr' stands for a key. The first matches the key at a word
     * boundary plus any trailing word characters, an optional double quote, then '=' or ':', then
     * everything up to the next ',' or '&' or the end. The second matches an opening tag whose
     * name ends with the key, plus the text after it up to the next '<'. In both cases the whole
     * match, key included, is masked.
     */
    private static final String[] FILTER_TEMPLATES = {
            "(\\bfilterstr\\w*\\b[\"]?[=:])'?([^,&]*)?'?",
            "(<[^</]*filterstr>)([^<]*)"
    };

    /**
     * Matches four dot-separated groups of one to three digits, or twelve hex digits in a row with
     * no separators. There are no word boundaries, so a plain twelve-digit number, or a
     * twelve-digit run inside a longer hex string, is masked too.
     */
    private static final String SENSITIVE_REGEX =
            "(\\d{1,3}\\.){3}\\d{1,3}|([A-Fa-f0-9]{2}){5}[A-Fa-f0-9]{2}";

    /**
     * Index of the stack frame taken as the caller; callerStackElement explains what shifts it.
     */
    private static final int STACK_DEPTH = 4;

    /**
     * Maps each key to its compiled patterns. It is filled once in the static block and only read
     * afterwards, by sanitize.
     */
    private static final Map<String, List<Pattern>> keyPatterns = new HashMap<>(sensitiveKeys.size());

    /**
     * Tag for this class's own messages; callerTag replaces it whenever a stack frame is found.
     */
    private static final String TAG = "ct6";

    /**
     * Not instantiable; all state and methods are static.
     */
    @GeneratedCode
    private SensitiveLogger() {
    }

    static {
        // Compared with startsWith, so the match is exact and case-sensitive, colon included.
        filterMessages.add("rest request:");
        filterMessages.add("rest callback:");

        // A repeated add leaves the set unchanged.
        sensitiveKeys.add("ont");
        sensitiveKeys.add("ssid");
        sensitiveKeys.add("SSID");
        sensitiveKeys.add("bssId");
        sensitiveKeys.add("ssidName");
        sensitiveKeys.add("wanIPAddr");
        sensitiveKeys.add("lanIPAddr");
        sensitiveKeys.add("srcName");
        sensitiveKeys.add("appSecret");
        sensitiveKeys.add("client_id");
        sensitiveKeys.add("clientId");
        sensitiveKeys.add("client_secret");
        sensitiveKeys.add("pword");
        sensitiveKeys.add("certPassword");
        sensitiveKeys.add("token");
        sensitiveKeys.add("phone");
        sensitiveKeys.add("phoneMac");
        sensitiveKeys.add("phoneNum");
        sensitiveKeys.add("account");
        sensitiveKeys.add("price");
        sensitiveKeys.add("Password");
        sensitiveKeys.add("Username");
        sensitiveKeys.add("UserName");
        sensitiveKeys.add("oldpassword");
        sensitiveKeys.add("newpasswordkey");
        sensitiveKeys.add("renewpasswordkey");
        sensitiveKeys.add("oldPassword");
        sensitiveKeys.add("newPassword");
        sensitiveKeys.add("reNewPassword");
        sensitiveKeys.add("psw");
        sensitiveKeys.add("repsw");
        sensitiveKeys.add("pwd");
        sensitiveKeys.add("Pwd");
        sensitiveKeys.add("pWd");
        sensitiveKeys.add("pwD");
        sensitiveKeys.add("repwd");
        sensitiveKeys.add("email");
        sensitiveKeys.add("address");
        sensitiveKeys.add("contacts");
        sensitiveKeys.add("user");
        sensitiveKeys.add("password");
        sensitiveKeys.add("telIMEI");
        sensitiveKeys.add("Account");
        sensitiveKeys.add("username");
        sensitiveKeys.add("nickname");
        sensitiveKeys.add("nickName");
        sensitiveKeys.add("photoNum");
        sensitiveKeys.add("name");
        sensitiveKeys.add("ip");
        sensitiveKeys.add("IP");
        sensitiveKeys.add("familyID");
        sensitiveKeys.add("deviceId");
        sensitiveKeys.add("deviceID");
        sensitiveKeys.add("Name");
        sensitiveKeys.add("bindingParam");
        sensitiveKeys.add("returnToken");
        sensitiveKeys.add("returnClientId");
        sensitiveKeys.add("User-Name");
        sensitiveKeys.add("userPassword");
        sensitiveKeys.add("sessionID");
        sensitiveKeys.add("securityCode");
        sensitiveKeys.add("verifyCode");
        sensitiveKeys.add("receivePhone");
        sensitiveKeys.add("MAC");
        sensitiveKeys.add("mac");
        sensitiveKeys.add("return_Parameter");
        sensitiveKeys.add("Parameter");
        sensitiveKeys.add("parameter");
        sensitiveKeys.add("familyName");
        sensitiveKeys.add("appIDs");
        sensitiveKeys.add("appID");
        sensitiveKeys.add("DeviceMAC");
        sensitiveKeys.add("emailAddr");
        sensitiveKeys.add("questionKey");
        sensitiveKeys.add("answer");
        sensitiveKeys.add("oldMAC");
        sensitiveKeys.add("newMAC");
        sensitiveKeys.add("attachMAC");
        sensitiveKeys.add("familyAccount");
        sensitiveKeys.add("tyAccount");
        sensitiveKeys.add("woAccount");
        sensitiveKeys.add("deviceMatchIdentity");
        sensitiveKeys.add("MACAttachList");
        sensitiveKeys.add("IMEI");
        sensitiveKeys.add("curPassword");
        sensitiveKeys.add("PassWD");
        sensitiveKeys.add("registerAccount");
        sensitiveKeys.add("accountID");
        sensitiveKeys.add("USER");
        sensitiveKeys.add("bindParam");
        sensitiveKeys.add("access_token");
        sensitiveKeys.add("rtsp");
        sensitiveKeys.add("gatewayAdminPassword");
        sensitiveKeys.add("gatewayEncryptPassword");
        sensitiveKeys.add("defaultPassword");
        sensitiveKeys.add("PASSWORD");
        sensitiveKeys.add("decryptPwd");
        sensitiveKeys.add("PWD");
        sensitiveKeys.add("PwD");
        sensitiveKeys.add("pwdEncrypt");
        sensitiveKeys.add("decodePwd");
        sensitiveKeys.add("pass");
        sensitiveKeys.add("PASS");
        sensitiveKeys.add("Pass");
        sensitiveKeys.add("PassWord");
        sensitiveKeys.add("Pwd");
        sensitiveKeys.add("passwd");
        sensitiveKeys.add("Passwd");
        sensitiveKeys.add("PassWd");
        sensitiveKeys.add("PASSWD");
        sensitiveKeys.add("pswd");
        sensitiveKeys.add("Pswd");
        sensitiveKeys.add("PsWd");
        sensitiveKeys.add("PSWD");
        sensitiveKeys.add("mima");
        sensitiveKeys.add("Mima");
        sensitiveKeys.add("MiMa");
        sensitiveKeys.add("MIMA");
        sensitiveKeys.add("key");
        sensitiveKeys.add("Key");
        sensitiveKeys.add("KEY");
        sensitiveKeys.add("sharekey");
        sensitiveKeys.add("Sharekey");
        sensitiveKeys.add("ShareKey");
        sensitiveKeys.add("SHAREKEY");
        sensitiveKeys.add("checkpwd");
        sensitiveKeys.add("Checkpwd");
        sensitiveKeys.add("CheckPwd");
        sensitiveKeys.add("CHECKPWD");
        sensitiveKeys.add("crypto");
        sensitiveKeys.add("Crypto");
        sensitiveKeys.add("CrypTo");
        sensitiveKeys.add("cardno");
        sensitiveKeys.add("Cardno");
        sensitiveKeys.add("CardNo");
        sensitiveKeys.add("CARDNO");
        sensitiveKeys.add("pinnumber");
        sensitiveKeys.add("Pinnumber");
        sensitiveKeys.add("PinNumber");
        sensitiveKeys.add("PINNUMBER");
        sensitiveKeys.add("sessionid");
        sensitiveKeys.add("Sessionid");
        sensitiveKeys.add("SessionId");
        sensitiveKeys.add("SESSIONID");
        sensitiveKeys.add("Token");
        sensitiveKeys.add("TOKEN");
        sensitiveKeys.add("Phone");
        sensitiveKeys.add("PHONE");
        sensitiveKeys.add("Email");
        sensitiveKeys.add("EMAIL");
        sensitiveKeys.add("fullname");
        sensitiveKeys.add("Fullname");
        sensitiveKeys.add("FullName");
        sensitiveKeys.add("FULLNAME");
        sensitiveKeys.add("Address");
        sensitiveKeys.add("ADDRESS");
        sensitiveKeys.add("secret");
        sensitiveKeys.add("Secret");
        sensitiveKeys.add("SECRET");
        sensitiveKeys.add("e-mail");
        sensitiveKeys.add("E-Mail");
        sensitiveKeys.add("E-MAIL");
        sensitiveKeys.add("cookie");
        sensitiveKeys.add("Cookie");
        sensitiveKeys.add("COOKIE");
        sensitiveKeys.add("gatewayMac");
        sensitiveKeys.add("content");
        sensitiveKeys.add("sex");
        sensitiveKeys.add("renewPasswordkey");
        sensitiveKeys.add("feedbackContent");
        sensitiveKeys.add("userPhone");
        sensitiveKeys.add("userAccount");
        sensitiveKeys.add("sn");
        sensitiveKeys.add("LOID");
        sensitiveKeys.add("CheckCode");
        sensitiveKeys.add("ONTkey");
        sensitiveKeys.add("PPPoEAccount");
        sensitiveKeys.add("pppoe");
        sensitiveKeys.add("pppoeID");

        // Templates are the outer loop, so every key ends up with two patterns, the '=' / ':' form
        // first and the tag form second, and sanitize applies them in that order.
        for (String template : FILTER_TEMPLATES) {
            for (String t : sensitiveKeys) {
                // Each key here uses only letters, '_' and '-', all literal in a regex outside a
                // character class, so the key is pasted into the template unquoted.
                Pattern compile = Pattern.compile(template.replace("filterstr", t)); // regex

                // Get-or-create: the list is made on the key's first template and found again on
                // the second; put then stores the same list again.
                List<Pattern> stringListMap = keyPatterns.get(t);

                if (stringListMap == null) {
                    stringListMap = new ArrayList<>();
                }

                stringListMap.add(compile);

                keyPatterns.put(t, stringListMap);
            }
        }
    }

    /**
     * Log debug msg
     *
     * @param tag TAG string
     * @param msg msg string
     */
    public static void debug(String tag, String msg) {
        // While disabled the whole method is skipped, including the stack walk and the sink.
        if (enabled) {
            StackTraceElement callerStackElement = callerStackElement();

            if (callerStackElement != null) {
                tag = callerTag(callerStackElement);
            }

            // sanitize runs separately for logcat and for the sink; it depends only on the message
            // and the static tables, so both get the same text.
            Log.d(tag, sanitize(msg));

            RemoteLogSink remoteLogSink = logger;

            // Needs both a sink and the sink's debug level turned on.
            if (remoteLogSink != null && remoteLogSink.isDebugEnabled()) {
                logger.debug(tag, sanitize(msg));
            }
        }
    }

    /**
     * Log debug msg with Throwable
     *
     * @param tag TAG string
     * @param msg msg string
     * @param throwable Throwable
     */
    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (enabled) {
            StackTraceElement callerStackElement = callerStackElement();

            if (callerStackElement != null) {
                tag = callerTag(callerStackElement);
            }

            // Only msg goes through sanitize; the ThrowableFormatter text is appended after it. A
            // null msg gives "null:" followed by that text.
            Log.d(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));

            RemoteLogSink remoteLogSink = logger;

            if (remoteLogSink != null && remoteLogSink.isDebugEnabled()) {
                logger.debug(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
            }
        }
    }

    /**
     * Log a debug msg using a formatted string
     *
     * @param tag TAG string
     * @param format format string
     * @param args   args
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (enabled) {
            StackTraceElement callerStackElement = callerStackElement();

            if (callerStackElement != null) {
                tag = callerTag(callerStackElement);
            }

            // Arguments are formatted into the text before sanitize, so values passed as args are
            // masked like literal text; a null format makes String.format throw.
            Log.d(tag, sanitize(String.format(Locale.ENGLISH, format, args)));

            RemoteLogSink remoteLogSink = logger;

            // Unlike debug, the sink's isDebugEnabled is not consulted; only enabled and a
            // non-null sink are required.
            if (remoteLogSink != null) {
                remoteLogSink.debug(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
            }
        }
    }

    /**
     * Log error msg
     *
     * @param tag TAG string
     * @param msg msg string
     */
    public static void error(String tag, String msg) {
        // The tag is resolved before the enabled check, so the stack is walked even when only the
        // sink will be written.
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.e(tag, sanitize(msg));
        }

        // The sink is written whether or not enabled is set, as long as its error level is on.
        RemoteLogSink remoteLogSink = logger;
        if (remoteLogSink != null && remoteLogSink.isErrorEnabled()) {
            logger.error(tag, sanitize(msg));
        }
    }

    /**
     * Log error msg with Throwable
     *
     * @param tag TAG string
     * @param msg msg string
     * @param throwable Throwable
     */
    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.e(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }

        RemoteLogSink remoteLogSink = logger;
        if (remoteLogSink != null && remoteLogSink.isErrorEnabled()) {
            logger.error(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }
    }

    /**
     * Log a error msg using a formatted string
     *
     * @param tag TAG string
     * @param format format string
     * @param args   args
     */
    public static void errorFormat(String tag, String format, Object... args) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.e(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }

        RemoteLogSink remoteLogSink = logger;
        // No isErrorEnabled check here, unlike error and errorWithThrowable.
        if (remoteLogSink != null) {
            remoteLogSink.error(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }
    }

    private static String sanitize(String message) {
        if (message == null) {
            return message;
        } else {
            // The first matching prefix returns at once, so no key pattern runs on such a message.
            for (String prefix : filterMessages) {
                if (message.startsWith(prefix)) {
                    return message.replaceAll(SENSITIVE_REGEX, "**********");
                }

            }

            // Every character in this set, including '/', becomes '_' before any key is looked
            // up, so the keys and patterns below work on the rewritten text. '&', '<', '>' and '-'
            // are kept. Example: "token=abc&id=7" keeps its '&', and the first template then masks
            // the value up to it, leaving "******&id=7".
            String replaceAll = message.replaceAll("[@#$%^()_+|\\\\~`/]", "_");

            // contains is a cheap case-sensitive pre-check before the key's regexes run. Keys are
            // visited in HashSet order, and each pass works on text already masked by earlier
            // keys.
            for (String key : sensitiveKeys) {
                if (replaceAll.contains(key)) {
                    List<Pattern> stringListMapList = keyPatterns.get(key);

                    if (stringListMapList != null) {
                        Iterator<Pattern> it = stringListMapList.iterator();

                        while (it.hasNext()) {
                            replaceAll = maskMatches(replaceAll, it.next());
                        }
                    }
                }
            }

            return replaceAll.replaceAll(SENSITIVE_REGEX, "**********");
        }
    }

    /**
     * Replaces each whole match, not just the value group, with six asterisks. The replacement
     * holds no '$' group reference, so appendReplacement inserts it as written.
     */
    private static String maskMatches(String text, Pattern pattern) {
        Matcher matcher = pattern.matcher(text);
        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, "******");
        }

        matcher.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    private static int findPathSeparatorBeforeLast(String message) {
        int lastIndexOf = message.lastIndexOf('/');

        if (lastIndexOf == -1) {
            return -1;
        } else {
            return message.lastIndexOf('/', lastIndexOf - 1);
        }
    }

    private static String callerTag(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();

        int lastIndexOf = className.lastIndexOf('.') + 1;
        if (lastIndexOf > 0 && lastIndexOf < className.length()) {
            className = className.substring(lastIndexOf);
        }

        return String.format(Locale.ENGLISH, "%s[%d]", className, stackTraceElement.getLineNumber());
    }

    /**
     * Keeps only the last two path segments of a URL with an http, https, ftp or file scheme,
     * prefixed with "**" and cut at the first '?'. Anything else, including an empty string,
     * yields "", and the callers then log nothing.
     */
    private static String sanitizeUrl(String urlString) {
        if (SdkStringUtils.isEmpty(urlString)) {
            return "";
        } else {
            boolean isCorrectUrl = Pattern.compile("(https?|ftp|file):\\/\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]").matcher(urlString).matches();

            if (isCorrectUrl) {
                int pathSeparatorBeforeLast = findPathSeparatorBeforeLast(urlString);

                if (pathSeparatorBeforeLast > 0) {
                    String urlPath = "**" + urlString.substring(pathSeparatorBeforeLast);

                    int questionMarkIndex = urlPath.indexOf('?');

                    return questionMarkIndex != -1 ? urlPath.substring(0, questionMarkIndex) : urlPath;
                } else {
                    return "";
                }
            }

            return "";
        }

    }

    /**
     * The frame at index 4 is used as the caller. The index counts from the top of the stack, so
     * each extra call between the original caller and this method (debug2 into debugFormat,
     * logRequest into infoFormat) shifts which frame is picked. A null result tells the caller to
     * keep the tag it was given.
     */
    private static StackTraceElement callerStackElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace.length < STACK_DEPTH + 1) {
            // error() calls back into this method, from a deeper stack.
            error(TAG, "The stack trace elements is less than five.");
            return null;
        }

        return stackTrace[STACK_DEPTH];
    }

    /**
     * Parses the body as JSON, Base64-decodes its "Parameter" string and parses the result as JSON
     * again. Returns that inner object, or null when the body is empty, either Parameter string is
     * empty, or a JSONException is thrown. The callers read CmdType and SequenceId from it.
     */
    private static JSONObject parseRequestBody(String requestBody) {
        try {
            if (SdkStringUtils.isNotEmpty(requestBody)) {
                JSONObject requestBodyJson = JsonParser.parse(requestBody);

                String base64Parameter = ParamUtils.getString(requestBodyJson, "Parameter");
                String parameter = Base64Utils.decodeToString(base64Parameter);

                if (SdkStringUtils.isNotEmpty(base64Parameter) && SdkStringUtils.isNotEmpty(parameter)) {
                    return JsonParser.parse(parameter);
                }
            }
        } catch (JSONException e) {
            // The failure is logged and the method falls through to return null.
            error(TAG, "parse sendRequest body failed");
        }

        return null;
    }

    public static RemoteLogSink getLogger() {
        return logger;
    }

    /**
     * Log info msg
     *
     * @param tag TAG string
     * @param msg msg string
     */
    public static void info(String tag, String msg) {
        // Same shape as error: the tag is resolved first, logcat is gated by enabled, and the sink
        // only by its own info level.
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.i(tag, sanitize(msg));
        }

        RemoteLogSink remoteLogSink = logger;
        if (remoteLogSink != null && remoteLogSink.isInfoEnabled()) {
            logger.info(tag, sanitize(msg));
        }
    }

    /**
     * Log info msg with Throwable
     *
     * @param tag TAG string
     * @param msg msg string
     * @param throwable Throwable
     */
    public static void infoWithThrowable(String tag, String msg, Throwable throwable) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.i(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }

        RemoteLogSink remoteLogSink = logger;
        if (remoteLogSink != null && remoteLogSink.isInfoEnabled()) {
            logger.info(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }
    }

    /**
     * Log a info msg using a formatted string
     *
     * @param tag TAG string
     * @param format format string
     * @param args   args
     */
    public static void infoFormat(String tag, String format, Object... args) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.i(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }

        RemoteLogSink remoteLogSink = logger;
        // No isInfoEnabled check; logRequest and logResponse log through here, so their lines
        // reach any sink that is set.
        if (remoteLogSink != null) {
            remoteLogSink.info(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logRequest(@NonNull NetworkRequest<?> networkRequest) {
        // @NonNull does not stop a null at run time, so the check is explicit.
        if (networkRequest == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        } else {
            JSONObject requestBody = parseRequestBody(networkRequest.getBody());
            // CmdType and SequenceId come from the decoded inner Parameter object, not from the
            // outer body.
            String cmdType = ParamUtils.getString(requestBody, "CmdType");
            String sequenceId = ParamUtils.getString(requestBody, "SequenceId");

            // A command call logs its type and sequence id. Otherwise only a trimmed URL is
            // logged, and its "rest request:" prefix makes sanitize skip key masking.
            if (SdkStringUtils.isNotEmpty(cmdType)) {
                infoFormat(TAG, "cmd request: → {CmdType: %s, SequenceId: %s}", cmdType, sequenceId);
            } else {
                String baseUrl = "";

                // Request is tested first; any other request type keeps the empty baseUrl and so
                // logs nothing.
                if (networkRequest instanceof Request) {
                    baseUrl = ((Request) networkRequest).getPath();
                } else if (networkRequest instanceof HttpRequest) {
                    baseUrl = ((HttpRequest) networkRequest).getBaseUrl();
                }

                String sanitizedUrl = sanitizeUrl(baseUrl);

                if (SdkStringUtils.isNotEmpty(sanitizedUrl)) {
                    infoFormat(TAG, "rest request: %s", sanitizedUrl);
                }
            }
        }
    }

    public static void logResponse(HttpRequest<?> httpRequest, HttpResponse httpResponse) {
        // Neither argument is checked for null; both are dereferenced at once.
        String body = httpRequest.getBody();
        String httpContent = httpResponse.getHttpContent();

        JSONObject requestBody = parseRequestBody(body);

        String cmdType = ParamUtils.getString(requestBody, "CmdType");
        String sequenceId = ParamUtils.getString(requestBody, "SequenceId");
        String errCode = "";
        String errDesc = "";

        // errCode and errDesc stay empty if the content is empty or not JSON.
        try {
            if (SdkStringUtils.isNotEmpty(httpContent)) {
                JSONObject responseContent = JsonParser.parse(httpContent);
                errCode = ParamUtils.getString(responseContent, "errCode");
                errDesc = ParamUtils.getString(responseContent, "errDesc");
            }
        } catch (JSONException e) {
            error(TAG, "parse response body failed");
        }

        // In the REST branch the "rest callback:" prefix means errDesc is masked only for IPs and
        // MAC-like runs, not by key.
        if (SdkStringUtils.isNotEmpty(cmdType)) {
            infoFormat(TAG, "cmd callback: → {cmdType: %s, sequenceId: %s, errCode: %s, errDesc: %s}", cmdType, sequenceId, errCode, errDesc);
        } else {
            String sanitizedUrl = sanitizeUrl(httpRequest.getBaseUrl());

            if (SdkStringUtils.isNotEmpty(sanitizedUrl)) {
                infoFormat(TAG, "rest callback: %s → {errCode: %s, errDesc: %s}", sanitizedUrl, errCode, errDesc);
            }
        }
    }

    /**
     * Plain static write with no synchronization; passing null detaches the sink.
     */
    public static void setLogger(RemoteLogSink remoteLogSink) {
        logger = remoteLogSink;
    }

    /**
     * Same effect as setLogger.
     */
    public static void setRemoteLogSink(RemoteLogSink remoteLogSink) {
        setLogger(remoteLogSink);
    }

    /**
     * Forwards to debugFormat, so it needs enabled. The extra frame also shifts the stack-derived
     * tag.
     */
    public static void debug2(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    /**
     * Gates logcat output for all levels, and for the debug methods the sink as well.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Log warn msg
     *
     * @param tag TAG string
     * @param msg msg string
     */
    public static void warn(String tag, String msg) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.w(tag, sanitize(msg));
        }

        RemoteLogSink remoteLogSink = logger;
        if (remoteLogSink != null && remoteLogSink.isWarnEnabled()) {
            logger.warn(tag, sanitize(msg));
        }
    }

    /**
     * Log warn msg with Throwable
     *
     * @param tag TAG string
     * @param msg msg string
     * @param throwable Throwable
     */
    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.w(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }

        RemoteLogSink remoteLogSink = logger;

        if (remoteLogSink != null && remoteLogSink.isWarnEnabled()) {
            logger.warn(tag, sanitize(msg) + ":" + ThrowableFormatter.format(throwable));
        }
    }

    /**
     * Log a warn msg using a formatted string
     *
     * @param tag TAG string
     * @param format format string
     * @param args   args
     */
    public static void warnFormat(String tag, String format, Object... args) {
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.w(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }

        RemoteLogSink remoteLogSink = logger;
        // No isWarnEnabled check, as in the other Format methods.
        if (remoteLogSink != null) {
            remoteLogSink.warn(tag, sanitize(String.format(Locale.ENGLISH, format, args)));
        }
    }

    /**
     * Log warn msg with Throwable
     *
     * @param tag TAG string
     * @param throwable Throwable
     */
    public static void warnException(String tag, Throwable throwable) {
        // Logs only the throwable text; unlike the other methods, nothing here passes through
        // sanitize.
        StackTraceElement callerStackElement = callerStackElement();

        if (callerStackElement != null) {
            tag = callerTag(callerStackElement);
        }

        if (enabled) {
            Log.w(tag, ThrowableFormatter.format(throwable));
        }

        RemoteLogSink remoteLogSink = logger;
        // The sink is written without a warn-level check.
        if (remoteLogSink != null) {
            remoteLogSink.warn(tag, ThrowableFormatter.format(throwable));
        }
    }
}
