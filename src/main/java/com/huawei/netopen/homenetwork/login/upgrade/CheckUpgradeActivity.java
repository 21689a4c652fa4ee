/*
 * Drives the upgrade-check screen as the view half of CheckUpgradeContract. init builds the
 * layout, then creates a CheckUpgradePresenter and starts it; the presenter then reports back
 * through the UpgradeView callbacks for animations, status text, progress and the need-upgrade or
 * no-upgrade layouts. Input flows the other way: the top-left button, the back key and the retry,
 * skip and feedback buttons each call one presenter method. The error and result callbacks stop
 * the presenter, and onDestroy stops both it and any running loading animation. The view fields
 * are filled by initLayout before the presenter is created.
 */
package com.huawei.netopen.homenetwork.login.upgrade;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;

import unnamed.AppManager;
import unnamed.CheckUpgradeContract;
import unnamed.CheckUpgradePresenter;

public class CheckUpgradeActivity extends UIActivity implements View.OnClickListener, CheckUpgradeContract.UpgradeView {
    private static final int MAX_PROGRESS = 100;

    private AnimationDrawable animationDrawable;
    private TextView bottomTipsText;
    private ImageView circleImage;
    private TextView feedbackButton;
    private LinearLayout needUpgradeLayout;
    private TextView noticeText;
    private RelativeLayout noUpgradeLayout;
    /**
     * Created in startUpgradeCheck during init; it stays null if init never ran, which is why
     * onDestroy checks it.
     */
    private CheckUpgradeContract.Presenter presenter;
    private ProgressBar progressBar;
    private TextView retryButton;
    private ImageView routerImage;
    private TextView skipButton;
    private TextView stateNoticeText;
    private ImageView topLeftButton;
    private ImageView warningImage;

    /**
     * Shared by the top-left button and the back key: clears the activity stack through AppManager
     * first, then lets the presenter exit.
     */
    private void exitUpgrade() {
        AppManager.getInstance().clearActivities(this);
        this.presenter.exit();
    }

    private void stopCircleAnimation() {
        // The only animation attached to circleImage is the rotation from showCheckAnimation; when
        // none is set there is nothing to cancel.
        if (this.circleImage.getAnimation() != null) {
            this.circleImage.getAnimation().cancel();
        }
    }

    private void openFeedback() {
        this.presenter.feedback();
    }

    private void initButtons() {
        this.retryButton = (TextView) findViewById(R.id.upgrade_retry);
        this.skipButton = (TextView) findViewById(R.id.skip_btn);
        this.feedbackButton = (TextView) findViewById(R.id.feedback_btn);
        this.bottomTipsText = (TextView) findViewById(R.id.upgrade_bottom_tips);
        this.retryButton.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.feedbackButton.setOnClickListener(this);
    }

    private void initViews() {
        initImageViews();
        initProgressViews();
    }

    private void initNoticeView() {
        // Looked up inside noUpgradeLayout rather than the whole window, so noUpgradeLayout must
        // already be assigned; initLayout keeps that order.
        this.noticeText = (TextView) this.noUpgradeLayout.findViewById(R.id.tv_notice);
    }

    private void startUpgradeCheck() {
        CheckUpgradePresenter upgradePresenter = new CheckUpgradePresenter(this, this);
        // Assigned before start so that callbacks fired from start, such as showUpgradeError
        // calling presenter.stop, find the field set.
        this.presenter = upgradePresenter;
        upgradePresenter.start();
    }

