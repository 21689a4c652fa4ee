package com.huawei.fttr.module.nas.ui.taskcenter;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileJobsTest;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;
import com.huawei.fttr.module.nas.viewmodel.TaskViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FileManageRepo;
import unnamed.OntAbilityModel;
import unnamed.TransferService;

/**
 * The transfer centre's upload tab lists this user's upload tasks: the open ones apart from the
 * finished ones. Its Batch task tab lists the storage's task groups, such as a delete from the Files
 * tab, and deletes them.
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

    /** The finished count of one backup type, asked after another type's, is that type's own. */
    @Test
    public void finishedCountOfEachBackupType() {
        TransItem photo = upload("/sdcard/DCIM/beach.jpg", 4, 1000L);
        photo.setTaskType(3);
        TransItem file = upload("/sdcard/Documents/notes.txt", 4, 2000L);
        file.setTaskType(4);
        TransItem otherFile = upload("/sdcard/Documents/plan.txt", 4, 3000L);
        otherFile.setTaskType(4);
        TransferService.getInstance().insertItems(Arrays.asList(photo, file, otherFile));
        TransferCenterActivity centre = Robolectric.buildActivity(TransferCenterActivity.class).setup().get();
        TaskViewModel tasks = new ViewModelProvider(centre).get(TaskViewModel.class);

        LiveData<Integer> photos = tasks.getTaskCount(3);
        photos.observe(centre, count -> { });
        assertEquals(1, (int) await(photos::getValue));
        LiveData<Integer> files = tasks.getTaskCount(4);
        files.observe(centre, count -> { });
        assertEquals(2, (int) await(files::getValue));
    }

    /** Deleting a folder's open tasks keeps those of a sibling folder whose name starts alike. */
    @Test
    public void deletingAFoldersTasksKeepsThoseOfASiblingFolder() {
        TransItem inFolder = upload("/sdcard/DCIM/beach.jpg", 2, 1000L);
        TransItem inSibling = upload("/sdcard/DCIM2/dune.jpg", 2, 2000L);
        inFolder.taskType = TransItem.TYPE_EXPORT;
        inSibling.taskType = TransItem.TYPE_EXPORT;
        TransferService.getInstance().insertItems(Arrays.asList(inFolder, inSibling));

        TransferService.getInstance().deleteByLocalPath("/sdcard/DCIM");

        List<TransItem> left = TransferService.getInstance().getUploadItems();
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM2/dune.jpg", left.get(0).localPath);
    }

    /** A large folder (2000 files) and a note deleted from the Files tab go to the storage as one task group. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void batchTaskTabListsTheGroupOfTwoDeletedFilesAndDeletesIt() {
        FileManageUtil.createFolderChecked(FileJobsTest.personalRoot(), "Archive");
        long archive = await(() -> session.find("Archive")).getLongValue("fid");
        List<FileInfo> files = new ArrayList<>();
        for (int i = 0; i < 2001; i++) {
            FileInfo file = FileManageUtil.buildFolderInfo(FileJobsTest.folderInfo(i < 2000 ? archive
                : FileInfo.PERSONAL_ROOT_FOLDER_ID), i < 2000 ? "scan" + i + ".txt" : "notes.txt", false);
            file.setFileType(3);
            file.setFileSize(12L);
            files.add(file);
        }
        assertTrue(FileManageRepo.getInstance().addFilesSync(files).isSuccess());
        new FileViewModel().syncFileListByParent(archive);
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        FileInfoDao local = NasModule.getInstance().getAppDatabase().fileInfoDao();
        await(() -> local.getAllSubFileCount(archive) == 2000 && local.getFileInfoByFid(session.find("notes.txt")
            .getLongValue("fid")) != null ? Boolean.TRUE : null);
        session.loadDevices();
        // The storage's preload asks what the device can do.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isAsyncTaskSupported() ? Boolean.TRUE : null);
        ActivityController<NasFileManageActivity> screen = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity page = screen.get();

        // No task yet: the Batch task tab opens empty.
        ActivityController<TransferCenterActivity> centre = batchTab(page);
        BatchTaskFragment batch = centre.get().batchTaskFragment;
        await(() -> batch.llNoData.isShown() && batch.adapter.getItemCount() == 0 ? Boolean.TRUE : null);
        centre.pause().stop().destroy();

        page.binding.fileTitle.performClick();
        await(() -> FileJobsTest.myFile(page, "Archive") != null && FileJobsTest.myFile(page, "Archive").performLongClick()
            ? Boolean.TRUE : null);
        await(() -> FileJobsTest.myFile(page, "notes.txt")).performClick();
        await(() -> page.binding.tvDeleteFile.isShown() ? Boolean.TRUE : null);
        page.binding.tvDeleteFile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> session.getNas().listTaskGroups().size() == 1
            && session.getNas().listTaskGroups().get(0).getIntValue("successCount") == 2 ? Boolean.TRUE : null);
        assertEquals(1, session.find("Archive").getIntValue("isDeleted"));
        assertEquals(1, session.find("notes.txt").getIntValue("isDeleted"));

        centre = batchTab(page);
        BatchTaskFragment listed = centre.get().batchTaskFragment;
        await(() -> listed.adapter.getItemCount() == 1 && listed.recyclerView.getChildCount() == 1 ? Boolean.TRUE : null);
        View row = listed.recyclerView.getChildAt(0);
        assertEquals("2/2", ((TextView) row.findViewById(R.id.finish_number)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nas_delete_folder),
            ((TextView) row.findViewById(R.id.operation_tv)).getText().toString());

        row.findViewById(R.id.item_layout).performLongClick();
        row.findViewById(R.id.item_layout).performClick();
        listed.deleteView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> session.getNas().listTaskGroups().isEmpty() && listed.llNoData.isShown() ? Boolean.TRUE : null);
        assertTrue(session.getNas().getUnknownCommands().toString(), session.getNas().getUnknownCommands().isEmpty());
        centre.pause().stop().destroy();
        page.anrWatchdog.interrupt();
        screen.pause().stop().destroy();
    }

    /** The main page's transfer button opens the transfer centre, whose Batch task tab the user taps. */
    private static ActivityController<TransferCenterActivity> batchTab(NasFileManageActivity page) {
        page.binding.taskFrame.performClick();
        ActivityController<TransferCenterActivity> centre = Robolectric.buildActivity(TransferCenterActivity.class,
            await(() -> shadowOf(page).getNextStartedActivity())).setup();
        centre.get().binding.titleTable.getTabAt(TransferCenterActivity.TAB_BATCH).view.performClick();
        await(() -> centre.get().batchTaskFragment.getView() != null ? Boolean.TRUE : null);
        return centre;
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
