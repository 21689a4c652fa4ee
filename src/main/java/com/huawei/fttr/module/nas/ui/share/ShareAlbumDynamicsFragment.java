/*
 * Lists the activity events of one shared album in a grouped four-column grid with
 * pull-to-refresh. The album comes from the hosting ShareAlbumShowActivity. The list comes from
 * the NasDynamicManager singleton's LiveData, which is refreshed on view creation, on pull, and on
 * DYNAMIC_CHANGE or UPDATE_MEDIA_DB events. Whether the list is empty is posted as
 * ALBUM_SHOW_EMPTY and kept in emptyShown.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.GroupedGridLayoutManager;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import java.beans.PropertyChangeListener;
import java.util.List;

import unnamed.LogUtils;
import unnamed.NasDynamicManager;
import androidx.annotation.NonNull;
import unnamed.EventBus;
import unnamed.ShareDynamicsAdapter;
import androidx.annotation.Nullable;
import unnamed.FragmentShareAlbumDynamicsBinding;

public class ShareAlbumDynamicsFragment extends Fragment {

    public static final String TAG = "ShareAlbumDynamicsFragment";

    public static final int MSG_REFRESH = 1000;

    public FragmentShareAlbumDynamicsBinding binding;

    public ShareDynamicsAdapter dynamicsAdapter;

    /**
     * A process-wide singleton, so its LiveData may carry lists for other albums; the observer
     * checks the album id.
     */
    public NasDynamicManager dynamicsViewModel = NasDynamicManager.getInstance();

    public AlbumEntity album;

    public PropertyChangeListener changeListener;

    public Handler handler;

    public boolean emptyShown;

    public NasRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public NasRefreshLayout refreshLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a ShareAlbumShowActivity, or this cast throws.
        album = ((ShareAlbumShowActivity)context).getAlbum();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareAlbumDynamicsBinding.inflate(inflater, container, false);
        refreshLayout = binding.refreshLayout;
        // initAdapter must run before initObservers, because the observer writes into
        // dynamicsAdapter.
        initAdapter();
        initObservers();
        return binding.getRoot();
    }

    public final void refreshData() {
        DbSyncController.getInstance().updateDate();
        dynamicsViewModel.refreshDynamicList(album.getAlbumId(), true);
        Message msg = new Message();
        msg.what = MSG_REFRESH;
        // The delayed message stops the refresh spinner after one second even if no new list is
        // emitted.
        handler.sendMessageDelayed(msg, 1000);
    }

    public final void initObservers() {
        dynamicsViewModel.getDynamicsLiveData().observe(getViewLifecycleOwner(), dynamicsInfoEntities -> {
            LogUtils.logVerbose(TAG, "dynamicsInfoEntities size is " + dynamicsInfoEntities.size());
            binding.refreshLayout.finishRefresh();
            if (!dynamicsInfoEntities.isEmpty()) {
                // A non-empty list for another album is ignored, while an empty list is taken as
                // this album being empty whichever album it came from.
                if (dynamicsInfoEntities.get(0).getOpInfo().getAlbumId() == album.getAlbumId()) {
                    EventBus.getInstance().post(EventId.ALBUM_SHOW_EMPTY, false);
                    dynamicsAdapter.setDynamicsList(dynamicsInfoEntities);
                    emptyShown = false;
                }
            } else {
                emptyShown = true;
                EventBus.getInstance().post(EventId.ALBUM_SHOW_EMPTY, true);
                dynamicsAdapter.setDynamicsList((List) null);
            }
        });
        dynamicsViewModel.refreshDynamicList(album.getAlbumId(), true);
        // Removing the previous listener before adding the new one keeps a single registration
        // when the view is created again.
        EventBus.getInstance().removeListener(EventId.DYNAMIC_CHANGE, changeListener);
        EventBus.getInstance().removeListener(EventId.UPDATE_MEDIA_DB, changeListener);
        changeListener = event -> {
            dynamicsViewModel.refreshDynamicList(album.getAlbumId(), false);
        };
        EventBus.getInstance().addListener(EventId.DYNAMIC_CHANGE, changeListener);
        EventBus.getInstance().addListener(EventId.UPDATE_MEDIA_DB, changeListener);

        // Created after the refresh listener's owner view exists; refreshData relies on this
        // handler, so pulls only work once initObservers has run.
        handler = new Handler(msg -> {
            if (msg.what == MSG_REFRESH) {
                binding.refreshLayout.finishRefresh();
            }
            return false;
        });

        binding.refreshLayout.setHeaderView(new NasHeaderView(getContext()));
        binding.refreshLayout.setOnRefreshListener(TAG, this::refreshData);
    }

    public final void initAdapter() {
        dynamicsAdapter = new ShareDynamicsAdapter(getActivity(), false, album.getAlbumId());
        binding.recyclerView.setAdapter(dynamicsAdapter);
        GroupedGridLayoutManager gridLayoutManager =
                new GroupedGridLayoutManager(getContext(), 4, dynamicsAdapter);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are static disposables of the shared managers, so clearing them drops every
        // subscription they hold, not only this fragment's.
        DbSyncController.getDisposables().clear();
        NasDynamicManager.getDisposables().clear();
        EventBus.getInstance().removeListener(EventId.DYNAMIC_CHANGE, changeListener);
        EventBus.getInstance().removeListener(EventId.UPDATE_MEDIA_DB, changeListener);
    }

    public boolean isEmptyShown() {
        return emptyShown;
    }
}
