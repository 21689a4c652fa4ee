/*
 * Runs the confirmed delete from the bottom bar of MoreCompletedTaskFragment, reaching the
 * fragment's adapter, view models and loading dialog through its static accessors. For itemType 1
 * the selected tasks go to submitItems behind a loading dialog; other item types go to clearItems
 * with no dialog. In both cases the work is handed to NasThreadUtil.execute, and edit mode is then
 * switched off.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import com.huawei.fttr.module.nas.R;

import java.util.List;

import unnamed.StorageDialogUtil;
import unnamed.NasCommonDialog;
import unnamed.NasThreadUtil;

class DeleteConfirmListener extends NasCommonDialog.OnClickResultCallback {
    public final MoreCompletedTaskFragment fragment;
    public final boolean isFinished;

    public DeleteConfirmListener(MoreCompletedTaskFragment fragment, final boolean isFinish) {
        this.fragment = fragment;
        this.isFinished = isFinish;
    }

    @Override
    public void onConfirm() {
        if (MoreCompletedTaskFragment.getItemType(fragment) == 1) {//下载管理
            // Exactly one of the two lists is non-null. isFinished true passes the selection as
            // toDelete, and false passes it as toPause.
            List<CloudTask> toPause = isFinished ? null : MoreCompletedTaskFragment.getAdapter(fragment).getSelectedItems();
            List<CloudTask> toDelete = isFinished ? MoreCompletedTaskFragment.getAdapter(fragment).getSelectedItems() : null;
            if (MoreCompletedTaskFragment.getLoadingDialog(fragment) == null) {
                MoreCompletedTaskFragment.setLoadingDialog(fragment, StorageDialogUtil.showLoadingDialog(fragment.getContext(), fragment.getString(R.string.nas_xlistview_header_hint_loading)));
            }
            MoreCompletedTaskFragment.getLoadingDialog(fragment).show();
            NasThreadUtil.execute(() -> MoreCompletedTaskFragment.getTransferViewModel(fragment).submitItems(toPause, toDelete));
        } else {
            // The selection is read here on the calling thread, before the queued task runs.
            List<CloudTask> selectedItems = MoreCompletedTaskFragment.getAdapter(fragment).getSelectedItems();
            NasThreadUtil.execute(() -> {
                MoreCompletedTaskFragment.getTransferViewModel(fragment).clearItems(selectedItems);
            });
        }
        MoreCompletedTaskFragment.getViewModel(fragment).getEditMode().setValue(false);
    }
}
