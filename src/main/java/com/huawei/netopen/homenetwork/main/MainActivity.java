/*
 * Hosts the single main-page fragment and routes device status messages from
 * NewControlStatusService. Each unfiltered message is tagged system and handed to the message
 * notifier, OKC events are rebroadcast locally as an entity, and WLAN_OKC_FOUND data goes through
 * a per-MAC cache into a ten-slot pending queue. processPendingMessages drains that queue one
 * entry per call; it is called from the device runnable, the handler, later resumes and each
 * notifier update. A drained entry is reported, checked against the LAN device list, and opens
 * GlobalDialogActivity only when the MAC is not online, after which launchingActivity holds
 * further draining until the next notifier update. Startup also checks for a plugin upgrade and
 * may ask before downloading.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.upgrade.activity.PluginUpgradeActivity;
import com.alibaba.fastjson.JSON;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.upgrade.activity.CheckUpgradeActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.module.setting.activity.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageEventFilter;
import com.huawei.netopen.homenetwork.message.MessageNotifier;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActivityStateHelper;
import unnamed.ReportEvent;
import unnamed.TimeZoneHelper;
import unnamed.EventReporter;
import unnamed.LocalBroadcaster;
import unnamed.CacheManager;
import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import unnamed.MessageSyncHelper;
import unnamed.MessageCountManager;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.NewControlStatusService;

/**
 * @desc 程序页面
 */
