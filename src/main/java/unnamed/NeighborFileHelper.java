/*
 * Static helpers for the network-neighbor file screens. They build the menu sheets for one file or
 * a multi-selection, wire each entry to rename, delete, move, download, share or detail actions,
 * and run the SMB work those entries start. Long work runs on a background thread through
 * NasThreadUtil and reports back through LiveData observed on the calling screen, so the passed
 * Context must really be an Activity, FragmentActivity or LifecycleOwner wherever the code casts
 * it. A rename passes from showRenameDialog through confirmRename's duplicate check into doRename.
 * A delete passes from bindDeleteAction's confirm dialog into DeleteFileCallback, which prunes the
 * adapter list and the NetNeighborModel cache. trackFileCopyProgress and FileSizeProgressCallback
 * share one progress LiveData: -1 means not started, -2 means failure, and any other value is
 * bytes done.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil.MenuActionCallback;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.MoveCopyNeighborFileActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborFileAdapter;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Holds no instance state and every member is static, so INSTANCE and getInstance only serve
 * callers that want an object reference.
 */
public final class NeighborFileHelper {

    /**
     * Log tag used by openSingleFile and DeleteFileCallback; its text differs from the class name,
     * so log searches must use the string itself.
     */
    public static final String TAG = "NeighborManageHelper";

    public static final NeighborFileHelper INSTANCE = new NeighborFileHelper();

    public static NeighborFileHelper getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The picker opens only when PermissionUtils reports permission code 30. Otherwise
     * PermissionActivity is started for that code, the selected files are not passed to it, and
     * the download has to be chosen again.
     */
    public static void openFileAddressPicker(Activity launcher, List<NasFile> selectedFiles) {
        if (PermissionUtils.hasPermission(30)) {
            SystemFileAddressActivity.launch(launcher, selectedFiles, true);
        } else {
            launcher.startActivity(PermissionActivity.createIntent(30));
        }
    }

    /**
     * Downloads the file and reports the downloaded size; -1 means not started, -2 means failure.
     */
    public static LiveData<Long> trackFileCopyProgress(NasFile nasFile, MoveFileDialog progressDialog) {
        // Starts at -1 so observers can tell "not started" from zero bytes done; onComplete also
        // compares against this initial value.
        MutableLiveData<Long> liveData = new MutableLiveData<>(-1L);
        // A new transfer object is made on each call; the cancel listener and the background task
        // share it, so tapping cancel sets its flag while downloadFile runs.
        SmbTransfer smbTransfer = new SmbTransfer();
        progressDialog.setCancelClickListener(view -> {
            smbTransfer.setCancelled(true);
            progressDialog.dismissDialog();
        });
        NasThreadUtil.runInBackground(() -> {
            // A one-element array lets the callback keep a running byte total across onSuccess
            // calls; it is created per download, so each call counts from zero.
            long[] finishSize = new long[]{0};
            smbTransfer.setCancelled(false);
            smbTransfer.downloadFile(nasFile, true, new FileSizeProgressCallback(finishSize, nasFile, liveData));
        });
        return liveData;
    }

