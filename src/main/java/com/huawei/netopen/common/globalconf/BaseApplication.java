/*
 * Process-wide application object that runs startup, keeps flags and values other code reads and
 * writes through plain accessors, and turns certificate and login-invalid events into dialogs.
 * onCreate runs the startup chain in a fixed order, publishes the instance for getInstance partway
 * through, and registers a local broadcast receiver plus an SDK certificate listener. The listener
 * opens a trust dialog; broadcasts carrying the trust or untrust action reach TrustServerReceiver,
 * which forwards the decision to every open activity implementing TrustDialogListener. Messages
 * sent to mainHandler come back through callBack, which opens a dialog for WIFI_CHANGE_LOGIN_OUT
 * and shows anything else as a toast.
 */
package com.huawei.netopen.common.globalconf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.sdc.ISdcService;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.DialogActivity;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.common.ui.dialog.TrustServerCertificationDialogActivity;
import com.huawei.netopen.common.utils.app.AppStartupHelper;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.RxUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import unnamed.AppExitHelper;
import unnamed.AppStateMonitor;
import unnamed.CertificateListener;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;
import unnamed.LocalBroadcastHelper;
import unnamed.ReportEventDispatcher;
import unnamed.StartupInitializer;
import unnamed.WifiChangeObserverTask;

/**
 * basic application
 */
public abstract class BaseApplication extends BaseApplicationConfig implements BaseHandler.BaseHandlerCallBack {
    /**
     * callBack answers this Message.what by opening DialogActivity with dialog type 8; any other
     * value falls through to the toast branch.
     */
    public static final int WIFI_CHANGE_LOGIN_OUT = 1;

    private static final String TAG = BaseApplication.class.getCanonicalName();

    /**
     * the application
     */
    private static BaseApplication instance;

    /**
     * Built while the application object is constructed on the main thread, so it binds to the
     * main Looper and anything posted through getHandler runs on the UI thread.
     */
    private final android.os.Handler handler = new android.os.Handler();

    private ISdcService sdcService;

    /**
     * Read through isShowInvalidDialog; while false, showInvalidDialog drops messages with error
     * code 189 before the login-invalid check.
     */
    private boolean isShowFailDialog = true;

    /**
     * While false, the certificate listener's onCertificateRemoved returns without opening the
     * trust dialog; onCertificateAdded does not look at it.
     */
    private boolean isShowTrustDialog = true;

    private TenantType tenantType;

    /**
     * 设置过用户密码为true
     */
    private boolean isSetUserWebPw;

    // 是否上报过用户行为
    private boolean hasCollectReport;

    // 是否第一次打开应用,默认第一次打开
    private boolean firstOpenApp = true;

    // 是否第一次打开应用（nas），默认第一次打开
    private boolean firstOpenAppForNas = true;

    // 用户状态
    private int userState;

    // 网关配置状态
    private String mGatewayConfigStatus;

    private GatewayLabelInfo gatewayLabelInfo;

    // 全屋查询页面是否可见，初始不可见
    private boolean isHomeOntVisible;
    private String manageType;

    private boolean isAppRunning;

    /**
     * Created in onCreate with this application as its callback, so messages sent to it are
     * delivered to callBack, and getMainHandler returns null before that step.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> mainHandler;

    private boolean isNceCloudNewVersion;

    /**
     * get BaseApplication
     *
     * @return BaseApplication
     */
    public static BaseApplication getInstance() {
        // Returns null until onCreate reaches its assignment, so code run earlier in onCreate or
        // from attachBaseContext must not rely on it.
        return instance;
    }

    /**
     * Hands this application to ReportEventDispatcher, AppStateMonitor and WifiChangeObserverTask;
     * onCreate calls it after the SDK, database and log setup.
     */
    private void registerActivityLifecycleCallbacks() {
        ReportEventDispatcher.getInstance().register(this);
        AppStateMonitor.register(this);
        WifiChangeObserverTask.register(this);
    }

