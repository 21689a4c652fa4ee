/*
 * Lets the user walk the phone's external storage one directory at a time and pick a folder to
 * back up. pathStack and entityStack hold one canonical path and one BackupFolderEntity per open
 * level, with the root at index 0. Folder taps push a level, while back or a breadcrumb tap pops
 * levels; each change ends in refreshPathState, which redraws the PathAdapter breadcrumb and the
 * FolderBrowserAdapter listing. Confirming checks the top entity against the observed backup
 * folders and a same-named database entry under backupFolderFid, then saves it or offers merge or
 * rename through ExistFolderCallback.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ActivitySelectFolderBinding;
import unnamed.AccountManager;
import unnamed.AutoBackupManager;
import unnamed.DialogCreateFolderBinding;
import unnamed.StorageDialogUtil;
import unnamed.FileViewUtil;
import unnamed.NasKeyboardUtil;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import androidx.annotation.Nullable;
import unnamed.PathAdapter;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.FileNameVerificationUtil;

public class SelectFolderActivity extends BaseActivity implements PathAdapter.PathClickListener {
    public static final String TAG = SelectFolderActivity.class.getSimpleName();

    public ActivitySelectFolderBinding binding;

    public static final int MODE_NONE = 0;

    public static final int MODE_ALL = 1;

    public String rootPath;

    public PathAdapter pathAdapter;

    public FolderBrowserAdapter folderAdapter;

    /**
     * Holds canonical paths of the open levels. Index 0 is rootPath, and the last entry is the
     * folder shown and offered for confirmation.
     */
    public final List<String> pathStack = new ArrayList<>();

    /**
     * Parallel to pathStack: the entity at each index describes the path at the same index.
     */
    public List<BackupFolderEntity> entityStack = new ArrayList<>();

    public AutoBackupManager backupRepository;

    /**
     * Written by the background query in refreshPathState and read as the parent id when looking
     * up, renaming or creating backup folders. It stays at 0 until that query returns.
     */
    public long backupFolderFid;

    /**
     * Stays null until the AutoBackupManager observer in bindListeners delivers a list.
     */
    public List<BackupFolderEntity> existingBackupFolders;

    /**
     * Refreshed together with userId on every refreshPathState and copied into each entity pushed
     * after that.
     */
    public String lastOntMac;

    public int userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // getCanonicalPath can throw IOException, in which case the activity closes before any
            // views are set up.
            rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
            pathStack.add(rootPath);
            // lastOntMac and userId are not read yet, so the root entity carries null and 0. It is
            // never confirmed, because the complete button stays disabled at the root.
            entityStack.add(new BackupFolderEntity(0L, rootPath, lastOntMac, userId));
        } catch (IOException e) {
            LogUtils.logVerboseFormat(TAG, "IOException e ", e);
            finish();
            return;
        }
        // initViews must come first, because refreshPathState calls into pathAdapter and
        // folderAdapter, which initViews creates.
        initViews();
        refreshPathState();
        bindListeners();
    }

    public static void start(AppCompatActivity context) {
        Intent intent = new Intent(context, SelectFolderActivity.class);
        // Brings an existing instance of this activity forward instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * These static accessors let the nested ExistFolderCallback reach the repository and the
     * rename dialog.
     */
    public static AutoBackupManager getBackupRepository(SelectFolderActivity activity) {
        return activity.backupRepository;
    }

    public static void renameFolder(SelectFolderActivity activity, BackupFolderEntity entity) {
        activity.showRenameDialog(entity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With more than one level open, back pops one level from both stacks and skips super,
            // so the activity stays open. At the root the key goes to super.
            if (pathStack != null && pathStack.size() > 1) {
                pathStack.remove(pathStack.size() - 1);
                entityStack.remove(entityStack.size() - 1);
                refreshPathState();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPathClick(int position) {
        // Tapping the last crumb does nothing. Tapping an earlier one drops every level after it:
        // a stack of [root, A, B, C] with position 1 leaves [root, A].
        if (position != pathStack.size() - 1) {
            List<String> needRemovePathList0 = pathStack.subList(position + 1, pathStack.size());
            pathStack.removeAll(needRemovePathList0);
            List<BackupFolderEntity> needRemovePathList1 = entityStack.subList(position + 1, entityStack.size());
            entityStack.removeAll(needRemovePathList1);
            refreshPathState();
        }
    }

    public final void updateSelectedInfo(String folderName) {
        boolean isEmpty = TextUtils.isEmpty(folderName);
        // The folder name is prefixed with ": " and passed as the format argument of the
        // selected_file_size string.
        binding.folderNameText.setText(
            String.format(Locale.ENGLISH, getString(R.string.selected_file_size), ": " + folderName));
        // An empty name dims the complete button to half alpha and disables it, which keeps the
        // root level from being confirmed.
        binding.completeText.setAlpha(isEmpty ? 0.5f : 1.0f);
        binding.completeText.setEnabled(!isEmpty);
    }

    private void loadFolders(String path) {
        File parentDir = new File(path);
        // Keeps only non-hidden directories, in the order listFiles returns them. listFiles
        // returns null when the path cannot be listed; that falls through to an empty list and
        // shows the empty layout.
        File[] fileArr = parentDir.listFiles(file -> !file.isHidden() && file.isDirectory());
        List<File> fileList = new ArrayList<>();
        if (fileArr != null && fileArr.length > 0) {
            fileList = new ArrayList<>(Arrays.asList(fileArr));
        }
        folderAdapter.setFiles(fileList);
        binding.emptyLayout.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCreateFolderClick(View view) {
        showCreateFolderDialog(pathStack.get(pathStack.size() - 1));
    }

    private void onConfirmClick(View view) {
        BackupFolderEntity entity = entityStack.get(entityStack.size() - 1);
        // A folder whose origin path is already a backup folder closes the screen without saving
        // anything.
        for (BackupFolderEntity backupFolder : existingBackupFolders) {
            if (entity.getOriginPath().equals(backupFolder.getOriginPath())) {
                finish();
                return;
            }
        }
        NasThreadUtil.runInBackground(() -> {
            // Runs on a background thread, looking up a file with the entity's folder name under
            // backupFolderFid. A positive fid counts as an existing folder with that name.
            long fid = NasModule.getInstance().getAppDatabase()
                    .fileInfoDao()
                    .getFidByFileName(backupFolderFid, entity.getFolderName());
            if (fid > 0L) {
                // The dialog is posted back to the main thread, and its merge and rename choices
                // go to ExistFolderCallback along with the found fid.
                NasThreadUtil.runOnMainThread(
                    () -> StorageDialogUtil.showTwoButtonDialog(
                        this,
                        getString(R.string.auto_backup_exist_title),
                        getString(R.string.auto_backup_exist_desc),
                        false,
                        R.string.auto_backup_exist_merge,
                        getColor(R.color.nas_text_color_v3),
                        R.string.auto_backup_exist_rename,
                        getColor(R.color.nas_text_color_v3),
                        new ExistFolderCallback(this, entity, fid)));
            } else {
                // This call is made on the background thread, so saveBackupFolder can run off the
                // main thread.
                saveBackupFolder(entity);
            }
        });
    }

    public final void saveBackupFolder(BackupFolderEntity entity) {
        // Creation runs in its own background task. Polling restarts and the screen finishes
        // without waiting for it.
        NasThreadUtil.runInBackground(() -> FileManageModel.getInstance().createBackupFolder(backupFolderFid, entity));
        PhotoBackupViewModel.getInstance().startMediaPolling(false);
        finish();
    }

    private void refreshPathState() {
        // Re-read on every level change so that entities pushed next carry the current values.
        lastOntMac = PreferenceStore.getInstance().getString("nasLastOntMaC");
        userId = AccountManager.getInstance().getUserId();
        pathAdapter.setPaths(pathStack);
        binding.addressList.scrollToPosition(pathStack.size() - 1);
        String path = pathStack.get(pathStack.size() - 1);
        // The root shows the my_phone string, and deeper levels show the last path segment:
        // /x/DCIM/Camera gives Camera.
        String folderName = path.equals(rootPath) ? getResources().getString(R.string.my_phone)
            : path.substring(path.lastIndexOf("/") + 1);
        // At the root an empty name is passed, which disables confirmation.
        updateSelectedInfo(pathStack.size() == 1 ? "" : folderName);
        loadFolders(path);
        // The parent id of the backup folders is queried again in the background on every level
        // change.
        NasThreadUtil.runInBackground(() -> {
            backupFolderFid = NasModule.getInstance().getAppDatabase()
                    .fileInfoDao()
                    .getFidByFileName(-1L, "file_backup_folder");
        });
    }

    private void initViews() {
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarTextDark(this, !StatusBarUtil.isDarkMode(this));
        // PathAdapter receives the pathStack list itself, and setPaths later passes that same
        // list.
        pathAdapter = new PathAdapter(pathStack, this);
        binding.addressList.setAdapter(pathAdapter);
        binding.addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderAdapter = new FolderBrowserAdapter();
        binding.folderList.setAdapter(folderAdapter);
        binding.folderList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) binding.folderList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.folderList.getItemAnimator().setChangeDuration(0L);
        backupRepository = AutoBackupManager.getInstance();
        TabLayoutHelper.applyTitleStyle(binding.topTitle);
    }

    private void bindListeners() {
        binding.cancelImage.setOnClickListener(this::onBackClick);
        binding.addImage.setOnClickListener(this::onCreateFolderClick);
        binding.completeText.setOnClickListener(this::onConfirmClick);
        folderAdapter.setOnFolderClickListener(
            (index, file) -> {
                try {
                    String newPath = file.getCanonicalPath();
                    pathStack.add(newPath);
                    entityStack.add(
                        new BackupFolderEntity(file.getCanonicalFile().lastModified(), newPath, lastOntMac, userId));
                    refreshPathState();
                } catch (IOException e) {
                    LogUtils.logVerboseFormat(TAG, "IOException ", e);
                }
            });
        // Keeps the latest backup folder list for the duplicate-path check in onConfirmClick.
        backupRepository.getBackupFolders().observe(this, list -> {
            existingBackupFolders = list;
        });
    }

    public final void showRenameDialog(BackupFolderEntity entity) {
        View renameView = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText renameEdit = renameView.findViewById(R.id.et_name);
        renameEdit.setText(entity.getFolderName());
        renameEdit.setHint(new SpannableString(getString(R.string.nas_input_new_name)));
        renameEdit.addTextChangedListener(FileViewUtil.createNameWatcher(renameEdit, true));
        NasKeyboardUtil.showKeyboard(renameEdit);
        NasDialogUtil.showEditDialog(this, renameView, R.string.rename, R.string.confirm, R.string.nas_cancel,
            dialog -> {
            String newName = renameEdit.getText().toString().trim();
            // Checks run in this order, each showing a toast and leaving the dialog open: empty
            // name, unchanged name, disallowed characters, name in use, then a database count of
            // that name under backupFolderFid.
            if (TextUtils.isEmpty(newName)) {
                NasToastUtil.showToast(getString(R.string.name_is_empty));
            } else if (entity.getFolderName().equals(newName)) {
                NasToastUtil.showToast(getString(R.string.auto_backup_same));
            } else if (!FileNameVerificationUtil.matchesAllowedChars(newName)) {
                NasToastUtil.showToastById(R.string.nas_feedback_problem_desc_invalid);
            } else if (FileNameVerificationUtil.isNameInUse(newName)) {
                NasToastUtil.showToastById(R.string.nas_name_is_default);
            } else {
                NasThreadUtil.runInBackground(() -> {
                    // Runs off the main thread. A count above zero rejects the name and keeps the
                    // dialog open.
                    if (NasModule.getInstance().getAppDatabase()
                            .fileInfoDao()
                            .getCountByFileName(backupFolderFid, newName)
                        > 0) {
                        NasToastUtil.showToast(getString(R.string.repeat_name_tip));
                        return;
                    }
                    // Only after every check passes is the new name stored and the entity saved,
                    // which also finishes the activity.
                    entity.setBackupFolderName(newName);
                    saveBackupFolder(entity);
                    dialog.dismiss();
                });
            }
        }, () -> { });
    }

    /**
     * Creates a subfolder of path and reloads the listing on success. A failure shows no message
     * and leaves the dialog open.
     */
    public void showCreateFolderDialog(String path) {
        DialogCreateFolderBinding dialogBinding = DialogCreateFolderBinding.inflate(getLayoutInflater());
        dialogBinding.nameInput.setText("");
        dialogBinding.nameInput.setHint(new SpannableString(getString(R.string.create_folder_tv_hint)));
        dialogBinding.nameInput.addTextChangedListener(FileViewUtil.createNameWatcher(dialogBinding.nameInput, true));
        NasKeyboardUtil.showKeyboard(dialogBinding.nameInput);
        // path is fixed when the dialog opens, and a successful creation reloads the listing of
        // that same path.
        NasDialogUtil.showInputDialog(this, dialogBinding.getRoot(), R.string.create_folder, dialog -> {
            String newFolderName = dialogBinding.nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(newFolderName)) {
                NasToastUtil.showToast(getString(R.string.empty_folder_name_tip));
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(newFolderName)) {
                NasToastUtil.showToast(getString(R.string.nas_feedback_problem_desc_invalid));
                return;
            }
            // RESULT_CREATED: folder created, RESULT_EXISTS: a folder with this name already exists
            int result = MediaDataUtil.ensureDirectory(path + File.separator + newFolderName);
            if (result == MediaDataUtil.RESULT_CREATED) {
                NasToastUtil.showToast(getString(R.string.create_folder_success));
                dialog.dismiss();
                loadFolders(path);
            } else if (result == MediaDataUtil.RESULT_EXISTS) {
                NasToastUtil.showToast(getString(R.string.same_folder_name_tip));
            }
        }, () -> NasKeyboardUtil.hideKeyboard(dialogBinding.getRoot()));
    }

    /**
     * Handles the choice when the selected folder already has a backup folder with the same name.
     */
    static class ExistFolderCallback extends NasCommonDialog.OnClickResultCallback {
        /**
         * Holds the activity, the chosen entity and the fid of the same-named folder found in
         * onConfirmClick.
         */
        public final SelectFolderActivity activity;

        public final BackupFolderEntity entity;

        public final long fid;

        public ExistFolderCallback(final SelectFolderActivity activity, final BackupFolderEntity entity,
            final long fid) {
            this.activity = activity;
            this.entity = entity;
            this.fid = fid;
        }

        @Override
        public void onCancel() {
            // The rename choice reopens naming for the same entity through showRenameDialog.
            renameFolder(activity, entity);
        }

        @Override
        public void onPositiveClick() {
            // Merging points the entity at the existing folder's fid and adds it through
            // AutoBackupManager, rather than creating a folder as saveBackupFolder does.
            entity.setFid(fid);
            getBackupRepository(activity).addBackupFolder(entity);
            PhotoBackupViewModel.getInstance().startMediaPolling(false);
            activity.finish();
        }
    }
}
