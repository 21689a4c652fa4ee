/*
 * Shows the internet-access time periods of one device and lets the user add, edit, enable or
 * disable, and batch-delete them. The list is fetched with getInternetControlConfig when the
 * screen opens. Adding and editing go through TimePeriodSettingActivity via
 * startActivityForResult, and onActivityResult applies the returned times and weekdays. Every
 * change writes the full period list back with setInternetControlConfig, reusing the policy
 * remembered from the last successful query. periodList backs the adapter, so each mutation is
 * followed by notifyDataSetChanged. inDeleteMode decides whether the bottom button adds or deletes
 * and whether the top-right icon shows.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ControlItem;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import unnamed.TimePeriodAdapter;

/**
 * 控制时间段设置界面
 */
public class TimePeriodActivity extends UIActivity {
    private static final String TAG = TimePeriodActivity.class.getSimpleName();

    /**
     * Request codes tell onActivityResult whether the returned period is new or replaces an
     * existing row.
     */
    private static final int REQUEST_ADD_PERIOD = 1;
    private static final int REQUEST_EDIT_PERIOD = 2;
    /**
     * TimePeriodSettingActivity reads and writes the same literal keys, so these strings must
     * match on both sides.
     */
    private static final String START_TIME_KEY = "startTime";
    private static final String END_TIME_KEY = "endTime";
    /**
     * A set call failing with this code shows the over-limit tip instead of the generic mapped
     * error message.
     */
    private static final String DISABLED_ERROR_CODE = "-5";

    /** 返回按钮 左上的按钮*/
    private ImageView topLeftView;
    /** 右上角 图片*/
    private ImageView topRightView;
    /** 添加等按钮*/
    private HwButton addButton;
    /** 列表*/
    private ListView periodListView;
    /** 时间段列表布局*/
    private LinearLayout timePeriodLayout;
    /** 空列表布局*/
    private LinearLayout emptyLayout;
    /** 时间段数据列表*/
    private List<ControlItem> periodList;
    /** 时间段Adapter*/
    private TimePeriodAdapter adapter;
    /** 全选框*/
    private CheckBox selectAllBox;
    /** 时间段标题文本*/
    private TextView periodTitleText;

    /** 设备MAC*/
    private String mac;
    /** 缓存的MAC*/
    private String cachedMac;
    /** 上网时间段控制策略*/
    private BaseInternetControlConfig.InternetControlPolicy policy;
    /** 是否处于删除模式*/
    private boolean inDeleteMode;
    /** 待添加的时间段*/
    private TimePeriodCfg pendingPeriod;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: views must exist before the adapter is attached, and periodList must be
        // created before the adapter wraps it. The query runs last so its callback finds the
        // adapter ready.
        setSwipeBackEnable(false);
        initViews();
        initData();
        initAdapter();
        bindListeners();
        queryPeriodList();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        topLeftView = findViewById(R.id.iv_top_left);

