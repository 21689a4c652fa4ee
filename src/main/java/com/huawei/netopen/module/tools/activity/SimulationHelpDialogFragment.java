/*
 * Help dialog with two tabs, preset house help and manual drawing help, which page through a
 * ViewPager tied to a TabLayout. onCreateView builds the tab titles and the two child fragments in
 * matching order, sizes and places the dialog window at the bottom, and returns the content view.
 * onStart then sets the window width again just before the dialog is shown.
 */
package com.huawei.netopen.module.tools.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.adapter.PresetHouseViewPager;
import com.huawei.netopen.module.tools.wificonveragesimulation.ManualDrawHelpFragment;
import com.huawei.netopen.module.tools.wificonveragesimulation.PresetHouseHelpFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimulationHelpDialogFragment extends DialogFragment implements TabLayout.OnTabSelectedListener {
    private PresetHouseViewPager viewPager; //定义ViewPager类

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(R.layout.wifi_signal_simulation_help_dialog, null);

        view.findViewById(R.id.positive_btn).setOnClickListener(v1 -> dismiss());

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        viewPager = view.findViewById(R.id.simulation_help_pager); //得到ViewPager的对象

        // Titles and fragments are paired by index: 0 is the preset house help and 1 is manual
        // drawing.
        List<String> titles = Collections.unmodifiableList(Arrays.asList(
                getString(R.string.preset_community_house_area),
                getString(R.string.simulation_manual_draw)));
        List<Fragment> list = new ArrayList<>(2);//定义要装fragment的列表
        list.add(new PresetHouseHelpFragment());//往列表中添加fragment
        list.add(new ManualDrawHelpFragment());//往列表中添加fragment

        // Uses the child fragment manager because the pages live inside this dialog fragment.
        TitledFragmentPagerAdapter mAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), titles, list);//创建ViewPager的适配器

        viewPager.setAdapter(mAdapter); //给ViewPager设置适配器
        // With only two pages, a limit of 1 keeps both alive while either one is shown.
        viewPager.setOffscreenPageLimit(1); //设置缓存的页面数量

        tabLayout.setupWithViewPager(viewPager);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 90% of the screen; for example, 1080 px gives 972 px. The window sits at
        // the bottom with a 2% vertical margin.
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        attributes.verticalMargin = 0.02f;

        window.setBackgroundDrawableResource(com.huawei.netopen.common.R.drawable.bg_dialog_white);
        window.setAttributes(attributes);

        return view;
    }

    @Override
    public void onStart() {
        WindowManager wm = getDialog().getWindow().getWindowManager();
        @SuppressWarnings("deprecation") int width = wm.getDefaultDisplay().getWidth();
        // Integer division runs first, so the width becomes 94% in whole hundreds of pixels: 1080
        // / 100 = 10, which gives 940 px. That replaces the 90% set in onCreateView, and it is
        // applied before super.onStart shows the dialog.
        getDialog().getWindow().getAttributes().width = (int) (width / 100) * 94;
        super.onStart();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page at the selected tab's index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
