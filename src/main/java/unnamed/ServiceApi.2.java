package unnamed;

@ApiDefinition
public interface ServiceApi {

    /**
     * Takes no method body. Binding, query handling and logging all come from the annotations.
     */
    @RuntimeMarker
    @Query
    @Logged
    @BindService(AccessInsightService2.class)
    ApiCall queryAccountName(ApiRequest request);
}
