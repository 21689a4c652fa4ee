package unnamed;

/**
 * Plain holder of two config/handler pairs plus options. Any field may be null, so readers must
 * check each one before use. The fields are final, but the referenced objects are stored as
 * passed, not copied.
 */
public class ResourcePair {
    @Nullable2
    public final ResourceConfig primaryConfig;
    @Nullable2
    public final ResourceConfig secondaryConfig;
    @Nullable2
    public final ResourceHandler primaryHandler;
    @Nullable2
    public final ResourceHandler secondaryHandler;
    @Nullable2
    public final ResourceOptions options;

    public ResourcePair(@Nullable2 ResourceConfig primaryConfig, @Nullable2 ResourceConfig secondaryConfig, @Nullable2 ResourceHandler primaryHandler, @Nullable2 ResourceHandler secondaryHandler, @Nullable2 ResourceOptions options) {
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = secondaryHandler;
        this.options = options;
    }
}
