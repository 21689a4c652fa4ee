/*
 * Runs a backup of either the device or the portal and shows its progress. init starts a 10-second
 * progress animation, and the animation's start callback sends the backup request. When that
 * request reports success, a CountDownTimer polls the backup result. A "SUCCESS" status cancels
 * the animation and timer, sets the bar to 100 and, one second later, swaps the progress views for
 * the result views. A request error opens an error dialog, and an unfinished poll window shows a
 * timeout alert. onDestroy cancels the timer and clears the main-thread handler so no delayed view
 * change runs afterwards.
 */
package com.huawei.netopen.module.ont.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.util.OntBackRestoreUtil;

import unnamed.SensitiveLogger;

/**
 * Backup
 */
public class OntBackupActivity extends UIActivity {
    private static final String TAG = OntBackupActivity.class.getSimpleName();

    private ImageView mTopLeft;

    private TextView mTopTitle;

    private ImageView mBackupProcessImg;

    private ImageView mBackupResultImg;

    private TextView mBackupResultTextView;

    private LinearLayout mBackupProcessInfoLayout;

    private ProgressBar mBackupProgressBar;

    private ValueAnimator enterAnimator;

    /**
     * Bound to the main looper. It is set to null in onDestroy, and backupSuccess checks for null
     * before posting.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 查询后台备份结果的定时器
    private CountDownTimer mCountDownTimer;

    // 查询超时提示是否已弹出，避免重复弹出
    private boolean hasTipTimeout;

    public static final String BACKUP_DEVICE = "backupDevice";

    public static final String BACKUP_PORTAL = "backupPortal";

    // 备份对象：0 为设备，其他为门户
    private int operationObject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_backup;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
        initClickListener();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and pending posts are dropped before the super call, so no poll or
        // view update follows destruction.
        cancelTimer();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The method returns false for every key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mBackupProcessImg = findViewById(R.id.img_backup_process);
        mBackupResultImg = findViewById(R.id.img_backup_result);
        mBackupResultTextView = findViewById(R.id.backup_result);
        mBackupProcessInfoLayout = findViewById(R.id.backup_progress_Info);
        mBackupProgressBar = findViewById(R.id.backup_progressbar);
        mBackupProgressBar.setProgress(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The "operationObject" extra defaults to 0, which selects the device.
        operationObject = getIntent().getIntExtra("operationObject", 0);
        mTopTitle.setText(R.string.backup_result_title);
        // Animates from 0 to the bar's max over 10000 ms.
        enterAnimator = ValueAnimator.ofInt(0, mBackupProgressBar.getMax());
        enterAnimator.setDuration(10000);
        enterAnimator.addUpdateListener(
                animation -> mBackupProgressBar.setProgress((int) Math.min((int) enterAnimator.getAnimatedValue(), 0.8 * mBackupProgressBar.getMax())));
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The backup request is sent when the animation starts, so starting enterAnimator
                // is what triggers the backup.
                doBackupTask();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        enterAnimator.start();
    }

    /**
     * 备份
     */
    private void doBackupTask() {
        // Records which function was used, keyed by the backup target.
        ReportAppFunctionUtil.cacheUsedFunctionInfo(operationObject == 0 ? BACKUP_DEVICE : BACKUP_PORTAL);
        String gMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getMaintenanceSDKService().startOntBackup(gMac, operationObject, new Callback<OntBackOrRecoveryResult>() {
            @Override
            public void handle(OntBackOrRecoveryResult ontBackOrRecoveryResult) {
                SensitiveLogger.infoFormat(TAG, "doBackupTask task result: %s", String.valueOf(ontBackOrRecoveryResult.isSuccess()));
                // Polling starts only if the start request succeeds while the activity is alive.
                // Otherwise nothing further happens here.
                if (ontBackOrRecoveryResult.isSuccess() && !isFinishing() && !isDestroyed()) {
                    startTimedownTask();
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "doBackupTask failed,%s", e.toString());
                // Error codes "-2" and "-3" are both passed to the dialog as "-3"; other codes
                // pass through unchanged.
                if (TextUtils.equals("-3", e.getErrorCode()) || TextUtils.equals("-2", e.getErrorCode())) {
                    backUpFailure("-3");
                } else {
                    backUpFailure(e.getErrorCode());
                }

            }
        });
    }

