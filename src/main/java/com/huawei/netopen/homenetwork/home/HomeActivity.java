/*
 * Shows a bottom tab bar over one fragment container, and picks the starting fragment and setup
 * from RoleUtil.isWefttr() and, otherwise, from whether AppModeHelper reports mode 3. On the
 * non-Wefttr family-network path, pushed device messages arrive through NewControlStatusService.
 * DeviceMessageTask filters WLAN_OKC_FOUND messages on a worker thread into the bounded
 * pendingMessages queue, and processPendingMessage takes them one at a time, checks the AP list
 * and opens GlobalDialogActivity. Work from other threads reaches the activity as messages on the
 * BaseHandler, dispatched in callBack, while isPendingStart holds back further dialogs until
 * update() clears it. The activity also runs upgrade checks, a throttled bind prompt,
 * connectivity-change checks and a double-press back exit.
 */
package com.huawei.netopen.homenetwork.home;

import com.alibaba.fastjson.JSON;
import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.module.home.fragment.KnowledgeFragment;
import com.huawei.netopen.module.mysetting.fragment.MyFragment;
import com.huawei.netopen.homenetwork.home.fragment.OntBindFragment;
import com.huawei.netopen.homenetwork.home.fragment.WefttrHomeFragment;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.module.upgrade.activity.PluginUpgradeActivity;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceManager;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.module.setting.activity.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageEventFilter;
import com.huawei.netopen.homenetwork.message.MessageNotifier;
import com.huawei.netopen.module.mysetting.activity.AccountSafeActivity;
import com.huawei.netopen.homenetwork.settingv2.MyFragmentV2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActivityStateHelper;
import unnamed.ResultHolder;
import unnamed.TimeZoneHelper;
import unnamed.EventDispatcher;
import unnamed.LocalBroadcaster;
import unnamed.ConnectionManager;
import unnamed.LogUtil;
import unnamed.DeviceCapability;
import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import unnamed.MessageChannel;
import unnamed.AppManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.MessageSyncManager;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.ChangeEvent;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.NewControlStatusService;
import unnamed.UpgradeInfo;

/**
 * Acts both as the handler callback, so that posted messages end in callBack, and as an Observer
 * of MessageNotifier, whose notifications arrive in update().
 */
public class HomeActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {
    private static final String TAG = HomeActivity.class.getName();

    /**
     * Message id that makes callBack recompute the unread count and push it to the family fragment
     * and the launcher badge; syncMessages posts it 2000 ms after starting a sync.
     */
    private static final int MSG_SYNC_MESSAGE = 888;

    private static final int MSG_NOTIFICATION = 3;

    private static final int MSG_PROCESS_PENDING = 4;

    /**
     * Posted by connectivityReceiver with a 3000 ms delay; callBack handles it only outside the
     * Wefttr role.
     */
    private static final int MSG_CONNECTIVITY_CHANGED = 5;

    private static final int CONNECTIVITY_DELAY_MS = 3000;

    /**
     * Passed to updateUnreadCount before each unread-count read in syncMessages and callBack.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Serves both as the double-press exit window in handleBackPress and as the retry delay used
     * while a GlobalDialogActivity is still alive.
     */
    private static final int EXIT_INTERVAL_MS = 2000;

    // 延迟处理弹窗消息
    private static final int MSG_GLOBAL_DIALOG = 49;

    /**
     * Key of the JSON string inside each device message map; fillDeviceExtras, DeviceMessageTask
     * and handleOkcMessage parse it and read their fields from its nested params object.
     */
    private static final String MSG_CONTENT_KEY = "msgContent";

    private static final String PARAMS_KEY = "params";

    private static final String MAC_ADDR_KEY = "MacAddr";

    private static final String BAND_KEY = "Band";

    private static final String KIND_KEY = "Kind";

    /**
     * Static, so the last back-press time is shared by every HomeActivity instance and survives
     * recreation within the process.
     */
    private static long lastBackPressTime = 0;

    private WefttrHomeFragment homeFragment;

    private KnowledgeFragment knowledgeFragment;

    private MyFragment myFragment;

    private MyFragmentV2 myFragmentV2;

    /**
     * Read from the launching intent's isRefresh extra and handed to WefttrHomeFragment in its
     * argument bundle.
     */
    private boolean isRefresh;

    /**
     * Ensures InvalidDialogActivity starts at most once; onDestroy also sets it so that no start
     * happens during teardown.
     */
    private boolean isInvalidDialogShown;

    private MessageNotifier notificationManager;

    private MyFamilyNetworkFragmentNew familyNetworkFragment;

    private FragmentTransaction fragmentTransaction;

    private FragmentManager fragmentManager;

    /**
     * Set just before GlobalDialogActivity is started, which makes shouldProcessPending refuse, so
     * only one device dialog opens at a time; update() resets it.
     */
    private boolean isPendingStart;

    /**
     * Lets onResume skip the first resume that follows init, and process the queue only on later
     * resumes.
     */
    private boolean hasResumed;

    private OntBindFragment ontBindFragment;

