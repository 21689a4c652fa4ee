/*
 * Lets the user rename the gateway Wi-Fi and set its password during gateway setup, and optionally
 * set the gateway web password as well. On start it loads all Wi-Fi info for the gateway
 * identified by ontMac and caches the 2.4G and 5G entries; it uses the no-login SDK call when the
 * app's gateway config status equals PENDING. The SSID field is shown only after location checks
 * let it read the phone's current SSID. The complete button validates the input, then either sends
 * the SSID, Wi-Fi password and web password together or sends only the Wi-Fi settings for the band
 * the phone is connected on, and opens OnlySettingWifiSuccessVtActivity on success. The skip
 * button bypasses the Wi-Fi change and routes to web password setup, gateway config completion, a
 * register status check or the home network page, depending on application-wide flags.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 修改wifi行为页控制类
 */
public class OnlySettingWifiActivity extends SecureBaseActivity {
    /**
     * Intent extra key for the edited WifiInfo passed to OnlySettingWifiSuccessVtActivity after a
     * successful result or a "-3" error.
     */
    public static final String EXTRA_WIFI_INFO = "wifiInfo";

    private static final String TAG = OnlySettingWifiActivity.class.getSimpleName();

    /**
     * Inclusive lower bound for the web password; the upper bound reuses MAX_WIFI_PASSWORD_LENGTH,
     * so a web password needs 6 to 16 characters.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;

    /**
     * Inclusive Wi-Fi password bounds checked in validateWifiInput: 8 and 16 characters pass,
     * while 7 or 17 are rejected.
     */
    private static final int MIN_WIFI_PASSWORD_LENGTH = 8;

    private static final int MAX_WIFI_PASSWORD_LENGTH = 16;

    /**
     * Only this plain space is stripped from both password fields as the user types; replaceAll
     * treats it as a one-space pattern, so tabs and other whitespace stay.
     */
    private static final String SPACE = " ";

    /**
     * Opacity of the complete button after a failed Wi-Fi info fetch; the next successful fetch
     * sets it back to 1.
     */
    private static final float DISABLED_ALPHA = 0.5f;

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////
    private CheckBox useAsWebPwdCheckBox;

    private EditText wifiNameEdit;

    private ImageView clearSsidButton;

    private EditText wifiPwdEdit;

    private ImageView previewPwdButton;

    private ImageView backButton;

    private RelativeLayout wifiNameLayout;

    private RelativeLayout webPwdLayout;

    private EditText webPwdEdit;

    private ImageView previewWebPwdButton;

    private TextView webPwdRuleText;

    private TextView wifiPwdRuleText;

    private TextView skipButton;

    private TextView completeButton;

    /**
     * True means the next tap on the preview button switches the Wi-Fi password to plain text;
     * toggleWifiPwdVisibility flips it after every tap.
     */
    private boolean wifiPwdVisible = true;

    /**
     * Same meaning for the web password field, flipped by toggleWebPwdVisibility.
     */
    private boolean webPwdVisible = true;

    /**
     * Read once when the activity is constructed, and every SDK call here identifies the gateway
     * by this value, so a later change in preferences is not picked up by this instance.
     */
    private final String ontMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");

    /**
     * Set only in updateSkipButtonVisibility, and only when the returned list has at least one
     * entry; both submit paths return silently while it is null.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * Band entries cached from the last fetch. The submit paths edit these objects in place (SSID,
     * password, encryption, dual-band) before sending them. They are not cleared between fetches,
     * so a retry that lacks a band keeps the older entry.
     */
    private WifiInfo wifiInfo24G;

