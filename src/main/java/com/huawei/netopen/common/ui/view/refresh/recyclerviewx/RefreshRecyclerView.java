/*
 * RecyclerView that turns vertical drags into pull-to-refresh by feeding touch events to a
 * RecyclerViewHeader shown as the adapter's first row. setAdapter must be called first: it creates
 * the header and hands it to the PullRefreshAdapter, and the other methods use that header. When a
 * release starts a refresh the listener is called, and the caller ends it with onRefreshComplete.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

public class RefreshRecyclerView
    extends RecyclerView {

    private static final int DEFAULT_LAST_TOUCH_Y = -1;

    /**
     * E.g. a 50 px finger move changes the header height by 40 px.
     */
    private static final float DRAG_LOSS_RATIO = 0.8f;

    private float mLastTouchY = DEFAULT_LAST_TOUCH_Y;

    private RecyclerViewHeader mHeader;

    private OnRefreshListener mRefreshListener;

    private boolean mIsDragging;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter type fails this cast with ClassCastException.
        setAdapter((PullRefreshAdapter) adapter);
    }

    public void setAdapter(PullRefreshAdapter adapter) {
        mHeader = new RecyclerViewHeader(getContext().getApplicationContext());
        // Set before super.setAdapter so the header factory has a view when holders are created.
        adapter.setRefreshHeader(mHeader);
        super.setAdapter(adapter);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void onRefreshComplete() {
        mHeader.onRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float loss;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    // The first move of a drag only records the start point; no pull is applied
                    // yet.
                    mLastTouchY = ev.getRawY();
                    mHeader.onPullStart();
                    mIsDragging = true;
                } else {
                    // 拖动距离按比例衰减
                    loss = DRAG_LOSS_RATIO * (ev.getRawY() - mLastTouchY);
                    mLastTouchY = ev.getRawY();
                    mHeader.onPullMove(loss);
                    // While the header is open, super is skipped so the list does not also scroll.
                    if (mHeader.getLayoutHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                // Every action other than move, including down, runs release handling and ends the
                // drag.
                if (mHeader.onReleaseTriggersRefresh() && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
                mIsDragging = false;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnRefreshListener(String pageName, OnRefreshListener refreshListener) {
        mHeader.setPageName(pageName);
        mRefreshListener = refreshListener;
    }

}
