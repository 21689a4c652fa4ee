package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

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
    @Keep
    public InstallAppResult() {

    }

    /**
     * constructor
     *
     * @param speed  speed
     * @param finish whether the installation is finished
     */
    @Keep
    public InstallAppResult(long speed, boolean finish) {
        // Success is not set here, so it keeps its BaseResult default.
        this.speed = speed;
        this.finish = finish;
    }

    /**
     * @return Install speed
     */
    @Keep
    public long getSpeed() {
        return speed;
    }

    /**
     * @return whether the installation is finished
     */
    @Keep
    public boolean isFinish() {
        return finish;
    }

    /**
     * Set whether the installation is finished
     *
     * @param finish finished - True or False
     */
    @Keep
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * Set the Speed
     *
     * @param speed speed of the application
     */
    @Keep
    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
