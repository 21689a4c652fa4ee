/*
 * Serializable map pin placing one OntDeviceItem at a Point, with an icon resource, a size and
 * three flags. Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import androidx.annotation.DrawableRes;

@Data
@ToString
@EqualsAndHashCode
public class Marker implements Serializable {
    private static final long serialVersionUID = -7282895810687124263L;
    private Point point;

    @DrawableRes
    private int icon;

    private OntDeviceItem routerInfo;

    private int size;

    private boolean isSelect;

    private boolean isTesting;

    private boolean needMark;

    public Marker() {
    }

    /**
     * The icon is resolved from the device's drawable name and ONT flag through DeviceUtil, so
     * deviceInfo must not be null; the three flags start false.
     */
    public Marker(Point point, OntDeviceItem deviceInfo, int size) {
        this.point = point;
        this.routerInfo = deviceInfo;
        this.icon = DeviceUtil.getOntImageByType(BaseApplication.getInstance(), deviceInfo.getDrawableName(), deviceInfo.isOnt());
        this.size = size;
    }
}
