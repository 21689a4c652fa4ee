/*
 * Lets the user browse visible directories under external storage and pick one as the save
 * location for the files handed over by launch. pathStack starts with rootPath and gains one
 * absolute path per directory opened. refreshPathView reads its last entry to update the
 * breadcrumb, the title and the directory list. Breadcrumb clicks and the back key shrink the
 * stack. Save uses the last entry as the target: by default it renames clashing names, expands
 * folders from the local database, starts a download and records the operation; with the neighbor
 * flag it sets each file's full target path and calls uploadFilesTo instead.
 */
package com.huawei.fttr.module.nas.ui.downloadaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.StorageDialogUtil;
import unnamed.FileListAdapter;
import unnamed.FileNameUtil;
import unnamed.NasKeyboardUtil;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.EventBus;
import androidx.annotation.Nullable;
import unnamed.PathAdapter;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.FileNameVerificationUtil;

/**
 * 系统文件选择地址页面
 */
public class SystemFileAddressActivity extends BaseActivity implements View.OnClickListener, PathAdapter.PathClickListener
{
    public static final String TAG = "SystemFileAddressActivity";

    public static final int MODE_NONE = 0;

    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    public ListView resultListView;

    public RecyclerView pathRecyclerView;

    public RelativeLayout saveLayout;

    public ImageButton closeButton;

    public ImageButton addFileButton;

    public TextView saveAddressText;

    public RelativeLayout emptyLayout;

    public FileListAdapter fileAdapter;

    public PathAdapter pathAdapter;

    // 当前在哪个目录下面
    public List<String> pathStack = new ArrayList<>();

    // 当前文件列表
    public List<File> currentFiles;

    /**
     * Always the first entry of pathStack; the back key stops at one entry, so the root is never
     * popped, and the title shows a fixed string instead of its last segment.
     */
    public final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Read from the intent extra written by launch; onClick uses it to choose between
     * saveNeighborFiles and saveDownloadFiles.
     */
    public boolean isNeighbor;

    /**
     * Static, so launch can fill it before the activity exists; every instance sees the list from
     * the most recent launch, and the empty default makes save do nothing.
     */
    public static List<? extends NasFile> downloadFiles = Collections.emptyList();

