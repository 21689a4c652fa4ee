/*
 * Converts between Locale objects and string language keys using tables from LocaleMapUtils, and
 * writes a chosen locale into a Configuration. toLanguageCode turns a Locale into a key and
 * getLocaleForKey goes the other way. getSystemLocale picks the table entry that matches the
 * device's first locale. Unmatched input falls back to "en" or Locale.ENGLISH.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;
import java.util.Map;

public final class LocaleUtils {
    public static String toLanguageCode(Locale locale) {
        // A null locale or the language "system" maps to the system key. Chinese in traditional regions
        // maps to "tw" before the alias lookup, and anything unmatched becomes "en".
        if (locale == null || "system".equals(locale.getLanguage())) {
            return LocaleMapUtils.getSystemLanguageKey();
        } else {
            if ("zh".equals(locale.getLanguage()) && LocaleMapUtils.isTraditionalRegion(locale)) {
                return "tw";
            }

            if ((LocaleMapUtils.getLocaleAliasMap()).containsKey(locale.getLanguage())) {
                return (String) LocaleMapUtils.getLocaleAliasMap().get(locale.getLanguage());
            }

            return "en";
        }
    }

    public static Locale getSystemLocale() {
        Resources system = Resources.getSystem();
        Configuration configuration = system.getConfiguration();
        // Uses Resources.getSystem, so this is the device's first preferred locale, not any locale
        // overridden for the app.
        Locale systemloc = configuration.getLocales().get(0);
        for (Map.Entry<String, Locale> entry : LocaleMapUtils.buildLocaleObjectMap(systemloc).entrySet()) {
            // Compares languages ignoring case and returns the table's Locale rather than the
            // system one, so the returned region can differ from the device's.
            if (systemloc.getLanguage().equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return Locale.ENGLISH;
    }

    public static Locale getLocaleForKey(String languageKey) {
        Map<String, Locale> keyMap = LocaleMapUtils.buildLocaleMap(languageKey);
        // When the key is not in the table, this falls back to English instead of returning null.
        if (keyMap.containsKey(languageKey)) {
            return keyMap.get(languageKey);
        }
        return Locale.ENGLISH;
    }

    public static void setConfigLanguage(final Configuration config, String lang) {
        // Changes only this Configuration object; the caller still has to apply it for the change
        // to take effect.
        config.locale = getLocaleForKey(lang);
    }

    public static void setConfigLocale(final Configuration config, Locale locale) {
        config.locale = locale;
    }
}
