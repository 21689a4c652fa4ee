/*
 * Shows preset house layouts in four tabs for two, three, four and five-or-more rooms, loading
 * each tab's list only when needed. init creates one PresetSimulationHouseFragment per tab, wires
 * the tabs to the pager and loads the first tab. onPageSelected loads any other tab the first time
 * it is shown while still empty. loadHouseTypes fills the fragment at the given position with the
 * result and the query used, and hides the waiting screen on success or failure.
 */
package com.huawei.netopen.module.tools.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParamFilter;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.adapter.PresetHouseViewPager;
import com.huawei.netopen.module.tools.fragment.PresetSimulationHouseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.TitledFragmentPagerAdapter;

public class PresetSimulationHouseActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    private static final int PAGE_COUNT = 4;
    private static final String TAG = PresetSimulationHouseActivity.class.getName();
    private static final int DEFAULT_ROOM_NUM = 2;
    private static final int MORE_ROOMS_INDEX = 3;
    /**
     * Holds one fragment per tab in tab order; a tab's position indexes both this list and the
     * titles.
     */
    private final List<Fragment> fragments = new ArrayList<>(PAGE_COUNT);


    private void loadHouseTypes(int position, QueryHouseTypeMapParamFilter filter) {
        // The query uses fixed arguments 20 and 0 with the given filter. The same param object is
        // handed to the fragment along with the results.
        QueryHouseTypeMapParam queryParam = new QueryHouseTypeMapParam(20, 0, filter);
        ModuleFactory.getMaintenanceSDKService().queryHouseTypeMap(queryParam, new Callback<List<WiFiSimulationHouseInfo>>() {
            @Override
            public void handle(List<WiFiSimulationHouseInfo> data) {
                Logger.info(TAG, "queryHouseTypeMap success");
                // The fragment is looked up by the position captured when the query started, so a
                // quick tab switch still fills the tab that asked.
                PresetSimulationHouseFragment fragment = (PresetSimulationHouseFragment) fragments.get(position);
                fragment.setHouses(data);
                fragment.setQueryParam(queryParam);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                // On failure the fragment keeps its houses, so selecting the tab again retries as
                // long as its list is still empty.
                dismissWaitingScreen();
                Logger.error(TAG, "failed to queryHouseTypeMap", exception);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preset_simulation_house;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());

        // Titles must stay in the same order as the fragments, because the adapter receives both
        // lists and each tab's position indexes them.
        List<String> titles = Collections.unmodifiableList(Arrays.asList(getString(R.string.two_rooms),
                getString(R.string.three_rooms), getString(R.string.four_rooms), getString(R.string.five_rooms)));

        for (int i = 0; i < PAGE_COUNT; i++) {
            fragments.add(new PresetSimulationHouseFragment());
        }

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(this.getSupportFragmentManager(), titles, fragments);
        PresetHouseViewPager viewPager = findViewById(R.id.preset_house_pager);
        viewPager.addOnPageChangeListener(this);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(adapter);
        // Keeps one neighbouring page alive. Data reaches a fragment only through loadHouseTypes,
        // not through the pager.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        QueryHouseTypeMapParamFilter filter = new QueryHouseTypeMapParamFilter();
        filter.setCommunityId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
        // A room count of 2 matches tab 0, since tabs map to their position plus two.
        filter.setRoomNum(DEFAULT_ROOM_NUM);
        showWaitingScreen();
        loadHouseTypes(0, filter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        QueryHouseTypeMapParamFilter filter = new QueryHouseTypeMapParamFilter();
        filter.setCommunityId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
        // Tabs 0, 1 and 2 ask for exactly 2, 3 and 4 rooms. The last tab, 3, calls setRoomNumMore
        // with 5 instead of setting an exact count.
        if (position == MORE_ROOMS_INDEX) {
            filter.setRoomNumMore(position + 2);
        }
        else {
            filter.setRoomNum(position + 2);
        }

        // A tab whose fragment already has houses is not queried again.
        if (!(((PresetSimulationHouseFragment) fragments.get(position)).getHouses()).isEmpty()) {
            return;
        }

        showWaitingScreen();
        loadHouseTypes(position, filter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    protected void setStatusBar(int color, boolean isBlack, boolean isTransparent) {
        // Ignores its arguments and sets a fixed gray color with dark status text.
        StatusBarCompat.setStatusBarColor(this, getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3), true);
    }
}
