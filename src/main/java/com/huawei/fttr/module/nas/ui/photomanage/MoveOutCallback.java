/*
 * Confirmation callback for removing files from an album. On confirm it shows a moving-out
 * MoveFileDialog that does not finish the activity, then passes the captured files and the
 * fragment's albumId to TransferManager.removeFilesFromAlbum along with that dialog.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import java.util.List;

import unnamed.NasCommonDialog;
import unnamed.TransferManager;

/**
 * 移出相册回调
 */
class MoveOutCallback extends NasCommonDialog.OnClickResultCallback {
    /**
     * The user's own uploaded files, captured when the More menu was built.
     */
    private final List<NasFile> myFiles;
    private final ImgManageFragment fragment;

    public MoveOutCallback(ImgManageFragment fragment, List<NasFile> myFiles) {
        this.fragment = fragment;
        this.myFiles = myFiles;
    }

    @Override
    public void onConfirm() {
        MoveFileDialog moveFileDialog = new MoveFileDialog(true, 1);
        moveFileDialog.showMoveDialog(fragment.hostActivity, R.string.nas_moving_out);
        moveFileDialog.setFinishActivity(false);
        TransferManager.removeFilesFromAlbum(
            myFiles, fragment.albumId, moveFileDialog);
    }
}
