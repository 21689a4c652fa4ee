package com.huawei.fttr.module.nas.model.nasRepo;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinFileFragment;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinPhotoFragment;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.share.FileCopyMoveFragment;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.NasStandIn;
import unnamed.AccountManager;
import unnamed.FileCopyOptions;
import unnamed.LocalizedDateUtil;
import unnamed.FileManageRepo;
import unnamed.OntAbilityModel;

/**
 * The storage's file jobs as the file screens run them, against the storage stand-in: create a
 * folder, list a folder into the local database, delete for ever; the recycle bin's photo page;
 * two files ticked on the main page's Files tab moved into a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    @Rule
    public NasSession session = new NasSession();

    private FileInfoDao fileInfoDao;

    @Before
    public void start() {
        fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
    }

    @Test
    public void createFolderKeepsItOnTheDeviceAndLocally() {
        FileManageUtil.createFolderChecked(personalRoot(), "Holiday");

        JSONObject created = await(() -> session.find("Holiday"));
        assertEquals(FileInfo.TYPE_FOLDER, created.getIntValue("fileType"));
        assertTrue(new File(session.getDataDir(), "files/" + created.getLongValue("fid")).isDirectory());
        FileInfo local = awaitLocal(created.getLongValue("fid"));
        assertEquals("Holiday", local.getFileName());
        assertEquals(FileInfo.PERSONAL_ROOT_FOLDER_ID, local.getParentId());
    }

    @Test
    public void listingAFolderFillsTheLocalDatabase() {
        FileManageUtil.createFolderChecked(personalRoot(), "Docs");
        long docs = await(() -> session.find("Docs")).getLongValue("fid");
        FileInfo report = FileManageUtil.buildFolderInfo(folderInfo(docs), "report.txt", false);
        report.setFileType(3);
        report.setFileSize(12L);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(report)).isSuccess());
        long reportFid = session.find("report.txt").getLongValue("fid");
        assertNull(fileInfoDao.getFileInfoByFid(reportFid));

        new FileViewModel().syncFileListByParent(docs);

        FileInfo listed = awaitLocal(reportFid);
        assertEquals("report.txt", listed.getFileName());
        assertEquals(docs, listed.getParentId());
        assertEquals(12L, listed.getFileSize());
    }

    @Test
    public void deleteForeverRemovesTheFolderFromTheDevice() {
        FileManageUtil.createFolderChecked(personalRoot(), "Old");
        long old = await(() -> session.find("Old")).getLongValue("fid");
        FileInfo local = awaitLocal(old);

        FileManageModel.getInstance().deleteFile(Collections.singletonList(local), true, true);

        await(() -> session.find("Old") == null ? Boolean.TRUE : null);
        assertFalse(new File(session.getDataDir(), "files/" + old).exists());
    }

    @Test
    public void recycleBinTakesAFolderAndGivesItBack() {
        FileManageUtil.createFolderChecked(personalRoot(), "Drafts");
        long drafts = await(() -> session.find("Drafts")).getLongValue("fid");
        FileInfo local = awaitLocal(drafts);

        FileManageModel.getInstance().deleteFiles(Collections.singletonList(local), 1);
        await(() -> session.find("Drafts").getIntValue("isDeleted") == 1 ? Boolean.TRUE : null);

        FileManageModel.getInstance().deleteFilesWithoutGroup(Collections.singletonList(local), null, 9);
        await(() -> session.find("Drafts").getIntValue("isDeleted") == 0 ? Boolean.TRUE : null);
        assertTrue(new File(session.getDataDir(), "files/" + drafts).isDirectory());
        // Listed again, the folder carries the date it was restored.
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        FileInfo restored = await(() -> {
            FileInfo listed = fileInfoDao.getFileInfoByFid(drafts);
            return listed != null && listed.isDeleted() == 0 ? listed : null;
        });
        assertEquals(LocalizedDateUtil.formatDisplayDate(System.currentTimeMillis()), LocalizedDateUtil.formatDisplayDate(restored.getModifyTime()));
    }

    @Test
    public void recycleBinDeletesAFolderForEver() {
        FileManageUtil.createFolderChecked(personalRoot(), "Scans");
        long scans = await(() -> session.find("Scans")).getLongValue("fid");
        FileInfo local = awaitLocal(scans);
        FileManageModel.getInstance().deleteFiles(Collections.singletonList(local), 1);
        await(() -> session.find("Scans").getIntValue("isDeleted") == 1 ? Boolean.TRUE : null);

        // What the recycle bin's "delete for ever" sends (RecycleBinFileFragment.deleteDirect).
        FileManageModel.getInstance().deleteFilesWithoutGroup(Collections.singletonList(local), null, 12);

        await(() -> session.find("Scans") == null ? Boolean.TRUE : null);
        assertFalse(new File(session.getDataDir(), "files/" + scans).exists());
    }

    @Test
    public void emptyRecycleBinShowsItsEmptyPhotoPage() {
        ActivityController<RecycleBinMainActivity> screen = Robolectric.buildActivity(RecycleBinMainActivity.class).setup();
        RecycleBinPhotoFragment photos = screen.get().photoFragment;

        // the empty view takes the grid's place and the clear-all action goes
        await(() -> photos.binding.emptyStub.getParent() == null ? Boolean.TRUE : null);
        assertEquals(View.GONE, photos.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, photos.binding.bottomBar.getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void recycleBinCountsTheTickedRowsAndRestoresThem() throws InterruptedException {
        List<FileInfo> binned = new ArrayList<>();
        for (String name : new String[] {"Notes", "Taxes"}) {
            FileManageUtil.createFolderChecked(personalRoot(), name);
            binned.add(awaitLocal(await(() -> session.find(name)).getLongValue("fid")));
        }
        FileManageModel.getInstance().deleteFiles(binned, 1);
        await(() -> session.find("Notes").getIntValue("isDeleted") + session.find("Taxes").getIntValue("isDeleted") == 2
            ? Boolean.TRUE : null);
        // The storage's changes reach the phone's tables, as its sync reads them.
        DbSyncController.getInstance().updateDate();
        await(() -> fileInfoDao.getDeletedFileListCount(AccountManager.getInstance().getOwnerId()) == 2 ? Boolean.TRUE : null);
        ActivityController<RecycleBinMainActivity> screen = Robolectric.buildActivity(RecycleBinMainActivity.class).setup();
        RecycleBinFileFragment files = screen.get().fileFragment;
        screen.get().tabLayout.getTabAt(1).view.performClick();
        await(() -> files.personalAdapter.getItemCount() == 2 ? Boolean.TRUE : null);

        files.editModeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticks both rows, bound as the list binds them.
        clickRow(files.personalAdapter, files.binding.personalRecyclerView, 0);
        clickRow(files.personalAdapter, files.binding.personalRecyclerView, 1);
        // The personal and shared lists are read again every 2 s (on a worker thread): 10 s of them.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.selected_item_count, 2),
            files.selectCountView.getText().toString());

        files.binding.restoreButton.performClick();
        await(() -> session.find("Notes").getIntValue("isDeleted") + session.find("Taxes").getIntValue("isDeleted") == 0
            ? Boolean.TRUE : null);
        screen.pause().stop().destroy();
    }

    @Test
    public void theRecycleBinTurnedLeavesByBackFromItsFilesTab() {
        ActivityController<RecycleBinMainActivity> screen = Robolectric.buildActivity(RecycleBinMainActivity.class).setup();
        // The phone is turned: the page is made again and its tabs are given back.
        screen.recreate();
        RecycleBinMainActivity page = screen.get();
        page.tabLayout.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View window = page.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        screen.pause().stop().destroy();
    }

    /** The phone turned on the move page: the page is made again with the file it was opened for. */
    @Test
    public void theMovePageTurnedKeepsItsFile() {
        FileInfo note = FileManageUtil.buildFolderInfo(personalRoot(), "a.txt", false);
        note.setFileType(3);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        FileCopyMoveActivity.start(opener,
            new FileCopyOptions(new ArrayList<>(Collections.singletonList(note)), 5, false, false, false));
        ActivityController<FileCopyMoveActivity> moveScreen = Robolectric.buildActivity(FileCopyMoveActivity.class,
            shadowOf(opener).getNextStartedActivity()).setup();

        moveScreen.recreate();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.selected_item_count, 1),
            moveScreen.get().binding.selectedCountText.getText().toString());
        moveScreen.pause().stop().destroy();
    }

    /** The move page's folder list made anew by the system, as after the phone is turned, lists its folder again. */
    @Test
    public void theMovePagesFolderListMadeAnewKeepsItsFolder() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
            new FileCopyMoveFragment(new FileInfo(-2, 1, ""), Collections.emptyList(), false)).commitNow();

        host.recreate();
        FileCopyMoveFragment folders = (FileCopyMoveFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(-2L, folders.currentFile.getFid());
        assertTrue(folders.listAdapter != null && folders.currentFile.isPublicFile());
        host.pause().stop().destroy();
    }

    /** On a phone's screen: on the default 320x470 one the move page leaves its folder list 25 px. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void twoFilesTickedInTheFilesTabMoveIntoAFolder() {
        FileManageUtil.createFolderChecked(personalRoot(), "Docs");
        long docs = await(() -> session.find("Docs")).getLongValue("fid");
        ActivityController<NasFileManageActivity> screen = filesTabWithTwoTicked();
        NasFileManageActivity page = screen.get();
        page.binding.tvMoveFile.performClick();
        ActivityController<FileCopyMoveActivity> moveScreen = Robolectric.buildActivity(FileCopyMoveActivity.class,
            await(() -> shadowOf(page).getNextStartedActivity())).setup();
        FileCopyMoveActivity move = moveScreen.get();
        View folders = move.fragmentList.get(move.binding.viewPager.getCurrentItem()).getView();
        await(() -> row(folders, "Docs")).performClick();
        await(() -> "Docs".contentEquals(move.binding.currentFolderText.getText()) ? Boolean.TRUE : null);
        move.binding.confirmButton.performClick();

        await(() -> session.find("a.txt").getLongValue("parentId") == docs
            && session.find("b.txt").getLongValue("parentId") == docs ? Boolean.TRUE : null);
        // The progress line counts them (MoveFileDialog.getProgressText passes the finished and total counts).
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.move_progress);
        await(() -> "Moving 2/2".contentEquals(progress.getText()) ? Boolean.TRUE : null);
        page.anrWatchdog.interrupt();
        moveScreen.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** As the Photos tab's: whole at the window's bottom on its own background, rows 48dp with labels inset. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void filesTabMoreShowsItsSheetAtTheBottom() {
        ActivityController<NasFileManageActivity> screen = filesTabWithTwoTicked();
        NasFileManageActivity page = screen.get();

        page.binding.tvMoreFile.performClick();
        Window sheet = ShadowDialog.getLatestDialog().getWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Gravity.BOTTOM, sheet.getAttributes().gravity);
        shadowOf(Looper.getMainLooper()).idle();
        // Its last shown row, Download, ends it.
        assertTrue(rows.getBackground() != null && rows.getHeight() == sheet.findViewById(R.id.file_download).getBottom());
        int rowHeight = Math.round(48 * page.getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row offered runs something, or is greyed out for this choice.
            assertTrue(String.valueOf(row instanceof TextView ? ((TextView) row).getText() : row), !(row instanceof TextView)
                || !row.isShown() || row.getHeight() >= rowHeight && row.getPaddingStart() > 0
                && (row.hasOnClickListeners() || !row.isEnabled()));
        }
        page.anrWatchdog.interrupt();
        screen.pause().stop().destroy();
    }

    /** The file sync posts its result on its own thread (DbSyncController.updateFile): the page still lays out. */
    @Test
    public void theMainPageKeepsLayingOutAfterTheFileSyncPostsItsResult() throws InterruptedException {
        ActivityController<NasFileManageActivity> screen = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity page = screen.get();
        // On the Shared tab's files, as after a move or copy started there.
        page.binding.movieTitle.performClick();
        await(() -> page.mediaFileShareFragment.binding).fileTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread sync = new Thread(FileManageModel.getInstance()::notifyFileChanged);
        sync.start();
        sync.join();

        FileManageUtil.createFolderChecked(personalRoot(), "Docs");
        page.binding.fileTitle.performClick();
        await(() -> myFile(page, "Docs"));
        page.anrWatchdog.interrupt();
        screen.pause().stop().destroy();
    }

    /** The main page on its Files tab, two files of the personal root ticked there. */
    private ActivityController<NasFileManageActivity> filesTabWithTwoTicked() {
        List<FileInfo> notes = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            FileInfo note = FileManageUtil.buildFolderInfo(personalRoot(), name, false);
            note.setFileType(3);
            note.setFileSize(12L);
            notes.add(note);
        }
        assertTrue(FileManageRepo.getInstance().addFilesSync(notes).isSuccess());
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        awaitLocal(session.find("b.txt").getLongValue("fid"));
        ActivityController<NasFileManageActivity> screen = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity page = screen.get();

        page.binding.fileTitle.performClick();
        // A long press on a file of the list (not of the recent files above it) starts ticking.
        await(() -> myFile(page, "a.txt") != null && myFile(page, "a.txt").performLongClick() ? Boolean.TRUE : null);
        await(() -> myFile(page, "b.txt")).performClick();
        // Only the Files tab's bar shows, with Move.
        await(() -> page.binding.tvMoveFile.isShown() ? Boolean.TRUE : null);
        assertFalse(page.binding.bottomBarPhoto.isShown() || page.binding.bottomBarShareFile.isShown());
        return screen;
    }

    @Test
    public void aFilesDetailsFromItsMenuOnTheFilesTabShowItsSizeAndLocation() {
        FileInfo note = FileManageUtil.buildFolderInfo(personalRoot(), "a.txt", false);
        note.setFileType(3);
        note.setFileSize(2048L);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(note)).isSuccess());
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        awaitLocal(session.find("a.txt").getLongValue("fid"));
        ActivityController<NasFileManageActivity> screen = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity page = screen.get();

        page.binding.fileTitle.performClick();
        await(() -> myFile(page, "a.txt")).findViewById(R.id.file_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.media_detail).performClick();
        Dialog details = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        String text = shadowOf((AlertDialog) details).getMessage().toString();
        assertTrue(text, text.contains("Size: 2.00 KB") && text.contains("Location: /"));
        page.anrWatchdog.interrupt();
        screen.pause().stop().destroy();
    }

    /**
     * Copy (offered by a storage newer than the first version) of two files into a folder that holds one of
     * the names: the app asks, and the storage keeps both copies there, the clashing one renamed.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void twoFilesTickedInTheFilesTabCopyIntoAFolder() throws Exception {
        FileManageUtil.createFolderChecked(personalRoot(), "Docs");
        long docs = await(() -> session.find("Docs")).getLongValue("fid");
        List<FileInfo> notes = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt", "b.txt"}) {
            FileInfo note = FileManageUtil.buildFolderInfo(notes.size() < 2 ? personalRoot() : folderInfo(docs), name, false);
            note.setFileType(3);
            note.setFileSize(5L);
            note.setRealName(notes.size() + name);
            File kept = new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR + "/file/" + note.getRealName());
            kept.getParentFile().mkdirs();
            Files.write(kept.toPath(), ("note" + notes.size()).getBytes());
            notes.add(note);
        }
        assertTrue(FileManageRepo.getInstance().addFilesSync(notes).isSuccess());
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        new FileViewModel().syncFileListByParent(docs);
        session.getNas().listFiles().forEach(f -> notes.stream().filter(n -> n.getRealName().equals(f.getString("realName")))
            .forEach(n -> n.setFid(f.getLongValue("fid"))));
        awaitLocal(notes.get(2).getFid());
        session.loadDevices();
        // The storage's preload asks what the device can do.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isCopySrcSupported() ? Boolean.TRUE : null);
        ActivityController<NasFileManageActivity> screen = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity page = screen.get();

        page.binding.fileTitle.performClick();
        await(() -> myFile(page, "a.txt") != null && myFile(page, "a.txt").performLongClick() ? Boolean.TRUE : null);
        await(() -> myFile(page, "b.txt")).performClick();
        await(() -> page.binding.tvCopyFile.isShown() ? page.binding.tvCopyFile : null).performClick();
        ActivityController<FileCopyMoveActivity> copyScreen = Robolectric.buildActivity(FileCopyMoveActivity.class,
            await(() -> shadowOf(page).getNextStartedActivity())).setup();
        FileCopyMoveActivity copy = copyScreen.get();
        await(() -> row(copy.fragmentList.get(copy.binding.viewPager.getCurrentItem()).getView(), "Docs")).performClick();
        await(() -> "Docs".contentEquals(copy.binding.currentFolderText.getText()) ? Boolean.TRUE : null);
        copy.binding.confirmButton.performClick();
        AlertDialog question = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        List<JSONObject> copies = await(() -> {
            List<JSONObject> made = new ArrayList<>();
            session.getNas().listFiles().stream().filter(f -> f.getLongValue("copySrcId") != 0).forEach(made::add);
            return made.size() == 2 ? made : null;
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            long source = notes.get(i).getFid();
            JSONObject made = copies.stream().filter(f -> f.getLongValue("copySrcId") == source).findFirst().get();
            assertEquals(docs, made.getLongValue("parentId"));
            assertEquals("note" + i, new String(Files.readAllBytes(new File(session.getDataDir(), "shares/" + NasSession.USER
                + "/" + NasStandIn.DISK_DIR + "/file/" + made.getString("realName")).toPath())));
            names.add(made.getString("fileName"));
        }
        assertEquals(Arrays.asList("a.txt", "b(1).txt"), names);
        await(() -> session.getNas().listTaskGroups().size() == 1
            && session.getNas().listTaskGroups().get(0).getIntValue("successCount") == 2 ? Boolean.TRUE : null);
        page.anrWatchdog.interrupt();
        copyScreen.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** The row that takes a tap on the shown text, once the looper ran another 500 ms. */
    public static View row(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return GatewayScreenWait.findRow(view, text);
    }

    /** The Files tab's row of the file, the list scrolled to its end (the user's own files). */
    public static View myFile(NasFileManageActivity page, String name) {
        RecyclerView list = page.fileManageFragment.mBinding.recyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            row = GatewayScreenWait.findText(list.getChildAt(i), name) != null ? list.getChildAt(i) : row;
        }
        return row;
    }

    @Test
    public void aSecondFolderOfTheSameNameIsRefused() {
        FileManageUtil.createFolderChecked(personalRoot(), "Music");
        awaitLocal(await(() -> session.find("Music")).getLongValue("fid"));

        FileManageUtil.createFolderChecked(personalRoot(), "Music");

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.same_folder_name_tip),
            ShadowToast.getTextOfLatestToast());
        long named = session.getNas().listFiles().stream().filter(f -> "Music".equals(f.getString("fileName"))).count();
        assertEquals(1, named);
    }

    @Test
    public void myFilesOfTheSecretBoxAreOnlyItsOwn() {
        for (long fid : new long[] {901L, 902L}) {
            FileInfo file = FileManageUtil.buildFolderInfo(folderInfo(77L), "f" + fid, false);
            file.setFid(fid);
            file.setCoffer(fid == 902L);
            fileInfoDao.insertFile(file);
        }

        List<FileInfo> inBox = new FileViewModel().loadMyFileList(77L, 0, true, null);

        assertEquals(1, inBox.size());
        assertEquals(902L, inBox.get(0).getFid());
    }

    private static <H extends RecyclerView.ViewHolder> void clickRow(RecyclerView.Adapter<H> adapter, RecyclerView list,
        int position) {
        H row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    public static FileInfo personalRoot() {
        return folderInfo(FileInfo.PERSONAL_ROOT_FOLDER_ID);
    }

    public static FileInfo folderInfo(long fid) {
        FileInfo root = new FileInfo();
        root.setFid(fid);
        root.setFileType(FileInfo.TYPE_FOLDER);
        return root;
    }

    private FileInfo awaitLocal(long fid) {
        return await(() -> fileInfoDao.getFileInfoByFid(fid));
    }
}
