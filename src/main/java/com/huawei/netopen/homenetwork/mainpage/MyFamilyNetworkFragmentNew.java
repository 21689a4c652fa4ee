/*
 * Builds the home-network dashboard: onCreateView inflates the root layout once, then binds views,
 * listeners, the plugin grid and a FamilyPresenter, and later calls reuse that cached view. Data
 * comes back through the view callbacks (onTopoInfoLoaded, updateTraffic, onWifiQualityChanged,
 * onToolItemsLoaded, onLanDevicesChanged). The topology result sets the shared isOnline flag,
 * which decides whether traffic and Wi-Fi quality show real values or the "- -" placeholder. Each
 * online traffic update queues a delayed MSG_REFRESH_PRESENTER message that asks the presenter to
 * refresh unless a later update, an offline result or W0/L0 removes it first. The family dropdown
 * is rebuilt from the stored "bindFamilyList" JSON, and choosing an entry rewrites the stored
 * gateway keys and restarts MainActivity.
 */
package com.huawei.netopen.homenetwork.mainpage;

import com.huawei.netopen.module.setting.activity.MyFamilySettingActivity;
import com.huawei.netopen.module.home.activity.NetManageActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.RingProgressBar;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.common.utils.RequestRunner;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.home.activity.MyHomeOntListActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.ont.activity.ConnectedDeviceActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.NotSupportWifiOptimizeActivity;
import com.huawei.netopen.module.wifimanager.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.module.ont.activity.ApListActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.ByteSizeUtils;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import unnamed.DeviceNameUtil;
import unnamed.FamilyContract;
import unnamed.FamilyPresenter;
import unnamed.InternetControlManager;
import unnamed.NewControlStatusService;
import unnamed.OkcDeviceManager;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;
import unnamed.RadioTypeHelper;
import unnamed.TrafficStatsManager;

/**
 * MyFamilyNetwork Fragment
 * Display the family network home page
 */
public class MyFamilyNetworkFragmentNew extends Fragment implements FamilyContract.View, View.OnClickListener {
    /**
     * Used as the log tag, and also passed as the key to setOnRefreshListener and
     * AppModeHelper.checkLogin.
     */
    private static final String TAG = MyFamilyNetworkFragmentNew.class.getSimpleName();

    /**
     * Passed to setScaleY on the family-list arrow: 1 draws the arrow as laid out, while
     * SCALE_DOWN (-1) mirrors it vertically.
     */
    private static final float SCALE_UP = 1f;

    private static final float SCALE_DOWN = -1f;

    /**
     * Number of columns in the plugin grid built by initPluginList.
     */
    private static final int GRID_SPAN_COUNT = 2;

    /**
     * Outside family mode only the first four sorted tools go to the grid; openNetManage hands the
     * items from index 4 onward to NetManageActivity.
     */
    private static final int MAX_QUICK_TOOLS = 4;

    /**
     * Delay in milliseconds before b1's posted refreshAll runs on the application's main handler.
     */
    private static final int REFRESH_DELAY_MS = 200;

    /**
     * Placeholder for speeds and Wi-Fi quality while offline; onSpeedTestClick compares
     * netQualityText against this exact string to skip optimization.
     */
    private static final String EMPTY_VALUE = "- -";

    private static final String EMPTY_RATIO = "-/-";

    /**
     * Used through TextUtil.getColorTxtString for the "offline" status text, while COLOR_GRAY
     * colours the placeholder AP and STA counts.
     */
    private static final String COLOR_RED = "#E84026";

    private static final String COLOR_GRAY = "#99000000";

    /**
     * Ring targets chosen in onWifiQualityChanged: GOOD gives 100, MEDIUM 66, any other connected
     * quality 25; disconnected or offline states use PROGRESS_EMPTY.
     */
    private static final int PROGRESS_FULL = 100;

    private static final int PROGRESS_MEDIUM = 66;

    private static final int PROGRESS_LOW = 25;

    private static final int PROGRESS_EMPTY = 1;

    /**
     * Appears only in the family-mode order; the secondary order lists "WIFI_EVALUATION" instead.
     */
    private static final String WIFI_EVALUATION_PLUGIN_KEY = "WIFI_EVALUATION_V3";

    private static final String DISTRIBUTED_TEST_PLUGIN_KEY = "DISTRIBUTED_TEST";

    /**
     * Milliseconds after an online traffic update before MSG_REFRESH_PRESENTER fires and calls
     * presenter.refreshData.
     */
    private static final int MESSAGE_DELAY_MS = 10000;

    private static final int MSG_REFRESH_PRESENTER = 1;

    /**
     * Sort order for tools in family mode. The comparator uses indexOf, so a name missing from the
     * list gets -1 and sorts before every listed name; because Collections.sort is stable, such
     * names keep their input order. Example: names WIFI_SETTING, X, NETWORK_TOPO have indices 6,
     * -1, 2 and sort to X, NETWORK_TOPO, WIFI_SETTING.
     */
    private static final List<String> PLUGIN_ORDER_PRIMARY = Collections.unmodifiableList(
            Arrays.asList(
                    "segmentTestSpeed",
                    "segmentTestSpeedv2",
                    "NETWORK_TOPO",
                    "SUPPORT_GREENSURF",
                    "NETWORK_ACCELERATION",
                    "PLUGIN_TITLE",
                    "WIFI_SETTING",
                    "APP_CONTROL",
                    "SECURE_INTERNET_ACCESS",
                    "SPEED_LIMIT",
                    "IOT_BOX",
                    "NETWORK_VISITOR",
                    WIFI_EVALUATION_PLUGIN_KEY,
                    DISTRIBUTED_TEST_PLUGIN_KEY,
                    "LINK_QUALITY",
                    "HOME_REPORT_PLUGIN_NAME",
                    "PING_PLUGIN_BANDWIDTH_NAME",
                    "PLUGIN_KEY_DEVICE_UPGRADE"
            )
    );

    /**
     * Sort order used outside family mode, with the same indexOf rule where unlisted names come
     * first.
     */
    private static final List<String> PLUGIN_ORDER_SECONDARY = Collections.unmodifiableList(
            Arrays.asList(
                    "NETWORK_TOPO",
                    "PARENT_CONTROL",
                    "INTERNET_PROTECTION",
                    "PLUGIN_KEY_MOTION_DETETION",
                    "segmentTestSpeed",
                    "segmentTestSpeedv2",
                    "WIFI_SETTING",
                    "PLUGIN_TITLE",
                    "SUPPORT_GREENSURF",
                    "faultdiagnosis",
                    "EAI_TUNNEL",
                    "WIFI_EVALUATION",
                    DISTRIBUTED_TEST_PLUGIN_KEY,
                    "REPORT",
                    "HOME_REPORT_PLUGIN_NAME",
                    "NETWORK_CONFIG",
                    "INSTALL_DEVICE",
                    "NETWORK_VISITOR",
                    "IOT_BOX",
                    "SECURE_INTERNET_ACCESS",
                    "WIFI_POWER",
                    "WIFI_TIMER",
                    "WIFI_OPTIMIZE",
                    "PLUGIN_KEY_DEVICE_UPGRADE"
            )
    );

