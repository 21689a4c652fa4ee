package com.huawei.netopen.homenetwork.login.rootcheck;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * so library for root check
 */
public class RootCheckNative {
    /**
     * native function
     *
     * @param suPath paths handed to the native root check
     * @return result of the native root check
     */
    public native int checkForRoot(String[] suPath);

    /**
     * native function
     *
     * @param verbose whether the native library logs debug messages
     * @return result of the native call
     */
    public native int setLogDebugMessages(boolean verbose);

    /**
     * is library loaded
     *
     * @return libraryLoaded
     */
    public boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    private static final String logTag = "RootCheckNative";

    /**
     * Stays false when the library cannot be loaded. The native methods then throw
     * UnsatisfiedLinkError, so callers check isLibraryLoaded before using them.
     */
    private static boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("toolChecker");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Logger.error(logTag, String.valueOf(e));
        }
    }
}
