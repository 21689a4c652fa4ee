/*
 * Turns fastjson2 input into java.time.Instant values, using the format settings inherited from
 * DateFormatWriter. readObject chooses between a numeric value, null, a string parsed with the
 * configured pattern, or the reader's own parsing. B builds an Instant from a map of epoch fields.
 * forPattern hands out the shared EMPTY instance whenever no pattern is given.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.reader.g3;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

public final class InstantReader
        extends DateFormatWriter
        implements g3 {
    public static final InstantReader EMPTY = new InstantReader(null, null);

    InstantReader(String format, Locale locale) {
        super(format, locale);
    }

    public static InstantReader forPattern(String format, Locale locale) {
        if (format == null) {
            return EMPTY;
        }
        return new InstantReader(format, locale);
    }

    /**
     * Prefers epochSecond with nano, then epochSecond alone, then epochMilli. For example
     * {epochSecond: 10, nano: 5} gives ten seconds plus five nanoseconds after the epoch, and a
     * map with none of these keys throws JSONException.
     */
    @Override
    public Object B(Map map, long features) {
        Number nano = (Number)map.get("nano");
        Number epochSecond = (Number)map.get("epochSecond");
        if (nano != null && epochSecond != null) {
            return Instant.ofEpochSecond(epochSecond.longValue(), nano.longValue());
        }
        if (epochSecond != null) {
            return Instant.ofEpochSecond(epochSecond.longValue());
        }
        Number epochMilli = (Number)map.get("epochMilli");
        if (epochMilli != null) {
            return Instant.ofEpochMilli(epochMilli.longValue());
        }
        throw new JSONException("can not create instant.");
    }

    @Override
    public Object E(JSONReader jSONReader, Type type, Object fieldName, long features) {
        return jSONReader.f4();
    }

    @Override
    public Class a() {
        return Instant.class;
    }

    @Override
    public Object readObject(JSONReader jSONReader, Type type, Object fieldName, long l) {
        Object dateValue;
        JSONReader.c context = jSONReader.G();
        // A numeric input with no j() value on the context is read as a long. With formatUnixTime
        // that long counts seconds, so 1700 becomes 1700000 milliseconds.
        if (jSONReader.d1() && context.j() == null) {
            long millis = jSONReader.n4();
            if (this.formatUnixTime) {
                millis *= 1000L;
            }
            return Instant.ofEpochMilli(millis);
        }
        if (jSONReader.e4()) {
            return null;
        }
        // The configured pattern is applied only when neither reader-side format nor parsing flag
        // is set and h1() is false; every other case goes to the reader's f4().
        if (this.format != null && !this.useReaderFormat && !this.useReaderParsing && !jSONReader.h1()) {
            String dateString = jSONReader.l5();
            if (dateString.isEmpty()) {
                return null;
            }
            if (!this.formatMillis && !this.formatUnixTime) {
                DateTimeFormatter formatter = this.getDateFormatter(jSONReader.y0());
                // A pattern without hours parses a date at midnight, and one with hours but no day
                // parses a time on 1970-01-01, both in the zone returned by w().
                if (!this.formatHasHour) {
                    dateValue = ZonedDateTime.of(LocalDate.parse(dateString, formatter), LocalTime.MIN, context.w()).toInstant();
                } else if (!this.formatHasDay) {
                    dateValue = ZonedDateTime.of(LocalDate.of(1970, 1, 1), LocalTime.parse(dateString, formatter), context.w()).toInstant();
                } else {
                    dateValue = ZonedDateTime.of(LocalDateTime.parse(dateString, formatter), context.w()).toInstant();
                }
            } else {
                // Millis and unix-time formats expect a decimal number string; Long.parseLong
                // throws NumberFormatException on anything else.
                long millis = Long.parseLong(dateString);
                if (this.formatUnixTime) {
                    millis *= 1000L;
                }
                return Instant.ofEpochMilli(millis);
            }
        } else {
            dateValue = jSONReader.f4();
        }
        return dateValue;
    }
}
