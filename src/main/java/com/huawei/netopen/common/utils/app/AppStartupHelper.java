/*
 * Runs the application's startup steps: SDK and module-provider setup, crash reporting, HwAuth
 * initialisation, logging setup, and process and signature checks. Module providers are looked up
 * by name through ModuleManager and are skipped when absent. The speed-test, Weixin, contact and
 * StarFlash providers also wait until the stored "isGuided" flag is true. Main-process checks
 * identify the main process by its name: either equal to the package name, or without a ":"
 * suffix.
 */
package com.huawei.netopen.common.utils.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.ContactApiProvider;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.support.ModuleManager;

import java.util.List;

import unnamed.ActionErrorRegistry;
import unnamed.CrashHandler;
import unnamed.CrashReportCallback;
import unnamed.CrashReporter;
import unnamed.DatabaseManager;
import androidx.annotation.NonNull;
import unnamed.RemoteLogSink;
import unnamed.SensitiveLogger;
import unnamed.SpeedTestProvider;
import unnamed.SslDatabaseHelper;
import unnamed.StarFlashProvider;
import unnamed.VpnProvider;

/**
 * 管理应用启动、初始化等流程
 *
 */
public final class AppStartupHelper {
    private static final String TAG = "a";
    /**
     * Expected hash codes of the first signing certificate. isSignatureValid compares
     * getSignatureHash against the WeFttr value for WeFttr and WeFttr-assistant builds, and
     * against the standard value for all other builds.
     */
    private static final int STANDARD_SIGNATURE_HASH = -641030372;
    private static final int WEFTTR_SIGNATURE_HASH = -16071799;

    private AppStartupHelper() {
    }

    /**
     * 启动获取隐私声明内容
     */
    public static void downloadPrivacyStatementIfNeeded(Context context) {
        // Both conditions are required. The statement is fetched only after the guide flag is
        // stored, and only from the main process, so secondary processes of the app do not fetch
        // it.
        if (AppSharedPreferences.isBoolean("isGuided") && isMainProcess(context)) {
            ModuleFactory.getLoginModule().downloadPrivacyStatement();
        }
    }

