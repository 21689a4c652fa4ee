/*
 * Shows preset simulation house layouts in a two-column grid and loads further pages from the
 * maintenance SDK as the user scrolls. A caller passes the first page through setHouses and the
 * query through setQueryParam. When that first page holds a full 20 items, a scroll listener is
 * attached. The listener requests the next page, with the offset set to the number of items
 * already loaded, and appends the results. It detaches itself once a short page arrives. Tapping
 * an item opens WiFiSimulationActivity with the house passed as a serializable extra.
 */
package com.huawei.netopen.module.tools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.activity.WiFiSimulationActivity;
import com.huawei.netopen.module.tools.entry.House;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimulationHouseAdapter;
import androidx.annotation.NonNull;

/**
 * 预置仿真户型列表
 *
 */
public class PresetSimulationHouseFragment extends BaseFragment {
    private static final int SPAN_COUNT = 2; // 显示的列数

    private static final String TAG = PresetSimulationHouseFragment.class.getCanonicalName();

    /**
     * Keeps every item loaded so far, in the same order as the adapter's data, and is returned by
     * getHouses.
     */
    private final List<WiFiSimulationHouseInfo> houses = new ArrayList<>();

    private SimulationHouseAdapter adapter;

    /**
     * True from the moment a page request is sent until its callback runs, so scrolling cannot
     * start overlapping requests.
     */
    private boolean isLoading;

    private QueryHouseTypeMapParam queryParam;

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    private final ScrollListener scrollListener = new ScrollListener();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_preset_simulation_house_list, container,
                false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        adapter = new SimulationHouseAdapter(getContext());
        // Each clicked item is wrapped in a House, because the extra must be Serializable.
        adapter.setOnItemClickListener(pkg -> {
            Intent intent = new Intent(getContext(), WiFiSimulationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("simulationHouse", new House(pkg));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        recyclerView = view.findViewById(R.id.lv_house);
        layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setQueryParam(QueryHouseTypeMapParam queryParam) {
        this.queryParam = queryParam;
    }

    /**
     * The adapter and recyclerView are created in onCreateView, so this must be called after the
     * view exists.
     */
    public void setHouses(@NonNull List<WiFiSimulationHouseInfo> houses) {
        this.houses.clear();
        this.houses.addAll(houses);

        // 数据满一页才添加滑动监听器
        if (houses.size() == 20) {
            // Twenty is the page size; the same threshold in the callback below decides when
            // paging stops. A shorter first page means there is nothing more to fetch, so no
            // listener is added.
            recyclerView.addOnScrollListener(scrollListener);
        }
        adapter.setData(houses);
    }

    public void appendHouses(@NonNull List<WiFiSimulationHouseInfo> houses) {
        this.houses.addAll(houses);
        adapter.addData(houses);
    }

    public SimulationHouseAdapter getAdapter() {
        return adapter;
    }

    public List<WiFiSimulationHouseInfo> getHouses() {
        return houses;
    }

    public QueryHouseTypeMapParam getQueryParam() {
        return queryParam;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // lastVisibleItemPosition actually holds the first visible position. The trigger fires
            // when the visible window reaches the end of the data. For example, with 20 items, 6
            // child views and first visible position 14, the check 20 - 6 = 14 <= 14 starts a
            // load.
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = adapter.getData().size();
            int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // The in-flight check comes before the end-of-list check, so repeated scroll events
            // during a request only log a message.
            if (isLoading) {
                Logger.info(TAG, "refreshing in progress");
                return;
            }
            if ((totalItemCount - visibleItemCount) <= lastVisibleItemPosition
                    && queryParam != null) {
                showLoading();
                isLoading = true;
                // The offset equals the count already loaded. It is 20 for the second page, then
                // 40, and so on.
                queryParam.setOffset(adapter.getData().size());
                ModuleFactory.getMaintenanceSDKService()
                        .queryHouseTypeMap(queryParam, new Callback<List<WiFiSimulationHouseInfo> >() {
                            @Override
                            public void handle(List<WiFiSimulationHouseInfo> obj) {
                                Logger.info(TAG, "refresh success");

                                isLoading = false;
                                dismissLoading();

                                // A page shorter than 20 items, including an empty one, is treated
                                // as the last page. Its items are appended, then the listener is
                                // removed so no further requests are made.
                                if (obj.isEmpty() || obj.size() < 20) {
                                    if (!obj.isEmpty()) {
                                        appendHouses(obj);
                                    }
                                    PresetSimulationHouseFragment.this.recyclerView.removeOnScrollListener(scrollListener);
                                    ToastUtil.show(getContext(), com.huawei.netopen.common.R.string.no_more_data);
                                    return;
                                }
                                appendHouses(obj);
                            }

                            @Override
                            public void exception(ActionException e) {
                                // On failure the listener stays attached, so a later scroll near
                                // the end retries the same offset.
                                isLoading = false;

                                Logger.error(TAG, "failed to queryHouseTypeMap", e);
                                ToastUtil.show(getContext(), R.string.data_load_failed);

                                dismissLoading();
                            }
                        });
            }
        }
    }
}
