/*
 * Translates between locale codes and the short language keys the app uses, in both directions.
 * currentLanguageMap and getSystemLanguage turn the device locale into an app key.
 * getCurrentLocaleMap turns a key back into a Locale. getLanguageStr pairs localized language
 * names with keys in a fixed order. getPluginResLanguageMap and resourceLanguageMap give
 * underscore-form resource codes. All methods are static, and the only shared state is the two
 * lists and the unmodifiable map built when the class loads.
 */
package com.huawei.netopen.common.utils.app;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用语言工具类
 *
 */

public final class Languages {
    public static final String ARABIC = "ar";

    public static final String CATALAN = "ca";

    public static final String CHINESE = "zh";

    public static final String CHINESE_FTTR = "ZH";

    public static final String COUNTRY_UG = "ug";

    public static final String ENGLISH = "en";

    public static final String ENGLISH_FTTR = "enm";

    public static final String FRENCH = "fr";

    public static final String GERMAN = "de";

    public static final String HKSAR = "hk";

    public static final String MACAO = "mo";

    public static final String PORTUGAL = "pt_rBR";

    public static final String RUSSIAN = "ru";

    public static final String SPANISH = "es";

    public static final String SPANISH_ES = "es-rES";

    public static final String SYSTEM = "system";

    public static final String TAIWAN = "tw";

    public static final String THAILAND = "th";

    private static final String AREA_TW = "TW";

    private static final String BASQUE = "eu";

    private static final String COUNTRY_US = "US";

    private static final String EU_BASQUE = "eu_EU";

    private static final String GREEK = "el_rGR";

    private static final String GREEK_EL = "el_GR";

    private static final String LG_ARABIC = "ar_LAS";

    private static final String LG_CATALAN = "ca_CA";

    private static final String LG_FRENCH = "fr_FR";

    private static final String LG_GERMAN = "de_DE";

    private static final String LG_GREEK = "el";

    private static final String LG_PORTUGAL = "pt";

    private static final String LG_RUSSIAN = "ru_RU";

    private static final String LG_SPANISH_COUNTRY_ES = "ES";

    private static final String LG_SPANISH_ES = "es_ES";

    private static final String LG_THAILAND = "th_TH";

    private static final String TRADITIONAL_CHINESE = "Hant";

    private static final String US_ENGLISH = "en_US";

    private static final String ZH_CN = "zh_CN";

    private static final String ZH_TAI_WAN = "zh_TW";

    /**
     * getPlaceDotLanguageList returns this list itself, so every caller gets the same mutable
     * instance.
     */
    private static final List<String> PLACE_DOT_LANGUAGE_LIST = new ArrayList<>(
            Arrays.asList(LG_RUSSIAN, LG_GERMAN, LG_SPANISH_ES, LG_FRENCH));

    /**
     * getChineseOrEnglish returns this same list instance to every caller.
     */
    private static final List<String> CHINESE_AND_ENGLISH = new ArrayList<>(Arrays.asList(ZH_CN, ZH_TAI_WAN, US_ENGLISH));

    /**
     * Filled once in the static block below and wrapped unmodifiable, so a put through
     * getPluginResLanguageMap throws UnsupportedOperationException. Keys are app keys and values
     * are resource codes, e.g. "mo" maps to "zh_TW".
     */
    private static final Map<String, String> PLUGIN_RES_LANGUAGE_MAP;

    static {
        Map<String, String> pluginResLanguageMap = new HashMap<>();
        pluginResLanguageMap.put(CHINESE, ZH_CN);
        pluginResLanguageMap.put(MACAO, ZH_TAI_WAN);
        pluginResLanguageMap.put(ARABIC, LG_ARABIC);
        pluginResLanguageMap.put(SPANISH, LG_SPANISH_ES);
        // Both Spanish key forms lead to the same code, so either stored form resolves to es_ES.
        pluginResLanguageMap.put(SPANISH_ES, LG_SPANISH_ES);
        pluginResLanguageMap.put(FRENCH, LG_FRENCH);
        pluginResLanguageMap.put(RUSSIAN, LG_RUSSIAN);
        pluginResLanguageMap.put(GERMAN, LG_GERMAN);
        pluginResLanguageMap.put(THAILAND, LG_THAILAND);
        pluginResLanguageMap.put(CATALAN, LG_CATALAN);
        pluginResLanguageMap.put(PORTUGAL, "pt_BR");
        pluginResLanguageMap.put(ENGLISH, US_ENGLISH);
        pluginResLanguageMap.put(BASQUE, EU_BASQUE);
        pluginResLanguageMap.put(GREEK, GREEK_EL);
        PLUGIN_RES_LANGUAGE_MAP = Collections.unmodifiableMap(pluginResLanguageMap);
    }