    /**
     * 查询设备备份结果
     */
    private void queryDeviceBackupResult() {
        String gMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getMaintenanceSDKService().queryOntBackupResult(gMac, new Callback<OntBackOrRecoveryResult>() {
            @Override
            public void handle(OntBackOrRecoveryResult ontBackOrRecoveryResult) {
                // Any answered query resets the flag, so a later timeout error can show the toast
                // again.
                hasTipTimeout = false;
                SensitiveLogger.infoFormat(TAG, "queryDeviceBackupResult result: %s", ontBackOrRecoveryResult.getStatus());
                // Statuses other than "SUCCESS" change nothing, and polling continues on the next
                // tick.
                if ("SUCCESS".equals(ontBackOrRecoveryResult.getStatus())) {
                    backupSuccess();
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorFormat(TAG, "queryDeviceBackupResult failed,%s", e.toString());
                if (TextUtils.equals("-3", e.getErrorCode()) || TextUtils.equals("-2", e.getErrorCode())) {
                    // Only the first "-2" or "-3" failure after an answered query shows the toast,
                    // and only while the activity is alive.
                    if (!hasTipTimeout) {
                        hasTipTimeout = true;
                        if (!isFinishing() && !isDestroyed()) {
                            ToastUtil.showCenter(OntBackupActivity.this, ErrorCode.getErrorMsg("-3"));
                        }
                    }
                }
            }
        });
    }

    /**
     * 开启倒计时，10s超时，每2s查询一次备份结果
     */
    private void startTimedownTask() {
        // If no "SUCCESS" arrives before the 10 s run out, onFinish stops the animation and shows
        // the query timeout alert. backupSuccess cancels the timer, so onFinish is not reached
        // after a success.
        mCountDownTimer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                queryDeviceBackupResult();
            }

            @Override
            public void onFinish() {
                cancelTimer();
                enterAnimator.cancel();
                OntBackRestoreUtil.operateTimeout(OntBackupActivity.this, R.string.backup_query_timeout_alert);
            }
        };
        mCountDownTimer.start();
    }


    /**
     * 回调设置
     */
    private void initClickListener() {
        mTopLeft.setOnClickListener(v -> OntBackupActivity.this.finish());
    }

    /**
     * 备份成功
     */
    private void backupSuccess() {
        // The animation and timer are stopped before the lifecycle check, so they halt even when
        // the activity is closing.
        enterAnimator.cancel();
        cancelTimer();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Jumps past the 80% cap the animator applied.
        mBackupProgressBar.setProgress(100);
        if (null != mHandler) {
            // Waits 1000 ms so the full bar is seen before the progress views are replaced by the
            // result image and text.
            mHandler.postDelayed(() -> {
                mBackupProcessImg.setVisibility(View.GONE);
                mBackupProcessInfoLayout.setVisibility(View.GONE);
                mBackupResultImg.setVisibility(View.VISIBLE);
                mBackupResultTextView.setVisibility(View.VISIBLE);
            }, 1000);
        }
    }

    /**
     * 备份失败
     */
    private void backUpFailure(String errorCode) {
        // Polling and the animation are stopped before the error dialog opens.
        cancelTimer();
        enterAnimator.cancel();
        OntBackRestoreUtil.showBackupErrorDialog(this, errorCode);
    }

    /**
     * 关闭定时器
     */
    public void cancelTimer() {
        // mCountDownTimer is null until startTimedownTask runs, so this can be called before
        // polling begins.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
