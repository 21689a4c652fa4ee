/*
 * Shows a pick list of country and region dialing codes and returns the chosen one to the caller.
 * Entries come from a string resource of "name+code" items and are grouped under an index letter:
 * the pinyin initial of the name in Chinese, otherwise the name's first character. The sorted full
 * list feeds the adapter, a side bar of letters and scroll syncing. A search query swaps in a
 * filtered list, and the `filtering` flag tells every handler which list is on screen. Clicking an
 * entry saves its code to preferences, puts the entity in the result intent and closes the screen.
 */
package com.huawei.netopen.module.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AreaAdapter;
import unnamed.PinyinConverter;

public class AreaListActivity extends UIActivity {
    private static final String LOG_TAG = AreaListActivity.class.getName();

    /**
     * Full list, sorted by letter once in loadAreas and never reordered afterwards.
     */
    private List<AreaEntity> areaList;

    /**
     * Created on the first non-blank query and reused after that; handlers read it only while
     * `filtering` is true.
     */
    private List<AreaEntity> filteredAreaList;

    /**
     * Distinct letters sorted in natural String order; onScroll maps a row's letter to its
     * side-bar index through this list.
     */
    private List<String> letterList;

    /**
     * Distinct letters joined in the order they were first seen; it is rebuilt each time the shown
     * list changes.
     */
    private String letterString = "";

    private boolean filtering;

    private String defaultAreaId;

    private SideBar sideBar;

    private AreaAdapter areaAdapter;

    private ListView areaListView;

    private SearchView searchView;

    private TextView currentLocationView;

    private ImageView backImage;

    /**
     * Fallback for a query that matched no name or code: it fills the empty filtered list with
     * every area whose letter equals the query, ignoring case. For example, "c" lists every area
     * indexed under "C".
     */
    private void filterLetter(CharSequence s) {
        if (filteredAreaList.isEmpty()) {
            for (AreaEntity areaEntity : areaList) {
                if (s.toString().equalsIgnoreCase(areaEntity.getLetter())) {
                    filteredAreaList.add(areaEntity);
                }
            }
        }
    }

    /**
     * The position indexes whichever list is shown, so reading the other list would return the
     * wrong entity.
     */
    private void handleOnItemClick(int position) {
        AreaEntity entity;
        if (filtering) {
            entity = filteredAreaList.get(position);
        } else {
            entity = areaList.get(position);
        }
        if (null == entity) {
            ToastUtil.show(this, getString(R.string.widget_text_area_select_countryAndArea));
            return;
        }
        Logger.info(LOG_TAG, "selected area:areaName= %s areaId=%s", entity.getAreaName(), entity.getAreaId());
        Intent intent = new Intent();
        intent.putExtra("selected_area_result", entity);
        AppSharedPreferences.setString("phone_area_id", entity.getAreaId());
        setResult(Activity.RESULT_OK, intent);
        // 关闭当前 活动
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Turned off here and may be turned back on by the "swipe_back_enable" extra in initData.
        setSwipeBackEnable(false);

        // The order matters: initData needs the views found by initView, and setListener needs the
        // adapter that initData creates.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Must be read before loadAreas, which uses it to mark the default entry.
            defaultAreaId = intent.getStringExtra("selected_area_default");
            setSwipeBackEnable(intent.getBooleanExtra("swipe_back_enable", false));
        }

        String countryID = AppSharedPreferences.getString("phone_area_id");
        currentLocationView.setText(countryID);

        String[] countryArray = getResources().getStringArray(R.array.country_array);

        areaList = new ArrayList<>();
        loadAreas(countryArray);
        areaAdapter = new AreaAdapter(AreaListActivity.this, areaList, R.layout.item_area_list_layout);

