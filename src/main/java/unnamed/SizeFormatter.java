package unnamed;

import java.util.Locale;

/**
 * Writes a byte count for display with a binary unit, e.g. 1536 as "1.50 KB".
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private static final double STEP = 1024.0;

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= STEP && unit < UNITS.length - 1) {
            value /= STEP;
            unit++;
        }
        return unit == 0
                ? String.format(Locale.ENGLISH, "%d %s", bytes, UNITS[0])
                : String.format(Locale.ENGLISH, "%.2f %s", value, UNITS[unit]);
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }

    public static String formatFileSize(long bytes) {
        return format(bytes);
    }

    public static String formatUsed(long bytes) {
        return format(bytes);
    }

    public static String formatTotal(long bytes) {
        return format(bytes);
    }
}
