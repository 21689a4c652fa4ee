package unnamed;

import com.huawei.netopen.common.sdk.user.UserSDKService;

/**
 * Adds no members; every behaviour comes from the superclass.
 */
public class UserSdkServiceImpl extends UserSDKService {}
