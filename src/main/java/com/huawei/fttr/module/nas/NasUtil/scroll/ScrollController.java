package com.huawei.fttr.module.nas.NasUtil.scroll;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ValuePredicate;

/**
 * Fast-scroll thumb for a long list. The thumb is drawn along the right edge of the list while it
 * scrolls and can be dragged to jump through the list; it hides again after a pause.
 */
public class ScrollController {
    /**
     * Access to the scrolling view, so the controller does not depend on its type.
     */
    public interface ViewHelper {
        void setLayoutListener(Runnable listener);

        void setDrawListener(Runnable listener);

        int getScrollRange();

        void scrollBy(int x);

        int getViewSize();

        void setTouchFilter(ValuePredicate<MotionEvent> listener);
    }

    /**
     * Told when dragging the thumb starts (true) and ends (false).
     */
    public interface DragStateListener {
        void onDragStateChanged(boolean isDragging);
    }

    public static final long AUTO_HIDE_DELAY_MS = 1500L;

    public final RecyclerView recyclerView;

    public final int thumbWidth;

    public final int thumbMinHeight;

    public final int touchWidth;

    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF thumbRect = new RectF();

    public final DragStateListener dragStateListener;

    public boolean thumbVisible;

    public boolean dragging;

    public float dragOffset;

    public final Runnable hideRunnable = this::hideThumb;

    public ScrollController(@NonNull RecyclerView recyclerView, int thumbColor, int thumbWidth,
            int thumbMinHeight, DragStateListener dragStateListener) {
        this.recyclerView = recyclerView;
        this.thumbWidth = thumbWidth;
        this.thumbMinHeight = thumbMinHeight;
        this.touchWidth = thumbWidth * 4;
        this.dragStateListener = dragStateListener;
        thumbPaint.setColor(thumbColor);
        // The list's own scroll bar is replaced by the thumb.
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                drawThumb(canvas);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy != 0 && canScroll()) {
                    showThumb();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                return event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnThumb(event) && startDrag(event);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                handleDrag(event);
            }
        });
    }

    public final boolean canScroll() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    public final void showThumb() {
        thumbVisible = true;
        recyclerView.removeCallbacks(hideRunnable);
        if (!dragging) {
            recyclerView.postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    public final void hideThumb() {
        if (dragging) {
            return;
        }
        thumbVisible = false;
        recyclerView.invalidate();
    }

    /**
     * The thumb height follows the visible share of the content, but not below the minimum.
     */
    public final void updateThumbRect() {
        int viewHeight = recyclerView.getHeight();
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        float thumbHeight = range <= 0 ? viewHeight : Math.max(thumbMinHeight, (float) viewHeight * extent / range);
        int scrollable = Math.max(1, range - extent);
        float top = (viewHeight - thumbHeight) * Math.min(1f, (float) offset / scrollable);
        float right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        thumbRect.set(right - thumbWidth, top, right, top + thumbHeight);
    }

    public final void drawThumb(Canvas canvas) {
        if (!thumbVisible || !canScroll()) {
            return;
        }
        updateThumbRect();
        float radius = thumbWidth / 2f;
        canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint);
    }

    public final boolean isOnThumb(MotionEvent event) {
        if (!thumbVisible || !canScroll()) {
            return false;
        }
        updateThumbRect();
        return event.getX() >= recyclerView.getWidth() - touchWidth
                && event.getY() >= thumbRect.top && event.getY() <= thumbRect.bottom;
    }

    public final boolean startDrag(MotionEvent event) {
        dragging = true;
        dragOffset = event.getY() - thumbRect.top;
        recyclerView.removeCallbacks(hideRunnable);
        if (dragStateListener != null) {
            dragStateListener.onDragStateChanged(true);
        }
        return true;
    }

    /**
     * Moving the thumb scrolls the list by the same share of its content.
     */
    public final void handleDrag(MotionEvent event) {
        if (!dragging) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int viewHeight = recyclerView.getHeight();
                float thumbHeight = thumbRect.height();
                float track = Math.max(1f, viewHeight - thumbHeight);
                float fraction = Math.max(0f, Math.min(1f, (event.getY() - dragOffset) / track));
                int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                int target = (int) (range * fraction);
                recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
                recyclerView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dragStateListener != null) {
                    dragStateListener.onDragStateChanged(false);
                }
                showThumb();
                break;
            default:
                break;
        }
    }
}
