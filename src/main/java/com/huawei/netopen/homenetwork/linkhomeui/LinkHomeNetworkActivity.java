/*
 * Runs the home network screen. It turns topology, traffic, capability and tool-list callbacks
 * from HomeStatusPresenter into the online or offline header, the shortcut slots and the tool
 * grid. WLAN_OKC_FOUND messages pass through OkcFoundRunnable into a bounded queue.
 * processPendingMessage drains that queue one entry at a time into a GlobalDialogActivity install
 * prompt, and only while no install screen is open or pending. One BaseHandler carries the delayed
 * work: a 10-second refresh timeout that is restarted by each traffic update, a 3-second
 * connectivity debounce and retries of the pending queue. init wires presenter, handler, receiver,
 * grid and home presenter in an order the later calls rely on.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import com.huawei.netopen.homenetwork.home.ui.KnowledgeActivity;
import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.ui.view.chartcircleview.DensityUtils;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.entry.OntItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.upgrade.activity.PluginUpgradeActivity;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceRegistry;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.module.home.activity.NetManageActivity;
import com.huawei.netopen.homenetwork.mainpage.ToolCardAdapter;
import com.huawei.netopen.module.setting.activity.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageEventFilter;
import com.huawei.netopen.homenetwork.message.MessageNotifier;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.ont.activity.ConnectedDeviceActivity;
import com.huawei.netopen.module.ont.activity.ApListActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import unnamed.ActivityStateHelper;
import unnamed.AppModeHelper;
import unnamed.BadgeCounter;
import unnamed.DeviceCapability;
import unnamed.DeviceControlInfo;
import unnamed.DeviceNameUtil;
import unnamed.InternetControlManager;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.LocalBroadcastSender;
import unnamed.MessageSender;
import unnamed.NetworkScanner;
import unnamed.NewControlStatusService;
import unnamed.OkcDeviceManager;
import unnamed.OkcMessage;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;
import unnamed.ToolItemProvider;

/**
 * 主界面组网信息管理
 */

