/*
 * Shows the per-MAC outcome of a Wi-Fi optimization run and lets the user filter it by MAC or
 * name. start puts the result list into the launch intent as a JSON string. init builds the views,
 * wires the listeners, then posts buildDeviceItems to the application handler. buildDeviceItems
 * parses the list back and merges the RadioType.G2P4 result and the other-band result for each MAC
 * into one OptimizeDeviceInfo, naming it from the gateway or LAN device data. applySearch is the
 * one place that chooses the adapter's list: the full deviceItems outside search mode, or a
 * filtered copy inside it. finish is overridden so that back leaves search mode first and closes
 * the screen only from normal mode.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.module.wifimanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.JsonParser;
import unnamed.OptimizeDeviceInfo;
import unnamed.OptimizeInfoViewHolder;
import unnamed.OptimizeListItem;

public class WifiOptimizeInfoActivity extends UIActivity {
    private static final String TAG = WifiOptimizeInfoActivity.class.getSimpleName();

    private static final String EXTRA_GATEWAY_NAME = "PARAM_GATEWAY_NAME";

    private static final String EXTRA_OPTIMIZE_RESULT_LIST = "PARAM_OPTIMIZE_RESULT_LIST";
    /**
     * Filled from the intent extra by buildDeviceItems and then sorted in place by MAC.
     */
    private List<DeviceOptimizeResult> optimizeResults;

    /**
     * True while the search title bar is shown; applySearch and finish both branch on it.
     */
    private boolean searchMode = false;

    /**
     * Holds one item per distinct MAC, in sorted order; filteredItems holds the last search result
     * and is the source list when a search runs with sync true.
     */
    private List<OptimizeListItem> deviceItems;
    private List<OptimizeListItem> filteredItems;
    /**
     * Written only in buildDeviceItems. A MAC already present means its list item exists, so a
     * second result for that MAC only fills the other band's slot.
     */
    private Map<String, OptimizeDeviceInfo> itemsByMac = new LinkedHashMap<>();

    private ImageView backImage;
    private TextView lastOptimizeTimeView;
    private RefreshRecyclerView resultListView;
    private PullRefreshAdapter optimizeResultAdapter;

    private View originView;
    private View topTitleView;
    private View searchTitleView;
    private EditTextWithClear searchEditText;

    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // attachToRoot is false because the RecyclerView attaches the row itself; each row is
            // bound by an OptimizeInfoViewHolder given this activity.
            View view = layoutInflater.inflate(R.layout.item_optimize_info, viewGroup,
                    false);
            return new OptimizeInfoViewHolder(WifiOptimizeInfoActivity.this, view);
        }
    };

    public static void start(Context context, RadioOptimizeResult deviceOptimizeResults, String gatewayName) {
        Intent intent = new Intent(context, WifiOptimizeInfoActivity.class);
        // The list travels as a JSON string and is parsed back with JsonParser in
        // buildDeviceItems, so both sides must agree on the DeviceOptimizeResult shape.
        intent.putExtra(EXTRA_OPTIMIZE_RESULT_LIST, JSON.toJSONString(deviceOptimizeResults.getList()));
        intent.putExtra(EXTRA_GATEWAY_NAME, gatewayName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_optimize_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be found before listeners are attached to them and before data is pushed into
        // the adapter.
        initView();
        setListener();
        initData();
    }

    private void initData() {
        // Clears the list so only the empty tip shows until the deferred build below fills it.
        optimizeResultAdapter.setDataList(Collections.emptyList());
        optimizeResultAdapter.notifyDataSetChanged();
        showWaitingScreen();
        // The work is posted one millisecond later, so init returns before the list is built; the
        // waiting screen shown above is dismissed only at the end of that task.
        BaseApplication.getInstance().getHandler().postDelayed(() -> {
            buildDeviceItems();
            // searchMode is still false here, so this loads the full deviceItems into the adapter.
            search("", false);
            // The time shown is the moment this screen was built, taken from new Date(), not a
            // value carried in the results.
            lastOptimizeTimeView.setText(getString(R.string.last_optimize_time,
                    FormatTimeUtil.date2String(new Date(), null)));
            dismissWaitingScreen();
        }, 1);
    }

    private void initView() {

        backImage = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView topTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        topTitle.setText(R.string.optimize_result);

        lastOptimizeTimeView = findViewById(R.id.tv_last_optimize_time);
        resultListView = findViewById(R.id.rv_optimize_result_list);

        optimizeResultAdapter = new PullRefreshAdapter(
                new EmptyTipItem(com.huawei.netopen.common.R.string.no_data_tips,
                        com.huawei.netopen.common.R.drawable.no_record));
        resultListView.setLayoutManager(new LinearLayoutManager(this));
        resultListView.setAdapter(optimizeResultAdapter);
        resultListView.setActivated(false);
        // Pull-to-refresh ends at once without reloading anything, because the data comes only
        // from the launch intent.
        resultListView.setOnRefreshListener(TAG, () -> resultListView.onRefreshComplete());

        originView = findViewById(R.id.ll_origin_view);
        topTitleView = findViewById(com.huawei.netopen.common.R.id.ll_top_title);
        searchTitleView = findViewById(com.huawei.netopen.common.R.id.ll_search_title);
        TextView fakeSearchView = findViewById(com.huawei.netopen.common.R.id.tv_fake_search);
        fakeSearchView.setHint(R.string.wifi_optimize_search_hint);
        searchEditText = findViewById(com.huawei.netopen.common.R.id.et_search_title);
        searchEditText.setHint(R.string.wifi_optimize_search_hint);
    }

    /**
     * Thin wrapper; every search path, including the text watcher, ends in applySearch.
     */
    private void search(String searchKey, boolean sync) {
        applySearch(searchKey, sync);
    }

    private void setListener() {
        // This goes through the overridden finish, so in search mode back only leaves search mode.
        backImage.setOnClickListener(v -> {
            finish();
        });
        // The fake search bar only switches to the real search UI; focus and a delayed keyboard
        // then go to the real edit text.
        findViewById(R.id.ly_fake_search).setOnClickListener(v -> {
            switchSearchUi(true);
            searchEditText.requestFocus();
            KeyboardUtil.delayShowKeyboard(searchEditText);
        });
        searchEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The key is lower-cased with Locale.ROOT, so matching does not depend on the
                // device locale, and it matches the lower-casing applied in matchesSearch.
                String searchKey = text.toString().toLowerCase(Locale.ROOT);
                // sync true narrows the previous filteredItems; false filters again from all
                // deviceItems.
                search(searchKey, before < 0);
            }
        });
    }

    private void switchSearchUi(boolean searchActive) {
        originView.setVisibility(searchActive ? View.GONE : View.VISIBLE);
        topTitleView.setVisibility(searchActive ? View.GONE : View.VISIBLE);
        searchTitleView.setVisibility(searchActive ? View.VISIBLE : View.GONE);
        searchMode = searchActive;
        // Every switch resets the key to empty. Entering search mode therefore hides the list
        // until the user types, and leaving it restores the full list.
        applySearch("", false);
    }

    /**
     * As a side effect this stores the key on each tested device info. Colons are removed from the
     * key only for the MAC test: the key "aa:b" is tried as "aab" against a MAC lower-cased to
     * "aabb11223344" (true), but as "aa:b" against the name.
     */
    private static boolean matchesSearch(String searchKey, OptimizeListItem indexListItem) {
        OptimizeDeviceInfo deviceInfo = indexListItem.getDeviceInfo();
        deviceInfo.setSearchKey(searchKey);
        return deviceInfo.getMac().toLowerCase(Locale.ROOT).contains(searchKey.replace(":", ""))
                || deviceInfo.getName().toLowerCase(Locale.ROOT).contains(searchKey);
    }

    private void buildDeviceItems() {

        optimizeResults = JsonParser.parseList(getIntent().getStringExtra(EXTRA_OPTIMIZE_RESULT_LIST),
                DeviceOptimizeResult.class);
        String gatewayName = getIntent().getStringExtra(EXTRA_GATEWAY_NAME);
        filteredItems = new ArrayList<>();
        deviceItems = new ArrayList<>();
        // Sorting by MAC fixes the display order and keeps the two bands of one MAC adjacent in
        // the loop.
        Collections.sort(optimizeResults, Comparator.comparing(DeviceOptimizeResult::getMac));
        for (DeviceOptimizeResult item : optimizeResults) {
            // Results for the gateway's own MAC are dropped when DeviceUtil reports that its
            // product class lacks ONT Wi-Fi support.
            if (TextUtils.equals(item.getMac(), OntService.getInstance().getOntMac()) &&
                    !DeviceUtil.isSupportOntWifi(OntService.getInstance().getSystemInfo().getProductClass())) {
                continue;
            }
            OptimizeDeviceInfo deviceInfo = itemsByMac.get(item.getMac());
            if (deviceInfo == null) {
                deviceInfo = new OptimizeDeviceInfo();
                deviceInfo.setMac(item.getMac());
                // The MAC is set before fillDeviceInfo, which may return early and leave the name
                // and type unset.
                fillDeviceInfo(deviceInfo, item.getMac(), gatewayName);

                itemsByMac.put(item.getMac(), deviceInfo);
                deviceItems.add(new OptimizeListItem(deviceInfo, viewHolderFactory));
            }

            // Only a radio type equal to RadioType.G2P4's value goes to result2g; every other
            // value goes to result5g, and a later result of the same kind overwrites an earlier
            // one.
            if (TextUtils.equals(item.getRadioType(), RadioType.G2P4.getValue())) {
                deviceInfo.setResult2g(item);
            } else {
                deviceInfo.setResult5g(item);
            }
        }
    }

    private void fillDeviceInfo(OptimizeDeviceInfo deviceInfo, String mac, String gatewayName) {
        // For the gateway, a non-empty gatewayName from the intent wins over the device name in
        // the system info.
        if (TextUtils.equals(mac, OntService.getInstance().getOntMac())) {
            deviceInfo.setName(TextUtils.isEmpty(gatewayName) ? OntService.getInstance()
                    .getSystemInfo()
                    .getDevName() : gatewayName);
            deviceInfo.setDeviceType(OntService.getInstance().getSystemInfo().getProductClass());
        } else {
            LanDevice apDevice = LanDeviceUtil.getApDevice(mac);
            // An AP MAC that LanDeviceUtil cannot resolve gets no name or type.
            if (apDevice == null) {
                return;
            }
            // When the AP has an empty name, its AP device type is used as the display name.
            deviceInfo.setName(TextUtils.isEmpty(apDevice.getName()) ? apDevice.getApDeviceType() : apDevice.getName());
            deviceInfo.setDeviceType(apDevice.getApDeviceType());
        }
    }

    private void applySearch(final String searchKey, boolean sync) {
        // Three cases: outside search mode the full list is shown; in search mode an empty key
        // hides the list; otherwise the list is filtered.
        if (!searchMode) {
            resultListView.setVisibility(View.VISIBLE);
            optimizeResultAdapter.setDataList(deviceItems);
            optimizeResultAdapter.notifyDataSetChanged();
            return;
        }

        if (TextUtils.isEmpty(searchKey)) {
            resultListView.setVisibility(View.GONE);
            return;
        }

        if (sync) {
            filteredItems = filteredItems.stream()
                    .filter(item -> matchesSearch(searchKey, item))
                    .collect(Collectors.toList());
        } else {
            filteredItems = deviceItems.stream()
                    .filter(item -> matchesSearch(searchKey, item))
                    .collect(Collectors.toList());
        }
        // The empty tip is replaced only when the filter yields nothing, and its message includes
        // the typed key.
        if (filteredItems.isEmpty()) {
            optimizeResultAdapter.setEmptyTip(new EmptyTipItem(
                    getString(com.huawei.netopen.common.R.string.device_search_nodata, searchKey),
                    com.huawei.netopen.common.R.drawable.no_record));
        }
        resultListView.setVisibility(View.VISIBLE);
        optimizeResultAdapter.setDataList(filteredItems);
        optimizeResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // In search mode, back clears the text, clears the key stored on the filtered items, and
        // returns to the normal UI instead of closing.
        if (searchMode) {
            searchEditText.setText("");
            filteredItems.forEach(item -> item.getDeviceInfo().setSearchKey(null));
            switchSearchUi(false);
        } else {
            super.finish();
        }
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean isBackgroundWhite, boolean doesExtendLayout) {
        // Always uses the gray background color, whatever color id the caller passes.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isBackgroundWhite, doesExtendLayout);
    }
}
