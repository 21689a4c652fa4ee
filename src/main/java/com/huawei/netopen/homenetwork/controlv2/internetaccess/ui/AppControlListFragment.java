/*
 * Shows the apps of one type, given by appType, as a checkable list with a select-all box, reading
 * the per-type app map from the activity-scoped AppControlViewModel. The type "video" is handled
 * separately: its apps are grouped into vendor rows with the apps as children, sorted in
 * VENDOR_NAMES order and shown by VideoAppAdapter. Every other type is a flat list in
 * AppListAdapter. Check changes are written into the adapter's own items, and the adapter is then
 * given the list again. This lets getSelectedApps, called by the host activity, read the current
 * flags from the adapter.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppItem;
import unnamed.AppCatalog;
import unnamed.AppListAdapter;
import unnamed.VideoAppAdapter;

public class AppControlListFragment extends Fragment {
    private static final String TAG = AppControlListFragment.class.getSimpleName();

    /**
     * Fixed display order of the vendor rows. groupByVendor only ever produces these four names.
     */
    private static final List<String> VENDOR_NAMES = Collections.unmodifiableList(Arrays.asList(
            "tencent",
            "bytedance",
            "baidu",
            "other"));

    private String appType;

    private CheckBox allSelectBox;

    private AppListAdapter appAdapter;

    private VideoAppAdapter videoAdapter;

    /**
     * Used when the framework recreates the fragment. appType is then null until onCreateView
     * reads it back from the saved state.
     */
    public AppControlListFragment() {
    }

    public AppControlListFragment(String appType) {
        this.appType = appType;
    }

    /**
     * Appends av2 as a child of av1 and copies its checked flag onto av1, so after grouping a
     * vendor row's flag is that of its last merged app. Example: children a (checked) then b
     * (unchecked) leave the row unchecked.
     */
    private void mergeApp(AppItem av1, AppItem av2) {
        av1.setChecked(av2.isChecked());
        List<AppItem> app2subApps = av1.getChildren();
        if (app2subApps == null) {
            app2subApps = new ArrayList<>();
            av1.setChildren(app2subApps);
        }
        app2subApps.add(av2);
    }

    /**
     * Names are lowercased with Locale.ROOT before the catalog lookup, so letter case does not
     * change an app's vendor. Vendors with no apps get no row, and two apps with the same name
     * both become children. HashMap values come in no set order, which is why the caller sorts the
     * result.
     */
    private List<AppItem> groupByVendor(List<AppItem> originApps) {
        Map<String, AppItem> vendorApps = new HashMap<>();
        for (AppItem appItem : originApps) {
            String appName = appItem.getName().toLowerCase(Locale.ROOT);
            // 按品牌分组
            String vendor;
            if (AppCatalog.TENCENT_APPS.contains(appName)) {
                vendor = "tencent";
            } else if (AppCatalog.BYTEDANCE_APPS.contains(appName)) {
                vendor = "bytedance";
            } else if (AppCatalog.BAIDU_APPS.contains(appName)) {
                vendor = "baidu";
            } else {
                vendor = "other";
            }
            AppItem vendorApp = vendorApps.get(vendor);
            if (vendorApp == null) {
                vendorApp = new AppItem();
                vendorApp.setName(vendor);
                vendorApps.put(vendor, vendorApp);
            }
            mergeApp(vendorApp, appItem);
        }
        // 将品牌items转换为列表
        return new ArrayList<>(vendorApps.values());
    }

    /**
     * Null or empty counts as not all selected, so a type with no apps leaves the select-all box
     * unchecked.
     */
    private boolean isAllSelected(List<AppItem> apps) {
        if (apps == null || apps.isEmpty()) {
            return false;
        }
        for (AppItem appItem : apps) {
            if (!appItem.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private void onAppListLoaded(Map<String, List<AppItem>> allApps) {
        List<AppItem> apps = allApps.get(appType);
        // When the map has no entry for this type, the list keeps whatever it showed before.
        if (apps == null) {
            Logger.error(TAG, "app control list is null");
            return;
        }
        if ("video".equals(appType)) {
            List<AppItem> vendorApps = groupByVendor(apps);
            // Example: tencent (index 0) against other (index 3) gives -3, so tencent comes first.
            Collections.sort(vendorApps,
                    (app1, app2) -> VENDOR_NAMES.indexOf(app1.getName()) - VENDOR_NAMES.indexOf(app2.getName()));
            videoAdapter.setApps(vendorApps);
        } else {
            appAdapter.setApps(apps, true);
        }
        // For video the box follows the original apps, which are the vendor rows' children, not
        // the rows themselves.
        allSelectBox.setChecked(isAllSelected(apps));
    }

    private void onAllSelectClicked(View view) {
        // The click has already toggled the box; its new state is then applied to every row.
        allSelectBox.setChecked(allSelectBox.isChecked());
        selectAll(allSelectBox.isChecked());
    }

    private void bindListeners() {
        allSelectBox.setOnClickListener(this::onAllSelectClicked);
        if ("video".equals(appType)) {
            videoAdapter.setOnCheckedChangeListener(this::onVideoChecked);
        } else {
            appAdapter.setOnCheckedChangeListener(this::onAppChecked);
        }
    }

    /**
     * Keeps vendor order, then child order. Rows without children add nothing, and the vendor rows
     * themselves are left out.
     */
    private List<AppItem> flattenChildren(List<AppItem> appItems) {
        List<AppItem> children = new ArrayList<>();
        for (AppItem appItem : appItems) {
            List<AppItem> app2SubApps = appItem.getChildren();
            if (app2SubApps == null || app2SubApps.isEmpty()) {
                continue;
            }
            children.addAll(app2SubApps);
        }
        return children;
    }

    private void selectAll(boolean checked) {
        if ("video".equals(appType)) {
            List<AppItem> videoApps = videoAdapter.getApps();
            for (AppItem appItem : videoApps) {
                appItem.setChecked(checked);
                // Every row here came from groupByVendor, where mergeApp gives each row a non-null
                // children list.
                for (AppItem subAppItem : appItem.getChildren()) {
                    subAppItem.setChecked(checked);
                }
            }
            videoAdapter.setApps(videoApps);
        } else {
            List<AppItem> apps = appAdapter.getApps();
            for (AppItem appItem : apps) {
                appItem.setChecked(checked);
            }
            appAdapter.setApps(apps, true);
        }
    }

    /**
     * Matches by name, so every row sharing the tapped app's name takes the new flag. The
     * select-all box is then recomputed from all rows.
     */
    private void onAppChecked(AppItem appV, boolean checked) {
        List<AppItem> apps = appAdapter.getApps();
        for (AppItem appItem : apps) {
            if (appV.getName().equals(appItem.getName())) {
                appItem.setChecked(checked);
            }
        }
        allSelectBox.setChecked(isAllSelected(apps));
        appAdapter.setApps(apps, true);
    }

    /**
     * A vendor row whose name equals the target's name takes the flag, and so do all of its
     * children.
     */
    private void updateSameApp(List<AppItem> vendorApps, AppItem targetApp, boolean checked) {
        for (AppItem vendorApp : vendorApps) {
            if (!targetApp.getName().equals(vendorApp.getName())) {
                continue;
            }
            vendorApp.setChecked(checked);
            for (AppItem appItem : vendorApp.getChildren()) {
                appItem.setChecked(checked);
            }
        }
    }

    /**
     * A child toggle only refreshes its own vendor row's flag from that row's children. Only a
     * vendor-row toggle cascades to its children, through updateSameApp.
     */
    private void onVideoChecked(AppItem appV, boolean checked, boolean isSubApp) {
        List<AppItem> videoApps = videoAdapter.getApps();
        if (!isSubApp) {
            updateSameApp(videoApps, appV, checked);
        } else {
            appV.setChecked(checked);
            for (AppItem vendorApp : videoApps) {
                List<AppItem> children = vendorApp.getChildren();
                if (children != null && children.contains(appV)) {
                    vendorApp.setChecked(isAllSelected(children));
                }
            }
        }
        // Here the select-all box follows the vendor rows' flags.
        allSelectBox.setChecked(isAllSelected(videoApps));
        videoAdapter.setApps(videoApps);
    }

    /**
     * Returns null until onCreateView has created the adapter for this type; the activity treats
     * null as a page to skip. For video the result is the apps under all vendor rows. For other
     * types it is the adapter's whole list, unchecked rows included.
     */
    public List<AppItem> getSelectedApps() {
        if ("video".equals(appType)) {
            if (videoAdapter != null) {
                return flattenChildren(videoAdapter.getApps());
            }
        } else {
            if (appAdapter != null) {
                return appAdapter.getApps();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation the no-argument constructor leaves appType null. It is read back here
        // because the adapter choice below depends on it.
        if (savedInstanceState != null) {
            appType = savedInstanceState.getString("type");
        }

        View view = inflater.inflate(R.layout.fragment_app_control, container, false);
        allSelectBox = view.findViewById(R.id.all_select);

        RecyclerView appList = view.findViewById(R.id.app_list);
        RecyclerView.ItemAnimator itemAnimator = appList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.z(0L);
        }
        appList.setItemAnimator(itemAnimator);
        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the adapter that matches appType is created and the other stays null. Every later
        // branch on "video" relies on that pairing.
        RecyclerView.Adapter adapter;
        if ("video".equals(appType)) {
            videoAdapter = new VideoAppAdapter(getContext());
            adapter = videoAdapter;
        } else {
            appAdapter = new AppListAdapter(getContext());
            adapter = appAdapter;
        }
        appList.setAdapter(adapter);

        // Activity scope gives this fragment the same ViewModel the host activity loads into.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        AppControlViewModel viewModel = provider.get(AppControlViewModel.class);

        // Tied to the view lifecycle, so updates stop when the view is destroyed. A new view
        // receives the latest map again.
        viewModel.getAppMap().observe(getViewLifecycleOwner(), this::onAppListLoaded);
        // Must follow the adapter creation above, because it registers on whichever adapter now
        // exists.
        bindListeners();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("type", appType);
        super.onSaveInstanceState(outState);
    }
}
