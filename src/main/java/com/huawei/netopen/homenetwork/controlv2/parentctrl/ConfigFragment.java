/*
 * Lists and edits the apps of one category of an AppControlConfig. setup must run before the view
 * is built, since building reads the adapter, config and category it sets. A list comes from the
 * config when the view is built, or later through loadData. Unknown-type apps are dropped, the
 * rest are sorted by the category's ranking, and video apps are also grouped by vendor behind
 * headers. Changes passed to setAllAppsSelected, onAppItemChanged or replaceAppItems update the
 * in-memory list and push it through config.saveAppItems, then show it again.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigFragment extends Fragment {
    private static final String TAG = ConfigFragment.class.getSimpleName();

    private AppListAdapter adapter;
    /**
     * Working copy that is shown, edited and saved; showApps replaces it with a new list each
     * time, and it is null until then.
     */
    private List<AppItem> appItems;
    private String category;
    private boolean isVideoCategory;

    private HwSwitch selectAllSwitch;
    private AppControlConfig config;

    /**
     * Walks from the end so removing an item does not shift the ones still to check. The list
     * passed in is changed in place and returned, so the caller's list loses null and type-0 items
     * too.
     */
    private List<AppItem> filterUnknownApps(List<AppItem> appItems) {
        for (int i = appItems.size() - 1; i >= 0; i--) {
            AppItem appItem = appItems.get(i);
            if (appItem == null || appItem.getAppType(BaseApplication.getInstance()) == 0) {
                Logger.warn(TAG, "Removing UNKNOWN app %s", appItem == null ? "" : appItem.getName());
                appItems.remove(i);
            }
        }
        return appItems;
    }

    /**
     * Built in initViews from the category, before showApps first runs; both sorting paths need it
     * set.
     */
    private Comparator<AppItem> comparator;

    private Comparator<AppItem> createComparator() {
        Map<String, Integer> map = new HashMap<>();
        map.put("game", R.array.game);
        map.put("video", R.array.video);
        map.put("social", R.array.social);
        map.put("payment", R.array.payment);
        map.put("office", R.array.office);
        map.put("education", R.array.education);

        Integer id = map.get(category);
        // Categories with no ranking array, such as "appstore", get an empty list, so every app
        // ties and sorting is by name alone.
        final List<String> topAppList = Arrays.asList(id != null ? getResources().getStringArray(id) : new String[0]);

        return (AppItem app1, AppItem app2) -> {
            int app1Index = topAppList.indexOf(app1.getName().toLowerCase(Locale.ENGLISH));
            int app2Index = topAppList.indexOf(app2.getName().toLowerCase(Locale.ENGLISH));
            // Apps missing from the ranking get index size, so they sort after all ranked ones.
            // For example, with ranking [x, y], "X" gets 0, "Y" gets 1 and "Zed" gets 2, giving X,
            // Y, Zed. Equal indexes fall back to case-sensitive name order.
            app1Index = app1Index < 0 ? topAppList.size() : app1Index;
            app2Index = app2Index < 0 ? topAppList.size() : app2Index;
            if (app1Index != app2Index) {
                return app1Index - app2Index;
            } else {
                return app1.getName().compareTo(app2.getName());
            }
        };
    }

    private List<ListItem> groupByVendor(List<AppItem> appItems) {
        // 将各个厂商的 appItems 按照厂商分组
        Map<String, List<AppItem>> groupMap = new HashMap<>();
        for (AppItem appItem : appItems) {
            String category = appItem.getVendor();
            // A null or empty vendor is grouped as "other".
            String vendor = TextUtils.isEmpty(appItem.getVendor()) ? "other" : category;
            List<AppItem> apps = groupMap.get(vendor);
            if (apps == null) {
                apps = new ArrayList<>();
                groupMap.put(vendor, apps);
            }
            apps.add(appItem);
        }

        // 将分组列表按照腾讯字节百度厂商顺序生成
        String[] vendors = {"tencent", "bytedance", "baidu", "other"};
        List<ListItem> listItems = new ArrayList<>();
        for (String vendor : vendors) {
            List<AppItem> apps = groupMap.get(vendor);
            // 按分类内顺序对 APP 排序
            if (apps != null && !apps.isEmpty()) {
                Collections.sort(apps, comparator);
                // Each non-empty group becomes a header followed by its sorted apps.
                listItems.add(new AppGroupHeader(vendor, category, apps));
                listItems.addAll(apps);
            }
        }
        return listItems;
    }

    /**
     * Skips the waiting screen when the fragment has no activity, e.g. when a callback arrives
     * after it was detached.
     */
    private void hideLoading() {
        UIActivity activity = (UIActivity) getActivity();
        if (activity != null) {
            activity.dismissWaitingScreen();
        }
    }

    /**
     * Relies on setup: the adapter bound here, the config and the category all come from it.
     */
    private void initViews(View view) {
        // 整个分类全选开关
        selectAllSwitch = view.findViewById(R.id.sw_select_all);
        selectAllSwitch.setOnClickListener(this::onSelectAllClick);

        // 应用列表
        RecyclerView recyclerView = view.findViewById(R.id.lv_application);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        comparator = createComparator();
        showApps(config.getAppItems(category));
    }

    private void onSelectAllClick(View view) {
        boolean isChecked = selectAllSwitch.isChecked();
        selectAllSwitch.setChecked(isChecked);
        adapter.setAllSelected(isChecked);
    }

    private void showApps(List<AppItem> allApps) {
        // filterUnknownApps edits allApps in place, so the vendor grouping and the select-all
        // check below also see the filtered list, while appItems is a separate copy.
        appItems = new ArrayList<>(filterUnknownApps(allApps));

        if (isVideoCategory) {
            // 视频按照厂商归类显示
            adapter.setDataList(groupByVendor(allApps));
        } else {
            // 按分类内顺序对 APP 排序
            Collections.sort(appItems, comparator);
            adapter.setDataList(appItems);
        }

        adapter.notifyDataSetChanged();

        // Select-all turns on only if every remaining app is selected, and an empty list also
        // leaves it on.
        boolean isAllAppsSelected = true;
        for (AppItem appItem : allApps) {
            if (!appItem.isSelected()) {
                isAllAppsSelected = false;
                break;
            }
        }
        selectAllSwitch.setChecked(isAllAppsSelected);
    }

    /**
     * Matches by name only and replaces the first hit; when no item has that name it logs and
     * returns false, so callers push nothing.
     */
    private boolean replaceAppItem(AppItem newAppItem) {
        for (int i = 0; i < appItems.size(); i++) {
            AppItem appItem = appItems.get(i);
            if (TextUtils.equals(newAppItem.getName(), appItem.getName())) {
                appItems.set(i, newAppItem);
                return true;
            }
        }
        Logger.error(TAG, "AppItem not found %s.", newAppItem.toString());
        return false;
    }

    private void pushConfigToDevice() {
        Logger.verbose(TAG, "setDataToOnt.");
        showLoading();
        // On success the current appItems is shown again, which filters and re-sorts it. On
        // failure only the waiting screen is dismissed, and the in-memory edits stay as they are.
        config.saveAppItems(category, appItems, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                hideLoading();
                Logger.verbose(TAG, "setDataToOnt success.");
                showApps(appItems);
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                Logger.error(TAG, "setDataToOnt.", e);
            }
        });
    }

    private void showLoading() {
        UIActivity activity = (UIActivity) getActivity();
        if (activity != null) {
            activity.showWaitingScreen();
        }
    }

    /**
     * Does nothing before any list has been shown, and sends nothing when every item already had
     * the wanted state.
     */
    void setAllAppsSelected(boolean isSelected) {
        if (appItems == null) {
            return;
        }
        boolean changed = false;
        for (AppItem appItem : appItems) {
            if (isSelected != appItem.isSelected()) {
                appItem.setSelected(isSelected);
                changed = true;
            }
        }
        if (!changed) {
            return;
        }
        pushConfigToDevice();
    }

    void onAppItemChanged(AppItem newAppItem) {
        if (replaceAppItem(newAppItem)) {
            pushConfigToDevice();
        }
    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_class_config, container, false);
        initViews(view);
        return view;
    }

    /**
     * Pushes once for the whole batch, and only if at least one name matched.
     */
    void replaceAppItems(List<AppItem> newAppItems) {
        boolean isListChanged = false;
        for (AppItem newAppItem : newAppItems) {
            if (replaceAppItem(newAppItem)) {
                isListChanged = true;
            }
        }
        if (isListChanged) {
            pushConfigToDevice();
        }
    }

    /**
     * The waiting screen stays up until one of the two callbacks runs.
     */
    public void loadData() {
        Logger.verbose(TAG, "requestData.");
        showLoading();
        config.requestAppItems(category, new Callback<List<AppItem>>() {
            @Override
            public void handle(List<AppItem> appItems) {
                hideLoading();
                Logger.verbose(TAG, "requestData success.");
                showApps(appItems);
            }

            @Override
            public void exception(ActionException e) {
                hideLoading();
                Logger.error(TAG, "requestData.", e);
            }
        });
    }

    /**
     * Makes a new adapter on each call, then stores the config and category; only the exact key
     * "video" turns on vendor grouping.
     */
    public void setup(AppControlConfig config, String category) {
        adapter = new AppListAdapter(this);
        this.config = config;
        this.category = category;
        isVideoCategory = TextUtils.equals(category, "video");
    }
}
