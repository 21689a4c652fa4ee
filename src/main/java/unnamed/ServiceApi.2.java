/*
 * Declares one annotated API call, queryAccountName, which takes an ApiRequest and returns an
 * ApiCall.
 */
package unnamed;

@ApiDefinition
public interface ServiceApi {

    @RuntimeMarker
    @Query
    @Logged
    @BindService(AccessInsightApi.class)
    ApiCall queryAccountName(ApiRequest request);
}
