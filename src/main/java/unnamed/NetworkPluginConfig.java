/*
 * Holds the injected set of RequestHandler network plugins. The getter and setter can be swapped
 * out at runtime. Both the constructor and the setter reject null.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import java.util.Set;
import javax.inject.Inject;

public class NetworkPluginConfig {
    @NonNull
    private Set<RequestHandler> networkPlugins;

    @Inject
    public NetworkPluginConfig(@PluginQualifier @NonNull final Set<RequestHandler> networkPlugins) {
        super();
        if (networkPlugins == null) {
            throw new IllegalArgumentException("networkPlugins is marked non-null but is null");
        }
        // The set is kept as given, so later changes to that set show up here.
        this.networkPlugins = networkPlugins;
    }

    @NonNull
    @Keep
    public Set<RequestHandler> getNetworkPlugins() {
        return this.networkPlugins;
    }

    /**
     * A null argument throws IllegalArgumentException and keeps the existing set.
     */
    @Keep
    public void setNetworkPlugins(@NonNull Set<RequestHandler> networkPlugins) {
        if (networkPlugins == null) {
            throw new IllegalArgumentException("networkPlugins is marked non-null but is null");
        } else {
            this.networkPlugins = networkPlugins;
        }
    }

}
