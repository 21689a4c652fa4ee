/*
 * Holds a live value for a list of migration address models and starts a fetch through a migration
 * address manager that writes into it. New requests are ignored while the manager reports that it
 * is still loading.
 */
package com.huawei.netopen.module.login.dataservice;

import androidx.lifecycle.ViewModel;

import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;

import java.util.List;

import unnamed.LiveValue;
import unnamed.MigrationAddressManager;

/**
 * 获取迁移地址
 *
 */
public class QueryMigrationAddressViewModel extends ViewModel {
    private final LiveValue<List<HwMigrateModel>> timePeriodLiveData = new LiveValue<>();

    private final MigrationAddressManager queryMigrationAddressDelegate = new MigrationAddressManager();

    public LiveValue<List<HwMigrateModel>> getTimePeriodLiveData() {
        return timePeriodLiveData;
    }

    /**
     * 查询迁移地址
     */
    public void queryMigrationAddress() {
        if (queryMigrationAddressDelegate.getLoading()) {
            return;
        }
        queryMigrationAddressDelegate.fetchMigrationAddresses(timePeriodLiveData);
    }
}