        topRightView = findViewById(R.id.iv_top_right);
        topRightView.setImageResource(R.drawable.ic_public_delete);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.parent_control_internet_access_period);

        selectAllBox = findViewById(R.id.cb_select_all);
        periodTitleText = findViewById(R.id.tv_internet_access_period);
        timePeriodLayout = findViewById(R.id.ll_time_period);
        LinearLayout periodSettingLayout = findViewById(R.id.bg_internet_surfing_period);
        ControlUtil.setPadMarginsParams(this, periodSettingLayout);

        emptyLayout = findViewById(R.id.ll_empty_time_period);
        periodListView = findViewById(R.id.lv_time_period);
        addButton = findViewById(R.id.btn_add);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // cachedMac comes from preferences and is the first argument of both SDK calls; mac comes
        // from the launching intent and identifies the device in the config.
        cachedMac = PreferenceStore.getString("mac");
        mac = getIntent().getStringExtra("mac");
        // This is the list handed to the adapter, so rows change only after it is mutated and the
        // adapter notified.
        periodList = new ArrayList<>();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new TimePeriodAdapter(this, periodList);
        periodListView.setAdapter(adapter);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        topLeftView.setOnClickListener(this::onBackClick);
        selectAllBox.setOnClickListener(this::onSelectAllClick);
        addButton.setOnClickListener(this::onAddOrDeleteClick);
        topRightView.setOnClickListener(this::onEditIconClick);
        periodListView.setOnItemClickListener(this::onPeriodItemClick);
        adapter.setOnEnableChangeListener(this::onItemEnabledChanged);
        adapter.setOnSelectChangeListener(this::onItemCheckedChanged);
    }

    /**
     * 处理返回按钮点击
     */
    private void onBackClick(View view) {
        // In delete mode, back only leaves delete mode; the activity closes only from normal mode.
        if (inDeleteMode) {
            exitDeleteMode(periodList.isEmpty());
        } else {
            finish();
        }
    }

    /**
     * 处理全选按钮点击
     */
    private void onSelectAllClick(View view) {
        // The click fires after the checkbox has toggled, so isChecked is the new state, and it is
        // copied to every row.
        for (ControlItem item : periodList) {
            item.setSelected(selectAllBox.isChecked());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 处理添加/删除按钮点击
     */
    private void onAddOrDeleteClick(View view) {
        // The same button deletes the selected rows in delete mode and opens the add screen
        // otherwise.
        if (inDeleteMode) {
            deleteSelectedPeriods();
        } else {
            openAddPeriod();
        }
    }

    /**
     * 处理右上角删除按钮点击
     */
    private void onEditIconClick(View view) {
        enterDeleteMode();
    }

    /**
     * 处理列表项点击
     */
    private void onPeriodItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPeriodSetting(position);
    }

    /**
     * 处理项启用状态变化
     */
    private void onItemEnabledChanged(boolean enabled, int position) {
        // Enabled is stored as the string "true" or "false", and the whole list is pushed right
        // away as a non-add update.
        periodList.get(position).getPeriodCfg().setEnabled(String.valueOf(enabled));
        pushPeriodConfig(periodList, false);
    }

    /**
     * 处理项选中状态变化
     */
    private void onItemCheckedChanged(boolean checked, int position) {
        // Guards against a stale position or a missing row before marking it, then recomputes the
        // select-all box.
        if (position < adapter.getItems().size() && adapter.getItem(position) != null) {
            adapter.getItem(position).setSelected(checked);
            updateSelectAllState();
        }
    }

    /**
     * 打开时间段设置页面
     */
    private void openPeriodSetting(int position) {
        // Rebuilds the weekday list by keeping each ControlUtil.WEEKDAYS entry found as a
        // substring of repeatDay, in WEEKDAYS order.
        TimePeriodCfg periodCfg = periodList.get(position).getPeriodCfg();
        String repeatDays = periodCfg.getRepeatDay();
        ArrayList<String> weekList = new ArrayList<>();
        for (String weekDay : ControlUtil.WEEKDAYS) {
            if (repeatDays.contains(weekDay)) {
                weekList.add(weekDay);
            }
        }

        Intent intent = new Intent(this, TimePeriodSettingActivity.class);
        intent.putExtra(START_TIME_KEY, periodCfg.getStartTime());
        intent.putExtra(END_TIME_KEY, periodCfg.getEndTime());
        // The row index travels to the setting screen and back, so the result updates the same
        // row.
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("weeks", weekList);
        startActivityForResult(intent, REQUEST_EDIT_PERIOD);
    }

    /**
     * 开始添加新的时间段
     */
    private void openAddPeriod() {
        Intent intent = new Intent(this, TimePeriodSettingActivity.class);
        // A new period starts with a 7:00 to 23:00 default range.
        intent.putExtra(START_TIME_KEY, "7:00");
        intent.putExtra(END_TIME_KEY, "23:00");
        startActivityForResult(intent, REQUEST_ADD_PERIOD);
    }

    /**
     * 保存待添加的时间段
     */
    private void savePendingPeriod() {
        // isAdd is true so pushPeriodConfig appends pendingPeriod to what is sent.
        pushPeriodConfig(periodList, true);
    }

    /**
     * 构建时间段配置
     */
    private TimePeriodCfg buildPeriodCfg(String startTime, String endTime, List<String> weeks) {
        TimePeriodCfg periodCfg = new TimePeriodCfg();
        periodCfg.setStartTime(startTime);
        periodCfg.setEndTime(endTime);
        // ControlUtil builds the repeat-day string from the weekday list; a newly built period is
        // always enabled.
        periodCfg.setRepeatDay(ControlUtil.getRepeatDay(weeks));
        periodCfg.setEnabled(String.valueOf(true));
        return periodCfg;
    }

    /**
     * 查询时间段列表
     */
    private void queryPeriodList() {
        // The waiting screen is dismissed in both the success and the exception callback.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getInternetControlConfig(cachedMac, mac,
                new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig result) {
                        // The list is replaced only when the result, its default param and its
                        // period list are all non-null; otherwise it stays as it was and only a
                        // log is written.
                        if (result != null && result.getDefaultParam() != null
                                && result.getDefaultParam().getTimePeriodCfg() != null) {
                            // The policy is kept so later writes send it back unchanged through
                            // buildInternetControlConfig.
                            policy = result.getPolicy();
                            // The list is rebuilt from scratch and every row starts unselected.
                            periodList.clear();
                            List<TimePeriodCfg> periodCfgList = result.getDefaultParam().getTimePeriodCfg();
                            for (TimePeriodCfg periodCfg : periodCfgList) {
                                periodList.add(new ControlItem(periodCfg, false));
                            }
                            adapter.notifyDataSetChanged();
                            Logger.error(TAG, "queryTimePeriodList sucess");
                            // Switches between the list layout and the empty layout now that the
                            // row count is known.
                            refreshEmptyState();
                        } else {
                            Logger.error(TAG, "queryTimePeriodList failed");
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "queryTimePeriodList exception: %s", e.toString());
                    }
                });
    }

    /**
     * 推送时间段配置
     */
    private void pushPeriodConfig(List<ControlItem> list, boolean isAdd) {
        showWaitingScreen();
        // The request carries every current row in order, plus pendingPeriod at the end when
        // adding. The local list gains the new row only after the server accepts it, and
        // pendingPeriod is not cleared here.
        List<TimePeriodCfg> periodCfgList = new ArrayList<>();
        for (ControlItem item : list) {
            periodCfgList.add(item.getPeriodCfg());
        }
        if (isAdd && pendingPeriod != null) {
            periodCfgList.add(pendingPeriod);
        }
        ModuleFactory.getUserSDKService().setInternetControlConfig(cachedMac, buildInternetControlConfig(periodCfgList),
                new Callback<SetInternetControlConfigResult>() {
                    @Override
                    public void handle(SetInternetControlConfigResult result) {
                        dismissWaitingScreen();
                        // On an accepted add, the pending period becomes a local row. On a
                        // rejected result only a toast is shown, and any edits already made to
                        // periodList are kept as they are.
                        if (result.isSuccess()) {
                            if (isAdd && pendingPeriod != null) {
                                periodList.add(new ControlItem(pendingPeriod, false));
                                adapter.notifyDataSetChanged();
                                refreshEmptyState();
                            }
                            Logger.error(TAG, "setInternetControlConfig success");
                        } else {
                            ToastUtil.show(TimePeriodActivity.this, R.string.setting_fail);
                            Logger.error(TAG, "setInternetControlConfig failed");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // Error "-5" is shown as the over-limit tip; any other code is turned into
                        // text by ErrorMessageUtil.
                        if (DISABLED_ERROR_CODE.equals(e.getErrorCode())) {
                            ToastUtil.show(TimePeriodActivity.this, R.string.control_addperiod_overlimit_tip);
                        } else {
                            ToastUtil.show(TimePeriodActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        Logger.error(TAG, "addToControlCfg exception: ", e);
                    }
                });
    }

    /**
     * 刷新空列表状态
     */
    private void refreshEmptyState() {
        // An empty list hides the list, the delete icon and the select-all box and resets the
        // title. A non-empty list shows the delete icon only outside delete mode.
        if (periodList == null || periodList.isEmpty()) {
            timePeriodLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            topRightView.setVisibility(View.GONE);
            selectAllBox.setVisibility(View.GONE);
            periodTitleText.setText(R.string.parent_control_internet_access_period);
        } else {
            timePeriodLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            topRightView.setVisibility(inDeleteMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 更新全选状态
     */
    private void updateSelectAllState() {
        List<ControlItem> items = adapter.getItems();
        // Starts false so an empty list leaves the box unchecked; with three rows of which one is
        // unselected, the AND becomes false.
        boolean allSelected = false;
        if (items != null && !items.isEmpty()) {
            allSelected = items.get(0).isSelected();
            for (ControlItem item : items) {
                allSelected &= item.isSelected();
            }
        }
        selectAllBox.setChecked(allSelected);
    }

    /**
     * 删除选中的时间段
     */
    private void deleteSelectedPeriods() {
        // If nothing is selected, every row remains (for example 3 of 3), so the user is told to
        // select rows and no request is sent.
        List<ControlItem> remainingItems = getRemainingPeriods();
        if (remainingItems.size() == periodList.size()) {
            ToastUtil.show(this, R.string.ctr_delete_blacklist);
            return;
        }
        replaceAllPeriods(remainingItems);
    }

    /**
     * 替换所有时间段
     */
    private void replaceAllPeriods(List<ControlItem> newList) {
        // Only the unselected rows are sent. periodList is replaced only after success, so a
        // failed delete keeps all rows and stays in delete mode.
        showWaitingScreen();
        List<TimePeriodCfg> periodCfgList = new ArrayList<>();
        for (ControlItem item : newList) {
            periodCfgList.add(item.getPeriodCfg());
        }
        ModuleFactory.getUserSDKService().setInternetControlConfig(cachedMac, buildInternetControlConfig(periodCfgList),
                new Callback<SetInternetControlConfigResult>() {
                    @Override
                    public void handle(SetInternetControlConfigResult result) {
                        dismissWaitingScreen();
                        if (result.isSuccess()) {
                            periodList.clear();
                            periodList.addAll(newList);
                            adapter.notifyDataSetChanged();
                            // Leaves delete mode; the empty flag keeps the delete icon hidden when
                            // every row was removed.
                            exitDeleteMode(periodList.isEmpty());
                            Logger.error(TAG, "setPeriodControlCfg success");
                        } else {
                            ToastUtil.show(TimePeriodActivity.this, R.string.setting_fail);
                            Logger.error(TAG, "setPeriodControlCfg failed");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        if (DISABLED_ERROR_CODE.equals(e.getErrorCode())) {
                            ToastUtil.show(TimePeriodActivity.this, R.string.control_addperiod_overlimit_tip);
                        } else {
                            ToastUtil.show(TimePeriodActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        Logger.error(TAG, "addToControlCfg exception: %s", e.toString());
                    }
                });
    }

    /**
     * 进入删除模式
     */
    private void enterDeleteMode() {
        inDeleteMode = true;
        // Switches the adapter mode and turns the add button into a red delete button with a
        // select-all header.
        adapter.setMode(2);
        topRightView.setVisibility(View.GONE);
        addButton.setText(R.string.delete);
        addButton.setTextColor(getResources().getColor(R.color.text_red_v3));
        addButton.setBackgroundResource(R.drawable.common_hwbutton_gray_background_v3);
        periodTitleText.setText(R.string.selecter_all);
        selectAllBox.setVisibility(View.VISIBLE);
    }

    /**
     * 退出删除模式
     */
    private void exitDeleteMode(boolean isEmpty) {
        // Restores the add button and title, hides and unchecks select-all, and clears row
        // selections so the next delete starts fresh. It ends with refreshEmptyState to resync the
        // layouts.
        inDeleteMode = false;
        adapter.setMode(1);
        topRightView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        addButton.setText(R.string.add);
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setBackgroundResource(R.drawable.common_hwbutton_background_v3);
        periodTitleText.setText(R.string.parent_control_internet_access_period);
        selectAllBox.setVisibility(View.GONE);
        selectAllBox.setChecked(false);
        if (!isEmpty) {
            for (ControlItem item : periodList) {
                item.setSelected(false);
            }
        }
        refreshEmptyState();
    }

    /**
     * 构建上网时间控制配置
     */
    private InternetControlConfig buildInternetControlConfig(List<TimePeriodCfg> periodCfgList) {
        // The config carries the intent MAC, the last queried policy, and a fresh DefaultParam
        // holding only the period list.
        InternetControlConfig config = new InternetControlConfig();
        config.setMac(mac);
        config.setPolicy(policy);
        config.setDefaultParam(new DefaultParam());
        config.getDefaultParam().setTimePeriodCfg(periodCfgList);
        return config;
    }

    /**
     * 获取剩余的时间段（未被选中的）
     */
    private List<ControlItem> getRemainingPeriods() {
        // Collects the unselected adapter rows in their original order; these become the new list
        // after a delete.
        List<ControlItem> adapterItems = adapter.getItems();
        List<ControlItem> remainingItems = new ArrayList<>();
        for (ControlItem item : adapterItems) {
            if (!item.isSelected()) {
                remainingItems.add(item);
            }
        }
        return remainingItems;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent (for example when the setting screen is left with back) is ignored;
        // resultCode is not checked.
        if (data != null) {
            String startTime = data.getStringExtra(START_TIME_KEY);
            String endTime = data.getStringExtra(END_TIME_KEY);
            List<String> weeks = data.getStringArrayListExtra("weeks");
            switch (requestCode) {
                case REQUEST_ADD_PERIOD:
                    // An add clears the delete flag, builds an enabled period and pushes it as
                    // pending.
                    inDeleteMode = false;
                    pendingPeriod = buildPeriodCfg(startTime, endTime, weeks);
                    savePendingPeriod();
                    break;
                case REQUEST_EDIT_PERIOD:
                    // An edit leaves delete mode first, then updates the row at the echoed
                    // position in place.
                    exitDeleteMode(periodList.isEmpty());
                    // The position is the row index sent by openPeriodSetting and returned by
                    // TimePeriodSettingActivity.
                    int position = data.getIntExtra("position", -1);
                    TimePeriodCfg editCfg = periodList.get(position).getPeriodCfg();
                    editCfg.setStartTime(startTime);
                    editCfg.setEndTime(endTime);
                    // Joins the weekdays with commas and trims the trailing comma, so
                    // ["Mon","Tue"] gives "Mon,Tue," and then "Mon,Tue". An empty list leaves
                    // repeatDay unchanged.
                    StringBuffer weekBuffer = new StringBuffer();
                    for (String week : weeks) {
                        weekBuffer.append(week).append(',');
                    }
                    String weekStr = weekBuffer.toString();
                    if (weekStr.length() > 0) {
                        editCfg.setRepeatDay(weekStr.substring(0, weekStr.length() - 1));
                    }
                    // An edited period is always re-enabled.
                    editCfg.setEnabled(String.valueOf(true));
                    adapter.notifyDataSetChanged();
                    // The row is refreshed on screen before the whole list is pushed as a non-add
                    // update.
                    pushPeriodConfig(periodList, false);
                    break;
                default:
                    break;
            }
        }
    }
}