    private void initProgressViews() {
        this.warningImage = (ImageView) findViewById(R.id.warnning_img);
        this.stateNoticeText = (TextView) findViewById(R.id.upgrade_state_notice);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);
        this.progressBar = progressBar;
        // The bar starts full and GONE (8), and only appears once updateProgress is called.
        progressBar.setProgress(100);
        this.progressBar.setVisibility(8);
    }

    private void initImageViews() {
        this.routerImage = (ImageView) findViewById(R.id.upgrade_img_router);
        this.circleImage = (ImageView) findViewById(R.id.upgrade_img_circle);
    }

    private void initTopBar() {
        ((TextView) findViewById(R.id.topdefault_centertitle)).setText(R.string.upgrade);
        ImageView imageView = (ImageView) findViewById(R.id.topdefault_leftbutton);
        this.topLeftButton = imageView;
        imageView.setOnClickListener(this);
    }

    private void initAllViews() {
        initTopBar();
        initViews();
        initButtons();
    }

    private void initLayout() {
        // Both layouts are fetched first because initNoticeView reads from noUpgradeLayout; the
        // remaining views come after.
        this.noUpgradeLayout = (RelativeLayout) findViewById(R.id.rl_no_upgrade);
        this.needUpgradeLayout = (LinearLayout) findViewById(R.id.ll_need_upgrade);
        initNoticeView();
        initAllViews();
    }

    private void showLoading() {
        // Swaps the rotating circle for a frame-animation drawable, hides the router image and all
        // controls, then starts the frames; the cast requires loading_data to be an
        // AnimationDrawable. The reference is kept so onDestroy can stop it.
        this.circleImage.setImageResource(R.drawable.loading_data);
        this.routerImage.setVisibility(8);
        setControlsVisibility(8);
        AnimationDrawable animationDrawable = (AnimationDrawable) this.circleImage.getDrawable();
        this.animationDrawable = animationDrawable;
        animationDrawable.start();
    }

    private void retryUpgrade() {
        this.presenter.start();
    }

    private void setControlsVisibility(int visibility) {
        // Applies one visibility, 0 for VISIBLE or 8 for GONE, to the back button, warning icon,
        // retry, skip and feedback buttons and bottom tips together, so the error state shows them
        // all and the state and result callbacks hide them all.
        this.topLeftButton.setVisibility(visibility);
        this.warningImage.setVisibility(visibility);
        this.retryButton.setVisibility(visibility);
        this.skipButton.setVisibility(visibility);
        this.feedbackButton.setVisibility(visibility);
        this.bottomTipsText.setVisibility(visibility);
    }

    private void skipUpgrade() {
        this.presenter.skip();
    }

    @Override
    public void showCheckAnimation(RotateAnimation rotateAnimation) {
        this.routerImage.setImageResource(R.drawable.upgrade_initial);
        // The router image and circle are reset even when no animation is supplied, so a null
        // argument still shows the static check state.
        this.circleImage.setVisibility(0);
        if (rotateAnimation == null) {
            return;
        }
        this.circleImage.startAnimation(rotateAnimation);
    }

    @Override
    public void showNeedUpgrade() {
        this.needUpgradeLayout.setVisibility(0);
        this.noUpgradeLayout.setVisibility(8);
    }

    @Override
    public void showUpgradeError(String message) {
        // Stops the presenter before showing the message and revealing the controls; retry then
        // calls start again on the same presenter instance.
        this.presenter.stop();
        this.stateNoticeText.setText(message);
        setControlsVisibility(0);
    }

    @Override
    public void showUpgradeState(String message) {
        // Intermediate status: the text changes and the controls hide, but the presenter keeps
        // running, unlike in the error and result cases.
        this.stateNoticeText.setText(message);
        setControlsVisibility(8);
    }

    @Override
    public void showUpgradeResult(String noticeMessage) {
        // Final message: the presenter is stopped and the controls stay hidden, so no retry button
        // is shown.
        this.presenter.stop();
        this.stateNoticeText.setText(noticeMessage);
        setControlsVisibility(8);
    }

    @Override
    public void showNoUpgrade() {
        this.needUpgradeLayout.setVisibility(8);
        this.noUpgradeLayout.setVisibility(0);
    }

    @Override
    public void hideBackButton() {
        this.topLeftButton.setVisibility(8);
    }

    @Override
    public void stopAnimation() {
        stopCircleAnimation();
    }

    @Override
    public void startLoading() {
        // The rotation is cancelled on the calling thread, while the drawable swap goes through
        // runOnUiThread, which runs at once on the UI thread and posts otherwise.
        stopCircleAnimation();
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CheckUpgradeActivity.this.showLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_startup_progress;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off. The views must be built before startUpgradeCheck because the
        // presenter reports back into them.
        setSwipeBackEnable(false);
        initLayout();
        startUpgradeCheck();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        int i = view.getId();
        if (i == R.id.topdefault_leftbutton) {
            exitUpgrade();
        } else if (i == R.id.upgrade_retry) {
            retryUpgrade();
        } else if (i == R.id.skip_btn) {
            skipUpgrade();
        } else if (i == R.id.feedback_btn) {
            openFeedback();
        }
    }

    @Override
    protected void onDestroy() {
        CheckUpgradeContract.Presenter upgradePresenter = this.presenter;
        // Both checks cover an early destroy: presenter is null before init, and animationDrawable
        // is null until showLoading has run.
        if (upgradePresenter != null) {
            upgradePresenter.stop();
        }
        AnimationDrawable animationDrawable = this.animationDrawable;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key; other keys return false untouched. super.onKeyDown is not called, and
        // the back key also returns false after exitUpgrade.
        if (4 != keyCode) {
            return false;
        }
        exitUpgrade();
        return false;
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDarkFond, boolean isFitSystem) {
        // For one fixed app id, the caller's arguments are replaced by kwt_purple, isDarkFond
        // false and isFitSystem true; other ids pass through unchanged.
        if (TextUtils.equals(AreaUtil.getAppId(), "com.stcKW.connect")) {
            statusColor = R.color.kwt_purple;
            isDarkFond = false;
            isFitSystem = true;
        }
        super.setStatusBar(statusColor, isDarkFond, isFitSystem);
    }

    @Override
    public void showPluginUpdating() {
        // The text goes to the notice view inside the no-upgrade layout.
        this.noticeText.setText(R.string.plugin_updating);
    }

    @Override
    public void updateProgress(int percent) {
        // The bar is shown on the first update; ProgressBar clamps values outside its range.
        this.progressBar.setVisibility(0);
        this.progressBar.setProgress(percent);
    }
}
