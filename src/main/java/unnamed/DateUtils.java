package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the "yyyy-MM-dd HH:mm:ss" text of the diagnosis results, in the device's time zone.
 */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * The date the text gives; null for empty or malformed text.
     */
    public static Date parseDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.ROOT).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date as text; "" for null.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(PATTERN, Locale.ROOT).format(date);
    }
}
