package com.huawei.fttr.module.nas.ui.appservice.spacerelease;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FavorHelper;
import unnamed.LocalMediaRepository;

/**
 * Space release lists the phone's photos that are already kept on the storage and deletes them
 * from the phone; photos not backed up stay.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceReleaseTest {
    @Rule
    public NasSession session = new NasSession();

    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    private ActivityController<SpaceReleaseManageActivity> screen;

    @After
    public void leave() {
        // closed, the page lets go of the files it chose
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void backedUpPhotosAreReleasedFromThePhone() throws Exception {
        PhoneMediaStore.photos.clear();
        File backedUp = photoOnThePhone("beach.jpg");
        File notBackedUp = photoOnThePhone("cat.jpg");
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        FileInfo record = new FileInfo();
        record.setFileName("beach.jpg");
        record.setFileType(1);
        record.setFileSize(backedUp.length());
        record.setOriginPath(backedUp.getPath());
        record.setParentId(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        assertTrue(NasSession.addMedia(Collections.singletonList(record)).isSuccess());
        long fid = session.find("beach.jpg").getLongValue("fid");
        new FavorHelper().refreshMedia();
        await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
        // The phone's media list is read once all-files access is granted (PermissionActivity).
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
            RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        LocalMediaRepository media = LocalMediaRepository.getInstance();
        await(() -> {
            media.scheduleUpdate(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return media.getBothPathFiles().isEmpty() ? null : Boolean.TRUE;
        });

        screen = Robolectric.buildActivity(SpaceReleaseManageActivity.class).setup();
        SpaceReleaseManageActivity page = screen.get();
        // The page reads the list on a worker and shows it; the preview of the photos to release comes last.
        await(() -> page.photoAdapter.getItemCount() > 0 ? Boolean.TRUE : null);
        assertEquals(View.VISIBLE, page.binding.photoSection.getVisibility());
        assertEquals(1, page.photoCount);
        assertEquals(backedUp.getPath(), page.photoFiles.get(0).getOriginPath());
        assertFalse(page.binding.releaseButton.isEnabled());
        page.binding.photoCheckBox.performClick();
        page.binding.releaseButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nas_positive_btn).performClick();

        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return page.isFinishing() ? Boolean.TRUE : null;
        });
        assertFalse(backedUp.exists());
        assertTrue(notBackedUp.exists());
        assertNotNull(session.find("beach.jpg"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
            RuntimeEnvironment.getApplication().getString(R.string.delete_success)));
    }

    private File photoOnThePhone(String name) throws Exception {
        File photo = new File(phone.getRoot(), name);
        Files.write(photo.toPath(), new byte[1024]);
        PhoneMediaStore.photos.add(photo);
        return photo;
    }

    /**
     * The phone's media store: its photos, taken two months ago.
     */
    public static class PhoneMediaStore extends ContentProvider {
        public static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            long taken = System.currentTimeMillis() - Duration.ofDays(60).toMillis();
            for (File photo : photos) {
                if (!photo.exists()) {
                    continue;
                }
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.MediaColumns._ID, photos.indexOf(photo) + 1).add(MediaStore.MediaColumns.TITLE, photo.getName())
                    .add(MediaStore.MediaColumns.DATA, photo.getPath()).add(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    .add(MediaStore.MediaColumns.SIZE, photo.length()).add(MediaStore.Images.ImageColumns.BUCKET_ID, 1)
                    .add(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera")
                    .add(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                    .add(MediaStore.MediaColumns.DATE_MODIFIED, taken / 1000).add(MediaStore.Images.Media.DATE_TAKEN, taken);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
