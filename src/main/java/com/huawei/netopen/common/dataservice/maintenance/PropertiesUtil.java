/*
 * Loads two property sets from the app's assets: config.properties for app-specific values and
 * common_config.properties for shared ones. Lookups are served from them through a lazily created
 * singleton. getInstance builds the object on its first call and the constructor reads both files,
 * so later lookups never touch the assets again.
 */
package com.huawei.netopen.common.dataservice.maintenance;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import unnamed.SensitiveLogger;

/**
 * 读取assets文件夹下面的配置文件信息
 */
public final class PropertiesUtil {
    private static final String TAG = "PropertiesUtil";

    /**
     * Created on the first getInstance call; the synchronized getInstance keeps two threads from
     * loading the files twice.
     */
    private static PropertiesUtil sOurInstance;

    private final Properties appProperties;

    private final Properties commonPro;

    private PropertiesUtil() {
        appProperties = new Properties();
        commonPro = new Properties();
        loadPropertiesData(appProperties, "config.properties");
        loadPropertiesData(commonPro, "common_config.properties");
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public synchronized static PropertiesUtil getInstance() {
        if (null == sOurInstance) {
            sOurInstance = new PropertiesUtil();
        }
        return sOurInstance;
    }

    /**
     * A missing or unreadable file is logged and leaves its Properties empty instead of failing
     * construction; the finally block closes whichever streams were opened, whether or not load
     * succeeded.
     */
    private void loadPropertiesData(Properties dataProperties, String fileName) {
        if (dataProperties == null) {
            return;
        }
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // 读取assets目录下面的配置文件信息
            inputStream = CoreApplication.getInstance().getAssets().open(fileName);
            if (inputStream == null) {
                return;
            }
            // Bytes are decoded with the platform default charset, not the ISO-8859-1 that
            // Properties.load(InputStream) would apply.
            bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, Charset.defaultCharset()));
            // 调用load() 方法字节流
            dataProperties.load(bufferedReader);
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "loadPropertiesData IOException");
        } finally {
            //关闭流
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SensitiveLogger.error(TAG, " closeIoStream failed exception IO");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SensitiveLogger.error(TAG, " closeIoStream failed exception IO");
                }
            }
        }
    }

    /**
     * 读取自定义资源文件
     *
     * @param key 配置文件的key值
     * @return 配置文件的value值
     */
    public String getCustomizePropertiesValue(String key) {
        String value = "";
        // An empty key (as StringUtils.isEmpty judges it) returns an empty string, but a key
        // missing from config.properties returns null from getProperty, so callers see both.
        if (appProperties == null || StringUtils.isEmpty(key)) {
            return value;
        }
        value = appProperties.getProperty(key);
        return value;
    }

    /**
     * 读取公共资源信息
     *
     * @param key 配置文件的key值
     * @return 配置文件的value值
     */
    public String getPropertiesValue(String key) {
        // Same rules as getCustomizePropertiesValue, but looked up in common_config.properties.
        String value = "";
        if (commonPro == null || StringUtils.isEmpty(key)) {
            return value;
        }
        value = commonPro.getProperty(key);
        return value;
    }
}
