/*
 * Turns reason codes and push module names into display text. The text comes either from app
 * string resources, looked up by a composed name, or from a language-specific properties file in
 * the assets. Reason lookups join a fixed prefix to the code and fall back to a generic reason
 * string when no resource exists. Message titles reload the properties file on every call and fall
 * back to the caller's content when no title is found.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.entry.AppMainType;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * app message language
 *
 */

public final class MessageLanguageUtil {
    /**
     * message model
     */
    public static final String MESSAGE_MODEL = "message";

    private static final String STRING_TYPE = "string";

    private static final String MESSAGE_TITLE_SUF = "_TITLE";

    private static final String TAG = MessageLanguageUtil.class.getSimpleName();

    private MessageLanguageUtil() {
    }

    public static String getRebootSourceString(final Context context, final String reason) {
        return getLocalString(context, "reboot_source_" + reason);
    }

    /**
     * Example: entity type X with the game device name gives X_0_CONTENT. Living gives _1_, office
     * gives _2_, and any other name, null included, gives _3_.
     */
    public static String getVipExperienceKey(final String entityType, final String deviceName) {
        if (TextUtils.equals(AppMainType.GAME.getValue(), deviceName)) {
            return entityType + "_0_CONTENT";
        } else if (TextUtils.equals(AppMainType.LIVING.getValue(), deviceName)) {
            return entityType + "_1_CONTENT";
        } else if (TextUtils.equals(AppMainType.OFFICE.getValue(), deviceName)) {
            return entityType + "_2_CONTENT";
        } else {
            return entityType + "_3_CONTENT";
        }
    }

    public static String getRebootReasonString(final Context context, final String reason) {
        // Only codes 0 and 1 are looked up; any other code, null included, maps straight to the
        // abnormal reason text.
        if (!"0".equals(reason) && !"1".equals(reason)) {
            return context.getString(R.string.reboot_reason_abnormal);
        }
        return getLocalString(context, "reboot_reason_" + reason);
    }

    public static String getApLastOfflineReasonString(final Context context, final String reason) {
        return getLocalString(context, "ap_offline_reason_" + reason);
    }

    public static String getOntLastOfflineReasonString(final Context context, final String reason) {
        return getLocalString(context, "ont_offline_reason_" + reason);
    }

    /**
     * gey local string
     * 
     * @param context
     * @param key
     * @return
     */
    private static String getLocalString(final Context context, final String key) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // NotFoundException, which leads to the fallback below.
        final int id = context.getResources().getIdentifier(key, STRING_TYPE, context.getPackageName());
        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "NotFoundException:%s", key);
        }
        // Reached only after a failed lookup, so every unmapped code shows the generic reason
        // text.
        return context.getString(R.string.reason_other);
    }

    public static String getNewsTitle(final String syncMoudle, final String value, final String content) {
        // A null or empty module returns content at once, without reading the properties file.
        if (!TextUtils.isEmpty(syncMoudle)) {
            String title;
            final Properties message = getProperties();
            if (TextUtils.equals(syncMoudle, "NOTIFY_SENSE_HEALTH_DETECT")) {
                String entityType = syncMoudle;
                // Value 1 selects the _1_CONTENT key; any other value, null included, selects
                // _0_CONTENT.
                if (TextUtils.equals("1", value)) {
                    entityType += "_1_CONTENT";
                } else {
                    entityType += "_0_CONTENT";
                }
                title = message.getProperty(entityType);
            } else if (TextUtils.equals(syncMoudle, "EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER")) {
                title = message.getProperty(getVipExperienceKey(syncMoudle, value));
            } else {
                // Other modules append _TITLE, so module FOO reads the key FOO_TITLE.
                title = message.getProperty(syncMoudle + MESSAGE_TITLE_SUF);
            }
            // A missing key or an empty entry falls through to content, as does an unreadable
            // file, which leaves the Properties empty.
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return content;
    }

    /**
     * judge is simplified chinese
     * 
     * @return boolean
     */
    public static boolean isSimplifiedChinese() {
        return "zh_CN".equals(PluginLanguageUtil.getPluginLanguageKeyValue());
    }

    /**
     * get app messages language
     * 
     * @return Properties
     */
    public static Properties getProperties() {
        // The asset path depends on the current plugin language, and nothing is cached, so each
        // call follows language switches.
        final String filepath = PluginLanguageUtil.getMessageLanguageFilePath();
        final Properties properties = new Properties();
        try (InputStream in = BaseApplication.getInstance()
                .getAssets()
                .open(filepath);
                BufferedReader bf = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()))) {
            // Reading through a Reader decodes with the platform default charset, not the
            // ISO-8859-1 that Properties.load uses for raw streams.
            properties.load(bf);
        } catch (IOException e) {
            // After a failure the empty or partly loaded Properties is still returned, so callers
            // see missing keys rather than an exception.
            Logger.error(TAG, "getProperties exception");
        }

        return properties;
    }
}
