/*
 * Keeps a single shared cache of parental-control devices for the current gateway, built by
 * chaining SDK callbacks and announced on the main-thread event bus. A list query first fetches
 * the control configs, then the LAN station list. It joins the two by MAC into controlDeviceList
 * and mainPageControlDeviceList and rebuilds deviceDetailMap. It can then query each device's
 * control config, followed by its online-time statistics. currentQueryCount counts finished
 * statistics callbacks, so one combined notification goes out when the count equals the list size.
 * The lists and the map are plain collections, changed from callbacks and returned directly to
 * callers.
 */
package com.huawei.netopen.common.utils.parentcontrol;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MainThreadEventBus;

public final class ControlDeviceRepository {

    private static final String TAG = ControlDeviceRepository.class.getSimpleName();

    /**
     * The value of the URL config's enabled field that marks the blacklist as on.
     */
    private static final String OPEN_STATUS = "true";

    /**
     * 受控设备列表（从控制列表来）
     */
    private final List<ControlDeviceEntity> controlDeviceList = new ArrayList<>();

    /**
     * 主界面受控设备列表
     */
    private final List<ControlDeviceEntity> mainPageControlDeviceList = new ArrayList<>();

    /**
     * 受控设备detail列表
     */
    private final Map<String, ControlDeviceDetailEntity> deviceDetailMap = new HashMap<>();

    /**
     * Raw control configs from the last successful list query; cleared before each refill and by
     * clearControlList.
     */
    private final List<BaseInternetControlConfig> controlList = new ArrayList<>();

    /**
     * Counts statistics callbacks finished in a batch; once it equals controlDeviceList's size,
     * eventNotify posts both events and resets it. Example: with three controlled devices, the
     * third callback triggers the combined post.
     */
    private int currentQueryCount;

    /**
     * Listener of the last caller that supplied one; it stays set after that query, so later
     * callbacks of any query also reach it.
     */
    private QueryControlDeviceCallBack queryControlDeviceCallBack;

    /**
     * Holder idiom: the JVM creates the instance when getInstance first loads this class, and
     * class-initialization locking ensures there is only one instance.
     */
    private static class InstanceHolder {
        private static final ControlDeviceRepository instance = new ControlDeviceRepository();
    }

    /**
     * Batch form that always continues to the statistics query after the config query.
     */
    private void queryControlDeviceDetailInfo(String cloudMac, String deviceMac, boolean isNotifyListMethod,
            boolean isNotifyAll) {
        queryControlDeviceDetailInfo(cloudMac, deviceMac, isNotifyListMethod, isNotifyAll, true);
    }

    /**
     * 查询受控设备列表
     * @param isFirst 为 false 且已有受控设备列表时，直接通知已有列表；否则从 SDK 重新查询
     */
    public void queryControlDeviceList(boolean isFirst, boolean isNeedDetailInfo) {
        // With a non-empty list and isFirst false, the current list is posted again without any
        // SDK call. An empty list always leads to a fresh query.
        if (!controlDeviceList.isEmpty() && !isFirst) {
            MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
            return;
        }

        queryControlListFromSdk(isFirst, isNeedDetailInfo);
    }

    private ControlDeviceRepository() {

    }

