/*
 * Shows traffic statistics for one AP as a list of cards, each with an upload/download curve chart
 * and speed texts. The AP serial and statType travel in the fragment arguments. onCreate builds an
 * ApRunningReportDataProvider that wraps each ApSpeed in a SpeedListItem, and onViewCreated loads
 * through it under the host's waiting screen. A successful load fills the list; a failed load
 * empties it. statType 0 gets time-of-day labels and day mode on the chart; other values use the
 * raw time strings and a daily-average tip. The host activity must be a UIActivity, because it is
 * cast to one for the waiting screen.
 */
package com.huawei.netopen.homenetwork.ontmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.ApSpeed;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.common.view.ChartLabelHelper;
import com.huawei.netopen.homenetwork.common.view.CurveChartView;
import com.huawei.netopen.module.ont.activity.ApRunningReportDataProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApDataCountFragment extends Fragment {
    private static final String TAG = ApDataCountFragment.class.getSimpleName();

    /**
     * This is an instance field because SpeedViewHolder is an inner class that reads this
     * fragment's statType and lifecycle.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

        @Override
        public ViewHolder<SpeedListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_ap_data_count, parent, false);
            return new SpeedViewHolder(itemView);
        }
    };

    private ApRunningReportDataProvider dataProvider;

    /**
     * 0 selects the in-day chart with HH:mm x labels; any other value uses raw time labels and the
     * daily-average tip.
     */
    private int statType;

    private RecyclerViewAdapter adapter;

    public ApDataCountFragment() {
        // The layout is passed to the Fragment constructor, so no onCreateView override is needed;
        // the framework recreates fragments through this public no-arg constructor.
        super(R.layout.fragment_ont_running_report);
    }

    public ApDataCountFragment(String apSN, int statType) {
        this();
        // The values go into arguments rather than fields, because the arguments are restored with
        // the fragment when the no-arg constructor recreates it.
        Bundle arguments = new Bundle();
        arguments.putString("apSN", apSN);
        arguments.putInt("statType", statType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, and getInt falls back to 0 when
        // "statType" is absent.
        this.statType = requireArguments().getInt("statType");
        // The anonymous subclass supplies the item type, so every loaded ApSpeed becomes a
        // SpeedListItem bound to this fragment's factory.
        this.dataProvider = new ApRunningReportDataProvider(requireArguments().getString("apSN"), statType) {
            @Override
            protected SpeedListItem createListItem(ApSpeed apSpeed) {
                return new SpeedListItem(apSpeed, viewHolderFactory);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_running_report);
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((UIActivity) getActivity()).showWaitingScreen();

        dataProvider.load(new Callback<List<SpeedListItem>>() {
            @Override
            public void handle(List<SpeedListItem> obj) {
                // The load can finish after the fragment has detached; returning early avoids
                // casting a null activity.
                if (getActivity() == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                ((UIActivity) getActivity()).dismissWaitingScreen();
                // The result is copied into a fresh list, so the adapter does not keep a reference
                // to the provider's list.
                adapter.setDataList(new ArrayList<>(obj));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException errorCode) {
                if (getActivity() == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                ((UIActivity) getActivity()).dismissWaitingScreen();
                // On failure the list is emptied, the error is logged and a tip mapped from the
                // error code is shown as a toast.
                adapter.setDataList(Collections.emptyList());
                adapter.notifyDataSetChanged();
                Logger.error(TAG, "Fail to get traffic data %s", errorCode.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorTip(errorCode.getErrorCode()));
            }
        });
    }

    /**
     * Carries one ApSpeed to its row; the holder reads it back through getSpeed.
     */
    public static class SpeedListItem extends ListItem {
        private final ApSpeed speed;

        public SpeedListItem(ApSpeed speed, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.speed = speed;
        }

        public ApSpeed getSpeed() {
            return speed;
        }
    }

    /**
     * This is an inner class so it can read statType and the fragment lifecycle while binding.
     */
    private class SpeedViewHolder extends ViewHolder<SpeedListItem> {

        protected TextView downSpeedView;
        protected TextView downSpeedUnitView;

        protected TextView upSpeedView;
        protected TextView upSpeedUnitView;
        protected TextView averageTypeTip;
        protected CurveChartView curveChartView;

        SpeedViewHolder(@NonNull View view) {
            super(view);
            downSpeedView = view.findViewById(R.id.tv_down_speed);
            downSpeedUnitView = view.findViewById(R.id.tv_down_speed_unit);
            upSpeedView = view.findViewById(R.id.tv_up_speed);
            upSpeedUnitView = view.findViewById(R.id.tv_up_speed_unit);
            averageTypeTip = view.findViewById(R.id.average_type_tip);
            curveChartView = view.findViewById(R.id.curve_chart_view);
            // The chart follows the fragment's lifecycle, not the view's.
            curveChartView.bindLifecycle(getLifecycle());
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int index, List<Object> payloads) {
            super.bindViewHolder(adapter, index, payloads);

            // Day mode is only ever switched on here, and the average tip is only set for non-zero
            // types.
            if (statType == 0) {
                curveChartView.setDay(true);
            } else {
                averageTypeTip.setText(R.string.average_rate_day);
            }

            List<ApSpeed.SpeedData> speedDataList = mItem.getSpeed().getSpeedDataList();
            // With no samples, nothing is plotted; the chart is hidden and the speed texts are
            // cleared.
            if (speedDataList.isEmpty()) {
                curveChartView.setVisibility(View.INVISIBLE);
                downSpeedView.setText("");
                downSpeedUnitView.setText("");
                upSpeedView.setText("");
                upSpeedUnitView.setText("");
                return;
            }
            curveChartView.setVisibility(View.VISIBLE);

            List<String> xLabels = new ArrayList<>();
            ArrayList<Float> yLabels = new ArrayList<>();
            List<Float> upDataList = new ArrayList<>();
            List<Float> downDataList = new ArrayList<>();
            List<List<Float>> dataList = new ArrayList<>();

            // max starts at 0, so it ends as the largest up or down sample, and never below 0. For
            // example, samples (up "1.5", down "3") and (up "x", down "2") give 1.5, 0 for the
            // unparsable "x", and max 3.
            float max = 0.0F;
            for (ApSpeed.SpeedData speedData : speedDataList) {
                float up = StringUtils.silentParseFloat(speedData.getAverageUs(), 0.0F);
                upDataList.add(up);
                float down = StringUtils.silentParseFloat(speedData.getAverageDs(), 0.0F);
                downDataList.add(down);

                // For statType 0 the time is formatted as HH:mm; otherwise the time string is used
                // as given.
                String label = statType == 0
                        ? FormatTimeUtil.formatDataTime("HH:mm", speedData.getTime())
                        : speedData.getTime();
                xLabels.add(label);
                max = Math.max(up, max);
                max = Math.max(down, max);
            }

            // The y labels are derived from max, and the helper also receives both series.
            ChartLabelHelper.fillYLabels(max, yLabels, upDataList, downDataList);
            // The upload series is added first, then the download series.
            dataList.add(upDataList);
            dataList.add(downDataList);
            curveChartView.setXLabels(xLabels);
            curveChartView.setYLabels(yLabels);
            // The y-axis unit comes from max, so all labels share the unit of the largest sample.
            curveChartView.setYLabelUnit(ByteSizeUtils.format(max));
            curveChartView.setDatas(dataList);
            curveChartView.playAnimation();
            curveChartView.postInvalidate();

            // These texts read getDownData and getUpData back from the chart, so they must run
            // after setDatas. Speeds are formatted with 2 decimals.
            downSpeedView.setText(GatewayNetworkUtils.formatSpeed(curveChartView.getDownData(), 2, false));
            downSpeedUnitView.setText(ByteSizeUtils.format(curveChartView.getDownData()));
            upSpeedView.setText(GatewayNetworkUtils.formatSpeed(curveChartView.getUpData(), 2, false));
            upSpeedUnitView.setText(ByteSizeUtils.format(curveChartView.getUpData()));
        }
    }
}
