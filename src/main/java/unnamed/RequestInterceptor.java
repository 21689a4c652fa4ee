package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;

/**
 * Declares a single call that takes an AppManageController. UseHandler names IAppManageControllerService for its
 * result.
 */
@ServiceApi
public interface RequestInterceptor {
  @Query
  @Media
  @Endpoint
  @UseHandler(IAppManageControllerService.class)
  ApiCall intercept(AppManageController controller);
}
