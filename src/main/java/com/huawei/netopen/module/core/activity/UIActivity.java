/*
 * Base activity that inflates a subclass layout into a shared frame, records each created activity
 * in a static list, and wraps navigation and finish with slide animations. onCreate inflates
 * getLayoutId into viewContent, adds the activity to the list, calls init, then applies the status
 * bar from colorResId, isDark and isPlaceholderStatusBar, so subclasses can set those fields
 * inside init. The list keeps addActivity order, and getLastActivity and getLastSecondActivity
 * read its tail. Each activity holds at most one waiting dialog, created on first show and reused
 * until onDestroy. Resources and the base context pass through LanguageUtils so the chosen
 * language applies.
 */
package com.huawei.netopen.module.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.swapback.SwipeBackActivity;
import com.huawei.netopen.common.ui.view.CustomWaitingDialog;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity with UI components
 */
public abstract class UIActivity extends SwipeBackActivity {
    private static final String TAG = UIActivity.class.getSimpleName();

    /**
     * Window in milliseconds within which a repeat launch of the same target counts as a double
     * click in checkDoubleClick.
     */
    private static final long MILLISECOND = 500;

    private static final int TWO = 2;

    /**
     * Shared by all instances; entries are removed in onDestroy or by class name, not by
     * finishAllActivity.
     */
    private static List<Activity> activityList = new LinkedList<>();

    /**
     * Created lazily by a showWaitingScreen overload and then reused; set back to null only in
     * onDestroy.
     */
    private CustomWaitingDialog mDialog;

    /**
     * Target key and uptime of the last launch seen by checkDoubleClick.
     */
    private String mActivityJumpTag;

    private long mClickTime;

    /**
     * These three fields are read by onCreate after init returns.
     */
    protected int colorResId = R.color.white;

    protected boolean isDark = true;

    protected boolean isPlaceholderStatusBar = true;

    public static void addActivity(Activity aty) {
        activityList.add(aty);
    }

    /**
     * Called right after each start call so the transition applies to that launch.
     */
    private void animIn() {
        super.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void animOut() {
        super.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private boolean checkDoubleClick(Intent intent) {
        // The key is the component class name, else the action; an intent with neither is never
        // treated as a double click.
        String jumpActivity = (intent.getComponent() != null) ? intent.getComponent().getClassName()
            : (intent.getAction() != null) ? intent.getAction() : null;
        if (jumpActivity == null) {
            return true;
        }
        // Example: the same target at uptime 10,000 then 10,300 gives 10,000 >= 9,800, so the
        // second is blocked; at 10,600, 10,000 < 10,100 and it passes.
        boolean isNoDoubleClick = !(jumpActivity.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis()
            - MILLISECOND));
        // The tag and time update on every call, blocked or not, so rapid repeated taps keep the
        // window open.
        mActivityJumpTag = jumpActivity;
        mClickTime = SystemClock.uptimeMillis();

        return isNoDoubleClick;
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context 上下文对象
     * @param msg 提示信息
     * @return progressDialog
     */
    public static CustomWaitingDialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null); // 得到加载view

        LinearLayout layout = v.findViewById(R.id.dialog_view); // 加载布局

        TextView tipTextView = v.findViewById(R.id.tipTextView); // 提示文字

        tipTextView.setText(msg); // 设置加载信息

        // 创建自定义样式dialog
        CustomWaitingDialog loadingDialog = new CustomWaitingDialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true); // 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        // 设置布局

        return loadingDialog;
    }

    /**
     * Only calls finish; each activity leaves the list later through removeActivity in onDestroy.
     */
    public static void finishAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    public static Activity getLastActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        // Most recently added activity, or null when the list is empty.
        return activityList.get(activityList.size() - 1);
    }

    public static Activity getLastSecondActivity() {
        if (activityList.size() < TWO) {
            return null;
        }
        // With three activities listed this returns the one at index 1.
        return activityList.get(activityList.size() - 2);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language wrapping applies only from Android N on; older versions use the context
        // unchanged.
        super.attachBaseContext(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
            LanguageUtils.attachBaseContext(newBase) : newBase);
    }

    public void dismissWaitingScreen() {
        // Posted to the UI thread so it can be called from any thread; a missing or hidden dialog
        // is ignored.
        runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit transition to every finish, including the early one in onCreate.
        animOut();
    }

    protected abstract int getLayoutId();

    @Override
    public Resources getResources() {
        return LanguageUtils.getResources(super.getResources(), false, this);
    }

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app language after the system configuration changes.
        LanguageUtils.initLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, getClass().getSimpleName());

        // 判断是否被再次唤醒
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Logger.error(TAG, "App wakes up again.");
            finish();
            return;
        }

        setContentView(R.layout.activity_base);
        // activity_base must contain viewContent, which becomes the parent of the subclass layout.
        LayoutInflater.from(this)
            .inflate(getLayoutId(), (ViewGroup) findViewById(R.id.viewContent));
        UIActivity.addActivity(this);
        init(savedInstanceState);
        // Runs after init so field values set there take effect.
        setStatusBar(colorResId, isDark, isPlaceholderStatusBar);
    }

    @Override
    protected void onDestroy() {
        dismissWaitingScreen();
        super.onDestroy();
        // Removed after super.onDestroy, so the list holds this activity until then.
        UIActivity.removeActivity(this);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复状态时，重新启动应用的flow
        new Handler().post(() -> {
            // After a restore the package launch intent is started with CLEAR_TOP, restarting the
            // app flow instead of rebuilding this screen; posting defers it until the restore
            // callback returns.
            final Intent i = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 结束所有的其他Activity
            startActivity(i); // 重新打开入口Activity
        });
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static void removeActivity(String acctivityClassName) {

        Iterator<Activity> iterator = activityList.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches by fully qualified class name, finishing and removing every match;
            // iterator.remove keeps the loop valid while deleting.
            if (StringUtils.equals(activity.getClass().getName(), acctivityClassName)) {
                activity.finish();
                iterator.remove();
            }
        }

    }

    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        if (isPlaceholderStatusBar) {
            // The placeholder view from activity_base is filled with the given color when
            // requested.
            StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar),
                    getColor(colorResId));
        }

        // 添加状态栏为半透明
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isDark);
    }

    public void showWaitingScreen() {
        showWaitingScreen(false);
    }

    /**
     * Posted to the UI thread; msg is used only when the dialog is first created, so later calls
     * keep the earlier text.
     */
    public void showWaitingScreen(String msg) {
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(() -> {
                if (mDialog == null) {
                    mDialog = createLoadingDialog(this, msg);
                    mDialog.setCanceledOnTouchOutside(false);
                } else if (mDialog.isShowing()) {
                    return;
                }
                this.mDialog.show();
            });
        }
    }

    /**
     * Runs on the calling thread; the flag is applied only when the dialog is first created.
     */
    public void showWaitingScreen(boolean isNotHideStatusBar) {
        if (!isDestroyed() && !isFinishing()) {
            if (mDialog == null) {
                mDialog = createLoadingDialog(this, getString(R.string.loading));
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setHideStatusBar(isNotHideStatusBar);
            } else if (mDialog.isShowing()) {
                return;
            }
            this.mDialog.show();
        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        animIn();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        animIn();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animIn();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        animIn();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animIn();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only this overload calls checkDoubleClick; animIn still runs when the launch is blocked.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
        animIn();
    }
}
