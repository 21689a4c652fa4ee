/*
 * Application object that runs process startup. It wraps the base context for locale, then in
 * onCreate starts the startup initializer, listens for local trust broadcasts, prepares the auth
 * helper and SDK, creates the message handler, loads modules and logging, and fetches a storage
 * service when the role matches. It holds process-wide UI flags and exposes itself through
 * getInstance2, which is set during onCreate. Gateway refresh and gateway search run from
 * initWithHwAuth only after the auth helper reports success. Messages posted to the handler come
 * back to callBack, and handleNotificationError decides whether the invalid-login screen opens.
 */
package com.huawei.netopen.homenetwork.common.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.SearchGatewayDelegate;
import com.huawei.netopen.homenetwork.main.DialogActivity;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.homenetwork.main.NetworkBindingManager;
import unnamed.StartupInitializer;
import com.huawei.netopen.homenetwork.plugin.PluginLoader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;

import unnamed.AppExitHelper;
import unnamed.ChangeEvent;
import unnamed.LoadingCallback;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtil;
import unnamed.PlatformRegistry;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.contract.StorageProvider;

/**
 * BaseApplication
 *
 */
public class BaseApplication extends BaseApplicationConfig implements BaseHandler.BaseHandlerCallBack {
    /**
     * callBack opens DialogActivity for this what value and shows a toast for any other.
     */
    public static final int MSG_SHOW_DIALOG = 1;
    private static final String TAG = BaseApplication.class.getName();
    /**
     * Assigned in onCreate, so getInstance2 returns null before that point.
     */
    private static BaseApplication instance2;
    /**
     * Built during field initialization, so it is bound to the looper of the thread creating the
     * application, which is the main thread.
     */
    private final Handler mainHandler = new Handler();
    private String serialNumber;
    /**
     * Created in onCreate with this object as target, so its messages arrive at callBack. It is
     * null before onCreate.
     */
    private BaseHandler<BaseHandlerCallBack> handler;
    /**
     * Looked up from the registry under "storage". It can stay null when the role does not match
     * or the service is absent.
     */
    private StorageProvider storageProvider;
    /**
     * Handled the local config flag which represents if the logout invalid dialog
     * should be show
     */
    private boolean showInvalidDialog = true;

    private boolean autoLogin = true;

    private boolean foreground = true;

    private boolean guided;

    public static BaseApplication getInstance2() {
        return instance2;
    }


    /**
     * Runs on the single-thread executor started in onCreate, so getVersion returns the parent's
     * default "1.0" until the lookup completes.
     */
    private void initAppVersion() {
        setVersion(GatewayInfoManager.getInstance().getAppVersion());
    }


