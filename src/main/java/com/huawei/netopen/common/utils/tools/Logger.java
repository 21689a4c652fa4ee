/*
 * Masks and routes log messages for the app. Every message is cut to a fixed length, then passed
 * through key-based regex masking and a final IP and MAC sweep before it reaches the Android
 * console or the file writer. Two static initializers run in order at class load: the first merges
 * the sensitive key arrays into one set, and the second compiles two patterns per key from that
 * set. Exception text is rebuilt from class names and stack frames, masked the same way, and
 * joined to the message with a colon. The record flag is the only shared state that changes after
 * load.
 */
package com.huawei.netopen.common.utils.tools;

import android.util.Log;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogConfig;
import unnamed.LogFileWriter;

/**
 * Supports verbose, debug, info, warning, and error logs.
 * <p>
 * Debug logs go to the console and the log file only in debug versions; the other levels go to the console in
 * debug versions and to the log file while recording is enabled. Sensitive values are masked before output.
 * <p>
 * {@link #replaceLine(String)} ensures that the log is no longer than {@link #SINGLE_LOG_MAX_LEN}.
 *
 */
public final class Logger {

    /**
     * Whether the app is a debug version.
     */
    private static final boolean ISDEBUG = BuildConfigHelper.isDebug();

    /**
     * Two templates in which the literal word filterstr is replaced by each sensitive key. The
     * first catches key=value, key:value and JSON-style "key":value pairs up to the next comma or
     * ampersand. The second catches an XML-like opening tag ending in the key, plus its text up to
     * the next '<'.
     */
    private static final String[] FILTER_REGEX_LIST = { "(\\bfilterstr\\b[\"]?[=:])'?([^,&]*)?'?",
        "(<[^</]*?filterstr>)([^<]*)" };

    /**
     * Gates file output for info, warn, verbose and error, but not for debug. It starts true and
     * changes only through setIsRecord.
     */
    private static boolean isRecord = true;

    /**
     * Longer messages keep only their first 1024 characters, so a 5000-character message logs
     * characters 0 to 1023.
     */
    private static final int SINGLE_LOG_MAX_LEN = 1024;
    private static final String[] SENSITIVE_ACCOUNT = { "account", "Account", "PPPoEAccount", "pppoe" };
    private static final String[] SENSITIVE_CLOUD_ACCOUNT = { "familyAccount", "tyAccount" };
    private static final String[] SENSITIVE_WO_ACCOUNT = { "woAccount", "userAccount", "registerAccount",
        "accountID" };
    private static final String[] SENSITIVE_PASSWORD = { "pword", "certPassword", "Password", "oldpassword",
        "newpasswordkey", "renewpasswordkey", "oldPassword", "newPassword", "psw", "repsw", "pwd", "repwd", "password",
        "curPassword", "PassWD", "passwordValid", "useDefaultPassword", "userPassword" };
    private static final String[] SENSITIVE_NAME = { "username", "Username", "UserName", "nickname", "nickName", "name",
        "User-Name", "familyName" };
    private static final String[] SENSITIVE_PHONE = { "receivePhone", "phone", "Phones" };
    private static final String[] SENSITIVE_TOKEN = { "returnToken", "token", "Token", "AcessToken",
        "mainProfileToken" };
    private static final String[] SENSITIVE_CLOUD_TOKEN = { "access_token", "client_id", "clientId", "client_secret" };
    private static final String[] SENSITIVE_MAC = { "MAC", "Mac", "mac", "srcName", "dstName", "srcMac", "destMac",
        "DeviceMAC", "oldMAC", "newMAC", "attachMAC", "MACAttachList" };
    private static final String[] SENSITIVE_EMAIL = { "E-mail", "E-MAIL", "emailAddr", "email", "return_Parameter",
        "Parameter" };
    private static final String[] SENSITIVE_UISER = { "user", "User", "USER" };
    private static final String[] SENSITIVE_ADDRESS = { "deviceAddress", "subMediaAddress", "mainMediaAddress",
        "ptzAddress", "deviceMediaAddress", "address" };
    private static final String[] SENSITIVE_OTHER = { "appSecret", "price", "contacts", "telIMEI", "IMEI",
        "questionKey", "answer" };
    private static final String[] SENSITIVE_ID = { "appIDs", "appID" };
    private static final String[] SENSITIVE_SN = { "deviceMatchIdentity", "rtsp", "photoNum", "bindingParam",
        "returnClientId", "sessionID" };
    /**
     * Keys that repeat across arrays, such as ip and IP here and in SENSITIVE_IP, collapse to one
     * entry once merged into the set below.
     */
    private static final String[] SENSITIVE_CODE = { "securityCode", "verifyCode", "ssid", "SSID", "ont", "ip", "IP" };
    private static final String[] SENSITIVE_IP = { "ip", "IP", "wanIPAddr", "lanIPAddr" };

