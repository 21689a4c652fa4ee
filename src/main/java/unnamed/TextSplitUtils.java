/*
 * String helpers for splitting at a character or at offsets, translating characters and building
 * string arrays. splitTwice, splitThrice and splitAtAll cut once with splitAt, then recurse on the
 * right part with offsets reduced by the first offset, and prepend the left part. Null strings
 * give empty results in repeat, split, splitAt, splitAtAll and getOrEmpty.
 */
package unnamed;

public class TextSplitUtils {
    /**
     * Scans from the end and counts matches, returning the index of the nth match from the right,
     * or -1 if there are fewer. For "a/b/c" with '/' and n=2, the result is 1. An n of 1 or less
     * returns the last match.
     */
    public static int lastIndexOfNth(String aString, char aChar, int n) {
        int i = aString.length() - 1;
        for ( ; i >= 0; i--) {
            if (aString.charAt(i) == aChar && --n <= 0) {
                break;
            }
        }
        return i;
    }

    /**
     * Returns a string as long as the input, with every character set to the given one: "abc" with
     * '*' gives "***".
     */
    public static String repeat(String aString, char aReplacementChar) {
        if (aString == null || aString.length() <= 0) {
            return "";
        }
        int length = aString.length();

        char[] aChars = new char[length];

        for (int i = 0; i < length; i++) {
            aChars[i] = aReplacementChar;
        }
        return new String(aChars);
    }

    /**
     * Maps each character found in aSourceChars to the replacement at the same index, and keeps
     * the others. A repeated source character uses its last position. Indexes past the
     * replacements use the last replacement, so "abc" with "abc" and "xy" gives "xyy". An empty
     * source or replacement set returns the input unchanged.
     */
    public static String translate(String aString, String aSourceChars, String aReplacementChars) {
        if (aString == null || aString.length() <= 0
                || aSourceChars.length() <= 0 || aReplacementChars.length() <= 0) {
            return aString;
        }

        char[] aChars = aString.toCharArray();
        char[] newChars = new char[aString.length()];
        char last = aReplacementChars.charAt(aReplacementChars.length() - 1);

        for (int i = 0; i < aChars.length; ++i) {
            char aChar = aChars[i];
            int index = aSourceChars.lastIndexOf(aChar);

            if (index < 0) {
                newChars[i] = aChar;
            } else {
                newChars[i] = (index >= aReplacementChars.length() ? last : aReplacementChars.charAt(index));
            }
        }
        return new String(newChars);
    }

    /**
     * aString is the separator. Null elements after the first are dropped together with their
     * separator, so join(",", "a", null, "b") gives "a,b". No elements give "".
     */
    public static String join(String aString, String... otherStrings) {
        if (otherStrings == null || otherStrings.length <= 0) {
            return "";
        }

        final StringBuilder aStringBuilder = new StringBuilder(otherStrings[0]);

        for (int i = 1; i < otherStrings.length; ++i) {
            if (otherStrings[i] != null) {
                aStringBuilder.append(aString).append(otherStrings[i]);
            }
        }
        return aStringBuilder.toString();
    }

    /**
     * Gives "" for a null or empty array and for any index out of range. A null element is
     * returned as null.
     */
    public static String getOrEmpty(String[] strings, int index) {
        if (strings == null || strings.length <= 0 || index < 0 || index >= strings.length) {
            return "";
        }
        return strings[index];
    }

    public static String[] prepend(String first, String[] rest) {
        return concat(new String[] {first}, rest);
    }

    public static String[] append(String[] elements, String element) {
        return concat(elements, new String[] {element});
    }

    /**
     * When one side is empty, the other array itself is returned without copying, so the result
     * may share storage with an argument.
     */
    public static String[] concat(String[] a, String[] b) {
        if (a.length <= 0) {
            return b.length <= 0 ? new String[0] : b;
        }
        if (b.length <= 0) {
            return a;
        }
        final String[] result = new String[a.length + b.length];

        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Sizes the result as the delimiter count plus one, so empty fields are kept: "a,,b" gives
     * ["a", "", "b"] and "a," gives ["a", ""]. A string with no delimiter comes back as a
     * one-element array.
     */
    public static String[] split(String aString, char aDelim) {
        if (aString == null) {
            return new String[0];
        }
        if (aString.length() <= 0) {
            return new String[] {aString};
        }
        int sublen = 1;
        for (int i = 0; i < aString.length(); ++i) {
            if (aString.charAt(i) == aDelim) {
                sublen += 1;
            }
        }
        if (sublen <= 1) {
            return new String[] {aString};
        }
        String[] subStrings = new String[sublen];
        StringBuilder token = new StringBuilder(aString.length());
        int subindex = 0;

        for (int i = 0; i < aString.length() && subindex < sublen; ++i) {
            final char sym = aString.charAt(i);
            if (sym == aDelim) {
                subStrings[subindex] = token.toString();
                token.setLength(0);
                subindex += 1;
            } else {
                token.append(sym);
            }
        }
        // Stores the text after the last delimiter, which may be empty.
        subStrings[subindex] = token.toString();
        return subStrings;
    }

    /**
     * "abcdef" at 2 gives ["ab", "cdef"]. An offset below 0 or past the length gives [whole, ""].
     */
    public static String[] splitAt(String aString, int offset) {
        if (aString == null) {
            return new String[] {"", ""};
        }
        if (offset >= 0 && offset <= aString.length()) {
            return new String[] {aString.substring(0, offset), aString.substring(offset)};
        }
        return new String[] {aString, ""};
    }

    /**
     * Both offsets count from the start of aString: "abcdef" with 2 and 4 gives ["ab", "cd",
     * "ef"].
     */
    public static String[] splitTwice(String aString, int offset1, int offset2) {
        String[] halves = splitAt(aString, offset1);
        String half1 = getOrEmpty(halves, 0);
        String half2 = getOrEmpty(halves, 1);

        return prepend(half1, splitAt(half2, offset2 - offset1));
    }

    public static String[] splitThrice(String aString, int offset1, int offset2, int offset3) {
        String[] halves = splitAt(aString, offset1);
        String half1 = getOrEmpty(halves, 0);
        String half2 = getOrEmpty(halves, 1);

        // Offsets are moved into the right part's coordinates by subtracting offset1.
        return prepend(half1, splitTwice(half2, offset2 - offset1, offset3 - offset1));
    }

    /**
     * Offsets count from the start and are expected in ascending order: "abcdef" with 1, 3, 5
     * gives ["a", "bc", "de", "f"]. A decreasing offset becomes negative after the shift, and
     * splitAt then leaves that part whole. Unlike splitAt, a null string gives [""], and strings
     * of length 0 or 1 are not split.
     */
    public static String[] splitAtAll(String aString, int... offsets) {
        if (aString == null) {
            return new String[] {""};
        }
        if (aString.length() <= 1 || offsets.length <= 0) {
            return new String[] {aString};
        }
        if (offsets.length <= 1) {
            return splitAt(aString, offsets[0]);
        }
        int starting = offsets[0];
        int[] subIndexes = new int[offsets.length - 1];

        for (int i = 0; i < subIndexes.length; ++i) {
            subIndexes[i] = offsets[i + 1] - starting;
        }
        String[] halves = splitAt(aString, starting);
        String half1 = getOrEmpty(halves, 0);
        String half2 = getOrEmpty(halves, 1);

        return prepend(half1, splitAtAll(half2, subIndexes));
    }
}
