/*
 * Scans QR codes in one of two modes, chosen by the "REQUEST_SCAN_CODE" intent extra. In request
 * mode it shows a help panel and returns the code's raw text as "barcode_info". Otherwise it
 * parses the text into a GateWayModel and either returns the model's SN under the key named by the
 * "scanType" extra or, when no scanType was given, opens AutoConnectActivity with the model. It
 * opens AutoConnectActivity only if at least one SSID field was parsed. Scan results of other
 * types fall to the default branch and are ignored.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.activity.BaseScanActivity;
import com.huawei.netopen.common.entity.GateWayModel;
import com.huawei.netopen.homenetwork.login.registerv6.AutoConnectActivity;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ParseUtil;
import com.huawei.netopen.module.tools.R;

/**
 * 扫描二维码获取终端信息
 */
public class ScanGatewayActivity extends BaseScanActivity {
    private static final String TAG = ScanGatewayActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.common.R.layout.activity_business_begin_scan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Request mode hides the scan tip and shows the help panel at once. Its confirm button
        // hides the panel, and tapping the tip text shows it again.
        if (getIntent().getBooleanExtra("REQUEST_SCAN_CODE", false)) {
            findViewById(R.id.tv_scan_tip).setVisibility(View.INVISIBLE);
            findViewById(com.huawei.netopen.common.R.id.iv_tip).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_tip))
                    .setText(com.huawei.netopen.common.R.string.using_help);
            ((TextView) findViewById(R.id.iv_top_title)).setText(com.huawei.netopen.common.R.string.sweep);
            LinearLayout llHelp = findViewById(com.huawei.netopen.common.R.id.ll_help);
            llHelp.setVisibility(View.VISIBLE);
            findViewById(com.huawei.netopen.common.R.id.tv_help_confirm)
                    .setOnClickListener(v -> llHelp.setVisibility(View.GONE));
            findViewById(com.huawei.netopen.common.R.id.tv_tip)
                    .setOnClickListener(v -> llHelp.setVisibility(View.VISIBLE));
        } else {
            // In normal mode the tip closes the scanner when it was launched with
            // "addHomegatewayWhiteList"; otherwise it opens HelpActivity.
            findViewById(R.id.tv_scan_tip).setOnClickListener(view -> {
                if (getIntent().getBooleanExtra("addHomegatewayWhiteList", false)) {
                    finish();
                } else {
                    IntentUtil.goActivity(ScanGatewayActivity.this, HelpActivity.class);
                }
            });
            ((TextView) findViewById(R.id.iv_top_title))
                    .setText(com.huawei.netopen.common.R.string.provisoning_scan_title);
        }
    }

    @Override
    protected void parsesScanResult(HmsScan obj) {
        switch (obj.getScanType()) {
            case HmsScanBase.QRCODE_SCAN_TYPE:
                // Request mode returns the unparsed code text and never builds a GateWayModel.
                if (getIntent().getBooleanExtra("REQUEST_SCAN_CODE", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("barcode_info", obj.originalValue);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    GateWayModel model = ParseUtil.getOntModel(obj.originalValue);
                    String scanType = getIntent().getStringExtra("scanType");
                    // A non-empty scanType makes this screen act as a picker, returning only the
                    // SN under that caller-chosen key.
                    if (!StringUtils.isEmpty(scanType)) {
                        Intent intent = new Intent();
                        intent.putExtra(scanType, model.getSn());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // When both SSID fields are empty, nothing is opened and only an error is
                        // logged.
                        if (TextUtils.isEmpty(model.getSsid1()) && TextUtils.isEmpty(model.getSsid5())) {
                            Logger.error(TAG, "Failed Parse Result is Exception");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("barcode_info", model);
                            IntentUtil.goActivity(ScanGatewayActivity.this, AutoConnectActivity.class, bundle);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
