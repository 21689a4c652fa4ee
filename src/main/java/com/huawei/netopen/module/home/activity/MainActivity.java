/*
 * Runs the home screen: it hosts one home-network fragment, reacts to connectivity changes,
 * decides whether to stop or reconnect the VPN, and prompts the user when a one-key-connect (OKC)
 * AP device is waiting to be installed. All UI work goes through mHandler, which routes message
 * codes to callBack; broadcasts, the message observer and worker threads only post to it or call
 * into it. Pending OKC messages sit in mOkcMessageQueue. updateMessage takes one entry per call,
 * parses it, queries the AP list and then either starts the prompt screen or hands the entry to
 * OkcMessageRunnable, which may requeue it and post message 49 to retry. isShowing is shared
 * across these steps and blocks a second prompt until update() clears it. init must create
 * mHandler and mHomeNetworkFragment before any message arrives, because callBack and updateMessage
 * use both without null checks.
 */
package com.huawei.netopen.module.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.datacache.EventObservable;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.maintenance.LoginType;
import com.huawei.netopen.common.dataservice.sdc.ISdcService;
import com.huawei.netopen.common.delegate.UpgradeTaskDelegate;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.common.entity.OkcDevicesMacEntity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.adapter.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.netopen.support.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.DeviceInstallModule;
import unnamed.JsonParser;
import unnamed.MessageClient;
import unnamed.NasNavigator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ParamUtils;
import unnamed.VpnProvider;
import unnamed.VpnServerModule;

/**
 * Acts as the target of its own BaseHandler (callBack) and as the Observer registered on the
 * message client in initMsgData (update).
 */
public class MainActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {
    private static final String TAG = MainActivity.class.getName();

    /**
     * Handler code that makes callBack refresh the unread count in the home fragment and then
     * reset the stored count.
     */
    private static final int REFRESH_MSG_COUNT = 888;

    /**
     * Capacity of mOkcMessageQueue; once 10 entries are held, offer returns false.
     */
    private static final int QUEUE_LENGTH = 10;

    private static final int WIFI_DOWNLOAD = 0;

    private static final int MOBILE_DOWNLOAD = 1;

    private static final int DELAY_DELETE_MESSAGE = 4;

    /**
     * Milliseconds to wait before retrying code 49 while the AP upgrade screen is on top, and
     * before the unread refresh posted from onNewIntent.
     */
    private static final int DELAY_TIME = 2000;

    /**
     * Handler code posted by mReceiver; callBack then re-runs access handling and saves the Wi-Fi
     * MAC and IP addresses again.
     */
    private static final int NETWORK_CHANGE = 5;

    private static final int EVENT_DELAYED_TIME = 3 * 1000;

    private static final int DEFAULT_READ_COUNT = -1;

    /**
     * onActivityResult forwards result data to the SDC service only for this request code.
     */
    private static final int SDC_REQUEST_CODE = 3000;

    private static final String PARAMS = "params";

    private static final String MAC_ADDR = "MacAddr";

    private static final String BIND = "Band";

    private static final String KIND = "Kind";

    private static final String MSG_CONTENT = "msgContent";

    /**
     * Written onto every incoming gateway message in initMsgData before the message is filtered.
     */
    private static final String CATEGORY_SYSTEM = "system";

    /**
     * Bounded and thread-safe, because OkcMessageRunnable fills it on a worker thread while
     * updateMessage drains it through the handler.
     */
    private final LinkedBlockingQueue<Map<String, Object>> mOkcMessageQueue = new LinkedBlockingQueue<>(QUEUE_LENGTH);

    /**
     * Fetched once at construction; initMsgData and updateMessage fetch the module again into
     * locals of the same name that hide this field.
     */
    private final MessageProvider sysSettingProvider = ModuleFactory.getSysSettingModule();

    /**
     * Stays null unless initMsgData ran for a WeFttr remote login.
     */
    private MessageClient mCallBack;

