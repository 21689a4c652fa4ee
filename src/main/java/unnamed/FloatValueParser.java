/*
 * A shared parser with no state that reads one float through ShapePointParser and multiplies it by
 * scale; for example, 2.5 at scale 2 gives 5.0.
 */
package unnamed;

import com.airbnb.lottie.parser.ValueParser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatValueParser implements ValueParser<Float> {
  public static final FloatValueParser INSTANCE = new FloatValueParser();

  private FloatValueParser() {
  }

  @Override
  public Float parse(JsonReader reader, float scale) throws IOException {
    return ShapePointParser.parseFloatValue(reader) * scale;
  }
}
