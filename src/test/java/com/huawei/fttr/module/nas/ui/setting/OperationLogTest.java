package com.huawei.fttr.module.nas.ui.setting;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.setting.operationlog.OperationLogActivity;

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
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileManageUtil.createFolderAndLog(root, "Trips");
        await(() -> session.find("Trips"));

        OperationLogActivity activity = Robolectric.buildActivity(OperationLogActivity.class).setup().get();

        await(() -> activity.spinnerAdapter.getCount() == 2 ? Boolean.TRUE : null);
        assertEquals(Build.MODEL, activity.spinnerAdapter.getItem(1));
        await(() -> activity.adapter.getItemCount() == 1 ? Boolean.TRUE : null);
    }
}
