/*
 * Indexes a list of LAN devices by MAC and splits them into AP devices and online stations, with a
 * count for each. It also collects online cameras and NVRs and groups every device under a node
 * for the device it connects through. The constructor first tags non-AP devices by model, marks
 * certain PON-attached devices offline and fills lanDeviceMap. Only then does it run initData,
 * because building uplink nodes looks up uplink devices in that map. Devices with no uplink are
 * filed under the ONT MAC and SystemInfo from the OntService singleton. The getters hand out the
 * internal lists and map themselves.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConnectDevNode;
import unnamed.JsonParser;
import unnamed.LanDeviceFilter;

/**
 * 处理与终端相关信息
 */
public class LanDeviceWrap {
    private static final String TAG = LanDeviceWrap.class.getSimpleName();

    private static final String STR_PON = "PON";

    /**
     * Keyed by uplink MAC: the ONT MAC for devices with no AP MAC, otherwise the AP MAC. Each node
     * holds the devices attached through it.
     */
    private final Map<String, ConnectDevNode> mConnectDevNodeMap = new HashMap<>();

    private final Map<String, LanDevice> lanDeviceMap = new HashMap<>();

    private final List<LanDevice> apList = new ArrayList<>();

    private final List<LanDevice> onlineStaList = new ArrayList<>();

    private final List<LanDevice> onlineCameraList = new ArrayList<>();

    private final List<LanDevice> onlineNvrList = new ArrayList<>();

    private LanDevice nvrDevice;

    private int onlineApNum;

    private int onlineStaNum;

    public LanDeviceWrap(List<LanDevice> lanDeviceList) {
        String apMac = AppSharedPreferences.getString("mac");
        for (LanDevice lanDevice : lanDeviceList) {
            if(!lanDevice.isAp()){
                // 非AP设备按型号划分监控设备类型
                setMonitorDeviceType(lanDevice);
            }
            String currentApMac = lanDevice.getApMac();
            // The MAC stored in preferences under "mac" is compared here. A non-AP device whose AP
            // MAC equals it and whose connect interface contains "PON" is forced offline before
            // any counting, so it never enters the online counts or lists.
            if (!lanDevice.isAp() && StringUtils.equals(currentApMac,apMac) && lanDevice.getConnectInterface().contains(STR_PON)) {
                lanDevice.setOnline(false);
            }
            // A later device with the same MAC replaces the earlier one.
            lanDeviceMap.put(lanDevice.getMac(), lanDevice);
        }
        initData();
    }

    private void addConnectDevNode(String apMac, String type, LanDevice lanDevice) {
        // Proceeds unless the uplink is the ONT and the device is itself an AP. So APs hanging
        // directly off the ONT are not put in the ONT node's device list, but they still get their
        // own node below.
        if(!"ONT".equals(type) || !lanDevice.isAp()){
            if (mConnectDevNodeMap.containsKey(apMac)) {
                if(mConnectDevNodeMap.get(apMac) != null && mConnectDevNodeMap.get(apMac).getDevices() != null) {
                    mConnectDevNodeMap.get(apMac).getDevices().add(lanDevice);
                }
            } else {
                // When the uplink is a known device, the new node copies its online state, name,
                // device type and AP flag. Otherwise the node is online when the SystemInfo WAN IP
                // is non-empty and takes its name from SystemInfo. It stays offline with an empty
                // name when SystemInfo is null.
                LanDevice configDevice = lanDeviceMap.get(apMac);
                String devName = "";
                boolean isOnline = false;
                String apDeviceType = "";
                boolean isAp = false;
                SystemInfo systemInfo = OntService.getInstance().getSystemInfo();
                String wanIP = systemInfo != null ? systemInfo.getWanIPAddr() : null;
                if(configDevice != null){
                    isOnline = configDevice.isOnline();
                    devName = configDevice.getName();
                    apDeviceType = configDevice.getApDeviceType();
                    isAp = configDevice.isAp();
                }else if(wanIP != null){
                    isOnline = !wanIP.isEmpty();
                }
                if(configDevice == null && systemInfo != null){
                    devName = systemInfo.getDevName();
                }
                ConnectDevNode node = new ConnectDevNode();
                node.setNodeMac(apMac);
                node.setNodeType(type);
                node.setName(devName);
                node.setOnline(isOnline);
                node.setApDeviceType(apDeviceType);
                node.setAp(isAp);
                node.getDevices().add(lanDevice);
                mConnectDevNodeMap.put(apMac, node);
            }
        }
        // Every AP gets a node keyed by its own MAC even with no stations, so getApStaList can
        // find it. If a station of that AP was processed first, the node already exists and this
        // step is skipped. Nodes made here set only the MAC, the "AP" type, the name and the
        // online state.
        if(lanDevice.isAp() && !mConnectDevNodeMap.containsKey(lanDevice.getMac())){
            ConnectDevNode apNode = new ConnectDevNode();
            apNode.setNodeMac(lanDevice.getMac());
            apNode.setNodeType("AP");
            apNode.setName(lanDevice.getName());
            apNode.setOnline(lanDevice.isOnline());
            mConnectDevNodeMap.put(lanDevice.getMac(), apNode);
        }
    }

