/*
 * Draws a right-angled connector from the bottom centre of startView down to a turn height,
 * across, and down to the top of the target view. It then overlays a short gradient segment that
 * an AnimatorSet slides along that route in a loop. onDraw recomputes the geometry from the views'
 * current layout on every frame. Once a bound Lifecycle is at least RESUMED and no animation
 * exists, onDraw starts four parallel animators that feed animX, animY, animEndX and animEndY, and
 * their listeners post invalidations, so drawing and animation drive each other. bindLifecycle is
 * required before the animation can start; pausing cancels it, and the first draw after resume
 * builds a new one.
 */
package com.huawei.netopen.module.tools.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.module.tools.R;

import java.util.List;

import androidx.lifecycle.LifecycleObserver;

@SuppressLint("ViewConstructor")
public class DrawView extends View {

    private static final int unusedFlag = 1;
    private static final int unusedCount = 2;
    private static final float baseStrokeWidth = 10F;
    private static final float accentStrokeWidth = 3F;
    private static final float diagonalOffset = 45F;
    private static final float cornerRadius = 30F;
    private static final int segmentDivisor = 5;
    private static final long shortDurationMs = 1000L;
    private static final long longDurationMs = 3000L;
    private static final float alignTolerance = 2F;

    private final View startView;

    private final View endView;

    /**
     * Set only by the list constructor, from the second element. When useAlternate is true it
     * supplies the target's top edge, while the target x still comes from endView.
     */
    private View alternateView;

    private final Paint linePaint;

    private final Paint gradientPaint;

    private Lifecycle lifecycle;

    /**
     * Selects alternateView for the target height, the six-keyframe bent route, and the 3-second
     * duration instead of 1 second.
     */
    private boolean useAlternate;

    private AnimatorSet animatorSet;

    /**
     * animX/animY are the trailing end of the animated segment and animEndX/animEndY its leading
     * end. The animators write them and onDraw reads them.
     */
    private float animX;

    private float animY;

    private float animEndX;

    private float animEndY;

    public DrawView(Context context, View startView, View endView) {
        super(context);
        linePaint = new Paint();
        gradientPaint = new Paint();
        this.startView = startView;
        this.endView = endView;
    }

    /**
     * views must hold at least two elements: index 0 is the start view and index 1 is the
     * alternate target.
     */
    public DrawView(Context context, List<View> views, View endView, boolean useAlternate) {
        super(context);
        linePaint = new Paint();
        gradientPaint = new Paint();
        this.startView = views.get(0);
        this.endView = endView;
        this.alternateView = views.get(1);
        this.useAlternate = useAlternate;
    }

    /**
     * Returns +45 when the target lies to the right of the start and -45 otherwise. This signed
     * offset keeps the two segment ends 45 pixels apart around each corner.
     */
    private float directionAngle(float startX, float endX) {
        return endX - startX > 0 ? diagonalOffset : -diagonalOffset;
    }

    private void configureGradientPaint() {
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeWidth(baseStrokeWidth);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setColor(getContext().getColor(R.color.dev_bg_color));
        gradientPaint.setPathEffect(new CornerPathEffect(cornerRadius));
    }

    private void configureLinePaint() {
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(accentStrokeWidth);
        linePaint.setColor(getContext().getColor(R.color.line_start_color));
        linePaint.setPathEffect(new CornerPathEffect(cornerRadius));
    }

    /**
     * True when the two x positions differ by less than 2 pixels; the route is then animated as a
     * straight vertical line.
     */
    private boolean isAligned(float alphaCoord, float betaCoord) {
        return Math.abs(betaCoord - alphaCoord) < alignTolerance;
    }

