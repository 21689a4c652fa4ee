package unnamed;

/**
 * MAC of the gateway reached on the local network (local login), readable without the
 * application object.
 */
public final class LocalMacHolder {
    private static volatile String mac = "";

    private LocalMacHolder() {
    }

    public static void setMac(String value) {
        mac = value == null ? "" : value;
    }

    public static String getMac() {
        return mac;
    }
}
