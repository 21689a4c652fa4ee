/*
 * Singleton subclass of the common helper that supplies a few host-side hooks. autoUpLoadLog
 * reports success at once, and initTianYiCloud does nothing. The personal data inventory opens as
 * a bundled local web page. The single instance lives in Holder.
 */
package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

import android.content.Context;

import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;

import java.util.Locale;

import unnamed.CurrentAppInfo;
import unnamed.LocaleUtils;
import unnamed.ResourceLocator;

/**
 * 用于注册关于插件中的接口，注册后插件中可以调用主应用中的接口
 *
 */
public final class LinkHomeServiceHelper extends LinkHomeServiceHelperCommon {
    /**
     * Private, so Holder.INSTANCE is the only instance.
     */
    private LinkHomeServiceHelper() {
    }

    /**
     * 获取LinkHomeServiceHelper单例对象
     *
     * @return 返回LinkHomeServiceHelper单例对象
     */
    public static LinkHomeServiceHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * Reports success at once without uploading anything; the callback must not be null.
     */
    public void autoUpLoadLog(ICommonLinkHomeService.Callback<Boolean> callback) {
        callback.handle(true);
    }

    @Override
    public void initTianYiCloud(String appKey, String appSecret) {
    }

    public void jumpNasPersonalDataListActivity(final Context activity) {
        // Reads the locale through the registered service, so registerLinkHomeService must have
        // run first or this throws NullPointerException.
        Locale currentLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        // Builds a file URL to the bundled page carrying the market code, language code and a
        // flag; the part after '#' selects the summary view.
        PluginWebViewActivity.launch(activity,
                "file://" + ResourceLocator.getInstance().getPath("about/privacyStatement/dataInventory/dist/index.html")
                        + "?marketCode=" + CurrentAppInfo.getMarketCode()
                        + "&language=" + LocaleUtils.toLanguageCode(currentLocale)
                        + "&nasToPersonInfo=true#/personalInformationInventorySummary");
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, and JVM class initialization
     * makes that thread-safe.
     */
    public static final class Holder {
        public static final LinkHomeServiceHelper INSTANCE = new LinkHomeServiceHelper();

        public static LinkHomeServiceHelper getInstance() {
            return INSTANCE;
        }
    }
}
