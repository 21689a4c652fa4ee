/*
 * Shows a bottom-sheet-style picker with one tab of regions per carrier, and closes with a
 * slide-out animation. init sets up the window and calls setupViewPager. That method takes the
 * base list from RegionDataUtil and copies it for each carrier, then distributeRegions appends the
 * intent's migrate models to the carrier lists by name. Each list goes to its own
 * VendorListFragment in a ViewPager linked to a TabLayout. The mobile tab appears only for
 * returning users or when the enableCmcc preference is set.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.fragment.VendorListFragment;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.JsonParser;
import unnamed.TitledFragmentPagerAdapter;

public class VendorListActivity extends UIActivity {
    /**
     * Preferences key for a JSON array of HwMigrateModel entries, used to rebuild the mobile tab
     * for new users.
     */
    private static final String CMCC_ADDR_LIST_KEY = "cmccAddrList";

    /**
     * Wraps a migrate model as a RegionEntry: its name becomes the area name, its IP the URL tag,
     * and its sort letter comes from RegionDataUtil.getCnLetter on the name. The area id and
     * country are fixed literals for every entry.
     */
    private void addRegion(List<RegionEntry> regionList, HwMigrateModel hwMigrateModel) {
        RegionEntry regionEntry = new RegionEntry();
        regionEntry.setAreaId("86");
        regionEntry.setCountryNum("CN");
        regionEntry.setAreaName(hwMigrateModel.getName());
        regionEntry.setUrlTag(hwMigrateModel.getIp());
        regionEntry.setLetter(RegionDataUtil.getCnLetter(hwMigrateModel.getName()));
        regionList.add(regionEntry);
    }

    /**
     * Called right after super.finish, because overridePendingTransition only replaces the
     * transition that was just requested.
     */
    private void applyCloseAnimation() {
        super.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    private void setupViewPager() {
        boolean enableCmcc = AppSharedPreferences.getBoolean("enableCmcc", false);
        boolean isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        String cmccAddressJson = AppSharedPreferences.getString(CMCC_ADDR_LIST_KEY);
        // The three carrier lists start from the same base entries. The mobile and telecom lists
        // are shallow ArrayList copies, so the RegionEntry objects are shared across tabs.
        List<RegionEntry> unicomList = RegionDataUtil.getRegionList(this);
        List<RegionEntry> mobileList = new ArrayList<>(unicomList);
        List<RegionEntry> telecomList = new ArrayList<>(unicomList);
        distributeRegions(unicomList, mobileList, telecomList);
        // For a new user with enableCmcc set and a stored address list, the mobile list is
        // replaced by a second getRegionList result plus the stored JSON entries. Any intent
        // entries distributeRegions put in the mobile list are dropped.
        if (isNewUser && enableCmcc && !StringUtils.isEmpty(cmccAddressJson)) {
            mobileList = RegionDataUtil.getRegionList(this);
            List<HwMigrateModel> hwMigrateModels = JsonParser.parseList(cmccAddressJson, HwMigrateModel.class);
            for (HwMigrateModel hwMigrateModel : hwMigrateModels) {
                addRegion(mobileList, hwMigrateModel);
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        VendorListFragment vendorListFragment = new VendorListFragment();
        vendorListFragment.setRegions(unicomList);
        fragments.add(vendorListFragment);
        // The mobile tab is left out only when the user is new and enableCmcc is off. The title
        // check below uses the same condition, so titles and fragments stay matched by index.
        if (!isNewUser || enableCmcc) {
            vendorListFragment = new VendorListFragment();
            vendorListFragment.setRegions(mobileList);
            fragments.add(vendorListFragment);
        }
        vendorListFragment = new VendorListFragment();
        vendorListFragment.setRegions(telecomList);
        fragments.add(vendorListFragment);

        List<String> titles = new ArrayList<>();
        // Tab titles are read through a context forced to the Chinese locale, so they stay in
        // Chinese whatever the device language.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(Locale.CHINA);
        Context chineseContext = createConfigurationContext(config);
        titles.add(chineseContext.getString(R.string.china_unicom));
        if (!isNewUser || enableCmcc) {
            titles.add(chineseContext.getString(R.string.china_mobile));
        }
        titles.add(chineseContext.getString(R.string.china_telecom));

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        ViewPager viewPager = findViewById(R.id.vendor_list_pager);
        viewPager.setAdapter(adapter);
        // With at most three tabs, an off-screen limit of two keeps every tab's fragment alive
        // once it is built.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tableLayout = findViewById(R.id.tab_layout);
        tableLayout.setupWithViewPager(viewPager);
    }

    /**
     * Puts each intent migrate model into one carrier list by testing whether its name contains
     * the unicom, mobile or telecom string, in that order. A name matching none of them goes into
     * all three lists. For example, a name holding both the unicom and mobile strings lands only
     * in the unicom list.
     */
    private void distributeRegions(List<RegionEntry> unicomList, List<RegionEntry> mobileList, List<RegionEntry> telecomList) {
        List<HwMigrateModel> migrateModels = getIntent().getParcelableArrayListExtra("migrateModels");
        for (HwMigrateModel hwMigrateModel : migrateModels) {
            if (hwMigrateModel.getName().contains(getString(R.string.unicom))) {
                addRegion(unicomList, hwMigrateModel);
            } else if (hwMigrateModel.getName().contains(getString(R.string.mobile))) {
                addRegion(mobileList, hwMigrateModel);
            } else if (hwMigrateModel.getName().contains(getString(R.string.telecom))) {
                addRegion(telecomList, hwMigrateModel);
            } else {
                addRegion(unicomList, hwMigrateModel);
                addRegion(mobileList, hwMigrateModel);
                addRegion(telecomList, hwMigrateModel);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getLocationInWindow fills in [x, y], so index 1 is the top edge of the region list,
        // compared with the touch's y.
        int[] location = new int[2];
        findViewById(R.id.rl_region_list).getLocationInWindow(location);
        // A touch above the region list closes the sheet
        if (ev.getY() < location[1]) {
            finish();
            // Returning true consumes the touch so no view beneath receives it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        applyCloseAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendor_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBarAndStatusBar(this);
        ActivityUtil.setWindowNoPadding(this);
        setSwipeBackEnable(false);
        setupViewPager();
        // The collapse icon closes through finish, so the close animation is applied here as well.
        findViewById(R.id.iv_collapse).setOnClickListener(view -> VendorListActivity.this.finish());
    }

    /**
     * Overridden with no body, so the base class's status bar styling does not run; init hides the
     * bar instead.
     */
    @Override
    protected void setStatusBar(int color, boolean isTransparent, boolean isUseDarkFont) {

    }
}
