/*
 * Shows one page of a device's running report, day or week, as a RecyclerView of traffic rows. The
 * page index, device MAC and tip flag arrive through the constructor and are also stored as
 * arguments, which onCreate reads back so a recreated fragment recovers them. onViewCreated maps
 * the page index to a report type, builds the list with an empty data set, then asks a
 * RunningReportDataProvider for TrafficFlow items, each becoming an Item drawn by a
 * ReportViewHolder. The host's waiting screen is shown before the request, and only the day page
 * dismisses it when the answer arrives.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.TrafficFlow;
import com.huawei.netopen.module.ont.activity.ReportViewHolder;
import com.huawei.netopen.module.ont.activity.RunningReportDataProvider;
import com.huawei.netopen.module.ont.activity.RunningReportDataProvider.Item;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 说明：运行报告页，按天或按周展示流量数据
 *
 */
public class RunningReportFragment extends Fragment {
    private static final String TAG = RunningReportFragment.class.getSimpleName();

    /**
     * Arguments key for the page index; the MAC and tip flag reuse the activity's extra keys.
     */
    private static final String ARG_PAGE_INDEX = "PAGE_INDEX";

    /**
     * PAGE_DAY or PAGE_WEEK for a working page; PAGE_NONE makes onViewCreated finish the host
     * activity.
     */
    private int pageIndex;

    private String deviceMac;

    private boolean showTip;

    private RecyclerViewAdapter adapter;

    /**
     * Leaves pageIndex at PAGE_NONE until onCreate takes the page from the arguments, as when the
     * system recreates a page; with no arguments onViewCreated finishes the host activity.
     */
    public RunningReportFragment() {
        super(R.layout.fragment_ont_running_report);
        this.pageIndex = RunningReportActivity.PAGE_NONE;
        this.deviceMac = "";
    }

    /**
     * Copies all three values into the arguments bundle as well as the fields, since only the
     * arguments survive when the system recreates the fragment through the no-arg constructor.
     */
    public RunningReportFragment(String deviceMac, int pageIndex, boolean showTip) {
        super(R.layout.fragment_ont_running_report);
        this.deviceMac = deviceMac;
        this.pageIndex = pageIndex;
        this.showTip = showTip;
        Bundle arguments = new Bundle();
        arguments.putString(RunningReportActivity.EXTRA_STA_DEVICE_MAC, deviceMac);
        arguments.putInt(ARG_PAGE_INDEX, pageIndex);
        arguments.putBoolean(RunningReportActivity.EXTRA_SHOW_TIP, showTip);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page recreated through the no-arg constructor gets its device and page back here.
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceMac = arguments.getString(RunningReportActivity.EXTRA_STA_DEVICE_MAC);
            // A missing page index falls back to PAGE_NONE and a missing tip flag to false.
            pageIndex = arguments.getInt(ARG_PAGE_INDEX, RunningReportActivity.PAGE_NONE);
            showTip = arguments.getBoolean(RunningReportActivity.EXTRA_SHOW_TIP);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // report type follows the page: 0 for the day page, 1 for the week page
        final int reportType;
        // Any index other than PAGE_DAY or PAGE_WEEK calls finish() on getActivity() and returns before any
        // view or request is set up.
        switch (pageIndex) {
            case RunningReportActivity.PAGE_DAY:
                reportType = 0;
                break;
            case RunningReportActivity.PAGE_WEEK:
                reportType = 1;
                break;
            default:
                getActivity().finish();
                return;
        }

        // Captures this page's reportType and showTip, so every row view holder is built for the
        // same report type and tip setting.
        final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.item_ont_running_report, parent, false);
                ReportViewHolder viewHolder =
                        new ReportViewHolder(RunningReportFragment.this, inflater, itemView, reportType);
                viewHolder.setTipShow(showTip);
                return viewHolder;
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.rv_running_report);
        adapter = new RecyclerViewAdapter(new EmptyTipItem(R.string.no_data_tips, R.drawable.empty_running_report));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list starts empty until the request's callback replaces the data.
        adapter.setDataList(Collections.emptyList());
        adapter.notifyDataSetChanged();
        // The anonymous subclass decides how each TrafficFlow becomes an Item, pairing it with the
        // factory above so rows use ReportViewHolder.
        RunningReportDataProvider dataProvider = new RunningReportDataProvider(getActivity(), deviceMac, reportType) {
            @Override
            protected Item createItem(TrafficFlow trafficFlow) {
                return new Item(trafficFlow, viewHolderFactory);
            }
        };

        ((UIActivity) getActivity()).showWaitingScreen();
        dataProvider.request(new Callback<List<Item>>() {
            @Override
            public void handle(List<Item> list) {
                recyclerView.setVisibility(View.VISIBLE);
                // Copies the result into a new ArrayList so the adapter keeps its own list rather
                // than the one the provider handed over.
                adapter.setDataList(new ArrayList<>(list));
                adapter.notifyDataSetChanged();
                // Only the day page dismisses the waiting screen, and only when the host is a
                // UIActivity.
                if (pageIndex == RunningReportActivity.PAGE_DAY && getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException exception) {
                recyclerView.setVisibility(View.VISIBLE);
                // On failure the list is cleared, the error is logged, and a toast shows the
                // message ErrorMessageUtil maps from the error code.
                adapter.setDataList(Collections.<Item>emptyList());
                adapter.notifyDataSetChanged();
                if (pageIndex == RunningReportActivity.PAGE_DAY && getActivity() instanceof UIActivity) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                }
                Logger.error(TAG, "Fail to get traffic data %s", exception.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

}
