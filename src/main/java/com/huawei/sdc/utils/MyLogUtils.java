/*
 * Sends app logging through the blankj LogUtils library, to the console and to rolling files,
 * after masking the values of sensitive keys in each message. initLog must run first: it calls
 * initFilter, which fills FILTER_SET and compiles the patterns for each key into
 * FILTER_PATTERN_MAP. Until then, filter only strips backslashes. Each message passes through
 * filter, which runs a key's patterns only when that key occurs in the text, and then through
 * filterStr, which turns each match into asterisks.
 */
package com.huawei.sdc.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyLogUtils {
    private static final String GLOBAL_TAG = "GTDisc";
    public static final int L_DEBUG = 1;
    public static final int L_ERROR = 3;
    public static final int L_INFO = 0;
    public static final int L_WARN = 2;
    private static final String LOG_FILE_EXTENSION = ".log";
    private static final String LOG_FILE_PREFIX = "Perception Deployment";
    private static final int LOG_FILE_SAVE_DAYS = 7;
    private static final Set<String> FILTER_SET = new HashSet<>();
    /**
     * The word filterstr is replaced by each key. The first pattern catches key=value or key:value
     * up to a comma or ampersand, so password=abc&x=1 becomes ********&x=1. The second catches a
     * tag whose name ends in the key, together with its text up to the next '<'.
     */
    private static final String[] FILTER_REGEX_LIST = {"(\\bfilterstr\\b[\"]?[=:])'?([^,&]*)?'?", "(<[^</]*?filterstr>)([^<]*)"};
    private static final Map<String, List<Pattern>> FILTER_PATTERN_MAP = new HashMap(FILTER_SET.size());

    public static String getLogFilePath() {
        return LogUtils.getCurrentLogFilePath();
    }

    /**
     * Registers the sensitive keys and builds case-insensitive masking patterns for each of them.
     */
    private static void initFilter() {
        Set<String> filterSet = FILTER_SET;
        filterSet.add("public_key");
        filterSet.add("ip");
        filterSet.add("IP");
        filterSet.add("sn");
        filterSet.add("SN");
        filterSet.add("mac");
        filterSet.add("MAC");
        filterSet.add("token");
        filterSet.add("TOKEN");
        filterSet.add("password");
        filterSet.add("PASSWORD");
        filterSet.add("pwd");
        filterSet.add("PWD");
        filterSet.add("GetRtspServerToken");
        filterSet.add("sambPwd");
        filterSet.add("textPassword");
        filterSet.add("withPassword");
        filterSet.add("ipsecPassword");
        filterSet.add("session");
        filterSet.add("phone");
        for (String regex : FILTER_REGEX_LIST) {
            for (String key : FILTER_SET) {
                // Patterns are case-insensitive, so each upper-case key in the set gives patterns
                // that match the same text as its lower-case twin.
                Pattern pattern = Pattern.compile(regex.replace("filterstr", key), Pattern.CASE_INSENSITIVE);
                List<Pattern> patterns = FILTER_PATTERN_MAP.get(key);
                if (patterns == null) {
                    patterns = new ArrayList<>();
                    FILTER_PATTERN_MAP.put(key, patterns);
                }
                patterns.add(pattern);
            }
        }
    }

    public static void initLog(Context applicationContext) {
        try {
            initFilter();
            // getExternalCacheDir can return null when external storage is unavailable; the
            // exception is caught below, but initFilter has already run, so masking still works.
            String logFilePath = applicationContext.getApplicationContext().getExternalCacheDir().getCanonicalPath();
            // Log files go to <external cache>/log/sdc with the given prefix and extension and are
            // kept for seven days.
            LogUtils.getConfig().setGlobalTag(GLOBAL_TAG).setLogSwitch(true).setConsoleSwitch(true).setLogHeadSwitch(false).setBorderSwitch(false).setLogSwitch(true).setLog2FileSwitch(true).setDir(logFilePath + File.separator + "log" + File.separator + "sdc").setFilePrefix(LOG_FILE_PREFIX).setFileExtension(LOG_FILE_EXTENSION).setSaveDays(7);
        } catch (Exception ex) {
            LogUtils.e("init log failed, " + ex.getMessage());
        }
    }

    public static void processLog(String message) {
        LogUtils.d(filter(message));
    }

    public static void processLogWL(int level, String message) {
        // Levels 0 to 3 follow L_INFO, L_DEBUG, L_WARN and L_ERROR; any other value is logged at
        // assert level.
        if (level == 0) {
            LogUtils.i(filter(message));
            return;
        }
        if (level == 1) {
            LogUtils.d(filter(message));
            return;
        }
        if (level == 2) {
            LogUtils.w(filter(message));
            return;
        }
        if (level == 3) {
            LogUtils.e(filter(message));
            return;
        }
        LogUtils.a(filter(message));
    }

    private static String filter(String content) {
        // Strips every backslash first, so escaped JSON quotes become plain ones and the optional
        // quote in the first pattern can match; a null message throws NullPointerException here.
        String ret = content.replaceAll("\\\\", "");
        for (String fs : FILTER_SET) {
            Locale locale = Locale.ROOT;
            // A quick case-insensitive substring check, so the regexes run only for keys that
            // appear in the text.
            if (ret.toLowerCase(locale).contains(fs.toLowerCase(locale))) {
                List<Pattern> patterns = FILTER_PATTERN_MAP.get(fs);
                if (patterns != null) {
                    for (Pattern pattern : patterns) {
                        ret = filterStr(ret, pattern);
                    }
                }
            }
        }
        return ret;
    }

    private static String filterStr(String srcString, Pattern pattern) {
        Matcher matcher = pattern.matcher(srcString);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // appendReplacement replaces the whole match, key included; the replacement holds no $
            // or backslash, so it is copied literally.
            matcher.appendReplacement(sb, "********");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
