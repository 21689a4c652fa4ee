/*
 * Checks whether the phone is on a gateway's Wi-Fi and, from the result, routes the user to the
 * next registration step. The screen works as a small state machine. The state field holds one of
 * three values, set either from the isWiFiConnect extra in init or by searchGatewayAndUpdate on
 * each onResume, and updateViewByState redraws the texts, image and panels for it. The search
 * callback also stores the found MAC in preferences and fills ontType, initConfigStatus,
 * platConnStatus and isMultiPack, which onNextClicked later reads to pick the next activity.
 * Separately, a location permission request decides whether the current SSID row is shown.
 */
package com.huawei.netopen.homenetwork.login;

import unnamed.WifiSettingHelper;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterActivity;
import com.huawei.netopen.module.registeredusers.activity.RegisterByPhoneActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.List;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

/**
 * 检测手机是否连接到网关wifi的页面
 */
public class OnlyConnectNormalActivity extends UIActivity {

    /**
     * Extra key for a gateway model shown in the type row; a later successful search overwrites
     * it.
     */
    public static final String ONT_TYPE_KEY = "ontType";

    /**
     * Extra key; when true, init draws the connected state directly and onResume never resets the
     * screen or searches.
     */
    public static final String IS_WIFI_CONNECT_KEY = "isWiFiConnect";

    /**
     * Extra key for a boolean that makes the previous button appear in the connected view.
     */
    private static final String FROM_WHERE_KEY = "fromWhere";

    /**
     * Values of state. Any other value, including the initial 0, makes updateViewByState only hide
     * the reason texts and show the bottom bar.
     */
    private static final int STATE_NO_WIFI = 1;

    private static final int STATE_CONNECT_FAILED = 2;

    private static final int STATE_CONNECTED = 3;

    /**
     * Request code for the Wi-Fi settings screen. onActivityResult does not check it, so after
     * returning from settings the view is refreshed by onResume's new search.
     */
    private static final int REQUEST_WIFI_SETTINGS = 1;

    /**
     * Passed to LocationHelper.requestLocationPermission and matched in onActivityResult, where
     * the SSID row is refreshed if location is enabled.
     */
    private static final int REQUEST_CODE_WIFI_CHECK = 49;

    private static final String TAG = OnlyConnectNormalActivity.class.getSimpleName();

    private TextView descriptionText;

    private LinearLayout bottomLayout;

    private TextView nextButton;

    private LinearLayout wifiNameLayout;

    private LinearLayout ontTypeLayout;

    private LinearLayout ontMacLayout;

    private TextView wifiNameText;

    private TextView ontTypeText;

    private TextView ontMacText;

    private TextView titleText;

    private TextView maybeText;

    private TextView reasonFirstText;

    private TextView reasonSecondText;

    private TextView modifyWifiText;

    private ImageView statusImage;

    /**
     * Read once from the extras; it decides whether onResume searches at all.
     */
    private boolean isWiFiConnect;

    private String ontType;

    /**
     * Last result of the connection check; onNextClicked only navigates forward when it equals
     * STATE_CONNECTED.
     */
    private int state;

    /**
     * Gateway status strings, taken from the extras or the search result and compared with literal
     * values in onNextClicked.
     */
    private String initConfigStatus;

    private String platConnStatus;

    /**
     * Taken from the application object in init, overwritten by a search, and written back to the
     * application object on every next click.
     */
    private boolean isMultiPack;

    /**
     * Boolean from the extras; when true, the connected view also shows the previous button.
     */
    private boolean fromWhere;

    private TextView previousButton;

