/*
 * Starting mode for creating a Wi-Fi network. It shows the confirm icon and the create title, and
 * hands password checks and saving to its own WifiSettingsConfirmMode, so they follow the same
 * rules as the mode the manager switches to once edits exist.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.view.View;

import com.huawei.netopen.common.R;

/**
 * <p>创建Wi-Fi模式。</p>
 */
class CreateWifiMode extends ExitOnlyWifiMode {
    private final WifiSettingsConfirmMode confirmMode;

    CreateWifiMode(WifiDetailActivity act) {
        super(act);
        confirmMode = new WifiSettingsConfirmMode(act);
    }

    @Override
    boolean validatePassword(String password) {
        return confirmMode.validatePassword(password);
    }

    @Override
    public void updateActionButton() {
        activity.rightIcon.setImageResource(R.drawable.ic_confirm);
        activity.rightIcon.setVisibility(View.VISIBLE);
        activity.titleView.setText(R.string.create_wifi);

        activity.rightIcon.setOnClickListener(v -> activity.onActionClick());
    }

    @Override
    public void onSave() {
        confirmMode.onSave();
    }
}
