package com.huawei.fttr.module.nas.ui.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container of the NAS screens. It holds one content view; pulling down while the
 * content is at its top shows the header, and releasing past the limit starts a refresh that lasts
 * until finishRefresh is called.
 */
public class NasRefreshLayout extends LinearLayout {
    /**
     * Header shown above the content while pulling and refreshing.
     */
    public interface RefreshHeader {
        void setRefreshTimeKey(String refreshTimeKey);

        void onPull(View stickyHeaderView, int visibleStickyHeaderHeight, int refreshLimit);

        void onRefreshing(View stickyHeaderView);

        void onRefreshComplete(View stickyHeaderView);
    }

    /**
     * Called when a pull is released past the refresh limit.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Pull distance (in px, after damping) that has to be reached for a release to refresh.
     */
    public static final int REFRESH_LIMIT = 100;

    public static final float PULL_DAMPING = 0.5f;

    public View headerView;

    public View contentView;

    public OnRefreshListener onRefreshListener;

    public boolean refreshEnabled = true;

    public boolean editState;

    public boolean horizontalDragging;

    public boolean refreshing;

    public boolean pulling;

    public float downY;

    public float downX;

    public int pullDistance;

    public final int touchSlop;

    public NasRefreshLayout(Context context) {
        this(context, null);
    }

    public NasRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The header must implement RefreshHeader. It is added above the content, collapsed.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * The tag keys the last-refresh time the header shows. A null listener keeps the gesture but
     * does nothing on release except finishing.
     */
    public void setOnRefreshListener(String tag, OnRefreshListener listener) {
        onRefreshListener = listener;
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).setRefreshTimeKey(tag);
        }
    }

    /**
     * Enables or disables pulling, for example while an app bar is collapsed.
     */
    public void setRefresh(boolean enable) {
        refreshEnabled = enable;
    }

    /**
     * In edit mode pulling is disabled.
     */
    public void setEditState(boolean isEdit) {
        editState = isEdit;
    }

    /**
     * While content is dragged horizontally pulling is off; otherwise it follows whether the
     * content is at its top.
     */
    public void setHorizontalRefresh(boolean isDraggingHorizontally, boolean enable) {
        horizontalDragging = isDraggingHorizontally;
        refreshEnabled = enable && !isDraggingHorizontally;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends a running refresh: the header records the time and collapses.
     */
    public void finishRefresh() {
        if (headerView instanceof RefreshHeader && refreshing) {
            ((RefreshHeader) headerView).onRefreshComplete(headerView);
        }
        refreshing = false;
        pulling = false;
        setHeaderHeight(0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(getChildCount() - 1);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != headerView) {
            contentView = child;
        }
    }

    public final boolean canPull() {
        return refreshEnabled && !editState && !horizontalDragging && !refreshing && headerView != null
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = Math.abs(event.getX() - downX);
                if (dy > touchSlop && dy > dx && canPull()) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, (int) ((event.getY() - downY) * PULL_DAMPING));
                setHeaderHeight(pullDistance);
                if (headerView instanceof RefreshHeader) {
                    ((RefreshHeader) headerView).onPull(headerView, pullDistance, pullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pullDistance >= REFRESH_LIMIT) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }

    public final void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setHeaderHeight(headerView.getMeasuredHeight());
        }
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onRefreshing(headerView);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        } else {
            finishRefresh();
        }
    }

    public final void setHeaderHeight(int height) {
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }
}
