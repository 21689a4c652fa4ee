package com.huawei.hms.petalspeed.speedtest.common.log;

/**
 * Where a log file is kept and how big it may grow: past maxLength bytes it is cut back to the
 * last baseLength bytes when shrinking is on; 0 means no limit.
 */
public class LogEntity {
    private String logDir;

    private int maxLength;

    private int baseLength;

    private boolean shrink;

    public String getLogDir() {
        return logDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getBaseLength() {
        return baseLength;
    }

    public void setBaseLength(int baseLength) {
        this.baseLength = baseLength;
    }

    public boolean isShrink() {
        return shrink;
    }

    public void setShrink(boolean shrink) {
        this.shrink = shrink;
    }
}
