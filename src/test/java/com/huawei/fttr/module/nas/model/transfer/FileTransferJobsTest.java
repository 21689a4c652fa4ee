package com.huawei.fttr.module.nas.model.transfer;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.ui.share.SelectUploadLocationActivity;
import com.huawei.fttr.module.nas.ui.share.UploadFileActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;
import com.huawei.fttr.module.nas.viewmodel.user.UserAccountViewModel;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.LocalizedDateUtil;
import unnamed.DbTaskScheduler;
import unnamed.DeviceInfoModel;
import unnamed.FileManageRepo;
import unnamed.MediaUploadRepo;
import unnamed.SambaCredentialStore;
import unnamed.SizeFormatter;
import unnamed.ShareConnectionInfo;
import unnamed.SmbConnectionManager;
import unnamed.TransferClient;
import unnamed.TransferTaskDispatcher;

/**
 * Upload and download of a file, and upload of a photo with its thumbnail, through the transfer
 * queue and the device's SMB2 shares, against the storage stand-in and its file service: the item's
 * progress is kept in the transfer table, and the transfer centre's row shows when it ran.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferJobsTest {
    @Rule
    public NasSession session = new NasSession();

    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        session.getNas().startFileService(NasSmbStandIn.DEFAULT_PORT);
        // The share account the gateway reports, as the app keeps it after asking.
        SambaCredentialStore samba = new SambaCredentialStore();
        samba.setSambaUserName(NasSession.USER);
        samba.setSambaPassword(NasSession.PASSWORD);
        // The disks and their addresses, as the network receiver fetches them.
        DeviceInfoModel.getInstance().lastDeviceInfo = null;
        session.loadDevices();
        // What the main storage screen starts once it shows its first page.
        TransferClient.getInstance().resumeAll();
        // A storage screen of an earlier test (the photo page starts the scheduler) leaves the
        // scheduler's executors running; a periodic add that failed once its storage was gone is not
        // run again, and startScheduledTasks keeps running executors: start them afresh, with no
        // media records queued for an earlier storage.
        DbTaskScheduler.getInstance().shutdownExecutors();
        MediaOpModel.getInstance().pendingAddQueue.clear();
        DbTaskScheduler.getInstance().startScheduledTasks();
        await(() -> TransferTaskDispatcher.getInstance().transferEnabled ? Boolean.TRUE : null);
    }

    @After
    public void stop() {
        TransferTaskDispatcher.getInstance().destroy();
        DbTaskScheduler.getInstance().shutdownExecutors();
        NasSession.closeSmbConnections();
        SmbConnectionManager.getInstance().reconnectAttempts.set(0);
    }

    @Test
    public void uploadPutsTheFileOnTheShareAndInTheListing() throws Exception {
        byte[] content = "minutes of the meeting\n".getBytes(StandardCharsets.UTF_8);
        File local = phone.newFile("minutes.txt");
        Files.write(local.toPath(), content);
        FileInfo picked = new FileInfo();
        picked.setFileName("minutes.txt");
        picked.setOriginPath(local.getPath());
        picked.setFileSize(content.length);
        picked.setModifyTime(local.lastModified());
        List<NasFile> selected = Collections.singletonList(picked);
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileManageUtil.createFolderChecked(root, "Meetings");
        long folder = await(() -> session.find("Meetings")).getLongValue("fid");

        assertEquals(NasStandIn.DISK_SN, MediaUploadRepo.getInstance().getUploadInfos(selected).blockingGet());
        TransferClient.getInstance().uploadToDirectory(selected, folder, false, true);

        JSONObject listed = await(() -> session.find("minutes.txt"));
        assertEquals(content.length, listed.getLongValue("fileSize"));
        assertEquals(folder, listed.getLongValue("parentId"));
        File stored = new File(session.getDataDir(),
            "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR + "/file/" + listed.getString("realName"));
        assertArrayEquals(content, Files.readAllBytes(stored.toPath()));
        // the row is there from the start; it reads done (4) once the upload has ended
        Transfer item = awaitTransfer(2, 4);
        assertEquals(40, item.progress);
    }

    /** With nothing yet in My files, the upload screen's location picker still offers the shared files. */
    @Test
    public void theUploadLocationPickerOffersTheSharedFilesWhenMyFilesIsEmpty() {
        Activity files = Robolectric.buildActivity(Activity.class).setup().get();
        // The Files tab's add button, then "local file", then the upload location.
        FileManageUtil.getInstance().showUploadDialog(files, false, new FileInfo(-1, 0, ""), "", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.local_file).performClick();
        UploadFileActivity upload = Robolectric.buildActivity(UploadFileActivity.class,
            shadowOf(files).getNextStartedActivity()).setup().get();
        upload.binding.llUploadLocation.performClick();
        SelectUploadLocationActivity picker = Robolectric.buildActivity(SelectUploadLocationActivity.class,
            shadowOf(upload).getNextStartedActivity()).setup().get();

        await(() -> GatewayScreenWait.findText(picker.binding.rvFiles, picker.getString(R.string.shared_file)));
    }

    @Test
    public void photoUploadPutsTheImageAndItsThumbnailOnTheShares() throws Exception {
        File local = phone.newFile("beach.jpg");
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(local)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        NasFile picked = new NasFile(local.getPath());
        picked.setFileName("beach.jpg");
        picked.setFileType(1);
        picked.setFileSize(local.length());
        picked.setModifyTime(local.lastModified());
        List<NasFile> selected = Collections.singletonList(picked);

        assertEquals(NasStandIn.DISK_SN, MediaUploadRepo.getInstance().getUploadInfos(selected).blockingGet());
        TransferClient.getInstance().uploadToDirectory(selected, 0L, false, false);

        JSONObject listed = await(() -> session.find("beach.jpg"));
        assertEquals(1, listed.getIntValue("fileType"));
        assertEquals(local.getPath(), listed.getString("originPath"));
        File shares = new File(session.getDataDir(), "shares");
        String realName = listed.getString("realName");
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(
            new File(shares, NasSession.USER + "/" + NasStandIn.DISK_DIR + "/media/" + realName).toPath()));
        List<String> thumbnails = new ArrayList<>(Arrays.asList(
            new File(shares, NasSmbStandIn.PUBLIC_SHARE + "/" + NasStandIn.DISK_DIR + "/thumbs").list()));
        // the device's own, made from the photo it recorded, and the one the app uploaded
        assertTrue(thumbnails.remove(realName.substring(0, realName.lastIndexOf('.')) + ".jpg"));
        assertEquals(1, thumbnails.size());
        assertTrue(realName.startsWith("beach_" + thumbnails.get(0).substring(0, thumbnails.get(0).lastIndexOf('.'))));
        awaitTransfer(2, 4);
    }

    @Test
    public void downloadWritesTheSharedBytesToTheChosenFolder() throws Exception {
        byte[] content = new byte[200000];
        new Random(7).nextBytes(content);
        FileInfo onDevice = deviceFile("photo-archive.bin", "photo-archive_1.bin", content.length);
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR
            + "/file/photo-archive_1.bin").toPath(), content);
        File target = phone.newFolder("Download");
        onDevice.originPath = target.getPath();

        TransferClient.getInstance().downloadItems(Collections.singletonList(onDevice), true);

        Transfer item = awaitTransfer(1, 4);
        File saved = new File(target, "photo-archive.bin");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getPath(), item.localPath);
        assertFalse(new File(saved.getPath() + ".temp").exists());
    }

    @Test
    public void transferCentreRowShowsWhenTheDownloadRan() throws Exception {
        FileInfo onDevice = deviceFile("report.pdf", "report_1.pdf", 2048);
        Files.write(new File(session.getDataDir(), "shares/" + NasSession.USER + "/" + NasStandIn.DISK_DIR
            + "/file/report_1.pdf").toPath(), new byte[2048]);
        onDevice.originPath = phone.newFolder("Download").getPath();
        long started = System.currentTimeMillis();

        TransferClient.getInstance().downloadItems(Collections.singletonList(onDevice), true);
        awaitTransfer(1, 4);

        String size = "-" + SizeFormatter.formatFileSize(2048);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferCenterActivity.class)
            .putExtra("itemIndex", TransferCenterActivity.TAB_DOWNLOAD);
        View page = Robolectric.buildActivity(TransferCenterActivity.class, intent).setup().get().getWindow().getDecorView();
        await(() -> GatewayScreenWait.findText(page, LocalizedDateUtil.formatDateMinute(started) + size) != null
            || GatewayScreenWait.findText(page, LocalizedDateUtil.formatDateMinute(System.currentTimeMillis()) + size) != null
            ? Boolean.TRUE : null);
    }

    @Test
    public void aWaitingDownloadThatIsPausedStaysPaused() {
        TransferTaskDispatcher dispatcher = TransferTaskDispatcher.getInstance();
        // with the transfer switch off the download waits in the queue, not yet running; the switch
        // waits for the start's own switch-on, whose queue reload would drop the item put below
        dispatcher.setTransferEnabled(false);
        TransItem waiting = new TransItem();
        waiting.setId("waiting-download");
        waiting.setTaskType(1);
        waiting.setStatus(1);
        waiting.fileName = "holiday.mp4";
        dispatcher.downloadQueue.put(waiting.getId(), waiting);

        dispatcher.pauseTask(waiting);

        assertEquals(2, waiting.getStatus());
    }

    @Test
    public void downloadOfAFileMissingOnTheShareFailsWithItsReason() {
        FileInfo onDevice = deviceFile("lost.txt", "lost_1.txt", 10);
        onDevice.originPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();

        TransferClient.getInstance().downloadItems(Collections.singletonList(onDevice), true);

        Transfer item = awaitTransfer(1, 3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remote_file_not_exist), item.reason);
    }

    @Test
    public void aShareIsNotReachedWithAWrongPassword() {
        new SambaCredentialStore().setSambaPassword("not-the-password");

        ShareConnectionInfo share = new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(NasStandIn.DISK_SN),
            true, false);

        assertNull(SmbConnectionManager.getInstance().getOrConnectShare(share));
    }

    @Test
    public void theShareAccountIsAskedFromTheGatewayWhenNoneIsKept() throws Exception {
        // no account kept yet: the storage asks the gateway (through the cloud, logged in remotely)
        new SambaCredentialStore().setSambaUserName("");
        HomeGatewayStandIn gateway = new HomeGatewayStandIn().setStorageAccount(NasSession.USER, NasSession.PASSWORD)
            .start(0);
        CloudPlatformStandIn cloud = new CloudPlatformStandIn(gateway).start(CloudPlatformStandIn.DEFAULT_PORT);
        try {
            cloud.addAccount("alice", "s3cret!");
            cloud.addFamily("alice", gateway.getMac(), "Home");
            ModuleFactory.getSDKService().trustServerCertificate(
                new HwCertificate(new X509Certificate[] {cloud.getCertificate()}, "127.0.0.1"));
            List<Object> answer = new ArrayList<>();
            LoginParam param = new LoginParam();
            param.setAccount("alice");
            param.setPassword("s3cret!");
            ModuleFactory.getSDKService().login(param, new Callback<LoginInfo>() {
                @Override
                public void handle(LoginInfo info) {
                    answer.add(info);
                }

                @Override
                public void exception(ActionException e) {
                    answer.add(e);
                }
            });
            assertTrue(String.valueOf(await(() -> answer.isEmpty() ? null : answer.get(0))),
                answer.get(0) instanceof LoginInfo);
            AppSharedPreferences.setString("SERVERIP", "127.0.0.1");
            AppSharedPreferences.setString("mac", gateway.getMac());
            UserAccountViewModel accounts = new UserAccountViewModel();
            List<UserAccountEntity> got = new ArrayList<>();
            accounts.getAccountLiveData().observeForever(got::add);

            accounts.refresh();

            UserAccountEntity account = await(() -> got.isEmpty() ? null : got.get(0));
            assertEquals(NasSession.USER, account.getSmbUserName());
            assertEquals(NasSession.PASSWORD, new SambaCredentialStore().getSambaPassword());
            assertTrue(gateway.getReceivedCommands().contains("GET_SSD_USER_INFO"));
            ShareConnectionInfo share = new ShareConnectionInfo(
                DeviceInfoModel.getInstance().getSsdIp(NasStandIn.DISK_SN), true, false);
            assertNotNull(SmbConnectionManager.getInstance().getOrConnectShare(share));
        } finally {
            cloud.stop();
            gateway.stop();
        }
    }

    /**
     * A file the device keeps (its record added as the app adds records), synced into the local
     * database the way the file list syncs a folder.
     */
    private static FileInfo deviceFile(String name, String realName, long size) {
        FileInfo record = new FileInfo();
        record.setFileName(name);
        record.setRealName(realName);
        record.setFileSize(size);
        record.setFileType(3);
        record.setSsdSn(NasStandIn.DISK_SN);
        record.setParentId(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        JSONObject added = JSON.parseArray(
            FileManageRepo.getInstance().addFilesSync(Collections.singletonList(record)).data).getJSONObject(0);
        long fid = added.getLongValue("createId");
        new FileViewModel().syncFileListByParent(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        return await(() -> NasModule.getInstance().getAppDatabase().fileInfoDao().getFileInfoByFid(fid));
    }

    /**
     * The row of the one transfer of that type in the transfer table, or null.
     */
    /** The transfer row of that task type once it reads that status. */
    private static Transfer awaitTransfer(int taskType, int status) {
        return await(() -> {
            Transfer row = transfer(taskType);
            return row != null && row.status == status ? row : null;
        });
    }

    private static Transfer transfer(int taskType) {
        try (Cursor row = NasModule.getInstance().getAppDatabase().query(new SimpleSQLiteQuery(
            "select status, progress, localPath, errorReason from TransItem where taskType = ?", new Object[] {taskType}))) {
            return row.moveToFirst() ? new Transfer(row.getInt(0), row.getInt(1), row.getString(2), row.getString(3)) : null;
        }
    }

    private static final class Transfer {
        final int status;

        final int progress;

        final String localPath;

        final String reason;

        Transfer(int status, int progress, String localPath, String reason) {
            this.status = status;
            this.progress = progress;
            this.localPath = localPath;
            this.reason = reason;
        }
    }
}
