/*
 * Shows the startup upgrade screen and serves as the view side of an upgrade contract. It binds
 * its widgets, then creates an UpgradePresenter with itself as the view, which may call back into
 * the show and animation methods below. It switches between two layouts, one for when an upgrade
 * is needed and one for when it is not. In the first, a rotating circle over a router image marks
 * activity, and a set of failure controls (retry, skip, feedback, warning, tips) is shown or
 * hidden together. Clicks and the back key are passed back to the presenter.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.module.upgrade.R;

import unnamed.UpgradeContract;
import unnamed.UpgradePresenter;

public class CheckUpgradeActivity extends UIActivity implements View.OnClickListener, UpgradeContract.UpgradeView {

    private static final int PROGRESS_BAR_MAX_PROCESS = 100;

    private ImageView mRouterImageView;

    private ImageView mCircleImageView;

    private ImageView mWarningImageView;

    private TextView mNoticeTextView;

    private TextView mRetryButton;

    private TextView mSkipTextView;

    private TextView mFeedbackTextView;

    private TextView mBottomTipsTextView;

    private TextView mUpgradeNoticeTextView;

    private ProgressBar mUpgradeProgressBar;

    private ImageView mTopLeftBackImageView;

    private RelativeLayout mNoUpgradeLayout;

    private LinearLayout mUpgradeLayout;

    /**
     * Assigned only in initPresenter, so it is null until init runs. onDestroy checks for null,
     * but the other methods assume init has already finished.
     */
    private UpgradeContract.UpgradePresenterView mPresenter;

    /**
     * Frame animation started by showFinishView and kept so onDestroy can stop it. It stays null
     * until the finish view is shown.
     */
    private AnimationDrawable mFrameAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_startup_progress;
    }

    @Override
    public void hideLeftTopView() {
        mTopLeftBackImageView.setVisibility(View.GONE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before the presenter is created and started, so every field is set when
        // the presenter first calls back into this view.
        setSwipeBackEnable(false);
        initView();
        initPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topdefault_leftbutton) {
            backLogin();
        } else if (id == R.id.upgrade_retry) {
            retry();
        } else if (id == R.id.skip_btn) {
            skip();
        } else if (id == R.id.feedback_btn) {
            feedback();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.stopAnimation();
        }
        if (mFrameAnimation != null) {
            mFrameAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key logs out and returns to login, like the top-left button. False is returned
        // for every key, so no key event is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLogin();
        }
        return false;
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isLightMode, boolean isNavigationBelowWhite) {
        super.setStatusBar(statusBarColor, isLightMode, isNavigationBelowWhite);
    }

    @Override
    public void showFailureView(String failure) {
        mPresenter.stopAnimation();
        mUpgradeNoticeTextView.setText(failure);
        // On failure the warning, retry, skip, tips and back controls are shown together.
        showUpgradeFailureView(View.VISIBLE);
    }

    @Override
    public void showFinishView() {
        // The rotation is cancelled first, then the circle is swapped to the loading_data drawable
        // on the UI thread. The cast assumes that drawable is an AnimationDrawable; otherwise it
        // throws ClassCastException.
        cancelCircleAnimation();
        runOnUiThread(() -> {
            mCircleImageView.setImageResource(R.drawable.loading_data);
            mRouterImageView.setVisibility(View.GONE);
            showUpgradeFailureView(View.GONE);
            mFrameAnimation = (AnimationDrawable) mCircleImageView.getDrawable();
            mFrameAnimation.start();
        });
    }

    /**
     * 展现无需更新布局
     */
    @Override
    public void showNoUpgradeLayout() {
        mUpgradeLayout.setVisibility(View.GONE);
        mNoUpgradeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展现告警界面
     */
    @Override
    public void showNoticeView() {
        mNoticeTextView.setText(com.huawei.netopen.common.R.string.plugin_updating);
    }

    @Override
    public void showProcessingView(String processing) {
        mUpgradeNoticeTextView.setText(processing);
        // Processing and success both hide the failure controls, including the back button, so a
        // retry after a failure hides them again.
        showUpgradeFailureView(View.GONE);
    }

    @Override
    public void showProgressBar(int progress) {
        // The bar starts hidden and only becomes visible with the first progress value.
        mUpgradeProgressBar.setVisibility(View.VISIBLE);
        mUpgradeProgressBar.setProgress(progress);
    }

    @Override
    public void showSuccessView(String success) {
        mPresenter.stopAnimation();
        mUpgradeNoticeTextView.setText(success);
        showUpgradeFailureView(View.GONE);
    }

    /**
     * 展现需要更新布局
     */
    @Override
    public void showUpgradeLayout() {
        mUpgradeLayout.setVisibility(View.VISIBLE);
        mNoUpgradeLayout.setVisibility(View.GONE);
    }

    @Override
    public void startAnimation(RotateAnimation anim) {
        // The router image and circle are set up even when anim is null, which leaves a visible
        // but static circle.
        mRouterImageView.setImageResource(R.drawable.upgrade_initial);
        mCircleImageView.setVisibility(ImageView.VISIBLE);
        if (anim == null) {
            return;
        }
        mCircleImageView.startAnimation(anim);
    }

    @Override
    public void stopAnimation() {
        cancelCircleAnimation();
    }

    private void backLogin() {
        // Logout runs before the presenter is asked to go to the login screen.
        LogoutUtil.getInstance().logOut(this);
        mPresenter.goToLogin();
    }

    private void cancelCircleAnimation() {
        // getAnimation is null when no rotation was started, and then this does nothing.
        if (mCircleImageView.getAnimation() != null) {
            mCircleImageView.getAnimation().cancel();
        }
    }

    private void feedback() {
        mPresenter.goToFeedback();
    }

    private void initFailureView() {

        mRetryButton = findViewById(R.id.upgrade_retry);
        mSkipTextView = findViewById(R.id.skip_btn);
        mFeedbackTextView = findViewById(R.id.feedback_btn);
        mBottomTipsTextView = findViewById(R.id.upgrade_bottom_tips);

        mRetryButton.setOnClickListener(this);
        mSkipTextView.setOnClickListener(this);
        mFeedbackTextView.setOnClickListener(this);
    }

    private void initMiddleView() {
        initRouterAndDownloadView();
        initProgressAndTipView();
    }

    private void initNoUpgradeView() {
        // The search runs inside mNoUpgradeLayout, so initView must assign that layout first.
        mNoticeTextView = mNoUpgradeLayout.findViewById(R.id.tv_notice);
    }

    private void initPresenter() {
        mPresenter = new UpgradePresenter(this, this);
        mPresenter.start();
    }

    private void initProgressAndTipView() {
        mWarningImageView = findViewById(R.id.warnning_img);
        mUpgradeNoticeTextView = findViewById(R.id.upgrade_state_notice);
        mUpgradeProgressBar = findViewById(R.id.upgrade_progressbar);
        // The bar is pre-filled to 100 and hidden. showProgressBar later makes it visible with the
        // real value.
        mUpgradeProgressBar.setProgress(PROGRESS_BAR_MAX_PROCESS);
        mUpgradeProgressBar.setVisibility(View.GONE);

    }

    private void initRouterAndDownloadView() {
        mRouterImageView = findViewById(R.id.upgrade_img_router);
        mCircleImageView = findViewById(R.id.upgrade_img_circle);
    }

    private void initTitleBar() {
        // 设置标题
        TextView title = findViewById(R.id.topdefault_centertitle);
        title.setText(com.huawei.netopen.common.R.string.upgrade);
        mTopLeftBackImageView = findViewById(R.id.topdefault_leftbutton);
        mTopLeftBackImageView.setOnClickListener(this);
    }

    private void initUpgradeView() {
        initTitleBar();
        initMiddleView();
        initFailureView();
    }

    private void initView() {
        mNoUpgradeLayout = findViewById(R.id.rl_no_upgrade);
        mUpgradeLayout = findViewById(R.id.ll_need_upgrade);
        initNoUpgradeView();
        initUpgradeView();
    }

    private void retry() {
        // Retry calls start again, the same entry point used at init.
        mPresenter.start();
    }

    private void showUpgradeFailureView(int visibility) {
        mTopLeftBackImageView.setVisibility(visibility);
        mWarningImageView.setVisibility(visibility);
        mRetryButton.setVisibility(visibility);
        mSkipTextView.setVisibility(visibility);
        // Feedback stays hidden whenever the build config does not support it, even while the rest
        // of the failure set is shown.
        mFeedbackTextView.setVisibility(BuildConfigHelper.isSupportFeedback() ? visibility : View.GONE);
        mBottomTipsTextView.setVisibility(visibility);
    }

    private void skip() {
        // Skip asks the presenter to end the upgrade step instead of retrying.
        mPresenter.finishUpgrade();
    }
}
