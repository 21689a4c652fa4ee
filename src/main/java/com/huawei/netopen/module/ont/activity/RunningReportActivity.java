/*
 * Shows the running report screen: a title bar with the DEVICE_NAME extra, or a default title when
 * that extra is empty, above a two-page ViewPager of RunningReportFragment with day and week tabs.
 * Tapping a tab switches to its page only when that page is not already current, and every page
 * selection recolours both tab titles. Each fragment is built from the intent's STA_DEVICE_MAC,
 * its page position and SHOW_TIP, which defaults to false.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.ont.R;

import androidx.annotation.NonNull;

/**
 * Running Report
 */
public class RunningReportActivity extends UIActivity {

    public static final int FRAGMENT_COUNT = 2;

    public static final int DAY_FRAGMENT_INDEX = 0;

    public static final int WEEK_FRAGMENT_INDEX = 1;

    public static final int INVALID_FRAGMENT_INDEX = -1;

    public static final String DEVICE_NAME = "DEVICE_NAME";

    public static final String STA_DEVICE_MAC = "STA_DEVICE_MAC";

    public static final String SHOW_TIP = "SHOW_TIP";

    private ViewPager mViewPager;

    private TextView mDayTitle;

    private TextView mWeekTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_running_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top-left button closes the screen.
        findViewById(com.huawei.netopen.common.R.id.iv_top_left)
                .setOnClickListener(view -> finish());

        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        String deviceName = getIntent().getStringExtra(DEVICE_NAME);
        if (!TextUtils.isEmpty(deviceName)) {
            title.setText(deviceName);
        } else {
            title.setText(R.string.running_report);
        }

        mViewPager = findViewById(R.id.vp_running_report);
        PagerTitleIndicator indicator = findViewById(R.id.pti_running_report);
        mDayTitle = findViewById(R.id.tv_pager_title_day);
        mWeekTitle = findViewById(R.id.tv_pager_title_week);
        // The indicator is bound to the pager and both titles before the adapter is set.
        indicator.bindViewPager(mViewPager, mDayTitle, mWeekTitle);
        mDayTitle.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() != DAY_FRAGMENT_INDEX) {
                mViewPager.setCurrentItem(DAY_FRAGMENT_INDEX);
            }
        });
        mWeekTitle.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() != WEEK_FRAGMENT_INDEX) {
                mViewPager.setCurrentItem(WEEK_FRAGMENT_INDEX);
            }
        });
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected tab takes text_color_v3 and the other takes text_black_40_v3.
                if (position == DAY_FRAGMENT_INDEX) {
                    mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3));
                    mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3));
                } else {
                    mDayTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_black_40_v3));
                    mWeekTitle.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_color_v3));
                }
            }
        });
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(@NonNull FragmentManager fm) {
            // Behaviour value 1 is FragmentPagerAdapter's resume-only-current mode: only the
            // visible fragment reaches RESUMED, and off-screen pages stop at STARTED.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // The position (0 for day, 1 for week) is passed to the fragment together with the
            // intent extras, which are read fresh on each call.
            return new RunningReportFragment(getIntent().getStringExtra(STA_DEVICE_MAC),
                    position, getIntent().getBooleanExtra(SHOW_TIP, false));
        }
    }
}
