/*
 * Lets the user choose which categories of data to migrate: gallery items, ordinary files and,
 * when the secret_box feature is supported, secret-box files. It shows their combined size and an
 * estimated time. On creation it registers for the INCREMENT_UPDATE_SUCCESS event and then
 * requests a database sync. When the event arrives, the progress bars are hidden and refreshSizes
 * loads all matching records page by page on a background thread, sums their sizes, then updates
 * counts and selection on the main thread. Static selection flags are toggled by taps, and
 * refreshSelection derives totalMigrationSize from them. Starting goes through a permission check,
 * an optional secret-box login, then MigrationAddressActivity with the total.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.secretbox.ui.SecretLoginActivity;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.EventBus;
import unnamed.FeatureManager;
import unnamed.LogUtils;
import unnamed.NasFileDao;
import androidx.annotation.Nullable;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.ExtendedStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import androidx.activity.result.ActivityResultLauncher;

/**
 * 说明：选择需要迁移的数据界面
 */
public class ChooseMigrationDataActivity extends BaseActivity {
    public static final String TAG = ChooseMigrationDataActivity.class.getSimpleName();

    public RelativeLayout imageDataLayout;

    public RelativeLayout fileDataLayout;

    public ImageView fileSelectIcon;

    public ImageView imageSelectIcon;

    public ImageView secrecySelectIcon;

    public RelativeLayout secrecyDataLayout;

    public NasProgressBar secrecyProgressBar;

    public NasProgressBar imageProgressBar;

    public NasProgressBar fileProgressBar;

    public ImageView backButton;

    public TextView imageCountText;

    public TextView fileCountText;

    public TextView secrecyCountText;

    public TextView secrecyTip;

    public TextView totalSizeText;

    public Button startButton;

    /**
     * The flags are static, so all instances share them and the static getters can read them;
     * onDestroy resets them to false.
     */
    public static boolean imageSelected;

    public static boolean fileSelected;

    public static boolean secrecySelected;

    // 图片总大小
    public long imageTotalSize;

    // 文件总大小
    public long fileTotalSize;

    // 加密文件总大小
    public long secrecyTotalSize;

    // 迁移的文件总大小
    public long totalMigrationSize;

    public int secrecyCount;

    public int imageCount;

    public int fileCount;

    // 是否可以迁移（即选中东西）
    public boolean canStart;

    // 需要迁移的所有图库文件
    public List<NasFile> imageFiles = new ArrayList<>();

    // 需要迁移的所有非加密非文件夹文件
    public List<FileInfo> normalFiles = new ArrayList<>();

    // 需要迁移的所有加密文件
    public List<FileInfo> secrecyFiles = new ArrayList<>();

    // 分页数量
    public static final int PAGE_SIZE = 2000;

    // 图库和文件和安全箱数据同步之后更新UI
    public PropertyChangeListener dataUpdateListener;

    /**
     * Both DAOs are taken from the shared database when the activity object is constructed.
     */
    public final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    public final FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();

    public static final int REQUEST_SECRET_LOGIN = 1001;

