/*
 * Runs a two-stage plugin upgrade screen. Once the init animation has filled the progress bar, it
 * asks the SDK whether the gateway plugin needs an upgrade and runs it if so, then repeats the
 * check-and-upgrade for the phone plugin. Each stage's callbacks turn SDK status into the view
 * through setMessage, setSuccessState and setFailedState. The field upgradeType records the active
 * stage, so retry, skip, failure text and progress icons branch on it. The field deviceId is read
 * from the intent only when the animation ends, so every SDK call is made after that point.
 */
package com.huawei.netopen.homenetwork.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.mysetting.activity.FeedbackActivity;
import com.huawei.netopen.homenetwork.settingv2.FeedbackListV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.math.BigDecimal;

import unnamed.DeviceCapability;
import unnamed.PluginUpgradeContract;
import unnamed.SystemInfoCache;

/**
 * Runs the plugin upgrade flow. A 3-second init animation plays first, then the gateway plugin is
 * checked and upgraded, then the phone plugin. After the phone plugin stage succeeds the system info
 * is refreshed, which closes the screen.
 */
public class PluginUpgradeActivity extends UIActivity implements View.OnClickListener, PluginUpgradeContract.UpgradeView {
    private static final String TAG = PluginUpgradeActivity.class.getSimpleName();

    /**
     * Full-scale progress value: updateProgress scales current/total into 0..100 with it, and
     * setSuccessState jumps the bar straight to it.
     */
    private static final int maxProgress = 100;

    /**
     * Length of the init animation in milliseconds; the gateway check waits for it to finish.
     */
    private static final int animationDuration = 3000;

    /**
     * Divisor used twice in formatSpeed: raw speed to KB, then KB to MB.
     */
    private static final int bytesPerKb = 1024;

    private ImageView checkImage;

    private ImageView warningImage;

    private TextView titleView;

    private TextView stateNoticeView;

    private TextView speedView;

    private TextView retryView;

    private HwButton skipButton;

    private HwButton feedbackButton;

    private ProgressBar progressBar;

    private ValueAnimator initAnimator;

    /**
     * Drawable that the next setMessage call puts on checkImage; callers assign it first so the
     * icon matches the current stage.
     */
    private int iconResId;

    /**
     * Active stage, null until checkGatewayUpgrade runs; set to GATEWAY there and to APP in
     * checkAppUpgrade, and read by onSkip, retryUpgrade, showUpgradeFailed and the phone progress
     * callback.
     */
    private PluginUpgradeProgressInfo.UpgradeType upgradeType;

    /**
     * Filled from the deviceId intent extra when the init animation ends; it is null before that.
     */
    private String deviceId;

    /**
     * Set when the phone plugin stage fails so that further phone upgrade callbacks are dropped;
     * retryUpgrade clears it.
     */
    boolean upgradeFailed = false;