        areaListView.setAdapter(areaAdapter);
    }

    private void initView() {
        backImage = findViewById(R.id.iv_top_left);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.logo_countries_regions);

        areaListView = findViewById(R.id.area_listView);
        TextView mDialogText = findViewById(R.id.area_txtDialog);
        sideBar = findViewById(R.id.area_sideBar);
        searchView = findViewById(R.id.area_edtSearch);
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // From Android Q there is a public cursor-drawable setter. Older releases need reflection
        // on TextView's private field, and if that fails the default cursor is kept and the error
        // is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchEditText.setTextCursorDrawable(R.drawable.edit_cursor_color);
        } else {
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchEditText, R.drawable.edit_cursor_color);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Logger.error(LOG_TAG, "Search View modifyCursorDrawable:%s", e.toString());
            }
        }
        sideBar.setTextDialog(mDialogText);
        currentLocationView = findViewById(R.id.tv_current_location);

        // 中文和英文才显示右侧的指定字母列表
        sideBar.setVisibility(LanguageUtils.isChineseOrEnglish() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the first entity seen with a given letter gets the first flag, and its letter is added
     * to letterString. The flags follow array order, set before areaList is sorted.
     */
    private void addAreaEntity(AreaEntity areaEntity, String str) {
        if (!TextUtils.isEmpty(letterString) && letterString.contains(str)) {
            areaEntity.setFirst(false);
        } else {
            areaEntity.setFirst(true);
            letterString = letterString + str;
        }
        areaEntity.setLetter(str);
        areaList.add(areaEntity);
    }

    /**
     * Splits letterString into one-character strings and sorts them, so the side bar lists each
     * letter once.
     */
    private void setLetter() {
        letterList = new ArrayList<>();
        char ch;
        String var;
        for (int i = 0, length = letterString.length(); i < length; i++) {
            ch = letterString.charAt(i);
            var = String.valueOf(ch);
            letterList.add(var);
        }

        Collections.sort(letterList, String::compareTo);
        String[] letterArray = letterList.toArray(new String[0]);
        sideBar.setLetter(letterArray);
    }

    private void setListener() {
        backImage.setOnClickListener(view -> finish());

        areaListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 需要覆写父抽象方法所以空了这个方法
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                List<AreaEntity> shownList = filtering ? filteredAreaList : areaList;
                // Guards against an empty or shorter filtered list; without it get() would throw.
                if (firstVisibleItem >= shownList.size()) {
                    return;
                }
                // Returns -1 when the row's letter is not on the side bar.
                int selection = letterList.indexOf(shownList.get(firstVisibleItem).getLetter());
                int position = sideBar.getChoose();
                // The side bar is redrawn only when the highlighted letter actually changes, not
                // on every scroll callback.
                if (position != selection) {
                    sideBar.setChoose(selection);
                    sideBar.invalidate(); // 刷新
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String queryText) {
                updateList(queryText);
                // Returning false lets SearchView carry on with its own default handling; the list
                // is updated either way.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                updateList(queryText);
                return false;
            }
        });

        sideBar.setOnTouchingLetterChangedListener(letter -> {
            if (!filtering) {
                setSelection(letter, areaList); // 该字母首次出现的位置
                return;
            }
            setSelection(letter, filteredAreaList);
        });

        // item 点击监听
        areaAdapter.setOnItemClickListener(this::handleOnItemClick);
    }

    /**
     * Linear scan; if no entry has the letter, the list stays where it is.
     */
    private void setSelection(String letter, List<AreaEntity> areaEntityList) {
        for (int i = 0; i < areaEntityList.size(); i++) {
            String sortStr = areaEntityList.get(i).getLetter();
            if (TextUtils.equals(letter, sortStr)) {
                areaListView.setSelection(i); // 该字母首次出现的位置
                return;
            }
        }
    }

    /**
     * 数据转换成首字母
     *
     * @param areaArray
     */
    private void loadAreas(String[] areaArray) {
        for (String element : areaArray) {
            AreaEntity area = new AreaEntity();
            String code = "+";
            // For example, "Chile+56" gives the name "Chile" and the id "+56".
            int separatorIndex = element.indexOf(code);
            if (element.length() > separatorIndex) {
                // 例:安哥拉+244,substring左闭右开,取+之前的名称
                area.setAreaName(element.substring(0, separatorIndex));
                // 不加1,保留+号
                area.setAreaId(element.substring(separatorIndex));
            }
            // 当前语言设置
            String languageType = AppSharedPreferences.getString("LanguageType");

            if (LanguageUtils.isChinaLanguage()) {
                addAreaEntity(area, String.valueOf(PinyinConverter.getPinyin(area.getAreaName().charAt(0)).charAt(0)));
            } else if (TextUtils.equals(languageType, "system")) {
                // 当前系统语言环境
                if (LanguageUtils.isChinaLanguage()) {
                    addAreaEntity(area, String.valueOf(PinyinConverter.getPinyin(area.getAreaName().charAt(0)).charAt(0)));
                } else {
                    addAreaEntity(area, String.valueOf(area.getAreaName().charAt(0)));
                }
            } else {
                addAreaEntity(area, String.valueOf(area.getAreaName().charAt(0)));
            }
        }

        // 根据a-z进行排序源数据 正序
        Collections.sort(areaList, (area1, area2) -> {
            if (area1.getLetter().equals(area2.getLetter())) {
                return 0;
            }
            if ("@".equals(area1.getLetter()) || "#".equals(area2.getLetter())) {
                return -1;
            }
            if ("#".equals(area1.getLetter()) || "@".equals(area2.getLetter())) {
                return 1;
            }
            return area1.getLetter().compareTo(area2.getLetter());
        });
        // 选取默认值
        if (!TextUtils.isEmpty(defaultAreaId)) {
            AreaEntity match = null;
            for (AreaEntity entity : areaList) {
                // This is a substring match. The entity with the longest id appearing in the default
                // id is marked, the first in sorted order on a tie. Only that entity is marked.
                if (defaultAreaId.contains(entity.getAreaId())
                        && (match == null || entity.getAreaId().length() > match.getAreaId().length())) {
                    match = entity;
                }
            }
            if (match != null) {
                match.setSelected(true);
            }
        }
        // Runs after sorting so the side bar is built from the letters of the whole list.
        setLetter();
    }

    private void updateList(CharSequence searchText) {
        // An empty or blank query restores the full list. The first flags are recomputed because a
        // search changes them on the same shared entity objects.
        if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.toString().trim())) {
            // 输入为null则按原顺序显示
            letterString = "";
            for (AreaEntity area : areaList) {
                // 第一次出现
                if (!letterString.contains(area.getLetter())) {
                    area.setFirst(true);
                    letterString = letterString + area.getLetter();
                } else {
                    area.setFirst(false);
                }
            }
            filtering = false;
            areaAdapter.setData(areaList);
            return;
        }

        if (null == filteredAreaList) {
            filteredAreaList = new ArrayList<>();
        }

        filteredAreaList.clear();
        String text = searchText.toString().trim();
        for (AreaEntity area : areaList) {
            String areaName = area.getAreaName();
            String areaCode = area.getAreaId();
            // Case-sensitive substring match on the name or the code; for example, "44" matches
            // both "+44" and "+244".
            if (areaName.contains(text) || areaCode.contains(text)) {
                // Cleared first so that only the first match per letter in the filtered order is
                // flagged by the loop below.
                area.setFirst(false);
                filteredAreaList.add(area);
            }
        }

        // 添加A-Z常量首字母,在子项第一次出现的position位置改为true方便布局控制
        filterLetter(text);
        letterString = "";
        // Gives the header flag to the first filtered entity for each letter.
        for (AreaEntity areaEntity : filteredAreaList) {
            if (!letterString.contains(areaEntity.getLetter())) {
                areaEntity.setFirst(true);
                String letter = areaEntity.getLetter();
                letterString = letterString + letter;
            }
        }

        filtering = true;
        areaAdapter.setData(filteredAreaList);
    }
}
