/*
 * A plain ScrollView with pull-down refresh, with touches, content and completion all handed to a
 * RefreshScrollViewDelegate. Touches reach the delegate only after setOnRefreshListener has
 * enabled refresh, and content added with addChildView sits below the hidden header.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class RefreshScrollView extends ScrollView {
    
    private final RefreshScrollViewDelegate delegate = new RefreshScrollViewDelegate(this);
    
    /**
     * The delegate adds its header container as this view's one direct child.
     */
    public RefreshScrollView(Context context) {
        super(context);
        delegate.init(context);
    }
    
    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.init(context);
    }
    
    public void addChildView(View child) {
        delegate.addContentView(child);
    }
    
    /**
     * Returning 0 keeps focus changes from scrolling the view on their own.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
    
    public void onRefreshComplete() {
        delegate.onRefreshComplete();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!delegate.isRefreshEnabled()) {
            return super.onTouchEvent(ev);
        }
        // A consumed pull move skips super, so the content does not scroll under the dragged
        // header.
        boolean interfere = delegate.handleTouchEvent(ev);
        return interfere || super.onTouchEvent(ev);
    }
    
    public void setOnRefreshListener(String key, OnScrollRefreshListener listener) {
        delegate.enableRefresh(key, listener);
    }
    
    public interface OnScrollRefreshListener extends RefreshScrollViewDelegate.OnDelegateRefreshListener {
        /**
         * 当下拉ScrollView触发刷新时, 可通过此方法获取刷新事件
         *
         * @see RefreshScrollView#onRefreshComplete
         */
        @Override
        public void onRefresh();
    }
    
}
