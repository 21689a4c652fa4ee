/*
 * Shows a single-choice list of SSIDs from the given Wi-Fi list and remembers which row was
 * tapped. Rows are built in list order, so the selected position indexes directly into
 * getWifiList(). Each tap updates the stored position and the adapter's highlight, then passes
 * this list's radio type to the optional listener.
 */
package com.huawei.netopen.module.wifimanager.adapter;

import android.view.View;
import android.widget.ListView;

import com.huawei.netopen.common.fragment.BaseFragment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.RadioTypeListener;
import unnamed.WifiSelectAdapter;

/**
 * Fragment listing Wi-Fi SSIDs for single selection
 */
public class WiFiSelectListFragment extends BaseFragment {
    private final List<WifiInfo> wifiList;

    private RadioType radioType;

    /**
     * -1 means nothing is selected. A row tap sets it and clearSelection resets it.
     */
    private int selectedPosition = -1;

    private WifiSelectAdapter adapter;

    private RadioTypeListener listener;

    /**
     * With this constructor radioType and listener stay null, so taps update the selection without
     * notifying anyone.
     */
    public WiFiSelectListFragment(@NonNull List<WifiInfo> wifiList) {
        this.wifiList = wifiList;
    }

    public WiFiSelectListFragment(@NonNull List<WifiInfo> wifiList, @NonNull RadioType radioType,
            @NonNull RadioTypeListener radioTypeListener) {
        this.wifiList = wifiList;
        this.radioType = radioType;
        listener = radioTypeListener;
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        selectedPosition = -1;
        // Before initView has run there is no adapter, so only the stored position is reset.
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public List<WifiInfo> getWifiList() {
        return wifiList;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        ListView listView = rootView.findViewById(R.id.wifi_listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // SSIDs are copied in list order, so row positions match indexes in wifiList. The array is
        // built once, when the view is created.
        String[] wifiListStr = new String[wifiList.size()];
        for (int i = 0; i < wifiList.size(); i++) {
            wifiListStr[i] = wifiList.get(i).getSsid();
        }
        adapter = new WifiSelectAdapter(getContext(), com.huawei.netopen.common.R.layout.dialog_listview_item,
                R.id.tv_select_text, wifiListStr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            // The listener receives only this fragment's radio type, not the position; callers
            // read the position through getSelectedPosition.
            if (listener != null) {
                listener.onRadioTypeChanged(radioType);
            }
        });
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_nfc_wifi_list;
    }
}
