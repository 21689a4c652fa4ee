package com.huawei.netopen.homenetwork.ont.guestnetwork;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitors of a guest network: the devices on the LAN that are connected to its SSID.
 */
public final class VisitorData {
    private VisitorData() {
    }

    /**
     * The online devices of the list that are connected to the SSID, as visitors.
     */
    public static List<VisitorDevice> fromLanDevices(List<LanDevice> lanDevices, String ssid) {
        List<VisitorDevice> visitors = new ArrayList<>();
        if (lanDevices == null || ssid == null) {
            return visitors;
        }
        for (LanDevice lanDevice : lanDevices) {
            if (lanDevice.isOnline() && ssid.equals(lanDevice.getSsid())) {
                visitors.add(new VisitorDevice(lanDevice));
            }
        }
        return visitors;
    }

    /**
     * One device connected to the guest network.
     */
    public static class VisitorDevice {
        private final String mac;

        private final String name;

        private final String ip;

        private final String radioTypeValue;

        private final long onlineTime;

        /** The icon of the device's type, 0 while its type is not known. */
        private int deviceType;

        public VisitorDevice(LanDevice lanDevice) {
            mac = lanDevice.getMac();
            name = lanDevice.getName();
            ip = lanDevice.getIp();
            radioTypeValue = lanDevice.getRadioType();
            onlineTime = lanDevice.getOnlineTime();
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getIp() {
            return ip;
        }

        public String getRadioTypeValue() {
            return radioTypeValue;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }
    }
}
