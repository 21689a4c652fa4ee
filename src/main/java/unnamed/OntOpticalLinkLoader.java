/*
 * Gathers the optical health of a gateway ONT and of its attached APs into a LinkQualityEntity
 * taken from LinkQualityHolder, then reports through a LoadCallback. loadAsync or loadSync stores
 * the callback and starts two independent chains. One chain covers the gateway name, system info,
 * uplink PON data and LAN PON port data. The other covers the AP list, the optional memo names and
 * the edge ONT info. Each step moves an int state field from STATE_IDLE to STATE_DONE, on success
 * or failure, and then calls notifyIfComplete. Once the four gating states are done, that method
 * finalizes the counts and hands the callback a fresh loader carrying the result.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.dataservice.UpLinkInfoManager;
import com.huawei.netopen.common.entity.Property;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalElectricStatus;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalErrorCode;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModule;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModuleEntity;
import com.huawei.netopen.module.devicehealth.entity.LanOpticalModuleEntity;
import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModule;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModuleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the optical module data of the ONT and its APs into a link quality result.
 */
public class OntOpticalLinkLoader {
    /**
     * Matched against an AP's connect interface. Its three-character length is why
     * collectPonPortIndexes cuts the interface with substring(3).
     */
    private static final String apPrefix = "PON";

    /**
     * Every stage state starts at STATE_IDLE and becomes STATE_DONE when that stage ends, whether
     * it succeeded or failed. Only queryApOpticalDataState is ever set back to idle.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_DONE = 1;

    /**
     * Comparator results that place an online AP before an offline one in sortApDevices.
     */
    private static final int COMPARE_LESS = -1;

    private static final int COMPARE_GREATER = 1;

    /**
     * Passed to Logger and to each SdkCacheCaller.CallbackAdapter.
     */
    private static final String TAG = "uf9";

    /**
     * Receives a newly built loader whose getLinkQualityResult holds the gathered entity, not the
     * loader that ran the queries.
     */
    public interface LoadCallback {
        void onLoaded(OntOpticalLinkLoader loader);
    }

    /**
     * MAC of the gateway that every SDK query targets. It is read once in the constructor, from a
     * preference chosen by login mode.
     */
    private final String deviceMac;

    /**
     * Holds the ONT name, type, uplink optical data and LAN PON port list. It is attached to
     * linkQuality only when the result is delivered.
     */
    private final OntOpticalModule ontOpticalModule;
    /**
     * Filled by applyPonInformation, and set on ontOpticalModule only when valid uplink PON data
     * arrives.
     */
    private final OntOpticalModuleEntity ontOpticalEntity;

    /**
     * These lists are reused across builds and cleared before each refill. linkQuality is given
     * references to these same list objects.
     */
    private final List<ApOpticalModule> normalApModules = new ArrayList<>();
    private final List<ApOpticalModule> abnormalApModules = new ArrayList<>();
    /**
     * Shared entity from LinkQualityHolder. The stages write flags, lists and counts into it.
     */
    private final LinkQualityEntity linkQuality;
    /**
     * Set only on the loader handed to the callback. It stays null on the loader that ran the
     * load.
     */
    private LinkQualityEntity linkQualityResult;

    private LoadCallback callback;

    /**
     * notifyIfComplete gates on four of these six states: system info, uplink, LAN PON and AP
     * list. The AP data and edge ONT states gate buildApOpticalList instead.
     */
    private int systemInfoState;
    private int upLinkInfoState;
    private int lanPonPhysicalInfoState;
    private int queryApOpticalDataState;
    private int lanEdgeOntInfoState;
    private int queryApListState;

    /**
     * PON port numbers parsed from the AP connect interfaces. They are sent with the edge ONT
     * query.
     */
    private List<Integer> connectInterfaceList;
    /**
     * Sorted copy of the AP list. The memo and edge ONT callbacks read it later.
     */
    private List<LanDevice> apDeviceList;
    /**
     * Edge ONT info keyed by AP MAC. It is null until the edge ONT query succeeds.
     */
    private Map<String, LanEdgeOntInfo> lanEdgeOntInfoMap;
    /**
     * Memo names keyed by AP MAC. It stays null unless the maintenance memo query returns.
     * buildApOpticalList then names APs from the device data.
     */
    private Map<String, LanDeviceMemo> apMemoMap;

    // whether the optimized edge ONT info query is used
    private boolean supportOptimizeEdgeOntInfo;

