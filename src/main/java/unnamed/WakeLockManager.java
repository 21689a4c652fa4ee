/*
 * Holds a single full wake lock, created from the given context's PowerManager, and takes or drops
 * it on request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;

    @SuppressLint({"InvalidWakeLockTag"})
    public WakeLockManager(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = this.powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK,
                "MyWakeLock"
        );
    }

    /**
     * Acquires with no timeout, so the lock stays held until release is called.
     */
    public void acquire() {
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }
    }

    public void release() {
        // The isHeld check makes release do nothing when the lock is not held.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }
}
