package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

import standin.server.NasStandIn;
import unnamed.FileManageRepo;
import unnamed.SsdCopyRepo;

/**
 * Storage expansion past its guide: the disk in use is copied to a larger one on the storage
 * stand-in, the progress page follows the copy to its end and the switch is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageExpansionTest {
    private static final String TARGET = "STANDIN-SSD-0002";

    @Rule
    public NasSession session = new NasSession();

    @Before
    public void keepAFilm() {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo film = FileManageUtil.buildFolderInfo(root, "film.mkv", false);
        film.setFileType(2);
        film.setFileSize(250L << 20);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(film)).isSuccess());
    }

    @Test
    public void theDiskIsCopiedToALargerOneAndTheSwitchSubmitted() {
        session.getNas().addDisk(TARGET, "Living room", 1L << 30);
        ChooseTargetStorageActivity target = chooseTarget();
        assertEquals(1, target.adapter.getItemCount());
        assertEquals(TARGET, target.adapter.getSelectedItem().getSn());

        target.binding.btnNext.performClick();
        Dialog warning = await(() -> dialogWith(R.id.tv_formatting));
        warning.findViewById(R.id.tv_formatting).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_name)).setText(target.getString(R.string.storage_expansion_confirm_formatting_ssd));
        confirm.findViewById(R.id.nas_positive_btn).performClick();

        StorageExpansionActivity copying = open(target, StorageExpansionActivity.class);
        Intent result = ticking(() -> shadowOf(copying).getNextStartedActivity());
        assertEquals(View.VISIBLE, copying.migrationLayout.getVisibility());
        assertEquals(StorageExpansionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("result", -1));
        assertEquals(250L << 20, result.getLongExtra("copyBytes", 0));

        StorageExpansionResultActivity done = Robolectric.buildActivity(StorageExpansionResultActivity.class, result)
            .setup().get();
        done.binding.submitButton.performClick();
        Intent settings = ticking(() -> shadowOf(done).getNextStartedActivity());
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void noDiskLargerThanTheOneInUseIsOffered() {
        session.getNas().addDisk(TARGET, "Living room", 1);
        ChooseTargetStorageActivity target = chooseTarget();

        assertEquals(0, target.adapter.getItemCount());
        assertEquals(View.VISIBLE, target.binding.btnRefresh.getVisibility());
        assertEquals(target.getString(R.string.storage_expansion_worn_null), target.devStatusText.getText().toString());
    }

    @Test
    public void aCopyUnderWayIsFollowedAgainFromTheSettings() {
        session.getNas().addDisk(TARGET, "Living room", 1L << 30);
        session.loadDevices();
        assertTrue(SsdCopyRepo.getInstance().startCopyFast(NasStandIn.DISK_SN, TARGET).blockingGet().isSuccess());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.binding.storageExpansion.performClick();

        Intent copying = await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(StorageExpansionActivity.class.getName(), copying.getComponent().getClassName());
        assertTrue(copying.getStringExtra(StorageExpansionActivity.TARGET_SSD_INFO_KEY).contains(TARGET));
    }

    /**
     * From the guide to the target page, with the stand-in's own disk chosen as the source.
     */
    private ChooseTargetStorageActivity chooseTarget() {
        session.loadDevices();
        StorageExpansionGuideActivity guide = Robolectric.buildActivity(StorageExpansionGuideActivity.class).setup().get();
        guide.binding.startStorageExpansionButton.performClick();
        ChooseStorageActivity source = open(guide, ChooseStorageActivity.class);
        await(() -> source.adapter.getItemCount() == 2 ? Boolean.TRUE : null);
        View list = source.binding.rvSsd;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int own = NasStandIn.DISK_SN.equals(source.adapter.ssdList.get(0).getSn()) ? 0 : 1;
        source.binding.rvSsd.findViewHolderForAdapterPosition(own).itemView.performClick();
        assertEquals(NasStandIn.DISK_SN, source.adapter.getSelectedItem().getSn());
        source.binding.btnNext.performClick();
        return open(source, ChooseTargetStorageActivity.class);
    }

    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Like await, with the main looper's clock going on half a second each round, so the pages'
     * polls run.
     */
    private static <T> T ticking(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            result = value.get();
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