    /**
     * Holds the operation-record subscription made in saveDownloadFiles so onDestroy can clear it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);

        setContentView(R.layout.activity_system_file_address);
        // Read before the first save click, which branches on it.
        isNeighbor = getIntent().getBooleanExtra("isNeighbor", false);
        // Seeded before refreshPathView, which reads the last stack entry and would fail on an
        // empty list.
        pathStack.add(rootPath);

        // bindViews must come first because setupViews attaches adapters and listeners to the
        // found views, and refreshPathView needs fileAdapter from setupViews.
        bindViews();
        setupViews();
        refreshPathView();
    }

    /**
     * 刷新文件列表
     */
    private void refreshFileList(String path)
    {
        // listSubDirectories returns an empty list rather than null, so an unreadable or missing
        // path shows the empty layout.
        List<File> files = listSubDirectories(path);

        this.currentFiles = files;
        if (files == null || files.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        fileAdapter.setFiles(currentFiles);
    }

    /**
     * 刷新路径列表
     */

    private void refreshPathView()
    {
        pathAdapter.setPaths(pathStack);
        // Keeps the deepest crumb in view when the horizontal path list is wider than the screen.
        pathRecyclerView.scrollToPosition(pathStack.size() - 1);
        String currentPath = pathStack.get(pathStack.size() - 1);

        if (currentPath.equals(rootPath)) {
            saveAddressText.setText(getResources().getString(R.string.my_phone));
        } else {
            // Shows only the last segment, e.g. "/storage/emulated/0/Download" becomes "Download".
            saveAddressText.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
        }

        refreshFileList(currentPath);
    }

    // 初始化视图内容
    private void setupViews()
    {
        // currentFiles is still null here; the first refreshPathView call in onCreate fills the
        // adapter.
        fileAdapter = new FileListAdapter(this, currentFiles);
        resultListView.setAdapter(fileAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        pathRecyclerView.setLayoutManager(linearLayoutManager);
        pathAdapter = new PathAdapter(pathStack, this);
        pathRecyclerView.setAdapter(pathAdapter);

        resultListView.setOnItemClickListener(this::onFileItemClick);

        saveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addFileButton.setOnClickListener(this);
    }

    // 绑定视图
    private void bindViews()
    {
        resultListView = findViewById(R.id.result);
        pathRecyclerView = findViewById(R.id.address);
        saveLayout = findViewById(R.id.save);
        closeButton = findViewById(R.id.close);
        addFileButton = findViewById(R.id.add_new_file);
        saveAddressText = findViewById(R.id.save_address);
        emptyLayout = findViewById(R.id.empty_layout);
        TextView mTitleTextView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(mTitleTextView);
    }

    public static void launch(Context context, List<? extends NasFile> list, boolean isNeighbor)
    {
        Intent intent = new Intent(context, SystemFileAddressActivity.class);
        intent.putExtra("isNeighbor", isNeighbor);
        downloadFiles = list;
        context.startActivity(intent);
    }

    private void onFileItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only directories are listed, so a tap pushes that path and redraws both the breadcrumb
        // and the list.
        if (currentFiles.get(position).isDirectory()) {
            String filePath = currentFiles.get(position).getAbsolutePath();
            pathStack.add(filePath);

            refreshPathView();
        }
    }

    // 列出目录下所有子目录
    private List<File> listSubDirectories(String directoryPath)
    {
        File dir = new File(directoryPath);

        // The filter drops hidden entries and regular files; listFiles returns null when the path
        // is not a readable directory, and that case becomes an empty list below.
        File[] subDirectories =
                dir.listFiles(file -> !file.isHidden() && file.isDirectory());

        if (subDirectories != null) {
            return new ArrayList<>(Arrays.asList(subDirectories));
        }
        return new ArrayList<>();
    }

    // 打开新建文件夹框
    private void showCreateFolderDialog(final String curPath)
    {
        final View showView = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        final EditText fileNameET = showView.findViewById(R.id.et_name);
        fileNameET.setHint(new SpannableString(getString(R.string.create_folder_tv_hint)));
        fileNameET.addTextChangedListener(createNameWatcher(fileNameET, true));
        NasKeyboardUtil.showKeyboard(fileNameET);
        StorageDialogUtil.showCustomViewDialog(this, showView, R.string.create_folder_name, dialog -> {
            String folderName = fileNameET.getText().toString().trim();
            // An empty or whitespace-only name, or one with disallowed characters, keeps the
            // dialog open with a toast.
            if (TextUtils.isEmpty(folderName)) {
                NasToastUtil.showToast(getString(R.string.empty_folder_name_tip));
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(folderName)) {
                NasToastUtil.showToastRes(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            // Code 0 counts as success and 2 as an existing folder of that name; any other code
            // leaves the dialog open with no message.
            int errorCode = createDirectory(curPath + File.separator + folderName, this);
            if (errorCode == 0) {
                NasToastUtil.showToast(this.getString(R.string.create_folder_success));
                NasKeyboardUtil.hideKeyboard(showView);
                dialog.dismiss();
                // Redraws only the file list for curPath, the directory that was on top when the
                // dialog opened; the stack is not changed.
                refreshFileList(curPath);
            } else if (errorCode == 2) {
                NasToastUtil.showToast(this.getString(R.string.same_folder_name_tip));
            }
        });
    }

    public static TextWatcher createNameWatcher(EditText editText, boolean needCheck)
    {
        return new ViewHelper.EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Re-validates the trimmed text on every edit, passing needCheck through to the
                // validator.
                FileNameVerificationUtil.validateName(editText, s.toString().trim(), needCheck);
            }
        };
    }

    public static int createDirectory(String dirPath, Context context)
    {
        // The context argument is not used; the result code comes straight from ensureDirectory.
        return MediaDataUtil.ensureDirectory(dirPath);
    }

    @Override
    public void onPathClick(int index)
    {
        // Tapping the current crumb does nothing; another crumb drops every deeper entry. Example:
        // [root, root/A, root/A/B] with index 0 removes subList(1, 3), leaving [root].
        if (index != pathStack.size() - 1) {
            List<String> removePaths = pathStack.subList(index + 1, pathStack.size());
            // removeAll matches by equality, which is enough because each deeper path is longer
            // than every entry above it.
            pathStack.removeAll(removePaths);
            refreshPathView();
        }
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();

        // The ids differ, so at most one of these independent if blocks runs per click.
        if (id == R.id.close) {
            finish();
        }
        if (id == R.id.add_new_file) {
            showCreateFolderDialog(pathStack.get(pathStack.size() - 1));
        }
        if (id == R.id.save) {
            // With no files to save the click is ignored and the activity stays open.
            if (downloadFiles != null && !downloadFiles.isEmpty()) {
                if (isNeighbor) {
                    saveNeighborFiles();
                    finish();
                } else {
                    saveDownloadFiles();
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public final void saveDownloadFiles() {
        // Directory listing, database reads in collectFolderFiles and directory creation run off
        // the main thread.
        NasThreadUtil.runInBackground(() ->{
            Set<String> fileNames = new HashSet<>();
            Set<String> folderNames = new HashSet<>();
            // Existing names are split by kind so a file is renamed only on a clash with another
            // file, and a folder only on a clash with another folder.
            File[] existingEntries = new File(pathStack.get(pathStack.size() - 1)).listFiles();
            for (File tmpFile : existingEntries != null ? existingEntries : new File[0]) {
                if (tmpFile.isDirectory()) {
                    folderNames.add(tmpFile.getName());
                } else {
                    fileNames.add(tmpFile.getName());
                }
            }

            List<NasFile> nasFilesList = new ArrayList<>();
            String targetFolder = pathStack.get(pathStack.size() - 1);
            // 处理当前选中列表下载
            for (int i = 0; i < downloadFiles.size(); ++i) {
                NasFile file = downloadFiles.get(i);
                if (!file.isFolder()) {
                    file.originPath = targetFolder;
                    // Each chosen name is added to the taken set, so two selected files both named
                    // a.txt end up with distinct names.
                    file.fileName = FileNameUtil.getUniqueName(file.fileName, fileNames, false);
                    fileNames.add(file.fileName);
                    nasFilesList.add(file);
                } else {
                    file.fileName = FileNameUtil.getUniqueName(file.fileName, folderNames, true);
                    folderNames.add(file.fileName);
                    // collectFolderFiles runs after the rename, so it creates the folder under the
                    // unique name and returns the files inside it.
                    nasFilesList.addAll(collectFolderFiles((FileInfo)file));
                }
            }

            LogUtils.logVerbose("Nas_Data", "download");
            TransferClient transferManager = TransferClient.getInstance();
            transferManager.downloadItems(nasFilesList, true);
            // Uses the fids of the expanded list, so files inside chosen folders are recorded
            // while the folders themselves are not; success is ignored and failures are only
            // logged.
            List<Long> fileIds = nasFilesList.stream().map(NasFile::getFid).collect(Collectors.toList());
            Disposable disposable = FileManageModel.getInstance().updateOperationRecord(fileIds, 1L,
                    System.currentTimeMillis(), 4).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            result -> {
                            },
                            error -> {
                                LogUtils.logInfoThrowable(TAG, "file download record fail, ", error);
                            });
            disposables.add(disposable);
        });
    }

    public final void saveNeighborFiles()
    {
        List<NasFile> tmpDownloadFiles = new ArrayList<>();
        for (int i = 0; i < downloadFiles.size(); ++i) {
            NasFile file = downloadFiles.get(i);
            // Unlike the download branch, originPath here is the full file path (directory plus
            // "/" plus name), and names are neither de-duplicated nor are folders expanded.
            file.originPath = pathStack.get(pathStack.size() - 1) + "/" + file.getFileName();
            tmpDownloadFiles.add(file);
        }

        LogUtils.logVerbose("Nas_Data", "neighbor download");
        EventBus.getInstance().post(EventId.ADD_DOWNLOAD_TASK, true);
        TransferClient.getInstance().uploadFilesTo(tmpDownloadFiles, 1, "");
    }

    /**
     * Breadth-first walk of the folder tree in the local database, creating matching local
     * directories under the current path. The map is empty only while handling targetFile, so it
     * lands directly under the current directory. Each later folder is resolved through its
     * parent's created path. Example: folder Photos (fid 7) holding a.jpg and folder Trip (fid 9)
     * gives dir/Photos, then a.jpg with originPath dir/Photos, then dir/Photos/Trip.
     */
    public final List<NasFile> collectFolderFiles(FileInfo targetFile)
    {
        List<NasFile> nasFilesList = new ArrayList<>();
        Map<Long, String> folderIdToPathMap = new HashMap<>();
        Queue<FileInfo> fileQueue = new LinkedList<>();
        fileQueue.offer(targetFile);
        while (!fileQueue.isEmpty()) {
            FileInfo currentFileInfo = fileQueue.poll();
            if (currentFileInfo == null) {
                continue;
            }
            if (currentFileInfo.isFolder()) {
                // 根目录下的文件夹
                String currentFolderPath;
                if (folderIdToPathMap.isEmpty()) {
                    currentFolderPath =
                            pathStack.get(pathStack.size() - 1) + File.separator + currentFileInfo.getFileName();
                } else {
                    currentFolderPath = folderIdToPathMap.get(currentFileInfo.getParentId())
                            + File.separator + currentFileInfo.getFileName();
                }
                // If a folder cannot be created its fid never enters the map and its children are
                // never queued, so nothing below it is downloaded; if this happens to targetFile,
                // the result is empty.
                if (createDirectory(currentFolderPath, this) == 1) {
                    LogUtils.logInfo("Nas_Data",
                        "create dir error. path is: " + BaseStringUtils.maskFilePath(currentFolderPath));
                    continue;
                }
                folderIdToPathMap.put(currentFileInfo.getFid(), currentFolderPath);
                List<FileInfo> folderChildren = NasModule.getInstance().getAppDatabase().fileInfoDao()
                        .getFileInfosByParentId(currentFileInfo.getFid(), 0);
                fileQueue.addAll(folderChildren);
            } else {
                // A file is kept only when its parent folder was created and mapped, and
                // originPath is that parent's local path.
                if (folderIdToPathMap.containsKey(currentFileInfo.getParentId())) {
                    String currentFilePath = folderIdToPathMap.get(currentFileInfo.getParentId());
                    currentFileInfo.originPath = currentFilePath;
                    nasFilesList.add(currentFileInfo);
                }
            }
        }
        return nasFilesList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back pops one level while below the root; super is not called then, so the activity
        // stays open. At the root the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pathStack != null && pathStack.size() > 1) {
                pathStack.remove(pathStack.size() - 1);
                refreshPathView();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
