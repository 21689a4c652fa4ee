/*
 * Gathers the user-side SDK contracts into one interface, so callers can hold a single reference
 * for all of them.
 */
package com.huawei.netopen.common.sdk.user;

import unnamed.ControllerProvider;
import com.huawei.netopen.common.sdk.user.contract.IAppManageSDKService;
import com.huawei.netopen.common.sdk.user.contract.IConsumerAppSDKService;
import com.huawei.netopen.common.sdk.user.contract.INasStorageSDKService;
import com.huawei.netopen.common.sdk.user.contract.IParentControllerSDKService;
import com.huawei.netopen.common.sdk.user.contract.ISmartHomeSDKService;
import com.huawei.netopen.common.sdk.user.contract.ISpeedLimitSDKService;
import com.huawei.netopen.common.sdk.user.contract.IUserSubSDKService;

/**
 * Declares no methods itself; an implementation must define every method of all eight extended
 * interfaces, and matching signatures share one body.
 */
public interface IUserSDKService extends ControllerProvider, IAppManageSDKService, IConsumerAppSDKService,
        IParentControllerSDKService, ISpeedLimitSDKService, ISmartHomeSDKService, IUserSubSDKService, INasStorageSDKService {

}