    /**
     * Resets the shared exist count to zero, so each new loader starts counting from zero.
     * notifyIfComplete depends on this and restores the count after building a loader.
     */
    public OntOpticalLinkLoader() {
        linkQuality = LinkQualityHolder.getInstance().getLinkQualityEntity();
        linkQuality.setOntOpticalExistCount(0);

        ontOpticalModule = new OntOpticalModule();
        ontOpticalEntity = new OntOpticalModuleEntity();

        // Local login reads the locally stored ONT MAC; any other login reads the last cloud
        // gateway MAC.
        if (LoginUtil.isLocalLogin()) {
            deviceMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        } else {
            deviceMac = AppSharedPreferences.getString("last_cloud_mac");
        }

        systemInfoState = STATE_IDLE;
        upLinkInfoState = STATE_IDLE;
        lanPonPhysicalInfoState = STATE_IDLE;
        queryApOpticalDataState = STATE_IDLE;
        lanEdgeOntInfoState = STATE_IDLE;
        queryApListState = STATE_IDLE;
    }

    /**
     * Starts the gateway chain. The name/system info path and the LAN PON path run independently,
     * so either may finish first.
     */
    private void queryGatewayInfo(boolean isUseCache) {
        // Cleared here, and raised again by applyPonInformation or applyLanPonPhysicalInfo when
        // any ONT reading is abnormal.
        linkQuality.setOntOpticalModuleFlag(false);

        if (LoginUtil.isLocalLogin()) {
            querySystemInfo(false, isUseCache);
        } else if (AppIdUtil.isMaintenance()) {
            ModuleFactory.getSDKService().getGatewayMemoName(deviceMac, new Callback<String>() {
                @Override
                public void handle(String result) {

                    if (!TextUtils.isEmpty(result)) {
                        ontOpticalModule.setOntName(result);
                        systemInfoState = STATE_DONE;
                    }

                    querySystemInfo(!TextUtils.isEmpty(result), isUseCache);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "Failed to getGatewayMemoName", exception);

                    // A failed memo lookup still goes on to system info, which then supplies the
                    // name.
                    querySystemInfo(false, isUseCache);
                }
            });
        } else {
            querySystemInfo(false, isUseCache);
        }

