/*
 * Lists the SSIDs that already carry an upload or download limit, and is where such limits are
 * added, edited and removed. init builds the pull-refresh list, then subscribes to the view
 * model's SSID list, loading flag, error text and delete result before asking it to load. Each
 * kept SSID becomes an SsidSpeedItem, whose SsidSpeedViewHolder shows the limits. That holder
 * opens SsidLimitSpeedConfigActivity to edit or a confirm dialog to delete. The add button and the
 * empty tip's button both open SelectSsidActivity, and only one of them is visible at a time,
 * depending on whether the list is empty.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.ssidlimitspeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.CustomToastUtils;
import unnamed.WifiSettingHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.WifiLimitSpeedViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays WLAN SSIDs which have speed limits configured
 *
 */
public class SsidLimitSpeedActivity extends UIActivity {
    private static final String TAG = SsidLimitSpeedActivity.class.getSimpleName();

    /**
     * Every SsidSpeedItem carries this factory, so it must be set before the first list arrives.
     */
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    private WifiLimitSpeedViewModel viewModel;

    /**
     * Null until the first list is loaded; updateEmptyState treats null as empty.
     */
    private List<SsidSpeedItem> ssidItems;

    private PullRefreshAdapter listAdapter;

    /**
     * UI Widgets
     */

    private HwButton addButton;

    private RefreshRecyclerView speedList;

    private EmptyTipItem emptyItem;

