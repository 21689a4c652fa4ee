/*
 * Shows a device detail screen whose main content is a MAC address read from the preference store.
 * The key it reads depends on whether the current login is local or through the cloud. The static
 * start method launches the screen, onCreate builds the binding and fills the text once, and the
 * back button finishes the activity.
 */
package com.huawei.fttr.module.nas.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.DeviceInfoBinding;
import androidx.annotation.Nullable;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class DeviceInfoActivity extends BaseActivity {

    /**
     * View binding created in onCreate; it is null before then, so no member may use it earlier.
     */
    public DeviceInfoBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = DeviceInfoBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.setupTitle(binding.titleBar);
        // The text is set only here, so if the login mode changes later the shown MAC stays the
        // same until the screen is created again.
        if (LinkHomeServiceHelper.getInstance().isLocalLogin()) {
            binding.macText.setText(PreferenceStore.getInstance().getString("LOCAL_ONT_MAC"));
        } else {
            binding.macText.setText(PreferenceStore.getInstance().getString("last_cloud_mac"));
        }
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }
}
