/*
 * Drives a bottom progress dialog for batch file operations and the tip dialog that can follow it.
 * showMoveDialog builds the dialog once and caches its views in fields. updateProgress or
 * updateProgressWithFile then feed TransferSummary values in, switching between a normal style and
 * a failure style through setFailedState, showFailure and showErrorResult. On success the dialog
 * closes, at once or after DELAY_MS, and may finish the activity or open the index page. The hide
 * button calls showNoteDialog, which sets operationDone so a later dismissProgress no longer
 * finishes the activity.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.FileTaskRepository;
import unnamed.LogUtils;
import unnamed.NasDialogUtil;
import unnamed.PreferenceStore;
import unnamed.SizeFormatter;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class MoveFileDialog {
    public static final String TAG = MoveFileDialog.class.getSimpleName();

    /**
     * 进度完成后延迟关闭弹框的时间
     */
    public static final int DELAY_MS = 2000;

    /**
     * 弹框垂直边距
     */
    public static final float VERTICAL_MARGIN = 0.02f;

    public static final String KEY_HIDDEN = "keyHidden";
    /**
     * Key read from the JSON of a task-status response; openFile treats the value 0 differently
     * from any other value.
     */
    public static final String TASK_STATUS_KEY = "taskStatus";

    /**
     * Button that sends the running operation to the background; by default it opens the tip
     * dialog through showNoteDialog. Like the other view fields, it stays null until
     * showMoveDialog has built the dialog.
     */
    public TextView hideView;

    public TextView tipView;

    public NasProgressBar progressBar;

    /**
     * Shows the formatted percentage; it is hidden in the failed style.
     */
    public TextView percentView;

    /**
     * Shows the count line while the operation runs and the advice text in the failed style.
     */
    public TextView progressView;

    public ImageView iconView;

    public TextView cancelView;

    public TextView closeView;

    /**
     * Progress dialog. It is null before the first showMoveDialog and after dismissDialog or
     * dismissProgress, and showMoveDialog rebuilds it from scratch whenever it is null.
     */
    public Dialog dialog;

    /**
     * Together with finishActivity, this lets completion and the tip buttons finish the calling
     * activity.
     */
    public final boolean autoFinish;

    /**
     * Operation code fixed at construction. It picks the tip text and the transfer-center tab,
     * while the progress texts use the code passed to updateProgress.
     */
    public final int operationType;

    /**
     * When set, the normal style shows the cancel button instead of the hide button.
     */
    public boolean showCancelDialog;

    /**
     * Tip dialog shown after the operation moves to the background; each new showing dismisses and
     * replaces the previous one.
     */
    public Dialog noteDialog;

    /**
     * When false, the count and percent lines start hidden, though updateProgressWithFile shows
     * them again on each update. At success it also decides whether the close waits DELAY_MS.
     */
    public boolean showProgress;

    /**
     * Read by the tip dialog paths to open the index page; finishAndJump uses its own parameter
     * instead.
     */
    public boolean jumpToMainPage;

    /**
     * When false, the hide button only closes the progress dialog and no tip dialog follows, and
     * finishAndJump is allowed to jump to the index page.
     */
    public boolean batchShow;

    /**
     * Clearing this keeps the activity open on completion and on the tip dialog's known button.
     */
    public boolean finishActivity;

    /**
     * Set by showNoteDialog before its context check; from then on dismissProgress no longer
     * finishes the activity and leaves that to the tip buttons.
     */
    public boolean operationDone;

    public MoveFileDialog(boolean autoFinish, int operationType, boolean isShowProgress) {
        this.autoFinish = autoFinish;
        this.operationType = operationType;
        this.showProgress = isShowProgress;
        // Finishing the activity stays enabled unless setFinishActivity(false) is called later.
        this.finishActivity = true;
    }

    public static String getTag() {
        return TAG;
    }

    public MoveFileDialog(boolean autoFinish, int operationType) {
        this(autoFinish, operationType, false);
    }

    public void setBatchShow(boolean batchShow) {
        this.batchShow = batchShow;
    }

    /**
     * The view changes are posted to the UI thread, so they land after any text set in the same
     * call. The views must already exist, which means showMoveDialog has built the dialog.
     */
    public final void setFailedState(boolean isFailed) {
        NasThreadUtil.runOnUiThread(() -> {
            // In the failed style only the icon, the close button and the two text lines remain.
            if (isFailed) {
                progressBar.setVisibility(View.GONE);
                hideView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.GONE);
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The normal style offers either cancel or hide, never both.
                if (showCancelDialog) {
                    cancelView.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);
                } else {
                    hideView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                }

                iconView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            }
        });

    }

    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }

    /**
     * 显示移动文件弹窗
     *
     * @param mcontext 上下文
     * @param tipsRes  提示内容
     */
    public void showMoveDialog(Activity mcontext, int tipsRes) {
        // dialog view初始化
        View moveDialogView = LayoutInflater.from(mcontext).inflate(R.layout.move_file_view, null);
        // Views are bound only when the dialog is first created; later calls reuse the cached
        // dialog and only swap the tip text.
        if (dialog == null) {
            dialog = NasDialogUtil.createDialogFromView(mcontext, moveDialogView);
            // activity已销毁时dialog或其window可能为null，此时直接跳过
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 修改dialog窗口的尺寸
            params.gravity = Gravity.BOTTOM;
            DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
            // The width is 95% of the screen, e.g. 1080 px gives 1026 px; the window sits at the
            // bottom with a 2% vertical margin.
            params.width = (int) (dm.widthPixels * 0.95f);
            params.verticalMargin = VERTICAL_MARGIN;
            dialog.getWindow().setAttributes(params);
            // The dialog is not cancelable, so the back key cannot close it; the close, hide and
            // cancel buttons are the only ways out.
            dialog.setCancelable(false);
            progressBar = moveDialogView.findViewById(R.id.progress_bar);
            iconView = moveDialogView.findViewById(R.id.imageView);
            tipView = moveDialogView.findViewById(R.id.move_tip);
            tipView.setText(tipsRes);
            percentView = moveDialogView.findViewById(R.id.move_percent);
            progressView = moveDialogView.findViewById(R.id.move_progress);
            if (!showProgress) {
                progressView.setVisibility(View.GONE);
                percentView.setVisibility(View.GONE);
            }

            hideView = moveDialogView.findViewById(R.id.hide_move_dialog);
            // Default hide action, which shows the tip dialog in its transfer-list variant;
            // setHideClickListener can replace it.
            hideView.setOnClickListener((view) -> this.showNoteDialog(mcontext, false, true));

            closeView = moveDialogView.findViewById(R.id.close_dialog);
            closeView.setOnClickListener(v -> dialog.dismiss());

            cancelView = moveDialogView.findViewById(R.id.cancel_dialog);
            // Starts in the normal style; the change is posted to the UI thread.
            setFailedState(false);
        } else {
            tipView = dialog.findViewById(R.id.move_tip);
            tipView.setText(tipsRes);
        }
        // The guard avoids showing a reused dialog a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showFromOtherPage(Activity mainActivity) {
        showNoteDialog(mainActivity, true, false);
    }

    /**
     * 关闭进度弹框
     */
    public void dismissDialog() {
        // Clearing the field makes the next showMoveDialog inflate a fresh dialog instead of
        // reusing this one.
        if (isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 弹框显示中时，显示系统繁忙的错误提示
     */
    public void showDeleteError() {
        if (dialog != null && dialog.isShowing()) {
            showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10);
        }
    }

    /**
     * hideclicklistener
     *
     * @param onClickListener OnClickListener
     */
    public void setHideClickListener(View.OnClickListener onClickListener) {
        if (hideView != null) {
            hideView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows or hides the button that sends the running operation to the background.
     */
    public void setBackgroundVisible(boolean visible) {
        if (hideView != null) {
            hideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the background button with the given action.
     */
    public void setOnBackgroundClickListener(View.OnClickListener onClickListener) {
        setBackgroundVisible(true);
        setHideClickListener(onClickListener);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showBusyFailed(Activity activity) {
        // Builds or reuses the dialog with the busy text, then switches it to the failure style
        // with no advice line.
        showMoveDialog(activity, R.string.nas_system_busy_failed);
        showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10);
    }

    public void showBatchNoteDialog(Activity mcontext) {
        // Acts only while the progress dialog is up. The dialog is dismissed before the context
        // check, so it is closed even when the activity is finishing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (mcontext == null || mcontext.isFinishing()) {
                LogUtils.logInfo(TAG, "showNoteDialog: context is null.");
                return;
            }
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // This flag is stored by the tip's checkbox; when it is set, a toast replaces the tip
            // dialog.
            if (preferenceStore.getBoolean("BATCH_OPERATION_NO_TIPS")) {
                NasToastUtil.showToast(R.string.add_transfer_success);
            } else {
                // The shared tip dialog is swapped under a class-wide lock, so the old dialog is
                // dismissed before the field points at the new one.
                synchronized (MoveFileDialog.class) {
                    if (noteDialog != null && noteDialog.isShowing()) {
                        noteDialog.dismiss();
                    }
                    noteDialog = NasDialogUtil.createDialogFromLayout(mcontext, R.layout.dialog_move_tips);
                }
                if (noteDialog != null) {
                    noteDialog.setOnCancelListener(DialogInterface::dismiss);
                    noteDialog.setCancelable(false);
                    Window window = noteDialog.getWindow();
                    TextView title = window.findViewById(R.id.tip_title);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.nas_batch_operation_dialog_title);
                    TextView tip = window.findViewById(R.id.tip_des);
                    // Puts the operation name from getOperateString into the description; codes it
                    // does not list give an empty name.
                    tip.setText(String.format(mcontext.getString(R.string.nas_file_batch_operation_dialog_desc), getOperateString(mcontext)));
                    TextView textView = window.findViewById(R.id.tv_tranfer_center);
                    textView.setText(R.string.nas_enter_the_transfer_list);
                    // Either button saves the flag only when the box is checked; neither one ever
                    // clears it.
                    window.findViewById(R.id.tv_known).setOnClickListener((v) -> {
                        CheckBox checkBox = window.findViewById(R.id.cb_checkbox);
                        if (checkBox.isChecked()) {
                            preferenceStore.putBoolean("BATCH_OPERATION_NO_TIPS", true);
                        }
                        noteDialog.dismiss();
                    });
                    textView.setOnClickListener((v) -> {
                        CheckBox checkBox = window.findViewById(R.id.cb_checkbox);
                        if (checkBox.isChecked()) {
                            preferenceStore.putBoolean("BATCH_OPERATION_NO_TIPS", true);
                        }
                        // This path always opens the transfer center with type 3.
                        TransferCenterActivity.start(mcontext, 3);
                        noteDialog.dismiss();
                    });
                }
            }
        }
    }

    public void setCancelClickListener(View.OnClickListener onClickListener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 查询文件的任务状态，并显示打开失败的原因
     *
     * @param localFile 文件对象
     */
    public final void openFile(NasFile localFile) {
        // A missing file skips the query and shows the generic advice.
        if (localFile == null) {
            showFailure(R.string.open_file_failed, R.string.open_file_failed_advice);
            return;
        }
        // The status query runs on a worker thread, and each outcome returns to the UI thread
        // before it touches views.
        NasThreadUtil.runOnWorkerThread(() -> FileTaskRepository.getInstance().queryTaskStatus(localFile).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    LogUtils.logInfo(MoveFileDialog.getTag(), "errorCode: " + baseResponse.errorCode);
                    NasThreadUtil.runOnUiThread(() -> {
                        showFailure(R.string.open_file_failed, R.string.open_file_failed_advice);
                    });
                    return;
                }

                // A taskStatus of 0 gives the generic advice; any other value gives the
                // open_file_failed_ismoving advice.
                if (FastJsonUtils.parseJsonObject(baseResponse.data).getIntValue(TASK_STATUS_KEY) == 0) {
                    NasThreadUtil.runOnUiThread(() -> {
                        showFailure(R.string.open_file_failed, R.string.open_file_failed_advice);
                    });
                } else {
                    NasThreadUtil.runOnUiThread(() -> {
                        showFailure(R.string.open_file_failed, R.string.open_file_failed_ismoving);
                    });
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfo(MoveFileDialog.getTag(), "openFileFailed onError");
                NasThreadUtil.runOnUiThread(() -> {
                    showFailure(R.string.open_file_failed, R.string.open_file_failed_advice);
                });
            }
        }));
    }

    /**
     * If the activity is finishing, the method returns early and leaves the dialog field set.
     * Otherwise the dialog is dropped, and the activity finishes only when finishActivity and
     * autoFinish hold and no tip dialog has taken over.
     */
    public final void dismissProgress(Activity activity, boolean jumpToMainPage) {
        if (dialog != null) {
            if (activity.isFinishing()) {
                return;
            }
            dialog.dismiss();
            dialog = null;
            if (finishActivity && autoFinish && !operationDone) {
                activity.finish();
            }
        }
    }

    /**
     * There are two entry points. The hide button passes isFromOtherClass false, which requires a
     * showing progress dialog and closes it. showFromOtherPage passes true, which skips both steps
     * and goes straight to the tip logic.
     */
    public void showNoteDialog(Activity mcontext, boolean isFromOtherClass, boolean isShowTransferList) {
        if (((dialog != null) && dialog.isShowing()) || isFromOtherClass) {
            if (!isFromOtherClass) {
                dialog.dismiss();
            }
            // Outside batch mode, the hide button only closes the progress dialog.
            if (!batchShow && !isFromOtherClass) {
                return;
            }
            // Marked before the context check, so a later dismissProgress will not finish the
            // activity.
            operationDone = true;
            if (mcontext == null || mcontext.isFinishing()) {
                LogUtils.logInfo(TAG, "showNoteDialog: context is null.");
                return;
            }
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // With tips turned off, a toast stands in for the tip dialog, and the jump and the
            // finish happen at once.
            if (preferenceStore.getBoolean("BATCH_OPERATION_NO_TIPS")) {
                NasToastUtil.showToast(R.string.add_transfer_success);
                if (jumpToMainPage) {
                    CommonIndexPageActivity.startWithPageFlag(mcontext, 0, false);
                }
                if (autoFinish && finishActivity) {
                    mcontext.finish();
                }
            } else {
                if (noteDialog != null && noteDialog.isShowing()) {
                    noteDialog.dismiss();
                }
                // The hide button passes true and gets the move-tips dialog; showFromOtherPage
                // gets the plain layout.
                if (!isShowTransferList) {
                    noteDialog = NasDialogUtil.createDialogFromLayout(mcontext, R.layout.dialog_move_tips);
                } else {
                    noteDialog = NasDialogUtil.createMoveTipsDialog(mcontext);
                }
                if (noteDialog != null) {
                    noteDialog.setOnCancelListener(DialogInterface::dismiss);
                    noteDialog.setCancelable(false);
                    Window window = noteDialog.getWindow();
                    if (window != null) {
                        bindNoteButtons(window, mcontext);
                    }
                }
            }
        }
    }

    /**
     * Gives the operation name for the batch tip text; codes other than 5, 9 and 1 are logged and
     * give an empty string.
     */
    public final String getOperateString(Activity context) {
        switch (operationType) {
            case 5:
                return context.getString(R.string.file_move);
            case 9:
                return context.getString(R.string.recycle_bin_restore);
            case 1:
                return context.getString(R.string.nas_delete);
            default:
                LogUtils.logInfo(TAG, "getOperateString error ! operationType = " + operationType);
                return "";
        }
    }

    /**
     * Wires both tip buttons. Each dismisses the tip dialog and may finish the activity; only the
     * known button may also open the index page.
     */
    public final void bindNoteButtons(Window window, Activity mcontext) {
        window.findViewById(R.id.tv_known).setOnClickListener((v) -> {
            CheckBox checkBox = window.findViewById(R.id.cb_checkbox);
            if (checkBox.isChecked()) {
                PreferenceStore.getInstance().putBoolean("BATCH_OPERATION_NO_TIPS", true);
            }
            if (noteDialog != null) {
                noteDialog.dismiss();
            }
            // Finishes the activity only when both flags hold, and then may still start the index
            // page from the finishing activity.
            if (autoFinish && finishActivity) {
                mcontext.finish();
            }
            if (jumpToMainPage) {
                CommonIndexPageActivity.startWithPageFlag(mcontext, 0, false);
            }
        });
        window.findViewById(R.id.tv_tranfer_center).setOnClickListener((v) -> {
            // Maps operationType to a transfer-center tab, e.g. 6 and 8 both give 3, and unlisted
            // codes give 0.
            int transType = 0;
            switch (operationType) {
                case 11:
                    transType = 1;
                    break;
                case 4:
                    transType = 2;
                    break;
                case 6:
                case 8:
                    transType = 3;
                    break;
                case 13:
                    transType = 5;
                    break;
                default:
                    break;
            }
            TransferCenterActivity.start(mcontext, transType);
            if (noteDialog != null) {
                noteDialog.dismiss();
            }
            // Unlike the known button, this finish depends on autoFinish alone, not on
            // finishActivity.
            if (autoFinish) {
                mcontext.finish();
            }
        });
    }

    // 弹框失败样式
    public void showFailure(int tipsResId, int advice) {
        // Must run on the UI thread after the dialog is built. The texts change at once, while
        // setFailedState's changes are posted.
        tipView.setText(tipsResId);
        // 更改dialog形态
        setFailedState(true);
        // An advice of -1 hides the second line, as the busy error does.
        if (advice == -1) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setText(advice);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void updateProgress(TransferSummary summary, Activity activity, boolean jumpToMainPage, int operationType) {
        // Passes no file, so an all-failed operation with code 3 reaches openFile with null and
        // shows the generic advice.
        updateProgressWithFile(summary, activity, jumpToMainPage, operationType, null);
    }

    public void updateProgressWithFile(TransferSummary summary, Activity activity,
        boolean jumpToMainPage, int operationType, NasFile fileItem) {
        // 设置弹框正常样式
        setFailedState(false);
        // Updates that arrive after the dialog has closed are dropped.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        // 操作出错
        if (summary.errorDes != null) {
            showErrorResult(summary.errorDes);
            return;
        }

        // 计算并显示百分比进度
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        double percent = 0.0;
        if (summary.totalCount != 0) {
            // The ratio is computed as a float and rounded to two places, half up. For example, 1
            // of 3 gives 0.33 and shows "33%", and 2 of 3 gives 0.67 and shows "67%"; a totalCount
            // of 0 leaves 0%.
            BigDecimal bigDecimal = new BigDecimal((float) summary.finishCount / summary.totalCount);
            percent = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
            // Clamps a negative ratio to 0, e.g. a finishCount of -1 out of 5 gives -0.2 and shows
            // 0%.
            percent = Math.max(percent, 0.0);
        }
        percentView.setText(numberFormat.format(percent));
        percentView.setVisibility(View.VISIBLE);
        progressView.setText(getProgressText(summary, operationType));
        progressView.setVisibility(View.VISIBLE);
        // Until the summary reports success, only the counts are refreshed.
        if (dialog == null || !summary.isSuccess()) {
            return;
        }
        // When every item failed, a failure message chosen by operation code replaces the close.
        if (summary.totalCount != 0 && summary.failCount == summary.totalCount) {
            // 全部失败
            handleFinishOperation(operationType, fileItem);
            return;
        }

        if (dialog != null) {
            // With counts shown, the close waits DELAY_MS on the window's decor view so the final
            // percentage stays visible; otherwise it closes at once.
            if (showProgress) {
                dialog.getWindow().getDecorView().postDelayed(() -> finishAndJump(activity, jumpToMainPage),
                    DELAY_MS);
            } else {
                finishAndJump(activity, jumpToMainPage);
            }
        }
    }

    public void finishAndJump(Activity activity, boolean jumpToMainPage) {
        // dismissProgress may return early for a finishing activity, yet the jump below still
        // runs.
        dismissProgress(activity, jumpToMainPage);
        if (!batchShow && jumpToMainPage) {
            // 非批量操作时直接回到首页
            CommonIndexPageActivity.startWithPageFlag(activity, 0, false);
        }
    }

    /**
     * Picks the count template by operation code. Codes 3 and 10 format both counts as sizes
     * through SizeFormatter; the rest show plain numbers.
     */
    @SuppressLint("StringFormatMatches")
    public final String getProgressText(TransferSummary summary, int operationType) {
        int resId = 0;
        switch (operationType) {
            case 5:
                resId = R.string.moving_file_count;
                break;
            case 1:
                resId = R.string.delete_progress;
                break;
            case 7:
                resId = R.string.convert_share_count;
                break;
            case 6:
                resId = R.string.copy_file_count;
                break;
            case 9:
                resId = R.string.restore_progress;
                break;
            case 8:
                resId = R.string.add_count_tip;
                break;
            case 3:
            case 10:
                resId = R.string.file_downloading_tip;
                break;
            default:
                break;
        }
        // A finishCount of -1 is shown as 0.
        long finishCount = summary.finishCount == -1L ? 0 : summary.finishCount;
        if (operationType == 3
            || operationType == 10) {
            // Locale.ENGLISH keeps the digits ASCII. The template comes from the dialog's context,
            // so the dialog must exist.
            return String.format(Locale.ENGLISH, dialog.getContext().getString(resId),
                SizeFormatter.formatSize(finishCount),
                SizeFormatter.formatSize(summary.totalCount));
        }
        return String.format(Locale.ENGLISH, dialog.getContext().getString(resId), finishCount,
            summary.totalCount);
    }

    /**
     * Enum values that are not listed leave the dialog unchanged.
     */
    public final void showErrorResult(TransferSummary.TRANSFER_ERROR_DES errorDes) {
        switch (errorDes) {
            case ERROR_PHOTO_MOVE_TO_ALBUM_EXISTS:
                showFailure(R.string.moving_file_failed, R.string.error_add_to_album_repeat);
                break;
            case ERROR_NEIGHBOR_MOVE_FAILED:
                showFailure(R.string.moving_file_failed, R.string.please_check_network);
                break;
            case ERROR_NEIGHBOR_MOVE_PART_FAILED:
                showFailure(R.string.move_part_failed, R.string.please_check_network);
                break;
            case ERROR_FILE_CHANGE:
                showFailure(R.string.moving_file_failed, R.string.move_file_failed_advice);
                break;
            case ERROR_DELETE_ERROR_CODE_10:
                showFailure(R.string.nas_system_busy_failed, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses failure text for an all-failed batch by operation code. Code 3 instead asks for the
     * file's task status through openFile, and unlisted codes leave the dialog unchanged.
     */
    public final void handleFinishOperation(int operateType, NasFile fileItem) {
        switch (operateType) {
            case 5:
                showFailure(R.string.moving_file_failed, R.string.operate_file_failed_des);
                break;
            case 3:
                openFile(fileItem);
                break;
            case 10:
                showFailure(R.string.share_file_failed, R.string.share_file_failed);
                break;
            case 7:
                showFailure(R.string.share_album_name_hasExist, R.string.covert_share_album_failed);
                break;
            case 6:
                showFailure(R.string.copying_file_failed, R.string.delete_file_failed_des);
                break;
            case 1:
                showFailure(R.string.delete_failed, R.string.delete_failed);
                break;
            case 8:
                showFailure(R.string.add_file_failed, R.string.network_connect_failed);
                break;
            default:
                break;
        }
    }

    /**
     * setJumpToMainPage
     *
     * @param jumpToMainPage jumpToMainPage
     */
    public void setJumpToMainPage(boolean jumpToMainPage) {
        this.jumpToMainPage = jumpToMainPage;
    }

    /**
     * setShowCancelDialog
     *
     * @param showCancelDialog showCancelDialog
     */
    public void setShowCancelDialog(boolean showCancelDialog) {
        this.showCancelDialog = showCancelDialog;
    }

    /**
     * 控制是否展示剩余个数
     *
     * @param isShowProgress
     */
    public void setShowProgress(boolean isShowProgress) {
        this.showProgress = isShowProgress;
    }
}
