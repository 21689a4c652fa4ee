/*
 * Searches gateways on the server by name or MAC and lists the results page by page. Submitting a
 * query resets the offset and the list and calls loadDevices, which builds a filter string from
 * the keyword, sends requestInfo to the maintenance service and appends the results to
 * codeDevices, the list the adapter shows. GatewayScrollListener moves the offset forward by
 * PAGE_SIZE and loads again when the user scrolls down near the end; the loading flag blocks it
 * while a request is in flight, and an empty page detaches it. Tapping a row opens
 * ScanCodeApActivity for that gateway, and a RESULT_CODE_FINISH result from it closes this screen
 * too.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;
import com.huawei.netopen.module.tools.entry.CodeDeviceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SubnetSession;

public class SearchCodeGatewayActivity extends UIActivity {
    private static final String TAG = SearchCodeGatewayActivity.class.getCanonicalName();

    /**
     * Page size sent with each request, and also the step by which the offset moves forward on
     * scroll and back on failure.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Passed as the GridLayoutManager span count; the value 1 gives a single column.
     */
    private static final int UNUSED_CODE = 1;

    /**
     * Serves both as the request code for ScanCodeApActivity and as the result code that makes
     * this screen close and pass the same code up.
     */
    private static final int RESULT_CODE_FINISH = 104;


    private RecyclerViewAdapter adapter;

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    private ImageView topLeftImage;

    private SearchView searchView;

    /**
     * True while a request is outstanding; the scroll listener returns early while it is set, so
     * the same page is not requested twice.
     */
    private boolean loading;

    /**
     * Declared before requestInfo because field initializers run in order and requestInfo reads
     * this value.
     */
    private String keyword = "";

    /**
     * Holds every page loaded for the current keyword; the adapter holds this same list and
     * bindViewHolder reads it by position.
     */
    private final List<CodeDeviceItem> codeDevices = new ArrayList<>();

    /**
     * Request state reused across pages: subnet path from SubnetSession, page size, offset
     * starting at 0 and the keyword. loadDevices replaces its filter, while submit, scroll and
     * failure change its offset.
     */
    private ScanCodeOntListInfo requestInfo = new ScanCodeOntListInfo(
            SubnetSession.getInstance().getSubnetIdPath(), PAGE_SIZE, 0, keyword);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_code_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.lv_device_list);
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(this, UNUSED_CODE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setDataList(codeDevices);
        adapter.notifyDataSetChanged();
        topLeftImage = findViewById(R.id.iv_top_left);
        topLeftImage.setOnClickListener(view -> this.finish());
        searchView = findViewById(R.id.device_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Removing before adding leaves exactly one registration, because
                // addOnScrollListener appends. This reattaches the listener after an empty page
                // removed it; typing alone sends no query.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search starts again at offset 0 with an empty list before the first page
                // is requested.
                keyword = query;
                requestInfo.setOffset(0);
                codeDevices.clear();
                loadDevices();
                return false;
            }
        });
    }


    /**
     * The keyword, trimmed and with colons removed, decides the path. If nothing is left, as with
     * " : ", the list is cleared and no request is sent; otherwise one page at requestInfo's
     * current offset is fetched and appended.
     */
    private void loadDevices() {
        if (TextUtils.isEmpty(keyword.trim().replace(":", ""))) {
            codeDevices.clear();
            adapter.setDataList(codeDevices);
            adapter.notifyDataSetChanged();
        } else {
            // Colons are stripped, so a MAC typed as "AA:BB" is sent as "AABB".
            requestInfo.setFilter(buildSearchFilter(keyword.trim().replace(":", "")));
            showWaitingScreen();
            loading = true;
            ModuleFactory.getMaintenanceSDKService().queryCodeOntDeviceList(requestInfo,
                    new Callback<List<CodeDeviceName>>() {
                        @Override
                        public void handle(List<CodeDeviceName> codeDeviceNames) {
                            Logger.info(TAG, "refresh success");
                            loading = false;
                            dismissWaitingScreen();
                            // An empty page ends paging for this keyword: the scroll listener is
                            // removed until the next text change, the list is redrawn unchanged
                            // and a "no more data" toast is shown.
                            if (codeDeviceNames.isEmpty()) {
                                recyclerView.removeOnScrollListener(scrollListener);
                                adapter.setDataList(codeDevices);
                                adapter.notifyDataSetChanged();
                                ToastUtil.show(SearchCodeGatewayActivity.this,
                                        com.huawei.netopen.common.R.string.no_more_data);
                                return;
                            }
                            for (CodeDeviceName device : codeDeviceNames) {
                                codeDevices.add(new CodeDeviceItem(new CodeDevice(device), viewHolderFactory));
                            }
                            // The boolean result is discarded; the check runs on every accumulated
                            // item, earlier pages included, against the raw keyword with its
                            // colons.
                            for (CodeDeviceItem entry : codeDevices) {
                                entry.getCodeDevice().isContainsSearchStr(keyword);
                            }

                            adapter.setDataList(codeDevices);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void exception(ActionException e) {
                            loading = false;
                            // Moves the offset back one page so that the next scroll asks for the
                            // failed page again. For example 20 becomes 10, and 0 stays 0 because
                            // of Math.max.
                            requestInfo.setOffset(Math.max(0, requestInfo.getOffset() - PAGE_SIZE));
                            Logger.error(TAG, "failed to queryHouseTypeMap", e);
                            ToastUtil.show(SearchCodeGatewayActivity.this,
                                    R.string.data_load_failed);
                            dismissWaitingScreen();
                        }
                    });
        }

    }

    /**
     * Same span rule as the AP search: characters from start up to, not including, end from
     * indexMap.get(type), and no colour if the entry is missing or shorter than two.
     */
    private SpannableString highlightText(String origin, String type, Map<String, int[]> indexMap) {
        ForegroundColorSpan fColor = new ForegroundColorSpan(
                getColor(com.huawei.netopen.common.R.color.theme_orange_v3));
        SpannableString spannableString = new SpannableString(origin);
        int[] indexs = indexMap.get(type);
        if (indexs != null && indexs.length > 1) {
            spannableString.setSpan(fColor, indexs[0], indexs[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the finish code to this screen's own caller and closes, so a child that returns
        // 104 closes the screens below it in turn.
        if (resultCode == RESULT_CODE_FINISH) {
            setResult(RESULT_CODE_FINISH, new Intent());
            finish();
        }
    }

    /**
     * The keyword goes in plain for name and post-mac and reversed for pre-mac. For example "ab12"
     * gives "name::ab12|pre-mac::21ba|post-mac::ab12".
     */
    private String buildSearchFilter(String keyword) {
        return "name::" + keyword + "|pre-mac::" + new StringBuffer(keyword).reverse()
                + "|post-mac::" + keyword;
    }

    /**
     * Builds a GatewayViewHolder from item_code_ont for every item appended in loadDevices.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<GatewayListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_code_ont, parent, false);

            return new GatewayViewHolder(itemView);
        }
    };

    /**
     * List item that pairs a CodeDevice with the factory that builds its row view.
     */
    public static class GatewayListItem extends ListItem {
        private final CodeDevice codeDevice;

        public CodeDevice getCodeDevice() {
            return codeDevice;
        }

        public GatewayListItem(CodeDevice codeDevice, RecyclerViewAdapter.ViewHolderFactory itemViewFactory) {
            super(itemViewFactory);
            this.codeDevice = codeDevice;
        }
    }

    private class GatewayViewHolder extends ViewHolder<GatewayListItem> {
        protected ImageView circleImage;

        /**
         * The layout's own circle background, captured once and restored for devices whose online
         * value is not 1, including on recycled rows.
         */
        private Drawable offlineBackground;

        protected TextView nameView;

        protected TextView typeView;

        protected ImageView typeImage;

        protected TextView macView;

        protected TextView apSumView;

        protected View rootView;

        public GatewayViewHolder(@NonNull View root) {
            super(root);
            this.rootView = root;
            circleImage = root.findViewById(R.id.img_circle);
            offlineBackground = circleImage.getBackground();
            typeImage = root.findViewById(R.id.img_ont_type);
            nameView = root.findViewById(R.id.ont_name);
            typeView = root.findViewById(R.id.ont_type);
            macView = root.findViewById(R.id.ont_mac);
            apSumView = root.findViewById(R.id.ap_code_sum);

        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
            super.bindViewHolder(adapter, position, payload);
            // The device comes from codeDevices by position, so that list must be the one the
            // adapter currently shows.
            CodeDevice codeDevice = codeDevices.get(position).getCodeDevice();
            if (codeDevice == null) {
                return;
            }
            if (codeDevice.getOnline() == 1) {
                circleImage.setBackgroundResource(com.huawei.netopen.common.R.drawable.common_circle);
            } else {
                circleImage.setBackground(offlineBackground);
            }
            nameView.setText(highlightText(codeDevice.getAlias(), "name", codeDevice.getSearchIndex()));
            macView.setText(highlightText(MacFormatter.formatMacAddress(codeDevice.getMac()), "MAC", codeDevice.getSearchIndex()));
            // The scanned-AP count is written only when it is zero or more; otherwise the view's
            // text is left untouched.
            if (codeDevice.getApSum() >= 0) {
            apSumView.setText(String.format(Locale.ROOT,getString(R.string.ap_had_scanned_sum),codeDevice.getApSum()));
            }
            if (codeDevice.getGatewayType() != null) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(codeDevice.getGatewayType());
            } else {
                typeView.setVisibility(View.GONE);
            }
            // The type is passed to DeviceUtil to choose the icon even when it is null and the
            // label is hidden.
            typeImage.setImageResource(
                    DeviceUtil.getOntImageByType(SearchCodeGatewayActivity.this, codeDevice.getGatewayType()));
            // The request code is RESULT_CODE_FINISH, so onActivityResult can react when
            // ScanCodeApActivity closes.
            this.rootView.setOnClickListener(view -> {
                Intent intent = new Intent(this.outerActivity(), ScanCodeApActivity.class);
                intent.putExtra("ont_device", codeDevice);
                outerActivity().startActivityForResult(intent, RESULT_CODE_FINISH);
            });
        }

        private SearchCodeGatewayActivity outerActivity() {
            return SearchCodeGatewayActivity.this;
        }
    }

    /**
     * One shared instance, so the add and remove calls in onQueryTextChange and loadDevices act on
     * the same listener.
     */
    private final GatewayScrollListener scrollListener = new GatewayScrollListener();

    private class GatewayScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = adapter.getItemCount();
            int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Checked after the counts are read; while a page is loading, scrolling never changes
            // the offset.
            if (loading) {
                Logger.info(TAG, "refreshing in progress");
                return;
            }
            // load the next page when scrolling down near the end of the list
            if ((totalItemCount - visibleItemCount) <= visibleItemPosition && dy > 0) {
                // For example, with 10 items, 6 attached children and first visible position 4, 10
                // - 6 = 4 ≤ 4 and dy > 0, so the offset moves from 0 to 10 and the next page is
                // fetched.
                requestInfo.setOffset(requestInfo.getOffset() + PAGE_SIZE);
                loadDevices();
            }
        }
    }
}
