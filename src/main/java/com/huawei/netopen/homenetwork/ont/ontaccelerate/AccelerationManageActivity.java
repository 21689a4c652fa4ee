/*
 * Shows the acceleration features of the device whose address is stored under the "mac"
 * preference. They appear as a swipeable banner, with an on/off switch for the feature in view and
 * a list of that feature's accelerated records from the past day. Loading is a chain of callbacks:
 * LAN devices, then per-feature strategy states, then building the banner items, then the
 * acceleration query. Each step continues even when the previous one fails. The banner position in
 * selectedIndex is the shared state that the title, switch, history list and record page all read.
 * Toggling the switch sends one strategy change and rolls the switch back if the request does not
 * succeed.
 */
package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.bannerview.indicator.CircleIndicator;
import com.huawei.netopen.homenetwork.bannerview.indicator.PageIndicator;
import com.huawei.netopen.homenetwork.bannerview.selfbanner.Banner;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccelerationItem;
import unnamed.AccelerationListAdapter;
import unnamed.BannerPagerAdapter;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

public class AccelerationManageActivity extends UIActivity implements PageIndicator {
    private static final String TAG = AccelerationManageActivity.class.getSimpleName();

    private static final String APP_TYPE_GAME = "GAME";

    private static final String APP_TYPE_OFFICE = "OFFICE";

    private static final String APP_TYPE_EDUCATION = "EDUCATION";

    private static final String APP_TYPE_STREAM = "STREAM";

    /**
     * Iteration order here fixes the banner order, GAME, STREAM, OFFICE, EDUCATION, because init
     * inserts these keys into the insertion-ordered accStateMap.
     */
    private static final List<String> APP_TYPES =
            Collections.unmodifiableList(Arrays.asList(APP_TYPE_GAME, APP_TYPE_STREAM, APP_TYPE_OFFICE, APP_TYPE_EDUCATION));

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the length of the acceleration query window.
     */
    private static final long ONE_DAY_MILLIS = 1L * 24 * 60 * 60 * 1000;

    private static final int STATE_OPEN = 1;

    /**
     * Also the default for every type until the strategy reply says otherwise;
     * buildAccelerationItems treats this value as unsupported, not merely switched off.
     */
    private static final int STATE_CLOSED = 2;

    /**
     * Reported state code per app type, kept in APP_TYPES order so buildAccelerationItems adds
     * banner items in that order.
     */
    private final Map<String, Integer> accStateMap = new LinkedHashMap<>();

    private final List<AccelerationItem> accelerationItems = new ArrayList<>();

    /**
     * Results of the last acceleration query for all app types; refreshHistoryRecords filters them
     * by the selected item.
     */
    private final List<AccelerateInfo> accelerateInfos = new ArrayList<>();

    /**
     * Records for the selected item only, refilled in place by refreshHistoryRecords and passed to
     * the list adapter at construction.
     */
    private final List<HistoryAccelerateRecord> historyRecords = new ArrayList<>();

    private final List<LanDevice> lanDevices = new ArrayList<>();

    private LinearLayout supportFeatureLayout;

    private LinearLayout notSupportFeatureLayout;

    private ListViewForScrollView accelerationList;

    private AccelerationListAdapter appListAdapter;

    private BannerPagerAdapter bannerAdapter;

    private Banner bannerView;

    private TextView bannerText;

    private TextView accelerationTime;

    private ImageView backButton;

    private TextView disableTipView;

    private ProgressBar runningProgressBar;

    private SwitchButton accelerationSwitch;

    /**
     * Index into accelerationItems of the banner page in view; starts at 0 and changes only
     * through selectItem.
     */
    private int selectedIndex;

