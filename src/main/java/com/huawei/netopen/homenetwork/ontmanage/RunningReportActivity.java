/*
 * Hosts a device's running report as two pages, day and week, in a ViewPager with tappable page
 * titles. init titles the screen from the device name extra, binds the title views to the pager
 * and installs ReportPagerAdapter, which builds one RunningReportFragment per position from the
 * intent's MAC and tip extras. The pager position doubles as the fragment's page index, so
 * PAGE_DAY and PAGE_WEEK must match positions 0 and 1. A page-change listener recolors the two
 * titles to mark the selected page.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

public class RunningReportActivity extends UIActivity {
    /**
     * Read in init; when absent or empty the title falls back to the running_report string.
     */
    public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";

    /**
     * Read again each time getItem builds a page and passed unchanged to the fragment; an absent
     * extra gives a null MAC.
     */
    public static final String EXTRA_STA_DEVICE_MAC = "STA_DEVICE_MAC";

    /**
     * Defaults to false when absent; each page hands it to every report row's view holder.
     */
    public static final String EXTRA_SHOW_TIP = "SHOW_TIP";

    /**
     * Index RunningReportFragment keeps when no arguments give it a page; the fragment treats it as
     * no valid page and calls finish() on getActivity().
     */
    public static final int PAGE_NONE = -1;

    public static final int PAGE_DAY = 0;

    public static final int PAGE_WEEK = 1;

    /**
     * Also the number of pages getCount reports, so pages exist only at positions 0 and 1.
     */
    public static final int PAGE_COUNT = 2;

    private TextView dayTitle;

    private TextView weekTitle;

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_running_report;
    }

    @Override
    protected void init(Bundle savedNstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);

        TextView tvTitle = findViewById(R.id.iv_top_title);
        // Start-aligned when RoleUtil.useStartAlignedTitle returns true, centred otherwise.
        tvTitle.setGravity(RoleUtil.useStartAlignedTitle() ? Gravity.START : Gravity.CENTER);
        String deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        if (!TextUtils.isEmpty(deviceName)) {
            tvTitle.setText(deviceName);
        } else {
            tvTitle.setText(R.string.running_report);
        }

        viewPager = findViewById(R.id.vp_running_report);
        PagerTitleIndicator tiRunningReport = findViewById(R.id.pti_running_report);
        dayTitle = findViewById(R.id.tv_pager_title_day);
        weekTitle = findViewById(R.id.tv_pager_title_week);

        tiRunningReport.bindViewPager(viewPager, dayTitle, weekTitle);
        dayTitle.setOnClickListener(this::onDayTitleClicked);
        weekTitle.setOnClickListener(this::onWeekTitleClicked);
        viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is PAGE_DAY and, with two pages, any other position is the week page;
                // the selected title gets text_color_v3 and the other text_black_40_v3.
                if (0 == position) {
                    dayTitle.setTextColor(getResources().getColor(R.color.text_color_v3));
                    weekTitle.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                } else {
                    dayTitle.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                    weekTitle.setTextColor(getResources().getColor(R.color.text_color_v3));
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onDayTitleClicked(View v) {
        // Skips setCurrentItem when the day page is already showing, so a repeat tap does nothing.
        if (viewPager.getCurrentItem() != PAGE_DAY) {
            viewPager.setCurrentItem(PAGE_DAY);
        }
    }

    private void onWeekTitleClicked(View v) {
        if (viewPager.getCurrentItem() != PAGE_WEEK) {
            viewPager.setCurrentItem(PAGE_WEEK);
        }
    }

    private class ReportPagerAdapter extends FragmentPagerAdapter {

        ReportPagerAdapter(@NonNull FragmentManager fm) {
            // behavior 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Must stay in step with the positions RunningReportFragment maps to a report type;
            // any other position makes it call finish() on getActivity() instead of loading data.
            return PAGE_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position becomes the fragment's page index, so position 0 yields a day report
            // and 1 a week report.
            return new RunningReportFragment(getIntent().getStringExtra(EXTRA_STA_DEVICE_MAC), position,
                    getIntent().getBooleanExtra(EXTRA_SHOW_TIP, false));
        }
    }
}
