/*
 * Shows and edits the internet control settings of one device, identified by the MAC, name and
 * online flag passed in the launching intent. After init loads the current config, the user can
 * switch between allow-all, block-all (now, after a delay or for a custom time) and custom class
 * rules, or open pages for the black list, duration, periods, stats and scheme copying. Clicks
 * from the bound views go through onClick and onTopControlClick, then into setControlPolicy or a
 * page launch. Both popups share the single popupWindow field and dim the window while shown.
 * Opening a sub-page sets pendingClassConfig, so onResume reloads the config, and scrolling fades
 * the header from transparent to white.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigCustomActivity;
import com.huawei.netopen.homenetwork.controlv2.view.BlockAllCustomDialog;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig.InternetControlPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;
import java.util.Locale;

/**
 * 家长控制详细配置页面
 */
public class ControlDetailActivity extends BaseControlDetailActivity {
    /**
     * Delay values are kept as strings because applyBlockAll and DateUtil.calculateTime both take
     * strings; MINUTES_NONE ("0") means no delay.
     */
    private static final String MINUTES_10 = "10";

    private static final String MINUTES_30 = "30";

    private static final String MINUTES_60 = "60";

    /**
     * Offsets are in dp and are multiplied by screenDensity when the popup is shown; at density 3
     * they become -90 and 90 pixels.
     */
    private static final int DISCONNECT_POPUP_OFFSET_X = -30;

    private static final int DISCONNECT_POPUP_OFFSET_Y = 30;

    /**
     * Used only until init replaces it with the real display density.
     */
    private static final float DEFAULT_DENSITY = 3;

    /**
     * Window alpha while a popup is open; every popup's dismiss listener sets it back to 1.
     */
    private static final float DIM_ALPHA = 0.95f;

    private RelativeLayout networkTipLayout;

    private LinearLayout topViewLayout;

    private View statusBarView;

    private ImageView topLeftIcon;

    private ImageView topRightIcon;

    private ScrollView scrollView;

    private LinearLayout contentLayout;

    private LinearLayout disconnectLayout;

    private LinearLayout allAllowLayout;

    private LinearLayout allCustomLayout;

    private LinearLayout blackListLayout;

    private TextView disconnectText;

    private TextView allCustomText;

    /**
     * Converts the dp popup offsets to pixels.
     */
    private float screenDensity = DEFAULT_DENSITY;

    /**
     * Holds whichever popup was shown last; showing another one overwrites the reference.
     */
    private PopupWindow popupWindow;

    private static final String MINUTES_NONE = "0";

