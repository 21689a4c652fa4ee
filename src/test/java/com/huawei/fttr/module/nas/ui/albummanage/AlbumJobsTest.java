package com.huawei.fttr.module.nas.ui.albummanage;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileJobsTest;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.filemanage.MediaAddToAlbumActivity;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseTest.PhoneMediaStore;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.PhotoBrowseTest;
import com.huawei.fttr.module.nas.ui.photomanage.UploadConfirmActivity;
import com.huawei.fttr.module.nas.ui.photomanage.UploadPersonalFileActivity;
import com.huawei.fttr.module.nas.ui.share.ShareAlbumShowActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.AccountManager;
import unnamed.AlbumApi;
import unnamed.AssociationManager;
import unnamed.FavorHelper;
import unnamed.LocalMediaRepository;
import unnamed.ModuleServiceImpl;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.SambaCredentialStore;
import unnamed.SmbConnectionManager;
import unnamed.ThumbnailLoadUtil;

/**
 * Creating an album on the album screen, putting photos of the storage in it and taking one out again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    @Rule
    public NasSession session = new NasSession();

    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    private ActivityController<NasFileManageActivity> indexPage;

    private ActivityController<AlbumShowActivity> albumPage;

    private ActivityController<UploadPersonalFileActivity> uploadPage;

    @After
    public void leaveTheIndexPage() {
        if (uploadPage != null) {
            uploadPage.pause().stop().destroy();
        }
        if (albumPage != null) {
            // as a user leaves it: its onDestroy removes its photo fragment after the page has stopped
            albumPage.pause().stop().destroy();
        }
        PhoneMediaStore.photos.clear();
        if (indexPage != null) {
            indexPage.get().anrWatchdog.interrupt();
            indexPage.pause().stop().destroy();
        }
    }

    /** On a phone's screen, where the picker's photo once took the whole window and the album page's edit bars stood two. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void createdAlbumTakesPhotosAndGivesOneBack() throws Exception {
        // As the storage's entry does at sign-in: this user's owner id, then the phone's first sync.
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        DbSyncController.getInstance().updateDate();
        await(() -> PreferenceStore.getDefault().getInt("operatorId") != 0 ? Boolean.TRUE : null);
        AddAlbumActivity create = openAddAlbum();
        ((EditText) create.findViewById(R.id.album_name_edit)).setText("Summer");
        create.findViewById(R.id.create_button).performClick();

        JSONObject album = await(() -> session.getNas().listAlbums().isEmpty() ? null : session.getNas().listAlbums().get(0));
        assertEquals("Summer", album.getString("albumName"));
        await(() -> create.isFinishing() ? Boolean.TRUE : null);
        AlbumEntity local = await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao()
            .getAlbumById(album.getLongValue("albumId")));
        NasFile beach = storedPhoto("beach.jpg");
        NasFile dune = storedPhoto("dune.jpg");
        // The first one's picture (a phone's screenshot) on the storage's share, under the name and disk its record gives;
        // the app keeps the share's account.
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        new SambaCredentialStore().setSambaUserName(NasSession.USER);
        new SambaCredentialStore().setSambaPassword(NasSession.PASSWORD);
        session.loadDevices();
        beach.setRealName("beach.jpg");
        beach.setSsdSn(NasStandIn.DISK_SN);
        try (OutputStream out = new FileOutputStream(new File(session.getDataDir(),
            "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR + "/media/beach.jpg"))) {
            Bitmap.createBitmap(48, 104, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        AddToPersonalAlbumActivity.start(create, Arrays.asList(beach, dune));
        AddToPersonalAlbumActivity add = Robolectric.buildActivity(AddToPersonalAlbumActivity.class).setup().get();
        // Once the photo shows, the album's row stands in the window under it; a tap on its cover adds the photo.
        ImageView thumbnail = add.findViewById(R.id.thumbnail_image);
        await(() -> thumbnail.getDrawable() != null ? Boolean.TRUE : null);
        View row = cover(add.getWindow().getDecorView(), "Summer");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(row.isShown() && row.getHeight() > 0 && at[1] + row.getHeight() <= add.getWindow().getDecorView().getHeight());
        row.performClick();

        await(() -> session.getNas().listAlbums().get(0).getJSONArray("fids").size() == 2 ? Boolean.TRUE : null);
        await(() -> add.isFinishing() ? Boolean.TRUE : null);
        await(() -> ShadowToast.showedToast(add.getString(R.string.nas_operate_success)) ? Boolean.TRUE : null);
        // The album's page, opened from its tile on the album tab, counts both once the phone's sync has read the change.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), NasFileManageActivity.class)
            .putExtra(CommonIndexPageActivity.KEY_PAGE_FLAG, CommonIndexPageActivity.ALBUM_TAB_INDEX);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, tab).setup();
        cover(indexPage.get().albumFragment.mBinding.albumList, "Summer").performClick();
        AlbumShowActivity page = Robolectric.buildActivity(AlbumShowActivity.class,
            await(() -> shadowOf(indexPage.get()).getNextStartedActivity())).setup().get();
        TextView count = page.findViewById(R.id.tv_media_count);
        await(() -> "2 photos, 0 videos".contentEquals(count.getText()) ? Boolean.TRUE : null);

        // A finger held on one ticks it; one edit bar shows, the page's own that the photo list hands its bar over to,
        // whole in the window; its More, "Remove from album" and the confirmation take the photo out.
        PhotoBrowseTest.cell(page.imgManageFragment, dune).performLongClick();
        ViewGroup bar = (ViewGroup) page.binding.bottomBar;
        await(() -> bar.isShown() && bar.getHeight() > 0 ? Boolean.TRUE : null);
        assertFalse(page.imgManageFragment.binding.bottomLayout.isShown());
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView button = (TextView) bar.getChildAt(i);
            button.getLocationInWindow(at);
            assertTrue(button.isShown() && button.getLineCount() == 1 && at[1] + button.getHeight() <= page.getWindow().getDecorView().getHeight());
        }
        page.binding.moreBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_from_album).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "1 photos, 0 videos".contentEquals(count.getText()) ? Boolean.TRUE : null);
        assertEquals(Collections.singletonList(beach.getFid()), session.getNas().listAlbums().get(0).getJSONArray("fids"));
        SmbConnectionManager.getInstance().forceCloseConnections();
    }

    /**
     * On a storage that copies (copySrcSupport), another member's photo, opened from a shared album, goes into
     * the user's own album from the full view's More as the user's copy; added again, it makes no second copy.
     */
    @Test
    public void anotherMembersPhotoGoesIntoOnesAlbumAsOneCopy() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        for (String name : new String[] {"Summer", "Family"}) {
            assertTrue(AlbumApi.getInstance().createAlbum(System.currentTimeMillis(), name, "Family".equals(name))
                .blockingGet().isSuccess());
        }
        FileInfo kite = FileManageUtil.buildFolderInfo(FileJobsTest.personalRoot(), "kite.jpg", false);
        kite.setFileType(1);
        kite.setFileSize(2048L);
        kite.setOwnerId(99);
        kite.setShared(1);
        assertTrue(NasSession.addMedia(Collections.singletonList(kite)).isSuccess());
        long fid = session.find("kite.jpg").getLongValue("fid");
        long family = session.getNas().listAlbums().get(1).getLongValue("albumId");
        assertTrue(AssociationManager.getInstance().addAssociationsForAlbum(Collections.singletonList(fid), family)
            .blockingFirst().isSuccess());
        new FavorHelper().refreshMedia();
        NasFile photo = await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
        DbSyncController.getInstance().updateDate();
        AlbumEntity shared = await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getAlbumById(family));
        // The storage's preload asks what the device can do.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isCopyWithAddSupported() ? Boolean.TRUE : null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAlbumShowActivity.start(home, shared);
        ShareAlbumShowActivity albumPage = Robolectric.buildActivity(ShareAlbumShowActivity.class,
            shadowOf(home).getNextStartedActivity()).setup().get();
        albumPage.mBinding.albumTab.performClick();
        PhotoBrowseTest.cell(albumPage.mImgFragment, photo).performClick();
        MediaFileShowActivity viewer = Robolectric.buildActivity(MediaFileShowActivity.class,
            await(() -> shadowOf(albumPage).getNextStartedActivity())).setup().get();

        for (int i = 0; i < 2; i++) {
            viewer.binding.moreButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.add_album).performClick();
            AddToPersonalAlbumActivity add = Robolectric.buildActivity(AddToPersonalAlbumActivity.class,
                await(() -> shadowOf(viewer).getNextStartedActivity())).setup().get();
            cover(add.getWindow().getDecorView(), "Summer").performClick();
            // The copy's task group is read every 5 s.
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return add.isFinishing() ? Boolean.TRUE : null;
            });
            // Meanwhile another member backs up a photo: the phone, behind the storage's changes, asks it for the copies.
            assertTrue(NasSession.addMedia(Collections.singletonList(kite)).isSuccess());
        }

        JSONArray inAlbum = session.getNas().listAlbums().get(0).getJSONArray("fids");
        assertEquals(1, inAlbum.size());
        List<JSONObject> copies = session.getNas().listFiles().stream().filter(f -> f.getLongValue("copySrcId") == fid)
            .collect(Collectors.toList());
        assertEquals(1, copies.size());
        assertEquals(inAlbum.getLongValue(0), copies.get(0).getLongValue("fid"));
        assertEquals(AccountManager.getInstance().getOwnerId(), copies.get(0).getIntValue("ownerId"));
    }

    /**
     * On a phone's screen, the album's Add lists the phone's photos; a finger on a photo's full-view mark opens it,
     * one at the cell's centre ticks it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPhonePhotoToAddOpensFromItsFullViewMark() throws Exception {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        assertTrue(AlbumApi.getInstance().createAlbum(System.currentTimeMillis(), "Summer", false).blockingGet().isSuccess());
        long albumId = session.getNas().listAlbums().get(0).getLongValue("albumId");
        DbSyncController.getInstance().updateDate();
        await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getAlbumById(albumId));
        // A photo of the phone's camera, read once all-files access is granted.
        PhoneMediaStore.photos.clear();
        File photo = phone.newFile("IMG_1.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhoneMediaStore.photos.add(photo);
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
            AppOpsManager.MODE_ALLOWED);
        LocalMediaRepository media = LocalMediaRepository.getInstance();
        await(() -> {
            if (media.getLocalMediaLiveData().getValue() != null && media.getLocalMediaLiveData().getValue().containsKey(photo.getPath())) {
                return Boolean.TRUE;
            }
            media.scheduleUpdate(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return null;
        });

        // The album's page from its tile on the album tab; its Add (the bar's menu) opens the phone's photos.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), NasFileManageActivity.class)
            .putExtra(CommonIndexPageActivity.KEY_PAGE_FLAG, CommonIndexPageActivity.ALBUM_TAB_INDEX);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, tab).setup();
        cover(indexPage.get().albumFragment.mBinding.albumList, "Summer").performClick();
        albumPage = Robolectric.buildActivity(AlbumShowActivity.class,
            await(() -> shadowOf(indexPage.get()).getNextStartedActivity())).setup();
        AlbumShowActivity page = albumPage.get();
        page.binding.toolbar.showOverflowMenu();
        ListView menu = await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.getContentView() instanceof ListView ? (ListView) popup.getContentView() : null;
        });
        int add = 0;
        while (menu.getAdapter().getItemId(add) != R.id.action_add && add + 1 < menu.getAdapter().getCount()) {
            add++;
        }
        menu.performItemClick(menu.getAdapter().getView(add, null, menu), add, menu.getAdapter().getItemId(add));
        uploadPage = Robolectric.buildActivity(UploadPersonalFileActivity.class,
            await(() -> shadowOf(page).getNextStartedActivity())).setup();
        UploadPersonalFileActivity upload = uploadPage.get();

        RecyclerView photos = upload.findViewById(R.id.rv_backup);
        // Once the photo shows in its cell, a finger on the cell's full-view mark opens it (again, should the page have
        // read the phone's photos anew under the finger, as it does on a new day or language).
        Intent opened = await(() -> {
            RecyclerView.ViewHolder cell = photos.findViewHolderForAdapterPosition(0);
            Drawable picture = cell == null ? null : ((ImageView) cell.itemView.findViewById(R.id.photo_icon)).getDrawable();
            if (picture == null || picture == ThumbnailLoadUtil.DEFAULT_DRAWABLE) {
                return null;
            }
            PhotoBrowseTest.press(cell.itemView.findViewById(R.id.iv_full_view), 50, false);
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(upload).getNextStartedActivity();
        });
        assertEquals(UploadConfirmActivity.class.getName(), opened.getComponent().getClassName());
        // A finger at the cell's centre, clear of the mark, ticks it.
        PhotoBrowseTest.press(photos.findViewHolderForAdapterPosition(0).itemView, 50, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 selected", ((TextView) upload.findViewById(R.id.tv_select_count)).getText().toString());
    }

    @Test
    public void anUntouchedOrBlankAlbumNameCannotBeCreated() throws InterruptedException {
        AddAlbumActivity create = openAddAlbum();
        // Create tapped before a name is typed does nothing: no request, no "Operation failed".
        PhotoBrowseTest.press(create.findViewById(R.id.create_button), 50, false);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // (A connection notice of the storage may come from work outside this test.)
        assertTrue(session.getNas().listAlbums().isEmpty());
        assertFalse(RuntimeEnvironment.getApplication().getString(R.string.nas_operate_failed)
            .equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) create.findViewById(R.id.album_name_edit)).setText("Summer");
        ((EditText) create.findViewById(R.id.album_name_edit)).setText("   ");

        assertFalse(create.findViewById(R.id.create_button).isEnabled());
        assertEquals(View.VISIBLE, create.findViewById(R.id.name_tip_text).getVisibility());
        assertTrue(session.getNas().listAlbums().isEmpty());
    }

    @Test
    public void anAlbumDeletedOnTheStorageMeanwhileIsNotFilled() {
        AddAlbumActivity create = openAddAlbum();
        ((EditText) create.findViewById(R.id.album_name_edit)).setText("Winter");
        create.findViewById(R.id.create_button).performClick();
        long albumId = await(() -> session.getNas().listAlbums().isEmpty() ? null : session.getNas().listAlbums().get(0))
            .getLongValue("albumId");
        AlbumEntity local = await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getAlbumById(albumId));
        NasFile photo = storedPhoto("snow.jpg");
        // Another phone of the family deletes the album.
        assertTrue(AlbumApi.getInstance().deleteAlbum(albumId).blockingGet().isSuccess());

        AddToPersonalAlbumActivity.start(create, Collections.singletonList(photo));
        AddToPersonalAlbumActivity add = Robolectric.buildActivity(AddToPersonalAlbumActivity.class).setup().get();
        add.onAlbumClick(local);

        await(() -> RuntimeEnvironment.getApplication().getString(R.string.target_album_deleted)
            .equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getAlbumById(albumId) == null ? Boolean.TRUE : null);
        assertTrue(session.getNas().listAlbums().isEmpty());
    }

    /** Both add-to-album screens, made anew as when the phone turns, open again. */
    @Test
    public void addToAlbumScreensMadeAnewOpenAgain() {
        Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
        List<NasFile> files = Collections.singletonList(storedPhoto("kite.jpg"));
        AddToPersonalAlbumActivity.start(photos, files);
        assertFalse(Robolectric.buildActivity(AddToPersonalAlbumActivity.class, shadowOf(photos).getNextStartedActivity())
            .setup().recreate().get().isFinishing());
        MediaAddToAlbumActivity.start(photos, true, files);
        assertFalse(Robolectric.buildActivity(MediaAddToAlbumActivity.class, shadowOf(photos).getNextStartedActivity())
            .setup().recreate().get().isFinishing());
    }

    /** The add-to-album screen made anew as when the phone turns still counts the photo it was opened for. */
    @Test
    public void addToAlbumScreenMadeAnewKeepsItsPhoto() {
        Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
        MediaAddToAlbumActivity.start(photos, true, Collections.singletonList(storedPhoto("kite.jpg")));
        MediaAddToAlbumActivity add = Robolectric.buildActivity(MediaAddToAlbumActivity.class,
            shadowOf(photos).getNextStartedActivity()).setup().recreate().get();

        assertEquals(String.format(Locale.ENGLISH, add.getString(R.string.selected_file_count), 1),
            add.binding.selectedCountText.getText().toString());
    }

    /** An album tapped while the storage is offline: its tip shows and the loading circle goes away. */
    @Test
    public void anAlbumTappedWhileTheStorageIsOfflineLeavesNoLoadingCircle() {
        Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
        MediaAddToAlbumActivity.start(photos, true, Collections.singletonList(storedPhoto("kite.jpg")));
        MediaAddToAlbumActivity add = Robolectric.buildActivity(MediaAddToAlbumActivity.class,
            shadowOf(photos).getNextStartedActivity()).setup().get();
        ModuleServiceImpl.setStatus(4);
        try {
            add.albumAdapter.clickListener.onAlbumClick(new AlbumEntity("Summer"));
            assertFalse(add.loadingDialog.isShowing());
        } finally {
            ModuleServiceImpl.setStatus(0);
        }
    }

    /** Re-read with as many albums, one of them now a personal one: the album tab's rows lose it. */
    @Test
    public void anAlbumTurnedPersonalLeavesTheAlbumRows() {
        AlbumEntity summer = new AlbumEntity("Summer");
        AlbumEntity baby = new AlbumEntity("Baby");
        PersonalAlbumAdapter adapter = new PersonalAlbumAdapter(null, Arrays.asList(summer, new AlbumEntity("Winter")), null);
        ConcatAdapter rows = new ConcatAdapter(adapter);
        baby.setAlbumType(1);

        adapter.refreshAlbums(Arrays.asList(summer, baby));

        assertEquals(1, rows.getItemCount());
    }

    /** The cover of the album's row (a picker's or the album tab's) under root, once it is laid out. */
    private static View cover(View root, String album) {
        return await(() -> {
            TextView name = AiAlbumsTest.findText(root, R.id.album_name, album);
            return name == null ? null : ((View) name.getParent()).findViewById(R.id.photo_album);
        });
    }

    private static AddAlbumActivity openAddAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlbumActivity.class)
            .putExtra("albumType", 0).putExtra(AddAlbumActivity.JUMP_UPLOAD, false);
        return Robolectric.buildActivity(AddAlbumActivity.class, intent).setup().get();
    }

    /**
     * A photo kept on the storage and read into the phone's media list, as the full sync does.
     */
    private NasFile storedPhoto(String name) {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo photo = FileManageUtil.buildFolderInfo(root, name, false);
        photo.setFileType(1);
        photo.setFileSize(2048L);
        assertTrue(NasSession.addMedia(Collections.singletonList(photo)).isSuccess());
        long fid = session.find(name).getLongValue("fid");
        new FavorHelper().refreshMedia();
        return await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
    }
}
