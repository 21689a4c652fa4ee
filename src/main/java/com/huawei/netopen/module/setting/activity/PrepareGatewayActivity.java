/*
 * Prepares gateway registration. It clears the application's configured-gateway flag, keeps the
 * "replace" intent extra, and on "next" passes that value in a Bundle to the register module's
 * startRegister; both back controls just finish.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.setting.R;

import java.util.Optional;

public class PrepareGatewayActivity extends UIActivity {
    private String replaceFlag;

    private void initViews() {
        ImageView backButton;
        TextView backText;
        TextView nextStepText;
        backButton = findViewById(R.id.iv_top_leftbutton);
        backText = findViewById(R.id.tv_pre);
        backText.setOnClickListener(v -> finish());
        backButton.setOnClickListener(v -> finish());
        nextStepText = findViewById(R.id.tv_next);
        // If ModuleFactory returns no register module, tapping next does nothing.
        nextStepText.setOnClickListener(v -> Optional.ofNullable(ModuleFactory
                .getRegisterModule()).ifPresent(module -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("replace", replaceFlag);
                    module.startRegister(PrepareGatewayActivity.this, bundle);
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepare_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The swipe-back gesture is off, so the screen is left through the back controls or the
        // system back key.
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setHasConfigGateway(false);
        // May be null when the caller sent no "replace" extra; it is forwarded as is.
        replaceFlag = getIntent().getStringExtra("replace");
        initViews();
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean clearNeeded, boolean isAuto) {
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, isAuto);
    }
}
