/*
 * Parses one shape entry of a Lottie animation into a LayerFactory. It reads names until it meets
 * the "ty" type code, keeping any "d" value seen before it, then passes the same reader to the
 * parser for that code. The reader is then finished with the calls at the end. Unknown codes log a
 * warning and give null, and merge paths also add a warning to the composition data.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.parser.RepeaterParser;

import com.airbnb.lottie.parser.RoundedCornersParser;

import com.airbnb.lottie.parser.MergePathsParser;

import com.airbnb.lottie.parser.ShapeTrimPathParser;

import com.airbnb.lottie.parser.RectangleShapeParser;

import com.airbnb.lottie.parser.CircleShapeParser;

import com.airbnb.lottie.parser.ShapePathParser;

import com.airbnb.lottie.parser.ShapeFillParser;

import com.airbnb.lottie.parser.GradientStrokeParser;

import com.airbnb.lottie.parser.ShapeStrokeParser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeContentParser {

    /**
     * Index 0 is "ty" and index 1 is "d", which match the cases of the switch below.
     */
    private static final JsonReader.Options SELECTOR_NAMES = JsonReader.Options.of("ty", "d");

    private ShapeContentParser() {
    }

    @Nullable
    static LayerFactory parseShape(JsonReader jsonReader, CompositionData CompositionDataUtils) throws IOException {
        LayerFactory content = null;
        jsonReader.t();

        // d stays 2 unless "d" appears before "ty". It is only passed to the ellipse and polystar
        // parsers.
        int d = 2;
        String type = null;
        loop:
        while (jsonReader.w()) {
            switch (jsonReader.selectName(SELECTOR_NAMES)) {
                case 0:
                    type = jsonReader.B();
                    // Leaving the loop at "ty" lets the chosen parser continue with the rest of
                    // the same entry. A "d" placed after "ty" is therefore never read here.
                    break loop;
                case 1:
                    d = jsonReader.z();
                    break;
                // Any other name goes to G() and then H(), and the loop continues.
                default:
                    jsonReader.G();
                    jsonReader.H();
            }
        }

        // Without a type code no parser can be chosen, so null is returned at once.
        if (type == null) {
            return null;
        }

        // For example, "gr" goes to ShapeGroupParser, while "el" goes to CircleShapeParser
        // together with d.
        switch (type) {
            case "gr":
                content = ShapeGroupParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "st":
                content = ShapeStrokeParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "gs":
                content = GradientStrokeParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "fl":
                content = ShapeFillParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "gf":
                content = GradientFillParser.parseGradientFill(jsonReader, CompositionDataUtils);
                break;
            case "tr":
                content = AnimatableParser.parseTransform(jsonReader, CompositionDataUtils);
                break;
            case "sh":
                content = ShapePathParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "el":
                content = CircleShapeParser.parse(jsonReader, CompositionDataUtils, d);
                break;
            case "rc":
                content = RectangleShapeParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "tm":
                content = ShapeTrimPathParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "sr":
                content = PolystarShapeParser.parsePolystarShape(jsonReader, CompositionDataUtils, d);
                break;
            case "mm":
                // MergePathsParser.parse takes no composition data, so the warning is added to it
                // here.
                content = MergePathsParser.parse(jsonReader);
                CompositionDataUtils.addWarning("Animation contains merge paths. Merge paths are only supported on KitKat+ " +
                        "and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
                break;
            case "rd":
                content = RoundedCornersParser.parse(jsonReader, CompositionDataUtils);
                break;
            case "rp":
                content = RepeaterParser.parse(jsonReader, CompositionDataUtils);
                break;
            default:
                // For an unknown type, content stays null, but the closing calls below still run.
                Logger.warning("Unknown shape type " + type);
        }

        // Whatever the chosen parser leaves in the entry is passed to H() for as long as w()
        // holds, and v() then runs before content is returned.
        while (jsonReader.w()) {
            jsonReader.H();
        }

        jsonReader.v();

        return content;
    }
}
