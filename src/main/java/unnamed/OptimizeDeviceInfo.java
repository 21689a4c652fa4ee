package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;

/**
 * One device of a Wi-Fi optimisation result: its name and type, and the result on each band. The
 * search key is kept so the row can highlight it.
 */
public class OptimizeDeviceInfo {
    private String mac = "";

    private String name = "";

    private String deviceType;

    private String searchKey;

    private DeviceOptimizeResult result2g;

    private DeviceOptimizeResult result5g;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac == null ? "" : mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public DeviceOptimizeResult getResult2g() {
        return result2g;
    }

    public void setResult2g(DeviceOptimizeResult result2g) {
        this.result2g = result2g;
    }

    public DeviceOptimizeResult getResult5g() {
        return result5g;
    }

    public void setResult5g(DeviceOptimizeResult result5g) {
        this.result5g = result5g;
    }
}
