/*
 * Picks the language code sent with push notifications and starts a push SDK. The language comes
 * from the stored app setting, or from the plugin language when the setting is system or unset. It
 * is then mapped through a fixed table and may be replaced by a resource-defined override. The SDK
 * starts only when the cloud supports offline push. The FCM provider is preferred, and the other
 * push provider is used when FCM is absent, unsupported or reports failure.
 */
package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.support.ModuleManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.RemoteControl;
import unnamed.MessagePushProvider;

/**
 * push internationalization util
 *
 */
public class MessagePushUtil {

    private static final String TAG = MessagePushUtil.class.getSimpleName();

    /**
     * Maps app language keys to the language codes used for push notifications.
     */
    private static final Map<String, String> MESSAGE_PUSH_LANGUAGE_MAP;
    static {
        final Map<String, String> temp = new HashMap<>();
        // Several keys share one code, such as mo, tw and hk all giving zh-TW; keys not listed
        // give en in getCurrentLocaleKey.
        temp.put("zh", "zh-CN");
        temp.put("mo", "zh-TW");
        temp.put("ar", "ar");
        temp.put("es", "es");
        temp.put("es-rES", "es");
        temp.put("fr", "fr");
        temp.put("en", "en");
        temp.put("de", "de");
        temp.put("tw", "zh-TW");
        temp.put("hk", "zh-TW");
        MESSAGE_PUSH_LANGUAGE_MAP = Collections.unmodifiableMap(temp);
    }
    
    /**
     * The JVM initializes Holder on the first getInstance call, which gives lazy creation without
     * explicit locking.
     */
    private static class Holder{
        private static final MessagePushUtil INSTANCE = new MessagePushUtil();
    }
    
    /**
     * @return The object of the singleton pattern
     */
    public static MessagePushUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each array entry has the form from/to, and entries that do not split into exactly two parts
     * are skipped. The first entry whose left part equals key wins, so an entry a/b turns a into
     * b; with no match, key comes back unchanged.
     */
    private String getReplaceLanguage(String key) {
        String value = key;
        final String[] languages = BaseApplication.getInstance()
                .getResources()
                .getStringArray(R.array.message_push_customize_language);
        for (String lang : languages) {
            String[] langs = lang.split("/");
            if (langs.length != 2 || !TextUtils.equals(langs[0], key)) {
                continue;
            }
            return langs[1];
        }
        return value;
    }

    /**
     * Gets the language used to push notifications
     *
     * @return current locale key
     */
    public String getCurrentLocaleKey() {
        String languageType = AppSharedPreferences.getString("LanguageType");
        if (TextUtils.isEmpty(languageType) || "system".equals(languageType)) {
            languageType = PluginLanguageUtil.getLanguageKey(languageType);
        }
        // Example: a stored tw maps to zh-TW, then to any override for zh-TW. An unmapped key
        // returns en directly, skipping the override lookup.
        if (MESSAGE_PUSH_LANGUAGE_MAP.containsKey(languageType)) {
            return getReplaceLanguage(MESSAGE_PUSH_LANGUAGE_MAP.get(languageType));
        } else {
            return "en";
        }
    }

    /**
     * 初始化兜底 SDK
     */
    private void initFallbackSdk(MessagePushProvider messagePushProvider) {
        // The fallback provider may be absent from ModuleManager, in which case no SDK is started.
        if (messagePushProvider != null) {
            messagePushProvider.init();
        }
    }

    /**
     * init new Push SDK
     */
    public void initSdk() {
        if (!CloudFeatureUtil.isSupportOfflineMessagePush()) {
            Logger.info(TAG, "cloud is not support message push");
            return;
        }
        RemoteControl
                fcmProvider = (RemoteControl) ModuleManager.getInstance()
                .getProvider(ModuleName.MESSAGE_PUSH_FCM.getModuleName());
        
        // Looked up before the branch so the asynchronous callback below can still reach it.
        final MessagePushProvider messagePushProvider =
                (MessagePushProvider) ModuleManager.getInstance().getProvider(ModuleName.MESSAGE_PUSH.getModuleName());
        if (fcmProvider != null && fcmProvider.isSupported()) {
            // The status arrives through the callback, and only a false result starts the
            // fallback, so a successful FCM start leaves the other provider uninitialized.
            fcmProvider.fetchStatus(new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isSuccess) {
                    // FCM 初始化失败时，使用兜底方案
                    if(!isSuccess) {
                        initFallbackSdk(messagePushProvider);
                    }
                }
            });
        }
        else {
            initFallbackSdk(messagePushProvider);
        }
    }
}
