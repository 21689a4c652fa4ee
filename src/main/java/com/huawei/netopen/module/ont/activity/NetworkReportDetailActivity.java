/*
 * Shows a list of daily traffic reports for one device, each drawn as a combined chart of hourly
 * traffic bars and online-minute lines. init reads the device name and MAC from intent extras and
 * sets up a RecyclerView. It then asks a RunningReportDataProvider for the items, wrapping each
 * TrafficFlow in an Item that carries the view holder factory. On success the placeholder layout
 * is hidden and the adapter list is replaced; on failure it is hidden and an error toast is shown.
 * Each NetworkReportDetailViewHolder fills its text fields and then rebuilds the chart. Bars and
 * the left axis share one 1024-step scale, and the line and the right axis share a 0–60 minute
 * range.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.TrafficFlow;
import com.huawei.netopen.module.ont.util.DataUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.UnitFormatter;

/**
 * 流量折线图图表绘制
 */
public class NetworkReportDetailActivity extends UIActivity {
    private static final String TAG = NetworkReportDetailActivity.class.getSimpleName();

    /**
     * Bar width in x units. Bars sit on integer indices, so 0.6 leaves a 0.4 gap between
     * neighbours.
     */
    private static final float BAR_WIDTH = 0.6f;

    /**
     * Divisor for one unit step. setYaxisLeft and getBarData both divide the peak by it until it
     * is 1024 or below.
     */
    private static final int MB_UNIT_VALUE = 1024;

    private static final int SEC_IN_MINUTE = 60;

    private static final int MIN_IN_HOUR = 60;

    private static final int DAY_IN_HOUR = 24;

    /**
     * Half-unit padding on both ends of the x axis, so bars centred on the first and last index
     * are not cut off.
     */
    private static final float XAXIS_OFFSET = 0.5f;

    private static final int LABEL_COUNT = 6;

    private static final int LINE_WIDTH = 2;

    private static final int DURATIONAL_TIME = 2000;

    /**
     * Only hours that divide evenly by this get a visible x label; the rest get an empty string.
     */
    private static final int XAXIS_HOUR_GAP = 3;

    /**
     * Second divisor for the minimum height given to non-zero bars in getBarData.
     */
    private static final int MIN_SHOW_DATAFLOW = 7;

    public static final String DEVICE_NAME = "DEVICE_NAME";

    public static final String STA_DEVICE_MAC = "STA_DEVICE_MAC";