    private void cacheMonitorDevice(LanDevice lanDevice){
        String apDeviceType = lanDevice.getApDeviceType();
        // Only online non-AP devices reach here, and their apDeviceType was set from the model in
        // the constructor.
        if("Camera".equals(apDeviceType)){
            onlineCameraList.add(lanDevice);
            return;
        }
        if("NVR".equals(apDeviceType)){
            // With several NVRs, nvrDevice keeps the last one visited in map order, while
            // onlineNvrList holds all of them.
            nvrDevice = lanDevice;
            onlineNvrList.add(lanDevice);
        }
    }

    private void initData() {
        for (LanDevice lanDevice : lanDeviceMap.values()) {
            // A device counts as an AP when flagged as one, or on a non-FTTR ONT when
            // LanDeviceFilter treats it as ONT-managed. Everything else is a station; only online
            // stations are counted and listed, but offline ones still enter the topology below.
            if(lanDevice.isAp() || (!DeviceUtil.isFttrOnt() && LanDeviceFilter.isOntManaged(lanDevice))){
                apList.add(lanDevice);
                if(lanDevice.isOnline()){
                    onlineApNum++;
                }
            }else{
                if(lanDevice.isOnline()){
                    onlineStaNum++;
                    onlineStaList.add(lanDevice);
                    cacheMonitorDevice(lanDevice);
                }
            }
            // 按上联设备建立连接关系
            String apMac = lanDevice.getApMac();
            String apType;
            // An empty or null AP MAC means the device is attached to the ONT. For example, a
            // device with apMac "" is filed under getOntMac() with type "ONT".
            if (TextUtils.isEmpty(apMac)) {// 为空时赋值给ont-Mac
                apMac = OntService.getInstance().getOntMac();
                apType = "ONT";
            } else {
                apType = "AP";
            }
            addConnectDevNode(apMac,apType, lanDevice);
        }
    }

