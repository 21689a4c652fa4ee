/*
 * Immutable description of a path fill: name, fill rule, optional color and opacity, and enabled
 * and hidden flags. createLayer turns it into a LottieFillContent that draws it for a given layer.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieDrawable;

/**
 * Path fill
 */
public class ShapeFill implements LayerFactory  {
  private final String name;
  private final boolean fillEnabled;
  private final Path.FillType
  fillType;
  /**
   * Color and opacity may be null, so callers of their getters must handle that case.
   */
  @Nullable
  private final ColorValue color;
  @Nullable
  private final OpacityValue opacity;
  private final boolean hidden;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable ColorValue color, @Nullable OpacityValue opacity, boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public Drawable2 createLayer(LottieDrawable client, CompositionData composition, com.airbnb.lottie.model.layer.a layer) {
    // Each call builds new content and passes this object itself, so one ShapeFill can back
    // several fill contents.
    return new LottieFillContent(client, layer, this);
  }

  @Nullable
  public ColorValue getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable
  public OpacityValue getOpacity() {
    return opacity;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public String toString() {
    return "ShapeFill{" +
        "color=" +
        ", fillEnabled=" + fillEnabled +
        '}';
  }
}
