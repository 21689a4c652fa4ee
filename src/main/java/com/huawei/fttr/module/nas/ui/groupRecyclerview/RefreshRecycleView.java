/*
 * Calls a refresh listener when the list comes to rest at its top. A shared atTop flag is set from
 * two sources, upward scroll deltas and downward finger moves seen by the touch listener. The flag
 * is read when the scroll state turns idle. Each refresh clears it, so another refresh needs the
 * list to reach the top again.
 */
package com.huawei.fttr.module.nas.ui.groupRecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RefreshRecycleView extends RecyclerView implements View.OnTouchListener {
    /**
     * Last raw Y of the finger; -1 marks that no gesture is in progress.
     */
    public float lastTouchY;
    public OnRefreshListener listener;
    public boolean refreshEnabled = true;
    /**
     * True when the last upward movement found nothing more above; it starts true, so the first
     * idle state can already refresh.
     */
    public boolean atTop;
    public RefreshRecycleView(Context context) {
        this(context, null);
    }
    public RefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RefreshRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }
    public final void initListeners() {
        atTop = true;
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    tryRefresh();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only upward scrolls (negative dy) update the flag; downward scrolls leave it
                // unchanged.
                if (dy < 0) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                }
            }
        });

        this.setOnTouchListener(this);
    }

    public final void tryRefresh() {
        if (atTop && refreshEnabled) {
            if (getListener() != null) {
                getListener().onRefresh();
            }
            // Cleared even without a listener, so a further refresh needs a new arrival at the
            // top.
            atTop = false;
        }
    }

    public OnRefreshListener getListener() {
        return this.listener;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setRefreshEnable(Boolean bool) {
        this.refreshEnabled = bool;
    }

    public Boolean getRefresh() {
        return this.refreshEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Covers a move that arrives after a reset with no down recorded, so that first delta is
        // zero.
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. Going from rawY 300 to 340 gives 40, a pull
                // toward the top of the list.
                final float deltaY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                boolean canPull = deltaY > 0;
                if (canPull) {
                    if (!canScrollVertically(-1)) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action reset the sentinel, so the next gesture starts
                // fresh.
                lastTouchY = -1;
        }
        // Returning false lets RecyclerView still handle the event for its own scrolling.
        return false;
    }
}
