/*
 * Lets the user browse folders to pick a destination for copying or moving files, with a
 * breadcrumb row above a folder list. fileStack holds the path from the starting folder to
 * currentFile. Item clicks push onto it, breadcrumb taps and back presses pop it, and each change
 * is published to the shared FileCopyMoveViewModel and then triggers loadFileList. The list comes
 * from a CyclicqueryTask that calls FileViewModel.loadFileList; its observer drops stale results,
 * filters entries and passes the list to the adapter through the handler. The starting state is
 * set by a constructor and also copied into the arguments so onCreate can rebuild it.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.filemanage.FileManageAdapter;
import com.huawei.fttr.module.nas.ui.filemanage.FileRouteAdapter;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.viewmodel.FileCopyMoveViewModel;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.FileMoveCopyBinding;
import androidx.lifecycle.Observer;

public class FileCopyMoveFragment extends Fragment implements BackHandler,
        FileRouteAdapter.OnRouteClickListener {
    public static final String TAG = "FileCopyMoveFragment";
    public static final String KEY_CURRENT_FILE = "currentFile";
    public static final String KEY_EXCLUDED_FIDS = "excludedFids";
    public static final String KEY_IS_FROM_PHOTO = "isFromPhoto";
    public static final String KEY_IS_SECRET_BOX = "isSecretBox";

    public FragmentActivity activity;
    public FileViewModel fileViewModel;
    public CyclicqueryTask<List<FileInfo>> queryTask;
    public boolean isFromPhoto = false;
    /**
     * False from an item click until the observer handles the next result; clicks in between are
     * ignored, so only one folder change is in flight at a time.
     */
    public boolean ready = true;
    public Observer<List<FileInfo>> fileListObserver;
    public FileRouteAdapter fileAdapter;
    public FileManageAdapter listAdapter;
    public FileInfo currentFile;
    public Set<Long> excludedFids;
    public List<FileInfo> fileStack;
    /**
     * Messages reach this callback through dispatchMessage, which runs it at once on the calling
     * thread instead of queueing it; the null check skips the update when no list adapter exists.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (listAdapter != null) {
                listAdapter.setFiles((List<FileInfo>) msg.obj);
            }
            return true;
        }
    });
    public FileMoveCopyBinding binding;
    public FileCopyMoveViewModel copyMoveViewModel;
    public boolean isSecretBox = false;

    public FileCopyMoveFragment() {
        super();
    }

    /**
     * Both constructors copy excludedFids into a HashSet, start the path with the given folder and
     * store everything in the arguments; this one leaves isSecretBox false.
     */
    public FileCopyMoveFragment(FileInfo file, List<Long> excludedFids,
                                boolean isFromPhoto) {
        this.currentFile = file;
        this.isFromPhoto = isFromPhoto;
        this.excludedFids = new HashSet<>(excludedFids);
        this.fileStack = new ArrayList<>();
        this.fileStack.add(currentFile);
        keepArguments();
    }

    public FileCopyMoveFragment(FileInfo file, List<Long> excludedFids,
                                boolean isFromPhoto, boolean isFromSecretBox) {
        this.currentFile = file;
        this.excludedFids = new HashSet<>(excludedFids);
        this.isFromPhoto = isFromPhoto;
        this.isSecretBox = isFromSecretBox;
        this.fileStack = new ArrayList<>();
        this.fileStack.add(currentFile);
        keepArguments();
    }

    /**
     * Keeps the starting folder, the excluded ids and the flags in the arguments, so that onCreate
     * can take them again when the system makes the fragment anew with the no-argument
     * constructor.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CURRENT_FILE, currentFile);
        args.putLongArray(KEY_EXCLUDED_FIDS, excludedFids.stream().mapToLong(Long::longValue).toArray());
        args.putBoolean(KEY_IS_FROM_PHOTO, isFromPhoto);
        args.putBoolean(KEY_IS_SECRET_BOX, isSecretBox);
        setArguments(args);
    }

    @Override
    public boolean handleBackPress() {
        popPath();
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // Only a breadcrumb before the last one changes the path. Example: with 4 entries, tapping
        // position 1 removes the entries at 2 and 3, makes entry 1 the current folder and reloads;
        // tapping position 3 does nothing.
        if (position != fileStack.size() - 1 && position + 1 <= fileStack.size()) {
            List<FileInfo> filesNeedRemove =
                    fileStack.subList(position + 1, fileStack.size());
            fileStack.removeAll(filesNeedRemove);
            currentFile = fileStack.get(fileStack.size() - 1);
            copyMoveViewModel.getFileList().setValue(fileStack);
            loadFileList();
        }
    }

    private void initRecyclerView() {
        binding.refreshLayout.setHeaderView(new NasHeaderView(activity));
        listAdapter = new FileManageAdapter(getActivity(),
                currentFile.isPublicFile(),
                currentFile.isCoffer(), currentFile.isCoffer());
        listAdapter.setupLayoutManager(binding.fileList);
        if (currentFile.isPublicFile()) {
            listAdapter.updateSpanForDisplayType(FileManageUtil.getInstance().getShareDisplayType());
        } else {
            listAdapter.updateSpanForDisplayType(FileManageUtil.getInstance().getPersonalDisplayType());
        }
        listAdapter.setEditable(false);
        listAdapter.setClickable(false);
        listAdapter.setOperable(true);
        binding.fileList.setAdapter(listAdapter);

        fileAdapter = new FileRouteAdapter(fileStack, this,
                currentFile.getFid() == -2L);
        fileAdapter.setSecretBox(isSecretBox);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.fileAddress.setLayoutManager(linearLayoutManager);
        binding.fileAddress.setAdapter(fileAdapter);
    }

    private void loadFileList() {
        // Once an observer and a poll task exist, later calls stop here. The supplier given to the
        // poll reads the currentFile field each time it is called, so it asks for whatever folder
        // is current at that moment.
        if (fileListObserver != null && queryTask != null) {
            LogUtils.logVerbose(TAG, "observerForGetFileList != null && cyclicqueryTask != null");
            return;
        }

        fileListObserver = (files) -> {
            // --- 数据一致性校验 ---
            // 1. 如果列表不为空，则检查第一个文件的父ID是否与当前文件ID匹配。
            //    这有助于处理在快速切换文件夹时，后台返回了过时的数据。
            // 2. 如果列表为空，则直接通过校验。这主要用于处理进入一个空文件夹的情况。
            if (files.size() != 0
                    && currentFile.getFid() != files.get(0).getParentId()) {
                // 如果校验失败，释放锁，等待下一次数据刷新。
                ready = true;
                return;
            }
            // --- 校验结束 ---

            fileAdapter.setFiles(fileStack);
            // Keeps the newest breadcrumb in view after the path changes.
            binding.fileAddress.scrollToPosition(fileStack.size() - 1);
            binding.refreshLayout.finishRefresh();
            boolean showPlaceholder = files.isEmpty();
            listAdapter.setShowPlaceholder(showPlaceholder);
            Message message = new Message();
            // An empty folder shows the placeholder, clears the list and releases ready without
            // running the filters.
            if (showPlaceholder) {
                message.obj = Collections.emptyList();
                handler.dispatchMessage(message);
                ready = true;
                return;
            }

            // 如果当前目录是根目录，则从列表中移除名为“internet_neighbor”的条目。
            if (currentFile.getFid() == -2L) {
                files = files.stream().filter(file ->
                        !"internet_neighbor".equals(file.getFileName())).collect(Collectors.toList());
            }

            // 如果不是从相册应用进入的，则需要过滤掉已被选中的文件/文件夹。
            List<FileInfo> filteredFiles;
            // Entries whose fid is in excludedFids are dropped unless the screen came from the
            // photo side; e.g. excluded {7} and files with fids 5 and 7 leave only 5.
            if (!isFromPhoto) {
                filteredFiles = files.stream().filter(file ->
                        !excludedFids.contains(file.getFid())).collect(Collectors.toList());
            } else {
                filteredFiles = files;
            }

            message.obj = filteredFiles;
            handler.dispatchMessage(message);
            ready = true;
        };
        queryTask = new CyclicqueryTask<>();
        queryTask.startPolling(TAG, getViewLifecycleOwner(), fileListObserver, () ->
                fileViewModel.loadFileList(currentFile.getFid(), 0,
                        currentFile.isCoffer(), "modifyTime"));
        // Requests a result right away after the poll is set up.
        queryTask.runPollNow();
    }

    private void initListeners() {
        // Pull-to-refresh goes through loadFileList, which returns early while an observer and a
        // poll task already exist.
        binding.refreshLayout.setOnRefreshListener(TAG, this::loadFileList);

        // 列表项点击
        listAdapter.setItemClickListener(fileItem -> {
            if (!ready) {
                return;
            }
            ready = false;
            currentFile = fileItem;
            fileStack.add(fileItem);
            copyMoveViewModel.getFileList().setValue(fileStack);
            loadFileList();
        });

        // Observed on the view lifecycle. The path is republished only when the result's
        // public flag matches the current folder's.
        copyMoveViewModel.getOperationResult().observe(getViewLifecycleOwner(), isPublic -> {
            if (currentFile.isPublicFile() == isPublic) {
                copyMoveViewModel.getFileList().setValue(fileStack);
            }
        });
    }

    public final void popPath() {
        // Drops the last entry. If that empties the path, which happens on back from the starting
        // folder, the host activity finishes; otherwise the previous folder becomes current and is
        // reloaded.
        fileStack.remove(fileStack.size() - 1);
        if (fileStack.isEmpty()) {
            activity.finish();
        } else {
            currentFile = fileStack.get(fileStack.size() - 1);
            copyMoveViewModel.getFileList().setValue(fileStack);
            loadFileList();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; it is used as the view-model owner, for the header
        // view and to finish the screen.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew by the system: the starting folder becomes the first breadcrumb again.
        if (currentFile == null && getArguments() != null) {
            currentFile = getArguments().getParcelable(KEY_CURRENT_FILE);
            excludedFids = Arrays.stream(getArguments().getLongArray(KEY_EXCLUDED_FIDS)).boxed()
                .collect(Collectors.toCollection(HashSet::new));
            isFromPhoto = getArguments().getBoolean(KEY_IS_FROM_PHOTO);
            isSecretBox = getArguments().getBoolean(KEY_IS_SECRET_BOX);
            fileStack = new ArrayList<>();
            fileStack.add(currentFile);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FileMoveCopyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to the activity, so the host and other fragments share these
        // instances, including the path published through getFileList.
        fileViewModel = new ViewModelProvider(activity).get(FileViewModel.class);
        copyMoveViewModel = new ViewModelProvider(activity).get(FileCopyMoveViewModel.class);
        initRecyclerView();
        // Clearing queryTask makes loadFileList start a fresh poll tied to this view's lifecycle,
        // even though fileListObserver from an earlier view may still be set.
        queryTask = null;
        loadFileList();
        initListeners();
    }
}
