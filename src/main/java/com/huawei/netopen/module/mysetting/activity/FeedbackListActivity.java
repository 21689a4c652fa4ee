/*
 * Shows the user's submitted feedback in a three-page ViewPager, sorted by status, with a count
 * per tab and an empty page when there is none. init builds the views, then the fragments and
 * their three backing lists, then starts the query. loadFeedbacks fetches every item into
 * feedbacks. categorizeFeedbacks refills the shared lists, sets the counts and pushes the lists
 * into the fragments. updateEmptyState chooses between the list layouts and the empty layout. A
 * reload runs on every onResume, on an OK result for the add request, and after each delete
 * attempt, whether it worked or not.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.fragment.QuestionTypeFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;
import unnamed.FeedbackOptionsProvider;

public class FeedbackListActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * onActivityResult reloads the list only when this request code comes back together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_FEEDBACK = 100;

    private static final String TAG = FeedbackListActivity.class.getCanonicalName();

    private static final int OFFSCREEN_PAGE_LIMIT = 2;
    /**
     * The page indices match the order of the fragments added in initData and the order of the
     * TextView arrays in onPageSelected.
     */
    private static final int TAB_UNTREATED = 0;
    private static final int TAB_IN_PROCESSING = 1;
    private static final int TAB_RESOLVED = 2;

    private TextView untreatedNum;
    private TextView untreatedText;
    private TextView inProcessingNum;
    private TextView inProcessingText;
    private TextView resolvedNum;
    private TextView resolvedText;

    private Button confirmButton;
    private LinearLayout addFeedbackLayout;
    private LinearLayout feedbackListLayout;
    private LinearLayout emptyLayout;
    private Button emptyButton;

    private ViewPager viewPager;
    private PagerTitleIndicator pagerIndicator;

    private QuestionTypeFragment untreatedFragment;
    private QuestionTypeFragment inProcessingFragment;
    private QuestionTypeFragment resolvedFragment;

    /**
     * Holds the last fetched feedback and stays null until the first query callback runs.
     * categorizeFeedbacks skips work while it is null, and updateEmptyState treats null as empty.
     */
    private List<UserFeedback> feedbacks;
    /**
     * The three lists are created once, and the same instances are passed to newInstance and later
     * to updateList. categorizeFeedbacks clears and refills them in place and never reassigns
     * them.
     */
    private List<UserFeedback> untreatedList;
    private List<UserFeedback> inProcessingList;
    private List<UserFeedback> resolvedFeedbacks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters. initData sets the adapter on the viewPager that initView looks up.
        // loadFeedbacks runs last because its callback writes into the lists and fragments that
        // initData creates.
        initView();
        initData();
        loadFeedbacks();
    }

    /**
     * 设置viewPager的offscreenPageLimit = 2，确保三个Fragment始终不会被销毁
     */
    private void initData() {
        untreatedList = new ArrayList<UserFeedback>();
        inProcessingList = new ArrayList<UserFeedback>();
        resolvedFeedbacks = new ArrayList<UserFeedback>();
        untreatedFragment = QuestionTypeFragment.newInstance(this.untreatedList, 1);
        inProcessingFragment = QuestionTypeFragment.newInstance(this.inProcessingList, 2);
        resolvedFragment = QuestionTypeFragment.newInstance(this.resolvedFeedbacks, 3);
        // The order in this list sets the page positions 0, 1 and 2, which are the TAB_ constants
        // the tab click listeners use.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(this.untreatedFragment);
        fragmentList.add(this.inProcessingFragment);
        fragmentList.add(this.resolvedFragment);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
    }

    private void initView() {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2)).setOnClickListener(
            v -> FeedbackListActivity.this.finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2)).setText(
            R.string.help_feedback);
        untreatedNum = findViewById(R.id.tv_untreated_num);
        untreatedText = findViewById(R.id.tv_untreated_text);
        inProcessingNum = findViewById(R.id.tv_in_processing_num);
        inProcessingText = findViewById(R.id.tv_in_processing_text);
        resolvedNum = findViewById(R.id.tv_resolved_num);
        resolvedText = findViewById(R.id.tv_resolved_text);

        confirmButton = findViewById(R.id.btn_confirm_v2);
        confirmButton.setOnClickListener(
            v -> startActivity(new Intent(FeedbackListActivity.this, FeedbackActivity.class)));
        addFeedbackLayout = findViewById(R.id.ll_add_feedback);
        feedbackListLayout = findViewById(R.id.ll_feedback_list);
        // initialize no feedback page
        emptyLayout = findViewById(R.id.empty_layout);
        emptyButton = findViewById(R.id.empty_btn);
        emptyButton.setOnClickListener(
            v -> startActivity(new Intent(FeedbackListActivity.this, FeedbackActivity.class)));

        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);

        // The resolved tab view is hidden below. The resolved fragment is still added to the pager
        // in initData.
        LinearLayout untreatedTab = findViewById(R.id.tab_untreated);
        LinearLayout inProcessingTab = findViewById(R.id.tab_in_processing);
        LinearLayout resolvedTab = findViewById(R.id.tab_resolved);
        // 运维版本下隐藏已解决的tab
        resolvedTab.setVisibility(AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
        pagerIndicator = findViewById(R.id.pti_pager_indicator_line);
        // The tab views are passed in page order, so the indicator pairs untreatedTab with page 0
        // and resolvedTab with page 2.
        pagerIndicator.bindViewPager(viewPager, untreatedTab, inProcessingTab, resolvedTab);

        untreatedTab.setOnClickListener(v -> {
            // This only moves the pager when the tapped tab is not already showing.
            if (viewPager.getCurrentItem() != TAB_UNTREATED) {
                viewPager.setCurrentItem(TAB_UNTREATED);
            }
        });
        inProcessingTab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != TAB_IN_PROCESSING) {
                viewPager.setCurrentItem(TAB_IN_PROCESSING);
            }
        });
        resolvedTab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != TAB_RESOLVED) {
                viewPager.setCurrentItem(TAB_RESOLVED);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_FEEDBACK) {
            loadFeedbacks();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both arrays are indexed by page position. For example, position 1 gives the
        // in-processing title and count the theme and disabled-button colours, and gives the other
        // two pairs the default typeface in gray.
        TextView[] textViews = {untreatedText, inProcessingText, resolvedText};
        TextView[] textViewNums = {untreatedNum, inProcessingNum, resolvedNum};
        final int length = textViews.length;
        // The "bold" typeface is the medium sans-serif family created with the NORMAL style, not
        // Typeface.BOLD.
        Typeface bold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int i = 0; i < length; i++) {
            TextView title = textViews[i];
            TextView number = textViewNums[i];
            if (position == i) {
                title.setTypeface(bold);
                title.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                number.setTypeface(bold);
                number.setTextColor(getColor(com.huawei.netopen.common.R.color.button_color_disable_v3));
            } else {
                title.setTypeface(Typeface.DEFAULT);
                title.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
                number.setTypeface(Typeface.DEFAULT);
                number.setTextColor(getColor(com.huawei.netopen.common.R.color.edit_text_gray_v3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen queries the service again, so changes made on other screens
        // show up.
        loadFeedbacks();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean withActionBar, boolean isLightTheme) {
        // The colour and action-bar flag passed in are ignored. The gray background and true are
        // always used, and only isLightTheme is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isLightTheme);
    }

    private void updateEmptyState() {
        // A null or empty list hides both the add layout and the list layout and shows the empty
        // layout. Any list with at least one item does the reverse.
        addFeedbackLayout.setVisibility(
            feedbacks == null || feedbacks.isEmpty() ? View.GONE : View.VISIBLE);
        feedbackListLayout.setVisibility(
            feedbacks == null || feedbacks.isEmpty() ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(feedbacks == null || feedbacks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 把问题按状态分类
     */
    private void categorizeFeedbacks() {
        // This runs before any successful fetch. It returns without touching the counts or the
        // fragments.
        if (this.feedbacks == null) {
            return;
        }

        this.untreatedList.clear();
        this.inProcessingList.clear();
        this.resolvedFeedbacks.clear();
        // PENDING_REPLY goes to untreated and RESOLVED goes to resolved. Every other status,
        // including null, falls through to in-processing. So [PENDING_REPLY, RESOLVED, other]
        // yields the counts 1, 1 and 1.
        for (UserFeedback feedback : this.feedbacks) {
            if (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
                this.untreatedList.add(feedback);
            } else if (feedback.getStatus() == UserFeedbackStatus.RESOLVED) {
                this.resolvedFeedbacks.add(feedback);
            } else {
                this.inProcessingList.add(feedback);
            }
        }
        // The counts are taken after the loop, so each label matches the size of its list.
        this.untreatedNum.setText(String.valueOf(this.untreatedList.size()));
        this.resolvedNum.setText(String.valueOf(this.resolvedFeedbacks.size()));
        this.inProcessingNum.setText(String.valueOf(this.inProcessingList.size()));
        this.untreatedFragment.updateList(this.untreatedList);
        this.inProcessingFragment.updateList(this.inProcessingList);
        this.resolvedFragment.updateList(this.resolvedFeedbacks);
    }

    /**
     * 删除问题--操作失败的提示框
     */
    private void showDeleteFailedDialog() {
        String alertTitle = getString(com.huawei.netopen.common.R.string.notice);
        String alertMsg = getString(com.huawei.netopen.common.R.string.delete_failed);
        String alertConfirm = getString(com.huawei.netopen.common.R.string.confirm);
        // The dialog has one confirm button and a null listener, so confirming only dismisses it.
        DialogUtil.showDialogWithoutNegative(this, alertTitle, alertMsg, alertConfirm, null);
    }

    /**
     * 加载问题列表
     */
    private void loadFeedbacks() {
        // The query asks for the ALL type. On success, the stored list is replaced by the result,
        // then categorized, then the empty state is updated. If the result list is null,
        // categorizing is skipped and the empty layout shows.
        FeedbackOptionsProvider.queryUserFeedbacks(0, FeedbackQueryType.ALL,
            new Callback<GetUserFeedbacksResult>() {
                @Override
                public void handle(GetUserFeedbacksResult result) {
                    feedbacks = result.getUserFeedbackList();
                    categorizeFeedbacks();
                    updateEmptyState();
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "userFeedbacks", e);
                    // On error, an empty list makes the empty layout show. categorizeFeedbacks is
                    // not called here, so the tab counts and fragment lists keep their previous
                    // contents.
                    feedbacks = new ArrayList<UserFeedback>();
                    updateEmptyState();
                }
            });
    }

    /**
     * 删除问题条目
     *
     * @param feedback 问题条目
     */
    public void deleteFeedback(UserFeedback feedback) {
        // Both callbacks below dismiss this waiting screen once the result has been handled.
        showWaitingScreen();
        // The item is removed and the tabs are re-sorted before the service answers, so it
        // disappears at once. This needs feedbacks to be non-null, which holds only after a load
        // callback has run.
        this.feedbacks.remove(feedback);
        this.categorizeFeedbacks();
        FeedbackOptionsProvider.deleteFeedback(feedback.getFeedbackId(),
            new Callback<DeleteFeedbackResult>() {
                @Override
                public void handle(DeleteFeedbackResult result) {
                    // Both branches reload from the service, so the list shown matches the server
                    // whether or not the delete succeeded. On failure the item removed locally
                    // comes back.
                    if (result.isSuccess()) {
                        Logger.debug(TAG, "delete question success!");
                        loadFeedbacks();
                    } else {
                        Logger.debug(TAG, "delete question failed!");
                        // 删除失败，提示并重新获取
                        showDeleteFailedDialog();
                        loadFeedbacks();
                    }
                    dismissWaitingScreen();
                }

                @Override
                public void exception(ActionException e) {
                    // The two %s placeholders are filled with the error code and the error
                    // message, in that order.
                    Logger.error(TAG, "delete question failed code: " + "%s" + ", msg: " + "%s",
                        e.getErrorCode(), e.getErrorMessage());
                    showDeleteFailedDialog();
                    loadFeedbacks();
                    dismissWaitingScreen();
                }
            });
    }
}
