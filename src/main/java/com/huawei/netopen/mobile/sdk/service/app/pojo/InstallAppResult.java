package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.Keep2;

/**
 * InstallAppResult
 */
public class InstallAppResult extends BaseResult {
    /**
     * With the no-arg constructor, speed stays 0 and finish stays false until set.
     */
    private long speed;
    private boolean finish;

    /**
     * constructor
     */
    @Keep2
    public InstallAppResult() {

    }

    /**
     * constructor
     *
     * @param speed  speed
     * @param finish whether the installation is finished
     */
    @Keep2
    public InstallAppResult(long speed, boolean finish) {
        // Success is not set here, so it keeps its BaseResult default.
        this.speed = speed;
        this.finish = finish;
    }

    /**
     * @return Install speed
     */
    @Keep2
    public long getSpeed() {
        return speed;
    }

    /**
     * @return whether the installation is finished
     */
    @Keep2
    public boolean isFinish() {
        return finish;
    }

    /**
     * Set whether the installation is finished
     *
     * @param finish finished - True or False
     */
    @Keep2
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * Set the Speed
     *
     * @param speed speed of the application
     */
    @Keep2
    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
