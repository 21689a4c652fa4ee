package com.huawei.fttr.module.nas.ui.appservice;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberManageActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseManageActivity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FileManageRepo;
import unnamed.PreferenceStore;

/**
 * The storage main page's Settings tab: the service page with the space the user's files take on
 * the storage, and its services (family, free up space, network neighbourhood, recycle bin).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePageTest {
    /** The platform account signed in on the phone, which the storage's user was made for. */
    private static final String ACCOUNT = "1000000042";

    @Rule
    public NasSession session = new NasSession();

    private ActivityController<NasFileManageActivity> indexPage;

    @After
    public void leaveTheIndexPage() {
        if (indexPage != null) {
            indexPage.get().anrWatchdog.interrupt();
            indexPage.pause().stop().destroy();
        }
        PreferenceStore.remove("accountID");
    }

    @Test
    public void settingsTabShowsTheUsersSpaceAndOpensEachService() {
        PreferenceStore.getInstance().putString("accountID", ACCOUNT);
        session.getNas().setAccountId(ACCOUNT);
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo movie = FileManageUtil.buildFolderInfo(root, "movie.mkv", false);
        movie.setFileType(2);
        movie.setFileSize(3L << 30);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(movie)).isSuccess());
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity index = indexPage.get();

        index.binding.settingTitle.performClick();

        assertEquals(index.fragments.indexOf(index.appServiceFragment), index.binding.fileViewPager.getCurrentItem());
        AppServiceFragment services = index.appServiceFragment;
        String threeGb = ConstUtil.formatSizeAuto(3f);
        // Used of total, as the storage counts the space for the phone's account.
        await(() -> services.contentBinding.diskCapacity.getText().toString().startsWith(threeGb + " used of ")
            ? Boolean.TRUE : null);
        assertTrue(services.contentBinding.diskCapacity.getText().toString().matches(".* used of [0-9.]+[GT]B"));

        RecyclerView list = services.contentBinding.serviceList;
        List<Class<?>> opened = Arrays.asList(FamilyMemberManageActivity.class, SpaceReleaseManageActivity.class,
            NetNeighborMainActivity.class, RecycleBinMainActivity.class);
        for (int i = 0; i < opened.size(); i++) {
            int position = i;
            await(() -> list.findViewHolderForAdapterPosition(position)).itemView
                .findViewById(com.huawei.fttr.module.nas.R.id.app_service_item).performClick();
            Intent next = await(() -> shadowOf(index).getNextStartedActivity());
            assertEquals(opened.get(i).getName(), next.getComponent().getClassName());
        }
    }
}
