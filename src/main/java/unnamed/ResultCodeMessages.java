/*
 * Maps string result codes to readable messages and holds named constants for codes used across
 * the app. Messages come from a map filled once in the static initializer; getMessage looks codes
 * up there and builds a fallback for the rest. A separate set of known codes is exposed only as a
 * copy.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ResultCodeMessages {
    public static final String INVALID_MAC = "016";
    public static final String ACCOUNT_NOT_EXIST = "082";
    public static final String RESULT_144 = "144";
    public static final String RESULT_145 = "145";
    public static final String RESULT_103 = "103";
    public static final String RESULT_116 = "116";
    public static final String RESULT_105 = "105";
    public static final String RESULT_013 = "013";
    public static final String RESULT_250 = "250";
    public static final String RESULT_256 = "256";
    public static final String RESULT_NEG_160 = "-160";
    public static final String RESULT_NEG_97 = "-97";
    public static final String RESULT_167 = "167";
    public static final String RESULT_189 = "189";
    public static final String GATEWAY_SDK_1001 = "HomeGatewayService.sdk.1001";
    public static final String GATEWAY_SDK_1003 = "HomeGatewayService.sdk.1003";
    public static final String GATEWAY_SDK_1005 = "HomeGatewayService.sdk.1005";
    public static final String GATEWAY_SDK_1006 = "HomeGatewayService.sdk.1006";
    public static final String GATEWAY_SDK_1007 = "HomeGatewayService.sdk.1007";
    public static final String GATEWAY_UNZIP_FAILED = "HomeGatewayService.sdk.unzipFailed";
    public static final String CLIENT_ID_INVALID = "403";
    public static final String UNAUTHORIZED = "401";
    public static final String SUCCESS = "0";
    public static final String RESULT_911 = "911";
    /**
     * Same text that getMessage puts before the bracketed code for unmapped codes.
     */
    public static final String UNDEFINED_ERROR = "undefind error";
    public static final String GENERIC_FAILURE = "-99999";
    public static final String STATUS_ONE = "1";
    public static final String AUTH_FAILED = "AUTH_FAILED";
    public static final String ONT_ERROR = "-1";
    public static final String TIMEOUT = "-2";
    public static final String CONNECT_FAILED = "-3";
    public static final String NO_RETURN_PARAM = "-4";
    public static final String INVALID_PARAM = "-5";
    public static final String EMPTY_RETURN = "-6";
    public static final String JAVA_EXCEPTION = "-7";
    public static final String UNIMPLEMENTED = "-8";
    public static final String APP_NOT_INITIALIZED = "AppSdk.notInitialized";
    public static final String NO_ACCOUNT_LOGIN = "-10";
    public static final String REQUEST_QUEUE_FULL = "-11";
    public static final String STORAGE_REFLECT_FAIL = "-12";
    public static final String RESULT_999 = "999";
    public static final String RESULT_30000118 = "30000118";
    public static final String RESULT_020 = "020";
    public static final String RESULT_141 = "141";
    public static final String RESULT_140 = "140";
    public static final String LOCAL_AUTH_FAILED = "LOCAL_AUTH_FAIL";
    /**
     * Filled only by initMessages, with 16 entries; many constants above, such as SUCCESS and
     * RESULT_911, have no entry and so get the fallback.
     */
    private static final Map<String, String> MESSAGES = new HashMap<>();
    /**
     * The codes listed here are not among the named constants, and the set is never changed after
     * class initialization.
     */
    private static final Set<String> KNOWN_CODES = new HashSet<>();

    static {
        KNOWN_CODES.add("012");
        KNOWN_CODES.add("027");
        KNOWN_CODES.add("028");
        KNOWN_CODES.add("106");
        initMessages();
    }

    /**
     * Private so the class is only used statically.
     */
    private ResultCodeMessages() {
    }

    public static String getMessage(String code) {
        // containsKey is checked so unmapped codes get a fallback: "-2" gives "timeout", "911"
        // gives "undefind error[911]", and null gives "undefind error[null]".
        return MESSAGES.containsKey(code) ? MESSAGES.get(code) : "undefind error[" + code + "]";
    }

    public static Set<String> getKnownCodes() {
        // Returns a fresh copy, so callers may modify it without changing KNOWN_CODES.
        Set<String> codes = new HashSet<>();
        codes.addAll(KNOWN_CODES);
        return codes;
    }

    private static void initMessages() {
        // Keys are written as literals equal to constants such as ONT_ERROR and CLIENT_ID_INVALID,
        // so changing a constant's value does not update its message key.
        MESSAGES.put("-1", "error in ONT");
        MESSAGES.put("-2", "timeout");
        MESSAGES.put("-3", "connect failed");
        MESSAGES.put("-4", "no returnParameter");
        MESSAGES.put("-5", "invalid parameter");
        MESSAGES.put("-6", "empty return");
        MESSAGES.put("-7", "java exception");
        MESSAGES.put("-8", "unimplement");
        MESSAGES.put("AppSdk.notInitialized", "Please invoke initWith***() first.");
        MESSAGES.put("-10", "No account login information, please call method initWithAppAuth or login or isLogined again.");
        MESSAGES.put("016", "Invalid MAC");
        MESSAGES.put("082", "User account does not exist");
        MESSAGES.put("-11", "Request queue is full");
        MESSAGES.put("-12", "storage reflect fail");
        MESSAGES.put("403", "clientId invalid error");
        MESSAGES.put("HomeGatewayService.sdk.unzipFailed", "unzip file error");
    }
}
