package com.huawei.fttr.module.nas;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.Supplier;

import standin.server.NasStandIn;
import unnamed.AccountManager;
import unnamed.AppContextHolder;
import unnamed.DeviceInfoModel;
import unnamed.FileManageRepo;
import unnamed.NasHttpService;
import unnamed.SmbConnectionManager;

/**
 * For the storage tests: the storage stand-in in a temporary folder at the gateway's LAN address,
 * the storage module set up as the app sets it up, and a session logged in as the stand-in's user.
 */
public class NasSession extends ExternalResource {
    public static final String USER = "nasuser";

    public static final String PASSWORD = "secret";

    private final TemporaryFolder folder = new TemporaryFolder();

    private NasStandIn nas;

    private File dataDir;

    @Override
    protected void before() throws Throwable {
        folder.create();
        dataDir = folder.newFolder("nas");
        nas = new NasStandIn(dataDir, USER, PASSWORD, 7).start(NasStandIn.DEFAULT_PORT);
        // The phone's shared storage, which the backup and transfer screens look at.
        ShadowEnvironment.addExternalDir("sdcard");
        Application application = RuntimeEnvironment.getApplication();
        AppContextHolder.init(application);
        HttpConfigurator.setGatewayIp("127.0.0.1");
        if (NasModule.getInstance().getAppDatabase() == null) {
            NasModule.getInstance().init(application);
        }
        NasModule.getInstance().getAppDatabase().clearAllTables();
        HttpConfigurator.getInstance().configure();
        AccountManager.getInstance().logout();
        AccountManager.getInstance().login(new UserAccountEntity(USER, PASSWORD)).blockingGet();
    }

    @Override
    protected void after() {
        nas.stop();
        HttpConfigurator.getInstance().clear();
        folder.delete();
    }

    public NasStandIn getNas() {
        return nas;
    }

    public File getDataDir() {
        return dataDir;
    }

    /**
     * Reads the access points and disks from the device, as the storage's preload screen does.
     */
    public void loadDevices() {
        // (the reply comes on the main thread, which is the test's)
        String[] devices = new String[1];
        NasHttpService.getInstance().getApDeviceInfo().subscribe(info -> devices[0] = info);
        DeviceInfoModel.getInstance().updateDeviceInfo(await(() -> devices[0]));
    }

    /**
     * Adds the records to the storage's media library (mediaAddMlt, as the photo upload adds its own).
     */
    public static BaseResponse addMedia(List<FileInfo> records) {
        return HttpConfigurator.getInstance().newRequest().setCmdType("mediaAddMlt")
            .addParaWithoutOpId(FileManageRepo.getInstance().toFileInfoJsonArray(records)).newAuthCall().executeForBaseResponse();
    }

    /**
     * Lets go of the phone's SMB connections to the storage, so that the next test connects anew.
     */
    public static void closeSmbConnections() {
        SmbConnectionManager.getInstance().forceCloseConnections();
        SmbConnectionManager.getInstance().reset();
        SmbConnectionManager.connectionsByIp.clear();
    }

    /**
     * The stand-in's file or folder of that name, or null.
     */
    public JSONObject find(String name) {
        for (JSONObject file : nas.listFiles()) {
            if (name.equals(file.getString("fileName"))) {
                return file;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the value is there (10 s at most).
     */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        T result = value.get();
        assertNotNull("not reached in time", result);
        return result;
    }
}
