/*
 * A horizontal row of BannerItemView bars that mirrors the selected page of a ViewPager. The
 * constructor reads gap, bar size and alignment from XML attributes. setUpWidthViewPager then
 * rebuilds one bar per page and registers a page listener. On a page change, updateIndicator grows
 * the new bar while raising its alpha, and shrinks and fades the previous one, both over the same
 * duration, while currentIndex holds the last shown position modulo count.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;

/**
 * 页面滑动指示器
 */
public class BannerIndicator extends LinearLayout {
    /**
     * Defaults are raw pixels, used when the XML attribute is absent.
     */
    private static final int DEFAULT_GAP = 3;

    private static final int DEFAULT_SLIDER_HEIGHT = 4;

    private static final int DEFAULT_SLIDER_WIDTH = 12;

    private static final float INACTIVE_ALPHA = 0.4f;

    /**
     * Shared by the grow and shrink sets so the two bars move in step.
     */
    private static final long ANIMATION_DURATION = 618;

    private static final int LOCATION_LEFT = 2;

    private static final int LOCATION_CENTER = 2;

    private static final int LOCATION_RIGHT = 1;

    private final int gap;

    private final int sliderHeight;

    private final int sliderWidth;

    private final int sliderAlign;

    /**
     * Index of the active bar, kept as the pager position modulo count.
     */
    private int currentIndex;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        gap = (int) ta.getDimension(R.styleable.BannerIndicator_gap, DEFAULT_GAP);
        sliderWidth = (int) ta.getDimension(R.styleable.BannerIndicator_slider_width, DEFAULT_SLIDER_WIDTH);
        sliderHeight = (int) ta.getDimension(R.styleable.BannerIndicator_slider_height, DEFAULT_SLIDER_HEIGHT);
        // Alignment falls back to value 1, the same value as BannerItemView.LOCATION_RIGHT.
        sliderAlign = ta.getInt(R.styleable.BannerIndicator_slider_align, LOCATION_RIGHT);
        ta.recycle();
    }

    private ValueAnimator createGrowAnimator(BannerItemView view) {
        // ObjectAnimator drives the "rectWidth" property through setRectWidth, which redraws on
        // each frame, from 0 to the extra length for the bar's location.
        return ObjectAnimator.ofFloat(view, "rectWidth", 0, getSliderLength(view));
    }

    /**
     * Width minus height is the length beyond the round end caps; a centered bar grows on both
     * sides, so each side gets half, e.g. width 12 and height 4 give 8 for left or right and 4 for
     * center.
     */
    private int getSliderLength(BannerItemView view) {
        int sliderLength;
        switch (view.getLocation()) {
            case BannerItemView.LOCATION_LEFT:
            case BannerItemView.LOCATION_RIGHT:
                sliderLength = sliderWidth - sliderHeight;
                break;
            case BannerItemView.LOCATION_CENTER:
                sliderLength = (sliderWidth - sliderHeight) / 2;
                break;
            default:
                // Unknown locations get no growth.
                sliderLength = 0;
        }
        return sliderLength;
    }

    private ValueAnimator createShrinkAnimator(BannerItemView view) {
        return ObjectAnimator.ofFloat(view, "rectWidth", getSliderLength(view), 0);
    }

    private void updateIndicator(int from, int to) {
        // Both animator sets are started without waiting on each other, so grow and shrink run
        // together.
        setLarge(to);
        setSmall(from);
    }

    private void setLarge(int index) {
        if (getChildAt(index) instanceof BannerItemView) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator growAnimator = createGrowAnimator((BannerItemView) getChildAt(index));
            ObjectAnimator fullAnimator = ObjectAnimator.ofFloat(getChildAt(index), "alpha", INACTIVE_ALPHA, 1.f);
            animatorSet.play(growAnimator).with(fullAnimator);
            animatorSet.setDuration(ANIMATION_DURATION);
            animatorSet.start();
        }
    }

    public void setSmall(int index) {
        if (getChildAt(index) instanceof BannerItemView) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The fade targets the bar at currentIndex while the shrink targets index;
            // updateIndicator calls this before currentIndex changes, so there both refer to the
            // previous bar.
            ObjectAnimator deFullAnimator =
                ObjectAnimator.ofFloat(getChildAt(currentIndex), "alpha", 1.f, INACTIVE_ALPHA);
            ValueAnimator shrinkAnimator = createShrinkAnimator((BannerItemView) getChildAt(index));
            animatorSet.play(shrinkAnimator).with(deFullAnimator);
            animatorSet.setDuration(ANIMATION_DURATION);
            animatorSet.start();
        }
    }

    public void setUpWidthViewPager(final ViewPager pager, final int count) {
        this.removeAllViews();
        // A missing pager or adapter, or fewer than two pages, leaves the row empty with no
        // listener registered.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter()
            .getCount() < 2) {
            return;
        }
        pager.getAdapter()
            .getCount();
        currentIndex = 0;
        // Bars are made from count, not the adapter count; the first is opaque with no margin, the
        // rest translucent with gap to their left.
        for (int i = 0; i < count; i++) {

            BannerItemView missionPointView = new BannerItemView(this.getContext(), sliderAlign);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(sliderWidth, sliderHeight);

            float alpha;
            if (i > 0) {
                alpha = INACTIVE_ALPHA;
                layoutParams.setMargins(gap, 0, 0, 0);
            } else {
                alpha = 1.f;
                layoutParams.setMargins(0, 0, 0, 0);
            }
            missionPointView.setAlpha(alpha);
            missionPointView.setLayoutParams(layoutParams);
            this.addView(missionPointView);
            // Runs on every pass of the loop, each time animating bar 0 to its grown width.
            setLarge(0);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Taking the position modulo count lets more pages than bars wrap, e.g. position 7
                // with count 3 maps to bar 1.
                if (currentIndex != position % count) {
                    updateIndicator(currentIndex, position % count);
                    currentIndex = position % count;
                }
            }
        });
    }
}
