package com.huawei.netopen.common.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnimatedView;

/**
 * Gesture pattern pad: a 3 x 3 grid of point views (made by the lock view factory) joined by lines
 * as the finger passes them. Points are numbered 0 to 8 row by row. In mode 0 a finished drawing
 * is reported as complete, and the first drawing is kept so that the next one confirms it.
 */
public class GestureLockLayout extends ViewGroup {
    public static final int MODE_SET_AND_CONFIRM = 0;

    private static final int GRID = 3;

    private static final int DEFAULT_MIN_COUNT = 4;

    private final List<Integer> drawnPoints = new ArrayList<>();

    private final List<AnimatedView> lockViews = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Integer> firstPattern;

    private OnLockResetListener listener;

    private int mode = MODE_SET_AND_CONFIRM;

    private int minCount = DEFAULT_MIN_COUNT;

    private float touchX = -1;

    private float touchY = -1;

    private boolean drawing;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#979797"));
    }

    /**
     * Replaces the point views with nine new ones from the factory.
     */
    public void setLockView(LockViewFactory factory) {
        removeAllViews();
        lockViews.clear();
        if (factory == null) {
            return;
        }
        for (int i = 0; i < GRID * GRID; i++) {
            AnimatedView lockView = factory.newLockView();
            lockViews.add(lockView);
            addView(lockView.getView());
        }
        resetGesture();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the drawing and forgets the first pattern, so the next drawing starts over.
     */
    public void resetGesture() {
        firstPattern = null;
        resetPattern();
    }

    /**
     * Same as resetGesture: the pattern to confirm is dropped along with the drawing.
     */
    public void clearPattern() {
        resetGesture();
    }

    /**
     * Clears the drawing only; a first pattern waiting for confirmation is kept.
     */
    public void resetPattern() {
        drawnPoints.clear();
        drawing = false;
        touchX = -1;
        touchY = -1;
        for (AnimatedView lockView : lockViews) {
            lockView.cancel();
        }
        invalidate();
    }

    /**
     * The points drawn so far, in order.
     */
    public List<Integer> getDrawnPoints() {
        return Collections.unmodifiableList(new ArrayList<>(drawnPoints));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        int cell = size / GRID;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.min(r - l, b - t) / GRID;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % GRID) * cell;
            int top = (i / GRID) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockViews.isEmpty() || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                touchAt(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    touchAt(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    touchAt(x, y);
                    drawing = false;
                    touchX = -1;
                    touchY = -1;
                    finishDrawing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void touchAt(float x, float y) {
        touchX = x;
        touchY = y;
        int point = pointAt(x, y);
        if (point >= 0 && !drawnPoints.contains(point)) {
            drawnPoints.add(point);
            lockViews.get(point).start();
            if (listener != null) {
                listener.onLockStateChanged(point, 0);
            }
        }
        invalidate();
    }

    /**
     * The point whose view contains the touch, inside the inner half of its cell; -1 for none.
     */
    private int pointAt(float x, float y) {
        for (int i = 0; i < getChildCount() && i < lockViews.size(); i++) {
            View child = getChildAt(i);
            float cx = (child.getLeft() + child.getRight()) / 2f;
            float cy = (child.getTop() + child.getBottom()) / 2f;
            float radius = child.getWidth() / 4f;
            if (Math.abs(x - cx) <= radius && Math.abs(y - cy) <= radius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports a finished drawing: too short, else complete, and in mode 0 either the first
     * drawing or the confirmation of the first one.
     */
    private void finishDrawing() {
        if (drawnPoints.isEmpty()) {
            return;
        }
        List<Integer> points = new ArrayList<>(drawnPoints);
        if (points.size() < minCount) {
            markError();
            if (listener != null) {
                listener.onPatternTooShort(points.size(), minCount);
            }
            return;
        }
        if (listener != null) {
            listener.onLockComplete(points);
        }
        if (mode != MODE_SET_AND_CONFIRM) {
            if (listener != null) {
                listener.onLockChecked(true, points);
            }
            return;
        }
        if (firstPattern == null) {
            firstPattern = points;
            if (listener != null) {
                listener.onFirstPatternDrawn(points);
            }
            return;
        }
        boolean match = firstPattern.equals(points);
        if (!match) {
            markError();
        }
        if (listener != null) {
            listener.onPatternConfirmed(match, points);
            listener.onLockChecked(match, points);
        }
    }

    private void markError() {
        for (int point : drawnPoints) {
            lockViews.get(point).complete();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float lastX = -1;
        float lastY = -1;
        for (int point : drawnPoints) {
            View child = getChildAt(point);
            float cx = (child.getLeft() + child.getRight()) / 2f;
            float cy = (child.getTop() + child.getBottom()) / 2f;
            if (lastX >= 0) {
                canvas.drawLine(lastX, lastY, cx, cy, linePaint);
            }
            lastX = cx;
            lastY = cy;
        }
        if (drawing && lastX >= 0 && touchX >= 0) {
            canvas.drawLine(lastX, lastY, touchX, touchY, linePaint);
        }
    }

    /**
     * Makes the view of one point of the grid.
     */
    public interface LockViewFactory {
        AnimatedView newLockView();
    }

    /**
     * Hears the drawings on the pad. Every method has an empty default, so a listener takes only
     * the ones it needs.
     */
    public interface OnLockResetListener {
        default void onLockComplete(List<Integer> pointList) {
        }

        default void onLockChecked(boolean isSuccess, List<Integer> pointList) {
        }

        default void onLockStateChanged(int pointId, int errorCode) {
        }

        default void onFirstPatternDrawn(List<Integer> pointList) {
        }

        default void onPatternConfirmed(boolean isSuccess, List<Integer> pointList) {
        }

        default void onPatternTooShort(int currentLength, int minLength) {
        }
    }
}
