/*
 * Static helpers that read points, point lists, colours and single floats from a Lottie
 * JsonReader. parsePoint picks a strategy from the current token: a bare number pair, an array, or
 * an object with x and y keys. parsePoints calls parsePoint once for each nested array, and
 * parseObjectPoint calls parseFloatValue for each key. Each point is multiplied by the caller's
 * scale. The array readers loop past any entries beyond the ones they need and do not use them.
 */
package unnamed;

import androidx.annotation.ColorInt;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapePointParser {
    /**
     * Index order matters here: parseObjectPoint treats index 0 as x and index 1 as y.
     */
    private static final JsonReader.a POINT_FIELD_NAMES = JsonReader.a.a("x", "y");

    private ShapePointParser() {
    }

    private static PointF parseArrayPoint(JsonReader jsonReader, float scale) throws IOException {
        jsonReader.s();
        // x and y are read first, in that order; the loop then runs through any remaining entries
        // until END_ARRAY, so a third value is not used.
        float x = (float) jsonReader.y();
        float y = (float) jsonReader.y();
        while (jsonReader.D() != JsonReader.Token.END_ARRAY) {
            jsonReader.H();
        }
        jsonReader.u();
        return new PointF(x * scale, y * scale);
    }

    private static PointF parseNumberPoint(JsonReader jsonReader, float scale) throws IOException {
        float x = (float) jsonReader.y();
        float y = (float) jsonReader.y();
        while (jsonReader.w()) {
            jsonReader.H();
        }
        return new PointF(x * scale, y * scale);
    }

    private static PointF parseObjectPoint(JsonReader jsonReader, float scale) throws IOException {
        jsonReader.t();
        // Both coordinates default to 0, so an object missing a key still yields a point; for
        // example, {"x": 2} with scale 3 gives (6, 0).
        float x = 0.0f;
        float y = 0.0f;
        while (jsonReader.w()) {
            int fieldIndex = jsonReader.F(POINT_FIELD_NAMES);
            if (fieldIndex == 0) {
                x = parseFloatValue(jsonReader);
            } else if (fieldIndex != 1) {
                jsonReader.G();
                jsonReader.H();
            } else {
                y = parseFloatValue(jsonReader);
            }
        }
        jsonReader.v();
        return new PointF(x * scale, y * scale);
    }

    @ColorInt
    static int parseColor(JsonReader jsonReader) throws IOException {
        jsonReader.s();
        // Each value is multiplied by 255 and truncated by the int cast, so 0.5 gives 127 and 1.0
        // gives 255. Alpha is always 255, and any fourth value is not used.
        int red = (int) (jsonReader.y() * 255.0d);
        int green = (int) (jsonReader.y() * 255.0d);
        int blue = (int) (jsonReader.y() * 255.0d);
        while (jsonReader.w()) {
            jsonReader.H();
        }
        jsonReader.u();
        return Color.argb(255, red, green, blue);
    }

    static PointF parsePoint(JsonReader jsonReader, float scale) throws IOException {
        // Dispatches on the current token; any other token, such as a string, throws with that
        // token named in the message.
        switch (jsonReader.D()) {
            case NUMBER:
                return parseNumberPoint(jsonReader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(jsonReader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(jsonReader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + jsonReader.D());
        }
    }

    static List<PointF> parsePoints(JsonReader jsonReader, float scale) throws IOException {
        ArrayList<PointF> arrayList = new ArrayList<>();
        jsonReader.s();
        // Each element must itself be an array, and the loop stops at the first element that is
        // not. For [[1, 2], [3, 4]] with scale 2, each inner array is entered here and parsePoint
        // sees NUMBER, giving (2, 4) and then (6, 8).
        while (jsonReader.D() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader.s();
            arrayList.add(parsePoint(jsonReader, scale));
            jsonReader.u();
        }
        jsonReader.u();
        return arrayList;
    }

    static float parseFloatValue(JsonReader jsonReader) throws IOException {
        JsonReader.Token token = jsonReader.D();
        // A bare number is returned directly. An array yields only its first value, so [4, 9]
        // gives 4. Objects and all other tokens throw.
        switch (token) {
            case NUMBER:
                return (float) jsonReader.y();
            case BEGIN_ARRAY:
                jsonReader.s();
                float value = (float) jsonReader.y();
                while (jsonReader.w()) {
                    jsonReader.H();
                }
                jsonReader.u();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
