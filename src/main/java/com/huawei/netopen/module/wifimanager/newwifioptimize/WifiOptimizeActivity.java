/*
 * Shows the gateway's Wi-Fi radios with their channel-optimization results and lets the user start
 * an optimization. Start-up first looks up the gateway name, and in the maintenance app also the
 * memo name. It then runs three requests at once: AP devices, WLAN radio list and optimize result.
 * Each one reports to onRequestFinished, and the list and optimize button are drawn once all three
 * have reported. Pressing the button checks the current status, asks for a scenario, applies it
 * and polls every 3 seconds until the status is "Completed". The result dialog is shown once per
 * optimization. A search mode swaps the layout and filters the same radio data by MAC or name.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import unnamed.ApOptimizeViewHolder;
import unnamed.ChannelOptimizeDialog;
import androidx.annotation.NonNull;
import unnamed.ScenarioSelectDialog;
import unnamed.WlanRadioListItem;

public class WifiOptimizeActivity extends UIActivity {
    /**
     * Also used by WlanRadioCallback for logging and as the listener key passed to
     * setOnRefreshListener.
     */
    static final String TAG = "WifiOptimizeActivity";

    /**
     * Period between PollTask runs while an optimization is in progress; the first run has no
     * delay.
     */
    private static final long TIMER_PERIOD_MS = 3000;

    private static final int INITIAL_DELAY_MS = 0;

    /**
     * The number of requests queryDevices waits on: AP devices, WLAN radio list and optimize
     * result, each reporting on success and on failure.
     */
    private static final int REFRESH_REQUEST_COUNT = 3;

    /**
     * WlanRadioCallback replaces this list whole; buildSearchItems then filters it, sorts it and
     * rewrites MACs in place.
     */
    List<WlanRadioInfo> radioInfoList = new ArrayList<>();

    /**
     * Reset by queryDevices; rendering happens once this reaches REFRESH_REQUEST_COUNT.
     */
    private int refreshCount = 0;

    /**
     * Sets the button state and supplies per-radio results through findOptimizeResult.
     */
    private RadioOptimizeResult optimizeResult;

    private LanDeviceWrap lanDeviceWrap;

    /**
     * Every SDK request targets this MAC, and it is how the gateway's own radio is recognised
     * among the radios.
     */
    private final String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");

    private String gatewayName = "";

    private String memoName = "";

    private RefreshRecyclerView deviceListView;

    private PullRefreshAdapter deviceAdapter;

    private RefreshRecyclerView searchRecyclerView;

    private PullRefreshAdapter searchAdapter;

    private ImageView backButton;

    private Button optimizeButton;

    private RelativeLayout fakeSearchLayout;

    private View originView;

    private View topTitleView;

    private View searchTitleView;

    private EditTextWithClear searchEditText;

    /**
     * When true, buildSearchItems filters by the query and finish leaves search mode instead of
     * closing the screen.
     */
    private boolean searchMode;

    /**
     * Volatile for the double-checked locking in startPolling and cancelTimer; non-null only while
     * polling runs.
     */
    private volatile Timer timer;

    /**
     * Set by WlanRadioCallback; the optimize button shows only when this is true and
     * optimizeResult is non-null.
     */
    boolean wlanListLoaded;

    /**
     * Stops repeated periodic polls from opening the result dialog more than once; cleared when
     * the user starts a new optimization.
     */
    private boolean optimizeDialogShown;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, WifiOptimizeActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();

        // Dismissed in onRequestFinished (showRefresh false) once all three device requests have
        // reported.
        showWaitingScreen();
        // Device queries start only after the name lookup settles either way, so getDeviceName can
        // use the gateway name when it was found.
        ModuleFactory.getSDKService().getGatewayName(gatewayMac, new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                WifiOptimizeActivity.this.gatewayName = gatewayName;
                if (AppIdUtil.isMaintenance()) {
                    fetchGatewayMemoName();
                } else {
                    queryDevices(false);
                }
            }

            @Override
            public void exception(ActionException exception) {
                if (AppIdUtil.isMaintenance()) {
                    fetchGatewayMemoName();
                } else {
                    queryDevices(false);
                }
                Logger.error(TAG, "queryGatewayName,%s", exception.toString());
            }
        });

        ReportAppFunctionUtil.cacheUsedFunctionInfo("WIFI_OPTIMIZE");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returned activity result reloads the data and closes the pull-refresh indicator
        // instead of a waiting screen.
        queryDevices(true);
    }

    private void fetchGatewayMemoName() {
        ModuleFactory.getSDKService().getGatewayMemoName(gatewayMac, new Callback<String>() {
            @Override
            public void handle(String memoName) {
                WifiOptimizeActivity.this.memoName = memoName;
                queryDevices(false);
            }

            @Override
            public void exception(ActionException exception) {
                queryDevices(false);
                Logger.error(TAG, "getOntMemoName error", exception);
            }
        });
    }

    private void queryDevices(boolean showRefresh) {
        // The three requests below run concurrently and finish in any order; only the counter
        // decides when to render.
        refreshCount = 0;
        LanDeviceManager.getInstance().request(gatewayMac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap object, boolean isFromCache,
                boolean isLastResponse) {
                lanDeviceWrap = object;
                onRequestFinished(showRefresh);
            }

            @Override
            public void exception(ActionException exception) {
                onRequestFinished(showRefresh);
                Logger.error(TAG, "LanDeviceManager request %s.", exception.toString());
            }
        });
        ModuleFactory.getSDKService().queryWlanRadioList(gatewayMac, new WlanRadioCallback(this, showRefresh));
        ModuleFactory.getSDKService().queryRadioOptimizeResult(gatewayMac, new Callback<RadioOptimizeResult>() {
            @Override
            public void handle(RadioOptimizeResult radioOptimizeResult) {
                // Results that arrive while the activity is finishing are dropped without touching
                // views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                optimizeResult = radioOptimizeResult;
                onRequestFinished(showRefresh);
            }

            @Override
            public void exception(ActionException exception) {
                onRequestFinished(showRefresh);
                Logger.error(TAG, "queryRadioOptimizeResult %s", exception.toString());
            }
        });
    }

    /**
     * Counts reports and renders on the third and any later one. showRefresh picks which loader to
     * close: the pull-refresh spinner or the waiting screen.
     */
    final void onRequestFinished(boolean showRefresh) {
        refreshCount++;
        if (refreshCount >= REFRESH_REQUEST_COUNT) {
            if (showRefresh) {
                deviceListView.onRefreshComplete();
            } else {
                dismissWaitingScreen();
            }
            // An "Optimizing" status disables the button and resumes polling, so reopening the
            // screen mid-optimization keeps tracking it.
            if (wlanListLoaded && optimizeResult != null) {
                optimizeButton.setVisibility(View.VISIBLE);
                if ("Optimizing".equals(optimizeResult.getOptimizeStatus())) {
                    optimizeButton.setText(com.huawei.netopen.common.R.string.channel_optimizing);
                    optimizeButton.setEnabled(false);
                    startPolling();
                } else {
                    optimizeButton.setText(R.string.channel_optimize);
                    optimizeButton.setEnabled(true);
                }
            } else {
                optimizeButton.setVisibility(View.GONE);
            }
            refreshDeviceList();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshDeviceList() {
        List<ListItem> dataList = new ArrayList<>();
        // With no radios, the search entry is hidden and the adapter falls back to its empty tip.
        if (radioInfoList == null || radioInfoList.isEmpty()) {
            fakeSearchLayout.setVisibility(View.GONE);
            deviceAdapter.setDataList(dataList);
            deviceAdapter.notifyDataSetChanged();
            return;
        }

        // Built with an empty filter: outside search mode every supported radio is listed, while
        // in search mode matchesSearch rejects empty text and the list comes back empty.
        dataList.addAll(buildSearchItems(""));

        fakeSearchLayout.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
        // Every radio was filtered out, so the button is hidden even if onRequestFinished just
        // showed it.
        if (dataList.isEmpty()) {
            optimizeButton.setVisibility(View.GONE);
        }

        deviceAdapter.setDataList(dataList);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The list is rewritten in place: AP names and types are applied, the gateway's MAC is
     * cleared, radios without Wi-Fi support are removed and the rest are sorted by MAC. Because
     * sorting runs while the gateway's MAC is still empty, its radio sorts first. Empty text sorts
     * before any MAC, e.g. "" before "00…".
     */
    @NonNull
    private List<ListItem> buildSearchItems(String searchName) {
        applyApDeviceInfo();

        //过滤不支持wifi的设备
        radioInfoList.removeIf(radio -> {
            // Radios with no device type fall back to the app-wide Wi-Fi support check; the rest
            // are checked by their type.
            if (TextUtils.isEmpty(radio.getDeviceType())) {
                return !DeviceUtil.isSupportWifi();
            }
            return !DeviceUtil.isSupportOntWifi(radio.getDeviceType());
        });

        //排序
        Collections.sort(radioInfoList, Comparator.comparing(WlanRadioInfo::getMac));

        List<ListItem> dataList = new ArrayList<>();
        for (WlanRadioInfo radioInfo : radioInfoList) {
            if (!TextUtils.isEmpty(radioInfo.getMac())) {
                if (searchMode && !matchesSearch(searchName, radioInfo.getMac(), radioInfo.getDevName())) {
                    continue;
                }
                WlanRadioListItem wlanRadioListItem = new WlanRadioListItem(radioInfo, findOptimizeResult(radioInfo),
                    viewHolderFactory, searchName);
                dataList.add(wlanRadioListItem);
            } else if (DeviceUtil.isSupportWifi()) {
                // The MAC is restored so findOptimizeResult can match the gateway's results and
                // showOptimizeResult keeps them. The next applyApDeviceInfo pass clears it again.
                radioInfo.setMac(gatewayMac);
                radioInfo.setDeviceType(OntService.getInstance().getSystemInfo().getProductClass());
                radioInfo.setDevName(getDeviceName(radioInfo));
                if (searchMode && !matchesSearch(searchName, gatewayMac, radioInfo.getDevName())) {
                    continue;
                }
                dataList.add(new WlanRadioListItem(radioInfo, findOptimizeResult(radioInfo), viewHolderFactory,
                    searchName));
            }
        }
        return dataList;
    }

    /**
     * Priority runs memo name, then gateway name, then device type, e.g. no memo plus an empty
     * gateway name gives the device type.
     */
    private String getDeviceName(WlanRadioInfo radioInfo) {
        if (TextUtils.isEmpty(memoName)) {
            return TextUtils.isEmpty(gatewayName) ? radioInfo.getDeviceType() : gatewayName;
        }
        return memoName;
    }

    /**
     * Matches on both MAC and radio type, so each radio of one device gets its own result. Returns
     * null when there is no result list or no match.
     */
    private DeviceOptimizeResult findOptimizeResult(WlanRadioInfo radioInfo) {
        if (optimizeResult == null || optimizeResult.getList() == null) {
            return null;
        }

        for (DeviceOptimizeResult result : optimizeResult.getList()) {
            if (result == null) {
                continue;
            }
            if (TextUtils.equals(radioInfo.getMac(), result.getMac()) &&
                TextUtils.equals(radioInfo.getRadioType(), result.getRadioType())) {
                return result;
            }
        }
        return null;
    }

    /**
     * Assumes searchName is already lowercase, as the text watcher supplies it. Colons are
     * stripped from the query only for the MAC test: "aa:bb" checks the MAC for "aabb" but checks
     * the name for "aa:bb". Empty queries match nothing.
     */
    private boolean matchesSearch(String searchName, String macSearchTxt, String nameSearchTxt) {
        if (!TextUtils.isEmpty(searchName)) {
            nameSearchTxt = nameSearchTxt.toLowerCase(Locale.ROOT);
            macSearchTxt = macSearchTxt.toLowerCase(Locale.ROOT);
            return macSearchTxt.contains(searchName.replace(":", "")) || nameSearchTxt.contains(searchName);
        }
        return false;
    }

    /**
     * isOptimizing true means the user pressed the button; a check that finds no optimization
     * running leads into scenario selection. periodic true means a PollTask tick; a "Completed"
     * result stops the timer and shows the result dialog.
     */
    private void pollOptimizeResult(boolean isOptimizing, boolean periodic) {
        if (isOptimizing) {
            showWaitingScreen();
        }
        ModuleFactory.getSDKService().queryRadioOptimizeResult(gatewayMac, new Callback<RadioOptimizeResult>() {
            @Override
            public void handle(RadioOptimizeResult radioOptimizeResult) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Still running: the button stays disabled and polling continues. startPolling
                // does nothing if the timer already exists.
                if (radioOptimizeResult != null && "Optimizing".equals(
                    radioOptimizeResult.getOptimizeStatus())) {
                    dismissWaitingScreen();
                    optimizeButton.setText(com.huawei.netopen.common.R.string.channel_optimizing);
                    optimizeButton.setEnabled(false);
                    startPolling();
                } else {
                    optimizeButton.setText(R.string.channel_optimize);
                    optimizeButton.setEnabled(true);
                    // No optimization is running, so the flow moves to scenario selection. The
                    // dialog flag is reset so the coming completion can show its dialog.
                    if (isOptimizing) {
                        optimizeDialogShown = false;
                        Logger.debug(TAG, "startOptimize");
                        startOptimize();
                        return;
                    }
                    // Statuses other than "Completed" leave the screen and timer as they are.
                    if (radioOptimizeResult != null) {
                        if ("Completed".equals(radioOptimizeResult.getOptimizeStatus())) {
                            optimizeResult = radioOptimizeResult;
                            dismissWaitingScreen();
                            // The timer is stopped before the dialog so later ticks don't query
                            // again.
                            cancelTimer();
                            showOptimizeResult(periodic, radioOptimizeResult);
                        }
                    } else {
                        dismissWaitingScreen();
                        Logger.error(TAG, "radioOptimizeResult is null");
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "queryRadioOptimizeResult %s", exception.toString());
            }
        });
    }

    /**
     * Empty text or no radios hides the results list. This is also the state right after the
     * search entry is opened with "".
     */
    private void showSearchResult(String text) {
        if (TextUtils.isEmpty(text) || radioInfoList == null || radioInfoList.isEmpty()) {
            searchRecyclerView.setVisibility(View.GONE);
            searchAdapter.setDataList(Collections.emptyList());
            searchAdapter.notifyDataSetChanged();
            return;
        }
        List<ListItem> searchDataList = buildSearchItems(text);
        Logger.info(TAG, "searchDataList size: %s", searchDataList.size());
        searchRecyclerView.setVisibility(View.VISIBLE);

        // The empty tip includes the typed text and is set before the empty list so the adapter
        // can show it.
        if (searchDataList.isEmpty()) {
            String searchNodata = this.getString(com.huawei.netopen.common.R.string.device_search_nodata, text);
            searchAdapter.setEmptyTip(new EmptyTipItem(searchNodata, com.huawei.netopen.common.R.drawable.no_record));
        }

        searchAdapter.setDataList(searchDataList);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Every radio row, in the main list and the search list, uses item_ap_info with an
     * ApOptimizeViewHolder bound to this activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View v = layoutInflater.inflate(R.layout.item_ap_info, viewGroup, false);
            return new ApOptimizeViewHolder(WifiOptimizeActivity.this, v);
        }
    };

    /**
     * Each radio is matched to AP devices by MAC to take the AP's display name and type. The
     * gateway's own radio is then given an empty MAC, which buildSearchItems uses as its marker.
     */
    private void applyApDeviceInfo() {
        //用AP设备信息刷新名称和类型，网关自身的mac置空
        for (WlanRadioInfo radioInfo : radioInfoList) {
            if (lanDeviceWrap != null) {
                for (LanDevice lanDeviceInfo : lanDeviceWrap.getAllApDevice()) {
                    if (radioInfo.getMac().equals(lanDeviceInfo.getMac())) {
                        radioInfo.setDevName(LanDeviceUtil.getDisplayDeviceName(lanDeviceInfo));
                        radioInfo.setDeviceType(lanDeviceInfo.getApDeviceType());
                    }
                }
            }
            if (gatewayMac.equals(radioInfo.getMac())) {
                radioInfo.setMac("");
            }
        }
    }

    /**
     * Fetches the scenario config and shows ScenarioSelectDialog; the chosen type is passed to
     * setOptimizeScenario.
     */
    private void startOptimize() {
        showWaitingScreen();
        ModuleFactory.getSDKService().queryRadioOptimize(gatewayMac, new Callback<ScenarioConfig>() {
            @Override
            public void handle(ScenarioConfig obj) {
                dismissWaitingScreen();
                ScenarioSelectDialog.show(WifiOptimizeActivity.this, obj, new CommonCallbackUtil.CommonCallback<ScenarioType>() {
                    @Override
                    public void handle(ScenarioType type) {
                        setOptimizeScenario(type);
                    }
                });
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(WifiOptimizeActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                Logger.error(TAG, "queryRadioOptimize %s", exception.toString());
            }
        });
    }

    /**
     * On success the waiting screen stays up. PollTask's immediate first tick queries the status,
     * and pollOptimizeResult dismisses the screen on "Optimizing", on "Completed" or on an error.
     */
    private void setOptimizeScenario(ScenarioType scenarioType) {
        showWaitingScreen();
        ModuleFactory.getSDKService().setRadioOptimize(gatewayMac, scenarioType, new Callback<SetRadioOptimizeResult>() {
            @Override
            public void handle(SetRadioOptimizeResult setRadioOptimizeResult) {
                if (setRadioOptimizeResult.isSuccess()) {
                    Logger.debug(TAG, "startTimerTask");
                    startPolling();
                } else {
                    dismissWaitingScreen();
                    ToastUtil.show(WifiOptimizeActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                    Logger.error(TAG, "setRadioOptimize setRadioOptimizeResult.isSuccess() is false");
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // This one error code gets its own "unsubscribed" message; any other code is
                // mapped through ErrorCode.
                if ("framwork.remote.Unsubscribed".equals(exception.getErrorCode())) {
                    ToastUtil.show(WifiOptimizeActivity.this, com.huawei.netopen.common.R.string.ict_unsubscribed_tip);
                } else {
                    ToastUtil.show(WifiOptimizeActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
                Logger.error(TAG, "setRadioOptimize %s", exception.toString());
            }
        });
    }

    /**
     * Double-checked locking on the volatile field stops concurrent callers from creating a second
     * Timer. PollTask runs at once and then every 3000 ms on the Timer's background thread.
     */
    private void startPolling() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    // Scheduling happens on a local, so the field is published only after the task
                    // is scheduled.
                    Timer timer = new Timer();
                    timer.schedule(new PollTask(), INITIAL_DELAY_MS, TIMER_PERIOD_MS);
                    this.timer = timer;
                }
            }
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and the next
     * startPolling creates a new one.
     */
    private void cancelTimer() {
        if (timer != null) {
            synchronized (this) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling so PollTask stops querying and touching this activity after it is
        // destroyed.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_optimize;
    }

    private void initView() {
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(
            com.huawei.netopen.common.R.string.wifi_scenario_title);
        deviceListView = findViewById(R.id.rv_optimize_device_list);
        optimizeButton = findViewById(R.id.btn_optimize);
        optimizeButton.setVisibility(View.GONE);
        deviceAdapter = new PullRefreshAdapter(
            new EmptyTipItem(com.huawei.netopen.common.R.string.no_data_tips, com.huawei.netopen.common.R.drawable.no_record));
        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        deviceListView.setAdapter(deviceAdapter);
        // Pull-to-refresh reruns all three device requests with showRefresh true.
        deviceListView.setOnRefreshListener(TAG, () -> queryDevices(true));
        originView = findViewById(R.id.ll_origin_view);
        topTitleView = findViewById(com.huawei.netopen.common.R.id.ll_top_title);
        searchTitleView = findViewById(com.huawei.netopen.common.R.id.ll_search_title);

        TextView fakeSearchEdit = findViewById(com.huawei.netopen.common.R.id.tv_fake_search);
        fakeSearchEdit.setHint(R.string.wifi_optimize_search_hint);
        searchEditText = findViewById(com.huawei.netopen.common.R.id.et_search_title);
        searchEditText.setHint(R.string.wifi_optimize_search_hint);
        searchRecyclerView = findViewById(R.id.rv_search_optimize_device_list);
        searchAdapter = new PullRefreshAdapter();
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.setActivated(false);
        // The search list has no data to reload, so its pull-refresh completes at once.
        searchRecyclerView.setOnRefreshListener(TAG, () -> searchRecyclerView.onRefreshComplete());
        fakeSearchLayout = findViewById(R.id.ly_fake_search);
    }

    private void setListener() {
        backButton.setOnClickListener(view -> finish());
        // Any running poll is stopped first, so the button's own check (isOptimizing true,
        // periodic false) decides between resuming the poll and starting scenario selection.
        optimizeButton.setOnClickListener(view -> {
            cancelTimer();
            pollOptimizeResult(true, false);
        });

        fakeSearchLayout.setOnClickListener(view -> {
            switchSearchUi(true);
            showSearchResult("");
            searchEditText.requestFocus();
            // Opening search shows no results until text is typed.
            KeyboardUtil.delayShowKeyboard(searchEditText);
        });

        searchEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased here because matchesSearch lowercases only the MAC and
                // the name.
                showSearchResult(s.toString().toLowerCase(Locale.ROOT));
            }
        });
    }

    private void switchSearchUi(boolean searchMode) {
        originView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        topTitleView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        searchTitleView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        searchRecyclerView.setVisibility(searchMode ? View.VISIBLE : View.GONE);

        // The flag is set after the views change, and buildSearchItems reads it on the next
        // rebuild.
        this.searchMode = searchMode;
    }

    @Override
    public void finish() {
        if (searchMode) {
            // Clearing the text fires the watcher with "", which hides and empties the search
            // results.
            searchEditText.setText("");
            switchSearchUi(false);
            // Rebuilt with searchMode now false, so the full list is shown again.
            refreshDeviceList();
            return;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isNeedAdapterBlackText, boolean isNeedAdapterWhiteIcon) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isNeedAdapterBlackText, isNeedAdapterWhiteIcon);
    }

    /**
     * Acts only for periodic polls and only once per optimization. Results whose MAC is missing
     * from radioInfoList are dropped from radioResult's list before the dialog gets it. The
     * dialog's reset callback reloads the whole screen on success.
     */
    public void showOptimizeResult(boolean periodic, RadioOptimizeResult radioResult) {
        if (!periodic || optimizeDialogShown) {
            return;
        }
        optimizeDialogShown = true;
        Callback<RadioOptimizeResult> resetCallback = new Callback<RadioOptimizeResult>() {
            @Override
            public void handle(RadioOptimizeResult resetResult) {
                queryDevices(false);
            }

            @Override
            public void exception(ActionException exception) {
            }
        };

        // The gateway's radio holds gatewayMac here, restored by buildSearchItems, so its results
        // are kept.
        Set<String> macSet = radioInfoList.stream().map(WlanRadioInfo::getMac).collect(Collectors.toSet());
        if (radioResult.getList() != null) {
            radioResult.getList().removeIf(item -> item == null || !macSet.contains(item.getMac()));
        }

        // Posted to the UI thread because this runs from PollTask on the Timer thread.
        runOnUiThread(() -> ChannelOptimizeDialog.show(WifiOptimizeActivity.this, radioResult, resetCallback, gatewayName));
    }

    /**
     * Runs on the Timer's background thread and polls in periodic mode.
     */
    private class PollTask extends TimerTask {
        @Override
        public void run() {
            Logger.debug(TAG, "Timer task queryRadioOptimizeResult");
            pollOptimizeResult(false, true);
        }
    }
}
