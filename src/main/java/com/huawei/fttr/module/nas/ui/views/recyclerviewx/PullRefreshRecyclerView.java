package com.huawei.fttr.module.nas.ui.views.recyclerviewx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreFooterAdapter;
import androidx.annotation.Nullable;

/**
 * recycler view
 *
 */


public class PullRefreshRecyclerView extends RecyclerView {

    /**
     * 下拉/上拉刷新监听类
     *
     */
    public interface PullRefreshListener {
        /**
         * on refresh
         */
        void onRefresh();

    }

    public static final float PULL_RATIO = 0.8F;
    public PullRefreshRecyclerView.PullRefreshListener listener;
    public LoadMoreAdapter refreshAdapter;
    public LoadMoreFooterAdapter footerAdapter;
    public float lastY = -1;
    public boolean isDragging;
    public boolean canPullDown;
    public boolean canPullUp;
    public int pageSize = 1;

    /**构造器*/
    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    /**构造器*/
    public PullRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**构造器*/
    public PullRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getItemCount() {
        // Counts the items of the adapter set on the view. After setPullRefreshAdapter that is
        // the concatenated adapter, so header and footer rows are left out of the count.
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (getAdapter() instanceof ConcatAdapter) {
            for (Adapter<?> child : ((ConcatAdapter) getAdapter()).getAdapters()) {
                if (child == refreshAdapter || child == footerAdapter) {
                    count -= child.getItemCount();
                }
            }
        }
        return count;
    }

    public final void releaseFooter() {
        // The footer reacts only when pull-up is on and the list holds at least pageSize items.
        // With pageSize 20 and 12 items, pulling up does nothing.
        if (!canPullUp || getItemCount() < pageSize) {
            return;
        }
        footerAdapter.release();
    }

    public final void onFooterPull(float offset) {
        if (!canPullUp || getItemCount() < pageSize) {
            return;
        }
        footerAdapter.setPullOffset(offset);
    }

    /**
     * The first MOVE only records the start point and resets header and footer. Later MOVEs pull
     * by 0.8 of the distance since the previous event. Any other action releases both and ends the
     * drag.
     */
    public final void handleTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isDragging) {
                lastY = motionEvent.getRawY();
                resetHeader();
                resetFooter();
                isDragging = true;
            } else {
                // Always non-negative, e.g. a 50 px move gives an offset of 40. The direction
                // comes from comparing the raw Y values below.
                float y = Math.abs(lastY - motionEvent.getRawY());
                float offset = PULL_RATIO * y;
                if (motionEvent.getRawY() > lastY) { // moving towards down
                    onHeaderPull(offset);
                } else { // moving towards up
                    onHeaderPull(-offset);
                    onFooterPull(offset);
                }
                // Updated after every move, so each offset is the step since the previous event,
                // not since the start.
                lastY = motionEvent.getRawY();
            }
        } else {
            releaseHeader();
            releaseFooter();
            isDragging = false;
        }
    }

    /**
     * set footer shown, invoke after setPullRefreshAdapter()
     *
     * @param isShow true is shown
     */
    public void setFooterShown(boolean isShow) {
        // Requires setPullRefreshAdapter with canPullUp true first; otherwise footerAdapter is
        // null.
        footerAdapter.setShown(isShow);
    }

    public final void resetFooter() {
        if (!canPullUp || getItemCount() < pageSize) {
            return;
        }
        footerAdapter.reset();
    }

    public final void onHeaderPull(float offset) {
        if (!canPullDown) {
            return;
        }
        refreshAdapter.onPull(offset);
    }

    public final void releaseHeader() {
        // Fires only if the header adapter reports it was pulled far enough. Calling it again
        // without a new pull can fire again.
        if (canPullDown && refreshAdapter.canRefresh() && listener != null) {
            listener.onRefresh();
        }
    }

    public final void resetHeader() {
        if (!canPullDown) {
            return;
        }
        refreshAdapter.resetHeader();
    }

    /**
     * start refresh at header
     */
    public void startHeaderRefresh() {
        if (!canPullDown) {
            return;
        }
        refreshAdapter.startRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The event still goes to super, so the list keeps scrolling while pulling.
        if (canPullDown || canPullUp) {
            handleTouch(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * set can pull down
     *
     * @param canPullDown can pull down
     */
    public void setCanPullDown(boolean canPullDown) {
        // Setting true without setPullRefreshAdapter leaves refreshAdapter null.
        this.canPullDown = canPullDown;
    }

    /**
     * set can pull up
     *
     * @param canPullUp can pull up
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /**
     * 设置每页展示数量
     * can use this method to set the page size,
     * that is to say,
     * recycler do not need  to pull up when number of data less than page size
     * @param pageSize pagesize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置上下拉
     * @param adapter adapter
     * @param canPullDown allow pull down or not
     * @param canPullUp allow pull up or not
     */
    public void setPullRefreshAdapter(RecyclerView.Adapter<?> adapter, boolean canPullDown, boolean canPullUp) {
        // The order header, content, footer fixes their positions in the ConcatAdapter. Each call
        // replaces the header and footer adapters with new ones.
        List<Adapter<?>> adapters = new ArrayList<>();
        this.canPullDown = canPullDown;
        this.canPullUp = canPullUp;
        if (canPullDown) {
            refreshAdapter = new LoadMoreAdapter();
            adapters.add(refreshAdapter);
        }
        adapters.add(adapter);
        if (canPullUp) {
            footerAdapter = new LoadMoreFooterAdapter();
            adapters.add(footerAdapter);
        }
        ConcatAdapter concatAdapter = new ConcatAdapter(adapters);
        setAdapter(concatAdapter);
    }

    /**
     * 设置listener
     * @param listener listener
     */
    public void setRefreshListener(PullRefreshRecyclerView.PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * set the refresh footer's text
     * @param refreshText refreshText
     */
    public void setRefreshText(String refreshText) {
        // Requires the footer adapter, so canPullUp must have been true in setPullRefreshAdapter.
        footerAdapter.setRefreshText(refreshText);
    }
}