        // The extended LAN PON query runs only when the combo-down-PON feature, the isWefttrApp
        // check and the cloud command check all pass. Otherwise the standard query runs.
        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_COMBO_DOWN_PON")
            && AppIdUtil.isWefttrApp() && CloudFeatureUtil.isCloudSupportCmd("GET_LAN_PON_PHYSICAL_INFO_EX")) {
            queryLanPonPhysicalInfoEx();
        } else {
            ModuleFactory.getSDKService().queryLanPONPhysicalInfo(deviceMac, null, new Callback<List<LanPONPhysicalInfo>>() {
                @Override
                public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                    // A null or empty list clears the LAN optical data. Either way the stage is
                    // marked done so notifyIfComplete is not blocked.
                    if (lanPONPhysicalInfoList != null && !lanPONPhysicalInfoList.isEmpty()) {
                        applyLanPonPhysicalInfo(lanPONPhysicalInfoList);
                    } else {
                        ontOpticalModule.setLanOpticalModule(null);
                    }
                    lanPonPhysicalInfoState = STATE_DONE;
                    notifyIfComplete();
                }

                @Override
                public void exception(ActionException exception) {
                    // On failure the stage still completes, with no LAN data, so a failed query
                    // never stalls the result.
                    ontOpticalModule.setLanOpticalModule(null);
                    lanPonPhysicalInfoState = STATE_DONE;
                    Logger.error(TAG, "Failed to getLanPONPhysicalInfo %s", exception);
                    notifyIfComplete();
                }
            });
        }
    }

    /**
     * gatewayNameKnown true keeps a memo name set earlier. Otherwise the name is the alias when
     * non-empty, else the product class. Both name and type are skipped when the product class is
     * empty.
     */
    private void querySystemInfo(boolean gatewayNameKnown, boolean isUseCache) {
        SystemInfoManager.getInstance().request(deviceMac, new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo result, boolean isCache, boolean loading) {
                if (result != null && !TextUtils.isEmpty(result.getProductClass())) {
                    if (!gatewayNameKnown) {
                        String gatewayName = !TextUtils.isEmpty(result.getDevAliasName()) ? result.getDevAliasName() : result.getProductClass();
                        ontOpticalModule.setOntName(gatewayName);
                    }
                    ontOpticalModule.setOntType(result.getProductClass());
                }

                systemInfoState = STATE_DONE;

                // Only fiber access gateways get an uplink query. For others the uplink stage
                // closes at once with no ONT module.
                if (DeviceUtil.isFiberAccess(result)) {
                    queryUplinkInfo(isUseCache);
                } else {
                    ontOpticalModule.setOntOpticalModule(null);
                    upLinkInfoState = STATE_DONE;
                    notifyIfComplete();
                }
            }

            @Override
            public void exception(ActionException exception) {
                // A failure closes both the system info and uplink stages, because the uplink
                // query is never started.
                systemInfoState = STATE_DONE;
                upLinkInfoState = STATE_DONE;
                Logger.error(TAG, "Failed to getSystemInfo %s", exception);
                notifyIfComplete();
            }
        }, isUseCache);
    }

    /**
     * Uplink PON data is applied only when hasValidPonData passes; otherwise the ONT module is
     * cleared. On an exception the stage is closed without touching ontOpticalModule.
     */
    private void queryUplinkInfo(boolean isUseCache) {
        UpLinkInfoManager.getInstance().request(deviceMac,
            new SdkCacheCaller.CallbackAdapter<UpLinkInfo>(TAG) {
                @Override
                public void handle(UpLinkInfo result, boolean isCache, boolean loading) {
                    if (result != null && hasValidPonData(result.getOpticalModule())) {
                        applyPonInformation(result.getOpticalModule());
                    } else {
                        ontOpticalModule.setOntOpticalModule(null);
                    }
                    upLinkInfoState = STATE_DONE;
                    notifyIfComplete();
                }

                @Override
                public void exception(ActionException exception) {
                    upLinkInfoState = STATE_DONE;
                    Logger.error(TAG, "Failed to getUplinkInfo %s", exception);
                    notifyIfComplete();
                }
            }, isUseCache);
    }

    /**
     * Converts the raw PON readings through OpticalModuleUtils and flags the entity if any of the
     * five is abnormal. It then counts the uplink as one source of ONT optical data.
     */
    private void applyPonInformation(PonInformation ponInformation) {
        if (ponInformation != null) {
            ontOpticalEntity.setTxPower(OpticalModuleUtils.conversionTxPower(ponInformation.getTxPower(),
                ponInformation.getTxPowerMin(), ponInformation.getTxPowerMax()));
            ontOpticalEntity.setRxPower(OpticalModuleUtils.conversionRxPower(ponInformation.getRxPower(),
                ponInformation.getRxPowerMin(), ponInformation.getRxPowerMax()));
            ontOpticalEntity.setVoltage(OpticalModuleUtils.conversionSupplyVoltage(ponInformation.getVottage()));
            ontOpticalEntity.setCurrent(OpticalModuleUtils.conversionBiasCurrent(ponInformation.getCurrent()));
            ontOpticalEntity.setTemperature(OpticalModuleUtils.conversionTransceiverTemperature(ponInformation.getTemperature()));

            List<Property> abnormalPropertyList = new ArrayList<>();
            abnormalPropertyList.add(ontOpticalEntity.getTxPower());
            abnormalPropertyList.add(ontOpticalEntity.getRxPower());
            abnormalPropertyList.add(ontOpticalEntity.getVoltage());
            abnormalPropertyList.add(ontOpticalEntity.getCurrent());
            abnormalPropertyList.add(ontOpticalEntity.getTemperature());
            ontOpticalEntity.setAbnormalFlag(OpticalModuleUtils.isAbnormalOpticalData(abnormalPropertyList));

            ontOpticalModule.setOntOpticalModule(ontOpticalEntity);

            // This only raises the shared flag. It never lowers one already raised by the LAN PON
            // stage.
            if (ontOpticalEntity.isHaveAbnormalData()) {
                linkQuality.setOntOpticalModuleFlag(true);
            }
            // Example: uplink data plus a LAN PON list give an exist count of 2. updateCounts
            // still treats any non-zero count as a single ONT.
            linkQuality.setOntOpticalExistCount(linkQuality.getOntOpticalExistCount() + 1);
        } else {
            ontOpticalModule.setOntOpticalModule(null);
        }
    }

    /**
     * Handled the same way as the standard LAN PON query, but sent through the extended command
     * with an empty list argument.
     */
    private void queryLanPonPhysicalInfoEx() {
        ModuleFactory.getSDKService()
            .queryLanPONPhysicalInfoEx(deviceMac, Collections.emptyList(), new Callback<List<LanPONPhysicalInfo>>() {
                @Override
                public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                    if (lanPONPhysicalInfoList != null && !lanPONPhysicalInfoList.isEmpty()) {
                        applyLanPonPhysicalInfo(lanPONPhysicalInfoList);
                    } else {
                        ontOpticalModule.setLanOpticalModule(null);
                    }
                    lanPonPhysicalInfoState = STATE_DONE;
                    notifyIfComplete();
                }

                @Override
                public void exception(ActionException exception) {
                    ontOpticalModule.setLanOpticalModule(null);
                    lanPonPhysicalInfoState = STATE_DONE;
                    Logger.error(TAG, "Failed to queryLanPONPhysicalInfoEx %s", exception);
                    notifyIfComplete();
                }
            });
    }

    /**
     * Builds one entity per reported port. Each abnormal port sets its own flag and also the
     * shared ONT flag.
     */
    private void applyLanPonPhysicalInfo(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
        if (lanPONPhysicalInfoList != null && !lanPONPhysicalInfoList.isEmpty()) {
            List<LanOpticalModuleEntity> lanOpticalModuleList = new ArrayList<>();
            for (LanPONPhysicalInfo lanPONPhysicalInfo : lanPONPhysicalInfoList) {
                List<Property> abnormalPropertyList = new ArrayList<>();
                LanOpticalModuleEntity lanOpticalModuleEntity = new LanOpticalModuleEntity();
                lanOpticalModuleEntity.setPortStatus(OpticalModuleUtils.conversionPortStateString(lanPONPhysicalInfo.getPortState()));
                lanOpticalModuleEntity.setLaserState(OpticalModuleUtils.conversionLaserStateString(lanPONPhysicalInfo.getLaserState()));
                lanOpticalModuleEntity.setPortIndex(lanPONPhysicalInfo.getPortIndex());
                // FTTR ONTs convert transmit power with their own routine. Receive power is not
                // read for LAN ports.
                if (DeviceUtil.isFttrOnt()) {
                    lanOpticalModuleEntity.setTxPower(OpticalModuleUtils.conversionOntFTTRTxPower(lanPONPhysicalInfo.getTxPower(),
                        lanPONPhysicalInfo.getTxPowerMin(), lanPONPhysicalInfo.getTxPowerMax()));
                } else {
                    lanOpticalModuleEntity.setTxPower(OpticalModuleUtils.conversionTxPower(lanPONPhysicalInfo.getTxPower(),
                        lanPONPhysicalInfo.getTxPowerMin(), lanPONPhysicalInfo.getTxPowerMax()));
                }
                lanOpticalModuleEntity.setVoltage(OpticalModuleUtils.conversionSupplyVoltage(lanPONPhysicalInfo.getVottage()));
                lanOpticalModuleEntity.setCurrent(OpticalModuleUtils.conversionBiasCurrent(lanPONPhysicalInfo.getCurrent()));
                lanOpticalModuleEntity.setTemperature(OpticalModuleUtils.conversionTransceiverTemperature(lanPONPhysicalInfo.getTemperature()));
                lanOpticalModuleEntity.setMode(lanPONPhysicalInfo.getMode());

                lanOpticalModuleList.add(lanOpticalModuleEntity);

                abnormalPropertyList.add(lanOpticalModuleEntity.getPortStatus());
                abnormalPropertyList.add(lanOpticalModuleEntity.getLaserState());
                abnormalPropertyList.add(lanOpticalModuleEntity.getTxPower());
                abnormalPropertyList.add(lanOpticalModuleEntity.getVoltage());
                abnormalPropertyList.add(lanOpticalModuleEntity.getCurrent());
                abnormalPropertyList.add(lanOpticalModuleEntity.getTemperature());

                if (OpticalModuleUtils.isAbnormalOpticalData(abnormalPropertyList)) {
                    lanOpticalModuleEntity.setAbnormalFlag(true);
                    linkQuality.setOntOpticalModuleFlag(true);
                }
            }

            ontOpticalModule.setLanOpticalModule(lanOpticalModuleList);
            // Counted once for the whole list, not per port: three ports still add only one.
            linkQuality.setOntOpticalExistCount(linkQuality.getOntOpticalExistCount() + 1);
        } else {
            ontOpticalModule.setLanOpticalModule(null);
        }
    }

    /**
     * Starts the AP chain: fetch the LAN device list, sort it, collect PON ports, then query edge
     * ONT info. In maintenance mode it also asks for memo names in parallel.
     */
    private void queryApOpticalData(boolean isUseCache) {
        LanDeviceManager.getInstance().request(deviceMac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap result, boolean isCache, boolean loading) {
                // This is marked done here. In maintenance mode it is set back to idle below until
                // the memo names arrive, so the list is built once with memo names.
                queryApOpticalDataState = STATE_DONE;
                // With no APs there is nothing to build. The AP list stage closes here with empty
                // lists, and the edge ONT query is skipped.
                if (result == null || result.getAllApDevice().isEmpty()) {
                    normalApModules.clear();
                    abnormalApModules.clear();
                    linkQuality.setNormalList(normalApModules);
                    linkQuality.setAbnormalList(abnormalApModules);
                    queryApListState = STATE_DONE;
                    notifyIfComplete();
                    return;
                }

                sortApDevices(result.getAllApDevice());
                collectPonPortIndexes(apDeviceList);

                if (LoginUtil.isLocalLogin()) {
                    // lanEdgeOntInfoState is still idle here on a fresh loader, so
                    // buildApOpticalList returns at once. The list is then built by the edge ONT
                    // callback.
                    buildApOpticalList(apDeviceList, lanEdgeOntInfoMap);
                    notifyIfComplete();
                } else if (AppIdUtil.isMaintenance()) {
                    List<String> macList = new ArrayList<>();
                    for (LanDevice device : apDeviceList) {
                        macList.add(device.getMac());
                    }

                    if (!macList.isEmpty()) {
                        queryApOpticalDataState = STATE_IDLE;
                        queryApMemoNames(macList);
                    } else {
                        queryApOpticalDataState = STATE_DONE;
                    }
                }

                // Reached in every login mode once the AP list is non-empty.
                queryLanEdgeOntInfo();
            }

            @Override
            public void exception(ActionException exception) {
                // Failure closes both AP stages without building any AP lists.
                queryApOpticalDataState = STATE_DONE;
                queryApListState = STATE_DONE;
                Logger.error(TAG, "Failed to queryApOpticalData %s", exception);
                notifyIfComplete();
            }
        }, isUseCache);
    }

    /**
     * Online APs come first, newest lastOnlineTime first. Offline APs follow, oldest
     * lastOfflineTime first. Example: online times 100 and 300 order as 300, 100; offline times 50
     * and 20 order as 20, 50.
     */
    private void sortApDevices(List<LanDevice> apDeviceList) {
        this.apDeviceList = new ArrayList<>();
        this.apDeviceList.addAll(apDeviceList);
        Collections.sort(this.apDeviceList, (o1, o2) -> {
            if (o1.isOnline() && o2.isOnline()) {
                return Long.compare(o2.getLastOnlineTime(), o1.getLastOnlineTime());
            } else if (!o1.isOnline() && !o2.isOnline()) {
                return Long.compare(o1.getLastOfflineTime(), o2.getLastOfflineTime());
            } else {
                if (o1.isOnline()) {
                    return COMPARE_LESS;
                }
                return COMPARE_GREATER;
            }
        });
    }

    /**
     * Example: interfaces PON2, PON2 and PON1 give [2, 1]. Duplicates are dropped and first-seen
     * order is kept. stringToInt is given 0 as its fallback for the suffix.
     */
    private void collectPonPortIndexes(List<LanDevice> apDeviceList) {
        connectInterfaceList = new ArrayList<>();
        for (LanDevice apDevice : apDeviceList) {
            if (apDevice.getConnectInterface().contains(apPrefix)) {
                int connectInterface = StringUtils.stringToInt(apDevice.getConnectInterface().substring(3), 0);
                if (!connectInterfaceList.contains(connectInterface)) {
                    connectInterfaceList.add(connectInterface);
                }
            }
        }
    }

    /**
     * One callback serves both query variants. The chosen variant is stored in
     * supportOptimizeEdgeOntInfo so the callback knows to post-process optimized data.
     */
    private void queryLanEdgeOntInfo() {
        Callback<List<LanEdgeOntInfo>> lanCallback = new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> result) {
                if (supportOptimizeEdgeOntInfo) {
                    OpticalModuleUtils.handleOptimzeData(result);
                }
                // Built even from a null reply, giving an empty map, so the lookups in
                // buildApOpticalList need no null check.
                lanEdgeOntInfoMap = toEdgeOntInfoMap(result);
                lanEdgeOntInfoState = STATE_DONE;
                // Attempts the build, which has no effect while memo names are still pending.
                buildApOpticalList(apDeviceList, lanEdgeOntInfoMap);
                notifyIfComplete();
            }

            @Override
            public void exception(ActionException exception) {
                // Failure closes the AP list stage directly, since buildApOpticalList is not
                // called on this path.
                lanEdgeOntInfoState = STATE_DONE;
                queryApListState = STATE_DONE;
                Logger.error(TAG, "Failed to getLanEdgeOntInfo %s", exception);
                notifyIfComplete();
            }
        };

        if (FeatureCapability.getInstance().isSupportFeatureCapability("SUPPORT_GET_SINGLE_EDGE_ONT_OPTION")
            && CloudFeatureUtil.isCloudSupportCmd("GET_LAN_EDGE_ONT_INFO_OPTION")) {
            supportOptimizeEdgeOntInfo = true;
            queryLanEdgeOntInfoOptimized(lanCallback);
        } else {
            supportOptimizeEdgeOntInfo = false;
            ModuleFactory.getSDKService().getLanEdgeOntInfo(deviceMac, connectInterfaceList, lanCallback);
        }
    }

    private void queryLanEdgeOntInfoOptimized(Callback<List<LanEdgeOntInfo>> lanCallback) {
        // Sends the same PON port list as the standard query.
        ModuleFactory.getSDKService().getLanEdgeOntInfoOptimize(deviceMac, null, connectInterfaceList, lanCallback);
    }

    /**
     * Keys each entry by MAC. If two entries share a MAC, the later one wins.
     */
    private Map<String, LanEdgeOntInfo> toEdgeOntInfoMap(List<LanEdgeOntInfo> lanEdgeOntInfoList) {
        Map<String, LanEdgeOntInfo> lanEdgeOntInfoMap = new HashMap<>();
        if (lanEdgeOntInfoList != null && !lanEdgeOntInfoList.isEmpty()) {
            for (LanEdgeOntInfo lanEdgeOntInfo : lanEdgeOntInfoList) {
                lanEdgeOntInfoMap.put(lanEdgeOntInfo.getMac(), lanEdgeOntInfo);
            }
        }

        return lanEdgeOntInfoMap;
    }

    /**
     * Builds only when both the AP data stage and the edge ONT stage are done. The memo and edge
     * ONT callbacks each call it, so the later of the two does the build. With an empty apList it
     * still publishes the lists and closes the AP list stage.
     */
    private void buildApOpticalList(List<LanDevice> apList, Map<String, LanEdgeOntInfo> lanEdgeOntInfoMap) {
        if (queryApOpticalDataState != STATE_DONE || lanEdgeOntInfoState != STATE_DONE) {
            return;
        }

        if (!apList.isEmpty()) {
            // Cleared because the list can be built more than once. Without this, APs would be
            // added twice.
            normalApModules.clear();
            abnormalApModules.clear();

            LanEdgeOntInfo lanEdgeOntInfo;
            ApOpticalModule apOpticalModule;
            for (LanDevice apDevice : apList) {
                apOpticalModule = new ApOpticalModule();

                // Name order: the memo name if non-empty, else the device name, else the AP device
                // type.
                if (apMemoMap == null) {
                    apOpticalModule.setApName(TextUtils.isEmpty(apDevice.getName()) ? apDevice.getApDeviceType() :
                        apDevice.getName());
                } else if (apMemoMap.get(apDevice.getMac()) != null && !TextUtils.isEmpty(apMemoMap.get(apDevice.getMac()).getName())) {
                    apOpticalModule.setApName(apMemoMap.get(apDevice.getMac()).getName());
                } else {
                    apOpticalModule.setApName(TextUtils.isEmpty(apDevice.getName()) ? apDevice.getApDeviceType() :
                        apDevice.getName());
                }
                apOpticalModule.setApType(apDevice.getApDeviceType());
                apOpticalModule.setApOpticalElectricStatus(buildApElectricStatus(apDevice));
                apOpticalModule.setApMac(MacFormatter.formatMacAddress(apDevice.getMac()));

                lanEdgeOntInfo = lanEdgeOntInfoMap.get(apDevice.getMac());
                // An AP missing from the edge ONT reply gets a blank record with "--" as the mini
                // OLT receive power, so it still appears in a list.
                if (lanEdgeOntInfo == null) {
                    lanEdgeOntInfo = new LanEdgeOntInfo();
                    lanEdgeOntInfo.setMiniOltRxPower("--");
                }
                apOpticalModule.setApOpticalModuleEntity(buildApOpticalModuleEntity(lanEdgeOntInfo));
                apOpticalModule.setApOpticalErrorCode(buildApErrorCode(lanEdgeOntInfo));

                classifyApModule(apOpticalModule);
            }
        }

        linkQuality.setNormalList(normalApModules);
        linkQuality.setAbnormalList(abnormalApModules);

        queryApListState = STATE_DONE;
    }

    /**
     * Optical status depends on both the online state and whether the connect interface counts as
     * optical-normal. Electric status depends only on the online state.
     */
    private ApOpticalElectricStatus buildApElectricStatus(LanDevice apDevice) {
        Property opticalStatus = OpticalModuleUtils.getOpticalStatus(apDevice.isOnline(),
            DeviceUtil.isOpticalStatusNormal(apDevice.getConnectInterface()));
        Property electricStatus = OpticalModuleUtils.getElectricStatus(apDevice.isOnline());

        return new ApOpticalElectricStatus(opticalStatus, electricStatus);
    }

    private ApOpticalErrorCode buildApErrorCode(LanEdgeOntInfo lanEdgeOntInfo) {
        ApOpticalErrorCode apOpticalErrorCode = new ApOpticalErrorCode();

        apOpticalErrorCode.setUpFrameError(lanEdgeOntInfo.getMiniOltDelimiter());
        apOpticalErrorCode.setUpBipError(lanEdgeOntInfo.getMiniOltBip());
        apOpticalErrorCode.setDownBipError(lanEdgeOntInfo.getBip());
        apOpticalErrorCode.setUpHecError(lanEdgeOntInfo.getMiniOltHec());
        apOpticalErrorCode.setAbnormalFlag(hasBipErrors(lanEdgeOntInfo));

        return apOpticalErrorCode;
    }

    /**
     * Any non-zero counter among downstream BIP, upstream delimiter, upstream BIP and upstream HEC
     * marks the error code abnormal.
     */
    private boolean hasBipErrors(LanEdgeOntInfo lanEdgeOntInfo) {
        return 0 != lanEdgeOntInfo.getBip() || 0 != lanEdgeOntInfo.getMiniOltDelimiter() || 0 !=
            lanEdgeOntInfo.getMiniOltBip() || 0 != lanEdgeOntInfo.getMiniOltHec();
    }

    /**
     * Only receive and transmit power are checked for an AP. Either one being abnormal flags the
     * entity.
     */
    private ApOpticalModuleEntity buildApOpticalModuleEntity(LanEdgeOntInfo lanEdgeOntInfo) {
        ApOpticalModuleEntity apOpticalModuleEntity = new ApOpticalModuleEntity();

        apOpticalModuleEntity.setApOpticalRxPower(OpticalModuleUtils.conversionRxPower(lanEdgeOntInfo.getRxPower(),
            lanEdgeOntInfo.getRxPowerMin(), lanEdgeOntInfo.getRxPowerMax()));
        apOpticalModuleEntity.setApOpticalTxPower(OpticalModuleUtils.conversionTxPower(lanEdgeOntInfo.getTxPower(),
            lanEdgeOntInfo.getTxPowerMin(), lanEdgeOntInfo.getTxPowerMax()));

        List<Property> propertyList = new ArrayList<>();
        propertyList.add(apOpticalModuleEntity.getApOpticalRxPower());
        propertyList.add(apOpticalModuleEntity.getApOpticalTxPower());
        apOpticalModuleEntity.setAbnormalFlag(OpticalModuleUtils.isAbnormalOpticalData(propertyList));

        return apOpticalModuleEntity;
    }

    /**
     * ApOpticalModule.isNormal picks the list. The sorted AP order is kept within each list.
     */
    private void classifyApModule(ApOpticalModule apModule) {
        if (apModule.isNormal()) {
            normalApModules.add(apModule);
        } else {
            abnormalApModules.add(apModule);
        }
    }

    /**
     * Ends the maintenance memo step. On success or failure it reopens the AP data stage and tries
     * the build, so a failed lookup only loses the memo names.
     */
    private void queryApMemoNames(List<String> macList) {
        ModuleFactory.getSDKService().getLanDeviceMemoName(deviceMac, macList, new Callback<Map<String, LanDeviceMemo>>() {
            @Override
            public void handle(Map<String, LanDeviceMemo> result) {
                queryApOpticalDataState = STATE_DONE;
                // May be null or empty. buildApOpticalList then falls back to the device names.
                apMemoMap = result;
                if (result == null || result.isEmpty()) {
                    buildApOpticalList(apDeviceList, lanEdgeOntInfoMap);
                } else {
                    buildApOpticalList(apDeviceList, lanEdgeOntInfoMap);
                }
                notifyIfComplete();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Failed to getApMomoName %s", exception);
                queryApOpticalDataState = STATE_DONE;
                buildApOpticalList(apDeviceList, lanEdgeOntInfoMap);
                notifyIfComplete();
            }
        });
    }

    /**
     * Used only on the fresh loader that notifyIfComplete hands to the callback.
     */
    private void setLinkQualityResult(LinkQualityEntity linkQualityEntityResult) {
        this.linkQualityResult = linkQualityEntityResult;
    }

    /**
     * Fires only when a callback is set and the system info, uplink, LAN PON and AP list stages
     * are all done. The edge ONT and memo stages are not checked here. They are still covered,
     * because queryApListState is set only after the AP list is built or after a stage fails.
     * The counts are updated first, so every stage end, success or failure, refreshes them.
     */
    private void notifyIfComplete() {
        updateCounts();
        if (callback != null && systemInfoState == STATE_DONE && upLinkInfoState == STATE_DONE
            && lanPonPhysicalInfoState == STATE_DONE && queryApListState == STATE_DONE) {
            // The ONT module is attached only at delivery, after every ONT stage has had its
            // chance to write to it.
            linkQuality.setOntOpticalModule(ontOpticalModule);

            int ontOpticalCount = linkQuality.getOntOpticalExistCount();

            // the new loader resets the shared exist count, so it is restored afterwards
            OntOpticalLinkLoader loader = new OntOpticalLinkLoader();
            linkQuality.setOntOpticalExistCount(ontOpticalCount);
            // The callback receives this new loader, so callers read the result through
            // getLinkQualityResult rather than from the loader that ran the queries.
            loader.setLinkQualityResult(linkQuality);
            callback.onLoaded(loader);
        }
    }

    /**
     * True only when ArgsValidator reports none of the five readings empty: current, temperature,
     * receive power, voltage and transmit power.
     */
    private boolean hasValidPonData(PonInformation ponInformation) {
        if (ponInformation == null) {
            return false;
        }

        return !ArgsValidator.isAnyEmptyValue(new ArrayList<String>() {
            {
                add(ponInformation.getCurrent());
                add(ponInformation.getTemperature());
                add(ponInformation.getRxPower());
                add(ponInformation.getVottage());
                add(ponInformation.getTxPower());
            }
        });
    }

    /**
     * Does nothing until the four gating stages are done. After that, any ONT optical data counts
     * the ONT as one extra device on top of the APs.
     */
    private void updateCounts() {
        if (systemInfoState != STATE_DONE || upLinkInfoState != STATE_DONE || lanPonPhysicalInfoState != STATE_DONE || queryApListState != STATE_DONE) {
            return;
        }

        if (linkQuality.getOntOpticalExistCount() == 0) {
            linkQuality.setNormalCount(linkQuality.getNormalList().size());
            linkQuality.setAbnormalCount(linkQuality.getAbnormalList().size());
        } else if (linkQuality.isHaveOntOpticalData()) {
            linkQuality.setNormalCount(linkQuality.getNormalList().size());
            linkQuality.setAbnormalCount(linkQuality.getAbnormalList().size() + 1);
        } else {
            linkQuality.setNormalCount(linkQuality.getNormalList().size() + 1);
            linkQuality.setAbnormalCount(linkQuality.getAbnormalList().size());
        }
    }

    /**
     * Non-null only on the loader passed to LoadCallback.onLoaded.
     */
    public LinkQualityEntity getLinkQualityResult() {
        if (linkQualityResult != null) {
            return linkQualityResult;
        }
        return null;
    }

    /**
     * The shared entity itself, readable while loading is still in progress.
     */
    public LinkQualityEntity getLinkQuality() {
        return linkQuality;
    }

    public void loadAsync(LoadCallback callback) {
        // Assigned before the queries start, because notifyIfComplete skips delivery while the
        // callback is null.
        this.callback = callback;
        queryGatewayInfo(true);
        queryApOpticalData(true);
    }

    /**
     * Same as loadAsync, but passes false as isUseCache to every cache-backed request.
     */
    public void loadSync(LoadCallback callback) {
        this.callback = callback;
        queryGatewayInfo(false);
        queryApOpticalData(false);
    }
}
