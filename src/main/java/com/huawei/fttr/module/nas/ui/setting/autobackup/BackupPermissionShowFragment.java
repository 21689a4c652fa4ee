/*
 * Shows one permission group as a single-column list. The entities come through the array
 * constructor. onAttach keeps the host activity, and onCreateView sets the status bar, builds the
 * binding and RecyclerView, and gives the stored list to PermissionAdapter. Back presses are not
 * handled here.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.PermissionSettingEntity;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.Arrays;
import java.util.List;

import unnamed.BackupPermissionShowBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionAdapter;
import unnamed.StatusBarUtil;

public class BackupPermissionShowFragment extends Fragment implements BackHandler {
    public List<PermissionSettingEntity> entities;
    public FragmentActivity activity;
    public BackupPermissionShowBinding binding;
    public PermissionAdapter adapter;
    public static final String TAG = "BackupPermissionShowFragment";

    /** For the framework, which re-instantiates the fragment on its own; the entities are not kept then. */
    public BackupPermissionShowFragment() {
    }

    // 接收要展示的数据
    public BackupPermissionShowFragment(PermissionSettingEntity[] entities) {
        // Wraps the caller's array as a fixed-size list backed by that same array.
        this.entities = Arrays.asList(entities);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other host makes this cast throw.
        this.activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Each time the page's view is created, it sets the host's status bar color and icon style
        // again.
        StatusBarUtil.setStatusBarColor(activity, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(activity, !StatusBarUtil.isDarkMode(activity));
        binding = BackupPermissionShowBinding.inflate(inflater, container, false);
        initRecyclerView();
        // Data is set after initRecyclerView, because that method creates the adapter.
        loadEntities();
        return binding.getRoot();
    }

    private void initRecyclerView() {
        // 图片布局
        GridLayoutMgr gridLayoutManager = new GridLayoutMgr(activity, 1);
        // 初始化权限适配器
        adapter = new PermissionAdapter();
        binding.permissionList.setLayoutManager(gridLayoutManager);
        binding.permissionList.setAdapter(adapter);
    }

    private void loadEntities() {
        // When the framework has re-created the fragment through the no-arg constructor, entities
        // is null, and null is what the adapter receives.
        adapter.setData(entities);

    }

    @Override
    public boolean handleBackPress() {
        // Returns false for every back press.
        return false;
    }

}
