/*
 * Runs the sign-in screen: it binds the account and password fields, asks for storage and location
 * permissions, and sends the credentials through the SDK login call. A successful login may first
 * re-initialise the SDK against the server domain the cloud returns and log in again; it then
 * saves the profile to preferences, checks the privacy statement version and hands off to
 * LoginNavigator. Registration loads cloud features, shows a privacy page and then searches the
 * local gateway to pick the next screen. navigateToStep lets only one of the search result and a
 * three-second timer open a screen until onResume clears its flag. Login errors with code -2 or -3
 * also fall back to a gateway search, whose status picks a choice dialog.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import com.huawei.netopen.module.login.activity.RegionListActivity;
import com.huawei.netopen.module.login.activity.LocalLoginActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.huawei.linkhome.R;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.permission.PermissionCallback;
import com.huawei.netopen.homenetwork.common.permission.PermissionChecker;
import unnamed.PermissionRequester;
import com.huawei.netopen.homenetwork.common.session.SessionManager;
import com.huawei.netopen.homenetwork.common.status.StatusReporter;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.ActivityNavigator;
import com.huawei.netopen.homenetwork.common.utils.AppInfoUtils;
import com.huawei.netopen.homenetwork.common.utils.ConnectionUtils;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.common.utils.EditTextUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.JsonUtils;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.PhoneUtils;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.homenetwork.common.utils.SettingsIntentUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import unnamed.MainThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.callback.ConfirmCallback;
import com.huawei.netopen.homenetwork.common.view.callback.ItemClickCallback;
import com.huawei.netopen.homenetwork.common.view.web.DialogBuilder;
import unnamed.LoadingDialog;
import com.huawei.netopen.homenetwork.login.navigation.LoginNavigator;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
import com.huawei.netopen.module.login.activity.AreaListActivity;
import com.huawei.netopen.homenetwork.main.MainManager;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.module.mysetting.activity.LanguageActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyPasswordActivity;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements the BaseHandler callback for account-list messages and PermissionCallback for the
 * permission request it starts. Setup begins in initView, which must bind the views before it
 * attaches listeners.
 */
public class LoginActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, PermissionCallback {
    public static final String ERROR_CODE_INVALID_DATA = "1013";
    public static final String LOGIN_TYPE_PHONE = "1";

    /**
     * Error code whose message carries the remaining lock time. The login error handler parses it
     * separately, and the same code picks the plain message when parsing fails.
     */
    public static final String ACCOUNT_LOCKED_CODE = "105";

    /**
     * Passed to setAppState once saveLoginInfo has written the profile fields.
     */
    public static final int CODE_LOGIN_RESULT = 1;

    /**
     * Request code whose OK result may fill the password and account fields from the returned
     * extras.
     */
    public static final int REQUEST_CODE_LOGIN = 1;

    /**
     * Request codes 16, 18 and 20, the literal 49 used for the area list, and REQUEST_CODE_LOGIN
     * must stay distinct, because onActivityResult tests each of them in its own if block.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 16;

    private static final int REQUEST_LOCATION_PERMISSION = 17;

    private static final int REQUEST_APP_SETTINGS = 18;

    private static final int REQUEST_REGION = 20;

    /**
     * Floor for the lock-minutes figure, so a few remaining seconds do not show as 0.0. For
     * example, 3 seconds is 0.05 minutes and is raised to 0.1.
     */
    private static final float MIN_LOCK_MINUTES = 0.1f;

    /**
     * Step ids set to 1, 2 and 3 in the constructor. They must match the case labels in
     * navigateToStep: 1 and 2 open the no-connection screen and 3 opens the normal connection
     * screen.
     */
    private final int firstStep, secondStep, thirdStep;
    String[] countryCodes = new String[]{COUNTRY_CODE_CN, COUNTRY_CODE_HK, COUNTRY_CODE_SP, COUNTRY_CODE_SA, COUNTRY_CODE_FR, COUNTRY_CODE_ME};
    Context appContext;
    /**
     * Second loading dialog, opened by a long press on the logo. Its confirm action reloads the
     * cloud features without showing the privacy page.
     */
    LoadingDialog loadingDialog2;
    private ImageView logoImage;
    private ImageView deleteAccountButton;
    private Button loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private TextView localManagerButton;
    /**
     * Holds the step routeByGateway has just chosen before it is passed to navigateToStep.
     */
    private int nextStep;
    /**
     * Set by the first navigateToStep call and cleared in onResume. This stops the gateway search
     * result and the splash timer from both opening a screen while this activity is in the
     * background.
     */
    boolean navigationPending;
    /**
     * 账号输入框
     */
    private EditText accountInput;

    /**
     * 密码输入框
     */
    private EditText passwordInput;

    private ImageView clearAccountButton;

    private ImageView clearAllButton;

    private TextView changeLanguageText;

    private View changeLanguageView;

    private ImageView backButton;

    private TextView areaNumText;

    private View modifyLocationView;

    private TextView modifyLocationText;

    private String areaId;

    private EditText phoneInput;

    private EditText phonePasswordInput;

    private TextInputLayout accountInputLayout;

    private TextInputLayout passwordInputLayout;

    /**
     * Accounts that callBack reads when a message selects an index. initView creates it empty.
     */
    private List<Map<String, String>> accountList;

    private ImageView showPasswordToggle;

    private TextView loginTypeSwitch;

    /**
     * "0" shows accountInput with passwordInput; "1" (LOGIN_TYPE_PHONE) shows phoneInput with
     * phonePasswordInput. It is restored from LAST_LOGIN_TYPE, defaults to "0", and is saved again
     * on each login.
     */
    private String loginType;

    /**
     * Remembered values read from preferences when the views are bound. updateLoginTypeView
     * pre-fills savedPhone into accountInput and savedUserAccount into phoneInput.
     */
    private String savedAccount;

    private String savedUserAccount;

    private String savedPhone;

    private View accountLayout;

    private int exitCount = 0;

    /**
     * True from the moment a login returns a new server domain until the repeat login resolves it
     * or SDK re-initialisation fails. It stops onLoginSuccess from starting a second switch, and
     * it makes any login error report a server-category error.
     */
    private boolean switchingServer = false;

    private LoginInfo loginInfo;

    /**
     * 设备首次开机配置状态：Done-已配置，Pending-未配置
     */
    private String initConfigStatus;

    /**
     * Copied from the found gateway by searchGatewayForLogin and passed to LocalLoginActivity as
     * isOnlyPwdAuth.
     */
    private boolean onlyPwdAuth;

    /**
     * 平台连接状态：Connected-已连接
     */
    private String platConnStatus;

    /**
     * Fallback timer for routeByGateway. It is null when not running, so startSplashTimer never
     * starts a second one.
     */
    private CountDownTimer splashTimer;

    private static final String TAG5 = LoginActivity.class.getName();

    private static final String COUNTRY_CODE_CN = "CH";

    private static final String COUNTRY_CODE_HK = "HK";

    private static final String COUNTRY_CODE_SP = "SP";

    private static final String COUNTRY_CODE_SA = "SA";

    private static final String COUNTRY_CODE_ME = "ME";

    private static final String COUNTRY_CODE_FR = "FR";

    private static final String COUNTRY_CODE_EXP = "EXP";

    /**
     * Demo credentials. autoDemoLogin uses them in demo mode, and onLoginSuccess marks the session
     * as a trial only when both the account and the password match them exactly.
     */
    private static final String DEMO_ACCOUNT = "12345678901";

    private static final String DEMO_PASSWORD = "Demo_1234";

    /**
     * The splash timer runs for 3000 ms with 1000 ms ticks. The ticks do nothing; only onFinish
     * acts.
     */
    private static final long SPLASH_DELAY_MS = 3000L;

    private static final long TICK_INTERVAL_MS = 1000L;

    /**
     * Static, so every instance shares the double back-press window. It is true for two seconds
     * after the first press.
     */
    private static Boolean exitPending = false;

