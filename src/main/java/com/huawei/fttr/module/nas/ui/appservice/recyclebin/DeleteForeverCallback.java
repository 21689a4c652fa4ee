/*
 * Handles confirmation of the delete-forever dialog by permanently removing the files selected in
 * the fragment's adapter. A progress dialog is shown first, and the media model's removal LiveData
 * then feeds each TransferSummary into it. Once a summary reports isSuccess, its counts choose a
 * toast for total failure, full success or partial failure.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import android.annotation.SuppressLint;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import unnamed.NasCommonDialog;

class DeleteForeverCallback extends NasCommonDialog.OnClickResultCallback {

        private final RecycleBinPhotoFragment fragment;

        public DeleteForeverCallback(RecycleBinPhotoFragment fragment) {
            this.fragment = fragment;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onConfirm() {
            MoveFileDialog dialog = new MoveFileDialog(false, 1);
            dialog.showMoveDialog(RecycleBinPhotoFragment.activityOf(fragment),
                    R.string.file_deleting);
            dialog.setFinishActivity(false);
            // Only the selected files are passed, so unselected items stay in the bin, unlike
            // clear-all.
            RecycleBinPhotoFragment.modelOf(fragment).removeMedia(RecycleBinPhotoFragment.adapterOf(fragment).getSelectedFiles())
                    .observe(fragment.getViewLifecycleOwner(), transferSummary -> {
                        dialog.updateProgress(transferSummary, fragment.getActivity(),
                                false, 1);
                        if (transferSummary.isSuccess()) {

                            if (transferSummary.totalCount == transferSummary.failCount) {
                                LogUtils.logInfo(RecycleBinPhotoFragment.tagOf(), "recycle bin: delete forever photo fail");
                                NasToastUtil.showToast(R.string.delete_failed);
                            } else if (transferSummary.totalCount == transferSummary.finishCount) {
                                NasToastUtil.showToast(R.string.delete_success);
                            } else {
                                NasToastUtil.showToast(R.string.partial_delete_failed);
                            }
                        }
                    });
            // Selection is cancelled as soon as the removal starts, without waiting for the
            // observer. The grid therefore leaves edit mode while the dialog is still showing
            // progress.
            fragment.cancelSelection();
        }
    }
