package com.huawei.fttr.module.nas.ui.setting;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.UserFeedbackCategory;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeleteAllActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeviceManageActivity;
import com.huawei.fttr.module.nas.ui.setting.dualdiskbackup.DualDiskBackupActivity;
import com.huawei.fttr.module.nas.ui.setting.feedback.FeedbackActivity;
import com.huawei.fttr.module.nas.ui.setting.hardwareinfo.HardwareInfoActivity;
import com.huawei.fttr.module.nas.ui.setting.operationlog.OperationLogActivity;
import com.huawei.fttr.module.nas.ui.setting.storageExpansion.StorageExpansionGuideActivity;
import com.huawei.fttr.module.nas.ui.setting.versionupdatelog.VersionUpdateActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeviceInfoModel;
import unnamed.EditionUtil;
import unnamed.ExtendedStringUtils;

/**
 * The storage settings screen, opened from the storage main page's title bar, and the screens it
 * opens: hardware info, version log, dual-disk backup, storage expansion, device management,
 * feedback (kept by the cloud platform stand-in) and
 * about, against the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageSettingsTest {
    @Rule
    public NasSession session = new NasSession();

    private SettingsActivity settings;

    private ActivityController<NasFileManageActivity> indexPage;

    /** The settings open from the storage main page's title bar. */
    @Before
    public void openSettings() {
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        assertTrue(indexPage.get().binding.setFrame.isShown());
        indexPage.get().binding.setFrame.performClick();
        Intent intent = shadowOf(indexPage.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @After
    public void leaveTheIndexPage() {
        indexPage.get().anrWatchdog.interrupt();
        indexPage.pause().stop().destroy();
    }

    @Test
    public void hardwareInfoListsEachOnlineDisk() {
        session.getNas().addDisk("STANDIN-SSD-0002", "Living room");
        session.loadDevices();

        settings.binding.hardwareInfo.performClick();
        HardwareInfoActivity screen = open(HardwareInfoActivity.class);

        await(() -> screen.adapter.getItemCount() == 2 ? Boolean.TRUE : null);
        assertEquals("Living room", screen.adapter.differ.getCurrentList().get(1).hardwareName);
        assertTrue(screen.adapter.differ.getCurrentList().get(1).productName.contains("STANDIN-SSD-0002"));
    }

    @Test
    public void hardwareInfoWithoutOnlineDisksSaysItFailed() {
        DeviceInfoModel.getInstance().deviceInfoList.clear();

        settings.binding.hardwareInfo.performClick();
        HardwareInfoActivity screen = open(HardwareInfoActivity.class);

        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.query_hard_info_failed),
            ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionLogShowsTheReleaseNotes() {
        settings.binding.versionUpdate.performClick();
        VersionUpdateActivity screen = open(VersionUpdateActivity.class);

        ListView list = screen.findViewById(R.id.version_update_list);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aboutShowsThePrivacyStatementPage() {
        settings.binding.about.performClick();

        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(PluginWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("URL").startsWith(SettingsActivity.privacyStatementUrl + "?marketCode="));
    }

    @Test
    public void dualDiskBackupTurnsOnWithTwoDisks() {
        session.getNas().addDisk("STANDIN-SSD-0002", "Living room");
        session.loadDevices();

        settings.binding.dualDiskLayout.performClick();
        DualDiskBackupActivity screen = open(DualDiskBackupActivity.class);
        await(() -> Boolean.FALSE.equals(screen.viewModel.getBackupStatus().getValue()) ? Boolean.TRUE : null);

        screen.binding.dualDiskBackupSwitch.performClick();

        await(() -> session.getNas().listBackups().isEmpty() ? null : Boolean.TRUE);
        assertEquals(1, session.getNas().listBackups().get(0).getIntValue("backUp"));
        await(() -> screen.binding.dualDiskBackupSwitch.isChecked() ? Boolean.TRUE : null);
    }

    @Test
    public void dualDiskBackupNeedsASecondDisk() {
        session.loadDevices();
        DeviceInfoModel.getInstance().deviceInfoList.removeIf(device -> !"Storage".equals(device.getDeviceName()));

        settings.binding.dualDiskLayout.performClick();
        DualDiskBackupActivity screen = open(DualDiskBackupActivity.class);
        screen.binding.dualDiskBackupSwitch.performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nas_dual_disk_backup_one_ssd_error),
            ShadowToast.getTextOfLatestToast());
        assertFalse(screen.binding.dualDiskBackupSwitch.isChecked());
        assertTrue(session.getNas().listBackups().isEmpty());
    }

    /** A one-disk device whose info has no second-slot serial does not stop the disk's name lookup. */
    @Test
    public void diskNameIsFoundPastADeviceWithoutASecondSlot() {
        session.getNas().addDisk("STANDIN-SSD-0002", "Living room");
        session.loadDevices();
        DeviceInfoModel.getInstance().deviceInfoList.forEach(device -> device.setSsdbSn(null));

        assertEquals("Living room", DeviceInfoModel.getInstance().getDeviceName("STANDIN-SSD-0002"));
    }

    /** The access point the device reports as the main one is found as such, by its MAC. */
    @Test
    public void theMainAccessPointIsFoundByItsMac() {
        session.loadDevices();

        assertEquals("MAC: " + ExtendedStringUtils.maskMiddle("02:00:00:00:00:01"),
            DeviceInfoModel.getInstance().getMainDataBaseApNameAndMac());
    }

    @Test
    public void storageExpansionWithoutAnEarlierCopyOpensTheGuide() {
        session.loadDevices();

        settings.binding.storageExpansion.performClick();

        Intent guide = await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(StorageExpansionGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void deviceManagementLeadsToTheLogAndToDeletingAllData() {
        settings.binding.deviceManage.performClick();
        DeviceManageActivity screen = open(DeviceManageActivity.class);

        screen.binding.layoutOperationLog.performClick();
        assertEquals(OperationLogActivity.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.binding.layoutDeleteAll.performClick();
        assertEquals(DeleteAllActivity.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTextAndKept() throws Exception {
        CloudStandIns standIns = CloudStandIns.start();
        try {
            standIns.cloud.addAccount("alice", "s3cret!");
            CloudStandIns.signIn("alice", "s3cret!");
            // the storage's standard edition (the build's in China) offers the feedback
            EditionUtil.setEdition(EditionUtil.STANDARD);
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            settings.binding.feedback.performClick();
            FeedbackActivity screen = open(FeedbackActivity.class);
            screen.binding.nasFeedbackType.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            screen.binding.nasEtContent.setText("Photos load slowly");
            screen.binding.nasBtnSubmit.performClick();

            JSONObject kept = await(() -> standIns.cloud.getFeedbacks("alice").isEmpty() ? null
                : standIns.cloud.getFeedbacks("alice").get(0));
            assertEquals("Photos load slowly", kept.getString("content"));
            assertEquals(UserFeedbackCategory.NETWORK.getValue(), kept.getString("type"));
            await(() -> screen.isFinishing() ? Boolean.TRUE : null);
        } finally {
            EditionUtil.setEdition(-1);
            standIns.stop();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
