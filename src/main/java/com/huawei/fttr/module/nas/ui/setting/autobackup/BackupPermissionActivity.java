/*
 * Explains, one tab per phone vendor, which settings to change so that backup keeps running in the
 * background. Each entry in the static NasPermissionConfig.PERMISSION_GROUPS becomes one
 * BackupPermissionShowFragment. The entries' images are swapped according to two ROM flags, and
 * the app's name is put into their description text. The fragments are built before the ViewPager2
 * adapter is set, and TabLayoutMediator then labels each page from tabTitles by index.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.PermissionSettingEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ApModeChecker;
import unnamed.AppContextHolder;
import unnamed.BackupPermissionBinding;
import unnamed.LogUtils;
import unnamed.NasPermissionConfig;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RomUtil;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class BackupPermissionActivity extends BaseActivity {
    public static final String TAG = "BackupPermissionActivity";
    /**
     * The page selected when the screen opens.
     */
    public static final int DEFAULT_TAB_POSITION = 0;
    /**
     * Filled in by initPermissionPages with one fragment per permission group. The pager adapter
     * serves these same instances by position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Resolved through the application context when each instance is built. Tab labels match pages
     * by index, so this order must follow the order of PERMISSION_GROUPS.
     */
    public String[] tabTitles = {
        AppContextHolder.getContext().getString(R.string.auto_backup_huawei),
        AppContextHolder.getContext().getString(R.string.auto_backup_Harmony),
        AppContextHolder.getContext().getString(R.string.auto_backup_xiaomi),
        AppContextHolder.getContext().getString(R.string.auto_backup_oppo),
        AppContextHolder.getContext().getString(R.string.auto_backup_vivo)
    };
    public TabLayout tabLayout;
    public BackupPermissionBinding binding;
    public PermissionPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;

    /** 用于外界启动本activity */
    public static void start(final Context context) {
        Intent intent = new Intent(context, BackupPermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色和图标颜色
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = BackupPermissionBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.setup(binding.ivTopBar);
        // 适配三星需要改变tab和权限界面的ui
        if (ApModeChecker.isSamsung()) {
            // On devices where ApModeChecker's brand check passes, the second tab's title changes
            // and group 1 of the shared static config is replaced. That replacement stays for the
            // rest of the process.
            tabTitles[1] = AppContextHolder.getContext().getString(R.string.auto_backup_Samsung);
            NasPermissionConfig.PERMISSION_GROUPS.set(1, Arrays.asList(
                new PermissionSettingEntity(R.string.auto_backup_background_samsung1, R.drawable.ic_permission_samsung1),
                new PermissionSettingEntity(R.string.auto_backup_background_samsung2, R.drawable.ic_permission_samsung2)
            ));
        }
        // The pages must be built before initTabs, which reads fragments.size() for both the item
        // count and the offscreen limit.
        initPermissionPages();
        initTabs();
        initListeners();
    }

    private void initListeners() {
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
    }

    private void initTabs() {
        viewPager = binding.viewPager2;
        pagerAdapter = new PermissionPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(DEFAULT_TAB_POSITION);
        // Keeps every page alive off screen. With five groups the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout = binding.typeTitle;
        // A null ripple color removes the touch ripple from the tabs.
        tabLayout.setTabRippleColor(null);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Positions outside tabTitles are logged and left without a label instead of
                // throwing.
                if (position < 0 || position >= tabTitles.length) {
                    LogUtils.logInfo(getTag(), "onConfigureTab position is error, position is " + position);
                    return;
                }
                tab.setText(tabTitles[position]);
            }
        }).attach();
    }

    private void initPermissionPages() {
        boolean isHarmonyHome = RomUtil.isSmartUHome();
        boolean isCtm = RomUtil.isCtmWifiManager();
        // 首先根据不同的rom替换不同的图片，获取到目标权限数据列表
        for (List<PermissionSettingEntity> entities : NasPermissionConfig.PERMISSION_GROUPS) {
            List<PermissionSettingEntity> targetEntities = new ArrayList<>();
            for (PermissionSettingEntity entity : entities) {
                int imageRes = getPermissionIcon(entity, isHarmonyHome, isCtm);
                // Each description is used as a format string, with the app name from RomUtil as
                // its argument.
                String targetDesc = String.format(Locale.getDefault(), entity.getDesc(),
                    getString(RomUtil.getAppNameResId()));
                targetEntities.add(new PermissionSettingEntity(targetDesc, imageRes));
            }
            fragments.add(new BackupPermissionShowFragment(targetEntities.toArray(new PermissionSettingEntity[0])));
        }
    }

    public final int getPermissionIcon(PermissionSettingEntity entity, boolean isSmartUHome,
        boolean isCtmWifiManager) {
        int resourceId;
        // Four specific source drawables are each replaced by one of three variants. The first
        // flag keeps the original image and wins over the second, the second flag picks the ctm
        // variant, and with neither flag a third variant is used. Any other drawable is returned
        // unchanged. Example: with the first flag false and the second true, the oppo1 image
        // becomes the oppo_ctm image.
        if (entity.getImageResourceId() == R.drawable.ic_permission_huawei3) {
            if (isSmartUHome) {
                resourceId = R.drawable.ic_permission_huawei3;
            } else if (isCtmWifiManager) {
                resourceId = R.drawable.ic_permission_huawei_ctm;
            } else {
                resourceId = R.drawable.ic_permission_huawei5;
            }
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_xiaomi1) {
            if (isSmartUHome) {
                resourceId = R.drawable.ic_permission_xiaomi1;
            } else if (isCtmWifiManager) {
                resourceId = R.drawable.ic_permission_xiaomi_ctm;
            } else {
                resourceId = R.drawable.ic_permission_xiaomi4;
            }
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_oppo1) {
            if (isSmartUHome) {
                resourceId = R.drawable.ic_permission_oppo1;
            } else if (isCtmWifiManager) {
                resourceId = R.drawable.ic_permission_oppo_ctm;
            } else {
                resourceId = R.drawable.ic_permission_oppo4;
            }
        } else if (entity.getImageResourceId() == R.drawable.ic_permission_vivo2) {
            if (isSmartUHome) {
                resourceId = R.drawable.ic_permission_vivo2;
            } else if (isCtmWifiManager) {
                resourceId = R.drawable.ic_permission_vivo_ctm;
            } else {
                resourceId = R.drawable.ic_permission_vivo4;
            }
        } else {
            resourceId = entity.getImageResourceId();
        }
        return resourceId;
    }

    /** 点击左上角退出 */
    private void onBackClick(View view) {
        finish();
    }

    public static String getTag() {
        return TAG;
    }

    public class PermissionPagerAdapter extends FragmentStateAdapter {
        public PermissionPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance at this position instead of creating a new fragment.
            return fragments.get(position);
        }
    }
}
