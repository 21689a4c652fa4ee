package com.huawei.fttr.module.nas.ui.videoplay;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.videoplay.smbservice.SmbService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;
import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.CertificationUtil;
import unnamed.FavorHelper;
import unnamed.MediaItemViewHolder;
import unnamed.SambaCredentialStore;
import unnamed.SmbConnectionManager;

/**
 * A video kept on the storage, opened full-screen, plays through the player's local stream of the
 * storage's share.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    @Rule
    public NasSession session = new NasSession();

    private ActivityController<VideoPlayActivity> player;

    private SmbService service;

    @After
    public void stop() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        if (service != null) {
            // The player's unbinding, which Robolectric does not pass on: stops the local stream.
            service.onUnbind(null);
        }
        SmbConnectionManager.getInstance().forceCloseConnections();
    }

    @Test
    public void aStoredVideoPlaysFromTheShareThroughTheLocalStream() throws Exception {
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        SambaCredentialStore samba = new SambaCredentialStore();
        samba.setSambaUserName(NasSession.USER);
        samba.setSambaPassword(NasSession.PASSWORD);
        session.loadDevices();
        // The storage's preload makes the player's certificate (LoadingViewModel).
        CertificationUtil.generateCertificate();
        byte[] content = new byte[100000];
        new Random(3).nextBytes(content);
        NasFile video = storedVideo("party.mp4", "party_1.mp4", content);
        Application app = RuntimeEnvironment.getApplication();

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MediaFileShowActivity.start(list, 0, true, Collections.singletonList(video));
        MediaFileShowActivity viewer = Robolectric.buildActivity(MediaFileShowActivity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView pages = (RecyclerView) viewer.binding.viewPager.getChildAt(0);
        MediaItemViewHolder page = await(() -> (MediaItemViewHolder) pages.findViewHolderForAdapterPosition(0));
        page.playButton.performClick();
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric binds no service by itself: the player's stream service, made for this video.
        service = Robolectric.buildService(SmbService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmbService.class),
            service.onBind(new Intent().putExtra(VideoPlayActivity.VIDEO_INFO_KEY, video)));
        player = Robolectric.buildActivity(VideoPlayActivity.class, opened).setup();
        VideoPlayActivity activity = player.get();

        await(() -> activity.player);
        assertEquals("https://127.0.0.1:" + service.getPort() + "/nas/smb/party_1.mp4", activity.videoUrl);
        assertEquals(Uri.parse(activity.videoUrl), activity.player.getCurrentMediaItem().localConfiguration.uri);
        // What the player reads there: the video's bytes from the share, for the token only.
        Request request = new Request.Builder().url(activity.videoUrl).header("accessToken", service.getAccessToken()).build();
        try (Response response = activity.createHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
            assertArrayEquals(content, response.body().bytes());
        }
    }

    /**
     * A video the storage keeps on its share, read into the phone's media list as the full sync does.
     */
    private NasFile storedVideo(String name, String realName, byte[] content) throws Exception {
        FileInfo record = new FileInfo();
        record.setFileName(name);
        record.setRealName(realName);
        record.setFileSize(content.length);
        record.setFileType(2);
        record.setSsdSn(NasStandIn.DISK_SN);
        record.setParentId(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        assertTrue(NasSession.addMedia(Collections.singletonList(record)).isSuccess());
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR
            + "/media/" + realName).toPath(), content);
        long fid = session.find(name).getLongValue("fid");
        new FavorHelper().refreshMedia();
        return await(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(fid));
    }
}
