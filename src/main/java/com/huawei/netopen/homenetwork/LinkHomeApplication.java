/*
 * Configures the application process. Before the base context is attached, it writes a fixed set
 * of build and feature switches into BuildConfigHelper. In onCreate it registers this build's
 * modules with ModuleManager, then looks up providers by name and hooks them to this application.
 * initializeCustomizedInterface registers two more modules and loads the home menu definition from
 * the assets through ThreadUtils. Each provider lookup comes after all module registrations in
 * onCreate, and each is null-checked, so a provider the lookup does not return is skipped.
 */
package com.huawei.netopen.homenetwork;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.support.ModuleManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.LinkHomeBuildConfig;
import unnamed.CustomLoginHandlerImpl;
import unnamed.CustomizedInterfaceModule;
import unnamed.HomePluginProvider;
import unnamed.LinkHomeFeatureModule;
import unnamed.LinkHomeLoginImplProvider;
import unnamed.LinkHomeProvider;
import unnamed.ModifyActivityNavigator;
import unnamed.OfflineMessageHelper;
import unnamed.UserSdkServiceImpl;
import unnamed.VpnServerModule;

public class LinkHomeApplication extends BaseApplication {
    /**
     * Simple class name, used as the log tag when the menu asset fails to open.
     */
    private static final String TAG = LinkHomeApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        // The two literals differ, so TextUtils.equals returns false and this always passes false
        // to setShowDuration.
        ToastUtil.setShowDuration(TextUtils.equals("com.batelco.smartwifi", "com.huawei.linkhome"));
        // Every setting below is written before super.attachBaseContext, so the values are already
        // in BuildConfigHelper when the base class's own attach step runs. Moving them after that
        // call could change what that step reads.
        BuildConfigHelper.setApplicationId("com.huawei.linkhome");
        BuildConfigHelper.setIsDebug(false);
        BuildConfigHelper.setCommon(true);
        BuildConfigHelper.setDefaultLanguageType("system");
        // The supported language list is copied from the locales array in LinkHomeBuildConfig.
        BuildConfigHelper.setSupportLanguageList(Arrays.asList(LinkHomeBuildConfig.supportedLocales));
        BuildConfigHelper.setIsShowTrustServerCertDialog(true);
        BuildConfigHelper.setDefAreadId("86");
        BuildConfigHelper.setIsChangelanguage(false);
        BuildConfigHelper.setIsClaro(false);
        BuildConfigHelper.setIsForcibleBindingPhone(false);
        BuildConfigHelper.setIsOnlyOkc(false);
        BuildConfigHelper.setAppType("GENERIC");
        BuildConfigHelper.setIsWefttr(false);
        BuildConfigHelper.setIsUsedNewUi(true);
        BuildConfigHelper.setIsLoadPrivacyUrl(false);
        BuildConfigHelper.setChinaRegion(true);
        BuildConfigHelper.setNeedVerifySignature(true);
        BuildConfigHelper.setIsShowSdcEntry(true);
        BuildConfigHelper.setNeedVpn(true);
        BuildConfigHelper.setCanInputSingleQuotes(false);
        BuildConfigHelper.setSupportFeedback(true);
        BuildConfigHelper.setSupportMlo(true);
        BuildConfigHelper.setSupportVipExperience(true);
        BuildConfigHelper.setSupportEmail(true);
        BuildConfigHelper.setSupportMessage(true);
        BuildConfigHelper.setSupportHomeSetting(true);
        BuildConfigHelper.setShowMainPageAllItem(false);
        BuildConfigHelper.setSupportChangeFttr(true);
        BuildConfigHelper.setSupportFamilyManagement(true);
        BuildConfigHelper.setSupportNetworkManagement(true);
        BuildConfigHelper.setSupportNetworkConfig(true);
        BuildConfigHelper.setSupportGreenSurfing(true);
        BuildConfigHelper.setSupportCurrentVersion(true);
        BuildConfigHelper.setAccountDefaultForRegister(false);
        BuildConfigHelper.setSupportIptvConfig(true);
        BuildConfigHelper.setSupportAddMember(true);
        BuildConfigHelper.setSupportAccountRegister(true);
        BuildConfigHelper.setPluginApplicationId("");
        BuildConfigHelper.setAutoLanguageType("");
        BuildConfigHelper.setSupportPhone(true);
        BuildConfigHelper.setSupportFttrReportTitle(true);
        BuildConfigHelper.setSupportFamilyCare(true);
        BuildConfigHelper.setSupportMotionDetection(true);
        super.attachBaseContext(base);
    }

    @Override
    public void initializeCustomizedInterface(final Context context) {
        // These two modules are registered on the calling thread, before the menu load is handed
        // off.
        ModuleManager.getInstance().addModule(new UserSdkServiceImpl());
        ModuleManager.getInstance().addModule(new CustomizedInterfaceModule());

        ThreadUtils.execute(
            () -> {
                // Parsing is passed to ThreadUtils.execute rather than done inline.
                // Try-with-resources closes the asset stream whether initHomeMenu returns normally
                // or throws.
                try (InputStream inputstream = context.getAssets().open("homemenus/menus.xml")) {
                    HomeMenuParsingInstance.getHomeMenuParsingInstance().initHomeMenu(context, inputstream);
                } catch (IOException e) {
                    // A missing or unreadable asset is only logged, so this call leaves the home
                    // menu uninitialized.
                    Logger.error(TAG, "open homemenus/menus.xml IOException");
                }
            }
        );
    }

    @Override
    public void onCreate() {
        // The base onCreate runs first, before any module of this build is registered.
        super.onCreate();
        // All six modules are added before the provider lookups below run.
        ModuleManager.getInstance().addModule(new LinkHomeLoginImplProvider());
        ModuleManager.getInstance().addModule(new CustomLoginHandlerImpl());
        ModuleManager.getInstance().addModule(new LinkHomeProvider());
        ModuleManager.getInstance().addModule(new LinkHomeFeatureModule());
        ModuleManager.getInstance().addModule(new HomePluginProvider());
        ModuleManager.getInstance().addModule(new ModifyActivityNavigator());

        // Looked up by a plain string rather than a ModuleName constant. A null result skips the
        // step. The same LinkHomeMainActivity class is given for both notification entries.
        UpgradeProvider upgradeProvider = (UpgradeProvider) ModuleManager.getInstance()
            .getProvider("upgrade");
        if (upgradeProvider != null) {
            upgradeProvider.setNotificationEntry(LinkHomeMainActivity.class,
                LinkHomeMainActivity.class);
        }

        // The storage provider receives this Application instance; the SDC/NAS provider below is
        // registered without arguments.
        StorageProvider storageProvider = (StorageProvider) ModuleManager.getInstance()
            .getProvider(ModuleName.STORAGE.getModuleName());
        if (storageProvider != null) {
            storageProvider.registerLinkHomeService(this);
        }

        SdcNasLinkageProvider sdcNasLinkageProvider = (SdcNasLinkageProvider) ModuleManager.getInstance()
            .getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());
        if (sdcNasLinkageProvider != null) {
            sdcNasLinkageProvider.registerLinkHomeService();
        }
        // Offline message handlers are registered unconditionally, after the provider hooks.
        OfflineMessageHelper.registerHandlers();
        // loacCertificateKeyStore runs only when ModuleFactory returns a VPN server module.
        VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();
        if (vpnServerModule != null) {
            vpnServerModule.loacCertificateKeyStore();
        }
        // The flag is true only when the application id stored in BuildConfigHelper equals this
        // literal; attachBaseContext stores a different id.
        ModuleFactory.getUserSDKService()
            .getMobileSDKInitialCache()
            .setOperatorCustomized("com.Tigo.TigoFiber".equals(BuildConfigHelper.getApplicationId()));
    }
}
