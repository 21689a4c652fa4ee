/*
 * Shows a bottom dialog for deleting a selection of NAS files from the server, from local storage,
 * or both, and reports each outcome to one listener as an OP_ code. showDeleteDialog builds the
 * dialog and wires the server and cancel buttons at once. On an IO thread it then finds which
 * files have a local copy, and back on the main thread it enables or greys out the local and all
 * buttons. The button handlers split files by uploadState: state 0 goes to server deletion, state
 * 1 to clearing upload tasks, and any other state to local deletion. Delete-all can notify the
 * listener twice, once for each side.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 删除动作封装
 * 1.显示删除框
 * 2.内部执行文件组合的删除，并且调用者监听最终的删除结果，通过回调通知
 */
public class DeleteOperation {
    /**
     * Result codes passed to OperationListener; the server and local paths each report their own
     * codes independently.
     */
    public static final int OP_CANCEL = 0;
    public static final int OP_SERVER_DELETED = 1;
    public static final int OP_LOCAL_DELETED = 2;
    public static final int OP_SERVER_FAILED = 3;
    public static final int OP_LOCAL_FAILED = 4;
    public static final int OP_PARTIAL_FAILED = 5;
    public final static String TAG = DeleteOperation.class.getSimpleName();
    /**
     * Static and shared by every instance; each dialog's local-copy lookup subscription is added
     * here.
     */
    public final static CompositeDisposable disposables = new CompositeDisposable();
    public OperationListener listener;
    /**
     * Created on the first showDeleteDialog call and never cleared, so later calls do nothing
     * while it is non-null, even after it has been dismissed.
     */
    public Dialog dialog;
    /**
     * Assigned only when the local-copy lookup completes, and read by checkPermission to open the
     * permission page.
     */
    public Activity activity;

    public interface OperationListener {
        void onOperationResult(int status);
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers the result through NasThreadUtil.post rather than on the calling thread; with no
     * listener set, the result is dropped.
     */
    public void notifyListener(final int result) {
        if (listener != null) {
            NasThreadUtil.post(() -> listener.onOperationResult(result));
        }
    }

    public void showDeleteDialogForFile(Context context, NasFile file, LifecycleOwner owner) {
        // 创建一个包含单个文件的列表
        List<NasFile> files = new ArrayList<>(1);
        files.add(file);
        // 调用原有的showDeleteDialog方法
        showDeleteDialog(context, files, owner);
    }

