/*
 * Wraps an install result as an upgrade result; the copying constructor lets an install outcome be
 * passed on under the upgrade type.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import androidx.annotation.Keep;

/**
 * UpgradeAppResult
 */
public class UpgradeAppResult extends InstallAppResult {
    /**
     * constructor
     */
    @Keep
    public UpgradeAppResult() {
    }

    /**
     * constructor
     *
     * @param result InstallAppResult
     */
    public UpgradeAppResult(InstallAppResult result) {
        // Only the success flag, the finish flag and the speed are copied; anything else the
        // source holds is not carried over.
        setSuccess(result.isSuccess());
        setFinish(result.isFinish());
        setSpeed(result.getSpeed());
    }
}
