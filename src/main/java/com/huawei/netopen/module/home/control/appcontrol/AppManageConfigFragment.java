/*
 * Shows the apps of one app class as a selectable list with a select-all checkbox, for use as one
 * tab of AppClassConfigActivity. setAppClass must be called before onCreateView, because it
 * creates the adapter and decides whether the list is grouped by vendor. onCreateView turns the
 * class's apps into items and passes them to refreshItems. selectAll, updateItem and replaceItems
 * each mark the class ON, change items, and send the result back through refreshItems, which keeps
 * items, the adapter data and the checkbox in sync.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppControlItem;
import unnamed.AppManageAdapter;
import unnamed.AppVendorItem;

public class AppManageConfigFragment extends Fragment {
    /**
     * Flat list of the current app items and the source for every rebuild; vendor header rows are
     * never stored here.
     */
    private final List<AppControlItem> items = new ArrayList<>();
    private AppManageClass appClass;
    private AppManageAdapter configAdapter;
    private CheckBox selectAllBox;
    /**
     * True only for the "video" and "download" classes, whose lists are shown grouped by vendor.
     */
    private boolean isVideoOrDownload;

    private void selectAll(boolean selected) {
        // The class is marked ON even when the user deselects everything; AppClassConfigActivity
        // recomputes the flag from the apps on confirm.
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        List<AppControlItem> newItems = new ArrayList<>();
        for (AppControlItem appManageItem : items) {
            if (appManageItem.isSelected() != selected) {
                appManageItem.setSelected(selected);
            }
            newItems.add(appManageItem);
        }
        refreshItems(newItems);
    }

    /**
     * Buckets the items by vendor and emits them in the fixed vendor order, each bucket after a
     * vendor header, keeping the input order inside a bucket; vendors missing from that order are
     * left out, for example [other1, baidu, other2] gives [baidu header, baidu, other header,
     * other1, other2].
     */
    private List<ListItem> buildGroupedItems(List<AppControlItem> items) {
        Map<String, List<AppControlItem>> map = new HashMap<>();
        for (AppControlItem item : items) {
            if (map.containsKey(item.getVendor())) {
                map.get(item.getVendor()).add(item);
            } else {
                List<AppControlItem> list = new ArrayList<>();
                list.add(item);
                map.put(item.getVendor(), list);
            }
        }

        List<ListItem> groupedItems = new ArrayList<>();
        for (String vendor : Arrays.asList("tencent", "bytedance", "baidu", "alibaba", "bittorrent", "other")) {
            if (!map.containsKey(vendor)) {
                continue;
            }

            groupedItems.add(new AppVendorItem(vendor, appClass.getName(), map.get(vendor)));
            groupedItems.addAll(map.get(vendor));
        }
        return groupedItems;
    }

    /**
     * Callers pass a copy rather than this.items itself, because the clear below would empty that
     * list before addAll.
     */
    private void refreshItems(List<AppControlItem> items) {
        this.items.clear();
        this.items.addAll(items);
        if (isVideoOrDownload) {
            configAdapter.setDataList(buildGroupedItems(items));
        } else {
            configAdapter.setDataList(this.items);
        }
        configAdapter.notifyDataSetChanged();
        // The box is checked only when every item is selected, so an empty list also leaves it
        // checked.
        boolean isAll = true;
        for (AppControlItem appManageItem : items) {
            if (!appManageItem.isSelected()) {
                isAll = false;
                break;
            }
        }
        selectAllBox.setChecked(isAll);
    }

    /**
     * Replaces the first item whose app ID matches; if no ID matches, nothing changes.
     */
    private void replaceItem(AppControlItem other) {
        for (int i = 0; i < items.size(); i++) {
            AppControlItem appManageItem = items.get(i);
            if (TextUtils.equals(other.getAppId(), appManageItem.getAppId())) {
                items.set(i, other);
                return;
            }
        }
    }

    public void updateItem(AppControlItem appManageItem) {
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        replaceItem(appManageItem);
        refreshItems(new ArrayList<>(items));
    }

    public void replaceItems(List<AppControlItem> items) {
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        for (AppControlItem item : items) {
            replaceItem(item);
        }
        refreshItems(new ArrayList<>(this.items));
    }

    public AppManageClass getAppClass() {
        return appClass;
    }

    /**
     * Must be called before onCreateView, because it creates the adapter that the view attaches.
     */
    public void setAppClass(AppManageClass appClass) {
        this.configAdapter = new AppManageAdapter(this);
        this.appClass = appClass;
        isVideoOrDownload =
                TextUtils.equals(appClass.getName(), "video") || TextUtils.equals(appClass.getName(), "download");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_manage_class_config, container, false);

        selectAllBox = view.findViewById(R.id.cb_select_all);
        selectAllBox.setOnClickListener(v -> selectAll(selectAllBox.isChecked()));

        RecyclerView recyclerView = view.findViewById(R.id.lv_application);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(configAdapter);
        List<AppControlItem> items = new ArrayList<>();
        for (AppManageClass.App app : appClass.getApp()) {
            AppControlItem appManageItem = new AppControlItem(app, appClass.getName());
            items.add(appManageItem);
        }
        refreshItems(items);
        return view;
    }
}
