/*
 * A vertical scroll container that shares touch input with a PaintEditView. Two-finger moves
 * become zoom calls on that view. One-finger moves are taken over for scrolling only when they
 * have been more vertical than horizontal and the view has no current item. The edit view's
 * scaling flag is cleared on first touch and on lift and set while a pinch is applied, and setView
 * must be called before touches arrive.
 */
package com.huawei.netopen.module.tools.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.math.BigDecimal;

public class MyScrollView extends ScrollView {

    private static final int twoPointers = 2;

    private final Rect visibleRect = new Rect();

    /**
     * Finger distance at the start of the pinch. Each move compares against this value, so scale
     * changes are measured from the start of the gesture, not from the previous move.
     */
    private double pinchStartDistance = 0.0;

    /**
     * Set when a third finger lifts, so the next two-finger move re-measures the baseline from the
     * two fingers that remain.
     */
    private boolean pinchRestartPending = false;

    float pointer0X = 0.0f;

    float pointer1X = 0.0f;

    float pointer0Y = 0.0f;

    float pointer1Y = 0.0f;

    private PaintEditView editView;

    private float lastX;

    private float totalDeltaX;

    private float lastY;

    private float totalDeltaY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void recordPinchStart(MotionEvent event) {
        pointer0X = event.getX(0);
        pointer1X = event.getX(1);
        pointer0Y = event.getY(0);
        pointer1Y = event.getY(1);
        float deltaX = pointer0X - pointer1X;
        float deltaY = pointer0Y - pointer1Y;
        pinchStartDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    private void applyPinchZoom(MotionEvent event) {
        float nX0 = event.getX(0);
        float nX1 = event.getX(1);
        float nY0 = event.getY(0);
        float nY1 = event.getY(1);
        float deltaX = nX0 - nX1;
        float deltaY = nY0 - nY1;
        double startDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        double scaleFactor = startDistance - pinchStartDistance;
        this.getLocalVisibleRect(this.visibleRect);
        double baseScale = this.getScaleX();
        // The distance change is divided by the visible width and added to the current scaleX. For
        // example, scaleX 1.0 with a 200-pixel spread on a 1000-pixel visible rect gives 1.2 and
        // calls zoomIn, while a 200-pixel pinch gives 0.8 and calls zoomOut.
        double newScale = baseScale + scaleFactor / (this.visibleRect.right - this.visibleRect.left);

        if (newScale < 1.0) {
            this.editView.zoomOut(new BigDecimal(newScale).floatValue());
        } else {
            this.editView.zoomIn(new BigDecimal(newScale).floatValue());
        }
    }

    public boolean hasCurrentItem() {
        return this.editView.getCurrentItem() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.editView.setScaling(false);
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = event.getX();
                lastY = event.getY();
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when the second finger lands; later fingers do not
                // reset it.
                if (event.getPointerCount() == twoPointers) {
                    recordPinchStart(event);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == twoPointers) {
                    if (pinchRestartPending) {
                        recordPinchStart(event);
                        pinchRestartPending = false;
                    }
                    applyPinchZoom(event);
                    this.editView.setScaling(true);
                    return false;
                } else {
                    float curX = event.getX();
                    float curY = event.getY();
                    totalDeltaX += Math.abs(curX - lastX);
                    totalDeltaY += Math.abs(curY - lastY);
                    lastX = curX;
                    lastY = curY;
                    if (hasCurrentItem()) {
                        return false;
                    }
                    // A single finger is intercepted once its summed vertical travel exceeds its
                    // horizontal travel; for example, 30 pixels across and 40 down so far is taken
                    // for scrolling.
                    return totalDeltaX < totalDeltaY;
                }
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still includes the finger going up, so 3 here means two fingers
                // remain.
                if (event.getPointerCount() == twoPointers + 1) {
                    pinchRestartPending = true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                this.editView.setScaling(false);
                return false;
            default:
                return false;
        }
    }


    public void setView(PaintEditView editView) {
        this.editView = editView;
    }
}
