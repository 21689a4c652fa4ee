package com.huawei.netopen.common.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for the next page when it is scrolled to its last row, while
 * loading more is enabled. A refresh or a load runs until the owner calls stopRefresh or
 * stopLoadMore; no second load starts meanwhile.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private XListViewListener listener;

    private boolean pullLoadEnable;

    private boolean pullRefreshEnable = true;

    private boolean loadingMore;

    private boolean refreshing;

    public XListView(Context context) {
        super(context);
        initListView();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView();
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListView();
    }

    /**
     * Starts watching the scroll position; calling it again changes nothing.
     */
    public void initListView() {
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            loadingMore = false;
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Asks the listener to reload from the first page, unless refreshing is off or already running.
     */
    public void startRefresh() {
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /**
     * Told when the list wants fresh data or the next page.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