    /**
     * Created in initPresenter, which onCreateView calls last, and released in L0; every other
     * method assumes it is already set.
     */
    private FamilyPresenter presenter;

    private RefreshScrollView refreshScrollView;

    /**
     * Last list delivered to onOkcListLoaded, possibly null; its size is added to the message
     * red-dot total in updateRedDot.
     */
    private List<OKCDevInfo> okcDevInfos;

    private Resources resources;

    private View rootView;

    private View statusBarView;

    /**
     * Set from the current gateway's FamilyBean or from the stored "familyName", and passed on to
     * MyFamilySettingActivity.
     */
    private String familyName;

    /**
     * True when the gateway's manager account equals the stored "userAccount"; passed to
     * MyFamilySettingActivity.
     */
    private boolean isFamilyAdmin;

    /**
     * Read once in initViews from "last_cloud_mac"; later used as the prefix of the stored
     * last-optimization-time key.
     */
    private String lastCloudMac;

    /**
     * Set true only in showOntInfo's success path and set false by the offline and error paths;
     * gates what updateTraffic and onWifiQualityChanged display.
     */
    private boolean isOnline;

    /**
     * Lets the first b1 call show the presenter's loading state, while every later call skips it
     * and marks the presenter as refreshing.
     */
    private boolean isFirstResume = true;

