/*
 * Shows the Wi-Fi networks held by the activity-scoped WifiListRefresher in a pull-to-refresh
 * list, with an add button. onViewCreated runs initViews before initObservers, so the list,
 * adapter and holder factory exist before any observer callback uses them. A pull-down asks the
 * view model to reload. New lists come back through getWifiList and rebuild every row, while
 * errors only stop the spinner or show a toast. Tapping a row opens WifiDetailActivity with that
 * network, and the add button opens it with null.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WifiItemView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiListRefresher;

public class CustomWifiListFragment extends Fragment
{
    private static final String TAG = CustomWifiListFragment.class.getName();

    private WifiListRefresher viewModel;

    private PullRefreshAdapter listAdapter;
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;
    private RefreshRecyclerView recyclerView;

    public CustomWifiListFragment()
    {
        super(R.layout.activity_custom_wifi_list);
    }

    /**
     * Subscribes to the view model's list, refresh-error and set-error data, each tied to the view
     * lifecycle so callbacks stop when the view is destroyed.
     */
    private void initObservers()
    {
        // The view model is scoped to the owner returned by requireActivity(), so every screen that asks the
        // same owner gets the same instance and data.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiListRefresher.class);

        viewModel.getWifiList().observe(getViewLifecycleOwner(), this::showWifiList);

        viewModel.getRefreshError().observe(getViewLifecycleOwner(), this::onRefreshFailed);

        viewModel.getSetError().observe(getViewLifecycleOwner(), this::showOperationResult);
    }

    private void initViews(View view)
    {
        recyclerView = view.findViewById(R.id.rv_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        listAdapter = new PullRefreshAdapter(new EmptyTipItem(R.string.widget_text_nodata, R.drawable.no_wifi_record));
        recyclerView.setAdapter(listAdapter);

        // WifiItem的ViewHolder构造方法
        viewHolderFactory = (inflater, parent) -> {
            WifiItemView wifiItemLayout = new WifiItemView();
            wifiItemLayout.inflate(inflater, parent);
            return new WifiItemViewHolder(wifiItemLayout);
        };

        view.findViewById(R.id.btn_add).setOnClickListener(this::onAddClick);

        recyclerView.setOnRefreshListener(TAG, this::refreshList);
    }

    /**
     * 更新列表显示
     *
     * @param wifiInfos 刷新后的wifi信息
     */
    private void showWifiList(List<WifiInfo> wifiInfos)
    {
        // The refresh indicator is stopped first, so it ends even when the new value is null.
        recyclerView.onRefreshComplete();

        List<ListItem> list = new ArrayList<>();
        // A null list is treated as no networks and clears the rows instead of throwing.
        if (wifiInfos != null)
        {
            for (WifiInfo wifiInfo : wifiInfos)
            {
                list.add(new WifiInfoItem(wifiInfo, viewHolderFactory));
            }
        }

        // The whole data set is replaced and fully redrawn on each update, with no diffing against
        // the old rows.
        listAdapter.setDataList(list);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 处理列表刷新失败的情况
     *
     * @param error 错误消息
     */
    private void onRefreshFailed(String error)
    {
        recyclerView.onRefreshComplete();
    }

    /**
     * Maps a set error to a toast: an empty string gives the generic failure text, exactly "-4"
     * gives its own string, and any other code goes through ErrorMessageUtil.
     */
    private void showOperationResult(String error)
    {
        if (TextUtils.isEmpty(error))
        {
            ToastUtil.show(getContext(), getString(R.string.set_fail));
        }
        else if (TextUtils.equals(error, "-4"))
        {
            ToastUtil.show(getContext(), getString(R.string.toast_error_4));
        }
        else
        {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(error));
        }

        // Every row is rebound after the toast so the item views draw again from their bound data.
        listAdapter.notifyDataSetChanged();
    }

    private void onAddClick(View view)
    {
        WifiDetailActivity.start(getActivity(), null, false);
    }

    /**
     * 刷新wifi列表
     */
    private void refreshList()
    {
        // The result arrives later through the getWifiList or getRefreshError observers, not as a
        // return value.
        viewModel.refresh(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        initObservers();
    }

    /**
     * Wifi信息的列表项
     */
    public static class WifiInfoItem extends ListItem
    {
        private final WifiInfo wifiInfo;

        public WifiInfoItem(WifiInfo wifiInfo, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory)
        {
            super(viewHolderFactory);
            this.wifiInfo = wifiInfo;
        }
    }

    /**
     * An inner, non-static class, so binding can reach the fragment's viewModel and getActivity.
     */
    private class WifiItemViewHolder extends ViewHolder<WifiInfoItem>
    {
        WifiItemView itemLayout;

        WifiItemViewHolder(@NonNull WifiItemView itemLayout)
        {
            super(itemLayout.getView());
            this.itemLayout = itemLayout;
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position,
                List<Object> diffPayloadList)
        {
            super.bindViewHolder(adapter, position, diffPayloadList);

            // The first-item flag is set only when the adapter position is exactly 1.
            itemLayout.setFirstItem(position == 1);
            WifiInfo wifiInfo = mItem.wifiInfo;
            itemLayout.bind(viewModel, wifiInfo);
            // The click listener is set again on every bind because holders are recycled across
            // different networks.
            itemLayout.setOnItemClickListener(this::onItemClick);
        }

        private void onItemClick(View view, WifiInfo wifiInfo)
        {
            WifiDetailActivity.start(getActivity(), wifiInfo, false);
        }
    }
}
