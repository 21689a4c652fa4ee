/*
 * Draws daily and weekly upload/download traffic as two bar charts, with a radio group to switch
 * between them. The presenter loads a flow object, and onFlowLoaded binds each non-empty list.
 * Binding first finds the list's largest upload or download value. It then formats each row's
 * values against the unit chosen for that maximum and builds six evenly spaced axis values from 0
 * to that maximum. The charts are then given the shared row lists and redrawn. Numeric strings may
 * use a comma decimal separator, which is turned into a dot before parsing.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.entity.DayAndWeekFlow;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.homenetwork.common.view.BarChartView;
import com.huawei.netopen.homenetwork.ontmanage.contract.DataCountContract;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.homenetwork.ontmanage.presenter.DataCountPresenterImpl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量统计界面
 *
 */
public class OntDataCountActivity extends UIActivity implements View.OnClickListener,
    DataCountContract.DataCountView {

    /**
     * Pattern for the x labels of daily rows; weekly rows keep their date as given.
     */
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * normalizeDecimal replaces this with DOT so that Float.parseFloat accepts values such as
     * "1,5" as 1.5.
     */
    private static final String COMMA = ",";

    private static final String DOT = ".";

    /**
     * Six axis values give five equal gaps between 0 and the maximum.
     */
    private static final int X_AXIS_SEGMENTS = 6;

    private BarChartView dayChart;

    private BarChartView weekChart;

    /**
     * Each row holds "startXNo" as its x label and "upCount" and "downCount" as formatted strings.
     * The same list objects are handed to the charts in restartApp.
     */
    private ArrayList<HashMap<String, Object>> dayItems = new ArrayList<>();

    private ArrayList<HashMap<String, Object>> weekItems = new ArrayList<>();

    private TextView unitView;

    private DataCountContract.DataCountPresenter presenter;

    private ImageView backButton;

    private RadioGroup speedGroup;

    /**
     * Largest daily upload or download value. It decides the daily unit and axis range and is
     * reset to 0 before each bind.
     */
    private float maxDayFlow;

    /**
     * Largest weekly value, used the same way for the weekly chart.
     */
    private float maxWeekFlow;

    /**
     * Applied to the daily chart only.
     */
    private static final int CHART_INTERVAL = 3;

    /**
     * Any checked id other than the day button shows the weekly chart. The unit label follows the
     * chart that is visible.
     */
    private void onSpeedTabChanged(RadioGroup group, int id) {
        if (id == R.id.rb_speed_day) {
            dayChart.setVisibility(View.VISIBLE);
            weekChart.setVisibility(View.GONE);
            unitView.setText(SystemUtils.formatUnit(maxDayFlow));
            return;
        }
        dayChart.setVisibility(View.GONE);
        weekChart.setVisibility(View.VISIBLE);
        unitView.setText(SystemUtils.formatUnit(maxWeekFlow));
    }

    /**
     * Worked example: maxFlow 500 gives a step of 100 and raw values 0, 100, 200, 300, 400, 500.
     * Each value is passed through SystemUtils.toScale, formatted by NetworkUtils.formatRatio
     * against the unit for maxFlow, comma-normalised and parsed back. A maxFlow of 0 makes every
     * step 0.
     */
    private float[] buildAxisValues(float maxFlow) {
        float segmentStep = maxFlow / (X_AXIS_SEGMENTS - 1);
        float[] standardValues = new float[X_AXIS_SEGMENTS];
        for (int i = 0; i < standardValues.length; i++) {
            float segmentValue = i * segmentStep;
            standardValues[i] = SystemUtils.toScale(segmentValue);
            standardValues[i] = Float.parseFloat(
                    normalizeDecimal(NetworkUtils.formatRatio(SystemUtils.toScale(segmentValue),
                            SystemUtils.formatUnit(maxFlow))));
        }
        return standardValues;
    }

    private String normalizeDecimal(String value) {
        return value.contains(COMMA) ? value.replace(COMMA, DOT) : value;
    }

    /**
     * The maximum is computed before the loop because every row is formatted against the unit that
     * the maximum selects.
     */
    private void bindWeekData(List<DayAndWeekFlow.WeekBean> weekList) {
        maxWeekFlow = 0;
        updateMaxValues(weekList);
        weekItems.clear();
        float uploadFlow;
        float downloadFlow;
        String upRate;
        String downRate;
        for (int i = 0; i < weekList.size(); i++) {
            DayAndWeekFlow.WeekBean weekBean = weekList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("startXNo", weekBean.getDate());

            // Both values are normalised before parsing, matching what updateMaxValues parsed.
            uploadFlow = Float.parseFloat(normalizeDecimal(weekBean.getUploadFlow()));
            downloadFlow = Float.parseFloat(normalizeDecimal(weekBean.getDownloadFlow()));
            upRate = NetworkUtils.formatRatio(uploadFlow, SystemUtils.formatUnit(maxWeekFlow));
            downRate = NetworkUtils.formatRatio(downloadFlow, SystemUtils.formatUnit(maxWeekFlow));
            map.put("upCount", upRate);
            map.put("downCount", downRate);
            weekItems.add(map);
        }
        weekChart.setStandardValues(buildAxisValues(maxWeekFlow));
    }

    /**
     * Same scheme as bindWeekData, but it also sets the unit label, formats the x label as HH:mm
     * and pushes the rows to the charts.
     */
    private void bindDayData(List<DayAndWeekFlow.DayBean> dayList) {
        maxDayFlow = 0;
        updateMaxValues(dayList);

        // Set here because the day tab is the one checked at startup.
        unitView.setText(SystemUtils.formatUnit(maxDayFlow));
        String upRate;
        String downRate;
        dayItems.clear();
        for (int i = 0; i < dayList.size(); i++) {
            DayAndWeekFlow.DayBean dayBean = dayList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("startXNo", SystemUtils.formatDate(TIME_FORMAT, dayBean.getDate()));
            upRate = NetworkUtils.formatRatio(Float.parseFloat(normalizeDecimal(dayBean.getUploadFlow())),
                    SystemUtils.formatUnit(maxDayFlow));
            downRate = NetworkUtils.formatRatio(Float.parseFloat(normalizeDecimal(dayBean.getDownloadFlow())),
                    SystemUtils.formatUnit(maxDayFlow));
            map.put("upCount", upRate);
            map.put("downCount", downRate);
            dayItems.add(map);
        }
        dayChart.setStandardValues(buildAxisValues(maxDayFlow));
        restartApp();
    }

    /**
     * Handles either row type by checking each element. Trace: week uploads 2.0 and 3.1 with
     * downloads 5.5 and 1.0 raise maxWeekFlow from 0 to 5.5. An empty list leaves the maximum
     * unchanged.
     */
    private <T> void updateMaxValues(List<T> dataList) {
        for (T data : dataList) {
            if (data instanceof DayAndWeekFlow.WeekBean) {
                DayAndWeekFlow.WeekBean weekBean = (DayAndWeekFlow.WeekBean) data;
                float uploadFlow = Float.parseFloat(normalizeDecimal(weekBean.getUploadFlow()));
                float downloadFlow = Float.parseFloat(normalizeDecimal(weekBean.getDownloadFlow()));
                maxWeekFlow = Math.max(downloadFlow, Math.max(uploadFlow, maxWeekFlow));
            } else if (data instanceof DayAndWeekFlow.DayBean) {
                DayAndWeekFlow.DayBean dayBean = (DayAndWeekFlow.DayBean) data;
                float uploadFlow = Float.parseFloat(normalizeDecimal(dayBean.getUploadFlow()));
                float downloadFlow = Float.parseFloat(normalizeDecimal(dayBean.getDownloadFlow()));
                maxDayFlow = Math.max(downloadFlow, Math.max(uploadFlow, maxDayFlow));
            }
        }
    }

    private void fixScreenOrientation() {
        backButton = findViewById(R.id.iv_back);
        speedGroup = findViewById(R.id.rg_speed);
        // Checked before the listener is attached in playEnterAnimation, so this initial check
        // does not call onSpeedTabChanged.
        speedGroup.check(R.id.rb_speed_day);
        dayChart = findViewById(R.id.ont_barChartViewDay);
        weekChart = findViewById(R.id.ont_barChartViewWeek);
        unitView = findViewById(R.id.ont_txtViewUit);
    }

    private void playEnterAnimation() {
        backButton.setOnClickListener(this);
        speedGroup.setOnCheckedChangeListener(this::onSpeedTabChanged);
    }

    /**
     * Creates and attaches the presenter before loading; results come back through onFlowLoaded.
     */
    private void playExitAnimation() {
        presenter = new DataCountPresenterImpl();
        presenter.attachView(this, this);
        presenter.loadData();
    }

    /**
     * Gives both charts their row lists and requests a new layout and redraw, so rebuilt rows
     * appear.
     */
    private void restartApp() {
        dayChart.setData(dayItems);
        dayChart.setInterval(CHART_INTERVAL);
        dayChart.requestLayout();
        dayChart.postInvalidate();

        weekChart.setData(weekItems);
        weekChart.requestLayout();
        weekChart.postInvalidate();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fixScreenOrientation();
        playEnterAnimation();

        playExitAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_data_count;
    }

    @Override
    public void onStringResult(String result, boolean sendCmdSuccess) {

    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onOntLoaded(Ont ont) {
    }

    @Override
    public void onGatewayTraffic(GatewayTraffic gatewayTraffic) {
    }

    @Override
    public void onDevicesLoaded(List<LanDevice> devices) {
    }

    @Override
    public void onTrafficLoaded(Map<String, LanDeviceTraffic> trafficMap) {
    }

    /**
     * Each list is rebound only when it is non-empty, so an empty list leaves its chart's previous
     * rows and maximum in place. The charts are refreshed in either case.
     */
    @Override
    public void onFlowLoaded(DayAndWeekFlow flow) {
        if (flow != null) {
            flow.getWeekList();
            if (flow.getWeekList() != null && flow.getWeekList().size() > 0) {
                bindWeekData(flow.getWeekList());
            }
            if (flow.getDayList() != null && flow.getDayList().size() > 0) {
                bindDayData(flow.getDayList());
            }
            restartApp();
        }
    }

    @Override
    public void onBooleanResult(boolean success) {
    }

    @Override
    public void onWlanSwitchLoaded(List<WlanHardwareSwitchInfo> switchInfos) {
    }

}
