package com.huawei.netopen.module.storage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.photomanage.NasPreLoadActivity;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;

import unnamed.AppContextHolder;
import unnamed.LinkHomeServiceImpl;

/**
 * The storage module's provider, registered under the "storage" module name: it opens the storage
 * screens from the home and connects the module to the app's gateway services.
 */
public class StorageProviderImpl implements StorageProvider {
    /**
     * The tab the storage screens open on, read by the preload screen.
     */
    public static final String EXTRA_PAGE_FLAG = "pageFlag";

    public static final String EXTRA_OPEN_BY_NFC = "isOpenByNFC";

    public static final String EXTRA_ENTER_TYPE = "enterType";

    public static final String EXTRA_FROM_PAIR_PAGE = "isFromNasPairPage";

    @Override
    public String getId() {
        return ModuleName.STORAGE.getModuleName();
    }

    public void init(Context context) {
        AppContextHolder.init(context);
        registerLinkHomeService(context);
    }

    @Override
    public boolean isNasActivityOnTop() {
        return LinkHomeServiceHelper.getInstance().isNasActivityOnTop();
    }

    @Override
    public Activity getNasTopActivity() {
        return LinkHomeServiceHelper.getInstance().getNasActivity();
    }

    @Override
    public void stopVpn() {
        VpnServer.getInstance().disconnectVpn();
    }

    /**
     * Gives the storage module the app's gateway services (address, requests, account) and sets
     * the module up once (its database, its storage-service client).
     */
    @Override
    public void registerLinkHomeService(Context context) {
        AppContextHolder.init(context);
        LinkHomeServiceHelper.getInstance().registerLinkHomeService(LinkHomeServiceImpl.getInstance());
        if (NasModule.getInstance().getAppDatabase() == null
                && context.getApplicationContext() instanceof Application) {
            NasModule.getInstance().init((Application) context.getApplicationContext());
        }
    }

    /**
     * Opens the storage screens: the preload screen logs in to the storage service and goes on to
     * the page asked for.
     */
    @Override
    public void jumpToNas(Activity activity, boolean tryTwoFactor, int enterType, StorageProvider storageProvider) {
        if (activity == null) {
            return;
        }
        registerLinkHomeService(activity);
        Intent intent = new Intent(activity, NasPreLoadActivity.class);
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        activity.startActivity(intent);
    }

    public void jumpToNasPage(Activity activity, boolean isForUpload) {
        jumpToNas(activity, false, isForUpload ? 1 : 0, this);
    }

    @Override
    public void jumpToNasMainPage(Activity activity, int activityIndex, boolean isFromNasPairPage) {
        if (activity == null) {
            return;
        }
        registerLinkHomeService(activity);
        Intent intent = new Intent(activity, NasPreLoadActivity.class);
        intent.putExtra(EXTRA_PAGE_FLAG, activityIndex);
        intent.putExtra(EXTRA_FROM_PAIR_PAGE, isFromNasPairPage);
        activity.startActivity(intent);
    }

    @Override
    public void jumpNasPersonalDataListActivity(Context context) {
        LinkHomeServiceHelper.getInstance().jumpNasPersonalDataListActivity(context);
    }
}
