// Stand-in for the UPnP library's service (the UPnP control library the storage module was written against; not a dependency here): one service of a renderer and its control URL.
package com.huawei.fttr.module.nas.dlna.cybergarage.upnp;

public class Service {
    private final Device device;

    private final String serviceType;

    private final String controlUrl;

    Service(Device device, String serviceType, String controlUrl) {
        this.device = device;
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getControlURL() {
        return controlUrl;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * A fresh invocation of the named action of this service.
     */
    public Action getAction(String name) {
        return new Action(this, name);
    }
}
