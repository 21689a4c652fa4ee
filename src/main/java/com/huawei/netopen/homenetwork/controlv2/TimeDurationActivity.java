/*
 * Shows a seven-day list of per-day internet access durations for one device and keeps it in step
 * with the user SDK service. On start it fills the list with placeholder entries of -1 for Sun to
 * Sat, then queries the stored config and overwrites the days the server returns. Tapping a row
 * opens TimeDurationSettingActivity with the row position and the whole list as JSON. Its result
 * updates the chosen days and immediately saves all seven entries, together with the policy read
 * by the query. The list, the day map and the policy are fields shared by the query, the edit
 * result and the save.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DurationConfigAdapter;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.tools.ControlUtil;

/**
 * Internet access duration activity
 *
 */
public class TimeDurationActivity extends UIActivity {

    /**
     * Upper bound checked by TimeDurationSettingActivity: a picked time above it comes back as -1,
     * the same value used here for an unset day.
     */
    public static final int MAX_DURATION_MINUTES = 650;

    /**
     * Stored as a string in every day entry until the query supplies a value, so a day the server
     * never reports stays -1.
     */
    private static final int UNSET_DURATION = -1;

    private static final int REQUEST_DURATION_SETTING = 0x01;

    private static final String TAG = TimeDurationActivity.class.getSimpleName();

    /**
     * Fixed row order: row position N maps to DAYS[N], and these names are matched against server
     * entries and the returned days string.
     */
    private static final String[] DAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    private ListView listView;

    private ImageView backView;

    private Context context;

    private String macAddress;

    private String userId;

    /**
     * Read from the query result and sent back unchanged on each save; it stays null until a query
     * succeeds.
     */
    private BaseInternetControlConfig.InternetControlPolicy policy;

    private List<SingleDayTimeDurationConfig> durationConfigs;

    private DurationConfigAdapter adapter;

    /**
     * Day name to duration string, used to merge server entries by day before the list is rebuilt
     * in DAYS order.
     */
    private Map<String, String> dayDurations;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_duration;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        context = this;