    /**
     * Created in init before registerMessageListeners and registerNotificationHandler, both of
     * which post to it, so those registrations must come after its creation.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private RadioGroup tabGroup;

    /**
     * Filled by checkUpgrade from the mac preference, falling back to last_cloud_mac;
     * startPluginUpgrade sends it as the deviceId extra.
     */
    private String deviceMac;

    private CustomViewDialog bindDialog;

    private AppCommonDialog mobileUpdateDialog;

    private AppCommonDialog wifiUpdateDialog;

    /**
     * Holds at most 10 pending dialog messages. DeviceMessageTask adds with offer(); while the
     * queue is full the message is not queued, until processPendingMessage polls an entry off.
     */
    private final LinkedBlockingQueue<Map<String, Object>> pendingMessages = new LinkedBlockingQueue<>(10);

    /**
     * Calls y on the transaction only for a non-null fragment, which lets switchFragment pass
     * fragments that were never created.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment ft) {
        if (ft != null) {
            fragmentTransaction.y(ft);
        }
    }

    /**
     * Shows the bind prompt only when the app is not in local mode, the current account has not
     * ticked don't-remind, neither email nor phone is stored, and at least one gateway is in
     * bindFamilyList. The first condition that fails returns early.
     */
    private void showBindPromptIfNeeded(boolean needBindEmailAndPhone) {
        if (AppModeHelper.isLocalMode()) {
            return;
        }
        // 隐藏绑定手机号
        if (PreferenceStore.getBoolean("BIND_PHONE_TIPS" + PreferenceStore.getString(
                "userAccount"))) {
            return;
        }
        // 已经有邮箱了，就不弹绑定邮箱和手机号
        if (!TextUtils.isEmpty(PreferenceStore.getString("email"))) {
            return;
        }
        // 已经有手机号了，不弹绑定手机号
        if (!TextUtils.isEmpty(PreferenceStore.getString("phone"))) {
            return;
        }
        // 没有绑定的网关
        List<GatewayInfo> allGateWayInfo = JSON.parseArray(
                PreferenceStore.getString("bindFamilyList"),
                GatewayInfo.class);
        if (allGateWayInfo == null || allGateWayInfo.isEmpty()) {
            return;
        }
        showBindDialog(needBindEmailAndPhone);

    }

    /**
     * Non-Wefttr setup. The connectivity receiver registered here is unregistered in the matching
     * non-Wefttr branch of onDestroy, and web contents debugging follows the app's debuggable
     * flag.
     */
    private void initLegacyComponents() {
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        DWebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        LocaleUtils.updateLocale();
    }

    /**
     * Builds a new OntBindFragment on every call, including each onNewIntent, and commits either
     * it or a new MyFamilyNetworkFragmentNew to the container, depending on isFamilyNetworkMode().
     */
    private void showMainFragment() {
        ontBindFragment = new OntBindFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.r();

        FragmentTransaction transaction;
        if (isFamilyNetworkMode()) {
            familyNetworkFragment = new MyFamilyNetworkFragmentNew();
            transaction = fragmentTransaction.f(R.id.fr_fragment, familyNetworkFragment);
        } else {
            transaction = fragmentTransaction.f(R.id.fr_fragment, ontBindFragment);
        }
        transaction.q();
    }

    @SuppressLint("NonConstantResourceId")
    private void setTabListener() {
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
    }

    /**
     * Subscribes to the notifier and registers the device-message handler, which is given the
     * activity's handler.
     */
    private void registerMessageListeners() {
        notificationManager = MessageNotifier.getInstance();
        notificationManager.addObserver(this);
        NewControlStatusService.getInstance().registerMessageHandler(new CallbackUtil.ResultCallback<MessageData>() {
            @Override
            public void handle(MessageData data) {
                // Messages that arrive before the notifier is set are dropped.
                if (notificationManager == null) {
                    return;
                }
                data.setCategoryType("system");
                String curCategory = data.getCategoryType();

                // 添加到队列中
                if (!RoleUtil.isWefttr() && "WLAN_OKC_FOUND"
                        .equalsIgnoreCase(data.getMsgEvent())) {
                    // Each message is handed to ThreadUtils in its own task instance.
                    ThreadUtils.execute(new DeviceMessageTask(data.getData()));
                }

                // These four OKC and external-AP events are also rebroadcast locally as an
                // OkcDeviceEntity. The comparison here is case-sensitive, unlike the
                // equalsIgnoreCase check above.
                if (TextUtils.equals("WLAN_OKC_FOUND", data.getMsgEvent())
                        || TextUtils.equals("WLAN_OKC_SUCCESS",
                        data.getMsgEvent())
                        || TextUtils.equals("WLAN_OKC_FAILED",
                        data.getMsgEvent())
                        || TextUtils.equals("EXTERNAP_ONLINE",
                        data.getMsgEvent())) {
                    handleOkcMessage(data);
                }
                // A system message is handed to the notifier unless MessageEventFilter lists its
                // event as ignored.
                if ("system".equals(curCategory)) {
                    if (MessageEventFilter.isIgnored(data.getMsgEvent())) {
                        return;
                    }
                    notificationManager.addMessage(data);
                }
            }
        }, handler);
    }

    private void findTabGroup() {
        tabGroup = findViewById(R.id.rg_tab);
    }

