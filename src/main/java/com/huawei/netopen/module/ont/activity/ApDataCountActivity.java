/*
 * Running report screen with two pages, day and week, each an ApDataCountFragment for the AP MAC
 * passed in the intent. A ViewPager holds the pages and a PagerTitleIndicator is bound to it and
 * the two title views. Tapping a title switches the page, and each page change restyles both
 * titles so the selected one uses a medium typeface and the stronger color.
 */
package com.huawei.netopen.module.ont.activity;

import org.jetbrains.annotations.NotNull;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.listfragment.ApDataCountFragment;


public class ApDataCountActivity extends UIActivity {
    /**
     * Pager positions; getItem passes the same value to the fragment, so 0 is the day page and 1
     * the week page.
     */
    public static final int DAY_INDEX = 0;

    public static final int WEEK_INDEX = 1;

    private static final int FRAGMENT_COUNT = 2;

    private ViewPager mViewPager;

    private TextView mDayTitle;

    private TextView mWeekTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_data_count;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        TextView topTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        topTitle.setText(R.string.running_report);

        // 页面组件
        mViewPager = findViewById(R.id.vp_running_report);
        mDayTitle = findViewById(R.id.tv_pager_title_day);
        mWeekTitle = findViewById(R.id.tv_pager_title_week);

        PagerTitleIndicator pagerTitleIndicator = findViewById(R.id.pti_running_report);
        pagerTitleIndicator.bindViewPager(mViewPager, mDayTitle, mWeekTitle);
        mDayTitle.setOnClickListener(view -> {
            // The page is set only when it differs from the current one, so tapping the title
            // already shown does nothing.
            if (mViewPager.getCurrentItem() != DAY_INDEX) {
                mViewPager.setCurrentItem(DAY_INDEX);
            }
        });
        mWeekTitle.setOnClickListener(view -> {
            if (mViewPager.getCurrentItem() != WEEK_INDEX) {
                mViewPager.setCurrentItem(WEEK_INDEX);
            }
        });
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected title gets the medium typeface and text_color_v3, and the other
                // title goes back to the default typeface and text_black_40_v3.
                Typeface selectedTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                if (position == DAY_INDEX) {
                    mDayTitle.setTypeface(selectedTypeface);
                    mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3, null));
                    mWeekTitle.setTypeface(Typeface.DEFAULT);
                    mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3, null));
                } else {
                    mDayTitle.setTypeface(Typeface.DEFAULT);
                    mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3, null));
                    mWeekTitle.setTypeface(selectedTypeface);
                    mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3, null));
                }
            }
        });
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(@NotNull FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // The MAC is read from the intent on each getItem call. A missing extra becomes an
            // empty string, so the fragment never gets null.
            String apMac = getIntent().getStringExtra("apMac");
            return new ApDataCountFragment(apMac == null ? "" : apMac, position);
        }
    }
}
