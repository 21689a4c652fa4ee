package unnamed;

/**
 * The device the storage HTTP client logs in to: its id (the key of its cached LAN address) and the
 * account the login sends. The screen that opens the device sets them.
 */
public final class DeviceContext {
    private static final DeviceContext INSTANCE = new DeviceContext();

    private volatile String deviceId = "";

    private volatile String userName = "";

    private volatile String password = "";

    private DeviceContext() {
    }

    public static DeviceContext getInstance() {
        return INSTANCE;
    }

    public synchronized void setDevice(String deviceId, String userName, String password) {
        this.deviceId = deviceId == null ? "" : deviceId;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