        // Views must exist before initData sets the adapter, and initData must build the
        // placeholders and the map before the query callback merges into them.
        initViews();
        initListeners();
        initData();
        queryDurationConfig();
    }

    private void initViews() {
        backView = findViewById(R.id.iv_top_left);
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.internet_access_duration);
        listView = findViewById(R.id.lv_time_duration);

        LinearLayout bgInternetSurfingDuration = findViewById(R.id.bg_internet_surfing_duration);
        ControlUtil.setPadMarginsParams(context, bgInternetSurfingDuration);
    }

    private void initListeners() {
        backView.setOnClickListener(v -> onBackClick(v));

        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        openSettingActivity(position);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initData() {
        macAddress = getIntent().getStringExtra("mac");
        userId = PreferenceStore.get("mac");

        // Seven placeholder rows so the list can be shown and edited before, or without, a query
        // response.
        durationConfigs = new ArrayList<>();
        dayDurations = new HashMap<>();
        for (String day : DAYS) {
            SingleDayTimeDurationConfig singleDayTimeDurationConfig = new SingleDayTimeDurationConfig();
            singleDayTimeDurationConfig.setDuration(String.valueOf(UNSET_DURATION));
            singleDayTimeDurationConfig.setDay(day);
            durationConfigs.add(singleDayTimeDurationConfig);
            dayDurations.put(day, String.valueOf(UNSET_DURATION));
        }
        adapter = new DurationConfigAdapter(this, durationConfigs);
        listView.setAdapter(adapter);
    }

    private void openSettingActivity(int nPos) {
        Intent intent = new Intent(context, TimeDurationSettingActivity.class);
        intent.putExtra("position", nPos);
        // The setting screen parses this JSON to preset its picker and day label from the entry at
        // this position.
        intent.putExtra("durationCfg", JSON.toJSONString(durationConfigs));
        startActivityForResult(intent, REQUEST_DURATION_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the setting screen returns no data, so nothing changes and nothing is
        // saved.
        if (requestCode != REQUEST_DURATION_SETTING || data == null) {
            return;
        }
        // Minutes default to 0 if the extra is missing; the setting screen sends -1 for times
        // above MAX_DURATION_MINUTES.
        int minute = data.getIntExtra("minutes", 0);
        String days = data.getStringExtra("days");

        // Matches by substring: every entry whose day name appears in the days string gets the new
        // value, e.g. a days string containing "Mon" and "Wed" with 90 minutes sets both entries
        // to "90"; a null days string changes nothing.
        for (SingleDayTimeDurationConfig duration : durationConfigs) {
            if (null != days && days.contains(duration.getDay())) {
                duration.setDuration(String.valueOf(minute));
            }
        }
        adapter.notifyDataSetChanged();
        // Saves at once and sends all seven entries, not only the edited ones.
        saveDurationConfig();
    }

    private void queryDurationConfig() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getInternetControlConfig(userId, macAddress, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig obj) {
                policy = obj.getPolicy();
                List<SingleDayTimeDurationConfig> configs = obj.getDefaultParam().getTimeDurationCfg().getCfg();
                // An empty server list leaves the placeholders as they are.
                boolean hasData = configs.size() > 0;
                if (hasData) {
                    for (SingleDayTimeDurationConfig configCfg : configs) {
                        // Entries whose day is not one of DAYS are ignored; a later entry for the
                        // same day replaces an earlier one.
                        if (dayDurations.containsKey(configCfg.getDay())) {
                            dayDurations.put(configCfg.getDay(), configCfg.getDuration());
                        }
                    }
                    // Refilled in place, so the list object given to the adapter and used by the
                    // save holds the merged values, in Sun to Sat order.
                    durationConfigs.clear();
                    for (String day : DAYS) {
                        SingleDayTimeDurationConfig singleDayTimeDurationConfig = new SingleDayTimeDurationConfig();
                        singleDayTimeDurationConfig.setDuration(dayDurations.containsKey(day) ? dayDurations.get(day) : String.valueOf(UNSET_DURATION));
                        singleDayTimeDurationConfig.setDay(day);
                        durationConfigs.add(singleDayTimeDurationConfig);
                    }
                    adapter.notifyDataSetChanged();
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "queryControlDurationConfig exception, %s", exception.toString());
                dismissWaitingScreen();
            }
        });
    }

    private void saveDurationConfig() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService().setInternetControlConfig(userId, buildInternetControlConfig(durationConfigs), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult obj) {
                // A failed result or an exception only shows a toast; the list keeps the edited
                // values even though the server did not store them.
                if (obj.isSuccess()) {
                    Logger.error(TAG, "setDurationControlConfig success");
                } else {
                    ToastUtil.show(TimeDurationActivity.this, R.string.setting_fail);
                    Logger.error(TAG, "setDurationControlConfig failed");
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                ToastUtil.show(TimeDurationActivity.this, ErrorMessageUtil.getMessage(exception.getErrorCode()));
                Logger.error(TAG, "setDurationControlConfig exception %s", exception.toString());
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Wraps the given list in a new DefaultParam and TimeDurationCfg, with the mac value and the
     * policy from the last query.
     */
    private InternetControlConfig buildInternetControlConfig(List<SingleDayTimeDurationConfig> configList) {
        InternetControlConfig controlConfig = new InternetControlConfig();
        controlConfig.setMac(macAddress);
        controlConfig.setPolicy(policy);
        controlConfig.setDefaultParam(new DefaultParam());
        TimeDurationCfg timeDurationCfg = new TimeDurationCfg();
        controlConfig.getDefaultParam().setTimeDurationCfg(timeDurationCfg);
        controlConfig.getDefaultParam().getTimeDurationCfg().setCfg(configList);
        return controlConfig;
    }
}
