/*
 * Drives the file-browser UI around one file or a selection: the per-file menu, the multi-select
 * menu, the display/sort dialog, the rename, create-folder and album input dialogs, the delete
 * flows, and opening a file by downloading it and passing it to a system viewer. Sort type and
 * direction live in static fields and display types in instance fields. All of them are loaded
 * from preferences keyed by the stored "mac" string when the singleton is built, written back when
 * the user picks a new option, and mirrored in LiveValues that screens can observe. menuDialogRef
 * tracks the one file menu on screen and lastClickTime throttles how often it opens. Menu handlers
 * call into FileManageModel, which returns LiveData or Rx streams, and the results come back as
 * toasts or progress dialogs.
 */
package com.huawei.fttr.module.nas.NasUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.AddAlbumActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.MoveCopyNeighborFileActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborFileAdapter;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileManageAdapter;
import com.huawei.fttr.module.nas.ui.share.UploadFileActivity;
import com.huawei.fttr.module.nas.ui.share.UploadShareFileActivity;
import com.huawei.fttr.module.nas.ui.share.GroupFileListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import unnamed.AlbumApi;
import unnamed.PersonAlbumViewModel;
import unnamed.AppContextHolder;
import unnamed.ApModeChecker;
import unnamed.LocalizedDateUtil;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.FileDetailHelper;
import unnamed.FileCopyOptions;
import unnamed.StorageFileUtils;
import unnamed.FileViewUtil;
import unnamed.NasKeyboardUtil;
import unnamed.LiveValue;
import unnamed.LocalMediaRepository;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import androidx.lifecycle.Observer;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.FileManageRepo;
import unnamed.SizeFormatter;
import unnamed.SmbTransfer;
import unnamed.ExtendedStringUtils;
import unnamed.ShareModel;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.AccountManager;
import unnamed.FileNameVerificationUtil;

public final class FileManageUtil {
    /**
     * Window in milliseconds during which showFileMenuDialog ignores a second request to open the
     * menu.
     */
    public static final int CLICK_INTERVAL = 200;

    /**
     * Built eagerly during class initialisation, so its constructor's loadSettings runs before the
     * static fields declared below it are initialised. The sort fields have no initializers, which
     * lets the values written there survive. Giving PERSONAL_SORT_TYPE or the other sort fields an
     * initializer would overwrite them.
     */
    public static final FileManageUtil INSTANCE = new FileManageUtil();

    public static final String LOG_TAG = FileManageUtil.class.getSimpleName();

    /**
     * Collects the detail-fetch subscriptions made by showFileDetail. Other subscriptions in this
     * class go to DisposableManager.
     */
    public static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    public static final String NEIGHBOR_KEY = "neighbor";

    /**
     * Time of the last file menu that was let through. 0 means none yet, and the throttle skips
     * that case.
     */
    public static long lastClickTime = 0;

    /**
     * Request code used when sharing needs a permission first. The file waiting on that result is
     * parked in pendingFileInfo.
     */
    public static final int REQUEST_CODE_PERMISSION = 105;

    /**
     * Weak reference to the file menu dialog showFileMenu last created. Through it an older menu
     * can be dismissed on reopen or after the detail view opens, without keeping a dead dialog
     * alive. Volatile, so a write is seen by other threads.
     */
    public static volatile WeakReference<Dialog> menuDialogRef = null;

    /**
     * These six LiveValues are posted by applyDisplayType and applySortType after the matching
     * field changes, so observers get the new personal or shared display mode, sort type and
     * direction.
     */
    public final LiveValue<Integer> personalDisplayLive = new LiveValue<>();

    public final LiveValue<Integer> shareDisplayLive = new LiveValue<>();

    public final LiveValue<Integer> personalSortLive = new LiveValue<>();

    public final LiveValue<Integer> shareSortLive = new LiveValue<>();

    public final LiveValue<Boolean> personalSortDescLive = new LiveValue<>();

    public final LiveValue<Boolean> shareSortDescLive = new LiveValue<>();

    public static final int DEFAULT_DISPLAY_FLAG = 0x09;

    /**
     * Used in two roles: applyDisplayType reads it as the select-mode entry, and compareBySortType
     * returns it as the 0 "equal" result for an unknown sort type.
     */
    public static final int SORT_NONE = 0x00;

    /**
     * applyDisplayType switches on one int, so the display, sort and select codes must all stay
     * distinct.
     */
    public static final int DISPLAY_TYPE_COLLAGE = 0x0A;

    public static final int DISPLAY_TYPE_MENU = 0x0B;

    public static final int SORT_BY_TIME = 0x03;

    public static final int SORT_BY_NAME = 0x04;

    public static final int SORT_BY_SIZE = 0x05;

    public static final int FILE_TYPE_FOLDER = 0x02;

    /**
     * Fallback sort type when the stored preference reads 0.
     */
    public static final int SORT_TIME_DEFAULT = 0x03;

    /**
     * Sort settings are static and shared across screens. The "right" or share side uses the
     * SHARE_ pair, the personal side the PERSONAL_ pair.
     */
    public static int PERSONAL_SORT_TYPE;

    public static int SHARE_SORT_TYPE;

    public static boolean PERSONAL_SORT_DESC;

    public static boolean SHARE_SORT_DESC;

    /**
     * Used as index 0 into holder arrays and lists, and as a split index in getRelativePath.
     */
    public static final int SELECT_NONE = 0x00;

    /**
     * Count meaning exactly one selected file, which the rename and detail entries of the
     * more-menu need.
     */
    public static final int SELECT_ONE = 0x01;

    /**
     * Alpha for greyed-out menu entries, normally paired with setEnabled(false).
     */
    public static final float DISABLED_ALPHA = 0.29f;

    public static final float ENABLED_ALPHA = 1f;

    /**
     * File to share once the permission requested by setupShareClick is granted.
     */
    public FileInfo pendingFileInfo;

    /**
     * Runs loadSettings so the singleton starts with the stored display and sort choices.
     */
    public FileManageUtil() {
        loadSettings();
    }

