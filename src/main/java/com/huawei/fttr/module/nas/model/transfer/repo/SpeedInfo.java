/*
 * Last transferred-byte count and millisecond time that TransItem.updateSpeed measures against.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

public class SpeedInfo {
    public SpeedInfo(long lastSize, long lastTime) {
        this.lastSize = lastSize;
        this.lastTime = lastTime;
    }

    public long lastSize;
    public long lastTime;
}
