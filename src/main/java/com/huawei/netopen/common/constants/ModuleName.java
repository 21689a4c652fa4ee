/*
 * Maps each app module to two strings, a module name and a provider name, both fixed at
 * construction and read through the two getters. Module names follow no single style
 * ("lan-device", "wifisetting", "MAIN_MENU", "fcm"), so the constant name cannot stand in for
 * getModuleName(). Several entries, such as LAN_DEVICE, CUSTOM_LOGIN and SDK, are declared with an
 * empty provider name.
 */
package com.huawei.netopen.common.constants;

/**
 * app模块名对应的服务providerName管理<br>
 * 声明新模块时需要放置在枚举的末尾
 *
 */
public enum ModuleName {
    /**
     * device_install实现
     */
    DEVICE_INSTALL("device_install", "DeviceInstallImplProvider"),

    /**
     * home实现
     */
    HOME("home", "HomeImplProvider"),

    /**
     * lan-device实现
     */
    LAN_DEVICE("lan-device", ""),

    /**
     * login实现
     */
    LOGIN("login", "LoginImplProvider"),

    /**
     * my_setting的实现
     */
    MY_SETTING("my_setting", "MySettingImplProvider"),

    /**
     * network_report的实现
     */
    NETWORK_REPORT("network_report", ""),

    /**
     * parental_control的实现
     */
    PARENTAL_CONTROL("parental_control", ""),

    /**
     * Plugin的实现
     */
    PLUGIN("plugin", "PluginImplProvider"),

    /**
     * registered_users的实现
     */
    REGISTERED_USERS("registered_users", "RegisterImplProvider"),

    /**
     * speedtest的实现
     */
    SPEED_TEST("speedtest", "OneClickSpeedTestProvider"),

    /**
     * sys_setting的实现
     */
    SYS_SETTING("sys_setting", "SysSettingImplProvider"),

    /**
     * 首页无线信道切换的实现
     */
    WIFI_MANAGEMENT("wifisetting", "WifiManagerImplProvider"),

    /**
     * 微信登录实现
     */
    WEI_XIN("wei_xin", "WeixinLoginProvider"),

    /**
     * 软件升级实现
     */
    UPGRADE("upgrade", "AppUpgradeProvider"),
    /**
     * 主页模块的饮用，用于各模块跳转到主页用
     */
    MAIN_MENU("MAIN_MENU", ""),

    /**
     * 自定义的登录实现
     */
    CUSTOM_LOGIN("custom_login", ""),

    /***
    * 工具实现
    */
    TOOLS("tools", "ToolsProviderImpl"),
    /**
     * sdk模块实现
     */
    SDK("sdk",""),

    LINK_QUALITY("link_quality", "DeviceHealthTool"),
    /**
     * ont的实现
     * */
    ONT("ont", "OntImplProvider"),
    /**
     * sdc部署
     */
    SDC_DEPLOYMENT("sdcDeployment","SdcDeploymentProvider"),
    /**
     * sdc安全监测
     */
    SECURITY_MONITOR("securityMonitor","SecurityMonitorProvider"),
    /**
     * sdc和nas联动
     */
    SDC_NAS_LINKAGE("sdcNasLinkage","SdcNasLinkageProvider"),
    /**
     * 存储模块
     */
    STORAGE("storage","StorageProviderImpl"),
    /**
     * ap配置
     */
    AP_CONFIG("apConfig", "ApConfigProvider"),
    /**
     * 消息推送
     */
    MESSAGE_PUSH("messagePush", "MessagePushProvider"),

    /**
     * 闪星
     */
    STAR_FLASH("starFlash", "StarFlashProvider"),

    /**
     * VPN服务端
     */
    VPN_SERVER("vpnServer", "VpnServerProviderImpl"),

    /**
     * 微软账户登录
     */
    MSAL_LOGIN("msalLogin", "MsalLoginProviderImpl"),

    /**
     * 第三方运营商绑定
     */
    THIRD_BIND("thirdBind", "ThirdBindProviderImpl"),

    /**
     * 联系人存储
     */
    CONTACT_API("contactApi", "ContactApiProviderImpl"),

    /**
     * fcm推送
     */
    MESSAGE_PUSH_FCM("fcm", "FcmMessagePushProviderImpl");

    /**
     * Key string for the module; its case and separators can differ from the enum constant name.
     */
    private String moduleName;

    /**
     * Provider name paired with the module; empty for the entries declared without one.
     */
    private String providerName;

    /**
     * Enum constructors are implicitly private, so the set of modules is exactly the constants
     * declared above.
     */
    ModuleName(String moduleName, String providerName) {
        this.moduleName = moduleName;
        this.providerName = providerName;
    }

    /**
     * Returns the literal given in the declaration, not name() of the constant; for
     * WIFI_MANAGEMENT that is "wifisetting".
     */
    public String getModuleName() {
        return moduleName;
    }

    public String getProviderName() {
        return providerName;
    }
}