    /**
     * Horizontal dp offset of the more-actions popup under the top right icon.
     */
    private static final int PARENT_CTRL_POPUP_OFFSET = -60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: views must be found before the status bar margin and listeners use
        // them, the adapters must exist before bindListeners attaches the period switch listener,
        // and the config is loaded last so that its result has views to fill.
        setSwipeBackEnable(false);
        // Missing extras leave mac and deviceName null and treat the device as offline.
        mac = getIntent().getStringExtra("mac");
        deviceName = getIntent().getStringExtra("name");
        online = getIntent().getBooleanExtra("isOnline", false);
        screenDensity = getResources().getDisplayMetrics().density;
        initViews();
        adjustStatusBarMargin();
        initAdapters();
        bindListeners();
        loadInternetControlConfig();
    }

    private void adjustStatusBarMargin() {
        // The cast assumes the status bar placeholder sits in a LinearLayout; its top margin is
        // set to the status bar height so the header starts below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
    }

    private void initViews() {
        topViewLayout = (LinearLayout) findViewById(R.id.ll_top_view);
        statusBarView = findViewById(R.id.view_status_bar);
        topLeftIcon = (ImageView) findViewById(R.id.iv_top_left);
        // White icons suit the header's transparent start; onScrollChanged swaps them for dark
        // ones once the content scrolls past the header.
        topLeftIcon.setImageResource(R.drawable.ic_public_left_white);
        topRightIcon = (ImageView) findViewById(R.id.iv_top_right);
        topRightIcon.setImageResource(R.drawable.ic_public_more_white);
        topRightIcon.setVisibility(View.VISIBLE);
        deviceNameView = (TextView) findViewById(R.id.iv_top_title);
        classGrid = (GridView) findViewById(R.id.gv_class_control);
        deviceIconView = (ImageView) findViewById(R.id.iv_device_type);
        onlineStatusView = (TextView) findViewById(R.id.tv_device_status);
        onlineStatusDot = (ImageView) findViewById(R.id.iv_device_status);
        todayOnlineTimeView = (TextView) findViewById(R.id.tv_online_time);
        disconnectLayout = (LinearLayout) findViewById(R.id.ll_dis_connect);
        disconnectIcon = (ImageView) findViewById(R.id.iv_dis_connect);
        disconnectText = (TextView) findViewById(R.id.tv_dis_connect);
        allAllowLayout = (LinearLayout) findViewById(R.id.ll_all_allow);
        allowIcon = (ImageView) findViewById(R.id.iv_all_allow);
        allowHint = (TextView) findViewById(R.id.tv_all_allow_tip);
        allCustomLayout = (LinearLayout) findViewById(R.id.ll_all_custom);
        customIcon = (ImageView) findViewById(R.id.iv_all_custom);
        allCustomText = (TextView) findViewById(R.id.tv_all_custom);
        customHint = (TextView) findViewById(R.id.tv_all_custom_tip);
        controlSwitch = (SwitchButton) findViewById(R.id.sv_black_control);
        disconnectLabel = (TextView) findViewById(R.id.tv_parent_ctrl_black_list);
        blackListLayout = (LinearLayout) findViewById(R.id.ll_black);
        allowLayout = (RelativeLayout) findViewById(R.id.rl_time_duration);
        durationTip = (TextView) findViewById(R.id.tv_duration_tip);
        blockLayout = (RelativeLayout) findViewById(R.id.rl_time_period);
        advancedEntry = (TextView) findViewById(R.id.reward_time);
        periodTip = (TextView) findViewById(R.id.tv_period_tip);
        durationLayout = (LinearLayout) findViewById(R.id.ll_time_remains);
        statusLabel = (TextView) findViewById(R.id.tv_time_remains);
        loadingBar = (ProgressBar) findViewById(R.id.pb_time_remains);
        controlMask = findViewById(R.id.v_gray_layer);
        disabledMask = findViewById(R.id.gridview_gray_layer);
        remainTimeView = (TextView) findViewById(R.id.tv_block_remains);
        periodListView = (ListView) findViewById(R.id.lv_time_period);
        networkTipLayout = (RelativeLayout) findViewById(R.id.rl_network_tip);
        durationHiddenView = (TextView) findViewById(R.id.tv_timeout_tip);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentLayout = (LinearLayout) findViewById(R.id.ll_LinearLayout);
        // Called last, after every view field it may use has been assigned.
        initControlViews();
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkFont, boolean isTransparent) {
        // Ignores the given arguments and always applies the orange theme colour with dark font
        // and no transparency.
        super.setStatusBar(R.color.theme_sub_orange_v3, true, false);
    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch here are passed on to onTopControlClick, and ids matching
        // nothing there are ignored.
        int id = v.getId();
        if (id == R.id.ll_black) {
            openBlackList();
        } else if (id == R.id.rl_time_duration || id == R.id.tv_duration_tip || id == R.id.rl_network_tip) {
            openTimeDuration();
        } else if (id == R.id.rl_time_period || id == R.id.tv_period_tip) {
            openTimePeriod();
        } else if (id == R.id.reward_time) {
            addRewardTime();
        } else {
            onTopControlClick(v);
        }
    }

    /**
     * 顶部控件点击
     *
     * @param view view
     */
    private void onTopControlClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            onBackClick();
        } else if (id == R.id.iv_top_right) {
            showMorePopup();
        } else if (id == R.id.iv_dis_connect) {
            onDisconnectIconClick();
        } else if (id == R.id.tv_dis_connect) {
            showDisconnectPopup();
        } else if (id == R.id.ll_all_allow) {
            onAllowAllClick();
        } else if (id == R.id.iv_all_custom) {
            onAllCustomClick();
        } else if (id == R.id.tv_all_custom) {
            openCustomConfig();
        }
    }

    /**
     * 返回点击
     */
    private void onBackClick() {
        // If the activity below is not another detail page, this page just finishes. Otherwise the
        // stack is walked from the top, and the nearest non-detail activity is relaunched with
        // CLEAR_TOP, which clears every detail page above it; the MAC is passed as translate_mac.
        // For a stack of Home, Detail, Detail, the loop skips two details and restarts Home at i =
        // 3. If every entry is a detail page, nothing starts.
        Activity secondActivity = UIActivity.getLastSecondActivity();
        if (!(secondActivity instanceof ControlDetailActivity)) {
            finish();
        } else {
            List<Activity> activityList = UIActivity.getActivityList();
            int i = 1;
            int size = activityList.size();
            while (i <= size) {
                Activity activity = activityList.get(size - i);
                if (!(activity instanceof ControlDetailActivity)) {
                    Intent intent = new Intent(ControlDetailActivity.this, activity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("translate_mac", mac);
                    startActivity(intent);
                    break;
                }
                i++;
            }
        }
    }

    /**
     * 复制管控方案
     */
    private void openCloneScheme() {
        Intent intent = new Intent(ControlDetailActivity.this, CopyControlSchemeActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * 全部允许
     */
    private void onAllowAllClick() {
        // Works as a toggle: a current AllowAll policy reverts to DEFAULT, and any other state
        // sets ALLOW_ALL. When the application's SDK-ready flag is set, that flag is cleared after
        // the call.
        if (policy != null && "AllowAll".equals(policy.toString())) {
            setControlPolicy(InternetControlPolicy.DEFAULT, MINUTES_NONE);
        } else if (BaseApplication.getInstance().isSdkReadyFlag()) {
            setControlPolicy(InternetControlPolicy.ALLOW_ALL, MINUTES_NONE);
            BaseApplication.getInstance().setSdkReady(false);
        } else {
            setControlPolicy(InternetControlPolicy.ALLOW_ALL, MINUTES_NONE);
        }
    }

    /**
     * 全部自定义
     */
    private void onAllCustomClick() {
        // With a loaded policy, "Default" switches to CUSTOM and any other policy resets to
        // DEFAULT; with no policy yet, the custom config page opens instead.
        if (policy != null) {
            setControlPolicy(
                    TextUtils.equals(policy.toString(), "Default")
                            ? InternetControlPolicy.CUSTOM
                            : InternetControlPolicy.DEFAULT,
                    MINUTES_NONE);
        } else {
            openCustomConfig();
        }
    }

    /**
     * 黑名单
     */
    private void openBlackList() {
        // The black list page gets only the MAC and is not flagged for reload on return.
        UrlBlockListActivity.start(this, mac);
    }

    /**
     * 删除设备确认弹窗
     */
    private void confirmDeleteDevice() {
        // The device is deleted only when the user confirms; no title is shown.
        DialogUtil.showCommonDialog(this, null, getString(R.string.sure_to_del_control_device),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        ControlDetailActivity.this.deleteDevice();
                    }
                });
    }

    /**
     * 自定义配置页
     */
    private void openCustomConfig() {
        // The flag makes onResume reload the config on return; the current config is handed over
        // as a JSON string.
        pendingClassConfig = true;
        AppClassConfigCustomActivity.start(this, mac, JSON.toJSONString(controlConfig));
    }

    /**
     * 放行时长
     */
    private void openTimeDuration() {
        // Flagged so that a duration changed on the next page is reloaded in onResume.
        pendingClassConfig = true;
        Intent intent = new Intent(ControlDetailActivity.this, TimeDurationActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * 时段控制
     */
    private void openTimePeriod() {
        // Flagged for a reload on return, like the duration page.
        pendingClassConfig = true;
        Intent intent = new Intent(ControlDetailActivity.this, TimePeriodActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * 上网详情
     */
    private void openTimeStat() {
        TimeStatActivity.start(this, mac);
    }

    private void showCustomBlockDialog(View sourceView) {
        // The disconnect popup is closed first so that it does not stay open under the dialog.
        dismissPopup();
        BlockAllCustomDialog dialog = new BlockAllCustomDialog();
        // The dialog reports whole minutes, which blockForMinutes turns into the string form that
        // applyBlockAll takes.
        dialog.setOnTimeSelectedListener(minutes -> blockForMinutes(minutes));
        dialog.show(getSupportFragmentManager(), "show");
    }

    /**
     * 断网图标点击：已断网则恢复默认，否则展示断网时长选项
     */
    private void onDisconnectIconClick() {
        // Acts as a toggle: an active BlockAll reverts to DEFAULT at once, and only other states
        // offer the delay options.
        if (policy != null && "BlockAll".equals(policy.toString())) {
            setControlPolicy(InternetControlPolicy.DEFAULT, MINUTES_NONE);
            return;
        }
        showDisconnectPopup();
    }

    /**
     * 触发立即断网
     */
    private void onDisconnectNowClick(View sourceView) {
        dismissPopup();
        // MINUTES_NONE blocks access immediately.
        applyBlockAll(MINUTES_NONE);
    }

    /**
     * 触发十分钟后断网
     */
    private void onDisconnect10Click(View sourceView) {
        dismissPopup();
        applyBlockAll(MINUTES_10);
    }

    /**
     * 触发半小时禁用
     */
    private void onDisconnectHalfHourClick(View sourceView) {
        dismissPopup();
        applyBlockAll(MINUTES_30);
    }

    /**
     * 触发一小时禁用
     */
    private void onDisconnectHourClick(View sourceView) {
        dismissPopup();
        applyBlockAll(MINUTES_60);
    }

    private void blockForMinutes(int minutes) {
        // For example, 45 becomes "45" before the BLOCK_ALL policy is set.
        applyBlockAll(String.valueOf(minutes));
    }

    /**
     * 应用断网策略
     *
     * @param minutes 时长
     */
    private void applyBlockAll(String minutes) {
        // Every block option, preset or custom, ends here with the same policy and only the delay
        // string differing.
        setControlPolicy(InternetControlPolicy.BLOCK_ALL, minutes);
    }

    /**
     * 关闭popupWindow时候调用
     */
    private void restoreWindowAlpha() {
        // Restores full opacity when the more-actions popup closes.
        setWindowAlpha(1f);
    }

    /**
     * 设置屏幕底纹
     */
    private void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window; FLAG_DIM_BEHIND is added on every call
        // and is not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 释放popupWindow
     */
    private void dismissPopup() {
        // Closing the popup fires its dismiss listener, which restores the window alpha; the
        // reference is nulled only when a popup was actually showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 展示断网倒计时选项弹窗
     */
    private void showDisconnectPopup() {
        // The window is dimmed before the popup appears, and the dismiss listener set below undoes
        // this however the popup closes.
        setWindowAlpha(DIM_ALPHA);
        View contentView = getLayoutInflater().inflate(R.layout.block_all_item, null, false);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it; focusable lets it take key focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup hangs under the disconnect icon, moved left and down by the dp offsets
        // converted to pixels.
        popupWindow.showAsDropDown(disconnectIcon, (int) (DISCONNECT_POPUP_OFFSET_X * screenDensity),
                (int) (DISCONNECT_POPUP_OFFSET_Y * screenDensity));
        popupWindow.setOnDismissListener(this::restoreAlphaOnDismiss);

        // A touch that reaches the content view itself closes the popup; returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(this::onPopupTouch);

        TextView tvDisconnectImmediate = contentView.findViewById(R.id.tv_disconnect_immediate);
        tvDisconnectImmediate.setOnClickListener(this::onDisconnectNowClick);

        TextView tvDisconnectMinutes = contentView.findViewById(R.id.tv_disconnect_minutes);
        String disconnectAfterFormat = getString(R.string.disconnect_after);
        // Locale.ENGLISH fixes the number formatting whatever the device locale; the text inserted
        // is what DateUtil.calculateTime gives for 10 and 30 minutes.
        tvDisconnectMinutes.setText(String.format(Locale.ENGLISH, disconnectAfterFormat,
                DateUtil.calculateTime(this, MINUTES_10)));
        tvDisconnectMinutes.setOnClickListener(this::onDisconnect10Click);
        TextView tvDisconnectHalfHour = contentView.findViewById(R.id.tv_disconnect_half_hour);
        tvDisconnectHalfHour.setText(String.format(Locale.ENGLISH, disconnectAfterFormat,
                DateUtil.calculateTime(this, MINUTES_30)));
        tvDisconnectHalfHour.setOnClickListener(this::onDisconnectHalfHourClick);

        TextView tvDisconnectHour = contentView.findViewById(R.id.tv_disconnect_hour);
        // This row keeps its layout text; only its click action is set.
        tvDisconnectHour.setOnClickListener(this::onDisconnectHourClick);

        TextView tvCustom = contentView.findViewById(R.id.tv_pop_custom);
        // The custom row closes this popup and opens a dialog for picking a duration.
        tvCustom.setOnClickListener(this::showCustomBlockDialog);
    }

    private void restoreAlphaOnDismiss() {
        // Sets full opacity again after the disconnect popup closes.
        setWindowAlpha(1f);
    }

    private boolean onPopupTouch(View v, MotionEvent event) {
        // Closes the popup on any touch that reaches its content view; the event is left
        // unconsumed.
        dismissPopup();
        return false;
    }

    /**
     * 展示更多操作弹窗
     */
    private void showMorePopup() {
        // Same dimming and anchoring pattern as the disconnect popup, anchored under the top right
        // icon with only a horizontal offset.
        setWindowAlpha((float) 0.95);
        View contentView = getLayoutInflater().inflate(R.layout.popview_parent_ctrl, null, false); //得到要显示的view视图
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); //绑定视图大小
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); //设置透明背景
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);  //可获取焦点
        popupWindow.showAsDropDown(topRightIcon, (int) (PARENT_CTRL_POPUP_OFFSET * screenDensity),
                0);  //显示
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
        // Each option closes the popup before it acts.
        TextView view1 = contentView.findViewById(R.id.tv_delete_device);
        TextView view2 = contentView.findViewById(R.id.tv_clone_scheme);
        TextView view3 = contentView.findViewById(R.id.tv_internet_access_details);

        view1.setOnClickListener(this::onDeleteItemClick);
        view2.setOnClickListener(this::onCloneSchemeClick);
        view3.setOnClickListener(this::onInternetDetailsClick);
    }

    private void onDeleteItemClick(View view) {
        // The popup closes before the confirm dialog opens.
        dismissPopup();
        confirmDeleteDevice();
    }

    private void onCloneSchemeClick(View view) {
        // The popup closes before the scheme copy page opens.
        dismissPopup();
        openCloneScheme();
    }

    private void onInternetDetailsClick(View view) {
        // The popup closes before the stats page opens.
        dismissPopup();
        openTimeStat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh messages so that none of them run after the page is destroyed.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys are handled normally. For back, the same stack walk as onBackClick may
        // relaunch the nearest non-detail activity, and super then handles the key as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Activity lastSecondActivity = UIActivity.getLastSecondActivity();
        List<Activity> list = UIActivity.getActivityList();
        if (lastSecondActivity instanceof ControlDetailActivity) {
            int i = 1;
            int size = list.size();
            while (i <= size) {
                Activity activity = list.get(size - i);
                if (!(activity instanceof ControlDetailActivity)) {
                    Intent intent = new Intent(ControlDetailActivity.this, activity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("translate_mac", mac);
                    startActivity(intent);
                    break;
                }
                i++;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is reloaded only after a sub-page was opened from here; the flag is cleared
        // on every resume, so later resumes do not reload.
        if (pendingClassConfig) {
            loadInternetControlConfig();
        }
        pendingClassConfig = false;
    }

    private void bindListeners() {
        topLeftIcon.setOnClickListener(this);
        topRightIcon.setOnClickListener(this);
        disconnectLayout.setOnClickListener(this);
        allAllowLayout.setOnClickListener(this);
        allCustomLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        allowLayout.setOnClickListener(this);
        advancedEntry.setOnClickListener(this);
        durationTip.setOnClickListener(this);
        blockLayout.setOnClickListener(this);
        periodTip.setOnClickListener(this);
        customIcon.setOnClickListener(this);
        allCustomText.setOnClickListener(this);
        disconnectIcon.setOnClickListener(this);
        disconnectText.setOnClickListener(this);
        networkTipLayout.setOnClickListener(this);
        // The scroll listener drives the header fade, and the adapter callback saves period switch
        // changes.
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        bindSwitchListener();
        periodAdapter.setOnSwitchChangedListener(this::onSwitchChanged);
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The fade distance is the content height minus its top padding; past that distance the
        // header is fully white with dark icons and text.
        int offset = contentLayout.getMeasuredHeight() - contentLayout.getPaddingTop();
        if (scrollY > offset) {
            deviceNameView.setTextColor(getColor(R.color.black));
            topLeftIcon.setImageResource(R.drawable.ic_public_back);
            topRightIcon.setImageResource(R.drawable.ic_public_more);
            topLeftIcon.clearColorFilter();
            topRightIcon.clearColorFilter();
            topViewLayout.setBackgroundColor(getColor(R.color.white));
        } else {
            // dy is the scrolled fraction of offset, from 0 to 1. The background alpha becomes dy
            // × 255, and the icons and title go from white to black. For offset 600 and scrollY
            // 300, dy is 0.5, the alpha is 127 and the colour is rgb(128,128,128).
            float dy = (float) Math.abs(scrollY) / (Math.abs(offset));
            // The background is reset to opaque white on each event before the fractional alpha is
            // applied to it.
            topViewLayout.setBackgroundColor(getColor(R.color.white));
            topViewLayout.getBackground().setAlpha((int) (dy * 255));
            int colorInt = 255 - (int) (dy * 255);
            int color = Color.rgb(colorInt, colorInt, colorInt);
            topLeftIcon.setColorFilter(color);
            topRightIcon.setColorFilter(color);
            deviceNameView.setTextColor(color);
        }
    }

    private void onSwitchChanged(boolean isChecked, int position) {
        // The period config stores its enabled state as a "true"/"false" string.
        String state = isChecked ? "true" : "false";
        // The local item is updated only when the list exists and holds that position; the save
        // below runs either way.
        if (periodItems != null && periodItems.size() > position) {
            periodItems.get(position).getConfig().setEnabled(state);
        }
        savePeriodConfig(position, isChecked);
    }
}
