/*
 * Writes an OffsetDateTime as JSON through fastjson2, choosing between epoch seconds, epoch
 * milliseconds, fixed-layout date-time writers, a formatter-built string and a form that carries
 * the offset. The flags and pattern inherited from DateFormatWriter are checked first, and the
 * writer context's settings decide only when no pattern is set. Instances without a pattern share
 * EMPTY.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriter;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class OffsetDateTimeSerializer
        extends DateFormatWriter
        implements ObjectWriter {
    /**
     * Has no pattern, so its output depends wholly on the writer context's settings.
     */
    static final OffsetDateTimeSerializer EMPTY = new OffsetDateTimeSerializer(null, null);

    private OffsetDateTimeSerializer(final String pattern, final Locale locale) {
        super(pattern, locale);
    }

    public static OffsetDateTimeSerializer of(final String pattern, final Locale locale) {
        // The locale is dropped when pattern is null: of(null, anyLocale) returns EMPTY.
        return pattern == null ? EMPTY : new OffsetDateTimeSerializer(pattern, locale);
    }

    @Override
    public void write(final JSONWriter jsonWriter, final Object object, final Object fieldName, final Type fieldType, final long features) {
        // A null value goes to K3 and nothing else is written.
        if (object == null) {
            jsonWriter.K3();
            return;
        }

        final JSONWriter.Context context = jsonWriter.a;
        final OffsetDateTime dateTime = (OffsetDateTime) object;
        if (asEpochSeconds || pattern == null && context.x()) {
            // Integer division truncates toward zero, so 1500 ms gives 1 but -1500 ms gives -1,
            // not -2.
            final long seconds = dateTime.toInstant().toEpochMilli() / 1000;
            jsonWriter.Y2(seconds);
        } else if (asEpochMillis || pattern == null && context.w()) {
            final long millis = dateTime.toInstant().toEpochMilli();
            jsonWriter.Y2(millis);
        } else {
            final int year = dateTime.getYear();
            // Years outside 0 to 9999, such as 10000 or -1, skip the fixed-layout writers and
            // always reach the formatter or M3 path.
            final boolean yearInRange = year >= 0 && year <= 9999;
            // The offset form is used only when the year is in range and withOffset or context.v()
            // holds.
            if (!yearInRange || !(withOffset || context.v())) {
                if (yearInRange && dateOnly) {
                    jsonWriter.x2(year, dateTime.getMonthValue(), dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
                } else if (yearInRange && timeOnly) {
                    jsonWriter.w2(year, dateTime.getMonthValue(), dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
                } else {
                    DateTimeFormatter formatter = resolveFormatter();
                    if (formatter == null) {
                        // Falls back to the context's formatter when this instance resolves none;
                        // if neither exists, the value itself is handed to M3.
                        formatter = context.toASN1Primitive();
                    }
                    if (formatter == null) {
                        jsonWriter.M3(dateTime);
                    } else {
                        final String str = formatter.format(dateTime);
                        jsonWriter.writeString(str);
                    }
                }
            } else {
                int seconds = dateTime.getOffset().getTotalSeconds();
                // 123456789 nanoseconds become 123 milliseconds, and an offset of +05:30 is passed
                // as 19800 total seconds.
                jsonWriter.y2(year, dateTime.getMonthValue(), dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond(), dateTime.getNano() / 1000_000, seconds, true);
            }
        }
    }
}
