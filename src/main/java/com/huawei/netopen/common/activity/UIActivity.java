/*
 * Base activity that builds each screen, keeps a shared registry of live activities, manages one
 * reusable loading dialog and styles the status bar. onCreate places the subclass layout from
 * getLayoutId() inside the common activity_base container, registers the instance in the static
 * list, then calls init() and setStatusBar(). onDestroy unregisters the instance and dismisses the
 * dialog. Every start and finish override applies a slide transition. The startActivityForResult
 * overload taking options also drops a repeat launch of the same target within 500 ms. Resources
 * and the base context pass through LanguageUtils.
 */
package com.huawei.netopen.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.swapback.SwipeBackActivity;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.LoadingDialog;
import androidx.annotation.NonNull;

/**
 * app通用的基类Activity。
 */

public abstract class UIActivity extends SwipeBackActivity {
    private static final String TAG = UIActivity.class.getSimpleName();

    private static final int TWO = 2;

    private static final long MILLISECOND = 500L;

    // 是否采用来暗黑色的文本还是反面色的文本, 则业务层决定, 默认的是暗色文本, 则默认的状态栏背景色是白色的
    protected boolean isDark = true;

    /**
     * Subclasses may change this, isDark and isPlaceholderStatusBar inside init(), because
     * onCreate reads all three only when it calls setStatusBar after init() returns.
     */
    protected int colorResId = R.color.white;

    protected boolean isPlaceholderStatusBar = true;

    /**
     * Shared by every instance in creation order: addActivity appends in onCreate and
     * removeActivity drops entries in onDestroy, so the last element is the newest registered
     * screen.
     */
    private static List<Activity> activityList = new LinkedList<>();

    private String mActivityJumpTag;

    private long mClickTime;

    private LoadingDialog mDialog;

    public static void removeActivity(Activity activity) {
        // Removal matches by equals, which Activity leaves as identity, so this does nothing when
        // the instance was already removed by name or never registered.
        activityList.remove(activity);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        animIn();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        animIn();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only this overload filters repeats: the launch is skipped when checkDoubleClick returns
        // false, while animIn still runs whether or not the launch went through.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
        animIn();
    }

    public static void removeActivity(String activityName) {
        // An explicit iterator lets matching entries be removed during the loop without
        // ConcurrentModificationException; every instance whose class name matches is finished and
        // removed, not only the first.
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (StringUtils.equals(activity.getClass().getName(), activityName)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * 显示等待框
     */
    public void showWaitingScreen() {
        showWaitingScreen(false);
    }

    /**
     * 显示等待框
     *
     * @param cancelable 是否可以取消
     */
    public void showWaitingScreen(boolean cancelable) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // The cancelable flag is applied only when the dialog is first created; if one already
            // exists it is shown again with its earlier settings.
            if (mDialog == null) {
                mDialog = createLoadingDialog(this, getString(R.string.loading));
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelableState(cancelable);
                mDialog.show();
            } else {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });
    }

