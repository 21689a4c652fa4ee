/*
 * Parses one gradient fill object from a Lottie JSON reader into a dy4, filling local values key
 * by key as the keys arrive. The g key holds a nested object whose p value sets the point count
 * that rl.g receives along with the k value. Missing keys leave their values null, except fill
 * type, which starts as winding, hidden, which starts false, and opacity, which falls back to a
 * constant 100.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

class GradientFillParser {
    private GradientFillParser() {
    }

    /**
     * The switch cases below follow the order of these keys, so reordering the names changes which
     * case handles which key.
     */
    private static final JsonReader.a NAMES_OPTIONS = JsonReader.a.a("nm", "g", "o",
            "t", "s", "e", "r", "hd");
    private static final JsonReader.a POINT_OPTIONS = JsonReader.a.a("p", "k");

    static dy4 parseGradientFill(JsonReader reader, iw6 composition) throws IOException {
        String name = null;
        bl color = null;
        cl opacity = null;
        GradientType type = null;
        fl startPoint = null;
        fl endPoint = null;

        Path.FillType fillType = Path.FillType.WINDING;
        boolean hidden = false;

        while (reader.w()) {
            switch (reader.F(NAMES_OPTIONS)) {
                case 0:
                    name = reader.B();
                    break;
                case 1:
                    // Stays -1 when k comes before p or p is absent, and that -1 is then what rl.g
                    // receives.
                    int points = -1;
                    reader.t();
                    while (reader.w()) {
                        switch (reader.F(POINT_OPTIONS)) {
                            case 0:
                                points = reader.z();
                                break;
                            case 1:
                                color = rl.g(reader, composition, points);
                                break;
                            default:
                                reader.G();
                                reader.H();
                        }
                    }
                    reader.v();
                    break;
                case 2:
                    opacity = rl.h(reader, composition);
                    break;
                case 3:
                    // A value of 1 means linear; any other number means radial.
                    type = reader.z() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = rl.i(reader, composition);
                    break;
                case 5:
                    endPoint = rl.i(reader, composition);
                    break;
                case 6:
                    // A value of 1 keeps winding; any other number selects even-odd.
                    fillType = reader.z() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.x();
                    break;
                default:
                    reader.G();
                    reader.H();
            }
        }

        // Fall back to a constant value of 100 when none was read.
        if (opacity == null) {
            opacity = new cl(
                    Collections.singletonList(
                            new v96<>(100)));
        }

        // The two nulls fill constructor slots that no key here sets.
        return new dy4(name, type, fillType, color, opacity, startPoint, endPoint, null, null, hidden);
    }
}
