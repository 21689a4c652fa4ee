/*
 * Declares a single method that builds a drawable layer from a layer model, or returns null.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieDrawable;

public interface LayerFactory {
  @Nullable Drawable2 createLayer(
      LottieDrawable parent, CompositionData composition, com.airbnb.lottie.model.layer.a layerModel);
}
