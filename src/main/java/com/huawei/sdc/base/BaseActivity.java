/*
 * Base screen for the app. onCreate fixes the startup order subclasses get: setContentViewVB, then
 * the shared fields, then initView(Bundle), initView() and setListener. It also runs one modal
 * waiting dialog per activity, guarded by a 30-second countdown that closes the dialog and
 * finishes the screen unless dismissWaitingScreen comes first. It adds keyboard and copy-paste
 * helpers for EditText, and keeps text at font scale 1 whatever the system setting.
 */
package com.huawei.sdc.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sdc.utils.RestUtil;
import com.huawei.sdc.utils.SharedPrefUtils;

import unnamed.ThrottledToastUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both context and activity refer to this activity, but they are null until onCreate assigns
     * them after setContentViewVB.
     */
    public Context context;
    public SharedPrefUtils sharedPrefUtils;
    public AppCompatActivity activity;
    /**
     * mDialog and timer are shared by showWaitingScreen, startTimer, dismissWaitingScreen and
     * onDestroy; a non-null mDialog is reused rather than rebuilt.
     */
    private Dialog mDialog;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fields below are set, so a subclass's setContentViewVB must not read
        // context, activity or sharedPrefUtils.
        setContentViewVB();
        context = this;
        activity = this;
        sharedPrefUtils = SharedPrefUtils.getInstance(this);
        CommonUtil.getInstance().setBaseContext(this);
        getWindow().setStatusBarColor(Color.parseColor("#F1F3F5"));//设置状态栏颜色
        getWindow().setNavigationBarColor(Color.parseColor("#F1F3F5"));//设置导航栏颜色
        // The Bundle overload, empty by default, runs before initView() and setListener, so
        // listeners attach to views that are already initialized.
        initView(savedInstanceState);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot dismiss a dialog or call finish after
        // destruction.
        cancelTimer();
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public abstract void setContentViewVB();

    public abstract void initView();

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void initView(Bundle savedInstanceState) {

    }

    public abstract void setListener();


    /**
     * 禁止EditText复制粘贴
     */
    public void disableCopyAndPaste(final EditText editText) {
        if (null != editText) {
            editText.setLongClickable(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            // Returning false from onCreateActionMode keeps the selection action mode from
            // starting, so no copy, cut or paste menu appears.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(final EditText editText) {
        // new Handler() binds to the calling thread's Looper, so call this from the UI thread;
        // editText must be non-null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, 150);
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInput(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides the keyboard when the manager reports an active view.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 应用一直保持正常字体大小，不受系统字体大小影响
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any other scale, e.g. 1.3 from large system fonts, is replaced by a default
        // Configuration whose fontScale is 1, applied to the Resources before they are returned.
        if (res.getConfiguration().fontScale != 1) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the reset in getResources before the framework handles the new configuration.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    public void showWaitingScreen(String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // The first call builds a non-cancelable dialog. Later calls re-show it and restart
            // the countdown only if it is hidden. A call while it is showing does nothing and
            // ignores msg.
            if (null == mDialog) {
                mDialog = RestUtil.createLoadingDialog(BaseActivity.this, msg);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.show();
                BaseActivity.this.startTimer();
            } else if (!mDialog.isShowing()) {
                mDialog.show();
                BaseActivity.this.startTimer();
            }
        });
    }

    public void startTimer() {
        // 30 000 ms with 1 000 ms ticks logs about 30 ticks. Each call stores a new timer in the
        // field.
        timer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                MyLogUtils.processLog("timer onTick:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Acts only if the dialog is still showing at 30 s: it dismisses it, shows a
                // throttled timeout toast and finishes the activity.
                if (getWaitingDialog(BaseActivity.this) != null && getWaitingDialog(BaseActivity.this).isShowing()) {
                    MyLogUtils.processLog("mDialog.isShowing() time out close");
                    getWaitingDialog(BaseActivity.this).dismiss();
                    ThrottledToastUtils.showToast(getApplicationContext(), "加载超时，请退出重试");
                    finish();
                }
            }
        };
        timer.start();
    }

    public void dismissWaitingScreen() {
        runOnUiThread(() -> {
            // Does nothing unless the dialog is showing. Clearing mDialog makes the next
            // showWaitingScreen build a new dialog.
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                BaseActivity.this.cancelTimer();
                mDialog = null;
            }
        });
    }

    /**
     * Lets the anonymous timer read mDialog as it is at finish time.
     */
    static Dialog getWaitingDialog(BaseActivity baseActivity) {
        return baseActivity.mDialog;
    }

}
