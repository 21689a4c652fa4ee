/*
 * Shows one device's per-category online time and traffic as two histograms, for yesterday, today
 * or the past week. On init it reads a cloud MAC from preferences and the device MAC from the
 * launching intent. It then fires two independent SDK requests, and each callback caches its
 * per-period class lists in a field and draws its chart for whichever radio button is checked.
 * Switching the radio group redraws both charts from those cached lists without a new request, so
 * a chart stays untouched until its own response has arrived. Category keys become localized
 * labels, minutes get a singular or plural suffix, and traffic gets a KB, MB or GB unit.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.controlv2.view.SimpleHistogram;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassTraffic;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficStatistics;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * 用于显示某个设备在不同时间段的上网时长和流量统计图表的页面
 *
 */
public class TimeStatActivity extends UIActivity {
    private static final String LOG_TAG = TimeStatActivity.class.getSimpleName();

    /**
     * Key under which start() stores the device MAC and readIntentData() reads it back; both sides
     * must use this same constant.
     */
    private static final String MAC_EXTRA_KEY = "mac";

    /**
     * Scale handed to BigDecimal.setScale in formatTraffic, giving two decimal places for MB and
     * GB values.
     */
    private static final int DEFAULT_VALUE_TWO = 2;

    private SimpleHistogram durationHistogram;

    private SimpleHistogram trafficHistogram;

    private ImageView backIcon;

    private RadioGroup timeRadioGroup;

    private RadioButton yesterdayRadioButton;

    private RadioButton todayRadioButton;

    private RadioButton weekRadioButton;

    private String deviceMac;

    /**
     * Read from the "last_cloud_mac" preference and passed as the first argument to both SDK
     * requests, alongside deviceMac.
     */
    private String lastCloudMac;

    /**
     * Stays null until the online-time response arrives; refreshOnlineTimeChart returns early
     * while it is null, so radio clicks before then draw nothing.
     */
    private List<ClassOnlineTime> onlineTimeClasses;

    /**
     * Same lifecycle as onlineTimeClasses, but for the traffic response and refreshTrafficChart.
     */
    private List<ClassTraffic> trafficClasses;

    public static void start(Context context, String mac) {
        Intent intent = new Intent(context, TimeStatActivity.class);
        intent.putExtra(MAC_EXTRA_KEY, mac);
        context.startActivity(intent);
    }

    /**
     * Maps a server category key to a localized label; any key not listed, such as "music", is
     * returned unchanged so the bar still gets a label.
     */
    private String getLocalizedClassName(String className) {
        int resId;
        switch (className) {
            case "social":
                resId = R.string.control_socializing;
                break;
            case "office":
                resId = R.string.control_office;
                break;
            case "game":
                resId = R.string.control_game;
                break;
            case "education":
                resId = R.string.control_education;
                break;
            case "payment":
                resId = R.string.control_pay;
                break;
            case "video":
                resId = R.string.control_video;
                break;
            case "appstore":
                resId = R.string.appstore;
                break;
            case "others":
                resId = R.string.feedback_type_others;
                break;
            default:
                return className;
        }
        return getString(resId);
    }

    /**
     * Must run before the two request methods, which pass both fields to the SDK.
     */
    private void readIntentData() {
        lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        deviceMac = getIntent().getStringExtra(MAC_EXTRA_KEY);
    }

    private void setListeners() {
        backIcon.setOnClickListener(this::onBackClick);
        timeRadioGroup.setOnCheckedChangeListener(this::onTimeRangeChanged);
    }

