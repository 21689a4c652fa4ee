/*
 * Shows a country or region list built from a resource array, splits each entry at '+' into a name
 * and a dialing code, files it under a one-character sort key, and returns the tapped entry to the
 * caller. init sets up the views, then builds and sorts the list, then attaches listeners, and
 * each step uses objects the step before it created. The sort keys gathered in letters feed the
 * side index bar. The isSearching flag decides whether list positions, side-bar jumps and scroll
 * tracking refer to allAreas or to filteredAreas. A tapped entry's code is saved as the phone area
 * id and sent back with RESULT_OK.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.PinyinUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AreaListAdapter;
import unnamed.PreferenceStore;

/**
 * 国家或区域列表
 */
public class AreaListActivity extends UIActivity {
    private static final String logTag = AreaListActivity.class.getName();

    /**
     * Every parsed entry, in sort-key order once loadCountries has run. filteredAreas holds the
     * same entity objects, so selection marks set during a search show up here until filterAreas
     * resets them.
     */
    private List<AreaEntity> allAreas;

    //显示当前保存的区域
    private TextView currentLocationText;

    private AreaListAdapter areaAdapter;

    /**
     * Each distinct sort key appears once, joined in first-seen order, for example "AB@". contains
     * is used on it as a membership test, so this relies on one-character keys. filterAreas
     * rebuilds it for whichever list is shown.
     */
    private String letters = "";

    private ListView areaListView;

    /**
     * One-character strings built from letters when the list loads. Their positions are the
     * section indexes given to the side bar.
     */
    private List<String> sectionLetters;

    private SideBar sideBar;
    private HwSearchView searchView;

    private ImageView backButton;
    /**
     * Null until the first non-blank query. After that it is reused and cleared on each query.
     */
    private List<AreaEntity> filteredAreas;

    /**
     * True while a non-blank query is active. It decides which list adapter positions index into.
     */
    private boolean isSearching;

    /**
     * Dialing-code text from the launching intent. It is read before loadCountries so that the
     * matching entry can be enabled.
     */
    private String defaultArea;

    // 添加国家区域
    private void addAreaEntry(AreaEntity entity, String areaId) {
        // The first entity seen for a key is marked selected and its key is recorded; later
        // entities with the same key are unmarked. The later sort compares keys only, and
        // Collections.sort is stable, so the marked entity stays first in its group. For keys A,
        // B, A, the first A and the B are marked.
        if (TextUtils.isEmpty(letters) || !letters.contains(areaId)) {
            entity.setSelected(true);
            letters += areaId;
        } else {
            entity.setSelected(false);
        }
        entity.setAreaId(areaId);
        allAreas.add(entity);
    }

    // 添加精确匹配的列表
    private void collectExactMatches(CharSequence s) {
        // Runs only when no name or code contained the query. It matches the query
        // case-insensitively against whole sort keys, so typing "b" lists every entry filed under
        // "B".
        if (filteredAreas.isEmpty()) {
            for (AreaEntity areaEntity : allAreas) {
                if (s.toString().equalsIgnoreCase(areaEntity.getAreaId())) {
                    filteredAreas.add(areaEntity);
                }
            }
        }
    }

