/*
 * Android Application subclass for the maintenance app. In onCreate it registers itself as the
 * shared instance and sets up the database, crash reporting and the SDK cache, then runs
 * initApplication and registers the lifecycle and Wi-Fi observers. initApplication resets cached
 * session state and resolves the server address from string resources and shared preferences. Once
 * the app has been guided, it calls initAuth to start the SDK with that address, the resource port
 * and the current locale. Other code reads the shared state through getInstance and the accessors:
 * server addresses, tenant type, retry count and the foreground/background flag.
 */
package com.huawei.netopen.common.dataservice.maintenance;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.HandlerRegistry;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AppStartupHelper;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;

import unnamed.ReportEventDispatcher;
import unnamed.AppStateMonitor;
import unnamed.SensitiveLogger;
import unnamed.CrashReportCallback;
import unnamed.TrustDialogManager;
import unnamed.RemoteLogSink;
import unnamed.DatabaseManager;
import unnamed.DatabaseHelper;
import unnamed.CrashHandler;
import unnamed.CrashReporter;
import unnamed.WifiChangeObserverTask;

public class MaintainBaseApplication extends BaseApplication {
    private static final String CLASS_NAME = "com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication";

    /**
     * Starting value of maxRetryCount; setMaxRetryCount can replace it with any int, unchecked.
     */
    private static final int DEFAULT_RETRY_COUNT = 5;

    /**
     * Set to the running Application in onCreate; getInstance only constructs one itself when
     * called before that.
     */
    private static MaintainBaseApplication mInstance = null;

    /**
     * 租户类型
     */
    private TenantType tenantType;

    /**
     * Reset to false by initApplication; this class only stores it, and callers set it true
     * through setInitialized.
     */
    private boolean initialized;

    private String connectServer2;

    /**
     * 缓存是否就绪
     */
    private boolean cacheReady;

    /**
     * Stored and returned only; initAuth passes serverIp to the SDK, not this field.
     */
    private String netopenServer;

    /**
     * Address handed to the SDK in initAuth: the SERVERIP string resource when it is non-empty,
     * overridden inside initAuth by a non-empty SERVERIP preference.
     */
    private String serverIp;
    
    private boolean background; // app在前台还是后台

    private int maxRetryCount = DEFAULT_RETRY_COUNT;

    private HandlerRegistry commonCallback;

    /**
     * Set to this in onCreate; the crash callbacks and initAuth read it, so both need onCreate to
     * have run first.
     */
    private Context context;

    private String sourceObjects = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this application
     * object.
     */
    private final Handler handler = new Handler();

