/*
 * Opens the screen behind a menu tool item after a series of gates. The item can be blocked by a
 * custom pre-jump validator, by the gateway being offline, or by location permission and Wi-Fi
 * checks. When it passes, it goes either to a plugin or H5 page through ModuleUtils or to a plain
 * activity. In jumpToPluginActivity every route that gets through ends in the same
 * PermissionResult.accept, so the launch logic lives in one place. enterInternalParentControl
 * builds a file URL into the local parent-control plugin and opens it in the plugin web view,
 * recording first-use and refresh flags in shared preferences.
 */
package com.huawei.netopen.common.utils.tools;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.io.File;

import androidx.core.content.PermissionChecker;
import unnamed.PluginManager;
import unnamed.PreJumpValid;
import unnamed.CustomToastUtils;

/**
 * 跳转页面工具类
 */
public final class ModeItemUtil {
    /**
     * Key for the menu name, placed in the launch bundle.
     */
    private static final String NAME = "name";

    private static final String TITLE = "title";

    /**
     * Key for the page address, placed directly as an intent extra rather than in the bundle.
     */
    private static final String URL_LOWER = "url";

    private static final String HIDE_STATUS = "hideStatus";

    /**
     * Value of the origin query parameter when parent control is entered from the home screen;
     * ORIGIN_STA is used otherwise.
     */
    private static final String ORIGIN_HOME = "home";

    private static final String ORIGIN_STA = "sta";

    /**
     * Request code for the parent-control launch, so callers can recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_NEW_PARENT_CONTROL = 1112;
    public static final String IS_REFRESH_CONTROL_DEVICE_INFO = "isRefreshControlDeviceInfo";
    /**
     * Preference key with a default of true, so the first launch reports isFirstUse=true and every
     * later launch reports false.
     */
    private static final String IS_FIRST_USE_PARENT_CONTROL = "is_first_use_parent_control";
    public static final String DEST_DETAIL = "parentControl";
    public static final String DEST_DEVICES = "parentControlDevices";

    private ModeItemUtil() {

    }

    /**
     * Same as the three-argument overload with the offline check enabled.
     */
    public static void jumpToPluginActivity(Activity context, ToolItem toolItem) {
        jumpToPluginActivity(context, toolItem, true);
    }

