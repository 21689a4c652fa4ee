/*
 * Browses one folder tree of the NAS store (personal, shared or secret box) and keeps a breadcrumb
 * stack in pathList whose last entry is the folder on screen. Opening an item, tapping a
 * breadcrumb and going back all change pathList and the static currentFileInfo, then trigger the
 * polling query, whose results pass through FileHandler into the adapter. Both the loaded-list
 * callback and the handler drop a non-empty list whose first item's parent id differs from
 * currentFileInfo. The adapter's edit mode drives toolbar and bottom-bar visibility, and the
 * selection decides which action buttons are enabled. Deletes, moves and uploads go through the
 * view model with progress shown in a MoveFileDialog, and the EventBus listeners registered during
 * onCreate are unregistered in onDestroy.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.secretbox.ui.MoveOutFileActivity;
import com.huawei.fttr.module.nas.secretbox.ui.SecretMorePageActivity;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.FileCopyOptions;
import unnamed.DensityUtil;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileLevel2Binding;
import unnamed.FileViewUtil;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import androidx.lifecycle.Observer;
import unnamed.OntAbilityModel;
import unnamed.SelectionManager;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class FileLevel2Activity extends BaseActivity implements FileRouteAdapter.OnRouteClickListener
{

    /**
     * Used as the log tag and also as the key passed to the polling task and the refresh listener.
     */
    public static final String TAG = "FileLevel2Activity";

    /**
     * Fast-scroll controller, built at most once, after a loaded folder holds more than 50 items;
     * null until then and again after onDestroy.
     */
    public ScrollController scrollHelper;

    public FileViewModel fileViewModel;

    /**
     * Breadcrumb stack. Index 0 is a synthetic root entry and the last element is the folder
     * shown; every navigation method sets currentFileInfo to that last element.
     */
    public List<FileInfo> pathList;

    /**
     * Static, so start() can hand the folder to the new screen without an intent extra and
     * FileHandler can read it through getCurrentFileInfo; it is shared by every instance of this
     * screen, which is why onResume resets it from pathList.
     */
    public static FileInfo currentFileInfo;

    /**
     * Both flags come from the "FileFlag" and "secretFlag" intent extras and choose the shared
     * space and the secret-box layout.
     */
    public boolean isShareFile;

    public boolean isSecretBox;

    public FileRouteAdapter pathAdapter;

    public FileManageAdapter fileAdapter;

    /**
     * Created in setupObservers; onFileListLoaded dispatches every accepted list through it.
     */
    public FileHandler handler;

    /**
     * Listener fields keep the exact instances registered on EventBus so onDestroy can unregister
     * them.
     */
    public PropertyChangeListener moveOutListener;

    public PropertyChangeListener moveInListener;

    /**
     * These four are registered under ADD_UPLOAD_TASK, ADD_DOWNLOAD_TASK, CLICK_OPERATION_BTN and
     * EDIT_MODE_CHANGE respectively.
     */
    public PropertyChangeListener editModeListener;
    public PropertyChangeListener downloadTaskListener;
    public PropertyChangeListener operationBtnListener;
    public PropertyChangeListener uploadTaskListener;

    public LiveData<List<FileInfo>> fileListLiveData;

    /**
     * Created on the first startCyclicQuery call; later navigations only ask it to poll again.
     */
    public CyclicqueryTask<List<FileInfo>> cyclicQueryTask;

    /**
     * Progress dialog shared by the secret-box move-in and move-out listeners and configured in
     * onCreate; the delete flows build their own dialogs.
     */
    public MoveFileDialog moveFileDialog;

    public FileLevel2Binding binding;

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stops onItemOpened from opening a second folder before a list arrives; onItemOpened clears
     * it and onFileListLoaded sets it again for both accepted and stale lists.
     */
    public boolean loadEnabled = true;

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts; results go to onLauncherResult.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onLauncherResult);

    public static String getTag()
    {
        return TAG;
    }

    /**
     * The folder goes into the static field and not the intent, so the new screen shows whichever
     * folder was set last; only the two flags travel as extras.
     */
    public static void start(Context context, FileInfo fileInfo, boolean isShare, boolean isSecret)
    {
        Intent intent = new Intent(context, FileLevel2Activity.class);
        currentFileInfo = fileInfo;
        intent.putExtra("FileFlag", isShare);
        intent.putExtra("secretFlag", isSecret);
        context.startActivity(intent);
    }

    /**
     * Needs fileAdapter, so it runs after setupRecyclerViews. initFileList builds pathList before
     * polling starts and before refreshUi pushes pathList to the breadcrumb adapter.
     */
    private void setupObservers()
    {
        initFileList();
        startCyclicQuery();
        fileAdapter.getEditModeLiveData().observe(this, this::updateToolbarForEditMode);
        // Selection changes outside edit mode are ignored; inside it, the secret box and ordinary
        // folders enable different button sets.
        fileAdapter.getSelectedFilesLiveData().observe(this, selectedFile -> {
            // 非编辑模式时不处理
            if (!fileAdapter.isEditing())
            {
                return;
            }
            if (isSecretBox)
            {
                updateSecretBoxUi(selectedFile);
            }
            else
            {
                updateSelectionUi(selectedFile);
            }
        });
        fileAdapter.setItemClickListener(this::onItemOpened);
        // onFileListLoaded sends lists through this handler, so it has to be assigned before a
        // loaded list arrives.
        handler = new FileHandler(this, fileAdapter);
        refreshUi();
    }

    /**
     * The first call creates the poller with onFileListLoaded as observer and queryFileList as the
     * query. Later calls force an immediate poll, which loads the new folder because queryFileList
     * reads currentFileInfo on every run.
     */
    private void startCyclicQuery()
    {
        Observer<List<FileInfo>> observer2 = this::onFileListLoaded;
        if (cyclicQueryTask == null)
        {
            cyclicQueryTask = new CyclicqueryTask<>();
            cyclicQueryTask.startPolling(TAG, this, observer2, this::queryFileList);
        }
        else
        {
            cyclicQueryTask.runPollNow();
        }
    }

    /**
     * Picks the shared or personal LiveData for display type, sort type and sort direction. A
     * display change updates the adapter's span, and either sort change reloads the adapter's
     * files.
     */
    private void observeTransferCounts()
    {
        LiveData<Integer> displayTypeLive;
        LiveData<Integer> sortTypeLive;
        displayTypeLive = isShareFile
                ? FileManageUtil.getInstance().getShareDisplayLive()
                : FileManageUtil.getInstance().getPersonalDisplayLive();
        displayTypeLive.observe(this, typeId -> {
            if (fileAdapter != null)
            {
                fileAdapter.updateSpanForDisplayType(typeId);
            }
        });

        sortTypeLive = isShareFile
                ? FileManageUtil.getInstance().getShareSortLive()
                : FileManageUtil.getInstance().getPersonalSortLive();
        sortTypeLive.observe(this, isSuccess -> {
            if (fileAdapter != null)
            {
                fileAdapter.refreshFiles();
            }
        });

        LiveData<Boolean> sortLive;
        sortLive = isShareFile
                ? FileManageUtil.getInstance().getShareSortDescLive()
                : FileManageUtil.getInstance().getPersonalSortDescLive();
        sortLive.observe(this, isDesc -> {
            if (fileAdapter != null)
            {
                fileAdapter.refreshFiles();
            }
        });
    }

    private void setupClickListeners()
    {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivCancel.setOnClickListener(v -> { fileAdapter.exitEditMode(); });
        binding.ivTransfer.setOnClickListener(v -> {
            if (isSecretBox)
            {
                // In the secret box the transfer icon shows an upload tip for the last breadcrumb
                // entry, the folder on screen.
                FileManageUtil.showUploadTipDialog(this, pathList.get(pathList.size() - 1));
            }
            else
            {
                TransferCenterActivity.startDefault(this);
            }
        });

        if (isSecretBox)
        {
            setupSecretBoxClicks();
        }
        else
        {
            setupNormalClicks();
        }

        binding.ivDisplayType.setOnClickListener(v -> {
            FileManageUtil.getInstance().showDisplayTypeDialog(this, fileAdapter, null, null, isShareFile, true, true);
        });

        // Toggle: if every file is already selected all are cleared, otherwise all are selected.
        // The icon shows the state after the toggle, and postSelectedFiles pushes the new
        // selection to the selection observer so buttons and title follow.
        binding.ivSelectAll.setOnClickListener((v) -> {
            boolean allSelected = fileAdapter.isAllSelected();
            fileAdapter.getFiles().forEach((info) -> info.setSelected(!allSelected));
            binding.ivSelectAll.setImageResource(allSelected ? R.drawable.ic_public_selectall : R.drawable.ic_select_all_filled);
            fileAdapter.notifyDataSetChanged();
            fileAdapter.postSelectedFiles();
        });
    }

    /**
     * The first three listeners open a MoveFileDialog on the UI thread when another page posts the
     * event, each with its own second argument (11, 4 or 6).
     */
    private void registerEventListeners()
    {
        editModeListener = evt -> NasThreadUtil.runOnUiThread(() -> {
            MoveFileDialog moveFileDialog = new MoveFileDialog(false, 11);
            moveFileDialog.showFromOtherPage(this);
        });
        EventBus.getInstance().register(EventId.ADD_UPLOAD_TASK, editModeListener);
        downloadTaskListener = evt -> NasThreadUtil.runOnUiThread(() -> {
            MoveFileDialog moveFileDialog = new MoveFileDialog(false, 4);
            moveFileDialog.showFromOtherPage(this);
        });
        EventBus.getInstance().register(EventId.ADD_DOWNLOAD_TASK, downloadTaskListener);
        operationBtnListener = evt -> NasThreadUtil.runOnUiThread(() -> {
            MoveFileDialog moveFileDialog = new MoveFileDialog(false, 6);
            moveFileDialog.showFromOtherPage(this);
        });
        EventBus.getInstance().register(EventId.CLICK_OPERATION_BTN, operationBtnListener);

        if (!isSecretBox)
        {
            // Outside the secret box the badge shows the current user's count of non-error
            // transfer tasks and is hidden at zero.
            NasModule.getInstance().getAppDatabase().getTransDao().getNoErrorTaskCount(AccountManager.getInstance().getUserId()).observe(this,
                    count -> {
                        binding.tvTaskCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                        binding.tvTaskCount.setText(MediaDataUtil.formatTaskCount(count));
                    });
            observeTransferCounts();
            // The event's new value is the edit-mode boolean; in edit mode the header and search
            // icon are dimmed to 0.29 alpha.
            uploadTaskListener = event -> {
                boolean isEditMode = (boolean)event.getNewValue();
                binding.layoutHeader.setAlpha(isEditMode ? 0.29f : 1.0f);
                binding.ivSearch.setAlpha(isEditMode ? 0.29f : 1.0f);
            };
            EventBus.getInstance().register(EventId.EDIT_MODE_CHANGE, uploadTaskListener);
        }
        else
        {
            // Secret-box screens listen for move-in and move-out progress instead of the badge and
            // sort observers.
            registerMoveListeners();
        }
    }

    private void setupShareClick()
    {
        // Needs at least one selected file, then opens the more-menu with the relative path and a
        // DeleteCallback holding the same selection.
        binding.btnMore.setOnClickListener(v -> {
            // 获取选中的文件
            List<FileInfo> selectedFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectedFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }

            FileManageUtil.showMoreMenu(this, selectedFile,
                    FileManageUtil.getRelativePath(isShareFile, isSecretBox, pathList),
                    new DeleteCallback(this, selectedFile));
        });
    }

    /**
     * Sets each button's enabled state, with alpha 0.29 when disabled. Upload and copy need a
     * non-empty selection with no folders. btnMove needs a non-empty selection with no
     * default-folder names and nothing owned by another user. btnDelete needs a non-empty
     * selection and, in the shared space, nothing owned by another user. Example: in the shared
     * space, one own file plus one file of another user leaves only upload and copy enabled.
     */
    public final void updateSelectionUi(List<FileInfo> selectedFile)
    {
        int folderCount = (int) selectedFile.stream().mapToInt(fileInfo -> fileInfo.isFolder() ? 1 : 0).sum();
        // 选择0个或者存在文件夹时需置灰
        boolean isEmptyOrHasFolder = selectedFile.isEmpty() || selectedFile.stream().anyMatch(FileInfo::isFolder);
        // 选择文件夹中存在默认目录时需置灰
        boolean isExistNasDefaultFile = selectedFile.stream()
                .anyMatch(fileInfo -> FileManageModel.getInstance().getFolderNameResMap()
                        .containsKey(fileInfo.getFileName()));
        // 选择文件夹中存在他人的文件/文件夹时需置灰
        boolean isAnyNotSelfSelected = selectedFile.stream().anyMatch(selected -> AccountManager.getInstance().getUserId() != selected.getOwnerId());

        binding.btnUpload.setAlpha(isEmptyOrHasFolder ? 0.29f : 1.0f);
        binding.btnUpload.setEnabled(!isEmptyOrHasFolder);

        boolean isDeleteDisable = selectedFile.isEmpty() || isExistNasDefaultFile || isAnyNotSelfSelected;
        binding.btnMove.setAlpha(isDeleteDisable ? 0.29f : 1.0f);
        binding.btnMove.setEnabled(!isDeleteDisable);

        // 共享空间时选择中存在他人的文件/文件夹时或0个时需置灰
        boolean isMoveCopyDisable = selectedFile.isEmpty() || (isShareFile && isAnyNotSelfSelected);
        binding.btnDelete.setAlpha(isMoveCopyDisable ? 0.29f : 1.0f);
        binding.btnDelete.setEnabled(!isMoveCopyDisable);

        binding.btnCopy.setAlpha(isEmptyOrHasFolder ? 0.29f : 1.0f);
        binding.btnCopy.setEnabled(!isEmptyOrHasFolder);
        // On the default device version the copy button is hidden whatever the selection.
        if (OntAbilityModel.getInstance().isDefaultVersion())
        {
            binding.btnCopy.setVisibility(View.GONE);
        }

        binding.tvTitle.setText(String.format(Locale.ENGLISH, getString(R.string.selected_item_count), selectedFile.size()));
        // The filled select-all icon appears only when the selection size is exactly one less than
        // the adapter's item count.
        if (selectedFile.size() == fileAdapter.getItemCount() - 1)
        {
            binding.ivSelectAll.setImageResource(R.drawable.ic_select_all_filled);
        }
        else
        {
            binding.ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
        }
    }

    /**
     * Delete and move need any selection, move-out needs a selection with no folders, and rename
     * and detail need exactly one item; move dims to 0.5 and the others to 0.29. Example: two
     * files enable delete, move and move-out but not rename or detail.
     */
    public final void updateSecretBoxUi(List<FileInfo> selectedFile)
    {
        int folderCount = (int) selectedFile.stream().mapToInt(fileInfo -> fileInfo.isFolder() ? 1 : 0).sum();
        // 选择0个
        boolean isEmpty = selectedFile.isEmpty();
        // 选择1个文件
        boolean isOne = !selectedFile.isEmpty() && selectedFile.size() == 1;

        binding.btnSecretDelete.setAlpha(isEmpty ? 0.29f : 1.0f);
        binding.btnSecretDelete.setEnabled(!isEmpty);
        binding.btnMoveOut.setAlpha(!isEmpty && folderCount == 0 ? 1.0f : 0.29f);
        binding.btnMoveOut.setEnabled(!isEmpty && folderCount == 0);
        binding.btnSecretMove.setAlpha(isEmpty ? 0.5f : 1.0f);
        binding.btnSecretMove.setEnabled(!isEmpty);
        binding.btnRename.setAlpha(isOne ? 1.0f : 0.29f);
        binding.btnRename.setEnabled(isOne);
        binding.btnDetail.setAlpha(isOne ? 1.0f : 0.29f);
        binding.btnDetail.setEnabled(isOne);

        binding.tvTitle.setText(String.format(Locale.ENGLISH, getString(R.string.selected_item_count), selectedFile.size()));
        if (selectedFile.size() == fileAdapter.getItemCount() - 1)
        {
            binding.ivSelectAll.setImageResource(R.drawable.ic_select_all_filled);
        }
        else
        {
            binding.ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
        }
    }

    /**
     * Rebuilds the breadcrumb from scratch. The secret box gets one coffer-marked entry built with
     * -3 and returns early. Other spaces get a root entry built with -1 (personal) or -2 (shared),
     * named from resources, followed by currentFileInfo.
     */
    public final void initFileList()
    {
        pathList = new ArrayList<>();

        if (isSecretBox)
        {
            FileInfo secretInfo = new FileInfo(-3, 0, "");
            secretInfo.setCoffer(true);
            pathList.add(secretInfo);
            fileAdapter.setCurrentFolder(secretInfo);
            return;
        }

        // 我的/共享空间
        FileInfo myOrSpaceFile = new FileInfo(isShareFile ? -2 : -1, isShareFile ? 1 : 0, "");
        myOrSpaceFile.fileName = isShareFile ? getString(R.string.shared_file) : getString(R.string.my_file);
        pathList.add(myOrSpaceFile);

        pathList.add(currentFileInfo);
    }

    /**
     * Shown only in the secret box while the SECRET_SAFE_TIP preference is false. Confirm saves
     * the checkbox state, so a checked box suppresses the tip from then on; cancel saves nothing.
     */
    public final void showSecretSafeTip()
    {
        if (!isSecretBox)
        {
            return;
        }
        boolean isTipDisabled = PreferenceStore.getInstance().getBoolean("SECRET_SAFE_TIP");
        if (!isTipDisabled)
        {
            // 弹出tips
            Dialog dlg = NasDialogUtil.createBackgroundDialog(this, R.layout.dialog_move_tips, false);
            Window window = dlg.getWindow();

            window.findViewById(R.id.tip_title).setVisibility(View.VISIBLE);
            ((TextView) window.findViewById(R.id.tip_des)).setText(R.string.secret_safe_des);
            CheckBox ckRemindEverybody = window.findViewById(R.id.cb_checkbox);
            TextView tvKnow = window.findViewById(R.id.tv_known);
            TextView tvTranferCenter = window.findViewById(R.id.tv_tranfer_center);
            tvKnow.setText(R.string.nas_cancel);
            tvTranferCenter.setText(R.string.confirm);

            tvTranferCenter.setOnClickListener(v -> {
                PreferenceStore.getInstance().putBoolean("SECRET_SAFE_TIP", ckRemindEverybody.isChecked());
                dlg.dismiss();
            });
            tvKnow.setOnClickListener(v -> dlg.dismiss());
        }
    }

    public final void registerMoveListeners()
    {
        // Each move-out event first removes this screen's observers from the summary LiveData, so
        // repeated events don't stack duplicate observers.
        moveOutListener = event -> NasThreadUtil.runOnUiThread(() -> {
            FileManageModel.getInstance().getTransferSummaryLiveData().removeObservers(this);
            FileManageModel.getInstance().getTransferSummaryLiveData().observe(this, ts ->
            {
                // On an error the progress dialog stays up without a cancel option. Without an
                // error it appears only for more than one item, and a finished summary shows the
                // success toast.
                if (ts.errorDes != null)
                { // 出错
                    moveFileDialog.showMoveDialog(this, R.string.move_out_running);
                    moveFileDialog.updateProgress(ts, this, false, 5);
                    moveFileDialog.setShowCancelDialog(false);
                }
                else
                {
                    if (ts.totalCount > 1)
                    {
                        moveFileDialog.showMoveDialog(this, R.string.move_out_running);
                        moveFileDialog.updateProgress(ts, this, false, 5);
                        moveFileDialog.setShowCancelDialog(true);
                    }
                    if (ts.isFinished())
                    {
                        NasToastUtil.show(R.string.move_out_file_success);
                    }
                }
            });
        });

        // Move-in events carry the TransferSummary as their new value and update the same shared
        // dialog on the UI thread.
        moveInListener = event -> {
            TransferSummary summary = (TransferSummary) event.getNewValue();
            NasThreadUtil.runOnUiThread(() -> {
                moveFileDialog.showMoveDialog(this, R.string.moving_file);
                moveFileDialog.updateProgress(summary, this, false, 5);
            });
        };
        EventBus.getInstance().register(EventId.MOVE_IN_SECRET, moveInListener);
        EventBus.getInstance().register(EventId.MOVE_OUT_FILE, moveOutListener);
    }

    /**
     * Secret box only: hides the search, upload, task-badge and display-type icons, shows the more
     * icon, and gives the header padding and the file list margins of 12dp on each side.
     */
    public final void setupSecretBoxLayout()
    {
        if (!isSecretBox)
        {
            return;
        }

        binding.ivSearch.setVisibility(View.GONE);
        binding.ivUpload.setVisibility(View.GONE);
        binding.ivAddIcon.setImageResource(R.drawable.ic_add_home_black);
        binding.tvTaskCount.setVisibility(View.GONE);

        binding.ivDisplayType.setVisibility(View.GONE);
        binding.ivSecretMore.setVisibility(View.VISIBLE);

        binding.layoutHeader.setPadding(DensityUtil.dp2px(12.0f), 0, DensityUtil.dp2px(12.0f), 0);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        param.setMargins(DensityUtil.dp2px(12.0f), 0, DensityUtil.dp2px(12.0f), 0);
        binding.rvFiles.setLayoutParams(param);
    }

    public final void setupSecretBoxClicks()
    {
        // The page's result returns through activityResultLauncher to onLauncherResult, where the
        // returned code picks the action.
        binding.ivSecretMore.setOnClickListener(v -> { // 添加按钮
            Intent intent = new Intent(this, SecretMorePageActivity.class);
            activityResultLauncher.launch(intent);
        });

        // Move-out and move-to capture the selection, then leave edit mode and redraw before
        // launching the next screen.
        binding.btnMoveOut.setOnClickListener(v -> { // 移出保险箱
            List<FileInfo> selectFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            fileAdapter.exitEditMode();
            fileAdapter.notifyDataSetChanged();
            MoveOutFileActivity.start(this, selectFile);
        });

        binding.btnSecretMove.setOnClickListener(v -> { // 移动到
            List<FileInfo> selectFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            fileAdapter.exitEditMode();
            fileAdapter.notifyDataSetChanged();
            // Same options as the normal move button except that the fourth argument is true.
            FileCopyOptions options = new FileCopyOptions(selectFile, 5, isShareFile,true,false);
            FileCopyMoveActivity.start(this, options);
        });

        binding.btnSecretDelete.setOnClickListener(v -> { // 删除
            showDeleteConfirm(true);
        });

        // Rename and detail act only on the first selected item; updateSecretBoxUi enables them
        // only when exactly one is selected.
        binding.btnRename.setOnClickListener(v -> { // 重命名
            List<FileInfo> selectFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            FileManageUtil.showRenameDialog(this, selectFile.get(0));
            fileAdapter.exitEditMode();
        });

        binding.btnDetail.setOnClickListener(v -> { // 详情
            List<FileInfo> selectFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            String path = FileManageUtil.getRelativePath(isShareFile, isSecretBox, pathList);
            FileManageUtil.showFileDetail(this, selectFile.get(0), path);
        });
    }

    /**
     * Creates both adapters, so it runs before setupObservers. Item animations are turned off,
     * pull-to-refresh calls onRefreshFiles, and the breadcrumb list scrolls horizontally.
     */
    private void setupRecyclerViews()
    {
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        fileAdapter = new FileManageAdapter(this, isShareFile, isSecretBox, isSecretBox);
        fileAdapter.setShowFooter(true);
        fileAdapter.setHasStableIds(true);
        fileAdapter.setupLayoutManager(binding.rvFiles);
        if (isSecretBox)
        {
            fileAdapter.setShowDotMenu(false);
        }
        // 取消动画效果
        binding.rvFiles.setItemAnimator(null);
        binding.rvFiles.setAdapter(fileAdapter);
        binding.refreshLayout.setOnRefreshListener(TAG, this::onRefreshFiles);

        pathAdapter = new FileRouteAdapter(pathList, this, isShareFile);
        pathAdapter.setSecretBox(isSecretBox);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPath.setLayoutManager(layoutManager);
        binding.rvPath.setAdapter(pathAdapter);
    }

    /**
     * Reads currentFileInfo on every poll, so after a navigation the next poll loads the new
     * folder; it passes 0 and "modifyTime" to the view model.
     */
    private List queryFileList()
    {
        return fileViewModel.loadFileList(currentFileInfo.getFid(), 0, isSecretBox, "modifyTime");
    }

    /**
     * A non-empty list whose first item has a different parent belongs to a folder already left
     * and is dropped, but loadEnabled is still restored so taps keep working. An empty list is
     * accepted and shows the placeholder. dispatchMessage runs handleMessage at once on this
     * thread, where the parent check repeats.
     */
    private void onFileListLoaded(List files)
    {
        // 这里判断了是否跳转的层级
        if (files.size() != 0 && currentFileInfo.getFid() != ((FileInfo) files.get(0)).getParentId())
        {
            loadEnabled = true;
            return;
        }

        binding.refreshLayout.finishRefresh();
        boolean showEmpty = files.isEmpty();
        fileAdapter.setShowPlaceholder(showEmpty);

        Message message = new Message();
        message.obj = files;
        handler.dispatchMessage(message);

        // With more than 50 items and no controller yet the fast-scroll controller is built; in
        // every other case, including a controller that already exists, the vertical scroll bar is
        // turned off.
        if (fileAdapter.getItemCount() > 50 && scrollHelper == null)
        {
            scrollHelper = new ScrollControllerBuilder(binding.rvFiles).useDefaultStyle().build();
        }
        else
        {
            binding.rvFiles.setVerticalScrollBarEnabled(false);
        }
        loadEnabled = true;
    }

    /**
     * Pull-to-refresh only asks the sync controller to update and ends the refresh indicator at
     * once, without waiting for data.
     */
    private void onRefreshFiles()
    {
        DbSyncController.getInstance().updateDate();
        binding.refreshLayout.finishRefresh();
    }

    /**
     * Pushes the opened folder onto pathList, makes it current and polls it. loadEnabled stays
     * false until a list arrives, so a quick second tap opens nothing. In AP mode, four named
     * cloud or download folders also have their children synced by fid.
     */
    public final void onItemOpened(FileInfo nasFile)
    {
        if (!loadEnabled)
        {
            return;
        }
        loadEnabled = false;
        pathList.add(nasFile);
        currentFileInfo = nasFile;
        fileAdapter.setCurrentFolder(nasFile);
        startCyclicQuery();
        pathAdapter.setFiles(pathList);
        binding.rvPath.scrollToPosition(pathList.size() - 1);
        if (ApModeChecker.isApMode())
        {
            if ("cloud_wo_folder".equals(currentFileInfo.fileName) || "cloud_189_download_folder".equals(currentFileInfo.fileName)
                    || "cloud_hw_folder".equals(currentFileInfo.fileName) || "download_center_folder".equals(
                    currentFileInfo.fileName))
            {
                fileViewModel.syncFileListByParent(currentFileInfo.fid);
            }
        }
        refreshUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 105 shares FileManageUtil's pending file, but only if permission 20 is held by
        // then.
        if (requestCode == 105 && PermissionUtils.hasPermission(20))
        {
            FileManageUtil.shareFile(FileManageUtil.getInstance().pendingFileInfo, this);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first leaves edit mode; only outside edit mode does it go up one folder.
        if (fileAdapter.isEditing())
        {
            fileAdapter.cancelEditModeIfActive();
            return;
        }
        navigateUp();
    }

    /**
     * Ignored on the last breadcrumb or in edit mode; otherwise cuts pathList after the tapped
     * index. Example: [root, A, B, C] with index 1 tapped leaves [root, A] and makes A current.
     */
    @Override
    public void onItemClick(int position)
    {
        if (position == pathList.size() - 1 || fileAdapter.isEditing())
        {
            return;
        }

        List<FileInfo> removeInfo = pathList.subList(position + 1, pathList.size());
        pathList.removeAll(removeInfo);

        currentFileInfo = pathList.get(pathList.size() - 1);
        fileAdapter.setCurrentFolder(currentFileInfo);
        startCyclicQuery();
        pathAdapter.setFiles(pathList);
        binding.rvPath.scrollToPosition(pathList.size() - 1);

        refreshUi();
    }

    /**
     * Pops the current folder. Outside the secret box, reaching the root entry alone closes the
     * screen, e.g. [root, A] becomes [root] and finishes. In the secret box only an empty stack
     * closes it, so [box, X] goes back to the box listing.
     */
    private void navigateUp()
    {
        if (fileAdapter.isEditing())
        {
            fileAdapter.cancelEditModeIfActive();
            return;
        }
        pathList.remove(pathList.size() - 1);
        // 到根目录了
        boolean atRootLevel = isSecretBox ? false : pathList.size() == 1;
        if (pathList.isEmpty() || atRootLevel)
        {
            finish();
            return;
        }

        currentFileInfo = pathList.get(pathList.size() - 1);
        fileAdapter.setCurrentFolder(currentFileInfo);
        startCyclicQuery();
        pathAdapter.setFiles(pathList);
        binding.rvPath.scrollToPosition(pathList.size() - 1);

        refreshUi();
    }

    public final void setupNormalClicks()
    {
        // Ignored in edit mode; otherwise searches below the current folder, passing 2 for the
        // shared space and 1 for personal.
        binding.ivSearch.setOnClickListener(v -> {
            Boolean ediMode = fileAdapter.getEditModeLiveData().getValue();
            if (Boolean.TRUE.equals(ediMode))
            {
                return;
            }
            SearchMediaFileActivity.launchWithParent(this, false, isShareFile ? 2 : 1, currentFileInfo.getFid());
        });

        // Uploads only when files are selected and checkAndLaunch returns true. Otherwise a later
        // result with code 20 and hasPermission true reaches uploadSelectedFiles through
        // onLauncherResult.
        binding.btnUpload.setOnClickListener((v) -> {  // 上传功能
            List<NasFile> selectedFilesList = SelectionManager.getSelectedNasFiles(fileAdapter.getFiles());
            boolean hasFiles = FileViewUtil.isNotEmpty(selectedFilesList);
            if (hasFiles && PermissionUtils.checkAndLaunch(20, activityResultLauncher))
            {
                uploadSelectedFiles();
            }
        });

        // Move and copy build the same options except the second argument (5 for move, 6 for
        // copy), start the picker, then leave edit mode.
        binding.btnMove.setOnClickListener(v -> { // 移动到
            List<FileInfo> selectedFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectedFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            FileCopyOptions model = new FileCopyOptions(selectedFile, 5, isShareFile,false,false);
            FileCopyMoveActivity.start(this, model);
            fileAdapter.exitEditMode();
        });

        binding.btnCopy.setOnClickListener(v -> {
            // 获取选中的文件
            List<FileInfo> selectedFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
            if (selectedFile.isEmpty())
            {
                NasToastUtil.show(R.string.select_share_tip);
                return;
            }
            FileCopyOptions model = new FileCopyOptions(selectedFile, 6, isShareFile,false,false);
            FileCopyMoveActivity.start(this, model);
            fileAdapter.exitEditMode();
        });

        binding.btnDelete.setOnClickListener(v -> { // 删除
            showDeleteConfirm(false);
        });

        // The upload dialog targets the folder on screen.
        binding.ivUpload.setOnClickListener((v) -> {
            FileManageUtil.getInstance().showUploadDialog(this, isShareFile, currentFileInfo, currentFileInfo.getFileName(),
                    isSecretBox);
        });
        setupShareClick();
    }

    /**
     * Default folders, those whose names are in the model's folder-name map, are filtered out
     * before deleting; comparing selected and filtered sizes later tells the toast that some items
     * were skipped. Edit mode ends as soon as the request is issued, not when it finishes.
     */
    public final void showDeleteConfirm(boolean isForever)
    {
        // 获取选中的文件
        List<FileInfo> selectedFile = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
        if (selectedFile.isEmpty())
        {
            NasToastUtil.show(R.string.nas_delete_tip);
            return;
        }
        // 过滤云默认文件夹
        List<FileInfo> filterFiles = selectedFile.stream()
                .filter(fileInfo -> !FileManageModel.getInstance().getFolderNameResMap().containsKey(fileInfo.getFileName()))
                .collect(Collectors.toList());
        StorageDialogUtil.showConfirmDialog(this, getString(R.string.delete_file_confirm_title),
                getString(isForever ? R.string.forever_delete_des : R.string.delete_file_confirm_message),
                R.string.nas_delete,
                getResources().getColor(R.color.nas_dialog_pos_button, null),
                R.string.nas_cancel,
                getResources().getColor(R.color.nas_text_little_black_color, null),
                new NasCommonDialog.OnClickResultCallback()
                {
                    @Override
                    public void onConfirm()
                    {
                        // 删除动画
                        MoveFileDialog moveFileDialog = new MoveFileDialog(true, 1);
                        moveFileDialog.showMoveDialog(FileLevel2Activity.this, R.string.file_deleting);
                        moveFileDialog.setFinishActivity(false);
                        // Permanent deletion goes through transferFiles. Without async-task
                        // support the files are deleted directly; otherwise a large-folder check
                        // routes large folders to runCopyFlow and everything else to
                        // deleteFilesWithProgress.
                        if (isForever)
                        {
                            // 彻底删除文件/文件夹
                            fileViewModel.transferFiles(filterFiles, true, true).observe(FileLevel2Activity.this, ts ->
                            {
                                moveFileDialog.updateProgress(ts, FileLevel2Activity.this, false, 1);
                                if (ts.isFinished())
                                { // 删除进度结束
                                    moveFileDialog.dismissDialog();
                                    // 删除失败
                                    if (ts.totalCount == ts.failCount)
                                    {
                                        LogUtils.error(TAG, "person file delete forever fail");
                                        boolean isPartial = !(selectedFile.size() == filterFiles.size());
                                        NasToastUtil.showDeleteFail(isPartial);
                                    }
                                    else
                                    {
                                        boolean isPartial = !(selectedFile.size() == filterFiles.size());
                                        // The second flag is true only when every item finished.
                                        NasToastUtil.showDeleteResult(isPartial, ts.totalCount == ts.finishCount);
                                    }
                                }
                            });
                        }
                        else if (!OntAbilityModel.getInstance().isAsyncTaskSupported())
                        {
                            deleteFilesWithProgress(selectedFile, filterFiles, moveFileDialog);
                        }
                        else
                        {
                            fileViewModel.getFileManageModel().checkLargeFolder(filterFiles).observe(FileLevel2Activity.this, hasLargeFolder -> {
                                if (hasLargeFolder)
                                {
                                    runCopyFlow(filterFiles, moveFileDialog);
                                }
                                else
                                {
                                    deleteFilesWithProgress(selectedFile, filterFiles, moveFileDialog);
                                }
                            });
                        }
                        fileAdapter.exitEditMode();
                        fileAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Large-folder delete path. Cancel closes the progress and stops the model's retries. With
     * group-id support, a non-zero group id sends the files as one grouped operation; an id of 0,
     * or no support, falls back to copyFilesWithProgress.
     */
    private void runCopyFlow(List<FileInfo> filterFiles, MoveFileDialog moveFileDialog)
    {
        moveFileDialog.setCancelClickListener(view -> {
            moveFileDialog.dismissProgress(this, false);
            fileViewModel.getFileManageModel().stopRetries();
        });

        if (!OntAbilityModel.getInstance().isGetGroupIdSupported())
        {
            copyFilesWithProgress(filterFiles, moveFileDialog);
        }
        else
        {
            // 创建任务分组
            fileViewModel.getFileManageModel().getGroupTaskId().observe(FileLevel2Activity.this, taskGroupId -> {
                if (taskGroupId != 0)
                {
                    copyFilesToGroup(filterFiles, taskGroupId, moveFileDialog);
                }
                else
                {
                    copyFilesWithProgress(filterFiles, moveFileDialog);
                }
            });
        }
    }

    /**
     * Runs deleteFiles with argument 1 and mirrors its progress until finished; unlike
     * deleteFilesWithProgress it shows no result toast.
     */
    private void copyFilesWithProgress(List<FileInfo> filterFiles, MoveFileDialog moveFileDialog)
    {
        fileViewModel.getFileManageModel().deleteFiles(filterFiles, 1).observe(FileLevel2Activity.this, ts -> {
            moveFileDialog.updateProgress(ts, FileLevel2Activity.this, false, 1);
            if (ts.isFinished())
            {
                moveFileDialog.dismissDialog();
            }
        });
    }

    /**
     * Submits the files under the given task group and mirrors progress into the dialog until the
     * summary reports finished.
     */
    private void copyFilesToGroup(List<FileInfo> filterFiles, long taskGroupId, MoveFileDialog moveFileDialog)
    {
        fileViewModel.getFileManageModel().submitFileOperation(filterFiles, taskGroupId, 1).observe(FileLevel2Activity.this, ts -> {
            moveFileDialog.updateProgress(ts, FileLevel2Activity.this, false, 1);
            if (ts.isFinished())
            {
                moveFileDialog.dismissDialog();
            }
        });
    }

    /**
     * Syncs the adapter path, the title and the breadcrumb after each navigation; the secret box
     * always shows its fixed title rather than the folder name.
     */
    public final void refreshUi()
    {
        fileAdapter.setCurrentPath(FileManageUtil.getRelativePath(isShareFile, isSecretBox, pathList));
        if (isSecretBox)
        {
            binding.tvTitle.setText(R.string.nas_secret_box);
        }
        else
        {
            binding.tvTitle.setText(currentFileInfo.getDisplayName());
        }
        pathAdapter.setFiles(pathList);
    }

    /**
     * Leaving edit mode restores the title that the selection observers replaced with the selected
     * count. Edit mode swaps back and transfer for cancel and select-all, and shows the bottom bar
     * of the current space.
     */
    public final void updateToolbarForEditMode(boolean isEditMode)
    {
        if (!isEditMode)
        {
            if (isSecretBox)
            {
                binding.tvTitle.setText(R.string.nas_secret_box);
            }
            else
            {
                binding.tvTitle.setText(currentFileInfo.getDisplayName());
            }
        }
        if (isSecretBox)
        {
            binding.layoutSecretBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
        else
        {
            binding.layoutBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            binding.ivUpload.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            binding.ivDisplayType.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        }
        binding.ivBack.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        binding.ivCancel.setVisibility(isEditMode ? View.VISIBLE : View.GONE); // 取消按钮
        binding.ivTransfer.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        binding.ivSelectAll.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the selection again because it may run later, from onLauncherResult; with nothing
     * selected it does nothing. The loading dialog goes to the upload helper, and edit mode ends
     * right after the call.
     */
    private void uploadSelectedFiles()
    {
        List<FileInfo> selectedFilesList = SelectionManager.getSelectedFiles(fileAdapter.getFiles());
        boolean hasFiles = FileViewUtil.isNotEmpty(selectedFilesList);
        if (!hasFiles)
        {
            return;
        }
        Dialog loadingDialog = NasDialogUtil.showLoadingDialog(this, getString(R.string.nas_connecting));
        LinkHomeServiceHelper.getInstance().uploadFileToDisk(this, loadingDialog, selectedFilesList);
        fileAdapter.exitEditMode();
    }

    /**
     * Saves both flags and the current folder under the same keys onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("FileFlag", isShareFile);
        outState.putBoolean("secretFlag", isSecretBox);
        outState.putParcelable("fileInfo", currentFileInfo);
    }

    /**
     * The saved bundle restores the folder and flags, but the two flags are then read again from
     * the intent extras, which replace the saved values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            LogUtils.info(TAG, "use savedInstanceState");
            currentFileInfo = savedInstanceState.getParcelable("fileInfo");
            isShareFile = savedInstanceState.getBoolean("FileFlag");
            isSecretBox = savedInstanceState.getBoolean("secretFlag");
        }
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = FileLevel2Binding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.applyTitleStyle(binding.tvTitle);
        scrollHelper = null;
        fileViewModel = new ViewModelProvider(this).get(FileViewModel.class);
        isShareFile = getIntent().getBooleanExtra("FileFlag", false);
        isSecretBox = getIntent().getBooleanExtra("secretFlag", false);
        // 保险箱进来后，创建FileInfo
        if (isSecretBox)
        {
            // The secret box always starts from its own -3 root entry, replacing any saved or
            // passed folder.
            currentFileInfo = new FileInfo(-3, 0, "");
        }

        // Dialog for the move-in and move-out listeners; in the secret box it offers cancel and
        // stays off the main page, and it never finishes this activity.
        moveFileDialog = new MoveFileDialog(true, 5, true);
        if (isSecretBox)
        {
            moveFileDialog.setShowCancelDialog(true);
            moveFileDialog.setJumpToMainPage(false);
        }
        moveFileDialog.setFinishActivity(false);

        // Order matters: the layout comes first, setupRecyclerViews creates the adapters that
        // setupObservers uses, and the listener and click setup both need fileAdapter and
        // pathList.
        setupSecretBoxLayout();
        showSecretSafeTip();
        setupRecyclerViews();
        setupObservers();

        registerEventListeners();
        setupClickListeners();

        // Opening either of these two named folders triggers a sync at once.
        if (currentFileInfo != null
                && ("plugin_manage".equals(currentFileInfo.getFileName())
                || "cloud_189_download_folder".equals(currentFileInfo.getFileName())))
        {
            DbSyncController.getInstance().updateDate();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Another instance may have moved the static folder; the poll that resuming starts reads
        // this screen's own.
        currentFileInfo = pathList.get(pathList.size() - 1);
    }

    public static FileViewModel getViewModel(FileLevel2Activity fileLevel2Activity)
    {
        return fileLevel2Activity.fileViewModel;
    }

    public static FileInfo getCurrentFileInfo()
    {
        return currentFileInfo;
    }

    /**
     * DeleteCallback uses this to leave edit mode from outside the activity.
     */
    public static FileManageAdapter getAdapter(FileLevel2Activity fileLevel2Activity)
    {
        return fileLevel2Activity.fileAdapter;
    }

    /**
     * Static entry points into the private delete flows for code outside the activity.
     */
    public static void startCopyFlow(FileLevel2Activity fileLevel2Activity, List filterFiles, MoveFileDialog moveFileDialog)
    {
        fileLevel2Activity.runCopyFlow(filterFiles, moveFileDialog);
    }

    public static void startDeleteWithProgress(FileLevel2Activity fileLevel2Activity, List selectedFile, List filterFiles,
            MoveFileDialog moveFileDialog)
    {
        fileLevel2Activity.deleteFilesWithProgress(selectedFile, filterFiles, moveFileDialog);
    }

    /**
     * Deletes the filtered files and mirrors progress into the dialog. When done it shows a
     * failure toast if every item failed, otherwise a result toast; isPartial is true when default
     * folders were filtered out, e.g. 4 selected and 3 kept.
     */
    private void deleteFilesWithProgress(List<FileInfo> selectedFile, List<FileInfo> filterFiles, MoveFileDialog moveFileDialog)
    {
        fileViewModel.deleteFiles(filterFiles).observe(this, ts -> {
            moveFileDialog.updateProgress(ts, this, false, 1);
            if (ts.isFinished())
            { // 删除进度结束
                moveFileDialog.dismissDialog();
                if (ts.totalCount == ts.failCount)
                {
                    LogUtils.error(TAG, "deleteFile level 2 file delete fail");
                    boolean isPartial = selectedFile.size() != filterFiles.size();
                    NasToastUtil.showDeleteFail(isPartial);
                }
                else
                {
                    boolean isPartial = selectedFile.size() != filterFiles.size();
                    boolean isFullDelete = ts.totalCount == ts.finishCount;
                    NasToastUtil.showDeleteResult(isPartial, isFullDelete);
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Clears this screen's disposables and also the shared ones held by DbSyncController and
        // FileManageUtil.
        disposables.clear();
        DbSyncController.getDisposables().clear();
        FileManageUtil.getDisposables().clear();
        // Leaves edit mode if it is still active before the activity goes away.
        if (fileAdapter.getEditModeLiveData().getValue())
        {
            fileAdapter.exitEditMode();
        }
        scrollHelper = null;
        super.onDestroy();
        if (isSecretBox)
        {
            EventBus.getInstance().unregister(EventId.MOVE_IN_SECRET, moveInListener);
            EventBus.getInstance().unregister(EventId.MOVE_OUT_FILE, moveOutListener);
        }

        if (handler != null)
        {
            // Removes queued messages so no list reaches the adapter after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getInstance().unregister(EventId.EDIT_MODE_CHANGE, uploadTaskListener);
        EventBus.getInstance().unregister(EventId.ADD_UPLOAD_TASK, editModeListener);
        EventBus.getInstance().unregister(EventId.ADD_DOWNLOAD_TASK, downloadTaskListener);
        EventBus.getInstance().unregister(EventId.CLICK_OPERATION_BTN, operationBtnListener);
    }

    /**
     * Static and holds only a weak activity reference, so queued messages don't keep a destroyed
     * screen alive. handleMessage checks the parent id against the static current folder again
     * before handing the list to the adapter.
     */
    public static class FileHandler extends Handler
    {

        public WeakReference<Activity> activityRef;

        public FileManageAdapter fileAdapter;

        public FileHandler(Activity activity, FileManageAdapter fileManageAdapter)
        {
            this.activityRef = new WeakReference<>(activity);
            this.fileAdapter = fileManageAdapter;
        }

        @Override
        public void handleMessage(Message msg)
        {
            Activity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            List<FileInfo> fileList = (List<FileInfo>) msg.obj;
            // 在这里做最终校验，如果路径不一致的情况下，就不对文件列表做刷新
            if (fileList.size() != 0 && getCurrentFileInfo().getFid() != fileList.get(0).getParentId())
            {
                return;
            }
            if (fileAdapter != null)
            {
                fileAdapter.setFiles((List<FileInfo>) msg.obj);
            }
        }
    }

    private void onLauncherResult(ActivityResult result)
    {
        // Only OK results with data are handled. A missing code counts as 20, which uploads only
        // when hasPermission is true.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
        {
            int requestCode = result.getData().getIntExtra("code", 20);
            LogUtils.info(TAG, "launcher code:" + requestCode);
            switch (requestCode)
            {
            case 99: // 退出保险箱
                setResult(RESULT_OK);
                finish();
                break;
            case 20:
                boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
                if (hasPermission)
                {
                    uploadSelectedFiles();
                }
                break;
            }
        }
    }
}
