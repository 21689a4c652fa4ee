package unnamed;

import com.huawei.netopen.module.devicehealth.viewitem.ViewItemTypeEnum;

/**
 * A row of the link quality (device health) list: a group title, the gateway's optical module or
 * an access point's; the type picks the row's view.
 */
public interface DeviceHealthItem {
    ViewItemTypeEnum getViewItemType();
}
