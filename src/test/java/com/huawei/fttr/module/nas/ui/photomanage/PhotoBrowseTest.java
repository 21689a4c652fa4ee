package com.huawei.fttr.module.nas.ui.photomanage;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.paging.LoadState;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.dlna.DLNAService;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileJobsTest;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.albummanage.AddToPersonalAlbumActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.MoveCopyNeighborFileActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.photomanage.screeningmirror.ScreeningMirrorControlActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.search.SearchPhotoShowActivity;
import com.huawei.fttr.module.nas.ui.views.ZoomImgView;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import org.junit.After;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import kotlin.Unit;

import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;

import unnamed.AccountManager;
import unnamed.EventBus;
import unnamed.FavorHelper;
import unnamed.HeaderItem;
import unnamed.NasListItem;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.SambaCredentialStore;

/**
 * The storage's index page lists the photos kept on the storage; tapping one opens it, and from
 * there it is cast to a TV on the LAN; ticked ones are counted, and deleted from the storage.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseTest {
    @Rule
    public NasSession session = new NasSession();

    private ActivityController<NasFileManageActivity> indexPage;

    @After
    public void leaveTheIndexPage() {
        // The index page's watchdog thread and timer would outlive the test.
        if (indexPage != null) {
            indexPage.get().anrWatchdog.interrupt();
            indexPage.pause().stop().destroy();
        }
        AccountManager.getInstance().setOwnerId(0);
    }

    /** The full view's zoomable picture, inflated with a picture set in its layout, shows it. */
    @Test
    public void aZoomablePictureInflatedWithItsSourceShowsIt() {
        ZoomImgView picture = new ZoomImgView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.src, "@android:drawable/ic_delete").build());
        assertTrue(picture.getDrawable() != null);
    }

    /** A tall picture, dragged up slowly (each step shorter than the touch slop), scrolls. */
    @Test
    public void aTallPictureDraggedSlowlyScrolls() {
        ZoomImgView picture = new ZoomImgView(RuntimeEnvironment.getApplication());
        picture.setImageBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888));
        picture.layout(0, 0, 100, 100);
        picture.onGlobalLayout();
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0));
        for (int y = 57; y >= 30; y -= 3) {
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 60 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        assertTrue(values[android.graphics.Matrix.MTRANS_Y] < 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void photoTabListsStoredPhotosAndOpensOne() {
        NasFile photo = storedPhoto("beach.jpg");
        session.loadDevices();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NasFileManageActivity.class)
            .putExtra(CommonIndexPageActivity.KEY_PAGE_FLAG, CommonIndexPageActivity.PHOTO_TAB_INDEX);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, intent).setup();
        NasFileManageActivity index = indexPage.get();

        // Its cell shows the picture's place (before any thumbnail) and no "Video"; the user taps it.
        View cell = cell(index.imgManageFragment, photo);
        View picture = cell.findViewById(R.id.photo);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertFalse(cell.findViewById(R.id.video_file_name).isShown());
        cell.performClick();

        Intent opened = await(() -> shadowOf(index).getNextStartedActivity());
        assertEquals(MediaFileShowActivity.class.getName(), opened.getComponent().getClassName());
        MediaFileShowActivity viewer = Robolectric.buildActivity(MediaFileShowActivity.class, opened).setup().get();
        assertFalse(viewer.isFinishing());
        assertEquals(1, viewer.binding.viewPager.getAdapter().getItemCount());
        assertEquals("beach.jpg", MediaFileShowActivity.stagedNasList.get(viewer.binding.viewPager.getCurrentItem()).getFileName());
        // Its bar stands whole in the window, Favorite's icon above its label.
        await(() -> viewer.binding.favorButton.isShown() && viewer.binding.favorButton.getHeight() > 0 ? Boolean.TRUE : null);
        assertBarStandsWhole((ViewGroup) viewer.binding.bottomLayout);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void photosTickedInThePhotosTabAreCountedAndDeleted() {
        // The storage's user, as its preload screen sets it.
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        NasFile beach = storedPhoto("beach.jpg");
        // Backed up from another phone: no origin path on this one.
        NasFile dunes = storedPhoto("dunes.jpg", null);
        NasFile cliffs = storedPhoto("cliffs.jpg");
        session.loadDevices();
        // Deleting needs access to the phone's files (PermissionActivity), granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
            RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();

        press(cell(index.imgManageFragment, beach), ViewConfiguration.getLongPressTimeout() + 100, false);
        TextView count = index.findViewById(R.id.tv_select_count);
        await(() -> "1 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);
        // A finger on the middle of another photo ticks it; on its corner mark it opens the photo.
        // A long press ends with its lift, held still or moving, so the next tap is not lost.
        press(cell(index.imgManageFragment, dunes), 50, false);
        await(() -> "2 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);
        press(cell(index.imgManageFragment, cliffs), ViewConfiguration.getLongPressTimeout() + 100, true);
        await(() -> "3 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);
        press(cell(index.imgManageFragment, dunes), 50, false);
        await(() -> "2 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);
        press(cell(index.imgManageFragment, dunes).findViewById(R.id.im_view_full_map), 50, false);
        assertEquals(MediaFileShowActivity.class.getName(),
            await(() -> shadowOf(index).getNextStartedActivity()).getComponent().getClassName());
        // All three are shown.
        cell(index.imgManageFragment, cliffs);
        index.findViewById(R.id.iv_select_all).performClick();
        await(() -> "3 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);
        // Only the Photos tab's bar shows, with Delete; the top bar offers cancel and select all.
        await(() -> index.binding.tvDeletePhoto.isShown() && index.binding.tvDeletePhoto.getHeight() > 0 ? Boolean.TRUE : null);
        assertBarStandsWhole(index.binding.bottomBarPhoto);
        for (int id : new int[] {R.id.iv_back, R.id.iv_select_all}) {
            View button = index.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
        assertFalse(index.binding.bottomBarFile.isShown() || index.binding.bottomBarShareFile.isShown());
        index.binding.tvDeletePhoto.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remote_button).performClick();

        await(() -> session.find("beach.jpg").getIntValue("isDeleted") == 1 && session.find("dunes.jpg")
            .getIntValue("isDeleted") == 1 && session.find("cliffs.jpg").getIntValue("isDeleted") == 1 ? Boolean.TRUE : null);
    }

    @Test
    public void photosTabMoreOpensItsSheetAndAddsToAnAlbum() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        NasFile beach = storedPhoto("beach.jpg");
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        press(cell(index.imgManageFragment, beach), ViewConfiguration.getLongPressTimeout() + 100, false);
        await(() -> index.binding.tvMorePhoto.isShown() ? Boolean.TRUE : null);

        // More shows its sheet; the user's own uploaded photo can be added to an album.
        index.binding.tvMorePhoto.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View addAlbum = ShadowDialog.getLatestDialog().findViewById(R.id.add_album);
        assertTrue(addAlbum.isShown() && addAlbum.isEnabled());
        addAlbum.performClick();
        assertEquals(AddToPersonalAlbumActivity.class.getName(),
            await(() -> shadowOf(index).getNextStartedActivity()).getComponent().getClassName());
    }

    /** On a storage newer than the first version, a photo's More offers Add to files: the user's copy in the folder chosen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aPhotoIsAddedToFiles() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        FileManageUtil.createFolderChecked(FileJobsTest.personalRoot(), "Docs");
        long docs = await(() -> session.find("Docs")).getLongValue("fid");
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        await(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().getFileInfoByFid(docs));
        NasFile beach = storedPhoto("beach.jpg");
        session.loadDevices();
        // The storage's preload asks what the device can do.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isAbilityFinished() ? Boolean.TRUE : null);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        cell(index.imgManageFragment, beach).performLongClick();
        await(() -> index.binding.tvMorePhoto.isShown() ? index.binding.tvMorePhoto : null).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.add_to_file).performClick();
        FileCopyMoveActivity copy = Robolectric.buildActivity(FileCopyMoveActivity.class,
            await(() -> shadowOf(index).getNextStartedActivity())).setup().get();
        await(() -> FileJobsTest.row(copy.fragmentList.get(copy.binding.viewPager.getCurrentItem()).getView(), "Docs"))
            .performClick();
        await(() -> "Docs".contentEquals(copy.binding.currentFolderText.getText()) ? Boolean.TRUE : null);
        copy.binding.confirmButton.performClick();

        JSONObject made = await(() -> session.getNas().listFiles().stream().filter(f -> f.getLongValue("copySrcId") == beach.getFid())
            .findFirst().orElse(null));
        assertEquals(docs, made.getLongValue("parentId"));
        assertEquals("beach.jpg", made.getString("fileName"));
        await(() -> copy.isFinishing() ? Boolean.TRUE : null);
    }

    /** Add to network from a photo's More (the neighbourhood turned on): beside the photo's preview its list and OK stay on the screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aPhotoAddedToNetworkReachesTheNeighbourhoodsList() throws IOException {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        File bytes = new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR + "/media/harbour.jpg");
        bytes.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
        FileInfo photo = FileManageUtil.buildFolderInfo(FileJobsTest.personalRoot(), "harbour.jpg", false);
        photo.setFileType(1);
        photo.setRealName("harbour.jpg");
        photo.setSsdSn(NasStandIn.DISK_SN);
        assertTrue(NasSession.addMedia(Collections.singletonList(photo)).isSuccess());
        new FavorHelper().refreshMedia();
        NasFile harbour = await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao()
            .getFileById(session.find("harbour.jpg").getLongValue("fid")));
        // The app keeps the share's account, and the neighbourhood is turned on (Services, Network neighborhood).
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        new SambaCredentialStore().setSambaUserName(NasSession.USER);
        new SambaCredentialStore().setSambaPassword(NasSession.PASSWORD);
        session.loadDevices();
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isDefaultVersion() ? null : Boolean.TRUE);
        ActivityController<NetNeighborMainActivity> neighbour = Robolectric.buildActivity(NetNeighborMainActivity.class).setup();
        await(() -> neighbour.get().loadingDialog.isShowing() ? null : Boolean.TRUE);
        neighbour.get().netNeighborSwitch.performClick();
        await(() -> neighbour.get().settingEntrance.isShown() ? Boolean.TRUE : null);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        cell(index.imgManageFragment, harbour).performLongClick();
        await(() -> index.binding.tvMorePhoto.isShown() ? index.binding.tvMorePhoto : null).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.add_to_network).performClick();
        MoveCopyNeighborFileActivity add = Robolectric.buildActivity(MoveCopyNeighborFileActivity.class,
            await(() -> shadowOf(index).getNextStartedActivity())).setup().get();
        try {
            await(() -> add.binding.ivPreview.getDrawable());
            await(() -> FileJobsTest.row(add.binding.rvFileList, "127.0.0.1(Storage)")).performClick();
            View ok = await(() -> add.binding.btnConfirm.isShown() ? add.binding.btnConfirm : null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ok.getHeight() > 0 && ok.getBottom() <= add.getWindow().getDecorView().getHeight());
        } finally {
            neighbour.pause().stop().destroy();
            NasSession.closeSmbConnections();
        }
    }

    @Test
    public void favouredFromTheEditBarAndTheFullViewAndUnfavouredCountsInMyFavorites() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        NasFile beach = storedPhoto("beach.jpg");
        NasFile dunes = storedPhoto("dunes.jpg");
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        AlbumEntity favourites = await(() -> index.albumFragment.mAdapter.getAlbumList().size() > 2
            ? index.albumFragment.mAdapter.getAlbumList().get(2) : null);
        assertEquals(index.getString(R.string.my_favor), favourites.getAlbumName());

        cell(index.imgManageFragment, beach).performLongClick();
        index.imgManageFragment.favoriteView.performClick();
        await(() -> index.albumFragment.mAdapter.getAlbumList().get(2).getMediaCount() == 1 ? Boolean.TRUE : null);
        MediaFileShowActivity viewer = openInFullView(index, dunes);
        viewer.binding.favorButton.performClick();
        await(() -> index.albumFragment.mAdapter.getAlbumList().get(2).getMediaCount() == 2 ? Boolean.TRUE : null);
        viewer.binding.favorButton.performClick();
        await(() -> index.albumFragment.mAdapter.getAlbumList().get(2).getMediaCount() == 1 ? Boolean.TRUE : null);
        assertEquals(1, session.find("beach.jpg").getIntValue("isFavor"));
        assertEquals(0, session.find("dunes.jpg").getIntValue("isFavor"));
    }

    @Test
    public void aFavouredPhotoKeepsItsPlaceInThePhotosTimeline() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        // 1 May 2024 (noon UTC) and the day after.
        long may1 = 1714564800000L;
        NasFile beach = storedPhoto("beach.jpg", "/sdcard/DCIM/Camera/beach.jpg", may1);
        NasFile dunes = storedPhoto("dunes.jpg", "/sdcard/DCIM/Camera/dunes.jpg", may1 + Duration.ofDays(1).toMillis());
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        cell(index.imgManageFragment, dunes);
        cell(index.imgManageFragment, beach).performLongClick();
        List<String> dates = dates(index.imgManageFragment);
        index.imgManageFragment.favoriteView.performClick();
        await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(beach.getFid()).isFavor ? Boolean.TRUE : null);

        // The media list read again (a photo of 1 May added meanwhile) keeps the days in their order.
        cell(index.imgManageFragment, storedPhoto("cliffs.jpg", "/sdcard/DCIM/Camera/cliffs.jpg", may1));
        assertEquals(dates, dates(index.imgManageFragment));
    }

    /** The date headers of a photo list, in order. */
    private static List<String> dates(ImgManageFragment fragment) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            if (fragment.adapter.peek(i) instanceof HeaderItem) {
                dates.add(((HeaderItem) fragment.adapter.peek(i)).label);
            }
        }
        return dates;
    }

    @Test
    public void aPhotoRenamedFromThePhotosTabAndTheFullViewShowsItsNewNameAtOnce() {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        // 1 May 2024 (noon UTC) and the day after.
        long may1 = 1714564800000L;
        NasFile beach = storedPhoto("beach.jpg", "/sdcard/DCIM/Camera/beach.jpg", may1);
        NasFile dunes = storedPhoto("dunes.jpg", "/sdcard/DCIM/Camera/dunes.jpg", may1 + Duration.ofDays(1).toMillis());
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        cell(index.imgManageFragment, dunes);
        List<String> dates = dates(index.imgManageFragment);

        // The Photos tab's More -> Rename.
        cell(index.imgManageFragment, beach).performLongClick();
        await(() -> index.binding.tvMorePhoto.isShown() ? Boolean.TRUE : null);
        index.binding.tvMorePhoto.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_photo).performClick();
        rename("harbour");
        await(() -> "harbour.jpg".equals(((NasFile) index.imgManageFragment.adapter.peek(positionOf(index.imgManageFragment,
            beach.getFid()))).getFileName()) ? Boolean.TRUE : null);
        assertEquals(index.getString(R.string.rename_success), ShadowToast.getTextOfLatestToast());

        // The full view's More -> Rename, then its Details.
        MediaFileShowActivity viewer = openInFullView(index, beach);
        viewer.binding.moreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_photo).performClick();
        rename("sunset");
        await(() -> "sunset.jpg".equals(MediaFileShowActivity.stagedNasList.get(viewer.binding.viewPager.getCurrentItem())
            .getFileName()) ? Boolean.TRUE : null);
        assertEquals("sunset.jpg", session.find("sunset.jpg").getString("fileName"));
        viewer.binding.moreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.media_detail).performClick();
        String details = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(details, details.contains("sunset.jpg"));

        // The Photos tab opened again (the storage's entry syncs the phone with the storage first) keeps
        // the renamed photo in its day's place.
        index.anrWatchdog.interrupt();
        indexPage.pause().stop().destroy();
        DbSyncController.getInstance().updateDate();
        await(() -> PreferenceStore.getDefault().getInt("operatorId") != 0 ? Boolean.TRUE : null);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        cell(indexPage.get().imgManageFragment, beach);
        cell(indexPage.get().imgManageFragment, dunes);
        assertEquals(dates, dates(indexPage.get().imgManageFragment));
    }

    @Test
    public void aPhotoIsNotRenamedToANameWithABadCharacterOrOneAnotherPhotoHas() throws Exception {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        NasFile beach = storedPhoto("beach.jpg");
        storedPhoto("dunes.jpg");
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();
        cell(index.imgManageFragment, beach).performLongClick();
        await(() -> index.binding.tvMorePhoto.isShown() ? index.binding.tvMorePhoto : null).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_photo).performClick();

        rename("rock^pool");
        assertEquals(index.getString(R.string.nas_feedback_problem_desc_invalid), ShadowToast.getTextOfLatestToast());
        // A moment later (the dialog takes one click a second), a name dunes.jpg has.
        Thread.sleep(1100);
        rename("dunes");
        String taken = index.getString(R.string.repeat_name_tip);
        await(() -> taken.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("beach.jpg", session.find("beach.jpg").getString("fileName"));
    }

    @Test
    public void photoSearchFromThePhotosTabFindsPhotosByNameAndByWhatWasRecognised() throws Exception {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        storedPhoto("harbour_boat.jpg");
        NasFile pier = storedPhoto("pier.jpg");
        storedPhoto("beach.jpg");
        session.getNas().recognize(pier.getFid(), 3, "Harbour");
        session.loadDevices();
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();

        index.imgManageFragment.binding.searchView.performClick();
        SearchMediaFileActivity search = Robolectric.buildActivity(SearchMediaFileActivity.class,
            await(() -> shadowOf(index).getNextStartedActivity())).setup().get();
        search.binding.searchInput.setText("harbour");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> search.resultAdapter.getItemCount() == 2 ? Boolean.TRUE : null);
        assertEquals(Set.of("harbour_boat.jpg", "pier.jpg"),
            search.resultAdapter.items.stream().map(NasFile::getFileName).collect(Collectors.toSet()));
        assertEquals("\"harbour\": 2 results", search.binding.resultTitle.getText().toString());
        // A result's picture is a thumbnail, so both results stand on the screen.
        View second = await(() -> search.binding.resultList.getLayoutManager().findViewByPosition(1));
        View picture = second.findViewById(R.id.file_icon);
        assertTrue(picture.getHeight() > 0 && picture.getHeight() < search.getWindow().getDecorView().getHeight() / 4);
        assertTrue(second.isShown() && second.getBottom() <= search.binding.resultList.getHeight());
        assertNotEquals(search.getString(R.string.nas_operate_failed), ShadowToast.getTextOfLatestToast());

        // More files lists the results on a page of their own, below its title.
        search.binding.moreFilesButton.performClick();
        ActivityController<SearchPhotoShowActivity> more = Robolectric.buildActivity(SearchPhotoShowActivity.class,
            await(() -> shadowOf(search).getNextStartedActivity())).setup();
        SearchPhotoShowActivity page = more.get();
        await(() -> page.photoAdapter.getItemCount() > 0 ? Boolean.TRUE : null);
        View result = page.binding.searchPhotoList.getLayoutManager().findViewByPosition(0);
        assertTrue(result != null && result.isShown() && result.getHeight() > 0);
        more.pause().stop().destroy();
    }

    /** More files of a kind the search found none of (nothing recognised) is an empty list, not a failed load. */
    @Test
    public void moreFilesOfAKindWithNoResultsIsAnEmptyList() throws Exception {
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        storedPhoto("harbour_boat.jpg");
        session.loadDevices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPhotoShowActivity.class)
            .putExtra(SearchPhotoShowActivity.KEY_SEARCH_KEY, "harbour")
            .putExtra(SearchPhotoShowActivity.KEY_USER_ID, AccountManager.getInstance().getUserId())
            .putExtra(SearchPhotoShowActivity.KEY_FILE_KEY, "ocrFiles");
        ActivityController<SearchPhotoShowActivity> more = Robolectric.buildActivity(SearchPhotoShowActivity.class, intent).create();
        // The load's end: the first refresh state after its Loading.
        List<LoadState> refresh = new ArrayList<>();
        more.get().photoAdapter.addLoadStateListener(states -> {
            refresh.add(states.getRefresh());
            return Unit.INSTANCE;
        });
        more.start().resume().visible();
        LoadState done = await(() -> refresh.stream().dropWhile(state -> !(state instanceof LoadState.Loading))
            .filter(state -> !(state instanceof LoadState.Loading)).findFirst().orElse(null));
        assertTrue(String.valueOf(done), done instanceof LoadState.NotLoading);
        assertEquals(0, more.get().photoAdapter.getItemCount());
        more.pause().stop().destroy();
    }

    /** Types the new name into the rename dialog and confirms it. */
    private static void rename(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.nas_positive_btn).performClick();
    }

    /** The photo opened from its cell in the full view. */
    private static MediaFileShowActivity openInFullView(NasFileManageActivity index, NasFile photo) {
        index.imgManageFragment.adapter.onItemClick(await(() -> positionOf(index.imgManageFragment, photo.getFid())), true);
        return Robolectric.buildActivity(MediaFileShowActivity.class, await(() -> shadowOf(index).getNextStartedActivity()))
            .setup().get();
    }

    @Test
    public void aPhotoIsCastToATvOnTheLan() throws Exception {
        NasFile photo = storedPhoto("beach.jpg");
        session.loadDevices();
        // The storage's preload asks what the device can do.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isTvShowSupported() ? Boolean.TRUE : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NasFileManageActivity.class);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, intent).setup();
        NasFileManageActivity index = indexPage.get();
        index.imgManageFragment.adapter.onItemClick(await(() -> positionOf(index.imgManageFragment, photo.getFid())), true);
        MediaFileShowActivity viewer = Robolectric.buildActivity(MediaFileShowActivity.class,
            await(() -> shadowOf(index).getNextStartedActivity())).setup().get();
        // The viewer is the phone's top screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = viewer.getComponentName();
        shadowOf(viewer.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        try (TvOnTheLan tv = new TvOnTheLan("Living room TV")) {
            viewer.binding.tvButton.performClick();
            ListView screens = await(() -> {
                ListView list = viewer.mirrorDialog.getWindow().findViewById(R.id.tv_device_select_items);
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null;
            });
            screens.performItemClick(screens.getAdapter().getView(0, null, screens), 0, 0);

            Intent control = await(() -> shadowOf(viewer).getNextStartedActivity());
            assertEquals(ScreeningMirrorControlActivity.class.getName(), control.getComponent().getClassName());
            await(() -> "PLAYING".equals(tv.state) ? Boolean.TRUE : null);
            // The TV plays the link the storage gave for the photo.
            assertEquals(photo.getFid(), session.getNas().getTvShows().get(tv.uri).getLongValue("fid"));
            // The cast control page shows the TV, the photo and its state, each with a size.
            ScreeningMirrorControlActivity page = Robolectric.buildActivity(ScreeningMirrorControlActivity.class, control)
                .setup().get();
            String playing = page.getString(R.string.nas_screening_mirror_playing);
            await(() -> playing.contentEquals(page.binding.playStatus.getText()) ? Boolean.TRUE : null);
            assertEquals("Living room TV", page.binding.deviceName.getText().toString());
            assertEquals("beach.jpg", page.binding.fileName.getText().toString());
            for (TextView text : new TextView[] {page.binding.deviceName, page.binding.fileName, page.binding.playStatus}) {
                assertTrue(text.getText() + " has no size", text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
            }
            // Opened at a position past its list it has no file; the TV's time tick then does nothing.
            ActivityController<ScreeningMirrorControlActivity> none = Robolectric.buildActivity(ScreeningMirrorControlActivity.class,
                new Intent(control).putExtra(ScreeningMirrorControlActivity.EXTRA_POSITION, 9)).setup();
            EventBus.getInstance().post(EventId.SCREENING_TIME, "00:00:01");
            none.pause().stop().destroy();
            DLNAService.getInstance().stop();
        }
    }

    /**
     * The bar's buttons stand side by side: none drops below its top, out of the window. Their
     * labels share one line and one colour; Favorite's icon (drawn at the top padding) stands
     * inside the bar, off its top edge, and above its label.
     */
    public static void assertBarStandsWhole(ViewGroup bar) {
        // Drawn once, as on the screen: a label given while its page was laid out is set then.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView button = (TextView) bar.getChildAt(i);
            if (button.getVisibility() == View.GONE) {
                continue;
            }
            assertEquals(0, button.getTop());
            assertEquals(((TextView) bar.getChildAt(0)).getBaseline(), button.getBaseline());
            assertEquals(((TextView) bar.getChildAt(0)).getTextColors().getDefaultColor(), button.getTextColors().getDefaultColor());
            Drawable icon = button.getCompoundDrawables()[1];
            assertTrue(icon == null || button.getPaddingTop() > 0 && button.getPaddingTop()
                + icon.getBounds().height() <= button.getBaseline() - button.getLayout().getLineBaseline(0));
        }
    }

    /** The photo's cell in a photo list (the Photos tab's or an album's). */
    public static View cell(ImgManageFragment fragment, NasFile photo) {
        int position = await(() -> positionOf(fragment, photo.getFid()));
        return await(() -> fragment.getRecyclerView().getLayoutManager().findViewByPosition(position));
    }

    /**
     * A finger held on the view's centre for millis (held still, or moving on the spot as a finger
     * does), given to its window, so the view on top there takes it.
     */
    public static void press(View view, long millis, boolean moving) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (moving) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static Integer positionOf(ImgManageFragment fragment, long fid) {
        if (fragment == null || fragment.adapter == null) {
            return null;
        }
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            NasListItem item = fragment.adapter.peek(i);
            if (item instanceof NasFile && ((NasFile) item).getFid() == fid) {
                return i;
            }
        }
        return null;
    }

    /**
     * A photo kept on the storage (backed up from the phone's camera folder) and read into the
     * phone's media list, as the full sync does.
     */
    private NasFile storedPhoto(String name) {
        return storedPhoto(name, "/sdcard/DCIM/Camera/" + name);
    }

    private NasFile storedPhoto(String name, String originPath) {
        return storedPhoto(name, originPath, System.currentTimeMillis());
    }

    /** Taken and uploaded at that time. */
    private NasFile storedPhoto(String name, String originPath, long time) {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo photo = FileManageUtil.buildFolderInfo(root, name, false);
        photo.setFileType(1);
        photo.setFileSize(2048L);
        photo.setOriginPath(originPath);
        photo.setModifyTime(time);
        photo.setUploadTime(time);
        assertTrue(NasSession.addMedia(Collections.singletonList(photo)).isSuccess());
        long fid = session.find(name).getLongValue("fid");
        new FavorHelper().refreshMedia();
        return await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
    }
}
