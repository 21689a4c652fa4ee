/*
 * Drives a plugin-upgrade screen through initializing, processing, success and failure states on
 * one shared set of views. init binds the views and then runs a three-second animation that fills
 * the progress bar; when it ends, it reads the deviceId extra and calls the subclass's doUpgrade.
 * Subclasses report through upgradeAppStart, upgradeProcessing, upgradeSuccess and upgradeFailure,
 * which set the logo, notice text, progress and buttons. Success fetches the gateway's system
 * info, caches it, tells the plugin manager the check is done and closes the screen. Skip sends
 * the same notification without the query, and retry calls doUpgradeApp again.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.upgrade.R;
import com.huawei.netopen.module.upgrade.entry.PluginTool;

import java.math.BigDecimal;
import java.util.Stack;

import androidx.annotation.NonNull;
import unnamed.UpgradeContract;

/**
 * 插件升级界面
 */
public abstract class PluginUpgradeActivity extends UIActivity implements View.OnClickListener, UpgradeContract.UpgradeView {
    protected static final String TAG = PluginUpgradeActivity.class.getSimpleName();

    /**
     * Divisor used in both steps of generateSpeedInfo: bytes to KB, then KB to MB.
     */
    protected static final int BYTE_TO_KB = 1024;

    /**
     * Full value of the progress bar; upgradeProcessing also computes its percent on this 0–100
     * scale.
     */
    protected static final int PROGRESS_BAR_MAX_PROCESS = 100;

    /**
     * Length in milliseconds of the initializing animation that runs before doUpgrade.
     */
    protected static final int PROGRESS_DURATION = 3000;

    protected TextView mTopTitle;

    protected ImageView mLogoImg;

    protected TextView mUpgradeNoticeTextView;

    protected ProgressBar mUpgradeProgressBar;

    protected ImageView mWarningImageView;

    protected TextView mRetryButton;

    protected Button mSkipTextView;

    protected Button mFeedbackTextView;

    protected TextView speedTextView;

    /**
     * Drawable shown by showProcessingView; upgradeProcessing and upgradeAppStart set it before
     * calling that method, and it is 0 before either runs.
     */
    protected int mLogImgId;

    protected final Stack<PluginTool> underUpdateTools = new Stack<>();

    /**
     * retry resets this to false before calling doUpgradeApp again.
     */
    protected boolean isStop = false;

    protected int current = 0;

    /**
     * True once the init animation starts and after each onResume, false after onPause.
     */
    protected boolean isActivityInForeground = false;

    /**
     * Kept so that onDestroy can detach and cancel the animation if it is still running.
     */
    private ValueAnimator initAnimator;


