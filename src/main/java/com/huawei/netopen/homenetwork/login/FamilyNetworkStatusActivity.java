/*
 * Shows the home network state after a gateway is bound: the stored family name, the LAN devices
 * returned by LanDeviceManager2 and, only when location access is granted, the SSID of the current
 * Wi-Fi. init clears the stored registration step, builds the views, loads the devices and asks
 * for location with request code 49. onActivityResult checks that code again when the user comes
 * back from the location request. Next opens WelcomeActivity. When an upgrade is pending, the back
 * handler first sets the app mode from the user's bound gateways and then goes to the home screen.
 */
package com.huawei.netopen.homenetwork.login;

import unnamed.WifiSettingHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.login.activity.WelcomeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * 显示家庭网络状态及下挂设备列表的界面
 *
 */
public class FamilyNetworkStatusActivity extends UIActivity {
    private ImageView topLeftButton;

    private TextView nextButton;

    private LinearLayout wifiNameLayout;

    private TextView wifiNameText;

    /**
     * Adapter built in initViews over the devices list, which showLanDevices refills in place.
     */
    private LanDeviceAdapter deviceAdapter;

    private List<LanDevice> devices;

    @Override
    protected void setStatusBar(int resColor, boolean isChange, boolean isBlack) {
        // The passed color and change flag are ignored; the bar always uses the gray background
        // with false.
        super.setStatusBar(R.color.gray_background_v3, false, isBlack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_network_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Empties the stored registration step when this screen starts.
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "");
        initViews();
        bindListeners();
        loadLanDevices();

        // The Wi-Fi row stays hidden until a location callback reports that access was granted.
        wifiNameLayout.setVisibility(View.GONE);

        // Request code 49 must match the check in onActivityResult.
        LocationHelper.requestLocation(this, 49, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(FamilyNetworkStatusActivity.this));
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

        // On return from request 49, if location is now enabled the permission is checked again
        // and the SSID is shown; otherwise the row stays hidden.
        if (requestCode == 49) {
            if (LocationHelper.isLocationEnabled(this)) {
                listenWifiStatus();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the request code and permissions on to the shared presenter; grantResults is not
        // forwarded.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void listenWifiStatus() {
        // Uses request code 0 here, not the 49 used in init.
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(FamilyNetworkStatusActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        topLeftButton = (ImageView) findViewById(R.id.iv_top_left);
        // The back button is hidden on this screen.
        topLeftButton.setVisibility(View.GONE);
        TextView topTitle = (TextView) findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.register_network_good);
        nextButton = (TextView) findViewById(R.id.tv_next);
        wifiNameText = (TextView) findViewById(R.id.tv_wifi_name);
        wifiNameLayout = (LinearLayout) findViewById(R.id.ll_wifi_name);

        devices = new ArrayList<>();
        deviceAdapter = new LanDeviceAdapter(this, devices);
        ListView lanDevicesListView = (ListView) findViewById(R.id.lv_aplist);
        lanDevicesListView.setAdapter(deviceAdapter);

        TextView familyNameView = (TextView) findViewById(R.id.tv_family_name);
        familyNameView.setText(PreferenceStore.getString("familyName"));
        wifiNameLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * 点击返回键
     */
    private void onBackClick(View view) {
        // With no pending upgrade the screen just closes. With one, it waits for the bound-gateway
        // query before navigating.
        if (BaseApplication.getInstance().isNeedUpgrade()) {
            queryBindedGateways(this);
        } else {
            finish();
        }
    }

    /**
     * 查询用户绑定的网关，据此设置应用模式后进入首页
     *
     */
    private void queryBindedGateways(final UIActivity activity) {
        ModuleFactory.getUserSDKService().queryUserBindGateway(new Callback<List<UserBindedGateway>>() {
            @Override
            public void handle(List<UserBindedGateway> userBindGateway) {
                // Null or empty gives mode 2, and at least one gateway gives mode 3. A failed
                // query also falls back to mode 2, so both branches end in navigation.
                if (userBindGateway == null || userBindGateway.size() == 0) {
                    AppModeHelper.getInstance().setMode(2);
                } else {
                    AppModeHelper.getInstance().setMode(3);
                }
                HomeNavigator.navigate(activity, false);
            }

            @Override
            public void exception(ActionException actionException) {
                AppModeHelper.getInstance().setMode(2);
                HomeNavigator.navigate(activity, false);
            }
        });
    }

    private void onNextClick(View view) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP is set, but this activity is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadLanDevices() {
        LanDeviceManager2.getInstance().queryLanDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap result) {
                showLanDevices(result);
            }

            @Override
            public void exception(ActionException ae) {
                // On failure the current list stays as it is, and only the mapped error message is
                // shown.
                ToastUtil.show(FamilyNetworkStatusActivity.this, ErrorMessageUtil.getErrorMessage(ae.getErrorCode()));
            }
        });
    }

    private void showLanDevices(LanDeviceWrap result) {
        // A null wrapper or a null device list shows the no-record toast and keeps the old list.
        // An empty list clears it.
        List<LanDevice> lanDevices = null;
        if (result != null) {
            lanDevices = result.getLanDevices();
        }

        if (lanDevices == null) {
            ToastUtil.show(FamilyNetworkStatusActivity.this, R.string.ap_no_record);
        } else {
            devices.clear();
            devices.addAll(lanDevices);
            deviceAdapter.notifyDataSetChanged();
        }
    }
}
