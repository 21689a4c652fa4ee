/*
 * Base activity for the app's pages. onCreate wraps each page's layout in a shared frame,
 * registers the activity with com.huawei.netopen.common.activity.UIActivity, lets the subclass
 * build its views through initView, then styles the status bar from the protected fields. Every
 * start and finish plays zoom transitions, and the three-argument startActivityForResult refuses a
 * second launch of the same target within CLICK_INTERVAL_MS. getResources forces the saved
 * language and a font scale of 1.0 on both the activity and the application, and restoring
 * instance state restarts the app from its launch activity.
 */
package com.huawei.netopen.homenetwork.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.swapback.SwipeBackActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import unnamed.StorageDialogUtil;
import unnamed.StatusBarUtil;

public abstract class UIActivity extends SwipeBackActivity {
    public static final int STATE_DEFAULT = 0;

    public static final int STATE_ONE = 1;

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;
    protected static final String TAG = UIActivity.class.getSimpleName();
    private static final String SSID_KEY = "SSID";
    /**
     * 同一目标重复启动的判定间隔（毫秒）
     */
    private static final long CLICK_INTERVAL_MS = 500;
    /**
     * 上一次启动的目标
     */
    private String lastClassName;
    /**
     * 上一次启动的时间
     */
    private long lastLaunchTime;
    /**
     * 加载框
     */
    private Dialog loadingDialog;
    /**
     * 状态栏颜色资源id
     */
    protected int statusBarColor = R.color.bg_white;

    /**
     * 启用通知栏颜色
     */
    protected boolean useStatusBarColor = true;

    /**
     * 使用深色属性
     */
    protected boolean lightStatusBar = true;

    /**
     * 根据参数处理上传或下载conf文件事件
     */
    private void onConfClick(boolean isUpload) {
        if (isUpload) {
            onUploadConfClick();
        } else {
            onDownloadConfClick();
        }
    }

    // 判断是否直接启动当前activity，短时间内重复启动同一目标时返回false
    private boolean shouldLaunch(Intent intent) {
        // The debounce key is the target class name, or the action when no component is set; an
        // intent with neither always launches and leaves the stored key untouched.
        String flag = "";

        if (null != intent.getComponent()) {
            flag = intent.getComponent().getClassName();
        } else {
            if (null == intent.getAction()) {
                return true;
            } else {
                flag = intent.getAction();
            }
        }

        long nowTime = SystemClock.uptimeMillis();

        boolean result = true;
        // The time is recorded even when a launch is refused, so steady repeats keep being
        // refused. Launching A at 1000 ms and again at 1300 ms fails, since 1000 >= 800; another
        // try at 1600 ms fails too, since 1300 >= 1100. The first call passes because
        // lastClassName starts null.
        if (flag.equals(lastClassName) && (lastLaunchTime >= (nowTime - CLICK_INTERVAL_MS))) {
            result = false;
        }
        lastClassName = flag;
        lastLaunchTime = SystemClock.uptimeMillis();
        return result;
    }

    /**
     * The user state is held by the application, so every activity reads and writes the same
     * value.
     */
    protected static void setAppState(int state) {
        BaseApplication.getInstance().setUserState(state);
    }

    protected static int getAppState() {
        return BaseApplication.getInstance().getUserState();
    }

    private boolean fixScreenOrientation() {
        boolean result = false;
        try {
            // mActivityInfo is a private field of the platform Activity, reached through
            // reflection; if it is absent or inaccessible, the method logs an empty message and
            // returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");

            field.setAccessible(true);

            ActivityInfo o = (ActivityInfo) field.get(this);

            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which clears the orientation
            // declared for this activity.
            o.screenOrientation = -1;
            field.setAccessible(false);
            result = true;
        } catch (NoSuchFieldException e) {
            CallbackLogger.error(TAG, "");
        } catch (IllegalArgumentException e) {
            CallbackLogger.error(TAG, "");
        } catch (IllegalAccessException e) {
            CallbackLogger.error(TAG, "");
        }
        return result;
    }

    /**
     * @return true when the window of this activity is translucent or floating, the case in which
     * API 26 refuses a fixed orientation
     */
    private boolean isTranslucentOrFloating() {
        android.content.res.TypedArray attrs = obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        // Indexes 0 and 1 follow the order of the attribute array, and the TypedArray is recycled
        // before returning.
        boolean result = attrs.getBoolean(0, false) || attrs.getBoolean(1, false);
        attrs.recycle();
        return result;
    }

    // 播放入场动效
    private void playEnterAnimation() {
        // Called right after each start so it applies to that transition: the new page enters with
        // zoom_in while the current one leaves with zoom_out.
        super.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    // 播放出场动效
    private void playExitAnimation() {
        // Called right after finish: the page beneath enters with zoom_out and the closing page
        // leaves with zoom_back.
        super.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_back);
    }

    private void restartApp() {
        // The launch intent of the app's own package is started with CLEAR_TOP through the
        // startActivity override below, so the enter animation also plays.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 恢复页面状态后重新启动应用
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restart is posted, so it runs after this restore callback has returned rather than
        // inside it.
        new Handler().post(this::restartApp);
    }

