/*
 * Copies the selected data into a newly numbered migration folder under target_path and shows its
 * progress. A free folder name is picked first. Then, depending on what
 * ChooseMigrationDataActivity reports as selected, background threads build the media list and the
 * personal, share and secrecy file lists and enqueue them on the MigrationTransferManager
 * singleton. The manager reports back through the ConnectionCallback methods, which all go through
 * the synchronized updateTransferState; that updates the counters and posts updateProgress to the
 * main thread. updateProgress redraws the ring and counts and opens MigrationResultActivity once,
 * after every item is done and file collection has ended. A 500 ms handler loop turns
 * transferredBytes into a speed label, and a wake lock is held from onCreate to onDestroy.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ConnectionCallback;
import unnamed.MigrationTransItem;
import unnamed.MigrationTransferManager;
import unnamed.NasFileDao;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.WakeLockManager;
import unnamed.LogUtils;

public class MigrationFileActivity extends BaseActivity implements ConnectionCallback {
    public static final String TAG22  = MigrationFileActivity.class.getSimpleName();

    public ChartCircleView scheduleChart;
    public TextView percentageView;
    public TextView speedView;
    public ImageView mediaSelectIcon;
    public NasProgressBar mediaProgressBar;
    public NasProgressBar fileProgressBar;
    public TextView mediaCountView;
    public ImageView fileSelectIcon;
    public TextView fileCountView;
    public RelativeLayout mediaLayout;
    public RelativeLayout fileLayout;

    public static final String MEDIA_DIR = "media";

    public static final String FILE_DIR_NAME = "file";
    public static final String SHARE_FILES_DIR = "MyShareFiles";
    public static final String PERSONAL_FILES_DIR = "MyPersonalFiles";
    public static final String SECRECY_BOX_DIR = "MySecrecyBox";
    public static final String MIGRATION_DIR = "MyMigrationDirectory";

    public String migrationDirPath;
    public String filePath;

    /** 迁移数据根路径 */
    public String targetPath;
    public String mediaPath;

    public static final int START_ANGLE = 270;

    /**
     * finishedCount and errorCount are sums of the per-kind counters, recomputed in
     * updateTransferState. They are volatile because the main thread reads values that callback
     * threads write.
     */
    public volatile int finishedCount;
    public volatile int errorCount;
    public volatile int totalCount;
    public MigrationTransferManager transferManager;

    public volatile int successMediaCount;
    public volatile int failedMediaCount;
    /**
     * Written on the media background thread inside loadMediaList.
     */
    public int totalMediaCount;

    public volatile int successFileCount;
    public volatile int failedFileCount;

    public int totalFileCount;

    /**
     * True from the moment the file folder is created until the collection task has published
     * totalFileCount. While it is true, updateProgress cannot open the result screen early because
     * media items alone seem to add up to the total.
     */
    private volatile boolean filesPending;

    /**
     * Ensures the result screen is started only once. It is read and written only in
     * updateProgress, on the main thread.
     */
    private boolean resultStarted;

    public WakeLockManager keepAwakeHelper;
    public volatile long transferredBytes;
    /**
     * Byte count at the previous speed tick; refreshSpeed computes the difference from it.
     */
    public long lastTransferredBytes;
    public static final int PROGRESS_DURATION = 1500;
    /**
     * 获取文件列表分页大小
     */
    public static final int PAGE_SIZE = 2000;

    /**
     * Created in the constructor, so queued refreshSpeed calls run on the thread that built the
     * activity.
     */
    public Handler progressHandler;

    /**
     * 是否继续定时刷新速度
     */
    public volatile boolean running;

    public int currentUserId;

    /**
     * 待迁移文件列表
     */
    public List<FileInfo> pendingFiles;

    /** 获取阿斯数据库文件表 */
    public final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    /** 获取阿斯数据库文件表 */
    public final FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();

    /**
     * running starts true, so the speed loop keeps rescheduling until onDestroy clears it.
     */
    public MigrationFileActivity() {
        this.running = true;
        this.currentUserId = AccountManager.getInstance().getCurrentUserId();
        this.pendingFiles = new ArrayList<>();
        this.progressHandler = new Handler();
    }

    /**
     * Must run after bindViews, because it changes the visibility of mediaLayout and fileLayout.
     */
    private void prepareMigrationDirs() {
        transferManager = MigrationTransferManager.getInstance();
        transferManager.initWorker();
        // The callback is registered before anything is enqueued, so no completion is missed.
        transferManager.setCallback(this);

        if (TextUtils.isEmpty(targetPath)) {
            LogUtils.logVerbose(TAG22, "choose target is null");
            return;
        }

        // 统计目标路径下同名迁移目录的数量
        int createVersion = countSameNameDirs(targetPath, MIGRATION_DIR);
        LogUtils.logVerbose(TAG22, MIGRATION_DIR + " sameCount =" + createVersion);

        // 拼接迁移目录路径
        String baseDirPath = targetPath + File.separator + MIGRATION_DIR;
        // Example: if the target holds only MyMigrationDirectory, the count is 1 and the first
        // candidate is MyMigrationDirectory(1). If that exists too, the loop tries (2), (3) and so
        // on. When the count is -1 (target missing or unlistable), the base name is used and the
        // loop is skipped.
        migrationDirPath = baseDirPath;
        if (createVersion > 0) {
            migrationDirPath += "(" + createVersion + ")";
        }
        while (createVersion >= 0 && new File(migrationDirPath).exists()) {
            createVersion++;
            migrationDirPath = baseDirPath + "(" + createVersion + ")";
        }

        // Fails when the folder already exists or mkdirs fails; in that case no transfer starts
        // and both progress sections stay hidden.
        if (ensureDirectory(migrationDirPath)) {
            // Media and files are independent; either, both or neither may start.
            if (ChooseMigrationDataActivity.isImageSelected()) {
                mediaLayout.setVisibility(View.VISIBLE);
                startMediaTransfer();
            }

            /**
             * 展示文件总进度
             */
            if (ChooseMigrationDataActivity.isFileSelected() || ChooseMigrationDataActivity.isSecrecySelected()) {
                fileLayout.setVisibility(View.VISIBLE);
                collectFileList();
            }
        }
    }

    // 拼接：媒体进度 + 文件夹进度
    private void updateProgress() {
        // Runs on the main thread; it is posted there from updateTransferState and from the file
        // collection task.
        mediaCountView.setText(successMediaCount + "/" + totalMediaCount);
        fileCountView.setText(successFileCount + "/" + totalFileCount);

        // 迁移进度：加载完成，隐藏进度条，显示图标
        if (successMediaCount + failedMediaCount == totalMediaCount) {
            mediaSelectIcon.setVisibility(View.VISIBLE);
            mediaProgressBar.setVisibility(View.GONE);
        }

        // 迁移进度：加载完成，隐藏进度条，显示图标
        if (successFileCount + failedFileCount == totalFileCount) {
            fileSelectIcon.setVisibility(View.VISIBLE);
            fileProgressBar.setVisibility(View.GONE);
        }

        scheduleChart.setItems(false, buildChartItems(finishedCount + errorCount), totalCount, R.color.nas_bg_linkhome_start);
        // Integer division truncates. Example: 3 done and 1 failed out of 9 gives 400 / 9 = 44%.
        int percentage = ((finishedCount + errorCount) * 100 / totalCount);
        percentageView.setText(percentage + "%");

        // The result screen opens only once every counted item is finished and file collection is
        // over. The result type is 0 when all items succeeded, 2 when some succeeded and some
        // failed, and 1 when none succeeded.
        if (!resultStarted && !filesPending && finishedCount + errorCount == totalCount) {
            resultStarted = true;
            Intent intent = new Intent(this, MigrationResultActivity.class);

            // 全部成功
            if (finishedCount == totalCount) {
                intent.putExtra("result_type", 0);
            } else if (finishedCount != 0 && errorCount != 0) {
                // 部分成功
                intent.putExtra("result_type", 2);
            } else if (finishedCount == 0) {
                // 全部失败
                intent.putExtra("result_type", 1);
            }

            // Cumulative bytes reported by onBytesSent across media and files.
            intent.putExtra("size", transferredBytes);
            startActivity(intent);
        }
    }

    private void bindViews() {
        scheduleChart = findViewById(R.id.task_schedule);
        scheduleChart.setDuration(PROGRESS_DURATION);
        scheduleChart.setStartAngle(START_ANGLE);
        scheduleChart.setCircleRate(0.75F);

        percentageView = findViewById(R.id.task_percentage);
        speedView = findViewById(R.id.speed);

        // 多媒体文件
        mediaSelectIcon = findViewById(R.id.image_select);
        mediaProgressBar = findViewById(R.id.img_progressBar);
        fileProgressBar = findViewById(R.id.file_progressBar);
        mediaCountView = findViewById(R.id.image_video_count);

        // 文件夹
        fileSelectIcon = findViewById(R.id.files_select);
        fileCountView = findViewById(R.id.file_count);

        // 父项布局
        mediaLayout = findViewById(R.id.img_layout);
        fileLayout = findViewById(R.id.file_layout);

        TextView titleView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(titleView);
    }

    /**
     * 兼容任意类型文件路径：确保自动创建文件/文件夹
     *
     * @param path 文件路径
     * @return 是否创建成功
     */
    public static boolean ensureDirectory(String path) {
        // Returns true only when the path did not exist and mkdirs created it. An existing folder
        // returns false, and every caller treats that as a reason not to continue.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }

        File directoryFile = new File(path);
        if (directoryFile.exists()) {
            return false;
        }

        return directoryFile.mkdirs();
    }

    private List<NasFile> loadMediaList() {
        List<NasFile> mediaList = new ArrayList<>();
        // The total is published before paging, so the count label and totalCount can use it.
        totalMediaCount = nasFileDao.countPendingFiles(AccountManager.getInstance().getCurrentUserId());
        final int mediaCount = totalMediaCount;
        // Copied into a final local so the lambda can capture it, and the label is set on the main
        // thread.
        NasThreadUtil.runOnMain(() -> mediaCountView.setText("0/" + mediaCount));

        // Example: 4500 items give 4500 / 2000 + 1 = 3 pages, at offsets 0, 2000 and 4000. An
        // exact multiple such as 4000 also gives 3 pages, so the last query starts at 4000.
        int pageCount = totalMediaCount / PAGE_SIZE + 1;
        for (int i = 0; i < pageCount; i++) {
            mediaList.addAll(nasFileDao.listUnsharedFiles(currentUserId, PAGE_SIZE, i * PAGE_SIZE));
        }
        return mediaList;
    }

    @Override
    public void onConnectionStateChanged(MigrationTransItem nasFile) {
        // 单个文件迁移成功
        updateTransferState(1, nasFile, true, 0);
    }

    @Override
    public void onConnectionError(MigrationTransItem nasFile, String message) {
        LogUtils.logInfo(TAG22, "fileName =" + BaseStringUtils.maskFileName(nasFile.getFileName()) + "errorReason = " + message);
        updateTransferState(1, nasFile, false, 0);
    }

    @Override
    public void onBytesSent(long fileSize) {
        // State type 2 carries only a byte count; no item is passed.
        updateTransferState(2, null, false, fileSize);
    }

    /**
     * 遍历待迁移分区
     */
    public final void collectFileList() {
        // Cleared so that a repeated call does not enqueue entries twice.
        pendingFiles.clear();

        filePath = migrationDirPath + File.separator + FILE_DIR_NAME;
        // filesPending becomes true only when the file folder was newly created. Otherwise nothing
        // is collected and the flag stays false.
        filesPending = ensureDirectory(filePath);
        if (filesPending) {
            NasThreadUtil.runOnBackground(() -> {
                if (ChooseMigrationDataActivity.isFileSelected()) {
                    String privatePath = filePath + File.separator + PERSONAL_FILES_DIR;
                    String sharePath = filePath + File.separator + SHARE_FILES_DIR;
                    // Parent ids -1 and -2 are walked into the personal and share folders
                    // respectively, using the non-secrecy queries.
                    collectFiles(-1L, privatePath);
                    collectFiles(-2L, sharePath);
                }

                if (ChooseMigrationDataActivity.isSecrecySelected()) {
                    String secrecyBoxPath = filePath + File.separator + SECRECY_BOX_DIR;
                    collectFilesRecursively(-3L, secrecyBoxPath);
                }
                // pendingFiles is filled only by the walkers running on this thread, so its size
                // is final here.
                totalFileCount = pendingFiles.size();
                // Locks the same monitor as updateTransferState, so a completion callback never
                // sees the new totalCount with filesPending still true.
                synchronized (MigrationFileActivity.this) {
                    totalCount = totalMediaCount + totalFileCount;
                    filesPending = false;
                }
                NasThreadUtil.runOnMain(()->{
                    fileCountView.setText("0/" + totalFileCount);
                    // A redraw is needed only if some item already reported; otherwise the first
                    // callback will draw.
                    if (finishedCount + errorCount > 0) {
                        updateProgress();
                    }
                });
                // Enqueued after the totals are published, so file completions count against the
                // full totalFileCount.
                transferManager.enqueueFileInfos(pendingFiles);
            });
        }
    }

    /**
     * 开启任务线程
     */
    public final void startMediaTransfer() {
        // 拼接媒体路径
        mediaPath = migrationDirPath + File.separator + MEDIA_DIR;
        // Media loading and enqueueing happen only if the media folder was newly created.
        if (ensureDirectory(mediaPath)) {
            NasThreadUtil.runOnBackground(() -> {
                List<NasFile> mediaList = loadMediaList();
                transferManager.enqueueFiles(mediaList, mediaPath);
            });
        }
    }

    /**
     * 统计目标路径下名称包含指定名称的子目录数量
     *
     * @param targetPath 目标路径
     * @param fileName 目录名称
     * @return 同名目录数量，目标路径不可用时返回-1
     */
    public final int countSameNameDirs(String targetPath, String fileName) {
        // Matches with contains, not equals. For example, MyMigrationDirectory(3) and
        // OldMyMigrationDirectory both count, and plain files are ignored.
        List<String> sameNameDirs = new ArrayList<>();
        File targetDir = new File(targetPath);
        if (targetDir.exists() && targetDir.isDirectory()) {
            File[] children = targetDir.listFiles();
            if (children == null) {
                LogUtils.logVerbose(TAG22, "file child is null");
                return -1;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    String name = child.getName();
                    if (name.contains(fileName)) {
                        sameNameDirs.add(name);
                    }
                }
            }
            return sameNameDirs.size();
        }
        LogUtils.logVerbose(TAG22, "file not create");
        return -1;
    }

    /**
     * 更新迁移进度
     * @param stateType 迁移类型
     * @param migrationFile 迁移文件
     * @param success 是否成功
     */
    public final synchronized void updateTransferState(int stateType, MigrationTransItem migrationFile, boolean success, long fileSize) {
        // Synchronized, so counters updated from several callback threads stay consistent.
        if (stateType == 1) {
            if(success) {
                // Items of type 0 count as media, and every other type counts as a file.
                if (migrationFile.getType() == 0) {
                    ++successMediaCount;
                } else {
                    ++successFileCount;
                }
            } else {
                if (migrationFile.getType() == 0) {
                    ++failedMediaCount;
                } else {
                    ++failedFileCount;
                }
            }

            finishedCount = successMediaCount + successFileCount;
            errorCount = failedMediaCount + failedFileCount;

            // Recomputed because totalFileCount may be set only after earlier completions were
            // counted.
            totalCount = totalMediaCount + totalFileCount;

            LogUtils.logDebug(TAG22, "finishCount = " + finishedCount + "errorCount =" + errorCount + "totalCount =" + totalCount);
            // Only completions trigger a redraw; byte updates are shown by the speed loop instead.
            NasThreadUtil.runOnMain(() -> updateProgress());
        } else if (stateType == 2) {
            // Accumulated under the lock. refreshSpeed reads the volatile field on the main thread
            // without locking.
            transferredBytes += fileSize;

            LogUtils.logDebug(TAG22, "intervalFileSize = " + transferredBytes);
        }
    }

    /**
     * Walks one non-secrecy folder and records its files in pendingFiles with their local target
     * folder. Subfolders are handed to collectFolders, which calls back into this method, so the
     * recursion depth follows the folder nesting.
     */
    public final void collectFiles(long parentId, String parentPath) {
        LogUtils.logDebug("MigrationFileBulde", "createFileDir->path = " + BaseStringUtils.maskFilePath(parentPath));
        // Ends this branch when the folder already exists or cannot be created, which skips its
        // whole subtree.
        if (!ensureDirectory(parentPath)) {
            return;
        }
        List<FileInfo> subFileList = new ArrayList<>();
        List<FileInfo> subDirList = new ArrayList<>();

        int count = fileInfoDao.getMyFileListByParentIdCount(currentUserId, parentId, false);

        // 分页查询
        for (int i = 0; i < count / PAGE_SIZE + 1; i++) {
            // The paging arithmetic is the same as in loadMediaList; the false argument keeps
            // secrecy entries out.
            subFileList.addAll(fileInfoDao.getMyFileListByParentId(currentUserId, parentId, false, i * PAGE_SIZE, PAGE_SIZE));
        }

        if (!subFileList.isEmpty()) {
            for (int i = 0; i < subFileList.size(); i++) {
                FileInfo fileInfo = subFileList.get(i);

                // Entries with fileType 4 are walked as folders; every other entry is queued as a
                // file for parentPath.
                if (fileInfo.fileType == 4) {
                    subDirList.add(fileInfo);
                } else {
                    fileInfo.setMigrationPath(parentPath);
                    pendingFiles.add(fileInfo);
                }
            }

        }

        if (!subDirList.isEmpty()) {
            // 递归
            collectFolders(parentPath, subDirList);
        }
    }

    /**
     * 递归遍历待迁移文件夹
     *
     * @param parentPath 父目录分区
     * @param subDirList 子目录列表
     */
    public final void collectFolders(String parentPath, List<FileInfo> subDirList) {
        // A few reserved folder names are mapped to localized string resources for the local
        // folder name; other names are used unchanged.
        for (FileInfo subDir : subDirList) {
            String currentPath;
            switch(subDir.fileName) {
                case "cloud_hw_folder":
                    currentPath = parentPath + File.separator + getString(R.string.huawei_cloud_disk);
                    break;
                case "plugin_manage":
                    currentPath = parentPath + File.separator + getString(R.string.plugin_manage);
                    break;
                case "cloud_189_folder":
                    currentPath = parentPath + File.separator + getString(R.string.nas_tianyi_cloud);
                    break;
                case "internet_neighbor":
                    // continue skips this folder and everything under it.
                    continue;
                case "cloud_wo_folder":
                    currentPath = parentPath + File.separator + getString(R.string.cloud_wo_folder);
                    break;
                case "file_backup_folder":
                    currentPath = parentPath + File.separator + getString(R.string.file_backup_folder);
                    break;
                default:
                    currentPath = parentPath + File.separator + subDir.fileName;
                    break;
            }

            // The folder's fid becomes the parent id for the next query level.
            collectFiles(subDir.fid, currentPath);
        }
    }

    /**
     * 格式化当前速度
     *
     * @param speed 当前速度
     * @return 带/S后缀的当前速度
     */
    public final String formatSpeed(long speed) {
        String currentSpeed = SizeFormatter.formatSize(speed);
        return currentSpeed + "/S";
    }

    /**
     * 环形进度条数据，进度展示
     *
     * @param main 进度数据
     * @return 进度数据
     */
    public final ArrayList<ChartCircleItem> buildChartItems(float main) {
        // One item whose value is the finished-plus-failed count; updateProgress passes totalCount
        // separately as the whole.
        ArrayList<ChartCircleItem> items = new ArrayList<>();
        items.add(new ChartCircleItem(main, R.color.nas_migration_color));
        return items;
    }

    /**
     * 每隔500ms刷新当前上传速度
     */
    public final void refreshSpeed() {
        // The byte difference covers about 500 ms and is scaled to a per-second rate. Example:
        // 1,048,576 bytes in one tick gives 1,048,576 × 1000 / 500 = 2,097,152 bytes per second.
        long bytesDiff = transferredBytes - lastTransferredBytes;
        long speed = bytesDiff * 1000L / 500L;
        String currentSpeed = formatSpeed(speed);
        speedView.setText(currentSpeed);

        lastTransferredBytes = transferredBytes;

        if (running) {
            // Reschedules itself on progressHandler. onDestroy stops the loop by clearing running
            // and removing any pending callbacks.
            progressHandler.postDelayed(this::refreshSpeed, 500L);
        }
    }

    /**
     * 遍历保险箱分区
     */
    public final void collectFilesRecursively(long parentId, String parentPath) {
        // Same walk as collectFiles, but it uses the secrecy queries and keeps raw folder names,
        // with no reserved-name mapping or skipping.
        LogUtils.logDebug("MigrationFileBulde", "createFileDir->path = " + BaseStringUtils.maskFilePath(parentPath));
        if (!ensureDirectory(parentPath)) {
            return;
        }
        List<FileInfo> subFileList = new ArrayList<>();
        List<FileInfo> subDirList = new ArrayList<>();

        int count = fileInfoDao.getMyFileListByParentIdCount(currentUserId, parentId, true);
        // 分页查询
        for (int i = 0; i < count / PAGE_SIZE + 1; i++) {
            subFileList.addAll(fileInfoDao.getMyFileListByParentId(currentUserId, parentId, true, i * PAGE_SIZE, PAGE_SIZE));
        }

        if (!subFileList.isEmpty()) {
            for (int i = 0; i < subFileList.size(); i++) {
                FileInfo fileInfo = subFileList.get(i);

                if (fileInfo.fileType == 4) {
                    subDirList.add(fileInfo);
                } else {
                    fileInfo.setMigrationPath(parentPath);
                    pendingFiles.add(fileInfo);
                }
            }
        }

        if (!subDirList.isEmpty()) {
            for (int i = 0; i < subDirList.size(); i++) {
                FileInfo subDir = subDirList.get(i);
                // Recurses directly without going through collectFolders.
                String currentPath = parentPath + File.separator + subDir.fileName;

                // 遍历保险箱内的文件
                collectFilesRecursively(subDir.fid, currentPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_file);

        // Acquired before any transfer starts and released in onDestroy.
        keepAwakeHelper = new WakeLockManager(this);
        keepAwakeHelper.acquire();

        Intent intent = getIntent();
        // Key written by MigrationAddressActivity; it is the chosen root path.
        targetPath = intent.getStringExtra("target_path");
        // Views must exist before prepareMigrationDirs changes their visibility.
        bindViews();

        // 初始化迁移目录
        prepareMigrationDirs();

        // The first tick runs immediately, and later ticks come every 500 ms.
        refreshSpeed();

        StatusBarUtil.setDarkText(this, !StatusBarUtil.isDarkMode(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keepAwakeHelper.release();
        // Stops rescheduling before pending callbacks are removed and the handler is dropped.
        running = false;
        transferManager.release();
        this.progressHandler.removeCallbacksAndMessages(null);
        this.progressHandler = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving with back is not possible during migration; only a
        // note is shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            NasToastUtil.showToast(getString(R.string.migration_exit_note));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 清除屏幕常亮标志
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