    /**
     * AP设备分为：Camera、NVR和SmartDevice(智能设备)
     */
    private void setMonitorDeviceType(LanDevice lanDevice) {
        // A null or empty model leaves the type unchanged. The prefixes do not overlap, so at most
        // one type is set.
        if(!TextUtils.isEmpty(lanDevice.getModel())){
            // 按型号前缀识别Camera
            if(lanDevice.getModel().startsWith("HUAWEI-CAMERA-")){
                lanDevice.setApDeviceType("Camera");
                return;
            }
            // 按型号前缀识别NVR
            if(lanDevice.getModel().startsWith("HUAWEI-NVR-")){
                lanDevice.setApDeviceType("NVR");
            }
            if(lanDevice.getModel().startsWith("IOT-3DS-SUNNIWELL-")){
                lanDevice.setApDeviceType("SmartDevice");
            }
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Only the MAC index and the node map are emptied; the AP and station lists, the counters
        // and nvrDevice keep their contents.
        lanDeviceMap.clear();
        mConnectDevNodeMap.clear();
    }

    public synchronized List<LanDevice> getAllApDevice() {
        if (apList != null) {
            // Sorted through LanDeviceUtil on every call; the list returned is apList itself.
            LanDeviceUtil.sortApDevice(apList);
        }
        return apList;
    }

    /**
     * 获取某个ap下联的终端列表
     */
    public List<LanDevice> getApStaList(String apMac) {
        // An unknown MAC yields a new empty list; a known one yields the node's own device list
        // after sorting.
        ConnectDevNode connectDevNode = mConnectDevNodeMap.get(apMac);
        if (connectDevNode != null) {
            List<LanDevice> lanDeviceNodes = connectDevNode.getDevices();
            LanDeviceUtil.sortLanDevice(lanDeviceNodes);
            return lanDeviceNodes;
        }
        return new ArrayList<>(0);
    }

    /**
     * 根据IP获取终端mac
     */
    public String getCurrentDeviceMac(String sourceIP) {
        // Returns the first device whose IP equals sourceIP, in map iteration order. Returns ""
        // when nothing matches, including when sourceIP is null.
        for (LanDevice device : lanDeviceMap.values()) {
            if (device.getIp() != null && device.getIp().equals(sourceIP)) {
                return device.getMac();
            }
        }
        return "";
    }

    public LanDevice getLanDevice(String mac) {
        return lanDeviceMap.get(mac);
    }

    public Map<String, LanDevice> getLanDeviceMap() {
        return lanDeviceMap;
    }


    public String getName(String mac) {
        LanDevice lanDeviceNode = lanDeviceMap.get(mac);
        if (lanDeviceNode != null) {
            return lanDeviceNode.getName();
        }
        return "";
    }

    public LanDevice getNvrDevice() {
        return nvrDevice;
    }

    /**
     * 获取在线NVR
     */
    public List<LanDevice> getNvrList(){
        return onlineNvrList;
    }

    public int getOnlineApNum() {
        return onlineApNum;
    }

    /**
     * 获取在线摄像机
     */
    public List<LanDevice> getOnlineCameraList(){
        return onlineCameraList;
    }

    /**
     * 获取在线终端列表
     */
    public List<LanDevice> getOnlineStaDevice() {
        return onlineStaList;
    }
    public int getOnlineStaNum() {
        return onlineStaNum;
    }

    /**
     * 获取ONT下联的终端列表
     */
    public List<LanDevice> getOntStaList() {
        // Same lookup as getApStaList, keyed by the current ONT MAC, which is the key initData
        // used for devices without an AP MAC.
        String ontMac = OntService.getInstance().getOntMac();
        ConnectDevNode connectDevNode = mConnectDevNodeMap.get(ontMac);
        if (connectDevNode != null) {
            List<LanDevice> lanDeviceNodes = connectDevNode.getDevices();
            LanDeviceUtil.sortLanDevice(lanDeviceNodes);
            return lanDeviceNodes;
        }
        return new ArrayList<>(0);
    }

    /**
     * 获取PON口索引列表
     *
     * @return the pon port index list
     */
    public List<Integer> getPonPortIndexList() {
        List<Integer> ponPortIndexList = new ArrayList<>();
        for (LanDevice lanDevice : apList) {
            String connectInterface = lanDevice.getConnectInterface();
            // The index is the text after the first three characters, so an interface such as
            // "PON2" gives 2. A non-numeric rest falls back to 0 through stringToInt's default
            // argument. Each index is listed once, in first-seen order.
            if (connectInterface.contains(STR_PON)) {
                int ponPortIndex = StringUtils.stringToInt(connectInterface.substring(3), 0);
                if (!ponPortIndexList.contains(ponPortIndex)) {
                    ponPortIndexList.add(ponPortIndex);
                }
            }
        }
        return ponPortIndexList;
    }

    /**
     * 获取终端列表（排除特殊设备）
     */
    public List<LanDevice> getStaList() {
        List<LanDevice> lanDeviceNodes = new ArrayList<>();
        // Covers every indexed device, offline ones included, except those LanDeviceFilter marks
        // as special. It builds a fresh list on each call.
        for (LanDevice lanDevice : lanDeviceMap.values()) {
            if (!LanDeviceFilter.isSpecialDevice(lanDevice)) {
                lanDeviceNodes.add(lanDevice);
            }
        }
        LanDeviceUtil.sortLanDevice(lanDeviceNodes);
        return lanDeviceNodes;
    }

    /**
     * 存储终端Mac地址和名称
     */
    public void saveDeviceInfo(){
        try {
            JSONObject jsonObject;
            // Merges into the JSON stored under "message_device_info". Entries for MACs not in
            // this snapshot are kept, and present MACs are overwritten with their current display
            // name. Special devices use the general display name; others use the station external
            // name.
            String msgDeviceSource = AppSharedPreferences.getString("message_device_info");
            if(TextUtils.isEmpty(msgDeviceSource)){
                jsonObject = new JSONObject();
            }else{
                jsonObject = JsonParser.parse(msgDeviceSource);
            }
            for (LanDevice lanDevice : lanDeviceMap.values()) {
                String deviceName;
                if(LanDeviceFilter.isSpecialDevice(lanDevice)){
                    deviceName = LanDeviceUtil.getDisplayDeviceName(lanDevice);
                }else{
                    deviceName = LanDeviceUtil.getStaExternalDisplayName(lanDevice);
                }
                jsonObject.put(lanDevice.getMac(),deviceName);
            }
            AppSharedPreferences.setString("message_device_info",jsonObject.toString());
        } catch (JSONException e) {
            Logger.debug(TAG,"saveDeviceInfo JSONException");
        }
    }
}