    private void initViews() {
        durationHistogram = findViewById(R.id.sh_duration_statistics);
        trafficHistogram = findViewById(R.id.sh_traffic_statistics);
        backIcon = findViewById(R.id.iv_top_left);
        ((TextView)findViewById(R.id.iv_top_title)).setText(R.string.internet_access_details);
        timeRadioGroup = findViewById(R.id.rg_time);
        yesterdayRadioButton = findViewById(R.id.rb_yesterday);
        todayRadioButton = findViewById(R.id.rb_today);
        weekRadioButton = findViewById(R.id.rb_week);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each branch re-checks the matching button, then redraws both charts from cached data; an id
     * matching none of the three buttons, such as -1 when the group is cleared, returns without
     * redrawing anything.
     */
    private void onTimeRangeChanged(RadioGroup group, int checkedId) {
        ClassOnlineTime.Period onlineTimePeriod;
        ClassTraffic.Period trafficPeriod;
        if (checkedId == R.id.rb_yesterday) {
            yesterdayRadioButton.setChecked(true);
            onlineTimePeriod = ClassOnlineTime.Period.YESTERDAY;
            refreshOnlineTimeChart(onlineTimePeriod);
            trafficPeriod = ClassTraffic.Period.YESTERDAY;
        } else if (checkedId == R.id.rb_today) {
            todayRadioButton.setChecked(true);
            onlineTimePeriod = ClassOnlineTime.Period.TODAY;
            refreshOnlineTimeChart(onlineTimePeriod);
            trafficPeriod = ClassTraffic.Period.TODAY;
        } else if (checkedId == R.id.rb_week) {
            weekRadioButton.setChecked(true);
            onlineTimePeriod = ClassOnlineTime.Period.WEEK;
            refreshOnlineTimeChart(onlineTimePeriod);
            trafficPeriod = ClassTraffic.Period.WEEK;
        } else {
            return;
        }
        // The traffic refresh is shared after the branches, while each branch does its own
        // online-time refresh.
        refreshTrafficChart(trafficPeriod);
    }

    /**
     * Both the success and failure paths dismiss the waiting screen, so with two requests in
     * flight the first to answer already hides it.
     */
    private void requestOnlineTimeStatistics() {
        ModuleFactory.getUserSDKService()
                .getDeviceOnlineTimeStatistics(lastCloudMac, deviceMac, new Callback<DeviceOnlineTimeInfo>() {
                    @Override
                    public void handle(DeviceOnlineTimeInfo deviceOnlineTimeInfo) {
                        dismissWaitingScreen();
                        if (deviceOnlineTimeInfo != null) {
                            onlineTimeClasses = deviceOnlineTimeInfo.getClassOnlineTime();
                            // Every response draws the period whose radio button is checked at
                            // that moment, or TODAY if neither yesterday nor week is checked.
                            refreshOnlineTimeChart(yesterdayRadioButton.isChecked() ? ClassOnlineTime.Period.YESTERDAY
                                    : weekRadioButton.isChecked() ? ClassOnlineTime.Period.WEEK
                                    : ClassOnlineTime.Period.TODAY);
                        } else {
                            // A null response leaves onlineTimeClasses as it was, so the chart
                            // keeps its previous content, which is nothing on first load.
                            Logger.info(LOG_TAG, "getDeviceOnlineTimeStatistics DeviceOnlineTimeInfo is empty");
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG, "getDeviceOnlineTimeStatistics exception: %s,", actionException.toString());
                    }
                });
    }

    private void requestTrafficStatistics() {
        ModuleFactory.getUserSDKService()
                .getDeviceTrafficStatistics(lastCloudMac, deviceMac, new Callback<DeviceTrafficInfo>() {
                    @Override
                    public void handle(DeviceTrafficInfo deviceTrafficInfo) {
                        dismissWaitingScreen();
                        if (deviceTrafficInfo != null) {
                            trafficClasses = deviceTrafficInfo.getClassTraffic();
                            // Uses the same checked-button rule as the online-time callback,
                            // falling back to TODAY.
                            refreshTrafficChart(yesterdayRadioButton.isChecked() ? ClassTraffic.Period.YESTERDAY
                                    : weekRadioButton.isChecked() ? ClassTraffic.Period.WEEK
                                    : ClassTraffic.Period.TODAY);
                        } else {
                            Logger.info(LOG_TAG, "getDeviceTrafficStatistics DeviceTrafficInfo is empty");
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG, "getDeviceTrafficStatistics exception: %s", actionException.toString());
                    }
                });
    }

    private void refreshOnlineTimeChart(ClassOnlineTime.Period period) {
        if (onlineTimeClasses == null) {
            return;
        }
        List<DeviceOnlineTimeStatistics> deviceOnlineTimeStatisticsList = null;
        // 获取对应 period 的 ClassOnlineTime
        for (ClassOnlineTime classOnlineTime : onlineTimeClasses) {
            // The loop does not break, so if several entries share a period the last one wins.
            if (classOnlineTime.getPeriod() == period) {
                deviceOnlineTimeStatisticsList = classOnlineTime.getList();
            }
        }
        List<String> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> units = new ArrayList<>();
        // A missing or empty list for the period still calls setData, with three empty lists,
        // which replaces any bars drawn for an earlier period.
        if (deviceOnlineTimeStatisticsList == null || deviceOnlineTimeStatisticsList.isEmpty()) {
            durationHistogram.setData(values, labels, units);
        } else {
            String value;
            for (DeviceOnlineTimeStatistics deviceOnlineTimeStatistics : deviceOnlineTimeStatisticsList) {
                value = deviceOnlineTimeStatistics.getOnlineTime();
                values.add(value);
                // The check is on the exact string, so "0" or "1" takes the singular word and "45"
                // the plural; "1.0" would also get the plural.
                String unit = value + getString("0".equals(value) || "1".equals(value) ? R.string.minute : R.string.minutes);
                units.add(unit);
                // values, units and labels grow together, so index i in each describes the same
                // category bar.
                labels.add(getLocalizedClassName(deviceOnlineTimeStatistics.getClassName()));
            }
            durationHistogram.setData(values, labels, units);
        }
    }

    private void refreshTrafficChart(ClassTraffic.Period period) {
        if (trafficClasses == null) {
            return;
        }
        List<DeviceTrafficStatistics> deviceTrafficStatisticsList = null;
        for (ClassTraffic classTraffic : trafficClasses) {
            // As in the online-time chart, the last entry matching the period is the one drawn.
            if (classTraffic.getPeriod() == period) {
                deviceTrafficStatisticsList = classTraffic.getList();
            }
        }
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> units = new ArrayList<>();
        if (deviceTrafficStatisticsList == null || deviceTrafficStatisticsList.isEmpty()) {
            trafficHistogram.setData(values, labels, units);
        } else {
            String value;
            for (DeviceTrafficStatistics deviceTrafficStatistics : deviceTrafficStatisticsList) {
                value = deviceTrafficStatistics.getTraffic();
                values.add(value);
                // values keeps the raw number for bar height while units carries the formatted
                // text shown with it.
                String unit = formatTraffic(value);
                units.add(unit);
                labels.add(getLocalizedClassName(deviceTrafficStatistics.getClassName()));
            }
            trafficHistogram.setData(values, labels, units);
        }
    }

    /**
     * Treats the value as KB and picks the largest unit it exceeds. For example, "1536" is over
     * 1024, so 1536/1024 = 1.5 gives "1.5" plus the MB unit, and "2097152" is over 1048576, giving
     * "2.0" plus the GB unit. "512" stays "512.0" plus the KB unit, and exactly "1024" stays in KB
     * because the tests are strict. Text that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private String formatTraffic(String value) {
        if (!TextUtils.isEmpty(value)) {
            float trafficF = Float.parseFloat(value);
            // 根据流量决定单位
            if (trafficF > 1024.0f * 1024.0f) {
                // The division happens in float before the BigDecimal is built. It is rounded half
                // up to two places and turned back into a float, so trailing zeros drop: 1.50
                // prints as "1.5".
                BigDecimal BigDecimal = new BigDecimal(trafficF / (1024.0f * 1024.0f));
                return BigDecimal.setScale(DEFAULT_VALUE_TWO, BigDecimal.ROUND_HALF_UP)
                    .floatValue() + getResources().getString(R.string.unit_GB);
            } else if (trafficF > 1024.0f) {
                BigDecimal BigDecimal = new BigDecimal(trafficF / (1024.0f));
                return BigDecimal.setScale(DEFAULT_VALUE_TWO, BigDecimal.ROUND_HALF_UP)
                    .floatValue() + getResources().getString(R.string.unit_MB);
            }
            // Values up to 1024 are printed as a float without rounding, hence the ".0" suffix on
            // whole numbers.
            return trafficF + getResources().getString(R.string.unit_KB);
        }
        // Null or empty traffic text yields an empty unit label rather than an exception.
        return "";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_stat;
    }

    @Override
    protected void init(Bundle savedStateBundle) {
        setSwipeBackEnable(false);
        initViews();
        readIntentData();
        requestOnlineTimeStatistics();
        requestTrafficStatistics();
        setListeners();
    }
}
