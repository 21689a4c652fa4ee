package com.huawei.fttr.module.nas.ui.albummanage;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.ImgManageFragment;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.PhotoBrowseTest;
import com.huawei.fttr.module.nas.ui.share.SpecialAlbumsShowActivity;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.FavorHelper;

/**
 * The album tab shows the albums the storage sorts photos into by what it recognised in them
 * (people, places, things), named and counted, beside the special albums (all, videos, favourites);
 * opening one lists its photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AiAlbumsTest {
    @Rule
    public NasSession session = new NasSession();

    private ActivityController<NasFileManageActivity> indexPage;

    @After
    public void leaveTheIndexPage() {
        if (indexPage != null) {
            indexPage.get().anrWatchdog.interrupt();
            indexPage.pause().stop().destroy();
        }
    }

    @Test
    public void aRecognisedPersonHasAnAlbumListingHerPhotos() throws Exception {
        NasFile mum = storedMedia("mum.jpg", 1);
        NasFile party = storedMedia("party.mp4", 2);
        session.getNas().recognize(mum.getFid(), 1, "Mum");
        session.loadDevices();
        // The storage's preload asks what the device can do (OntAbilityModel.checkAbilityAndNotify).
        SearchServiceModel.checkGalleryFeatures();
        await(() -> SearchServiceModel.isGalleryFeatureSupported() ? Boolean.TRUE : null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NasFileManageActivity.class)
            .putExtra(CommonIndexPageActivity.KEY_PAGE_FLAG, CommonIndexPageActivity.ALBUM_TAB_INDEX);
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, intent).setup();
        AlbumFragment albums = indexPage.get().albumFragment;
        // The album tab reads the storage's galleries 10 s after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Its guide shows over the page first; after "Got it" no mask stays over the page.
        String gotIt = RuntimeEnvironment.getApplication().getString(R.string.nas_tip_knowit);
        GatewayScreenWait.findRow(albums.mEmptyView, gotIt).performClick();
        assertNull(GatewayScreenWait.findText(albums.mEmptyView, gotIt));
        assertFalse(indexPage.get().binding.emptyMaskOverly.isShown());

        List<List<AiAlbum>> groups = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return albums.mAiAlbumAdapter.albumGroups == null || albums.mAiAlbumAdapter.albumGroups.isEmpty()
                ? null : albums.mAiAlbumAdapter.albumGroups;
        });
        assertEquals(1, groups.size());
        AiAlbum album = groups.get(0).get(0);
        assertEquals("Mum", album.getAlbumCNName());
        assertEquals(1, album.getCount());
        assertEquals(mum.getFid(), album.getCoverFid());
        // Its tile, in English, shows the name and the count, under its group's title.
        TextView name = null;
        TextView title = null;
        for (int i = 0; i < albums.mAiAlbumAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = albums.mAiAlbumAdapter.createViewHolder(albums.mBinding.aiAlbumList,
                albums.mAiAlbumAdapter.getItemViewType(i));
            albums.mAiAlbumAdapter.bindViewHolder(row, i);
            name = name != null ? name : findText(row.itemView, R.id.album_name, "Mum");
            title = title != null ? title : findText(row.itemView, R.id.head_title, "People");
        }
        assertEquals("1", ((TextView) ((View) name.getParent()).findViewById(R.id.photo_count)).getText().toString());
        assertNotNull(title);

        albums.mAiAlbumAdapter.itemClickListener.onAiAlbumClick(album);
        Intent opened = await(() -> shadowOf(indexPage.get()).getNextStartedActivity());
        assertEquals(SpecialAlbumsShowActivity.class.getName(), opened.getComponent().getClassName());
        SpecialAlbumsShowActivity page = Robolectric.buildActivity(SpecialAlbumsShowActivity.class, opened).setup().get();
        await(() -> contains(page.imgManageFragment, mum.getFid()) ? Boolean.TRUE : null);
        assertFalse(contains(page.imgManageFragment, party.getFid()));
        // A finger held on her photo ticks it, and the top bar counts it.
        PhotoBrowseTest.cell(page.imgManageFragment, mum).performLongClick();
        TextView count = page.findViewById(R.id.tv_select_count);
        await(() -> "1 selected".contentEquals(count.getText()) ? Boolean.TRUE : null);

        // Beside them, the special albums the phone counts by itself: all, videos, favourites.
        AlbumEntity videos = albums.mAdapter.getAlbumList().get(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nas_video), videos.getAlbumName());
        assertEquals(1, videos.getMediaCount());
        albums.openAlbum(videos);
        Intent openedVideos = await(() -> shadowOf(indexPage.get()).getNextStartedActivity());
        SpecialAlbumsShowActivity videoPage = Robolectric.buildActivity(SpecialAlbumsShowActivity.class, openedVideos).setup().get();
        await(() -> contains(videoPage.imgManageFragment, party.getFid()) ? Boolean.TRUE : null);
        assertFalse(contains(videoPage.imgManageFragment, mum.getFid()));
    }

    static TextView findText(View view, int id, String text) {
        if (view instanceof TextView && view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean contains(ImgManageFragment fragment, long fid) {
        return PhotoBrowseTest.positionOf(fragment, fid) != null;
    }

    /**
     * A photo or video kept on the storage and read into the phone's media list, as the full sync does.
     */
    private NasFile storedMedia(String name, int fileType) {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo media = FileManageUtil.buildFolderInfo(root, name, false);
        media.setFileType(fileType);
        media.setFileSize(2048L);
        assertTrue(NasSession.addMedia(Collections.singletonList(media)).isSuccess());
        long fid = session.find(name).getLongValue("fid");
        new FavorHelper().refreshMedia();
        return await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
    }
}
