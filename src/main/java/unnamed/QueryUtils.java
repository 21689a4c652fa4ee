/*
 * Helpers for building query selections: one joins two argument arrays and the other joins two
 * clauses with AND.
 */
package unnamed;

import android.text.TextUtils;

@Deprecated
public final class QueryUtils {
    private QueryUtils() {
    }

    @Deprecated
    public static String[] concatArrays(String[] first, String[] second) {
        // A null or empty first array returns second itself, not a copy. Otherwise second must be
        // non-null, e.g. {"a"} and {"b","c"} give {"a","b","c"}.
        if (first != null && first.length != 0) {
            String[] result = new String[first.length + second.length];
            System.arraycopy(first, 0, result, 0, first.length);
            System.arraycopy(second, 0, result, first.length, second.length);
            return result;
        } else {
            return second;
        }
    }

    @Deprecated
    public static String andClause(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        } else {
            // Each side is wrapped in parentheses so an OR inside a clause keeps its grouping,
            // e.g. "a=1 OR b=2" and "c=3" give "(a=1 OR b=2) AND (c=3)".
            return TextUtils.isEmpty(second) ? first : "(" + first + ") AND (" + second + ")";
        }
    }
}