    /**
     * Stays null until the init animation ends; querySystemInfo sends it to the SDK.
     */
    protected String mDeviceId;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.common.R.layout.plugin_upgrade_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because initData writes to them and animates the progress
        // bar.
        initViews();
        initData();
    }

    private void initData() {
        mTopTitle.setText(com.huawei.netopen.common.R.string.upgrade_init);
        mLogoImg.setImageResource(R.drawable.upgrade_data_init);
        mUpgradeNoticeTextView.setText(com.huawei.netopen.common.R.string.data_initialing);
        // Animates from 0 to the bar's max over PROGRESS_DURATION, and each frame copies the
        // animated value into the bar.
        ValueAnimator animator = initAnimator = ValueAnimator.ofInt(0, mUpgradeProgressBar.getMax());
        animator.setDuration(PROGRESS_DURATION);
        animator.addUpdateListener(animation -> mUpgradeProgressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Read here so that mDeviceId is set before the subclass's doUpgrade runs.
                mDeviceId = getIntent().getStringExtra("deviceId");
                doUpgrade();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationRepeat");
            }
        });
        animator.start();
        isActivityInForeground = true;
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setVisibility(View.GONE);
        mTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mLogoImg = findViewById(R.id.img_check_up);
        mUpgradeNoticeTextView = findViewById(R.id.upgrade_state_notice);
        mWarningImageView = findViewById(R.id.warnning_img);
        mRetryButton = findViewById(R.id.upgrade_retry);
        mSkipTextView = findViewById(R.id.skip_btn);
        mFeedbackTextView = findViewById(R.id.feedback_btn);
        speedTextView = findViewById(com.huawei.netopen.common.R.id.current_speed);
        TextView tips = findViewById(com.huawei.netopen.common.R.id.upgrade_tips);
        // Prefixes the notice with a colored asterisk and a non-breaking space via HTML markup.
        tips.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;" +
                getString(com.huawei.netopen.common.R.string.upgrading_plugin_notice)));

        mUpgradeProgressBar = findViewById(R.id.upgrade_progressbar);
        mUpgradeProgressBar.setProgress(0);
        mRetryButton.setOnClickListener(this);
        mSkipTextView.setOnClickListener(this);
        mFeedbackTextView.setOnClickListener(this);
    }

    @Override
    public void startAnimation(RotateAnimation mRotateAnimation) {

    }

    @Override
    public void showProgressBar(int process) {
        mUpgradeProgressBar.setProgress(process);
    }

    protected abstract void doUpgrade();

    protected abstract void doUpgradeApp();

    @Override
    public void showUpgradeLayout() {

    }

    @Override
    public void showNoUpgradeLayout() {

    }

    @Override
    public void showProcessingView(String upgradeInfo) {
        mTopTitle.setText(com.huawei.netopen.common.R.string.upgrade);
        mLogoImg.setImageResource(mLogImgId);
        mUpgradeNoticeTextView.setText(upgradeInfo);
        // Hides the failure controls, so a retry or a new progress report clears an earlier
        // failure state.
        showUpgradeFailureView(View.GONE);
    }

    @Override
    public void showSuccessView(String failure) {
        mTopTitle.setText(com.huawei.netopen.common.R.string.upgrade);
        mWarningImageView.setImageResource(R.drawable.ic_upgrade_success);
        mWarningImageView.setVisibility(View.VISIBLE);
        // Success always shows a full bar, whatever the last reported percent was.
        showProgressBar(PROGRESS_BAR_MAX_PROCESS);
        mUpgradeNoticeTextView.setText(failure);
        showUpgradeSuccessView();
    }

    @Override
    public void showFailureView(String failure) {
        mTopTitle.setText(com.huawei.netopen.common.R.string.upgrade);
        mUpgradeNoticeTextView.setText(failure);
        showUpgradeFailureView(View.VISIBLE);
    }

    @Override
    public void showFinishView() {

    }

    @Override
    public void showNoticeView() {

    }

    @Override
    public void stopAnimation() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.skip_btn) {
            skip();
        } else if (id == R.id.upgrade_retry) {
            retry();
        } else if (id == R.id.feedback_btn) {
            ModuleFactory.getMySettingModule().goToFeedbackActivity(this);
        }
    }

    private void retry() {
        isStop = false;
        showUpgradeFailureView(View.GONE);
        // The failure controls are hidden before the subclass restarts the upgrade, so they
        // reappear only if it fails again.
        doUpgradeApp();
    }

    private void showUpgradeFailureView(int visibility) {
        mWarningImageView.setVisibility(visibility);
        // The failed icon is set even when hiding, so showSuccessView must set its own icon after
        // any processing call.
        mWarningImageView.setImageResource(R.drawable.ic_upgrade_failed);
        mRetryButton.setVisibility(visibility);
        mSkipTextView.setVisibility(visibility);
        // When feedback is not supported the button becomes INVISIBLE, so it keeps its layout
        // space but is never shown.
        mFeedbackTextView.setVisibility(BuildConfigHelper.isSupportFeedback() ? visibility : View.INVISIBLE);
    }

    private void showUpgradeSuccessView() {
        mRetryButton.setVisibility(View.GONE);
        mSkipTextView.setVisibility(View.GONE);
        mFeedbackTextView.setVisibility(View.GONE);
    }

    private void skip() {
        // Marks the upgrade check as done without the system-info query that success performs,
        // then closes the screen.
        ModuleFactory.getSDKService().getPluginManager().onUpgradeChecked();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, so no key event is reported as consumed; back also finishes
        // the activity.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityInForeground = false;
    }

    @Override
    public void hideLeftTopView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityInForeground = true;
    }

    @Override
    protected void onDestroy() {
        stopAnimation();
        // Null only if the activity is destroyed before init ran. Listeners are removed first
        // because ValueAnimator.cancel also reports the animation end, which would otherwise run
        // doUpgrade during teardown.
        if (initAnimator != null) {
            initAnimator.removeAllListeners();
            initAnimator.cancel();
        }
        super.onDestroy();
    }

    @NonNull
    protected String generateSpeedInfo(long speedSuffix) {
        long speed = speedSuffix;
        speed = speed / BYTE_TO_KB;
        if (speed > BYTE_TO_KB) {
            return new BigDecimal(speed).divide(new BigDecimal(BYTE_TO_KB), 1, BigDecimal.ROUND_UP).toString() + "MB/s";
        } else {
            return new BigDecimal(speed).setScale(1, BigDecimal.ROUND_UP).toString() + "KB/s";
        }
    }

    protected void upgradeProcessing(PluginUpgradeProgressInfo info) {
        mLogImgId = R.drawable.ic_phone_plugin_update;
        int total = info.getTotal();
        // Guards the division below; on zero the view is left unchanged.
        if (total == 0) {
            Logger.error(TAG, "upgradeProcessing error, total is zero");
            return;
        }
        String notice = getString(com.huawei.netopen.common.R.string.upgrading_phone_plugin);
        // Integer percent, for example current 37 of total 120 gives 3700 / 120 = 30.
        int percent = info.getCurrent() * 100 / total;
        showProcessingView(notice);
        showProgressBar(percent);
    }

    protected void upgradeSuccess() {
        showSuccessView(getString(com.huawei.netopen.common.R.string.phone_upgrade_finish));
        // The success view is shown first, and the activity closes only from the query's callback,
        // on success or error alike.
        querySystemInfo();
    }

    private void querySystemInfo() {
        ModuleFactory.getSDKService().getSystemInfo(mDeviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                OntService.getInstance().setSystemInfo(systemInfo);
                // Caches the system info globally and stores the product class for this device id.
                DeviceUtil.saveOntInfo(mDeviceId, systemInfo.getProductClass());
                ModuleFactory.getSDKService().getPluginManager().onUpgradeChecked();
                // The reply can arrive after the activity has already been destroyed, so finish is
                // called only while it is alive.
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getSystemInfo=%s", exception.toString());
                ModuleFactory.getSDKService().getPluginManager().onUpgradeChecked();
                if (!isDestroyed()) {
                    finish();
                }
            }
        });
    }

    protected void upgradeFailure() {
        showFailureView(getString(com.huawei.netopen.common.R.string.phone_upgrade_failed));
    }

    protected void upgradeAppStart(boolean firstOpen) {
        mLogImgId = R.drawable.ic_phone_plugin_update;
        // firstOpen selects the initializing text instead of the upgrading text; both reset the
        // bar to 0.
        showProcessingView(getString(firstOpen ? com.huawei.netopen.common.R.string.plugin_is_initializing
                : com.huawei.netopen.common.R.string.upgrading_phone_plugin));
        showProgressBar(0);
    }
}