    public LoginActivity() {
        this.firstStep = 1;
        this.secondStep = 2;
        this.thirdStep = 3;
    }

    /**
     * Builds the dialog once and resets it on later calls, so repeated long presses reuse one
     * instance.
     */
    private void showLoading2() {
        if (this.loadingDialog2 == null) {
            this.loadingDialog2 = new LoadingDialog(this).build().setCancelable(true).setCanceledOnTouchOutside(true)
                    .setOnConfirmListener(() -> loadCloudFeatures());
        } else {
            this.loadingDialog2.reset();
        }
        this.loadingDialog2.show();
    }

    /**
     * The result arrives through PermissionRequester in onRequestPermissionsResult, then reaches
     * onPermissionGranted or onPermissionDenied with code 16. A grant leads to autoDemoLogin.
     */
    private void requestStoragePermissions() {
        PermissionRequester.with(this).requestCode(REQUEST_STORAGE_PERMISSION).permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}).callback(this).request();
    }

    /**
     * Reads the selected area id from preferences and loads a bundled HTML privacy page chosen by
     * the current language. The area's display name and id go in as query parameters: for id FR
     * the query ends with CountryArea=FR, and StroageCountry holds the France string. Agreeing
     * continues to onPrivacyAgreed; cancelling only dismisses the dialog.
     */
    private void showPrivacyDialog() {
        String areaId = PreferenceStore.getString("SELECT_AREA_ID");
        String url = String.format("file:///android_asset/privacy/html/index_%s.html", LocaleUtils.getLanguage()) + "?StroageCountry=" + getAreaName(areaId) + "&CountryArea=" + areaId;
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(null).setBackgroundColor(Color.parseColor("#ffffff"))
                .setUrl(url)
                .setPositiveButton(getResources().getString(R.string.agree),
                        (dialog, which) -> onPrivacyAgreed(dialog, which)).setNegativeButton(getResources().getString(R.string.cancel), (dialog, witch) -> dismissDialog(dialog, witch));
        Dialog mDialog = dialogBuilder.create(true, true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Sizes the dialog to the full display width and to the display height minus the status
        // bar. When the platform has no status_bar_height dimension, nothing is subtracted.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0;
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.width = d.getWidth();
        layoutParams.height = d.getHeight() - statusBarHeight;
        mDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Picks the next screen from the local gateway search. No network gives step 1 at once. An
     * empty list, a list with no MAC, or a search error gives step 2. The first gateway with a
     * non-empty MAC is stored and gives step 3, with its model and status in the bundle. The
     * splash timer started here sends step 1 after three seconds if the search has not answered,
     * and navigationPending drops whichever of the two arrives second.
     */
    private void routeByGateway() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            nextStep = firstStep;
            navigateToStep(nextStep, null);
            return;
        }

        startSplashTimer();
        showLoading();
        ModuleFactory.getUserSDKService().searchGateway(new Callback() {
            public void onGatewaysFound(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways.isEmpty()) {
                    nextStep = secondStep;
                    navigateToStep(nextStep, null);
                    CallbackLogger.info(TAG5, "searchGateway isEmpty");
                } else {
                    // Only the first gateway with a MAC is used. The return ends both the loop and
                    // the fall-through to step 2.
                    for (SearchedUserGateway gateway : searchedUserGateways) {
                        String currentMac = gateway.getDeviceMac();
                        if (!StringUtils2.isEmpty(currentMac)) {
                            PreferenceStore.putString("LOCAL_ONT_MAC", currentMac);
                            PreferenceStore.putString("last_cloud_mac", currentMac);
                            nextStep = thirdStep;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isWiFiConnect", true);
                            bundle.putString("ontType", gateway.getModel());
                            bundle.putString("initConfigStatus;", gateway.getInitConfigStatus());
                            bundle.putString("PlatConnStatus", gateway.getPlatConnStatus());
                            BaseApplication.getInstance().setIsMultiPack(gateway.isMultiPack());
                            navigateToStep(nextStep, bundle);
                            return;
                        }
                    }
                    nextStep = secondStep;
                    navigateToStep(nextStep, null);
                }
            }

            @Override
            public void exception(ActionException e) {
                nextStep = secondStep;
                navigateToStep(nextStep, null);
                CallbackLogger.info(TAG5, "searchGateway," + e.getErrorCode() + "----" + e.getErrorMessage());
            }

            @Override
            public void handle(Object obj) {
                onGatewaysFound((List<SearchedUserGateway>) obj);
            }
        });
    }

    /**
     * onFinish clears the field before navigating, so a later routeByGateway call can create a new
     * timer. If a search result navigates first, the timer keeps running, and navigationPending
     * drops its onFinish call unless onResume has already cleared the flag.
     */
    private void startSplashTimer() {
        if (this.splashTimer == null) {
            this.splashTimer = new CountDownTimer(SPLASH_DELAY_MS, TICK_INTERVAL_MS) {

                @Override
                public void onFinish() {
                    if (splashTimer != null) {
                        splashTimer = null;
                    }
                    navigateToStep(firstStep, null);
                }

                @Override
                public void onTick(long l) {
                }
            };
            this.splashTimer.start();
        }
    }

    // 解除进程绑定的网络
    private void unbindProcessFromNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and up, bindProcessToNetwork(null) drops the binding; on API 21 and 22, the
        // static setProcessDefaultNetwork(null) does; below 21 nothing is done. onResume calls
        // this when LocalLoginActivity has left the process bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 23 following is to unbind process from network
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }


    /**
     * Steps 1 and 2 both open OnlyConnectNoActivity with no extras.
     */
    private void openOnlyConnectNo() {
        Intent intent = new Intent(this, OnlyConnectNoActivity.class);
        this.startActivity(intent);
    }

    private void openOnlyConnectNoRetry() {
        Intent intent = new Intent(this, OnlyConnectNoActivity.class);
        this.startActivity(intent);
    }

    /**
     * Runs after the storage permission is granted or a region is picked. It sets up storage
     * folders, logging, crash handling and MainManager. Only in demo mode does it then switch to
     * loginType "0", fill in the demo credentials and log in through the normal validation path.
     */
    private void autoDemoLogin() {
        BaseApplication.getInstance().initStorageDirs();
        BaseApplication.getInstance().initLogConfig();
        BaseApplication.getInstance().initCrashHandler();
        MainManager.getInstance().initAfterPermissionGranted();
        if (BaseApplication.getInstance().isDemoMode()) {
            loginType = "0";
            accountInput.setText(DEMO_ACCOUNT);
            passwordInput.setText(DEMO_PASSWORD);
            validateAndLogin(DEMO_ACCOUNT, DEMO_PASSWORD);
        }
    }

    /**
     * Uses the intent from SettingsIntentUtils when that is supported, and returns without opening
     * anything if no activity resolves it. Otherwise it opens this app's details page, and if that
     * activity is missing it falls back to the general applications list. The result comes back as
     * REQUEST_APP_SETTINGS, where the storage permissions are checked again.
     */
    private void openAppSettings() {
        Intent intent;
        if (SettingsIntentUtils.isSupported()) {
            intent = SettingsIntentUtils.getPermissionIntent(this);
            if (!SettingsIntentUtils.canResolve(this, intent)) {
                return;
            }
        } else {
            try {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + getPackageName())), REQUEST_APP_SETTINGS);
                return;
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            }
        }
        startActivityForResult(intent, REQUEST_APP_SETTINGS);
    }

    /**
     * 检测网关，进入配置或注册页面
     */
    private void checkLocalGateway() {
        showLoading();
        ModuleFactory.getUserSDKService().searchGateway(new Callback() {
            public void onGatewaysFound(List<SearchedUserGateway> userGateways) {
                hideLoading();
                // The first gateway with a non-empty MAC decides. Its MAC is saved under three
                // preference keys and through ConnectionUtils. A Pending first-boot status then
                // sets the app status to Pending and opens the router configuration screen; any
                // other status opens registration. An empty list, or one with no MAC, only shows a
                // toast; a search error goes to registration.
                for (SearchedUserGateway gateway : userGateways) {
                    String currentMac = gateway.getDeviceMac();
                    if (!StringUtils2.isEmpty(currentMac)) {
                        PreferenceStore.putString("mac", currentMac);
                        PreferenceStore.putString("last_cloud_mac", currentMac);
                        PreferenceStore.putString("LOCAL_ONT_MAC", currentMac);
                        ConnectionUtils.saveGatewayMac(currentMac);
                        if ("Pending".equals(gateway.getInitConfigStatus())) {
                            // 获取mac,需要跳转到配置页面
                            BaseApplication.getInstance().setInitConfigStatus("Pending");
                            Intent intent = new Intent(LoginActivity.this, ConfigurationRouterVtActivity.class);
                            startActivity(intent);
                        } else {
                            openRegister();
                        }
                        return;
                    }
                }
                ToastUtil.show(getApplicationContext(), R.string.check_local_tip);
            }

            @Override
            public void exception(ActionException error) {
                hideLoading();
                openRegister();
            }

            @Override
            public void handle(Object obj) {
                onGatewaysFound((List<SearchedUserGateway>) obj);
            }
        });
    }

    private void openRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterByUserNameActivity.class);
        LoginActivity.this.startActivity(intent);
    }

    /**
     * Decides whether the privacy statement must be signed again. When the download version is
     * blank it falls back to the local one: a local "1.0" with no download version compares the
     * app's current version against "1.0" twice. With a stored local version and positive
     * compareVersion results against both, the update dialog is shown here. Otherwise a blank
     * local version is first set to the current one, MainManager is asked, and handleVersionCheck
     * takes the answer.
     */
    private void checkPrivacyAndVersion() {
        String localPrivacyVersion = PreferenceStore.getString("local_version");
        String getPrivacyVersion = PreferenceStore.getString("download_version");
        String currentLocalVersion = BaseApplication.getInstance().getPrivacyVersion();
        if (TextUtils.isEmpty(getPrivacyVersion)) {
            getPrivacyVersion = localPrivacyVersion;
        }
        CallbackLogger.debug(TAG5, "isNeedPrivacySign:localVersion=" + localPrivacyVersion + " downloadVersion=" + getPrivacyVersion
                + " currentLocalVersion=" + currentLocalVersion);
        if (!TextUtils.isEmpty(localPrivacyVersion) && SystemUtils.compareVersion(currentLocalVersion, localPrivacyVersion) > 0
                && SystemUtils.compareVersion(currentLocalVersion, getPrivacyVersion) > 0) {
            hideLoading();
            // Cancel counts as rejecting the privacy statement. Confirm signs it, and
            // PrivacyStatementCallback navigates only if signing succeeds.
            DialogUtils.showPrivacyUpdateDialog(this, new ConfirmCallback() {
                @Override
                public void onCancel() {
                    PrivacyManager.getInstance().onPrivacyRejected(LoginActivity.this);
                    hideLoading();
                }

                @Override
                public void onConfirm() {
                    showLoading();
                    MainManager.getInstance().signPrivacyStatement(true, new PrivacyStatementCallback(currentLocalVersion));
                }
            });
        } else {
            if (TextUtils.isEmpty(localPrivacyVersion)) {
                PreferenceStore.putString("local_version", currentLocalVersion);
            }
            MainManager.getInstance().checkPrivacyUpdate(isNeedUpdate -> handleVersionCheck(isNeedUpdate));
        }
    }

    /**
     * Used after the update dialog shown by handleVersionCheck. Unlike PrivacyStatementCallback,
     * it navigates on every signing result whether or not it succeeded; only the success case is
     * logged. An error shows a toast and stays on this screen.
     */
    private class PrivacySignedCallback implements Callback {
        public void onPrivacySigned(SignedStatementResult signedStatementResult) {
            hideLoading();
            LoginNavigator.getInstance().navigate(LoginActivity.this, loginInfo);
            if (signedStatementResult.isSuccess()) {
                CallbackLogger.debug(TAG5, "sign privacy statement success");
            }
            MainManager.getInstance().onPrivacyStatementSigned();
        }

        @Override
        public void exception(ActionException e) {
            hideLoading();
            ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            CallbackLogger.debug(TAG5, "" + e.getMessage());
        }

        @Override
        public void handle(Object obj) {
            onPrivacySigned((SignedStatementResult) obj);
        }
    }

    private static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Reached from login when the SDK reports code -2 or -3. With a network, the local gateway is
     * searched to explain the failure. Without one, loading is hidden and a generic error toast is
     * shown.
     */
    private void checkNetworkThenSearch() {
        if (NetworkUtils.isNetworkConnected(this)) {
            searchGatewayForLogin();
        } else {
            hideLoading();
            ToastUtil.show(this.appContext, R.string.error__3);
        }
    }

    /**
     * Only the first gateway with a non-empty MAC is used. Its MAC is saved, its first-boot
     * status, platform link status and password-only flag are copied into fields, and
     * showGatewayStatus picks a dialog. An empty list or an error shows a toast. A non-empty list
     * in which no gateway has a MAC ends with loading hidden and nothing else shown.
     */
    private void searchGatewayForLogin() {
        ModuleFactory.getUserSDKService().searchGateway(new Callback() {
            public void onGatewaysFound(List<SearchedUserGateway> userGateways) {
                hideLoading();
                if (!userGateways.isEmpty()) {
                    Log.i(TAG5, "userGatewayList = " + userGateways.size());
                    for (SearchedUserGateway gateway : userGateways) {
                        final String currentMac = gateway.getDeviceMac();
                        if (!StringUtils2.isEmpty(currentMac)) {
                            Log.i(TAG5, "searchGateway mac = " + gateway.getDeviceMac());
                            PreferenceStore.putString("LOCAL_ONT_MAC", currentMac);
                            PreferenceStore.putString("last_cloud_mac", currentMac);
                            initConfigStatus = gateway.getInitConfigStatus();
                            platConnStatus = gateway.getPlatConnStatus();
                            onlyPwdAuth = gateway.isOnlyPwdAuth();
                            showGatewayStatus();
                            return;
                        }
                    }
                } else {
                    ToastUtil.show(LoginActivity.this, R.string.error__3);
                    CallbackLogger.info(TAG5, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException error) {
                hideLoading();
                ToastUtil.show(LoginActivity.this.appContext, R.string.error__3);
                CallbackLogger.info(TAG5, "searchGateway," + error.getErrorCode() + "----" + error.getErrorMessage());
            }

            @Override
            public void handle(Object obj) {
                onGatewaysFound((List<SearchedUserGateway>) obj);
            }
        });
    }

    /**
     * Chooses the dialog from initConfigStatus and platConnStatus. "Pending" offers local login or
     * Wi-Fi settings. A blank status, or "Done" without "Connected", offers the same two actions
     * under another title. "Done" with "Connected" shows the timeout dialog. Any other status, for
     * example "Unknown", only shows the generic error toast.
     */
    private void showGatewayStatus() {
        if ("Pending".equals(initConfigStatus)) // 设备未配置，提示用户进行本地登录或修改路由器wifi
        {
            showStatusDialog(R.string.search_gateway_satatus_pending, new String[]{
                    getString(R.string.search_gateway_local_login), getString(R.string.search_gateway_change_wifi)});
        } else if (TextUtils.isEmpty(initConfigStatus) || ("Done".equals(initConfigStatus)
                && !"Connected".equals(platConnStatus))) // 设备已配置，平台未连接，提示用户进行本地登录检查或修改路由器wifi
        {
            showStatusDialog(R.string.search_gateway_satatus_done_or_disconnect, new String[]{
                    getString(R.string.search_gateway_locallogin_check), getString(R.string.search_gateway_change_wifi)});
        } else if (!TextUtils.isEmpty(initConfigStatus) && ("Done".equals(initConfigStatus)
                && "Connected".equals(platConnStatus))) // 设备已配置，平台已连接，提示用户联网超时
        {
            showTimeoutDialog(R.string.search_gateway_satatus_timeout, new String[]{
                    getString(R.string.search_gateway_locallogin_manager), getString(R.string.search_gateway_login)});
        } else {
            ToastUtil.show(this, R.string.error__3);
        }
    }

    /**
     * Passes the flag copied by the last gateway search; it is false if no search has set it.
     */
    private void openLocalLogin() {
        Intent intent = new Intent(this, LocalLoginActivity.class);
        intent.putExtra("isOnlyPwdAuth", onlyPwdAuth);
        this.startActivity(intent);
    }

    private void openWifiSettings() {
        this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Confirm action of the logo's loading dialog: reloads the cloud features and skips the
     * privacy page.
     */
    private void loadCloudFeatures() {
        onConfClick(false);
    }


    /**
     * Runs on the executor thread two seconds after the first back press, which closes the exit
     * window.
     */
    private static void resetExitFlag() {
        exitPending = false;
    }

    /**
     * Hides loading first, so every call clears the indicator even when it is then ignored. After
     * the first call, navigationPending blocks later calls until onResume. An unknown step still
     * sets the flag but opens nothing.
     */
    private void navigateToStep(int step, Bundle bundle) {
        this.hideLoading();
        if (navigationPending) {
            return;
        }
        this.navigationPending = true;
        switch (step) {
            case 1:
                this.openOnlyConnectNoRetry();
                break;
            case 2:
                this.openOnlyConnectNo();
                break;
            case 3:
                this.openOnlyConnectNormal(bundle);
                break;
            default:
        }
    }

    /**
     * Item 0 opens local login and item 1 opens the system Wi-Fi settings; cancelling does
     * nothing.
     */
    private void showStatusDialog(int titleResId, String[] choiceLabels) {
        DialogUtils.showListDialog(this, this.getString(titleResId), choiceLabels, new ItemClickCallback() {
            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    openLocalLogin();
                } else if (which == 1) {
                    openWifiSettings();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int witch) {
        dialog.dismiss();
    }

    /**
     * Tells LanguageActivity it was opened from login. restartApp hides the text view that
     * triggers this.
     */
    private void openLanguage(View view) {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("FROM_LOGIN", "LOGIN");
        this.startActivity(intent);
    }

    /**
     * Handles clicks on the comeback_main view (region list), the clear-account icon, and the
     * login, register, forgot password and local manager buttons. Cases that break share the
     * startActivity call at the end; cases that return act on their own. Login takes the trimmed
     * account and password from the field pair for loginType, leaves guest and register modes, and
     * validates. Register leaves guest mode, enters register mode, and loads cloud features before
     * the privacy page.
     */
    public class ViewClickListener implements View.OnClickListener {
        /**
         * On Click function
         *
         * @param view The view that was clicked
         */
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.comeback_main:
                    intent = new Intent(LoginActivity.this, RegionListActivity.class);
                    intent.putExtra("isFromLogin", true);
                    break;
                case R.id.login_button:
                    String loginAccount;
                    EditText passwordField;

                    // 区分手机号码登录还是用户名登录
                    if (TextUtils.equals(loginType, "0")) {
                        loginAccount = accountInput.getText().toString().trim();
                        passwordField = passwordInput;
                    } else {
                        loginAccount = phoneInput.getText().toString().trim();
                        passwordField = phonePasswordInput;
                    }
                    String loginPassword = passwordField.getText().toString().trim();
                    BaseApplication.getInstance().setGuestMode(false);
                    BaseApplication.getInstance().setGoRegister(false);
                    validateAndLogin(loginAccount, loginPassword);
                    return;
                case R.id.register_button:
                    PreferenceStore.putBoolean("isFromTrial", false);
                    BaseApplication.getInstance().setGuestMode(false);
                    BaseApplication.getInstance().setGoRegister(true);
                    LoginActivity.this.onConfClick(true);
                    return;
                case R.id.forgetPassword_button:
                    intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                    intent.putExtra("From", "Findpwd");
                    break;
                case R.id.login_img_delete:
                    accountInput.setText("");
                    return;
                case R.id.local_manager_button:
                    PreferenceStore.putBoolean("isFromTrial", false);
                    BaseApplication.getInstance().setGoRegister(false);
                    startActivity(new Intent(LoginActivity.this, LocalLoginActivity.class));
                    return;
                default:
                    return;
            }
            startActivity(intent);
        }

    }

    /**
     * Shows the clear icon when the account field gains focus and already has text. Losing focus
     * leaves the icon as the text watcher last set it.
     */
    private void onAccountFocusChanged(View view, boolean hasFocus) {
        EditText accountField = (EditText) view;
        if (hasFocus) {
            if (accountField.getText().toString().length() > 0) {
                clearAccountButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isDefaultAccount is stored as "1" or "0". The app state is set only after all profile fields
     * are written.
     */
    private void saveLoginInfo(LoginInfo loginInfo) {
        boolean isDefaultAccount = loginInfo.isDefaultAccount();
        PreferenceStore.putString("isDefaultAccount", isDefaultAccount ? "1" : "0");
        CallbackLogger.info(TAG5, "isDefaultAccount =" + isDefaultAccount);
        PreferenceStore.putString("userAccount", loginInfo.getUserAccount());
        PreferenceStore.putString("nickName", loginInfo.getNickname());
        PreferenceStore.putString("phone", loginInfo.getPhone());
        PreferenceStore.putString("email", loginInfo.getEmail());
        setAppState(CODE_LOGIN_RESULT);
    }

    /**
     * Works in three phases. A domain that is non-blank, not the text "null", and different from
     * both the current server address and OLD_SERVERIP starts a switch: switchingServer is set,
     * the SDK is re-initialised for that domain, and InternalHwAuthCallback runs the login again.
     * A domain equal to either known server shows a category error, sets SERVERIP back to the old
     * value and stops. Otherwise a finished switch records the old and new servers, and the
     * account data is saved.
     */
    private void onLoginSuccess(LoginInfo loginInfo, String account, String password, String phoneArea) {
        this.loginInfo = loginInfo;
        String serverDomain = loginInfo.getDomain();
        String degbugDomain = NetworkUtils.getServerAddress();
        String oldServerDoamin = BaseSharedPreferences.getString("OLD_SERVERIP");

        if (!StringUtils2.isEmpty(serverDomain) && !serverDomain.equalsIgnoreCase("null")
                && !serverDomain.equals(degbugDomain) && !serverDomain.equals(oldServerDoamin)
                && !this.switchingServer) {
            switchingServer = true;
            initHwAuth(serverDomain);
            return;
        }

        if (!StringUtils2.isEmpty(serverDomain) && !serverDomain.equalsIgnoreCase("null")
                && (serverDomain.equals(degbugDomain) || serverDomain.equals(oldServerDoamin))) {
            ToastUtil.show(this, getString(R.string.logo_catogory_error));
            PreferenceStore.putString("SERVERIP", oldServerDoamin);
            hideLoading();
            return;
        }

        if (switchingServer) {
            switchingServer = false;
            BaseSharedPreferences.setString("OLD_SERVERIP", degbugDomain);
            PreferenceStore.putString("SERVERIP", serverDomain);
        }

        CallbackLogger.debug(TAG5, "gatewayList size = " + loginInfo.getGatewayInfoList().size());

        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        PreferenceStore.putString("isDeveloper", loginBean.isDeveloper() ? "0" : "1");
        boolean isFromTrial = false;
        if (account.equals(DEMO_ACCOUNT) && password.equals(DEMO_PASSWORD)) {
            isFromTrial = true;
        }
        PreferenceStore.putBoolean("isFromTrial", isFromTrial);
        SystemUtils.setLocalMode(false);

        // When the account ID differs from the stored one, the account-change and gateway-refresh
        // flags are raised before the new ID is stored.
        if (!loginBean.getAccountID().equals(PreferenceStore.getString("accountID"))) {
            BaseApplication.getInstance().setAccountChanged(true);
            BaseApplication.getInstance().setNeedRefreshGateway(true);
        }
        PreferenceStore.putString("accountID", loginBean.getAccountID());

        MainThreadUtils.execute(() -> setSessionAccount(account));

        // 保存登录账号、账号区号
        PreferenceStore.putString("account", account);
        PreferenceStore.putString("area_id", phoneArea);
        PreferenceStore.putString("phone_area_id", phoneArea);

        // 保存登录信息
        saveLoginInfo(loginInfo);

        // An account still on an auto-created password gets the modify-password dialog and stops
        // here. Any other account saves its bound gateway list as JSON and moves on to the privacy
        // check, which ends in navigation.
        if (!loginInfo.isDefaultPassword()) {
            SystemUtils.saveLocalMode(BaseApplication.getInstance(), false);
            PreferenceStore.putString("bindFamilyList", JsonUtils.toJson(loginInfo.getGatewayInfoList()));
            checkPrivacyAndVersion();
        } else {
            showDefaultPasswordDialog();
        }
    }

    /**
     * Checks run in order, and each failure hides loading and shows one toast: empty account,
     * empty password, then, for loginType "0" in areas that need it, an invalid phone number.
     * Passing every check clears cached login data through playExitAnimation before login is
     * called. Demo login and the server-switch repeat also come through here.
     */
    private void validateAndLogin(String account, String password) {
        if (account.isEmpty()) {
            ToastUtil.show(this, R.string.error_007);
            hideLoading();
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.show(this, R.string.password_cannot_empty);
            hideLoading();
            return;
        }
        if (TextUtils.equals(loginType, "0") && SystemUtils.needPhoneCheck(areaId) && !SystemUtils.isValidPhoneNumber(account)) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            hideLoading();
            return;
        }
        playExitAnimation();
        login(account, password);
    }

    /**
     * The area code is read from its label at call time. With area codes enabled and loginType
     * "0", PhoneUtils joins it onto the account. The result callback checks password expiry first:
     * with a warning threshold of "7" and 5 days left, the expiry dialog appears; its cancel
     * continues the login and its confirm opens password change instead. With 10 days left, the
     * login goes straight to onLoginSuccess. The threshold must be numeric, because
     * Integer.valueOf throws on other text.
     */
    private void login(String account, String password) {
        PreferenceStore.putBoolean("isFromTrial", false);
        PreferenceStore.putString("LAST_LOGIN_TYPE", loginType);
        showLoading();
        LoginParam loginParam = new LoginParam();
        String phoneArea = areaNumText.getText().toString();
        // 手机号登录时账号带上区号
        if (PhoneUtils.isAreaCodeEnabled() && TextUtils.equals(loginType, "0")) {
            loginParam.setAccount(PhoneUtils.buildPhoneAccount(phoneArea, account));
        } else {
            loginParam.setAccount(account);
        }
        loginParam.setPassword(password);
        loginParam.setAppVersion(AppInfoUtils.getVersionName());
        ModuleFactory.getSDKService().login(loginParam, new Callback() {
            public void onLoginResult(LoginInfo info) {
                String warnBeforePwdInvalidDays = info.getWarnBeforePwdInvalidDays();
                PreferenceStore.putString("phone", info.getPhone());
                PreferenceStore.putString("account", account);
                int pwdRemainValidDays = info.getPwdRemainValidDays();
                if (!TextUtils.isEmpty(warnBeforePwdInvalidDays)
                        && pwdRemainValidDays <= Integer.valueOf(warnBeforePwdInvalidDays).intValue()) {
                    DialogUtils.showPasswordExpireDialog(LoginActivity.this, String.valueOf(pwdRemainValidDays),
                            new ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            onLoginSuccess(info, account, password, phoneArea);
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(LoginActivity.this, ModifyPasswordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("password_expired", true);
                            LoginActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    onLoginSuccess(info, account, password, phoneArea);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Errors are handled in this order. During a server switch, any error reports a
                // category error. Codes -2 and -3 fall back to the gateway search, which keeps
                // loading shown until it answers. Codes other than the lock code show their mapped
                // message, and the lock code shows the remaining time. The account is stored in
                // every case.
                CallbackLogger.info(TAG5, "Login code : " + e.getErrorCode() + ",ErrorMessage = " + e.getErrorMessage());
                if (switchingServer) {
                    hideLoading();
                    ToastUtil.show(LoginActivity.this, getString(R.string.logo_catogory_error));
                } else if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
                    checkNetworkThenSearch();
                } else if (!ACCOUNT_LOCKED_CODE.equals(e.getErrorCode())) {
                    hideLoading();
                    ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                } else {
                    hideLoading();
                    // 账号被锁定，提示剩余锁定时间
                    try {
                        // Expects a message such as "remainLocktime::90E…": the prefix is removed
                        // and the text before the first E is the seconds, here "90". The two
                        // constant package names differ, so the else branch runs and shows "90"
                        // between the lock-time and second strings. A message with no E makes
                        // substring throw, and the plain lock message is shown instead.
                        String remainLockTime = e.getErrorMessage().replace("remainLocktime::", "");
                        String remainSeconds = remainLockTime.substring(0, remainLockTime.indexOf("E"));
                        if (TextUtils.equals("com.example.partnerb", "com.example.mainapp")) {
                            float remainMinutes = Math.max(MIN_LOCK_MINUTES,
                                    Integer.parseInt(remainSeconds.replace(" ", "")) / 60.0F);
                            String formattedMinutes = new DecimalFormat("0.0").format(remainMinutes);
                            ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode())
                                    + String.format(getString(R.string.remain_lock_times), formattedMinutes));
                        } else {
                            String remainLockText = getResources().getString(R.string.remain_lock_time);
                            String secondText = getResources().getString(R.string.second);
                            ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode())
                                    + remainLockText + remainSeconds + secondText);
                        }
                    } catch (Exception parseException) {
                        ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(ACCOUNT_LOCKED_CODE));
                    }
                }
                PreferenceStore.putString("account", account);
            }

            @Override
            public void handle(Object obj) {
                onLoginResult((LoginInfo) obj);
            }
        });
    }

    /**
     * Re-initialises the SDK against the domain from the login response, keeping the configured
     * port and the system locale. InternalHwAuthCallback receives the result and runs the login
     * again.
     */
    private void initHwAuth(String serverDomain) {
        HwAuthInitParam hwAuthInitParam = new HwAuthInitParam();
        hwAuthInitParam.setCtx(BaseApplication.getInstance());
        hwAuthInitParam.setNetopenServer(serverDomain);
        hwAuthInitParam.setPort(SystemUtils.parseInt(JsonUtils.SERVER_PORT));
        hwAuthInitParam.setLocale(Resources.getSystem().getConfiguration().locale);
        ModuleFactory.getSDKService().initWithHwAuth(hwAuthInitParam, new InternalHwAuthCallback());
    }

    /**
     * Fetches cloud features without a session. Success and failure both hide loading and record
     * whether the features loaded. When showPrivacy is true, both also open the privacy page, so
     * registration goes on even if the fetch fails.
     */
    private void onConfClick(boolean showPrivacy) {
        showLoading();
        GetCloudFeatureParam cloudFeatureParam = new GetCloudFeatureParam();
        HwNetopenMobileSDKImpl.getService(ISystemService.class).getCloudFeatureWithoutLogin(cloudFeatureParam, new Callback() {
            public void onCloudFeatureLoaded(Map<String, String> features) {
                hideLoading();
                BaseApplication.getInstance().setCloudFeatureLoaded(true);
                if (showPrivacy) {
                    showPrivacyDialog();
                }
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                CallbackLogger.info(TAG5, "getCloudFeature" + e.toString());
                BaseApplication.getInstance().setCloudFeatureLoaded(false);
                if (showPrivacy) {
                    showPrivacyDialog();
                }
            }

            @Override
            public void handle(Object obj) {
                onCloudFeatureLoaded((Map<String, String>) obj);
            }
        });
    }

    /**
     * Only item 0, local login, acts; item 1 and cancel do nothing.
     */
    private void showTimeoutDialog(int titleResId, String[] choiceLabels) {
        DialogUtils.showListDialog(this, this.getString(titleResId), choiceLabels, new ItemClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    openLocalLogin();
                }
            }
        });
    }

    private static void setSessionAccount(String account) {
        SessionManager.setAccount(account);
    }

    /**
     * Cancel has an empty handler and leaves the user on the login screen. Confirm opens password
     * change with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void showDefaultPasswordDialog() {
        hideLoading();
        ShowDialogParameter showDialogParameter = new ShowDialogParameter();
        showDialogParameter.setTitle(this.getString(R.string.coziest_tip));
        showDialogParameter.setMsg(this.getString(R.string.you_password_is_auto_create));
        showDialogParameter.setStrYes(this.getString(R.string.modify_password));

        showDialogParameter.setStrNo(this.getString(R.string.exit));
        DialogUtils.showConfirmDialog(this, showDialogParameter, new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Intent intent2 = new Intent(LoginActivity.this, ModifyPasswordActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LoginActivity.this.startActivity(intent2);
            }
        });
    }

    /**
     * One instance is attached to each of the three text fields, and every change rechecks all of
     * them. The account clear icon follows accountInput, and the clear-all icon shows while either
     * password field has text.
     */
    private class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                clearAccountButton.setVisibility(View.GONE);
            } else {
                clearAccountButton.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(phonePasswordInput.getText().toString())
                    && TextUtils.isEmpty(passwordInput.getText().toString())) {
                clearAllButton.setVisibility(View.INVISIBLE);
            } else {
                clearAllButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Signs the privacy statement for checkPrivacyAndVersion. Only a successful signing stores the
     * new local version and navigates; otherwise the user stays here with loading hidden.
     */
    private class PrivacyStatementCallback implements Callback {
        private String localVersion;

        public PrivacyStatementCallback(String mLocalVersion) {
            this.localVersion = mLocalVersion;
        }

        public void onStatementSigned(SignedStatementResult signedStatementResult) {
            CallbackLogger.debug(TAG5, "signPrivacyStatement:" + "signedStatementResult:isSuccess= "
                    + signedStatementResult.isSuccess());
            if (signedStatementResult.isSuccess()) {
                PreferenceStore.putString("local_version", localVersion);
                LoginNavigator.getInstance().navigate(LoginActivity.this, loginInfo);
            }
            hideLoading();
        }

        @Override
        public void exception(ActionException e) {
            hideLoading();
            ToastUtil.show(LoginActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            CallbackLogger.debug(TAG5, "signPrivacyStatement:" + e.getMessage());
        }

        @Override
        public void handle(Object obj) {
            onStatementSigned((SignedStatementResult) obj);
        }

    }

    /**
     * Re-runs the login from the current field values only while a server switch is in progress.
     * Init errors hide loading, report a server-category error and clear switchingServer.
     */
    private class InternalHwAuthCallback implements Callback {
        public void onHwAuthResult(HwAuthResult hwAuthResult) {
            if (switchingServer) {
                String account;
                String password;
                if (TextUtils.equals(loginType, "0")) {
                    account = accountInput.getText().toString().trim();
                    password = passwordInput.getText().toString().trim();
                } else {
                    account = phoneInput.getText().toString().trim();
                    password = phonePasswordInput.getText().toString().trim();
                }
                // validateAndLogin clears cached login data and calls login again. Its success
                // reaches onLoginSuccess with switchingServer still true, so the switch branch is
                // skipped and the server result is settled.
                validateAndLogin(account, password);
            }
        }

        @Override
        public void exception(ActionException e) {
            CallbackLogger.error("", "", e);
            switchingServer = false;
            hideLoading();
            ToastUtil.show(LoginActivity.this, getString(R.string.logo_catogory_error));
        }

        @Override
        public void handle(Object obj) {
            onHwAuthResult((HwAuthResult) obj);
        }

    }


    /**
     * Maps an area id to a display name. The hash of the id selects a case and equals confirms it,
     * so an unknown id, or another string with the same hash, keeps c at its start value and
     * returns the empty string. HK and SP both give the Singapore string, FR and EA both give
     * France, LSA gives Brazil, and EXP the literal Test. areaId must not be null, because
     * hashCode is called on it.
     */
    private String getAreaName(String areaId) {
        char c = 65535;
        switch (areaId.hashCode()) {
            case 2149:
                if (areaId.equals("CH")) {
                    c = 0;
                    break;
                }
                break;
            case 2204:
                if (areaId.equals("EA")) {
                    c = 6;
                    break;
                }
                break;
            case 2252:
                if (areaId.equals("FR")) {
                    c = 5;
                    break;
                }
                break;
            case 2307:
                if (areaId.equals("HK")) {
                    c = 2;
                    break;
                }
                break;
            case 2456:
                if (areaId.equals("ME")) {
                    c = 4;
                    break;
                }
                break;
            case 2638:
                if (areaId.equals(COUNTRY_CODE_SA)) {
                    c = 1;
                    break;
                }
                break;
            case 2653:
                if (areaId.equals(COUNTRY_CODE_SP)) {
                    c = 3;
                    break;
                }
                break;
            case 69117:
                if (areaId.equals(COUNTRY_CODE_EXP)) {
                    c = 8;
                    break;
                }
                break;
            case 75674:
                if (areaId.equals("LSA")) {
                    c = 7;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return this.getString(R.string.chinese_mainland);
            case 1:
                return this.getString(R.string.saudi_arabia);
            case 2:
            case 3:
                return this.getString(R.string.singapore);
            case 4:
                return this.getString(R.string.mexico);
            case 5:
            case 6:
                return this.getString(R.string.france);
            case 7:
                return this.getString(R.string.brazil);
            case 8:
                return "Test";
            default:
                return "";
        }
    }

    /**
     * The toggle's selected state is the visibility flag; checkBox_expan_pwd is the same view as
     * showPasswordToggle. When it is unselected, both password fields switch to plain text and it
     * becomes selected. Both fields change together so that updateLoginTypeView can apply the same
     * mode after a type switch. The cursor is then put back at the end of each field.
     */
    private void togglePasswordVisibility(View view) {
        if (!showPasswordToggle.isSelected()) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            findViewById(R.id.checkBox_expan_pwd).setSelected(true);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            phonePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            findViewById(R.id.checkBox_expan_pwd).setSelected(false);
        }
        passwordInput.setSelection(passwordInput.getText().length());
        phonePasswordInput.setSelection(phonePasswordInput.getText().length());
    }

    /**
     * Hides loading, then either navigates at once or asks the user to sign an updated statement.
     * Signing goes through PrivacySignedCallback, which navigates when a result arrives but not on
     * error. Cancelling leaves the user on this screen.
     */
    private void handleVersionCheck(boolean isNeedUpdate) {
        hideLoading();
        if (isNeedUpdate) {
            DialogUtils.showPrivacyUpdateDialog(this, new ConfirmCallback() {
                @Override
                public void onCancel() {
                    hideLoading();
                }

                @Override
                public void onConfirm() {
                    MainManager.getInstance().signPrivacyStatement(false, new PrivacySignedCallback());
                }
            });
        } else {
            LoginNavigator.getInstance().navigate(this, loginInfo);
        }
    }


    /**
     * Returns false, so the long press is not marked as handled. The logo only reacts when
     * debugging is enabled, because restartApp disables it otherwise.
     */
    private boolean onLoginLongClick(View view) {
        showLoading2();
        return false;
    }

    /**
     * Clears both password fields, whichever login type is showing.
     */
    private void clearInputs(View view) {
        passwordInput.setText("");
        phonePasswordInput.setText("");
    }

    /**
     * Opens the area picker with request code 49 and the current area. The pick comes back to
     * onActivityResult as selected_area_result.
     */
    private void openAreaList(View view) {
        ActivityNavigator.startForResult(this, AreaListActivity.class, 49, "selected_area_default", this.areaNumText.getText().toString());
    }

    /**
     * Back-press handler. The first press shows the exit hint, sets exitPending and schedules the
     * reset for two seconds later. A second press inside that window sets isCheckUpdate to false
     * and exits the app. The delayed reset still runs after shutdown, because
     * ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default.
     */
    private void playEnterAnimation() {
        if (!exitPending) {
            ScheduledThreadPoolExecutor exitExecutor = new ScheduledThreadPoolExecutor(4);
            exitExecutor.schedule(() -> resetExitFlag(), 2, TimeUnit.SECONDS);
            exitExecutor.shutdown();
            exitPending = true;

            ToastUtil.show(this, getString(R.string.exit_tip));
        } else {
            PreferenceStore.putString("isCheckUpdate", "false");
            BaseApplication.getInstance().exit();
        }
    }

    // 清除缓存的绑定状态和登录数据
    private static void playExitAnimation() {
        PreferenceStore.putString("BINDONTSTATE", "");
        PreferenceStore.putString("ISCREATEFAMILY", "");
        PreferenceStore.clearLoginData();
        // Login status is set to 1 after the data is cleared. initView calls this, and so does
        // every login attempt before the SDK call.
        BaseApplication.getInstance().setLoginStatus(1);
        PreferenceStore.remove("isDeveloper");
    }

    /**
     * Looks up every view and restores saved state; initView calls it before bindListeners, which
     * uses each field set here. The area id falls back from phone_area_id to area_id to the
     * PhoneUtils default, and every copy of that id is removed from savedPhone: area "86" and
     * saved "86 123" leave " 123". The logo is enabled only when debugging is enabled, and the
     * login type is restored before updateLoginTypeView lays out the fields.
     */
    @SuppressLint("NewApi")
    private void restartApp() {
        deleteAccountButton = (ImageView) findViewById(R.id.login_imgDeleteAccount);
        deleteAccountButton.setVisibility(View.GONE);

        this.accountLayout = findViewById(R.id.ll_login_account);
        this.passwordInputLayout = (TextInputLayout) findViewById(R.id.txtIL_login_pwd);
        this.phonePasswordInput = (EditText) findViewById(R.id.login_etUserPwd);
        this.accountInputLayout = (TextInputLayout) findViewById(R.id.txtIL_login_account);
        this.phoneInput = (EditText) findViewById(R.id.login_etUserName);
        this.passwordInput = (EditText) findViewById(R.id.login_password);
        modifyLocationView = findViewById(R.id.local_viewModifyLocation);
        modifyLocationText = (TextView) findViewById(R.id.local_tvModifyLocation);
        this.showPasswordToggle = (ImageView) findViewById(R.id.checkBox_expan_pwd);
        this.loginTypeSwitch = (TextView) findViewById(R.id.login_tvLoginTypeSwitch);
        this.logoImage = (ImageView) findViewById(R.id.img_logo);
        this.backButton = (ImageView) findViewById(R.id.comeback_main);
        modifyLocationView.setVisibility(View.VISIBLE);
        modifyLocationText.setVisibility(View.VISIBLE);
        this.loginButton = (Button) findViewById(R.id.login_button);
        this.registerButton = (TextView) findViewById(R.id.register_button);
        this.forgetPasswordButton = (TextView) findViewById(R.id.forgetPassword_button);
        this.localManagerButton = (TextView) findViewById(R.id.local_manager_button);
        this.accountInput = (EditText) findViewById(R.id.login_account);
        this.savedAccount = PreferenceStore.getString("account");
        this.savedUserAccount = PreferenceStore.getString("userAccount");
        this.savedPhone = PreferenceStore.getString("phone");
        this.clearAccountButton = (ImageView) findViewById(R.id.login_img_delete);
        this.areaNumText = (TextView) findViewById(R.id.login_txtAreaNum);
        this.changeLanguageText = (TextView) findViewById(R.id.tv_change_lan);
        this.changeLanguageView = findViewById(R.id.view_change_lan);
        changeLanguageView.setVisibility(View.GONE);
        changeLanguageText.setVisibility(View.GONE);
        this.areaId = PreferenceStore.getString("phone_area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = PreferenceStore.getString("area_id");
        }
        if (TextUtils.isEmpty(areaId)) {
            areaId = PhoneUtils.getDefaultAreaCode();
        }
        this.areaNumText.setText(areaId);
        this.savedPhone = this.savedPhone.replace(areaId, "");
        Intent intent = getIntent();
        if (intent != null) {
            String isOpenCodeLicense = intent.getStringExtra("isOpenCodeLicense");
            if (TextUtils.equals(isOpenCodeLicense, "1")) {
                this.accountInput.setText("");
            }
        }
        if (SystemUtils.isDebugEnabled(this)) {
            this.logoImage.setEnabled(true);
        } else {
            this.logoImage.setEnabled(false);
        }
        this.clearAllButton = (ImageView) findViewById(R.id.iv_login_activity_cross);
        this.clearAllButton.setVisibility(View.INVISIBLE);

        String lastLoginType = PreferenceStore.getString("LAST_LOGIN_TYPE");
        this.loginType = TextUtils.isEmpty(lastLoginType) ? "0" : lastLoginType;

        updateLoginTypeView();
    }

    /**
     * Shows one pair of fields for the current loginType, pre-fills the remembered value and
     * clears the other pair's account. Type "1" fills phoneInput with savedUserAccount. Type "0"
     * fills accountInput with savedPhone, keeping only the text after its first space, so " 123"
     * becomes "123". The active password field is limited to 16 characters and set to password
     * input. The package comparison at the start is between two differing constants, so the
     * password layout is shown.
     */
    private void updateLoginTypeView() {
        EditText passwordToggleField;

        if (TextUtils.equals(loginType, LOGIN_TYPE_PHONE)) {
            this.accountLayout.setVisibility(View.GONE);
            this.accountInputLayout.setVisibility(View.VISIBLE);
            this.phoneInput.setVisibility(View.VISIBLE);
            if (TextUtils.equals("com.example.mainapp", "com.example.partnera")) {
                this.passwordInputLayout.setVisibility(View.GONE);
            } else {
                this.passwordInputLayout.setVisibility(View.VISIBLE);
            }
            this.phonePasswordInput.setVisibility(View.VISIBLE);

            this.passwordInput.setVisibility(View.GONE);
            this.accountInput.setText("");
            this.phoneInput.setText(savedUserAccount);

            this.loginTypeSwitch.setText(R.string.login_with_phone_number);

            this.phonePasswordInput.getText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            this.phonePasswordInput.setCustomSelectionActionModeCallback(new CopyDisabledCallback());
            this.phonePasswordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.phonePasswordInput.setTypeface(Typeface.DEFAULT);
            passwordToggleField = this.phonePasswordInput;
        } else {
            this.accountLayout.setVisibility(View.VISIBLE);
            this.accountInputLayout.setVisibility(View.GONE);
            this.phoneInput.setVisibility(View.GONE);
            this.passwordInputLayout.setVisibility(View.GONE);
            this.phonePasswordInput.setVisibility(View.GONE);

            this.passwordInput.setVisibility(View.VISIBLE);
            this.savedPhone = (!TextUtils.isEmpty(savedPhone) && savedPhone.contains(" ")) ? savedPhone.substring(savedPhone.indexOf(" "))
                .trim() : savedPhone;
            this.accountInput.setText(savedPhone);
            this.phoneInput.setText("");

            this.loginTypeSwitch.setText(R.string.login_with_username);

            this.passwordInput.getText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            this.passwordInput.setCustomSelectionActionModeCallback(new CopyDisabledCallback());
            this.passwordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordInput.setTypeface(Typeface.DEFAULT);
            passwordToggleField = this.passwordInput;
        }
        EditTextUtil.setupPasswordInput(passwordToggleField);
        // Applies the toggle's current mode to both fields again, since setInputType with the
        // password variation above resets the field's transformation.
        if (this.showPasswordToggle.isSelected()) {
            this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.phonePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Attaches every listener, so it must run after restartApp has bound the fields. Most buttons
     * share ViewClickListener. The region text opens RegionListActivity for REQUEST_REGION, and
     * the type switch flips loginType and redraws the fields. The phone field's watcher shows
     * deleteAccountButton while the field has text.
     */
    private void bindListeners() {
        this.areaNumText.setOnClickListener(view -> openAreaList(view));
        this.accountInput.addTextChangedListener(new InputTextWatcher());
        this.phonePasswordInput.addTextChangedListener(new InputTextWatcher());
        this.passwordInput.addTextChangedListener(new InputTextWatcher());
        this.clearAllButton.setOnClickListener((view) -> clearInputs(view));
        this.modifyLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegionListActivity.class);
                intent.putExtra("isFromLogin", true);
                LoginActivity.this.startActivityForResult(intent, REQUEST_REGION);
            }
        });

        this.loginTypeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" becomes "0"; any other value becomes "1".
                loginType = TextUtils.equals(loginType, "1") ? "0" : LOGIN_TYPE_PHONE;
                updateLoginTypeView();
            }
        });
        this.logoImage.setOnLongClickListener(view -> onLoginLongClick(view));
        this.backButton.setOnClickListener(new ViewClickListener());
        this.clearAccountButton.setOnClickListener(new ViewClickListener());
        this.showPasswordToggle.setOnClickListener((view) -> togglePasswordVisibility(view));
        this.loginButton.setOnClickListener(new ViewClickListener());
        this.registerButton.setOnClickListener(new ViewClickListener());
        this.forgetPasswordButton.setOnClickListener(new ViewClickListener());
        this.localManagerButton.setOnClickListener(new ViewClickListener());
        this.deleteAccountButton.setOnClickListener(view -> clearPasswordField(view));
        this.phoneInput.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
        this.accountInput.setOnFocusChangeListener((view, hasFocus) -> onAccountFocusChanged(view, hasFocus));

        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    deleteAccountButton.setVisibility(View.GONE);
                } else {
                    deleteAccountButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        this.changeLanguageText.setOnClickListener((view) -> openLanguage(view));
    }

    /**
     * Clears phoneInput, the field whose watcher shows this icon.
     */
    private void clearPasswordField(View view) {
        this.phoneInput.setText("");
    }

    /**
     * Shows the delete icon when phoneInput gains focus and already has text.
     */
    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        EditText passwordField = (EditText) view;
        if (hasFocus) {
            if (passwordField.getText().toString().length() > 0) {
                deleteAccountButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v2;
    }

    /**
     * Initializes view to be displayed.
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters here. Views are bound before listeners, and the permission request comes
        // next so that a grant can start demo login with the fields already bound. Then cached
        // login data is cleared and MainManager is reset.
        setGestureEnabled(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.appContext = this;
        this.accountList = new ArrayList<>();
        this.restartApp();
        this.bindListeners();
        this.requestStoragePermissions();
        playExitAnimation();
        MainManager.getInstance().reset();
    }

    @Override
    protected void applyStatusBar(int resId, boolean transparent, boolean isImmerseStatusBar) {
        // The two constant package names differ, so isDarkFont is always true. The caller's
        // transparency and immersion arguments are replaced by that value and false.
        boolean isDarkFont = !TextUtils.equals("com.example.mainapp", "com.example.partnera");
        super.applyStatusBar(resId, isDarkFont, false);
    }

    /**
     * Message 1 puts the account at index arg1 of accountList into accountInput and clears both
     * passwords. Out-of-range indexes and an empty list are ignored.
     */
    @Override
    public void callBack(Message message) {
        if (message.what == 1) {
            int index = message.arg1;
            if (index < this.accountList.size() && !this.accountList.isEmpty()) {
                this.accountInput.setText(this.accountList.get(index).get("account"));
                this.passwordInput.setText("");
                this.phonePasswordInput.setText("");
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (REQUEST_STORAGE_PERMISSION == requestCode) {
            this.autoDemoLogin();
        }
    }

    /**
     * A denied storage request shows a dialog. Cancel closes this screen; confirm opens app
     * settings, and onActivityResult checks the permissions again on return.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        if (REQUEST_STORAGE_PERMISSION == requestCode) {
            ShowDialogParameter showDialogParameter = new ShowDialogParameter();
            showDialogParameter.setTitle(this.getString(R.string.notice));
            showDialogParameter.setMsg(this.getString(R.string.storage_and_phone_permissions));
            showDialogParameter.setStrNo(this.getString(R.string.cancel));
            showDialogParameter.setStrYes(this.getString(R.string.open_permissions));
            DialogUtils.showConfirmDialog(this, showDialogParameter, new ConfirmCallback() {
                @Override
                public void onCancel() {
                    LoginActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    LoginActivity.this.openAppSettings();
                }
            });
        }
    }

    /**
     * Each request code is tested in its own block. Code 1 with OK fills the password and account
     * from the extras when they are present. REQUEST_APP_SETTINGS reruns app setup if both storage
     * permissions are now granted, and closes the screen otherwise. REQUEST_REGION reloads the
     * area and reruns autoDemoLogin whatever the result code. Code 49 with OK stores the picked
     * area and reloads cloud features without the privacy page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            String password = data.getStringExtra("password");
            String phoneNo = data.getStringExtra("phoneNo");
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(password);
            }
            if (!TextUtils.isEmpty(phoneNo)) {
                accountInput.setText(phoneNo);
            }
        }

        if (REQUEST_APP_SETTINGS == requestCode) {
            if (PermissionChecker.getDeniedPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}).isEmpty()) {
                BaseApplication.getInstance().initStorageDirs();
                BaseApplication.getInstance().initLogConfig();
                BaseApplication.getInstance().initCrashHandler();
                MainManager.getInstance().initAfterPermissionGranted();
            } else {
                this.finish();
            }
        }

        if (REQUEST_REGION == requestCode) {
            this.areaId = PreferenceStore.getString("phone_area_id");
            this.areaNumText.setText(this.areaId);
            autoDemoLogin();
        }

        if (resultCode == RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
            if (areaEntity != null) {
                this.areaNumText.setText(areaEntity.getAreaCode());
                this.areaId = areaEntity.getAreaCode();
                PreferenceStore.putString("phone_area_id", areaEntity.getAreaCode());
                this.onConfClick(false);
            }
        }

    }

    /**
     * Back starts the double-press exit check. The method returns false for every key and never
     * calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.playEnterAnimation();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, this);
    }

    /**
     * Clearing navigationPending lets the next gateway search or timer open a screen again once
     * the user comes back. If LocalLoginActivity bound the process to a network, the binding is
     * dropped and its flag cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.navigationPending = false;

        if (LocalLoginActivity.networkBound) {
            unbindProcessFromNetwork();
            LocalLoginActivity.networkBound = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports status 0 each time the screen stops.
        StatusReporter.report(this.getApplicationContext(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view holds focus, touches that reach the activity are consumed with no further
        // handling.
        if (this.getCurrentFocus() != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * In local register mode the gateway is checked, which leads to configuration or registration.
     * Otherwise routeByGateway picks a connection screen.
     */
    private void onPrivacyAgreed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (BaseApplication.getInstance().isLocalRegisterMode()) {
            this.checkLocalGateway();
        } else {
            this.routeByGateway();
        }
    }

    /**
     * Used only for step 3. The bundle carries the gateway model and status that routeByGateway
     * collected.
     */
    private void openOnlyConnectNormal(Bundle bundle) {
        Intent intent = new Intent(this, OnlyConnectNormalActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }
}
