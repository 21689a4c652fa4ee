/*
 * Shows whether the phone is on Wi-Fi and whether a gateway answers a local search, then sends the
 * Next button to the matching registration step. init reads the launch extras. When the caller
 * reports Wi-Fi as already connected, init goes straight to the found state. Otherwise each
 * onResume shows the detecting view and runs searchGateway. Its callback stores connectState and
 * the gateway fields (model, config status, platform connection status, multi-pack flag) and then
 * redraws through updateStatusView. onNextClick reads those same fields, so it relies on the
 * extras or a finished search having filled them in; the Wi-Fi name row is driven by the
 * location-service and permission callbacks.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusVtActivity;
import unnamed.WifiSettingHelper;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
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
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.List;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

public class OnlyConnectNormalVtActivity extends UIActivity {
    /**
     * Extra key for the gateway model shown in the ONT type row; a later successful search
     * overwrites the value.
     */
    public static final String EXTRA_ONT_TYPE = "ontType";

    /**
     * Extra flag; when true, init sets the gateway-found state directly and onResume never starts
     * a search.
     */
    public static final String EXTRA_IS_WIFI_CONNECT = "isWiFiConnect";

    /**
     * Extra flag that, when true, makes the Previous link visible in the gateway-found view.
     */
    private static final String EXTRA_FROM_WHERE = "fromWhere";

    /**
     * Given as the status argument to openCheckGatewayStatus, where it becomes the value of the
     * "failed" extra; that method uses the same literal as the key.
     */
    private static final String EXTRA_FAILED = "failed";

    private static final String TAG = OnlyConnectNormalVtActivity.class.getSimpleName();

    /**
     * 1.not connected 2.connected but gateway not found,3.gateway found
     */
    private static final int STATE_NOT_CONNECTED = 1;
    private static final int STATE_GATEWAY_NOT_FOUND = 2;
    private static final int STATE_GATEWAY_FOUND = 3;

    /**
     * Request code for the system Wi-Fi settings screen; onActivityResult ignores it, and the
     * return is handled by onResume, which searches again while wifiConnected is false.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    /**
     * Request code passed to LocationHelper.checkLocationService; onActivityResult matches it to
     * re-check the location service after the user comes back.
     */
    private static final int REQUEST_CODE_LOCATION_SERVICE = 49;

    private TextView titleText;
    private TextView descriptionText;
    private TextView maybeText;
    private TextView reasonFirstText;
    private TextView reasonSecondText;
    private TextView modifyWifiText;
    private ImageView statusImage;
    private LinearLayout bottomLayout;

    private LinearLayout wifiNameLayout;
    private LinearLayout ontTypeLayout;
    private LinearLayout ontMacLayout;
    private TextView wifiNameText;
    private TextView ontTypeText;
    private TextView ontMacText;
    private TextView nextText;
    private TextView preText;
    private String ontType;
    /**
     * Status strings compared in onNextClick against "Done", "Pending" and "Connected"; they
     * default to empty when the extras omit them and are replaced by the found gateway's values.
     */
    private String initConfigStatus;
    private String platConnStatus;
    /**
     * Holds one of the STATE_ constants; it stays 0, which matches none of them, until init or
     * searchGateway sets it, so Next opens Wi-Fi settings in the meantime.
     */
    private int connectState;
    private boolean wifiConnected;
    /**
     * Copied into BaseApplication on every Next click; it starts from the application's value when
     * extras exist and is replaced by the found gateway's flag.
     */
    private boolean multiPack;
    /**
     * Forwarded unchanged as the "replace" extra to the status-check screen.
     */
    private String replaceInfo;

    private boolean fromWhere;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_normal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wifiConnected = bundle.getBoolean(EXTRA_IS_WIFI_CONNECT, false);
            ontType = bundle.getString(EXTRA_ONT_TYPE);
            initConfigStatus = bundle.getString("initConfigStatus;", "");
            platConnStatus = bundle.getString("PlatConnStatus", "");
            multiPack = BaseApplication.getInstance().isMultiPack();
            replaceInfo = bundle.getString("replace");
            fromWhere = bundle.getBoolean(EXTRA_FROM_WHERE, false);
        }
        // Views must be bound before updateStatusView below and before the location callbacks
        // write to them.
        initViews();

        // wifiConnected also stops onResume from searching, so this state is not overwritten
        // later.
        if (wifiConnected) {
            connectState = STATE_GATEWAY_FOUND;
            updateStatusView(connectState);
        }

        // Hidden until the location checks accept; accept then fills in the current SSID.
        wifiNameLayout.setVisibility(View.GONE);
        LocationHelper.checkLocationService(this, REQUEST_CODE_LOCATION_SERVICE,
                new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectNormalVtActivity.this));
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
        // After returning from the location-service settings, the permission check runs again if
        // the service is now on; otherwise the SSID row stays hidden.
        if (requestCode == REQUEST_CODE_LOCATION_SERVICE) {
            if (LocationHelper.isLocationServiceEnabled(this)) {
                refreshWifiName();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionPresenter, which calls back the CommonPermissionCallback
        // registered by checkLocationPermission.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from Wi-Fi settings, so switching networks
        // there leads to a fresh search.
        if (!wifiConnected) {
            showDetectingNetwork();
            searchGateway();
        }
    }

    /**
     * Resets the failure-reason lines and shows the bottom bar, then draws the state; only
     * showGatewayFailedUi shows the reasons again.
     */
    private void updateStatusView(int state) {
        maybeText.setVisibility(View.GONE);
        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // The SSID is refreshed only when the name field already holds text, so a field left empty
        // after a refused check stays hidden.
        if ((state == STATE_GATEWAY_FOUND || state == STATE_GATEWAY_NOT_FOUND)
                && !TextUtils.isEmpty(wifiNameText.getText())) {
            wifiNameText.setText(WifiSettingHelper.getCurrentSsid(this));
            wifiNameLayout.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case STATE_NOT_CONNECTED:
                showNoWifiUi();
                break;
            case STATE_GATEWAY_NOT_FOUND:
                showGatewayFailedUi();
                break;
            case STATE_GATEWAY_FOUND:
                showGatewayFoundUi();
                break;
            default:
                break;
        }
    }


    /**
     * Without a Wi-Fi connection no search is made and the no-Wi-Fi view is shown at once.
     */
    private void searchGateway() {
        if (!LocationHelper.isWifiConnected(this)) {
            connectState = STATE_NOT_CONNECTED;
            updateStatusView(connectState);
            return;
        }

        // Asynchronous; each callback branch sets connectState and then redraws.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGatewayList) {
                // An empty result is shown as gateway not found.
                if (userGatewayList.isEmpty()) {
                    connectState = STATE_GATEWAY_NOT_FOUND;
                    updateStatusView(connectState);
                    Logger.error(TAG, "searchGateway isEmpty");
                } else {
                    Logger.debug(TAG, "userGatewayList = %s", userGatewayList.size());
                    // The first gateway with a non-blank MAC wins. Its MAC is stored for
                    // showGatewayFoundUi and its fields replace those from the extras. For
                    // example, entries [blank MAC, MAC A, MAC B] select A.
                    for (SearchedUserGateway userGateway : userGatewayList) {
                        if (!StringUtils.isBlank(userGateway.getDeviceMac())) {
                            PreferenceStore.putString("LOCAL_ONT_MAC", userGateway.getDeviceMac());
                            connectState = STATE_GATEWAY_FOUND;
                            ontType = userGateway.getModel();
                            initConfigStatus = userGateway.getInitConfigStatus();
                            platConnStatus = userGateway.getPlatConnStatus();
                            multiPack = userGateway.isMultiPack();
                            updateStatusView(connectState);
                            return;
                        }
                    }
                    // Reached when every entry had a blank MAC.
                    connectState = STATE_GATEWAY_NOT_FOUND;
                    updateStatusView(connectState);
                }
            }

            @Override
            public void exception(ActionException exception) {
                // A failed search is shown the same way as no gateway found.
                connectState = STATE_GATEWAY_NOT_FOUND;
                updateStatusView(connectState);
                Logger.error(TAG, "searchGateway, %s, %s", exception.getErrorCode(), exception.getErrorMessage());
            }
        });
    }


    /**
     * The bottom bar is made INVISIBLE rather than GONE, so it keeps its space while the search
     * runs.
     */
    private void showDetectingNetwork() {
        titleText.setText(getResources().getString(R.string.register_network_detection));
        descriptionText.setText(getString(R.string.regist_app_must_conncet_hwwifi));

        statusImage.setImageResource(R.drawable.checking_network);

        bottomLayout.setVisibility(View.INVISIBLE);

        wifiNameLayout.setVisibility(View.GONE);
        ontMacLayout.setVisibility(View.GONE);
        ontTypeLayout.setVisibility(View.GONE);
        preText.setVisibility(View.GONE);

        maybeText.setVisibility(View.GONE);

        reasonFirstText.setVisibility(View.GONE);
        reasonSecondText.setVisibility(View.GONE);
        modifyWifiText.setVisibility(View.GONE);
    }

    private void showGatewayFoundUi() {
        titleText.setText(getString(R.string.connect_hw_wifi_tip));
        descriptionText.setText(getString(R.string.register_second_result_content));

        nextText.setText(getString(R.string.next));
        statusImage.setImageResource(R.drawable.wifi_normal_connect);

        // The MAC comes from the preference written by searchGateway; on the extras-only path it
        // shows whatever value was stored before.
        ontMacText.setText(PreferenceStore.getString("LOCAL_ONT_MAC"));
        if (TextUtils.isEmpty(ontType)) {
            ontTypeLayout.setVisibility(View.GONE);
        } else {
            ontTypeText.setText(ontType);
            ontTypeLayout.setVisibility(View.VISIBLE);
        }
        ontMacLayout.setVisibility(View.VISIBLE);
        // Nothing in this method hides the link; showDetectingNetwork hides it.
        if (fromWhere) {
            preText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same permission handling as the callback in init, used after the location service has been
     * switched on; request code 0.
     */
    private void refreshWifiName() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectNormalVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shares the description and button label with the failed view; in this state the button opens
     * Wi-Fi settings through onNextClick.
     */
    private void showNoWifiUi() {
        titleText.setText(getString(R.string.no_connect_wifi));
        descriptionText.setText(R.string.register_second_gateway_content);

        nextText.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
    }

    private void showGatewayFailedUi() {
        titleText.setText(getString(R.string.connect_gateway_failed_title));
        descriptionText.setText(R.string.register_second_gateway_content);

        nextText.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);

        maybeText.setVisibility(View.VISIBLE);
        reasonFirstText.setVisibility(View.VISIBLE);
        reasonSecondText.setVisibility(View.VISIBLE);
        modifyWifiText.setVisibility(View.VISIBLE);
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
        nextText = findViewById(R.id.tv_next);
        wifiNameLayout = findViewById(R.id.ll_wifi_name);
        ontTypeLayout = findViewById(R.id.ll_ont_type);
        ontMacLayout = findViewById(R.id.ll_ont_mac);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        ontTypeText = findViewById(R.id.tv_ont_type);
        ontMacText = findViewById(R.id.tv_ont_mac);
        preText = findViewById(R.id.tv_pre);

        // Both the back arrow and the Previous link only finish this screen.
        nextText.setOnClickListener(this::onNextClick);
        findViewById(R.id.iv_top_leftbutton).setOnClickListener(this::onBackClick);
        preText.setOnClickListener(this::onPreClick);
    }

    /**
     * Where no Wi-Fi settings screen exists, the error is only logged and the page stays as it is.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(intent, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }

    /**
     * Any state other than found opens Wi-Fi settings. With a gateway found, "Done" goes to the
     * status check with the failed extra whatever the platform status is; "Pending" goes to router
     * configuration; any other value, such as empty, goes to the status check without the extra.
     * The Done and Pending branches store the matching GatewayConfigStatus value through
     * setSerialNumber, and the last branch stores nothing.
     */
    private void onNextClick(View view) {
        BaseApplication.getInstance().setIsMultiPack(multiPack);
        if (connectState != STATE_GATEWAY_FOUND) {
            openWifiSettings();
        } else if ("Done".equals(initConfigStatus)
                && "Connected".equals(platConnStatus)) {
            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
            openCheckGatewayStatus(EXTRA_FAILED);
        } else if ("Done".equals(initConfigStatus)
                && !"Connected".equals(platConnStatus)) {
            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
            openCheckGatewayStatus(EXTRA_FAILED);
        } else if ("Pending".equals(initConfigStatus)) {
            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.PENDING.getValue());
            startActivity(new Intent(this, ConfigurationRouterVtActivity.class));
        } else {
            openCheckGatewayStatus("");

        }
    }

    /**
     * The "failed" extra is added only for a non-empty status; "replace" is always added, even
     * when replaceInfo is null.
     */
    private void openCheckGatewayStatus(String status) {
        Intent registerResultIntent = new Intent(this, CheckGatewayRegisterStatusVtActivity.class);
        if (!TextUtils.isEmpty(status)) {
            registerResultIntent.putExtra("failed", status);
        }
        registerResultIntent.putExtra("replace", replaceInfo);
        startActivity(registerResultIntent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPreClick(View view) {
        finish();
    }

    @Override
    protected void setStatusBar(int business, boolean disableStatusBar, boolean restoreDefaultSetting) {
        // Replaces the caller's colour and flag with the theme colour and false.
        super.setStatusBar(R.color.theme_color, false, restoreDefaultSetting);
    }
}
