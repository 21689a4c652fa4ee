/*
 * Menu callback handed to the more-menu for one selection of files. Each action it handles first
 * takes the activity's file adapter out of edit mode. A download then opens the download-location
 * picker for the stored selection when permission 30 is held, and otherwise starts the permission
 * screen.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.content.Intent;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;

import java.util.List;

class DeleteCallback extends FileManageUtil.MenuActionCallback
{
    public final FileLevel2Activity activity;

    /**
     * Selection captured when the menu was opened, passed unchanged to the location picker.
     */
    public final List selectedFiles;

    public DeleteCallback(FileLevel2Activity activity, List selectedFiles)
    {
        this.activity = activity;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onDownload()
    {
        FileLevel2Activity.getAdapter(activity).exitEditMode();
        if (PermissionUtils.hasPermission(30))
        {
            SystemFileAddressActivity.launch(activity, selectedFiles, false);
        }
        else
        {
            Intent intent = PermissionActivity.createIntent(30);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDone()
    {
        FileLevel2Activity.getAdapter(activity).exitEditMode();
    }
}
