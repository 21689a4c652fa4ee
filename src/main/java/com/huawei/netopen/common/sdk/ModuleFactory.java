/*
 * Gives typed static access to modules registered in the shared ModuleManager: each accessor looks
 * up a provider by its module name and casts it to the interface callers expect. A registered
 * object that does not implement that interface throws ClassCastException at the call site, while
 * a null lookup is passed through by the cast. Three accessors use the same "SDK" key, so that
 * single registered object must implement MaintenanceServiceApi, ControllerProvider and
 * UserSDKService. Nothing is cached here beyond the manager itself; every call repeats the lookup.
 */
package com.huawei.netopen.common.sdk;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CustomLoginProvider;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.contract.MainPageProvider;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.support.ModuleManager;

import unnamed.AppProvider;
import unnamed.AppUiProvider;
import unnamed.ControllerProvider;
import unnamed.DeviceInstallModule;
import unnamed.HomeNavigationProvider;
import unnamed.MaintenanceServiceApi;
import unnamed.MsalLoginModule;
import unnamed.OntModule;
import unnamed.PrivacyRouter;
import unnamed.RegisterModule;
import unnamed.ToolsProvider;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import unnamed.VpnServerModule;

/**
 * SDK模块工厂
 *
 */
public final class ModuleFactory {
    /**
     * Fetched once when the class is initialised and shared by every accessor.
     */
    private static final ModuleManager MODULE_MANAGER = ModuleManager.getInstance();

    /**
     * Private so the class is used only through its static methods.
     */
    private ModuleFactory() {
    }

    /**
     * 获取自定义登录模块
     *
     */
    public static CustomLoginProvider getCustomLoginProvider() {
        return (CustomLoginProvider) MODULE_MANAGER.getProvider(ModuleName.CUSTOM_LOGIN.getModuleName());
    }

    /**
     * 获取DeviceInstallModule模块
     *
     */
    public static DeviceInstallModule getDeviceInstallModule() {
        return (DeviceInstallModule) MODULE_MANAGER.getProvider(ModuleName.DEVICE_INSTALL.getModuleName());
    }

    /**
     * 获取home模块
     *
     */
    public static HomeNavigationProvider getHomeModule() {
        return (HomeNavigationProvider) MODULE_MANAGER.getProvider(ModuleName.HOME.getModuleName());
    }

    /**
     * 获取登录模块
     *
     */
    public static PrivacyRouter getLoginModule() {
        return (PrivacyRouter) MODULE_MANAGER.getProvider(ModuleName.LOGIN.getModuleName());
    }

    /**
     * 获取主页模块
     *
     */
    public static MainPageProvider getMainPageProvider() {
        return (MainPageProvider) MODULE_MANAGER.getProvider(ModuleName.MAIN_MENU.getModuleName());
    }

    /**
     * 获取MaintenanceServiceApi服务
     *
     * @return MaintenanceServiceApi服务
     */
    public static MaintenanceServiceApi getMaintenanceSDKService() {
        // Same "SDK" key as getSDKService and getUserSDKService; only the cast differs.
        return (MaintenanceServiceApi) MODULE_MANAGER.getProvider("SDK");
    }

    /**
     * 获取MsalLoginModule服务
     *
     * @return MsalLoginModule服务
     */
    public static MsalLoginModule getMsalLoginModule() {
        return (MsalLoginModule) MODULE_MANAGER.getProvider(ModuleName.MSAL_LOGIN.getModuleName());
    }

    /**
     * 获取MySettingProvider服务
     *
     * @return MySettingProvider服务
     */
    public static MySettingProvider getMySettingModule() {
        return (MySettingProvider) MODULE_MANAGER.getProvider(ModuleName.MY_SETTING.getModuleName());
    }

    /**
     * 获取OntModule模块
     *
     */
    public static OntModule getOntModule() {
        return (OntModule) MODULE_MANAGER.getProvider(ModuleName.ONT.getModuleName());
    }

    /**
     * 获取插件管理Module
     *
     */
    public static AppUiProvider getPluginModule() {
        return (AppUiProvider) MODULE_MANAGER.getProvider(ModuleName.PLUGIN.getModuleName());
    }

    /**
     * 获取用户注册模块
     *
     */
    public static RegisterModule getRegisterModule() {
        return (RegisterModule) MODULE_MANAGER.getProvider(ModuleName.REGISTERED_USERS.getModuleName());
    }

    /**
     * 获取SDK服务
     *
     */
    public static ControllerProvider getSDKService() {
        // getImgFileList in WebJsApi reaches the plugin manager through this accessor.
        return (ControllerProvider) MODULE_MANAGER.getProvider("SDK");
    }

    /**
     * 获取SysSettingModule模块
     *
     */
    public static MessageProvider getSysSettingModule() {
        return (MessageProvider) MODULE_MANAGER.getProvider(ModuleName.SYS_SETTING.getModuleName());
    }

    /**
     * 获取工具处理模块
     *
     */
    public static ToolsProvider getToolsProvider() {
        return (ToolsProvider) MODULE_MANAGER.getProvider(ModuleName.TOOLS.getModuleName());
    }

    /**
     * 获取版本升级模块
     *
     */
    public static UpgradeProvider getUpgradeModule() {
        return (UpgradeProvider) MODULE_MANAGER.getProvider(ModuleName.UPGRADE.getModuleName());
    }

    /**
     * 获取UserSDKService服务
     *
     * @return UserSDKService服务
     */
    public static UserSDKService getUserSDKService() {
        // Shares the "SDK" lookup, so the registered SDK object must also implement UserSDKService
        // for this cast to succeed.
        return (UserSDKService) MODULE_MANAGER.getProvider("SDK");
    }

    /**
     * 获取VpnServerModule模块
     *
     */
    public static VpnServerModule getVpnServerModule() {
        return (VpnServerModule) MODULE_MANAGER.getProvider(ModuleName.VPN_SERVER.getModuleName());
    }

    /**
     * 获取微信登录模块
     *
     */
    public static LoginProvider getWeiXinLogModule() {
        return (LoginProvider) MODULE_MANAGER.getProvider(ModuleName.WEI_XIN.getModuleName());
    }

    /**
     * 获取wifiManagertModule
     *
     */
    public static AppProvider getWifiManagertModule() {
        return (AppProvider) MODULE_MANAGER.getProvider(ModuleName.WIFI_MANAGEMENT.getModuleName());
    }
}
