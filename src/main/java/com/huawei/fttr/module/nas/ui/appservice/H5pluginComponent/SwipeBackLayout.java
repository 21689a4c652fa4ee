/*
 * Lets a user drag a hosted content view away from the left, right or bottom edge, painting a
 * shadow and a darkening scrim beside it as it moves. attachToActivity moves the activity's decor
 * content into this layout, and touches go to a DragHelper whose DragCallback decides capture,
 * clamps positions, turns the offset into swipeProgress and picks where to settle on release.
 * onLayout places the content at originLeft/originTop, which the callback updates on every move,
 * while computeScroll drives the settle animation. Swipe listeners hear about the start, state
 * changes, crossing SETTLE_THRESHOLD and reaching full progress.
 */
package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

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

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewPostUtil;

public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of swipeProgress that decides outcomes: a release with zero velocity past 0.3
     * slides the view away, and onSwipeThresholdReached fires once a drag reaches 0.3.
     */
    public static final float SETTLE_THRESHOLD = 0.3f;
    /**
     * Extra pixels added to content size plus shadow size when onViewReleased picks the off-screen
     * settle position.
     */
    public static final int SHADOW_GAP = 10;
    /**
     * Multiplier on MIN_FLING_VELOCITY for the DragHelper's maximum velocity: 400 dp/s minimum and
     * 800 dp/s maximum, both scaled by density.
     */
    public static final float MAX_DISTANCE_SCALE = 2.0f;
    public static final int INVALID_POINTER_ID = -1;
    public static final int ALPHA_SHIFT = 24;
    // left and right edges
    public static final int EDGE_HORIZONTAL = 3;
    /**
     * Edge bits: left is 1, right is 2 and bottom is 8, so EDGE_HORIZONTAL (3) masks both side
     * edges and EDGE_ALL is 11.
     */
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_LEFT = 1 << 0;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;
    public static final String CLASS_NAME = SwipeBackLayout.class.getName();
    public static final int MIN_FLING_VELOCITY = 400;
    public static final int[] EDGE_FLAGS = {
        EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM, EDGE_ALL
    };
    /**
     * drawScrim takes the top byte, 0x99 = 153, as the strongest scrim alpha and scales it by
     * scrimAlpha.
     */
    public static final int SCRIM_COLOR = 0x99000000;
    public static final int OPAQUE_BLACK = 0xff000000;
    public static final int WHITE_RGB = 0x00ffffff;
    public static final int MAX_ALPHA = 255;

    public List<SwipeListener> swipeListeners;
    /**
     * Drag offset divided by content size plus shadow size along the tracked edge; 0 at rest, and
     * above 1 once the view settles past its shadow.
     */
    public float swipeProgress;
    public final DragHelper dragHelper;
    public final Rect tempRect = new Rect();
    /**
     * Content's current top-left, written on each drag move and read by onLayout so a relayout
     * keeps the dragged position.
     */
    public int originLeft;
    public int originTop;
    /**
     * Strength of scrim and shadows, set to 1 - swipeProgress in computeScroll; at 0 or below,
     * drawChild paints neither.
     */
    public float scrimAlpha;
    /**
     * Edges allowed to start a swipe, as EDGE_* bits; tryCaptureView accepts only EDGE_LEFT,
     * EDGE_RIGHT, EDGE_BOTTOM or EDGE_ALL.
     */
    public int edgeFlag;
    /**
     * The single edge the current drag began at, set in tryCaptureView; it selects clamping,
     * progress, release target and scrim area.
     */
    public int trackingEdge;
    /**
     * True only while onLayout runs, so requestLayout calls made during it are dropped.
     */
    public boolean inLayout;
    public boolean enableGesture = true;

    public Drawable shadowLeft;
    public Drawable shadowRight;
    public Drawable shadowBottom;
    public View contentView;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SwipeBackLayoutStyle);
    }

    /**
     * Velocities are given in dp/s and multiplied by density; at density 3 the minimum is 1200
     * px/s and the maximum 2400 px/s.
     */
    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        dragHelper = DragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        dragHelper.setMaxVelocity(MIN_FLING_VELOCITY * MAX_DISTANCE_SCALE * density);
    }

    public void setEnableGesture(boolean isEnableFlag) {
        enableGesture = isEnableFlag;
    }

    /**
     * Runs per frame: progress 0.25 gives scrimAlpha 0.75, and another animation frame is
     * requested for as long as continueSettling returns true.
     */
    @Override
    public void computeScroll() {
        scrimAlpha = 1.0f - swipeProgress;
        if (dragHelper.continueSettling(true)) {
            ViewPostUtil.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The decor's first child takes the theme's window background with it, becomes the content
     * view, and this layout takes its place in the decor; an ActivityFinishListener for the
     * activity is registered as a swipe listener.
     */
    public void attachToActivity(Activity activity) {
        TypedArray windowBackground = activity.getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.windowBackground
        });
        int background = windowBackground.getResourceId(0, 0);
        // The TypedArray has to be recycled once the resource id has been read.
        windowBackground.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // The child must leave the decor before addView, because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        addSwipeListener(new ActivityFinishListener(activity));
        decor.addView(this);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Shadow and scrim are painted after the child, so they sit on top of the area around it;
        // other children are drawn unchanged.
        boolean isDrawingContent = contentView != null && child.equals(contentView);
        boolean isSuccess = super.drawChild(canvas, child, drawingTime);

        // drag state 0 means no drag is in progress
        if (scrimAlpha > 0 && isDrawingContent && dragHelper.getViewDragState() != 0) {
            drawEdgeShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return isSuccess;
    }

    /**
     * Darkens only the area the content has uncovered, e.g. for a left-edge drag the clip runs
     * from x 0 to the child's left. Alpha is 153 times scrimAlpha, so 0.5 gives 76 and color
     * 0x4C000000.
     */
    public final void drawScrim(Canvas canvas, View child) {
        final int baseAlpha = (SCRIM_COLOR & OPAQUE_BLACK) >>> ALPHA_SHIFT;
        final int alpha = (int) (baseAlpha * scrimAlpha);
        final int color = alpha << ALPHA_SHIFT;

        if ((trackingEdge & EDGE_LEFT) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if ((trackingEdge & EDGE_RIGHT) != 0) {
            canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
        } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
            canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
        }
        canvas.drawColor(color);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        final boolean isDragHelper = dragHelper.shouldInterceptTouchEvent(ev);
        return isDragHelper;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        if (contentView != null) {
            contentView.layout(originLeft, originTop, originLeft + contentView.getMeasuredWidth(),
                    originTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void requestLayout() {
        // Dropped while inLayout is set, so laying out the content from onLayout does not schedule
        // another pass.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * Set the view that needs swipe back.
     *
     * @param contentView The view.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Set the swipe listener. {@link SwipeListener#onSwipeStateChanged(int, float)}
     * you can get the current progress of swipe.
     *
     * @param swipeListener The listener for listening events when swipe back.
     */
    @Deprecated
    public void setSwipeListener(SwipeListener swipeListener) {
        addSwipeListener(swipeListener);
    }

    /**
     * Add swipe listener.
     *
     * @param swipeListener The listener for listening events when swipe back.
     */
    public void addSwipeListener(SwipeListener swipeListener) {
        // The list is created on the first add; the same listener added twice is notified twice.
        if (swipeListeners == null) {
            swipeListeners = new ArrayList<>();
        }
        swipeListeners.add(swipeListener);
    }

    /**
     * Stores the drawable for only the first matching bit in left, right, bottom order, so
     * EDGE_ALL sets only shadowLeft; call once per edge.
     */
    public void setShadow(Drawable shadow, int edgeFlag) {
        if ((edgeFlag & EDGE_LEFT) != 0) {
            shadowLeft = shadow;
        } else if ((edgeFlag & EDGE_RIGHT) != 0) {
            shadowRight = shadow;
        } else if ((edgeFlag & EDGE_BOTTOM) != 0) {
            shadowBottom = shadow;
        }
        invalidate();
    }

    /**
     * Set up shadow drawables.
     *
     * @param resId    The drawable resource for the shadow.
     * @param edgeFlag The edge flag.
     */
    public void setShadow(int resId, int edgeFlag) {
        setShadow(getResources().getDrawable(resId), edgeFlag);
    }

    /**
     * Each edge enabled in edgeFlag, not just trackingEdge, needs a shadow set through setShadow.
     * That shadow sits just outside the content's hit rect, sized by its intrinsic width or
     * height, with alpha 255 * scrimAlpha (0.75 gives 191).
     */
    public final void drawEdgeShadow(Canvas canvas, View child) {
        final Rect childRect = tempRect;
        child.getHitRect(childRect);

        if ((edgeFlag & EDGE_LEFT) != 0) {
            shadowLeft.setBounds(childRect.left - shadowLeft.getIntrinsicWidth(),
                    childRect.top, childRect.left, childRect.bottom);
            shadowLeft.setAlpha((int) (MAX_ALPHA * scrimAlpha));
            shadowLeft.draw(canvas);
        }

        if ((edgeFlag & EDGE_RIGHT) != 0) {
            shadowRight.setBounds(childRect.right, childRect.top,
                    childRect.right + shadowRight.getIntrinsicWidth(), childRect.bottom);
            shadowRight.setAlpha((int) (MAX_ALPHA * scrimAlpha));
            shadowRight.draw(canvas);
        }

        if ((edgeFlag & EDGE_BOTTOM) != 0) {
            shadowBottom.setBounds(childRect.left, childRect.bottom,
                    childRect.right, childRect.bottom + shadowBottom.getIntrinsicHeight());
            shadowBottom.setAlpha((int) (MAX_ALPHA * scrimAlpha));
            shadowBottom.draw(canvas);
        }
    }

    /**
     * Hooks called by the DragHelper during a gesture; they write the enclosing layout's
     * trackingEdge, swipeProgress and origin fields and notify its listeners.
     */
    public class DragCallback extends DragHelper.Callback {
        /**
         * Arms onSwipeThresholdReached: set on capture or when progress drops below
         * SETTLE_THRESHOLD, cleared when the event fires, so it fires once per upward crossing.
         */
        public boolean pendingTrigger;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // On an enabled edge, trackingEdge takes the first touched edge in left, right, bottom
            // order and every listener gets onSwipeStarted.
            final boolean edgeTouched = dragHelper
                    .isEdgeTouched(edgeFlag, pointerId);
            boolean dragEnabled = true;
            if (edgeTouched) {
                if (dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    trackingEdge = EDGE_LEFT;
                } else if (dragHelper
                        .isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    trackingEdge = EDGE_RIGHT;
                } else if (dragHelper
                        .isEdgeTouched(EDGE_BOTTOM, pointerId)) {
                    trackingEdge = EDGE_BOTTOM;
                }

                if (swipeListeners != null && !swipeListeners.isEmpty()) {
                    for (final SwipeListener listener : swipeListeners) {
                        listener.onSwipeStarted();
                    }
                }
                pendingTrigger = true;
            }
            // Capture also depends on the DragHelper's edge lock; EDGE_ALL skips that check, and
            // any unlisted edgeFlag, such as EDGE_HORIZONTAL (3), refuses capture.
            switch (edgeFlag) {
                case EDGE_LEFT:
                    dragEnabled = !dragHelper.isEdgeLocked(EDGE_RIGHT, pointerId);
                    break;
                case EDGE_RIGHT:
                    dragEnabled = !dragHelper.isEdgeLocked(EDGE_RIGHT, pointerId);
                    break;
                case EDGE_ALL:
                    break;
                case EDGE_BOTTOM:
                    dragEnabled = !dragHelper.isEdgeLocked(EDGE_LEFT, pointerId);
                    break;
                default:
                    dragEnabled = false;
                    break;
            }
            boolean isCapture = edgeTouched & dragEnabled;
            return isCapture;
        }

        /**
         * Splits edgeFlag for the DragHelper: only the bottom bit here, only the side bits (mask
         * 3) in getEdgeMask.
         */
        @Override
        public int getVerticalEdgeMask(View child) {
            return edgeFlag & EDGE_BOTTOM;
        }

        @Override
        public int getEdgeMask(View child) {
            return edgeFlag & EDGE_HORIZONTAL;
        }

        /**
         * A left-edge drag stays within [0, width], a right-edge drag within [-width, 0], and a
         * bottom-edge drag stays at 0; with width 1080, a proposed left of 1200 becomes 1080.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            } else {
                return 0;
            }
        }

        /**
         * Only a bottom-edge drag moves vertically, and only upward, within [-height, 0].
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((trackingEdge & EDGE_BOTTOM) != 0) {
                return Math.min(0, Math.max(top, -child.getHeight()));
            } else {
                return 0;
            }
        }

        /**
         * For a left-edge drag with width 1080 and a 20-pixel shadow, left 550 gives progress 550
         * / 1100 = 0.5; the offset is then stored for onLayout and listeners are notified.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                swipeProgress = Math.abs((float) left
                        / (contentView.getWidth() + shadowLeft.getIntrinsicWidth()));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                swipeProgress = Math.abs((float) left
                        / (contentView.getWidth() + shadowRight.getIntrinsicWidth()));
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                swipeProgress = Math.abs((float) top
                        / (contentView.getHeight() + shadowBottom.getIntrinsicHeight()));
            }
            originLeft = left;
            originTop = top;
            invalidate();
            if (swipeProgress < SETTLE_THRESHOLD && !pendingTrigger) {
                pendingTrigger = true;
            }
            dispatchSwipeEvents();
        }

        /**
         * Settles off-screen past the shadow plus SHADOW_GAP when velocity points away from the
         * edge, or when it is zero and progress is above 0.3; otherwise it returns to 0,0. For a
         * left-edge drag: 1080 + 20 + 10 = 1110.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int childWidth = releasedChild.getWidth();
            final int childHeight = releasedChild.getHeight();
            int left = 0;
            int top = 0;

            if ((trackingEdge & EDGE_LEFT) != 0) {
                //swipe is right
                if (isThresholdReached(xvel, 0)) {
                    left = childWidth + shadowLeft.getIntrinsicWidth() + SHADOW_GAP;
                }
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                //swipe is left
                if (xvel < 0 || (ConstUtil.isFloatEqual(xvel, 0) && swipeProgress > SETTLE_THRESHOLD)) {
                    left = -(childWidth + shadowRight.getIntrinsicWidth() + SHADOW_GAP);
                }
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                if (yvel < 0 || (ConstUtil.isFloatEqual(yvel, 0) && swipeProgress > SETTLE_THRESHOLD)) {
                    //swipe is UP
                    top = -(childHeight + shadowBottom.getIntrinsicHeight() + SHADOW_GAP);
                }
            }
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        /**
         * True for a velocity above the reference, or equal to it (per ConstUtil.isFloatEqual)
         * once progress is past SETTLE_THRESHOLD.
         */
        private boolean isThresholdReached(float current, float reference) {
            return current > reference || (ConstUtil.isFloatEqual(current, reference)
                    && swipeProgress > SETTLE_THRESHOLD);
        }

        /**
         * Reports every move, then onSwipeThresholdReached once per armed crossing while dragging,
         * then onSwipeFinished whenever progress is at least 1, e.g. 1110 / 1100.
         */
        public final void dispatchSwipeEvents() {
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (final SwipeListener listener : swipeListeners) {
                    listener.onSwipeStateChanged(dragHelper.getViewDragState(), swipeProgress);
                }
            }

            // drag state 1 means the view is being dragged
            if (swipeListeners != null && !swipeListeners.isEmpty()
                    && dragHelper.getViewDragState() == 1
                    && swipeProgress >= SETTLE_THRESHOLD && pendingTrigger) {
                pendingTrigger = false;
                for (final SwipeListener listener : swipeListeners) {
                    listener.onSwipeThresholdReached();
                }
            }

            if (swipeProgress >= 1 && swipeListeners != null && !swipeListeners.isEmpty()) {
                for (final SwipeListener listener : swipeListeners) {
                    if (listener instanceof SwipeFinishListener) {
                        ((SwipeFinishListener) listener).onSwipeFinished();
                    }
                }
            }
        }

        /**
         * Forwards each DragHelper state change along with the current progress.
         */
        @Override
        public void onViewDragStateChanged(int state) {
            if (swipeListeners != null && !swipeListeners.isEmpty()) {
                for (final SwipeListener listener : swipeListeners) {
                    listener.onSwipeStateChanged(state, swipeProgress);
                }
            }
        }
    }

    /**
     * Callbacks from the drag: a start on edge capture, state and progress on each move or state
     * change, and one call per threshold crossing.
     */
    public interface SwipeListener {
        void onSwipeStateChanged(int state, float swipeProgress);

        void onSwipeThresholdReached();

        void onSwipeStarted();
    }

    /**
     * Listeners of this subtype also get onSwipeFinished whenever a move leaves swipeProgress at 1
     * or more.
     */
    public interface SwipeFinishListener extends SwipeListener {
        void onSwipeFinished();
    }
}