    /**
     * onCreate calls this once, before the instance is published.
     */
    private void registerTrustServerReceiver() {
        TrustServerReceiver receiver = new TrustServerReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // Both actions go to the same receiver, which tells them apart by action string in
        // onReceive.
        intentFilter.addAction("intent.action.trust_server");
        intentFilter.addAction("intent.action.untrust_server");
        LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);
        // The SDK reports here a server certificate it does not trust; the dialog's answer comes
        // back through the receiver above.
        ModuleFactory.getSDKService().registerUntrustServerNotifyCallback(new UntrustServerListener());
    }

    /**
     * 通知页面显示信任弹窗并回调到相应页面
     *
     * @param isTrust
     *            信任为true，不信任为false
     */
    private void trustCallBack(boolean isTrust) {
        // Walks every activity UIActivity tracks and notifies only those implementing
        // TrustDialogListener; with no such activity open the decision is dropped.
        for (Activity activity : UIActivity.getActivityList()) {
            if (activity instanceof TrustDialogListener) {
                if (isTrust) {
                    ((TrustDialogListener) activity).trustCallBack();
                } else {
                    ((TrustDialogListener) activity).untrustCallBack();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, while the application has no base context yet, so
        // implementations must work with the passed context rather than this or
        // getApplicationContext().
        initializeCustomizedInterface(base);
        // 设置语言
        super.attachBaseContext(LanguageUtils.attachBaseContext(base));
    }

    @Override
    public void callBack(Message message) {
        if (message.what == WIFI_CHANGE_LOGIN_OUT) {
            // Android requires FLAG_ACTIVITY_NEW_TASK, added below, when an activity is started
            // from a non-activity context such as this application.
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("showDialogType", 8);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Any other message must carry a non-null obj, whose toString() becomes the toast
            // text.
            ToastUtil.show(instance, message.obj.toString());
        }
    }

    public abstract void initializeCustomizedInterface(Context context);

    /**
     * 退出所有页面及应用进程的方法
     */
    public void exit() {
        // Activities are finished and AppExitHelper released before the kill, because killing this
        // process ends it and no later cleanup would run.
        UIActivity.finishAllActivity();
        AppExitHelper.release();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * getMangerType
     *
     * @return mangerType
     */
    public String getManageType() {
        return manageType;
    }

    /**
     * mangerType
     *
     * @param manageType
     *            mangerType
     */
    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public boolean isShouldSetUserWebPassword() {
        return isSetUserWebPw;
    }

    public void setUserWebPassword(boolean isSetUserWebPassword) {
        this.isSetUserWebPw = isSetUserWebPassword;
    }

    public boolean hasCollectReport() {
        return hasCollectReport;
    }

    public void setHasCollectReport(boolean hasCollectReport) {
        this.hasCollectReport = hasCollectReport;
    }

    public Handler getHandler() {
        return handler;
    }

    public BaseHandler<BaseHandler.BaseHandlerCallBack> getMainHandler() {
        return mainHandler;
    }

    public boolean isFirstOpenApp() {
        return firstOpenApp;
    }

    public void setFirstOpenApp(boolean isFirst) {
        this.firstOpenApp = isFirst;
    }

    public boolean isFirstOpenAppForNas() {
        return firstOpenAppForNas;
    }

    public void setFirstOpenAppForNas(boolean isFirst) {
        this.firstOpenAppForNas = isFirst;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public String getGatewayConfigStatus() {
        return mGatewayConfigStatus;
    }

    /**
     * SetGatewayConfigStatus
     *
     * @param state GatewayConfigStatus
     */
    public void setGateWayConfigStatus(String state) {
        mGatewayConfigStatus = state;
    }

    public GatewayLabelInfo getGatewayLabelInfo() {
        return gatewayLabelInfo;
    }

    public void setGatewayLabelInfo(GatewayLabelInfo gatewayLabelInfo) {
        this.gatewayLabelInfo = gatewayLabelInfo;
    }

    public boolean isHomeOntVisible() {
        return isHomeOntVisible;
    }

    public void setHomeOntVisible(boolean visible) {
        isHomeOntVisible = visible;
    }

    public ISdcService getSdcService() {
        return sdcService;
    }

    public void setSdcService(ISdcService service) {
        this.sdcService = service;
    }

    /**
     * 固定字体缩放比例
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Pins fontScale to 1.0 so system font-size settings never rescale sp text: a device
        // setting of 1.3 is rewritten to 1.0 on the first call and pushed with
        // updateConfiguration, and later calls see 1.0 and skip the update.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0F) {// 非默认值
            config.fontScale = 1.0F;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public boolean isShowInvalidDialog() {
        return isShowFailDialog;
    }

    public boolean isShowTrustDialog() {
        return isShowTrustDialog;
    }

    public void setShowTrustDialog(boolean showTrustDialog) {
        this.isShowTrustDialog = showTrustDialog;
    }

    public void setShowInvalidDialog(boolean isShowFailDialog) {
        this.isShowFailDialog = isShowFailDialog;
    }

    public boolean isAppRunning() {
        return isAppRunning;
    }

    public void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    public boolean isNceNewVersion() {
        return isNceCloudNewVersion;
    }

    public void setNceNewVersion(boolean isNceNewVersion) {
        isNceCloudNewVersion = isNceNewVersion;
    }

    @Override
    public boolean isRunningBackground() {
        // Asks AppStartupHelper on every call instead of reading the isBackground flag kept in
        // BaseApplicationConfig, so the two answers can differ.
        return AppStartupHelper.isAppInBackground(this);
    }

    /**
     * show invalid dialog
     *
     * @param activity
     *            BaseActivity
     * @param notificationMessage
     *            NotificationMessage
     */
    public void showInvalidDialog(Activity activity, NotificationMessage notificationMessage) {
        // A null activity ends here with a log entry, before notificationMessage is touched.
        if (activity == null) {
            Logger.info(TAG, "current activity is null");
            return;
        }

        // Error code 189 is dropped only while the invalid dialog is switched off; with it on, 189
        // goes on to the login-invalid check like any other code.
        if ("189".equals(notificationMessage.getErrorCode()) && !getInstance().isShowInvalidDialog()) {
            Logger.info(TAG, "registerErrorMessageHandle isShowInvalidDialog = false");
            return;
        }
        // Only codes listed in DataManager.LOGIN_INVALID_ERROR_CODE open the dialog; any other
        // code returns without effect.
        if (DataManager.LOGIN_INVALID_ERROR_CODE.contains(notificationMessage.getErrorCode())) {
            // Skips the launch when InvalidDialogActivity is already the last tracked activity, so
            // repeated notifications do not stack dialogs.
            if (!(UIActivity.getLastActivity() instanceof InvalidDialogActivity)) {
                // The intent names the given activity but is started from the application context,
                // hence NEW_TASK; CLEAR_TOP brings back an InvalidDialogActivity already in the
                // task and closes activities above it.
                Intent intent = new Intent(activity, InvalidDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    public TenantType getTenantType() {
        return tenantType;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language is applied again after any configuration change, such as a system locale
        // switch, which could otherwise replace the app's choice.
        super.onConfigurationChanged(newConfig);
        // 多语言适配
        LanguageUtils.initLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK cache receives the application context before any other startup step, including
        // StartupInitializer and the trust receiver registration.
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setAppContext(this);
        StartupInitializer.getInstance().init();
        // 信任服务器广播
        registerTrustServerReceiver();
        // From here on getInstance returns this; StartupInitializer.init and
        // registerTrustServerReceiver above run while it is still null.
        instance = this;

        DatabaseManager.init(new DatabaseHelper(this));

        AppStartupHelper.initSdk(this);
        // 初始化缓存
        initCache();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        mainHandler = new BaseHandler<>(this);
        AppStartupHelper.initCrashReporter(getApplicationContext());

        initLog();

        // 用户同意隐私声明后的初始化
        initAfterAgree();

        // Runs on the single-thread executor, so getPrivacyVersion keeps its default until this
        // lookup finishes and writes its result.
        ThreadUtils.getSingleExecutorService().execute(() -> {
            // 缓存隐私声明版本
            setPrivacyVersion(ModuleFactory.getLoginModule().getVersionFromJs());
        });
        //注册应用监听处理等
        registerActivityLifecycleCallbacks();
        //初始化其他sdk
        ReportAppFunctionUtil.initSdkUtil();
        // 集成VPN时需要设置RxJava的错误处理器
        if (BuildConfigHelper.needVpn()) {
            // The RxJava error handler is installed only in builds where
            // BuildConfigHelper.needVpn() is true.
            RxUtil.initRxJavaErrorHandler();
        }
    }

    /**
     * Called from onCreate on every start and public for other callers. On success the privacy
     * statement is downloaded if needed; on failure the error is only logged and nothing retries.
     */
    public void initAfterAgree() {
        // 华为账号库初始化
        AppStartupHelper.initHwAuth(this, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                AppStartupHelper.downloadPrivacyStatementIfNeeded(BaseApplication.this);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initWithHwAuth exception:", e);
            }
        });
    }

    /**
     * @description: 日志
     */
    public void initLog() {
        AppStartupHelper.initLogAndLinkage();
    }

    /**
     * @description: 缓存
     */
    public void initCache() {
        // The cache step consists only of clearing the SSL database, which happens on every
        // application start.
        AppStartupHelper.clearSslDatabase(this);
    }

    /**
     * Asks the user about a server certificate the SDK does not trust (untrusted or out of date),
     * while trust dialogs are enabled; a revoked certificate gets the certificate notice.
     */
    private class UntrustServerListener implements CertificateListener {
        @Override
        public void onCertificateRemoved(HwCertificate certificate) {
            // Returns without a dialog while trust dialogs are off or while the trust dialog is
            // already the last tracked activity, so back-to-back events do not stack dialogs.
            if (!isShowTrustDialog() || UIActivity.getLastActivity() instanceof TrustServerCertificationDialogActivity) {
                return;
            }
            Intent intent = new Intent(BaseApplication.this, TrustServerCertificationDialogActivity.class);
            // The certificate travels in the extra "trust_cert", so the dialog activity reads it
            // back under that key.
            intent.putExtra("trust_cert", certificate);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onCertificateAdded(HwCertificate certificate) {
            // This path ignores isShowTrustDialog and does not check for an open dialog, so each
            // call starts DialogActivity with the certificate tip type.
            Intent intent = new Intent(BaseApplication.this, DialogActivity.class);
            intent.putExtra("showDialogType", DialogActivity.TYPE_CERTIFICATE_TIP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Receives both actions registered in registerTrustServerReceiver through the local broadcast
     * helper.
     */
    private class TrustServerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the trust action, including the untrust action or a null
            // action, counts as distrust; TextUtils.equals accepts null.
            boolean trustServer = TextUtils.equals("intent.action.trust_server", intent.getAction());
            trustCallBack(trustServer);
        }
    }

    /**
     * 记录页面访问
     *
     * @param activityName
     *            所要上报的页面名称
     */
    public void recordActivity(String activityName) {
        // Only forwards the page name to DefaultActivityAnalyzer; nothing is stored on the
        // application.
        DefaultActivityAnalyzer.getInstance().recordOpenPlugin(activityName);
    }

    /**
     * 记录事件访问
     *
     * @param activityName
     *            所要上报的页面名称
     * @param map
     *            具体的访问信息
     */
    public void recordEvent(String activityName, Bundle map) {
        // Passes the event bundle through unchanged; the analyzer decides what is reported.
        DefaultActivityAnalyzer.getInstance().recordEvent(activityName, map);
    }
}
