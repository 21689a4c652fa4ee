package com.huawei.fttr.module.nas.ui.setting.autobackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;

/**
 * Turning on the automatic backup of the phone's photos on the backup settings screen; without
 * access to the phone's files the app asks for it first.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupSetupTest {
    @Rule
    public NasSession session = new NasSession();

    @Before
    public void backupOff() {
        PhotoBackupViewModel.setPhotoAutoBackup(false);
        PhotoBackupViewModel.setAlbumAutoBackup(false, "Camera");
        PreferenceStore.getInstance().putBoolean("HAS_OPEN_BGBACKUP_DIALOG", false);
    }

    @Test
    public void photoBackupTurnsOnWithFileAccess() {
        allowFileAccess(true);
        BackupSettingActivity screen = Robolectric.buildActivity(BackupSettingActivity.class).setup().get();

        screen.cameraSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PhotoBackupViewModel.isPhotoAutoBackupEnabled());
        assertEquals(View.VISIBLE, screen.binding.backupAlbumLayout.getVisibility());
        assertTrue(PhotoBackupViewModel.isAlbumAutoBackup("Camera"));

        // Leaving with backup on shows the background-backup guide's pages once; leaving again closes.
        screen.finish();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertTrue(((ViewPager2) guide.findViewById(R.id.viewpager_image)).getAdapter().getItemCount() > 0);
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

    private static void allowFileAccess(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(),
            allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
