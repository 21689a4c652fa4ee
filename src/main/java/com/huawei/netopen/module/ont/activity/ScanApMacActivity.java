/*
 * Scan screen that reads an AP MAC address from a code. The OLD_MAC extra is carried forward and
 * paired with the scanned value as NEW_MAC. When started with FROM_REPLACE_AP, a valid scan
 * returns NEW_MAC as the result and finishes; otherwise it opens ApReplaceActivity with both MACs.
 * Tapping the tip also opens ApReplaceActivity, with only the old MAC.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.netopen.common.activity.BaseScanActivity;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.module.ont.R;

import java.util.regex.Pattern;

public class ScanApMacActivity extends BaseScanActivity {
    private boolean isFromReplace = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_ap_mac_input;
    }

    @Override
    protected int getFlashSwitchIcon(boolean isFlashOpen) {
        // Returns the close-status icon while the flash is on and the open-status icon while it is
        // off.
        return isFlashOpen ?  com.huawei.netopen.common.R.drawable.ic_flash_close_status : com.huawei.netopen.common.R.drawable.ic_flash_open_status;
    }

    @Override
    protected void initViews() {
        super.initViews();
        isFromReplace = getIntent().getBooleanExtra("FROM_REPLACE_AP", false);
        final String oldMac= getIntent().getStringExtra("OLD_MAC");
        findViewById(R.id.tv_scan_tip).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("OLD_MAC", oldMac);
            IntentUtil.goActivity(ScanApMacActivity.this, ApReplaceActivity.class, bundle);
        });
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(R.string.ap_change_change_title);
    }

    @Override
    protected void parsesScanResult(HmsScan hmsScan) {
        // Pattern.matches requires the whole string to match, so either 12 hex digits
        // (A1B2C3D4E5F6) or six colon-separated pairs (a1:b2:c3:d4:e5:f6) are accepted. Any other
        // scan is ignored here without feedback.
        if (Pattern.matches("^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$", hmsScan.getOriginalValue())) {
            if (isFromReplace) {
                Intent intent = new Intent();
                intent.putExtra("NEW_MAC",hmsScan.getOriginalValue());
                setResult(RESULT_OK,intent);
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("NEW_MAC",hmsScan.getOriginalValue());
                // The old MAC is read again from the launching intent.
                bundle.putString("OLD_MAC", getIntent().getStringExtra("OLD_MAC"));
                IntentUtil.goActivity(ScanApMacActivity.this, ApReplaceActivity.class, bundle);
            }
        }
    }
}
