/*
 * Shows the internet-control detail page for one LAN device, chosen by MAC, and lets the user edit
 * its controls. Data comes through an activity-scoped DeviceControlViewModel. applyControlInfo
 * takes this fragment's entry from the map, stores it in deviceControlInfo and device, and
 * bindDeviceInfo spreads it over the policy header, category chart, weekday boxes, duration, time
 * periods, app grid and blacklist switch. User actions go back through the view model or open
 * other activities, and their results return through the observers set in observeViewModel. While
 * the page is visible, a handler message asks for fresh data every minute.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.ui.view.ScrollGridView;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.UrlBlockListActivity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.EditDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import unnamed.AppCatalog;
import unnamed.AppGridAdapter;
import unnamed.BarIndicatorAdapter;
import unnamed.DeviceControlInfo;
import unnamed.DeviceIconHelper;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.constants.StringConstants;
import unnamed.InternetControlManager;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import unnamed.TimePeriodAdapter;
import unnamed.TypeStatisticsAdapter;

public class ControlDeviceDetailFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ControlDeviceDetailFragment.class.getSimpleName();

    /**
     * Display order of the usage categories. updateTypeStatistics sorts by index in this list, so
     * a name that is not listed gets index -1 and sorts ahead of "education".
     */
    private static final List<String> CATEGORY_ORDER = Collections.unmodifiableList(
            Arrays.asList(
                    "education",
                    "social",
                    "video",
                    "game",
                    "others")
    );

    /**
     * Day keys in Sunday-first order. Index i pairs with the i-th TextView in updateWeekBoxes, and
     * days are matched to these keys by exact string equality.
     */
    private static final String[] WEEK_DAY_KEYS = {
            "Sun",
            "Mon",
            "Tue",
            "Wed",
            "Thu",
            "Fri",
            "Sat"
    };

    /**
     * Alpha given to the app, time and blacklist sections when the policy is not DEFAULT.
     */
    private static final float DISABLED_ALPHA = 0.6F;
    /**
     * Value from ControlUtil.getWeekDuration that makes both duration methods show the no-duration
     * tip instead of the remaining time.
     */
    private static final String NO_LIMIT_VALUE = "-1";

    /**
     * Minutes added per reward tap. onRewardTimeClick lowers it so the day total never passes
     * MINUTES_PER_DAY.
     */
    private static final String DEFAULT_REWARD_STEP = "10";

    /**
     * Length limits for the rename input: MAX_NAME_LENGTH for any text, and MAX_SHORT_INPUT_LENGTH
     * once the text matches the Chinese pattern.
     */
    private static final int MAX_NAME_LENGTH = 16;
    private static final int MAX_SHORT_INPUT_LENGTH = 10;

    private static final int PERCENT_SCALE = 100;
    private static final int CHART_ANIMATION_DURATION_MS = 1500;
    /**
     * Upper bound in minutes (24 × 60) for the day total plus reward, checked in
     * onRewardTimeClick.
     */
    private static final int MINUTES_PER_DAY = 1440;

    /**
     * The auto-refresh message re-posts itself every REFRESH_INTERVAL_MS while the page is
     * visible; REFRESH_MESSAGE_WHAT tags those messages so they can be removed.
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;
    private static final int REFRESH_MESSAGE_WHAT = 1;

    /**
     * Characters refused in a device name from the edit point onward: < > [ ] ( ) / \ " . * | :
     * and &.
     */
    private static final Pattern ILLEGAL_INPUT_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&]");

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares it and its LiveData. Results that carry a device are therefore filtered by mac.
     */
    private DeviceControlViewModel viewModel;

    /**
     * MAC of the shown device. It is the key into the control info map and is passed to every view
     * model request and launched activity.
     */
    private String mac;
    private DeviceControlInfo deviceControlInfo;
    private LanDevice device;
    /**
     * Number of supported app categories, set by updateAppList and passed to AppControlActivity.
     * It survives re-creation through the saved state.
     */
    private int typeCount;
    /**
     * The day's configured duration plus reward, in minutes. updateTodayDuration and
     * updateDurationInfo set it, and onRewardTimeClick reads it to cap new rewards.
     */
    private int rewardTotalMinutes;
    /**
     * listPosition is the bar the indicator marks as selected. currentIndex is handed to the
     * BarIndicatorAdapter constructor.
     */
    private int listPosition;
    private int currentIndex;
    private boolean fromStatDetail;

    private RefreshScrollView refreshScrollView;

    private ImageView deviceIcon;
    private LinearLayout nameLayout;
    private TextView deviceNameView;
    private TextView policyView;
    private TextView copyMacView;

    private ChartCircleView chartCircleView;
    private ImageView useTimeTipsIcon;

    private TextView useTimeTipsView;
    private TextView todayUsedView;
    private TypeStatisticsAdapter typeStatisticsAdapter;

    private AppGridAdapter appGridAdapter;
    private LinearLayout appManageEntry;
    private LinearLayout appManageLayout;
    private LinearLayout timeManageEntry;
    private LinearLayout timeManageLayout;
    private LinearLayout blackListLayout;
    private TextView rewardTimeView;
    private TextView noDurationTipView;
    private LinearLayout timeRemainsLayout;
    private TextView timeRemainsView;
    private ProgressBar timeRemainsProgress;
    private TextView allowAllTimeView;
    private TextView timeoutTipView;

    private TextView noPeriodTipView;
    private LinearLayout timePeriodLayout;
    private TimePeriodAdapter timePeriodAdapter;

    private SwitchButton blackListSwitch;
    private LinearLayout blackListEntry;

    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;

    private HwButton deleteButton;

    /**
     * Each REFRESH_MESSAGE_WHAT message requests fresh data for mac and schedules the next one.
     * This makes a one-minute loop that runs until v2 or onDestroyView removes the messages.
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == REFRESH_MESSAGE_WHAT) {
                viewModel.refreshControlInfo(mac);
                refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE_WHAT, REFRESH_INTERVAL_MS);
            }
        }
    };

    /**
     * Used when the page is created in code. The no-argument constructor below serves re-creation,
     * in which case onCreateView restores position, mac, typeCount and the stat-detail flag from
     * the saved state.
     */
    public ControlDeviceDetailFragment(int position, String mac, int currentIndex, boolean fromStaDetail) {
        listPosition = position;
        this.mac = mac;
        this.currentIndex = currentIndex;
        fromStatDetail = fromStaDetail;
    }

    public ControlDeviceDetailFragment() {
    }

    /**
     * Builds chart view data with colors for each category.
     *
     * @param list The list of category values.
     * @return The chart data.
     */
    private ArrayList<ChartCircleItem> buildChartItems(List<DeviceOnlineTimeStatistics> list) {
        ArrayList<ChartCircleItem> data = new ArrayList<>();
        // Colors come from the category name, and any unknown name gets the other color. The
        // result keeps the order of the input list, minus entries with empty online time.
        for (DeviceOnlineTimeStatistics info : list) {
            int color;
            switch (info.getClassName()) {
                case "game":
                    color = R.color.game_color;
                    break;
                case "video":
                    color = R.color.video_color;
                    break;
                case "social":
                    color = R.color.social_color;
                    break;
                case "education":
                    color = R.color.education_color;
                    break;
                default:
                    color = R.color.other_color;
                    break;
            }
            // Skip categories whose online time is empty.
            if (!TextUtils.isEmpty(info.getOnlineTime())) {
                data.add(new ChartCircleItem(StringUtils.stringToInt(info.getOnlineTime()), color));
            }
        }
        return data;
    }

    /**
     * Filters time periods for a specific day.
     *
     * @param list The list of time periods.
     * @param day  The selected day.
     * @return The filtered time periods.
     */
    private List<TimePeriodCfg> filterTimePeriods(List<TimePeriodCfg> list, String day) {
        // A TreeMap keyed by "start-end" text sorts the kept periods by that text and keeps one
        // entry per distinct start and end pair, the last one seen. With zero-padded times, keys
        // such as "08:00-09:00" and "18:00-20:00" come out in time order.
        Map<String, TimePeriodCfg> map = new TreeMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (TimePeriodCfg timePeriodCfg : list) {
            // A period counts only if its repeat days contain the day key and its enabled flag
            // parses as true. Boolean.parseBoolean gives false for null or for any text other than
            // "true" in any letter case.
            if (timePeriodCfg.getRepeatDay().contains(day) && Boolean.parseBoolean(timePeriodCfg.getEnabled())) {
                stringBuilder.append(timePeriodCfg.getStartTime()).append("-").append(timePeriodCfg.getEndTime());
                map.put(stringBuilder.toString(), timePeriodCfg);
                // The builder is emptied after each key so the next period starts from empty text.
                stringBuilder.delete(0, stringBuilder.length());
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Each weekday handler forwards its fixed day key. They are bound only in bindClickListeners,
     * which runs after control info has loaded.
     */
    private void onSunClick(View view) {
        onWeekdaySelected("Sun");
    }

    private void onMonClick(View view) {
        onWeekdaySelected("Mon");
    }

    private void onTueClick(View view) {
        onWeekdaySelected("Tue");
    }

    private void onWedClick(View view) {
        onWeekdaySelected("Wed");
    }

    private void onThuClick(View view) {
        onWeekdaySelected("Thu");
    }

    private void onFriClick(View view) {
        onWeekdaySelected("Fri");
    }

    private void onSatClick(View view) {
        onWeekdaySelected("Sat");
    }

    /**
     * Looks up every view of the content layout and attaches the adapters. It must run before
     * bindListeners and before any LiveData delivers, since both use these fields.
     */
    private void initViews(View view) {
        appManageLayout = view.findViewById(R.id.app_manage_layout);
        timeManageLayout = view.findViewById(R.id.time_manage_layout);
        blackListLayout = view.findViewById(R.id.black_list_layout);

        deviceIcon = view.findViewById(R.id.detail_device_icon);
        deviceNameView = view.findViewById(R.id.detail_device_name);
        nameLayout = view.findViewById(R.id.ll_name_layout);
        copyMacView = view.findViewById(R.id.device_copy);
        policyView = view.findViewById(R.id.detail_policy);

        chartCircleView = view.findViewById(R.id.chart_circle);
        chartCircleView.setDuration(CHART_ANIMATION_DURATION_MS);

        useTimeTipsIcon = view.findViewById(R.id.im_use_time_tips);
        useTimeTipsView = view.findViewById(R.id.tv_use_time_tips);

        RecyclerView barIndicatorView = view.findViewById(R.id.rcy_bar_indicator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        // Sets up the bar indicator strip that marks this page's position among the pages.
        linearLayoutManager.j3(LinearLayoutManager.HORIZONTAL);

        BarIndicatorAdapter adapter = new BarIndicatorAdapter(requireActivity(), currentIndex);
        barIndicatorView.setLayoutManager(linearLayoutManager);
        // The indicator adapter marks listPosition as the selected bar.
        adapter.setSelectedPosition(listPosition);
        barIndicatorView.setAdapter(adapter);

        todayUsedView = view.findViewById(R.id.today_already_time);
        RecyclerView categoryStatisticsView = view.findViewById(R.id.type_time_statistics);
        LinearLayoutManager categorysLinearLayoutManager = new LinearLayoutManager(requireActivity());
        typeStatisticsAdapter = new TypeStatisticsAdapter(getContext());
        categoryStatisticsView.setLayoutManager(categorysLinearLayoutManager);
        categoryStatisticsView.setAdapter(typeStatisticsAdapter);

        appManageEntry = view.findViewById(R.id.ll_app_manage);
        ScrollGridView appListView = view.findViewById(R.id.app_detail);
        appGridAdapter = new AppGridAdapter(getContext());
        appListView.setAdapter(appGridAdapter);

        timeManageEntry = view.findViewById(R.id.ll_time_manage);
        rewardTimeView = view.findViewById(R.id.reward_time);
        // The reward entry is shown only when the feature capability reports reward time support.
        // The duration methods set this visibility again on every update.
        rewardTimeView.setVisibility(FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE);
        noDurationTipView = view.findViewById(R.id.no_duration_tip);
        timeRemainsLayout = view.findViewById(R.id.ll_time_remains);
        timeRemainsView = view.findViewById(R.id.tv_time_remains);
        allowAllTimeView = view.findViewById(R.id.allow_all_time);
        timeRemainsProgress = view.findViewById(R.id.time_remains_progress);
        timeoutTipView = view.findViewById(R.id.tv_timeout_tip);

        noPeriodTipView = view.findViewById(R.id.no_period_tip);
        timePeriodLayout = view.findViewById(R.id.time_period_layout);
        ListViewForScrollView timePeriodListView = view.findViewById(R.id.lv_time_period);
        timePeriodAdapter = new TimePeriodAdapter();
        timePeriodListView.setAdapter(timePeriodAdapter);

        blackListSwitch = view.findViewById(R.id.black_list_switch);
        blackListEntry = view.findViewById(R.id.set_black_list);

        deleteButton = view.findViewById(R.id.delete_control_device);

        sundayView = view.findViewById(R.id.sun_box);
        mondayView = view.findViewById(R.id.mon_box);
        tuesdayView = view.findViewById(R.id.tue_box);
        wednesdayView = view.findViewById(R.id.wed_box);
        thursdayView = view.findViewById(R.id.thu_box);
        fridayView = view.findViewById(R.id.fri_box);
        saturdayView = view.findViewById(R.id.sat_box);
        // Highlights today's box before any data has arrived.
        updateWeekBoxes(DateUtil.getWeekData());
    }

    /**
     * Sets the listeners that do not depend on the policy. bindClickListeners adds the
     * policy-dependent ones later.
     */
    private void bindListeners(View view) {
        refreshScrollView.setOnRefreshListener(TAG, this::refreshData);
        nameLayout.setOnClickListener(this::onRenameClick);
        copyMacView.setOnClickListener(this::openSelectDeviceActivity);
        deleteButton.setOnClickListener(this::confirmDelete);
        // App grid items start with no click handler. bindClickListeners installs openAppControl
        // once a DEFAULT policy is loaded.
        appGridAdapter.setOnItemClickListener(null);
        // The content root and the tips icon both go to onClick, so a tap elsewhere on the content
        // hides the usage tip.
        view.setOnClickListener(this);
        useTimeTipsIcon.setOnClickListener(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On re-creation, the fields set by the constructor come back from the bundle written in
        // c1; currentIndex is not among the stored keys.
        if (savedInstanceState != null) {
            listPosition = savedInstanceState.getInt("position");
            mac = savedInstanceState.getString("mac");
            typeCount = savedInstanceState.getInt("typeCount");
            fromStatDetail = savedInstanceState.getBoolean("fromStaDetail");
        }

        View root = inflater.inflate(R.layout.fragment_device_detail, container, false);
        refreshScrollView = root.findViewById(R.id.device_detail_refresh);
        // The scrollable content is inflated without a parent and handed to the refresh container
        // as its child.
        View contentView = inflater.inflate(R.layout.fragment_device_detail_content, null);
        initViews(contentView);
        refreshScrollView.addChildView(contentView);
        // Observers are registered with the view lifecycle owner before bindListeners runs, so
        // they stop when the view is destroyed.
        observeViewModel();
        bindListeners(contentView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending refresh so the loop cannot call the view model after the view is gone.
        // removeCallbacksAndMessages(null) then clears everything else queued on this handler.
        if (refreshHandler.hasMessages(REFRESH_MESSAGE_WHAT)) {
            refreshHandler.removeMessages(REFRESH_MESSAGE_WHAT);
        }

        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void c1(@NonNull Bundle outState) {
        outState.putInt("position", listPosition);
        outState.putString("mac", mac);
        outState.putInt("typeCount", typeCount);
        outState.putBoolean("fromStaDetail", fromStatDetail);

        super.c1(outState);
    }

    /**
     * Observes the view model data.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(DeviceControlViewModel.class);
        // Each LiveData has one handler. Control info goes to applyControlInfo and loading state
        // to showLoading. Rename, delete, blacklist and reward results go to their own handlers,
        // and error codes go to showErrorMessage.
        viewModel.getControlInfoData().observe(getViewLifecycleOwner(), this::applyControlInfo);
        viewModel.getLoadingData().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getRenameResultData().observe(getViewLifecycleOwner(), this::updateDeviceName);
        viewModel.getDeleteResultData().observe(getViewLifecycleOwner(), this::handleDeleteResult);
        viewModel.getBlackListSwitchResultData().observe(getViewLifecycleOwner(), this::handleBlackListSwitchResult);
        viewModel.getRewardResultData().observe(getViewLifecycleOwner(), this::handleDeviceInfoResult);
        viewModel.getErrorCodeData().observe(getViewLifecycleOwner(), this::showErrorMessage);
    }

    /**
     * Refreshes data.
     */
    private void refreshData() {
        // Also serves as the pull-to-refresh callback. The result comes back through
        // applyControlInfo.
        viewModel.refreshControlInfo(mac);
    }

    @Override
    public void v2(boolean isVisibleToUser) {
        super.v2(isVisibleToUser);
        if (isVisibleToUser) {
            refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE_WHAT, REFRESH_INTERVAL_MS);
            return;
        }

        if (refreshHandler.hasMessages(REFRESH_MESSAGE_WHAT)) {
            refreshHandler.removeMessages(REFRESH_MESSAGE_WHAT);
        }

        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Applies the loaded control info.
     *
     * @param map The control info map.
     */
    private void applyControlInfo(Map<String, DeviceControlInfo> map) {
        // Stops the pull-to-refresh indicator first, so it ends even when this device is missing
        // from the map.
        refreshScrollView.onRefreshComplete();
        DeviceControlInfo info = map.get(mac);
        // If the map has no entry for this MAC, the manager is flagged to refresh and the page
        // keeps its previous state.
        if (info == null) {
            InternetControlManager.getInstance().setNeedRefresh(true);
            return;
        }

        deviceControlInfo = info;
        device = info.getLanDevice();
        bindDeviceInfo(info);
        // The cast needs the host activity to be a UIActivity. The waiting screen is dismissed
        // only after the page is bound.
        if (getActivity() != null) {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    /**
     * Shows or hides the loading state.
     *
     * @param isLoading [Boolean]
     */
    private void showLoading(Boolean isLoading) {
        if (getActivity() == null) {
            return;
        }

        if (isLoading) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    /**
     * Handles device rename results.
     *
     * @param device [LanDevice]
     */
    private void updateDeviceName(LanDevice device) {
        // A null device is how the rename result reports failure.
        if (device == null) {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
            return;
        }

        // The view model is shared, so a rename result for another device's page is ignored here.
        if (!mac.equals(device.getMac())) {
            return;
        }

        deviceNameView.setText(device.getName());
        deviceNameView.requestLayout();
    }

    /**
     * Handles device delete results.
     *
     * @param success [Boolean]
     */
    private void handleDeleteResult(Boolean success) {
        // On success the manager is told, a toast is shown and the host activity closes.
        if (success) {
            InternetControlManager.getInstance().onControlDeviceDeleted();
            ToastUtil.show(getContext(), getContext().getString(R.string.delete_success));
            getActivity().finish();
        } else {
            ToastUtil.show(getContext(), getContext().getString(R.string.delete_failed));
        }
    }

    /**
     * Handles black list switch updates.
     *
     * @param success [Boolean]
     */
    private void handleBlackListSwitchResult(Boolean success) {
        // The switch changes only after success, by flipping its own current state.
        // onBlackListSwitchClick asked for the opposite of that same state, so the two agree.
        if (success) {
            blackListSwitch.setChecked(!blackListSwitch.isChecked());
        } else {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
        }
    }

    /**
     * Handle device information updates
     *
     * @param info [DeviceControlInfo]
     */
    private void handleDeviceInfoResult(DeviceControlInfo info) {
        // A null info is how the reward result reports failure.
        if (info == null) {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
            return;
        }

        updateDurationInfo(info);
    }

    /**
     * Updates the page with loaded control info.
     *
     * @param info [DeviceControlInfo]
     */
    private void bindDeviceInfo(DeviceControlInfo info) {
        // The header and chart are filled for every policy. The duration and period sections show
        // their tips for non-DEFAULT policies.
        updatePolicyView(info.getLanDevice(), info.getPolicy());
        updateTypeStatistics(info);

        // Each load resets the selection to today, even if the user had picked another weekday.
        String currentDay = DateUtil.getWeekData();
        updateWeekBoxes(currentDay);
        updateTimeDuration(info, true, currentDay);
        updateTimePeriods(info, currentDay);

        blackListSwitch.setChecked(info.isBlackListEnabled());
        // Only the DEFAULT policy makes the page editable. The else branch dims the sections and
        // blocks the switch, but it does not remove listeners bound by an earlier DEFAULT load.
        if (BaseInternetControlConfig.InternetControlPolicy.DEFAULT == info.getPolicy()) {
            updateAppList(info, true);
            bindClickListeners();
            blackListSwitch.setClickable(true);
            appManageLayout.setAlpha(1.0F);
            timeManageLayout.setAlpha(1.0F);
            blackListLayout.setAlpha(1.0F);
        } else {
            updateAppList(info, false);
            blackListSwitch.setClickable(false);
            appManageLayout.setAlpha(DISABLED_ALPHA);
            timeManageLayout.setAlpha(DISABLED_ALPHA);
            blackListLayout.setAlpha(DISABLED_ALPHA);
        }
    }

    private void updateWeekBoxes(String day) {
        // The array order must follow WEEK_DAY_KEYS so that index i pairs a key with its box. A
        // day matching no key leaves every box gray.
        TextView[] weekDayList = {sundayView, mondayView, tuesdayView,
                wednesdayView, thursdayView, fridayView, saturdayView};
        for (int i = 0; i < WEEK_DAY_KEYS.length; i++) {
            if (day.equals(WEEK_DAY_KEYS[i])) {
                weekDayList[i].setBackground(getContext().getDrawable(R.drawable.week_select_status));
                weekDayList[i].setTextColor(getContext().getColor(R.color.theme_orange_v3));
            } else {
                weekDayList[i].setBackground(getContext().getDrawable(R.drawable.bg_gray_card));
                weekDayList[i].setTextColor(getContext().getColor(R.color.text_gray_v3));
            }
        }
    }

    /**
     * Updates device duration information.
     *
     * @param info      [DeviceControlInfo]
     * @param isToday   Whether the selected day is today
     * @param selectDay The selected day key
     */
    private void updateTimeDuration(DeviceControlInfo info, boolean isToday, String selectDay) {
        // A non-DEFAULT policy and a missing duration config both fall back to the no-duration
        // tip. Today uses remaining and reward data; any other day shows only that day's
        // configured value.
        if (info.getPolicy() != BaseInternetControlConfig.InternetControlPolicy.DEFAULT) {
            showNoDurationTip();
            return;
        }

        if (info.getTimeDurationCfg() == null) {
            showNoDurationTip();
            return;
        }

        TimeDurationCfg timeDurationCfg = info.getTimeDurationCfg();
        if (isToday) {
            updateTodayDuration(timeDurationCfg);
        } else {
            updateRemainingDuration(timeDurationCfg, selectDay);
        }
    }

    /**
     * Updates today's remaining duration.
     *
     * @param timeDurationCfg [TimeDurationCfg]
     */
    private void updateTodayDuration(TimeDurationCfg timeDurationCfg) {
        // todayUsed holds what ControlUtil.getWeekDuration returns for today's key; NO_LIMIT_VALUE
        // there shows the tip instead.
        String todayUsed = ControlUtil.getWeekDuration(timeDurationCfg, DateUtil.getWeekData());
        if (NO_LIMIT_VALUE.equals(todayUsed)) {
            showNoDurationTip();
            return;
        }

        String todayRemains = timeDurationCfg.getTodayRemains();
        // With no remaining value, the text shows a placeholder, while the progress bar, total
        // text and rewardTotalMinutes keep their previous values.
        if (todayRemains == null || todayRemains.isEmpty()) {
            timeRemainsView.setText(String.format(Locale.ROOT, "%s%s", getString(R.string.today_remain), "- -"));
        } else {
            String rewardDuration = timeDurationCfg.getRewardTime();
            timeRemainsView.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.today_remain), DateUtil.calculateTime(getContext(), todayRemains)));
            // Progress is the remaining share of the day value plus reward. For example, a day
            // value of 120, a reward of 30 and 75 remaining give rewardTotalMinutes 150 and
            // progress 75 × 100 / 150 = 50. Non-numeric parts count as 0, and a total of 0 gives
            // progress 0.
            rewardTotalMinutes = StringUtils.stringToInt(todayUsed, 0) + StringUtils.stringToInt(rewardDuration, 0);
            if (rewardTotalMinutes == 0) {
                timeRemainsProgress.setProgress(0);
            } else {
                timeRemainsProgress.setProgress(StringUtils.stringToInt(todayRemains, 0) * PERCENT_SCALE / rewardTotalMinutes);
            }

            allowAllTimeView.setText(DateUtil.calculateTime(getContext(), String.valueOf(rewardTotalMinutes)));
        }

        noDurationTipView.setVisibility(View.GONE);
        timeRemainsLayout.setVisibility(View.VISIBLE);
        // The timeout tip shows only when the remaining text is exactly "0".
        if ("0".equals(timeDurationCfg.getTodayRemains())) {
            timeoutTipView.setVisibility(View.VISIBLE);
        } else {
            timeoutTipView.setVisibility(View.GONE);
        }

        rewardTimeView.setVisibility(FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates remaining duration for a non-today day.
     *
     * @param timeDurationCfg [TimeDurationCfg]
     * @param selectDay       The selected day key
     */
    private void updateRemainingDuration(TimeDurationCfg timeDurationCfg, String selectDay) {
        // Other days have no remaining or reward data, so the reward entry is hidden and the view
        // shows the day's configured value.
        String remains = ControlUtil.getWeekDuration(timeDurationCfg, selectDay);
        rewardTimeView.setVisibility(View.GONE);
        if (NO_LIMIT_VALUE.equals(remains)) {
            showNoDurationTip();
            return;
        }

        timeRemainsView.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.today_remain), DateUtil.calculateTime(getContext(), remains)));
        // Progress is remains × 100 / remains, so the bar is full whenever the value is non-zero
        // and empty when it is 0. The total text shows the same value.
        int totalMinutes = StringUtils.stringToInt(remains);
        if (totalMinutes == 0) {
            timeRemainsProgress.setProgress(0);
        } else {
            timeRemainsProgress.setProgress(StringUtils.stringToInt(remains, 0) * PERCENT_SCALE / totalMinutes);
        }
        allowAllTimeView.setText(DateUtil.calculateTime(getContext(), String.valueOf(remains)));
        noDurationTipView.setVisibility(View.GONE);
        timeRemainsLayout.setVisibility(View.VISIBLE);
        timeoutTipView.setVisibility(View.GONE);
    }

    /**
     * Applies a reward result by repeating the today branch of updateTodayDuration for the
     * returned info. It recomputes rewardTotalMinutes, so the next reward tap is capped against
     * the new total.
     */
    private void updateDurationInfo(DeviceControlInfo info) {
        // Results are shared across pages, so only a result for this MAC is applied.
        if (!mac.equals(info.getLanDevice().getMac())) {
            return;
        }

        String todayUsed = ControlUtil.getWeekDuration(info.getTimeDurationCfg(), DateUtil.getWeekData());
        int todayUse = StringUtils.stringToInt(todayUsed, 0);
        int rewardTime = StringUtils.stringToInt(info.getTimeDurationCfg().getRewardTime(), 0);
        String todayRemains = info.getTimeDurationCfg().getTodayRemains();
        String todayRemainsText = getString(R.string.today_remain) + DateUtil.calculateTime(getContext(), todayRemains);
        timeRemainsView.setText(todayRemainsText);
        rewardTotalMinutes = todayUse + rewardTime;
        allowAllTimeView.setText(DateUtil.calculateTime(getContext(), String.valueOf(rewardTotalMinutes)));
        // Same remaining-share formula as in updateTodayDuration, with the reward now included in
        // the total.
        timeRemainsProgress.setProgress(StringUtils.stringToInt(todayRemains, 0) * PERCENT_SCALE / rewardTotalMinutes);

        noDurationTipView.setVisibility(View.GONE);
        timeRemainsLayout.setVisibility(View.VISIBLE);
        if ("0".equals(todayRemains)) {
            timeoutTipView.setVisibility(View.VISIBLE);
        } else {
            timeoutTipView.setVisibility(View.GONE);
        }

        rewardTimeView.setVisibility(FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE);
        ((UIActivity) getActivity()).dismissWaitingScreen();
    }

    /**
     * Updates the allowed time period list.
     *
     * @param info [DeviceControlInfo]
     * @param day  The selected day key
     */
    private void updateTimePeriods(DeviceControlInfo info, String day) {
        // A non-DEFAULT policy, an absent or empty period list, or no enabled period for the day
        // each show the no-period tip instead of the list.
        if (info.getPolicy() != BaseInternetControlConfig.InternetControlPolicy.DEFAULT) {
            showNoPeriodTip();
            return;
        }

        List<TimePeriodCfg> timePeriods = info.getTimePeriodCfgs();
        if (timePeriods == null || timePeriods.isEmpty()) {
            showNoPeriodTip();
            return;
        }

        List<TimePeriodCfg> filtered = filterTimePeriods(timePeriods, day);
        if (filtered.isEmpty()) {
            showNoPeriodTip();
            return;
        }

        timePeriodLayout.setVisibility(View.VISIBLE);
        noPeriodTipView.setVisibility(View.GONE);
        timePeriodAdapter.setData(filtered);
    }

    /**
     * Updates the page with policy status and device info.
     *
     * @param device [LanDevice]
     * @param policy [InternetControlPolicy]
     */
    private void updatePolicyView(LanDevice device, BaseInternetControlConfig.InternetControlPolicy policy) {
        // The header icon and display name come from the device. BLOCK_ALL and any other
        // non-DEFAULT policy both get red text with the allow-today suffix, while DEFAULT gets the
        // default label in green.
        deviceIcon.setImageResource(DeviceIconHelper.getInstance().getDeviceIconRes(device));
        deviceNameView.setText(LanDeviceUtil.getDisplayDeviceName(device));
        if (policy == BaseInternetControlConfig.InternetControlPolicy.BLOCK_ALL) {
            policyView.setText(getString(R.string.contol_policy_all_prohibited) + "(" + getString(R.string.ctr_allow_today) + ")");
            policyView.setTextColor(CoreApplication.getInstance().getColor(R.color.text_red_v3));
        } else if (policy != BaseInternetControlConfig.InternetControlPolicy.DEFAULT) {
            policyView.setText(getContext().getString(R.string.pause_device_control) + "(" + getContext().getString(R.string.ctr_allow_today) + ")");
            policyView.setTextColor(getContext().getColor(R.color.text_red_v3));
        } else {
            policyView.setText(getString(R.string.contol_policy_default));
            policyView.setTextColor(CoreApplication.getInstance().getColor(R.color.wifi_optimize_success_green_v3));
        }
    }

    /**
     * Updates typed statistics results.
     *
     * @param info [DeviceControlInfo]
     */
    private void updateTypeStatistics(DeviceControlInfo info) {
        List<DeviceOnlineTimeStatistics> listData = info.getOnlineTimeStatistics();
        if (listData == null) {
            return;
        }

        // Sort category names.
        Collections.sort(listData, (o1, o2) -> {
            int i1 = CATEGORY_ORDER.indexOf(o1.getClassName());
            int i2 = CATEGORY_ORDER.indexOf(o2.getClassName());
            return i1 - i2;
        });

        ArrayList<ChartCircleItem> chartData = buildChartItems(listData);
        // Chart slices are ordered by value, largest first, separately from the list order above.
        Collections.sort(chartData, (arg1, arg2) -> {
            int value = arg1.getValue() - arg2.getValue();
            return value > 0 ? -1 : (value < 0 ? 1 : 0);
        });

        chartCircleView.setItems(true, chartData);
        // The total text comes from info's total online time, not from adding up the categories.
        todayUsedView.setText(DateUtil.calculateTime(getContext(), info.getTotalOnlineTime()));
        typeStatisticsAdapter.setDataList(listData);
    }

    /**
     * Updates the app list shown on the page with loaded control info.
     *
     * @param info          [DeviceControlInfo]
     * @param needShowClick Whether item clicks are enabled
     */
    private void updateAppList(DeviceControlInfo info, boolean needShowClick) {
        // Only categories named in AppCatalog.SUPPORTED_CLASS_NAMES are shown, ordered by their
        // index there. typeCount then records how many remained.
        if (info.getClassCfgs() == null) {
            return;
        }

        List<ClassCfg> classCfgList = info.getClassCfgs();
        List<ClassCfg> appCategoryList = new ArrayList<>();
        for (ClassCfg cfg : classCfgList) {
            // Filter unsupported app categories.
            if (AppCatalog.SUPPORTED_CLASS_NAMES.contains(cfg.getClassName())) {
                appCategoryList.add(cfg);
            }
        }

        // Sort app categories.
        Collections.sort(appCategoryList, (info1, info2) -> {
            List<String> supportedClassNames = AppCatalog.SUPPORTED_CLASS_NAMES;
            int index1 = supportedClassNames.indexOf(info1.getClassName());
            int index2 = supportedClassNames.indexOf(info2.getClassName());
            return index1 - index2;
        });

        // needShowClick is false for non-DEFAULT policies.
        appGridAdapter.setData(appCategoryList, needShowClick);
        typeCount = appCategoryList.size();
    }

    /**
     * Filters the rename input, reverting text that is too long or contains illegal characters.
     *
     * @param editText    [EditText]
     * @param inputValues Text change values: text, start, before, count
     */
    private void filterNameInput(EditText editText, Object[] inputValues) {
        // inputValues holds text, start, before and count of the change in that order, as the
        // casts require. before > count means characters were removed, and removals are never
        // reverted.
        String beforeText = (String) inputValues[0];
        int start = (int) inputValues[1];
        int before = (int) inputValues[2];
        int count = (int) inputValues[3];

        if (before > count) {
            return;
        }

        // newText is the text with the count-long run at start cut out. For example, "abcdef"
        // with start 2 and count 1 gives "ab" + "def" = "abdef". Writing it back and putting the
        // cursor at start undoes the edit.
        String newText = beforeText.substring(0, start).concat(beforeText.substring(count + start));
        // Revert the input when the text exceeds the length limit.
        if (beforeText.length() > MAX_NAME_LENGTH) {
            editText.setText(newText);
            editText.setSelection(start);

            ToastUtil.show(getContext(), getContext().getString(R.string.input_display_exceeds_limit));
            return;
        }

        // Text containing a match of the Chinese pattern has the shorter limit,
        // MAX_SHORT_INPUT_LENGTH.
        if (StringConstants.CHINESE_PATTERN.matcher(beforeText).find() && beforeText.length() > MAX_SHORT_INPUT_LENGTH) {
            editText.setText(newText);
            editText.setSelection(start);
            ToastUtil.show(getContext(), getContext().getString(R.string.input_display_exceeds_limit));
            return;
        }

        // The search for illegal characters begins at start, so only characters from the edit
        // point onward are checked. Each revert path puts the cursor back at start.
        if (ILLEGAL_INPUT_PATTERN.matcher(beforeText).find(start)) {
            editText.setText(newText);
            editText.setSelection(start);
            return;
        }
    }

    /**
     * The confirm listener captures the name shown when the dialog opened, so an unchanged name
     * sends no request.
     */
    private void showRenameDialog() {
        //原名称
        String name = device.getName();
        EditDialogBuilder dialogBuilder = new EditDialogBuilder(getContext());
        dialogBuilder.setTitle(R.string.cloud_rename)
                .setContent(name)
                .setHint(getContext().getString(R.string.device_name_new))
                .setOnTextChangedListener(this::filterNameInput)
                .setOnConfirmListener((dialog, s) -> renameDevice(name, dialog, s));
        dialogBuilder.build().show();
    }

    /**
     * A blank entry shows a toast and keeps the dialog open. Otherwise the dialog closes, and a
     * rename is sent only when the text differs from the original.
     */
    private void renameDevice(String name, CustomViewDialog dialog, String s) {
        if (StringUtils.isBlank(s)) {
            Toast.makeText(getContext(), R.string.new_device_name_not_null, Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.equals(name, s)) {
                viewModel.renameDevice(device, s);
            }
            dialog.dismiss();
        }
    }

    /**
     * Deletion runs only after the user confirms. The result returns through handleDeleteResult.
     */
    private void confirmDelete(View view) {
        DialogUtil.showCommonDialog(getContext(), null, getString(R.string.sure_to_del_control_device), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                viewModel.deleteControlDevice(mac);
            }
        });
    }

    private void openSelectDeviceActivity(View view) {
        // Opens device selection with this MAC as the copy source, along with the stat-detail
        // flag.
        Intent intent = new Intent(getActivity(), SelectControlDeviceActivity.class);
        intent.putExtra("copyMac", mac);
        intent.putExtra("fromStaDetail", fromStatDetail);
        startActivity(intent);
    }

    private void onRenameClick(View view) {
        showRenameDialog();
    }

    private void onAppManageClick(View view) {
        openAppControl(0);
    }

    /**
     * position is the app category tapped in the grid, or 0 from the app manage entry. typeCount
     * tells the next screen how many categories there are.
     */
    private void openAppControl(int position) {
        Intent intent = new Intent(getActivity(), AppControlActivity.class);
        intent.putExtra("typeCount", typeCount);
        intent.putExtra("currentIndex", position);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    private void onBlackListSwitchClick(View view) {
        // Asks for the opposite of the switch's current state. The switch itself changes in
        // handleBlackListSwitchResult.
        viewModel.setBlackListEnabled(!blackListSwitch.isChecked(), mac);
    }

    private void onBlackListClick(View view) {
        UrlBlockListActivity.start(getContext(), mac);
    }

    private void onRewardTimeClick(View view) {
        // For example, a total of 1435 leaves 5 minutes, so the reward is min(10, 5) = 5. At 1440
        // or more, only the limit toast appears. The result comes back through
        // handleDeviceInfoResult.
        if (rewardTotalMinutes >= MINUTES_PER_DAY) {
            ToastUtil.show(getContext(), getString(R.string.reward_time_limit_tip));
            return;
        }

        int defaultReward = StringUtils.stringToInt(DEFAULT_REWARD_STEP, 0);
        int remainMinutes = MINUTES_PER_DAY - rewardTotalMinutes;
        int rewardTime = Math.min(defaultReward, remainMinutes);
        viewModel.addRewardTime(mac, String.valueOf(rewardTime));
    }

    /**
     * Redraws the weekday boxes, duration and periods for the chosen day. The duration takes the
     * today path only when the day equals the current week day key. deviceControlInfo is set by
     * then, because these handlers are bound only after a load.
     */
    private void onWeekdaySelected(String day) {
        updateWeekBoxes(day);
        updateTimeDuration(deviceControlInfo, day.equals(DateUtil.getWeekData()), day);
        updateTimePeriods(deviceControlInfo, day);
    }

    /**
     * The entry passes no index, the no-duration tip passes 1 and the no-period tip passes 0.
     */
    private void openDeviceDurationSetting(View view) {
        Intent intent = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    private void openDurationSettingTab(View view) {
        Intent intent = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    private void openPeriodSettingTab(View view) {
        Intent intent = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    /**
     * Binds the handlers that change settings. bindDeviceInfo calls it on each DEFAULT load, so
     * repeated calls replace the same listeners.
     */
    private void bindClickListeners() {
        timeManageEntry.setOnClickListener(this::openDeviceDurationSetting);
        noDurationTipView.setOnClickListener(this::openDurationSettingTab);
        noPeriodTipView.setOnClickListener(this::openPeriodSettingTab);
        sundayView.setOnClickListener(this::onSunClick);
        mondayView.setOnClickListener(this::onMonClick);
        tuesdayView.setOnClickListener(this::onTueClick);
        wednesdayView.setOnClickListener(this::onWedClick);
        thursdayView.setOnClickListener(this::onThuClick);
        fridayView.setOnClickListener(this::onFriClick);
        saturdayView.setOnClickListener(this::onSatClick);
        appManageEntry.setOnClickListener(this::onAppManageClick);
        appGridAdapter.setOnItemClickListener(this::openAppControl);
        blackListSwitch.setOnClickListener(this::onBlackListSwitchClick);
        blackListEntry.setOnClickListener(this::onBlackListClick);
        rewardTimeView.setOnClickListener(this::onRewardTimeClick);
    }

    /**
     * Hides the remaining-time block, timeout tip and reward entry. The tip text is the resource
     * string minus its final character; text one character long or shorter is used as is.
     */
    private void showNoDurationTip() {
        timeRemainsLayout.setVisibility(View.GONE);
        timeoutTipView.setVisibility(View.GONE);
        rewardTimeView.setVisibility(View.GONE);
        String rawTip = getContext().getString(R.string.set_detail_duration_tip);
        String tips = rawTip.length() > 1 ? rawTip.substring(0, rawTip.length() - 1) : rawTip;
        noDurationTipView.setText(tips);
        noDurationTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Trims the period tip the same way as showNoDurationTip.
     */
    private void showNoPeriodTip() {
        timePeriodLayout.setVisibility(View.GONE);
        String rawTip = getContext().getString(R.string.set_detail_period_tip);
        String tips = rawTip.length() > 1 ? rawTip.substring(0, rawTip.length() - 1) : rawTip;
        noPeriodTipView.setText(tips);
        noPeriodTipView.setVisibility(View.VISIBLE);
    }

    private void showErrorMessage(String cmdCode) {
        // This one command code gets a long toast with its own message. Every other code is mapped
        // by ErrorMessageUtil.
        if ("HomeGatewayService.cmdtype.invalid".equals(cmdCode)) {
            ToastUtil.showLong(getContext(), getString(R.string.homegatewayservice_cmdtype_invalid));
            return;
        }

        ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(cmdCode));
    }

    @Override
    public void onClick(View view) {
        // The tips icon toggles the usage tip, and any other view routed here hides it.
        if (view.getId() == R.id.im_use_time_tips) {
            useTimeTipsView.setVisibility(useTimeTipsView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            useTimeTipsView.setVisibility(View.GONE);
        }
    }
}
