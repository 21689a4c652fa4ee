/*
 * Fetches day or week speed statistics for one device and delivers them to the caller as a list of
 * report items built by the subclass's createItem. When the device MAC equals the stored
 * "last_cloud_mac" value, the device is queried as the gateway through OntStatService; otherwise
 * it is queried as an AP through ApStatService. mCycleType 0 selects day statistics and any other
 * value selects week. Each successful callback delivers at most one item, and exceptions are
 * logged and passed on unchanged.
 */
package com.huawei.netopen.module.ont.activity;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.OntStatService;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.module.ont.entry.ApSpeed;
import com.huawei.netopen.module.ont.listfragment.ApDataCountFragment;

import java.util.Collections;
import java.util.List;

/**
 * the Ap info data provider.
 */
public abstract class ApRunningReportDataProvider
{
    private static final String TAG = ApRunningReportDataProvider.class.getName();

    private final String mDeviceMac;

    /**
     * 0 means daily statistics; any other value means weekly, and is passed to ApSpeed as 1.
     */
    private final int mCycleType;

    public ApRunningReportDataProvider(String deviceMac, int cycleType) {
        this.mDeviceMac = deviceMac;
        this.mCycleType = cycleType;
    }

    /**
     * 区分网关和AP的动态报告
     **/
    public void querySpeedStat(Callback<List<ApDataCountFragment.Item>> callback)
    {
        // Matching the stored cloud MAC marks the device as the gateway and not an AP.
        if (StringUtils.equals(mDeviceMac, AppSharedPreferences.getString("last_cloud_mac")))
        {
            queryOntSpeedStat(callback);
        }
        else
        {
            if(mCycleType == 0){
                ApStatService.getInstance().queryApDayStat(mDeviceMac, new Callback<List<TerminalNetEQ>>()
                {
                    @Override
                    public void handle(List<TerminalNetEQ> period3Datas)
                    {
                        // For AP queries, a null or empty result gives the caller an empty list
                        // and no item.
                        if (period3Datas == null || period3Datas.isEmpty())
                        {
                            callback.handle(Collections.emptyList());
                            return;
                        }
                        // For AP data the constructor takes the list first and the cycle second (0
                        // for day); the gateway branch uses the opposite argument order.
                        ApSpeed apSpeed = new ApSpeed(period3Datas,0);
                        callback.handle(Collections.singletonList(createItem(apSpeed)));
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        Logger.error(TAG, "getApDayStat, %s", e.toString());
                        callback.exception(e);
                    }
                });
            }else{
                ApStatService.getInstance().queryApWeekStat(mDeviceMac, new Callback<List<TerminalNetEQ>>()
                {
                    @Override
                    public void handle(List<TerminalNetEQ> period3Datas)
                    {
                        if (period3Datas == null || period3Datas.isEmpty())
                        {
                            callback.handle(Collections.emptyList());
                            return;
                        }
                        ApSpeed apSpeed = new ApSpeed(period3Datas,1);
                        callback.handle(Collections.singletonList(createItem(apSpeed)));
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        Logger.error(TAG, "getApWeekStat, %s", e.toString());
                        callback.exception(e);
                    }
                });
            }

        }
    }

    /**
     * Unlike the AP branch, the received list goes straight into ApSpeed with no empty check, so
     * every successful response yields exactly one item.
     */
    private void queryOntSpeedStat(Callback<List<ApDataCountFragment.Item>> callback)
    {
        if(mCycleType == 0){
            OntStatService.queryOntDayStat(mDeviceMac, new Callback<List<HomeNetworkEQ>>()
            {
                @Override
                public void handle(List<HomeNetworkEQ> data)
                {
                    ApSpeed apSpeed = new ApSpeed(0,data);
                    callback.handle(Collections.singletonList(createItem(apSpeed)));
                }
                @Override
                public void exception(ActionException actionException)
                {
                    Logger.error(TAG, "getOntDayStat: %s", actionException);
                    callback.exception(actionException);
                }
            });
            // Returns so the weekly query below is not issued as well.
            return;
        }
        OntStatService.queryOntWeekStat(mDeviceMac, new Callback<List<HomeNetworkEQ>>()
        {
            @Override
            public void handle(List<HomeNetworkEQ> data)
            {
                ApSpeed apSpeed = new ApSpeed(1,data);
                callback.handle(Collections.singletonList(createItem(apSpeed)));
            }

            @Override
            public void exception(ActionException actionException)
            {
                Logger.error(TAG, "getOntWeekStat: %s", actionException);
                callback.exception(actionException);
            }
        });
    }

    /**
     * 创建报告对象
     **/
    protected abstract ApDataCountFragment.Item createItem(ApSpeed apSpeed);
}
