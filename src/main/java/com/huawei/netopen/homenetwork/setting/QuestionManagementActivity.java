/*
 * Shows the user's feedback tickets on three pager pages: untreated, in processing and resolved.
 * Each page has a tab header that shows its ticket count. initView binds the views first, then
 * seeds the three lists from intent extras, builds one QuestionTypeFragment per list and registers
 * the click listeners. Later reloads run through playEnterAnimation, which fetches every ticket,
 * sorts them into the same three list objects and pushes them to the fragments. A reload is
 * triggered by a successful deleteFeedback call or by a RESULT_OK return for REQUEST_CODE.
 */
package com.huawei.netopen.homenetwork.setting;

import com.huawei.netopen.module.core.utils.LocaleUtils;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.setting.adapter.TabPagerAdapter;
import com.huawei.netopen.homenetwork.setting.service.FeedbackService;
import com.huawei.netopen.homenetwork.setting.fragment.QuestionTypeFragment;
import com.huawei.netopen.homenetwork.setting.view.NoScrollViewPager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题处理看板
 *
 */
public class QuestionManagementActivity extends UIActivity implements OnClickListener
{

    private static final String TAG = QuestionManagementActivity.class.getCanonicalName();

    /**
     * Intent extra keys read once in initView; each one holds a parcelable ArrayList of
     * UserFeedback, and TAB_INDEX_KEY holds the starting page.
     */
    public static final String RECOVERED_DATA_KEY = "recovered_data";

    public static final String UNTREATED_DATA_KEY = "untreated_data";

    public static final String RESOLVED_DATA_KEY = "resolved_data";

    public static final String TAB_INDEX_KEY = "tab_index";

    /**
     * A result arriving with this request code and RESULT_OK makes onActivityResult reload all
     * tickets.
     */
    public static final int REQUEST_CODE = 100;

    private static final Object LOCK = new Object();

    private static Resources resources;

    private NoScrollViewPager viewPager;

    private LinearLayout untreatedTab, inProcessingTab, resolvedTab;

    private TextView untreatedCount, inProcessingCount, resolvedCount;

    private TextView untreatedLabel, inProcessingLabel, resolvedLabel;

    private ImageView backButton;

    /**
     * These three lists are created once in initView and only cleared and refilled afterwards, so
     * the references stay the same for the life of the activity.
     */
    private List<UserFeedback> untreatedList;

    private List<UserFeedback> recoveredList;

    private List<UserFeedback> resolvedList;

    /**
     * Kept as fields so a reload can call updateData on each page without looking it up in the
     * pager adapter.
     */
    private QuestionTypeFragment untreatedFragment;

    private QuestionTypeFragment recoveredFragment;

    private QuestionTypeFragment resolvedFragment;

    @Override
    protected void applyStatusBar(final int colorId, final boolean imgWhite, final boolean fitSystem)
    {
        // The caller's colorId and imgWhite are ignored; the bar always gets the theme color with
        // the non-white icon setting.
        super.applyStatusBar(R.color.theme_color, false, fitSystem);
    }

    @Override
    protected void initView(final Bundle savedInstanceState)
    {
        // Binds every view field used below, so it must run before the counts are set or the pager
        // is configured, otherwise those fields are still null.
        playExitAnimation();
        final List<Fragment> fragments = new ArrayList<>();

        final Intent intent = getIntent();
        // A missing extra becomes an empty list rather than null, so the size calls below and the
        // later clear/add in a reload always have a list to work on.
        untreatedList = intent.getParcelableArrayListExtra(UNTREATED_DATA_KEY) != null
                ? intent.getParcelableArrayListExtra(
                        UNTREATED_DATA_KEY) : new ArrayList<>();
        recoveredList = intent.getParcelableArrayListExtra(RECOVERED_DATA_KEY) != null
                ? intent.getParcelableArrayListExtra(RECOVERED_DATA_KEY) : new ArrayList<>();
        resolvedList = intent.getParcelableArrayListExtra(RESOLVED_DATA_KEY) != null
                ? intent.getParcelableArrayListExtra(RESOLVED_DATA_KEY) : new ArrayList<>();

        untreatedCount.setText(String.valueOf(untreatedList.size()));
        inProcessingCount.setText(String.valueOf(recoveredList.size()));
        resolvedCount.setText(String.valueOf(resolvedList.size()));

        // The second argument is 1, 2 or 3, while the pager index for the same page is 0, 1 or 2;
        // keep both in step if pages are reordered.
        untreatedFragment = QuestionTypeFragment.newInstance(untreatedList, 1);
        recoveredFragment = QuestionTypeFragment.newInstance(recoveredList, 2);
        resolvedFragment = QuestionTypeFragment.newInstance(resolvedList, 3);

        fragments.add(untreatedFragment);
        fragments.add(recoveredFragment);
        fragments.add(resolvedFragment);
        final int defIndex = getIntent().getIntExtra(TAB_INDEX_KEY, 0);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 5 exceeds the three pages, so ViewPager keeps every fragment alive and
        // updateData during a reload reaches all of them.
        viewPager.setOffscreenPageLimit(5);
        // A TAB_INDEX_KEY outside 0..2 leaves every tab in its existing color, because
        // updateTabColors has no matching case.
        viewPager.setCurrentItem(defIndex, false);
        updateTabColors(defIndex);
        // Click listeners are registered last, after the fragments and pager exist, so a tab tap
        // cannot reach an unconfigured pager.
        restartApp();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_question_management;
    }