    public void showDeleteDialog(Context context, List<NasFile> files, LifecycleOwner owner) {
        if (dialog == null) {
            DeleteDialogBinding binding = DeleteDialogBinding.inflate(LayoutInflater.from(context), null, false);
            dialog = new Dialog(context, R.style.BottomDialog);
            dialog.setContentView(binding.getRoot());

            // 调整对话框宽度
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            // Dialog width is the screen width minus 16 dp; for example, if dpToPx(16.0F) returns
            // 48, a 1080 px screen gives 1032 px.
            params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(16.0F);
            binding.getRoot().setLayoutParams(params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The dialog appears before local-copy state is known; server and cancel work
            // immediately, while local and all get click handlers only after the lookup returns.
            dialog.show();
            bindDialogButtons(context, files, owner, binding);

            // hasLocalCopy runs for each file off the main thread, and the possibly empty list of
            // files with copies is delivered on the main thread.
            Disposable disposable = Single.just(files)
                    .subscribeOn(Schedulers.io())
                    .map(fileList -> {
                        final List<NasFile> selectCopyList = new ArrayList<>();
                        for (NasFile file : fileList) {
                            if (LocalMediaRepository.getInstance().hasLocalCopy(file)) {
                                selectCopyList.add(file);
                            }
                        }
                        return selectCopyList;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(selectCopyList -> {
                        // 确保有效的 Activity 引用
                        this.activity = (Activity) context;
                        // If the activity was destroyed while the lookup ran, the local and all
                        // buttons are left without handlers.
                        if (activity == null || activity.isDestroyed()) {
                            LogUtils.logInfo("Nas_UI", "Activity has been destroyed");
                            return;
                        }
                        if (!selectCopyList.isEmpty()) {
                            // 检查是否有无效选择
                            if (SelectionManager.hasInvalidSelection(selectCopyList)) {
                                binding.remoteButton.setEnabled(false);
                                binding.remoteButton.setTextColor(context.getColor(R.color.nas_member_invalid));
                                binding.allButton.setTextColor(context.getColor(R.color.nas_member_invalid));
                                binding.allButton.setEnabled(false);
                            }
                            bindLocalDeleteButton(binding, selectCopyList);
                            bindDeleteAllButton(binding, selectCopyList, activity, files, owner);
                        } else {
                            // 处理没有本地副本的情况
                            binding.localButton.setTextColor(context.getColor(R.color.nas_member_invalid));
                            binding.allButton.setTextColor(context.getColor(R.color.nas_member_invalid));
                        }

                    });

            // Tracked in the static set so the subscription is held beyond this call.
            disposables.add(disposable);
        }
    }

    public final void bindDialogButtons(Context context, List<NasFile> files, LifecycleOwner owner, DeleteDialogBinding binding) {
        // 只删除服务端的
        binding.remoteButton.setOnClickListener(v -> {
            if (ExceptionTipUtil.handleExceptionTip(context)) {
                return;
            }
            // Only files with uploadState 0 are sent for server deletion; the rest of the
            // selection is ignored.
            List<NasFile> fileList = files.stream().filter((NasFile file) -> file.uploadState == 0).collect(Collectors.toList());
            deleteServerFiles(context, owner, fileList);
            // Dismissed right after starting, because progress is shown in the MoveFileDialog that
            // deleteServerFiles opens.
            dismissDialog();
        });
        // 取消
        binding.cancelButton.setOnClickListener(v -> {
            dismissDialog();
            notifyListener(OP_CANCEL);
        });
    }

    public final void bindLocalDeleteButton(DeleteDialogBinding binding, List<NasFile> files) {
        binding.localButton.setOnClickListener(v -> {
            // checkPermission returns true when permission is missing, so the click is abandoned
            // after possibly opening the permission page.
            if (checkPermission()) {
                return;
            }
            // 分离正在上传中的任务，与已完成的任务
            List<NasFile> deleteLocalFiles = new ArrayList<>();
            List<NasFile> transferFiles = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                // uploadState 1 marks an upload in progress, whose task records are cleared
                // instead; for example, states [1, 0, 2] give one transfer clear and two local
                // deletes.
                if (files.get(i).uploadState == 1) {
                    transferFiles.add((NasFile) files.get(i));
                } else {
                    deleteLocalFiles.add((NasFile) files.get(i));
                }
            }
            LogUtils.logVerbose("Nas_UI", "deleteLocalFiles size: finish = " + deleteLocalFiles.size() + ",unfinish = " + transferFiles.size());
            deleteLocalFiles(deleteLocalFiles);
            clearTransferCache(transferFiles);
            dismissDialog();
        });
    }

    // 全部删除功能,在此统一检查权限
    public final void bindDeleteAllButton(DeleteDialogBinding binding, List<NasFile> files, Activity dialogActivity, List<NasFile> originalFiles, LifecycleOwner owner) {
        binding.allButton.setOnClickListener(v -> {
            if (checkPermission() || ExceptionTipUtil.handleExceptionTip(dialogActivity)) {
                return;
            }
            // 分离远端、本地上传中、本地已完成
            List<NasFile> remoteFiles = new ArrayList<>();
            List<NasFile> localFiles = new ArrayList<>();
            List<NasFile> transferFiles = new ArrayList<>();
            // 对originalFiles进行分组
            for (int i = 0; i < originalFiles.size(); i++) {
                // Server targets come from the whole selection, but local and transfer targets
                // only from files with a local copy. For example, A and B both in state 0, with
                // only A stored locally, are both deleted on the server and only A locally.
                if (originalFiles.get(i).uploadState == 0) {
                    remoteFiles.add((NasFile) originalFiles.get(i));
                }
            }
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).uploadState == 1) {
                    transferFiles.add((NasFile) files.get(i));
                } else {
                    localFiles.add((NasFile) files.get(i));
                }
            }
            LogUtils.logVerbose(TAG, "deleteLocalFiles size: finishLocal = " + localFiles.size() + ",unFinishLocal = " + transferFiles.size() + ",remoteFinish =" + remoteFiles.size());
            // The three deletions start back to back without waiting for each other.
            deleteServerFiles(dialogActivity, owner, remoteFiles);
            deleteLocalFiles(localFiles);
            clearTransferCache(transferFiles);
            dismissDialog();
        });
    }

