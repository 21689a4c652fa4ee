package com.huawei.netopen.homenetwork;

import android.content.Context;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.viewmodel.SpaceReleaseDataShare;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.FeatureListManager;
import com.huawei.netopen.common.dataservice.GatewayNameManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.UpLinkInfoManager;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.dataservice.sdc.SdcDeviceManager;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.module.home.prosenter.WiFiQualityHelper;
import com.huawei.netopen.module.ont.control.ParentControlManager;
import com.huawei.netopen.support.ModuleManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AppExitHelper;
import unnamed.BatchTaskModel;
import unnamed.ConfigManager;
import unnamed.DeviceDiagnosticsManager;
import unnamed.DeviceSignalIconHelper;
import unnamed.FamilyMessageManager;
import unnamed.GatewayLoginManager;
import unnamed.LocalMediaRepository;
import unnamed.OntAbilityModel;
import unnamed.PersonAlbumViewModel;
import unnamed.PhotoBackupViewModel;
import unnamed.SdkComponent;
import unnamed.SdkConfig;
import unnamed.SpeedTestProvider;
import unnamed.TaskType;
import unnamed.WifiInfoManager;

/**
 * Test host: the application Robolectric creates for every test in place of the manifest's (it
 * takes "Test" + that class's name when the tests hold one). All tests of a run share one JVM and
 * the app's statics, so before the app starts it lets go of what earlier tests left in them and a
 * new process of the app starts without: the preference values and their key kept in memory, the gateway data
 * and requests the managers keep per MAC (Robolectric's reset of the main looper dropped their
 * timeouts, so they would wait for good), the activities and what watches the message store, the
 * gateway names, the gateway's system info and Wi-Fi quality, the phone's media read for the
 * storage, its albums (their first list was posted to a main looper since reset), its sync, the
 * poll of its batch tasks and what Free up space chose, the storage's login, HTTP client and
 * session (left released when a test closed the storage screens, which refuses every storage
 * request), the gateway's admin login and what the diagnosis helpers were given, the speed test's
 * progress events queued for a page (runs of the shared engine by earlier tests) and its delivery
 * to an earlier page; and the screens use the SDK graph that was made last.
 */
public class TestLinkHomeApplication extends LinkHomeApplication {
    @Override
    public void onCreate() {
        // nothing is left before the first application of the JVM; the app's singletons made here
        // would keep the application it has not set yet
        if (getInstance() != null) {
            startAsNewProcess();
            // the storage module, set up once with the JVM's first application, reads its strings
            // and files through this one (it puts it back in AppContextHolder when its screens open)
            setField(NasModule.getInstance(), NasModule.class, "appContext", this);
        }
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // the app's preferences are read through the SDK store made first in this JVM: it reads
        // this test's files (Robolectric's, empty), not those of the application it was made with
        if (ModuleFactory.getSDKService() != null) {
            setField(field(field(null, AppSharedPreferences.class, "BASE_SHARED_PREFERENCES"),
                BaseSharedPreferences.class, "mobileSdkInitialCache"), SdkConfig.class, "appContext", base);
        }
        super.attachBaseContext(base);
    }

