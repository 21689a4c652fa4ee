/*
 * Holds the start, end and offset animations of a Lottie trim-path shape and relays their changes.
 * The constructor copies name, type and flag and takes the three animations from the
 * ShapeTrimPath. It hands each animation to the layer and subscribes itself, so any value change
 * calls onValueChanged, which notifies every listener added through addListener.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseKeyframeAnimation.UpdateListener;

public class ShapeTrimContent implements Drawable2, UpdateListener {

    /**
     * Kept in insertion order with duplicates allowed, so a listener added twice is notified
     * twice.
     */
    private final List<UpdateListener> listeners = new ArrayList<>();
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final String shapeName;
    private final ShapeTrimPath.Type type;
    private final boolean multiple;

    public ShapeTrimContent(com.airbnb.lottie.model.layer.a layer,
            ShapeTrimPath shapeTrimPath) {

        this.shapeName = shapeTrimPath.c();
        this.multiple = shapeTrimPath.g();
        this.type = shapeTrimPath.f();
        start = shapeTrimPath.e().a();
        end = shapeTrimPath.b().a();
        offset = shapeTrimPath.d().a();

        layer.j(start);
        layer.j(end);
        layer.j(offset);

        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // size() is re-read each pass, so a listener added during notification is also called in
        // the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Drawable2> contentsBefore, List<Drawable2> contentsAfter) {
    }

    void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public String getName() {
        return shapeName;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
