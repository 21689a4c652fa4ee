/*
 * Lists the user's submitted feedback tickets across three ViewPager pages: pending reply, in
 * processing and resolved. init binds the views and tab clicks, builds the three fragments around
 * three lists that stay the same objects, then loads every ticket from the server. Each load or
 * local delete replaces or edits the full feedbacks list, and distributeFeedbacks refills the
 * three lists in place and pushes them to their fragments and count labels. Page changes from
 * swipes or tab taps restyle the tab headers in onPageSelected.
 */
package com.huawei.netopen.homenetwork.setting;

import unnamed.FeedbackOptionsProvider;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.homenetwork.setting.fragment.QuestionTypeFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;

/**
 * Feedback list activity
 */
public class FeedbackListActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * 问题反馈请求码
     */
    public static final int REQUEST_CODE_FEEDBACK = 100;
    /**
     * Used as the offscreen page limit. With three pages, a limit of 2 keeps every fragment alive
     * from either end.
     */
    private static final int PAGE_COUNT = 2;
    private static final String TAG = FeedbackListActivity.class.getName();
    /**
     * Page indices must follow the order in which fragments are added in setupViewPager and views
     * are listed in onPageSelected.
     */
    private static final int PAGE_UNTREATED = 0;
    private static final int PAGE_IN_PROCESSING = 1;
    private static final int PAGE_RESOLVED = 2;
    private ViewPager viewPager;

    private TextView untreatedNum;
    private TextView untreatedText;

    private TextView inProcessingNum;
    private TextView inProcessingText;

    private TextView resolvedNum;
    private TextView resolvedText;

    /**
     * Full server result, null until the first successful load. The three lists below are derived
     * from it.
     */
    private List<UserFeedback> feedbacks;
    private List<UserFeedback> untreatedFeedbacks;
    private List<UserFeedback> inProcessingFeedbacks;
    private List<UserFeedback> resolvedFeedbacks;

    private QuestionTypeFragment untreatedFragment;
    private QuestionTypeFragment inProcessingFragment;
    private QuestionTypeFragment resolvedFragment;

    private void setupViewPager() {
        // 初始化feedback列表
        untreatedFeedbacks = new ArrayList<>();
        inProcessingFeedbacks = new ArrayList<>();
        resolvedFeedbacks = new ArrayList<>();

        // 初始化三个Fragment的实例，并存在数组中
        untreatedFragment = QuestionTypeFragment.newInstance(untreatedFeedbacks, 1);
        inProcessingFragment = QuestionTypeFragment.newInstance(inProcessingFeedbacks, 2);
        resolvedFragment = QuestionTypeFragment.newInstance(resolvedFeedbacks, 3);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(untreatedFragment);
        fragments.add(inProcessingFragment);
        fragments.add(resolvedFragment);

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
    }

    private void bindViews() {
        ImageView backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(view -> onBackClicked(view));
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.feedback_ticket_manager);
        titleView.setGravity(RoleUtil.isCenteredTitle() ? Gravity.CENTER : Gravity.START);
        untreatedNum = findViewById(R.id.tv_untreated_num);
        untreatedText = findViewById(R.id.tv_untreated_text);
        inProcessingNum = findViewById(R.id.tv_in_processing_num);
        inProcessingText = findViewById(R.id.tv_in_processing_text);
        resolvedNum = findViewById(R.id.tv_resolved_num);
        resolvedText = findViewById(R.id.tv_resolved_text);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        LinearLayout tabUntreated = findViewById(R.id.tab_untreated);
        LinearLayout tabInProcessing = findViewById(R.id.tab_in_processing);
        LinearLayout tabResolved = findViewById(R.id.tab_resolved);
        PagerTitleIndicator customPagerTitleIndicator = findViewById(R.id.pti_pager_indicator_line);
        customPagerTitleIndicator.bindViewPager(viewPager, tabUntreated, tabInProcessing, tabResolved);

        tabUntreated.setOnClickListener(view -> onUntreatedTabClicked(view));
        tabInProcessing.setOnClickListener(view -> onInProcessingTabClicked(view));
        tabResolved.setOnClickListener(view -> onResolvedTabClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onUntreatedTabClicked(View view) {
        // Switching only when another page is showing avoids a redundant setCurrentItem; the same
        // applies to the other two tab handlers.
        if (viewPager.getCurrentItem() != PAGE_UNTREATED) {
            viewPager.setCurrentItem(PAGE_UNTREATED);
        }
    }

    private void onInProcessingTabClicked(View view) {
        if (viewPager.getCurrentItem() != PAGE_IN_PROCESSING) {
            viewPager.setCurrentItem(PAGE_IN_PROCESSING);
        }
    }

    private void onResolvedTabClicked(View view) {
        if (viewPager.getCurrentItem() != PAGE_RESOLVED) {
            viewPager.setCurrentItem(PAGE_RESOLVED);
        }
    }

    // 分配显示term list
    private void distributeFeedbacks() {
        // Before the first load, feedbacks is null and nothing is touched.
        if (feedbacks != null) {
            untreatedFeedbacks.clear();
            inProcessingFeedbacks.clear();
            resolvedFeedbacks.clear();
            for (UserFeedback feedback : feedbacks) {
                // Status decides the bucket: PENDING_REPLY goes to untreated, RESOLVED to
                // resolved, and any other status to in processing. For example, statuses
                // [PENDING_REPLY, RESOLVED, other, other] give counts 1, 1 and 2.
                if (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
                    untreatedFeedbacks.add(feedback);
                    continue;
                }
                if (feedback.getStatus() == UserFeedbackStatus.RESOLVED) {
                    resolvedFeedbacks.add(feedback);
                    continue;
                }
                inProcessingFeedbacks.add(feedback);
            }
            untreatedNum.setText(String.valueOf(untreatedFeedbacks.size()));
            resolvedNum.setText(String.valueOf(resolvedFeedbacks.size()));
            inProcessingNum.setText(String.valueOf(inProcessingFeedbacks.size()));
            // Each fragment gets its refreshed list, so the pages and the counts above show the
            // same data.
            untreatedFragment.updateList(untreatedFeedbacks);
            inProcessingFragment.updateList(inProcessingFeedbacks);
            resolvedFragment.updateList(resolvedFeedbacks);
        }
    }

    private void showDeleteFailedDialog() {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(R.string.delete_failed),
            getString(R.string.confirm), null);
    }

    /**
     * load feedbacks info
     */
    private void loadFeedbacks() {
        // Asks for page 0 of every feedback type. On success the list is replaced and
        // redistributed. On failure the error is only logged and the current pages stay as they
        // are.
        FeedbackOptionsProvider.queryUserFeedbacks(0, FeedbackQueryType.ALL, new Callback<GetUserFeedbacksResult>() {
            @Override
            public void handle(GetUserFeedbacksResult getUserFeedbacksResult) {
                feedbacks = getUserFeedbacksResult.getUserFeedbackList();
                distributeFeedbacks();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "userFeedbacks", e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        setupViewPager();
        loadFeedbacks();
    }

    public void deleteFeedback(UserFeedback userFeedback) {
        // Removes the ticket from the screen before the server confirms. If deletion fails or
        // throws, a notice is shown and a full reload brings the ticket back.
        feedbacks.remove(userFeedback);
        distributeFeedbacks();
        FeedbackOptionsProvider.deleteFeedback(userFeedback.getFeedbackId(), new Callback<DeleteFeedbackResult>() {
            @Override
            public void handle(DeleteFeedbackResult deleteFeedbackResult) {
                if (deleteFeedbackResult.isSuccess()) {
                    Logger.debug(TAG, "delete question success!");
                } else {
                    Logger.debug(TAG, "delete question failed!");
                    showDeleteFailedDialog();
                    loadFeedbacks();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "delete question failed code: %s, msg: %s", e.getErrorCode(), e.getErrorMessage());
                showDeleteFailedDialog();
                loadFeedbacks();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the feedback screen started with REQUEST_CODE_FEEDBACK returns
        // RESULT_OK.
        if ((resultCode == Activity.RESULT_OK) && requestCode == REQUEST_CODE_FEEDBACK) {
            loadFeedbacks();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Index i in both arrays is the label and count of page i, matching the PAGE_ constants.
        // The loop bound of 3 matches the array sizes.
        TextView[] views = new TextView[] {untreatedText, inProcessingText, resolvedText};
        TextView[] texts = new TextView[] {untreatedNum, inProcessingNum, resolvedNum};

        Typeface selectTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int index = 0; index < 3; index++) {
            TextView viewElement = views[index];
            TextView textElement = texts[index];

            int headColorR;
            // The selected tab gets the medium typeface on label and count and the theme colour on
            // its label. The other tabs fall back to the default typeface and gray colours.
            if (position == index) {
                viewElement.setTypeface(selectTypeface);
                viewElement.setTextColor(getColor(R.color.theme_color_v3));
                textElement.setTypeface(selectTypeface);
                headColorR = R.color.button_color_disable_v3;
            } else {
                viewElement.setTypeface(Typeface.DEFAULT);
                viewElement.setTextColor(getColor(R.color.text_gray_v3));
                textElement.setTypeface(Typeface.DEFAULT);
                headColorR = R.color.edit_text_gray_v3;
            }
            textElement.setTextColor(getColor(headColorR));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isColorDark, boolean lightColorTheme) {
        // The gray page background and dark flag are always used, whatever colour the caller
        // passes.
        super.setStatusBar(R.color.activity_gray_bg_v3, true, lightColorTheme);
    }
}
