package com.huawei.fttr.module.nas.ui.datamigration;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.filemanage.MediaAddToAlbumActivity;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.EventBus;
import unnamed.FavorHelper;
import unnamed.FileManageRepo;
import unnamed.MigrationTransferManager;
import unnamed.SambaCredentialStore;
import unnamed.ShareAlbumViewModel;

/**
 * Data migration, from the storage settings through the data choice and the phone's folder, copies the
 * storage's photos into that folder, both of two, one of them put into a shared album before; with the
 * files ticked too, the photos are copied once, as photos, beside the files.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {
    @Rule
    public NasSession session = new NasSession();

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private ChooseMigrationDataActivity choose;

    @After
    public void stop() {
        if (choose != null) {
            EventBus.getInstance().unregister(EventId.INCREMENT_UPDATE_SUCCESS, choose.dataUpdateListener);
        }
        ChooseMigrationDataActivity.imageSelected = false;
        ChooseMigrationDataActivity.fileSelected = false;
        // the worker starts with the migration's last screen
        if (MigrationTransferManager.getInstance().worker != null) {
            MigrationTransferManager.getInstance().stopWorker();
        }
        NasSession.closeSmbConnections();
    }

    @Test
    public void thePhotosOfTheStorageAreCopiedToTheChosenDisk() throws Exception {
        // Two photos, which the migration copies in parallel.
        String[] names = {"beach.jpg", "dune.jpg"};
        byte[][] contents = storePhotos(names);
        long fid = session.find("dune.jpg").getLongValue("fid");
        NasFile dune = await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
        // One of them put into a shared album, as the full view's Add shared album does, becomes a shared file.
        Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAlbumViewModel.getInstance().createAlbum(photos, "Family", true, false);
        long albumId = await(() -> session.getNas().listAlbums().isEmpty() ? null : session.getNas().listAlbums().get(0))
            .getLongValue("albumId");
        AlbumEntity family = await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getAlbumById(albumId));
        MediaAddToAlbumActivity.start(photos, true, Collections.singletonList(dune));
        Robolectric.buildActivity(MediaAddToAlbumActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get()
            .onAlbumSelected(family);
        await(() -> {
            NasFile kept = NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid);
            return kept != null && kept.isPublicFile() ? Boolean.TRUE : null;
        });
        assertEquals(1, session.find("dune.jpg").getIntValue("isShared"));

        // Storage settings -> data migration -> start -> choose the photos -> the phone's folder -> complete.
        chooseData(() -> choose.imageTotalSize == 2 * contents[0].length);
        choose.imageDataLayout.performClick();
        choose.startButton.performClick();
        MigrationAddressActivity address = open(choose, MigrationAddressActivity.class);
        assertEquals(2 * contents[0].length, address.migrationTotal);
        address.completeLayout.performClick();
        MigrationFileActivity progress = open(address, MigrationFileActivity.class);

        File media = new File(disk.getRoot(), MigrationFileActivity.MIGRATION_DIR + "/" + MigrationFileActivity.MEDIA_DIR);
        await(() -> {
            // The transfer queue dispatches 800 ms after a change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return new File(media, names[0]).exists() && new File(media, names[1]).exists() ? Boolean.TRUE : null;
        });
        for (int i = 0; i < names.length; i++) {
            assertArrayEquals(contents[i], Files.readAllBytes(new File(media, names[i]).toPath()));
        }
        // The result page stands in reading order: the status, the photos' counts, then Finish.
        MigrationResultActivity result = Robolectric.buildActivity(MigrationResultActivity.class,
            await(() -> shadowOf(progress).getNextStartedActivity())).setup().get();
        await(() -> result.imageFinishCountText.isShown() ? Boolean.TRUE : null);
        assertEquals(result.getString(R.string.nas_migration_success), result.resultTitle.getText().toString());
        assertTrue(top(result.resultTitle) >= top(result.resultImage) + result.resultImage.getHeight());
        assertTrue(top(result.imageFinishCountText) >= top(result.resultNote) + result.resultNote.getHeight());
        assertTrue(top(result.finishButton) >= top(result.imageFinishCountText) + result.imageFinishCountText.getHeight());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** With Photos and Files ticked, the library's photos are migrated once, as photos, beside the file area's file. */
    @Test
    public void photosAndFilesTickedAreMigratedWhole() throws Exception {
        storePhotos("beach.jpg", "dune.jpg");
        FileInfo notes = new FileInfo();
        notes.setFileName("notes.txt");
        notes.setRealName("notes_1.txt");
        notes.setFileSize(5);
        notes.setFileType(3);
        notes.setSsdSn(NasStandIn.DISK_SN);
        notes.setParentId(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(notes)).isSuccess());
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR
            + "/file/notes_1.txt").toPath(), "notes".getBytes());

        // Earlier migrations' folders stand on the disk, the first copy since deleted.
        assertTrue(new File(disk.getRoot(), MigrationFileActivity.MIGRATION_DIR).mkdir());
        assertTrue(new File(disk.getRoot(), MigrationFileActivity.MIGRATION_DIR + "(2)").mkdir());
        chooseData(() -> choose.imageTotalSize > 0 && choose.fileTotalSize > 0);
        choose.imageDataLayout.performClick();
        choose.fileDataLayout.performClick();
        choose.startButton.performClick();
        MigrationAddressActivity address = open(choose, MigrationAddressActivity.class);
        address.completeLayout.performClick();
        MigrationFileActivity migration = open(address, MigrationFileActivity.class);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(migration).peekNextStartedActivity();
        });
        assertEquals("Migration succeeded", open(migration, MigrationResultActivity.class).resultTitle.getText().toString());
    }

    /**
     * Photos uploaded to the storage's media library (their records added as the upload adds them, their
     * bytes in its media folder), read into the phone's media list; the storage's file service on, its
     * account known to the phone. Their contents.
     */
    private byte[][] storePhotos(String... names) throws Exception {
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        SambaCredentialStore samba = new SambaCredentialStore();
        samba.setSambaUserName(NasSession.USER);
        samba.setSambaPassword(NasSession.PASSWORD);
        session.loadDevices();
        byte[][] contents = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            contents[i] = new byte[150000];
            new Random(5 + i).nextBytes(contents[i]);
            FileInfo record = new FileInfo();
            record.setFileName(names[i]);
            record.setRealName(names[i].replace(".jpg", "_1.jpg"));
            record.setFileSize(contents[i].length);
            record.setFileType(1);
            record.setSsdSn(NasStandIn.DISK_SN);
            record.setParentId(FileInfo.PERSONAL_ROOT_FOLDER_ID);
            assertTrue(NasSession.addMedia(Collections.singletonList(record)).isSuccess());
            Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR
                + "/media/" + record.getRealName()).toPath(), contents[i]);
        }
        new FavorHelper().refreshMedia();
        return contents;
    }

    /** Storage settings -> data migration -> start: the data choice, once its sizes are read (loaded). */
    private void chooseData(BooleanSupplier loaded) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
            RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.setExternalStorageDirectory(disk.getRoot().toPath());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.migrationData.performClick();
        MigrationMainActivity main = open(settings, MigrationMainActivity.class);
        main.startMigrationButton.performClick();
        choose = open(main, ChooseMigrationDataActivity.class);
        await(() -> loaded.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
