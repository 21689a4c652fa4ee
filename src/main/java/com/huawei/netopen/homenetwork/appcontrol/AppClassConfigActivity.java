/*
 * Shows one tab per application class passed in by the caller and lets the user edit each class on
 * its own page. loadInterData reads the "class" list and the starting "position" from the intent.
 * initViews builds an AppManageConfigFragment and a localized tab title for each class and wires
 * them into the ViewPager and TabLayout. The confirm button rebuilds classList from the pages and
 * returns it as the activity result. loadInterData must run before initViews, because initViews
 * iterates classList.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppControlCatalog;
import unnamed.TitledFragmentPagerAdapter;

/**
 * 应用类目配置页面
 *
 */
public class AppClassConfigActivity extends UIActivity {
    private List<AppManageClass> classList = new ArrayList<>();

    private int position;

    private TitledFragmentPagerAdapter tabPagerAdapter;

    private ImageView ivTopRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_class_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        loadInterData();
        // The confirm listener is attached after initViews because ivTopRight is only looked up
        // there.
        initViews();
        ivTopRight.setOnClickListener(this::onConfirmClick);
    }

    private void loadInterData() {

        // The caller must supply the "class" extra, because initViews iterates the list directly.
        // A missing "position" opens the first tab (index 0).
        classList = getIntent().getParcelableArrayListExtra("class");
        position = getIntent().getIntExtra("position", 0);
    }

    private void initViews() {
        ImageView ivTopLeft = findViewById(R.id.iv_top_left);
        ivTopLeft.setOnClickListener(this::onBackClick);
        TextView ivTopTitle = findViewById(R.id.iv_top_title);
        ivTopTitle.setText(R.string.app_manage_app_title);
        ivTopRight = findViewById(R.id.iv_top_right);

        ivTopRight.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        ivTopRight.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        AppManageConfigFragment typeFragment;
        // Titles and fragments are appended in the same order, so tab i shows the label for
        // classList entry i.
        for (AppManageClass appManageClass : classList) {
            title.add(AppControlCatalog.getAppLabel(this, appManageClass.getName()));

            typeFragment = new AppManageConfigFragment();
            typeFragment.setAppManageClass(appManageClass);
            fragments.add(typeFragment);
        }
        tabPagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), title, fragments);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(tabPagerAdapter);
        // Selects the page for the class the caller pointed at, which is an index into the pages
        // built above.
        viewPager.setCurrentItem(position);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onConfirmClick(View view) {
        // The incoming list is emptied and refilled from the pages in tab order, so the result
        // holds whatever AppManageClass each fragment now reports. Pages that are not
        // AppManageConfigFragment are skipped.
        classList.clear();
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            Fragment fragment = tabPagerAdapter.getItem(i);
            if (fragment instanceof AppManageConfigFragment) {
                AppManageClass addCLass = ((AppManageConfigFragment) fragment).getAppManageClass();
                classList.add(addCLass);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) classList);
        // Returns the edited list under the same "class" key it was received with, using result
        // code 2, then closes.
        setResult(2, intent);
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void setStatusBar(int color, boolean immerse, boolean black) {
        // Ignores the requested values and always applies the gray background with both flags set
        // to true.
        super.setStatusBar(R.color.bg_gray, true, true);
    }
}
