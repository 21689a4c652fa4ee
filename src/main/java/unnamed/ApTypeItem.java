package unnamed;

import com.huawei.netopen.module.devicehealth.viewitem.ViewItemTypeEnum;

/**
 * Title row of the link quality list that opens the group of one kind of access point.
 */
public class ApTypeItem implements DeviceHealthItem {
    private final String typeName;

    public ApTypeItem(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public ViewItemTypeEnum getViewItemType() {
        return ViewItemTypeEnum.ITEM_TITLE;
    }
}
