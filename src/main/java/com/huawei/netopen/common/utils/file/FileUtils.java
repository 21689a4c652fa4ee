/*
 * Copies plugin zip archives bundled in the app's assets into plugin directories, unpacks them,
 * and keeps plugin data in shared preferences or in a one-shot file in an app-specific directory.
 * presetPlugin first calls refreshLocalZipValue, which clears the "presetPlugin" flag and every
 * per-plugin flag in localPluginList whenever the app's version code grows. presetPlugin and
 * unZipPlugin then extract only while their flag is false and set it afterwards, so each archive
 * is unpacked once per app version. copyUnzipFile does the work for both: asset to temporary zip,
 * zip to folder, then deletes the zip. getFileContent reads and deletes the one-shot file, falling
 * back to the value saveContentToFile stored under "plugin_data".
 */
package com.huawei.netopen.common.utils.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import unnamed.FileStreams;
import unnamed.PluginManager;
import unnamed.ZipUtils;

/**
 * 文件工具类
 */
public final class FileUtils {
    private static final String APP_HOME_DIR = "files";

    private static final String TAG = "FileUtils";

    /** 插件 ap安装模块 */
    private static final String AP_INSTALL_FILENAME = "apinstall";

    private static final String TOPO_FILENAME = "topo";

    private static final String KNOWLEDGE_FILENAME = "knowledge";

    private static final String NET_WORK_SETUP = "netWorkSetup";

    /** 插件 网络健康检测模块 */
    private static final String ONT_HEALTH_REPORT = "ontHealthReport";

    /** 插件 AP无线设置模块 */
    private static final String AP_WIFI_SETTING = "apWifiSetting";

    private static final String EAI_TUNNEL = "eaiTunnel";

    /** 插件 物联网生态模块 */
    private static final String IOT_BOX = "iotBox";

    /** 插件 报价模块 */
    private static final String QUOTE_FILENAME = "quote";

    /** 插件 Wi-Fi设置v2模块 */
    private static final String WIFI_SETTING_V2 = "wifiSettingv2";

    /** 插件 Wi-Fi体验模拟模块 */
    private static final String WIFI_SIMULATION = "wifiSimulation";

    /** 插件 apSearch模块 */
    private static final String AP_SEARCH_FILENAME = "apsearch";

    private static final String VIP_EXPERIEANCE = "vipExperience";

    public static final String DATA_INVENTORY = "dataInventory";

    private static final String VOICE_DIAGNOSIS = "voiceDiagnosis";

    /** 插件 copilotAI模块 */
    private static final String COPILOTAI = "copilotai";

    private static final String GUEST_WIFI = "guestWiFi";

    private static final String PARENT_CONTROL = "parentControl";

    private static final String PLUGIN = "plugin";

    private static final String PLUGIN_DATA_SP_NAME = "plugin_data";

    public static final String FILE_NAME = "wifiTestData.json";

    public static final String FILE_ROAM_TEST_NAME = "wifiRoamTestData.json";

    /**
     * Chunk size in bytes for copying an asset stream to the temporary zip file.
     */
    private static final int BUFFER_MAX_SIZE = 1024;

    /**
     * InputStream.read returns -1 at end of stream, which ends the copy loop.
     */
    private static final int FILE_END = -1;

    /** App包下路径 */
    private static final String PATH = APP_HOME_DIR + File.separator + "pluginsData";

    /**
     * Maps an asset directory name to the preference key that records whether that directory's zip
     * has been extracted for the current app version; unZipPlugin extracts from it and
     * refreshLocalZipValue resets it.
     */
    private static Map<String, String> localPluginList = new HashMap<>();

    static {
        localPluginList.put(AP_INSTALL_FILENAME, "local_zip_apinstall");
        localPluginList.put(TOPO_FILENAME, "local_zip_topo");
        localPluginList.put(KNOWLEDGE_FILENAME, "local_zip_knowledge");
        localPluginList.put(ONT_HEALTH_REPORT, "local_zip_ont_health_report");
        localPluginList.put(AP_WIFI_SETTING, "local_zip_ap_wifi_setting");
        localPluginList.put(EAI_TUNNEL, "local_zip_eai_tunnel");
        localPluginList.put(IOT_BOX, "local_zip_iot_box");
        localPluginList.put(QUOTE_FILENAME, "local_zip_quote");
        localPluginList.put(GUEST_WIFI, "local_zip_guest_wifi");
        localPluginList.put(PARENT_CONTROL, "local_zip_parent_control");
        localPluginList.put(WIFI_SIMULATION, "local_zip_wifiSimulation");
        localPluginList.put(AP_SEARCH_FILENAME, "local_zip_apSearch");
        localPluginList.put(DATA_INVENTORY, "local_zip_dataInventory");
        localPluginList.put(VOICE_DIAGNOSIS, "local_zip_voiceDiagnosis");
        localPluginList.put(WIFI_SETTING_V2, "local_zip_wifiSetting_v2");
        localPluginList.put(NET_WORK_SETUP, "local_zip_networkSetup");
        localPluginList.put(VIP_EXPERIEANCE, "local_zip_experience");
    }

