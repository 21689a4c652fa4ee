/*
 * Checks whether the phone is on Wi-Fi with a reachable gateway, then sends the user on to the
 * next registration step. If the caller reports a Wi-Fi connection, the screen goes straight to
 * the found state using the intent extras. Otherwise each onResume shows a detecting view and
 * calls searchGateway, which tests for Wi-Fi, asks the SDK for gateways and keeps the first one
 * that has a MAC. The state field decides what the next button does: open Wi-Fi settings, or start
 * a registration or configuration screen based on the gateway's two status strings. GPS and
 * location permission decide whether the current SSID row is shown.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnlyConnectNormalActivity extends UIActivity {
    /**
     * Extra keys read in init: the caller passes the gateway model string and a flag saying Wi-Fi
     * is already connected.
     */
    public static final String ONT_TYPE_KEY = "ontType";
    public static final String IS_WIFI_CONNECT_KEY = "isWiFiConnect";
    private static final String TAG = "OnlyConnectNormalActivity";
    /**
     * 来自哪个页面
     */
    private static final String FROM_WHERE_KEY = "fromWhere";
    /**
     * showStateViews switches on these three values; any other value, including the initial 0,
     * leaves the views reset with only the bottom bar shown.
     */
    private static final int STATE_NO_WIFI = 1;
    private static final int STATE_GATEWAY_FAILED = 2;
    private static final int STATE_GATEWAY_FOUND = 3;
    /**
     * REQUEST_GPS is the code passed to checkGps and matched in onActivityResult; on return from
     * Wi-Fi settings, onResume runs the search again.
     */
    private static final int REQUEST_WIFI_SETTINGS = 0x1;
    private static final int REQUEST_GPS = 0x31;
    /**
     * When true, init shows the found state from the extras and onResume skips the search.
     */
    private boolean isWiFiConnect;

    private String ontType;

    /**
     * 获取到的网关配置状态
     */
    private String initConfigStatus;
    /**
     * 获取到的网关在云平台的注册状态
     */
    private String platConnStatus;
    /**
     * When true, the found state also shows the previous button, which only finishes this screen.
     */
    private boolean fromWhere;
    /**
     * Taken from BaseApplication when extras exist, replaced by the found gateway's flag, and
     * written back to BaseApplication on every next-button tap.
     */
    private boolean multiPack;

    private ImageView statusImage;
    private TextView titleText;
    private TextView descriptionText;
    private TextView modifyWifiText;
    private TextView reasonSecondText;
    private TextView reasonFirstText;
    private TextView maybeText;
    private TextView wifiNameText;
    private TextView ontTypeText;
    private TextView ontMacText;
    private TextView preButton;
    private TextView nextButton;
    private LinearLayout bottomLayout;
    private LinearLayout wifiNameLayout;
    private LinearLayout ontTypeLayout;
    private LinearLayout ontMacLayout;

    /**
     * Last result set by init or a search callback; the next button treats any value other than
     * STATE_GATEWAY_FOUND as needing Wi-Fi settings.
     */
    private int state;

    /**
     * Shares description and button text with the failed state; it relies on showStateViews having
     * already hidden the four explanation texts.
     */
    private void showNoWifiState() {
        titleText.setText(getString(R.string.no_connect_wifi));
        descriptionText.setText(R.string.register_second_gateway_content);
        nextButton.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
    }

    /**
     * Same as the no-Wi-Fi view, plus the four explanation lines.
     */
    private void showGatewayFailedState() {
        titleText.setText(getString(R.string.connect_gateway_failed_title));
        descriptionText.setText(R.string.register_second_gateway_content);
        nextButton.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
        maybeText.setVisibility(View.VISIBLE);
        reasonFirstText.setVisibility(View.VISIBLE);
        reasonSecondText.setVisibility(View.VISIBLE);
        modifyWifiText.setVisibility(View.VISIBLE);
    }

    /**
     * The MAC comes from the LOCAL_ONT_MAC preference, which searchGateway writes before calling
     * here; on the isWiFiConnect path it is whatever value was stored earlier. The type row is
     * hidden when ontType is null or empty. preButton is only ever shown here; showDetectingState
     * hides it again.
     */
    private void showConnectedState() {
        titleText.setText(getString(R.string.connect_hw_wifi_tip));
        descriptionText.setText(getString(R.string.register_second_result_content));
        nextButton.setText(getString(com.huawei.netopen.common.R.string.next));
        statusImage.setImageResource(R.drawable.wifi_normal_connect);
        ontMacText.setText(AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        if (TextUtils.isEmpty(ontType)) {
            ontTypeLayout.setVisibility(View.GONE);
        } else {
            ontTypeText.setText(ontType);
            ontTypeLayout.setVisibility(View.VISIBLE);
        }
        ontMacLayout.setVisibility(View.VISIBLE);
        if (fromWhere) {
            preButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the explanation texts first so that moving from the failed state to the found state
     * leaves no stale reasons visible.
     */
    private void showStateViews(int state) {
        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_NO_WIFI:
                showNoWifiState();
                break;
            case STATE_GATEWAY_FAILED:
                showGatewayFailedState();
                break;
            case STATE_GATEWAY_FOUND:
                showConnectedState();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_normal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Extras may be absent; then the flags stay false and the strings null, so the search path
        // runs in onResume.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isWiFiConnect = extras.getBoolean(IS_WIFI_CONNECT_KEY, false);
            ontType = extras.getString(ONT_TYPE_KEY);
            initConfigStatus = extras.getString("initConfigStatus;", "");
            platConnStatus = extras.getString("PlatConnStatus", "");
            // Read only inside this branch, so with no extras multiPack stays false until a search
            // finds a gateway.
            multiPack = BaseApplication.getInstance().isMultiPack();
            fromWhere = extras.getBoolean(FROM_WHERE_KEY, false);
        }
        // Must run before any show method, because they all use the view fields that initViews
        // assigns.
        initViews();
        if (isWiFiConnect) {
            state = STATE_GATEWAY_FOUND;
            showStateViews(STATE_GATEWAY_FOUND);
        }
        // The SSID row stays hidden unless a location check reports accept, which then fills in
        // and shows the formatted SSID.
        wifiNameLayout.setVisibility(View.GONE);
        BaseNetworkUtils.checkGps(this, REQUEST_GPS, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectNormalActivity.this));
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
        // On return from the GPS request, location permission is asked only if GPS is now on;
        // otherwise the SSID row stays hidden.
        if (requestCode == REQUEST_GPS) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                requestLocationPermission();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the results to the shared PermissionPresenter, the same object
        // requestLocationPermission uses; super is not called.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Uses request code 0 and the same accept and refuse handling as the checkGps callback in
     * init.
     */
    private void requestLocationPermission() {
        PermissionPresenter.getInstance()
                .checkLocationPermission(this, 0,
                        new PermissionPresenter.PermissionResult() {
                            @Override
                            public void accept() {
                                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectNormalActivity.this));
                                wifiNameLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void refused() {
                                wifiNameLayout.setVisibility(View.GONE);
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including return from Wi-Fi or GPS settings, so the check repeats
        // after the user changes network.
        if (!isWiFiConnect) {
            showDetectingState();
            searchGateway();
        }
    }

    private void searchGateway() {
        // With no Wi-Fi the SDK is not called and the no-Wi-Fi state is shown at once.
        if (!BaseNetworkUtils.isWifiNetwork(OnlyConnectNormalActivity.this)) {
            state = STATE_NO_WIFI;
            showStateViews(STATE_NO_WIFI);
            return;
        }
        // The search is asynchronous; its callbacks set state and redraw the views.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchGatewayResults) {
                // Example: results [A with a blank MAC, B with MAC m] skip A, store m under both
                // preference keys, copy B's model, statuses and multi-pack flag, and show the
                // found state. An empty list, or one where every MAC is blank, falls through to
                // the failed state.
                if (!searchGatewayResults.isEmpty()) {
                    // the first gateway with a known MAC is taken
                    for (SearchedUserGateway result : searchGatewayResults) {
                        if (!StringUtils.isBlank(result.getDeviceMac())) {
                            // Stored before showStateViews because showConnectedState reads this
                            // key to fill the MAC row.
                            AppSharedPreferences.setString("LOCAL_ONT_MAC", result.getDeviceMac());
                            AppSharedPreferences.setString("last_cloud_mac", result.getDeviceMac());
                            state = STATE_GATEWAY_FOUND;
                            ontType = result.getModel();
                            initConfigStatus = result.getInitConfigStatus();
                            platConnStatus = result.getPlatConnStatus();
                            multiPack = result.isMultiPack();
                            showStateViews(state);
                            return;
                        }
                    }
                }
                state = STATE_GATEWAY_FAILED;
                showStateViews(state);
            }

            @Override
            public void exception(ActionException actionException) {
                // An SDK error is handled like a search with no usable gateway, and its code and
                // message are logged.
                state = STATE_GATEWAY_FAILED;
                showStateViews(state);
                Logger.error(TAG, "searchGateway, errorCode: %s, errorMessage: %s", actionException.getErrorCode(),
                        actionException.getErrorMessage());
            }
        });
    }

    /**
     * The bottom bar is INVISIBLE rather than GONE, so it keeps its space while hidden; every row
     * the result states may show is hidden so data from an earlier search does not stay on screen.
     */
    private void showDetectingState() {
        titleText.setText(getResources().getString(com.huawei.netopen.common.R.string.register_network_detection));
        descriptionText.setText(getString(R.string.regist_app_must_conncet_hwwifi));
        statusImage.setImageResource(R.drawable.checking_network);
        bottomLayout.setVisibility(View.INVISIBLE);

        wifiNameLayout.setVisibility(View.GONE);
        ontMacLayout.setVisibility(View.GONE);
        ontTypeLayout.setVisibility(View.GONE);
        preButton.setVisibility(View.GONE);
        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
    }

    private void initViews() {
        ImageView imageView = findViewById(R.id.iv_top_leftbutton);
        // The top-left image finishes the screen, whatever the state.
        imageView.setOnClickListener(view -> finish());

        titleText = findViewById(R.id.tv_title);
        descriptionText = findViewById(R.id.tv_description);
        maybeText = findViewById(R.id.tv_maybe);
        reasonFirstText = findViewById(R.id.tv_reason_first);
        reasonSecondText = findViewById(R.id.tv_reason_second);
        modifyWifiText = findViewById(R.id.tv_if_modify_wifi);

        statusImage = findViewById(R.id.iv_status);

        bottomLayout = findViewById(R.id.ll_bottom);
        nextButton = findViewById(R.id.tv_next);

        wifiNameLayout = findViewById(R.id.ll_wifi_name);
        ontTypeLayout = findViewById(R.id.ll_ont_type);
        ontMacLayout = findViewById(R.id.ll_ont_mac);

        wifiNameText = findViewById(R.id.tv_wifi_name);
        ontTypeText = findViewById(R.id.tv_ont_type);
        ontMacText = findViewById(R.id.tv_ont_mac);
        preButton = findViewById(R.id.tv_pre);

        nextButton.setOnClickListener(view -> {
            // The flag is pushed to the application before any branch, including the Wi-Fi
            // settings path.
            BaseApplication.getInstance().setIsMultiPack(multiPack);
            if (state != STATE_GATEWAY_FOUND) {
                openWifiSettings();
                return;
            }
            // Case-sensitive routing: "Done" with "Connected" sets DONE and opens phone
            // registration; "Done" with any other platform status, empty included, sets DONE and
            // opens the register-status check with a "failed" extra; "Pending" sets PENDING and
            // opens router configuration. Any other value, null included, opens phone registration
            // and leaves the config status unchanged.
            if ("Done".equals(initConfigStatus)) {
                if ("Connected".equals(platConnStatus)) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    startActivity(new Intent(this, RegisterByPhoneActivity.class));
                } else {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    Intent intent = new Intent(this, CheckGatewayRegisterStatusActivity.class);
                    intent.putExtra("failed", "failed");
                    startActivity(intent);
                }
            } else if ("Pending".equals(initConfigStatus)) {
                BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
                startActivity(new Intent(this, ConfigurationRouterActivity.class));
            } else {
                startActivity(new Intent(this, RegisterByPhoneActivity.class));
            }
        });

        preButton.setOnClickListener(view -> finish());
    }

    private void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // 获取WIFI设置界面的对象
        try {
            // If no activity handles the Wi-Fi settings action, the exception is caught and only
            // logged, so the tap does nothing.
            startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ");
        }
    }

    @Override
    protected void setStatusBar(int resId, boolean lightStatus, boolean translucent) {
        // Ignores the given color and light flag and always uses the theme color with dark
        // status-bar content; only the translucent flag is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, translucent);
    }
}
