/*
 * Base screen for scanning codes with the HMS scan kit's RemoteView. init builds the RemoteView
 * inside the rim frame with a centred scan box. It registers a result callback that hands the
 * first non-empty result to the subclass's parsesScanResult, then sets up the back button, the
 * flashlight toggle and a scan line animation. Each lifecycle callback is forwarded to the
 * RemoteView once it exists, and setStatusBar pushes the top bar below the system status bar.
 */
package com.huawei.netopen.common.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;

/**
 * 扫一扫界面，扫描二维码
 */
public abstract class BaseScanActivity extends UIActivity implements View.OnClickListener {
    /**
     * Divisor used to halve screen and frame sizes in getRemoteViewRect.
     */
    private static final int SCREEN_SIZE = 2;

    /**
     * Infinite repeat count for the scan line animation.
     */
    private static final int REPEAT = -1;

    private static final float X_VAL_START = 0.0f;

    private static final float X_VAL_END = 0.0f;

    private static final float Y_VAL_START = 0.0f;

    /**
     * The scan line travels from the top of its parent down to 90% of the parent's height, then
     * back.
     */
    private static final float Y_VAL_END = 0.9f;

    /**
     * Scan box width and height and its upward offset, in dp; getRemoteViewRect multiplies them by
     * the display density.
     */
    private static final int SCAN_FRAME_WIDTH_SIZE = 300;

    private static final int SCAN_FRAME_HEIGHT_SIZE = 200;

    private static final int SCAN_TOP_DISTANCE = 100;

    /**
     * One pass of the scan line, in milliseconds; subclasses can change it through
     * getScanAnimationDuration.
     */
    private static final long DURATION = 3000L;

    protected RemoteView mRemoteView;

    private ImageView mFlushBtn;

    private TextView mTvFlashLight;

    private View viewStatusBar;

    private void initEnv(Bundle savedInstanceState) {
        // The RemoteView is created in code and added to this frame, filling it.
        FrameLayout rim = findViewById(R.id.rim);

        // 8191: 扫码格式的位掩码
        mRemoteView = new RemoteView.Builder().setContext(this).setBoundingBox(getRemoteViewRect())
            .setFormat(8191).build();

        mFlushBtn = findViewById(R.id.iv_flush_btn);
        mRemoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first result is used, and only when it has a non-empty original value;
                // null or empty arrays are dropped without notice.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils
                    .isEmpty(result[0].getOriginalValue())) {
                    parsesScanResult(result[0]);
                }
            }
        });
        // Forwards the saved state to the RemoteView before the lifecycle callbacks below start
        // forwarding to it.
        mRemoteView.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(mRemoteView, params);
    }

    private void startTranslate() {
        Animation translateAnimation =
            new TranslateAnimation(TranslateAnimation.ABSOLUTE, X_VAL_START, TranslateAnimation.ABSOLUTE, X_VAL_END,
                TranslateAnimation.RELATIVE_TO_PARENT, Y_VAL_START, TranslateAnimation.RELATIVE_TO_PARENT,
                Y_VAL_END);
        translateAnimation.setDuration(getScanAnimationDuration());
        translateAnimation.setRepeatCount(REPEAT);
        // REVERSE with infinite repeats makes the line sweep down and up continuously at constant
        // speed.
        translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());

        ImageView mScanLine = findViewById(R.id.scan_line);
        mScanLine.setAnimation(translateAnimation);
    }

    /**
     * The icon shows the action the next tap takes: with the light on, the close icon is returned.
     */
    protected int getFlashSwitchIcon(boolean isLightOn) {
        return isLightOn ? R.drawable.ic_flash_light_close_status : R.drawable.ic_flash_light_open_status;
    }

    /**
     * The box is centred horizontally and shifted up by SCAN_TOP_DISTANCE dp from the screen's
     * vertical middle. Example with density 3 on a 1080x2340 screen: centerX 540 and half width
     * 900/2 = 450, so left 90 and right 990; centerY 1170 - 300 = 870 and half height 600/2 = 300,
     * so top 570 and bottom 1170.
     */
    protected Rect getRemoteViewRect() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Rect rect = new Rect();
        int centerX = screenWidth / SCREEN_SIZE;
        int halfFrameWidth = (int) (SCAN_FRAME_WIDTH_SIZE * density) / SCREEN_SIZE;
        rect.left = centerX - halfFrameWidth;
        rect.right = centerX + halfFrameWidth;

        int centerY = screenHeight / SCREEN_SIZE - (int) (density * SCAN_TOP_DISTANCE);
        int halfFrameHeight = (int) (SCAN_FRAME_HEIGHT_SIZE * density) / SCREEN_SIZE;
        rect.top = centerY - halfFrameHeight;
        rect.bottom = centerY + halfFrameHeight;
        return rect;
    }

    protected long getScanAnimationDuration() {
        return DURATION;
    }

    @Override
    protected void init(Bundle bundle) {
        // initEnv must run first because it creates the RemoteView and mFlushBtn that the
        // flashlight click handler uses.
        initEnv(bundle);
        initViews();
    }

    protected void initViews() {
        ImageView ivBack = findViewById(R.id.iv_top_left);
        ivBack.setImageResource(R.drawable.ic_left_arrow_white);
        ivBack.setOnClickListener(v -> finish());

        findViewById(R.id.iv_flush_btn).setOnClickListener(this);

        mTvFlashLight = findViewById(R.id.tv_flashlight);
        viewStatusBar = findViewById(R.id.view_status_bar);
        startTranslate();
    }

    @Override
    public void onClick(View v) {
        // The light is toggled first and its status read afterwards, so the icon and the label
        // reflect the new state.
        if (v == findViewById(R.id.iv_flush_btn)) {
            // switch status
            mRemoteView.switchLight();
            mFlushBtn.setImageResource(getFlashSwitchIcon(mRemoteView.getLightStatus()));
            if (mTvFlashLight != null) {
                mTvFlashLight.setText(
                    mRemoteView.getLightStatus() ? R.string.provisoning_scan_light_off : R.string.provisoning_scan_light_on);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The RemoteView is null until init runs, so each lifecycle forward checks it.
        if (mRemoteView != null) {
            mRemoteView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRemoteView != null) {
            mRemoteView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRemoteView != null) {
            mRemoteView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRemoteView != null) {
            mRemoteView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRemoteView != null) {
            mRemoteView.onStop();
        }
    }

    protected abstract void parsesScanResult(HmsScan scanRes);

    @Override
    protected void setStatusBar(int statusBarColor, boolean isNeedDarkFont, boolean fitSystem) {
        // The passed colour and fitSystem are ignored: the bar is always gray and not fitted. The
        // top margin of viewStatusBar is set to the status bar height instead, which relies on
        // initViews having assigned viewStatusBar.
        super.setStatusBar(R.color.bg_activity_gray, isNeedDarkFont, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStatusBar.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(this);
        viewStatusBar.setLayoutParams(layoutParams);
    }
}
