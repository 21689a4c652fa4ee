/*
 * Parses the text-animator part of a Lottie JSON document into a TextProperties holding a range
 * selector and a style group. parseRoot reads one object and hands the "s" value to parseRange and
 * the "a" value to parseStyle. Each parser consumes exactly one JSON object between beginObject
 * and endObject and leaves the reader just after it. Unknown keys are skipped with their values,
 * and fields that never appear stay null.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.model.content.TextRangeUnits;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class TextAnimationParser {

    /**
     * selectName returns the position of the matching name in these lists, so each case number in
     * the switches below is tied to the key order here; reordering a list changes which value
     * fills which field.
     */
    private static final JsonReader.Options rootKeys = JsonReader.Options.of("s", "a");
    private static final JsonReader.Options rangeKeys = JsonReader.Options.of("s", "e", "o", "r");
    private static final JsonReader.Options styleKeys = JsonReader.Options.of("fc", "sc", "sw", "t", "o");

    private TextAnimationParser() {
    }

    public static TextProperties parseRoot(JsonReader reader, CompositionData composition) throws IOException {
        ResourcePair properties = null;
        RangeSelectorValue rangeSelector = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(rootKeys)) {
                case 0:
                    rangeSelector = parseRange(reader, composition);
                    break;
                case 1:
                    properties = parseStyle(reader, composition);
                    break;
                // selectName does not consume a name it fails to match, so both the name and its
                // value must be skipped to keep the reader aligned.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // A key missing from the object leaves its argument null.
        return new TextProperties(properties, rangeSelector);
    }

    private static RangeSelectorValue parseRange(JsonReader reader, CompositionData composition) throws IOException {
        IntegerAnimValue start = null;
        IntegerAnimValue end = null;
        IntegerAnimValue offset = null;
        TextRangeUnits units = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(rangeKeys)) {
                case 0:
                    start = LottieValueParser.parseInteger(reader, composition);
                    break;
                case 1:
                    end = LottieValueParser.parseInteger(reader, composition);
                    break;
                case 2:
                    offset = LottieValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    // A value of 1 maps to PERCENT and 2 to INDEX; any other number, say 3, adds a
                    // composition warning and falls back to INDEX so parsing goes on.
                    int unitsInt = reader.nextInt();
                    if (unitsInt != 1 && unitsInt != 2) {
                        composition.addWarning("Unsupported text range units: " + unitsInt);
                        units = TextRangeUnits.INDEX;
                    } else {
                        units = unitsInt == 1 ? TextRangeUnits.PERCENT : TextRangeUnits.INDEX;
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // With an end but no start, start becomes a single keyframe of 0 so the range begins at 0;
        // when both are absent, start stays null.
        if (start == null && end != null) {
            start = new IntegerAnimValue(Collections.singletonList(
                    new Keyframe<>(0)));
        }
        return new RangeSelectorValue(start, end, offset, units);
    }

    private static ResourcePair parseStyle(JsonReader reader, CompositionData composition) throws IOException {
        ColorAnimValue color = null;
        ColorAnimValue strokeColor = null;

        FloatAnimValue strokeWidth = null;
        FloatAnimValue tracking = null;

        IntegerAnimValue opacity = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(styleKeys)) {
                case 0:
                    color = LottieValueParser.parseColor(reader, composition);
                    break;
                case 1:
                    strokeColor = LottieValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    strokeWidth = LottieValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    tracking = LottieValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    opacity = LottieValueParser.parseInteger(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();


        // Arguments follow the key order fc, sc, sw, t, o.
        return new ResourcePair(color, strokeColor, strokeWidth, tracking, opacity);
    }
}
