/*
 * Lists the user's feedback entries in three tabs by status: untreated, in processing and
 * resolved. loadFeedbacks fetches every entry into allFeedbacks, and refreshFeedbackLists splits
 * them into three lists, updates the counts and pushes each list to its fragment.
 * updateLayoutVisibility then swaps between the list and an empty view. The list is reloaded on
 * init, on every resume, after a successful feedback result and after each delete attempt. Tab
 * clicks move the ViewPager, and onPageSelected restyles the tab labels to match the shown page.
 */
package com.huawei.netopen.homenetwork.settingv2;

import unnamed.FeedbackOptionsProvider;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListAdapter;

/** 意见反馈列表界面 */
public class FeedbackListV2Activity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * onActivityResult reloads the list when a result arrives under this code with RESULT_OK.
     */
    public static final int REQUEST_CODE_FEEDBACK = 100;

    private static final String TAG = FeedbackListV2Activity.class.getName();

    /**
     * With three pages, a limit of 2 keeps the other two pages in range from any page, so all
     * three fragments stay created.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * The tab indices match the fragment order in setupViewPager and the array order in
     * onPageSelected.
     */
    private static final int TAB_UNTREATED = 0;

    private static final int TAB_IN_PROCESSING = 1;

    private static final int TAB_RESOLVED = 2;

    private TextView untreatedCountView;

    private TextView inProcessingCountView;

    private TextView resolvedCountView;

    private TextView untreatedLabel;

    private TextView inProcessingLabel;

    private TextView resolvedLabel;

    private LinearLayout addFeedbackLayout;

    private LinearLayout feedbackListLayout;

    private LinearLayout emptyLayout;

    private HwButton addFeedbackButton;

    private HwButton emptyAddButton;

    private ViewPager viewPager;

    private PagerTitleIndicator tabIndicator;

    private List<UserFeedback> untreatedList;

    private List<UserFeedback> inProcessingList;

    private List<UserFeedback> resolvedList;

    private QuestionTypeFragment untreatedFragment;

    private QuestionTypeFragment inProcessingFragment;

    private QuestionTypeFragment resolvedFragment;

    /**
     * Stays null until the first query succeeds, which is why refreshFeedbackLists checks for
     * null.
     */
    private List<UserFeedback> allFeedbacks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run before setupViewPager because it finds the ViewPager. setupViewPager
        // must run before any load result, because refreshFeedbackLists fills the lists and
        // fragments it creates.
        initViews();
        setupViewPager();
        loadFeedbacks();
    }


    /**
     * 删除意见反馈信息
     *
     * @param item 意见反馈列表项
     */
    public void deleteFeedback(UserFeedback item) {
        showWaitingScreen();
        // The entry is removed locally and the tabs redrawn before the server call, so it
        // disappears at once. The reload in both callbacks brings back the server's real state,
        // including the entry if the delete failed.
        allFeedbacks.remove(item);
        refreshFeedbackLists();
        FeedbackOptionsProvider.deleteFeedback(
                item.getFeedbackId(),
                new Callback<DeleteFeedbackResult>() {
                    @Override
                    public void handle(DeleteFeedbackResult deleteFeedbackResult) {
                        // A failed result and an exception are handled the same way: a failure
                        // dialog, a reload and dismissing the waiting screen.
                        if (deleteFeedbackResult.isSuccess()) {
                            Logger.debug(TAG, "delete question success!");
                        } else {
                            Logger.debug(TAG, "delete question failed!");
                            showDeleteFailedDialog();
                        }
                        loadFeedbacks();
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(
                                TAG,
                                "delete question failed code: %s, msg: %s",
                                e.getErrorCode(),
                                e.getErrorMessage());
                        showDeleteFailedDialog();
                        loadFeedbacks();
                        dismissWaitingScreen();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the feedback request code with RESULT_OK triggers a reload; every other result is
        // ignored.
        switch (requestCode) {
            case REQUEST_CODE_FEEDBACK:
                if (resultCode == RESULT_OK) {
                    // 重新刷新界面
                    loadFeedbacks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // 设置标签及个数的颜色及字体样式
        TextView[] labels = new TextView[] {untreatedLabel, inProcessingLabel, resolvedLabel};
        TextView[] nums = new TextView[] {untreatedCountView, inProcessingCountView, resolvedCountView};
        // Bold is the medium sans-serif face at normal style, not a synthetic bold.
        Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // The loop bound of 3 is the number of tabs, and i matches the page positions 0 to 2.
        for (int i = 0; i < 3; i++) {
            TextView curLabel = labels[i];
            TextView curNum = nums[i];
            // The selected tab gets the medium face and highlight colours on both its label and
            // its count; the other two are set back to the default face and gray.
            if (position == i) {
                curLabel.setTypeface(boldTypeface);
                curLabel.setTextColor(getColor(R.color.theme_color_v3));
                curNum.setTypeface(boldTypeface);
                curNum.setTextColor(getColor(R.color.button_color_disable_v3));
            } else {
                curLabel.setTypeface(Typeface.DEFAULT);
                curLabel.setTextColor(getColor(R.color.text_gray_v3));
                curNum.setTypeface(Typeface.DEFAULT);
                curNum.setTextColor(getColor(R.color.edit_text_gray_v3));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFeedbacks();
    }

    @Override
    protected void setStatusBar(final int resourceId, final boolean flag, final boolean trans) {
        super.setStatusBar(R.color.bg_gray_new, true, trans);
    }

    /**
     * An empty list hides the add bar and the tab list and shows only the empty layout, which has
     * its own add button.
     */
    private void updateLayoutVisibility() {
        addFeedbackLayout.setVisibility(allFeedbacks.isEmpty() ? View.GONE : View.VISIBLE);
        feedbackListLayout.setVisibility(allFeedbacks.isEmpty() ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(allFeedbacks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showDeleteFailedDialog() {
        DialogUtil.showDialogWithoutNegative(
                FeedbackListV2Activity.this,
                getString(R.string.notice),
                getString(R.string.delete_failed),
                getString(R.string.confirm),
                null);
    }

    private void loadFeedbacks() {
        // 获取反馈情况数据
        FeedbackOptionsProvider.queryUserFeedbacks(
                0,
                FeedbackQueryType.ALL,
                new Callback<GetUserFeedbacksResult>() {
                    @Override
                    public void handle(GetUserFeedbacksResult getUserFeedbacksResult) {
                        allFeedbacks = getUserFeedbacksResult.getUserFeedbackList();
                        refreshFeedbackLists();
                        // Visibility is updated only here, after a successful load, not after the
                        // local removal in deleteFeedback.
                        updateLayoutVisibility();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "userFeedbacks", e);
                    }
                });
    }

    private void setupViewPager() {
        // 初始化反馈信息列表,并放到三个标签中的Fragment中
        untreatedList = new ArrayList<>();
        inProcessingList = new ArrayList<>();
        resolvedList = new ArrayList<>();
        untreatedFragment = QuestionTypeFragment.newInstance(untreatedList, 1);
        inProcessingFragment = QuestionTypeFragment.newInstance(inProcessingList, 2);
        resolvedFragment = QuestionTypeFragment.newInstance(resolvedList, 3);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(untreatedFragment);
        fragments.add(inProcessingFragment);
        fragments.add(resolvedFragment);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // 设置ViewPager中左右缓存页面的个数
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
    }

    /** 初始化界面组件 */
    private void initViews() {
        // 返回按钮
        ImageView leftButton = findViewById(R.id.iv_top_left_v2);
        // 标题栏
        TextView title = findViewById(R.id.tv_top_title_v2);

        untreatedCountView = findViewById(R.id.tv_untreated_num);
        untreatedLabel = findViewById(R.id.tv_untreated_text);

        inProcessingCountView = findViewById(R.id.tv_in_processing_num);
        inProcessingLabel = findViewById(R.id.tv_in_processing_text);

        resolvedCountView = findViewById(R.id.tv_resolved_num);
        resolvedLabel = findViewById(R.id.tv_resolved_text);

        addFeedbackButton = findViewById(R.id.btn_confirm_v2);
        addFeedbackLayout = findViewById(R.id.ll_add_feedback);

        feedbackListLayout = findViewById(R.id.ll_feedback_list);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyAddButton = findViewById(R.id.empty_btn);

        // 意见反馈列表--切换显示(未处理，处理中，已处理)
        viewPager = findViewById(R.id.viewpager);
        // 设置ViewPager页面滑动监听事件
        viewPager.addOnPageChangeListener(this);
        // 获取三个标签
        LinearLayout untreatedTab = findViewById(R.id.tab_untreated);
        LinearLayout inProcessingTab = findViewById(R.id.tab_in_processing);
        LinearLayout resolvedTab = findViewById(R.id.tab_resolved);
        // 下划线与viewPager滑动同步设置
        tabIndicator = findViewById(R.id.pti_pager_indicator_line);
        // The indicator line is bound to the pager and the three tabs in page order, so it follows
        // swipes as well as tab clicks.
        tabIndicator.bindViewPager(viewPager, untreatedTab, inProcessingTab, resolvedTab);
        // 设置单击事件的监听
        leftButton.setOnClickListener(this::onBackClick);

        title.setText(R.string.help_feedback);

        untreatedTab.setOnClickListener(this::onUntreatedTabClick);

        inProcessingTab.setOnClickListener(this::onInProcessingTabClick);
        resolvedTab.setOnClickListener(this::onResolvedTabClick);
        // 添加一个反馈问题
        addFeedbackButton.setOnClickListener(this::onAddFeedbackClick);
        emptyAddButton.setOnClickListener(this::onEmptyAddClick);
    }

    /**
     * 点击返回按钮事件
     *
     * @param v 用户界面组件
     */
    private void onBackClick(final View v) {
        finish();
    }

    /**
     * 点击未处理标签事件
     *
     * @param v 用户界面组件
     */
    private void onUntreatedTabClick(final View v) {
        // The page is set only when it differs from the current one, so tapping the current tab
        // does nothing.
        if (viewPager.getCurrentItem() != TAB_UNTREATED) {
            viewPager.setCurrentItem(TAB_UNTREATED);
        }
    }

    /**
     * 点击处理中事件
     *
     * @param v 用户界面组件
     */
    private void onInProcessingTabClick(final View v) {
        if (viewPager.getCurrentItem() != TAB_IN_PROCESSING) {
            viewPager.setCurrentItem(TAB_IN_PROCESSING);
        }
    }

    /**
     * 点击已解决
     *
     * @param v 用户界面组件
     */
    private void onResolvedTabClick(final View v) {
        if (viewPager.getCurrentItem() != TAB_RESOLVED) {
            viewPager.setCurrentItem(TAB_RESOLVED);
        }
    }

    /**
     * 添加一个意见反馈的处理事件
     *
     * @param v 用户界面组件
     */
    private void onAddFeedbackClick(final View v) {
        Intent intent = new Intent(this, FeedbackV2Activity.class);
        startActivity(intent);
    }

    /**
     * Opens the same feedback screen as the add button; this one sits in the empty layout.
     */
    private void onEmptyAddClick(final View v) {
        Intent intent = new Intent(this, FeedbackV2Activity.class);
        startActivity(intent);
    }

    private void refreshFeedbackLists() {
        if (allFeedbacks != null) {
            untreatedList.clear();
            inProcessingList.clear();
            resolvedList.clear();
            for (UserFeedback userFeedback : allFeedbacks) {
                // Sorts each entry by status. PENDING_REPLY goes to untreated, RESOLVED goes to
                // resolved, and every other status counts as in processing. Example: statuses
                // PENDING_REPLY, RESOLVED and any third value give counts 1, 1 and 1.
                if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
                    untreatedList.add(userFeedback);
                } else if (userFeedback.getStatus() == UserFeedbackStatus.RESOLVED) {
                    resolvedList.add(userFeedback);
                } else {
                    inProcessingList.add(userFeedback);
                }
            }
            // Each count label shows the size of its list after sorting, e.g. "0" when a tab has
            // no entries.
            untreatedCountView.setText(String.valueOf(untreatedList.size()));
            resolvedCountView.setText(String.valueOf(resolvedList.size()));
            inProcessingCountView.setText(String.valueOf(inProcessingList.size()));
            // 刷新三个子界面数据
            untreatedFragment.updateList(untreatedList);
            inProcessingFragment.updateList(inProcessingList);
            resolvedFragment.updateList(resolvedList);
        }
    }
}
