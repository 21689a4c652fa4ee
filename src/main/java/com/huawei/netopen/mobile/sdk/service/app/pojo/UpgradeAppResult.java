package com.huawei.netopen.mobile.sdk.service.app.pojo;

import unnamed.Keep2;

/**
 * UpgradeAppResult
 */
public class UpgradeAppResult extends InstallAppResult {
    /**
     * constructor
     */
    @Keep2
    public UpgradeAppResult() {
    }

    /**
     * constructor
     *
     * @param result InstallAppResult
     */
    public UpgradeAppResult(InstallAppResult result) {
        // Only success, finish and speed are copied. A null result throws NullPointerException.
        setSuccess(result.isSuccess());
        setFinish(result.isFinish());
        setSpeed(result.getSpeed());
    }
}
