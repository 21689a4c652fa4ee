/*
 * Shows the apps of one app-management class as a checkable list and keeps a select-all box in
 * step with it. The host must call setAppManageClass before the view is created, because that call
 * builds the adapter and sets the class that onCreateView reads. Adapter callbacks send single and
 * bulk changes through onItemUpdated and onItemsUpdated, which swap items in the appItems snapshot
 * by app id and rebuild the list. The "video" and "download" classes are shown grouped under
 * vendor headers, and other classes as a flat list. Any selection change also switches the class's
 * enable status to ON.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppControlItem;
import unnamed.AppManageAdapter;
import unnamed.AppVendorItem;

public class AppManageConfigFragment extends Fragment
{
    private AppManageAdapter adapter;

    private CheckBox selectAllCheckBox;

    private AppManageClass appManageClass;

    private boolean groupByCategory;

    /**
     * Current snapshot of the class's apps. refreshList replaces its contents, and in the flat
     * view this same list is handed to the adapter.
     */
    private final List<AppControlItem> appItems = new ArrayList<>();

    /**
     * Items are changed in place and then copied into a new list, so refreshList can clear
     * appItems without losing them.
     */
    private void setAllAppsEnabled(boolean isEnabled)
    {
        appManageClass.setEnable(AppManageEnableStatus.ON.getValue());

        List<AppControlItem> items = new ArrayList<>();
        for (AppControlItem item : appItems)
        {
            if (item.isSelected() != isEnabled)
            {
                item.setSelected(isEnabled);
            }

            items.add(item);
        }

        refreshList(items);
    }

    /**
     * Buckets items by vendor in a HashMap, then emits the buckets in the fixed order below so the
     * layout does not depend on hash order. Vendors outside those six names get no rows in the
     * grouped view. Each header is given the class name and its vendor's items.
     */
    private List<ListItem> buildGroupedList(List<AppControlItem> appItems)
    {
        Map<String, List<AppControlItem>> categoryToAppItemMap = new HashMap<>();
        for (AppControlItem item : appItems)
        {
            if (categoryToAppItemMap.containsKey(item.getVendor()))
            {
                categoryToAppItemMap.get(item.getVendor()).add(item);
            }
            else
            {
                List<AppControlItem> itemList = new ArrayList<>();
                itemList.add(item);
                categoryToAppItemMap.put(item.getVendor(), itemList);
            }
        }

        // Each category is shown as a header followed by its apps, in this fixed order
        List<ListItem> groupedList = new ArrayList<>();
        for (String category : Arrays.asList("tencent", "bytedance", "baidu", "alibaba", "bittorrent", "other"))
        {
            if (!categoryToAppItemMap.containsKey(category))
            {
                continue;
            }

            groupedList.add(new AppVendorItem(category, appManageClass.getName(), categoryToAppItemMap.get(category)));
            groupedList.addAll(categoryToAppItemMap.get(category));
        }

        return groupedList;
    }

    /**
     * Reads the box's state after the click has already toggled it.
     */
    private void onSelectAllClick(View view)
    {
        setAllAppsEnabled(selectAllCheckBox.isChecked());
    }

    /**
     * Callers pass a separate list, because the clear() below would otherwise empty the input
     * before addAll copies it.
     */
    private void refreshList(List<AppControlItem> appItems)
    {
        this.appItems.clear();
        this.appItems.addAll(appItems);
        // The list is cast raw because the grouped list mixes vendor headers with app items.
        adapter.setDataList((List) (groupByCategory ? buildGroupedList(appItems) : this.appItems));
        adapter.notifyDataSetChanged();

        // Select-all ends up checked only when every app is selected. An empty list leaves it
        // checked, because the loop never runs to clear the flag.
        boolean allEnabled = true;
        for (AppControlItem item : appItems)
        {
            if (!item.isSelected())
            {
                allEnabled = false;
                break;
            }
        }

        selectAllCheckBox.setChecked(allEnabled);
    }

    /**
     * Replaces the first item with the same app id. TextUtils.equals treats two null ids as equal,
     * and an id with no match changes nothing.
     */
    private void replaceItem(AppControlItem updatedItem)
    {
        for (int i = 0; i < appItems.size(); i++)
        {
            AppControlItem item = appItems.get(i);
            if (!TextUtils.equals(updatedItem.getAppId(), item.getAppId()))
            {
                continue;
            }

            appItems.set(i, updatedItem);
            break;
        }
    }

    public void onItemUpdated(AppControlItem updatedItem)
    {
        appManageClass.setEnable(AppManageEnableStatus.ON.getValue());
        replaceItem(updatedItem);
        // Passes a copy so that refreshList's clear() does not wipe the list it reads from.
        refreshList(new ArrayList<>(appItems));
    }

    public void onItemsUpdated(List<AppControlItem> updatedItems)
    {
        appManageClass.setEnable(AppManageEnableStatus.ON.getValue());

        // Each update runs its own linear scan, so n updates over m apps cost up to n·m
        // comparisons.
        for (AppControlItem updatedItem : updatedItems)
        {
            replaceItem(updatedItem);
        }

        refreshList(new ArrayList<>(appItems));
    }

    public AppManageClass getAppManageClass()
    {
        return appManageClass;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_app_manage_class_config, container, false);

        selectAllCheckBox = view.findViewById(R.id.cb_select_all);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClick);

        RecyclerView recyclerView = view.findViewById(R.id.lv_application);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Wraps each App of the class, tagged with the class name, and shows them. This needs
        // appManageClass to have been set beforehand.
        List<AppControlItem> appItems = new ArrayList<>();
        for (AppManageClass.App app : appManageClass.getApp())
        {
            appItems.add(new AppControlItem(app, appManageClass.getName()));
        }

        refreshList(appItems);

        return view;
    }

    public void setAppManageClass(AppManageClass appManageClass)
    {
        // Each call creates a new adapter whose listener sends single-app and multi-app changes
        // back into this fragment.
        adapter = new AppManageAdapter(new AppManageAdapter.AppChangeListener() {
            @Override
            public void onAppSelected(AppControlItem item) {
                onItemUpdated(item);
            }

            @Override
            public void onAppsChanged(List<AppControlItem> items) {
                onItemsUpdated(items);
            }
        });
        this.appManageClass = appManageClass;

        // Only these two class names switch on vendor grouping.
        groupByCategory = TextUtils.equals(appManageClass.getName(), "video") || TextUtils.equals(appManageClass.getName(), "download");
    }
}
