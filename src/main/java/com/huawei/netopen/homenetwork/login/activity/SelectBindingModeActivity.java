/*
 * Offers four ways to bind a gateway (manual password, NFC, QR scan and no-verify), then searches
 * for the local gateway and opens the bind screen that matches the chosen way. init builds the
 * views, registers the NFC visibility callback, starts a first search, wires the listeners and
 * then chooses between the selection view and the already-bound view. Every mode button records
 * bindType and requires Wi-Fi; the QR mode also needs location on Android 9 and above, and camera
 * permission. When the location or Wi-Fi settings screen returns with request code 1,
 * onActivityResult starts the search again for the recorded mode.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.entry.BindType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityResultDispatcher;
import unnamed.ClickAction;
import unnamed.GatewayLoginManager;
import unnamed.HelpLinkSpan;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectBindingModeActivity extends UIActivity {
    public static final String EXTRA_GATEWAY_INFO = "gatewayInfo";

    /**
     * Has the same value as DEFAULT_REQUEST_CODE, so either constant matches a settings result.
     */
    public static final int SETTINGS_REQUEST_CODE = 1;

    /**
     * Shared by the location and Wi-Fi settings screens, so onActivityResult cannot tell which of
     * them returned; both lead to a new search.
     */
    private static final int DEFAULT_REQUEST_CODE = 1;

    static final String TAG = "com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity";

    TextView quickBindTitle;

    private RelativeLayout boundLayout;

    private LinearLayout bindSelectLayout;

    /**
     * The mode last tapped; it stays null until a button is pressed and is read by
     * resolveBindActivityClass and onActivityResult.
     */
    private BindType bindType;

    private final ActivityResultDispatcher activityResultDispatcher = new ActivityResultDispatcher();

    /**
     * 根据传入网关的MAC判断是否已在绑定列表中，决定显示绑定方式选择视图或已绑定视图
     */
    private void initData() {
        // Without a gatewayInfo extra there is nothing to compare, so the selection view is shown.
        Parcelable gatewayParsel = getIntent().getParcelableExtra(EXTRA_GATEWAY_INFO);
        SearchedUserGateway inputGateway;
        if (gatewayParsel == null) {
            showBoundOrSelectView(true);
            return;
        } else {
            inputGateway = (SearchedUserGateway) gatewayParsel;
            String searchResultMac = inputGateway.getDeviceMac();
            // The cached bind list is read from preferences as JSON; a null or empty list leaves
            // the selection view.
            List<GatewayInfo> localGatewayList =
                    JsonUtil.parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
            if (localGatewayList != null && !localGatewayList.isEmpty()) {
                for (GatewayInfo gatewayInfo : localGatewayList) {
                    // Entries with an empty device id are skipped, so an empty MAC never matches
                    // them; a device id equal to the searched MAC shows the bound view.
                    if (gatewayInfo != null
                            && !TextUtils.isEmpty(gatewayInfo.getDeviceId())
                            && TextUtils.equals(gatewayInfo.getDeviceId(), searchResultMac)) {
                        showBoundOrSelectView(false);
                        return;
                    }
                }
            }
            showBoundOrSelectView(true);
        }
    }

    /**
     * 初始化4种方式事件
     */
    private void initListener() {
        // The three other mode buttons wrap their handlers in ClickAction; the QR button uses a
        // plain lambda.
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(view -> finish()));
        findViewById(R.id.rl_manual_bind).setOnClickListener(new ClickAction(view -> {
            bindType = BindType.PASSWORD;
            // Without Wi-Fi, the dialog's positive button opens the Wi-Fi settings, and the search
            // runs when that screen returns.
            if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                showWifiRequiredDialog();
            } else {
                searchAndBind();
            }
        }));
        findViewById(R.id.ll_bind_with_nfc).setOnClickListener(new ClickAction(view -> {
            bindType = BindType.NFC;
            if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                showWifiRequiredDialog();
            } else {
                searchAndBind();
            }
        }));

        findViewById(R.id.rl_barcode_bind).setOnClickListener(view -> {
            bindType = BindType.QRCODE;
            if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                showWifiRequiredDialog();
                return;
            }
            searchAfterQrChecks();
        });

        findViewById(R.id.rl_one_click_bind).setOnClickListener(new ClickAction(view -> {
            bindType = BindType.NO_VERIFY;
            if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                showWifiRequiredDialog();
            } else {
                searchAndBind();
            }
        }));
    }

    /**
     * If the location dialog was shown this returns at once, and the flow continues from
     * onActivityResult after the location settings screen. Otherwise the camera check runs, and
     * its accept callback starts the search.
     */
    private void searchAfterQrChecks() {
        if (!checkGpsEnabled()) {
            return;
        }
        PermissionPresenter.getInstance().checkCameraPermission(SelectBindingModeActivity.this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                searchAndBind();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.bind_my_gateway);
        this.bindSelectLayout = findViewById(R.id.ll_bind_select_view);
        this.boundLayout = findViewById(R.id.rl_bound_view);
        quickBindTitle = findViewById(R.id.tv_quick_bind_tile);
        // The QR row and the quick-bind title are forced visible here; the NFC callback may change
        // the NFC row later.
        View qrScanLayout = findViewById(R.id.ll_barcode_bind);
        qrScanLayout.setVisibility(View.VISIBLE);
        quickBindTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否需要展示已经绑定过
     *
     * @param needShowSelectView 是否显示绑定方式选择视图
     */
    private void showBoundOrSelectView(boolean needShowSelectView) {
        // Exactly one of the two layouts is visible at a time.
        bindSelectLayout.setVisibility(needShowSelectView ? View.VISIBLE : View.GONE);
        boundLayout.setVisibility(needShowSelectView ? View.GONE : View.VISIBLE);
    }

    private void navigateToBindActivity(SearchedUserGateway searchedUserGateway) {
        // The privacy cache is cleared before any bind screen opens.
        PrivacyManager.getInstance().clearPrivacyCacheData();
        Class<?> targetActivity = resolveBindActivityClass();
        Intent targetIntent = new Intent(SelectBindingModeActivity.this, targetActivity);
        targetIntent.putExtra(EXTRA_GATEWAY_INFO, searchedUserGateway);
        // Only the no-verify target is started for a result (code 1001), which then reaches the
        // dispatcher; the other screens are started plainly.
        if (targetActivity == BindGatewayDialogActivity.class) {
            startActivityForResult(targetIntent, 1001);
        } else {
            startActivity(targetIntent);
        }
    }

    @NonNull
    private Class<?> resolveBindActivityClass() {
        // PASSWORD, and any other value not listed, falls to the manual-bind screen.
        switch (bindType) {
            case NFC -> {
                return NFCBindGatewayActivity.class;
            }
            case QRCODE -> {
                return ScanGatewayActivity.class;
            }
            case NO_VERIFY -> {
                return BindGatewayDialogActivity.class;
            }
            default -> {
                return ManualBindGatewayActivity.class;
            }
        }
    }

    private boolean checkGpsEnabled() {
        // The location check applies only on API 28 and above; on older versions this always
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !BaseNetworkUtils.isGpsOpen(this)) {
            DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.open_gps_title),
                    getString(com.huawei.netopen.common.R.string.dialog_open_gps_message),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            Intent settingIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            // The location settings return under request code 1, and
                            // onActivityResult then reruns the search.
                            startActivityForResult(settingIntent, DEFAULT_REQUEST_CODE);
                        }
                    });
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The stored ONT type is cleared on every finish, including the back arrow, after
        // super.finish.
        AppSharedPreferences.setString("currentOntType", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_binding_options;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        initView();
        // The NFC row changes only when the device has an NFC adapter, and only in China-region
        // builds, where true hides it and false shows it. The UI work is posted to the main thread
        // before super.handle runs.
        SearchGatewayDelegate.getInstance().registerShowNfcBindCallback(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean data) {
                runOnUiThread(() -> {
                    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(SelectBindingModeActivity.this);
                    Logger.info(TAG, "nfcAdapter is null ? %s", nfcAdapter == null);
                    if (nfcAdapter != null) {
                        View bottomLayout = findViewById(R.id.ll_bind_with_nfc);
                        if (BuildConfigHelper.isChinaRegion()) {
                            bottomLayout.setVisibility(data ? View.GONE : View.VISIBLE);
                        }
                        quickBindTitle.setVisibility(View.VISIBLE);
                    }
                });
                super.handle(data);
            }
        });
        // The first search only shows and clears the waiting screen; a binding happens only
        // through searchAndBind.
        showWaitingScreen(true);
        SearchGatewayDelegate.getInstance().searchGateway(this, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway searchedUserGateway) {
                dismissWaitingScreen();
                runOnUiThread(() ->
                {
                });
            }

            @Override
            public void exception(ActionException ae) {
                dismissWaitingScreen();
                Logger.error(TAG, "SearchGatewayDelegate searchGateway failed", ae);
            }
        });
        // initView has already run, so initData can switch the layouts that it found.
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result with request code 1, from the location or Wi-Fi settings, reruns the search
        // once the phone is on Wi-Fi, after the QR path's checks. A screen recreated meanwhile has
        // no mode chosen and does not search. This runs before the dispatcher.
        if (requestCode == DEFAULT_REQUEST_CODE && bindType != null
                && BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
            if (bindType != BindType.QRCODE) {
                searchAndBind();
            } else {
                searchAfterQrChecks();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The dispatcher gets only resultCode and data.
        activityResultDispatcher.handleResult(this, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the presenter answer the camera check that searchAfterQrChecks started.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDefaultContent, boolean isImmerse) {
        // The requested colour is ignored; the gray background is always used.
        super.setStatusBar(R.color.gray_background_v3, isDefaultContent, isImmerse);
    }

    final void searchAndBind() {
        showWaitingScreen(true);
        SearchGatewayDelegate.getInstance().searchGateway(this, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway searchedUserGateway) {
                dismissWaitingScreen();
                // A null gateway only dismisses the waiting screen; nothing is stored and no
                // screen opens.
                if (searchedUserGateway != null) {
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                    // The gateway's model, not its MAC, is passed to setDeviceId, and is also
                    // stored as the ONT type.
                    GatewayLoginManager.getInstance().setDeviceId(searchedUserGateway.getModel());
                    DeviceUtil.saveOntType(searchedUserGateway.getModel());
                    navigateToBindActivity(searchedUserGateway);
                }
            }

            @Override
            public void exception(ActionException ae) {
                dismissWaitingScreen();
                Logger.error(TAG, "failed to search gateway %s", ae.toString());
                // A search failure with Wi-Fi lost shows the Wi-Fi dialog again; otherwise it
                // shows the local-login error dialog, whose confirm does nothing more.
                if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                    showWifiRequiredDialog();
                } else {
                    AppCommonDialog dialog = ActivityUtil.getLocalLoginExceptionDialog(
                            SelectBindingModeActivity.this,
                            new AppCommonDialog.OnClickResultCallback() {
                                @Override
                                public void confirm() {
                                }
                            });
                    dialog.setHideNavigationBar(true);
                    dialog.show();
                }
            }
        });
    }

    private void showWifiRequiredDialog() {
        String viewHelp = getString(com.huawei.netopen.common.R.string.view_help_title);
        // The help title is put into the tip text, and the help link covers the first place where
        // that title appears.
        String tipString = String.format(Locale.ENGLISH, getString(com.huawei.netopen.common.R.string.connect_wifi_tip), viewHelp);
        SpannableString spannableString = new SpannableString(tipString);
        spannableString.setSpan(new HelpLinkSpan(this), tipString.indexOf(viewHelp), tipString.indexOf(viewHelp) + viewHelp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CustomViewDialog.Builder(this).setTitle(com.huawei.netopen.common.R.string.connect_ont_wifi).setMessage(spannableString).setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(com.huawei.netopen.common.R.string.connect_to_wifi).setNegativeText(com.huawei.netopen.common.R.string.tip_knowit)
                .setCancelable(true).setPositiveClinkListener(() -> {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    try {
                        // Wi-Fi settings return under request code 1 so the search can rerun; a
                        // device without that settings screen only logs the error.
                        startActivityForResult(intent, DEFAULT_REQUEST_CODE);
                    } catch (ActivityNotFoundException e) {
                        Logger.error(TAG, "ActivityNotFoundException");
                    }
                }).build().show();
    }
}
