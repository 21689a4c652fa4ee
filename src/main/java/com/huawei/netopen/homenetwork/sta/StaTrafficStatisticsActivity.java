/*
 * Draws day and week traffic bar charts for one device, whose MAC arrives as the intent extra
 * "mac". Two asynchronous DataServiceManager requests fill dayStat and weekStat, and each success
 * calls buildSpeedData. That method does nothing until both lists are present, then turns byte
 * counts into kilobyte figures in a Speed object. showSpeed feeds each non-empty list to
 * showDayData or showWeekData, which raise the running maxima, format every bar in the unit chosen
 * for that maximum, set six axis values and redraw; a radio group swaps which chart is visible and
 * which unit is shown.
 */
package com.huawei.netopen.homenetwork.sta;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.entity.Speed;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.homenetwork.common.view.BarChartView;
import com.huawei.netopen.homenetwork.dataservice.DataServiceManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaTrafficStatisticsActivity extends UIActivity {

    private static final String MAC_KEY = "mac";

    private static final String ZERO = "0";

    private static final String TIME_FORMAT = "HH:mm";

    private static final String COMMA = ",";

    private static final String DOT = ".";

    /**
     * Six axis marks: zero plus five equal steps up to the maximum.
     */
    private static final int AXIS_COUNT = 6;

    /**
     * Passed only to the day chart, through setInterval.
     */
    private static final int BAR_INTERVAL = 3;

    private ArrayList<HashMap<String, Object>> dayData;

    private ArrayList<HashMap<String, Object>> weekData;

    private BarChartView dayChartView;

    private BarChartView weekChartView;

    /**
     * Running maxima of upload and download values in kilobytes; they are never reset, so they
     * only grow for the life of this activity and set the unit and the axis scale.
     */
    private float maxDayVal;

    private float maxWeekVal;

    private RadioGroup radioGroup;

    private TextView textViewUnit;

    private List<TerminalNetEQ> weekStat;

    private List<TerminalNetEQ> dayStat;

    public StaTrafficStatisticsActivity() {
        this.dayData = new ArrayList<HashMap<String, Object>>();

        this.weekData = new ArrayList<HashMap<String, Object>>();
    }

    private void buildSpeedData() {
        // Whichever callback arrives second triggers the build; if either request fails, its list
        // stays null and no chart is drawn.
        if (dayStat == null || weekStat == null) {
            return;
        }

        Speed speed = new Speed();
        List<Speed.WeekBean> weekBeans = new ArrayList<>();
        List<Speed.DayBean> dayBeans = new ArrayList<>();
        for (TerminalNetEQ t : dayStat) {
            Speed.DayBean day = new Speed.DayBean();
            String up = TextUtils.isEmpty(t.getsBytes()) ? ZERO : t.getsBytes();
            String down = TextUtils.isEmpty(t.getrBytes()) ? ZERO : t.getrBytes();
            // Byte strings become kilobytes: "2048" gives 2.0, and an empty value counts as "0". A
            // non-numeric string would throw NumberFormatException here.
            double upspeed = Double.parseDouble(up) / 1024;
            double downspeed = Double.parseDouble(down) / 1024;
            // Total is upload plus download. The upload figure goes into setUploadPeak and the
            // download figure into setUploadAverage, which showDayData and showWeekData read back
            // as the down value.
            day.setTotal(String.valueOf(upspeed + downspeed));
            day.setUploadPeak(String.valueOf(upspeed));
            day.setUploadAverage(String.valueOf(downspeed));
            day.setTimePoint(t.getTimePoint());
            dayBeans.add(day);
        }
        for (TerminalNetEQ t : weekStat) {
            Speed.WeekBean week = new Speed.WeekBean();
            String up = TextUtils.isEmpty(t.getsBytes()) ? ZERO : t.getsBytes();
            String down = TextUtils.isEmpty(t.getrBytes()) ? ZERO : t.getrBytes();
            double upspeed = Double.parseDouble(up) / 1024;
            double downspeed = Double.parseDouble(down) / 1024;
            week.setTotal(String.valueOf(upspeed + downspeed));
            week.setUploadPeak(String.valueOf(upspeed));
            week.setUploadAverage(String.valueOf(downspeed));
            week.setTimePoint(t.getTimePoint());

            weekBeans.add(week);
        }
        speed.setDayBeans(dayBeans);
        speed.setWeekBeans(weekBeans);
        showSpeed(speed);
    }

    /**
     * refresh the chart
     */
    private void refreshCharts() {
        // Both charts get new rows, requestLayout and postInvalidate on every call, even when only
        // one list changed.
        this.dayChartView.setData(this.dayData);
        this.dayChartView.setInterval(BAR_INTERVAL);
        this.dayChartView.requestLayout();
        this.dayChartView.postInvalidate();

        this.weekChartView.setData(this.weekData);
        this.weekChartView.requestLayout();
        this.weekChartView.postInvalidate();
    }

    /**
     * the return of default title bar
     */
    private void onLeftButtonClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_traffic_statistics;
    }

    /**
     * speed types change listener
     */
    private void onSpeedTypeChanged(RadioGroup group, int checkedId) {
        // The unit label follows the chart being shown, using that chart's current maximum.
        if (checkedId == R.id.rb_speed_day) {
            dayChartView.setVisibility(View.VISIBLE);
            weekChartView.setVisibility(View.GONE);
            textViewUnit.setText(SystemUtils.getUnit(maxDayVal));
        } else {
            dayChartView.setVisibility(View.GONE);
            weekChartView.setVisibility(View.VISIBLE);
            textViewUnit.setText(SystemUtils.getUnit(maxWeekVal));
        }
    }

    private void showSpeed(Speed speed) {
        if (speed == null) {
            return;
        }

        // Both showWeekData and showDayData call refreshCharts, so each chart is redrawn when its
        // own list is non-empty.
        if (speed.getWeekList() != null && speed.getWeekList().size() > 0) {
            showWeekData(speed.getWeekList());
        }

        if (speed.getDayBeans() != null && speed.getDayBeans().size() > 0) {
            showDayData(speed.getDayBeans());
        }
    }

    private void showWeekData(List<Speed.WeekBean> data) {
        // The maximum is updated before the loop because every bar is formatted in the unit
        // derived from it.
        updateMaxValues(data);

        weekData.clear();
        for (int i = 0; i < data.size(); i++) {
            Speed.WeekBean weekDataItem = data.get(i);

            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each row is a map under the keys startXNo, upCount and downCount, handed to
            // BarChartView.setData.
            map.put("startXNo", weekDataItem.getDate());
            float uploadvalue = Float.parseFloat(weekDataItem.getUploadPeak());
            float downvalue = Float.parseFloat(weekDataItem.getUploadAverage());
            String upval = NetworkUtils.formatValue(uploadvalue, SystemUtils.getUnit(maxWeekVal));
            String downval = NetworkUtils.formatValue(downvalue, SystemUtils.getUnit(maxWeekVal));
            map.put("upCount", upval);
            map.put("downCount", downval);
            weekData.add(map);
        }

        this.weekChartView.setStandardValues(buildAxisValues(maxWeekVal));

        // refresh charts
        this.refreshCharts();
    }

    private float[] buildAxisValues(float max) {
        // Example: max 50 gives base 10 and marks 0, 10, 20, 30, 40 and 50 before unit formatting.
        float base = max / 5.0F;
        float[] axis = new float[AXIS_COUNT];
        for (int i = 0; i < AXIS_COUNT; i++) {
            float step = i * base;
            axis[i] = SystemUtils.toDisplayValue(Float.valueOf(step));
            String value = NetworkUtils.formatValue(
                    SystemUtils.toDisplayValue(Float.valueOf(step)).floatValue(), SystemUtils.getUnit(max));
            // formatValue may write a decimal comma; swapping it for a dot lets Float.parseFloat
            // read the string.
            if (value.contains(COMMA)) {
                value = value.replace(COMMA, DOT);
            }
            // Each mark is the formatted string parsed back, so the axis uses the same unit and
            // rounding as the bars.
            axis[i] = Float.parseFloat(value);
        }
        return axis;
    }

    private void showDayData(List<Speed.DayBean> data) {
        updateMaxValues(data);

        // show the unit
        textViewUnit.setText(SystemUtils.getUnit(this.maxDayVal));

        this.dayData.clear();
        for (int i = 0; i < data.size(); i++) {
            Speed.DayBean devSpeeddayDataItem = data.get(i);

            HashMap<String, Object> map = new HashMap<String, Object>();
            // Day points become HH:mm labels, while week points are put in as given.
            map.put("startXNo", SystemUtils.formatTime(TIME_FORMAT, devSpeeddayDataItem.getDate()));
            float upvalue = Float.parseFloat(devSpeeddayDataItem.getUploadPeak());
            float downvalue = Float.parseFloat(devSpeeddayDataItem.getUploadAverage());
            String upval = NetworkUtils.formatValue(upvalue, SystemUtils.getUnit(maxDayVal));
            String downval = NetworkUtils.formatValue(downvalue, SystemUtils.getUnit(maxDayVal));
            map.put("upCount", upval);
            map.put("downCount", downval);
            this.dayData.add(map);
        }

        this.dayChartView.setStandardValues(buildAxisValues(maxDayVal));

        // refresh charts
        this.refreshCharts();
    }

    /**
     * Generic so that one method serves both bean types; elements of any other type are skipped.
     */
    private <T> void updateMaxValues(List<T> data) {
        for (T t : data) {
            if (t instanceof Speed.WeekBean) {
                Speed.WeekBean weekdata = (Speed.WeekBean) t;
                float upvalue = Float.parseFloat(weekdata.getUploadPeak());
                float downvalue = Float.parseFloat(weekdata.getUploadAverage());
                maxWeekVal = Math.max(downvalue, Math.max(upvalue, maxWeekVal));
            } else if (t instanceof Speed.DayBean) {
                Speed.DayBean daydata = (Speed.DayBean) t;
                float upvalue = Float.parseFloat(daydata.getUploadPeak());
                float downvalue = Float.parseFloat(daydata.getUploadAverage());
                maxDayVal = Math.max(downvalue, Math.max(upvalue, maxDayVal));
            }
        }
    }

    private void initViews() {
        ImageView ivLeftButton = (ImageView) this.findViewById(R.id.iv_top_white_leftbutton);
        this.findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);
        ivLeftButton.setOnClickListener(this::onLeftButtonClick);

        this.textViewUnit = (TextView) findViewById(R.id.ont_txtViewUit);
        this.radioGroup = (RadioGroup) findViewById(R.id.rg_speed);

        this.dayChartView = (BarChartView) this.findViewById(R.id.ont_barChartViewDay);
        this.weekChartView = (BarChartView) this.findViewById(R.id.ont_barChartViewWeek);
    }

    private void initListeners() {
        // Requests start here, and their results write into views found in initViews, so initViews
        // must run first.
        this.loadStatistics();

        // init the current display
        this.radioGroup.check(R.id.rb_speed_day);
        this.radioGroup.setOnCheckedChangeListener(this::onSpeedTypeChanged);
    }

    private void loadStatistics() {
        String mac = this.getIntent().getStringExtra(MAC_KEY);
        DataServiceManager.getInstance().getApDayStat(mac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> output) {
                onDayStatsLoaded(output);
            }

            @Override
            public void exception(ActionException e) {
                // A failure is only logged; dayStat stays null and buildSpeedData keeps returning
                // early.
                CallbackLogger.info(StaTrafficStatisticsActivity.TAG, "getAPDayStat," + e.toString());
            }

            // Plain method on the anonymous callback, called only from handle.
            public void onDayStatsLoaded(List<TerminalNetEQ> output) {
                CallbackLogger.info(StaTrafficStatisticsActivity.TAG, "getAPDayStat," + output.size());
                dayStat = output;
                buildSpeedData();
            }
        });

        DataServiceManager.getInstance().getApWeekStat(mac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> output) {
                onWeekStatsLoaded(output);
            }

            @Override
            public void exception(ActionException e) {
                // As with the day request, a failure leaves weekStat null, so neither chart is
                // built.
                CallbackLogger.info(StaTrafficStatisticsActivity.TAG, "getAPWeekStat," + e.toString());
            }

            public void onWeekStatsLoaded(List<TerminalNetEQ> output) {
                CallbackLogger.info(StaTrafficStatisticsActivity.TAG, "getAPWeekStat," + output.size());
                weekStat = output;
                buildSpeedData();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.initViews();
        this.initListeners();
    }
}
