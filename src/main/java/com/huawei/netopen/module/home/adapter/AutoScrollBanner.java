/*
 * ViewPager whose automatic paging is driven by a BannerAutoScrollHandler bound to this pager. A
 * finger down pauses paging, and lifting, cancelling or touching outside schedules the next
 * scroll. Every touch event still reaches the ViewPager, so manual swiping keeps working.
 */
package com.huawei.netopen.module.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.BannerAutoScrollHandler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自动滚动Banner
 */
public class AutoScrollBanner extends ViewPager {
    /**
     * Created together with the pager and bound to it, so pause and resume can act from the first
     * touch on.
     */
    private final BannerAutoScrollHandler autoScroller = new BannerAutoScrollHandler(this);

    public AutoScrollBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                resumeAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                pauseAutoScroll();
                break;
            default:
                break;
        }
        // The parent result is returned for every action, so pausing or resuming never consumes
        // the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * resume Auto Scroll
     */
    public void resumeAutoScroll() {
        if (autoScroller != null) {
            autoScroller.scheduleNextScroll();
        }
    }

    /**
     * pause Auto Scroll
     */
    public void pauseAutoScroll() {
        if (autoScroller != null) {
            autoScroller.cancelScroll();
        }
    }
}
