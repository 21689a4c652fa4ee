/*
 * Shows the outcome of a migration run. onCreate reads the result type and total size from the
 * launching intent and sets the headline, icon, note and buttons from that type. Meanwhile it
 * reads every migration record of the current user in pages on a background thread and tallies
 * success and failure counts, sizes and error codes per row (type 0 feeds the image/video row,
 * type 1 the file row). It then posts those tallies to the UI thread. Finish, retry, the top-left
 * image and back all lead to returnToSettings, which trims or clears the records before returning
 * to the settings screen.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.StorageDialogUtil;
import unnamed.MigrationTransItem;
import unnamed.NasCommonDialog;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;

public class MigrationResultActivity extends BaseActivity {

    /**
     * Values of the result_type extra; updateResultView treats any value other than success or
     * failure, including the -1 default for a missing extra, as partial.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_PARTIAL = 2;
    /**
     * Page size for reading records; loadMigrationResults derives its page count from it.
     */
    public static final int BATCH_SIZE = 2000;

    public TextView resultTitle;
    public ImageView resultImage;
    public TextView resultNote;
    public TextView titleText;
    public ImageView topLeftImage;
    public Button finishButton;
    public Button retryButton;
    public RelativeLayout imageLayout;
    public RelativeLayout fileLayout;
    public TextView imageFinishCountText;
    public TextView imageFailCountText;
    public TextView fileFinishCountText;
    public TextView fileFailCountText;
    public ImageView imageSelect;
    public ImageView filesSelect;
    public TextView imageFailDetailText;
    public TextView fileFailDetailText;
    /**
     * Stays -1 until onCreate reads the extra; the top-left image and the back key compare it with
     * RESULT_SUCCESS to choose between leaving and showing the unfinished dialog.
     */
    public int resultType = -1;
    public long totalSize;
    public MigrationTansItemDao migrationDao = NasModule.getInstance().getAppDatabase().getMigrationTransDao();
    /**
     * Tallies written by loadMigrationResults on a background thread and read by showResultCounts
     * on the UI thread; they start at zero and are only ever added to.
     */
    public int imageSuccessNum = 0;
    public int imageFailNum = 0;
    public int fileSuccessNum = 0;
    public int fileFailNum = 0;
    public long imageSuccessSize = 0;
    public long imageFailSize = 0;
    public long fileSuccessSize = 0;
    public long fileFailSize = 0;
    /**
     * One entry per failed record, in read order, later grouped by reason in buildErrorMessage.
     */
    public List<Integer> imageErrorCodes = new ArrayList<>();
    public List<Integer> fileErrorCodes = new ArrayList<>();

    /**
     * The retry path trims the table with deleteFinishTransItem and adds isRetry for the settings
     * screen; the other path clears the table. Either delete is queued in the background while the
     * intent is sent at once. FLAG_ACTIVITY_CLEAR_TOP brings an existing settings screen forward
     * and closes the screens above it, and finish() removes this one too.
     */
    public final void returnToSettings(boolean canRetry) {
        Intent intent = new Intent(this, SettingsActivity.class);
        if (canRetry) {
            // 清除finishStatus为end的数据
            NasThreadUtil.runInBackground(() -> {
                NasModule.getInstance().getAppDatabase().getMigrationTransDao().deleteFinishTransItem();
            });
            intent.putExtra("isRetry", true);
        } else {
            // 清除数据库数据
            NasThreadUtil.runInBackground(() -> {
                NasModule.getInstance().getAppDatabase().getMigrationTransDao().clear();
            });
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the static part of the screen from resultType alone. Success shows the formatted
     * total size and only the finish button. Failure hides finish and shows retry labelled
     * nas_retry, leaving resultNote as the layout has it. Any other value shows the size note and
     * both buttons, with retry labelled migration_retry.
     */
    private void updateResultView() {
        if (resultType == RESULT_SUCCESS) {
            // 成功
            resultTitle.setText(getString(R.string.nas_migration_success));
            resultImage.setImageResource(R.drawable.release_success_icon);
            String formatTotalSize = SizeFormatter.formatSize(totalSize);
            String resultNoteStr = getString(R.string.nas_migration_success_note);
            // The note template takes the size, already turned into text by SizeFormatter, as its
            // only argument.
            String resultNoteWithSize = String.format(Locale.ENGLISH, resultNoteStr, formatTotalSize);
            resultNote.setText(resultNoteWithSize);
            titleText.setText(getString(R.string.data_migration));
            finishButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (resultType == RESULT_FAILURE) {
            // 失败
            resultTitle.setText(getString(R.string.nas_migration_fail));
            resultImage.setImageResource(R.drawable.ic_delete_all_fail);
            titleText.setText(getString(R.string.data_migration));
            finishButton.setVisibility(View.GONE);
            retryButton.setText(R.string.nas_retry);
            retryButton.setVisibility(View.VISIBLE);
        } else {
            // 部分成功
            String formatTotalSize = SizeFormatter.formatSize(totalSize);
            resultImage.setImageResource(R.drawable.ic_delete_all_warning);
            resultTitle.setText(getString(R.string.nas_migration_partial_success));
            String resultNoteStr = getString(R.string.nas_migration_success_note);
            String resultNoteWithSize = String.format(Locale.ENGLISH, resultNoteStr, formatTotalSize);
            resultNote.setText(resultNoteWithSize);
            titleText.setText(getString(R.string.data_migration));
            finishButton.setVisibility(View.VISIBLE);
            retryButton.setText(R.string.migration_retry);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView and before loadMigrationResults, because the counts posted
     * later write to these fields.
     */
    private void bindViews() {
        resultTitle = findViewById(R.id.result_title);
        resultImage = findViewById(R.id.result_image);
        resultNote = findViewById(R.id.result_note);
        titleText = findViewById(R.id.title_value);
        topLeftImage = findViewById(R.id.iv_top_left);
        finishButton = findViewById(R.id.finish);
        retryButton = findViewById(R.id.retry);
        imageLayout = findViewById(R.id.img_layout);
        fileLayout = findViewById(R.id.file_layout);
        imageFinishCountText = findViewById(R.id.image_video_finish_count);
        imageFailCountText = findViewById(R.id.image_video_fail_count);
        fileFinishCountText = findViewById(R.id.file_finish_count);
        fileFailCountText = findViewById(R.id.file_fail_count);
        imageSelect = findViewById(R.id.image_select);
        filesSelect = findViewById(R.id.files_select);
        imageFailDetailText = findViewById(R.id.image_video_fail_detail);
        fileFailDetailText = findViewById(R.id.file_fail_detail);
        finishButton.setOnClickListener(view -> returnToSettings(false));
        retryButton.setOnClickListener(view -> returnToSettings(true));
        topLeftImage.setOnClickListener(view -> {
            // 传输完成可直接退出，否则提示
            if (resultType == RESULT_SUCCESS) {
                returnToSettings(false);
            } else {
                showUnfinishDialog();
            }
        });
        TabLayoutHelper.applyTitleStyle((TextView) findViewById(R.id.iv_top_title));
    }

    /**
     * Reads all of the user's records in pages. The page count is count / 2000 + 1, so 4500
     * records give 3 pages at offsets 0, 2000 and 4000, and exactly 4000 also gives 3 pages, the
     * last one starting at the row count. The list collects every returned record, not only failed
     * ones.
     */
    public final void loadMigrationResults() {
        NasThreadUtil.runInBackground(() -> {
            List<MigrationTransItem> allErrorItems = new ArrayList<>();
            int uid = AccountManager.getInstance().getUserId();
            int count = migrationDao.getMigrationTaskCount(uid);
            int pageCount = (count / BATCH_SIZE) + 1;
            for (int i = 0; i < pageCount; i++) {
                int offset = i * BATCH_SIZE;
                List<MigrationTransItem> batch = migrationDao.getMigrationTask(uid, offset, BATCH_SIZE);
                allErrorItems.addAll(batch);
            }
            // With no records nothing is posted, so the count rows and failure details keep their
            // layout visibility.
            if (allErrorItems.isEmpty()) {
                return;
            }
            for (int index = 0; index < allErrorItems.size(); index++) {
                MigrationTransItem item = allErrorItems.get(index);
                // Status 2 adds to the success tally and status 3 adds to the failure tally and
                // its error-code list; other statuses, and file types other than 0 and 1, are not
                // counted anywhere.
                if (item.getTransStatus() == 2) {
                    if (item.getFileType() == 0) {
                        imageSuccessNum++;
                        imageSuccessSize += item.getFileSize();
                    } else if (item.getFileType() == 1) {
                        fileSuccessNum++;
                        fileSuccessSize += item.getFileSize();
                    }
                } else if (item.getTransStatus() == 3) {
                    Integer errorCode = item.getErrorCode();
                    if (item.getFileType() == 0) {
                        imageErrorCodes.add(errorCode);
                        imageFailNum++;
                        imageFailSize += item.getFileSize();
                    } else if (item.getFileType() == 1) {
                        fileErrorCodes.add(errorCode);
                        fileFailNum++;
                        fileFailSize += item.getFileSize();
                    }
                }
            }
            // Called on the background thread; showResultCounts moves the view work to the UI
            // thread itself.
            showResultCounts();
        });
    }


    /**
     * A row's layout appears only if it had any counted record. Within it, the success and failure
     * lines appear only for nonzero counts, and a failure also sets the row's marker to the fail
     * icon. For example, 3 successful images totalling 1536 bytes fill the success template with
     * "3" and SizeFormatter's text for 1536.
     */
    public final void showResultCounts() {
        NasThreadUtil.runOnUiThread(() -> {
            // 刷新图片和视频的完成和失败数量展示
            if (imageFailNum + imageSuccessNum != 0) {
                imageLayout.setVisibility(View.VISIBLE);
                if (imageSuccessNum != 0) {
                    imageFinishCountText.setVisibility(View.VISIBLE);
                    String finishTemplate = getString(R.string.migration_result_success);
                    String successCount = String.valueOf(imageSuccessNum);
                    String totalSize = SizeFormatter.formatSize(imageSuccessSize);
                    String finishMessage = String.format(Locale.ENGLISH, finishTemplate, successCount, totalSize);
                    imageFinishCountText.setText(finishMessage);
                }
                if (imageFailNum != 0) {
                    imageSelect.setBackgroundResource(R.drawable.ic_delete_all_fail);
                    imageFailCountText.setVisibility(View.VISIBLE);
                    String failTemplate = getString(R.string.migration_result_fail);
                    String failCount = String.valueOf(imageFailNum);
                    String totalSize = SizeFormatter.formatSize(imageFailSize);
                    String failMessage = String.format(Locale.ENGLISH, failTemplate, failCount, totalSize);
                    imageFailCountText.setText(failMessage);
                }
            }

            // 刷新文件的完成和失败数量
            if (fileFailNum + fileSuccessNum != 0) {
                fileLayout.setVisibility(View.VISIBLE);
                if (fileSuccessNum != 0) {
                    fileFinishCountText.setVisibility(View.VISIBLE);
                    String finishTemplate = getString(R.string.migration_result_success);
                    String successCount = String.valueOf(fileSuccessNum);
                    String totalSize = SizeFormatter.formatSize(fileSuccessSize);
                    String finishMessage = String.format(Locale.ENGLISH, finishTemplate, successCount, totalSize);
                    fileFinishCountText.setText(finishMessage);
                }
                if (fileFailNum != 0) {
                    filesSelect.setBackgroundResource(R.drawable.ic_delete_all_fail);
                    fileFailCountText.setVisibility(View.VISIBLE);
                    String failTemplate = getString(R.string.migration_result_fail);
                    String failCount = String.valueOf(fileFailNum);
                    String totalSize = SizeFormatter.formatSize(fileFailSize);
                    String failMessage = String.format(Locale.ENGLISH, failTemplate, failCount, totalSize);
                    fileFailCountText.setText(failMessage);
                }
            }
            // 刷新失败原因的展示
            String imageErrorMessage = buildErrorMessage(imageErrorCodes);
            String fileErrorMessage = buildErrorMessage(fileErrorCodes);
            if (!TextUtils.isEmpty(imageErrorMessage)) {
                imageFailDetailText.setVisibility(View.VISIBLE);
                imageFailDetailText.setText(imageErrorMessage);
            }
            if (!TextUtils.isEmpty(fileErrorMessage)) {
                fileFailDetailText.setVisibility(View.VISIBLE);
                fileFailDetailText.setText(fileErrorMessage);
            }
        });
    }

    /**
     * Counts codes per reason, then joins one formatted phrase per nonzero reason, always in the
     * order code 2, code 3, code 1, with no separator. Codes [2, 2, 1] give the network phrase
     * with 2 followed by the storage-device phrase with 1. A null or empty list, or a list holding
     * only other codes, yields "".
     */
    public final String buildErrorMessage(List<Integer> errorCodes) {
        int connectFailed = 0;
        int notExist = 0;
        int notFound = 0;

        if (errorCodes != null && errorCodes.size() > 0) {
            for (int i = 0; i < errorCodes.size(); i++) {
                if (errorCodes.get(i) == 2) {
                    connectFailed++;
                } else if (errorCodes.get(i) == 3) {
                    notExist++;
                } else if (errorCodes.get(i) == 1) {
                    notFound++;
                }
            }
        }
        String message = "";
        if (connectFailed != 0) {
            String fmt = getString(R.string.network_connect_failed_and_num);
            message += String.format(Locale.ENGLISH, fmt, connectFailed);
        }
        if (notExist != 0) {
            String fmt = getString(R.string.migration_remote_file_not_exist);
            message += String.format(Locale.ENGLISH, fmt, notExist);
        }
        if (notFound != 0) {
            String fmt = getString(R.string.storage_device_not_found);
            message += String.format(Locale.ENGLISH, fmt, notFound);
        }
        return message;
    }

    /**
     * Confirm returns to settings and clears every record, the same as the finish button; cancel
     * keeps the user on this screen.
     */
    public final void showUnfinishDialog() {
        StorageDialogUtil.showConfirmDialog(this, R.string.nas_notice, R.string.migration_unfinish_note, R.string.nas_tip_knowit, R.string.nas_cancel, new NasCommonDialog.OnClickResultCallback() {
            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onConfirm() {
                backToSettings(MigrationResultActivity.this, false);
            }
        });
    }

    /**
     * Static bridge used by the dialog callback; the flag passes straight through as canRetry, so
     * false means clear everything.
     */
    public static void backToSettings(MigrationResultActivity activity, boolean clean) {
        activity.returnToSettings(clean);
    }


    /**
     * bindViews must precede loadMigrationResults because the posted counts write to bound views;
     * updateResultView fills a different set of views from the intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_result);
        Intent intent = getIntent();
        resultType = intent.getIntExtra("result_type", -1);
        // A missing size extra gives 0, which is formatted into the note for success and partial
        // results.
        totalSize = intent.getLongExtra("size", 0);
        bindViews();
        loadMigrationResults();
        updateResultView();
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
    }


    /**
     * Back is always consumed: on success it leaves the way the finish button does, and for any
     * other result it asks first. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 传输完成可直接退出，否则提示
            if (resultType == RESULT_SUCCESS) {
                returnToSettings(false);

            } else {
                showUnfinishDialog();
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
