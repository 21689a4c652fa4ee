/*
 * Turns a layer's transform properties into keyframe animations and combines their current values
 * into one 2D Matrix. The constructor creates an animation for each property the model supplies
 * and leaves the rest null. addAnimationsToLayer and addUpdateListener connect those animations to
 * a layer, and setProgress moves them all to one time. setValueCallback can later replace a
 * property's value source, or create a fixed-value animation for a property that had none.
 * getMatrix and getMatrixForProgress both reset and return the same matrix field, so a caller that
 * keeps the result will see it overwritten by the next call.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;

import com.airbnb.lottie.animation.keyframe.KeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public class AnimatableTransform {

    /**
     * The value type is left open so a path-based animation can supply the point; setValueCallback
     * routes per-axis callbacks only when this is a PathKeyframeAnimation.
     */
    @Nullable
    private BaseKeyframeAnimation<?, PointF> position;
    @Nullable
    private BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    /**
     * Item carries separate X and Y factors read through getScaleX and getScaleY. getMatrix treats
     * the pair 1, 1 as "no scaling" and skips it.
     */
    @Nullable
    private BaseKeyframeAnimation<Item, Item> scale;
    @Nullable
    private BaseKeyframeAnimation<Float, Float> rotation;
    /**
     * Integer opacity; when a callback creates it with no model value, its fixed value is 100.
     */
    @Nullable
    private BaseKeyframeAnimation<Integer, Integer> opacity;
    @Nullable
    private BaseKeyframeAnimation<?, Float> startOpacity;
    @Nullable
    private BaseKeyframeAnimation<?, Float> endOpacity;
    /**
     * Skew in degrees, read through getFloatValue. The skew scratch matrices and array below are
     * allocated exactly when this becomes non-null, and getMatrix uses them only inside its skew
     * branch.
     */
    @Nullable
    private KeyframeAnimation skew;
    /**
     * Axis along which skew is applied. It may stay null while skew is set; getMatrix then uses
     * cos 0 and sin 1, the same values an angle of 0 gives.
     */
    @Nullable
    private KeyframeAnimation skewAngle;

    /**
     * Shared output matrix; it is reset at the start of both matrix methods and returned without
     * copying.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch matrices for the rotate, shear, rotate-back product that builds the skew.
     */
    @Nullable
    private Matrix skewMatrix1, skewMatrix2, skewMatrix3;
    /**
     * Nine-entry row-major buffer fed to Matrix.setValues, reused for each of the three skew
     * matrices.
     */
    @Nullable
    private float[] skewValues;
    /**
     * When true, getMatrix rotates along the direction of travel of the position animation and
     * ignores the rotation animation.
     */
    private final boolean autoOrient;

    public AnimatableTransform(TransformModel modelTransform) {
        anchorPoint = modelTransform.getAnchorPoint() == null ? null : modelTransform.getAnchorPoint().createAnimation();
        position = modelTransform.getPosition() == null ? null : modelTransform.getPosition().createAnimation();
        scale = modelTransform.getScale() == null ? null : modelTransform.getScale().createAnimation();
        rotation = modelTransform.getRotation() == null ? null : modelTransform.getRotation().createAnimation();

        skew = modelTransform.getSkew() == null ? null : modelTransform.getSkew().createAnimation();
        autoOrient = modelTransform.isAutoOrient();
        // The skew buffers are allocated only when skew exists, which keeps them null for layers
        // with no skew.
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            skewValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            skewValues = null;
        }
        skewAngle = (modelTransform.getSkewAngle() == null ? null
                : modelTransform.getSkewAngle().createAnimation());
        // There is no else branch here; opacity simply keeps its default null when the model has
        // none.
        if (modelTransform.getOpacity() != null) {
            opacity = modelTransform.getOpacity().createAnimation();
        }
        if (modelTransform.getStartOpacity() != null) {
            startOpacity = modelTransform.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }
        if (modelTransform.getEndOpacity() != null) {
            endOpacity = modelTransform.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }


    /**
     * Precondition: skewValues is non-null, which holds only when skew is set, at construction or
     * by a skew value callback. All nine entries are cleared so each matrix built from the array starts from
     * zeros.
     */
    private void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            skewValues[i] = 0;
        }
    }

    /**
     * Registers the animations as they are at call time. Animations that setValueCallback creates
     * later are not added by this call.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);

        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
    }

    /**
     * Attaches the same listener to each non-null animation. An animation that setValueCallback
     * creates later gets no listener unless this is called again, while callbacks set on existing
     * animations keep theirs.
     */
    public void addUpdateListener(BaseKeyframeAnimation.UpdateListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }

        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"})
    public <T> boolean setValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        // Properties are matched by reference against the LottieProperty constants. The method
        // returns false for unknown properties, and also for POSITION_X or POSITION_Y when
        // position is not a PathKeyframeAnimation, because those checks fall through to the final
        // else.
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                // With no model animation, a StaticKeyframeAnimation wraps the callback and starts
                // from the origin point.
                anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback((ValueCallback3<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback((ValueCallback3<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof PathKeyframeAnimation) {
            ((PathKeyframeAnimation) position).setXValueCallback((ValueCallback3) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof PathKeyframeAnimation) {
            ((PathKeyframeAnimation) position).setYValueCallback((ValueCallback3) callback);
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new StaticKeyframeAnimation(callback, new Item());
            } else {
                scale.setValueCallback((ValueCallback3<Item>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                // A rotation created this way starts at 0 degrees.
                rotation = new StaticKeyframeAnimation(callback, 0f);
            } else {
                rotation.setValueCallback((ValueCallback3<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                // The Integer default 100 matches opacity's Integer type, while start and end
                // opacity below use 100f to match their Float types.
                opacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                opacity.setValueCallback((ValueCallback3<Integer>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                startOpacity = new StaticKeyframeAnimation(callback, 100f);
            } else {
                startOpacity.setValueCallback((ValueCallback3<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                endOpacity = new StaticKeyframeAnimation(callback, 100f);
            } else {
                endOpacity.setValueCallback((ValueCallback3<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_SKEW) {
            if (skew == null) {
                // A single keyframe at 0 gives the callback an animation to drive. The scratch
                // buffers are allocated with it, because getMatrix dereferences them as soon as
                // skew is non-null.
                skew = new KeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<Float>(0f)));
                skewMatrix1 = new Matrix();
                skewMatrix2 = new Matrix();
                skewMatrix3 = new Matrix();
                skewValues = new float[9];
            }
            skew.setValueCallback((ValueCallback3<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAngle == null) {
                // The skew angle needs no buffers of its own; only skew controls their allocation.
                skewAngle = new KeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<Float>(0f)));
            }
            skewAngle.setValueCallback((ValueCallback3<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    public Matrix getMatrix() {
        // Every call starts from identity. Each later pre-operation applies before the earlier
        // ones, so a point is shifted by minus the anchor, then scaled, skewed, rotated and
        // finally moved by position. For example, anchor (10,0), scale 2 and position (100,0) send
        // the anchor point (10,0) to (0,0), then (0,0), then (100,0).
        matrix.reset();
        PointF position = this.position == null ? null : this.position.getValue();
        if (position != null) {
            float x = position.x, y = position.y;
            // A zero translation is skipped, since it would not change the matrix.
            if (x != 0 || y != 0) {
                matrix.preTranslate(x, y);
            }
        }

        if (autoOrient) {
            if (this.position != null) {
                // Follow the curve.
                BaseKeyframeAnimation<?, PointF> positionAnimation = this.position;
                final float positionProgress = positionAnimation.getProgress();
                PointF currentPoint = positionAnimation.getValue();
                float x = currentPoint.x;
                float y = currentPoint.y;
                // Samples the path 0.0001 progress ahead to get the direction of travel, then
                // restores the original progress so the animation's state is unchanged. For
                // example, current (0,0) and next (1,1) give atan2(1,1), which is 45 degrees.
                positionAnimation.setProgress(positionProgress + 0.0001f);
                PointF nextPoint = positionAnimation.getValue();
                positionAnimation.setProgress(positionProgress);
                float rotationDegrees =
                        (float) Math.toDegrees(Math.atan2(nextPoint.y - y, nextPoint.x - x));
                matrix.preRotate(rotationDegrees);
            }
        } else if (rotation != null) {
            // A static animation returns its value directly; any other rotation animation is cast
            // to KeyframeAnimation and read through getFloatValue.
            float rotation = this.rotation instanceof StaticKeyframeAnimation
                    ? this.rotation.getValue()
                    : ((KeyframeAnimation) this.rotation).getFloatValue();
            if (rotation != 0) {
                matrix.preRotate(rotation);
            }
        }

        if (this.skew != null) {
            // Uses the angle 90 minus skewAngle. With skewAngle 0, that is cos 0 and sin 1, the
            // same pair used when skewAngle is null.
            float cosAngle = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float sinAngle = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float tanSkewAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            resetSkewValues();
            // Rotation matrix with row-major rows [cos, sin, 0], [-sin, cos, 0], [0, 0, 1].
            skewValues[0] = cosAngle;
            skewValues[1] = sinAngle;
            skewValues[3] = -sinAngle;
            skewValues[4] = cosAngle;
            skewValues[8] = 1;
            skewMatrix1.setValues(skewValues);
            resetSkewValues();
            // Shear matrix with rows [1, 0, 0], [tan, 1, 0], [0, 0, 1], so y becomes y plus tan
            // times x.
            skewValues[0] = 1;
            skewValues[3] = tanSkewAngle;
            skewValues[4] = 1;
            skewValues[8] = 1;
            skewMatrix2.setValues(skewValues);
            resetSkewValues();
            // Transpose of skewMatrix1, which undoes that rotation after the shear.
            skewValues[0] = cosAngle;
            skewValues[1] = -sinAngle;
            skewValues[3] = sinAngle;
            skewValues[4] = cosAngle;
            skewValues[8] = 1;
            skewMatrix3.setValues(skewValues);
            // After these two preConcats, skewMatrix3 equals M3 times M2 times M1: points are
            // rotated, sheared, then rotated back. For example, with skew 45 and angle 0, the
            // point (0,1) goes to (1,0), then (1,1), then (-1,1).
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }

        Item scale = this.scale == null ? null : this.scale.getValue();
        // Scaling by 1, 1 would change nothing, so it is skipped.
        if (scale != null && (scale.getScaleX() != 1 || scale.getScaleY() != 1)) {
            matrix.preScale(scale.getScaleX(), scale.getScaleY());
        }

        PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
        if (anchorPoint != null) {
            float x = anchorPoint.x, y = anchorPoint.y;
            if (x != 0 || y != 0) {
                // The anchor is applied last so it acts first on points, placing the anchor at the
                // origin before scale and rotation.
                matrix.preTranslate(-x, -y);
            }
        }

        return matrix;
    }

    public Matrix getMatrixForProgress(float progress) {
        // Moves from identity toward part of the current transform. Translation is multiplied by
        // progress, each scale factor is raised to the power progress, and rotation is multiplied
        // by progress around the anchor point. Skew, autoOrient and the anchor offset are not
        // applied. For example, a scale of 4 at progress 0.5 gives 2, and progress 0 gives
        // identity.
        PointF position = this.position == null ? null : this.position.getValue();
        Item scale = this.scale == null ? null : this.scale.getValue();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * progress, position.y * progress);
        }

        if (scale != null) {
            double bd = Math.pow(scale.getScaleX(), progress);
            double cd = Math.pow(scale.getScaleY(), progress);
            matrix.preScale((float) bd, (float) cd);
        }

        if (rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            matrix.preRotate(rotation * progress, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
        }
        return matrix;
    }

    /**
     * Returns null when neither the model nor setValueCallback supplied an opacity.
     */
    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Sends one progress value to every non-null animation, so that the next getMatrix call reads
     * all properties at the same point in time.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
