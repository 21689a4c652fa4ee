package unnamed;

/**
 * Declares a single call that takes an AppManageController. UseHandler names ResultHandler for its
 * result.
 */
@ServiceApi
public interface RequestInterceptor {
  @Query
  @Media
  @Endpoint
  @UseHandler(ResultHandler.class)
  ApiCall intercept(AppManageController controller);
}
