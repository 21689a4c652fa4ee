/*
 * Translates between short language keys, aliases, locale strings and Locale objects. Each build
 * method returns a new mutable HashMap on every call, and several choose the Spanish or Chinese
 * entry from a given Locale, language type or country. The two alias maps are built once in the
 * static block and shared read-only. getSystemLanguageKey ties the pieces together: it takes the
 * device's first locale, builds the key map for it and looks up the language, falling back to en.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleMapUtils {
    public static final String LOCALE_EN_US = "en_US";
    public static final String LOCALE_AR_LAS = "ar_LAS";
    public static final String LOCALE_RU_RU = "ru_RU";
    public static final String LOCALE_FR_FR = "fr_FR";
    public static final String LOCALE_DE_DE = "de_DE";
    public static final String LOCALE_TH_TH = "th_TH";
    public static final String LOCALE_ZH_TW = "zh_TW";
    public static final String LANG_ZH = "zh";
    public static final String LANG_CZH = "czh";
    public static final String LANG_SYSTEM = "system";
    public static final String LANG_EN = "en";
    public static final String VALUES_DIR_ENM = "values-enm";
    public static final String LOCALE_ZH_CN = "zh_CN";
    public static final String LANG_AR = "ar";
    public static final String LANG_RU = "ru";
    public static final String LANG_FR = "fr";
    public static final String LANG_DE = "de";
    public static final String LANG_TH = "th";
    public static final String LANG_TW = "tw";
    public static final String LANG_MO = "mo";
    public static final String LANG_HK = "hk";
    public static final String LANG_ZH_RMO = "zh_RMO";
    public static final String LANG_ES = "es";
    public static final String LANG_PT = "pt";
    public static final String LANG_PT_BR = "pt_rBR";
    public static final String LANG_UG = "ug";
    public static final String LOCALE_ES_ES = "es_ES";
    public static final String LOCALE_ES_LA = "es_LA";
    public static final String LANG_ES_RUS = "es-rUS";
    public static final String LOCALE_ZH_TW_KEY = "zh_TW";
    public static final String LOCALE_ZH_CN_KEY = "zh_CN";
    /**
     * Both alias maps are filled once in the static block and wrapped with
     * Collections.unmodifiableMap, so a caller of getLocaleAliasMap or getLangAliasMap that tries
     * to change the map gets UnsupportedOperationException.
     */
    public static final Map<String, String> ALIAS_TO_LOCALE_MAP;
    public static final Map<String, String> ALIAS_TO_LANG_MAP;
    public static final String SCRIPT_HANT = "Hant";
    public static final String REGION_TW = "TW";
    public static final String REGION_US = "US";

    public LocaleMapUtils() {
    }

    public static Map<String, String> getLocaleAliasMap() {
        return ALIAS_TO_LOCALE_MAP;
    }

    /**
     * Maps language aliases to Locale objects; tw, mo and hk share the one TRADITIONAL_CHINESE
     * instance, es-rUS and es give the US and Spain Spanish locales, and zh gives Locale.CHINA.
     */
    public static Map<String, Locale> buildLocaleMap(String languageKey) {
        Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put("ar", new Locale("ar"));
        localeMap.put("fr", new Locale("fr"));
        localeMap.put("ru", new Locale("ru"));
        localeMap.put("de", new Locale("de"));
        localeMap.put("th", new Locale("th"));
        localeMap.put("es-rUS", new Locale("es", "US"));
        localeMap.put("es", new Locale("es", "ES"));
        // The system entry is fetched from LocaleUtils each time the map is built.
        localeMap.put("system", LocaleUtils.getSystemLocale());
        Locale traditional = Locale.TRADITIONAL_CHINESE;
        localeMap.put("tw", traditional);
        localeMap.put("mo", traditional);
        localeMap.put("hk", traditional);
        localeMap.put("zh", Locale.CHINA);
        localeMap.put("pt_rBR", new Locale("pt", "BR"));
        return localeMap;
    }

    /**
     * The zh and es entries exist only when lgType names that language. For example lgType zh with
     * country TW gives zh -> zh_TW, while any other country, null included, gives zh_CN; lgType en
     * adds neither entry.
     */
    public static Map<String, String> buildLanguageMap(String lgType, String country) {
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put("en", "en_US");
        languageMap.put("ar", "ar_LAS");
        languageMap.put("ru", "ru_RU");
        languageMap.put("fr", "fr_FR");
        languageMap.put("de", "de_DE");
        languageMap.put("th", "th_TH");
        if ("zh".equals(lgType)) {
            if (TextUtils.equals(country, "TW")) {
                languageMap.put("zh", "zh_TW");
            } else {
                languageMap.put("zh", "zh_CN");
            }
        }

        languageMap.put("pt", "pt_BR");
        if ("es".equals(lgType)) {
            // Country rUS or US falls through to es_LA; any other country, null included, puts
            // es_ES and returns early so the es_LA put is skipped.
            if (!TextUtils.equals(country, "rUS")) {
                if (!TextUtils.equals(country, "US")) {
                    languageMap.put("es", "es_ES");
                    return languageMap;
                }
            }

            languageMap.put("es", "es_LA");
        }

        return languageMap;
    }

    /**
     * Always holds the eight fixed entries, with ug sharing the ar key, plus an es or zh entry
     * chosen from the given locale only when it is Spanish or Chinese.
     */
    public static Map<String, String> buildLocaleKeyMap(Locale locale) {
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("de", "de");
        keyMap.put("ar", "ar");
        keyMap.put("ug", "ar");
        keyMap.put("fr", "fr");
        keyMap.put("ru", "ru");
        keyMap.put("th", "th");
        keyMap.put("zh_CN", "zh_CN");
        keyMap.put("pt", "pt");
        if (locale.getLanguage().equalsIgnoreCase("es")) {
            String country = locale.getCountry();
            if (TextUtils.equals(country, "rUS") || TextUtils.equals(country, "US")) {
                keyMap.put("es", "es_LA");
            } else {
                keyMap.put("es", "es_ES");
            }
        }

        String script = locale.getScript();
        // For Chinese the script wins over the region: zh-Hant gives zh_RMO, zh-Hans-TW gives zh
        // because a script is present, and only a locale without a script falls back to
        // isTraditionalRegion, so zh-TW gives zh_RMO and zh-CN gives zh.
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            if (!TextUtils.isEmpty(script)) {
                if ("Hant".equals(script)) {
                    keyMap.put("zh", "zh_RMO");
                    return keyMap;
                }

                keyMap.put("zh", "zh");
                return keyMap;
            }

            if (isTraditionalRegion(locale)) {
                keyMap.put("zh", "zh_RMO");
                return keyMap;
            }

            keyMap.put("zh", "zh");
        }

        return keyMap;
    }

    /**
     * Same decision as the zh branch of buildLocaleKeyMap but returning a Locale: any script other
     * than Hant yields CHINA, and without a script only the countries TW, MO and HK yield
     * TRADITIONAL_CHINESE, so zh-SG gives CHINA.
     */
    public static Locale toChineseLocale(Locale locale) {
        String script = locale.getScript();
        if (!TextUtils.isEmpty(script)) {
            return "Hant".equals(script) ? Locale.TRADITIONAL_CHINESE : Locale.CHINA;
        } else {
            String country = locale.getCountry();
            return !"TW".equals(country) && !"MO".equals(country) && !"HK".equals(country) ? Locale.CHINA : Locale.TRADITIONAL_CHINESE;
        }
    }

    public static Map<String, String> getLangAliasMap() {
        return ALIAS_TO_LANG_MAP;
    }

    /**
     * Its keys line up with every value buildLocaleKeyMap and ALIAS_TO_LOCALE_MAP can produce
     * except zh_CN, turning them into locale strings; zh_RMO maps to zh_MO and pt to pt_rBR.
     */
    public static Map<String, String> buildPlatformLocaleMap(String lgType) {
        Map<String, String> platformMap = new HashMap<>();
        platformMap.put("zh", "zh_CN");
        platformMap.put("zh_RMO", "zh_MO");
        platformMap.put("fr", "fr_FR");
        platformMap.put("ar", "ar_LAS");
        platformMap.put("es_ES", "es_ES");
        platformMap.put("es_LA", "es_LA");
        platformMap.put("ru", "ru_RU");
        platformMap.put("de", "de_DE");
        platformMap.put("th", "th_TH");
        platformMap.put("pt", "pt_rBR");
        return platformMap;
    }

    /**
     * The keys are distinct ignoring case, so at most one can equal the language and HashMap
     * iteration order does not change the result. A zh-Hant-TW device gives zh_RMO, es-US gives
     * es_LA, ug gives ar, and en or any unlisted language returns en.
     */
    public static String getSystemLanguageKey() {
        // Reads the first locale of the system Resources configuration, so it reflects the device
        // setting rather than an app-level override.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);

        for (Map.Entry<String, String> entry : buildLocaleKeyMap(locale).entrySet()) {
            if (locale.getLanguage().equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }

        return "en";
    }

    /**
     * Only the exact country US gives es_US; unlike buildLocaleKeyMap, rUS is not accepted here
     * and falls to es_ES.
     */
    public static Locale toSpanishLocale(Locale locale) {
        return TextUtils.equals(locale.getCountry(), "US") ? new Locale("es", "US") : new Locale("es", "ES");
    }

    /**
     * Traditional Chinese aliases tw, mo, hk and the zh_RMO key all fold onto zh_TW while zh alone
     * maps to zh_CN; its keys cover every value of both alias maps.
     */
    public static Map<String, String> buildResourceLocaleMap() {
        Map<String, String> resourceMap = new HashMap<>();
        resourceMap.put("ar", "ar_LAS");
        resourceMap.put("de", "de_DE");
        resourceMap.put("es_ES", "es_ES");
        resourceMap.put("es_LA", "es_LA");
        resourceMap.put("fr", "fr_FR");
        resourceMap.put("ru", "ru_RU");
        resourceMap.put("th", "th_TH");
        resourceMap.put("zh", "zh_CN");
        resourceMap.put("mo", "zh_TW");
        resourceMap.put("tw", "zh_TW");
        resourceMap.put("hk", "zh_TW");
        resourceMap.put("zh_RMO", "zh_TW");
        resourceMap.put("pt", "pt_BR");
        return resourceMap;
    }

    /**
     * Compares country codes exactly, so only the uppercase codes TW, MO and HK count.
     */
    public static boolean isTraditionalRegion(Locale locale) {
        String country = locale.getCountry();
        return "TW".equals(country) || "MO".equals(country) || "HK".equals(country);
    }

    /**
     * Like buildLocaleKeyMap but with Locale values: the six fixed entries always appear, ug
     * mapped to an Arabic locale, and zh, es or pt is added only when the given locale has that
     * language, via toChineseLocale, toSpanishLocale or pt-BR.
     */
    public static Map<String, Locale> buildLocaleObjectMap(Locale locale) {
        Map<String, Locale> localeMap = new HashMap<>();
        localeMap.put("de", new Locale("de"));
        localeMap.put("ar", new Locale("ar"));
        localeMap.put("ug", new Locale("ar"));
        localeMap.put("fr", new Locale("fr"));
        localeMap.put("ru", new Locale("ru"));
        localeMap.put("th", new Locale("th"));
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            localeMap.put("zh", toChineseLocale(locale));
        }

        if (locale.getLanguage().equalsIgnoreCase("es")) {
            localeMap.put("es", toSpanishLocale(locale));
        }

        if (locale.getLanguage().equalsIgnoreCase("pt")) {
            localeMap.put("pt", new Locale("pt", "BR"));
        }

        return localeMap;
    }

    static {
        // The two alias tables differ only for Chinese: here tw, mo and hk resolve to the zh_RMO
        // key, while the language table below resolves them to tw; both send es-rUS to es_LA and
        // pt_rBR to pt.
        Map<String, String> localeAliases = new HashMap<>();
        localeAliases.put("zh", "zh");
        localeAliases.put("tw", "zh_RMO");
        localeAliases.put("mo", "zh_RMO");
        localeAliases.put("hk", "zh_RMO");
        localeAliases.put("ar", "ar");
        localeAliases.put("es", "es_ES");
        localeAliases.put("es-rUS", "es_LA");
        localeAliases.put("fr", "fr");
        localeAliases.put("ru", "ru");
        localeAliases.put("de", "de");
        localeAliases.put("th", "th");
        localeAliases.put("pt_rBR", "pt");
        ALIAS_TO_LOCALE_MAP = Collections.unmodifiableMap(localeAliases);
        Map<String, String> langAliases = new HashMap<>();
        langAliases.put("zh", "zh");
        langAliases.put("tw", "tw");
        langAliases.put("mo", "tw");
        langAliases.put("hk", "tw");
        langAliases.put("ar", "ar");
        langAliases.put("es", "es_ES");
        langAliases.put("es-rUS", "es_LA");
        langAliases.put("fr", "fr");
        langAliases.put("ru", "ru");
        langAliases.put("de", "de");
        langAliases.put("th", "th");
        langAliases.put("pt_rBR", "pt");
        ALIAS_TO_LANG_MAP = Collections.unmodifiableMap(langAliases);
    }
}
