/*
 * Restores an ONT configuration from a backup and shows its progress and result. On entry it reads
 * the backup id and operation target from the intent and starts a three-minute progress animation;
 * the restore request is sent when that animation starts. If the request reports success, a
 * five-minute countdown polls the restore status every five seconds until it reads "SUCCESS", and
 * then the success view appears. A failed request, an error result or the end of the countdown
 * cancels the animator and timer and shows a dialog. The timer and animator are shared between
 * these paths and are also cancelled in onDestroy.
 */
package com.huawei.netopen.module.ont.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.util.OntBackRestoreUtil;

import java.util.concurrent.TimeUnit;

import unnamed.CallbackLogger;

/**
 * ONT 备份恢复结果页面
 *
 */
public class OntRecoveryActivity extends UIActivity {
    
    private static final String TAG = "OntRecoveryActivity";
    
    /**
     * Usage tag reported when operationObject is 0; any other value reports RESTORE_PORTAL.
     */
    public static final String RESTORE_DEVICE = "restoreDevice";
    
    public static final String RESTORE_PORTAL = "restorePortal";
    
    private ImageView mRecoverProcessImg;
    
    private ImageView mRecoverResultImg;
    
    private TextView mRecoveryResultTextView;
    
    private LinearLayout mRecoveryProcessInfoLayout;
    
    private ImageView mTopLeft;
    
    private TextView mTopTitle;
    
    private ProgressBar mRecoveryProgressBar;
    
    private Button mBtGoHomePage;
    
    /**
     * Read from the "operationObject" intent extra, defaulting to 0. It is passed to the restore
     * call and also picks the usage tag.
     */
    private int operationObject;
    
    private String mBackUpId;
    
    /**
     * Set when a status query fails with -2 or -3 and the timeout toast is shown. Any successful
     * query response clears it.
     */
    private boolean hasTipTimeout;
    
    /**
     * Stays null until the restore request reports success, so cancelTimer has to check for null.
     */
    private CountDownTimer mCountDownTimer;
    
