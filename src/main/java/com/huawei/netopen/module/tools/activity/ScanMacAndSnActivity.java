/*
 * Returns a scanned code's raw text to the caller as a result extra whose key is the caller's
 * "scanType" value; ScanCodeResultActivity uses it for its MAC and SN fields. A value that is
 * empty or holds anything other than letters and digits is rejected. In MAC mode the value must
 * also match the MAC pattern. A rejected scan only logs an error and returns no result.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.netopen.common.activity.BaseScanActivity;
import com.huawei.netopen.common.utils.tools.GraphUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.tools.R;

import java.util.regex.Pattern;

/**
 * 扫描二维码获取MAC地址和SN值
 */
public class ScanMacAndSnActivity extends BaseScanActivity {
    private static final String TAG = ScanMacAndSnActivity.class.getSimpleName();

    /**
     * 扫描MAC地址的类型
     */
    private static final String SCAN_MAC_TYPE = "scan_mac";

    /**
     * 扫描动画时长，1500ms
     */
    private static final long SCAN_ANIMATION_DURATION = 1500;

    /**
     * Mac地址长度12
     */
    private static final int MAC_LENGTH = 12;

    private String scanType;

    /**
     * Returns true for empty input or for any character that Character classifies as neither digit
     * nor letter. For example, "AB12" passes and "AB-12" fails.
     */
    private boolean hasInvalidCharacters(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            Logger.error(TAG, "parse scan value isEmpty.");
            return true;
        }

        for (int i = 0; i < scanResult.length();i++) {
            if(!Character.isDigit(scanResult.charAt(i)) && !Character.isLetter(scanResult.charAt(i))) {
                Logger.error(TAG, "parse scan value is not digit and letter.");
                return true;
            }
        }

        return false;
    }

    @Override
    protected int getFlashSwitchIcon(boolean isCurrentOpenFlashLight) {
        // While the light is on, the close-state icon is shown; while it is off, the open-state
        // icon is shown.
        return isCurrentOpenFlashLight ? com.huawei.netopen.common.R.drawable.ic_flash_close_status
                : com.huawei.netopen.common.R.drawable.ic_flash_open_status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_sn_and_mac;
    }

    @Override
    protected Rect getRemoteViewRect() {
        // Uses the smaller scan rectangle rather than the base class's default.
        return GraphUtils.getSmallSizeScanRect(this, getResources().getDisplayMetrics());
    }

    @Override
    protected long getScanAnimationDuration() {
        return SCAN_ANIMATION_DURATION;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.scan_code_input);
        tvTopTitle.setTextColor(getColor(com.huawei.netopen.common.R.color.white));
        // Read once here; it stays null if the caller sent no "scanType" extra.
        scanType = getIntent().getStringExtra("scanType");
    }

    @Override
    protected void parsesScanResult(HmsScan obj) {
        String scanResult = obj.getOriginalValue();
        if (hasInvalidCharacters(scanResult)) {
            Logger.error(TAG, "parse scan value invalid.");
            return;
        }

        // Only MAC mode applies the pattern; any other scanType accepts any letter-and-digit
        // value, so "001122AABBCC" passes in both modes.
        if (SCAN_MAC_TYPE.equals(scanType)) {
            if (!Pattern.matches("^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$", scanResult)) {
                Logger.error(TAG, "parse scan mac len invalid.");
                return;
            }
        }

        Intent intent = new Intent();
        // The result key is the scanType string itself, so the caller must read the extra with the
        // same value it sent.
        intent.putExtra(scanType, scanResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
