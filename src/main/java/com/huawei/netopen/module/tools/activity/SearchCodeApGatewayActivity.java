/*
 * Shows the access points found under one gateway and lets the user filter them by text. init
 * reads the gateway from the launching intent and starts loadApDevices, whose callback fills
 * allItems. Each query change or submit stores searchText and runs filterDevices, which copies
 * matching items into filteredItems and hands that same list to the adapter. ApGatewayViewHolder
 * binds rows by reading filteredItems at the adapter position and highlights the matched part of
 * the name or MAC. Tapping a row opens a detail screen for an online device or a change screen for
 * any other.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;
import com.huawei.netopen.module.tools.entry.CodeDeviceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

public class SearchCodeApGatewayActivity extends UIActivity {
    private static final String TAG = SearchCodeApGatewayActivity.class.getCanonicalName();

    /**
     * Intent key under which the caller must put a parcelable CodeDevice for the gateway; init
     * reads it and calls getMac on it straight away.
     */
    public static final String EXTRA_CODE_DEVICES = "codeDevices";

    private RecyclerViewAdapter adapter;

    private RecyclerView recyclerView;

    private ImageView topLeftImage;

    private SearchView searchView;

    /**
     * The uplink gateway passed in; its MAC drives the query and it is forwarded to the screens
     * opened from a row.
     */
    private CodeDevice codeDevice;

    /**
     * The adapter holds this same list object after filterDevices, and bind code indexes it by
     * adapter position, so it must match what the adapter shows.
     */
    private List<CodeDeviceItem> filteredItems = new ArrayList<>();

    /**
     * Every AP returned by the query; filterDevices rebuilds filteredItems from it, and it is only
     * appended to.
     */
    private final List<CodeDeviceItem> allItems = new ArrayList<>();

    /**
     * Last query text from the SearchView; it stays null until the first text event.
     */
    private String searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_code_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        codeDevice = getIntent().getParcelableExtra(EXTRA_CODE_DEVICES);
        // The query runs asynchronously and its callback only fills allItems, so rows appear once
        // a query text event runs filterDevices.
        loadApDevices(codeDevice.getMac());
        recyclerView = findViewById(R.id.lv_device_list);
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.VISIBLE);
        topLeftImage = findViewById(R.id.iv_top_left);
        topLeftImage.setOnClickListener(view -> this.finish());
        searchView = findViewById(R.id.device_search);
        searchView.setQueryHint(getString(R.string.input_ap_mac));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every keystroke refilter the full list at once; returning false
                // leaves the SearchView's default handling in place.
                searchText = query;
                filterDevices();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                filterDevices();
                return false;
            }
        });
    }

    /**
     * Asks the maintenance service for the APs under ontMac, with the waiting screen shown until
     * either callback runs. On success each CodeDeviceName is wrapped in a CodeDevice and a
     * CodeDeviceItem built with viewHolderFactory, so every row uses ApGatewayViewHolder; on
     * failure the error is logged and allItems keeps what it had.
     */
    private void loadApDevices(String ontMac) {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().queryCodeApDeviceList(ontMac,
                new Callback<List<CodeDeviceName>>() {
                    @Override
                    public void handle(List<CodeDeviceName> codeDeviceNames) {
                        for (CodeDeviceName device : codeDeviceNames) {
                            allItems.add(new CodeDeviceItem(new CodeDevice(device), viewHolderFactory));
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "query search result failed %s", e);
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * Colours the characters from indexMap.get(type)[0] up to, but not including, [1]. For
     * example, origin "Office" with type "name" and {"name": [2, 5]} paints "fic"; a missing key
     * or an array with fewer than two entries leaves the text plain.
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


    /**
     * Rebuilds filteredItems in place, keeping allItems' order. Reusing the same list and then
     * calling notifyDataSetChanged keeps the adapter and bindViewHolder reading one list.
     */
    private void filterDevices() {
        filteredItems.clear();
        for (CodeDeviceItem item : allItems) {
            boolean result = item.getCodeDevice().isContainsSearchStr(searchText);
            if (result) {
                filteredItems.add(item);
            }
        }
        adapter.setDataList(filteredItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds an ApGatewayViewHolder from item_code_ap for every item made in loadApDevices. As an
     * instance field it is set during construction, before init calls loadApDevices.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<ApGatewayListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_code_ap, parent, false);

            return new ApGatewayViewHolder(itemView);
        }
    };

    /**
     * List item that pairs a CodeDevice with the factory that builds its row view.
     */
    public static class ApGatewayListItem extends ListItem {
        private final CodeDevice codeDevice;

        public CodeDevice getCodeDevice() {
            return codeDevice;
        }

        public ApGatewayListItem(CodeDevice codeDevice, RecyclerViewAdapter.ViewHolderFactory itemViewFactory) {
            super(itemViewFactory);
            this.codeDevice = codeDevice;
        }
    }

    /**
     * Inner, not static, so it can read filteredItems and the uplink codeDevice and call
     * highlightText on the enclosing activity.
     */
    private class ApGatewayViewHolder extends ViewHolder<ApGatewayListItem> {
        protected ImageView circleImage;

        protected TextView apNameView;

        protected TextView apTypeView;

        protected ImageView apTypeImage;

        protected TextView apMacView;

        protected View rootView;

        /**
         * The circle background the layout supplies, captured once so that a recycled row can go
         * back to it after showing an online device.
         */
        private final Drawable defaultCircleBackground;


        public ApGatewayViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            circleImage = itemView.findViewById(R.id.img_circle);
            defaultCircleBackground = circleImage.getBackground();
            apTypeImage = itemView.findViewById(R.id.img_ap_type);
            apNameView = itemView.findViewById(R.id.ap_name);
            apTypeView = itemView.findViewById(R.id.ap_type);
            apMacView = itemView.findViewById(R.id.ap_mac);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
            super.bindViewHolder(adapter, position, payload);
            // The device comes from filteredItems, not from the bound item, so position must index
            // that list.
            CodeDevice codeDevice = filteredItems.get(position).getCodeDevice();
            if (codeDevice == null) {
                return;
            }
            // Online is coded as 1. Any other value restores the layout's circle background.
            if (codeDevice.getOnline() == 1) {
                circleImage.setBackgroundResource(com.huawei.netopen.common.R.drawable.common_circle);
            } else {
                circleImage.setBackground(defaultCircleBackground);
            }
            // "name" and "MAC" are the keys looked up in the device's search index; other keys get
            // no highlight.
            apNameView
                    .setText(highlightText(codeDevice.getAlias(), "name", codeDevice.getSearchIndex()));
            apMacView.setText(
                    highlightText(MacFormatter.formatMacAddress(codeDevice.getMac()), "MAC",
                            codeDevice.getSearchIndex()));
            // A null gateway type hides the label, but the type is still passed to LanDeviceUtil
            // to choose the icon.
            if (codeDevice.getGatewayType() != null) {
                apTypeView.setText(codeDevice.getGatewayType());
                apTypeView.setVisibility(View.VISIBLE);
            } else {
                apTypeView.setVisibility(View.GONE);
            }
            apTypeImage.setImageResource(LanDeviceUtil.getApImageByType(
                    SearchCodeApGatewayActivity.this, codeDevice.getGatewayType()));
            // Online devices open CodeDeviceDetailActivity with the device and the uplink's alias;
            // any other device opens CodeDeviceChangeActivity with the device and the whole uplink
            // CodeDevice. The extra keys must match what those activities read.
            this.rootView.setOnClickListener(view -> {
                Intent intent = null;
                if (codeDevice.getOnline() == 1) {
                    intent = new Intent(this.outerActivity(), CodeDeviceDetailActivity.class);
                    intent.putExtra( "code_device",codeDevice);
                    intent.putExtra("uplink_Ont", this.outerActivity().codeDevice.getAlias());
                } else {
                    intent = new Intent(this.outerActivity(), CodeDeviceChangeActivity.class);
                    intent.putExtra("deviceItem", codeDevice);
                    intent.putExtra("uplinkOnt", this.outerActivity().codeDevice);
                }
                this.outerActivity().startActivity(intent);
            });
        }

        /**
         * Qualified reference to the enclosing activity, used inside the click lambda.
         */
        private SearchCodeApGatewayActivity outerActivity() {
            return SearchCodeApGatewayActivity.this;
        }
    }
}
