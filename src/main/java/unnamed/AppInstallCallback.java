/*
 * Turns download progress events into install results for the caller's callback, and posts every
 * result and error to the main thread. In-progress events forward only the speed. After a
 * successful download, the archive is unzipped into a fresh temporary directory and
 * moveExtractedDir swaps that directory into the plugin's place. Only after the swap is the module
 * marked installed and reported, the store refreshed and the version saved. A failed swap ends in
 * an unzip-failed exception instead.
 */
package unnamed;

import dagger.assisted.Assisted;

import dagger.assisted.AssistedInject;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;

import java.io.File;

/**
 * 安装应用回调适配器，负责解压升级包，并且刷新本地插件缓存。
 */
public class AppInstallCallback implements Callback<DownloadProgress> {

    private static final String TAG = "gy2";

    private final FileTransferManager fileHelper;

    private final Callback<InstallAppResult> callback;

    private final ZipExtractor unzipper;

    private final AppRequestBuilder pluginRegistry;

    private final PluginManager pluginStore;

    private final AppModule appModule;

    private final BaseSharedPreferences preferences;

    @AssistedInject
    public AppInstallCallback(FileTransferManager fileHelper, ZipExtractor unzipper, AppRequestBuilder pluginRegistry,
                              PluginManager pluginStore, BaseSharedPreferences preferences, @Assisted("callback") Callback<InstallAppResult> callback,
                              @Assisted("appModule") AppModule appModule) {
        this.callback = callback;
        this.appModule = appModule;
        this.unzipper = unzipper;
        this.fileHelper = fileHelper;
        this.pluginRegistry = pluginRegistry;
        this.pluginStore = pluginStore;
        this.preferences = preferences;
    }

    /**
     * 把解压后的临时目录移动到目标目录：
     * 1、目标目录不存在时，直接把临时目录重命名为目标目录
     * 2、目标目录存在时，临时目录不存在、不是目录或为空则删除临时目录并返回 false，否则先删除旧的目标目录再重命名
     * 3、重命名失败时记录日志并返回 false
     */
    private boolean moveExtractedDir(String distDir, String tempDir) {
        File dest = new File(distDir);
        File temp = new File(tempDir);
        // 当目标文件存在时
        if (dest.exists()) {
            // 当解压失败时，临时文件不存在或者不是目录时删除临时文件，否则直接删除目标路径，并重命名解压后的路径
            if (!temp.exists() || !temp.isDirectory()) {
                fileHelper.deleteRecursively(temp);
                return false;
            } else {
                // listFiles returns null when the directory cannot be read. That case and an empty
                // directory both mean the unzip produced nothing, so the old install is kept and
                // false is returned.
                File[] list = temp.listFiles();
                if (list == null || list.length <= 0) {
                    fileHelper.deleteRecursively(temp);
                    return false;
                }
                // The old directory is deleted before the rename because renaming onto an existing
                // non-empty directory does not succeed.
                fileHelper.deleteRecursively(dest);
                if (!temp.renameTo(dest)) {
                    SensitiveLogger.errorFormat(TAG, "Rename file error, fileName = %s", temp.getName());
                    return false;
                }
            }
        } else {
            if (!temp.renameTo(dest)) {
                SensitiveLogger.errorFormat(TAG, "Rename file error, fileName = %s", temp.getName());
                return false;
            }
        }
        return true;
    }

    @Override
    public void handle(DownloadProgress data) {
        // A null success flag marks an in-progress event: only the speed is sent, with no finish
        // flag, and nothing is installed.
        if (data.getSuccess() == null) {
            InstallAppResult result = new InstallAppResult();
            result.setSpeed(data.getSpeed());
            new Handler(Looper.getMainLooper()).post(() -> callback.handle(result));
            return;
        }
        if (data.getSuccess()) {
            // For a root R and symbolic name demo, this gives R/demo as the target, R/demo_temp/
            // as the temp directory and R/demo.zip as the archive.
            String distDir = this.pluginStore.getPluginRootPath() + File.separator + this.appModule.getSymbolicName();
            String tempDir = distDir + "_temp" + File.separator;
            File temp = new File(tempDir);
            // Leftovers from an earlier attempt are removed so the new archive is not unpacked on
            // top of them.
            if (this.fileHelper.fileExists(tempDir)) {
                this.fileHelper.deleteRecursively(temp);
            }
            String zipPath = distDir + ".zip";
            this.unzipper.unzip(zipPath, tempDir);
            if (!moveExtractedDir(distDir, tempDir)) {
                new Handler(Looper.getMainLooper()).post(() -> callback.exception(new ActionException("HomeGatewayService.sdk.unzipFailed")));
                return;
            }
            // The flags are set before reportStatus, so reportStatus receives the module already
            // marked installed and not needing an upgrade.
            appModule.setInstallStatus(true);
            appModule.setNeedUpgrade(false);
            this.pluginRegistry.reportStatus(appModule, "install");
            this.pluginStore.refresh();
            preferences.setStringByName(this.pluginStore.getPluginStoreKey(), this.appModule.getSymbolicName(), this.appModule.getPluginVersion());
        }
        // Reached after a successful install, and directly when success is false; either way the
        // result is marked finished.
        InstallAppResult result = new InstallAppResult();
        result.setSuccess(data.getSuccess());
        result.setFinish(true);
        new Handler(Looper.getMainLooper()).post(() -> callback.handle(result));
    }

    @Override
    public void exception(ActionException exception) {
        new Handler(Looper.getMainLooper()).post(() -> callback.exception(exception));
    }
}
