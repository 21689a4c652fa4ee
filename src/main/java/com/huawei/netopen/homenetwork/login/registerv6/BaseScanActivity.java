/*
 * Hosts a camera barcode scanner inside the activity's layout and hands the first non-empty
 * decoded code to a subclass through onScanSuccess. init builds the scanner view with a bounding
 * box derived from the screen size and attaches it to a frame, then initViews wires the back and
 * flashlight buttons and starts a looping scan-line animation. The start, resume, pause, stop and
 * destroy callbacks are forwarded to the scanner view. Subclasses may override the flash icon,
 * bounding box and animation duration hooks.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * 扫码抽象基类
 */
public abstract class BaseScanActivity extends UIActivity implements View.OnClickListener
{
    /**
     * These three zero offsets are passed as the start X, end X and start Y of the scan-line
     * translation, so the line never moves sideways and begins at the top of its parent.
     */
    private static final float ZERO_OFFSET_X = 0F;

    private static final float ZERO_OFFSET_Y = 0F;

    private static final float ZERO_OFFSET_Z = 0F;

    /** 扫码框区域宽度 dp */
    private static final int SCAN_BOX_WIDTH_DP = 300;

    /** 扫码框区域高度 dp */
    private static final int SCAN_BOX_HEIGHT_DP = 200;

    /** 扫码框相对屏幕中心向上的偏移量 dp */
    private static final int SCAN_BOX_OFFSET_DP = 100;

    /** 扫描线移动结束位置（占父布局高度的比例） */
    private static final float SCAN_LINE_END_FRACTION = 0.9F;

    /** 扫描线移动动画时长 ms */
    private static final long SCAN_LINE_DURATION_MS = 3000L;

    /** Animation.INFINITE */
    private static final int INFINITE_REPEAT_COUNT = -1;

    /** Animation.REVERSE */
    private static final int REPEAT_MODE_REVERSE = 2;

    /**
     * Created in initScanView and null until init runs, which is why each lifecycle override
     * checks it first.
     */
    protected RemoteView scanView;

    private ImageView flashButton;

    private TextView flashlightText;

    /**
     * Called only when the first scan result exists and has a non-empty original value.
     */
    protected abstract void onScanSuccess(HmsScan hmsScan);

    /**
     * Registers the result callback and calls onCreate on the scanner view before adding it at
     * full size to the rim frame; flashButton is also looked up here, so onClick depends on this
     * method having run.
     */
    private void initScanView(Bundle savedInstanceState) {
        FrameLayout frameLayout = findViewById(com.huawei.netopen.R.id.rim);

        // 8191：全部码制
        scanView = new RemoteView.Builder()
                .setContext(this).setBoundingBox(getScanBoundingBox())
                .setFormat(8191).build();

        flashButton = findViewById(com.huawei.netopen.R.id.iv_flush_btn);
        scanView.setOnResultCallback(this::onScanResults);
        scanView.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        // 将扫码picture布局添加到当前页面布局中
        frameLayout.addView(scanView, params);
    }

    /**
     * Only the first element is examined; a null array, an empty array, a null first entry or an
     * empty decoded value are dropped without any callback.
     */
    private void onScanResults(final HmsScan[] result) {
        boolean hasResult = result != null && result.length > 0 && result[0] != null;
        if (hasResult && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            onScanSuccess(result[0]);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Moves the scan-line image from 0 down to 90% of its parent's height, linearly over
     * getScanLineDuration milliseconds, then back again, repeating forever because of the infinite
     * count and reverse mode.
     */
    private void startScanLineAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, ZERO_OFFSET_X,
                TranslateAnimation.ABSOLUTE, ZERO_OFFSET_Y, TranslateAnimation.RELATIVE_TO_PARENT, ZERO_OFFSET_Z,
                TranslateAnimation.RELATIVE_TO_PARENT, SCAN_LINE_END_FRACTION);
        translateAnimation.setDuration(getScanLineDuration());
        translateAnimation.setRepeatCount(INFINITE_REPEAT_COUNT);
        translateAnimation.setRepeatMode(REPEAT_MODE_REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        ImageView scanView = findViewById(com.huawei.netopen.R.id.scan_line);
        scanView.setAnimation(translateAnimation);
    }

    /**
     * Returns the close-status drawable when lightStatus is true and the open-status drawable
     * otherwise; onClick passes the scanner's light status as read after toggling.
     */
    protected int getFlashIconRes(boolean lightStatus) {
        return lightStatus ? com.huawei.netopen.R.drawable.ic_flash_light_close_status :
                com.huawei.netopen.R.drawable.ic_flash_light_open_status;
    }

    /**
     * Centres a 300 x 200 dp box horizontally and puts its centre 100 dp above the screen centre,
     * in pixels. For example, density 3 on a 1080 x 2340 screen gives a 900 x 600 box with left
     * 90, right 990, top 570 and bottom 1170.
     */
    protected android.graphics.Rect getScanBoundingBox() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Rect rect = new Rect();
        // The casts truncate, so a fractional density rounds down: 300 dp at density 2.625 is
        // 787.5, which becomes 787.
        int widthBox = (int) (SCAN_BOX_WIDTH_DP * density);
        int heightBox = (int) (SCAN_BOX_HEIGHT_DP * density);
        // Integer halving drops a pixel for an odd box width: 787 halves to 393, so the box spans
        // 786 pixels.
        rect.left = width / 2 - widthBox / 2;
        rect.right = width / 2 + widthBox / 2;
        rect.top = height / 2 - (int) (SCAN_BOX_OFFSET_DP * density) - heightBox / 2;
        rect.bottom = height / 2 - (int) (SCAN_BOX_OFFSET_DP * density) + heightBox / 2;

        return rect;
    }

    protected long getScanLineDuration() {
        return SCAN_LINE_DURATION_MS;
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.R.layout.activity_base_scan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initScanView(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        ImageView backView = findViewById(com.huawei.netopen.R.id.iv_top_left);
        backView.setImageResource(com.huawei.netopen.R.drawable.ic_public_back_white);
        backView.setOnClickListener(this::onBackClicked);
        findViewById(com.huawei.netopen.R.id.iv_flush_btn).setOnClickListener(this);
        flashlightText = findViewById(com.huawei.netopen.R.id.tv_flashlight);
        // 添加动画效果
        startScanLineAnimation();
    }

    /**
     * Toggles the light first, then reads the new status to choose the icon and, when the label
     * exists, its text; a true status shows the light-off string.
     */
    @Override
    public void onClick(View v) {
        if (v == findViewById(com.huawei.netopen.R.id.iv_flush_btn)) {
            scanView.switchLight();
            flashButton.setImageResource(getFlashIconRes(scanView.getLightStatus()));
            // findViewById returns null when the layout has no tv_flashlight view, and this check
            // covers that case.
            if (flashlightText != null) {
                flashlightText.setText(scanView.getLightStatus() ?
                        com.huawei.netopen.R.string.provisoning_scan_light_off : com.huawei.netopen.R.string.provisoning_scan_light_on);
            }
        }
    }

    /**
     * Ignores the requested values and always asks the base class for a transparent, non-dark,
     * non-clear status bar.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isClear) {
        super.setStatusBar(com.huawei.netopen.R.color.transparent, false, false);
    }

    /**
     * Each lifecycle override calls super first and then the scanner method of the same name,
     * skipping it while scanView is still null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanView != null) {
            scanView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanView != null) {
            scanView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanView != null) {
            scanView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (scanView != null) {
            scanView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanView != null) {
            scanView.onStop();
        }
    }
}
