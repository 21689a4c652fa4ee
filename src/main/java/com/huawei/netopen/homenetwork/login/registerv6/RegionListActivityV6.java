/*
 * Shows a region picker as a bottom sheet with an alphabetical side bar and returns the chosen
 * entry to the caller. Regions come from PhoneNumberUtil plus one extra entry. The distinct region
 * ids are gathered into a string that feeds the side bar letters. Touching a letter scrolls to the
 * first matching row, and scrolling highlights the letter of the first visible row. Picking an
 * entry finishes with result code 1831; a touch above the sheet also closes it.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.module.login.adapter.RegionListAdapter;

public class RegionListActivityV6 extends UIActivity {
    public static final String EXTRA_REGION_NAME = "REGION_NAME";

    private static final String TAG = RegionListActivityV6.class.getSimpleName();

    private ListView listView;

    private SideBar sideBar;

    private RegionListAdapter regionAdapter;

    private List<RegionEntry> regionEntries;

    private RegionEntry selectedEntry;

    /**
     * The side bar letters in sorted order; onScroll uses a letter's position in this list as the
     * side bar's chosen index.
     */
    private List<String> letterIndex;

    /**
     * The distinct region ids in load order. Each id is expected to be a single character, because
     * updateSideBarLetters splits this string one character at a time.
     */
    private String allRegionLetters = "";

    /**
     * Marks only the first entry of each region id as checked, in load order before sorting. For
     * example ids A, B, A give allRegionLetters "AB" and checked flags true, true, false.
     */
    private List<RegionEntry> loadRegions() {
        List<RegionEntry> regions = PhoneNumberUtil.getRegionList(this);
        regions.add(PhoneNumberUtil.buildExtraRegion(this, regions));

        for (RegionEntry region : regions) {
            if (TextUtils.isEmpty(allRegionLetters) || !allRegionLetters.contains(region.getRegionId())) {
                allRegionLetters += region.getRegionId();
                region.setChecked(true);
            } else {
                region.setChecked(false);
            }
        }
        PhoneNumberUtil.sortRegions(regions);
        return regions;
    }

    private void onRegionSelected(int position) {
        // Position comes from the adapter callback. A null entry shows a toast; an entry with an
        // empty name is ignored without feedback.
        selectedEntry = regionEntries.get(position);

        if (selectedEntry == null) {
            Logger.error(TAG, "mSelectedEntity is null");
            ToastUtil.show(this, R.string.widget_text_area_select_countryAndArea);
            return;
        } else if (StringUtils.isEmpty(selectedEntry.getRegionName())) {
            return;
        }

        if (regionAdapter != null) {
            regionAdapter.setSelectedPosition(position);
        }

        BaseApplication.getInstance().setAutoLogin(true);

        Intent intent = new Intent();
        intent.putExtra("region", selectedEntry);
        // The caller must check for result code 1831 and read the entry from the "region" extra.
        setResult(1831, intent);
        finish();
    }

    private void setupAdapter() {
        regionEntries = loadRegions();
        updateSideBarLetters();

        regionAdapter = new RegionListAdapter(this, regionEntries, R.layout.item_region_list);
        listView.setAdapter(regionAdapter);
    }

    private void initViews() {
        listView = findViewById(R.id.area_listView);
        TextView txtDialog = findViewById(R.id.area_txtDialog);
        sideBar = findViewById(R.id.area_sideBar);
        sideBar.setTextDialog(txtDialog);
        // INVISIBLE rather than GONE keeps the side bar's space in the layout when letter indexing
        // is off.
        sideBar.setVisibility(LocaleUtils.isLetterIndexEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    private void scrollToLetter(String letter) {
        scrollToRegion(letter, regionEntries);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void updateSideBarLetters() {
        letterIndex = new ArrayList<>();
        int length = allRegionLetters.length();
        for (int index = 0; index < length; index++) {
            char alpha = allRegionLetters.charAt(index);
            letterIndex.add(String.valueOf(alpha));

        }
        // Plain string order, so "CAB" becomes A, B, C.
        Collections.sort(letterIndex, String::compareTo);
        String[] letters = letterIndex.toArray(new String[0]);
        sideBar.setLetter(letters);
    }

    private void setupListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An id missing from letterIndex gives -1; the side bar is redrawn only when the
                // chosen index changes.
                int position = letterIndex.indexOf(regionEntries.get(firstVisibleItem).getRegionId());
                if (sideBar.getChoose() != position) {
                    sideBar.setChoose(position);
                    sideBar.invalidate();
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
        regionAdapter.setOnItemSelectedListener(this::onRegionSelected);
        findViewById(R.id.iv_collapse).setOnClickListener(this::onCloseClick);
    }

    /**
     * Jumps to the first entry in list order whose region id equals the letter; nothing happens if
     * none match.
     */
    private void scrollToRegion(String letter, List<RegionEntry> entries) {
        for (int i = 0; i < entries.size(); i++) {
            if (TextUtils.equals(letter, entries.get(i).getRegionId())) {
                listView.setSelection(i);
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the top edge of rl_region_list, in window coordinates, closes the sheet
        // and consumes the event.
        int[] location = new int[2];
        findViewById(R.id.rl_region_list).getLocationInWindow(location);
        if (ev.getY() < location[1]) {
            finish();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so every way of closing plays the sheet's slide animation.
        super.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list_v6;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.initWindow(this);
        AppUiHelper.adjustWindow(this);
        setSwipeBackEnable(false);
        // Order matters: updateSideBarLetters needs sideBar, and setupListeners needs
        // regionAdapter.
        initViews();
        setupAdapter();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side bar from the stored letters; regions are not reloaded.
        updateSideBarLetters();
    }

    @Override
    protected void setStatusBar(int color, boolean isLight, boolean isImmersive) {
        // do nothing
    }

}
