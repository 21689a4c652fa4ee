/*
 * Shows an alphabetized list of RegionEntry items with a letter side bar and returns the tapped
 * entry to the host activity. setRegions must be called before initData. initList flags the first
 * entry for each letter, sorts the list, builds the side bar and attaches the adapter. Scrolling
 * keeps the side bar highlight on the first visible entry's letter, and touching a side bar letter
 * jumps to its first entry. Picking an entry returns it under the "region" extra and finishes the
 * activity.
 */
package com.huawei.netopen.homenetwork.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.fragment.BaseFragment;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.login.adapter.RegionListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendorListFragment extends BaseFragment {

    private static final String PLUS_SIGN = "+";

    private ListView listView;

    private RegionListAdapter adapter;

    /**
     * Supplied by the host. Entries in this list get their first-letter flag and vendor name set
     * by this fragment.
     */
    private List<RegionEntry> regions;

    /**
     * Distinct letters in first-seen order; for example, entries lettered B, A, B give "BA". The
     * field keeps its value across initList calls.
     */
    private String indexLetters = "";

    private SideBar sideBar;

    private RegionEntry selectedRegion;

    /**
     * Sorted side bar letters. onScroll maps an entry's letter to a side bar index with this list
     * and skips the update while it is null.
     */
    private List<String> letters;

    /**
     * position is the adapter index into regions. A null entry there shows a prompt instead of
     * returning anything.
     */
    private void selectRegion(int position) {
        selectedRegion = regions.get(position);
        Activity activity = getActivity();
        if (selectedRegion == null) {
            ToastUtil.show(activity, R.string.widget_text_area_select_countryAndArea);
            return;
        }
        // An entry with an empty area name is ignored: nothing is highlighted and nothing is
        // returned.
        if (!StringUtils.isEmpty(selectedRegion.getAreaName())) {
            if (null != adapter) {
                adapter.setSelect(position);
            }
            // The area name is copied into the vendor name on the entry that is returned.
            selectedRegion.setVendorName(selectedRegion.getAreaName());
            BaseApplication.getInstance().setShowTrustDialog(true);
            Intent intent = new Intent();
            intent.putExtra("region", selectedRegion);
            if (activity != null) {
                // The caller receives result code 1832 with the chosen entry under "region".
                activity.setResult(1832, intent);
                activity.finish();
            }
        }
    }

    private void initList() {
        for (RegionEntry region : regions) {
            // An entry is flagged as first when its letter has not been seen yet, checked in list
            // order before sorting. For letters C, A, C, the first C and the A are flagged and
            // indexLetters becomes "CA".
            if (TextUtils.isEmpty(indexLetters) || !indexLetters.contains(region.getLetter())) {
                region.setFirstLetter(true);
                indexLetters += region.getLetter();
            } else {
                region.setFirstLetter(false);
            }
        }
        RegionDataUtil.sortData(regions);
        setupSideBar();
        adapter = new RegionListAdapter(getActivity(), regions, R.layout.item_region_list);
        adapter.setOnItemClickListener(this::selectRegion);
        listView.setAdapter(adapter);
    }

    private void setupSideBar() {
        letters = new ArrayList<>();
        // Splits indexLetters into one-character strings and sorts them, so "CA" becomes [A, C].
        int length = indexLetters.length();
        for (int i = 0; i < length; i++) {
            char letterC = indexLetters.charAt(i);
            String letterS = String.valueOf(letterC);
            letters.add(letterS);
        }
        Collections.sort(letters, String::compareTo);
        String[] showLetters = letters.toArray(new String[0]);
        sideBar.setLetter(showLetters);
    }

    /**
     * Jumps to the first entry whose letter matches; if none matches, the list stays where it is.
     */
    private void scrollToLetter(String letter, List<RegionEntry> regionList) {
        for (int i = 0; i < regionList.size(); i++) {
            if (TextUtils.equals(letter, regionList.get(i).getLetter())) {
                listView.setSelection(i);
                return;
            }
        }
    }

    public void setRegions(List<RegionEntry> regions) {
        this.regions = regions;
    }

    @Override
    protected void initData() {
        initList();
    }

    @Override
    protected void initView(View rootView) {
        listView = rootView.findViewById(com.huawei.netopen.homenetwork.R.id.area_listView);
        // 中间大写字母提示的TextView
        TextView dialogText = rootView.findViewById(com.huawei.netopen.homenetwork.R.id.area_txtDialog);
        // 右边侧边导航条
        sideBar = rootView.findViewById(com.huawei.netopen.homenetwork.R.id.area_sideBar);
        sideBar.setTextDialog(dialogText);
        // The side bar is INVISIBLE, keeping its space, unless the language is Chinese or English.
        sideBar.setVisibility(LanguageUtils.isChineseOrEnglish() ? View.VISIBLE : View.INVISIBLE);
        //动态作用于滚动条
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Bounds-checked against regions before indexing. A letter missing from letters
                // gives index -1, which is passed to setChoose as is.
                if (letters != null && firstVisibleItem < regions.size()) {
                    int index = letters.indexOf(regions.get(firstVisibleItem).getLetter());
                    // Redraws the side bar only when the highlighted index changes.
                    if (sideBar.getChoose() != index) {
                        sideBar.setChoose(index);
                        sideBar.invalidate();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }
        });

        // Reads the regions field at touch time, so it sees the list after sorting.
        sideBar.setOnTouchingLetterChangedListener(s -> scrollToLetter(s, regions));

    }

    @Override
    protected int onLayoutRes() {
        return com.huawei.netopen.homenetwork.R.layout.fragment_vendor_list;
    }

}
