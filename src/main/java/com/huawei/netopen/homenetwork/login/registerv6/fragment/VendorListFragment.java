/*
 * Shows a region list with an alphabetical side bar, lets the user pick a region and returns it to
 * the hosting activity as its result. setRegions must supply the list before initData runs.
 * initView must already have found the list view and side bar, because setupRegionList marks group
 * headers, sorts the list, builds the letter bar and attaches the adapter. Scrolling highlights
 * the letter of the first visible row, and touching a letter scrolls to the first row with that
 * region id.
 */
package com.huawei.netopen.homenetwork.login.registerv6.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.homenetwork.setting.fragment.BaseFragment;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.module.login.adapter.RegionListAdapter;

public class VendorListFragment extends BaseFragment {
    private static final String PLUS_SEPARATOR = "+";
    /**
     * 列表
     */
    private ListView listView;

    /**
     * 地区数据
     */
    private List<RegionEntry> regions;

    /**
     * 地区适配器
     */
    private RegionListAdapter adapter;

    /**
     * 右侧的侧边栏
     */
    private SideBar sideBar;

    /**
     * 已出现的所有首字母
     */
    private String initials = "";

    /**
     * 右侧字母栏的字母，用于滑动匹配
     */
    private List<String> letters;

    /**
     * 选中的地区
     */
    private RegionEntry selectedRegion;

    public void setRegions(List<RegionEntry> regions) {
        this.regions = regions;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vendor_list;
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.area_listView);
        TextView txtDialog = (TextView) view.findViewById(R.id.area_txtDialog);
        sideBar = (SideBar) view.findViewById(R.id.area_sideBar);
        sideBar.setTextDialog(txtDialog);
        // When letter indexing is off the bar is made INVISIBLE, so it still keeps its space in
        // the layout.
        sideBar.setVisibility(LocaleUtils.isLetterIndexEnabled() ? View.VISIBLE : View.INVISIBLE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips updates until initLetterBar has built letters, and when the first visible
                // position lies past the region list. indexOf gives -1 for a region id not in the
                // bar, and that value is passed to setChoose as is.
                if (letters == null || firstVisibleItem >= regions.size()) {
                    return;
                }
                int index = letters.indexOf(regions.get(firstVisibleItem).getRegionId());
                if (sideBar.getChoose() != index) {
                    sideBar.setChoose(index);
                    sideBar.invalidate();
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(VendorListFragment.this::scrollToLetter);
    }

    @Override
    protected void initData() {
        setupRegionList();
    }

    private static final String REGION = "region";

    /**
     * Runs when the adapter reports a tapped row. A null entry shows a toast, and an entry with an
     * empty code is ignored without feedback. Otherwise the row is marked, its code is copied into
     * selectedCode, auto-login is switched on, and the region is returned under the "region" key
     * with result code 1832 before the activity finishes.
     */
    private void onRegionSelected(int position) {
        selectedRegion = regions.get(position);
        Activity activity = getActivity();
        if (selectedRegion == null) {
            ToastUtil.show(activity, R.string.widget_text_area_select_countryAndArea);
            return;
        }
        if (StringUtils.isEmpty(selectedRegion.getCode())) {
            return;
        }
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
        selectedRegion.setSelectedCode(selectedRegion.getCode());

        BaseApplication.getInstance().setAutoLogin(true);

        Intent intent = new Intent();
        intent.putExtra(REGION, selectedRegion);
        // The result is delivered only while the fragment is attached to an activity.
        if (activity != null) {
            activity.setResult(1832, intent);
            activity.finish();
        }
    }

    /**
     * 设置地区列表
     */
    private void setupRegionList() {
        // Marks the first entry of each region id as checked and later ones as unchecked, adding
        // each new id to initials. For ids A, A, B the flags become true, false, true and initials
        // becomes "AB".
        for (RegionEntry glbCodeBean : regions) {
            if (!TextUtils.isEmpty(initials) && initials.contains(glbCodeBean.getRegionId())) {
                glbCodeBean.setChecked(false);
            } else {
                glbCodeBean.setChecked(true);
                initials += glbCodeBean.getRegionId();
            }
        }
        // 国家地区排序
        PhoneNumberUtil.sortRegions(regions);

        initLetterBar();

        adapter = new RegionListAdapter(getActivity(), regions, R.layout.item_region_list);
        adapter.setOnItemSelectListener(this::onRegionSelected);
        listView.setAdapter(adapter);
    }

    /**
     * 滚动到指定位置
     *
     * @param letter 待滚动到的位置的key
     */
    private void scrollToLetter(String letter) {
        scrollToRegion(letter, regions);
    }

    /**
     * 初始化右侧字母栏
     */
    private void initLetterBar() {
        letters = new ArrayList<>();
        int length = initials.length();
        // Splits initials into one-character strings and sorts them, so "CAB" gives A, B, C for
        // the side bar.
        for (int i = 0; i < length; i++) {
            char ch = initials.charAt(i);
            letters.add(String.valueOf(ch));
        }

        // 升序排列
        Collections.sort(letters, String::compareTo);
        String[] intputArray = new String[letters.size()];
        intputArray = letters.toArray(intputArray);
        sideBar.setLetter(intputArray);
    }

    /**
     * 滚动到指定位置
     *
     * @param string      字母
     * @param regionJsons 地区列表
     */
    private void scrollToRegion(String string, List<RegionEntry> regionJsons) {
        // Selects the first row whose region id equals the letter; if none matches, the list does
        // not move.
        for (int i = 0; i < regionJsons.size(); i++) {
            if (TextUtils.equals(string, regionJsons.get(i).getRegionId())) {
                listView.setSelection(i);
                break;
            }
        }
    }
}
