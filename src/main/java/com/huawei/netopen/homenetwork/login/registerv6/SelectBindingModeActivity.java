/*
 * Lets the user choose how to bind a gateway (manual password, NFC or QR code), finds the gateway
 * through SearchGatewayDelegate and opens the bind screen for the chosen mode. Each click handler
 * stores the mode in bindType before running the location checks, and searchGateway's success path
 * reads it later through getBindTargetClass. The QR path adds a GPS check and a permission check,
 * and coming back from the GPS settings with location service on restarts that path. init and
 * onResume also start searches with an empty ResultCallback, and the bind status callback set in
 * init shows or hides the NFC row. Before the bind screen starts, the found gateway's MAC and
 * model are stored.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.homenetwork.login.activity.ScanGatewayActivity;
import com.huawei.netopen.homenetwork.login.activity.NFCBindGatewayActivity;
import com.huawei.netopen.homenetwork.login.activity.ManualBindGatewayActivity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.BindGatewayDelegate;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.SearchGatewayDelegate;
import com.huawei.netopen.homenetwork.login.registerv6.data.entity.BindType;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil.ResultCallback;
import com.huawei.netopen.module.core.utils.LocationHelper;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.PermissionPresenter;

public class SelectBindingModeActivity extends UIActivity {
    public static final String EXTRA_GATEWAY_INFO = "gatewayInfo";

    /**
     * Request code for the GPS settings screen opened by checkLocationEnabled, matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1;

    private static final String logTag = SelectBindingModeActivity.class.getName();

    /**
     * The chosen binding mode. Each click handler and onActivityResult set it, and
     * getBindTargetClass reads it once a search succeeds.
     */
    private BindType bindType;

    /**
     * 找到网关，进行下一步流程
     */
    private void proceedWithGateway(SearchedUserGateway searchedUserGateway) {
        // 清理已有网关信息后进入绑定页面
        GatewayInfoManager.getInstance().clear();
        startBindActivity(searchedUserGateway);
    }

    @NonNull
    private Class<?> getBindTargetClass() {
        // PASSWORD and any other mode fall through to the manual bind screen; for example, NFC
        // opens NFCBindGatewayActivity and QRCODE opens the scan screen.
        switch (bindType) {
            case NFC:
                return NFCBindGatewayActivity.class;
            case QRCODE:
                return ScanGatewayActivity.class;
            case PASSWORD:
            default:
                return ManualBindGatewayActivity.class;
        }
    }

    /**
     * 检测GPS是否开启，未开启则弹出dialog指引打开
     *
     * @return GPS是否打开
     */
    private boolean checkLocationEnabled() {
        // The GPS check applies only from Android P (API 28) upward; on older versions the method
        // returns true without looking at GPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !LocationHelper.isGpsEnabled(this)) {
            DialogUtil.showCommonDialog(this, getString(R.string.open_gps_title),
                    getString(R.string.dialog_open_gps_message),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started for a result so that onActivityResult can resume the QR flow
                            // when the user comes back from settings.
                            startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                        }
                    });
            return false;
        }
        return true;
    }

    private void startBindActivity(SearchedUserGateway searchedUserGateway) {
        Intent intent = new Intent(this, getBindTargetClass());
        // Each successful search starts a new instance of the target screen carrying the found
        // gateway.
        intent.putExtra(EXTRA_GATEWAY_INFO, searchedUserGateway);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onManualBindClick(View view) {
        // Manual and NFC binding need only location service; unlike the QR path, they skip the GPS
        // and permission checks.
        bindType = BindType.PASSWORD;
        if (!LocationHelper.isLocationServiceEnabled(this.getBaseContext())) {
            HomeNavigator.guideToSettings(this);
            return;
        }
        searchGateway();
    }


    private void onNfcBindClick(View view) {
        bindType = BindType.NFC;
        if (!LocationHelper.isLocationServiceEnabled(this.getBaseContext())) {
            HomeNavigator.guideToSettings(this);
            return;
        }
        searchGateway();
    }

    private void onBarcodeBindClick(View view) {
        // The QR path checks location service, then GPS on Android P and newer, then permission,
        // and stops at the first check that fails.
        bindType = BindType.QRCODE;
        if (!LocationHelper.isLocationServiceEnabled(this.getBaseContext())) {
            HomeNavigator.guideToSettings(this);
            return;
        }

        if (!checkLocationEnabled()) {
            return;
        }
        searchWithPermission();
    }

    private void searchWithPermission() {
        // The search starts only when the presenter calls accept().
        PermissionPresenter.getInstance().checkPermission(this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                searchGateway();
            }
        });
    }

    private void searchGateway() {
        showWaitingScreen(true);
        SearchGatewayDelegate.getInstance().searchGateway(this, new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway searchedUserGateway) {
                dismissWaitingScreen();
                // A null result only closes the waiting screen, and the user stays on this page.
                if (searchedUserGateway != null) {
                    // The MAC goes into the LOCAL_ONT_MAC preference and the model into both
                    // BindGatewayDelegate and DeviceCapability before proceedWithGateway opens the
                    // bind screen.
                    PreferenceStore.putString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                    BindGatewayDelegate.getInstance().setGatewayModel(searchedUserGateway.getModel());
                    DeviceCapability.updateModel(searchedUserGateway.getModel());
                    proceedWithGateway(searchedUserGateway);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(logTag, "failed to search gateway %s", exception.toString());
                // When a search fails with location service off, the user is sent to settings
                // instead of seeing the failure dialog.
                if (!LocationHelper.isLocationServiceEnabled(getBaseContext())) {
                    HomeNavigator.guideToSettings(SelectBindingModeActivity.this);
                    return;
                }
                // The failure dialog has an empty confirm handler, so nothing is retried from it.
                AppCommonDialog dialog = AppUiHelper.createSearchFailedDialog(SelectBindingModeActivity.this,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                            }
                        });
                dialog.setHideNavigationBar(true);
                dialog.show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // currentOntType is reset to an empty string every time this screen finishes, including
        // through the back button.
        PreferenceStore.putString("currentOntType", "");
    }

    @Override
    protected void setStatusBar(int colorResourceId, boolean isDarkFont, boolean isFullStatus) {
        // The passed colour is ignored, and this screen always uses gray_background_v3.
        super.setStatusBar(R.color.gray_background_v3, isDarkFont, isFullStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_binding_options;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyWindowStyle(this);
        findViewById(R.id.iv_top_left)
                .setOnClickListener(new OnClickListenerDelegate(this::onBackClick));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.bind_my_gateway);

        // The bind status callback decides the NFC row: true hides it and false shows it. The
        // change runs through runOnUiThread, and on devices without an NFC adapter the row keeps
        // its layout visibility.
        SearchGatewayDelegate.getInstance().setBindStatusCallback(new ResultCallback<Boolean>() {
            @Override
            public void handle(final Boolean tag) {
                runOnUiThread(() -> {
                    // 设备支持NFC时，根据状态显示或隐藏NFC绑定入口
                    if (NfcAdapter.getDefaultAdapter(SelectBindingModeActivity.this) != null) {
                        findViewById(R.id.ll_bind_with_nfc).setVisibility(tag ? View.GONE : View.VISIBLE);
                    }
                });
                super.handle(tag);
            }
        });
        // 后台预先搜索网关
        SearchGatewayDelegate.getInstance().searchGateway(this, new ResultCallback<>());
        findViewById(R.id.rl_manual_bind)
                .setOnClickListener(new OnClickListenerDelegate(this::onManualBindClick));

        findViewById(R.id.ll_bind_with_nfc)
                .setOnClickListener(new OnClickListenerDelegate(this::onNfcBindClick));

        findViewById(R.id.rl_barcode_bind).setOnClickListener(this::onBarcodeBindClick);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Only the GPS settings request is handled. If location service is on after the user
        // returns, QR mode is set again and the permission check and search follow without a new
        // tap.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS
                && LocationHelper.isLocationServiceEnabled(this.getBaseContext())) {
            bindType = BindType.QRCODE;
            searchWithPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is also handed to PermissionPresenter, the same singleton that
        // searchWithPermission uses.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.applyWindowStyle(this);

        // Every resume starts another search with an empty callback, just as init does.
        SearchGatewayDelegate.getInstance()
                .searchGateway(this, new ResultCallback<>());
    }
}