    /**
     * Union of all the sensitive key arrays, and also the key set of FILTER_PATTERN_MAP, so this
     * initializer must stay above the one that builds the map.
     */
    private static final Set<String> FILTER_SET;
    static {

        final Set<String> temp = new HashSet<String>();
        temp.addAll(Arrays.asList(SENSITIVE_ACCOUNT));
        temp.addAll(Arrays.asList(SENSITIVE_CLOUD_ACCOUNT));
        temp.addAll(Arrays.asList(SENSITIVE_WO_ACCOUNT));
        temp.addAll(Arrays.asList(SENSITIVE_PASSWORD));
        temp.addAll(Arrays.asList(SENSITIVE_NAME));
        temp.addAll(Arrays.asList(SENSITIVE_PHONE));
        temp.addAll(Arrays.asList(SENSITIVE_TOKEN));
        temp.addAll(Arrays.asList(SENSITIVE_CLOUD_TOKEN));
        temp.addAll(Arrays.asList(SENSITIVE_MAC));
        temp.addAll(Arrays.asList(SENSITIVE_EMAIL));
        temp.addAll(Arrays.asList(SENSITIVE_UISER));
        temp.addAll(Arrays.asList(SENSITIVE_ADDRESS));
        temp.addAll(Arrays.asList(SENSITIVE_OTHER));
        temp.addAll(Arrays.asList(SENSITIVE_ID));
        temp.addAll(Arrays.asList(SENSITIVE_SN));
        temp.addAll(Arrays.asList(SENSITIVE_CODE));
        temp.addAll(Arrays.asList(SENSITIVE_IP));
        // Wrapped read-only so the masking rules stay fixed after class load.
        FILTER_SET = Collections.unmodifiableSet(temp);
    }

    /**
     * Each key maps to compiled patterns built once here, so no regex is compiled during a log
     * call.
     */
    private static final Map<String, List<Pattern>> FILTER_PATTERN_MAP;
    static {
        // Sized to the key count, since each key gets exactly one entry.
        final Map<String, List<Pattern>> temp = new HashMap<String, List<Pattern>>(FILTER_SET.size());
        final int size = FILTER_REGEX_LIST.length;
        // The outer loop runs over templates and the inner loop over keys, so every key's list
        // holds the key=value pattern at index 0 and the tag pattern at index 1.
        for (int i = 0; i < size; i++) {
            final String regexStr = FILTER_REGEX_LIST[i];
            for (final String filterStr : FILTER_SET) {
                // For the key pwd, the first template becomes (\bpwd\b["]?[=:])'?([^,&]*)?'?.
                final Pattern pattern = Pattern.compile(regexStr.replace("filterstr", filterStr));
                List<Pattern> list = temp.get(filterStr);
                if (list == null) {
                    list = new ArrayList<Pattern>();
                    temp.put(filterStr, list);

                }
                list.add(pattern);
            }
        }
        FILTER_PATTERN_MAP = Collections.unmodifiableMap(temp);
    }

    /**
     * Formatting with Locale.ENGLISH keeps digits and separators independent of the device locale;
     * the result then takes the plain debug path.
     */
    public static void debug(final String tag, final String format, final Object... args) {
        debug(tag, String.format(Locale.ENGLISH, format, args));
    }

    /**
     * The Throwable comes before the varargs, and the formatted text goes to error(tag, msg, e).
     */
    public static void error(final String tag, final String format, final Throwable e, final Object... args) {
        error(tag, String.format(Locale.ENGLISH, format, args), e);
    }

