/*
 * Hosts the app's home screen, a bottom RadioGroup tab bar that switches fragments inside
 * R.id.fr_fragment by hiding and showing them in fragment transactions. The app flavour reported
 * by AppIdUtil (maintenance, WeFttr or ordinary user) decides which fragments are built in init
 * and which background work starts. Device-discovery (OKC) push messages follow a two-thread path:
 * OkcMessageRunnable filters and de-duplicates them into a bounded queue on a worker thread, then
 * posts UPDATE_MSG so updateMessage drains the queue on the UI thread and may open the AP upgrade
 * screen. A floating copilot button, its badge and a repair-task bubble are driven by
 * shared-preference flags and by the hbb repair-task queries. The shared mHandler carries the
 * message codes, debounced network events and delayed refreshes between these paths.
 */
package com.huawei.netopen.module.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil.CommonCallback;
import com.huawei.netopen.common.contract.HandlerRegistry;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.datacache.EventObservable;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.delegate.UpgradeTaskDelegate;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.common.entity.OkcDeviceEntity;
import com.huawei.netopen.common.entity.OkcDevicesMacEntity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.ArrowBubbleLayout;
import com.huawei.netopen.common.ui.view.BadgeView;
import com.huawei.netopen.common.ui.view.CopilotDragView;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.ui.view.HbbRepairTaskDialog;
import com.huawei.netopen.common.ui.view.chartcircleview.DensityUtils;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.adapter.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.module.home.fragment.KnowledgeFragment;
import com.huawei.netopen.module.home.fragment.OntBindFragment;
import com.huawei.netopen.module.home.fragment.SearchOntFragment;
import com.huawei.netopen.module.home.fragment.WefttrHomeFragment;
import com.huawei.netopen.support.ModuleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import unnamed.ParamUtils;
import androidx.annotation.NonNull;
import unnamed.MessageClient;
import unnamed.LocalBroadcastHelper;
import unnamed.JsonParser;
import unnamed.DeviceInstallModule;
import unnamed.ToolsProvider;

/**
 * mHandler sends its messages back to callBack, and update() is the Observer entry called by the
 * message client registered in initMsgData and registerErrorMessage.
 */
public class HomeActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {
    private static final String TAG = HomeActivity.class.getCanonicalName();

    /**
     * Handler message codes: callBack acts on REFRESH_MSG_COUNT, UPDATE_MSG and NETWORK_CHANGE,
     * and each must stay distinct from the others sent through mHandler.
     */
    private static final int REFRESH_MSG_COUNT = 888;

    private static final int DELAY_DELETE_MESSAGE = 4;

    private static final int UPDATE_MSG = 49;

    private static final String HBB_MARKETING_TYPE = "2";

    /**
     * Written as the unread count just before callBack reads the count back from the
     * system-setting module.
     */
    private static final int INVALID_NOT_READ_COUNT = -1;

    /**
     * Delay in milliseconds used both for the post-sync unread refresh and for retrying
     * updateMessage while the AP upgrade screen is on top; jumpToCopilot uses it too.
     */
    private static final int EMPTY_MSG_DELAY_TIME = 2000;

    private static final int NETWORK_CHANGE = 5;

    /**
     * Debounce window for connectivity broadcasts: only the last change within 3000 ms reaches
     * callBack.
     */
    private static final int EVENT_DELAYED_TIME = 3000;

    private static final String MSG_CONTENT = "msgContent";

    private static final String PARAMS_STR = "params";

    private static final String MAC_ADDR = "MacAddr";

    private static final String BAND = "Band";

    private static final String KIND = "Kind";

    /**
     * Static, so the double-press exit window in exitAppLogic spans recreated instances of this
     * activity within one process; it starts at 0, so the first press always shows the toast.
     */
    private static long sLastClickTime;

    private static final int COPILOT_VIEW_PADDING = 630;

    /**
     * Set true at the end of init and in onResume, false in onPause; handleCopilotView only
     * consumes a pending copilot jump while this is true.
     */
    protected boolean isActivityInForeground = false;

    /**
     * Reused by the init helpers for their one-off transactions; each one is committed before the
     * method returns.
     */
    private FragmentTransaction mFragmentTransaction;

    private MyFamilyNetworkFragmentNew mHomeFragment;

    private SearchOntFragment mSearchOntFragment;

    private KnowledgeFragment mKnowledgeFragment;

    private OntBindFragment mOntBindFragment;

    private Fragment mToolsFragment;

    private Fragment myFragment;

    /**
     * Remembers whether the home or the search fragment was visible when a maintenance user left
     * the home tab, so clickMainAssistantRadioBtn can restore it.
     */
    private Fragment mHomeCurrentFragment;

    /**
     * Assigned only in initAssistantFragment, initUserFragment and initWeFttrFragment, so one of
     * them must run before initListener and the public fragment-switching methods.
     */
    private FragmentManager mSupportFragmentManager;

    /**
     * Created in init before any code that posts to it, because the receiver, initMsgData and the
     * OKC runnables all use it.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> mHandler;

    /**
     * Message client this activity observes; removed as observer in onDestroy.
     */
    private MessageClient mCallBack;

    // okc上报消息队列
    private final LinkedBlockingQueue<Map<String, Object>> mOkcMessageQueue = new LinkedBlockingQueue<>(10);

    // 系统设置Provider
    private final MessageProvider sysSettingProvider = ModuleFactory.getSysSettingModule();

    // 我的设置Provider
    private final MySettingProvider mySettingProvider = ModuleFactory.getMySettingModule();

    private final ToolsProvider toolsProvider = ModuleFactory.getToolsProvider();

    /**
     * 底部导航Tab
     */
    private RadioGroup mRgTab;

    private String mDeviceId;

    /**
     * True while an AP upgrade screen opened from queryApList is showing; isValidParam refuses to
     * start another until update() clears it.
     */
    private boolean isShowing;

    /**
     * Stays false until the first onResume of a bound user, so the resume that follows init does
     * not call updateMessage.
     */
    private boolean isMainActivityCreated;

    private GifView gifView;

    private CopilotDragView fab;

    private RelativeLayout rlWelcomeView;

    private HbbRepairTaskDialog bubbleDialog;

    private BadgeView badgeView;

    /**
     * In-flight guard for the repair-task query; every result and error path resets it.
     */
    private boolean isRequestHbbRepair;

    /**
     * Read from the launch intent and passed to the WeFttr home fragment as its "isRefresh"
     * argument.
     */
    private boolean isRefresh;

    /**
     * Set by setCopilotAiView after the copilot page opens; handleCopilotView consumes it once.
     */
    private boolean isJumpToCopilot;

    /**
     * Gateway MAC the current repair-task bubble was built for; a change of stored "mac" forces a
     * new bubble.
     */
    private String fabProMac;

    private WefttrHomeFragment mWeFttrHomeFragment;

