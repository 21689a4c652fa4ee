package com.huawei.netopen.homenetwork.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager
{

    private boolean scrollable;

    public NoScrollViewPager(@NonNull Context context)
    {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
    
    /**
     * Both overrides call super only when scrollable. With scrollable at its default false,
     * touches go to the pages and a swipe never changes page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt)
    {
        return scrollable ? super.onInterceptTouchEvent(evt) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        return scrollable ? super.onTouchEvent(evt) : false;
    }
}
