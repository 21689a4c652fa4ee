/*
 * Instruction page for starting an access point install over WPS. Next runs
 * WpsHelper.checkWpsSupport for the fixed model "WA8021V5" with StartApWpsCallback. okcCapability
 * comes from cached system info or an asynchronous request, not from the launch extras. When WPS
 * is not supported, the callback calls queryApList, which checks that access points exist. It then
 * queries the WPS status for a local login, falling back to starting WPS, or starts WPS directly
 * otherwise. On success WaitingInstallationActivity opens if this page is on top, and this page
 * itself stays open.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.deviceinstall.R;

import unnamed.WpsHelper;

/**
 * Start AP WPS config page
 *
 */

public class StartApWpsActivity extends UIActivity {
    private static final String TAG = StartApWpsActivity.class.getSimpleName();

    private static final String DEVICE_TYPE_KEY = "deviceType";

    private static final String OKC_CAPABILITY_KEY = "okcCapability";

    private Button nextButton;

    // title name
    private TextView titleText;

    /**
     * Defaults to true and stays true on a request error. It is package-visible for the callback,
     * which may read it before an asynchronous request has answered.
     */
    boolean okcCapability = true;

    public static void actionStart(Context context, String deviceType, boolean okcCapability) {
        Intent intent = new Intent(context, StartApWpsActivity.class);
        intent.putExtra(DEVICE_TYPE_KEY, deviceType);
        intent.putExtra(OKC_CAPABILITY_KEY, okcCapability);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ap_wps;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // prohibit to slide right to return
        setSwipeBackEnable(false);
        initViews();
        // initViews must run first because it sets titleText.
        initData();
        setListeners();
    }

    private void initData() {
        loadOkcCapability();
        titleText.setText(getString(com.huawei.netopen.common.R.string.ap_install));
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> {
            finish();
        });
        nextButton = findViewById(R.id.btn_next);
        titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
    }

    private void setListeners() {
        // The model is always "WA8021V5", whatever model was picked earlier.
        nextButton.setOnClickListener(view -> WpsHelper.checkWpsSupport("WA8021V5",
            okcCapability, new StartApWpsCallback(this)));
    }

    private void loadOkcCapability() {
        // A cache hit sets the flag at once: "1" means capable, and any other value, null
        // included, means not.
        SystemInfo info = SystemInfoManager.getInstance().getCache();
        if (info != null) {
            okcCapability = TextUtils.equals("1", info.getOkcCapability());
            Logger.info(TAG, "initData:okcCapability=%s", okcCapability);
            return;
        }

        // On a cache miss, the flag is fetched asynchronously for the stored "mac" and updated
        // whenever handle runs; the cache and completion flags are ignored, so the last call wins.
        // A null result gives false.
        SystemInfoManager.getInstance().request(AppSharedPreferences.getString("mac"),
            new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
                @Override
                public void handle(SystemInfo systemInfo, boolean isFormCache, boolean isComplete) {
                    okcCapability = null != systemInfo && TextUtils.equals("1", systemInfo.getOkcCapability());
                    Logger.info(TAG, "initData:okcCapability=%s", okcCapability);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getSystemInfo:error=%s", e.getErrorCode());
                    okcCapability = true;
                }
            });
    }

    /**
     * Package-visible for the callback. The waiting screen shown here stays up until a later WPS
     * step or an error dismisses it.
     */
    final void queryApList() {
        showWaitingScreen();
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                // With no access point list, it stops here without any message.
                if (lanDeviceWrap == null || lanDeviceWrap.getAllApDevice() == null) {
                    // no ap device
                    dismissWaitingScreen();
                    return;
                }
                if (LoginUtil.isLocalLogin()) {
                    queryWifiWpsStatus();
                } else {
                    startWps();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getApList:error=%s", e.getErrorCode());
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    private void queryWifiWpsStatus() {
        showWaitingScreen();
        WpsHelper.getInstance().queryWpsStatus(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                // Unlike the fail page, this page does not finish, so going back returns here.
                if (UIActivity.getLastActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.actionStart(StartApWpsActivity.this, okcCapability,
                        "WA8021V5");
                }
            }

            @Override
            public void onFailure() {
                startWps();
            }
        });
    }

    /**
     * Depends on a waiting screen already shown by queryApList.
     */
    private void startWps() {
        WpsHelper.getInstance().startWps(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                if (UIActivity.getLastActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.actionStart(StartApWpsActivity.this, okcCapability,
                        "WA8021V5");
                }
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });
    }
}
