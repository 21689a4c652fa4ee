/*
 * Hosts a two-page swipe screen for one device, identified by the "mac" extra, whose pages are a
 * period-setting fragment and a duration-setting fragment. init builds the views and pager first,
 * opening on the page given by the "index" extra, and only then binds listeners, because the
 * listeners use views looked up in initViews. Tapping either header layout moves the pager to its
 * page, and each page change restyles the two header labels. An activity-scoped view model is
 * asked to load data for the same MAC once, on creation.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 上网时长与时间段限制页面
 *
 */
public class DurationAndPeriodSettingActivity extends UIActivity {
    private static final String TAG = DurationAndPeriodSettingActivity.class.getSimpleName();

    private TextView durationName, periodName;

    private LinearLayout durationLayout, periodLayout;

    private ViewPager viewPager;

    private ImageView backButton;

    /**
     * Drives both the adapter's fragment count and the label-restyling loop, so the fragment list
     * and the label array must both keep this length.
     */
    private static final int PAGE_COUNT = 2;//页面数

    /**
     * These indices must match the order in which the adapter adds fragments: index 0 gets the
     * period fragment, and every other index gets the duration fragment.
     */
    private static final int PERIOD_PAGE_INDEX = 0;

    private static final int DURATION_PAGE_INDEX = 1;

    private String mac;

    //初始化View
    private void initViews() {
        // A missing "index" extra opens page 0.
        int index = getIntent().getIntExtra("index", 0);
        // May be null when the extra is absent; the same value goes to both fragments and to the
        // view model.
        mac = getIntent().getStringExtra("mac");

        durationName = findViewById(R.id.duration_name);

        periodName = findViewById(R.id.period_name);

        viewPager = findViewById(R.id.surfing_time_vp);

        DurationPeriodPagerAdapter fragmentPagerAdapter = new DurationPeriodPagerAdapter(getSupportFragmentManager(), mac);

        // The adapter has to be set before setCurrentItem, because ViewPager ignores a selection
        // while it has no pages.
        viewPager.setAdapter(fragmentPagerAdapter);

        // The page-change listener is added later, in bindListeners, so this first selection does
        // not reach onPageSelected and the labels keep their layout styling until the first page
        // change.
        viewPager.setCurrentItem(index);

        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(getString(R.string.surf_time_manage));

        periodLayout = findViewById(R.id.ll_duration_layout);
        durationLayout = findViewById(R.id.ll_period_layout);

        PagerTitleIndicator indicator = findViewById(R.id.pti_pager_indicator_line);

        indicator.watchStatus(viewPager, periodLayout, durationLayout);

        // ViewModelProvider(this) scopes the view model to this activity, so any later request for
        // DurationPeriodViewModel from the same activity returns this instance.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        DurationPeriodViewModel durationPeriodViewModel = viewModelProvider.get(DurationPeriodViewModel.class);
        durationPeriodViewModel.loadData(mac, false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDurationClick(View view) {
        // The guard skips setCurrentItem when the page is already shown, so tapping the active
        // header does nothing.
        if (viewPager.getCurrentItem() != DURATION_PAGE_INDEX) {
            viewPager.setCurrentItem(DURATION_PAGE_INDEX);
        }
    }

    private void onPeriodClick(View view) {
        if (viewPager.getCurrentItem() != PERIOD_PAGE_INDEX) {
            viewPager.setCurrentItem(PERIOD_PAGE_INDEX);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        durationLayout.setOnClickListener(this::onDurationClick);
        periodLayout.setOnClickListener(this::onPeriodClick);

        // Fires on every page selection, whether it comes from a swipe or a header tap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Array slot i is styled when pager position i is selected, so the order of this
                // array decides which label lights up for each page.
                TextView[] views = {durationName, periodName};
                // The selected label gets medium-weight sans-serif and the theme color; every
                // other label returns to the default typeface and gray.
                Typeface boldTf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int i = 0; i < PAGE_COUNT; i++) {
                    TextView textView = views[i];
                    if (position == i) {
                        textView.setTypeface(boldTf);
                        textView.setTextColor(getColor(R.color.theme_color_v3));
                    } else {
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setTextColor(getColor(R.color.text_gray_v3));
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_duration_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isWhiteStatusBar, boolean statusBarTransparent) {
        // Ignores the requested color id and always passes the gray background, keeping the other
        // two arguments.
        super.setStatusBar(R.color.gray_background_v3, isWhiteStatusBar, statusBarTransparent);
    }

    /**
     * Static, so it holds no reference to the activity; it creates both fragments eagerly in its
     * constructor and returns those same instances from getItem.
     */
    private static class DurationPeriodPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        public DurationPeriodPagerAdapter(@NonNull FragmentManager fm, String mac) {
            super(fm, 1);// 1: 只让当前页面进入resumed状态
            for(int i = 0; i < PAGE_COUNT; i++){
                // Example: i=0 equals PERIOD_PAGE_INDEX and adds a SurfingPeriodSettingFragment;
                // i=1 adds a SurfingDurationSettingFragment.
                fragments.add( i == PERIOD_PAGE_INDEX ? new SurfingPeriodSettingFragment(mac) : new SurfingDurationSettingFragment(mac) );
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
