/*
 * Dialog callback that runs when the user agrees to upload only the uploadable part of a
 * selection: it disables the upload button and passes that subset to
 * UploadShareFileActivity.startUpload.
 */
package com.huawei.fttr.module.nas.ui.share;

import java.util.List;

import unnamed.NasCommonDialog;

class ConfirmSelectionAction extends NasCommonDialog.OnClickResultCallback {
    private final UploadShareFileActivity activity;

    private final List selectList;

    public ConfirmSelectionAction(final UploadShareFileActivity activity, final List selectList) {
        this.activity = activity;
        this.selectList = selectList;
    }

    @Override
    public void onConfirm() {
        activity.binding.uploadButton.setEnabled(false);
        activity.startUpload(selectList);
    }
}