    public final void deleteServerFiles(Context context, LifecycleOwner owner, List<NasFile> remoteFiles) {
        LogUtils.logVerbose(TAG, "deleteServerFiles size:" + remoteFiles.size());
        MoveFileDialog deleteFileDialog = new MoveFileDialog(true, 1);
        deleteFileDialog.showMoveDialog((Activity) context, R.string.file_deleting);
        deleteFileDialog.setFinishActivity(false);
        // The observer is tied to the owner's lifecycle; progress updates on every summary, but
        // the listener is notified only for summaries where isSuccess() is true.
        MediaOpModel.getInstance().markMediaDeleted(remoteFiles, 1).observe(owner, summary -> {
            deleteFileDialog.updateProgress(summary, (Activity) context, false, 1);
            if (summary.isSuccess()) {
                // All failed gives OP_SERVER_FAILED; all finished posts DYNAMIC_CHANGE and gives
                // OP_SERVER_DELETED; a mix, such as total 5 with 3 finished and 2 failed, also
                // gives OP_SERVER_FAILED.
                if (summary.totalCount == summary.failCount) {
                    LogUtils.logInfo("Nas_UI", "delete file failed");
                    notifyListener(OP_SERVER_FAILED);
                } else if (summary.totalCount == summary.finishCount) {
                    EventBus.getInstance().post(EventId.DYNAMIC_CHANGE);
                    notifyListener(OP_SERVER_DELETED);
                } else {
                    notifyListener(OP_SERVER_FAILED);
                }
            }
        });
    }

    public final void deleteLocalFiles(List<NasFile> deleteLocalFiles) {
        TransferModel.getInstance().deleteLocalFiles(deleteLocalFiles, new ICommonLinkHomeService.Callback<TransferSummary>() {
            @Override
            public void handle(TransferSummary summary) {
                LogUtils.logVerbose(TAG, "deleteLocalFiles success count = " + summary.finishCount + " fail count = " + summary.failCount);
                // Counts are compared with the list size. With 4 files, 4 finished gives
                // OP_LOCAL_DELETED, 4 failed gives OP_LOCAL_FAILED, and 2 and 2 gives
                // OP_PARTIAL_FAILED.
                if (summary.finishCount == deleteLocalFiles.size()) {
                    notifyListener(OP_LOCAL_DELETED);
                } else if (summary.failCount == deleteLocalFiles.size()) {
                    notifyListener(OP_LOCAL_FAILED);
                } else {
                    notifyListener(OP_PARTIAL_FAILED);
                }
            }

            @Override
            public void exception(NasActionException e) {
                // Any exception from the transfer layer is reported as a complete local failure.
                LogUtils.logInfoThrowable(TAG, "deleteLocalFiles exception: ", e);
                notifyListener(OP_LOCAL_FAILED);
            }
        });
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void clearTransferCache(List<NasFile> files) {
        // Null or empty input does nothing; otherwise records go from TransferModel and cached
        // tasks from TransferClient, with duplicate fids merged by the set.
        if (files != null && !files.isEmpty()) {
            // 删除本地的上传任务记录
            TransferModel.getInstance().removeUploadTasks(files);
            // 删除TransferClient的上传任务缓存
            Set<Long> fids = files.stream().map(NasFile::getFid).collect(Collectors.toSet());
            TransferClient.getInstance().deleteByFids(fids);
        }
    }

    // 检查权限，无权限时跳转到权限页面
    public final boolean checkPermission() {
        // Returns true whenever the permission is missing, even if no page could be opened, so
        // callers always abort in that case.
        if (!PermissionUtils.hasPermission(30)) {
            if (activity == null || activity.isDestroyed()) {
                LogUtils.logInfo(TAG, "activity is null or Destroyed");
            } else {
                activity.startActivity(PermissionActivity.createIntent(30));
            }
            return true;
        }
        return false;
    }
}
