/*
 * Finds plugin metadata in the SDK's app list and resolves localized plugin titles from
 * per-language properties files. getCsiToolItem combines both to build a ToolItem for the
 * motion-detection plugin key, and ModuleUtils also uses parsePluginTitle.
 */
package com.huawei.netopen.common.utils.tools;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.File;
import java.util.List;

/**
 * 网络工具插件工具类
 */
public final class NetworkToolsUtils {

    private NetworkToolsUtils() {
    }

    /**
     * 根据插件名称获取插件信息
     *
     * @param pluginName 插件名
     * @return AppMeta
     */
    public static AppMeta getAppMetaByName(String pluginName) {
        // Linear search by exact name; returns null when the list is null, empty or has no match.
        // pluginName must be non-null.
        List<AppMeta> appList = ModuleFactory.getSDKService().getAppList();
        if (null != appList && !appList.isEmpty()) {
            for (AppMeta app : appList) {
                if (pluginName.equals(app.getName())) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * 获取移动侦测插件配置
     *
     * @return ToolItem
     */
    public static ToolItem getCsiToolItem() {
        // A null result means the plugin is not installed, and callers get null instead of an
        // item.
        AppMeta appMetaByName = getAppMetaByName("PLUGIN_KEY_MOTION_DETETION");
        if (null == appMetaByName) {
            return null;
        }
        ToolItem csiToolItem = new ToolItem();
        csiToolItem.setPluginFlag(true);
        csiToolItem.setPluginEntry(appMetaByName.getEntry());
        csiToolItem.setPluginIconPath(appMetaByName.getIcon());
        // The metadata's resource path is the directory that holds the title properties files.
        String title = parsePluginTitle(appMetaByName.getResourcePath(), appMetaByName.getTitle());
        csiToolItem.setTitle(title);
        csiToolItem.setName(appMetaByName.getName());
        csiToolItem.setTips(appMetaByName.getManifestInfo());
        return csiToolItem;
    }

    /**
     * 根据语言变量获取当前标题值
     *
     * @param path 资源路径
     * @param key  原标题Key，在resource_xx文件中存在的属性key，如：app_title_update
     * @return 解析后的对应语言的title
     */
    public static String parsePluginTitle(String path, String key) {
        // Files are tried in order: the replaced default language, then the raw language value,
        // then en_US, which is read without an existence check. The path is concatenated directly,
        // so it must end with a separator.
        String languageValue = PluginLanguageUtil.getPluginLanguageKeyValue();
        String currDefaultLanguage = PluginLanguageUtil.getReplaceLanguage(BaseApplication.getInstance(), languageValue);
        String title = path + "resource_" + currDefaultLanguage + ".properties";
        String value;
        if (new File(title).exists()) {
            value = FileUtil.getPropertiesValue(title, key);
        } else {
            title = path + "resource_" + languageValue + ".properties";
            if (new File(title).exists()) {
                value = FileUtil.getPropertiesValue(title, key);
            } else {
                title = path + "resource_en_US.properties";
                value = FileUtil.getPropertiesValue(title, key);
            }
        }
        return value;
    }
}
