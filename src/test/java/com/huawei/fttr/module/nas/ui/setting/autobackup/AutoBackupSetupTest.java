package com.huawei.fttr.module.nas.ui.setting.autobackup;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseManageActivity;
import com.huawei.fttr.module.nas.ui.appservice.spacerelease.SpaceReleaseTest.PhoneMediaStore;
import com.huawei.fttr.module.nas.ui.guide.CommonAutoBackupActivity;
import com.huawei.fttr.module.nas.ui.guide.SettingGuideActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import standin.server.NasSmbStandIn;
import unnamed.DbTaskScheduler;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.SambaCredentialStore;
import unnamed.TransferTaskDispatcher;

/**
 * Turning on the automatic backup of the phone's photos in the storage guide, after which the
 * storage's main page backs them up; on the backup settings screen, without access to the phone's
 * files the app asks for it first.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupSetupTest {
    @Rule
    public NasSession session = new NasSession();

    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    private ActivityController<NasFileManageActivity> indexPage;

    @Before
    public void backupOff() {
        PhotoBackupViewModel.setPhotoAutoBackup(false);
        PhotoBackupViewModel.setAlbumAutoBackup(false, "Camera");
        PreferenceStore.getInstance().putBoolean("HAS_OPEN_BGBACKUP_DIALOG", false);
    }

    @After
    public void leaveTheStorage() {
        if (indexPage != null) {
            indexPage.get().anrWatchdog.interrupt();
            indexPage.pause().stop().destroy();
        }
        PhotoBackupViewModel.getInstance().reset();
        // The phone's photos are gone with the test.
        PhoneMediaStore.photos.clear();
        TransferTaskDispatcher.getInstance().destroy();
        DbTaskScheduler.getInstance().shutdownExecutors();
        NasSession.closeSmbConnections();
    }

    @Test
    public void cameraPhotosSwitchedToBackupInTheGuideReachTheStorageAndFreeUpSpaceOffersThem() throws Exception {
        PhoneMediaStore.photos.clear();
        for (String name : new String[] {"IMG_1.jpg", "IMG_2.jpg"}) {
            File photo = phone.newFile(name);
            Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLUE);
            try (OutputStream out = new FileOutputStream(photo)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PhoneMediaStore.photos.add(photo);
        }
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        SambaCredentialStore samba = new SambaCredentialStore();
        samba.setSambaUserName(NasSession.USER);
        samba.setSambaPassword(NasSession.PASSWORD);
        session.loadDevices();
        allowFileAccess(true);
        // The phone is on Wi-Fi, where photos are backed up.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The preload screen's sync; then the storage guide, whose photo backup is on: the user starts it.
        DbSyncController.getInstance().updateDate();
        SettingGuideActivity guide = Robolectric.buildActivity(SettingGuideActivity.class).setup().get();
        guide.findViewById(R.id.complete_button).performClick();
        Intent backupIntent = shadowOf(guide).getNextStartedActivity();
        CommonAutoBackupActivity backup = Robolectric.buildActivity(CommonAutoBackupActivity.class, backupIntent).setup().get();
        assertTrue(backup.backupSwitch.isChecked());
        backup.syncArea.performClick();
        shadowOf(guide).receiveResult(backupIntent, shadowOf(backup).getResultCode(), shadowOf(backup).getResultIntent());
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(NasFileManageActivity.class.getName(), main.getComponent().getClassName());
        indexPage = Robolectric.buildActivity(NasFileManageActivity.class, main).setup();

        // With just the main page open, the photos reach the storage within a minute.
        long minute = System.currentTimeMillis() + 60000;
        for (File photo : PhoneMediaStore.photos) {
            assertEquals(photo.getPath(), stored(photo, minute).getString("originPath"));
        }
        // A photo taken while the storage is open follows at the media poll's next look (30 s).
        File taken = phone.newFile("IMG_3.jpg");
        Files.copy(PhoneMediaStore.photos.get(0).toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PhoneMediaStore.photos.add(taken);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(taken.getPath(), stored(taken, System.currentTimeMillis() + 45000).getString("originPath"));

        // Free up space, from the main page's Settings tab, offers the photos kept on the storage.
        NasFileManageActivity index = indexPage.get();
        index.binding.settingTitle.performClick();
        RecyclerView services = index.appServiceFragment.contentBinding.serviceList;
        await(() -> services.findViewHolderForAdapterPosition(1)).itemView.findViewById(R.id.app_service_item).performClick();
        Intent freeUp = await(() -> shadowOf(index).getNextStartedActivity());
        SpaceReleaseManageActivity release = Robolectric.buildActivity(SpaceReleaseManageActivity.class, freeUp).setup().get();
        await(() -> release.photoCount == 3 ? Boolean.TRUE : null);

        // The backup settings show camera backup on; leaving them shows the background-backup guide's pages once.
        BackupSettingActivity screen = Robolectric.buildActivity(BackupSettingActivity.class).setup().get();
        assertTrue(screen.cameraSwitch.isChecked());
        assertEquals(View.VISIBLE, screen.binding.backupAlbumLayout.getVisibility());
        screen.finish();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pages = ShadowDialog.getLatestDialog();
        assertTrue(pages.isShowing());
        assertTrue(((ViewPager2) pages.findViewById(R.id.viewpager_image)).getAdapter().getItemCount() > 0);
        assertFalse(screen.isFinishing());
        screen.finish();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutFileAccessTheAppAsksForItFirst() {
        allowFileAccess(false);
        BackupSettingActivity screen = Robolectric.buildActivity(BackupSettingActivity.class).setup().get();

        screen.cameraSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertFalse(PhotoBackupViewModel.isPhotoAutoBackupEnabled());
    }

    /** The background backup's permission pages, made anew as when the phone turns, open again. */
    @Test
    public void permissionPagesMadeAnewOpenAgain() {
        assertFalse(Robolectric.buildActivity(BackupPermissionActivity.class).setup().recreate().get().isFinishing());
    }

    /** Runs the main looper a second at a time until the photo is on the storage or the time is up. */
    private JSONObject stored(File photo, long end) throws InterruptedException {
        while (session.find(photo.getName()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        assertNotNull(photo.getName() + " not on the storage", session.find(photo.getName()));
        return session.find(photo.getName());
    }

    private static void allowFileAccess(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(),
            allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
