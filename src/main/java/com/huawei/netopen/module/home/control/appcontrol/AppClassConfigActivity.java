/*
 * Shows one tab per app class received in the "class" intent extra and returns the edited classes
 * to the caller when the confirm icon is tapped. loadIntentExtras must run before initView,
 * because the tabs and the starting tab are built from appClassList and position. The confirm
 * listener is attached only after initView, since topRightView is assigned there. Each tab is an
 * AppManageConfigFragment that holds a reference to its own AppManageClass and edits it in place.
 * On confirm those objects are read back from the adapter, their enable flags are recomputed, and
 * the list is sent back.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;
import unnamed.AppControlCatalog;

public class AppClassConfigActivity extends UIActivity {
    /**
     * Replaced by the intent extra in loadIntentExtras, then cleared and rebuilt from the
     * fragments on confirm; initView iterates it directly, so the caller must supply the extra.
     */
    private List<AppManageClass> appClassList = new ArrayList<>();
    private int position;
    private TitledFragmentPagerAdapter pagerAdapter;
    private ImageView topRightView;

    /**
     * Builds the tab titles and fragments in the same order as appClassList, so tab i edits class
     * i.
     */
    private void initView() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());

        final TextView title = findViewById(R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.app_manage_app_title);

        topRightView = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightView.setImageDrawable(getDrawable(com.huawei.netopen.common.R.drawable.btn_confirm_guest_wifi_set));
        topRightView.setVisibility(View.VISIBLE);

        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (final AppManageClass appManage : appClassList) {
            titles.add(AppControlCatalog.getAppLabel(this, appManage.getName()));
            final AppManageConfigFragment fragment = new AppManageConfigFragment();
            fragment.setAppClass(appManage);
            fragments.add(fragment);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TitledFragmentPagerAdapter(fragmentManager, titles, fragments);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the tab whose index came from the "position" extra, which defaults to 0.
        viewPager.setCurrentItem(position);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadIntentExtras() {
        // getParcelableArrayListExtra returns null when the "class" extra is absent.
        appClassList = getIntent().getParcelableArrayListExtra("class");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_class_config;
    }

    @Override
    protected void init(Bundle bundle) {
        setSwipeBackEnable(false);
        loadIntentExtras();
        initView();

        topRightView.setOnClickListener(v -> {
            // Clearing the list is harmless because each fragment keeps its own reference to its
            // class object.
            appClassList.clear();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment configFragment = pagerAdapter.getItem(i);
                if (configFragment instanceof AppManageConfigFragment) {
                    AppManageClass appManageClass = ((AppManageConfigFragment) configFragment).getAppClass();
                    // The class flag starts OFF and becomes ON as soon as one app is ON; for
                    // example, apps [OFF, ON, OFF] give ON, while all OFF or no apps leave OFF.
                    appManageClass.setEnable(AppManageEnableStatus.OFF.getValue());
                    for (AppManageClass.App temp : appManageClass.getApp()) {
                        if (TextUtils.equals(temp.getEnable(), AppManageEnableStatus.ON.getValue())) {
                            appManageClass.setEnable(AppManageEnableStatus.ON.getValue());
                            break;
                        }
                    }
                    appClassList.add(appManageClass);
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) appClassList);
            // The caller gets result code 2 with the rebuilt list under the same "class" key it
            // sent.
            setResult(2, intent);
            finish();
        });
    }

    @Override
    protected void setStatusBar(int colorId, boolean hidden, boolean dark) {
        // Ignores the arguments and always applies the gray colour with hidden and dark set to
        // true.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }
}
