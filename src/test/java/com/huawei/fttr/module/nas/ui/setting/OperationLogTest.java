package com.huawei.fttr.module.nas.ui.setting;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;

import static java.util.Collections.singletonList;

import android.os.Build;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.OperationLogContent;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.setting.operationlog.OperationLogActivity;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The operation log screen shows what this phone did on the storage, under this phone's name.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationLogTest {
    @Rule
    public NasSession session = new NasSession();

    @Test
    public void createdFolderShowsInTheLogUnderThisPhone() {
        FileManageUtil.createFolderAndLog(personalRoot(), "Trips");
        await(() -> session.find("Trips"));

        OperationLogActivity activity = Robolectric.buildActivity(OperationLogActivity.class).setup().get();

        await(() -> activity.spinnerAdapter.getCount() == 2 ? Boolean.TRUE : null);
        assertEquals(Build.MODEL, activity.spinnerAdapter.getItem(1));
        await(() -> activity.adapter.getItemCount() == 1 ? Boolean.TRUE : null);
    }

    @Test
    public void restoreFromTheRecycleBinShowsAsARestore() {
        FileManageUtil.createFolderAndLog(personalRoot(), "Drafts");
        long fid = await(() -> session.find("Drafts")).getLongValue("fid");
        FileInfo drafts = await(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().getFileInfoByFid(fid));
        FileManageModel.getInstance().deleteFiles(singletonList(drafts), 1);
        await(() -> session.find("Drafts").getIntValue("isDeleted") == 1 ? Boolean.TRUE : null);

        // what the recycle bin's restore runs (RecycleBinFileFragment.restoreItems)
        new FileViewModel().deleteFiles(singletonList(drafts));
        await(() -> session.find("Drafts").getIntValue("isDeleted") == 0 ? Boolean.TRUE : null);

        OperationLogActivity activity = Robolectric.buildActivity(OperationLogActivity.class).setup().get();
        await(() -> activity.adapter.snapshot().size() == 2 ? Boolean.TRUE : null);
        assertEquals("Restore from recycle bin 1 folders",
                ((OperationLogContent) activity.adapter.snapshot().get(0)).getOperationDes());
        assertEquals("Added 1 folders", ((OperationLogContent) activity.adapter.snapshot().get(1)).getOperationDes());
    }

    private static FileInfo personalRoot() {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        return root;
    }
}
