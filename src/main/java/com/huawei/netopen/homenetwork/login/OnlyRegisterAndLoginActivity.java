/*
 * Shows register and login buttons and, for registration, decides which setup screen to open.
 * Login opens LoginActivity directly. Register first requests location and storage permissions on
 * API 26 and up, then asks the cloud for its feature list without a login. If the cloud answers,
 * enterLocalGatewayFlow searches for a gateway and opens the registration or router configuration
 * screen. If the cloud query fails, checkGatewayAndRoute checks Wi-Fi, searches again under a 3
 * second timer and routes through handleGatewayState, whose redirected flag lets only its first
 * call navigate.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.permission.PermissionCallback;
import unnamed.PermissionRequester;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.ConnectionUtils;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;
import java.util.Map;

public class OnlyRegisterAndLoginActivity extends UIActivity implements View.OnClickListener, PermissionCallback {
    /**
     * Tick spacing of the redirect countdown; onTick does nothing, so only the total delay
     * matters.
     */
    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * How long checkGatewayAndRoute waits for the gateway search before routing to the connect-no
     * screen as if Wi-Fi were missing.
     */
    private static final long AUTO_REDIRECT_DELAY_MS = 3000;

    /**
     * State codes handleGatewayState switches on; an unknown value sets redirected but opens
     * nothing.
     */
    private static final int STATE_CONNECT_NO = 1;

    private static final int STATE_GATEWAY_NOT_FOUND = 2;

    private static final int STATE_GATEWAY_FOUND = 3;

    private Button btnRegister;

    private Button btnLogin;

    private int gatewayState;

    /**
     * Gateway model from the latest handleGatewayState call, stored even when that call is
     * ignored, so onPermissionGranted can reuse it for request code 49.
     */
    private String ontType;

    /**
     * Set by the first handleGatewayState call; after that, a late search result or timer expiry
     * cannot open a second screen.
     */
    private boolean redirected;

    /**
     * Non-null only while a countdown runs; handleGatewayState and onFinish both clear it.
     */
    private CountDownTimer redirectTimer;

    @Override
    public void onPermissionGranted(int i) {
        // Request code 49 reopens the connect-normal screen with the saved ontType; every other
        // granted request continues registration with the cloud feature query.
        if (i == 49) {
            openConnectNormal(ontType);
        } else {
            fetchCloudFeature();
        }

    }

    @Override
    protected void applyStatusBar(int i, boolean z, boolean z2) {
        super.applyStatusBar(R.color.theme_color, false, false);
    }

    @Override
    protected void initView(Bundle bundle) {
        BaseApplication.getInstance().setOnlyRegisterMode(true);
        restartApp();
        bindListeners();
    }

    /**
     * A denial leaves the user on this screen with nothing started.
     */
    @Override
    public void onPermissionDenied(int i) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_register_login;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Login opens LoginActivity without finishing this screen; register goes through
        // permissions first; other ids are ignored.
        if (id != R.id.btn_login) {
            if (id == R.id.btn_register) {
                requestLocationPermissions();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Hands the platform result to PermissionRequester, passing this activity as the callback
        // for the granted and denied cases.
        PermissionRequester.handleResult(this, i, strArr, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 搜索网关，找到有效MAC后进入对应的注册或配置页面
     */
    private void enterLocalGatewayFlow() {
        // Recorded in the application object before the search and left set whatever the search
        // returns.
        BaseApplication.getInstance().setLocalGatewayFlow(true);

        showLoading();

        ModuleFactory.getUserSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> list) {

                hideLoading();

                // Only the first gateway with a non-empty MAC is used; the return after
                // startActivity ends the loop, and this screen is not finished.
                for (SearchedUserGateway searchedUserGateway : list) {
                    String deviceMac = searchedUserGateway.getDeviceMac();

                    if (!StringUtils2.isEmpty(deviceMac)) {
                        // The MAC is saved under three preference keys and in ConnectionUtils
                        // before any screen opens.
                        PreferenceStore.putString("mac", deviceMac);
                        PreferenceStore.putString("last_cloud_mac", deviceMac);
                        PreferenceStore.putString("LOCAL_ONT_MAC", deviceMac);
                        ConnectionUtils.saveGatewayMac(deviceMac);

                        Intent intent;

                        // A gateway whose initial configuration is "Pending" goes to router
                        // configuration and the status is copied to the application; any other
                        // status, null included, goes to user-name registration.
                        if ("Pending".equals(searchedUserGateway.getInitConfigStatus())) {
                            BaseApplication.getInstance().setInitConfigStatus("Pending");
                            intent = new Intent(OnlyRegisterAndLoginActivity.this, ConfigurationRouterVtActivity.class);
                        } else {
                            intent = new Intent(OnlyRegisterAndLoginActivity.this, RegisterByUserNameActivity.class);
                        }

                        startActivity(intent);

                        return;
                    }
                }

                // Reached for an empty list or when every MAC is empty: only a toast is shown and
                // the user stays here.
                ToastUtil.show(getApplicationContext(), R.string.check_local_tip);
            }

            @Override
            public void exception(ActionException actionException) {
                hideLoading();
                // A failed search still opens user-name registration, with no MAC saved.
                startActivity(new Intent(OnlyRegisterAndLoginActivity.this, RegisterByUserNameActivity.class));
            }
        });
    }

    /**
     * 检查网络，网络等待时间3秒，时间一到还未连接ONT，就跳转到连接失败页面
     */
    private void checkGatewayAndRoute() {
        // Without Wi-Fi, routing happens at once with no timer and no search.
        if (!NetworkUtils.isWifiConnected(this)) {
            gatewayState = STATE_CONNECT_NO;

            handleGatewayState(gatewayState, "");

            return;
        }

        // The timer starts before the search; e.g. an answer arriving after 5 seconds finds
        // redirected already set by the 3 second expiry and only updates ontType.
        startRedirectCountdown();

        showLoading();

        ModuleFactory.getUserSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> data) {
                // An empty result, results with no MAC, and an exception all map to
                // STATE_GATEWAY_NOT_FOUND.
                if (data.isEmpty()) {
                    gatewayState = STATE_GATEWAY_NOT_FOUND;

                    handleGatewayState(gatewayState, "");

                    CallbackLogger.error(TAG, "searchGateway isEmpty");
                } else {
                    Log.i("xie", "userGatewayList = " + data.size());
                    for (SearchedUserGateway gateway : data) {
                        if (!StringUtils2.isEmpty(gateway.getDeviceMac())) {
                            Log.i("xie", "searchGateway mac = " + gateway.getDeviceMac());
                            PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                            PreferenceStore.putString("last_cloud_mac", gateway.getDeviceMac());

                            // The first gateway with a MAC wins, and its model becomes ontType for
                            // the connect-normal screen.
                            gatewayState = STATE_GATEWAY_FOUND;

                            handleGatewayState(gatewayState, gateway.getModel());

                            return;
                        }
                    }

                    gatewayState = STATE_GATEWAY_NOT_FOUND;

                    handleGatewayState(gatewayState, "");
                }
            }

            @Override
            public void exception(ActionException exception) {
                gatewayState = STATE_GATEWAY_NOT_FOUND;

                handleGatewayState(gatewayState, "");

                CallbackLogger.error(TAG, "searchGateway," + exception.getErrorCode() + "----" + exception.getErrorMessage());
            }
        });
    }

    private void startRedirectCountdown() {
        // Keeps a second call from starting another timer while one runs.
        if (redirectTimer == null) {
            redirectTimer = new CountDownTimer(AUTO_REDIRECT_DELAY_MS, COUNTDOWN_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (redirectTimer != null) {
                        redirectTimer = null;
                    }

                    // Expiry is treated like having no Wi-Fi; handleGatewayState ignores it if a
                    // search result already routed.
                    handleGatewayState(STATE_CONNECT_NO, "");
                }
            };
            redirectTimer.start();
        }
    }

    /**
     * Both connect-no helpers open OnlyConnectNoActivity and finish this screen.
     */
    private void goToConnectNoPage() {
        Intent intent = new Intent(this, OnlyConnectNoActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToConnectNoPageNow() {
        Intent intent = new Intent(this, OnlyConnectNoActivity.class);
        startActivity(intent);
        finish();
    }

    private void handleGatewayState(int state, String type) {
        // Stored before the redirected check, so even an ignored call overwrites ontType; loading
        // is hidden on every call.
        ontType = type;
        hideLoading();

        if (redirected) {
            return;
        }

        redirected = true;

        // Stops a pending countdown so its onFinish cannot route again after a search result.
        if (redirectTimer != null) {
            redirectTimer.cancel();
            redirectTimer = null;
        }

        switch (state) {
            case STATE_CONNECT_NO:
                goToConnectNoPageNow();
                break;

            case STATE_GATEWAY_NOT_FOUND:
                goToConnectNoPage();
                break;

            case STATE_GATEWAY_FOUND:
                openConnectNormal(type);
                break;

            default:
                break;
        }
    }

    private void openConnectNormal(String type) {
        Intent intent = new Intent(this, OnlyConnectNormalActivity.class);

        // The connect-normal screen gets isWiFiConnect true and the gateway model, then this
        // screen finishes.
        intent.putExtra("isWiFiConnect", true);
        intent.putExtra("ontType", type);

        startActivity(intent);

        finish();
    }

    /**
     * Only looks up the two buttons; bindListeners must run after it or it would use null fields.
     */
    private void restartApp() {
        btnRegister = findViewById(R.id.btn_register);
        btnLogin = findViewById(R.id.btn_login);
    }

    private void bindListeners() {
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    private void requestLocationPermissions() {
        // From API 26 the flow resumes in onPermissionGranted after the request; on older versions
        // the cloud query starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequester.with(this).permissions(new String[] {"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION"}).callback(this).request();
        } else {
            fetchCloudFeature();
        }
    }

    private void fetchCloudFeature() {
        showLoading();

        GetCloudFeatureParam param = new GetCloudFeatureParam();

        HwNetopenMobileSDKImpl.getService(ISystemService.class).getCloudFeatureWithoutLogin(param,
            new Callback<Map<String, String>>() {
                @Override
                public void handle(Map<String, String> result) {
                    // Any successful reply marks cloud features available; the returned map is not
                    // read.
                    BaseApplication.getInstance().setCloudFeatureAvailable(true);
                    hideLoading();

                    enterLocalGatewayFlow();
                }

                @Override
                public void exception(ActionException e) {
                    CallbackLogger.error(TAG, "getCloudFeature" + e.toString());

                    // A failed query marks cloud features unavailable and falls back to the Wi-Fi
                    // check with its timed search.
                    BaseApplication.getInstance().setCloudFeatureAvailable(false);
                    hideLoading();

                    checkGatewayAndRoute();
                }
            });
    }
}