    private RecyclerViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_performance_report_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        TextView deviceName = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        String name = getIntent().getStringExtra(DEVICE_NAME);
        // A missing or empty name extra falls back to the running_report title.
        if (!TextUtils.isEmpty(name)) {
            deviceName.setText(name);
        }
        else {
            deviceName.setText(R.string.running_report);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_network_performance_report_detail);
        mAdapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Handed into every Item created below; it inflates the item layout into a
        // NetworkReportDetailViewHolder.
        RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new NetworkReportDetailViewHolder(inflater.inflate(R.layout.item_network_performance_report_detail, parent, false));
            }
        };

        LinearLayout defaultLayout = findViewById(R.id.ll_item_chart);
        String deviceMac = getIntent().getStringExtra(STA_DEVICE_MAC);
        // createItem is overridden so each TrafficFlow the provider yields becomes an Item tied to
        // the factory above.
        RunningReportDataProvider dataProvider = new RunningReportDataProvider(this, deviceMac, 0) {
            @Override
            protected Item createItem(TrafficFlow data) {
                return new Item(data, factory);
            }
        };

        dataProvider.request(new Callback<List<RunningReportDataProvider.Item>>() {
            @Override
            public void handle(List<RunningReportDataProvider.Item> items) {
                // The placeholder layout is hidden in both outcomes, so it never stays on screen
                // after the request ends.
                defaultLayout.setVisibility(View.GONE);
                // A copy of the list is set, then the whole list is redrawn.
                mAdapter.setDataList(new ArrayList<>(items));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException ex) {
                defaultLayout.setVisibility(View.GONE);
                Logger.error(TAG, "Fail to get traffic data %s", ex.getErrorMessage());
                // The toast text is looked up from the error code, while the raw message only goes
                // to the log.
                ToastUtil.show(NetworkReportDetailActivity.this, ErrorCode.getErrorMsg(ex.getErrorCode()));
            }
        });
    }

    /***
     * 流量折线图表数据填充
     */
    private class NetworkReportDetailViewHolder extends ViewHolder<RunningReportDataProvider.Item> {
        private final TextView mTvDate;

        protected CombinedChart mDataChart;

        private final TextView mTvDailyTotalTraffic;

        private final TextView mTvDailyTotalTrafficUnit;

        private final TextView mTvOnlineTimeUnit;

        private final TextView mTvTrafficUnit;

        private final TextView mTvDailyTotalTimeOnline;

        /**
         * Rebuilt on every bind; setXaxisBottom reads its x range, so it must be filled before the
         * axes are set.
         */
        private CombinedData mData;

        NetworkReportDetailViewHolder(@NonNull View view) {
            super(view);
            mDataChart = view.findViewById(R.id.combined_chart);
            mTvDailyTotalTimeOnline = view.findViewById(R.id.tv_daily_total_online_duration);
            mTvDailyTotalTraffic = view.findViewById(R.id.tv_total_used_traffic);
            mTvDailyTotalTrafficUnit = view.findViewById(R.id.tv_total_used_traffic_Unit);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvOnlineTimeUnit = view.findViewById(R.id.tv_online_time_Unit);
            mTvTrafficUnit = view.findViewById(R.id.tv_traffic_Unit);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            TrafficFlow data = mItem.getData();
            mTvDate.setText(data.getDayTime(NetworkReportDetailActivity.this));
            mTvDailyTotalTimeOnline.setText(data.getTotalOnlineTime(NetworkReportDetailActivity.this));
            float totalTraffic = data.getTotalUp() + data.getTotalDown();
            // One unit is picked for the up-plus-down sum and passed to the formatter as well, so
            // the number and the unit label match.
            String unit = UnitFormatter.getSizeUnit(totalTraffic);
            mTvDailyTotalTraffic.setText(getDisplaySpeedInfo(totalTraffic, unit));
            mTvDailyTotalTrafficUnit.setText(unit);
            mTvOnlineTimeUnit.setText(com.huawei.netopen.common.R.string.minutes);
            // The chart unit label comes from the largest hourly up-plus-down sum, not from the
            // daily total.
            mTvTrafficUnit.setText(getDayFlowUnit());
            bindDataOnChart();
        }

        private void bindDataOnChart() {
            mData = new CombinedData();
            // Line data and bar data go into one CombinedData before it is handed to the chart.
            mData.setData(getLineData());
            mData.setData(getBarData());
            mDataChart.setData(mData);
            // Axes are configured after setData because setXaxisBottom reads mData.getXMin and
            // getXMax.
            setXaxisBottom();
            setYaxisRight();
            setYaxisLeft();
            setLabel(false);
            mDataChart.setTouchEnabled(false);
            mDataChart.getDescription().setEnabled(false);
            mDataChart.setDrawGridBackground(false);
            mDataChart.setDrawBarShadow(false);
            mDataChart.animateX(DURATIONAL_TIME, Easing.EaseInSine);
            mDataChart.getXAxis().setDrawGridLines(false);
            // At most 25 x units are visible at once.
            mDataChart.setVisibleXRangeMaximum(DAY_IN_HOUR + 1);
            mDataChart.getAxisLeft().setDrawAxisLine(false);
            mDataChart.getAxisRight().setDrawAxisLine(false);
            mDataChart.getAxisLeft().setGridColor(getResources().getColor(com.huawei.netopen.common.R.color.curvechart_AXIS));
        }

        private String getDayFlowUnit() {
            // Starts at -1 so that any hourly sum, even 0, replaces it. An empty list passes -1 to
            // getSizeUnit.
            float maxFlow = -1;
            for (TrafficFlow.FlowData value : mItem.getData().getFlowData()) {
                if (maxFlow < (value.getUp() + value.getDown())) {
                    maxFlow = (value.getUp() + value.getDown());
                }
            }
            return UnitFormatter.getSizeUnit(maxFlow);
        }

        private String getDisplaySpeedInfo(float info, String hoseUnitValue) {
            // Values within 1e-6 of zero are shown as "0 " without formatting. Both branches end
            // with a space.
            if (Math.abs(info) < 1e-6f) {
                return "0 ";
            }
            return NetworkUtils.getStat(info, hoseUnitValue) + " ";
        }

        /**
         * With the only call passing false, just the legend.setEnabled(false) line runs.
         */
        private void setLabel(boolean isArabic) {
            ComponentBase legend = mDataChart.getLegend();
            if (isArabic) {
                legend.setTextColor(com.huawei.netopen.common.R.color.text_black_90_v3);
                legend.setTextSize(com.huawei.netopen.common.R.dimen.text_size10);
            }
            legend.setEnabled(false);
        }

        private void setXaxisBottom() {
            List<String> xValues = new ArrayList<>();
            for (TrafficFlow.FlowData value : mItem.getData().getFlowData()) {
                // Parses the first two characters of the hour string, so the string needs at least
                // two characters. For example, "03" gives 3, which divides by 3 and keeps its
                // label, while "04" gives an empty label.
                if (StringUtils.stringToInt(value.getHourTime().substring(0, 2)) % XAXIS_HOUR_GAP != 0) {
                    xValues.add("");
                }
                else {
                    xValues.add(value.getHourTime());
                }
            }
            XAxis xAxis = mDataChart.getXAxis();
            // Labels are looked up by position, matching the entry x values 0..n-1 used by both
            // data sets.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisLineColor(getResources().getColor(com.huawei.netopen.common.R.color.curvechart_AXIS));
            // For 24 points at x 0..23 the axis spans -0.5 to 23.5, so each edge bar (±0.3 wide)
            // fits.
            xAxis.setAxisMinimum(mData.getXMin() - XAXIS_OFFSET);
            xAxis.setAxisMaximum(mData.getXMax() + XAXIS_OFFSET);
            // One label slot per data point; the empty strings keep most slots blank.
            xAxis.setLabelCount(mItem.getData().getFlowData().size());
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setTextColor(getColor(com.huawei.netopen.common.R.color.slide_tv_color_gray));
        }

        /**
         * Axis top is the peak reduced by 1024 steps until it is 1024 or below, as the bars are.
         * For example, 3,145,728 becomes 3 and 2048 becomes 2. A peak that rounds to zero gets a
         * fixed top of 5, so the axis still has a range.
         */
        private void setYaxisLeft() {
            YAxis leftAxis = mDataChart.getAxisLeft();
            leftAxis.setAxisMinimum(0);
            float max = mItem.getData().getTotalPeakValue();
            while (max > MB_UNIT_VALUE) {
                max /= MB_UNIT_VALUE;
            }
            max = (float) DataUtil.getFormatValue(max);
            if (max < 1e-6f) {
                max = 5;
            }
            // 有小数时按两位小数显示
            if ((max % 1) > 1e-6f) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                leftAxis.setValueFormatter((value, axis) -> decimalFormat.format(value));
            }
            // The top is the reduced peak, or 5 if it was zero, with 0 as the bottom.
            leftAxis.setAxisMaximum(max);
            leftAxis.setTextColor(getColor(com.huawei.netopen.common.R.color.slide_tv_color_gray));
            leftAxis.setDrawGridLines(true);
            // Forces 6 evenly spaced labels from 0 to max; for a max of 5 they are 0, 1, 2, 3, 4
            // and 5.
            leftAxis.setLabelCount(LABEL_COUNT, true);
        }

        /**
         * Fixed 0–60 minute scale for the online-time line, with 6 forced labels at 0, 12, 24, 36,
         * 48 and 60.
         */
        private void setYaxisRight() {
            YAxis rightAxis = mDataChart.getAxisRight();
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum(MIN_IN_HOUR);
            rightAxis.setTextColor(getColor(com.huawei.netopen.common.R.color.slide_tv_color_gray));
            rightAxis.setDrawGridLines(false);
            rightAxis.setLabelCount(LABEL_COUNT, true);
        }

        public LineData getLineData() {
            List<Entry> lineEntries = new ArrayList<>();
            // One point per bar, at the same index.
            for (int index = 0; index < mItem.getData().getFlowData().size(); index++) {
                TrafficFlow.FlowData data = mItem.getData().getFlowData().get(index);
                // Converts seconds to minutes and caps at 59, so a full hour stays below the 60
                // top. For example, 3000 gives 50 and 3600 gives 60, which is capped to 59.
                float value = Math.min(data.getOnlineTime() / SEC_IN_MINUTE, MIN_IN_HOUR - 1);
                lineEntries.add(new Entry(index, (float) value));
            }
            LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
            // The line is tied to the right minutes axis, while the bars use the left axis.
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setColor(getResources().getColor(com.huawei.netopen.common.R.color.combineChart_line));
            lineDataSet.setLineWidth(LINE_WIDTH);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            LineData lineData = new LineData();
            lineData.addDataSet(lineDataSet);
            return lineData;
        }

        /**
         * Uses the same reduction loop as setYaxisLeft but counts the steps in unitIndex. Each
         * hour's total is then divided by 1024^unitIndex. For example, a peak of 3,145,728 gives
         * max 3 and unitIndex 2, so an hour of 1,048,576 becomes 1.0.
         */
        public BarData getBarData() {
            float max = mItem.getData().getTotalPeakValue();
            int unitIndex = 0;
            while (max > MB_UNIT_VALUE) {
                max /= MB_UNIT_VALUE;
                unitIndex++;
            }
            List<BarEntry> barEntries = new ArrayList<>();
            for (int index = 0; index < mItem.getData().getFlowData().size(); index++) {
                float value = (float) (mItem.getData().getFlowData().get(index).getTotal() / Math.pow(MB_UNIT_VALUE, unitIndex));
                // Zero bars stay zero. A non-zero bar below max/6/7 is raised to that floor so it
                // stays visible; for a max of 3 the floor is about 0.071.
                if (value > 1e-6f) {
                    float minValue = max / LABEL_COUNT / MIN_SHOW_DATAFLOW;
                    if (value < minValue) {
                        value = minValue;
                    }
                }
                barEntries.add(new BarEntry(index, value));
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setColor(getResources().getColor(com.huawei.netopen.common.R.color.combineChart_bar));
            barDataSet.setDrawValues(false);
            BarData barData = new BarData();
            barData.addDataSet(barDataSet);
            barData.setBarWidth(BAR_WIDTH);
            return barData;
        }

        private static final float INVALID_DATA = -1f;

        private static final int HOUR_LENGTH = 2;
    }
}