    /**
     * 应用状态栏
     *
     * @param colorId        状态栏颜色资源id
     * @param lightStatus    状态栏文字样式标志
     * @param statusBarColor 是否启用状态栏颜色
     */
    protected void applyStatusBar(int colorId, boolean lightStatus, boolean statusBarColor) {
        // 状态栏着色(沉浸式状态栏)
        if (statusBarColor) {
            // The boolean parameter hides the statusBarColor field here. The status_bar view is
            // tinted only when it is true, while status bar setup and light mode always run.
            StatusBarUtil.setStatusBarColor(findViewById(R.id.status_bar), getResources().getColor(colorId));
        }
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarLightMode(this, lightStatus);
    }

    /**
     * Whether the page shows a title bar above its content. activity_base holds only the status bar
     * and the content, so a page on this base has no title bar and hiding it leaves nothing to do.
     */
    protected void setShowTitleBar(boolean show) {
    }

    protected void navigateToLogin(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The context is only used to resolve the login class; the intent is started from this
        // activity, so the enter animation plays.
        intent.setClass(context, NavigationUtil.getLoginClass());
        startActivity(intent);
    }

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 搜索网关
     *
     * @param callBack 回调，未搜索到有效网关时传入null
     */
    protected void searchGateway(final Callback<List<SearchedUserGateway>> callBack) {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {

            @Override
            public void handle(List<SearchedUserGateway> param) {
                // Only the first gateway's MAC is checked. A null or empty list, or a first entry
                // without a MAC, gives the caller null; otherwise the whole list is passed on
                // unchanged.
                if (null == param || param.isEmpty() || TextUtils.isEmpty(param.get(0).getDeviceMac())) {
                    callBack.handle(null);
                } else {
                    callBack.handle(param);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Failures reach the caller's callback unchanged.
                callBack.exception(e);
            }
        });
    }

    protected void setAppSetting(int settings) {
        BaseApplication.getInstance().setAppSetting(settings);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Below API 24 the base context is used without wrapping.
        super.attachBaseContext(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? LocaleUtils.wrapContext(base) : base);
    }

    protected void setAppConfig(int config) {
        BaseApplication.getInstance().setAppConfig(config);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        super.finish();

        // The exit animation is set after finish so that it applies to the closing transition.
        playExitAnimation();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every call, applying the saved language and a font scale of 1.0 to this
        // activity's configuration, so the system font size setting never scales text.
        String resLanguage = PreferenceStore.getValue("LanguageType");
        Configuration configuration = resources.getConfiguration();
        Locale locale = LanguageUtils.getCurrentLocale(resLanguage);
        LocaleUtils.applyLanguage(configuration, resLanguage);
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        createConfigurationContext(configuration);

        // The same language and font scale are applied to the application resources, so strings
        // loaded through the application context follow this page's language.
        Resources resourcesMy = BaseApplication.getInstance().getResources();
        Configuration configuration1 = resourcesMy.getConfiguration();
        LocaleUtils.applyLanguage(configuration1, resLanguage);
        if (configuration1.fontScale != 1.0f) {
            configuration1.fontScale = 1.0f;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration1.setLocales(new LocaleList(locale));
        } else {
            configuration1.setLocale(locale);
        }
        resourcesMy.updateConfiguration(configuration1, resourcesMy.getDisplayMetrics());
        BaseApplication.getInstance().createConfigurationContext(configuration1);
        BaseApplication.getInstance().getResources().flushLayoutCache();
        return resources;
    }

    /**
     * 获取layout文件id，由子类实现
     */
    protected abstract int getLayoutId();

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // The dialog is created once and reused; calls while it is showing, or after the activity
        // is destroyed or finishing, do nothing.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.loading));
            // A touch outside the dialog does not close it.
            loadingDialog.setCanceledOnTouchOutside(false);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * 去掉加载动画
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 处理上传conf 文件 事件
     */
    protected void onUploadConfClick() {
        // The default only logs; pages that handle uploads override it. onConfClick chooses
        // between this method and onDownloadConfClick.
        CallbackLogger.debug(TAG, "upLoadConfClick");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // LocaleUtils reapplies the app language after each configuration change.
        LocaleUtils.updateLanguage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26, the declared orientation of a translucent or floating window is cleared
        // before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean ret = fixScreenOrientation();
            Log.i("tester", "onCreate fixOrientation when Oreo, result = " + ret);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // The subclass layout goes inside the viewContent container of activity_base, and initView
        // runs afterwards so its views can be found.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.viewContent));
        com.huawei.netopen.common.activity.UIActivity.addActivity(this);
        initView(savedInstanceState);
        // The status bar is styled after initView, so a subclass may change statusBarColor,
        // lightStatusBar or useStatusBarColor there and have the change applied.
        applyStatusBar(statusBarColor, lightStatusBar, useStatusBarColor);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity's window goes away.
        hideLoading();
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the tracker drops this activity once it is
        // destroyed.
        com.huawei.netopen.common.activity.UIActivity.removeActivity(this);
    }

    /**
     * 处理下载conf 文件 事件
     */
    protected void onDownloadConfClick() {
        CallbackLogger.debug(TAG, "downLoadConfClick");
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, a translucent or floating activity ignores every orientation request,
        // matching the orientation cleared in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.i("tester", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);

        playEnterAnimation();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);

        playEnterAnimation();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        playEnterAnimation();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);

        playEnterAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        playEnterAnimation();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only this overload is guarded by shouldLaunch, and the enter animation plays even when
        // the launch is refused.
        if (shouldLaunch(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
        playEnterAnimation();
    }
}
