/*
 * Builds a PolystarShape from one JSON object. Each property name is looked up in NAMES, and the
 * position of the match picks a switch case. That case fills one local through a value parser.
 * Properties absent from the object leave their local null or at its starting value.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class PolystarShapeParser {
  /**
   * The order here is the case order below, from "nm" as 0 to "d" as 10, so the two must change
   * together.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "nm",
      "sy",
      "pt",
      "p",
      "r",
      "or",
      "os",
      "ir",
      "is",
      "hd",
      "d");

  private PolystarShapeParser() {
  }

  static PolystarShape parsePolystarShape(
      JsonReader reader, CompositionData composition, int d) throws IOException {
    String name = null;
    PolystarShape.Type type = null;
    Payload points = null;
    KeyframeSource<PointF, PointF> position = null;
    Payload rotation = null;
    Payload innerRadius = null;
    Payload outerRadius = null;
    Payload innerRoundedness = null;
    Payload outerRoundedness = null;
    boolean hidden = false;
    // The direction starts from d and is overwritten by a "d" property; e.g. d of 3 with no such
    // property gives reversed true.
    boolean reversed = d == 3;

    while (reader.w()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.B();
          break;
        case 1:
          type = PolystarShape.Type.forValue(reader.z());
          break;
        case 2:
          points = ValueParsers.parsePayload(reader, composition, false);
          break;
        case 3:
          position = PointValueParser.parsePosition(reader, composition);
          break;
        case 4:
          rotation = ValueParsers.parsePayload(reader, composition, false);
          break;
        case 5:
          outerRadius = ValueParsers.parsePayload(reader, composition);
          break;
        case 6:
          outerRoundedness = ValueParsers.parsePayload(reader, composition, false);
          break;
        case 7:
          innerRadius = ValueParsers.parsePayload(reader, composition);
          break;
        case 8:
          innerRoundedness = ValueParsers.parsePayload(reader, composition, false);
          break;
        case 9:
          hidden = reader.x();
          break;
        case 10:
          reversed = (reader.z() == 3);
          break;
        // selectName returns -1 for names outside NAMES, which land here.
        default:
          reader.G();
          reader.H();
      }
    }

    // The locals go in as collected, so any property the object lacked reaches the shape as null.
    return new PolystarShape(
        name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness,
        outerRoundedness, hidden, reversed);
  }
}
