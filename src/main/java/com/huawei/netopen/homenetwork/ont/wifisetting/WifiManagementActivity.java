/*
 * Menu screen listing Wi-Fi management entries, each row opening another settings screen.
 * initViews decides which rows are visible from the region (AreaUtil), the restricted-role check,
 * DeviceCapability and a feature check for the super uplink/VIP rows. For restricted roles,
 * refreshFeatureVisibility then reveals the sensitivity and optimize rows after asynchronous
 * capability checks. onClick dispatches on view id; the super rows go through ParentControlRouter
 * to a PluginEntryActivity, and a RESULT_CODE_FINISH result for REQUEST_CODE_WIFI_INFO closes this
 * screen as well.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.ont.guestnetwork.NetworkVisitorShowActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import com.huawei.netopen.common.dataservice.PermissionPresenter;

/**
 * Click handling compares view ids against R.id values in an if/else chain inside onClick.
 */
@SuppressLint("NonConstantResourceId")
public class WifiManagementActivity extends UIActivity implements View.OnClickListener {
    private ImageView topLeftIcon;

    /**
     * Always clickable; which screen it opens depends on the region and the role, as decided in
     * onClick.
     */
    private LinearLayout wifiInfoLayout;

    /**
     * Its visibility is only set outside wifi-info-only regions, and there it requires advanced
     * Wi-Fi support and an unrestricted role.
     */
    private LinearLayout powerLevelLayout;

    /**
     * The two super rows and their divider lines are shown together, only when the
     * "superUplinkVip" extra is a ToolItem, the SUPPORT_WLAN_SUPER_NETWORK feature is on and the
     * app is not in local mode.
     */
    private LinearLayout superUplinkLayout;

    private LinearLayout superVipLayout;


    private View superVipLine;

    private View superUplinkLine;

    /**
     * Made visible only with advanced Wi-Fi support and an unrestricted role; nothing here hides
     * it.
     */
    private LinearLayout openTimerLayout;

    /**
     * Only revealed by refreshFeatureVisibility, for restricted roles whose refreshWifiOptimize
     * check reports true.
     */
    private LinearLayout wifiOptimizeLayout;

    private LinearLayout customizeLayout;

    private View optimizeLine;


    /**
     * Read from the "system_info" extra and forwarded to the launched screens and to the plugin
     * router.
     */
    private SystemInfo systemInfo;


    private LinearLayout wifiQualityLayout;

    /**
     * For restricted roles it is shown directly in local mode; otherwise it is shown once
     * checkSensitivitySupport reports true.
     */
    private LinearLayout sensitivityLayout;

    private View sensitivityLine;

    /**
     * A request/result pair: receiving RESULT_CODE_FINISH for REQUEST_CODE_WIFI_INFO makes
     * onActivityResult finish this screen.
     */
    public static final int REQUEST_CODE_WIFI_INFO = 1001;

    public static final int RESULT_CODE_FINISH = 2001;

    /**
     * These type keys select the "name" extra passed to the plugin page: SUPER_UPLINK becomes
     * "superUplink" and SUPER_VIP becomes "superVip".
     */
    private static final String SUPER_UPLINK_TYPE = "SUPER_UPLINK";

    private static final String SUPER_VIP_TYPE = "SUPER_VIP";

    /**
     * Null unless the launching intent carried a ToolItem; clicks on the super rows are ignored
     * while it is null.
     */
    private ToolItem superToolItem;