    /**
     * As a field initializer, this registration runs during construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_migration_data);

        bindViews();
        bindClickListeners();
        // The listener is registered before the sync request below, so the completion event has a
        // receiver.
        registerDataListener();
        // 发送数据同步消息
        DbSyncController.getInstance().updateDate();

        // 状态栏图标黑色
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时，去除事件监听，并清除选择数据
        EventBus.getInstance().unregister(EventId.INCREMENT_UPDATE_SUCCESS, dataUpdateListener);
        imageSelected = false;
        fileSelected = false;
        secrecySelected = false;
    }

    private void bindViews() {
        imageCountText = findViewById(R.id.image_video_count);
        fileCountText = findViewById(R.id.file_count);
        totalSizeText = findViewById(R.id.choose_total_size);
        startButton = findViewById(R.id.start_migration);
        backButton = findViewById(R.id.iv_top_left);
        imageDataLayout = findViewById(R.id.image_data);
        fileDataLayout = findViewById(R.id.file_data);
        secrecyDataLayout = findViewById(R.id.secrecy_file_data);
        imageSelectIcon = findViewById(R.id.image_select);
        fileSelectIcon = findViewById(R.id.files_select);
        secrecySelectIcon = findViewById(R.id.secrecy_files_select);
        secrecyCountText = findViewById(R.id.secrecy_file_count);
        secrecyTip = findViewById(R.id.migration_secrecy_tip);
        secrecyProgressBar = findViewById(R.id.secrecy_file_progressBar);
        imageProgressBar = findViewById(R.id.img_progressBar);
        fileProgressBar = findViewById(R.id.file_progressBar);

        // The secret-box row is shown only when the secret_box feature is supported.
        if (FeatureManager.getInstance().isFeatureSupported("secret_box")) {
            secrecyDataLayout.setVisibility(View.VISIBLE);
        } else {
            secrecyDataLayout.setVisibility(View.GONE);
        }
        TabLayoutHelper.applyTitleStyle(findViewById(R.id.iv_top_title));
    }

    private void bindClickListeners() {
        imageDataLayout.setOnClickListener(this::onImageSelectClick);
        fileDataLayout.setOnClickListener(this::onFileSelectClick);
        secrecyDataLayout.setOnClickListener(this::onSecrecySelectClick);
        startButton.setOnClickListener(this::onStartClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onImageSelectClick(View view) {
        // Each row tap flips its flag, then recomputes the icons and the selected total.
        imageSelected = !imageSelected;
        refreshSelection();
    }

    private void onFileSelectClick(View view) {
        fileSelected = !fileSelected;
        refreshSelection();
    }

    private void onSecrecySelectClick(View view) {
        secrecySelected = !secrecySelected;
        refreshSelection();
    }

    private void onStartClick(View view) {
        // canStart is set by refreshSelection and is true only when the selected total is above
        // zero.
        if (!canStart) {
            NasToastUtil.showToast(getString(R.string.migration_select_at_least_one));
        } else {
            checkPermissionAndMigrate();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @SuppressLint("StringFormatMatches")
    private void refreshSizes() {
        // Runs on a background thread. The three load calls query the DAOs and, as a side effect,
        // set imageCount, fileCount and secrecyCount. The size fields are written here before the
        // UI work is posted to the main thread.
        NasThreadUtil.runInBackground(() -> {
            imageFiles = loadImageFiles();
            long tempTotalSize = 0;
            for (int i = 0; i < imageFiles.size(); i++) {
                tempTotalSize += imageFiles.get(i).fileSize;
            }
            normalFiles = loadNormalFiles();
            long tempFileTotalSize = 0;
            for (int i = 0; i < normalFiles.size(); i++) {
                tempFileTotalSize += normalFiles.get(i).getFileSize();
            }
            secrecyFiles = loadSecrecyFiles();
            long tempSecrecyTotalSize = 0;
            for (int i = 0; i < secrecyFiles.size(); i++) {
                tempSecrecyTotalSize += secrecyFiles.get(i).getFileSize();
            }
            // Sums are kept in locals and copied to the fields only after all three lists have
            // loaded.
            imageTotalSize = tempTotalSize;
            fileTotalSize = tempFileTotalSize;
            secrecyTotalSize = tempSecrecyTotalSize;
            String totalSize = SizeFormatter.formatSize(tempTotalSize);
            String fileTotalSizeStr = SizeFormatter.formatSize(fileTotalSize);
            String secrecyTotalSizeStr = SizeFormatter.formatSize(secrecyTotalSize);

            NasThreadUtil.runOnMain(() -> {
                // All three rows reuse the migration_image_count format with a count and a
                // formatted size. refreshSelection then recomputes the total from the new sizes.
                imageCountText.setText(String.format(Locale.ENGLISH, getString(R.string.migration_image_count),
                        imageCount, totalSize));
                fileCountText.setText(String.format(Locale.ENGLISH, getString(R.string.migration_image_count),
                        fileCount, fileTotalSizeStr));
                secrecyCountText.setText(String.format(Locale.ENGLISH, getString(R.string.migration_image_count),
                        secrecyCount, secrecyTotalSizeStr));
                refreshSelection();
            });
        });
    }

    public final List<FileInfo> loadSecrecyFiles() {
        int userId = AccountManager.getInstance().getUserId();
        List<FileInfo> fileInfoList = new ArrayList<>();
        // A second argument of true selects secret-box records; loadNormalFiles passes false.
        secrecyCount = fileInfoDao.getMyFilesExcludeFolderCount(AccountManager.getInstance().getUserId(), true);
        // Pages of PAGE_SIZE are fetched by offset, and count / PAGE_SIZE + 1 pages are read. For
        // example, 4500 records give 3 pages at offsets 0, 2000 and 4000, and 0 records still cost
        // one query.
        int totalPages = secrecyCount / PAGE_SIZE + 1;
        for (int page = 0; page < totalPages; page++) {
            fileInfoList.addAll(fileInfoDao.getMyFileExcludeFolderList(userId, true, page * PAGE_SIZE, PAGE_SIZE));
        }
        return fileInfoList;
    }

    public final List<NasFile> loadImageFiles() {
        int userId = AccountManager.getInstance().getUserId();
        List<NasFile> nasFileList = new ArrayList<>();
        imageCount = nasFileDao.countPendingFiles(AccountManager.getInstance().getUserId());
        int totalPages = imageCount / PAGE_SIZE + 1;
        for (int page = 0; page < totalPages; page++) {
            // listUnsharedFiles takes the limit before the offset, the reverse of
            // getMyFileExcludeFolderList.
            nasFileList.addAll(nasFileDao.listUnsharedFiles(userId, PAGE_SIZE, page * PAGE_SIZE));
        }
        return nasFileList;
    }

    public final void startMigration() {
        // 判断选中的内容是否是否包含安全箱，如果包含且选中了安全箱的内容，则需要去登录
        if (secrecySelected && secrecyTotalSize > 0) {
            Intent intent = new Intent(this, SecretLoginActivity.class);
            intent.putExtra("from_to", "migration");
            startActivityForResult(intent, REQUEST_SECRET_LOGIN);
        } else {
            Intent intent = new Intent(ChooseMigrationDataActivity.this, MigrationAddressActivity.class);
            intent.putExtra("migration_total", totalMigrationSize);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从安全箱认证界面返回，跳转到迁移地址界面
        if (requestCode == REQUEST_SECRET_LOGIN && resultCode == RESULT_OK) {
            Intent intent = new Intent(ChooseMigrationDataActivity.this, MigrationAddressActivity.class);
            intent.putExtra("migration_total", totalMigrationSize);
            startActivity(intent);
        }
    }

    public final void refreshSelection() {
        long selectedImageTotalSize = 0;
        if (imageSelected) {
            selectedImageTotalSize = imageTotalSize;
            imageSelectIcon.setImageResource(R.drawable.nas_ic_task_select);
        } else {
            imageSelectIcon.setImageResource(R.drawable.nas_ic_task_unselect);
        }
        long selectedFileTotalSize = 0;
        if (fileSelected) {
            selectedFileTotalSize = fileTotalSize;
            fileSelectIcon.setImageResource(R.drawable.nas_ic_task_select);
        } else {
            fileSelectIcon.setImageResource(R.drawable.nas_ic_task_unselect);
        }
        long selectedSecrecyFileTotalSize = 0;
        if (secrecySelected) {
            selectedSecrecyFileTotalSize = secrecyTotalSize;
            if (secrecyTotalSize > 0) {
                secrecyTip.setVisibility(View.VISIBLE);
            } else {
                secrecyTip.setVisibility(View.GONE);
            }
            secrecySelectIcon.setImageResource(R.drawable.nas_ic_task_select);
        } else {
            secrecySelectIcon.setImageResource(R.drawable.nas_ic_task_unselect);
            secrecyTip.setVisibility(View.GONE);
        }
        // Only selected categories count. For example, images of 1 GB and files of 500 MB with
        // only images selected give 1 GB.
        totalMigrationSize = selectedImageTotalSize + selectedFileTotalSize + selectedSecrecyFileTotalSize;

        // 按每秒15000000字节的固定速率估算迁移时间
        String predictTime = estimateTime(totalMigrationSize / 15000000);
        // A zero total disables start and hides the summary even when a category is selected, such
        // as a selected but empty file category.
        if (totalMigrationSize == 0) {
            canStart = false;
            totalSizeText.setVisibility(View.GONE);
        } else {
            canStart = true;
            totalSizeText.setVisibility(View.VISIBLE);
            totalSizeText.setText(String.format(Locale.ENGLISH, getString(R.string.migration_choose_data),
                    SizeFormatter.formatSize(totalMigrationSize), predictTime));
        }
    }

    public static boolean isImageSelected() {
        return imageSelected;
    }

    public static boolean isFileSelected() {
        return fileSelected;
    }

    public static boolean isSecrecySelected() {
        return secrecySelected;
    }

    public final List<FileInfo> loadNormalFiles() {
        int userId = AccountManager.getInstance().getUserId();
        List<FileInfo> fileInfoList = new ArrayList<>();
        fileCount = fileInfoDao.getMyFilesExcludeFolderCount(AccountManager.getInstance().getUserId(), false);
        int totalPages = fileCount / PAGE_SIZE + 1;
        for (int page = 0; page < totalPages; page++) {
            fileInfoList.addAll(fileInfoDao.getMyFileExcludeFolderList(userId, false,
                    page * PAGE_SIZE, PAGE_SIZE));
        }
        return fileInfoList;
    }

    public final void registerDataListener() {
        // The callback posts its UI work to the main thread. Each event hides the progress bars,
        // shows the start button and select icons, and reloads the sizes.
        dataUpdateListener = event -> NasThreadUtil.runOnMain(() -> {
            secrecyProgressBar.setVisibility(View.GONE);
            fileProgressBar.setVisibility(View.GONE);
            imageProgressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            imageSelectIcon.setVisibility(View.VISIBLE);
            fileSelectIcon.setVisibility(View.VISIBLE);
            secrecySelectIcon.setVisibility(View.VISIBLE);
            refreshSizes();
        });
        EventBus.getInstance().register(EventId.INCREMENT_UPDATE_SUCCESS, dataUpdateListener);
    }

    public static String estimateTime(long size) {
        // The argument is seconds, and minutes rounds down. Under 60 seconds returns
        // no_one_minute, and more than 60 minutes returns more_one_hour. Exactly 60 minutes still
        // formats the count: 3650 seconds gives 60.
        int minutes = (int) (size / 60);
        if (minutes == 0) {
            return ExtendedStringUtils.getStringResource(R.string.no_one_minute);
        } else if (minutes > 60) {
            return ExtendedStringUtils.getStringResource(R.string.more_one_hour);
        }
        return String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.migration_predicted_time), minutes);
    }

    /**
     * 权限检测完毕返回
     *
     * @param result result
     */
    private void onPermissionResult(ActivityResult result) {
        // Only RESULT_OK with data is examined. A missing hasPermission extra counts as false, and
        // without permission nothing further happens.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
            LogUtils.info(TAG, "hasPermission:" + hasPermission);
            if (hasPermission) {
                startMigration();
            }
        }
    }

    public final void checkPermissionAndMigrate() {
        // A true result from checkAndLaunch starts migration at once. Any result delivered to
        // permissionLauncher is handled in onPermissionResult, which calls startMigration only
        // when permission was granted.
        if (PermissionUtils.checkAndLaunch(30, permissionLauncher)) {
            startMigration();
        }
    }
}
