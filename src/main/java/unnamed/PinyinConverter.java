package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Spells Chinese characters in pinyin (without tones, upper case) through the platform's
 * transliterator; other characters stay as they are.
 */
public final class PinyinConverter {
    private static final PinyinConverter INSTANCE = new PinyinConverter();

    private static final String HAN_TO_ASCII = "Han-Latin; Latin-ASCII";

    private Transliterator transliterator;

    private PinyinConverter() {
    }

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    /**
     * The pinyin of one character, e.g. '北' gives "BEI", 'a' gives "A"; never empty.
     */
    public static String getPinyin(char c) {
        String pinyin = INSTANCE.toPinyin(String.valueOf(c)).trim();
        return pinyin.isEmpty() ? String.valueOf(c) : pinyin;
    }

    /**
     * The pinyin of every character of the text, the syllables joined without spaces, e.g. "王小明"
     * gives "WANGXIAOMING".
     */
    public synchronized String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String latin = text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance(HAN_TO_ASCII);
            }
            // The transliterator separates the syllables with spaces the text did not have, so
            // each space-separated part is transliterated and its spaces dropped.
            String[] parts = text.split(" ", -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = transliterator.transliterate(parts[i]).replace(" ", "");
            }
            latin = String.join(" ", parts);
        }
        return latin.toUpperCase(Locale.ENGLISH);
    }
}
