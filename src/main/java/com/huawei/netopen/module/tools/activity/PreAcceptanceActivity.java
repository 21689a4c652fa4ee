/*
 * Finds the gateway on the current network, shows its model, and then looks it up on the
 * maintenance platform before opening the H5 acceptance module. init builds the views, reads three
 * feature flags and starts the search, with a ten-second progress animation running during the
 * asynchronous lookups. The local search leads either to an access-user query followed by an
 * account or SN search with a MAC retry, or to a direct MAC or COMMON search handled by
 * SearchFromHomeCallback. A match records the MAC through completeProgress and jumps to the H5
 * module. Failures end in the Wi-Fi, no-match or permission dialog.
 */
package com.huawei.netopen.module.tools.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.tools.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.Nullable;

public class PreAcceptanceActivity extends UIActivity {
    /**
     * Package-visible so SearchFromHomeCallback logs under the same tag.
     */
    static final String TAG = PreAcceptanceActivity.class.getSimpleName();

    private static final int REQUEST_UPDATE_SUBNET = 101;
    private static final int REQUEST_WIFI_SETTINGS = 102;
    private static final long ANIMATION_DURATION_MS = 10000L;
    private static final long DELAY_BEFORE_JUMP_MS = 5000L;
    /**
     * The found gateway's platform connection status must equal this value exactly; any other
     * status, including null, stops the flow.
     */
    private static final String CONNECTED_STATUS = "Connected";

    /**
     * Package-visible because SearchFromHomeCallback posts its delayed jump on this view.
     */
    ImageView deviceIcon;
    /**
     * Set in loadFlagsAndSearch; when true, a no-permission failure offers the subnet update
     * screen instead of the no-match dialog.
     */
    boolean supportSubnetUpdate;
    private TextView deviceNameView;
    private ValueAnimator progressAnimator;
    /**
     * MAC of the first discovered gateway, set in onGatewaysFound and published globally by
     * completeProgress.
     */
    private String gatewayMac;
    private ImageView backButton;
    private boolean isHomeInsight;
    private ProgressBar progressBar;
    private LinearLayout deviceLayout;
    private boolean isNewNcePlatform;

    /**
     * Progress is reset to 0 so the animation started by startSearch runs from empty. The flags
     * are read before the search because later callbacks branch on them.
     */
    private void loadFlagsAndSearch() {
        progressBar.setProgress(0);

        isHomeInsight = AppSharedPreferences.isBoolean("HomeInsight");
        isNewNcePlatform = AppSharedPreferences.isBoolean("isNewNcePlatform");
        supportSubnetUpdate = AppSharedPreferences.isBoolean("nceSupportUpdateSubnet");

        startSearch();
    }

