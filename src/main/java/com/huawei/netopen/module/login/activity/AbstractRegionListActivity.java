/*
 * Runs a region picker screen that loads regions from the subclass through getListData, sorts
 * them, marks the first entry of each letter group, and shows them in a list beside a letter side
 * bar. Typing in the search box swaps the list for entries matching by area name or area id;
 * isSearched records which list the adapter shows, so list positions are read from that list.
 * Tapping an entry asks the subclass whether its URL needs migration, then asks for confirmation
 * and possibly privacy consent. It then writes the region and server to preferences, authenticates
 * against that server and opens login. The mPreLetter string is shared state: it drives both the
 * first-letter marks and the side bar letters.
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

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.login.R;
import com.huawei.netopen.module.login.adapter.RegionListAdapter;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class AbstractRegionListActivity extends UIActivity {
    /**
     * Preference key under which saveServerInfo stores the subclass's getAreaData result for the
     * chosen region.
     */
    public static final String SELECT_AREA_ID = "SELECT_AREA_ID";

    private static final String TAG = "AbstractRegionListActivity";

    private static final String STRING_ADD = "+";

    /**
     * Entry last tapped by the user; null until handleOnItemClick runs.
     */
    protected RegionEntry mSelectedEntity;

    private boolean isSearched;

    /**
     * Letters already seen, one appended per new letter group, in list order; setLetter turns it
     * into the side bar letters.
     */
    private String mPreLetter = "";

    private ListView mListView;

    private RegionListAdapter mRegionListAdapter;

    private SearchView edtSearch;

    private List<RegionEntry> mRegionList;

    private List<RegionEntry> mSearchResultList;

    /**
     * Sorted side bar letters; an index in this list is the side bar's choose index.
     */
    private List<String> letterList;

    private SideBar mSideBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because initData uses mListView and mSideBar; setListener runs
        // last because it needs the adapter created in initData.
        setSwipeBackEnable(false);
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        ImageView ivTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        // The back arrow appears only once the guide flag has been set, which saveServerInfo does.
        ivTopLeft.setVisibility(AppSharedPreferences.isBoolean("isGuided") ? View.VISIBLE : View.GONE);
        ivTopLeft.setOnClickListener(v -> finish());
        mListView = findViewById(R.id.area_listView);
        TextView txtDialog = findViewById(R.id.area_txtDialog);
        mSideBar = findViewById(R.id.area_sideBar);
        edtSearch = findViewById(R.id.area_edtSearch);
        EditText editText = edtSearch.findViewById(androidx.appcompat.R.id.search_src_text);
        // API 29 and up has a public setter for the cursor drawable; older versions set the
        // TextView resource field by reflection, and on failure the error is logged and the
        // default cursor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(com.huawei.netopen.common.R.drawable.edit_cursor_color);
        } else {
            try {
                Field textCursorDrawable = TextView.class.getDeclaredField("mCursorDrawableRes");
                textCursorDrawable.setAccessible(true);
                textCursorDrawable.set(editText, com.huawei.netopen.common.R.drawable.edit_cursor_color);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Logger.error(TAG, "Search View modifyCursorDrawable:%s", e.toString());
            }
        }
        mSideBar.setTextDialog(txtDialog);
        // INVISIBLE rather than GONE keeps the side bar's space in the layout for languages other
        // than Chinese and English.
        mSideBar.setVisibility(!LanguageUtils.isChineseOrEnglish() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side bar from mPreLetter, which may hold only search result letters if a
        // search is active.
        setLetter();
    }

    private void backEvent() {
        // Nothing happens when the chosen entry's name is the "unknown" string; otherwise
        // confirming continues with a named region or just closes the screen when the name is
        // empty.
        if (!getString(com.huawei.netopen.common.R.string.str_unknown).equals(mSelectedEntity.getAreaName())) {
            DialogUtil.showCommonDialog(AbstractRegionListActivity.this, null, getDialogMsg(),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            if (!TextUtils.isEmpty(mSelectedEntity.getAreaName())) {
                                dealLinkHomeBackEvent();
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }

    private void dealLinkHomeBackEvent() {
        if (mSelectedEntity != null) {
            // Stores area type "CH" for any entry with a vendor name, otherwise the AREA_MAP value
            // for its URL tag.
            String areaType = !StringUtils.isEmpty(mSelectedEntity.getVendorName()) ? "CH" : CommonServerIpUtil.AREA_MAP.get(mSelectedEntity.getUrlTag());
            AppSharedPreferences.setString("temp_area_type", areaType);
            showPrivacyStatementDialog();
        }
    }

    private void filterLetter(CharSequence s) {
        // Fallback used only when the name and id search found nothing: collects entries whose
        // letter equals the query ignoring case, so "x" yields every entry filed under "X".
        if (mSearchResultList.isEmpty()) {
            for (RegionEntry entry : mRegionList) {
                if (s.toString().equalsIgnoreCase(entry.getLetter())) {
                    mSearchResultList.add(entry);
                }
            }
        }
    }

    private List<RegionEntry> getDealRegionList() {
        List<RegionEntry> list = getListData();
        if (LanguageUtils.isChinaLanguage()) {
            // Chinese UI sorts names with a Chinese Collator; other languages use plain String
            // order.
            list.sort((o1, o2) -> Collator.getInstance(Locale.CHINESE).compare(o1.getAreaName(), o2.getAreaName()));
        } else {
            list.sort(Comparator.comparing(RegionEntry::getAreaName));
        }
        // Marks the first entry of each letter group, e.g. Albania, Algeria, Belgium with letters
        // A, A, B give true, false, true and leave mPreLetter as "AB". Letters already in
        // mPreLetter from an earlier call are marked false, which is why refreshAdapter clears it
        // first.
        for (RegionEntry item : list) {
            if (!TextUtils.isEmpty(mPreLetter) && mPreLetter.contains(item.getLetter())) {
                item.setFirstLetter(false);
            } else {
                item.setFirstLetter(true);
                mPreLetter += item.getLetter();
            }
        }
        RegionDataUtil.sortData(list);
        return list;
    }

    private String getDialogMsg() {
        if (!TextUtils.isEmpty(mSelectedEntity.getAreaName())) {
            return String.format(Locale.ENGLISH, getString(R.string.choice_location_message), mSelectedEntity.getAreaName());
        }
        return getString(R.string.unselect_location_message);
    }

    /**
     * Falls back to the China URL tag when nothing has been selected.
     */
    private String getSelectUrlTag() {
        if (mSelectedEntity != null) {
            return mSelectedEntity.getUrlTag();
        } else {
            return CommonServerIpUtil.CHINA_URL;
        }
    }

    private void handleOnItemClick(final int position) {
        // position refers to the list the adapter currently shows, so the search results are used
        // while a search is active.
        if (isSearched) {
            mSelectedEntity = mSearchResultList.get(position);
        } else {
            mSelectedEntity = mRegionList.get(position);
        }

        if (mSelectedEntity == null) {
            Logger.error(TAG, "mSelectedEntity is null");
            ToastUtil.show(AbstractRegionListActivity.this, com.huawei.netopen.common.R.string.widget_text_area_select_countryAndArea);
            return;
        }

        checkMigrationUrl(mSelectedEntity, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isMigration) {
                // When the subclass reports a migration URL it handles the flow itself, and
                // selection and confirmation are skipped.
                if (isMigration) {
                    Logger.info(TAG, "Enter OP url choose activity");
                    return;
                }

                if (mRegionListAdapter != null) {
                    mRegionListAdapter.setSelect(position);
                }
                backEvent();
            }
        });
    }

    private void initData() {
        mRegionList = getDealRegionList();
        setLetter();
        mRegionListAdapter = new RegionListAdapter(this,
                mRegionList, com.huawei.netopen.common.R.layout.item_region_list);
        mListView.setAdapter(mRegionListAdapter);
    }

    private void saveIpServerAndLogin(String serverIp) {
        // After authentication completes, a RegionListActivity just below this one is finished
        // too, so going back from login does not land on the picker again.
        saveIpServer(serverIp, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                Activity secondActivity = getLastSecondActivity();
                if (secondActivity instanceof RegionListActivity) {
                    secondActivity.finish();
                }
                IntentUtil.startLoginActivityWithFinish(AbstractRegionListActivity.this);
            }
        });
    }

    private void saveServerInfo() {
        String ipServer;
        if (mSelectedEntity != null) {
            String vendorName = mSelectedEntity.getVendorName();
            AppSharedPreferences.setString("SERVER_NAME", StringUtils.isEmpty(vendorName) ? "" : vendorName);
            // Area ids are stored with a leading "+", e.g. area id 86 becomes "+86"; phone_area_id
            // is written only when it has no value yet.
            AppSharedPreferences.setString("area_id", STRING_ADD + mSelectedEntity.getAreaId());
            if (TextUtils.isEmpty(AppSharedPreferences.getString("phone_area_id"))) {
                AppSharedPreferences.setString("phone_area_id", STRING_ADD + mSelectedEntity.getAreaId());
            }
            AppSharedPreferences.setString(SELECT_AREA_ID, getAreaData(mSelectedEntity.getUrlTag()));
            AppSharedPreferences.setString("area_id", STRING_ADD + mSelectedEntity.getAreaId());
        }
        // These flags are set even when no region is selected, and initAfterAgree runs after
        // consent is recorded.
        AppSharedPreferences.setString("firstComing", "Y");
        AppSharedPreferences.setBoolean("isGuided", true);
        AppSharedPreferences.setBoolean("agree_to_privacy_statement", true);
        BaseApplication.getInstance().initAfterAgree();
        // Common and debug builds resolve the server from the region's URL tag and stop with a
        // toast when the subclass returns an empty URL; other builds always use the SERVERIP
        // string resource.
        if (BuildConfigHelper.isCommon() || BuildConfigHelper.isDebug()) {
            ipServer = getUrlValue(getSelectUrlTag());
            if (!TextUtils.isEmpty(ipServer)) {
                saveIpServerAndLogin(ipServer);
            } else {
                ToastUtil.show(AbstractRegionListActivity.this, R.string.your_country_no_support);
            }
        } else {
            ipServer = getString(com.huawei.netopen.common.R.string.SERVERIP);
            saveIpServerAndLogin(ipServer);
        }
    }

    private void setLetter() {
        letterList = new ArrayList<>();
        int letterSize = mPreLetter.length();
        // Splits mPreLetter into one-character strings and sorts them, e.g. "BA" becomes A, B.
        for (int i = 0; i < letterSize; i++) {
            char mPreLetterChar = mPreLetter.charAt(i);
            letterList.add(String.valueOf(mPreLetterChar));
        }
        Collections.sort(letterList, String::compareTo);
        String[] letters = letterList.toArray(new String[]{});
        mSideBar.setLetter(letters);
    }

    private void setListener() {
        if (BuildConfigHelper.isDebug()) {
            findViewById(R.id.tv_enter_trial_version).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_enter_trial_version).setOnClickListener(v -> startActivity(new Intent(this, SettingServerIpActivity.class)));
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Highlights the side bar letter of the first visible row; indexOf gives -1 when
                // that letter is not in letterList, and the size guard avoids reading past the
                // shown list.
                List<RegionEntry> shown = isSearched ? mSearchResultList : mRegionList;
                if (firstVisibleItem >= shown.size()) {
                    return;
                }
                int itemLetterIndex = letterList.indexOf(shown.get(firstVisibleItem).getLetter());
                if (mSideBar.getChoose() != itemLetterIndex) {
                    mSideBar.setChoose(itemLetterIndex);
                    mSideBar.invalidate();
                }
            }
        });

        edtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                updateList(query);
                // Returning false leaves the SearchView's own handling in place; submit and each
                // text change both rerun the filter.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateList(newText);
                return false;
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(letter -> {
            if (!isSearched) {
                setSelection(letter, mRegionList);
            } else {
                setSelection(letter, mSearchResultList);
            }
        });

        // The item click listener is set on the adapter, so initData must have created it before
        // this line runs.
        mRegionListAdapter.setOnItemClickListener(this::handleOnItemClick);
    }

    private void setSelection(String letter, List<RegionEntry> regionList) {
        // Scrolls to the first entry whose letter equals the touched letter; if none matches, the
        // list does not move.
        for (int i = 0; i < regionList.size(); i++) {
            if (TextUtils.equals(letter, regionList.get(i).getLetter())) {
                mListView.setSelection(i);
                return;
            }
        }
    }

    private void showPrivacyStatementDialog() {
        // Privacy consent is asked only for entries without a vendor name whose server URL differs
        // from the stored SERVERIP; all other cases save directly.
        if (StringUtils.isEmpty(mSelectedEntity.getVendorName()) && !getUrlValue(getSelectUrlTag()).equals(AppSharedPreferences.getString("SERVERIP"))) {
            MySettingProvider mySettingProvider = ModuleFactory.getMySettingModule();
            mySettingProvider.showAgreePrivacyStatementDialog(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Keeps a stored user-experience choice, and defaults it to true when the key
                    // was never written.
                    AppSharedPreferences.setBoolean("isAgreeWithUserExp", !AppSharedPreferences.contains("isAgreeWithUserExp") || AppSharedPreferences.isBoolean("isAgreeWithUserExp"));
                    AppSharedPreferences.setBoolean("need_sign_privacy", true);
                    saveServerInfo();
                }

                @Override
                public void cancel() {
                    mySettingProvider.createDialogView();
                }
            }, false, true);
        } else {
            saveServerInfo();
        }
    }

    private void updateList(CharSequence s) {
        // An empty or blank query restores the full list and rebuilds first-letter marks and
        // mPreLetter from it.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            mPreLetter = "";
            for (RegionEntry entity : mRegionList) {
                if (!mPreLetter.contains(entity.getLetter())) {
                    entity.setFirstLetter(true);
                    mPreLetter += entity.getLetter();
                } else {
                    entity.setFirstLetter(false);
                }
            }
            isSearched = false;
            mRegionListAdapter.setData(mRegionList);
        } else {
            // The result list is created on first search; onScroll and the side bar read it only
            // while isSearched is true, which is set after this point.
            if (mSearchResultList == null) {
                mSearchResultList = new ArrayList<>();
            }
            mSearchResultList.clear();
            String value = s.toString().trim();
            for (RegionEntry entity : mRegionList) {
                // Matches case-insensitively on name, or on area id against the uppercased query,
                // e.g. " fr " is trimmed to "fr" and matches "France".
                if (entity.getAreaName().toLowerCase(Locale.ENGLISH).contains(value.toLowerCase(Locale.ENGLISH))
                        || entity.getAreaId().contains(value.toUpperCase(Locale.ENGLISH))) {
                    entity.setFirstLetter(false);
                    mSearchResultList.add(entity);
                }
            }
            filterLetter(s);
            mPreLetter = "";
            // Marks the first result of each letter so headers show within the filtered list, and
            // leaves mPreLetter holding only the result letters.
            for (RegionEntry entity : mSearchResultList) {
                if (!mPreLetter.contains(entity.getLetter())) {
                    entity.setFirstLetter(true);
                    mPreLetter += entity.getLetter();
                }
            }
            isSearched = true;
            mRegionListAdapter.setData(mSearchResultList);
        }
    }

    protected void refreshAdapter() {
        // mPreLetter is cleared so every letter group gets a fresh first mark; the side bar is not
        // rebuilt here and updates on the next setLetter call.
        mPreLetter = "";
        mRegionList = getDealRegionList();
        mRegionListAdapter.setData(mRegionList);
    }

    protected void saveIpServer(String name, Callback<HwAuthResult> callBack) {
        // The trust dialog flag is raised only when the server differs from the last one saved;
        // the privacy cache is cleared before authentication starts with the new server.
        if (!AppSharedPreferences.getString("OLD_SERVERIP").equals(name)) {
            BaseApplication.getInstance().setShowTrustDialog(true);
        }
        AppSharedPreferences.setString("isopened", "TRUE");
        AppSharedPreferences.setString("SERVERIP", name);
        AppSharedPreferences.setString("OLD_SERVERIP", name);
        PrivacyManager.getInstance().clearPrivacyCacheData();
        LoginUtil.initWithHwAuth(name, callBack);
    }

    /**
     * get region list data
     *
     * @return List<RegionEntry>
     */
    public abstract List<RegionEntry> getListData();

    /**
     * get server url for the area tag
     *
     * @param areaTag region short name
     * @return server url of the area
     */
    public abstract String getUrlValue(String areaTag);

    /**
     * check url if is migration
     *
     * @param regionEntry region entry
     * @param callback    commonCallback
     */
    public abstract void checkMigrationUrl(RegionEntry regionEntry, CommonCallbackUtil.CommonCallback<Boolean> callback);

    /**
     * get area data for custom region type
     *
     * @param areaTag area tag
     * @return selectAreaId
     */
    public abstract String getAreaData(String areaTag);
}
