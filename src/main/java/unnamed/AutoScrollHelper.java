/*
 * Scrolls a target view automatically while a touch stays near or past the edges of the view it
 * listens on. onTouch turns each down or move position into one velocity per axis through
 * computeAxisVelocity, computeEdgeDelta and computeEdgeWeight, stores the pair in a ScrollState,
 * and starts a ScrollRunnable when shouldAnimate finds a direction the subclass can scroll. Up or
 * cancel asks the ScrollState to ramp down. Each run of the runnable asks ScrollState.advance for
 * whole-pixel deltas, hands them to the subclass's scrollTargetBy and posts itself again, until
 * the ramp-down ends or no direction can scroll. The touch path and the runnable share the
 * animating, needsReset and needsCancel flags.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import androidx.annotation.NonNull;

public abstract class AutoScrollHelper implements View.OnTouchListener {

    /**
     * Speed limits in dips per second; the constructor turns them into pixels, and the setters
     * then divide by 1000 to get pixels per millisecond.
     */
    private static final int DEFAULT_MINIMUM_VELOCITY_DIPS = 315;
    private static final int DEFAULT_MAXIMUM_VELOCITY_DIPS = 1575;
    private static final float DEFAULT_MAXIMUM_EDGE = Float.MAX_VALUE;
    private static final float DEFAULT_RELATIVE_EDGE = 0.2f;
    private static final float DEFAULT_RELATIVE_VELOCITY = 1f;
    /**
     * Read from ViewConfiguration once, when the class loads.
     */
    private static final int DEFAULT_ACTIVATION_DELAY = ViewConfiguration.getTapTimeout();
    private static final int DEFAULT_RAMP_UP_DURATION = 500;
    private static final int DEFAULT_RAMP_DOWN_DURATION = 500;

    public static final float NO_MAX = Float.MAX_VALUE;
    /**
     * Also the value the edge math returns for "no scrolling on this axis", so a zero from
     * computeEdgeDelta gives zero velocity.
     */
    public static final float NO_MIN = 0;
    public static final float RELATIVE_UNSPECIFIED = 0;
    public static final int EDGE_TYPE_INSIDE = 0;
    public static final int EDGE_TYPE_INSIDE_EXTEND = 1;
    public static final int EDGE_TYPE_OUTSIDE = 2;

    /**
     * Index values for the two-element per-axis arrays below.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    final ScrollState scroller = new ScrollState();
    private final Interpolator interpolator = new AccelerateInterpolator();
    final View target;
    private boolean enabled;
    private boolean exclusive;
    boolean animating;
    boolean needsReset;
    boolean needsCancel;
    private boolean alreadyDelayed;
    private int activationDelay;
    private int edgeType;
    private float[] relativeEdges = {0, 0};
    private float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    private float[] relativeVelocity = {0, 0};
    private float[] minimumVelocity = {NO_MIN, NO_MIN};
    private float[] maximumVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    private Runnable runnable;

    /** 新建auto scroll helper */
    public AutoScrollHelper(@NonNull View target) {
        this.target = target;
        // Density comes from the system resources, not from the target's own context.
        float density = Resources.getSystem().getDisplayMetrics().density;

        // input: pixels per second
        // output: pixels per millisecond
        final int maxVelocityXY = (int) (DEFAULT_MAXIMUM_VELOCITY_DIPS * density + 0.5F);
        // At density 2, 1575 * 2 + 0.5 truncates to 3150 px/s, which setMaximumVelocity stores as
        // 3.15 px/ms; the minimum becomes 630 px/s, or 0.63 px/ms.
        setMaximumVelocity(maxVelocityXY, maxVelocityXY);
        final int minVelocityXY = (int) (DEFAULT_MINIMUM_VELOCITY_DIPS * density + 0.5F);
        setMinimumVelocity(minVelocityXY, minVelocityXY);

        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setMaximumEdges(NO_MAX, NO_MAX);
        setRelativeEdges(DEFAULT_RELATIVE_EDGE, DEFAULT_RELATIVE_EDGE);
        setRelativeVelocity(DEFAULT_RELATIVE_VELOCITY, DEFAULT_RELATIVE_VELOCITY);
        setActivationDelay(DEFAULT_ACTIVATION_DELAY);
        setRampUpDuration(DEFAULT_RAMP_UP_DURATION);
        setRampDownDuration(DEFAULT_RAMP_DOWN_DURATION);
    }

    /**
     * Returns a signed speed in px/ms for one axis. Example at density 2 with defaults, a 500 px
     * view and a 500 px target: touch at 25 px gives an edge delta of -0.5625, times 0.001 * 500
     * gives 0.28125, which clamps up to the 0.63 minimum, so the result is -0.63.
     */
    private float computeAxisVelocity(final int direction, final float currentValue,
            final float viewSize, final float targetSize) {
        final float relativeEdge = relativeEdges[direction];
        final float maximumEdge = maximumEdges[direction];
        final float value = computeEdgeDelta(relativeEdge, viewSize, maximumEdge, currentValue);
        if (value == RELATIVE_UNSPECIFIED) {
            return 0;
        }

        final float relativeVelocity2 = relativeVelocity[direction];
        final float minimumVelocity2 = minimumVelocity[direction];
        final float maximumVelocity2 = maximumVelocity[direction];

        final float absRelativeVelocity = relativeVelocity2 * targetSize;
        // The sign picks the direction and only the magnitude is clamped, so any touch inside an
        // edge zone moves at least at the minimum speed.
        if (value > 0) {
            return clamp(value * absRelativeVelocity, minimumVelocity2, maximumVelocity2);
        } else {
            return -clamp(-value * absRelativeVelocity, minimumVelocity2, maximumVelocity2);
        }
    }

    /**
     * The max bound is tested before the min bound.
     */
    static float clamp(final float value, float min, float max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }
    static int clampInt(final int value, int min, int max) {
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        } else {
            return value;
        }
    }

    /**
     * neighbor is the touch's distance from one side of the view, and edge is the width of the
     * zone on that side. Inside types: with edge 100, a neighbor of 25 weighs 0.75 and one of 100
     * or more weighs 0. A negative neighbor (touch beyond the view) weighs 1 only for
     * INSIDE_EXTEND while already animating, so it can keep a scroll going but not start one.
     * OUTSIDE: neighbor -50 weighs 0.5 and keeps growing with distance until computeEdgeDelta
     * clamps it.
     */
    private float computeEdgeWeight(float neighbor, float edge) {
        // A zero-width zone returns early, which also keeps the divisions below from dividing by
        // zero.
        if (edge == RELATIVE_UNSPECIFIED) {
            return 0f;
        }

        switch (edgeType) {
            case EDGE_TYPE_INSIDE_EXTEND:
            case EDGE_TYPE_INSIDE: {
                if (neighbor < edge) {
                    if (neighbor >= 0) {
                        return 1 - neighbor / edge;
                    } else if (animating && edgeType == EDGE_TYPE_INSIDE_EXTEND) {
                        return 1.0f;
                    }
                }
                break;
            }

            case EDGE_TYPE_OUTSIDE: {
                if (neighbor < 0) {
                    return neighbor / -edge;
                }
                break;
            }
        }

        return 0;
    }

    private float computeEdgeDelta(float relativeEdge, float viewSize, float maximumEdge,
            float currentValue) {
        // Example: relative edge 0.2 on a 500 px view gives a 100 px zone, capped by the maximum
        // edge.
        final float edge = clamp(relativeEdge * viewSize, NO_MIN, maximumEdge);
        final float valueNear = computeEdgeWeight(currentValue, edge);
        final float valueFar = computeEdgeWeight(viewSize - currentValue, edge);
        // The far-side weight minus the near-side weight, so a touch near the start gives a
        // negative value and a scroll toward the start.
        final float value = valueFar - valueNear;
        final float valueOut;
        if (value < 0) {
            // AccelerateInterpolator squares the magnitude and the sign is put back afterwards, so
            // -0.75 becomes -0.5625.
            valueOut = -interpolator.getInterpolation(-value);
        } else if (value > 0) {
            valueOut = interpolator.getInterpolation(value);
        } else {
            // Equal weights, including both zero, mean no scrolling on this axis.
            return RELATIVE_UNSPECIFIED;
        }
        return clamp(valueOut, -1, 1);
    }

    private void stopScrolling() {
        // needsReset still being set means the runnable has not yet called start2, as during the
        // activation delay. Clearing animating then makes the pending run return at once;
        // otherwise the scroll ramps down.
        if (needsReset) {
            animating = false;
        } else {
            scroller.requestStop();
        }
    }

    private void startScrolling() {
        // Created on first use and reused for every later scroll.
        if (runnable == null) {
            runnable = new ScrollRunnable();
        }
        animating = true;
        // Makes the next run restart the ScrollState timing before its first step.
        needsReset = true;
        // The delay applies only to the first start after ACTION_DOWN; alreadyDelayed stays true
        // until the next down, so a restart later in the same gesture runs at once.
        if (alreadyDelayed || activationDelay <= 0) {
            runnable.run();
        } else {
            ViewPostUtil.postDelayed(target, runnable, activationDelay);
        }
        alreadyDelayed = true;
    }

    public abstract boolean canScrollHorizontally(int direction);

    public abstract boolean canScrollVertically(int direction);

    void sendCancelEvent() {
        // Called once per gesture, just before the first scroll step, so the target stops handling
        // the touch stream that started the scroll.
        long now = SystemClock.uptimeMillis();
        // Cancel the target's current touch event stream.
        final MotionEvent cancel = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        target.onTouchEvent(cancel);
        cancel.recycle();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public abstract void scrollTargetBy(int deltaX, int deltaY);

    /** 设置activation delay */
    @NonNull
    public AutoScrollHelper setActivationDelay(int delayMillis) {
        this.activationDelay = delayMillis;
        return this;
    }

    /** 设置edge type */
    @NonNull
    public AutoScrollHelper setEdgeType(int type) {
        this.edgeType = type;
        return this;
    }

    public AutoScrollHelper setEnabled(boolean enabled) {
        // Only a change from enabled to disabled stops a running scroll.
        if (this.enabled && !enabled) {
            stopScrolling();
        }

        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // When disabled the event is ignored and left unconsumed.
        if (!enabled) {
            return false;
        }
        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopScrolling();
                break;
            // No break on purpose: a down event resets the per-gesture flags and then falls
            // through, so the down position also sets a velocity.
            case MotionEvent.ACTION_DOWN:
                needsCancel = true;
                alreadyDelayed = false;
            case MotionEvent.ACTION_MOVE:
                final float hDistance = computeAxisVelocity(HORIZONTAL, event.getX(), v.getWidth(),
                        target.getWidth());
                final float vDistance = computeAxisVelocity(VERTICAL, event.getY(), v.getHeight(),
                        target.getHeight());
                // Velocities are updated on every move, even mid-scroll, so the runnable's next
                // step uses the new speed.
                scroller.setVelocity(hDistance, vDistance);
                if (!animating && shouldAnimate()) {
                    startScrolling();
                }
                break;
        }
        // Consumes the event only in exclusive mode while a scroll is running.
        return exclusive && animating;
    }

    public AutoScrollHelper setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
        return this;
    }

    /** Sets the maximum edges scrolling should start, in pixels. */
    @NonNull
    public AutoScrollHelper setMaximumEdges(float horizontalMax, float verticalMax) {
        maximumEdges[HORIZONTAL] = horizontalMax;
        maximumEdges[VERTICAL] = verticalMax;
        return this;
    }

    /** Sets the maximum velocity. 设置最大速度*/
    @NonNull
    public AutoScrollHelper setMaximumVelocity(float horizontalMax, float verticalMax) {
        // Both setters divide by 1000, so callers pass pixels per second.
        maximumVelocity[HORIZONTAL] = horizontalMax / 1000;
        maximumVelocity[VERTICAL] = verticalMax / 1000;
        return this;
    }

    /** 设置最小速度 */
    @NonNull
    public AutoScrollHelper setMinimumVelocity(float horizontalMin, float verticalMin) {
        minimumVelocity[HORIZONTAL] = horizontalMin / 1000;
        minimumVelocity[VERTICAL] = verticalMin / 1000;
        return this;
    }

    /** 设置ramp down duration */
    @NonNull
    public AutoScrollHelper setRampDownDuration(int duration) {
        scroller.setRampDownDuration(duration);
        return this;
    }

    /** 设置ramp up duration */
    @NonNull
    public AutoScrollHelper setRampUpDuration(int duration) {
        scroller.setRampUpDuration(duration);
        return this;
    }

    /** 设置相对的edges */
    @NonNull
    public AutoScrollHelper setRelativeEdges(float horizontal, float vertical) {
        relativeEdges[HORIZONTAL] = horizontal;
        relativeEdges[VERTICAL] = vertical;
        return this;
    }

    /** 设置相对的这个速度 */
    @NonNull
    public AutoScrollHelper setRelativeVelocity(float horizontal, float vertical) {
        // Divided by 1000 like the velocities; at the default of 1, the speed is target size *
        // 0.001 px/ms per unit of edge delta.
        relativeVelocity[HORIZONTAL] = horizontal / 1000;
        relativeVelocity[VERTICAL] = vertical / 1000;
        return this;
    }

    boolean shouldAnimate() {
        final ScrollState scroller = this.scroller;
        // Directions come from the sign of each stored velocity; a zero velocity gives direction 0
        // and that axis is skipped.
        final int verticalDirection = scroller.getDirectionY();
        final int horizontalDirection = scroller.getDirectionX();
        return (verticalDirection != 0 && canScrollVertically(verticalDirection)) ||
                (horizontalDirection != 0 && canScrollHorizontally(horizontalDirection));
    }

    /**
     * Tracks the timing of one scroll in animation-clock milliseconds and turns elapsed time into
     * per-step pixel deltas; stopTime -1 means no stop has been requested.
     */
    private static class ScrollState {
        private long stopTime;
        private float stopValue;
        private int stopDuration;
        private long startTime = Long.MIN_VALUE;
        private long lastUpdateTime;
        private int deltaX;
        private int deltaY;
        private float velocityX;
        private float velocityY;
        private int rampUpDuration;
        private int rampDownDuration;

        ScrollState() {
            stopTime = -1;
            lastUpdateTime = 0;
            deltaX = 0;
            deltaY = 0;
        }

        /**
         * Before a stop, intensity rises from 0 to 0.5 over rampUpDuration. After a stop it moves
         * linearly from 1 - stopValue up to 1 over stopDuration. Feeding these values through
         * easeCurve gives a speed factor that ramps up to 1 and later back down to 0.
         */
        private float getIntensity(long time) {
            if (time < startTime) {
                // 当前时间在开始之前。
                return 0;
            } else if (stopTime < 0 || time < stopTime) {
                // 我们还没有停下来的时间。
                // 利用该启动时间，我们计算标准化时间为
                // 当前时间和开始时间之间的差。
                return clamp((time - startTime) / (float) rampUpDuration, 0, 1) * 0.5f;
            }

            // 对于停止时间，我们在最后一个值之间内插
            // 更新和停止值的最新值为1。
            final long runDuration = time - stopTime;
            return 1 - stopValue + stopValue * clamp(
                    runDuration / (float) stopDuration, 0, 1);
        }

        private float easeCurve(float effectTime) {
            // A parabola with value 0 at 0, peak 1 at 0.5 and 0 again at 1; for example, 0.25 maps
            // to 0.75.
            return (-4 * effectTime * effectTime) + (4 * effectTime);
        }

        public void advance() {
            // lastUpdateTime is 0 only before the first start2, so deltas are never computed from
            // an unset start.
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            final long currentAnimationTime = AnimationUtils.currentAnimationTimeMillis();
            final float intensity = easeCurve(getIntensity(currentAnimationTime));
            final long runDuration = currentAnimationTime - lastUpdateTime;
            lastUpdateTime = currentAnimationTime;

            // Example: velocity -0.63 px/ms, 16 ms since the last step, factor 1 gives -10.08,
            // truncated to -10; dropped fractions are not carried to the next step.
            final float bias = runDuration * intensity;
            deltaX = (int) (velocityX * bias);
            deltaY = (int) (velocityY * bias);
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            // For a zero velocity, 0/0 is NaN, and casting NaN to int gives 0.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // False until a stop has been requested; after that, true once stopDuration ms have
            // passed since the stop.
            return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                    (stopTime + stopDuration);
        }

        public void requestStop() {
            final long currentAnimationTime = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down is never longer than the scroll has run. Example: a stop 200 ms after
            // start with a 500 ms ramp-down ramps down over 200 ms.
            stopDuration = clampInt((int) (currentAnimationTime - startTime), 0, rampDownDuration);
            // Read before stopTime is set, so it takes the ramp-up value and the ramp-down
            // continues from the current intensity without a jump.
            stopValue = getIntensity(currentAnimationTime);
            stopTime = currentAnimationTime;
        }

        public void setRampDownDuration(int duration) {
            rampDownDuration = duration;
        }

        public void setRampUpDuration(int duration) {
            rampUpDuration = duration;
        }

        public void setVelocity(float x, float y) {
            velocityX = x;
            velocityY = y;
        }

        /** 重置 */
        public void start2() {
            // lastUpdateTime starts equal to startTime, so the first advance measures its elapsed
            // time from the start.
            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            lastUpdateTime = startTime;
            stopValue = 0.5f;
            deltaX = 0;
            deltaY = 0;
        }
    }

    private class ScrollRunnable implements Runnable {

        ScrollRunnable() {
        }

        @Override
        public void run() {
            // Handles a delayed run that stopScrolling cancelled by clearing animating.
            if (!animating) {
                return;
            }

            if (needsReset) {
                needsReset = false;
                scroller.start2();
            }

            final ScrollState scroller2 = scroller;
            // Clearing animating here ends the loop and lets the next touch start a new scroll.
            if (scroller2.isFinished() || !shouldAnimate()) {
                animating = false;
                return;
            }
            if (needsCancel) {
                needsCancel = false;
                sendCancelEvent();
            }

            scroller2.advance();
            final int dx = scroller2.getDeltaX();
            final int dy = scroller2.getDeltaY();
            scrollTargetBy(dx, dy);

            // Passes itself to ViewPostUtil.post with the target for the next step; the loop ends
            // only through the returns above.
            ViewPostUtil.post(target, this);
        }
    }
}
