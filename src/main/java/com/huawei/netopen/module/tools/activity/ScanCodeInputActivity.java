/*
 * Camera scan screen that accepts only codes shaped like a MAC address and forwards the scanned
 * text. BaseScanActivity calls parsesScanResult with each scan. init records the instance in a
 * static weak reference so that finishActivity can close it from another screen. When the isFinish
 * extra is true, the MAC is returned as this screen's result. Otherwise, depending on the
 * supportScanInput preference, the MAC opens the confirm screen or the result screen, and this
 * screen finishes. The manual-input tip takes the same route without a MAC.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.netopen.common.activity.BaseScanActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.tools.GraphUtils;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class ScanCodeInputActivity extends BaseScanActivity {
    private static final String SCAN_MAC_KEY = "scan_mac";

    public static final String UPLINK_ONT_KEY = "uplinkOnt";

    private static final String IS_FINISH_KEY = "isFinish";

    /**
     * Weak so that the static field does not keep a closed screen in memory. finishActivity does
     * nothing when no instance was recorded, the reference was cleared, or the screen is already
     * finishing.
     */
    private static WeakReference<Activity> activityRef;

    public static void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private boolean finishOnResult;

    private CodeDevice uplinkOnt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_input;
    }

    @Override
    protected Rect getRemoteViewRect() {
        return GraphUtils.getSmallSizeScanRect(this, getResources().getDisplayMetrics());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Recorded before super.init so that finishActivity can already reach this instance while
        // the base setup runs.
        activityRef = new WeakReference<>(this);
        super.init(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        uplinkOnt = getIntent().getParcelableExtra(UPLINK_ONT_KEY);
        // Manual entry follows the same preference switch as a scan but carries no MAC. The uplink
        // is added only when present, and this screen then closes.
        findViewById(R.id.tv_scan_tip).setOnClickListener(view -> {
            if (AppSharedPreferences.isBoolean("supportScanInput")) {
                Bundle bundle = new Bundle();
                if (uplinkOnt != null) {
                    bundle.putParcelable(UPLINK_ONT_KEY, uplinkOnt);
                }
                IntentUtil.goActivity(this, ConfirmCodeInfoActivity.class, bundle);
            } else {
                IntentUtil.goActivity(this, ScanCodeResultActivity.class);
            }
            finish();
        });
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.scan_code_input);
        // In return-result mode the manual-entry tip is hidden and the title changes, so the only
        // way out with data is a valid scan.
        finishOnResult = getIntent().getBooleanExtra(IS_FINISH_KEY, false);
        if (finishOnResult) {
            findViewById(R.id.tv_scan_tip).setVisibility(View.GONE);
            titleText.setText(com.huawei.netopen.common.R.string.sweep_scan_tip);
        }
    }

    @Override
    protected void parsesScanResult(HmsScan result) {
        // Pattern.matches requires the whole string to match, so exactly two forms pass: 12 hex
        // digits such as A1B2C3D4E5F6, or six colon-separated pairs such as a1:b2:c3:d4:e5:f6. Any
        // other scanned text makes the method return without acting.
        String regex = "^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$";
        //校验mac地址是否符合规范
        if (!Pattern.matches(regex, result.getOriginalValue())) {
            return;
        }
        if (finishOnResult) {
            Intent intent = new Intent();
            // The caller reads the MAC under "scan_mac". The forward path below stores it under
            // "scanMac" instead.
            intent.putExtra(SCAN_MAC_KEY, result.getOriginalValue());
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("scanMac", result.getOriginalValue());
            // The same preference as the manual tip picks the next screen. Only the confirm screen
            // receives the uplink gateway.
            if (AppSharedPreferences.isBoolean("supportScanInput")) {
                if (uplinkOnt != null) {
                    bundle.putParcelable(UPLINK_ONT_KEY, uplinkOnt);
                }

                IntentUtil.goActivity(this, ConfirmCodeInfoActivity.class, bundle);
            } else {
                IntentUtil.goActivity(this, ScanCodeResultActivity.class, bundle);
            }
            finish();
        }
    }
}
