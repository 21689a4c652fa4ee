/*
 * Confirm action for the copy-conflict dialog: when pressed, it gives every selected file a name
 * not yet used in the target folder, then copies the files from home storage into the activity's
 * current folder. It reads ssdSn, albumName and the folder id from the activity at confirm time.
 */
package com.huawei.fttr.module.nas.ui.share;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.FileNameUtil;
import unnamed.NasCommonDialog;

class CopyConflictConfirmAction extends NasCommonDialog.OnClickResultCallback {
    private final UploadShareFileActivity activity;

    private final List selectList;

    private final Set existFileInfo;

    public CopyConflictConfirmAction(final UploadShareFileActivity activity, final List selectList,
                              final Set existFileInfo) {
        this.activity = activity;
        this.selectList = selectList;
        this.existFileInfo = existFileInfo;
    }

    @Override
    public void onConfirm() {
        List<NasFile> copyFiles = new ArrayList<>();
        for (int i = 0; i < selectList.size(); ++i) {
            NasFile nasFile = (NasFile) selectList.get(i);
            String newFileName = FileNameUtil.getUniqueName(nasFile.fileName, existFileInfo,
                    false);
            // The NasFile is renamed in place, so the caller's list holds the same objects
            // carrying the new names.
            nasFile.fileName = newFileName;
            // Each new name is added before the next file is checked, so two selected files both
            // named "a.jpg" end up with two different names instead of one clash.
            existFileInfo.add(newFileName);
            copyFiles.add(nasFile);
        }
        activity.getOrCreateUploadHelper().copyFromHomeStorage(copyFiles, activity.ssdSn, activity.albumName,
                activity.getCurrentFolderId(), false);
    }
}
