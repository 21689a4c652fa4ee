/*
 * Works out which language the app's plugin and message-center texts should use, and turns it into
 * relative paths of `.properties` resource files, with fallbacks when a file is missing. The
 * language comes from the stored "LanguageType" preference, then the build default, then the
 * system language. That value is mapped through the plugin map in `Languages` and defaults to
 * en_US. The fttr resource folder is chosen only when `DeviceUtil` reports fttr strings in use,
 * and candidate files are probed with `File.exists` under a base path the caller supplies. It also
 * reads localized reason strings by building resource names.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class PluginLanguageUtil {
    private static final String TAG = PluginLanguageUtil.class.getSimpleName();

    private static final String RESOURCE_PART_PATH = "resource/resource_";

    private static final String FTTR_RESOURCE_PART_PATH = "resource_fttr/resource_";

    public static final String ZEOP_FR = "fr_FR_Zeop";

    public static final String FR = "fr_FR";

    private static final String COMMON_ONT_RESOURCE_FILE_NAME = "resource";

    private static final String FTTR_ONT_RESOURCE_FILE_NAME = "resource_fttr";

    private static final String RESOURCE_SUFFIX = ".properties";

    private static final String STRING_TYPE = "string";

    private static final String MESSAGE_RES_START_PATH_VALUE = "/alarm-template_";

    private static final String PLUGIN_RES_START_PATH_VALUE = "/resource_";

    private static final String US_ENGLISH = "en_US";

    private static final String ZH_CN = "zh_CN";

    /**
     * 默认构造参数
     */
    private PluginLanguageUtil() {}

    /**
     * Returns "resource_fttr" only when fttr strings are enabled and the key is exactly en_US or
     * zh_CN; any other key, for example fr_FR, always gets the common "resource" folder.
     */
    private static String getFttrResPath(String pluginLanguageKeyValue) {
        return DeviceUtil.isUseFttrString()
            && (US_ENGLISH.equals(pluginLanguageKeyValue)
                || ZH_CN.equals(pluginLanguageKeyValue)) ? FTTR_ONT_RESOURCE_FILE_NAME : COMMON_ONT_RESOURCE_FILE_NAME;
    }

    /**
     * 获取语言KEY
     *
     * @param languageKey 语言标识
     * @return KEY
     */
    public static String getLanguageKey(String languageKey) {
        // An empty preference falls back to the build's default language type, which may itself be
        // empty.
        if (TextUtils.isEmpty(languageKey)) {
            languageKey = BuildConfigHelper.getDefaultLanguageType();
        }

        // An empty value or "system" means follow the device language, filtered by
        // `getSupportLanguage` so that only a configured supported language is returned.
        if (!TextUtils.isEmpty(languageKey) && !"system".equals(languageKey)) {
            return languageKey;
        }
        String systemLanguage = Languages.getSystemLanguage();
        return getSupportLanguage(systemLanguage);
    }

    /**
     * 获取设备离线原因resouceID属性
     *
     * @param context 上下文
     * @param reason  原因
     * @return language
     */
    private static String getLocalString(Context context, String reason) {
        String lastOfflineReason = null;
        // `getIdentifier` returns 0 when no string has that name, and `getString(0)` then throws
        // `NotFoundException`, so an unknown reason ends in the generic "other" text instead of a
        // crash.
        int downTimeReason = context.getResources().getIdentifier(reason, STRING_TYPE, context.getPackageName());
        try {
            lastOfflineReason = context.getString(downTimeReason);
        } catch (Resources.NotFoundException err) {
            Logger.error(TAG, "NotFoundException %s ", reason);
            lastOfflineReason = context.getString(R.string.reason_other);
        }
        return lastOfflineReason;
    }

    /**
     * 消息中心语言文件路径
     *
     * @return 路径
     */
    public static String getMessageLanguageFilePath() {
        String language = getPluginLanguageKeyValue();
        // With no language key, the zh_CN alarm template is used, and the folder is picked by the
        // fttr flag alone.
        if (TextUtils.isEmpty(language)) {
            StringBuilder builder = new StringBuilder();
            builder.append(DeviceUtil.isUseFttrString() ? FTTR_ONT_RESOURCE_FILE_NAME : COMMON_ONT_RESOURCE_FILE_NAME);
            builder.append(MESSAGE_RES_START_PATH_VALUE);
            builder.append(ZH_CN);
            builder.append(RESOURCE_SUFFIX);
            return builder.toString();
        }
        String localPath = getFttrResPath(language);
        // For example, "en_US" with fttr strings enabled gives
        // "resource_fttr/alarm-template_en_US.properties"; "fr_FR" gives
        // "resource/alarm-template_fr_FR.properties".
        return localPath + MESSAGE_RES_START_PATH_VALUE + language + RESOURCE_SUFFIX;
    }

    /**
     * 获取OPS网关最后一次下线等原因
     *
     * @param context 上下文
     * @param reason  原因
     * @return language
     */
    public static String getOntLastOfflineReasonString(Context context, String reason) {
        // For example, reason "3" looks up the string resource named "ont_offline_reason_3".
        return getLocalString(context, "ont_offline_reason_" + reason);
    }

    /**
     * 获取插件的语言
     *
     * @return 语言
     */
    public static String getPluginLanguageKeyValue() {
        String language = AppSharedPreferences.getString("LanguageType");
        String languageKey = getLanguageKey(language);
        // A resolved key missing from the plugin map falls back to en_US, so the result is never
        // the raw preference value.
        if (Languages.getPluginResLanguageMap().containsKey(languageKey)) {
            return (String) Languages.getPluginResLanguageMap().get(languageKey);
        } else {
            return US_ENGLISH;
        }
    }

    /**
     * 获取插件资源文件
     *
     * @param context 上下
     * @return 插件资源文件
     */
    public static String getPluginResource(Context context, String pluginPath) {
        String pluginLanguageKeyValue = getPluginLanguageKeyValue();
        // The special-language table may swap the key for another resource name, and that name is
        // tried first.
        String language = getReplaceLanguage(context, pluginLanguageKeyValue);
        String localPath = getFttrResPath(language);
        String propertiesFileName = localPath + PLUGIN_RES_START_PATH_VALUE + language + RESOURCE_SUFFIX;
        File propsFile = new File(pluginPath + propertiesFileName);
        // The existence check is made under `pluginPath`, but only the relative file name is
        // returned to the caller.
        if (propsFile.exists()) {
            return propertiesFileName;
        } else {
            // If the swapped file is absent, the unswapped key is tried under its own folder
            // choice.
            String localPath1 = getFttrResPath(pluginLanguageKeyValue);
            propertiesFileName = localPath1 + PLUGIN_RES_START_PATH_VALUE + pluginLanguageKeyValue + RESOURCE_SUFFIX;
            propsFile = new File(pluginPath + propertiesFileName);
            if (propsFile.exists()) {
                return propertiesFileName;
            }
            // Third try: the common folder with the unswapped key, whatever the fttr setting.
            propertiesFileName = RESOURCE_PART_PATH + pluginLanguageKeyValue + RESOURCE_SUFFIX;
            propsFile = new File(pluginPath + propertiesFileName);
            if (propsFile.exists()) {
                return propertiesFileName;
            } else {
                // Last resort: the bare "resource.properties", returned without checking that it
                // exists.
                return COMMON_ONT_RESOURCE_FILE_NAME + RESOURCE_SUFFIX;
            }
        }
    }

    /**
     * 取得消息中心语言文本
     *
     * @return 消息中心语言
     */
    public static Properties getProperties() {
        String messageLanguageFilePath = getMessageLanguageFilePath();
        Properties properties = new Properties();
        // The path is opened from the app's assets. A missing asset raises `IOException`, which is
        // logged, and an empty `Properties` is returned instead of failing.
        try (InputStream inputStream = CoreApplication.getInstance().getAssets().open(messageLanguageFilePath)) {
            try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream, Charset.defaultCharset()))) {
                properties.load(bufferedReader);
            }
        } catch (IOException e) {
            Logger.error(TAG, "getProperties exception");
        }
        return properties;
    }

    /**
     * 获取OPS网关重启等原因
     *
     * @param context 上下文
     * @param reason  原因
     * @return reason
     */
    public static String getRebootReasonString(Context context, String reason) {
        // Only the codes "0" and "1" have their own strings; any other value, including null, gets
        // the abnormal-reboot text.
        if ("0".equals(reason) || "1".equals(reason)) {
            return getLocalString(context, "reboot_reason_" + reason);
        } else {
            return context.getString(R.string.reboot_reason_abnormal);
        }
    }

    /**
     * 获取OPS网关重启来源
     *
     * @param context 上下文
     * @param source  来源
     * @return source
     */
    public static String getRebootSourceString(Context context, String source) {
        // An unknown source code falls back to the "other" text through `getLocalString`.
        return getLocalString(context, "reboot_source_" + source);
    }

    /**
     * 获取语言类型
     *
     * @param language 默认语言
     * @param context  上下文
     * @return 语言
     */
    public static String getReplaceLanguage(Context context, String language) {
        if (context == null) {
            return language;
        }

        // Each entry has the form "from/to": when "from" equals the given language, "to" replaces
        // it. A null context or array leaves the language unchanged.
        String[] specialLanuageResArray = context.getResources().getStringArray(R.array.special_lanuage_res);
        if (specialLanuageResArray == null) {
            return language;
        }

        for (String specialLanuageRes : specialLanuageResArray) {
            String[] resArray = specialLanuageRes.split("/");
            // Entries that do not split into exactly two parts are ignored.
            if (resArray.length != 2) {
                continue;
            }
            String onLanuage = resArray[0];
            if (TextUtils.equals(onLanuage, language)) {
                return resArray[1];
            }
        }

        return language;
    }

    /**
     * 获取文件名
     *
     * @param filePath 路径
     * @param name     名称
     * @param language 语言
     * @return 文件名
     */
    public static String getResource(String filePath, String name, String language) {
        // Candidates are tried in order: fttr folder with name and language, common folder with
        // name and language, fttr replacement from `Languages`, then common replacement or bare
        // file. For example, name "x" and language "en_US" first try
        // "resource_fttr/resource_x_en_US.properties".
        if (DeviceUtil.isUseFttrString()) {
            StringBuilder builder = new StringBuilder();
            builder.append(FTTR_RESOURCE_PART_PATH);
            builder.append(name);
            builder.append("_");
            builder.append(language);
            builder.append(RESOURCE_SUFFIX);
            String propertiesFileName = builder.toString();
            File propsFile = new File(filePath + propertiesFileName);
            if (propsFile.exists()) {
                return propertiesFileName;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append(RESOURCE_PART_PATH);
        builder.append(name);
        builder.append("_");
        builder.append(language);
        builder.append(RESOURCE_SUFFIX);
        String propertiesFileName = builder.toString();
        File propsFile = new File(filePath + propertiesFileName);
        if (propsFile.exists()) {
            return propertiesFileName;
        }

        if (DeviceUtil.isUseFttrString()) {
            String resourceLanguage = getResourceLanguage(name, language, true);
            File propsFile2 = new File(filePath + resourceLanguage);
            if (propsFile2.exists()) {
                return resourceLanguage;
            }
        }
        // This final path is returned without an existence check.
        return getResourceLanguage(name, language, false);
    }

    private static String getResourceLanguage(String name, String language, boolean fttrSensesResource) {
        // The map built from `name` and `language` may give a replacement file stem keyed by
        // `name`. When it does, the path becomes "<folder>/resource_<stem>.properties"; otherwise
        // it is the folder's bare properties file.
        Map<String, String> map = Languages.resourceLanguageMap(name, language);
        String replaceLanguage = "";
        if (map.containsKey(name)) {
            replaceLanguage = map.get(name);
        }

        if (!TextUtils.isEmpty(replaceLanguage)) {
            return (fttrSensesResource ? FTTR_RESOURCE_PART_PATH : RESOURCE_PART_PATH) + replaceLanguage + RESOURCE_SUFFIX;
        } else {
            return (fttrSensesResource ? FTTR_ONT_RESOURCE_FILE_NAME : COMMON_ONT_RESOURCE_FILE_NAME) + RESOURCE_SUFFIX;
        }
    }

    /**
     * When the configured supported-language list is non-empty and lacks the device language, the
     * language is replaced by the auto language type if one is set, otherwise by "en". A null or
     * empty list returns the input unchanged.
     */
    private static String getSupportLanguage(String defaultLanguage) {
        List<String> supportLanguageList = BuildConfigHelper.getSupportLanguageList();
        if (supportLanguageList != null && supportLanguageList.size() != 0 ) {
            if (!StringUtils.isEmpty(BuildConfigHelper.getAutoLanguageType())) {
                if (!supportLanguageList.contains(defaultLanguage)) {
                    defaultLanguage = BuildConfigHelper.getAutoLanguageType();
                }
            } else{
                if (!supportLanguageList.contains(defaultLanguage)) {
                    defaultLanguage = "en";
                }
            }
        }
        return defaultLanguage;
    }
}