    /**
     * 显示等待框
     *
     * @param title 提示文字
     */
    public void showWaitingScreen(String title) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // As in the other overload, the title is used only on first creation, so a later call
            // with a different title shows the old text again.
            if (mDialog == null) {
                mDialog = createLoadingDialog(this, title);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            } else {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });
    }

    /**
     * 设置获取布局的方法
     *
     * @return 布局视图id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     *
     * @param savedInstanceState 保存数据集
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 关闭等待框
     */
    public void dismissWaitingScreen() {
        runOnUiThread(() -> {
            if (null != mDialog) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * overridePendingTransition takes effect only when called right after startActivity or finish,
     * which is why each override calls this immediately after its super call.
     */
    private void animIn() {
        super.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void animOut() {
        super.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animIn();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animIn();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        animIn();
    }

    @Override
    public void finish() {
        super.finish();
        animOut();
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Returns false to block a launch. The target is the component class name, else the action; an
     * intent with neither always passes and leaves the stored tag alone. Example: launch X at
     * uptime 1000 passes and stores X at 1000; X again at 1300 gives 1000 >= 800, so it is blocked
     * and the time becomes 1300; a third at 1700 compares 1300 >= 1200 and is blocked too, since
     * the time is refreshed even on a blocked launch.
     */
    private boolean checkDoubleClick(Intent intent) {
        boolean isForward;
        String activityName;
        if (intent.getComponent() != null) {
            activityName = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            activityName = intent.getAction();
        } else {
            return true;
        }
        isForward = activityName.equals(mActivityJumpTag) && mClickTime >= SystemClock.uptimeMillis() - MILLISECOND;
        mActivityJumpTag = activityName;
        mClickTime = SystemClock.uptimeMillis();
        return !isForward;
    }

    // 检测要启动的activity，是否已经存在
    private boolean containCurActivity() {
        for (Activity activity : activityList) {
            // Compares fully qualified class names, so any registered instance of the same class
            // counts; onCreate calls this before addActivity, so the new instance itself is not
            // yet in the list.
            if (TextUtils.equals(activity.getClass().getName(), getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建进度对话框
     *
     * @param context
     * @param info
     * @return Dialog
     */
    public static LoadingDialog createLoadingDialog(Context context, String info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        tipTextView.setText(info);// 设置加载信息
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    public static void finishAllActivity() {
        // Each activity is only asked to finish here; its entry stays in the list until its own
        // onDestroy calls removeActivity(this).
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    /**
     * 获取Activity列表
     *
     * @return Activity列表
     */
    public static List<Activity> getActivityList() {
        // Returns the shared list itself, so any change a caller makes alters the registry for
        // every instance.
        return activityList;
    }

    /**
     * 获取最上层Activity
     *
     * @return Activity
     */
    public static Activity getLastActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 获取第二层Activity
     *
     * @return Activity
     */
    public static Activity getLastSecondActivity() {
        if (activityList.size() < 2) {
            return null;
        }
        // With a list of A, B, C this returns B; fewer than two entries gives null.
        return activityList.get(activityList.size() - 2);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    /**
     * 判断是否为被其他窗口遮挡时的不安全触摸
     *
     * @param enable  enable
     * @param v       v
     * @param event   event
     * @return 是否为不安全触摸
     */
    protected boolean isUnSafeTouch(boolean enable, View v, MotionEvent event) {
        if (!enable && !CommonUtils.isHarmonyOS()) {
            // 窗口被完全遮挡或部分遮挡时视为不安全触摸
            int flags = event.getFlags();
            if ((flags & MotionEvent.FLAG_WINDOW_IS_OBSCURED) == 0
                && (flags & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) == 0) {
                return false;
            }
            // The warning toast appears only on ACTION_UP, so one gesture gives a single toast
            // while each of its events is still reported as unsafe.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ToastUtil.show(v.getContext(), getString(R.string.floating_window_alert));
            }
            return true;
        }
        return false;
    }

    @Override
    public Resources getResources() {
        return LanguageUtils.getResources(super.getResources(), false,this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.initLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果传过来Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT 且 已经存在当前activity，直接结束当前实例
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && containCurActivity()) {
            Logger.info(TAG, "finish, activity is {%s}", getClass().getName());
            // Returning right after finish skips setContentView, addActivity and init, so the
            // duplicate never enters the registry and its later removeActivity(this) does nothing.
            finish();
            return;
        }

        ReportAppFunctionUtil.cacheUsedFunctionInfo(getClass().getSimpleName());

        // The base layout must exist first because the subclass layout is inflated into its
        // viewContent container; init() runs after both, so its views can be found.
        setContentView(R.layout.activity_base);
        LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.viewContent));

        // Registered before init() runs, so getLastActivity already returns this screen during
        // init().
        addActivity(this);

        init(savedInstanceState);

        setStatusBar(colorResId, isDark, isPlaceholderStatusBar);
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the main thread, so runOnUiThread inside dismissWaitingScreen runs at
        // once; the dialog is hidden before the window goes and the reference is then dropped.
        dismissWaitingScreen();
        super.onDestroy();
        removeActivity(this);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 设置状态条
     *
     * @param colorResId            当前上下文的状态条颜色对应的id
     * @param isDark                true 是指暗黑色的状态栏 值的更改
     * @param isPlaceholderStatusBar true:显示占位状态条; false: 不显示占位状态条
     */
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        if (isPlaceholderStatusBar) {
            StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar),
                getColor(colorResId));
        }
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isDark);
        // 安卓15及以上，隐藏导航条，滑动时临时显示
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }
}
