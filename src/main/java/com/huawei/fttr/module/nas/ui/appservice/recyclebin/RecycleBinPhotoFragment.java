/*
 * Shows the photos in the NAS recycle bin as a four-column selectable grid and lets the user
 * restore, permanently delete or clear them. onAttach keeps the host activity, and onCreate
 * fetches the view model and the shared MediaOpModel. onCreateView inflates the binding, finds
 * toolbar views in the host activity, builds the adapter and wires the LiveData observers that
 * drive toolbars and buttons. Restore goes through restoreSelected, which splits the selection on
 * a background thread, then processRestoreAndDelete, which zips a restore Single and a delete
 * Single sharing one TransferSummary. Delete and clear go through confirm dialogs whose callbacks
 * reach the fragment through its static accessors.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.viewmodel.ImgViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;
import unnamed.RecycleBinBinding;
import unnamed.NasToastUtil;
import unnamed.NasThreadUtil;
import unnamed.ProgressListener;
import androidx.annotation.NonNull;
import unnamed.PhotoItemTouchListener;
import unnamed.FileNameUtil;
import unnamed.StorageDialogUtil;
import unnamed.BaseStringUtils;
import unnamed.PhotoGridAdapter;
import unnamed.EventBus;
import unnamed.LiveValue;
import androidx.annotation.Nullable;
import unnamed.AccountManager;
import unnamed.MediaFileUtil;
import androidx.lifecycle.LifecycleOwner;

public class RecycleBinPhotoFragment extends Fragment implements BackHandler {
    public static final String TAG = "RecycleBinPhotoFragment";

    /**
     * True when every loaded item is selected. The count observer sets it, the select-all button
     * reads it to choose between selecting and clearing all, and its own observer swaps the
     * select-all icon.
     */
    public final LiveValue<Boolean> allSelected = new LiveValue<>();

    public ImgViewModel viewModel;

    public PhotoGridAdapter photoAdapter;

    public MediaOpModel mediaOpModel;


    /**
     * Holds the zipped restore-and-delete subscriptions so onDestroy can dispose any that are
     * still pending.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These toolbar views are looked up in the host activity's layout, not in this fragment's
     * binding, so they are found only if that layout contains those ids.
     */
    public View normalTopBar;

    public View selectTopBar;

    public ImageView backView;

    public ImageView selectAllView;

    public TextView selectCountView;

    public ImageView editModeView;

    /**
     * While true, each load-state change of the adapter re-evaluates the empty placeholder;
     * onCreate, onPause and cancelSelection set it.
     */
    public boolean needsEmptyCheck;

    public RecycleBinBinding binding;

    /**
     * Set in onAttach from the attaching context and used for the view model provider, the views
     * and the dialogs.
     */
    public FragmentActivity activity;

    /**
     * The adapter must exist before anything observes it, which is why initViews calls this before
     * initListeners and onCreateView calls observeData afterwards.
     */
    public final void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);

        photoAdapter = new PhotoGridAdapter(getActivity(), binding.recyclerView, true, true);
        photoAdapter.setTouchListener(createTouchListener());
        // On every load-state change, the grid switches to the empty placeholder when the adapter
        // holds no items. The listener must return a value, and null is returned because nothing
        // is needed.
        photoAdapter.addLoadStateListener(states -> {
            if (needsEmptyCheck) {
                updateEmptyState(photoAdapter.getItemCount() < 1);
            }
            return null;
        });

        binding.recyclerView.setLayoutManager(layoutManager);
        new ScrollControllerBuilder(binding.recyclerView).useDefaultStyle().build();
        binding.recyclerView.setAdapter(photoAdapter);
    }

    @SuppressLint("StringFormatMatches")
    private void observeData() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.observeTrashPagedData(getViewLifecycleOwner())
                .observe(lifecycleOwner, pagingData -> {
                    LogUtils.logDebug("NAS_UI", "initData observe server data");
                    photoAdapter.submitData(getLifecycle(), pagingData);
                });
        // Selection count drives the toolbar. With 12 items loaded, 12 selected sets allSelected
        // true and 5 sets it false. With 0 selected, restore and delete are disabled and dimmed to
        // 0.29 alpha.
        photoAdapter.getSelectedCountLiveData().observe(lifecycleOwner, count -> {
            selectCountView.setText(String.format(getString(R.string.selected_item_count), count));
            boolean existSelected = count != 0;
            allSelected.postValue(existSelected && count == photoAdapter.getItemCount());

            binding.restoreButton.setEnabled(existSelected);
            binding.deleteButton.setEnabled(existSelected);
            binding.restoreButton.setAlpha(existSelected ? 1f : 0.29f);
            binding.deleteButton.setAlpha(existSelected ? 1f : 0.29f);
        });

        photoAdapter.getEditModeLiveData().observe(lifecycleOwner, this::setEditMode);
        allSelected.observe(lifecycleOwner, selected ->
                selectAllView.setImageResource(selected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall));
        // Deleted files from the view model are pushed into the adapter through setData, alongside
        // the paged trash data.
        viewModel.observeDeletedFiles(lifecycleOwner)
                .observe(lifecycleOwner, photoAdapter::setData);
    }

    /**
     * Leaves edit mode and clears the select-all flag. It also re-enables the empty check so the
     * next load-state change can show the placeholder if the bin is now empty. The null check lets
     * it run before initRecycler has built the adapter.
     */
    public void cancelSelection() {
        needsEmptyCheck = true;
        allSelected.postValue(false);
        if (photoAdapter != null) {
            photoAdapter.exitEditMode();
        }
    }

    public final void initDeleteButton() {
        // Permanent deletion asks for confirmation first; DeleteForeverCallback does the work only
        // on confirm.
        binding.deleteButton.setOnClickListener(v -> {
            Resources resources = getResources();
            StorageDialogUtil.showConfirmDialog(activity,
                    resources.getString(R.string.recycle_bin_delete_title),
                    resources.getString(R.string.recycle_bin_delete_desc),
                    R.string.nas_delete,
                    getContext().getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel,
                    getContext().getColor(R.color.text_view_drawable_color),
                    new DeleteForeverCallback(this));
        });
    }

    /**
     * Swaps the normal and selection bars, top and bottom, and re-anchors the grid above whichever
     * bottom bar is now visible.
     */
    private void setEditMode(boolean isEditMode) {
        selectTopBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        binding.editBottomBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        normalTopBar.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        binding.bottomBar.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        if (isEditMode) {
            params.addRule(RelativeLayout.ABOVE, R.id.edit_bottom_bar);
        } else {
            params.addRule(RelativeLayout.ABOVE, R.id.bottom_bar);
        }
        binding.recyclerView.setLayoutParams(params);
    }

    @Override
    public boolean handleBackPress() {
        return photoAdapter != null && photoAdapter.cancelEditMode();
    }

    public static PhotoGridAdapter adapterOf(RecycleBinPhotoFragment fragment) {
        return fragment.photoAdapter;
    }

    public static FragmentActivity activityOf(RecycleBinPhotoFragment fragment) {
        return fragment.activity;
    }

    public static String tagOf() {
        return TAG;
    }

    private void initViews() {
        selectTopBar = activity.findViewById(R.id.select_top_bar);
        backView = activity.findViewById(R.id.iv_back);
        selectAllView = activity.findViewById(R.id.iv_select_all);
        selectCountView = activity.findViewById(R.id.tv_select_count);
        normalTopBar = activity.findViewById(R.id.iv_top_bar);
        editModeView = activity.findViewById(R.id.change_edit_mode);
        initRecycler();
        initListeners();
    }

    private void initListeners() {
        selectAllView.setOnClickListener(v -> {
            // Selects all when the flag is currently false and clears all when it is true. The new
            // state is also posted to the flag so the icon follows.
            boolean newSelectedStatus = Boolean.FALSE.equals(allSelected.getValue());
            photoAdapter.setAllSelected(newSelectedStatus);
            allSelected.postValue(newSelectedStatus);
        });

        backView.setOnClickListener(v -> cancelSelection());

        photoAdapter.setClickListener((file, position) -> {
            // The adapter's current items are copied into a new list, and position indexes into
            // that copy as it stood at click time.
            List<NasFile> items = new ArrayList<>(photoAdapter.getCurrentItems());
            RecycleFileShowActivity.start(activity, position, items);
        });
        editModeView.setOnClickListener(v -> {
            setEditMode(true);
            photoAdapter.exitEditMode();
        });
        initClearButton();
        binding.restoreButton.setOnClickListener(v -> restoreSelected());
        initDeleteButton();
    }

    private void updateEmptyState(boolean showEmpty) {
        // The stub is inflated once, the first time the bin is empty. After inflation it no longer
        // has a parent, so later calls only toggle visibility.
        if (binding.emptyStub.getParent() != null && showEmpty) {
            binding.emptyStub.inflate();
        }
        binding.emptyStub.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        // With an empty bin, both the edit-mode entry and the content layout, which also opens the
        // clear-all dialog, are hidden.
        editModeView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        binding.contentLayout.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
    }

    public static MediaOpModel modelOf(RecycleBinPhotoFragment fragment) {
        return fragment.mediaOpModel;
    }

    /**
     * Deletes deleteFiles and emits true when all were deleted, false when only some were, and an
     * error when all failed. Per-list counts go into fileSummary, while finished counts also
     * accumulate in the shared totalTransferSummary that the progress dialog shows. Example: 4
     * files reported as first 3 and second 1 give finishCount 3 and failCount 1, so once
     * fileSummary reports isSuccess the Single emits false.
     */
    public final Single<Boolean> buildDeleteSingle(List<NasFile> deleteFiles,
                                              MoveFileDialog dialog,
                                              TransferSummary totalTransferSummary) {
        return Single.create(emitter -> {
            if (deleteFiles.size() > 0) {
                final TransferSummary fileSummary =
                        new TransferSummary(deleteFiles.size(), 0, 0);
                mediaOpModel.deleteMediaReturnNum(deleteFiles,
                                new DeleteResultCallback(this, totalTransferSummary))
                        .observe(getViewLifecycleOwner(), integerIntegerPair -> {
                            // first is added as the finished count and second as the failed count,
                            // keeping running totals across emissions.
                            fileSummary.finishCount += integerIntegerPair.first;
                            fileSummary.failCount += integerIntegerPair.second;
                            totalTransferSummary.finishCount += integerIntegerPair.first;
                            dialog.updateProgress(totalTransferSummary, getActivity(),
                                    false, 9);
                            if (fileSummary.isSuccess()) {
                                LogUtils.logVerbose(TAG, "delete finish");
                                if (fileSummary.failCount == fileSummary.totalCount) {
                                    emitter.onError(new Throwable());
                                } else if (fileSummary.finishCount == fileSummary.totalCount) {
                                    emitter.onSuccess(true);
                                } else {
                                    emitter.onSuccess(false);
                                }
                            }
                        });
            } else {
                // An empty list succeeds at once, so the zip in processRestoreAndDelete is not
                // left waiting on this side.
                LogUtils.logVerbose(TAG, "deleteFiles is empty");
                emitter.onSuccess(true);
            }
        });
    }

    /**
     * Works like buildDeleteSingle for restoreFiles. It emits true when all are restored, false
     * for a partial restore, an error when every file failed, and true at once for an empty list.
     * Only finishCount goes into the shared summary; showResultToast derives the failures later.
     */
    public final Single<Boolean> buildRestoreSingle(List<NasFile> restoreFiles,
                                               MoveFileDialog dialog,
                                               TransferSummary totalTransferSummary) {
        return Single.create(emitter -> {
            if (restoreFiles.size() > 0) {
                final TransferSummary fileSummary =
                        new TransferSummary(restoreFiles.size(), 0, 0);
                mediaOpModel.restoreMediaReturnNum(restoreFiles,
                                new RestoreResultCallback(this, totalTransferSummary))
                        .observe(getViewLifecycleOwner(), integerIntegerPair -> {
                            fileSummary.finishCount += integerIntegerPair.first;
                            fileSummary.failCount += integerIntegerPair.second;
                            totalTransferSummary.finishCount += integerIntegerPair.first;
                            dialog.updateProgress(totalTransferSummary, getActivity(),
                                    false, 9);
                            if (fileSummary.isSuccess()) {
                                LogUtils.logVerbose(TAG, "restore finish");
                                if (fileSummary.failCount == fileSummary.totalCount) {
                                    emitter.onError(new Throwable());
                                } else if (fileSummary.finishCount == fileSummary.totalCount) {
                                    emitter.onSuccess(true);
                                } else {
                                    emitter.onSuccess(false);
                                }
                            }
                        });
            } else {
                LogUtils.logVerbose(TAG, "restoreFiles is empty");
                emitter.onSuccess(true);
            }
        });
    }

    /**
     * Splits the selection into files to restore and files to delete outright, then hands both
     * lists to processRestoreAndDelete on the main thread. A file is deleted when its origin path
     * or computed download path is already among the user's stored origin paths or the paths kept
     * earlier in this loop. Example: two selected photos share an origin path p that is not
     * stored. The later one is visited first and kept, adding p, so the earlier one is deleted.
     */
    public final void restoreSelected() {
        MoveFileDialog dialog = new MoveFileDialog(false, 9);
        dialog.showMoveDialog(getActivity(), R.string.restoring);
        NasThreadUtil.runOnBackground(() -> {
            // 原目录下存在同名的媒体, 保留一个
            List<NasFile> restoreFiles = photoAdapter.getSelectedFiles();
            Set<String> downloadPath = new HashSet<>();
            List<NasFile> deleteFiles = new ArrayList<>();
            // The stored origin paths are read from the database inside the background task.
            List<String> pathList = NasModule.getInstance().getAppDatabase().getNasFileDao()
                    .listOriginPaths(AccountManager.getInstance().getUserId());
            Set<String> originPath = new HashSet<>(pathList);
            // Walking backwards lets restoreFiles.remove(i) drop the current item without shifting
            // the items still to be visited.
            for (int i = restoreFiles.size() - 1; i >= 0; i--) {
                NasFile file = restoreFiles.get(i);
                String savePath = MediaFileUtil.getDownloadPath(FileNameUtil.getDisplayName(file.fileName,
                        file.getFid()));
                if (downloadPath.contains(file.originPath) || originPath.contains(file.originPath)
                        || downloadPath.contains(savePath) || originPath.contains(savePath)) {
                    LogUtils.logVerbose(TAG, "real delete:" + BaseStringUtils.maskFilePath(file.originPath));
                    // 原目录下有一个同名的媒体，直接删除就行
                    deleteFiles.add(file);
                    restoreFiles.remove(i);
                } else {
                    // 这里的重复是防止要保留的同名媒体有多份
                    downloadPath.add(file.originPath);
                }
            }
            NasThreadUtil.runOnMain(() -> processRestoreAndDelete(restoreFiles, deleteFiles, dialog));
        });
    }

    /**
     * The progress dialog stays open only when the summary's error description is
     * ERROR_DELETE_ERROR_CODE_10; every other outcome dismisses it.
     */
    public final void showResultToast(MoveFileDialog dialog, TransferSummary transferSummary) {
        if (transferSummary.getErrorDes() != TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10) {
            dialog.dismissDialog();
        }
        // Failures are recomputed as total minus finished, so unreported files count as failed.
        // Total 5 with finish 3 gives failCount 2, a partial-failure toast and PHOTO_RESTORE
        // posted as true; finish 0 posts false.
        transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
        if (transferSummary.failCount == transferSummary.totalCount) {
            EventBus.getDefault().post(EventId.PHOTO_RESTORE, false);
            NasToastUtil.showToast(R.string.restore_fail);
        } else if (transferSummary.finishCount == transferSummary.totalCount) {
            EventBus.getDefault().post(EventId.PHOTO_RESTORE, true);
            NasToastUtil.showToast(R.string.restore_success);
        } else {
            LogUtils.logVerbose(TAG, "finish count:" + transferSummary.finishCount + ", "
                    + "total count: " + transferSummary.totalCount);
            EventBus.getDefault().post(EventId.PHOTO_RESTORE, true);
            NasToastUtil.showToast(R.string.partial_restore_fail);
        }
    }

    /**
     * The clear-all confirmation is attached to the whole content layout, and ClearAllCallback
     * performs the removal on confirm.
     */
    public final void initClearButton() {
        binding.contentLayout.setOnClickListener(v -> {
            Resources resources = getResources();
            StorageDialogUtil.showConfirmDialog(activity,
                    resources.getString(R.string.recycle_bin_clear_tile, resources.getString(R.string.nas_photo)),
                    resources.getString(R.string.recycle_bin_clear_desc, resources.getString(R.string.nas_photo)),
                    R.string.recycle_bin_clear,
                    getContext().getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel,
                    getContext().getColor(R.color.text_view_drawable_color),
                    new ClearAllCallback(this));
        });
    }

    /**
     * Runs restore and delete together and reports once both end. totalCount is the sum of both
     * list sizes, so the progress dialog shows one combined figure fed by both Singles.
     */
    public final void processRestoreAndDelete(List<NasFile> restoreFiles, List<NasFile> deleteFiles,
                                         MoveFileDialog dialog) {
        LogUtils.logVerbose(TAG, "restore file: " + restoreFiles.size() + ", delete file: " + deleteFiles.size());
        final TransferSummary totalTransferSummary =
                new TransferSummary(restoreFiles.size() + deleteFiles.size(), 0, 0);
        dialog.updateProgress(totalTransferSummary, getActivity(),
                false, 9);
        // zip waits for both Singles, and an error from either one goes to the error branch. Both
        // branches end in showResultToast, so the toast depends on the summary counts, not on
        // restoreOk and deleteOk.
        Disposable disposable = Single.zip(buildRestoreSingle(restoreFiles, dialog, totalTransferSummary),
                        buildDeleteSingle(deleteFiles, dialog, totalTransferSummary),
                        (restoreOk, deleteOk) -> {
                            LogUtils.logVerbose(TAG, "restoreOk:" + restoreOk + " deleteOk:" + deleteOk);
                            return restoreOk && deleteOk;
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> showResultToast(dialog, totalTransferSummary),
                        throwable -> {
                            LogUtils.logInfoThrowable(TAG, "realRestores error:", throwable);
                            showResultToast(dialog, totalTransferSummary);
                        });
        // Keeping the Disposable lets onDestroy drop a run that is still pending.
        disposables.add(disposable);
        // Selection is cleared right after the run starts, while it is still in progress.
        cancelSelection();
    }

    // Forwards drag-select events to the adapter item by item.
    public final PhotoItemTouchListener createTouchListener() {
        return new PhotoItemTouchListener(new PhotoItemTouchListener.SelectListener() {
            @Override
            public void onItemSelected(int index) {
                photoAdapter.onItemClick(index);
            }

            @Override
            public void onRangeSelected(int oldIndex, int newIndex) {
                // Each index from oldIndex to newIndex, both ends included, is toggled through
                // onItemClick; nothing is toggled when oldIndex is above newIndex.
                for (int i = oldIndex; i <= newIndex; i++) {
                    photoAdapter.onItemClick(i);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity. The reference is needed as early as
        // onCreate.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsEmptyCheck = true;
        // Scoping the view model to the activity shares it with other fragments of that activity.
        viewModel = new ViewModelProvider(activity).get(ImgViewModel.class);
        mediaOpModel = MediaOpModel.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecycleBinBinding.inflate(inflater, container, false);
        initViews();
        observeData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // clear disposes pending restore-and-delete subscriptions while keeping the composite
        // usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        needsEmptyCheck = true;
        // The trash observers are removed while paused and re-added in onResume. needsEmptyCheck
        // is reset so the next load re-checks for emptiness.
        editModeView.setVisibility(View.GONE);
        viewModel.observeTrashPagedData(getViewLifecycleOwner()).removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.observeTrashPagedData(getViewLifecycleOwner())
                .observe(lifecycleOwner, pagingData -> {
                    LogUtils.logDebug("NAS_UI", "onResume observe server data");
                    photoAdapter.submitData(getLifecycle(), pagingData);
                });
        // Edit-mode entry is shown only when the adapter has items. The listener set here replaces
        // the one from initListeners and enters edit mode through enterEditMode.
        editModeView.setVisibility(photoAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        editModeView.setOnClickListener(v -> {
            setEditMode(true);
            photoAdapter.enterEditMode();
        });
    }
}
