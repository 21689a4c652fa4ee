package unnamed;

/**
 * The progress of one file transfer, reported to its callback while it runs and once at its end:
 * success is null while the transfer runs, then true or false; sizes are in bytes, speed in bytes
 * per second over the last report interval.
 */
public class DownloadProgress {
    private Boolean success;

    private long currentSize;

    private long lastSize;

    private long speed;

    public DownloadProgress(Boolean success, long currentSize, long lastSize, long speed) {
        this.success = success;
        this.currentSize = currentSize;
        this.lastSize = lastSize;
        this.speed = speed;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Null while the transfer runs; then whether it succeeded.
     */
    public Boolean isCompleted() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
