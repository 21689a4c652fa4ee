/*
 * Static helpers that fetch gateway traffic statistics from the SDK, sort and de-duplicate them
 * with FlowDataUtil, and pass them to the caller's callback. The day and week queries cache their
 * results in CacheHolder for five minutes under a per-device key. While an entry is present, they
 * answer from it without a network call; the general query always goes to the SDK.
 */
package com.huawei.netopen.common.dataservice;

import com.huawei.netopen.common.entity.StatFilterCreater;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.FlowDataUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;

import java.util.List;

import unnamed.CacheHolder;

/**
 * ONT 层面的数据处理
 */
public final class OntStatService {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY_NUM = 24 * 60 * 60 * 1000;

    private static final String ONT_DAY_STAT = "OntDayStat";

    private static final String ONT_WEEK_STAT = "OntWeekStat";

    /** 缓存时间 */
    private static final long CACHE_TIME = 1000 * 60 * 5;

    private OntStatService() {}

    /**
     * 查询Ont当天统计数据
     */
    public static void queryOntDayStat(final String deviceId, final Callback<List<HomeNetworkEQ>> callback) {
        // The key is the prefix plus the device id, as in "OntDayStat" + deviceId. A hit is
        // re-sorted and delivered on the calling thread, with no network call.
        List<HomeNetworkEQ> dayStatList = FlowDataUtil
                .castList(CacheHolder.getInstance().get(ONT_DAY_STAT + deviceId), HomeNetworkEQ.class);
        if (dayStatList != null) {
            FlowDataUtil.sortStat(dayStatList);
            callback.handle(dayStatList);
            return;
        }

        // Captured before the request and passed to completionOntTime with the result. The list it
        // returns replaces result, and that list is what gets cached and delivered.
        final long startTime = System.currentTimeMillis();
        ModuleFactory.getSDKService().getGatewayNetQuality(deviceId, StatFilterCreater.createDayParam(startTime),
                new Callback<List<HomeNetworkEQ>>() {
                    @Override
                    public void handle(List<HomeNetworkEQ> result) {
                        FlowDataUtil.sortStat(result);
                        FlowDataUtil.distinctFlow(result);
                        result = FlowDataUtil.completionOntTime(result, startTime);
                        CacheHolder.getInstance().put(ONT_DAY_STAT + deviceId, result, CACHE_TIME);
                        callback.handle(result);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    /**
     * 查询Ont统计数据
     */
    public static void queryOntStat(String deviceId, HomeNetworkParam homeNetworkParam, final Callback<List<HomeNetworkEQ>> callback) {
        // No caching here: every call goes to the SDK with the caller's parameters, and the data
        // is sorted and de-duplicated before delivery.
        ModuleFactory.getSDKService().getGatewayNetQuality(deviceId, homeNetworkParam, new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> data) {
                FlowDataUtil.sortStat(data);
                FlowDataUtil.distinctFlow(data);
                callback.handle(data);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * 查询Ont一周的统计数据
     */
    public static void queryOntWeekStat(final String deviceId, final Callback<List<HomeNetworkEQ>> callback) {
        List<HomeNetworkEQ> weekStatList = FlowDataUtil
                .castList(CacheHolder.getInstance().get(ONT_WEEK_STAT + deviceId), HomeNetworkEQ.class);
        if (weekStatList != null) {
            FlowDataUtil.sortStat(weekStatList);
            callback.handle(weekStatList);
            return;
        }

        ModuleFactory.getSDKService().getGatewayNetQuality(deviceId, StatFilterCreater.createWeekParam(),
                new Callback<List<HomeNetworkEQ>>() {
                    @Override
                    public void handle(List<HomeNetworkEQ> data) {
                        FlowDataUtil.sortStat(data);
                        FlowDataUtil.distinctFlow(data);
                        // A single sample gets a zero-traffic point one day earlier inserted at
                        // the front. For example, time point T yields a prior point at T −
                        // 86,400,000 with "0" received and sent bytes.
                        if (data.size() == 1) {
                            HomeNetworkEQ lastData = new HomeNetworkEQ();
                            lastData.setRxBytes("0");
                            lastData.setTxBytes("0");
                            long lastDayTime = Long.parseLong(data.get(0).getTimePoint()) - DAY_NUM;
                            lastData.setTimePoint(String.valueOf(lastDayTime));
                            data.add(0, lastData);
                        }
                        // Cached after the padding step, so later cache hits return the padded
                        // list.
                        CacheHolder.getInstance().put(ONT_WEEK_STAT + deviceId, data, CACHE_TIME);
                        callback.handle(data);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }
}
