/*
 * Lets the user browse folders and pick where uploads go, then returns the chosen folder as an
 * activity result. pathStack starts with a root entry of fid -1 and mirrors the breadcrumb row.
 * Item clicks push folders, breadcrumb taps and back presses pop them, and every move calls
 * startQuery. Only the first startQuery creates the poll; its supplier reads currentFile, so later
 * queries follow the current folder. Results are checked against the current folder, reduced to
 * folders, and at the root led by a shared-folder entry.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.filemanage.FileManageAdapter;
import com.huawei.fttr.module.nas.ui.filemanage.FileRouteAdapter;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.StatusBarUtil;
import unnamed.ActivitySelectUploadLocationBinding;
import androidx.annotation.Nullable;
import unnamed.TabLayoutHelper;
import androidx.lifecycle.Observer;

/**
 * 文件选择目标文件夹
 */
public class SelectUploadLocationActivity extends BaseActivity implements FileRouteAdapter.OnRouteClickListener {
    public static final String TAG = "SelectUploadLocationActivity";

    public ActivitySelectUploadLocationBinding binding;

    public FileViewModel fileViewModel;

    public CyclicqueryTask<List<FileInfo>> queryTask;
    public List<FileInfo> pathStack;
    public FileRouteAdapter fileRouteAdapter;
    public FileInfo currentFile;
    public FileManageAdapter fileListAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectUploadLocationActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ActivitySelectUploadLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //初始化路径栈，当前页面选择何文件夹即代表上传到了何文件夹
        currentFile = new FileInfo(-1, 0, "");
        pathStack = new ArrayList<>();
        pathStack.add(currentFile);
        fileViewModel = new ViewModelProvider(this).get(FileViewModel.class);
        initView();
        initListeners();
        startQuery();
    }

    private void initView() {
        //初始化适配器
        fileListAdapter = new FileManageAdapter(this, currentFile.isPublicFile(), false, true);
        fileListAdapter.setupLayoutManager(binding.rvFiles);
        fileListAdapter.updateSpanForDisplayType(11);
        fileListAdapter.setEditable(false);
        binding.rvFiles.setAdapter(fileListAdapter);
        fileRouteAdapter = new FileRouteAdapter(pathStack, this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRoute.setLayoutManager(layoutManager);
        binding.rvRoute.setAdapter(fileRouteAdapter);
        TabLayoutHelper.setup(binding.titleBar);
    }

    private void initListeners() {
        binding.btnBack.setOnClickListener(v -> finish());
        // The dialog receives the folder currently shown.
        binding.btnCreateFolder.setOnClickListener(v -> FileManageUtil.showCreateFolderDialog(this, currentFile));
        binding.btnConfirm.setOnClickListener(v -> finishWithResult());

        //列表项点击
        fileListAdapter.setItemClickListener(fileItem -> {
            currentFile = fileItem;
            pathStack.add(fileItem);
            fileRouteAdapter.setFiles(pathStack);
            binding.rvRoute.scrollToPosition(pathStack.size() - 1);
            startQuery();
        });
    }

    private void startQuery() {
        // A new observer is built on every call, but only the one built on the first call is
        // registered, because the poll is created only once.
        Observer<List<FileInfo>> fileListObserver = (fileList) -> {
            //过滤不属于当前目录的数据
            if (!fileList.isEmpty()
                    && currentFile.getFid() != fileList.get(0).getParentId()) {
                return;
            }

            //过滤非文件夹以及互联邻居的文件夹
            if (currentFile.getFid() == -2L) {
                fileList = fileList.stream().filter(file ->
                        !"internet_neighbor".equals(file.getFileName())).collect(Collectors.toList());
            }
            List<FileInfo> tmpList = filterFolders(fileList);
            // At the root the list becomes the shared entry followed by the remaining folders.
            tmpList = addSharedFolderEntry(tmpList);
            fileListAdapter.setShowPlaceholder(tmpList.isEmpty());
            fileListAdapter.setFiles(tmpList);
        };
        if (null == queryTask) {
            //轮询查询文件列表
            queryTask = new CyclicqueryTask<>();
            queryTask.startPolling(TAG, this, fileListObserver, () ->
                    fileViewModel.loadFileList(currentFile.getFid(),
                            0,
                            false,
                            "modifyTime"));
        }

    }

    private List<FileInfo> filterFolders(List<FileInfo> files) {
        // Null or empty input gives an immutable empty list; addSharedFolderEntry copies it into
        // an ArrayList before inserting.
        if (files == null || files.isEmpty()) {
            return Collections.emptyList();
        }
        return files.stream()
                .filter(FileInfo::isFolder)
                .collect(Collectors.toList());
    }

    public final void finishWithResult() {
        //仍在根目录，直接返回
        if (pathStack.size() == 1) {
            finish();
            return;
        }
        // finishWithResult has already made sure the path holds at least two entries, which
        // getUploadType needs.
        int uploadFileType = getUploadType();
        Intent intent = new Intent();
        intent.putExtra("file_id", currentFile.getFid());
        intent.putExtra("file_name", currentFile.getDisplayName());
        intent.putExtra("uploadType", uploadFileType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final List<FileInfo> addSharedFolderEntry(List<FileInfo> list) {
        List<FileInfo> modifiableList = new ArrayList<>(list);
        // The shared-folder entry is inserted only at the root (fid -1), at index 0 so it leads
        // the list.
        if (currentFile.getFid() == -1L) {
            FileInfo sharedFolder = new FileInfo(-2, 1, "");
            sharedFolder.setFileName(getString(R.string.shared_file));
            sharedFolder.setFileType(4);
            sharedFolder.setOriginPath(getString(R.string.share_file_title));
            modifiableList.add(0, sharedFolder);
        }
        return modifiableList;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the last breadcrumb does nothing. Example: with a path of 4, tapping position 1
        // removes entries 2 and 3 and makes entry 1 current.
        if (position + 1 == pathStack.size()) {
            return;
        }
        List<FileInfo> filesNeedRemove = pathStack.subList(position + 1, pathStack.size());
        pathStack.removeAll(filesNeedRemove);
        fileRouteAdapter.setFiles(pathStack);
        binding.rvRoute.scrollToPosition(pathStack.size() - 1);
        currentFile = pathStack.get(pathStack.size() - 1);
        startQuery();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Back at the root empties the path and finishes; deeper down, the previous folder becomes
        // current and is queried.
        pathStack.remove(pathStack.size() - 1);
        if (pathStack.isEmpty()) {
            finish();
        } else {
            fileRouteAdapter.setFiles(pathStack);
            binding.rvRoute.scrollToPosition(pathStack.size() - 1);
            currentFile = pathStack.get(pathStack.size() - 1);
            startQuery();
        }
    }

    public final int getUploadType() {
        int uploadFileType = ConstUtil.UploadFileType.PERSON_FILE.getValue();
        // The second path entry is the first folder opened under the root; fid -2 there makes the
        // upload a shared-file upload, otherwise it is personal. Example: path [root, shared,
        // photos] gives SHARE_FILE.
        if (pathStack.get(1).fid == -2L) {
            uploadFileType = ConstUtil.UploadFileType.SHARE_FILE.getValue();
        }
        return uploadFileType;
    }
}
