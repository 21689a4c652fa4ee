package com.huawei.fttr.module.nas.ui.filemanage;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.FileManageRepo;

/**
 * Opening a folder of the storage lists the files the storage keeps in it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderBrowseTest {
    @Rule
    public NasSession session = new NasSession();

    @Test
    public void openedFolderListsItsFiles() {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileManageUtil.createFolderChecked(root, "Docs");
        long docs = await(() -> session.find("Docs")).getLongValue("fid");
        FileInfo folder = await(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().getFileInfoByFid(docs));
        FileInfo report = FileManageUtil.buildFolderInfo(folder, "report.txt", false);
        report.setFileType(3);
        report.setFileSize(12L);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(report)).isSuccess());
        // What the storage keeps comes into the phone's list with the sync the app runs.
        new FileViewModel().syncFileListByParent(docs);
        await(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().getFileListByParentIdCount(docs, 0, false) == 1 ? Boolean.TRUE : null);
        Activity files = Robolectric.buildActivity(Activity.class).setup().get();

        FileLevel2Activity.start(files, folder, false, false);
        Intent intent = shadowOf(files).getNextStartedActivity();
        FileLevel2Activity screen = Robolectric.buildActivity(FileLevel2Activity.class, intent).setup().get();

        await(() -> screen.fileAdapter.getFiles().size() == 1 ? Boolean.TRUE : null);
        assertEquals("report.txt", screen.fileAdapter.getFiles().get(0).getFileName());
    }
}
