package com.huawei.fttr.module.nas.ui.share;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.filemanage.MediaAddToAlbumActivity;
import com.huawei.fttr.module.nas.ui.photomanage.PhotoBrowseTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import unnamed.FavorHelper;
import unnamed.ShareAlbumViewModel;

/**
 * Sharing a photo with the family: it goes into a shared album, and the album's dynamics show
 * who added what.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDynamicsTest {
    @Rule
    public NasSession session = new NasSession();

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void photoAddedToASharedAlbumShowsInItsDynamics() {
        Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
        ShareAlbumViewModel.getInstance().createAlbum(photos, "Family", true, false);
        JSONObject album = await(() -> session.getNas().listAlbums().isEmpty() ? null : session.getNas().listAlbums().get(0));
        assertEquals(1, album.getIntValue("isShared"));
        AlbumEntity shared = await(() -> NasModule.getInstance().getAppDatabase().getAlbumEntityDao()
            .getAlbumById(album.getLongValue("albumId")));
        NasFile photo = storedPhoto("party.jpg");

        MediaAddToAlbumActivity.start(photos, true, Collections.singletonList(photo));
        MediaAddToAlbumActivity add = Robolectric.buildActivity(MediaAddToAlbumActivity.class,
            shadowOf(photos).getNextStartedActivity()).setup().get();
        add.onAlbumSelected(shared);
        await(() -> session.getNas().listAlbums().get(0).getJSONArray("fids").contains(photo.getFid()) ? Boolean.TRUE : null);

        ShareAlbumShowActivity.start(photos, shared);
        Intent intent = shadowOf(photos).getNextStartedActivity();
        ShareAlbumShowActivity albumPage = Robolectric.buildActivity(ShareAlbumShowActivity.class, intent).setup().get();
        ShareAlbumDynamicsFragment dynamics = albumPage.dynamicsFragment;
        await(() -> dynamics.dynamicsAdapter != null && dynamics.dynamicsAdapter.dynamicsList.size() == 1 ? Boolean.TRUE : null);
        assertEquals(photo.getFid(), dynamics.dynamicsAdapter.dynamicsList.get(0).getPhotoList().get(0).getFid());
        assertEquals(1, dynamics.dynamicsAdapter.dynamicsList.get(0).getOpInfo().getPicCount());
        // On its photos tab a long press on the photo brings the album's edit bar, whole in the window.
        albumPage.mBinding.albumTab.performClick();
        PhotoBrowseTest.cell(albumPage.mImgFragment, photo).performLongClick();
        await(() -> albumPage.mBinding.bottomOperationBar.isShown() ? Boolean.TRUE : null);
        PhotoBrowseTest.assertBarStandsWhole((ViewGroup) albumPage.mBinding.bottomOperationBar);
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