    private Languages() {
    }

    /**
     * Builds a fresh map from a system language code to the app key; getSystemLanguage looks up
     * the locale's language in it. Only the Spanish and Chinese entries depend on the given
     * locale, so for other locales the map is the same fixed table. English has no entry, which
     * makes getSystemLanguage fall back to ENGLISH.
     */
    public static Map<String, String> currentLanguageMap(Locale locale) {
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put(GERMAN, GERMAN);
        languageMap.put(ARABIC, ARABIC);
        // Uyghur locales get the Arabic key.
        languageMap.put(COUNTRY_UG, ARABIC);
        languageMap.put(FRENCH, FRENCH);
        languageMap.put(RUSSIAN, RUSSIAN);
        languageMap.put(THAILAND, THAILAND);
        languageMap.put(CATALAN, CATALAN);
        languageMap.put(LG_PORTUGAL, PORTUGAL);
        languageMap.put(BASQUE, BASQUE);
        languageMap.put(LG_GREEK, GREEK);
        // The Spanish entry exists only for a Spanish locale, with the value "es_rES".
        if (locale.getLanguage().equalsIgnoreCase(SPANISH)) {
            languageMap.put(SPANISH, "es_rES");
        }
        // Script subtag, e.g. "Hant" for zh-Hant-TW; empty when the locale has none.
        String language = locale.getScript();

        // An explicit script wins over the country: zh-Hans-HK gives "zh" and zh-Hant-CN gives
        // "mo". Without a script the country decides through isTraditionChinese, so zh-TW gives
        // "mo" and zh-CN gives "zh". All traditional variants share the MACAO key.
        if (locale.getLanguage().equalsIgnoreCase(CHINESE)) {
            if (!TextUtils.isEmpty(language)) {
                if (TRADITIONAL_CHINESE.equals(language)) {
                    languageMap.put(CHINESE, MACAO);
                    return languageMap;
                }
                languageMap.put(CHINESE, CHINESE);
                return languageMap;
            }
            if (isTraditionChinese(locale)) {
                languageMap.put(CHINESE, MACAO);
                return languageMap;
            }
            languageMap.put(CHINESE, CHINESE);
        }

        return languageMap;
    }

    public static List<String> getChineseOrEnglish() {
        return CHINESE_AND_ENGLISH;
    }

    /**
     * Reverse direction: app key to the Locale to apply, with a new map and new Locale objects on
     * each call. The keys tw, mo and hk all resolve to Locale.TRADITIONAL_CHINESE, and both
     * Spanish keys resolve to es-ES.
     */
    public static Map<String, Locale> getCurrentLocaleMap() {
        Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put(ARABIC, new Locale(ARABIC));
        localeMap.put(FRENCH, new Locale(FRENCH, "FR"));
        localeMap.put(RUSSIAN, new Locale(RUSSIAN));
        localeMap.put(GERMAN, new Locale(GERMAN));
        localeMap.put(THAILAND, new Locale(THAILAND));
        localeMap.put(CATALAN, new Locale(CATALAN));
        localeMap.put(SPANISH_ES, new Locale(SPANISH, LG_SPANISH_COUNTRY_ES));
        localeMap.put(SPANISH, new Locale(SPANISH, LG_SPANISH_COUNTRY_ES));
        localeMap.put(TAIWAN, Locale.TRADITIONAL_CHINESE);
        localeMap.put(MACAO, Locale.TRADITIONAL_CHINESE);
        localeMap.put(HKSAR, Locale.TRADITIONAL_CHINESE);
        localeMap.put(CHINESE, Locale.CHINA);
        localeMap.put(ENGLISH, new Locale(ENGLISH, COUNTRY_US));
        localeMap.put(PORTUGAL, new Locale(LG_PORTUGAL, "BR"));
        localeMap.put(BASQUE, new Locale(BASQUE));
        localeMap.put(GREEK, new Locale(LG_GREEK, "GR"));

        return localeMap;
    }

