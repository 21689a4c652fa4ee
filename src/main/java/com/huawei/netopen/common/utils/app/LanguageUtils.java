/*
 * Resolves the app language from the LanguageType preference, applies it to Android
 * configurations, resources and the SDK cache, and answers language questions used for formatting
 * and feature checks. getCurrentLocale is the hub: it maps the stored key to a Locale through
 * Languages, and attachBaseContext, getResources, initLanguage, isArabic and isSpanish build on
 * it. getTransformLocaleLanguage swaps the Chinese and English locales for alternates when
 * DeviceUtil.isUseFttrString is set. Most other checks read the plugin language key rather than
 * the preference. getDefaultOrCreate computes resources once and keeps them in a static field.
 */
package com.huawei.netopen.common.utils.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DataHolder;

/**
 * language util
 */
public final class LanguageUtils {
    /**
     * 支持的sdc语言
     */
    private static final List<String> SDC_SUPPORT_LANGUAGES = new ArrayList<>(Arrays.asList("zh_CN", "en_US"));

    /**
     * configControl resets any other font scale to this value.
     */
    private static final float NORMAL_SCALE = 1f;

    /**
     * Direction control character prefixed to strings when the current language is Arabic.
     */
    private static final String ADAPT_ARABIC_WITH_ENGLISH = "\u202B";

    /**
     * Direction control character prefixed to strings for every non-Arabic language.
     */
    private static final String ADAPT_OTHER_LANGUAGE = "\u202a";

    private static final String ZH_CN = "zh_CN";

    private static final String ZH_TAI_WAN = "zh_TW";

    private static final String US_ENGLISH = "en_US";

    /**
     * Filled by the first getDefaultOrCreate call; later calls return it whatever arguments they
     * pass.
     */
    private static Resources contextResources;

    private LanguageUtils() {

    }

    /**
     * 根据语言方向为字符串添加方向控制符
     * @param endString
     *            endString
     * @return String
     */
    public static String adaptStringWithDiffEnv(String endString) {
        // Arabic is detected from the stored preference; every other language gets the second
        // control character.
        if (isArabic()) {
            endString = ADAPT_ARABIC_WITH_ENGLISH + endString;
        } else {
            endString = ADAPT_OTHER_LANGUAGE + endString;
        }
        return endString;
    }

    public static String applyPattern(double value) {
        // Formats with English symbols to exactly two decimals and no grouping, then swaps the dot
        // for a comma in place-dot languages, e.g. 1234.5 gives 1234.50 or 1234,50.
        DecimalFormat numberInstance = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.ENGLISH);
        numberInstance.applyPattern("0.00");
        String strippingTrailingZeros = numberInstance.format(value);
        return isPlaceDotLanguage() ? strippingTrailingZeros.replace(".", ",") : strippingTrailingZeros;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context attachBaseContext(Context context) {
        // Applies the stored language, passed through getTransformLocaleLanguage, as both the
        // single locale and the locale list of the returned context.
        Configuration configuration = context.getResources().getConfiguration();
        String language = AppSharedPreferences.getString("LanguageType");
        Locale baseLocale = getCurrentLocale(language);
        configuration.setLocale(getTransformLocaleLanguage(baseLocale));
        configuration.setLocales(new LocaleList(getTransformLocaleLanguage(baseLocale)));
        return context.createConfigurationContext(configuration);
    }

    private static void configControl(Configuration configuration, boolean isRightJustified, Locale currentLocale) {

        // Forces the normal font scale whatever the system setting.
        if (configuration.fontScale != NORMAL_SCALE) {
            configuration.fontScale = NORMAL_SCALE;
        }
        // Right-justified layouts keep the resolved locale; others use the transformed one.
        configuration.setLocales(
                isRightJustified ? new LocaleList(currentLocale) : new LocaleList(getTransformLocaleLanguage(currentLocale)));
    }

    public static Resources getDefaultOrCreate(Resources defaultResources, boolean isRightJustified, Context context) {
        if (contextResources == null) {
            contextResources = getResources(defaultResources, isRightJustified, context);
        }
        return contextResources;
    }

