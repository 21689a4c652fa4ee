/*
 * Holds process-wide NAS module state in an eagerly created singleton: the Application context and
 * the Room database, both null until init runs. init builds the database with every AppDatabase
 * migration from 1 to 19, then registers exception types, runs application and module-service
 * setup, configures HTTP and Glide only in some AP modes, and adds a custom security provider.
 * appContext is assigned first because later steps, ExceptionRegistry.init and initGlide, read it.
 */
package com.huawei.fttr.module.nas.model.paging;

import android.app.Application;

import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.security.LocalCertificateKeyStoreProvider;

import java.security.Security;

import unnamed.ApModeChecker;
import unnamed.AppInitializer;
import unnamed.ExceptionRegistry;
import unnamed.ModuleFacade;
import unnamed.ModuleServiceImpl;
import unnamed.NasPathProvider;
import unnamed.ProviderInitializer;
import unnamed.StringUtils;

public class NasModule {
    public static final String TAG = "NasModule";

    /**
     * Created when the class loads, so getInstance never returns null, but its fields stay null
     * until init.
     */
    private static NasModule instance = new NasModule();

    public static NasModule getInstance() {
        return instance;
    }

    public static final String SERVER_NAS = "server_nas";

    private Application appContext;

    private AppDatabase appDatabase;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, the size cap for Glide's disk cache.
     */
    public static final int GLIDE_CACHE_SIZE = 200 * 1024 * 1024;

    public Application getAppContext() {
        return appContext;
    }

    /**
     * Null until init has run.
     */
    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Room chains the registered migrations from the installed version up to 19 when the database
     * is first opened; a gap in that chain makes the open fail. allowMainThreadQueries turns off
     * Room's check that rejects queries on the main thread.
     */
    public void init(Application application) {
        // 初始化全局ApplicationContext
        appContext = application;

        // 初始化数据库
        appDatabase = Room.databaseBuilder(application, AppDatabase.class, SERVER_NAS)
                .addMigrations(AppDatabase.MIGRATION_1_TO_2)
                .addMigrations(AppDatabase.MIGRATION_2_TO_3)
                .addMigrations(AppDatabase.MIGRATION_3_TO_4)
                .addMigrations(AppDatabase.MIGRATION_4_TO_5)
                .addMigrations(AppDatabase.MIGRATION_5_TO_6)
                .addMigrations(AppDatabase.MIGRATION_6_TO_7)
                .addMigrations(AppDatabase.MIGRATION_7_TO_8)
                .addMigrations(AppDatabase.MIGRATION_8_TO_9)
                .addMigrations(AppDatabase.MIGRATION_9_TO_10)
                .addMigrations(AppDatabase.MIGRATION_10_TO_11)
                .addMigrations(AppDatabase.MIGRATION_11_TO_12)
                .addMigrations(AppDatabase.MIGRATION_12_TO_13)
                .addMigrations(AppDatabase.MIGRATION_13_TO_14)
                .addMigrations(AppDatabase.MIGRATION_14_TO_15)
                .addMigrations(AppDatabase.MIGRATION_15_TO_16)
                .addMigrations(AppDatabase.MIGRATION_16_TO_17)
                .addMigrations(AppDatabase.MIGRATION_17_TO_18)
                .addMigrations(AppDatabase.MIGRATION_18_TO_19)
                .allowMainThreadQueries()
                .build();

        ExceptionRegistry.getInstance()
                .register(NasActionException.class)
                .register(GlideException.class)
                .register(RuntimeException.class)
                .init(appContext);

        AppInitializer.init(application);

        initCommon();

        // 初始化HTTP
        if (!ApModeChecker.isRouterMode() && !ApModeChecker.isBridgeMode()) {
            // HTTP clients are set up only when the device is in neither router nor bridge mode.
            HttpConfigurator.getInstance().configure();
            PluginHttpClient.getInstance().initSecureClient();
        }

        // 添加自定义Provider以加载自定义密钥库
        Security.addProvider(new LocalCertificateKeyStoreProvider());

        ProviderInitializer.init();
        if (ApModeChecker.isSingleNasMode()) {
            // The Glide disk cache is configured only in single-NAS mode.
            initGlide();
        }
    }

    private void initGlide() {
        // 创建带有缓存路径的 Glide 配置
        String cachePath = NasPathProvider.getInstance().getThumbsPath();
        // With a blank thumbs path, Glide.init is never called here and Glide keeps its default
        // configuration.
        if (StringUtils.isBlank(cachePath)) {
            return;
        }
        GlideBuilder builder = new GlideBuilder();
        // Thumbnails are cached under the thumbs path, up to GLIDE_CACHE_SIZE bytes.
        builder.setDiskCache(new DiskLruCacheFactory(cachePath, GLIDE_CACHE_SIZE));
        builder.setLogLevel(6);
        Glide.init(appContext, builder);
    }

    private void initCommon() {
        ModuleServiceImpl service = new ModuleServiceImpl();
        new ModuleFacade().setModuleService(service);
    }
}
