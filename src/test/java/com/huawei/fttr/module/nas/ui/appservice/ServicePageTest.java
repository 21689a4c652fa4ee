package com.huawei.fttr.module.nas.ui.appservice;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.nasRepo.FileJobsTest;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberDetailActivity;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberManageActivity;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.NetNeighborMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.recyclebin.RecycleBinMainActivity;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseManageActivity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeletePersonalDataActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.MemberStorageAdapter;
import unnamed.FamilyMemberItemBinding;
import unnamed.FileManageRepo;
import unnamed.NasPathProvider;
import unnamed.OntAbilityModel;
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
        AccountManager.getInstance().setOwnerId(0);
    }

    @Test
    public void settingsTabShowsTheUsersSpaceAndOpensEachService() {
        NasFileManageActivity index = openServicesWithA3GbFilm();
        AppServiceFragment services = index.appServiceFragment;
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

    @Test
    public void familyMemberPageListsTheStoragesMembersWithTheirSpace() {
        NasFileManageActivity index = openServicesWithA3GbFilm();

        ActivityController<FamilyMemberManageActivity> members = openMembers(index);
        FamilyMemberManageActivity page = members.get();

        // The storage's one user, the manager, with the film's space (below the header's ring).
        FamilyMemberItemBinding row = memberRow(page, 1);
        assertEquals("1 members", page.binding.memberCountText.getText().toString());
        assertEquals(NasSession.USER, row.memberName.getText().toString());
        assertEquals(ConstUtil.formatSizeAuto(3f), row.usedSpace.getText().toString());
        members.pause().stop().destroy();
    }

    /** A storage newer than the first version offers to clear a former member's files, from the member's page. */
    @Test
    public void aFormerMembersDataIsClearedFromTheirPage() {
        FileInfo old = FileManageUtil.buildFolderInfo(FileJobsTest.personalRoot(), "old.mkv", false);
        old.setFileType(2);
        old.setFileSize(1L << 20);
        old.setOwnerId(99);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(old)).isSuccess());
        NasFileManageActivity index = openServicesWithA3GbFilm();
        // As the storage's preload does: the user's owner id kept as a number, and what the device can do.
        PreferenceStore.putInt(NasPathProvider.getInstance().getMac() + "ownerId", AccountManager.getInstance().getOwnerId());
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isCopySrcSupported() ? Boolean.TRUE : null);
        ActivityController<FamilyMemberManageActivity> members = openMembers(index);

        memberRow(members.get(), 2).getRoot().performClick();
        FamilyMemberDetailActivity detail = Robolectric.buildActivity(FamilyMemberDetailActivity.class,
            await(() -> shadowOf(members.get()).getNextStartedActivity())).setup().get();
        await(() -> detail.binding.clearButton.isShown() ? detail.binding.clearButton : null).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.fttr.module.nas.R.id.nas_positive_btn).performClick();
        DeletePersonalDataActivity deletion = Robolectric.buildActivity(DeletePersonalDataActivity.class,
            await(() -> shadowOf(detail).getNextStartedActivity())).setup().get();

        await(() -> deletion.getString(com.huawei.fttr.module.nas.R.string.delete_personal_success)
            .contentEquals(deletion.binding.tvStatus.getText()) ? Boolean.TRUE : null);
        assertNull(session.find("old.mkv"));
        assertEquals("movie.mkv", session.getNas().listFiles().get(0).getString("fileName"));
        members.pause().stop().destroy();
    }

    /** A device that reports an empty ability object: saving it skips the empty entry instead of failing. */
    @Test
    public void anEmptyAbilityObjectIsSavedWithoutFailing() {
        OntAbilityModel.saveAbilityMap("{}");
    }

    /** The family member page, opened from the Settings tab's first service. */
    private static ActivityController<FamilyMemberManageActivity> openMembers(NasFileManageActivity index) {
        await(() -> index.appServiceFragment.contentBinding.serviceList.findViewHolderForAdapterPosition(0)).itemView
            .findViewById(com.huawei.fttr.module.nas.R.id.app_service_item).performClick();
        Intent next = await(() -> shadowOf(index).getNextStartedActivity());
        return Robolectric.buildActivity(FamilyMemberManageActivity.class, next).setup();
    }

    /** The page's row at that position (the header's ring is at 0), once the members are read. */
    private static FamilyMemberItemBinding memberRow(FamilyMemberManageActivity page, int position) {
        await(() -> page.memberAdapter.members.isEmpty() ? null : Boolean.TRUE);
        page.binding.memberRecyclerView.scrollToPosition(position);
        return ((MemberStorageAdapter.MemberHolder) await(() ->
            page.binding.memberRecyclerView.findViewHolderForAdapterPosition(position))).binding;
    }

    /**
     * The storage keeps a 3 GB film of the user's; its main page opens on the Settings tab, which shows the
     * space the user takes.
     */
    private NasFileManageActivity openServicesWithA3GbFilm() {
        PreferenceStore.getInstance().putString("accountID", ACCOUNT);
        session.getNas().setAccountId(ACCOUNT);
        // As the storage's preload screen does.
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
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
        return index;
    }
}