public class LinkHomeNetworkActivity extends UIActivity implements HomeDataProvider.Listener, View.OnClickListener,
        BaseHandler.BaseHandlerCallBack, Observer {
    /** 应用数量限制：默认限制为显示四个应用 **/
    private static final int TOOL_LIST_LIMIT_COUNT = 4;

    /**
     * Compared with the names returned by AppUiHelper.getActivityNames in onTopoInfo, so a network
     * error toast appears only while this screen is among them.
     */
    private static final String CLASS_NAME_STRING = "LinkHomeNetworkActivity";

    /**
     * Keys read from the "params" object inside an OKC message's JSON content; BAND_KEY and
     * KIND_KEY are also reused as intent extra names in putDeviceExtras.
     */
    private static final String MAC_ADDR_KEY = "MacAddr";

    private static final String BAND_KEY = "Band";

    private static final String KIND_KEY = "Kind";

    /**
     * Key of the JSON text inside a message data map; handleOkcMessage, OkcFoundRunnable and
     * processPendingMessage all read the content through it.
     */
    private static final String msg_content_key = "msgContent";

    private static final String params_key = "params";

    /**
     * Used both as the message map key and as the PreferenceStore key of the current family, so
     * OkcFoundRunnable can compare the two directly.
     */
    private static final String familyID_key = "familyID";

    /** 离线延迟时间 **/
    private static final int OFF_LINE_DELAY_TIME = 10 * 1000;

    /**
     * Handler what-codes dispatched in callBack. MSG_OFF_LINE is posted by scheduleRefreshTimeout
     * and removed by onGatewayTraffic, refreshPage, showOfflineState, onPause and onDestroy.
     */
    private static final int MSG_OFF_LINE = 1;

    private static final int MSG_CONNECTIVITY_CHANGE = 5;

    private static final int MSG_SHOW_PROGRESS = 4;

    /**
     * Posted by canShowInstallDialog with a 2000 ms delay while a GlobalDialogActivity is still
     * alive, so the queue is retried later instead of being dropped.
     */
    private static final int MSG_PROCESS_PENDING = 49;

    /**
     * Debounce delay for connectivity broadcasts; the receiver removes any queued
     * MSG_CONNECTIVITY_CHANGE before it posts a new one.
     */
    private static final int DELAY_MILLIS_CONNECTIVITY = 3000;

    /**
     * Sent by update whenever the message observable notifies. It makes callBack recount the badge
     * and push the count to the launcher badge.
     */
    private static final int MSG_REFRESH_OKC = 888;

    /**
     * Fixes the display order used by sortToolsByOrder: a tool's position in this list is its sort
     * key, and names not in the list get -1.
     */
    private static final List<String> ORDERED_PLUGIN_KEYS = Collections
            .unmodifiableList(Arrays.asList("PARENT_CONTROL", "INTERNET_PROTECTION", "WIFI_SETTING", "segmentTestSpeed",
                    "segmentTestSpeedv2", "faultdiagnosis", "NETWORK_TOPO", "PLUGIN_KEY_MOTION_DETETION",
                    "PLUGIN_TITLE", "IOT_BOX", "SECURE_INTERNET_ACCESS", "WIFI_EVALUATION", "DISTRIBUTED_TEST",
                    "SUPPORT_GREENSURF", "EAI_TUNNEL", "REPORT", "HOME_REPORT_PLUGIN_NAME", "NETWORK_CONFIG",
                    "INSTALL_DEVICE", "NETWORK_VISITOR", "WIFI_POWER", "WIFI_TIMER", "WIFI_OPTIMIZE",
                    "PLUGIN_KEY_DEVICE_UPGRADE", "APP_CONTROL"));

    private static final String LOG_TAG = LinkHomeNetworkActivity.class.getSimpleName();

    /**
     * 编辑模式界面
     */
    protected int uiType = 0;

    /**
     * Static, so the value is shared by every instance and read by getShownAppCount. It defaults
     * to 4 until loadTools sets it to min(maxCount, displayed tool count).
     */
    private static int shownAppCount = 4;

    /**
     * True only until the first onResume completes; it keeps that first resume from forcing a
     * refresh and, in cloud mode, from enabling polling.
     */
    private boolean firstResume = true;

    protected boolean networkReady;

    protected boolean ontOnline;

    /**
     * Set when startInstallFlow opens the install dialog and cleared in update. While set,
     * canShowInstallDialog refuses to start a second dialog.
     */
    private boolean activityJumpPending;

    /**
     * Full tool list deep-copied in loadTools through a JSON round trip; openNetManage sends the
     * part after the first shownAppCount entries.
     */
    protected List<ToolItem> toolItems = new ArrayList<>();

    /**
     * Tools shown in the slots and in the grid adapter. loadTools clears and refills the same list
     * instance, which the adapter was created with.
     */
    private final List<ToolItem> displayedTools = new ArrayList<>();

    private ToolCardAdapter toolAdapter;

    /**
     * Remembered by openToolItem so jumpToPluginWebView, which ParentControlRouter runs later as a
     * callback, knows which tool to open.
     */
    private ToolItem selectedTool;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> baseHandler;

    /**
     * Filled by checkPluginUpgrade from the "mac" preference, falling back to "last_cloud_mac",
     * and passed on to PluginUpgradeActivity.
     */
    private String deviceId;

    protected Animation fadeAnimation;

    private MessageNotifier messageCenter;

    private AppCommonDialog mobileUpdateDialog;

    private AppCommonDialog wifiUpdateDialog;

    private CustomViewDialog bindDialog;

    /**
     * Holds at most 10 found-device messages. offer fails when it is full, and OkcFoundRunnable
     * then takes the MAC back out of the registry.
     */
    private final LinkedBlockingQueue<Map<String, Object>> productFamilyQueue = new LinkedBlockingQueue<>(10);

    /**
     * Passed to homePresenter.refreshTools in handleTopoResult, so it is false on the first
     * successful topology result after start or a pull refresh and true after that.
     */
    private boolean initialized;

    private HomeStatusPresenter homePresenter;

    protected final List<OntItem> ontList = new ArrayList<>();

    protected List<TextView> tabLabelList = new ArrayList<>();

    protected List<ImageView> tabIconList = new ArrayList<>();

    protected List<ViewGroup> tabLayoutList = new ArrayList<>();

    /**
     * Latest OKC device list from loadOkcDevices. updateOkcBadge adds its size to the badge count,
     * and a null list adds nothing.
     */
    private List<OKCDevInfo> okcList;

    protected TextView offlineDescView;

    protected LinearLayout offlineLayout;

    protected ImageView topLeftButton;

    protected ImageView secondaryButton;

    protected ImageView messageButton;

    protected TextView familyNameView;

    protected RelativeLayout headerLayout;

    protected ImageView messageBadge;

    protected TextView titleView;

    protected ImageView headerImage;

    protected String pageTitle;

    protected PopupWindow popupWindow;

    protected GifView loadingGif;

    protected InterceptLayout normalContainer;

    protected InterceptLayout editContainer;

    protected TextView knowledgeLink;

    protected RelativeLayout fttrKnowledgeLayout;

    protected RelativeLayout sliderKnowledgeLayout;

    protected RecyclerView toolRecyclerView;

    protected ViewPager viewPager;

    protected FrameLayout topFrame;

    protected TeenIndicator teenIndicator;

    protected TextView summaryTextView;

    protected TextView detailTextView;

    protected TextView gatewayLinkView;

    protected TextView statusTextView;

    protected TextView hintTextView;

    protected TextView staLinkView;

    protected RelativeLayout editCardTipLayout;

    protected LinearLayout contentLayout;

    protected int contentOffset;

    protected NetworkStatusView networkStatusView;

    protected RefreshScrollView refreshScrollView;

    private boolean isDestroyed = false;

    /**
     * isOKCCapabilitySupported is read only after onOkcCapability has set isOkcCapabilityLoaded;
     * until then updateLayoutForState does nothing.
     */
    private boolean isOKCCapabilitySupported = false;

    private boolean isOkcCapabilityLoaded = false;

    protected View headerDivider;

    private LinkHomePresenter presenter;

    protected View footerDivider;

    protected View bottomDivider;

    /**
     * Maps a device id to its row view. onDeviceStatusChanged updates only devices that have an
     * entry here.
     */
    protected final ConcurrentHashMap<String, View> familyViews = new ConcurrentHashMap<>();

    /**
     * Debounces connectivity changes: each broadcast restarts the 3000 ms delay. For example,
     * broadcasts at 0, 1 and 2 s give one MSG_CONNECTIVITY_CHANGE at 5 s. baseHandler must already
     * exist, which setupListeners ensures.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
                baseHandler.removeMessages(MSG_CONNECTIVITY_CHANGE);
                baseHandler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGE, DELAY_MILLIS_CONNECTIVITY);
            }
        }
    };

    /**
     * In local mode the back action goes to the home screen through AppUiHelper; otherwise this
     * activity simply finishes.
     */
    private void handleBack() {
        if (AppModeHelper.isLocalMode()) {
            AppUiHelper.navigateToHome(this);
        } else {
            finish();
        }
    }

    /**
     * Forwards OKC status messages as a local broadcast that carries an OkcDeviceEntity. The
     * entity is built from the Type, MacAddr, Band, RSSI and Kind fields of the params object plus
     * the message event.
     */
    private void handleOkcMessage(final MessageData messageData) {
        // wefttr 不支持okc功能
        if (RoleUtil.isFttr()) {
            Logger.info(LOG_TAG, "handleOkcMessage is not support wefttr");
            return;
        }
        // The content is a JSON string under msgContent. A null parse result is logged and
        // dropped, and a parse error is caught and only logged.
        String msg = (String) messageData.getData().get(msg_content_key);
        try {
            JSONObject jsonMsg = JSON.parseObject(msg);
            if (jsonMsg == null) {
                Logger.error(LOG_TAG, "handleOkcMessage content is null");
                return;
            }
            String mac = JsonUtil.optString(jsonMsg.getJSONObject(params_key), MAC_ADDR_KEY);
            final OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
            okcDeviceEntity.setDeviceName(JsonUtil.optString(jsonMsg.getJSONObject(params_key), "Type"));
            okcDeviceEntity.setDeviceId(mac);
            okcDeviceEntity.setDeviceModel(JsonUtil.optString(jsonMsg.getJSONObject(params_key), BAND_KEY));
            okcDeviceEntity.setIpAddress(JsonUtil.optString(jsonMsg.getJSONObject(params_key), "RSSI"));
            okcDeviceEntity.setMacAddress(JsonUtil.optString(jsonMsg.getJSONObject(params_key), KIND_KEY));
            okcDeviceEntity.setRemark(messageData.getMsgEvent());
            Intent intent = new Intent();
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", okcDeviceEntity);
            // Sent through the application-context LocalBroadcastSender under the action
            // "intent.action.okc.news.Entity" with the entity under "intent_key_okc.Entity";
            // receivers must use the same strings.
            LocalBroadcastSender.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "handleOkcMessage exception");
        }
    }

    /**
     * Sets up a two-column grid. Tapping the card's more action opens NetManage, tapping an item
     * routes it through openToolItem, and the edit action opens the presenter's edit menu.
     */
    private void setupToolGrid() {
        // The anonymous layout manager overrides o() to return false; the rest of the grid
        // behaviour comes from GridLayoutManager.
        toolRecyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean o() {
                return false;
            }
        });

        toolAdapter = new ToolCardAdapter(displayedTools, false, this::openNetManage);
        toolAdapter.setOnItemClickListener(this::openToolItem);
        toolAdapter.setOnEditListener(this::showEditMenu);
        toolRecyclerView.setAdapter(toolAdapter);
    }

    /**
     * Shows the bind prompt only when the user is logged in to the cloud, has not opted out, has
     * no stored email or phone, and the stored bindFamilyList parses to a non-empty list.
     */
    private void showBindPromptIfNeeded(boolean emailSupported) {
        String userName = PreferenceStore.getString("userAccount");
        boolean showBindTips = PreferenceStore.getBoolean("BIND_PHONE_TIPS" + userName);
        String email = PreferenceStore.getString("email");
        String phone = PreferenceStore.getString("phone");
        List<GatewayInfo> familyList = FastJsonAdapter
                .parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        final boolean isLogin = !AppModeHelper.isLocalMode();
        if (isLogin && !showBindTips && TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)
                && familyList != null && !familyList.isEmpty()) {
            showBindPhoneDialog(emailSupported);
        }
    }

    /**
     * Creates baseHandler, which later steps need: the connectivity receiver and the message
     * subscription both post to it. It then subscribes this activity to system messages.
     */
    private void registerMessageListeners() {
        baseHandler = new BaseHandler<>(this);
        messageCenter = MessageNotifier.getInstance();
        messageCenter.addObserver(this);

        NewControlStatusService.getInstance().subscribeMessage(new CallbackUtil.ResultCallback<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                if (messageCenter != null) {
                    // Every incoming message is tagged "system" first, so the category check below
                    // always passes and the event filter is the only gate before publishMessage.
                    messageData.setCategoryType("system");
                    String categoryType = messageData.getCategoryType();
                    // A WLAN_OKC_FOUND event is handled twice: it is queued for the install flow
                    // through OkcFoundRunnable, and it is also broadcast by handleOkcMessage in
                    // the next check.
                    if ("WLAN_OKC_FOUND".equalsIgnoreCase(messageData.getMsgEvent())) {
                        ThreadUtils.execute(new OkcFoundRunnable(messageData.getData()));
                    }
                    if (TextUtils.equals("WLAN_OKC_FOUND", messageData.getMsgEvent())
                            || TextUtils.equals("WLAN_OKC_SUCCESS", messageData.getMsgEvent())
                            || TextUtils.equals("WLAN_OKC_FAILED", messageData.getMsgEvent())
                            || TextUtils.equals("EXTERNAP_ONLINE", messageData.getMsgEvent())) {
                        handleOkcMessage(messageData);
                    }
                    if ("system".equals(categoryType)) {
                        if (MessageEventFilter.isFiltered(messageData.getMsgEvent())) {
                            return;
                        }
                        messageCenter.publishMessage(messageData);
                    }
                }
            }
        }, baseHandler);

    }

    /**
     * Reads MacAddr, Type, RSSI, Band and Kind from the params object. It copies them both into
     * the dialog intent extras and into the OkcMessage params map, and returns the MAC for the
     * online check.
     */
    private String putDeviceExtras(Intent intent, JSONObject jsonMsg, OkcMessage<Map<String, String>> okcMessage)
            throws JSONException {
        String mac = JsonUtil.optString(jsonMsg.getJSONObject(params_key), MAC_ADDR_KEY);
        String deviceType = JsonUtil.optString(jsonMsg.getJSONObject(params_key), "Type");
        String rssi = JsonUtil.optString(jsonMsg.getJSONObject(params_key), "RSSI");
        String band = JsonUtil.optString(jsonMsg.getJSONObject(params_key), BAND_KEY);
        String kind = JsonUtil.optString(jsonMsg.getJSONObject(params_key), KIND_KEY);

        intent.putExtra("deviceType", deviceType);
        intent.putExtra("mac", mac);
        intent.putExtra("rssi", rssi);
        intent.putExtra(BAND_KEY, band);
        intent.putExtra(KIND_KEY, kind);

        Map<String, String> params = new HashMap<>();
        params.put("mac", mac);
        params.put("type", deviceType);
        params.put("rssi", rssi);
        params.put("band", band);
        params.put("kind", kind);
        okcMessage.setParams(params);
        return mac;
    }

    /**
     * Looks up the family for the last cloud MAC in the login cache and shows its name; a missing
     * family leaves the label unchanged.
     */
    private void refreshFamilyName() {
        String mac = PreferenceStore.getString("last_cloud_mac");
        FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
        FamilyBean familyInfo = familyBean;
        if (familyInfo != null) {
            final String familyName = familyInfo.getFamilyName();
            familyNameView.setText(familyName);
        }
    }

    private void openMessageTypeList() {
        startActivity(new Intent(this, MessageTypeActivity.class));
    }

    /**
     * Clears the cached Wi-Fi sensitivity and optimize support before attaching the home
     * presenter, so those capabilities are read again for this session.
     */
    private void initPresenters() {
        FeatureCapability.getInstance().setWifiSensitiveSupport(null);
        FeatureCapability.getInstance().setWifiOptimizeSupport(null);
        homePresenter = new HomeStatusPresenter();
        homePresenter.attach(this, this);

        InternetControlManager.getInstance().refresh();

        refreshFamilyName();
        refreshFamilyData();
    }

    /**
     * Opens the install dialog only if the announced MAC is not already online on the LAN. If
     * WaitingInstallationActivity is on top, the message is re-run instead. On a query failure the
     * application's cached LAN list is checked.
     */
    private void startInstallFlow(String deviceMac, Intent intent, Map<String, Object> messageData) {
        LanDeviceManager2.getInstance().queryLanDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap uf) {
                // isDeviceMissing returns false for a null result or device list, so in that case
                // no dialog opens and activityJumpPending stays false.
                if (!isDeviceMissing(deviceMac, uf)) {
                    return;
                }
                Activity curActivity = UIActivity.getLastActivity();
                if (!(curActivity instanceof WaitingInstallationActivity)) {
                    activityJumpPending = true;
                    startActivity(intent);
                } else {
                    // When the waiting screen is already showing, the message is run back through
                    // OkcFoundRunnable instead of opening a second screen.
                    ThreadUtils.execute(new OkcFoundRunnable(messageData));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "updateMessage->getApList:%s", e);
                if (isTargetNotOnline(deviceMac,
                        BaseApplication.getInstance().getLanDevices())) {
                    activityJumpPending = true;
                    startActivity(intent);
                }
            }
        });
    }

    private void resetPresenterState() {
        presenter.reset();
    }

    private void subscribeRefreshEvent() {
        NewControlStatusService.getInstance().subscribeState(new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean refresh) {
                if (refresh) {
                    updateOkcBadge();
                }
            }
        });
    }

    private void applyHeadViewData(JSONObject dataObj) {
        presenter.applyHeadView(dataObj);
    }

    private boolean isDeviceMissing(String deviceMac, LanDeviceWrap uf) {
        if (uf != null && uf.getDevices() != null) {
            List<LanDevice> data = uf.getDevices();
            return isTargetNotOnline(deviceMac, data);
        }
        return false;
    }

    /**
     * Returns true unless a device with this MAC is listed as online; an empty list returns true.
     * When it finds the device online it also removes the MAC from OkcDeviceRegistry, so a later
     * announcement can be queued again.
     */
    private boolean isTargetNotOnline(String deviceMac, List<LanDevice> data) {
        boolean found = false;
        for (LanDevice next : data) {
            if (TextUtils.equals(next.getLanMac(), deviceMac) && next.isOnline()) {
                found = true;
                OkcDeviceRegistry.getInstance().remove(deviceMac);
                break;
            }
        }
        return !found;
    }

    /**
     * Asynchronously replaces okcList with the gateway's OKC devices and refreshes the badge when
     * the list is non-empty.
     */
    public void loadOkcDevices() {
        OkcDeviceManager.getInstance().queryDevices(devices -> setOkcDevices(devices));
    }

    /**
     * Gate for the install dialog. It is false when the gateway's okcCapability is not "1"
     * (skipped if system info is missing), when the waiting screen is on top, when a dialog jump
     * is pending, or when the queue is empty.
     */
    private boolean canShowInstallDialog() {
        SystemInfo systemInfo = getSystemInfo();
        if (systemInfo != null) {
            String okc_capability = systemInfo.getOkcCapability();
            Logger.info(LOG_TAG, "updateMessage:okcCapability=%s", okc_capability);
            if (!(TextUtils.equals("1", okc_capability))) {
                return false;
            }
        }

        Activity currentActivity = UIActivity.getLastActivity();
        if (currentActivity instanceof WaitingInstallationActivity) {
            return false;
        }
        if (activityJumpPending) {
            return false;
        }
        // A live GlobalDialogActivity blocks the dialog for now, but a retry is scheduled through
        // MSG_PROCESS_PENDING after 2000 ms.
        if (currentActivity instanceof GlobalDialogActivity && !currentActivity.isDestroyed()) {
            baseHandler.sendEmptyMessageDelayed(MSG_PROCESS_PENDING, 2000L);
            return false;
        }
        return !productFamilyQueue.isEmpty();
    }

    /**
     * Passes the tools after the first shownAppCount entries as JSON, plus the cached system info.
     * toolItems must hold at least shownAppCount items or subList throws.
     */
    private void openNetManage() {
        Intent intent = new Intent();
        intent.setClass(this, NetManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("netManageList",
                JSON.toJSONString(toolItems.subList(shownAppCount, toolItems.size())));
        intent.putExtra("system_info", getSystemInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * With no topology response, local mode still shows the online state. Cloud mode marks the
     * gateway offline, shows the offline text and stops polling. In both cases a pending timeout
     * refresh is cancelled.
     */
    private void showOfflineState() {
        if (AppModeHelper.isLocalMode()) {
            presenter.showOnlineState();
        } else {
            ontOnline = false;
            BaseApplication.getInstance().setLoggedIn(false);
            presenter.showOfflineDesc(R.string.ont_offline_desc, true);
            homePresenter.stopPolling();
        }
        if (baseHandler != null) {
            baseHandler.removeMessages(MSG_OFF_LINE);
        }
    }

    /**
     * Records the tool before routing because ParentControlRouter may defer the jump until
     * permissions are granted, and then calls jumpToPluginWebView.
     */
    private void openToolItem(ToolItem toolItem) {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        selectedTool = toolItem;
        final SystemInfo systemInfo = homePresenter.getCachedSystemInfo();
        final boolean isLogin = BaseApplication.getInstance().isLoggedIn();
        PermissionDispatcher.OnGrantedCallback jumpTask = this::jumpToPluginWebView;
        ParentControlRouter.route(this, toolItem, isLogin, systemInfo, jumpTask);
    }

    /**
     * Applies a successful topology result (non-null data and errorCode "0"). Anything else goes
     * to showOfflineError.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void handleTopoResult(JSONObject dataObject, String errorCode) {
        if (dataObject != null && "0".equals(errorCode)) {
            String platConnectStatus = JsonUtil.optString(dataObject, "PlatConnStatus");
            String initconfigStatus = JsonUtil.optString(dataObject, "InitConfigStatus");
            String autoRegStatus = JsonUtil.optString(dataObject, "Status");

            // The online state is shown first. The checks below can then mark the gateway offline,
            // or show the unconfigured text and stop polling.
            presenter.showOnlineState();
            ontOnline = true;
            BaseApplication.getInstance().setLoggedIn(true);
            // In local mode a "Failed" PlatConnStatus clears ontOnline and the logged-in flag, but
            // leaves the online view shown above in place.
            if (AppModeHelper.isLocalMode() && "Failed".equalsIgnoreCase(platConnectStatus)) {
                ontOnline = false;
                BaseApplication.getInstance().setLoggedIn(false);
            } else if (!AppModeHelper.isLocalMode() && "Pending".equalsIgnoreCase(initconfigStatus)) {
                presenter.showOfflineDesc(R.string.ont_unconfigured, true);
                homePresenter.stopPolling();
            } else if ("normal".equals(autoRegStatus)) {
                presenter.showOnlineState();
            }

            DeviceCapability.setDeviceType(JsonUtil.optString(dataObject, "DevType"));

            applyHeadViewData(dataObject);

            homePresenter.refreshData();
            // initialized is read before it is set, so the first successful result passes false
            // and later ones pass true until a pull refresh resets it.
            homePresenter.refreshTools(initialized);
            initialized = true;
        } else {
            showOfflineError(errorCode);
        }
    }

    /**
     * Opens the selected plugin page with name and title in the bundle and the plugin entry under
     * "url"; putExtras merges the bundle into the same extras.
     */
    private void jumpToPluginWebView() {
        ToolItem toolItem = selectedTool;
        if (toolItem == null) {
            Logger.error(LOG_TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", toolItem.getName());
        intent.putExtra("url", toolItem.getPluginEntry());
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * uiType picks the layout: 0 shows the normal slot container, 1 shows the edit container
     * without refreshing slots, and 2 shows the top frame and edit container with editing enabled.
     * Any other value is logged. The adapter is notified in every case.
     */
    private void updateToolLayout() {
        switch (uiType) {
            case 0:
                topFrame.setVisibility(View.GONE);
                normalContainer.setVisibility(View.VISIBLE);
                editContainer.setVisibility(View.GONE);
                refreshToolViews();
                toolAdapter.setEditEnabled(false);
                break;
            case 1:
                topFrame.setVisibility(View.GONE);
                normalContainer.setVisibility(View.GONE);
                editContainer.setVisibility(View.VISIBLE);
                toolAdapter.setEditEnabled(false);
                break;
            case 2:
                topFrame.setVisibility(View.VISIBLE);
                normalContainer.setVisibility(View.GONE);
                editContainer.setVisibility(View.VISIBLE);
                refreshToolViews();
                toolAdapter.setEditEnabled(true);
                break;
            default:
                Logger.error(LOG_TAG, "error ui type");
                break;
        }
        toolAdapter.notifyDataSetChanged();
    }

    /**
     * If the first displayed tool is not PARENT_CONTROL, edit layout 1 is forced. Otherwise the
     * layout depends on OKC capability and mode. An empty displayed list leaves the layout
     * unchanged.
     */
    private synchronized void applyToolsVisibility(List<ToolItem> items) {
        if (displayedTools.isEmpty()) {
            return;
        }
        if (!"PARENT_CONTROL".equals(displayedTools.get(0).getName())) {
            uiType = 1;
            updateToolLayout();
        } else {
            updateLayoutForState();
        }
    }

    private void showEditMenu() {
        presenter.showEditMenu();
    }

    private void registerMessageObserver() {
        // 订阅消息
        messageCenter = MessageNotifier.getInstance();
        messageCenter.addObserver(this);
    }

    /**
     * A null or empty list is stored without a badge refresh. A non-empty one triggers
     * updateOkcBadge, which adds its size.
     */
    private void setOkcDevices(List<OKCDevInfo> deviceList) {
        okcList = deviceList;
        if (deviceList != null && !deviceList.isEmpty()) {
            updateOkcBadge();
        }
    }

    /**
     * Marks the gateway offline. Error codes that GatewayNetworkUtils treats as network errors
     * still show the online view; other codes show the offline banner, but only in cloud mode.
     */
    private void showOfflineError(String errorCode) {
        ontOnline = false;
        BaseApplication.getInstance().setLoggedIn(false);
        offlineDescView.setText(R.string.ont_offline_desc);
        if (GatewayNetworkUtils.isNetworkErrorCode(errorCode)) {
            presenter.showOnlineState();
        } else {
            offlineLayout.setVisibility(AppModeHelper.isLocalMode() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Badge count = BadgeCounter count + subscribed hint + okcList size. For example 0 + 0 with a
     * null list gives 0 and hides the badge, while 1 + 0 with three OKC devices gives 4 and shows
     * it.
     */
    public void updateOkcBadge() {
        NewControlStatusService.getInstance().subscribeCount(new CallbackUtil.ResultCallback<Integer>() {
            @Override
            public void handle(Integer hint) {
                int mOkcCount = BadgeCounter.getInstance().getCount() + hint;
                mOkcCount = okcList == null ? mOkcCount : mOkcCount + okcList.size();
                messageBadge.setVisibility(mOkcCount > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Cloud mode only. The platform supports email registration when the "registerType" value
     * contains "2", for example "1,2". If the fetch fails, email support is treated as off. Either
     * way the bind prompt check runs afterwards.
     */
    private void loadRegisterFeature() {
        if (AppModeHelper.isLocalMode()) {
            return;
        }
        // 设置是否支持邮箱手机注册功能
        Logger.debug(LOG_TAG, "setPlatformSupportEmailFeature");
        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                String registerType = map.get("registerType");
                boolean isEmailSupported = registerType.contains("2");
                BaseApplication.getInstance().setPlatformSupportEmail(isEmailSupported);
                showBindPromptIfNeeded(isEmailSupported);
            }

            @Override
            public void exception(ActionException e) {
                BaseApplication.getInstance().setPlatformSupportEmail(false);
                showBindPromptIfNeeded(false);
            }
        });
    }

    /**
     * Scheduled one second after loadTools unless the tip was closed earlier. Any touch while it
     * is visible hides it through dispatchTouchEvent.
     */
    private void showEditCardTip() {
        // With the top frame visible, the content is pushed down 172 dp. The margin is added only
        // while the tip is not already showing.
        if (topFrame.getVisibility() == View.VISIBLE && editCardTipLayout.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin += DensityUtils.dp2px(this, 172.0F);
            contentLayout.setLayoutParams(params);
        }
        editCardTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: registerMessageListeners creates baseHandler before the connectivity receiver
     * that posts to it is registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        registerMessageListeners();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        registerMessageObserver();

        titleView.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);

        refreshScrollView.setOnRefreshListener(LOG_TAG, this::onPullRefresh);
        messageButton.setOnClickListener(this::onMessageClick);
        secondaryButton.setOnClickListener(this::onScanClick);
        networkStatusView.setOptimizationListener(this::onOptimizeClick);
        knowledgeLink.setOnClickListener(this::openKnowledge);
        fttrKnowledgeLayout.setOnClickListener(this::openFttrKnowledge);
        sliderKnowledgeLayout.setOnClickListener(this::openSliderKnowledge);

        // Binds the first shownAppCount slots using its value at this point; refreshToolViews
        // later replaces the listeners of slots 1 onward and of the "more" slot.
        for (int index = 0; index < shownAppCount; index++) {
            int finalIndex = index;
            tabLayoutList.get(index).setOnClickListener(v -> onToolCardClick(finalIndex, v));
            tabLayoutList.get(index).setOnLongClickListener(this::onToolLongPress);
        }

        gatewayLinkView.setOnClickListener(this::openGatewayList);
        staLinkView.setOnClickListener(this::openStaList);
    }

    /**
     * Throttled: once shown, it stays hidden until at least 172800000 ms have passed since the
     * stored time. For example, 100000000 ms later it is skipped. The time is stored before the
     * dialog is built.
     */
    private void showBindPhoneDialog(boolean emailSupported) {
        if (isDestroyed() || isFinishing()) {
            Logger.info(LOG_TAG, "activity isDestroyed or isFinishing");
            return;
        }
        boolean hasBingDialogShow = PreferenceStore.getBoolean("hasBindDialogShow");
        long currentTime = System.currentTimeMillis();
        long lastBindDialogShowTime = PreferenceStore.getLong("lastBindDialogShowTime");
        if (hasBingDialogShow && (currentTime - lastBindDialogShowTime) < 172800000L) {
            return;
        }
        PreferenceStore.putLong("lastBindDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasBindDialogShow", true);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_bind_email_phone, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        int titleId = emailSupported ? R.string.bind_phone_email_title_dialog : R.string.bind_phone_title_dialog;
        tvContent.setText(emailSupported ? R.string.bind_phone_email_content : R.string.bind_phone_content);
        CheckBox cbTip = view.findViewById(R.id.cb_tip);
        bindDialog = new CustomViewDialog.Builder(this)
                .setTitle(titleId).setCustomView(view)
                .setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START)
                .setPositiveText(R.string.bind_now)
                .setPositiveClinkListener(this::openAccountSafe)
                .setNegativeClinkListener(() -> {
                    // The opt-out key includes the account name, so ticking the box suppresses the
                    // prompt only for the user who ticked it, as checked in
                    // showBindPromptIfNeeded.
                    if (cbTip.isChecked()) {
                        String userName = PreferenceStore.getString("userAccount");
                        PreferenceStore.putBoolean("BIND_PHONE_TIPS" + userName, true);
                    }
                })
                .setCancelable(false)
                .setNegativeText(R.string.bind_later).build();
        bindDialog.show();
    }

    private void onToolCardClick(int position, View view) {
        openToolItem(displayedTools.get(position));
    }

    /**
     * Uses the same 172800000 ms throttle as the bind prompt, stored under its own keys, and
     * returns early if the activity is finishing or destroyed.
     */
    private void showWifiUpdateDialog() {
        boolean hasDialogShow = PreferenceStore.getBoolean("hasWifiUpdateDialogShow");
        long currentTime = System.currentTimeMillis();
        long lastDialogShowTime = PreferenceStore.getLong("lastWifiUpdateDialogShowTime");
        if (hasDialogShow && (currentTime - lastDialogShowTime) < 172800000L) {
            return;
        }
        Logger.debug(LOG_TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(), isDestroyed());
        if (isFinishing() || isDestroyed()) {
            return;
        }

        PreferenceStore.putLong("lastWifiUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasWifiUpdateDialogShow", true);
        wifiUpdateDialog = DialogUtil.showAppUpdateDialog(this,
                getString(R.string.upgrade_tip),
                getString(R.string.version_update_tip),
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int choiceNum) {
                        // Choice 0 upgrades once. Choice 1 also stores
                        // ALLOW_WIFI_NETWORK_DOWNLOAD, so promptPluginUpgrade starts later
                        // upgrades on Wi-Fi directly without a dialog.
                        if (choiceNum == 0) {
                            // 确认下载升级，升级插件
                            startPluginUpgrade();
                        } else if (choiceNum == 1) {
                            // 确认下载升级并不再提示
                            startPluginUpgrade();
                            PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * Mobile-data counterpart of showWifiUpdateDialog. Choice 1 stores
     * ALLOW_MOBILE_NETWORK_DOWNLOAD, so later upgrades on mobile data skip this dialog.
     */
    private void showMobileUpdateDialog() {
        boolean hasDialogShow = PreferenceStore.getBoolean("hasMobileUpdateDialogShow");
        long currentTime = System.currentTimeMillis();
        long lastDialogShowTime = PreferenceStore.getLong("lastMobileUpdateDialogShowTime");
        if (hasDialogShow && (currentTime - lastDialogShowTime) < 172800000L) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            Logger.error(LOG_TAG, "showConfirmDialog:isFinishing=%s, isDestroyed=%s",
                    isFinishing(), isDestroyed());
            return;
        }
        PreferenceStore.putLong("lastMobileUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasMobileUpdateDialogShow", true);
        mobileUpdateDialog = DialogUtil
                .showAppUpdateDialog(this, getString(R.string.upgrade_tip),
                        getString(R.string.down_load_plugin_mobile_tips),
                        new AppCommonDialog.OnChoiceClickCallback() {
                            @Override
                            public void confirm(int choiceNum) {
                                if (choiceNum == 0) {
                                    // 确认下载升级，升级插件
                                    startPluginUpgrade();
                                } else if (choiceNum == 1) {
                                    // 确认下载升级并不再提示
                                    startPluginUpgrade();
                                    PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                                }
                            }
                        });
    }

    /**
     * Returning true consumes the long press on the initial slot listeners, so no click follows
     * it.
     */
    private boolean onToolLongPress(View view) {
        presenter.showEditMenu();
        return true;
    }

    /**
     * Needs at least seven slot views and at least shownAppCount displayed tools. Slot 0 gets only
     * the first tool's title next to the animated image, slots 1 to shownAppCount-1 show tools,
     * slot shownAppCount is "more", and the slots after it are hidden.
     */
    private void refreshToolViews() {
        for (int j = 0; j < 7; j++) {
            tabLayoutList.get(j).setVisibility(View.VISIBLE);
        }
        for (int i = 1; i < shownAppCount; i++) {
            ToolItem item = displayedTools.get(i);
            // Tools with a bundled icon resource use it; otherwise the icon is decoded from the
            // plugin's icon file path.
            if (item.getIconResourceId() != 0) {
                tabIconList.get(i).setImageResource(item.getIconResourceId());
            } else {
                Bitmap iconBitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
                tabIconList.get(i).setImageBitmap(iconBitmap);
            }
            tabLabelList.get(i).setText(item.getTitle());
            int finalI = i;
            tabLayoutList.get(i).setOnClickListener(view -> onToolSlotClick(finalI, view));
            tabLayoutList.get(i).setOnLongClickListener(this::onSlotLongPress);
        }
        int moreIndex = shownAppCount;
        tabLabelList.get(moreIndex).setText(R.string.network_more_apps);
        tabIconList.get(moreIndex).setImageResource(R.drawable.icon_plugin_more);
        tabLayoutList.get(moreIndex).setOnClickListener(this::onMoreAppsClick);

        loadingGif.setGifDrawable(R.drawable.gif_parent_ctrl);
        tabLabelList.get(0).setText(displayedTools.get(0).getTitle());

        for (int i = shownAppCount + 1; i < 7; i++) {
            tabLayoutList.get(i).setVisibility(View.GONE);
        }
        // For 3 or 5 shown tools the slot after "more" is made INVISIBLE rather than GONE, so it
        // still takes up its space. For example, with 3 tools slot 4 is invisible and slots 5 and
        // 6 are gone.
        if (shownAppCount == 3 || shownAppCount == 5) {
            tabLayoutList.get(shownAppCount + 1).setVisibility(View.INVISIBLE);
        }
        presenter.showControlDevices(InternetControlManager.getInstance().getControlDevices());
    }

    private void showOptimizeDialog() {
        DialogUtil.showCommonDialog(this, R.string.channel_title, R.string.main_net_optimize_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The status view is set to state 3 before the capability check, so it
                        // changes even when optimization is not supported and no request is sent.
                        networkStatusView.refreshStatus(3);
                        if (DeviceCapability.isOptimizeSupported()) {
                            presenter.optimizeNetwork();
                        }
                    }
                });
    }

    private void openGatewayList(View view) {
        DeviceListActivity.start(this, "gateway");
    }

    /**
     * Sorts in place by each name's index in ORDERED_PLUGIN_KEYS. Unknown names get -1 and come
     * first, and the stable sort keeps their relative order. For example, [WIFI_SETTING, X,
     * PARENT_CONTROL] becomes [X, PARENT_CONTROL, WIFI_SETTING].
     */
    private void sortToolsByOrder(List<ToolItem> tools) {
        Collections.sort(tools, (o1, o2) -> Integer.compare(ORDERED_PLUGIN_KEYS.indexOf(o1.getName()),
                ORDERED_PLUGIN_KEYS.indexOf(o2.getName())));
    }

    /**
     * Cloud mode only. It stores the device id used by startPluginUpgrade and refreshes the plugin
     * list on every successful answer, whatever the upgrade type.
     */
    private void checkPluginUpgrade() {
        if (AppModeHelper.isLocalMode()) {
            return;
        }
        deviceId = PreferenceStore.getString("mac");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceStore.getString("last_cloud_mac");
        }
        ModuleFactory.getUserSDKService().isNeededUpgrade(deviceId,
                new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType type) {
                // 刷新插件列表
                ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                if (type == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    promptPluginUpgrade();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                        e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    private void openStaList(View view) {
        DeviceListActivity.start(this, "sta");
    }

    /**
     * Re-arms the timeout: if no newer traffic cancels it within 10 s, callBack asks the home
     * presenter to refresh its data.
     */
    private void scheduleRefreshTimeout() {
        if (baseHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_OFF_LINE;
            baseHandler.sendMessageDelayed(msg, OFF_LINE_DELAY_TIME);
        }
    }

    /**
     * A pull refresh resets initialized and the badge counter, so the next topology result is
     * handled as a first load with polling and refresh forced on.
     */
    private void onPullRefresh() {
        initialized = false;
        BadgeCounter.getInstance().reset();
        refreshFamilyData();
        homePresenter.resetState();
        homePresenter.setPollingEnabled(true);
        homePresenter.setNeedRefresh(true);
        homePresenter.refreshData();
        loadOkcDevices();
    }

    private void onMessageClick(View view) {
        openMessageTypeList();
    }

    private void onScanClick(View view) {
        presenter.openScan();
    }

    private void onOptimizeClick(View view) {
        showOptimizeDialog();
    }

    private void openKnowledge(View view) {
        final Intent intent = new Intent();
        intent.setClass(this, KnowledgeActivity.class);
        startActivity(intent);
    }

    private void openFttrKnowledge(View v) {
        final Intent intent = new Intent();
        intent.putExtra("detailType", "detail_fttr");
        intent.setClass(this, KnowledgeActivity.class);
        startActivity(intent);
    }

    private void openSliderKnowledge(View v) {
        final Intent intent = new Intent();
        intent.putExtra("detailType", "detail_slider");
        intent.setClass(this, KnowledgeActivity.class);
        startActivity(intent);
    }

    private void openAccountSafe() {
        startActivity(new Intent(LinkHomeNetworkActivity.this, AccountSafeV2Activity.class));
    }

    /**
     * Like subscribeRefreshEvent, but registered with this activity as owner; a true refresh
     * signal recounts the badge.
     */
    private void registerUpdateListener() {
        NewControlStatusService.getInstance().subscribeWithOwner(this, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean refresh) {
                if (refresh) {
                    updateOkcBadge();
                }
            }
        });
    }

    /**
     * 弹窗提示插件升级
     */
    private void promptPluginUpgrade() {
        // 检测到枢轴升级，如果当前网络为手机，且数据不能下载升级，则展示弹窗不再提示的弹窗
        if (LocationHelper.isMobileNetwork(this)
                && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showMobileUpdateDialog();
        } else if (!LocationHelper.isMobileNetwork(this)
                && !PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            // 如果当前网络为wifi，且不允许下载更新包
            showWifiUpdateDialog();
        } else {
            startPluginUpgrade();
        }
    }

    private void onToolSlotClick(int position, View view) {
        openToolItem(displayedTools.get(position));
    }

    /**
     * Waits for onOkcCapability. Then it picks layout 2 when OKC is supported and 0 when it is
     * not, and local mode always forces layout 1.
     */
    private void updateLayoutForState() {
        if (!isOkcCapabilityLoaded) {
            return;
        }

        uiType = isOKCCapabilitySupported ? 2 : 0;
        if (AppModeHelper.isLocalMode()) {
            uiType = 1;
        }

        updateToolLayout();
    }

    private void startPluginUpgrade() {
        Intent intent = new Intent(this, PluginUpgradeActivity.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    /**
     * Returns false, so the long press is not consumed and the slot may still deliver its click
     * after the edit menu opens.
     */
    private boolean onSlotLongPress(View view) {
        presenter.showEditMenu();
        return false;
    }

    public static int getShownAppCount() {
        return shownAppCount;
    }

    private void onMoreAppsClick(View view) {
        openNetManage();
    }

    public SystemInfo getSystemInfo() {
        return homePresenter.getCachedSystemInfo();
    }

    public void selectDevice(String deviceId) {
        InternetControlManager.getInstance().setSelectedDevice(deviceId);
    }

    /**
     * Family info is queried only as a trigger. Success and failure both end in
     * presenter.refreshFamilies, and the returned list is not read here.
     */
    public void refreshFamilyData() {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                presenter.refreshFamilies();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "refreshFamilyData queryFamilyInfoList ActionException %s", e.toString());
                presenter.refreshFamilies();
            }
        });
    }

    /**
     * Cancels the pending timeout and forces a fresh data load with polling enabled.
     */
    public void refreshPage() {
        if (baseHandler != null) {
            baseHandler.removeMessages(MSG_OFF_LINE);
        }
        refreshFamilyData();

        homePresenter.refreshData();
        homePresenter.setPollingEnabled(true);
        homePresenter.setNeedRefresh(true);
    }

    @Override
    public void onOkcCapability(boolean supported) {
        isOKCCapabilitySupported = supported;
        isOkcCapabilityLoaded = true;
    }

    /**
     * Each traffic update cancels the pending timeout. While the gateway is online a new 10 s
     * timeout is armed, so the refresh fires only after 10 s without traffic.
     */
    @Override
    public void onGatewayTraffic(GatewayTraffic traffic) {
        if (baseHandler != null) {
            baseHandler.removeMessages(MSG_OFF_LINE);
        }
        if (!ontOnline) {
            return;
        }
        scheduleRefreshTimeout();
    }

    /**
     * Stores the MAC of the first device whose IP DeviceNameUtil reports as LAN as the application
     * token; if several match, the map's iteration order decides which one.
     */
    @Override
    public void onLanDevicesUpdated(Map<String, LanDevice> devices) {
        for (Map.Entry<String, LanDevice> entry : devices.entrySet()) {
            if (DeviceNameUtil.isLanIp(this, entry.getValue().getIp())) {
                BaseApplication.getInstance().setToken(entry.getValue().getMac());
                break;
            }
        }
    }

    /**
     * Every topology response, including a null one, first ends the pull refresh and refreshes OKC
     * badge state. Only then is the content parsed.
     */
    @Override
    public void onTopoInfo(JSONObject response) {
        refreshScrollView.onRefreshComplete();
        subscribeRefreshEvent();
        BadgeCounter.getInstance().setCount(-1);
        updateOkcBadge();
        loadOkcDevices();
        if (response != null) {
            try {
                String errorCode = JsonUtil.optString(response.getJSONObject("getTopoInfo"), "errorCode");
                // An empty errorCode, including one missing from the response, becomes "-1", so it
                // never matches the "0" success code in handleTopoResult.
                if ("".equals(errorCode)) {
                    errorCode = "-1";
                }

                JSONObject dataObject = response.getJSONObject("getTopoInfo").getJSONObject("data");
                if (GatewayNetworkUtils.isNetworkErrorCode(errorCode)
                        && AppUiHelper.getActivityNames(this).contains(CLASS_NAME_STRING)) {
                    ToastUtil.showLong(this, ErrorMessageUtil.getErrorMessage(errorCode));
                }

                handleTopoResult(dataObject, errorCode);
            } catch (JSONException jsone) {
                Logger.error(LOG_TAG, "refreshHeadView JSONException");
            }
        } else {
            showOfflineState();
        }
    }

    /**
     * Runs handler messages on the handler's thread. What-codes without a case here are ignored.
     */
    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case MSG_OFF_LINE:
                homePresenter.refreshData();
                break;
            case MSG_PROCESS_PENDING:
                processPendingMessage();
                break;
            case MSG_REFRESH_OKC:
                // The count is read after setCount(-1) and handed to ActivityStateHelper as the
                // app badge count, separately from the in-screen badge refresh.
                BadgeCounter.getInstance().setCount(-1);
                int okcCount = BadgeCounter.getInstance().getCount();
                updateOkcBadge();
                ActivityStateHelper.setBadgeCount(getApplicationContext(), okcCount);
                break;
            case MSG_CONNECTIVITY_CHANGE:
                NewControlStatusService.getInstance().refreshConnectivity(this, this, baseHandler);
                break;
            default:
                break;
        }
    }

    /**
     * Removes at most one queued message per call and only when canShowInstallDialog allows it.
     * Later entries wait for update, onResume or a delayed retry to call this again.
     */
    public void processPendingMessage() {
        if (!canShowInstallDialog()) {
            return;
        }
        Map<String, Object> messageData = productFamilyQueue.poll();
        if (messageData == null) {
            return;
        }

        String msg = (String) messageData.get(msg_content_key);
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Intent intent = new Intent(this, GlobalDialogActivity.class);

        // The registry is cleared once it reaches 30 MACs, so devices announced earlier can be
        // queued again.
        if (OkcDeviceRegistry.getInstance().size() >= 30) {
            OkcDeviceRegistry.getInstance().clear();
        }
        baseHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        loadOkcDevices();
        try {
            JSONObject jsonMsg = JSON.parseObject(msg);
            OkcMessage<Map<String, String>> okcMessage = new OkcMessage<>();
            // Parses the content, fills the dialog intent and an OkcMessage of type
            // device_install, sends that message, and then checks whether the device is already
            // online before any screen opens.
            String mac = putDeviceExtras(intent, jsonMsg, okcMessage);
            okcMessage.setType("device_install");
            MessageSender.getInstance().send(okcMessage);
            startInstallFlow(mac, intent, messageData);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "updateMessage->error");
            // A parse failure drops this entry and clears the message center's messages.
            messageCenter.clearMessages();
        }
    }

    /**
     * While the edit tip is visible, the first touch anywhere hides it, records it as closed so it
     * is not scheduled again, and consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (editCardTipLayout.getVisibility() == View.VISIBLE) {
            editCardTipLayout.setVisibility(View.GONE);
            PreferenceStore.putBoolean("isCloseEditCardTip", true);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linkhome_main_network;
    }

    /**
     * Updates the row of one controlled device: the progress bar is hidden and the policy text is
     * rebuilt from its control info. Unknown rows or missing control info are ignored.
     */
    @Override
    public void onDeviceStatusChanged(String deviceId) {
        View entry = familyViews.get(deviceId);
        if (entry == null) {
            return;
        }
        DeviceControlInfo deviceControlInfo = InternetControlManager.getInstance().getDeviceControlInfo(deviceId);
        if (deviceControlInfo == null) {
            return;
        }

        TextView controlInfo = entry.findViewById(R.id.detail_policy);

        View progressBar = entry.findViewById(R.id.top_progressBar);
        progressBar.setVisibility(View.GONE);

        // The time limit is parsed with 0 as the fallback. ALLOW_ALL shows the paused text, a
        // non-zero limit such as 30 is formatted in the highlight colour, and 0 shows the no-net
        // text.
        int timeCount = StringUtils.stringToInt(deviceControlInfo.getTimeLimit(), 0);

        if (deviceControlInfo.getPolicy() != null
                && deviceControlInfo.getPolicy() == BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL) {
            controlInfo.setText(getString(R.string.gateway_parent_pause_control));
        } else if (timeCount != 0) {
            int colorInt = getColor(R.color.linkhome_mainpage_network_status_nice_color);
            String timeStr = String.valueOf(timeCount);
            CharSequence textContent = DateUtil.getControlDeviceNetTimeStr(this, timeStr,
                    getString(R.string.time_today_already_net), colorInt);
            controlInfo.setText(textContent);
        } else {
            controlInfo.setText(getString(R.string.time_today_no_net));
        }

        TimeDurationCfg timeDuration = deviceControlInfo.getTimeDuration();
        if (timeDuration != null) {
            int rewardTime = timeDuration.getRewardTime();
            presenter.updateRewardTime(rewardTime, deviceId);
        }
    }

    /**
     * presenter must exist before resetPresenterState and before any callback, and setupToolGrid
     * must run before loadTools uses toolAdapter. homePresenter is created in initPresenters
     * before getSystemInfo can be called.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new LinkHomePresenter(this);
        resetPresenterState();
        setupListeners();
        setupToolGrid();
        initPresenters();
        checkPluginUpgrade();
        loadRegisterFeature();
    }

    @Override
    public void onWifiQuality(WiFiQuality wifiQuality, int qualityLevel) {
        presenter.updateWifiQuality(wifiQuality, qualityLevel);
    }

    /**
     * Request code 255 reloads the tool list without the visible-name filter. 1001 reloads control
     * info when the stored flag asks for it, otherwise refreshes the presenter, and then resets
     * the flag. 1112 always reloads control info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 255) {
            onToolsUpdated(toolItems, false);
        } else if (requestCode == 1001) {
            if (PreferenceStore.getBoolean("isRefreshControlDeviceInfo", false)) {
                homePresenter.reloadControlInfo();
            } else {
                presenter.refreshInfo();
            }
            // 标记置为默认值
            PreferenceStore.putBoolean("isRefreshControlDeviceInfo", false);
        } else if (requestCode == 1112) {
            homePresenter.reloadControlInfo();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_ont) {
            OntManageActivity.start(this);
        } else if (viewId == R.id.img_sta) {
            ConnectedDeviceActivity.start(this);
        } else if (viewId == R.id.img_ap) {
            ApListActivity.start(this);
        } else if (viewId == R.id.iv_back) {
            handleBack();
        } else if (viewId == R.id.local_login) {
            HomeNavigator.openLocalLogin(this);
        }
    }

    /**
     * Clears all handler messages and drops the handler before detaching the presenters,
     * dismissing dialogs, removing the observer and unregistering the connectivity receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (baseHandler != null) {
            baseHandler.removeMessages(MSG_OFF_LINE);
            baseHandler.removeCallbacksAndMessages(null);
            baseHandler = null;
        }
        homePresenter.detach();
        presenter.release();

        if (mobileUpdateDialog != null) {
            mobileUpdateDialog.dismiss();
            mobileUpdateDialog = null;
        }
        if (wifiUpdateDialog != null) {
            wifiUpdateDialog.dismiss();
            wifiUpdateDialog = null;
        }

        if (bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }

        if (messageCenter != null) {
            messageCenter.deleteObserver(this);
        }
        NetworkScanner.getInstance().stop();

        unregisterReceiver(connectivityReceiver);
        NetworkScanner.getInstance().stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseHandler != null) {
            baseHandler.removeMessages(MSG_OFF_LINE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * The animated image is restarted for every layout except 1.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (uiType != 1) {
            loadingGif.restartGif();
        }
    }

    /**
     * Local mode hides the cloud header, message and scan buttons and the badge. The home
     * presenter is then re-armed: polling is enabled in local mode or on any resume after the
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppModeHelper.isLocalMode()) {
            headerLayout.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
            messageBadge.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        }

        homePresenter.resetState();
        homePresenter.setPollingEnabled(AppModeHelper.isLocalMode() || !firstResume);
        homePresenter.setNeedRefresh(!firstResume);
        registerUpdateListener();
        subscribeRefreshEvent();
        updateOkcBadge();
        loadOkcDevices();
        processPendingMessage();
        firstResume = false;
    }

    /**
     * Without the filter flag, tools are sorted and only names in VISIBLE_TOOL_NAMES are kept.
     * With it, the first maxCount are kept. For example, with maxCount 4, six filtered tools give
     * four shown, while two visible tools give shownAppCount 2.
     */
    @Override
    public void loadTools(List<ToolItem> pluginList, boolean needFilter, int maxCount) {
        if (pluginList != null) {
            displayedTools.clear();
            if (!needFilter) {
                sortToolsByOrder(pluginList);
                displayedTools.addAll(
                        pluginList.stream().filter(itemTool -> ToolItemProvider.VISIBLE_TOOL_NAMES.contains(itemTool.getName()))
                                .collect(Collectors.toList()));
            } else {
                displayedTools.addAll(pluginList.size() > maxCount ? pluginList.subList(0, maxCount) : pluginList);
            }
            // toolItems becomes an independent copy of the full list, not of the filtered one, so
            // later changes to pluginList do not reach it.
            toolItems = JSON.parseArray(JSON.toJSONString(pluginList), ToolItem.class);
            shownAppCount = Math.min(maxCount, displayedTools.size());
            toolAdapter.setToolsLoaded(true);
            applyToolsVisibility(pluginList);
        }

        if (!PreferenceStore.getBoolean("isCloseEditCardTip")) {
            BaseApplication.getInstance().getMainHandler().postDelayed(this::showEditCardTip, 1000);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean darkTextColor, boolean adjust) {
        super.setStatusBar(R.color.linkhome_mainpage_background_color, darkTextColor, adjust);
    }

    /**
     * The reload flag is passed on as needFilter, and the slot count is capped at
     * TOOL_LIST_LIMIT_COUNT.
     */
    @Override
    public void onToolsUpdated(List<ToolItem> tools, boolean reload) {
        loadTools(tools, reload, TOOL_LIST_LIMIT_COUNT);
    }

    /**
     * Called by the message notifier. It schedules a badge recount, clears the pending-jump flag
     * set when the install dialog opened, and tries the next queued message.
     */
    @Override
    public void update(final Observable observable, final Object object) {
        baseHandler.sendEmptyMessage(MSG_REFRESH_OKC);
        activityJumpPending = false;
        processPendingMessage();
    }

    /**
     * Screens one found-device message and queues it for the install dialog, then tries to drain
     * the queue.
     */
    private class OkcFoundRunnable implements Runnable {
        private Map<String, Object> messageData;

        OkcFoundRunnable(Map<String, Object> messageData) {
            this.messageData = messageData;
        }

        @Override
        public void run() {
            String familyID = (String) messageData.get(familyID_key);
            String currentFamilyID = PreferenceStore.getString(familyID_key);
            boolean matchFamily = TextUtils.equals(currentFamilyID, familyID);
            // With no stored family every message passes. With a stored family only messages
            // carrying the same familyID pass; for example, stored "A" drops a message for "B".
            if (!TextUtils.isEmpty(currentFamilyID) && !matchFamily) {
                return;
            }
            String msg = (String) messageData.get(msg_content_key);
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            try {
                JSONObject jsonMsg = JSON.parseObject(msg);
                String mac = JsonUtil.optString(jsonMsg.getJSONObject(params_key), MAC_ADDR_KEY);
                // Only the first announcement of a MAC is queued. Repeats are dropped while the
                // MAC stays in the registry, and a full queue, isTargetNotOnline or the 30-entry
                // clear later lets it through again.
                if (!OkcDeviceRegistry.getInstance().contains(mac)) {
                    OkcDeviceRegistry.getInstance().add(mac);
                    if (!productFamilyQueue.offer(messageData)) {
                        OkcDeviceRegistry.getInstance().remove(mac);
                    }
                }
                // The drain runs even when this MAC was a repeat, so messages already waiting
                // still get a chance to be shown.
                if (productFamilyQueue.size() > 0) {
                    processPendingMessage();
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "ProductRunnable->error %s", e.toString());
            }
        }
    }
}
