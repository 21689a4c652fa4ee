/*
 * Reads device details from two sources: the Hardware line of the CPU info file and Android system
 * properties reached by reflection. Both methods are static, keep no state and return a fallback
 * value instead of throwing when a read fails.
 */
package com.huawei.hms.petalspeed.mobileinfo.utils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import androidx.annotation.Nullable;

/**
 * System property tool
 *
 */
public class SystemTool {
    public static final String DEFAULT_NETWORK_PROP = "ro.telephony.default_network";

    public static final String CPU_INFO_PATH = "/proc/cpuinfo";

    public static final String HARDWARE_KEY = "Hardware";

    public static final String TAG = "SystemTool";

    /**
     * get cpu info
     *
     * @return cpu info
     */
    public static String getCpuInfo() {
        // Stays empty when the file cannot be read or has no matching line, so callers get an
        // empty string rather than null.
        String cpuInfo = "";
        try (BufferedReader reader = new BufferedReader(
            new InputStreamReader(new FileInputStream(CPU_INFO_PATH), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(HARDWARE_KEY)) {
                    // Only the text between the first and second colon is kept, and it is not
                    // trimmed, so "Hardware\t: ABC" yields " ABC". A matching line with no colon
                    // is skipped and the scan goes on.
                    String[] partsOut = line.split(":");
                    if (partsOut.length > 1) {
                        cpuInfo = partsOut[1];
                        break;
                    }
                }
            }
        } catch (IOException e) {
            LogManager.i(TAG, "getCpuInfo: read cpu info failed !!");
        }
        return cpuInfo;
    }

    /**
     * The method is used to obtain the system properties.
     *
     * @param key parameter name.
     * @return value corresponding to a parameter name.
     */
    @Nullable
    public static String getSystemProp(String key) {
        String value = null;
        Method systemProperties;
        try {
            // The class is looked up by name and its static get(String) is invoked with a null
            // receiver. Any lookup or call failure is logged and leaves value null, which the
            // caller must handle.
            systemProperties = Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String.class);
            value = (String) systemProperties.invoke(null, key);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException
            | ClassNotFoundException e) {
            LogManager.w(TAG, "get prop fail");
        }
        return value;
    }
}
