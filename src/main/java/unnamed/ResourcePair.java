/*
 * Immutable holder for a primary and secondary config, a primary and secondary handler, and
 * options. Any field may be null, and the constructor stores the references it is given without
 * checks.
 */
package unnamed;

import androidx.annotation.Nullable;

public class ResourcePair {
    @Nullable
    public final ResourceConfig primaryConfig;
    @Nullable
    public final ResourceConfig secondaryConfig;
    @Nullable
    public final ResourceHandler primaryHandler;
    @Nullable
    public final ResourceHandler secondaryHandler;
    @Nullable
    public final ResourceOptions options;

    public ResourcePair(@Nullable ResourceConfig primaryConfig, @Nullable ResourceConfig secondaryConfig, @Nullable ResourceHandler primaryHandler, @Nullable ResourceHandler secondaryHandler, @Nullable ResourceOptions options) {
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = secondaryHandler;
        this.options = options;
    }
}
