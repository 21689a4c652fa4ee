package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

/**
 * Joins BaseDelegateService and ServiceExtension into one type with no members of its own.
 */
public abstract interface CombinedService extends BaseDelegateService, ServiceExtension {}
