package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileJobsTest;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.PhotoBrowseTest;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.FileManageRepo;
import unnamed.OntAbilityModel;
import unnamed.SambaCredentialStore;

/**
 * The storage shared with the LAN: the neighbour page turns sharing on, the setting page gives it
 * an account, and a computer on the LAN reaches the "neighbor" share of the storage stand-in's file
 * service with that account.
 */
@RunWith(RobolectricTestRunner.class)
public class NetNeighborShareTest {
    private static final String LAN_USER = "lanuser";

    private static final String LAN_PASSWORD = "Lan2026pw";

    @Rule
    public NasSession session = new NasSession();

    private ActivityController<NetNeighborMainActivity> page;

    @Before
    public void start() throws IOException {
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        session.loadDevices();
        Files.write(new File(session.getDataDir(), "shares/public/ssda/file/notes.txt").toPath(),
            "shopping list".getBytes(StandardCharsets.UTF_8));
        page = Robolectric.buildActivity(NetNeighborMainActivity.class).setup();
    }

    @After
    public void close() {
        page.pause().stop().destroy();
    }

    @Test
    public void sharingTurnedOnWithAnAccountIsReachedFromTheLan() throws IOException {
        NetNeighborMainActivity screen = page.get();
        // The page has the share's state once its loading dialog is gone.
        await(() -> screen.loadingDialog.isShowing() ? null : Boolean.TRUE);
        assertFalse(screen.netNeighborSwitch.isChecked());

        screen.netNeighborSwitch.performClick();
        await(() -> screen.settingEntrance.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals("\\\\127.0.0.1" + NetNeighborMainActivity.NEIGHBOR_SUFFIX, screen.shareDirView.getText().toString());

        screen.settingEntrance.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        NetNeighborSettingActivity setting = Robolectric.buildActivity(NetNeighborSettingActivity.class, intent)
            .setup().get();
        setting.accountEdit.setText(LAN_USER);
        setting.passwordEdit.setText(LAN_PASSWORD);
        setting.checkButton.performClick();
        await(() -> setting.isFinishing() ? Boolean.TRUE : null);
        shadowOf(screen).receiveResult(intent, shadowOf(setting).getResultCode(), null);
        assertEquals(LAN_USER, screen.userNameView.getText().toString());

        assertTrue(listFromTheLan(LAN_PASSWORD).contains("notes.txt"));
        assertThrows(SMBRuntimeException.class, () -> listFromTheLan("guessed"));
    }

    @Test
    public void thePhoneBrowsesTheDiskAsANeighbour() throws IOException {
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/holiday.txt").toPath(),
            "tickets".getBytes(StandardCharsets.UTF_8));
        NetNeighborMainActivity screen = turnedOnWithTheShareAccount();

        NetNeighborIndexActivity disk = openTheStorage(screen).get();
        try {
            List<String> names = await(() -> disk.neighborAdapter.getFiles().isEmpty() ? null
                : disk.neighborAdapter.getFiles().stream().map(NasFile::getFileName).collect(Collectors.toList()));
            assertTrue(names.toString(), names.contains("holiday.txt"));
            assertTrue(names.toString(), names.contains(NasStandIn.DISK_DIR));
            // A file put on the disk meanwhile shows once the user pulls the list down.
            Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/receipt.txt").toPath(),
                "paid".getBytes(StandardCharsets.UTF_8));
            pullDown(disk, disk.findViewById(R.id.file_recycler_view));
            names = await(() -> {
                List<String> now = disk.neighborAdapter.getFiles().stream().map(NasFile::getFileName)
                    .collect(Collectors.toList());
                return now.contains("receipt.txt") ? now : null;
            });
            // The file actions are offered only once a long press has picked a file.
            View delete = disk.findViewById(R.id.delete_button);
            assertFalse(delete.isShown());
            RecyclerView rows = disk.findViewById(R.id.file_recycler_view);
            int row = names.indexOf("holiday.txt");
            await(() -> rows.findViewHolderForAdapterPosition(row)).itemView.performLongClick();
            await(() -> delete.isShown() ? Boolean.TRUE : null);
        } finally {
            NasSession.closeSmbConnections();
        }
    }

    @Test
    public void theCacheVideosSwitchTurnedOnIsKeptAndTurnedOffOnceAskedSo() {
        // The storage's preload asks what the device can do; the page opened afterwards offers the cache.
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isAbilityFinished() ? Boolean.TRUE : null);
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(NetNeighborMainActivity.class).setup();
        NetNeighborMainActivity screen = page.get();
        await(() -> screen.videoCacheSwitch.isClickable() ? Boolean.TRUE : null);
        assertTrue(screen.videoCacheLayout.isShown());
        assertFalse(screen.videoCacheSwitch.isChecked());

        screen.videoCacheSwitch.performClick();
        await(() -> screen.videoCacheSwitch.isClickable() ? Boolean.TRUE : null);
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(NetNeighborMainActivity.class).setup();
        NetNeighborMainActivity again = page.get();
        await(() -> again.videoCacheSwitch.isClickable() && again.videoCacheSwitch.isChecked() ? Boolean.TRUE : null);

        // Turning it off asks so; the button that turns it off says so.
        again.videoCacheSwitch.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn off video caching?", shadowOf(question).getTitle().toString());
        Button turnOff = question.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Turn off", turnOff.getText().toString());
        turnOff.performClick();
        await(() -> again.videoCacheSwitch.isClickable() && !again.videoCacheSwitch.isChecked() ? Boolean.TRUE : null);
    }

    /** A file of the Files tab, More, Add to, the storage's ssda folder, Copy: the neighbour page lists it there. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFileAddedToTheNeighbourhoodIsListedThere() throws Exception {
        NetNeighborMainActivity screen = turnedOnWithTheShareAccount();
        FileInfo note = FileManageUtil.buildFolderInfo(FileJobsTest.personalRoot(), "plan.txt", false);
        note.setFileType(3);
        note.setRealName("plan.txt");
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/ssda/file/plan.txt").toPath(),
            "trip".getBytes(StandardCharsets.UTF_8));
        assertTrue(FileManageRepo.getInstance().addFilesSync(Collections.singletonList(note)).isSuccess());
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        OntAbilityModel.getInstance().checkAbilityAndNotify();
        await(() -> OntAbilityModel.getInstance().isAbilityFinished() ? Boolean.TRUE : null);
        ActivityController<NasFileManageActivity> files = Robolectric.buildActivity(NasFileManageActivity.class).setup();
        NasFileManageActivity filesTab = files.get();
        try {
            filesTab.binding.fileTitle.performClick();
            await(() -> FileJobsTest.myFile(filesTab, "plan.txt")).findViewById(R.id.file_menu).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.file_add_to_network).performClick();
            MoveCopyNeighborFileActivity addTo = Robolectric.buildActivity(MoveCopyNeighborFileActivity.class,
                shadowOf(filesTab).getNextStartedActivity()).setup().get();
            await(() -> FileJobsTest.row(addTo.binding.rvFileList, "127.0.0.1(Storage)")).performClick();
            await(() -> FileJobsTest.row(addTo.binding.rvFileList, NasStandIn.DISK_DIR)).performClick();
            await(() -> NasStandIn.DISK_DIR.contentEquals(addTo.binding.tvCurrentFolder.getText()) ? Boolean.TRUE : null);
            addTo.binding.btnConfirm.performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            // The copy is done once its note shows.
            await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tip_des));

            NetNeighborIndexActivity disk = openTheStorage(screen).get();
            await(() -> FileJobsTest.row(disk.findViewById(R.id.file_recycler_view), NasStandIn.DISK_DIR)).performClick();
            await(() -> FileJobsTest.row(disk.findViewById(R.id.file_recycler_view), "plan.txt"));
        } finally {
            filesTab.anrWatchdog.interrupt();
            files.pause().stop().destroy();
            NasSession.closeSmbConnections();
        }
    }

    /** Network neighborhood, the storage, a finger on its ssda folder: its files show, and no Loading dialog stays. */
    @Test
    public void aFolderTappedLeavesNoLoadingDialogOnceListed() throws IOException {
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/ssda/route.txt").toPath(),
            "map".getBytes(StandardCharsets.UTF_8));
        NetNeighborMainActivity screen = turnedOnWithTheShareAccount();

        ActivityController<NetNeighborIndexActivity> disk = openTheStorage(screen);
        try {
            View list = disk.get().findViewById(R.id.file_recycler_view);
            PhotoBrowseTest.press(await(() -> FileJobsTest.row(list, NasStandIn.DISK_DIR)), 50, false);
            await(() -> FileJobsTest.row(list, "route.txt"));
            String loading = screen.getString(R.string.nas_loading);
            // The page shows each of its dialogs twice, so each is listed twice.
            long shown = ShadowDialog.getShownDialogs().stream().distinct().filter(dialog -> dialog.isShowing()
                && GatewayScreenWait.findText(dialog.getWindow().getDecorView(), loading) != null).count();
            assertEquals("Loading dialogs still showing", 0, shown);
        } finally {
            disk.pause().stop().destroy();
            NasSession.closeSmbConnections();
        }
    }

    /**
     * Network neighborhood, the storage, ssda, media, then a finger on the path bar's ssda: ssda is listed under the
     * bar's 127.0.0.1 and ssda, and the back key goes up to 127.0.0.1.
     */
    @Test
    public void aCrumbTappedListsItsFolderAndTheBackKeyGoesUpFromThere() throws IOException {
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/ssda/media/beach.jpg").toPath(),
            "sand".getBytes(StandardCharsets.UTF_8));
        NetNeighborMainActivity screen = turnedOnWithTheShareAccount();

        ActivityController<NetNeighborIndexActivity> disk = openTheStorage(screen);
        try {
            NetNeighborIndexActivity storage = disk.get();
            View list = storage.findViewById(R.id.file_recycler_view);
            PhotoBrowseTest.press(await(() -> FileJobsTest.row(list, NasStandIn.DISK_DIR)), 50, false);
            PhotoBrowseTest.press(await(() -> FileJobsTest.row(list, "media")), 50, false);
            await(() -> FileJobsTest.row(list, "beach.jpg"));

            PhotoBrowseTest.press(FileJobsTest.row(storage.binding.pathRecyclerView, NasStandIn.DISK_DIR), 50, false);
            await(() -> FileJobsTest.row(list, "media"));
            assertEquals(Arrays.asList("127.0.0.1", NasStandIn.DISK_DIR), crumbs(storage));

            View window = storage.getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            await(() -> FileJobsTest.row(list, NasStandIn.DISK_DIR));
            assertEquals(Collections.singletonList("127.0.0.1"), crumbs(storage));
            assertFalse(storage.isFinishing());
        } finally {
            disk.pause().stop().destroy();
            NasSession.closeSmbConnections();
        }
    }

    /** The page once the phone keeps the storage share's account and the neighbourhood is turned on there. */
    private NetNeighborMainActivity turnedOnWithTheShareAccount() {
        SambaCredentialStore samba = new SambaCredentialStore();
        samba.setSambaUserName(NasSession.USER);
        samba.setSambaPassword(NasSession.PASSWORD);
        NetNeighborMainActivity screen = page.get();
        await(() -> screen.loadingDialog.isShowing() ? null : Boolean.TRUE);
        screen.netNeighborSwitch.performClick();
        await(() -> screen.settingEntrance.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        return screen;
    }

    /** The storage's page, opened from the neighbourhood page as its own start does. */
    private static ActivityController<NetNeighborIndexActivity> openTheStorage(NetNeighborMainActivity screen) {
        NetNeighborIndexActivity.start(screen, NasStandIn.DISK_SN);
        return Robolectric.buildActivity(NetNeighborIndexActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
    }

    /** The crumbs the page's path bar reads. */
    private static List<String> crumbs(NetNeighborIndexActivity storage) {
        RecyclerView bar = storage.binding.pathRecyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        return IntStream.range(0, bar.getChildCount()).mapToObj(i -> ((TextView) bar.getChildAt(i)
            .findViewById(R.id.rout_value)).getText().toString()).collect(Collectors.toList());
    }

    /**
     * The user's finger drags the list down from its top and lets go.
     */
    private static void pullDown(Activity screen, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        View window = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 100, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /**
     * What a computer on the LAN lists in the storage's public files through the share.
     */
    private static List<String> listFromTheLan(String password) throws IOException {
        SmbConfig config = SmbConfig.builder().withMultiProtocolNegotiate(true).withSigningRequired(true).build();
        try (SMBClient client = new SMBClient(config);
             Connection connection = client.connect("127.0.0.1", NasSmbStandIn.DEFAULT_PORT);
             Session lan = connection.authenticate(new AuthenticationContext(LAN_USER, password.toCharArray(), ""));
             DiskShare share = (DiskShare) lan.connectShare("neighbor")) {
            return share.list("public\\ssda\\file").stream().map(FileIdBothDirectoryInformation::getFileName)
                .collect(Collectors.toList());
        }
    }
}
