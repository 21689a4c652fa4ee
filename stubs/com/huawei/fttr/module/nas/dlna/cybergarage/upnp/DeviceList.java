// Stand-in for the UPnP library's device list (the UPnP control library the storage module was written against; not a dependency here): the renderers found on the LAN.
package com.huawei.fttr.module.nas.dlna.cybergarage.upnp;

import java.util.ArrayList;

public class DeviceList extends ArrayList<Device> {
    public Device getDevice(int index) {
        return get(index);
    }
}
