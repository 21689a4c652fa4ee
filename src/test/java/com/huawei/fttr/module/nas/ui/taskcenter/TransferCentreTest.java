package com.huawei.fttr.module.nas.ui.taskcenter;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.TransferService;

/**
 * The transfer centre's upload tab lists this user's upload tasks: the open ones apart from the
 * finished ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferCentreTest {
    @Rule
    public NasSession session = new NasSession();

    @Test
    public void uploadTabListsOpenAndFinishedUploads() {
        TransItem paused = upload("/sdcard/DCIM/beach.jpg", 2, 1000L);
        TransItem done = upload("/sdcard/DCIM/dune.jpg", 4, 2000L);
        TransItem otherUser = upload("/sdcard/DCIM/other.jpg", 2, 3000L);
        otherUser.setOwnerId(99);
        TransferService.getInstance().insertItems(Arrays.asList(paused, done, otherUser));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferCenterActivity.class)
            .putExtra("itemIndex", TransferCenterActivity.TAB_UPLOAD);
        TransferCenterActivity centre = Robolectric.buildActivity(TransferCenterActivity.class, intent).setup().get();

        UpDownTaskFragment uploads = await(() -> centre.upTaskFragment.unfinishedAdapter == null ? null : centre.upTaskFragment);
        await(() -> uploads.unfinishedAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals("beach.jpg", uploads.unfinishedAdapter.snapshot().get(0).fileName);
        await(() -> uploads.finishedAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals("dune.jpg", uploads.finishedAdapter.snapshot().get(0).fileName);
    }

    private static TransItem upload(String path, int status, long addTime) {
        NasFile file = new NasFile(path);
        file.setFileName(path.substring(path.lastIndexOf('/') + 1));
        file.setFileSize(1024L);
        TransItem item = new TransItem(file, 2);
        item.setStatus(status);
        item.addTime = addTime;
        return item;
    }
}