    /**
     * Current value from the previous phone PROCESSING callback; the download speed is shown only
     * when a callback repeats this value.
     */
    int lastCurrent = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.plugin_upgrade_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        startInitAnimation();
    }

    @Override
    protected void onDestroy() {
        stopRotateAnimation();
        if (initAnimator != null) {
            // Animator.cancel() also fires onAnimationEnd, so the listeners are removed first;
            // otherwise cancelling would still start the gateway check on a screen being
            // destroyed.
            initAnimator.removeAllListeners();
            initAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void setUpgradeProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onUpgradeStart() {

    }

    @Override
    public void setFailedState(String message) {
        titleView.setText(R.string.upgrade);
        stateNoticeView.setText(message);
        setFailureVisibility(View.VISIBLE);

    }

    /**
     * Shows or hides all failure widgets together; the feedback button stays INVISIBLE, keeping
     * its space, whenever the area does not support feedback. The warning icon is reset to the
     * failed drawable even when hiding.
     */
    private void setFailureVisibility(int intVisible) {
        warningImage.setVisibility(intVisible);
        warningImage.setImageResource(R.drawable.ic_upgrade_failed);
        retryView.setVisibility(intVisible);
        skipButton.setVisibility(intVisible);
        feedbackButton.setVisibility(AreaUtil.isFeedbackSupported() ? intVisible : View.INVISIBLE);
    }

    @Override
    public void setSuccessState(String message) {
        // Reuses warningImage for the success icon, forces the bar to 100 and hides retry, skip
        // and feedback.
        titleView.setText(R.string.upgrade);
        warningImage.setImageResource(R.drawable.ic_upgrade_success);
        warningImage.setVisibility(View.VISIBLE);
        setUpgradeProgress(maxProgress);
        stateNoticeView.setText(message);
        hideRetryViews();
    }

    private void hideRetryViews() {
        retryView.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        feedbackButton.setVisibility(View.GONE);
    }

    /**
     * Progress text update: it shows the icon held in iconResId and hides every failure widget, so
     * any progress message clears an earlier failure display.
     */
    @Override
    public void setMessage(String message) {
        titleView.setText(R.string.upgrade);
        checkImage.setImageResource(iconResId);
        stateNoticeView.setText(message);
        setFailureVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    private void onSkip() {
        // In the gateway stage, skip moves on to the phone plugin check. For APP or a null stage
        // it refreshes the plugin list and closes without the system info refresh.
        if (PluginUpgradeProgressInfo.UpgradeType.GATEWAY == upgradeType) {
            checkAppUpgrade();
        } else {
            ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
            finish();
        }
    }

    private void upgradePhonePlugin() {
        showInitializing(false);
        // handle runs once per reported status, with PROCESSING repeating; each status is mapped
        // to the view.
        ModuleFactory.getUserSDKService().upgradeAppPlugin(deviceId, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void handle(PluginUpgradeProgressInfo upgradeInfo) {
                if (upgradeFailed) {
                    // 失败处理完成后丢弃多余的handle回调
                    Logger.info(TAG, "callback exception, drop extra callback");
                    return;
                }
                PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = upgradeInfo.getUpgradeStatus();
                switch (upgradeStatus) {
                    case SUCCESSED:
                        speedView.setVisibility(View.GONE);
                        Logger.info(TAG, "The mobile phone plug-in is upgraded successfully");
                        showUpgradeSuccess(upgradeType);
                        break;
                    case PROCESSING:
                        // The speed appears only when current has not moved since the previous
                        // callback; a changed current just updates lastCurrent. For example, two
                        // callbacks with current 40 show the speed on the second.
                        if (upgradeInfo.getCurrent() != lastCurrent) {
                            lastCurrent = upgradeInfo.getCurrent();
                        } else {
                            speedView.setVisibility(View.VISIBLE);
                            speedView.setText(String.format(getString(R.string.download_speed), formatSpeed(upgradeInfo)));
                        }
                        Logger.info(TAG, "Check the upgrade progress on the mobile phone: index:%d,total:%d",
                                upgradeInfo.getCurrent(), upgradeInfo.getTotal());
                        // A zero total would divide by zero in updateProgress, which also guards
                        // against it.
                        if (upgradeInfo.getTotal() != 0) {
                            updateProgress(upgradeInfo, upgradeType);
                        }
                        break;
                    case FAILED:
                        speedView.setVisibility(View.GONE);
                        upgradeFailed = true;
                        Logger.error(TAG, "Failed to upgrade the phone plug-in");
                        showUpgradeFailed();
                        break;
                    // Any other status is shown as a failure, but upgradeFailed stays false, so
                    // later callbacks still update the view.
                    default:
                        Logger.error(TAG, "Failed to upgrade the phone plug-in, UpgradeStatus inllegal");
                        showUpgradeFailed();
                        break;
                }
            }

            @Override
            public void exception(ActionException e) {
                upgradeFailed = true;
                Logger.error(TAG, "Failed to upgrade the phone plug-in%s", e.toString());
                showUpgradeFailed();
                // Only this one error code adds a toast with its mapped message; other errors show
                // the failed state only.
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(PluginUpgradeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    private void showInitializing(boolean isAppUpgrade) {
        // Used before the phone check (true: initializing text) and before the phone upgrade
        // (false: upgrading text); both use the phone icon and reset the bar to 0.
        iconResId = R.drawable.ic_phone_plugin_update;
        setMessage(getString(isAppUpgrade ? R.string.plugin_is_initializing : R.string.upgrading_phone_plugin));
        setUpgradeProgress(0);
    }

    private void showUpgradeFailed() {
        String content;
        // A null stage falls back to the gateway failure text and also sets the gateway icon on
        // checkImage.
        if (upgradeType != null) {
            content = upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY ? getString(
                    R.string.ont_upgrade_failed) : getString(R.string.phone_upgrade_failed);
        } else {
            content = getString(R.string.ont_upgrade_failed);
            checkImage.setImageResource(R.drawable.ic_ont_plugin_update);
        }
        setFailedState(content);
    }

    private void upgradeGatewayPlugin() {
        ModuleFactory.getUserSDKService().upgradeOntPlugin(deviceId, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void handle(PluginUpgradeProgressInfo upgradeInfo) {
                PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = upgradeInfo.getUpgradeStatus();
                switch (upgradeStatus) {
                    case SUCCESSED:
                        // Shows the gateway finish state, then moves at once into the phone check,
                        // whose setMessage replaces this text and hides the success icon.
                        setSuccessState(getString(R.string.ont_upgrade_finish));
                        Logger.info(TAG, "The gateway is upgraded successfully");
                        checkAppUpgrade();
                        break;
                    case PROCESSING:
                        Logger.info(TAG, "Gateway upgrade progress: index:%d,total:%d", upgradeInfo.getCurrent(), upgradeInfo.getTotal());
                        if (upgradeInfo.getTotal() != 0) {
                            updateProgress(upgradeInfo, upgradeType);
                        }
                        break;
                    case FAILED:
                        Logger.error(TAG, "Failed to upgrade the gateway");
                        showUpgradeFailed();
                        break;
                    default:
                        Logger.error(TAG, "Failed to upgrade the gateway, UpgradeStatus inllegal");
                        showUpgradeFailed();
                        break;
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to upgrade the gateway%s", e.toString());
                showUpgradeFailed();
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(PluginUpgradeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    private void showGatewayUpgrading() {
        // The icon is assigned before setMessage reads it; the bar restarts at 0 for the new
        // stage.
        iconResId = R.drawable.ic_ont_plugin_update;
        setMessage(getString(R.string.ont_upgrading));
        setUpgradeProgress(0);
    }

    private void updateProgress(PluginUpgradeProgressInfo upgradeInfo, PluginUpgradeProgressInfo.UpgradeType upgradeType) {
        // The icon is chosen here because setMessage below reads iconResId.
        iconResId = upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY ? R.drawable.ic_ont_plugin_update : R.drawable.ic_phone_plugin_update;
        int total = upgradeInfo.getTotal();
        if (total == 0) {
            Logger.error(TAG, "upgradeProcessing error, total is zero");
            return;
        }

        String upgradeText = getString(
                upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY ? R.string.ont_upgrading : R.string.upgrading_phone_plugin);
        int current = upgradeInfo.getCurrent();
        // When the gateway reports current equal to total, the text switches to the initializing
        // message while the bar reaches 100.
        if (total == current && upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY) {
            upgradeText = getString(R.string.plugin_is_initializing);
        }

        // Multiplies before dividing so integer math keeps the fraction, e.g. current 3 of total 8
        // gives 100*3/8 = 37.
        int progress = maxProgress * current / total;
        setMessage(upgradeText);
        setUpgradeProgress(progress);
    }

    private void showUpgradeSuccess(PluginUpgradeProgressInfo.UpgradeType upgradeType) {
        setSuccessState(getString(
                upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY ? R.string.ont_upgrade_finish : R.string.phone_upgrade_finish));

        // Every path that reaches here ends in refreshSystemInfo, which closes the screen.
        refreshSystemInfo();
    }

    private void checkAppUpgrade() {
        showInitializing(true);
        // Set before the async query so a failure or retry from here is treated as the phone
        // stage.
        upgradeType = PluginUpgradeProgressInfo.UpgradeType.APP;
        ModuleFactory.getUserSDKService().isAppNeedUpgrade(new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType upgradeType1) {
                if (upgradeType1 == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    upgradePhonePlugin();
                } else {
                    Logger.info(TAG, "The phone plug-in does not need to be upgraded");
                    // No upgrade needed goes straight to success and closes the screen through
                    // refreshSystemInfo.
                    showUpgradeSuccess(PluginUpgradeProgressInfo.UpgradeType.APP);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to query whether the mobile phone plug-in needs to be upgraded: %s", e.toString());
                showUpgradeFailed();
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(PluginUpgradeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }

        });

    }

    private void checkGatewayUpgrade() {
        showGatewayUpgrading();
        // Entry point after the init animation and for gateway retries.
        upgradeType = PluginUpgradeProgressInfo.UpgradeType.GATEWAY;
        ModuleFactory.getUserSDKService().isOntNeedUpgrade(deviceId, new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType upgradeType) {
                // Inside handle this parameter shadows the upgradeType field, so the comparison is
                // against the SDK answer, not the stage; any other answer skips to the phone
                // stage.
                if (upgradeType == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    upgradeGatewayPlugin();
                } else {
                    Logger.info(TAG, "The gateway does not need to be upgraded");
                    checkAppUpgrade();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to query whether the gateway needs to be upgraded: %s", e.toString());
                showUpgradeFailed();
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(PluginUpgradeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    @NonNull
    private String formatSpeed(PluginUpgradeProgressInfo upgradeInfo) {
        // Treats the raw value as bytes per second and converts to KB by long division. Above 1024
        // KB it divides by 1024 with one decimal rounded up; otherwise it shows whole KB with .0.
        // Example: 3,000,000 gives 2929 KB, then 2.86 rounded up to 2.9MB/s; 500,000 gives
        // 488.0KB/s; exactly 1024 KB stays 1024.0KB/s.
        long speed = upgradeInfo.getCurrentSpeed() / bytesPerKb;
        return new StringBuilder()
                .append(speed > bytesPerKb
                        ? new BigDecimal(
                        speed).divide(new BigDecimal(bytesPerKb), 1, BigDecimal.ROUND_UP).toString()
                        + "MB/s" : new BigDecimal(speed).setScale(1, BigDecimal.ROUND_UP).toString() + "KB/s")
                .toString();
    }

    /**
     * Left empty, as are onUpgradeStart, hideLoading, onUpgradeCancel, showLoading,
     * stopRotateAnimation and showNoUpgradeNeeded; the stopRotateAnimation call in onDestroy
     * therefore does nothing here.
     */
    @Override
    public void startRotateAnimation(RotateAnimation rotateAnimation) {

    }

    private void startInitAnimation() {
        titleView.setText(R.string.upgrade_init);
        checkImage.setImageResource(R.drawable.upgrade_data_init);
        stateNoticeView.setText(R.string.data_initialing);
        // Fills the bar from 0 to its max over the animation; the cast in updateAnimatedProgress
        // holds because ofInt yields Integer values.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        // Kept so onDestroy can cancel it before its end listener starts the gateway check.
        initAnimator = valueAnimator;
        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(this::updateAnimatedProgress);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first point where deviceId gets a value; every later SDK call in the flow
                // uses it.
                deviceId = getIntent().getStringExtra("deviceId");
                checkGatewayUpgrade();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Logger.info(TAG, "Plugin update onAnimationRepeat");
            }
        });
        valueAnimator.start();
    }

    private void initViews() {
        // Hides the top-left back icon, so the screen is left through Back, skip or a finished
        // refresh.
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        titleView = findViewById(R.id.iv_top_title);
        titleView.setGravity(RoleUtil.isNewUi() ? Gravity.START : Gravity.CENTER);
        checkImage = findViewById(R.id.img_check_up);
        stateNoticeView = findViewById(R.id.upgrade_state_notice);
        warningImage = findViewById(R.id.warnning_img);
        retryView = findViewById(R.id.upgrade_retry);
        skipButton = findViewById(R.id.skip_btn);
        feedbackButton = findViewById(R.id.feedback_btn);
        speedView = findViewById(R.id.current_speed);

        TextView explainView = findViewById(R.id.upgrade_tips);
        // Html.fromHtml renders a colored asterisk and a non-breaking space before the notice
        // text.
        explainView.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;" + getString(R.string.upgrading_plugin_notice)));

        progressBar = findViewById(R.id.upgrade_progressbar);
        progressBar.setProgress(0);
        // All three buttons route through onClick, which dispatches by view id.
        retryView.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }

    private void updateAnimatedProgress(ValueAnimator valueAnimator) {
        progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
    }

    private void refreshSystemInfo() {
        ModuleFactory.getSDKService().getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // Cached before the capability refresh below, which follows the existing ordering
                // comment.
                SystemInfoCache.getInstance().setSystemInfo(systemInfo);
                // 先根据productClass刷新设备能力，再刷新插件列表
                DeviceCapability.updateByProductClass(deviceId, systemInfo.getProductClass());
                ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                // Both outcomes refresh the plugin list and close the screen; isDestroyed guards
                // against the callback arriving after Back already closed it.
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSystemInfo=%s", e.toString());
                ModuleFactory.getSDKService().getPluginManager().refreshPluginList();
                if (!isDestroyed()) {
                    finish();
                }
            }
        });
    }

    private void retryUpgrade() {
        // Clears upgradeFailed so phone callbacks are handled again, then restarts from the stage
        // upgradeType names; APP and null both restart at the phone check.
        upgradeFailed = false;
        setFailureVisibility(View.GONE);
        if (upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY) {
            checkGatewayUpgrade();
        } else {
            checkAppUpgrade();
        }

    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.skip_btn) {
            onSkip();
        } else if (resId == R.id.upgrade_retry) {
            retryUpgrade();
        } else if (resId == R.id.feedback_btn) {
            // Opens the V2 feedback list in the new UI and the older feedback screen otherwise,
            // with the FromPluginUpgrade flag; this screen stays open underneath.
            Intent intent = new Intent(PluginUpgradeActivity.this,
                    RoleUtil.isNewUi() ? FeedbackListV2Activity.class : FeedbackActivity.class);
            intent.putExtra("FromPluginUpgrade", true);
            startActivity(intent);
        }
    }

    @Override
    public void onUpgradeCancel() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopRotateAnimation() {

    }

    @Override
    public void showNoUpgradeNeeded() {

    }
}