    public static void confirmRename(NasFile nasFile, Context context, Dialog renameDialog,
        MenuActionCallback callBack, String newName, String oldName) {
        // Folder names are checked through NasSmbFileManager on a background thread, with the
        // answer returned via LiveData; file names are checked synchronously against
        // NetNeighborModel.
        if (nasFile.isFolder()) {
            MutableLiveData<Boolean> nameExisted = new MutableLiveData<>();
            NasThreadUtil.runInBackground(() -> {
                String parentPath = getParentPath(nasFile.getSmbPath());
                // Example: smbPath "share/docs/old" with newName "new" gives parent "share/docs"
                // and target "share/docs/new"; a top-level "old" has parent "", so the target is
                // just "new".
                String targetPath = parentPath.isEmpty() ? newName : parentPath + "/" + newName;
                nameExisted.postValue(NasSmbFileManager.getInstance()
                    .folderExists(nasFile.getUsableSsdSn(), targetPath));
            });
            // The observer is bound to context's lifecycle, so context must be a LifecycleOwner;
            // postValue delivers the answer on the main thread, where the toast or the rename and
            // dismissal happen.
            nameExisted.observe((LifecycleOwner) context, existed -> {
                if (existed) {
                    NasToastUtil.showToast(R.string.repeat_name_tip);
                } else {
                    doRename(nasFile, callBack, newName);
                    if (renameDialog != null && renameDialog.isShowing()) {
                        renameDialog.dismiss();
                    }
                }
            });
        } else {
            // Only the base name is edited, so the old extension is added back before the
            // duplicate check: old "a.txt" with input "b" checks "b.txt", and an old name without
            // a dot checks "b" as is.
            int dotIndex = oldName.lastIndexOf(".");
            String newFileName = newName + (dotIndex < 0 ? "" : oldName.substring(dotIndex));
            String parentPath = getParentPath(nasFile.getSmbPath());
            boolean fileExists = NetNeighborModel.getInstance().hasFile(nasFile.getUsableSsdSn(), parentPath,
                newFileName);
            if (fileExists) {
                NasToastUtil.showToast(R.string.repeat_name_tip);
            } else {
                doRename(nasFile, callBack, newName);
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.dismiss();
                }
            }
        }
    }

    /**
     * Picks TransferModel's folder or file rename, then signals the callback. The callback may be
     * null, as it is when the rename starts from showMoreMenu.
     */
    public static void doRename(NasFile nasFile, MenuActionCallback callBack, String newFileName) {
        if (nasFile.isFolder()) {
            TransferModel.getInstance().renameFolder(nasFile, newFileName);
        } else {
            TransferModel.getInstance().renameFile(nasFile, newFileName);
        }
        if (callBack != null) {
            callBack.onDone();
        }
    }

    /**
     * Returns everything before the last slash, or "" when there is no slash or the only slash is
     * at index 0. Examples: "a/b/c" gives "a/b", while "/a" and "a" both give "". A null path
     * throws NullPointerException.
     */
    public static String getParentPath(String smbPath) {
        int slashIndex = smbPath.lastIndexOf("/");
        return slashIndex <= 0 ? "" : smbPath.substring(0, slashIndex);
    }

    /**
     * Same result as getParentPath; DeleteFileCallback uses this name.
     */
    public static String getParentFolder(String path) {
        return getParentPath(path);
    }

    /**
     * Builds the in-memory entry posted with SMB_CREATE_FOLDER after the server creates the
     * folder, so listeners can add it without reloading. All timestamps share one clock reading,
     * and size, duration and child count start at zero.
     */
    public static NasFile createFolderEntry(String folderName, String smbPath, String ssdSn) {
        long currentTime = System.currentTimeMillis();
        NasFile nasFile = new NasFile();
        nasFile.setFileName(folderName);
        nasFile.setBucketName("");
        nasFile.setSsdSn(ssdSn);
        nasFile.setLastModifyDate(LocalizedDateUtil.formatDisplayDate(currentTime));
        nasFile.setFileSize(0L);
        nasFile.setDuration(0L);
        nasFile.setCreateTime(currentTime);
        nasFile.setUploadTime(currentTime);
        nasFile.setModifyTime(currentTime);
        nasFile.setRealName(folderName);
        nasFile.setSmbPath(smbPath);
        nasFile.setNeighbor(true);
        nasFile.setFileType(4);
        nasFile.setNeighborFileCount(0L);
        nasFile.setFileSize(0L);
        return nasFile;
    }

    /**
     * Downloads the file behind a progress dialog and hands it to the system opener once the
     * reported byte count equals the file size; context must be a FragmentActivity.
     */
    public static void openSingleFile(Context context, NasFile nasFile) {
        FragmentActivity activity = (FragmentActivity) context;
        MoveFileDialog moveFileDialog = new MoveFileDialog(false, 3, true);
        moveFileDialog.setShowCancelDialog(true);
        moveFileDialog.showMoveDialog(activity, R.string.file_opening);
        // Progress is tracked in bytes here: finishCount and failCount are filled from the
        // LiveData values below and compared with the file size.
        TransferSummary statics = new TransferSummary(nasFile.getFileSize(), 0L, 0L);
        trackFileCopyProgress(nasFile, moveFileDialog).observe(activity, progress -> {
            // Any value below -1 (the callback posts -2) counts the whole file as failed, and -1
            // means nothing has been reported yet. Example: a 1000-byte file whose progress
            // reaches 1000 triggers openFileWithSystem.
            if (progress < -1L) {
                LogUtils.logInfo(TAG, "openSingleFile error");
                statics.failCount = nasFile.getFileSize();
            } else if (progress == -1L) {
                statics.finishCount = 0L;
            } else {
                statics.finishCount = progress;
            }
            moveFileDialog.updateProgressWithFile(statics, activity, false, 3, nasFile);
            if (statics.finishCount == nasFile.getFileSize()) {
                FileManageUtil.openFileWithSystem(context, nasFile, moveFileDialog);
            }
        });
    }

    /**
     * Wraps one file in a list for ShareModel; unlike shareFiles, no callback is signalled.
     */
    public static void shareFile(NasFile nasFile, Activity launcher) {
        List<NasFile> sharedFiles = new ArrayList<>();
        sharedFiles.add(nasFile);
        ShareModel.getInstance().shareFiles(sharedFiles, launcher);
    }

    /**
     * Shares the files through the system share sheet, then tells the caller the action is done.
     */
    public static void shareFiles(Activity launcher, List<NasFile> files, MenuActionCallback callBack) {
        ShareModel.getInstance().shareFiles(files, launcher);
        if (callBack != null) {
            callBack.onDone();
        }
    }

    /**
     * The media check comes before the folder check, and currentPath is used only for plain files.
     */
    public static void openFileOrFolder(Context launcher, NasFile nasFile, String currentPath) {
        FileDetailHelper detailHelper = new FileDetailHelper(launcher);
        if (nasFile.isVideoOrImage()) {
            detailHelper.showMediaDetail(nasFile, true);
        } else if (nasFile.isFolder()) {
            detailHelper.showFolderDetail(nasFile, false);
        } else {
            detailHelper.showFileDetail(nasFile, currentPath);
        }
    }

    /**
     * Builds the single-file menu: the header shows icon, name, modified time and size, and
     * bindFileActions wires the action rows. Folders keep the layout's default icon because
     * neither thumbnail branch runs for them, and the net-disk and upload rows are always hidden.
     */
    public static void showFileMenu(FragmentActivity launcher, NasFile nasFile, String currentPath,
        NetNeighborFileAdapter adapter) {
        Dialog dialog = NasDialogUtil.showTranslucentDialog(launcher, R.layout.file_menu_view);
        Window window = dialog.getWindow();
        ImageView fileIcon = window.findViewById(R.id.file_icon);
        TextView shareToNetdisk = window.findViewById(R.id.file_add_net_disk);
        TextView uploadFile = window.findViewById(R.id.file_add_to_network);
        shareToNetdisk.setVisibility(View.GONE);
        uploadFile.setVisibility(View.GONE);
        if (!nasFile.isFolder()) {
            if (nasFile.isImage()) {
                ThumbnailLoadUtil.loadPictureThumbnailFirst(launcher, fileIcon, nasFile);
            } else {
                fileIcon.setImageResource(ThumbnailLoadUtil.getIconResource(nasFile));
            }
        }
        ((TextView) window.findViewById(R.id.file_name)).setText(nasFile.getFileName());
        ((TextView) window.findViewById(R.id.file_date)).setText(LocalizedDateUtil.formatDateTime(nasFile.getModifyTime()));
        ((TextView) window.findViewById(R.id.file_size)).setText(getFileSizeText(nasFile));
        // Close only dismisses; no callback or refresh runs.
        window.findViewById(R.id.close_view).setOnClickListener(v -> dialog.dismiss());
        bindFileActions(launcher, window, nasFile, dialog, currentPath, adapter);
        window.findViewById(R.id.media_detail).setOnClickListener(v -> openFileOrFolder(launcher, nasFile, currentPath));
    }

    /**
     * Folders show their child count through the child_file_count format, and files show their
     * formatted byte size; Locale.ENGLISH keeps the number's digits independent of the device
     * locale.
     */
    public static String getFileSizeText(NasFile nasFile) {
        if (nasFile.isFolder()) {
            return String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.child_file_count),
                nasFile.getNeighborFileCount());
        }
        return SizeFormatter.formatSize(nasFile.getFileSize());
    }

    /**
     * Menu for a selection. Rename appears only when exactly one item is selected, and details
     * show a combined view when more than one is. The later visibility call on the download row
     * wins, so download shows only when no folder is in the selection.
     */
    public static void showMoreMenu(Activity launcher, List<? extends NasFile> files, MenuActionCallback callBack) {
        Dialog dialog = StorageDialogUtil.showMoreDialog(launcher, R.layout.file_more_view);
        Window window = dialog.getWindow();
        boolean hasFolder = files.stream().anyMatch(NasFile::isFolder);
        window.findViewById(R.id.file_rename).setVisibility(files.size() == 1 ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.file_add_net_disk).setVisibility(View.GONE);
        window.findViewById(R.id.add_to_network).setVisibility(View.GONE);
        List<? extends NasFile> selectedFiles = files.stream().filter(file -> !file.isFolder())
            .collect(Collectors.toList());
        window.findViewById(R.id.file_download).setVisibility(selectedFiles.size() > 0 ? View.VISIBLE : View.GONE);

        boolean[] hasVisualMedia = new boolean[]{true};
        files.forEach(file -> hasVisualMedia[0] = file.isVideoOrImage() && hasVisualMedia[0]);
        window.findViewById(R.id.file_rename).setOnClickListener(v -> {
            // When handleExceptionTip returns true the action stops and the menu stays open.
            if (ExceptionTipUtil.handleExceptionTip(launcher)) {
                return;
            }
            // The rename gets a null callback, so it ends without an adapter refresh; this
            // callBack.onDone fires as soon as the dialog opens, before any new name is confirmed.
            showRenameDialog(launcher, files.get(0), null);
            callBack.onDone();
            dialog.dismiss();
        });
        window.findViewById(R.id.media_detail).setOnClickListener(v -> {
            if (files.size() > 1) {
                new FileDetailHelper(launcher).showMultiFileDetail(files);
            } else {
                openFileOrFolder(launcher, files.get(0), files.get(0).getSmbPath());
            }
            dialog.dismiss();
        });
        TextView downloadFile = window.findViewById(R.id.file_download);
        downloadFile.setVisibility(!hasFolder ? View.VISIBLE : View.GONE);
        downloadFile.setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(launcher)) {
                return;
            }
            callBack.onDownload();
            dialog.dismiss();
            // The cast is unchecked and passes the same list object on; onDownload runs before the
            // menu closes and the picker opens.
            openFileAddressPicker(launcher, (List<NasFile>) files);

        });
    }

    /**
     * Checks the name in this order: not empty after trimming, only allowed characters, not
     * already in NetNeighborModel's cache. Each failure shows a toast and leaves the dialog open.
     */
    public static void showCreateFolderDialog(Context context, String currentPath, String ssdSn) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.nas_dailog_change_name, null);
        EditText nameEdit = dialogView.findViewById(R.id.et_name);
        nameEdit.setText("");
        nameEdit.setHint(new SpannableString(context.getString(R.string.create_folder_tv_hint)));
        nameEdit.addTextChangedListener(FileViewUtil.createNameWatcher(nameEdit, true));
        NasKeyboardUtil.showKeyboard(nameEdit);
        StorageDialogUtil.showInputDialog(context, dialogView, R.string.create_folder_name, dialog -> {
            // When handleExceptionTip returns true nothing is validated and the dialog stays open.
            if (ExceptionTipUtil.handleExceptionTip(context)) {
                return;
            }
            String folderName = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(folderName)) {
                NasToastUtil.showToast(R.string.empty_folder_name_tip);
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(folderName)) {
                NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            boolean folderExists = NetNeighborModel.getInstance().hasFolder(ssdSn, currentPath, folderName);
            if (folderExists) {
                NasToastUtil.showToast(R.string.same_folder_name_tip);
            } else {
                // The dialog closes before the background create, so the outcome is reported only
                // by toast and by the SMB_CREATE_FOLDER event.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NasThreadUtil.runInBackground(() -> {
                    // Example: currentPath "share/docs" and name "new" give "share/docs/new".
                    String smbPath = currentPath + "/" + folderName;
                    if (!NasSmbFileManager.getInstance().createDirectory(ssdSn, smbPath).success) {
                        NasToastUtil.showToast(R.string.create_folder_fail);
                    } else {
                        NasToastUtil.showToast(R.string.create_folder_success);
                        NasFile nasFile = createFolderEntry(folderName, smbPath, ssdSn);
                        EventBus.getInstance().post(EventId.SMB_CREATE_FOLDER, nasFile);
                    }
                });
            }
        });
    }

    /**
     * Reuses the upload tip layout, retitles it for neighbor upload, and routes three rows: photo
     * and video upload, file upload, and the create-folder dialog. Each row dismisses the sheet
     * before acting.
     */
    public static void showUploadMenu(Context context, String currentPath, String ssdSn) {
        Dialog dialog = StorageDialogUtil.showMoreDialog(context, R.layout.upload_file_tip_view);
        Window window = dialog.getWindow();
        ((TextView) window.findViewById(R.id.title)).setText(R.string.upload_neighbor);
        ((TextView) window.findViewById(R.id.neighbor_media_file)).setText(R.string.upload_photo_video);
        ((TextView) window.findViewById(R.id.upload_file_title)).setText(R.string.upload_file);
        LinearLayout uploadMedia = window.findViewById(R.id.media_file);
        uploadMedia.setVisibility(View.VISIBLE);
        LinearLayout uploadFile = window.findViewById(R.id.local_file);
        LinearLayout createFolder = window.findViewById(R.id.ll_create_folder);
        window.findViewById(R.id.iv_top_close).setOnClickListener(v -> dialog.dismiss());
        uploadMedia.setOnClickListener(v -> {
            dialog.dismiss();
            FileManageUtil.startNeighborUpload(context, 0L, currentPath, ConstUtil.UploadFileType.NEIGHBOR_PHOTO, false, ssdSn);
        });
        uploadFile.setOnClickListener(v -> {
            dialog.dismiss();
            FileManageUtil.startNeighborUpload(context, 0L, currentPath, ConstUtil.UploadFileType.NEIGHBOR_FILE, false, ssdSn);
        });
        createFolder.setOnClickListener(v -> {
            dialog.dismiss();
            showCreateFolderDialog(context, currentPath, ssdSn);
        });
        window.findViewById(R.id.close_view).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Copy is dimmed, unclickable and hidden, and move opens MoveCopyNeighborFileActivity for this
     * one file. Download and share are dimmed and disabled for folders.
     */
    public static void bindFileActions(FragmentActivity context, Window window, NasFile nasFile, Dialog dialog,
        String currentPath, NetNeighborFileAdapter adapter) {
        LinearLayout shareFile = window.findViewById(R.id.file_share);
        LinearLayout downloadFile = window.findViewById(R.id.file_download);
        TextViewDrawable moveFile = window.findViewById(R.id.file_move);
        TextViewDrawable copyFile = window.findViewById(R.id.file_copy);
        copyFile.setAlpha(0.5f);
        copyFile.setClickable(false);
        copyFile.setVisibility(View.GONE);
        moveFile.setOnClickListener(v -> {
            MoveCopyNeighborFileActivity.start(context, Collections.singletonList(nasFile), 5);
            dialog.dismiss();
        });
        window.findViewById(R.id.file_rename).setOnClickListener(v -> {
            // AdapterRefreshCallback redraws the adapter once doRename finishes.
            showRenameDialog(context, nasFile, new AdapterRefreshCallback(adapter));
            dialog.dismiss();
        });
        bindDeleteAction(window, context, nasFile, dialog, adapter);
        downloadFile.setAlpha(nasFile.isFolder() ? 0.5f : 1.0f);
        downloadFile.setEnabled(!nasFile.isFolder());
        downloadFile.setOnClickListener(v -> {
            dialog.dismiss();
            openFileAddressPicker(context, Collections.singletonList(nasFile));
        });
        shareFile.setAlpha(!nasFile.isFolder() ? 1.0f : 0.5f);
        shareFile.setEnabled(!nasFile.isFolder());
        shareFile.setOnClickListener(v -> {
            // For fileType 2, sharing is refused with a tip unless ApModeChecker reports AP mode;
            // the menu stays open in that case.
            if (!ApModeChecker.isApMode() && nasFile.fileType == 2) {
                NasToastUtil.showToast(R.string.share_type_tip);
                return;
            }
            dialog.dismiss();
            // Without permission code 20 the permission screen opens instead, and this file is not
            // passed to it.
            if (PermissionUtils.hasPermission(20)) {
                shareFile(nasFile, context);
            } else {
                context.startActivity(PermissionActivity.createIntent(20));
            }
        });
    }

    /**
     * For files only the part before the last dot can be edited, so "report.final.pdf" shows
     * "report.final"; folders show their full name.
     */
    public static void showRenameDialog(Context context, NasFile nasFile, MenuActionCallback callBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.nas_dailog_change_name, null);
        EditText nameEdit = dialogView.findViewById(R.id.et_name);
        String oldName = nasFile.getFileName();
        String displayName;
        if (nasFile.isFolder()) {
            displayName = oldName;
        } else {
            int dotIndex = oldName.lastIndexOf(".");
            displayName = dotIndex < 0 ? oldName : oldName.substring(0, dotIndex);
        }
        nameEdit.setText(displayName);
        nameEdit.setHint(new SpannableString(context.getString(R.string.nas_input_new_name)));
        nameEdit.addTextChangedListener(FileViewUtil.createNameWatcher(nameEdit, nasFile.isFolder()));
        NasKeyboardUtil.showKeyboard(nameEdit);
        StorageDialogUtil.showInputDialog(context, dialogView, R.string.rename, dialog -> {
            String input = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                NasToastUtil.showToast(R.string.name_is_empty);
                return;
            }
            // Unchanged input closes the dialog without any rename call; the empty check runs
            // before this and the character check after it.
            if (displayName.equals(input)) {
                dialog.dismiss();
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(input)) {
                NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            // The dialog stays open here; confirmRename dismisses it only when no duplicate name
            // is found.
            confirmRename(nasFile, context, dialog, callBack, input, oldName);
        });
    }

    public static void bindDeleteAction(Window window, Context context, NasFile nasFile, Dialog dialog,
        NetNeighborFileAdapter adapter) {
        LinearLayout deleteFile = window.findViewById(R.id.file_delete);
        deleteFile.setOnClickListener(v -> {
            StorageDialogUtil.showConfirmDialog(context, context.getString(R.string.delete_file_confirm_title),
                context.getString(R.string.delete_confirm_message), R.string.nas_delete,
                context.getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
                context.getColor(R.color.nas_text_little_black_color),
                new DeleteFileCallback(context, nasFile, adapter));
            // The menu closes at once; deletion runs only if the user confirms in the separate
            // dialog.
            dialog.dismiss();
        });
    }

    /**
     * Runs the delete after confirmation. context is cast to both Activity and LifecycleOwner, so
     * it must be both.
     */
    private static class DeleteFileCallback extends NasCommonDialog.OnClickResultCallback {

        private final Context context;

        private final NasFile nasFile;

        private final NetNeighborFileAdapter adapter;

        DeleteFileCallback(Context context, NasFile nasFile, NetNeighborFileAdapter adapter) {
            this.context = context;
            this.nasFile = nasFile;
            this.adapter = adapter;
        }

        @Override
        public void onPositiveClick() {
            MoveFileDialog moveFileDialog = new MoveFileDialog(true, 1);
            moveFileDialog.showMoveDialog((Activity) context, R.string.file_deleting);
            moveFileDialog.setFinishActivity(false);
            List<NasFile> sourceList = new ArrayList<>();
            sourceList.add(nasFile);
            // This LiveData drives the progress dialog and, on success, the list cleanup below.
            CustomLiveData<TransferSummary> liveData = TransferModel.getInstance().checkFilesAvailable(sourceList);
            Context finalContext = context;
            liveData.observe((LifecycleOwner) context, transferSummary -> {
                moveFileDialog.updateProgress(transferSummary, (Activity) finalContext, false, 1);
                // Cleanup runs only on success with a non-null adapter. It removes the finished
                // files from the adapter's list, updates NetNeighborModel for the parent folder,
                // then hands the list back to the adapter.
                if (transferSummary.isSuccess() && adapter != null) {
                    NasThreadUtil.runOnMainThread(() -> {
                        if (transferSummary.getFinishFileList() != null
                            && !transferSummary.getFinishFileList().isEmpty()) {
                            String parentPath = getParentFolder(transferSummary.getFinishFileList().get(0).getSmbPath());
                            List<NasFile> currentList = adapter.getFiles();
                            // removeAll relies on NasFile equality, and the parent path and ssd
                            // serial come from the first finished file only.
                            currentList.removeAll(transferSummary.getFinishFileList());
                            NetNeighborModel.getInstance().updateFiles(
                                transferSummary.getFinishFileList().get(0).getUsableSsdSn(), parentPath, "",
                                transferSummary.getFinishFileList(), 4);
                            adapter.setFiles(currentList);
                        } else {
                            LogUtils.logInfo(getTag(),
                                "finish file list is null: " + (transferSummary.getFinishFileList() == null));
                        }
                    });
                }
            });

        }
    }

    /**
     * Used after a rename from the single-file menu; a null adapter makes onDone do nothing.
     */
    private static class AdapterRefreshCallback extends MenuActionCallback {

        private final NetNeighborFileAdapter adapter;

        AdapterRefreshCallback(NetNeighborFileAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDone() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns SMB download callbacks into the progress LiveData: onSuccess adds each chunk to the
     * running total and posts it, and onFailure posts -2.
     */
    private static class FileSizeProgressCallback implements NasSmbFileManager.FileOperationCallback<Long, String> {

        private final long[] finished;

        private final NasFile nasFile;

        private final MutableLiveData<Long> liveData;

        FileSizeProgressCallback(long[] finished, NasFile nasFile, MutableLiveData<Long> liveData) {
            this.finished = finished;
            this.nasFile = nasFile;
            this.liveData = liveData;
        }

        @Override
        public void onSuccess(Long fileSize, String filePath) {
            // A null chunk size is ignored and nothing is posted.
            if (fileSize == null) {
                return;
            }
            // Example: a 300-byte file reported as 100 then 200 posts 100, then 300. At 300 the
            // callback's path is stored as the origin path and passed to FileNameUtil.scanFile.
            finished[0] += fileSize;
            if (finished[0] == nasFile.getFileSize()) {
                nasFile.setOriginPath(filePath);
                FileNameUtil.scanFile(nasFile.getOriginPath());
            }
            liveData.postValue(finished[0]);
        }

        @Override
        public void onFailure(String message) {
            // -2 is the value openSingleFile counts as a failed download.
            liveData.postValue(-2L);
        }

        @Override
        public void onComplete() {
            // If the transfer completes with nothing downloaded and no failure, it is reported as
            // zero progress.
            if (finished[0] == 0 && liveData.getValue() == -1) {
                liveData.postValue(0L);
            }
        }
    }
}
