/*
 * Holds the request body for a third-party authorization exchange. The constructor reads the
 * device id and SDK version once from the injected connector and URL manager and fixes the app
 * type to "android"; these three fields are final and have no setters. The caller fills app id,
 * app version, code, language, signed version and platform app type through setters, and grantType
 * keeps "authorization_code" unless replaced. The language field passes through LangCodec during
 * JSON mapping, so it is written as its short code rather than the enum name.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.user.pojo.common.LangCodec;

import javax.inject.Inject;
import androidx.annotation.Keep;
import unnamed.SdkUrlManager;
import unnamed.HttpConnector;

/**
 * 第三方授权参数实体类
 *
 */
public class ThirdAuthParam {
    private String appId;
    private String appVersion;
    private String code;
    /**
     * LangCodec writes ENGLISH as "en". On reading, a code that matches no constant leaves this
     * field null.
     */
    @JSONField(serializeUsing = LangCodec.class, deserializeUsing = LangCodec.class)
    private Lang lang;
    /**
     * This default stays until setGrantType replaces it, so callers that never set it send
     * "authorization_code".
     */
    private String grantType = "authorization_code";
    private final String sdkVersion;
    private final String appType;
    private final String telIMEI;
    private String signedVersion;
    private String thirdPlatformAppType;

    /**
     * 第三方授权参数构建方法
     *
     * @param httpConnector common util
     * @param sdkUrlManager common util
     */
    @Inject
    public ThirdAuthParam(HttpConnector httpConnector, SdkUrlManager sdkUrlManager) {
        // The device id is captured only here, so a value that changes after construction is not
        // seen by this object.
        this.telIMEI = httpConnector.getDeviceId();
        // No setter exists for appType, so every instance reports "android".
        this.appType = "android";
        this.sdkVersion = sdkUrlManager.getSdkVersion();
    }

    @Keep
    public String getAppId() {
        return appId;
    }

    @Keep
    public String getAppType() {
        return appType;
    }

    @Keep
    public String getAppVersion() {
        return appVersion;
    }

    @Keep
    public String getCode() {
        return code;
    }

    @Keep
    public String getGrantType() {
        return grantType;
    }

    @Keep
    public Lang getLang() {
        return lang;
    }

    @Keep
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Keep
    public String getSignedVersion() {
        return signedVersion;
    }

    @Keep
    public String getTelIMEI() {
        return telIMEI;
    }

    @Keep
    public String getThirdPlatformAppType() {
        return thirdPlatformAppType;
    }

    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Keep
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Keep
    public void setCode(String code) {
        this.code = code;
    }

    @Keep
    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    @Keep
    public void setLang(Lang lang) {
        this.lang = lang;
    }

    @Keep
    public void setSignedVersion(String signedVersion) {
        this.signedVersion = signedVersion;
    }

    @Keep
    public void setThirdPlatformAppType(String thirdPlatformAppType) {
        this.thirdPlatformAppType = thirdPlatformAppType;
    }

    /**
     * 语言枚举
     */
    public enum Lang {
        CHINESE("zh_CN"), TRADITIONAL_CHINESE("zh_TW"), ENGLISH("en");

        private final String value;

        Lang(String value) {
            this.value = value;
        }

        /**
         * Lang转换函数
         */
        public static Lang convert(String value) {
            // Matching ignores case, so "ZH_cn" returns CHINESE. A null argument matches nothing,
            // because equalsIgnoreCase(null) is false.
            for (Lang lang : Lang.values()) {
                if (lang.getValue().equalsIgnoreCase(value)) {
                    return lang;
                }
            }
            // Unknown or null input yields null rather than an exception, so callers must check
            // the result.
            return null;
        }

        public String getValue() {
            return value;
        }
    }
}
