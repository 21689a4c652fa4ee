/*
 * Shows the user's feedback work orders on two ViewPager pages, unsolved and solved, each backed
 * by a UserFeedBackFragment. The shared timeOrder field starts as DESC, is passed to both
 * fragments when they are created, preselects the sort dialog, and is pushed to every fragment
 * through buildRefresh. This happens when the dialog confirms a choice and when any started
 * activity returns RESULT_OK. Tab clicks move the pager, and page changes restyle the tabs, so
 * both stay in step. init must call initViews before initData, because initData uses the pager
 * that initViews finds.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.fragment.UserFeedBackFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserFeedBackListActivity extends UIActivity {
    
    /**
     * @param context Context
     */
    public static void actionStart(Context context) {
        // No extras are passed; the starting sort order is set inside initViews.
        Intent intent = new Intent(context, UserFeedBackListActivity.class);
        context.startActivity(intent);
    }
    
    private ViewPager viewPager;
    
    private TextView unfinishedTab;
    
    private TextView completedTab;
    
    /**
     * Index 0 holds the unsolved list and index 1 the solved list, matching the page positions and
     * the tab order. buildRefresh casts every entry to UserFeedBackFragment, so only that type may
     * be added.
     */
    private List<Fragment> fragments;
    
    /**
     * Current sort order, shared by the dialog, buildRefresh and onActivityResult. Its ordinal
     * also serves as the preselected dialog item.
     */
    private FeedbackTimeOrder timeOrder;
    
    private void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Array order must match the page positions: position 0 is unfinishedTab and
                // position 1 is completedTab.
                TextView[] tabs = new TextView[] {
                        unfinishedTab, completedTab
                };
                /**
                 * Title的切换，2个Tab切换字体的颜色和字重变化
                 */
                Typeface typefaceDefault = Typeface.DEFAULT;
                Typeface typefaceMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                TextView currentTextView;
                // Example: for position 1, unfinishedTab gets the default typeface in gray, and
                // completedTab gets the medium typeface in the theme color.
                for (int i = 0; i < tabs.length; ++i) {
                    currentTextView = tabs[i];
                    if (position == i) {
                        currentTextView.setTypeface(typefaceMedium);
                        currentTextView.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                    } else {
                        currentTextView.setTypeface(typefaceDefault);
                        currentTextView.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
                    }
                }
            }
        });
    }
    
    private void initViews() {
        // The back icon simply closes the screen, without setting a result.
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.my_work_order);
        ImageView listScreenImageView = findViewById(R.id.iv_top_right);
        listScreenImageView.setImageResource(R.drawable.ic_screen);
        listScreenImageView.setVisibility(View.VISIBLE);
        // The top-right icon opens the sort dialog instead of a plain action.
        listScreenImageView.setOnClickListener(view -> showOrderDialog());
        unfinishedTab = findViewById(R.id.tv_unfinished);
        completedTab = findViewById(R.id.tv_completed);
        viewPager = findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // Set before the fragments are built, so both lists start with the same order.
        timeOrder = FeedbackTimeOrder.DESC;
        fragments.add(new UserFeedBackFragment(FeedbackQueryType.UNSOLVED, timeOrder));
        fragments.add(new UserFeedBackFragment(FeedbackQueryType.SOLVED, timeOrder));
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        PagerTitleIndicator titleIndicator = findViewById(R.id.pti_pager_indicator_line);
        // Binds the indicator to the pager and the same two tabs, in page order.
        titleIndicator.bindViewPager(viewPager, unfinishedTab, completedTab);
        unfinishedTab.setOnClickListener(v -> {
            // Skipping the call when the page is already showing avoids a redundant page change.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        });
        completedTab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
        });
    }
    
    private void showOrderDialog() {
        // Item position i is turned into FeedbackTimeOrder.values()[i] in confirm. The enum's
        // declaration order therefore decides which order each label selects.
        String[] items = {
                getString(R.string.earliest_report_time), getString(R.string.latest_report_time)
        };
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                // No content
            }
            
            @Override
            public void confirm(int whichButton) {
                // An index equal to or beyond the item count, such as 2, is ignored, so timeOrder
                // changes only for a listed item.
                if (items.length > whichButton) {
                    timeOrder = FeedbackTimeOrder.values()[whichButton];
                    buildRefresh(timeOrder);
                }
            }
        })
                .setItems(items, timeOrder.ordinal())
                .setTitle(R.string.general_user)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
                .setCancelable(true)
                .build()
                .show();
    }
    
    /**
     * Applies the given order to every fragment in the list, both unsolved and solved, so both
     * pages stay sorted the same way.
     */
    private void buildRefresh(FeedbackTimeOrder timeOrder) {
        for (int i = 0; i < fragments.size(); ++i) {
            ((UserFeedBackFragment) fragments.get(i)).refreshWithOrder(timeOrder);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_work_order;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: a RESULT_OK from any activity started from here reloads both
        // lists with the current order.
        if (Activity.RESULT_OK == resultCode) {
            buildRefresh(timeOrder);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called after super, then forwarded to the permission presenter with this activity.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
    
    @Override
    protected void setStatusBar(int bgColor, boolean useBlackText, boolean transparent) {
        // The passed bgColor is ignored, and the gray activity background is always used.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, useBlackText, transparent);
    }
}
