/*
 * Base scroll helper that adds listener hooks and a touch-filter handoff to a subclass that does
 * the layout, drawing and real touch handling. onLayoutChanged and onDraw call the subclass hooks
 * and fire the optional listeners in a fixed order. Touch input runs through dispatchTouchEvent
 * into handleTouchEvent and through onTouchEvent into handleInterceptedTouch. Once the filter
 * accepts an event, the subclass gets a cancel and the touchInterceptActive flag hands the rest of
 * the gesture to the filter.
 */
package com.huawei.fttr.module.nas.NasUtil.scroll;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ValuePredicate;

/**
 * Common base implementation of {@link ScrollController.ViewHelper}.
 */
public abstract class AbstractScrollHelper implements ScrollController.ViewHelper {
    /**
     * Optional callbacks; layoutListener fires after each layout pass and drawListener fires
     * before content is drawn.
     */
    @Nullable
    public Runnable layoutListener, drawListener;
    /**
     * When set, this predicate can claim a gesture: returning true takes the touch stream away
     * from the subclass handlers.
     */
    @Nullable
    public ValuePredicate<MotionEvent> touchFilter;

    // Set once the touch filter has taken over the current gesture.
    public boolean touchInterceptActive;

    @Override
    public void setLayoutListener(@Nullable Runnable listener) {
        layoutListener = listener;
    }

    @Override
    public void setDrawListener(@Nullable Runnable listener) {
        drawListener = listener;
    }

    @Override
    public int getScrollRange() {
        return getContentExtent();
    }

    @Override
    public void scrollBy(int x) {
        // Keeps the current scroll position and passes x to scrollTo as its offset.
        scrollTo(getScrollPosition(), x);
    }

    @Override
    public int getViewSize() {
        return getViewExtent();
    }

    @Override
    public void setTouchFilter(@Nullable ValuePredicate<MotionEvent> listener) {
        touchFilter = listener;
    }

    public abstract void scrollTo(int position, int offset);

    /**
     * Runs the subclass layout first, so the listener sees the updated extents and position.
     */
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        onLayout(left, top, right, bottom);
        // Reads the field once, so the null check and the call use the same listener even if it is
        // reassigned meanwhile.
        Runnable listener = layoutListener;
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * The draw listener runs before the content is drawn, so it can adjust state that this frame
     * then draws.
     */
    public void onDraw(@NonNull Canvas canvas) {
        Runnable listener = drawListener;
        if (listener != null) {
            listener.run();
        }
        onDrawContent(canvas);
    }

    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        ValuePredicate<MotionEvent> filter = touchFilter;
        // If the filter accepts, the event is consumed and the subclass sees only a cancel. UP and
        // CANCEL end the gesture, so they do not set the flag.
        if (filter != null && filter.test(ev)) {
            int action = ev.getActionMasked();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                touchInterceptActive = true;
            }
            if (action != MotionEvent.ACTION_CANCEL) {
                // The subclass gets a copy turned into ACTION_CANCEL, so it drops its gesture
                // while the caller's event stays unchanged; recycle returns the copy to the pool.
                MotionEvent newEvent = MotionEvent.obtain(ev);
                newEvent.setAction(MotionEvent.ACTION_CANCEL);
                handleTouchEvent(newEvent);
                newEvent.recycle();
            } else {
                handleTouchEvent(ev);
            }
            return true;
        }
        return handleTouchEvent(ev);
    }

    /**
     * Called from {@link #onLayoutChanged(int, int, int, int)} before the layout listener runs.
     */
    public abstract void onLayout(int left, int top, int right, int bottom);

    /**
     * Called from {@link #onDraw(Canvas)} after the draw listener runs.
     */
    public abstract void onDrawContent(@NonNull Canvas canvas);

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        ValuePredicate<MotionEvent> filter = touchFilter;
        if (filter != null) {
            // While a takeover is active, every event goes only to the filter, and its result is
            // ignored; UP or CANCEL clears the flag for the next gesture.
            if (touchInterceptActive) {
                filter.test(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touchInterceptActive = false;
                }
                return true;
            } else {
                int action = event.getActionMasked();
                // DOWN is never offered to the filter here, so a gesture always starts in
                // handleInterceptedTouch before the filter can claim it.
                if (action != MotionEvent.ACTION_DOWN && filter.test(event)) {
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                        touchInterceptActive = true;
                    }
                    if (action != MotionEvent.ACTION_CANCEL) {
                        MotionEvent newEvent = MotionEvent.obtain(event);
                        newEvent.setAction(MotionEvent.ACTION_CANCEL);
                        handleInterceptedTouch(newEvent);
                        newEvent.recycle();
                    } else {
                        handleInterceptedTouch(event);
                    }
                    return true;
                }
            }
        }
        return handleInterceptedTouch(event);
    }

    public abstract boolean handleTouchEvent(@NonNull MotionEvent event);

    public abstract boolean handleInterceptedTouch(@NonNull MotionEvent event);

    public abstract int getViewExtent();

    public abstract int getContentExtent();

    public abstract int getScrollPosition();
}