    private ValueAnimator mEnterAnimator;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_recovery;
    }
    
    @Override
    protected void init(final Bundle savedInstanceState) {
        // initViews must run first, because initData uses the title view and the progress bar it
        // looks up.
        initViews();
        initData();
        initListener();

    }
    
    private void initViews() {
        mRecoverProcessImg = findViewById(R.id.img_recovery_process);
        mRecoverResultImg = findViewById(R.id.img_recovery_result);
        mRecoveryResultTextView = findViewById(R.id.recovery_result);
        mRecoveryProcessInfoLayout = findViewById(R.id.recovery_progress_Info);
        mTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mRecoveryProgressBar = findViewById(R.id.recovery_progressbar);
        // Starts the bar empty; the animator and recoverySuccess set all later progress.
        mRecoveryProgressBar.setProgress(0);
        mBtGoHomePage = findViewById(R.id.go_home_page);
        mBtGoHomePage.setOnClickListener(v -> {
            Intent intent = IntentUtil.goHomeOrMain(OntRecoveryActivity.this);
            // SINGLE_TOP with CLEAR_TOP reuses an existing home activity and drops every activity
            // above it, this page included.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }
    
    private void initListener() {
        mTopLeft.setOnClickListener(v ->
            finish()
        );
    }
    
    private void initData() {
        mBackUpId = getIntent().getStringExtra("backUpId");
        operationObject = getIntent().getIntExtra("operationObject", 0);
        mTopTitle.setText(R.string.recovery_result_title);
        // Animates from 0 to the bar's max over three minutes. This is only a visual estimate and
        // does not track real restore progress.
        mEnterAnimator = ValueAnimator.ofInt(0, mRecoveryProgressBar.getMax());
        mEnterAnimator.setDuration(TimeUnit.MINUTES.toMillis(3));
        // Progress is capped at 80% of max, so with a max of 100 the bar stops at 80 and waits
        // there. Only recoverySuccess moves it past the cap.
        mEnterAnimator.addUpdateListener(valueAnimator -> mRecoveryProgressBar.setProgress((int) Math.min((int) mEnterAnimator.getAnimatedValue(), mRecoveryProgressBar.getMax()  * 0.8)));
                
        mEnterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The restore request is tied to animation start, so it is sent once, when start()
                // runs at the end of initData.
                doRecoveryTask();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mEnterAnimator.start();
    }

    private void doRecoveryTask() {
        // Records which restore target was used: device when operationObject is 0, portal
        // otherwise.
        ReportAppFunctionUtil.cacheUsedFunctionInfo(operationObject == 0 ? RESTORE_DEVICE : RESTORE_PORTAL);
        // The target device is found by the MAC stored under the "mac" preference key.
        final String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getMaintenanceSDKService().restoreOntConfig(mac, mBackUpId, operationObject, new Callback<OntBackOrRecoveryResult>() {
            @Override
            public void handle(OntBackOrRecoveryResult result) {
                CallbackLogger.info(TAG, "ont recovery success");
                // Nothing starts once the activity is finishing or destroyed. Polling starts only
                // when the restore request reports success.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A successful request only means the restore was accepted. Completion is
                // confirmed by polling in startTimedownTask.
                if(result.isSuccess()){
                    startTimedownTask();
                } else {
                    // An unsuccessful result passes its status string to the error dialog as the
                    // error code.
                    recoveryFail(result.getStatus());
                }
            }
            
            @Override
            public void exception(ActionException exception) {
                CallbackLogger.errorFormat(TAG, "ont recovery failed, %s", exception.toString());
                // Error codes -2 and -3 are both reported to the dialog as -3.
                if(TextUtils.equals("-3", exception.getErrorCode())
                        || TextUtils.equals("-2", exception.getErrorCode())) {
                    recoveryFail("-3");
                }else{
                    recoveryFail(exception.getErrorCode());
                }

            }
        });
    }
    
    private void recoverySuccess() {
        // The animator and timer are stopped first so no further polls or animation frames arrive.
        // The value 180 fills the bar only if its max is 180 or less, since ProgressBar clamps to
        // max.
        mEnterAnimator.cancel();
        cancelTimer();
        mRecoveryProgressBar.setProgress(180);
        // The result view appears one second later, so the bar is seen at its final value before
        // the progress views are hidden.
        new Handler().postDelayed(() -> {
            mRecoveryProcessInfoLayout.setVisibility(View.GONE);
            mRecoverProcessImg.setVisibility(View.GONE);
            mRecoveryResultTextView.setVisibility(View.VISIBLE);
            mRecoveryResultTextView.setText(R.string.recovery_result_success);
            mRecoverResultImg.setVisibility(View.VISIBLE);
            // 显示回到首页按钮
            mBtGoHomePage.setVisibility(View.VISIBLE);
        }, 1000);
    }
    
    private void recoveryFail(final String errorCode) {
        cancelTimer();
        mEnterAnimator.cancel();
        // The animator stays at its last value and is not reset, so the bar shows how far the
        // animation got when the failure happened.
        OntBackRestoreUtil.showBackupErrorDialog(OntRecoveryActivity.this, errorCode);
    }

    private void startTimedownTask() {
        // A five-minute window with five-second ticks gives about sixty status queries before
        // onFinish.
        mCountDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(5)) {
            @Override
            public void onTick(final long millisUntilFinished) {
                queryDeviceRecoveryResult();
            }

            @Override
            public void onFinish() {
                // Reached only if no query returned "SUCCESS" within five minutes; recoverySuccess
                // cancels the timer before this can run.
                cancelTimer();
                mEnterAnimator.cancel();
                OntBackRestoreUtil.operateTimeout(OntRecoveryActivity.this, R.string.recovery_query_timeout_alert);
            }
        }.start();
    }
    
    /**
     * 查询备份恢复操作状态,由定时任务周期调用
     *
     */
    private void queryDeviceRecoveryResult() {
        final String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getMaintenanceSDKService().queryBackOrRecoveryResult(mac,
                new Callback<OntBackOrRecoveryResult>() {
                    @Override
                    public void handle(OntBackOrRecoveryResult result) {
                        // Any answered query clears the flag, so a later -2 or -3 failure shows
                        // the timeout toast again.
                        hasTipTimeout = false;
                        CallbackLogger.infoFormat(TAG, "queryDeviceRecoveryResult result: %s", result.getStatus());
                        // Only the exact status "SUCCESS" ends polling. Any other status is logged
                        // and the next tick queries again.
                        if ("SUCCESS".equals(result.getStatus())) {
                            recoverySuccess();
                        }
                    }
                    
                    @Override
                    public void exception(ActionException exception) {
                        CallbackLogger.errorFormat(TAG, "queryDeviceRecoveryResult failed,%s", exception.toString());
                        // The first -2 or -3 failure in a run shows the -3 message and sets the
                        // flag. While the flag is set, later failures with those codes take the
                        // else branch and show the message for their own code.
                        if ((TextUtils.equals("-3", exception.getErrorCode())
                                || TextUtils.equals("-2", exception.getErrorCode())) && !hasTipTimeout) {
                            hasTipTimeout = true;
                            ToastUtil.showCenter(OntRecoveryActivity.this, ErrorCode.getErrorMsg("-3"));
                        }else{
                            ToastUtil.showCenter(OntRecoveryActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                        }
                    }
                });
    }
    /**
     * 取消定时器
     *
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both stops polling and any timeout dialog after the page is gone. The null
        // check covers the animator before initData has run.
        cancelTimer();
        if (mEnterAnimator != null) {
            mEnterAnimator.cancel();
        }
        super.onDestroy();
    }
}
