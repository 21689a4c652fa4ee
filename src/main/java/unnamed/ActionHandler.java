/*
 * Declares one query operation that turns an SDK service object into a user session service.
 */
package unnamed;

@ServiceApi
public interface ActionHandler {
    @Query
    UserSessionService handle(NceFanAppServiceSDK sdkService);
}