    private WifiInfo wifiInfo5G;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off here; on this page the back arrow leaves by calling finish().
        setSwipeBackEnable(false);
        // 网关配置状态为空时，记录当前注册步骤为设置WiFi
        if (TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
            AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "wifi_setting");
        }
        // Views must be bound before the watchers and listeners are attached, because both use the
        // fields that initViews fills; initViews also starts the first Wi-Fi info fetch.
        initViews();
        setTextWatchers();
        setListeners();
        // The SSID row stays hidden until a location check succeeds and the current SSID has been
        // filled in, and is hidden again on refusal.
        wifiNameLayout.setVisibility(View.GONE);
        // Request code 49 must match the test in onActivityResult, which handles the result
        // returned under the same code.
        BaseNetworkUtils.checkGps(this, 49, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameEdit.setText(WifiHelper.getFormatWifiSsid(OnlySettingWifiActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return under code 49 the GPS state is checked again: if it is now on, the location
        // permission step runs to fill the SSID; otherwise the SSID row stays hidden.
        if (requestCode == 49) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                checkLocationAndFillSsid();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求权限回调方法
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // Results go to the shared PermissionPresenter without calling super; grantResults is not
        // passed on, so the presenter gets only the request code and the permission names.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * 设置状态栏
     *
     * @param statusBarColor 状态栏颜色
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isFontColorDark, boolean isSetStatusBarInvisible) {
        // The passed colour and dark-font flag are ignored: the bar always uses theme_color with a
        // non-dark font, and only the invisibility flag is kept.
        statusBarColor = com.huawei.netopen.common.R.color.theme_color;
        super.setStatusBar(statusBarColor, false, isSetStatusBarInvisible);
    }

    /**
     * 输入框监听
     */
    private void setTextWatchers() {
        wifiNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key event is consumed, so Enter does not break the SSID onto a new
                // line; an editor action delivered with a null event returns false and keeps its
                // default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, an SSID made only of spaces hides the clear button,
                // which matches the trimmed value that is validated on submit.
                int visibility = TextUtils.isEmpty(wifiNameEdit.getText().toString().trim()) ? View.GONE : View.VISIBLE;
                clearSsidButton.setVisibility(visibility);
            }
        });
        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed or pasted space is removed and the text rewritten. setText fires this
                // watcher again, but the new text has no spaces, so the recursion stops there. The
                // caret goes to start: typing a space after "ab" in "abc" gives "ab c" with start
                // 2, rewritten to "abc" with the caret at 2. While the earlier text held no
                // spaces, start cannot exceed the new length.
                if (s.toString().contains(SPACE)) {
                    String newStr = s.toString().replaceAll(SPACE, "");
                    wifiPwdEdit.setText(newStr);
                    wifiPwdEdit.setSelection(start);
                }
            }
        });
        webPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping and caret rule for the web password field.
                if (s.toString().contains(SPACE)) {
                    String newStr = s.toString().replaceAll(SPACE, "");
                    webPwdEdit.setText(newStr);
                    webPwdEdit.setSelection(start);
                }
            }
        });
    }


    /**
     * Runs the location permission check and, on acceptance, fills the SSID from the phone's
     * current Wi-Fi and shows the row, the same outcome as the accept path set up in init; it is
     * used after returning under code 49.
     */
    private void checkLocationAndFillSsid() {
        PermissionPresenter.getInstance()
            .checkLocationPermission(this, 0,
                new PermissionPresenter.PermissionResult() {
                    @Override
                    public void accept() {
                        wifiNameEdit.setText(WifiHelper.getFormatWifiSsid(OnlySettingWifiActivity.this));
                        wifiNameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void refused() {
                        wifiNameLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void toggleWifiPwdVisibility() {
        if (wifiPwdVisible) {
            // A reveal switches the field to plain text, otherwise it goes back to masked dots.
            // The preview button's selected state then mirrors whether the text is shown, and the
            // flag flips for the next tap.
            wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        previewPwdButton.setSelected(wifiPwdVisible);
        wifiPwdVisible = !wifiPwdVisible;
        // Changing the transformation method can move the caret, so it is put back after the last
        // character.
        wifiPwdEdit.setSelection(wifiPwdEdit.getText().length());
    }

    private void toggleWebPwdVisibility() {
        if (webPwdVisible) {
            webPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            webPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Same selected-state and flag flip as the Wi-Fi field, followed by the same caret reset.
        previewWebPwdButton.setSelected(webPwdVisible);
        webPwdVisible = !webPwdVisible;
        webPwdEdit.setSelection(webPwdEdit.getText().length());
    }

    /**
     * Caches the fetched list and the 2.4G and 5G entries, then hides the skip button when every
     * band found uses OPEN encryption. With only open bands, the user cannot skip and must submit
     * new settings. Nothing in this class shows the skip button again once it is hidden.
     */
    private void updateSkipButtonVisibility(WiFiInfoAll wiFiInfoAll) {

        // A null result or null list leaves every cached field untouched.
        if ((wiFiInfoAll == null) || (wiFiInfoAll.getWifiInfoList() == null)) {
            return;
        }
        List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
        for (WifiInfo wifiInfo : wifiInfoList) {
            // The assignment sits inside the loop, so an empty list leaves wifiInfoAll as it was.
            this.wifiInfoAll = wiFiInfoAll;
            // The 2.4G test runs first, so an entry whose index also equals the computed 5G index
            // is stored as 2.4G. get5gIndex is evaluated again on every pass over the same list.
            if (wifiInfo.getSsidIndex() == 1) { // 2g 对应 ssidIndex = 1
                wifiInfo24G = wifiInfo;
            } else if (wifiInfo.getSsidIndex() == WifiUtil.get5gIndex(wifiInfoList)) { // 5g 对应 ssidIndex 是动态变化
                wifiInfo5G = wifiInfo;
            }
        }
        // 获取 2.4g 5g wifi信息
        if (wifiInfo24G != null && wifiInfo5G != null) {
            // 都是开放加密的特殊处理
            if (wifiInfo24G.getEncrypt() == EncryptMode.OPEN && wifiInfo5G.getEncrypt() == EncryptMode.OPEN) {
                skipButton.setVisibility(View.GONE);
            }
        } else if (wifiInfo24G != null) {
            // 2.4g 开放加密的特殊处理
            if (wifiInfo24G.getEncrypt() == EncryptMode.OPEN) {
                skipButton.setVisibility(View.GONE);
            }
        } else if (wifiInfo5G != null) {
            // 5g 开放加密的特殊处理
            if (wifiInfo5G.getEncrypt() == EncryptMode.OPEN) {
                skipButton.setVisibility(View.GONE);
            }
        } else {
            // Neither band was recognised, so skip stays as it is and a later submit shows the
            // set_fail toast, unless a band is still cached from an earlier fetch.
            Logger.info(TAG, "wifiInfo24G is null and wifiInfo5G is null");
        }
    }

    /**
     * Used when the Wi-Fi password doubles as the web password: the separate web password row and
     * its rule are hidden, and the Wi-Fi rule text becomes the shared-password hint.
     */
    private void hideWebPwdSection() {
        webPwdLayout.setVisibility(View.GONE);
        webPwdRuleText.setVisibility(View.GONE);
        wifiPwdRuleText.setText(com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw);
    }

    /**
     * Reverse of hideWebPwdSection, called when the checkbox is cleared and on first display in
     * the PENDING state.
     */
    private void showWebPwdSection() {
        webPwdLayout.setVisibility(View.VISIBLE);
        webPwdRuleText.setVisibility(View.VISIBLE);
        wifiPwdRuleText.setText(com.huawei.netopen.common.R.string.web_and_wifi_pw_rul);
    }

    /**
     * Returns true only when the trimmed SSID has 1 to 32 chars and the Wi-Fi password has 8 to
     * 16, with a separate toast for each failure. Only the length failure wipes the array, since
     * the empty check has nothing to wipe. Lengths count Java chars, not bytes.
     */
    private boolean validateWifiInput(String ssid, char[] wifiPassword) {
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty);
            return false;
        }
        if (ssid.length() > 32) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.mws_wifinameoverlength);
            return false;
        }
        if (SafeCleanPwdUtil.isEmpty(wifiPassword)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            return false;
        }
        if (wifiPassword.length < MIN_WIFI_PASSWORD_LENGTH || wifiPassword.length > MAX_WIFI_PASSWORD_LENGTH) {
            SafeCleanPwdUtil.clearPwdChars(wifiPassword);
            ToastUtil.show(this, com.huawei.netopen.module.registeredusers.R.string.morefind_modifi_ontwifisetlength);
            return false;
        }
        return true;
    }

    /**
     * 免登录获取wifi信息
     */
    private void fetchWifiInfoWithoutLogin() {
        // Used when the gateway status is PENDING. Success restores the complete button's opacity
        // and re-evaluates skip, while failure opens the retry dialog.
        showWaitingScreen();
        ModuleFactory.getSDKService()
            .getWiFiInfoAllWithoutLogin(ontMac, new Callback<WiFiInfoAll>() {
                @Override
                public void handle(WiFiInfoAll wiFiInfoAll) {
                    // Opacity is restored because an earlier failure dimmed the button; its
                    // clickability was already restored when the dialog's retry was confirmed.
                    completeButton.setAlpha(1f);
                    dismissWaitingScreen();
                    updateSkipButtonVisibility(wiFiInfoAll);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, e.toString());
                    dismissWaitingScreen();
                    showSetWifiFailedDialog();
                }
            });
    }

    /**
     * 获取wifi信息
     */
    private void fetchWifiInfo() {
        // Logged-in counterpart of fetchWifiInfoWithoutLogin, chosen by loadWifiInfo for any
        // status other than PENDING, including an empty one.
        showWaitingScreen();
        ModuleFactory.getSDKService()
            .getWiFiInfoAll(ontMac, new Callback<WiFiInfoAll>() {
                @Override
                public void handle(WiFiInfoAll wiFiInfoAll) {
                    completeButton.setAlpha(1f);
                    dismissWaitingScreen();
                    updateSkipButtonVisibility(wiFiInfoAll);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, e.toString());
                    dismissWaitingScreen();
                    showSetWifiFailedDialog();
                }
            });
    }

    /**
     * 完成网关配置
     */
    private void completeGatewayConfig() {
        // Marks configuration DONE on the gateway first. Only after the SDK reports success is the
        // app-wide status updated, so a failed call leaves the local status unchanged.
        showWaitingScreen();
        // 设置GatewayConfigStatus为DONE
        final SetGatewayConfigStatusParam configStatusParam = new SetGatewayConfigStatusParam();
        configStatusParam.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService()
            .setGatewayConfigStatus(ontMac,
                false, configStatusParam, new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(SetGatewayConfigStatusResult statusResult) {
                        dismissWaitingScreen();
                        if (statusResult.isSuccess()) {
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            // goRegister decides between opening the login page to continue
                            // registration and logging in locally.
                            if (BaseApplication.getInstance().isGoRegister()) {
                                // 启动一个登录页拉起注册流程
                                IntentUtil.startLoginActivitySingleTask(OnlySettingWifiActivity.this);
                            } else {
                                // 本地登录
                                ActivityUtil.localLogin(OnlySettingWifiActivity.this);
                            }
                        } else {
                            // A non-success result sends the user to the register status check
                            // instead of showing an error.
                            Intent intent = new Intent(OnlySettingWifiActivity.this,
                                CheckGatewayRegisterStatusActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // An exception keeps the user on this page and shows a message mapped from
                        // the SDK error code.
                        ToastUtil.show(OnlySettingWifiActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                    }
                });
    }

    /**
     * Sends the SSID, Wi-Fi password and web password in one request that also marks configuration
     * DONE. Only the band the phone is connected on changes: on 5G the cached 5G entry is used,
     * otherwise the 2.4G one. The arrays become Strings before the asynchronous call, so the
     * caller can wipe them as soon as this returns.
     */
    private void submitWebPwdAndWifi(String ssid, char[] wifiPassword, char[] webPassword) {
        // Null until a fetch has cached at least one entry; in that case nothing is sent and no
        // message is shown.
        if (wifiInfoAll == null) {
            return;
        }
        WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.DONE);
        webPwdAndWifiInfo.setWebPassword(String.valueOf(webPassword));
        // 使用当前连接的 wifi 的频率波段来区分 5g/2.4g
        WifiInfo wifiInfo = WifiUtil.is5gConnectType(this) ? wifiInfo5G : wifiInfo24G;
        if (wifiInfo == null) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.set_fail));
            return;
        }
        // Dual-band combine is switched on when the gateway supports it, and encryption is forced
        // to mixed WPA2/WPA PSK whatever it was before.
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK); // 无论之前是什么加密模式 都设置为默认加密模式

        // 判断用户是否修改了wifi名称
        final boolean isNeedModify = !ssid.equals(wifiInfo.getSsid());
        final String previousSsid = wifiInfo.getSsid();

        // 开始执行提交的动作，执行进入下一个页面的动作的同时将参数传递过去
        showWaitingScreen();
        // 设置新的 ssid 和 password
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(wifiPassword));
        webPwdAndWifiInfo.setWifiInfo(wifiInfo);
        webPwdAndWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());
        ModuleFactory.getSDKService()
            .setWebpwdAndWifiInfo(ontMac, false, webPwdAndWifiInfo, new Callback<WebPwdAndWifiInfoResult>() {
                @Override
                public void handle(WebPwdAndWifiInfoResult webPwdAndWifiInfoResult) {
                    dismissWaitingScreen();
                    if (webPwdAndWifiInfoResult.isSuccess()) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessVtActivity.class);
                        intent.putExtra("onlyResetPassword", !isNeedModify);
                        intent.putExtra(OnlySettingWifiActivity.EXTRA_WIFI_INFO, wifiInfo);
                        startActivity(intent);
                    } else {
                        wifiInfo.setSsid(previousSsid);
                        ToastUtil.show(OnlySettingWifiActivity.this,
                            getString(com.huawei.netopen.common.R.string.set_fail));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    // Error code "-3" is handled exactly like a successful result and opens the
                    // success page with the same extras.
                    if ("-3".equals(e.getErrorCode())) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessVtActivity.class);
                        intent.putExtra("onlyResetPassword", !isNeedModify);
                        intent.putExtra(OnlySettingWifiActivity.EXTRA_WIFI_INFO, wifiInfo);
                        startActivity(intent);
                    } else {
                        wifiInfo.setSsid(previousSsid);
                        ToastUtil.show(OnlySettingWifiActivity.this,
                            getString(com.huawei.netopen.common.R.string.set_fail));
                    }
                }
            });
    }

    /**
     * Uses the same band choice, encryption, dual-band and SSID rollback rules as
     * submitWebPwdAndWifi, but sends only Wi-Fi settings through setWifiInfo, using the entry's
     * ssidIndex and the output of WifiUtil.filterField. The success page still receives the full
     * edited entry rather than the filtered one.
     */
    private void saveWifiSettings(String ssid, char[] wifiPassword) {
        if (wifiInfoAll == null) {
            return;
        }
        WifiInfo wifiInfo = WifiUtil.is5gConnectType(this) ? wifiInfo5G : wifiInfo24G;
        if (wifiInfo == null) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.set_fail));
            return;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // 判断用户是否修改了wifi名称
        final boolean isNeedModify = !ssid.equals(wifiInfo.getSsid());
        final String previousSsid = wifiInfo.getSsid();
        // 开始执行提交的动作，执行进入下一个页面的动作的同时将参数传递过去
        showWaitingScreen();
        // 设置新的 ssid 和 password
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(wifiPassword));
        // 过滤参数使用新生成的对象
        WifiInfo filteredWifiInfo = WifiUtil.filterField(wifiInfo);
        ModuleFactory.getSDKService()
            .setWifiInfo(ontMac, wifiInfo.getSsidIndex(), filteredWifiInfo, new Callback<SetWifiInfoResult>() {
                @Override
                public void handle(SetWifiInfoResult setWifiInfoResult) {
                    dismissWaitingScreen();
                    if (setWifiInfoResult.isSuccess()) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessVtActivity.class);
                        intent.putExtra("onlyResetPassword", !isNeedModify);
                        intent.putExtra(OnlySettingWifiActivity.EXTRA_WIFI_INFO, wifiInfo);
                        startActivity(intent);
                    } else {
                        wifiInfo.setSsid(previousSsid);
                        ToastUtil.show(OnlySettingWifiActivity.this,
                            getString(com.huawei.netopen.common.R.string.set_fail));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    // As in submitWebPwdAndWifi, "-3" takes the success route and any other code
                    // rolls back the SSID.
                    if ("-3".equals(e.getErrorCode())) {
                        Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessVtActivity.class);
                        intent.putExtra("onlyResetPassword", !isNeedModify);
                        intent.putExtra(OnlySettingWifiActivity.EXTRA_WIFI_INFO, wifiInfo);
                        startActivity(intent);
                    }else {
                        wifiInfo.setSsid(previousSsid);
                        ToastUtil.show(OnlySettingWifiActivity.this,
                            getString(com.huawei.netopen.common.R.string.set_fail));
                    }
                }
            });
    }

    /**
     * Routes an input that has passed validateWifiInput. With the checkbox on, the Wi-Fi password
     * must also pass the complexity check and is sent as both passwords. With it off, a non-empty
     * gateway status requires a separate web password of 6 to 16 chars that passes the complexity
     * check, and both go in one request; an empty status sends only the Wi-Fi settings.
     */
    private void submitWifiSettings(String ssid, char[] wifiPassword) {
        if (useAsWebPwdCheckBox.isChecked()) {
            // On a failed complexity check nothing is sent; the message reuses the shared-password
            // hint with its asterisks removed, and the array is wiped at the end of the method.
            if (!PasswordComplexCheck.checkPsdComplexValid(wifiPassword)) {
                String failMsg = getString(com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw)
                    .replace("*", "");
                ToastUtil.show(OnlySettingWifiActivity.this, failMsg);
            } else {
                // 设置用户自己登录的web密码
                BaseApplication.getInstance().setUserWebPassword(false);
                //将网关密码和wifi密码设置成一样的
                submitWebPwdAndWifi(ssid, wifiPassword, wifiPassword);
            }
        } else {
            // Read even when the status is empty and the value goes unused; it is wiped at the end
            // of this branch in both cases.
            char[] webPassword = webPwdEdit.getText()
                .toString()
                .toCharArray();
            // 网关配置状态非空时同时设置web密码
            if (!TextUtils.isEmpty(BaseApplication.getInstance()
                .getGatewayConfigStatus())) {
                if (SafeCleanPwdUtil.isEmpty(webPassword)) {
                    ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
                    return;
                }
                // Example: a 5-char or 17-char web password is rejected here, while 6 and 16 pass.
                if (webPassword.length < MIN_WEB_PASSWORD_LENGTH
                    || webPassword.length > MAX_WIFI_PASSWORD_LENGTH) {
                    SafeCleanPwdUtil.clearPwdChars(wifiPassword);
                    SafeCleanPwdUtil.clearPwdChars(webPassword);
                    ToastUtil.show(OnlySettingWifiActivity.this,
                        com.huawei.netopen.module.registeredusers.R.string.newpw_tip);
                    return;
                }
                if (!PasswordComplexCheck.checkPsdComplexValid(webPassword)) {
                    SafeCleanPwdUtil.clearPwdChars(wifiPassword);
                    SafeCleanPwdUtil.clearPwdChars(webPassword);
                    ToastUtil.show(OnlySettingWifiActivity.this,
                        com.huawei.netopen.module.registeredusers.R.string.register_wifi_pw_rule);
                    return;
                }
                //将设置的wifi密码和web密码分开
                // 设置用户自己登录的web密码
                BaseApplication.getInstance().setUserWebPassword(false);
                submitWebPwdAndWifi(ssid, wifiPassword, webPassword);
            } else {
                //修改wifi信息
                saveWifiSettings(ssid, wifiPassword);
            }
            SafeCleanPwdUtil.clearPwdChars(webPassword);
        }
        // Reached whenever the method does not return early. The submit calls have already copied
        // the password into a String, so wiping here does not change what is sent.
        SafeCleanPwdUtil.clearPwdChars(wifiPassword);
    }

    /**
     * Dims and disables the complete button while the failure dialog is open. Confirming
     * re-enables clicks and repeats the fetch chosen by the current status. No handler here
     * re-enables the button on cancel.
     */
    private void showSetWifiFailedDialog() {
        completeButton.setAlpha(DISABLED_ALPHA);
        completeButton.setClickable(false);
        new AppMessageDialog.Builder(this).setMessage(
            getString(com.huawei.netopen.module.registeredusers.R.string.set_wifi_failed_title))
            .setPositive(com.huawei.netopen.common.R.string.try_agin)
            .setNegative(com.huawei.netopen.common.R.string.cancel)
            .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    completeButton.setClickable(true);
                    // Retry uses the same fetch as the first attempt.
                    loadWifiInfo();
                }
            })
            .build()
            .show();
    }

    /**
     * Binds the views and shapes the page for the gateway status. PENDING shows the
     * use-as-web-password checkbox, unchecked, together with the web password section. Any other
     * status sets the Wi-Fi setting title and description and hides the checkbox. The method ends
     * by starting the first fetch.
     */
    private void initViews() {
        wifiNameLayout = findViewById(R.id.rl_wifi_name);
        webPwdLayout = findViewById(R.id.rl_web_pw);
        webPwdEdit = findViewById(R.id.et_web_pw);
        previewWebPwdButton = findViewById(R.id.iv_preview_web_pw);
        wifiNameEdit = findViewById(R.id.et_wifi_name);
        wifiPwdEdit = findViewById(R.id.et_wifi_pazz);
        webPwdRuleText = findViewById(R.id.tv_web_pw_rule);
        wifiPwdRuleText = findViewById(R.id.tv_wifi_pw_rule);
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        clearSsidButton = findViewById(R.id.iv_clear);
        previewPwdButton = findViewById(R.id.iv_preview_pw);
        skipButton = findViewById(R.id.tv_skip);
        completeButton = findViewById(R.id.tv_completed);
        useAsWebPwdCheckBox = findViewById(R.id.cb_use_as_web);
        TextView tvTitle = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_title);
        TextView tvDescription = findViewById(R.id.tv_description);
        if (GatewayConfigStatus.PENDING.getValue()
            .equals(BaseApplication.getInstance()
                .getGatewayConfigStatus())) {
            // The checkbox is set before setListeners attaches its listener, so no change callback
            // fires and the section must be shown explicitly.
            useAsWebPwdCheckBox.setChecked(false);
            useAsWebPwdCheckBox.setVisibility(View.VISIBLE);
            showWebPwdSection();
        } else {
            tvTitle.setText(com.huawei.netopen.common.R.string.wifi_setting);
            tvDescription.setText(R.string.register_change_wifi_set_tip);
            useAsWebPwdCheckBox.setVisibility(View.GONE);
            useAsWebPwdCheckBox.setChecked(false);
            // This branch neither shows nor hides the web password row, so its visibility stays as
            // the layout defines it.
            wifiPwdRuleText.setText(com.huawei.netopen.common.R.string.web_and_wifi_pw_rul);
        }
        loadWifiInfo();
    }

    /**
     * Uses the same status test as initViews, so the first fetch and every retry use the SDK call
     * that matches the current status.
     */
    private void loadWifiInfo() {
        if (GatewayConfigStatus.PENDING.getValue()
            .equals(BaseApplication.getInstance()
                .getGatewayConfigStatus())) {
            fetchWifiInfoWithoutLogin();
        } else {
            fetchWifiInfo();
        }
    }

    private void setListeners() {
        clearSsidButton.setOnClickListener(view -> wifiNameEdit.setText(""));
        previewWebPwdButton.setOnClickListener(view -> toggleWebPwdVisibility());
        // Checking the box hides the web password section and shows the shared-password hint;
        // unchecking restores the separate section.
        useAsWebPwdCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked == true) {
                hideWebPwdSection();
            } else {
                showWebPwdSection();
            }
        });
        previewPwdButton.setOnClickListener(view -> toggleWifiPwdVisibility());
        backButton.setOnClickListener(view -> finish());
        // The web-password flag is set false when the checkbox is on, and true when the status is
        // non-empty and the checkbox is off; otherwise it keeps its earlier value. If
        // isShouldSetUserWebPassword then reports true, the web password page opens. Otherwise a
        // non-empty status completes gateway config when goLocalLogin or goRegister is set, or
        // else opens the register status check. An empty status goes to the family network status
        // page.
        skipButton.setOnClickListener(view -> {
            if (useAsWebPwdCheckBox.isChecked()) {
                BaseApplication.getInstance()
                    .setUserWebPassword(false);
            }
            if (!TextUtils.isEmpty(BaseApplication.getInstance()
                .getGatewayConfigStatus())) {
                if (!useAsWebPwdCheckBox.isChecked()) {
                    BaseApplication.getInstance()
                        .setUserWebPassword(true);
                }
            }
            if (BaseApplication.getInstance()
                .isShouldSetUserWebPassword()) {
                startActivity(new Intent(this, SetUserWebPasswordActivity.class));
            } else {
                if (!TextUtils.isEmpty(BaseApplication.getInstance()
                    .getGatewayConfigStatus())) {
                    if (BaseApplication.getInstance()
                        .isGoLocalLogin() || BaseApplication.getInstance()
                        .isGoRegister()) {
                        completeGatewayConfig();
                    } else {
                        // 单独的激活流程
                        Intent intent = new Intent(this, CheckGatewayRegisterStatusActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // 直接跳转家庭网络状态页面
                    ModuleFactory.getHomeModule()
                        .goToFamilyNetworkStatusActivity(this);
                }
            }
        });
        // The SSID is trimmed before validation and submission, so leading and trailing spaces are
        // not sent from here. The password is read untrimmed, but the watcher has already removed
        // its spaces.
        completeButton.setOnClickListener(view -> {
            String ssid = wifiNameEdit.getText()
                .toString()
                .trim();
            char[] wifiPassword = wifiPwdEdit.getText()
                .toString()
                .toCharArray();
            if (validateWifiInput(ssid, wifiPassword)) {
                submitWifiSettings(ssid, wifiPassword);
            }
        });
    }
}