    public static String getLanguageKey(String languageInCache) {
        Resources resources = CoreApplication.getInstance().getResources();
        Map<String, String> languageMap = Languages.getLanguageStr(resources);
        // Looks the argument up among the same keys that getLanguageString returns and gives the
        // mapped language type, or system when it is absent.
        if (languageMap.containsKey(languageInCache)) {
            return languageMap.get(languageInCache);
        }
        return "system";
    }

    public static String getLanguageString() {
        String currentLanguageType = AppSharedPreferences.getString("LanguageType");
        // With no stored choice, the build's default language type is looked up instead.
        if (StringUtils.isEmpty(currentLanguageType)) {
            currentLanguageType = BuildConfigHelper.getDefaultLanguageType();
        }
        Resources resources = CoreApplication.getInstance().getResources();
        // Reverse lookup: returns the key whose value equals the language type, falling back to
        // the auto-language label when none matches.
        for (Map.Entry<String, String> entry : Languages.getLanguageStr(resources).entrySet()) {
            if (entry.getValue().equals(currentLanguageType)) {
                return entry.getKey();
            }
        }
        return resources.getString(R.string.setting_language_auto);
    }

    public static String getLanguageType() {
        // Reads the first locale of the application's current configuration, so the result
        // reflects whatever configuration was last applied.
        return CoreApplication.getInstance().getResources().getConfiguration()
                .getLocales().get(0).getLanguage();
    }

    public static Resources getResources(Resources defaultResources, boolean isRightJustified, Context context) {
        String languageInCache = AppSharedPreferences.getString("LanguageType");
        // Applies the stored language to two configurations in turn: the passed resources and then
        // the application's own. For each, setLanguage resolves the locale and saves the key,
        // configControl fixes the font scale and locale list, and updateConfiguration applies the
        // result.
        Configuration defaultConfiguration = defaultResources.getConfiguration();
        Locale currentLocale = getCurrentLocale(languageInCache);
        setLanguage(defaultConfiguration, languageInCache);
        configControl(defaultConfiguration, isRightJustified, currentLocale);
        defaultResources.updateConfiguration(defaultConfiguration, defaultResources.getDisplayMetrics());
        context.createConfigurationContext(defaultConfiguration);

        Resources realResources = CoreApplication.getInstance().getResources();
        Configuration realConfiguration = realResources.getConfiguration();
        setLanguage(realConfiguration, languageInCache);
        configControl(realConfiguration, isRightJustified, currentLocale);
        realResources.updateConfiguration(realConfiguration, realResources.getDisplayMetrics());
        CoreApplication.getInstance().createConfigurationContext(realConfiguration);
        Resources resources = CoreApplication.getInstance().getResources();
        // Flushes the application's layout cache so later inflation uses the new configuration;
        // the passed-in resources object is what gets returned.
        resources.flushLayoutCache();
        return defaultResources;
    }

    public static Locale getTransformLocaleLanguage(Locale baseLocale) {
        Locale locale = baseLocale;
        // Only when DeviceUtil.isUseFttrString is set does China become zh_ZH and English or US
        // become the language enm; every other locale passes through unchanged.
        if (DeviceUtil.isUseFttrString()) {
            if (Locale.CHINA.equals(baseLocale)) {
                locale = new Locale("zh", "ZH");
            } else if (Locale.ENGLISH.equals(baseLocale) || Locale.US.equals(baseLocale)) {
                locale = new Locale("enm");
            }
        }
        return locale;
    }

    public static boolean isArabic() {
        String language = AppSharedPreferences.getString("LanguageType");
        Locale currentLanguage = getCurrentLocale(language);
        // Compares only the language code of the resolved locale, so any Arabic region matches.
        return "ar".equalsIgnoreCase(currentLanguage.getLanguage());
    }

