package unnamed;

import java.util.UUID;

/**
 * Ids of the app's operations on the storage, so each change can be traced to its operation.
 */
public final class AppOpIdHelper {
    private AppOpIdHelper() {
    }

    /**
     * A new id for one operation.
     */
    public static String getAppOpId() {
        return UUID.randomUUID().toString();
    }
}
