/*
 * Writes LocalDate values for fastjson2 using the format settings held by DateFormatWriter. of
 * returns the shared DEFAULT_WRITER when no format is given. writeValue sends that case straight
 * to the writer and otherwise goes through write, which chooses among epoch seconds, epoch millis,
 * fixed-width date layouts and a DateTimeFormatter.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriter;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class LocalDateWriter
        extends DateFormatWriter
        implements ObjectWriter {
    /**
     * One shared instance with a null format and locale, returned by every of call that has no
     * format.
     */
    static final LocalDateWriter DEFAULT_WRITER = new LocalDateWriter(null, null);

    private LocalDateWriter(String format, Locale locale) {
        super(format, locale);
    }

    public static LocalDateWriter of(String format, Locale locale) {
        if (format == null) {
            return DEFAULT_WRITER;
        }
        return new LocalDateWriter(format, locale);
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type type, long features) {
        if (format != null) {
            write(jsonWriter, object, fieldName, type, features);
        } else {
            jsonWriter.g3((LocalDate) object);
        }
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type type, long features) {
        // Null is handled before the cast, so a null object never raises ClassCastException.
        if (object == null) {
            jsonWriter.K3();
            return;
        }

        JSONWriter.a context = jsonWriter.a;

        LocalDate localDate = (LocalDate) object;

        // && binds tighter than ||, so the context flag matters only when no format is set. The
        // date is taken at midnight in the context's zone; for example, 1970-01-02 in UTC is
        // 86400000 ms, which this branch writes as 86400 seconds.
        if (formatUnixTime || format == null && context.x()) {
            jsonWriter.Y2(LocalDateTime.of(localDate, LocalTime.MIN).atZone(context.s()).toInstant().toEpochMilli() / 1_000);
        } else if (formatMillis || format == null && context.w()) {
            jsonWriter.Y2(LocalDateTime.of(localDate, LocalTime.MIN).atZone(context.s()).toInstant().toEpochMilli());
        } else if (formatDate8) {
            jsonWriter.A2(
                    localDate.getYear(),
                    localDate.getMonthValue(),
                    localDate.getDayOfMonth()
            );
        } else if (formatDate10) {
            jsonWriter.z2(
                    localDate.getYear(),
                    localDate.getMonthValue(),
                    localDate.getDayOfMonth()
            );
        } else if (formatDateTime19) {
            jsonWriter.x2(
                    localDate.getYear(),
                    localDate.getMonthValue(),
                    localDate.getDayOfMonth(),
                    0, 0, 0);
        } else {
            // The writer's own formatter comes first, then the one from the context. If both are
            // null, the date is written the same way as in the formatDate10 branch.
            DateTimeFormatter formatter = getDateFormatter();
            if (formatter == null) {
                formatter = context.i();
            }

            if (formatter == null) {
                jsonWriter.z2(
                        localDate.getYear(),
                        localDate.getMonthValue(),
                        localDate.getDayOfMonth());
            } else {
                String str;
                // A formatter that has hour fields cannot format a bare LocalDate, so the date is
                // combined with midnight first.
                if (formatHasHour || context.u()) {
                    LocalDateTime localDateTime = LocalDateTime.of(localDate, LocalTime.MIN);
                    str = formatter.format(localDateTime);
                } else {
                    str = formatter.format(localDate);
                }
                jsonWriter.writeString(str);
            }
        }
    }
}
