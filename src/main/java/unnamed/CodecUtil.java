package unnamed;

/**
 * Reads back values the app stored encrypted (settings, cached VPN parameters): the stored text
 * decrypted with the SDK's key; empty and null values come back as they are.
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    public static String decrypt(String value) {
        return AesStrings.decryptString(value);
    }

    public static String decode(String value) {
        return AesStrings.decryptString(value);
    }

    public static String restoreString(String value) {
        return AesStrings.decryptString(value);
    }
}
