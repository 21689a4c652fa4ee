/*
 * Shows the files of one shared album in a four-column grid that is fed paging data from
 * ShareAlbumViewModel. onAttach takes the album from the host ShareAlbumShowActivity, and
 * onCreateView then builds the grid and adapter before it starts observing the album's files. A
 * pull-to-refresh asks DbSyncController to update and posts a delayed message that ends the
 * refresh. The refresh also ends whenever a new page of data arrives, whichever happens first.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumShowAdapter;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.ShareAlbumViewModel;
import unnamed.FragmentTimeAxisDetailBinding;
import androidx.annotation.Nullable;

/**
 * 相册详情页
 *
 */
public class TimeAxisDetailFragment extends Fragment {

    public static final String TAG = "TimeAxisDetailFragment";

    /**
     * Message code that refreshHandler reacts to by ending the pull-to-refresh animation.
     */
    public static final int MSG_REFRESH = 1000;

    public FragmentActivity activity;

    /**
     * 数据库操作类
     */
    public ShareAlbumViewModel albumRepository;

    /**
     * 界面
     */
    public FragmentTimeAxisDetailBinding binding;

    /**
     * 适配器
     */
    public AlbumShowAdapter adapter;

    /**
     * Id为albumId的相册
     */
    public AlbumEntity album;

    /**
     * 刷新控件
     */
    public NasRefreshLayout refreshLayout;

    public Handler refreshHandler;

    public TimeAxisDetailFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        // The cast fails if the host is any other activity; album must be set here because
        // initRecyclerView and initObservers both read its id.
        album = ((ShareAlbumShowActivity) context).getAlbum();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumRepository = ShareAlbumViewModel.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentTimeAxisDetailBinding.inflate(inflater, container, false);
        refreshLayout = binding.refreshLayout;
        // 初始化RecyclerView
        initRecyclerView();
        // This runs after initRecyclerView because the observer submits data to adapter, which
        // must already exist.
        initObservers();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // This clears the collection returned by DbSyncController.getDisposables(), so every
        // subscription held there is disposed, not only those of this fragment.
        DbSyncController.getDisposables().clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This rebinds every visible item on each resume.
        adapter.notifyDataSetChanged();
    }

    public final void setupGridLayout(RecyclerView recyclerView) {
        // Each item's span comes straight from adapter.viewTypeAt; for example, a value of 4 fills
        // a whole row of this 4-span grid and a value of 1 takes one column.
        final GridLayoutManager gridLayoutManager = new GridLayoutMgr(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.viewTypeAt(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 初始化监听对象
     */
    public final void initObservers() {
        // The LiveData is tied to the view lifecycle, so the observer is dropped when the view is
        // destroyed, while submitData is scoped to the fragment's own lifecycle.
        albumRepository.getNasFilesByAlbumId(album.getAlbumId())
                .observe(getViewLifecycleOwner(), pagingData -> {
                    LogUtils.logVerbose(TAG, "AlbumId:" + album.getAlbumId());
                    // 数据库有变化就结束刷新 无论是否有数据
                    binding.refreshLayout.finishRefresh();
                    adapter.submitData(getLifecycle(), pagingData);
                });

        // A Handler built without a Looper uses the current thread's looper, which is the main
        // thread here; returning false passes the message on to the Handler's own handleMessage.
        refreshHandler = new Handler(msg -> {
            if (msg.what == MSG_REFRESH) {
                binding.refreshLayout.finishRefresh();
            }
            return false;
        });
        binding.refreshLayout.setHeaderView(new NasHeaderView(activity));
        // The listener is registered under TAG as its key.
        binding.refreshLayout.setOnRefreshListener(TAG, this::scheduleRefresh);
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        setupGridLayout(binding.recyclerView);
        adapter = new AlbumShowAdapter(activity, album.getAlbumId());
        binding.recyclerView.setAdapter(adapter);
    }

    public final void scheduleRefresh() {
        DbSyncController.getInstance().updateDate();
        Message message = new Message();
        message.what = MSG_REFRESH;
        // Ends the refresh after 1000 ms, even if no database change arrives to end it sooner.
        refreshHandler.sendMessageDelayed(message, 1000);
    }

    public NasRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Static accessor that returns the given fragment's adapter, which is null until that fragment
     * has created its view.
     */
    public static AlbumShowAdapter getAdapter(TimeAxisDetailFragment fragment) {
        return fragment.adapter;
    }
}
