/*
 * Shows one status category of the user's feedback entries in a list, with an empty-state view
 * when there are none. newInstance stores a copy of the initial entries and a category number in
 * the fragment arguments. initView builds the views and an adapter bound to the shared
 * feedbackList, and initData later fills that same list from the arguments. initData and
 * updateList both change feedbackList in place and then notify the adapter. Taps on an entry open
 * the detail screen, and deletions are passed to the hosting FeedbackListActivity.
 */
package com.huawei.netopen.module.mysetting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.fragment.BaseFragment;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import com.huawei.netopen.module.mysetting.activity.QuestionDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackListAdapter;

public class QuestionTypeFragment extends BaseFragment {
    private static final String TAG=QuestionTypeFragment.class.getName();

    /**
     * 未处理
     */
    public static final int TYPE_UNTREATED = 1;

    /**
     * 已恢复
     */
    public static final int TYPE_RECOVERED = 2;

    /**
     * 已解决
     */
    public static final int TYPE_RESOLVED = 3;

    /**
     * Argument key for the initial entries; written by newInstance and read back in initData.
     */
    protected static final String LIST_DATA_KEY = "list_data";

    /**
     * Argument key for the category number, which initData reads into feedbackType.
     */
    protected static final String LIST_DATA_TYPE_KEY = "list_data_type";

    /**
     * Only chooses the empty-state text in initData; it stays 0 without arguments, and 0 falls
     * into the resolved branch.
     */
    protected int feedbackType;

    protected ListView listView;

    protected LinearLayout emptyLayout;

    protected TextView emptyTip;

    protected FeedbackListAdapter adapter;

    /**
     * The adapter holds this exact list object, so it must be changed with clear/addAll rather
     * than replaced, or the adapter stops seeing updates.
     */
    protected List<UserFeedback> feedbackList;

    /**
     * 创建投诉Fragment
     *
     * @param list 初始显示数据
     * @param type 数据类型
     * @return 投诉Fragment
     */
    public static QuestionTypeFragment newInstance(List<UserFeedback> list, int type) {
        QuestionTypeFragment questionTypeFragment = new QuestionTypeFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the entries are copied into one; a null
        // list throws NullPointerException in addAll.
        ArrayList<UserFeedback> feedbackList = new ArrayList<>();
        feedbackList.addAll(list);
        args.putParcelableArrayList(LIST_DATA_KEY, feedbackList);
        args.putInt(LIST_DATA_TYPE_KEY, type);
        questionTypeFragment.setArguments(args);
        return questionTypeFragment;
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_question_type;
    }

    @Override
    protected void initView(View view) {
        emptyTip = view.findViewById(R.id.tv_empty_tip);
        ImageView emptyImg = view.findViewById(R.id.iv_empty_image);

        emptyImg.setImageResource(com.huawei.netopen.common.R.drawable.no_record);
        listView = view.findViewById(R.id.question_list);
        emptyLayout = view.findViewById(R.id.empty_layout);

        listView.setVisibility(View.VISIBLE);

        feedbackList = new ArrayList<>();
        adapter = new FeedbackListAdapter(getActivity(), feedbackList);
        adapter.setListener(new FeedbackListAdapter.FeedbackActionListener() {
            @Override
            public void onFeedbackHandle(int position, String feedbackId, UserFeedbackStatus status) {
                // Indexes feedbackList directly, so adapter positions must match this list's
                // order.
                UserFeedback feedback = feedbackList.get(position);
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("feedbackEntity", feedback);
                // Started from the host activity with request code 100, so the result arrives in
                // the activity's onActivityResult rather than in this fragment's.
                requireActivity().startActivityForResult(intent, 100);
            }

            @Override
            public void onFeedbackDeleted(UserFeedback feedback) {
                // The host must be a FeedbackListActivity for this cast to succeed; getActivity()
                // returns null once the fragment is detached, which the check skips.
                FeedbackListActivity activity = (FeedbackListActivity) getActivity();
                if (activity != null) {
                    activity.deleteFeedback(feedback);
                }
            }

            @Override
            public void onImageClicked(String imagePath) {
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * 更新界面数据
     *
     * @param list 数据
     */
    public void updateList(List<UserFeedback> list) {

        // Guards against calls made before initView has created the views and the list.
        if (emptyLayout == null || listView == null || feedbackList == null) {
            Logger.error(TAG,"update failed, return");
            return;
        }
        // An empty or null list only swaps visibility and returns, leaving feedbackList and the
        // adapter as they were.
        if (list == null || list.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
            
        }

        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Replaced in place so the adapter's reference stays valid.
        feedbackList.clear();
        feedbackList.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // A non-empty list means data is already loaded, so arguments are not appended again if
        // initData runs more than once; it relies on initView having created feedbackList.
        if (!feedbackList.isEmpty()) {
            return;
        }

        Bundle bundle = getArguments();
        ArrayList<UserFeedback> listData = null;
        if (bundle != null && !bundle.isEmpty()) {
            feedbackType = bundle.getInt(LIST_DATA_TYPE_KEY);
            listData = bundle.getParcelableArrayList(LIST_DATA_KEY);
        }

        // Types 1 and 2 get their own empty text; any other value, including a missing argument
        // (0), shows the resolved text.
        if (feedbackType == TYPE_UNTREATED) {
            emptyTip.setText(R.string.empty_untreated_question);
        } else if (feedbackType == TYPE_RECOVERED) {
            emptyTip.setText(R.string.empty_recovered_question);
        } else {
            emptyTip.setText(R.string.empty_resolved_question);
        }

        if (listData != null && !listData.isEmpty()) {
            feedbackList.addAll(listData);
        }

        // Only hides the list here; emptyLayout keeps whatever visibility the layout gives it.
        if (feedbackList.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }

        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