    /**
     * A null or empty tag or message drops the record entirely. The message is truncated and
     * masked separately for console and file, so replaceLine runs twice when both outputs are
     * active.
     */
    public static void info(final String tag, final String msg) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.i(tag, replaceLine(msg));
        }
        if (isRecord) {
            LogFileWriter.appendInfo(getMsg(tag, replaceLine(msg)));
        }
    }

    public static void verbose(final String tag, final String format, final Object... args) {
        verbose(tag, String.format(Locale.ENGLISH, format, args));
    }

    public static void warn(final String tag, final String msg) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.w(tag, replaceLine(msg));
        }
        if (isRecord) {
            LogFileWriter.appendWarn(getMsg(tag, replaceLine(msg)));
        }
    }

    /**
     * Unlike the other levels, only a null message is skipped, and the file append happens in any
     * debug build whatever isRecord holds.
     */
    public static void debug(final String tag, final String msg) {
        if (ISDEBUG && msg != null) {
            Log.d(tag, replaceLine(msg));
            LogFileWriter.appendDebug(getMsg(tag, replaceLine(msg)));
        }
    }

    public static void error(final String tag, final String format, final Object... args) {
        error(tag, String.format(Locale.ENGLISH, format, args));
    }

    /**
     * Verbose records are appended to the file through the warning writer.
     */
    public static void verbose(final String tag, final String msg) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.v(tag, replaceLine(msg));
        }
        if (isRecord) {
            LogFileWriter.appendWarn(getMsg(tag, replaceLine(msg)));
        }
    }

    public static void error(final String tag, final String msg) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.e(tag, replaceLine(msg));
        }
        if (isRecord) {
            LogFileWriter.appendError(getMsg(tag, replaceLine(msg)));
        }
    }

    /**
     * There is no empty check here. In a debug build the masked stack text is joined after the
     * message, and the file copy is written without consulting isRecord.
     */
    public static void debug(final String tag, final String msg, final Throwable e) {
        if (ISDEBUG) {
            Log.d(tag, getMergeMsg(replaceLine(msg), safeExceptionLog(e)));
            LogFileWriter.appendDebug(getMergeMsg(getMsg(tag, replaceLine(msg)), safeExceptionLog(e)));

        }
    }

    public static void info(final String tag, final String format, final Object... args) {
        info(tag, String.format(Locale.ENGLISH, format, args));
    }

    public static void warn(final String tag, final String format, final Object... args) {
        warn(tag, String.format(Locale.ENGLISH, format, args));
    }

    public static void verbose(final String tag, final String msg, final Throwable e) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.v(tag, getMergeMsg(replaceLine(msg), safeExceptionLog(e)));
        }
        if (isRecord) {
            LogFileWriter.appendWarn(getMergeMsg(getMsg(tag, replaceLine(msg)), safeExceptionLog(e)));
        }
    }

    public static void warn(final String tag, final String msg, final Throwable e) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.w(tag, getMergeMsg(replaceLine(msg), safeExceptionLog(e)));
        }
        if (isRecord) {
            LogFileWriter.appendWarn(getMergeMsg(getMsg(tag, replaceLine(msg)), safeExceptionLog(e)));
        }
    }

    /**
     * Example: tag Net, message fail and an IOException give the file line [ Net ]::fail:Invalid
     * file::java.io.IOException.
     */
    public static void error(final String tag, final String msg, final Throwable e) {
        if (StringUtils.isEmpty(msg) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (ISDEBUG) {
            Log.e(tag, getMergeMsg(replaceLine(msg), safeExceptionLog(e)));
        }
        if (isRecord) {
            LogFileWriter.appendError(getMergeMsg(getMsg(tag, replaceLine(msg)), safeExceptionLog(e)));
        }
    }

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private Logger() {
    }

    /**
     * Removing backslashes turns escaped JSON such as \"pwd\":\"x\" into "pwd":"x", which the key
     * templates can then match.
     */
    private static String filter(final String str) {
        String temp = str.replaceAll("\\\\", ""); // 去除所有反斜杠
        for (final String filterStr : FILTER_SET) {
            // A case-sensitive substring test skips keys that cannot match. A short key like name
            // also passes for text containing username, so several keys can mask overlapping
            // spans.
            if (!temp.contains(filterStr)) {
                continue;
            }

            // Every key in FILTER_SET received a list when the map was built, so this branch does
            // not trigger with the tables as they stand.
            final List<Pattern> list = FILTER_PATTERN_MAP.get(filterStr);
            if (list == null) {
                continue;
            }

            // Patterns apply in sequence, each working on the output of the one before.
            for (final Pattern pattern : list) {
                temp = filterStr(temp, pattern);
            }
        }
        return temp.replaceAll("(\\d{1,3}\\.){3}\\d{1,3}|([A-Fa-f0-9]{2}){5}[A-Fa-f0-9]{2}", "**********");
    }

    /**
     * The whole match is replaced, key included. With the first pattern for pwd, pwd=abc&x=1
     * becomes ********&x=1; with the tag pattern, <pwd>abc</pwd> becomes ********</pwd>.
     */
    private static String filterStr(final String str, final Pattern pattern) {
        final Matcher matcher = pattern.matcher(str);
        final StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // The replacement has no $ or backslash, so appendReplacement inserts it literally.
            matcher.appendReplacement(sb, "********");
        }
        // Copies the text after the last match; without it, everything after the final masked
        // value would be dropped.
        matcher.appendTail(sb);

        return sb.toString();
    }

    private static String getMergeMsg(final String msg, final String errMsg) {
        return String.format(Locale.ENGLISH, "%1$s:%2$s", msg, errMsg);
    }

    /**
     * Example: tag Net and message ok give [ Net ]::ok. Only file records get this prefix, because
     * console calls pass the tag separately.
     */
    private static String getMsg(final String tag, final String msg) {
        return String.format(Locale.ENGLISH, "[ %1$s ]::%2$s", tag, msg);
    }

    /**
     * Ensures the maximum log length is {@value #SINGLE_LOG_MAX_LEN}.
     *
     * @param line
     *            log message
     * @return truncated and filtered log message
     */
    private static String replaceLine(final String line) {
        // A null input stays null instead of throwing. Only debug(tag, msg, e) can pass null here,
        // since the other levels reject empty messages first.
        if (null == line) {
            return null;
        }
        // Cutting before filter limits the regex work to at most 1024 characters per call.
        return filter(line.length() > SINGLE_LOG_MAX_LEN ? line.substring(0, SINGLE_LOG_MAX_LEN) : line);
    }

    /**
     * Builds the stack text by hand instead of printing the throwable, so the exception message
     * appears only when LogConfig allows it for that throwable.
     */
    private static String safeExceptionLog(final Throwable tr) {
        if (null == tr) {
            return "";
        }
        // An IOException yields only its class name, with no message, stack or cause.
        if (tr instanceof IOException) {
            return "Invalid file::" + tr.getClass().getName();
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("ExceptionName:")
                .append(tr.getClass().getName())
                .append(System.lineSeparator());
        if (LogConfig.getInstance().isExceptionLoggable(tr)) {
            sb.append("Exception:")
                    .append(tr)
                    .append(System.lineSeparator());
        }
        // Each frame becomes a line of the form \t\tat Class.method(File:line); a missing file
        // name prints as null.
        final StackTraceElement[] stackTrace = tr.getStackTrace();
        for (final StackTraceElement element : stackTrace) {
            sb.append("\t\tat ")
                    .append(element.getClassName())
                    .append('.')
                    .append(element.getMethodName())
                    .append('(')
                    .append(element.getFileName())
                    .append(':')
                    .append(element.getLineNumber())
                    .append(')')
                    .append(System.lineSeparator());
        }

        // Causes are appended by recursion. Each cause is masked by its own call and then again by
        // the outer filter, and an IOException cause adds only its one line.
        if (tr.getCause() != null) {
            sb.append(safeExceptionLog(tr.getCause()));
        }

        // Masking the whole block also catches keys or addresses that appear inside exception
        // messages.
        return filter(sb.toString());
    }

    /**
     * Affects every later info, warn, verbose and error call; debug output ignores it.
     */
    public static void setIsRecord(final boolean isRecord) {
        Logger.isRecord = isRecord;
    }

}
