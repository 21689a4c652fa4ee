/*
 * Shows the recommended installation mode for an AP and starts the matching setup flow. The
 * INSTALL_MODE extra picks one of two layouts: a router layout when it equals INSTALL_MODE_AS_ONT,
 * and an extend-AP layout otherwise. The install button reads the same mode and forwards
 * INSTALL_AP_TYPE to either ApConfigStep1Activity or NetworkCableConfigGuideActivity. A missing
 * mode is treated like the extend-AP mode.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.apconfig.R;

import unnamed.ApConfigUtil;

/**
 * 智能安装推荐安装方式
 */
public class IntelligenceRecommendInstallActivity extends ApConfigBaseActivity {
    private static final String TAG = IntelligenceRecommendInstallActivity.class.getSimpleName();

    private TextView gatewayText;

    private TextView apText;

    private ImageView gatewayImage;

    private TextView gatewayApText;

    /**
     * Read once in initView. The click handler depends on it, so the view must be initialised
     * before listeners fire.
     */
    private String installMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligence_recommend_install;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initListener() {
        // 返回键
        findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2).setOnClickListener(v -> finish());

        // The AP type is read from the intent again at click time and passed on unchanged, even
        // when it is null.
        findViewById(R.id.btn_install_now).setOnClickListener(v -> {
            String apType = getIntent().getStringExtra("INSTALL_AP_TYPE");
            Intent intent;
            // Router mode leads to ApConfigStep1Activity, and every other mode leads to the
            // network cable guide. finish removes this screen from the back stack.
            if ("INSTALL_MODE_AS_ONT".equals(installMode)) {
                intent = new Intent(IntelligenceRecommendInstallActivity.this, ApConfigStep1Activity.class);
            } else {
                intent = new Intent(IntelligenceRecommendInstallActivity.this, NetworkCableConfigGuideActivity.class);
            }
            intent.putExtra("INSTALL_AP_TYPE", apType);
            startActivity(intent);
            finish();
        });
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2))
                .setText(R.string.telmex_intelligent_result_title);
        gatewayText = findViewById(R.id.tv_gateway);
        apText = findViewById(R.id.tv_ap);
        installMode = getIntent().getStringExtra("INSTALL_MODE");
        // A null or unknown mode fails this comparison and gets the extend-AP layout.
        boolean isRouterInstallMode = "INSTALL_MODE_AS_ONT".equals(installMode);
        View routerModeView = findViewById(R.id.ll_install_mode_as_ont);
        routerModeView.setVisibility(isRouterInstallMode ? View.VISIBLE : View.GONE);
        View apModeView = findViewById(R.id.ll_install_mode_extend_ap);
        apModeView.setVisibility(isRouterInstallMode ? View.GONE : View.VISIBLE);
        gatewayImage = findViewById(R.id.img_gateway_as_ap);
        gatewayApText = findViewById(R.id.tv_gateway_as_ap);

        Logger.info(TAG, "isRouterInstallMode: %s", isRouterInstallMode);
        String apType = getIntent().getStringExtra("INSTALL_AP_TYPE");
        Logger.info(TAG, "router mode apType: %s", apType);
        if (isRouterInstallMode) {
            ImageView ivRouter = routerModeView.findViewById(R.id.im_install_mode_router);
            // The router picture is chosen by ApConfigUtil from a name prefix and the AP type,
            // with a fixed drawable as the last argument.
            ivRouter.setImageResource(
                    ApConfigUtil.getInstance().getDrawableResId(IntelligenceRecommendInstallActivity.this,
                            "ic_install_mode_as_ont_", apType,
                            R.drawable.ic_install_mode_as_ont_wa8021v5));
            // The labels are filled only when the gateway text starts out empty.
            if (TextUtils.isEmpty(gatewayText.getText().toString())) {
                // Both labels follow the same rule: the AP type if it is in TELMEX_AP_CONFIG_LIST,
                // otherwise the fixed default model string. For example, an unlisted type sets
                // both labels to that default.
                String ONT = !TextUtils.isEmpty(apType) && StringConstants.TELMEX_AP_CONFIG_LIST.contains(apType) ? apType : "WA8021V5";
                gatewayText.setText(ONT);
                String AP = TextUtils.isEmpty(apType) || !StringConstants.TELMEX_AP_CONFIG_LIST.contains(apType) ? "WA8021V5" : apType;
                apText.setText(AP);
            }
        } else {
            // In extend-AP mode the gateway image comes from DeviceUtil by type, and the label
            // shows the type or nothing when it is null or empty.
            gatewayImage.setImageResource(DeviceUtil.getOntImageByType(this, apType));
            gatewayApText.setText(TextUtils.isEmpty(apType) ? "" : apType);
        }
    }

}
