package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import unnamed.AccountManager;
import unnamed.FileManageRepo;
import unnamed.PreferenceStore;

/**
 * "Delete all data" from device management: the user's space is shown, the typed confirmation
 * starts a format task per online disk on the storage stand-in, and the files are gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAllDataTest {
    @Rule
    public NasSession session = new NasSession();

    private ActivityController<DeleteAllActivity> deleteAll;

    private ActivityController<DeleteDataActivity> deleteData;

    @Before
    public void openDeleteAll() {
        // The platform account signed in on the phone, which the storage's user was made for.
        PreferenceStore.getInstance().putString("accountID", "1000000042");
        session.getNas().setAccountId("1000000042");
        // As the storage's preload screen does.
        AccountManager.getInstance().setOwnerId(AccountManager.getInstance().fetchOwnerId().blockingGet());
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo movie = FileManageUtil.buildFolderInfo(root, "movie.mkv", false);
        movie.setFileType(2);
        movie.setFileSize(3L << 30);
        movie.setOwnerId(AccountManager.getInstance().getUserId());
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(movie)).isSuccess());
        session.loadDevices();

        DeviceManageActivity manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        manage.binding.layoutDeleteAll.performClick();
        deleteAll = Robolectric.buildActivity(DeleteAllActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
    }

    @After
    public void close() {
        if (deleteData != null) {
            deleteData.pause().stop().destroy();
        }
        deleteAll.pause().stop().destroy();
        AccountManager.getInstance().setOwnerId(0);
        PreferenceStore.remove("accountID");
    }

    @Test
    public void typedConfirmationFormatsTheDisk() {
        DeleteAllActivity screen = deleteAll.get();
        String threeGb = ConstUtil.formatSizeAuto(3f);
        await(() -> threeGb.equals(screen.binding.tvPersonalUsage.getText().toString()) ? Boolean.TRUE : null);

        screen.binding.btnDeleteAll.performClick();
        Dialog confirm = await(() -> screen.binding.btnDeleteAll.isEnabled() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) confirm.findViewById(R.id.et_name)).setText(screen.getString(R.string.nas_delete_all));
        confirm.findViewById(R.id.nas_positive_btn).performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeleteDataActivity.class.getName(), intent.getComponent().getClassName());
        deleteData = Robolectric.buildActivity(DeleteDataActivity.class, intent).setup();
        DeleteDataActivity progress = deleteData.get();
        await(() -> progress.isDeleting ? null : Boolean.TRUE);
        assertEquals(progress.getString(R.string.delete_all_success), progress.binding.tvTitle.getText().toString());
        assertTrue(session.getNas().listFiles().isEmpty());
    }

    @Test
    public void aMistypedConfirmationDeletesNothing() {
        DeleteAllActivity screen = deleteAll.get();
        screen.binding.btnDeleteAll.performClick();
        Dialog confirm = await(() -> screen.binding.btnDeleteAll.isEnabled() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) confirm.findViewById(R.id.et_name)).setText("delete");
        confirm.findViewById(R.id.nas_positive_btn).performClick();

        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_delete_warning).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, session.getNas().listFiles().size());
    }
}
