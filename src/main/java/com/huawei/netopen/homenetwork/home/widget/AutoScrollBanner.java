/*
 * A ViewPager that pages itself through a BannerAutoScrollHandler bound to it at construction.
 * startAutoScroll and stopAutoScroll delegate to the handler's scheduleNextScroll and
 * cancelScroll, and touch dispatch pauses scrolling while a finger is down. Scrolling begins only
 * once a caller invokes startAutoScroll or a touch ends.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.BannerAutoScrollHandler;

/**
 * 自动滚动 Banner
 */
public class AutoScrollBanner extends ViewPager {

    /**
     * Set in the two-argument constructor, which the one-argument one also reaches, so each
     * instance built by these constructors has one.
     */
    private final BannerAutoScrollHandler autoScroller;

    public AutoScrollBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoScroller = new BannerAutoScrollHandler(this);
    }

    public void stopAutoScroll() {
        if (autoScroller != null) {
            autoScroller.cancelScroll();
        }
    }

    public void startAutoScroll() {
        if (autoScroller != null) {
            autoScroller.scheduleNextScroll();
        }
    }

    /**
     * Auto-scroll stops at touch start and starts again at its end, then the event always goes to
     * ViewPager so manual paging still works.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoScroll();
                break;
            // Moves and other actions leave the scroll schedule unchanged.
            default:
        }
        return super.dispatchTouchEvent(ev);
    }
}