    // 选择了某一项
    private void onAreaSelected(int position) {
        // position is an adapter index, so it is resolved against whichever list the adapter
        // currently shows.
        AreaEntity area = isSearching ? filteredAreas.get(position) : allAreas.get(position);
        if (area == null) {
            ToastUtil.show(AreaListActivity.this, getString(R.string.widget_text_area_select_countryAndArea));
        } else {
            Logger.info(logTag,
                    "selected area:areaName= %s areaId=%s",
                    area.getAreaName(),
                    area.getAreaCode());
            Intent intent = new Intent();
            intent.putExtra("selected_area_result", area);
            // Saved before finishing, so the next launch shows this code in the current-location
            // text.
            PreferenceStore.setString("phone_area_id", area.getAreaCode());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 初始化国家区域选择页面
    private void initAreaList() {
        Intent intent = getIntent();
        // The swipe-back extra overrides the false set in init; it stays off when the extra is
        // absent.
        if (intent != null) {
            defaultArea = intent.getStringExtra("selected_area_default");
            boolean swipeBackEnable = intent.getBooleanExtra("swipe_back_enable", false);
            setSwipeBackEnable(swipeBackEnable);
        }

        currentLocationText.setText(PreferenceStore.getString("phone_area_id"));

        String[] countries = getResources().getStringArray(R.array.country_array);
        allAreas = new ArrayList<>();
        // Must run after initViews because it fills the side bar, and after defaultArea is read.
        loadCountries(countries);

        areaAdapter = new AreaListAdapter(this, allAreas, R.layout.item_area_list_layout);
        areaListView.setAdapter(areaAdapter);
    }

    // 初始化控件
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);

        TextView txtTitle = findViewById(R.id.iv_top_title);
        txtTitle.setText(R.string.logo_countries_regions);
        if (RoleUtil.isTitleAlignStart()) {
            txtTitle.setGravity(Gravity.START);
        } else {
            txtTitle.setGravity(Gravity.CENTER);
        }

        areaListView = findViewById(R.id.area_listView);
        TextView txtDialog = findViewById(R.id.area_txtDialog);
        sideBar = findViewById(R.id.area_sideBar);
        searchView = findViewById(R.id.area_edtSearch);
        sideBar.setTextDialog(txtDialog);
        currentLocationText = findViewById(R.id.tv_current_location);
        // INVISIBLE rather than GONE, so the bar keeps its layout space in other locales.
        sideBar.setVisibility(LocaleUtils.isChineseLocale() ? View.VISIBLE : View.INVISIBLE);
    }

    // 返回键被按
    private void onBackClicked(View view) {
        finish();
    }

    // 某个字母被选中
    private void onSideBarLetterChanged(String letter) {
        scrollToLetter(letter, !isSearching ? allAreas : filteredAreas);
    }

    // 加载国家区域列表
    private void loadCountries(String[] countries) {
        for (String country : countries) {
            AreaEntity entity = new AreaEntity();
            // 以+号分割名称与区号
            int pos = country.indexOf(String.valueOf('+'));
            if (country.length() > pos) {
                entity.setAreaName(country.substring(0, pos));
                entity.setAreaCode(country.substring(pos));
            }
            String languageType = PreferenceStore.getString("LanguageType");
            // If Chinese is chosen directly, or "system" is chosen and the system language is
            // Chinese, the key is the pinyin sort letter of the name's first character. Otherwise
            // the key is that first character itself.
            String sortKey = LocaleUtils.isChineseLanguage(languageType)
                    || (TextUtils.equals(languageType, "system")
                    && LocaleUtils.isChineseLanguage(LocaleUtils.getSystemLanguage()))
                    ? PinyinUtil.getSortLetter(entity.getAreaName().charAt(0))
                    : String.valueOf(entity.getAreaName().charAt(0));
            addAreaEntry(entity, sortKey);
        }

        // "@" sorts before every other key and "#" sorts after every other key; all other keys use
        // String order. Keys B, #, @, A sort to @, A, B, #.
        Collections.sort(allAreas, (lhs, rhs) -> {
            if (lhs.getAreaId().equals(rhs.getAreaId())) {
                return 0;
            } else if ("@".equals(lhs.getAreaId()) || "#".equals(rhs.getAreaId())) {
                return -1;
            } else if ("#".equals(lhs.getAreaId()) || "@".equals(rhs.getAreaId())) {
                return 1;
            } else {
                return lhs.getAreaId().compareTo(rhs.getAreaId());
            }
        });
        // Substring match against the default. Only the longest match is enabled, the first in
        // sorted order on a tie.
        if (!TextUtils.isEmpty(defaultArea)) {
            AreaEntity match = null;
            // With a default of "+1242" and codes "+1" and "+1242", both codes match and "+1242"
            // is kept because it is longer.
            for (AreaEntity areaEntity : allAreas) {
                if (defaultArea.contains(areaEntity.getAreaCode())
                        && (match == null || areaEntity.getAreaCode().length() > match.getAreaCode().length())) {
                    match = areaEntity;
                }
            }
            if (match != null) {
                match.setEnabled(true);
            }
        }
        setupLetterSideBar();
    }