    /**
     * Gates run in this order: custom validator, offline check, then exactly one of the module
     * hook, the location chain or a direct accept.
     */
    public static void jumpToPluginActivity(final Activity activity, final ToolItem toolItem, boolean isCheckLogin) {
        // A true result means the menu's validator rejected the jump, so nothing is launched.
        if (pluginCustomValid(activity, toolItem)) {
            return;
        }
        // The jump is refused only when the login check is on, the gateway is offline, the
        // no-managed-gateway case does not apply, and the item is not marked usable offline.
        if (isCheckLogin && (!BaseApplication.getInstance().isOntOnline() && !isNoManagedOntHandle()) && !toolItem.isCanUseOffline()) {
            // The security monitor item gets a dialog offering local login instead of the generic
            // error toast.
            if (StringUtils.equals(toolItem.getName(), "SECURITY_MONITOR")) {
                showSecurityMonitorLocalDialog(activity);
            } else {
                ToastUtil.show(activity, R.string.error_020);
            }
            return;
        }
        PermissionPresenter.PermissionResult permissionResult = new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                // Plugin and H5 items go through goToModulePlugin, which falls back to the plugin
                // web view class; other items start their target class directly.
                if (toolItem.isPlugin() | toolItem.isWebH5()) {
                    ModuleUtils.goToModulePlugin(activity, toolItem);
                } else {
                    Intent intent = new Intent(activity, toolItem.getTargetCls());
                    ModeItemUtil.setActivityParams(intent, toolItem);
                    // A request code of 0 means no result is expected.
                    if (toolItem.getReqCode() != 0) {
                        activity.startActivityForResult(intent, toolItem.getReqCode());
                    } else {
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void refused() {
                // A refusal is only logged and leaves the user on the current screen.
                Logger.info("ModeItemUtil","refused toolItem name=%s", toolItem.getName());
            }
        };
        // The module hook wins when the item names a module and has a hook object. Both this
        // branch and the location branch cast the activity, so it must be a UIActivity there.
        if (!StringUtils.isEmpty(toolItem.getGoModule()) && toolItem.getIgoModule() != null) {
            toolItem.getIgoModule().goModule((UIActivity)activity, toolItem, permissionResult);
        } else if (toolItem.isLocalPermissions()) {
            checkLocationPlugin((UIActivity)activity, permissionResult, toolItem.isConnectWiFi());
        } else {
            permissionResult.accept();
        }
    }

    /**
     * 判断是否无管理ont权限联接到home助手
     *
     * @return boolean
     */
    private static boolean isNoManagedOntHandle() {
        // True for a cloud login linked to the home assistant where the manage type is "EMS" or
        // empty; in that case an offline gateway does not block the jump.
        return !LoginUtil.isLocalLogin() && AppIdUtil.isLinkHomeAssistant() &&
                ("EMS".equals(BaseApplication.getInstance().getManageType()) || StringUtils.isEmpty(BaseApplication.getInstance().getManageType()));
    }

    public static void checkLocationPermission(final UIActivity activity, final PermissionPresenter.PermissionResult callBack) {
        // Both fine and coarse location must already be granted to proceed at once; otherwise an
        // explanatory dialog comes first.
        if (PermissionChecker.checkSelfPermission(activity, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(activity, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callBack.accept();
        } else {
            DialogUtil.showDialogWithRefuse(activity, activity.getString(R.string.notice),
                    activity.getString(R.string.agree),
                    activity.getString(R.string.apply_for_location_permission), new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // The system request is made only after the user agrees; dismissing
                            // the dialog leaves the callback uncalled.
                            ModeItemUtil.checkPermission(activity, callBack);
                        }
                    });
        }
    }

    private static void checkPermission(UIActivity activity, final PermissionPresenter.PermissionResult callBack) {
        // Only the accept outcome is forwarded; nothing in this method calls callBack.refused.
        PermissionPresenter.getInstance().checkLocationPermission(activity, 0, false, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                callBack.accept();
            }
        });
    }

    private static void checkLocationPlugin(final UIActivity activity, final PermissionPresenter.PermissionResult callBack, boolean isConnectWiFi) {
        // Items that do not need the gateway Wi-Fi skip straight to the permission check.
        if (!isConnectWiFi) {
            checkLocationPermission(activity, callBack);
        } else {
            ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    // Only a phone connected to the gateway's Wi-Fi continues to the permission
                    // check; otherwise a mismatch toast ends the flow.
                    if (result) {
                        ModeItemUtil.checkLocationPermission(activity, callBack);
                    } else {
                        CustomToastUtils.showToast(activity, activity.getString(R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        }
    }

    /**
     * 有家长控制插件跳转本地方法
     *
     * @param activity     ACTIVITY
     * @param fromHome     ORIGIN_HOME
     * @param pushToDetail DEST_DETAIL
     * @param mac          设备mac
     */
    public static void enterInternalParentControl(Activity activity, boolean fromHome, boolean pushToDetail,
        String mac) {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        // The plugin is looked up beside the plugin directory, in its parent. For example, a
        // directory of "/a/plugins/current" gives
        // "/a/plugins/com.huawei.ifield.parentControl.app/dist/index.html".
        String pluginFullPath =
            (pluginManager.getDirectory().substring(0, pluginManager.getDirectory().lastIndexOf(File.separator)))
            + "/com.huawei.ifield.parentControl.app/dist/index.html";
        StringBuilder paramsSb = new StringBuilder();
        // The query carries the stored gateway mac, origin, destination page, the station mac (""
        // when null or empty) and the first-use flag.
        pluginFullPath += paramsSb.append("?mac=").append(AppSharedPreferences.getString("mac"))
            .append("&origin=").append(fromHome ? ORIGIN_HOME : ORIGIN_STA)
            .append("&dest=").append(pushToDetail ? DEST_DETAIL : DEST_DEVICES)
            .append("&staMac=").append(StringUtils.isEmpty(mac) ? "" : mac)
            .append("&isFirstUse=").append(AppSharedPreferences.getBoolean(IS_FIRST_USE_PARENT_CONTROL, true));
        // Cleared right after being read, so only the first launch ever sees true.
        AppSharedPreferences.setBoolean(IS_FIRST_USE_PARENT_CONTROL, false);

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, ModuleFactory.getPluginModule().getPluginWebViewClass());
        Bundle tBundle = new Bundle();
        tBundle.putString(NAME, "INTERNAL_PARENT_CONTROL");
        // The url and hideStatus go in as intent extras, while name and title go in the bundle;
        // putExtras then merges both sets.
        intent.putExtra(URL_LOWER, "file://" + pluginFullPath);
        intent.putExtra(HIDE_STATUS, false);
        tBundle.putString(TITLE, activity.getString(R.string.network_protection));
        intent.putExtras(tBundle);

        activity.startActivityForResult(intent, REQUEST_CODE_NEW_PARENT_CONTROL);
        /*开启家长控制界面标识*/
        AppSharedPreferences.setBoolean(IS_REFRESH_CONTROL_DEVICE_INFO, true);
    }

    /**
     * Returns true only when the item has a menu entry, that entry has a custom validator, and the
     * validator rejects the jump.
     */
    private static boolean pluginCustomValid(Activity activity, ToolItem toolItem) {
        HomeMenuItem homeMenuItem =
                HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItem(toolItem.getName());
        if (homeMenuItem == null) {
            return false;
        }
        PreJumpValid preJumpValidator = homeMenuItem.getCustomPreJumpValid();
        if (preJumpValidator == null) {
            return false;
        }
        return !preJumpValidator.isJumper(activity, toolItem);
    }

    /**
     * 工具参数路径处理
     *
     * @param intent
     * @param toolItem
     */
    private static void setActivityParams(Intent intent, ToolItem toolItem) {
        // Params use the form "k1=v1,k2=v2". For example, "type=1,mode=a" gives the string extras
        // type="1" and mode="a". Every pair needs a key and a value around '='.
        if (!StringUtils.isEmpty(toolItem.getParams())) {
            String[] keyValues = toolItem.getParams().split(",");
            for (String keyValue : keyValues) {
                String[] value = keyValue.split("=");
                intent.putExtra(value[0], value[1]);
            }
        }
    }

    private static void showSecurityMonitorLocalDialog(final Activity activity) {
        DialogUtil.showCommonDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.local_login),
                activity.getString(R.string.nvr_local_access_tips), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Confirming the dialog hands over to the local-login flow, which starts
                        // from the gateway Wi-Fi check.
                        LoginJumpUtils.isConnectOntWifi((UIActivity) activity);
                    }
                });
    }
}
