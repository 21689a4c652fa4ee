/*
 * Lets an activity's content be dragged off screen from an enabled edge. attachToActivity moves
 * the window's content inside this layout, and touches then go to SwipeDragHelper. Its
 * DragCallback picks the edge, clamps the position, turns the offset into scrollPercent, chooses
 * where to settle on release and notifies SwipeListeners. onLayout keeps the content at the
 * dragged offset. drawChild paints an edge shadow and a dark scrim that fade as progress grows.
 * computeScroll keeps the settle animation running frame by frame.
 */
package com.huawei.netopen.common.ui.swapback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.netopen.common.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewPostUtil;

public class SwipeBackLayout extends FrameLayout {
    // Edge flags: 1 = left, 2 = right, 8 = bottom, 11 = all of them
    private static final int DEFAULT_FLING_MIN_SIZE = 24;
    private static final int SHADOW_MARGIN_DEFAULT = 11;
    private static final String TAG = SwipeBackLayout.class.getName();
    private static final int MIN_FLING_VELOCITY_DP = 400;
    /**
     * Only the alpha byte, 0x99, is used; it sets how dark the scrim is at zero progress.
     */
    private static final int SCRIM_COLOR_DARK = 0x99000000;
    private static final int COLOR_BLACK = 0xff000000;
    private static final int RGB_MASK = 0x00ffffff;
    private static final int ALPHA_MAX = 0xff; // 255, max value of alpha
    // Scroll fraction past which a release finishes the swipe
    private static final float SETTLE_THRESHOLD = 0.3f;
    /**
     * Extra pixels past the content width plus shadow when settling off screen, so the shadow
     * clears the content's width too.
     */
    private static final int SHADOW_OFFSET = 10;
    private static final float EDGE_FLING_MULTIPLIER = 2.0f;
    private static final int EDGE_SIZE_UNSET = -1;
    /**
     * Indexed by the edge_flag style attribute: 0 left, 1 right, 2 bottom, 3 all three.
     */
    private static final int[] EDGE_FLAGS = {1, 2, 8, 11};
    /**
     * Reused by drawShadow on every draw instead of allocating a Rect each frame.
     */
    private final Rect hitRect = new Rect();
    /**
     * Created during field initialization, before the constructor body sets its edge size, edges
     * and velocities.
     */
    private final SwipeDragHelper dragHelper = SwipeDragHelper.create(this, new DragCallback());
    /**
     * Drag offset of the content. onLayout reapplies it, so a layout pass does not snap dragged
     * content back.
     */
    private int contentLeft;
    private int contentTop;
    private View contentView;
    // 滑动阴影
    private Drawable leftShadow;
    private Drawable rightShadow;
    private Drawable bottomShadow;
    /**
     * True only while onLayout positions the content; requestLayout drops calls made in that
     * window.
     */
    private boolean inLayout;
    /**
     * Progress of the current swipe, 0 at rest, updated in onViewPositionChanged.
     */
    private float scrollPercent;
    /**
     * Equal to 1 - scrollPercent, refreshed in computeScroll; it scales the shadow and scrim
     * opacity.
     */
    private float overlayAlpha;
    private int edgeTrackingFlags;
    /**
     * The single edge the current swipe started from, chosen in tryCaptureView; clamping, progress
     * and settling all branch on it.
     */
    private int trackingEdge;
    private boolean gestureEnabled = true;
    private List<SwipeListener> swipeListeners;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SwipeBackLayoutStyle);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyleAttr,
                R.style.SwipeBackLayout);

        int edgeSize = styledAttributes.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, EDGE_SIZE_UNSET);
        // The helper's edge size is overridden only when the attribute resolves to a positive
        // size.
        if (edgeSize > 0) {
            setEdgeSize(edgeSize);
        }
        int edgeFlag = styledAttributes.getInt(R.styleable.SwipeBackLayout_edge_flag, 0);
        // edge_flag must be 0 to 3, or the array index throws; the fallback 0 means left only.
        setEdgeTrackingEnabled(EDGE_FLAGS[edgeFlag]);
        int shadowLeftId = styledAttributes.getResourceId(R.styleable.SwipeBackLayout_shadow_left, R.drawable.shadow_left);
        int shadowRightId = styledAttributes.getResourceId(R.styleable.SwipeBackLayout_shadow_right,
                R.drawable.shadow_right);
        int shadowBottomId = styledAttributes.getResourceId(R.styleable.SwipeBackLayout_shadow_bottom,
                R.drawable.shadow_bottom);
        // Each call passes one edge bit because setShadow stores a drawable for only the first
        // matching edge.
        setShadow(shadowLeftId, 1);
        setShadow(shadowRightId, 2);
        setShadow(shadowBottomId, 8);
        styledAttributes.recycle();

        float density = getResources().getDisplayMetrics().density;
        // Example: at density 3 the minimum fling velocity is 1200 px/s and the maximum 2400 px/s.
        float minFlingVelocity = 400.0f * density;
        dragHelper.setMinVelocity(minFlingVelocity);
        dragHelper.setMaxVelocity(minFlingVelocity * 2);
    }

    public void setShadow(int resId, int edgeFlag) {
        setShadow(getResources().getDrawable(resId), edgeFlag);
    }

    public void setShadow(Drawable shadow, int edgeFlag) {
        // Bits are tested in left, right, bottom order and only the first match is stored, so a
        // flag of 11 sets just the left shadow. A flag with none of these bits changes nothing but
        // still redraws.
        if ((edgeFlag & 1) != 0) {
            leftShadow = shadow;
        }
        else if ((edgeFlag & 2) != 0) {
            rightShadow = shadow;
        }
        else if ((edgeFlag & 8) != 0) {
            bottomShadow = shadow;
        }
        invalidate();
    }

    private void drawScrim(Canvas canvas, View child) {
        final int baseAlpha = (SCRIM_COLOR_DARK & 0xff000000) >>> 24;
        // Example: 0x99 is 153, so at overlayAlpha 0.5 the scrim is black at alpha 76.
        final int alpha = (int)(baseAlpha * overlayAlpha);
        final int color = alpha << 24;

        // Clips to the area the content has uncovered, so only what shows behind it is darkened:
        // left of it, right of it, or below it, depending on the edge.
        if ((trackingEdge & 1) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        }
        else if ((trackingEdge & 2) != 0) {
            canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
        }
        else if ((trackingEdge & 8) != 0) {
            canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
        }

        canvas.drawColor(color);
    }

    private void drawShadow(Canvas canvas, View child) {
        final android.graphics.Rect childRect = hitRect;
        child.getHitRect(childRect);

        // A shadow is drawn outside the content for every enabled edge, not just the tracked one,
        // so each enabled edge needs a non-null drawable. At overlayAlpha 0.5 the shadow alpha is
        // 127.
        if ((edgeTrackingFlags & 1) != 0) {
            leftShadow.setBounds(childRect.left - leftShadow.getIntrinsicWidth(), childRect.top, childRect.left,
                    childRect.bottom);
            leftShadow.setAlpha((int)(ALPHA_MAX * overlayAlpha));
            leftShadow.draw(canvas);
        }

        if ((edgeTrackingFlags & 2) != 0) {
            rightShadow.setBounds(childRect.right, childRect.top, childRect.right + rightShadow.getIntrinsicWidth(),
                    childRect.bottom);
            rightShadow.setAlpha((int)(ALPHA_MAX * overlayAlpha));
            rightShadow.draw(canvas);
        }

        if ((edgeTrackingFlags & 8) != 0) {
            bottomShadow.setBounds(childRect.left, childRect.bottom, childRect.right,
                    childRect.bottom + bottomShadow.getIntrinsicHeight());
            bottomShadow.setAlpha((int)(ALPHA_MAX * overlayAlpha));
            bottomShadow.draw(canvas);
        }
    }

    private void setEdgeSize(int size) {
        dragHelper.setEdgeSize(size);
    }

    /**
     * 控制边缘跟踪位置
     */
    private void setEdgeTrackingEnabled(int edgeFlags) {
        edgeTrackingFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    @Override
    public void computeScroll() {
        overlayAlpha = 1 - scrollPercent;
        // continueSettling returns true while the settle animation has steps left. The posted
        // invalidate brings computeScroll back on the next frame.
        if (dragHelper.continueSettling(true)) {
            ViewPostUtil.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child.equals(contentView);
        boolean result = super.drawChild(canvas, child, drawingTime);

        // Only the content child is decorated, after it has been drawn, while opacity remains and
        // the helper's drag state is nonzero.
        if (overlayAlpha > 0 && drawContent && dragHelper.getViewDragState() != 0) {
            drawShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return result;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            swipeListeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice.
        swipeListeners.add(listener);
    }

    public void attachToActivity(Activity activity) {
        // Reads the theme's window background resource id (0 if none) and gives it to the content,
        // which carries it along as it moves.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup)activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup)decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // The content is removed from the decor before being added here because a view can have
        // one parent only. This layout then becomes the decor's child in its place.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        addSwipeListener(new SwipeBackAdapter(activity));
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return false;
        }

        // With the gesture off, nothing is intercepted and touches go straight to the children.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        if (contentView != null) {
            // Only the content view is placed: at its measured size, shifted by the current drag
            // offset.
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return false;
        }

        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void requestLayout() {
        // Suppressing requests during onLayout keeps positioning the content from starting another
        // layout pass.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    public void setContentView(View view) {
        // This view is the only child onLayout positions and drawChild decorates.
        contentView = view;
    }

    // 设置手势滑动标志
    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    /**
     * @deprecated use {@link #addSwipeListener(SwipeListener)}
     */
    @Deprecated
    public void setSwipeListener(SwipeListener listener) {
        addSwipeListener(listener);
    }

    public interface SwipeListener {

        /**
         * 当滑动返回到的状态发生变化时回调
         *
         * @param state         由{@link SwipeDragHelper}定义的状态
         * @param scrollPercent [0,1]的滑动进展
         */
        void onSwipeStateChanged(int state, float scrollPercent);

        /**
         * 滑动退出动画开始时执行的回调，滑动开始表示拖动或者是松手后的自动动画
         */
        void onSwipeStarted();

        /**
         * 当滑动超过滑动交互的正常区域时执行的回调。用户以这种状态松手会导致滑动结束。
         */
        void onSwipeThresholdReached();
    }

    /**
     * A {@link com.huawei.netopen.common.ui.swapback.SwipeBackLayout.SwipeListener} that is called only when a
     * complete swipe has been achieved. Fragments or Activities should only need to care about a complete
     * swipe.
     */
    public interface FullSwipeListener extends SwipeListener {

        /**
         * 滑动完全完成时执行的回调（通常在滑动关闭活动或片段时有用）
         */
        void onSwipeFullyComplete();
    }

    private class DragCallback extends SwipeDragHelper.Callback {

        /**
         * Arms onSwipeThresholdReached. It is set when a swipe starts or progress drops below the
         * threshold, and cleared when the callback fires, so the callback fires once per crossing.
         */
        private boolean pendingSettle;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Left-edge swipes keep left in [0, width] and right-edge swipes in [-width, 0];
            // otherwise the content stays at 0. Example: width 1080, left 1200 gives 1080.
            if ((trackingEdge & 1) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            else if ((trackingEdge & 2) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((trackingEdge & 8) != 0) {
                // A bottom-edge swipe moves the content up, keeping top in [-height, 0].
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Nonzero only when the left or right edge is enabled; the value is the flag bits
            // themselves, 1, 2 or 3.
            return edgeTrackingFlags & (1 | 2);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edgeTrackingFlags & 8;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onSwipeStateChanged(state, scrollPercent);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            if ((trackingEdge & 1) != 0) {
                // Progress is the offset over the content size plus the shadow size. Example:
                // width 1080, shadow 40, left 336 gives 336 / 1120 = 0.3.
                scrollPercent = Math.abs((float)left / (contentView.getWidth() + leftShadow.getIntrinsicWidth()));
            }
            else if ((trackingEdge & 2) != 0) {
                scrollPercent = Math.abs((float)left / (contentView.getWidth() + rightShadow.getIntrinsicWidth()));
            }
            else if ((trackingEdge & 8) != 0) {
                scrollPercent = Math.abs((float)top / (contentView.getHeight() + bottomShadow.getIntrinsicHeight()));
            }
            // Stored so onLayout keeps the content at this offset.
            contentLeft = left;
            contentTop = top;
            invalidate();

            // Falling under the threshold re-arms the threshold callback for the next crossing.
            if (scrollPercent < SETTLE_THRESHOLD && !pendingSettle) {
                pendingSettle = true;
            }
            notifyListeners();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int childWidth = releasedChild.getWidth();
            final int childHeight = releasedChild.getHeight();

            int left = 0;
            int top = 0;
            if ((trackingEdge & 1) != 0) {
                // Left edge: a rightward fling, or a release with zero velocity past 30%, settles
                // at width + shadow + 10 (1080 + 40 + 10 = 1130). Anything else, including a
                // leftward fling, returns to 0. Right and bottom mirror this with negative
                // targets.
                left = xvel > 0 || xvel == 0 && scrollPercent > SETTLE_THRESHOLD
                        ? childWidth + leftShadow.getIntrinsicWidth() + SHADOW_OFFSET
                        : 0;
            }
            else if ((trackingEdge & 2) != 0) {
                left = xvel < 0 || xvel == 0 && scrollPercent > SETTLE_THRESHOLD
                        ? -(childWidth + rightShadow.getIntrinsicWidth() + SHADOW_OFFSET)
                        : 0;
            }
            else if ((trackingEdge & 8) != 0) {
                top = yvel < 0 || yvel == 0 && scrollPercent > SETTLE_THRESHOLD
                        ? -(childHeight + bottomShadow.getIntrinsicHeight() + SHADOW_OFFSET)
                        : 0;
            }

            // This starts the settle animation; computeScroll advances it.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean captureCheck = dragHelper.isEdgeTouched(edgeTrackingFlags, pointerId);
            boolean captured = true;

            if (captureCheck) {
                // When a touch counts for several enabled edges, left wins over right, and right
                // over bottom.
                if (dragHelper.isEdgeTouched(1, pointerId)) {
                    trackingEdge = 1;
                } else if (dragHelper.isEdgeTouched(2, pointerId)) {
                    trackingEdge = 2;
                } else if (dragHelper.isEdgeTouched(8, pointerId)) {
                    trackingEdge = 8;
                }

                if (swipeListeners != null && !swipeListeners.isEmpty()) {
                    for (SwipeListener listener : swipeListeners) {
                        listener.onSwipeStarted();
                    }
                }
                pendingSettle = true;
            }

            // Second check by exact flag value: left-only or right-only needs isCapturedAtEdge(2)
            // false, and bottom-only needs isCapturedAtEdge(1) false. All three edges always pass;
            // any other mix, such as 3, never does. Capture needs both checks.
            if (edgeTrackingFlags == 1 || edgeTrackingFlags == 2) {
                captured = !dragHelper.isCapturedAtEdge(2, pointerId);
            }
            else if (edgeTrackingFlags == 8) {
                captured = !dragHelper.isCapturedAtEdge(1, pointerId);
            }
            else if (edgeTrackingFlags == 11) {
                captured = true;
            }
            else {
                captured = false;
            }
            return captureCheck & captured;
        }

        /**
         * Notifies the listeners of the current drag state and scroll progress.
         */
        private void notifyListeners() {
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onSwipeStateChanged(dragHelper.getViewDragState(), scrollPercent);
                }
            }

            // Fires only in drag state 1 once progress reaches 0.3, and then not again until
            // pendingSettle is re-armed.
            if (swipeListeners != null && !swipeListeners.isEmpty()
                    && dragHelper.getViewDragState() == 1 && scrollPercent >= SETTLE_THRESHOLD
                    && pendingSettle) {
                pendingSettle = false;
                for (SwipeListener listener : swipeListeners) {
                    listener.onSwipeThresholdReached();
                }
            }

            // Only FullSwipeListener instances are told, and this happens on every position change
            // at or above full progress.
            if (scrollPercent >= 1.0f && swipeListeners != null && !swipeListeners.isEmpty()) {
                for (SwipeListener listener : swipeListeners) {
                    if (listener instanceof FullSwipeListener) {
                        ((FullSwipeListener)listener).onSwipeFullyComplete();
                    }
                }
            }
        }
    }
}