    /**
     * Returns the instance registered by onCreate, creating a bare one only if nothing has been
     * registered yet.
     */
    public static synchronized MaintainBaseApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MaintainBaseApplication();
        }
        return mInstance;
    }

    /**
     * 初始化 崩溃日志 sdk
     */
    private void setupCrashReporting() {
        // Both callbacks forward to CrashHandler with the stored context; onError has no thread
        // argument, so it reports the current thread.
        CrashReporter.setup(this, new CrashReportCallback() {
            @Override
            protected void onError(Throwable throwable) {
                CrashHandler.getInstance()
                        .handleException(MaintainBaseApplication.this.context, Thread.currentThread(),
                                throwable);
            }

            @Override
            protected void onUncaughtException(Thread thread, Throwable throwable) {
                CrashHandler.getInstance().handleException(MaintainBaseApplication.this.context, thread, throwable);
            }
        });
    }

    private void loadServerIp() {
        // 服务器地址
        String sserverIp = getString(R.string.SERVERIP);

        // An empty SERVERIP resource leaves serverIp as it was, so it never clears an address
        // already set.
        if (!StringUtils.isEmpty(sserverIp)) {
            serverIp = sserverIp;
        }
    }

    /**
     * Only called at the end of onCreate, after initApplication has reset session state.
     */
    private void registerActivityLifecycleCallbacks() {
        ReportEventDispatcher.getInstance().init(this);
        AppStateMonitor.register(this);
        WifiChangeObserverTask.register(this);
        TrustDialogManager.getInstance().registerReceiver();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LanguageUtils before the framework attaches it, so
        // resources resolve in the language LanguageUtils applies from the first lookup.
        super.attachBaseContext(LanguageUtils.attachBaseContext(base));
    }

    /**
     * 重置curRemoteMac和mLocalMac
     */
    public void clearMacs() {
        // Empty strings, not null, mark both addresses as unset.
        curRemoteMac = "";
        mLocalMac = "";
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public String getNetopenServer() {
        return netopenServer;
    }

    public HandlerRegistry getCommonCallback() {
        return this.commonCallback;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public TenantType getTenantType() {
        return this.tenantType;
    }

    /**
     * Bridges SensitiveLogger's remote sink to Logger: debug, info and error report as enabled and
     * verbose as disabled, while each write method forwards tag and message unchanged.
     */
    private static class LoggerAdapter implements RemoteLogSink {
        @Override
        public void debug(String tag, String msg) {
            Logger.debug(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Logger.warn(tag, msg);
        }

        @Override
        public boolean isDebugEnabled() {
            return true;
        }

        @Override
        public boolean isVerboseEnabled() {
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public void verbose(String tag, String msg) {
            Logger.verbose(tag, msg);
        }

        @Override
        public boolean isErrorEnabled() {
            return true;
        }


        @Override
        public void info(String tag, String text) {
            Logger.info(tag, text);
        }

        @Override
        public void error(String tag, String text) {
            Logger.error(tag, text);
        }
    }

    public String getSourceObjects() {
        return sourceObjects;
    }

    public boolean isCacheReady() {
        return cacheReady;
    }

    /**
     * No-op here; the context argument is ignored.
     */
    @Override
    public void initializeCustomizedInterface(Context context) {

    }

    @Override
    public boolean isBackground() {
        return background;
    }

    public String getConnectServer2() {
        return connectServer2;
    }

    /**
     * Called from onCreate; it clears source objects, label info and the cache-ready flag before
     * reading any server setting.
     */
    public void initApplication() {
        SensitiveLogger.setEnabled(true);
        Logger.setIsRecord(true);
        // Logging is switched on and given its sink before the first log line below.
        SensitiveLogger.setRemoteLogSink(new LoggerAdapter());
        Logger.info("initApplication", "app begin.");

        MaintainBaseApplication.getInstance().setInitialized(false);
        AppSharedPreferences.setString("SourceObjects", "");
        AppSharedPreferences.setString("SourceObjectsUuid", "");
        MaintainBaseApplication.getInstance().setGatewayLabelInfo(null);
        MaintainBaseApplication.getInstance().setCacheReady(false);

        loadServerIp();

        String lxConnectServer = AppSharedPreferences.getString("xConnectServer");
        String lxConnectServer2 = AppSharedPreferences.getString("xConnectServer2");
        // When both stored connect servers are present, the first becomes the SERVERIP and
        // old_server_ip preferences and connectServer2 is cleared. This must precede initAuth,
        // which reads SERVERIP.
        if (!TextUtils.isEmpty(lxConnectServer) && !TextUtils.isEmpty(lxConnectServer2)) {
            AppSharedPreferences.setString("SERVERIP", lxConnectServer);
            AppSharedPreferences.setString("old_server_ip", lxConnectServer);
            MaintainBaseApplication.getInstance().setConnectServer2("");
        }

        // The SDK is only initialised once the isGuided preference is true; before that, initAuth
        // is skipped.
        if (AppSharedPreferences.getBoolean("isGuided", false)) {
            initAuth();
        }
        // Runs again after initAuth: a non-empty SERVERIP resource puts serverIp back to the
        // resource value, while the SDK keeps whatever address initAuth passed. Example: resource
        // a and preference b give the SDK b and leave serverIp as a.
        loadServerIp();
    }

    /**
     * Needs context, so it must run after onCreate has set it.
     */
    public void initAuth() {
        HwAuthInitParam hwAuthParam = new HwAuthInitParam();
        hwAuthParam.setCtx(context);

        String serverIPObject = AppSharedPreferences.getString("SERVERIP");

        // A non-empty SERVERIP preference takes precedence over the resource-derived serverIp.
        if (!StringUtils.isEmpty(serverIPObject)) {
            serverIp = serverIPObject;
        }

        hwAuthParam.setNetopenServer(serverIp);
        // Integer.parseInt throws NumberFormatException if the APP_PORT resource is not a plain
        // integer, which aborts this initialisation.
        hwAuthParam.setPort(Integer.parseInt(getResources().getString(R.string.APP_PORT)));
        hwAuthParam.setLocale(CoreApplication.getInstance().getResources().getConfiguration().locale);
        hwAuthParam.setAppType(AppType.MAINTENANCE);
        // The outcome goes to a default CommonCallback; nothing here waits for it or checks it.
        ModuleFactory.getSDKService().initWithHwAuth(hwAuthParam, new CommonCallbackUtil.CommonCallback<>());
    }


    public boolean isLocalLogin() {
        // Only LOCAL_LOGIN counts; INIT and REMOTE_LOGIN both give false.
        return getCurLoginType() == LoginType.LOCAL_LOGIN;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language through LanguageUtils after every configuration change.
        LanguageUtils.setLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first because initApplication reaches this object through getInstance, and
        // because initAuth and the crash callbacks read context.
        mInstance = this;
        context = this;

        DatabaseManager.init(new DatabaseHelper(this));

        if (AppIdUtil.isLinkHomeAssistantCommon()) {
            AppStartupHelper.initSdk(this);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();

        // Release builds send crashes through CrashReporter; debug builds use CrashHandler's debug
        // mode instead.
        if (!BuildConfigHelper.isDebug()) {
            setupCrashReporting();
        }else {
            CrashHandler.getInstance().initDebug(this);
        }

        // 初始化sdk相关缓存
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setAppContext(this);

        // The SDK cache receives the app context just before this, since initApplication may call
        // initAuth, which goes into the SDK.
        initApplication();

        registerActivityLifecycleCallbacks();

        // 初始化上报sdk活动工具类
        ReportAppFunctionUtil.initSdkUtil();

    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setNetopenServer(String netopenServer) {
        this.netopenServer = netopenServer;
    }

    public void setCommonCallback(HandlerRegistry commonCallback) {
        this.commonCallback = commonCallback;
    }

    @Override
    public void setBackground(boolean background) {
        this.background = background;
    }

    @Override
    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    public void setSourceObjects(String sourceObjects) {
        this.sourceObjects = sourceObjects;
    }

    public void setCacheReady(boolean cacheReady) {
        this.cacheReady = cacheReady;
    }

    public void setConnectServer2(String connectServer2) {
        this.connectServer2 = connectServer2;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
