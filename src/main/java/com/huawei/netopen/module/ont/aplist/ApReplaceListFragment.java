/*
 * Shows the AP replacement tasks in a pull-to-refresh list. queryReplaceList fetches the tasks
 * through the maintenance SDK, refreshAdapterData rebuilds replaceItems sorted newest first, and
 * refreshAdapter pushes that list to the adapter and, when the host is ApListActivity, reports the
 * task count to it. A query runs when the view is created, on each resume and on each pull, and
 * items call deleteTask after the server removes a task.
 */
package com.huawei.netopen.module.ont.aplist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.ApListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SensitiveLogger;

public class ApReplaceListFragment extends Fragment {
    private static final String TAG = "ApReplaceListFragment";
    private PullRefreshAdapter apReplaceListAdapter;

    private RefreshRecyclerView mRecyclerView;

    /**
     * Rebuilt in place on every query and trimmed by deleteTask; the same list is handed to the
     * adapter each time.
     */
    List<ApReplaceItem> replaceItems=new ArrayList<>();

    /**
     * isRefresh is true only for a pull, and only then is the refresh spinner stopped; an empty
     * filter list is sent with the query.
     */
    private void queryReplaceList(boolean isRefresh) {
        ModuleFactory.getMaintenanceSDKService().queryReplaceEdgeOntList(AppSharedPreferences.getString("mac"),
                Collections.emptyList(), new Callback<List<ReplaceEdgeOntInfo>>() {
                    @Override
                    public void handle(List<ReplaceEdgeOntInfo> replaceEdgeOntInfoList) {
                        refreshAdapterData(replaceEdgeOntInfoList);

                        if (isRefresh) {
                            mRecyclerView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void exception(ActionException e) {
                        SensitiveLogger.errorFormat(TAG, "queryReplaceList exception: %s ", e.toString());
                        // A failed query clears the list, so the adapter's empty tip replaces any
                        // old rows.
                        refreshAdapterData(Collections.emptyList());
                        if (isRefresh) {
                            mRecyclerView.onRefreshComplete();
                        }
                    }
                });


    }

    /**
     * The count goes to the host activity before the adapter is updated, and only when the host is
     * ApListActivity.
     */
    private void refreshAdapter() {
        if (getActivity() instanceof ApListActivity) {
            ((ApListActivity) getActivity()).refreshReplaceApListNum(replaceItems.size());
        }
        apReplaceListAdapter.setDataList(replaceItems);
        apReplaceListAdapter.notifyDataSetChanged();
    }

    /**
     * A null result is handled like an empty one: the list ends up cleared.
     */
    private void refreshAdapterData(List<ReplaceEdgeOntInfo> replaceEdgeOntInfoList) {
        replaceItems.clear();
        if (replaceEdgeOntInfoList != null) {
            for (ReplaceEdgeOntInfo replaceEdgeOntInfo : replaceEdgeOntInfoList) {
                ApReplaceItem item = new ApReplaceItem(replaceEdgeOntInfo, this);
                replaceItems.add(item);
            }
        }
        //创建时间从后到前
        Collections.sort(replaceItems, (o1, o2) -> Long.compare(o2.getReplaceEdgeOntInfo().getCreateTime(),
                o1.getReplaceEdgeOntInfo().getCreateTime()));
        refreshAdapter();
    }

    /**
     * Removes every item whose task id matches, using the iterator so removal during the walk is
     * allowed; the adapter is refreshed even when nothing matched.
     */
    public void deleteTask(String taskId) {
        Iterator<ApReplaceItem> iterator = replaceItems.iterator();
        while (iterator.hasNext()) {
            ApReplaceItem next = iterator.next();
            if (TextUtils.equals(next.getReplaceEdgeOntInfo().getTaskId(), taskId)) {
                iterator.remove();
            }
        }
        refreshAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Adapter and view are set up before the first query so its callback has both to work on.
        apReplaceListAdapter = new PullRefreshAdapter(new EmptyTipItem(R.string.ap_change_list_empty_tip,
                com.huawei.netopen.common.R.drawable.no_record));
        View rootView = inflater.inflate(R.layout.fragment_replace_ap_list, container, false);
        mRecyclerView = rootView.findViewById(R.id.lv_ap_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(apReplaceListAdapter);
        // 请求下拉回调
        mRecyclerView.setOnRefreshListener(getClass().getSimpleName(), () -> queryReplaceList(true));
        // On first display onResume also queries, so two requests are sent.
        queryReplaceList(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, picking up state changes made
        // elsewhere.
        queryReplaceList(false);
    }
}
