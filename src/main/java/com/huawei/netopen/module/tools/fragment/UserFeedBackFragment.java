/*
 * Lists user feedback work orders for one query type and time order, ten per page, through a
 * presenter that reports back via onFeedbackLoaded and onFeedbackComplete. pageIndex is shared
 * state: the first load, pull-to-refresh and refreshWithOrder use page 0, which replaces the list,
 * while load-more increments it and appends. The root view is created once and reused, so list
 * setup and the first load run only on the first onCreateView. Tapping a row opens
 * WorkOrderDetailActivity with that feedback.
 */
package com.huawei.netopen.module.tools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netopen.common.ui.view.xlist.XListView;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.activity.WorkOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackAdapter;
import unnamed.FeedbackContracts;
import unnamed.FeedbackListPresenter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PhoneDialer;

public class UserFeedBackFragment extends BaseFragment implements FeedbackContracts.FeedbackListener {
    private static final int REQUEST_DETAIL = 1;

    /**
     * Page length sent to the presenter, and also the load-more threshold: a page shorter than
     * this is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private static final String EXTRA_FEEDBACK = "feedback";

    private FeedbackContracts.FeedbackQuery presenter;

    private XListView listView;

    private FeedbackAdapter adapter;

    private FeedbackQueryType queryType;

    private FeedbackTimeOrder timeOrder;

    /**
     * Page number starting at 0; reset to 0 on refresh or order change and incremented on
     * load-more.
     */
    private int pageIndex;

    private View rootView;

    /**
     * Handed to the adapter once and then only edited in place, never replaced.
     */
    private List<UserFeedback> feedbackList;

    public UserFeedBackFragment(FeedbackQueryType queryType, FeedbackTimeOrder timeOrder) {
        super();
        this.queryType = queryType;
        this.timeOrder = timeOrder;
    }

    private void initData() {
        presenter = new FeedbackListPresenter(this);

        // The loading indicator is dismissed in onFeedbackComplete.
        showLoading();
        loadFeedback();
    }

    private void initListView(View view) {
        listView = view.findViewById(R.id.lv_dealed_work_order);

        feedbackList = new ArrayList<>();
        adapter = new FeedbackAdapter(getActivity(), feedbackList, R.layout.item_user_feedack);
        listView.setAdapter(adapter);
    }

    private void loadFeedback() {
        presenter.queryFeedback(queryType, pageIndex, PAGE_SIZE, timeOrder);
    }

    private void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
            // Positions are offset by one: the first feedback arrives as position 1 and maps to
            // index 0.
            intent.putExtra(EXTRA_FEEDBACK, feedbackList.get(position - 1));
            startActivityForResult(intent, REQUEST_DETAIL);
        });
        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onLoadMore() {
                // onFeedbackLoaded appends this page because pageIndex is no longer 0.
                pageIndex++;
                loadFeedback();
            }

            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadFeedback();
            }
        });
        adapter.setOnPhoneClickListener(phoneNumber -> PhoneDialer.dialNumber(getActivity(), phoneNumber));
    }

    public void refreshWithOrder(FeedbackTimeOrder timeOrder) {
        this.timeOrder = timeOrder;
        // Starting again from page 0 makes onFeedbackLoaded replace the rows instead of appending
        // pages in the new order.
        pageIndex = 0;
        loadFeedback();
    }

    @Override
    public void onFeedbackLoaded(List<UserFeedback> userFeedbacks) {
        // An empty or null page ends paging. Only on page 0 does it also clear the list and show
        // the no-record view, so an empty later page keeps the earlier rows.
        if (userFeedbacks == null || userFeedbacks.isEmpty()) {
            listView.setPullLoadEnable(false);
            listView.stopLoadMore();
            if (pageIndex == 0) {
                feedbackList.clear();
                adapter.notifyDataSetChanged();
                rootView.findViewById(R.id.no_record).setVisibility(View.VISIBLE);
            }
            return;
        }
        // For example, a full page of 10 keeps load-more on, while 7 rows turns it off.
        listView.setPullLoadEnable(userFeedbacks.size() >= PAGE_SIZE);
        if (pageIndex == 0) {
            feedbackList.clear();
        }
        feedbackList.addAll(userFeedbacks);
        adapter.notifyDataSetChanged();
        rootView.findViewById(R.id.no_record).setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreation, so setup and the first load happen once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_feedback, container, false);
            initListView(rootView);
            setListeners();
            initData();
        }

        return rootView;
    }

    @Override
    public void onFeedbackComplete() {
        // Stops both pull indicators and the loading indicator together, since the fragment does
        // not track which action started the query.
        listView.stopRefresh();
        listView.stopLoadMore();
        dismissLoading();
    }
}