    public static FileManageUtil getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return LOG_TAG;
    }

    public static CompositeDisposable getDisposables() {
        return DISPOSABLES;
    }

    public int getPersonalDisplayType() {
        return personalDisplayType;
    }

    // 浏览类型
    public int personalDisplayType;

    public LiveValue<Integer> getPersonalDisplayLive() {
        return personalDisplayLive;
    }

    public LiveValue<Integer> getPersonalSortLive() {
        return personalSortLive;
    }

    // 浏览类型
    public int shareDisplayType;

    public boolean isDualDiskBackUp() {
        return dualDiskBackUp;
    }

    public void setDualDiskBackUp(boolean dualDiskBackUp) {
        this.dualDiskBackUp = dualDiskBackUp;
    }

    public boolean dualDiskBackUp;

    // 浏览类型
    public int getShareDisplayType() {
        return shareDisplayType;
    }

    public LiveValue<Integer> getShareDisplayLive() {
        return shareDisplayLive;
    }

    public LiveValue<Integer> getShareSortLive() {
        return shareSortLive;
    }

    public LiveValue<Boolean> getShareSortDescLive() {
        return shareSortDescLive;
    }

    public LiveValue<Boolean> getPersonalSortDescLive() {
        return personalSortDescLive;
    }

    /**
     * Each key is prefixed with the stored "mac" value, so settings are kept per device. A stored
     * 0 counts as unset and falls back to the list display and time sort. The descending flags
     * default to true when the key is absent, because !contains is then true. If the key exists,
     * its stored boolean is used.
     */
    public void loadSettings() {
        String macAddress = PreferenceStore.getGlobalStore().getString("mac");
        personalDisplayType = PreferenceStore.getInstance().getInt(macAddress + "PERSONAL_FILE_DISPLAY_TYPE");
        if (personalDisplayType == 0) {
            personalDisplayType = DISPLAY_TYPE_MENU;
        }
        shareDisplayType = PreferenceStore.getInstance().getInt(macAddress + "SHARE_FILE_DISPLAY_TYPE");
        if (shareDisplayType == 0) {
            shareDisplayType = DISPLAY_TYPE_MENU;
        }
        PERSONAL_SORT_TYPE = PreferenceStore.getInstance().getInt(macAddress + "PERSONAL_FILE_SORT_TYPE");
        if (PERSONAL_SORT_TYPE == 0) {
            PERSONAL_SORT_TYPE = SORT_TIME_DEFAULT;
        }
        SHARE_SORT_TYPE = PreferenceStore.getInstance().getInt(macAddress + "SHARE_FILE_SORT_TYPE");
        if (SHARE_SORT_TYPE == 0) {
            SHARE_SORT_TYPE = SORT_TIME_DEFAULT;
        }
        PERSONAL_SORT_DESC = !PreferenceStore.getInstance().contains(macAddress + "PERSONAL_FILE_SORT_DESC")
            || PreferenceStore.getInstance().getBoolean(macAddress + "PERSONAL_FILE_SORT_DESC");
        SHARE_SORT_DESC = !PreferenceStore.getInstance().contains(macAddress + "SHARE_FILE_SORT_DESC")
            || PreferenceStore.getInstance().getBoolean(macAddress + "SHARE_FILE_SORT_DESC");
    }

    /**
     * In AP mode the entry stays visible but is greyed out and disabled unless the union cloud
     * disk flag is set. Outside AP mode it is hidden.
     */
    public static void updateAddNetDiskVisibility(TextViewDrawable fileAddNetDisk) {
        if (ApModeChecker.isApMode()) {
            if (!PreferenceStore.getInstance().getBoolean("isAccessUnionCloudDisk")) {
                fileAddNetDisk.setAlpha(DISABLED_ALPHA);
                fileAddNetDisk.setEnabled(false);
            }
        } else {
            fileAddNetDisk.setVisibility(View.GONE);
        }
    }

    // 设置菜单栏点击事件：分享
    public static void setupShareClick(Window window, FragmentActivity context, FileInfo fileInfo, Dialog newDialog) {
        LinearLayout fileShare = window.findViewById(R.id.file_share);
        fileShare.setOnClickListener(v -> {
            if (!ApModeChecker.isApMode() && fileInfo.fileType == FILE_TYPE_FOLDER) {
                NasToastUtil.showToast(R.string.share_type_tip);
            } else {
                if (PermissionUtils.hasPermission(20)) {
                    shareFile(fileInfo, context);
                } else {
                    FileManageUtil.getInstance().pendingFileInfo = fileInfo;
                    context.startActivityForResult(PermissionActivity.createIntent(20), REQUEST_CODE_PERMISSION);
                }
                newDialog.dismiss();
            }
        });
    }

    // 设置菜单栏点击事件：下载
    public static void setupDownloadClick(Window window, FragmentActivity context, MenuActionCallback callBack,
        Dialog newDialog) {
        View fileDownLoad = window.findViewById(R.id.file_download);
        fileDownLoad.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("file_batch_fttrbox_download_click");
            if (!ExceptionTipUtil.handleExceptionTip(context)) {
                callBack.onDownload();
                newDialog.dismiss();
            }
        });
    }

    // 设置菜单栏点击事件：添加到网盘
    public static void setupUploadClick(Activity context, TextView fileAddNetDisk, FileInfo fileInfo, Dialog newDialog) {
        fileAddNetDisk.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(fileInfo.isFolder() ? "folder_fttrbox_upload_click" :
                    "file_single_fttrbox_upload_click");
            Dialog dialog = NasDialogUtil.showLoadingDialog((FragmentActivity) context, context.getString(R.string.nas_connecting));
            LinkHomeServiceHelper.getInstance().uploadFileToDisk(context, dialog,
                Collections.singletonList(fileInfo));
            newDialog.dismiss();
        });
    }

    // 设置菜单栏点击事件：添加到网盘
    public static void setupUploadToDisk(TextView fileAddNetDisk, List<FileInfo> selectedFiles, FragmentActivity context,
        MenuActionCallback callBack, Dialog newDialog) {
        // 检查文件数量是否超过限制
        fileAddNetDisk.setOnClickListener(v -> {
            // More than 500 selected files only shows a warning and leaves the menu open; 500
            // exactly is accepted.
            if (selectedFiles.size() > 500) {
                NasToastUtil.showToast(R.string.upload_cloud_too_many_file_warn);
            } else {
                NasUsedReportModel.recordNasUsed("file_batch_fttrbox_upload_click");
                Dialog dialog = NasDialogUtil.showLoadingDialog((FragmentActivity) context, context.getString(R.string.nas_connecting));
                LinkHomeServiceHelper.getInstance().uploadFileToDisk(context, dialog, selectedFiles);
                callBack.onUpload();
                newDialog.dismiss();
            }
        });
    }

    // 初始化文件分类的点击功能
    public static void setupFileOperationClicks(FragmentActivity context, Window window, FileInfo fileInfo,
        Dialog newDialog, boolean isRight) {
        window.findViewById(R.id.file_move).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(
                fileInfo.isFolder() ? "folder_fttrbox_move_click" : "file_single_fttrbox_move_click");
            if (ExceptionTipUtil.handleExceptionTip(context)) { return; }
            FileCopyOptions fileOperateInst =
                new FileCopyOptions(Collections.singletonList(fileInfo), 5, isRight, false, false);
            FileCopyMoveActivity.start(context, fileOperateInst);
            newDialog.dismiss();
        });

        window.findViewById(R.id.file_copy).setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(context)) {
                return;
            }
            FileCopyOptions currentMoveInst =
                new FileCopyOptions(Collections.singletonList(fileInfo), 6, isRight, false, false);
            FileCopyMoveActivity.start(context, currentMoveInst);
            newDialog.dismiss();
        });

        window.findViewById(R.id.file_add_to_network).setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(context)) { return; }
            MoveCopyNeighborFileActivity.launch(context, Collections.singletonList(fileInfo), 6, false);
            newDialog.dismiss();
        });

        window.findViewById(R.id.file_rename).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(fileInfo.isFolder() ? "folder_fttrbox_rename_click" :
                    "file_single_fttrbox_rename_click");
            showRenameDialog(context, fileInfo);
            newDialog.dismiss();
        });

        // No dismiss here: showDeleteConfirm dismisses the menu after showing its confirm dialog.
        window.findViewById(R.id.file_delete).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(fileInfo.isFolder() ? "folder_fttrbox_delete_click" :
                    "file_single_fttrbox_delete_click");
            showDeleteConfirm(context, fileInfo, newDialog);
        });
        // 设置下载菜单
        setupDownloadMenu(context, window, fileInfo, newDialog);
        // 设置分享菜单
        setupShareClick(window, context, fileInfo, newDialog);
    }

    /**
     * With permission code 30 the file goes to the download-address screen through
     * downloadOrOpenFile. Without it the permission screen is started, and the click is not
     * retried. The menu closes either way.
     */
    public static void setupDownloadMenu(Activity context, Window window, FileInfo fileInfo, Dialog newDialog) {
        window.findViewById(R.id.file_download).setOnClickListener(v -> {
            if (PermissionUtils.hasPermission(30)) {
                downloadOrOpenFile(context, fileInfo, true);
            } else {
                context.startActivity(PermissionActivity.createIntent(30));
            }
            newDialog.dismiss();
        });
    }

    /**
     * A network-neighbor entry shows its details from the SMB path at once and leaves the menu
     * open. Any other file fetches details from the server and closes the menu held in
     * menuDialogRef, which is normally the dialog this window belongs to.
     */
    public static void setupDetailClick(Window window, FileInfo fileInfo, boolean isBroadLink, Activity context,
        String pathName) {
        window.findViewById(R.id.media_detail).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(
                fileInfo.isFolder() ? "folder_fttrbox_detail_click" : "file_single_fttrbox_detail_click");
            if (isBroadLink) {
                new FileDetailHelper(context).showFileDetail(fileInfo, fileInfo.getSmbPath());
            } else {
                showFileDetail(context, fileInfo, pathName);
                if (menuDialogRef != null) {
                    Dialog dialog = menuDialogRef.get();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Order matters here. Reserved folder names in the folder-name map are greyed out first. For
     * "internet_neighbor" the method returns before setupFileOperationClicks, so none of its
     * entries get a listener. Files owned by another user lose delete, move and rename. Folders
     * then lose share, copy and network-neighbor, and the image section is hidden.
     */
    public static void setupMenuItems(FragmentActivity context, Window window, FileInfo fileInfo, Dialog newDialog,
        boolean isRight) {
        View fileShare = window.findViewById(R.id.file_share);
        View fileDownLoad = window.findViewById(R.id.file_download);
        LinearLayout fileDelete = window.findViewById(R.id.file_delete);
        TextViewDrawable fileMove = window.findViewById(R.id.file_move);
        TextViewDrawable fileCopy = window.findViewById(R.id.file_copy);
        TextViewDrawable fileAddToNetwork = window.findViewById(R.id.file_add_to_network);
        TextViewDrawable fileRename = window.findViewById(R.id.file_rename);
        TextViewDrawable fileAddNetDisk = window.findViewById(R.id.file_add_net_disk);
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            fileCopy.setVisibility(View.GONE);
            fileAddToNetwork.setVisibility(View.GONE);
        }

        updateAddNetDiskVisibility(fileAddNetDisk);
        // The net-disk listener is bound only in AP mode, matching updateAddNetDiskVisibility,
        // which hides the entry otherwise.
        if (ApModeChecker.isApMode()) {
            setupUploadClick(context, fileAddNetDisk, fileInfo, newDialog);
        }
        if (FileManageModel.getInstance().getFolderNameResMap().containsKey(fileInfo.getFileName())) {
            disableFileMenuItems(window);
            if ("internet_neighbor".equals(fileInfo.getFileName())) {
                fileDownLoad.setAlpha(DISABLED_ALPHA);
                return;
            }
        }
        if (fileInfo.getOwnerId() != AccountManager.getInstance().getUserId()) {
            // 服务器保存的 OwnerId 和当前 App 登录的信息不匹配
            disableEditMenuItems(fileDelete, fileMove, fileRename);
        }
        setupFileOperationClicks(context, window, fileInfo, newDialog, isRight);
        if (fileInfo.isFolder()) {
            fileShare.setAlpha(DISABLED_ALPHA);
            fileShare.setEnabled(false);
            fileCopy.setAlpha(DISABLED_ALPHA);
            fileCopy.setEnabled(false);
            fileAddToNetwork.setAlpha(DISABLED_ALPHA);
            fileAddToNetwork.setEnabled(false);

            window.findViewById(R.id.image_file_layout).setVisibility(View.GONE);
        } else {
            fileShare.setAlpha(ENABLED_ALPHA);
        }
    }

    /**
     * Greys out every menu entry and hides the image section. It does not unbind listeners;
     * disabled views simply stop taking clicks.
     */
    public static void disableFileMenuItems(Window window) {
        View fileShare = window.findViewById(R.id.file_share);
        fileShare.setAlpha(DISABLED_ALPHA);
        fileShare.setEnabled(false);

        View fileDelete = window.findViewById(R.id.file_delete);
        fileDelete.setAlpha(DISABLED_ALPHA);
        fileDelete.setEnabled(false);

        View fileMove = window.findViewById(R.id.file_move);
        fileMove.setAlpha(DISABLED_ALPHA);
        fileMove.setEnabled(false);

        View fileCopy = window.findViewById(R.id.file_copy);
        fileCopy.setAlpha(DISABLED_ALPHA);
        fileCopy.setEnabled(false);

        View fileAddToNetwork = window.findViewById(R.id.file_add_to_network);
        fileAddToNetwork.setAlpha(DISABLED_ALPHA);
        fileAddToNetwork.setEnabled(false);

        View fileRename = window.findViewById(R.id.file_rename);
        fileRename.setAlpha(DISABLED_ALPHA);
        fileRename.setEnabled(false);

        View fileAddNetDisk = window.findViewById(R.id.file_add_net_disk);
        fileAddNetDisk.setAlpha(DISABLED_ALPHA);
        fileAddNetDisk.setEnabled(false);

        View imageFileLayout = window.findViewById(R.id.image_file_layout);
        imageFileLayout.setVisibility(View.GONE);
    }

    // 禁用文件编辑菜单的函数
    public static void disableEditMenuItems(LinearLayout fileDelete, TextViewDrawable fileMove,
        TextViewDrawable fileRename) {
        fileDelete.setAlpha(DISABLED_ALPHA);
        fileDelete.setEnabled(false);

        fileMove.setAlpha(DISABLED_ALPHA);
        fileMove.setEnabled(false);

        fileRename.setAlpha(DISABLED_ALPHA);
        fileRename.setEnabled(false);
    }

    // 防止短时间内重复弹出文件菜单
    public static void showFileMenuDialog(FragmentActivity context, FileInfo fileInfo, boolean needShowClear,
        String pathName, boolean isRight) {
        long currentTime = System.currentTimeMillis();
        long lastTime = lastClickTime;
        if (currentTime - lastTime < CLICK_INTERVAL && lastTime != 0L) {
            LogUtils.logInfo(LOG_TAG, "showFileMenuDialog to fast !");
            return;
        }
        lastClickTime = currentTime;
        showFileMenu(context, fileInfo, needShowClear, pathName, isRight);
    }

    /**
     * Does nothing for a destroyed or null Activity. Any showing menu is dismissed before the new
     * one is created and stored in menuDialogRef, so at most one file menu from here is on screen.
     * Network-neighbor entries hide the size and its separator. The clear entry appears only when
     * asked for and the current user owns the file.
     */
    public static void showFileMenu(FragmentActivity context, FileInfo fileInfo, boolean needShowClear,
        String pathName,
        boolean isRight) {
        if (context == null || context.isDestroyed()) {
            LogUtils.logInfo(LOG_TAG, "showFileMenu error ! activity isDestroyed");
            return;
        }
        // 判断当前是否存在旧的对话框实例
        Dialog oldDialog = menuDialogRef != null ? menuDialogRef.get() : null;
        // 如果存在 则直接关闭
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
        // 创建新的对话框
        Dialog newDialog = NasDialogUtil.createDialogFromLayout(context, R.layout.file_menu_view);
        menuDialogRef = new WeakReference<>(newDialog);
        Window window = newDialog.getWindow();
        ImageView fileIcon = window.findViewById(R.id.file_icon);
        boolean isBroadLink = "internet_neighbor".equals(fileInfo.getFileName());
        // 设置文件图标
        if (!fileInfo.isFolder()) {
            fileIcon.setImageResource(ThumbnailLoadUtil.getIconResource(fileInfo));
        }
        if (needShowClear && AccountManager.getInstance().getUserId() == fileInfo.getOwnerId()) {
            window.findViewById(R.id.file_clear).setVisibility(View.VISIBLE);
            window.findViewById(R.id.file_clear_line).setVisibility(View.VISIBLE);
        }

        TextView fileName = window.findViewById(R.id.file_name);
        fileName.setText(fileInfo.getDisplayName());

        TextView fileDate = window.findViewById(R.id.file_date);
        fileDate.setText(LocalizedDateUtil.formatDateTime(fileInfo.getModifyTime()));

        TextView fileSize = window.findViewById(R.id.file_size);
        fileSize.setVisibility(isBroadLink ? View.GONE : View.VISIBLE);

        window.findViewById(R.id.split_signal).setVisibility(isBroadLink ? View.GONE : View.VISIBLE);
        // Folders show a child count and files a formatted byte size; see getFileSizeText.
        fileSize.setText(getFileSizeText(fileInfo));

        // 设置关闭按钮点击事件
        window.findViewById(R.id.close_view).setOnClickListener(v -> newDialog.dismiss());
        setupClearRecord(window, context, fileInfo, newDialog);
        setupMenuItems(context, window, fileInfo, newDialog, isRight);
        setupDetailClick(window, fileInfo, isBroadLink, context, pathName);
    }

    // 设置清除记录
    public static void setupClearRecord(Window window, FragmentActivity context, FileInfo fileInfo, Dialog newDialog) {
        window.findViewById(R.id.file_clear).setOnClickListener(v -> {
            Disposable disposable = FileManageModel.getInstance()
                .updateOperationRecord(Collections.singletonList(fileInfo.getFid()), 0L, 0L, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result) {
                        NasToastUtil.showToast(R.string.clear_success);
                    } else {
                        NasToastUtil.showToast(R.string.partial_clear_fail);
                    }
                }, error -> {
                    LogUtils.logInfoThrowable(LOG_TAG, "file menu clear record fail, ", error);
                    if (NasToastUtil.handleError(error)) {
                        return;
                    }
                    NasToastUtil.showToast(R.string.clear_fail);
                });
            DisposableManager.getInstance().add(disposable);
            // 关闭弹窗
            newDialog.dismiss();
        });
    }

    /**
     * showing more operation menu
     *
     * @param context context
     * @param selectedFiles selected file list
     */
    public static void showMoreMenu(FragmentActivity context, List<FileInfo> selectedFiles,
        String pathName, MenuActionCallback callBack) {
        Dialog newDialog = StorageDialogUtil.showMoreDialog(context, R.layout.file_more_view);
        Window window = newDialog.getWindow();

        boolean isAllOwner = selectedFiles.stream().filter(
                it -> AccountManager.getInstance().getUserId() != it.getOwnerId()).count() == 0;

        TextView fileAddToNetDisk = window.findViewById(R.id.file_add_net_disk);

        TextViewDrawable fileRename = window.findViewById(R.id.file_rename);
        TextViewDrawable mediaDetail = window.findViewById(R.id.media_detail);
        setupAddToNetwork(context, selectedFiles, newDialog, callBack);
        if (selectedFiles.size() != SELECT_ONE) {
            fileRename.setAlpha(DISABLED_ALPHA);
            fileRename.setEnabled(false);
            mediaDetail.setAlpha(DISABLED_ALPHA);
            mediaDetail.setEnabled(false);
        } else if (FileManageModel.getInstance().getFolderNameResMap()
            .containsKey(selectedFiles.get(SELECT_NONE).getFileName()) || !isAllOwner) {
            fileRename.setAlpha(DISABLED_ALPHA);
            fileRename.setEnabled(false);
        }

        if (ApModeChecker.isApMode()) {
            if (!PreferenceStore.getInstance().getBoolean("isAccessUnionCloudDisk")) {
                fileAddToNetDisk.setAlpha(DISABLED_ALPHA);
                fileAddToNetDisk.setEnabled(false);
            }
        } else {
            fileAddToNetDisk.setVisibility(View.GONE);
        }

        // 设置重命名按钮点击事件
        fileRename.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("file_batch_fttrbox_rename_click");
            // onDone runs before the rename dialog, letting the caller leave its selection state
            // first.
            callBack.onDone();
            showRenameDialog(context, selectedFiles.get(SELECT_NONE));
            newDialog.dismiss();
        });

        // 设置详情按钮点击事件
        mediaDetail.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("file_batch_fttrbox_detail_click");
            FileInfo fileInfo = selectedFiles.get(SELECT_NONE);
            showFileDetail(context, fileInfo, pathName);
            newDialog.dismiss();
        });

        setupDownloadClick(window, context, callBack, newDialog);
        setupUploadToDisk(fileAddToNetDisk, selectedFiles, context, callBack, newDialog);
    }

    /**
     * Hidden on the default version. Disabled if any selected item is a folder. Otherwise it
     * launches the neighbor copy with code 6 for the whole selection.
     */
    public static void setupAddToNetwork(Context context, List<FileInfo> selectedFiles, Dialog newDialog,
        MenuActionCallback callBack) {
        TextViewDrawable fileAddToNetwork = newDialog.getWindow().findViewById(R.id.file_add_to_network);
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            fileAddToNetwork.setVisibility(View.GONE);
            return;
        }
        if (selectedFiles.stream().anyMatch(FileInfo::isFolder)) {
            fileAddToNetwork.setAlpha(DISABLED_ALPHA);
            fileAddToNetwork.setEnabled(false);
        } else {
            fileAddToNetwork.setOnClickListener(v -> {
                MoveCopyNeighborFileActivity.launch(context, selectedFiles, 6, false);
                callBack.onDone();
                newDialog.dismiss();
            });
        }
    }

    /**
     * Posts to the UI thread, so it can be called from a background callback. The centre link
     * passes 1 to gotoNetDiskCenter.
     */
    public static void showGotoNetDiskDialog(Context context) {
        NasThreadUtil.runOnUiThread(() -> {
            Dialog newDialog = StorageDialogUtil.showCustomDialog(context, R.layout.dialog_goto_net_disk, true);
            Window window = newDialog.getWindow();
            View confirmButton = window.findViewById(R.id.confirm_button);
            View gotoNetDiskCenter = window.findViewById(R.id.goto_net_disk_center);
            confirmButton.setOnClickListener(v -> newDialog.dismiss());
            gotoNetDiskCenter.setOnClickListener(v -> {
                LinkHomeServiceHelper.getInstance().gotoNetDiskCenter(context, 1);
                newDialog.dismiss();
            });
        });
    }

    /**
     * Hooks the more-menu calls back into the caller: onDownload after a batch download starts,
     * onUpload after an upload is handed off, onDone after rename or neighbor copy. Every default
     * does nothing.
     */
    public static class MenuActionCallback {
        public void onDownload() { }

        public void onUpload() { }

        public void onDone() { }
    }

    /**
     * 重命名
     */
    public static void showRenameDialog(final Context context, final FileInfo fileInfo) {
        showRenameDialog(context, fileInfo, name -> NasModule.getInstance().getAppDatabase().fileInfoDao()
                .getCountByFileName(fileInfo.getParentId(), name) > 0,
                name -> FileManageModel.getInstance().renameFile(fileInfo.getFid(), fileInfo.getParentId(), name,
                        fileInfo.isFolder()));
    }

    /**
     * The rename dialog with its checks; isTaken (the full new name, off the main thread) tells a name
     * another file of its folder has, rename sends the rename of the full new name.
     */
    public static void showRenameDialog(final Context context, final NasFile fileInfo,
            final Predicate<String> isTaken, final Consumer<String> rename) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        final EditText et_name = dialogView.findViewById(R.id.et_name);
        String fileName = fileInfo.getFileName();
        final int dotIdx = fileName.lastIndexOf(".");
        final String oldTextName = !fileInfo.isFolder() && dotIdx >= 0 ? fileName.substring(0, dotIdx) : fileName;
        final String oldTextSuffix = !fileInfo.isFolder() && dotIdx >= 0 ? fileName.substring(dotIdx) : "";
        et_name.setText(oldTextName);
        et_name.setHint(new SpannableString(context.getString(R.string.nas_input_new_name)));
        et_name.addTextChangedListener(FileViewUtil.createNameWatcher(et_name, fileInfo.isFolder()));
        NasKeyboardUtil.showKeyboard(et_name);
        NasDialogUtil.showEditDialog(context, dialogView, R.string.rename, R.string.confirm, R.string.nas_cancel,
                inputDialog -> {
                    // Checks run in order: exception tip, empty input, unchanged name (which
                    // closes the dialog without a rename), allowed characters, and reserved names.
                    // Only then is the database touched.
                    if (ExceptionTipUtil.handleExceptionTip(context)) { return; }
                    final String newName = et_name.getText().toString().trim();
                    if (TextUtils.isEmpty(newName)) {
                        NasToastUtil.showToast(R.string.name_is_empty);
                        return;
                    }
                    if (oldTextName.equals(newName)) {
                        inputDialog.dismiss();
                        return;
                    }
                    if (!FileNameVerificationUtil.matchesAllowedChars(newName)) {
                        NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                        return;
                    }
                    if (FileNameVerificationUtil.isNameInUse(newName)) {
                        NasToastUtil.showToast(R.string.nas_name_is_default);
                        return;
                    }
                    NasThreadUtil.runInBackground(() -> {
                        // The duplicate check and the rename both use the full name with the
                        // suffix. When the name is taken, the dialog stays open for another try.
                        if (isTaken.test(newName + oldTextSuffix)) {
                            NasToastUtil.showToast(R.string.repeat_name_tip);
                            return;
                        }
                        rename.accept(newName + oldTextSuffix);
                        if (inputDialog != null && inputDialog.isShowing()) {
                            NasKeyboardUtil.hideKeyboard(dialogView);
                            inputDialog.dismiss();
                        }
                    });
                },
                () -> NasKeyboardUtil.hideKeyboard(dialogView));
    }

    /**
     * Wraps the file in a mutable list because shareFiles takes a list, and records a folder or
     * file share event first.
     */
    public static void shareFile(FileInfo fileInfo, FragmentActivity context) {
        NasUsedReportModel.recordNasUsed(
            fileInfo.isFolder() ? "folder_single_fttrbox_share_click" : "file_single_fttrbox_share_click");
        ShareModel.getInstance().shareFiles(
            new ArrayList<>(Collections.singletonList(fileInfo)), context);
    }

    /**
     * Builds a content URI through FileProvider, whose authority is the package name plus
     * ShareModel's suffix, and grants the viewer read access. When no app can open the type, an
     * "opening" dialog is shown in its failure state, which needs a FragmentActivity, and the
     * caller's progress dialog, if any, is dismissed.
     */
    public static void openFileWithSystem(Context context, NasFile fileInfo, MoveFileDialog fileDialog) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(fileInfo.getOriginPath());
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ShareModel.getFileProviderSuffix(), file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, StorageFileUtils.getNasFileMimeType(fileInfo));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MoveFileDialog dialog = new MoveFileDialog(false, 3, true);
            dialog.setShowCancelDialog(true);
            dialog.showMoveDialog((FragmentActivity) context, R.string.file_opening);
            dialog.showFailure(R.string.open_file_failed, R.string.open_file_not_found_app);
            if (fileDialog != null) {
                fileDialog.dismissDialog();
            }
        }
    }

    /**
     * The file menu is dismissed right after the confirm dialog appears, whatever the user later
     * chooses. On confirm a delete progress dialog opens. With async tasks supported, a
     * large-folder check picks the grouped task flow or the plain recycle-bin move. Without that
     * support the recycle-bin move is used directly.
     */
    public static void showDeleteConfirm(final Activity context, final FileInfo fileInfo, final Dialog newDialog) {
        if (ExceptionTipUtil.handleExceptionTip(context)) {
            return;
        }
        int colorRes = context.getColor(R.color.nas_dialog_pos_button);
        int negColorRes = context.getColor(R.color.nas_text_little_black_color);
        String msg = context.getString(R.string.delete_file_confirm_message);
        String title = context.getString(R.string.delete_file_confirm_title);
        StorageDialogUtil.showConfirmDialog(context, title, msg,
                R.string.nas_delete, colorRes, R.string.nas_cancel, negColorRes,
                    new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onConfirm() {
                            MoveFileDialog dialog = new MoveFileDialog(true, 1, true);
                            dialog.showMoveDialog(context, R.string.file_deleting);
                            dialog.setFinishActivity(false);
                            Activity activity = context;
                            // The delete observers need a ComponentActivity as lifecycle owner, so
                            // any other context stops here with the progress dialog still shown.
                            if (activity == null || !(activity instanceof ComponentActivity)) {
                                LogUtils.logInfo(getTag(), "top activity is null: " + (activity == null));
                                return;
                            }
                            if (OntAbilityModel.getInstance().isAsyncTaskSupported()) {
                                FileManageModel.getInstance().checkLargeFolder(Collections.singletonList(fileInfo))
                                        .observe((ComponentActivity) activity, (Observer<Boolean>) result -> {
                                            if (result) {
                                                startDeleteWithCheck(Collections.singletonList(fileInfo),
                                                        dialog, activity);
                                            } else {
                                                startDelete(Collections.singletonList(fileInfo), activity, dialog);
                                            }
                                        });
                            } else {
                                startDelete(Collections.singletonList(fileInfo),
                                        context, dialog);
                            }
                        }
                    });
        newDialog.dismiss();
    }

    /**
     * Entry for the large-folder path of showDeleteConfirm.
     */
    public static void startDeleteWithCheck(List fileInfoList, MoveFileDialog fileDialog, Activity context) {
        deleteFilesFlow(fileInfoList, fileDialog, context);
    }

    /**
     * Entry for the plain path; the raw List is read as List<FileInfo> by observeDeleteResult.
     */
    public static void startDelete(List fileInfo, Context context, MoveFileDialog fileDialog) {
        observeDeleteResult(fileInfo, context, fileDialog);
    }

    /**
     * Reacts to each emission of the recycle-bin move. A delete error shows "busy" and leaves the
     * dialog open. Emissions that are not yet successful are ignored. Then the counts choose the
     * message: total 3 with fail 3 gives delete_failed, finish 3 gives the success toast, and
     * finish 2 with fail 1 gives partial_delete_failed.
     */
    public static void observeDeleteResult(List<FileInfo> fileInfo, Context context, MoveFileDialog fileDialog) {
        FileManageModel.getInstance().moveToRecyclerBin(fileInfo).observe((ComponentActivity) context, result -> {
            if (result.isDeleteError()) {
                NasToastUtil.showToast(R.string.nas_system_busy_failed);
                return;
            }
            if (!result.isSuccess()) {
                return;
            }
            fileDialog.dismissDialog();
            if (result.totalCount == result.failCount) {
                LogUtils.logInfo(LOG_TAG, "file menu delete fail");
                NasToastUtil.showToast(R.string.delete_failed);
                return;
            }
            if (result.totalCount == result.finishCount) {
                NasToastUtil.showToast(R.string.nas_delete_already);
            } else {
                NasToastUtil.showToast(R.string.partial_delete_failed);
            }
        });
    }

    /**
     * The hide button sends the work to the background note and stops retries in the model. When
     * group tasks are supported, a non-zero group id goes through the task-progress flow. A zero
     * id, or no support, deletes directly.
     */
    public static void deleteFilesFlow(List<FileInfo> fileInfo, MoveFileDialog newDialog, Activity context) {
        newDialog.setHideClickListener(v -> {
            newDialog.showBatchNoteDialog(context);
            FileManageModel.getInstance().stopRetries();
        });
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            FileManageModel.getInstance().getGroupTaskId().observe((ComponentActivity) context, groupId -> {
                if (groupId.longValue() != 0L) {
                    showDeleteProgress(fileInfo, groupId, newDialog, context);
                } else {
                    deleteFilesDirect(fileInfo, newDialog, context);
                }
            });
        } else {
            deleteFilesDirect(fileInfo, newDialog, context);
        }
    }

    /**
     * Submits the delete with operation code 1 under the group id and feeds each emission to the
     * dialog, closing it once a result reports success.
     */
    public static void showDeleteProgress(List<FileInfo> fileInfo, long groupId, MoveFileDialog newDialog,
        Activity context) {
        FileManageModel.getInstance().submitFileOperation(fileInfo, groupId, 1)
            .observe((ComponentActivity) context, result -> {
                newDialog.updateProgress(result, context, false, 1);
                if (result.isSuccess()) {
                    newDialog.dismissDialog();
                }
            });
    }

    /**
     * Same progress handling as showDeleteProgress, but without a group id.
     */
    public static void deleteFilesDirect(List<FileInfo> fileInfo, MoveFileDialog newDialog, Activity context) {
        FileManageModel.getInstance().deleteFiles(fileInfo, 1)
            .observe((ComponentActivity) context, result -> {
                newDialog.updateProgress(result, context, false, 1);
                if (result.isSuccess()) {
                    newDialog.dismissDialog();
                }
            });
    }

    /**
     * Code 0 picks a success message and 10 picks "system busy" for any operation. Any other code
     * picks a failure message. BIN_DELETE success and both delete failures check isAllFile: a
     * failed BIN_DELETE of all files gives clear_all_fail. Operations not listed return -1, so
     * callers must check for it before using the value as a resource id.
     */
    public static int getResultMessageRes(FileManageModel.OperationResult result) {
        if (result.getCode() == 0) {
            switch (result.getOperation()) {
                case DELETE_FILE:
                    return R.string.nas_delete_already;
                case BIN_DELETE:
                    return result.isAllFile() ? R.string.clear_all_success : R.string.delete_success;
                case CLEAR_OPE_RECORD:
                    return R.string.clear_success;
                case RENAME_FILE:
                    return R.string.rename_success;
                case ADD_FILE:
                    return R.string.create_folder_success;
                case DUAL_DISK:
                    return R.string.set_dual_disk_success;
                default:
            }
        } else {
            if (result.getCode() == 10) {
                return R.string.nas_system_busy_failed;
            }
            switch (result.getOperation()) {
                case DELETE_FILE:
                case BIN_DELETE:
                    return result.isAllFile() ? R.string.clear_all_fail : R.string.delete_failed;
                case CLEAR_OPE_RECORD:
                    return R.string.clear_fail;
                case RENAME_FILE:
                    return R.string.rename_failed;
                case ADD_FILE:
                    return R.string.create_folder_fail;
                case DUAL_DISK:
                    return R.string.nas_set_faliled;
                default:
            }
        }
        return -1;
    }

    // 显示文件详情
    public static void showFileDetail(Context context, FileInfo fileInfo, String pathName) {
        Disposable disposable = FileManageRepo.getInstance().fetchFileInfo(fileInfo.getFid())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseBody -> {
                Activity activity = (Activity) context;
                if (activity == null || activity.isDestroyed()) {
                    LogUtils.logInfo(LOG_TAG, "getFileSize failed, activity is destroyed");
                    return;
                }
                String filePath = "";
                if (!responseBody.isSuccess()) {
                    NasToastUtil.showResponseError(responseBody);
                    LogUtils.logInfoFormat(LOG_TAG, "getFileSize failed, errorCode is ",
                        responseBody.errorCode);
                } else {
                    JSONObject json = FastJsonUtils.parseJsonObject(responseBody.data);
                    fileInfo.setFileSize(json.getLongValue("fileSize"));
                    filePath = FastJsonUtils.getString(json, "filePath");
                }
                FileDetailHelper fileDetailHelper = new FileDetailHelper(context);
                String realPathName = TextUtils.isEmpty(filePath) ? pathName : filePath;
                realPathName = replaceLocationPrefix(realPathName);
                LogUtils.logVerbose(LOG_TAG, "location = " + realPathName);
                fileDetailHelper.showFileDetail(fileInfo, realPathName);
            }, err -> {
                LogUtils.logInfoThrowable(LOG_TAG, "getFileSize failed, ", err);
                FileDetailHelper fileDetailHelper = new FileDetailHelper(context);
                fileDetailHelper.showFileDetail(fileInfo, "");
            });
        DISPOSABLES.add(disposable);
    }

    /**
     * Each map key found in the location has its first match replaced by its localized folder
     * name. replaceFirst reads the key as a regular expression and treats $ and \ in the
     * replacement as special. Keys are tried in the map's iteration order, so one key's
     * replacement can be matched by a later key.
     */
    public static String replaceLocationPrefix(String location) {
        Map<String, Integer> folderNameResMap = FileManageModel.getInstance().getFolderNameResMap();
        for (String key : folderNameResMap.keySet()) {
            if (location.contains(key)) {
                location = location.replaceFirst(key, ExtendedStringUtils.getStringResource(folderNameResMap.get(key)));
            }
        }
        return location;
    }

    // 文件夹下载或打开文件
    public static void downloadOrOpenFile(Context context, final FileInfo selectedFile, boolean isDownloadMenu) {
        if (ExceptionTipUtil.handleExceptionTip(context)) {
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            LogUtils.logInfo(LOG_TAG, "cacheSingleFile error: context is not FragmentActivity");
            NasToastUtil.showToast(isDownloadMenu ? R.string.download_fail : R.string.open_file_failed_advice);
            return;
        }
        if (isDownloadMenu) {
            List<FileInfo> selectFileList = new ArrayList<>();
            selectFileList.add(selectedFile);
            SystemFileAddressActivity.launch(context, selectFileList, false);
        } else {
            openSingleFile(context, selectedFile);
        }
    }

    /**
     * Three cases. If a local copy exists, it records the open with operation 3 and opens it at
     * once; an SSD-unavailable toast may still follow. If the SSD or storage is unavailable, it
     * only shows a toast. Otherwise it downloads with a cancellable progress dialog, then records
     * and opens the file once the count reaches the file size.
     */
    public static void openSingleFile(Context context, FileInfo selectFile) {
        if (!TextUtils.isEmpty(selectFile.getOriginPath())
            && LocalMediaRepository.getInstance().hasLocalCopy(selectFile)) {
            Disposable disposable = FileManageModel.getInstance()
                .updateOperationRecord(Collections.singletonList(selectFile.getFid()),
                    1L, System.currentTimeMillis(), 3)
                .subscribe(response -> {
                        LogUtils.logVerbose(LOG_TAG, "updateOperationRecord success. operateType is 3, "
                            + "fileInfo.getFid() is " + selectFile.getFid());
                    },
                    error -> LogUtils.logInfoThrowable(LOG_TAG, "file check record fail, ", error));
            DisposableManager.getInstance().add(disposable);
            openFileWithSystem(context, selectFile, null);
            if (DeviceInfoModel.getInstance().isFileSsdUnavailable(selectFile)) {
                NasToastUtil.showToast(R.string.nas_display_exception);
            }
        } else if (DeviceInfoModel.getInstance().isFileSsdUnavailable(selectFile)) {
            NasToastUtil.showToast(R.string.nas_display_exception);
        } else if (DeviceInfoModel.getInstance().isStorageExpanding()) {
            NasToastUtil.showToast(R.string.storage_expansion_in_progress_toast);
        } else {
            FragmentActivity activity = (FragmentActivity) context;
            MoveFileDialog dialog = new MoveFileDialog(false, 3, true);
            dialog.setShowCancelDialog(true);
            dialog.showMoveDialog(activity, R.string.file_opening);
            TransferSummary summary = new TransferSummary(selectFile.getFileSize(), 0L, 0L);
            downloadFileWithProgress(selectFile, dialog).observe(activity, progress -> {
                // Only values below -1 mean failure: the -2 posted by onFailure sets failCount to
                // the full size. The LiveValue's first value -1 is taken as progress.
                if (progress < -1L) {
                    LogUtils.logInfo(LOG_TAG, "openSingleFile error:");
                    summary.failCount = selectFile.getFileSize();
                } else {
                    summary.finishCount = progress;
                }
                dialog.updateProgressWithFile(summary, activity, false, 3, selectFile);
                // The count equals the file size once onSuccess or onComplete clamps it to full,
                // so recording and opening follow the last chunk.
                if (summary.finishCount == selectFile.getFileSize()) {
                    Disposable disposable = FileManageModel.getInstance()
                        .updateOperationRecord(Collections.singletonList(selectFile.getFid()),
                            1L, System.currentTimeMillis(), 3)
                        .subscribe(response -> {
                                LogUtils.logVerbose(LOG_TAG, "updateOperationRecord success. operateType is 3, "
                                    + "fileInfo.getFid() is " + selectFile.getFid());
                            },
                            error -> LogUtils.logInfoThrowable(LOG_TAG, "download file and check record fail, ", error));
                    DisposableManager.getInstance().add(disposable);
                    openFileWithSystem(context, selectFile, dialog);
                }
            });
        }
    }

    /**
     * The LiveValue starts at -1 and receives FileDownloadCallback's counts or -2. Cancel sets the
     * transfer's flag and closes the dialog. The count and path holders are made fresh inside the
     * background task for each download, so two downloads never share them.
     */
    public static LiveData<Long> downloadFileWithProgress(FileInfo fileInfo, MoveFileDialog dialog) {
        LiveValue<Long> liveData = new LiveValue<>(-1L);
        final SmbTransfer fileTransfer = new SmbTransfer();
        dialog.setCancelClickListener(v -> {
            fileTransfer.setCancelled(true);
            dialog.dismissDialog();
        });
        NasThreadUtil.runInBackground(() -> {
            final long[] finishCount = {0};
            final String[] currentLocalPath = {""};
            fileTransfer.setCancelled(false);
            fileTransfer.downloadFile(fileInfo, false,
                new FileDownloadCallback(currentLocalPath, finishCount, fileInfo, liveData));
        });
        return liveData;
    }

    /**
     * Folders format their child count into a localized pattern under Locale.ENGLISH, so digits
     * stay ASCII. Files use SizeFormatter.
     */
    public static String getFileSizeText(FileInfo fileInfo) {
        if (fileInfo.isFolder()) {
            return String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.child_file_count),
                fileInfo.getSubFileCount());
        } else {
            return SizeFormatter.formatSize(fileInfo.getFileSize());
        }
    }

    /**
     * "readme" gives true and "a.txt" gives false. Empty or null gives false, so a missing name
     * never counts as extensionless.
     */
    public static boolean isFileWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.lastIndexOf(".") < 0;
    }

    /**
     * Creates the folder under fileInfo and logs it. Log record type is 8 when the parent's file
     * type is 5 (showUploadTipDialog sets that type) and 0 otherwise.
     */
    public static void createFolderAndLog(FileInfo fileInfo, String folderName) {
        FileManageModel.getInstance().createFolder(buildFolderInfo(fileInfo, folderName, false));
        int recordType = fileInfo.getFileType() == 5 ? 8 : 0;
        Disposable disposable = LogQueryService.getInstance().addFileOperationLog(recordType, 0, 1)
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logInfoFormat(LOG_TAG, "addFileOperationLog failed, errorCode is ",
                                response.errorCode);
                    }
                }, err -> LogUtils.logInfoThrowable(LOG_TAG, "addFileOperationLog failed,", err));
        DisposableManager.getInstance().add(disposable);
    }

    public static void createFolderForFile(FileInfo fileInfo, String folderName) {
        createFolderAndLog(fileInfo, folderName);
    }

    /**
     * Runs on a background thread because it queries the local database. A name already under
     * fileInfo's fid stops with a toast. A fid of 0 or below is created without a server check.
     * Otherwise the server state decides: an empty result (fid 0) counts as deleted state 2.
     * isDeleted 0 creates the folder, and any other value is applied locally with a "target
     * deleted" toast.
     */
    public static void createFolderChecked(FileInfo fileInfo, String folderName) {
        boolean nameExist = NasModule.getInstance().getAppDatabase().fileInfoDao()
                .getCountByFileName(fileInfo.getFid(), folderName) > 0;
        if (nameExist) {
            NasToastUtil.showToast(R.string.same_folder_name_tip);
        } else if (fileInfo.getFid() <= 0) {
            createFolderAndLog(fileInfo, folderName);
        } else {
            FileManageRepo.queryFileInfo(fileInfo.fid).subscribe(new SingleObserver<FileInfo>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull FileInfo result) {
                    int deleteNum = result.getFid() == 0 ? 2 : result.isDeleted;
                    if (deleteNum == 0) {
                        createFolderForFile(fileInfo, folderName);
                    } else {
                        FileManageModel.getInstance().applyDeleteState(fileInfo, deleteNum);
                        NasToastUtil.showToast(R.string.target_folder_deleted);
                    }
                }

                @Override
                public void onError(@NonNull Throwable error) {
                    LogUtils.logInfoThrowable(FileManageUtil.getTag(), "fileGetInfo error", error);
                    NasToastUtil.handleError(error);
                }
            });
        }
    }

    /**
     * The new entry has fid 0 and takes its parent, shared and coffer flags from fileInfo, with
     * file type 4 and size 0. Modify, upload and, when not local, last-operation times all use one
     * timestamp.
     */
    public static FileInfo buildFolderInfo(FileInfo fileInfo, String folderName, boolean isLocal) {
        long currentTime = System.currentTimeMillis();
        FileInfo createFolder = new FileInfo(0, fileInfo.isShared, folderName);
        createFolder.setOwnerId(AccountManager.getInstance().getUserId());
        createFolder.setParentId(fileInfo.getFid());
        createFolder.setFileName(folderName);
        createFolder.setFileSize(0L);
        createFolder.setModifyTime(currentTime);
        createFolder.setUploadTime(currentTime);
        createFolder.setCoffer(fileInfo.isCoffer());
        createFolder.setFileType(4);
        if (!isLocal) {
            createFolder.setLastOpUser(1L);
            createFolder.setLastOpeType(0);
            createFolder.setLastOpTime(currentTime);
        }
        createFolder.setSsdSn("");
        return createFolder;
    }

    /**
     * Validation matches the rename dialog except for the unchanged-name check. The dialog closes
     * as soon as creation is queued, so a duplicate-name or deleted-target toast arrives after it
     * is gone.
     */
    public static void showCreateFolderDialog(Context context, FileInfo fileInfo) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        final EditText et_name = dialogView.findViewById(R.id.et_name);
        et_name.setText("");
        et_name.setHint(new SpannableString(context.getString(R.string.create_folder_tv_hint)));
        et_name.addTextChangedListener(FileViewUtil.createNameWatcher(et_name, true));
        NasKeyboardUtil.showKeyboard(et_name);
        NasDialogUtil.showInputDialog(context, dialogView, R.string.create_folder_name,
                inputDialog -> {
                    if (ExceptionTipUtil.handleExceptionTip(context)) {
                        return;
                    }
                    final String newFolderName = et_name.getText().toString().trim();
                    if (TextUtils.isEmpty(newFolderName)) {
                        NasToastUtil.showToast(R.string.empty_folder_name_tip);
                        return;
                    }
                    if (!FileNameVerificationUtil.matchesAllowedChars(newFolderName)) {
                        NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                        return;
                    }
                    if (FileNameVerificationUtil.isNameInUse(newFolderName)) {
                        NasToastUtil.showToast(R.string.nas_name_is_default);
                        return;
                    }
                    NasThreadUtil.runInBackground(() -> createFolderChecked(fileInfo, newFolderName));
                    if (inputDialog != null && inputDialog.isShowing()) {
                        NasKeyboardUtil.hideKeyboard(dialogView);
                        inputDialog.dismiss();
                    }
                },
                () -> NasKeyboardUtil.hideKeyboard(dialogView));
    }

    /**
     * Personal albums open AddAlbumActivity instead. Shared albums are named here, and
     * validateAlbumName returns 0 for an accepted name or a message resource to toast.
     */
    public static void showCreateAlbumDialog(Context context, int albumType, boolean isShareAlbum) {
        if (!isShareAlbum) {
            AddAlbumActivity.start(context, albumType, false);
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        final EditText et_name = dialogView.findViewById(R.id.et_name);
        et_name.setText("");
        et_name.setHint(new SpannableString(context.getString(R.string.create_album_tip)));
        et_name.addTextChangedListener(FileViewUtil.createNameWatcher(et_name, true));
        NasKeyboardUtil.showKeyboard(et_name);
        NasDialogUtil.showInputDialog(context, dialogView, R.string.create_share_album,
                inputDialog -> {
                    final String albumName = et_name.getText().toString().trim();
                    int errorRes = PersonAlbumViewModel.getInstance().validateAlbumName(albumName);
                    if (errorRes != 0) {
                        NasToastUtil.showToast(errorRes);
                        return;
                    }
                    if (inputDialog != null && inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                    createAlbum(albumName);
                    NasKeyboardUtil.hideKeyboard(dialogView);
                },
                () -> NasKeyboardUtil.hideKeyboard(dialogView));
    }

    /**
     * Only folders whose raw name is a key of the folder-name map get a localized name; a file
     * with such a name keeps its raw name.
     */
    public static String getDisplayName(NasFile nasFile) {
        String fileName = nasFile.getFileName();
        Map<String, Integer> folderNameResMap = FileManageModel.getInstance()
            .getFolderNameResMap();
        Integer fileNameRes = folderNameResMap.get(fileName);
        if (!nasFile.isFolder() || fileNameRes == null) {
            return fileName;
        }
        return AppContextHolder.getContext().getString(fileNameRes);
    }

    /**
     * Null or a single entry gives "". Empty names are skipped, and "/" is added only when the
     * builder does not already end with one. Trace for names "", "A", "B": skip "", then "A"
     * (lastIndexOf -1 equals length-1 -1, so no slash), then "/B", giving "A/B".
     */
    public static String joinFilePath(List<FileInfo> fileRootPath) {
        if (fileRootPath == null || fileRootPath.size() == 1) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        for (FileInfo fileInfo : fileRootPath) {
            if (TextUtils.isEmpty(fileInfo.getFileName())) {
                continue;
            }
            if (strBuilder.lastIndexOf("/") != strBuilder.length() - 1) {
                strBuilder.append("/");
            }
            strBuilder.append(fileInfo.getFileName());
        }
        return strBuilder.toString();
    }

    /**
     * Takes the first path segment as root. When it contains the localized root name for the
     * chosen area, the root is cut once and a leading "/" is left: for root R, "R/Docs" becomes
     * "/Docs" and "R" alone becomes "". The cut uses replaceFirst, so R is read as a regular
     * expression.
     */
    public static String getRelativePath(boolean isShare, boolean isSecret, List<FileInfo> fileRootPath) {
        String filePath = joinFilePath(fileRootPath);
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String strRoot = filePath.split("/")[SELECT_NONE];
        if (isSecret) {
            if (strRoot.contains(ExtendedStringUtils.getStringResource(R.string.nas_secret_box))) {
                return filePath.replaceFirst(strRoot, "");
            } else {
                return filePath;
            }
        } else if (!isShare) {
            if (strRoot.contains(ExtendedStringUtils.getStringResource(R.string.my_file))) {
                return filePath.replaceFirst(strRoot, "");
            } else {
                return filePath;
            }
        } else if (strRoot.contains(ExtendedStringUtils.getStringResource(R.string.shared_file))) {
            return filePath.replaceFirst(strRoot, "");
        } else {
            return filePath;
        }
    }

    /**
     * Folders come before files in either direction. sortSequence true puts newer files first.
     * Equal times fall back to ascending fid, using the difference cast to int.
     */
    public static int compareByModifyTime(NasFile file1, NasFile file2, boolean sortSequence) {
        if (file1.isFolder() != file2.isFolder()) {
            return file1.isFolder() ? -1 : 1;
        } else {
            if (file1.getModifyTime() == file2.getModifyTime()) {
                return (int) (file1.fid - file2.fid);
            } else {
                return file1.getModifyTime() > file2.getModifyTime()
                    ? sortSequence ? -1 : 1 : sortSequence ? 1 : -1;
            }
        }
    }

    /**
     * Used when either item is not a FileInfo, so it does not group folders: larger first when
     * sortSequence is true, with ties by fid.
     */
    public static int compareBySize(NasFile file1, NasFile file2, boolean sortSequence) {
        if (file1.getFileSize() != file2.getFileSize()) {
            return file1.getFileSize() > file2.getFileSize()
                ? sortSequence ? -1 : 1 : sortSequence ? 1 : -1;
        }
        return (int) (file1.fid - file2.fid);
    }

    /**
     * Folders first, then size, then child count in the same direction, and lastly fid ascending.
     */
    public static int compareByFileSize(FileInfo file1, FileInfo file2, boolean sortSequence) {
        if (file1.isFolder() != file2.isFolder()) {
            return file1.isFolder() ? -1 : 1;
        } else if (file1.getFileSize() != file2.getFileSize()) {
            return file1.getFileSize() > file2.getFileSize()
                    ? sortSequence ? -1 : 1 : sortSequence ? 1 : -1;
        } else {
            if (file1.getSubFileCount() == file2.getSubFileCount()) {
                return (int) (file1.fid - file2.fid);
            }
            return file1.getSubFileCount() > file2.getSubFileCount()
                    ? sortSequence ? -1 : 1 : sortSequence ? 1 : -1;
        }
    }

    /**
     * Folders first, then collation in the default locale on display names. Descending swaps the
     * arguments. Equal names compare as 0.
     */
    public static int compareByFolderName(NasFile nasFile1, NasFile nasFile2, boolean sortSequence) {
        if (nasFile1.isFolder() != nasFile2.isFolder()) {
            return nasFile1.isFolder() ? -1 : 1;
        } else {
            Collator collator = Collator.getInstance();
            return sortSequence ? collator.compare(getDisplayName(nasFile2), getDisplayName(nasFile1))
                : collator.compare(getDisplayName(nasFile1), getDisplayName(nasFile2));
        }
    }

    public static int compareNasFiles(NasFile nasFile1, NasFile nasFile2, boolean sortSequence) {
        if (nasFile1 instanceof FileInfo && nasFile2 instanceof FileInfo) {
            return compareByFileSize((FileInfo) nasFile1, (FileInfo) nasFile2, sortSequence);
        } else {
            return compareBySize(nasFile1, nasFile2, sortSequence);
        }
    }

    /**
     * An unknown type returns 0, so Collections.sort, which is stable, keeps the input order.
     */
    public static int compareBySortType(NasFile nasFile1, NasFile nasFile2, int sortType, boolean sortSequence) {
        switch (sortType) {
            case SORT_BY_TIME:
                return compareByModifyTime(nasFile1, nasFile2, sortSequence);
            case SORT_BY_NAME:
                return compareByFolderName(nasFile1, nasFile2, sortSequence);
            case SORT_BY_SIZE:
                return compareNasFiles(nasFile1, nasFile2, sortSequence);
            default:
        }
        return SORT_NONE;
    }

    /**
     * 对文件列表进行排序
     * @param mFileList 文件列表
     */
    public static void sortFileList(List<? extends NasFile> mFileList, boolean isRight) {
        if (mFileList.isEmpty()) {
            return;
        }
        boolean sortDesc = isRight ? SHARE_SORT_DESC : PERSONAL_SORT_DESC;
        int sortType = isRight ? SHARE_SORT_TYPE : PERSONAL_SORT_TYPE;
        Collections.sort(mFileList, (nasFile1, nasFile2) -> compareBySortType(nasFile1, nasFile2, sortType, sortDesc));
    }

    /**
     * The direction is decided before the type is replaced because it compares against the old
     * type. Picking the current type toggles direction, and picking another resets it to
     * descending. Example: time descending, tap time, gives ascending; tap name then gives name
     * descending. Both values are persisted and posted, then the dialog checkmarks are redrawn.
     */
    public final void applySortType(Window window, int displayType, boolean isRight) {
        String macAddress = PreferenceStore.getGlobalStore().getString("mac");
        if (isRight) {
            SHARE_SORT_DESC = (SHARE_SORT_TYPE == displayType) ? !SHARE_SORT_DESC : true;
            PreferenceStore.getInstance().putBoolean(macAddress + "SHARE_FILE_SORT_DESC", SHARE_SORT_DESC);
            shareSortDescLive.postValue(SHARE_SORT_DESC);
        } else {
            PERSONAL_SORT_DESC = (PERSONAL_SORT_TYPE == displayType) ? !PERSONAL_SORT_DESC : true;
            PreferenceStore.getInstance().putBoolean(macAddress + "PERSONAL_FILE_SORT_DESC", PERSONAL_SORT_DESC);
            personalSortDescLive.postValue(PERSONAL_SORT_DESC);
        }

        if (isRight) {
            SHARE_SORT_TYPE = displayType;
            PreferenceStore.getInstance().putInt(macAddress + "SHARE_FILE_SORT_TYPE", SHARE_SORT_TYPE);
            shareSortLive.postValue(SHARE_SORT_TYPE);
        } else {
            PERSONAL_SORT_TYPE = displayType;
            PreferenceStore.getInstance().putInt(macAddress + "PERSONAL_FILE_SORT_TYPE", PERSONAL_SORT_TYPE);
            personalSortLive.postValue(PERSONAL_SORT_TYPE);
        }

        int sortType = isRight ? SHARE_SORT_TYPE : PERSONAL_SORT_TYPE;
        window.findViewById(R.id.check_mask_time).setVisibility(sortType == SORT_BY_TIME ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.check_mask_name).setVisibility(sortType == SORT_BY_NAME ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.check_mask_size).setVisibility(sortType == SORT_BY_SIZE ? View.VISIBLE : View.GONE);
    }

    /**
     * Each row passes its own code to applyDisplayType, which routes it to select mode, sorting or
     * display mode. isShare also selects which usage event is recorded.
     */
    public final void bindDisplayClicks(FileManageAdapter adapter, GroupFileListAdapter secondAdapter,
        NetNeighborFileAdapter netNeighborAdapter, boolean isShare, Window window, Dialog newDialog) {
        window.findViewById(R.id.ll_select_type).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "share_file_fttrbox_sort_select_click" :
                    "file_fttrbox_sort_select_click");
            applyDisplayType(newDialog, SORT_NONE, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
        window.findViewById(R.id.ll_collage_screen_type).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "fttrbox_sort_grid_click" :
                    "file_fttrbox_sort_grid_click");
            applyDisplayType(newDialog, DISPLAY_TYPE_COLLAGE, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
        window.findViewById(R.id.ll_menu_type).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "fttrbox_sort_list_click" :
                    "file_fttrbox_sort_list_click");
            applyDisplayType(newDialog, DISPLAY_TYPE_MENU, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
        window.findViewById(R.id.ll_sort_by_time).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "fttrbox_sort_time_click" :
                    "file_fttrbox_sort_time_click");
            applyDisplayType(newDialog, SORT_BY_TIME, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
        window.findViewById(R.id.ll_sort_by_name).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "fttrbox_sort_size_click" :
                    "file_fttrbox_sort_name_click");
            applyDisplayType(newDialog, SORT_BY_NAME, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
        window.findViewById(R.id.ll_sort_by_size).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed(isShare ? "fttrbox_sort_name_click" :
                    "file_fttrbox_sort_size_click");
            applyDisplayType(newDialog, SORT_BY_SIZE, adapter, secondAdapter, netNeighborAdapter, isShare);
        });
    }

    /**
     * SORT_NONE puts the given adapters into select mode with position -1, skipping null ones.
     * Sort codes go to applySortType. Collage and list set the checkmarks and then store and post
     * the display type for the side. Every path ends by dismissing the dialog.
     */
    public final void applyDisplayType(Dialog newDialog, int displayType, FileManageAdapter adapter,
        GroupFileListAdapter secondAdapter, NetNeighborFileAdapter netNeighborAdapter, boolean isRight) {
        Window window = newDialog.getWindow();
        switch (displayType) {
            case SORT_NONE:
                if (adapter != null) {
                    adapter.enterEditMode(-1);
                }

                if (secondAdapter != null) {
                    secondAdapter.enterEditMode(-1);
                }

                if (netNeighborAdapter != null) {
                    netNeighborAdapter.onItemLongClick(-1);
                }
                break;

            case SORT_BY_TIME:
            case SORT_BY_NAME:
            case SORT_BY_SIZE:
                applySortType(window, displayType, isRight);
                break;

            case DISPLAY_TYPE_COLLAGE:
            case DISPLAY_TYPE_MENU:
                window.findViewById(R.id.check_mask_collage).setVisibility(
                    displayType == DISPLAY_TYPE_COLLAGE ? View.VISIBLE : View.GONE);
                window.findViewById(R.id.check_mask_menu).setVisibility(
                    displayType == DISPLAY_TYPE_MENU ? View.VISIBLE : View.GONE);

                String macAddress = PreferenceStore.getGlobalStore().getString("mac");

                if (isRight) {
                    shareDisplayType = displayType;
                    shareDisplayLive.postValue(displayType);
                    PreferenceStore.getInstance().putInt(macAddress + "SHARE_FILE_DISPLAY_TYPE", displayType);
                } else {
                    personalDisplayType = displayType;
                    personalDisplayLive.postValue(displayType);
                    PreferenceStore.getInstance().putInt(macAddress + "PERSONAL_FILE_DISPLAY_TYPE", displayType);
                }
                break;

            default:
                break;
        }

        newDialog.dismiss();
    }

    /**
     * Returns quietly for a destroyed Activity, a null dialog or a window. Unsupported rows are
     * dimmed to 0.5 and disabled, and sort checkmarks stay hidden when sorting is unsupported.
     * Checkmarks show the side's current display type and sort type before the clicks are bound.
     */
    public void showDisplayTypeDialog(Activity context, FileManageAdapter adapter, GroupFileListAdapter secondAdapter,
        NetNeighborFileAdapter netNeighborAdapter, boolean isRight, boolean isSupportDisplay,
        boolean isSupportSort) {
        if (context == null || context.isDestroyed()) {
            LogUtils.logInfo(LOG_TAG, "showDisplayDialog failed, context is null");
            return;
        }

        Dialog newDialog = NasDialogUtil.createDialogFromLayout(context, R.layout.file_display_type_view);
        if (newDialog == null) {
            return;
        }

        Window window = newDialog.getWindow();
        if (window == null) {
            return;
        }

        // 设置浏览类型
        if (!isSupportDisplay) {
            window.findViewById(R.id.ll_select_type).setAlpha(0.5f);
            window.findViewById(R.id.ll_select_type).setEnabled(false);
        }
        // 设置排序类型
        if (!isSupportSort) {
            window.findViewById(R.id.ll_sort_by_time).setAlpha(0.5f);
            window.findViewById(R.id.ll_sort_by_time).setEnabled(false);
            window.findViewById(R.id.ll_sort_by_name).setAlpha(0.5f);
            window.findViewById(R.id.ll_sort_by_name).setEnabled(false);
            window.findViewById(R.id.ll_sort_by_size).setAlpha(0.5f);
            window.findViewById(R.id.ll_sort_by_size).setEnabled(false);
        }
        if (isRight) {
            window.findViewById(R.id.check_mask_collage).setVisibility(
                shareDisplayType == DISPLAY_TYPE_COLLAGE ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.check_mask_menu).setVisibility(
                shareDisplayType == DISPLAY_TYPE_MENU ? View.VISIBLE : View.GONE);
        } else {
            window.findViewById(R.id.check_mask_collage).setVisibility(
                personalDisplayType == DISPLAY_TYPE_COLLAGE ? View.VISIBLE : View.GONE);
            window.findViewById(R.id.check_mask_menu).setVisibility(
                personalDisplayType == DISPLAY_TYPE_MENU ? View.VISIBLE : View.GONE);
        }

        int sortType = isRight ? SHARE_SORT_TYPE : PERSONAL_SORT_TYPE;
        window.findViewById(R.id.check_mask_time).setVisibility(
                (isSupportSort && sortType == SORT_BY_TIME) ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.check_mask_name).setVisibility(
                (isSupportSort && sortType == SORT_BY_NAME) ? View.VISIBLE : View.GONE);
        window.findViewById(R.id.check_mask_size).setVisibility(
                (isSupportSort && sortType == SORT_BY_SIZE) ? View.VISIBLE : View.GONE);

        // 设置按钮点击事件
        bindDisplayClicks(adapter, secondAdapter, netNeighborAdapter, isRight, window, newDialog);
    }

    /**
     * The share side retitles the sheet. Local files start the upload into fileInfo's folder;
     * creating a folder closes the sheet before its name dialog opens.
     */
    public void showUploadDialog(Activity context, boolean isRight, FileInfo fileInfo, String fileName,
            boolean isEncrypt) {
        Dialog newDialog = NasDialogUtil.createDialogFromLayout(context, R.layout.upload_file_tip_view);
        if (newDialog == null) {
            return;
        }
        final Window window = newDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white_top_corner);
        if (isRight) {
            TextView uploadTitle = window.findViewById(R.id.upload_file_title);
            uploadTitle.setText(R.string.upload_file);
            ((TextView) window.findViewById(R.id.title)).setText(R.string.create_for_shared_file);
        }

        window.findViewById(R.id.iv_top_close).setOnClickListener(v -> newDialog.dismiss());
        window.findViewById(R.id.local_file).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(isRight ? "fttrbox_add_phonefile_click" :
                    "file_fttrbox_add_phonefile_click");
            uploadToFolder(newDialog, context, fileInfo.getFid(), fileName, isRight, isEncrypt);
        });
        window.findViewById(R.id.ll_create_folder).setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed(isRight ? "fttrbox_add_folder_click" :
                    "file_fttrbox_add_folder_click");
            newDialog.dismiss();
            showCreateFolderDialog(context, fileInfo);
        });
        window.findViewById(R.id.close_view).setOnClickListener(v -> newDialog.dismiss());
    }

    /**
     * Maps the side onto the share or personal upload type, starts the upload and closes the
     * sheet.
     */
    public final void uploadToFolder(Dialog newDialog, Context context, long fid, String fileName, boolean isRight,
        boolean isEncrypt) {
        startUpload(context, fid, fileName,
                isRight ? ConstUtil.UploadFileType.SHARE_FILE : ConstUtil.UploadFileType.PERSON_FILE, isEncrypt);
        newDialog.dismiss();
    }

    /**
     * Neighbor photos go to the share-upload screen with the device address; every other type goes
     * to UploadFileActivity with it.
     */
    public static void startNeighborUpload(Context context, long currentFid, String rootFileName,
            ConstUtil.UploadFileType uploadFileType, boolean encrypt, String macAddr) {
        if (uploadFileType == ConstUtil.UploadFileType.NEIGHBOR_PHOTO) {
            UploadShareFileActivity.startUploadActivityWithSn(context, currentFid,
                    rootFileName, uploadFileType, encrypt, macAddr);
        } else {
            UploadFileActivity.launch(
                    context, currentFid, rootFileName, uploadFileType, encrypt, macAddr);
        }
    }

    /**
     * Shared and secret photo uploads use the share-upload screen. Every other type goes to
     * UploadFileActivity with no device address.
     */
    public static void startUpload(Context context, long fid, String fileName, ConstUtil.UploadFileType uploadFileType,
            boolean encrypt) {
        if (uploadFileType == ConstUtil.UploadFileType.SHARE_PHOTO ||
                uploadFileType == ConstUtil.UploadFileType.SECRET_PHOTO) {
            UploadShareFileActivity.startUploadActivity(context, fid, fileName, uploadFileType, encrypt);
        } else {
            UploadFileActivity.launch(
                    context, fid, fileName, uploadFileType, encrypt, null);
        }
    }

    /**
     * 创建相册
     * @param fileName fileName
     */
    public static void createAlbum(String fileName) {
        AlbumApi fttrApi = AlbumApi.getInstance();
        long currentTime = System.currentTimeMillis();
        Disposable disposable = fttrApi.addAlbumWithShare(currentTime,
            fileName, true).subscribe(responseBody -> {
            if (!responseBody.isSuccess()) {
                LogUtils.logInfo("NasHttp", "createAlbum error, errorCode is " + responseBody.errorCode);
                NasToastUtil.showResponseError(responseBody);
                return;
            }
            JSONObject json = FastJsonUtils.parseJsonObject(responseBody.data);
            long albumId = ExtendedStringUtils.parseLong(FastJsonUtils.getString(json, "createId"));
            AlbumEntity album = new AlbumEntity(albumId, currentTime, fileName, true,
                0);
            NasModule.getInstance().getAppDatabase().getAlbumEntityDao().insert(album);
        }, err -> {
            LogUtils.logInfoThrowable("NasHttp", "createAlbum error:", err);
        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * With the no-tips flag stored, confirm runs at once with no dialog. The checkbox is saved
     * only when the user confirms; refusing runs onCancel and leaves the tips on. If the dialog
     * has no window, nothing is bound.
     */
    public static void showOpenFileTipDialog(Context context, NasCommonDialog.OnClickResultCallback
            onClickResultCallback) {
        if (PreferenceStore.getInstance().getBoolean("OPEN_FILE_BY_OTHER_APP_DIALOG_NO_TIPS")) {
            onClickResultCallback.onConfirm();
            return;
        }
        Dialog newDialog = NasDialogUtil.createBottomDialogFromLayout(context, R.layout.dialog_move_tips, true);

        Window window = newDialog.getWindow();
        if (window != null) {
            TextView tipDes = window.findViewById(R.id.tip_des);
            TextView tvNo = window.findViewById(R.id.tv_known);
            TextView tvYes = window.findViewById(R.id.tv_tranfer_center);
            CheckBox cbTip = window.findViewById(R.id.cb_checkbox);
            tipDes.setText(R.string.nas_open_file_by_other_app_tips);
            tvNo.setText(R.string.nas_refuse);
            tvNo.setOnClickListener(v -> {
                onClickResultCallback.onCancel();
                newDialog.dismiss();
            });
            tvYes.setText(R.string.confirm);
            tvYes.setOnClickListener(v -> {
                if (cbTip.isChecked()) {
                    PreferenceStore.getInstance().putBoolean("OPEN_FILE_BY_OTHER_APP_DIALOG_NO_TIPS", true);
                }
                onClickResultCallback.onConfirm();
                newDialog.dismiss();
            });
        }
    }

    /**
     * Marks the passed pathInfo with file type 5, changing the caller's object. Folders created
     * from this sheet are then logged with record type 8 by createFolderAndLog. Both upload
     * entries pass encrypt true, as secret photo or secret file.
     */
    public static void showUploadTipDialog(Activity context, FileInfo pathInfo) {
        Dialog newDialog = NasDialogUtil.createDialogFromLayout(context, R.layout.upload_file_tip_view);
        if (newDialog == null) {
            return;
        }
        final Window window = newDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white_top_corner);

        TextView title = window.findViewById(R.id.title);
        title.setText(R.string.upload_to_secret);

        TextView uploadTitle = window.findViewById(R.id.upload_file_title);
        uploadTitle.setText(R.string.upload_file);
        pathInfo.setFileType(5);
        LinearLayout secretMedia = window.findViewById(R.id.media_file);
        secretMedia.setVisibility(View.VISIBLE);
        TextView neighborMediaFile = window.findViewById(R.id.neighbor_media_file);
        neighborMediaFile.setText(R.string.upload_photo_video);

        secretMedia.setOnClickListener(v -> {
            startUpload(context, pathInfo.getFid(), pathInfo.getFileName(), ConstUtil.UploadFileType.SECRET_PHOTO,
                    true);
            if (newDialog.isShowing()) {
                newDialog.dismiss();
            }
        });
        window.findViewById(R.id.local_file).setOnClickListener(v -> {
            startUpload(context, pathInfo.getFid(), pathInfo.getFileName(), ConstUtil.UploadFileType.SECRET_FILE, true);
            if (newDialog.isShowing()) {
                newDialog.dismiss();
            }
        });
        window.findViewById(R.id.ll_create_folder).setOnClickListener(v -> {
            showCreateFolderDialog(context, pathInfo);
            if (newDialog.isShowing()) {
                newDialog.dismiss();
            }
        });
        window.findViewById(R.id.iv_top_close).setOnClickListener(v -> {
            if (newDialog.isShowing()) {
                newDialog.dismiss();
            }
        });
    }
}
