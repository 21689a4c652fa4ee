package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

public class BaseStringUtils {
    public static final String TAG = "StringUtilsBase";
    public static final char MASK_CHAR = '*';
    public static final String MASK = "******";
    public static final int MASK_LENGTH = 4;
    public static final String EXTENSION_SEPARATOR = ".";

    public static final int DEFAULT_VALUE = 0;

    /**
     * parse int or default
     *
     * @param str string to parse
     * @param defValue value returned when the string is blank or not a number
     * @return parsed value or defValue
     */
    public static int parseIntOrDefault(final String str, int defValue) {
        // Whitespace-only input counts as blank, so it returns defValue with a debug log rather
        // than a format warning.
        if (isBlank(str)) {
            ModuleFacade.logDebug(TAG, "empty str, defValue:" + defValue);
            return defValue;
        }
        try {
            // Integer.parseInt does not trim, so " 12" falls to defValue. So does any value
            // outside the int range.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            ModuleFacade.logWarning(TAG, "format error str:" + str + ",defValue:" + defValue);
            return defValue;
        }
    }

    /**
     * uuid string
     *
     * @return uuid string
     */
    public static String generateUuid() {
        // Removing the dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * null string to empty string
     *
     * @param str string, may be null
     * @return the string, or an empty string if it is null
     */
    public static String nullToEmpty(final String str) {
        return str == null ? "" : str;
    }

    /**
     * Null-safe string equality
     *
     * @param str first string, may be null
     * @param otherStr second string, may be null
     */
    public static boolean safeEquals(String str, String otherStr) {
        return Objects.equals(str, otherStr);
    }

    /**
     * mask file path
     *
     * @param filePath need mask
     * @return masked path
     */
    public static String maskFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            String path = file.getParent();
            String fileName = file.getName();
            // A bare name such as "a.txt" has no parent, so it falls through and yields an empty
            // string.
            if (path != null && fileName != null) {
                // For parent "/data/user" (10 chars), maskDirLen is 5. That gives 9 mask chars,
                // then "/user", then a backslash and the masked name.
                int maskDirLen = path.length() / 2;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < maskDirLen + MASK_LENGTH; i++) {
                    sb.append(MASK_CHAR);
                }
                sb.append(path.substring(maskDirLen));
                return sb.append("\\").append(maskFileName(fileName)).toString();
            }
        }
        return "";
    }

    /**
     * mask file name
     *
     * @param fileName need mask
     * @return masked fileName
     */
    public static String maskFileName(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            StringBuilder sb = new StringBuilder();
            String suffix = "";
            String name;
            // The split is at the last dot. "a.b.txt" gives name "a.b" and suffix "txt", and
            // ".bashrc" gives an empty name.
            if (fileName.contains(EXTENSION_SEPARATOR)) {
                name = fileName.substring(0, fileName.lastIndexOf(EXTENSION_SEPARATOR));
                suffix = fileName.substring(fileName.lastIndexOf(EXTENSION_SEPARATOR) + 1);
            } else {
                name = fileName;
            }
            // Names under 8 chars keep only their second half, so "abcde" becomes "******cde".
            // One-char and empty names show just the mask.
            if (name.length() < (MASK_LENGTH * 2)) {
                int maskLen = name.length() / 2;
                sb.append(MASK);
                if (maskLen != 0) {
                    sb.append(name.substring(maskLen));
                }
            } else {
                // Names of 8 or more chars keep the first 4 and the last 3, so "document1" becomes
                // "docu******nt1".
                sb.append(name.substring(0, MASK_LENGTH));
                sb.append(MASK);
                sb.append(name.substring(name.length() - (MASK_LENGTH - 1)));
            }
            // A trailing dot leaves an empty suffix, so the dot is dropped from the output.
            if (!TextUtils.isEmpty(suffix)) {
                sb.append(EXTENSION_SEPARATOR);
                sb.append(suffix);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Checks if a string is blank
     *
     * @param cs the String to check, may be null
     * @return {@code true} if the String is empty, null, or only whitespace
     */
    public static boolean isBlank(final String cs) {
        return cs == null || "".equals(cs) || isBlankWhiteSpace(cs);
    }

    private static boolean isBlankWhiteSpace(CharSequence cs) {
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // Only space, tab, CR and LF count as blank. Form feed or non-breaking space makes the
            // string non-blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Check DomainName
     *
     * @param domainName domain name
     * @return {@code true} if the DomainName is valid, false is invalid
     */
    public static boolean isValidDomain(String domainName) {
        // Domain regex: total length 3-255, at least two labels of 1-63 letters, digits or hyphens
        String regex = Pattern
            .compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$")
            .pattern();
        // Pattern.matches needs a whole-string match. A null argument throws NullPointerException
        // instead of returning false.
        return Pattern.matches(regex, domainName);
    }

    /**
     * Check String isEmpty
     *
     * @param cs the String to check, may be null
     * @return {@code true} if the String is empty, null
     */
    public static boolean isEmpty(String cs) {
        return null == cs || "".equals(cs);
    }

    /**
     * Check Ipv4
     *
     * @param address ip address
     * @return {@code true} if the Ipv4 is valid, false is invalid
     */
    public static boolean isValidIpv4(String address) {
        String regex = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                .pattern();
        return Pattern.matches(regex, address);
    }

    /**
     * parse int,default value is 0
     *
     * @param str num
     * @return value
     */
    public static int parseInt(final String str) {
        // Blank or malformed input returns 0, which cannot be told apart from a literal "0".
        return parseIntOrDefault(str, DEFAULT_VALUE);
    }
}
