/*
 * Shows a pager of region lists for three carriers, with one VendorListFragment per tab.
 * setupVendorPages loads a base region list for each carrier and appends entries built from the
 * migrateModels extra, choosing the carrier by which name string each model name contains. It then
 * binds the fragments and Chinese-language tab titles to the ViewPager and TabLayout. Touches
 * above the list area and the collapse button close the screen, and finish plays the close
 * animation.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.login.registerv6.fragment.VendorListFragment;
import com.huawei.netopen.homenetwork.login.registerv6.util.RegionListLoader;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.TitledFragmentPagerAdapter;

public class VendorListActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendor_list;
    }

    /**
     * Left empty, so calls to setStatusBar on this screen change nothing.
     */
    @Override
    protected void setStatusBar(int colorResourceId, boolean isDarkFont, boolean isFullStatus) {

    }

    @Override
    protected void init(Bundle bundle) {
        AppUiHelper.applyTranslucentWindow(this);
        AppUiHelper.adjustWindowLayout(this);
        // Swipe-back is turned off; the screen closes through the collapse button or a touch above
        // the list.
        setSwipeBackEnable(false);
        setupVendorPages();
        findViewById(R.id.iv_collapse).setOnClickListener(this::onCloseClick);
    }

    /**
     * 添加区域条目
     *
     * @param allElements 条目列表
     * @param model       迁移模型
     */
    private void addRegionEntry(List<RegionEntry> allElements, HwMigrateModel model) {
        // Each migrate model becomes a RegionEntry with a fixed parent id and level. Its name
        // gives both the display name and, through PhoneNumberUtil.toRegionId, the region id, and
        // its IP is stored as the full name.
        final RegionEntry regionEntry = new RegionEntry();
        regionEntry.setParentId("86");
        regionEntry.setRegionLevel("CN");
        regionEntry.setRegionName(model.getName());
        regionEntry.setFullName(model.getIp());
        regionEntry.setRegionId(PhoneNumberUtil.toRegionId(model.getName()));
        allElements.add(regionEntry);
    }

    private void applyCloseAnimation() {
        // finish calls this right after super.finish, which is when Android applies the given
        // transition.
        super.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // location[1] is the top of the region list in window coordinates. A touch above it, for
        // example at y=300 with the list top at y=600, finishes the screen and consumes the event;
        // touches on or below it are dispatched normally.
        int[] location = new int[2];
        findViewById(R.id.rl_region_list).getLocationInWindow(location);
        if (ev.getY() < location[1]) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        applyCloseAnimation();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void setupVendorPages() {
        final List<RegionEntry> unicomRegions = RegionListLoader.loadRegions(this);
        final List<RegionEntry> mobileRegions = RegionListLoader.loadRegions(this);
        final List<RegionEntry> telecomRegions = RegionListLoader.loadRegions(this);
        final ArrayList<HwMigrateModel> migrateModelList =
                getIntent().getParcelableArrayListExtra("migrateModels");
        // Each model goes to the first carrier whose string its name contains, checked in the
        // order unicom, mobile, telecom, and a model that matches none is dropped. These strings
        // follow the device locale, while the tab titles below use Chinese.
        for (final HwMigrateModel migrateModel : migrateModelList) {
            if (migrateModel.getName().contains(getString(R.string.unicom))) {
                addRegionEntry(unicomRegions, migrateModel);
            } else if (migrateModel.getName().contains(getString(R.string.mobile))) {
                addRegionEntry(mobileRegions, migrateModel);
            } else if (migrateModel.getName().contains(getString(R.string.telecom))) {
                addRegionEntry(telecomRegions, migrateModel);
            }
        }
        // Fragments are added in the order unicom, mobile, telecom, which must match the order of
        // the titles list.
        final List<Fragment> fragments = new ArrayList<Fragment>();
        VendorListFragment fragment = new VendorListFragment();
        fragment.setRegions(unicomRegions);
        fragments.add(fragment);
        fragment = new VendorListFragment();
        fragment.setRegions(mobileRegions);
        fragments.add(fragment);
        fragment = new VendorListFragment();
        fragment.setRegions(telecomRegions);
        fragments.add(fragment);

        final List<String> titles = new ArrayList<>();
        // A copy of the configuration set to Locale.CHINA gives a context whose strings come from
        // Chinese resources whatever the device language is, while the activity's own
        // configuration stays unchanged.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(Locale.CHINA);
        Context contextCN = createConfigurationContext(config);
        titles.add(contextCN.getString(R.string.china_unicom));
        titles.add(contextCN.getString(R.string.china_mobile));
        titles.add(contextCN.getString(R.string.china_telecom));

        final TitledFragmentPagerAdapter regionPagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),
                titles,
                fragments);
        final ViewPager regionsPager = (ViewPager) findViewById(R.id.vendor_list_pager);
        regionsPager.setAdapter(regionPagerAdapter);
        // A limit of 2 keeps all three pages alive, because from any tab the other two are at most
        // two positions away.
        regionsPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(regionsPager);
    }
}
