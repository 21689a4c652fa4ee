/*
 * Converts between strings or bytes and Base64 text through android.util.Base64, using the flag
 * value 2 when no flag is given. A static enabled switch, shared by every caller, turns each
 * method into a pass-through. In that mode strings come back unchanged and bytes become or come
 * from their UTF-8 form, so encode and decode still round-trip. Failures are logged rather than
 * thrown: decode then returns an empty array and encode returns null.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class Base64Utils {
    private static final String TAG = "jc0";

    /**
     * Process-wide, so flipping it changes every later encode and decode call at once, in both
     * directions.
     */
    private static boolean enabled = true;

    private Base64Utils() {
    }

    @Nullable
    public static byte[] decode(@Nullable String str) {
        return decode(str, 2);
    }

    public static byte[] decode(@Nullable String str, @Nullable int flag) {
        if (str == null) {
            // Null input gives an empty array rather than null, so callers can read its length
            // directly.
            return new byte[0];
        }
        // with Base64 disabled the string is passed through as its UTF-8 bytes
        if (!enabled) {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                SensitiveLogger.error(TAG, String.format(Locale.ENGLISH,
                        "Base64 is disabled. Failed to covert input String to byte[] with encoding %s.", "UTF-8"));
                return new byte[0];
            }
        }
        try {
            return android.util.Base64.decode(str, flag);
        } catch (Exception e) {
            SensitiveLogger.error(TAG, String.format(Locale.ENGLISH, "Failed to decode string with flag: %d.", flag));
            // Invalid Base64 ends up here as an empty array, which decodeToString then turns into
            // an empty string rather than null.
            return new byte[0];
        }
    }

    @Nullable
    public static String decodeToString(@Nullable String str) {
        if (str == null) {
            return null;
        }
        if (!enabled) {
            return str;
        }
        byte[] bytes = decode(str);
        return bytes != null ? new String(bytes, Charset.forName("UTF-8")) : null;
    }

    @Nullable
    public static String encode(@Nullable String str) {
        return encode(str, 2);
    }

    @Nullable
    public static String encode(@Nullable String str, int i) {
        if (str == null) {
            return null;
        }
        if (!enabled) {
            return str;
        }
        try {
            // The text is first turned into UTF-8 bytes, so a non-ASCII character is encoded by
            // its multi-byte form, and every three bytes become four output characters.
            return encode(str.getBytes("UTF-8"), i);
        } catch (UnsupportedEncodingException e) {
            SensitiveLogger.error(TAG, String.format(Locale.ENGLISH, "Failed to retrieve bytes from input with encoding %s", "UTF-8"));
            return null;
        }
    }

    @Nullable
    public static String encode(@Nullable byte[] bytes) {
        return encode(bytes, 2);
    }

    @Nullable
    public static String encode(@Nullable byte[] bytes, int i) {
        if (bytes == null) {
            return null;
        }
        if (!enabled) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        try {
            return android.util.Base64.encodeToString(bytes, i);
        } catch (AssertionError e) {
            SensitiveLogger.error(TAG, String.format(Locale.ENGLISH, "Invalid Base64 encoding flag: %d.", i));
            return null;
        } catch (Exception e) {
            SensitiveLogger.error(TAG, String.format(Locale.ENGLISH, "Failed to encode string with flag: %d.", i));
            return null;
        }
    }

    @Keep
    public static boolean isEnabled() {
        return enabled;
    }

    @Keep
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
