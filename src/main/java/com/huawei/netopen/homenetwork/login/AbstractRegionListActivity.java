/*
 * Runs a region picker screen that lists the regions supplied by a subclass, with a letter side
 * bar and a search box. Selecting a row first goes to the subclass hook handleRegionSelection. If
 * the hook does not take over, a confirm dialog follows, then region and server preferences are
 * saved, the server is connected, and the app moves to the main page. The searching flag chooses
 * whether scrolling, selection and side bar highlighting use regionEntries or filteredEntries.
 * letterIndex collects the distinct region ids that feed the side bar. init must build the views
 * before the adapter and the listeners, because both use the views.
 */
package com.huawei.netopen.homenetwork.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.common.view.DialogHelper;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.module.login.activity.SettingServerIpActivity;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;
import com.huawei.netopen.module.login.adapter.RegionListAdapter;

/**
 * An activity for network region (country/area) selection. The region list and the region selection logic are
 * supplied by subclasses through the abstract methods.
 */
public abstract class AbstractRegionListActivity extends UIActivity {
    /**
     * Preference key for the value convertAreaId derives from the selected region's full name.
     */
    public static final String SELECT_AREA_ID_KEY = "SELECT_AREA_ID";

    /**
     * Prepended to the selected entry's parent id, so a parent id of 7 is stored as "+7".
     */
    private static final String AREA_ID_PREFIX = "+";

    private static final String TAG = AbstractRegionListActivity.class.getSimpleName();

    /**
     * current selected region entity
     */
    protected RegionEntry selectedEntity;

    /**
     * True while a non-blank query is active, so scroll, selection and side bar lookups use
     * filteredEntries instead of regionEntries.
     */
    private boolean searching;

    private ListView listView;

    private SideBar sideBar;

    /**
     * Full list from getRegionList, built once in initAdapter and never replaced.
     */
    private List<RegionEntry> regionEntries;

    /**
     * Created on the first non-blank query, then cleared and refilled on each later query.
     */
    private List<RegionEntry> filteredEntries;

    /**
     * Sorted one-character strings taken from letterIndex; onScroll uses an entry's position in
     * this list as the side bar choice.
     */
    private List<String> letters;

    /**
     * Distinct region ids in order of first appearance, so entries with ids B, A, B give "BA";
     * each entry whose id is new here is marked checked.
     */
    private String letterIndex = "";

    private RegionListAdapter adapter;

    private HwSearchView searchView;

    /**
     * Closes the page without saving the selection.
     */
    private void onBackClick(final View view) {
        finish();
    }

    private void openServerIpSettings(final View view) {
        final Intent intent = new Intent(this, SettingServerIpActivity.class);
        startActivity(intent);
    }

    /**
     * Scrolls the list to the first entry of the given letter.
     *
     * @param regionId regionId
     */
    private void scrollToLetter(final String regionId) {
        // Searches the list the adapter currently shows, so the selected position matches a
        // visible row.
        scrollToEntry(regionId, searching ? filteredEntries : regionEntries);
    }

    private void saveServerAndLogin(final String serverIp, final Callback<HwAuthResult> callback) {
        // Auto-login is switched on only when the new server differs from the one saved last time.
        final String oldServerIP = PreferenceStore.getString("OLD_SERVERIP");

        if (!oldServerIP.equals(serverIp)) {
            BaseApplication.getInstance().setAutoLogin(true);
        }
        // The server is persisted and the gateway info singleton reset before connecting, and the
        // connection result goes to the caller's callback.
        PreferenceStore.putString("isopened", "TRUE");
        PreferenceStore.putString("SERVERIP", serverIp);
        PreferenceStore.putString("OLD_SERVERIP", serverIp);
        GatewayInfoManager.getInstance().reset();

        AppModeHelper.connectServer(serverIp, callback);
    }

