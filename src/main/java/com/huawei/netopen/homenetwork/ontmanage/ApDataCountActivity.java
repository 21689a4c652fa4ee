/*
 * Shows an access point's running report as two swipeable pages, day and week, each an
 * ApDataCountFragment built for the MAC in the "apMac" extra. The pager indicator is bound to the
 * two tab labels, a tab click moves the pager, and a page change listener restyles the labels so
 * the selected one gets a medium font and the main text colour while the other is dimmed.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.homenetwork.ontmanage.fragment.ApDataCountFragment;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * AP的数据报告
 */
public class ApDataCountActivity extends UIActivity {
    /**
     * Page indices double as tab positions; DataPagerAdapter supplies only positions 0 and 1.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    private static final int TAB_MONTH = 2;
    private TextView dayTab;
    private TextView weekTab;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_data_count;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.running_report);
        viewPager = findViewById(R.id.vp_running_report);
        dayTab = findViewById(R.id.tv_pager_title_day);
        weekTab = findViewById(R.id.tv_pager_title_week);
        PagerTitleIndicator indicator = findViewById(R.id.pti_running_report);
        indicator.bindViewPager(viewPager, dayTab, weekTab);
        dayTab.setOnClickListener(this::onDayTabClick);
        weekTab.setOnClickListener(this::onWeekTabClick);
        viewPager.setAdapter(new DataPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than TAB_DAY highlights the week tab, which fits the two
                // pages the adapter offers.
                Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                if (position == TAB_DAY) {
                    dayTab.setTypeface(typeface);
                    dayTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));

                    weekTab.setTypeface(Typeface.DEFAULT);
                    weekTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));
                } else {
                    dayTab.setTypeface(Typeface.DEFAULT);
                    dayTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));

                    weekTab.setTypeface(typeface);
                    weekTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));
                }
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDayTabClick(View v) {
        // Skips setCurrentItem when the tab is already selected, so a repeat click does nothing.
        if (viewPager.getCurrentItem() != TAB_DAY) {
            viewPager.setCurrentItem(TAB_DAY);
        }
    }

    private void onWeekTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_WEEK) {
            viewPager.setCurrentItem(TAB_WEEK);
        }
    }

    private class DataPagerAdapter extends FragmentPagerAdapter {
        DataPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Two pages only, day and week, matching the two tab labels bound to the indicator.
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Read for each page created; a missing extra becomes an empty string, and the page
            // index (TAB_DAY or TAB_WEEK) is passed along with it.
            String apMac = getIntent().getStringExtra("apMac");
            return new ApDataCountFragment(apMac == null ? "" : apMac, position);
        }
    }
}