    /**
     * 在 attachBaseContext 中接收并处理 Context 信息 ，使其成为 Locale 相关的 Context，用于当前Application级别的适配
     *
     * @param newBase 系统上下文
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Below API 24 the system context is passed through unchanged.
        Context context = newBase;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0 语言设置
            context = LocaleUtils.wrapContext(newBase);
        }
        super.attachBaseContext(context);
    }

    private void initModules() {
        // Called from onCreate after the SDK setup and before LogUtil.init, in this fixed order.
        NetworkBindingManager.getInstance().init(this);
        ApplicationModules.init(this);
        PluginLoader.init(this);
    }

    private void registerTrustReceiver() {
        TrustStateReceiver trustStateReceiver = new TrustStateReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions go to one receiver, which tells them apart by action name.
        filter.addAction("intent.action.trust_server");
        filter.addAction("intent.action.untrust_server");
        LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(trustStateReceiver, filter);
    }

    private void notifyActivitiesTrust(boolean isTrusted) {
        // Only activities implementing LoadingCallback are notified, and each gets exactly one of
        // the two callbacks; the continue prevents the untrusted call after a trusted one.
        for (Activity activity : UIActivity.getActivityList()) {
            if (activity instanceof LoadingCallback) {
                LoadingCallback logoutRequestCallback = (LoadingCallback) activity;
                if (isTrusted) {
                    logoutRequestCallback.onServerTrusted();
                    continue;
                }
                logoutRequestCallback.onServerUntrusted();
            }
        }
    }

    /**
     * exit application
     */
    public void exitApp() {
        // Activities are finished and cleanup runs before the process is killed, because nothing
        // after killProcess on the own pid runs.
        UIActivity.finishAllActivity();
        AppExitHelper.cleanUp();
        Process.killProcess(Process.myPid());
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public BaseHandler<BaseHandlerCallBack> getHandler() {
        return handler;
    }

    public StorageProvider getStorageProvider() {
        return storageProvider;
    }

    /**
     * init app with hwauth
     */
    public void initWithHwAuth() {
        // On success this may refresh gateway info, then registers the search delegate for Wi-Fi
        // network and supplicant state broadcasts and starts a gateway search. On failure it only
        // logs. onCreate calls it only when the guided preference is set or the role matches.
        HwAuthHelper.initWithHwAuth(this, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                if (HwAuthHelper.needRefresh(BaseApplication.this)) {
                    GatewayInfoManager.getInstance().refresh();
                }
                IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                BaseApplication.this.registerReceiver(SearchGatewayDelegate.getInstance(), filter);
                SearchGatewayDelegate.getInstance().searchGateway(BaseApplication.this.getBaseContext(), new CallbackUtil.ResultCallback<>());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initWithHwAuth exception:", e);
            }
        });
    }

    public void prepareAuth() {
        HwAuthHelper.prepareAuth(this);
    }

    /**
     * init sdk
     */
    public void initSdk() {
        HwAuthHelper.initSdk();
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * get guide status
     *
     * @return guide status
     */
    public boolean isGuided() {
        return guided;
    }

    public boolean isShowInvalidDialog() {
        return showInvalidDialog;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * jump to NAS Page
     *
     * @param activity activity
     * @param isForUpload isForUpload
     */
    public void jumpToNasPage(Activity activity, boolean isForUpload) {
        // Without a provider this call only logs and retries the registry lookup. It does not
        // navigate, but a later call can use the provider found.
        if (storageProvider != null) {
            storageProvider.jumpToNasPage(activity, isForUpload);
        } else {
            Logger.error(TAG, "failed to jump to Nas Page, caused by storageProvider null");
            storageProvider = (StorageProvider) PlatformRegistry.getInstance().getService("storage");
        }

    }

    /**
     * set foreground
     *
     * @param foreground foreground
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void callBack(Message msg) {
        // For any other what value, msg.obj must be non-null, because its toString becomes the
        // toast text.
        if (msg.what == MSG_SHOW_DIALOG) {
            final Intent intent = new Intent(BaseApplication.this, DialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("showDialogType", 8);
            startActivity(intent);
        } else {
            ToastUtil.show(BaseApplication.getInstance2(), msg.obj.toString());
        }
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShowInvalidDialog(boolean showInvalidDialog) {
        this.showInvalidDialog = showInvalidDialog;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setGuided(boolean guided) {
        this.guided = guided;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        // Pins the font scale to 1 so the system font-size setting never changes layouts. The
        // configuration is updated only when the scale differs.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * notification error handle
     *
     * @param activity activity
     * @param message NotificationMessage
     */
    public void handleNotificationError(Activity activity, NotificationMessage message) {
        // Messages pass three gates: a null activity is ignored, code "189" is dropped while
        // showInvalidDialog is false, and only codes in INVALID_DIALOG_CODES can open the
        // invalid-login screen. message must not be null.
        if (null == activity) {
            Logger.info(TAG, "current activity is null");
            return;
        }

        if ("189".equals(message.getErrorCode()) && !getInstance2().isShowInvalidDialog()) {
            Logger.info(TAG, "registerErrorMessageHandle isShowInvalidDialog = false");
            return;
        }

        // Skipped when InvalidDialogActivity is already the last activity, so repeated errors do
        // not stack copies of it.
        if (ChangeEvent.INVALID_DIALOG_CODES.contains(message.getErrorCode())
                && !(UIActivity.getLastActivity() instanceof InvalidDialogActivity)) {
            final Intent intent = new Intent(activity, InvalidDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from the application context rather than from activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is set.
            startActivity(intent);
        }
    }

    @Override
    public boolean isSdkReady() {
        return HwAuthHelper.isSdkReady(BaseApplication.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a system configuration change, to match the wrapping done
        // in attachBaseContext.
        LocaleUtils.updateLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before instance2 is assigned, so getInstance2 still returns null during this call
        // and registerTrustReceiver.
        StartupInitializer.getInstance().init();
        registerTrustReceiver();
        instance2 = this;
        // The auth helper is initialized before prepareAuth, and the context is attached before
        // initSdk.
        HwAuthHelper.init(this);
        prepareAuth();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        handler = new BaseHandler<>(this);
        HwAuthHelper.attachContext(this.getApplicationContext());
        initSdk();

        // Auth-dependent startup runs only once the user has been guided or the role matches;
        // otherwise initWithHwAuth must be called later.
        if (PreferenceStore.getBoolean("isGuided") || RoleUtil.isRoleMatched()) {
            initWithHwAuth();
        }

        ThreadUtils.getSingleExecutorService().execute(() -> this.initAppVersion());
        initModules();
        LogUtil.init();

        // The storage service is fetched and initialized only for a matching role. Otherwise
        // jumpToNasPage performs the lookup on first use without calling init.
        if (RoleUtil.isRoleMatched()) {
            this.storageProvider = (StorageProvider) PlatformRegistry.getInstance().getService("storage");
            if (null != this.storageProvider) {
                this.storageProvider.init(this);
            }
        }

    }

    /**
     * Any action other than trust_server is treated as untrusted, and the filter only ever
     * delivers the two registered actions.
     */
    private class TrustStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseApplication.this.notifyActivitiesTrust(TextUtils.equals("intent.action.trust_server", intent.getAction()));
        }
    }

}
