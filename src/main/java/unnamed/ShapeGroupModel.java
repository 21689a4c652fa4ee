/*
 * Holds a named group's child shape factories and hidden flag. When asked for a layer, it wraps
 * itself, the drawable, the layer argument and the composition data in a ShapeContentGroup.
 * toString lists each child's own string form.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

/**
 * Model of a named group of shapes.
 */
public class ShapeGroupModel implements LayerFactory {
  private final String name;
  private final List<LayerFactory> shapes;
  private final boolean hidden;

  public ShapeGroupModel(String name, List<LayerFactory> shapes, boolean hidden) {
    this.name = name;
    // The list reference is stored as given, so later changes by the caller show through
    // getShapes.
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override
  public Drawable2 createLayer(LottieDrawable drawable, CompositionData composition, com.airbnb.lottie.model.layer.a layer) {
    return new ShapeContentGroup(drawable, layer, this, composition);
  }

  public List<LayerFactory> getShapes() {
    return shapes;
  }

  public String getName() {
    return name;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override
  public String toString() {
    return "ShapeGroup{name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + "}";
  }
}