    /**
     * Wefttr start: passes the isRefresh flag in the fragment's arguments and commits it to the
     * single container.
     */
    private void showHomeFragment() {
        homeFragment = new WefttrHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        homeFragment.a2(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.r();
        fragmentTransaction.f(R.id.fr_fragment, homeFragment).q();
    }

    private boolean isFamilyNetworkMode() {
        return AppModeHelper.getInstance().getMode() == 3;
    }

    /**
     * Returns false, and forgets the MAC in OkcDeviceManager, as soon as a LAN device with the
     * same MAC is online. It returns true otherwise, including for an empty list. Example: with a
     * list holding that MAC offline and another MAC online, it returns true and removes nothing.
     */
    private boolean isMacNotOnline(String mac, List<LanDevice> lanDevices) {
        for (LanDevice lanDevice : lanDevices) {
            if (TextUtils.equals(lanDevice.getLanMac(), mac) && lanDevice
                    .isOnline()) {
                OkcDeviceManager.getInstance().remove(mac);
                return false;
            }
        }

        return true;
    }

    /**
     * A null wrapper or device list counts as found, which makes checkApAndStart skip the dialog.
     */
    private boolean isApNotFound(String mac, LanDeviceWrap lanDeviceWrap) {
        if (lanDeviceWrap != null && lanDeviceWrap.getLanDevices() != null) {
            return isMacNotOnline(mac, lanDeviceWrap.getLanDevices());
        }
        return false;
    }

    /**
     * Gates the next dialog. When system info exists, the OKC capability must be "1". No
     * WaitingInstallationActivity may be on top and no dialog start may be pending. A live
     * GlobalDialogActivity schedules a retry 2000 ms later and refuses for now. If all checks
     * pass, the result is whether the queue has an entry.
     */
    private boolean shouldProcessPending() {
        final SystemInfo systemInfo = familyNetworkFragment.getSystemInfo();
        if (systemInfo != null) {
            String okcCapability = systemInfo.getOkcCapability();
            Logger.info(TAG, "updateMessage:okcCapability=%s", okcCapability);
            if (!TextUtils.equals("1", okcCapability)) {
                return false;
            }
        }
        final Activity lastActivity = UIActivity.getLastActivity();
        if (lastActivity instanceof WaitingInstallationActivity || isPendingStart) {
            return false;
        }

        if (lastActivity instanceof GlobalDialogActivity && !lastActivity.isDestroyed()) {
            handler.sendEmptyMessageDelayed(MSG_GLOBAL_DIALOG, EXIT_INTERVAL_MS);
            return false;
        }
        return !pendingMessages.isEmpty();
    }

    /**
     * Uses one transaction per tab change: a fragment is added on its first visit and switched to
     * on later visits, then the transaction is committed and the bar colour updated.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = fragmentManager.r();
        if (checkedId == R.id.rb_home) {
            showFamilyOrHomeFragment(transaction);
        } else if (checkedId == R.id.rb_knowledge) {
            if (knowledgeFragment == null) {
                knowledgeFragment = new KnowledgeFragment();
                transaction.f(R.id.fr_fragment, knowledgeFragment);
            } else {
                switchFragment(transaction, knowledgeFragment);
            }
        } else if (checkedId == R.id.rb_my) {
            showMyFragment(transaction);
        }
        transaction.q();
        updateBottomBarColor(checkedId);
    }

    /**
     * Only the Wefttr role recolours the bar: the home tab gets the home colour and every other
     * tab the gray background.
     */
    private void updateBottomBarColor(int id) {
        if (RoleUtil.isWefttr()) {
            setBarColor(id == R.id.rb_home ? R.color.bottomBar_home : R.color.gray_background_v3);
        }
    }

    /**
     * Applies the same colour to the tab group and the system navigation bar.
     */
    private void setBarColor(int curId) {
        tabGroup.setBackgroundColor(getResources().getColor(curId, null));
        getWindow().setNavigationBarColor(
                getResources().getColor(curId, null));
    }

    /**
     * Runs on a ThreadUtils worker from onNewIntent. It resets the unread count, requests three
     * message channels, starts the sync manager, and posts MSG_SYNC_MESSAGE 2000 ms later so that
     * the badge is refreshed after the sync.
     */
    private void syncMessages() {
        MessageSyncManager.getInstance().updateUnreadCount(INVALID_VALUE);
        MessageChannel.sync("SERVICE_MESSAGE", "SERVICE_MESSAGE",
                "SERVICE_MESSAGE", "");
        MessageChannel.sync("FAMILYMESSAGE", "",
                "", "");
        MessageChannel.sync("MONITORING", "",
                "", "");
        MessageSyncManager.getInstance().startSync();
        handler.sendEmptyMessageDelayed(MSG_SYNC_MESSAGE, 2000);
        Logger.info(TAG, "sync message onNewIntent end");
    }

    private void openAccountSafe() {
        Intent cloudIntent = new Intent(this, AccountSafeActivity.class);
        startActivity(cloudIntent);
    }

    /**
     * Reads MacAddr, Type, RSSI, Band and Kind from the params object and writes them both as
     * intent extras and as a lowercase-keyed map in the holder, then returns the MAC. The extra
     * names differ from the map keys: Type becomes deviceType in the extras and type in the map.
     */
    private String fillDeviceExtras(Intent intent, JSONObject jsonObject,
                                    ResultHolder<Map<String, String>> valueChangedItemHolder)
            throws JSONException {
        final String mac = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), MAC_ADDR_KEY);
        final String type = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), "Type");
        final String rssi = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), "RSSI");
        final String band = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), BAND_KEY);
        final String kind = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), KIND_KEY);
        intent.putExtra("deviceType", type);
        intent.putExtra("mac", mac);
        intent.putExtra("rssi", rssi);
        intent.putExtra(BAND_KEY, band);
        intent.putExtra(KIND_KEY, kind);
        Map<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("type", type);
        map.put("rssi", rssi);
        map.put("band", band);
        map.put("kind", kind);
        valueChangedItemHolder.setData(map);
        return mac;
    }

    /**
     * Asynchronous. On success, it acts only when the MAC is not among online APs. Outside
     * WaitingInstallationActivity it marks a start as pending and opens the dialog; otherwise it
     * resubmits the message to a DeviceMessageTask.
     */
    private void checkApAndStart(final String mac, final Intent intent,
                                 final Map<String, Object> messageData) {
        LanDeviceManager2.getInstance().getApList(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                if (!isApNotFound(mac, lanDeviceWrap)) {
                    return;
                }
                final Activity lastActivity = UIActivity.getLastActivity();
                if (!(lastActivity instanceof WaitingInstallationActivity)) {
                    isPendingStart = true;
                    startActivity(intent);
                } else {
                    ThreadUtils.execute(new DeviceMessageTask(messageData));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "updateMessage->getApList:%s", exception);
                // When the AP query fails, the cached LAN device list in BaseApplication decides
                // instead, and there is no requeue in this branch.
                if (isMacNotOnline(mac, BaseApplication.getInstance().getLanDevices())) {
                    isPendingStart = true;
                    startActivity(intent);
                }
            }
        });
    }

    private void readRefreshExtra() {
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
    }

    /**
     * Routes each notification through the handler, so handleErrorMessage runs in callBack rather
     * than in the SDK's callback. It also subscribes to the notifier for both roles.
     */
    private void registerNotificationHandler() {
        NewControlStatusService.getInstance()
                .registerNotificationHandler(new CallbackUtil.ResultCallback<NotificationMessage>() {

                    @Override
                    public void handle(NotificationMessage obj) {
                        Message message = new Message();
                        message.obj = obj;
                        message.what = MSG_NOTIFICATION;
                        handler.sendMessage(message);
                    }
                });
        notificationManager = MessageNotifier.getInstance();
        notificationManager.addObserver(this);
    }

    @Override
    public void callBack(Message msg) {
        // In the Wefttr role, only notifications are handled; the sync, connectivity and dialog
        // ids are ignored.
        if (RoleUtil.isWefttr()) {
            if (msg.what == MSG_NOTIFICATION) {
                handleErrorMessage((NotificationMessage) msg.obj);
            }
            return;
        }
        switch (msg.what) {
            case MSG_NOTIFICATION:
                handleErrorMessage((NotificationMessage) msg.obj);
                break;
            case MSG_CONNECTIVITY_CHANGED:
                NewControlStatusService.getInstance()
                        .checkNetworkStatus(HomeActivity.this, familyNetworkFragment, handler);
                break;
            case MSG_SYNC_MESSAGE:
                MessageSyncManager.getInstance().updateUnreadCount(INVALID_VALUE);
                int unReadMsgCount = MessageSyncManager.getInstance().getUnreadCount();
                if (familyNetworkFragment != null) {
                    familyNetworkFragment.refreshUnreadCount();
                }
                ActivityStateHelper.updateBadge(
                        getApplicationContext(), unReadMsgCount);
                break;
            case MSG_GLOBAL_DIALOG:
                // 处理弹窗消息
                processPendingMessage();
                break;
            default:
                break;
        }
    }

    private static void setLastBackPressTime(long lastTime) {
        lastBackPressTime = lastTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Takes at most one queued message per call. Every caller, whether callBack, onResume, update
     * or a retry, runs shouldProcessPending first. The tracked-MAC set is emptied once it reaches
     * 30 entries, and the family fragment is told that a global dialog is showing before the
     * content is parsed.
     */
    public void processPendingMessage() {
        if (!shouldProcessPending()) {
            return;
        }

        // The entry leaves the queue here, so one with empty content is dropped without a dialog.
        final Map<String, Object> messageData = pendingMessages.poll();
        final String msgContent = (String) messageData.get(MSG_CONTENT_KEY);
        if (TextUtils.isEmpty(msgContent)) {
            return;
        }

        final Intent intent = new Intent(this, GlobalDialogActivity.class);

        if (OkcDeviceManager.getInstance().size() >= 30) {
            OkcDeviceManager.getInstance().clear();
        }

        handler.sendEmptyMessage(MSG_PROCESS_PENDING);

        if (familyNetworkFragment != null) {
            familyNetworkFragment.onGlobalDialogShow();
        }
        try {
            JSONObject jsonObject = JSON.parseObject(msgContent);
            ResultHolder<Map<String, String>> valueChangedItemHolder =
                    new ResultHolder<>();

            // The holder carries the parsed device fields and is dispatched as a device_install
            // event before the AP check decides whether the dialog opens.
            String mac = fillDeviceExtras(intent, jsonObject, valueChangedItemHolder);
            valueChangedItemHolder.setType("device_install");
            EventDispatcher.getInstance().dispatch(valueChangedItemHolder);
            checkApAndStart(mac, intent, messageData);
        } catch (JSONException exception) {
            Logger.error(TAG, "updateMessage->error");
            // On unparsable content, the notifier is asked to notify its observers instead of
            // opening a dialog.
            notificationManager.notifyUpdate();
        }
    }

    /**
     * Order matters. The tab group must be found before setBarColor and setTabListener use it, and
     * the handler must exist before any listener that posts to it. Wefttr and non-Wefttr take
     * different setups, then share the notification handler and LogUtil setup.
     */
    @Override
    protected void init(Bundle savedInstance) {
        setSwipeBackEnable(false);
        findTabGroup();
        UpgradeInfo upgradeInfo = (UpgradeInfo) ModuleManager.getInstance().getProvider("upgrade");
        checkForcibleUpgrade(upgradeInfo);
        handler = new BaseHandler<>(this);
        if (RoleUtil.isWefttr()) {
            setBarColor(R.color.bottomBar_home);
            readRefreshExtra();
            showHomeFragment();
            setTabListener();
            setEmailSupportFeature();
        } else {
            initLegacyComponents();
            showMainFragment();
            setTabListener();
            if (isFamilyNetworkMode()) {
                registerMessageListeners();
                checkUpgrade();
                setEmailSupportFeature();
                TimeZoneHelper.getInstance().sync();
            }
            // The knowledge tab is shown if either the area or the role enables it, and hidden
            // otherwise.
            findViewById(R.id.rb_knowledge)
                    .setVisibility((AreaUtil.isKnowledgeSupported() || RoleUtil.isKnowledgeEnabled()) ? View.VISIBLE
                            : View.GONE);
        }

        registerNotificationHandler();
        LogUtil.init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the language follows the system, a configuration change reuses onNewIntent to
        // rebuild the main fragment and resync messages.
        if ("system"
                .equals(PreferenceStore.getString("LanguageType"))) {
            onNewIntent(new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // Marking the invalid dialog as shown stops handleErrorMessage from opening it during
        // teardown. Clearing the handler drops every delayed sync, connectivity and dialog
        // message.
        isInvalidDialogShown = true;
        AppModeHelper.setActive(false);
        if (notificationManager != null) {
            notificationManager.deleteObserver(this);
        }
        handler.removeCallbacksAndMessages(null);
        if (RoleUtil.isWefttr()) {
            DeviceCapability.clear();
            LogUtil.release();
        } else {
            // Non-Wefttr teardown, which undoes the receiver registered in initLegacyComponents.
            unregisterReceiver(connectivityReceiver);
            ConnectionManager.getInstance().disconnect();
        }
        super.onDestroy();
        // The three dialogs are dismissed after super.onDestroy and their fields cleared.
        if (bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }
        if (mobileUpdateDialog != null) {
            mobileUpdateDialog.dismiss();
            mobileUpdateDialog = null;
        }
        if (wifiUpdateDialog != null) {
            wifiUpdateDialog.dismiss();
            wifiUpdateDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes to the knowledge fragment's onBackPressed when
        // that fragment exists and its y0() is true, and to the double-press handler otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (knowledgeFragment != null && knowledgeFragment.y0()) {
                knowledgeFragment.onBackPressed();
                return true;
            }
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recreates and commits the main fragment, then starts a message sync on a worker thread.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        showMainFragment();

        ThreadUtils.execute(this::syncMessages);
    }

    /**
     * onRequestPermissionsResult
     * <p>
     * 回调方法
     *
     * @param requestCode  CODE 请求码
     * @param permissions  String[] 权限信输
     * @param grantResults int[] 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to the family fragment when it exists, and to PermissionPresenter,
        // which receives the request code and permissions but not grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (familyNetworkFragment != null) {
            familyNetworkFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, HomeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In family-network mode the first resume is skipped, because init has just run; later
        // resumes retry the pending queue. Non-Wefttr resumes also re-enable the error-189 invalid
        // dialog.
        if (!RoleUtil.isWefttr()) {
            if (isFamilyNetworkMode()) {
                if (hasResumed) {
                    processPendingMessage();
                }
                hasResumed = true;
            }

            BaseApplication.getInstance().setShowInvalidDialog(true);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean layoutFlag,
                                boolean boLightStatusBar) {
        // Ignores the caller's flags and always passes layoutFlag true and a non-light status bar,
        // keeping the caller's colour.
        super.setStatusBar(color, true, false);
    }

    @Override
    public void update(Observable observable, Object object) {
        // Observer callback, non-Wefttr only. It refreshes the unread badge, clears the
        // pending-start block and tries the next queued dialog.
        if (!RoleUtil.isWefttr()) {
            handler.sendEmptyMessage(MSG_SYNC_MESSAGE);
            // 弹窗消息提示
            isPendingStart = false;
            processPendingMessage();
        }
    }

    /**
     * The first press shows a toast and records the time; a second press within 2000 ms moves the
     * task to the back instead of finishing. Example: presses at 10000 and 11500 ms are 1500
     * apart, so the task moves back; at 12500 ms, the 2500 ms gap shows the toast again.
     */
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > EXIT_INTERVAL_MS) {
            HomeActivity.setLastBackPressTime(System.currentTimeMillis());
            ToastUtil.show(this, this.getString(R.string.exit_tip));
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Runs on a ThreadUtils worker. It filters one device message by family and MAC before it
     * enters pendingMessages, then signals the handler.
     */
    private class DeviceMessageTask implements Runnable {

        private Map<String, Object> messageData;

        DeviceMessageTask(Map<String, Object> messageData) {
            this.messageData = messageData;
        }

        @Override
        public void run() {
            String familyID = (String) messageData.get("familyID");
            String familyIDCache = PreferenceStore.getString("familyID");
            boolean isTheSame = TextUtils.equals(familyIDCache, familyID);
            // The message is accepted when no family is cached or when its familyID matches the
            // cached one; messages for another family are ignored.
            if (TextUtils.isEmpty(familyIDCache) || isTheSame) {
                // 添加到队列中
                String msgContent = (String) messageData.get(MSG_CONTENT_KEY);
                if (TextUtils.isEmpty(msgContent)) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(msgContent);
                    String mac = JsonUtil.optString(jsonObject.getJSONObject(PARAMS_KEY), MAC_ADDR_KEY);
                    if (!OkcDeviceManager.getInstance().contains(mac)) {
                        OkcDeviceManager.getInstance().add(mac);
                        // A MAC is queued only the first time it is recorded in OkcDeviceManager.
                        // The entry is dropped again when the queue is full, when the MAC is later
                        // seen online in isMacNotOnline, or when the manager is cleared at 30
                        // entries. Until then, repeated announcements of the same device never
                        // reach the queue.
                        if (!pendingMessages.offer(messageData)) {
                            OkcDeviceManager.getInstance().remove(mac);
                        }
                    }
                    // The dialog message is posted whenever the queue has entries, even when this
                    // message was a duplicate MAC, so older queued entries still get processed.
                    if (pendingMessages.size() > 0) {
                        handler.sendEmptyMessage(MSG_GLOBAL_DIALOG);
                    }
                } catch (JSONException exception) {
                    // Unparsable content drops this message.
                    Logger.error(TAG, "ProductRunnable->error");
                }
            }
        }
    }

    /**
     * Shows at most once per 172800000 ms (48 hours). The time and the shown flag are stored
     * before the dialog appears. Choosing later with the checkbox ticked sets the per-account flag
     * that showBindPromptIfNeeded checks first.
     */
    private void showBindDialog(boolean needBindEmailAndPhone) {

        // 两天弹一次
        if (PreferenceStore.getBoolean("hasBindDialogShow")
                && (System.currentTimeMillis() - PreferenceStore
                .getLong("lastBindDialogShowTime")) < 172800000L) {
            return;
        }
        PreferenceStore.putLong("lastBindDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasBindDialogShow", true);

        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_bind_email_phone, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(
                needBindEmailAndPhone ? R.string.bind_phone_email_content
                        : R.string.bind_phone_content);
        final CheckBox checkBox = contentView.findViewById(R.id.cb_tip);
        bindDialog = new CustomViewDialog.Builder(this)
                .setTitle(needBindEmailAndPhone ? R.string.bind_phone_email_title_dialog
                        : R.string.bind_phone_title_dialog)
                .setCustomView(contentView)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.bind_now)
                .setPositiveClinkListener(
                        HomeActivity.this::openAccountSafe)
                .setNegativeClinkListener(() -> {
                    if (checkBox.isChecked()) {
                        PreferenceStore.putBoolean("BIND_PHONE_TIPS" + PreferenceStore
                                .getString(
                                        "userAccount"), true);
                    }
                })
                .setCancelable(false)
                .setNegativeText(R.string.bind_later)
                .build();
        bindDialog.show();
    }

    private void handleErrorMessage(NotificationMessage message) {
        // Error code 189 is suppressed until onResume has set BaseApplication's show-invalid flag.
        if ("189".equals(message.getErrorCode()) && !BaseApplication.getInstance()
                .isShowInvalidDialog()) {
            Logger.info(TAG,
                    "registerErrorMessageHandle isShowInvalidDialog = false");
            return;
        }

        // Any code in ChangeEvent.INVALID_ERROR_CODES opens InvalidDialogActivity, but only on the
        // first occurrence for this activity instance.
        if (ChangeEvent.INVALID_ERROR_CODES.contains(message.getErrorCode())
                && !isInvalidDialogShown) {
            isInvalidDialogShown = true;
            startActivity(new Intent(this,
                    InvalidDialogActivity.class));
        }
    }

    /**
     * Uses the stored gateway MAC, falling back to last_cloud_mac when it is empty. A successful
     * check always refreshes the plugin list and only asks the user when the result is UPGRADE.
     */
    private void checkUpgrade() {
        //启动时候进行插件检查
        deviceMac = PreferenceStore.getString("mac");
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = PreferenceStore.getString("last_cloud_mac");
        }
        ModuleFactory.getUserSDKService()
                .isNeededUpgrade(deviceMac, new Callback<ISmarthomeEngineService.UpgradeType>() {
                    @Override
                    public void handle(ISmarthomeEngineService.UpgradeType type) {
                        // 升级检查完成后刷新一次插件
                        ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                        if (type == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                            showUpgradeDialog();
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG,
                                "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                                exception.getErrorCode(),
                                exception.getErrorMessage());
                    }
                });
    }

    /**
     * Acts only when upgrade info exists, reports that an upgrade is needed, and the cloud feature
     * is on. Accepting closes all activities and exits the app, and the need flag is cleared right
     * after the prompt is shown.
     */
    private void handleForcedUpgrade(UpgradeInfo upgradeInfo, boolean isForcible) {
        if (upgradeInfo == null || !upgradeInfo.isNeedUpgrade() || !isForcible) {
            return;
        }
        upgradeInfo.showForcibleUpgrade(this, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean obj) {
                if (obj) {
                    AppManager.getInstance().finishAll(HomeActivity.this);
                    AppUiHelper.exitApp(HomeActivity.this);
                }
            }
        });
        // 防止再次弹窗
        upgradeInfo.setNeedUpgrade(false);
    }

    /**
     * Asynchronous. The forced upgrade applies only when supportAppForcibleUpgrade equals "1", and
     * a failed fetch counts as off.
     */
    private void checkForcibleUpgrade(final UpgradeInfo upgradeInfo) {
        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> obj) {
                boolean isForcible = TextUtils.equals("1", obj.get("supportAppForcibleUpgrade"));
                handleForcedUpgrade(upgradeInfo, isForcible);
            }

            @Override
            public void exception(ActionException error) {
                // 默认特性关闭
                handleForcedUpgrade(upgradeInfo, false);
            }
        });
    }

    /**
     * On mobile data without stored consent, the mobile prompt is shown; on other networks without
     * Wi-Fi consent, the Wi-Fi prompt. With the matching consent stored, the upgrade starts
     * directly.
     */
    private void showUpgradeDialog() {
        if (LocationHelper.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            // 手机网络切没有同意继续下载
            showMobileUpdateDialog();
        } else if (!LocationHelper.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            // wifi没有同意继续下载
            showWifiUpdateDialog();
        } else {
            startPluginUpgrade();
        }
    }

    /**
     * Picks the home-tab fragment by role and mode, adds it on first use, and switches to it after
     * that.
     */
    private void showFamilyOrHomeFragment(FragmentTransaction fragmentTransaction) {
        if (RoleUtil.isWefttr()) {
            if (homeFragment == null) {
                homeFragment = new WefttrHomeFragment();
                fragmentTransaction.f(R.id.fr_fragment, homeFragment);
            } else {
                switchFragment(fragmentTransaction, homeFragment);
            }
        } else {
            if (isFamilyNetworkMode()) {
                if (familyNetworkFragment == null) {
                    familyNetworkFragment = new MyFamilyNetworkFragmentNew();
                    fragmentTransaction.f(R.id.fr_fragment, familyNetworkFragment);
                } else {
                    switchFragment(fragmentTransaction, familyNetworkFragment);
                }
            } else {
                if (ontBindFragment == null) {
                    ontBindFragment = new OntBindFragment();
                    fragmentTransaction.f(R.id.fr_fragment, ontBindFragment);
                } else {
                    switchFragment(fragmentTransaction, ontBindFragment);
                }
            }
        }
    }

    /**
     * Matches by class name across all six tracked fragments. It calls T on each instance whose
     * class equals curFragment's and hideFragment on the rest, where null entries are skipped.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment curFragment) {
        for (Fragment ft : new Fragment[]{ontBindFragment, familyNetworkFragment, homeFragment, knowledgeFragment, myFragment, myFragmentV2}) {
            if (ft != null && ft.getClass().getName().equals(curFragment.getClass().getName())) {
                fragmentTransaction.T(ft);
            } else {
                hideFragment(fragmentTransaction, ft);
            }
        }
    }

    /**
     * The settings tab uses MyFragmentV2 when RoleUtil.isSettingV2() is true and MyFragment
     * otherwise, each created on its first visit.
     */
    private void showMyFragment(FragmentTransaction fragmentTransaction) {
        if (RoleUtil.isSettingV2()) {
            if (myFragmentV2 == null) {
                myFragmentV2 = new MyFragmentV2();
                fragmentTransaction.f(R.id.fr_fragment, myFragmentV2);
            } else {
                switchFragment(fragmentTransaction, myFragmentV2);
            }
        } else {
            if (myFragment == null) {
                myFragment = new MyFragment();
                fragmentTransaction.f(R.id.fr_fragment, myFragment);
            } else {
                switchFragment(fragmentTransaction, myFragment);
            }
        }
    }

    /**
     * 移动网络确认下载插件弹窗
     */
    private void showMobileUpdateDialog() {
        // 两天提醒一次
        if (PreferenceStore.getBoolean("hasMobileUpdateDialogShow")
                && (System.currentTimeMillis() - PreferenceStore
                .getLong("lastMobileUpdateDialogShowTime")) < 172800000L) {
            return;
        }
        PreferenceStore.putLong("lastMobileUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasMobileUpdateDialogShow", true);
        mobileUpdateDialog = DialogUtil.showAppUpdateDialog(this,
                getString(R.string.upgrade_tip),
                getString(R.string.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        if (which == 0) {
                            startPluginUpgrade();
                        } else if (which == 1) {
                            //继续下载的时候标记为true，不在二次询问
                            startPluginUpgrade();
                            PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * wifi网络确认下载插件弹窗
     */
    private void showWifiUpdateDialog() {
        // 两天提醒一次
        if (PreferenceStore.getBoolean("hasWifiUpdateDialogShow")
                && (System.currentTimeMillis() - PreferenceStore
                .getLong("lastWifiUpdateDialogShowTime")) < 172800000L) {
            return;
        }
        Logger.debug(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", this.isFinishing(), this.isDestroyed());
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        PreferenceStore.putLong("lastWifiUpdateDialogShowTime", System.currentTimeMillis());
        PreferenceStore.putBoolean("hasWifiUpdateDialogShow", true);
        wifiUpdateDialog = DialogUtil.showAppUpdateDialog(this,
                getString(R.string.upgrade_tip),
                getString(R.string.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        if (which == 0) {
                            startPluginUpgrade();
                        } else if (which == 1) {
                            //继续下载的时候标记为true，不在二次询问
                            startPluginUpgrade();
                            PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * Opens the plugin upgrade screen for the MAC chosen in checkUpgrade; it is null if
     * checkUpgrade has not run.
     */
    private void startPluginUpgrade() {
        Intent intent = new Intent(this, PluginUpgradeActivity.class);
        // 传递当前的家庭网关设备mac值
        intent.putExtra("deviceId", deviceMac);
        startActivity(intent);
    }

    /**
     * Debounces connectivity broadcasts: each one cancels the pending check and reschedules it
     * 3000 ms later. Example: broadcasts at 0 and 1000 ms give a single network check at 4000 ms.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(intent.getAction())) {
                // 移除提示消息
                handler.removeMessages(MSG_CONNECTIVITY_CHANGED);
                //通知栏消息处理延迟
                handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGED, CONNECTIVITY_DELAY_MS);
            }
        }
    };

    /**
     * Outside the Wefttr role, copies the params fields into an OkcDeviceEntity and sends it as a
     * local broadcast. The mapping is Type to device name, MacAddr to device id, Band to model,
     * RSSI to IP address and Kind to MAC address, with the event name as the remark.
     */
    private void handleOkcMessage(MessageData data) {
        if (RoleUtil.isWefttr()) {
            Logger.info(TAG, "handleOkcMessage is not support wefttr");
            return;
        }
        String msgContent = (String) data.getData().get(MSG_CONTENT_KEY);
        try {
            JSONObject jsonObject = JSON.parseObject(msgContent);
            if (jsonObject == null) {
                Logger.error(TAG, "handleOkcMessage content is null");
                return;
            }
            final String mac = JsonUtil
                    .optString(jsonObject.getJSONObject(PARAMS_KEY),
                            MAC_ADDR_KEY);
            OkcDeviceEntity deviceEntity = new OkcDeviceEntity();
            deviceEntity.setDeviceName(JsonUtil
                    .optString(jsonObject.getJSONObject(PARAMS_KEY),
                            "Type"));
            deviceEntity.setDeviceId(mac);
            deviceEntity.setDeviceModel(JsonUtil
                    .optString(jsonObject.getJSONObject(PARAMS_KEY),
                            BAND_KEY));
            deviceEntity.setIpAddress(JsonUtil
                    .optString(jsonObject.getJSONObject(PARAMS_KEY),
                            "RSSI"));
            deviceEntity.setMacAddress(JsonUtil
                    .optString(jsonObject.getJSONObject(PARAMS_KEY),
                            KIND_KEY));
            deviceEntity.setRemark(data.getMsgEvent());
            Intent intent = new Intent();
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", deviceEntity);
            LocalBroadcaster.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        } catch (JSONException exception) {
            Logger.error(TAG, "handleOkcMessage exception");
        }
    }

    /**
     * Asynchronous. A registerType that contains "2" means both email and phone are offered in the
     * bind prompt; a failed fetch records no email support and offers phone only.
     */
    private void setEmailSupportFeature() {
        Logger.debug(TAG, "setPlatformSupportEmailFeature");
        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> cloudFeatureMap) {
                boolean needBindEmailAndPhone = cloudFeatureMap.get(
                        "registerType").contains("2");
                BaseApplication.getInstance().setPlatformSupportEmail(needBindEmailAndPhone);
                showBindPromptIfNeeded(needBindEmailAndPhone);
            }

            @Override
            public void exception(ActionException error) {
                BaseApplication.getInstance().setPlatformSupportEmail(false);
                showBindPromptIfNeeded(false);
            }
        });
    }
}
