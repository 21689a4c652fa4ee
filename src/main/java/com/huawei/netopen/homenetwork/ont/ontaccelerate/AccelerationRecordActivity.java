/*
 * Lists one device's acceleration records for one app type over the past week, grouped by day. The
 * device id and app type arrive as intent extras from AccelerationManageActivity. init immediately
 * queries the SDK for the address stored under the "mac" preference. The reply is sorted and
 * bucketed into dailyRecordGroups, and refreshRecordList then shows either a fully expanded list
 * of day groups or the empty view.
 */
package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccelerationRecordAdapter;
import unnamed.DailyRecordGroup;
import unnamed.PreferenceStore;

public class AccelerationRecordActivity extends UIActivity {
    private static final String TAG = AccelerationRecordActivity.class.getSimpleName();

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, the length of the history query window.
     */
    private static final long ONE_WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Day key used both to group records and as each group's date label.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Filled once from the query reply; refreshRecordList reads it to choose between the data view
     * and the empty view.
     */
    private final List<DailyRecordGroup> dailyRecordGroups = new ArrayList<>();

    private TextView clearButton;

    private LinearLayout dataView;

    private LinearLayout emptyDataView;

    private ExpandableListView recordListView;

    private String userId;

    private String appType;

    @Override
    protected int getLayoutId() {
        return R.layout.acceleration_record;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        clearButton = findViewById(R.id.tv_clear);
        dataView = findViewById(R.id.data_view);
        emptyDataView = findViewById(R.id.empty_data_view);
        recordListView = findViewById(R.id.acceleration_record_list);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        // Extras are read without checks; a missing one leaves the field null, and it goes into
        // the query as is.
        userId = getIntent().getStringExtra("staId");
        appType = getIntent().getStringExtra("appType");
        queryHistoryRecords();
    }

    /**
     * Sorts the caller's list in place, newest first, so groups are created newest day first and
     * records within each group stay newest first. Example: records at 23:00 and 08:00 on one day
     * and one at 20:00 the day before give two groups, the later day first holding 23:00 then
     * 08:00.
     */
    private List<DailyRecordGroup> groupRecordsByDay(List<HistoryAccelerateRecord> historyAccelerateRecords) {
        List<DailyRecordGroup> dailyRecordGroups = new ArrayList<>();
        Collections.sort(historyAccelerateRecords,
                (t1, t2) -> Long.compare(t2.getTime(), t1.getTime()));
        for (HistoryAccelerateRecord item : historyAccelerateRecords) {
            boolean isDateExist = false;
            Date recordDate = new Date(item.getTime());
            // Formats in the default time zone, so a record near midnight is grouped under that
            // local day.
            String tempString = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(recordDate);
            // Because records are sorted, only the last group can match, but every group is still
            // scanned.
            for (DailyRecordGroup dailyRecords : dailyRecordGroups) {
                if (tempString.equals(dailyRecords.getDate())) {
                    dailyRecords.getRecords().add(item);
                    isDateExist = true;
                }
            }
            if (!isDateExist) {
                DailyRecordGroup tempRecord = new DailyRecordGroup();
                tempRecord.setDate(tempString);
                // A mutable list is required because later records of the same day are added to
                // it.
                tempRecord.setRecords(new ArrayList<>(Collections.singletonList(item)));
                dailyRecordGroups.add(tempRecord);
            }
        }
        return dailyRecordGroups;
    }

    private QueryUserHistoryAccelerationParam buildHistoryQueryParam() {
        QueryUserHistoryAccelerationParam param = new QueryUserHistoryAccelerationParam();
        param.setUserId(userId);
        param.setAppType(appType);
        long currentTime = System.currentTimeMillis();
        // The window ends now and starts ONE_WEEK_MILLIS earlier.
        param.setStartTime(currentTime - ONE_WEEK_MILLIS);
        param.setEndTime(currentTime);
        return param;
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void showDataView(boolean hasData) {
        dataView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        emptyDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        // The clear button is enabled and shown in the active colour only when there are records.
        clearButton.setTextColor(getColor(hasData ? R.color.support_text_checked_color : R.color.slide_tv_color_gray));
        clearButton.setEnabled(hasData);
    }

    private void queryHistoryRecords() {
        showWaitingScreen();
        String macAddress = PreferenceStore.getString("mac");
        ModuleFactory.getSDKService().queryUserHistoryAcceleration(macAddress,
                buildHistoryQueryParam(),
                new Callback<List<HistoryAccelerateRecord>>() {
                    @Override
                    public void handle(final List<HistoryAccelerateRecord> historyAccelerateRecords) {
                        dismissWaitingScreen();
                        // A null or empty reply leaves the groups empty, which refreshRecordList
                        // turns into the empty view.
                        if (null != historyAccelerateRecords && !historyAccelerateRecords.isEmpty()) {
                            dailyRecordGroups.addAll(groupRecordsByDay(historyAccelerateRecords));
                        } else {
                            Logger.debug(TAG, "historyAccelerateRecords data is null");
                        }
                        refreshRecordList();
                    }

                    @Override
                    public void exception(final ActionException e) {
                        dismissWaitingScreen();
                        // On failure the empty view is still shown, along with a toast of the
                        // mapped error message.
                        refreshRecordList();
                        ToastUtil.show(AccelerationRecordActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "queryUserHistoryAcceleration %s", e.toString());
                    }
                });
    }

    private void refreshRecordList() {
        if (dailyRecordGroups == null || dailyRecordGroups.isEmpty()) {
            showDataView(false);
            return;
        }
        showDataView(true);
        // A new adapter is built on each refresh from the current groups.
        AccelerationRecordAdapter adapter = new AccelerationRecordAdapter(this, dailyRecordGroups);
        recordListView.setAdapter(adapter);
        // Every group is expanded, and the listener below returns true to consume group clicks, so
        // groups cannot be collapsed.
        for (int i = 0; i < dailyRecordGroups.size(); i++) {
            recordListView.expandGroup(i);
        }
        recordListView.setOnGroupClickListener((parentListView, groupView, groupPosition, id) -> true);
    }
}
