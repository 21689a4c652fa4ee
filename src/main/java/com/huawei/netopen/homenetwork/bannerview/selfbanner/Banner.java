/*
 * Hosts a ViewPager2 whose adapter positions wrap around its ends, and reports pages to up to two
 * PageIndicator receivers as real page indexes. Pager callbacks go through PageChangeHandler,
 * which maps each position with BannerUtils.getRealPosition and forwards it. When scrolling
 * settles on the first or last adapter position, it jumps without animation to the matching real
 * page. Touch interception keeps the parent from stealing horizontal swipes but lets it take
 * mainly vertical ones. setAdapter must run before setIndicator or setOnPageChangeListener, and
 * release detaches the pager callback.
 */
package com.huawei.netopen.homenetwork.bannerview.selfbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.netopen.homenetwork.bannerview.indicator.PageIndicator;

import unnamed.BannerPagerAdapter;
import unnamed.BannerUtils;

public class Banner extends FrameLayout {

    /**
     * Equals the initial selectedPosition of -1, which means no user-driven selection has been
     * recorded yet.
     */
    private static final int INVALID_POSITION = -1;
    /**
     * Position 1 is the starting page and also where a settle on the last position jumps back to.
     * It is also passed as the offscreen page limit.
     */
    private static final int INITIAL_PAGE = 1;
    private PageChangeHandler pageCallback;
    /**
     * Both receivers get the same mapped page events, and either may be null.
     */
    private PageIndicator pageChangeListener;
    private PageIndicator indicator;
    private ViewPager2 viewPager;
    private BannerPagerAdapter adapter;
    private float downX;
    private float downY;
    /**
     * Half the system touch slop, so the banner claims horizontal swipes after a shorter move than
     * the platform default.
     */
    private int touchSlop;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    private void initViews(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        pageCallback = new PageChangeHandler();
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewPager.setOffscreenPageLimit(INITIAL_PAGE);
        // Registered here and removed only by release, after which page events stop reaching both
        // receivers.
        viewPager.registerOnPageChangeCallback(pageCallback);
        viewPager.setPageTransformer(new CompositePageTransformer());
        addView(viewPager);
    }

    private void updateParentIntercept(MotionEvent ev) {
        // Measures total displacement since ACTION_DOWN, not the step since the last move. With a
        // slop of 8, moving 20 across and 5 down keeps the parent blocked, while 5 across and 20
        // down lets the parent intercept.
        float curX = Math.abs(ev.getX() - downX);
        float curY = Math.abs(ev.getY() - downY);
        getParent().requestDisallowInterceptTouchEvent(curX > touchSlop && curX > curY);
    }

    public void release() {
        // A second call does nothing because pageCallback is null after the first.
        if (viewPager != null && pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
            pageCallback = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        viewPager.isUserInputEnabled();
        return super.dispatchTouchEvent(ev);
    }

    public int getItemCount() {
        // Counts adapter positions rather than real pages, and gives 0 before an adapter is set.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the pager ignores user input, no gesture state is recorded and the parent stays
        // free to intercept.
        if (!viewPager.isUserInputEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the block when a gesture ends lets the parent intercept the next gesture
                // normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts with the parent blocked, so a scrolling parent cannot take
                // it before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                updateParentIntercept(ev);
                break;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setAdapter(BannerPagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
        viewPager.setAdapter(adapter);
        // userDragging is still false here, so this jump is not forwarded. The set methods read
        // the current item instead.
        setCurrentItem(INITIAL_PAGE);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public void setIndicator(PageIndicator pageIndicator) {
        this.indicator = pageIndicator;
        // The adapter is dereferenced unconditionally, so setAdapter must have run first. The
        // indicator receives the real page count and the current item mapped to a real index.
        int realPosition = BannerUtils.getRealPosition(viewPager.getCurrentItem(), adapter.getRealCount());
        if (indicator != null) {
            indicator.setPageState(adapter.getRealCount(), realPosition);
        }
    }

    public void setOnPageChangeListener(PageIndicator listener) {
        this.pageChangeListener = listener;
        // Has the same precondition as setIndicator: the adapter must already be set.
        int realPosition = BannerUtils.getRealPosition(viewPager.getCurrentItem(), adapter.getRealCount());
        if (pageChangeListener != null) {
            pageChangeListener.setPageState(adapter.getRealCount(), realPosition);
        }
    }

    /**
     * Turns pager events into real-page events and performs the silent wrap-around jump at the two
     * ends.
     */
    class PageChangeHandler extends ViewPager2.OnPageChangeCallback {
        /**
         * Last position selected while scrolling. It stays -1 until then, which stops the idle
         * handler from jumping.
         */
        private int selectedPosition = -1;
        private boolean userDragging;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // Cleared before the jump, so the onPageSelected that the jump triggers is ignored
                // and selectedPosition keeps its value.
                userDragging = false;
                // once scrolling stops on an edge page, jump silently to the matching real page
                if (selectedPosition != INVALID_POSITION
                        && (selectedPosition == 0 || selectedPosition == getItemCount() - 1)) {
                    // Position 0 maps to the last real page and the last position maps to page 1.
                    // With a real count of 3, settling on 0 jumps to 3 and settling on the last
                    // position jumps to 1.
                    setCurrentItem(selectedPosition == 0 ? adapter.getRealCount() : INITIAL_PAGE);
                }
            } else {
                // Any non-idle state counts, including settling after a programmatic smooth
                // scroll.
                userDragging = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwarded on every frame: only the position is mapped, and the offsets pass through
            // unchanged.
            int realPosition = BannerUtils.getRealPosition(position, adapter.getRealCount());
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }

            if (indicator != null) {
                indicator.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selections made while idle, such as the silent edge jump, update neither
            // selectedPosition nor the receivers.
            if (userDragging) {
                selectedPosition = position;
                int realPosition = BannerUtils.getRealPosition(position, adapter.getRealCount());
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition);
                }

                if (indicator != null) {
                    indicator.onPageSelected(realPosition);
                }
            }
        }
    }

}
