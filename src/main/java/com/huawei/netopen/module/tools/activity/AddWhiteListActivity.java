package com.huawei.netopen.module.tools.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.module.tools.R;

/**
 * The installer adds a gateway to the white list by hand: its MAC and serial number.
 */
public class AddWhiteListActivity extends UIActivity {
    private static final String TAG = AddWhiteListActivity.class.getName();

    private EditText macEdit;

    private EditText snEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_white_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.add_white_list_title);
        macEdit = findViewById(R.id.et_mac);
        snEdit = findViewById(R.id.et_sn);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> addToWhiteList());
    }

    private void addToWhiteList() {
        String mac = macEdit.getText().toString().trim();
        String sn = snEdit.getText().toString().trim();
        if (mac.isEmpty() || sn.isEmpty()) {
            ToastUtil.show(this, getString(R.string.input_mac));
            return;
        }
        HomegatewayWhiteListInfo info = new HomegatewayWhiteListInfo();
        info.setMac(mac);
        info.setSn(sn);
        info.setStandard("STANDARD");
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().addHomegatewayWhiteList(info,
            new Callback<AddHomegatewayWhiteListResult>() {
                @Override
                public void handle(AddHomegatewayWhiteListResult result) {
                    dismissWaitingScreen();
                    if (result.isSuccess()) {
                        finish();
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "addHomegatewayWhiteList failed: %s", exception.getErrorCode());
                    String code = exception.getErrorCode();
                    if ("LHWhiteListService.mac.exist".equalsIgnoreCase(code)
                        || "LHWhiteListService.sn.exist".equalsIgnoreCase(code)) {
                        ToastUtil.show(AddWhiteListActivity.this, getString(R.string.no_add_device));
                    } else if ("LHWhiteListService.mac.invalid".equalsIgnoreCase(code)) {
                        ToastUtil.show(AddWhiteListActivity.this,
                            getString(com.huawei.netopen.common.R.string.invalid_mac));
                    } else if ("LHWhiteListService.ont.registered".equalsIgnoreCase(code)) {
                        ToastUtil.show(AddWhiteListActivity.this, getString(R.string.device_had_registered));
                    } else if ("LHWhiteListService.region.authFail".equalsIgnoreCase(code)) {
                        ToastUtil.show(AddWhiteListActivity.this, getString(R.string.add_sn_region_authfail));
                    } else {
                        ToastUtil.show(AddWhiteListActivity.this, ErrorCode.getErrorMsg(code));
                    }
                }
            });
    }
}
