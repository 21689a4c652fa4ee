/*
 * Shows the home network once a gateway has been associated: the family name from shared
 * preferences, the access points found on the LAN, and the current Wi-Fi name once location access
 * allows reading it. init clears the stored registration step, builds the views, wires the
 * buttons, starts an asynchronous LAN device query and runs a GPS check. The Wi-Fi row stays
 * hidden until the GPS check accepts, or until a location-permission check accepts after a GPS
 * result arrives in onActivityResult. The list adapter shares the lanDevices list, so results are
 * written into that list in place.
 */
package com.huawei.netopen.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApListAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 关联网关成功的wifi
 */
public class FamilyNetworkStatusActivity extends UIActivity {

    /**
     * Passed to checkGps and matched in onActivityResult to recognise the result that belongs to
     * the GPS check.
     */
    private static final int REQUEST_GPS_CODE = 49;

    /**
     * Shared-preferences key whose value is shown as the family name.
     */
    private static final String FAMILY_NAME = "familyName";

    private ImageView topLeftImage;

    private ApListAdapter apListAdapter;

    /**
     * The same list instance is given to apListAdapter, so it is refilled in place and never
     * reassigned after initViews.
     */
    private List<LanDevice> lanDevices;

    private TextView nextButton;

    private TextView wifiNameView;

    private LinearLayout wifiNameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_network_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Each time this screen opens, the value under the register-step key is overwritten with
        // an empty string.
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "");
        initViews();
        setListeners();
        queryLanDevices();
        // Hidden before the GPS check, so the row appears only if a callback below makes it
        // visible.
        wifiNameLayout.setVisibility(View.GONE);
        BaseNetworkUtils.checkGps(this, REQUEST_GPS_CODE, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameView.setText(WifiHelper.getFormatWifiSsid(FamilyNetworkStatusActivity.this));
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
        // Only the GPS request is handled. If GPS is on now, location permission is checked before
        // the SSID is read; otherwise the Wi-Fi row stays hidden.
        if (requestCode == REQUEST_GPS_CODE) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                checkLocationAndShowWifi();
            }else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Results are handed to the PermissionPresenter singleton that issued the checks; the base
        // implementation is not called.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
    /**
     * Uses the same accept/refuse handling as the GPS check in init, with request code 0.
     */
    private void checkLocationAndShowWifi() {
        PermissionPresenter.getInstance()
                .checkLocationPermission(this, 0, new PermissionPresenter.PermissionResult() {

                    @Override
                    public void accept() {
                        wifiNameView.setText(WifiHelper.getFormatWifiSsid(FamilyNetworkStatusActivity.this));
                        wifiNameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void refused() {
                        wifiNameLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkNavigationBar, boolean hideFlag) {
        // The caller's colour and navigation-bar flag are ignored: the bar is always the gray v3
        // background with a non-dark navigation bar, and only hideFlag is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, hideFlag);
    }

    private void initViews() {
        topLeftImage = findViewById(R.id.iv_top_left);
        topLeftImage.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.iv_top_title)).setText(com.huawei.netopen.common.R.string.register_network_good);
        nextButton = findViewById(R.id.tv_next);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        wifiNameLayout = findViewById(R.id.ll_wifi_name);
        lanDevices = new ArrayList<>();
        // The adapter keeps this exact list, which is why showLanDevices can refresh it with
        // notifyDataSetChanged alone.
        apListAdapter = new ApListAdapter(this, lanDevices);
        ((ListView) findViewById(R.id.lv_aplist)).setAdapter(apListAdapter);
        ((TextView) findViewById(R.id.tv_family_name)).setText(AppSharedPreferences.getString(FAMILY_NAME));

        wifiNameLayout.setVisibility(View.GONE);

    }

    private void setListeners() {
        topLeftImage.setOnClickListener(view -> {
            // When a gateway is configured, bound gateways are queried before going home;
            // otherwise the screen just closes.
            if (BaseApplication.getInstance().isHasConfigGateway()) {
                jumpHomeAfterUserCheck(FamilyNetworkStatusActivity.this);
            } else {
                finish();
            }
        });

        // Next hands control to the login module's welcome screen.
        nextButton.setOnClickListener(view -> ModuleFactory.getLoginModule().goToWelcomeActivity(this));
    }

    private void jumpHomeAfterUserCheck(UIActivity activity) {
        ModuleFactory.getUserSDKService().queryUserBindGateway(new Callback<List<UserBindedGateway>>() {
            @Override
            public void handle(List<UserBindedGateway> lst) {
                // A non-empty gateway list sets user state 3, for example a list with one gateway.
                // A null or empty list sets state 2, and so does a query failure. Every branch
                // then jumps home with the same false argument.
                if (lst != null && lst.size() != 0) {
                    LoginUtil.getInstance().setUserState(3);
                    LoginJumpUtils.jumpHomeActivity(activity, false);
                } else {
                    LoginUtil.getInstance().setUserState(2);
                    LoginJumpUtils.jumpHomeActivity(activity, false);
                }
            }

            @Override
            public void exception(ActionException exception) {
                LoginUtil.getInstance().setUserState(2);
                LoginJumpUtils.jumpHomeActivity(activity, false);
            }
        });
    }

    private void queryLanDevices() {
        LanDeviceService.getInstance().queryLanDeviceWrap(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap wrap) {
                showLanDevices(wrap);
            }

            @Override
            public void exception(ActionException exception) {
                // The SDK error code is mapped to a readable message before it is shown.
                ToastUtil.show(FamilyNetworkStatusActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        });
    }

    private void showLanDevices(LanDeviceWrap lanDeviceWrap) {
        // A null wrap counts as having no AP list. In that case a toast is shown and the current
        // list is left unchanged, while a non-null empty list clears the display without a toast.
        List<LanDevice> aps = lanDeviceWrap != null ? lanDeviceWrap.getAllApDevice() : null;
        if (aps == null) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.ap_no_record);
        } else {
            // Clearing and refilling the shared instance, then notifying, keeps the adapter and
            // the list in step.
            lanDevices.clear();
            lanDevices.addAll(aps);
            apListAdapter.notifyDataSetChanged();
        }
    }
}
