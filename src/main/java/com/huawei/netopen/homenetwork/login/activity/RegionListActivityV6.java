/*
 * Shows the region picker as a bottom sheet and returns the chosen region to the caller. Regions
 * are loaded, the default region is appended, the first entry of each initial letter is flagged,
 * and the list is sorted. The distinct letters gathered while flagging feed the side bar index.
 * Scrolling the list highlights the letter of the top row, and touching a side-bar letter jumps to
 * its first region. Picking a row with an area name returns it under result code 1831 with the
 * sheet's closing animation; a touch above the panel also closes it.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.module.login.adapter.RegionListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 区域选择界面
 */
public class RegionListActivityV6 extends UIActivity {
    public static final String REGION_NAME_KEY = "REGION_NAME";

    private static final String logTag = RegionListActivityV6.class.getSimpleName();

    private ListView listView;

    private SideBar sideBar;

    private List<RegionEntry> regionList;

    private List<String> sortedLetters;

    private RegionListAdapter adapter;

    /**
     * Gets each distinct letter once, in the order the entries were loaded, from
     * getDealRegionList; setLetter turns it into the side bar index.
     */
    private String allLetters = "";

    private RegionEntry selectedEntry;

    /**
     * Flags are set in load order, before sortData runs. For example, letters B, A, B give
     * allLetters "BA" and flag the first B and the A but not the second B.
     */
    private List<RegionEntry> getDealRegionList() {
        List<RegionEntry> regionList = RegionDataUtil.getRegionList(this);
        RegionEntry defaultRegion = RegionDataUtil.getDefaultRegion(this, regionList);
        regionList.add(defaultRegion);
        for (RegionEntry bean : regionList) {
            if (!TextUtils.isEmpty(allLetters) && allLetters.contains(bean.getLetter())) {
                bean.setFirstLetter(false);
            } else {
                bean.setFirstLetter(true);
                allLetters = allLetters + bean.getLetter();
            }
        }
        RegionDataUtil.sortData(regionList);

        return regionList;
    }

    /**
     * Rows that have no area name are ignored; only a row with a name marks the selection, sets an
     * application-wide flag and finishes with the region attached.
     */
    private void handleOnItemClick(int position) {
        selectedEntry = regionList.get(position);
        if (null == selectedEntry) {
            Logger.error(logTag, "mSelectedEntity is null");
            ToastUtil.show(RegionListActivityV6.this, com.huawei.netopen.common.R.string.widget_text_area_select_countryAndArea);
            return;
        }

        // 没有区域名称的条目不提交
        if (StringUtils.isEmpty(selectedEntry.getAreaName())) {
            return;
        }

        if (null != adapter) {
            adapter.setSelect(position);
        }

        BaseApplication.getInstance().setShowTrustDialog(true);
        Intent intent = new Intent();
        intent.putExtra("region", selectedEntry);
        // The caller has to check result code 1831 to read the "region" extra.
        setResult(1831, intent);
        finish();
    }

    /**
     * Must run after initView, because setLetter writes to sideBar and the adapter is attached to
     * listView.
     */
    private void initData() {
        regionList = getDealRegionList();
        setLetter();
        adapter = new RegionListAdapter(this, regionList, com.huawei.netopen.common.R.layout.item_region_list);
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = findViewById(R.id.area_listView);
        TextView lettersText = findViewById(R.id.area_txtDialog);
        sideBar = findViewById(R.id.area_sideBar);
        sideBar.setTextDialog(lettersText);
        sideBar.setVisibility(LanguageUtils.isChineseOrEnglish() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sorts the letters in natural String order before handing them to the side bar; for example,
     * "BA" becomes ["A", "B"].
     */
    private void setLetter() {
        sortedLetters = new ArrayList<>();
        int len = allLetters.length();
        for (int i = 0; i < len; i++) {
            char ch = allLetters.charAt(i);
            sortedLetters.add(String.valueOf(ch));
        }
        Collections.sort(sortedLetters, String::compareTo);
        String[] letterCon = sortedLetters.toArray(new String[0]);
        sideBar.setLetter(letterCon);
    }

    private void setListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visible, int totalItemCount) {
                // The top visible row's letter is looked up in sortedLetters, where -1 means it is
                // absent. The side bar is redrawn only when that index changes.
                String selectPos = regionList.get(firstVisibleItem).getLetter();
                int position = sortedLetters.indexOf(selectPos);
                if (sideBar.getChoose() != position) {
                    sideBar.setChoose(position);
                    sideBar.invalidate();
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(s -> setSelection(s, regionList));
        adapter.setOnItemClickListener(position -> handleOnItemClick(position));
        findViewById(R.id.iv_collapse).setOnClickListener(view -> finish());
    }

    /**
     * Jumps to the first row whose letter matches; if no row matches, the list stays where it is.
     */
    private void setSelection(String letter, List<RegionEntry> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(letter, list.get(i).getLetter())) {
                listView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[2];
        findViewById(R.id.rl_region_list).getLocationInWindow(location);
        // Y values are compared in window coordinates: any touch above the top edge of the panel
        // closes the sheet and is consumed.
        if (ev.getY() < location[1]) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // The sheet animation is applied right after finish, so every close path (collapse button,
        // outside touch, selection) uses the same animation.
        super.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in, com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list_v6;
    }

    /**
     * Steps run in this order because setListener needs the adapter created in initData, and
     * initData needs the views from initView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBarAndStatusBar(this);
        ActivityUtil.setWindowNoPadding(this);
        setSwipeBackEnable(false);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side bar letters from allLetters each time the screen resumes.
        setLetter();
    }

    /**
     * Left empty so that the base class applies no status bar styling, since init hides the status
     * bar.
     */
    @Override
    protected void setStatusBar(int colorId, boolean darkMode, boolean blackFont) {
    }
}
