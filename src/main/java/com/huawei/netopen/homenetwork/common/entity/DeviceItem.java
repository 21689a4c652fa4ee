/*
 * Wraps a DeviceInfo together with its display position, width, height and span count. Equality
 * and hash code come from the wrapped device, so items for the same device compare equal in
 * collections.
 */
package com.huawei.netopen.homenetwork.common.entity;

public class DeviceItem {
    
    /*设备展示的位置*/
    private int position;
    
    private DeviceInfo deviceInfo;
    
    // 控件所占宽度
    private int width;
    
    // 控件所占高度
    private int height;
    
    private int spanCount;
    
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    
    public int getPosition() {
        return this.position;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
    
    public int getSpanCount() {
        return this.spanCount;
    }
    
    @Override
    public boolean equals(Object obj) {
        // An item without a DeviceInfo compares unequal to every object. Otherwise matching
        // follows DeviceInfo.equals, which checks the MAC and then the serial number.
        if (deviceInfo == null || obj == null)
            return false;
        if (!(obj instanceof DeviceItem))
            return false;
        DeviceItem deviceItem = (DeviceItem) obj;
        return deviceInfo.equals(deviceItem.deviceInfo);
    }
    
    @Override
    public int hashCode()
    {
        // Uses the wrapped device's hash so items that are equal through DeviceInfo share a hash.
        // Without a DeviceInfo it falls back to the identity hash.
        if (deviceInfo != null)
            return deviceInfo.hashCode();
        return super.hashCode();
    }
}
