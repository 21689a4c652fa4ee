/*
 * Runs the gateway home page. It shows the gateway's online status, AP and terminal counts, live
 * traffic speed and Wi-Fi quality, a dropdown of bound gateways, and a grid of tool plugins. The
 * presenter created in initFeatureCapability runs the queries and reports back through the
 * HomeView.ViewCallback methods such as onTopoInfoLoaded, onTrafficLoaded, onWifiQualityLoaded and
 * onToolItemsLoaded, which fill the views. onResume picks the maintenance layout (search by MAC,
 * local login) or the home layout and starts those queries. State is shared through
 * AppSharedPreferences keys such as "mac", "last_cloud_mac", "bindFamilyList" and "transportName",
 * through application singletons, and through the ontOnline and ontItems fields that later
 * callbacks read. onCreateView must run first, because it finds the views and creates the
 * presenter; a delayed handler message then re-queries device info ten seconds after each traffic
 * result.
 */
package com.huawei.netopen.module.home.adapter;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.constants.RefreshStatus;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.LoginType;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.RingProgressBar;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserTypeEnum;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.Initiator;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.module.home.activity.MyHomeOntListActivity;
import com.huawei.netopen.module.home.activity.NetManageActivity;
import com.huawei.netopen.module.home.activity.NotSupportWifiOptimizeActivity;
import com.huawei.netopen.module.home.activity.ToolsListActivity;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.module.home.entry.SearchResultItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;
import com.huawei.netopen.module.home.view.TopHeadOverViewNew;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.netopen.support.Provider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.RequiresApi;
import unnamed.DataHolder;
import unnamed.GatewaySearchPresenter;
import unnamed.HomeView;
import unnamed.JsonParser;
import unnamed.NasNavigator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ParamUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.UnitFormatter;
import unnamed.VpnServerModule;
import unnamed.WifiOptimizeChecker;

/**
 * onClick dispatches on the view ids img_ont, img_sta, img_ap, iv_back and local_login. It is
 * registered on topHeadView, localLoginText and backImage.
 */
public class MyFamilyNetworkFragmentNew extends Fragment implements HomeView.ViewCallback, View.OnClickListener, RefreshStatus {
    /**
     * Besides tagging log lines, this tag is the key passed to setOnRefreshListener and to
     * LoginUtil.isCommonLogon.
     */
    static final String LOG_TAG = "MyFamilyNetworkFragmentNew";

    /**
     * Ten seconds (10 * 1000 ms) between a traffic result and the device-info refresh that
     * scheduleRefreshMessage posts for it.
     */
    private static final int MESSAGE_DELAY_MS = 10 * 1000;

    /**
     * The only message code refreshHandler acts on. onPause, onDestroy, onTrafficLoaded,
     * refreshStatusUi and showOntOfflineView remove it, so a pending refresh is dropped when the
     * page stops, goes offline or is refreshed by other means.
     */
    private static final int MSG_REFRESH = 1;

    private static final int FAMILY_STATUS_PENDING = 2;

    private static final int FAMILY_STATUS_OFFLINE = 4;

    /**
     * Placeholder for speed, status, count and quality fields that have no data.
     * showSpeedTestDialog compares netQualityText against it and offers no optimization while it
     * is shown.
     */
    private static final String EMPTY_VALUE = "- -";

    /**
     * Placeholder for the AP field, which normally reads "online/total", for example "2/3".
     */
    private static final String EMPTY_RATIO = "-/-";

    /**
     * Colour for the "offline" status text, applied through TextUtil.getColorTxtString.
     */
    private static final String RED_COLOR = "#E84026";

    /**
     * Colour for the placeholder AP and terminal counts while the gateway is offline.
     */
    private static final String GRAY_COLOR = "#99000000";

    /**
     * Label name whose value handleUserLabels prefers as the gateway MAC for getSystemInfo.
     */
    private static final String ONT_MAC_LABEL = "ont_mac";

    /**
     * Fallback label used by handleUserLabels only when the ont_mac label is missing or empty.
     */
    private static final String SMART_MAC_LABEL = "smart_mac";

    /**
     * Used by queryDeviceData to build a one-hour window: 60 * 60 000 ms = 3 600 000 ms after the
     * start time.
     */
    private static final long ONE_MINUTE_MS = 60 * 1000L;

    /**
     * Ring target for good Wi-Fi and for a finished optimization. onWifiQualityLoaded maps GOOD to
     * 100, MEDIUM to 66, other qualities to 25, and DISCONNECTED or offline to 1.
     */
    private static final int PROGRESS_FULL = 100;

    private static final int PROGRESS_MEDIUM = 66;

    private static final int PROGRESS_LOW = 25;

    /**
     * Floor value used for offline, reset and disconnected states, so the ring never shows a 0
     * target except at the start of an optimization.
     */
    private static final int PROGRESS_MIN = 1;

    /**
     * Y scale for familyListArrow: 1.0 draws the arrow as laid out, and -1.0 mirrors it vertically
     * while the dropdown is open.
     */
    private static final float SCALE_UP = 1.0F;

    private static final float SCALE_DOWN = -1.0F;

    /**
     * Set true by onResume and onSearchMacResult. onBackClicked sets it false just before
     * returning to the search screen.
     */
    public boolean fromSearch;

    /**
     * Current gateway MAC, read once from "last_cloud_mac" when the views are built. It is passed
     * to the VPN timer and forms the key prefix of the last-optimization timestamp.
     */
    String cloudMac;

    TextView netQualityText;

    TextView wifiQualityDesText;

    LinearLayout optimizingLayout;

    ImageView loadingLightImage;

    /**
     * Rows of the gateway dropdown. refreshFamilyList clears and rebuilds the list in place, and
     * the same instance is handed to each new FamilyUserAdapter. Its size decides whether the
     * dropdown arrow is shown and whether the header tap opens the list.
     */
    private final List<OntItem> ontItems = new ArrayList<>();

    /**
     * Taken once at construction and null-checked before every use, since ModuleFactory may supply
     * no VPN module.
     */
    private final VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();

    protected EditTextWithClear searchEditText;

    private View rootView;

    private Resources resources;

    private RefreshScrollView refreshScrollView;

    private GatewaySearchPresenter presenter;

    private TopHeadOverViewNew topHeadView;

    private LinearLayout ontView;
    private ConstraintLayout thirdOntView;

    private LinearLayout devStatusLayout;

    // 网速
    private TextView speedDownText;

    private TextView speedUpText;

    private TextView downloadUnitText;

    private TextView uploadUnitText;

    private TextView devStatusText;

    private TextView speedTestButton;

    private TextView localLoginText;

    private ImageView exitLocalLoginImage;

    private ImageView localLoginArrow;

    private ImageView switchOntImage;

    private View statusBarView;

    private GridLayout ontGrid;

    /**
     * True until the first onResume completes. Queries pass !firstLoad, so the first resume asks
     * with false and later resumes with true.
     */
    private boolean firstLoad = true;

    /**
     * Full tool list sorted by weight, kept so onActivityResult can replay it through
     * onToolItemsLoaded.
     */
    private List<ToolItem> toolItems = new ArrayList<>();

    /**
     * The list instance held by pluginAdapter. onToolItemsLoaded clears and refills it in place
     * instead of replacing it, so the adapter sees the change after notifyDataSetChanged.
     */
    private final List<ToolItem> displayToolItems = new ArrayList<>();

    private WefttrToolAdapter pluginAdapter;

    private ImageView emailRedDot;

    private RecyclerView pluginRecyclerView;

    private RingProgressBar progressBar;

    private Animation loadingAnimation;

    private RelativeLayout userTopLayout;

    private RelativeLayout assistantTopLayout;

    private LinearLayout linkhomeAssistantTopLayout;

    private ImageView backImage;

    private ConstraintLayout homeUserBlank;

    private TextView thirdOntName;

    private ImageView familyListArrow;

    private ImageView messageButtonImage;

    private ImageView homeSettingImage;

    // 显示家庭列表
    private RecyclerView familyRecyclerView;

    private boolean isFamilyAdmin;

    private String familyName;

    private TextView homeNameText;

    /**
     * Latest OKC list from refreshOkcList. refreshUnreadCount adds its size to the unread-message
     * total, so pending OKC devices light the mail red dot.
     */
    private List<OKCDevInfo> okcDevices;

    private TextView macInfoText;

    /**
     * Set true together with pendingVpnToolItem in requestVpnPermission. The permission launcher
     * clears it once it has started the VPN timer for that tool.
     */
    private boolean waitingVpnPermission;

    private ActivityResultLauncher<Intent> vpnPermissionLauncher;

    /**
     * Tool opened after the VPN permission dialog succeeds. It is not cleared after use, so it
     * keeps pointing at the last requested tool.
     */
    private ToolItem pendingVpnToolItem;

    /**
     * Passed to presenter.queryTerminalInfo. onTopoInfoLoaded resets it to false and
     * updateOntStatus sets it true after the call, so the first call after each topology result
     * passes false and later ones pass true.
     */
    private boolean hasRefreshedOnt;

    private ToolItem lastToolItem;

    /**
     * Supplied by setLoginCallback and called with true by onBackClicked before the search screen
     * opens.
     */
    private CommonCallbackUtil.CommonCallback<Boolean> jumpCallback;

    private LinearLayout vipUserTagLayout;

    private View placeholderView;

    private LinearLayout uploadLayout;

    private LinearLayout downloadLayout;

    /**
     * Whether the gateway counts as online. onWifiQualityLoaded and onTrafficLoaded show
     * placeholders instead of data while it is false. updateOntStatus sets it true; showOntOffline
     * and showOntOfflineView set it false.
     */
    private boolean ontOnline;

    private FrameLayout familyRecyclerBg;

    /**
     * Queries access-insight user labels for the current gateway over the last seven whole days.
     * Without a stored "SourceObjects" value it only stops the pull-to-refresh spinner. A result
     * goes to handleUserLabels; a failure marks the gateway offline and falls back to
     * queryDeviceData for the AP and terminal counts.
     */
    protected void queryUserLabels() {
        String sourceObjects = AppSharedPreferences.getString("SourceObjects");
        if (TextUtils.isEmpty(sourceObjects)) {
            refreshScrollView.onRefreshComplete();
            return;
        }
        UserLabelFilter userLabelFilter = new UserLabelFilter();
        userLabelFilter.setSourceObjects(sourceObjects);
        // Calendar is lenient by default, so subtracting days can leave the month. On the 3rd of a
        // month, day - 7 is -4, which the Calendar normalizes to a day late in the previous month.
        // The start is therefore midnight seven days before today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day - 7, 0, 0, 0);
        userLabelFilter.setStartTime(calendar.getTimeInMillis());
        calendar.set(year, month, day - 1, 23, 59, 59);
        // The end of the window is the last second of yesterday.
        userLabelFilter.setEndTime(calendar.getTimeInMillis());
        userLabelFilter.setPeriod(Period.WEEK);
        // The serial number is added only when the cached gateway label info has one; otherwise
        // the filter relies on the source objects alone.
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        if (gatewayLabelInfo != null && !TextUtils.isEmpty(gatewayLabelInfo.getSn())) {
            userLabelFilter.setSerialNumber(gatewayLabelInfo.getSn());
        }
        UserLabelQueryParam param = new UserLabelQueryParam(userLabelFilter);
        ModuleFactory.getMaintenanceSDKService()
                .queryUserLabels(param, new Callback<List<UserLabel>>() {
                    @Override
                    public void handle(List<UserLabel> labels) {
                        handleUserLabels(labels);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.info(LOG_TAG, "query ont info failed from access");
                        // Even on failure, loading is switched on and device data is still
                        // queried, so the head view gets counts while the online flag goes false.
                        presenter.setLoading(true);
                        queryDeviceData();
                        BaseApplication.getInstance().setOntOnline(false);
                    }
                });
    }

