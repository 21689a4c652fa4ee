/*
 * Converts between bytes or UTF-8 strings and Base64 without line breaks. While the shared static
 * enabled flag is false, the string methods return their input unchanged; encode and decodeBytes
 * ignore the flag.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class GatewayBase64Utils {

    public static final String TAG = "Base64Util";

    /**
     * Process-wide switch: setEnabled changes it for every caller of decodeString and
     * encodeString.
     */
    public static boolean enabled = true;

    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static void setEnabled(boolean isEnable) {
        GatewayBase64Utils.enabled = isEnable;
    }

    public static String decodeString(String input) {
        if (!enabled) {
            return input;
        }
        byte[] array = Base64.decode(input, Base64.NO_WRAP);
        return new String(array, StandardCharsets.UTF_8);
    }

    public static String encodeString(String input) {
        if (!enabled) {
            return input;
        }
        byte[] array = input.getBytes(StandardCharsets.UTF_8);
        if (array != null) {
            return Base64.encodeToString(array, Base64.NO_WRAP);
        }
        return null;
    }
}
