/*
 * Reads a single value from a properties file bundled in the app's assets. The one-argument form
 * reads "config.properties". The file is opened and parsed again on every call, and both streams
 * are closed afterwards.
 */
package com.huawei.netopen.common.utils.common;

import android.content.Context;

import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public class PropertyUtil {

    private static final String TAG = "PropertyUtil";

    private PropertyUtil() {
    }

    public static String getPropertiesValue(Context mContext, String key) {
        return getPropertiesValue(mContext, key, "config.properties");
    }

    public static String getPropertiesValue(Context mContext, String key, String file) {
        String value = "";
        try (InputStream inputStream = mContext.getAssets().open(file);
             BufferedReader bufferedReader = new BufferedReader(
                     new InputStreamReader(inputStream, Charset.defaultCharset()))) {
            Properties props = new Properties();
            props.load(bufferedReader);
            // Properties.getProperty returns null for a missing key, so callers can get null here,
            // but "" when the file cannot be opened or read.
            value = props.getProperty(key);
        } catch (IOException e) {
            Logger.debug(TAG, "getProperties value");
        }
        return value;
    }
}