    /**
     * Fetches device data for the stored "UserUuid" over a window running from now to one hour
     * ahead, with an empty MAC. The result is split into AP devices and all others. For example, 2
     * APs and 5 other devices set the head view to "2" and "5".
     */
    protected void queryDeviceData() {
        GetDeviceDataParam param = new GetDeviceDataParam();
        param.setStartTime(System.currentTimeMillis());
        param.setEndTime(System.currentTimeMillis() + 60 * ONE_MINUTE_MS);
        param.setMac("");
        param.setUserUuid(AppSharedPreferences.getString("UserUuid"));
        ModuleFactory.getMaintenanceSDKService().getDeviceData(param,
                new Callback<List<DeviceData>>() {
                    @Override
                    public void handle(List<DeviceData> datas) {
                        // The spinner stops before counting, so it ends even if the head-view
                        // updates below fail.
                        refreshScrollView.onRefreshComplete();
                        int apNum = 0;
                        int stationNum = 0;
                        for (DeviceData data : datas) {
                            if (DeviceUtil.isApDevice(data)) {
                                apNum++;
                            } else {
                                stationNum++;
                            }
                        }
                        // 更新AP，STA 信息
                        topHeadView.setApNum(String.valueOf(apNum));
                        topHeadView.setStaNum(String.valueOf(stationNum));
                        // 更新UI显示
                        topHeadView.setOntStatus("");
                        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
                        topHeadView.setApInfo(getString(com.huawei.netopen.common.R.string.ap_num));
                        topHeadView.setStaInfo(getString(com.huawei.netopen.common.R.string.online_device));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // A failure clears the counts through showOntOfflineStatus(false), which
                        // shows "- -" as the status rather than a red "offline".
                        Logger.error(LOG_TAG, "getDeviceData exception:", exception);
                        refreshScrollView.onRefreshComplete();
                        showOntOfflineStatus(false);
                    }
                });
    }

    /**
     * Only LinkHomeAssistant under remote login shows a search title. Both the MAC label and the
     * search box get the stored "transportName" or, when that is empty, the formatted current
     * device id.
     */
    private void refreshSearchTitle() {
        if (!AppIdUtil.isLinkHomeAssistant() || LoginUtil.isLocalLogin()) {
            return;
        }
        String transportName = AppSharedPreferences.getString("transportName");
        Logger.info(LOG_TAG, "refreshSearchTitleContent transportName:%s", transportName);
        String controllerMac = CoreApplication.getInstance().getCurrentDeviceId();
        String mac = DeviceUtil.formatMacAddress(controllerMac);
        macInfoText.setText(TextUtils.isEmpty(transportName) ? mac : transportName);
        searchEditText.setText(TextUtils.isEmpty(transportName) ? mac : transportName);
    }

