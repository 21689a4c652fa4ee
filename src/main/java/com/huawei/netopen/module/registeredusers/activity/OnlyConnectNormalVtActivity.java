/*
 * Shows whether the phone is on Wi-Fi and whether a gateway can be found on that network, then
 * routes the Next button by what was found. Intent extras can preset the gateway details. If the
 * caller reports Wi-Fi as connected, the found state is shown at once and no search runs.
 * Otherwise every onResume shows a detecting screen and calls detectGateway, whose SDK callback
 * fills ontType, initConfigStatus, platConnStatus and multiPack and redraws through
 * updateViewState. The Next click reads those same fields, so it acts on whichever values the
 * extras or the last search left. The Wi-Fi name row appears only after the GPS check (request
 * code 49) and the location permission check succeed.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

public class OnlyConnectNormalVtActivity extends UIActivity {
    /**
     * Extra key. When true, init shows the found state directly and onResume never starts a
     * gateway search, so the screen relies entirely on the other extras.
     */
    public static final String extraWifiConnect = "isWiFiConnect";

    /**
     * Extra key for the model text shown in the ONT type row; a null or empty value hides that
     * row.
     */
    public static final String extraOntType = "ontType";

    private static final int STATE_NO_WIFI = 1;

    private static final int STATE_GATEWAY_FAILED = 2;

    private static final int STATE_GATEWAY_FOUND = 3;

    /**
     * Request code for the Wi-Fi settings screen. onActivityResult handles only code 49, so after
     * returning from settings, the onResume detection is what refreshes the state.
     */
    private static final int REQUEST_WIFI_SETTINGS = 1;

    private static final String TAG = OnlyConnectNormalVtActivity.class.getSimpleName();

    /**
     * Holds one of the STATE_ values and stays 0 until the first check or preset. The Next click
     * continues into the registration flow only when this equals STATE_GATEWAY_FOUND; any other
     * value opens the Wi-Fi settings.
     */
    private int state;

    private boolean wifiConnected;

    private LinearLayout wifiNameLayout;

    private LinearLayout ontTypeLayout;

    private LinearLayout ontMacLayout;

    private ImageView statusImage;

    private TextView nextButton;

    private TextView wifiNameText;

    private TextView ontTypeText;

    private TextView ontMacText;

    private LinearLayout bottomLayout;

    private TextView preButton;

    private String ontType;

    /**
     * Compared with "Done" and "Pending" on Next; set from the extras or from the searched
     * gateway.
     */
    private String initConfigStatus;

    /**
     * Compared with "Connected" on Next, but both "Done" branches act the same whatever this
     * holds.
     */
    private String platConnStatus;

    /**
     * Written back to BaseApplication on each Next click, so the value from the latest search wins
     * over the one read in init.
     */
    private boolean multiPack;

    /**
     * Passed unchanged as the "replace" extra to the status check screen, even when null.
     */
    private String replace;

    private static final String extraFromWhere = "fromWhere";

    /**
     * When true, the found state also shows the previous button, which closes this screen.
     */
    private boolean fromWhere;

    /**
     * Used both as the extra key and as its value when the status check screen is opened after a
     * "Done" status.
     */
    private static final String extraFailed = "failed";

    private TextView maybeText;

    private TextView reasonFirstText;

    private TextView reasonSecondText;

    private TextView modifyWifiText;

    private TextView titleText;

    private TextView descriptionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_normal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wifiConnected = bundle.getBoolean(extraWifiConnect, false);
            ontType = bundle.getString(extraOntType);
            initConfigStatus = bundle.getString("initConfigStatus;", "");
            platConnStatus = bundle.getString("PlatConnStatus", "");
            // Read from the application rather than the bundle, and only when extras exist; with
            // no extras it stays false.
            multiPack = BaseApplication.getInstance().isMultiPack();
            replace = bundle.getString("replace");
            fromWhere = bundle.getBoolean(extraFromWhere, false);
        }
        initViews();
        // Sets the found state before the location check, so the Wi-Fi name row cannot yet be
        // refreshed by updateViewState.
        if (wifiConnected) {
            state = STATE_GATEWAY_FOUND;
            updateViewState(STATE_GATEWAY_FOUND);
        }
        // Kept hidden until the GPS and location checks allow reading the SSID.
        wifiNameLayout.setVisibility(View.GONE);
        // If the check has to open the GPS settings, the outcome comes back through
        // onActivityResult with the same code 49.
        BaseNetworkUtils.checkGps(this, 49, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectNormalVtActivity.this));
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
        // On return from the GPS settings, the SSID is shown only if GPS is now on and the
        // location permission is granted.
        if (requestCode == 49) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                checkLocationAndShowSsid();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Permission results go to PermissionPresenter, which calls back the PermissionResult
        // passed to checkLocationPermission.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void initViews() {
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
        // Example: state found, initConfigStatus "Done", any platConnStatus, gives app status DONE
        // and the check screen with the failed extra. "Pending" gives PENDING and the
        // configuration screen. Any other value, such as the empty default when the extra is
        // absent, opens the check screen without the failed extra.
        nextButton.setOnClickListener(v -> {
            BaseApplication.getInstance().setIsMultiPack(multiPack);
            if (state != STATE_GATEWAY_FOUND) {
                openWifiSettings();
            } else {
                if ("Done".equals(initConfigStatus) && "Connected".equals(platConnStatus)) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    goToCheckStatus(OnlyConnectNormalVtActivity.extraFailed);
                } else if ("Done".equals(initConfigStatus) && !"Connected".equals(platConnStatus)) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                    goToCheckStatus(OnlyConnectNormalVtActivity.extraFailed);
                } else if ("Pending".equals(initConfigStatus)) {
                    BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
                    Intent intent = new Intent(OnlyConnectNormalVtActivity.this, ConfigurationRouterVtActivity.class);
                    startActivity(intent);
                } else {
                    goToCheckStatus("");
                }
            }
        });
        findViewById(R.id.iv_top_leftbutton).setOnClickListener(v -> finish());
        preButton.setOnClickListener(v -> finish());
    }

    /**
     * An empty failed argument leaves the failed extra off, and the next screen then gets only
     * "replace".
     */
    private void goToCheckStatus(String failed) {
        Intent intent = new Intent(this, CheckGatewayRegisterStatusVtActivity.class);
        if (!TextUtils.isEmpty(failed)) {
            intent.putExtra(OnlyConnectNormalVtActivity.extraFailed, failed);
        }
        intent.putExtra("replace", replace);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after the Wi-Fi settings screen closes, so a new network
        // is searched again.
        if (!wifiConnected) {
            showDetectingNetwork();
            detectGateway();
        }
    }

    private void checkLocationAndShowSsid() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectNormalVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The bottom bar is made INVISIBLE rather than GONE, so the layout keeps its space while
     * detection runs.
     */
    private void showDetectingNetwork() {
        titleText.setText(this.getResources().getString(com.huawei.netopen.common.R.string.register_network_detection));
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

    /**
     * Resets the failure hints, shows the bottom bar, then applies the look for the given stage.
     * An unknown stage changes only those shared views.
     */
    private void updateViewState(int stage) {
        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Refreshes the SSID only if the Wi-Fi name row already has text, meaning an earlier
        // location check succeeded. This keeps the row from showing when the permission was
        // refused.
        if ((stage == STATE_GATEWAY_FOUND || stage == STATE_GATEWAY_FAILED)
                && !TextUtils.isEmpty(wifiNameText.getText())) {
            wifiNameText.setText(WifiHelper.getFormatWifiSsid(this));
            wifiNameLayout.setVisibility(View.VISIBLE);
        }
        switch (stage) {
            case STATE_NO_WIFI:
                showNoWifiState();
                break;
            case STATE_GATEWAY_FAILED:
                showConnectFailed();
                break;
            case STATE_GATEWAY_FOUND:
                showOntInfo();
                break;
            default:
                break;
        }
    }

    private void showNoWifiState() {
        titleText.setText(getString(R.string.no_connect_wifi));
        descriptionText.setText(R.string.register_second_gateway_content);
        nextButton.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
    }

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

    private void showOntInfo() {
        titleText.setText(getString(R.string.connect_hw_wifi_tip));
        descriptionText.setText(getString(R.string.register_second_result_content));
        nextButton.setText(getString(com.huawei.netopen.common.R.string.next));
        statusImage.setImageResource(R.drawable.wifi_normal_connect);
        // Reads the MAC that detectGateway saved under LOCAL_ONT_MAC. On the preset path it shows
        // whatever an earlier screen stored.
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

    private void detectGateway() {
        // Without a Wi-Fi connection no search is made, and Next then opens the Wi-Fi settings.
        if (!BaseNetworkUtils.isWifiNetwork(this)) {
            state = STATE_NO_WIFI;
            updateViewState(STATE_NO_WIFI);
            return;
        }
        ModuleFactory.getSDKService()
            .searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> userGatewayList) {
                    // An empty result counts as failure, just like an SDK exception.
                    if (userGatewayList.isEmpty()) {
                        state = STATE_GATEWAY_FAILED;
                        updateViewState(state);
                        Logger.error(TAG, "searchGateway isEmpty");
                    } else {
                        Logger.debug(TAG, "userGatewayList = %s", userGatewayList.size());
                        // The first gateway with a non-blank MAC wins. For a list whose first
                        // entry has a blank MAC and whose second has one, the second entry's MAC,
                        // model and statuses are stored and the loop stops.
                        for (SearchedUserGateway userGateway : userGatewayList) {
                            if (!StringUtils.isBlank(userGateway.getDeviceMac())) {
                                AppSharedPreferences.setString("LOCAL_ONT_MAC", userGateway.getDeviceMac());
                                state = STATE_GATEWAY_FOUND;
                                ontType = userGateway.getModel();
                                initConfigStatus = userGateway.getInitConfigStatus();
                                platConnStatus = userGateway.getPlatConnStatus();
                                multiPack = userGateway.isMultiPack();
                                updateViewState(state);
                                return;
                            }
                        }
                        // Reached only when every gateway in the list had a blank MAC.
                        state = STATE_GATEWAY_FAILED;
                        updateViewState(state);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    state = STATE_GATEWAY_FAILED;
                    updateViewState(state);
                    Logger.error(TAG, "searchGateway, %s, %s", e.getErrorCode(), e.getErrorMessage());
                }
            });
    }

    private void openWifiSettings() {
        // If no app handles the settings intent, the error is only logged and the screen stays as
        // it is.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean darkIcon, boolean forceChange) {
        // Always uses the theme color with light icons, whatever colour and icon flag the caller
        // passes.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, forceChange);
    }
}
