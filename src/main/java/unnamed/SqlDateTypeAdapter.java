/*
 * Converts java.sql.Date values to and from JSON strings with one SimpleDateFormat pattern of
 * abbreviated month, day and year, and its factory offers the adapter to Gson only for exactly
 * java.sql.Date. Each adapter owns its own format object, and reads and writes lock on the adapter
 * because that object holds mutable state.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Adapter for java.sql.Date. Although this class appears stateless, it is not. */
final class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The raw-type equality check gives null for any other type, subclasses included, so
            // Gson moves on to other factories; each match gets a new adapter.
            return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    private final DateFormat dateFormat;

    private SqlDateTypeAdapter() {
        // This constructor uses the default locale, so month abbreviations follow it on both read
        // and write.
        dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override public java.sql.Date read(JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to a Java null instead of being parsed.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            TimeZone originalTimeZone = dateFormat.getTimeZone(); // Save the original time zone
            try {
                java.util.Date utilDate = dateFormat.parse(s);
                // Only the millisecond value of the parsed date is carried into the SQL date.
                return new java.sql.Date(utilDate.getTime());
            } catch (ParseException e) {
                // A parse failure becomes a JsonSyntaxException carrying the offending text and
                // the reader path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
            } finally {
                dateFormat.setTimeZone(originalTimeZone); // Restore the original time zone
            }
        }
    }

    @Override
    public void write(JsonWriter out, java.sql.Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }
}
