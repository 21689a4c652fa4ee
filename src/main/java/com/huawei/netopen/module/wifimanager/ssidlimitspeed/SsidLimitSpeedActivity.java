/*
 * Lists the SSIDs that have an upload or download limit and lets the user edit, delete or add one.
 * WifiLimitSpeedViewModel drives the screen: its Wi-Fi list fills configItems with the limited
 * entries only, and its loading and error LiveData toggle the waiting screen and show a toast. Its
 * delete result shows a toast and reloads the list after a failure. Each row is an
 * SsidConfigViewHolder: tapping it opens SsidLimitSpeedConfigActivity with addSsid false, and
 * deleting sets both speeds to zero and sends the change through updateWifiLimit. Adding goes to
 * SelectSsidActivity, from either the add button or the empty-state button.
 */
package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.CustomToastUtils;
import unnamed.WifiSettingHelper;
import unnamed.WifiLimitSpeedViewModel;

public class SsidLimitSpeedActivity extends UIActivity {

    private static final String TAG = SsidLimitSpeedActivity.class.getSimpleName();

    /**
     * Package-private so that the inner SsidConfigViewHolder can call updateWifiLimit on it
     * through getActivity().
     */
    WifiLimitSpeedViewModel viewModel;

    private PullRefreshAdapter adapter;
    /**
     * Rebuilt from scratch on every Wi-Fi list emission.
     */
    private List<WifiInfoItem> configItems;
    /**
     * Created in initView, which runs before initViewModel, so it exists before the first emission
     * wraps items with it.
     */
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;
    private RefreshRecyclerView listView;
    private EmptyTipItem emptyState;
    private Button addConfigButton;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SsidLimitSpeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_ssid_speed;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initViewModel();
        setListener();
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        TextView titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleView.setText(com.huawei.netopen.common.R.string.ssid_limit_speed);

        addConfigButton = findViewById(R.id.add_ssid_config);
        listView = findViewById(R.id.ssid_list);
        RecyclerView.ItemAnimator itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration stops rows from cross-fading when the whole list is
            // refreshed.
            itemAnimator.setChangeDuration(0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        emptyState = new EmptyTipItem(com.huawei.netopen.common.R.string.empty_config_tip,
                com.huawei.netopen.common.R.drawable.ic_no_data,
                false,
                com.huawei.netopen.common.R.string.add);
        adapter = new PullRefreshAdapter(emptyState);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<WifiInfoItem> createViewHolder(LayoutInflater layoutInflater,
                    ViewGroup viewGroup) {
                // Inflates with the parent's context rather than the inflater passed in;
                // attachToRoot is false because the RecyclerView attaches the row.
                final View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(com.huawei.netopen.common.R.layout.item_local_config_view, viewGroup, false);
                return new SsidLimitSpeedActivity.SsidConfigViewHolder(view);
            }
        };
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        viewModel.getWifiInfoLiveData().observe(SsidLimitSpeedActivity.this, wifiInfos -> {
            configItems = new ArrayList<>();
            if (wifiInfos != null) {
                for (WifiInfo wifiInfo : wifiInfos) {
                    // Only configured entries are kept: up 0 with down 0 is skipped, while up 512
                    // with down 0 is kept.
                    if (wifiInfo.getUpSpeed() <= 0 && wifiInfo.getDownSpeed() <= 0) {
                        continue;
                    }
                    configItems.add(new WifiInfoItem(wifiInfo, viewHolderFactory));
                }
            }
            // The empty-state flags are set before the list is handed to the adapter.
            updateEmptyState();
            adapter.setDataList(configItems);
            adapter.notifyDataSetChanged();
            // Ends the refresh indicator after every emission, whether it came from a pull or from
            // another load.
            listView.onRefreshComplete();
        });
        viewModel.getLoadingLiveData().observe(SsidLimitSpeedActivity.this, (isLoadingState) -> {
            if(isLoadingState) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });
        viewModel.getErrorCodeLiveData().observe(SsidLimitSpeedActivity.this, (errorCode) -> {
            CustomToastUtils.showToastWithOffset(SsidLimitSpeedActivity.this, ErrorCode.getErrorMsg(errorCode), false);
        });