    private void startSearch() {
        startProgressAnimation();
        // A failed local search goes straight to the Wi-Fi dialog, just as an empty result does in
        // onGatewaysFound.
        ModuleFactory.getSDKService()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {
                    @Override
                    public void handle(List<SearchedUserGateway> data) {
                        onGatewaysFound(data);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        showWifiConnectionDialog();
                    }
                });
    }

    private void onGatewaysFound(List<SearchedUserGateway> gateways) {
        if (gateways == null || gateways.isEmpty()) {
            showWifiConnectionDialog();
            return;
        }

        // Only the first gateway in the result is used; any others are ignored.
        SearchedUserGateway gateway = gateways.get(0);

        deviceIcon.setImageResource(DeviceUtil.getOntImageByType(this, gateway.getModel()));
        deviceNameView.setText(gateway.getModel());
        deviceLayout.setVisibility(View.VISIBLE);

        // Putting the constant first means a null status is treated as not connected instead of
        // throwing. Confirming the dialog ends the screen.
        if (!CONNECTED_STATUS.equals(gateway.getPlatConnStatus())) {
            DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                    getString(R.string.gateway_register_error), getString(com.huawei.netopen.common.R.string.confirm),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                    });
            return;
        }

        gatewayMac = gateway.getDeviceMac();
        Map<String, String> map = new HashMap<>();
        // The access-user lookup is tried only for the link home assistant app outside
        // HomeInsight. If it fails, searchFromAccess falls back to searchByMac with the same map.
        if (!isHomeInsight && AppIdUtil.isLinkHomeAssistant()) {
            searchFromAccess(map, gatewayMac);
        }
        else {
            searchByMac(map, gatewayMac);
        }
    }

    /**
     * Returns true when the activity is destroyed or finishing, which tells the caller to stop.
     * Otherwise it ends the animation, fills the bar, publishes gatewayMac to both the gateway
     * label info and OntService, and returns false.
     */
    boolean completeProgress() {
        if (isDestroyed() || isFinishing()) {
            return true;
        }

        // end() jumps the animator to its final value, so the bar is full even if the ten seconds
        // have not yet passed.
        progressAnimator.end();
        progressBar.setProgress(progressBar.getMax());

        GatewayLabelInfo ontInfo = new GatewayLabelInfo();
        ontInfo.setMac(gatewayMac);
        MaintainBaseApplication.getInstance().setGatewayLabelInfo(ontInfo);

        OntService.getInstance().setOntMac(gatewayMac);
        return false;
    }

    private void searchFromAccess(Map<String, String> map, String mac) {
        ModuleFactory.getMaintenanceSDKService()
                .queryAccessUserInfo(mac, new Callback<AccessUserInfo>() {
                    @Override
                    public void handle(AccessUserInfo accessUserInfo) {
                        Logger.debug(TAG, "searchFromAccess success.");
                        searchWithAccountInfo(map, mac, accessUserInfo);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "searchFromAccess failed, %s", ErrorCode.getErrorInfo(exception));
                        searchByMac(map, mac);
                    }
                });
    }

    private void searchWithAccountInfo(Map<String, String> map, String mac, AccessUserInfo accessUserInfo) {
        // With new NCE or fuzzy AP search, COMMON carries the MAC, and SN is added only when the
        // access info has a non-empty one. Otherwise the MAC is sent under PPPOE_ACCOUNT.
        if (isNewNcePlatform || AppSharedPreferences.isBoolean("supportApFuzzySearch")) {
            map.put("COMMON", mac);
            if (!TextUtils.isEmpty(accessUserInfo.getSn())) {
                map.put("SN", accessUserInfo.getSn());
            }
        }
        else {
            map.put("PPPOE_ACCOUNT", mac);
        }

        ModuleFactory.getMaintenanceSDKService()
                .searchGatewayDevice(map, new Callback<GatewayDevice>() {
                    @Override
                    public void handle(GatewayDevice gatewayDevice) {
                        if (completeProgress()) {
                            return;
                        }
                        gotoH5Module(PreAcceptanceActivity.this);
                        finish();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "search from home by pppoe failed", exception);
                        // The retry reuses the same map, so earlier keys stay and MAC is added in
                        // upper case, e.g. aa:bb:cc becomes AA:BB:CC. Locale.ENGLISH keeps the
                        // case mapping independent of the device language.
                        map.put("MAC", mac.toUpperCase(Locale.ENGLISH));
                        searchFromHome(exception, map);
                    }
                });
    }

    private void searchFromHome(ActionException initialException, Map<String, String> map) {
        ModuleFactory.getMaintenanceSDKService()
                .searchGatewayDevice(map, new Callback<GatewayDevice>() {
                    @Override
                    public void handle(GatewayDevice gatewayDevice) {
                        if (completeProgress()) {
                            return;
                        }
                        gotoH5Module(PreAcceptanceActivity.this);
                        finish();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // The permission test uses the first search's error, while the no-match
                        // dialog shows the retry's error code.
                        if (supportSubnetUpdate && isNoPermissionError(initialException)) {
                            Logger.debug(TAG, "searchFromHome success.");
                            showPermissionDialog();
                            return;
                        }
                        Logger.error(TAG, "searchFromHome failed, %s", ErrorCode.getErrorInfo(initialException));
                        showNoMatchDialog(exception.getErrorCode());
                    }
                });
    }

    /**
     * Confirming finishes the activity. The text comes from ErrorCode.getErrorMsg, which is given
     * the code together with the no_match_gateway text.
     */
    void showNoMatchDialog(String errorCode) {
        DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                ErrorCode.getErrorMsg(errorCode, getString(R.string.no_match_gateway)),
                getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    /**
     * Static so SearchFromHomeCallback can open the same H5 module, which is identified by
     * ACCEPT_NAME.
     */
    public static void gotoH5Module(UIActivity activity) {
        IntentUtil.gotoH5ModuleActivity(activity, "ACCEPT_NAME");
    }

    void showPermissionDialog() {
        DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.detection_not_permissions), getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        // The result arrives in onActivityResult under REQUEST_UPDATE_SUBNET, and
                        // only RESULT_OK leads on to the H5 module.
                        Intent intent = new Intent(PreAcceptanceActivity.this, UpdateSubnetActivity.class);
                        startActivityForResult(intent, REQUEST_UPDATE_SUBNET);
                    }
                });
    }

    private void showWifiConnectionDialog() {
        // This is reached from asynchronous callbacks, which may return after the screen has
        // closed; in that case no dialog is shown.
        if (isDestroyed() || isFinishing()) {
            Logger.error(TAG, "activity isFinishing, cancel showWifiConnection.");
            return;
        }

        // The reconnect text fills the tip's format placeholder.
        String tip = String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_connect_hw_wifi_tip),
                getString(R.string.reconnection_wifi));

        ShowDialogParameter para = new ShowDialogParameter();
        para.setTitle(getString(com.huawei.netopen.common.R.string.notice));
        para.setMsg(tip);
        para.setStrYes(getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
        para.setStrNo(getString(com.huawei.netopen.common.R.string.cancel));

        AppMessageDialog.showMessageDialog(this, para, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void confirm() {
                // Opens the system Wi-Fi settings; on return, onActivityResult finishes this
                // screen whatever the result code.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
            }
        });
    }

    private void startProgressAnimation() {
        // Animates from the current progress to the maximum over ten seconds. Each call replaces
        // progressAnimator, which completeProgress later ends.
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
        progressAnimator.setDuration(ANIMATION_DURATION_MS);
        progressAnimator.addUpdateListener(a -> progressBar.setProgress((int) a.getAnimatedValue()));
        progressAnimator.start();
    }

    private void initListener() {
        backButton.setOnClickListener(v -> finish());
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.provisoning_discover_title);
        progressBar = findViewById(R.id.dev_progressbar);
        deviceLayout = findViewById(R.id.ont_dev);
        deviceIcon = findViewById(R.id.ont_dev_icon);
        deviceNameView = findViewById(R.id.ont_dev_name);
    }

    /**
     * The callback keeps the activity and reads its package-visible fields and methods.
     */
    private void searchGatewayByParams(Map<String, String> params) {
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(params, new SearchFromHomeCallback(this));
    }

    /**
     * New NCE platforms take the MAC as-is under COMMON; other platforms get it in upper case
     * under MAC.
     */
    private void searchByMac(Map<String, String> map, String mac) {
        if (isNewNcePlatform) {
            map.put("COMMON", mac);
        }
        else {
            map.put("MAC", mac.toUpperCase(Locale.ENGLISH));
        }
        searchGatewayByParams(map);
    }

    /**
     * Two codes count as no permission: a short one and a namespaced one. TextUtils.equals returns
     * false for a null error code instead of throwing.
     */
    boolean isNoPermissionError(ActionException initialException) {
        String result = initialException.getErrorCode();
        return TextUtils.equals(result, "050") || TextUtils.equals(result, "HomeGatewayService.homegateway.no_permission");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_acceptance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because loadFlagsAndSearch resets progressBar and startSearch
        // animates it.
        initViews();
        loadFlagsAndSearch();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful subnet update opens the H5 module. Returning from Wi-Fi settings, or any
        // cancelled result including a cancelled subnet update, finishes the screen.
        if (requestCode == REQUEST_UPDATE_SUBNET && resultCode == Activity.RESULT_OK) {
            gotoH5Module(this);
            finish();
        }
        if (requestCode == REQUEST_WIFI_SETTINGS || resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isTxtBlack, boolean isTransparent) {
        // Ignores the requested values and always uses the start background color with dark text
        // on a transparent bar.
        super.setStatusBar(R.color.bg_start_color, true, true);
    }
}
