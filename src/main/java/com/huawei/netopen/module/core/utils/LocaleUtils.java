package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.util.Locale;

/**
 * The language of the app: the one the user chose ("LanguageType", "system" follows the phone)
 * applied to contexts and configurations, and questions about it. The work is LanguageUtils';
 * this names it the way the screens ask.
 */
public final class LocaleUtils {
    private static final String LANGUAGE_KEY = "LanguageType";

    private static final String SYSTEM = "system";

    private LocaleUtils() {
    }

    // --- the chosen language ---

    public static String getLanguage() {
        String language = AppSharedPreferences.getString(LANGUAGE_KEY);
        return TextUtils.isEmpty(language) ? SYSTEM : language;
    }

    public static Locale getLocale() {
        return LanguageUtils.getCurrentLocale();
    }

    public static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getLanguageKey(String languageName) {
        return LanguageUtils.getLanguageKey(languageName);
    }

    public static String getLanguageCode(String languageName) {
        return LanguageUtils.getLanguageKey(languageName);
    }

    public static String getCurrentLanguageName() {
        return LanguageUtils.getLanguageString();
    }

    // --- applying it ---

    public static Context wrapContext(Context context) {
        return LanguageUtils.attachBaseContext(context);
    }

    public static Resources getLocalizedResources(Resources resources, boolean isRightJustified, Context context) {
        return LanguageUtils.getResources(resources, isRightJustified, context);
    }

    public static void applyLocale(Context context) {
        LanguageUtils.initLanguage(context);
    }

    public static void updateLocale() {
        LanguageUtils.initLanguage();
    }

    public static void updateLanguage() {
        LanguageUtils.initLanguage();
    }

    public static void refresh() {
        LanguageUtils.initLanguage();
    }

    public static void resetLocale() {
        LanguageUtils.setLanguage();
    }

    public static void resetLanguage() {
        LanguageUtils.setLanguage();
    }

    /**
     * Writes the language into the configuration and keeps it as the user's choice.
     */
    public static void updateLocale(Configuration configuration, String language) {
        LanguageUtils.setLanguage(configuration, language);
    }

    public static void applyLanguage(Configuration configuration, String language) {
        LanguageUtils.setLanguage(configuration, language);
    }

    // --- questions ---

    public static boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(getLocale().getLanguage());
    }

    public static boolean isChinese(String language) {
        return isChineseLanguage(language);
    }

    public static boolean isChineseLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return false;
        }
        if (SYSTEM.equals(language)) {
            return isChineseLanguage(getSystemLanguage());
        }
        return language.toLowerCase(Locale.ENGLISH).startsWith(Locale.CHINESE.getLanguage());
    }

    public static boolean isChineseLocale() {
        return isChinese();
    }

    public static boolean isChinaLocale() {
        return LanguageUtils.isSimpleChinese();
    }

    /**
     * Letters index the lists (regions, vendors) only in Chinese, where names sort by pinyin.
     */
    public static boolean isLetterIndexEnabled() {
        return isChinese();
    }

    public static boolean shouldShowSideBar() {
        return isChinese();
    }

    public static boolean isSimpleTipLocale() {
        return !LanguageUtils.isChineseOrEnglish();
    }

    public static boolean shouldShowPasswordTip() {
        return isChinese();
    }

    public static boolean isRtl() {
        return isRtl(getLocale());
    }

    public static boolean isRtl(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLanguage() {
        return isRtl();
    }

    public static boolean isTabletLayout() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    // --- text ---

    public static String formatFloat(double value) {
        return LanguageUtils.applyPattern(value);
    }

    /**
     * Marks the text's direction for the language, so mixed scripts read in order.
     */
    public static String localize(String text) {
        return LanguageUtils.adaptStringWithDiffEnv(text);
    }

    public static String formatForLocale(String text) {
        return LanguageUtils.adaptStringWithDiffEnv(text);
    }
}
