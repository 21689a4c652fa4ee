/*
 * Confirm action for the upload-conflict dialog: when pressed, it renames each selected file to a
 * name not yet used in the target folder, uploads the files to the album, closes the activity and
 * posts ADD_UPLOAD_TASK.
 */
package com.huawei.fttr.module.nas.ui.share;

import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.EventBus;
import unnamed.FileNameUtil;
import unnamed.NasCommonDialog;

class UploadConflictConfirmAction extends NasCommonDialog.OnClickResultCallback {
    private final UploadShareFileActivity activity;

    private final List selectList;

    private final Set existFileInfo;

    public UploadConflictConfirmAction(final UploadShareFileActivity activity, final List selectList,
                                final Set existFileInfo) {
        this.activity = activity;
        this.selectList = selectList;
        this.existFileInfo = existFileInfo;
    }

    @Override
    public void onConfirm() {
        List<NasFile> uploadFiles = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            NasFile nasFile = (NasFile) selectList.get(i);
            String newFileName = FileNameUtil.getUniqueName(nasFile.fileName, existFileInfo,
                    false);
            nasFile.fileName = newFileName;
            // Recording each new name before checking the next one keeps duplicates inside the
            // selection itself apart, e.g. two selected "a.jpg" files get distinct names.
            existFileInfo.add(newFileName);
            uploadFiles.add(nasFile);
        }
        // The upload is requested before the activity closes, and the event post below also
        // finishes the activity through the listener it registered in onCreate.
        activity.uploadDataShare.uploadUnBackedFilesToAlbum(uploadFiles, activity.albumId);
        activity.finishAndRefresh();
        EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
    }
}