    private void startAnimation(float startX, float startY, float endX, float endY, float midY) {
        configureGradientPaint();
        boolean aligned = isAligned(startX, endX);

        // Keyframes along the bent route for the two ends. The leading end (end arrays) starts at
        // the trigger and the trailing end (start arrays) starts 45 pixels above it. At every
        // index the trailing point lags the leading one by 45 pixels along the path, around both
        // corners too, until the leading end finishes 45 pixels past the target.
        float[] startXCoords = {startX, startX, startX, endX - directionAngle(startX, endX), endX, endX};
        float[] startYCoords = {startY - 45F, midY - 45F, midY, midY, midY, endY};
        float[] endXCoords = {startX, startX, startX + directionAngle(startX, endX), endX, endX, endX};
        float[] endYCoords = {startY, midY, midY, midY, midY + 45F, endY + 45F};

        // With two keyframes the trailing end keeps x at startX and the leading end keeps x at
        // endX. The segment is therefore vertical only when the two x values are aligned.
        if (!useAlternate || aligned) {
            startXCoords = new float[]{startX, startX};
            startYCoords = new float[]{startY - 45F, endY};
            endXCoords = new float[]{endX, endX};
            endYCoords = new float[]{startY, endY + 45F};
        }

        // Each animator repeats forever. They share the set's duration and linear interpolator, so
        // all four pass their keyframes in step.
        ValueAnimator animStartX = ValueAnimator.ofFloat(startXCoords);
        animStartX.setRepeatCount(ValueAnimator.INFINITE);
        animStartX.addUpdateListener(animation -> {
            // x values are rounded to whole pixels, so the near-zero comparison in onDraw can
            // match the whole-pixel trigger x exactly.
            animX = Math.round((float) animation.getAnimatedValue());
            postInvalidate();
        });

        ValueAnimator animStartY = ValueAnimator.ofFloat(startYCoords);
        animStartY.setRepeatCount(ValueAnimator.INFINITE);
        animStartY.addUpdateListener(animation -> {
            animY = (float) animation.getAnimatedValue();
            postInvalidate();
        });

        ValueAnimator animEndX = ValueAnimator.ofFloat(endXCoords);
        animEndX.setRepeatCount(ValueAnimator.INFINITE);
        animEndX.addUpdateListener(animation -> {
            this.animEndX = Math.round((float) animation.getAnimatedValue());
            postInvalidate();
        });

        ValueAnimator animEndY = ValueAnimator.ofFloat(endYCoords);
        animEndY.setRepeatCount(ValueAnimator.INFINITE);
        animEndY.addUpdateListener(animation -> {
            this.animEndY = (float) animation.getAnimatedValue();
            postInvalidate();
        });

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(animStartX, animStartY, animEndX, animEndY);
        animatorSet.setDuration(useAlternate ? longDurationMs : shortDurationMs);

        animatorSet.start();
    }

    /**
     * Stores the lifecycle for onDraw's RESUMED check. With null, onDraw never starts the
     * animation.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    if (animatorSet != null) {
                        // Cancelling and clearing the set lets the next onDraw build a fresh one
                        // from the layout as it is then.
                        animatorSet.cancel();
                        animatorSet = null;
                    }
                    postInvalidate();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    postInvalidate();
                }
            });
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        configureLinePaint();

        // getWidth() / 2 is integer division, so the centre x is a whole pixel; for example, left
        // 100 and width 61 give 130.
        float triggerX = startView.getLeft() + startView.getWidth() / 2;
        float triggerY = startView.getBottom();
        float targetX = endView.getLeft() + endView.getWidth() / 2;
        View targetView = useAlternate ? alternateView : endView;
        float targetY = targetView.getTop();
        // The horizontal run sits one fifth of the vertical distance above the target; for
        // example, trigger 200 and target 700 give 700 - 500/5 = 600.
        float turnY = targetY - (targetY - triggerY) / segmentDivisor;

        // At most one animation runs: one starts only when none exists and the lifecycle is
        // RESUMED, so redraws posted by the animators never start another.
        if (lifecycle != null && animatorSet == null
                && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startAnimation(triggerX, triggerY, targetX, targetY, turnY);
        }

        Path fullPath = new Path();
        fullPath.moveTo(triggerX, triggerY);
        fullPath.lineTo(triggerX, turnY);
        fullPath.lineTo(targetX, turnY);
        fullPath.lineTo(targetX, targetY);

        canvas.drawPath(fullPath, linePaint);

        // While the leading end is on the trigger x and less than 45 pixels below the trigger, the
        // trailing end is pinned to the trigger. The segment then grows out of the start view
        // instead of showing above it.
        if (Math.abs(animEndX - triggerX) < 1e-6F && animEndY - triggerY < diagonalOffset) {
            animX = triggerX;
            animY = triggerY;
        }

        // The gradient runs from the background colour at the leading end to transparent at the
        // trailing end, so the segment fades behind its head.
        LinearGradient gradient = new LinearGradient(animEndX, animEndY, animX, animY, getContext().getColor(R.color.dev_bg_color), getContext().getColor(com.huawei.netopen.common.R.color.transparent), Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradient);

        canvas.drawLine(animX, animY, animEndX, animEndY, gradientPaint);
    }
}
