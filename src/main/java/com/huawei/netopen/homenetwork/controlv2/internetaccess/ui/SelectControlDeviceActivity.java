/*
 * Shows one ControlDeviceFragment in a pager for picking a device, passing the "currentStaMac",
 * "copyMac" and "fromStaDetail" extras to it as arguments. The title depends on copyMac: an empty
 * or absent value shows the add-control title, any other value the copy-device title.
 * initFragments must run before bindListeners because it looks up the back button.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从家庭网络中选择设备添加
 *
 */
public class SelectControlDeviceActivity extends UIActivity {
    private static final String TAG = SelectControlDeviceActivity.class.getSimpleName();

    private ImageView backButton;

    /**
     * Filled with exactly one fragment in initFragments and read by the adapter's getCount and
     * getItem, so the pager is given its adapter only after the list exists.
     */
    private List<Fragment> fragments;

    private void initFragments() {
        fragments = new ArrayList<>();
        String copyMac = getIntent().getStringExtra("copyMac");
        // False when the extra is absent.
        boolean fromStaDetail = getIntent().getBooleanExtra("fromStaDetail", false);
        Fragment fragment = new ControlDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentStaMac",getIntent().getStringExtra("currentStaMac"));
        bundle.putString("copyMac", copyMac);
        bundle.putBoolean("fromStaDetail", fromStaDetail);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        backButton = findViewById(R.id.iv_top_left);

        TextView title = findViewById(R.id.iv_top_title);
        // For example, InternetAccessControlActivity passes an empty copyMac, so the add-control
        // title appears.
        title.setText(TextUtils.isEmpty(copyMac) ? R.string.add_control : R.string.select_copy_device);

        ViewPager viewPager = findViewById(R.id.control_device_viewPager);
        ControlDevicePagerAdapter controlDevicePagerAdapter = new ControlDevicePagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(controlDevicePagerAdapter);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initFragments();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isWhiteStatusBar, boolean statusBarTransparent) {
        super.setStatusBar(R.color.gray_background_v3, isWhiteStatusBar, statusBarTransparent);
    }

    /**
     * Non-static so it can read the activity's fragments list.
     */
    private class ControlDevicePagerAdapter extends FragmentPagerAdapter {

        ControlDevicePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);// 1: 只让当前页面进入resumed状态
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions beyond the list get a fresh ControlDeviceFragment without arguments; since
            // getCount is 1, the pager asks only for position 0.
            if (position < fragments.size()) {
                return fragments.get(position);
            } else {
                return new ControlDeviceFragment();
            }
        }

    }

}
