package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

/** An escaper that holds a replacement char array for each code point below the size of its map. */
@PortableType
@NonNullDefault
public abstract class ArrayCharEscaper extends CodePointEscaper {
    private final char[][] replacements;
    private final int replacementCount;
    private final int safeMin;
    private final int safeMax;
    private final char safeMinChar;
    private final char safeMaxChar;
  
    /**
     * Creates an {@link ArrayCharEscaper} instance.
     *
     * @param replacements a replacement mapping from {@code char} values to {@code String} values.
     * @param safeMin the smallest safe character code point.
     * @param safeMax the largest safe character code point.
     * @param unsafeReplacement the replacement string for unsafe character code points.
     */
    protected ArrayCharEscaper(
        Map<Character, String> replacements, int safeMin, int safeMax, String unsafeReplacement) {
      this(CharEscaperMap.create(replacements), safeMin, safeMax, unsafeReplacement);
    }
  
    protected ArrayCharEscaper(
        CharEscaperMap escaperMap, int safeMin, int safeMax, String unsafeReplacement) {
      com.google.common.base.w.E(escaperMap);
      this.replacements = escaperMap.getReplacementArray();
      this.replacementCount = replacements.length;
      // An empty range becomes safeMin=Integer.MAX_VALUE and safeMax=-1, so the range test in
      // getReplacement can never pass.
      if (safeMax < safeMin) {
        // If the safe range is empty, set the range so that nothing is safe.
        safeMax = -1;
        safeMin = Integer.MAX_VALUE;
      }
      this.safeMin = safeMin;
      this.safeMax = safeMax;
  
      // Precompute the safe range in terms of char values. This allows nextUnsafeIndex() to work
      // directly with Java char values. The range is clipped below the surrogates, as they should
      // always be escaped.
      if (!(safeMin < Character.MIN_SURROGATE)) {
        // [safeMin, ...] doesn't include any valid char values, so no char value is treated as safe.
        safeMinChar = Character.MAX_VALUE;
        safeMaxChar = Character.MIN_VALUE;
      } else {
        safeMinChar = (char) safeMin;
        // Example: safeMin 0x20 and safeMax 0x10FFFF give safeMaxChar 0xD7FF, so surrogates and
        // every char above them take the slow path.
        safeMaxChar = (char) Math.min(safeMax, Character.MIN_SURROGATE - 1);
      }
    }
  
    @Override
    public final String escape(String s) {
      com.google.common.base.w.E(s);
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        // This test must match the one in nextUnsafeIndex. At the first char that has a
        // replacement or lies outside the char range, escaping switches to escapeSlow from that
        // index.
        if ((c < replacementCount && replacements[c] != null) || c > safeMaxChar || c < safeMinChar) {
          return escapeSlow(s, i);
        }
      }
      // No char needed escaping, so the same instance is returned without copying.
      return s;
    }
  
    @Override
    @CheckForNull
    protected final char[] getReplacement(int index) {
      // A mapped entry wins over the safe range: the code point is replaced even if it lies
      // between safeMin and safeMax.
      if (index < replacementCount) {
        char[] chars = replacements[index];
        if (chars != null) {
          return chars;
        }
      }
      // (index > safeMax) ensures that we correctly handle characters above Character.MAX_VALUE
      if ((index >= safeMin) && (index <= safeMax)) {
        // Null tells the caller this code point needs no escaping.
        return null;
      }
      return escapeUnsafe(index);
    }
  
    @Override
    protected final int nextUnsafeIndex(CharSequence csq, int index, int end) {
      // Returns end when no unsafe char remains before it.
      while (index < end) {
        char c = csq.charAt(index);
        if ((c < replacementCount && replacements[c] != null) || c > safeMaxChar || c < safeMinChar) {
          break;
        }
        index++;
      }
      return index;
    }
  
    @CheckForNull
    protected abstract char[] escapeUnsafe(int c);
  }