    // 设置字母列表
    private void setupLetterSideBar() {
        sectionLetters = new ArrayList<>();
        int size = letters.length();
        for (int i = 0; i < size; i++) {
            char letter = letters.charAt(i);
            sectionLetters.add(String.valueOf(letter));
        }
        // Plain String order, not the comparator used for the list.
        Collections.sort(sectionLetters, String::compareTo);
        String[] sections = sectionLetters.toArray(new String[0]);
        sideBar.setLetter(sections);
    }

    // 初始化监听器
    private void initListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        areaListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                List<AreaEntity> shownAreas = isSearching ? filteredAreas : allAreas;
                // Returns when the first visible position lies past the end of the shown list, so
                // get is never called out of range.
                if (firstVisibleItem >= shownAreas.size()) {
                    return;
                }
                // indexOf gives -1 when the key is not among the loaded sections. The bar is
                // redrawn only when the chosen section changes.
                int section = sectionLetters.indexOf(shownAreas.get(firstVisibleItem).getAreaId());
                if (sideBar.getChoose() != section) {
                    sideBar.setChoose(section);
                    sideBar.invalidate();
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs both on submit and on every text change. Returning false leaves
                // default handling to the search view.
                filterAreas(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterAreas(newText);
                return false;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this::onSideBarLetterChanged);
        areaAdapter.setOnItemClickListener(this::onAreaSelected);
    }

    // 滚动到对应的字母
    private void scrollToLetter(String letter, List<AreaEntity> adapterList) {
        // Jumps to the first entry whose key equals the letter; the list does not scroll when
        // nothing matches.
        for (int i = 0; i < adapterList.size(); i++) {
            if (TextUtils.equals(letter, adapterList.get(i).getAreaId())) {
                areaListView.setSelection(i);
                return;
            }
        }
    }

    // 根据回传回来的搜索词，更新国家列表
    private void filterAreas(CharSequence s) {
        // A null, empty or whitespace-only query restores the full list.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
            if (filteredAreas == null) {
                filteredAreas = new ArrayList<>();
            }
            filteredAreas.clear();
            String arg = s.toString().trim();
            for (AreaEntity entity : allAreas) {
                String name = entity.getAreaName();
                String code = entity.getAreaCode();
                // A plain, case-sensitive substring test on name or code. Each hit is unmarked
                // first, so group heads can be worked out again below for the filtered order.
                if (name.contains(arg) || code.contains(arg)) {
                    entity.setSelected(false);
                    filteredAreas.add(entity);
                }
            }
            collectExactMatches(arg);
            // Rebuilds letters and the group-head marks for the filtered list, marking the first
            // entry for each key.
            letters = "";
            for (AreaEntity entity : filteredAreas) {
                if (!letters.contains(entity.getAreaId())) {
                    entity.setSelected(true);
                    letters += entity.getAreaId();
                }
            }
            isSearching = true;
            areaAdapter.updateData(filteredAreas);
        } else {
            // Recomputes the marks over allAreas, undoing those set during a search, because both
            // lists share entity objects.
            letters = "";
            for (AreaEntity entity : allAreas) {
                if (!letters.contains(entity.getAreaId())) {
                    entity.setSelected(true);
                    letters += entity.getAreaId();
                } else {
                    entity.setSelected(false);
                }
            }
            isSearching = false;
            areaAdapter.updateData(allAreas);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Off by default; initAreaList may turn it on from the intent extra.
        setSwipeBackEnable(false);
        initViews();
        initAreaList();
        initListeners();
    }
}
