/*
 * Static helpers that query per-station network quality records from the SDK.
 * queryStaTrafficDetail passes the raw record list through for the gateway MAC stored under
 * "last_cloud_mac". queryStaWeekRankingList groups records by station MAC over today and the
 * previous six days, skips access-point records and stations with zero online time or zero
 * traffic, sorts the rest with FlowDataUtil and returns them.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.StaRankingInfo;
import com.huawei.netopen.common.entity.StatFilterCreater;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.FlowDataUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class StaStatService {
    private static final int DAY_OF_WEEK = 7;

    /**
     * Milliseconds in one day.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private StaStatService() {
    }

    private static Map<String, StaRankingInfo> getMapData(List<TerminalNetEQ> namiNetDetails) {
        // Local midnight today, using the raw offset and ignoring daylight saving. For example, at
        // 02:00 UTC in UTC+8, (now + 8h) % day is 10h, and subtracting 10h gives 16:00 UTC the
        // previous day, which is 00:00 local time.
        long currentTimeZeroPoint =
            System.currentTimeMillis() -
                (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) % ONE_DAY;

        Map<String, StaRankingInfo> map = new HashMap<>();

        for (TerminalNetEQ namiNetDetail : namiNetDetails) {
            // Keeps records no more than six days before today's midnight, which is seven calendar
            // days including today, and skips records whose isAP is "true". timePoint is parsed as
            // epoch milliseconds, and a non-numeric value throws NumberFormatException.
            if (currentTimeZeroPoint - Long.parseLong(namiNetDetail.getTimePoint()) > (DAY_OF_WEEK - 1) * ONE_DAY
                    || "true".equals(namiNetDetail.getIsAP())) {
                continue;
            }

            String mac = namiNetDetail.getMac();

            String deviceName = namiNetDetail.getDeviceName();

            // Empty or null byte and time strings count as 0. sBytes is added as upload and rBytes
            // as download.
            long totalUpByte = !TextUtils.isEmpty(namiNetDetail.getsBytes())
                    ? Long.parseLong(namiNetDetail.getsBytes())
                    : 0;
            long totalDownByte = !TextUtils.isEmpty(namiNetDetail.getrBytes())
                    ? Long.parseLong(namiNetDetail.getrBytes())
                    : 0;

            long staOnlineTime = !TextUtils.isEmpty(namiNetDetail.getOnlineTime())
                    ? Long.parseLong(namiNetDetail.getOnlineTime())
                    : 0;

            // The device name from the first record for a MAC is kept; names in later records are
            // ignored.
            StaRankingInfo staRankingInfo = map.get(mac);
            if (staRankingInfo == null) {
                staRankingInfo = new StaRankingInfo(mac, deviceName);
            }

            staRankingInfo.addUpByte(totalUpByte);
            staRankingInfo.addDownByte(totalDownByte);

            staRankingInfo.addOnlineTime(staOnlineTime);
            map.put(mac, staRankingInfo);
        }
        return map;
    }

    /**
     * The redisKey only shapes the filter, and the records reach the callback unchanged.
     */
    public static void queryStaTrafficDetail(String redisKey, final Callback<List<TerminalNetEQ>> callback) {
        String deviceMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getApOrSTANetQuality(deviceMac, StatFilterCreater.createStaTrafficDetailParam(redisKey), new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> namiNetDetails) {
                callback.handle(namiNetDetails);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    public static void queryStaWeekRankingList(String deviceMac, final Callback<List<StaRankingInfo>> callback) {
        ModuleFactory.getSDKService().getAllApOrSTANetQuality(deviceMac, StatFilterCreater.createRankingListParam(), new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> namiNetDetails) {
                Map<String, StaRankingInfo> staDataMap = getMapData(namiNetDetails);
                List<StaRankingInfo> dataList = new ArrayList<>(staDataMap.values());
                Iterator<StaRankingInfo> it = dataList.iterator();
                while (it.hasNext()) {
                    StaRankingInfo info = it.next();
                    // A station is dropped if either its total online time or its total traffic is
                    // zero.
                    if (0 == info.getStaOnlineTime() || 0 == info.getAllTraffic()) {
                        it.remove();
                    }
                }
                FlowDataUtil.sortStaInfoList(dataList);
                callback.handle(dataList);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }
}
