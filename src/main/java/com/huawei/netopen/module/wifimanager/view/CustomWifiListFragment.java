/*
 * Lists Wi-Fi networks with pull-to-refresh, backed by a DualBandWifiViewModel scoped to the host
 * activity. onViewCreated builds the views first and then observes the view model. Each list
 * update wraps every WifiInfo in a WifiListItem that shares one holder factory. Each holder hands
 * drawing to a WifiItemViewHolder bound to the view model. A pull asks the view model to reload.
 * Both load results and load errors end the refresh animation, and set errors show a toast and
 * redraw the rows. The add button opens WifiDetailActivity with no network.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.huawei.netopen.module.wifimanager.detail.WifiDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DualBandWifiViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * wifi list fragment
 */
public class CustomWifiListFragment extends Fragment {
    private static final String TAG = CustomWifiListFragment.class.getCanonicalName();

    private RefreshRecyclerView recyclerView;

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    private DualBandWifiViewModel viewModel;

    private PullRefreshAdapter pullRefreshAdapter;


    public CustomWifiListFragment() {
        // The layout goes to the Fragment constructor, so no onCreateView override is needed.
        super(R.layout.activity_custom_wifi_list);
    }

    private void initViews(View mainView) {
        recyclerView = mainView.findViewById(R.id.rv_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows this empty tip when its data list is empty.
        pullRefreshAdapter = new PullRefreshAdapter(new EmptyTipItem(com.huawei.netopen.common.R.string.widget_text_nodata,
            R.drawable.no_wifi_record));
        recyclerView.setAdapter(pullRefreshAdapter);
        // One factory is shared by all WifiListItems; each holder it makes creates a
        // WifiItemViewHolder's view and wraps it.
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<WifiListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                WifiItemViewHolder viewHolder = new WifiItemViewHolder();
                viewHolder.createView(inflater, parent);
                return new WifiListItemViewHolder(viewHolder);
            }
        };
        mainView.findViewById(R.id.btn_add)
            .setOnClickListener(v -> WifiDetailActivity.start(getActivity(), null,
                false)
            );

        // The reload result does not come back here; it arrives through the wifi list live data
        // observed in initViewModel.
        recyclerView.setOnRefreshListener(TAG, () -> this.viewModel.loadWifiList(false));
    }

    private void initViewModel() {
        // Scoped to requireActivity, so the fragment shares the view model and its data with the
        // host activity. This runs after initViews because the observers use recyclerView,
        // pullRefreshAdapter and viewHolderFactory.
        viewModel = new ViewModelProvider(requireActivity())
            .get(DualBandWifiViewModel.class);
        // Observers use the view lifecycle, so they stop when the fragment's view is destroyed and
        // never touch old views.
        viewModel.getWifiListLiveData().observe(getViewLifecycleOwner(), wifiInfos -> {
            recyclerView.onRefreshComplete();
            List<ListItem> wifiList = new ArrayList<>();
            // A null list gives an empty data list, so the empty tip appears.
            if (wifiInfos != null) {
                for (WifiInfo wifiInfo : wifiInfos) {
                    wifiList.add(new WifiListItem(wifiInfo, viewHolderFactory));
                }
            }
            pullRefreshAdapter.setDataList(wifiList);
            pullRefreshAdapter.notifyDataSetChanged();
        });

        viewModel.getLoadErrorLiveData().observe(getViewLifecycleOwner(), v -> recyclerView.onRefreshComplete());

        // An empty code gives the generic failure text, "-4" gets its own message, and any other
        // code is looked up. Every row is then rebound so it redraws from the current data.
        viewModel.getSetErrorLiveData().observe(getViewLifecycleOwner(), errorCode -> {
            if (TextUtils.isEmpty(errorCode)) {
                ToastUtil.show(getContext(), getString(com.huawei.netopen.common.R.string.set_fail));
            } else {
                if (TextUtils.equals(errorCode, "-4")) {
                    ToastUtil.show(getContext(), getString(com.huawei.netopen.common.R.string.toast_error_4));
                } else {
                    ToastUtil.show(getContext(), ErrorCode.getErrorMsg(errorCode));
                }
            }
            pullRefreshAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewModel();
    }

    /**
     * The private wifiInfo is still readable by WifiListItemViewHolder, because both are nested in
     * this class.
     */
    public static class WifiListItem extends ListItem {
        private final WifiInfo wifiInfo;

        public WifiListItem(WifiInfo wifiInfo, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.wifiInfo = wifiInfo;
        }
    }

    /**
     * Non-static so it can reach the fragment's viewModel and getActivity.
     */
    private class WifiListItemViewHolder extends ViewHolder<WifiListItem> {
        WifiItemViewHolder wifiItemView;

        WifiListItemViewHolder(@NonNull WifiItemViewHolder wifiItemView) {
            super(wifiItemView.getView());
            this.wifiItemView = wifiItemView;
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            wifiItemView.setDividerVisible(position == 1);

            WifiInfo wifiInfo = mItem.wifiInfo;
            wifiItemView.bind(viewModel, wifiInfo);
            // The click listener is set again on every bind, so a recycled row opens the network
            // it now shows.
            wifiItemView.setItemClickListener((view, info) ->
                WifiDetailActivity.start(getActivity(), info, false));
        }
    }
}
