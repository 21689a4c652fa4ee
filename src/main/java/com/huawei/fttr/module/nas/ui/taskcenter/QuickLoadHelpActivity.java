/*
 * Help screen that shows three check results as success or failure icons. The device check reports
 * through a CheckHelper callback. The network check sets its icon from the current availability
 * and then follows the ConnectivityChecker listener. The VPN check reads the VPN state once. Both
 * checkers are created in onCreate and released in onDestroy, and the close view finishes the
 * screen.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import unnamed.ActivityQuickLoadHelpBinding;
import unnamed.CheckHelper;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 加速访问解决页面
 */
public class QuickLoadHelpActivity extends BaseActivity {
    public ActivityQuickLoadHelpBinding binding;

    public ConnectivityChecker networkChecker;

    public CheckHelper checkHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, QuickLoadHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        // Inflated without a parent, and the binding root becomes the content view.
        binding = ActivityQuickLoadHelpBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.adapt(binding.titleBar);
        // onDestroy releases both checkers without a null check, so the calls that create them
        // must stay in onCreate.
        updateDeviceStatus();
        updateNetworkStatus();
        updateVpnStatus();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        networkChecker.release();
        checkHelper.release();
        networkChecker = null;
        checkHelper = null;
    }

    private void bindListeners() {
        binding.closeView.setOnClickListener(this::onCloseClick);
    }

    public final void updateDeviceStatus() {
        checkHelper = new CheckHelper();
        // The callbacks only swap the device icon, failed or success.
        checkHelper.startCheck(new CheckHelper.Callback() {
            @Override
            public void onFailed() {
                updateCheckIcon(binding.deviceStatusIcon, R.drawable.ic_check_failed);
            }

            @Override
            public void onSuccess() {
                updateCheckIcon(binding.deviceStatusIcon, R.drawable.ic_check_success);
            }
        });
    }

    public final void updateNetworkStatus() {
        networkChecker = new ConnectivityChecker(this);
        // Sets the icon from the current state first, because the listener reports only later
        // changes.
        if (networkChecker.isNetworkAvailable()) {
            updateCheckIcon(binding.networkStatusIcon, R.drawable.ic_check_success);
        } else {
            updateCheckIcon(binding.networkStatusIcon, R.drawable.ic_check_failed);
        }
        networkChecker.setListener(new ConnectivityChecker.Listener() {
            @Override
            public void onFailed() {
                updateCheckIcon(binding.networkStatusIcon, R.drawable.ic_check_failed);
            }

            /**
             * 网络正常回调
             */
            @Override
            public void onSuccess() {
                updateCheckIcon(binding.networkStatusIcon, R.drawable.ic_check_success);
            }
        });
    }

    public final void updateVpnStatus() {
        // VPN 未运行时检查项为正常
        if (!VpnServer.getInstance().isVpnActive()) {
            updateCheckIcon(binding.vpnStatusIcon, R.drawable.ic_check_success);
        } else {
            updateCheckIcon(binding.vpnStatusIcon, R.drawable.ic_check_failed);
        }
    }

    /**
     * Resolves the drawable with this activity's context, so theme-dependent resources follow the
     * current theme.
     */
    public final void updateCheckIcon(ImageView imageView, int resId) {
        Drawable backIcon = ContextCompat.getDrawable(this, resId);
        imageView.setImageDrawable(backIcon);
    }

    private void onCloseClick(View v) {
        finish();
    }
}