    /**
     * Returns the hashCode of the first signature. Returns 0 when the package is not found or
     * carries no signatures, and since 0 differs from both expected constants, isSignatureValid
     * then reports a mismatch.
     */
    private static int getSignatureHash(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return 0;
            }
            return packageInfo.signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            SensitiveLogger.error(TAG, "getActualSignValue failed");
        }
        return 0;
    }

    /**
     * The checks run in a fixed order: Shandong Unicom, then WeFttr, then Yunnan Telecom. The
     * first match wins, and any other app gets the LinkHome key.
     */
    private static String getSpeedTestApiKey(Context context) {
        if (AppIdUtil.isShanDongUnicom()) {
            return PropertyUtil.getPropertiesValue(context, "SHANDONG_SPEED_TEST_API_KEY");
        } else if (AppIdUtil.isWeFttr()) {
            return PropertyUtil.getPropertiesValue(context, "WEFTTR_SPEED_TEST_API_KEY");
        } else if (AppIdUtil.isYunnanTelecom()) {
            return PropertyUtil.getPropertiesValue(context, "YUNNAN_SPEED_TEST_API_KEY");
        } else {
            return PropertyUtil.getPropertiesValue(context, "LINKHOME_SPEED_TEST_API_KEY");
        }
    }

    private static HwAuthInitParam buildAuthInitParam(Context context, String netOpenServer) {
        HwAuthInitParam initParam = new HwAuthInitParam();
        initParam.setCtx(context);
        initParam.setNetopenServer(netOpenServer);
        initParam.setPort(StringUtils.stringToInt(context.getString(R.string.APP_PORT)));
        AppType maintenance = AppType.MAINTENANCE;

        // The type is MAINTENANCE only when the build's app type string equals that constant's
        // toString. Any other string, for example "GENERIC" or an empty value, yields GENERIC.
        AppType appType = maintenance.toString().equals(BuildConfigHelper.getAppType()) ? maintenance : AppType.GENERIC;
        initParam.setAppType(appType);
        initParam.setLocale(LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType")));
        return initParam;
    }

    /**
     * 初始化各模块 sdk
     */
    public static void initSdk(Application application) {
        // The application context is placed in the SDK cache before any provider starts. The
        // ActionException error registry is installed last.
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setAppContext(application);
        startSpeedTestProvider(application);
        initWeixinLogin(application);
        initProviders(application);
        ActionErrorRegistry.getInstance().forType(ActionException.class).install(application);

    }

    public static void initProviders(Application application) {
        // Does nothing outside the main process. Inside it, each provider starts only if it is
        // registered and the guide flag is set.
        if (isMainProcessApp(application)) {
            // 联系人api同步
            ContactApiProvider contactApiProvider = (ContactApiProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.CONTACT_API.getModuleName());
            if (contactApiProvider != null && AppSharedPreferences.isBoolean("isGuided")) {
                contactApiProvider.init(application);
            }
            // 星闪进行初始化
            StarFlashProvider starFlashProvider =
                    (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
            if (starFlashProvider != null && AppSharedPreferences.isBoolean("isGuided")) {
                starFlashProvider.init(application);
            }
        }
    }

    /**
     * 设置崩溃处理逻辑，异常交由 {@link CrashHandler} 处理
     */
    private static void setupCrashHandler(Context context) {
        // onError passes the current thread because that callback supplies none, while
        // onUncaughtException forwards the failing thread. Both paths go to the same CrashHandler.
        CrashReporter.setup(context, new CrashReportCallback() {
            @Override
            protected void onError(Throwable throwable) {
                CrashHandler.getInstance().handleException(context, Thread.currentThread(), throwable);
            }

            @Override
            protected void onUncaughtException(Thread thread, Throwable throwable) {
                CrashHandler.getInstance().handleException(context, thread, throwable);
            }
        });
    }

    /**
     * 清理原接口逻辑缓存 ssl 数据库
     */
    public static void clearSslDatabase(Context context) {
        // try-with-resources closes the helper even if clearing throws. The "OntSupportSSL"
        // preference is removed only when clearDatabase returns normally.
        try (SQLiteOpenHelper sqLiteOpenHelper = new SslDatabaseHelper(context)) {
            DatabaseManager.clearDatabase(sqLiteOpenHelper);
            AppSharedPreferences.remove("OntSupportSSL");
        }
    }

    public static void initLogAndLinkage() {
        SensitiveLogger.setEnabled(false);
        SensitiveLogger.setRemoteLogSink(new LoggerAdapter());
        // IPSec log recording is switched on only when the SDC entry is shown, and then per
        // flavour. LinkHome uses the SDC/NAS linkage provider, and WeFttr uses the provider
        // registered under the security-monitor name.
        if (BuildConfigHelper.isShowSdcEntry()) {
            SdcNasLinkageProvider sdcNasLinkageProvider = (SdcNasLinkageProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());
            if (AppIdUtil.isLinkHomeApp() && sdcNasLinkageProvider != null) {
                sdcNasLinkageProvider.setLogRecordIPSec();
            }
            VpnProvider vpnProvider = (VpnProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.SECURITY_MONITOR.getModuleName());
            if (AppIdUtil.isWeFttr() && vpnProvider != null) {
                vpnProvider.setLogRecordIPSec();
            }
        }

    }

    public static void startSpeedTestProvider(Context context) {
        SpeedTestProvider speedTestProvider =
                (SpeedTestProvider) ModuleManager.getInstance().getProvider(ModuleName.SPEED_TEST.getModuleName());
        // The API key passed in is chosen per app flavour by getSpeedTestApiKey.
        if (speedTestProvider != null && AppSharedPreferences.isBoolean("isGuided")) {
            speedTestProvider.init(context, getSpeedTestApiKey(context));
        }
    }

    /**
     * 初始化微信登录服务
     */
    public static void initWeixinLogin(Context context) {
        LoginProvider loginProvider =
                (LoginProvider) ModuleManager.getInstance().getProvider(ModuleName.WEI_XIN.getModuleName());
        if (loginProvider != null && AppSharedPreferences.isBoolean("isGuided")) {
            loginProvider.init(context);
        }
    }

    public static void initHwAuth(Context context, Callback<HwAuthResult> callback) {
        // 当前地址为空，或非通用且非调试版本时，使用默认服务地址
        String serverIp = CommonServerIpUtil.getUsingServerIp();
        // && binds tighter than ||, so this reads: blank, OR (not common AND not debug). A common
        // release build keeps a stored address. A non-common release build always switches to the
        // SERVERIP resource and stores it as both SERVERIP and OLD_SERVERIP.
        if (StringUtils.isBlank(serverIp) || !BuildConfigHelper.isCommon() && !BuildConfigHelper.isDebug()) {
            serverIp = context.getString(R.string.SERVERIP);
            AppSharedPreferences.setString("SERVERIP", serverIp);
            AppSharedPreferences.setString("OLD_SERVERIP", serverIp);
        }
        ModuleFactory.getSDKService().getMobileSDKInitialCache().setAppContext(context);
        // The callback receives the HwAuth result for the server chosen above.
        ModuleFactory.getSDKService().initWithHwAuth(buildAuthInitParam(context, serverIp), callback);
    }

    private static boolean isMainProcessApp(Application application) {
        String name;
        // Application.getProcessName exists only from API 28; older versions look up the current
        // process in the running process list instead. The main process is the one named exactly
        // as the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            // Below API 28 the answer comes from isMainProcess, which tests for a ":" suffix
            // instead of comparing with the package name.
            return isMainProcess(application);
        }
        return TextUtils.equals(name, application.getPackageName());
    }

    /**
     * Finds the current pid in the running-process list and treats that process as main when its
     * name has no ":", so "pkg" is main and "pkg:push" is not. Returns false when the manager or
     * list is unavailable, or when the pid is not listed.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            SensitiveLogger.error(TAG, "activityManager is null");
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos == null) {
            SensitiveLogger.error(TAG, "runningAppProcesses is null");
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.pid == pid) {
                return !appProcess.processName.contains(":");
            }
        }
        return false;
    }

    /**
     * 此方法判断主进程在后台的条件有可能包括锁屏，屏保，切换到了wifi面板或Notification面板等
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
        if (appProcessInfo == null) {
            SensitiveLogger.error(TAG, "appProcessInfo is null");
            return false;
        }
        // Only the process named exactly as the package is examined. It counts as background for
        // any importance other than IMPORTANCE_FOREGROUND. If that process is not listed, or the
        // list is null, the result is false.
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfo) {
            //应用进程名为包名
            boolean isEqual = StringUtils.equals(packageName, appProcess.processName);
            if (!isEqual) {
                continue;
            }
            return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return false;
    }

    /**
     * 校验签名
     *
     * @return 签名与预期值不一致时返回 true
     */
    public static boolean isSignatureValid(Context context) {
        // Debug builds never report a mismatch. WeFttr and WeFttr-assistant builds always compare,
        // whatever isNeedVerifySignature returns; other builds compare only when that flag is
        // true.
        if (BuildConfigHelper.isDebug()) {
            return false;
        }
        if (AppIdUtil.isWeFttr() || AppIdUtil.isWeFttrAssistant()) {
            return getSignatureHash(context) != WEFTTR_SIGNATURE_HASH;
        }
        return BuildConfigHelper.isNeedVerifySignature() && getSignatureHash(context) != STANDARD_SIGNATURE_HASH;
    }

    /**
     * 初始化崩溃接口
     */
    public static void initCrashReporter(Context context) {
        if (BuildConfigHelper.isDebug()) {
            CrashHandler.getInstance().initDebug(context);
        } else {
            setupCrashHandler(context);
        }
    }

    /**
     * Forwards every level unchanged to Logger. It reports local output and stack traces as
     * enabled and remote upload as disabled.
     */
    private static class LoggerAdapter implements RemoteLogSink {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isLocalOutputEnabled() {
            return true;
        }

        @Override
        public boolean isRemoteUploadEnabled() {
            return false;
        }

        @Override
        public boolean isStackTraceEnabled() {
            return true;
        }

        @Override
        public void debug(String tag, String message) {
            Logger.debug(tag, message);
        }

        @Override
        public void error(String tag, String message) {
            Logger.error(tag, message);
        }

        @Override
        public void info(String tag, String message) {
            Logger.info(tag, message);
        }

        @Override
        public void verbose(String tag, String message) {
            Logger.verbose(tag, message);
        }

        @Override
        public void warn(String tag, String message) {
            Logger.warn(tag, message);
        }
    }
}
