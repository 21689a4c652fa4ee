/*
 * Immutable description of one app service: a service id, an icon resource id and an int title.
 * The constructor takes serviceId first, so callers must pass the arguments in the order
 * serviceId, iconResId, title.
 */
package com.huawei.fttr.module.nas.model.entity;

public class AppServiceEntity {
    private final int iconResId;
    private final int title;
    private final int serviceId;

    public AppServiceEntity(int serviceId, int iconResId, int title) {
        this.serviceId = serviceId;
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getTitle() {
        return title;
    }
}
