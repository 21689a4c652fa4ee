package unnamed;

import com.airbnb.lottie.LottieDrawable;

public interface LayerFactory {
  /**
   * May return null, so callers must handle a layer model that yields no drawable.
   */
  @Nullable2 Drawable2 createLayer(
      LottieDrawable parent, CompositionData composition, com.airbnb.lottie.model.layer.a layerModel);
}
