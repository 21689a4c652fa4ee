/*
 * Lets the user choose one wallpaper from a grid built from the all_wallpaper resource array. The
 * choice is saved per device under a preference key derived from the "MAC" intent extra. The
 * wallpaper list and a parallel list of selection flags are shared with WallpaperAdapter. Both
 * must be filled to the same size before the saved position is marked. The saved value is stored
 * as the grid position plus WALLPAPER_VALUE_OFFSET.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.homenetwork.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.WallpaperAdapter;

public class ChangeWallpaperV2Activity extends UIActivity {

    public static final String WALLPAPER_KEY_SUFFIX = "wallpaper";

    /**
     * Added to the position before saving, so position 0 is stored as 100 and a stored 0 can mean
     * that nothing was chosen.
     */
    public static final int WALLPAPER_VALUE_OFFSET = 100;

    public static final int WALLPAPER_INSERT_INDEX = 6;

    private ImageView backButton;

    private TextView titleView;

    private GridView wallpaperGrid;

    private WallpaperAdapter wallpaperAdapter;

    private List<Integer> wallpaperResIds;

    private List<Boolean> selectedStates;

    private String macAddress;

    private void initView() {
        if (getIntent() != null) {
            macAddress = getIntent().getStringExtra("MAC");
        }

        titleView = findViewById(R.id.tv_top_title_v2);
        titleView.setText(R.string.change_family_wallpaper);
        backButton = findViewById(R.id.iv_top_left_v2);

        View listview = LayoutInflater.from(this).inflate(R.layout.list_wallpaper, null);
        wallpaperGrid = listview.findViewById(R.id.gridview_wallpaper);
        ((LinearLayout) findViewById(R.id.ll_change_wallpaper)).addView(listview);

        wallpaperResIds = new ArrayList<>();
        loadWallpaperResources();
        selectedStates = new ArrayList<>();
        fillSelectionStates();

        // selectedStates must already hold one flag per wallpaper here, which is why
        // loadWallpaperResources and fillSelectionStates run first.
        selectedStates.set(loadSelectedPosition(), Boolean.TRUE);

        wallpaperAdapter = new WallpaperAdapter(this, wallpaperResIds, selectedStates, wallpaperGrid);
        wallpaperGrid.setAdapter(wallpaperAdapter);
    }

    /**
     * Inserts the suffix after the first six characters, e.g. "abcdefgh" becomes
     * "abcdefwallpapergh", while a value of six or fewer characters simply gets "wallpaper"
     * appended. A null or empty value uses the bare suffix.
     */
    @NonNull
    public static String getWallpaperKey(String macAddress) {
        if (StringUtils.isEmpty(macAddress)) {
            return WALLPAPER_KEY_SUFFIX;
        }
        if (macAddress.length() > 6) {
            return macAddress.substring(0, 6) + WALLPAPER_KEY_SUFFIX + macAddress.substring(6);
        }
        return macAddress + WALLPAPER_KEY_SUFFIX;
    }

    private int loadSelectedPosition() {
        // A stored value of 0 is treated as no choice; otherwise subtracting the offset gives the
        // index, e.g. 103 gives 3, which is used only if it falls inside the wallpaper list.
        int wallpaperKey = AppSharedPreferences.getInt(getWallpaperKey(macAddress));
        if (wallpaperKey != 0) {
            int key = wallpaperKey - WALLPAPER_VALUE_OFFSET;
            if (key <= wallpaperResIds.size() - 1 && key >= 0) {
                return key;
            }
        }
        // With no usable stored choice, isMaZeopBox picks WALLPAPER_INSERT_INDEX as the default
        // and anything else starts at the first wallpaper.
        if (AppIdUtil.isMaZeopBox()) {
            return WALLPAPER_INSERT_INDEX;
        }
        return 0;
    }

    private void fillSelectionStates() {
        for (int i = 0; i < wallpaperResIds.size(); i++) {
            selectedStates.add(Boolean.FALSE);
        }
    }

    private void loadWallpaperResources() {
        TypedArray ar = getResources().obtainTypedArray(R.array.all_wallpaper);
        for (int i = 0; i < ar.length(); i++) {
            // Entries that don't resolve to a resource fall back to wallpaper_one, keeping the
            // list the same length as the array.
            wallpaperResIds.add(ar.getResourceId(i, R.drawable.wallpaper_one));
        }
        ar.recycle();
    }

    /**
     * Flips the flag at position and clears every other flag, so at most one wallpaper is marked
     * at a time.
     */
    private void selectWallpaper(int position) {
        boolean isSelected = !selectedStates.get(position);

        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i,  i == position ? isSelected : false);
        }

        wallpaperAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        backButton.setOnClickListener(v -> finish());

        wallpaperGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the wallpaper that is already selected is ignored, so it is never
            // deselected, re-saved or toasted again.
            if (selectedStates.get(position)) {
                return;
            }
            selectWallpaper(position);
            AppSharedPreferences.setInt(getWallpaperKey(macAddress), position + WALLPAPER_VALUE_OFFSET);
            ToastUtil.showCenter(ChangeWallpaperV2Activity.this,
                    getString(com.huawei.netopen.common.R.string.setting_succeed));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_wallpaper_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    @Override
    protected void setStatusBar(@ColorRes int color, boolean isTextColorDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(R.color.bg_gray_new, true, isPlaceholderStatusBar);
    }
}
