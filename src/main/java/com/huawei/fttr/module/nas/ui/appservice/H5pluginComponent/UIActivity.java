/*
 * Base activity for this module's screens: onCreate inflates the subclass layout into a shared
 * base layout, records the activity on a static list, runs initData and then styles the status bar
 * from fields initData may have changed. The static list lets any code find, finish or count open
 * activities; entries are added in onCreate and removed in onDestroy. A second start of the same
 * component within 500 ms is blocked, and each activity holds one reusable loading dialog.
 */
package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.netopen.common.ui.swapback.SwipeBackActivity;

import com.huawei.fttr.module.nas.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.StatusBarUtil;
import unnamed.StorageDialogUtil;
import unnamed.BaseStringUtils;

public abstract class UIActivity extends SwipeBackActivity {

    public static final String TAG = "UIActivity";

    public static final long DOUBLE_CLICK_INTERVAL = 500;

    public static final float FULL_ALPHA = 1.0f;

    public static final int DEFAULT_MODE = 2;

    /**
     * Shared by all activities in the process, in creation order, so the last element is the top
     * one.
     */
    public static List<Activity> activityStack = new LinkedList<>();

    public int statusBarColor = R.color.nas_white;
    public boolean darkStatusBar = true;
    public boolean showStatusBar = true;
    public Dialog loadingDialog;
    public String lastActivityName;
    public long lastStartTime;

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        // Skipped silently when shouldStartActivity reports a repeated start.
        if (shouldStartActivity(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Entries stay in the list; each UIActivity takes itself out in onDestroy.
     */
    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

    public static void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void finishActivitiesByName(final String activityName) {
        // The explicit iterator allows removing matches during the loop without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            final Activity activity = iterator.next();
            if (BaseStringUtils.safeEquals(activity.getClass().getName(), activityName)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public static List<Activity> getActivityStack() {
        return activityStack;
    }

    public static Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public static Activity getPreviousActivity() {
        // Second-to-last entry; null with fewer than two activities.
        return activityStack.size() < 2 ? null : activityStack.get(activityStack.size() - 2);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public void setupStatusBar(int colorId, boolean darkStatusBar, boolean showStatusBar) {
        // The colour is applied only when showStatusBar is true, but translucency and dark mode
        // are set every time.
        if (showStatusBar) {
            StatusBarUtil.setStatusBarColor(findViewById(R.id.status_bar), getColor(colorId));
        }
        StatusBarUtil.setStatusBarTranslucent(this);
        StatusBarUtil.setStatusBarDarkMode(this, darkStatusBar);
    }

    /**
     * Whether the bar above the content is coloured; set it in initData.
     */
    public void showTitleBar(boolean show) {
        showStatusBar = show;
    }

    public void hideStatusBar() {
        findViewById(R.id.status_bar).setVisibility(View.GONE);
    }

    /**
     * shouldStartActivity 是否不是连续两次启动同组件
     *
     * @param intent 意图
     * @return 是否不是连续两次启动同组件
     */
    public final boolean shouldStartActivity(final Intent intent) {
        // Keyed on the component class name, else the action; intents with neither are always
        // allowed. The same key within 500 ms is refused: last start at 1000 ms, new start at 1400
        // ms, 1000 >= 900. The record updates even when refused.
        boolean shouldStartActivity = true;

        String activityName;

        if (intent.getComponent() != null) {
            activityName = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            activityName = intent.getAction();
        } else {
            return shouldStartActivity;
        }

        if (activityName.equals(lastActivityName) && lastStartTime >= (System.currentTimeMillis() - DOUBLE_CLICK_INTERVAL)) {
            shouldStartActivity = false;
        }
        lastActivityName = activityName;
        lastStartTime = System.currentTimeMillis();
        return shouldStartActivity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity brought to the front finishes at once, before any layout or list entry.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtils.logInfo(TAG, "App wakes up again.");
            finish();
            return;
        }
        setContentView(R.layout.nas_activity_base);

        // 填充内容布局
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.viewContent));
        // setupStatusBar runs after initData so initData can still change statusBarColor,
        // darkStatusBar and showStatusBar.
        pushActivity(UIActivity.this);
        // 初始化数据
        initData(savedInstanceState);
        setupStatusBar(statusBarColor, darkStatusBar, showStatusBar);
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        popActivity(UIActivity.this);
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Relaunch the app's launch activity after the state is restored.
        new Handler().post(() -> {
            final Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * Creates the dialog once and reuses it; unlike showLoadingDialog it runs on the calling
     * thread, so call it from the UI thread.
     */
    public void showDefaultLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = StorageDialogUtil.createDialog(UIActivity.this, getString(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * msg is only used when the dialog is first created; later calls reuse the dialog with its
     * original text.
     */
    public void showLoadingDialog(String msg) {
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(() -> {
                if (loadingDialog == null) {
                    loadingDialog = StorageDialogUtil.createDialog(UIActivity.this, msg);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                } else {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            });
        }
    }

    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }
}