    /**
     * Keys are localized display names from resources and values are app keys. LinkedHashMap keeps
     * the order of the puts below, so iteration follows this list. Two names share SPANISH_ES. If
     * two resource strings were identical, the later put would replace the value but keep the
     * first position.
     */
    public static Map<String, String> getLanguageStr(Resources resources) {
        Map<String, String> languageStr = new LinkedHashMap<>();
        languageStr.put(resources.getString(R.string.english), ENGLISH);
        languageStr.put(resources.getString(R.string.chinese_simplified), CHINESE);
        languageStr.put(resources.getString(R.string.white_russian), RUSSIAN);
        languageStr.put(resources.getString(R.string.arabic), ARABIC);
        languageStr.put(resources.getString(R.string.spanish), SPANISH_ES);
        languageStr.put(resources.getString(R.string.spanish_LatinAmerican), SPANISH_ES);
        languageStr.put(resources.getString(R.string.german), GERMAN);
        languageStr.put(resources.getString(R.string.french), FRENCH);
        languageStr.put(resources.getString(R.string.thailand), THAILAND);
        languageStr.put(resources.getString(R.string.catalan), CATALAN);
        languageStr.put(resources.getString(R.string.chinese_traditional), MACAO);
        languageStr.put(resources.getString(R.string.portugal), PORTUGAL);
        languageStr.put(resources.getString(R.string.basque), BASQUE);
        languageStr.put(resources.getString(R.string.greek), GREEK);

        return languageStr;
    }

    public static List<String> getPlaceDotLanguageList() {
        return PLACE_DOT_LANGUAGE_LIST;
    }

    public static Map<String, String> getPluginResLanguageMap() {
        return PLUGIN_RES_LANGUAGE_MAP;
    }

    public static String getSystemLanguage() {
        // Reads the first locale of the system configuration, not the app default, so an app-level
        // locale override does not change the result.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // Example: system zh-Hant-TW has language "zh", currentLanguageMap maps "zh" to "mo", and
        // the loop returns "mo". A language with no entry, such as "en" or "ja", falls through to
        // ENGLISH.
        for (Map.Entry<String, String> entry : Languages.currentLanguageMap(locale).entrySet()) {
            if (locale.getLanguage().equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return ENGLISH;
    }

    /**
     * 判断是否为中文语言
     */
    public static boolean isChineseLocal() {
        // Uses the default Locale, which can differ from the system locale that getSystemLanguage
        // reads.
        return Locale.getDefault().getLanguage().equalsIgnoreCase(CHINESE);
    }

    /**
     * 判断是否是繁体
     */
    public static boolean isTraditionChinese(Locale locale) {
        // Country codes are matched case-sensitively in upper case; an empty country gives false.
        String country = locale.getCountry();
        return "TW".equals(country) || "MO".equals(country) || "HK".equals(country);
    }

    /**
     * resource 资源的语言对应表
     *
     * @param language 语言
     * @param country  国家码
     */
    public static Map<String, String> resourceLanguageMap(String language, String country) {
        // Builds a new map on each call. The Chinese and Spanish entries are added only when
        // language matches exactly and case-sensitively, so "ZH" adds no Chinese entry. For
        // Chinese, only country "TW" gives zh_TW; HK, MO or a null country give zh_CN, unlike
        // isTraditionChinese.
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put(ENGLISH, US_ENGLISH);
        languageMap.put(ARABIC, LG_ARABIC);
        languageMap.put(RUSSIAN, LG_RUSSIAN);
        languageMap.put(FRENCH, LG_FRENCH);
        languageMap.put(GERMAN, LG_GERMAN);
        languageMap.put(THAILAND, LG_THAILAND);
        if (CHINESE.equals(language)) {
            if (TextUtils.equals(country, AREA_TW)) {
                languageMap.put(CHINESE, ZH_TAI_WAN);
            } else {
                languageMap.put(CHINESE, ZH_CN);
            }
        }
        // Portuguese always maps to the Brazilian resource code.
        languageMap.put(LG_PORTUGAL, "pt_BR");
        if (SPANISH.equals(language)) {
            languageMap.put(SPANISH, LG_SPANISH_ES);
        }

        return languageMap;
    }
}