    /**
     * First clears the four reason texts and shows the bottom bar. A state that needs those texts
     * (connect-failed) must turn them back on, and moving from failed to another state hides them
     * again.
     */
    private void updateViewByState(int state) {
        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_NO_WIFI: // 未连接wifi
                showNoWifi();
                break;

            case STATE_CONNECT_FAILED: // 已连接wifi但未找到网关
                showConnectFailed();
                break;

            case STATE_CONNECTED: // 已连接网关wifi
                showConnectedWifi();
                break;

            default:
                break;
        }
    }

    /**
     * Without Wi-Fi it sets STATE_NO_WIFI immediately. Otherwise it asks the SDK to search and the
     * callback sets the state later, so the screen keeps the reset "checking" look until the
     * callback runs.
     */
    private void searchGatewayAndUpdate() {
        // 先检测是否连接上了wifi
        if (!LocationHelper.isWifiConnected(this)) {
            state = STATE_NO_WIFI;
            updateViewByState(state);
            return;
        }
        ModuleFactory.getSDKService()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {
                    @Override
                    public void exception(ActionException e) {
                        // A search error is treated the same as finding no gateway, apart from the
                        // log entry.
                        state = STATE_CONNECT_FAILED;
                        updateViewByState(state);
                        Logger.error(TAG, "searchGateway, errorCode: %s, errorMessage: %s",
                                e.getErrorCode(), e.getErrorMessage());

                    }

                    @Override
                    public void handle(List<SearchedUserGateway> userGateways) {
                        if (userGateways.isEmpty()) {
                            state = STATE_CONNECT_FAILED;
                            updateViewByState(state);
                        } else {
                            // Uses the first gateway with a non-blank MAC and ignores the rest.
                            // For example, with two results whose first MAC is blank, the second
                            // is used. If every MAC is blank the loop ends and the state falls
                            // back to connect-failed.
                            for (SearchedUserGateway userGateway : userGateways) {
                                if (StringUtils.isBlank(userGateway.getDeviceMac())) {
                                    continue;
                                }
                                // The MAC is stored under two preference keys; showConnectedWifi
                                // reads it back from LOCAL_ONT_MAC rather than from a field.
                                PreferenceStore.putString("LOCAL_ONT_MAC", userGateway.getDeviceMac());
                                PreferenceStore.putString("last_cloud_mac", userGateway.getDeviceMac());
                                state = STATE_CONNECTED;
                                ontType = userGateway.getModel();
                                initConfigStatus = userGateway.getInitConfigStatus();
                                platConnStatus = userGateway.getPlatConnStatus();
                                isMultiPack = userGateway.isMultiPack();
                                updateViewByState(state);
                                return;
                            }
                            state = STATE_CONNECT_FAILED;
                            updateViewByState(state);
                        }
                    }
                });
    }

    /**
     * Puts the screen into its "checking" look before each search. The bottom bar becomes
     * invisible but keeps its space, while the info rows, the previous button and the reason texts
     * are removed.
     */
    private void resetViews() {
        titleText.setText(getResources().getString(R.string.register_network_detection));
        descriptionText.setText(getString(R.string.regist_app_must_conncet_hwwifi));
        statusImage.setImageResource(R.drawable.checking_network);

        bottomLayout.setVisibility(View.INVISIBLE);
        wifiNameLayout.setVisibility(View.GONE);
        ontMacLayout.setVisibility(View.GONE);
        ontTypeLayout.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);

        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
    }

    /**
     * Runs after a return with REQUEST_CODE_WIFI_CHECK; it fills the SSID row only if the location
     * permission check accepts, and hides the row otherwise.
     */
    private void refreshWifiName() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0,
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectNormalActivity.this));
                        wifiNameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void refused() {
                        wifiNameLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void initViews() {
        // Binds every view field. This must run before updateViewByState or resetViews, which use
        // these fields.
        findViewById(R.id.iv_top_leftbutton).setOnClickListener(view -> onBackClicked(view));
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
        previousButton = findViewById(R.id.tv_pre);
        nextButton.setOnClickListener(view -> onNextClicked(view));
        previousButton.setOnClickListener(view -> onPreviousClicked(view));
    }

    private void openWifiSettings() {
        // If no activity handles the Wi-Fi settings action, the failure is only logged and the
        // screen stays as it is.
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(wifiSettingsIntent, REQUEST_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ");
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        Intent intent;
        // The multi-pack flag is pushed to the application object before any branch runs, even
        // when only Wi-Fi settings are opened.
        BaseApplication.getInstance().setIsMultiPack(isMultiPack);
        // Routing works as follows. If not connected, the next button opens Wi-Fi settings. Done
        // with Connected goes to phone registration. Done with any other connection status goes to
        // the register-status check with a failed extra. Pending goes to router configuration. Any
        // other initConfigStatus, including the empty default, goes to phone registration.
        if (state != STATE_CONNECTED) {
            openWifiSettings();
        } else if ("Done".equals(initConfigStatus)) {
            if ("Connected".equals(platConnStatus)) {
                // Both Done branches record the DONE config status in the application object; they
                // differ only in the target screen.
                BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                intent = new Intent(this, RegisterByPhoneActivity.class);
            } else {
                BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                intent = new Intent(this, CheckGatewayRegisterStatusActivity.class);
                intent.putExtra("failed", "failed");
            }
            startActivity(intent);
        } else if ("Pending".equals(initConfigStatus)) {
            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
            intent = new Intent(this, ConfigurationRouterActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, RegisterByPhoneActivity.class);
            startActivity(intent);
        }
    }

    private void onPreviousClicked(View v) {
        finish();
    }


    /**
     * Connect-failed is the only state that shows the four reason texts; the next button then
     * leads to Wi-Fi settings.
     */
    private void showConnectFailed() {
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
     * Uses the same description, button text and image as connect-failed, but without the reason
     * list.
     */
    private void showNoWifi() {
        titleText.setText(getString(R.string.no_connect_wifi));
        descriptionText.setText(R.string.register_second_gateway_content);
        nextButton.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
    }

    private void showConnectedWifi() {
        titleText.setText(getString(R.string.connect_hw_wifi_tip));
        descriptionText.setText(getString(R.string.register_second_result_content));
        nextButton.setText(getString(R.string.next));
        statusImage.setImageResource(R.drawable.wifi_normal_connect);
        // The MAC comes from preferences, so when the isWiFiConnect extra skips the search, it
        // shows whatever value the preference already holds.
        ontMacText.setText(PreferenceStore.getString("LOCAL_ONT_MAC"));
        // An empty or null model hides the type row instead of showing a blank value.
        if (TextUtils.isEmpty(ontType)) {
            ontTypeLayout.setVisibility(View.GONE);
        } else {
            ontTypeText.setText(ontType);
            ontTypeLayout.setVisibility(View.VISIBLE);
        }
        ontMacLayout.setVisibility(View.VISIBLE);
        if (fromWhere) {
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_normal;
    }

    @Override
    protected void setStatusBar(int color, boolean darkFont, boolean gradient) {
        super.setStatusBar(R.color.theme_color, false, gradient);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: not connected, no previous button, null
        // model and statuses, and isMultiPack false.
        if (null != bundle) {
            isWiFiConnect = bundle.getBoolean(IS_WIFI_CONNECT_KEY, false);
            ontType = bundle.getString(ONT_TYPE_KEY);
            initConfigStatus = bundle.getString("initConfigStatus;", "");
            platConnStatus = bundle.getString("PlatConnStatus", "");
            // isMultiPack is read from the application object, not from the extras.
            isMultiPack = BaseApplication.getInstance().isMultiPack();
            fromWhere = bundle.getBoolean(FROM_WHERE_KEY, false);
        }
        initViews();
        // With the extra set, the connected view is drawn here once; onResume then skips the reset
        // and search, so that view stays.
        if (isWiFiConnect) {
            state = STATE_CONNECTED;
            updateViewByState(state);
        }
        // The SSID row stays hidden until the permission callback decides.
        wifiNameLayout.setVisibility(View.GONE);
        LocationHelper.requestLocationPermission(this, REQUEST_CODE_WIFI_CHECK,
                new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectNormalActivity.this));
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
        // Only the location check request is handled here; if location is still off, the SSID row
        // stays hidden.
        if (requestCode == REQUEST_CODE_WIFI_CHECK) {
            if (LocationHelper.isLocationEnabled(this)) {
                refreshWifiName();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwards the request code and permissions to PermissionPresenter with this activity;
        // grantResults is not passed on.
        PermissionPresenter.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting and then searching on every resume re-checks the connection whenever the user
        // comes back, for example from Wi-Fi settings.
        if (!isWiFiConnect) {
            resetViews();
            searchGatewayAndUpdate();
        }
    }
}
