/*
 * Fragment that lists the albums of one type in a grid, fed by the album stream from
 * TransferManager. onViewCreated builds the adapter and grid manager first, because loadAlbums
 * writes to both. Each emitted list is filtered by albumType, compared with the last list shown,
 * and pushed to the adapter only when it differs. The span count also changes with whether the
 * list is empty. Album clicks are forwarded only when the host is an AddToPersonalAlbumActivity.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.AddToAlbumBinding;
import unnamed.AlbumListAdapter;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.TransferManager;

public class AddToAlbumFragment extends Fragment {

    private static final String logTag = "AddToAlbumFragment";
    /* album type */
    private int albumType;

    /* fragment binding */
    private AddToAlbumBinding binding;

    /* activity */
    private FragmentActivity activity;

    /* recycler view adapter */
    private AlbumAdapter adapter;

    /* layout manager */
    private GridLayoutMgr layoutManager;

    /* album count */
    private int albumCount;

    /* albums last passed to the adapter */
    private List<AlbumEntity> shownAlbums;

    /**
     * A fragment recreated through this constructor keeps albumType at 0, so it shows normal
     * albums.
     */
    public AddToAlbumFragment() {
        // needed
    }

    public AddToAlbumFragment(int albumType) {
        this.albumType = albumType;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host is not a FragmentActivity, this cast throws a ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = AddToAlbumBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        loadAlbums();
    }

    private void setupRecyclerView() {

        // init header view
        binding.refreshLayout.setHeaderView(new NasHeaderView(activity));
        binding.refreshLayout.setOnRefreshListener(logTag, null);

        layoutManager = new GridLayoutMgr(activity, 1);
        adapter = new AlbumListAdapter(activity, albumType, false);
        binding.albumRecyclerView.setLayoutManager(layoutManager);
        binding.albumRecyclerView.setAdapter(adapter);
    }

    private void loadAlbums() {
        TransferManager transferManager = new TransferManager();
        // The observer is bound to the view lifecycle, so updates stop when this fragment's view
        // is destroyed.
        transferManager.observeAlbums(getViewLifecycleOwner(), albums -> {
            // Only albums whose type equals this fragment's albumType are kept.
            List<AlbumEntity> file = albums.stream().filter(album -> album.getAlbumType() == albumType).collect(Collectors.toList());
            // The list is only redrawn when its content changes.
            if (albumCount != 0 && file.equals(shownAlbums)) {
                return;
            }
            LogUtils.logVerbose(logTag, "albumCount:" + albumCount + ",list size:" + file.size());
            // These fields are updated before setAlbums, so the next emission compares against
            // this list. For example, 0 albums gives 1 column and 3 albums give 2.
            albumCount = file.size();
            shownAlbums = file;
            adapter.setAlbums(file);
            // If there is no album, need set the span count to 1
            layoutManager.setSpanCount(albumCount == 0 ? 1 : 2);
        }, false, -1);

        // A host of any other type leaves clicks with no effect.
        adapter.setClickListener(album -> {
            if (activity instanceof AddToPersonalAlbumActivity) {
                ((AddToPersonalAlbumActivity) activity).onAlbumClick(album);
            }
        });
    }

    /**
     * album click listener
     */
    public interface AlbumClickListener {
        /**
         * click album
         *
         * @param album album info
         */
        void onAlbumClick(AlbumEntity album);
    }
}
