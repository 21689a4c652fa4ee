/*
 * Reads one Lottie path keyframe from JSON and wraps it as a PathKeyframe bound to the
 * composition.
 */
package unnamed;

import com.airbnb.lottie.parser.KeyframeParser;

import com.airbnb.lottie.LottieComposition;

import com.airbnb.lottie.animation.keyframe.PathKeyframe;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class PathKeyframeParser {
  private PathKeyframeParser() {}

  static PathKeyframe parse(JsonReader reader, LottieComposition composition) throws IOException {
    // This flag is true only when the next token opens a JSON object. It is passed to the generic
    // keyframe parser together with the dp scale.
    boolean traceAsPath = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe keyframe =
        KeyframeParser.parse(reader, composition, Utils.dpScale(), PathParser.INSTANCE, traceAsPath, false);
    return new PathKeyframe(composition, keyframe);
  }
}
