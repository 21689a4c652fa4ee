/*
 * Picks the access strategy per call, from whether LoginUtil reports a local login.
 */
package com.huawei.netopen.common.accessmanage;

import com.huawei.netopen.common.utils.app.LoginUtil;

public final class AccessUtil {

    private AccessUtil() {
    }

    /**
     * 获取实现类
     *
     * @return BaseAccess
     */
    public static BaseAccess getAccessClass() {
        // Builds a new instance on every call, so callers share no state through it.
        return LoginUtil.isLocalLogin() ? new LocalAccess() : new RemoteAccess();
    }

}
