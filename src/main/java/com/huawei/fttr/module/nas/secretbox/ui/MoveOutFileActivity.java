package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Context;
import android.content.Intent;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;

import java.util.List;

/**
 * Moves files out of the secret box: the user picks a folder among the ordinary files and the
 * selection goes there. Progress is followed by the secret box page through MOVE_OUT_FILE events.
 */
public class MoveOutFileActivity extends FileCopyMoveActivity {
    public static void start(Context context, List<FileInfo> files) {
        Intent intent = new Intent(context, MoveOutFileActivity.class);
        SELECTED_FILES.clear();
        SELECTED_FILES.addAll(files);
        intent.putExtra(KEY_OPERATE_TYPE, 5);
        intent.putExtra(KEY_IS_SHARE, false);
        intent.putExtra(KEY_IS_SECRET, false);
        intent.putExtra(KEY_IS_FROM_PHOTO, false);
        context.startActivity(intent);
    }

    @Override
    public void transferFiles(List<FileInfo> sFileInfoList, FileInfo targetFileInfo, MoveFileDialog moveFileDialog) {
        // The secret box page shows the progress, so this page's own dialog goes with it.
        moveFileDialog.dismissDialog();
        FileManageModel.getInstance().moveOutFile(sFileInfoList, targetFileInfo);
        finish();
    }
}
