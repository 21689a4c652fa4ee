package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks and conversions of the SDK.
 */
public final class StringUtil {
    private static final String TAG = "StringUtil";

    private static final Pattern IPV4 = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern DOMAIN = Pattern.compile(
        "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** True when str equals one of the candidates. */
    public static boolean equalsAny(String str, String... candidates) {
        if (candidates == null) {
            return false;
        }
        for (String candidate : candidates) {
            if (str == null ? candidate == null : str.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    /** The number in str, or -1 when str is no number. */
    public static long parseNumber(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The number in str, or 0 when str is no number. */
    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }

    public static boolean isValidIpv4(String str) {
        return str != null && IPV4.matcher(str).matches();
    }

    public static boolean isValidDomain(String str) {
        return str != null && DOMAIN.matcher(str).matches();
    }

    /** A path for logs: only its last part is kept after a mask. */
    public static String maskFilePath(String path) {
        if (isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : "***" + path.substring(slash);
    }

    /** A Serializable object as text (its Java serialisation, one char per byte). */
    public static String serialize(Object object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            out.flush();
            return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "serialize failed");
            return "";
        }
    }

    /**
     * The object serialize wrote, or null when the text holds none. Only strings, numbers,
     * arrays and certificates are read back.
     */
    public static Object deserialize(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
            new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1))) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (name.startsWith("[") || name.startsWith("java.lang.") || name.startsWith("java.security.cert.")) {
                    return super.resolveClass(desc);
                }
                throw new InvalidClassException(name, "not allowed");
            }
        }) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            SensitiveLogger.error(TAG, "deserialize failed");
            return null;
        }
    }
}
