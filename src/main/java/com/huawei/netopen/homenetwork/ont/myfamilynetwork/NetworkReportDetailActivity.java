/*
 * Shows a device's running report as a scrolling list of daily chart cards. The activity titles
 * the screen from the intent, then asks RunningReportDataProvider for items, each pairing a
 * TrafficFlow with a factory that builds a ChartViewHolder. On success the items replace the
 * adapter's list, and in both outcomes the ll_item_chart layout is hidden. When a card binds, it
 * fills its header texts and builds a combined chart. The chart has a bar for each slot's total
 * traffic on the left axis, scaled down by powers of 1024, and a line of online minutes on a fixed
 * 0–60 right axis.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.TrafficFlow;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.module.ont.activity.RunningReportDataProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AxisScaleUtils;

public class NetworkReportDetailActivity extends UIActivity {
    /**
     * Intent extra holding the station MAC, which is passed to the data provider to pick whose
     * traffic is loaded.
     */
    public static final String STA_DEVICE_MAC_KEY = "STA_DEVICE_MAC";

    /**
     * Intent extra for the screen title; a missing or empty value falls back to the generic report
     * title.
     */
    public static final String DEVICE_NAME_KEY = "DEVICE_NAME";

    private static final String TAG = NetworkReportDetailActivity.class.getSimpleName();

    /**
     * Used to turn per-slot online seconds into whole minutes and to cap the line at 59.
     */
    private static final int MINUTES_PER_HOUR = 60, SECONDS_PER_MINUTE = 60, HOURS_PER_DAY = 24;

    private static final int BYTES_PER_KB = 1024;

    private static final int ANIMATION_DURATION_MS = 2000;

    /**
     * Half-unit margin on both ends of the x axis, so the first and last bars, centred on whole x
     * values, are not cut off.
     */
    private static final float X_AXIS_PADDING = 0.5f;

    private static final int HOUR_LABEL_INTERVAL = 3, Y_LABEL_COUNT = 6;

    /**
     * Together with Y_LABEL_COUNT, sets the smallest height a non-zero bar is raised to, as a
     * fraction of the scaled peak.
     */
    private static final int MIN_BAR_DIVISOR = 7;

    private static final int LINE_WIDTH = 2;

    private static final float BAR_WIDTH = 0.6f;

    /**
     * Created in init and given the loaded items as its whole data list.
     */
    private RecyclerViewAdapter adapter;

    private void onBackClick(View view) {
        NetworkReportDetailActivity.this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_performance_report_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The back arrow simply finishes this activity.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView topTitle = (TextView) findViewById(R.id.iv_top_title);
        String deviceName = getIntent().getStringExtra(DEVICE_NAME_KEY);
        if (!TextUtils.isEmpty(deviceName)) {
            topTitle.setText(deviceName);
        } else {
            topTitle.setText(R.string.running_report);
        }

        RecyclerView mReportRecyclerView = (RecyclerView) findViewById(R.id.rv_network_performance_report_detail);
        // The field is assigned inside the call so the load callback can reach the same adapter
        // later.
        mReportRecyclerView.setAdapter(adapter = new RecyclerViewAdapter());
        mReportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One factory is shared by every item, so the adapter inflates each row as a
        // ChartViewHolder.
        RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

            @Override
            public ViewHolder<RunningReportDataProvider.Item> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.item_network_performance_report_detail, parent, false);
                return new ChartViewHolder(itemView);
            }
        };
        LinearLayout llItemChart = (LinearLayout) findViewById(R.id.ll_item_chart);
        String staDeviceMac = getIntent().getStringExtra(STA_DEVICE_MAC_KEY);
        // createItem wraps each TrafficFlow from the provider into an Item bound to the factory
        // above.
        new RunningReportDataProvider(this, staDeviceMac, 0) {

            @Override
            protected RunningReportDataProvider.Item createItem(TrafficFlow flow) {
                return new RunningReportDataProvider.Item(flow, viewHolderFactory);
            }
        }.loadData(new Callback<List<RunningReportDataProvider.Item>>() {
            @Override
            public void handle(List<RunningReportDataProvider.Item> items) {
                llItemChart.setVisibility(View.GONE);
                // A fresh list is handed to the adapter and the whole list is redrawn.
                NetworkReportDetailActivity.this.adapter.setDataList(new ArrayList<>(items));
                NetworkReportDetailActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                // Hidden on failure too, so it never stays on screen after the load ends either
                // way.
                llItemChart.setVisibility(View.GONE);
                Logger.error(TAG, "Fail to get traffic data %s",
                        e.getErrorMessage());
                ToastUtil.show(NetworkReportDetailActivity.this,
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Inner non-static holder: it uses the activity's resources for colours and its mItem for
     * every chart builder, so every builder must run after an item is bound.
     */
    private class ChartViewHolder extends ViewHolder<RunningReportDataProvider.Item> {

        /**
         * Start value for the peak search; it stays -1 only when a flow has no slots.
         */
        private static final float INVALID_VALUE = -1f;

        private static final int DEFAULT_LINE_WIDTH = 2;

        protected CombinedChart chart;

        private final TextView dailyOnlineTimeView;

        private final TextView totalTrafficView;

        private final TextView totalTrafficUnitView;

        private final TextView dateView;

        private final TextView onlineTimeUnitView;

        private final TextView trafficUnitView;

        /**
         * Rebuilt on every bind; configureXAxis reads its x range, so it must be filled first.
         */
        private CombinedData chartData;

        ChartViewHolder(@NonNull View view) {
            super(view);
            //图表
            chart = (CombinedChart) view.findViewById(R.id.combined_chart);

            // 流量和在线时长
            dailyOnlineTimeView = (TextView) view.findViewById(R.id.tv_daily_total_online_duration);
            totalTrafficView = (TextView) view.findViewById(R.id.tv_total_used_traffic);
            totalTrafficUnitView = (TextView) view.findViewById(R.id.tv_total_used_traffic_Unit);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            onlineTimeUnitView = (TextView) view.findViewById(R.id.tv_online_time_Unit);
            trafficUnitView = (TextView) view.findViewById(R.id.tv_traffic_Unit);// 带宽峰值 单位
        }

        /**
         * Data is attached before the axes are configured, because the x axis bounds come from
         * chartData's x minimum and maximum.
         */
        private void setupChart() {
            this.chartData = new CombinedData();
            this.chartData.setData(createLineData());
            this.chartData.setData(createBarData());
            this.chart.setData(this.chartData);
            //设置标签
            configureXAxis();
            configureRightAxis();
            configureLeftAxis();
            configureLegend(false);

            //设置交互
            this.chart.setTouchEnabled(false);
            //右下角标注
            Description description = this.chart.getDescription();
            // Hides the chart's corner description text.
            description.setEnabled(false);
            //设置网格
            this.chart.setDrawGridBackground(false);
            //绘制阴影
            this.chart.setDrawBarShadow(false);

            //动画效果
            this.chart.animateX(ANIMATION_DURATION_MS, Easing.EaseInSine);

            XAxis xAxis = this.chart.getXAxis();
            xAxis.setDrawGridLines(false);
            //设置数据最大显示数量
            this.chart.setVisibleXRangeMaximum(25.0f);

            YAxis leftAxis = this.chart.getAxisLeft();
            leftAxis.setDrawAxisLine(false);
            YAxis rightAxis = this.chart.getAxisRight();
            //不绘制线条
            rightAxis.setDrawAxisLine(false);
            //指定网格线颜色
            this.chart.getAxisLeft().setGridColor(getResources().getColor(R.color.curvechart_AXIS));
        }

        /**
         * Finds the largest up plus down sum over all slots and returns only its byte unit, shown
         * as the unit beside the peak.
         */
        private String getPeakTrafficText() {
            float peakDownTraffic = INVALID_VALUE;
            for (TrafficFlow.FlowData data : ((RunningReportDataProvider.Item) mItem).getTrafficFlow()
                    .getFlowData()) {
                // Strict comparison keeps the first slot of several equal peaks; the value is the
                // same either way.
                if (peakDownTraffic < data.getUp() + data.getDown()) {
                    peakDownTraffic = data.getUp() + data.getDown();
                }
            }
            return ByteSizeUtils.getUnit(peakDownTraffic);
        }

        /**
         * Values within 1e-6 of zero print as "0" instead of going through unit conversion.
         */
        private String formatTrafficValue(final float value, final String unit) {
            if (Math.abs(value) < 0.000001f) {
                return "0";
            } else {
                return String.valueOf(GatewayNetworkUtils.convertToUnit(value, unit));
            }
        }

        /**
         * Only styles the legend when asked, and then disables it in every case.
         */
        private void configureLegend(final boolean showLegend) {
            Legend legend = this.chart.getLegend();
            //图标文字颜色
            if (showLegend) {
                legend.setTextColor(R.color.text_black_90_v3);
                //图标文字大小
                legend.setTextSize(R.dimen.text_size10);
            }
            //图标
            legend.setEnabled(false);
        }

        /**
         * Builds one label for each slot, in slot order, so label index i matches the bar and line
         * entry at x = i.
         */
        private void configureXAxis() {
            // setting axis label
            List<String> timeList = new ArrayList<>();
            for (TrafficFlow.FlowData flowData : ((RunningReportDataProvider.Item) mItem).getTrafficFlow()
                    .getFlowData()) {
                // Reads the first two characters of the slot's hour text as a number; a slot whose
                // text starts with "09" keeps its label, while one starting with "10" gets an
                // empty one.
                int hourTime = StringUtils.stringToInt(flowData.getHourTime().substring(0, 2));
                String hourTimeText = hourTime % HOUR_LABEL_INTERVAL == 0 ? flowData.getHourTime()
                        : "";
                timeList.add(hourTimeText);
            }
            XAxis xAxis = this.chart.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(timeList));
            //横轴下方放置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //坐标值设置在中间位置
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisLineColor(getResources().getColor(R.color.curvechart_AXIS));
            // With n slots at x = 0..n-1, the axis runs from -0.5 to n-0.5.
            xAxis.setAxisMinimum(this.chartData.getXMin() - X_AXIS_PADDING);
            xAxis.setAxisMaximum(this.chartData.getXMax() + X_AXIS_PADDING);
            // One label per slot, so the blank labels leave only every third hour visible.
            xAxis.setLabelCount(((RunningReportDataProvider.Item) mItem).getTrafficFlow()
                    .getFlowData()
                    .size());
            //不自动清除坐标头尾边界值
            xAxis.setAvoidFirstLastClipping(false);
            //设置x轴文字颜色
            xAxis.setTextColor(getResources().getColor(R.color.text_gray));
        }

        /**
         * Scales the left axis so that its maximum sits in the same reduced unit as the bars.
         */
        private void configureLeftAxis() {
            final int valueCount = Y_LABEL_COUNT;

            // 带宽流量Y轴最小值为0
            YAxis yAxisLeft = this.chart.getAxisLeft();
            yAxisLeft.setAxisMinimum(0f);

            // For example, a peak of 3,000,000 becomes 2929.7 after one division and 2.86 after
            // two, and 2.86 is passed on for the axis maximum.
            float maxTotalUseData = ((RunningReportDataProvider.Item) mItem).getTrafficFlow().getTotalPeakValue();
            // Divides the peak by 1024 until it is at most 1024, as the bars do, so the axis
            // maximum is in the same magnitude as the bars.
            while (maxTotalUseData > BYTES_PER_KB) {
                maxTotalUseData = maxTotalUseData / BYTES_PER_KB;
            }
            float configValue = (float) AxisScaleUtils.getAxisMaximum(maxTotalUseData);
            // A maximum at or near zero, such as on a day without traffic, falls back to 5 so the
            // axis still has a range.
            configValue = configValue < 0.000001f ? 5f : configValue;
            // 设置y坐标轴精确度
            boolean hasNoPrecisionLoss = !(configValue % 1 > 0.000001f);
            if (!hasNoPrecisionLoss) {
                final DecimalFormat decimalFormat = new DecimalFormat("0.00");
                yAxisLeft.setValueFormatter((f, axis) -> decimalFormat.format(f));
            }

            yAxisLeft.setAxisMaximum(configValue);
            yAxisLeft.setTextColor(getResources().getColor(R.color.text_gray));
            // 绘制网格线
            yAxisLeft.setDrawGridLines(true);
            // Forcing the count places exactly six labels evenly from 0 to the maximum; with a
            // maximum of 5 they step by 1.
            yAxisLeft.setLabelCount(valueCount, true);
        }

        /**
         * Fixed 0–60 minute scale for the online-time line, with six forced labels 12 minutes
         * apart.
         */
        private void configureRightAxis() {// 分钟
            YAxis yAxisRight = this.chart.getAxisRight();
            yAxisRight.setAxisMinimum(0f);
            yAxisRight.setAxisMaximum(60f);
            yAxisRight.setTextColor(getResources().getColor(R.color.text_gray));
            // 不绘制网格线
            yAxisRight.setDrawGridLines(false);
            yAxisRight.setLabelCount(Y_LABEL_COUNT, true);
        }

        /**
         * 初始化柱状图
         *
         * @return BarData
         */
        public BarData createBarData() {
            float maxTotalUseData = ((RunningReportDataProvider.Item) mItem).getTrafficFlow().getTotalPeakValue();
            int unitRemainder = 0;

            // A peak of exactly 1024 or less is not divided, so the bars stay in raw units.
            while (maxTotalUseData > BYTES_PER_KB) {
                maxTotalUseData = maxTotalUseData / BYTES_PER_KB;
                unitRemainder++;
            }
            List<BarEntry> barEntries = new ArrayList<>();
            for (int i = 0; i < ((RunningReportDataProvider.Item) mItem).getTrafficFlow().getFlowData().size(); i++) {

                // For example, with a peak of 3,000,000 (two divisions, divisor 1,048,576), a slot
                // total of 524,288 plots as 0.5.
                float totalTraffic = (float) (((RunningReportDataProvider.Item) mItem).getTrafficFlow()
                        .getFlowData()
                        .get(i)
                        .getTotal() / Math.pow(BYTES_PER_KB, unitRemainder));
                //非0的过小值提升到最小可见高度
                if (totalTraffic > 0.000001f) {
                    // With a scaled peak of 2.86, the floor is 2.86 / 6 / 7 ≈ 0.068; a non-zero
                    // bar of 0.01 is raised to it, while a zero bar stays at zero.
                    float validValue = maxTotalUseData / (Y_LABEL_COUNT) / MIN_BAR_DIVISOR;
                    if (totalTraffic < validValue) {
                        totalTraffic = validValue;
                    }
                }
                BarEntry barEntry = new BarEntry(i, totalTraffic);
                barEntries.add(barEntry);
            }

            // The empty label is fine because the legend is always disabled.
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            //柱子对应轴
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            //柱子颜色
            barDataSet.setColor(getResources().getColor(R.color.combineChart_bar));
            //是否在柱状图上显示数字
            barDataSet.setDrawValues(false);
            //将数据添加到柱状图中
            BarData barData = new BarData();
            barData.addDataSet(barDataSet);
            //设置柱子宽度
            barData.setBarWidth(BAR_WIDTH);
            return barData;
        }

        /**
         * Called for each card: it fills the date, online-time and traffic texts from mItem, then
         * rebuilds the chart from scratch.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
            super.bindViewHolder(adapter, position, payload);

            // 设置带宽峰值和时间数据
            TrafficFlow trafficFlow = ((RunningReportDataProvider.Item) mItem).getTrafficFlow();
            this.dateView.setText(trafficFlow.getDayTime(NetworkReportDetailActivity.this));

            this.dailyOnlineTimeView.setText(
                    trafficFlow.getTotalOnlineTime(NetworkReportDetailActivity.this));

            // The unit for the day total is chosen from the up plus down sum, and the same unit is
            // used for both the number and its unit label.
            float totalTraffic = trafficFlow.getTotalUp() + trafficFlow.getTotalDown();
            String unit = ByteSizeUtils.getUnit(totalTraffic);

            this.totalTrafficView.setText(formatTrafficValue(totalTraffic, unit));
            this.totalTrafficUnitView.setText(unit);
            this.onlineTimeUnitView.setText(R.string.minutes);
            // This label shows the unit of the busiest slot, not of the day total.
            this.trafficUnitView.setText(getPeakTrafficText());
            setupChart();
        }

        /**
         * One line point per slot, plotted against the right minute axis.
         */
        public LineData createLineData() {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < ((RunningReportDataProvider.Item) mItem).getTrafficFlow().getFlowData().size(); i++) {
                long onlineTime = ((RunningReportDataProvider.Item) mItem).getTrafficFlow()
                        .getFlowData()
                        .get(i)
                        .getOnlineTime();
                // Division on the long value truncates to whole minutes, which are then capped at
                // 59. For example, 90 seconds gives 1, and 3600 seconds gives 60, which becomes
                // 59.
                float entryValue = Math.min(onlineTime / SECONDS_PER_MINUTE, MINUTES_PER_HOUR - 1);
                Entry entry = new Entry(i, entryValue);
                entries.add(entry);
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setColor(getResources().getColor(R.color.combineChart_line));
            lineDataSet.setLineWidth(LINE_WIDTH);
            //是否在拐点处显示数据
            lineDataSet.setDrawValues(false);
            //是否显示圆圈
            lineDataSet.setDrawCircles(false);
            LineData lineData = new LineData();
            lineData.addDataSet(lineDataSet);
            return lineData;
        }

    }

}
