/*
 * Runs the startup sequence that must succeed before the NAS pages open. onCreate builds the
 * loading dialog, attaches view-model observers and registers the VPN launcher; the
 * signed-disclaimer flag then starts loading, the account result starts the ONT LAN IP query, and
 * the ONT MAC check decides whether the local database is cleared before login. Login goes either
 * straight over the local network or through a VPN, and a token reply loads the AP list and owner
 * id, which meet in jumpToNext to open the index page or setting guide. Rx subscriptions share
 * mDisposables and are cleared on destroy.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.entity.AutoUpLoadLogEntity;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.guide.SettingGuideActivity;
import com.huawei.fttr.module.nas.ui.views.PagerTitleIndicator;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;
import com.huawei.fttr.module.nas.viewmodel.loading.LoadingViewModel;
import com.huawei.fttr.module.nas.viewmodel.user.UserAccountViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.strongswan.android.logic.VpnStateService;

import unnamed.AccountManager;
import unnamed.NasHttpService;
import unnamed.ApModeChecker;
import unnamed.CurrentAppInfo;
import unnamed.LocalMediaRepository;
import unnamed.LocalizedDateUtil;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.FileViewUtil;
import unnamed.GatewaySocketClient;
import unnamed.LogUtils;
import unnamed.ModuleServiceImpl;
import unnamed.NasDialogUtil;
import unnamed.NasPathProvider;
import unnamed.NetworkStatusChecker;
import unnamed.OntAbilityModel;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.PrivacyStatementDialog;
import unnamed.ProductVariant;
import unnamed.SmbConnectionManager;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

/**
 * Fields and most steps are public so the helper callbacks in this package can read TAG and call
 * finish(), checkVpnOrLogin and showLoadingAndStart. Many failure paths end in handleLoginFailure,
 * which may offer to upload logs before finishing.
 */
public class BaseNasPreloadActivity extends BaseActivity {

    public static final String TAG = "BaseNasPreloadActivity";

    /**
     * Created in initFromIntent, shown by showLoadingAndStart, and dismissed in onDestroy if still
     * showing.
     */
    public Dialog mLoadingDialog;

    /**
     * Set by checkOntMacChanged. It then steers fetchOntIp toward the clear-database dialog, makes
     * handleOntChange store the new MAC, makes saveLastOwnerId skip its own clear, and lets
     * disconnectVpnIfNeeded drop an existing VPN.
     */
    public boolean mOntChanged;

    /**
     * True until the first "user error" reply. handleUserError then sets it false and refreshes
     * the account, so the next account delivery skips fetchOntIp and calls loginNasService
     * directly; a second user error falls through to the VPN path.
     */
    public boolean mNeedRefresh = true;

    /**
     * Evaluated once at construction: outside AP mode it starts true, in AP mode it stays false
     * until onWanAbilityFinished, and prepareVpnConnection waits for it.
     */
    public boolean wanAbilityReady = !ApModeChecker.isApMode();

    /**
     * Records that prepareVpnConnection was asked for while wanAbilityReady was false, so
     * onWanAbilityFinished can replay it.
     */
    public boolean mPendingVpnConnection;

    /**
     * Attempts made by pingLanIp in the current round. It is incremented before each attempt and
     * reset to 0 on success or after giving up: the error path stops once the count exceeds
     * PING_ONT_MAX_COUNT, i.e. after the 11th failed attempt, and logs in anyway.
     */
    public AtomicInteger mPingCount = new AtomicInteger(0);

    public static final int VPN_PERMISSION_REQUEST_CODE = 1023;

    /**
     * Milliseconds allowed since mStartTime before checkVpnConnectionState treats a
     * not-yet-connected VPN as timed out.
     */
    public static final int LOGIN_TIME_OUT = 10000; // 登录VPN超时时间
    /**
     * Delay in milliseconds between disconnecting and restarting the VPN in the retry branch of
     * checkVpnConnectionState.
     */
    public static final long RETRY_INTERVAL = 1500L;

    /**
     * Milliseconds after the loading dialog is shown before the stop timer toasts a timeout and
     * finishes the activity.
     */
    public static final long MAX_LOADING_TIME = 30000L; // 认证最长时间

    /**
     * Limit compared against mPingCount; a count of 11 is the first to exceed it.
     */
    public static final int PING_ONT_MAX_COUNT = 10; // ping设备的最大次数

    public static final String KNOWN_ERROR_FORMAT_FORBID = "format forbid";

    /**
     * 0 means no VPN wait is being timed. The first checkVpnConnectionState call stamps the
     * current time, and the reconnect branch resets it to 0 so the next attempt gets a fresh
     * window.
     */
    public long mStartTime = 0L;

    /**
     * Created with the constructing thread's looper and used for the delayed finish in
     * prepareVpnConnection; onDestroy removes everything posted to it.
     */
    public final Handler mHandler = new Handler();

    /**
     * Every Rx subscription started here is added so onDestroy can cancel pending network results
     * before they touch a finished activity.
     */
    public final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Passed to VpnServer.initVpn: an exception reports failure code 2, and any successful result
     * re-evaluates the VPN state via checkVpnConnectionState.
     */
    public ICommonLinkHomeService.Callback mVpnCallback;


    /**
     * Read from the "pageFlag" extra (default 0). It selects the starting tab and is forwarded to
     * the next activity.
     */
    public int mPageFlag;

    public boolean mIsOpenByNFC;

    public LoadingViewModel mLoadingViewModel;
    public UserAccountEntity mUserAccountEntity;

    /**
     * Registered in onCreate through initVpnLauncher, since androidx only allows
     * registerForActivityResult before the activity is started.
     */
    public ActivityResultLauncher<Intent> mVpnPermissionLauncher;


    public UserAccountViewModel mUserAccountViewModel;

    public PhotoBackupViewModel mPhotoBackupViewModel;

