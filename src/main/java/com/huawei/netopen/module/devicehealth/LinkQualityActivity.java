/*
 * Hosts a two-tab pager of link-quality results, with abnormal first and normal second, and a tab
 * header that shows each count and highlights the selected tab. On init it resets
 * LinkQualityHolder, sets the shared loadingCount to 2 and shows the waiting screen. It then
 * builds the views, observes the LinkQualityViewModel's data and starts the query. Each emitted
 * entity updates the counts, while NormalFragment fetches the same activity-scoped view model,
 * counts loadingCount down and dismisses the waiting screen at zero. Pull-to-refresh from that
 * page reaches onRefresh here, which asks the view model to refresh.
 */
package com.huawei.netopen.module.devicehealth;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LinkQualityHolder;
import com.huawei.netopen.module.devicehealth.LinkQualityViewModel;
import androidx.annotation.NonNull;

public class LinkQualityActivity extends UIActivity implements ViewPager.OnPageChangeListener, RefreshScrollView.OnScrollRefreshListener {

    private static final String TAG = "LinkQualityActivity";

    private static final int ABNORMAL_TAB_INDEX = 0;

    private static final int NORMAL_TAB_INDEX = 1;

    /**
     * Passed as the offscreen page limit, so the page beside the visible one is kept, and with two
     * pages both stay alive; onPageSelected loops to PAGE_COUNT + 1, which covers indices 0 and 1.
     */
    private static final int PAGE_COUNT = 1;

    /**
     * Its length sets the adapter's page count of 2, but getItem returns the held fragment
     * instances rather than creating pages from these classes.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[]{
            AbnormalFragment.class, NormalFragment.class
    };

    // Pending loads; the waiting screen is dismissed when this reaches zero.
    public static final AtomicInteger loadingCount = new AtomicInteger(0);

    /**
     * Created once with the activity and returned by getItem, so the pager shows these two
     * instances.
     */
    private final NormalFragment normalFragment = new NormalFragment();

    private final AbnormalFragment abnormalFragment = new AbnormalFragment();

    private TextView abnormalName;

    private TextView normalName;

    private TextView abnormalNum;

    private TextView normalNum;

    private ViewPager viewPager;

    private LinkQualityViewModel viewModel;

    private LinkQualityEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_quality;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        Logger.info(TAG, "init");
        LinkQualityHolder.getInstance().reset();
        // Set to 2 before any data arrives; NormalFragment decrements it and dismisses the waiting
        // screen when it reaches 0.
        loadingCount.set(2);
        showWaitingScreen();
        initView();
        LinkQualityActivity activity = this;
        viewModel = new ViewModelProvider(this).get(LinkQualityViewModel.class);
        // Runs for each emitted entity, including the ones produced by a refresh.
        viewModel.getLinkQualityData().observe(this, (entity) -> {
            activity.entity = entity;
            initData();
            // With no ONT module and both lists empty there is nothing to bind, so the waiting
            // screen is closed here instead of waiting for the count to reach zero.
            if (isEntityEmpty(activity.entity)) {
                dismissWaitingScreen();
            }
        });
        viewModel.queryLinkQuality();
    }

    private void initData() {
        // A null entity shows 0 for both counts.
        abnormalNum.setText(this.entity!=null?String.valueOf(this.entity.getAbnormalCount()):String.valueOf(0));
        normalNum.setText(this.entity!=null?String.valueOf(this.entity.getNormalCount()):String.valueOf(0));
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(R.string.link_quality));
        abnormalName = findViewById(R.id.abnormal_name);
        normalName = findViewById(R.id.normal_name);
        abnormalNum = findViewById(R.id.abnormal_num);
        normalNum = findViewById(R.id.normal_num);
        viewPager = findViewById(R.id.vp_typed_ap_pager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new LinkQualityPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        viewPager.setCurrentItem(0);

        PagerTitleIndicator indicator = findViewById(R.id.pti_pager_indicator_line);
        LinearLayout abnormalTitle = findViewById(R.id.ll_abnormal_title);
        LinearLayout normalTitle = findViewById(R.id.ll_normal_title);
        // The title rows are passed in tab order, abnormal then normal, to match indices 0 and 1.
        indicator.bindViewPager(viewPager, abnormalTitle, normalTitle);
        abnormalTitle.setOnClickListener(v -> {
            // Skips setCurrentItem when the tab is already selected.
            if (viewPager.getCurrentItem() != ABNORMAL_TAB_INDEX) {
                viewPager.setCurrentItem(ABNORMAL_TAB_INDEX);
            }
        });

        normalTitle.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != NORMAL_TAB_INDEX) {
                viewPager.setCurrentItem(NORMAL_TAB_INDEX);
            }
        });

        ImageView imgReturn = findViewById(R.id.iv_top_left);
        imgReturn.setOnClickListener(v -> finish());

        ImageView imgRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        imgRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_search);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchLinkQualityActivityV2.class);
            startActivity(intent);
        });
    }

    /**
     * True only when the ONT module is null and both lists are empty; it expects a non-null entity
     * with non-null lists.
     */
    private boolean isEntityEmpty(LinkQualityEntity entity) {
        return entity.getOntOpticalModule()==null && entity.getAbnormalList().isEmpty() && entity.getNormalList().isEmpty();
    }


    @Override
    protected void setStatusBar(final int colorRes, final boolean lightStatusBar, final boolean placeholder) {
        // Ignores the passed colour and placeholder flag, and uses the gray activity background
        // with a light status bar and the base class's isPlaceholderStatusBar.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TextView[] typedTextViews = {abnormalName, normalName};
        TextView[] numbersView = {abnormalNum, normalNum};
        // sans-serif-medium with NORMAL style gives the medium weight used to emphasise the
        // selected tab.
        Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // Index 0 is the abnormal tab and 1 the normal one; for example, position 1 makes the
        // normal name and count medium in the theme colour and turns the abnormal pair default and
        // gray.
        for (int i = 0; i < PAGE_COUNT + 1; i++) {
            TextView typedTextView = typedTextViews[i];
            TextView typedNumView = numbersView[i];
            if (position == i) {
                typedTextView.setTypeface(boldTypeface);
                typedTextView.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                typedNumView.setTypeface(boldTypeface);
                typedNumView.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            } else {
                typedTextView.setTypeface(Typeface.DEFAULT);
                typedTextView.setTextColor(getColor(com.huawei.netopen.common.R.color.gray_b3));
                typedNumView.setTypeface(Typeface.DEFAULT);
                typedNumView.setTextColor(getColor(com.huawei.netopen.common.R.color.gray_b3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        // Reached through NormalFragment's refresh listener, which forwards to the activity when
        // it implements OnScrollRefreshListener; the new data arrives through the observer set in
        // init.
        viewModel.refreshLinkQuality();
    }

    private class LinkQualityPagerAdapter extends FragmentPagerAdapter {

        LinkQualityPagerAdapter(@NonNull FragmentManager fragmentManager) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
            // moved to RESUMED.
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the abnormal fragment and any other position gets the normal one.
            if (position == ABNORMAL_TAB_INDEX) {
                return abnormalFragment;
            } else {
                return normalFragment;
            }
        }

    }
}
