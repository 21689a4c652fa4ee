package com.huawei.netopen.common.ui.swapback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drag helper of the swipe-back layout: the platform drag helper with a ceiling on the release
 * speed the layout sees.
 */
public final class SwipeDragHelper {
    private final ViewDragHelper helper;

    private float maxVelocity = Float.MAX_VALUE;

    private SwipeDragHelper(ViewGroup parent, final Callback callback) {
        helper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return callback.tryCaptureView(child, pointerId);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                callback.onViewDragStateChanged(state);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                callback.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                callback.onViewCaptured(capturedChild, activePointerId);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                callback.onViewReleased(releasedChild, clamp(xvel), clamp(yvel));
            }

            @Override
            public void onEdgeTouched(int edgeFlags, int pointerId) {
                callback.onEdgeTouched(edgeFlags, pointerId);
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                callback.onEdgeDragStarted(edgeFlags, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return callback.getViewHorizontalDragRange(child);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return callback.getViewVerticalDragRange(child);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return callback.clampViewPositionHorizontal(child, left, dx);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top, dy);
            }
        });
    }

    public static SwipeDragHelper create(ViewGroup parent, Callback callback) {
        return new SwipeDragHelper(parent, callback);
    }

    private float clamp(float velocity) {
        if (velocity > maxVelocity) {
            return maxVelocity;
        }
        return velocity < -maxVelocity ? -maxVelocity : velocity;
    }

    public void setMinVelocity(float minVelocity) {
        helper.setMinVelocity(minVelocity);
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setEdgeSize(int size) {
        helper.setEdgeSize(size);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        helper.processTouchEvent(event);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean isEdgeTouched(int edges) {
        return helper.isEdgeTouched(edges);
    }

    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    /**
     * @param directions 1 horizontal, 2 vertical
     * @return whether the pointer has moved past the touch slop in those directions
     */
    public boolean isCapturedAtEdge(int directions, int pointerId) {
        return helper.checkTouchSlop(directions, pointerId);
    }

    /**
     * What the layout answers to the drag helper.
     */
    public abstract static class Callback extends ViewDragHelper.Callback {
    }
}