    private Fragment mCurrentFragment;

    private MyFamilyNetworkFragmentNew mHomeNetworkFragment;

    /**
     * Created first in init, because mReceiver and the message registration both post to it.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> mHandler;

    /**
     * Set to true when a prompt activity is started; only update() sets it back to false, and
     * updateMessage does nothing while it is true.
     */
    private boolean isShowing;

    /**
     * Read again on each onResume; finish uses it to put the ONT name into the result.
     */
    private String mDeviceId;

    /**
     * Taken from the "main_type" extra and 0 when the extra is absent.
     */
    private int mType;

    /**
     * Lets onResume skip updateMessage on the first resume only.
     */
    private boolean isMainActivityCreated;

    // 上次检测本地Wi-Fi连接情况的时间
    private long lastCheckConnectionTime;

    // 检测本地Wi-Fi连接情况的间隔，10秒检测一次
    private static final long CHECK_CONNECTION_INTERVAL = 10 * 1000;

    private List<Fragment> mFragmentsList;

    /**
     * Registered in initFragments and unregistered in onDestroy.
     */
    private ConnectivityReceiver wiFiStateChangeReceiver;

    /**
     * Debounces connectivity broadcasts: each one removes any pending NETWORK_CHANGE before
     * posting a new one 3 s later. Broadcasts at 0 s and 1 s therefore give a single handling at
     * about 4 s.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mHandler.removeMessages(NETWORK_CHANGE);
                // 网络连接变化时，延时3秒
                mHandler.sendEmptyMessageDelayed(NETWORK_CHANGE, EVENT_DELAYED_TIME);
            }
        }
    };

    public int getType() {
        return mType;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果语言设置为跟随系统，则检测系统语言是否有变化。
        String type = AppSharedPreferences.getString("LanguageType");
        if ("system".equals(type)) {
            onNewIntent(new Intent());
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("changedName", DeviceUtil.getOntName(mDeviceId));
        setResult(RESULT_OK, intent);
        // 本地登录时，退出App时重置本地登录时token失效的方法
        if (AppIdUtil.isMaintenance() && LoginUtil.isLocalLogin()) {
            Logger.info(TAG, "mainActivity finish");

            ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
            BaseApplication.getInstance().setCurLoginType(LoginType.REMOTE_LOGIN);
            // 退出本地登录
            LoginUtil.setLocalLoginFlag(false);
        }

        super.finish();
    }

    /**
     * Asks the SDC deployment provider to refresh, if that module is registered.
     */
    private void initSdcCallback() {
        NasNavigator sdcProvider =
                (NasNavigator) ModuleManager.getInstance().getProvider(ModuleName.SDC_DEPLOYMENT.getModuleName());
        if (sdcProvider != null) {
            sdcProvider.refresh();
        }
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            // Posted by updateMessage as a delayed retry while the AP upgrade screen is showing,
            // and by the OKC runnable so the queue is drained on the UI thread.
            case 49:
                updateMessage();
                break;
            case REFRESH_MSG_COUNT:
                // The count is read before the fragment refresh so that the reset below gets the
                // value from before the refresh.
                int beforeResetMessageCount = sysSettingProvider.getNotReadMessageCount();
                mHomeNetworkFragment.refreshUnreadCount();
                sysSettingProvider.resetMessageCount(getApplicationContext(), beforeResetMessageCount);
                break;
            case NETWORK_CHANGE:
                AccessUtil.getAccessClass().onNetworkChange(this, mHomeNetworkFragment, mHandler);
                //如果网络发生了变化，需要重新保存wifi链接的wlanBssId
                WifiUtil.setConnectMac();
                //保存本地和远程ip
                IpUtils.saveIpAddress(BaseApplication.getInstance());
                break;
            default:
                // do nothing
        }
    }

    /**
     * Returns false, and drops the MAC from OkcDevicesMacEntity, when some AP in the list has the
     * same LAN MAC and is online. An empty list, or an AP that is present but offline, gives true,
     * so the prompt goes ahead.
     */
    private boolean isShowDialogBox(List<LanDevice> apDeviceList, String paramMac) {
        for (LanDevice device : apDeviceList) {
            if (TextUtils.equals(device.getLanMac(), paramMac) && device.isOnline()) {
                OkcDevicesMacEntity.getInstance().removeMac(paramMac);
                return false;
            }
        }
        return true;
    }

    /**
     * A prompt is started only when the install module exists and its screen is not on top.
     * isShowing then blocks further prompts until update() clears it. Otherwise a new runnable is
     * run with this message. Its family and MAC checks decide whether anything is queued.
     */
    private void handleDialogBox(boolean result, final Intent intent, Map<String, Object> messageMap) {
        // With result false nothing happens, so the entry that updateMessage already polled is not
        // queued again.
        if (result) {
            Activity activity = UIActivity.getLastActivity();
            DeviceInstallModule moduleDeviceInstall = ModuleFactory.getDeviceInstallModule();
            if (moduleDeviceInstall != null && !moduleDeviceInstall.isDeviceInstallActivity(activity)) {
                isShowing = true;
                startActivity(intent);
            } else {
                ThreadUtils.execute(new OkcMessageRunnable(messageMap));
            }
        }
    }

    /**
     * Each call builds a new home fragment, so mHomeNetworkFragment always points to the latest
     * one, and the list holds only that fragment.
     */
    private void initFragments() {
        if (mFragmentsList == null) {
            mFragmentsList = new ArrayList<>();
        } else {
            mFragmentsList.clear();
        }
        mHomeNetworkFragment = new MyFamilyNetworkFragmentNew();
        mFragmentsList.add(mHomeNetworkFragment);
        // On the first call mCurrentFragment is null, and switchContentKeep replaces it with a
        // blank Fragment.
        switchContentKeep(mCurrentFragment, mFragmentsList.get(0));
        wiFiStateChangeReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wiFiStateChangeReceiver, filter);
        // 添加VPN开关监听器
        Provider vpnProvider = ModuleManager.getInstance().getProvider(ModuleName.VPN_SERVER.getModuleName());
        // The VPN module watches the process lifecycle only when the build needs VPN and the
        // provider really is a VpnServerModule.
        if (BuildConfigHelper.needVpn() && vpnProvider instanceof VpnServerModule) {
            VpnServerModule vpnSwitchProvider = (VpnServerModule) vpnProvider;
            vpnSwitchProvider.registerLifecycleObserver(ProcessLifecycleOwner.get());
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Clears any leftover registration step by storing an empty string.
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "");
        mHandler = new BaseHandler<>(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        // Defaults to 0 when the launching intent carries no "main_type".
        mType = getIntent().getIntExtra("main_type", 0);
        LanguageUtils.setLanguage();
        initMsgData();
        initFragments();
        new UpgradeTaskDelegate().startPluginUpgrade(this);
        // 初始化，更新ont系统信息
        SystemInfoManager.getInstance().updateIfNoData();
        initSdcCallback();

        //保存wifi链接的wlanBssId
        WifiUtil.setConnectMac();
        IpUtils.saveIpAddress(BaseApplication.getInstance());

        // 查询切片功能开关
        CloudFeatureUtil.querySliceEnable();
    }

    /**
     * With limitFrequency true, a check runs only when at least 10 s have passed since the last
     * one. If the last check was at 0 s, a resume at 4 s is skipped and one at 12 s runs. With
     * false, the check always runs and restarts the interval. The first call always passes,
     * because the last-check time starts at 0.
     */
    private void checkConnection(final boolean limitFrequency) {
        if (ModuleFactory.getVpnServerModule() == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (!limitFrequency || currentTime - lastCheckConnectionTime >= CHECK_CONNECTION_INTERVAL) {
            lastCheckConnectionTime = currentTime;
            CommonTransmissionService.getInstance().isConnectOntWifi(new Callback<Boolean>() {
                @Override
                public void handle(Boolean isConnectOntWifi) {
                    // Being on the ONT's own Wi-Fi makes the VPN unnecessary, so it is stopped; on
                    // any other network the home fragment reconnects it.
                    if (isConnectOntWifi) {
                        // 当前连接的是本地wifi，停止VPN
                        Logger.info(TAG, "connect ont Wi-Fi stop vpn");
                        VpnServerModule module = ModuleFactory.getVpnServerModule();
                        if (module != null) {
                            module.stopVpn();
                        }
                    } else {
                        // 当前未连接本地wifi，重新连接VPN
                        if (mHomeNetworkFragment != null) {
                            mHomeNetworkFragment.reconnectVpn();
                        }
                    }
                }

                @Override
                public void exception(ActionException e) {
                    // If the check fails, the phone is treated as off the ONT Wi-Fi and the VPN is
                    // reconnected.
                    Logger.error(TAG, "failed to judge isConnectOntWifi", e);
                    if (mHomeNetworkFragment != null) {
                        mHomeNetworkFragment.reconnectVpn();
                    }
                }
            });
        }
    }

    @Override
    protected void setStatusBar(int statusColor, boolean initStatusBar, boolean isSetColor) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isSetColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Shows to and hides from; it does nothing when both are the same fragment. A null from
     * becomes a blank Fragment, so equals and hide have a target.
     */
    private void switchContentKeep(Fragment from, Fragment to) {
        if (from == null) {
            from = new Fragment();
        }
        if (!from.equals(to)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Fragments are tagged with their class name. If one with that tag already exists, it
            // is swapped out with replace instead of being added a second time.
            boolean isContainer = getSupportFragmentManager().findFragmentByTag(to.getClass().getName()) != null;
            mCurrentFragment = to;
            // Runs queued transactions, such as the removal committed in onNewIntent, so that
            // isAdded below reflects them.
            getSupportFragmentManager().executePendingTransactions();
            if (!to.isAdded()) {
                if (isContainer) {
                    // 先隐藏当前Fragment
                    fragmentTransaction.hide(from)
                            // 添加新Fragment
                            .replace(R.id.fl_fragment_container, to, to.getClass().getName())
                            .commit();
                } else {
                    // 先隐藏当前Fragment
                    fragmentTransaction.hide(from)
                            // 添加新Fragment
                            .add(R.id.fl_fragment_container, to, to.getClass().getName())
                            .commit();
                }
            } else {
                fragmentTransaction.hide(from).show(to).commit();
            }
            // Updates the visibility hints by hand, because hide and show alone do not change
            // them.
            from.setUserVisibleHint(false);
            to.setUserVisibleHint(true);
        }
    }

    /**
     * Forwards gateway messages only for WeFttr apps under remote login. The OKC and
     * EXTERNAP_ONLINE events, events the user has disabled, and events without a localized title
     * are dropped; everything else reaches mCallBack.
     */
    private void initMsgData() {
        if (AppIdUtil.isWeFttr() && !LoginUtil.isLocalLogin()) {
            final MessageProvider sysSettingProvider = ModuleFactory.getSysSettingModule();
            mCallBack = sysSettingProvider.createMessageClient();
            mCallBack.registerObserver(MainActivity.this);
            // 注册消息回调，当收到网关消息时回调
            AccessUtil.getAccessClass()
                    .registerMessage(new CommonCallbackUtil.CommonCallback<MessageData>() {
                        @Override
                        public void handle(MessageData paramMessageData) {
                            Logger.info(TAG, "paramMessageData info: %s", paramMessageData.getMsgEvent());
                            if (mCallBack != null) {
                                // 统一将消息类别设置为system
                                paramMessageData.setCategoryType(CATEGORY_SYSTEM);
                                if (!TextUtils.equals("WLAN_OKC_FOUND", paramMessageData.getMsgEvent())
                                        && !TextUtils.equals("WLAN_OKC_SUCCESS", paramMessageData.getMsgEvent())
                                        && !TextUtils.equals("WLAN_OKC_FAILED", paramMessageData.getMsgEvent())
                                        && !TextUtils.equals("EXTERNAP_ONLINE", paramMessageData.getMsgEvent())
                                        && CATEGORY_SYSTEM.equals(paramMessageData.getCategoryType())
                                        && !sysSettingProvider.isMessageEventDisabled(paramMessageData.getMsgEvent())
                                        && !StringUtils.isEmpty(MessageLanguageUtil.getNewsTitle(
                                        paramMessageData.getMsgEvent(), "", ""))) {
                                    mCallBack.onMessage(paramMessageData);
                                }
                            }
                        }
                    }, mHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == SDC_REQUEST_CODE) {
            ISdcService sdcService = BaseApplication.getInstance().getSdcService();
            if (sdcService != null) {
                sdcService.onFindResult(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isMainActivityCreated默认是false，当第一次打开主页的时候，直接返回，不进行检测。
        // 当第二次打开主页面的时候，如果当前有okc消息，会进行okc设备接入提醒。
        if (isMainActivityCreated) {
            updateMessage();
        }
        isMainActivityCreated = true;
        BaseApplication.getInstance().setShowInvalidDialog(true);

        mDeviceId = DeviceUtil.getDeviceId();
        if (FeatureCapability.getInstance().isSupportSecurityMonitorCapability()) {
            VpnProvider vpnProvider = (VpnProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.SECURITY_MONITOR.getModuleName());
            if (vpnProvider == null) {
                Logger.error(TAG, "SecurityMonitorProvider is null");
                // Returning here also skips checkConnection for this resume.
                return;
            }
            vpnProvider.setVpnStatus(mDeviceId);
        }
        checkConnection(true);
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");

        super.onDestroy();
        unregisterReceiver(mReceiver);
        if (mCallBack != null) {
            mCallBack.removeObserver(this);
        }
        sysSettingProvider.unregisterRemoteMessage();
        if (LoginUtil.isLocalLogin()) {
            LoginUtil.setLocalLoginFlag(false);
            LoginUtil.restoreRemoteData();
        }
        unregisterReceiver(wiFiStateChangeReceiver);
        VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();
        if (vpnServerModule != null) {
            vpnServerModule.stopVpn();
        }
    }

    /**
     * Publishes a "device_install" event whose data map has lowercase keys mac, type, rssi, band
     * and kind, all taken from the OKC message.
     */
    private void notifyMessageChanged(String mac, String type, String rssi, String band, String kind) {
        EventMessage eventMessage = new EventMessage<>();
        eventMessage.setEvent("device_install");
        Map<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("type", type);
        map.put("rssi", rssi);
        map.put("band", band);
        map.put("kind", kind);
        eventMessage.setData(map);
        EventObservable.getInstance().notifyMessage(eventMessage);
    }

    @Override
    public void update(Observable o, Object arg) {
        mHandler.sendEmptyMessage(REFRESH_MSG_COUNT);
        isShowing = false;
        // 当有新的OKC消息上来,查看当前设备是否需要页面提醒。
        updateMessage();
    }

    /**
     * 检测当前的设备是否需要页面提醒
     */
    public void updateMessage() {
        SystemInfo systemInfo = mHomeNetworkFragment.getSystemInfo();
        // It goes on only when the system info is not loaded yet or its OKC capability is "1".
        if (systemInfo != null && !TextUtils.equals("1", systemInfo.getOkcCapability())) {
            return;
        }
        Activity activity = UIActivity.getLastActivity();
        final MessageProvider sysSettingProvider = ModuleFactory.getSysSettingModule();
        UpgradeProvider upgradeModule = ModuleFactory.getUpgradeModule();
        DeviceInstallModule installModule = ModuleFactory.getDeviceInstallModule();
        // 当前页面是设备安装界面，需要升级的界面，主界面或正在提醒时return。
        if ((installModule != null && installModule.isDeviceInstallActivity(activity))
                || activity instanceof HomeActivity
                || upgradeModule.isCheckUpgradeActivity(activity) || isShowing) {
            return;
        }

        // While the AP upgrade screen is on top and still alive, it retries through code 49 after
        // 2 s instead of stacking a prompt. The cast assumes that screen is a UIActivity.
        if (sysSettingProvider.isApUpgradeActivity(activity) && !((UIActivity) activity).isDestroyed()) {
            mHandler.sendEmptyMessageDelayed(49, DELAY_TIME);
            return;
        }
        if (!mOkcMessageQueue.isEmpty()) {
            // Only one entry is taken per call; the next one waits for another trigger such as
            // code 49, update() or onResume.
            Map<String, Object> messageMap = mOkcMessageQueue.poll();
            String content = (String) messageMap.get(MSG_CONTENT);
            // The polled entry is dropped when it has no content.
            if (TextUtils.isEmpty(content)) {
                Logger.error(TAG, "updateMessage:content is null");
                return;
            }
            // Once 30 or more MACs have been remembered, the set is cleared, so any of those MACs
            // can be queued again.
            if (OkcDevicesMacEntity.getInstance().size() >= 30) {
                OkcDevicesMacEntity.getInstance().clear();
            }
            mHandler.sendEmptyMessage(DELAY_DELETE_MESSAGE);
            mHomeNetworkFragment.refreshOkcList();
            // The prompt intent targets the AP upgrade activity class, and processMessageAndApData
            // fills in its extras.
            processMessageAndApData(content, new Intent(this, sysSettingProvider.getApUpgradeActivityClass()),
                    messageMap);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.detach(mCurrentFragment).remove(mCurrentFragment).commit();
        initFragments();
        ThreadUtils.execute(() -> {
            sysSettingProvider.resetMessage();
            // 延时刷新未读消息数
            mHandler.sendEmptyMessageDelayed(REFRESH_MSG_COUNT, DELAY_TIME);
            Logger.info(TAG, "sync message onNewIntent end");
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Under local login in WeFttr, Back on the visible home fragment exits through the
        // fragment and is consumed; otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 本地登录下，返回键交由首页处理
            if (mHomeNetworkFragment != null && mHomeNetworkFragment.isVisible() && LoginUtil.isLocalLogin()
                    && AppIdUtil.isWeFttr()) {
                mHomeNetworkFragment.exitFromHome();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * content must be JSON with a "params" object. MacAddr, Type, RSSI, Band and Kind are read
     * from it and become intent extras and event fields. The event is sent before the AP query, so
     * listeners get it whatever the query returns.
     */
    private void processMessageAndApData(String content, final Intent intent, Map<String, Object> messageMap) {
        try {
            JSONObject paramJson = JsonParser.parseObject(content).getJSONObject(PARAMS);
            final String paramMac = ParamUtils.getParameter(paramJson, MAC_ADDR);
            final String type = ParamUtils.getParameter(paramJson, "Type");
            final String rssi = ParamUtils.getParameter(paramJson, "RSSI");
            final String band = ParamUtils.getParameter(paramJson, BIND);
            final String kind = ParamUtils.getParameter(paramJson, KIND);
            intent.putExtra("deviceType", type);
            intent.putExtra("mac", paramMac);
            intent.putExtra("rssi", rssi);
            intent.putExtra("Band", band);
            intent.putExtra("Kind", kind);
            // 以MAC地址为key,更新数据
            notifyMessageChanged(paramMac, type, rssi, band, kind);
            queryApList(paramMac, type, intent, messageMap);
        } catch (JSONException e) {
            Logger.error(TAG, "updateMessage->error");
            mCallBack.notifyDataChanged();
        }
    }

    private void queryApList(final String paramMac, final String type, final Intent intent, final Map<String, Object> messageMap) {
        // Queries without the cache. A null wrap or a null AP list leaves the entry dropped with
        // no prompt.
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                List<LanDevice> apDeviceList;
                if (lanDeviceWrap != null) {
                    apDeviceList = lanDeviceWrap.getAllApDevice();
                    if (apDeviceList != null) {
                        handleDialogBox(isShowDialogBox(apDeviceList, paramMac), intent, messageMap);
                    }
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "updateMessage->getApList:error=%s", actionException.getErrorCode());
                // On failure it falls back to cached devices and starts the prompt directly,
                // without the install-screen check that handleDialogBox makes.
                List<LanDevice> apDeviceList = LanDeviceManager.getInstance().getLanDeviceFromCache().getAllApDevice();
                if (isShowDialogBox(apDeviceList, paramMac)) {
                    isShowing = true;
                    Logger.info(TAG, "updateMessage : Ap is going to waiting installation activity. type=%s", type);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Acts only when Wi-Fi is connected and the VPN module reports being in front; it then marks
     * the network as changed and runs an unthrottled connection check. The provider is cast to
     * VpnServerModule without a type check.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                int isFront = 0;
                Provider vpnProvider = ModuleManager.getInstance().getProvider(ModuleName.VPN_SERVER.getModuleName());
                if (vpnProvider != null && ((VpnServerModule) vpnProvider).isFront()) {
                    isFront = 1;
                }
                if ((mWifi != null && mWifi.isConnected()) && isFront == 1) {
                    CommonTransmissionService.getInstance().setNetworkChanged(true);
                    checkConnection(false);
                }
            }
        }
    }

    /**
     * Runs on a ThreadUtils worker and touches only the thread-safe queue and mHandler, so the UI
     * work stays on the handler.
     */
    private class OkcMessageRunnable implements Runnable {

        private Map<String, Object> messageData;

        OkcMessageRunnable(Map<String, Object> messageData) {
            this.messageData = messageData;
        }

        @Override
        public void run() {
            // An entry from another family is discarded; when no family ID is saved, the family
            // check is skipped.
            String familyId = (String) messageData.get("familyID");
            String savedFamilyId = AppSharedPreferences.getString("familyID");
            boolean compareFamily = TextUtils.equals(savedFamilyId, familyId);
            // 未保存家庭id时不校验家庭
            if (!TextUtils.isEmpty(savedFamilyId) && !compareFamily) {
                Logger.error(TAG, "ProductRunnable:isFamily=%s", compareFamily);
                return;
            }
            String content = (String) messageData.get(MSG_CONTENT);
            if (TextUtils.isEmpty(content)) {
                Logger.error(TAG, "ProductRunnable:content=%s", content);
                return;
            }
            try {
                JSONObject paramJson = JsonParser.parseObject(content).getJSONObject(PARAMS);
                String paramMac = ParamUtils.getParameter(paramJson, MAC_ADDR);
                // Only the first message for each MAC is queued, because the MAC is recorded in
                // OkcDevicesMacEntity just before the offer.
                if (!OkcDevicesMacEntity.getInstance().containsMac(paramMac)) {
                    OkcDevicesMacEntity.getInstance().addMac(paramMac);
                    // The queue holds at most QUEUE_LENGTH (10) entries, and offer fails while it
                    // is full; the MAC is then forgotten so a later message can queue it. Only the
                    // first message per MAC is queued, because the MAC is recorded in
                    // OkcDevicesMacEntity just before.
                    if (!mOkcMessageQueue.offer(messageData)) {
                        OkcDevicesMacEntity.getInstance().removeMac(paramMac);
                    }
                }
                // 说明队列池中有okc设备等待加入，需要启动Ap安装界面
                if (!mOkcMessageQueue.isEmpty()) {
                    mHandler.sendEmptyMessage(49);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "ProductRunnable->error");
            }
        }
    }
}
