/*
 * Static file helpers: checking a path before use, copying through streams or java.nio, creating a
 * file under a "smartHome" folder on external storage, recursive deletion, listing and sizing a
 * directory's direct files, and reading Java properties files into a JSONObject or a single value.
 * Most I/O failures are caught and logged through Logger, after which the method returns false, an
 * empty list, 0 or "", or simply stops. getPropertiesResourceJsonObject lets IOException escape,
 * and getPropertiesResourceString catches it and returns "".
 */
package com.huawei.netopen.common.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import unnamed.FileStreams;

public final class FileUtil {

    public static final String FILE_SCHEME = "file://";

    private static final String TAG = FileUtil.class.getName();

    /**
     * Chunk size in bytes for the stream copy.
     */
    private static final int BUFFER_MAX_SIZE = 1024;

    /**
     * The value InputStream.read returns at end of stream.
     */
    private static final int FILE_END = -1;

    private static final long MAX_FILE_SIZE = 20 * 1024 * 1024;

    private FileUtil() {

    }

    /**
     * Delegates with the size limit switched on.
     */
    public static boolean checkFile(File file, boolean existFlag) {
        return checkFile(file, existFlag, true);
    }

    /**
     * Returns false when existFlag demands an existing file and there is none, when the canonical
     * path contains "..", when regularSize is set and the file is over 50 MiB (52428800 bytes), or
     * when resolving the canonical path throws. A missing file passes when existFlag is false,
     * since File.length reports 0 for it.
     */
    public static boolean checkFile(File file, boolean existFlag, boolean regularSize) {
        if (existFlag && !file.exists()) {
            return false;
        }

        try {
            String canonicalPath = file.getCanonicalPath();
            if (canonicalPath.contains("..")) {
                return false;
            }
            if (regularSize && file.length() > 50 * 1024 * 1024) {
                return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
            return false;
        }

        return true;
    }

    /**
     * Copies srcFile into destFile in 1024-byte chunks. Both streams are closed by
     * try-with-resources even on error. An IOException is only logged, so the caller gets no
     * signal that a copy failed or is partial.
     */
    public static void copyFile(File srcFile, File destFile) {
        try (InputStream in = FileStreams.openInputStream(srcFile.getCanonicalPath());
             OutputStream out = FileStreams.openOutputStream(destFile.getCanonicalPath())) {
            byte[] buffer = new byte[BUFFER_MAX_SIZE];
            int i;
            while ((i = in.read(buffer)) != FILE_END) {
                out.write(buffer, 0, i);
            }
            out.flush();
        } catch (IOException e) {
            Logger.error(TAG, "copy File IOException");
        }
    }

    /**
     * 在build大于等于26 时，调用该方法进行文件拷贝
     *
     * @param srcFile  原始文件
     * @param destFile 拷贝的目标文件
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void copyFileForBuildVersionO(File srcFile, File destFile) {
        // Files.copy with no options throws FileAlreadyExistsException, an IOException, when
        // destFile exists; that case is logged like any other failure.
        try {
            Files.copy(srcFile.toPath(), destFile.toPath());
        } catch (IOException e) {
            Logger.error(TAG, "copyFileForBuildVersionO IOException");
        }
    }

    /**
     * Acts only when external storage is mounted. fileName passes through SecurityUtils.safePath
     * before being joined under the smartHome folder. The folder is created first so createNewFile
     * has a parent, and an existing file is left as it is.
     */
    public static void createFile(String fileName) {
        if (sdCardIsAvailable()) {
            String path = Environment.getExternalStorageDirectory() + File.separator + "smartHome";
            File dirFile = new File(path);
            fileName = SecurityUtils.safePath(fileName);
            File file = new File(path + File.separator + fileName);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger.error(TAG, "Create file occur an IOException");
                }
            }
        }
    }

    /**
     * Deletes a directory tree depth-first. A directory that is empty, or whose listing returns
     * null, returns early and is not deleted itself. Delete results are ignored.
     */
    public static void deleteDirFile(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // Files are removed directly, and subdirectories are recursed into so their contents go
        // before the parent's own delete.
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else {
                deleteDirFile(f);
            }
        }
        file.delete();
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public static void deleteFile(File file) {
        if (null == file) {
            return;
        }
        // A directory is removed only if it is empty after its children are processed; file.list()
        // is read again to check that.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null == files || files.length == 0) {
                file.delete();
            } else {
                for (File childFile : files) {
                    deleteFile(childFile);
                }
                String[] remainFiles = file.list();
                if (null == remainFiles || remainFiles.length == 0) {
                    file.delete();
                }
            }
        }
        // Handles plain files; a directory deleted above no longer exists, so this branch is
        // skipped for it. A failed delete is logged only at info level.
        if (file.exists() && file.isFile()) {
            boolean delete = file.delete();
            if (!delete) {
                Logger.info(TAG, "File delete failed!");
            }
        }
    }

    /**
     * A single non-recursive delete. File.delete returns false for a non-empty directory or a
     * missing path, and an empty path returns false without a call.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.delete();
    }

    /**
     * Collects the canonical paths of regular files directly inside path, without recursing. A
     * file whose canonical path cannot be resolved is skipped. A missing path, or a path that
     * listFiles cannot list (such as a plain file), gives an empty list.
     */
    public static List<String> getAllFiles(String path) {
        List<String> filePaths = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return filePaths;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return filePaths;
        }
        for (File f : files) {
            if (f.isFile()) {
                try {
                    filePaths.add(f.getCanonicalPath());

                } catch (IOException e) {
                    Logger.error(TAG, "IOException");
                }
            }
        }
        return filePaths;
    }

    /**
     * Loads the properties file with the platform default charset and copies each key and string
     * value into a JSONObject. The double cast views the Object key set as String keys, which
     * holds because Properties.load only stores strings.
     */
    public static JSONObject getPropertiesResourceJsonObject(String urlPath) throws IOException {
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(FileStreams.openInputStream(urlPath), Charset.defaultCharset()))) {
            Properties properties = new Properties();

            properties.load(bf);

            Set<Object> keySet = properties.keySet();

            JSONObject params = new JSONObject();

            for (String key : (Set<String>) (Set) keySet) {
                params.put(key, properties.getProperty(key));
            }

            return params;
        }
    }

    /**
     * Returns "" on any read failure, the same value as an unparsed empty result.
     */
    public static String getPropertiesResourceString(String path) {
        try {
            return getPropertiesResourceJsonObject(path).toString();
        } catch (IOException e) {
            Logger.error(TAG, "getPluginResource:", e);
        }
        return "";
    }

    /**
     * Returns "" when the key is absent or reading fails, so a missing key and a key with an empty
     * value look the same to the caller.
     */
    public static String getPropertiesValue(String plugInSshPath, String key) {
        try (Reader reader = FileStreams.openReader(plugInSshPath)) {
            Properties properties = new Properties();
            properties.load(reader);
            if (properties.keySet().contains(key)) {
                return properties.getProperty(key);
            }
        } catch (IOException e) {
            Logger.error(TAG, "parsePluginTitle catch e", e);
        }
        return "";
    }

    /**
     * Sums the length() of direct entries only; the contents of subdirectories are not counted. A
     * missing path or a non-directory gives 0.
     */
    public static long getTotalFileSize(String path) {
        long size = 0L;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return 0L;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return 0L;
        }
        for (File f : files) {
            size += f.length();
        }

        return size;
    }

    /**
     * Stops at the first path that exists; an empty list gives false.
     */
    public static boolean isExistFile(List<String> filePathList) {
        for (String filePath : filePathList) {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * MEDIA_MOUNTED is the state in which external storage is present with read and write access.
     */
    private static boolean sdCardIsAvailable() {
        String status = Environment.getExternalStorageState();
        return StringUtils.equals(Environment.MEDIA_MOUNTED, status);
    }
}