    /**
     * connect to server and login
     *
     * @param serverIp server ip
     */
    private void connectToServer(String serverIp) {
        saveServerAndLogin(serverIp, new CallbackUtil.ResultCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                // On success, the activity below this one is closed if it is a RegionListActivity,
                // and then the main page is opened.
                Activity lastSecondActivity = UIActivity.getLastSecondActivity();
                if (lastSecondActivity instanceof RegionListActivity) {
                    lastSecondActivity.finish();
                }
                NavigationUtil.toMainPage(AbstractRegionListActivity.this);
            }
        });
    }

    /**
     * save selected region
     */
    private void saveSelectedRegion() {
        // With no selection, the region preferences are left untouched, but the guide flags are
        // still set and the server is chosen from AreaTypes.DEFAULT_CODE.
        if (selectedEntity != null) {
            String shortName = selectedEntity.getShortName();
            PreferenceStore.putString("SERVER_NAME", StringUtils.isEmpty(shortName) ? "" : shortName);

            PreferenceStore.putString("area_id", AREA_ID_PREFIX + selectedEntity.getParentId());
            // phone_area_id is written only when empty, so an earlier phone area choice is kept.
            if (TextUtils.isEmpty(PreferenceStore.getString("phone_area_id"))) {
                PreferenceStore.putString("phone_area_id", AREA_ID_PREFIX + selectedEntity.getParentId());
            }
            // 记录当前选中的国家
            PreferenceStore.putString(SELECT_AREA_ID_KEY, convertAreaId(selectedEntity.getFullName()));
            PreferenceStore.putString("area_id", AREA_ID_PREFIX + selectedEntity.getParentId());
        }

        PreferenceStore.putString("firstComing", "Y");
        PreferenceStore.putBoolean("isGuided", true);

        BaseApplication.getInstance().initWithHwAuth();

        // 区分海内外
        String serverIP;
        // Overseas builds ask the subclass for the server of the selected full name; an empty
        // answer shows a toast and returns without connecting. Other builds use the SERVERIP
        // string resource.
        if (AreaUtil.isOverseas()) {
            serverIP = getServerAddress(getSelectedCode());
            if (TextUtils.isEmpty(serverIP)) {
                ToastUtil.show(this, R.string.your_country_no_support);
                return;
            }

        } else {
            serverIP = getString(R.string.SERVERIP);
        }
        connectToServer(serverIP);
    }

    /**
     * Marks the first entry of each region id as checked and the rest unchecked, appending new ids
     * to letterIndex. It then sorts the list. The marking runs on the subclass's order, before the
     * sort.
     */
    private List<RegionEntry> prepareEntries() {
        final List<RegionEntry> entries = getRegionList();

        for (RegionEntry entry : entries) {
            if (!TextUtils.isEmpty(letterIndex) && letterIndex.contains(entry.getRegionId())) {
                entry.setChecked(false);
            } else {
                entry.setChecked(true);
                letterIndex += entry.getRegionId();
            }
        }

        // 录入列表排序
        PhoneNumberUtil.sortEntries(entries);
        return entries;
    }

    /**
     * Splits letterIndex into single characters and sorts them, so "CAB" gives the side bar A, B,
     * C. It also runs from onResume.
     */
    private void refreshLetterBar() {
        letters = new ArrayList<>();

        for (int i = 0; i < letterIndex.length(); i++) {
            char letter = letterIndex.charAt(i);
            letters.add(String.valueOf(letter));
        }

        // 手动排序字母和字符
        Collections.sort(letters, String::compareTo);

        // 填充字母排序列表
        String[] array = letters.toArray(new String[0]);
        sideBar.setLetter(array);
    }

    /**
     * Needs a non-null selectedEntity; the region name is formatted into the message with the
     * English locale.
     */
    private String buildLocationMessage() {
        String regionName = selectedEntity.getRegionName();
        if (!TextUtils.isEmpty(regionName)) {
            return String.format(Locale.ENGLISH, getString(R.string.choice_location_message), regionName);
        } else {
            return getString(R.string.unselect_location_message);
        }
    }

    /**
     * Falls back to AreaTypes.DEFAULT_CODE when nothing has been selected yet.
     */
    private String getSelectedCode() {

        if (selectedEntity != null) {
            return selectedEntity.getFullName();
        }
        return AreaTypes.DEFAULT_CODE;
    }

    private void setupListeners() {

        // The trial-version entry is shown and wired only for trial builds; otherwise it keeps its
        // layout visibility.
        if (AreaUtil.isTrialVersion()) {
            findViewById(R.id.tv_enter_trial_version).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_enter_trial_version).setOnClickListener(this::openServerIpSettings);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The guard covers a first visible row past the end of the shown list. indexOf
                // gives -1 when the id is not in letters, and the side bar is set to -1. The bar
                // is redrawn only when its choice changes.
                List<RegionEntry> shown = searching ? filteredEntries : regionEntries;
                if (firstVisibleItem >= shown.size()) {
                    return;
                }
                int startPosition = letters.indexOf(shown.get(firstVisibleItem).getRegionId());
                if (sideBar.getChoose() != startPosition) {
                    sideBar.setChoose(startPosition);
                    sideBar.invalidate();
                }
            }
        });

        // Both typing and submitting re-run the filter; returning false leaves the search view's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterEntries(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterEntries(query);
                return false;
            }
        });

        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
        adapter.setOnItemClickListener(this::onRegionSelected);
    }

    /**
     * Selects only the first entry with a matching id; with no match the list position stays as it
     * was.
     */
    private void scrollToEntry(String key, List<RegionEntry> entries) {
        for (int i = 0; i < entries.size(); i++) {
            if (TextUtils.equals(key, entries.get(i).getRegionId())) {
                listView.setSelection(i);
                break;
            }
        }
    }

    private void confirmRegionSelection() {
        // The extra confirm dialog appears only when the entry has no short name and its server
        // address differs from the saved SERVERIP. Confirming sets need_sign_privacy before
        // saving, and cancelling just dismisses it.
        if (StringUtils.isEmpty(selectedEntity.getShortName()) && !getServerAddress(getSelectedCode())
                .equals(PreferenceStore.getString("SERVERIP"))) {
            DialogHelper.showConfirmDialog(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    DialogHelper.dismissDialog();
                }

                @Override
                public void confirm() {
                    PreferenceStore.putBoolean("need_sign_privacy", true);
                    saveSelectedRegion();
                }
            }, false, true);
        } else {
            saveSelectedRegion();
        }
    }

    /**
     * A null, empty or whitespace-only query restores the full list and rebuilds letterIndex from
     * it. Any other query keeps entries whose name contains the trimmed text, ignoring case, or
     * whose parent id contains the upper-cased text. For example, "ger" matches the name
     * "Germany".
     */
    private void filterEntries(CharSequence query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.toString().trim())) {
            letterIndex = "";
            for (RegionEntry entry : regionEntries) {
                if (!letterIndex.contains(entry.getRegionId())) {
                    entry.setChecked(true);
                    letterIndex += entry.getRegionId();
                } else {
                    entry.setChecked(false);
                }
            }
            searching = false;
            adapter.updateData(regionEntries);
        } else {
            if (filteredEntries == null) {
                filteredEntries = new ArrayList<>();
            }

            filteredEntries.clear();

            String text = query.toString().trim();
            for (RegionEntry entry : regionEntries) {
                if (entry.getRegionName().toLowerCase(Locale.ENGLISH)
                        .contains(text.toLowerCase(Locale.ENGLISH)) || entry.getParentId()
                        .contains(text.toUpperCase(Locale.ENGLISH))) {
                    // Each match is unchecked first, so only the first entry per id is re-marked
                    // in the loop below.
                    entry.setChecked(false);
                    filteredEntries.add(entry);
                }
            }

            // Runs before letterIndex is rebuilt, so exact id matches also reach the side bar.
            collectExactMatches(query);

            // Only new ids are checked here; the remaining matches keep the false set while
            // filtering.
            letterIndex = "";
            for (RegionEntry entry : filteredEntries) {
                if (!letterIndex.contains(entry.getRegionId())) {
                    entry.setChecked(true);
                    letterIndex += entry.getRegionId();
                }
            }

            // 标记当前页面处于搜索状态
            searching = true;
            adapter.updateData(filteredEntries);
        }

    }

    private void onRegionSelected(int position) {
        // The adapter position indexes the list currently shown, which is why the same searching
        // test is used here.
        List<RegionEntry> entries = searching ? filteredEntries : regionEntries;

        selectedEntity = entries.get(position);
        if (selectedEntity == null) {
            Logger.error(TAG, "mSelectedEntity is null");
            ToastUtil.show(this, R.string.widget_text_area_select_countryAndArea);
            return;
        }

        handleRegionSelection(selectedEntity, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // True means the subclass has taken over; otherwise the row is highlighted and the
                // confirm dialog is shown.
                if (result) {
                    Logger.info(TAG, "Enter OP url choose activity");
                    return;
                }
                if (adapter != null) {
                    adapter.setSelected(position);
                }
                showRegionConfirmDialog();

            }
        });
    }

    /**
     * Lets the subclass handle the selected region. The callback receives true when the subclass takes over,
     * false to go on with the confirmation dialog.
     *
     * @param regionEntry regionEntry
     * @param callback    callback
     */
    public abstract void handleRegionSelection(RegionEntry regionEntry, CallbackUtil.ResultCallback<Boolean> callback);

    private void showRegionConfirmDialog() {
        // No dialog is shown for an entry whose name equals the unknown-region string. On confirm,
        // an empty region name closes the page instead of saving.
        if (!getString(R.string.str_unknown).equals(selectedEntity.getRegionName())) {
            DialogUtil.showCommonDialog(this, null, buildLocationMessage(),
                    new AppCommonDialog.OnClickResultCallback() {

                        @Override
                        public void confirm() {
                            if (!TextUtils.isEmpty(selectedEntity.getRegionName())) {
                                saveTempRegionAndConfirm();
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

    private void saveTempRegionAndConfirm() {
        if (selectedEntity != null) {
            // Stores "CH" when the entry has a short name; otherwise it stores the
            // AreaTypes.TYPE_BY_ID value for the full name, which is null when the map has no such
            // key.
            PreferenceStore.putString("temp_area_type",
                    !StringUtils.isEmpty(selectedEntity.getShortName()) ? "CH"
                            : AreaTypes.TYPE_BY_ID.get(selectedEntity.getFullName()));
            confirmRegionSelection();
        }
    }

    private void collectExactMatches(CharSequence query) {
        // Acts only when the substring search found nothing. It compares the untrimmed query with
        // each region id, ignoring case, so "b" adds every entry with id "B".
        if (filteredEntries.isEmpty()) {
            for (RegionEntry entry : regionEntries) {
                if (query.toString().equalsIgnoreCase(entry.getRegionId())) {
                    filteredEntries.add(entry);
                }
            }
        }
    }

    /**
     * Converts the region's full name to the area id stored in preferences.
     *
     * @param fullName fullName
     * @return code
     */
    public abstract String convertAreaId(String fullName);

    /**
     * query server address with unique code.
     *
     * @param code region code
     * @return server address
     */
    public abstract String getServerAddress(String code);

    /**
     * Provides the regions to show.
     *
     * @return region list
     */
    public abstract List<RegionEntry> getRegionList();

    private void initAdapter() {
        // prepareEntries fills letterIndex before refreshLetterBar reads it, and listView must
        // already exist from initViews.
        regionEntries = prepareEntries();
        refreshLetterBar();

        adapter = new RegionListAdapter(this, regionEntries, R.layout.item_region_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // The order matters: views first, then the adapter built on listView and sideBar, then
        // listeners that need the adapter and searchView.
        setSwipeBackEnable(false);
        initViews();
        initAdapter();
        setupListeners();
    }

    /**
     * Initialize resources.
     */
    protected void initViews() {
        // Subclasses may override this, but initAdapter and setupListeners expect listView,
        // sideBar and searchView to be assigned here.
        ImageView ivTop = (ImageView) findViewById(R.id.iv_top_left);

        // the close button is only shown once the guide has been completed
        ivTop.setVisibility(PreferenceStore.getBoolean("isGuided") ? View.VISIBLE : View.GONE);
        ivTop.setOnClickListener(this::onBackClick);

        listView = (ListView) findViewById(R.id.area_listView);
        TextView txtDialog = (TextView) findViewById(R.id.area_txtDialog);
        sideBar = (SideBar) findViewById(R.id.area_sideBar);
        searchView = (HwSearchView) findViewById(R.id.area_edtSearch);
        sideBar.setTextDialog(txtDialog);
        // INVISIBLE hides the side bar but keeps its space in the layout.
        sideBar.setVisibility(LocaleUtils.shouldShowSideBar() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side bar from letterIndex, which may reflect the last search rather than
        // the full list.
        refreshLetterBar();
    }
}
