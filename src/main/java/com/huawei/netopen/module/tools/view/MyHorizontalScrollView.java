/*
 * A horizontal scroll container that takes over a gesture only once the finger has moved 100
 * pixels in total along x, and never while the linked PaintEditView has a current item. setView
 * must be called before any move event arrives.
 */
package com.huawei.netopen.module.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private static final int swipeThreshold = 100;

    private PaintEditView editView;

    private float lastX;

    private float totalDeltaX;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasCurrentItem() {
        return this.editView.getCurrentItem() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            totalDeltaX = 0;
            lastX = event.getX();
            return super.onInterceptTouchEvent(event);
        }

        float currentX = event.getX();
        // Absolute steps are summed, so back-and-forth movement also counts toward the threshold.
        totalDeltaX += Math.abs(currentX - lastX);
        lastX = currentX;

        if (hasCurrentItem()) {
            return false;
        }

        return totalDeltaX >= swipeThreshold;

    }

    public void setView(PaintEditView editView) {
        this.editView = editView;
    }
}
