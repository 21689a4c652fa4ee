/*
 * Routes the user after login checks: to local gateway login when the phone is on the gateway's
 * Wi-Fi, to the system Wi-Fi settings through a bottom dialog otherwise, or to the home screen
 * after refreshing cached gateway data. Every method is static and works through asynchronous
 * callbacks from ActivityUtil and LoginUtil, so navigation happens later in a callback, not on
 * return. The stored preference keys such as "mac", "bindFamilyList", "familyName" and "familyID"
 * are the state shared with other code.
 */
package com.huawei.netopen.common.utils.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;

import unnamed.DataHolder;

/**
 * LoginJumpUtils
 *
 * 登录跳转工具类
 *
 */
public final class LoginJumpUtils {
    /**
     * Request code for startActivityForResult, so the calling activity's onActivityResult can tell
     * the return from Wi-Fi settings apart from other results.
     */
    public static final int REQUEST_CODE_WIFI_SETTING = 1;

    private static final String TAG = LoginJumpUtils.class.getSimpleName();

    /**
     * Single instance returned by getInstance; every method is static and uses no instance state.
     */
    private static final LoginJumpUtils INSTANCE = new LoginJumpUtils();

    private LoginJumpUtils() {
    }

    /**
     * 检查是否连接到网关的WiFi，已连接则本地登录，否则弹出连接WiFi提示框
     *
     * @param activity Activity
     */
    public static void isConnectOntWifi(UIActivity activity) {
        // The result arrives in the callback: true goes to local login without a family item, and
        // false shows the Wi-Fi prompt.
        ActivityUtil.isConnectOntWifi(activity, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean data) {
                if (data) {
                    ActivityUtil.localLogin(activity);
                } else {
                    showConnectWifiDialog(activity);
                }
            }
        });
    }

    /**
     * 检查是否连接到家庭设备的WiFi，已连接则本地登录，否则弹出连接WiFi提示框
     *
     * @param activity Activity
     * @param item     FamilyItem数据
     */
    public static void isConnectOntWifi(final UIActivity activity, final FamilyItem item) {
        // Checks against the given item's device id and passes the item to local login, so the
        // login targets that device.
        ActivityUtil.isConnectOntWifi(activity, item.getDeviceId(), new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean data) {
                if (data) {
                    ActivityUtil.localLogin(activity, item);
                } else {
                    showConnectWifiDialog(activity);
                }
            }
        });
    }

    public static LoginJumpUtils getInstance() {
        return INSTANCE;
    }

    public static void goToLocalLogin(UIActivity activity) {
        // Device id is the one last stored under "mac", for example by
        // updateCacheAndJumpHomeActivity.
        String ontDevId = AppSharedPreferences.getString("mac");
        ActivityUtil.isConnectOntWifi(activity, ontDevId, new Callback<Boolean>() {
            @Override
            public void handle(Boolean data) {
                if (data) {
                    ActivityUtil.localLogin(activity);
                } else {
                    showConnectWifiDialog(activity);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Error code "-6" shows the local login error dialog with a null second argument.
                // Any other failure is treated as not connected and shows the Wi-Fi prompt.
                if (TextUtils.equals("-6", e.getErrorCode())) {
                    ActivityUtil.showLocalLoginExceptionDialog(activity, null);
                } else {
                    showConnectWifiDialog(activity);
                }
            }
        });
    }

    public static void jumpHomeActivity(UIActivity activity, boolean isLogin) {
        ModuleFactory.getLoginModule().jumpHomeActivity(activity, isLogin);
    }

    /**
     * 启动系统wifi设置
     *
     * @param activity Activity
     */
    public static void jumpSystemWifiSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            // If no activity handles the settings intent, the exception is only logged, so the
            // user stays on the current screen.
            activity.startActivityForResult(intent, REQUEST_CODE_WIFI_SETTING);
        } catch (ActivityNotFoundException exception) {
            Logger.error(TAG, "ActivityNotFoundException");
        }
    }

    /**
     * 显示手动WiFi连接提示框
     *
     * @param activity Activity
     */
    public static void showConnectWifiDialog(UIActivity activity) {
        // Dialog sits at the bottom with a start-aligned title and can be dismissed. Only the
        // positive button acts, and it opens Wi-Fi settings.
        new CustomViewDialog.Builder(activity).setTitle(R.string.connect_ont_wifi)
                .setMessage(R.string.connect_current_wifi_tips)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.connect_to_wifi)
                .setCancelable(true)
                .setPositiveClinkListener(() -> jumpSystemWifiSetting(activity))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * 更新缓存和跳转主页
     *
     * @param activity UIActivity
     * @param devId    devId
     */
    public static void updateCacheAndJumpHomeActivity(final UIActivity activity, String devId) {
        final String mac = devId;
        // The device id is stored before the login check, so goToLocalLogin and later reads see
        // the new gateway even if that check fails.
        AppSharedPreferences.setString("mac", mac);
        // Parental control support is reset to INIT before a fresh capability query. The
        // capability calls pass empty callbacks and are not awaited.
        FeatureCapability.getInstance().setSupportNewParentControl(FeatureCapability.NewParentControlState.INIT);
        FeatureCapability.getInstance().obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
        FeatureCapability.getInstance().isSupportWiFiSensitive(new CommonCallbackUtil.CommonCallback<>(), true);
        AppSharedPreferences.setString("last_cloud_mac", mac);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", mac);
        WifiUtil.setOnt5gIndex(mac);
        LoginUtil.getInstance().setUserState(3);
        // A checked result caches the gateway list and family data, then opens home. An exception
        // goes back to login. An unchecked result logs and still opens home, so only an exception
        // stops the navigation.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult data) {
                // 设备列表
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(data.getLoginInfo().getGatewayInfoList()));
                // Family name and id are cached only when the family data holds a bean for this
                // device; otherwise the stored values stay as they were.
                FamilyBean familyBean = DataHolder.getInstance().getFamilyData().getFamilyBean(mac);
                if (familyBean != null) {
                    AppSharedPreferences.setString("familyName", familyBean.getFamilyName());
                    AppSharedPreferences.setString("familyID", familyBean.getFamilyId());
                }
                jumpHomeActivity(activity, false);
            }

            @Override
            public void exception(ActionException exception) {
                ActivityUtil.gotoLoginActivity(activity);
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "failed to update cache");
                jumpHomeActivity(activity, false);
            }
        });
    }

    public static void updateGatewayInfoJumpHomeActivity(final UIActivity activity, final boolean isFirstLogin) {
        // Same login check as updateCacheAndJumpHomeActivity, but it does not touch the device id
        // cache or family data. isFirstLogin is passed to the home screen in both the checked and
        // the unchecked branch.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult data) {
                // 设备列表
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(data.getLoginInfo().getGatewayInfoList()));
                jumpHomeActivity(activity, isFirstLogin);
            }

            @Override
            public void exception(ActionException exception) {
                ActivityUtil.gotoLoginActivity(activity);
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "failed to update gateway Info");
                jumpHomeActivity(activity, isFirstLogin);
            }
        });
    }
}