    private void playEnterAnimation()
    {
        // Requests all tickets from page offset 0 and rebuilds the three tabs from the response;
        // it runs after a delete succeeds and after an edit screen returns RESULT_OK.
        FeedbackService.getUserFeedbacks(0, FeedbackQueryType.ALL, new Callback<GetUserFeedbacksResult>()
        {
            @Override
            public void handle(final GetUserFeedbacksResult getUserFeedbacksResult)
            {
                onFeedbacksLoaded(getUserFeedbacksResult);
            }

            public void onFeedbacksLoaded(GetUserFeedbacksResult getUserFeedbacksResult)
            {
                final List<UserFeedback> list = getUserFeedbacksResult.getUserFeedbackList();
                // A null list leaves the previous lists, counts and fragments unchanged.
                if (list != null)
                {
                    untreatedList.clear();
                    resolvedList.clear();
                    recoveredList.clear();
                    for (UserFeedback userFeedback : list)
                    {
                        // Only PENDING_REPLY goes to untreated and only RESOLVED to resolved;
                        // every other status goes to the in-processing tab. For example, 2
                        // pending, 1 resolved and 2 other tickets give counts 2, 2 and 1.
                        if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_REPLY)
                        {
                            untreatedList.add(userFeedback);
                        } else if (userFeedback.getStatus() == UserFeedbackStatus.RESOLVED)
                        {
                            resolvedList.add(userFeedback);
                        } else
                        {
                            recoveredList.add(userFeedback);
                        }
                    }
                    untreatedCount.setText(String.valueOf(untreatedList.size()));
                    resolvedCount.setText(String.valueOf(resolvedList.size()));
                    inProcessingCount.setText(String.valueOf(recoveredList.size()));
                    untreatedFragment.updateData(untreatedList);
                    recoveredFragment.updateData(recoveredList);
                    resolvedFragment.updateData(resolvedList);
                }
            }

            @Override
            public void exception(final ActionException e)
            {
                // A failed reload is only logged, so the screen keeps showing the last loaded
                // data.
                Log.i(TAG, "QuestionManagementActivity: userFeedbacks," + e.toString());
                Log.i(TAG, "QuestionManagementActivity: userFeedbacks," + e.getErrorCode() + "--"
                        + e.getErrorMessage());
            }
        });
    }

    private void playExitAnimation()
    {
        // Despite its name, this method plays no animation; it sets the title and looks up the
        // view references.
        final TextView centerTitle = findViewById(R.id.topdefault_centertitle);
        centerTitle.setText(R.string.feedback_ticket_manager);
        centerTitle.setTextSize(15);
        viewPager = findViewById(R.id.viewpager);
        untreatedTab = findViewById(R.id.tab_untreated);
        inProcessingTab = findViewById(R.id.tab_in_processing);
        resolvedTab = findViewById(R.id.tab_resolved);
        untreatedCount = findViewById(R.id.tv_untreated_num);
        untreatedLabel = findViewById(R.id.tv_untreated_text);
        inProcessingCount = findViewById(R.id.tv_in_processing_num);
        inProcessingLabel = findViewById(R.id.tv_in_processing_text);
        resolvedCount = findViewById(R.id.tv_resolved_num);
        resolvedLabel = findViewById(R.id.tv_resolved_text);
        backButton = findViewById(R.id.topdefault_leftbutton);
    }

    /**
     * Highlights the count and label of the chosen tab (0 untreated, 1 in processing, 2 resolved)
     * with the checked color and resets the other two. Any other position changes nothing.
     */
    public void updateTabColors(int position)
    {
        switch (position)
        {
            case 0:
                untreatedCount.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                untreatedLabel.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                inProcessingCount.setTextColor(getResources().getColor(R.color.support_text_color));
                inProcessingLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                resolvedCount.setTextColor(getResources().getColor(R.color.support_text_color));
                resolvedLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                break;
            case 1:
                untreatedCount.setTextColor(getResources().getColor(R.color.support_text_color));
                untreatedLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                inProcessingCount.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                inProcessingLabel.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                resolvedCount.setTextColor(getResources().getColor(R.color.support_text_color));
                resolvedLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                break;
            case 2:
                untreatedCount.setTextColor(getResources().getColor(R.color.support_text_color));
                untreatedLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                inProcessingCount.setTextColor(getResources().getColor(R.color.support_text_color));
                inProcessingLabel.setTextColor(getResources().getColor(R.color.support_text_color));
                resolvedCount.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                resolvedLabel.setTextColor(getResources().getColor(R.color.support_text_checked_color));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View v)
    {
        int currentPosition;
        // The ids are mapped to the same 0..2 indexes as the pager pages; the back button closes
        // the activity and unknown ids are ignored.
        switch (v.getId())
        {
            case R.id.tab_untreated:
                currentPosition = 0;
                break;
            case R.id.tab_in_processing:
                currentPosition = 1;
                break;
            case R.id.tab_resolved:
                currentPosition = 2;
                break;
            case R.id.topdefault_leftbutton:
                finish();
                return;
            default:
                return;
        }
        // Switches the page without a scroll animation, then recolors the tabs to match, since the
        // pager change does not do that itself here.
        viewPager.setCurrentItem(currentPosition, false);
        updateTabColors(currentPosition);
    }

    private void restartApp()
    {
        // The activity itself handles clicks for the three tabs and the back button, all routed
        // through onClick.
        untreatedTab.setOnClickListener(this);
        inProcessingTab.setOnClickListener(this);
        resolvedTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 删除问题，成功后刷新界面
     *
     * @param userFeedback 要删除的问题
     */
    public void deleteFeedback(final UserFeedback userFeedback)
    {
        // Deletes on the server by feedback id. Local lists are not edited directly; a successful
        // delete reloads everything so counts and pages come from the server.
        FeedbackService.deleteFeedback(userFeedback.getFeedbackId(), new Callback<DeleteFeedbackResult>()
        {

            @Override
            public void handle(final DeleteFeedbackResult deleteFeedbackResult)
            {
                onDeleteResult(deleteFeedbackResult);
            }

            @Override
            public void exception(final ActionException e)
            {
                // Both a transport exception and a result that reports failure end in the same
                // notice dialog.
                CallbackLogger.error(TAG, "delete question failed code:" + e.getErrorCode() + "msg:" + e.getErrorMessage());
                showDeleteFailedDialog();
            }

            public void onDeleteResult(DeleteFeedbackResult deleteFeedBackResult)
            {
                if (deleteFeedBackResult.isSuccess())
                {
                    CallbackLogger.info(TAG, "delete question success!");
                    // Refreshes all three tabs rather than removing the single item, so a ticket
                    // whose status changed meanwhile also lands in the right list.
                    playEnterAnimation();
                } else
                {
                    CallbackLogger.info(TAG, "delete question failed!");
                    showDeleteFailedDialog();
                }
            }
        });

    }

    private void showDeleteFailedDialog()
    {
        // A dialog with a single confirm button and a null listener, so dismissing it triggers no
        // further action.
        DialogUtils.showConfirmDialog(QuestionManagementActivity.this, getString(R.string.notice),
                getString(R.string.delete_failed), getString(R.string.confirm), null);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled return or another request
        // causes no reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE)
        {
            playEnterAnimation();
        }
    }

    @Override
    protected void attachBaseContext(final Context newBase)
    {
        // From API 24 (N) on, the base context is wrapped by LocaleUtils so resources resolve in
        // the app's chosen locale; older versions use the context unchanged.
        super.attachBaseContext(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleUtils.wrapContext(newBase) : newBase);
    }
}
