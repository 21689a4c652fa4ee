/*
 * Converts between strings, bytes and Base64 text using Android's Base64. Flag 2 is NO_WRAP, so
 * encoded output has no line breaks. A static switch, set through setEnabled, makes the two string
 * methods return their input unchanged, while the byte-level methods always convert.
 */
package unnamed;

import android.util.Base64;

import com.huawei.sdc.utils.MyLogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class SdcBase64Utils {
    /**
     * Starts true and is shared by all callers; only decodeToString and encodeString read it.
     */
    private static boolean enabled = true;
    private static final String TAG = "kc0";

    private SdcBase64Utils() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static byte[] decodeToBytes(String base64String) {
        // Malformed Base64 input makes Android's decoder throw IllegalArgumentException, which is
        // not caught here or in decodeToString.
        return Base64.decode(base64String, 2);
    }

    public static String decodeToString(String base64String) {
        if (!enabled) {
            return base64String;
        }
        byte[] decodedBytes = decodeToBytes(base64String);
        return new String(decodedBytes, Charset.forName("UTF-8"));
    }

    public static String encodeToString(byte[] inputBytes) {
        return Base64.encodeToString(inputBytes, 2);
    }

    public static String encodeString(String toEncode) {
        if (!enabled) {
            return toEncode;
        }
        byte[] encodedBytes = null;
        try {
            encodedBytes = toEncode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            MyLogUtils.processLog(e.getMessage());
        }
        // Null comes back only when getting UTF-8 bytes failed and the error was logged.
        return encodedBytes != null ? encodeToString(encodedBytes) : null;
    }
}
