package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text, for log lines and file names.
 */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /**
     * E.g. "2024-05-01 13:45:07.123".
     */
    public static String currentDateTimeWithMillis() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    /**
     * E.g. "20240501134507", usable in a file name.
     */
    public static String getCompactTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }
}
