/*
 * Container placed inside a ViewPager2 page that decides, on each touch it intercepts, whether the
 * enclosing pager may take over the gesture. On touch-down it finds the nearest ViewPager2
 * ancestor. If its first child can scroll along the pager's axis, it blocks the parent from
 * intercepting. On move it weighs the drag distance from the down point against the touch slop,
 * then releases or keeps that block depending on the gesture's direction and whether the child can
 * still scroll that way. The down coordinates are the state shared between the two events.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 解决ViewPager2与内部子View的滑动事件冲突问题
 *
 * */
public class ViewPagerNestedScroll extends FrameLayout {

    /**
     * Touch-down position in this view's coordinates; only ACTION_DOWN writes it, so move deltas
     * are measured from the latest down.
     */
    public float downX, downY;
    public int touchSlop;

    public ViewPagerNestedScroll(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ViewPagerNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public final void initTouchSlop(Context context) {
        // Density-scaled slop that a weighted drag must exceed before any decision is made on
        // move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The default interception result is returned unchanged, so this view only toggles whether
        // its parent may intercept.
        handleParentIntercept(ev);

        return super.onInterceptTouchEvent(ev);
    }

    public final void handleParentIntercept(MotionEvent ev) {
        ViewPager2 vp = getParentViewPager();
        // With no ViewPager2 ancestor, the parent's interception is left as it is.
        if (vp == null) {
            return;
        }

        int orientation = vp.getOrientation();
        boolean canScrollPositive = canScrollInDirection(orientation, -1);
        // Deltas -1 and 1 become directions 1 and -1 in canScrollInDirection, so both ends are
        // tested; a child that cannot scroll either way leaves the pager in control.
        if (!canScrollPositive && !canScrollInDirection(orientation, 1)) {
            return;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture up front so the pager cannot take it before the first move is
                // judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                boolean isHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL);

                // The drag along the pager's axis is halved, so it must be twice the cross-axis
                // drag to count as pager-direction. Example, horizontal pager, slop 8: dx=60,
                // dy=20 gives weights 30 and 20; the slop is passed and horizontal wins, so the
                // child-scroll check decides.
                float horizontalWeight = Math.abs(dx) * (isHorizontal ? 0.5f : 1.0f);
                float verticalWeight = Math.abs(dy) * (isHorizontal ? 1.0f : 0.5f);
                if (horizontalWeight > touchSlop || verticalWeight > touchSlop) {
                    // True when the weighted cross-axis drag dominates, e.g. dx=30, dy=20 on a
                    // horizontal pager gives 15 against 20, and the parent may then intercept.
                    if (isHorizontal == verticalWeight > horizontalWeight) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        float delta = isHorizontal ? dx : dy;

                        // 手势方向与ViewPager2一致时，子View仍能滚动则禁止父容器拦截
                        if (canScrollInDirection(orientation, delta)) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
        }
    }

    public final boolean canScrollInDirection(int orientation, float delta) {
        // 根据手指滑动方向判断子View能否继续滚动
        int direction = (int) -Math.signum(delta);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return getChild() != null && getChild().canScrollHorizontally(direction);
        }
        if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return getChild() != null && getChild().canScrollVertically(direction);
        }
        return false;
    }

    /**
     * Only the first child is consulted; with no children every scroll check is false.
     */
    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private ViewPager2 getParentViewPager() {
        // Walks up the tree until a ViewPager2 is found, returning null once an ancestor's parent
        // is not a View.
        View parent = (View) getParent();
        while (parent != null && !(parent instanceof ViewPager2)) {
            if (parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            } else {
                return null;
            }
        }
        return (parent instanceof ViewPager2) ? (ViewPager2) parent : null;
    }
}
