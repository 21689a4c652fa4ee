/*
 * Reports whether an executable su binary exists at either of two fixed system paths. isRooted
 * checks /system/bin/su first, then /system/xbin/su. For each existing file it asks isExecutable,
 * which runs "ls -l" on the path and inspects the owner-execute character of the permission
 * string. Any failure to run or read the command counts as not executable.
 */
package com.huawei.netopen.homenetwork.common.utils;

import unnamed.CallbackLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Root detection helper.
 */
public final class RootUtil {
    private static final String TAG = RootUtil.class.getName();

    private static final String SU_BIN_PATH = "/system/bin/su";

    private static final String SU_XBIN_PATH = "/system/xbin/su";

    /**
     * Default constructor
     */
    private RootUtil() {
    }

    /**
     * Is any executable super user binary installed
     *
     * @return boolean
     */
    public static boolean isRooted() {
        File suBin = new File(SU_BIN_PATH);
        if (suBin.exists() && isExecutable(SU_BIN_PATH)) {
            return true;
        }
        suBin = new File(SU_XBIN_PATH);
        return suBin.exists() && isExecutable(SU_XBIN_PATH);
    }

    /**
     * Checks the permissions printed by "ls -l" to see whether the file is executable.
     *
     * @param path The path to examine
     * @return boolean
     */
    private static boolean isExecutable(String path) {
        boolean success = false;
        Process process = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuffer buff;
            // The listing starts with the file type and the owner permissions, such as
            // "-rwsr-xr-x".
            process = Runtime.getRuntime().exec("ls -l " + path);

            inputStreamReader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);

            int read;
            buff = new StringBuffer();
            while ((read = bufferedReader.read()) != -1) {
                buff.append((char) read);
                // Only four characters are needed, so reading stops there instead of draining the
                // whole listing.
                if (buff.length() >= 4) {
                    break;
                }
            }
            CallbackLogger.debug(TAG, "root result :" + buff.toString());
            // expected buffer contents (ie 777 executable)
            // "-rwsrws rwx"

            if (buff.length() >= 4) {
                // Index 3 is the owner execute slot: "-rwxr-xr-x" gives 'x' and true, and
                // "-rw-r--r--" gives '-' and false. Output shorter than four characters leaves
                // success false.
                char ch = buff.charAt(3);
                success = ((ch == 's') || (ch == 'x'));
            }
        } catch (IOException e) {
            CallbackLogger.error(TAG, "isExecutable", e);
        } finally {
            // Ends the child process even when reading stopped early or an IOException was thrown.
            if (null != process) {
                process.destroy();
            }
            if (null != inputStreamReader) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    CallbackLogger.error(TAG, "isExecutable", e);
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    CallbackLogger.warn(TAG, "IOException");
                }
            }
        }

        return success;
    }
}
