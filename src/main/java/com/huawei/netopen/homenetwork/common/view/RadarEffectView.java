/*
 * Draws an animated radar figure: a filled circle, a small drawable orbiting on its edge, and
 * rings that grow outward from it. Two repeating animators store their progress in atomic
 * references and invalidate the view, and onDraw reads those values each frame to size the rings
 * and place the marker. Colors are color resource ids, with defaults used while a color is 0, and
 * the view's height is forced to 70% of its width.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.linkhome.R;

import java.util.concurrent.atomic.AtomicReference;

public class RadarEffectView extends View {

    private final Context context;

    private final Paint paint;

    /**
     * Pulse value from 0 to 1; initAnimators sets it to 0 in the constructor, so onDraw never
     * unboxes a null.
     */
    private final AtomicReference<Float> pulseProgress = new AtomicReference<>();

    /**
     * Marker angle in degrees, 0–360, on screen coordinates where y grows downward.
     */
    private final AtomicReference<Float> sweepAngle = new AtomicReference<>();

    private final Drawable rotateDrawable;

    private boolean haveInnerCircleLine = true;

    /**
     * Holds a resource id, not an ARGB value, as do the other two colors: onDraw passes it to
     * getColor, and 0 selects the default.
     */
    private int cylindricalColor;

    private int innerCircleColor;

    private int middleCircleColor;

    private ValueAnimator pulseAnimator;

    private ValueAnimator rotationAnimator;

    public RadarEffectView(final Context context) {
        this(context, null);
    }

    public RadarEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.rotateDrawable = context.getResources().getDrawable(R.drawable.rotate_image, null);
        } else {
            this.rotateDrawable = context.getResources().getDrawable(R.drawable.rotate_image);
        }
        this.initAnimators();
    }

    public void setDisPlay() {
        this.context.getResources().getDisplayMetrics();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5 px.
     */
    public static int dpToPx(final Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initAnimators() {
        this.pulseProgress.set(0f);
        // One pulse cycle every 1.5 s, repeated forever; each frame stores the value and requests
        // a redraw.
        this.pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.pulseAnimator.setTarget(this);
        this.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                RadarEffectView.this.pulseProgress.set((Float) animation.getAnimatedValue());
                RadarEffectView.this.invalidate();
            }
        });
        this.pulseAnimator.setDuration(1500);
        this.sweepAngle.set(0f);
        this.rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.rotationAnimator.setTarget(this);
        this.rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Shifts each lap to start at 270°, straight up on screen, then wraps past 360;
                // e.g. value 0.5 gives 450, which wraps to 90, the bottom of the circle. The
                // accelerate-decelerate interpolator makes each 2 s lap speed up and then slow
                // down.
                float angle = Float.valueOf(animation.getAnimatedValue() != null ?
                        (Float) animation.getAnimatedValue() :
                        0) * 360 + 270;
                if (angle >= 360) {
                    angle = angle - 360;
                }
                RadarEffectView.this.sweepAngle.set(angle);
                RadarEffectView.this.invalidate();
            }
        });
        this.rotationAnimator.setDuration(2000);
    }

    public void start() {
        this.pulseAnimator.start();
        this.rotationAnimator.start();
    }

    /**
     * Stops whichever animators are running and clears the pulse so the rings vanish on redraw;
     * the marker angle stays where it was.
     */
    public void reset() {
        if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
        }
        if (this.rotationAnimator != null && this.rotationAnimator.isRunning()) {
            this.rotationAnimator.cancel();
        }
        this.pulseProgress.set(0f);
        this.invalidate();
    }

    public boolean isAnimating() {
        // Reflects only the pulse animator; startRotation can run the rotation alone.
        return this.pulseAnimator.isRunning();
    }

    public void startRotation() {
        this.rotationAnimator.start();
    }

    public void stopRotation() {
        this.rotationAnimator.cancel();
    }

    public int getCylindricalColor() {
        // While unset, a color resource id is returned as the default, as in the two getters
        // below.
        if (this.cylindricalColor == 0) {
            return R.color.white10;
        }
        return this.cylindricalColor;
    }

    public int getInnerCircleColor() {
        if (this.innerCircleColor == 0) {
            return R.color.white;
        }
        return this.innerCircleColor;
    }

    public int getMiddleCircleColor() {
        if (this.middleCircleColor == 0) {
            return R.color.white15;
        }
        return this.middleCircleColor;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Sizes derive from the height minus 5 px, with a radius of a quarter of that. In the
        // first half of a pulse the middle ring grows from 0 to height/8 with no outer ring; in
        // the second half it stays at height/8 while the outer ring grows to height/8. E.g. height
        // 200 and progress 0.75 give radius 50, ring 25 and pulse 12.
        int pulseWidth;
        final int width = this.getWidth();
        final float progress = this.pulseProgress.get();
        final int height = this.getHeight() - 5;
        final int x = width / 2;
        final int y = height / 2;
        final int radius = height / 4;
        int ring_width;
        int ring_width_next;
        if (progress <= 0.5) {
            pulseWidth = (int) (progress * height / 4);
            ring_width = pulseWidth;
            ring_width_next = pulseWidth;
            pulseWidth = 0;
        } else {
            pulseWidth = (int) ((progress - 0.5) * height / 4);
            ring_width = (int) (height * 0.5 / 4);
            ring_width_next = ring_width;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The Paint is shared, so color, style and width are set again before each shape.
            this.paint.setColor(this.getResources().getColor(this.getInnerCircleColor(), null));
        } else {
            this.paint.setColor(this.getResources().getColor(this.getInnerCircleColor()));
        }
        this.paint.setStrokeWidth(2);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(x, y, radius, this.paint);
        final float angle = this.sweepAngle.get();
        // A point on the circle's edge at the sweep angle; the marker is a 16 px square centred
        // there and drawn before the outline, so the outline passes over it.
        final int rotationX = (int) (x + radius * Math.cos(Math.toRadians(angle)));
        final int rotationY = (int) (y + radius * Math.sin(Math.toRadians(angle)));
        if (this.haveInnerCircleLine) {
            this.rotateDrawable.setBounds(rotationX - 8, rotationY - 8, rotationX + 8, rotationY + 8);
            this.rotateDrawable.draw(canvas);
        }
        if (this.haveInnerCircleLine) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.paint.setColor(this.getResources().getColor(R.color.white30, null));
            } else {
                this.paint.setColor(this.getResources().getColor(R.color.white30));
            }
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(2);
            canvas.drawCircle(x, y, radius, this.paint);
        }
        if (pulseWidth > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.paint.setColor(this.getResources().getColor(this.getCylindricalColor(), null));
            } else {
                this.paint.setColor(this.getResources().getColor(this.getCylindricalColor()));
            }
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(pulseWidth);
            // Centred so the stroke starts just past the middle ring: in the example, 50+1+25+6+1
            // = 83 with width 12 spans about 77 to 89.
            canvas.drawCircle(x, y, radius + 1 + ring_width + pulseWidth / 2 + 1, this.paint);
        }
        if (ring_width > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.paint.setColor(this.getResources().getColor(this.getMiddleCircleColor(), null));
            } else {
                this.paint.setColor(this.getResources().getColor(this.getMiddleCircleColor()));
            }
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(ring_width);
            // Centred so the stroke's inner edge sits just outside the circle: with radius 50 and
            // ring 25, a centre of 64 spans 51.5 to 76.5.
            canvas.drawCircle(x, y, radius + 1 + ring_width_next / 2 + 1, this.paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width and sets the height to 70% of it, e.g. 300 px wide gives 210 px
        // tall.
        this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredWidth() * 7 / 10);
    }

    public void setCylindricalColor(final int cylindricalColor) {
        this.cylindricalColor = cylindricalColor;
    }

    public void setHaveInnerCircleLine(final boolean haveInnerCircleLine) {
        this.haveInnerCircleLine = haveInnerCircleLine;
    }

    public void setInnerCircleColor(final int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
    }

    public void setMiddleCircleColor(final int middleCircleColor) {
        this.middleCircleColor = middleCircleColor;
    }
}
