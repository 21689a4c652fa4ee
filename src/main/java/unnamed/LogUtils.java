/*
 * Masks sensitive values in log text and writes the result through AppLogger. Class initialisation
 * builds a fixed set of sensitive keys and compiles two regexes per key. It may also install a
 * CallbackLogger callback. Every recording path checks recordEnabled at call time, cuts the
 * message to 1024 characters, masks it and formats it as "[ tag ]::msg". Throwable variants append
 * a stack-trace text. Method names do not match output levels: logInfo and every error method
 * write at error level, logVerbose at info, and logTrace at warn. logDebug, debug and
 * logErrorThrowable record nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogUtils {
    public static final boolean debugEnabled = false;
    /**
     * truncateAndMask cuts messages to this many characters before masking, so text past the cut
     * is dropped rather than masked.
     */
    public static final int MAX_MESSAGE_LENGTH = 1024;
    /**
     * "filterstr" is replaced literally by each sensitive key. The first form matches key=value or
     * key:value, or a key ending in a space followed directly by its value, optionally quoted, up to
     * the next comma or ampersand. The second matches an
     * XML-like opening tag ending in the key, plus its text up to the next '<'.
     */
    public static final String[] FILTER_PATTERNS = {"(\\bfilterstr(?:(?<= )|\\b[\"]?[=:]))'?([^,&]*)?'?", "(<[^</]*?filterstr>)([^<]*)"};

    /**
     * Every recording method reads this flag on each call, so setRecordEnabled(false) silences
     * later calls at once.
     */
    public static boolean recordEnabled = true;

    /**
     * Keys match literally and with case taken into account, which is why case variants are listed
     * separately.
     */
    public static final Set<String> SENSITIVE_KEYS;
    /**
     * Maps each key to its two compiled patterns, in FILTER_PATTERNS order.
     */
    public static final Map<String, List<Pattern>> sensitivePatterns;

    static {
        // The anonymous HashSet subclass fills itself in an instance initializer before it is
        // wrapped as unmodifiable.
        SENSITIVE_KEYS = Collections.unmodifiableSet(new HashSet<String>() {
            {
                this.add("account");
                this.add("Account");
                this.add("PPPoEAccount");
                this.add("familyAccount");
                this.add("tyAccount");
                this.add("woAccount");
                this.add("userAccount");
                this.add("registerAccount");
                this.add("accountID");
                this.add("pword");
                this.add("certPassword");
                this.add("Password");
                this.add("oldpassword");
                this.add("newpasswordkey");
                this.add("renewpasswordkey");
                this.add("oldPassword");
                this.add("newPassword");
                this.add("reNewPassword");
                this.add("psw");
                this.add("repsw");
                this.add("pwd");
                this.add("repwd");
                this.add("password");
                this.add("curPassword");
                this.add("PassWD");
                this.add("passwordValid");
                this.add("useDefaultPassword");
                this.add("userPassword");
                this.add("pass");
                this.add("username");
                this.add("userName");
                this.add("Username");
                this.add("UserName");
                this.add("nickname");
                this.add("nickName");
                this.add("name");
                this.add("User-Name");
                this.add("familyName");
                this.add("fileName");
                this.add("realName");
                this.add("currentFileName");
                this.add("filename is");
                this.add("nasFile.realName is ");
                this.add("item.name is ");
                this.add("nasFile's name is ");
                this.add("receivePhone");
                this.add("phone");
                this.add("Phones");
                this.add("returnToken");
                this.add("token");
                this.add("Token");
                this.add("AcessToken");
                this.add("accessToken");
                this.add("mainProfileToken");
                this.add("access_token");
                this.add("client_id");
                this.add("clientId");
                this.add("client_secret");
                this.add("MAC");
                this.add("mac");
                this.add("srcName");
                this.add("dstName");
                this.add("srcMac");
                this.add("destMac");
                this.add("apMac");
                this.add("DeviceMAC");
                this.add("oldMAC");
                this.add("newMAC");
                this.add("attachMAC");
                this.add("MACAttachList");
                this.add("E-mail");
                this.add("E-MAIL");
                this.add("emailAddr");
                this.add("email");
                this.add("return_Parameter");
                this.add("Parameter");
                this.add("user");
                this.add("User");
                this.add("USER");
                this.add("userid");
                this.add("userId");
                this.add("userID");
                this.add("deviceAddress");
                this.add("subMediaAddress");
                this.add("mainMediaAddress");
                this.add("ptzAddress");
                this.add("deviceMediaAddress");
                this.add("address");
                this.add("originPath");
                this.add("path");
                this.add("item.url is");
                this.add("appSecret");
                this.add("price");
                this.add("contacts");
                this.add("telIMEI");
                this.add("IMEI");
                this.add("appIDs");
                this.add("appID");
                this.add("questionKey");
                this.add("answer");
                this.add("deviceMatchIdentity");
                this.add("rtsp");
                this.add("photoNum");
                this.add("bindingParam");
                this.add("returnClientId");
                this.add("sessionID");
                this.add("sessionId");
                this.add("sID");
                this.add("SID");
                this.add("sId");
                this.add("sn");
                this.add("Sn");
                this.add("SN");
                this.add("ssdSn");
                this.add("serialNumber");
                this.add("ssdaSN");
                this.add("ssdaSn");
                this.add("ssdbSN");
                this.add("ssdbSn");
                this.add("serial number");
                this.add("defaultSn");
                this.add("securityCode");
                this.add("verifyCode");
                this.add("ssid");
                this.add("SSID");
                this.add("ont");
                this.add("ip");
                this.add("IP");
                this.add("wanIPAddr");
                this.add("lanIPAddr");
                this.add("psk");
                this.add("PSK");
                this.add("IMSI");
                this.add("MSISDN");
                this.add("MDN");
                this.add("MSIS_DN");
                this.add("UDID");
                this.add("emmc");
                this.add("eUICC");
                this.add("UUID");
            }
        });
        Map<String, List<Pattern>> compiledPatterns = new HashMap<>(SENSITIVE_KEYS.size());

        // The outer loop runs over patterns, so each key's list gets the key=value form first and
        // the tag form second.
        for (String pattern : FILTER_PATTERNS) {
            for (String key : SENSITIVE_KEYS) {
                // The key is inserted without quoting, so regex metacharacters in it stay active;
                // for example, the "." in "item.name is " matches any character.
                Pattern p = Pattern.compile(pattern.replace("filterstr", key));
                List<Pattern> patterns = compiledPatterns.get(key);
                if (patterns == null) {
                    patterns = new ArrayList<>();
                    compiledPatterns.put(key, patterns);
                }
                patterns.add(p);
            }
        }
        sensitivePatterns = Collections.unmodifiableMap(compiledPatterns);
        // CallbackLogger output is routed here only when this check passes at class initialization.
        // Levels map as follows: debug goes to logDebug, trace to AppLogger warn, verbose to info
        // and info to error.
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            CallbackLogger.setLogCallback(new LogCallback() {
                @Override
                public void debug(String tag, String message) {
                    logDebug(tag, message);
                }

                @Override
                public void trace(String tag, String message) {
                    logTrace(tag, message);
                }

                @Override
                public void verbose(String tag, String message) {
                    logVerbose(tag, message);
                }

                @Override
                public void info(String tag, String message) {
                    logInfo(tag, message);
                }

                // infoWithThrowable goes to logInfoThrowable, so it is written at error level with
                // the formatted throwable appended.
                @Override
                public void infoWithThrowable(String tag, String message, Throwable t) {
                    logInfoThrowable(tag, message, t);
                }
            });
        }
    }

    /**
     * Throws NullPointerException on null; desensitizeNullable is the null-tolerant entry. Each
     * whole match, key included, becomes asterisks. For example, "password=abc123,x=1" becomes
     * "********,x=1", because the value stops at the comma.
     */
    public static String desensitize(final String original) {
        // Removes every backslash first, so escaped JSON such as \"password\":\"x\" is matched
        // like unescaped text.
        String desensitize = original.replaceAll("\\\\", "");
        for (String key : SENSITIVE_KEYS) {
            // A cheap substring check skips a key's regexes when the key cannot occur.
            if (!desensitize.contains(key)) {
                continue;
            }
            List<Pattern> patterns = sensitivePatterns.get(key);
            if (patterns == null) {
                continue;
            }
            for (Pattern p : patterns) {
                desensitize = maskByPattern(desensitize, p);
            }
        }
        // additionally mask IPv4-like prefixes and MAC-like hex runs
        return desensitize.replaceAll("(\\d{1,3}\\.){3}|([A-Fa-f0-9]{2}){5}", "**********");
    }

    /**
     * The replacement holds no '$' or '\', so appendReplacement inserts it literally; text between
     * matches is copied unchanged.
     */
    public static String maskByPattern(final String res, final Pattern pattern) {
        Matcher matcher = pattern.matcher(res);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "********");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Null yields "". Any IOException, subclasses included, yields only its class name, with no
     * message or frames; for example, "Invalid file::java.io.FileNotFoundException". Other
     * throwables give a name line, an optional text line, one line per stack frame, and then their
     * cause.
     */
    public static String formatThrowable(final Throwable throwable) {
        if (null == throwable) {
            return "";
        }
        if (throwable instanceof IOException) {
            return "Invalid file::" + throwable.getClass().getName();
        }
        StringBuilder str = new StringBuilder();
        str.append("ExceptionName:").append(throwable.getClass().getName()).append(System.lineSeparator());
        // The throwable's toString, class plus message, is added only when LogConfig approves this
        // throwable.
        if (LogConfig.getInstance().isExceptionLoggable(throwable)) {
            str.append("Exception:").append(throwable).append(System.lineSeparator());
        }

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();

        for (StackTraceElement traceElement : stackTraceElements) {
            str.append("\t\tat ")
                    .append(traceElement.getClassName())
                    .append('.')
                    .append(traceElement.getMethodName())
                    .append('(')
                    .append(traceElement.getFileName())
                    .append(':')
                    .append(traceElement.getLineNumber())
                    .append(')').append(System.lineSeparator());
        }
        // The cause is formatted recursively, so each cause in the chain adds its own
        // ExceptionName header and frames.
        if (throwable.getCause() != null) {
            str.append(formatThrowable(throwable.getCause()));
        }

        return str.toString();
    }

    /**
     * Records nothing; logDebugFormat and the CallbackLogger debug callback end here.
     */
    public static void logDebug(final String tag, final String msg) {
    }

    /**
     * Records nothing; both the message and the throwable are ignored.
     */
    public static void logErrorThrowable(final String tag, final String msg, final Throwable throwable) {
    }

    /**
     * Despite its name, this writes at error level through logInfoThrowable. Formatting runs
     * before the recordEnabled check, so a bad format string throws even when recording is off.
     */
    public static void logErrorFormat(final String tag, final String msg, final Throwable throwable,
                                      final Object... args) {
        logInfoThrowable(tag, String.format(Locale.ENGLISH, msg, args), throwable);
    }

    public static void logDebugFormat(final String tag, final String msg, final Object... args) {
        logDebug(tag, String.format(Locale.ENGLISH, msg, args));
    }

    public static void setRecordEnabled(final boolean isRecordFlag) {
        recordEnabled = isRecordFlag;
    }

    public static String desensitizeNullable(final String original) {
        return original == null ? null : desensitize(original);
    }

    /**
     * Writes at AppLogger error level, the same output as error(tag, msg).
     */
    public static void logInfo(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.error(formatTag(tag, truncateAndMask(msg)));
        }
    }

    public static void logInfoThrowable(final String tag, final String msg, final Throwable throwable) {
        if (recordEnabled) {
            AppLogger.error(joinMessage(formatTag(tag, truncateAndMask(msg)), formatThrowable(throwable)));
        }
    }

    public static void logInfoFormat(final String tag, final String msg, final Object... args) {
        logInfo(tag, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * Truncation comes before masking. A 1500-character message keeps its first 1024 characters,
     * and replacements can then change the final length.
     */
    public static String truncateAndMask(final String msg) {
        if (msg == null) {
            return null;
        }
        return desensitize((msg.length() > MAX_MESSAGE_LENGTH) ? (msg.substring(0, MAX_MESSAGE_LENGTH)) : msg);
    }

    /**
     * For example, "[ t ]::hi" with "" gives "[ t ]::hi:"; a null throwable still leaves the
     * trailing colon.
     */
    public static String joinMessage(String msg, String throwMsg) {
        return String.format(Locale.ENGLISH, "%1$s:%2$s", msg, throwMsg);
    }

    public static void logWarnThrowable(final String tag, final String msg, final Throwable throwable) {
        if (recordEnabled) {
            AppLogger.warn(joinMessage(formatTag(tag, truncateAndMask(msg)), formatThrowable(throwable)));
        }
    }

    public static void logVerboseFormat(final String tag, final String msg, final Object... args) {
        logVerbose(tag, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * For example, tag "ata" and msg "hi" give "[ ata ]::hi". A null msg prints as "null".
     */
    public static String formatTag(final String tag, final String msg) {
        return String.format(Locale.ENGLISH, "[ %1$s ]::%2$s", tag, msg);
    }

    /**
     * Same output as logWarnThrowable: warn level with the throwable appended.
     */
    public static void logWarnThrowableAlt(final String tag, final String msg, final Throwable throwable) {
        if (recordEnabled) {
            AppLogger.warn(joinMessage(formatTag(tag, truncateAndMask(msg)), formatThrowable(throwable)));
        }
    }

    public static void logWarnFormat(final String tag, final String msg, final Object... args) {
        logWarn(tag, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * Written at AppLogger info level.
     */
    public static void logVerbose(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.info(formatTag(tag, truncateAndMask(msg)));
        }
    }

    public static void logTraceFormat(final String tag, final String msg, final Object... args) {
        logTrace(tag, String.format(Locale.ENGLISH, msg, args));
    }

    /**
     * Masks without truncating, so messages longer than 1024 characters are written whole; null is
     * written as "null".
     */
    public static void logVerboseSafe(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.info(formatTag(tag, desensitizeNullable(msg)));
        }
    }

    public static void logWarn(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.warn(formatTag(tag, truncateAndMask(msg)));
        }
    }

    /**
     * Written at warn level, exactly like logWarn.
     */
    public static void logTrace(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.warn(formatTag(tag, truncateAndMask(msg)));
        }
    }

    /**
     * Delegates to logInfo, so this is written at error level.
     */
    public static void info(final String tag, final String msg) {
        logInfo(tag, msg);
    }

    public static void info(final String tag, final String msg, final Throwable throwable) {
        logInfoThrowable(tag, msg, throwable);
    }

    /**
     * Delegates to logWarn at warn level.
     */
    public static void warn(final String tag, final String msg) {
        logWarn(tag, msg);
    }

    public static void warn(final String tag, final String msg, final Throwable throwable) {
        logWarnThrowable(tag, msg, throwable);
    }

    public static void error(final String tag, final String msg) {
        if (recordEnabled) {
            AppLogger.error(formatTag(tag, truncateAndMask(msg)));
        }
    }

    /**
     * Written at AppLogger error level with the throwable's text appended.
     */
    public static void error(final String tag, final String msg, final Throwable throwable) {
        logInfoThrowable(tag, msg, throwable);
    }

    /**
     * This, exception and logThrowable all end in logInfoThrowable at error level.
     */
    public static void errorWithCause(final String tag, final String msg, final Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void exception(final String tag, final String msg, final Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void logThrowable(final String tag, final String msg, final Throwable throwable) {
        error(tag, msg, throwable);
    }

    /**
     * The value is appended to the message, e.g. an error code after "failed, errorCode is ".
     */
    public static void errorWithArgs(final String tag, final String msg, final Object value) {
        error(tag, msg + value);
    }

    /**
     * Concatenation happens before masking, so the code is masked like the rest of the message; a
     * null code appears as "null".
     */
    public static void errorWithCode(final String tag, final String msg, final Object code) {
        error(tag, msg + code);
    }

    /**
     * Same output as error(tag, msg).
     */
    public static void logMessage(final String tag, final String msg) {
        error(tag, msg);
    }

    /**
     * Records nothing, since logDebug is empty.
     */
    public static void debug(final String tag, final String msg) {
        logDebug(tag, msg);
    }
}