    /**
     * Start the activity instance
     *
     * @param context the context to start from
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SsidLimitSpeedActivity.class);
        context.startActivity(intent);
    }

    private void updateEmptyState() {
        // When the list is empty, the top add button is hidden and the empty tip shows its own add
        // button instead, so exactly one add entry is visible.
        boolean isEmpty = ssidItems == null || ssidItems.isEmpty();
        addButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyItem.setButtonVisible(isEmpty);
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClicked);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.ssid_limit_speed);

        addButton = findViewById(R.id.add_ssid_config);

        speedList = findViewById(R.id.ssid_list);
        RecyclerView.ItemAnimator itemAnimator = speedList.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration stops the default cross-fade when rows are rebound after
            // notifyDataSetChanged.
            itemAnimator.setChangeDuration(0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        emptyItem = new EmptyTipItem(R.string.empty_config_tip, R.drawable.ic_no_data, false, R.string.add);
        listAdapter = new PullRefreshAdapter(emptyItem);
        speedList.setLayoutManager(layoutManager);
        speedList.setAdapter(listAdapter);

        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
                // Each row inflates item_local_config_view from the container's context and wraps
                // it in SsidSpeedViewHolder.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_local_config_view, container, false);
                return new SsidSpeedViewHolder(view);
            }
        };
    }


    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        viewModel.getWifiInfoLiveData().observe(this, this::onSsidListLoaded);
        viewModel.getLoadingLiveData().observe(this, this::showLoading);
        viewModel.getErrorCodeLiveData().observe(this, this::showError);
        viewModel.getDelSuccessLiveData().observe(this, this::onDeleteResult);
        // Every observer is registered before this first request; refreshSsidList later passes
        // false as the second argument instead of true.
        viewModel.enableLimitSpeed(true, true);
    }

    private void onBackClicked(View backButton) {
        finish();
    }

    private void onSsidListLoaded(List<WifiInfo> ssids) {
        // Each load replaces the whole list, and a null input gives an empty list. The filter is
        // the opposite of SelectSsidActivity's: an SSID with up 0 and down 1024 appears here and
        // not on the select screen.
        ssidItems = new ArrayList<>();
        if (ssids != null) {
            for (WifiInfo info : ssids) {
                // Only SSIDs with a configured limit are listed
                if (info.getUpSpeed() > 0 || info.getDownSpeed() > 0) {
                    ssidItems.add(new SsidSpeedItem(info, viewHolderFactory));
                }
            }
        }
        // Empty state is set before the adapter gets the list, and onRefreshComplete ends a
        // pull-to-refresh if one triggered this load.
        updateEmptyState();
        listAdapter.setDataList(ssidItems);
        listAdapter.notifyDataSetChanged();
        speedList.onRefreshComplete();
    }

    private void showLoading(Boolean ifLoading) {
        if (ifLoading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void showError(String errorMessage) {
        CustomToastUtils.showToastWithOffset(this, ErrorMessageUtil.getMessage(errorMessage), false);
    }

    private void onDeleteResult(Boolean result) {
        ToastUtil.show(this, result ? R.string.delete_success : R.string.delete_failed);
        // confirmDelete already set the row's speeds to zero on its WifiInfo, so after a failed
        // delete the list is requested again to replace that altered object.
        if (!result) {
            refreshSsidList();
        }
    }

    private void refreshSsidList(){
        viewModel.enableLimitSpeed(true, false);
    }
    private void onAddClicked(View addView) {
        Intent intent = new Intent(SsidLimitSpeedActivity.this, SelectSsidActivity.class);
        startActivity(intent);
    }

    private void onEmptyButtonClicked() {
        Intent intent = new Intent(SsidLimitSpeedActivity.this, SelectSsidActivity.class);
        startActivity(intent);
    }

    private void bindListeners() {
        // TAG is passed with the refresh callback; each pull calls enableLimitSpeed(true, false).
        speedList.setOnRefreshListener(TAG,this::refreshSsidList);
        addButton.setOnClickListener(this::onAddClicked);
        emptyItem.setClickListener(this::onEmptyButtonClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_ssid_speed;
    }

    @Override
    protected void init(Bundle bundle) {
        // initViews must run first. initViewModel's list observer uses viewHolderFactory,
        // listAdapter and emptyItem, and bindListeners uses the views.
        initViews();
        initViewModel();
        bindListeners();
    }


    @Override
    protected void setStatusBar(int color, boolean empty, boolean topParentLayerOftitle) {
        // The requested color is ignored, so the status bar is always set to white.
        super.setStatusBar(R.color.white, empty, topParentLayerOftitle);
    }

    private class SsidSpeedViewHolder extends ViewHolder<SsidSpeedItem> {

        private final LinearLayout limitLayout;

        private final TextView nameText;

        private final TextView speedText;

        private final TextView deleteText;

        public SsidSpeedViewHolder(@NonNull View itemView) {
            super(itemView);

            limitLayout = itemView.findViewById(R.id.ap_limit_layout);
            nameText = itemView.findViewById(R.id.ap_name);
            speedText = itemView.findViewById(R.id.up_down_speed);
            deleteText = itemView.findViewById(R.id.delete_local_config);
        }

        private void openConfig(WifiInfo wifi, View view) {
            Intent intent = new Intent(SsidLimitSpeedActivity.this, SsidLimitSpeedConfigActivity.class);
            // addSsid false tells the config screen to prefill its inputs from this WifiInfo's
            // current speeds.
            intent.putExtra("addSsid", false);
            intent.putExtra("wifiInfo", wifi);
            startActivity(intent);
        }

        private void confirmDelete(WifiInfo wifi, View confirmButton) {
            // Only confirm is overridden. It zeroes both speeds on the row's own WifiInfo and
            // calls updateWifiLimit with true, unlike the false the config screen passes when
            // saving.
            DialogUtil.showCommonDialog(SsidLimitSpeedActivity.this, R.string.delete, R.string.delete_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    wifi.setUpSpeed(0);
                    wifi.setDownSpeed(0);
                    viewModel.updateWifiLimit(wifi, true);
                }
            });
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloadList) {
            super.bindViewHolder(adapter, position, payloadList);
            // mItem is read only after the superclass bind for this position has run.
            WifiInfo wifi = mItem.getWifiInfo();
            nameText.setText(wifi.getSsid());
            // A speed of zero or less reads as no limit. Example: up 0 and down 2048 give the
            // no-limit text for upload and WifiSettingHelper.formatSpeed(2048) for download.
            String uploadLimit = wifi.getUpSpeed() <= 0 ? getString(R.string.limit_nolimit) : WifiSettingHelper.formatSpeed(wifi.getUpSpeed());
            String downloadLimit = wifi.getDownSpeed() <= 0 ? getString(R.string.limit_nolimit) : WifiSettingHelper.formatSpeed(wifi.getDownSpeed());
            speedText.setText(getString(R.string.upload) + ": " + uploadLimit + " " + getString(R.string.download) + ":" + downloadLimit);
            // Click listeners are set again on every bind, because a holder is reused for other
            // positions and must act on the current row's WifiInfo.
            limitLayout.setOnClickListener((v) -> openConfig(wifi, v));
            deleteText.setOnClickListener((v) -> confirmDelete(wifi, v));
        }
    }

    /**
     * Item class which holds the WLAN SSID details
     *
     */
    protected static class SsidSpeedItem extends ListItem {
        /**
         * Held by reference, so the delete dialog's zeroing of speeds changes this same object.
         */
        private final WifiInfo wifiInfo;

        /**
         * Constructor
         *
         * @param wifi the wifi information
         */
        public SsidSpeedItem(WifiInfo wifi, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            // The factory is passed to ListItem together with this item.
            super(viewHolderFactory);
            wifiInfo = wifi;
        }

        /**
         * The WLAN SSID information
         *
         * @return the SSID information
         */
        public WifiInfo getWifiInfo() {
            return wifiInfo;
        }
    }
}