    /**
     * Registered only by initData (ordinary user flavour) and unregistered only in that flavour in
     * onDestroy.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Removing the pending message before reposting collapses a burst of broadcasts,
                // for example three within one second, into a single NETWORK_CHANGE 3000 ms after
                // the last.
                mHandler.removeMessages(NETWORK_CHANGE);
                mHandler.sendEmptyMessageDelayed(NETWORK_CHANGE, EVENT_DELAYED_TIME);
            }
        }
    };

    private static void setLastClickTime(long lastClickTime) {
        HomeActivity.sLastClickTime = lastClickTime;
    }

    /**
     * Runs the force-upgrade check only when the provider still asks for one and the cloud feature
     * allows it.
     */
    private void appUpdateCheck(UpgradeProvider upgradeProvider, boolean isSupportAppForceUpgrade) {
        if (upgradeProvider.isNeedCheckUpdate() && isSupportAppForceUpgrade) {
            upgradeProvider.checkForceUpgrade(this, new CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean forceUpgrade) {
                    // A positive answer logs the user out and sends them to the login page, ending
                    // use of this screen.
                    if (forceUpgrade) {
                        // 退出至登录页面
                        LogoutUtil.getInstance().logOut(HomeActivity.this);
                        ActivityUtil.gotoLoginActivity(HomeActivity.this);
                    }
                }
            });
            // Cleared right after the request is issued, not in the callback, so later calls skip
            // the check even while the first answer is pending.
            upgradeProvider.setNeedCheckUpdate(false);
        }
    }

    /**
     * Maintenance-only plugin check, called from init, onResume and the home tab; it also
     * refreshes the copilot button once the app list arrives.
     */
    private void cheRemoteAndLocalPlugin() {
        if (!AppIdUtil.isMaintenance()) {
            return;
        }
        ModuleFactory.getMaintenanceSDKService().queryAppList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> appInfos) {
                // The local plugin list is refreshed before the loop so later plugin lookups see
                // the state the server reports.
                ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                // The first app that is not installed or needs an upgrade triggers checkNetwork
                // once, then the loop stops; e.g. two outdated apps still give one prompt.
                for (AppInfo app : appInfos) {
                    if (!app.isInstallStatus() || app.isNeedUpgrade()) {
                        checkNetwork();
                        break;
                    }
                }
                // Runs whether or not an upgrade was prompted, so the copilot button tracks each
                // successful query.
                handleCopilotView(true);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "cheRemoteAndLocalPlugin", e);
            }
        });
    }

    /**
     * The cloud feature "supportAppForcibleUpgrade" decides whether appUpdateCheck may run.
     */
    private void checkForceUpdateFeature(final UpgradeProvider upgradeProvider) {
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> data) {
                boolean isSupportAppForceUpgrade = CloudFeatureUtil
                        .nceIsSupport(data.get("supportAppForcibleUpgrade"));
                appUpdateCheck(upgradeProvider, isSupportAppForceUpgrade);
            }

            @Override
            public void exception(ActionException e) {
                // Passing false makes appUpdateCheck do nothing, so on failure the need-check flag
                // stays set for a later attempt.
                appUpdateCheck(upgradeProvider, false);
            }
        });
    }

    /**
     * Chooses between the two prompts and a direct upgrade: mobile data needs
     * "ALLOW_MOBILE_NETWORK_DOWNLOAD", any other network needs "ALLOW_WIFI_NETWORK_DOWNLOAD", and
     * only a stored allowance skips the dialog.
     */
    private void checkNetwork() {
        //如果不是wifi并且没有允许在数据网络下载
        if (BaseNetworkUtils.isMobileNetwork(this) && !AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showDownloadDialog();
        } else if (!BaseNetworkUtils.isMobileNetwork(this) && !AppSharedPreferences.isBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            showConfirmDialog();
        } else {
            doUpgradeTask();
        }
    }

    /**
     * Home tab for the maintenance flavour: until the device cache is ready the search page is
     * shown; afterwards the page remembered in mHomeCurrentFragment wins, else the home fragment.
     */
    private void clickMainAssistantRadioBtn(FragmentTransaction transaction) {
        if (!MaintainBaseApplication.getInstance().isCacheReady()) {
            if (null == mSearchOntFragment) {
                mSearchOntFragment = new SearchOntFragment();
                transaction.add(R.id.fr_fragment, mSearchOntFragment);
            } else {
                showFragment(transaction, mSearchOntFragment);
            }
        } else {
            // mHomeCurrentFragment was set by handleHomeFragment when the user left this tab.
            if (null != mHomeCurrentFragment) {
                showFragment(transaction, mHomeCurrentFragment);
                if (mHomeCurrentFragment instanceof MyFamilyNetworkFragmentNew) {
                    // Only the home fragment gets its title and presenter refreshed; a restored
                    // search page is shown as is.
                    mHomeFragment.refreshTitleAndPresenter();
                }
            }
            if (mHomeCurrentFragment == null) {
                if (mHomeFragment == null) {
                    mHomeFragment = new MyFamilyNetworkFragmentNew();
                    setHomeFragmentBackListener();
                    transaction.add(R.id.fr_fragment, mHomeFragment);
                } else {
                    showFragment(transaction, mHomeFragment);
                    mHomeFragment.refreshTitleAndPresenter();
                }
            }
        }
        // The copilot button is refreshed on every home tab visit, after the fragment choice is
        // queued in the transaction.
        handleCopilotView(true);
        fab.setCopilotSupported(isSupportCopilot());
        cheRemoteAndLocalPlugin();
    }

    /**
     * Dispatches by app flavour; the caller commits the transaction.
     */
    private void clickMainRadioBtn(FragmentTransaction transaction) {
        if (AppIdUtil.isMaintenance()) {
            clickMainAssistantRadioBtn(transaction);
        } else {
            clickMainUserRadioBtn(transaction);
        }
    }

    /**
     * User-flavour home tab: WeFttr apps always get their own home page, others get the network
     * page only while isBindOnt holds and the bind guide otherwise.
     */
    private void clickMainUserRadioBtn(FragmentTransaction transaction) {
        if (AppIdUtil.isWeFttr()) {
            if (mWeFttrHomeFragment == null) {
                mWeFttrHomeFragment = new WefttrHomeFragment();
                transaction.add(R.id.fr_fragment, mWeFttrHomeFragment);
            } else {
                showFragment(transaction, mWeFttrHomeFragment);
            }
        } else if (isBindOnt()) {
            if (mHomeFragment == null) {
                mHomeFragment = new MyFamilyNetworkFragmentNew();
                setHomeFragmentBackListener();
                transaction.add(R.id.fr_fragment, mHomeFragment);
            } else {
                showFragment(transaction, mHomeFragment);
            }
        } else {
            if (mOntBindFragment == null) {
                // 未绑定设备，显示绑定设备引导页面
                mOntBindFragment = new OntBindFragment();
                transaction.add(R.id.fr_fragment, mOntBindFragment);
            } else {
                showFragment(transaction, mOntBindFragment);
            }
        }
    }

    /**
     * mDeviceId is passed under "deviceId" to the plugin upgrade screen.
     */
    private void doUpgradeTask() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mDeviceId);

        // 插件升级
        ModuleFactory.getUpgradeModule().goToPluginUpgradeActivity(this, bundle);
    }

    /**
     * Hides the button, badge and welcome view when copilot is unavailable; otherwise shows the
     * button and may consume a pending copilot jump first.
     */
    private void handleCopilotView(boolean loginSuccess) {
        if (!isCopilotViewShow(loginSuccess)) {
            badgeView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            rlWelcomeView.setVisibility(View.GONE);
            return;
        }
        // The jump flag is consumed only in the foreground, so a jump set while another screen is
        // on top waits for a later call after onResume.
        if (isJumpToCopilot && isActivityInForeground) {
            fab.setCopilotSupported(isSupportCopilot());
            isJumpToCopilot = false;
            // "copilot_search_ont" asks this screen to act on a device chosen in copilot;
            // setCopilotAiView clears it before each new jump.
            if (AppSharedPreferences.getBoolean("copilot_search_ont", false)) {
                resetMainDataBeforeSwitchMac();
                String manageType = MaintainBaseApplication.getInstance().getManageType();
                // EMS management on an older NCE, or no management type at all, goes through
                // searchMacResult with empty MAC and device ID; any other type just shows the home
                // page.
                if ((!BaseApplication.getInstance().isNceNewVersion() && "EMS".equals(
                        manageType)) || StringUtils.isEmpty(manageType)) {
                    searchMacResult("", "", manageType);
                } else {
                    // Pending transactions are executed first so the add or show below sees the
                    // fragments already attached.
                    mSupportFragmentManager.executePendingTransactions();
                    FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
                    if (mHomeFragment == null) {
                        mHomeFragment = new MyFamilyNetworkFragmentNew();
                        setHomeFragmentBackListener();
                        transaction.add(R.id.fr_fragment, mHomeFragment);
                    } else {
                        showFragment(transaction, mHomeFragment);
                        mHomeFragment.refreshTitleAndPresenter();
                    }
                    transaction.commit();
                }
            }
        }
        // Reached only when copilot is supported; the GIF animation starts with the button.
        fab.setVisibility(View.VISIBLE);
        gifView.setPlayAuto(true);
    }

    /**
     * 处理hbb信息
     */
    private void handleHbbRepairData(List<HbbRepairTask> list, boolean isV2) {
        // The guard is reset first so a later loadHbbRepairData can run even if this method
        // returns early.
        isRequestHbbRepair = false;
        if (!isCopilotViewShow(true)) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        Logger.info(TAG, "queryHbbRenovationTask handle: %s", list.size());
        // A non-empty task list hides the welcome bubble so it does not overlap the repair bubble.
        if (!list.isEmpty() && rlWelcomeView.getVisibility() == View.VISIBLE) {
            rlWelcomeView.setVisibility(View.GONE);
        }
        // Only V2 results get their issue and operation types normalised by processData.
        if (isV2) {
            processData(list);
        }
        // Only unprocessed tasks count, e.g. 5 tasks with 2 processed give a badge of 3 and a
        // stored "hbb_repair_task_count" of 3.
        List<HbbRepairTask> hbbRepairTasks = list.stream()
                .filter(task -> !task.isProcessed())
                .collect(Collectors.toList());
        badgeView.setVisibility(!hbbRepairTasks.isEmpty() ? View.VISIBLE : View.GONE);
        badgeView.setBadgeCount(hbbRepairTasks.size());
        AppSharedPreferences.setInt("hbb_repair_task_count", hbbRepairTasks.size());

        // The bubble dialog is handled only when the home fragment was reached from a search.
        if (!mHomeFragment.fromSearch) {
            return;
        }

        // A new bubble is built when the gateway MAC differs from the one it was built for, or
        // when the "hbb_repair_task_dialog" flag is false; the old one is dismissed first.
        if (!StringUtils.equals(fabProMac, AppSharedPreferences.getString("mac")) ||
                !AppSharedPreferences.getBoolean("hbb_repair_task_dialog", false)) {
            if (null != bubbleDialog) {
                bubbleDialog.dismiss();
            }
            // The flag is reset to false here, before HbbRepairTaskDialog.showIfNeeded decides
            // whether to show the new bubble.
            AppSharedPreferences.setBoolean("hbb_repair_task_dialog", false);
            bubbleDialog = new HbbRepairTaskDialog(this).attachTo(fab).setCallback(new CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isHbb) {
                    jumpToCopilot(isHbb);
                }
            });
            fabProMac = AppSharedPreferences.getString("mac");
        }
        HbbRepairTaskDialog.showIfNeeded(this, hbbRepairTasks, fab, bubbleDialog);
    }

    /**
     * Maintenance flavour only, called when leaving the home tab. It assumes both home and search
     * fragments exist, which initAssistantFragment ensures.
     */
    private void handleHomeFragment() {
        if (AppIdUtil.isMaintenance() &&
                (mHomeFragment.isVisible() || mSearchOntFragment.isVisible())) {
            mHomeCurrentFragment = mHomeFragment.isVisible() ? mHomeFragment : mSearchOntFragment;
        }
    }

    /**
     * Launch-intent extras decide whether to warn about password expiry; the days text and gesture
     * flag come from the same intent.
     */
    private void handleLoginWithExpired() {
        if (getIntent().getBooleanExtra("INTENT_SHOW_EXPIRED_TIP", false)) {
            String expiredDays = getIntent().getStringExtra("INTENT_EXPIRED_DAYS");
            showPasswordExpirationDialog(this, expiredDays,
                    getIntent().getBooleanExtra("INTENT_GESTURE_LOGIN", false));
        }
    }

    /**
     * Turns an OKC push into an OkcDeviceEntity and sends it by local broadcast; its fields come
     * from the "params" object of the "msgContent" JSON and its state from the message event.
     */
    private void handleOkcMessage(MessageData messageData) {
        String msgContent = (String) messageData.getData().get(MSG_CONTENT);
        try {
            JSONObject jsonObject = JsonParser.parseObject(msgContent);
            String okcDeviceMac = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), MAC_ADDR);
            OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
            okcDeviceEntity.setType(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), "Type"));
            okcDeviceEntity.setOkcDeviceMac(okcDeviceMac);
            okcDeviceEntity.setBand(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), BAND));
            okcDeviceEntity.setRssi(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), "RSSI"));
            okcDeviceEntity.setKind(ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), KIND));
            okcDeviceEntity.setState(messageData.getMsgEvent());

            Intent intent = new Intent();
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", okcDeviceEntity);

            // Sent through the application context so the broadcast does not depend on this
            // activity being alive.
            LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        } catch (JSONException e) {
            Logger.error(TAG, "handleOkcMessage exception");
        }
    }

    /**
     * Null-safe hide, so callers can pass fragments that were never created.
     */
    private void hidFragment(FragmentTransaction transaction, Fragment mFragment) {
        if (null != mFragment) {
            transaction.hide(mFragment);
        }
    }

    /**
     * Adds both maintenance pages in one transaction; the device-cache state decides which one is
     * shown first.
     */
    private void initAssistantFragment() {
        mHomeFragment = new MyFamilyNetworkFragmentNew();
        setHomeFragmentBackListener();
        mSearchOntFragment = new SearchOntFragment();
        mSupportFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mSupportFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fr_fragment, mHomeFragment);
        mFragmentTransaction.add(R.id.fr_fragment, mSearchOntFragment);
        if (!MaintainBaseApplication.getInstance().isCacheReady()) {
            mFragmentTransaction.show(mSearchOntFragment);
        } else {
            hidFragment(mFragmentTransaction, mSearchOntFragment);
            mFragmentTransaction.show(mHomeFragment);
        }
        mFragmentTransaction.commit();
    }

    /**
     * The bind prompt needs all of these: a cloud login, no stored per-account opt-out, no email
     * and no phone on file, and at least one bound family in the cached "bindFamilyList".
     */
    private void initBindPhoneOrEmail(boolean isPlatformSupportEmail) {
        if (!LoginUtil.isLocalLogin() &&
                !AppSharedPreferences.isBoolean("BIND_PHONE_TIPS" + AppSharedPreferences.getString("userAccount")) &&
                TextUtils.isEmpty(AppSharedPreferences.getString("email")) &&
                TextUtils.isEmpty(AppSharedPreferences.getString("phone"))) {
            List<GatewayInfo> gatewayList = JsonParser
                    .parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
            if (gatewayList != null && !gatewayList.isEmpty()) {
                showBindPhoneAndEmailDialog(isPlatformSupportEmail);
            }
        }
    }

    /**
     * Ordinary-user setup: clears the stored register step, registers the connectivity receiver,
     * enables WebView debugging only in debug builds and applies the saved language.
     */
    private void initData() {
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "");

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(mReceiver, filter);

        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());

        // 设置语言
        LanguageUtils.setLanguage();
    }

    /**
     * Rebuilds the visible page from onNewIntent; every non-maintenance flavour goes through
     * initUserFragment.
     */
    private void initFragment() {
        if (AppIdUtil.isMaintenance()) {
            initManFragment();
        } else {
            initUserFragment();
            // 后台同步最新消息
            ThreadUtils.execute(() -> {
                sysSettingProvider.resetMessage();
                mHandler.sendEmptyMessageDelayed(REFRESH_MSG_COUNT, EMPTY_MSG_DELAY_TIME);
                Logger.info(TAG, "sync message onNewIntent end");
            });
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void initListener() {
        // Each tab change builds one transaction, fills it in the matching branch and commits it
        // at the end; an unknown checked ID commits an empty transaction.
        mRgTab.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
            if (checkedId == R.id.rb_home) {
                clickMainRadioBtn(transaction);
            } else if (checkedId == R.id.rb_tools) {
                // 工具按钮
                handleHomeFragment();
                if (null == mToolsFragment) {
                    // Without a tools provider the tab stays without a fragment and only an error
                    // is logged.
                    if (null != toolsProvider) {
                        mToolsFragment = toolsProvider.createToolsFragment();
                        transaction.add(R.id.fr_fragment, mToolsFragment);
                    } else {
                        Logger.error(TAG, "tools provider unavailable");
                    }
                } else {
                    showFragment(transaction, mToolsFragment);
                }
            } else if (checkedId == R.id.rb_knowledge) {
                // 知识按钮
                handleHomeFragment();
                if (null == mKnowledgeFragment) {
                    mKnowledgeFragment = new KnowledgeFragment();
                    transaction.add(R.id.fr_fragment, mKnowledgeFragment);
                } else {
                    showFragment(transaction, mKnowledgeFragment);
                }
            } else if (checkedId == R.id.rb_my) {
                // 我的按钮
                handleHomeFragment();
                if (null == myFragment) {
                    myFragment = mySettingProvider.createMySettingFrame();
                    transaction.add(R.id.fr_fragment, myFragment);
                }
                // showFragment also runs right after a first add, so the other tabs are hidden in
                // the same transaction.
                showFragment(transaction, myFragment);
            }
            transaction.commit();
            // Changes the bar colour only in the maintenance flavour.
            setTabBackground(checkedId);
        });
    }

    /**
     * Assumes initAssistantFragment already ran, since it uses the manager and search fragment
     * created there.
     */
    private void initManFragment() {
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        if (!MaintainBaseApplication.getInstance().isCacheReady()) {
            showFragment(transaction, mSearchOntFragment);
        } else {
            if (mHomeFragment == null) {
                mHomeFragment = new MyFamilyNetworkFragmentNew();
                setHomeFragmentBackListener();
                transaction.add(R.id.fr_fragment, mHomeFragment);
                hidFragment(transaction, mSearchOntFragment);
            } else {
                showFragment(transaction, mHomeFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Registers for push messages for bound users: each message is marked as a system message,
     * then routed to the OKC queue, the OKC broadcast and the message list as the checks below
     * allow.
     */
    private void initMsgData() {
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        mCallBack = sysSettingModule.createMessageClient();
        mCallBack.registerObserver(this);
        AccessUtil.getAccessClass().registerMessage(new CommonCallback<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                Logger.info(TAG, "paramMessageData info: %s", messageData.getMsgEvent());
                // Messages that arrive before mCallBack exists are dropped.
                if (null != mCallBack) {
                    // 设置为系统消息
                    messageData.setCategoryType("system");
                    String categoryType = messageData.getCategoryType();
                    // OKC上报消息入队列
                    if ("WLAN_OKC_FOUND".equalsIgnoreCase(messageData.getMsgEvent())) {
                        ThreadUtils.execute(new OkcMessageRunnable(messageData.getData()));
                    }
                    // Okc相关的消息
                    if (TextUtils.equals("WLAN_OKC_FOUND", messageData.getMsgEvent()) ||
                            TextUtils.equals("WLAN_OKC_SUCCESS", messageData.getMsgEvent()) ||
                            TextUtils.equals("WLAN_OKC_FAILED", messageData.getMsgEvent()) ||
                            TextUtils.equals("EXTERNAP_ONLINE", messageData.getMsgEvent())) {
                        handleOkcMessage(messageData);
                    }
                    // 其他消息进入消息列表
                    if ("system".equals(categoryType) &&
                            !sysSettingModule.isMessageEventDisabled(messageData.getMsgEvent()) &&
                            !StringUtils.isEmpty(MessageLanguageUtil.getNewsTitle(messageData.getMsgEvent(), "", ""))) {
                        mCallBack.onMessage(messageData);
                    }
                }
            }
        }, mHandler);
    }

    /**
     * Shows the welcome bubble at most once: "hasOpenedApp" defaults to true and is set false as
     * soon as the bubble appears.
     */
    private void initPopView(boolean isHomeAndSearchMainPage) {
        if (rlWelcomeView.getVisibility() != View.VISIBLE &&
                isCopilotViewShow(isHomeAndSearchMainPage) &&
                AppSharedPreferences.getBoolean("hasOpenedApp", true)) {
            rlWelcomeView.setVisibility(View.VISIBLE);
            AppSharedPreferences.setBoolean("hasOpenedApp", false);
        }
    }

    /**
     * Bound users get the home page. Others get the bind guide. Either is reused if it already
     * exists.
     */
    private void initUserFragment() {
        // Sets the fragment manager here because initListener and later tab switches rely on it.
        mSupportFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mSupportFragmentManager.beginTransaction();
        if (isBindOnt()) {
            if (mHomeFragment == null) {
                mHomeFragment = new MyFamilyNetworkFragmentNew();
                setHomeFragmentBackListener();
                mFragmentTransaction.add(R.id.fr_fragment, mHomeFragment);
            } else {
                showFragment(mFragmentTransaction, mHomeFragment);
            }
        } else {
            // 未绑定设备，显示绑定设备引导页面
            if (mOntBindFragment == null) {
                mOntBindFragment = new OntBindFragment();
                mFragmentTransaction.add(R.id.fr_fragment, mOntBindFragment);
            } else {
                showFragment(mFragmentTransaction, mOntBindFragment);
            }
        }
        mFragmentTransaction.commit();
    }

    /**
     * Looks up the views and sets their click handlers; the tools tab exists only in the
     * maintenance flavour.
     */
    private void initView() {
        mRgTab = findViewById(R.id.rg_tab);
        if (!AppIdUtil.isMaintenance()) {
            findViewById(R.id.rb_tools).setVisibility(View.GONE);
        }

        fab = findViewById(R.id.fab);
        gifView = findViewById(R.id.gif_view);
        badgeView = findViewById(R.id.tv_count_badge);
        // The button and the welcome view's start action both open copilot outside repair-task
        // mode.
        fab.setOnClickListener(v -> jumpToCopilot(false));
        rlWelcomeView = findViewById(R.id.rl_welcome_view);
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            jumpToCopilot(false);
            rlWelcomeView.setVisibility(View.GONE);
        });
        findViewById(R.id.view_cancel).setOnClickListener(v -> rlWelcomeView.setVisibility(View.GONE));
        ArrowBubbleLayout bubbleLayout = findViewById(R.id.rl_popup_view);
        // The bubble arrow points at 65% of the screen width, e.g. 1080 px gives 702 px.
        bubbleLayout.setLookPosition(Math.round(DensityUtils.getScreenWidth(this) * 0.65f));

    }

    /**
     * The fragment gets its arguments before it is added, so it sees isRefresh from its first
     * lifecycle call; queryIntentData must run first.
     */
    private void initWeFttrFragment() {
        mWeFttrHomeFragment = new WefttrHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        mWeFttrHomeFragment.setArguments(bundle);
        mSupportFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mSupportFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fr_fragment, mWeFttrHomeFragment).commit();
    }

    /**
     * 是否已经绑定了ont
     */
    private boolean isBindOnt() {
        // Bound only when the login user state equals 3; any other state shows the bind guide.
        return LoginUtil.getInstance().getUserState() == 3;
    }

    /**
     * Returns false and forgets the MAC when it matches an online AP in the list, true otherwise;
     * an empty list gives true, meaning the MAC is not an online AP.
     */
    private boolean isCommonCheckOntMac(String mac, List<LanDevice> equipmentApDeviceList) {
        for (LanDevice lanDevice : equipmentApDeviceList) {
            // 在线的扩展器
            if (TextUtils.equals(lanDevice.getLanMac(), mac) && lanDevice.isOnline()) {
                OkcDevicesMacEntity.getInstance().removeMac(mac);
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the result to "IS_SHOW_COPILOT_VIEW" on every call, so other screens read the latest
     * answer.
     */
    private boolean isCopilotViewShow(boolean loginSuccess) {
        boolean isShow = isSupportCopilot() && loginSuccess;
        AppSharedPreferences.setBoolean("IS_SHOW_COPILOT_VIEW", isShow);
        return isShow;
    }

    /**
     * A missing wrap or AP list gives false, so nothing is shown when the fresh query brings no AP
     * data.
     */
    private boolean isRemoteCheckOntMac(String mac, LanDeviceWrap equipmentWrap) {
        return equipmentWrap != null && equipmentWrap.getAllApDevice() != null &&
                isCommonCheckOntMac(mac, equipmentWrap.getAllApDevice());
    }

    /**
     * Needs one of the two app IDs checked here, one of the two copilot preference flags, and the
     * home module's "COPILOTAI" support check to all pass.
     */
    private boolean isSupportCopilot() {
        boolean isSupport = (AppIdUtil.isLinkHomeAssistantCommon() || AppIdUtil.isGreekOteMaintenance()) &&
                (AppSharedPreferences.getBoolean("supportCopilot", false) ||
                        AppSharedPreferences.getBoolean("supportAicoStandardEdition", false));
        return isSupport && ModuleFactory.getHomeModule()
                .isRemoteOrH5IsSupport("COPILOTAI", "COPILOTAI");
    }

    /**
     * Gate for updateMessage. It needs mHomeFragment to be non-null, and it returns true only when
     * OKC work may be shown and the queue holds something.
     */
    private boolean isValidParam() {
        SystemInfo systemInfo = mHomeFragment.getSystemInfo();
        // Unknown system info does not block; known info must report OKC capability "1".
        if (null != systemInfo) {
            String okcCapability = systemInfo.getOkcCapability();
            Logger.info(TAG, "updateMessage:okcCapability=%s", okcCapability);
            if (!TextUtils.equals("1", okcCapability)) {
                return false;
            }
        }

        Activity activity = UIActivity.getLastActivity();
        DeviceInstallModule deviceInstallModule = ModuleFactory.getDeviceInstallModule();
        // Nothing new is shown while the device-install screen is on top or an OKC screen is
        // already open.
        if ((deviceInstallModule != null && deviceInstallModule.isDeviceInstallActivity(activity)) ||
                isShowing) {
            return false;
        }

        // 不显示UpdateMessage
        if (ModuleFactory.getSysSettingModule().isApUpgradeActivity(activity) &&
                !activity.isDestroyed()) {
            mHandler.sendEmptyMessageDelayed(UPDATE_MSG, EMPTY_MSG_DELAY_TIME);
            return false;
        }
        return !mOkcMessageQueue.isEmpty();
    }

    /**
     * Opens copilot only with the license flag set; the repair-task mode is stored for the H5 page
     * to read.
     */
    private void jumpToCopilot(boolean isHbb) {
        if (!AppSharedPreferences.isBoolean("COPILOT_AI_LICENSE_STATUS")) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.license_unavailable));
            return;
        }
        AppSharedPreferences.setBoolean("hbb_handle_repair_task", isHbb);
        IntentUtil.gotoH5ModuleActivity(this, "COPILOTAI");
        // Posted on the application handler so the copilot flags are set 2000 ms later even if
        // this activity has paused.
        MaintainBaseApplication.getInstance().getHandler().postDelayed(this::setCopilotAiView, EMPTY_MSG_DELAY_TIME);
    }

    /**
     * Copies the five OKC fields into the intent extras and the event map; the intent uses
     * "deviceType", "mac", "rssi", "Band" and "Kind" while the map uses lowercase keys.
     */
    private String loadIntentAndMessageData(Intent intent, JSONObject jsonObject,
                                            EventMessage<Map<String, String>> event) {
        String okcDeviceMac = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), MAC_ADDR);
        String type = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), "Type");
        String rssi = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), "RSSI");
        String band = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), BAND);
        String kind = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), KIND);
        intent.putExtra("deviceType", type);
        intent.putExtra("mac", okcDeviceMac);
        intent.putExtra("rssi", rssi);
        intent.putExtra(BAND, band);
        intent.putExtra(KIND, kind);
        Map<String, String> data = new HashMap<>();
        data.put("mac", okcDeviceMac);
        data.put("type", type);
        data.put("rssi", rssi);
        data.put("band", band);
        data.put("kind", kind);
        event.setData(data);
        return okcDeviceMac;
    }

    /**
     * Normalises V2 tasks in place. Names containing the hbb_marketing string in lowercase get
     * issue type "2", and each operation type must be a decimal integer string, shifted down by
     * one, e.g. "3" becomes "2".
     */
    private void processData(List<HbbRepairTask> list) {
        for (HbbRepairTask hbbRepairTask : list) {
            if (hbbRepairTask.getIssueName()
                    .toLowerCase(Locale.ROOT)
                    .contains(getString(R.string.hbb_marketing))) {
                hbbRepairTask.setIssueType(HBB_MARKETING_TYPE);
            }
            hbbRepairTask.setOperationType(String.valueOf(Integer.parseInt(hbbRepairTask.getOperationType()) - 1));
        }
    }

    /**
     * V2 query used when copilot is enabled; on failure the guard and the stored count are both
     * reset.
     */
    private void processQueryRenovationTask(String queryType, String queryVar) {
        ModuleFactory.getSDKService().queryHbbRenovationTaskV2(queryType, queryVar, new Callback<List<HbbRepairTask>>() {
            @Override
            public void handle(List<HbbRepairTask> list) {
                handleHbbRepairData(list, true);
            }

            @Override
            public void exception(ActionException e) {
                isRequestHbbRepair = false;
                Logger.error(TAG, "queryHbbRenovationTaskV2 exception: %s", e.getErrorMessage());
                AppSharedPreferences.setInt("hbb_repair_task_count", 0);
            }
        });
    }

    /**
     * Uses an uncached AP query, so a device that just came online as an AP is not offered for
     * setup.
     */
    private void queryApList(String okcDeviceMac, Intent intent, Map<String, Object> messageData) {
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap equipmentWrap) {
                boolean isExternal = isRemoteCheckOntMac(okcDeviceMac, equipmentWrap);
                // A MAC that belongs to an online AP, or an empty AP reply, ends here without any
                // screen.
                if (!isExternal) {
                    return;
                }
                DeviceInstallModule deviceInstallModule = ModuleFactory.getDeviceInstallModule();
                // The upgrade screen opens only when the install module exists and its screen is
                // not on top; isShowing then blocks further OKC screens until update().
                if (deviceInstallModule != null && !deviceInstallModule.isDeviceInstallActivity(
                        UIActivity.getLastActivity())) {
                    isShowing = true;
                    startActivity(intent);
                } else {
                    // Otherwise the message goes back through the runnable, which does not queue
                    // it again while its MAC is still in the seen set, but reposts UPDATE_MSG if
                    // others wait.
                    ThreadUtils.execute(new OkcMessageRunnable(messageData));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "updateMessage->getApList:%s", e);
                // On query failure the cached AP list decides instead, and the install-screen
                // check is skipped.
                boolean isExanpd =
                        isCommonCheckOntMac(okcDeviceMac, LanDeviceManager.getInstance().getLanDeviceFromCache()
                                .getAllApDevice());
                if (isExanpd) {
                    isShowing = true;
                    startActivity(intent);
                }
            }
        });
    }

    private void queryIntentData() {
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
    }

    /**
     * Registers the error messages, then creates the message client this activity observes through
     * update().
     */
    private void registerErrorMessage() {
        MessageProvider moduleSysSetting = ModuleFactory.getSysSettingModule();
        // 注册局部错误消息
        moduleSysSetting.registerErrorMessage();

        mCallBack = sysSettingProvider.createMessageClient();
        mCallBack.registerObserver(this);
    }

    /**
     * The tab bar and the system navigation bar share one colour.
     */
    private void setBarColor(int rid) {
        mRgTab.setBackgroundColor(getResources().getColor(rid, null));
        getWindow().setNavigationBarColor(getResources().getColor(rid, null));
    }

    /**
     * When the home fragment reports a login change, an open repair bubble is closed and its shown
     * flag cleared so a fresh one can be built.
     */
    private void setHomeFragmentBackListener() {
        mHomeFragment.setLoginCallback(new CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean state) {
                if (bubbleDialog != null && bubbleDialog.isShowing()) {
                    AppSharedPreferences.setBoolean("hbb_repair_task_dialog", false);
                    bubbleDialog.dismiss();
                }
            }
        });
    }

    /**
     * Email binding counts as supported when the cloud "registerType" value contains "2"; a failed
     * lookup counts as unsupported, and both paths go on to the bind prompt.
     */
    private void setPlatformSupportEmailFeature() {
        Logger.debug(TAG, "setPlatformSupportEmailFeature");
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> data) {
                boolean isSupportEmail = data.get("registerType").contains("2");
                BaseApplication.getInstance().setPlatformSupportEmail(isSupportEmail);
                initBindPhoneOrEmail(isSupportEmail);
            }

            @Override
            public void exception(ActionException e) {
                BaseApplication.getInstance().setPlatformSupportEmail(false);
                initBindPhoneOrEmail(false);
            }
        });
    }

    private void setTabBackground(int state) {
        if (AppIdUtil.isMaintenance()) {
            if (state == R.id.rb_home) {
                setBarColor(com.huawei.netopen.common.R.color.white);
            } else {
                setBarColor(com.huawei.netopen.common.R.color.white);
            }
        }
    }

    /**
     * Shows the bind prompt at most once per two days per account: 2 * 24 * 60 * 60 * 1000 =
     * 172,800,000 ms since "lastBindDialogShowTime".
     */
    private void showBindPhoneAndEmailDialog(boolean isSupportEmail) {
        if (isDestroyed() || isFinishing()) {
            Logger.info(TAG, "activity isDestroyed or isFinishing");
            return;
        }
        if (AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey("hasBindDialogShow"))) {
            long lastShowTime = System.currentTimeMillis() -
                    AppSharedPreferences.getLong(AppSharedPreferences.getAccountKey("lastBindDialogShowTime"));
            // 距离上一次提示时间未超过两天
            if (lastShowTime < 2 * 24 * 60 * 60 * 1000) {
                return;
            }
        }
        // Time and flag are stored before the dialog is built, so the throttle holds even if the
        // dialog is dismissed at once.
        AppSharedPreferences
                .setLong(AppSharedPreferences.getAccountKey("lastBindDialogShowTime"),
                        System.currentTimeMillis());
        AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasBindDialogShow"), true);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.dailog_bind_email_phone, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(
                isSupportEmail ? R.string.bind_phone_email_content : R.string.bind_phone_content);
        final CheckBox cbTip = view.findViewById(R.id.cb_tip);
        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(this);
        builder.setTitle(isSupportEmail ? R.string.bind_phone_email_title_dialog : R.string.bind_phone_title_dialog)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(com.huawei.netopen.common.R.string.bind_now)
                .setPositiveClinkListener(() -> mySettingProvider.goToAccountSafeActivity(this))
                .setNegativeClinkListener(() -> {
                    // Only ticking the box before "later" stores the per-account opt-out read by
                    // initBindPhoneOrEmail.
                    if (cbTip.isChecked()) {
                        AppSharedPreferences.setBoolean("BIND_PHONE_TIPS" +
                                AppSharedPreferences.getString("userAccount"), true);
                    }
                })
                .setCancelable(false)
                .setNegativeText(R.string.bind_later)
                .build().show();
    }

    /**
     * Wi-Fi upgrade prompt. Its two-day throttle keys are shared with showDownloadDialog, so
     * showing either prompt silences both for 172,800,000 ms.
     */
    private void showConfirmDialog() {
        if (AppSharedPreferences.isBoolean("hasUpdateDialogShow")) {
            long lastShowTime = System.currentTimeMillis() -
                    AppSharedPreferences.getLong("lastUpdateDialogShowTime");
            // 距离上一次提示时间未超过两天
            if (lastShowTime < 2 * 24 * 60 * 60 * 1000) {
                return;
            }
        }
        Logger.debug(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(), isDestroyed());
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AppSharedPreferences.setLong("lastUpdateDialogShowTime", System.currentTimeMillis());
        AppSharedPreferences.setBoolean("hasUpdateDialogShow", true);

        DialogUtil.showAppUpdateDialog(this,
                getString(com.huawei.netopen.common.R.string.upgrade_tip),
                getString(com.huawei.netopen.common.R.string.version_update_tip),
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // Choice 0 upgrades once; choice 1 upgrades and remembers the Wi-Fi
                        // allowance so checkNetwork skips this prompt later.
                        if (which == 0) {
                            doUpgradeTask();
                        } else if (which == 1) {
                            doUpgradeTask();
                            // 设置变量“允许下载”
                            AppSharedPreferences.setBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * Mobile-data prompt; unlike showConfirmDialog it does not check whether the activity is
     * finishing.
     */
    private void showDownloadDialog() {
        if (AppSharedPreferences.isBoolean("hasUpdateDialogShow")) {
            long lastShowTime = System.currentTimeMillis() -
                    AppSharedPreferences.getLong("lastUpdateDialogShowTime");
            // 距离上一次提示时间未超过两天
            if (lastShowTime < 2 * 24 * 60 * 60 * 1000) {
                return;
            }
        }
        AppSharedPreferences.setLong("lastUpdateDialogShowTime", System.currentTimeMillis());
        AppSharedPreferences.setBoolean("hasUpdateDialogShow", true);

        DialogUtil.showAppUpdateDialog(this,
                getString(com.huawei.netopen.common.R.string.upgrade_tip),
                getString(com.huawei.netopen.common.R.string.down_load_plugin_mobile_tips),
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // Choice 1 also stores the mobile-data allowance, letting checkNetwork
                        // upgrade without asking next time.
                        if (which == 0) {
                            doUpgradeTask();
                        } else if (which == 1) {
                            doUpgradeTask();
                            // 设置变量“允许下载”
                            AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * Walks all seven fragment fields, hides each one that is null or of a different class, and
     * shows the one whose class matches. mFragment must not be null and must already be added.
     */
    private void showFragment(FragmentTransaction fragmentTransaction, Fragment mFragment) {
        Fragment[] fragments = new Fragment[] {mOntBindFragment, mHomeFragment, mWeFttrHomeFragment, mToolsFragment,
                mSearchOntFragment, mKnowledgeFragment, myFragment};
        for (Fragment fragment : fragments) {
            String currentFragmentPacketName = mFragment.getClass().getName();
            // 隐藏无关的fragment
            if (fragment == null || !fragment.getClass().getName().equals(mFragment.getClass().getName())) {
                hidFragment(fragmentTransaction, fragment);
            } else {
                // The search page gets a white status bar, every other page the gray one.
                StatusBarCompat.setStatusBarColor(this,
                        currentFragmentPacketName.contains(SearchOntFragment.class.getName()) ?
                                getColor(com.huawei.netopen.common.R.color.white) :
                                getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
                fragmentTransaction.show(fragment);
            }
        }
    }

    /**
     * expiredDays fills the placeholder of the chosen tip; confirming opens the gesture settings
     * screen with the same login mode.
     */
    private void showPasswordExpirationDialog(Activity activity, final String expiredDays,
                                              boolean isGestureLogin) {
        String text = activity.getString(isGestureLogin ? R.string.gesture_password_expired_need_change_tip
                : com.huawei.netopen.common.R.string.pw_expired_need_change_tip, expiredDays);
        DialogUtil.showCommonDialog(activity, activity.getString(com.huawei.netopen.common.R.string.coziest_tip), text,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        ModuleFactory.getMySettingModule().gotoGestureActivity(activity, isGestureLogin);
                    }
                });
    }

    @Override
    public void callBack(Message msg) {
        // The WeFttr flavour ignores every handler message.
        if (AppIdUtil.isWeFttr()) {
            return;
        }
        if (msg.what == NETWORK_CHANGE) {
            // Without a home fragment, a new unattached instance is passed so the network-change
            // handler always gets a fragment.
            AccessUtil.getAccessClass().onNetworkChange(this,
                    mHomeFragment == null ? new MyFamilyNetworkFragmentNew() : mHomeFragment, mHandler);
        } else if (msg.what == UPDATE_MSG) {
            updateMessage();
        } else if (msg.what == REFRESH_MSG_COUNT) {
            MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
            // The count is set to INVALID_NOT_READ_COUNT, then read back, refreshed on the home
            // badge and handed to resetMessageCount with the application context.
            sysSettingModule.setNotReadMessage(INVALID_NOT_READ_COUNT);
            int notReadMessageCount = sysSettingModule.getNotReadMessageCount();
            if (mHomeFragment != null) {
                mHomeFragment.refreshUnreadCount();
            }
            sysSettingModule.resetMessageCount(getApplicationContext(), notReadMessageCount);
        }
    }

    public void clearCopilotBadgeView() {
        AppSharedPreferences.setInt("hbb_repair_task_count", 0);
        badgeView.setVisibility(View.GONE);
    }

    /**
     * Back-press exit: a second press within 2000 ms of the first sends the task to the background
     * instead of finishing it; e.g. presses at 0 and 1500 ms exit, at 0 and 2500 ms the toast
     * shows again.
     */
    public void exitAppLogic() {
        if (System.currentTimeMillis() - sLastClickTime > 2000) {
            setLastClickTime(System.currentTimeMillis());
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.exit_tip));
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * 初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: views must exist before flavour setup touches them, and mHandler must
        // exist before initData registers the receiver and initMsgData registers for messages.
        setSwipeBackEnable(false);
        initView();
        UpgradeProvider upgradeProvider = (UpgradeProvider) ModuleManager.getInstance()
                .getProvider("upgrade");
        if (upgradeProvider != null) {
            checkForceUpdateFeature(upgradeProvider);
        }

        mHandler = new BaseHandler<>(this);
        // Maintenance flavour: both search and home pages are built, then the expiry warning, tab
        // listener, plugin check and platform message query run; the knowledge tab shows only in
        // the common build.
        if (AppIdUtil.isMaintenance()) {
            CloudFeatureUtil.callbackCommonCloudFeature(true);
            setBarColor(com.huawei.netopen.common.R.color.gray_background_v3);
            initAssistantFragment();
            handleLoginWithExpired();
            initListener();
            cheRemoteAndLocalPlugin();
            // 查询平台推送消息
            AccessUtil.getAccessClass().queryPlatformMessage(new CommonCallback<>());
            findViewById(R.id.rb_knowledge).setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
        } else if (AppIdUtil.isWeFttr()) {
            setBarColor(com.huawei.netopen.common.R.color.gray_background_v3);
            // The refresh flag must be read before initWeFttrFragment passes it to the fragment.
            queryIntentData();
            initWeFttrFragment();
            initListener();
            setPlatformSupportEmailFeature();
        } else {
            initData();
            initUserFragment();
            initListener();
            // Message registration, plugin upgrade, email-binding check and the system-info load
            // start only for users with a bound device.
            if (isBindOnt()) {
                initMsgData();
                // 插件升级
                new UpgradeTaskDelegate().startPluginUpgrade(this);
                setPlatformSupportEmailFeature();
                SystemInfoManager.getInstance().updateIfNoData();
            }
            findViewById(R.id.rb_knowledge).setVisibility(BuildConfigHelper.isCommon() ? View.VISIBLE : View.GONE);
        }

        registerErrorMessage();
        ReportAppFunctionUtil.reportAppUsedFunction();

        // The activity counts as foreground from the end of init, before the first onResume.
        isActivityInForeground = true;
    }

    public boolean isJumpToCopilot() {
        return isJumpToCopilot;
    }

    /**
     * Loads repair tasks for the copilot badge; a request already in flight blocks new ones unless
     * reload is true.
     */
    public void loadHbbRepairData(boolean reload) {
        if (!isCopilotViewShow(true)) {
            return;
        }
        if (isRequestHbbRepair && !reload) {
            return;
        }
        isRequestHbbRepair = true;
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        String ponSn = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getSn();
        String pppoeAccount = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getPppoeName();
        String gatewayMac = gatewayLabelInfo == null ? "" : gatewayLabelInfo.getMac();
        // Outside EMS management, with a non-empty type, the current device ID replaces the label
        // MAC as the gateway key.
        if (!"EMS".equals(BaseApplication.getInstance().getManageType()) &&
                !TextUtils.isEmpty(BaseApplication.getInstance().getManageType())) {
            gatewayMac = BaseApplication.getInstance().getCurrentDeviceId();
        }
        String userType;
        String userValue;
        // Picks the query key: with no PPPoE account the gateway MAC wins, falling back to the PON
        // SN; an account equal to the SN queries by SN; any other account queries by account.
        if (StringUtils.isEmpty(pppoeAccount)) {
            if (!StringUtils.isEmpty(gatewayMac)) {
                userType = "gatewayMac";
                userValue = gatewayMac;
            } else {
                userType = "ponSn";
                userValue = ponSn;
            }
        } else if (pppoeAccount.equals(ponSn)) {
            userType = "ponSn";
            userValue = ponSn;
        } else {
            userType = "pppoeAccount";
            userValue = pppoeAccount;
        }
        boolean isCopilot = AppSharedPreferences.getBoolean("supportCopilot", false);
        Logger.info(TAG, "loadHbbRepairData userType=%s", userType);
        // Without the "supportCopilot" flag the original query runs and its results skip
        // processData; with it the V2 query normalises them.
        if (!isCopilot) {
            ModuleFactory.getSDKService().queryHbbRenovationTask(userType, userValue, new Callback<List<HbbRepairTask>>() {
                @Override
                public void handle(List<HbbRepairTask> list) {
                    handleHbbRepairData(list, false);
                }

                @Override
                public void exception(ActionException e) {
                    isRequestHbbRepair = false;
                    Logger.error(TAG, "queryHbbRenovationTask exception: %s", e.getErrorMessage());
                    AppSharedPreferences.setInt("hbb_repair_task_count", 0);
                }
            });
        } else {
            processQueryRenovationTask(userType, userValue);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the language follows the system, a configuration change rebuilds the pages through
        // onNewIntent with an empty intent.
        if ("system".equals(AppSharedPreferences.getString("LanguageType"))) {
            onNewIntent(new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
        // The local-login flag is cleared on every destroy.
        LoginUtil.setLocalLoginFlag(false);

        if (null != mCallBack) {
            mCallBack.removeObserver(this);
        }
        // The receiver and remote-message registration exist only in the ordinary-user flavour;
        // the other two flavours clear their device-name and function caches instead.
        if (!AppIdUtil.isWeFttr() && !AppIdUtil.isMaintenance()) {
            unregisterReceiver(mReceiver);
            sysSettingProvider.unregisterRemoteMessage();
        } else {
            DeviceUtil.clearOntNameCache();
            ReportAppFunctionUtil.clearAppFuncCache();
        }
        if (mHomeFragment != null) {
            mHomeFragment.onDestroy();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a visible knowledge page goes back in its web view, otherwise
        // the double-press exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 知识页面可见时，由知识页面处理返回
            if (null != mKnowledgeFragment && mKnowledgeFragment.isVisible()) {
                mKnowledgeFragment.goBackInWeb();
                return true;
            } else {
                exitAppLogic();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // Runs again on every new intent, so the shown page follows the current bind or cache
        // state.
        initFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityInForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 16 goes to the storage-permission handler, every other code to the general
        // one.
        if (requestCode == 16) {
            PermissionPresenter.getInstance().onRequestStoragePermissionsResult(requestCode, permissions, this);
        } else {
            PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Maintenance and WeFttr flavours skip the message work below.
        if (AppIdUtil.isMaintenance() || AppIdUtil.isWeFttr()) {
            // Assistant onResume do nothing
        } else {
            if (isBindOnt()) {
                // 用户页面首次启动时，不调用updateMessage
                if (isMainActivityCreated) {
                    updateMessage();
                }

                isMainActivityCreated = true;
            }

            // Reached for every ordinary user, bound or not.
            BaseApplication.getInstance().setShowInvalidDialog(true);
        }

        // 调用协商接口，更新协商信息
        CloudFeatureUtil.callbackCommonCloudFeature(false);

        // Runs on every resume, but only the maintenance flavour queries plugins.
        cheRemoteAndLocalPlugin();
        isActivityInForeground = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only once both maintenance pages exist; other flavours stop here.
        if (mHomeFragment == null || mSearchOntFragment == null) {
            return;
        }
        handleCopilotView(true);
        FrameLayout frFragment = findViewById(R.id.fr_fragment);
        // The overlays are raised in this order so the badge ends on top of the button, and the
        // button on top of the welcome view.
        frFragment.bringChildToFront(rlWelcomeView);
        frFragment.bringChildToFront(fab);
        frFragment.bringChildToFront(badgeView);
        initPopView(mHomeFragment.isVisible() || mSearchOntFragment.isVisible());
    }

    public void resetMainDataBeforeSwitchMac() {
        if (mHomeFragment != null) {
            mHomeFragment.resetOntView();
        }
    }

    /**
     * Marks the device cache ready, shows the home page, and uses commitNow so the fragment is
     * shown before its title refresh and onSearchMacResult run.
     */
    public void searchMacResult(String initMacs, String initDeviceId, String manageType) {
        StatusBarCompat.setStatusBarColor(this, getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
        MaintainBaseApplication.getInstance().setCacheReady(true);
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        if (null == mHomeFragment) {
            mHomeFragment = new MyFamilyNetworkFragmentNew();
            setHomeFragmentBackListener();
        }
        showFragment(transaction, mHomeFragment);
        transaction.commitNow();
        mHomeFragment.refreshTitleAndPresenter();
        mHomeFragment.onSearchMacResult(initMacs, initDeviceId, manageType);
    }

    /**
     * Shows the stored repair count unless the last search did not match; e.g. count 3 with
     * "hbb_search_not_match" false shows 3, count 0 hides the badge.
     */
    public void searchNotMatchBadgeView() {
        if (!isCopilotViewShow(true)) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        boolean hbbSearchNotMatch = AppSharedPreferences.getBoolean("hbb_search_not_match", false);
        int count = AppSharedPreferences.getInt("hbb_repair_task_count", 0);
        badgeView.setBadgeCount(count);
        badgeView.setVisibility(!hbbSearchNotMatch && count != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called 2000 ms after copilot opens. It sets the jump flag that handleCopilotView consumes
     * and lets copilot send search data to the search fragment.
     */
    public void setCopilotAiView() {
        isJumpToCopilot = true;
        AppSharedPreferences.setBoolean("copilot_search_ont", false);
        HandlerRegistry commonCallback = MaintainBaseApplication.getInstance().getCommonCallback();
        // Without a registry the jump flag stays set but no search handler is registered.
        if (commonCallback == null) {
            return;
        }
        commonCallback.registerHandler((data, handler) ->
                mSearchOntFragment.searchByCopilot(handler, data));
    }

    /**
     * The button may be dragged between the given top offset and the top of the tab bar.
     */
    public void setCopilotDragArea(int heightOffset) {
        int barHeight = mRgTab.getTop();
        fab.setDragArea(heightOffset, barHeight);
    }

    @Override
    protected void setStatusBar(int color, boolean hasBar, boolean isTransparent) {
        // Every caller's bar and transparency choice is replaced with a visible, non-transparent
        // status bar.
        super.setStatusBar(color, true, false);
    }

    /**
     * 切换为首页
     */
    public void showHomeFragement() {
        // Runs the same home-tab logic as a tab click, with a fresh transaction.
        clickMainRadioBtn(mSupportFragmentManager.beginTransaction());
    }

    /**
     * Shows the search page before reloading its history so the reload runs on the visible
     * fragment.
     */
    public void startSearchOntActivity() {
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        showFragment(transaction, mSearchOntFragment);
        transaction.commit();
        mSearchOntFragment.reloadHistory();
    }

    /**
     * Like startSearchOntActivity, then opens the given device on the search page.
     */
    public void startTR369OntActivity(GatewayDevice gatewayDevice) {
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        showFragment(transaction, mSearchOntFragment);
        transaction.commit();
        mSearchOntFragment.reloadHistory();
        mSearchOntFragment.openDevice(gatewayDevice);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (AppIdUtil.isWeFttr()) {
            return;
        }
        // The unread count is refreshed through the handler; clearing isShowing lets the next
        // queued OKC message open its screen.
        mHandler.sendEmptyMessage(REFRESH_MSG_COUNT);
        isShowing = false;
        updateMessage();
    }

    /**
     * Takes at most one queued OKC message per call; the next one waits for update() or another
     * UPDATE_MSG.
     */
    public void updateMessage() {
        if (!isValidParam()) {
            return;
        }
        Map<String, Object> messageData = mOkcMessageQueue.poll();
        String msgContent = (String) messageData.get(MSG_CONTENT);
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        // A message with empty content has already been taken from the queue and is dropped here.
        if (!TextUtils.isEmpty(msgContent)) {
            Intent intent = new Intent(this, sysSettingModule.getApUpgradeActivityClass());
            // The seen-MAC set is cleared at 30 entries, so older devices can be queued again.
            if (OkcDevicesMacEntity.getInstance().size() >= 30) {
                OkcDevicesMacEntity.getInstance().clear();
            }

            mHandler.sendEmptyMessage(DELAY_DELETE_MESSAGE);
            if (mHomeFragment != null) {
                mHomeFragment.refreshOkcList();
            }
            try {
                JSONObject jsonObject = JsonParser.parseObject(msgContent);

                EventMessage<Map<String, String>> event = new EventMessage<>();
                String okcDeviceMac = loadIntentAndMessageData(intent, jsonObject, event);
                // Event listeners get the "device_install" event before the AP check decides
                // whether the upgrade screen opens.
                event.setEvent("device_install");
                EventObservable.getInstance().notifyMessage(event);

                queryApList(okcDeviceMac, intent, messageData);
            } catch (JSONException e) {
                Logger.error(TAG, "updateMessage->error");
                // On a parse error the message client is told its data changed, and the message is
                // not retried.
                mCallBack.notifyDataChanged();
            }
        }
    }

    /**
     * Worker-thread filter that feeds mOkcMessageQueue; it touches the UI only by posting to
     * mHandler.
     */
    private class OkcMessageRunnable implements Runnable {
        private Map<String, Object> messageData;

        OkcMessageRunnable(Map<String, Object> messageData) {
            this.messageData = messageData;
        }

        @Override
        public void run() {
            String messageFamilyId = (String) messageData.get("familyID");
            String userFamilyId = AppSharedPreferences.getString("familyID");
            // A message is accepted when the user has no stored family ID or the IDs match, e.g.
            // "A" against "A"; "A" against "B" is dropped.
            boolean isValidMessage = TextUtils.equals(userFamilyId, messageFamilyId);
            if (TextUtils.isEmpty(userFamilyId) || isValidMessage) {
                String msgContent = (String) messageData.get(MSG_CONTENT);
                if (TextUtils.isEmpty(msgContent)) {
                    return;
                }

                try {
                    JSONObject jsonObject = JsonParser.parseObject(msgContent);
                    String okcDeviceMac = ParamUtils.getStringOrEmpty(jsonObject.getJSONObject(PARAMS_STR), MAC_ADDR);
                    // The MAC is recorded before the offer, so two reports for one device queue
                    // only one message.
                    if (!OkcDevicesMacEntity.getInstance().containsMac(okcDeviceMac)) {
                        OkcDevicesMacEntity.getInstance().addMac(okcDeviceMac);
                        // The queue holds at most 10 messages, so offer() fails while it is full;
                        // the MAC is then forgotten so a later report can queue it.
                        if (!mOkcMessageQueue.offer(messageData)) {
                            OkcDevicesMacEntity.getInstance().removeMac(okcDeviceMac);
                        }
                    }

                    // This runs even when nothing was added, so a later runnable still has the
                    // UI thread drain messages queued earlier.
                    if (mOkcMessageQueue.size() > 0) {
                        mHandler.sendEmptyMessage(UPDATE_MSG);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "ProductRunnable->error");
                }
            }
        }
    }
}
