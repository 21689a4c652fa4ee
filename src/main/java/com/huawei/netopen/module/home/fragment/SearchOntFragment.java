/*
 * Runs the home screen search for gateways (ONT) and access points, starting from typed text, a
 * scanned MAC, a history entry, a chosen subnet or a copilot request. Typed text is turned into
 * the shared searchParam by updateSearchParam. From there it goes either to SearchController,
 * which is handed this fragment as its SearchCallback, or to SubnetViewModel, whose LiveData pages
 * are de-duplicated and appended to the XListView. Picking a device records history and routes to
 * it; if a MAC or local login token is already stored, the local gateway session is logged out
 * first. searchParam, searchResults and subnetInfos are shared by many handlers, so onCreateView
 * creates them before initView, initViewModel and bindListeners wire up adapters and listeners
 * that hold them. Several methods show and hide the history, empty-history, empty-result and
 * result layouts.
 */
package com.huawei.netopen.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.xlist.XListView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.adapter.SearchTypePopWindowAdapter;
import com.huawei.netopen.module.home.entry.HistoryEntity;
import com.huawei.netopen.module.home.entry.SearchInfoParam;
import com.huawei.netopen.module.home.entry.SearchRequestParam;
import com.huawei.netopen.module.home.entry.SearchResultItem;
import com.huawei.netopen.module.home.prosenter.SearchTypeName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.MainThreadEventBus;
import unnamed.GatewaySearchManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RemoteMacHelper;
import unnamed.SearchCallback;
import unnamed.SearchController;
import unnamed.SearchError;
import unnamed.SearchHistoryCache;
import unnamed.SearchResultAdapter;
import unnamed.SubnetAreaAdapter;
import unnamed.SubnetListAdapter;
import unnamed.SubnetViewModel;
import unnamed.VisibilityCheckTask;

/**
 * 首页-搜索-设备
 */

public class SearchOntFragment extends Fragment implements SearchCallback {
    /**
     * Package-visible so ToolsLaunchPermissionCallback can log under the same tag.
     */
    static final String LOG_TAG = "SearchOntFragment";

    /**
     * 上一次勾选的设备类型
     */
    private static final String KEY_LAST_SEARCH_DEVICE_TYPE = "LAST_SELECT_SEARCH_DEVICE_TYPE";

    /**
     * 上一次勾选的搜索条件
     */
    private static final String KEY_LAST_SEARCH_TYPE_NAME = "LAST_SELECT_SEARCH_TYPE_NAME";

    /**
     * search history records list
     */
    private List<HistoryEntity> historyList;

    /**
     * ordinary ont search records adapter
     */
    private SearchHistoryAdapter historyAdapter;

    /**
     * Tapping it opens the clear-history confirmation dialog.
     */
    private TextView clearHistoryView;

    /**
     * Shows the history entries; tapping one re-runs a search for that entry's MAC.
     */
    private ListView historyListView;

    /**
     * Shows the current ONT/AP choice; it is visible only while the box has focus and fuzzy AP
     * search is supported, and it opens the search-type popup once support is reported.
     */
    private ConstraintLayout searchTypeLayout;

    /**
     * Shows the gateway title when searchType is ONT and the AP title otherwise; it is reset
     * wherever searchType may have changed.
     */
    private TextView searchTypeText;

    /**
     * show search history layout
     */
    private LinearLayout historyInfoLayout;

    /**
     * Hidden in onResume whenever SearchHistoryCache is empty.
     */
    private RelativeLayout searchTextLayout;

    /**
     * Search list page size
     */
    public static final int PAGE_LIMIT = 10;

    /**
     * current search list page number
     */
    private int pageIndex;

    /**
     * Shown when the first page of a search comes back empty; whether it shows is mirrored into
     * the "hbb_search_not_match" preference through setSearchNotMatch.
     */
    private LinearLayout emptySearchTipLayout;

    /**
     * shown when there is no search history
     */
    private LinearLayout emptyHistoryLayout;

    /**
     * empty sub-tip in search layout
     */
    private TextView emptySearchTipText;

    /**
     * Its text is chosen in updateQueryHint from the app flavour and the "fuzzySearchVersion"
     * preference.
     */
    private TextView emptyTipView;

    /**
     * search result list
     */
    private XListView resultListView;

    /**
     * search result List adapter
     */
    private SearchResultAdapter resultAdapter;

    /***
     * search result
     */
    private List<GatewayDevice> searchResults;

    /**
     *  search logic controller
     */
    private SearchController searchController;

    /**
     * Hides the keyboard, then submits the current text.
     */
    private ImageView searchGoButton;

    /**
     * subnet info list
     */
    private List<SubnetInfo> subnetInfos;

    /**
     * The value indicates that the ID path of the subnet that has been selected
     */
    private String subnetIdPath;

    /**
     * current subnet layer
     */
    private int selectedSubnetLayer;

    /**
     * current SELECTED subnet info
     */
    private SubnetInfo selectedSubnet;

    /**
     * Subnet ID paths of the layers above the one being browsed; passed to the view model as the
     * filter for candidate subnets.
     */
    private List<String> subnetPaths;

    /**
     * pop window
     */
    private PopupWindow subnetPopupWindow;

    /**
     * pop-list adapter
     */
    private SubnetListAdapter popupAdapter;

    /**
     * Horizontal strip with one entry per subnet layer; its click listener in initSubnetCallbacks
     * opens or closes the subnet popup.
     */
    private SubnetAreaAdapter subnetAdapter;

    /**
     * One mutable search parameter object shared by typing, subnet picks, paging, the search-type
     * popup and the debounced handler. It is created in onCreateView, and resetSearchParam clears
     * its text fields but keeps the chosen type and condition.
     */
    private SearchInfoParam searchParam;

    /**
     * search bar
     */
    private SearchView searchView;

    /**
     * search term editing box
     */
    private EditText searchEditText;

    /**
     * Visible only when subnet notification is enabled and the app is the WeFttr assistant.
     */
    private LinearLayout subnetLayout;

    /**
     * Also serves as the anchor the subnet popup drops down from.
     */
    private RecyclerView subnetRecyclerView;

    /**
     * List inside the subnet popup; it is scrolled to the selected subnet when candidates arrive.
     */
    private RecyclerView popupRecyclerView;

    /**
     * whether subnet search is supported
     */
    private boolean subnetNotifyEnabled;

    /**
     * Set by the SUPPORT_AP_FUZZY_SEARCH event; when true, the parameter builders split ONT and AP
     * fields by searchType instead of filling only device fields.
     */
    private boolean apFuzzySearch;

    /**
     * Rebuilt from the layout each time showSearchTypePopup runs; onSearchOptionSelected dismisses
     * it.
     */
    private PopupWindow searchTypePopupWindow;

    /**
     * Behaves in three ways depending on focus, text and cache state; see setupBackButton.
     */
    private ImageView backButton;

    /**
     * Starts a camera permission check and then the scanner; it is hidden while the search box has
     * focus.
     */
    private ImageView scanButton;

    /**
     * Shown only when the box has no focus and holds blank text.
     */
    private ImageView searchIcon;

    /**
     * Device category being searched. It is restored from preferences in onCreateView and changed
     * only in applySearchType, so an unconfirmed radio choice in the popup does not alter it.
     */
    private SearchTypePopWindowAdapter.SearchTypeEnum searchType = SearchTypePopWindowAdapter.SearchTypeEnum.ONT;

    /**
     * name used to query
     */
    private SearchTypeName searchTypeName = null;

    /**
     * ONT/AP radio choice made in the popup but not yet confirmed; it is committed only when a
     * condition radio is clicked, through onSearchOptionSelected.
     */
    private SearchTypePopWindowAdapter.SearchTypeEnum pendingSearchType = searchType;

    /**
     * Records whether the last fuzzy parameter build targeted ONT fields and is passed on to
     * SearchController.search; only updateSearchParam's fuzzy branch changes it.
     */
    private boolean ontSearchEnabled = true;

    /**
     * Visible only in LinkHome assistant common builds; it starts a local login on a UIActivity
     * host.
     */
    private TextView localLoginButton;

    /**
     * Anchor that the search-type popup drops down from.
     */
    private LinearLayout searchTypePoint;

    /**
     * Filled with ONT and then AP in initView.
     */
    private List<SearchTypePopWindowAdapter.SearchTypeEnum> searchTypes = new ArrayList<>();

    /**
     * Debounce delay for subnet-aware searches: each keystroke removes any pending MSG_SEARCH and
     * posts it again, so only a 1000 ms pause in typing lets one search run.
     */
    private static final int SEARCH_DELAY_MS = 1000;

    /**
     * The message code used for the debounced search.
     */
    private static final int MSG_SEARCH = 1;

    private static final int FLAG_SECOND_MODE = 2;

    /**
     * Equal to View.GONE, which is 8 on Android, and used interchangeably with it.
     */
    private static final int VISIBILITY_GONE = 8;

    /**
     * Web path given to ModuleUtils.getH5HomeUlr when a device with mode 3 is opened in the JS
     * bridge web view.
     */
    private static final String H5_HOME_PATH = "/homeh5mobilewebsite/website/webapp/index.html";

    /**
     * Extra key under which the scanner activity returns the scanned MAC.
     */
    private static final String EXTRA_SCAN_MAC = "scan_mac";

    private static final String EXTRA_IS_FINISH = "isFinish";

    /**
     * Subnet ID for a layer that can be picked: the first layer of a fresh strip, or the layer
     * just below a new selection.
     */
    private static final String ROOT_SUBNET_ID = "0";

    /**
     * Subnet ID for layers below the current selection, which cannot be browsed yet.
     */
    private static final String INVALID_SUBNET_ID = "-1";

    /**
     * Set by searchByCopilot. It is completed with the device JSON on success, with errorCode -1
     * on failure, or with an empty object for an unsupported device.
     */
    private CompletionHandler copilotCallback;