    private FileUtils() {
    }


    /**
     * 从资产目录中读取压缩包数据，解压到文件目录中
     */
    private static void copyUnzipFile(String dirPath, String fileName, String pluginFileName) {
        // fileUrl is where the asset is copied as a temporary zip; assetsFileUrl is the same name
        // inside the given asset folder.
        String fileUrl = dirPath + File.separator + fileName;
        String assetsFileUrl = pluginFileName + File.separator + fileName;
        // The folder name is the text before the first underscore, e.g. "topo_2.zip" unpacks into
        // "topo"; with no underscore after the first character the whole name, extension included,
        // is kept.
        if (fileName.indexOf('_') > 0) {
            fileName = fileName.substring(0, fileName.indexOf('_'));
        }
        File zip = new File(fileUrl);
        File unzip = new File(dirPath + File.separator + fileName);
        // Removes the folder left by an earlier extraction so files from an older archive do not
        // mix with the new ones.
        if (unzip.exists()) {
            FileUtil.deleteFile(unzip);
        }
        try (InputStream in = BaseApplication.getInstance().getAssets().open(assetsFileUrl);
             OutputStream out = FileStreams.openOutputStream(zip.getCanonicalPath())) {
            byte[] byteInfo = new byte[BUFFER_MAX_SIZE];
            if (in == null) {
                Logger.error(TAG, "copyUnzipFile:is == null");
                return;
            }
            int len = in.read(byteInfo);
            while (len != FILE_END) {
                out.write(byteInfo, 0, len);
                len = in.read(byteInfo);
            }
            Logger.info(TAG, "unZip file name:%s", fileName);
            // Extracts into the folder named above; the temporary zip is deleted only after
            // extraction returns without an exception.
            ZipUtils.unzipFolder(fileUrl, dirPath + File.separator + fileName, 50 * 1024 * 1024);
            FileUtil.deleteFile(fileUrl);
        } catch (IOException e) {
            // Errors are only logged, and both callers still set their done flag afterwards, so a
            // failed extraction is not attempted again until the version code rises.
            Logger.error(TAG, "copyUnzipFile Exception");
        }
    }