    /**
     * Walks the labels in order. An "ont_type" label sets the ONT and AP images, falling back to
     * the "unknown" string when the label value is empty. ont_mac and smart_mac values are taken
     * raw, and the last matching label wins. If a MAC results, system info is fetched and then
     * markOntOnline runs; with no MAC, only the spinner is stopped.
     */
    private void handleUserLabels(List<UserLabel> labels) {
        String ontMac = "";
        String smartMac = "";
        if (labels.size() > 0) {
            for (UserLabel label : labels) {
                String labelValue = TextUtils.isEmpty(label.getLabelValue())
                        ? getResources().getString(com.huawei.netopen.common.R.string.str_unknown) : label.getLabelValue();
                if (StringUtils.equals("ont_type", label.getLabelName())) {
                    topHeadView.setOntImage(DeviceUtil.getOntImageByType(getActivity(), labelValue));
                    String apType = DeviceUtil.getApTypeByOntType(labelValue);
                    topHeadView.setApImage(LanDeviceUtil.getApImageByType(getActivity(), apType));
                }
                if (TextUtils.equals(label.getLabelName(), ONT_MAC_LABEL)) {
                    ontMac = label.getLabelValue();
                }
                if (TextUtils.equals(label.getLabelName(), SMART_MAC_LABEL)) {
                    smartMac = label.getLabelValue();
                }
            }
        }
        // ont_mac takes precedence. For example, labels with an empty ont_mac and a smart_mac of X
        // give X, while labels with both give the ont_mac value.
        if (TextUtils.isEmpty(ontMac)) {
            ontMac = smartMac;
        }
        if (!TextUtils.isEmpty(ontMac)) {
            ModuleFactory.getSDKService()
                    .getSystemInfo(ontMac, new Callback<SystemInfo>() {

                        @Override
                        public void handle(SystemInfo systemInfo) {
                            Logger.info(LOG_TAG,
                                    "queryUserLabelListFromNorthBound.getSystemInfo callback:" + (systemInfo != null));
                            // The success flag is recorded on OntService so other code can tell
                            // whether system info was actually obtained.
                            OntService.getInstance().setQuerySystemInfoSuccess(systemInfo != null);
                            if (systemInfo != null) {
                                // The cached label info is updated with the MAC reported by the
                                // gateway and stored back on the application.
                                GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
                                gatewayLabelInfo.setMac(systemInfo.getMAC());
                                BaseApplication.getInstance().setGatewayLabelInfo(gatewayLabelInfo);
                            }
                            // Both outcomes of getSystemInfo end in markOntOnline, so a label
                            // result carrying a MAC marks the gateway online even when system info
                            // fails.
                            markOntOnline();
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.error(LOG_TAG, "Fail to get system info, %s", exception.getErrorMessage());
                            OntService.getInstance().setQuerySystemInfoSuccess(false);
                            markOntOnline();
                        }
                    });
        } else {
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Shared tail of handleUserLabels: loads device counts and records the gateway as online on
     * the application object.
     */
    private void markOntOnline() {
        presenter.setLoading(true);
        queryDeviceData();
        BaseApplication.getInstance().setOntOnline(true);
    }

    /**
     * Shows the offline state in one of two forms, chosen by the error code. A code that
     * NetworkUtils treats as a disconnect shows placeholders and hides the status banner. Any
     * other code shows a red "offline" and shows the banner only under remote login. Both forms
     * then reset the head labels, counts, quality text and ring.
     */
    private void showOntOffline(String errorCode, boolean fromResume) {
        // The offline flags are cleared before the early return below, so a refresh from resume
        // still stops traffic and quality updates even when the display is left alone.
        ontOnline = false;
        BaseApplication.getInstance().setOntOnline(false);
        devStatusText.setText(R.string.ont_offline_desc);
        if (NetworkUtils.isDisconnectOnt(errorCode)) {
            // A resume-triggered disconnect result with the banner already visible returns without
            // touching the display, leaving the state the banner already shows.
            if (devStatusLayout.getVisibility() == View.VISIBLE && fromResume) {
                return;
            }
            topHeadView.setOntStatus(EMPTY_VALUE);
            speedDownText.setText(EMPTY_VALUE);
            speedUpText.setText(EMPTY_VALUE);
            downloadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
            uploadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
            devStatusLayout.setVisibility(View.GONE);
        } else {
            topHeadView.setOntStatus(TextUtil.getColorTxtString(RED_COLOR, getString(com.huawei.netopen.common.R.string.offline)));
            devStatusLayout.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        }
        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
        topHeadView.setApInfo(getString(com.huawei.netopen.common.R.string.ap_num));
        topHeadView.setStaInfo(getString(com.huawei.netopen.common.R.string.online_device));
        topHeadView.setApNum(TextUtil.getColorTxtString(GRAY_COLOR, EMPTY_RATIO));
        topHeadView.setStaNum(TextUtil.getColorTxtString(GRAY_COLOR, EMPTY_VALUE));
        netQualityText.setText(EMPTY_VALUE);
        progressBar.setTargetProgress(PROGRESS_MIN);
    }

    /**
     * An empty apType falls back to the AP type derived from the ONT type. For example,
     * onApTypeLoaded("", t) uses DeviceUtil.getApTypeByOntType(t).
     */
    private void updateApImage(String apType, String ontType) {
        if (TextUtils.isEmpty(apType)) {
            String extenderType = DeviceUtil.getApTypeByOntType(ontType);
            topHeadView.setApImage(LanDeviceUtil.getApImageByType(getActivity(), extenderType));
        } else {
            topHeadView.setApImage(LanDeviceUtil.getApImageByType(getActivity(), apType));
        }
    }

    /**
     * Lists every ONT bound to the family under the multi-gateway-per-group mode. It appends one
     * non-selected OntItem per ONTBean, named through DeviceUtil.getOntName. The caller clears
     * ontItems first. The header shows the current gateway's name rather than the family name.
     */
    private void loadBindOntList(String gatewayDeviceId, FamilyBean familyBean, boolean isAdmin) {
        List<ONTBean> ontBeanList = DataHolder.getInstance().getFamilyCache().getBindONTMap().get(familyBean.getFamilyId());
        isFamilyAdmin = isAdmin;
        familyName = AppSharedPreferences.getString("familyName");
        homeNameText.setText(DeviceUtil.getOntName(gatewayDeviceId));
        for (ONTBean item : ontBeanList) {
            OntItem ont = new OntItem(item.getMac(), DeviceUtil.getOntName(item.getMac()), familyBean.getFamilyId(), false, isAdmin);
            ontItems.add(ont);
        }
        bindFamilyListAdapter();
        // The arrow is hidden only for WeFttr with at most one row. INVISIBLE keeps its space in
        // the layout, so the header does not shift.
        familyListArrow.setVisibility((ontItems.size() <= 1) && AppIdUtil.isWeFttr() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Pull-to-refresh for the home flavor. It syncs messages, rebuilds and rebinds the gateway
     * list, resets the presenter's loading flags, then re-queries the gateway and the OKC list.
     */
    private void setupSysSettingRefresh(MessageProvider msgProvider) {
        refreshScrollView.setOnRefreshListener(LOG_TAG, () -> {
            msgProvider.syncMessagesDb();
            refreshFamilyList();
            familyListArrow.setVisibility((ontItems.size() <= 1) && AppIdUtil.isWeFttr() ? View.INVISIBLE : View.VISIBLE);
            bindFamilyListAdapter();
            presenter.resetLoadingFlags();
            refreshOntData();
            refreshOkcList();
        });
    }

    /**
     * A tool with child tools opens ToolsListActivity carrying the tool as the "toolItem" extra.
     * Other tools go to ModeItemUtil.jumpToPluginActivity.
     */
    final void openToolItem(ToolItem toolItem) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!toolItem.getChildToolItems().isEmpty()) {
            Intent wefttrToolsIntent = new Intent(getActivity(), ToolsListActivity.class);
            wefttrToolsIntent.putExtra("toolItem", toolItem);
            startActivity(wefttrToolsIntent);
            return;
        }
        ModeItemUtil.jumpToPluginActivity(getActivity(), toolItem);
    }

    /**
     * Picking a row closes the dropdown and makes that gateway current. It writes the gateway to
     * "mac" and "last_cloud_mac", together with its 5G index, family id and admin flag, then
     * restarts MainActivity and finishes the current activity.
     */
    private void setupFamilyItemClick(FamilyUserAdapter familyUserAdapter) {
        familyUserAdapter.setUserClickListener(item -> {
            familyRecyclerView.setVisibility(View.GONE);
            familyRecyclerBg.setVisibility(View.GONE);
            familyListArrow.setScaleY(SCALE_DOWN);
            String clickedMac = item.getDeviceId();
            AppSharedPreferences.setString("mac", clickedMac);
            AppSharedPreferences.setString("last_cloud_mac", clickedMac);
            WifiUtil.setOnt5gIndex(clickedMac);
            String familyName = item.getNickName();
            // In the multi-gateway WeFttr mode every row belongs to the same family, so the stored
            // family name is left untouched there.
            if (!AppIdUtil.isWeFttr() || !AppSharedPreferences.isBoolean(
                    "supportMultipleGatewaysForOneGroup")) {
                // 多ont绑定的兼容
                AppSharedPreferences.setString("familyName", familyName);
            }
            AppSharedPreferences.setString("familyID", item.getFamilyId());
            // The admin flag is stored as a UserManagerType value string, not a boolean.
            String isAdmin = item.isAdmin() ? UserManagerType.IS_SUPER.getValue() : UserManagerType.IS_COMMON.getValue();
            AppSharedPreferences.setString("isUserManger", isAdmin);
            // checkLoginStatus is asynchronous; MainActivity starts right away without waiting for
            // its result.
            checkLoginStatus();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        });
    }

    /**
     * Wires the top-bar and head-view clicks. Maintenance builds get the search and local-login
     * refresh handling; home builds get the family, message and settings handling. Both register
     * the VPN permission launcher used by requestVpnPermission and reconnectVpn.
     */
    private void setupClickListeners() {
        topHeadView.setOnClickListener(this);
        localLoginText.setOnClickListener(this);

        // 根据模块设置不同内容
        if (AppIdUtil.isMaintenance()) {
            setupMaintenanceViews();
        } else {
            setupHomeClicks();
        }

        // On RESULT_OK the VPN is started. If a tool was waiting, the wait is cleared and a VPN
        // timer is started; when it fires, any stored VPN error is shown and the pending tool
        // opens. A refusal only shows a toast, and the tool is not opened.
        vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Logger.info(LOG_TAG, "VPN permission authorized");
                if (vpnServerModule != null) {
                    vpnServerModule.startVpnConnect();
                    if (pendingVpnToolItem != null && waitingVpnPermission) {
                        waitingVpnPermission = false;
                        // The timer needs a UIActivity; under any other host the permission is
                        // used but the pending tool is not opened.
                        if (getActivity() instanceof UIActivity) {
                            VpnTools.getInstance().startVpnTimer((UIActivity) getActivity(), cloudMac, () -> {
                                showVpnError();
                                openToolItem(pendingVpnToolItem);
                            });
                        }
                    }
                }
            } else {
                Logger.warn(LOG_TAG, "VPN permission not granted");
                ToastUtil.show(getActivity(), com.huawei.netopen.common.R.string.vpn_unsupported_no_permission);
            }
        });
    }

    /**
     * Asks the SDC deployment module, when one is registered, to show its content in this
     * fragment. The flag is passed through unchanged: true on create and on maintenance refresh,
     * false after tools have loaded.
     */
    private void loadToolItems(boolean loading) {
        NasNavigator provider = (NasNavigator) ModuleManager.getInstance().getProvider(ModuleName.SDC_DEPLOYMENT.getModuleName());
        if (provider != null) {
            provider.showFragment(this, loading);
        }
    }

    /**
     * Applies only to LinkHomeAssistant inside HomeActivity. The load runs when the page is
     * visible or when the caller forces it with loading true, as onSearchMacResult does.
     */
    private void loadHbbRepairData(boolean loading) {
        Logger.info(LOG_TAG, "loadHbbRepairData isVisible=%s, isRefresh=%s", isVisible(), loading);
        if (!AppIdUtil.isLinkHomeAssistant() || !(getActivity() instanceof HomeActivity)) {
            return;
        }
        if (isVisible() || loading) {
            ((HomeActivity) getActivity()).loadHbbRepairData(loading);
        }
    }

    private void setupHomeClicks() {
        backImage.setOnClickListener(this);
        MessageProvider sysSettingProvider = ModuleFactory.getSysSettingModule();
        setupSysSettingRefresh(sysSettingProvider);
        setupFamilyListClick();
        messageButtonImage.setOnClickListener(v -> goToMessage());
        // Settings receives the current "mac" together with familyName and isFamilyAdmin, the
        // values refreshFamilyList last set for the current gateway.
        homeSettingImage.setOnClickListener(v -> {
            String deviceId = AppSharedPreferences.getString("mac");
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            bundle.putString("familyName", familyName);
            bundle.putBoolean("isFamilyAdmin", isFamilyAdmin);
            sysSettingProvider.goToMyFamilySettingActivity(getContext(), bundle);
        });
        setupSpeedTest();
    }

    /**
     * Maintenance pull-to-refresh re-queries the gateway and the OKC list, refreshes the function
     * licence detail and reloads the tool grid with loading true.
     */
    private void setupMaintenanceViews() {
        refreshScrollView.setOnRefreshListener(LOG_TAG, () -> {
            refreshOntData();
            refreshOkcList();
            CloudFeatureUtil.refreshFuncLicenseDetail();
            loadToolItems(true);
        });
        setupSpeedTest();
        // The top-left switch icon shares onBackClicked with the top bar: it leaves local login,
        // or returns to the search screen.
        switchOntImage.setOnClickListener(v -> onBackClicked());
        exitLocalLoginImage.setOnClickListener(v -> logoutGatewayAndExit());
    }

    /**
     * For WeFttr, tapping the header toggles the inline dropdown, and it opens only when there are
     * at least two rows; tapping the dim background closes it. Other home builds open
     * MyHomeOntListActivity instead.
     */
    private void setupFamilyListClick() {
        if (AppIdUtil.isWeFttr()) {
            homeUserBlank.setOnClickListener(v -> {
                if (familyRecyclerView.getVisibility() == View.VISIBLE) {
                    familyRecyclerView.setVisibility(View.GONE);
                    familyListArrow.setScaleY(SCALE_UP);
                    familyRecyclerBg.setVisibility(View.GONE);
                } else if (ontItems.size() > 1) {
                    familyRecyclerView.setVisibility(View.VISIBLE);
                    familyRecyclerBg.setVisibility(View.VISIBLE);
                    familyListArrow.setScaleY(SCALE_DOWN);
                }
            });
            familyRecyclerBg.setOnClickListener(v -> {
                familyRecyclerView.setVisibility(View.GONE);
                familyListArrow.setScaleY(SCALE_UP);
                familyRecyclerBg.setVisibility(View.GONE);
            });
        } else {
            homeUserBlank.setOnClickListener(v -> {
                startActivity(new Intent(getContext(), MyHomeOntListActivity.class));
            });
        }
    }

    /**
     * Turns a topology result into the online display. It returns early if the fragment is
     * detached, because getString needs a context. A null result, or an error code other than "0",
     * goes to showOntOffline. Otherwise it records DevType, marks the gateway online, fills the
     * head view and images, and triggers device-info and terminal queries.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateOntStatus(JSONObject topoData, String errorCode, boolean isRefreshBySdk) {
        if (!isAdded()) {
            Logger.error(LOG_TAG, "fragment not attach to context");
            return;
        }
        if (topoData == null || !"0".equals(errorCode)) {
            showOntOffline(errorCode, isRefreshBySdk);
            return;
        }
        String platConnStatus = ParamUtils.getStringOrEmpty(topoData, "PlatConnStatus");
        String initConfigStatus = ParamUtils.getStringOrEmpty(topoData, "InitConfigStatus");
        String ontStatusTopo = ParamUtils.getStringOrEmpty(topoData, "Status");
        // The banner is hidden first, and only the pending-configuration branch below shows it
        // again.
        devStatusLayout.setVisibility(View.GONE);
        if (LoginUtil.isLocalLogin() && "Failed".equalsIgnoreCase(platConnStatus)) {
            ontOnline = false;
            BaseApplication.getInstance().setOntOnline(false);
        } else if (!LoginUtil.isLocalLogin() && "Pending".equalsIgnoreCase(initConfigStatus)) {
            showOntStatusText(R.string.ont_unconfigured, true);
        } else if ("normal".equals(ontStatusTopo)) {
            // 没有网关异常信息 隐藏对应的UI
            devStatusLayout.setVisibility(View.GONE);
        }
        // 更新ONT在线状态
        String devType = ParamUtils.getStringOrEmpty(topoData, "DevType");
        // The device type is saved before use so other screens can read it.
        DeviceUtil.saveOntType(devType);
        ontOnline = true;
        BaseApplication.getInstance().setOntOnline(true);
        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
        topHeadView.setOntStatus(TextUtil.getColorTxtString(
                "#64BB5C", getString(com.huawei.netopen.common.R.string.online)));
        topHeadView.setApInfo(getString(com.huawei.netopen.common.R.string.ap_num));
        updateApStaNum(topoData);
        topHeadView.setStaInfo(getString(com.huawei.netopen.common.R.string.online_device));
        topHeadView.setOntImage(DeviceUtil.getOntImageByType(getActivity(), devType));
        // 更新AP图片
        updateApImage(ParamUtils.getStringOrEmpty(topoData, "apType"), devType);
        presenter.refreshDeviceInfo();
        // Passes false on the first call after each topology result and true afterwards, because
        // hasRefreshedOnt is set right after this call.
        presenter.queryTerminalInfo(hasRefreshedOnt);
        hasRefreshedOnt = true;
    }

    /**
     * Fills the AP "online/total" and terminal fields from the topology strings, painting the
     * online part green when it is above zero. For example, ApOnlineNum "2" and ApNum "3" give a
     * green "2" followed by "/3", while "0" and "3" give a plain "0/3".
     */
    private void updateApStaNum(JSONObject topoData) {
        // 更新在线 APSta 个数
        int apOnlineNum = Integer.parseInt(ParamUtils.getStringOrEmpty(topoData, "ApOnlineNum"));
        int devOnlineNum = Integer.parseInt(ParamUtils.getStringOrEmpty(topoData, "DevOnlineNum"));
        if (apOnlineNum > 0) {
            topHeadView.setApNum(TextUtil.getColorTxtString("#64BB5C", ParamUtils.getStringOrEmpty(topoData, "ApOnlineNum"))
                    + "/" + ParamUtils.getStringOrEmpty(topoData, "ApNum"));
        } else {
            topHeadView.setApNum(ParamUtils.getStringOrEmpty(topoData, "ApOnlineNum") + "/" + ParamUtils.getStringOrEmpty(topoData, "ApNum"));
        }
        if (devOnlineNum > 0) {
            topHeadView.setStaNum(TextUtil.getColorTxtString("#64BB5C", ParamUtils.getStringOrEmpty(topoData, "DevOnlineNum")));
        } else {
            topHeadView.setStaNum(ParamUtils.getStringOrEmpty(topoData, "DevOnlineNum"));
        }
    }

    /**
     * Posts one MSG_REFRESH after ten seconds; refreshHandler then refreshes device info if the
     * page is visible. onTrafficLoaded removes any pending message before calling this, so at most
     * one refresh is queued.
     */
    private void scheduleRefreshMessage() {
        if (refreshHandler != null) {
            Message message = Message.obtain();
            message.what = MSG_REFRESH;
            refreshHandler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
        }
    }

    /**
     * The speed-test button does nothing while the quality text shows "disconnected". A WeFttr app
     * with Wi-Fi optimize support asks for the radio-optimize capability through WifiOpenCallback;
     * every other case goes straight to showSpeedTestDialog.
     */
    private void setupSpeedTest() {
        speedTestButton.setOnClickListener(view -> {
            if (TextUtils.equals(getString(R.string.powerlevel_disconnected), netQualityText.getText().toString())) {
                return;
            }
            if (AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().getSupportWiFiOptimize()) {
                FeatureCapability.getInstance()
                        .callbackFeatureCapability(
                                "SUPPORT_RADIO_OPTIMIZE",
                                new WifiOpenCallback(MyFamilyNetworkFragmentNew.this));
            } else {
                showSpeedTestDialog();
            }
        });
    }

    /**
     * Once the user accepts, the VPN is initialised with the permission launcher and a connection
     * is started; a connection failure shows the stored VPN error. The tool is then marked
     * pending, and the launcher callback opens it after permission is granted.
     */
    final void requestVpnPermission(ToolItem toolItem) {
        PermissionPresenter.getInstance()
                .checkVpnPermission(
                        getActivity(),
                        getString(com.huawei.netopen.common.R.string.apply_for_vpn_permission_wefttr),
                        new PermissionPresenter.CommonPermissionCallback() {
                            @Override
                            public void accept() {
                                if (vpnServerModule == null) {
                                    return;
                                }
                                vpnServerModule.initVpn("wefttr", vpnPermissionLauncher);
                                vpnServerModule.startVpnConnect(
                                        new CommonCallbackUtil.CommonCallback<Boolean>() {
                                            @Override
                                            public void exception(ActionException e) {
                                                showVpnError();
                                            }
                                        });
                                pendingVpnToolItem = toolItem;
                                waitingVpnPermission = true;
                            }
                        });
    }

    /**
     * The managed-status value is stored as the manage type first. With neither a local controller
     * MAC nor a "local_token", the views are reset and the host activity handles the result
     * directly. Otherwise the local session is logged out first through localLogoutAndSearch.
     */
    private void searchOntMac(String mac, String manageType, String managedStatusSet) {
        String controllerMac = BaseApplication.getInstance().getLocalMac();
        String singlePageToken = AppSharedPreferences.getString("local_token");
        BaseApplication.getInstance().setManageType(managedStatusSet);
        if (StringUtils.isEmpty(controllerMac) && TextUtils.isEmpty(singlePageToken)) {
            resetOntView();
            ((HomeActivity) getActivity()).searchMacResult(mac, manageType, managedStatusSet);
        } else {
            localLogoutAndSearch(mac, manageType, managedStatusSet);
        }
    }

    /**
     * Runs on the UI thread because callers may come from callbacks. It shows the banner with the
     * given text; the flag shows the local-login link and arrow when true and hides them when
     * false.
     */
    private void showOntStatusText(int textResId, boolean isHideSpeed) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            devStatusLayout.setVisibility(View.VISIBLE);
            devStatusText.setText(textResId);
            localLoginText.setVisibility(isHideSpeed ? View.VISIBLE : View.GONE);
            localLoginArrow.setVisibility(isHideSpeed ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * The offline display used when a topology result is null. Under local login it hides the
     * banner and leaves ontOnline as it was. Under remote login it shows the offline banner and
     * clears the online flags. It also cancels the pending refresh and shows placeholders for
     * speed, quality and counts.
     */
    private void showOntOfflineView() {
        if (!isAdded()) {
            Logger.error(LOG_TAG, "fragment not attach to context");
            return;
        }
        if (LoginUtil.isLocalLogin()) {
            devStatusLayout.setVisibility(View.GONE);
        } else {
            showOntStatusText(R.string.ont_offline_desc, true);
            ontOnline = false;
            BaseApplication.getInstance().setOntOnline(false);
        }
        topHeadView.setOntInfo(String.format(Locale.ENGLISH, getString(R.string.ont_status), ""));
        topHeadView.setApInfo(getString(com.huawei.netopen.common.R.string.ap_num));
        topHeadView.setStaInfo(getString(com.huawei.netopen.common.R.string.online_device));
        topHeadView.setOntImage(DeviceUtil.getOntImageByType(getActivity(), DeviceUtil.getDeviceType()));
        topHeadView.setOntStatus(TextUtil.getColorTxtString(RED_COLOR, getString(com.huawei.netopen.common.R.string.offline)));
        topHeadView.setApNum(TextUtil.getColorTxtString(GRAY_COLOR, EMPTY_RATIO));
        topHeadView.setStaNum(TextUtil.getColorTxtString(GRAY_COLOR, EMPTY_VALUE));
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
        }
        speedDownText.setText(EMPTY_VALUE);
        speedUpText.setText(EMPTY_VALUE);
        downloadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
        uploadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
        netQualityText.setText(EMPTY_VALUE);
        progressBar.setTargetProgress(PROGRESS_MIN);
    }

    /**
     * Pushes the status-bar spacer down by the status bar height, except under local login or
     * WeFttr. The cast requires the spacer to sit in a LinearLayout.
     */
    private void adjustStatusBarMargin() {
        if (LoginUtil.isLocalLogin() || AppIdUtil.isWeFttr()) {
            return;
        }
        LinearLayout.LayoutParams topMarginParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        topMarginParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(topMarginParams);
    }

    /**
     * Returns the head area to its pre-query look before a new search result arrives: status
     * banner hidden, ONT grid shown, speeds blank in Kbps, head view reset, and the quality text
     * set to "detecting" with the ring at 1.
     */
    public void resetOntView() {
        devStatusLayout.setVisibility(View.VISIBLE);
        ontGrid.setVisibility(View.VISIBLE);
        MaintainBaseApplication.getInstance().setHomeOntVisible(true);
        speedDownText.setText(EMPTY_VALUE);
        speedUpText.setText(EMPTY_VALUE);
        downloadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
        uploadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
        devStatusLayout.setVisibility(View.GONE);
        topHeadView.resetViews();
        netQualityText.setText(R.string.during_detect);
        progressBar.setTargetProgress(PROGRESS_MIN);
    }

    /**
     * Applies a search result. An "EMS" or empty managed status follows the label-query path: a
     * managed status of "8" shows thirdOntView, and any other shows the normal view and queries
     * labels; the stored "mac" and remote state are then cleared and the grid hidden. Any other
     * managed status stores the manage type and MAC and queries topology and LAN devices. For
     * example, managedStatusSet "TR069" with manageType "EMS" takes the second path with
     * initialized set to true.
     */
    public void onSearchMacResult(String mac, String manageType, String managedStatusSet) {
        Logger.info(LOG_TAG, "searchMacResult start.");
        if (!TextUtils.isEmpty(MaintainBaseApplication.getInstance().getConnectServer2())) {
            searchEditText.setText(MaintainBaseApplication.getInstance().getConnectServer2());
        }
        fromSearch = true;
        netQualityText.setText(R.string.during_detect);
        progressBar.setTargetProgress(PROGRESS_MIN);
        if ("EMS".equals(managedStatusSet) || StringUtils.isEmpty(managedStatusSet)) {
            String linkHomeApp = AppSharedPreferences.getString("transportName");
            GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
            if (gatewayLabelInfo != null && TextUtils.equals(gatewayLabelInfo.getManagedStatusSet(), "8")) {
                ontView.setVisibility(View.GONE);
                thirdOntView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(linkHomeApp)) {
                    thirdOntName.setText(searchEditText.getInputText());
                }
            } else {
                ontView.setVisibility(View.VISIBLE);
                thirdOntView.setVisibility(View.GONE);
                queryUserLabels();
            }
            // The label-query path works without a current gateway MAC, so the stale "mac" and the
            // remote MAC are cleared and the state marked initialized.
            AppSharedPreferences.remove("mac");
            MaintainBaseApplication.getInstance().setManageType("");
            MaintainBaseApplication.getInstance().setCurRemoteMac("");
            MaintainBaseApplication.getInstance().setInitialized(true);
            MaintainBaseApplication.getInstance().setHomeOntVisible(false);
            devStatusLayout.setVisibility(View.GONE);
            ontGrid.setVisibility(View.GONE);
            topHeadView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(linkHomeApp)) {
                searchEditText.setText(linkHomeApp);
            }
        } else {
            MaintainBaseApplication.getInstance().setManageType(manageType);
            MaintainBaseApplication.getInstance().setCurRemoteMac(mac);
            // Initialized is true only when manageType is exactly "EMS"; any other type is left
            // uninitialized.
            MaintainBaseApplication.getInstance().setInitialized("EMS".equals(manageType));
            loadGatewayMemoName();
            presenter.setLoading(true);
            presenter.queryTopoInfo(true);
            presenter.queryLanDeviceList(true);
            ontView.setVisibility(View.VISIBLE);
            thirdOntView.setVisibility(View.GONE);
        }
        updateVipTagVisibility();
        // The repair-task dialog flag is cleared before the repair data is force-loaded, so a
        // dialog can appear again for the new gateway.
        AppSharedPreferences.setBoolean("hbb_repair_task_dialog", false);
        loadHbbRepairData(true);
    }

    /**
     * Offline placeholders for the label-query path: generic images, "-/-" and "- -" counts, blank
     * speeds and quality, ring at 1. Under local login the status reads a red "offline"; under
     * remote login it reads "- -".
     */
    protected void showOntOfflineStatus(boolean isLocalLogin) {
        topHeadView.setOntImage(DeviceUtil.getOntImageByType(getContext(), ""));
        updateApImage("", "");
        topHeadView.setApNum("-/-");
        topHeadView.setStaNum(EMPTY_VALUE);
        netQualityText.setText(EMPTY_VALUE);
        speedUpText.setText(EMPTY_VALUE);
        speedDownText.setText(EMPTY_VALUE);
        progressBar.setTargetProgress(PROGRESS_MIN);
        if (isLocalLogin) {
            topHeadView.setOntStatus(TextUtil.getColorTxtString(RED_COLOR, getString(com.huawei.netopen.common.R.string.offline)));
        } else {
            topHeadView.setOntStatus(EMPTY_VALUE);
        }
    }

    public void setLoginCallback(CommonCallbackUtil.CommonCallback<Boolean> jumpCallback) {
        this.jumpCallback = jumpCallback;
    }

    /**
     * The unread total is the access layer's count plus the system-settings unread count plus the
     * number of OKC devices. For example, 0 + 2 + 1 = 3 shows the red dot, while a total of 0
     * hides it.
     */
    public void refreshUnreadCount() {
        AccessUtil.getAccessClass()
                .refreshNotReadCount(
                        new CommonCallbackUtil.CommonCallback<Integer>() {
                            @Override
                            public void handle(Integer number) {
                                number += ModuleFactory.getSysSettingModule().getNotReadMessageCount();
                                if (okcDevices != null) {
                                    number += okcDevices.size();
                                }
                                if (number > 0) {
                                    emailRedDot.setVisibility(View.VISIBLE);
                                } else {
                                    emailRedDot.setVisibility(View.GONE);
                                }
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Language resources are refreshed before updatePaddings, which reads dimensions from
        // them, so a language change takes effect on return to the page.
        fromSearch = true;
        updatePaddings();
        resources =
                LanguageUtils.getDefaultOrCreate(
                        CoreApplication.getInstance().getResources(), false, getActivity());
        if (AppIdUtil.isMaintenance()) {
            updateLocalLoginView();
            loadHbbRepairData(false);
        } else {
            updateRemoteView();
        }
        // Cleared only after the layout-specific refresh, so that refresh still sees the
        // first-load state.
        firstLoad = false;
        updateCopilotView();
    }

    /**
     * Indents the speed labels by locale: 40dp on the left for Chinese, 10dp on the right for
     * Arabic, where the layout is mirrored, and 10dp on the left otherwise.
     */
    private void updatePaddings() {
        if (LanguageUtils.isChinaLanguage()) {
            uploadLayout.setPadding((int) resources.getDimension(R.dimen.dm_40dp), 0, 0, 0);
            downloadLayout.setPadding((int) resources.getDimension(R.dimen.dm_40dp), 0, 0, 0);
        } else if (LanguageUtils.isArabic()) {
            uploadLayout.setPadding(0, 0, (int) resources.getDimension(R.dimen.dm_10dp), 0);
            downloadLayout.setPadding(0, 0, (int) resources.getDimension(R.dimen.dm_10dp), 0);
        } else {
            uploadLayout.setPadding((int) resources.getDimension(R.dimen.dm_10dp), 0, 0, 0);
            downloadLayout.setPadding((int) resources.getDimension(R.dimen.dm_10dp), 0, 0, 0);
        }
    }

    /**
     * Maintenance resume. It picks the assistant top bar, shows the exit button under local login,
     * and fills the title from "transportName" or the formatted device id. Then it either takes
     * the label-query path, for remote EMS management, or re-queries topology, LAN devices and the
     * OKC list.
     */
    private void updateLocalLoginView() {
        assistantTopLayout.setVisibility(AppIdUtil.isLinkHomeAssistantCommon() ? View.GONE : View.VISIBLE);
        linkhomeAssistantTopLayout.setVisibility(AppIdUtil.isLinkHomeAssistantCommon() ? View.VISIBLE : View.GONE);
        userTopLayout.setVisibility(View.GONE);
        if (LoginUtil.isLocalLogin()) {
            exitLocalLoginImage.setVisibility(View.VISIBLE);
            macInfoText.setVisibility(View.GONE);
            switchOntImage.setVisibility(View.GONE);
        }
        String sTransportName = AppSharedPreferences.getString("transportName");
        if (TextUtils.isEmpty(sTransportName)) {
            macInfoText.setText(DeviceUtil.formatMacAddress(CoreApplication.getInstance().getCurrentDeviceId()));
            searchEditText.setText(DeviceUtil.formatMacAddress(CoreApplication.getInstance().getCurrentDeviceId()));
        } else {
            macInfoText.setText(sTransportName);
            searchEditText.setText(sTransportName);
        }
        updateVipTagVisibility();
        // 获取备注
        loadGatewayMemoName();
        presenter.setLoading(true);
        if (isRemoteEmsManage()) {
            GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
            if (gatewayLabelInfo != null && TextUtils.equals(gatewayLabelInfo.getManagedStatusSet(), "8")) {
                ontView.setVisibility(View.GONE);
                thirdOntView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sTransportName)) {
                    thirdOntName.setText(searchEditText.getInputText());
                }
            } else {
                ontView.setVisibility(View.VISIBLE);
                thirdOntView.setVisibility(View.GONE);
                queryUserLabels();
            }
            ontGrid.setVisibility(View.GONE);
            return;
        }
        ontView.setVisibility(View.VISIBLE);
        thirdOntView.setVisibility(View.GONE);
        // On the first remote resume this passes (false, true); under local login, or on any later
        // resume, it passes (true, true).
        presenter.queryTopoInfoOnResume(LoginUtil.isLocalLogin() || !firstLoad, true);
        presenter.queryLanDeviceListOnResume(!firstLoad, true);
        refreshOkcList();
    }

    /**
     * Under remote EMS management the ONT, terminal and AP icons open native access pages;
     * otherwise they open H5 pages keyed "ONT_DETAILS", "STA_DETAIL" and "AP_DETAIL".
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_ont) {
            if (isRemoteEmsManage()) {
                ModuleFactory.getOntModule().gotoAccessOntManage(getActivity());
            } else {
                IntentUtil.gotoH5ModuleActivity(getActivity(), "ONT_DETAILS");
            }
        } else if (viewId == R.id.img_sta) {
            if (isRemoteEmsManage()) {
                ModuleFactory.getOntModule().gotoAccessDeviceList(getActivity());
            } else {
                IntentUtil.gotoH5ModuleActivity(getActivity(), "STA_DETAIL");
            }
        } else if (viewId == R.id.img_ap) {
            if (isRemoteEmsManage()) {
                ModuleFactory.getOntModule().gotoAccessApList(getActivity());
            } else {
                IntentUtil.gotoH5ModuleActivity(getActivity(), "AP_DETAIL");
            }
        } else if (viewId == R.id.iv_back) {
            handleBackPressed();
        } else if (viewId == R.id.local_login) {
            LoginJumpUtils.goToLocalLogin((UIActivity) getActivity());
        }
    }

    /**
     * Back handling in order. WeFttr exits the home page. Maintenance under local login switches
     * back to remote login and finishes. Otherwise, if the activity below is HomeActivity, this
     * activity just finishes; if not, the user is logged out and sent to the login page.
     */
    private void handleBackPressed() {
        if (AppIdUtil.isWeFttr()) {
            exitHomePage();
            return;
        }
        if (AppIdUtil.isMaintenance() && LoginUtil.isLocalLogin()) {
            Logger.info(LOG_TAG, "actionJump Maintenance back");
            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
            BaseApplication.getInstance().setCurLoginType(LoginType.REMOTE_LOGIN);
            // 重新设置为非本地登录
            LoginUtil.setLocalLoginFlag(false);
            finishActivity();
            return;
        }
        if (UIActivity.getLastSecondActivity() instanceof HomeActivity) {
            finishActivity();
        } else {
            LogoutUtil.getInstance().logOut(getActivity());
            // 返回登录页面
            IntentUtil.startLoginActivitySingleTask(getActivity());
        }
    }

    /**
     * getActivity may be null once the fragment is detached, so the finish is skipped rather than
     * failing.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * Home-flavor resume. Local login shows only the back button; remote login shows the family
     * header, messages and settings, and the back button only for WeFttr. It then rebuilds the
     * gateway list, queries topology and LAN devices, and refreshes upgrade, platform-message,
     * unread and OKC state.
     */
    private void updateRemoteView() {
        assistantTopLayout.setVisibility(View.GONE);
        linkhomeAssistantTopLayout.setVisibility(View.GONE);
        userTopLayout.setVisibility(View.VISIBLE);
        if (LoginUtil.isLocalLogin()) {
            homeUserBlank.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            messageButtonImage.setVisibility(View.GONE);
            homeSettingImage.setVisibility(View.GONE);
            emailRedDot.setVisibility(View.GONE);
        } else {
            backImage.setVisibility(View.GONE);
            if (AppIdUtil.isWeFttr()) {
                backImage.setVisibility(View.VISIBLE);
            }
            homeUserBlank.setVisibility(View.VISIBLE);
            messageButtonImage.setVisibility(View.VISIBLE);
            homeSettingImage.setVisibility(View.VISIBLE);
        }
        refreshFamilyList();
        // Rebinding here also covers the empty-list case, where refreshFamilyList returns before
        // binding an adapter.
        bindFamilyListAdapter();
        // refreshFamilyList skips the arrow update when the stored list is empty, so this check
        // covers that case, including 0 rows.
        if ((ontItems.size() <= 1) && AppIdUtil.isWeFttr()) {
            familyListArrow.setVisibility(View.INVISIBLE);
        }
        presenter.setLoading(true);
        presenter.queryTopoInfo(LoginUtil.isLocalLogin() || !firstLoad);
        presenter.queryLanDeviceList(!firstLoad);
        checkUpgradeMessage();
        queryPlatformMessages();
        refreshUnreadCount();
        refreshOkcList();
        firstLoad = false;
    }

    /**
     * Adds an upgrade message if one applies, and refreshes the unread count only when one was
     * added.
     */
    private void checkUpgradeMessage() {
        AccessUtil.getAccessClass()
                .addUpgradeMessage(
                        getActivity(),
                        new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void handle(Boolean hasMessage) {
                                if (hasMessage) {
                                    refreshUnreadCount();
                                }
                            }
                        });
    }

    /**
     * The unread count is refreshed only when the platform reports that messages changed.
     */
    private void queryPlatformMessages() {
        AccessUtil.getAccessClass()
                .queryPlatformMessage(
                        new CommonCallbackUtil.CommonCallback<Boolean>() {
                            @Override
                            public void handle(Boolean needUpdate) {
                                if (needUpdate) {
                                    refreshUnreadCount();
                                }
                            }
                        });
    }

    /**
     * Looks up the top-bar views in rootView, then inflates the scrollable content separately with
     * no parent and adds it to the refresh scroll view through addChildView. The content views are
     * therefore found in that inflated view, not in rootView. setupTopBar runs last because it
     * uses loadingLightImage and assigns progressBar.
     */
    private void findViews(View rootView, LayoutInflater inflater) {
        userTopLayout = rootView.findViewById(R.id.home_frame_user_top);
        assistantTopLayout = rootView.findViewById(R.id.home_frame_assistant_top);
        linkhomeAssistantTopLayout =
                rootView.findViewById(R.id.home_frame_linkhome_assistant_top);
        searchEditText = rootView.findViewById(R.id.et_search_title);
        macInfoText = rootView.findViewById(R.id.tv_mac_info);
        exitLocalLoginImage = rootView.findViewById(R.id.iv_exit_local_login);
        switchOntImage = rootView.findViewById(R.id.iv_switch_ont);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        backImage = rootView.findViewById(R.id.iv_back);
        emailRedDot = rootView.findViewById(R.id.email_red_dot);
        refreshScrollView = rootView.findViewById(R.id.lv_top);
        homeNameText = rootView.findViewById(R.id.home_name);
        familyListArrow = rootView.findViewById(R.id.family_list_arrow);
        messageButtonImage = rootView.findViewById(R.id.message_button);
        homeSettingImage = rootView.findViewById(R.id.home_setting);
        homeUserBlank = rootView.findViewById(R.id.home_user_blank);
        familyRecyclerView = rootView.findViewById(R.id.family_recyclerview);
        vipUserTagLayout = rootView.findViewById(R.id.ll_vip_user_tag);
        View view =
                inflater.inflate(R.layout.layout_my_family_network_content_new, null);
        topHeadView = view.findViewById(R.id.top_over_view_new);
        speedUpText = view.findViewById(R.id.ont_speed_up);
        speedDownText = view.findViewById(R.id.ont_speed_down);
        uploadUnitText = view.findViewById(R.id.tv_upload_unit);
        downloadUnitText = view.findViewById(R.id.tv_download_unit);
        devStatusText = view.findViewById(R.id.tv_dev_status);
        devStatusLayout = view.findViewById(R.id.ll_dev_status);
        wifiQualityDesText = view.findViewById(R.id.tv_wifi_quality_des);
        netQualityText = view.findViewById(R.id.net_quality);
        placeholderView = view.findViewById(R.id.placeholder_view);
        netQualityText.setText(R.string.during_detect);
        speedTestButton = view.findViewById(R.id.btn_speed_test);
        localLoginText = view.findViewById(R.id.local_login);
        localLoginArrow = view.findViewById(R.id.local_login_arrow);
        downloadLayout = view.findViewById(R.id.download_layout);
        ontGrid = view.findViewById(R.id.gl_home_ont);
        uploadLayout = view.findViewById(R.id.upload_layout);
        familyRecyclerBg = view.findViewById(R.id.family_recyclerview_bg);
        refreshScrollView.addChildView(view);

        optimizingLayout = view.findViewById(R.id.tv_optimizing);
        loadingLightImage = view.findViewById(R.id.iv_loading_light);
        // The optimizing spinner uses the rotate animation with SineInterpolator, so each turn
        // starts fast and slows near its end.
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        SineInterpolator lin = new SineInterpolator();
        loadingAnimation.setInterpolator(lin);
        // Read only here, so a later change to "last_cloud_mac" reaches this field only when the
        // views are built again.
        cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        pluginRecyclerView = view.findViewById(R.id.plugin_manage_recyclerview);
        wifiQualityDesText.setVisibility(AppIdUtil.isWeFttr() ? View.VISIBLE : View.GONE);
        setupTopBar(view, rootView);
    }

    /**
     * True only under remote login, for LinkHomeAssistant, when the manage type is "EMS" or empty.
     * For example, remote login with manage type "" gives true, and local login gives false
     * whatever the type.
     */
    private boolean isRemoteEmsManage() {
        return !LoginUtil.isLocalLogin()
                && AppIdUtil.isLinkHomeAssistant()
                && ("EMS".equals(BaseApplication.getInstance().getManageType())
                || StringUtils.isEmpty(BaseApplication.getInstance().getManageType()));
    }

    /**
     * The VIP tag shows only for LinkHomeAssistant under remote login when the cached user types
     * include ACCUSER; every other case hides it.
     */
    private void updateVipTagVisibility() {
        int flag = View.GONE;
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        if (AppIdUtil.isLinkHomeAssistant()
                && !LoginUtil.isLocalLogin()
                && gatewayLabelInfo != null
                && gatewayLabelInfo.getUserTypeList() != null
                && gatewayLabelInfo.getUserTypeList().contains(UserTypeEnum.ACCUSER.getUserType())) {
            flag = View.VISIBLE;
        }
        vipUserTagLayout.setVisibility(flag);
    }

    /**
     * Fetches the memo name of the gateway stored under "mac". A non-empty result replaces the MAC
     * label and, outside LinkHomeAssistant, is also saved as "transportName". An empty result or a
     * failure leaves the label as it was.
     */
    private void loadGatewayMemoName() {
        String gatewayDeviceId = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService()
                .getGatewayMemoName(
                        gatewayDeviceId,
                        new Callback<String>() {
                            @Override
                            public void handle(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    macInfoText.setText(result);
                                    if (!AppIdUtil.isLinkHomeAssistant()) {
                                        AppSharedPreferences.setString("transportName", result);
                                    }
                                }
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(LOG_TAG, "getGatewayMemoName exception");
                            }
                        });
    }

    /**
     * Hides the keyboard, takes the trimmed input and strips colons before searching. For example,
     * "12:34:56:78:9A:BC" is searched as "123456789ABC". Empty input only shows a toast.
     */
    private void searchMac() {
        KeyboardUtil.hideKeyboard(getView());
        searchEditText.clearFocus();
        String mac = searchEditText.getText().toString().trim();
        if (StringUtils.isEmpty(mac)) {
            ToastUtil.show(BaseApplication.getInstance().getApplicationContext(), R.string.search_empty);
        } else {
            presenter.searchGateway(mac.replace(":", ""));
        }
    }

    /**
     * Without Wi-Fi support on the device, it goes to the Wi-Fi optimize check instead. While the
     * quality text is the placeholder, nothing happens. On confirm, the ring restarts at 0, the
     * optimizing spinner shows, and either a V2 interference optimization or an ACS start is sent.
     */
    final void showSpeedTestDialog() {
        if (!DeviceUtil.isSupportWifi()) {
            jumpToWifiOptimize();
            return;
        }
        if (!EMPTY_VALUE.equals(netQualityText.getText().toString())) {
            DialogUtil.showCommonDialog(
                    getContext(),
                    com.huawei.netopen.common.R.string.notice,
                    com.huawei.netopen.common.R.string.channel_optimize_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            MyFamilyNetworkFragmentNew.this.progressBar.setTargetProgress(0);
                            showOptimizingState(true);
                            // V2 needs three conditions together: not the WeFttr app,
                            // interference-optimize support on the gateway, and cloud support for
                            // the SET_WIFI_OPTIMIZATION_V2 command. Missing any one of them falls
                            // back to setGatewayAcsStart.
                            if (!AppIdUtil.isWefttrApp()
                                    && FeatureCapability.getInstance().isSupportInterferenceOptimize()
                                    && CloudFeatureUtil.isCloudSupportCmd("SET_WIFI_OPTIMIZATION_V2")) {
                                startWifiOptimization();
                            } else {
                                startGatewayAcs();
                            }
                        }
                    });
        }
    }

    /**
     * Sends a manual interference optimization to the gateway in "last_cloud_mac". It uses a
     * random 32-character task id and the radio type from WiFiQualityHelper. The initiator is
     * LINKHOMEASSIST for a maintenance build and LINKHOME otherwise.
     */
    private void startWifiOptimization() {
        String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");
        WifiOptimizationParam param = new WifiOptimizationParam();
        param.setTaskId(StringUtils.generateRandomString(32));
        param.setMac(gatewayMac);
        param.setRadioType(WiFiQualityHelper.getInstance().getRadioType());
        param.setOptimizationType(OptimizationType.INTERFERENCE);
        param.setOptimizationReason(OptimizationReason.MANUALLY);
        param.setInitiator(
                StringUtils.equals(AppType.MAINTENANCE.toString(), BuildConfigHelper.getAppType())
                        ? Initiator.LINKHOMEASSIST
                        : Initiator.LINKHOME);
        ModuleFactory.getSDKService()
                .startWifiOptimizationV2(
                        gatewayMac, param, new OptimizationCallback(MyFamilyNetworkFragmentNew.this));
    }

    /**
     * Starts automatic channel selection on the gateway in "last_cloud_mac" for the current radio
     * type; AcsStartCallback receives the outcome.
     */
    private void startGatewayAcs() {
        String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");
        SetGatewayAcsStartParam param = new SetGatewayAcsStartParam();
        param.setRadioType(WiFiQualityHelper.getInstance().getRadioType());
        ModuleFactory.getSDKService().setGatewayAcsStart(gatewayMac, param, new AcsStartCallback(MyFamilyNetworkFragmentNew.this));
    }

    /**
     * True shows the spinner and hides the quality texts. False stops the spinner and shows a
     * finished optimization: "excellent" text, ring at 100 and a success toast, with the time
     * stored under cloudMac + "_lastOptimizationTime".
     */
    final void showOptimizingState(boolean optiming) {
        if (optiming) {
            netQualityText.setVisibility(View.GONE);
            wifiQualityDesText.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.VISIBLE);
            loadingLightImage.setVisibility(View.VISIBLE);
            loadingLightImage.startAnimation(loadingAnimation);
        } else {
            loadingLightImage.clearAnimation();
            loadingLightImage.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.GONE);
            wifiQualityDesText.setVisibility(AppIdUtil.isWeFttr() ? View.VISIBLE : View.GONE);
            netQualityText.setVisibility(View.VISIBLE);
            netQualityText.setText(R.string.network_excellent);
            progressBar.setTargetProgress(PROGRESS_FULL);
            ToastUtil.show(getActivity(), R.string.optimization_success_tip);
            // SystemClock.elapsedRealtime counts from boot, so the stored time can only be
            // compared with readings taken in the same boot.
            AppSharedPreferences.setLong(this.cloudMac + "_lastOptimizationTime", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Shows the waiting screen while checking version support, then opens the Wi-Fi optimize
     * activity or the not-supported page, and dismisses the waiting screen after starting either.
     */
    private void jumpToWifiOptimize() {
        ((UIActivity) getActivity()).showWaitingScreen();
        WifiOptimizeChecker.checkSupport(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isVersionSupported) {
                if (isVersionSupported) {
                    getActivity().startActivity(new Intent(getActivity(), ModuleFactory.getWifiManagertModule().getWifiOptimizeActivityClass()));
                } else {
                    NotSupportWifiOptimizeActivity.actionStart(getContext());
                }
                ((UIActivity) getActivity()).dismissWaitingScreen();
            }
        });
    }

    /**
     * A toast appears only when the registered VPN provider holds a stored exception, and it is
     * keyed by that exception's error code.
     */
    final void showVpnError() {
        Provider provider = ModuleManager.getInstance().getProvider(ModuleName.VPN_SERVER.getModuleName());
        if (provider instanceof VpnServerModule) {
            VpnServerModule iface = (VpnServerModule) provider;
            ActionException exception = iface.getActionException();
            if (null != exception) {
                VpnTools.getInstance().showErrorToast(getActivity(), exception.getErrorCode());
            }
        }
    }

    /**
     * Confirms the login session after a gateway switch. When logged in, it stores the bound
     * gateways as JSON under "bindFamilyList", queries families without applying the result, and,
     * if the activity is still alive, refreshes the ONT cache and jumps home. Any other outcome
     * sends a live activity to the login page.
     */
    private void checkLoginStatus() {
        LoginUtil.isCommonLogon(
                LOG_TAG,
                new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
                    @Override
                    public void checkedHandle(IsLoginedResult isLoginedResult) {
                        List<GatewayInfo> bindList = isLoginedResult.getLoginInfo().getGatewayInfoList();
                        AppSharedPreferences.setString(
                                "bindFamilyList", JSON.toJSONString(bindList));
                        // Passing true makes refreshFamilyData run the query but skip rebuilding
                        // the list, since the activity is about to be replaced.
                        refreshFamilyData(true);
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        LoginUtil.getInstance().refreshOntCacheData(isLoginedResult.getLoginInfo());
                        LoginJumpUtils.jumpHomeActivity((UIActivity) getActivity(), false);
                    }

                    @Override
                    public void uncheckedHandle() {
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        ActivityUtil.gotoLoginActivity(getContext());
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        ActivityUtil.gotoLoginActivity(getContext());
                    }
                });
    }

    /**
     * The placeholder is kept visible or gone in step with the "IS_SHOW_COPILOT_VIEW" flag on each
     * resume.
     */
    private void updateCopilotView() {
        if (placeholderView != null) {
            boolean visible = AppSharedPreferences.isBoolean("IS_SHOW_COPILOT_VIEW");
            placeholderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void goToMessage() {
        ModuleFactory.getSysSettingModule().goToMessageActivity(getContext());
    }

    /**
     * Remote EMS management hides the ONT grid. A managed status of "8" ends the refresh with
     * nothing to query, and any other status queries labels. Every other mode re-queries topology,
     * LAN devices and device info through the presenter.
     */
    private void refreshOntData() {
        if (isRemoteEmsManage()) {
            ontGrid.setVisibility(View.GONE);
            GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
            if (gatewayLabelInfo != null && TextUtils.equals(gatewayLabelInfo.getManagedStatusSet(), "8")) {
                refreshScrollView.onRefreshComplete();
            } else {
                queryUserLabels();
            }

        } else {
            presenter.setLoading(true);
            presenter.queryTopoInfo(true);
            presenter.queryLanDeviceList(true);
            presenter.refreshDeviceInfo();
        }
    }

    /**
     * Sends the local logout without waiting for it; both callbacks only log. The views are reset
     * and the search result applied right away. The login type then switches to remote with the
     * found MAC, and local data and the local MAC are cleared.
     */
    private void localLogoutAndSearch(String mac, String manageType, String managedStatusSet) {
        Logger.debug(LOG_TAG, "localLogout start.");
        ModuleFactory.getSDKService()
                .logoutGateway(
                        new Callback<LogoutGatewayResult>() {
                            @Override
                            public void handle(LogoutGatewayResult logoutGatewayResult) {
                                if (logoutGatewayResult != null) {
                                    Logger.error(
                                            LOG_TAG, "logoutGateway->isSuccess:%s", logoutGatewayResult.isSuccess());
                                }
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(LOG_TAG, "logoutGateway->error:%s", exception.getErrorCode());
                            }
                        });
        resetOntView();
        ((HomeActivity) getActivity()).searchMacResult(mac, manageType, managedStatusSet);
        BaseApplication.getInstance().setCurLoginType(LoginType.REMOTE_LOGIN);
        BaseApplication.getInstance().setCurRemoteMac(mac);
        BaseApplication.getInstance().clearLocalData();
        BaseApplication.getInstance().setLocalMac("");
    }

    /**
     * Under local login, switches the session back to remote and finishes the activity. Otherwise
     * it clears fromSearch, notifies jumpCallback and reopens the search screen.
     */
    private void onBackClicked() {
        if (LoginUtil.isLocalLogin()) {
            Logger.info(LOG_TAG, "maintenanceGoBack");
            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
            BaseApplication.getInstance().setCurLoginType(LoginType.REMOTE_LOGIN);
            LoginUtil.setLocalLoginFlag(false);
            finishActivity();
        } else {
            fromSearch = false;
            if (jumpCallback != null) {
                jumpCallback.handle(true);
            }
            // 返回搜索
            ((HomeActivity) getActivity()).startSearchOntActivity();
        }
    }

    /**
     * The stored "mac", "local_token", local MAC and local-login flag are cleared at once, before
     * the logout reply arrives. Both callback outcomes dismiss the waiting screen and finish the
     * activity.
     */
    private void logoutGatewayAndExit() {
        ((UIActivity) getActivity()).showWaitingScreen();
        ModuleFactory.getSDKService()
                .logoutGateway(
                        new Callback<LogoutGatewayResult>() {
                            @Override
                            public void handle(LogoutGatewayResult logoutGatewayResult) {
                                if (logoutGatewayResult != null) {
                                    Logger.info(
                                            LOG_TAG,
                                            "logoutGateway->isSuccess: %s",
                                            logoutGatewayResult.isSuccess());
                                }
                                ((UIActivity) getActivity()).dismissWaitingScreen();
                                getActivity().finish();
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(LOG_TAG, "logoutGateway : ", exception);
                                ((UIActivity) getActivity()).dismissWaitingScreen();
                                getActivity().finish();
                            }
                        });
        AppSharedPreferences.remove("mac");
        AppSharedPreferences.remove("local_token");
        CoreApplication.getInstance().setLocalMac("");
        LoginUtil.setLocalLoginFlag(false);
    }

    public void exitFromHome() {
        exitHomePage();
    }

    /**
     * Remote login just finishes. Local login with a cloud "token" stored drops the local flag and
     * returns to the cloud home activity. Local login without a token finishes.
     */
    private void exitHomePage() {
        if (!LoginUtil.isLocalLogin()) {
            getActivity().finish();
            return;
        }
        if (!StringUtils.isEmpty(AppSharedPreferences.getString("token"))) {
            LoginUtil.setLocalLoginFlag(false);
            ModuleFactory.getLoginModule().jumpHomeActivity((UIActivity) getActivity(), true);
            return;
        }
        getActivity().finish();
    }

    /**
     * Not used by maintenance builds. With doRefresh true the family query still runs but its
     * outcome is ignored; with false, the gateway list is rebuilt after either a result or a
     * failure.
     */
    public void refreshFamilyData(boolean doRefresh) {
        if (!AppIdUtil.isMaintenance()) {
            ModuleFactory.getUserSDKService()
                    .queryFamilyInfoList(
                            new Callback<List<FamilyInfo>>() {
                                @Override
                                public void handle(List<FamilyInfo> familyList) {
                                    if (doRefresh) {
                                        return;
                                    }
                                    refreshFamilyList();
                                }

                                @Override
                                public void exception(ActionException exception) {
                                    Logger.error(LOG_TAG, "refreshFamilyData queryFamilyInfoList ActionException %s", exception.toString());
                                    if (doRefresh) {
                                        return;
                                    }
                                    refreshFamilyList();
                                }
                            });
        }
    }

    /**
     * Switches presenter loading off and redraws the search title, which only LinkHomeAssistant
     * under remote login shows.
     */
    public void refreshTitleAndPresenter() {
        presenter.setLoading(false);
        refreshSearchTitle();
    }

    /**
     * Skipped for the WeFttr app. A non-empty OKC list lights the AP red dot and refreshes the
     * unread count, which includes the list size; an empty or null list clears the AP dot only.
     */
    public void refreshOkcList() {
        if (AppIdUtil.isWefttrApp()) {
            return;
        }
        ApStatService.getInstance()
                .queryOkcList(
                        list -> {
                            okcDevices = list;
                            if (list == null || list.isEmpty()) {
                                topHeadView.setApRedDot(View.GONE);
                                Logger.debug(
                                        LOG_TAG,
                                        "getOKCList handle: %s",
                                        list == null ? "mOkcDevInfos is null" : String.valueOf(okcDevices.size()));
                            } else {
                                refreshUnreadCount();
                                topHeadView.setApRedDot(View.VISIBLE);
                            }
                        });
    }


    /**
     * Rebuilds ontItems from the stored bind list, one item per bound gateway; the entry matching
     * last_cloud_mac sets the shown family. An empty or unparsable list leaves ontItems empty and
     * leaves the adapter as it was.
     */
    private void refreshFamilyList() {
        ontItems.clear();
        String gatewayDeviceId =
                AppSharedPreferences.getString("last_cloud_mac");
        String familyListStr = AppSharedPreferences.getString("bindFamilyList");
        // The stored JSON comes from checkLoginStatus or syncBindGatewayList.
        List<GatewayInfo> bindFamilyList = JsonParser.parseList(familyListStr, GatewayInfo.class);
        if (bindFamilyList == null || bindFamilyList.isEmpty()) {
            return;
        }
        // In the multi-gateway WeFttr mode this may replace the parsed entries with one entry per
        // bound ONT before the loop reads them.
        syncBindGatewayList(bindFamilyList);
        for (GatewayInfo item : bindFamilyList) {
            String bindMac = item.getDeviceId();
            // Gateways whose family is not in the cache produce no row.
            FamilyBean familyBean = DataHolder.getInstance().getFamilyCache().getFamilyBean(bindMac);
            if (familyBean == null) {
                continue;
            }
            // A row counts as admin when its manager account equals the stored "userAccount".
            boolean isAdmin =
                    StringUtils.equals(
                            item.getManagerAccount(),
                            AppSharedPreferences.getString("userAccount"));
            // In the multi-gateway WeFttr mode, reaching the current gateway discards the rows
            // built so far and lists the family's ONTs instead. loadBindOntList binds the adapter
            // itself, hence the return.
            if (StringUtils.equals(bindMac, gatewayDeviceId) && AppIdUtil.isWeFttr()
                    && AppSharedPreferences.isBoolean(
                    "supportMultipleGatewaysForOneGroup")
                    && DataHolder.getInstance().getFamilyCache().getBindONTMap() != null) {
                ontItems.clear();
                loadBindOntList(gatewayDeviceId, familyBean, isAdmin);
                return;
            }

            OntItem ontItem =
                    new OntItem(bindMac, item.getGatewayNickname(), familyBean.getFamilyId(), false, isAdmin);
            // The current gateway's row drives the header and settings values, and its nickname is
            // replaced by the stored "familyName".
            if (TextUtils.equals(ontItem.getDeviceId(), gatewayDeviceId)) {
                String familyNameInfo = familyBean.getFamilyName();
                homeNameText.setText(familyNameInfo);
                familyName = familyNameInfo;
                isFamilyAdmin = isAdmin;
                ontItem.setNickName(AppSharedPreferences.getString("familyName"));
            }
            ontItems.add(ontItem);
        }
        bindFamilyListAdapter();
        familyListArrow.setVisibility((ontItems.size() <= 1) && AppIdUtil.isWeFttr() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only for the multi-gateway WeFttr mode with a bind map. It replaces the whole list with one
     * entry per ONT under the map's first key, each carrying the first original entry's manager
     * account, and persists the new list. For example, one stored entry and three ONTs in the map
     * become three entries.
     */
    private void syncBindGatewayList(List<GatewayInfo> bindFamilyList) {
        if (!AppIdUtil.isWeFttr() || !AppSharedPreferences.isBoolean(
                "supportMultipleGatewaysForOneGroup")) {
            return;
        }
        // 多ont的处理
        if (DataHolder.getInstance().getFamilyCache().getBindONTMap() != null) {
            Map<String, List<ONTBean>> map = DataHolder.getInstance().getFamilyCache().getBindONTMap();
            List<ONTBean> ontBeanList = map.get(map.keySet().iterator().next());
            // With no ONTs under that key, the parsed list is left as it was.
            if (ontBeanList == null || ontBeanList.isEmpty()) {
                return;
            }
            GatewayInfo gatewayInfo = bindFamilyList.get(0);
            bindFamilyList.clear();
            for (ONTBean re : ontBeanList) {
                GatewayInfo gatewayInfo1 = new GatewayInfo();
                gatewayInfo1.setDeviceId(re.getMac());
                gatewayInfo1.setManagerAccount(gatewayInfo.getManagerAccount());
                bindFamilyList.add(gatewayInfo1);
            }
            AppSharedPreferences.setString(
                    "bindFamilyList", JSON.toJSONString(bindFamilyList));
        }
    }

    /**
     * Builds a fresh vertical adapter over ontItems each time, passing the current header text. It
     * should therefore run after homeNameText is set, and it re-attaches the row click handler.
     */
    private void bindFamilyListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        familyRecyclerView.setLayoutManager(linearLayoutManager);
        FamilyUserAdapter familyUserAdapter =
                new FamilyUserAdapter(getActivity(), ontItems, homeNameText.getText().toString());
        familyRecyclerView.setAdapter(familyUserAdapter);
        setupFamilyItemClick(familyUserAdapter);
    }

    /**
     * Shows the stored server in the search box for LinkHomeAssistant, sets the ring padding on
     * the spinner image so the two line up, and wires back, search and the keyboard search action.
     * Local login hides the search title bar.
     */
    private void setupTopBar(View view, View rootView) {
        if (AppIdUtil.isLinkHomeAssistantCommon()) {
            searchEditText.setText(MaintainBaseApplication.getInstance().getConnectServer2());
        }
        updateVipTagVisibility();
        progressBar = view.findViewById(R.id.optimizing_result_ring);
        int padding = RingProgressBar.getRingPadding(getContext());
        loadingLightImage.setPadding(padding, padding, padding, padding);
        rootView
                .findViewById(R.id.iv_top_left)
                .setOnClickListener(v -> MyFamilyNetworkFragmentNew.this.onBackClicked());
        rootView
                .findViewById(R.id.im_search)
                .setOnClickListener(v -> MyFamilyNetworkFragmentNew.this.searchMac());
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setOnEditorActionListener(
                (textView, actionId, event) -> {
                    // Only the IME search action or an Enter key triggers a search. For example,
                    // IME_ACTION_DONE with a null event returns false and leaves the default
                    // handling in place.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH
                            && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                        return false;
                    }
                    searchMac();
                    return true;
                });
        if (LoginUtil.isLocalLogin()) {
            rootView.findViewById(R.id.ll_search_title).setVisibility(View.GONE);
        }
    }

    /**
     * Reconnects only when the VPN module exists, is not connected, the launcher is registered,
     * and VpnService.prepare returns null. A null from prepare means VPN permission is already
     * held, so no dialog can appear.
     */
    public void reconnectVpn() {
        if (vpnServerModule != null
                && !vpnServerModule.isConnectVpn()
                && vpnPermissionLauncher != null
                && VpnService.prepare(BaseApplication.getInstance()) == null) {
            vpnServerModule.initVpn("wefttr", vpnPermissionLauncher);
            vpnServerModule.startVpnConnect();
        }
    }

    public SystemInfo getSystemInfo() {
        return presenter.getSystemInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 255 replays the stored tool list through onToolItemsLoaded, which also
        // reloads the deployment content.
        if (requestCode == 255) {
            onToolItemsLoaded(toolItems);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the page again under maintenance reloads repair data without forcing it;
        // loadHbbRepairData then proceeds only while the page is visible.
        if (!hidden && AppIdUtil.isMaintenance()) {
            loadHbbRepairData(false);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the queued device-info refresh; polling restarts with the next traffic result.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued work is removed and the handler nulled, so later null checks skip scheduling. The
        // presenter is released and the VPN module's disposables cleared.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (vpnServerModule != null) {
            vpnServerModule.clearDisposable();
        }
    }

    // 先慢后快的正弦插值，用于加载动画
    private static class SineInterpolator extends BaseInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float v) {
            // sin(π·v/2) maps 0 to 0, 0.5 to about 0.707 and 1 to 1, so progress rises fastest at
            // the start and flattens toward the end.
            return (float) Math.sin((Math.PI * (v / 2.0f)));
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle) {
        // The view is built once and the cached rootView is returned on later calls, so listeners,
        // the launcher and the presenter are created only once per fragment instance. Feature
        // flags are reset and the presenter created after the listeners, which use the presenter
        // only when later triggered.
        if (rootView == null) {
            rootView =
                    layoutInflater.inflate(
                            R.layout.fragment_my_familay_network, viewGroup, false);
            resources =
                    LanguageUtils.getDefaultOrCreate(
                            CoreApplication.getInstance().getResources(), false, getActivity());
            findViews(rootView, layoutInflater);
            findThirdOntViews(rootView);
            adjustStatusBarMargin();
            setupClickListeners();
            initPluginList();
            initFeatureCapability();
            loadToolItems(true);
        }
        return rootView;
    }

    private void findThirdOntViews(View rootView) {
        ontView = rootView.findViewById(R.id.ll_ont_view);
        thirdOntView = rootView.findViewById(R.id.third_ont_view);
        thirdOntName = rootView.findViewById(R.id.third_ont_name);
    }

    /**
     * Both Wi-Fi feature flags start false until the presenter's queries report support; the
     * presenter is then bound to this fragment as its view callback.
     */
    private void initFeatureCapability() {
        FeatureCapability featureCapability = FeatureCapability.getInstance();
        featureCapability.setSupportWiFiSensitive(false);
        featureCapability.setSupportWiFiOptimize(false);
        presenter = new GatewaySearchPresenter();
        presenter.init(getActivity(), this);
        CloudFeatureUtil.refreshFuncLicenseDetail();
    }

    /**
     * A two-column grid whose vertical scrolling is disabled, so the grid scrolls with the
     * enclosing refresh scroll view.
     */
    private void initPluginList() {
        pluginRecyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 2) {
                    @Override
                    // 禁止RecycleView滑动
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
        pluginAdapter = new WefttrToolAdapter(displayToolItems);
        pluginAdapter.setOnToolItemClickListener(this::onToolItemClick);
        pluginRecyclerView.setAdapter(pluginAdapter);
    }

    /**
     * SECURITY_MONITOR under remote login first checks, behind a waiting screen, whether the phone
     * is on the gateway's Wi-Fi; VpnCheckCallback receives the tool to open. Every other tool
     * opens directly.
     */
    private void onToolItemClick(ToolItem toolItem) {
        if ("SECURITY_MONITOR".equals(toolItem.getName()) && !LoginUtil.isLocalLogin()) {
            if (getActivity() instanceof UIActivity) {
                ((UIActivity) getActivity()).showWaitingScreen();
            }
            CommonTransmissionService.getInstance()
                    .isConnectOntWifi(new VpnCheckCallback(this, toolItem));
        } else {
            openToolItem(toolItem);
        }
    }

    @Override
    public void syncSettingMessages() {
        ModuleFactory.getSysSettingModule().syncMessagesDb();
    }

    @Override
    public void showWaiting() {
        ((UIActivity) getActivity()).showWaitingScreen();
    }

    @Override
    public void dismissWaiting() {
        ((UIActivity) getActivity()).dismissWaitingScreen();
    }

    @Override
    public void onTr369DeviceFound(GatewayDevice device) {
        // Only HomeActivity can open the TR-369 device page; any other host ignores the result.
        if (getActivity() == null || !(getActivity() instanceof HomeActivity)) {
            return;
        }
        (((HomeActivity) getActivity())).startTR369OntActivity(device);
    }

    @Override
    public void onWifiQualityLoaded(WiFiQuality quality) {
        // While offline, any quality shows "- -" with the ring at 1, whatever the presenter
        // reports.
        if (ontOnline) {
            if (quality == WiFiQuality.DISCONNECTED) {
                netQualityText.setText(R.string.powerlevel_disconnected);
                progressBar.setTargetProgress(PROGRESS_MIN);
            } else if (quality == WiFiQuality.GOOD) {
                netQualityText.setText(R.string.network_excellent);
                progressBar.setTargetProgress(PROGRESS_FULL);
            } else if (quality == WiFiQuality.MEDIUM) {
                netQualityText.setText(com.huawei.netopen.common.R.string.powerlevel_Mid);
                progressBar.setTargetProgress(PROGRESS_MEDIUM);
            } else {
                netQualityText.setText(com.huawei.netopen.common.R.string.powerlevel_low);
                progressBar.setTargetProgress(PROGRESS_LOW);
            }
        } else {
            netQualityText.setText(EMPTY_VALUE);
            progressBar.setTargetProgress(PROGRESS_MIN);
        }
    }

    @Override
    public void onTrafficLoaded(GatewayTraffic traffic) {
        // Any pending refresh is cancelled first. If offline, placeholders are shown and nothing
        // is rescheduled, so polling stops until an online traffic result arrives.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
        }
        if (!ontOnline) {
            speedDownText.setText(EMPTY_VALUE);
            speedUpText.setText(EMPTY_VALUE);
            downloadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
            uploadUnitText.setText(com.huawei.netopen.common.R.string.uint_Kbps);
            return;
        }
        updateTrafficSpeed(traffic);
        scheduleRefreshMessage();
    }

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler =
            new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // A refresh that fires while the page is hidden is dropped and not
                    // rescheduled.
                    if (message.what == MSG_REFRESH && isVisible()) {
                        presenter.refreshDeviceInfo();
                    }
                }
            };

    /**
     * Each direction shows its speed formatted by NetworkUtils.calculatorSpeed with 2 passed, next
     * to the unit UnitFormatter picks for the same raw value.
     */
    private void updateTrafficSpeed(GatewayTraffic traffic) {
        speedDownText.setText(NetworkUtils.calculatorSpeed(traffic.getDownSpeed(), 2));
        speedUpText.setText(NetworkUtils.calculatorSpeed(traffic.getUpSpeed(), 2));
        downloadUnitText.setText(UnitFormatter.getSpeedUnit(traffic.getDownSpeed()));
        uploadUnitText.setText(UnitFormatter.getSpeedUnit(traffic.getUpSpeed()));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onTopoInfoLoaded(JSONObject topoData) {
        // The spinner stops and hasRefreshedOnt resets before anything else, so every topology
        // result, even an empty one, ends the pull-to-refresh.
        refreshScrollView.onRefreshComplete();
        hasRefreshedOnt = false;

        // 更新是否有未读消息
        queryPlatformMessages();
        // The settings unread count is set to -1 before the unread total is recomputed.
        ModuleFactory.getSysSettingModule().setNotReadMessage(-1);
        refreshUnreadCount();
        refreshOkcList();
        if (topoData == null) {
            showOntOfflineView();
            return;
        }
        try {
            // The error code is read from the "getTopoInfo" object and defaults to "-1" when
            // absent. For example, {"getTopoInfo":{"errorCode":"0","data":{...}}} calls
            // updateOntStatus with the data, "0" and the IS_FROM_RESUME value, or false when that
            // is missing.
            String errorCode =
                    ParamUtils.getStringOrDefault(topoData.getJSONObject("getTopoInfo"), "errorCode", "-1");
            JSONObject data = Objects.requireNonNull(topoData.getJSONObject("getTopoInfo")).getJSONObject("data");
            boolean isFromResume = topoData.getBooleanValue("IS_FROM_RESUME", false);
            // A disconnect code also shows its message as a long toast before the offline display.
            if (NetworkUtils.isDisconnectOnt(errorCode)) {
                ToastUtil.showLong(getActivity(), ErrorCode.getErrorMsg(errorCode));
            }
            updateOntStatus(data, errorCode, isFromResume);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "refreshView JSONException");
        }
    }

    @Override
    public void onSearchResult(SearchResultItem item) {
        String mac = item.getResult();
        String manageType = item.getType().getName();
        String managedStatusSet = item.getManagedType();
        // Under remote EMS management the result goes straight to the host activity. Otherwise
        // searchOntMac first checks for a local session to log out.
        if (isRemoteEmsManage()) {
            resetOntView();
            (((HomeActivity) getActivity())).searchMacResult(mac, manageType, managedStatusSet);
        } else {
            searchOntMac(mac, manageType, managedStatusSet);
        }
    }

    @Override
    public void refreshStatusUi() {
        // Cancels the queued refresh, rebuilds and rebinds the gateway list, reapplies the family
        // query result, then re-queries device info, topology and LAN devices with loading off.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(MSG_REFRESH);
        }
        refreshFamilyList();
        if ((ontItems.size() <= 1) && AppIdUtil.isWeFttr()) {
            familyListArrow.setVisibility(View.INVISIBLE);
        }
        bindFamilyListAdapter();
        refreshFamilyData(false);
        presenter.setLoading(false);
        presenter.refreshDeviceInfo();
        presenter.queryTopoInfo(true);
        presenter.queryLanDeviceList(true);
    }

    @Override
    public void onApTypeLoaded(String apType, String ontType) {
        updateApImage(apType, ontType);
    }

    @Override
    public void onLanDevicesLoaded(Map<String, LanDevice> phones) {
        // Stops at the first LAN device whose IP belongs to this phone and records its MAC as this
        // device's MAC.
        for (Map.Entry<String, LanDevice> entry : phones.entrySet()) {
            if (getActivity() != null && LanDeviceUtil.isThisPhone(entry.getValue().getIp())) {
                BaseApplication.getInstance().setThisDeviceMac(entry.getValue().getMac());
                break;
            }
        }
    }

    @Override
    public void onToolItemsLoaded(List<ToolItem> toolItems) {
        // The deployment content is reloaded first with loading false.
        loadToolItems(false);
        if (toolItems != null) {
            // The caller's list is sorted in place by weight, then copied into toolItems.
            Collections.sort(toolItems, Comparator.comparingInt(ToolItem::getWeight));
            this.toolItems = new ArrayList<>(toolItems);
            displayToolItems.clear();
            if (AppIdUtil.isMaintenance()) {
                // Maintenance shows at most five tools plus a "more" entry that opens
                // NetManageActivity. For example, 7 tools show the first five and "more", six
                // cells in all; exactly 5 tools show all five without "more". The WeFttr app shows
                // every tool, and other builds show none.
                displayToolItems.addAll(
                        toolItems.size() > 5 ? toolItems.subList(0, 5) : toolItems);
                if (toolItems.size() > 5) {
                    ToolItem moreItem = new ToolItem();
                    moreItem.setWeight(60);
                    moreItem.setName("plugin_more");
                    moreItem.setTitle(getString(R.string.network_more_apps));
                    moreItem.setIconResourceId(R.drawable.icon_plugin_more);
                    moreItem.setTargetCls(NetManageActivity.class);
                    moreItem.setCanUseOffline(true);
                    displayToolItems.add(moreItem);
                }
            } else if (AppIdUtil.isWefttrApp()) {
                displayToolItems.addAll(toolItems);
            }
        }
        // Also runs when toolItems is null, in which case the grid keeps its previous contents.
        pluginAdapter.notifyDataSetChanged();
    }
}
