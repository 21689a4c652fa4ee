/*
 * Shows one category of the user's feedback entries in a list, with an empty-state tip chosen by
 * category. newInstance stores a copy of the entries and the category in the arguments. After
 * BaseFragment inflates the style-dependent layout, initView builds the adapter over feedbackList
 * and initData fills that list from the arguments. Item taps open the detail screen and delete
 * taps are handed to the host list activity, while updateList lets the host replace the shown
 * entries later.
 */
package com.huawei.netopen.homenetwork.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import com.huawei.netopen.module.mysetting.activity.QuestionDetailActivity;
import com.huawei.netopen.homenetwork.settingv2.FeedbackListV2Activity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackAdapter;

/**
 *  My feedback page Fragment
 */

public class QuestionTypeFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores the entries and the category that initData reads
     * back.
     */
    private static final String KEY_LIST_DATA = "list_data";
    private static final String KEY_LIST_DATA_TYPE = "list_data_type";

    /**
     * Category codes; initData shows its own empty tip for 1 and 2, and any other value, including
     * the default 0, gets the resolved tip.
     */
    public static final int TYPE_UNTREATED = 1;
    public static final int TYPE_RECOVERED = 2;
    public static final int TYPE_RESOLVED = 3;

    /**
     * Create the data passing instance of the {@link QuestionTypeFragment}.
     * @param arrayList List of passed data
     * @param listDataType feedback type: {@link #TYPE_UNTREATED}, {@link #TYPE_RECOVERED} or {@link #TYPE_RESOLVED}
     * @return QuestionTypeFragment
     */
    public static QuestionTypeFragment newInstance(List<UserFeedback> arrayList, int listDataType) {
        QuestionTypeFragment fragment = new QuestionTypeFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList only accepts that type, so
        // callers may pass any List implementation.
        bundle.putParcelableArrayList(KEY_LIST_DATA, new ArrayList<>(arrayList));
        bundle.putInt(KEY_LIST_DATA_TYPE, listDataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Backs the adapter; once initView creates it, it is changed only in place so the adapter
     * keeps working on the same instance.
     */
    private List<UserFeedback> feedbackList;

    private FeedbackAdapter feedbackAdapter;

    private ListView listView;

    /**
     * Toggled only in updateList, always opposite to listView there.
     */
    private LinearLayout emptyLayout;

    private TextView emptyTipView;

    // Feedback type: TYPE_UNTREATED, TYPE_RECOVERED or TYPE_RESOLVED
    private int feedbackType;

    @Override
    protected void initData() {
        // initView has just replaced feedbackList with a new empty list, so on each view creation
        // this branch reloads from the arguments.
        if (feedbackList.isEmpty()) {
            Bundle bundle = getArguments();
            List<UserFeedback> data = null;
            // Without arguments feedbackType keeps its current value (0 on a new instance) and no
            // entries load, which leads to the resolved tip and a hidden list.
            if (bundle != null && !bundle.isEmpty()) {
                feedbackType = bundle.getInt(KEY_LIST_DATA_TYPE);
                data = bundle.getParcelableArrayList(KEY_LIST_DATA);
            }
            if (feedbackType == TYPE_UNTREATED) {
                emptyTipView.setText(R.string.empty_untreated_question);
            } else if (feedbackType == TYPE_RECOVERED) {
                emptyTipView.setText(R.string.empty_recovered_question);
            } else {
                emptyTipView.setText(R.string.empty_resolved_question);
            }
            if (data != null && !data.isEmpty()) {
                feedbackList.addAll(data);
            }

            // An empty result hides the list; a non-empty one shows it and tells the adapter that
            // the backing list grew.
            if (feedbackList.isEmpty()) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                feedbackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView(View view) {
        emptyTipView = view.findViewById(R.id.tv_empty_tip);
        ImageView ivTip = view.findViewById(R.id.iv_empty_image);
        ivTip.setImageResource(R.drawable.no_record);

        listView = view.findViewById(R.id.question_list);
        emptyLayout = view.findViewById(R.id.empty_layout);

        listView.setVisibility(View.VISIBLE);
        feedbackList = new ArrayList<>();
        feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList);
        feedbackAdapter.setOnFeedbackActionListener(new FeedbackAdapter.OnFeedbackActionListener() {
            @Override
            public void onItemClick(int index, String imgPreUrl, UserFeedbackStatus userFeedbackStatusTemp) {
                // Enter the feedback details page
                UserFeedback userFeedback = feedbackList.get(index);
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("feedbackEntity", userFeedback);
                // Started through the host activity with request code 100, so the result goes to
                // the activity's onActivityResult rather than this fragment's.
                requireActivity().startActivityForResult(intent, 100);
            }

            @Override
            public void onFeedbackClick(UserFeedback userFeedback) {
                // Uses the same style flag as getLayoutId to pick the host type, so under V2 style
                // the host must be FeedbackListV2Activity and otherwise FeedbackListActivity; the
                // deletion itself happens there.
                if (RoleUtil.isV2Style()) {
                    FeedbackListV2Activity activity = (FeedbackListV2Activity) getActivity();
                    if (activity != null) {
                        activity.deleteFeedback(userFeedback);
                    }
                } else {
                    FeedbackListActivity activity = (FeedbackListActivity) getActivity();
                    if (activity != null) {
                        activity.deleteFeedback(userFeedback);
                    }
                }
            }

            // Image taps are ignored on this page.
            public void onImageClick(String imgPreUrl) {
            }
        });
        listView.setAdapter(feedbackAdapter);
    }

    @Override
    protected int getLayoutId() {
        return RoleUtil.isV2Style() ? R.layout.fragment_question_type_v2 : R.layout.fragment_question_type;
    }

    /**
     * Replaces the shown feedback list
     * @param dataList feedback list
     */
    public void updateList(List<UserFeedback> dataList) {
        // Null or empty input only swaps in the empty layout; feedbackList keeps its old entries,
        // hidden along with the list.
        if (dataList == null || dataList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Cleared and refilled rather than reassigned, because the adapter was built over this
            // instance; notifyDataSetChanged then redraws the rows.
            feedbackList.clear();
            feedbackList.addAll(dataList);
            feedbackAdapter.notifyDataSetChanged();
        }
    }
}
