/*
 * Allows the jump to scene diagnosis only when the stored SCENE_DIAGNOSIS_LICENSE_STATUS flag is
 * true; otherwise it shows a license-unavailable toast and blocks it.
 */
package com.huawei.netopen.common.menu.jumpvalid;

import android.content.Context;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.utils.app.ToastUtil;

import unnamed.PreJumpValid;

/**
 * scene diagnosis pre-jump valid
 */
public class SceneDiagnosisPreJumpValid implements PreJumpValid {
    @Override
    public boolean isJumper(Context context, ToolItem data) {
        if (AppSharedPreferences.isBoolean("SCENE_DIAGNOSIS_LICENSE_STATUS")) {
            return true;
        }
        // The toast is a side effect of validation, so each failed call shows it again.
        ToastUtil.show(context, context.getString(R.string.license_unavailable));
        return false;
    }
}
