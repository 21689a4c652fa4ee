/*
 * Runs when the user confirms the delete dialog: deletes the selected finished tasks, then the
 * selected unfinished ones, and only then leaves edit mode, because leaving edit mode clears both
 * selections.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import unnamed.NasCommonDialog;

/**
 * 删除确认弹框的回调
 */
class ConfirmDeleteListener extends NasCommonDialog.OnClickResultCallback {
    private final UpDownTaskFragment fragment;

    public ConfirmDeleteListener(final UpDownTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.deleteTasks(true);
        fragment.deleteTasks(false);
        fragment.setEditMode(false);
    }
}