    /**
     * Passed to presenter.loadData: false for the first successful topology result after creation
     * or after a pull refresh, true afterwards.
     */
    private boolean mLoadedOnce;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSG_REFRESH_PRESENTER) {
                // Fires when no newer traffic update has removed this message within
                // MESSAGE_DELAY_MS.
                presenter.refreshData();
            }
        }
    };

    private ImageView backButton;

    private ImageView emailRedDot;

    private TopHeadOverViewNew topHeadView;

    private TextView upSpeedText;

    private TextView downSpeedText;

    private TextView uploadUnitText;

    private TextView downloadUnitText;

    private TextView devStatusText;

    private LinearLayout devStatusLayout;

    private TextView netQualityText;

    private TextView wifiQualityDesText;

    private TextView speedTestButton;

    private TextView localLoginText;

    private ImageView localLoginArrow;

    private LinearLayout downloadLayout;

    private LinearLayout uploadLayout;

    private TextView homeNameText;

    private ImageView familyListArrow;

    private ImageView messageButton;

    private ImageView homeSettingButton;

    private RelativeLayout homeUserBlank;

    private RecyclerView familyRecyclerView;

    private FrameLayout familyRecyclerBg;

    /**
     * Shared with the FamilyAdapter made in initFamilyList; cleared and refilled in place by
     * loadFamilyList and loadMultiGatewayFamily.
     */
    private final List<OntItem> familyItems = new ArrayList<>();

    // Filling effect animation start
    private LinearLayout optimizingLayout;

    private ImageView loadingLightImage;

    private Animation loadingAnimation;

    private RingProgressBar optimizingRingProgress;

    // Common plugin start
    private RecyclerView pluginRecyclerView;

    private LinearLayout viewMorePluginLayout;

    /**
     * Deep copy of the last loaded list, made by a JSON round trip so later edits here do not
     * touch the caller's list; reused when requestCode 255 returns.
     */
    private List<ToolItem> toolItems = new ArrayList<>();

    /**
     * Backing list handed to PluginAdapter once, so it is only cleared and refilled in place and
     * then followed by notifyDataSetChanged.
     */
    private final List<ToolItem> displayToolItems = new ArrayList<>();

    /**
     * Kept in a field so the permission callback in onPluginClick can read the chosen tool after
     * routing completes.
     */
    private ToolItem selectedToolItem;

    private PluginAdapter pluginAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The view is built only once; later calls return the cached rootView without binding
        // again. initViews must run first because the padding, listener and plugin-list steps read
        // the fields it sets, and the presenter starts last, once the views exist.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_familay_network, container, false);
            resources = BaseApplication.getInstance().getResources();
            initViews(rootView, inflater);
            adjustStatusBarPadding();
            bindListeners();
            initPluginList();
            initPresenter();
        }

        return rootView;
    }

    @Override
    public void L0() {
        // Removes every pending message and drops the handler, so scheduleTimeout and the other
        // null-checked uses do nothing afterwards; then releases the presenter.
        super.L0();
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH_PRESENTER);
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        presenter.release();
    }

    /**
     * Drops any pending timeout refresh, reloads the family list, refreshes the presenter, flags
     * it to skip the loading screen and show refreshing, then calls presenter.cancel.
     */
    public void refreshOnShow() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH_PRESENTER);
        }
        loadFamilyInfoList();
        presenter.refreshData();
        presenter.setSkipLoading(true);
        presenter.setRefreshing(true);
        presenter.cancel();
    }

    public void updateRedDot() {
        // The callback's Integer is added to other counts to decide whether the message red dot is
        // shown.
        NewControlStatusService.getInstance().queryUnreadCount(new CallbackUtil.ResultCallback<Integer>() {
            @Override
            public void handle(final Integer integer) {
                // Example: a traffic count of 0 plus 2 unread messages plus 1 OKC device gives 3
                // and shows the dot. onTopoInfoLoaded sets the traffic count to -1 just before
                // calling here, so with one unread message and no OKC list the total is 0 and the
                // dot hides.
                int total = TrafficStatsManager.getInstance().getCount() + integer;

                if (okcDevInfos != null) {
                    total += okcDevInfos.size();
                }

                emailRedDot.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only drops the pending refresh message; the handler stays, so the next online traffic update
     * schedules a new one.
     */
    @Override
    public void W0() {
        super.W0();
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH_PRESENTER);
        }
    }

    public SystemInfo getSystemInfo() {
        return presenter.getSystemInfo();
    }

    @Override
    public void updateTraffic(final GatewayTraffic traffic) {
        // stop the waiting time of the message
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH_PRESENTER);
        }

        // While offline, speeds show placeholders in Kbps and nothing is rescheduled, so this
        // timed refresh stops until another online update arrives.
        if (!isOnline) {
            downSpeedText.setText(EMPTY_VALUE);
            upSpeedText.setText(EMPTY_VALUE);
            downloadUnitText.setText(R.string.uint_Kbps);
            uploadUnitText.setText(R.string.uint_Kbps);
            return;
        }

        showTraffic(traffic);
        scheduleTimeout();

    }

    // This method is used to handle the result of a permission request, and then dispatch the corresponding permission grant callback
    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Forwards requestCode and permissions with m() to PermissionPresenter; grantResults is
        // not passed on.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, m());
    }

    // Detect if the Ip address in LanDevices is the local ip. If it is, use the Mac of that LanDevice as the token
    @Override
    public void onLanDevicesChanged(Map<String, LanDevice> landevices) {
        // Takes the first entry, in the map's iteration order, whose IP is local, stores that
        // device's MAC through setToken, then stops; with no match the token is left unchanged.
        for (Map.Entry<String, LanDevice> map : landevices.entrySet()) {
            if (m() != null && DeviceNameUtil.isLocalIp(m(), map.getValue().getIp())) {
                BaseApplication.getInstance().setToken(map.getValue().getMac());
                break;
            }
        }
    }

    @Override
    public void b1() {
        super.b1();
        // The layout depends on mode: remote mode hides the family header, message and settings
        // controls and the red dot and shows back, while local mode shows them and shows back only
        // in family mode.
        adjustPadding();
        if (AppModeHelper.isRemoteMode()) {
            homeUserBlank.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
            homeSettingButton.setVisibility(View.GONE);
            emailRedDot.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.GONE);

            if (RoleUtil.isFamilyMode()) {
                backButton.setVisibility(View.VISIBLE);
            }

            homeUserBlank.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            homeSettingButton.setVisibility(View.VISIBLE);
        }
        // refreshAll only reloads the family list; posting it 200 ms later runs it on the
        // application's main handler after this method returns.
        BaseApplication.getInstance().getMainHandler().postDelayed(this::refreshAll, REFRESH_DELAY_MS);

        presenter.queryNetwork();
        // The loading screen is skipped in remote mode and on every call after the first one.
        presenter.setSkipLoading(AppModeHelper.isRemoteMode() || !isFirstResume);
        presenter.setRefreshing(!isFirstResume);
        presenter.cancel();
        refreshRedDotWithContext();
        refreshRedDotAsync();
        updateRedDot();
        loadOkcList();
        // Cleared only after the presenter flags above have read it, so the first call still
        // counts as a first resume.
        isFirstResume = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onTopoInfoLoaded(final JSONObject results) {
        // Ends any pull-to-refresh first and recounts the red dot before the topology result is
        // handled.
        refreshScrollView.onRefreshComplete();
        refreshRedDotAsync();
        TrafficStatsManager.getInstance().setCount(-1);
        updateRedDot();
        loadOkcList();

        JSONObject jsonResults = results;
        if (jsonResults != null) {
            try {
                String getTopoInfo = "getTopoInfo";
                // Reads getTopoInfo.errorCode, defaulting to "-1" when it is absent, before
                // narrowing jsonResults to the nested data object.
                String errorCode = Objects.requireNonNull(
                        JsonUtil.optString(jsonResults.getJSONObject(getTopoInfo), "errorCode", "-1"));
                String data = "data";
                jsonResults = Objects.requireNonNull(jsonResults.getJSONObject(getTopoInfo)).getJSONObject(data);
                // A network error only adds a toast; showOntInfo still runs and sends any code
                // other than "0" to showOntError.
                if (GatewayNetworkUtils.isNetworkError(errorCode)) {
                    ToastUtil.showLong(m(), ErrorMessageUtil.getMessage(errorCode));
                }
                showOntInfo(jsonResults, errorCode);
            } catch (JSONException e) {
                Logger.error(TAG, "refreshView JSONException");
            }
        } else {
            // A null result is treated as the gateway being offline.
            showOntOffline();
        }
    }

    @Override
    public void onWifiQualityChanged(final WiFiQuality quality) {
        // GOOD maps to 100, MEDIUM to 66 and any other connected quality to 25, then returns so
        // the ring keeps that target. DISCONNECTED, or any quality while offline, falls through to
        // PROGRESS_EMPTY.
        if (isOnline) {
            if (quality != WiFiQuality.DISCONNECTED) {
                if (quality == WiFiQuality.GOOD) {
                    netQualityText.setText(R.string.network_excellent);
                    optimizingRingProgress.setTargetProgress(PROGRESS_FULL);
                } else {
                    if (quality == WiFiQuality.MEDIUM) {
                        netQualityText.setText(R.string.powerlevel_Mid);
                        optimizingRingProgress.setTargetProgress(PROGRESS_MEDIUM);
                    } else {
                        netQualityText.setText(R.string.powerlevel_low);
                        optimizingRingProgress.setTargetProgress(PROGRESS_LOW);
                    }
                }
                return;
            } else {
                netQualityText.setText(R.string.powerlevel_disconnected);
            }
        } else {
            netQualityText.setText(EMPTY_VALUE);
        }

        optimizingRingProgress.setTargetProgress(PROGRESS_EMPTY);

    }

    @Override
    public void onToolItemsLoaded(final List<ToolItem> list) {
        // A null list leaves both lists unchanged but still notifies the adapter.
        if (list != null) {
            // Sorts the caller's list in place, so the copy below and the subList view both keep
            // the mode's plugin order.
            sortToolItems(list);
            toolItems = JSON.parseArray(JSON.toJSONString(list), ToolItem.class);
            displayToolItems.clear();
            if (RoleUtil.isFamilyMode()) {
                // Family mode drops "superUplinkVip" from the copy only and shows every remaining
                // tool; this branch never changes the view-more layout's visibility.
                for (Iterator<ToolItem> iterator = toolItems.iterator(); iterator.hasNext(); ) {
                    ToolItem item = iterator.next();
                    if ("superUplinkVip".equals(item.getName())) {
                        iterator.remove();
                    }
                }
                displayToolItems.addAll(toolItems);
            } else {
                // Example: 6 sorted tools give the first 4 in the grid with view-more visible,
                // while 4 or fewer are all shown with view-more hidden.
                displayToolItems.addAll(list.size() > MAX_QUICK_TOOLS ? list.subList(0, MAX_QUICK_TOOLS) : list);
                viewMorePluginLayout.setVisibility(list.size() <= MAX_QUICK_TOOLS ? View.GONE : View.VISIBLE);
            }
        }
        pluginAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        // Dispatches by view id to gateway management, connected devices, the AP list, back
        // handling or local login; any other id, including views registered but not listed here,
        // is ignored.
        switch (view.getId()) {
            case R.id.img_ont:
                OntManageActivity.start(m());
                break;
            case R.id.img_sta:
                ConnectedDeviceActivity.start(m());
                break;
            case R.id.img_ap:
                ApListActivity.start(m());
                break;
            case R.id.iv_back:
                onBackClicked();
                break;
            case R.id.local_login:
                HomeNavigator.openLocalLogin((UIActivity) m());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 255 re-runs onToolItemsLoaded on the stored copy, which sorts and rebuilds
        // the grid again.
        if (requestCode == 255) {
            onToolItemsLoaded(toolItems);
        }
    }

    /**
     * Reached from the view-more layout, which onToolItemsLoaded makes visible only outside family
     * mode when more than four tools exist. It passes the tools from index 4 onward as a JSON
     * string plus the presenter's system info.
     */
    private void openNetManage(final View view) {
        Intent intent = new Intent();
        intent.setClass(m(), NetManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("netManageList", JSON.toJSONString(toolItems.subList(4, toolItems.size())));
        intent.putExtra("system_info", getSystemInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openMessageList() {
        startActivity(new Intent(t(), MessageTypeActivity.class));
    }

    public void loadOkcList() {
        // The result arrives in onOkcListLoaded, which stores it and updates the AP and message
        // red dots.
        OkcDeviceManager.getInstance().queryOkcList(this::onOkcListLoaded);
    }

    public void loadFamilyInfoList() {
        // The query result is never read; success and failure both rebuild the dropdown from the
        // stored "bindFamilyList" preference.
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(final List<FamilyInfo> result) {
                loadFamilyList();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "refreshFamilyData queryFamilyInfoList ActionException %s", e.toString());
                loadFamilyList();
            }
        });
    }

    private void refreshRedDotAsync() {
        // Registers an observer; each true result recomputes the red dot through updateRedDot, and
        // false leaves it unchanged.
        NewControlStatusService.getInstance().observeRedDot(new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(final Boolean aBoolean) {
                if (aBoolean) {
                    updateRedDot();
                }
            }
        });
    }

    private void refreshRedDotWithContext() {
        // One-off query with m(); a true result recomputes the red dot, false leaves it unchanged.
        NewControlStatusService.getInstance().queryRedDot(m(), new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(final Boolean aBoolean) {
                if (aBoolean) {
                    updateRedDot();
                }
            }
        });
    }

    private void updateDeviceCounts(final JSONObject deviceCount) {
        // Both counts must be decimal integer strings because they go through Integer.parseInt;
        // the raw strings are reused for display.
        int apOnlineNum = Integer.parseInt(JsonUtil.optString(deviceCount, "ApOnlineNum"));
        int devOnlineNum = Integer.parseInt(JsonUtil.optString(deviceCount, "DevOnlineNum"));
        // count of ap
        if (apOnlineNum > 0) {
            // Example: ApOnlineNum "2" and ApNum "3" show a green "2" followed by "/3", while "0"
            // and "3" show plain "0/3".
            topHeadView.setApNum(
                    TextUtil.getColorTxtString("#64BB5C", JsonUtil.optString(deviceCount, "ApOnlineNum"))
                            + "/" + JsonUtil.optString(deviceCount, "ApNum"));
        } else {
            topHeadView.setApNum(
                    JsonUtil.optString(deviceCount, "ApOnlineNum") + "/" + JsonUtil.optString(deviceCount, "ApNum"));
        }
        // count of sta
        if (devOnlineNum > 0) {
            topHeadView.setStaNum(TextUtil.getColorTxtString("#64BB5C", JsonUtil.optString(deviceCount, "DevOnlineNum")));
        } else {
            topHeadView.setStaNum(JsonUtil.optString(deviceCount, "DevOnlineNum"));
        }
    }

    //ont is offline
    private void showOntOffline() {
        Resources resources = BaseApplication.getInstance().getResources();
        // Remote mode only hides the status layout and leaves isOnline and the logged-in flag
        // unchanged; local mode marks both offline and shows the offline message with the
        // local-login link.
        if (AppModeHelper.isRemoteMode()) {
            devStatusLayout.setVisibility(View.GONE);
        } else {
            isOnline = false;
            BaseApplication.getInstance().setLoggedIn(false);
            showOntMessage(R.string.ont_offline_desc, true);
        }

        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
        topHeadView.setApInfo(String.format(Locale.ENGLISH, getString(R.string.ap_num), ""));
        topHeadView.setStaInfo(getString(R.string.online_device));
        topHeadView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, getString(R.string.offline)));
        topHeadView.setApNum(TextUtil.getColorTxtString(COLOR_GRAY, EMPTY_RATIO));
        topHeadView.setStaNum(TextUtil.getColorTxtString(COLOR_GRAY, EMPTY_VALUE));

        // Cancels the pending timed refresh so no refresh fires for an offline gateway.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH_PRESENTER);
        }

        downSpeedText.setText(EMPTY_VALUE);
        upSpeedText.setText(EMPTY_VALUE);
        downloadUnitText.setText(R.string.uint_Kbps);
        uploadUnitText.setText(R.string.uint_Kbps);
        // set the network signal swirl icon grayed out
        netQualityText.setText(EMPTY_VALUE);
        optimizingRingProgress.setTargetProgress(PROGRESS_EMPTY);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showOntInfo(JSONObject data, String errorCode) {
        Resources resources = BaseApplication.getInstance().getResources();
        // A null data object or any code other than "0" goes to showOntError.
        if (data == null || !"0".equals(errorCode)) {
            showOntError(resources, errorCode);
        } else {
            String platConnStatus = JsonUtil.optString(data, "PlatConnStatus");
            String initConfigStatus = JsonUtil.optString(data, "InitConfigStatus");
            String status = JsonUtil.optString(data, "Status");

            devStatusLayout.setVisibility(View.GONE);

            // In remote mode a failed platform connection shows the offline view and returns
            // before the presenter is asked to load data.
            if (AppModeHelper.isRemoteMode() && "Failed".equalsIgnoreCase(platConnStatus)) {
                isOnline = false;
                BaseApplication.getInstance().setLoggedIn(false);
                showOntOffline();
                return;
            } else if (!AppModeHelper.isRemoteMode() && "Pending".equalsIgnoreCase(initConfigStatus)) {
                //Ont not configured
                showOntMessage(R.string.ont_unconfigured, true);
            } else if ("normal".equals(status)) {
                devStatusLayout.setVisibility(View.GONE);
            }

            // Ont is normal
            String devType = JsonUtil.optString(data, "DevType");

            // Stores the type before the image lookups below, which also take devType.
            DeviceCapability.setDeviceType(devType);

            // Every path reaching here marks the gateway online and logged in, including the
            // unconfigured case.
            isOnline = true;
            BaseApplication.getInstance().setLoggedIn(true);

            // network status
            topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
            topHeadView.setOntStatus(TextUtil.getColorTxtString("#64BB5C", getString(R.string.online)));

            // count of ap
            topHeadView.setApInfo(String.format(Locale.ENGLISH, getString(R.string.ap_num), ""));
            updateDeviceCounts(data);

            // count of sta
            topHeadView.setStaInfo(getString(R.string.online_device));

            // the icon of ont
            topHeadView.setOntImage(DeviceCapability.getOntImage(m(), devType));

            // the icon of ap
            updateApImage(devType);
            // loadData receives false on the first successful result after creation or a pull
            // refresh, then true from here on.
            presenter.refreshData();
            presenter.loadData(mLoadedOnce);
            mLoadedOnce = true;
        }
    }

    /**
     * Always marks the gateway offline. Network errors also blank the speeds and hide the status
     * layout; any other error leaves the speeds as they were and shows the status layout only in
     * local mode.
     */
    private void showOntError(Resources resources, String errorCode) {
        isOnline = false;
        BaseApplication.getInstance().setLoggedIn(false);
        devStatusText.setText(R.string.ont_offline_desc);

        if (GatewayNetworkUtils.isNetworkError(errorCode)) {
            topHeadView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, getString(R.string.offline)));

            downSpeedText.setText(EMPTY_VALUE);
            upSpeedText.setText(EMPTY_VALUE);
            downloadUnitText.setText(R.string.uint_Kbps);
            uploadUnitText.setText(R.string.uint_Kbps);

            devStatusLayout.setVisibility(View.GONE);
        } else {
            topHeadView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, getString(R.string.offline)));
            devStatusLayout.setVisibility(AppModeHelper.isRemoteMode() ? View.GONE : View.VISIBLE);
        }
        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));

        topHeadView.setApInfo(String.format(Locale.ENGLISH, getString(R.string.ap_num), ""));
        topHeadView.setStaInfo(getString(R.string.online_device));

        topHeadView.setApNum(TextUtil.getColorTxtString(COLOR_GRAY, EMPTY_RATIO));
        topHeadView.setStaNum(TextUtil.getColorTxtString(COLOR_GRAY, EMPTY_VALUE));

        netQualityText.setText(EMPTY_VALUE);
        optimizingRingProgress.setTargetProgress(PROGRESS_EMPTY);
    }

    private void updateApImage(String devType) {
        // When no AP type is found for devType, the AP image is left as it was.
        String type = DeviceCapability.getApType(devType);

        if (!TextUtils.isEmpty(type)) {
            topHeadView.setApImage(DeviceNameUtil.getApImage(m(), type));
        }
    }

    private void initViews(final View rootView, final LayoutInflater inflater) {
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        backButton = rootView.findViewById(R.id.iv_back);
        emailRedDot = rootView.findViewById(R.id.email_red_dot);
        refreshScrollView = rootView.findViewById(R.id.lv_top);
        homeNameText = rootView.findViewById(R.id.home_name);
        familyListArrow = rootView.findViewById(R.id.family_list_arrow);
        messageButton = rootView.findViewById(R.id.message_button);
        homeSettingButton = rootView.findViewById(R.id.home_setting);
        homeUserBlank = rootView.findViewById(R.id.home_user_blank);
        familyRecyclerView = rootView.findViewById(R.id.family_recyclerview);

        // content
        View contentView = inflater.inflate(R.layout.layout_my_family_network_content_new, null);
        topHeadView = contentView.findViewById(R.id.top_over_view_new);
        upSpeedText = contentView.findViewById(R.id.ont_speed_up);
        downSpeedText = contentView.findViewById(R.id.ont_speed_down);
        uploadUnitText = contentView.findViewById(R.id.tv_upload_unit);
        downloadUnitText = contentView.findViewById(R.id.tv_download_unit);

        devStatusText = contentView.findViewById(R.id.tv_dev_status);
        devStatusLayout = contentView.findViewById(R.id.ll_dev_status);
        wifiQualityDesText = contentView.findViewById(R.id.tv_wifi_quality_des);
        netQualityText = contentView.findViewById(R.id.net_quality);
        netQualityText.setText(R.string.during_detect);
        speedTestButton = contentView.findViewById(R.id.btn_speed_test);
        localLoginText = contentView.findViewById(R.id.local_login);
        localLoginArrow = contentView.findViewById(R.id.local_login_arrow);
        downloadLayout = contentView.findViewById(R.id.download_layout);
        uploadLayout = contentView.findViewById(R.id.upload_layout);
        familyRecyclerBg = contentView.findViewById(R.id.family_recyclerview_bg);
        refreshScrollView.addChildView(contentView);
        // 填充动效
        optimizingLayout = contentView.findViewById(R.id.tv_optimizing);
        loadingLightImage = contentView.findViewById(R.id.iv_loading_light);
        // The rotation animation gets SinInterpolator below, which moves fast at the start and
        // slows toward the end.
        loadingAnimation = AnimationUtils.loadAnimation(t(), R.anim.loading_rotate);
        SinInterpolator sinInterpolator = new SinInterpolator();
        loadingAnimation.setInterpolator(sinInterpolator);
        // Read once here, so the optimization timestamp key keeps this value for the life of the
        // fragment.
        lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        // Start the plugin management list
        pluginRecyclerView = contentView.findViewById(R.id.plugin_manage_recyclerview);
        viewMorePluginLayout = contentView.findViewById(R.id.view_more_plugin);
        optimizingRingProgress = contentView.findViewById(R.id.optimizing_result_ring);

        // set the padding of the filling effect container
        int inset = RingProgressBar.getPaddingValue(t());
        loadingLightImage.setPadding(inset, inset, inset, inset);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        topHeadView.setOnClickListener(this);
        localLoginText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Pull-to-refresh runs onRefresh; TAG is the key passed with the listener.
        refreshScrollView.setOnRefreshListener(TAG, this::onRefresh);
        bindClickListeners();
        messageButton.setOnClickListener(this::onMessageClick);
        homeSettingButton.setOnClickListener(this::openFamilySetting);
        speedTestButton.setOnClickListener(this::onSpeedTestClick);
        viewMorePluginLayout.setOnClickListener(this::openNetManage);
    }

    private void bindClickListeners() {
        // In family mode the header toggles the gateway dropdown and a tap on its background hides
        // it; otherwise the header opens MyHomeOntListActivity.
        if (RoleUtil.isFamilyMode()) {
            homeUserBlank.setOnClickListener(this::toggleFamilyList);
            familyRecyclerBg.setOnClickListener(this::hideFamilyList);
        } else {
            homeUserBlank.setOnClickListener(this::openHomeOntList);
        }
    }

    private void toggleFamilyList(final View view) {
        if (familyRecyclerView.getVisibility() == View.VISIBLE) {
            familyRecyclerView.setVisibility(View.GONE);
            familyListArrow.setScaleY(SCALE_UP);
            familyRecyclerBg.setVisibility(View.GONE);
        } else {
            // The dropdown opens only when more than one family entry exists; with one or none, a
            // tap does nothing.
            if (familyItems.size() > 1) {
                familyRecyclerView.setVisibility(View.VISIBLE);
                familyRecyclerBg.setVisibility(View.VISIBLE);
                familyListArrow.setScaleY(SCALE_DOWN);
            }
        }
    }

    private void hideFamilyList(final View view) {
        familyRecyclerView.setVisibility(View.GONE);
        familyListArrow.setScaleY(SCALE_UP);
        familyRecyclerBg.setVisibility(View.GONE);
    }

    private void openHomeOntList(final View v) {
        startActivity(new Intent(t(), MyHomeOntListActivity.class));
    }

    private void initPluginList() {
        // Two-column grid over displayToolItems; the anonymous layout manager overrides o() to
        // return false.
        pluginRecyclerView.setLayoutManager(new GridLayoutManager(t(), GRID_SPAN_COUNT) {
            @Override
            public boolean o() {
                return false;
            }
        });
        pluginAdapter = new PluginAdapter(displayToolItems);
        pluginAdapter.setOnItemClickListener(this::onPluginClick);
        pluginRecyclerView.setAdapter(pluginAdapter);
    }

    // on clicking a plugin
    private void onPluginClick(final ToolItem toolItem) {
        new Intent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        selectedToolItem = toolItem;
        // ParentControlRouter receives the tool, the logged-in flag and system info;
        // jumpToPluginWebView is reached only through this callback's accept.
        ParentControlRouter.route(
                m(), selectedToolItem, BaseApplication.getInstance().isLoggedIn(), presenter.getSystemInfo(),
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        jumpToPluginWebView();
                    }
                });
    }

    private void jumpToPluginWebView() {
        if (selectedToolItem == null) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        // The name and title travel in a Bundle that putExtras merges into the intent, while the
        // plugin entry URL is put directly as "url".
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(m(), PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedToolItem.getName());
        intent.putExtra("url", selectedToolItem.getPluginEntry());
        bundle.putString("title", selectedToolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initPresenter() {
        // Clears the Wi-Fi sensitivity and capability info before the new presenter starts.
        FeatureCapability.getInstance().setWifiSensitiveSupport(null);
        FeatureCapability.getInstance().setCapabilityInfo(null);
        presenter = new FamilyPresenter();
        // The view is attached before start so that presenter callbacks have a view to reach.
        presenter.attachView(m(), this);
        InternetControlManager.getInstance().clearCache();
        presenter.start();
    }

    private void refreshAll() {
        loadFamilyInfoList();
    }

    private void onOkcListLoaded(List<OKCDevInfo> list) {
        // Stores the list even when it is null; only a non-empty list recomputes the message red
        // dot and shows the AP red dot.
        okcDevInfos = list;
        if (list == null || okcDevInfos.isEmpty()) {
            topHeadView.setApRedDot(View.GONE);
            Logger.debug(TAG, "getOKCList handle: %s",
                    list == null ? "mOkcDevInfos is null" : String.valueOf(okcDevInfos.size()));
        } else {
            updateRedDot();
            topHeadView.setApRedDot(View.VISIBLE);
        }
    }

    private void onRefresh() {
        // Resetting mLoadedOnce makes the next successful topology result call loadData with
        // false; the presenter is cancelled and traffic stats reset before anything is queried
        // again.
        mLoadedOnce = false;
        presenter.cancel();
        TrafficStatsManager.getInstance().reset();
        loadFamilyInfoList();
        presenter.queryNetwork();
        presenter.setSkipLoading(true);
        presenter.setRefreshing(true);
        presenter.refreshData();
        loadOkcList();
    }

    private void onMessageClick(final View view) {
        openMessageList();
    }

    // Open family settings
    private void openFamilySetting(final View view) {
        String deviceId = PreferenceStore.getString("mac");

        Intent intent = new Intent(t(), MyFamilySettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("familyName", familyName);
        intent.putExtra("isFamilyAdmin", isFamilyAdmin);
        startActivity(intent);
    }

    private void onSpeedTestClick(final View view) {
        // Check if the network is disconnected and return
        if (TextUtils.equals(getString(R.string.powerlevel_disconnected), netQualityText.getText().toString())) {
            return;
        }
        // With channel optimization support, a confirm dialog appears unless the quality text is
        // the "- -" placeholder; without it, the Wi-Fi optimization check runs directly.
        if (DeviceCapability.isChannelOptimizeSupported()) {
            // If netQualityText shows - -, there is no optimization
            if (!EMPTY_VALUE.equals(netQualityText.getText().toString())) {
                DialogUtil.showCommonDialog(t(), R.string.notice, R.string.channel_optimize_tip,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                                // The ring is set to 0 before the spinner starts, and
                                // startChannelOptimize later sets the result.
                                optimizingRingProgress.setTargetProgress(0);
                                setOptimizing(true);
                                startChannelOptimize();
                            }
                        });
            }
        } else {
            startWifiOptimize();
        }
    }

    /**
     * true hides the quality texts and spins the light image. false is only reached after a
     * successful request, so it shows "excellent", a full ring and a success toast, and stores
     * SystemClock.elapsedRealtime under lastCloudMac plus "_lastOptimizationTime".
     */
    private void setOptimizing(final boolean optimizing) {
        if (optimizing) {
            netQualityText.setVisibility(View.GONE);
            wifiQualityDesText.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.VISIBLE);
            loadingLightImage.setVisibility(View.VISIBLE);
            loadingLightImage.startAnimation(loadingAnimation);
        } else {
            loadingLightImage.clearAnimation();
            loadingLightImage.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.GONE);
            wifiQualityDesText.setVisibility(View.VISIBLE);
            netQualityText.setVisibility(View.VISIBLE);
            netQualityText.setText(R.string.network_excellent);
            optimizingRingProgress.setTargetProgress(PROGRESS_FULL);
            ToastUtil.show(m(), R.string.optimization_success_tip);
            PreferenceStore.putLong(lastCloudMac + "_lastOptimizationTime", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Start channel optimization
     */
    private void startChannelOptimize() {
        // The device id is read fresh from "last_cloud_mac", while the timestamp key in
        // setOptimizing uses the value cached in initViews.
        String deviceId = PreferenceStore.getString("last_cloud_mac");
        SetGatewayAcsStartParam params = new SetGatewayAcsStartParam();
        params.setRadioType(RadioTypeHelper.getInstance().getRadioType());

        ModuleFactory.getSDKService()
                .setGatewayAcsStart(deviceId, params, new Callback<SetGatewayAcsStartResult>() {
                    @Override
                    public void handle(final SetGatewayAcsStartResult data) {
                        // Waits 5000 ms before showing success; the no-argument Handler binds to
                        // the Looper of the thread that runs this callback.
                        new Handler().postDelayed(this::run, 5000);
                    }

                    private void run() {
                        setOptimizing(false);
                    }

                    @Override
                    public void exception(final ActionException e) {
                        // Failure restores the quality views without touching the ring or the
                        // timestamp, then toasts a network-error or generic failure message
                        // depending on the error code.
                        loadingLightImage.clearAnimation();
                        loadingLightImage.setVisibility(View.GONE);
                        optimizingLayout.setVisibility(View.GONE);
                        netQualityText.setVisibility(View.VISIBLE);
                        wifiQualityDesText.setVisibility(View.VISIBLE);
                        Logger.error(TAG, "channelAutoOptimize:e=%s", e.toString());
                        int errorTip = GatewayNetworkUtils.isNetworkError(e.getErrorCode())
                                ? R.string.network_error_tip : R.string.operate_failed;
                        ToastUtil.show(MyFamilyNetworkFragmentNew.this.t(), errorTip);
                    }
                });
    }

    /**
     * Start Wi-Fi optimization
     */
    private void startWifiOptimize() {
        ((UIActivity) m()).showWaitingScreen();
        // The waiting screen shown first is dismissed only after the check returns and the
        // matching activity has been started.
        RequestRunner.checkSupport(new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(final Boolean supported) {
                if (supported) {
                    WifiOptimizeActivity.start(MyFamilyNetworkFragmentNew.this.m());
                } else {
                    NotSupportWifiOptimizeActivity.start(MyFamilyNetworkFragmentNew.this.t());
                }
                ((UIActivity) MyFamilyNetworkFragmentNew.this.m()).dismissWaitingScreen();
            }
        });
    }

    /**
     * Only in family mode with "supportMultipleGatewaysForOneGroup" set, it replaces the caller's
     * non-empty list in place with one entry per ONT under the bind map's first key, copying the
     * manager account of the original first entry, and stores the result as "bindFamilyList".
     * Example: one entry and three ONTs give three entries sharing that account.
     */
    private void fillMultiGatewayInfos(final List<GatewayInfo> gatewayInfoList) {
        if (!RoleUtil.isFamilyMode() || !PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup")) {
            return;
        }

        if (MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap() == null) {
            return;
        }

        Map<String, List<ONTBean>> ontMap = MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap();
        // Uses the first key in the map's iteration order as the family device id.
        String familyDeviceId = ontMap.keySet().iterator().next();
        List<ONTBean> ontList = ontMap.get(familyDeviceId);

        if (ontList == null || ontList.isEmpty()) {
            return;
        }

        GatewayInfo gatewayInfo = gatewayInfoList.get(0);
        gatewayInfoList.clear();

        for (ONTBean ont : ontList) {
            GatewayInfo newGateway = new GatewayInfo();
            newGateway.setDeviceId(ont.getMac());
            newGateway.setManagerAccount(gatewayInfo.getManagerAccount());
            gatewayInfoList.add(newGateway);
        }
        PreferenceStore.putString("bindFamilyList", JSON.toJSONString(gatewayInfoList));

    }

    /**
     * On success the returned gateway list is always written to "bindFamilyList"; login info is
     * saved and home is opened only while the activity is not finishing or destroyed, and the
     * exception handler checks the same states.
     */
    private void checkLoginStatus() {
        AppModeHelper.checkLogin(TAG, new CallbackUtil.ActionCallback<IsLoginedResult>() {
            @Override
            public void onFailure() {
                Logger.error(TAG, "failed to checkLoginStatus");
            }

            @Override
            public void onException(final ActionException e) {
                Activity activity = MyFamilyNetworkFragmentNew.this.m();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                AppUiHelper.handleLoginException(MyFamilyNetworkFragmentNew.this.t());
            }

            @Override
            public void onSuccess(final IsLoginedResult result) {
                PreferenceStore.putString(
                        "bindFamilyList", JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));

                Activity activity = MyFamilyNetworkFragmentNew.this.m();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    AppModeHelper.getLoginHelper().saveLoginInfo(result.getLoginInfo());
                    HomeNavigator.openHome((UIActivity) MyFamilyNetworkFragmentNew.this.m(), false);
                }
            }
        });
    }

    /**
     * Clears the items first, so a missing or empty stored list leaves the dropdown empty; the
     * adapter is not rebuilt in that case.
     */
    private void loadFamilyList() {
        familyItems.clear();

        String deviceId = PreferenceStore.getString("last_cloud_mac");
        String list = PreferenceStore.getString("bindFamilyList");
        List<GatewayInfo> gatewayInfoList = JSON.parseArray(list, GatewayInfo.class);

        if (gatewayInfoList == null || gatewayInfoList.isEmpty()) {
            return;
        }

        // May rewrite gatewayInfoList into one entry per bound ONT before the loop reads it.
        fillMultiGatewayInfos(gatewayInfoList);

        for (GatewayInfo gateway : gatewayInfoList) {
            String macOfGateway = gateway.getDeviceId();
            FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(macOfGateway);
            // Gateways without a cached FamilyBean are left out of the dropdown.
            if (familyBean == null) {
                continue;
            }
            boolean isSuperAdmin = StringUtils.equals(gateway.getManagerAccount(), PreferenceStore.getString("userAccount"));
            // In multi-gateway family mode the whole list is built from the bind map instead when
            // the current gateway is reached, and the loop stops here.
            if (StringUtils.equals(macOfGateway, deviceId) && RoleUtil.isFamilyMode()
                    && PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup")) {
                if (MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap() != null) {
                    familyItems.clear();
                    loadMultiGatewayFamily(deviceId, familyBean, isSuperAdmin);
                    return;
                }
            }
            // The dropdown entry uses the gateway nickname; only the current gateway's entry is
            // overridden below.
            OntItem ontItem = new OntItem(macOfGateway, gateway.getGatewayNickname(), familyBean.getFamilyId(), false, isSuperAdmin);
            // The current gateway sets the shown family name and admin flag, and shows the locally
            // stored "familyName" as its nickname.
            if (TextUtils.equals(ontItem.getDeviceId(), deviceId)) {
                String familyNameOfGateway = familyBean.getFamilyName();
                homeNameText.setText(familyNameOfGateway);
                this.familyName = familyNameOfGateway;
                this.isFamilyAdmin = isSuperAdmin;
                ontItem.setNickName(PreferenceStore.getString("familyName"));
            }
            familyItems.add(ontItem);
        }

        // Runs after the loop so the new adapter gets the home name set for the current gateway.
        initFamilyList();
        // hide arrows
        familyListArrow.setVisibility(familyItems.size() <= 1 && RoleUtil.isFamilyMode() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Looks up the bind map by family id, clears nothing itself (the caller already cleared
     * familyItems), and adds one entry per bound ONT named by DeviceCapability.getDisplayName, all
     * sharing the same family id and admin flag.
     */
    private void loadMultiGatewayFamily(String cloudDeviceId, FamilyBean familyBean, boolean isSuperAdmin) {
        Map<String, List<ONTBean>> bindONTMap = MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap();
        List<ONTBean> ontBeans = bindONTMap.get(familyBean.getFamilyId());
        this.isFamilyAdmin = isSuperAdmin;
        familyName = PreferenceStore.getString("familyName");
        // The header shows the current gateway's display name, while familyName takes the stored
        // "familyName" preference.
        homeNameText.setText(DeviceCapability.getDisplayName(cloudDeviceId));
        for (ONTBean ontBean : ontBeans) {
            OntItem ontItem = new OntItem(
                    ontBean.getMac(), DeviceCapability.getDisplayName(ontBean.getMac()), familyBean.getFamilyId(),
                    false, isSuperAdmin);
            familyItems.add(ontItem);
        }
        initFamilyList();
        // hide arrows
        familyListArrow.setVisibility(familyItems.size() <= 1 && RoleUtil.isFamilyMode() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Makes a new adapter on every call; it gets the current home name text, so callers set
     * homeNameText first.
     */
    private void initFamilyList() {
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(m());
        linearlayoutmanager.j3(LinearLayoutManager.VERTICAL);
        familyRecyclerView.setLayoutManager(linearlayoutmanager);
        // set up the adapter of the recyclerView
        FamilyAdapter familyAdapter = new FamilyAdapter(m(), familyItems, homeNameText.getText().toString());
        familyRecyclerView.setAdapter(familyAdapter);
        bindFamilyItemClick(familyAdapter);
    }

    private void bindFamilyItemClick(FamilyAdapter familyAdapter) {
        familyAdapter.setOnItemClickListener(this::switchFamily);
    }

    /**
     * Hides the dropdown, stores the chosen gateway under "mac" and "last_cloud_mac" and in
     * AppSharedPreferences, and writes the family id and super or common manager role. The stored
     * "familyName" changes only outside multi-gateway family mode.
     */
    private void switchFamily(final OntItem ontItem) {
        familyRecyclerView.setVisibility(View.GONE);
        familyRecyclerBg.setVisibility(View.GONE);
        familyListArrow.setScaleY(SCALE_DOWN);
        String selectedFamilyDeviceId = ontItem.getDeviceId();
        PreferenceStore.putString("mac", selectedFamilyDeviceId);
        PreferenceStore.putString("last_cloud_mac", selectedFamilyDeviceId);
        AppSharedPreferences.setString("mac", selectedFamilyDeviceId);

        String newFamilyNickname = ontItem.getNickName();
        if (!RoleUtil.isFamilyMode() || !PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup")) {
            PreferenceStore.putString("familyName", newFamilyNickname);
        }
        PreferenceStore.putString("familyID", ontItem.getFamilyId());
        PreferenceStore.putString("isUserManger"
                , ontItem.isAdmin() ? UserManagerType.IS_SUPER.getValue() : UserManagerType.IS_COMMON.getValue());
        // Starts the asynchronous login check; MainActivity is started and the current activity
        // finished without waiting for its result.
        checkLoginStatus();
        // refresh ont information and plugin list
        startActivity(new Intent(m(), MainActivity.class));
        m().finish();
    }

    /**
     * Family mode simply finishes; otherwise finishing is enough when the activity below is
     * HomeActivity, and any other case closes every activity through AppManager and navigates
     * home.
     */
    private void onBackClicked() {
        if (RoleUtil.isFamilyMode()) {
            finishActivity();
        } else {
            Activity lastActivity = UIActivity.getLastSecondActivity();
            if (lastActivity instanceof HomeActivity) {
                finishActivity();
            } else {
                AppManager.getInstance().finishAll(m());
                NavigationUtil.navigateToHome(m());
            }
        }
    }

    private void finishActivity() {
        Activity activity = m();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Always shows the status layout; visible controls only the local-login link and its arrow.
     */
    private void showOntMessage(final int resId, final boolean visible) {
        devStatusLayout.setVisibility(View.VISIBLE);
        devStatusText.setText(resId);
        localLoginText.setVisibility(visible ? View.VISIBLE : View.GONE);
        localLoginArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing once L0 has nulled the handler; otherwise queues one pooled message due in
     * MESSAGE_DELAY_MS.
     */
    private void scheduleTimeout() {
        if (refreshHandler != null) {
            Message delaymsg = Message.obtain();
            delaymsg.what = MSG_REFRESH_PRESENTER;
            refreshHandler.sendMessageDelayed(delaymsg, MESSAGE_DELAY_MS);
        }
    }

    private void showTraffic(final GatewayTraffic traffic) {
        // Each speed is formatted with the argument 2, and its unit comes from the same raw value,
        // so the number and unit stay matched.
        downSpeedText.setText(GatewayNetworkUtils.formatSpeed(traffic.getDownSpeed(), 2));
        upSpeedText.setText(GatewayNetworkUtils.formatSpeed(traffic.getUpSpeed(), 2));
        downloadUnitText.setText(ByteSizeUtils.getSpeedUnit(traffic.getDownSpeed()));
        uploadUnitText.setText(ByteSizeUtils.getSpeedUnit(traffic.getUpSpeed()));
    }

    /**
     * Right-to-left locales get 40dp on the left; left-to-right tablets get 10dp on the right, and
     * other layouts 10dp on the left. getDimension returns pixels as a float that the cast
     * truncates.
     */
    private void adjustPadding() {
        if (LocaleUtils.isRtl(LocaleUtils.getLocale())) {
            uploadLayout.setPadding((int) resources.getDimension(R.dimen.dm_40dp), 0, 0, 0);
            downloadLayout.setPadding((int) resources.getDimension(R.dimen.dm_40dp), 0, 0, 0);
        } else {
            if (LocaleUtils.isTabletLayout()) {
                uploadLayout.setPadding(0, 0, (int) resources.getDimension(R.dimen.dm_10dp), 0);
                downloadLayout.setPadding(0, 0, (int) resources.getDimension(R.dimen.dm_10dp), 0);
            } else {
                uploadLayout.setPadding((int) resources.getDimension(R.dimen.dm_10dp), 0, 0, 0);
                downloadLayout.setPadding((int) resources.getDimension(R.dimen.dm_10dp), 0, 0, 0);
            }
        }
    }

    private void adjustStatusBarPadding() {
        // only the local, non-family layout needs the status bar height as top margin
        if (AppModeHelper.isRemoteMode() || RoleUtil.isFamilyMode()) {
            return;
        }
        // The cast requires statusBarView to sit in a LinearLayout; the status bar height becomes
        // its top margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.topMargin = StatusBarCompat.getStatusBarHeight(t());
        statusBarView.setLayoutParams(params);
    }

    private void sortToolItems(List<ToolItem> filteredList) {
        // Family mode sorts by the primary order and every other mode by the secondary order.
        Comparator<ToolItem> comparator = RoleUtil.isFamilyMode() ? sortMethodPrimary() : sortMethodSecondary();
        Collections.sort(filteredList, comparator);
    }

    private Comparator<ToolItem> sortMethodPrimary() {
        return (first, second) ->
                Integer.compare(PLUGIN_ORDER_PRIMARY.indexOf(first.getName()), PLUGIN_ORDER_PRIMARY.indexOf(second.getName()));
    }

    private Comparator<ToolItem> sortMethodSecondary() {
        return (first, second) ->
                Integer.compare(PLUGIN_ORDER_SECONDARY.indexOf(first.getName()), PLUGIN_ORDER_SECONDARY.indexOf(second.getName()));
    }

    /**
     * Returns sin(input·π/2): 0 maps to 0, 0.5 to about 0.707 and 1 to 1, so the rotation starts
     * fast and eases into each cycle's end.
     */
    private static class SinInterpolator extends BaseInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(final float input) {
            return (float) Math.sin(input / 2.0f * Math.PI);
        }
    }
}
