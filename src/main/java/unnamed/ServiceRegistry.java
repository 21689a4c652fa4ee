package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The SDK's services by the interface they are asked for under. Each lookup reads the service's
 * provider at that moment, so a scoped provider gives the same service each time.
 */
public class ServiceRegistry {
    private final Map<Class<?>, ? extends Provider<?>> serviceProviders;

    public ServiceRegistry(Map<Class<?>, ? extends Provider<?>> serviceProviders) {
        this.serviceProviders = serviceProviders == null ? Collections.emptyMap() : new HashMap<>(serviceProviders);
    }

    /**
     * The service registered for type; a type nothing is registered for is a wiring fault and
     * throws, so it is not mistaken for a service that failed.
     */
    public <T> T getService(Class<T> type) {
        Provider<?> provider = serviceProviders.get(type);
        if (provider == null) {
            throw new IllegalStateException("no service registered for " + type.getName());
        }
        return type.cast(provider.get());
    }

    public boolean hasService(Class<?> type) {
        return serviceProviders.containsKey(type);
    }
}