        // A toast reports the result either way; only a failed delete reloads the list here.
        viewModel.getDelSuccessLiveData().observe(SsidLimitSpeedActivity.this, (isSuccess) -> {
            ToastUtil.show(SsidLimitSpeedActivity.this, isSuccess ? com.huawei.netopen.common.R.string.delete_success
                    : com.huawei.netopen.common.R.string.delete_failed);
            if (!isSuccess) {
                // The confirm step zeroed both speeds on the shared WifiInfo before the request,
                // so reloading brings back the values held by the view model.
                viewModel.enableLimitSpeed(true, false);
            }
        });
        // This is the first load; the pull-to-refresh and failed-delete reloads pass false as the
        // second flag.
        viewModel.enableLimitSpeed(true, true);
    }

    private void setListener() {
        listView.setOnRefreshListener(TAG, () -> {
            viewModel.enableLimitSpeed(true, false);
        });
        addConfigButton.setOnClickListener((v) -> {
            startActivity(new Intent(SsidLimitSpeedActivity.this, SelectSsidActivity.class));
        });
        // The empty tip's button and the add button lead to the same SSID picker.
        emptyState.setClickListener(() -> {
            startActivity(new Intent(SsidLimitSpeedActivity.this, SelectSsidActivity.class));
        });
    }

    private void updateEmptyState() {
        // This flag is true when there are no configured items (null or empty). The bottom add
        // button is then hidden and the empty tip shows its own add button; otherwise it is the
        // reverse.
        boolean configExist = configItems == null || configItems.isEmpty();
        addConfigButton.setVisibility(configExist ? View.GONE : View.VISIBLE);
        emptyState.setButtonVisible(configExist);
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean isBackgroundWhite, boolean isKeepStatusBarTransparent) {
        super.setStatusBar(com.huawei.netopen.common.R.color.white, isBackgroundWhite, isKeepStatusBarTransparent);
    }

    class SsidConfigViewHolder extends ViewHolder<WifiInfoItem> {
        private final LinearLayout apLimitLayout;
        private final TextView deleteView;
        private final TextView speedView;
        private final TextView apNameView;
        private final TextView macView;

        private final TextView radioTypeView;

        public SsidConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            apLimitLayout = itemView.findViewById(com.huawei.netopen.common.R.id.ap_limit_layout);
            apNameView = itemView.findViewById(com.huawei.netopen.common.R.id.ap_name);
            speedView = itemView.findViewById(com.huawei.netopen.common.R.id.up_down_speed);
            deleteView = itemView.findViewById(com.huawei.netopen.common.R.id.delete_local_config);
            radioTypeView = itemView.findViewById(com.huawei.netopen.common.R.id.tv_radio_type);
            macView = itemView.findViewById(com.huawei.netopen.common.R.id.ap_mac);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position, List<Object> payloads) {
            super.bindViewHolder(recyclerViewAdapter, position, payloads);
            // mItem is the bound WifiInfoItem, available once super.bindViewHolder has run.
            final WifiInfo wifiInfo = mItem.getWifiInfo();

            // A speed of zero or less is shown as the no-limit text; any other value is formatted
            // by WifiSettingHelper.
            String uploadSpeed = wifiInfo.getUpSpeed() <= 0 ? getString(com.huawei.netopen.common.R.string.limit_nolimit)
                    : WifiSettingHelper.formatSpeed(wifiInfo.getUpSpeed());
            String downloadSpeed = wifiInfo.getDownSpeed() <= 0 ? getString(com.huawei.netopen.common.R.string.limit_nolimit)
                    : WifiSettingHelper.formatSpeed(wifiInfo.getDownSpeed());

            apNameView.setText(wifiInfo.getSsid());
            // Upload and download are joined on two lines using the system line separator.
            speedView.setText(getString(com.huawei.netopen.common.R.string.upload) + ": " + uploadSpeed
                    + System.getProperty("line.separator")
                    + getString(com.huawei.netopen.common.R.string.download) + ": " + downloadSpeed);
            // These rows show the radio type instead of a MAC.
            macView.setVisibility(View.GONE);
            radioTypeView.setVisibility(View.VISIBLE);
            radioTypeView.setText(wifiInfo.getRadioType().getValue());

            apLimitLayout.setOnClickListener((view) -> {
                // Opens the same config screen as the add flow, but with addSsid false and the
                // bound WifiInfo to edit.
                Intent intent = new Intent(getActivity(), SsidLimitSpeedConfigActivity.class);
                intent.putExtra("addSsid", false);
                intent.putExtra("wifiInfo", wifiInfo);
                getActivity().startActivity(intent);
            });
            deleteView.setOnClickListener(
                    (view) -> DialogUtil.showCommonDialog(getActivity(), com.huawei.netopen.common.R.string.delete,
                            com.huawei.netopen.common.R.string.delete_tip,
                            new AppCommonDialog.OnClickResultCallback() {
                                @Override
                                public void confirm() {
                                    // Zeroing both speeds on the bound WifiInfo in place is what
                                    // deletion means here; an entry with both speeds at zero is
                                    // filtered out of this list and offered again in
                                    // SelectSsidActivity.
                                    wifiInfo.setUpSpeed(0);
                                    wifiInfo.setDownSpeed(0);
                                    getActivity().viewModel.updateWifiLimit(wifiInfo, true);
                                }
                            }));
        }

        private SsidLimitSpeedActivity getActivity() {
            return SsidLimitSpeedActivity.this;
        }
    }

    /**
     * Adapter item that pairs one WifiInfo with the factory that creates its SsidConfigViewHolder.
     */
    protected static class WifiInfoItem extends ListItem {
        private final WifiInfo wifiInfo;

        public WifiInfoItem(WifiInfo wifiInfo, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.wifiInfo = wifiInfo;
        }

        public WifiInfo getWifiInfo() {
            return wifiInfo;
        }
    }
}
