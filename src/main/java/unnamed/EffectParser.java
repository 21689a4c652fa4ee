/*
 * Builds a DelegateHolder from effect data read through a JsonReader: parseEffects loops over the
 * entries and hands each to parseEffect, which wraps whatever LottieValueParser.parseValue returns
 * for that entry.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class EffectParser {
  private static final JsonReader.a EFFECTS_NAMES = JsonReader.a.a("ef");
  private static final JsonReader.a EFFECT_NAMES = JsonReader.a.a("ty", "v");

  @Nullable
  static DelegateHolder parseEffects(JsonReader reader, CompositionData composition) throws IOException {
    DelegateHolder delegate = null;
    while (reader.w()) {
      switch (reader.F(EFFECTS_NAMES)) {
        case 0:
          reader.s();
          while (reader.w()) {
            DelegateHolder newDelegate = parseEffect(reader, composition);
            // A later non-null holder replaces an earlier one, so the last qualifying effect wins;
            // if none qualifies, null is returned.
            if (newDelegate != null) {
              delegate = newDelegate;
            }
          }
          reader.u();
          break;
        default:
          reader.G();
          reader.H();

      }
    }
    return delegate;
  }

  @Nullable
  private static DelegateHolder parseEffect(JsonReader reader, CompositionData composition) throws IOException {
    reader.t();
    boolean typeFound = false;
    DelegateHolder delegate = null;
    while (reader.w()) {
      switch (reader.F(EFFECT_NAMES)) {
        case 0:
          // A value becomes a holder only when z() returned 0 for a type seen earlier in the same
          // object; a value met before any type, or after a nonzero type, yields nothing.
          typeFound = reader.z() == 0;
          break;
        case 1:
          if (!typeFound) {
            reader.H();
            break;
          }
          delegate = new DelegateHolder(LottieValueParser.parseValue(reader, composition));
          break;
        default:
          reader.G();
          reader.H();
      }
    }
    reader.v();
    return delegate;
  }
}
