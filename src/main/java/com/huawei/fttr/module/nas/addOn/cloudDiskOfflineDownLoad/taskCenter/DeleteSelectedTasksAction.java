/*
 * Confirm handler for deleting checked tasks. It gathers the selected items from the uploading,
 * finished and failed adapters into one list, asks the task view model to clear them, then turns
 * edit mode off.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import java.util.List;

import unnamed.NasCommonDialog;

class DeleteSelectedTasksAction extends NasCommonDialog.OnClickResultCallback {
    private final OfflineUploadTaskCenterFragment fragment;

    public DeleteSelectedTasksAction(final OfflineUploadTaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        List<CloudTask> list = fragment.uploadingAdapter.getSelectedItems();
        list.addAll(fragment.finishedAdapter.getSelectedItems());
        list.addAll(fragment.failedAdapter.getSelectedItems());
        fragment.taskViewModel.clearItems(list);
        fragment.selectionViewModel.getEditMode().setValue(false);
    }
}
