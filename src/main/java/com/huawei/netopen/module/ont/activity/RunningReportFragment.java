/*
 * Fragment page that shows one running-report cycle, either for the gateway or for one station.
 * Position 0 maps to the day cycle and position 1 to the week cycle; any other position closes the
 * host activity. onViewCreated builds the recycler view, an adapter with an empty-data tip and an
 * anonymous data provider whose items use a ReportViewHolder factory, then starts the request. The
 * MAC, position and station flag are kept both in fields and in the fragment arguments, so a page
 * recreated through the no-arg constructor restores them in onCreate.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.TrafficFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RunningReportFragment extends Fragment {
    private static final String TAG = RunningReportFragment.class.getSimpleName();

    private RecyclerView recycleView;
    private RecyclerViewAdapter mAdapter;

    private RunningReportDataProvider dataProvider;

    /**
     * Key used in the arguments Bundle for the page position.
     */
    private static final String ARG_POSITION = "POSITION";

    private int mPosition;

    private String mStaDeviceMac;

    /**
     * Stored under the SHOW_TIP key and passed to every view holder through setTipShow.
     */
    private boolean mIsSta;

    /**
     * Writes the same values into the arguments Bundle so that onCreate can restore them after
     * recreation.
     */
    public RunningReportFragment(String staDeviceMac, int position, boolean isSta) {
        super(R.layout.fragment_ont_running_report);
        mStaDeviceMac = staDeviceMac;
        mPosition = position;
        mIsSta = isSta;
        Bundle arguments = new Bundle();
        arguments.putString(RunningReportActivity.STA_DEVICE_MAC, staDeviceMac);
        arguments.putInt(ARG_POSITION, position);
        arguments.putBoolean(RunningReportActivity.SHOW_TIP, isSta);
        setArguments(arguments);
    }

    /**
     * Position -1 matches neither cycle, which onViewCreated treats as a reason to finish the host
     * activity; onCreate replaces it with the position in the arguments, as when the system
     * recreates a page.
     */
    public RunningReportFragment() {
        super(R.layout.fragment_ont_running_report);
        mPosition = -1;
        mStaDeviceMac = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page recreated through the no-arg constructor gets its device and position back here.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing MAC comes back as null, and the provider treats null like an empty MAC, so
            // the page queries the gateway.
            mStaDeviceMac = arguments.getString(RunningReportActivity.STA_DEVICE_MAC);
            mPosition = arguments.getInt(ARG_POSITION, -1);
            mIsSta = arguments.getBoolean(RunningReportActivity.SHOW_TIP);
        }
    }

    /**
     * Shows the list with no items, removes the waiting screen on the position-0 page, logs the
     * error and shows a toast with the message mapped from the error code.
     */
    private void doWithCreateException(ActionException ex, RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setDataList(Collections.emptyList());
        mAdapter.notifyDataSetChanged();
        // Every page shows the waiting screen in requestData, but only the position-0 page
        // dismisses it.
        if (mPosition == 0 && getActivity() instanceof UIActivity) {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
        Logger.error(TAG, "Fail to get traffic data %s", ex.getErrorMessage());
        ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(ex.getErrorCode()));
    }

    /**
     * Shows the waiting screen, then asks the provider for items. The adapter is updated on
     * success, and failures go to doWithCreateException.
     */
    private void requestData() {
        if (getActivity() instanceof UIActivity) {
            ((UIActivity) getActivity()).showWaitingScreen();
        }
        dataProvider.request(new Callback<List<RunningReportDataProvider.Item>>() {
            @Override
            public void handle(List<RunningReportDataProvider.Item> items) {
                recycleView.setVisibility(View.VISIBLE);
                // Gives the adapter its own ArrayList, because the provider can return the
                // immutable lists from Collections.emptyList or singletonList.
                mAdapter.setDataList(new ArrayList<>(items));
                mAdapter.notifyDataSetChanged();
                if (mPosition == 0 && getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException ex) {
                doWithCreateException(ex, recycleView);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final int cycleType;
        if (mPosition == 0) {
            cycleType = 0;
        } else if (mPosition == 1) {
            cycleType = 1;
        } else {
            getActivity().finish();
            return;
        }
        // The factory captures cycleType and mIsSta, so each row's view holder knows its cycle and
        // whether to show the tip.
        final RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.item_ont_running_report, parent, false);
                ReportViewHolder viewHolder = new ReportViewHolder(RunningReportFragment.this, inflater, view, cycleType);
                viewHolder.setTipShow(mIsSta);
                return viewHolder;
            }
        };
        recycleView = view.findViewById(R.id.rv_running_report);
        mAdapter = new RecyclerViewAdapter(new EmptyTipItem(com.huawei.netopen.common.R.string.no_data_tips, R.drawable.empty_running_report));
        recycleView.setAdapter(mAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list so the page shows the empty-data tip until the request
        // returns.
        mAdapter.setDataList(Collections.emptyList());
        mAdapter.notifyDataSetChanged();

        // The provider gets the activity as its Context.
        dataProvider = new RunningReportDataProvider(getActivity(), mStaDeviceMac, cycleType) {
            @Override
            protected Item createItem(TrafficFlow group) {
                return new Item(group, factory);
            }
        };
        requestData();
    }
}
