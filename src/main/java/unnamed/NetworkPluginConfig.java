package unnamed;

import java.util.Set;

/**
 * Holds the injected set of request interceptors. The set is stored as given, so later changes to
 * it are visible here.
 */
public class NetworkPluginConfig {
    @NonNull2
    private Set<RequestInterceptor2> networkPlugins;

    @Inject
    public NetworkPluginConfig(@PluginQualifier @NonNull2 final Set<RequestInterceptor2> networkPlugins) {
        super();
        // Null is rejected here and in the setter, so getNetworkPlugins never returns null.
        if (networkPlugins == null) {
            throw new IllegalArgumentException("networkPlugins is marked non-null but is null");
        }
        this.networkPlugins = networkPlugins;
    }

    @NonNull2
    @ConstructorHint
    public Set<RequestInterceptor2> getNetworkPlugins() {
        return this.networkPlugins;
    }

    @ConstructorHint
    public void setNetworkPlugins(@NonNull2 Set<RequestInterceptor2> networkPlugins) {
        if (networkPlugins == null) {
            throw new IllegalArgumentException("networkPlugins is marked non-null but is null");
        } else {
            this.networkPlugins = networkPlugins;
        }
    }

}