    private void initViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);

        wifiInfoLayout = findViewById(R.id.rl_wifi_info);
        powerLevelLayout = findViewById(R.id.rl_wifi_power_level);
        View powerLevelLine = findViewById(R.id.view_power_level_line);
        TextView titleTv = findViewById(R.id.iv_top_title);
        int titleResId;
        // In a wifi-info-only region the top title is set to wifi_info, then titleTv is rebound to
        // tv_wifi_setting, and the shared setText below writes wifi_info there too. Elsewhere only
        // the top title gets wifi_management.
        if (AreaUtil.isWifiInfoOnlyArea()) {
            titleResId = R.string.wifi_info;
            titleTv.setText(titleResId);
            titleTv = findViewById(R.id.tv_wifi_setting);
        } else {
            powerLevelLayout.setVisibility(DeviceCapability.isWifiAdvancedSupported() && !RoleUtil.isRestrictedRole() ? View.VISIBLE : View.GONE);
            powerLevelLine.setVisibility(DeviceCapability.isWifiAdvancedSupported() && !RoleUtil.isRestrictedRole() ? View.VISIBLE : View.GONE);
            titleResId = R.string.wifi_management;
        }
        titleTv.setText(titleResId);
        // INVISIBLE rather than GONE, so the right icon still takes its space in the title bar.
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);

        sensitivityLayout = findViewById(R.id.rl_wifi_sensitivity);
        sensitivityLine = findViewById(R.id.view_wifi_sensitivity_line);

        openTimerLayout = findViewById(R.id.rl_wifi_open_timer);
        wifiQualityLayout = findViewById(R.id.rl_wifi_quality);
        View qualityLine = findViewById(R.id.view_quality_line);
        wifiOptimizeLayout = findViewById(R.id.rl_wifi_optimize);
        customizeLayout = findViewById(R.id.rl_wifi_customize);
        optimizeLine = findViewById(R.id.view_optimize_line);
        View openTimerLine = findViewById(R.id.view_open_timer_line);

        superUplinkLayout = findViewById(R.id.rl_super_uplink);
        superVipLayout = findViewById(R.id.rl_super_vip);
        superVipLine = findViewById(R.id.view_super_vip_line);
        superUplinkLine = findViewById(R.id.view_super_uplink_line);

        if (DeviceCapability.isWifiAdvancedSupported() && !RoleUtil.isRestrictedRole()) {
            openTimerLayout.setVisibility(View.VISIBLE);
            openTimerLine.setVisibility(View.VISIBLE);
        }
        if (!RoleUtil.isRestrictedRole()) {
            wifiQualityLayout.setVisibility(View.VISIBLE);
            qualityLine.setVisibility(View.VISIBLE);
        }

        // The ToolItem is kept for launchSuperPlugin even if the feature check later hides the
        // rows.
        Object object = getIntent().getSerializableExtra("superUplinkVip");
        if (object instanceof ToolItem) {
            superToolItem = (ToolItem) object;
            FeatureCapability.getInstance().checkFeatureSupport("SUPPORT_WLAN_SUPER_NETWORK",
                new CallbackUtil.ResultCallback<Boolean>() {
                    @Override
                    public void handle(Boolean isSuperUplinkEnable) {
                        boolean isSupport = !AppModeHelper.isLocalMode() && isSuperUplinkEnable;
                        superUplinkLayout.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                        superVipLayout.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                        superVipLine.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                        superUplinkLine.setVisibility(isSupport ? View.VISIBLE : View.GONE);
                    }
                });
        }

        customizeLayout.setVisibility(RoleUtil.isRestrictedRole() ? View.GONE : View.VISIBLE);
    }

    private void launchSuperPlugin(ToolItem toolItem, String currentType) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ParentControlRouter.launchPlugin(this, toolItem, BaseApplication.getInstance().isLoggedIn(), systemInfo,
            new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(WifiManagementActivity.this, PluginEntryActivity.class);
                    Bundle bundle = new Bundle();
                    String nameIn = toolItem.getTitle();
                    String title = toolItem.getName();
                    String pluginEntry = toolItem.getPluginEntry();
                    if (SUPER_UPLINK_TYPE.equals(currentType)) {
                        title = "superUplink";
                    } else if (SUPER_VIP_TYPE.equals(currentType)) {
                        title = "superVip";
                    }
                    intent.putExtra("title", nameIn);
                    intent.putExtra("name", title);
                    bundle.putString("URL", "file://" + pluginEntry);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
    }

    private void initSystemInfo() {
        Intent intent = getIntent();
        systemInfo = intent.getParcelableExtra("system_info");
    }

    /**
     * Does nothing for unrestricted roles. The waiting screen shown here is dismissed only inside
     * the wifi-optimize callback, not by the sensitivity check.
     */
    private void refreshFeatureVisibility() {
        if (RoleUtil.isRestrictedRole()) {
            showWaitingScreen();
            if (AppModeHelper.isLocalMode()) {
                sensitivityLayout.setVisibility(View.VISIBLE);
                sensitivityLine.setVisibility(View.VISIBLE);
            } else {
                FeatureCapability.getInstance().checkSensitivitySupport(new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean isEnable) {
                        // A null result counts as unsupported, so the row's visibility is left
                        // unchanged.
                        if (isEnable != null && isEnable) {
                            sensitivityLayout.setVisibility(View.VISIBLE);
                            sensitivityLine.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failed sensitivity check is ignored and leaves the row's visibility
                    // unchanged.
                    @Override
                    public void exception(ActionException e) {

                    }
                }, false);
            }

            FeatureCapability.getInstance().refreshWifiOptimize(new CallbackUtil.ResultCallback<Boolean>() {
                @Override
                public void handle(Boolean enable) {
                    if (enable != null && enable) {
                        wifiOptimizeLayout.setVisibility(View.VISIBLE);
                        optimizeLine.setVisibility(View.VISIBLE);
                    }
                    dismissWaitingScreen();
                }
            });
        }
    }

    private void bindClickListeners() {
        topLeftIcon.setOnClickListener(this);
        wifiInfoLayout.setOnClickListener(this);
        powerLevelLayout.setOnClickListener(this);
        openTimerLayout.setOnClickListener(this);
        wifiQualityLayout.setOnClickListener(this);
        sensitivityLayout.setOnClickListener(this);
        wifiOptimizeLayout.setOnClickListener(this);
        customizeLayout.setOnClickListener(this);
        superUplinkLayout.setOnClickListener(this);
        superVipLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_management;
    }

    /**
     * initViews must run before bindClickListeners, because the listeners are attached to the
     * views it looks up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        refreshFeatureVisibility();
        initSystemInfo();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WIFI_INFO && resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    /**
     * Each id maps to one destination screen; the super rows additionally need superToolItem to be
     * present.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.rl_wifi_info) {
            // A wifi-info-only region opens WifiInfoNewActivity. Otherwise, a restricted role with
            // add-SSID support opens WifiSettingsWeFttrActivity, and every other case opens
            // WifiSettingNewActivity via start2.
            if (AreaUtil.isWifiInfoOnlyArea()) {
                WifiInfoNewActivity.launch(this, systemInfo);
            } else {
                if (RoleUtil.isRestrictedRole() && FeatureCapability.getInstance().isAddSsidSupported()) {
                    WifiSettingsWeFttrActivity.launch(this, systemInfo);
                } else {
                    WifiSettingNewActivity.start2(this, systemInfo);
                }
            }
        } else if (id == R.id.rl_wifi_power_level) {
            WifiSignalStrengthModeActivity.launch(this);
        } else if (id == R.id.rl_wifi_open_timer) {
            WifiTimerSwitchActivity.launch(this);
        } else if (id == R.id.rl_wifi_quality) {
            SettingChannelActivity.launch(this, systemInfo);
        } else if (id == R.id.rl_wifi_sensitivity) {
            WifiSensitivityActivity.start(this);
        } else if (id == R.id.rl_wifi_optimize) {
            WifiOptimizeActivity.start(this);
        } else if (id == R.id.rl_wifi_customize) {
            NetworkVisitorShowActivity.start(this);
        } else if (id == R.id.rl_super_uplink) {
            if (superToolItem == null) {
                return;
            }
            launchSuperPlugin(superToolItem, SUPER_UPLINK_TYPE);
        } else if (id == R.id.rl_super_vip) {
            if (superToolItem == null) {
                return;
            }
            launchSuperPlugin(superToolItem, SUPER_VIP_TYPE);
        }
    }

    /**
     * The caller's arguments are ignored: the status bar is always bg_gray, with tint enabled and
     * the light style.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean statusBarTintEnabled, boolean isLight) {
        super.setStatusBar(R.color.bg_gray, true, true);
    }
}
