/*
 * Base activity for the NAS screens; it forces the font scale to 1.0 and pads the content view by
 * the system bar insets, except on three excluded subclasses. When the device and mode allow it,
 * it also registers a launcher for the VPN permission prompt. onResume registers this activity
 * with LinkHomeServiceHelper as the current NAS activity and passes the launcher on. onDestroy
 * clears that reference once the stored activity is finishing or destroyed.
 */
package com.huawei.fttr.module.nas.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumShowActivity;
import com.huawei.fttr.module.nas.ui.photomanage.BaseNasPreloadActivity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.ShareAlbumShowActivity;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ApModeChecker;
import androidx.core.graphics.Insets;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.WindowInsetsCompat;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import androidx.core.view.ViewCompat;

/**
 * 所有activity 的基类
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    public static final float FONT_SCALE_EPSILON = 0.0001f;

    public ActivityResultLauncher<Intent> vpnPermissionLauncher;

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        // This is an epsilon compare rather than float equality. A font scale of 1.15 differs by
        // 0.15, so the context is rebuilt at 1.0; a scale of exactly 1.0 is passed through
        // unchanged.
        if (Math.abs(configuration.fontScale - DEFAULT_FONT_SCALE) > FONT_SCALE_EPSILON) {
            configuration.fontScale = DEFAULT_FONT_SCALE;
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public final void requestVpnPermission() {
        // Skips AP mode, devices that are not special, and preload activity subclasses;
        // vpnPermissionLauncher then stays null, and onResume hands nothing over.
        if (ApModeChecker.isApMode()
            || OntAbilityModel.getInstance().isNotSpecialDevice()
            || this instanceof BaseNasPreloadActivity) {
            return;
        }

        // Registration must happen before the activity is started, which holds because onCreate
        // calls this method.
        vpnPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Permission granted starts the VPN connection; any other result code only logs
                // and shows a toast.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    LogUtils.logVerbose(TAG, "base VPN permission authorized:" + getLocalClassName());
                    LinkHomeServiceHelper.getInstance().startVpnConnect();
                } else {
                    LogUtils.logTrace(TAG, "base VPN permission not granted");
                    NasToastUtil.showToast(R.string.vpn_unsupported_no_permission);
                }
            });
    }

    /**
     * 适配edge-to-edge
     */
    public final void applyInsetPadding() {
        // These subclasses get no insets listener from the base class.
        if (this instanceof AlbumShowActivity || this instanceof ShareAlbumShowActivity) {
            return;
        }
        if (this instanceof MediaFileShowActivity) {
            return;
        }
        // Pads the content view by the system bar insets and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyInsetPadding();
        requestVpnPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理已结束的 NAS 页面引用
        Activity nasActivity = LinkHomeServiceHelper.getInstance().getNasActivity();
        // The stored activity may be a different one than this; it is dropped only if it is
        // finishing or destroyed.
        if (nasActivity != null && (nasActivity.isFinishing() || nasActivity.isDestroyed())) {
            LinkHomeServiceHelper.getInstance().setNasActivity(null);
            LinkHomeServiceHelper.getInstance().setNasActivityOnTop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resumed subclass becomes the current NAS activity and is marked as on top.
        LinkHomeServiceHelper.getInstance().setNasActivity(this);
        LinkHomeServiceHelper.getInstance().setNasActivityOnTop(true);
        // If null, the launcher set by an earlier activity stays in place.
        if (vpnPermissionLauncher != null) {
            LinkHomeServiceHelper.getInstance().setActivityResultLauncher(vpnPermissionLauncher);
        }
    }
}