    /**
     * Returns an empty string when there is no external cache directory; otherwise derives the
     * pluginsData directory and creates it if missing.
     */
    private static String getAppPackageDirectory(Context context) {
        String absolutePackageDirPath = "";
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                Logger.error(TAG, "getAppPackageDirectory external cache dir is null");
                return absolutePackageDirPath;
            }
            String packageRootPath = externalCacheDir.getCanonicalPath();
            if (packageRootPath.contains(File.separator)) {
                // Drops the last path segment, e.g. ".../data/pkg/cache" becomes ".../data/pkg",
                // then appends PATH.
                String firstFilesDir = packageRootPath.substring(0, packageRootPath.lastIndexOf(File.separator));
                absolutePackageDirPath = firstFilesDir + File.separator + PATH;
            }
            File filePath = new File(absolutePackageDirPath);
            if (!filePath.exists()) {
                Logger.info(TAG, "file.getParentFile()->,state: %s", filePath.mkdirs());
            }
        } catch (IOException e) {
            Logger.error(TAG, "getAppPackageDirectory IOException");
        }
        return absolutePackageDirPath;
    }

    /**
     * Returns the file's text once, deleting the file after reading; when the path fails the
     * check, the file is missing or it is empty, the value stored by saveContentToFile is returned
     * instead, and null on an IOException.
     */
    public static String getFileContent(Context context, String fileName) {
        String fileContent = null;
        String pluginPathFile = getPluginFilePath(context, fileName);
        File file = new File(pluginPathFile);
        if (!FileUtil.checkFile(file, false, false)) {
            Logger.error(TAG, "File path is not pass check");
            return AppSharedPreferences.getString(PLUGIN_DATA_SP_NAME, fileName);
        }
        if (!file.exists()) {
            return AppSharedPreferences.getString(PLUGIN_DATA_SP_NAME, fileName);
        }
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream fis = FileStreams.openInputStream(file.getCanonicalPath());
             Scanner localScanner = new Scanner(fis, "UTF-8").useDelimiter("\\A")) {
            if (localScanner.hasNext()) {
                stringBuilder.append(localScanner.next());
            }
            fileContent = TextUtils.isEmpty(stringBuilder.toString()) ? AppSharedPreferences.getString(PLUGIN_DATA_SP_NAME, fileName) : stringBuilder.toString();
            // Deleting the file makes later calls fall back to the shared-preferences value.
            Logger.info(TAG, "fileName delete=%s", file.delete());
        } catch (IOException e) {
            Logger.error(TAG, "getFileContent IOException");
        }
        return fileContent;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            return getFilePathFromUriBelowKitKat(context, uri);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row of the query result, or null when the resolver
     * returns no cursor or the cursor has no rows.
     */
    private static String getFilePathFromUriBelowKitKat(Context context, Uri uri) {
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
        if (c != null) {
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the DATA column; the finally block still closes the cursor.
                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (!c.moveToFirst()) {
                    return null;
                }
                String imagePath = c.getString(columnIndex);
                return imagePath;
            } finally {
                c.close();
            }
        } else {
            return null;
        }
    }

    /**
     * When getAppPackageDirectory yields an empty string, the result is just the separator
     * followed by fileName.
     */
    private static String getPluginFilePath(Context context, String fileName) {
        return getAppPackageDirectory(context) + File.separator + fileName;
    }

    /**
     * True when the directory already exists or mkdirs creates it; false only when creation fails.
     */
    private static boolean isPresetFilePath(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            Logger.error(TAG, "copyPresetPlugin mkdirs filed!");
            return false;
        } else {
            return true;
        }
    }
    /**
     * Must run refreshLocalZipValue first so an app update clears the "presetPlugin" flag before
     * it is checked; after that, every archive under assets/plugin is unpacked into the SDK's
     * default plugin path.
     */
    public static void presetPlugin() {
        refreshLocalZipValue();
        if (AppSharedPreferences.getBoolean("presetPlugin", false)) {
            return;
        }
        // Starts as an empty array so a failed asset listing is handled like an empty folder; list
        // may also return null, which is checked below.
        String[] plugins = new String[0];
        try {
            plugins = BaseApplication.getInstance().getAssets().list("plugin");
        } catch (IOException e) {
            Logger.error(TAG, "copyPresetPlugin Exception");
        }
        if (plugins != null && plugins.length != 0) {
            String dirPath = ModuleFactory.getSDKService().getPluginDefaultPath();
            boolean state = isPresetFilePath(dirPath);
            if (state) {
                for (String pluginFileName : plugins) {
                    copyUnzipFile(dirPath, pluginFileName, PLUGIN);
                }
                // Set only when the target directory is usable, so a failed mkdirs leaves the flag
                // false and the next call tries again.
                AppSharedPreferences.setBoolean("presetPlugin", true);
                Logger.info(TAG, "copyPresetPlugin is succeed!");
            }
        } else {
            Logger.info(TAG, "copyPresetPlugin plugins is empty!");
        }
    }

    /**
     * Compares the installed version code with the stored one, e.g. installed 120 and stored 110
     * stores 120 and resets every extraction flag; an equal or lower version changes nothing.
     */
    private static void refreshLocalZipValue() {
        long versionCode = VersionUtil.getVersionCode();
        long currentVersionCode = AppSharedPreferences.getInt("versionCode", 0);
        if (versionCode > currentVersionCode) {
            AppSharedPreferences.setInt("versionCode", (int) versionCode);
            AppSharedPreferences.setBoolean("presetPlugin", false);
            for (Map.Entry<String, String> entry : localPluginList.entrySet()) {
                AppSharedPreferences.setBoolean(entry.getValue(), false);
            }
        }
    }

    /**
     * Stores the JSON text in the "plugin_data" preferences under fileName, where getFileContent
     * falls back to it; always returns true.
     */
    public static boolean saveContentToFile(Context context, String fileName, JSONObject fileContent) {
        AppSharedPreferences.setString(PLUGIN_DATA_SP_NAME, fileName, fileContent.toString());
        return true;
    }

    /**
     * 解压本地插件
     */
    public static void unZipPlugin() {
        for (Map.Entry<String, String> entry : localPluginList.entrySet()) {
            String[] fileNameList = new String[0];
            try {
                fileNameList = BaseApplication.getInstance().getAssets().list(entry.getKey());
            } catch (IOException e) {
                Logger.error(TAG, "copyPresetPlugin Exception");
            }
            // Only the first name listed in the plugin's asset folder is used, and only if it
            // contains ".zip" and this plugin's flag is still false.
            if (fileNameList != null && fileNameList.length > 0 && fileNameList[0].contains(".zip") && !AppSharedPreferences.getBoolean(entry.getValue(), false)) {
                PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
                // Extracts next to the plugin manager's path, i.e. into its parent directory, e.g.
                // ".../plugins/current" gives ".../plugins".
                String dirPath = pluginManager.getPluginPath().substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator));
                File file = new File(dirPath);
                // A failed mkdirs is only logged; the copy and extraction are still attempted.
                if (!file.exists() && !file.mkdirs()) {
                    Logger.error(TAG, "File is not exist or CopyPresetPlugin mkdirs filed!");
                }
                copyUnzipFile(dirPath, fileNameList[0], entry.getKey());
                // Marks this plugin as extracted for the current version whether or not
                // copyUnzipFile logged an error.
                AppSharedPreferences.setBoolean(entry.getValue(), true);
                Logger.info(TAG, "copyPresetPlugin is succeed!");
            }
        }
    }
}