public class MainActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Handler code for a network switch, handled by passing the change to NewControlStatusService.
     */
    private static final int MSG_CONNECTIVITY_CHANGED = 5;

    /**
     * Debounce for connectivity broadcasts: each broadcast removes the pending message and posts
     * it again, so a burst of switches within 3000 ms yields a single onNetworkChanged call, 3 s
     * after the last broadcast.
     */
    private static final int CONNECTIVITY_DELAY_MS = 3 * 1000;

    /**
     * Handler code that refreshes the red dot and the app badge; posted 2 s after syncMessages and
     * at once on every notifier update.
     */
    private static final int MSG_SYNC_MESSAGES = 888;

    /**
     * Used both for retrying the queue while a GlobalDialogActivity is alive and for delaying the
     * count refresh after syncMessages.
     */
    private static final int SHORT_DELAY_MS = 2 * 1000;

    private static final int NO_VALUE = -1;

    private static final int MAIN_TYPE_DEFAULT = 0;

    /**
     * With this main_type value checkPluginUpgrade returns at once, so no upgrade query is made.
     */
    private static final int MAIN_TYPE_PLUGIN = 1;

    /**
     * Key in message data maps for the raw JSON text, whose params object carries MacAddr, Type,
     * RSSI, Band and Kind.
     */
    private static final String KEY_MSG_CONTENT = "msgContent";

    private static final String KEY_PARAMS = "params";

    private static final String KEY_MAC_ADDR = "MacAddr";

    private static final String KEY_BAND = "Band";

    private static final String KEY_KIND = "Kind";

    private static final int MSG_PENDING_START = 4;

    /**
     * Handler code that calls processPendingMessages again, posted with a 2 s delay while a
     * GlobalDialogActivity is still alive.
     */
    private static final int MSG_PROCESS_PENDING = 49;

    /**
     * Created in init before the receiver and the message callback are registered, since both post
     * to it; every message on it is removed in onDestroy.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 网络切换
                handler.removeMessages(MSG_CONNECTIVITY_CHANGED);
                handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGED, CONNECTIVITY_DELAY_MS);
            }
        }
    };

    /**
     * Shared notifier this activity observes; the message callback drops messages while it is
     * null.
     */
    private MessageNotifier messageCenter;

    /**
     * The only fragment in fragments; processPendingMessages, callBack and the permission handler
     * use it without a null check, so they rely on initFragments having run in init.
     */
    private MyFamilyNetworkFragmentNew familyNetworkFragment;

    private List<Fragment> fragments;

    /**
     * Null until the first switch, which switchFragment replaces with an unattached placeholder.
     */
    private Fragment currentFragment;

    private int mainType;

    /**
     * MAC used for the upgrade query and passed as deviceId to the plugin upgrade page; taken from
     * the mac preference, falling back to last_cloud_mac.
     */
    private String deviceMac;

    private static final int PENDING_QUEUE_CAPACITY = 10;

    /**
     * Bounded FIFO of WLAN_OKC_FOUND data maps; with capacity 10, an eleventh offer returns false
     * instead of blocking. It is filled from worker threads by DeviceMessageRunnable and drained
     * by whichever thread calls processPendingMessages.
     */
    private final LinkedBlockingQueue<Map<String, Object>> pendingMessages = new LinkedBlockingQueue<Map<String, Object>>(PENDING_QUEUE_CAPACITY);

    public int getMainType() {
        return mainType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "");
        // Must exist before the receiver and message callback below are registered, because both
        // post to it.
        handler = new BaseHandler<>(this);
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityIntentFilter);
        // WebView debugging follows the app's FLAG_DEBUGGABLE bit, so it is on only for debuggable
        // builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Read before checkPluginUpgrade, which depends on it.
        mainType = getIntent().getIntExtra("main_type", MAIN_TYPE_DEFAULT);
        LocaleUtils.refresh();
        registerMessageListener();
        // Creates familyNetworkFragment, which later handler and queue code dereference directly.
        initFragments();
        checkPluginUpgrade();
        TimeZoneHelper.getInstance().init();
    }

    @Override
    protected void setStatusBar(int i, boolean b, boolean darkMode) {
        // The colour and light flag passed in are not used; every call applies gray_background_v3
        // and true, keeping only darkMode.
        super.setStatusBar(R.color.gray_background_v3, true, darkMode);
    }

    private void registerMessageListener() {
        messageCenter = MessageNotifier.getInstance();
        messageCenter.addObserver(this);
        // 设置监听
        NewControlStatusService.getInstance().setMessageCallback(new CallbackUtil.ResultCallback<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                if (messageCenter != null) {
                    // The category is set to system just before it is read back, so categoryType
                    // comes from this assignment.
                    messageData.setCategoryType("system");
                    String categoryType = messageData.getCategoryType();
                    // 设备上线
                    if (!RoleUtil.isWefttr() && "WLAN_OKC_FOUND".equalsIgnoreCase(messageData.getMsgEvent())) {
                        ThreadUtils.execute(new DeviceMessageRunnable(messageData.getData()));
                    }
                    // 处理断网一键修复消息
                    if (TextUtils.equals("WLAN_OKC_FOUND", messageData.getMsgEvent()) || TextUtils.equals("WLAN_OKC_SUCCESS", messageData.getMsgEvent()) || TextUtils.equals("WLAN_OKC_FAILED", messageData.getMsgEvent()) || TextUtils.equals("EXTERNAP_ONLINE", messageData.getMsgEvent())) {
                        handleOkcMessage(messageData);
                    }
                    if ("system".equals(categoryType)) {
                        if (MessageEventFilter.isFiltered(messageData.getMsgEvent())) {
                            return;
                        }
                        messageCenter.addMessage(messageData);
                    }
                }
            }
        }, handler);
    }

    /**
     * 处理断网一键恢复的消息
     *
     * @param messageData 业务数据
     */
    private void handleOkcMessage(MessageData messageData) {
        if (RoleUtil.isWefttr()) {
            Logger.info(TAG, "handleOkcMessage is not support wefttr");
            return;
        }
        // Expects msgContent to be a String in the data map; null or empty content yields a null
        // object, logged below.
        Map<String, Object> map = messageData.getData();
        String msgContent = (String) map.get(KEY_MSG_CONTENT);
        try {
            JSONObject jsonObject = JSON.parseObject(msgContent);
            if (jsonObject == null) {
                Logger.error(TAG, "handleOkcMessage content is null");
                return;
            }
            // All fields come from the same params object, fetched again for each call.
            String macAddr = JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), KEY_MAC_ADDR);
            OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
            okcDeviceEntity.setDeviceName(JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), "Type"));
            okcDeviceEntity.setDeviceId(macAddr);
            okcDeviceEntity.setDeviceModel(JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), KEY_BAND));
            okcDeviceEntity.setIpAddress(JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), "RSSI"));
            okcDeviceEntity.setMacAddress(JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), KEY_KIND));
            // The event name is kept in remark, so listeners can tell FOUND, SUCCESS, FAILED and
            // EXTERNAP_ONLINE apart.
            okcDeviceEntity.setRemark(messageData.getMsgEvent());
            Intent intent = new Intent();
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", okcDeviceEntity);
            LocalBroadcaster localBroadcaster = LocalBroadcaster.getInstance(BaseApplication.getInstance());
            localBroadcaster.sendBroadcast(intent);
        } catch (JSONException e) {
            // Malformed JSON is only logged and nothing is broadcast.
            Logger.error(TAG, "handleOkcMessage JSONException");
        }
    }

    /**
     * 加载fragment
     */
    private void initFragments() {
        // The list instance is reused across onNewIntent calls, but a new fragment is still built
        // each time and replaces familyNetworkFragment.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        familyNetworkFragment = new MyFamilyNetworkFragmentNew();
        fragments.add(familyNetworkFragment);
        // A freshly created fragment never equals the current one, so this switch always runs a
        // transaction.
        switchFragment(currentFragment, fragments.get(0));
    }

    /**
     * Runs on a ThreadUtils worker: keeps only maps for the current family, queues each MAC once,
     * then tries to drain the queue. Also pushes a map back when the install screen is already on
     * top.
     */
    private class DeviceMessageRunnable implements Runnable {
        private Map<String, Object> data;

        DeviceMessageRunnable(Map<String, Object> map) {
            data = map;
        }

        @Override
        public void run() {
            // 只提示当前家庭网络的产品上线
            String id = (String) data.get("familyID");
            // With no stored familyID every message passes; otherwise the message's familyID must
            // match exactly. Example: stored A, message B is dropped; stored empty, any message is
            // kept.
            String familyID = PreferenceStore.getString("familyID");
            boolean isFamily = TextUtils.equals(familyID, id);
            if (!TextUtils.isEmpty(familyID) && !isFamily) {
                Logger.error(TAG, "ProductRunnable:isFamily=%s", isFamily);
                return;
            }
            // Empty content is dropped before the MAC cache is touched, so the same MAC can still
            // be queued later.
            String content = (String) data.get(KEY_MSG_CONTENT);
            if (TextUtils.isEmpty(content)) {
                Logger.error(TAG, "ProductRunnable:content=%s", content);
                return;
            }
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
                String macAddr = JsonUtil.optString(jsonObject.getJSONObject(KEY_PARAMS), KEY_MAC_ADDR);
                // A MAC is queued only the first time it is seen. It is seen again only after the
                // queue was full, after isDeviceAbsent finds it online and removes it, or after
                // processPendingMessages clears the cache at 30 entries.
                if (!com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().contains(macAddr)) {
                    com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().add(macAddr);
                    // offer() fails while 10 entries are queued. Entries leave only through the poll
                    // in processPendingMessages, one per call.
                    if (!pendingMessages.offer(data)) {
                        // Removing the cache entry lets a later message for this MAC be queued
                        // once there is room. Example: ten maps queued, the eleventh MAC is
                        // cached, offer fails, and the MAC is removed again.
                        com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().remove(macAddr);
                    }
                }
                // The drain is tried even when this MAC was already cached, so a repeated message
                // still moves the queue along.
                if (!pendingMessages.isEmpty()) {
                    processPendingMessages();
                }
            } catch (JSONException e) {
                Logger.error(TAG, "ProductRunnable->error");
            }
        }
    }

    private void checkPluginUpgrade() {
        // 检查是否需要根据传过来的值加载插件升级页面
        if (mainType == MAIN_TYPE_PLUGIN) {
            return;
        }
        // The fallback may still leave deviceMac empty when it is passed to isNeededUpgrade.
        deviceMac = PreferenceStore.getString("mac");
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = PreferenceStore.getString("last_cloud_mac");
        }
        Callback<ISmarthomeEngineService.UpgradeType> callback = new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType result) {
                // 刷新插件列表
                ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                // The plugin list is refreshed for every result; only UPGRADE goes on to the
                // download check.
                if (result == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    checkUpgradeDownloadPermission();
                }
            }

            @Override
            public void exception(ActionException e) {
                // Failures are only logged, and no prompt appears.
                Logger.error(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s", e.getErrorCode(), e.getErrorMessage());
            }
        };
        ModuleFactory.getUserSDKService().isNeededUpgrade(deviceMac, callback);
    }

    private void switchFragment(Fragment from, Fragment to) {
        // A null from becomes an unattached Fragment so the later calls on from have an object.
        if (from == null) {
            from = new Fragment();
        }
        // 切换disFragment，只有不一样的时候才切换
        if (!from.equals(to)) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().r();
            boolean alreadyAdded = getSupportFragmentManager().q0(to.getClass().getName()) != null;
            // currentFragment names to before the transaction is built and committed.
            currentFragment = to;
            getSupportFragmentManager().l0();
            boolean removing = to.m0();
            beginTransaction = beginTransaction.y(from);
            // The transaction step is chosen first by the removing flag of to, then by
            // alreadyAdded; both adding branches pass fl_fragment_container and to's class name.
            if (removing) {
                beginTransaction = beginTransaction.T(to);
            } else if (alreadyAdded) {
                beginTransaction = beginTransaction.D(R.id.fl_fragment_container, to, to.getClass().getName());
            } else {
                beginTransaction = beginTransaction.g(R.id.fl_fragment_container, to, to.getClass().getName());
            }
            beginTransaction.r();
            from.v2(false);
            to.v2(true);
        }
    }

    /**
     * 根据网络类型决定是否弹出插件升级提示
     */
    private void checkUpgradeDownloadPermission() {
        // Network type and its allow flag choose the path: mobile without
        // ALLOW_MOBILE_NETWORK_DOWNLOAD shows the mobile dialog, any other network without
        // ALLOW_WIFI_NETWORK_DOWNLOAD shows the Wi-Fi dialog, otherwise the upgrade page opens
        // directly.
        if (LocationHelper.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showMobileUpdateDialog();
        } else if (!LocationHelper.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {

            showWifiUpdateDialog();
        } else {
            startPluginUpgradeActivity();
        }

    }

    private void showWifiUpdateDialog() {
        // 两天内不重复弹框
        if (PreferenceStore.getBoolean("hasWifiUpdateDialogShow") && (System.currentTimeMillis() - PreferenceStore.getLong("lastWifiUpdateDialogShowTime") < 172800000L)) {
            return;
        }
        // Checked before the timestamp is written, so a dialog not shown for this reason does not
        // start a new 48-hour window.
        if (isFinishing()||isDestroyed()) {
            Logger.error(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(), isDestroyed());
            return;
        }
        PreferenceStore.putLong("lastWifiUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasWifiUpdateDialogShow", true);
        DialogUtil.showAppUpdateDialog(this, getString(R.string.upgrade_tip), getString(R.string.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int action) {
                // Both choices open the upgrade page; choice 1 also stores the Wi-Fi permission so
                // later checks skip this dialog. Other action values do nothing.
                if (action == 0) {
                    startPluginUpgradeActivity();
                } else if (action == 1) {
                    startPluginUpgradeActivity();
                    PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                }
            }
        });
    }

    /**
     * 弹出移动网络环境下升级弹框
     */
    private void showMobileUpdateDialog() {
        // 两天内不重复弹框
        if (PreferenceStore.getBoolean("hasMobileUpdateDialogShow") && (System.currentTimeMillis() - PreferenceStore.getLong("lastMobileUpdateDialogShowTime") < 172800000L)) {
            // Uses its own keys, so showing one dialog does not hold back the other.
            return;
        }
        PreferenceStore.putLong("lastMobileUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasMobileUpdateDialogShow", true);
        DialogUtil.showAppUpdateDialog(this, getString(R.string.upgrade_tip), getString(R.string.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int action) {
                if (action == 0) {
                    startPluginUpgradeActivity();
                } else if (action == 1) {
                    // Storing ALLOW_MOBILE_NETWORK_DOWNLOAD sends later checks on mobile straight
                    // to the upgrade page.
                    startPluginUpgradeActivity();
                    PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);

                }
            }

        });
    }

    /**
     * 跳入插件升级页面
     */
    private void startPluginUpgradeActivity() {
        Intent intent = new Intent(this, PluginUpgradeActivity.class);
        // deviceMac was set in checkPluginUpgrade, the only path that leads here.
        intent.putExtra("deviceId", deviceMac);
        startActivity(intent);
    }

    @Override
    public void callBack(Message msg) {
        // Dispatches the three handler codes this activity acts on; any other code is ignored.
        switch (msg.what) {
            /**
             * 接收到信息并弹窗显示
             */
            case MSG_PROCESS_PENDING:
                processPendingMessages();
                break;
            case MSG_SYNC_MESSAGES:
                // Read when the message is handled, so the badge shows whatever count
                // MessageCountManager holds at that moment.
                int messageCount = MessageCountManager.getInstance().getCount();
                familyNetworkFragment.updateRedDot();
                ActivityStateHelper.updateBadge(getApplicationContext(), messageCount);
                break;
            case MSG_CONNECTIVITY_CHANGED:
                NewControlStatusService.getInstance().onNetworkChanged(this, familyNetworkFragment, handler);
                break;
            default:
                break;
        }
    }

    /**
     * False until the first onResume, so the resume right after init does not drain the queue;
     * every later resume does.
     */
    private boolean resumedOnce;

    /**
     * 处理可能的未处理消息
     */
    public void processPendingMessages() {
        SystemInfo systemInfo = familyNetworkFragment.getSystemInfo();
        // A missing SystemInfo does not block; only a known gateway whose OkcCapability is not "1"
        // stops processing, leaving the queue untouched.
        if (systemInfo != null && !TextUtils.equals("1", systemInfo.getOkcCapability())) {
            return;
        }
        Activity lastActivity = UIActivity.getLastActivity();
        // Nothing is drained while WaitingInstallationActivity, HomeActivity or
        // CheckUpgradeActivity is the last activity, or while launchingActivity is set; entries
        // wait for a later resume or notifier update.
        if (!(lastActivity instanceof WaitingInstallationActivity) && !(lastActivity instanceof HomeActivity) && !(lastActivity instanceof CheckUpgradeActivity) && !launchingActivity) {
            if (lastActivity instanceof GlobalDialogActivity && !lastActivity.isDestroyed()) {
                //2秒钟后再处理
                handler.sendEmptyMessageDelayed(MSG_PROCESS_PENDING, SHORT_DELAY_MS);
                return;
            }

            if (!pendingMessages.isEmpty()) {
                // poll can still return null if another thread took the last entry after the
                // isEmpty check.
                Map<String, Object> map = pendingMessages.poll();
                if (map == null) {
                    return;
                }
                String content = (String) map.get(KEY_MSG_CONTENT);
                if (TextUtils.isEmpty(content)) {
                    Logger.error(TAG, "updateMessage:content is null");
                    return;
                }
                // 缓存达到30条时清空
                if (com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().size() >= 30) {
                    // After this clear, MACs still waiting in the queue can be queued a second
                    // time.
                    com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().clear();
                }
                handler.sendEmptyMessage(MSG_PENDING_START);
                // The fragment reloads its OKC list before the launch decision for this entry.
                familyNetworkFragment.loadOkcList();
                // The map travels along so the entry can be pushed back if the install screen is
                // on top.
                handleDeviceMessage(content, new Intent(this, GlobalDialogActivity.class), map);
            }
        }
    }

    /**
     * Copies the params fields into the intent, with Band and Kind under their own key names,
     * reports the event, then asks for the LAN device list before deciding to launch. On a parse
     * error the notifier is told to move on and the entry is dropped.
     */
    private void handleDeviceMessage(String content, Intent intent, Map<String, Object> map) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            JSONObject params = jsonObject.getJSONObject(KEY_PARAMS);
            String macAddr = JsonUtil.optString(params, KEY_MAC_ADDR);
            String type = JsonUtil.optString(params, "Type");
            String rssi = JsonUtil.optString(params, "RSSI");
            String band = JsonUtil.optString(params, KEY_BAND);
            String kind = JsonUtil.optString(params, KEY_KIND);
            intent.putExtra("deviceType", type);
            intent.putExtra("mac", macAddr);
            intent.putExtra("rssi", rssi);
            intent.putExtra(KEY_BAND, band);
            intent.putExtra(KEY_KIND, kind);
            reportDeviceInstall(macAddr, type, rssi, band, kind);
            queryApAndLaunch(macAddr, type, intent, map);
        } catch (JSONException e) {
            Logger.error(TAG, "updateMessage->error");
            messageCenter.notifyNext();
        }
    }

    private void reportDeviceInstall(String mac, String type, String rssi, String band, String kind) {
        // The event is named device_install and carries the five params values as a string map.
        ReportEvent questionDetectEventData = new ReportEvent<>();
        questionDetectEventData.setEventName("device_install");

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mac", mac);
        dataMap.put("type", type);
        dataMap.put("rssi", rssi);
        dataMap.put("band", band);
        dataMap.put("kind", kind);

        questionDetectEventData.setData(dataMap);
        EventReporter.getInstance().report(questionDetectEventData);
    }

    private void queryApAndLaunch(String macAddr, String type, Intent intent, Map<String, Object> map) {
        // Only a non-null wrapper with a non-null device list leads to a decision; otherwise the
        // entry is dropped and launchingActivity keeps its value.
        LanDeviceManager2.getInstance().queryLanDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                if (lanDeviceWrap != null) {
                    List<LanDevice> lanDevices = lanDeviceWrap.getDevices();
                    if (lanDevices != null) {
                        launchOrQueueInstallation(isDeviceAbsent(lanDevices, macAddr), intent, map);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "updateMessage->getApList:error=%s", e.getErrorCode());
                // On failure the app's cached LAN list is checked instead, and an absent device
                // starts the intent directly, without the top-activity check made in
                // launchOrQueueInstallation.
                List<LanDevice> lanDevices = BaseApplication.getInstance().getLanDevices();
                // 获取不到列表 ，则用缓存数据过滤一次
                if (isDeviceAbsent(lanDevices, macAddr)) {
                    launchingActivity = true;
                    Logger.info(TAG, "updateMessage : Ap is going to waiting installation activity. type=%s", type);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Absent means no device matches both the MAC, compared exactly, and isOnline. Example: the
     * MAC listed but offline gives true; listed and online gives false. An empty list gives true.
     */
    private boolean isDeviceAbsent(List<LanDevice> lanDevices, String macAddr) {
        for (LanDevice lanDevice : lanDevices) {
            if (TextUtils.equals(lanDevice.getLanMac(), macAddr) && lanDevice.isOnline()) {
                com.huawei.netopen.homenetwork.main.entity.OkcMacCache.getInstance().remove(macAddr);
                return false;
            }
        }
        return true;
    }

    /**
     * Set just before the dialog activity is started and cleared only in update; while set,
     * processPendingMessages leaves the queue alone.
     */
    private boolean launchingActivity;

    private void launchOrQueueInstallation(boolean absent, Intent intent, Map<String, Object> data) {
        // A device that is online leads to nothing; its entry was already polled and is not shown.
        if (absent) {
            Activity lastActivity = UIActivity.getLastActivity();
            // With the install screen already on top, the message goes back through a runnable
            // instead of opening a second screen.
            if (!(lastActivity instanceof WaitingInstallationActivity)) {
                launchingActivity = true;
                startActivity(intent);
            } else {
                ThreadUtils.execute(new DeviceMessageRunnable(data));
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // Pairs with registerReceiver in init.
        unregisterReceiver(connectivityReceiver);
        if (messageCenter != null) {
            messageCenter.deleteObserver(this);
        }
        CacheManager.getInstance().clear();
        // Removing every callback and message stops queued retries and delayed count refreshes
        // from reaching this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (AppModeHelper.isActive()) {
            AppModeHelper.setActive(false);
            AppModeHelper.reset();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            processPendingMessages();
        }
        resumedOnce = true;
        BaseApplication.getInstance().setShowInvalidDialog(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current fragment goes through this committed transaction before initFragments builds
        // its replacement.
        getSupportFragmentManager().r().v(currentFragment).p(currentFragment).q();
        // 加载Fragment
        initFragments();

        // Message sync runs on a worker thread; its last step posts MSG_SYNC_MESSAGES back to the
        // handler.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                syncMessages();
            }
        });
    }

    private void syncMessages() {
        // NO_VALUE (-1) marks the count as unknown while the three message types sync in order:
        // service, family, monitoring.
        MessageCountManager.getInstance().setCount(NO_VALUE);
        MessageSyncHelper.sync("SERVICE_MESSAGE", "SERVICE_MESSAGE", "SERVICE_MESSAGE", "");
        MessageSyncHelper.sync("FAMILYMESSAGE", "", "", "");
        MessageSyncHelper.sync("MONITORING", "", "", "");
        MessageCountManager.getInstance().refresh();
        // The badge refresh is posted 2 s after the sync calls return.
        handler.sendEmptyMessageDelayed(MSG_SYNC_MESSAGES, SHORT_DELAY_MS);
        Logger.info(TAG, "sync message onNewIntent end");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results are forwarded to the family network fragment.
        familyNetworkFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 跟随系统语言时刷新页面
        if ("system".equals(PreferenceStore.getString("LanguageType"))) {
            onNewIntent(new Intent());
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Each notifier change refreshes counts, clears launchingActivity and then tries one more
        // queued entry; this is the only place the flag is cleared.
        handler.sendEmptyMessage(MSG_SYNC_MESSAGES);
        launchingActivity = false;
        processPendingMessages();
    }
}