    public static boolean isChinaLanguage() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        // Uses the plugin language key, so both simplified and traditional Chinese count.
        return ZH_TAI_WAN.equals(languageKey) || ZH_CN.equals(languageKey);
    }

    public static boolean isChineseOrEnglish() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        return Languages.getChineseOrEnglish().contains(languageKey);
    }

    public static boolean isPlaceDotLanguage() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        return Languages.getPlaceDotLanguageList().contains(languageKey);
    }

    public static boolean isPortugalLanguage() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        return "pt_BR".equals(languageKey);
    }

    /**
     * 是否支持sdc功能 包含sdc的支持的语言以及匹配appid
     * @return 是否支持
     */
    public static boolean isSdcSupportLanguages() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        // The isWefttrApp flavor allows zh_CN and en_US; other apps allow only zh_CN.
        if (AppIdUtil.isWefttrApp()) {
            return SDC_SUPPORT_LANGUAGES.contains(languageKey);
        }
        return ZH_CN.equals(languageKey);
    }

    public static boolean isSimpleChinese() {
        String languageKey = PluginLanguageUtil.getPluginLanguageKeyValue();
        return ZH_CN.equals(languageKey);
    }

    public static boolean isSpanish() {
        String language = AppSharedPreferences.getString("LanguageType");
        Locale currentLanguage = getCurrentLocale(language);
        return "es".equalsIgnoreCase(currentLanguage.getLanguage())
                || "es-rES".equalsIgnoreCase(currentLanguage.getLanguage());
    }

    public static Locale getCurrentLocale() {
        String language = AppSharedPreferences.getString("LanguageType");
        return getCurrentLocale(language);
    }

    public static Locale getCurrentLocale(String language) {
        // An empty key or system is first resolved through PluginLanguageUtil.getLanguageKey.
        if (TextUtils.isEmpty(language) || "system".equals(language)) {
            language = PluginLanguageUtil.getLanguageKey(language);
        }
        Map<String, Locale> currentLocaleMap = Languages.getCurrentLocaleMap();
        if (currentLocaleMap.containsKey(language)) {
            return currentLocaleMap.get(language);
        }
        // Keys absent from the locale map always resolve to Locale.ENGLISH.
        return (StringUtils.isEmpty(BuildConfigHelper.getAutoLanguageType()) || !currentLocaleMap
                .containsKey(language)) ? Locale.ENGLISH : currentLocaleMap.get(language);
    }

    public static void initLanguage() {
        Context context = CoreApplication.getInstance().getApplicationContext();
        initLanguage(context);
    }

    public static void initLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String language = AppSharedPreferences.getString("LanguageType");
        Locale currentLocale = getCurrentLocale(language);
        // Sets the resolved locale on the context's current configuration and publishes the same
        // locale to DataHolder.
        configuration.setLocale(currentLocale);

        CoreApplication.getInstance().createConfigurationContext(configuration);
        DataHolder.getInstance().setLocale(currentLocale);
    }

    public static void setLanguage(){
        Context context = CoreApplication.getInstance().getApplicationContext();
        Configuration configuration = context.getResources().getConfiguration();
        // Recreates a configuration context from the application's current configuration without
        // changing its locale.
        CoreApplication.getInstance().createConfigurationContext(configuration);
    }

    public static void setLanguage(Configuration configuration) {
        // Forces Chinese (China) and pushes that locale to the SDK initial cache.
        configuration.locale = Locale.CHINA;
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setLocale(configuration.locale);
    }

    public static void setLanguage(Configuration configuration, String language) {
        String currentLanguageType = language;
        if (TextUtils.isEmpty(currentLanguageType)) {
            // An empty key defaults to system for common builds and to the build's default
            // language otherwise; the chosen key is saved back to LanguageType, so later reads see
            // it.
            currentLanguageType = BuildConfigHelper.isCommon() ? "system" : BuildConfigHelper.getDefaultLanguageType();
        }

        configuration.locale = LanguageUtils.getCurrentLocale(currentLanguageType);

        AppSharedPreferences.setString("LanguageType", currentLanguageType);
        // Keeps the SDK cache locale in step with the configuration just set.
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setLocale(configuration.locale);
    }
}
