/*
 * Immutable SN and MAC pair, readable either as public final fields or through getters.
 */
package unnamed;

//设备标识（SN与MAC）
public class DeviceIdentity {
    public final String sn;
    public final String mac;

    public DeviceIdentity(String sn, String mac) {
        this.sn = sn;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }
}
