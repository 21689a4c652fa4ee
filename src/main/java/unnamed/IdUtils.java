/*
 * Builds string ids in three ways: session-unique ids made of a random four-character prefix plus
 * a rising counter, 32-character random ids, and shortened forms of long ids for logs.
 */
package unnamed;

import android.text.TextUtils;

public class IdUtils {

    private static long counter = 0L;

    private static String idPrefix = "";

    public static String nextUniqueId() {
        if (TextUtils.isEmpty(idPrefix)) {
            idPrefix = StringUtils2.randomAlphanumeric(4);
        }
        return idPrefix + counter++;
    }

    public static String toLogSafeId(String id) {
        try {
            if (!TextUtils.isEmpty(id) && id.length() >= 32) {
                // An id of 32 or more characters loses its first 8, so a 32-character id logs as
                // BlockId_ followed by its last 24.
                return "BlockId_" + id.substring(8);
            }
        } catch (Exception e) {
            Logger3.warn("Exception occurred when filtering registration packet id for log. " + e);
            id = "UnexpectedId";
        }
        return id;
    }

    public static String randomId() {
        return StringUtils2.randomAlphanumeric(32);
    }
}