    private static void startAsNewProcess() {
        // the screens read the SDK graph its services are registered in (tests may install their own)
        if (DaggerComponentRegister.getRegisteredComponent() instanceof SdkComponent) {
            ConfigManager.getInstance().setConfig((SdkComponent) DaggerComponentRegister.getRegisteredComponent());
        }
        for (DataManager<?, ?> manager : new DataManager<?, ?>[] {SystemInfoManager.getInstance(),
            FeatureListManager.getInstance(), LanDeviceManager.getInstance(), GatewayNameManager.getInstance(),
            UpLinkInfoManager.getInstance(), WifiInfoManager.getInstance(), ParentControlManager.getInstance(),
            SdcDeviceManager.getInstance()}) {
            clear(manager, DataManager.class, "mCallerMap");
            // and the screens of earlier tests that watch its data: never destroyed, they would
            // redraw in a later test, in its language, and switch their application's resources to it
            ((List<?>) field(field(manager, DataManager.class, "mUpdateDispatcher"), UpdateDispatcher.class,
                "mListeners")).clear();
        }
        ((List<?>) field(field(LanDeviceManager.getInstance(), LanDeviceManager.class,
            "mSingleDeviceUpdateDispatcher"), UpdateDispatcher.class, "mListeners")).clear();
        letGo(DeviceDiagnosticsManager.class, DeviceSignalIconHelper.class, LocalMediaRepository.class,
            PersonAlbumViewModel.class);
        // the preferences Robolectric emptied are read anew, not from the copies kept in memory, and
        // so is their cipher's key: two stores (the app's and the last test graph's) that each kept
        // the key of an earlier test could not read what the other wrote (the sign-in's token)
        if (ModuleFactory.getSDKService() != null) {
            for (BaseSharedPreferences store : new BaseSharedPreferences[] {
                ModuleFactory.getSDKService().getBaseSharedPreferences(),
                (BaseSharedPreferences) field(null, AppSharedPreferences.class, "BASE_SHARED_PREFERENCES")}) {
                store.clearCache();
                setField(field(store, BaseSharedPreferences.class, "aesUtil"), TaskType.class, "key", null);
            }
        }
        UIActivity.getActivityList().clear();
        // the resources the home page reads its text through, kept from the first application that asked
        setStatic(LanguageUtils.class, "contextResources", null);
        FamilyMessageManager.getInstance().deleteObservers();
        AppExitHelper.release();
        // the gateway's system info (its name on the home's card), and its Wi-Fi quality, which is
        // answered from what was gathered in the last minute
        renew(OntService.getInstance());
        renew(MenuConditionCenter.getMenuConditionCenter());
        renew(WiFiQualityHelper.getInstance());
        SpaceReleaseDataShare.getInstance().reset();
        // the storage's sync of its local tables, with its timer and what it has synced, and the
        // timer that polls its batch tasks (each tick starts that sync, which empties the tables)
        if (DbSyncController.instance != null) {
            DbSyncController.instance.release();
        }
        BatchTaskModel.resetStatusCache();
        // the storage's media poll for photos to back up, which its main page starts
        PhotoBackupViewModel.getInstance().reset();
        // what the storage said it can do (its query's finished flag and its version), asked anew
        letGo(OntAbilityModel.class);
        setStatic(OntAbilityModel.class, "cachedVersion", null);
        // the storage's login, and the owner id its local tables are read by (kept in memory once asked)
        renew(AccountManager.getInstance());
        HttpConfigurator.getInstance().clear();
        HttpConfigurator.setReleased(false);
        HttpConfigurator.setSessionActive(false);
        HttpConfigurator.setOffline(false);
        HttpConfigurator.setMainApUplinkDown(false);
        GatewayLoginManager.getInstance().clear();
        // the speed test's bridge to its page: its delivery thread, and the events it queued while
        // earlier tests ran the kit (whose listeners it still was)
        SpeedTestProvider speedTest = ModuleManager.getInstance().getProvider(ModuleName.SPEED_TEST.getModuleName());
        if (speedTest != null) {
            speedTest.shutdown();
            renew(speedTest);
        }
    }

    /** Empties each class's static fields of its own type: its singleton is made anew when next asked for. */
    private static void letGo(Class<?>... types) {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())
                    && !Modifier.isFinal(field.getModifiers())) {
                    setStatic(type, field.getName(), null);
                }
            }
        }
    }

    /** Gives a singleton that is kept for good the fields of one made anew. */
    private static void renew(Object instance) {
        try {
            Constructor<?> constructor = instance.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.getName().startsWith("__robo")) {
                    field.setAccessible(true);
                    field.set(instance, field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        setField(null, type, name, value);
    }

    private static void clear(Object owner, Class<?> type, String name) {
        ((Map<?, ?>) field(owner, type, name)).clear();
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