    private String macAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.acceleration_manage;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        runningProgressBar = findViewById(R.id.running_progressbar);
        backButton = findViewById(R.id.iv_back);
        accelerationTime = findViewById(R.id.acceleration_time);
        accelerationSwitch = findViewById(R.id.change_acceleration);
        supportFeatureLayout = findViewById(R.id.ll_support_feature);
        notSupportFeatureLayout = findViewById(R.id.ll_not_support_feature);
        accelerationList = findViewById(R.id.acceleration_list);
        bannerView = findViewById(R.id.banner_view);
        disableTipView = findViewById(R.id.tv_disable);
        bannerText = findViewById(R.id.banner_text);
        // AccelerationRecordActivity reads the same preference key, and every SDK call here
        // targets this address.
        macAddress = PreferenceStore.getString("mac");
        // Seeding every type first means a type missing from the strategy reply, or a failed
        // reply, still gets a banner page, shown as unsupported.
        for (String accApp : APP_TYPES) {
            accStateMap.put(accApp, STATE_CLOSED);
        }
        // Starts the load chain; the waiting screen shown there is dismissed only in
        // loadAccelerateInfo.
        loadLanDevices();
        setListeners();
    }

    private void loadAccelerateInfo() {
        // With no supported item there is no history to show, so the chain ends here and the
        // records list stays empty.
        if (isAllAccelerationClosed()) {
            dismissWaitingScreen();
            return;
        }
        accelerateInfos.clear();
        ModuleFactory.getSDKService()
                .queryAcceleration(macAddress, buildQueryAccelerationParam(), new Callback<List<AccelerateInfo>>() {
                    @Override
                    public void handle(final List<AccelerateInfo> accelerateInfoList) {
                        dismissWaitingScreen();
                        accelerateInfos.addAll(accelerateInfoList);
                        // Filters for the selected item; the exception path also refreshes, and
                        // because accelerateInfos was cleared first it shows an empty list and no
                        // time.
                        refreshHistoryRecords();
                    }

                    @Override
                    public void exception(final ActionException e) {
                        dismissWaitingScreen();
                        refreshHistoryRecords();
                        Logger.error(TAG, "queryAcceleration %s", e.toString());
                    }
                });
    }

    private void loadLanDevices() {
        showWaitingScreen();
        LanDeviceManager2.getInstance().getLanDeviceWrap(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(final LanDeviceWrap lanDeviceWrap) {
                // An empty or missing device list is tolerated; the chain continues with no
                // devices for the adapter.
                if (lanDeviceWrap != null && lanDeviceWrap.getLanDevices() != null
                        && !lanDeviceWrap.getLanDevices().isEmpty()) {
                    lanDevices.addAll(lanDeviceWrap.getLanDevices());
                }
                loadAccStrategyStates();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getLanDeviceWrap-exception: %s", e.toString());
                loadAccStrategyStates();
            }
        });
    }

    private void loadAccStrategyStates() {
        ModuleFactory.getSDKService().getAccStrategyState(macAddress, new Callback<List<DeviceAccState>>() {
            @Override
            public void handle(final List<DeviceAccState> deviceAccStates) {
                if (deviceAccStates == null || deviceAccStates.isEmpty()) {
                    Logger.error(TAG, "getAccStrategyState deviceAccStates is null. %s", deviceAccStates);
                } else {
                    for (DeviceAccState state : deviceAccStates) {
                        // Reported types outside APP_TYPES are ignored, so the banner never gains
                        // extra pages.
                        if (APP_TYPES.contains(state.getAccApp())) {
                            accStateMap.put(state.getAccApp(), state.getAccState());
                        }
                    }
                }
                buildAccelerationItems();
            }

            @Override
            public void exception(final ActionException e) {
                buildAccelerationItems();
                Logger.error(TAG, "getAccStrategyState %s", ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void buildAccelerationItems() {
        for (Map.Entry<String, Integer> entry : accStateMap.entrySet()) {
            // Example: state 1 gives open and supported; 2 gives closed and unsupported; any other
            // code, such as 0, gives closed but supported.
            accelerationItems.add(createAccelerationItem(entry.getKey(),
                    entry.getValue() == STATE_OPEN,
                    entry.getValue() != STATE_CLOSED));
        }
        // The query starts before the banner and list are built; refreshHistoryRecords skips the
        // adapter notification while appListAdapter is still null.
        loadAccelerateInfo();
        initBannerAndList();
    }

    /**
     * Recomputes the selected page's title and progress bar. With hasChanged it also syncs the
     * switch, the unsupported tip and which layout shows. This is needed on a page change but not
     * after a toggle, where the switch already holds the new value.
     */
    private void refreshSelectedItem(final boolean hasChanged) {
        final boolean isOpen = accelerationItems.get(selectedIndex).isOpen();
        // Example: an open, supported item shows its title plus the open suffix, while an
        // unsupported item shows the bare title.
        final String title = accelerationItems.get(selectedIndex).getTitle()
                + (accelerationItems.get(selectedIndex).isSupport()
                ? getString(isOpen ? R.string.acceleration_open : R.string.acceleration_closed)
                : "");
        bannerText.setText(title);
        runningProgressBar.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
        if (hasChanged) {
            accelerationSwitch.setChecked(isOpen);
            // The not-supported message is a format string filled with the item's title.
            disableTipView.setText(String.format(Locale.ENGLISH,
                    getString(R.string.current_ont_not_supported),
                    accelerationItems.get(selectedIndex).getTitle()));
            notSupportFeatureLayout.setVisibility(accelerationItems.get(selectedIndex).isSupport()
                    ? View.GONE : View.VISIBLE);
            supportFeatureLayout.setVisibility(accelerationItems.get(selectedIndex).isSupport()
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void initBannerAndList() {
        bannerAdapter = new BannerPagerAdapter(accelerationItems);
        bannerView.setAdapter(bannerAdapter);
        final CircleIndicator indicator = findViewById(R.id.indicator_circle);
        bannerView.setIndicator(indicator);
        bannerView.setOnPageChangeListener(this);
        appListAdapter = new AccelerationListAdapter(this, historyRecords, lanDevices);
        accelerationList.setAdapter(appListAdapter);
        // Taps on a device open its record page for the currently selected app type.
        appListAdapter.setOnDeviceClickListener(staId -> openRecordPage(staId));
    }

    private void selectItem(final int position) {
        // selectedIndex must be set before both refreshes, since each reads it.
        selectedIndex = position;
        refreshSelectedItem(true);
        refreshHistoryRecords();
    }

    private void setAccStrategy(SwitchButton switchButton, boolean isChecked, String accApp) {
        DeviceAccStrategy deviceAccStrategy = new DeviceAccStrategy();
        deviceAccStrategy.setAccApp(accApp);
        deviceAccStrategy.setEnable(isChecked);
        // Exactly one strategy, for the type in view, is sent per toggle.
        List<DeviceAccStrategy> list = new ArrayList<>(Collections.singletonList(deviceAccStrategy));
        showWaitingScreen();
        ModuleFactory.getSDKService().setConsumerAccStrategy(macAddress, list, new Callback<BaseResult>() {

            @Override
            public void handle(final BaseResult baseResult) {
                dismissWaitingScreen();
                if (baseResult.isSuccess()) {
                    // Local state changes only after the reply reports success; the item updated
                    // is the one at selectedIndex when the reply arrives.
                    accelerationItems.get(selectedIndex).setOpen(isChecked);
                    refreshSelectedItem(false);
                } else {
                    // Puts the switch back to its prior position so it matches the unchanged item.
                    switchButton.setChecked(!isChecked);
                    Logger.error(TAG, "setConsumerAccStrategy baseResult.isSuccess() is false");
                    ToastUtil.show(AccelerationManageActivity.this, R.string.setting_fail);
                }
            }

            @Override
            public void exception(final ActionException e) {
                dismissWaitingScreen();
                switchButton.setChecked(!isChecked);
                Logger.error(TAG, "setConsumerAccStrategy %s", ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                ToastUtil.show(AccelerationManageActivity.this, R.string.setting_fail);
            }
        });
    }

    /**
     * Any type other than GAME, OFFICE or EDUCATION, including STREAM, gets the video banner and
     * title.
     */
    private AccelerationItem createAccelerationItem(final String type, final boolean isOpen, final boolean isSupport) {
        if (APP_TYPE_GAME.equals(type)) {
            return new AccelerationItem(type,
                    R.drawable.banner_game,
                    getString(R.string.game_acceleration),
                    isOpen,
                    isSupport);
        } else if (APP_TYPE_OFFICE.equals(type)) {
            return new AccelerationItem(type,
                    R.drawable.banner_office,
                    getString(R.string.office_acceleration),
                    isOpen,
                    isSupport);
        } else if (APP_TYPE_EDUCATION.equals(type)) {
            return new AccelerationItem(type,
                    R.drawable.banner_education,
                    getString(R.string.education_acceleration),
                    isOpen,
                    isSupport);
        }
        return new AccelerationItem(type,
                R.drawable.banner_video,
                getString(R.string.video_acceleration),
                isOpen,
                isSupport);
    }

    private QueryAccelerationParam buildQueryAccelerationParam() {
        QueryAccelerationParam param = new QueryAccelerationParam();
        long currentTime = System.currentTimeMillis();
        // The window ends now and starts ONE_DAY_MILLIS earlier, so only the last 24 hours are
        // queried.
        param.setStartTime(currentTime - ONE_DAY_MILLIS);
        param.setEndTime(currentTime);
        return param;
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        accelerationSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    /**
     * Returns true when there are no items or no item is supported; open state is not checked, so
     * a supported but switched-off feature still counts.
     */
    private boolean isAllAccelerationClosed() {
        if (accelerationItems == null || accelerationItems.isEmpty()) {
            return true;
        }
        for (AccelerationItem item : accelerationItems) {
            if (item.isSupport()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回按钮点击监听
     *
     * @param view 被点击的视图
     */
    private void onBackClick(final View view) {
        finish();
    }

    private void onSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        // The type comes from the banner adapter at selectedIndex, and the activity's own switch
        // is passed so a failure rolls back the visible control.
        setAccStrategy(accelerationSwitch, isChecked, bannerAdapter.getAccelerationItem(selectedIndex).getType());
    }

    private void openRecordPage(String staId) {
        Intent intent = new Intent(this, AccelerationRecordActivity.class);
        intent.putExtra("staId", staId);
        // The keys staId and appType are read back by AccelerationRecordActivity.init.
        intent.putExtra("appType", accelerationItems.get(selectedIndex).getType());
        startActivity(intent);
    }

    private void refreshHistoryRecords() {
        historyRecords.clear();
        // Cleared first so a type with no matching info shows no time rather than the previous
        // type's.
        accelerationTime.setText("");
        for (AccelerateInfo accInfo : accelerateInfos) {
            // Case-insensitive match on the selected type; if several infos match, their records
            // accumulate but the time text keeps the last match's total duration.
            if (accelerationItems.get(selectedIndex).getType().equalsIgnoreCase(accInfo.getAppType())) {
                historyRecords.addAll(accInfo.getHistoryAccelerateRecords());
                accelerationTime.setText(DateUtil.timeFormat(accInfo.getTotalDuration()));
            }
        }
        if (null != appListAdapter) {
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner after the activity's own teardown.
        bannerView.release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setPageState(int state, int position) {
        // Indicator-driven page changes select the item the same way a swipe does through
        // onPageSelected.
        selectItem(position);
    }
}
