/*
 * Holds a named, indexed animatable shape path and a hidden flag. As a LayerFactory, it creates a
 * ShapeContent for the drawable and layer and passes itself, so the content can read these values
 * through the getters.
 */
package unnamed;

import com.airbnb.lottie.animation.content.ShapeContent;

import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

import com.airbnb.lottie.LottieDrawable;

public class ShapePath implements LayerFactory {
    private final String name;
    private final int index;
    /**
     * The field is named modifiers, but it stores the constructor's shapePath argument, which
     * getModifiers returns.
     */
    private final AnimatableShapeValue modifiers;
    private final boolean hidden;

    public ShapePath(String name, int index, AnimatableShapeValue shapePath, boolean hidden) {
        this.name = name;
        this.index = index;
        this.modifiers = shapePath;
        this.hidden = hidden;
    }

    @Override
    public Drawable2 createLayer(LottieDrawable drawable, CompositionData Composition, com.airbnb.lottie.model.layer.a layer){
        // The composition argument is not used.
        return new ShapeContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableShapeValue getModifiers() {
        return modifiers;
    }

    public boolean isHidden() {
        return hidden;
    }


    @Override
    public String toString() {
        // Only name and index are shown. The path value and the hidden flag are left out.
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
