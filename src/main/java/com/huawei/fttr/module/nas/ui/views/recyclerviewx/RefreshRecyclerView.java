/*
 * Drives a RecyclerViewHeader from raw touch moves. The first move starts a drag and resets the
 * header, later moves feed it scaled offsets, and any other action releases it and fires the
 * listener when a refresh begins. setAdapter must run before the other calls, since it creates the
 * header they use.
 */
package com.huawei.fttr.module.nas.ui.views.recyclerviewx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import unnamed.RefreshAdapter;

/**
 * refresh recyclerview
 *
 */


public class RefreshRecyclerView extends RecyclerView {
    public interface RefreshListener {
        void onRefresh();
    }

    public static final float PULL_RATIO = 0.8F;
    public static final int INVALID_POINTER = -1;

    public RecyclerViewHeader header;
    public RefreshRecyclerView.RefreshListener listener;
    public float lastY = -1;
    public boolean isDragging;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(RefreshAdapter adapter) {
        if (adapter != null) {
            // The header is only created for a non-null adapter; with null it stays unset, and
            // touch handling, finishRefresh and setOnRefreshListener all need it.
            header = new RecyclerViewHeader(getContext().getApplicationContext());
            adapter.setHeader(header);
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Every adapter is routed through this cast, so only RefreshAdapter instances are
        // accepted.
        setAdapter((RefreshAdapter) adapter);
    }


    public void finishRefresh() {
        header.finishLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isDragging) {
                lastY = motionEvent.getRawY();
                header.reset();
                isDragging = true;
            } else {
                float diffY = (motionEvent.getRawY() - lastY);
                lastY = motionEvent.getRawY();
                // Signed delta scaled by 0.8: a 50 px move down pulls the header 40 px, and a move
                // up shrinks it.
                float topOffset = PULL_RATIO * diffY;
                header.onPull(topOffset);
                // While the header is open, the event is consumed without scrolling the list.
                if (header.getLayoutHeight() > 0) {
                    return false;
                }
            }
        } else {
            // Any action other than a move, such as lifting or cancelling, ends the drag.
            if (header.release() && listener != null) {
                listener.onRefresh();
            }
            isDragging = false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnRefreshListener(String pageName, RefreshRecyclerView.RefreshListener listener) {
        header.setPageName(pageName);
        this.listener = listener;
    }
}
