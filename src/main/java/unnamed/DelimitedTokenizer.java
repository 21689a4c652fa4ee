/*
 * Splits a string into tokens at a separator character, a comma unless another is given, and skips
 * separators inside double quotes or right after a backslash. Quotes and backslashes stay in the
 * returned tokens. The field n holds the index of the separator that ended the last token,
 * starting at -1, and each nextToken call scans forward from there.
 */
package unnamed;

import java.util.Objects;

public class DelimitedTokenizer
{
    private final String s;
    private final char separator;
    private int n;

    public DelimitedTokenizer(final String s) {
        this(s, ',');
    }
    
    public DelimitedTokenizer(final String s, final char separator) {
        this.n = -1;
        Objects.requireNonNull(s);
        // Quote and backslash drive the quoting, so neither may be the separator.
        if (separator == '\"' || separator == '\\') {
            throw new IllegalArgumentException("reserved separator character");
        }
        this.s = s;
        this.separator = separator;
        // An empty string yields no tokens: n = 0 equals the length, so hasMoreTokens is false at
        // once.
        if (s.length() < 1) {
            this.n = 0;
        }
    }
    
    public boolean hasMoreTokens() {
        return this.n < this.s.length();
    }
    
    /**
     * With "a,b" the first call stops at the comma (n = 1) and returns "a"; the second reaches the
     * end (n = 3) and returns "b". A trailing separator gives one final empty token.
     */
    public String nextToken() {
        if (this.n >= this.s.length()) {
            return null;
        }
        final int n = this.n + 1;
        boolean escaped = false, quoted = false;
        do {
            final boolean nonnull = ++this.n < this.s.length();
            if (nonnull) {
                final char charAt = this.s.charAt(this.n);
                // The character after a backslash is taken as is, even a quote or the separator.
                if (escaped) {
                    escaped = false;
                }
                else if (charAt == '\"') {
                    quoted = !quoted;
                }
                else {
                    if (quoted) {
                        // Inside quotes only another quote matters, so a backslash there does not
                        // escape.
                        continue;
                    }
                    if (charAt == '\\') {
                        escaped = true;
                    }
                    else if (charAt == this.separator) {
                        break;
                    }
                }
            }
            else {
                // A string that ends inside quotes or right after a backslash is rejected.
                if (escaped || quoted) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                break;
            }
        } while (true);
        return this.s.substring(n, this.n);
    }
}
