/*
 * Classifies single characters as inside a fixed code-point range, an ASCII letter, an ASCII digit
 * or one of six symbols, and normalizes characters to half width and lower case.
 */
package unnamed;

import java.util.regex.Pattern;

public class CharUtils {
    /**
     * The decimal branch comes first, so "3.14" matches as a whole rather than as "3" and "14".
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("(\\d+\\.\\d+|[a-zA-Z0-9]+)");

    public static final char[] SYMBOLS = {'+', '#', '&', '.', '_', '-'};

    public static boolean isChinese(char ch) {
        return ch >= 19968 && ch <= 40869;
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isLetter(char ch) {
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isSymbol(char ch) {
        for (char symbol : SYMBOLS) {
            if (ch == symbol) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWordChar(char ch) {
        return isChinese(ch) || isLetter(ch) || isDigit(ch) || isSymbol(ch);
    }

    // Maps full-width characters to half-width and upper-case ASCII letters to lower case.
    public static char toHalfWidth(char ch) {
        // Code 12288 becomes a space, and codes strictly between 65280 and 65375 drop by 65248, so
        // 65313 becomes 'A'. That result is not lowered further, while a plain 'A' gains 32 and
        // becomes 'a'.
        return ch == 12288 ? ' ' : (ch <= 65280 || ch >= 65375) ? (ch < 'A' || ch > 'Z') ? ch : (char) (ch + ' ') : (char) (ch - 65248);
    }
}
