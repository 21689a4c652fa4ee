/*
 * Keyframe animation for DocumentData values: the keyframe list goes to the me0 base class, and
 * a() wraps the inherited field a in a new nuc.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataKeyframeAnimation extends me0<DocumentData, DocumentData> {
  public DocumentDataKeyframeAnimation(List<v96<DocumentData>> keyFrames) {
    super(keyFrames);
  }

  // Creates the animation over the stored keyframes
  @Override
  public nuc a() {
    return new nuc(a);
  }
}
