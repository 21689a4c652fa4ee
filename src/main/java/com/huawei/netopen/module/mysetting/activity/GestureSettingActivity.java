/*
 * Screen where the user draws and confirms a nine-point gesture password, then sends it to the
 * maintenance service together with the proof string from the launching intent. initViews and
 * bindListeners set up the lock layout with its minimum length and attach GestureLockListener,
 * which calls hasJumpOverPoint on the first drawing and submitGesture on a matched confirmation.
 * SetGestureStatusCallback then updates the package-visible views. Delayed resets from both
 * helpers go through the shared handler, whose queue is emptied in onDestroy.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.GestureLockLayout;
import com.huawei.netopen.common.view.HwLockView;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.module.mysetting.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设置手势密码
 *
 */
public class GestureSettingActivity extends SecureBaseActivity {
    /**
     * TAG
     */
    static final String TAG = "GestureSettingActivity";

    /**
     * 手势密码默认最小长度
     */
    public static final int DEFAULT_MIN_LENGTH = 4;

    /**
     * proof 字符串参数键
     */
    public static final String PROOF_STR_EXTRA = "PROOF_STR";

    /**
     * 手势密码最小长度参数键
     */
    public static final String MIN_LENGTH_EXTRA = "MIN_LENGTH";

    /**
     * LoginResult 参数键
     */
    public static final String LOGIN_RESULT_EXTRA = "loginResult";

    /**
     * 用户名参数键
     */
    public static final String USERNAME_EXTRA = "username";

    /**
     * 九宫格中的直线：首点、中点、末点
     */
    private static final int[][] GRID_LINES = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {1, 4, 7}, {2, 5, 8}, {3, 6, 9},
            {1, 5, 9}, {3, 5, 7}};

    /**
     * proof 字符串
     */
    private String proofString;

    /**
     * 手势密码设置提示
     */
    TextView hintView;

    /**
     * 手势密码输入界面
     */
    GestureLockLayout lockLayout;

    /**
     * 成功提示图案
     */
    ImageView successImage;

    /**
     * 完成 按钮
     */
    Button finishButton;

    /**
     * Application-wide handler; this activity, GestureLockListener and SetGestureStatusCallback
     * all post their delayed pattern resets and clears onto it.
     */
    final Handler handler = BaseApplication.getInstance().getHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_gesture;
    }

    private void bindListeners() {
        lockLayout.setOnLockResetListener(new GestureLockListener(this));
        finishButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        // Must come after initViews, because it dereferences lockLayout and finishButton, which
        // initViews assigns.
        bindListeners();

        // Read once here; submitGesture attaches it to every request, and it is null if the extra
        // is absent.
        proofString = getIntent().getStringExtra(PROOF_STR_EXTRA);

        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(false);
        }
    }

    final void resetPatternDelayed(int delayMillis) {
        handler.postDelayed(() -> lockLayout.resetPattern(), delayMillis);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        final ImageView backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        final TextView titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleView.setText(R.string.gesture_setting_title);
        successImage = findViewById(R.id.iv_success);
        finishButton = findViewById(R.id.btn_finish);

        backButton.setOnClickListener(v -> finish());

        lockLayout = findViewById(R.id.l_gesture_view);
        hintView = findViewById(R.id.tv_setting_hint);

        // Uses the same extra and default of 4 that the too-short hint in GestureLockListener
        // reads.
        final int minCount = getIntent().getIntExtra(MIN_LENGTH_EXTRA, DEFAULT_MIN_LENGTH);
        lockLayout.setMinCount(minCount);

        lockLayout.setLockView(() -> new HwLockView(GestureSettingActivity.this));

        lockLayout.setMode(0);
    }

    /**
     * 判断提交的手势密码中点之间是否有未通过的点
     *
     * @param pointList 选择的点列表
     * @return 是否有未通过的点
     */
    final boolean hasJumpOverPoint(List<Integer> pointList) {
        // Collects the 1-based points already used as a segment start; a middle point counts as
        // passed only if an earlier segment started there.
        final Set<Integer> passedPointSet = new HashSet<>();
        // Example with 0-based input [1,0,2]: pair (2,1) has no middle and the set becomes {2};
        // pair (1,3) has middle 2, already in the set, so the result is false. Input [0,2] gives
        // middle 2 against the set {1}, so the result is true. Empty and single-point lists skip
        // the loop and return false.
        for (int i = 0; i < pointList.size() - 1; i++) {
            int startPoint = pointList.get(i) + 1;
            int endPoint = pointList.get(i + 1) + 1;
            int middlePoint = findMiddlePoint(startPoint, endPoint);
            passedPointSet.add(startPoint);
            if (middlePoint != -1 && !passedPointSet.contains(middlePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交手势密码
     *
     * @param pointList 选择的点列表
     */
    final void submitGesture(List<Integer> pointList) {
        StringBuilder builder = new StringBuilder();
        for (Integer point : pointList) {
            // Turns 0-based indexes into the digits 1 to 9, so [0,4,8] becomes "159".
            builder.append(point + 1);
        }
        GestureStatusData gestureStatusData = new GestureStatusData();
        gestureStatusData.setEnabled(true);
        gestureStatusData.setPassword(builder.toString());
        gestureStatusData.setProof(proofString);
        // The outcome is handled by SetGestureStatusCallback, which updates this activity's views.
        ModuleFactory.getMaintenanceSDKService()
                .setGestureStatus(gestureStatusData, new SetGestureStatusCallback(this));
    }

    /**
     * 查找两个点之间的中点
     *
     * @param startPoint 第一个点
     * @param endPoint   第二个点
     * @return 中点
     */
    private int findMiddlePoint(int startPoint, int endPoint) {
        for (int[] line : GRID_LINES) {
            // Matches either direction, so (7,3) returns 5; adjacent pairs such as (1,2) fall
            // through to -1.
            if (line[0] == startPoint && line[2] == endPoint || line[2] == startPoint && line[0] == endPoint) {
                return line[1];
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message on the handler, so queued
            // pattern resets do not run against this activity after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isColorLightStatusBar,
            boolean isActivityLayoutBelowStatusBar) {
        // Ignores the requested color and always uses bg_gray_gateway; the two flags pass through
        // unchanged.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_gateway, isColorLightStatusBar,
                isActivityLayoutBelowStatusBar);
    }
}
