/*
 * Lets the user choose a regular or shared album and add a batch of NasFiles to it. The caller
 * fills the static selectedFiles through start or startWithAlbum before launching. onCreate then
 * builds the views and registers the LiveData observers before asking TransferManager for the
 * album list. Picking an album refetches it through AlbumApi, and handleTargetAlbum then either
 * handles a deleted album or calls addToAlbum. Progress summaries drive the MoveFileDialog, and
 * the status result closes the screen with a toast.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumAdapter;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlbumApi;
import unnamed.AlbumListAdapter;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.MediaAddToAlbumBinding;
import unnamed.MediaDataUtil;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;

public class MediaAddToAlbumActivity extends BaseActivity {
    public static final String TAG29 = "MediaAddToAlbumActivity";

    public static final String EXTRA_IS_SHARE_ALBUM = "isShareAlbum";

    public static final String EXTRA_ALBUM_ID = "album_id";

    public AlbumAdapter albumAdapter;

    public MediaAddToAlbumBinding binding;

    public GridLayoutMgr layoutManager;

    public MoveFileDialog moveFileDialog;

    public Dialog loadingDialog;

    public boolean isShareAlbum = false;

    public long albumId;

    public CompositeDisposable disposables = new CompositeDisposable();

    public TransferManager viewModel;

    /**
     * Static, so it outlives any single instance. It is written by the start methods, read in
     * initViews and handleTargetAlbum, and emptied only when the activity finishes.
     */
    public static List<NasFile> selectedFiles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = MediaAddToAlbumBinding.inflate(LayoutInflater.from(this), null, false);
        viewModel = new TransferManager();
        setContentView(binding.getRoot());
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears this screen's subscriptions and also the containers returned by TransferManager
        // and FileManageUtil, which stops any of their work still tied to those containers.
        disposables.clear();
        TransferManager.getDisposables().clear();
        FileManageUtil.getDisposables().clear();
        super.onDestroy();
        // The file list is kept when the activity is destroyed without finishing, such as on a
        // configuration change, so a recreated instance still sees it.
        if (isFinishing()) {
            selectedFiles.clear();
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        // 是否是共享相册
        isShareAlbum = intent.getBooleanExtra(EXTRA_IS_SHARE_ALBUM, false);
        // Is -1 when started through start(), which puts no album id into the Intent.
        albumId = intent.getLongExtra(EXTRA_ALBUM_ID, -1);

        binding.titleText.setText(getString(isShareAlbum ? R.string.add_to_share_album : R.string.add_to_album));

        // Locale.ENGLISH keeps the count in ASCII digits whatever the device language.
        binding.selectedCountText.setText(String.format(Locale.ENGLISH, getString(R.string.selected_file_count), selectedFiles.size()));
        if (!selectedFiles.isEmpty()) {
            // Only the first selected file is used for the preview thumbnail, and it is skipped
            // when nothing is selected.
            ThumbnailLoadUtil.loadPictureThumbnailFirst(this, binding.thumbnailImage, selectedFiles.get(0));
        }
        // Starts with one column; loadAlbumList switches to two columns once albums are known.
        layoutManager = new GridLayoutMgr(this, 1);
        albumAdapter = new AlbumListAdapter(this, 0, isShareAlbum);
        binding.albumList.setLayoutManager(layoutManager);
        binding.albumList.setAdapter(albumAdapter);
        moveFileDialog = new MoveFileDialog(true, 8, false);
        loadingDialog = StorageDialogUtil.createLoadingDialog(
            this,
            getString(R.string.nas_loading),
            false);
        TabLayoutHelper.applyTextStyle(binding.titleText);
    }

    private void initListeners() {
        binding.backButton.setOnClickListener(view -> finish());
        binding.createAlbumButton.setOnClickListener(view -> onAddClick(view));
        // The loading dialog is shown before onAlbumSelected, and every branch of that method
        // dismisses it.
        albumAdapter.setClickListener(item -> {
            loadingDialog.show();
            onAlbumSelected(item);
        });

        // 移动文件至相册状态
        viewModel.getStatusLiveData().observe(this, result -> onAddResult(result));
        // 移动文件至相册进度
        viewModel.getSummaryLiveData().observe(this, data -> onTransferSummary(data));

        // Runs after both observers are registered, so no status or progress update is missed once
        // loading starts.
        loadAlbumList();
    }

    public final void loadAlbumList() {
        viewModel.observeAlbums(this, data -> {
            // A null or empty result gives one column, for example for an empty-state row, and any
            // album gives two.
            layoutManager.setSpanCount(data == null || data.isEmpty() ? 1 : 2);
            albumAdapter.setAlbums(data);
        }, isShareAlbum, albumId);
    }

    /**
     * 重新获取相册, 然后添加到相册
     *
     * @param item
     */
    public final void onAlbumSelected(AlbumEntity item) {
        // When the exception tip is handled, the selection is dropped and only the loading dialog
        // is closed.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            loadingDialog.dismiss();
            return;
        }

        // With no clicked album or no albums in the adapter, the screen offers to create an album
        // instead.
        if (item != null && !albumAdapter.isDataEmpty(albumAdapter.getAlbums())) {
            AlbumApi.getAlbumInfo(item.getAlbumId()).subscribe(new SingleObserver<AlbumEntity>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    disposables.add(disposable);
                }

                @Override
                public void onSuccess(@NonNull AlbumEntity albumEntity) {
                    loadingDialog.dismiss();

                    // A null album only closes the loading dialog.
                    if (albumEntity != null) {
                        handleTargetAlbum(albumEntity, item);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    loadingDialog.dismiss();
                    NasToastUtil.showError(throwable);
                    LogUtils.logInfoThrowable(TAG29, "albumGetInfo error", throwable);
                }
            });
        } else {
            loadingDialog.dismiss();
            FileManageUtil.showCreateAlbumDialog(this, 0, isShareAlbum);
        }
    }

    public final void handleTargetAlbum(AlbumEntity albumEntity, AlbumEntity currAlbumEntity) {
        // Posted to the UI thread because this Single is subscribed without choosing a delivery
        // thread, and the dialogs and toasts here touch views.
        NasThreadUtil.runOnUiThread(() -> {
            // An album id of 0 in the fresh fetch is handled as a deleted album. The DELETE_ALBUM
            // event and the local deletion use the clicked album's id, because the fetched id is
            // 0.
            if (albumEntity.getAlbumId() == 0L) {
                EventBus.getInstance().post(EventId.DELETE_ALBUM, MediaDataUtil.createTaskResult(true, currAlbumEntity.getAlbumId(), 0L));
                NasThreadUtil.runInBackground(() -> MediaDataUtil.deleteAlbumData(currAlbumEntity.getAlbumId()));
                NasToastUtil.showMessage(getString(R.string.target_album_deleted));
                return;
            }
            if (selectedFiles == null || selectedFiles.isEmpty()) {
                LogUtils.logTrace(TAG29, "nasFileList is null");
                return;
            }

            moveFileDialog.showMoveDialog(this, R.string.adding_file_tip);
            moveFileDialog.setBatchShow(true);
            // Adds the files to the album that was clicked, not to the freshly fetched copy.
            viewModel.addToAlbum(selectedFiles, currAlbumEntity);
        });
    }

    private void onAddResult(Integer result) {
        NasThreadUtil.runOnUiThread(() -> showAddResult(result));
    }

    /**
     * 移动到相册结果
     *
     * @param result
     */
    private void showAddResult(Integer result) {
        // The screen finishes first on every result. Only code 3 gives the success toast, and any
        // other value gives the failure toast.
        finish();
        switch (result) {
            case 3:
                NasToastUtil.showToast(R.string.add_success);
                break;
            default:
                NasToastUtil.showToast(R.string.add_file_failed);
                break;
        }
    }

    /**
     * 传输结果
     *
     * @param data
     */
    private void onTransferSummary(TransferSummary data) {
        // A null errorDes means normal progress. The error path below reopens the dialog if it is
        // hidden and turns off finishing the activity from it.
        if (data.errorDes == null) {
            if (data.totalCount > 0L) {
                moveFileDialog.updateProgress(data, this, false, 8);
                moveFileDialog.setBatchShow(true);
                moveFileDialog.setFinishActivity(true);
            }
            if (data.isSuccess()) {
                // When retryCount equals 2, a separate dialog is shown instead of the result
                // toast, and the screen stays open.
                if (viewModel.retryCount == 2) {
                    new MoveFileDialog(true, 6).showFromOtherPage(this);
                    return;
                }
                // Example: total 5 and finished 5 gives success; total 5 and failed 5 gives
                // failure; total 5, finished 3 and failed 2 gives partial failure.
                if (data.totalCount == data.finishCount) {
                    NasToastUtil.showToast(R.string.nas_operate_success);
                } else if (data.totalCount == data.failCount) {
                    NasToastUtil.showToast(R.string.nas_operate_failed);
                } else {
                    NasToastUtil.showToast(R.string.nas_operate_partially_failed);
                }
                this.finish();
            }
        } else {
            if (!moveFileDialog.isShowing()) {
                moveFileDialog.showMoveDialog(this, R.string.adding_file_tip);
                moveFileDialog.setBatchShow(true);
            }
            moveFileDialog.setFinishActivity(false);
            moveFileDialog.updateProgress(data, this, false, 8);
        }
    }

    /**
     * Opens the same create-album dialog as the empty-list fallback in onAlbumSelected.
     */
    private void onAddClick(View v) {
        FileManageUtil.showCreateAlbumDialog(this, 0, isShareAlbum);
    }

    /**
     * 跳转活动
     *
     * @param context  上下文
     * @param album    是否是共享相册
     * @param fileList fileList
     */
    public static void start(Context context, boolean album, List<? extends NasFile> fileList) {
        Intent intent = new Intent(context, MediaAddToAlbumActivity.class);
        intent.putExtra(EXTRA_IS_SHARE_ALBUM, album);
        // Clearing first means the screen sees only this call's files. They are passed through the
        // static list rather than the Intent, and a null fileList makes addAll throw.
        selectedFiles.clear();
        selectedFiles.addAll(fileList);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also passes the album id that initViews reads and gives to observeAlbums.
     */
    public static void startWithAlbum(Context context, boolean album, List<? extends NasFile> fileList, long albumId) {
        Intent intent = new Intent(context, MediaAddToAlbumActivity.class);
        intent.putExtra(EXTRA_IS_SHARE_ALBUM, album);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        selectedFiles.clear();
        selectedFiles.addAll(fileList);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so back always closes this screen.
        finish();
    }
}
