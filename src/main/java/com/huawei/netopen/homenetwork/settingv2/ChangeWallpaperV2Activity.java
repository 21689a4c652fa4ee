/*
 * Lets the user pick one of six bundled wallpapers for a family and saves the chosen drawable
 * resource id in PreferenceStore under the family name passed in the "familyName" extra. initViews
 * fills wallpaperIds, builds a matching list of selection flags, marks the saved wallpaper and
 * gives both lists to WallpaperAdapter. A click changes the flags in place, notifies the adapter
 * and saves the clicked id.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.WallpaperAdapter;

/**
 * 更换壁纸V2
 */
public class ChangeWallpaperV2Activity extends UIActivity{
    private static final String FAMILY_NAME_EXTRA = "familyName";

    private TextView titleView;

    private ImageView backButton;

    private GridView wallpaperGrid;

    private WallpaperAdapter wallpaperAdapter;

    /**
     * wallpaperIds and selectedStates are parallel lists of equal length, and both are shared with
     * WallpaperAdapter, so changes made in place appear after a notify.
     */
    private List<Integer> wallpaperIds;

    private List<Boolean> selectedStates;

    private String familyName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_wallpaper_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        setListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean adjustPadding) {
        super.setStatusBar(R.color.bg_gray_new, true, adjustPadding);
    }

    /**
     * Maps the saved resource id to its grid position; a stored 0 counts as no choice and gives
     * -1. If the id matches several entries, the last match wins.
     */
    private int getSelectedWallpaperIndex() {
        int lastSelectIndex = PreferenceStore.getInt(familyName);
        if (lastSelectIndex == 0) {
            return -1;
        }
        int index = 0;
        for (int i = 0; i < wallpaperIds.size(); i++) {
            if (wallpaperIds.get(i) == lastSelectIndex) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Must run after loadWallpaperIds so there is one flag per wallpaper.
     */
    private void initSelectionStates() {
        for (int i = 0; i < wallpaperIds.size(); i++) {
            selectedStates.add(false);
        }
    }

    private void initViews() {
        familyName = getIntent().getStringExtra(FAMILY_NAME_EXTRA);
        titleView = findViewById(R.id.tv_top_title_v2);
        titleView.setText(R.string.change_family_wallpaper);
        backButton = findViewById(R.id.iv_top_left_v2);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The grid layout is inflated without a parent and then added to the page's container.
        View wallpaperView = inflater.inflate(R.layout.list_wallpaper, null);
        wallpaperGrid = wallpaperView.findViewById(R.id.gridview_wallpaper);
        LinearLayout linearLayout = findViewById(R.id.ll_change_wallpaper);
        linearLayout.addView(wallpaperView);

        wallpaperIds = new ArrayList<>();
        loadWallpaperIds();
        selectedStates = new ArrayList<>();
        initSelectionStates();
        // The saved index is looked up twice, once for the test and once for the set; both read
        // the same preference.
        if (getSelectedWallpaperIndex() != -1) {
            selectedStates.set(getSelectedWallpaperIndex(), true);
        }
        wallpaperAdapter = new WallpaperAdapter(getApplicationContext(), wallpaperIds, selectedStates, wallpaperGrid);
        wallpaperGrid.setAdapter(wallpaperAdapter);
    }

    private void loadWallpaperIds() {
        wallpaperIds.add(R.drawable.wallpaper_one);
        wallpaperIds.add(R.drawable.wallpaper_two);
        wallpaperIds.add(R.drawable.wallpaper_three);
        wallpaperIds.add(R.drawable.wallpaper_four);
        wallpaperIds.add(R.drawable.wallpaper_five);
        wallpaperIds.add(R.drawable.wallpaper_six);
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        wallpaperGrid.setOnItemClickListener(this::onWallpaperItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The clicked id is saved and the success toast shown on every click, including a click that
     * clears the current selection.
     */
    private void onWallpaperItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectWallpaper(position);
        PreferenceStore.putInt(familyName, wallpaperIds.get(position));
        ToastUtil.showCenter(ChangeWallpaperV2Activity.this, getString(R.string.setting_succeed));
    }

    /**
     * Toggles the clicked flag and clears all the others; for example, with flags [F,T,F] a click
     * on 1 gives [F,F,F] and a click on 2 gives [F,F,T].
     */
    private void selectWallpaper(int position) {
        boolean selectState = !selectedStates.get(position);
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, i == position ? selectState : false);
        }
        wallpaperAdapter.notifyDataSetChanged();
    }
}
