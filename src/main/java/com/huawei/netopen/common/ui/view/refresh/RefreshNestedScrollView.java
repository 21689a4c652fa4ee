/*
 * A NestedScrollView with pull-down refresh, where every refresh step is done by a
 * RefreshScrollViewDelegate built on this view. Content has to go through addChildView so it lands
 * below the hidden header, and setOnRefreshListener turns refresh on; the listener's onRefresh is
 * answered by calling onRefreshComplete.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class RefreshNestedScrollView extends NestedScrollView {
    private final RefreshScrollViewDelegate delegate = new RefreshScrollViewDelegate(this);
    
    /**
     * The delegate puts its container, holding the header, in as this view's single child.
     */
    public RefreshNestedScrollView(Context context) {
        super(context);
        delegate.init(context);
    }
    
    public RefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.init(context);
    }
    
    public void addChildView(View child) {
        delegate.addContentView(child);
    }
    
    public void onRefreshComplete() {
        delegate.onRefreshComplete();
    }
    
    /**
     * Returning 0 stops the view from scrolling by itself to bring a focused child on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!delegate.isRefreshEnabled()) {
            return super.onTouchEvent(ev);
        }
        // When the delegate consumes a pull move, super is skipped, so the view does not scroll
        // while the header is dragged.
        boolean interfere = delegate.handleTouchEvent(ev);
        return interfere || super.onTouchEvent(ev);
    }
    
    public void setOnRefreshListener(String key, OnNestedRefreshListener listener) {
        delegate.enableRefresh(key, listener);
    }
    
    public interface OnNestedRefreshListener extends RefreshScrollViewDelegate.OnDelegateRefreshListener {
        
        /**
         * 当下拉ScrollView触发刷新时, 可通过此方法获取刷新事件
         *
         * @see RefreshNestedScrollView#onRefreshComplete
         */
        @Override
        public void onRefresh();
    }
}
