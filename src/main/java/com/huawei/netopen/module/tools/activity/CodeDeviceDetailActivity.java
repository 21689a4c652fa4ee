/*
 * Shows a read-only detail page for a device produced by a scan. init first runs initViews, which
 * looks up the rows and builds the auth-mode label list. It then runs initData, which reads an
 * uplink name and a parcelable CodeDevice from the launching intent and fills the rows. Rows are
 * shown or hidden in two passes: a missing uplink hides the auth-related rows, then a valid auth
 * mode sets those rows by mode, so the second pass wins.
 */
package com.huawei.netopen.module.tools.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 扫码后，设备详情页
 */
public class CodeDeviceDetailActivity extends UIActivity {
    /**
     * 上行设备
     */
    public static final String EXTRA_UPLINK_ONT = "uplink_Ont";

    /**
     * 终端设备
     */
    public static final String EXTRA_CODE_DEVICE = "code_device";

    private TextView macText;

    private TextView gatewayTypeText;

    private TextView aliasText;

    private TextView uplinkText;

    private RelativeLayout authModeLayout;

    private RelativeLayout uplinkLayout;

    private TextView authModeText;

    private RelativeLayout loidLayout;

    private TextView loidText;

    private RelativeLayout checkCodeLayout;

    private TextView checkCodeText;

    private RelativeLayout registerIdLayout;

    private TextView registerIdText;

    private RelativeLayout snLayout;

    private TextView snText;

    /**
     * Labels indexed by auth mode 0 to 3, built in initViews; initData reads it, so initViews must
     * have run first.
     */
    private List<String> authModeOptions;

    /**
     * Device read from EXTRA_CODE_DEVICE; when the extra is absent it stays null and no row text
     * is set.
     */
    private CodeDevice codeDevice;

    private void initData() {
        // A non-null uplink name shows the uplink row. Without it the auth-related rows are
        // hidden, though a valid auth mode further down can make some of them visible again.
        String uplinkDeviceName = getIntent().getStringExtra(EXTRA_UPLINK_ONT);
        if (uplinkDeviceName != null) {
            uplinkLayout.setVisibility(View.VISIBLE);
            uplinkText.setText(uplinkDeviceName);
        } else {
            authModeLayout.setVisibility(View.GONE);
            checkCodeLayout.setVisibility(View.GONE);
            loidLayout.setVisibility(View.GONE);
            registerIdLayout.setVisibility(View.GONE);
            snLayout.setVisibility(View.GONE);
        }

        codeDevice = getIntent().getParcelableExtra(EXTRA_CODE_DEVICE);
        if (codeDevice != null) {
            // Each field is written only when present; a missing value leaves the row's text unset
            // rather than clearing it.
            if (codeDevice.getMac() != null) {
                macText.setText(MacFormatter.formatMacAddress(codeDevice.getMac()));
            }
            if (codeDevice.getGatewayType() != null) {
                gatewayTypeText.setText(codeDevice.getGatewayType());
            }
            if (codeDevice.getAlias() != null) {
                aliasText.setText(codeDevice.getAlias());
            }
            // Only modes 0 to 3 have a label, and any other value would make get throw, so such
            // values are skipped and the rows keep their current visibility. For example, mode 2
            // shows the third label and makes the LOID, check code and SN rows visible.
            if (codeDevice.getAuthMode() >= 0 && codeDevice.getAuthMode() <= 3) {
                authModeText.setText(authModeOptions.get(codeDevice.getAuthMode()));
                updateAuthModeVisibility(codeDevice.getAuthMode());
            }
            // LOID, check code and register ID are skipped when empty as well as when null, while
            // SN is skipped only when null.
            if (!TextUtils.isEmpty(codeDevice.getLoid())) {
                loidText.setText(codeDevice.getLoid());
            }
            if (!TextUtils.isEmpty(codeDevice.getCheckCode())) {
                checkCodeText.setText(codeDevice.getCheckCode());
            }
            if (codeDevice.getSn() != null) {
                snText.setText(codeDevice.getSn());
            }
            if (!TextUtils.isEmpty(codeDevice.getRegisterId())) {
                registerIdText.setText(codeDevice.getRegisterId());
            }
        }
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.device_info);

        macText = findViewById(R.id.tv_gateway_mac);
        gatewayTypeText = findViewById(R.id.tv_gateway_type);
        aliasText = findViewById(R.id.tv_gateway_name);
        uplinkText = findViewById(R.id.tv_gateway_uplink);
        authModeLayout = findViewById(R.id.rl_authentication_mode);
        authModeText = findViewById(R.id.tv_authentication_mode);
        uplinkLayout = findViewById(R.id.rl_gateway_uplink);
        loidLayout = findViewById(R.id.rl_gateway_LOID);
        loidText = findViewById(R.id.tv_gateway_LOID);
        checkCodeLayout = findViewById(R.id.rl_gateway_checkcode);
        checkCodeText = findViewById(R.id.tv_gateway_checkcode);
        snLayout = findViewById(R.id.rl_gateway_sn);
        snText = findViewById(R.id.tv_gateway_sn);
        registerIdLayout = findViewById(R.id.rl_gateway_register_id);
        registerIdText = findViewById(R.id.tv_gateway_register_id);
        // List order fixes the meaning of each auth mode index: 0 the tip text, 1 LOID, 2 LOID
        // with check code, 3 register ID. Both initData and updateAuthModeVisibility rely on this
        // order.
        authModeOptions = Collections.unmodifiableList(Arrays.asList(getString(R.string.auth_mode_tip),
            getString(R.string.auth_mode_loid), getString(R.string.auth_mode_loid_check), getString(R.string.register_id)));
    }

    /**
     * Maps an auth mode to the rows it needs: 1 shows LOID and SN, 2 adds the check code, 3 shows
     * register ID and SN, and any other value hides all four.
     */
    private void updateAuthModeVisibility(int authMode) {
        switch (authMode) {
            case 1:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.VISIBLE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.VISIBLE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            default:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_code_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views and labels must exist before initData reads the intent and fills them.
        initViews();
        initData();
    }
}
