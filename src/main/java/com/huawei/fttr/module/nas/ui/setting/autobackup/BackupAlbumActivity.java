/*
 * Lists the phone's local albums so the user can choose which ones to back up. Album data comes
 * from the shared PhotoBackupViewModel singleton. The screen shows any cached list at once, or
 * else asks the view model to load one, and then observes its LiveData for updates. A select-all
 * checkbox stays in step with the adapter's selected count in both directions: clicking it selects
 * or clears every album, and selecting albums one by one checks or unchecks it.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.Collections;
import java.util.List;

import unnamed.LocalAlbumEntity;
import unnamed.BackupAlbumAdapter;
import unnamed.BackupAlbumBinding;
import androidx.annotation.Nullable;
import unnamed.PhotoBackupViewModel;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 功能描述: 全部照片
 */
public class BackupAlbumActivity extends BaseActivity {
    public static final String TAG = "BackupAlbumActivity";

    public PhotoBackupViewModel viewModel;
    public BackupAlbumAdapter adapter;
    public BackupAlbumBinding binding;
    public List<LocalAlbumEntity> albumList;

    {
        // Instance initializer. Every instance of this activity shares the one view model
        // singleton, so the album cache outlives a single screen.
        viewModel = PhotoBackupViewModel.getInstance();
    }

    /**
     * 提供给外界的跳转至本Activity的方法
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BackupAlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        // The binding is inflated with no parent and then set as the whole content view.
        binding = BackupAlbumBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // initRecyclerView must run before initData, because initData hands albums to the adapter
        // created here.
        initRecyclerView();
        initData();
        initListeners();
    }

    /**
     * Only forwards to the superclass and adds no behaviour of its own.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void initRecyclerView() {
        // 图片布局
        GridLayoutMgr gridLayoutManager = new GridLayoutMgr(this, 1);
        // 初始化适配器
        adapter = new BackupAlbumAdapter(this);
        binding.albumRecyclerView.setLayoutManager(gridLayoutManager);
        binding.albumRecyclerView.setAdapter(adapter);

        // The title bar is set up after the list, but it does not depend on it.
        TabLayoutHelper.setup(binding.titleBar);

        // 禁用 RecyclerView 的默认动画
        ((SimpleItemAnimator) binding.albumRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and their duration set to zero, so rows do not flash
        // when their selection state is re-bound.
        binding.albumRecyclerView.getItemAnimator().setChangeDuration(0L);
    }

    private void initData() {
        // 初始化数据
        // 如果有缓存加载缓存，如果没有则重新加载
        albumList = viewModel.getAlbumsLiveData().getValue();
        // A non-empty cached value is shown right away. A null or empty value triggers a load, and
        // the result arrives through the observer below.
        if (albumList != null && !albumList.isEmpty()) {
            adapter.setAlbums(albumList);
        } else {
            PhotoBackupViewModel.getInstance().loadAlbums();
        }

        // 初始化时也设置监听
        viewModel.getAlbumsLiveData().observe(this, this::updateAlbumList);
        // The observer registered just above also sends later album lists through updateAlbumList.
        // Here the adapter's selected count drives the select-all box.
        adapter.getSelectedCount().observe(this, count -> {
            // While the album list is null or empty the box is left as it is, so an empty screen
            // never shows it as checked.
            if (albumList != null && !albumList.isEmpty()) {
                // Example: with 4 albums, a count of 4 checks the box and a count of 3 unchecks
                // it.
                if (count == albumList.size()) {
                    binding.selectAllCheckBox.setChecked(true);
                } else {
                    binding.selectAllCheckBox.setChecked(false);
                }
            }
        });
    }

    // 更新相册列表
    private void updateAlbumList(List<LocalAlbumEntity> albums) {
        // Null or empty input is stored as an immutable empty list, so later size checks never
        // meet null.
        if (albums == null || albums.isEmpty()) {
            albumList = Collections.emptyList();
            adapter.setAlbums(albumList);
            return;
        }
        albumList = albums;
        adapter.setAlbums(albums);
    }

    // 初始化点击事件
    private void initListeners() {
        // 左上角返回按钮点击事件
        binding.backButton.setOnClickListener(this::onBackClick);

        // 全选checkbox
        binding.selectAllCheckBox.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View view) {
                // A checkbox flips its checked state before its click listener runs, so the
                // adapter gets the new state: checked selects all, unchecked clears all.
                adapter.selectAll(binding.selectAllCheckBox.isChecked());
            }
        });
    }

    /** 点击左上角退出 */
    private void onBackClick(View view) {
        finish();
    }

}