    /**
     * True after a subnet is picked from the popup; it tells the candidates observer to reset the
     * next layer to a pickable placeholder.
     */
    private boolean subnetSelected;

    // 搜索是否是隐藏模式
    private boolean hidden;

    /**
     * Set once fuzzy AP search is reported; the focus listener uses it to decide whether to show
     * searchTypeLayout.
     */
    private boolean apFuzzySupported;

    /**
     * Kept in a field so onDestroyView can unregister the same instance it registered.
     */
    private Observer apFuzzySearchObserver;

    /**
     * Kept in a field for unregistering in onDestroyView, like the fuzzy-search observer.
     */
    private Observer subnetNotifyObserver;

    /**
     * Scoped to this fragment; it supplies search result pages, subnet candidates, the layer count
     * and history devices as LiveData.
     */
    private SubnetViewModel searchViewModel;

    private View statusBarView;

    /**
     * MAC, without colons, of the history entry tapped last; observeSelectedDevice uses it to find
     * that device in the history results.
     */
    private String selectedMac;

    private ListPopupWindow listPopupWindow;

    /**
     * Set by the first explicit submit; after that the VisibilityCheckTask callback stops
     * restoring history layouts unless it reports emptyShow.
     */
    private boolean searchTriggered;

    /**
     * Runs the debounced subnet search and reads searchParam when the message fires, so edits made
     * during the delay are included.
     */
    private final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SEARCH) {
                searchViewModel.startSearchWithoutContext(searchParam, false);
            }
        }
    };

    /**
     * Registers the scanner result launcher; this has to happen while the fragment is being
     * created, which is why it is called from bindListeners inside onCreateView.
     */
    private void setupScanMac() {
        final ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            // Results with no data or a blank MAC, such as a cancelled scan, are
                            // ignored.
                            if (result.getData() != null && !StringUtils.isBlank(result.getData().getStringExtra(EXTRA_SCAN_MAC))) {
                                // Setting the text also runs the text watcher, which rebuilds
                                // searchParam from the scanned MAC before searchByMac runs.
                                String strMac = DeviceUtil.formatMacAddress(result.getData().getStringExtra(EXTRA_SCAN_MAC));
                                searchResults.clear();
                                resultAdapter.notifyDataSetChanged();
                                searchEditText.setText(strMac);
                                KeyboardUtil.hideKeyboard(searchView);
                                searchByMac(strMac);
                                backButton.setVisibility(View.VISIBLE);
                                scanButton.setVisibility(View.GONE);
                                searchTypeLayout.setVisibility(View.VISIBLE);
                                searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                                        R.string.ap_title_search_title);
                            }
                        });
        // ToolsLaunchPermissionCallback launches the tools activity through this launcher only
        // after the camera permission is accepted.
        scanButton.setOnClickListener(v -> PermissionPresenter.getInstance()
                .checkCameraPermission(getActivity(), new ToolsLaunchPermissionCallback(this, launcher)));
    }

    /**
     * Pushes the status bar spacer down by the status bar height; the cast assumes its parent is a
     * LinearLayout.
     */
    private void applyStatusBarMargin() {
        LinearLayout.LayoutParams
                statusBarViewLayoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        statusBarViewLayoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(statusBarViewLayoutParams);
    }

    /**
     * Clicking a strip entry records its layer and subnet and clears subnetSelected so the
     * candidates observer leaves the layers alone. When flag is true the popup is closed.
     * Otherwise candidates are requested using the paths of the layers above, and the popup drops
     * down under the strip.
     */
    private void initSubnetCallbacks() {
        subnetAdapter.setOnSubnetClickListener((subnetInfo, layer, flag) -> {
            subnetSelected = false;
            selectedSubnetLayer = layer;
            selectedSubnet = subnetInfo;
            if (flag) {
                subnetPopupWindow.dismiss();
            } else {
                updateSubnetPaths(layer);
                subnetPopupWindow.showAsDropDown(subnetRecyclerView);
            }
        });
        // Picking a candidate stores it in the active layer, makes its path the search scope,
        // restarts paging at 0, and marks deeper layers as not pickable. It then requests the
        // children of the pick, clears old results and searches inside that subnet.
        popupAdapter.setListener(subnetInfo -> {
            subnetSelected = true;
            subnetInfos.set(selectedSubnetLayer, subnetInfo);
            subnetIdPath = subnetInfo.getSubnetIdPath();
            searchParam.setSubnetIdPath(subnetIdPath);
            pageIndex = 0;
            searchParam.setPageNumber(pageIndex);
            // With check false, only the layers below the active one become "-1" placeholders; the
            // active layer keeps the pick just stored.
            refreshSubnetLayers(selectedSubnetLayer, false);
            // Including the active layer's path loads its children. Example with 3 layers and a
            // pick in layer 0: layers 1 and 2 become "-1", paths become [path of layer 0], and
            // when candidates arrive subnetSelected makes layer 1 a "0" placeholder.
            updateSubnetPaths(selectedSubnetLayer + 1);
            searchResults.clear();
            resultAdapter.notifyDataSetChanged();
            searchViewModel.startSearch(getContext(), searchParam, false);
            refreshHistoryVisibility();
            subnetPopupWindow.dismiss();
        });
    }

    /**
     * One-shot layout listener: after the first layout it gives HomeActivity the bottom of the
     * search view as the copilot drag limit, then removes itself so later layouts do not repeat
     * the call. The cast assumes the host is HomeActivity.
     */
    private void setupCopilotDragArea(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((HomeActivity) getActivity()).setCopilotDragArea(searchView.getBottom());
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Confirming clears the current remote MAC, gateway label, cache-ready flag, the stored mac
     * and ONT type, and the shown and stored history. It then resets the type label and clears the
     * copilot badge; cancelling does nothing.
     */
    private void showClearHistoryDialog() {
        DialogUtil.showCommonDialog(getContext(), com.huawei.netopen.module.home.R.string.clear_all,
                com.huawei.netopen.module.home.R.string.clear_history_mac_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        CoreApplication.getInstance().setCurRemoteMac("");
                        BaseApplication.getInstance().setGatewayLabelInfo(null);
                        MaintainBaseApplication.getInstance().setCacheReady(false);
                        AppSharedPreferences.setString("mac", "");
                        AppSharedPreferences.setString("currentOntType", "");
                        historyAdapter.clearData();
                        searchController.clearHistory();
                        searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                                R.string.ap_title_search_title);
                        ((HomeActivity) getActivity()).clearCopilotBadgeView();
                    }
                });
    }

    /**
     * Marks the search as triggered and refreshes the history state first, so even a rejected
     * submit changes the layouts. Text longer than 64 characters is refused with a toast;
     * otherwise old results are cleared and hidden before searchWithText runs.
     */
    private void submitSearchText(EditText searchEditText) {
        searchTriggered = true;
        refreshHistoryVisibility();
        if (searchEditText == null) {
            return;
        }
        // 64 characters is the same limit the text watcher cuts typed text to.
        if (searchEditText.getText().length() > 64) {
            ToastUtil.show(getContext(), com.huawei.netopen.module.home.R.string.search_option_long);
            return;
        }
        searchResults.clear();
        resultAdapter.notifyDataSetChanged();
        resultListView.setVisibility(View.GONE);
        searchWithText(searchEditText.getText().toString());
    }

    /**
     * An empty page turns off load-more. If pageIndex is above 0 the list simply ended and the
     * rows already shown stay; only an empty first page shows the empty state. A non-empty page
     * allows load-more only when a full page of 10 came back, so 7 results end paging, and its
     * rows are appended without duplicates.
     */
    private void observeSearchResults() {
        searchViewModel.getSearchResults().observe(getViewLifecycleOwner(), gatewayDevices -> {
            if (gatewayDevices.isEmpty()) {
                resultListView.setPullLoadEnable(false);
                if (pageIndex > 0) {
                    return;
                }
                resultListView.setVisibility(View.GONE);
                showSearchEmpty();
            } else {
                hideResultViews();
                resultListView.setPullLoadEnable(gatewayDevices.size() >= PAGE_LIMIT);
                resultListView.setVisibility(View.VISIBLE);
                appendSearchResults(gatewayDevices);
                resultAdapter.notifyDataSetChanged();
            }
        });
        // Candidates are sorted by name with the default-locale Collator. When a pick started this
        // load, the next layer is reset to a pickable placeholder. The popup then marks
        // selectedSubnet and scrolls to its index; the loop does not break, so if several entries
        // share the ID the last one wins.
        searchViewModel.getSubnetInfos().observe(getViewLifecycleOwner(), subnetInfos -> {
            if (!subnetInfos.isEmpty()) {
                Collections.sort(subnetInfos, (one, other) -> Collator.getInstance(Locale.getDefault())
                        .compare(one.getSubnetName(), other.getSubnetName()));
                if (subnetSelected) {
                    refreshSubnetLayers(selectedSubnetLayer + 1, true);
                }
                popupAdapter.updateSubnets(subnetInfos, selectedSubnet);
                for (int i = 0;i < subnetInfos.size();i++) {
                    if (TextUtils.equals(subnetInfos.get(i).getSubnetId(), selectedSubnet.getSubnetId())) {
                        popupRecyclerView.scrollToPosition(i);
                    }
                }
            }
        });
    }

    /**
     * Layers after position always become "-1" placeholders named "layer i+1". When check is true,
     * the layer at position itself becomes a "0" placeholder. Example with 3 layers, position 1
     * and check true: layer 1 becomes "0" and layer 2 becomes "-1".
     */
    private void refreshSubnetLayers(int position, boolean check) {
        for (int i = 0;i < subnetInfos.size();i++) {
            if (check && i == position) {
                SubnetInfo holder = new SubnetInfo();
                holder.setSubnetId(ROOT_SUBNET_ID);
                holder.setSubnetName(String.format(Locale.getDefault(),
                        getString(com.huawei.netopen.module.home.R.string.subnet_layer), i + 1));
                subnetInfos.set(i, holder);
            }
            if (i > position) {
                SubnetInfo holder = new SubnetInfo();
                holder.setSubnetId(INVALID_SUBNET_ID);
                holder.setSubnetName(String.format(Locale.getDefault(),
                        getString(com.huawei.netopen.module.home.R.string.subnet_layer), i + 1));
                subnetInfos.set(i, holder);
            }
        }
        subnetAdapter.setDataList(subnetInfos);
    }

    /**
     * With history present, the history block shows unless results are visible; with no history
     * the empty-history layout shows. In every case the empty-result tip is hidden and the
     * not-match flag is cleared.
     */
    private void refreshHistoryVisibility() {
        if (historyList != null && !historyList.isEmpty()) {
            emptyHistoryLayout.setVisibility(View.GONE);
            historyInfoLayout.setVisibility(resultListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            emptyHistoryLayout.setVisibility(View.VISIBLE);
            historyInfoLayout.setVisibility(View.GONE);
        }
        emptySearchTipLayout.setVisibility(View.GONE);
        setSearchNotMatch(false);
    }

    /**
     * With no stored mac and no local token, EMS or blank manage types open through HomeActivity's
     * search and any other type switches straight to the MAC. Otherwise a previous device or local
     * session exists, and performLocalLogout does the routing after logging out.
     */
    private void routeToDevice(String result, String resultType, String manageType) {
        String macTmp = AppSharedPreferences.getString("mac");
        BaseApplication.getInstance().setManageType(manageType);
        String localToken = AppSharedPreferences.getString("local_token");
        if (StringUtils.isBlank(macTmp) && TextUtils.isEmpty(localToken)) {
            if ("EMS".equals(manageType) || StringUtils.isEmpty(manageType)) {
                AppSharedPreferences.setString("transportName", result);
                searchDeviceResult(result, resultType, manageType);
            } else {
                switchToDeviceMac(result);
            }
        } else {
            performLocalLogout(result, resultType, manageType);
        }
    }

    /**
     * Clears the paging and text fields and the subnet scope, both in searchParam and in
     * subnetIdPath; the chosen ONT/AP type and search condition are kept.
     */
    private void resetSearchParam() {
        searchParam.setPageNumber(0);
        searchParam.setDeviceAlias("");
        searchParam.setBroadBindAccount("");
        searchParam.setDeviceMac("");
        searchParam.setSubnetIdPath("");
        subnetIdPath = "";
    }

    /**
     * Shows the time-out text when GatewaySearchManager reports an auth failure and the generic
     * empty tip otherwise, and hides both history layouts.
     */
    private void showSearchEmpty() {
        if (GatewaySearchManager.getInstance().isSearchAuthFailed()) {
            emptySearchTipText.setText(getString(com.huawei.netopen.module.home.R.string.search_gateway_time_out));
        } else {
            emptySearchTipText.setText(getString(com.huawei.netopen.module.home.R.string.search_empty_tip));
        }
        emptySearchTipLayout.setVisibility(View.VISIBLE);
        setSearchNotMatch(true);
        emptyHistoryLayout.setVisibility(View.GONE);
        historyInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts in LinkHome assistant builds with a pending copilot handler. It sends
     * {"errorCode":0,"data":{...}}, where data holds mac, pppoeAccount, an optional
     * managedStatusSet, serialNumber, manageType and userTypeList. A missing label info gives
     * empty strings and an empty list.
     */
    private void notifyCopilotSearchResult() {
        Logger.info(LOG_TAG, "coplilotAiSearchCallBack start.");
        if (AppIdUtil.isLinkHomeAssistant() && copilotCallback != null) {
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            String macTmp = BaseApplication.getInstance().getCurrentDeviceId();
            GatewayLabelInfo labelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
            String sn = labelInfo == null ? "" : labelInfo.getSn();
            String account = labelInfo == null ? "" : labelInfo.getPppoeName();
            String manageType = labelInfo == null || labelInfo.getManageType() == null ? "" : labelInfo.getManageType().getValue();
            List<String> userTypeList = labelInfo == null || labelInfo.getUserTypeList() == null ? new ArrayList<>(0) : labelInfo.getUserTypeList();
            // For an EMS-managed device with a known account or SN, the MAC is sent empty.
            boolean managedStateOke = "EMS".equals(BaseApplication.getInstance().getManageType())
                    && (!StringUtils.isEmpty(account) || !StringUtils.isEmpty(sn));
            jsonObject.put("mac", managedStateOke ? "" : macTmp);
            jsonObject.put("pppoeAccount", account);
            if (labelInfo != null) {
                // Parsed with -1 as the default, so unparseable or negative values are left out of
                // the JSON.
                int managedStatusSet = StringUtils.stringToInt(labelInfo.getManagedStatusSet(), -1);
                if (managedStatusSet >= 0) {
                    jsonObject.put("managedStatusSet",  managedStatusSet);
                }
            }
            // data is put into json before its last fields are added; the fastjson map holds the
            // same object, so those fields still appear when the handler completes.
            json.put("errorCode", 0);
            json.put("data", jsonObject);
            jsonObject.put("serialNumber", sn);
            jsonObject.put("manageType", manageType);
            jsonObject.put("userTypeList", new JSONArray(userTypeList));
            copilotCallback.complete(json);
            AppSharedPreferences.setBoolean("copilot_search_ont", true);
            // transportName becomes the PPPoE account, or the MAC when there is no account.
            AppSharedPreferences.setString("transportName", StringUtils.isEmpty(account) ? macTmp : account);
        }
    }

    /**
     * Builds a fresh parameter object for a scanned MAC and leaves the shared searchParam
     * untouched. Colons are removed and the key upper-cased, e.g. "a4:b1:c2:00:11:22" becomes
     * "A4B1C2001122". Without fuzzy search it always fills the device MAC; with it, the AP type
     * fills apMac instead.
     */
    private SearchInfoParam buildSearchParam(String searchKey) {
        SearchInfoParam searchParam = new SearchInfoParam();
        searchParam.setPageNumber(0);
        searchParam.setPageLimitCount(PAGE_LIMIT);
        if (!StringUtils.isEmpty(subnetIdPath)) {
            searchParam.setSubnetIdPath(subnetIdPath);
        }
        if (!apFuzzySearch) {
            searchParam.setDeviceMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            return searchParam;
        }
        // AP fuzzy search
        if (searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT) {
            searchParam.setDeviceMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
        } else {
            searchParam.setApMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
        }

        return searchParam;
    }

    /**
     * Rebuilds the shared searchParam for a key, keeping paging at page 0 with 10 rows and the
     * chosen subnet scope. Without fuzzy search, a MAC-like key also fills the device MAC and any
     * key without Chinese fills the broadband account. With fuzzy search, the ONT or AP helper
     * fills the fields and ontSearchEnabled records which one ran.
     */
    private void updateSearchParam(String searchKey) {
        searchParam.clearSearchParam();
        searchParam.setPageNumber(0);
        searchParam.setPageLimitCount(PAGE_LIMIT);
        if (!StringUtils.isEmpty(subnetIdPath)) {
            searchParam.setSubnetIdPath(subnetIdPath);
        }
        if (!apFuzzySearch) {
            if (MacUtil.isSuspectMac(searchKey)) {
                searchParam.setDeviceMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            }
            if (!TextUtil.isContainChinese(searchKey)) {
                searchParam.setBroadBindAccount(searchKey);
            }
        } else {
            ontSearchEnabled = searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT;
            if (ontSearchEnabled) {
                applyOntSearchParam(searchKey);
            } else {
                applyApSearchParam(searchKey);
            }
        }
        // without a chosen search condition the key is also matched against the alias
        if (searchParam.getSearchTypeName() == null) {
            searchParam.setDeviceAlias(searchKey);
        }
    }

    /**
     * Appends the results whose MAC is not listed yet
     *
     * @param gatewayDevices search results
     */
    private void appendSearchResults(List<GatewayDevice> gatewayDevices) {
        // Keeps only incoming devices whose MAC is not already listed, so a page that repeats
        // earlier devices adds nothing; e.g. shown A, B plus incoming B, C adds only C. The
        // current trimmed text becomes the highlight keyword.
        List<GatewayDevice> appendList = new ArrayList<>();
        List<String> macList = new ArrayList<>();
        for (GatewayDevice device : searchResults) {
            macList.add(device.getMac());
        }
        for (GatewayDevice device : gatewayDevices) {
            if (!macList.contains(device.getMac())) {
                appendList.add(device);
            }
        }
        String highlightKeyword = searchEditText.getText().toString().trim();
        resultAdapter.setHighlightKeyword(highlightKeyword);
        searchResults.addAll(appendList);
    }

    /**
     * Refuses any inserted chunk that contains '|' by returning an empty string, so pasting "ab|c"
     * inserts nothing; other input passes unchanged.
     */
    private InputFilter createSpecialCharFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            if (source.toString().contains("|")) {
                return "";
            }
            return source;
        };
    }

    /**
     * With no condition chosen, gives the general ONT or AP hint; a chosen MAC, SN, PPPoE or alias
     * condition gets its field-specific hint.
     */
    private CharSequence getSearchHint() {
        if (searchParam.getSearchTypeName() == null) {
            if (searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT) {
                return getString(com.huawei.netopen.module.home.R.string.ap_fuzz_search_tip);
            } else {
                return getString(com.huawei.netopen.module.home.R.string.homepage_search_ap_v2_placeholder);
            }
        }
        switch (searchParam.getSearchTypeName()) {
            case MAC:
                return getString(R.string.input_mac);
            case SN:
                return getString(R.string.input_sn);
            case PPPOE:
                return getString(R.string.input_pppoe);
            case ALIAS_NAME:
                return getString(R.string.input_alias_name);
            default:
                if (searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT) {
                    return getString(com.huawei.netopen.module.home.R.string.ap_fuzz_search_tip);
                } else {
                    return getString(com.huawei.netopen.module.home.R.string.homepage_search_ap_v2_placeholder);
                }
        }
    }

    /**
     * Handles three cases. Text over 64 characters is cut to 64 with the caret at the end, the
     * history is re-filtered and a toast is shown. An inserted newline, possible because the box
     * allows two lines, submits the search. Anything else filters the history, rebuilds
     * searchParam with spaces removed and, for non-empty text with subnet search on, schedules the
     * debounced search.
     */
    private TextWatcher createSearchTextWatcher() {
        return new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 64) {
                    // setText runs this watcher again with the 64-character text, which then takes
                    // the ordinary branch.
                    searchEditText.setText(s
                            .toString()
                            .substring(0, 64));
                    searchEditText.setSelection(64);
                    historyAdapter.getFilter().filter(searchEditText.getText());
                    ToastUtil.show(getContext(), com.huawei.netopen.module.home.R.string.search_option_long);
                } else if (count > 0 && s.charAt(start) == '\n') {
                    // All newlines are removed and the caret goes back to where the newline was
                    // typed. The setText call runs the watcher again on the cleaned text, so
                    // searchParam is rebuilt before the submit.
                    String input = s.toString().replace("\n", "");
                    searchEditText.setText(input);
                    searchEditText.setSelection(start);
                    submitSearchText(searchEditText);
                } else {
                    historyAdapter.getFilter().filter(s);
                    updateSearchParam(s.toString().replace(" ", ""));
                    if (s.length() > 0) {
                        // Removing the pending message restarts the delay; typing five characters
                        // 200 ms apart runs one search 1000 ms after the last one.
                        if (searchHandler.hasMessages(MSG_SEARCH)) {
                            searchHandler.removeMessages(MSG_SEARCH);
                        }
                        // The debounce only runs when subnet notification is on and
                        // GatewaySearchManager reports a nested subnet for the current parameters;
                        // otherwise typing only filters the history.
                        boolean hasNestedSubnet = GatewaySearchManager.getInstance().hasNestedSubnet(searchParam);
                        if (subnetNotifyEnabled && hasNestedSubnet) {
                            searchResults.clear();
                            resultAdapter.notifyDataSetChanged();
                            searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
                        }
                    }
                }
            }
        };
    }

    /**
     * Makes macTmp the current device: it posts REFRESH_DEVICE_ID, clears the box, marks the cache
     * ready, stores the mac, sets the remote MAC in the application and RemoteMacHelper, resets
     * the user state and local login flag, and resets HomeActivity data.
     */
    private void switchToDeviceMac(String macTmp) {
        MainThreadEventBus.getInstance().post(EventId.REFRESH_DEVICE_ID, macTmp);
        searchEditText.setText("");
        MaintainBaseApplication.getInstance().setCacheReady(true);
        AppSharedPreferences.setString("mac", macTmp);
        BaseApplication.getInstance().setCurRemoteMac(macTmp);
        RemoteMacHelper.setRemoteMac(macTmp);
        BaseApplication.getInstance().setUserState(0);
        LoginUtil.setLocalLoginFlag(false);
        ((HomeActivity) getActivity()).resetMainDataBeforeSwitchMac();
        // A LinkHome assistant opened for copilot stays in place and asks HomeActivity to look up
        // the MAC. Otherwise HomeActivity is started with CLEAR_TOP|SINGLE_TOP, so the existing
        // instance is brought forward.
        if (AppIdUtil.isLinkHomeAssistant() && ((HomeActivity) getActivity()).isJumpToCopilot()) {
            String manageType = BaseApplication.getInstance().getManageType();
            ((HomeActivity) getActivity()).resetMainDataBeforeSwitchMac();
            ((HomeActivity) getActivity()).searchMacResult(macTmp, SearchResultItem.TYPE.MAC.getName(), manageType);
        } else {
            AppSharedPreferences.setBoolean("hbb_repair_task_dialog", false);
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Clears the box, resets HomeActivity's main data and hands the result and its type to
     * HomeActivity.searchMacResult.
     */
    private void searchDeviceResult(String macTmp, String macName, String manageType) {
        searchEditText.setText("");
        ((HomeActivity) getActivity()).resetMainDataBeforeSwitchMac();
        ((HomeActivity) getActivity()).searchMacResult(macTmp, macName, manageType);
    }

    /**
     * When "supportApFuzzySearch" is stored, the hint follows the chosen condition. Otherwise ONT
     * shows the older PPPoE/MAC/SN hint unless fuzzySearchVersion is set or the app is WeFttr, and
     * AP chooses between the v2 placeholder and the AP MAC/SN hint. The WeFttr empty tip does not
     * depend on the flag.
     */
    private void updateQueryHint() {
        boolean flag = AppSharedPreferences.isBoolean("fuzzySearchVersion");
        if (AppSharedPreferences.isBoolean("supportApFuzzySearch")) {
            searchView.setQueryHint(getSearchHint());
        } else if (searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT) {
            if (!flag && !AppIdUtil.isWeFttrAssistant()) {
                searchView.setQueryHint(getString(com.huawei.netopen.module.home.R.string.input_enter_pppoe_account_mac_sn));
            } else {
                searchView.setQueryHint(getString(com.huawei.netopen.module.home.R.string.ap_fuzz_search_tip));
            }
        } else {
            searchView.setQueryHint(flag ? getString(com.huawei.netopen.module.home.R.string.homepage_search_ap_v2_placeholder)
                    : getString(com.huawei.netopen.module.home.R.string.input_enter_begin_ap_mac_sn));
        }
        emptyTipView.setText(AppIdUtil.isWeFttrAssistant() ? com.huawei.netopen.module.home.R.string.ap_fuzz_empty_tip : flag ?
                com.huawei.netopen.module.home.R.string.homepage_search_v2_hello_des
                : com.huawei.netopen.module.home.R.string.input_enter_begin_pppoe_account_mac_sn);
    }

    /**
     * Called for result taps and onDeviceSelected; a null device is ignored. The label is chosen
     * in order: memo name, then PPPoE account, then MAC. transportName is always the formatted MAC
     * in LinkHome assistant builds; otherwise it is the formatted MAC for the MAC label and the
     * raw label for the others.
     */
    public void openDevice(GatewayDevice device) {
        if (device == null) {
            return;
        }
        // Cache the device model
        if (!TextUtils.isEmpty(device.getModel())) {
            DeviceUtil.saveOntType(device.getModel());
        }
        String matchFlag;
        String type;
        if (!TextUtils.isEmpty(device.getMemoName())) {
            matchFlag = device.getMemoName();
            type = SearchResultItem.TYPE.ALIAS.getName();
        } else if (!TextUtils.isEmpty(device.getPppoeAccount())) {
            matchFlag = device.getPppoeAccount();
            type = SearchResultItem.TYPE.PPPOE.getName();
        } else {
            matchFlag = device.getMac();
            type = SearchResultItem.TYPE.MAC.getName();
        }
        boolean isMac = SearchResultItem.TYPE.MAC.getName().equals(type);
        AppSharedPreferences.setString("transportName", AppIdUtil.isLinkHomeAssistant() ? DeviceUtil.formatMacAddress(device.getMac()) :
                isMac ? DeviceUtil.formatMacAddress(matchFlag) : matchFlag);
        resultListView.setVisibility(View.GONE);
        // Devices with mode 3 skip SearchController: the mac is stored, the TR369 management web
        // page opens, and history is saved directly with mode 3. All other devices are searched
        // again by their colon-free MAC.
        if (device.getDeviceMode() == 3) {
            AppSharedPreferences.setString("mac", device.getMac());
            String url = ModuleUtils.getH5HomeUlr(H5_HOME_PATH, 3);
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModuleFactory.getPluginModule().getJsBridgeWebViewClass());
            intent.putExtra("url", url);
            intent.putExtra("name", "TR369_MANAGEMENT");
            startActivity(intent);
            HistoryEntity entity = new HistoryEntity(matchFlag, type, device.getMac(), 3);
            searchController.saveHistory(entity);
        } else {
            SearchRequestParam searchRequestParam = new SearchRequestParam(matchFlag, type, device.getMac().replaceAll(":", ""));
            searchController.search(searchRequestParam, false, false, apFuzzySearch, ontSearchEnabled);
        }
    }

    /**
     * Hides every non-result layout and clears the not-match flag before a result page is shown.
     */
    private void hideResultViews() {
        emptyHistoryLayout.setVisibility(View.GONE);
        historyInfoLayout.setVisibility(View.GONE);
        emptySearchTipLayout.setVisibility(View.GONE);
        setSearchNotMatch(false);
    }

    /**
     * When history devices arrive, finds the one whose MAC equals selectedMac from the last
     * history tap. It rebuilds the entry with the same label priority as openDevice, saves it,
     * reloads the history and stops at the first match; if nothing matches, nothing changes.
     */
    private void observeSelectedDevice() {
        searchViewModel.getHistoryDevices().observe(getViewLifecycleOwner(), historyDevices -> {
            if (historyDevices != null && !historyDevices.isEmpty()) {
                for (GatewayDevice device : historyDevices) {
                    if (!TextUtils.equals(selectedMac, device.getMac())) {
                        continue;
                    }
                    String matchFlag;
                    String type;
                    if (!TextUtils.isEmpty(device.getMemoName())) {
                        matchFlag = device.getMemoName();
                        type = SearchResultItem.TYPE.ALIAS.getName();
                    } else if (!TextUtils.isEmpty(device.getPppoeAccount())) {
                        matchFlag = device.getPppoeAccount();
                        type = SearchResultItem.TYPE.PPPOE.getName();
                    } else {
                        matchFlag = device.getMac();
                        type = SearchResultItem.TYPE.MAC.getName();
                    }
                    HistoryEntity historyEntity = new HistoryEntity(matchFlag, type, device.getMac());
                    searchController.saveHistory(historyEntity);
                    searchController.refreshHistory();
                    break;
                }
            }
        });
    }

    /**
     * historyList is handed to the adapter as its displayed list; refreshList fills it in place so
     * the adapter sees the change.
     */
    private void initHistoryAdapter() {
        historyList = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(getContext(), historyList,
                com.huawei.netopen.module.home.R.layout.item_search_ont_result);
        historyListView.setAdapter(historyAdapter);
    }

    /**
     * Sets up the back button, which acts in one of three ways depending on focus, text and the
     * cache-ready state.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(view -> {
            // While searching, the button cancels the search. It clears the text and rebuilds the
            // subnet strip as placeholders with the same layer count. It also resets the
            // parameters, drops focus and brings the scan button back.
            if (searchEditText.hasFocus() || !StringUtils.isBlank(searchEditText.getText().toString())) {
                KeyboardUtil.hideKeyboard(view);
                searchEditText.setText("");
                // Stays visible only when a device is cached, so the next tap can go home.
                backButton.setVisibility(MaintainBaseApplication.getInstance().isCacheReady()
                        ? View.VISIBLE : View.GONE);
                if (searchResults == null || searchResults.isEmpty()) {
                    refreshHistoryVisibility();
                    resultListView.setVisibility(View.GONE);
                }
                buildSubnetList(subnetInfos.size(), true);
                resetSearchParam();
                searchView.clearFocus();
                searchTypeLayout.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);
            } else if (MaintainBaseApplication.getInstance().isCacheReady()) {
                final Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                backButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates a new popup each time. The ONT/AP radio follows the committed searchParam type, and
     * the PPPoE row appears only for ONT. Focusable is true, so the popup takes focus and closes
     * on an outside touch.
     */
    private void showSearchTypePopup() {
        View contentView = LayoutInflater.from(getActivity()).
                inflate(com.huawei.netopen.module.home.R.layout.choose_subnet_pop_window, null, false);
        final RadioGroup radioGroup = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_radio_group);
        final RadioButton radioONT = contentView.findViewById(com.huawei.netopen.module.home.R.id.button_option_gateway);
        RadioButton radioAP = contentView.findViewById(com.huawei.netopen.module.home.R.id.button_option_ap);
        RadioButton radioPPPOE = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_pppoe);
        View pppoeLine = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_ppppoe_line);
        if (searchParam.getSearchType() != null) {
            switch (searchParam.getSearchType()) {
                case ONT:
                    setOptionVisibility(radioPPPOE, View.VISIBLE, pppoeLine);
                    radioONT.setChecked(true);
                    break;
                case AP:
                    setOptionVisibility(radioPPPOE, View.GONE, pppoeLine);
                    radioAP.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        checkSearchNameOption(contentView);
        //ont search
        radioONT.setOnCheckedChangeListener((btnView, isChecked) -> {
            // Checking ONT only records it as pending and shows the PPPoE row; it takes effect
            // when a condition is clicked.
            if (isChecked) {
                onSearchTypeChanged(SearchTypePopWindowAdapter.SearchTypeEnum.ONT, radioGroup, contentView);
                setOptionVisibility(radioPPPOE, View.VISIBLE, pppoeLine);
            }
        });
        // AP search
        radioAP.setOnCheckedChangeListener((btnView, isChecked) -> {
            // Checking AP records it as pending and hides the PPPoE row, since AP parameters have
            // no PPPoE field.
            if (isChecked) {
                onSearchTypeChanged(SearchTypePopWindowAdapter.SearchTypeEnum.AP, radioGroup, contentView);
                setOptionVisibility(radioPPPOE, View.GONE, pppoeLine);
            }
        });

        bindSearchNameOptions(radioPPPOE, contentView);
        searchTypePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        searchTypePopupWindow.showAsDropDown(searchTypePoint);
    }

    /**
     * Switching to a type other than the committed one clears the radio group's check, so a
     * condition has to be picked again. Switching back to the committed type re-checks its stored
     * condition.
     */
    private void onSearchTypeChanged(SearchTypePopWindowAdapter.SearchTypeEnum searchTypeEnum, RadioGroup radioGroup, View contentView) {
        pendingSearchType = searchTypeEnum;
        if (searchParam.getSearchType() != searchTypeEnum) {
            radioGroup.clearCheck();
        } else {
            checkSearchNameOption(contentView);
        }
    }

    /**
     * Builds the full-width, focusable subnet popup. A touch on its content closes it but returns
     * false, so the touch still reaches the list items. Closing refreshes the strip so it shows
     * the latest layer values.
     */
    private void initSubnetPopup() {
        View contentView = getLayoutInflater().inflate(com.huawei.netopen.module.home.R.layout.popup_item, null, false);
        subnetPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subnetPopupWindow.setFocusable(true);
        subnetPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener((view, event) -> {
            if (subnetPopupWindow.isShowing()) {
                subnetPopupWindow.dismiss();
            }
            return false;
        });
        subnetPopupWindow.setOnDismissListener(() -> subnetAdapter.notifyDataSetChanged());
        popupRecyclerView = contentView.findViewById(com.huawei.netopen.module.home.R.id.popup_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        popupRecyclerView.setLayoutManager(layoutManager);
        popupAdapter = new SubnetListAdapter();
        popupRecyclerView.setAdapter(popupAdapter);
    }

    /**
     * The controller gets this fragment as its callback and starts loading history at once.
     */
    private void initSearchController() {
        searchController = new SearchController(getContext(), this);
        searchController.refreshHistory();
    }

    private void initView(View view) {
        historyListView = view.findViewById(com.huawei.netopen.module.home.R.id.lv_search_his);
        emptySearchTipLayout = view.findViewById(com.huawei.netopen.module.home.R.id.empty_search_tip);
        emptySearchTipText = view.findViewById(com.huawei.netopen.module.home.R.id.empty_search_tip_tv);
        statusBarView = view.findViewById(com.huawei.netopen.module.home.R.id.view_status_bar);
        searchView = view.findViewById(com.huawei.netopen.module.home.R.id.ont_search);
        searchView.setSubmitButtonEnabled(true);
        searchEditText = view.findViewById(com.huawei.netopen.module.home.R.id.search_src_text);
        // Two lines with text auto-sized from 8 to 16 in steps of 1 keep long keys visible; the
        // multi-line mode is why the text watcher handles newlines.
        searchEditText.setSingleLine(false);
        searchEditText.setMaxLines(2);
        searchEditText.setAutoSizeTextTypeUniformWithConfiguration(8, 16, 1, 0);
        searchTypeLayout = view.findViewById(com.huawei.netopen.module.home.R.id.search_type_layout);
        searchTypeText = view.findViewById(com.huawei.netopen.module.home.R.id.search_type_content);
        searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                R.string.ap_title_search_title);
        searchTypePoint = view.findViewById(com.huawei.netopen.module.home.R.id.pop_point);
        searchTypes.add(SearchTypePopWindowAdapter.SearchTypeEnum.ONT);
        searchTypes.add(SearchTypePopWindowAdapter.SearchTypeEnum.AP);
        searchGoButton = view.findViewById(com.huawei.netopen.module.home.R.id.search_go_btn);
        emptyHistoryLayout = view.findViewById(com.huawei.netopen.module.home.R.id.ll_empty_search_ont);
        localLoginButton = view.findViewById(com.huawei.netopen.module.home.R.id.local_login_button);
        historyInfoLayout = view.findViewById(com.huawei.netopen.module.home.R.id.ll_search_ont_history_info);
        clearHistoryView = view.findViewById(com.huawei.netopen.module.home.R.id.clear_history_mac);
        backButton = view.findViewById(com.huawei.netopen.module.home.R.id.iv_back);
        scanButton = view.findViewById(com.huawei.netopen.module.home.R.id.iv_scan_mac);
        searchIcon = view.findViewById(com.huawei.netopen.module.home.R.id.searchview_search_src_icon);
        searchTextLayout = view.findViewById(com.huawei.netopen.module.home.R.id.rl_search_tv_view);
        subnetLayout = view.findViewById(com.huawei.netopen.module.home.R.id.subnet_layout);
        emptyTipView = view.findViewById(com.huawei.netopen.module.home.R.id.empty_tip);
        subnetRecyclerView = view.findViewById(com.huawei.netopen.module.home.R.id.subnet_area_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        subnetRecyclerView.setLayoutManager(layoutManager);
        subnetAdapter = new SubnetAreaAdapter(getContext());
        subnetRecyclerView.setAdapter(subnetAdapter);
        initSubnetPopup();
        resultListView = view.findViewById(com.huawei.netopen.module.home.R.id.search_result);
        resultListView.initListView();
        // The adapter wraps searchResults itself, so the list must exist before initView and is
        // only changed in place with clear and addAll.
        resultAdapter = new SearchResultAdapter(getActivity(), searchResults,
                com.huawei.netopen.module.home.R.layout.search_result_item);
        resultListView.setAdapter(resultAdapter);
        searchIcon.setVisibility(View.VISIBLE);
        localLoginButton.setVisibility(AppIdUtil.isLinkHomeAssistantCommon() ? View.VISIBLE : View.GONE);
    }

    /**
     * The subnet notify observer shows the strip only for WeFttr with notification on, and updates
     * the hint when fuzzy search is off and the fragment is attached. If the popup has no
     * candidates yet, it cancels the view model's search.
     */
    private void initViewModel() {
        subnetNotifyObserver = (o, arg) -> {
            subnetNotifyEnabled = (boolean) arg;
            subnetLayout.setVisibility(subnetNotifyEnabled && AppIdUtil.isWeFttrAssistant() ? View.VISIBLE : View.GONE);
            if (!apFuzzySearch && isAdded()) {
                updateQueryHint();
            }
            if (subnetNotifyEnabled && popupAdapter.getItemCount() == 0) {
                searchViewModel.cancelSearch();
            }
        };
        apFuzzySearchObserver = (o, arg) -> {
            apFuzzySearch = (boolean) arg;
            // Fuzzy support updates the hint and makes the type layout open the search-type popup;
            // a false value changes only the flag.
            if (apFuzzySearch && isAdded()) {
                updateQueryHint();
                apFuzzySupported = true;
                searchTypeLayout.setOnClickListener(v -> showSearchTypePopup());
            }
        };
        MainThreadEventBus.getInstance().register(EventId.SUPPORT_AP_FUZZY_SEARCH, apFuzzySearchObserver);
        MainThreadEventBus.getInstance().register(EventId.SUPPORT_SUBNET_NOTIFY, subnetNotifyObserver);
        searchViewModel = new ViewModelProvider(this).get(SubnetViewModel.class);
        // Each new layer count rebuilds the strip as placeholders, e.g. 3 gives layer 1 as "0" and
        // layers 2 and 3 as "-1".
        searchViewModel.getLayerCount().observe(getViewLifecycleOwner(), layerCount -> buildSubnetList(layerCount, false));
        observeSearchResults();
        // Repeats the observer's cancel check in case notification was already enabled before the
        // view model existed.
        if (subnetNotifyEnabled && popupAdapter.getItemCount() == 0) {
            searchViewModel.cancelSearch();
        }
        observeSelectedDevice();
    }

    /**
     * Each condition radio commits pendingSearchType together with its condition, and "All"
     * commits a null condition. The isChecked test keeps a click on a radio that stays unchecked
     * from committing anything.
     */
    private void bindSearchNameOptions(RadioButton radioPPPOE, View contentView) {
        //PPPOE
        radioPPPOE.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (radioPPPOE.isChecked()) {
                onSearchOptionSelected(pendingSearchType, SearchTypeName.PPPOE);
            }
        }));

        // Alias name
        RadioButton radioAliasName = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_alias_name);
        radioAliasName.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (radioAliasName.isChecked()) {
                onSearchOptionSelected(pendingSearchType, SearchTypeName.ALIAS_NAME);
            }
        }));

        // MAC
        RadioButton radioIMEI = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_mac);
        radioIMEI.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (radioIMEI.isChecked()) {
                onSearchOptionSelected(pendingSearchType, SearchTypeName.MAC);
            }
        }));

        // SN
        RadioButton radioSN = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_sn);
        radioSN.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (radioSN.isChecked()) {
                onSearchOptionSelected(pendingSearchType, SearchTypeName.SN);
            }
        }));

        // ALL
        RadioButton radio = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_all);
        radio.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (radio.isChecked()) {
                onSearchOptionSelected(pendingSearchType, null);
            }
        }));
    }

    /**
     * Replaces subnetInfos with layerCount new placeholders, so earlier picks are dropped; e.g. 2
     * layers gives ["0" layer 1, "-1" layer 2]. isFilter sends the list to setFilteredData instead
     * of setDataList.
     */
    private void buildSubnetList(int layerCount, boolean isFilter) {
        subnetInfos = new ArrayList<>();
        for (int i = 0;i < layerCount;i++) {
            SubnetInfo holder = new SubnetInfo();
            holder.setSubnetId(i == 0 ? ROOT_SUBNET_ID : INVALID_SUBNET_ID);
            holder.setSubnetName(String.format(Locale.getDefault(),
                    getString(com.huawei.netopen.module.home.R.string.subnet_layer), i + 1));
            subnetInfos.add(holder);
        }
        if (isFilter) {
            subnetAdapter.setFilteredData(subnetInfos);
        } else {
            subnetAdapter.setDataList(subnetInfos);
        }
    }

    /**
     * Checks the radio matching searchParam's condition; a null condition checks "All".
     */
    private void checkSearchNameOption(View contentView) {
        RadioButton radioButton;
        if (searchParam.getSearchTypeName() == null) {
            radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_all);
        } else {
            switch (searchParam.getSearchTypeName()) {
                case SN:
                    radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_sn);
                    break;
                case MAC:
                    radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_mac);
                    break;
                case PPPOE:
                    radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_pppoe);
                    break;
                case ALIAS_NAME:
                    radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_alias_name);
                    break;
                default:
                    radioButton = contentView.findViewById(com.huawei.netopen.module.home.R.id.gateway_button_all);
                    break;
            }
        }
        radioButton.setChecked(true);
    }

    /**
     * Starts an asynchronous gateway logout whose result is only logged, and routes without
     * waiting for it. Afterwards the local login flag and token are cleared either way.
     */
    private void performLocalLogout(String result, String resultType, String manageType) {
        Logger.info(LOG_TAG, "localLogout start.");
        // 退出本地登录
        ModuleFactory.getSDKService().logoutGateway(new com.huawei.netopen.mobile.sdk.Callback<LogoutGatewayResult>() {
            @Override
            public void handle(LogoutGatewayResult logoutGatewayResult) {
                if (logoutGatewayResult != null) {
                    Logger.error(LOG_TAG, "logoutGateway -> isSuccess:%s", logoutGatewayResult.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "localLogout logoutGateway:", e);
            }
        });

        // Evaluated as (not new NCE and EMS) or blank manage type; those count as a traditional
        // ONT opened through HomeActivity's search, and every other case switches to the MAC.
        if (!BaseApplication.getInstance().isNceNewVersion() && "EMS".equals(manageType) || StringUtils.isEmpty(manageType)) {
            Logger.info(LOG_TAG, "is traditional ont");
            searchDeviceResult(result, resultType, manageType);
            // 缓存传统ONT结果
            AppSharedPreferences.setString("transportName", result);
            // remove mac
            AppSharedPreferences.remove("mac");
        } else {
            Logger.info(LOG_TAG, "is not traditional ont");
            switchToDeviceMac(result);
        }
        LoginUtil.setLocalLoginFlag(false);
        // remove local login token
        AppSharedPreferences.remove("local_token");
    }

    /**
     * Commits the condition and type into searchParam and stores both in preferences, with null
     * for "All", so the next onCreateView restores them. Then it closes the popup and applies the
     * type.
     */
    private void onSearchOptionSelected(SearchTypePopWindowAdapter.SearchTypeEnum searchTypeEnum, SearchTypeName searchTypeName) {
        searchParam.setSearchTypeName(searchTypeName);
        AppSharedPreferences.setString(KEY_LAST_SEARCH_DEVICE_TYPE, searchTypeEnum.getName());
        // last select device
        searchParam.setSearchType(searchTypeEnum);
        AppSharedPreferences.setString(KEY_LAST_SEARCH_TYPE_NAME, searchParam.getSearchTypeName() == null ? null : searchParam.getSearchTypeName().name());
        searchTypePopupWindow.dismiss();
        applySearchType(searchTypeEnum);
    }

    /**
     * Re-runs the search only when the type or condition actually changed and the box holds
     * non-blank text; the condition is compared with the searchTypeName snapshot. The label and
     * hint are refreshed every time.
     */
    private void applySearchType(SearchTypePopWindowAdapter.SearchTypeEnum type) {
        if (type != searchType) {
            searchType = type;
            String content = searchEditText.getText().toString().trim();
            if (!StringUtils.isBlank(content)) {
                updateSearchParam(content.replace(" ", ""));
                searchWithText(content);
            }
        } else if (searchParam.getSearchTypeName() != searchTypeName) {
            searchTypeName = searchParam.getSearchTypeName();
            String content = searchEditText.getText().toString().trim();
            if (!StringUtils.isBlank(content)) {
                updateSearchParam(content.replace(" ", ""));
                searchWithText(content);
            }
        }
        searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                R.string.ap_title_search_title);
        updateQueryHint();
    }

    /**
     * With no condition, a MAC-like key fills apMac and a key without Chinese fills apSn in upper
     * case. A key with Chinese fills apSn unchanged only when fuzzySearchVersion is off. With a
     * condition, the fields are cleared first and one field is set; PPPoE sets nothing for AP.
     */
    private void applyApSearchParam(String searchKey) {
        if (searchParam.getSearchTypeName() == null) {
            if (MacUtil.isSuspectMac(searchKey)) {
                searchParam.setApMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            }
            if (!TextUtil.isContainChinese(searchKey)) {
                searchParam.setApSn(searchKey.toUpperCase(Locale.ENGLISH));
            } else {
                if (!AppSharedPreferences.isBoolean("fuzzySearchVersion")) {
                    searchParam.setApSn(searchKey);
                }
            }
        } else {
            searchParam.clearSearchParam();
            switch (searchParam.getSearchTypeName()) {
                case MAC:
                    searchParam.setApMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
                    break;
                case SN:
                    searchParam.setApSn(searchKey.toUpperCase(Locale.ENGLISH));
                    break;
                case PPPOE:
                    break;
                case ALIAS_NAME:
                    searchParam.setDeviceAlias(searchKey);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no condition, a MAC-like key fills the device MAC. A key with Chinese stops here,
     * leaving only the alias set later by updateSearchParam; any other key fills the broadband
     * account and the upper-cased device and custom SN. With a condition, the fields are cleared
     * and only that one is set.
     */
    private void applyOntSearchParam(String searchKey) {
        if (searchParam.getSearchTypeName() == null) {
            if (MacUtil.isSuspectMac(searchKey)) {
                searchParam.setDeviceMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            }
            if (TextUtil.isContainChinese(searchKey)) {
                return;
            }
            searchParam.setBroadBindAccount(searchKey);
            searchParam.setDeviceSn(searchKey.toUpperCase(Locale.ENGLISH));
            searchParam.setCustomSn(searchKey.toUpperCase(Locale.ENGLISH));
            return;
        }
        searchParam.clearSearchParam();
        switch (searchParam.getSearchTypeName()) {
            case MAC:
                searchParam.setDeviceMac(searchKey.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
                break;
            case SN:
                searchParam.setDeviceSn(searchKey.toUpperCase(Locale.ENGLISH));
                searchParam.setCustomSn(searchKey.toUpperCase(Locale.ENGLISH));
                break;
            case PPPOE:
                searchParam.setBroadBindAccount(searchKey);
                break;
            case ALIAS_NAME:
                searchParam.setDeviceAlias(searchKey);
                break;
            default:
                break;
        }
    }

    /**
     * Collects the ID paths of layers 0 to position-1; position 2 gives the paths of layers 0 and
     * 1, and 0 gives an empty list.
     */
    private void updateSubnetPaths(int position) {
        subnetPaths = new ArrayList<>();
        for (int i = 0;i < position;i++) {
            subnetPaths.add(subnetInfos.get(i).getSubnetIdPath());
        }
        searchViewModel.filterSubnets(subnetPaths);
    }

    /**
     * Stores the flag that refreshList reads and asks a HomeActivity host to refresh its not-match
     * badge.
     */
    private void setSearchNotMatch(boolean bool) {
        AppSharedPreferences.setBoolean("hbb_search_not_match", bool);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).searchNotMatchBadgeView();
        }
    }

    /**
     * transportName gets the match flag for PPPoE and SN entries, and for alias entries in WeFttr.
     * MAC entries get the formatted MAC, and any other type gets the raw MAC address. The
     * search-type layout then collapses and the scan and back buttons show.
     */
    private void applyHistoryEntity(HistoryEntity entity) {
        String mac = SearchResultItem.TYPE.PPPOE.getName().equals(entity.getAccountType())
                || SearchResultItem.TYPE.SN.getName().equals(entity.getAccountType())
                || (AppIdUtil.isWeFttrAssistant() && SearchResultItem.TYPE.ALIAS.getName().equals(entity.getAccountType()))
                ? entity.getMatchFlag() : SearchResultItem.TYPE.MAC.getName().equals(entity.getAccountType())
                ? DeviceUtil.formatMacAddress(entity.getMacAddr()) : entity.getMacAddr();
        AppSharedPreferences.setString("transportName", mac);
        searchTypeLayout.setVisibility(View.GONE);
        scanButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * With subnet notification on, the scanned MAC goes through the view model with its own
     * parameter object; otherwise it goes to SearchController as a MAC search.
     */
    private void searchByMac(String strMac) {
        if (subnetNotifyEnabled) {
            search(strMac, buildSearchParam(strMac));
        } else {
            searchController.search(new SearchRequestParam(strMac, SearchResultItem.TYPE.MAC.getName(), strMac),
                    false, false, apFuzzySearch, ontSearchEnabled);
        }
    }

    /**
     * Refuses to search when offline or when the trimmed text is blank, each with a toast. Colons
     * are removed before searchParam is rebuilt and the controller is called, with
     * subnetNotifyEnabled passed on.
     */
    private void searchWithText(String text) {
        // Judging whether the network is available
        if (!NetWorkChangeService.getInstance().isNetworkConnected(getContext())) {
            ToastUtil.show(getActivity(), R.string.network_fail);
            return;
        }
        String content = text.trim();
        if (StringUtils.isBlank(content)) {
            ToastUtil.showCenter(getActivity(), R.string.empty_serch_content);
            return;
        }
        String strMac = content.replaceAll(":", "");
        updateSearchParam(strMac);
        searchController.search(new SearchRequestParam(strMac, SearchResultItem.TYPE.MAC.getName(), strMac),
                false, subnetNotifyEnabled, apFuzzySearch, ontSearchEnabled);
    }

    /**
     * search list click or load event set
     */
    private void setupListListeners() {
        // Pull-to-refresh only stops its animation. Load-more asks for the next page with the
        // shared searchParam, and observeSearchResults appends it.
        resultListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                resultListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                searchParam.setPageNumber(pageIndex);
                searchViewModel.startSearch(getContext(), searchParam, false);
            }
        });
        resultAdapter.setOnDeviceClickListener(this::openDevice);
    }

    /**
     * bind Listeners
     */
    private void bindListeners() {
        searchEditText.addTextChangedListener(createSearchTextWatcher());
        searchEditText.setFilters(new InputFilter[]{createSpecialCharFilter()});
        // click the search button
        searchGoButton.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboard(searchView);
            submitSearchText(searchEditText);
        });
        // Submits on an unspecified action, which an Enter key often sends, on the search action,
        // or on an Enter key event; returning true consumes the event.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtil.hideKeyboard(searchView);
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                submitSearchText(searchEditText);
                return true;
            }
            return false;
        });
        // Focus shows the back button and the type layout (when fuzzy is supported) and hides the
        // scan button; losing focus with blank text brings the search icon back.
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            searchIcon.setVisibility(!hasFocus && StringUtils.isBlank(searchEditText.getText().toString()) ? View.VISIBLE : VISIBILITY_GONE);
            backButton.setVisibility(MaintainBaseApplication.getInstance().isCacheReady() || hasFocus ? View.VISIBLE : View.GONE);
            scanButton.setVisibility(hasFocus ? VISIBILITY_GONE : View.VISIBLE);
            searchTypeLayout.setVisibility(apFuzzySupported && hasFocus ? View.VISIBLE : VISIBILITY_GONE);
            searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                    R.string.ap_title_search_title);
        });
        historyListView.setOnItemClickListener((parent, view, position, id) -> {
            // selectedMac is set before searching so observeSelectedDevice can match the history
            // devices that come back; the entry's own ONT flag is passed instead of the current
            // one.
            HistoryEntity historyEntity = historyList.get(position);
            selectedMac = historyEntity.getMacAddr().replaceAll(":", "");
            searchController.search(new SearchRequestParam(historyEntity.getMatchFlag(), historyEntity.getAccountType(),
                    selectedMac), true, false, apFuzzySearch, historyEntity.isSearchOnt());
            applyHistoryEntity(historyEntity);
        });
        clearHistoryView.setOnClickListener(view -> showClearHistoryDialog());

        localLoginButton.setOnClickListener(v -> {
            FragmentActivity topActivity = getActivity();
            if (topActivity instanceof UIActivity) {
                ActivityUtil.localLogin((UIActivity) topActivity);
            }
        });

        // These use views and adapters made in initView, so they run after it inside onCreateView.
        initSubnetCallbacks();
        setupListListeners();
        setupScanMac();
        setupBackButton();
    }

    private static void setOptionVisibility(RadioButton radioPPPOE, int visible, View pppoeLine) {
        radioPPPOE.setVisibility(visible);
        pppoeLine.setVisibility(visible);
    }

    /**
     * Refuses only when there is neither a subnet scope nor any text, so a search limited to a
     * subnet with empty text is allowed.
     */
    @Override
    public void search(String content, SearchInfoParam param) {
        // Input content is empty
        if (TextUtils.isEmpty(param.getSubnetIdPath()) && StringUtils.isBlank(content)) {
            ToastUtil.show(getActivity(), com.huawei.netopen.module.home.R.string.search_empty);
            return;
        }
        searchViewModel.startSearch(getContext(), param, false);
    }

    @Override
    public void onDeviceSelected(GatewayDevice device) {
        openDevice(device);
    }

    /**
     * EMS results open directly through HomeActivity's search; others may first need a local
     * logout, which routeToDevice handles.
     */
    @Override
    public void onResultItem(SearchResultItem resultItem) {
        String resultType = resultItem.getType().getName();
        String result = resultItem.getResult();
        String manageType = resultItem.getManagedType();
        if ("EMS".equals(manageType)) {
            searchDeviceResult(result, resultType, manageType);
        } else {
            routeToDevice(result, resultType, manageType);
        }
    }

    @Override
    public void onSearchError(SearchError error) {

    }

    /**
     * Only the first item is used, so list must not be empty. After routing, the subnet strip and
     * parameters are reset for the next search, and any waiting copilot request gets the device
     * data.
     */
    @Override
    public void onSearchResult(List<SearchResultItem> list, HistoryEntity entity) {
        searchController.saveHistory(entity);
        String resultType = list.get(0).getType().getName();
        String result = list.get(0).getResult();
        String manageType = list.get(0).getManagedType();
        applyHistoryEntity(entity);
        routeToDevice(result, resultType, manageType);
        buildSubnetList(subnetInfos.size(), true);
        subnetSelected = false;
        resetSearchParam();
        notifyCopilotSearchResult();
    }

    @Override
    public SearchTypePopWindowAdapter.SearchTypeEnum getSearchType() {
        return searchType;
    }

    /**
     * Reacts only when a copilot request is pending: it hides the waiting screen, completes the
     * request with an empty object and shows a toast.
     */
    @Override
    public void onUnsupportedDevice() {
        if (copilotCallback != null) {
            hideWaiting();
            copilotCallback.complete(new JSONObject());
            ToastUtil.show(getActivity(), R.string.hbb_device_type_not_support);
        }
    }

    /**
     * Restarts paging at 0, stamps the committed searchType into the parameters and clears old
     * rows before searching.
     */
    @Override
    public void onSearchSubmit(String content) {
        // Input content is empty
        if (TextUtils.isEmpty(searchParam.getSubnetIdPath()) && StringUtils.isBlank(content)) {
            ToastUtil.show(getActivity(), com.huawei.netopen.module.home.R.string.search_empty);
            return;
        }
        pageIndex = 0;
        searchParam.setPageNumber(pageIndex);
        searchParam.setSearchType(searchType);
        searchResults.clear();
        resultAdapter.notifyDataSetChanged();
        search(content, searchParam);
    }

    @Override
    public void showWaiting() {
        ((UIActivity) getActivity()).showWaitingScreen();
    }

    @Override
    public void hideWaiting() {
        ((UIActivity) getActivity()).dismissWaitingScreen();
    }

    /**
     * Fills historyList in place and resets the filter source. While the not-match flag is set,
     * the empty-result tip stays and the history layouts are left as they are.
     */
    @Override
    public void refreshList(List<HistoryEntity> list) {
        historyList.clear();
        historyList.addAll(list);
        historyAdapter.setOriginalList(list);
        historyAdapter.notifyDataSetChanged();
        boolean boolean1 = AppSharedPreferences.getBoolean("hbb_search_not_match", false);
        emptySearchTipLayout.setVisibility(boolean1 ? View.VISIBLE : View.GONE);
        if (!boolean1) {
            emptyHistoryLayout.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
            historyInfoLayout.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).searchNotMatchBadgeView();
        }
    }

    /**
     * Reports errorCode -1 to a pending copilot request in LinkHome builds and clears the stored
     * success flag.
     */
    @Override
    public void onCopilotSearchFailed() {
        if (AppIdUtil.isLinkHomeAssistant() && copilotCallback != null) {
            JSONObject json = new JSONObject();
            json.put("errorCode", -1);
            copilotCallback.complete(json);
            AppSharedPreferences.setBoolean("copilot_search_ont", false);
        }
    }

    /**
     * Searches the trimmed, colon-free key as a copilot request with fuzzy search off, and keeps
     * the handler for the result callbacks.
     */
    public void searchByCopilot(CompletionHandler handler, String searchKey) {
        String strMac = searchKey.trim().replaceAll(":", "");
        updateSearchParam(strMac);
        SearchRequestParam searchRequestParam = new SearchRequestParam(strMac,
                SearchResultItem.TYPE.MAC.getName(), strMac);
        searchRequestParam.setSearchFromCopilot(true);
        searchController.search(searchRequestParam, false, false, false, ontSearchEnabled);
        copilotCallback = handler;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(
                com.huawei.netopen.module.home.R.layout.activity_search_ont_new, container, false);
        // These must exist before initView and bindListeners, since adapters and listeners keep
        // these objects.
        searchResults = new ArrayList<>();
        pageIndex = 0;
        subnetInfos = new ArrayList<>();
        searchParam = new SearchInfoParam();
        searchParam.setPageLimitCount(PAGE_LIMIT);
        // init the most recent select as the core of it
        searchParam.setSearchType(SearchTypePopWindowAdapter.SearchTypeEnum.getSearchTypeByName(AppSharedPreferences.getString(KEY_LAST_SEARCH_DEVICE_TYPE)));
        searchType = searchParam.getSearchType();
        // init the most recent select condition as the core of it
        searchParam.setSearchTypeName(SearchTypeName.getSearchTypeNameByName(AppSharedPreferences.getString(KEY_LAST_SEARCH_TYPE_NAME)));
        searchTypeName = searchParam.getSearchTypeName();
        // init alter setting status
        AppSharedPreferences.setBoolean("hbb_search_not_match", false);
        initView(contentView);

        initViewModel();
        if (getActivity() != null) {
            StatusBarCompat.setStatusBarColor(getActivity(),
                    CoreApplication.getInstance().getApplicationContext().getColor(R.color.white), true);
        }

        applyStatusBarMargin();
        bindListeners();
        // Listeners only read historyList when fired, so creating it after bindListeners is
        // enough.
        initHistoryAdapter();
        // refreshList writes to historyList and historyAdapter, so both exist before the
        // controller starts loading history.
        initSearchController();
        setupCopilotDragArea(contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((UIActivity) getActivity()).dismissWaitingScreen();
        // Drops any pending debounced search so it cannot run after the view is gone.
        searchHandler.removeCallbacksAndMessages(null);
        MainThreadEventBus.getInstance().unregister(EventId.SUPPORT_SUBNET_NOTIFY, subnetNotifyObserver);
        MainThreadEventBus.getInstance().unregister(EventId.SUPPORT_AP_FUZZY_SEARCH, apFuzzySearchObserver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept for the VisibilityCheckTask callback, which skips its work while the fragment is
        // hidden.
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return reloads the history and hides the result list, so the screen opens on the
        // history state.
        searchController.refreshHistory();
        searchTextLayout.setVisibility(SearchHistoryCache.getInstance().isEmpty() ? VISIBILITY_GONE : View.VISIBLE);
        resultListView.setVisibility(View.GONE);
        searchTypeText.setText(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT ? R.string.ap_gateway_search_title :
                R.string.ap_title_search_title);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips while results or the empty tip are showing, while hidden, or after a search unless
        // emptyShow is true. With emptyShow, only a non-empty history is shown; otherwise the
        // cache decides between the empty-history layout and the history.
        new VisibilityCheckTask().setAction(emptyShow -> {
            if (resultListView.getVisibility() == View.VISIBLE
                    || emptySearchTipLayout.getVisibility() == View.VISIBLE
                    || hidden || searchTriggered && !emptyShow) {
                return;
            }
            emptySearchTipLayout.setVisibility(View.GONE);
            setSearchNotMatch(false);
            if (emptyShow) {
                if (!historyList.isEmpty()) {
                    emptyHistoryLayout.setVisibility(View.GONE);
                    historyInfoLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (SearchHistoryCache.getInstance().isEmpty()) {
                emptyHistoryLayout.setVisibility(View.VISIBLE);
                historyInfoLayout.setVisibility(View.GONE);
            } else {
                emptyHistoryLayout.setVisibility(View.GONE);
                historyInfoLayout.setVisibility(View.VISIBLE);
            }
        }).bind(this);
    }

    public void reloadHistory() {
        searchController.refreshHistory();
    }

    /**
     * Displays filteredEntries, which is the same list given to the base adapter (historyList);
     * allEntries is a separate copy used as the filter source. Access to allEntries is
     * synchronized because Filter runs performFiltering on a worker thread.
     */
    class SearchHistoryAdapter extends AbstractComAdapter<HistoryEntity> {
        /**
         * current List
         */
        private final List<HistoryEntity> filteredEntries;

        private final List<HistoryEntity> allEntries;

        private HistoryFilter historyFilter;

        private boolean filtering;

        /**
         * Constructor
         */
        SearchHistoryAdapter(final Context context, final List<HistoryEntity> entries, final int layoutId) {
            super(context, entries, layoutId);
            filteredEntries = entries;
            allEntries = new ArrayList<>();
            allEntries.addAll(entries);
        }

        public void clearData() {
            // Clears the filtering state, the filter source and the displayed list; the caller
            // must still notify for the view to update.
            filtering = false;
            synchronized (allEntries) {
                allEntries.clear();
            }
            filteredEntries.clear();
        }

        /**
         * An entry without an account type is labelled MAC if its flag looks like a MAC and
         * broadband account otherwise. MAC entries are shown upper-cased and formatted. Other
         * types map to broadband account or SN, and anything else to alias.
         */
        @Override
        public void convert(ViewHolder holder, HistoryEntity t, int position) {
            String matchFlag = t.getMatchFlag();
            String accountType = t.getAccountType();
            String type;
            if (StringUtils.isEmpty(accountType)) {
                type = MacUtil.isMacAddress(matchFlag) ? mContext.getString(R.string.mac) : mContext.getString(R.string.register_broadband_account);
                if (MacUtil.isMacAddress(matchFlag)) {
                    matchFlag = DeviceUtil.formatMacAddress(matchFlag.toUpperCase(Locale.ENGLISH));
                }
            } else if (TextUtils.equals(accountType, SearchResultItem.TYPE.MAC.getName())) {
                type = mContext.getString(R.string.mac);
                matchFlag = DeviceUtil.formatMacAddress(matchFlag.toUpperCase(Locale.ENGLISH));
            } else {
                type = TextUtils.equals(accountType, SearchResultItem.TYPE.PPPOE.getName()) ? mContext.getString(R.string.register_broadband_account) :
                        TextUtils.equals(accountType, SearchResultItem.TYPE.SN.getName()) ? mContext.getString(R.string.ap_more_info_SN) :
                                mContext.getString(com.huawei.netopen.module.home.R.string.alias_name);
            }
            holder.setText(com.huawei.netopen.module.home.R.id.type, type, true);
            holder.setText(com.huawei.netopen.module.home.R.id.result, matchFlag, true);
        }

        public Filter getFilter() {
            if (historyFilter == null) {
                historyFilter = new HistoryFilter();
            }
            return historyFilter;
        }

        /**
         * Replaces the filter source with a copy of entries' contents.
         */
        public void setOriginalList(List<HistoryEntity> entries) {
            synchronized (allEntries) {
                allEntries.clear();
                allEntries.addAll(entries);
            }
        }

        /**
         * Outside a filter publish, copies the displayed list into the filter source so the source
         * follows direct edits. During a publish (filtering true) the source is kept, so narrowing
         * the display does not shrink it; refreshList also sets the source directly.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (!filtering) {
                synchronized (allEntries) {
                    allEntries.clear();
                    allEntries.addAll(filteredEntries);
                }
                filtering = false;
            }
        }

        private class HistoryFilter extends Filter {
            /**
             * Points at allEntries itself, so every filter pass reads the current source.
             */
            List<HistoryEntity> list = allEntries;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An entry stays when its match flag contains the typed text, case-sensitively;
                // e.g. "AB12" keeps "00AB1234" but not "00ab1234". An empty constraint returns the
                // whole source.
                if (constraint != null && constraint.length() != 0) {
                    String filterValue = constraint.toString();
                    List<HistoryEntity> filterList = new ArrayList<>();
                    List<HistoryEntity> snapshot;
                    synchronized (allEntries) {
                        snapshot = new ArrayList<>(list);
                    }
                    for (HistoryEntity entity : snapshot) {
                        if (entity.getMatchFlag().startsWith(filterValue)) {
                            filterList.add(entity);
                        } else if (entity.getMatchFlag().contains(filterValue)) {
                            filterList.add(entity);
                        } else {
                            String[] chars = entity.getMatchFlag().split(" ");
                            for (String c : chars) {
                                if (c.startsWith(filterValue)) {
                                    filterList.add(entity);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    results.values = allEntries;
                    results.count = allEntries.size();
                }
                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // The displayed list is replaced in place. Zero matches invalidate the list;
                // otherwise filtering is set before notifying so the source is not overwritten.
                filteredEntries.clear();
                filteredEntries.addAll((List<HistoryEntity>) results.values);

                if (results.count <= 0) {
                    notifyDataSetInvalidated();
                } else {
                    filtering = true;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
