/*
 * Handles confirmation of the recycle bin's clear-all dialog. It shows a deleting-progress dialog,
 * asks the media model to remove every item the fragment's adapter holds, and reports the outcome
 * with a toast. Each TransferSummary emitted by the removal LiveData updates the progress dialog,
 * and only a summary that reports isSuccess triggers a result toast.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import java.util.List;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import unnamed.NasCommonDialog;

class ClearAllCallback extends NasCommonDialog.OnClickResultCallback {

        private final RecycleBinPhotoFragment fragment;

        public ClearAllCallback(RecycleBinPhotoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            MoveFileDialog dialog = new MoveFileDialog(false, 1);
            dialog.showMoveDialog(RecycleBinPhotoFragment.activityOf(fragment), R.string.file_deleting);
            dialog.setFinishActivity(false);
            // The list is taken when the user confirms, so it covers every item in the adapter at
            // that moment, not only the selected ones.
            List<NasFile> snapshot = RecycleBinPhotoFragment.adapterOf(fragment).getAllData();
            // The observer is bound to the fragment's view lifecycle, so summaries stop arriving
            // once that view is destroyed.
            RecycleBinPhotoFragment.modelOf(fragment).removeMedia(snapshot)
                    .observe(fragment.getViewLifecycleOwner(), transferSummary -> showClearResult(dialog, transferSummary));
        }

        private void showClearResult(MoveFileDialog dialog, TransferSummary transferSummary) {
            dialog.updateProgress(transferSummary, fragment.getActivity(),
                    false, 1);
            if (transferSummary.isSuccess()) {
                // The counts decide the message. With totalCount 5, failCount 5 gives the failure
                // toast and finishCount 5 gives success. A mix such as 3 finished and 2 failed
                // gives the partial-failure toast.
                if (transferSummary.totalCount == transferSummary.failCount) {
                    LogUtils.logInfo(RecycleBinPhotoFragment.tagOf(), "recycle bin: photo clear fail");
                    NasToastUtil.showToast(R.string.clear_all_fail);
                } else if (transferSummary.totalCount == transferSummary.finishCount) {
                    NasToastUtil.showToast(R.string.clear_all_success);
                } else {
                    NasToastUtil.showToast(R.string.partial_clear_all_fail);
                }
            }
        }
    }
