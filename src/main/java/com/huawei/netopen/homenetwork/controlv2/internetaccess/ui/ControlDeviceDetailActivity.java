/*
 * Shows control details for devices as swipeable pages. When the intent carries a mac there is a
 * single page for it. Otherwise there is one page per device that InternetControlManager reports,
 * and the intent's position picks the first page shown. The device list is read before the views
 * are built, because the pager adapter uses it in its constructor.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ControlDevice;
import unnamed.InternetControlManager;

public class ControlDeviceDetailActivity extends UIActivity {

    private ViewPager viewPager;

    private ImageView backButton;

    private int currentPosition;

    private String mac;

    /**
     * Read from InternetControlManager in init. When no mac is passed, it decides how many pages
     * exist.
     */
    private List<ControlDevice> devices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_device_detail;
    }

    @Override
    protected void setStatusBar(int bgId, boolean is2Dark, boolean lightMode) {
        super.setStatusBar(R.color.gray_background_v3, is2Dark, lightMode);
    }

    private void initViews() {
        showWaitingScreen();
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");

        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.parent_ctrl_try_new);
        viewPager = findViewById(R.id.device_detail_viewpager);
        // Pages are fixed here; later changes to devices do not rebuild this adapter.
        ControlDeviceDetailPagerAdapter pagerAdapter = new ControlDeviceDetailPagerAdapter(
                getSupportFragmentManager(),
                devices, mac);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Only replaces the field; the pager keeps the pages it was built with.
     */
    private void setDevices(List<ControlDevice> devices) {
        this.devices = devices;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition equal to the page the pager shows.
                currentPosition = position;
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void setInitialPage() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        // ViewPager clamps the index to its page range. With a mac there is a single page, so any
        // position opens page 0.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initViews, because without a mac the adapter iterates this list.
        devices = InternetControlManager.getInstance().getControlDevices();
        initViews();
        setInitialPage();
        bindListeners();

        ViewModelProvider provider = new ViewModelProvider(this);
        DeviceControlViewModel viewModel = provider.get(DeviceControlViewModel.class);

        viewModel.setNeedRefresh(false);

        viewModel.getControlDevices().observe(this, this::setDevices);
    }

    private static class ControlDeviceDetailPagerAdapter extends FragmentPagerAdapter {
        private final List<ControlDeviceDetailFragment> fragments = new ArrayList<>();

        /**
         * 1.没有传入mac，遍历所有加入了控制的设备，生成子tab页
         * 2.传入了mac，只生成1个子tab页
         */
        ControlDeviceDetailPagerAdapter(@NonNull FragmentManager fm, List<ControlDevice> behaviour, String mac) {
            super(fm);
            if (!TextUtils.isEmpty(mac)) {
                // The single page gets index 0, the passed mac, a count of 1 and true. The loop
                // below passes i, that device's mac, the list size and false.
                fragments.add(new ControlDeviceDetailFragment(0, mac, 1, true));
            } else {
                for (int i = 0; i < behaviour.size(); i++) {
                    fragments.add(new ControlDeviceDetailFragment(i, behaviour.get(i).getLanDevice().getMac(),
                            behaviour.size(), false));
                }
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // do nothing
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
