/*
 * Builds a key-to-string map for translating model text. getResourceMap loads a base properties
 * file, derives a locale file name from a language code, and overlays that file's entries on the
 * base ones. Language codes without their own branch fall back to the JVM default locale's
 * language and then to English. Spanish and Myanmar choose their file by the country of the cached
 * SDK locale. Files are decoded as UTF-8 with line breaks stripped from values, a file that cannot
 * be opened contributes nothing, and getResString maps a key through the result.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class ResourceParser {
    
    /**
     * Tag passed to Logger for file and read errors.
     */
    private static final String className = ResourceParser.class.getName();
    
    private String resourcePath;
    
    /**
     * 构造器
     * @param resourcePath 资源文件路径
     */
    public ResourceParser(String resourcePath) {
        this.resourcePath = resourcePath;
    }
    
    /**
     * Keeps the path up to idx and appends a Myanmar file name chosen by the cached locale's
     * country: rMM, compared ignoring case, selects the UMY file, and any other country selects
     * the ZMY file. Example: models/res.properties with idx 10 and country rMM gives
     * models/res_my_UMY.properties.
     */
    private static String appendMyanmarSuffix(String resource, int idx) {
        if ("rMM".equalsIgnoreCase(MobileSDKInitalCache.getInstance()
            .getLocale()
            .getCountry())) {
            return resource.substring(0, idx) + "_my_UMY.properties";
        }
        else {
            return resource.substring(0, idx) + "_my_ZMY.properties";
        }
    }
    
    /**
     * A file that cannot be opened is logged and yields an empty map, so callers can overlay the
     * result without checking it. The stream is closed in finally whether or not reading
     * succeeded.
     */
    private Map<String, String> loadPropertiesMap(String resourcePath) {
        
        Map<String, String> map = new HashMap<String, String>();
        File propertyFile = new File(resourcePath);
        FileInputStream propertyFileStream = null;
        try {
            propertyFileStream = new FileInputStream(propertyFile);
            Properties properties = this.parser(propertyFileStream);
            // Removes every CR and LF anywhere in a value, not only at the ends. Example: a value
            // read as a, CR, LF, b becomes ab.
            Pattern pattern = Pattern.compile("(\r\n|\r|\n|\n\r)");
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                map.put((String)entry.getKey(), pattern.matcher((String)entry.getValue())
                    .replaceAll(""));
            }
        }
        catch (FileNotFoundException e) {
            Logger.error(className, "FileNotFoundException", e);
        }
        finally {
            FileUtil.closeIoStream(propertyFileStream);
        }
        return map;
    }
    
    /**
     * The country check ignores case and accepts both rUS and US; every other country, including
     * an empty one, gets the _es_ES file.
     */
    private static String appendSpanishSuffix(String resource, int idx) {
        if ("rUS".equalsIgnoreCase(MobileSDKInitalCache.getInstance()
            .getLocale()
            .getCountry())|| "US".equalsIgnoreCase(MobileSDKInitalCache.getInstance()
            .getLocale()
            .getCountry())) {
            // 美国使用西班牙语(拉丁美洲)
            return resource.substring(0, idx) + "_es_LA.properties";
        }
        else {
            // 西班牙语(西班牙)
            return resource.substring(0, idx) + "_es_ES.properties";
            
        }
    }
    
    /**
     * 获取资源map
     * @param language 语言
     * @return map 资源map
     */
    public Map<String, String> getResourceMap(String language) {
        
        // Base entries are loaded first, so locale entries put afterwards override any key they
        // share.
        Map<String, String> allMap = this.loadPropertiesMap(this.resourcePath);
        
        String localePath = "";
        // Everything from the first .properties onward is replaced by a suffix, so res.properties
        // becomes for example res_en_US.properties. A path without that extension gets no locale
        // file name.
        int idx = this.resourcePath.indexOf(".properties");
        
        if (idx >= 0) {
            // The language argument must match a code exactly, so zh_CN or ZH misses every branch
            // and falls through to the default-locale lookup below.
            if (!("zh".equals(language))) {
                if (!("en".equals(language))) {
                    if (!("ru".equals(language))) {
                        if (("es".equals(language))) {
                            localePath = appendSpanishSuffix(this.resourcePath, idx);
                            
                        }
                        else if (!("ar".equals(language))) {
                            if (!("de".equals(language))) {
                                if (!("fr".equals(language))) {
                                    if (!("th".equals(language))) {
                                        if (("my".equals(language))) {
                                            localePath = appendMyanmarSuffix(this.resourcePath, idx);
                                        }
                                        else if (("ca".equals(language))) {
                                           // 加泰罗尼亚版本
                                            localePath = this.resourcePath.substring(0, idx)
                                                + "_es_CA.properties";
                                        }
                                        else {
                                            // Unlisted languages use the JVM default locale rather
                                            // than the cached SDK locale, with the same
                                            // language-to-file table, and English is used if that
                                            // language is also unlisted. Example: language pt with
                                            // a JVM default of de loads the _de_DE file.
                                            Locale locale = Locale.getDefault();
                                            if ("zh".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_zh_CN.properties";
                                            }
                                            else if ("en".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_en_US.properties";
                                            }
                                            else if ("ru".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_ru_RU.properties";
                                            }
                                            else if ("es".equals(locale.getLanguage())) {
                                                localePath = appendSpanishSuffix(this.resourcePath,
                                                    idx);
                                            }
                                            else if ("ar".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_ar_LAS.properties";
                                            }
                                            else if ("de".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_de_DE.properties";
                                            }
                                            else if ("fr".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_fr_FR.properties";
                                            }
                                            else if ("th".equals(locale.getLanguage())) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_th_TH.properties";
                                            }
                                            else if ("my".equals(locale.getLanguage())) {
                                                localePath = appendMyanmarSuffix(this.resourcePath, idx);
                                            }
                                            else if (("ca".equals(locale.getLanguage()))) {
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_es_CA.properties";
                                            }
                                            else {
                                                //其他的兜底为en的资源
                                                localePath = this.resourcePath.substring(0, idx)
                                                    + "_en_US.properties";
                                            }
                                        }
                                    }
                                    else {
                                        localePath = this.resourcePath.substring(0, idx)
                                            + "_th_TH.properties";
                                    }
                                }
                                else {
                                    localePath = this.resourcePath.substring(0, idx)
                                        + "_fr_FR.properties";
                                }
                                
                            }
                            else {
                                localePath = this.resourcePath.substring(0, idx)
                                    + "_de_DE.properties";
                            }
                        }
                        else {
                            localePath = this.resourcePath.substring(0, idx) + "_ar_LAS.properties";
                        }
                    }
                    else {
                        localePath = this.resourcePath.substring(0, idx) + "_ru_RU.properties";
                    }
                }
                else {
                    localePath = this.resourcePath.substring(0, idx) + "_en_US.properties";
                }
                
            }
            else {
                localePath = this.resourcePath.substring(0, idx) + "_zh_CN.properties";
            }
        }
        
        // When the locale file is missing, this map is empty and only the base entries are
        // returned.
        Map<String, String> localesMap = this.loadPropertiesMap(localePath);
        for (Map.Entry<String, String> entry : localesMap.entrySet()) {
            allMap.put(entry.getKey(), entry.getValue());
        }
        
        return allMap;
    }
    
    /**
     * Decodes as UTF-8 instead of the ISO-8859-1 that Properties.load(InputStream) would use. On
     * IOException it logs and returns whatever entries were read before the failure. The stream is
     * left open, and loadPropertiesMap closes it.
     */
    public Properties parser(FileInputStream fileInputStream) {
        Properties properties = new Properties();
        try {
            properties.load(new InputStreamReader(fileInputStream, "utf-8"));
        }
        catch (IOException e) {
            Logger.error(className, "IOException", e);
        }
        return properties;
    }
    
    /**
     * 获取当前语言对应的字符串翻译
     * @param resource 资源map
     * @param key 需要翻译的字符串
     * @return String 翻译后的字符串
     */
    public static String getResString(Map<String, String> resource, String key) {
        // A null key gives an empty string, while a null map or a key with no entry gives the key
        // itself. Example: with title.x mapped to Lamp, title.x returns Lamp and title.y returns
        // title.y.
        if (key == null) {
            return "";
        }
        if (resource == null) {
            return key;
        }
        if (resource.containsKey(key)) {
            return resource.get(key);
        }
        return key;
    }
}