    /**
     * Fetches one device's control config and stores it in the detail map. When nextStep is true,
     * it chains the statistics query on success, on a null result and on failure alike. Because of
     * this, every batch member still advances currentQueryCount.
     */
    private void queryControlDeviceDetailInfo(String cloudMac, String deviceMac, boolean isNotifyListMethod,
                                              boolean isNotifyAll, boolean nextStep) {
        ModuleFactory.getUserSDKService().getInternetControlConfig(cloudMac, deviceMac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig internetControlConfig) {
                if (internetControlConfig == null) {
                    Logger.error(TAG, "internetControlConfig is null");
                    if (nextStep) {
                        queryTypeTimePeriodInfo(cloudMac, deviceMac, deviceMac, isNotifyListMethod, isNotifyAll);
                    }
                    return;
                }

                // The MAC reported in the config, not the requested one, is the key for the map
                // update and for the statistics step.
                String mac = internetControlConfig.getMac();
                updateDeviceDetailMap(internetControlConfig, mac, false);

                if (queryControlDeviceCallBack != null) {
                    queryControlDeviceCallBack.onDeviceDetailSuccess(mac);
                }

                if (nextStep) {
                    queryTypeTimePeriodInfo(cloudMac, deviceMac, mac, isNotifyListMethod, isNotifyAll);
                }
            }

            @Override
            public void exception(ActionException exception) {
                if (queryControlDeviceCallBack != null) {
                    queryControlDeviceCallBack.onDeviceDetailFailed(deviceMac);
                }
                if (nextStep) {
                    queryTypeTimePeriodInfo(cloudMac, deviceMac, deviceMac, isNotifyListMethod, isNotifyAll);
                }
                Logger.error(TAG, "getInternetControlConfig failed, %s", exception.toString());
            }
        });
    }

    /**
     * The listener is stored only after the query has started, so any callback that runs before
     * this assignment goes to the previously stored listener.
     */
    public void queryControlDeviceList(boolean isFirst, boolean isNeedDetailInfo, QueryControlDeviceCallBack queryControlDeviceCallBack) {
        queryControlDeviceList(isFirst, isNeedDetailInfo);
        this.queryControlDeviceCallBack = queryControlDeviceCallBack;
    }

    /**
     * Builds the fixed five-row breakdown. Education, social, video and game each start at "0" and
     * are overwritten by a matching server entry; if a category appears twice, the later value
     * wins. Every other category adds to others. Example: video=30, music=10, news=5 gives
     * education 0, social 0, video 30, game 0, others 15. With isReset, the input is ignored and
     * all rows are zero.
     */
    private List<DeviceOnlineTimeStatistics> combineOnlineTime(
            List<DeviceOnlineTimeStatistics> onlineTimeStatisticsByOnlineTime, boolean isReset) {

        List<String> classOnlineList = Arrays.asList("education", "social", "video", "game");

        List<DeviceOnlineTimeStatistics> list = new ArrayList<>();

        for (String s : classOnlineList) {
            DeviceOnlineTimeStatistics statistics = new DeviceOnlineTimeStatistics();
            statistics.setClassName(s);
            statistics.setOnlineTime("0");
            list.add(statistics);
        }

        int othersTime = 0;
        if (!isReset) {
            for (DeviceOnlineTimeStatistics statistics : onlineTimeStatisticsByOnlineTime) {
                if (classOnlineList.contains(statistics.getClassName())) {
                    list.get(classOnlineList.indexOf(statistics.getClassName())).setOnlineTime(statistics.getOnlineTime());
                } else {
                    othersTime += StringUtils.stringToInt(statistics.getOnlineTime(), 0);
                }
            }
        }

        DeviceOnlineTimeStatistics statistics = new DeviceOnlineTimeStatistics();
        statistics.setClassName("others");
        statistics.setOnlineTime(String.valueOf(othersTime));

        list.add(statistics);

        return list;
    }

    /**
     * Runs after each statistics callback. It posts both events when the counter reaches the list
     * size, posts the list event when isNotifyListMethod is set, and posts both events when
     * isNotifyAll is set. Both of the two-event branches reset the counter. When both conditions
     * hold, the events are posted twice.
     */
    private void eventNotify(boolean isNotifyListMethod, boolean isNotifyAll) {
        if (currentQueryCount == controlDeviceList.size()) {
            MainThreadEventBus.getInstance().post(EventId.DEVICE_DETAIL_NOTIFY, deviceDetailMap);
            MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
            currentQueryCount = 0;
        }

        if (isNotifyListMethod) {
            MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
        }

        if (isNotifyAll) {
            MainThreadEventBus.getInstance().post(EventId.DEVICE_DETAIL_NOTIFY, deviceDetailMap);
            MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
            currentQueryCount = 0;
        }
    }

    /**
     * Joins control configs to stations by MAC. A config with a matching station goes into both
     * lists. Any other config gets an offline LanDevice carrying only its MAC and is appended
     * after sorting, so it ends up last in controlDeviceList and never appears on the main page.
     * The listener then gets support-adolescent if the main-page list is empty, and
     * adolescent-scene otherwise.
     */
    private void fillControlDeviceList(List<BaseInternetControlConfig> controlList, LanDeviceWrap landDeviceWrap, boolean isFirst) {
        List<LanDevice> lanDeviceList = landDeviceWrap.getStaList();

        Map<String, LanDevice> lanDeviceMap = new HashMap<>();

        // The first station with a given MAC is kept; later duplicates are dropped.
        for (LanDevice lanDevice : lanDeviceList) {
            if (!lanDeviceMap.containsKey(lanDevice.getMac())) {
                lanDeviceMap.put(lanDevice.getMac(), lanDevice);
            }
        }

        Map<String, String> lastOnlineTime = new HashMap<>();

        // Must run before the clear below because it reads controlDeviceList. On a first query,
        // earlier today-online values carry over until fresh statistics arrive.
        if (isFirst) {
            lastOnlineTime = getLastOnlineTimeMap();
        }

        controlDeviceList.clear();
        mainPageControlDeviceList.clear();

        List<ControlDeviceEntity> offlineDeviceList = new ArrayList<>();

        for (BaseInternetControlConfig config : controlList) {
            if (lanDeviceMap.containsKey(config.getMac())) {
                ControlDeviceEntity entity = new ControlDeviceEntity(lanDeviceMap.get(config.getMac()), config);
                if (isFirst && lastOnlineTime.containsKey(config.getMac())) {
                    entity.setTodayOnlineTime(lastOnlineTime.get(config.getMac()));
                }

                controlDeviceList.add(entity);
                mainPageControlDeviceList.add(entity);
            } else {
                LanDevice device = new LanDevice();
                device.setOnline(false);
                device.setMac(config.getMac());
                offlineDeviceList.add(new ControlDeviceEntity(device, config));
            }
        }

        sortControlDevice(controlDeviceList);
        sortControlDevice(mainPageControlDeviceList);
        if (!offlineDeviceList.isEmpty()) {
            controlDeviceList.addAll(offlineDeviceList);
        }

        if (queryControlDeviceCallBack != null) {
            int uiType = mainPageControlDeviceList.isEmpty() ? QueryControlDeviceCallBack.UI_TYPE_SUPPORT_ADOLESCENT : QueryControlDeviceCallBack.UI_TYPE_ADOLESCENT_SCENE;
            queryControlDeviceCallBack.onSuccess(uiType);
        }
    }

    /**
     * Online devices come first; within the same status, a larger lastOfflineTime comes first.
     * Example: online A, offline B at 100 and offline C at 200 sort as A, C, B.
     */
    private void sortControlDevice(List<ControlDeviceEntity> deviceList) {
        Collections.sort(deviceList, (o1, o2) -> {
            if (o1.getLanDevice().isOnline() && !o2.getLanDevice().isOnline()) {
                return -1;
            }
            if (!o1.getLanDevice().isOnline() && o2.getLanDevice().isOnline()) {
                return 1;
            }
            return Long.compare(o2.getLanDevice().getLastOfflineTime(),o1.getLanDevice().getLastOfflineTime());
        });
    }

    /**
     * Makes the detail map mirror controlDeviceList. Each new MAC gets a bare entity holding only
     * its LAN device. Existing entities are left untouched, so earlier detail survives a refresh.
     * MACs no longer listed are removed.
     */
    private void fillDeviceDetailMap() {
        List<String> controlDeviceListMac = new ArrayList<>();

        for (ControlDeviceEntity entity : controlDeviceList) {

            String mac = entity.getLanDevice().getMac();
            ControlDeviceDetailEntity detailEntity = new ControlDeviceDetailEntity();
            detailEntity.setLanDevice(entity.getLanDevice());
            controlDeviceListMac.add(mac);

            if (!deviceDetailMap.containsKey(mac)) {
                deviceDetailMap.put(mac, detailEntity);
            }
        }

        // Removal goes through the iterator, because removing through the map during iteration
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, ControlDeviceDetailEntity>> iterator = deviceDetailMap.entrySet().iterator();

        while (iterator.hasNext()) {
            if (!controlDeviceListMac.contains(iterator.next().getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * A MAC missing from the detail map is ignored, so statistics for a device dropped from the
     * list are discarded. If several periods are marked TODAY, the last one is used. A null list
     * or no TODAY period leaves an empty list, which gives zero totals.
     */
    private void fillOnlineTimeInfo(DeviceOnlineTimeInfo deviceOnlineTimeInfo, String mac, boolean isReset) {
        ControlDeviceDetailEntity entity = deviceDetailMap.get(mac);
        if (entity == null) {
            return;
        }

        List<ClassOnlineTime> classOnlineTimes = deviceOnlineTimeInfo.getClassOnlineTime();
        List<DeviceOnlineTimeStatistics> onlineTimeStatisticsByOnlineTime = new ArrayList<>();
        if (classOnlineTimes != null) {
            for (ClassOnlineTime classOnlineTime : classOnlineTimes) {
                if (classOnlineTime.getPeriod() == ClassOnlineTime.Period.TODAY) {
                    onlineTimeStatisticsByOnlineTime = classOnlineTime.getList();
                }
            }
        }

        entity.setSurfingPeriodInfo(combineOnlineTime(onlineTimeStatisticsByOnlineTime, isReset));

        // Sums the raw server entries, including those folded into others; for example, video=30
        // and music=10 give "40".
        int todaySurfingAllTime = 0;
        for (DeviceOnlineTimeStatistics statistics : onlineTimeStatisticsByOnlineTime) {
            todaySurfingAllTime += StringUtils.stringToInt(statistics.getOnlineTime(), 0);
        }

        entity.setTodaySurfingAllTime(isReset ? "0" : String.valueOf(todaySurfingAllTime));

        fillTodayUseTime(mac, isReset ? "0" : String.valueOf(todaySurfingAllTime));

        // Puts back the same object already in the map; it was changed in place above.
        deviceDetailMap.put(mac, entity);
    }

    /**
     * Updates only the first list entry with this MAC, and offline placeholder entries match too.
     */
    private void fillTodayUseTime(String mac, String time) {
        for (ControlDeviceEntity entity : controlDeviceList) {
            if (mac.equals(entity.getLanDevice().getMac())) {
                entity.setTodayOnlineTime(time);
                break;
            }
        }
    }

    public static ControlDeviceRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Snapshot of each listed MAC's today-online string; the values may be null.
     */
    private Map<String, String> getLastOnlineTimeMap() {
        Map<String, String> lastOnlineTime = new HashMap<>();
        for (ControlDeviceEntity entity : controlDeviceList) {
            lastOnlineTime.put(entity.getLanDevice().getMac(), entity.getTodayOnlineTime());
        }
        return lastOnlineTime;
    }

    /**
     * Starts one detail chain per list entry, offline placeholders included, all using the gateway
     * MAC stored under last_cloud_mac. Each chain's statistics callback raises currentQueryCount,
     * which is how the batch-complete post is reached.
     */
    private void queryAllDeviceDetailInfo(boolean isNotifyListMethod, boolean isNotifyAll) {
        // 批量查询
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");

        for (ControlDeviceEntity entity : controlDeviceList) {
            queryControlDeviceDetailInfo(cloudMac, entity.getLanDevice().getMac(), isNotifyListMethod, isNotifyAll);
        }
    }

    /**
     * With forceRefresh true, the handler returns before touching any state and the failure path
     * skips the event post. The only caller here passes false.
     */
    private void queryAllStaList(List<BaseInternetControlConfig> controlList, boolean forceRefresh, boolean isFirst, boolean isNeedDetailInfo) {
        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap landDeviceWrap, boolean isNeedRefresh, boolean fromCache) {
                if (forceRefresh) {
                    return;
                }

                fillControlDeviceList(controlList, landDeviceWrap, isFirst);

                fillDeviceDetailMap();

                // Without detail, no event is posted here; the result reaches the caller only
                // through the listener's onSuccess inside fillControlDeviceList.
                if (isNeedDetailInfo) {
                    queryAllDeviceDetailInfo(false, false);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "failed to queryStaList, %s", e);
                if (!forceRefresh) {
                    currentQueryCount = 0;
                    MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
                }

                // A station-list failure is reported to the listener as support-adolescent
                // whatever forceRefresh is.
                if (queryControlDeviceCallBack != null) {
                    queryControlDeviceCallBack.onSuccess(QueryControlDeviceCallBack.UI_TYPE_SUPPORT_ADOLESCENT);
                }
            }
        }, true);
    }

    /**
     * First step of a full query: it replaces controlList with the server's configs. A null or
     * empty result ends the chain at once. It reports support-adolescent and posts
     * controlDeviceList unchanged, which may still hold entries from an earlier query.
     */
    private void queryControlListFromSdk(boolean isFirst, boolean isNeedDetailInfo) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");

        ModuleFactory.getUserSDKService().getInternetControlDeviceList(cloudMac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> internetControlConfigList) {
                controlList.clear();
                if (internetControlConfigList != null) {
                    controlList.addAll(internetControlConfigList);
                }

                if (internetControlConfigList == null || internetControlConfigList.isEmpty()) {
                    currentQueryCount = 0;
                    if (queryControlDeviceCallBack != null) {
                        queryControlDeviceCallBack.onSuccess(QueryControlDeviceCallBack.UI_TYPE_SUPPORT_ADOLESCENT);
                    }

                    MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
                    return;
                }

                queryAllStaList(internetControlConfigList, false, isFirst, isNeedDetailInfo);
            }

            // A failure posts the existing list but does not call the listener.
            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "failed to getInternetControlDeviceList, %s", actionException);
                currentQueryCount = 0;
                MainThreadEventBus.getInstance().post(EventId.CONTROL_DEVICE_NOTIFY, controlDeviceList);
            }
        });
    }

    /**
     * Queries statistics by deviceMac but stores them under mac, which is the MAC from the config,
     * or deviceMac when the config was unavailable. In batch mode (isNotifyAll false), success, a
     * null result and failure all raise the counter before eventNotify, so one failing device
     * cannot stall the batch post.
     */
    private void queryTypeTimePeriodInfo(String cloudMac, String deviceMac, final String mac, boolean isNotifyListMethod, boolean isNotifyAll) {
        ModuleFactory.getUserSDKService().getDeviceOnlineTimeStatistics(cloudMac, deviceMac, new Callback<DeviceOnlineTimeInfo>() {
            @Override
            public void handle(DeviceOnlineTimeInfo deviceOnlineTimeInfo) {
                if (!isNotifyAll) {
                    currentQueryCount++;
                }
                if (deviceOnlineTimeInfo == null) {
                    Logger.error(TAG, "deviceOnlineTimeInfo is null");
                    eventNotify(isNotifyListMethod, isNotifyAll);
                    return;
                }
                fillOnlineTimeInfo(deviceOnlineTimeInfo, mac, false);

                eventNotify(isNotifyListMethod, isNotifyAll);
            }

            @Override
            public void exception(ActionException exception) {
                if (!isNotifyAll) {
                    currentQueryCount++;
                }
                eventNotify(isNotifyListMethod, isNotifyAll);
                Logger.error(TAG, "getDeviceOnlineTimeStatistics failed, %s", exception);
            }
        });
    }

    /**
     * Only MACs already in the detail map are updated, so fillDeviceDetailMap must run first. The
     * policy is copied into every list entry with this MAC as well as into the entity. Duration
     * and time-period settings are replaced only when present, so otherwise the older values stay.
     * With isReset, the config's own remaining and reward times are overwritten with "0".
     */
    private void updateDeviceDetailMap(InternetControlConfig internetControlConfig, String mac, boolean isReset) {
        ControlDeviceDetailEntity entity = deviceDetailMap.get(mac);
        if (entity == null) {
            return;
        }

        for (ControlDeviceEntity deviceEntity : controlDeviceList) {
            if (mac.equals(deviceEntity.getLanDevice().getMac())) {
                deviceEntity.getControlConfig().setPolicy(internetControlConfig.getPolicy());
            }
        }

        entity.setPolicy(internetControlConfig.getPolicy());
        entity.setTodayUsed(internetControlConfig.getTodayUsed());
        DefaultParam defaultParam = internetControlConfig.getDefaultParam();
        if (defaultParam != null) {
            entity.setControlConfigList(defaultParam.getClassCfg());
            entity.setOpenBlackList(OPEN_STATUS.equals(defaultParam.getUrlCfg().getEnabled()));

            if (defaultParam.getTimeDurationCfg() != null) {
                TimeDurationCfg timeDurationCfg = defaultParam.getTimeDurationCfg();
                if (isReset) {
                    timeDurationCfg.setTodayRemains("0");
                    timeDurationCfg.setRewardTime("0");
                }

                entity.setTodayTimeDuration(timeDurationCfg);
            }

            if (defaultParam.getTimePeriodCfg() != null) {
                entity.setTimePeriodCfgList(defaultParam.getTimePeriodCfg());
            }
        }

        deviceDetailMap.put(mac, entity);
    }

    /**
     * Empties the list and the raw configs but leaves mainPageControlDeviceList and
     * deviceDetailMap as they are. The next queryControlDeviceList call therefore finds an empty
     * list and queries the SDK even with isFirst false.
     */
    public void clearControlList() {
        controlDeviceList.clear();
        controlList.clear();
    }

    /**
     * Returns a copy of the keys, so callers can change it without touching the map; its order
     * follows the HashMap, not the list.
     */
    public List<String> getAllControlDeviceMac() {
        return new ArrayList<>(deviceDetailMap.keySet());
    }

    public ControlDeviceDetailEntity getControlDeviceByMac(String mac) {
        return deviceDetailMap.get(mac);
    }

    /**
     * Returns the live list, which later queries clear and refill in place.
     */
    public List<ControlDeviceEntity> getControlDeviceList() {
        return controlDeviceList;
    }

    public List<BaseInternetControlConfig> getControlList() {
        return controlList;
    }

    public List<ControlDeviceEntity> getMainPageControlDeviceList() {
        return mainPageControlDeviceList;
    }

    /**
     * Refreshes only this device's control config (nextStep is false), so no statistics query or
     * event post follows. The outcome reaches the caller only through onDeviceDetailSuccess or
     * onDeviceDetailFailed.
     */
    public void querySingleDeviceInfo(String mac) {
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");

        queryControlDeviceDetailInfo(cloudMac, mac, false, true, false);
    }

    /**
     * Renames both the list entry and the detail entity's LanDevice. After a list refill, the
     * detail entity may still hold an older LanDevice object than the list entry does.
     */
    public void updateDeviceName(LanDevice lanDevice, String deviceName) {
        for (ControlDeviceEntity deviceEntity : controlDeviceList) {
            if (lanDevice.getMac().equals(deviceEntity.getLanDevice().getMac())) {
                deviceEntity.getLanDevice().setName(deviceName);
                break;
            }
        }

        ControlDeviceDetailEntity deviceDetailEntity = deviceDetailMap.get(lanDevice.getMac());

        if (deviceDetailEntity != null) {
            deviceDetailEntity.getLanDevice().setName(deviceName);
            deviceDetailMap.put(lanDevice.getMac(), deviceDetailEntity);
        }
    }
}
