/*
 * Screen where the user picks a target album for files handed over through start. The files sit in
 * a static list that initViews and onAlbumClick read, and onDestroy empties it only when the page
 * is finishing. Two AddToAlbumFragment tabs, one for normal albums and one for baby albums, report
 * clicks back to onAlbumClick. onAlbumClick checks that the album still exists through AlbumApi
 * and then passes the files to TransferManager.addToAlbum. Progress from the summary LiveData
 * drives a MoveFileDialog, while the status LiveData closes the page with a toast.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AddToPersonalAlbumBinding;
import unnamed.AlbumApi;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import androidx.annotation.Nullable;
import unnamed.PagerFragmentAdapter;
import unnamed.StatusBarUtil;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;

public class AddToPersonalAlbumActivity extends BaseActivity implements AddToAlbumFragment.AlbumClickListener {

    private static final String logTag = "AddToPersonalAlbumActivity";

    /* selected files */
    private static final List<NasFile> selectedFiles = new ArrayList<>();

    /* move file dialog */
    private MoveFileDialog moveFileDialog;

    /* transfer manager */
    private TransferManager transferManager;

    /* subscriptions to dispose */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /* selected tab */
    private int selectedTab;

    /* loading dialog */
    private Dialog loadingDialog;

    /* activity binding */
    private AddToPersonalAlbumBinding binding;


    /**
     * The files are copied into the static list instead of the intent, replacing any earlier
     * contents, and the new screen reads them in initViews.
     */
    public static void start(Context context, List<NasFile> files) {
        Intent intent = new Intent(context, AddToPersonalAlbumActivity.class);
        selectedFiles.clear();
        selectedFiles.addAll(files);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = AddToPersonalAlbumBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        transferManager = new TransferManager();
        initViews();
        bindListeners();
    }

    private void initViews() {
        // With Locale.ENGLISH, the count is formatted with ASCII digits whatever the device
        // locale.
        binding.selectedCountText.setText(
            String.format(Locale.ENGLISH, getString(R.string.selected_file_count), selectedFiles.size()));
        // The list is empty when the screen is made anew after onDestroy emptied it; no thumbnail then.
        if (!selectedFiles.isEmpty()) {
            ThumbnailLoadUtil.loadPictureThumbnailFirst(this, binding.thumbnailImage, selectedFiles.get(0));
        }
        moveFileDialog = new MoveFileDialog(true, 8, false);
        loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading), false);
        MediaDataUtil.clearFragments(getSupportFragmentManager());

        List<String> tabName = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Each tab's position equals its album type, 0 for normal and 1 for baby, so selectedTab
        // can be passed straight to AddAlbumActivity as the type.
        fragments.add(new AddToAlbumFragment(0));
        tabName.add(getString(R.string.nas_normal_album));
        fragments.add(new AddToAlbumFragment(1));
        tabName.add(getString(R.string.nas_baby_album));

        ViewPager2 pager2 = binding.viewPager;
        pager2.setAdapter(new PagerFragmentAdapter(this, fragments));
        // The fragments it saved were removed above, so the pager restores no state of its own.
        pager2.setSaveEnabled(false);

        new TabLayoutMediator(binding.tabLayout, pager2, (tab, pos) -> tab.setText(tabName.get(pos))).attach();
        binding.tabLayout.setTabRippleColor(null);
        // initViews runs only from onCreate on a new instance, so selectedTab is still 0 here and
        // the pager opens on the first tab.
        pager2.setCurrentItem(selectedTab);
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.createAlbumButton.setOnClickListener(this::onCreateAlbumClick);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The current tab is tracked so the create button opens the matching album type.
                selectedTab = position;
            }
        });

        // Every status closes the page. A status of 3 shows the success toast, and any other value
        // shows the failure toast.
        transferManager.getStatusLiveData().observe(this, status -> NasThreadUtil.runOnMainThread(() -> {
            finish();
            if (status == 3) {
                NasToastUtil.showToast(R.string.add_success);
            } else {
                NasToastUtil.showToast(R.string.add_file_failed);
            }
        }));

        // When errorDes is set, the dialog is shown if it is not already open and told not to
        // finish the activity. The method then returns before any success handling.
        transferManager.getSummaryLiveData().observe(this, summary -> {
            if (summary.errorDes != null) {
                if (!moveFileDialog.isShowing()) {
                    moveFileDialog.showMoveDialog(this, R.string.adding_file_tip);
                    moveFileDialog.setBatchShow(true);
                }
                moveFileDialog.setFinishActivity(false);
                moveFileDialog.updateProgress(summary, this, false, 8);
                return;
            }
            // If there are items, progress is updated and the dialog is set to finish the activity
            // when it closes.
            if (summary.totalCount > 0) {
                moveFileDialog.updateProgress(summary, this, false, 8);
                moveFileDialog.setBatchShow(true);
                moveFileDialog.setFinishActivity(true);
            }

            if (summary.isSuccess()) {
                // When retryCount is 2, a new local MoveFileDialog with a different mode is shown,
                // and the method returns without a toast or finish.
                if (transferManager.retryCount == 2) {
                    MoveFileDialog moveFileDialog = new MoveFileDialog(true, 6);
                    moveFileDialog.showFromOtherPage(this);
                    return;
                }
                // The toast is chosen from the counts. For example, total 5 with finish 5 shows
                // success, total 5 with fail 5 shows failed, and total 5 with finish 3 shows
                // partial failure.
                if (summary.totalCount == summary.finishCount) {
                    NasToastUtil.showToast(R.string.nas_operate_success);
                } else if (summary.totalCount == summary.failCount) {
                    NasToastUtil.showToast(R.string.nas_operate_failed);
                } else {
                    NasToastUtil.showToast(R.string.nas_operate_partially_failed);
                }
                finish();
            }
        });
    }

    private void onCreateAlbumClick(View view) {
        // The current tab becomes the album type, and the jump-upload flag is false.
        AddAlbumActivity.start(this, selectedTab, false);
    }

    @Override
    public void onDestroy() {
        // Clearing disposes any pending getAlbumInfo subscription, so its callbacks do not run
        // against a destroyed screen.
        disposables.clear();
        super.onDestroy();
        // The static file list is emptied once the page finishes, so a later open only sees files
        // passed to start; a page made again after a configuration change still reads it.
        if (isFinishing()) {
            selectedFiles.clear();
        }
    }

    @Override
    public void onAlbumClick(AlbumEntity album) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        // The loading dialog stays up until onSuccess or onError dismisses it.
        loadingDialog.show();
        AlbumApi.getAlbumInfo(album.getAlbumId()).subscribe(new SingleObserver<AlbumEntity>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is collected so onDestroy can dispose of it.
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull AlbumEntity albumInfo) {
                loadingDialog.dismiss();
                NasThreadUtil.runOnMainThread(() -> {
                    // Check if the target album exists
                    if (albumInfo == null || albumInfo.getAlbumId() == 0) {
                        // For a missing album or an id of 0, a delete event is broadcast, the
                        // local album data is removed on a background thread, and the files are
                        // not added.
                        EventBus.getInstance().post(EventId.DELETE_ALBUM,
                            MediaDataUtil.createTaskResult(true, album.getAlbumId(), 0L));
                        NasThreadUtil.runOnBackground(() -> MediaDataUtil.deleteAlbumData(album.getAlbumId()));
                        NasToastUtil.showToast(R.string.target_album_deleted);
                        return;
                    }
                    // With no files there is nothing to add, so the call only logs and the dialog
                    // stays closed.
                    if (selectedFiles.isEmpty()) {
                        LogUtils.logTrace(logTag, "nasFileList is null");
                        return;
                    }
                    // The dialog is shown before addToAlbum, so the summary observer finds it
                    // already showing and does not open it again.
                    moveFileDialog.showMoveDialog(AddToPersonalAlbumActivity.this, R.string.adding_file_tip);
                    moveFileDialog.setBatchShow(true);
                    transferManager.addToAlbum(selectedFiles, album);
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loadingDialog.dismiss();
                // On failure the page stays open, so the user can pick another album.
                NasToastUtil.showError(e);
                LogUtils.logInfoThrowable(logTag, "albumGetInfo error", e);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