    /**
     * Created lazily by observeVpnState so repeated calls reuse one observer. onDestroy removes it
     * under the same device condition that makes checkVpnOrLogin call observeVpnState.
     */
    public Observer<String> mLoginSuccessListener;
    /**
     * At most one pending stop timer exists; showLoadingAndStart cancels any previous one before
     * scheduling, and onDestroy cancels it.
     */
    public Timer mStopLoadingTimer = null;

    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VPN_PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.logInfo(TAG, "finish onActivityResult");
                finish();
            } else {
                LogUtils.logInfo(TAG, "onActivityResult, resultCode=" + resultCode + ","
                        + "requestCode=" + requestCode);
            }
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Dots become underscores in the logged version, e.g. "1.2.3" is logged as "1_2_3".
        String appVersion = CurrentAppInfo.getAppVersion().replace(".", "_");
        LogUtils.logVerbose(TAG, "start nas sdk:" + appVersion);
        super.onCreate(savedInstanceState);
        mPhotoBackupViewModel = PhotoBackupViewModel.getInstance();
        initFromIntent();
        initViewModels();
        refreshLoadingData();
        initVpnLauncher();
    }

    @Override
    public void onDestroy() {
        // Cleared first so no pending login, ping or fetch callback runs on this finishing
        // activity.
        mDisposables.clear();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cancelling the timer keeps its task from calling finish() and toasting after the
        // activity is gone.
        if (mStopLoadingTimer != null) {
            mStopLoadingTimer.cancel();
            mStopLoadingTimer = null;
        }
        super.onDestroy();
        // The VPN started by VpnServer is stopped only when the link-home helper reports no VPN
        // connection.
        if (!LinkHomeServiceHelper.getInstance().vpnIsConnected()) {
            VpnServer.getInstance().stopVpn();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
            VpnServer.getInstance().getLoginRequest().removeObserver(mLoginSuccessListener);
        }
        LogUtils.logVerbose(TAG, "onDestroy end" + this);
    }

    /**
     * 初始化传入参数、获取资源和常量
     */
    public final void initFromIntent() {
        mLoadingDialog = NasDialogUtil.showMessageDialog(this, getString(R.string.nas_connecting));
        // Missing extras fall back to page 0 and not opened by NFC.
        mPageFlag = getIntent().getIntExtra("pageFlag", 0);
        mIsOpenByNFC = getIntent().getBooleanExtra("isOpenByNFC", false);
        LocalizedDateUtil.initStrings();
        HttpConfigurator.init(false);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
    }

    public final void initViewModels() {
        // Both view models are scoped to this activity through ViewModelProvider(this). init runs
        // before the observers are attached.
        mLoadingViewModel = new ViewModelProvider(this).get(LoadingViewModel.class);
        mLoadingViewModel.init();
        mUserAccountViewModel = new ViewModelProvider(this).get(UserAccountViewModel.class);
        observeNavigationPage();
        observeUserAccount();
    }

    public final void observeUserAccount() {
        mUserAccountViewModel.getAccountLiveData().observe(this, data -> {
            // A null account ends startup with failure code 1 after a toast naming the product
            // variant.
            if (data == null) {
                LogUtils.logInfo(TAG, "Failed to get samba user info, finish activity...");
                NasToastUtil.showToastText(String.format(Locale.ENGLISH,
                        getString(R.string.nas_disconnected), ProductVariant.resolveVariant()));
                handleLoginFailure(1);
                return;
            }
            mUserAccountEntity = data;
            // The first delivery goes through the ONT IP query. A later delivery caused by
            // handleUserError, with mNeedRefresh already false, retries login directly without
            // re-checking the ONT.
            if (mNeedRefresh) {
                fetchOntIp();
            } else {
                loginNasService(false);
            }
        });
    }

    public final void observeNavigationPage() {
        mLoadingViewModel.getPage().observe(this, page -> {
            // "NAS_FILE_PAGE" shows the file-sync tabs. Any other page either finishes the
            // activity, in router mode with a local login, or shows the setting-guide layout.
            if (BaseStringUtils.safeEquals(page, "NAS_FILE_PAGE")) {
                showFileSyncPage();
            } else {
                if (ApModeChecker.isRouterMode()
                        && LinkHomeServiceHelper.getInstance().isLocalLogin()) {
                    // 路由模式是局域网登录
                    NasThreadUtil.runOnMainThread(() -> NasToastUtil.showToast(R.string.local_nas_first_tip));
                    LogUtils.logInfo(TAG, "finish getNavigationPage");
                    finish();
                } else {
                    showSettingGuide();
                }
            }
        });

        mLoadingViewModel.getSignedFlag().observe(this, signFlag -> {
            // An unsigned disclaimer shows the disclaimer dialog, whose confirm also ends in
            // showLoadingAndStart. A signed one resets the disclaimer flag and starts loading at
            // once.
            if (!signFlag) {
                PrivacyStatementDialog.showDisclaimerDialog(this, new SigningStatusCallback(this));
            } else {
                LoadingViewModel.updateSignDisclaimer(false);
                showLoadingAndStart();
            }
        });
    }

    public void refreshLoadingData() {
        // These two checks publish the signed flag and the start page that observeNavigationPage
        // reacts to.
        mLoadingViewModel.checkSignOnLaunch();
        mLoadingViewModel.decideStartPage();
    }

    public final void showFileSyncPage() {
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);
        setContentView(R.layout.activity_file_sync);
        ViewPager2 viewPager = findViewById(R.id.file_view_pager);
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(String.format(Locale.ENGLISH,
                getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()));
        PagerTitleIndicator pagerSlidingTabStrip = findViewById(R.id.pti_pager_indicator_line);
        // The download-support preference decides whether the download tab and its margin are
        // visible and whether six or five tabs are bound, in the same order updateTabStyles uses.
        boolean isBaiduDownloadSupport = PreferenceStore.deviceStore()
                .getBoolean("baiduDownloadSupport");
        findViewById(R.id.fl_download).setVisibility(isBaiduDownloadSupport ? View.VISIBLE:
                View.GONE);
        findViewById(R.id.download_share_margin).setVisibility(isBaiduDownloadSupport ?
                View.VISIBLE : View.GONE);
        // In AP mode the indicator is hidden and no tabs are bound or positioned.
        if (ApModeChecker.isApMode()) {
            pagerSlidingTabStrip.setVisibility(View.GONE);
        } else {
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);
            if (PreferenceStore.deviceStore().getBoolean("baiduDownloadSupport")) {
                pagerSlidingTabStrip.bindViewPager(viewPager, findViewById(R.id.fl_photo),
                        findViewById(R.id.fl_album), findViewById(R.id.fl_file),
                        findViewById(R.id.fl_movie),
                        findViewById(R.id.fl_download), findViewById(R.id.fl_setting));
            } else {
                pagerSlidingTabStrip.bindViewPager(viewPager, findViewById(R.id.fl_photo),
                        findViewById(R.id.fl_album), findViewById(R.id.fl_file),
                        findViewById(R.id.fl_movie),
                        findViewById(R.id.fl_setting));
            }
            // A page flag of 100 maps to tab position 0; any other value is used directly as the
            // position.
            if (mPageFlag == 100) {
                pagerSlidingTabStrip.setPosition(0);
            } else {
                pagerSlidingTabStrip.setPosition(mPageFlag);
            }
        }
    }

    public final void showSettingGuide() {
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.activity_setting_guide);
        TextView settingComplete = findViewById(R.id.complete_button);
        TextView tvTitle = findViewById(R.id.iv_top_title);
        TabLayoutHelper.setupTitleStyle(tvTitle);
        // The complete button stays hidden in this layout.
        settingComplete.setVisibility(View.GONE);
    }

    public final void showLoadingAndStart() {
        LogUtils.logVerbose("NAS_VPN", "start loading");
        // Showing the dialog and scheduling the stop timer happen only when the dialog exists and
        // is not already visible, so a second call does not restart the 30 s countdown. The
        // account refresh below runs on every call.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show(); // 添加加载提示框
            // 指定时间后停止认证
            if (mStopLoadingTimer != null) {
                mStopLoadingTimer.cancel();
                mStopLoadingTimer = null;
            }
            mStopLoadingTimer = new Timer();
            // TimerTask runs on the Timer's own thread, not the main thread.
            mStopLoadingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    NasToastUtil.showToast(R.string.login_time_out);
                    LogUtils.logInfo(TAG, "finish by stopLoadingTimer");
                    finish();
                }
            }, MAX_LOADING_TIME);
        }
        // The refreshed account arrives in observeUserAccount, which starts the ONT IP query or
        // login.
        mUserAccountViewModel.refresh(); // 获取samba信息
        updateTabStyles();
        startSyncThread();
    }

    /**
     * 启动后台线程
     */
    public final void startSyncThread() {
        // A plain thread not tied to the activity lifecycle; it refreshes the local media
        // repository in the background.
        new Thread(() -> {
            LocalMediaRepository.getInstance().refreshIfEmpty();
        }).start();
    }

    public final void updateTabStyles() {
        TextView[] tabTitles;
        ImageView[] tabSelectedImages;
        boolean baiduDownloadSupport = PreferenceStore.deviceStore()
                .getBoolean("baiduDownloadSupport");
        // These arrays must list tabs in the same order as bindViewPager in showFileSyncPage, so
        // an index means the same tab in both.
        if (baiduDownloadSupport) {
            tabTitles = new TextView[]{
                    findViewById(R.id.photo_title),
                    findViewById(R.id.album_title),
                    findViewById(R.id.file_title),
                    findViewById(R.id.movie_title),
                    findViewById(R.id.download_title),
                    findViewById(R.id.setting_title)
            };
            tabSelectedImages = new ImageView[]{
                    findViewById(R.id.photo_select),
                    findViewById(R.id.album_select),
                    findViewById(R.id.file_select),
                    findViewById(R.id.movie_select),
                    findViewById(R.id.download_select),
                    findViewById(R.id.setting_select)
            };
        } else {
            tabTitles = new TextView[]{
                    findViewById(R.id.photo_title),
                    findViewById(R.id.album_title),
                    findViewById(R.id.file_title),
                    findViewById(R.id.movie_title),
                    findViewById(R.id.setting_title)
            };
            tabSelectedImages = new ImageView[]{
                    findViewById(R.id.photo_select),
                    findViewById(R.id.album_select),
                    findViewById(R.id.file_select),
                    findViewById(R.id.movie_select),
                    findViewById(R.id.setting_select)
            };
        }
        // Only in AP mode with the download tab present does page 4 shift to index 5; e.g.
        // mPageFlag 4 selects index 5, setting_title in the six-tab list, while page 2 stays on
        // the file tab.
        int adjustedIndex = (
                ApModeChecker.isApMode() && baiduDownloadSupport && mPageFlag == 4)
                ? mPageFlag + 1
                : mPageFlag;

        for (int i = 0; i < tabTitles.length; i++) {
            TextView textView = tabTitles[i];
            // Views can be null when the current layout lacks these ids, for example after
            // showSettingGuide, so missing titles are skipped.
            if (textView != null) {
                // 字体样式
                textView.setTypeface(i == adjustedIndex ? FileViewUtil.getTypeface(true)
                        : FileViewUtil.getTypeface(false));
                // 字体颜色
                textView.setTextColor(getColor(i == adjustedIndex
                                ? R.color.nas_theme_orange_v3
                                : R.color.nas_colorPrimaryDark));
                // 字体大小
                textView.setTextSize(ViewHelper.scaleFont(i == adjustedIndex ? 14.0F : 13.0F));
                // 显示/隐藏图标
                if (ApModeChecker.isApMode()) {
                    tabSelectedImages[i].setVisibility(
                            (i == adjustedIndex) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private void initVpnLauncher() {
        mVpnPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // After the system VPN consent, non-special devices start the VpnServer
                    // tunnel, while special devices start the link-home VPN connect. Any refusal
                    // toasts and finishes.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        LogUtils.logVerbose(TAG, "current VPN permission authorized");
                        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
                            VpnServer.getInstance().startVpn();
                        } else {
                            LinkHomeServiceHelper.getInstance().startVpnConnect();
                        }
                    } else {
                        LogUtils.logTrace(TAG, "current VPN permission not granted");
                        NasToastUtil.showToast(R.string.vpn_unsupported_no_permission);
                        finish();
                    }
                });

        mVpnCallback = new ICommonLinkHomeService.Callback() {
            @Override
            public void exception(NasActionException e) {
                NasToastUtil.showToast(R.string.vpn_error_use_local_login);
                LogUtils.logInfoThrowable(TAG, "vpn error:", e);
                handleLoginFailure(2);
            }

            @Override
            public void handle(Object res) {
                checkVpnConnectionState();
            }
        };
        VpnServer.getInstance().initVpn(mVpnCallback, mVpnPermissionLauncher);
    }

    private void observeVpnState() {
        if (mLoginSuccessListener == null) {
            // The emitted value is ignored; each emission reads the current VPN state instead.
            // Null or DISABLED falls back to the local-network check, CONNECTED pings the LAN IP,
            // and other states wait for the next emission.
            mLoginSuccessListener = result -> {
                VpnStateService.State state = VpnServer.getInstance().getVpnState();
                if (state == null) {
                    checkLocalConnection();
                    LogUtils.logInfo(TAG, "state is null");
                    return;
                }
                LogUtils.logVerbose(TAG, "initObserver Current State: " + state);
                switch (state) {
                    case DISABLED:
                        checkLocalConnection();
                        break;
                    case CONNECTED:
                        LogUtils.logVerbose(TAG, "VPN Connected");
                        pingLanIp();
                        break;
                    default:
                        break;
                }
            };
        }
        // Registration is tied to this activity's lifecycle; onDestroy also removes the listener
        // explicitly.
        VpnServer.getInstance().getLoginRequest().observe(this, mLoginSuccessListener);
    }


    private void checkVpnConnectionState() {
        VpnStateService.State state = VpnServer.getInstance().getVpnState();
        LogUtils.logVerbose(TAG, "Current State: " + state);
        if (mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }

        // Timeout branch: e.g. the first call stamps mStartTime at t, and a call at t+12000 ms
        // with the VPN still not connected enters it because 12000 > 10000. A null state also
        // counts as not connected here.
        if (state != VpnStateService.State.CONNECTED && System.currentTimeMillis() - mStartTime > LOGIN_TIME_OUT) {
            // WAN state 1 ends startup with failure code 2 after reporting a timeout. WAN state 2
            // restarts the VPN with a fresh timing window. Any other WAN state does nothing on
            // this call.
            if (VpnServer.getInstance().getWanState() == 1) {
                NetworkReceiver.updateConnectionState(
                        "NAS_P2P_CONNECTION_FAILED ", true, "timeout");
                LogUtils.logInfo(TAG, "Login failed, timeout, nowTime - loadTime > 10000");
                NasToastUtil.showToast(R.string.login_time_out);
                handleLoginFailure(2);
            } else if (VpnServer.getInstance().getWanState() == 2) {
                // 重置mStartTime, 重新连接VPN
                mStartTime = 0L;
                VpnServer.getInstance().disconnectVpn();
                // The handler is bound to the calling thread's looper, and the reconnect runs
                // RETRY_INTERVAL ms after the disconnect.
                new Handler().postDelayed(() -> {
                    VpnServer.getInstance().startVpnConnection(true);
                }, RETRY_INTERVAL);
            }
        } else {
            if (state != null) {
                switch (state) {
                    case DISABLED:
                        // A disabled VPN continues through the normal connection check, except in
                        // AP mode where the WAN state must be 1.
                        if (!ApModeChecker.isApMode() || VpnServer.getInstance().getWanState() == 1) {
                            checkConnectionAndLogin();
                            break;
                        }
                        break;
                    case CONNECTED:
                        // In AP mode without a usable network, the current WAN state is stored in
                        // the VPN preferences before the success is reported.
                        if (ApModeChecker.isApMode() && !NetworkStatusChecker.isNetworkAvailable()) {
                            PreferenceStore.vpnStore().putInt("phoneTrafficVpnWan",
                                    VpnServer.getInstance().getWanState());
                        }
                        LogUtils.logVerbose(TAG, "VPN Connected");
                        NetworkReceiver.updateConnectionState(
                                "SUCCESS", true, "success");
                        pingLanIp();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void pingLanIp() {
        // Counted before each attempt so that the retry from onError also advances the count.
        mPingCount.set(mPingCount.get() + 1);
        // The check subscribes on the IO scheduler and delivers on the main thread, so login and
        // the retry recursion start from the main thread.
        VpnServer.getInstance().checkReachability(300)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String success) {
                        LogUtils.logVerbose("NAS_VPN", "ping Destination port reachable.");
                        mPingCount.set(0);
                        loginNasService(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "ping Lan IP failed, ", e);
                        if (mPingCount.get() > PING_ONT_MAX_COUNT) {
                            LogUtils.logInfo(TAG, "pingCount over max count");
                            mPingCount.set(0);
                            loginNasService(false);
                            return;
                        }
                        // Each failure immediately starts another attempt with no delay, until the
                        // count limit above is exceeded.
                        pingLanIp();
                    }
                });
    }

    public final void fetchOntIp() {
        ModuleServiceImpl.queryOntLanIp(new ICommonLinkHomeService.Callback() {
            @Override
            public void exception(NasActionException e) {
                // A failed ONT IP query ends startup with failure code 1 and a toast posted to the
                // main thread.
                LogUtils.logInfoThrowable(TAG, "getOntIp error:", e);
                handleLoginFailure(1);
                NasThreadUtil.runOnMainThread(() ->
                        NasToastUtil.showToast(R.string.notify_stun_error));
            }

            @Override
            public void handle(Object res) {
                checkOntMacChanged();
                LogUtils.logVerbose(TAG, "getOntIp success:" + res + ", OntChange:" +
                        mOntChanged);
                // When the ONT changed, the database question comes first; otherwise the flow goes
                // straight to the VPN-or-login choice.
                if (mOntChanged) {
                    showClearDatabaseDialog();
                } else {
                    checkVpnOrLogin();
                }
            }
        });
    }

    public final void checkOntMacChanged() {
        String oldMac = PreferenceStore.deviceStore()
                .readString("nasLastOntMaC");
        // Any difference from the stored MAC counts as a change. The stored value is rewritten
        // only in handleOntChange after a successful login, so the flag stays set on every retry
        // until then.
        mOntChanged = !NasPathProvider.getInstance().getMac().equals(oldMac);
    }

    public final void showClearDatabaseDialog() {
        // The callback runs for each value the LiveData emits. With no transfer data the clear
        // (argument 0) is queued on the IO thread and login continues without waiting. With
        // transfer data the user must confirm through ClearDatabaseCallback, which clears or
        // finishes.
        DbSyncController.getInstance().hasTransferData().observe(this, hasTransferData -> {
            if (!hasTransferData) {
                LogUtils.logVerbose(TAG, "No transfer data need to clear.");
                NasThreadUtil.runOnIoThread(() -> DbSyncController.getInstance().clearDatabase(0));
                checkVpnOrLogin();
            } else {
                StorageDialogUtil.showConfirmDialog(this, getString(R.string.nas_confirm_clear_database_content),
                        getString(R.string.notice_des), R.string.nas_confirm_clear_database_confirm,
                        getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel, getColor(R.color.nas_black),
                        new ClearDatabaseCallback(this));
            }
        });
    }

    /**
     * Empty here; as a public non-final method it can be overridden.
     */
    public void onDataReady() {

    }

    /**
     * ONT切换时保存mac并重置能力标记，随后加载ownerId
     */
    public final void handleOntChange() {
        long startTime = System.currentTimeMillis();
        // On an ONT change the current MAC becomes the remembered one, and the ability flags are
        // reset before the owner id is read.
        if (mOntChanged) {
            LogUtils.logVerbose(TAG, "set last ont mac");
            PreferenceStore.deviceStore().writeString("nasLastOntMaC",
                    NasPathProvider.getInstance().getMac());
            OntAbilityModel.getInstance().resetFlags();
        }
        // Owner ids are cached per ONT under the MAC followed by "ownerId", and 0 is treated as no
        // cached value.
        int localOwnerId = PreferenceStore.userStore().getInt(NasPathProvider.getInstance().getMac()
                +
                "ownerId");
        LogUtils.logVerbose(TAG, "ownerId:" + localOwnerId);
        if (localOwnerId == 0) {
            // The remote path sets ownerIdLoaded later and calls jumpToNext itself, because the
            // jumpToNext in handleLoginToken has already run by then. A remote error toasts and
            // finishes.
            Disposable subscribe = AccountManager.getInstance().fetchOwnerId()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(ownerId -> {
                        LogUtils.logVerbose(TAG, "getOwnerIdRemote:" + ownerId);
                        AccountManager.getInstance().setOwnerId(ownerId);
                        PreferenceStore.userStore().putInt(NasPathProvider.getInstance().getMac()
                                        + "ownerId",
                                ownerId);
                        ownerIdLoaded = true;
                        jumpToNext();
                    }, error -> {
                        NasToastUtil.showToast(R.string.start_nas_error);
                        LogUtils.logInfoThrowable(TAG, "getOwnerIdRemote error:", error);
                        finish();
                    });
            mDisposables.add(subscribe);
        } else {
            // The cached path only sets the flag; the jumpToNext call that follows in
            // handleLoginToken picks it up.
            AccountManager.getInstance().setOwnerId(localOwnerId);
            ownerIdLoaded = true;
        }
        LogUtils.logVerbose("NAS_VPN", "handleOntChange speed " + (System.currentTimeMillis() - startTime));
    }

    public final void checkVpnOrLogin() {
        // Special devices wait on VpnServer's login request LiveData. Other devices drop a VPN
        // left over from a changed ONT, or else check the connection and log in.
        if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
            observeVpnState();
        } else {
            disconnectVpnIfNeeded();
        }
    }

    /**
     * These two flags gate jumpToNext. Each is set either synchronously from cache or later from a
     * remote fetch, and every completion calls jumpToNext, so whichever finishes last triggers
     * navigation.
     */
    public boolean apListLoaded;
    public boolean ownerIdLoaded;

    public final void jumpToNext() {
        long startTime = System.currentTimeMillis();
        // Nothing happens until both the AP list and the owner id are ready.
        if (apListLoaded && ownerIdLoaded) {
            // A different owner id than last time persists the new one and resets local data
            // through saveLastOwnerId; the same owner only updates the sync date.
            if (AccountManager.getInstance().getOwnerId()
                    != PreferenceStore.loginStore().getInt("nasLastOwnerId")) {
                saveLastOwnerId();
            } else {
                DbSyncController.getInstance().updateDate();
            }
            // A completed guide opens the index page. Otherwise the setting guide opens, and
            // outside AP mode the NFC flag is cleared first.
            if (PreferenceStore.userStore().getBoolean("hasNasGuide")) {
                CommonIndexPageActivity.startWithPageFlag(this, mPageFlag, mIsOpenByNFC);
            } else {
                if (!ApModeChecker.isApMode()) {
                    mIsOpenByNFC = false;
                }
                SettingGuideActivity.startSettingGuide(this, mPageFlag, mIsOpenByNFC);
            }
            LogUtils.logVerbose("NAS_VPN", "jumpNext speed " + (System.currentTimeMillis() - startTime));
            finish();
        }

    }

    public final void loadApList() {
        long startTime = System.currentTimeMillis();
        // The AP map is cached per ONT under the MAC followed by "apMap". A blank cache fetches
        // remotely, which sets apListLoaded and calls jumpToNext later; otherwise the cache is
        // applied and the flag is set at once.
        String apMap = PreferenceStore.deviceStore()
                .readString(NasPathProvider.getInstance().getMac()
                        + "apMap");
        if (BaseStringUtils.isBlank(apMap)) {
            fetchApListRemote();
        } else {
            DeviceInfoModel.getInstance().updateDeviceInfo(apMap);
            apListLoaded = true;
        }
        LogUtils.logVerbose("NAS_VPN", "getApList speed " + (System.currentTimeMillis() - startTime));
    }


    public final void fetchApListRemote() {
        // Captured when the request is built, so the logged speed covers the whole round trip.
        long startTime = System.currentTimeMillis();
        Disposable subscribe = NasHttpService.getInstance().getApDeviceInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(list -> {
                    long endTime = System.currentTimeMillis();
                    // A blank reply is handled like an error: toast and finish, without setting
                    // apListLoaded.
                    if (BaseStringUtils.isBlank(list)) {
                        NasToastUtil.showToast(R.string.get_ssd_error);
                        LogUtils.logInfo(TAG, "getApDeviceInfo failed");
                        finish();
                    } else {
                        LogUtils.logVerbose("NAS_VPN", "getApListRemote speed " + (endTime -
                                startTime));
                        DeviceInfoModel.getInstance().updateDeviceInfo(list);
                        apListLoaded = true;
                        jumpToNext();
                    }
                }, error -> {
                    NasToastUtil.showToast(R.string.get_ssd_error);
                    LogUtils.logInfoThrowable(TAG, "getApDeviceInfo error:", error);
                    finish();
                });
        mDisposables.add(subscribe);
    }

    /**
     * 检查网关后处理后续操作
     */
    public final void fetchGatewayCertificate(Context activity) {
        new GatewaySocketClient().checkGateway(activity, new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                // The answer is stored so checkConnectionAndLogin and checkLocalConnection, which
                // read it with a default of true, choose the Wi-Fi check or the reachability check
                // next time.
                PreferenceStore.userStore().putBoolean("user_trust_gateway_cer",
                        aBoolean);
                // Only a true answer retries the Wi-Fi check; a false answer or an exception goes
                // to the reachability check.
                if (aBoolean) {
                    checkWifiConnection();
                } else {
                    checkDestinationReachable();
                }
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(TAG, "getGateWayCertificate failed, ", e);
                checkDestinationReachable();
            }
        });
    }


    public final void handleLoginError(boolean checkWifi, @NonNull Throwable error) {
        LogUtils.logInfoThrowable(TAG, "Login error: ", error);
        // The connection is refreshed first so isIpChanged can be evaluated. After an IP change,
        // login is retried with retries disabled: directly for special devices, or through the
        // full connection check otherwise.
        HttpConfigurator.refreshConnection();
        if (HttpConfigurator.isIpChanged()) {
            LogUtils.logInfo(TAG, "ip change, retry login");
            HttpConfigurator.refreshConnection();
            HttpConfigurator.setRetryEnabled(false);
            if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
                loginNasService(checkWifi); // 递归调用
            } else {
                checkConnectionAndLogin();
            }
            return;
        }
        // checkWifi marks a direct, non-VPN attempt, so its errors fall back to the VPN path
        // instead of failing.
        if (checkWifi) {
            LogUtils.logInfoThrowable(TAG, "WiFi connection check error, try vpn connection",
                    error);
            prepareVpnConnection();
            return;
        }
        NasToastUtil.showToast(R.string.start_nas_error);
        // A VPN left connected is dropped before reporting failure code 3.
        if (VpnServer.getInstance().getVpnState() == VpnStateService.State.CONNECTED) {
            VpnServer.getInstance().disconnectVpn();
        }
        handleLoginFailure(3);
    }

    public final void handleLoginToken(String result) {
        // The token is the trimmed text after the last '='; e.g. "token=abc " yields "abc".
        String token = result.substring(result.lastIndexOf("=") + 1).trim();
        AccountManager.getInstance().setToken(token);
        // loadApList and handleOntChange may set their flags synchronously from cache, so the
        // jumpToNext that follows can navigate straight away when both are cached.
        loadApList();
        handleOntChange();
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        jumpToNext();
    }

    public static void handleFormatStatus(String token) {
        // Any occurrence of "formatStatus=1" turns safe format on. Other values leave the current
        // setting unchanged, because this method never turns it off.
        if (token.contains("formatStatus=1")) {
            ModuleServiceImpl.setSafeFormat(true);
        }
    }

    public final void handleLoginFailed(boolean checkWifi) {
        // Same split as handleLoginError: a direct attempt falls back to the VPN, and a VPN or
        // plain attempt ends with failure code 3.
        if (checkWifi) {
            LogUtils.logTrace(TAG, "WiFi connection check failed, try vpn connection");
            prepareVpnConnection();
        } else {
            handleLoginFailure(3);
            LogUtils.logInfo(TAG, "Login failed");
            NasToastUtil.showToast(R.string.start_nas_error);
        }
    }

    public final void handleUserError(boolean checkWifi) {
        HttpConfigurator.refreshConnection();
        if (HttpConfigurator.isIpChanged()) {
            LogUtils.logInfo(TAG, "ip change, retry login");
            HttpConfigurator.refreshConnection();
            HttpConfigurator.setRetryEnabled(false);
            if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
                loginNasService(checkWifi);
            } else {
                checkConnectionAndLogin();
            }
            return;
        }
        LogUtils.logInfo(TAG, "user error:" + mNeedRefresh);
        // The first user error refreshes the account once; observeUserAccount then calls
        // loginNasService(false) because mNeedRefresh is now false. A second user error goes to
        // the VPN path.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            mUserAccountViewModel.refresh();
        } else {
            prepareVpnConnection();
        }
    }

    public final void checkDestinationReachable() {
        VpnServer.getInstance().checkDestinationReachable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(String success) {
                        LogUtils.logVerbose("NAS_VPN", "login Destination port reachable.");
                        loginNasService(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With the VPN connected the method only disconnects and starts no further
                        // step itself. Without it, the VPN path is prepared.
                        if (VpnServer.getInstance().getVpnState() == VpnStateService.State.CONNECTED) {
                            LogUtils.logVerbose(TAG, "checkConnectType disconnect");
                            VpnServer.getInstance().disconnectVpn();
                        } else {
                            prepareVpnConnection();
                            LogUtils.logTrace("NAS_VPN", "login Destination port unreachable ");
                        }
                    }
                });
    }

    public final void checkWifiConnection() {
        VpnServer.getInstance().checkWanConnectivity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept in mDisposables, so onDestroy cancels it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean isConnectOntWifi) {
                        LogUtils.logVerbose("NAS_VPN", " isConnectOntWifi = " + isConnectOntWifi);
                        // True means the phone is on the ONT's own Wi-Fi, so login goes direct;
                        // false falls back to the VPN.
                        if (isConnectOntWifi) {
                            loginNasService(true); // 登录
                        } else {
                            prepareVpnConnection(); //通过vpn请求登录
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable("NAS_VPN", " isConnectOntWifi error =", e);
                        // Only this exact message starts the gateway certificate check; every
                        // other error falls back to the VPN.
                        if ("Certificate verification failed".equals(e.getMessage())) {
                            fetchGatewayCertificate(BaseNasPreloadActivity.this);
                        } else {
                            prepareVpnConnection(); //通过vpn请求登录
                        }
                    }
                });
    }

    /**
     * 开启VPN前判断是否已完成侦测网络能力
     */
    public final void prepareVpnConnection() {
        // Without finished WAN ability detection the request is remembered, and
        // onWanAbilityFinished calls this method again.
        if (!wanAbilityReady) {
            mPendingVpnConnection = true;
            LogUtils.logVerbose(TAG, "isGetWanAbilityFinished is false");
            return;
        }

        //先申请VPN权限
        long startTime = System.currentTimeMillis();
        requestVpnPermission(hasPermission -> {
            LogUtils.logVerbose("NAS_VPN", "checkCanBuildVpnConnection speed " + (System.currentTimeMillis() - startTime) + ",hasPermission:" + hasPermission);
            // Without permission the activity finishes 1000 ms later through mHandler, which
            // onDestroy clears.
            if (hasPermission) {
                VpnServer.getInstance().startVpn();
            } else {
                NasThreadUtil.runOnMainThread(() -> {
                    mHandler.postDelayed(() -> {
                        finish();
                    }, 1000L);
                });
            }
        });
    }

    /**
     * 网络能力侦测完成后，继续之前挂起的VPN连接
     */
    public void onWanAbilityFinished() {
        // Marks detection as done and replays a VPN request that was deferred while it ran.
        wanAbilityReady = true;
        if (mPendingVpnConnection) {
            prepareVpnConnection();
        }
    }

    /**
     * VPN登录失败的处理
     */
    public final void handleLoginFailure(int errorCode) {
        // Outside AP and extender modes every failure just finishes. Inside them the stored upload
        // record decides between the consent dialog, an automatic upload, and finishing.
        if (!ApModeChecker.isApMode() && !ApModeChecker.isExtenderMode()) {
            NasThreadUtil.runOnMainThread(this::finish);
        } else {
            String autoUploadLog = PreferenceStore.userStore()
                    .getString("autoUploadLog");
            AutoUpLoadLogEntity autoUpLoadLogEntity = new AutoUpLoadLogEntity();
            // An empty stored record yields a new default entity instead of parsed JSON.
            if (!TextUtils.isEmpty(autoUploadLog)) {
                autoUpLoadLogEntity = JSON.parseObject(autoUploadLog, AutoUpLoadLogEntity.class);
            }
            // The dialog appears on first show, or when the user refused at least 7 days ago and
            // uploads are off; e.g. a refusal at T and a failure at T+3 days just finishes, while
            // a failure at T+8 days shows the dialog again.
            if (autoUpLoadLogEntity.isFirstShow() || isAutoUploadRefused(autoUpLoadLogEntity)) {
                // 第一次展示 或者 七天后再次展示
                showAutoUploadDialog(errorCode, autoUpLoadLogEntity);
            } else {
                // 不是第一次展示
                if (autoUpLoadLogEntity.isAutoUpLoad()) {
                    // 曾经允许上传过
                    if (autoUpLoadLogEntity.getLastErrorType() == errorCode && isUploadedWithinHalfHour(autoUpLoadLogEntity)) {
                        // 三十分钟内再次发生同样的异常
                        LogUtils.logVerbose(TAG, "same type error auto upload less than half hour");
                        NasThreadUtil.runOnMainThread(this::finish);
                    } else {
                        autoUpLoadLogEntity.setLastErrorType(errorCode);
                        autoUpLoadLogEntity.setLastUpLoadTime(System.currentTimeMillis());
                        // The record is saved before the upload starts. Either upload outcome
                        // finishes the activity on the main thread.
                        PreferenceStore.userStore()
                                .putString("autoUploadLog",
                                        JSON.toJSONString(autoUpLoadLogEntity));
                        LinkHomeServiceHelper.getInstance().autoUpLoadLog(new ICommonLinkHomeService.Callback<Boolean>() {
                            @Override
                            public void handle(Boolean aBoolean) {
                                LogUtils.logInfo(TAG, "finish by autoUpLoadLog:" + errorCode);
                                NasThreadUtil.runOnMainThread(this::finishActivity);
                            }

                            @Override
                            public void exception(NasActionException e) {
                                LogUtils.logInfo(TAG, "autoUploadLog exception = " + e);
                                NasThreadUtil.runOnMainThread(BaseNasPreloadActivity.this::finish);
                            }

                            private void finishActivity() {
                                BaseNasPreloadActivity.this.finish();
                            }
                        });
                    }
                    return;
                }
                // Reached when uploads are refused and the 7-day window has not passed.
                LogUtils.logVerbose(TAG, "refuse auto upload");
                NasThreadUtil.runOnMainThread(this::finish);
            }
        }
    }

    public final boolean isUploadedWithinHalfHour(AutoUpLoadLogEntity entity) {
        // True while fewer than 1,800,000 ms (30 minutes) have passed since the last recorded
        // upload.
        return System.currentTimeMillis() - entity.getLastUpLoadTime() < 1800000L;
    }

    public final boolean isAutoUploadRefused(AutoUpLoadLogEntity entity) {
        // True only when uploads are off and at least 604,800,000 ms (7 days) have passed since
        // the last refusal.
        return (System.currentTimeMillis() - entity.getLastRefuseTime() >= 604800000L)
                && !entity.isAutoUpLoad();
    }

    public final void showAutoUploadDialog(int errorCode, AutoUpLoadLogEntity entity) {
        Dialog dialog = StorageDialogUtil.createLayoutDialog(BaseNasPreloadActivity.this, R.layout.nas_auto_upload_log);
        // Returns without showing anything if the activity is already destroyed or the dialog has
        // no window.
        if (isDestroyed() || dialog.getWindow() == null) {
            return;
        }
        // Refusing records the refusal time, so isAutoUploadRefused keeps the dialog away for 7
        // days, then finishes.
        dialog.getWindow().findViewById(R.id.refuse).setOnClickListener(view -> {
            dialog.dismiss();
            entity.setAutoUpLoad(false);
            entity.setFirstShow(false);
            entity.setLastRefuseTime(System.currentTimeMillis());
            PreferenceStore.userStore().putString("autoUploadLog",
                    JSON.toJSONString(entity));
            // 不允许上传日志
            LogUtils.logInfo(TAG, "finish by refuse");
            finish();
        });
        // Agreeing records the upload time and this error code for the 30-minute throttle. The
        // activity is finished by AgreeUploadCallback after the upload reports back, not here.
        dialog.getWindow().findViewById(R.id.agree).setOnClickListener(view -> {
            dialog.dismiss();
            entity.setAutoUpLoad(true);
            entity.setFirstShow(false);
            entity.setLastUpLoadTime(System.currentTimeMillis());
            entity.setLastErrorType(errorCode);
            PreferenceStore.userStore().putString("autoUploadLog",
                    JSON.toJSONString(entity));
            // 允许上传日志，执行上传操作
            LinkHomeServiceHelper.getInstance().autoUpLoadLog(new AgreeUploadCallback(this));
        });
    }

    public final void loginNasService(boolean checkWifi) {
        long startTime = System.currentTimeMillis();
        LogUtils.logVerbose("NAS_VPN", "Login to nas service, WiFi connection check: " + checkWifi);
        // checkWifi is carried into every failure handler: true means this was a direct attempt
        // that may still fall back to the VPN.
        AccountManager.getInstance().login(mUserAccountEntity).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new SingleObserver<String>() {
            public void onSuccess(@NonNull String result) {
                // 响应中可能包含token，不写入日志
                LogUtils.logVerbose(BaseNasPreloadActivity.TAG, "login nas success");
                long endTime = System.currentTimeMillis();
                // Runs after every reply, before it is classified.
                HttpConfigurator.refreshConnection();
                HttpConfigurator.setRetryEnabled(false);
                // Checks run in this order, so a reply containing both "format forbid" and
                // "token=" finishes. "inner error 30" must match exactly and is left to
                // AccountManager with no further step here. Any unrecognised reply counts as a
                // failed login.
                if (!TextUtils.isEmpty(result) && result.contains("format forbid")) {
                    NasToastUtil.showToast(R.string.format_forbid);
                    LogUtils.logInfo(BaseNasPreloadActivity.TAG, "finish login format_forbid");
                    finish();
                } else if (!TextUtils.isEmpty(result) && result.contains("token=")) {
                    LogUtils.logVerbose("NAS_VPN", "Nas service login success, speed " + (endTime - startTime));
                    handleFormatStatus(result);
                    LogUtils.logVerbose(BaseNasPreloadActivity.TAG, "Nas service login success");
                    handleLoginToken(result);
                } else if ("inner error 30".equals(result)) {
                    AccountManager.getInstance().handleInnerError();
                } else if (!TextUtils.isEmpty(result) && result.startsWith("user error")) {
                    handleUserError(checkWifi);
                } else {
                    handleLoginFailed(checkWifi);
                }

            }

            // Transport errors go to handleLoginError, which may retry after an IP change.
            public void onError(@NonNull Throwable e) {
                handleLoginError(checkWifi,e);
            }

            public void onSubscribe(@NonNull Disposable d) {
                BaseNasPreloadActivity.this.mDisposables.add(d);
            }
        });
    }

    public final void saveLastOwnerId() {
        // 将本次的ownerId持久化到本地，以便再次登录时检测ownerId是否发生变化
        PreferenceStore.loginStore().putInt("nasLastOwnerId",
                AccountManager.getInstance().getOwnerId());
        // SMB connections are reset so nothing opened for the previous owner is reused.
        SmbConnectionManager.getInstance().reset();
        NasThreadUtil.runOnIoThread(() -> {
            // When the ONT changed, the clear-database dialog path already ran clearDatabase(0) in
            // this launch, so clearDatabase(2) runs only for an unchanged ONT.
            if (!mOntChanged) {
                DbSyncController.getInstance().clearDatabase(2);
            }
            DbSyncController.getInstance().updateDate();
        });
    }

    /**
     * 申请VPN权限
     *
     * @param callback 权限回调
     */
    public final void requestVpnPermission(PermissionUtils.ResultCallback callback) {
        Intent vpnIntent;
        try {
            // VpnService.prepare returns null when this app already holds VPN consent, or an
            // Intent for the system consent screen.
            vpnIntent = VpnService.prepare(this);
        } catch (IllegalStateException e) {
            String errorMessage = getString(R.string.nas_vpn_always_on_unsupported);
            NasToastUtil.showToastText(errorMessage);
            LogUtils.logInfo(TAG, errorMessage);
            callback.onResult(false);
            return;
        } catch (Exception e) {
            String errorMessage = getString(R.string.nas_not_vpn_supported);
            NasToastUtil.showToastText(errorMessage);
            LogUtils.logInfo(TAG, errorMessage);
            callback.onResult(false);
            return;
        }
        if (vpnIntent != null) {
            // On grant the system consent screen is launched; its outcome goes to the launcher
            // registered in initVpnLauncher, so this callback is not called on that path.
            PermissionUtils.requestPermissions(this, VPN_PERMISSION_REQUEST_CODE, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    mVpnPermissionLauncher.launch(vpnIntent);
                }

                @Override
                public void onDenied() {
                    NasToastUtil.showToast(R.string.vpn_unsupported_no_permission);
                    callback.onResult(false);
                }
            });
        } else {
            // 权限已申请，返回true
            callback.onResult(true);
        }
    }

    public final void checkConnectionAndLogin() {
        // An existing VPN connection skips the network test and goes straight to the reachability
        // check.
        if (VpnServer.getInstance().getVpnState() == VpnStateService.State.CONNECTED) {
            checkDestinationReachable();
            return;
        }
        if (NetworkStatusChecker.isNetworkAvailable()) { //不需要 vpn的流程
            // The trust flag defaults to true, so until a certificate check stores false the Wi-Fi
            // check comes first.
            if (PreferenceStore.userStore().getBoolean("user_trust_gateway_cer", true)) {
                checkWifiConnection();
            } else {
                checkDestinationReachable();
            }
        } else { //需要 vpn的流程
            prepareVpnConnection();
        }
    }

    public final void checkLocalConnection() {
        // Same choice as checkConnectionAndLogin but with no VPN branch: without a usable network
        // nothing happens here.
        if (NetworkStatusChecker.isNetworkAvailable()) {
            if (PreferenceStore.userStore().getBoolean("user_trust_gateway_cer", true)) {
                checkWifiConnection();
                return;
            }
            checkDestinationReachable();
        }
    }


    public final void disconnectVpnIfNeeded() {
        NasThreadUtil.runOnMainThread(() -> {
            // A VPN still up from a changed ONT is dropped after VpnServer is registered as its
            // own state listener; this method does not continue the login itself in that case.
            if (mOntChanged && VpnServer.getInstance().isVpnActive() && VpnServer.getInstance().getVpnState() == VpnStateService.State.CONNECTED) {
                LogUtils.logVerbose(TAG, "Vpn need to disconnect");
                VpnServer.getInstance().registerStateListener(VpnServer.getInstance());
                VpnServer.getInstance().disconnectVpn();
            } else {
                checkConnectionAndLogin();
            }
        });
    }


}
